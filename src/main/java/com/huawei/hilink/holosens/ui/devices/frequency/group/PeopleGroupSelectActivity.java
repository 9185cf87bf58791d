/*
 * Shows the current user's face (target) groups for one device, fetched from the server, and works
 * in one of two ways chosen by the "select_mode" extra. In mode 1 the bottom buttons and
 * select-all checkbox are hidden, the header button opens the group-add screen, and tapping a
 * group opens the face add/detail screen for that group. If that screen returns RESULT_OK, this
 * activity also finishes with RESULT_OK. In other modes the user checks groups, which are
 * preselected from the caller's list, and Confirm returns them with counts. The list is requested
 * again on every onResume, and the LiveData observer fills the adapter or shows the empty view.
 */
package com.huawei.hilink.holosens.ui.devices.frequency.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AlarmBean;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroup;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroupListBean;
import com.huawei.hilink.holosens.data.model.peoplemg.Target;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.frequency.FrequencyViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.frequency.data.FrequencyFaceBean;
import com.huawei.hilink.holosens.ui.mine.peoplemg.group.PeopleGroupAddActivity;
import com.huawei.hilink.holosens.ui.mine.peoplemg.people.FaceImageAddOrDetailActivity;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import timber.log.Timber;

/**
 * 选择人员分组
 */
public class PeopleGroupSelectActivity extends BaseActivity {
    /**
     * 添加人员的请求码
     */
    private final int ADD_TARGET = 100;

    /**
     * Read from "select_mode", defaulting to 0. Value 1 switches to the
     * pick-a-group-to-add-a-person layout, and 0 is the only value that also lists the group named
     * by the stranger string.
     */
    int mDisplayMode;
    private FrequencyFaceBean mFaceBean;
    private AlarmBean.FaceBean mAlarmFaceBean;
    private Target mTarget;
    PeopleGroupAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RelativeLayout mEmptyView;
    private LinearLayout mSelectAllBtn;
    private PeopleGroupViewModel mPeopleGroupViewModel;
    private TextView mTvSelectAll;
    private ImageView mIvSelectAll;
    /**
     * Groups preselected by the caller through "face_group_bean"; initData replaces a missing list
     * with an empty one, so later code never sees null.
     */
    private List<FaceGroup> mSelectedGroups;
    String mDeviceId;
    private String mDeviceType;
    private TextView mTvReset;
    private TextView mTvConfirm;

    /**
     * The init calls must run in this order: initData sets mDisplayMode before initView reads it,
     * and initRecycleView creates mAdapter before initListener and the observer use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequency_group_filter);
        initData();
        initView();
        initRecycleView();
        initObserver();
        initListener();
    }

    @Override
    protected void onResume() {
        // Loading here rather than in onCreate refreshes the list after returning from the
        // group-add or face-add screens, so newly created groups show up.
        super.onResume();
        getData();
    }

    private void initData() {
        mDeviceId = getIntent().getStringExtra("device_id");
        mDisplayMode = getIntent().getIntExtra("select_mode", 0);
        // Of the three optional face beans, a non-null alarm bean takes precedence when a group is
        // tapped; otherwise mTarget and mFaceBean are passed on together.
        mTarget = (Target) getIntent().getSerializableExtra("face_bean");
        mFaceBean = (FrequencyFaceBean) getIntent().getSerializableExtra("frequency_face_bean");
        mAlarmFaceBean = (AlarmBean.FaceBean) getIntent().getSerializableExtra("alarm_face_bean");
        mDeviceType = getIntent().getStringExtra("device_type");
        mPeopleGroupViewModel = new ViewModelProvider(this, new FrequencyViewModelFactory())
                .get(PeopleGroupViewModel.class);
        mSelectedGroups = (List<FaceGroup>) getIntent().getExtras().getSerializable("face_group_bean");
        if (mSelectedGroups == null) {
            mSelectedGroups = new ArrayList<>();
        }
    }

    private void initView() {
        getTopBarView().setVisibility(View.GONE);
        mRecyclerView = findViewById(R.id.recycler_view);
        mEmptyView = findViewById(R.id.rl_empty);
        mSelectAllBtn = findViewById(R.id.ll_frequency_filter_right);
        TextView tvTitle = findViewById(R.id.tv_group_center_title);
        mTvSelectAll = findViewById(R.id.tv_frequency_group_top_text);
        mIvSelectAll = findViewById(R.id.iv_frequency_group_select_all);
        LinearLayout layoutBtn = findViewById(R.id.layout_btn);
        mTvReset = findViewById(R.id.tv_frequency_btn_reset);
        mTvConfirm = findViewById(R.id.tv_frequency_btn_confirm);
        findViewById(R.id.iv_frequency_filter_left).setOnClickListener(this);
        findViewById(R.id.tv_frequency_btn_reset).setOnClickListener(this);
        findViewById(R.id.tv_frequency_btn_confirm).setOnClickListener(this);
        // Mode 1 hides the checkbox and the Reset/Confirm bar and turns the header's right button
        // into an "add group" entry.
        if (mDisplayMode == 1) {
            tvTitle.setText(R.string.frequency_select_group);
            mTvSelectAll.setText(R.string.add_target_group);
            mIvSelectAll.setVisibility(View.GONE);
            layoutBtn.setVisibility(View.GONE);
        }
        // A caller-supplied title, such as the one set by startActionForResult, overrides both the
        // default title and the mode 1 title.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_frequency_filter_left:
                onBackPressed();
                break;
            case R.id.tv_frequency_btn_reset:
                // Reset restores the adapter's checks to the caller's original selection, then
                // syncs the header: if every item ends up checked, the header shows the cancel
                // text with the active icon.
                mAdapter.resetSelectedItem(mSelectedGroups);
                if (mAdapter.getFaceList().size() == mAdapter.getCheckedNumber()) {
                    cancelSelectAll();
                } else {
                    selectAll();
                }
                break;
            case R.id.tv_frequency_btn_confirm:
                check();
                break;
            default:
                Timber.d("Unexpected clicked found");
        }
    }

    private void initRecycleView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PeopleGroupAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initObserver() {
        // All four branches end by dismissing the loading indicator, either directly or through
        // setUnableButtons, so the spinner started in getData never stays up.
        mPeopleGroupViewModel.getFaceGroupResult().observe(this, new Observer<ResponseData<FaceGroupListBean>>() {
            @Override
            public void onChanged(ResponseData<FaceGroupListBean> responseData) {
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    // A successful reply with no data or no groups is treated like an error and
                    // shows the empty view with Reset and Confirm disabled.
                    if (responseData.isDataNull() || responseData.getData().isGroupsEmpty()) {
                        setUnableButtons();
                        return;
                    }
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    mTvReset.setEnabled(true);
                    mTvConfirm.setEnabled(true);
                    List<FaceGroup> showGroupList = new ArrayList<>();
                    for (FaceGroup group : responseData.getData().getGroups()) {
                        // 使用groupId作为id
                        group.setId(group.getGroupId());
                        // Each group's id is overwritten with its groupId before filtering, so the
                        // adapter and the returned list identify groups by groupId.
                        if (mDisplayMode == 0
                                || !TextUtils.equals(group.getName(), getString(R.string.stranger))) {
                            showGroupList.add(group);
                        }
                    }
                    // 判断是否全选
                    if (mDisplayMode != 1 && mSelectedGroups.size() == showGroupList.size()) {
                        // Only sizes are compared: with 3 preselected groups and 3 shown groups,
                        // the header switches to the all-checked state (cancel text, active icon),
                        // whichever groups were preselected.
                        cancelSelectAll();
                    }
                    // 设置列表数据
                    mAdapter.setData(showGroupList, mSelectedGroups, mDisplayMode);
                    // The adapter receives both the shown list and the preselected list, together
                    // with the mode, so it can restore checks and choose its layout.
                    dismissLoading();
                } else if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                    setUnableButtons();
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                    setUnableButtons();
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                } else {
                    setUnableButtons();
                    Timber.d("Unexpected callback found");
                }
            }
        });
    }

    /**
     * Shared fallback for empty and failed loads: hides the list, shows the empty view, disables
     * both buttons and dismisses loading.
     */
    private void setUnableButtons() {
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mTvReset.setEnabled(false);
        mTvConfirm.setEnabled(false);
        dismissLoading();
    }

    private void initListener() {
        mSelectAllBtn.setOnClickListener(new View.OnClickListener() {
            @IgnoreClick
            @Override
            public void onClick(View v) {
                // In mode 1 this button adds a new group; the list refreshes through onResume when
                // the user comes back.
                if (mDisplayMode == 1) {
                    PeopleGroupAddActivity.startAction(PeopleGroupSelectActivity.this, mDeviceId);
                } else {
                    // The header is toggled before the adapter is told to change its checks, so
                    // the label reflects the new state.
                    switchSelectAll();
                    mAdapter.checkedAllItem();
                }
            }
        });

        mAdapter.setOnItemClickListener(new PeopleGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int value) {
                // When the reported value equals the adapter's item count, the header is shown as
                // all-checked; any other value shows the normal state.
                if (value == mAdapter.getItemCount()) {
                    cancelSelectAll();
                } else {
                    selectAll();
                }
            }

            @Override
            public void onItemClick(View view, int value, long groupId) {
                // Both paths start the face add/detail screen with request code ADD_TARGET;
                // onActivityResult reacts only to that code.
                if (mAlarmFaceBean != null) {
                    FaceImageAddOrDetailActivity.startActionForResult(PeopleGroupSelectActivity.this, mDeviceId,
                            mDeviceType, groupId, mAlarmFaceBean, ADD_TARGET);
                } else {
                    FaceImageAddOrDetailActivity.startActionForResult(PeopleGroupSelectActivity.this, mDeviceId,
                            mDeviceType, groupId, mTarget, mFaceBean, ADD_TARGET);
                }
            }
        });
    }

    final void switchSelectAll() {
        // The state is read back from the visible label: if it shows the check_all text, the
        // header flips to the cancel text and active icon, otherwise it flips back.
        if (mTvSelectAll.getText().equals(getString(R.string.check_all))) {
            cancelSelectAll();
        } else {
            selectAll();
        }
    }

    /**
     * Shows the all-checked state: cancel label and active round checkbox icon. It changes no
     * adapter data.
     */
    private void cancelSelectAll() {
        mTvSelectAll.setText(getString(R.string.check_all_cancel));
        mIvSelectAll.setImageResource(R.mipmap.ic_checkbox_round_active);
    }

    /**
     * Shows the not-all-checked state: check_all label and normal round checkbox icon. It changes
     * no adapter data.
     */
    private void selectAll() {
        mTvSelectAll.setText(getString(R.string.check_all));
        mIvSelectAll.setImageResource(R.mipmap.ic_checkbox_round_normal);
    }

    private void getData() {
        // The request carries no body parameters, only token and type headers. The user id fills
        // the path, and device_id, plus enterprise_id in the enterprise build, go in the query
        // string.
        loading(false);
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAll(new LinkedHashMap<>());
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        String url = "/v1/{user_id}/target-groups".replace("{user_id}",
                LocalStore.INSTANCE.getString("user_id"));
        url = url + "?device_id=" + mDeviceId;
        if (AppUtils.isEnterpriseVersion()) {
            url += "&enterprise_id=" + LocalStore.INSTANCE.getString("current_enterprirse");
        }
        // The reply is delivered asynchronously through getFaceGroupResult, which initObserver
        // handles.
        mPeopleGroupViewModel.queryFaceGroupList(url, baseRequestParam);
    }

    private void check() {
        List<FaceGroup> selectedList = mAdapter.getCheckedItems();
        // An empty selection keeps the screen open with a toast, so callers never receive an empty
        // group list.
        if (selectedList.size() == 0) {
            ToastUtils.show(mActivity, getString(R.string.select_one_group));
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("face_group_bean", (Serializable) selectedList);
        // The count and total let the caller show how many of the listed groups were picked, for
        // example 2 of 5.
        bundle.putInt("frequency_filter_count", mAdapter.getCheckedNumber());
        bundle.putInt("frequency_filter_total", mAdapter.getItemCount());
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 打开分组选择页面
     *
     * @param context          Context
     * @param needReturnResult need return result
     * @param deviceID         DeviceId
     * @param selectMode       select mode
     */
    public static void startAction(Context context, boolean needReturnResult, String deviceID,
            int selectMode, AlarmBean.FaceBean faceBean, String cameraType) {
        // Starts without waiting for a result. Passing an alarm face bean means a tapped group
        // opens the face screen with that bean instead of mTarget and mFaceBean.
        Intent intent = new Intent(context, PeopleGroupSelectActivity.class);
        intent.putExtra("need_result", needReturnResult);
        intent.putExtra("device_id", deviceID);
        intent.putExtra("select_mode", selectMode);
        intent.putExtra("alarm_face_bean", faceBean);
        intent.putExtra("alarm_progress", true);
        intent.putExtra("device_type", cameraType);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The returned data is not forwarded. Only RESULT_OK is passed up, and this screen closes,
        // so the caller returns straight to its own flow.
        if (ADD_TARGET == requestCode && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * 打开分组选择页面并等待结果
     *
     * @param activity       Activity
     * @param deviceId       DeviceId
     * @param selectMode     選択モード
     * @param cameraType     カメラ種別
     * @param selectedGroups 選択済みリスト
     * @param requestCode    requestCode
     */
    public static void startActionForResult(Activity activity, String deviceId, int selectMode,
            String cameraType, List<FaceGroup> selectedGroups, int requestCode) {
        Intent intent = new Intent(activity, PeopleGroupSelectActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("select_mode", selectMode);
        intent.putExtra("device_type", cameraType);
        intent.putExtra("face_group_bean", (Serializable) selectedGroups);
        // The attendance group title always replaces the default title, because initView applies
        // any non-empty "title" extra.
        intent.putExtra("title", activity.getString(R.string.attendance_group));
        activity.startActivityForResult(intent, requestCode);
    }
}
