/*
 * Screen for choosing which alarm types one device channel is subscribed to, then submitting the
 * change. onCreate reads the channel from the intent, wires the views and the adapter, and
 * observes the view model; onResume shows loading and asks the view model for the list on every
 * visit. The request observer fills the adapter and syncs the select-all toggle, and the finish
 * button sends the subscribed and unsubscribed lists, whose observer toasts and closes the screen
 * on success. While the adapter reports unsaved edits, leaving through back or the top-left button
 * asks for confirmation first.
 */
package com.huawei.hilink.holosens.ui.home.subscription;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.group.data.model.ChannelItem;
import com.huawei.hilink.holosens.ui.home.subscription.adapter.AlarmSubscriptionAdapter;
import com.huawei.hilink.holosens.ui.home.subscription.adapter.SubscriptionCallback;
import com.huawei.hilink.holosens.ui.home.subscription.data.model.AlarmSubscriptionState;
import com.huawei.hilink.holosens.ui.home.subscription.data.model.SelectableAlarmTypeBean;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 开启消息提醒页面
 */
public class AlarmSubscriptionActivity extends BaseActivity {
    private RelativeLayout mTipsLayout;

    private RelativeLayout mEmptyView;

    private Button mCancelTipBtn;

    /**
     * Enabled only while the adapter reports that the selection differs from what was loaded, and
     * restyled to blue or gray to match.
     */
    Button mFinishBtn;

    ToggleButton mSelectAllBtn;

    /**
     * Shown in place of the tip banner once the banner has been dismissed.
     */
    private View mWeekTip;

    private RecyclerView mRecyclerView;

    AlarmSubscriptionAdapter mAdapter;

    private LinearLayout mSelectAllWhole;

    private TipDialog quitDialog;

    private AlarmSubscriptionViewModel mViewModel;

    /**
     * Both ids come from the "id" extra and stay null when it is empty, in which case submit sends
     * no channel list.
     */
    private String mDeviceId;

    private String mChannelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must exist before the tip, list and observers touch them, and the
        // view model must be created here before onResume calls requestData.
        initIntentData();
        initView();
        initTopbar();
        initTipLayout();
        initRecyclerView();
        initMVVM();
        registerErrorToast();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次进入页面都请求一次通知订阅列表
        loading(false);
        mViewModel.requestData(mDeviceId, mChannelId);
    }

    private void initIntentData() {
        String id = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(id)) {
            // Expects the form "device/channel" with at least one slash; "abc/1" gives device
            // "abc" and channel "1", and any segments after the second are ignored.
            String[] s = id.split("/");
            mDeviceId = s[0];
            mChannelId = s[1];
        }
    }

    private void initView() {
        setContentView(R.layout.activity_alarm_subscription);
        mTipsLayout = findViewById(R.id.subscription_tip);
        mWeekTip = findViewById(R.id.blank_space);
        mEmptyView = findViewById(R.id.empty_view);
        mCancelTipBtn = findViewById(R.id.cancel_btn);
        mCancelTipBtn.setOnClickListener(this);
        mFinishBtn = findViewById(R.id.subscription_finish_btn);
        mFinishBtn.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.subscription_recycler);
        mSelectAllBtn = findViewById(R.id.all_selected);
        mSelectAllWhole = findViewById(R.id.all_selected_whole);
        mSelectAllWhole.setOnClickListener(new View.OnClickListener() {
            @Override
            @IgnoreClick
            public void onClick(View view) {
                // The row click flips the toggle itself and then applies the new state to every
                // adapter item.
                mSelectAllBtn.setChecked(!mSelectAllBtn.isChecked());
                if (mSelectAllBtn.isChecked()) {
                    mAdapter.checkedAll();
                } else {
                    mAdapter.uncheckedAll();
                }
                // The button follows checkModified rather than the toggle, so checking all when
                // every item was already checked leaves it disabled.
                mFinishBtn.setEnabled(mAdapter.checkModified());
                mFinishBtn.setTextColor(getColor(mFinishBtn.isEnabled() ? R.color.white : R.color.black_40));
                mFinishBtn.setBackgroundResource(mFinishBtn.isEnabled() ? R.drawable.blue_btn : R.drawable.bg_gray_btn);
            }
        });
    }

    private void initTopbar() {
        getTopBarView().setTitle(R.string.alarm_subscription);
    }

    private void initTipLayout() {
        // Defaults to false, so the tip banner is shown until the user dismisses it once.
        if (LocalStore.INSTANCE.getBoolean("subscription_tip_canceled", false)) {
            hideTip();
        }
    }

    private void initRecyclerView() {
        mAdapter = new AlarmSubscriptionAdapter(new SubscriptionCallback() {
            @Override
            public void AlarmSelected(boolean modified, boolean selected) {
                mFinishBtn.setEnabled(modified);
                mFinishBtn.setTextColor(getColor(mFinishBtn.isEnabled() ? R.color.white : R.color.black_40));
                mFinishBtn.setBackgroundResource(mFinishBtn.isEnabled() ? R.drawable.blue_btn : R.drawable.bg_gray_btn);
                if (selected) {
                    mSelectAllBtn.setChecked(true);
                } else {
                    mSelectAllBtn.setChecked(false);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initMVVM() {
        // Scoped to this activity, so the view model and its LiveData survive configuration
        // changes.
        mViewModel = new ViewModelProvider(this, new AlarmSubscriptionViewModelFactory()).get(AlarmSubscriptionViewModel.class);
        mViewModel.getmSubmitResp().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData data) {
                String toast_msg;
                // Success needs both the SUCCESS code and either no error code or "IVM.0"; only
                // then does the screen close.
                if (data.getCode() == ResponseCode.SUCCESS
                        && (data.getErrorCode() == null || data.getErrorCode().equals("IVM.0"))) {
                    toast_msg = getString(R.string.opration_success);
                    finish();
                } else {
                    // A non-empty error code string takes priority over the numeric response code
                    // when choosing the failure message.
                    if (!TextUtils.isEmpty(data.getErrorCode())) {
                        toast_msg = ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode());
                    } else {
                        toast_msg = ErrorUtil.INSTANCE.getErrorMsg(data.getCode());
                    }
                }
                // The toast uses mActivity, so it is still shown after finish() on success.
                ToastUtils.show(mActivity, toast_msg);
            }
        });
        mViewModel.getmRequestResp().observe(this, new Observer<ResponseData<List<SelectableAlarmTypeBean>>>() {
            @Override
            public void onChanged(ResponseData<List<SelectableAlarmTypeBean>> data) {
                dismissLoading();
                // A missing response or a missing list shows the empty view; a list is loaded only
                // when the code is SUCCESS.
                if (data == null || data.getData() == null) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                    if (data.getCode() == ResponseCode.SUCCESS) {
                        mEmptyView.setVisibility(View.GONE);
                        //刷新列表
                        mAdapter.setData(data.getData());
                        // The select-all box follows whether the new list is fully selected.
                        mSelectAllBtn.setChecked(mAdapter.isSelectedAll());
                    } else {
                        //若请求失败，展示空页面
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Unsaved edits turn the back press into the confirm dialog instead of closing.
        if (mAdapter.checkModified()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Top-bar left button, guarded the same way as the back press.
            case R.id.event_track_fl_left: {
                if (mAdapter.checkModified()) {
                    showExitDialog();
                    return;
                }
                finish();
                break;
            }
            case R.id.cancel_btn: {
                hideTip();
                break;
            }
            case R.id.subscription_finish_btn: {
                submit();
                break;
            }
            default:
                break;
        }
        // The base handler runs after every case here, except when the dialog path returns early.
        super.onClick(v);
    }

    private void hideTip() {
        // Persisted so initTipLayout hides the banner on later visits as well.
        LocalStore.INSTANCE.putBoolean("subscription_tip_canceled", true);
        mTipsLayout.setVisibility(View.GONE);
        mWeekTip.setVisibility(View.VISIBLE);
    }

    private void submit() {
        // The map is keyed by each state's description string; a state with no entries yields null
        // for that list.
        Map<String, List<String>> subscriptionMap = mAdapter.getSubmissionMap();
        List<ChannelItem> channels = null;
        // A channel list is built only when both ids are non-empty; otherwise null is passed.
        if (!TextUtils.isEmpty(mDeviceId) && !TextUtils.isEmpty(mChannelId)) {
            channels = new ArrayList<>();
            channels.add(new ChannelItem(mDeviceId, mChannelId));
        }
        mViewModel.submit(channels, subscriptionMap.get(AlarmSubscriptionState.SUBSCRIBED.getmDescription()),
                subscriptionMap.get(AlarmSubscriptionState.UNSUBSCRIBED.getmDescription()));
    }

    private void showExitDialog() {
        // Created once and reused, while its text and listener are set again on each call.
        if (quitDialog == null) {
            quitDialog = new TipDialog(this);
        }
        quitDialog.setMessage(getResources().getString(R.string.cancel_editing)).
                setPositive(getString(R.string.continue_edit)).setNegative(getString(R.string.give_up)).
                setNegativeResId(getColor(R.color.red)).
                setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        quitDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        // "Give up" closes the screen and drops the edits, while the positive
                        // button only dismisses so editing continues.
                        quitDialog.dismiss();
                        finish();
                    }
                });
        // Not cancelable, so the user must choose one of the two buttons.
        quitDialog.setCancelable(false);
        // Prevents a second show when back is pressed while the dialog is already open.
        if (!quitDialog.isShowing()) {
            quitDialog.show();
        }
    }
}
