/*
 * These tests cover the message list, the mood records and their empty states. userWithHistory
 * seeds a user with three one-dose-time-pair plans for yesterday and takes every logged dose. rows
 * unwraps XListView's header and footer wrapper, so counts cover data rows only. loadMore, touch
 * and pullDown drive paging and refresh the way a user would. Tests wait on row counts and toasts,
 * because replies arrive asynchronously and the order in which they land matters.
 */
package com.rentano.mskl;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.rentano.mskl.activity.MessageActivity;
import com.rentano.mskl.activity.MessageInfoActivity;
import com.rentano.mskl.activity.MoodRecordActivity;
import com.rentano.mskl.view.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import mskl.start.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message list and the mood records. */
public class MessagesAndMoodsTest extends AppTestBase {

    /**
     * Every helper and test shares this one application context for signing in and seeding data.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A user whose plans made 9 messages (3 saved plans, 6 missed doses) and 6 moods. */
    private String userWithHistory() throws Exception {
        String token = Accounts.signIn(server, app);
        for (String name : new String[]{"阿莫西林胶囊", "布洛芬缓释胶囊", "二甲双胍片"}) {
            Accounts.savePlan(token, name, Accounts.day(-1), Accounts.day(-1), "08:00", "09:00");
        }
        int mood = 0;
        // Every dose that the server logged for yesterday is taken. The mood value follows mood++
        // % 5 + 1, which gives 1, 2, 3, 4, 5, 1 for six doses.
        for (JsonElement dose : Accounts.post("/service-api/api/treatLog/getTreatLogsByDate/" + Accounts.day(-1) + "/" + token, "")
                .getAsJsonArray("data")) {
            Accounts.post("/app-api/api/treat/takeMedicine/" + token, "{\"msklTreatlogId\":\""
                    + dose.getAsJsonObject().get("msklTreatlogId").getAsString() + "\",\"takenMood\":\"" + (mood++ % 5 + 1) + "\",\"takenWords\":\"记\"}");
        }
        return token;
    }

    private static ListAdapter rows(XListView list) {
        // The adapter XListView shows is a HeaderViewListAdapter that includes its header and
        // footer views. Unwrapping it gives only the message or mood rows.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Taps the list's footer, "查看更多". */
    private static void loadMore(XListView list) {
        // The footer is the last position of the wrapped adapter. Its text is checked so that a
        // click never lands on a data row by mistake.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("查看更多", ((android.widget.TextView) footer).getText().toString());
        footer.performClick();
    }

    /** Scrolls to the top, puts a finger on the first row, pulls the list down past its header and lets go. */
    private static void pullDown(XListView list) {
        // Scrolling to the top first lets the drag from y 20 to 400 pull the header out rather
        // than just scrolling the list.
        list.setSelection(0);
        Host.pass(0);
        touch(list, 20, 400);
    }

    /** A finger goes down on the list at y and comes up at toY. */
    private static void touch(XListView list, int y, int toY) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, y, 0));
        // When the start and end points are equal, the MOVE is skipped, so the gesture is a plain
        // tap.
        if (toY != y) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, toY, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 50, toY, 0));
        // The clock moves on by one second after the finger lifts, before the caller checks what
        // the gesture caused.
        Host.pass(1000);
    }

    @Test
    public void messagesPageLoadMoreRefreshDeleteAndOpenAsRead() throws Exception {
        String token = userWithHistory();
        MessageActivity messages = open(MessageActivity.class);
        XListView list = messages.findViewById(R.id.lv_message_listview);
        // The first page shows six messages, and a load-more brings the count to nine.
        Host.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter && rows(list).getCount() == 6);
        loadMore(list);
        Host.waitFor(() -> rows(list).getCount() == 9);
        // A pull too short to refresh, then a whole one: neither opens the message under the finger.
        touch(list, 20, 100);
        pullDown(list);
        Host.waitFor(() -> rows(list).getCount() == 6);
        assertEquals(null, shadowOf(messages).getNextStartedActivity());

        View first = rows(list).getView(0, null, list);
        // Deleting through the first row's delete button shows the success toast and leaves five
        // rows.
        first.findViewById(R.id.ll_delete).performClick();
        waitForToast("删除成功");
        Host.waitFor(() -> rows(list).getCount() == 5);

        // A tap with no move on the list's second child opens that message, and the started intent
        // carries its pushMsgId.
        touch(list, list.getChildAt(1).getTop() + 5, list.getChildAt(1).getTop() + 5);
        Intent open = nextStarted(messages);
        int id = open.getIntExtra("pushMsgId", 0);
        // The server's first page is polled until the opened message reads isRead "Y", so opening
        // a message marks it as read. An exception fails the test as an assertion error.
        Host.waitFor(() -> {
            try {
                for (JsonElement row : Accounts.post("/app-api/api/pushMsg/queryPushMsgPage",
                        "{\"token\":\"" + token + "\",\"pageNo\":1,\"pageSize\":10}").getAsJsonArray("data")) {
                    if (row.getAsJsonObject().get("pushMsgId").getAsInt() == id) {
                        return "Y".equals(row.getAsJsonObject().get("isRead").getAsString());
                    }
                }
                return false;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The info page shows the title passed in the intent, and its content starts with two
        // ideographic spaces.
        MessageInfoActivity info = open(MessageInfoActivity.class, open);
        Host.waitFor(() -> text(info, R.id.tv_content).length() > 0);
        assertEquals(open.getStringExtra("pushMsgTitle"), text(info, R.id.tv_title));
        assertTrue(text(info, R.id.tv_content).startsWith("\u3000\u3000"));
    }

    @Test
    public void moodsPageLoadMoreRefreshAndDelete() throws Exception {
        userWithHistory();
        MoodRecordActivity moods = open(MoodRecordActivity.class);
        XListView list = moods.findViewById(R.id.listview);
        // The mood list first shows five rows, and load-more brings it to six.
        Host.waitFor(() -> list.getAdapter() != null && rows(list).getCount() == 5);
        loadMore(list);
        Host.waitFor(() -> rows(list).getCount() == 6);
        // The whole list now fits, so the list asks for the next page itself; its empty reply
        // is awaited, or it could come back after the pull below and be taken for the refresh.
        waitForToast("无更多内容");
        // Rows of one medicine share a title.
        assertEquals(View.VISIBLE, rows(list).getView(0, null, list).findViewById(R.id.rl_title).getVisibility());

        View first = rows(list).getView(0, null, list);
        first.findViewById(R.id.ll_delete).performClick();
        waitForToast("删除成功");
        // After the delete leaves five rows, the pull refresh reloads five rows and keeps the
        // empty-mood image hidden.
        Host.waitFor(() -> rows(list).getCount() == 5);
        pullDown(list);
        Host.waitFor(() -> rows(list).getCount() == 5 && moods.findViewById(R.id.iv_no_mood).getVisibility() == View.GONE);
    }

    @Test
    public void aNewUserSeesBothEmptyStates() throws Exception {
        // A freshly signed-in user has no messages or moods, so both pages show their empty image
        // and hide their list.
        Accounts.signIn(server, app);
        MessageActivity messages = open(MessageActivity.class);
        Host.waitFor(() -> messages.findViewById(R.id.iv_no_message).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, messages.findViewById(R.id.lv_message_listview).getVisibility());
        MoodRecordActivity moods = open(MoodRecordActivity.class);
        Host.waitFor(() -> moods.findViewById(R.id.iv_no_mood).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, moods.findViewById(R.id.listview).getVisibility());
    }
}
