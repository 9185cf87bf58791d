/*
 * Creates LoginViewModel instances bound to LoginRepository.INSTANCE for ViewModelProvider. Any
 * class that LoginViewModel is not assignable to is rejected with an IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.login;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.login.data.LoginRepository;

public class LoginViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return (T) new LoginViewModel(LoginRepository.INSTANCE);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
