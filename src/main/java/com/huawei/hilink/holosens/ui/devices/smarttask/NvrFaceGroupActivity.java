/*
 * Lets the user pick face groups of a device from a selectable list and hands the whole list, with
 * each group's checked flag, back to the caller. onCreate reads the title, device id and
 * preselected group ids from the intent, sets up the adapter in select mode and starts observing
 * the view model. onResume asks the view model for the device's groups each time the page is
 * shown. The observer marks the groups whose id was passed in and fills the adapter, and
 * setBtnEnable then recounts checked items to enable the confirm button and switch the select-all
 * label.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroup;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroupListBean;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.mine.peoplemg.adapter.PeopleGroupAdapter;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * NVR人脸分组配置页面
 */
public class NvrFaceGroupActivity extends BaseActivity {

    PeopleGroupAdapter mAdapter;

    private TextView mTvConfirm;

    private String mTitle;

    private String mDeviceId;

    /**
     * Ids of groups to show as checked when the list loads; null when the extra is absent, in
     * which case nothing is preselected.
     */
    private long[] mFaceIds;

    private RecyclerView mRecyclerView;

    private FaceGroupVipConfigViewModel mConfigViewModel;

    /**
     * True when every loaded group is checked. The select-all click reads it to decide between
     * checking and unchecking all, and only setBtnEnable recomputes it.
     */
    private boolean mCheckedAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_management);
        mTitle = getIntent().getStringExtra("title");
        mDeviceId = getIntent().getStringExtra("device_id");
        mFaceIds = getIntent().getLongArrayExtra("face_id_list");
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, mTitle, this);
        mTvConfirm = findViewById(R.id.btn_add);
        mTvConfirm.setVisibility(View.VISIBLE);
        mTvConfirm.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PeopleGroupAdapter(this);
        mAdapter.setSelectMode(true);
        mRecyclerView.setAdapter(mAdapter);
        View view = View.inflate(this, R.layout.layout_empty_message, null);
        mAdapter.setEmptyView(view);
        // The empty view stays off until the first response arrives, so no empty message shows
        // while the list is still loading.
        mAdapter.setUseEmpty(false);
        mAdapter.notifyDataSetChanged();

        mAdapter.addChildClickViewIds(R.id.item_layout);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_layout) {
                    // The checked flag is toggled on the item object itself, so selection state
                    // lives in the adapter data that the confirm click returns.
                    mAdapter.getItem(position).setChecked(!mAdapter.getItem(position).isChecked());
                    mAdapter.notifyItemChanged(position);
                    // Recounting after each toggle keeps the confirm button and the select-all
                    // label in step with the list.
                    setBtnEnable();
                }
            }
        });

        mConfigViewModel = new ViewModelProvider(this, new FaceGroupVipConfigViewModelFactory())
                .get(FaceGroupVipConfigViewModel.class);

        observeData();
    }

    private void observeData() {
        mConfigViewModel.getGetFaceGroupListResponse().observe(this, new Observer<ResponseData<FaceGroupListBean>>() {
            @Override
            public void onChanged(ResponseData<FaceGroupListBean> responseData) {
                dismissLoading();
                // From here on an empty adapter shows the empty message, whether the call failed
                // or returned no groups.
                mAdapter.setUseEmpty(true);
                mAdapter.notifyDataSetChanged();
                if (responseData.getCode() != ResponseCode.SUCCESS) {
                    // An IVM error code is checked first, and the generic code is checked only if
                    // that fails. If neither is recognised, no toast is shown.
                    if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                    } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                    }
                    setBtnEnable();
                    return;
                }
                if (responseData.getData() == null || responseData.getData().getGroups() == null) {
                    setBtnEnable();
                    return;
                }

                List<FaceGroup> faceGroup = new ArrayList<>();
                for (FaceGroup bean : responseData.getData().getGroups()) {
                    // Copies the group id into id, so the match against the passed ids below
                    // compares group ids.
                    bean.setId(bean.getGroupId());
                    bean.setName(bean.getName());
                    // Pre-select groups that were passed in by the caller
                    if (mFaceIds != null) {
                        // For example, with mFaceIds {3, 7} a group with id 7 is checked and one
                        // with id 5 is left as received; this loop only ever sets true.
                        for (long id : mFaceIds) {
                            if (bean.getId() == id) {
                                bean.setChecked(true);
                                break;
                            }
                        }
                    }
                    faceGroup.add(bean);
                }
                mAdapter.setNewData(faceGroup);

                setBtnEnable();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to the page rebuilds the list from a fresh response
        // with preselection from the intent ids.
        mConfigViewModel.getFaceGroupList(mDeviceId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_add) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Sends every group, unchecked ones included, so the receiver has to read each item's
            // checked flag.
            bundle.putSerializable("face_group_bean", (Serializable)mAdapter.getData());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.event_track_fl_left) {
            onBackPressed();
        } else if (id == R.id.event_track_fl_right) {
            for (FaceGroup faceGroupBean : mAdapter.getData()) {
                // If all were checked, every item is unchecked; otherwise all are checked. For
                // example, 2 of 3 checked becomes 3 of 3.
                faceGroupBean.setChecked(!mCheckedAll);
            }
            mAdapter.notifyDataSetChanged();
            setBtnEnable();
        }
    }

    final void setBtnEnable() {
        int checkedNumber = 0;
        for (FaceGroup bean : mAdapter.getData()) {
            if (bean.isChecked()) {
                checkedNumber++;
            }
        }
        mTvConfirm.setEnabled(checkedNumber > 0);
        // With an empty list, 0 equals 0, so this is true and the label reads cancel-all while
        // confirm stays disabled.
        mCheckedAll = checkedNumber == mAdapter.getData().size();

        if (mCheckedAll) {
            getTopBarView().setRightText(getString(R.string.check_all_cancel));
        } else {
            getTopBarView().setRightText(getString(R.string.select_all));
        }
    }
}
