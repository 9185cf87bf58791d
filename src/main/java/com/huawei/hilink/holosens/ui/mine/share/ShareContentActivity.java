/*
 * Runs a screen that either creates a share of channels for receiver accounts or shows, and lets
 * the owner edit, the permission detail of an existing share. The launch intent picks the mode: a
 * share type plus a display mode means a detail page, which fetches its powers and expiry by share
 * id; otherwise it is a creation page that is handed channels and receivers. Two view models do
 * the network work, and their LiveData results come back through observers. Those observers update
 * the permission text, the selected power ids and the expiry options. The finish button then sends
 * a modify or a create request built from the selected power ids and the chosen expiry.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Account;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.BeanTransformUtil;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity;
import com.huawei.hilink.holosens.ui.home.DoNotDisturbActivity;
import com.huawei.hilink.holosens.ui.home.live.CalendarPickDialog;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayBackDate;
import com.huawei.hilink.holosens.ui.mine.settings.push.data.model.AlarmSwitch;
import com.huawei.hilink.holosens.ui.mine.share.adapter.DaytimeBarAdapter;
import com.huawei.hilink.holosens.ui.mine.share.data.model.DeleteShareResultBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.PowerBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.PowerDetailBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareChannel;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareReceiver;
import com.huawei.hilink.holosens.ui.mine.share.view.ShareTitle;
import com.huawei.hilink.holosens.ui.widget.CancelConfirmDialog;
import com.huawei.hilink.holosens.ui.widget.NewTipDialog;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.ui.widget.SpacesItemDecoration;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.LinearGradientUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import timber.log.Timber;

public class ShareContentActivity extends BaseActivity {
    /**
     * Expiry choices held in dateOption. UN_SELECT makes finishShare refuse to continue until one
     * of the other two options is chosen.
     */
    private static final int DATE_OPTION_UN_SELECT = 0;

    private static final int DATE_OPTION_NEVER = 1;

    private static final int DATE_OPTION_CUSTOM = 2;

    /**
     * Seven days in milliseconds (604,800,000), which still fits in an int. initView adds it to
     * the current time to prefill the custom expiry date.
     */
    private static final int ONE_WEEK_LATER = 1000 * 60 * 60 * 24 * 7;

    /**
     * Expiry string sent for a share that never expires. It is also compared with the expiration
     * time of a fetched power detail.
     */
    private static final String EXPIRE_TIME_NEVER = "NEVER";

    /**
     * Request codes that onActivityResult routes to their matching handlers. Each one is used by
     * exactly one startActivityForResult path.
     */
    private final int SELECT_PERMISSION = 100;

    private final int SELECT_PERIOD = 102;

    private final int JUMP_CHANNEL_DETAIL = 103;

    private final int REQUEST_CODE_DEVICE_DETAIL = 104;

    /**
     * Gap handed to SpacesItemDecoration between the hourly bars of the share period bar.
     */
    private final int ITEM_SPACES = 3;

    /**
     * One bar per hour of the day. It sets the length of needColor and is the divisor for the bar
     * width.
     */
    private final int TOTAL_ITEMS = 24;

    /**
     * Current expiry option, one of the DATE_OPTION constants. It decides whether NEVER or the
     * custom date text is sent, and whether the expiry counts as changed.
     */
    int dateOption;

    private RecyclerView daytimeBarList;

    private RelativeLayout dateElement;

    private LinearLayout daytimeScaleElement;

    private ImageView dateElementBottomLine;

    private TextView selfDesignedDate;

    /**
     * Joined text of the chosen basic permissions, shown in permissionTv. The view model rebuilds
     * the selected power ids from it.
     */
    private String selectedItems;

    private CalendarPickDialog calendarDialog;

    private ShareTitle mTitleElement;

    private TipDialog cancelShareConfirmDialog;

    private BottomDialog powerDetailMoreOptions;

    private OptionItemView mIntelligentMsg;

    private OptionItemView mIntelligentApp;

    private TipDialog mErrorDialog;

    /**
     * Minutes in a day (1440). An end time of 1439 is rounded up to this value, and convertToTime
     * gives it its own label.
     */
    private final int TOTAL_MINUTES_PER_DAY = 24 * 60;

    /**
     * Share type from the intent, -1 when absent. Type 1 lets the detail page edit and cancel the
     * share. Type 2 makes the page read-only: click handlers return early and switches are locked
     * or hidden.
     */
    private int mShareType = -1;

    /**
     * With value 1 the detail page shows the receiver account row; any other value shows the
     * shared channel row.
     */
    private int shareDisplayMode = -1;

    /**
     * Only read on the creation page, where it comes from the intent and is passed to the title
     * view.
     */
    private int shareMode;

    private String shareDetailId;

    private RelativeLayout mSharedDateRl;

    private LinearLayout mDateElementRl;

    private TextView mSharedToMeDateTv;

    private RelativeLayout rlShareItemContainer;

    private RelativeLayout rlAccount;

    private RelativeLayout rlChannelItem;

    private TextView tvAccountName;

    private TextView tvChannelName;

    private TextView tvSn;

    private TextView mTvChannelId;

    private ImageView ivChannelThumbnail;

    /**
     * Only one of shareReceiver and shareChannel is set, depending on the display mode. The other
     * stays null and is never read on that page.
     */
    private ShareReceiver shareReceiver;

    private ShareChannel shareChannel;

    /**
     * True only when the intent carries both a share type and a display mode. It switches the
     * whole screen between editing a share's detail and creating a share.
     */
    private boolean isPowerDetailPage = false;

    /**
     * Set while a network request for the shared channel is pending, so repeated taps on the
     * channel row do not send duplicate requests.
     */
    private boolean mIsChannelLoading = false;

    CancelConfirmDialog cancelShareDialog;

    ImageView shareUnlimitedIcon;

    ImageView shareSelfDesignedIcon;

    // ================== data ==================

    private List<String> accountList;

    /**
     * Powers grouped by category: basic, alarm notification and intelligent application. On a
     * read-only page they are filled from the fetched detail; otherwise they are filled from
     * getIntelligentNotification responses via checkFunctionType.
     */
    private List<PowerBean> basicList;

    private List<PowerBean> powerList;

    private List<PowerBean> mApplicationList;

    private List<Channel> channelList;

    /**
     * Power ids published by the share view model's selection result. They are sent unchanged with
     * the create or modify request.
     */
    private List<Integer> selectedPowerList;

    /**
     * Time ranges and weekdays of the share period. It is passed to the period picker and replaced
     * by that picker's result.
     */
    private AlarmSwitch mAlarmSwitch;

    private List<Integer> colors;

    /**
     * Per-hour flags telling the adapter which of the 24 bars to color. They start all true, so
     * the whole day is colored before any period is chosen.
     */
    private List<Boolean> needColor;

    private PlayBackDate mPlayBackDate;

    private String mPlayBackDates;

    private DaytimeBarAdapter daytimeBarAdapter;

    private TextView periodTimeTv;

    private TextView periodWeekdayTv;

    private TextView permissionTv;

    private TextView cancelLeft;

    private TextView cancelRight;

    private TextView tvShareFinish;

    private ShareContentViewModel viewModel;

    private ShareManagerViewModel mShareViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. parseIntent must run before initView, because showAndHideView reads
        // the mode fields. initView must run before initData, which parses the date text that
        // initView writes. initData creates mShareViewModel, which the observers registered next
        // depend on.
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, new ShareContentViewModelFactory()).get(ShareContentViewModel.class);
        setContentView(R.layout.activity_share_content);
        parseIntent();
        initView();
        initData();
        observerCreateShare();
        initObserver();
        initSharePeriodBar();
        observeIconsVisible();
        initCancelDialog();
        // Defaults the expiry to never. On a detail page, parsePowerDetail may later switch this
        // to the custom date fetched from the server.
        switchDateOptions(DATE_OPTION_NEVER);
        observeQuitLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the receiver each time the page comes back to the front. Any account remark now
        // stored in the database then replaces the nickname shown.
        if (isPowerDetailPage && shareDisplayMode == 1) {
            displayAccountInfo();
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        mShareType = intent.getIntExtra("share_type", -1);
        shareDisplayMode = intent.getIntExtra("share_display_mode", -1);
        shareDetailId = intent.getStringExtra("share_detail_id");
        // The page counts as a detail page only when both extras are present. Either one missing
        // falls back to the creation flow.
        isPowerDetailPage = mShareType != -1 && shareDisplayMode != -1;
        channelList = (List<Channel>) intent.getSerializableExtra("channel_list");
        if (isPowerDetailPage) {
            if (shareDisplayMode == 1) {
                shareReceiver = intent.getParcelableExtra("share_receiver");
            } else {
                shareChannel = intent.getParcelableExtra("share_channel");
            }
        } else {
            // A creation page needs at least one channel to share. Without one it shows a toast
            // and finishes.
            if (channelList == null || channelList.isEmpty()) {
                ToastUtils.show(this, getString(R.string.no_channel_tip));
                finish();
            }
            shareMode = intent.getIntExtra("share_mode", 0);
            accountList = (List<String>) intent.getSerializableExtra("share_receivers");
        }
    }

    @Override
    public void onClick(View view) {
        // A single handler serves the title bars, the setting rows and the bottom sheet buttons.
        // Each view id maps to one action.
        int id = view.getId();
        if (id == R.id.iv_share_title_back || id == R.id.event_track_fl_left) {
            onBackPressed();
        } else if (id == R.id.tv_share_title_cancel) {
            cancelShareDialog.show();
        } else if (id == R.id.rl_basic_permission) {
            selectItem(getString(R.string.basic_permission));
        } else if (id == R.id.oiv_intelligent_notification) {
            handleIntelligentClick();
        } else if (id == R.id.oiv_intelligent_application) {
            handleApplicationClick();
        } else if (id == R.id.rl_share_period) {
            DoNotDisturbActivity.startAction(this, id, mAlarmSwitch, getString(R.string.share_period), SELECT_PERIOD);
        } else if (id == R.id.rl_unlimited_date) {
            handleClickDate(DATE_OPTION_NEVER);
        } else if (id == R.id.rl_self_designed_date) {
            handleClickDate(DATE_OPTION_CUSTOM);
        } else if (id == R.id.rl_self_designed_set_date) {
            handleClickDatePicker();
        } else if (id == R.id.tv_share_finish) {
            finishShare();
        } else if (id == R.id.rl_account_share_channel_item) {
            jumpChannelDetail();
        } else if (id == R.id.rl_account) {
            jumpAccountDetail();
        } else if (id == R.id.event_track_fl_right) { // power detail more
            showMoreOptions();
        } else if (id == R.id.tv_cancel_share) {
            // Bottom sheet buttons dismiss the sheet before acting, so the sheet is not left open
            // behind the confirm dialog or the next screen.
            powerDetailMoreOptions.dismiss();
            cancelShare();
        } else if (id == R.id.tv_apply_to_other) {
            powerDetailMoreOptions.dismiss();
            jumpShare();
        } else if (id == R.id.tv_cancel) {
            powerDetailMoreOptions.dismiss();
        }
    }

    /**
     * Toggles the alarm notification switch; read-only shares ignore the tap. Checking it asks the
     * view model to add the intelligent powers. Unchecking it recomputes the selection from the
     * current permission text, with alarm off and the application switch left as it is.
     */
    private void handleIntelligentClick() {
        if (mShareType == 2) {
            return;
        }
        mIntelligentMsg.setChecked(!mIntelligentMsg.isChecked());
        if (mIntelligentMsg.isChecked()) {
            mShareViewModel.selectIntelligentPowers();
        } else {
            mShareViewModel.matchResult(permissionTv.getText().toString(), false, mIntelligentApp.isChecked(), this);
        }
    }

    /**
     * Mirror of handleIntelligentClick for the intelligent application switch, with the alarm
     * switch's current state passed through.
     */
    private void handleApplicationClick() {
        if (mShareType == 2) {
            return;
        }
        mIntelligentApp.setChecked(!mIntelligentApp.isChecked());
        if (mIntelligentApp.isChecked()) {
            mShareViewModel.selectApplicationPowers();
        } else {
            mShareViewModel.matchResult(permissionTv.getText().toString(), mIntelligentMsg.isChecked(), false, this);
        }
    }

    private void handleClickDatePicker() {
        if (mShareType == 2) {
            return;
        }
        calendarDialog.show(getSupportFragmentManager(), "");
    }

    private void handleClickDate(int optionId) {
        if (mShareType == 2) {
            return;
        }
        switchDateOptions(optionId);
    }

    /**
     * Opens the channel picker in mode 3, prefilled with this share's expiry and power ids, so the
     * same permissions can be applied to other channels. It needs the power detail to have been
     * fetched first.
     */
    private void jumpShare() {
        Intent intent = new Intent(this, ShareSelectChannelActivity.class);
        intent.putExtra("share_mode", 3);
        PowerDetailBean powerDetail = mShareViewModel.getPowerDetail();
        if (powerDetail == null) {
            ToastUtils.show(mActivity, R.string.power_detail_error);
            return;
        }
        intent.putExtra("share_expire_time", powerDetail.getExpirationTime());
        intent.putExtra("share_power_id_list", powerDetail.getPowerIds());
        startActivity(intent);
    }

    private void cancelShare() {
        // The confirm dialog is built once and reused. Only its title changes between shows: type
        // 1 gets the cancel-share tip and any other type the exit-share tip.
        if (cancelShareConfirmDialog == null) {
            cancelShareConfirmDialog = new NewTipDialog(mActivity);
            cancelShareConfirmDialog.setPositive(getString(R.string.confirm))
                .setNegative(getString(R.string.think_again))
                .setSingle(false)
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        cancelShareConfirmDialog.dismiss();
                        doCancelShare();
                    }

                    @Override
                    public void onNegativeClick() {
                        cancelShareConfirmDialog.dismiss();
                    }
                });
        }
        String tip = mShareType == 1
                ? getString(R.string.cancel_share_tip)
                : getString(R.string.exit_share_tip);
        cancelShareConfirmDialog.setTitle(tip).show();
    }

    /**
     * Without a share id there is nothing to cancel. The result arrives through the cancel-share
     * observer registered in observeModifyShareResult, which also dismisses the loading indicator.
     */
    private void doCancelShare() {
        if (TextUtils.isEmpty(shareDetailId)) {
            return;
        }
        loading(false);
        mShareViewModel.cancelShare(shareDetailId);
    }

    private void showMoreOptions() {
        initPowerDetailMoreOptions();
        powerDetailMoreOptions.show();
    }

    private void jumpAccountDetail() {
        Intent intent = new Intent(mActivity, AccountDetailActivity.class);
        intent.putExtra("account_avatar", shareReceiver.getProfilePicture());
        intent.putExtra("account_nickname", shareReceiver.getReceiverNickname());
        intent.putExtra("account_phone_num", shareReceiver.getReceiverAccount());
        intent.putExtra("account_id", shareReceiver.getReceiverId());
        startActivity(intent);
    }

    private void jumpChannelDetail() {
        // Looks in the local database first. When the channel is missing it is requested from the
        // network once, and the channel observer in initObserver clears the pending flag and
        // continues with doJumpDetail.
        Channel channel = AppDatabase.getInstance()
            .getChannelDao()
            .loadByDeviceAndChannelId(shareChannel.getDeviceId(), String.valueOf(shareChannel.getChannelId()));
        if (channel == null) {
            Timber.i("channel not exist in database.");
            if (!mIsChannelLoading) {
                Timber.i("will load from net.");
                mIsChannelLoading = true;
                viewModel.loadChannel(shareChannel.getDeviceId(), String.valueOf(shareChannel.getChannelId()));
            } else {
                Timber.i("load channel request already sent, wait response.");
            }
        } else {
            Timber.i("channel already exist in database.");
            doJumpDetail(channel);
        }
    }

    /**
     * Channels whose parent device is an IPC open the device detail, converted to a device bean.
     * Others open the channel detail for the shared channel. Both screens can report back a result
     * that closes this page.
     */
    private void doJumpDetail(Channel channel) {
        if (channel == null) {
            Timber.i("channel is null.");
            ToastUtils.show(mActivity, R.string.channel_info_not_acquired);
        } else if (DeviceType.isIpc(channel.getParentDeviceType())) {
            Timber.i("is ipc channel, jump device detail.");
            DeviceDetailActivity.startActionForResult(this,
                BeanTransformUtil.transformDirectIpcChannelToDevBean(channel), REQUEST_CODE_DEVICE_DETAIL, false);
        } else {
            Timber.i("is nvr channel, jump channel detail.");
            ChannelDetailActivity.startActionForResult(mActivity, shareChannel, JUMP_CHANNEL_DETAIL);
        }
    }

    /**
     * Dialog for the title's cancel button. Its confirm button only shows a toast on a read-only
     * detail page. Otherwise it returns RESULT_OK and closes without sending any request.
     */
    private void initCancelDialog() {
        cancelShareDialog = new CancelConfirmDialog(this);
        cancelShareDialog.getTitleElement().setVisibility(View.GONE);
        cancelShareDialog.setContentText(this.getString(R.string.cancel_share_content));
        cancelShareDialog.setLeftText(this.getString(R.string.think_again));
        cancelShareDialog.setLeftTextColor(this.getColor(R.color.black));
        cancelShareDialog.setRightText(this.getString(R.string.cancel_share));
        cancelShareDialog.setRightTextColor(this.getColor(R.color.red_1));
        cancelLeft = cancelShareDialog.getLeftBtn();
        cancelRight = cancelShareDialog.getRightBtn();
        cancelLeft.setOnClickListener(view1 -> {
            cancelShareDialog.dismiss();
        });
        cancelRight.setOnClickListener(view1 -> {
            if (isPowerDetailPage && mShareType == 2) {
                ToastUtils.show(mActivity, R.string.exist_shared_no_permit);
                cancelShareDialog.dismiss();
                return;
            }
            cancelShareDialog.dismiss();
            Intent intent = new Intent();
            ShareContentActivity.this.setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * 数据初始化
     */
    private void initData() {
        mShareViewModel = new ViewModelProvider(this, new ShareManagerViewModelFactory()).get(
            ShareManagerViewModel.class);
        powerList = new ArrayList<>();
        basicList = new ArrayList<>();
        mApplicationList = new ArrayList<>();
        selectedPowerList = new ArrayList<>();
        dateOption = DATE_OPTION_UN_SELECT;
        selectedItems = "";
        // Relies on the date text written by initView splitting on '-' into year, month and day.
        // The month is reduced by one before it is handed to CalendarDay.from.
        String[] currentDateArray = this.selfDesignedDate.getText().toString().split("-");
        this.mPlayBackDate = new PlayBackDate(CalendarDay.from(Integer.parseInt(currentDateArray[0]),
            Integer.parseInt(currentDateArray[1]) - 1, Integer.parseInt(currentDateArray[2])));
        mPlayBackDates = getString(R.string.valid_date_limit);
        // 可分享的时间选择项
        calendarDialog = CalendarPickDialog.newInstance(mPlayBackDate, null, false, 0);
        calendarDialog.setAvailableDirection(false);
        calendarDialog.setCallBack(new CalendarPickDialog.CallBack() {
            @Override
            public void onDateChangedListener(CalendarDay date) {
                // A picked date rewrites the custom date text. That text is what
                // createOrModifyShare sends as the expiry, and what expireTimeChange compares.
                mPlayBackDate = new PlayBackDate(date);
                selfDesignedDate.setText(mPlayBackDate.getCurrentDay());
            }

            @Override
            public void requestLocalDates(CalendarDay day) {
                // To do nothing.
            }
        });
        // 初始颜色
        colors = new LinearGradientUtil(this.getColor(R.color.yellow_2), this.getColor(R.color.yellow_3), 24)
            .getInputColors();
        needColor = new ArrayList<>();
        for (int i = 0; i < TOTAL_ITEMS; i++) {
            needColor.add(true);
        }

        // Gives the period picker a default to start from: an empty weekday string, switch set to
        // "open" and a non-null, empty time list.
        if (mAlarmSwitch == null) {
            mAlarmSwitch = new AlarmSwitch();
            mAlarmSwitch.setWeek("");
            mAlarmSwitch.setSwitch("open");
        }
        if (mAlarmSwitch.getTimeList() == null) {
            mAlarmSwitch.setTimeList(new ArrayList<>());
        }
        // Only the detail page has an existing share whose powers and expiry must be loaded.
        if (isPowerDetailPage) {
            requestPowerDetail();
        }
    }

    /**
     * Shows loading, sends the request and then observes its result. Both success and failure
     * paths dismiss the loading indicator here. After a successful modify,
     * observeModifyShareResult requests the detail again without dismissing loading itself.
     */
    private void requestPowerDetail() {
        loading(false);
        viewModel.requestPowerDetail(shareDetailId);
        viewModel.getPowerDetail().observe(this, new Observer<ResponseData<PowerDetailBean>>() {
            @Override
            public void onChanged(ResponseData<PowerDetailBean> responseData) {
                // On success the detail is handed to the share view model first. getPowerDetail,
                // isPowerChange and jumpShare read it from there later.
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    PowerDetailBean powerDetailBean = responseData.getData();
                    mShareViewModel.setPowerDetail(powerDetailBean);
                    parsePowerDetail(powerDetailBean);
                } else {
                    handlePowerDetailError(responseData);
                }
                dismissLoading();
            }
        });
    }

    /**
     * One specific error code gets a dialog whose confirm button closes the page. Other codes
     * recognised as IVM errors get a toast, and anything else is ignored.
     */
    private void handlePowerDetailError(ResponseData<PowerDetailBean> responseData) {
        String errorCode = responseData.getErrorCode();
        if ("IVM.20070011".equals(errorCode)) {
            showErrorDialog(getString(R.string._error_IVM_20070011));
        } else if (ErrorUtil.INSTANCE.checkIVMError(errorCode)) {
            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(errorCode));
        }
    }

    /**
     * The dialog is created on first use only. Later errors reuse it with a new message.
     */
    private void showErrorDialog(String errorMsg) {
        if (mErrorDialog == null) {
            initErrorDialog();
        }
        mErrorDialog.setMessage(errorMsg);
        mErrorDialog.setMessageTopMargin(15);
        mErrorDialog.show();
    }

    private void initErrorDialog() {
        mErrorDialog = new NewTipDialog(mActivity);
        mErrorDialog.setPositive(getString(R.string.confirm)).setSingle(true)
            .setPositiveResId(getColor(R.color.black))
            .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    mErrorDialog.dismiss();
                    finish();
                }

                @Override
                public void onNegativeClick() {
                }
            });
    }

    /**
     * An empty expiry only shows a toast. A read-only share just displays the expiry text, with
     * NEVER shown as the unlimited label. An editable share selects the matching option and, for a
     * custom date, writes the date into the text that expireTimeChange later compares against.
     */
    private void parsePowerDetail(PowerDetailBean powerDetailBean) {
        if (powerDetailBean == null) {
            ToastUtils.show(mActivity, R.string.power_detail_error);
            return;
        }
        String expireTime = powerDetailBean.getExpirationTime();
        if (TextUtils.isEmpty(expireTime)) {
            ToastUtils.show(mActivity, R.string.expire_time_error);
        } else if (mShareType == 2) {
            mSharedToMeDateTv.setText(EXPIRE_TIME_NEVER.equals(expireTime) ? getString(R.string.unlimited_date) : expireTime);
        } else {
            if (EXPIRE_TIME_NEVER.equals(expireTime)) {
                switchDateOptions(DATE_OPTION_NEVER);
            } else {
                switchDateOptions(DATE_OPTION_CUSTOM);
                selfDesignedDate.setText(expireTime);
            }
        }
        List<PowerBean> powers = powerDetailBean.getPowers();
        if (powers == null) {
            ToastUtils.show(mActivity, R.string.power_error);
        } else {
            parsePowerPoint(powers);
        }
    }

    /**
     * Sorts the fetched powers into three kinds. Basic powers supply display names. Alarm powers
     * check the notification switch, and the remaining powers check the application switch. The
     * lists are cleared first so that a re-fetch after a modify does not duplicate entries; only a
     * read-only page refills them.
     */
    private void parsePowerPoint(List<PowerBean> shareList) {
        powerList.clear();
        basicList.clear();
        mApplicationList.clear();

        boolean isAlarmPowerExist = false;
        boolean isAppPowerExist = false;
        ArrayList<String> permissionList = new ArrayList<>();
        ArrayList<String> alarmPermits = new ArrayList<>();
        ArrayList<String> appPermits = new ArrayList<>();
        for (PowerBean powerBean : shareList) {
            if (powerBean == null) {
                continue;
            }
            if (powerBean.isBasicPower()) {
                processBasicPower(permissionList, powerBean);
            } else if (powerBean.isAlarmPower()) {
                isAlarmPowerExist = true;
                processAlarmPower(alarmPermits, powerBean);
                mIntelligentMsg.setChecked(true);
            } else {
                isAppPowerExist = true;
                processApplicationPower(appPermits, powerBean);
                mIntelligentApp.setChecked(true);
            }
        }
        // On a read-only page, a category that is present is shown locked with its switch image
        // on. A category that is absent is hidden entirely.
        if (mShareType == 2) {
            if (isAlarmPowerExist) {
                mIntelligentMsg.setRightSwitchImage(true);
                mIntelligentMsg.setClickable(false);
            } else {
                mIntelligentMsg.setVisibility(View.GONE);
            }
            if (isAppPowerExist) {
                mIntelligentApp.setRightSwitchImage(true);
                mIntelligentApp.setClickable(false);
            } else {
                mIntelligentApp.setVisibility(View.GONE);
            }
        }
        // Writing the basic names into the permission text also recomputes the selected power ids
        // through setSelectedResult.
        setPermissionAndNotificationText(permissionList);
    }

    private void processBasicPower(ArrayList<String> permissionList, PowerBean powerBean) {
        // Power id 1 is shown under the fixed item1 label rather than its server name, and id 2
        // under its server name. Any other id is only logged, so it never reaches the permission
        // text.
        if (powerBean.getPowerId() == 1) {
            permissionList.add(getString(R.string.basic_permission_item1));
        } else if (powerBean.getPowerId() == 2) {
            permissionList.add(powerBean.getPowerNameCn());
        } else {
            Timber.w("unexpected basic power id: %d", powerBean.getPowerId());
        }
        // Only a read-only page keeps the bean. jumpSelectBasicPower then shows exactly these
        // shared powers instead of fetching the full list.
        if (mShareType == 2) {
            basicList.add(powerBean);
        }
    }

    private void processAlarmPower(ArrayList<String> alarmPermits, PowerBean powerBean) {
        alarmPermits.add(powerBean.getPowerNameCn());
        if (mShareType == 2) {
            powerList.add(powerBean);
        }
    }

    private void processApplicationPower(ArrayList<String> appPermits, PowerBean powerBean) {
        appPermits.add(powerBean.getPowerNameCn());
        if (mShareType == 2) {
            mApplicationList.add(powerBean);
        }
    }

    private void initObserver() {
        // The function type of the first power decides which list gets the whole response. A
        // failed or empty response shows the message mapped from the code, or a generic error when
        // there is none.
        mShareViewModel.getSharePowerData().observe(this, responseData -> {
            if (responseData.getCode() == ResponseCode.SUCCESS && responseData.getData().getPowers() != null
                    && responseData.getData().getPowers().size() > 0) {
                String functionType = responseData.getData().getPowers().get(0).getFunctionType();
                checkFunctionType(responseData.getData().getPowers(), functionType);
            } else {
                String errorMsg = ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode());
                if (TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.show(mActivity, R.string.unknown_error);
                } else {
                    ToastUtils.show(mActivity, errorMsg);
                }
            }
            dismissLoading();
        });
        // Seeds the selection with the default permission text and both switches off, so that
        // selectedPowerList holds ids before the user changes anything. The result reaches it
        // through the observer registered next.
        mShareViewModel.matchResult(permissionTv.getText().toString(), false, false, this);
        mShareViewModel.getPowerSelectedResultData().observe(this, new Observer<List<Integer>>() {
            @Override
            public void onChanged(List<Integer> integers) {
                selectedPowerList.clear();
                selectedPowerList.addAll(integers);
            }
        });
        viewModel.getChannel().observe(this, new Observer<Channel>() {
            @Override
            public void onChanged(Channel channel) {
                Timber.i("load channel from net finish.");
                mIsChannelLoading = false;
                doJumpDetail(channel);
            }
        });
        // Modify and cancel results only matter on an editable detail page, so those observers are
        // only registered there.
        if (isPowerDetailPage && mShareType == 1) {
            observeModifyShareResult();
        }
    }

    private void observerCreateShare() {
        // On success it toasts, posts the "create_share" event, stamps "check_shareable" with the
        // current time, returns RESULT_OK and closes. One specific UMS error code triggers a
        // logout and keeps the page open. Any other failure shows a message and still closes with
        // RESULT_OK.
        mShareViewModel.getCreateShareData().observe(this, responseData -> {
            if (responseData.getCode() == ResponseCode.SUCCESS) {
                ToastUtils.show(this, this.getString(R.string.share_success));
                LiveEventBus.get("create_share").post(null);
                // send time has updated
                LocalStore.INSTANCE.putString("check_shareable",
                        DateUtil.getCurrentDateAndTimeInDateTime());
                this.setResult(RESULT_OK);
                finish();
            } else if ("UMS.10000015".equals(responseData.getErrorCode())) {
                mShareViewModel.logout();
            } else {
                String channelShareMsg = ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode());
                if (TextUtils.isEmpty(channelShareMsg)) {
                    ToastUtils.show(mActivity, R.string.unknown_error);
                } else {
                    ToastUtils.show(mActivity, channelShareMsg);
                }
                this.setResult(RESULT_OK);
                finish();
            }
            dismissLoading();
        });
    }

    private void observeQuitLogin() {
        mShareViewModel.logoutResult().observe(this, loginBeanResponseData -> {
            // Success, a missing account and one specific IVM code are passed over silently. Other
            // codes that ErrorUtil recognises get a toast.
            if (loginBeanResponseData.getCode() == ResponseCode.SUCCESS || loginBeanResponseData.getCode() == ResponseCode.ACCOUNT_NOT_EXIST_ERROR
                    || "IVM.10020049".equals(loginBeanResponseData.getErrorCode())) {
                return;
            }
            if (ErrorUtil.INSTANCE.checkError(loginBeanResponseData.getCode())) {
                ToastUtils.show(mActivity,
                        ErrorUtil.INSTANCE.getErrorMsg(loginBeanResponseData.getCode()));
            }
        });
    }

    private void observeModifyShareResult() {
        // A successful modify posts "modify_share", updates the "check_shareable" timestamp and
        // fetches the detail again, so the page shows what the server now holds. Loading stays up
        // until that fetch's observer dismisses it. On failure, loading is dismissed here.
        mShareViewModel.getModifyShareResult().observe(this, responseData -> {
            if (responseData.getCode() == ResponseCode.SUCCESS) {
                ToastUtils.show(mActivity, R.string.modify_share_success);
                LiveEventBus.get("modify_share").post(null);
                // send time has updated
                LocalStore.INSTANCE.putString("check_shareable",
                        DateUtil.getCurrentDateAndTimeInDateTime());
                viewModel.requestPowerDetail(shareDetailId);
            } else {
                if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                } else {
                    Timber.i("maybe token overdue, or account kicked out.");
                }
                dismissLoading();
            }
        });
        mShareViewModel.getCancelShareResult().observe(this, responseData -> {
            // Only a successful response is inspected. The loading indicator is dismissed in every
            // case.
            if (responseData.getCode() == ResponseCode.SUCCESS) {
                DeleteShareResultBean resultBean = responseData.getData();
                handleCancelShareResult(resultBean);
            }
            dismissLoading();
        });
    }

    /**
     * The page closes only when no deletion failed (failed count 0). Otherwise it shows a failure
     * toast and stays open.
     */
    private void handleCancelShareResult(DeleteShareResultBean resultBean) {
        if (resultBean == null) {
            ToastUtils.show(mActivity, R.string.data_error);
        } else if (resultBean.getFailedNum() == 0) {
            ToastUtils.show(mActivity, R.string.opration_success);
            finish();
        } else {
            ToastUtils.show(mActivity, R.string.opration_fail);
        }
    }

    /**
     * Matching is against localized string resources. A basic response replaces basicList and
     * opens the picker at once. Alarm and application responses are appended to their lists.
     */
    private void checkFunctionType(List<PowerBean> powers, String functionType) {
        // 基础权限
        if (functionType.equals(getString(R.string.share_intelligent_power_normal))) {
            basicList.clear();
            basicList.addAll(powers);
            jumpSelectBasicPower();
        } else if (functionType.equals(getString(R.string.share_intelligent_power_alarm))) {
            powerList.addAll(powers);
        } else {
            mApplicationList.addAll(powers);
        }
    }

    /**
     * 设置分享时间段Bar
     */
    private void initSharePeriodBar() {
        // Sizes are computed in a posted Runnable, because measured widths are still 0 during
        // onCreate.
        daytimeBarList.setHasFixedSize(true);
        daytimeBarList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
            false));
        daytimeBarAdapter = new DaytimeBarAdapter(mActivity);
        daytimeBarList.setAdapter(daytimeBarAdapter);

        daytimeBarList.post(new Runnable() {
            @Override
            public void run() {
                // Example: if the reference width is 1080 and the list measures 864, then barWidth
                // is 720, itemWidth is 30 and the remainder is 0. startPadding becomes (1080 -
                // 864) / 2 = 108. The scale row gets margins of 93 on each side, half an item
                // wider than the bars.
                final int totalWidth = isPowerDetailPage ? getTopBarView().getMeasuredWidth() : mTitleElement.getMeasuredWidth();
                final int barWidth = ShareContentActivity.this.daytimeBarList.getMeasuredWidth() - 12 * 12;
                final int itemWidth = barWidth / TOTAL_ITEMS;
                final int barHeight = ShareContentActivity.this.daytimeBarList.getMeasuredHeight();
                final int startPadding =
                    (totalWidth - ShareContentActivity.this.daytimeBarList.getMeasuredWidth()) / 2 + barWidth % TOTAL_ITEMS / 2;
                final int startPoint = daytimeScaleElement.getMeasuredHeight();
                RelativeLayout.LayoutParams elementParams;
                elementParams = new RelativeLayout.LayoutParams(daytimeScaleElement.getLayoutParams());
                elementParams.setMargins(startPadding - itemWidth / 2, 10, startPadding - itemWidth / 2, 0);
                daytimeScaleElement.setLayoutParams(elementParams);

                RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(daytimeBarList.getLayoutParams());
                SpacesItemDecoration itemDecoration = new SpacesItemDecoration(ITEM_SPACES);
                listParams.setMargins(startPadding, startPoint + 10, startPadding, 0);
                daytimeBarList.setLayoutParams(listParams);
                daytimeBarList.addItemDecoration(itemDecoration);
                daytimeBarAdapter.setBarSize(itemWidth, barHeight);
                // All needColor flags are still true at this point, so every hour is drawn colored
                // until a period is chosen.
                daytimeBarAdapter.setData(colors, needColor, 0);
            }
        });
    }

    private void observeIconsVisible() {
        // Tapping an icon directly applies the same visibility rules as switchDateOptions.
        // Read-only shares get a toast instead, and tapping the option that is already active does
        // nothing.
        shareUnlimitedIcon.setOnClickListener(view -> {
            if (mShareType == 2) {
                ToastUtils.show(mActivity, R.string.forbidden_modify_tip);
                return;
            } else if (dateOption == DATE_OPTION_NEVER) {
                return;
            }
            shareUnlimitedIcon.setVisibility(View.VISIBLE);
            shareSelfDesignedIcon.setVisibility(View.GONE);
            dateElement.setVisibility(View.GONE);
            dateElementBottomLine.setVisibility(View.GONE);
            dateOption = DATE_OPTION_NEVER;
        });
        shareSelfDesignedIcon.setOnClickListener(v -> {
            if (mShareType == 2) {
                ToastUtils.show(mActivity, R.string.forbidden_modify_tip);
                return;
            } else if (dateOption == DATE_OPTION_CUSTOM) {
                return;
            }
            shareUnlimitedIcon.setVisibility(View.GONE);
            shareSelfDesignedIcon.setVisibility(View.VISIBLE);
            dateElement.setVisibility(View.VISIBLE);
            dateElementBottomLine.setVisibility(View.VISIBLE);
            dateOption = DATE_OPTION_CUSTOM;
        });
    }

    private void initView() {
        mTitleElement = findViewById(R.id.share_title);
        // shareMode is still 0 on a detail page, because parseIntent only reads it for the
        // creation flow.
        mTitleElement.setShareTitle(shareMode, this);
        shareUnlimitedIcon = findViewById(R.id.iv_unlimited_date_icon);
        shareSelfDesignedIcon = findViewById(R.id.iv_self_designed_date_icon);
        selfDesignedDate = findViewById(R.id.tv_self_designed_date);
        // The custom expiry date starts one week from now. initData parses this text to seed the
        // calendar.
        long selfDesignedDateMillis = System.currentTimeMillis() + ONE_WEEK_LATER;
        selfDesignedDate.setText(DateUtil.millis2Date(selfDesignedDateMillis));
        // 自定义有效期设置
        dateElement = findViewById(R.id.rl_self_designed_set_date);
        dateElementBottomLine = findViewById(R.id.rl_self_designed_set_date_line);
        daytimeBarList = findViewById(R.id.rv_share_period_daytime_bar_list);
        daytimeScaleElement = findViewById(R.id.ll_daytime_scale_element);
        permissionTv = findViewById(R.id.tv_basic_permission_content);
        // The default basic permission text. initObserver passes it to matchResult to seed
        // selectedPowerList.
        permissionTv.setText(R.string.basic_permission_item1);
        periodTimeTv = findViewById(R.id.tv_share_period_time);
        periodTimeTv.setText(getString(R.string.default_time_period));
        periodWeekdayTv = findViewById(R.id.tv_share_period_weekday);
        periodWeekdayTv.setText(getString(R.string.everyday));
        mIntelligentMsg = this.findViewById(R.id.oiv_intelligent_notification);
        mIntelligentApp = this.findViewById(R.id.oiv_intelligent_application);

        mDateElementRl = findViewById(R.id.ll_share_valid_date_element);
        mSharedDateRl = findViewById(R.id.rl_date_shared_to_me);
        mSharedToMeDateTv = findViewById(R.id.tv_date_shared_to_me);

        // When sharing a single channel of the IPC-E model family, the intelligent application
        // switch is hidden.
        if (channelList != null && channelList.size() == 1
                && channelList.get(0) != null && DeviceType.isIpcE(channelList.get(0).getChannelModel())) {
            mIntelligentApp.setVisibility(View.GONE);
        }

        rlShareItemContainer = findViewById(R.id.rl_share_item_container);
        // 隐藏视频标识
        this.findViewById(R.id.iv_video_icon).setVisibility(View.GONE);
        this.findViewById(R.id.iv_icon_right).setVisibility(View.VISIBLE);
        ivChannelThumbnail = findViewById(R.id.iv_image);
        tvChannelName = findViewById(R.id.tv_channel_name);
        tvSn = findViewById(R.id.tv_sn_num);
        mTvChannelId = findViewById(R.id.tv_channel_id);
        rlChannelItem = findViewById(R.id.rl_account_share_channel_item);
        tvAccountName = findViewById(R.id.tv_account_name);
        rlAccount = findViewById(R.id.rl_account);

        findViewById(R.id.rl_basic_permission).setOnClickListener(this);
        findViewById(R.id.oiv_intelligent_notification).setOnClickListener(this);
        findViewById(R.id.oiv_intelligent_application).setOnClickListener(this);
        findViewById(R.id.rl_share_period).setOnClickListener(this);
        findViewById(R.id.rl_unlimited_date).setOnClickListener(this);
        findViewById(R.id.rl_self_designed_date).setOnClickListener(this);
        findViewById(R.id.rl_self_designed_set_date).setOnClickListener(this);
        tvShareFinish = findViewById(R.id.tv_share_finish);
        tvShareFinish.setOnClickListener(this);
        showAndHideView();
    }

    private void showAndHideView() {
        // On a detail page, the top bar replaces the share title. Display mode 1 shows a clickable
        // account row; any other mode shows a clickable channel row.
        if (isPowerDetailPage) {
            rlShareItemContainer.setVisibility(View.VISIBLE);
            if (shareDisplayMode == 1) {
                rlChannelItem.setVisibility(View.GONE);
                rlAccount.setVisibility(View.VISIBLE);
                displayAccountInfo();
                rlAccount.setOnClickListener(this);
            } else {
                rlChannelItem.setVisibility(View.VISIBLE);
                displayChannelInfo();
                rlAccount.setVisibility(View.GONE);
                rlChannelItem.setOnClickListener(this);
            }
            // Only type 1 keeps the finish button, relabeled, and gets the more icon. Other types
            // hide the button and pass -1 in place of an icon.
            int moreButton = -1;
            if (mShareType == 1) {
                tvShareFinish.setText(getString(R.string.finish));
                moreButton = R.mipmap.ic_more_dark;
            } else {
                tvShareFinish.setVisibility(View.GONE);
            }
            getTopBarView().setTopBar(R.drawable.ic_login_back_normal, moreButton, R.string.power_detail, this);
            getTopBarView().setVisibility(View.VISIBLE);
            mTitleElement.setVisibility(View.GONE);
        } else {
            getTopBarView().setVisibility(View.GONE);
            mTitleElement.setVisibility(View.VISIBLE);
        }

        // A share received by the user (type 2) shows a fixed expiry row instead of the editable
        // date options.
        boolean mSharedMeFlag = mShareType == 2;
        mSharedDateRl.setVisibility(mSharedMeFlag ? View.VISIBLE : View.GONE);
        mDateElementRl.setVisibility(mSharedMeFlag ? View.GONE : View.VISIBLE);
    }

    private void displayChannelInfo() {
        // 本地缓存
        AppUtils.readBlurredImageFromLocalCache(shareChannel.getDeviceId(),
            String.valueOf(shareChannel.getChannelId()), ivChannelThumbnail, shareChannel.getThumbnailUrl(), false,
            ivChannelThumbnail, null);
        tvChannelName.setText(shareChannel.getChannelName());
        tvSn.setText(getString(R.string.sn_number, shareChannel.getDeviceId()));
        mTvChannelId.setText(getString(R.string.share_channel_id, shareChannel.getChannelId()));
    }

    private void displayAccountInfo() {
        // A remark stored locally for the receiver takes priority. Without one, the receiver's
        // nickname is shown.
        Account account = AppDatabase.getInstance().getAccountDao().loadByAccountId(shareReceiver.getReceiverId());
        if (account == null || TextUtils.isEmpty(account.getAccountRemark())) {
            tvAccountName.setText(shareReceiver.getReceiverNickname());
        } else {
            tvAccountName.setText(account.getAccountRemark());
        }
    }

    private void initPowerDetailMoreOptions() {
        // The bottom sheet is inflated once. Its three buttons are routed to onClick.
        if (powerDetailMoreOptions == null) {
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.share_power_detail_more_option, null);
            powerDetailMoreOptions = new BottomDialog(mActivity, contentView, false, false);
            contentView.findViewById(R.id.tv_cancel_share).setOnClickListener(this);
            contentView.findViewById(R.id.tv_apply_to_other).setOnClickListener(this);
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes each request code to its handler. An unknown code is only logged.
        switch (requestCode) {
            case SELECT_PERMISSION:
                handleSelectPermissionResult(resultCode, data);
                break;
            case SELECT_PERIOD:
                handleSelectPeriodResult(resultCode, data);
                break;
            case JUMP_CHANNEL_DETAIL:
                handleChannelDetailResult(resultCode, data);
                break;
            case REQUEST_CODE_DEVICE_DETAIL:
                handleDeviceDetailResult(resultCode, data);
                break;
            default:
                Timber.i("unknown activity result.");
        }
    }

    private void handleDeviceDetailResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // The page closes when the device detail screen reports that the device was deleted.
            if (data.getBooleanExtra("is_device_deleted", false)) {
                finish();
            }
        }
    }

    private void handleSelectPeriodResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The picker's result replaces mAlarmSwitch, so the next launch of the picker starts
            // from it. Then the period text and the hourly bar are refreshed.
            mAlarmSwitch = (AlarmSwitch) data.getSerializableExtra("alarm_switch");
            setSharePeriodTimes(mAlarmSwitch.getTimeList());
            setSharePeriodWeekday(mAlarmSwitch.getWeek());
        }
    }

    private void handleSelectPermissionResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            ArrayList<String> optionList =
                (ArrayList<String>) data.getSerializableExtra("play_item_list");
            setPermissionAndNotificationText(optionList);
        }
    }

    /**
     * Any OK result from the channel detail closes this page as well.
     */
    private void handleChannelDetailResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    private void setSharePeriodTimes(List<AlarmSwitch.TimeListBean> timeList) {
        // An empty list leaves the current period text and bar unchanged.
        if (timeList.size() == 0) {
            return;
        }
        // The TreeMap keeps ranges sorted by start minute, which getResList needs for its merge.
        // Example: 08:00-10:00 and 09:00-12:00 give {480:600, 540:720}, then merge to [480, 720,
        // -1, -1], and the text becomes "08:00-12:00".
        Map<Integer, Integer> map = new TreeMap<>();
        getResMap(timeList, map);
        int[] resList = getResList(map);
        colorSharePeriodBar(resList);
        StringBuilder timeSegmentList = new StringBuilder();
        for (int i = 0; i < resList.length; i = i + 2) {
            // Slots left at -1 by the merge mark the end of the real ranges.
            if (resList[i] == -1) {
                break;
            }
            String startTime = convertToTime(resList[i]);
            String endTime = convertToTime(resList[i + 1]);
            timeSegmentList.append(startTime).append("-").append(endTime).append("，");
        }
        // Removes the trailing separator appended after the last range.
        timeSegmentList.deleteCharAt(timeSegmentList.length() - 1);
        periodTimeTv.setText(timeSegmentList.toString());
    }

    private void colorSharePeriodBar(int[] resList) {

        // 初始化一个整型数组
        int[] indexColor = new int[24];
        Arrays.fill(indexColor, -1);
        // Hours from start/60 up to but not including end/60 are marked. A range of 08:30-10:30
        // marks hours 8 and 9. Leftover -1 pairs give 0/0 and mark nothing.
        for (int i = 0; i < resList.length; i++) {
            int b = resList[i] / 60;
            i++;
            int e = resList[i] / 60;
            for (int j = b; j < e; j++) {
                indexColor[j] = 1;
            }
        }

        needColor.clear();
        boolean start = false;

        // The flag logic leaves needColor true for exactly the marked hours. An unmarked hour
        // always follows either another unmarked hour or a marked hour whose branch reset the
        // start flag to false.
        for (int i = 0; i < 24; i++) {
            if (indexColor[i] == 1 && i + 1 < 24 && indexColor[i + 1] != 1) {
                needColor.add(true);
                start = false;
            } else if (indexColor[i] == 1) {
                needColor.add(true);
                start = true;
            } else {
                needColor.add(start);
            }
        }
        daytimeBarAdapter.setData(colors, needColor, 0);
    }

    /**
     * Each range is keyed by its start minute. When two ranges share a start, the longer end wins.
     * An end of 23:59 (1439) becomes 1440, so a range reaching the end of the day closes at
     * midnight.
     */
    private void getResMap(List<AlarmSwitch.TimeListBean> timeList, Map<Integer, Integer> map) {
        // 开始时间和结束时间的转化以及取并集的操作
        for (AlarmSwitch.TimeListBean item : timeList) {
            int timeStart = convertToMinutes(item.getBeginTime());
            int timeEnd = convertToMinutes(item.getEndTime());
            if (map.get(timeStart) != null) {
                if (map.get(timeStart) < timeEnd) {
                    map.put(timeStart, (timeEnd == TOTAL_MINUTES_PER_DAY - 1 ? timeEnd + 1 : timeEnd));
                }
            } else {
                map.put(timeStart, (timeEnd == TOTAL_MINUTES_PER_DAY - 1 ? timeEnd + 1 : timeEnd));
            }
        }
    }

    /**
     * Walks the sorted entries. An entry that starts at or before the previous end is folded into
     * the previous pair, extending its end; otherwise it opens a new pair. The array is sized for
     * the case of no merges, so slots left unused stay -1.
     */
    private int[] getResList(Map<Integer, Integer> map) {
        // 取出时间段结果合并为两个边界的数组
        int[] resList = new int[map.size() * 2];
        Arrays.fill(resList, -1);

        int index = 0;
        int preS = 0;
        int preE = 0;
        for (int key : map.keySet()) {
            int startTime = key;
            int endTime = map.get(key);
            if (resList[0] == -1) {
                resList[index] = startTime;
                resList[index + 1] = endTime;
            } else if (startTime <= preE && endTime >= preS) {
                if (startTime < preS) {
                    resList[index - 2] = startTime;
                    preS = startTime;
                }
                if (endTime > preE) {
                    resList[index - 1] = endTime;
                    preE = endTime;
                }
                continue;
            } else {
                resList[index] = startTime;
                resList[index + 1] = endTime;
            }
            index += 2;
            preS = startTime;
            preE = endTime;

        }
        return resList;
    }

    private int convertToMinutes(String time) {
        // Reads only the first five characters as hours and minutes, so "09:30:00" gives 9 * 60 +
        // 30 = 570.
        String[] t = time.substring(0, 5).split(":");
        return Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]);
    }

    private String convertToTime(int minute) {
        StringBuilder time = new StringBuilder();
        // 1440 gets the resource label instead of a clock time. Other values are zero-padded, so
        // 570 gives "09:30".
        if (minute == TOTAL_MINUTES_PER_DAY) {
            return getString(R.string.valid_time_limit);
        }
        int hour = minute / 60;
        int min = minute % 60;
        if (hour < 10) {
            time.append("0");
        }
        time.append(hour).append(":");
        if (min < 10) {
            time.append("0");
        }
        time.append(min);
        return time.toString();
    }

    private void setSharePeriodWeekday(String days) {
        // A string of seven digits counts as every day. Otherwise each digit from '1' to '7' maps
        // to its weekday label, and the trailing separator is removed. "135" gives the Monday,
        // Wednesday and Friday labels. An empty string leaves the text unchanged.
        if (days.length() == 7) {
            periodWeekdayTv.setText(getString(R.string.everyday));
        } else if (days.length() > 0) {
            StringBuilder weekdays = new StringBuilder();
            Map<Character, String> weekdayMap = new HashMap<>();
            weekdayMap.put('1', "周一，");
            weekdayMap.put('2', "周二，");
            weekdayMap.put('3', "周三，");
            weekdayMap.put('4', "周四，");
            weekdayMap.put('5', "周五，");
            weekdayMap.put('6', "周六，");
            weekdayMap.put('7', "周日，");
            for (int i = 0; i < days.length(); i++) {
                weekdays.append(weekdayMap.get(days.charAt(i)));
            }
            weekdays.deleteCharAt(weekdays.length() - 1);
            periodWeekdayTv.setText(weekdays.toString());
        }
    }

    private void setPermissionAndNotificationText(List<String> optionList) {
        // An empty or missing selection shows the empty-remark label. It still goes through
        // setSelectedResult so the selected ids are recomputed.
        if (optionList == null || optionList.size() == 0) {
            selectedItems = getString(R.string.empty_remark);
            setSelectedResult();
            return;
        }
        // 添加基础权限
        StringBuilder selectItem = new StringBuilder();
        for (int i = 0; i < optionList.size(); i++) {
            // For a single channel of the E20W model, the item4 permission is left out of the
            // joined text.
            if (channelList != null && channelList.size() == 1 && DeviceType.isIpcE20W(channelList.get(0).getChannelModel())
                    && getString(R.string.basic_permission_item4).equals(optionList.get(i))) {
                continue;
            }
            selectItem.append(optionList.get(i));
            selectItem.append("、");
        }
        // Removes the trailing "、" appended after the last name.
        selectItem.deleteCharAt(selectItem.length() - 1);
        selectedItems = selectItem.toString();
        setSelectedResult();
    }

    private void setSelectedResult() {
        permissionTv.setText(selectedItems);
        // The displayed text is what defines the basic selection. It is passed to matchResult
        // together with both switch states, so a change to either one must come through here or
        // through the switch handlers.
        mShareViewModel.matchResult(permissionTv.getText().toString(), mIntelligentMsg.isChecked(), mIntelligentApp.isChecked(), this);
    }

    private void selectItem(String title) {
        if (!isNetworkConnected(this)) {
            ToastUtils.show(this, R.string.internet_connect);
            return;
        }
        loading(false);
        // Needs a network connection and shows loading before fetching. Basic powers are always
        // fetched. Alarm and application powers are fetched only when their list is still empty
        // and the share is not read-only.
        if (title.equals(getString(R.string.basic_permission))) {
            mShareViewModel.getIntelligentNotification(getString(R.string.share_intelligent_power_basic));
        } else if (title.equals(getString(R.string.intelligent_msg_notification))) {
            if (powerList.isEmpty() && mShareType != 2) {
                mShareViewModel.getIntelligentNotification(getString(R.string.share_intelligent_power_alarm));
            }
        } else {
            if (mApplicationList.isEmpty() && mShareType != 2) {
                mShareViewModel.getIntelligentNotification(getString(R.string.share_intelligent_power_intelligent));
            }
        }
    }

    private void jumpSelectBasicPower() {
        if (basicList.isEmpty()) {
            ToastUtils.show(this, getString(R.string.no_power_tip));
            return;
        }
        Intent intent = new Intent(this, ShareSelectItemActivity.class);
        intent.putExtra("title", getString(R.string.basic_permission));
        // A read-only detail page passes display_intent 2 to the picker. The current permission
        // text is sent as the preselected value, and the result returns through SELECT_PERMISSION.
        if (isPowerDetailPage && mShareType == 2) {
            intent.putExtra("display_intent", 2);
        }
        ArrayList<String> list = new ArrayList<>();
        addBasicPermissionItems(list);
        intent.putExtra("play_item_list", list);
        intent.putExtra("play_item_list_selected", permissionTv.getText().toString());
        startActivityForResult(intent, SELECT_PERMISSION);
    }

    private void addBasicPermissionItems(List<String> list) {
        // Builds a list of names without duplicates. The server name share_power_1 is swapped for
        // the item1 label, so it matches the label used in the permission text.
        for (int i = 0; i < basicList.size(); i++) {
            String powerName = basicList.get(i).getPowerNameCn();
            if (channelList != null && channelList.size() == 1 && DeviceType.isIpcE20W(channelList.get(0).getChannelModel())
                    && powerName.equals(getString(R.string.basic_permission_item4))) {
                continue;
            }
            if (!list.contains(powerName)) {
                if (powerName.equals(getString(R.string.share_power_1))) {
                    list.add(getString(R.string.basic_permission_item1));
                } else {
                    list.add(powerName);
                }
            }
        }
    }

    private void switchDateOptions(int expectOption) {
        // Any value other than NEVER shows the custom date row and its divider. The chosen value
        // is stored in dateOption.
        if (expectOption == DATE_OPTION_NEVER) {
            shareUnlimitedIcon.setVisibility(View.VISIBLE);
            shareSelfDesignedIcon.setVisibility(View.GONE);
            dateElement.setVisibility(View.GONE);
            dateElementBottomLine.setVisibility(View.GONE);
        } else {
            shareUnlimitedIcon.setVisibility(View.GONE);
            shareSelfDesignedIcon.setVisibility(View.VISIBLE);
            dateElement.setVisibility(View.VISIBLE);
            dateElementBottomLine.setVisibility(View.VISIBLE);
        }
        this.dateOption = expectOption;
    }

    private void finishShare() {
        // Checks run in order: an expiry must be chosen, the network must be up, and a detail page
        // must have a change to its powers or its expiry.
        if (dateOption == DATE_OPTION_UN_SELECT) {
            ToastUtils.show(this, getString(R.string.valid_date_empty));
            return;
        } else if (!isNetworkConnected(this)) {
            ToastUtils.show(this, R.string.internet_connect);
            return;
        } else if (isPowerDetailPage && !mShareViewModel.isPowerChange() && !expireTimeChange()) {
            ToastUtils.show(this, R.string.share_power_not_change);
            return;
        }
        createOrModifyShare();
    }

    private boolean expireTimeChange() {
        // Compares the expiry that would be sent with the fetched one. When no detail has been
        // fetched the result is false, so the expiry counts as unchanged.
        String currentExpireTime = dateOption == DATE_OPTION_NEVER
                ? EXPIRE_TIME_NEVER : selfDesignedDate.getText().toString();
        PowerDetailBean powerDetail = mShareViewModel.getPowerDetail();
        if (powerDetail == null) {
            return false;
        }
        String initExpireTime = powerDetail.getExpirationTime();
        return !Objects.equals(currentExpireTime, initExpireTime);
    }

    private void createOrModifyShare() {
        // The expiry sent is NEVER or the custom date text. A detail page modifies the share by
        // its id; otherwise a new share is created for the receivers and channels from the intent.
        String currentExpireTime = dateOption == DATE_OPTION_NEVER
                ? EXPIRE_TIME_NEVER : selfDesignedDate.getText().toString();
        loading(false);
        if (isPowerDetailPage) {
            // 更改授权
            mShareViewModel.modifyShare(shareDetailId, selectedPowerList, currentExpireTime);
        } else {
            mShareViewModel.createShare(accountList, channelList, selectedPowerList, currentExpireTime);
        }
    }

    /**
     * 短时间内不允许分享
     *
     * @param todayTime    当前时间
     * @param lastTimeStep 上次分享时间
     * @return 是否需要限制分享
     */
    private boolean sharedInFifteenMinute(String todayTime, String lastTimeStep) {
        if (lastTimeStep == null || lastTimeStep.isEmpty()) {
            return false;
        }
        // The time span between the two timestamps, both in the given pattern, is in milliseconds.
        // Up to 900,000 (15 minutes) counts as too recent.
        long timeStep = DateUtil.getTimeSpan(lastTimeStep, todayTime, "yyyy-MM-dd HH:mm:ss");
        Timber.d("%s", timeStep);
        return timeStep <= 15 * 60 * 1000L;
    }

    /**
     * Launches the page in detail mode by setting both the share type and the display mode. Only
     * the receiver or the channel is attached, matching the display mode. The channel list is cast
     * to Serializable, so the caller's list class must implement it.
     */
    public static void startAction(Context context, int shareType, int shareDisplayMode, String shareDetailId,
        ShareReceiver shareReceiver, ShareChannel shareChannel, List<Channel> channelList) {
        Intent intent = new Intent(context, ShareContentActivity.class);
        intent.putExtra("share_type", shareType);
        intent.putExtra("share_display_mode", shareDisplayMode);
        intent.putExtra("share_detail_id", shareDetailId);
        if (shareDisplayMode == 1) {
            intent.putExtra("share_receiver", shareReceiver);
        } else {
            intent.putExtra("share_channel", shareChannel);
        }
        intent.putExtra("channel_list", (Serializable) channelList);
        context.startActivity(intent);
    }
}
