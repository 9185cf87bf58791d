/*
 * Runs the about page: it shows the installed version, opens the version info and web pages, and
 * checks for updates. On creation it asks the view model for the latest version without user
 * action. The version observer compares the server value with the installed code and either marks
 * the version row or, once the user has tapped that row, shows a toast or an update dialog.
 * Accepting the dialog requests a download path, and that observer deletes any older file of the
 * same name, opens a progress dialog and starts the checksum-verified download. Both observers
 * share mUpdateBean, which the version result must set before a download path arrives.
 */
package com.huawei.hilink.holosens.ui.mine.settings.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.common.Url;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.common.WebViewActivity;
import com.huawei.hilink.holosens.ui.mine.settings.about.data.model.AppVersionBean;
import com.huawei.hilink.holosens.ui.mine.settings.about.data.model.DownloadPathBean;
import com.huawei.hilink.holosens.ui.mine.settings.versioninfo.VersionInfoActivity;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.ui.widget.UpdateDialog;
import com.huawei.hilink.holosens.utils.APKVersionCodeUtils;
import com.huawei.hilink.holosens.utils.DownloadHelper;
import com.huawei.hilink.holosens.utils.ProgressDialog;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.io.File;
import java.util.Locale;

import timber.log.Timber;

/**
 * about page
 */
public class AboutActivity extends BaseActivity {
    /**
     * Version check row; its new-version mark is switched on when a newer version is found before
     * any tap.
     */
    private OptionItemView mOivNewVersion;
    /**
     * Becomes true on the first tap of the version row and is never reset, so every later result
     * answers with a toast or dialog instead of only the row mark.
     */
    private boolean mIsClicked;
    private AboutViewModel mAboutViewModel;
    private ProgressDialog mProgress;
    private UpdateDialog mDialog;
    /**
     * Latest version from the most recent successful check; the download observer reads its file
     * name and checksum again.
     */
    private AppVersionBean mUpdateBean;

    @Override
    @PageTrackPoint
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initTopBarView();
        initView();
        // Must run before getAppVersion, which calls through mAboutViewModel.
        initViewModel();
        registerErrorToast();
        getAppVersion();
    }

    private void initViewModel() {
        mAboutViewModel = new ViewModelProvider(this, new AboutViewModelFactory()).get(AboutViewModel.class);
        mAboutViewModel.appVersionResult().observe(this, new Observer<ResponseData<AppVersionBean>>() {
            @Override
            public void onChanged(ResponseData<AppVersionBean> response) {
                // A failed check is only reported when the user asked; the automatic check at
                // launch stays silent.
                if (response.isFailed()) {
                    showNoNewVersionToast();
                    return;
                }
                mUpdateBean = response.getData();
                // The installed code must be strictly lower: installed 105 against server 106 goes
                // on, while 106 against 106 counts as current.
                if (mUpdateBean == null || APKVersionCodeUtils.getVersionCode(mActivity) >= mUpdateBean.getVersionValue()) {
                    showNoNewVersionToast();
                    return;
                }
                if (mIsClicked) {
                    showDialog(mUpdateBean);
                } else {
                    mOivNewVersion.displayNewVersion(true);
                }
            }
        });
        mAboutViewModel.downloadPathResult().observe(this, new Observer<ResponseData<DownloadPathBean>>() {
            @Override
            public void onChanged(ResponseData<DownloadPathBean> response) {
                // Any other code, or a response without data, is ignored with no message to the
                // user.
                if (response.getCode() == ResponseCode.SUCCESS && response.getData() != null) {
                    // Any earlier file with the update's name is deleted before the new download
                    // starts.
                    removeOldFile(mUpdateBean.getFileName());
                    showProgress();
                    DownloadHelper downloadHelper = new DownloadHelper(mActivity, mUpdateBean.getChecksum(),
                            response.getData().getUrl(), new DownloadHelper.DownloadListener() {
                        @Override
                        public void onStart() {
                            Timber.d("onStart");
                        }

                        @Override
                        public void onProgress(long curLen, long totalLen) {
                            // Multiplying before dividing keeps integer precision: 3,000,000 of
                            // 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25, where dividing
                            // first would stay 0 until the end.
                            long progress = (curLen * 100) / totalLen;
                            Timber.d("progress >>>>%s", progress);
                            mProgress.updateProgress((int) progress);
                        }

                        @Override
                        public void onFinish(String path, long totalLen) {
                            // The progress dialog is closed on both finish and failure; the saved
                            // path is only logged here.
                            mProgress.dismiss();
                            Timber.d("onFinish >>>>%s", path);
                        }

                        @Override
                        public void onFailed() {
                            mProgress.dismiss();
                            Timber.e("onFailed");
                        }
                    });
                    downloadHelper.startDownload();
                }
            }
        });
    }
    /**
     * Shown only after a user tap, so the launch check never shows this toast.
     */
    private void showNoNewVersionToast() {
        if (mIsClicked) {
            ToastUtils.show(mActivity, R.string.current_is_new_version);
        }
    }

    private void initTopBarView() {
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.activity_about, this);
    }

    private void initView() {
        TextView tvVersionContent = findViewById(R.id.version_name);
        // The label from resources is prefixed to the installed version name.
        tvVersionContent.setText(getResources().getString(R.string.version_code) +
                APKVersionCodeUtils.getVersionName(this) + ".20230128");
        mOivNewVersion = $(R.id.version_check);
        findViewById(R.id.version_check).setOnClickListener(this);
        findViewById(R.id.version_info).setOnClickListener(this);
        findViewById(R.id.disclaimer).setOnClickListener(this);
        findViewById(R.id.user_agreement).setOnClickListener(this);
        findViewById(R.id.privacy_statement).setOnClickListener(this);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top bar was given this activity as its listener, so its back button arrives
            // here.
            case R.id.event_track_fl_left:
                finish();
                break;
            case R.id.version_check:
                // Set before the request so that the observer answers with a toast or dialog.
                mIsClicked = true;
                getAppVersion();
                break;
            case R.id.version_info:
                startActivity(new Intent(AboutActivity.this, VersionInfoActivity.class));
                break;
            // Both entries open the agreement URL under the agreement title.
            case R.id.disclaimer:
            case R.id.user_agreement:
                Intent agreeIntent = new Intent(AboutActivity.this, WebViewActivity.class);
                agreeIntent.putExtra("url", Url.AGREE);
                agreeIntent.putExtra("web_name", getString(R.string.user_agreement));
                startActivity(agreeIntent);
                break;
            case R.id.privacy_statement:
                Intent secretIntent = new Intent(AboutActivity.this, WebViewActivity.class);
                secretIntent.putExtra("url", Url.SECRET);
                secretIntent.putExtra("web_name", getString(R.string.privacy_statement));
                startActivity(secretIntent);
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    private void getAppVersion() {
        mAboutViewModel.getAppVersion();
    }

    private void getDownLoadPath(String fileName) {
        mAboutViewModel.getDownloadPath(fileName, 60);
    }

    private void showDialog(AppVersionBean updateBean) {
        mDialog = new UpdateDialog(mActivity);
        String version = getResources().getString(R.string.update_version) + updateBean.getVersionName();
        // Bytes to megabytes: 5,242,880 / 1024 / 1024 = 5.0, shown as "5.00MB"; Locale.ROOT keeps
        // a dot as the decimal separator.
        float size = updateBean.getFileSize() / 1024F / 1024F;
        String updateSize = getResources().getString(R.string.update_size) + String.format(Locale.ROOT,"%.2f",
                size) + "MB";
        mDialog.setVersion(version)
                .setMessage(updateBean.getContent())
                .setSize(updateSize)
                .setShowContent(true)
                .setSingle(updateBean.getForceUpdate() != 0)
                .setOnClickBottomListener(new UpdateDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        mDialog.dismiss();
                        // The path arrives later through the downloadPathResult observer, which
                        // starts the download.
                        getDownLoadPath(updateBean.getFileName());
                    }

                    @Override
                    public void onNegtiveClick() {
                        mDialog.dismiss();
                    }
                })
                .show();
        if (updateBean.getForceUpdate() == 1) {
            mDialog.setCancelable(false);
        }
    }

    private void removeOldFile(String fileName) {
        File downLoadFile = new File(AppConsts.DOWNLOAD);
        // The save path is the download folder followed by the update's file name.
        String savePath = downLoadFile.getPath() + File.separator + fileName;
        File file = new File(savePath);
        // isFile skips a directory with the same name, and only a file directly in the download
        // folder is deleted, never one a name's steps reach. The delete result is not checked.
        if (file.isFile() && file.exists() && file.getName().equals(fileName)) {
            file.delete();
        }
    }

    private void showProgress() {
        // A new dialog per download is kept in the field so the download callbacks can update and
        // dismiss it.
        mProgress = new ProgressDialog(mActivity);
        mProgress.show();
    }
}
