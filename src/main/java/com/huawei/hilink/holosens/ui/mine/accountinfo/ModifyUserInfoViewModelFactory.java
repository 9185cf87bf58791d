/*
 * Supplies ModifyUserInfoViewModel to ViewModelProvider with the shared
 * ModifyUserInfoRepository.INSTANCE, and throws IllegalArgumentException for any other requested
 * class.
 */
package com.huawei.hilink.holosens.ui.mine.accountinfo;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.ui.mine.accountinfo.data.ModifyUserInfoRepository;

public class ModifyUserInfoViewModelFactory extends BaseViewModel implements ViewModelProvider.Factory {

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The provider calls this only when it has no instance stored for the owner, then keeps
        // the one returned.
        if (modelClass.isAssignableFrom(ModifyUserInfoViewModel.class)) {
            return (T) new ModifyUserInfoViewModel(ModifyUserInfoRepository.INSTANCE);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
