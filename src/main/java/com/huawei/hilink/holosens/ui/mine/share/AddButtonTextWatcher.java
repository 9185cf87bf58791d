/*
 * Keeps the add button next to the manual account field in step with that field.
 * ShareTargetActivity registers this watcher on mInputEdt, and each edit enables the button only
 * while the field has text.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.hilink.holosens.R;

class AddButtonTextWatcher implements TextWatcher {
    final ShareTargetActivity activity;

    AddButtonTextWatcher(ShareTargetActivity shareTargetActivity) {
        activity = shareTargetActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The colour is read back from the state just set, so empty text gives a disabled button
        // in the 40% black colour and any character gives the blue colour.
        activity.mAddBtn.setEnabled(s.length() > 0);
        int addBtnColorRes = activity.mAddBtn.isEnabled() ? R.color.blue_minor_btn : R.color.black_40;
        activity.mAddBtn.setTextColor(activity.getColor(addBtnColorRes));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
