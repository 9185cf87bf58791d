/*
 * Shows the face targets of one device and group as a paged three-column grid, and lets the user
 * add a face, open one for editing, or select several and delete them. onCreate reads the device
 * and group from the launching intent and wires the adapter, its load-more module and the click
 * handlers. It then creates PeopleMgViewModel, registers the LiveData observers and fires the
 * count request and the first page request. The responses come back through those observers, which
 * fill the list and the total. The flag mIsEdit is shared by the click handlers, changeEdit and
 * the adapter, and it switches between browsing (tap opens detail, paging on) and multi-select
 * (tap toggles, paging off).
 */
package com.huawei.hilink.holosens.ui.mine.peoplemg.people;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceAddResult;
import com.huawei.hilink.holosens.data.model.peoplemg.Target;
import com.huawei.hilink.holosens.data.model.peoplemg.TargetCount;
import com.huawei.hilink.holosens.data.model.peoplemg.Targets;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.frequency.CustomLoadMoreView;
import com.huawei.hilink.holosens.ui.mine.peoplemg.PeopleMgViewModel;
import com.huawei.hilink.holosens.ui.mine.peoplemg.PeopleMgViewModelFactory;
import com.huawei.hilink.holosens.ui.mine.peoplemg.adapter.FaceImageAdapter;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.SpanStringUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import timber.log.Timber;

/**
 * 人员管理的人脸图片Activity
 */
public class FaceImageActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult, so onActivityResult can tell an add, which reloads
     * the whole list, from an edit, which patches one loaded item in place.
     */
    private static final int REQUEST_ADD = 618;
    private static final int REQUEST_EDIT = 619;
    TextView mTvSelectCount;
    private RelativeLayout mEditLayout;
    TextView mBtnDelete;
    CheckBox mCbAll;
    /**
     * Multi-select flag, flipped only by changeEdit; onCreate sets it true first so that the
     * initial toggle lands in browse mode.
     */
    boolean mIsEdit = false;
    FaceImageAdapter mAdapter;
    private ImageButton mIvAddTarget;
    private String mTitle;
    private PeopleMgViewModel mPeopleMgViewModel;
    /**
     * Total reported by the count request; changeEdit and the count observer hide the "choose"
     * button while it is 0.
     */
    private long mFaceCount = 0;
    /**
     * Page size for every getTargets call; a returned page shorter than this marks the end of
     * paging.
     */
    private int mPageSize = 40;
    String mDeviceId;
    String mDeviceType;
    long mGroupId;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_image);
        mTitle = getIntent().getStringExtra("title");
        mDeviceId = getIntent().getStringExtra("device_id");
        mDeviceType = getIntent().getStringExtra("device_type");
        // Falls back to 0 when the launching intent carries no group_id.
        mGroupId = getIntent().getLongExtra("group_id", 0L);
        mTvSelectCount = findViewById(R.id.tv_select_count);
        mEditLayout = findViewById(R.id.edit_layout);
        mIvAddTarget = findViewById(R.id.iv_add_target);
        mIvAddTarget.setOnClickListener(this);
        mCbAll = getTopBarView().findViewById(R.id.cb_all);
        mBtnDelete = findViewById(R.id.btn_delete);
        findViewById(R.id.tv_go_top).setOnClickListener(this);
        // Select-all copies the checkbox state onto every loaded item, then refreshes the label,
        // the delete button and the count. Only loaded items count, because load-more is off while
        // editing.
        mCbAll.setOnClickListener(new View.OnClickListener() {
            @IgnoreClick
            @Override
            public void onClick(View v) {
                for (Target mTarget : mAdapter.getData()) {
                    mTarget.setChecked(mCbAll.isChecked());
                }
                mAdapter.notifyDataSetChanged();
                // Stays 0 when unchecking; when checking it becomes the loaded size, so 40 loaded
                // items shows "40" highlighted.
                int selectCount = 0;
                if (mCbAll.isChecked()) {
                    mCbAll.setText(R.string.check_all_cancel);
                    selectCount = mAdapter.getData().size();
                    mBtnDelete.setEnabled(true);
                } else {
                    mCbAll.setText(R.string.check_all);
                    mBtnDelete.setEnabled(false);
                }
                mTvSelectCount.setText(SpanStringUtil.highLightKeyword(String.valueOf(selectCount),
                        getString(R.string.select_count, selectCount),
                        getResources().getColor(R.color.blue_minor_btn)));
            }
        });
        mBtnDelete.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new FaceImageAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // The empty view is attached but kept off until the first targets response turns it on, so
        // "no data" is not shown while the first page is still loading.
        View emptyView = View.inflate(this, R.layout.layout_empty_message, null);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setUseEmpty(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Each load-more call reuses getFaceData, which takes the current list size as its start
        // offset.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getFaceData();
            }
        });
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // In edit mode a tap toggles that item and recounts all loaded items. Select-all
                // is checked only when the count equals the list size, e.g. 40 of 40, and delete
                // is enabled for any count above 0.
                if (mIsEdit) {
                    mAdapter.getItem(position).setChecked(!mAdapter.getItem(position).isChecked());
                    mAdapter.notifyItemChanged(position);
                    int count = 0;
                    for (Target bean : mAdapter.getData()) {
                        if (bean.isChecked()) {
                            count++;
                        }
                    }
                    mTvSelectCount.setText(SpanStringUtil.highLightKeyword(String.valueOf(count),
                            getString(R.string.select_count, count),
                            getResources().getColor(R.color.blue_minor_btn)));
                    mBtnDelete.setEnabled(count != 0);
                    mCbAll.setChecked(count == mAdapter.getData().size());
                    if (mCbAll.isChecked()) {
                        mCbAll.setText(R.string.check_all_cancel);
                    } else {
                        mCbAll.setText(R.string.check_all);
                    }
                } else {
                    // In browse mode a tap opens the detail screen with the same device and group,
                    // and the result returns under REQUEST_EDIT.
                    Intent intent = new Intent(FaceImageActivity.this, FaceImageAddOrDetailActivity.class);
                    intent.putExtra("device_id", mDeviceId);
                    intent.putExtra("device_type", mDeviceType);
                    intent.putExtra("group_id", mGroupId);
                    String faceBeanStr = new Gson().toJson(mAdapter.getItem(position));
                    // Intent extras travel through a Binder transaction of limited size, so the
                    // JSON length is doubled as a rough byte estimate for UTF-16 chars. A
                    // 300,000-char JSON counts as 600,000, which is over 512,000, so the bean goes
                    // to LocalStore under "face_bean" and the intent carries only a flag. Smaller
                    // beans go in the intent directly.
                    if (!TextUtils.isEmpty(faceBeanStr) && faceBeanStr.length() * 2 > 512000) {
                        LocalStore.INSTANCE.putString("face_bean", faceBeanStr);
                        intent.putExtra("face_bean_stored", true);
                    } else {
                        intent.putExtra("face_bean", mAdapter.getItem(position));
                    }
                    startActivityForResult(intent, REQUEST_EDIT);
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    int itemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    // A first visible position below the span count means the first row is still
                    // showing: with 3 columns, position 2 hides the go-top bar and position 3
                    // shows it.
                    if (itemPosition < gridLayoutManager.getSpanCount()) {
                        // 位于第一屏时
                        findViewById(R.id.layout_go_top).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.layout_go_top).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Set true so changeEdit flips it to false and applies the browse-mode top bar, count text
        // and add button.
        mIsEdit = true;
        changeEdit();
        // The loading dialog opened here is closed by the targets observer. initViewModel must run
        // before the observers and the two requests, since they all use mPeopleMgViewModel.
        loading(false);
        initViewModel();
        observeGetTargets();
        observeGetTargetCount();
        getFaceCount();
        getFaceData();
    }

    private void initViewModel() {
        mPeopleMgViewModel = new ViewModelProvider(this, new PeopleMgViewModelFactory()).get(PeopleMgViewModel.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or other results leave the list untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ADD) {
                // After an add, the count is refetched and the list is cleared, so getFaceData
                // asks from offset 0 and replaces the grid instead of appending to it.
                getFaceCount();
                mAdapter.setNewData(new ArrayList<>());
                getFaceData();
            } else if (requestCode == REQUEST_EDIT && data != null) {
                // An edit returns the updated bean. It is matched to a loaded item by target id,
                // and its fields are copied into that existing object, so its position and checked
                // state stay the same and only that cell is redrawn.
                Target faceBean = (Target) data.getSerializableExtra("face_bean");
                if (faceBean == null) {
                    return;
                }
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    Target face = mAdapter.getData().get(i);
                    if (face.getTargetId().equals(faceBean.getTargetId())) {
                        face.setJpg(faceBean.getJpegBase64());
                        face.setName(faceBean.getName());
                        face.setGender(faceBean.getGender());
                        face.setAge(faceBean.getAge());
                        face.setCountry(faceBean.getCountry());
                        face.setWorkNo(faceBean.getWorkNo());
                        face.setOccupation(faceBean.getOccupation());
                        face.setPhone(faceBean.getPhone());
                        face.setEmail(faceBean.getEmail());
                        face.setDomicile(faceBean.getDomicile());
                        face.setRemark(faceBean.getRemark());
                        mAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The left top-bar button leaves edit mode if it is on and otherwise goes back. The right
        // button only enters edit mode and does nothing while already editing.
        switch (v.getId()) {
            case R.id.event_track_fl_left:
                if (mIsEdit) {
                    changeEdit();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.event_track_fl_right:
                if (!mIsEdit) {
                    changeEdit();
                }
                break;
            case R.id.tv_go_top:
                mRecyclerView.smoothScrollToPosition(0);
                break;
            case R.id.iv_add_target:
                Intent intent = new Intent(FaceImageActivity.this, FaceImageAddOrDetailActivity.class);
                intent.putExtra("device_id", mDeviceId);
                intent.putExtra("device_type", mDeviceType);
                intent.putExtra("group_id", mGroupId);
                startActivityForResult(intent, REQUEST_ADD);
                break;
            case R.id.btn_delete:
                // Delete acts only while at least one item is selected, which keeps the button
                // enabled.
                if (mBtnDelete.isEnabled()) {
                    showDeleteDialog();
                }
                break;
            default:
                Timber.e("unknown view id");
                break;
        }
    }

    /**
     * Flips the mode, swaps the top bar and bottom layout, and clears every selection. Load-more
     * is turned off in edit mode so the list cannot grow while a selection count is shown.
     */
    private void changeEdit() {
        mIsEdit = !mIsEdit;
        if (mIsEdit) {
            getTopBarView().setTopBar(R.mipmap.ic_playfunc_close_default, -1, mTitle, this);
            getTopBarView().showRightCb(true);
            mTvSelectCount.setText(getString(R.string.select_count, 0));
            mEditLayout.setVisibility(View.VISIBLE);
            mIvAddTarget.setVisibility(View.GONE);
        } else {
            getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, mTitle, this);
            // The "choose" button is offered only when the last known total is nonzero.
            if (mFaceCount != 0) {
                getTopBarView().setRightTextRes(R.string.choose);
            } else {
                getTopBarView().setRightTextRes(-1);
            }
            mTvSelectCount.setText(getString(R.string.all_count, mFaceCount));
            mEditLayout.setVisibility(View.GONE);
            mIvAddTarget.setVisibility(View.VISIBLE);
        }
        for (Target mTarget : mAdapter.getData()) {
            mTarget.setChecked(false);
        }
        mAdapter.setEdit(mIsEdit);
        mCbAll.setChecked(false);
        mCbAll.setText(R.string.check_all);
        mBtnDelete.setEnabled(false);
        mAdapter.getLoadMoreModule().setEnableLoadMore(!mIsEdit);    // 编辑状态下禁止加载更多
    }

    /**
     * Requests the total for this device and group. The enterprise id is added only for
     * non-personal accounts, which matches getFaceData and deleteFaceData.
     */
    private void getFaceCount() {
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        if (!AppUtils.isPersonal()) {
            paramMap.put("enterprise_id",
                    LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        paramMap.put("group_id", mGroupId);
        paramMap.put("device_id", mDeviceId);
        param.putAll(paramMap);
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        mPeopleMgViewModel.getTargetCount(AppUtils.getUserId(), param);
    }

    private void observeGetTargetCount() {
        mPeopleMgViewModel.getGetTargetCountLiveData().observe(this, new Observer<ResponseData<TargetCount>>() {
            @Override
            public void onChanged(ResponseData<TargetCount> data) {
                // On success with data, the total is shown; a total of 0 hides the count text and
                // the "choose" button. Error codes show a toast only when ErrorUtil.checkError
                // accepts them.
                if (data.getCode() == ResponseCode.SUCCESS) {
                    if (data.getData() != null) {
                        mFaceCount = data.getData().getTargetCount();
                        mTvSelectCount.setText(getString(R.string.all_count, mFaceCount));
                        if (mFaceCount == 0) {
                            mTvSelectCount.setVisibility(View.GONE);
                            getTopBarView().setRightTextRes(-1);
                        } else {
                            getTopBarView().setRightTextRes(R.string.choose);
                            mTvSelectCount.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                }
            }
        });
    }

    final void getFaceData() {
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        if (!AppUtils.isPersonal()) {
            paramMap.put("enterprise_id",
                    LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        paramMap.put("device_id", mDeviceId);
        paramMap.put("group_id", mGroupId);
        // The offset is the number of items already loaded: after 40 items the next call sends
        // start 40, count 40.
        paramMap.put("start", mAdapter.getData().size());
        paramMap.put("count", mPageSize);
        param.putAll(paramMap);
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        mPeopleMgViewModel.getTargets(AppUtils.getUserId(), param);
    }

    /**
     * One observer serves both the first page and later pages, and uses whether load-more is in
     * progress to decide between appending and replacing.
     */
    private void observeGetTargets() {
        mPeopleMgViewModel.getGetTargetsLiveData().observe(this, new Observer<ResponseData<Targets>>() {
            @Override
            public void onChanged(ResponseData<Targets> data) {
                if (data.isSuccess()) {
                    // A successful response without data still closes loading and turns on the
                    // empty view, then returns early.
                    if (data.isDataNull()) {
                        dismissLoading();
                        mAdapter.setUseEmpty(true);
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                    Targets faceInfo = data.getData();
                    if (AppUtils.isListNotEmpty(faceInfo.getTargets())) {
                        // While loading more, a full page (40 of 40) calls loadMoreComplete so
                        // paging goes on, a short one (12) calls loadMoreEnd, and the page is
                        // appended either way.
                        if (mAdapter.getLoadMoreModule().isLoading()) {
                            if (faceInfo.getTargets().size() < mPageSize) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            mAdapter.addData(faceInfo.getTargets());
                        } else {
                            // Outside load-more (the first page or a reload from offset 0) the
                            // page replaces the list, and a short page ends paging at once.
                            mAdapter.setNewData(faceInfo.getTargets());
                            if (faceInfo.getTargets().size() < mPageSize) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }
                    } else {
                        // An empty page during load-more ends paging; an empty first page leaves
                        // the list as it is.
                        if (mAdapter.getLoadMoreModule().isLoading()) {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                } else if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                }
                // A failed response during load-more puts the footer into its failed state, so
                // paging can be retried.
                if (!data.isSuccess() && mAdapter.getLoadMoreModule().isLoading()) {
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
                // Every path except the early return above closes loading and enables the empty
                // view, which shows only when the list is empty.
                dismissLoading();
                mAdapter.setUseEmpty(true);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Confirmation before deleting; only the positive button calls deleteFaceData, and both
     * buttons close the dialog.
     */
    private void showDeleteDialog() {
        TipDialog dialog = new TipDialog(this);
        dialog.setTitle(getString(R.string.delete_confirm))
                .setPositive(getString(R.string.delete))
                .setNegative(getString(R.string.cancel))
                .setPositiveResId(getColor(R.color.red_2))
                .setSingle(false)
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        deleteFaceData();
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Splits the loaded items into checked ids to delete and unchecked survivors, kept in their
     * order; the survivors become the list on success without a refetch. With nothing checked it
     * returns before any request.
     */
    private void deleteFaceData() {
        List<String> faceIdList = new ArrayList<>();
        List<Target> newFaceList = new ArrayList<>();
        for (Target mTarget : mAdapter.getData()) {
            if (mTarget.isChecked()) {
                faceIdList.add(mTarget.getTargetId());
            } else {
                newFaceList.add(mTarget);
            }
        }
        if (faceIdList.size() == 0) {
            return;
        }
        loading(false);
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("device_id", mDeviceId);
        paramMap.put("group_id", mGroupId);
        paramMap.put("target_ids", faceIdList);
        if (!AppUtils.isPersonal()) {
            paramMap.put("enterprise_id",
                    LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        param.putAll(paramMap);
        param.putAllHeader(HeaderUtil.tokenAndTypeHeader());
        mPeopleMgViewModel.delTargets(AppUtils.getUserId(), param);
        // A new observer is registered for each delete request, after the request is issued.
        observeDelTargets(newFaceList);
    }

    private void observeDelTargets(List<Target> newList) {
        // LiveData hands its current value to a new observer right away, so a previous delete's
        // result would look like this one's; recording it lets the observer skip it by identity.
        final ResponseData<FaceAddResult> staleData = mPeopleMgViewModel.getDelTargetsLiveData().getValue();
        mPeopleMgViewModel.getDelTargetsLiveData().observe(this, new Observer<ResponseData<FaceAddResult>>() {
            @Override
            public void onChanged(ResponseData<FaceAddResult> data) {
                if (data == staleData) {
                    return;
                }
                // The observer removes itself after the first new result, so repeated deletes do
                // not pile up observers that would each replace the list.
                mPeopleMgViewModel.getDelTargetsLiveData().removeObserver(this);
                if (data.getCode() == ResponseCode.SUCCESS) {
                    // On success the survivors are shown, the total is refetched and edit mode is
                    // left. If nothing is left, a fetch from offset 0 pulls any items beyond the
                    // pages that were loaded.
                    mAdapter.setNewData(newList);
                    getFaceCount();
                    changeEdit();
                    if (newList.size() == 0) {
                        getFaceData();
                    }
                } else if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                }
                // Loading is closed on both success and failure.
                dismissLoading();
            }
        });
    }
}
