/*
 * Lets the user pick up to 100 device channels to share, then passes them on to the next share
 * step. onCreate reads the intent and builds the views, and the first onResume requests the device
 * list. The observer turns owned devices into a node tree: single-channel devices come first, then
 * NVR sections with their channels, leaving out channels that are already shared or have a shared
 * count of 100 or more. Toggles on rows, on the pinned header and on the two select-all boxes
 * change the nodes' checked flags and then call updateSelectedList. That call rebuilds
 * selectedChannels and userSelectedTotal, which the limit checks and the next-step button read.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.list.DeviceListViewModel;
import com.huawei.hilink.holosens.ui.devices.list.DeviceListViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceListBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.ViewChannelBean;
import com.huawei.hilink.holosens.ui.home.adapter.SelectVideoSpotAdapter;
import com.huawei.hilink.holosens.ui.mine.share.adapter.DevChooseToShareAdapter;
import com.huawei.hilink.holosens.ui.mine.share.adapter.entity.DeviceChannelNode;
import com.huawei.hilink.holosens.ui.mine.share.adapter.entity.DeviceSectionNode;
import com.huawei.hilink.holosens.ui.mine.share.adapter.entity.SearchResultBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ChannelBean;
import com.huawei.hilink.holosens.ui.mine.share.view.ShareTitle;
import com.huawei.hilink.holosens.ui.widget.CancelConfirmDialog;
import com.huawei.hilink.holosens.ui.widget.ClearEditText;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.SpanStringUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Listeners share state through fields: userSelectedTotal is the selection count that every limit
 * check reads, and mHeaderNode is the section the pinned header currently mirrors.
 */
public class ShareSelectChannelActivity extends BaseActivity {

    /**
     * Upper bound on selected channels; getRemainCount, the select-all state and the limit tip all
     * measure against it, and it equals the literal 100 used to drop channels by shared count.
     */
    private static final int MAX_CHANNEL_COUNT = 100;

    private RelativeLayout mEmptyView;

    private TextView tvEmptyTip;

    private RecyclerView mRecyclerView;

    private TextView btnFinish;

    CheckBox btnSelectAll;

    CheckBox btnSelectAllSearchRes;

    private ClearEditText mEtSearch;

    private SelectVideoSpotAdapter mAdapter;

    private ShareSelectChannelVM viewModel;

    private String groupId;
    /**
     * Recomputed from the checked nodes in updateSelectedList; while it is 0 the next-step button
     * stays disabled.
     */
    int userSelectedTotal = 0;  // 用户选中的数量
    private ShareTitle shareTitle;  // 公用标题
    private int shareMode;

    /**
     * Request code for the next step; onActivityResult checks only the result code, not this
     * value.
     */
    private final int START_SHARE = 1004;

    /**
     * Only ever created empty in getIntentData; refreshButtonView subtracts its size from the
     * adapter count.
     */
    private List<Channel> exsitedChannels; // 已选设备
    private List<Channel> selectedChannels; // 选中列表
    private ArrayList<Integer> selectedPowerList;   // 选中权限列表，用于视频联名共享时传递至下一级
    private String expireTime; // 限时服务失效日期 用于视频联名共享时传递至下一级

    // 取消确认弹框
    CancelConfirmDialog cancelShareDialog;

    private TextView cancelLeft; // 再想想
    private TextView cancelRight; // 取消确认

    private TextView mTipTv;

    /**
     * Node adapter that actually backs the list; its data holds sections plus the channel rows of
     * expanded sections, so loops over it check both node types.
     */
    DevChooseToShareAdapter mAdapterDevice;
    private RelativeLayout mHeaderView;
    private TextView mHeaderTitle;
    ToggleButton mHeaderCheckBox;
    private ImageView mHeaderDeviceImg;
    private TextView mHeaderSn;
    private TextView mHeaderDeviceCount;
    ImageView mHeaderCollapseImg;
    /**
     * Null until the first NVR section with shareable channels is built; the header's row click
     * handler returns early while it is null.
     */
    DeviceSectionNode mHeaderNode;
    private DeviceListViewModel mViewModel;
    /**
     * Makes onResume request the device list only on the first resume, not each time the screen
     * returns to the front.
     */
    private boolean mIsInitialLoaded;
    private ArrayList<String> accountList;             // 收件人列表
    /**
     * Entries have the form deviceId/channelId and are matched by checkShared; filled only in
     * share mode 2.
     */
    private ArrayList<String> mSharedDeviceIds;

    /**
     * The intent must be read before initView, because setShareTitle uses shareMode, and the
     * adapters and header views must exist before the observer in initMvvm can fill them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, new ShareSelectChannelVMFactory())
                .get(ShareSelectChannelVM.class);
        setContentView(R.layout.activity_share_select_video_spot);
        // The layout supplies its own ShareTitle bar, so the base top bar is hidden.
        getTopBarView().setVisibility(View.GONE);
        getIntentData();
        initView();
        initHeader();
        initRecyclerView();
        initMvvm();
        initListener();
        initCancelDialog();
    }

    /**
     * The header is a separate copy of a section row laid over the list, so it needs its own click
     * handling, which acts on mHeaderNode through the adapter.
     */
    private void initHeader() {
        // 初始化头部View
        mHeaderView = findViewById(R.id.share_header_view);
        mHeaderTitle = findViewById(R.id.tv_share_device_item_name);
        mHeaderCheckBox = findViewById(R.id.share_device_check_btn);
        mHeaderCollapseImg = findViewById(R.id.share_collapse_iv);
        mHeaderSn = findViewById(R.id.tv_share_device_item_sn);
        mHeaderDeviceCount = findViewById(R.id.tv_share_device_count);
        mHeaderDeviceImg = findViewById(R.id.share_device_iv);
        mHeaderView.setFocusable(true);
        mHeaderView.setFocusableInTouchMode(true);
        // Keeping child views from taking focus lets the header row itself receive the tap that
        // expands or collapses the section.
        mHeaderView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mHeaderView.setClickable(true);
        mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == null || mHeaderNode == null) {
                    return;
                }
                // The section's position in the flattened adapter data is looked up on every
                // click, because expanding or collapsing other sections shifts it.
                int position = mAdapterDevice.getItemPosition(mHeaderNode);
                mAdapterDevice.expandOrCollapse(position, false, true);
                mHeaderCollapseImg.setImageResource(mHeaderNode.isExpanded() ? R.drawable.selector_tree_up : R.drawable.selector_tree_down);
            }
        });

        // 固定头部view设备选中监听事件
        mHeaderCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @IgnoreClick
            public void onClick(View view) {
                boolean isChecked = mHeaderCheckBox.isChecked();
                // Once no slots remain, checking is refused and the box is reset, but unchecking
                // always passes so the user can free slots.
                if (getRemainCount() <= 0 && isChecked) {
                    mHeaderCheckBox.setChecked(false);
                    return;
                }
                // setChildChecked is passed the remaining slot count, for example 3 when 97 are
                // selected.
                mHeaderNode.setChildChecked(isChecked, getRemainCount());
                mHeaderCheckBox.setBackgroundResource(mHeaderNode.getCheckBtnResource());
                // The whole list is redrawn so the same section's row matches the header, and
                // updateSelectedList then recounts the total.
                mAdapterDevice.notifyDataSetChanged();
                updateSelectedList();
            }
        });
    }

    /**
     * Copies a section's name, serial, channel total, check state and expand arrow into the pinned
     * header, highlighting the current search keyword in the name; isShow false keeps the header
     * laid out but invisible.
     */
    private void setHeaderView(DeviceSectionNode data, boolean isShow) {
        mHeaderNode = data;

        mHeaderCheckBox.setChecked(data.isChecked());
        mHeaderCollapseImg.setImageResource(data.isExpanded() ? R.drawable.selector_tree_up : R.drawable.selector_tree_down);
        mHeaderSn.setText(getResources().getString(R.string.device_sn_number, data.getBean().getDeviceId()));
        mHeaderDeviceCount.setText(String.format("(%s)", data.getBean().getChannelTotal()));
        mHeaderCheckBox.setBackgroundResource(data.getCheckBtnResource());
        String keyword = mAdapterDevice.getKeyword();
        SpannableString spanStr = SpanStringUtil.matchSearchText(keyword, data.getBean().getDeviceName(),
                "#129BFF");
        mHeaderTitle.setText(spanStr);

        // Only NVR/DVR and IVS types set a picture; any other type keeps whatever background the
        // reused header already had.
        if (DeviceType.isNvrOnly(data.getBean().getDeviceType()) || DeviceType.isDvr(data.getBean().getDeviceType())) {

            mHeaderDeviceImg.setBackgroundResource(R.mipmap.product_pic_nvr_default);
        } else if (DeviceType.isIvs(data.getBean().getDeviceType())) {
            mHeaderDeviceImg.setBackgroundResource(R.mipmap.product_pic_ivs_default);
        }
        mHeaderView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Re-applies keyword highlighting to the header's current text after the keyword changes,
     * without waiting for a scroll to rebuild the header.
     */
    private void reFreshHeaderTitle() {
        String sourceStr = mHeaderTitle.getText().toString();
        String keyword = mAdapterDevice.getKeyword();
        SpannableString spanStr = SpanStringUtil.matchSearchText(keyword, sourceStr,
                "#129BFF");
        mHeaderTitle.setText(spanStr);
    }

    /**
     * Chooses the section the pinned header shows from the first visible row: a channel row
     * selects its parent section, and a section row takes over once its bottom edge has moved up
     * to the header's bottom.
     */
    private void reFreshHeaderView() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // 获取第一个可见的Item位置
        if (linearLayoutManager.findFirstVisibleItemPosition() < 0) {
            // A negative position means nothing is laid out yet, for example an empty list, so
            // there is nothing to mirror.
            return;
        }
        BaseNode nodeData = mAdapterDevice.getItem(linearLayoutManager.findFirstVisibleItemPosition());
        if (nodeData instanceof DeviceChannelNode) {

            // Rows of single-channel devices have no section above them, so the header is hidden
            // while they lead the list; the loader puts them first.
            if (!DeviceType.isNvr(((DeviceChannelNode) nodeData).getBean().getDeviceType())) {
                mHeaderView.setVisibility(View.GONE);
                return;
            }

            BaseNode section = mAdapterDevice.getParentNode(nodeData);
            if (section instanceof DeviceSectionNode) {
                setHeaderView((DeviceSectionNode) section, true);
            }
        } else if (nodeData instanceof DeviceSectionNode) {
            // 判断第一个可见group的底部是否已到达HeaderView底部，从而改变HeaderView的状态
            View firstView = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition());
            // Example: with the header at y 0 and height 120, a section row whose bottom is at 100
            // is mostly under the header, so the header switches to it; a row whose bottom is
            // lower leaves the previous content in place.
            if (firstView.getBottom() <= (mHeaderView.getY() + mHeaderView.getMeasuredHeight())) {
                setHeaderView((DeviceSectionNode) nodeData, true);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsInitialLoaded) {
            // The second argument is true here, because this branch only runs while
            // mIsInitialLoaded is still false.
            mViewModel.requestDeviceList(null, !mIsInitialLoaded);
            mIsInitialLoaded = true;
        }
    }

    /**
     * Builds the key deviceId/channelId, so channel 3 of device X becomes X/3, and looks it up in
     * the intent's list; with no list, nothing counts as shared.
     */
    private boolean checkShared(String serialId, int channelId) {
        if (mSharedDeviceIds == null || mSharedDeviceIds.isEmpty()) {
            return false;
        }

        return mSharedDeviceIds.contains(serialId.concat("/").concat(String.valueOf(channelId)));
    }


    /**
     * Observes the device list and, on each successful update, builds new nodes and hands them to
     * the adapter with setNewData.
     */
    private void initMvvm() {
        mViewModel = new ViewModelProvider(this,
                new DeviceListViewModelFactory()).get(DeviceListViewModel.class);
        mViewModel.getDeviceList().observe(this, new Observer<ResponseData<DeviceListBean>>() {
            @Override
            public void onChanged(ResponseData<DeviceListBean> deviceListBean) {
                // A failed or empty response shows an error toast and leaves the current list as
                // it is.
                if (!deviceListBean.isSuccess() || deviceListBean.isDataNull()) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(deviceListBean.getCode()));
                    return;
                }

                mRecyclerView.setAdapter(mAdapterDevice);
                List<BaseNode> deviceList = new ArrayList<>();
                List<BaseNode> channelList = new ArrayList<>();

                for (Device device : deviceListBean.getData().getDevices()) {
                    // Each device is handled in its own try, so an entry that throws, such as a
                    // non-numeric channel id in parseInt or a device with no channel info, is
                    // skipped without losing the rest.
                    try {

                        // 只处理ownType为1的设备
                        if (device.getOwnType() != 1) {
                            continue;
                        }

                        if (DeviceType.isNvr(device.getDeviceType())) {
                            List<BaseNode> channelNodes = new ArrayList<>();
                            List<ChannelBean> channelBeans = new ArrayList<>();
                            for (ViewChannelBean viewChannelBean : device.getSingleChannelInfos()) {
                                // Channels with a shared count of 100 or more are left out of the
                                // list.
                                if (viewChannelBean.getSharedNum() >= 100) {
                                    continue;
                                }
                                // 过滤已分享的通道
                                if (!checkShared(device.getDeviceId(), Integer.parseInt(viewChannelBean.getChannelId()))) {
                                    viewChannelBean.setOwnType(device.getOwnType());
                                    viewChannelBean.setDeviceType(device.getDeviceType());
                                    viewChannelBean.setParentDeviceName(device.getDeviceName());
                                    channelNodes.add(new DeviceChannelNode(viewChannelBean));
                                    channelBeans.add(new ChannelBean(viewChannelBean, device.getDeviceType()));
                                }
                            }

                            // An NVR whose channels were all filtered out gets no section at all.
                            if (channelNodes.isEmpty()) {
                                continue;
                            }

                            // nvr添加header
                            DeviceSectionNode node = new DeviceSectionNode(channelNodes, device);

                            // 获取第一条头部数据
                            if (mHeaderNode == null) {
                                // The first section built seeds the header while it is still
                                // hidden, so mHeaderNode is set before any scroll; later loads
                                // keep the existing node.
                                mHeaderNode = node;
                                setHeaderView(mHeaderNode, false);
                            }

                            deviceList.add(node);
                        } else {
                            // Non-NVR devices are treated as single-channel: only their first
                            // channel info is used, renamed after the device so the row shows the
                            // device name.
                            ViewChannelBean channelBean = device.getSingleChannelInfos().get(0);
                            // 过滤已分享的通道
                            if (checkShared(device.getDeviceId(), Integer.parseInt(channelBean.getChannelId()))) {
                                continue;
                            }
                            channelBean.setChannelName(device.getDeviceName());
                            channelBean.setOwnType(device.getOwnType());
                            channelBean.setDeviceType(device.getDeviceType());
                            channelBean.setModel(device.getModel());
                            channelList.add(new DeviceChannelNode(device.getSingleChannelInfos().get(0)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 单通道设备在前，nvr在后显示
                deviceList.addAll(0, channelList);
                // Inserting at index 0 puts single-channel rows above every NVR section, which
                // reFreshHeaderView relies on to hide the header at the top. If nothing is
                // shareable, setNewData is not called and the adapter keeps its earlier data.
                if (deviceList.isEmpty()) {
                    // 若当前没有可分享的设备 禁用全选按钮 并且展示空页面
                    btnSelectAll.setEnabled(false);
                    mEmptyView.setVisibility(View.VISIBLE);
                    return;
                }

                // The header is refreshed right away so it matches the new first row without
                // waiting for a scroll.
                mAdapterDevice.setNewData(deviceList);
                reFreshHeaderView();
            }
        });
    }

    /**
     * 初始化 数据
     */
    private void getIntentData() {
        // Share mode 2 brings the receivers and the already-shared ids, and mode 3 brings the
        // chosen powers and the expiry time; any other mode, including the default 0, reads
        // neither.
        Intent intent = getIntent();
        groupId = intent.getStringExtra("group_id");
        shareMode = intent.getIntExtra("share_mode", 0);
        if (shareMode == 2) {
            // 受邀人账号列表
            accountList = intent.getStringArrayListExtra("share_receivers");
            mSharedDeviceIds = intent.getStringArrayListExtra("shared_devices");
        } else if (shareMode == 3) {
            // share_power_id_list 传递的是选中的权益
            selectedPowerList = intent.getIntegerArrayListExtra("share_power_id_list");
            // 失效时间
            expireTime = intent.getStringExtra("share_expire_time");
        }

        // Nothing in the intent fills this list, so it stays an empty list that refreshButtonView
        // subtracts from its count.
        if (exsitedChannels == null) {
            exsitedChannels = new ArrayList<>();
        }
    }

    /**
     * 初始化 View
     */
    private void initView() {
        // refreshNextStepBtn runs while userSelectedTotal is still 0, which sets the plain
        // next-step label; the button stays disabled until something is selected.
        shareTitle = findViewById(R.id.share_title);
        tvEmptyTip = findViewById(R.id.tv_empty_tip);
        mRecyclerView = findViewById(R.id.rv_share_select_video_spot_list);
        btnSelectAll = findViewById(R.id.cb_select_all);
        btnSelectAllSearchRes = findViewById(R.id.cb_select_all_search);
        mEtSearch = findViewById(R.id.et_search_words);
        btnFinish = findViewById(R.id.event_track_tv_finish);
        mEmptyView = findViewById(R.id.rl_empty);
        mTipTv = findViewById(R.id.share_device_count_tip);
        Spanned spanned = Html.fromHtml(getString(R.string.share_count_tip));
        mTipTv.setText(spanned);
        refreshNextStepBtn();
        btnFinish.setEnabled(false);
        // setShareTitle reads shareMode, so getIntentData must already have run.
        shareTitle.setShareTitle(shareMode, this);
    }

    /**
     * 设置RecyclerView
     */
    private void initRecyclerView() {
        // mAdapter is built with the 100 limit, while the list itself shows mAdapterDevice; the
        // registered child ids route the device and channel toggles to the child-click listener
        // below.
        mAdapter = new SelectVideoSpotAdapter(this, MAX_CHANNEL_COUNT, MAX_CHANNEL_COUNT);
        mAdapterDevice = new DevChooseToShareAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.scheduleLayoutAnimation();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapterDevice);
        mAdapterDevice.addChildClickViewIds(R.id.share_device_check_btn, R.id.share_channel_check_btn);
        mAdapterDevice.setOnItemChildClickListener((helper, view, position) -> {
            ToggleButton button = (ToggleButton) view;
            boolean isChecked = button.isChecked();
            // Same limit rule as the header: checking is blocked when no slots remain, and
            // unchecking passes.
            if (getRemainCount() <= 0 && isChecked) {
                button.setChecked(false);
                return;
            }

            if (view.getId() == R.id.share_device_check_btn) {
                DeviceSectionNode node = (DeviceSectionNode) mAdapterDevice.getData().get(position);
                // When the result of setChildChecked reports getExpanded above 0, the section is
                // expanded at this position.
                if (node.setChildChecked(isChecked, getRemainCount()).getExpanded() > 0) {
                    mAdapterDevice.expand(position, false, true);
                }
            } else if (view.getId() == R.id.share_channel_check_btn) {
                // 二级item点击事件
                DeviceChannelNode node = (DeviceChannelNode) mAdapterDevice.getData().get(position);
                node.getBean().setChecked(isChecked);

                // The channel's parent section is found by matching device ids, and its state is
                // recomputed from all of its children: any checked child marks it checked, all
                // checked shows the full icon, some checked shows the half icon. For example, 2 of
                // 4 checked gives checked with the half icon.
                List<BaseNode> nodes = mAdapterDevice.getData();
                for (int i = 0; i < nodes.size(); i++) {
                    BaseNode currentNode = nodes.get(i);
                    // 刷新头部
                    if (currentNode instanceof DeviceSectionNode) {
                        if (TextUtils.equals(node.getBean().getDeviceId(), ((DeviceSectionNode) currentNode).getBean().getDeviceId())) {
                            List<BaseNode> childList = currentNode.getChildNode();
                            int childCheckCount = 0;
                            for (int c = 0; c < childList.size(); c++) {
                                if (((DeviceChannelNode) childList.get(c)).getBean().isChecked()) {
                                    childCheckCount += 1;
                                }
                            }
                            ((DeviceSectionNode) currentNode).setChecked(childCheckCount > 0);
                            ((DeviceSectionNode) currentNode).setCheckBtnResource(
                                    childCheckCount == childList.size() ?
                                            R.drawable.radio_style : R.drawable.selector_radio_half_sel
                            );
                            // The pinned header is a separate view that the adapter refresh does
                            // not reach, so it is rebuilt too when it shows this same section and
                            // is visible.
                            if (currentNode.equals(mHeaderNode)
                                    && mHeaderView.getVisibility() == View.VISIBLE) {
                                setHeaderView((DeviceSectionNode) currentNode, true);
                            }
                        }
                    }
                }
            }
            // The redraw and the recount run after either kind of toggle, keeping rows, header and
            // totals in step.
            mAdapterDevice.notifyDataSetChanged();
            updateSelectedList();
        });

        // Tapping a section row toggles it open or closed; tapping a channel row clicks its check
        // button, so the same child-click path and limit check apply.
        mAdapterDevice.setOnItemClickListener((adapter, view, position) -> {
            BaseNode currentNode = mAdapterDevice.getItem(position);
            if (currentNode instanceof DeviceSectionNode) {
                mAdapterDevice.notifyDataSetChanged();
                mAdapterDevice.expandOrCollapse(position);
                return;
            }

            if (currentNode instanceof DeviceChannelNode) {
                view.findViewById(R.id.share_channel_check_btn).performClick();
            }
        });

        // Scrolling can change the first visible row, so each scroll re-evaluates the header.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                reFreshHeaderView();
            }
        });

        // Layout changes such as expand, collapse or new data can also move the first row, so the
        // header is re-evaluated here too.
        mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                reFreshHeaderView();
            }
        });
    }

    /**
     * 剩余可选数量
     */
    final int getRemainCount() {
        // Slots left under the limit, for example 100 - 37 = 63; at 0 or below, further checks are
        // blocked.
        return MAX_CHANNEL_COUNT - userSelectedTotal;
    }


    /**
     * 初始化监听事件
     */
    private void initListener() {

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The flag is true whenever any search text is entered, which makes toggleAllBtn
                // show the search-results box instead of the global one.
                boolean searchResultEmpty = s.length() > 0;
                toggleAllBtn(searchResultEmpty);
                SearchResultBean result;
                // The keyword is lower-cased before filtering; the returned result says whether
                // the matches are empty and whether all of them are selected.
                result = mAdapterDevice.setKeyword(s.toString().toLowerCase());
                reFreshHeaderTitle();
                btnSelectAllSearchRes.setChecked(result.isAllSelected() && !result.isEmpty());
                mEmptyView.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);

                // 已选总数达到100条，并且未选中过搜索全选框 全选按钮置灰；或者搜索结果为空
                if ((userSelectedTotal < MAX_CHANNEL_COUNT || btnSelectAllSearchRes.isChecked())
                && !result.isEmpty()) {
                    // Enabled while slots remain, or while the box is already checked so it can
                    // still be unchecked; an empty result disables it. For example, 100 selected
                    // with the box unchecked gives a disabled box.
                    btnSelectAllSearchRes.setEnabled(true);
                } else {
                    btnSelectAllSearchRes.setEnabled(false);
                }

                btnSelectAllSearchRes.setButtonDrawable(getDrawable(btnSelectAllSearchRes.isEnabled() ?
                        R.drawable.selector_spot_checkbox : R.drawable.selector_spot_checkbox_disabled));
            }
        });

        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            @IgnoreClick
            public void onClick(View v) {
                // setAll is passed the current total, and updateSelectedList then recounts the
                // total from the nodes.
                mAdapterDevice.setAll(btnSelectAll.isChecked(), userSelectedTotal);
                updateSelectedList();
            }
        });
        btnSelectAllSearchRes.setOnClickListener(new View.OnClickListener() {
            @Override
            @IgnoreClick
            public void onClick(View v) {
                mAdapterDevice.setSearchAll(btnSelectAllSearchRes.isChecked(), userSelectedTotal);
                updateSelectedList();
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpShareTarget();
            }
        });
        mAdapter.setOnItemClickListener(new SelectVideoSpotAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Channel item, int position) {
                refreshButtonView();
            }
        });
    }


    /**
     * 用户选择监控点后 刷新全选按钮状态
     */
    private void refreshButtonView() {
        // Takes mAdapter's selected count minus the existing channels, so 5 selected and 0
        // existing gives 5, then checks select-all when every item or 100 items are selected.
        userSelectedTotal = mAdapter.getTotalSelectedItemCount() - exsitedChannels.size();
        refreshNextStepBtn();
        // 如果已选中条数等于可选中条数全选按钮选中
        btnSelectAll.setChecked(mAdapter.getTotalSelectedItemCount() == mAdapter.getItemCount()
                || userSelectedTotal == MAX_CHANNEL_COUNT);
    }

    /**
     * 刷新下一步按钮
     */
    private void refreshNextStepBtn() {
        // With 3 selected, the label is next_step_num formatted with 3; Locale.ROOT keeps the
        // number formatting independent of the device locale.
        btnFinish.setEnabled(userSelectedTotal > 0);
        if (userSelectedTotal == 0) {
            btnFinish.setText(getString(R.string.next_step));
        } else {
            btnFinish.setText(String.format(Locale.ROOT,
                    getString(R.string.next_step_num), userSelectedTotal));
        }
    }

    /**
     * 在下一步里传递 选中列表 至下一级
     */
    final void jumpShareTarget() {
        // Mode 2 goes to ShareContentActivity with the receivers and every other mode goes to
        // ShareTargetActivity; the selected list, and in mode 3 the powers and expiry, travel as
        // extras. selectedChannels is built by updateSelectedList, which runs on every selection
        // toggle.
        Intent intent;
        if (shareMode == 2) {
            // 视频资源共享下一步跳转至分享内容页
            intent = new Intent(this, ShareContentActivity.class);
            intent.putExtra("share_receivers", accountList);
        } else {
            intent = new Intent(this, ShareTargetActivity.class);
        }

        intent.putExtra("channel_list", (Serializable) selectedChannels);
        if (shareMode == 3) {
            // 以下用于传递视频联名共享中勾选的权益和限时权益中过期日期
            intent.putExtra("share_power_id_list", selectedPowerList);
            intent.putExtra("share_expire_time", expireTime);
        }
        intent.putExtra("share_mode", shareMode);
        // Started for a result, so a RESULT_OK from the next step also closes this screen.
        startActivityForResult(intent, START_SHARE);
    }

    /**
     * 调整搜索按钮和全选按钮状态
     */
    private void toggleAllBtn(boolean searchResultEmpty) {
        // 如果展示的是搜索结果 全选按钮需要隐藏
        btnSelectAll.setVisibility(searchResultEmpty ? View.GONE : View.VISIBLE);
        // Exactly one of the two select-all boxes is visible at any time.
        btnSelectAllSearchRes.setVisibility(searchResultEmpty ? View.VISIBLE : View.GONE);
    }


    /**
     * 初始化取消显示框
     */
    private void initCancelDialog() {
        // The left button only dismisses; the right button returns RESULT_OK to the caller and
        // finishes.
        cancelShareDialog = new CancelConfirmDialog(this);
        cancelShareDialog.getTitleElement().setVisibility(View.GONE);
        cancelShareDialog.setContentText(getString(R.string.cancel_share_content));
        cancelShareDialog.setLeftText(getString(R.string.think_again));
        cancelShareDialog.setLeftTextColor(getColor(R.color.black));
        cancelShareDialog.setRightText(getString(R.string.cancel_share));
        cancelShareDialog.setRightTextColor(getColor(R.color.red_1));
        cancelLeft = cancelShareDialog.getLeftBtn();
        cancelRight = cancelShareDialog.getRightBtn();
        cancelLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelShareDialog.dismiss();
            }
        });
        cancelRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Handles the back and cancel views of the title bar, which was handed this activity in
        // initView; back acts like the system back, and cancel asks for confirmation first.
        if (v.getId() == R.id.iv_share_title_back) {
            // 返回
            onBackPressed();
        } else if (v.getId() == R.id.tv_share_title_cancel) {
            // 取消
            cancelShareDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 当下一级页面返回RESULT_OK时 关闭当前页面
        if (resultCode == RESULT_OK) {
            // Any request code is accepted here; only the result code decides.
            finish();
        }
    }

    /**
     * 更新并检测已选中列表
     */
    final void updateSelectedList() {
        // Rebuilds selectedChannels from scratch on each call by walking the flattened adapter
        // data. Channel rows are read directly, and a collapsed section's children, which are not
        // in the data, are read from the section; an expanded section's children are skipped there
        // because they already appear as rows.
        if (selectedChannels == null) {
            selectedChannels = new ArrayList<>();
        }

        selectedChannels.clear();
        List<BaseNode> nodes = mAdapterDevice.getData();
        // With no data the list stays empty, while the total and the buttons keep their previous
        // state.
        if (nodes.isEmpty()) {
            return;
        }

        // Turns false on the first unchecked channel, and sections themselves never count; for
        // example, 3 channels with 2 checked gives a total of 2 and not all selected.
        boolean isAllSelected = true;
        for (BaseNode node : nodes) {
            if (node instanceof DeviceChannelNode) {
                DeviceChannelNode channelNode = (DeviceChannelNode) node;
                if (channelNode.getBean().isChecked()) {
                    selectedChannels.add(new Channel(channelNode.getBean().getDeviceId(),
                            channelNode.getBean().getChannelId(),
                            channelNode.getBean().getModel()));
                } else {
                    isAllSelected = false;
                }
            } else if (node instanceof DeviceSectionNode) {
                DeviceSectionNode sectionNode = (DeviceSectionNode) node;
                List<BaseNode> childList = sectionNode.getChildNode();
                if (!sectionNode.isExpanded()) {
                    for (int i = 0; i < childList.size(); i++) {
                        DeviceChannelNode channelNode = (DeviceChannelNode) childList.get(i);
                        if (channelNode.getBean().isChecked()) {
                            selectedChannels.add(new Channel(channelNode.getBean().getDeviceId(),
                                    channelNode.getBean().getChannelId(),
                                    channelNode.getBean().getModel()));
                        } else {
                            isAllSelected = false;
                        }
                    }
                }
            }
        }
        userSelectedTotal = selectedChannels.size();
        // Select-all reads as checked when everything is selected or when the limit is reached, so
        // it is also checked at 100 of 150.
        btnSelectAll.setChecked(userSelectedTotal >= MAX_CHANNEL_COUNT || isAllSelected);
        if (!TextUtils.isEmpty(mAdapterDevice.getKeyword())) {
            btnSelectAllSearchRes.setChecked(mAdapterDevice.isResultAllSelected().isAllSelected());
        }
        // The limit tip shows only when 100 or more are selected while some channels remain
        // unchecked.
        mTipTv.setVisibility(userSelectedTotal >= MAX_CHANNEL_COUNT && !isAllSelected ? View.VISIBLE : View.GONE);
        refreshNextStepBtn();
    }
}
