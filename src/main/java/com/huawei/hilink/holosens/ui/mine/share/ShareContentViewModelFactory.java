/*
 * Creates ShareContentViewModel on the shared ShareContentRepository.INSTANCE, which lets
 * ViewModelProvider supply the constructor argument.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.mine.share.data.ShareContentRepository;

public class ShareContentViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        // This accepts any class ShareContentViewModel can be assigned to, including ViewModel
        // itself.
        if (cls.isAssignableFrom(ShareContentViewModel.class)) {
            return (T) new ShareContentViewModel(ShareContentRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
