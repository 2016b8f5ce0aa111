/*
 * Receives the reply to the medicine reminder request and discards it. The screen is not updated
 * whatever the reply says.
 */
package com.rentano.mskl.activity;

import com.rentano.mskl.api.TakeMedicineLoader;

class RemindSaveHandler implements TakeMedicineLoader.TakeMedicineListener {

    final RemindActivity activity;

    RemindSaveHandler(RemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        // empty
    }
}
