/*
 * Screen for creating a named group on a device: startAction passes the device id, the top bar's
 * finish button is enabled only while the name field has text, and tapping it validates the name
 * and sends an add request through the view model. The result comes back through observed
 * LiveData, which closes the loading state and either finishes the page or shows an error toast.
 * The view model must exist before the observer is registered, which onCreate ensures by its call
 * order.
 */
package com.huawei.hilink.holosens.ui.mine.peoplemg.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.mine.peoplemg.PeopleMgViewModel;
import com.huawei.hilink.holosens.ui.mine.peoplemg.PeopleMgViewModelFactory;
import com.huawei.hilink.holosens.ui.widget.ClearEditText;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.RegularUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;

import java.util.LinkedHashMap;

import timber.log.Timber;

/**
 * 人员管理-添加人脸组页面
 */
public class PeopleGroupAddActivity extends BaseActivity implements View.OnClickListener,
        ClearEditText.NextWorkListener {
    /**
     * Created in initViewModel; addGroup sends requests through it and observeAddGroup listens to
     * its result stream.
     */
    private PeopleMgViewModel mPeopleMgViewModel;

    private ClearEditText mInputName;

    /**
     * Right-hand top-bar area that acts as the submit button; starts disabled and is toggled only
     * by doTextChanged.
     */
    private FrameLayout mRightView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_group_add);
        getTopBarView().setTopBarBackgroundResource(R.color.white);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string
            .people_group_create, this);
        getTopBarView().setRightTextResAndColor(R.string.finish, getResources().getColor(R.color
            .gray_3));
        mRightView = getTopBarView().findViewById(R.id.event_track_fl_right);
        mRightView.setEnabled(false);
        // initViewModel must precede observeAddGroup, which dereferences mPeopleMgViewModel and
        // would otherwise hit a null field.
        initView();
        initViewModel();
        observeAddGroup();
    }

    private void initViewModel() {
        mPeopleMgViewModel = new ViewModelProvider(this, new PeopleMgViewModelFactory())
            .get(PeopleMgViewModel.class);
    }

    private void initView() {
        mInputName = $(R.id.input_name);
        // Caps the name at 20 characters; registering this activity as listener routes edits to
        // doTextChanged.
        mInputName.setMaxLength(20);
        mInputName.setListener(this);
    }

    /**
     * The id stored under "device_id" is read back in addGroup; launching without it sends a null
     * device id.
     */
    public static void startAction(Context context, String deviceId) {
        Intent intent = new Intent(context, PeopleGroupAddActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.event_track_fl_left:
                finish();
                break;
            case R.id.event_track_fl_right:
                // 校验组名称
                if (!RegularUtil.checkNoSymbol(mInputName.getText())) {
                    ToastUtilsB.show(R.string.people_group_name_error);
                    break;
                }
                addGroup(mInputName.getText().toString().trim());
                break;
            default:
                Timber.e("unknown view id");
                break;
        }
    }

    /**
     * 添加人脸组
     *
     * @param groupName 组名
     */
    private void addGroup(String groupName) {
        // The loading state shown here is dismissed in the observer for every response, success or
        // not.
        loading(false);
        BaseRequestParam requestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("device_id", getIntent().getStringExtra("device_id"));
        // The enterprise id is added only for non-personal accounts; the linked map keeps
        // device_id, enterprise_id, group_name in insertion order.
        if (!AppUtils.isPersonal()) {
            map.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        map.put("group_name", groupName);
        requestParam.putAll(map);
        requestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        mPeopleMgViewModel.addFaceGroup(AppUtils.getUserId(), requestParam);
    }

    private void observeAddGroup() {
        mPeopleMgViewModel.getAddGroupLiveData().observe(this, new Observer<ResponseData<Object>>() {
            @Override
            public void onChanged(ResponseData<Object> responseData) {
                dismissLoading();
                // Success closes the page; otherwise the IVM error code is checked before the
                // general code, and if neither matches, nothing is shown and the page stays open.
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    finish();
                } else if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                }
            }
        });
    }

    /**
     * Required by the listener interface; clearing the field still reaches doTextChanged to
     * disable the button.
     */
    @Override
    public void onClear() {}

    @Override
    public void doFocusChange(boolean hasFocus) {}

    @Override
    public void doTextChanged(String content) {
        // Reads the field rather than the content argument; typing "a" enables the blue button,
        // clearing disables it. Whitespace-only text also enables it, since it is trimmed only in
        // onClick.
        if (TextUtils.isEmpty(mInputName.getText())) {
            getTopBarView().setRightTextColor(R.color.gray_3);
            mRightView.setEnabled(false);
        } else {
            getTopBarView().setRightTextColor(R.color.blue_minor_btn);
            mRightView.setEnabled(true);
        }
    }

    @Override
    public void showClearIcon(boolean visible) {}
}
