/*
 * Binds mood records to rows grouped by medicine. A title block with medicalName, normalName and
 * update time appears on the first row and wherever medicalName differs from the row before. This
 * grouping only works if records with equal names sit next to each other. Every row shows a mood
 * icon and label for takenMood 1 to 5, the alarm text and the taken words. The delete area calls
 * deleteMood, which sends a request with the token read at construction and hands the reply to
 * DeleteCallback for that position.
 */
package com.rentano.mskl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.domain.MoodDao;
import com.rentano.mskl.api.MoodDeleteRequest;
import com.rentano.mskl.util.PrefsUtils;

import java.util.ArrayList;

public class MoodListAdapter extends BaseAdapter {
    Context context;
    ArrayList<MoodDao.DataBean> moods;
    private String token;

    public MoodListAdapter(Context context, ArrayList<MoodDao.DataBean> moods) {
        this.context = context;
        this.moods = moods;
        token = PrefsUtils.getString(context, "token", null);
    }

    @Override
    public int getCount() {
        // moods must not be null, because its size is read with no check.
        return moods.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values, so callers cannot look up a row's record or
        // id through them.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class MoodViewHolder {
        View divider;
        RelativeLayout titleLayout;
        TextView nameView;
        TextView normalNameView;
        TextView timeView;
        TextView moodView;
        TextView alarmView;
        TextView messageView;
        LinearLayout deleteLayout;
        ImageView moodIcon;

        public MoodViewHolder(View view) {
            divider = view.findViewById(R.id.view);
            titleLayout = (RelativeLayout) view.findViewById(R.id.rl_title);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            normalNameView = (TextView) view.findViewById(R.id.tv_normal_name);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            moodView = (TextView) view.findViewById(R.id.tv_mood);
            alarmView = (TextView) view.findViewById(R.id.tv_alarm);
            messageView = (TextView) view.findViewById(R.id.tv_message);
            deleteLayout = (LinearLayout) view.findViewById(R.id.ll_delete);
            moodIcon = (ImageView) view.findViewById(R.id.iv_mood_pic);
        }

        /**
         * Creates the holder only the first time a view is seen and caches it in the tag, so later
         * binds of a recycled view reuse the same lookups.
         */
        static MoodViewHolder getHolder(View view) {
            MoodViewHolder holder = (MoodViewHolder) view.getTag();
            if (holder == null) {
                holder = new MoodViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_mood_list, null);
        }
        MoodViewHolder holder = MoodViewHolder.getHolder(convertView);
        String medicalNamePrev;
        String medicalName = moods.get(position).medicalName;
        // A row with the same medicalName as the row before is folded under that row's title.
        // medicalName must not be null, since equals is called on it.
        if (position > 0) {
            medicalNamePrev = moods.get(position - 1).medicalName;
            if (medicalName.equals(medicalNamePrev)) {
                holder.divider.setVisibility(View.GONE);
                holder.titleLayout.setVisibility(View.GONE);
            } else{
                // A new medicine shows both the divider and the title, so every group after the
                // first is visibly set apart.
                holder.divider.setVisibility(View.VISIBLE);
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.nameView.setText(moods.get(position).medicalName);
                holder.normalNameView.setText("（" + moods.get(position).normalName + "）");
                holder.timeView.setText(moods.get(position).updateTimestr);
            }
        } else {
            // The first row shows its title but no divider, because nothing sits above it.
            holder.divider.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.nameView.setText(moods.get(position).medicalName);
            holder.normalNameView.setText("（" + moods.get(position).normalName + "）");
            holder.timeView.setText(moods.get(position).updateTimestr);
            int takenMood = moods.get(position).takenMood;
            if (takenMood == 1) {
                holder.moodIcon.setImageResource(R.drawable.mood_not_good);
                holder.moodView.setText("不太好");
            } else if (takenMood == 2) {
                holder.moodIcon.setImageResource(R.drawable.mood_soso);
                holder.moodView.setText("一般");
            } else if (takenMood == 3) {
                holder.moodIcon.setImageResource(R.drawable.mood_ok);
                holder.moodView.setText("不错");
            } else if (takenMood == 4) {
                holder.moodIcon.setImageResource(R.drawable.mood_happy);
                holder.moodView.setText("很开心");
            } else if (takenMood == 5) {
                holder.moodIcon.setImageResource(R.drawable.mood_amazing);
                holder.moodView.setText("棒极啦");
            }

            holder.alarmView.setText(moods.get(position).setAlarm);
            holder.messageView.setText(moods.get(position).takenWords);
        }


        // The mood display is applied to every row, first or not. takenMood 1 to 5 maps in order
        // from not good to amazing, and any other value leaves the recycled view's previous icon
        // and label.
        int takenMood = moods.get(position).takenMood;
        if (takenMood == 1) {
            holder.moodIcon.setImageResource(R.drawable.mood_not_good);
            holder.moodView.setText("不太好");
        } else if (takenMood == 2) {
            holder.moodIcon.setImageResource(R.drawable.mood_soso);
            holder.moodView.setText("一般");
        } else if (takenMood == 3) {
            holder.moodIcon.setImageResource(R.drawable.mood_ok);
            holder.moodView.setText("不错");
        } else if (takenMood == 4) {
            holder.moodIcon.setImageResource(R.drawable.mood_happy);
            holder.moodView.setText("很开心");
        } else if (takenMood == 5) {
            holder.moodIcon.setImageResource(R.drawable.mood_amazing);
            holder.moodView.setText("棒极啦");
        }

        // Alarm and message text are set even when the title is hidden, so each record in a group
        // shows its own values.
        holder.alarmView.setText(moods.get(position).setAlarm);
        holder.messageView.setText(moods.get(position).takenWords);

        // The listener captures this position, so a click deletes the record bound to this row at
        // bind time.
        holder.deleteLayout.setOnClickListener(new MoodDeleteClickListener(this, position));
        return convertView;
    }

    /**
     * Sends the delete with the stored token, then registers DeleteCallback for this adapter and
     * position to handle the reply.
     */
    public void deleteMood(String id, int position) {
        MoodDeleteRequest moodDeleteRequest = new MoodDeleteRequest(context);
        moodDeleteRequest.deleteMood(token, id);
        moodDeleteRequest.setCallback(new DeleteCallback(this, position));
    }
}
