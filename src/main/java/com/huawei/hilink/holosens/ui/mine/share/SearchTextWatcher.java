/*
 * Live search for the target page. Each change to the search field is stored in the activity's
 * keyword and passed to the view model's search. It then posts a SearchRefreshRunnable to the
 * list, so the selection reset and refresh run later on the UI thread.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final ShareTargetActivity activity;

    SearchTextWatcher(ShareTargetActivity shareTargetActivity) {
        activity = shareTargetActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence str, int start, int before, int count) {
        activity.keyword = str.toString();
        activity.shareTargetVM.search(activity.keyword);
        activity.rvShareTarget.post(new SearchRefreshRunnable(this));
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
