/*
 * Supplies the attendance record view model to ViewModelProvider and wires it to the shared
 * repository singleton.
 */
package com.huawei.hilink.holosens.ui.devices.attendance;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class AttendanceViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also matches a request for a supertype such as ViewModel, and any other
        // class ends in IllegalArgumentException.
        if (modelClass.isAssignableFrom(AttendanceRecordViewModel.class)) {
            return (T) new AttendanceRecordViewModel(AttendanceRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
