/*
 * Builds ChatViewModel instances for ViewModelProvider, each wired to the shared
 * ChatRepository.INSTANCE; any other requested class is rejected with IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.home;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.home.data.ChatRepository;

public class ChatViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a request for a supertype of ChatViewModel; the cast to T
        // is unchecked.
        if (modelClass.isAssignableFrom(ChatViewModel.class)) {
            return (T) new ChatViewModel(ChatRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
