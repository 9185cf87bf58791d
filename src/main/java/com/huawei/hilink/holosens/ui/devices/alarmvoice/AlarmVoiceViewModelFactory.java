/*
 * Creates AlarmVoiceViewModel instances for ViewModelProvider and gives each one the repository's
 * shared INSTANCE.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.AlarmVoiceRepository;

public class AlarmVoiceViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(AlarmVoiceViewModel.class)) {
            // The unchecked cast holds because this branch runs only when the requested class is
            // AlarmVoiceViewModel or one of its supertypes.
            return (T) new AlarmVoiceViewModel(AlarmVoiceRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
