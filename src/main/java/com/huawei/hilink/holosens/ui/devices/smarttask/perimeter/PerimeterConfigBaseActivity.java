/*
 * Base screen for the perimeter region settings. In onCreate it reads the user type and enterprise
 * ID from LocalStore, and the detection mode, device ID and channel ID from the launching intent.
 * It also sizes the region frame to a 16:9 box and swaps the surrounding bars when the screen
 * rotates. Subclasses call initCommonView before setCommonListener, and must assign mFlRegion
 * before any rotation or call to resetScreenBound.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.perimeter;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.utils.NavigationBarTools;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.StatusBarTool;

/**
 * 区域入侵配置 Base Activity
 */
public class PerimeterConfigBaseActivity extends BaseActivity {
    // 控件类
    protected TextView mTvPortraitAdd;
    protected TextView mTvPortraitReset;
    protected ImageView mIvPortraitDelete;
    protected ImageView mIvPortraitFullScreen;
    protected FrameLayout mFlRegion;
    // 其他
    protected ViewGroup.LayoutParams mRegionLayoutParams;
    /**
     * These are pixels per region unit on each axis. They stay 1.0 until resetScreenBound first
     * runs.
     */
    protected float mScaleW = 1.0f;
    protected float mScaleH = 1.0f;
    protected String mEnterPriseId; // 企业ID
    protected int mUserType; // 用户类型
    protected String mDetectMode; // 检测模式
    protected String mDeviceId; // 设备ID
    protected int mChannelId; // 通道ID
    /**
     * Holds the last Configuration.orientation seen. It starts at 1, which is
     * ORIENTATION_PORTRAIT, so back leaves the screen until a landscape change arrives.
     */
    protected int mOrientation = 1; // 当前横竖屏方向

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extractData();
    }

    /**
     * 控件初始化
     */
    protected void initCommonView() {
        mTvPortraitAdd = findViewById(R.id.tv_portrait_add);
        mTvPortraitReset = findViewById(R.id.tv_portrait_reset);
        mIvPortraitDelete = findViewById(R.id.iv_portrait_delete);
        mIvPortraitFullScreen = findViewById(R.id.iv_portrait_full_screen);
    }

    /**
     * 控件设置OnclickListener
     */
    protected void setCommonListener() {
        // Requires initCommonView to have run, or these fields are null. The activity itself is
        // the listener, so every one of the four controls reaches the same click handler.
        mTvPortraitAdd.setOnClickListener(this);
        mTvPortraitReset.setOnClickListener(this);
        mIvPortraitDelete.setOnClickListener(this);
        mIvPortraitFullScreen.setOnClickListener(this);
    }

    /**
     * A missing string extra reads as null. A missing channel or user type reads as 0.
     */
    private void extractData() {
        mUserType = LocalStore.INSTANCE.getInt("user_type", 0);
        mEnterPriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        mDetectMode = getIntent().getStringExtra("detect_mode");
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
    }

    /**
     * Fits the largest 16:9 box on screen. In landscape, the stored pixel sizes are swapped so
     * that the width is the long side. Example: width 2340 and height 1080 give
     * 2340*0.5625=1316.25, which is too tall, so the height stays 1080 and the width becomes
     * (int)(1080/0.5625)=1920. A portrait width of 1080 gives 607.5, which fits, so the box is
     * 1080x607.
     */
    protected void resetScreenBound(boolean isPortrait) {
        int screenWidth;
        int screenHeight;
        if (isPortrait) {
            screenWidth = ScreenUtils.getScreenWidth();
            screenHeight = ScreenUtils.getScreenHeight();
        } else {
            screenWidth = ScreenUtils.sHeightPixels;
            screenHeight = ScreenUtils.sWidthPixels;
        }
        float rate = (float) 9 / 16; // 固定16:9分辨率
        float tempHeight = screenWidth * rate;
        if (tempHeight > screenHeight) {
            mScreenHeight = screenHeight;
            mScreenWidth = (int) (mScreenHeight / rate);
        } else {
            mScreenWidth = screenWidth;
            mScreenHeight = (int) (tempHeight);
        }
        // 坐标系最大值为65535
        mScaleW = mScreenWidth / (float) 65535;
        // The ratios map the 0–65535 range onto the box. With a 1920 width, 65535 maps to 1920 and
        // 32767 maps to about 960.
        mScaleH = mScreenHeight / (float) 65535;
        mRegionLayoutParams = mFlRegion.getLayoutParams();
        mRegionLayoutParams.width = mScreenWidth;
        mRegionLayoutParams.height = mScreenHeight;
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only rotates to portrait. The next press, after the portrait change
        // has updated mOrientation, leaves the screen.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 横屏先切换为竖屏
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mOrientation = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            StatusBarTool.setFitsSystemWindows(this, true);
            if (NavigationBarTools.hasNavBar(this) && NavigationBarTools.isNavBarVisible(this)) {
                NavigationBarTools.setNavBarVisibility(this, false); // 关闭虚拟导航条
            }
            // Landscape keeps only the region view, so the title bar and the portrait bottom
            // controls are hidden.
            getTopBarView().setVisibility(View.GONE);
            resetScreenBound(false);
            findViewById(R.id.rl_portrait_bottom).setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait clears any fullscreen flag and restores the bars and controls that
            // landscape hid.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            NavigationBarTools.setNavBarVisibility(this, true);
            getTopBarView().setVisibility(View.VISIBLE);
            resetScreenBound(true);
            findViewById(R.id.rl_portrait_bottom).setVisibility(View.VISIBLE);
        }
    }
}
