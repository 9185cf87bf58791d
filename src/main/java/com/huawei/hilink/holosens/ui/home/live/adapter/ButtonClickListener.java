/*
 * Routes clicks on the retry button of a play cell to one of three actions. It picks the action by
 * comparing the button's current text with string resources: the privacy-uncover text posts a mask
 * event, the offline-help text sends a JSON request to the host through HostRemoteControlManager,
 * and any other text reconnects the player. The text is set by PlayNvrViewHolder.showButtonState,
 * so what a click does follows the last connect state shown.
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

class ButtonClickListener implements View.OnClickListener {

    final PlayNvrViewHolder holder;

    ButtonClickListener(PlayNvrViewHolder holder) {
        this.holder = holder;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The cast assumes the clicked view is a TextView; this listener is attached only to the
        // btn_retry view of PlayNvrViewHolder.
        String buttonText = ((TextView) view).getText().toString();
        if (holder.mContext.getResources().getString(R.string.privacy_mask_uncover)
                .equals(buttonText)) {
            // Posts a bean carrying false and this cell's page number;
            // PlayNvrViewHolder.updateMaskUI ignores beans whose page number differs from its own.
            LiveEventBus.get("privacy_masking").post(
                    MaskResultBean.from(false, holder.mPlayItem.getPageNo()));
        } else if (holder.mContext.getResources().getString(R.string.offline_help)
                .equals(buttonText)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("functionName", "openHostView");
                //用户账号唯一ID
                jsonObject.put("accessId", LocalStore.INSTANCE.getString("hms_access_id"));
                //传入跳转的页面viewId
                jsonObject.put("targetView", "10005");
                Log.d(App.TAG, "隐藏通道id:" + LocalStore.INSTANCE.getString("hms_hide_channel_device_id"));
                // Uses the stored hide-channel device id when it is non-empty and falls back to
                // the plain device id otherwise, so "data" always gets one of the two.
                if (TextUtils.isEmpty(LocalStore.INSTANCE.getString("hms_hide_channel_device_id"))) {
                    jsonObject.put("data", LocalStore.INSTANCE.getString("hms_device_id"));
                } else {
                    jsonObject.put("data", LocalStore.INSTANCE.getString("hms_hide_channel_device_id"));
                }

                Log.i(App.TAG, "openOfflineHelp-jsonObject.toString = " + jsonObject);
                // The outcome is only logged by OfflineHelpCallback. If a put throws
                // JSONException, the exception is printed and no call is made.
                HostRemoteControlManager.getInstance().call(jsonObject.toString(), new OfflineHelpCallback(ButtonClickListener.this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            holder.mPlayerHelper.connect();
        }
    }
}
