/*
 * Routes a tap on a channel, group or NVR view to the right playback screen, and wraps the network
 * calls needed before that jump. An instance carries the jump setup in its fields: comma-joined
 * channel ids, the selected index, the jump type and an optional alarm detail.
 * jumpSwitchViewActivity() reads these fields to choose between the live screen, the alarm
 * playback screen and the multi-view screen. In the personal version, the three-argument
 * jumpSwitchViewActivity first fetches the channel's details and refreshes the stored channel row,
 * and it blocks the jump with a dialog while the storage card is formatting. Static helpers wrap
 * the channel-list, channel-detail and organization requests, and flatten devices into channel
 * lists.
 */
package com.huawei.hilink.holosens.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.dao.Preference;
import com.huawei.hilink.holosens.data.local.db.dao.PreferenceDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.model.other.SnapshotSwitchStateBean;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ApiForSetting;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelBaseInfoViewModel;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfo;
import com.huawei.hilink.holosens.ui.home.data.model.AlarmDetail;
import com.huawei.hilink.holosens.ui.home.data.model.OrganizationPath;
import com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity;
import com.huawei.hilink.holosens.ui.home.live.PlaybackActivity;
import com.huawei.hilink.holosens.ui.home.live.SwitchPlayViewActivity;
import com.huawei.hilink.holosens.ui.widget.ProgressTipDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class JumpLiveBroadUtil {

    /**
     * Values for type: JUMP_TYPE_CHANNEL makes jumpSwitchViewActivity() open a single-channel
     * screen, and any other value sends the whole list to SwitchPlayViewActivity.
     */
    public static final int JUMP_TYPE_CHANNEL = 0;

    public static final int JUMP_TYPE_GROUP = 1;

    public static final int JUMP_TYPE_NVR_MULTI_VIEW = 2;

    public static final int CONTRAL_TYPE_PLAY = 0;

    public static final int CONTRAL_TYPE_PLAY_BACK = 1;

    public static final int CONTRAL_TYPE_ALARM_PLAY_BACK = 2;

    private ChannelBaseInfoViewModel mChannelViewModel;

    private int type = JUMP_TYPE_CHANNEL;

    private String title;

    /**
     * Comma-separated entries, each in the form 'deviceId/channelId', which is the form
     * collectAllChannels writes into deviceChannelId; for example 'D1/0,D2/3'.
     */
    private String channelIdList;

    private int contralType = CONTRAL_TYPE_PLAY;
    private Context context;

    /**
     * When set, a channel jump opens the alarm playback screen instead of live view.
     */
    private AlarmDetail alarmPlayBackDetail;
    private int switchType;
    /**
     * Position in channelIdList of the entry to open; with 'D1/0,D2/3' and index 1, the jump
     * targets 'D2/3'. It must be below the entry count, or the split lookup throws.
     */
    private int index;

    public JumpLiveBroadUtil(Context context) {
        this.context = context;
    }

    public JumpLiveBroadUtil(String channelIdList, Context context, String title, int type, int switchType, int index) {
        this.channelIdList = channelIdList;
        this.context = context;
        this.title = title;
        this.type = type;
        this.switchType = switchType;
        this.index = index;
    }

    /**
     * Alarm playback setup: type stays JUMP_TYPE_CHANNEL and switchType stays 0, so
     * jumpSwitchViewActivity() goes to PlaybackActivity.
     */
    public JumpLiveBroadUtil(String channelIdList, Context context, String title, int index, AlarmDetail detail) {
        this.channelIdList = channelIdList;
        this.context = context;
        this.title = title;
        this.index = index;
        this.alarmPlayBackDetail = detail;
    }

    public JumpLiveBroadUtil(Context context, String channelIdList, AlarmDetail alarmDetail) {
        // Delegates with an empty title and index 0, so the first entry of channelIdList is the
        // one played.
        this(channelIdList, context, "", 0, alarmDetail);
    }

    /**
     * Drops, in place, every channel whose storage card status is 3, so the caller's list must
     * support Iterator.remove.
     */
    public void enterpriseJumpLiveBroadActivity(String deviceId, List<Channel> channels) {
        observeEnterpriseSnapShotState();
        Iterator<Channel> iterator = channels.iterator();
        while (iterator.hasNext()) {
            Channel channel = iterator.next();
            // 存储卡状态为3（正在格式化）的通道移除
            if (channel.getStorageCardStatus() == 3) {
                iterator.remove();
            }
        }
    }



    /**
     * 是否开启抓拍开关
     */
    private void observeEnterpriseSnapShotState() {

    }

    /**
     * The non-personal version jumps at once; the personal version first asks the server for the
     * channel's details.
     */
    public void jumpSwitchViewActivity(String deviceId, String channelId, boolean isFirstEnter) {
        if (!AppUtils.isPersonalVersion()) {
            jumpSwitchViewActivity();
            return;
        }
        getHoloChannelInfo(deviceId, channelId).subscribe(new Action1<ResponseData<HoloChannelInfo>>() {
            @Override
            public void call(ResponseData<HoloChannelInfo> holoChannelInfoResponseData) {
                // On success the stored channel row is refreshed before anything else is decided,
                // so the name and card status shown later match the server.
                if (holoChannelInfoResponseData.getCode() == ResponseCode.SUCCESS) {
                    HoloChannelInfo data = holoChannelInfoResponseData.getData();
                    // 更新数据库里的存储卡信息
                    Channel channel = AppDatabase.getInstance().getChannelDao().loadByDeviceAndChannelId(deviceId, channelId);
                    if (channel != null && data != null) {
                        channel.setChannelName(data.getChannelName());
                        channel.setStorageCardStatus(data.getStorageCardStatus());
                        // When the parent is an IPC, the parent device name is also overwritten
                        // with the channel name.
                        if (DeviceType.isIpc(channel.getParentDeviceType())) {
                            channel.setParentDeviceName(data.getChannelName());
                        }
                        AppDatabase.getInstance().getChannelDao().update(channel);
                    }
                    // A formatting card stops the jump; a response with no data body does not.
                    if (holoChannelInfoResponseData.isDataNotNull()) {
                        if (holoChannelInfoResponseData.getData().getStorageCardStatus() == 3) {
                            // 存储卡正在格式化，显示正在格式化弹窗
                            showFormattingDialog(context);
                            return;
                        }
                    }
                    jumpSwitchViewActivity();
                } else if (ErrorUtil.INSTANCE.checkError(holoChannelInfoResponseData.getCode())) {
                    ToastUtils.show(context, ErrorUtil.INSTANCE.getErrorMsg(holoChannelInfoResponseData.getCode()));
                }
            }
        });
    }

    public void jumpSwitchViewActivity() {
        // Logs the milliseconds elapsed since App.timeScape, as a timing trace.
        Timber.d("=====ON==JUMP===== %s ms", System.currentTimeMillis() - App.timeScape);
        // Without ids there is nothing to open, so only a data_error toast is shown.
        if (TextUtils.isEmpty(channelIdList)) {
            ToastUtils.show(context, R.string.data_error);
            return;
        }

        if (type == JUMP_TYPE_CHANNEL) {
            String deviceId = null;
            if (AppUtils.isPersonalVersion()) {
                deviceId = channelIdList.split(",")[index].split("/")[0];
            } else {
                observeEnterpriseSnapShotState();
            }
            if (alarmPlayBackDetail != null) {
                // An alarm's clip plays on the playback screen, the one that reads the alarm detail.
                Channel channel = AppDatabase.getInstance().getChannelDao()
                        .loadByDeviceChannelId(channelIdList.split(",")[index]);
                PlaybackActivity.startAction(context, channel, alarmPlayBackDetail);
                return;
            }
            // Live view gets the selected 'deviceId/channelId' entry and the stored channels that
            // match that one id.
            LiveBroadActivity.startAction(context, channelIdList.split(",")[index], AppDatabase.getInstance()
                    .getChannelDao().loadChannelListByIds2(new String[] {channelIdList.split(",")[index]}));
        } else {
            // Group and NVR jumps pass the raw comma-joined list and the index on, leaving entry
            // selection to SwitchPlayViewActivity.
            Intent intent = new Intent(context, SwitchPlayViewActivity.class);
            intent.putExtra("channel_list", channelIdList);//通道id+‘,’拼接的字符串
            intent.putExtra("title", title);
            intent.putExtra("type", type);//传入的类型（通道/多NVR转单NVR/NVR分组）
            intent.putExtra("alarm_playback_detail", alarmPlayBackDetail);//报警列表
            intent.putExtra("switch_type", switchType);//预览回放的类型
            intent.putExtra("chat_index", index);
            context.startActivity(intent);
        }
    }



    private void observeDeviceSnapShotState(String deviceId) {
        queryDeviceScreenshotState(deviceId).subscribe(new Action1<ResponseData<SnapshotSwitchStateBean>>() {
            @Override
            public void call(ResponseData<SnapshotSwitchStateBean> responseData) {
                handleSnapShotResp(responseData);
            }
        });
    }

    /**
     * Stores the snapshot switch as the preference 'snapshot_taking_switch': the server value on
     * success, and false on every other outcome. The IVM check reads getErrorCode and runs before
     * the generic check on getCode, so the IVM message is shown when both would match.
     */
    private void handleSnapShotResp(ResponseData<SnapshotSwitchStateBean> result) {
        PreferenceDao dao = AppDatabase.getInstance().getPreferenceDao();
        if (result.getCode() == ResponseCode.SUCCESS) {
            boolean snapshotState = result.getData().isOn();
            dao.insert(new Preference("snapshot_taking_switch", snapshotState));
        } else if (ErrorUtil.INSTANCE.checkIVMError(result.getErrorCode())) {
            ToastUtils.show(context, ErrorUtil.INSTANCE.getIVMErrorMsg(result.getErrorCode()));
            dao.insert(new Preference("snapshot_taking_switch", false));
        } else if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
            ToastUtils.show(context, ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
            dao.insert(new Preference("snapshot_taking_switch", false));
        } else {
            Timber.d("Unexpected case reached");
            dao.insert(new Preference("snapshot_taking_switch", false));
        }
    }

    /**
     * Shows a single-button notice that the card is formatting; both button callbacks only dismiss
     * it. The positive colour is applied after show().
     */
    public static void showFormattingDialog(Context context) {
        ProgressTipDialog mFormatDialog = new ProgressTipDialog(context, false);
        mFormatDialog.setTitle(context.getResources().getString(R.string.formatting_device))
                .setMessage(context.getResources().getString(R.string.formatting_sd_card_tip))
                .setPositive(context.getResources().getString(R.string.I_know))
                .setSingle(true)
                .setOnClickBottomListener(new ProgressTipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        mFormatDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        mFormatDialog.dismiss();
                    }
                })
                .show();
        mFormatDialog.setPositiveColor(context.getColor(R.color.black));
    }

    public Observable<ResponseData<SnapshotSwitchStateBean>> getSwitchState() {
        return ApiForSetting.INSTANCE.getSwitchState();
    }

    public Observable<ResponseData<SnapshotSwitchStateBean>> queryDeviceScreenshotState(String deviceId) {
        return ApiForSetting.INSTANCE.queryDeviceScreenshotState(deviceId);
    }

    /**
     * 个人-检索IPCE设备信息
     * 存储卡弹窗
     * 请求接口getChannelList
     *
     * @param deviceId
     * @param channelId
     */
    public Observable<ResponseData> checkIpcEBeforeJump(String deviceId, String channelId, int source, Action1<Boolean> showLoading) {
        // Each detail response becomes a ResponseData<ChannelListResult> that carries only its
        // code and message, so subscribers see the detail call's outcome in the channel-list type.
        // On success with the channel stored, that object passes through. On success with no
        // stored row, showLoading(true) is called and the stream switches to the full channel-list
        // request. On success with a formatting card, the dialog is shown and null is returned
        // instead of a stream.
        return getHoloChannelInfo(deviceId, channelId).flatMap(new Func1<ResponseData<HoloChannelInfo>, Observable<ResponseData<ChannelListResult>>>() {
            @Override
            public Observable<ResponseData<ChannelListResult>> call(ResponseData<HoloChannelInfo> holoChannelInfoResponseData) {
                ResponseData<ChannelListResult> data = new ResponseData<>();
                data.setCode(holoChannelInfoResponseData.getCode());
                data.setMsg(holoChannelInfoResponseData.getMsg());
                if (holoChannelInfoResponseData.isSuccess()) {
                    if (holoChannelInfoResponseData.isDataNotNull() && holoChannelInfoResponseData.getData().getStorageCardStatus() == 3) {
                        // 存储卡正在格式化，显示正在格式化弹窗
                        showFormattingDialog(context);
                        return null;
                    } else {
                        Channel channels = AppDatabase.getInstance().getChannelDao().loadByDeviceAndChannelId(deviceId, channelId);
                        // 数据库未存该通道时重新拉取通道列表
                        if (channels == null) {
                            showLoading.call(true);
                            return JumpLiveBroadUtil.putChannalListIntoDB();
                        } else {
                            return Observable.just(data);
                        }
                    }
                } else {
                    // Failures pass through with their code and message.
                    return Observable.just(data);
                }
            }
        });
    }

    public static Observable<ResponseData<ChannelListResult>> putChannalListIntoDB() {
        // checkIpcEBeforeJump switches to this request when the channel has no local row.
        return Api.Imp.globalGetChannelList(null, false);
    }

    /**
     * 获取通道详情
     */
    public static Observable<ResponseData<HoloChannelInfo>> getHoloChannelInfo(String deviceId, String channelId) {
        return Api.Imp.getHoloChannelInfo(deviceId, channelId);
    }

    public static Observable<ResponseData<ChannelListResult>> putSTChannalListIntoDB(String deviceId) {
        // The smart-home list request takes its parameters as a map keyed by 'device_id'.
        Map<String, Object> map = new HashMap<>();
        map.put("device_id", deviceId);
        return Api.Imp.smartHomeGetChannelList(map, false);
    }

    public static Observable<ResponseData<OrganizationPath>> queryOrganizationInfo(String getOrganizationPath) {
        return Api.Imp.queryOrganizationInfo(getOrganizationPath);
    }

    /**
     * A null list gives Collections.emptyList(), which is immutable, so callers must not add to
     * the result in that case.
     */
    public static List<Channel> collectAllChannels(List<Device> deviceList) {
        if (deviceList == null) {
            return Collections.emptyList();
        }
        List<Channel> channelList = new ArrayList<>();
        for (Device device : deviceList) {
            List<Channel> channels = device.getChannels();
            // Unregistered devices and devices with no channel list contribute nothing;
            // unallocated channels are skipped as well.
            if (device.isUnregistered() || channels == null) {
                continue;
            }
            for (Channel channel : channels) {
                if (channel.isUnAllocated()) {
                    continue;
                }
                // 填充parentDeviceId, parentDeviceName
                channel.setParentDeviceId(device.getDeviceId());
                channel.setParentDeviceName(device.getDeviceName());
                channel.setParentDeviceType(device.getDeviceType());
                channel.setParentDeviceModel(device.getModel());
                // Device 'D1' with channel '2' gives 'D1/2', the entry form that
                // jumpSwitchViewActivity() splits on ',' and '/'.
                channel.setDeviceChannelId(device.getDeviceId() + "/" + channel.getChannelId());
                channel.setAccessProtocol(device.getAccessProtocol());
                channelList.add(channel);
            }
        }
        return channelList;
    }
}
