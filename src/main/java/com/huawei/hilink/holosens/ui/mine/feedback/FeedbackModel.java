/*
 * Exposes two feedback operations to the UI as LiveData. Each action method subscribes to a
 * FeedbackRepository Observable and posts every emitted ResponseData into its own MutableLiveData,
 * and observers read that through the matching getter. postValue lets results arrive on any thread
 * and still reach main-thread observers.
 */
package com.huawei.hilink.holosens.ui.mine.feedback;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.feedback.data.FeedbackRepository;
import com.huawei.hilink.holosens.ui.mine.feedback.data.model.FeedbackInfo;
import com.huawei.hilink.holosens.ui.mine.feedback.data.model.FeedbackResult;

import rx.functions.Action1;

/**
 * feedback model
 *
 */
public class FeedbackModel extends BaseViewModel {
    private final MutableLiveData<ResponseData<FeedbackResult>> liveData = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<Object>> collectLog = new MutableLiveData<>();
    private final FeedbackRepository repository;

    /**
     * Package-private, so code outside this package gets an instance through FeedbackModelFactory,
     * which supplies the shared repository singleton.
     */
    FeedbackModel(FeedbackRepository repository) {
        this.repository = repository;
    }

    /**
     * get feedback result
     *
     * @return LiveData
     */
    public LiveData<ResponseData<FeedbackResult>> feedbackResult() {
        return liveData;
    }

    public LiveData<ResponseData<Object>> collectDeviceLogResult() {
        return collectLog;
    }

    /**
     * feedback
     */
    public void feedback(FeedbackInfo feedbackInfo) {
        repository.feedback(feedbackInfo).subscribe(new Action1<ResponseData<FeedbackResult>>() {
            @Override
            public void call(ResponseData<FeedbackResult> responseData) {
                liveData.postValue(responseData);
            }
        });
    }

    public void collectDeviceLog(String deviceId, String startTime, String endTime) {
        // The start and end times go into the repository's second and third parameters, in that
        // order.
        repository.collectDeviceLog(deviceId, startTime, endTime).subscribe(collectLog::postValue);
    }
}
