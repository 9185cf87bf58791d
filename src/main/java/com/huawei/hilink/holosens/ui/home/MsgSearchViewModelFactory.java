/*
 * Builds MsgSearchViewModel for ViewModelProvider with the shared ChatRepository instance. Any
 * unrelated class raises IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.home;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.home.data.ChatRepository;

public class MsgSearchViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes, such as ViewModel itself.
        if (modelClass.isAssignableFrom(MsgSearchViewModel.class)) {
            return (T) new MsgSearchViewModel(ChatRepository.INSTANCE);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
