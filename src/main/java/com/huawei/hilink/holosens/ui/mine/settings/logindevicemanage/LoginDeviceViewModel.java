package com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage.data.LoginDeviceRepository;
import com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage.data.model.LoginDeviceBean;

import java.util.List;

/**
 * 设备管理
 */
public class LoginDeviceViewModel extends BaseViewModel {
    /**
     * Each request type has its own LiveData, so the activity tells list, rename and delete
     * results apart.
     */
    private final LoginDeviceRepository mLoginRepo;
    private final MutableLiveData<ResponseData<List<LoginDeviceBean>>> loginDeviceData = new MutableLiveData<>();

    private MutableLiveData<ResponseData<Object>> modifyClientName = new MutableLiveData<>();
    private MutableLiveData<ResponseData<Object>> deleteClient = new MutableLiveData<>();

    /**
     * Package-private; instances are meant to come from LoginDeviceViewModelFactory.
     */
    LoginDeviceViewModel(LoginDeviceRepository loginRepository) {
        this.mLoginRepo = loginRepository;
    }

    /**
     * 获取登录设备列表响应
     * Get login device list response.
     *
     * @return 登录设备列表响应
     */
    public LiveData<ResponseData<List<LoginDeviceBean>>> loginDeviceResult() {
        return loginDeviceData;
    }

    /**
     * 获取登录设备名称修改结果
     *
     * @return 登录设备名称修改结果
     */
    public LiveData<ResponseData<Object>> getModifyClientNameResponse() {
        return modifyClientName;
    }

    /**
     * 获取登录设备删除结果
     *
     * @return 登录设备删除结果
     */
    public LiveData<ResponseData<Object>> getDeleteClientResponse() {
        return deleteClient;
    }

    /**
     * 获取登录设备列表
     * Get login device list.
     * @param userId 用户id User id
     */
    public void getLoginDeviceList(String userId) {
        // postValue lets the repository deliver on any thread. Several posts before the main
        // thread runs keep only the last value. The subscription is not stored, so it is not
        // cancelled when the ViewModel is cleared.
        mLoginRepo.getLoginDeviceList(userId).subscribe(loginDeviceData::postValue);
    }

    /**
     * 修改登录设备名称
     *
     * @param clientName 登录设备名称 Login device name
     * @param clientId   登录设备id Login device id
     */
    public void modifyClientName(String clientName, String clientId) {
        mLoginRepo.modifyClientName(clientName, clientId).subscribe(data -> modifyClientName.postValue(data));
    }

    /**
     * 删除登录设备
     *
     * @param clientId 登录设备id Login device id
     */
    public void deleteClient(String clientId) {
        mLoginRepo.deleteClient(clientId).subscribe(data -> deleteClient.postValue(data));
    }
}
