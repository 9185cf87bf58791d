/*
 * Opens a device's live view once the user's agreed agreement versions are confirmed.
 * jumpHilinkLiveActivity first fetches the current protocol list, which updates the shared Url
 * fields and the stored agreement versions, and then always chains to the consent-version request.
 * Only when both agreed versions equal the stored ones does it continue: NVR products go to the
 * NVR main screen, and other products go to a channel-list fetch that ends in LiveBroadActivity. A
 * version mismatch or a missing version sends the user to PrivacyAgreementActivity with all device
 * arguments and a protocol_updated flag. Failed responses show a toast when ErrorUtil recognises
 * the code.
 */
package com.huawei.hilink.holosens.ui.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.hilink.holosens.common.HilinkDeviceType;
import com.huawei.hilink.holosens.common.Url;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity;
import com.huawei.hilink.holosens.ui.login.data.model.AgreedAgreementVersion;
import com.huawei.hilink.holosens.ui.login.data.model.PrivacyBean;
import com.huawei.hilink.holosens.ui.login.data.model.ProtocolBean;
import com.huawei.hilink.holosens.utils.ActivityManager;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class HilinkJumpLiveUtil {
    /**
     * Every parameter is final because the nested anonymous callbacks capture them. deviceStatus
     * may be null, and channelId must parse as an int on the non-NVR path.
     */
    public static void jumpHilinkLiveActivity(final Context context, final String deviceName, final String deviceId,
                                              final String channelId, final String productId, final String deviceStatus) {
        // Passed to LiveBroadActivity alongside the channel list; for example, device D and
        // channel 3 give D/3.
        final String channelIdList = deviceId + "/" + channelId;

        // The protocol request goes first because it refreshes the locally stored agreement
        // versions that the consent check below compares against. subscribeOn places the
        // subscription on the Android main thread.
        Api.Imp.getStProtocols()
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<ResponseData<ProtocolBean>, Observable<ResponseData<AgreedAgreementVersion>>>() {
                    @Override
                    public Observable<ResponseData<AgreedAgreementVersion>> call(
                            ResponseData<ProtocolBean> protocolBeanResponseData) {
                        if (protocolBeanResponseData.getCode() == ResponseCode.SUCCESS) {
                            if (protocolBeanResponseData.getData() != null) {
                                List<PrivacyBean> list = protocolBeanResponseData.getData().getProtocols();
                                // urlType 1 sets Url.AGREE and the user_agreement_version key, 2
                                // sets Url.SECRET and privacy_agreement_version, and 3 sets only
                                // Url.MENU_LEFT_FAQ; other types are ignored.
                                for (PrivacyBean privacyBean : list) {
                                    if (privacyBean.getUrlType() == 1) {
                                        // The Url fields are static, so this overwrites values
                                        // that any other code reading them will see.
                                        Url.AGREE = privacyBean.getUrl();
                                        LocalStore.INSTANCE.putInt("user_agreement_version",
                                                privacyBean.getVersionValue());
                                    } else if (privacyBean.getUrlType() == 2) {
                                        Url.SECRET = privacyBean.getUrl();
                                        LocalStore.INSTANCE.putInt("privacy_agreement_version",
                                                privacyBean.getVersionValue());
                                    } else if (privacyBean.getUrlType() == 3) {
                                        Url.MENU_LEFT_FAQ = privacyBean.getUrl();
                                    }
                                }
                            }
                        } else {
                            // The IVM error code is checked before the general code, so an IVM
                            // message wins when both apply; nothing is shown if neither matches.
                            if (ErrorUtil.INSTANCE.checkIVMError(protocolBeanResponseData.getErrorCode())) {
                                ToastUtils.show(context, ErrorUtil.INSTANCE.getIVMErrorMsg(
                                        protocolBeanResponseData.getErrorCode()));
                            } else if (ErrorUtil.INSTANCE.checkError(protocolBeanResponseData.getCode())) {
                                ToastUtils.show(context, ErrorUtil.INSTANCE.getErrorMsg(
                                        protocolBeanResponseData.getCode()));
                            }
                        }

                        // Reached on success and on failure alike, so the consent check always
                        // runs. If the refresh failed, it compares against whatever versions were
                        // stored before.
                        return Api.Imp.getStConsentsVersion();
                    }
                })
                .subscribe(new Action1<ResponseData<AgreedAgreementVersion>>() {
                    @Override
                    public void call(ResponseData<AgreedAgreementVersion> agreedAgreementVersionResponseData) {
                        if (agreedAgreementVersionResponseData.getCode() == ResponseCode.SUCCESS) {
                            // A successful response with null data ends the flow without any
                            // message.
                            if (agreedAgreementVersionResponseData.getData() != null) {
                                if (agreedAgreementVersionResponseData.getData().getAgreementVersion() != null
                                    && agreedAgreementVersionResponseData.getData().getStatementVersion() != null) {
                                    // Continues to the device only when both the agreement and
                                    // statement versions equal the stored ones. Any difference
                                    // sends the user to the agreement screen with protocol_updated
                                    // true.
                                    if (LocalStore.INSTANCE.getInt("user_agreement_version")
                                        == agreedAgreementVersionResponseData.getData().getAgreementVersion()
                                        && LocalStore.INSTANCE.getInt("privacy_agreement_version")
                                        == agreedAgreementVersionResponseData.getData().getStatementVersion()) {
                                        // NVR products open their own main screen directly,
                                        // without a channel fetch.
                                        if (HilinkDeviceType.isNvr(productId)) {
                                            NvrMainActivity.startAction(context, deviceName, deviceId, deviceStatus);
                                        } else {
                                            // Other devices fetch the channel list of deviceId
                                            // before opening live view.
                                            Api.Imp.getSHNvrChannel(deviceId).subscribe(new Action1<ResponseData<ChannelListResult>>() {
                                                @Override
                                                public void call(ResponseData<ChannelListResult> channelListResultResponseData) {
                                                    if (channelListResultResponseData != null && channelListResultResponseData.getData() != null && channelListResultResponseData.getData().getChannels() != null) {
                                                        // A fresh list per response, holding only the
                                                        // channels that pass the state filter.
                                                        List<Channel> list = new ArrayList<>();
                                                        for (Channel channel : channelListResultResponseData.getData().getChannels()) {
                                                            // Only channels in state ONLINE or OFFLINE enter the
                                                            // list; others are still checked for the status
                                                            // override below.
                                                            if (!TextUtils.isEmpty(channel.getChannelState())
                                                                && (channel.getChannelState().equals("ONLINE")
                                                                || channel.getChannelState().equals("OFFLINE"))) {
                                                                // Single-character channel ids are padded to two
                                                                // digits: parent D with channel 3 gives D/03, and
                                                                // channel 12 gives D/12.
                                                                if (channel.getChannelId().length() == 1) {
                                                                    channel.setDeviceChannelId(channel.getParentDeviceId() + "/0" + channel.getChannelId());
                                                                } else {
                                                                    channel.setDeviceChannelId(channel.getParentDeviceId() + "/" + channel.getChannelId());
                                                                }
                                                                list.add(channel);
                                                            }
                                                            if (channel.getParentDeviceId().equals(deviceId)) {
                                                                // Ids are compared as integers, so 03 matches 3; a
                                                                // non-numeric id makes parseInt throw.
                                                                if (Integer.parseInt(channel.getChannelId())
                                                                    == Integer.parseInt(channelId)) {
                                                                    if (deviceStatus != null) {
                                                                        // For the requested channel, an offline device
                                                                        // status (in any case) forces the channel to
                                                                        // OFFLINE. The list holds the same object, so the
                                                                        // change shows in the list passed on, even though
                                                                        // the channel was added above.
                                                                        if (deviceStatus.equalsIgnoreCase("offline")) {
                                                                            channel.setChannelState("OFFLINE");
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        LiveBroadActivity.startAction(context, channelIdList, list);
                                                    } else {
                                                        if (ErrorUtil.INSTANCE.checkIVMError(channelListResultResponseData.getErrorCode())) {
                                                            ToastUtils.show(context, ErrorUtil.INSTANCE
                                                                    .getIVMErrorMsg(channelListResultResponseData.getErrorCode()));
                                                        } else if (ErrorUtil.INSTANCE.checkError(channelListResultResponseData.getCode())) {
                                                            ToastUtils.show(context, ErrorUtil.INSTANCE
                                                                    .getErrorMsg(channelListResultResponseData.getCode()));
                                                        } else {
                                                            // Falls back to a fixed retry message when ErrorUtil
                                                            // recognises neither code.
                                                            Toast.makeText(context, "插件打开失败，请重试", Toast.LENGTH_LONG).show();
                                                        }
                                                        // After any failure on this path, every activity
                                                        // held by ActivityManager is popped.
                                                        ActivityManager.getInstance().popAllActivity();
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        //协议或者隐私政策更新，需要跳到协议页面
                                        Intent intent = new Intent(context, PrivacyAgreementActivity.class);
                                        intent.putExtra("device_name", deviceName);
                                        intent.putExtra("device_id", deviceId);
                                        intent.putExtra("channel_id", channelId);
                                        intent.putExtra("product_id", productId);
                                        intent.putExtra("device_status", deviceStatus);
                                        // true marks that a stored version differs from the agreed
                                        // one.
                                        intent.putExtra("protocol_updated", true);
                                        context.startActivity(intent);
                                    }
                                }else {
                                    //协议或者隐私政策需更新，需要跳到协议页面
                                    Intent intent = new Intent(context, PrivacyAgreementActivity.class);
                                    intent.putExtra("device_name", deviceName);
                                    intent.putExtra("device_id", deviceId);
                                    intent.putExtra("channel_id", channelId);
                                    intent.putExtra("product_id", productId);
                                    intent.putExtra("device_status", deviceStatus);
                                    intent.putExtra("protocol_updated", false);
                                    context.startActivity(intent);
                                }
                            }
                        } else {
                            // Uses the same error-toast order as the protocol request.
                            if (ErrorUtil.INSTANCE.checkIVMError(agreedAgreementVersionResponseData.getErrorCode())) {
                                ToastUtils.show(context, ErrorUtil.INSTANCE.getIVMErrorMsg(
                                        agreedAgreementVersionResponseData.getErrorCode()));
                            } else if (ErrorUtil.INSTANCE.checkError(agreedAgreementVersionResponseData.getCode())) {
                                ToastUtils.show(context, ErrorUtil.INSTANCE.getErrorMsg(
                                    agreedAgreementVersionResponseData.getCode()));
                            }
                        }
                    }
                });
    }
}
