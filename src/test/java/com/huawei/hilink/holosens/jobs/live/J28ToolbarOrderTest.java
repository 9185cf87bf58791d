/*
 * Opens the toolbar order screen from IPC live view, long-presses the first row, drags it down and
 * confirms. It checks the swap on screen, in LocalStore under LIVE_TOOLBAR_ORDER, in the live
 * toolbar once the result is handed back, and on the order screen opened again. touch() and
 * dragFirstRowDown() build a single gesture from events that share one down time.
 */
package com.huawei.hilink.holosens.jobs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity;
import com.huawei.hilink.holosens.ui.home.live.LiveToolbarOrderActivity;

import org.junit.Test;

import java.time.Duration;

/** J28: the live toolbar's buttons are reordered by dragging, saved and kept. */
public class J28ToolbarOrderTest extends LiveTestBase {
    private static void touch(View v, int action, float y, long down) {
        // x is fixed at 20. The shared down time keeps every event in the same gesture, while each
        // event is stamped with the current time.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 20, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A long press on the first row, then a drag down past the second row. */
    private static void dragFirstRowDown(RecyclerView list) {
        View first = list.getChildAt(0);
        float y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, y, down);
        // Advancing the looper 100 ms past the long-press timeout lets the long press fire before
        // any move is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Eight moves of a quarter row each cover two row heights. With 100 px rows that is from
        // 50 down to 250, past the second row's middle at 150.
        float step = first.getHeight() / 4f;
        for (int i = 1; i <= 8; i++) {
            touch(list, MotionEvent.ACTION_MOVE, y + step * i, down);
            // Idling after each move lets the list react to it before the next move arrives.
            idle();
        }
        touch(list, MotionEvent.ACTION_UP, y + step * 8, down);
        idle();
    }

    private static String rowName(RecyclerView list, int row) {
        // A row's name is the first text found in it.
        return texts(list.getChildAt(row)).get(0);
    }

    @Test
    public void draggedOrderIsSavedAndShownAgain() throws Exception {
        LiveBroadActivity live = openIpcLivePlaying();
        live.findViewById(R.id.rl_portrait_custom_order).performClick();
        // peek leaves the intent queued; it is kept here so the result passed back later can be
        // matched to it.
        Intent toOrder = shadowOf(live).peekNextStartedActivity();
        LiveToolbarOrderActivity order = (LiveToolbarOrderActivity) opened(follow(live));
        RecyclerView list = order.findViewById(R.id.toolbar_list);
        String first = rowName(list, 0);
        String second = rowName(list, 1);

        dragFirstRowDown(list);
        order.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals(second, rowName(list, 0));
        assertEquals(first, rowName(list, 1));
        // The saved string lists RECORD before SHOT, the same order the live toolbar is checked
        // for below.
        assertEquals("RECORD;SHOT;TALK;PTZ;MASK_MODE;TLV_OVERLAY", LocalStore.INSTANCE.getString("LIVE_TOOLBAR_ORDER"));
        assertTrue(order.isFinishing());

        // Back in live view, the toolbar is laid out in the saved order.
        shadowOf(live).receiveResult(toOrder, shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
        idle();
        ViewGroup bar = live.findViewById(R.id.ll_portrait_ops);
        assertEquals(R.id.rl_portrait_record, bar.getChildAt(0).getId());
        assertEquals(R.id.rl_portrait_shot, bar.getChildAt(1).getId());

        // The order screen opened again shows the saved order.
        live.findViewById(R.id.rl_portrait_custom_order).performClick();
        RecyclerView list2 = opened(follow(live)).findViewById(R.id.toolbar_list);
        assertEquals(second, rowName(list2, 0));
        assertEquals(first, rowName(list2, 1));
    }
}
