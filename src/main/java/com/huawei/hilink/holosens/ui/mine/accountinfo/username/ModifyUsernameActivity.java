package com.huawei.hilink.holosens.ui.mine.accountinfo.username;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.home.data.model.AccountInfoBean;
import com.huawei.hilink.holosens.ui.mine.accountinfo.ModifyUserInfoViewModel;
import com.huawei.hilink.holosens.ui.mine.accountinfo.ModifyUserInfoViewModelFactory;
import com.huawei.hilink.holosens.utils.RegularUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import timber.log.Timber;

/**
 * 功能描述： 账号信息修改用户名Activity
 */
public class ModifyUsernameActivity extends BaseActivity implements View.OnClickListener {
    private static final String ACCOUNT_INFO = "account_info";
    private static final int MAX_LENGTH = 20;

    EditText mNickname;
    TextView mSaveTv;
    private ModifyUserInfoViewModel mModifyUsernameViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_username);
        getTopBarView().setTopBarBackgroundResource(R.color.white);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.modify_username, this);
        AccountInfoBean accountInfoBean = new Gson().fromJson(LocalStore.INSTANCE.getString(ACCOUNT_INFO),
                AccountInfoBean.class);
        mNickname = findViewById(R.id.et_username);
        if (null != accountInfoBean) {
            mNickname.setText(accountInfoBean.getNickname());
        }
        mSaveTv = findViewById(R.id.btn_save);
        //设置昵称最大字符数
        mNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        mNickname.addTextChangedListener(new NicknameTextWatcher(this));
        mSaveTv.setOnClickListener(this);
        ModifyUserInfoViewModelFactory viewModelFactory = new ModifyUserInfoViewModelFactory();
        mModifyUsernameViewModel = new ViewModelProvider(this, viewModelFactory).get(ModifyUserInfoViewModel.class);
        mModifyUsernameViewModel.getModifyNickNameResult().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                AccountInfoBean bean = new Gson().fromJson(LocalStore.INSTANCE.getString(ACCOUNT_INFO),
                        AccountInfoBean.class);
                if (bean != null) {
                    bean.setNickname(mNickname.getText().toString());
                    LocalStore.INSTANCE.putString(ACCOUNT_INFO, new Gson().toJson(bean));
                }
                ModifyUsernameActivity.this.setResult(RESULT_OK, new Intent());
                ModifyUsernameActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            case R.id.btn_save:
                if (TextUtils.isEmpty(mNickname.getText())) {
                    ToastUtils.show(this, R.string.modify_username_empty);
                    return;
                }
                if (mNickname.getText().toString().contains(" ")) {
                    ToastUtils.show(this, R.string.modify_username_error);
                    return;
                }
                // 拦截基本多文种平面以外的字符（如表情）
                if (RegularUtil.find("[^\\u0000-\\uFFFF]", mNickname.getText())) {
                    ToastUtils.show(this, R.string.modify_username_emoji);
                    return;
                }
                mModifyUsernameViewModel.modifyNickName(this, mNickname.getText().toString());
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }
}
