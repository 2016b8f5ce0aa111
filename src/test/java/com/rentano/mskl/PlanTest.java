/*
 * Exercises the medicine-plan screens: scanning a barcode into the add form, picking a medicine by
 * name, filling in and saving a new plan, editing and deleting a plan from the plans list, and
 * showing the detail of a taken dose. The scanner tests draw an EAN-13 barcode into a synthetic
 * NV21 preview frame and feed it through the camera's preview callback, so the app's own decoding
 * path runs. Server state is set up and read back through Accounts calls to the same endpoints the
 * app uses. pick drives whichever number-picker dialog the last click opened. The alarm test
 * schedules one alarm per dose with setAlarms before acting, then counts what the AlarmManager
 * shadow holds.
 */
package com.rentano.mskl;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.rentano.mskl.activity.AddPlanActivity;
import com.rentano.mskl.activity.AddPlanDetailActivity;
import com.rentano.mskl.activity.DoseDetailActivity;
import com.rentano.mskl.activity.DrugCodeActivity;
import com.rentano.mskl.activity.ManageMyPlanActivity;
import com.rentano.mskl.activity.SearchNameActivity;
import com.rentano.mskl.activity.TakeMedicinePlanDetailActivity;
import com.rentano.mskl.domain.ManageMyPlan;
import com.rentano.mskl.view.QuickIndexBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import mskl.start.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan, pick by name, add plan, my plans, dose detail. */
public class PlanTest extends AppTestBase {

    /** A camera preview frame (NV21) showing the barcode. */
    private static byte[] frame(String code, int width, int height) throws Exception {
        // The barcode is drawn width minus 80 pixels wide and a third of the height tall; with the
        // 40-pixel offset below it sits between 40-pixel side margins in the middle third of the
        // frame. For a 640x480 preview that is columns 40 to 599 and rows 160 to 319.
        BitMatrix matrix = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, width - 80, height / 3);
        // NV21 holds a full-size luma plane followed by a quarter-size interleaved chroma plane,
        // so 640x480 takes 460800 bytes; only the luma plane is written below.
        byte[] data = new byte[width * height * 3 / 2];
        // Every byte starts at 0xFF so the background reads as white and each set module becomes a
        // black luma pixel.
        java.util.Arrays.fill(data, (byte) 0xFF);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    // Row y + height/3 and column x + 40 of the luma plane; the index stays below
                    // width*height, so the chroma bytes are never touched.
                    data[(y + height / 3) * width + x + 40] = 0;
                }
            }
        }
        return data;
    }

    private AddPlanActivity scanner() {
        AddPlanActivity scanner = open(AddPlanActivity.class);
        // surfaceCreated is called by hand because the test creates no real surface; it is what
        // makes the scanner open the camera that camera() then reads.
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());
        return scanner;
    }

    /** The camera the scanner opened. */
    private static Camera camera() {
        // Reads the private camera field of the CameraManager singleton, so it only returns the
        // scanner's camera after scanner() has run.
        return org.robolectric.util.ReflectionHelpers.getField(com.rentano.mskl.image.CameraManager.getInstance(), "camera");
    }

    private static void show(Camera camera, String code) throws Exception {
        // The frame is built at the preview size the camera reports, so its byte layout matches
        // what the preview callback decodes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
    }

    @Test
    public void aScannedBarcodeFillsTheAddPlanFormAndAnUnknownOneIsRefused() throws Exception {
        AddPlanActivity scanner = scanner();
        // The server knows this code, so the decode starts the add form with the medicine's name,
        // dose and daily times as string extras.
        show(camera(), "6903456789014");
        Intent form = nextStarted(scanner);
        assertEquals(AddPlanDetailActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("二甲双胍片", form.getStringExtra("medicalName"));
        assertEquals("0.5", form.getStringExtra("dose"));
        assertEquals("3", form.getStringExtra("dailyTimes"));

        // A fresh scanner is opened for the second code, since the first has already handed off to
        // the form.
        AddPlanActivity again = scanner();
        show(camera(), "6900000000007");
        waitForToast("没有找到此药品");

        // After the refusal the screen still offers its manual code entry.
        click(again, R.id.tv_case2);
        assertEquals(DrugCodeActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    /** Picks the values on the picker that the click opened and confirms. */
    private static void pick(int... values) {
        // The dialog must be the one the preceding click opened, and values fill its wheels in
        // order, such as year, one-based month and day, or hour and minute.
        Dialog dialog = ShadowDialog.getLatestDialog();
        java.util.List<NumberPicker> wheels = wheels(dialog);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        confirm(dialog);
    }

    @Test
    public void pickingByNameListsMedicinesAToZWithAnIndexAndASearch() {
        // With isAdd true a picked medicine starts the add form; without it, as further down, the
        // pick is returned as the activity result.
        SearchNameActivity search = open(SearchNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchNameActivity.class).putExtra("isAdd", true));
        ListView all = search.findViewById(R.id.lv_drug);
        // Six medicines in all, sorted from A onward.
        Host.waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() == 6);
        assertEquals("阿莫西林胶囊", ((com.rentano.mskl.domain.Medicine.MedicineData) all.getAdapter().getItem(0)).medicalName);
        assertEquals("硝苯地平控释片", ((com.rentano.mskl.domain.Medicine.MedicineData) all.getAdapter().getItem(5)).medicalName);

        QuickIndexBar index = search.findViewById(R.id.quick_index_bar);
        // The touch lands halfway down the fifth of 26 equal slices, which the bar maps to E; for
        // a 520-pixel bar that is y = 90, between 80 and 100.
        float rowOfE = index.getHeight() * 4.5f / 26;
        index.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, rowOfE, 0));
        assertEquals("E", text(search, R.id.tv_current_word));
        // The list jumps to the first medicine under E, at position 3.
        assertEquals(3, all.getSelectedItemPosition());

        ((EditText) search.findViewById(R.id.et_drug_name)).setText("布洛芬");
        click(search, R.id.tv_search);
        ListView results = search.findViewById(R.id.lv_result);
        Host.waitFor(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(1, results.getAdapter().getCount());
        // The single search hit starts the add form, because this screen was opened with isAdd.
        results.performItemClick(null, 0, 0);
        Intent form = nextStarted(search);
        assertEquals(AddPlanDetailActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("布洛芬缓释胶囊", form.getStringExtra("medicalName"));

        // Opened without the isAdd extra, the same kind of click finishes the screen with
        // RESULT_OK and the medicine name instead.
        SearchNameActivity forResult = open(SearchNameActivity.class);
        ListView list = forResult.findViewById(R.id.lv_drug);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        list.performItemClick(null, 2, 0);
        assertTrue(forResult.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(forResult).getResultCode());
        assertEquals("板蓝根颗粒", shadowOf(forResult).getResultIntent().getStringExtra("medicalName"));
    }

    @Test
    public void theAddPlanFormSetsCountsDoseUnitDatesAndDistinctTimesThenSaves() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String token = Accounts.signIn(server, app);
        Intent scanned = new Intent(app, AddPlanDetailActivity.class).putExtra("medicalName", "硝苯地平控释片")
                .putExtra("normalName", "硝苯地平").putExtra("manufacturer", "拜耳").putExtra("medicineUnit", "片")
                .putExtra("dailyTimes", "1").putExtra("dose", "1.0");
        // The intent carries what a scan would, with one daily time and a dose of 1.0.
        AddPlanDetailActivity form = open(AddPlanDetailActivity.class, scanned);
        // The form asks the server whether the plan exists; the user waits for its loading dialog.
        Dialog checking = ShadowDialog.getLatestDialog();
        Host.waitFor(() -> !checking.isShowing());
        // One daily time shows only the first alarm row; three adds raise the count to 4 and
        // reveal row 4.
        assertEquals(View.GONE, form.findViewById(R.id.rl_alarmTime2).getVisibility());
        click(form, R.id.btn_everyday_add);
        click(form, R.id.btn_everyday_add);
        click(form, R.id.btn_everyday_add);
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_alarmTime4).getVisibility());
        // The count takes no phone symbol; saves are refused for an empty dose and for a start after the end.
        EditText count = form.findViewById(R.id.et_everyday);
        // The key only reaches the field while it has focus.
        count.requestFocus();
        count.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_STAR));
        assertEquals("4", count.getText().toString());
        ((EditText) form.findViewById(R.id.et_everytime)).setText("");
        click(form, R.id.tv_right);
        assertEquals("请输入每次用量", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_everytime)).setText("1.0");
        // A start 40 days ahead falls after the form's end date, so the save is refused; the start
        // is then set back to today.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 40);
        click(form, R.id.ll_start_time);
        // Calendar months are zero-based and the picker's are one-based, hence the + 1.
        pick(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH));
        click(form, R.id.tv_right);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        start = Calendar.getInstance();
        click(form, R.id.ll_start_time);
        pick(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH));
        // A typed count shows just its rows, and only theirs are saved.
        ((EditText) form.findViewById(R.id.et_everyday)).setText("2");
        assertEquals(View.GONE, form.findViewById(R.id.rl_alarmTime3).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.rl_alarmTime4).getVisibility());
        ((EditText) form.findViewById(R.id.et_everyday)).setText("3");
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_alarmTime3).getVisibility());
        assertEquals("18:30", text(form, R.id.tv_alarmTime3));
        // The dose steps by 0.5: one minus from 1.0 gives 0.5, where the minus button becomes
        // disabled, and two adds then give 1.5.
        click(form, R.id.btn_everytime_minus);
        assertEquals("0.5", text(form, R.id.et_everytime));
        assertFalse(form.findViewById(R.id.btn_everytime_minus).isEnabled());
        click(form, R.id.btn_everytime_add);
        click(form, R.id.btn_everytime_add);
        assertEquals("1.5", text(form, R.id.et_everytime));

        click(form, R.id.ll_unit);
        Dialog units = ShadowDialog.getLatestDialog();
        ((RadioButton) units.findViewById(R.id.rb_dai)).setChecked(true);
        units.findViewById(R.id.tv_ok).performClick();
        assertEquals("袋", text(form, R.id.tv_unit));

        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 7);
        click(form, R.id.ll_finish_time);
        pick(end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH));
        // The end date shows in the form as yyyy/MM/dd.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(end.getTime()), text(form, R.id.tv_finish));

        // 08:00 for the second row repeats another row's time, so it is refused; 09:30 is
        // accepted.
        click(form, R.id.rl_alarmTime2);
        pick(8, 0);
        assertEquals("您有两个提醒时间相同，重新选择", ShadowToast.getTextOfLatestToast());
        click(form, R.id.rl_alarmTime2);
        pick(9, 30);
        assertEquals("09:30", text(form, R.id.tv_alarmTime2));

        // The save goes to the server, and the form finishes once the success toast is shown.
        click(form, R.id.tv_right);
        waitForToast("添加成功");
        assertTrue(form.isFinishing());
        // The saved plan is read back from the server's select endpoint; it is the first and only
        // plan for this user.
        ManageMyPlan plans = new com.google.gson.Gson().fromJson(Accounts.post("/app-api/api/treatPlan/select/" + token, ""), ManageMyPlan.class);
        ManageMyPlan.MsklTreatPlan plan = plans.data.get(0);
        assertEquals("硝苯地平控释片", plan.medicalName);
        assertEquals("1.5", plan.dose);
        assertEquals("袋", plan.mediniceInit);
        assertEquals("09:30", plan.alarmTime2);
        assertEquals("18:30", plan.alarmTime3);
        // A count of 3 leaves the fourth time empty, so only the rows still shown were saved.
        assertEquals("", plan.alarmTime4);

        // Reopening with the same intent now finds the saved plan.
        AddPlanDetailActivity again = open(AddPlanDetailActivity.class, scanned);
        // Waits until the latest dialog has a tv_title, meaning the exists prompt has replaced the
        // loading dialog.
        Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
        Dialog exists = ShadowDialog.getLatestDialog();
        assertEquals("计划中已存在该药品，是否前去修改？", ((android.widget.TextView) exists.findViewById(R.id.tv_title)).getText().toString());
        // Confirming the prompt sends the user to the plans list to edit.
        exists.findViewById(R.id.tv_exit_sure).performClick();
        assertEquals(ManageMyPlanActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    /** The ids of the plan's doses, after setting each one's alarm as the home tab does. */
    private static java.util.List<String> setAlarms(Context app, String token, String planId) throws Exception {
        // Dose ids must be numeric, since each is parsed to the int the alarm is keyed by; a
        // non-numeric id throws NumberFormatException.
        com.rentano.mskl.domain.QueryTreatPlan doses = new com.google.gson.Gson().fromJson(Accounts.post(
                "/service-api/api/treatLog/getTreatLogsByDateAndPlanId/" + planId + "/" + token, ""),
                com.rentano.mskl.domain.QueryTreatPlan.class);
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (int i = 0; i < doses.data.size(); i++) {
            ids.add(doses.data.get(i).msklTreatlogId);
            // The fixed arguments are the same for every dose; only the dose id, the dose list and
            // the index i change between calls.
            com.rentano.mskl.util.AlarmScheduler.scheduleTreatAlarm(app, 0, 2100, 0, 1, 8, 0,
                    Integer.parseInt(doses.data.get(i).msklTreatlogId), 0, doses.data, i);
        }
        // The list keeps the server's order, so two calls compare equal only if the same doses
        // come back in the same order.
        return ids;
    }

    @Test
    public void myPlansOpenAPlanThatIsEditedWithoutSwappingNamesAndDeletedWithItsAlarms() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String token = Accounts.signIn(server, app);
        // One plan from tomorrow to the day after, with two daily times, gives several doses to
        // set alarms for.
        Accounts.savePlan(token, "阿莫西林胶囊", Accounts.day(1), Accounts.day(2), "08:00", "20:00");
        ManageMyPlanActivity plans = open(ManageMyPlanActivity.class);
        ListView list = plans.findViewById(R.id.lv_my_plan);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent detailIntent = nextStarted(plans);
        assertEquals("阿莫西林胶囊", detailIntent.getStringExtra("medicalName"));
        // The plan id is read from the server for the dose query.
        String planId = new com.google.gson.Gson().fromJson(
                Accounts.post("/app-api/api/treatPlan/select/" + token, ""), ManageMyPlan.class).data.get(0).msklTreatplanId;
        // Alarms are set before the edit so the test can check afterwards that the edit left them
        // in place.
        java.util.List<String> doseIds = setAlarms(app, token, planId);

        TakeMedicinePlanDetailActivity detail = open(TakeMedicinePlanDetailActivity.class, detailIntent);
        assertEquals("阿莫西林胶囊", text(detail, R.id.tv_detail_drug));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_detail_alarmTime2).getVisibility());
        // tv_right switches the detail screen into its edit view.
        click(detail, R.id.tv_right);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.content_plan).getVisibility());
        assertEquals("阿莫西林胶囊", text(detail, R.id.tv_normal));
        assertEquals("阿莫西林", text(detail, R.id.tv_drug));
        // 药品名称 picks another medicine, which fills in both names.
        click(detail, R.id.ll_name);
        Intent pickName = nextStarted(detail);
        SearchNameActivity picker = open(SearchNameActivity.class, pickName);
        ListView medicines = picker.findViewById(R.id.lv_drug);
        Host.waitFor(() -> medicines.getAdapter() != null && medicines.getAdapter().getCount() == 6);
        medicines.performItemClick(null, 2, 0);
        // The picker's result is handed to the detail screen by hand, since the test framework
        // does not deliver it between the two activities.
        shadowOf(detail).receiveResult(pickName, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("板蓝根颗粒", text(detail, R.id.tv_normal));
        assertEquals("板蓝根", text(detail, R.id.tv_drug));

        click(detail, R.id.btn_everytime_add);
        click(detail, R.id.btn_everyday_add);
        click(detail, R.id.btn_everyday_add);
        assertEquals("5", text(detail, R.id.et_everyday));
        // A time set on row 5 is dropped once the count is typed back to 2, so the saved fifth
        // time is empty.
        click(detail, R.id.rl_alarmTime5);
        pick(23, 30);
        assertEquals("23:30", text(detail, R.id.tv_alarmTime5));
        ((EditText) detail.findViewById(R.id.et_everyday)).setText("2");
        assertEquals(View.GONE, detail.findViewById(R.id.rl_alarmTime5).getVisibility());
        click(detail, R.id.tv_keep);
        // Polls the server until the save has landed; request failures are wrapped in
        // AssertionError so the lambda throws no checked exception and a failed request fails the
        // test.
        Host.waitFor(() -> {
            try {
                ManageMyPlan.MsklTreatPlan plan = new com.google.gson.Gson().fromJson(
                        Accounts.post("/app-api/api/treatPlan/select/" + token, ""), ManageMyPlan.class).data.get(0);
                return "板蓝根颗粒".equals(plan.medicalName);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        ManageMyPlan.MsklTreatPlan saved = new com.google.gson.Gson().fromJson(
                Accounts.post("/app-api/api/treatPlan/select/" + token, ""), ManageMyPlan.class).data.get(0);
        assertEquals("板蓝根", saved.normalName);
        assertEquals("1.5", saved.dose);
        assertEquals("", saved.alarmTime5);
        // The edit kept each dose that remains, and with it the alarm already set for it.
        assertEquals(doseIds, setAlarms(app, token, planId));

        // The doses' alarms go with the plan.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Scheduling twice under the same ids still leaves exactly one alarm per dose, which this
        // count expects.
        assertEquals(doseIds.size(), shadowOf(alarms).getScheduledAlarms().size());
        TakeMedicinePlanDetailActivity again = open(TakeMedicinePlanDetailActivity.class, detailIntent);
        click(again, R.id.btn_delete);
        waitForToast("删除成功");
        // Deleting cancels the alarms after the server replies, so the test waits for the list to
        // empty.
        Host.waitFor(() -> shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void theDetailOfATakenDoseShowsItsTimesStateMoodAndWords() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String token = Accounts.signIn(server, app);
        // A plan for yesterday with one time gives a single dose that is already past.
        Accounts.savePlan(token, "板蓝根颗粒", Accounts.day(-1), Accounts.day(-1), "08:00");
        // That day's only dose, so index 0 is it.
        String id = Accounts.post("/service-api/api/treatLog/getTreatLogsByDate/" + Accounts.day(-1) + "/" + token, "")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("msklTreatlogId").getAsString();
        // Taking a past dose records it as made up, together with mood 5 and a note.
        Accounts.post("/app-api/api/treat/takeMedicine/" + token, "{\"msklTreatlogId\":\"" + id + "\",\"takenMood\":\"5\",\"takenWords\":\"补上了\"}");

        DoseDetailActivity detail = open(DoseDetailActivity.class, new Intent(app, DoseDetailActivity.class).putExtra("msklTreatlogId", id));
        // The mood label appearing shows the load has finished, and it is the text mood 5 maps to.
        Host.waitFor(() -> "棒极啦".equals(text(detail, R.id.tv_mood)));
        assertEquals("板蓝根颗粒(板蓝根)", text(detail, R.id.tv_drug_name));
        assertEquals("08:00", text(detail, R.id.tv_setting_time));
        assertEquals("已服用（补漏）", text(detail, R.id.tv_state));
        assertEquals("补上了", text(detail, R.id.tv_mood_say));
    }
}
