/*
 * Collects a device password and submits a bind request for a scanned device, then routes the
 * outcome. A caller starts it through startAction, whose extras initData reads back; the view
 * setup methods in onCreate wire the password field, the show/hide eye icon and the login button.
 * Pressing login calls addDevice, which picks the personal or enterprise call on the shared
 * AddDeviceViewModel. The observer registered in initObserver then shows a bind toast, an error
 * tip, a reset dialog or a lock prompt. On success it opens DeviceInfoActivity, and
 * onActivityResult passes that screen's result back to the original caller before finishing.
 */
package com.huawei.hilink.holosens.ui.home.add.capture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.home.add.AddDeviceViewModel;
import com.huawei.hilink.holosens.ui.home.add.AddDeviceViewModelFactory;
import com.huawei.hilink.holosens.ui.home.add.deviceInfo.DeviceInfoActivity;
import com.huawei.hilink.holosens.ui.widget.ClearEditText;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceLoginActivity extends BaseActivity {
    /**
     * Request code used when opening DeviceInfoActivity; onActivityResult only reacts to results
     * carrying this code.
     */
    private final int BIND_SUCCESS = 111;
    /**
     * Custom result code that DeviceInfoActivity may return; it is passed unchanged to this
     * activity's caller.
     */
    private final int CONTINUE_ADD_SUCCESS = 104;

    private AlertDialog mResetDialog;
    AlertDialog mErrorDialog;
    ImageView mIvShowInputPassword;
    Drawable mShowIcon;
    Drawable mDismissIcon;
    ClearEditText mEtInputPassword;
    /**
     * Starts false, matching the masked transformation set in initEvent; the eye icon click flips
     * it after switching the transformation.
     */
    boolean mShowInputPassword;
    private LinearLayout mPassword;
    private Button mBtnLogin;
    private TextView mTvPasswordErrorTip;

    private String mDeviceId;
    private String verifyCode;
    /**
     * Updated by the text watcher on every edit and sent as-is on login; it stays null until the
     * first edit.
     */
    private String mInputPassword;
    private String orgId;
    private String mAddMode;

    private AddDeviceViewModel mAddDeviceViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, "", this);
        setContentView(R.layout.activity_enter_password);
        // Must run before initinput and initEvent, because it assigns the password field, icon and
        // drawables those methods use.
        initData();
        initView();
        initinput();
        initEvent();
        initObserver();
        initDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        Intent intent = getIntent();
        mDeviceId = intent.getStringExtra("device_id");
        orgId = intent.getStringExtra("device_org_id");
        verifyCode = intent.getStringExtra("device_verify_code");
        mAddMode = intent.getStringExtra("add_mode");

        mShowIcon = getDrawable(R.drawable.icon_16px_ico_pwd_eyeopen_n);
        mDismissIcon = getDrawable(R.drawable.icon_16px_ico_pwd_eyeclose_n);
        mIvShowInputPassword = findViewById(R.id.tv_input_device_password_icon);
        mBtnLogin = findViewById(R.id.btn_device_login);
        mEtInputPassword = findViewById(R.id.et_input_device_password);
        mTvPasswordErrorTip = findViewById(R.id.tv_password_error_tip);
    }

    private void initView() {
        mPassword = findViewById(R.id.input_device_password_element);
        mBtnLogin = findViewById(R.id.btn_device_login);
        mBtnLogin.setOnClickListener(this);
    }

    /**
     * 重置密码提示dialog
     */
    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_reset_password, null);
        builder.setView(inflate);
        builder.setCancelable(false);
        inflate.findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mResetDialog = builder.create();

    }

    /**
     * 锁定分钟数
     *
     * @param minutes 锁定分钟的数
     */
    private void dialog(int minutes) {
        // Built once and reused; later lock events only show it again and refresh the minutes
        // text.
        if (mErrorDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View inflate = getLayoutInflater().inflate(R.layout.sdc_password_lock_dialog, null);
            builder.setView(inflate);
            builder.setCancelable(false);
            inflate.findViewById(R.id.tv_sdc_password_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mErrorDialog.dismiss();
                }
            });
            mErrorDialog = builder.create();
        }
        mErrorDialog.show();
        // The prompt is looked up after show(), because an AlertDialog installs its content view
        // only when first shown.
        TextView tvLockPrompt = mErrorDialog.findViewById(R.id.tv_lock_prompt);
        tvLockPrompt.setText(String.format(Locale.ROOT, getResources().getString(R.string.lock_tip), minutes));
    }

    private void initinput() {
        mEtInputPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                mEtInputPassword.onFocusChange(view, hasFocus);
            }
        });
        mEtInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only while the field holds at least one character, so a
                // login cannot be sent with an empty password.
                mBtnLogin.setEnabled(passwordNotEmpty());
                mInputPassword = s.toString();
            }
        });

    }

    private boolean passwordNotEmpty() {
        return mEtInputPassword.getText().toString().length() > 0;
    }

    private void initEvent() {
        // The field starts masked; the eye icon toggles between this and plain text.
        mEtInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        findViewById(R.id.tv_input_device_password_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mShowInputPassword) {
                    mEtInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvShowInputPassword.setImageDrawable(mShowIcon);
                } else {
                    mEtInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvShowInputPassword.setImageDrawable(mDismissIcon);
                }
                mShowInputPassword = !mShowInputPassword;
                mEtInputPassword.postInvalidate();
                // Changing the transformation method can reset the cursor, so it is moved back to
                // the end of the text.
                Editable etable = mEtInputPassword.getText();
                if (etable instanceof Spannable) {
                    Selection.setSelection(etable, etable.length());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.event_track_fl_left) {
            onBackPressed();
        } else if (v.getId() == R.id.ll_input_login_password) {
            // Tapping the surrounding container drops focus from the field and hides the keyboard.
            if (mEtInputPassword.hasFocus()) {
                mEtInputPassword.clearFocus();
                hideKeyboard(mEtInputPassword);
            }
        } else if (v.getId() == R.id.btn_device_login) {
            hideKeyboard();
            // Any tip from an earlier failed attempt is hidden before the new request.
            mTvPasswordErrorTip.setVisibility(View.GONE);
            addDevice(mDeviceId, verifyCode, mInputPassword);
        }
    }

    private void initObserver() {
        mAddDeviceViewModel = new ViewModelProvider(this, new AddDeviceViewModelFactory()).get(AddDeviceViewModel.class);
        // Each bind result from the ViewModel is handled here; branches are checked in order, so a
        // non-null error code always wins over the numeric code.
        mAddDeviceViewModel.getPersonalAddDeviceResult().observe(this, it -> {
            if (it.getCode() == ResponseCode.SUCCESS) {
                ToastUtils.show(mActivity, R.string.bind_success);
                // The result of DeviceInfoActivity comes back in onActivityResult under request
                // code BIND_SUCCESS.
                DeviceInfoActivity.startAction(mActivity, mDeviceId, mAddMode, BIND_SUCCESS);
            } else if (it.getErrorCode() != null) {
                if (it.getErrorCode().equals("IVM.20000055")) {
                    // 密码错误
                    int number = getNumberForString(it.getErrorMsg());
                    mTvPasswordErrorTip.setText(String.format(Locale.ROOT, getResources().getString(R.string.password_error_tip), number));
                    mTvPasswordErrorTip.setVisibility(View.VISIBLE);
                } else if (it.getErrorCode().equals("IVM.20000056")) {
                    // The reset dialog cannot be cancelled; its only button finishes this
                    // activity.
                    mResetDialog.show();
                }
            } else if (it.getCode() == 22015) {
                mTvPasswordErrorTip.setVisibility(View.GONE);
                // Seconds are converted to whole minutes, rounding up: 300 gives 5, 61 gives 2, 59
                // gives 1.
                int number = getNumberForString(it.getMsg());
                int minute = number / 60;
                if (number % 60 > 0) {
                    minute += 1;
                }
                // Exactly 300 seconds opens the lock dialog; any other value shows a toast
                // instead.
                if (number == 300) {
                    dialog(minute);
                } else {
                    ToastUtils.show(mActivity, String.format(Locale.ROOT, getResources().getString(R.string.lock_tip_again), minute));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK and CONTINUE_ADD_SUCCESS are both passed to the caller and close this screen;
        // other result codes leave it open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == BIND_SUCCESS) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else if (resultCode == CONTINUE_ADD_SUCCESS) {
            if (requestCode == BIND_SUCCESS) {
                setResult(CONTINUE_ADD_SUCCESS);
                finish();
            }
        }
    }

    private void addDevice(String mDeviceId, String code, String inputPassword) {
        // The enterprise call additionally sends the organisation id read from the launch intent.
        if (AppUtils.isPersonalVersion()) {
            // 个人版本绑定
            mAddDeviceViewModel.personalAddHoloDevice(mDeviceId, code, inputPassword);
        } else {
            // 企业版本绑定
            mAddDeviceViewModel.enterpriseAddHoloDevice(mDeviceId, code, orgId, inputPassword);
        }
    }

    /**
     * Removes every non-digit character and parses what remains, so all digits are joined
     * together: "wait 180s" gives 180, but "3 of 5" gives 35. No digits, or a value too large for
     * int, gives 0.
     */
    private int getNumberForString(String msg) {
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(msg);
        int number = 0;
        try {
            number = Integer.parseInt(matcher.replaceAll("").trim());
        } catch (NumberFormatException e) {
            // empty
        }
        return number;
    }

    /**
     * 启动 设备登录页面
     *
     * @param activity Activity
     * @param deviceId 设备id
     * @param code     扫码信息
     * @param orgId    组织id
     */
    public static void startAction(Activity activity, String deviceId, String code, String orgId, String addMode, int code_from) {
        // These extra keys must match the ones read in initData.
        Intent intent = new Intent(activity, DeviceLoginActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("device_org_id", orgId);
        intent.putExtra("device_verify_code", code);
        intent.putExtra("add_mode", addMode);
        // code_from is the request code under which the caller later receives this activity's
        // result.
        activity.startActivityForResult(intent, code_from);
    }
}
