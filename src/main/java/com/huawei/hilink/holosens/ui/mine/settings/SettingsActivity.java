/*
 * Builds the settings screen, shows or hides its entries by login state and edition, and routes
 * each tapped entry to another screen, a system settings page or a dialog. onCreate wires one
 * shared click handler, computes the cache size shown on the clear-cache row, and subscribes to
 * the logout result from MineViewModel. Tapping logout opens a lazily built confirm dialog whose
 * positive button calls the view model, and the observer closes that dialog when the result
 * arrives. Clearing cache deletes the alarm image and scene folders and then shows "0B" on the
 * row.
 */
package com.huawei.hilink.holosens.ui.mine.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.common.Url;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.common.StartUpPermissionDialog;
import com.huawei.hilink.holosens.ui.common.WebViewActivity;
import com.huawei.hilink.holosens.ui.home.data.model.LoginBean;
import com.huawei.hilink.holosens.ui.home.subscription.AlarmSubscriptionActivity;
import com.huawei.hilink.holosens.ui.mine.MineViewModel;
import com.huawei.hilink.holosens.ui.mine.MineViewModelFactory;
import com.huawei.hilink.holosens.ui.mine.settings.about.AboutActivity;
import com.huawei.hilink.holosens.ui.mine.settings.multichannel.MultiChannelActivity;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.StartUpPermissionUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import timber.log.Timber;

/**
 * Setting
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Cache-size row; onCreate fills it and the clear dialog reads and resets its text.
     */
    private OptionItemView mOivClearCache;
    private MineViewModel mMineViewModel;
    /**
     * Built on the first logout tap and reused; both the dialog buttons and the logout observer
     * close it.
     */
    TipDialog mLogoutDialog;
    /**
     * Built lazily on the first auto-start tap and kept for later taps.
     */
    private StartUpPermissionDialog mStartUpDialog;

    @PageTrackPoint(value = "SettingActivity")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.setting, this);
        // Every entry, including the logout text, shares this activity as its listener, so onClick
        // tells them apart by view id.
        findViewById(R.id.oiv_account_and_safe).setOnClickListener(this);
        findViewById(R.id.oiv_safe_settings).setOnClickListener(this);
        findViewById(R.id.oiv_push_settings).setOnClickListener(this);
        findViewById(R.id.oiv_subscription_settings).setOnClickListener(this);
        findViewById(R.id.oiv_permission_float).setOnClickListener(this);
        findViewById(R.id.oiv_permission_start).setOnClickListener(this);
        findViewById(R.id.oiv_multi_channel).setOnClickListener(this);
        findViewById(R.id.oiv_about).setOnClickListener(this);
        findViewById(R.id.oiv_help).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);

        // A guest loses logout, account, push, subscription and multi-channel entries.
        if (!AppUtils.isLogin()) {
            findViewById(R.id.tv_logout).setVisibility(View.GONE);
            findViewById(R.id.oiv_account_and_safe).setVisibility(View.GONE);
            findViewById(R.id.oiv_push_settings).setVisibility(View.GONE);
            findViewById(R.id.oiv_subscription_settings).setVisibility(View.GONE);
            findViewById(R.id.oiv_multi_channel).setVisibility(View.GONE);
        }

        // This runs after the login check and shows push settings only for a logged-in user. The
        // non-personal branch below can hide it again.
        if (AppUtils.isLogin()) {
            findViewById(R.id.oiv_push_settings).setVisibility(View.VISIBLE);
        }

        // Clicks are enabled only when the computed size differs from "0B", so an empty cache
        // gives a row without arrow that never opens the clear dialog.
        mOivClearCache = findViewById(R.id.oiv_clear_cache);
        mOivClearCache.setContentSize(16);
        String sizeOfClearCache = FileUtil.calcAllFileSize();
        if (!"0B".equals(sizeOfClearCache)) {
            mOivClearCache.setOnClickListener(this);
            mOivClearCache.showArrow();
        }
        // The size text is set in both cases; showClearDialog later reads it back into its
        // message.
        mOivClearCache.setContent(sizeOfClearCache);

        // MineViewModelFactory supplies the view model, and ViewModelProvider scopes it to this
        // activity.
        mMineViewModel = new ViewModelProvider(this, new MineViewModelFactory())
                .get(MineViewModel.class);
        // Observing with this activity as owner ties delivery to its lifecycle, so results arrive
        // only while it is started.
        mMineViewModel.logoutResult().observe(this, new Observer<ResponseData<LoginBean>>() {
            @Override
            public void onChanged(ResponseData<LoginBean> responseData) {
                // ACCOUNT_QUIT and the success-like codes below all end by closing the dialog; any
                // other code shows a toast only when ErrorUtil recognizes it, and is otherwise
                // ignored with the dialog left open.
                if (responseData.getCode() == ResponseCode.ACCOUNT_QUIT) {
                    mLogoutDialog.dismiss();
                } else if (responseData.getCode() == ResponseCode.SUCCESS
                        || responseData.getCode() == ResponseCode.ACCOUNT_FROZEN
                        || responseData.getCode() == ResponseCode.ACCOUNT_NOT_EXIST_ERROR
                        || "IVM.10020049".equals(responseData.getErrorCode())) {
                    mLogoutDialog.dismiss();
                } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                }
            }
        });

        // The edition check runs last and overrides the earlier visibility: a logged-in user of
        // the non-personal edition ends with push and subscription hidden, while a guest of the
        // personal edition gets multi-channel back.
        if (AppUtils.isPersonalVersion()) {
            findViewById(R.id.oiv_multi_channel).setVisibility(View.VISIBLE);
            // Within the personal edition, the auto-start entry depends on a further AppUtils
            // check; the overlay entry and its tip always show.
            if (AppUtils.isHuawei()) {
                findViewById(R.id.oiv_permission_start).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.oiv_permission_start).setVisibility(View.GONE);
            }
            findViewById(R.id.oiv_permission_float).setVisibility(View.VISIBLE);
            findViewById(R.id.float_tip_layout).setVisibility(View.VISIBLE);
        } else {
            // 非个人版本隐藏多通道、权限及告警相关入口
            findViewById(R.id.oiv_multi_channel).setVisibility(View.GONE);
            findViewById(R.id.oiv_permission_float).setVisibility(View.GONE);
            findViewById(R.id.float_tip_layout).setVisibility(View.GONE);
            findViewById(R.id.oiv_permission_start).setVisibility(View.GONE);
            findViewById(R.id.oiv_subscription_settings).setVisibility(View.GONE);
            findViewById(R.id.oiv_push_settings).setVisibility(View.GONE);
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Each case either opens a screen, opens a dialog or does nothing; unknown ids are only
        // logged.
        switch (view.getId()) {
            case R.id.oiv_safe_settings:  // 安全设置
                startActivity(new Intent(SettingsActivity.this, SafeSettingsActivity.class));
                break;
            // Push settings is matched here but starts nothing.
            case R.id.oiv_push_settings: // 告警推送配置
                break;
            case R.id.oiv_subscription_settings: // 告警订阅任务
                startActivity(new Intent(mActivity, AlarmSubscriptionActivity.class));
                break;
            case R.id.oiv_clear_cache:  //清除缓存
                showClearDialog();
                break;
            case R.id.oiv_multi_channel: // 多通道
                MultiChannelActivity.startAction(SettingsActivity.this);
                break;
            case R.id.oiv_permission_float: // 悬浮窗
                // The package URI opens the system overlay permission page for this app rather
                // than the general list.
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())));
                break;
            case R.id.oiv_permission_start: // 自启动
                showStartUpDialog();
                break;
            case R.id.oiv_help: // 帮助
                Intent intent = new Intent(SettingsActivity.this, WebViewActivity.class);
                // REORDER_TO_FRONT brings an already running WebViewActivity in this task to the
                // front instead of stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("web_name", getString(R.string.problem));
                intent.putExtra("url", Url.MENU_LEFT_FAQ);
                startActivity(intent);
                break;
            case R.id.oiv_about: // 关于我们
                startActivity(new Intent(mActivity, AboutActivity.class));
                break;
            case R.id.tv_logout:  // 退出登录
                showLogoutDialog();
                break;
            // Handled as back navigation, like the system back key.
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    /**
     * The listener is attached once at creation; both buttons close the dialog, and only onSetting
     * then opens the auto-start settings.
     */
    private void showStartUpDialog() {
        if (mStartUpDialog == null) {
            mStartUpDialog = new StartUpPermissionDialog(mActivity);
            mStartUpDialog.setOnStartUpClickListener(new StartUpPermissionDialog.OnStartUpClickListener() {
                @Override
                public void onClose() {
                    mStartUpDialog.dismiss();
                }

                @Override
                public void onSetting() {
                    mStartUpDialog.dismiss();
                    StartUpPermissionUtil.startToAutoStartSetting(mActivity);
                }
            });
        }
        mStartUpDialog.show();
    }

    /**
     * 清除缓存弹窗
     */
    public void showClearDialog() {
        // A fresh dialog is built on each tap so its message picks up the size currently shown on
        // the row.
        TipDialog dialog = new TipDialog(mActivity);
        dialog.setTitle(getResources().getString(R.string.clear_cache))
                .setMessage(getResources().getString(R.string.clear_cache_tip,
                        mOivClearCache.getContent()))
                .setSingle(false)
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Four folders are removed, one after another, before the row is reset to
                        // "0B".
                        FileUtil.deleteDirOrFile(AppConsts.ALARM_IMG_PATH);
                        FileUtil.deleteDirOrFile(AppConsts.ALARM_IMG_PATH_E);
                        FileUtil.deleteDirOrFile(AppConsts.ALARM_IMG_PATH_DETAIL);
                        FileUtil.deleteDirOrFile(AppConsts.SCENE_PATH);
                        // The click listener stays attached, so tapping again reopens the dialog
                        // showing "0B".
                        mOivClearCache.setContent("0B");
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * Built once and reused; the positive button does not close the dialog itself, leaving that to
     * the logout observer.
     */
    private void showLogoutDialog() {
        if (mLogoutDialog == null) {
            mLogoutDialog = new TipDialog(mActivity);
            mLogoutDialog.setTitle(getResources().getString(R.string.logout))
                    .setMessage(getResources().getString(R.string.logout_tip))
                    .setSingle(false)
                    .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            doLogout();
                        }

                        @Override
                        public void onNegativeClick() {
                            mLogoutDialog.dismiss();
                        }
                    });
        }
        mLogoutDialog.show();
    }

    /**
     * Only starts the request; everything that follows happens in the logoutResult observer set up
     * in onCreate.
     */
    private void doLogout() {
        mMineViewModel.logout();
    }

    /**
     * 启动当前Activity
     *
     * @param context 上下文
     */
    public static void startAction(Context context) {
        // Uses the given context directly, so a caller that is not an Activity needs its own task
        // flag.
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }
}
