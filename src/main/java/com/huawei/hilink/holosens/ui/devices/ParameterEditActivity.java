/*
 * Lets the user set a GB28181 username and password for one device, identified by the device_id
 * and device_name intent extras, and submits both through DeviceBasicInfoViewModel. Text watchers
 * copy each field into username and password and recolour the top bar's right text, which turns
 * from gray to the blue colour only once both are non-empty. A click on event_track_fl_right
 * validates the fields, shows a loading indicator and calls editGB28181Device. The LiveData
 * observer registered in observeData then hides the loading, toasts the outcome and closes the
 * page on success. The eye icon toggles the password between masked and plain text.
 */
package com.huawei.hilink.holosens.ui.devices;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.list.DeviceBasicInfoViewModel;
import com.huawei.hilink.holosens.ui.devices.list.DeviceBasicInfoViewModelFactory;
import com.huawei.hilink.holosens.ui.widget.ClearEditText;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.utils.RegularUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

/**
 * 参数编辑页面
 */
public class ParameterEditActivity extends BaseActivity {

    private ClearEditText etUsername;
    private ClearEditText etPassword;
    /**
     * Latest text of each input, kept up to date by the text watchers; only used to pick the
     * finish text colour, while submission reads the input fields directly.
     */
    private String username;
    private String password;
    private String deviceId;
    private String deviceName;
    private ImageView ivPwdEye;
    /**
     * false means the password is masked; initView applies the mask and the closed-eye icon, so
     * the flag starts in step with the view.
     */
    private boolean showPassword = false;
    private Drawable pwdShow;
    private Drawable pwdHide;
    /**
     * Captured in setTopBarView so changeFinishBtnColor can recolour the finish text without
     * looking up the top bar again.
     */
    private TextView topBarRightText;

    private DeviceBasicInfoViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parameter_edit);
        // Loaded before initView, which puts pwdHide on the eye icon straight away.
        pwdShow = getDrawable(R.drawable.icon_16px_ico_pwd_eyeopen_n);
        pwdHide = getDrawable(R.drawable.icon_16px_ico_pwd_eyeclose_n);

        viewModel = new ViewModelProvider(this, new DeviceBasicInfoViewModelFactory())
                .get(DeviceBasicInfoViewModel.class);

        // setTopBarView must run before any text change so topBarRightText is set when
        // changeFinishBtnColor fires, and initView must precede initEvent, which attaches
        // listeners to the views initView finds.
        setTopBarView();
        parseIntent();
        initView();
        initEvent();
        observeData();
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // 动画结束后请求焦点到用户名输入框上并打开键盘
        etUsername.setFocusable(true);
        etUsername.setFocusableInTouchMode(true);
        etUsername.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etUsername, 0);
    }

    private void parseIntent(){
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("device_id");
        deviceName = intent.getStringExtra("device_name");

        // A missing or empty extra closes the page with a parameter error toast; finish() does not
        // return, so onCreate still runs the remaining setup steps.
        if(TextUtils.isEmpty(deviceId)|| TextUtils.isEmpty(deviceName)){
            ToastUtils.show(mActivity, R.string.param_error);
            finish();
        }
    }

    private void observeData(){
        viewModel.getEditGB28181DeviceResult().observe(this, new Observer<ResponseData<Object>>() {
            @Override
            public void onChanged(ResponseData<Object> responseData) {
                // A null result and any code other than SUCCESS are both treated as failure and
                // leave the page open so the user can try again; dismissLoading runs on every path
                // to undo the loading(false) call in doModifyParam.
                if(responseData != null) {
                    // 编辑成功
                    if(responseData.getCode() == ResponseCode.SUCCESS){
                        ToastUtils.show(mActivity, R.string.opration_success);
                        finish();
                    } else {
                        ToastUtils.show(mActivity, R.string.opration_fail);
                    }
                } else {
                    ToastUtils.show(mActivity, R.string.opration_fail);
                }
                dismissLoading();
            }
        });
    }

    private void initEvent() {
        ivPwdEye.setOnClickListener(this);

        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                username = s.toString();
                changeFinishBtnColor();
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString();
                changeFinishBtnColor();
            }
        });
    }

    /**
     * 用户和密码必须同时填写才能设置完成按钮呈高亮色
     */
    private void changeFinishBtnColor(){
        // Only the colour changes here; clicks on the finish text are still delivered, and
        // doModifyParam repeats the empty check on its own.
        if(TextUtils.isEmpty(username) || TextUtils.isEmpty(password)){
            topBarRightText.setTextColor(getColor(R.color.text_gray));
        } else {
            topBarRightText.setTextColor(getColor(R.color.blue_minor_btn));
        }
    }

    private void initView() {
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_pwd);
        ivPwdEye = findViewById(R.id.iv_pwd_eye);

        // Start masked, matching showPassword == false.
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ivPwdEye.setImageDrawable(pwdHide);
    }

    private void setTopBarView(){
        TopBarLayout topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.ic_24px_back, -1, R.string.parameter_edit, this);
        topBarLayout.setRightText(getString(R.string.finish));
        topBarLayout.setRightTextColor(R.color.text_gray);
        topBarRightText = topBarLayout.getRightText();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            // Submits the edit; setTopBar was given this activity as its click listener, so clicks
            // reach this method and are routed by view id.
            case com.huawei.hilink.holosens.R.id.event_track_fl_right:
                doModifyParam();
                break;

            case com.huawei.hilink.holosens.R.id.iv_pwd_eye:
                switchPwdDisplay();
                break;

            default:
                break;
        }
    }

    private void doModifyParam(){
        String newUserName = etUsername.getText().toString();
        String newPassword = etPassword.getText().toString();

        // Empty fields return without any message, since the gray finish text already shows the
        // form is incomplete.
        if(TextUtils.isEmpty(newUserName) || TextUtils.isEmpty(newPassword)){
            return;
        }

        if(!RegularUtil.checkGB28181UserName(newUserName)) {
            ToastUtils.show(this, R.string.gb_username_format_tip);
            return;
        }

        // The length check runs before the format check, but both show the same password_rule
        // text; for example, a 7-character password stops here even if it would match the pattern.
        if(newPassword.length() < 8){
            ToastUtils.show(this, R.string.password_rule);
            return;
        }
        if (!RegularUtil.checkGB28181Password(newPassword)) {
            ToastUtils.show(this, R.string.password_rule);
            return;
        }

        // The loading indicator stays up until the observer set up in observeData receives a
        // result.
        loading(false);
        viewModel.editGB28181Device(deviceId, deviceName, newUserName, newPassword);
    }

    /**
     * 密码显示或隐藏
     */
    private void switchPwdDisplay() {
        // Branch on the current state, then flip it: a masked password switches to
        // HideReturnsTransformationMethod (plain text) with the open-eye icon, and a visible one
        // goes back to the mask.
        if (showPassword) {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPwdEye.setImageDrawable(pwdHide);
        } else {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPwdEye.setImageDrawable(pwdShow);
        }

        showPassword = !showPassword;
        etPassword.postInvalidate();

        // Moves the cursor to the end of the text so typing continues after the last character
        // once the display mode changes.
        Editable pwdText = etPassword.getText();
        if (pwdText instanceof Spannable) {
            Spannable spText = pwdText;
            Selection.setSelection(spText, pwdText.length());
        }
    }
}
