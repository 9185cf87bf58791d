/*
 * Strips the IPC channel's server-side ability list down to two entries that include neither PTZ
 * nor talk, then opens live view. It checks that the toolbar drops the PTZ and talk buttons but
 * keeps snapshot, and that tapping the call icon only raises the device_not_support toast.
 */
package com.huawei.hilink.holosens.jobs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.gson.JsonArray;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** PTZ and talk are offered by the channel's abilities: a camera without them has neither. */
public class J24J25AbilityTest extends LiveTestBase {
    @Test
    public void cameraWithoutPtzOrTalkOffersNeither() throws Exception {
        JsonArray fixed = new JsonArray();
        fixed.add("abilityauth");
        fixed.add("maskmode");
        // The ability list is replaced before live view opens, so the activity builds its toolbar
        // from the reduced list.
        serverChannel(StandIn.IPC_DEVICE, StandIn.IPC_CHANNEL).add("channel_ability", fixed);
        // Granting the microphone and clearing the first-time flag remove the two other things
        // that can stop a call: the permission, and the tip the intercom test sees on its first
        // tap. That way the refusal can only come from the missing ability.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LocalStore.INSTANCE.putBoolean("first_time_live_speak", false);
        LiveBroadActivity live = openIpcLivePlaying();
        PlayItem item = playViewModel(live).getCurrentPlayItem();

        // The toolbar leaves out the PTZ and talk buttons; the shot button stays.
        assertNull(live.findViewById(R.id.rl_portrait_cloud));
        assertNull(live.findViewById(R.id.rl_portrait_speak));
        assertNotNull(live.findViewById(R.id.rl_portrait_shot));

        // The call icon is still on screen even though the talk button is gone, and tapping it is
        // refused.
        live.findViewById(R.id.iv_portrait_call).performClick();
        idle();
        assertEquals(live.getString(R.string.device_not_support), ShadowToast.getTextOfLatestToast());
        assertFalse(item.isCalling());
    }
}
