package com.huawei.hilink.holosens.jobs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity;
import com.huawei.hilink.holosens.ui.home.live.PlayViewModel;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;

import org.junit.Test;

/** J24: pan/tilt from live view — control token, move start/stop at the device, token released. */
public class J24PtzTest extends LiveTestBase {
    private JsonObject ptz() {
        JsonObject docs = server.state().getAsJsonObject("docs");
        String key = "ptz/" + StandIn.IPC_DEVICE + "/" + StandIn.IPC_CHANNEL;
        // Returns an empty object while the server has no document for this channel, so the has()
        // checks inside the awaits read false instead of failing on null.
        return docs.has(key) ? docs.getAsJsonObject(key) : new JsonObject();
    }

    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant. The event is recycled after dispatch
        // because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void ptzPanelTakesControlMovesAndReleases() throws Exception {
        LiveBroadActivity live = openIpcLivePlaying();
        PlayViewModel vm = playViewModel(live);
        PlayItem item = vm.getCurrentPlayItem();

        live.findViewById(R.id.rl_portrait_cloud).performClick();
        await("the control token", item::isPtzOpening);
        String token = item.getPtzControlToken();
        // The token the play item holds must be the very one the server issued.
        assertEquals(token, ptz().get("control_token").getAsString());

        View up = live.findViewById(R.id.ptz_up);
        touch(up, MotionEvent.ACTION_DOWN);
        await("the move at the device", () -> ptz().has("last_command"));
        assertEquals("ptz_move_start", ptz().get("last_command").getAsString());
        // Up: tilt only, no pan and no zoom.
        JsonObject move = ptz().getAsJsonObject("move");
        assertEquals(0, move.get("x_speed").getAsInt());
        assertEquals(80, move.get("y_speed").getAsInt());
        assertEquals(0, move.get("z_speed").getAsInt());
        Thread.sleep(700);
        touch(up, MotionEvent.ACTION_UP);
        // last_command already exists here, so this wait passes only once the release's
        // ptz_move_stop has replaced ptz_move_start.
        await("the stop at the device", () -> "ptz_move_stop".equals(ptz().get("last_command").getAsString()));

        // A second tap on the PTZ button closes the panel. That, not releasing the arrow, is what
        // gives the token back.
        live.findViewById(R.id.rl_portrait_cloud).performClick();
        idle();
        assertFalse(item.isPtzOpening());
        await("the token released", () -> !ptz().has("control_token"));
    }
}
