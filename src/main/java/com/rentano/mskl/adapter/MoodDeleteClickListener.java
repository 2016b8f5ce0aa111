/*
 * Each row gets its own listener: a tap calls the adapter's deleteMood with that row's treat log
 * id and position.
 */
package com.rentano.mskl.adapter;

import android.view.View;

/**
 * Position is fixed when the listener is built, but the id is read from moods only at click time.
 */
class MoodDeleteClickListener implements View.OnClickListener {
    final int position;
    final MoodListAdapter adapter;

    MoodDeleteClickListener(MoodListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position must still be a valid index into moods when the tap happens, or get throws
        // IndexOutOfBoundsException.
        adapter.deleteMood(adapter.moods.get(position).msklTreatlogId, position);
    }
}
