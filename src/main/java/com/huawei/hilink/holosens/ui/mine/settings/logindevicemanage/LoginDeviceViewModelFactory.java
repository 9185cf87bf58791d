/*
 * Builds LoginDeviceViewModel for ViewModelProvider and wires it to the shared
 * LoginDeviceRepository.INSTANCE.
 */
package com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage.data.LoginDeviceRepository;

/**
 * 登录设备管理主页面的ViewModel工厂类
 */
public class LoginDeviceViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Also accepts supertypes, so asking for ViewModel.class yields a LoginDeviceViewModel;
        // any unrelated class throws.
        if (modelClass.isAssignableFrom(LoginDeviceViewModel.class)) {
            return (T) new LoginDeviceViewModel(LoginDeviceRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
