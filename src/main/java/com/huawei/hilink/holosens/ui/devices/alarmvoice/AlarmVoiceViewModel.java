/*
 * Passes the screen's alarm voice and alarm light requests to the shared repository and hands each
 * answer back through its own LiveData. Each of the nine action methods subscribes to the
 * repository's observable and stores the emitted ResponseData in one dedicated MutableLiveData
 * field. The screen reads that field through the matching getter. The repository reference is the
 * only state the actions share, and no action depends on another having run first.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.AlarmVoiceRepository;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmConfig;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceBean;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceLightBean;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceListBean;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.TextToVoiceResult;

import rx.functions.Action1;

public class AlarmVoiceViewModel extends BaseViewModel {
    /**
     * Set once in the constructor and used by every action method; the factory passes in the
     * repository's shared INSTANCE.
     */
    private AlarmVoiceRepository repo;

    /**
     * Each LiveData keeps only the latest response for its action, so a second call overwrites the
     * first. An observer that becomes active later still receives that last value.
     */
    private MutableLiveData<ResponseData<AlarmVoiceListBean>> alarmVoiceListResult = new MutableLiveData<>();

    private MutableLiveData<ResponseData<AlarmVoiceBean>> alarmVoiceBeanResult = new MutableLiveData<>();

    private MutableLiveData<ResponseData<AlarmVoiceLightBean>> getAlarmVoiceConfigResult = new MutableLiveData<>();

    /**
     * The set, add and delete results use the raw ResponseData type, so observers of these fields
     * get no typed payload.
     */
    private MutableLiveData<ResponseData> setAlarmVoiceConfigResult = new MutableLiveData<>();

    private MutableLiveData<ResponseData<AlarmVoiceLightBean>> getAlarmLightConfigResult = new MutableLiveData<>();

    private MutableLiveData<ResponseData> setAlarmLightConfigResult = new MutableLiveData<>();

    private MutableLiveData<ResponseData> deleteVoiceResult = new MutableLiveData<>();

    private MutableLiveData<ResponseData> addVoiceResult = new MutableLiveData<>();

    private MutableLiveData<ResponseData<TextToVoiceResult>> textToVoiceResult = new MutableLiveData<>();

    public AlarmVoiceViewModel(AlarmVoiceRepository repo) {
        this.repo = repo;
    }

    public MutableLiveData<ResponseData<AlarmVoiceListBean>> getAlarmVoiceListResult() {
        return alarmVoiceListResult;
    }

    public MutableLiveData<ResponseData<AlarmVoiceBean>> getAlarmVoiceBeanResult() {
        return alarmVoiceBeanResult;
    }

    public MutableLiveData<ResponseData<TextToVoiceResult>> getTextToVoiceResult() {
        return textToVoiceResult;
    }

    public MutableLiveData<ResponseData<AlarmVoiceLightBean>> getAlarmVoiceConfigResult() {
        return getAlarmVoiceConfigResult;
    }

    public MutableLiveData<ResponseData<AlarmVoiceLightBean>> getAlarmLightConfigResult() {
        return getAlarmLightConfigResult;
    }

    public MutableLiveData<ResponseData> getSetAlarmVoiceConfigResult() {
        return setAlarmVoiceConfigResult;
    }

    public MutableLiveData<ResponseData> getSetAlarmLightConfigResult() {
        return setAlarmLightConfigResult;
    }

    public MutableLiveData<ResponseData> getAddVoiceResult() {
        return addVoiceResult;
    }

    public MutableLiveData<ResponseData> getDeleteVoiceResult() {
        return deleteVoiceResult;
    }

    /**
     * subscribe is given only an onNext action, so only emitted values reach the LiveData. In
     * RxJava 1, an error with no error action is raised as OnErrorNotImplementedException instead
     * of being posted here. setValue must run on the main thread, so the repository observable has
     * to emit there.
     */
    public void getAlarmVoiceList(String deviceId, int token) {
        repo.getAlarmVoiceList(deviceId, token).subscribe(new Action1<ResponseData<AlarmVoiceListBean>>() {
            @Override
            public void call(ResponseData<AlarmVoiceListBean> responseData) {
                // 通信成功
                alarmVoiceListResult.setValue(responseData);
            }
        });
    }


    /**
     * The result goes to alarmVoiceBeanResult, not alarmVoiceListResult, so loading one voice's
     * detail never replaces the loaded list.
     */
    public void getAlarmVoiceDetail(String deviceId, int mode, String voiceId) {
        repo.getAlarmVoiceDetail(deviceId, mode, voiceId).subscribe(new Action1<ResponseData<AlarmVoiceBean>>() {
            @Override
            public void call(ResponseData<AlarmVoiceBean> responseData) {
                // 通信成功
            alarmVoiceBeanResult.setValue(responseData);
            }
        });
    }

    /**
     * Voice and light configs share the AlarmVoiceLightBean type but are written to separate
     * LiveData fields. Both reads can therefore be in flight at once without one overwriting the
     * other.
     */
    public void getAlarmVoiceConfig(String deviceId, int channelId, String uuid) {
        repo.getAlarmVoiceConfig(deviceId, channelId, uuid).subscribe(new Action1<ResponseData<AlarmVoiceLightBean>>() {
            @Override
            public void call(ResponseData<AlarmVoiceLightBean> responseData) {
                // 通信成功
                getAlarmVoiceConfigResult.setValue(responseData);
            }
        });
    }

    public void getAlarmLightConfig(String deviceId, int channelId, String uuid) {
        repo.getAlarmLightConfig(deviceId, channelId, uuid).subscribe(new Action1<ResponseData<AlarmVoiceLightBean>>() {
            @Override
            public void call(ResponseData<AlarmVoiceLightBean> responseData) {
                // 通信成功
                getAlarmLightConfigResult.setValue(responseData);
            }
        });
    }

    public void setAlarmVoiceConfig(String deviceId, AlarmConfig config) {
        repo.setAlarmVoiceConfig(deviceId, config).subscribe(new Action1<ResponseData>() {
            @Override
            public void call(ResponseData responseData) {
                // 通信成功
                setAlarmVoiceConfigResult.setValue(responseData);
            }
        });
    }

    public void setAlarmLightConfig(String deviceId, AlarmConfig config) {
        repo.setAlarmLightConfig(deviceId, config).subscribe(new Action1<ResponseData>() {
            @Override
            public void call(ResponseData responseData) {
                // 通信成功
                setAlarmLightConfigResult.setValue(responseData);
            }
        });
    }

    /**
     * The int voiceId becomes its decimal string before the repository call; for example, 12 is
     * sent as "12". getAlarmVoiceDetail, by contrast, already takes the id as a String.
     */
    public void deleteVoice(String deviceId, int voiceId, String voiceName) {
        repo.deleteVoice(deviceId, String.valueOf(voiceId), voiceName).subscribe(new Action1<ResponseData>() {
            @Override
            public void call(ResponseData responseData) {
                // 通信成功
                deleteVoiceResult.setValue(responseData);
            }
        });
    }

    /**
     * All five strings are passed to the repository unchanged, with no null or empty check here.
     */
    public void addVoice(String deviceId, String voiceName, String path, String mds5, String md) {
        repo.addVoice(deviceId, voiceName, path, mds5, md).subscribe(new Action1<ResponseData>() {
            @Override
            public void call(ResponseData responseData) {
                // 通信成功
                addVoiceResult.setValue(responseData);
            }
        });
    }

    /**
     * A new conversion request replaces any earlier TextToVoiceResult held in textToVoiceResult.
     */
    public void textToVoice(String deviceId, String text) {
        repo.textToVoice(deviceId, text).subscribe(new Action1<ResponseData<TextToVoiceResult>>() {
            @Override
            public void call(ResponseData<TextToVoiceResult> responseData) {
                // 通信成功
                textToVoiceResult.setValue(responseData);
            }
        });

    }
}
