/*
 * Part of the stand-in for AndroidPicker (cn.qqtheme.framework.picker), which no registry serves:
 * the dialog that both pickers share, a row of wheels under a title with cancel and OK.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public abstract class PickerDialog {

    protected final Activity activity;
    private String title;
    private int cancelColor;
    private int submitColor;
    private int lineColor;

    protected PickerDialog(Activity activity) {
        this.activity = activity;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setCancelTextColor(int color) {
        cancelColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitColor = color;
    }

    /**
     * Here the line color paints one 2-px rule above the wheels, and 0 draws none. AndroidPicker's
     * setLineColor instead colours the divider lines inside the wheel.
     */
    protected void setLineColor(int color) {
        lineColor = color;
    }

    protected NumberPicker wheel(LinearLayout row) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** The wheels, filled with the current choice. */
    protected abstract View createWheels();

    /** Called on OK. */
    protected abstract void onSubmit();

    public void show() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        if (lineColor != 0) {
            View line = new View(activity);
            line.setBackgroundColor(lineColor);
            content.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        }
        content.addView(createWheels());
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSubmit();
                    }
                })
                .create();
        dialog.show();
        if (cancelColor != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        if (submitColor != 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
    }
}
