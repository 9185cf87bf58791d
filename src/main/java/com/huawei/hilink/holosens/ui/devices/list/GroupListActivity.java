/*
 * Shows the locally stored groups (clusters) in a list, lets the user open a group for multi-view
 * playback, rename or delete it from a bubble menu shown on long-press, and start adding a new
 * group. onCreate sets up the views, the bubble popup, the adapter and the listeners, then loads
 * the list from the local database. The list is reloaded on each later resume, after an OK result
 * from the add screen, and after a delete succeeds. Deletion goes through the message-settings
 * view model, and its LiveData response is handled in handleDeleteGroupResult. The bubble's two
 * menu entries share one listener, rebuilt on each long-press so that it acts on the pressed row.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleStyle;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Cluster;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.list.adapter.GroupListAdapter;
import com.huawei.hilink.holosens.ui.group.ModifyGroupNameActivity;
import com.huawei.hilink.holosens.ui.group.data.MsgSettingViewModel;
import com.huawei.hilink.holosens.ui.group.data.MsgSettingViewModelFactory;
import com.huawei.hilink.holosens.ui.group.data.model.GroupOperateResponse;
import com.huawei.hilink.holosens.ui.home.HomeViewModel;
import com.huawei.hilink.holosens.ui.home.HomeViewModelFactory;
import com.huawei.hilink.holosens.ui.home.add.group.SelectVideoSpotActivity;
import com.huawei.hilink.holosens.ui.home.live.SwitchPlayViewActivity;
import com.huawei.hilink.holosens.ui.widget.LoadingDialog;
import com.huawei.hilink.holosens.utils.DatabaseUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class GroupListActivity extends BaseActivity {
    private RecyclerView mRvList;
    GroupListAdapter mGroupListAdapter;
    private ImageView mIvAddGroup;
    private HomeViewModel mHomeViewModel;
    private List<Cluster> mClusters;
    BubblePopupWindow mPopupWindow;
    private TextView mTvBubbleRename;
    private TextView mTvBubbleDelete;
    /**
     * Minimum free space below a pressed row, in pixels, for the bubble to open below it; it is
     * only read in the long-press handler, so setting it at the end of onCreate is early enough.
     */
    private int mPxOf60Dp;
    /**
     * The first onResume follows onCreate, which has already loaded the list, so only later
     * resumes reload it.
     */
    private boolean mIsFirstResume = true;
    MsgSettingViewModel mMsgSettingViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        mHomeViewModel = new ViewModelProvider(this, new HomeViewModelFactory()).get(HomeViewModel.class);
        mMsgSettingViewModel = new ViewModelProvider(this,
                new MsgSettingViewModelFactory()).get(MsgSettingViewModel.class);
        getTopBarView().setLeftButtonRes(R.drawable.selector_back_icon);

        initView();
        initBubble();
        initRecyclerView();
        initEvent();
        // refreshGroupList calls setNewInstance on the adapter, so it must run after
        // initRecyclerView, which in turn needs mRvList from initView.
        refreshGroupList();
        observeData();
        mPxOf60Dp = ScreenUtils.dip2px(60.0F);
    }

    private void observeData() {
        mMsgSettingViewModel.getDeleteGroupResp().observe(this, this::handleDeleteGroupResult);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsFirstResume) {
            mIsFirstResume = false;
        } else {
            refreshGroupList();
        }
    }

    /**
     * On success the cluster is removed from the local database first, so the refresh run after
     * the loading dialog closes no longer lists it; the toast and the refresh both wait for the
     * dialog to be dismissed.
     */
    private void handleDeleteGroupResult(ResponseData<GroupOperateResponse> responseData) {
        if (responseData.getCode() == ResponseCode.SUCCESS) {
            Timber.i("requestDeleteGroup success when deleteGroup.");
            DatabaseUtil.DeleteClusterFromLocalDb(responseData.getData().getGroupId());
            dismissLoading(new LoadingDialog.DialogListener() {
                @Override
                public void onDialogDismissed() {
                    ToastUtils.show(GroupListActivity.this, getString(R.string.delete_success));
                    refreshGroupList();
                }
            });
        } else {
            Timber.e("requestDeleteGroup failed when deleteGroup.");
            // Assigned exactly once in either branch, so it is effectively final and the anonymous
            // listener below can capture it.
            int tipMsgResId;
            if (responseData.getCode() == ResponseCode.REQUEST_NO_NET) {
                tipMsgResId = R.string.network_error;
            } else {
                tipMsgResId = R.string.delete_group_failed;
            }
            dismissLoading(new LoadingDialog.DialogListener() {
                @Override
                public void onDialogDismissed() {
                    ToastUtils.show(GroupListActivity.this, tipMsgResId);
                }
            });
        }
    }

    private void initBubble() {
        // Inflated with no parent because the view becomes the popup's own content.
        View bubbleView = LayoutInflater.from(mActivity).inflate(R.layout.bubble_target_group, null);
        BubbleLinearLayout bubbleLinearLayout = (BubbleLinearLayout) bubbleView;
        bubbleLinearLayout.setBackgroundResource(R.color.black_363636);
        mTvBubbleRename = bubbleView.findViewById(R.id.bubble_rename);
        mTvBubbleDelete = bubbleView.findViewById(R.id.bubble_delete);
        mPopupWindow = new BubblePopupWindow(bubbleView, bubbleLinearLayout);
        // A touch outside closes the bubble, which also fires the dismiss listener that restores
        // the row background.
        mPopupWindow.setCancelOnTouchOutside(true);
        mPopupWindow.setClippingEnabled(false);
    }

    private void initEvent() {
        mIvAddGroup.setOnClickListener(this);
        mGroupListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Cluster cluster = mGroupListAdapter.getItem(position);
                jumpMultiView(cluster);
            }
        });
        mGroupListAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view,
                    int position) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);

                // Show the bubble below the item if there is enough room, otherwise above it
                BubbleStyle.ArrowDirection direction;
                // Example: with a screen height of 2000, a row top of 1800 and a height of 150,
                // only 50 px remain; if 60 dp is 180 px, 50 < 180, so the arrow points Down and
                // the bubble sits above the row.
                if (mScreenHeight - location[1] - view.getHeight() >= mPxOf60Dp) {
                    direction = BubbleStyle.ArrowDirection.Up;
                } else {
                    direction = BubbleStyle.ArrowDirection.Down;
                }
                mPopupWindow.showArrowTo(view, direction);

                // The listener is replaced on every long-press and captures this row's view, so
                // only the most recently pressed row gets its white background back.
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        view.setBackgroundResource(R.color.white);
                    }
                });

                setBubbleClickListener(position);
                // The row stays highlighted while the bubble is open and is reset by the dismiss
                // listener set above.
                view.setBackgroundResource(R.color.black_8);

                // Returning true consumes the long-press, so no item click follows it.
                return true;
            }
        });
    }

    private void jumpMultiView(Cluster cluster) {
        String channelList = cluster.getChannelList();
        String clusterName = cluster.getClusterName();
        // An empty cluster name is passed as null rather than as an empty string.
        SwitchPlayViewActivity.startActionForGroup(mActivity, channelList,
                TextUtils.isEmpty(clusterName) ? null : clusterName,
                2, 0, cluster.getClusterId());
    }

    /**
     * 添加气泡点击事件
     */
    private void setBubbleClickListener(int position) {
        // Binds the pressed row's position so that both menu entries act on the same cluster.
        BubbleMenuClickListener bubbleMenuClickListener = new BubbleMenuClickListener(position);
        mTvBubbleRename.setOnClickListener(bubbleMenuClickListener);
        mTvBubbleDelete.setOnClickListener(bubbleMenuClickListener);
    }

    private class BubbleMenuClickListener implements View.OnClickListener {
        final int position;

        BubbleMenuClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            Cluster cluster = mGroupListAdapter.getItem(position);
            // Any id other than rename is treated as delete.
            if (id == R.id.bubble_rename) {
                ModifyGroupNameActivity.startAction(mActivity, cluster.getClusterId());
            } else {
                // The loading dialog opened here is closed in handleDeleteGroupResult, whatever
                // the outcome.
                loading(false);
                mMsgSettingViewModel.requestDeleteGroup(cluster.getClusterId());
            }
            // Dismissing in both branches also restores the pressed row's background.
            mPopupWindow.dismiss();
        }
    }

    /**
     * 刷新组播数据
     */
    private void refreshGroupList() {
        // A null result is replaced by an empty list, so the title shows a count of 0 and the
        // adapter shows its empty view.
        mClusters = AppDatabase.getInstance().getClusterDao().loadAllByCreateTime();
        if (mClusters == null) {
            mClusters = new ArrayList<>();
        }
        prepareClusterName(mClusters);
        // The title shows the number of loaded clusters through a format string.
        getTopBarView().setTitle(getString(R.string.group_quota_count, mClusters.size()));
        mGroupListAdapter.setNewInstance(mClusters);
    }

    /**
     * For each cluster with an empty name, builds a display name from its channel names joined by
     * commas; for example, channels A and B give "A,B" once the trailing comma is removed. A
     * cluster with no channels falls back to the group_num string. The result is stored with
     * setGeneratedName, so getClusterName stays empty and jumpMultiView still passes null for it.
     */
    private void prepareClusterName(List<Cluster> clusters) {
        for (Cluster cluster : clusters) {
            if (TextUtils.isEmpty(cluster.getClusterName())) {
                List<Channel> channelList = DatabaseUtil.getChannelsFromLocalDbByGroupId(cluster.getClusterId());
                StringBuilder name = new StringBuilder();
                for (int i = 0; i < channelList.size(); i++) {
                    name.append(channelList.get(i).getChannelName());
                    name.append(",");
                }
                if (name.length() > 0) {
                    name.deleteCharAt(name.length() - 1);
                } else {
                    name.append(App.getContext().getString(R.string.group_num));
                }
                cluster.setGeneratedName(name.toString());
            }
        }
    }

    private void initRecyclerView() {
        mRvList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mGroupListAdapter = new GroupListAdapter(mActivity);
        // Shown in place of the rows while the adapter holds no items.
        mGroupListAdapter.setEmptyView(R.layout.layout_empty_message);
        mGroupListAdapter.setUseEmpty(true);
        mRvList.setAdapter(mGroupListAdapter);
    }

    private void initView() {
        mRvList = findViewById(R.id.rv_list);
        mIvAddGroup = findViewById(R.id.iv_add_group);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This id closes the screen through the normal back handling.
        if (id == R.id.event_track_fl_left) {
            onBackPressed();
        } else if (id == R.id.iv_add_group) {
            // Request code 1001 is the one that onActivityResult checks.
            SelectVideoSpotActivity.startActionForResult(this, mActivity, 0, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result triggers the reload here; a cancelled add leaves the list as it is.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            refreshGroupList();
        }
    }
}
