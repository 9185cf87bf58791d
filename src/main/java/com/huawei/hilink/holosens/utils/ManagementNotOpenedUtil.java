/*
 * Shows a two-button dialog saying that management is not opened for a channel. Its positive
 * button opens the device detail screen when the channel's parent is an IPC, and the channel
 * detail screen otherwise.
 */
package com.huawei.hilink.holosens.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.ui.devices.BeanTransformUtil;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity;
import com.huawei.hilink.holosens.ui.widget.TipDialog;

public class ManagementNotOpenedUtil {
    public static void showManagementNotOpenedDialog(Context context, Channel channel) {
        // A null context or channel shows nothing.
        if (context == null || channel == null) {
            return;
        }
        TipDialog mManagementNotOpenedDialog = new TipDialog(context);
        mManagementNotOpenedDialog
            .setTitle(context.getString(R.string.management_not_opened_dialog_title))
            .setTitleTypeFace(Typeface.DEFAULT_BOLD)
            .setMessage(context.getString(R.string.management_not_opened_dialog_content))
            .setMessageTopMargin(15)
            .setNegative(context.getString(R.string.cancel))
            .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // From an Activity, the device detail screen opens for a result with request
                    // code 1; any other context starts it plainly. In both cases the channel is
                    // first converted into a device bean.
                    if (DeviceType.isIpc(channel.getParentDeviceType())) {
                        if (context instanceof Activity) {
                            DeviceDetailActivity.startActionForResult((Activity) context,
                                BeanTransformUtil.transformDirectIpcChannelToDevBean(channel),
                                1, false);
                        } else {
                            DeviceDetailActivity.startAction(context,
                                BeanTransformUtil.transformDirectIpcChannelToDevBean(channel));
                        }
                    } else {
                        ChannelDetailActivity.startAction(context, channel);
                    }
                    mManagementNotOpenedDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    mManagementNotOpenedDialog.dismiss();
                }
            })
            .setCanceledOnTouchOutside(false);
        // The positive label uses the same IPC test as the click handler, so the button text names
        // the screen it opens.
        if (DeviceType.isIpc(channel.getParentDeviceType())) {
            mManagementNotOpenedDialog.setPositive(context.getString(R.string.device_detail_title));
        } else {
            mManagementNotOpenedDialog.setPositive(context.getString(R.string.channel_detail_title));
        }

        mManagementNotOpenedDialog.show();
    }
}
