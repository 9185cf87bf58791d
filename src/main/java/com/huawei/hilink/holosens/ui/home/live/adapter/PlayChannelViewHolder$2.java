/*
 * Handles clicks on the state button of a PlayChannelViewHolder by comparing its current label
 * with string resources. The uncover-mask label posts a close mask result for the item's page on
 * the privacy_masking key. The offline-help label builds a JSON request for the host and sends it
 * through HostRemoteControlManager with a callback that only logs. Any other label calls connect
 * on the player helper.
 */
package com.huawei.hilink.holosens.ui.home.live.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.home.live.bean.MaskResultBean;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.json.JSONException;
import org.json.JSONObject;

class PlayChannelViewHolder$2 implements View.OnClickListener {
    final PlayChannelViewHolder viewHolder;

    PlayChannelViewHolder$2(PlayChannelViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The label is the only signal of what a click means; showButtonState sets it to retry,
        // offline help or uncover mask, and the cast requires a TextView.
        String btn = ((TextView) v).getText().toString();
        if (viewHolder.mContext.getResources().getString(R.string.privacy_mask_uncover).equals(btn)) {
            LiveEventBus.get("privacy_masking").post(MaskResultBean.from(false, viewHolder.mPlayItem.getPageNo()));
        } else if (viewHolder.mContext.getResources().getString(R.string.offline_help).equals(btn)) {
            {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("functionName", "openHostView");
                    jsonObject.put("accessId", LocalStore.INSTANCE.getString("hms_access_id"));
                    jsonObject.put("targetView", "10005");

                    // A non-empty hidden-channel device id takes precedence; otherwise the value
                    // stored under hms_device_id is sent as data.
                    if (TextUtils.isEmpty(LocalStore.INSTANCE.getString("hms_hide_channel_device_id"))) {
                        jsonObject.put("data", LocalStore.INSTANCE.getString("hms_device_id"));
                    } else {
                        jsonObject.put("data", LocalStore.INSTANCE.getString("hms_hide_channel_device_id"));
                    }
                    Log.i(App.TAG, "openOfflineHelp-jsonObject.toString = " + jsonObject);
                    // The answer only reaches PlayChannelViewHolder$2$1, which logs it, so nothing
                    // on screen changes after this call.
                    HostRemoteControlManager.getInstance().call(jsonObject.toString(), new PlayChannelViewHolder$2$1(this));
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

            }
        } else {
            viewHolder.mPlayerHelper.connect();
        }
    }
}
