/*
 * Loads the full device list through FrequencyRepository, keeps the candidates for selection and
 * publishes a search-filtered copy through LiveData. On success, queryAllDeviceList keeps
 * non-shared NVR and DVR devices, plus other non-shared devices with the given intelligent
 * capability when mNeedFilter is false, stores them in mAllDeviceResult, then runs an empty
 * search. Every search rebuilds mTempResult from that list and leaves out the device whose id
 * equals mSelectedDeviceId, so setNeedFilter counts only for responses filtered after it and
 * setSelectedDeviceId only for later searches. The class also passes through the target-identify
 * calls and an enterprise device list request whose responses go to their own LiveData.
 */
package com.huawei.hilink.holosens.ui.devices.frequency.device;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.frequency.FrequencyRepository;
import com.huawei.hilink.holosens.ui.devices.list.data.model.AllDeviceBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.GetTargetsAuthVo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.SetTargetsAuthRet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * 设备选择Viewmodel
 *
 */
public class SelectDeviceViewModel extends BaseViewModel implements Serializable {
    private FrequencyRepository mFrequencyRepository;

    /**
     * Candidate list from the last successful query. It has no value before that, and search then
     * treats it as having no devices.
     */
    private MutableLiveData<List<DeviceBean>> mAllDeviceResult = new MutableLiveData<>();

    /**
     * Always set to the same mTempResult list object, so a list an observer holds changes when the
     * next search runs.
     */
    private MutableLiveData<List<DeviceBean>> mSearchResult = new MutableLiveData<>();

    /**
     * Working buffer, cleared at the start of every search and refilled in place.
     */
    private List<DeviceBean> mTempResult = new ArrayList<>();

    /**
     * Never null, because the constructor and setSelectedDeviceId store an empty string in place
     * of null, so equals can be called on it directly.
     */
    private String mSelectedDeviceId;

    /**
     * When true, only NVR and DVR devices pass filterDevices.
     */
    private boolean mNeedFilter;

    public SelectDeviceViewModel(FrequencyRepository frequencyRepository) {
        mFrequencyRepository = frequencyRepository;
        mSelectedDeviceId = "";
    }

    /**
     * 查询设备数据
     *
     * @param requestParam 请求参数
     * @param channelIntelligent 智能算法
     */
    public void queryAllDeviceList(BaseRequestParam requestParam, String channelIntelligent) {
        // Only a success code is handled; any other code leaves both LiveData values unchanged.
        mFrequencyRepository.queryAllDevice(requestParam).subscribe(new Action1<ResponseData<AllDeviceBean>>() {
            @Override
            public void call(ResponseData<AllDeviceBean> allDeviceBeanResponseData) {
                // 4000表示请求成功
                if (allDeviceBeanResponseData.getCode() == ResponseCode.SUCCESS) {
                    // setValue is used here, so this callback must run on the main thread.
                    List<DeviceBean> deviceList = filterDevices(allDeviceBeanResponseData, channelIntelligent);
                    mAllDeviceResult.setValue(deviceList);
                    // Refreshes the shown list to every candidate except the selected device; a
                    // keyword already typed is not applied again.
                    search("");
                }
            }
        });
    }

    /**
     * 过滤设备列表
     *
     * @param allDeviceBeanResponseData 全量数据
     * @param channelIntelligent 智能过滤
     * @return 过滤后的设备列表
     */
    private List<DeviceBean> filterDevices(ResponseData<AllDeviceBean> allDeviceBeanResponseData,
        String channelIntelligent) {
        List<DeviceBean> deviceList = new ArrayList<>();
        // getData() is called without a null check, so a successful response must carry data.
        if (allDeviceBeanResponseData.getData().getDeviceList() != null
            && allDeviceBeanResponseData.getData().getDeviceList().size() > 0) {
            for (DeviceBean deviceBean : allDeviceBeanResponseData.getData().getDeviceList()) {
                // Shared devices are always dropped, and NVR and DVR devices are kept whatever
                // their capability. Example: a non-shared IPC with the capability is kept only
                // while mNeedFilter is false.
                if (!deviceBean.isSharedDevice()) {
                    if (DeviceType.isNvr(deviceBean.getDeviceType()) || DeviceType.isDvr(deviceBean.getDeviceType())) {
                        deviceList.add(deviceBean);
                        continue;
                    }
                    if (!mNeedFilter) {
                        if (deviceBean.hasIntelligent(channelIntelligent)) {
                            deviceList.add(deviceBean);
                        }
                    }
                }
            }
        }
        return deviceList;
    }

    /**
     * 根据过滤条件筛选设备
     *
     * @param filterString 过滤条件
     */
    public void search(String filterString) {
        // Clearing the buffer also empties the list that observers received from the last search.
        if (!mTempResult.isEmpty()) {
            mTempResult.clear();
        }
        // filterString must not be null once a query result exists, because equals is called on it
        // below.
        if (mAllDeviceResult == null || mAllDeviceResult.getValue() == null) {
            mSearchResult.setValue(mTempResult);
            return;
        }
        // 如果为空就显示全部设备
        if (filterString.equals("")) {
            filterSelectedDevice();
            return;
        }

        // 统一大小写
        filterString = filterString.toLowerCase(Locale.ROOT);
        // Each device is tested by name, then id, then model, and the first match adds it, so it
        // appears only once. Example: with filter "ab", name "Lab" and model "AB1", it is added
        // once, through the name. All three fields must be non-null because toLowerCase is called
        // on them.
        for (int i = 0; i < mAllDeviceResult.getValue().size(); i++) {
            // 跟已经选过的设备id相同，说明已选定，直接剔除，不需要刷新到界面
            String currentDeviceId = mAllDeviceResult.getValue().get(i).getDeviceId();
            if (mSelectedDeviceId.equals(currentDeviceId)) {
                Timber.d("Selected already, no need to show.");
            } else if (mAllDeviceResult.getValue().get(i).getDeviceName().toLowerCase().contains(filterString)) {
                mTempResult.add(mAllDeviceResult.getValue().get(i));
            } else if (mAllDeviceResult.getValue().get(i).getDeviceId().toLowerCase().contains(filterString)) {
                mTempResult.add(mAllDeviceResult.getValue().get(i));
            } else if (mAllDeviceResult.getValue().get(i).getModel().toLowerCase().contains(filterString)) {
                mTempResult.add(mAllDeviceResult.getValue().get(i));
            } else {
                Timber.d("Unexpected search type");
            }
        }
        mSearchResult.setValue(mTempResult);
    }

    /**
     * 过滤掉已经选择过的设备
     */
    private void filterSelectedDevice() {
        // Applies the same exclusion as search without any text matching, and relies on search
        // having already cleared mTempResult.
        for (int i = 0; i < mAllDeviceResult.getValue().size(); i++) {
            // 跟已经选过的设备id相同，说明已选定，直接剔除，不需要刷新到界面
            String currentDeviceId = mAllDeviceResult.getValue().get(i).getDeviceId();
            if (!mSelectedDeviceId.equals(currentDeviceId)) {
                mTempResult.add(mAllDeviceResult.getValue().get(i));
            }
        }
        mSearchResult.setValue(mTempResult);
    }

    /**
     * 获取LiveData结果
     *
     * @return LiveData结果
     */
    public MutableLiveData<List<DeviceBean>> getDeviceResult() {
        // Observers get the filtered list, which is the same mTempResult object on every update.
        return mSearchResult;
    }

    /**
     * 获取全量设备
     *
     * @return 全量设备结果
     */
    public MutableLiveData<List<DeviceBean>> getAllDeviceList() {
        // Unfiltered candidate list, which still includes the selected device.
        return mAllDeviceResult;
    }

    public void setSelectedDeviceId(String selectedDeviceId) {
        this.mSelectedDeviceId = (selectedDeviceId == null ? "" : selectedDeviceId);
    }

    public void setNeedFilter(boolean needFilter) {
        this.mNeedFilter = needFilter;
    }

    /**
     * 根据设备id获取目标集合
     *
     * @param deviceId 设备唯一标识
     * @param identifyType 目标类型
     * @return 目标集合
     */
    public Observable<ResponseData<GetTargetsAuthVo>> getTargetIdentifyProtocol(String deviceId, String identifyType) {
        // Holds no state for this call and returns the repository's Observable for the caller to
        // subscribe to.
        return mFrequencyRepository.getTargetIdentifyProtocol(deviceId, identifyType);
    }

    /**
     * 设置目标集合
     *
     * @param deviceId 设备唯一id
     * @param identifyType 目标类型
     * @param set 集合成员
     * @return 设置结果
     */
    public Observable<ResponseData<SetTargetsAuthRet>> setTargetIdentifyProtocol(String deviceId, String identifyType,
        List<String> set) {
        return mFrequencyRepository.setTargetIdentifyProtocol(deviceId, identifyType, set);
    }

    /**
     * 获取设备列表
     * @param params 请求参数
     */
    public void requestDeviceList(Map<String, Object> params, boolean isOneKey) {
        // Unlike queryAllDeviceList, every response is forwarded whatever its code, and postValue
        // lets this callback run off the main thread.
        mFrequencyRepository.requestEnterpriseDeviceList(params, isOneKey).subscribe(new Action1<ResponseData<DeviceListBean>>() {
            @Override
            public void call(ResponseData<DeviceListBean> data) {
                mDeviceListResult.postValue(data);
            }
        });
    }

    /**
     * Declared after requestDeviceList uses it, but field initializers run during construction, so
     * it exists before any method call.
     */
    private final MutableLiveData<ResponseData<DeviceListBean>> mDeviceListResult = new MutableLiveData<>();

    public LiveData<ResponseData<DeviceListBean>> getDeviceListResult() {
        return mDeviceListResult;
    }
}
