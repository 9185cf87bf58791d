/*
 * Loads and submits alarm subscription settings through the repository, and posts each result to
 * LiveData for the screen to observe. submit passes the selected channels and the subscribe and
 * unsubscribe type lists on, then posts the raw response to mSubmitResp. requestData turns the
 * server's per-type states into one SelectableAlarmTypeBean per known alarm type from
 * AlarmTypeSource. It drops excluded types, moves the offline types to the front and posts the
 * list to mRequestResp. Neither method keeps its subscription, so results arrive only through the
 * two LiveData fields.
 */
package com.huawei.hilink.holosens.ui.home.subscription;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.common.AlarmTypeSource;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.group.data.model.ChannelItem;
import com.huawei.hilink.holosens.ui.home.live.bean.AlarmTypeBean;
import com.huawei.hilink.holosens.ui.home.subscription.data.AlarmSubscriptionRepository;
import com.huawei.hilink.holosens.ui.home.subscription.data.model.AlarmSubscriptionBean;
import com.huawei.hilink.holosens.ui.home.subscription.data.model.AlarmSubscriptionResp;
import com.huawei.hilink.holosens.ui.home.subscription.data.model.SelectableAlarmTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class AlarmSubscriptionViewModel extends BaseViewModel {
    /**
     * Holds the latest submit outcome, posted once per submit call.
     */
    private MutableLiveData<ResponseData> mSubmitResp = new MutableLiveData<>();
    private MutableLiveData<ResponseData<List<SelectableAlarmTypeBean>>> mRequestResp = new MutableLiveData<>();
    private AlarmSubscriptionRepository mRepo;

    /**
     * Package-private, so instances come from AlarmSubscriptionViewModelFactory, which passes in
     * the shared repository.
     */
    AlarmSubscriptionViewModel(AlarmSubscriptionRepository repo) {
        mRepo = repo;
    }

    public MutableLiveData<ResponseData> getmSubmitResp() {
        return mSubmitResp;
    }

    public MutableLiveData<ResponseData<List<SelectableAlarmTypeBean>>> getmRequestResp() {
        return mRequestResp;
    }

    /**
     * The lists hold alarm type strings. The response is posted unchanged, so observers read its
     * code and data from ResponseData themselves.
     */
    public void submit(List<ChannelItem> selChannelList, List<String> subList, List<String> unSubList) {
        mRepo.submit(selChannelList, subList, unSubList).subscribe(new Action1<ResponseData>() {
            @Override
            public void call(ResponseData responseData) {
                mSubmitResp.postValue(responseData);
            }
        });
    }

    public void requestData(String deviceSN, String channelNum) {
        mRepo.request(deviceSN, channelNum).flatMap(new Func1<ResponseData<AlarmSubscriptionResp>,
            Observable<ResponseData<List<SelectableAlarmTypeBean>>>>() {
            @Override
            public Observable<ResponseData<List<SelectableAlarmTypeBean>>> call(
                ResponseData<AlarmSubscriptionResp> alarmList) {
                // Code and error code are copied on every path. Data is filled only when the
                // request succeeded with a non-empty alarm list; otherwise observers get null
                // data.
                ResponseData<List<SelectableAlarmTypeBean>> response = new ResponseData<List<SelectableAlarmTypeBean>>();
                response.setCode(alarmList.getCode());
                response.setErrorCode(alarmList.getErrorCode());
                if (alarmList.getCode() == ResponseCode.SUCCESS && alarmList.getData() != null
                    && alarmList.getData().getmAlarms() != null && !alarmList.getData().getmAlarms().isEmpty()) {
                    List<SelectableAlarmTypeBean> result = new ArrayList<>();
                    List<AlarmSubscriptionBean> alarms = alarmList.getData().getmAlarms();
                    // Maps each alarm type to its reported state; if the server repeats a type,
                    // the later entry wins.
                    Map<String, String> map = new HashMap<>();
                    Set<String> unWantedSet = getUnwantedAlarmTypeSet();
                    for (AlarmSubscriptionBean bean : alarms) {
                        map.put(bean.getmType(), bean.getmState());
                    }
                    // Output order and membership follow the local AlarmTypeSource list, not the
                    // server list, so server types absent from it are dropped.
                    for (AlarmTypeBean bean : AlarmTypeSource.INSTANCE.getAlarmTypeList()) {
                        if (unWantedSet.contains(bean.getAlarmType())) {
                            continue;
                        }
                        String state = map.get(bean.getAlarmType());
                        // Types the server did not report get a default: "NONE" when both deviceSN
                        // and channelNum are null, otherwise "ALL". For example, requestData(null,
                        // null) with one reported type yields that type's state and "NONE" for
                        // every other type.
                        if (state == null) {
                            state = deviceSN == null && channelNum == null
                                ? "NONE"
                                : "ALL";
                        }
                        result.add(new SelectableAlarmTypeBean(bean, state));
                    }
                    // Matching ignores case. A device_offline entry found here is moved to index 0
                    // and a channel_offline entry to index 1, and the entries between shift down.
                    for (int i = 0; i < result.size(); i++) {
                        if ("device_offline".equalsIgnoreCase(result.get(i).getAlarmType())) {
                            SelectableAlarmTypeBean temp = result.remove(i);
                            result.add(0, temp);
                        }
                        if ("channel_offline".equalsIgnoreCase(result.get(i).getAlarmType())) {
                            SelectableAlarmTypeBean temp = result.remove(i);
                            result.add(1, temp);
                        }
                    }
                    response.setData(result);
                }
                return Observable.just(response);
            }
        }).subscribe(new Action1<ResponseData<List<SelectableAlarmTypeBean>>>() {
            @Override
            public void call(ResponseData<List<SelectableAlarmTypeBean>> response) {
                mRequestResp.postValue(response);
            }
        });
    }

    /**
     * Built fresh on each call; types in this set never appear in the list that requestData posts.
     */
    private Set<String> getUnwantedAlarmTypeSet() {
        Set<String> unwantedSet = new HashSet<>();
        unwantedSet.add("perimeter_alarm");
        unwantedSet.add("unknown");
        unwantedSet.add("electric_bicycle_alarm");
        return unwantedSet;
    }
}
