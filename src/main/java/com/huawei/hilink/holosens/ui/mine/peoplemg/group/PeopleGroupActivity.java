/*
 * Shows the target groups of one device and works in two modes chosen by the "need_result" extra.
 * In browse mode a row opens that group's face images, and the top bar and each row's bubble menu
 * lead to adding, renaming or deleting groups. In select mode rows toggle a checked flag, and
 * confirm returns the checked groups to the caller. Both LiveData observers are registered in
 * onCreate, and onResume starts the fetch that feeds them. A deletion stores its group in
 * mDelFaceGroup so that the delete observer can find and remove that row once the server replies.
 */
package com.huawei.hilink.holosens.ui.mine.peoplemg.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroup;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.mine.peoplemg.PeopleMgViewModel;
import com.huawei.hilink.holosens.ui.mine.peoplemg.PeopleMgViewModelFactory;
import com.huawei.hilink.holosens.ui.mine.peoplemg.adapter.PeopleGroupAdapter;
import com.huawei.hilink.holosens.ui.mine.peoplemg.people.FaceImageActivity;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import timber.log.Timber;

public class PeopleGroupActivity extends BaseActivity {

    /**
     * Device whose groups are listed; it goes into every request and is passed on to the rename,
     * add and face-image screens.
     */
    String mDeviceId;
    String mDeviceType;
    /**
     * Read from "need_result" with a default of false, so callers that use startAction always get
     * browse mode.
     */
    boolean mNeedResult;

    PeopleGroupAdapter mAdapter;
    /**
     * Ids used to pre-check rows, read only in select mode; it may be null, which
     * updateCheckStatus treats as empty.
     */
    private long[] mFaceIds;
    private PeopleMgViewModel mPeopleMgViewModel;
    /**
     * Group from the last confirmed delete; a later confirmation replaces it before the earlier
     * reply arrives.
     */
    private FaceGroup mDelFaceGroup;
    private RecyclerView mRecyclerView;
    private String mTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_management);
        // Observers are attached before any request is sent, because the first request is only
        // made in onResume.
        initViewModel();
        observeGroups();
        observeDelGroup();
        parseIntent();
        initTopBar();
        // Top-bar clicks reach onClick because setTopBar receives this activity as its listener.
        if (mNeedResult) {
            mFaceIds = getIntent().getLongArrayExtra("face_id_list");
            findViewById(R.id.layout_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_reset).setOnClickListener(this);
            findViewById(R.id.btn_confirm).setOnClickListener(this);
        } else {
            getTopBarView().setRightTextRes(R.string.add_target_group);
        }
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PeopleGroupAdapter(this);
        /*
            重命名和删除回调
         */
        mAdapter.setBubbleCallback((action, faceGroup) -> {
            Timber.d("BubbleCallback name %s", faceGroup.getName());
            if ("rename".equals(action)) {
                Intent intent = new Intent(mActivity, RenameTargetGroupActivity.class);
                intent.putExtra("bundle_bean", faceGroup);
                intent.putExtra("device_id", mDeviceId);
                startActivity(intent);
            } else if ("delete".equals(action)) {
                showDeleteDialog(faceGroup);
            }
        });
        mAdapter.setSelectMode(mNeedResult);
        mRecyclerView.setAdapter(mAdapter);
        View view = View.inflate(this, R.layout.layout_empty_message, null);
        mAdapter.setEmptyView(view);
        // The empty view stays hidden until the first reply, so it does not flash while the list
        // is loading.
        mAdapter.setUseEmpty(false);
        mAdapter.addChildClickViewIds(R.id.btn_choose);
        // Tapping btn_choose toggles the row just like a row tap in select mode, and then recounts
        // checks for the confirm button.
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            mAdapter.getItem(position).setChecked(!mAdapter.getItem(position).isChecked());
            mAdapter.notifyItemChanged(position);
            setBtnEnable();
        });
        // The group id passed to FaceImageActivity is the id copied from getGroupId in the groups
        // observer.
        mAdapter.setOnItemClickListener((adapter, view12, position) -> {
            if (mNeedResult) {
                mAdapter.getItem(position).setChecked(!mAdapter.getItem(position).isChecked());
                mAdapter.notifyItemChanged(position);
                setBtnEnable();
            } else {
                Intent intent = new Intent(PeopleGroupActivity.this, FaceImageActivity.class);
                intent.putExtra("title", mAdapter.getItem(position).getName());
                intent.putExtra("device_id", mDeviceId);
                intent.putExtra("device_type", mDeviceType);
                intent.putExtra("group_id", mAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    private void initTopBar() {
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, mTitle, this);
    }

    private void parseIntent() {
        mTitle = getIntent().getStringExtra("title");
        mDeviceId = getIntent().getStringExtra("device_id");
        mNeedResult = getIntent().getBooleanExtra("need_result", false);
        mDeviceType = getIntent().getStringExtra("device_type");
    }

    private void initViewModel() {
        mPeopleMgViewModel =
                new ViewModelProvider(this, new PeopleMgViewModelFactory()).get(PeopleMgViewModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume picks up groups added or renamed on the screens this one
        // opens.
        loading(false);
        getData();
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears every check and disables confirm in gray; setBtnEnable uses the disable color
            // for the same state.
            case R.id.btn_reset:
                if (mNeedResult) {
                    for (FaceGroup faceGroup : mAdapter.getData()) {
                        faceGroup.setChecked(false);
                    }
                    mAdapter.notifyDataSetChanged();
                    findViewById(R.id.btn_confirm).setBackgroundColor(getResources().getColor(R.color.gray));
                    findViewById(R.id.btn_confirm).setEnabled(false);
                }
                break;
            case R.id.btn_confirm:
                if (mNeedResult) {
                    // Checked groups are collected in adapter order; the ArrayList is cast to
                    // Serializable so the whole list fits in one extra.
                    List<FaceGroup> faceGroups = new ArrayList<>();
                    for (FaceGroup faceGroup : mAdapter.getData()) {
                        if (faceGroup.isChecked()) {
                            faceGroups.add(faceGroup);
                        }
                    }
                    // Nothing is returned when no group is checked, and the screen stays open.
                    if (faceGroups.size() == 0) {
                        return;
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("face_group_bean", (Serializable) faceGroups);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            case R.id.event_track_fl_right:
                Intent intent = new Intent(this, PeopleGroupAddActivity.class);
                intent.putExtra("device_id", mDeviceId);
                startActivity(intent);
                break;
            default:
                Timber.e("unknown view id");
                break;
        }
    }

    /**
     * Counts checked rows to set confirm's state; with 2 of 5 checked it is enabled in main2, and
     * with 0 it is disabled in the disable color.
     */
    final void setBtnEnable() {
        int checkedSize = 0;
        for (FaceGroup faceGroup : mAdapter.getData()) {
            if (faceGroup.isChecked()) {
                checkedSize++;
            }
        }
        findViewById(R.id.btn_confirm).setEnabled(checkedSize > 0);
        if (checkedSize > 0) {
            findViewById(R.id.btn_confirm).setBackgroundColor(getResources().getColor(R.color.main2));
        } else {
            findViewById(R.id.btn_confirm).setBackgroundColor(getResources().getColor(R.color.disable));
        }
    }

    private void getData() {
        BaseRequestParam requestParam = new BaseRequestParam();
        // The body map is empty; the query travels in the URL and the token in the headers.
        requestParam.putAll(new LinkedHashMap<>());
        requestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        // With user id "u1" and device "d9" this builds "/v1/u1/target-groups?device_id=d9";
        // enterprise_id is appended only when user_type is 1.
        String url = "/v1/{user_id}/target-groups";
        url = url.replace("{user_id}", AppUtils.getUserId());
        url += "?device_id=" + mDeviceId;
        if (LocalStore.INSTANCE.getInt("user_type") == 1) {
            url += "&enterprise_id=" + LocalStore.INSTANCE.getString("current_enterprirse");
        }
        mPeopleMgViewModel.getFaceGroupList(url, requestParam);
    }

    private void observeGroups() {
        mPeopleMgViewModel.getGroupsLiveData().observe(this, responseData -> {
            dismissLoading();
            if (responseData.isSuccess()) {
                // Any reply ends the loading indicator, whether it succeeded or not.
                if (responseData.isDataNull() || responseData.getData().isGroupsNull()) {
                    // A successful reply with no groups clears the rows, shows the empty view and
                    // refreshes the confirm button before returning.
                    mAdapter.setNewInstance(new ArrayList<>());
                    mAdapter.setUseEmpty(true);
                    setBtnEnable();
                    return;
                }
                List<FaceGroup> list = new ArrayList<>();
                for (FaceGroup faceGroup : responseData.getData().getGroups()) {
                    // Copies the server group id into id, which updateCheckStatus,
                    // FaceImageActivity and deleteGroup all read.
                    faceGroup.setId(faceGroup.getGroupId());
                    updateCheckStatus(faceGroup);
                    // Groups named the same as the stranger string are left out, though their
                    // check status is still updated first.
                    if (!TextUtils.equals(faceGroup.getName(), getString(R.string.stranger))) {
                        list.add(faceGroup);
                    }
                }
                mAdapter.setNewInstance(list);
                // The empty view also appears when every returned group was filtered out.
                mAdapter.setUseEmpty(list.size() == 0);
            } else {
                // The IVM error code is checked first and the general code second; if neither is
                // recognised, no toast is shown.
                if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                }
            }
            // Runs on failure as well, so confirm matches the checks currently in the adapter.
            setBtnEnable();
        });
    }

    /**
     * Only ever sets checked to true, stopping at the first match; a group whose id is absent from
     * mFaceIds keeps its current flag.
     */
    private void updateCheckStatus(FaceGroup faceGroup) {
        if (isFaceIdsEmpty()) {
            return;
        }
        for (long faceId : mFaceIds) {
            if (faceGroup.getId() == faceId) {
                faceGroup.setChecked(true);
                return;
            }
        }
    }

    private boolean isFaceIdsEmpty() {
        return mFaceIds == null || mFaceIds.length == 0;
    }

    /**
     * 删除分组对话框
     */
    final void showDeleteDialog(FaceGroup faceGroup) {
        // Confirming closes the dialog, stores the group for the delete observer and sends the
        // request; cancelling only closes it.
        TipDialog dialog = new TipDialog(this);
        dialog.setTitle(getString(R.string.delete_confirm))
                .setPositive(getString(R.string.delete))
                .setPositiveResId(getColor(R.color.red_2))
                .setNegative(getString(R.string.cancel))
                .setSingle(false)
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        mDelFaceGroup = faceGroup;
                        Timber.d("delete name %s", faceGroup.getName());
                        deleteGroup(faceGroup.getId());
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Sends device_id and group_id, plus enterprise_id for non-personal accounts; the user id is
     * passed separately to the view model.
     */
    private void deleteGroup(long groupId) {
        // Shows the loading indicator until the delete observer calls dismissLoading.
        loading(false);
        BaseRequestParam requestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("device_id", mDeviceId);
        map.put("group_id", groupId);
        if (!AppUtils.isPersonal()) {
            map.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        requestParam.putAll(map);
        requestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        mPeopleMgViewModel.deleteFaceGroup(AppUtils.getUserId(), requestParam);
    }

    private void observeDelGroup() {
        // On success the row is removed locally with no refetch; the position comes from matching
        // mDelFaceGroup against the adapter's data.
        mPeopleMgViewModel.getDelGroupLiveData().observe(this, responseData -> {
            dismissLoading();
            if (responseData.getCode() == ResponseCode.SUCCESS) {
                mAdapter.removeAt(mAdapter.getItemPosition(mDelFaceGroup));
                ToastUtilsB.show(R.string.delete_success);
            } else {
                if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                }
            }
        });
    }


    /**
     * Opens browse mode, since need_result is not set and defaults to false.
     */
    public static void startAction(Context context, String title, String deviceId, String deviceType) {
        Intent intent = new Intent(context, PeopleGroupActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("device_type", deviceType);
        context.startActivity(intent);
    }

    /**
     * device_type is not passed here, so mDeviceType is null in select mode; the chosen groups
     * come back under "face_group_bean".
     */
    public static void startActionForResult(Activity activity, boolean isNeedResult, String title, String deviceId,
            long[] faceIds, int requestCode) {
        Intent intent = new Intent(activity, PeopleGroupActivity.class);
        intent.putExtra("need_result", isNeedResult);
        intent.putExtra("title", title);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("face_id_list", faceIds);
        activity.startActivityForResult(intent, requestCode);
    }
}
