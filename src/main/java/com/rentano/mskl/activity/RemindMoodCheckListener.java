/*
 * Maps the mood radio buttons to remindType codes "1" through "5". Each mood also fills the note
 * field with its own preset text and puts the cursor at the end.
 */
package com.rentano.mskl.activity;

import android.widget.RadioGroup;

import com.rentano.mskl.R;

class RemindMoodCheckListener implements RadioGroup.OnCheckedChangeListener {

    final RemindActivity activity;

    RemindMoodCheckListener(RemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            // Each case calls setSelection with the text length so the cursor lands after the
            // preset text. In the rb_happy case remindType is set after the text, which has the
            // same effect.
            case R.id.rb_good:
                activity.remindType = "1";
                activity.noteEdit.setText("再烦，也别忘记微笑哦~");
                activity.noteEdit.setSelection(activity.noteEdit.getText().length());
                break;
            case R.id.rb_soso:
                activity.remindType = "2";
                activity.noteEdit.setText("每天，都要爱自己多一点~");
                activity.noteEdit.setSelection(activity.noteEdit.getText().length());
                break;
            case R.id.rb_ok:
                activity.remindType = "3";
                activity.noteEdit.setText("如果我是只袋鼠，此刻真想蹦起来~");
                activity.noteEdit.setSelection(activity.noteEdit.getText().length());
                break;
            case R.id.rb_happy:
                activity.noteEdit.setText("我的这颗心乐得快要盛不下蜜糖般的喜悦!");
                activity.noteEdit.setSelection(activity.noteEdit.getText().length());
                activity.remindType = "4";
                break;
            case R.id.rb_amazing:
                activity.remindType = "5";
                activity.noteEdit.setText("露出了24颗牙齿才算笑的标准哦~");
                activity.noteEdit.setSelection(activity.noteEdit.getText().length());
                break;
            // An unrecognised id leaves both remindType and the note unchanged.
            default:
                break;
        }
    }
}
