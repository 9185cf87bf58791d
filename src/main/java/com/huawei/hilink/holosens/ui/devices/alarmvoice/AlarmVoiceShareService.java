/*
 * Runs three alarm-voice jobs in the background: copying one channel's voice file to other
 * channels, applying an alarm voice config to the checked alarm types, and adding voices from
 * cloud storage to a channel. Static starter methods check their input and pack it into an intent
 * with an action and extras. onHandleIntent then dispatches by action to a handler, which
 * subscribes to repository observables and reports results through toasts and LiveEventBus events.
 * The static counters failedNum and uploadingNum are shared by the starter and the share flow. A
 * non-zero uploadingNum blocks a second share until every channel upload has answered.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.data.local.db.dao.CloudVoiceFile;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.AlarmVoiceRepository;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmConfig;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmTypeItem;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceBean;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceChannel;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.util.AlarmVoiceErrorUtil;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.CloudVoiceRepository;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.CloudVoiceFileBean;
import com.huawei.hilink.holosens.utils.EncryptUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class AlarmVoiceShareService extends IntentService {


    /**
     * Action that selects the share flow; each action constant must match the one compared in
     * onHandleIntent.
     */
    private static final String ACTION_ALARM_VOICE_SHARE =
            "com.huawei.hilink.holosens.ui.devices.alarmvoice.action.share";

    private static final String ACTION_ALARM_VOICE_APPLY_TO_OTHER =
            "com.huawei.hilink.holosens.ui.devices.alarmvoice.action.apply_to_other";

    private static final String ACTION_ALARM_VOICE_ADD_FROM_CLOUD =
            "com.huawei.hilink.holosens.ui.devices.alarmvoice.action.add_from_cloud";

    /**
     * Extra key under which the AlarmVoiceBean to share travels as a Parcelable.
     */
    private static final String SHARE_PARAM =
            "com.huawei.hilink.holosens.ui.devices.alarmvoice.extra.share_param";

    /**
     * Count of channel uploads in the current share that returned a non-success code; reset to 0
     * at the start of each share and in initUploadNum.
     */
    private static int failedNum = 0;

    /**
     * Number of channel uploads in the current share that have not answered yet. It is static so
     * the static starter can read it as a guard.
     */
    private static int uploadingNum = 0;


    /**
     * The name passed to IntentService names its worker thread.
     */
    public AlarmVoiceShareService() {
        super("AlarmVoiceShareService");
    }

    /**
     * Sets uploadingNum before startService so a second call made before the service runs is
     * already rejected with a toast; for example, three share channels set it to 3. An empty or
     * null channel list starts nothing and leaves the counter unchanged.
     */
    public static void startShareAlarmVoice(Context context, AlarmVoiceBean data) {
        ArrayList<AlarmVoiceChannel> channelList = data.getShareChannels();
        if (channelList == null || channelList.size() == 0) {
            Timber.e("channels is empty");
            return;
        }
        if (uploadingNum != 0) {
            Timber.e("alarm voice is uploading");
            ToastUtils.show(context, R.string.alarm_voice_is_uploading);
            return;
        }
        uploadingNum = channelList.size();
        Intent intent = new Intent(context, AlarmVoiceShareService.class);
        intent.setAction(ACTION_ALARM_VOICE_SHARE);
        intent.putExtra(SHARE_PARAM, data);
        context.startService(intent);
    }

    /**
     * The extra keys written here must match the keys read in the apply branch of onHandleIntent.
     */
    public static void applyToOther(Context context, ArrayList<AlarmTypeItem> allAlarmTypes, boolean isAlarmVoiceEnabled, AlarmConfig alarmConfig) {
        if (allAlarmTypes == null || allAlarmTypes.size() == 0) {
            Timber.e("allAlarmTypes is empty");
            return;
        }
        Intent intent = new Intent(context, AlarmVoiceShareService.class);
        intent.setAction(ACTION_ALARM_VOICE_APPLY_TO_OTHER);
        intent.putExtra("alarm_config", alarmConfig);
        intent.putExtra("is_alarm_voice_set", isAlarmVoiceEnabled);
        intent.putParcelableArrayListExtra("alarm_type", allAlarmTypes);
        context.startService(intent);
    }

    /**
     * Only the file names are sent; the handler fetches each file's content by name, in list
     * order.
     */
    public static void startAddAlarmVoice(Context context, String deviceId, int channelId, ArrayList<CloudVoiceFile> selectedList) {
        if (selectedList == null || selectedList.size() == 0) {
            Timber.e("selectedList is empty");
            return;
        }
        Intent intent = new Intent(context, AlarmVoiceShareService.class);
        intent.setAction(ACTION_ALARM_VOICE_ADD_FROM_CLOUD);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        ArrayList<String> filenameList = new ArrayList<>();
        for (CloudVoiceFile info : selectedList) {
            filenameList.add(info.getFileName());
        }
        intent.putStringArrayListExtra(
                "selected_filename", filenameList);
        context.startService(intent);
    }

    /**
     * Intents with a null value or an unknown action are ignored. A missing channel_id extra reads
     * as 0.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_ALARM_VOICE_SHARE.equals(action)) {
                final AlarmVoiceBean alarmVoiceBean = intent.getParcelableExtra(SHARE_PARAM);
                handleActionShare(alarmVoiceBean);
            } else if (ACTION_ALARM_VOICE_APPLY_TO_OTHER.equals(action)) {
                final boolean isAlarmVoiceSet = intent.getBooleanExtra("is_alarm_voice_set", false);
                final AlarmConfig alarmConfig = intent.getParcelableExtra("alarm_config");
                final ArrayList<AlarmTypeItem> allAlarmTypes = intent.getParcelableArrayListExtra("alarm_type");
                handleActionApply(allAlarmTypes, isAlarmVoiceSet, alarmConfig);
            } else if (ACTION_ALARM_VOICE_ADD_FROM_CLOUD.equals(action)) {
                final String deviceId = intent.getStringExtra("device_id");
                final int channelId = intent.getIntExtra("channel_id", 0);
                final ArrayList<String> selectedFileName = intent.getStringArrayListExtra("selected_filename");
                handleActionAddFromCloud(deviceId, channelId, selectedFileName);
            }
        }
    }

    /**
     * The cloud voice directory is created before the first fetch and deleted after the last
     * success or on the first failure.
     */
    private void handleActionAddFromCloud(String deviceId, int channelId, ArrayList<String> selectedFileName) {
        FileUtil.createDirectory(AppConsts.CLOUD_VOICE_PATH);
        addAlarmVoiceFromCloud(deviceId, channelId, selectedFileName, 0);
    }

    /**
     * Handles one file per call and recurses on success, so the files are uploaded strictly one
     * after another. The index must be below the list size, which the non-empty check in
     * startAddAlarmVoice ensures for index 0. With three files, indexes 0 and 1 call the next one
     * and index 2 finishes. A failure at index 1 stops the chain, and file 2 is never sent.
     */
    private void addAlarmVoiceFromCloud(final String deviceId, final int channelId, final ArrayList<String> selectedFileName, final int index) {
        final String fileName = selectedFileName.get(index);
        CloudVoiceRepository.INSTANCE.getCloudVoiceFile(fileName)
                .flatMap(new Func1<ResponseData<CloudVoiceFileBean>, Observable<ResponseData<Object>>>() {
                    @Override
                    public Observable<ResponseData<Object>> call(ResponseData<CloudVoiceFileBean> responseData) {
                        // On success the fetched file content is uploaded with its SHA-256 hex
                        // digest. On failure the code and error code are wrapped in a
                        // ResponseData<Object>, so one subscriber handles both paths.
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            return AlarmVoiceRepository.INSTANCE.addVoice(deviceId, String.valueOf(channelId),
                                    responseData.getData().getFileName(), responseData.getData().getFile(),
                                    EncryptUtil.getSHA256StrHex(responseData.getData().getFile()));
                        } else {
                            ResponseData<Object> objectResponseData = new ResponseData<>();
                            objectResponseData.setCode(responseData.getCode());
                            objectResponseData.setErrorCode(responseData.getErrorCode());
                            return Observable.just(objectResponseData);
                        }
                    }
                }).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> responseData) {
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    // More than index + 1 entries means at least one file remains.
                    if (selectedFileName.size() > index + 1) {
                        Timber.d("add alarm voice from cloud success %d", index);
                        addAlarmVoiceFromCloud(deviceId, channelId, selectedFileName, index + 1);
                    } else {
                        FileUtil.deleteDirOrFile(AppConsts.CLOUD_VOICE_PATH);
                        ToastUtilsB.show(R.string.load_cloud_voice_success);
                        LiveEventBus.get("alarm_voice_add_from_cloud_finish").post(true);
                    }
                } else {
                    FileUtil.deleteDirOrFile(AppConsts.CLOUD_VOICE_PATH);
                    // The not-exist error code is checked before the general IVM and numeric error
                    // lookups.
                    if (responseData.getErrorCode().equals("IVM.10020052")) {
                        ToastUtilsB.show(getString(R.string.voice_not_exist));
                    } else if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                        ToastUtilsB.show(ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                    } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                        ToastUtilsB.show(ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                    } else {
                        // The fallback message names the file that failed.
                        ToastUtilsB.show(String.format(Locale.ROOT, getString(R.string.load_cloud_voice_failed), fileName));
                    }
                    LiveEventBus.get("alarm_voice_add_from_cloud_finish").post(false);
                }
            }
        });
    }

    /**
     * getParcelableArrayListExtra can return null, so this check guards the filter below.
     */
    private void handleActionApply(ArrayList<AlarmTypeItem> allAlarmTypes, boolean isAlarmVoiceSet, AlarmConfig alarmConfig) {
        if (allAlarmTypes == null) {
            Timber.e("allAlarmTypes is null");
            return;
        }
        // 筛选出打开的item
        ArrayList<AlarmTypeItem> alarmTypes = getAlarmTypeCheckedItems(allAlarmTypes);

        // If no item is checked, an empty list is still sent to the batch request.
        setAlarmVoiceConfig(alarmConfig, alarmTypes, isAlarmVoiceSet);
    }

    private ArrayList<AlarmTypeItem> getAlarmTypeCheckedItems(ArrayList<AlarmTypeItem> allAlarmTypes) {
        ArrayList<AlarmTypeItem> alarmTypes = new ArrayList<>();
        for (int i = 0; i < allAlarmTypes.size(); i++) {
            AlarmTypeItem item = allAlarmTypes.get(i);
            if (item.isChecked()) {
                alarmTypes.add(item);
            }
        }
        return alarmTypes;
    }

    private void setAlarmVoiceConfig(AlarmConfig alarmConfig, ArrayList<AlarmTypeItem> alarmTypes, boolean isAlarmVoiceSet) {
        // Makes a single batch request, and every outcome posts to "alarm_apply_to_other_finish",
        // with true only for SUCCESS. The message comes from the IVM error code first, then the
        // numeric code, then set_failed.
        AlarmVoiceRepository.INSTANCE.batchSetAlarmVoiceConfig(alarmConfig, alarmTypes, isAlarmVoiceSet).subscribe(new Action1<ResponseData>() {
            @Override
            public void call(ResponseData responseData) {
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    ToastUtilsB.show(R.string.set_success);
                    LiveEventBus.get("alarm_apply_to_other_finish").post(true);
                } else if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                    ToastUtilsB.show(ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                    LiveEventBus.get("alarm_apply_to_other_finish").post(false);
                } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                    ToastUtilsB.show(ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                    LiveEventBus.get("alarm_apply_to_other_finish").post(false);
                } else {
                    ToastUtilsB.show(R.string.set_failed);
                    LiveEventBus.get("alarm_apply_to_other_finish").post(false);
                }
            }
        });
    }

    /**
     * Fetches the source voice's file data once, then hands it to addVoice to upload to every
     * share channel.
     */
    private void handleActionShare(final AlarmVoiceBean alarmVoiceBean) {
        // 在分享前需要将之前缓存的分享状态清除
        LocalStore.INSTANCE.putString("alarm_voice_transmit_data" + alarmVoiceBean.getDeviceId() + alarmVoiceBean.getChannelId() + alarmVoiceBean.getFileName(), "");
        // Resets the failed count before the new upload starts. uploadingNum was already set by
        // startShareAlarmVoice and keeps its guard closed until this share ends.
        failedNum = 0;
        // The bean stores the channel id as a string, so it is parsed to an int for the detail
        // request.
        AlarmVoiceRepository.INSTANCE.getAlarmVoiceDetail(alarmVoiceBean.getDeviceId(), Integer.parseInt(alarmVoiceBean.getChannelId()), alarmVoiceBean.getFileName())
                .subscribe(new Action1<ResponseData<AlarmVoiceBean>>() {
                    @Override
                    public void call(ResponseData<AlarmVoiceBean> responseData) {
                        if (responseData.getCode() != ResponseCode.SUCCESS || responseData.getData() == null
                                || TextUtils.isEmpty(responseData.getData().getFileData())) {
                            // No channel upload starts, so the guard is released.
                            initUploadNum();
                        }
                        // A non-success code that matches neither error check shows no toast,
                        // though the guard has already been released above.
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            if (responseData.getData() == null || TextUtils.isEmpty(responseData.getData().getFileData())) {
                                ToastUtilsB.show(R.string.voice_not_exist);
                            } else {
                                addVoice(alarmVoiceBean, responseData.getData().getFileData());
                            }
                        } else if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                            ToastUtilsB.show(ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                        } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                            ToastUtilsB.show(ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                        }
                    }
                });
    }

    /**
     * Clears both counters, which reopens the guard in startShareAlarmVoice.
     */
    private void initUploadNum() {
        failedNum = 0;
        uploadingNum = 0;
    }

    /**
     * Starts one upload per channel without waiting for earlier answers, and each answer updates
     * the counters and posts an event. For example, with channels A, B and C answering ok, fail,
     * ok, uploadingNum goes 2, 1, 0 and failedNum goes 0, 1, 1. Three events are posted, and the
     * success toast is not shown.
     */
    private void addVoice(final AlarmVoiceBean alarmVoiceBean, final String fileData) {
        final ArrayList<AlarmVoiceChannel> shareChannels = alarmVoiceBean.getShareChannels();
        // Sets the count again to the channel list size, the same value the starter set.
        uploadingNum = shareChannels.size();
        for (int i = 0; i < shareChannels.size(); i++) {
            final AlarmVoiceChannel channelBean = shareChannels.get(i);
            // Each channel receives the same file name, content and digest taken from the source
            // voice.
            AlarmVoiceRepository.INSTANCE.addVoice(channelBean.getDeviceId(),
                    channelBean.getChannelId(), alarmVoiceBean.getFileName(),
                    fileData, EncryptUtil.getSHA256StrHex(fileData)).subscribe(new Action1<ResponseData<Object>>() {
                        @Override
                        public void call(ResponseData<Object> responseData) {
                            if (responseData.getCode() == ResponseCode.SUCCESS) {
                                // Upload status 1 marks the channel as succeeded and 0 as failed,
                                // together with a failure reason.
                                channelBean.setUploadStatus(1);
                            } else {
                                failedNum++;
                                // The bean carries the running counts so listeners of the upload
                                // event can show progress per channel.
                                alarmVoiceBean.setFailedNum(failedNum);
                                channelBean.setUploadStatus(0);
                                channelBean.setFailedReason(getFailedReason(responseData));
                            }

                            // Reaching 0 here, after the last answer, reopens the share guard,
                            // while failedNum keeps its value until the next share resets it.
                            uploadingNum--;
                            alarmVoiceBean.setUploadingNum(uploadingNum);
                            onUploadFinish(alarmVoiceBean);
                        }
                    });
        }
    }

    /**
     * Prefers the alarm-voice message for the error code and falls back to the general message for
     * the numeric code when that one is empty.
     */
    private String getFailedReason(ResponseData<Object> responseData) {
        String errorMsg = AlarmVoiceErrorUtil.INSTANCE.getErrorMsg(responseData.getErrorCode());
        if (!TextUtils.isEmpty(errorMsg)) {
            return errorMsg;
        }
        return ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode());
    }

    /**
     * Posts "alarm_voice_upload_finish" on every channel answer, including partial progress. The
     * success toast appears only when no uploads remain and none failed.
     */
    private void onUploadFinish(AlarmVoiceBean alarmVoiceBean) {
        Timber.d("post  EventBus %d", System.currentTimeMillis());
        if (alarmVoiceBean.getUploadingNum() == 0 && alarmVoiceBean.getFailedNum() == 0) {
            ToastUtilsB.show(R.string.voice_sharing_succeeded);
        }
        LiveEventBus.get("alarm_voice_upload_finish").post(alarmVoiceBean);
    }

}
