/*
 * Lets the user rename a face group on one device. onCreate reads the group and device id from the
 * intent and pre-fills the input. A text watcher keeps the top-bar finish button enabled only
 * while the text is non-empty and differs from the starting name. Clicking finish validates the
 * text, builds request parameters and hands them to the shared view model. The LiveData observer
 * then closes the loading state, shows a toast and finishes the screen on success; initViewModel
 * must run before observeRenameGroup, because the observer reads the view model field.
 */
package com.huawei.hilink.holosens.ui.mine.peoplemg.group;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroup;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.mine.peoplemg.PeopleMgViewModel;
import com.huawei.hilink.holosens.ui.mine.peoplemg.PeopleMgViewModelFactory;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.RegularUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;

import java.util.LinkedHashMap;

import timber.log.Timber;

/**
 * 重命名分组名
 */
public class RenameTargetGroupActivity extends BaseActivity {

    /**
     * 输入框对象
     */
    EditText mTargetGroupName;

    private FaceGroup mFaceGroup;

    private String mDeviceId;

    private PeopleMgViewModel mPeopleMgViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_call_name);
        getTopBarView().setTopBarBackgroundResource(R.color.white);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.rename, this);
        FrameLayout rightButton = getTopBarView().findViewById(R.id.event_track_fl_right);
        getTopBarView().setRightTextRes(R.string.finish);
        // Starts disabled because the field opens holding the unchanged original name, which
        // canNotSubmit rejects.
        rightButton.setEnabled(false);
        getTopBarView().setRightTextColor(R.color.gray_3);

        // The "bundle_bean" extra must be present, since getName is called on it right away.
        mFaceGroup = (FaceGroup) getIntent().getSerializableExtra("bundle_bean");
        mDeviceId = getIntent().getStringExtra("device_id");
        // Captured once as the fixed baseline for the watcher's comparisons, so later edits never
        // move it.
        final String name = mFaceGroup.getName();

        mTargetGroupName = findViewById(R.id.et_username);
        mTargetGroupName.setHint(R.string.people_group_name_hint);
        if (!TextUtils.isEmpty(name)) {
            mTargetGroupName.setText(name);
        }
        mTargetGroupName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        //增加对文本变更的埋点
        mTargetGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String mNewName = mTargetGroupName.getText().toString();
                // Compares the raw, untrimmed text with an exact, case-sensitive match; submission
                // later trims it.
                final boolean canNotSubmit = canNotSubmit(mNewName, name);
                rightButton.setEnabled(!canNotSubmit);
                getTopBarView().setRightTextColor(canNotSubmit ? R.color.gray_3 : R.color.blue_minor_btn);
            }
        });
        //初始化ViewModel
        initViewModel();

        //监听分组重命名结果
        observeRenameGroup();

    }

    private void initViewModel() {
        mPeopleMgViewModel = new ViewModelProvider(this, new PeopleMgViewModelFactory())
                .get(PeopleMgViewModel.class);
    }

    /**
     * Returns true for empty text or an exact match. With name "Team": "" gives true, "Team" gives
     * true, and "team" gives false, so the button enables.
     */
    final boolean canNotSubmit(String newName, String name) {
        return TextUtils.isEmpty(newName) || (newName.equals(name));
    }

    /**
     * 返回箭头、完成按钮的点击事件统一处理
     *
     * @param v view对象
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            case R.id.event_track_fl_right:
                // Trimmed before validation and sending; if the symbol check fails, a toast is
                // shown and no request is made.
                String newName = mTargetGroupName.getText().toString().trim();
                //设置点击后不能进入下一步
                if (!RegularUtil.checkNoSymbol(newName)) {
                    ToastUtilsB.show(R.string.people_group_name_error);
                    return;
                }
                // Sends the group's current enable value, so renaming keeps its filter rule
                // setting.
                renameGroup(mFaceGroup.getId(), newName, mFaceGroup.getEnable());
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    /**
     * 重命名、设置过滤规则分组
     *
     * @param groupId  人脸组id
     * @param name  人脸组名称
     * @param enable 是否启用规则： OPEN CLOSE
     */
    private void renameGroup(long groupId, String name, String enable) {
        // Every response, success or not, reaches the observer, which dismisses this loading
        // state.
        loading(false);
        BaseRequestParam param = new BaseRequestParam();
        // A LinkedHashMap keeps the keys in the order they are put.
        LinkedHashMap<String, Object> baseMap = new LinkedHashMap<>();
        baseMap.put("device_id", mDeviceId);
        baseMap.put("group_id", groupId);
        baseMap.put("group_name", name);

        // The enable key is sent only for OPEN or CLOSE in any case; equalsIgnoreCase returns
        // false for null, so null or any other value leaves the key out.
        if ("OPEN".equalsIgnoreCase(enable) || "CLOSE".equalsIgnoreCase(enable)) {
            baseMap.put("enable", enable);
        }

        // Only non-personal accounts add an enterprise id, read from the local store key as
        // spelled there.
        if (!AppUtils.isPersonal()) {
            baseMap.put("enterprise_id",
                    LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        param.putAll(baseMap);
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        mPeopleMgViewModel.renameFaceGroup(AppUtils.getUserId(), param);
    }

    private void observeRenameGroup() {
        // Bound to this activity's lifecycle, so results arrive only while it is active.
        mPeopleMgViewModel.getRenameGroupLiveData().observe(this, new Observer<ResponseData<Object>>() {
            @Override
            public void onChanged(ResponseData<Object> responseData) {
                dismissLoading();
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    ToastUtilsB.show(R.string.modify_success);
                    finish();
                    return;
                }
                // The IVM error code is checked before the general code; if neither check matches,
                // no message is shown and the screen stays open for another try.
                if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                    return;
                }
                if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                }
            }
        });
    }
}
