/*
 * Screen for setting or changing a device's password. On start it asks the view model for the
 * device's password state. The first reply picks set mode (0, with new and confirm fields) or
 * modify mode (1, which also shows the old password field) and lays out the screen. Text watchers
 * on every field keep the submit button enabled only while checkInputNotEmpty passes. Submitting
 * checks complexity and that the two entries match, then sends the same view model request with
 * flag 1, and the shared observer treats that reply as the submit result. Results coming back from
 * the device info page are passed on to this screen's caller.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevicePasswordBean;
import com.huawei.hilink.holosens.ui.home.add.deviceInfo.DeviceInfoActivity;
import com.huawei.hilink.holosens.ui.widget.ClearEditText;
import com.huawei.hilink.holosens.ui.widget.SkipPasswordTipDialog;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.RegularUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import timber.log.Timber;

/**
 * Description: set device password activity. <br>
 */
public class SetDevicePasswordActivity extends BaseActivity {
    /**
     * Request code for opening the device info page after a password is set; it equals the literal
     * 112 used by the success dialog listener.
     */
    private final int BIND_SUCCESS_SET_PASSWORD = 112;
    /**
     * Request code for opening the device info page after the user confirms skipping the password.
     */
    private final int BIND_SUCCESS_SKIP_PASSWORD = 113;
    /**
     * Result code that onActivityResult accepts besides RESULT_OK and passes on unchanged to this
     * screen's caller.
     */
    private final int CONTINUE_ADD_SUCCESS = 104;

    @PageTrackPoint(desc = "设置设备密码页")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE resizes the window above the soft keyboard instead of panning it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.layout_set_device_password);
        TopBarLayout topBarLayout = getTopBarView();
        // mViewMode still has its field default of 0 here, so the set-mode title and skip text
        // appear until initView applies the mode from the first status reply.
        topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, mViewMode == 0
            ? R.string.setting_device_password : R.string.modify_device_password, this);
        if (!isDeviceBasicInfo && mViewMode == 0) {
            topBarLayout.setRightTextResAndColor(R.string.skip, getColor(R.color.blue_12));
        }
        // initData must run first, because it finds the views and creates the view model that the
        // following init methods use.
        initData();
        initEvent();
        initObserver();
        initInput();
        initDialogs();
        // Paired with dismissLoading in initView, which runs once the first status reply arrives.
        loading(false);
    }

    private void initData() {
        Intent intent = getIntent();
        // -1 means the password state is not yet known; checkViewMode uses it to tell the status
        // reply apart from a submit reply.
        mViewMode = -1;
        // True only when startAction was called with request code 100; it hides skip and makes a
        // successful submit finish with a toast.
        isDeviceBasicInfo = intent.getBooleanExtra("is_device_basic_info", false);
        mDeviceId = intent.getStringExtra("device_id");
        mAddMode = intent.getStringExtra("add_mode");
        mShowIcon = getDrawable(R.drawable.icon_16px_ico_pwd_eyeopen_n);
        mDismissIcon = getDrawable(R.drawable.icon_16px_ico_pwd_eyeclose_n);

        mLlOldDevicePassword = findViewById(R.id.ll_old_device_password_element);
        mIvDevicePasswordBottom = findViewById(R.id.iv_old_device_username_element_bottom);
        mTvPasswordTitle = findViewById(R.id.tv_device_password_title);
        mTvConfirmPasswordTitle = findViewById(R.id.tv_confirm_device_password_title);
        mEtOldDevicePassword = findViewById(R.id.tv_set_old_device_password);
        mEtNewDevicePassword = findViewById(R.id.tv_set_device_password);
        mEtConfirmDevicePassword = findViewById(R.id.tv_confirm_device_password);
        mTvDevicePasswordTip = findViewById(R.id.tv_set_device_password_tip);
        mIvShowOldPassword = findViewById(R.id.tv_set_old_device_password_icon);
        mIvShowNewPassword = findViewById(R.id.tv_set_new_device_password_icon);
        mIvShowConfirmPassword = findViewById(R.id.tv_confirm_new_device_password_icon);
        mRlEntireView = findViewById(R.id.rl_device_password_view);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mViewModel = new ViewModelProvider(this, new DeviceBasicInfoViewModelFactory())
            .get(DeviceBasicInfoViewModel.class);
        // This first request carries empty passwords and flag 0; checkViewMode handles its reply
        // as the status query.
        mViewModel.requestDevicePasswordStatus("", "", mDeviceId, 0);
        // Both start empty and are then kept in sync by the text watchers; mConfirmPassword stays
        // null until its field is edited.
        mCurrentPassword = "";
        mNewPassword = "";
        // Makes the button's text colour match its enabled state from the layout.
        setBtnTextColor(mBtnSubmit.isEnabled());
    }

    /**
     * Applies the mode chosen by checkViewMode. Mode 0 hides the old password row and uses set
     * wording, while mode 1 shows the row with change wording. Unlike onCreate, it also hides the
     * skip text when skip is not offered.
     */
    private void initView() {
        TopBarLayout topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, mViewMode == 0
            ? R.string.setting_device_password : R.string.modify_device_password, this);
        if (!isDeviceBasicInfo && mViewMode == 0) {
            topBarLayout.setRightTextResAndColor(R.string.skip, getColor(R.color.blue_12));
        } else {
            topBarLayout.getRightText().setVisibility(View.GONE);
        }
        if (mViewMode == 0) {
            mTvPasswordTitle.setText(getString(R.string.device_password));
            mEtNewDevicePassword.setHint(getString(R.string.device_password_hint));
            mTvConfirmPasswordTitle.setText(getString(R.string.confirm_password_title));
            mEtConfirmDevicePassword.setHint(R.string.confirm_password_hint);
            mLlOldDevicePassword.setVisibility(View.GONE);
            mIvDevicePasswordBottom.setVisibility(View.GONE);
        } else {
            mTvPasswordTitle.setText(getString(R.string.new_device_password));
            mEtNewDevicePassword.setHint(getString(R.string.new_device_password_hint));
            mTvConfirmPasswordTitle.setText(getString(R.string.confirm_new_device_password));
            mEtConfirmDevicePassword.setHint(R.string.confirm_device_password_hint);
            mLlOldDevicePassword.setVisibility(View.VISIBLE);
            mIvDevicePasswordBottom.setVisibility(View.VISIBLE);
        }
        dismissLoading();
    }

    /**
     * Package visible so the skip click listener can call it. The dialog is created once and
     * reused, and its texts and listener are set again on each call.
     */
    final void showSkipPasswordDialog() {
        if (mDialog == null) {
            mDialog = new SkipPasswordTipDialog(mActivity);
        }
        String title = getString(R.string.skip_set_device_password_title);
        String positiveButton = getString(R.string.skip);
        String negativeButton = getString(R.string.cancel);
        String message = getString(R.string.skip_set_device_password_prompt);
        mDialog.setTitleTypeFace(Typeface.DEFAULT_BOLD);
        mDialog.setTitle(title).setPositive(positiveButton).setPositiveResId(getColor(R.color.black))
            .setNegative(negativeButton).setMessage(message).setMessageTopMargin(15).setSingle(false)
            .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    mDialog.dismiss();
                    // Request code 113 makes onActivityResult relay the device info page's result
                    // and finish this screen.
                    DeviceInfoActivity.startAction(mActivity, mDeviceId, mAddMode, BIND_SUCCESS_SKIP_PASSWORD);
                }

                @Override
                public void onNegativeClick() {
                    mDialog.dismiss();
                }
            }).show();
    }

    /**
     * Shown on the back arrow in set mode outside the basic-info flow. Confirming runs
     * onBackPressed and cancelling only closes the dialog; the message depends on the personal or
     * enterprise edition.
     */
    private void showOnBackPressDialog() {
        if (mOnBackPressDialog == null) {
            mOnBackPressDialog = new SkipPasswordTipDialog(mActivity);
        }
        String title = getString(R.string.set_device_password_back_title);
        String positiveButton = getString(R.string.skip);
        String negativeButton = getString(R.string.cancel);
        String message = AppUtils.isPersonalVersion()
            ? getString(R.string.set_device_password_back_tip_personal)
            : getString(R.string.set_device_password_back_tip_enterprise);
        mOnBackPressDialog.setTitleTypeFace(Typeface.DEFAULT_BOLD);
        mOnBackPressDialog.setTitle(title).setPositive(positiveButton).setPositiveResId(getColor(R.color.black))
            .setNegative(negativeButton).setMessage(message)
            .setMessageGravity(Gravity.LEFT)
            .setMessageTopMargin(15)
            .setSingle(false).setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    mOnBackPressDialog.dismiss();
                    onBackPressed();
                }

                @Override
                public void onNegativeClick() {
                    mOnBackPressDialog.dismiss();
                }
            }).show();
    }

    /**
     * Builds the error and success dialogs once. Both are not cancelable, so back presses and
     * outside taps do not close them, only their confirm buttons do.
     */
    private void initDialogs() {
        // 凭据密码错误弹窗
        AlertDialog.Builder errorDialogBuild = new AlertDialog.Builder(this);
        View errorView = getLayoutInflater().inflate(R.layout.sdc_password_error_dialog, null);
        errorDialogBuild.setView(errorView);
        errorDialogBuild.setCancelable(false);
        errorView.findViewById(com.huawei.hilink.holosens.R.id.tv_sdc_password_confirm).setOnClickListener(
            new SetDevicePasswordActivity$3(this));
        mErrorDialog = errorDialogBuild.create();

        // 密码设置成功弹窗
        AlertDialog.Builder successDialogBuild = new AlertDialog.Builder(this);
        View successView = getLayoutInflater().inflate(R.layout.set_password_success_dialog, null);
        TextView successTip = successView.findViewById(R.id.tv_set_password_success_tip);
        // The success text depends on whether the app is the personal or the enterprise edition.
        if (AppUtils.isPersonalVersion()) {
            successTip.setText(R.string.set_device_password_success_prompt_personal);
        } else {
            successTip.setText(R.string.set_device_password_success_prompt_enterprise);
        }
        successDialogBuild.setView(successView);
        successDialogBuild.setCancelable(false);
        successView.findViewById(com.huawei.hilink.holosens.R.id.tv_sdc_password_confirm).setOnClickListener(
            new SetDevicePasswordActivity$4(this));
        mSuccessDialog = successDialogBuild.create();
    }

    /**
     * Each field's watcher copies its text into a field and recomputes whether submit is enabled,
     * so the button follows every edit in any field.
     */
    private void initInput() {
        mEtNewDevicePassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Passes the focus event on to the field's own onFocusChange.
                mEtNewDevicePassword.onFocusChange(v, hasFocus);
            }
        });
        mEtNewDevicePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                mNewPassword = input;
                // This branch only sets the tip colour; checkNewPassword, called just below, sets
                // the colour again.
                if (RegularUtil.checkDevicePwd(getString(R.string.admin), mEtNewDevicePassword.getText().toString())) {
                    mTvDevicePasswordTip.setTextColor(getColor(R.color.device_org_label));
                }
                // Re-evaluated after every edit; the text colour then follows the enabled state.
                mBtnSubmit.setEnabled(checkInputNotEmpty());
                setBtnTextColor(mBtnSubmit.isEnabled());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        mEtConfirmDevicePassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mEtConfirmDevicePassword.onFocusChange(v, hasFocus);
            }
        });
        mEtConfirmDevicePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // Stores the confirm text that onClick compares with mNewPassword on submit.
                mConfirmPassword = input;
                mBtnSubmit.setEnabled(checkInputNotEmpty());
                setBtnTextColor(mBtnSubmit.isEnabled());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        mEtOldDevicePassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mEtOldDevicePassword.onFocusChange(v, hasFocus);
            }
        });
        mEtOldDevicePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // More than 20 characters only shows a toast; the text is still stored, and the
                // enabled check does not look at length.
                if (s.length() > 20) {
                    ToastUtils.show(SetDevicePasswordActivity.this,
                        com.huawei.hilink.holosens.R.string.old_device_password_error);
                }
                String input = s.toString();
                mCurrentPassword = input;
                mBtnSubmit.setEnabled(checkInputNotEmpty());
                setBtnTextColor(mBtnSubmit.isEnabled());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * All three fields start masked, which matches the false defaults of the mShow flags that the
     * eye-icon listeners toggle.
     */
    private void initEvent() {
        mEtNewDevicePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        findViewById(R.id.tv_set_new_device_password_icon).setOnClickListener(new SetDevicePasswordActivity$11(this));

        mEtOldDevicePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        findViewById(R.id.tv_set_old_device_password_icon).setOnClickListener(new SetDevicePasswordActivity$12(this));

        mEtConfirmDevicePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        findViewById(R.id.tv_confirm_new_device_password_icon)
            .setOnClickListener(new SetDevicePasswordActivity$13(this));
        // Background taps and the submit button are both handled in this activity's onClick.
        mRlEntireView.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        // The right-hand top bar text is the skip entry, and its listener opens the skip dialog.
        getTopBarView().getRightText().setOnClickListener(new SetDevicePasswordActivity$14(this));
    }

    private void initObserver() {
        // One observer receives both the initial status reply and every submit reply, and
        // checkViewMode tells them apart.
        mViewModel.getDevicePasswordStatus().observe(this, new Observer<ResponseData<DevicePasswordBean>>() {
            @Override
            public void onChanged(ResponseData<DevicePasswordBean> data) {
                checkViewMode(data);
            }
        });
    }

    /**
     * While mViewMode is -1, a success is the status reply: "SET" gives mode 0, "MODIFY" gives
     * mode 1, and any other value falls back to 0. After that, a success is a submit result: the
     * basic-info flow or modify mode set RESULT_OK and finish with a toast, while set mode shows
     * the success dialog. Failures are acted on only when ErrorUtil's IVM check accepts the error
     * code.
     */
    private void checkViewMode(ResponseData<DevicePasswordBean> data) {
        if (data.getCode() == ResponseCode.SUCCESS) {
            if (mViewMode == -1) {
                String deviceKeyState = data.getData().getSecurityKeyState();
                if (deviceKeyState.equals("SET")) {
                    mViewMode = 0;
                } else if (deviceKeyState.equals("MODIFY")) {
                    mViewMode = 1;
                } else {
                    mViewMode = 0;
                    Timber.d("caught other device status");
                }
                initView();
            } else {
                setResult(Activity.RESULT_OK);
                if (isDeviceBasicInfo || mViewMode != 0) {
                    ToastUtils.show(mActivity, R.string.opration_success);
                    finish();
                } else {
                    mSuccessDialog.show();
                }
            }
        } else if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
            // This error code opens the error dialog in any mode.
            if (data.getErrorCode().equals("IVM.20140009")) {
                mErrorDialog.show();
            } else if (mViewMode == 1 && data.getErrorCode().equals("IVM.20140006")) {
                ToastUtils.show(mActivity, com.huawei.hilink.holosens.R.string.old_device_password_error);
                mEtOldDevicePassword.setText("");
                mEtOldDevicePassword.requestFocus();
            } else {
                showErrorToastIfNeed(data);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if ((requestCode == BIND_SUCCESS_SET_PASSWORD) || (requestCode == BIND_SUCCESS_SKIP_PASSWORD)) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else if (resultCode == CONTINUE_ADD_SUCCESS) {
            if ((requestCode == BIND_SUCCESS_SET_PASSWORD) || (requestCode == BIND_SUCCESS_SKIP_PASSWORD)) {
                setResult(CONTINUE_ADD_SUCCESS);
                finish();
            }
        }
    }

    /**
     * Mode 0 needs the new and confirm fields, and any other mode also needs the old one.
     * checkNewPassword always runs first, so new-password text with Chinese characters raises its
     * toast on every edit in any field.
     */
    private boolean checkInputNotEmpty() {
        if (mViewMode == 0) {
            return checkNewPassword() && checkConfirmPassword();
        } else {
            return checkNewPassword() && checkOldPassword() && checkConfirmPassword();
        }
    }

    private boolean checkOldPassword() {
        String input = mEtOldDevicePassword.getText().toString();
        return input.length() > 0;
    }

    private boolean checkConfirmPassword() {
        String input = mEtConfirmDevicePassword.getText().toString();
        return input.length() > 0;
    }

    /**
     * Returns false with a toast when the text contains Chinese characters. Otherwise it returns
     * true for any non-empty text, so the complexity rule does not block the button, and onClick
     * checks complexity again on submit.
     */
    private boolean checkNewPassword() {
        if (RegularUtil.isContainChinese(mEtNewDevicePassword.getText().toString())) {
            mTvDevicePasswordTip.setTextColor(getColor(R.color.manual_add_tip));
            ToastUtils.show(this, getString(R.string.input_contain_chinese_error));
            return false;
        } else {
            if (RegularUtil.checkDevicePwd(getString(R.string.admin), mEtNewDevicePassword.getText().toString())) {
                mTvDevicePasswordTip.setTextColor(getColor(R.color.device_org_label));
                return true;
            } else {
                mTvDevicePasswordTip.setTextColor(getColor(R.color.device_org_label));
                return mEtNewDevicePassword.getText().toString().length() > 0;
            }
        }
    }

    /**
     * Sends the watcher copies of the old and new passwords with flag 1; the observer treats the
     * reply as a submit result once mViewMode has been set.
     */
    private void submitDevicePassword() {
        hideKeyboard();
        mViewModel.requestDevicePasswordStatus(mCurrentPassword, mNewPassword, mDeviceId, 1);
    }

    /**
     * Handles the back arrow, background taps and the submit button.
     */
    @PageTrackPoint(desc = "提交原密码、新密码")
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.event_track_fl_left) {
            // This is the same condition that shows the skip text, and only then does leaving ask
            // for confirmation.
            if (!isDeviceBasicInfo && mViewMode == 0) {
                showOnBackPressDialog();
            } else {
                onBackPressed();
            }
        } else if (view.getId() == R.id.rl_device_password_view) {
            if (mEtOldDevicePassword.hasFocus()) {
                mEtOldDevicePassword.clearFocus();
                this.hideKeyboard(mEtOldDevicePassword);
            } else if (mEtNewDevicePassword.hasFocus()) {
                mEtNewDevicePassword.clearFocus();
                this.hideKeyboard(mEtNewDevicePassword);
            } else if (mEtConfirmDevicePassword.hasFocus()) {
                mEtConfirmDevicePassword.clearFocus();
                this.hideKeyboard(mEtConfirmDevicePassword);
            }
        } else if (view.getId() == R.id.btn_submit) {
            // Submit checks the new password's complexity first, then whether mNewPassword equals
            // mConfirmPassword; the request is sent only when both checks pass.
            hideKeyboard();
            if (!RegularUtil.checkDevicePwd(getString(R.string.admin), mEtNewDevicePassword.getText().toString())) {
                ToastUtils.show(mActivity, com.huawei.hilink.holosens.R.string.password_complexity_insufficient);
                mTvDevicePasswordTip.setTextColor(getColor(R.color.manual_add_tip));
            } else if (!TextUtils.equals(mNewPassword, mConfirmPassword)) {
                mTvDevicePasswordTip.setTextColor(getColor(R.color.device_org_label));
                ToastUtils.show(mActivity, com.huawei.hilink.holosens.R.string.password_not_same);
            } else {
                mTvDevicePasswordTip.setTextColor(getColor(R.color.device_org_label));
                submitDevicePassword();
            }
        }
    }

    private void setBtnTextColor(boolean btnEnabled) {
        if (btnEnabled) {
            mBtnSubmit.setTextColor(getColor(R.color.white));
        } else {
            mBtnSubmit.setTextColor(getColor(R.color.black_25));
        }
    }

    /**
     * Opens this screen for a result with the device id and add mode. Request code 100 also marks
     * the basic-info flow, which hides skip and ends a successful submit with a toast.
     */
    public static void startAction(Activity from, String deviceId, String addMode, int requestCode) {
        Intent intent = new Intent(from, SetDevicePasswordActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("add_mode", addMode);
        if (requestCode == 100) {
            intent.putExtra("is_device_basic_info", true);
        }
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Package visible because the success dialog listener passes it to DeviceInfoActivity.
     */
    String mDeviceId;

    String mAddMode;

    private Button mBtnSubmit;

    /**
     * -1 until the status reply arrives, then 0 for set or 1 for modify; it drives layout,
     * validation and how replies are handled.
     */
    private int mViewMode;

    private DeviceBasicInfoViewModel mViewModel;

    /**
     * Old password as typed, copied by its watcher and sent on submit.
     */
    private String mCurrentPassword;

    /**
     * New password copy from its watcher; it is sent on submit and compared with mConfirmPassword.
     */
    private String mNewPassword;

    private String mConfirmPassword;

    private TextView mTvDevicePasswordTip;

    ClearEditText mEtNewDevicePassword;

    ClearEditText mEtConfirmDevicePassword;

    private RelativeLayout mRlEntireView;

    private TextView mTvPasswordTitle;

    private TextView mTvConfirmPasswordTitle;

    ImageView mIvShowOldPassword;

    ImageView mIvShowNewPassword;

    ImageView mIvShowConfirmPassword;

    Drawable mShowIcon;

    Drawable mDismissIcon;

    /**
     * Each of these three flags is true while its field shows plain text; they start false and are
     * flipped by the eye-icon listeners.
     */
    boolean mShowOldPassword;

    boolean mShowNewPassword;

    boolean mShowConfirmPassword;

    private LinearLayout mLlOldDevicePassword;

    ClearEditText mEtOldDevicePassword;

    private ImageView mIvDevicePasswordBottom;

    /**
     * Created once in initDialogs and shown for error code IVM.20140009.
     */
    AlertDialog mErrorDialog;

    /**
     * Created once in initDialogs and shown after a successful submit in set mode outside the
     * basic-info flow.
     */
    AlertDialog mSuccessDialog;

    private boolean isDeviceBasicInfo;

    /**
     * Created on first use and reused by showSkipPasswordDialog.
     */
    private SkipPasswordTipDialog mDialog;

    /**
     * Reused back-confirmation dialog, created on the first call to showOnBackPressDialog.
     */
    private SkipPasswordTipDialog mOnBackPressDialog;
}
