/*
 * Creates ShareDetailViewModel instances bound to the single ShareDetailRepository for
 * ViewModelProvider.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * 共享详情界面viewModel的简单工厂
 */
public class ShareDetailViewModelFactory implements ViewModelProvider.Factory {
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Accepts ShareDetailViewModel or any of its supertypes, such as ViewModel itself; any
        // other class throws.
        if (!(modelClass.isAssignableFrom(ShareDetailViewModel.class))) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        return (T) new ShareDetailViewModel(ShareDetailRepository.INSTANCE);
    }
}
