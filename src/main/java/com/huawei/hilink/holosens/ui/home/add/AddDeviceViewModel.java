/*
 * Keeps the results of three device-add requests as observable values for the add-device screen.
 * Each request method calls the shared repository, subscribes to the returned Observable and
 * pushes the response into a LiveData, which the screen reads through the getter methods. Personal
 * and enterprise adds publish to the same LiveData, so its observer sees whichever response
 * arrived last. The third request publishes SIP info to a separate LiveData.
 */
package com.huawei.hilink.holosens.ui.home.add;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.ap.data.model.AddDeviceBean;
import com.huawei.hilink.holosens.ui.home.add.data.AddDeviceRepository;
import com.huawei.hilink.holosens.ui.home.data.model.SIPInfoBean;

import java.util.Map;

import rx.functions.Action1;

public class AddDeviceViewModel extends BaseViewModel {
    private AddDeviceRepository mAddDeviceRepository;
    private MutableLiveData<ResponseData<Map<String, Object>>> mBeanMutableData = new MutableLiveData<>();
    /**
     * Written by both personalAddHoloDevice and enterpriseAddHoloDevice; a later response replaces
     * an earlier one.
     */
    private MutableLiveData<ResponseData<AddDeviceBean>> mPersonalAddDeviceResult = new MutableLiveData<>();
    private MutableLiveData<ResponseData<SIPInfoBean>> mGuobiaoData = new MutableLiveData<>();

    /**
     * Package-private; AddDeviceViewModelFactory supplies the single AddDeviceRepository instance.
     */
    AddDeviceViewModel(AddDeviceRepository addDeviceRepository) {
        this.mAddDeviceRepository = addDeviceRepository;
    }

    /**
     * 个人添加
     */
    public void personalAddHoloDevice(String deviceId, String verificationCode, String payload) {
        mAddDeviceRepository.personalAddHoloDevice(deviceId, verificationCode, payload)
                .subscribe(new Action1<ResponseData<AddDeviceBean>>() {

                    @Override
                    public void call(ResponseData<AddDeviceBean> data) {
                        // LiveData.setValue must run on the main thread, and no scheduler is
                        // chosen here, so this depends on the Observable delivering there.
                        mPersonalAddDeviceResult.setValue(data);
                    }
                });
    }

    public LiveData<ResponseData<Map<String, Object>>> getHoloDeviceInfo() {
        return mBeanMutableData;
    }

    /**
     * 企业添加
     *
     * @param deviceId         设备ID
     * @param verificationCode 验证码
     * @param canvasId         画布ID
     * @param payload          透传数据
     */
    public void enterpriseAddHoloDevice(final String deviceId, final String verificationCode,
                                        final String canvasId, final String payload) {
        mAddDeviceRepository.enterpriseAddHoloDevice(deviceId, verificationCode, canvasId, payload)
                .subscribe(new Action1<ResponseData<AddDeviceBean>>() {

                    @Override
                    public void call(ResponseData<AddDeviceBean> data) {
                        // Goes to the same LiveData as the personal add, so one observer of
                        // getPersonalAddDeviceResult handles both kinds of add.
                        mPersonalAddDeviceResult.setValue(data);
                    }
                });
    }

    public void addGuoBiaoDev(final String deviceId, final String verificationCode,
                              final String gbGroupId, final String payload, String deviceMac) {
        mAddDeviceRepository.addGuoBiaoDevice(deviceId, verificationCode, gbGroupId, payload, deviceMac)
                .subscribe(new Action1<ResponseData<SIPInfoBean>>() {
                    @Override
                    public void call(ResponseData<SIPInfoBean> sipInfoBeanResponseData) {
                        // Only this method feeds mGuobiaoData; the response carries SIP info
                        // rather than an AddDeviceBean.
                        mGuobiaoData.setValue(sipInfoBeanResponseData);
                    }
                });
    }

    public LiveData<ResponseData<SIPInfoBean>> getGuobiaoDeviceInfo() {
        return mGuobiaoData;
    }

    public LiveData<ResponseData<AddDeviceBean>> getPersonalAddDeviceResult() {
        return mPersonalAddDeviceResult;
    }
}
