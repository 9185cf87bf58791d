/*
 * With the microphone granted, taps the call icon in IPC live view three times. The first tap only
 * opens a tip popup, and dismissing the tip starts nothing. The second tap starts a call, and the
 * third ends it with a toast.
 */
package com.huawei.hilink.holosens.jobs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.PopupWindow;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity;
import com.huawei.hilink.holosens.ui.home.live.PlayViewModel;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J25: talk to the camera from live view — first a tip, then the call starts and ends. */
public class J25IntercomTest extends LiveTestBase {
    @Test
    public void talkButtonStartsAndEndsACall() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LiveBroadActivity live = openIpcLivePlaying();
        PlayViewModel vm = playViewModel(live);
        PlayItem item = vm.getCurrentPlayItem();

        // The first tap only shows the tip; once it is closed, the next tap calls.
        live.findViewById(R.id.iv_portrait_call).performClick();
        idle();
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        tip.dismiss();
        idle();
        assertFalse(item.isCalling());

        live.findViewById(R.id.iv_portrait_call).performClick();
        await("the call", item::isCalling);
        // A started call has a positive caller id and also reports listening, so both flags come
        // up together with isCalling.
        assertTrue(item.getCallerId() > 0);
        assertTrue(item.isListening());

        live.findViewById(R.id.iv_portrait_call).performClick();
        idle();
        assertFalse(item.isCalling());
        // Ending the call is confirmed by the call_talk_has_closed toast as well as by the cleared
        // flag.
        assertEquals(live.getString(R.string.call_talk_has_closed), ShadowToast.getTextOfLatestToast());
    }
}
