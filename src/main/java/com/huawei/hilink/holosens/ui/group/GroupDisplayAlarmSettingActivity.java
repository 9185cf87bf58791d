/*
 * Lets the user pick member channels of a group and switch their display-linked alarm on or off in
 * one batch. onCreate reads the group id, builds the views and ViewModel, registers listeners and
 * LiveData observers, then asks the ViewModel to load the group from the local database; that
 * observer fills mAllChannels and the adapter. Typing in the search box swaps the adapter between
 * the full list and the filtered mSearchChannels, and every selection or data change goes through
 * refreshButtonView. A batch button opens a confirmation dialog whose positive click shows loading
 * and sends the selected channel ids; the response observers dismiss loading, show a toast, and
 * close the screen on success.
 */
package com.huawei.hilink.holosens.ui.group;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.group.data.GroupDisplayAlarmSettingViewModel;
import com.huawei.hilink.holosens.ui.group.data.GroupDisplayAlarmSettingViewModelFactory;
import com.huawei.hilink.holosens.ui.group.data.model.ConversationBean;
import com.huawei.hilink.holosens.ui.widget.ClearEditText;
import com.huawei.hilink.holosens.ui.widget.ClearMessageDialog;
import com.huawei.hilink.holosens.ui.widget.LoadingDialog;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexBarRecyclerView;
import com.huawei.hilink.holosens.utils.StringUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.TransformUtil;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * 群组-指定成员屏显联动告警设置界面
 */
public class GroupDisplayAlarmSettingActivity extends BaseActivity {
    /**
     * Batch buttons show the selected count in their text and are enabled only while at least one
     * channel is selected.
     */
    TextView mBtnBatchClose;
    TextView mBtnBatchOpen;
    CheckBox mBtnSelectAll;
    GroupDisplayAlarmSettingAdapter mAdapter;
    /**
     * Remembers which batch button was pressed last so refreshButtonView can keep it highlighted;
     * starting at true highlights Open the first time a channel is selected.
     */
    boolean mIsBatchOpenBtnSelected = true;

    /**
     * The index bar is shown only for an unfiltered list of at least this many channels.
     */
    private final int THRESHOLD_SHOW_INDEX_BAR = 10;

    private String mGroupId;
    private GroupDisplayAlarmSettingViewModel mViewModel;
    private RelativeLayout mRlTopBarLeft;
    private IndexBarRecyclerView mRecyclerView;
    private ClearEditText mEtSearch;
    private LinearLayout mLlEmptyTip;
    /**
     * Full channel list from the local database; stays null until the first non-null result
     * arrives.
     */
    private List<Channel> mAllChannels;
    /**
     * One list reused for every search: it is cleared and refilled, not replaced.
     */
    private List<Channel> mSearchChannels;
    /**
     * Created on first use and then reused for both the open and the close confirmation.
     */
    private ClearMessageDialog mDialog;

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_display_alarm_setting);
        // initView must run before initListener, which uses the views, adapter and ViewModel that
        // initView creates; initData runs last so its result reaches an observer that is already
        // registered.
        getIntentData();
        initView();
        initListener();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getIntentData() {
        // Null if the extra is missing; it is passed unchanged to the database request.
        mGroupId = getIntent().getStringExtra("id");
    }

    private void initView() {
        mRlTopBarLeft = findViewById(R.id.rl_topBar_left);
        mLlEmptyTip = findViewById(R.id.ll_empty_tip);
        mRecyclerView = findViewById(R.id.rv_list);
        mBtnSelectAll = findViewById(R.id.cb_select_all);

        mEtSearch = findViewById(R.id.et_search_words);

        mBtnBatchClose = findViewById(R.id.tv_batch_close);
        mBtnBatchOpen = findViewById(R.id.tv_batch_open);

        // Nothing is selected yet, so both batch buttons start with plain text, unhighlighted and
        // disabled.
        mBtnBatchClose.setText(R.string.batch_close);
        mBtnBatchOpen.setText(R.string.batch_open);
        mBtnBatchClose.setSelected(false);
        mBtnBatchOpen.setSelected(false);
        mBtnBatchClose.setEnabled(false);
        mBtnBatchOpen.setEnabled(false);

        mViewModel = new ViewModelProvider(this,
                new GroupDisplayAlarmSettingViewModelFactory()).get(GroupDisplayAlarmSettingViewModel.class);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GroupDisplayAlarmSettingAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * 滚动到第一个勾选的联动屏显设备位置
     */
    final void smoothScrollToFirstSelectedPosition() {
        // Index i is a position in the adapter's current data, which may be the search subset; if
        // no channel is selected, nothing scrolls.
        RecyclerView recyclerView = mRecyclerView.getRecyclerView();
        List<Channel> channels = mAdapter.getDatas();

        int size = channels.size();
        for (int i = 0; i < size; i++) {
            if (channels.get(i).isSelected()) {
                recyclerView.smoothScrollToPosition(i);
                return;
            }
        }
    }

    /**
     * 根据设备勾选状态刷新按钮显示状态
     */
    final void refreshButtonView() {
        // Example: with 3 channels selected after Close was last pressed, both texts are formatted
        // with 3, Close is highlighted, and both buttons are enabled.
        if (mAdapter.getSelectedItemCount() > 0) {
            mBtnBatchClose.setText(String.format(Locale.ROOT,
                    getString(R.string.batch_close_num), mAdapter.getSelectedItemCount()));
            mBtnBatchOpen.setText(String.format(Locale.ROOT,
                    getString(R.string.batch_open_num), mAdapter.getSelectedItemCount()));

            if (mIsBatchOpenBtnSelected) {
                mBtnBatchClose.setSelected(false);
                mBtnBatchOpen.setSelected(true);
            } else {
                mBtnBatchClose.setSelected(true);
                mBtnBatchOpen.setSelected(false);
            }

            mBtnBatchClose.setEnabled(true);
            mBtnBatchOpen.setEnabled(true);
        } else {
            mBtnBatchClose.setText(R.string.batch_close);
            mBtnBatchOpen.setText(R.string.batch_open);
            mBtnBatchClose.setSelected(false);
            mBtnBatchOpen.setSelected(false);
            mBtnBatchClose.setEnabled(false);
            mBtnBatchOpen.setEnabled(false);
        }
        // The checkbox mirrors the adapter's state, so it unticks by itself when the user
        // deselects any single item.
        mBtnSelectAll.setChecked(mAdapter.isSelectedAll());
        mBtnSelectAll.setText(mBtnSelectAll.isChecked() ?
                getString(R.string.choose_all_cancel) : getString(R.string.choose_all));
    }

    private void initListener() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even only spaces, counts as a search; searchMember then
                // returns an empty result for blank text.
                int length = mEtSearch.getText().length();
                if (length > 0) {
                    String words = mEtSearch.getText().toString();
                    searchMember(words);
                    mAdapter.setData2Search(mSearchChannels);
                    // The empty tip appears only for a search with no matches, and the index bar
                    // is hidden while a filtered list is shown.
                    mLlEmptyTip.setVisibility(mSearchChannels.size() == 0 ? View.VISIBLE : View.GONE);
                    mRecyclerView.setIndexBarVisibility(false);
                } else {
                    mAdapter.setData2Search(mAllChannels);
                    mLlEmptyTip.setVisibility(View.GONE);
                    // The null check covers text typed before the database result has arrived.
                    mRecyclerView.setIndexBarVisibility(mAllChannels != null
                            && mAllChannels.size() >= THRESHOLD_SHOW_INDEX_BAR);
                }

                // The list shown has changed, so the select-all state and the counts must be
                // recomputed.
                refreshButtonView();
            }
        });

        mRlTopBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupDisplayAlarmSettingActivity.this.finish();
            }
        });

        mBtnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            @IgnoreClick
            public void onClick(View v) {
                // A CheckBox toggles itself before onClick runs, so isChecked is already the new
                // state chosen by this click.
                if (mBtnSelectAll.isChecked()) {
                    mAdapter.selectAll();
                    smoothScrollToFirstSelectedPosition();
                } else {
                    mAdapter.unSelectAll();
                }
                refreshButtonView();
            }
        });

        mBtnBatchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when nothing is selected, so the dialog never opens with an empty
                // id list.
                if (mAdapter.getSelectedItemCount() == 0) {
                    return;
                }
                mIsBatchOpenBtnSelected = false;
                mBtnBatchClose.setSelected(true);
                mBtnBatchOpen.setSelected(false);
                showConfirmDialog(false);
            }
        });

        mBtnBatchOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter.getSelectedItemCount() == 0) {
                    return;
                }
                mIsBatchOpenBtnSelected = true;
                mBtnBatchOpen.setSelected(true);
                mBtnBatchClose.setSelected(false);
                showConfirmDialog(true);
            }
        });

        mAdapter.setOnItemClickListener(new GroupDisplayAlarmSettingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Channel channel) {
                refreshButtonView();
            }
        });

        mViewModel.getDisplayAlarmBatchCloseResp().observe(this, new Observer<ResponseData<Object>>() {
            @Override
            public void onChanged(final ResponseData<Object> response) {
                dismissLoading(new LoadingDialog.DialogListener() {
                    @Override
                    public void onDialogDismissed() {
                        // The result is checked only after the loading dialog has finished
                        // dismissing; on failure the screen and selection stay, so the user can
                        // retry.
                        if (response.getCode() == ResponseCode.SUCCESS) {
                            ToastUtils.show(GroupDisplayAlarmSettingActivity.this, R.string.close_success);
                            GroupDisplayAlarmSettingActivity.this.finish();
                        } else {
                            Timber.e("request failed when displayAlarmBatchClose.");
                            ToastUtils.show(GroupDisplayAlarmSettingActivity.this,
                                    R.string.close_failed_retry_later);
                        }
                    }
                });
            }
        });

        mViewModel.getDisplayAlarmBatchOpenResp().observe(this, new Observer<ResponseData<Object>>() {
            @Override
            public void onChanged(final ResponseData<Object> response) {
                dismissLoading(new LoadingDialog.DialogListener() {
                    @Override
                    public void onDialogDismissed() {
                        // Same handling as the close response, with the open messages.
                        if (response.getCode() == ResponseCode.SUCCESS) {
                            ToastUtils.show(GroupDisplayAlarmSettingActivity.this, R.string.open_success);
                            GroupDisplayAlarmSettingActivity.this.finish();
                        } else {
                            Timber.e("request failed when displayAlarmBatchOpen.");
                            ToastUtils.show(GroupDisplayAlarmSettingActivity.this,
                                    R.string.open_failed_retry_later);
                        }
                    }
                });
            }
        });

        mViewModel.getConversationBeanFromLocalDb().observe(this, new Observer<ConversationBean>() {
            @Override
            public void onChanged(ConversationBean bean) {
                // A null bean is ignored, so any list already shown is kept.
                if (bean != null) {
                    mAllChannels = bean.getChannelList();
                    mAdapter.setAdapterData(mAllChannels);
                    // Example: 12 channels show the index bar; 9 channels hide it.
                    mRecyclerView.setIndexBarVisibility(mAllChannels.size() >= THRESHOLD_SHOW_INDEX_BAR);
                    refreshButtonView();
                }
            }
        });
    }

    private void initData() {
        // Starts the load whose result arrives in the ConversationBean observer registered in
        // initListener.
        mViewModel.requestConversationBeanFromLocalDb(mGroupId, 1);
    }

    /**
     * 按名称模糊搜索成员通道
     *
     * @param words 搜索关键词
     */
    public void searchMember(String words) {
        // The adapter may still hold this same list from the last search, so it is cleared in
        // place.
        if (mSearchChannels == null) {
            mSearchChannels = new ArrayList<>();
        } else {
            mSearchChannels.clear();
        }

        // Blank or whitespace-only words, or a list not yet loaded, leave the result empty.
        if (!StringUtils.isNotBlank(words) || mAllChannels == null) {
            return;
        }

        // Example: input "  Cam " becomes key "cam", which matches the name "Front CAMERA" because
        // both sides are lowercased.
        String key = words.trim().toLowerCase(Locale.ROOT);

        for (Channel channel : mAllChannels) {
            // Channels with a null or empty name never match any key.
            if (!TextUtils.isEmpty(channel.getChannelName())) {
                String name = channel.getChannelName().toLowerCase(Locale.ROOT);
                if (name.contains(key)) {
                    mSearchChannels.add(channel);
                }
            }
        }
    }

    /**
     * 展示群组告警联动屏显开关设置二次确认弹窗
     *
     * @param isBatchOpen 是否批量打开联动设置
     */
    final void showConfirmDialog(boolean isBatchOpen) {
        if (mDialog == null) {
            mDialog = new ClearMessageDialog(mActivity);
        }

        // The listener is replaced on every call, so the reused dialog acts on this call's
        // isBatchOpen and not an earlier one.
        mDialog.setOnClickBottomListener(new ClearMessageDialog.OnClickBottonListener() {
            @Override
            public void onPositiveClick() {
                mDialog.dismiss();
                // Loading stays visible until a response observer dismisses it.
                loading(false);

                // Ids are read from the adapter's selection at the moment of confirming, not when
                // the dialog was opened.
                List<String> channelIds = TransformUtil.getDeviceChannelIds(mAdapter.getSelectedItems());
                if (isBatchOpen) {
                    mViewModel.requestDisplayAlarmBatchOpen(channelIds);
                } else {
                    mViewModel.requestDisplayAlarmBatchClose(channelIds);
                }
            }

            @Override
            public void onNegativeClick() {
                mDialog.dismiss();
            }

        });
        mDialog.show();
        // Button text and message are set on every call because the same dialog alternates between
        // the open and close prompts.
        mDialog.setPositiveBtnText(getString(R.string.sure), getColor(R.color.blue_ff1581ed));
        if (isBatchOpen) {
            mDialog.setMessage(getResources().getString(R.string.display_alarm_batch_open_tip));
        } else {
            mDialog.setMessage(getResources().getString(R.string.display_alarm_batch_close_tip));
        }
    }
}
