/*
 * Connects the display-alarm settings screen to its repository. Each request method subscribes to
 * the repository's Observable and pushes the single emitted value into a private MutableLiveData.
 * The screen observes that value through the matching getter. The Observables emit once and
 * complete, so no subscription is stored or disposed.
 */
package com.huawei.hilink.holosens.ui.group.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.group.data.model.ConversationBean;

import java.util.List;

import rx.functions.Action1;

/**
 * 显示告警设置页面ViewModel
 */
public class GroupDisplayAlarmSettingViewModel extends BaseViewModel {

    private final GroupDisplayAlarmSettingRepository mGroupDisplayAlarmSettingRepository;

    /**
     * Each operation has its own LiveData, so observers can tell which operation finished.
     */
    private final MutableLiveData<ResponseData<Object>> displayAlarmBatchCloseResp = new MutableLiveData<>();

    private final MutableLiveData<ResponseData<Object>> displayAlarmBatchOpenResp = new MutableLiveData<>();

    private final MutableLiveData<ConversationBean> conversationBean = new MutableLiveData<>();

    /**
     * Package-private, so instances come from GroupDisplayAlarmSettingViewModelFactory in this
     * package.
     */
    GroupDisplayAlarmSettingViewModel(GroupDisplayAlarmSettingRepository groupDetailRepository) {
        mGroupDisplayAlarmSettingRepository = groupDetailRepository;
    }

    public LiveData<ResponseData<Object>> getDisplayAlarmBatchCloseResp() {
        return displayAlarmBatchCloseResp;
    }

    /**
     * 批量关闭显示告警
     *
     * @param deviceIds 设备id列表
     */
    public void requestDisplayAlarmBatchClose(List<String> deviceIds) {
        // Only an onNext action is given, so under RxJava 1 an error from the Observable would
        // surface as OnErrorNotImplementedException.
        mGroupDisplayAlarmSettingRepository
                .requestDisplayAlarmBatchClose(deviceIds)
                .subscribe(new Action1<ResponseData<Object>>() {
                    @Override
                    public void call(ResponseData<Object> responseData) {
                        // setValue must run on the main thread. The Observable emits
                        // synchronously, so this method must be called from the main thread.
                        GroupDisplayAlarmSettingViewModel.this.displayAlarmBatchCloseResp.setValue(responseData);
                    }
                });
    }

    /**
     * Returns the mutable type, so callers can also write to this value.
     */
    public MutableLiveData<ResponseData<Object>> getDisplayAlarmBatchOpenResp() {
        return displayAlarmBatchOpenResp;
    }

    /**
     * 批量打开显示告警
     *
     * @param deviceIds 设备id列表
     */
    public void requestDisplayAlarmBatchOpen(List<String> deviceIds) {
        mGroupDisplayAlarmSettingRepository
                .requestDisplayAlarmBatchOpen(deviceIds)
                .subscribe(new Action1<ResponseData<Object>>() {
                    @Override
                    public void call(ResponseData<Object> responseData) {
                        // postValue works from any thread and delivers on the main thread later.
                        // If two values are posted before dispatch, only the last one reaches
                        // observers.
                        GroupDisplayAlarmSettingViewModel.this.displayAlarmBatchOpenResp.postValue(responseData);
                    }
                });
    }

    public LiveData<ConversationBean> getConversationBeanFromLocalDb() {
        return conversationBean;
    }

    /**
     * 从本地数据库中获取会话实体类
     *
     * @param conversationId   会话id
     * @param conversationType 会话类型
     */
    public void requestConversationBeanFromLocalDb(String conversationId, int conversationType) {
        mGroupDisplayAlarmSettingRepository
                .requestConversationBeanFromLocalDb(conversationId, conversationType)
                .subscribe(new Action1<ConversationBean>() {
                    @Override
                    public void call(ConversationBean bean) {
                        // Uses setValue with the same main-thread requirement as the batch close.
                        GroupDisplayAlarmSettingViewModel.this.conversationBean.setValue(bean);
                    }
                });
    }
}
