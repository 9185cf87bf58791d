/*
 * Enables the activity's save button only while the nickname field has text. The activity attaches
 * it to its EditText, and it sets the activity's package-visible mSaveTv directly.
 */
package com.huawei.hilink.holosens.ui.mine.accountinfo.username;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 功能描述： 昵称编辑框监听器
 */
class NicknameTextWatcher implements TextWatcher {
    final ModifyUsernameActivity activity;

    NicknameTextWatcher(ModifyUsernameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Deleting the last character leaves an empty Editable, which disables saving.
        activity.mSaveTv.setEnabled(!TextUtils.isEmpty(editable));
    }
}
