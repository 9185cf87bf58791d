/*
 * Builds ShareManagerViewModel for ViewModelProvider on the shared ShareManagerRepository.INSTANCE
 * and rejects any other class.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.mine.share.data.ShareManagerRepository;

/**
 * 分享管理视图模型工厂
 */
public class ShareManagerViewModelFactory implements ViewModelProvider.Factory {
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts requests for a supertype, such as ViewModel itself.
        if (modelClass.isAssignableFrom(ShareManagerViewModel.class)) {
            return (T) new ShareManagerViewModel(ShareManagerRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
