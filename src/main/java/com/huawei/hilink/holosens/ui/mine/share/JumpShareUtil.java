/*
 * Decides which sharing screen to open for a device channel. When DeviceType reports an NVR or
 * DVR, ShareTargetActivity opens with the device id alone. Otherwise the channel's share details
 * are fetched: the user lands on ShareTargetActivity when nothing is shared yet, or on
 * ShareDetailActivity when it is. Server errors are shown as toasts.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ChannelShareDetailBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareChannel;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;

import rx.Observable;
import rx.functions.Action1;

import timber.log.Timber;

public class JumpShareUtil{
    private final Context mContext;
    private String mDeviceId;
    private String mChannelId;
    private String mDeviceChannelId;
    private String mChannelName;
    private String mDeviceType;


    /**
     * Expects device and channel joined by a slash, e.g. "12/3" gives device "12" and channel "3",
     * and any part after a second slash is dropped. Without a slash, every field except the
     * context stays null. This constructor never sets the device type.
     */
    public JumpShareUtil(Context context, String deviceChannelId, String channelName) {
        mContext = context;
        if(!deviceChannelId.contains("/")){
            return;
        }
        mDeviceChannelId = deviceChannelId;
        String[] split = deviceChannelId.split("/");
        mDeviceId = split[0];
        mChannelId = split[1];
        mChannelName = channelName;

    }

    /**
     * Builds the combined id the other way round: device "12" and channel "3" give "12/3", which
     * ShareTargetActivity receives for a single channel.
     */
    public JumpShareUtil(Context context, String deviceType, String deviceId, String channelId, String channelName) {
        mContext = context;
        mDeviceType = deviceType;
        mDeviceId = deviceId;
        mChannelId = channelId;
        mDeviceChannelId = deviceId + "/" + channelId;
        mChannelName = channelName;
    }

    public void jumpShareActivity() {
        if (DeviceType.isNvr(mDeviceType) || DeviceType.isDvr(mDeviceType)) {
            // Passes the device id without a channel, unlike the per-channel branch below.
            ShareTargetActivity.startAction(mContext, mDeviceId);
        } else {
            // Catches the case where the first constructor found no slash and left both ids null.
            if (TextUtils.isEmpty(mDeviceId) || TextUtils.isEmpty(mChannelId)) {
                ToastUtils.show(mContext, ResUtils.getString(R.string.data_error));
                return;
            }
            getChannelShareDetail(mDeviceId, mChannelId)
                    .subscribe(new Action1<ResponseData<ChannelShareDetailBean>>() {
                        @Override
                        public void call(ResponseData<ChannelShareDetailBean> response) {
                            if (response.isSuccess()) {
                                ChannelShareDetailBean shareInfo = response.getData();
                                // A null share list and an empty one both mean the channel is not
                                // shared yet.
                                if (shareInfo.getShare_details() == null || shareInfo.getShare_details().isEmpty()) {
                                    // not shared, jump to share
                                    ShareTargetActivity.startAction(mContext, mDeviceChannelId);
                                } else {
                                    // jump to shared detail
                                    ShareChannel shareChannel = new ShareChannel();
                                    // The channel id must be numeric text, e.g. "3" becomes 3; any
                                    // other text makes Integer.parseInt throw
                                    // NumberFormatException.
                                    shareChannel.setChannelId(Integer.parseInt(mChannelId));
                                    shareChannel.setDeviceId(mDeviceId);
                                    shareChannel.setChannelName(mChannelName);
                                    ShareDetailActivity.startAction(mContext, 1,
                                            1,
                                            shareChannel);
                                }
                            } else {
                                // This error code is handled like an unshared channel and opens
                                // the share target screen instead of showing a message.
                                if ("IVM.20070011".equals(response.getErrorCode())) {
                                    ShareTargetActivity.startAction(mContext, mDeviceChannelId);
                                } else if (ErrorUtil.INSTANCE.checkIVMError(response.getErrorCode())) {
                                    ToastUtils.show(mContext,
                                            ErrorUtil.INSTANCE.getIVMErrorMsg(response.getErrorCode()));
                                } else if (ErrorUtil.INSTANCE.checkError(response.getCode())) {
                                    ToastUtils.show(mContext,
                                            ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
                                } else {
                                    // Reached when neither code maps to a known message; nothing
                                    // is shown to the user.
                                    Timber.i("Unexpected case reached");
                                }
                            }
                        }
                    });

        }

    }

    private static Observable<ResponseData<ChannelShareDetailBean>> getChannelShareDetail(String deviceId, String channelId) {
        return Api.Imp.getChannelShareDetail(deviceId, channelId);
    }
}
