/*
 * Builds FeedbackModel for ViewModelProvider and wires in the FeedbackRepository singleton.
 * Because isAssignableFrom is called on the requested class, asking for FeedbackModel or any of
 * its supertypes succeeds, and any other class throws IllegalArgumentException.
 */
package com.huawei.hilink.holosens.ui.mine.feedback;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.ui.mine.feedback.data.FeedbackRepository;

/**
 * FeedbackModelFactory
 *
 */
public class FeedbackModelFactory implements ViewModelProvider.Factory {
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(FeedbackModel.class)) {
            return (T) new FeedbackModel(FeedbackRepository.INSTANCE);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
