/*
 * Base fragment for device lists. It shows a loading view while modules load and locks the top bar
 * search and add buttons meanwhile, swapping in their disabled icons. Subclasses register the
 * buttons with setTopBarBtn and report through isListInitComplete when the list is ready.
 */
package com.huawei.hilink.holosens.ui.devices;

import android.widget.ImageView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseFragment;
import com.huawei.hilink.holosens.ui.widget.LoadingProgressView;

public abstract class DeviceBaseFragment extends BaseFragment {
    protected LoadingProgressView loadingProgressView;
    private static final int HIDE_PROGRESS_DELAY = 200;

    private ImageView mSearchBtn;
    private ImageView mAddBtn;

    /**
     * Does nothing if there is no loading view. The button changes happen only when both buttons
     * are registered.
     */
    protected void showLoading(boolean isShow) {
        if (loadingProgressView == null) {
            return;
        }
        if (isShow) {
            disableBtn();
            loadingProgressView.show();
        } else {
            enableBtn();
            loadingProgressView.hide();
        }
    }

    protected void setTopBarBtn(ImageView searchbtn, ImageView addbtn) {
        mSearchBtn = searchbtn;
        mAddBtn = addbtn;
    }

    private void enableBtn() {
        if (mSearchBtn == null || mAddBtn == null) {
            return;
        }
        mSearchBtn.setEnabled(true);
        mSearchBtn.setImageResource(R.mipmap.icon_search);
        mAddBtn.setEnabled(true);
        mAddBtn.setImageResource(R.mipmap.icon_add);
    }

    private void disableBtn() {
        if (mSearchBtn == null || mAddBtn == null) {
            return;
        }
        mSearchBtn.setEnabled(false);
        mSearchBtn.setImageResource(R.mipmap.icon_search_disable);
        mAddBtn.setEnabled(false);
        mAddBtn.setImageResource(R.mipmap.icon_add_disable);
    }

    /**
     * Progress is a percentage with fractions truncated: 3 of 4 modules gives 75, and 2 of 3 gives
     * 66. When every module is done, or there are none, the loading view is hidden 200 ms later on
     * the handler. The whole update is skipped once the list is complete.
     */
    protected void refreshLoadingProgress(final int totalModuleCount, int currentProgress) {
        if (!isListInitComplete() && loadingProgressView != null) {
            if (totalModuleCount > 0) {
                loadingProgressView.setProgress((int) (currentProgress * 100f / totalModuleCount));
            }

            if (totalModuleCount == 0 || currentProgress == totalModuleCount) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading(false);
                    }
                }, HIDE_PROGRESS_DELAY);
            }
        }
    }

    protected abstract boolean isListInitComplete();
}
