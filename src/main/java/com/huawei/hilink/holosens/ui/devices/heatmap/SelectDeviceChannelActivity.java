/*
 * Lets the user pick one video channel and returns it to the caller as an activity result.
 * onCreate reads the filter flags and requests the full channel list. The list observer filters
 * that list, searches it and fills the adapter. When the user clicks a channel, the screen checks
 * the target-identify protocol before returning it. If the channel itself has "abilityauth", the
 * channel's protocol state is queried. Otherwise the parent device's detail and channels are
 * loaded, and checkDeviceChannelAbility runs once both have arrived. mInitialize decides whether a
 * channel-list response fills the screen or feeds that check.
 */
package com.huawei.hilink.holosens.ui.devices.heatmap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.common.Url;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.common.WebViewActivity;
import com.huawei.hilink.holosens.ui.devices.channel.VideoChannelViewModel;
import com.huawei.hilink.holosens.ui.devices.channel.VideoChannelViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevInfoBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.GetTargetsAuthVo;
import com.huawei.hilink.holosens.ui.widget.ClearEditText;
import com.huawei.hilink.holosens.ui.widget.DeviceProtocolDialog;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexBarRecyclerView;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.StringUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Action2;

import timber.log.Timber;

/**
 * Select device channel activity.
 *
 */
public class SelectDeviceChannelActivity extends BaseActivity {
    /**
     * Intent extra keys: startActionForResult writes them and onCreate reads them back into the
     * three filter flags.
     */
    private static final String ONLY_OWNER = "ONLY_OWNER";

    private static final String FILTER_OFFLINE = "FILTER_OFFLINE";

    private static final String FILTER_1800 = "FILTER_1800";

    /**
     * Channels that passed filterChannel; every search starts from this list rather than from the
     * raw response.
     */
    private final List<Channel> mAllChannelList = new ArrayList<>();

    /**
     * The subset of mAllChannelList that matches mSearchString; it is rebuilt from scratch on each
     * searchChannel call.
     */
    private final List<Channel> mSearchResults = new ArrayList<>();

    private ClearEditText mSearch;

    /**
     * Lower-cased with Locale.ROOT, or empty for blank input; it is null until the search box is
     * first edited.
     */
    private String mSearchString;

    private RelativeLayout mEmptyView;

    private DeviceChannelAdapter mAdapter;

    private boolean mOnlyOwner = false;

    private boolean mFilterOffline = false;

    private boolean mFilter1800 = false;

    private VideoChannelViewModel mVideoChannelViewModel;

    // 为true时通道列表数据用于展示，为false时用于点击后的鉴权检查
    private boolean mInitialize;

    private IndexBarRecyclerView mRecyclerView;

    private DevInfoBean mDevInfoBean;

    /**
     * The channel the user last clicked; agreedAndSelect returns this channel, so every approval
     * path must run after a click has set it.
     */
    private Channel mChannel;

    // 需要开启鉴权协议的通道id列表，"-1"代表设备本身
    private List<String> mAbilityChannel;

    /**
     * Set by the channel-list observer on the click path. checkDeviceChannelAbility proceeds only
     * when this and mGotDevice are both true, then resets both.
     */
    private boolean mGotChannel;

    /**
     * Set by the device-detail observer when its request succeeds; it pairs with mGotChannel.
     */
    private boolean mGotDevice;

    /**
     * The protocol-agreement dialog for the user's own devices; it is created on first use and
     * then reused.
     */
    DeviceProtocolDialog mDialog;

    /**
     * Shown instead of the agreement dialog for shared devices, or for devices missing from the
     * local database; it offers no way to agree.
     */
    private DeviceProtocolDialog mUnauthorizedDialog;

    /**
     * The parent device's channels from the device-scoped list request; getChannelIds() scans them
     * for "abilityauth".
     */
    private List<Channel> mDeviceChannels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequency_select_device);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.select_device, this);

        mOnlyOwner = getIntent().getBooleanExtra(ONLY_OWNER, false);
        mFilterOffline = getIntent().getBooleanExtra(FILTER_OFFLINE, false);
        mFilter1800 = getIntent().getBooleanExtra(FILTER_1800, false);

        mVideoChannelViewModel =
                new ViewModelProvider(this, new VideoChannelViewModelFactory()).get(
                        VideoChannelViewModel.class);
        // Starts empty; the click handler clears or replaces it, and getChannelIds() appends to
        // it.
        mAbilityChannel = new ArrayList<>();

        initView();
        initEvent();
        observeData();
    }

    private void observeData() {
        // The request is made before the observer is registered; LiveData still hands the latest
        // value to an observer that becomes active later.
        mVideoChannelViewModel.requestViewChannelList(false);
        mInitialize = true;
        mVideoChannelViewModel.getAllViewChannels().observe(this,
                new Observer<ResponseData<ChannelListResult>>() {
                    @Override
                    public void onChanged(ResponseData<ChannelListResult> data) {
                        // code为4000时表示接口成功返回
                        int code = ResponseCode.SUCCESS;
                        // A failed response only shows toasts; the current list and visibility
                        // stay as they were.
                        if (data.getCode() != code) {
                            handleChannelListError(data);
                        } else {
                            // A success without a payload or channel list shows data_error and
                            // leaves the screen unchanged.
                            if (data.getData() == null || data.getData().getChannels() == null) {
                                ToastUtils.show(SelectDeviceChannelActivity.this,
                                        R.string.data_error);
                                return;
                            }
                            // true only for the initial load. After the first click without
                            // channel-level authority it stays false, so later list responses feed
                            // the check instead of the display.
                            if (mInitialize) {
                                filterChannel(data.getData().getChannels());
                                searchChannel();
                            } else {
                                mGotChannel = true;
                                mDeviceChannels = data.getData().getChannels();
                                checkDeviceChannelAbility();
                            }
                        }
                    }
                });
        // Device detail is only requested from the click handler; on failure the loading indicator
        // is removed here, since no check will follow.
        mVideoChannelViewModel.getDevDetail().observe(this, new Observer<ResponseData<DevInfoBean>>() {
            @Override
            public void onChanged(ResponseData<DevInfoBean> data) {
                if (data.getCode() == ResponseCode.SUCCESS) {
                    mGotDevice = true;
                    mDevInfoBean = data.getData();
                    checkDeviceChannelAbility();
                } else {
                    showResponseError(data);
                    dismissLoading();
                }
            }
        });
    }

    /**
     * Runs only once both halves of the click path have arrived, whichever comes second. If the
     * device's ability lacks "abilityauth", the channel is selected directly. Otherwise the
     * device-level protocol state is queried. Example: channels A with "abilityauth" and B without
     * give mAbilityChannel = ["-1", "A"].
     */
    private void checkDeviceChannelAbility() {
        if (mGotDevice && mGotChannel) {
            mGotDevice = false;
            mGotChannel = false;

            if (mDevInfoBean.getAbility() == null
                    || !mDevInfoBean.getAbility().contains("abilityauth")) {
                agreedAndSelect();
                // The click handler started loading before this path, so it is closed here because
                // no further request follows.
                dismissLoading();
            } else {
                mAbilityChannel.add("-1");
                getChannelIds();
                getTargetIdentifyProtocol(mDevInfoBean.getDeviceId(), "-1", true);
            }
        }
    }

    /**
     * Appends to mAbilityChannel without clearing it; it relies on the click handler having
     * cleared the list. The overload below instead builds a new list from the database.
     */
    private void getChannelIds() {
        for (Channel channel: mDeviceChannels) {
            if (channel.getChannelAbility() != null && channel.getChannelAbility().contains("abilityauth")) {
                mAbilityChannel.add(channel.getChannelId());
            }
        }
    }

    /**
     * Checks the general code and the IVM error code independently, so it may show two toasts,
     * one, or none.
     */
    private void handleChannelListError(ResponseData<ChannelListResult> data) {
        if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
        }
        if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
        }
    }

    /** Toasts the IVM error's text where one is known, else the general code's. */
    private void showResponseError(ResponseData<?> data) {
        if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
        } else {
            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
        }
    }

    /**
     * A channel is kept only if it passes all four checks. Its model must fail DeviceType.isIpcE.
     * It is dropped if mFilter1800 is set and its parent type passes DeviceType.isIvs. It is
     * dropped if mOnlyOwner is set and it is shared by others. It is dropped if mFilterOffline is
     * set and its state equals "OFFLINE" ignoring case, so "offline" is dropped too.
     */
    private void filterChannel(List<Channel> channels) {
        mAllChannelList.clear();
        for (Channel channel : channels) {
            if (!DeviceType.isIpcE(channel.getChannelModel()) &&
                    !(mFilter1800 && DeviceType.isIvs(channel.getParentDeviceType())) &&
                    !(mOnlyOwner && channel.isOtherShare()) &&
                    !(mFilterOffline && "OFFLINE".equalsIgnoreCase(channel.getChannelState()))) {
                mAllChannelList.add(channel);
            }
        }
    }

    private void searchChannel() {
        mSearchResults.clear();

        // Matching tries the name, then the device id, then the model; the else-if chain adds each
        // channel at most once.
        if (StringUtils.isNotBlank(mSearchString)) {
            for (Channel channel : mAllChannelList) {
                String channelName = channel.getChannelName();
                String deviceId = channel.getChannelDeviceId();
                String deviceModel = channel.getChannelModel();
                if (matchSearchStr(channelName)) {
                    mSearchResults.add(channel);
                } else if (matchSearchStr(deviceId)) {
                    mSearchResults.add(channel);
                } else if (matchSearchStr(deviceModel)) {
                    mSearchResults.add(channel);
                }
            }
        } else {
            mSearchResults.addAll(mAllChannelList);
        }

        int size;
        // On the enterprise version only HOLO-protocol channels are shown. size counts what the
        // adapter actually got, so the index bar and empty view match the list on screen.
        if (AppUtils.isEnterpriseVersion()) {
            size = filterHoloChannelAndGetSize();
        } else {
            mAdapter.setData(mSearchResults);
            size = mSearchResults.size();
        }

        // 10个index开始显示
        int maxCount = 10;
        // Example: 10 visible channels show the index bar; 9 hide it.
        if (size >= maxCount) {
            mRecyclerView.setIndexBarVisibility(true);
        } else {
            mRecyclerView.setIndexBarVisibility(false);
        }
        if (size == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * On an empty result it returns 0 without calling setData, so the adapter keeps its old items.
     * searchChannel then hides the list because the size is 0.
     */
    private int filterHoloChannelAndGetSize() {
        if (mSearchResults.isEmpty()) {
            return 0;
        }
        List<Channel> filterChannelList = new ArrayList<>();
        for (Channel channel : mSearchResults) {
            // 只保留HOLO协议接入的通道
            if ("HOLO".equals(channel.getAccessProtocol())) {
                filterChannelList.add(channel);
            }
        }
        mAdapter.setData(filterChannelList);
        return filterChannelList.size();
    }

    private boolean matchSearchStr(String str) {
        // Case-insensitive because both sides are lower-cased with Locale.ROOT. For example,
        // "Gate-01" matches the search "gate". A null or empty field never matches.
        return !TextUtils.isEmpty(str) && str.toLowerCase(Locale.ROOT).contains(mSearchString);
    }

    private void initEvent() {
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                // Blank text becomes "" so that searchChannel shows every channel. The adapter
                // still gets the raw text as its keyword, without lower-casing.
                String str = e.toString();
                if (StringUtils.isNotBlank(str)) {
                    mSearchString = str.toLowerCase(Locale.ROOT);
                } else {
                    mSearchString = "";
                }
                mAdapter.setKeyword(str);
                searchChannel();
            }
        });
        // Has two approval routes. A channel with "abilityauth" is checked at channel level, using
        // ids from the local database. Otherwise the parent device's detail and channels are
        // fetched, and checkDeviceChannelAbility decides.
        mAdapter.setOnItemClickListener(new Action2<View, Channel>() {
            @Override
            @IgnoreClick
            public void call(View view, Channel channel) {
                mChannel = channel;
                // Keeps ids from an earlier click from leaking into the next protocol request.
                mAbilityChannel.clear();
                if (channel.getChannelAbility() != null &&
                        channel.getChannelAbility().contains("abilityauth")) {
                    mAbilityChannel = getChannelIds(channel);
                    getTargetIdentifyProtocol(channel.getParentDeviceId(), channel.getChannelId(), false);
                } else {
                    // The order matters: mInitialize and both flags must be set before the two
                    // requests. Otherwise the device-scoped list response would redraw the screen,
                    // or stale flags would start the check early.
                    loading(false);
                    mInitialize = false;
                    mGotDevice = false;
                    mGotChannel = false;
                    Map<String, Object> searchQueryMap = new LinkedHashMap<>();
                    searchQueryMap.put("device_id", channel.getParentDeviceId());
                    mVideoChannelViewModel.requestViewChannelList(true, searchQueryMap, false, false);
                    mVideoChannelViewModel.requestDeviceDetail(channel.getParentDeviceId(), channel.isGB28181());
                }
            }
        });
    }

    /**
     * The device flag picks which state to compare: the device state for a device query, the
     * channel state for a channel query. "OPENED" selects at once, a shared device gets the
     * unauthorized dialog, and an own device gets the agreement dialog. A success with no data
     * does nothing but dismiss loading.
     */
    private void getTargetIdentifyProtocol(String deviceId, String channelId, boolean device) {
        mVideoChannelViewModel.getTargetIdentifyProtocol(deviceId, channelId).subscribe(data -> {
            int code = ResponseCode.SUCCESS;
            if (data.getCode() == code) {
                if (data.getData() != null) {
                    GetTargetsAuthVo authVo = data.getData();
                    String opened = "OPENED";

                    // 按设备查询时取设备状态，否则取通道状态
                    // 状态为OPENED直接选中，否则共享设备弹未授权弹窗，自有设备弹协议同意弹窗
                    if (device ? opened.equals(authVo.getDeviceState()) : opened.equals(authVo.getChannelState())) {
                        agreedAndSelect();
                    } else if (isSharedDevice(deviceId)) {
                        showUnauthorizedDialog();
                    } else {
                        showAgreeDialog();
                    }
                }
            } else {
                showResponseError(data);
            }
            dismissLoading();
        });
    }

    /**
     * A device with no local record counts as shared, so it leads to the unauthorized dialog
     * rather than the agreement dialog.
     */
    private boolean isSharedDevice(String deviceId) {
        Device device = AppDatabase.getInstance().getDeviceDao().load(deviceId);
        return device == null ? true : device.isSharedDevice();
    }

    private void showAgreeDialog() {
        // The listener is attached only once, when the dialog is created. "title" opens the
        // protocol page, "negative" closes the dialog, and "positive" submits approval for
        // mChannel.
        if (mDialog == null){
            mDialog = new DeviceProtocolDialog(this, 0);
            mDialog.setOnClickBottomListener(new Action1<String>() {
                @Override
                public void call(String position) {
                    if (position.equals("title")){
                        WebViewActivity.startAction(SelectDeviceChannelActivity.this,
                                Url.DEVICE_PROTOCOL_SH, getString(R.string.target_identify_use_protocol));
                    } else if (position.equals("negative")){
                        mDialog.dismiss();
                    } else if (position.equals("positive")){
                        handleTargetIdentifyProtocol(mChannel);
                    }
                }
            });
        }
        // A call while the dialog is showing does nothing, which avoids a second show on a
        // repeated response.
        if (mDialog.isShowing()) {
            return;
        }
        mDialog.show();
    }

    private void showUnauthorizedDialog() {
        if (mUnauthorizedDialog == null){
            mUnauthorizedDialog = new DeviceProtocolDialog(this, 3);
            // This listener has no "positive" branch; any position other than "title" or
            // "negative" is only logged.
            mUnauthorizedDialog.setOnClickBottomListener(new Action1<String>() {
                @Override
                public void call(String position) {
                    if (position.equals("title")){
                        WebViewActivity.startAction(SelectDeviceChannelActivity.this,
                                Url.DEVICE_PROTOCOL_SH, getString(R.string.target_identify_use_protocol));
                    } else if (position.equals("negative")){
                        mUnauthorizedDialog.dismiss();
                    } else {
                        Timber.d("Unexpected position clicked on protocol dialog.");
                    }
                }
            });
        }
        if (mUnauthorizedDialog.isShowing()) {
            return;
        }
        mUnauthorizedDialog.show();
    }

    /**
     * Sets "OPENED" for the parent device and every id in mAbilityChannel ("-1" stands for the
     * device itself). On failure the dialog stays open, so the user can press agree again.
     */
    private void handleTargetIdentifyProtocol(Channel channel) {
        loading(false);
        mVideoChannelViewModel.setTargetIdentifyProtocol(channel.getParentDeviceId(),
                "OPENED", mAbilityChannel).subscribe(data -> {
            int code = ResponseCode.SUCCESS;
            if (data.getCode() == code) {
                mDialog.dismiss();
                agreedAndSelect();
            } else {
                showResponseError(data);
            }
            dismissLoading();
        });
    }

    /**
     * Always puts "-1" first. If the database holds no channels for the parent device, the result
     * is just ["-1"]; otherwise it also holds every stored channel with "abilityauth".
     */
    private List<String> getChannelIds(Channel channel) {
        List<String> channelIds = new ArrayList<>();
        channelIds.add("-1");
        List<Channel> channels = AppDatabase.getInstance().getChannelDao().loadByDeviceId(
            channel.getParentDeviceId());
        if (channels == null || channels.size() == 0) {
            return channelIds;
        }

        for (Channel ch:channels) {
            if (ch.getChannelAbility() != null && ch.getChannelAbility().contains("abilityauth")) {
                channelIds.add(ch.getChannelId());
            }
        }
        return channelIds;
    }

    private void agreedAndSelect() {
        // Even after approval an offline channel is not returned; the user sees a toast and stays
        // on the screen.
        if (mChannel.isOnline()) {
            Intent intent = new Intent();
            // The caller reads the chosen channel under "SELECTED_CHANNEL" when the result is
            // RESULT_OK.
            intent.putExtra("SELECTED_CHANNEL", mChannel);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.show(mActivity, getString(R.string.device_offline));
        }
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mSearch = findViewById(R.id.et_frequency_select_search_words);
        mEmptyView = findViewById(R.id.rl_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DeviceChannelAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The three flags become intent extras; onCreate reads them back with false as the default.
     */
    public static void startActionForResult(Activity activity, boolean onlyOwner, boolean filterOffline, boolean filter1800, int requestCode) {
        Intent intent = new Intent(activity, SelectDeviceChannelActivity.class);
        intent.putExtra(ONLY_OWNER, onlyOwner);
        intent.putExtra(FILTER_OFFLINE, filterOffline);
        intent.putExtra(FILTER_1800, filter1800);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Adds no extras, so all three filters default to off.
     */
    public static void startActionForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectDeviceChannelActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

}
