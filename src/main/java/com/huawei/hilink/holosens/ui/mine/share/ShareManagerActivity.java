/*
 * Hosts two instances of ShareManagerFragment in one container, built with argument 1 for sending
 * and 2 for receiving, and switches between them with hide/show while restyling the two tab labels
 * and their indicator views. The top bar's right button first checks the network and then asks
 * ShareManagerViewModel whether sharing may continue. The answer arrives through the LiveData
 * observed in observeData, which either opens ShareSelectChannelActivity or shows a limit toast.
 * onCreate must create the view model before observeData runs, and initView picks the starting tab
 * from an intent extra.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.mine.share.data.model.CheckShareEnableBean;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hms.framework.common.NetworkUtil;

import timber.log.Timber;

/**
 * 共享管理
 *
 */
public class ShareManagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Send tab label; each tab switch restyles it together with mTvShareReceive so that only one
     * label looks selected.
     */
    private TextView mTvShareSend;

    private TextView mTvShareReceive;

    /**
     * Indicator under the send tab; on each switch one flag is VISIBLE and the other GONE.
     */
    private TextView mTvShareSendFlag;

    private TextView mTvShareReceiveFlag;

    /**
     * Sizes are in sp because they are applied with COMPLEX_UNIT_SP, so the selected tab grows
     * from 16 to 18.
     */
    private final int tabLabelTextSize = 16;

    private final int selectedTabLabelTextSize = 18;

    /**
     * Both fragments stay added to the same container and are only hidden or shown, so each keeps
     * its state across tab switches.
     */
    private ShareManagerFragment mFragmentSend;

    private ShareManagerFragment mFragmentReceive;

    private ShareManagerViewModel mShareManagerViewModel;

    @SingleClick
    @Override
    public void onClick(View v) {
        // Handles the top bar buttons, since setTopBar receives this as listener in onCreate, and
        // the two tab labels registered in initView.
        switch (v.getId()) {
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            case R.id.event_track_fl_right:
                // 检查网络
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtils.show(this, R.string.internet_connect);
                    return;
                }

                // 调用接口检查是否能继续把设备共享给其他用户
                mShareManagerViewModel.checkShareEnable();
                break;
            case R.id.tv_share_send:
                // Hides the receive fragment and shows the send fragment in one transaction, then
                // restyles the labels to match.
                getSupportFragmentManager().beginTransaction()
                    .hide(mFragmentReceive)
                    .show(mFragmentSend)
                    .commit();

                // 发送
                mTvShareSend.setTextColor(getResources().getColor(R.color.black_1));
                mTvShareSend.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTabLabelTextSize);

                // 接收
                mTvShareReceive.setTextColor(getResources().getColor(R.color.gray_66));
                mTvShareReceive.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabLabelTextSize);

                mTvShareSendFlag.setVisibility(View.VISIBLE);
                mTvShareReceiveFlag.setVisibility(View.GONE);

                break;
            case R.id.tv_share_receive:
                getSupportFragmentManager().beginTransaction()
                    .hide(mFragmentSend)
                    .show(mFragmentReceive)
                    .commit();
                // 发送
                mTvShareSend.setTextColor(getResources().getColor(R.color.gray_66));
                mTvShareSend.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabLabelTextSize);

                // 接收
                mTvShareReceive.setTextColor(getResources().getColor(R.color.black_1));
                mTvShareReceive.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTabLabelTextSize);

                mTvShareSendFlag.setVisibility(View.GONE);
                mTvShareReceiveFlag.setVisibility(View.VISIBLE);
                break;
            default:
                // Any other view id is only logged and changes nothing.
                Timber.d("unknown condition");
                break;
        }
    }

    /**
     * 创建
     *
     * @param savedInstanceState 界面重新创建传递的参数
     */
    @PageTrackPoint
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_manager);

        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.sharing_management, this);
        getTopBarView().setRightTextRes(R.string.share);

        initView();

        // The factory-built view model is scoped to this activity. It must exist before
        // observeData subscribes to it and before the right button can call checkShareEnable.
        mShareManagerViewModel = new ViewModelProvider(this, new ShareManagerViewModelFactory())
            .get(ShareManagerViewModel.class);

        observeData();
    }

    private void initView() {
        mTvShareSend = findViewById(R.id.tv_share_send);
        mTvShareReceive = findViewById(R.id.tv_share_receive);

        mTvShareSendFlag = findViewById(R.id.tv_share_send_flag);
        mTvShareReceiveFlag = findViewById(R.id.tv_share_receive_flag);

        mTvShareSend.setOnClickListener(this);
        mTvShareReceive.setOnClickListener(this);

        // 创建要展示的fragment（1：发送，2：接收）
        mFragmentSend = (ShareManagerFragment) getSupportFragmentManager().findFragmentByTag("share_send");
        mFragmentReceive = (ShareManagerFragment) getSupportFragmentManager().findFragmentByTag("share_receive");

        if (mFragmentSend == null || mFragmentReceive == null) {
            mFragmentSend = ShareManagerFragment.newInstance(1);
            mFragmentReceive = ShareManagerFragment.newInstance(2);
            getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, mFragmentSend, "share_send")
                .add(R.id.fragment_container, mFragmentReceive, "share_receive")
                .hide(mFragmentReceive)
                .commit();
        }

        // Defaults to false, and startAction does not set this extra. This branch sets only
        // colours and flags, so the text sizes stay as the layout defines them.
        boolean isShareMsg = getIntent().getBooleanExtra("share_form_msg", false);

        if (isShareMsg) {
            getSupportFragmentManager().beginTransaction()
                .hide(mFragmentSend)
                .show(mFragmentReceive)
                .commit();
            // 发送
            mTvShareSend.setTextColor(getResources().getColor(R.color.black_50));

            // 接收
            mTvShareReceive.setTextColor(getResources().getColor(R.color.main));

            mTvShareSendFlag.setVisibility(View.GONE);
            mTvShareReceiveFlag.setVisibility(View.VISIBLE);
        }
    }

    private void observeData() {
        // Tied to this activity's lifecycle. A response whose code is not SUCCESS, or that has
        // null data, is dropped without any message to the user.
        mShareManagerViewModel.checkShareEnableResult().observe(this, new Observer<ResponseData<CheckShareEnableBean>>() {
            @Override
            public void onChanged(ResponseData<CheckShareEnableBean> responseByDevice) {
                // 4000：请求成功
                if (responseByDevice.getCode() != ResponseCode.SUCCESS) {
                    return;
                }

                CheckShareEnableBean checkShareEnableBean = responseByDevice.getData();

                if (checkShareEnableBean == null) {
                    return;
                }

                // For example, if the check returns true, the user goes on to channel selection.
                // If it returns false, only the limit toast appears and this screen stays open.
                if (checkShareEnableBean.isShareEnable()) {
                    // 继续共享流程
                    jumpShare();
                } else {
                    // 被共享人数到达上限
                    ToastUtils.show(mActivity, R.string.share_user_limit_tip);
                }
            }
        });
    }

    private void jumpShare() {
        // Opens the channel selection screen with no extras, leaving this activity on the back
        // stack.
        Intent shareSelectChannel = new Intent(mActivity, ShareSelectChannelActivity.class);
        startActivity(shareSelectChannel);
    }

    public static void startAction(Context context) {
        // Starts the activity without the share_form_msg extra, so it opens on the send tab.
        Intent intent = new Intent(context, ShareManagerActivity.class);
        context.startActivity(intent);
    }
}
