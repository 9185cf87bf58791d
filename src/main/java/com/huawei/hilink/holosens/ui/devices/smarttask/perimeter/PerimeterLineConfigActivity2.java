/*
 * Lets the user draw perimeter detection lines over a camera snapshot and send them to the device
 * as alarm regions. onCreate builds the views, wires the clicks, sets up the bar animators and
 * then requests a snapshot; that request's callback always goes on to load the current perimeter
 * config, whose lines are drawn into the line view. Saving checks the lines, converts them to
 * alarm regions using the base activity's scale factors and sends perimeter_detect_set; the screen
 * closes only when the device reports error code 0. In landscape, the top and bottom bars slide in
 * and out by animating their margins. mLandBarStatus tracks where the bars are, and mHandler runs
 * an auto-hide task 5000 ms after the bars are shown.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.perimeter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ApiForDevice;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.AlarmRegion;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.CMDHeatMapBgRes;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterBaseResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterStatisticsBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.InvadeLineView2;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Action1;

/**
 * 周界画线配置页面，支持横屏显示
 */
public class PerimeterLineConfigActivity2 extends PerimeterConfigBaseActivity implements View.OnClickListener {
    // 横屏顶部、底部条的显示状态
    protected static final int SHOWING = 0;

    protected static final int SHOW = 1;

    protected static final int DISMISS = 2;

    protected static final int DISMISSING = 3;

    /**
     * Duration in milliseconds shared by the show and dismiss animators.
     */
    protected static final int BAR_SHOW_TIME = 500;

    /**
     * Bar state cycles SHOW → DISMISSING → DISMISS → SHOWING → SHOW. The animator listeners
     * advance it with compareAndSet, and entering landscape resets it to SHOW. It starts at SHOW
     * because the landscape bars are laid out visible.
     */
    protected final AtomicInteger mLandBarStatus = new AtomicInteger(SHOW);

    /**
     * 全屏按钮
     */
    protected ImageView mIvLandFullScreen;

    /**
     * 横屏顶部条
     */
    protected RelativeLayout mRlLandTop;

    /**
     * 横屏底部条
     */
    protected RelativeLayout mRlLandBottom;

    /**
     * 新增按钮
     */
    protected TextView mTvLandAdd;

    /**
     * 重置按钮
     */
    protected TextView mTvLandReset;

    /**
     * 删除按钮
     */
    protected ImageView mIvLandDelete;

    /**
     * 标题
     */
    protected TextView mTvLandTitle;

    /**
     * Its start and end values are set just before each start, from the top bar's current layout
     * height.
     */
    protected ValueAnimator mShowAnimator;

    protected ValueAnimator mDismissAnimator;

    /**
     * Runs on mHandler 5000 ms after the bars appear. Every caller removes it before posting it
     * again, so each post restarts the countdown instead of queuing a second hide.
     */
    protected Runnable mDismissTask;

    /**
     * Created in setupAnimator on the main looper. onClick, onConfigurationChanged and onDestroy
     * use it without a null check, so setupAnimator must have run in onCreate.
     */
    protected Handler mHandler;

    /**
     * 画线的View
     */
    private InvadeLineView2 mLineView;

    /**
     * 报文配置所用的数据
     */
    private PerimeterStatisticsBean mData;

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch below then handles the ids this screen
        // owns.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_land_add:
            case R.id.tv_portrait_add:
                // Editing keeps the bars up: if they are fully shown, the auto-hide timer
                // restarts, and if they are hidden, they slide back in.
                showTitle(true);
                mLineView.addFixedLine();
                break;
            case R.id.iv_land_delete:
            case R.id.iv_portrait_delete:
                showTitle(true);
                mLineView.deleteCurrentLine();
                break;
            case R.id.tv_land_reset:
            case R.id.tv_portrait_reset:
                showTitle(true);
                mLineView.resetView();
                break;
            case R.id.iv_portrait_full_screen:
                // Only the requested orientation changes here; the landscape bars are shown and
                // reset in onConfigurationChanged.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.iv_land_full_screen:
            case R.id.tv_land_title:
            case R.id.rl_land_back:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.tv_land_save:
            case R.id.event_track_fl_right:
                // Stops before any payload is built or request is sent when the drawn lines don't
                // pass the view's check.
                if (!mLineView.checkLinesSet()) {
                    ToastUtilsB.show(R.string.line_error);
                    return;
                }
                // Uses the same mScaleW and mScaleH that loadConfigData passes to setViewLines
                // when it draws the loaded lines.
                List<AlarmRegion> regionList = mLineView.getAlarmRegions(mScaleW, mScaleH);
                // Reuses the bean loaded from the device when there is one, so its other fields
                // are sent back unchanged and only the region, channel and mode are overwritten.
                // If nothing was loaded, a new bean is sent carrying only these three values.
                mData = initPerimeterStatisticsBean();
                mData.getResult().setRegion(regionList);
                mData.getResult().setChannel_id(mChannelId);
                mData.getResult().setDetect_mode(mDetectMode);
                // Sends mData.getResult(), so it must come after the setters above.
                commitConfigData();
                break;
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView fills the fields that setOnClickListener and setupAnimator use,
        // and getBackgroundPic goes last because its callbacks touch mLineView.
        setContentView(R.layout.activity_perimeter_line_config2);
        initView();
        setOnClickListener();
        setupAnimator();
        getBackgroundPic();
    }

    /**
     * Must run after initView, or the landscape fields are still null.
     */
    private void setOnClickListener() {
        setCommonListener();
        mTvLandAdd.setOnClickListener(this);
        mTvLandReset.setOnClickListener(this);
        mIvLandDelete.setOnClickListener(this);
        mIvLandFullScreen.setOnClickListener(this);
        findViewById(R.id.rl_land_back).setOnClickListener(this);
        findViewById(R.id.tv_land_title).setOnClickListener(this);
        findViewById(R.id.tv_land_save).setOnClickListener(this);
    }

    private void initView() {
        initCommonView();
        mRlLandTop = findViewById(R.id.rl_land_top);
        mRlLandBottom = findViewById(R.id.rl_land_bottom);
        mIvLandFullScreen = findViewById(R.id.iv_land_full_screen);
        mTvLandAdd = findViewById(R.id.tv_land_add);
        mTvLandReset = findViewById(R.id.tv_land_reset);
        mIvLandDelete = findViewById(R.id.iv_land_delete);
        mTvLandTitle = findViewById(R.id.tv_land_title);
        // 顶部条设置
        String title = getIntent().getStringExtra("title");
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, title, this);
        getTopBarView().setRightTextRes(R.string.save);
        // 设置View
        mLineView = findViewById(R.id.invade_line_view);
        mLineView.setBackgroundResource(R.mipmap.icon_home_fave_bg_default);
        // A tap on the drawing background toggles the bars. SHOW starts a hide and DISMISS starts
        // a show; taps while a bar is animating (SHOWING or DISMISSING) are ignored.
        mLineView.setOnBackgroundViewClickListener(new InvadeLineView2.OnBackgroundViewClickListener() {
            @Override
            public void onSigleClick(int x, int y) {
                if (mLandBarStatus.get() == SHOW) {
                    dismissTitle();
                    return;
                }
                if (mLandBarStatus.get() == DISMISS) {
                    // With false, no timer is restarted before the check; showTitle still
                    // schedules the auto-hide once its show animation starts.
                    showTitle(false);
                }
            }
        });
        mTvLandTitle.setText(title);
        mFlRegion = findViewById(R.id.fl_line_region);
        resetScreenBound(true);
    }

    /**
     * Creates any missing level of the bean so callers can chain getResult().setRegion(...)
     * without null checks. It returns the same mData instance, so callers may also modify the
     * field directly.
     */
    private PerimeterStatisticsBean initPerimeterStatisticsBean() {
        if (mData == null) {
            mData = new PerimeterStatisticsBean();
        }
        if (mData.getResult() == null) {
            mData.setResult(new PerimeterBaseResult());
        }
        if (mData.getResult().getRegion() == null) {
            mData.getResult().setRegion(new ArrayList<>());
        }
        return mData;
    }

    /**
     * 顶部底部动画
     */
    private void setupAnimator() {
        if (mHandler == null) {
            mHandler = new Handler(getMainLooper());
        }
        mDismissTask = () -> dismissTitle();
        // Shared by both animators. The value is applied as a negative top margin to the top bar
        // and bottom margin to the bottom bar: 0 means fully on screen, and minus the bar height
        // means slid off. Margins change only in landscape, but the state listeners below still
        // advance mLandBarStatus in either orientation.
        ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int margin = (int) animation.getAnimatedValue();
                if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.MarginLayoutParams paramsTop = (ViewGroup.MarginLayoutParams) mRlLandTop.getLayoutParams();
                    ViewGroup.MarginLayoutParams paramsBottom = (ViewGroup.MarginLayoutParams) mRlLandBottom.getLayoutParams();
                    paramsTop.topMargin = margin;
                    paramsBottom.bottomMargin = margin;
                    mRlLandTop.setLayoutParams(paramsTop);
                    mRlLandBottom.setLayoutParams(paramsBottom);
                }
            }
        };
        mShowAnimator = new ValueAnimator();
        mShowAnimator.setDuration(BAR_SHOW_TIME);
        mShowAnimator.addUpdateListener(updateListener);
        mShowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // compareAndSet moves the state only from the expected value, so a start that does
                // not follow a full dismiss leaves the state alone.
                mLandBarStatus.compareAndSet(DISMISS, SHOWING);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mLandBarStatus.compareAndSet(SHOWING, SHOW);
            }
        });
        mDismissAnimator = new ValueAnimator();
        mDismissAnimator.setDuration(BAR_SHOW_TIME);
        mDismissAnimator.addUpdateListener(updateListener);
        mDismissAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Paired with the check in dismissTitle: only a fully shown bar becomes
                // DISMISSING.
                mLandBarStatus.compareAndSet(SHOW, DISMISSING);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mLandBarStatus.compareAndSet(DISMISSING, DISMISS);
            }
        });
    }

    /**
     * If the bars are not fully hidden, nothing animates, and with isShowDelay the auto-hide
     * countdown restarts. If they are hidden, they slide in and a hide is scheduled. Example: a
     * top bar height of 120 animates both margins from -120 to 0 over 500 ms, and dismissTitle
     * runs 5000 ms later.
     */
    protected void showTitle(boolean isShowDelay) {
        if (mLandBarStatus.get() != DISMISS) {
            if (isShowDelay) {
                mHandler.removeCallbacks(mDismissTask);
                mHandler.postDelayed(mDismissTask, 5000);
            }
            return;
        }
        ViewGroup.LayoutParams layoutParams = mRlLandTop.getLayoutParams();
        // Both bars use the top bar's height, so they move by the same amount.
        mShowAnimator.setIntValues(-layoutParams.height, 0);
        mShowAnimator.start();
        mHandler.removeCallbacks(mDismissTask);
        mHandler.postDelayed(mDismissTask, 5000);
    }

    protected void dismissTitle() {
        // Acts only from the fully shown state, so a hide never interrupts a show that is running.
        if (mLandBarStatus.get() != SHOW) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mRlLandTop.getLayoutParams();
        mDismissAnimator.setIntValues(0, -layoutParams.height);
        // Drops any pending auto-hide so it cannot fire again once the bars are already leaving.
        mHandler.removeCallbacks(mDismissTask);
        mDismissAnimator.start();
    }

    /**
     * 获取背景图片
     */
    private void getBackgroundPic() {
        // Without a device id, neither the snapshot nor the config is requested, because
        // loadConfigData is reached only from this callback.
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);
        // The subscribe call sets only an onNext action.
        ApiForDevice.INSTANCE.requestSnapPic(mDeviceId, mChannelId).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> data) {
                dismissLoading();
                // Called before the response is checked, so the config loads after a snapshot
                // reply whether it succeeded or not. The two requests are therefore never in
                // flight together, and each toggles loading on its own.
                loadConfigData();
                if (data.getCode() == ResponseCode.SUCCESS) {
                    if (data.getData() == null || data.getData().getResult() == null) {
                        return;
                    }
                    // The result arrives as an untyped Object, so it goes through Gson JSON once
                    // to be mapped onto CMDHeatMapBgRes.
                    Gson gson = new Gson();
                    String json = gson.toJson(data.getData().getResult());
                    CMDHeatMapBgRes res = gson.fromJson(json, CMDHeatMapBgRes.class);
                    if (TextUtils.isEmpty(res.getData())) {
                        return;
                    }
                    byte[] bitmapArray;
                    // The payload is Base64 image data. Once decoded, it replaces the default
                    // background set in initView.
                    bitmapArray = Base64.decode(res.getData(), Base64.DEFAULT);
                    Bitmap bmp = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
                    mLineView.setBackground(bitmapDrawable);
                    return;
                }
                // For a failed call, a toast appears only for codes that ErrorUtil recognises;
                // other codes fail silently.
                if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                    ToastUtils.show(PerimeterLineConfigActivity2.this.mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                }
            }
        });
    }

    private void loadConfigData() {
        // Both the detect mode and the device id are needed to build and address the query.
        if (TextUtils.isEmpty(mDetectMode) || TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel_id", mChannelId);
            jsonObject.put("detect_mode", mDetectMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // LinkedHashMap keeps insertion order, so "method" comes before "param" when the map is
        // walked.
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("method", "perimeter_detect_get");
        hashMap.put("param", jsonObject);
        SendCmdInterfaceUtils.getInstanse().sendCmd(hashMap, mUserType, mEnterPriseId, mDeviceId, String.valueOf(mChannelId))
            .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> data) {
                dismissLoading();
                if (data.getCode() == ResponseCode.SUCCESS) {
                    if (data.getData() != null && data.getData().getResult() != null) {
                        // The whole CmdResult is re-parsed as PerimeterStatisticsBean and replaces
                        // mData. A later save therefore starts from the device's own config.
                        mData = new Gson().fromJson(new Gson().toJson(data.getData()), PerimeterStatisticsBean.class);
                        mLineView.setViewLines(mData, mScaleW, mScaleH);
                    }
                    return;
                }
                if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                    ToastUtils.show(PerimeterLineConfigActivity2.this.mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                }
            }
        });
    }

    private void commitConfigData() {
        loading(false);
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("method", "perimeter_detect_set");
        // The param is the result object itself, already filled in by onClick.
        hashMap.put("param", mData.getResult());
        SendCmdInterfaceUtils.getInstanse().sendCmd(hashMap, mUserType, mEnterPriseId, mDeviceId, String.valueOf(mChannelId))
            .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> data) {
                dismissLoading();
                if (data.getCode() == ResponseCode.SUCCESS) {
                    // Success needs both a transport-level SUCCESS and an error object whose code
                    // is 0. A missing error object counts as failure.
                    if (data.getData() != null && data.getData().getError() != null && data.getData().getError().getErrorCode() == 0) {
                        ToastUtilsB.show(R.string.opration_success);
                        // The screen closes only on success, so after a failure the drawn lines
                        // stay on screen for another try.
                        finish();
                    } else {
                        ToastUtilsB.show(R.string.opration_fail);
                    }
                    return;
                }
                if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                    ToastUtils.show(PerimeterLineConfigActivity2.this.mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape entry always starts from a known state: animations stopped, margins at 0, bars
        // visible, and the auto-hide scheduled 5000 ms out.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // ValueAnimator.cancel also fires onAnimationEnd, which may move the state through
            // compareAndSet; that is why the state is forced afterwards.
            mShowAnimator.cancel();
            mDismissAnimator.cancel();
            ViewGroup.MarginLayoutParams paramsTop = (ViewGroup.MarginLayoutParams) mRlLandTop.getLayoutParams();
            ViewGroup.MarginLayoutParams paramsBottom = (ViewGroup.MarginLayoutParams) mRlLandBottom.getLayoutParams();
            paramsTop.topMargin = 0;
            paramsBottom.bottomMargin = 0;
            mRlLandTop.setLayoutParams(paramsTop);
            mRlLandBottom.setLayoutParams(paramsBottom);
            // Set after the cancels so that their end callbacks cannot leave the state at DISMISS
            // or DISMISSING while the bars are visible.
            mLandBarStatus.set(SHOW);
            mHandler.removeCallbacks(mDismissTask);
            mHandler.postDelayed(mDismissTask, 5000);
            findViewById(R.id.rl_land_top).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_land_bottom).setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait only hides the bars; their margins and state stay as they were until the
            // next landscape entry resets them.
            findViewById(R.id.rl_land_top).setVisibility(View.GONE);
            findViewById(R.id.rl_land_bottom).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending auto-hide so it does not run against a destroyed activity.
        mHandler.removeCallbacks(mDismissTask);
    }
}
