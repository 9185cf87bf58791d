/*
 * Shows a device snapshot and lets the user draw, erase or clear the motion-detection region on
 * it, then saves that region into the device's alarm configuration. On start it requests the
 * snapshot, and the snapshot callback then requests the current config through
 * AlarmConfigViewModel. The config observer stores the loaded bean and draws its region, and
 * saving writes the drawn region back into that same bean. Portrait and landscape layouts have
 * their own delete and erase buttons, which the view's erase-state listener keeps enabled and
 * selected together. Orientation changes resize the region container to a 16:9 box and swap the
 * option layouts.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ApiForDevice;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.CMDHeatMapBgRes;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.alarmConfig.MotionDetectionBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.ActionBallView;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.DetectionRegionView;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.NavigationBarTools;
import com.huawei.hilink.holosens.utils.StatusBarTool;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;

import rx.functions.Action1;

/**
 * 移动侦测的检测区域
 */
public class DetectionRegionActivity extends BaseActivity {

    /**
     * Text size used for the title and both buttons of the empty-region confirmation dialog.
     */
    private final int DIALOG_TEXT_SIZE = 15;

    DetectionRegionView mDetectionRegionView;

    /**
     * Delete and erase buttons come as portrait/landscape pairs, and every state change is applied
     * to both buttons of a pair.
     */
    ImageView mIvDelete;

    ImageView mIvErase;

    ImageView mIvLandDelete;

    ImageView mIvLandErase;

    /**
     * Landscape-only menu whose erase and reset items do the same as the portrait buttons; it is
     * hidden in portrait.
     */
    ActionBallView mActionOptions;

    private FrameLayout mLayoutRegion;

    /**
     * Kept so that orientation changes can resize the region container in place.
     */
    private ViewGroup.LayoutParams mRegionLayoutParams;

    private String mUserId = "";

    private String mDeviceId;

    private int mChannelId;

    //用户类型：管理员 普通用户
    private int userType;

    //企业id
    private  String enterpriseId;

    /**
     * Config from the last successful load; null until then, and saving is skipped while it is
     * null.
     */
    private MotionDetectionBean mBean;

    /**
     * Starts as portrait (1) so that a repeated portrait notification is ignored.
     */
    private int mOrientation = 1;

    /**
     * 移动侦测配置对象
     */
    private AlarmConfigViewModel alarmConfigViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detection_region);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.check_region_draw, this);
        getTopBarView().setRightTextRes(R.string.save);
        mUserId = LocalStore.INSTANCE.getString("user_id");
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        userType = LocalStore.INSTANCE.getInt("user_type", 0);
        enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");

        // The factory builds the ViewModel that both loads and saves the motion-detection config.
        alarmConfigViewModel = new ViewModelProvider(this, new AlarmConfigViewModelFactory())
                .get(AlarmConfigViewModel.class);
        mLayoutRegion = findViewById(R.id.layout_region);
        mDetectionRegionView = findViewById(R.id.region_view);
        mIvDelete = findViewById(R.id.btn_delete);
        mIvErase = findViewById(R.id.btn_erase);
        mIvLandDelete = findViewById(R.id.btn_land_delete);
        mIvLandErase = findViewById(R.id.btn_land_erase);
        mActionOptions = findViewById(R.id.ab_action_options);
        mActionOptions.setOnItemClickListener(new Action1<Integer>() {
            @Override
            public void call(Integer resId) {
                switch (resId) {
                    case R.id.tv_erase:
                        switchEraseMode();
                        break;
                    case R.id.tv_reset:
                        mDetectionRegionView.deleteAll();
                        break;
                    default:
                        break;
                }
            }
        });
        // Delete and erase start disabled and dimmed; they are enabled only once the region view
        // reports a drawn region.
        mIvDelete.setEnabled(false);
        mIvLandDelete.setEnabled(false);
        mIvDelete.setAlpha(0.6f);
        mIvLandDelete.setAlpha(0.6f);

        mIvErase.setEnabled(false);
        mIvLandErase.setEnabled(false);
        mIvErase.setAlpha(0.6f);
        mIvLandErase.setAlpha(0.6f);

        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.tv_portrait_reset).setOnClickListener(this);
        findViewById(R.id.btn_erase).setOnClickListener(this);
        findViewById(R.id.btn_full_screen).setOnClickListener(this);
        findViewById(R.id.btn_land_back).setOnClickListener(this);
        findViewById(R.id.btn_land_save).setOnClickListener(this);
        findViewById(R.id.btn_land_delete).setOnClickListener(this);
        findViewById(R.id.btn_land_erase).setOnClickListener(this);

        // The container height is set to 16:9 of the screen width, e.g. 720 * 9 / 16 = 405.
        mRegionLayoutParams = mLayoutRegion.getLayoutParams();
        mRegionLayoutParams.height = mScreenWidth * 9 / 16;
        mDetectionRegionView.setOnEraseStateChangedListener(new DetectionRegionView.OnEraseStateChangedListener() {
            @Override
            public void onEraseStateChanged(boolean rsGenerated, boolean eraseModeIsOpen) {
                // rsGenerated drives enabling and alpha, and eraseModeIsOpen drives the selected
                // state. onClick later reads mIvDelete.isEnabled() as the "region exists" flag.
                mIvDelete.setEnabled(rsGenerated);
                mIvLandDelete.setEnabled(rsGenerated);
                mIvErase.setEnabled(rsGenerated);
                mActionOptions.setEraseEnable(rsGenerated);
                mIvLandErase.setEnabled(rsGenerated);
                if (rsGenerated) {
                    mIvDelete.setAlpha(1f);
                    mIvLandDelete.setAlpha(1f);
                    mIvErase.setAlpha(1f);
                    mIvLandErase.setAlpha(1f);
                } else {
                    mIvDelete.setAlpha(0.6f);
                    mIvLandDelete.setAlpha(0.6f);
                    mIvErase.setAlpha(0.6f);
                    mIvLandErase.setAlpha(0.6f);
                }
                mActionOptions.setEraseOpen(eraseModeIsOpen);
                mIvErase.setSelected(eraseModeIsOpen);
                mIvLandErase.setSelected(eraseModeIsOpen);
            }
        });
        //底图
        mDetectionRegionView.setBackgroundResource(R.mipmap.icon_home_fave_bg_default);
        // The snapshot request comes first because its callback is what triggers the config load;
        // the observers registered next then receive the config result.
        getSnapPic();
        handleAlarmConfig();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // resetView here, whereas the reset entries call deleteAll; the two are different
            // operations on the region view.
            case R.id.btn_delete:
            case R.id.btn_land_delete:
                mDetectionRegionView.resetView();
                break;

            case R.id.tv_portrait_reset:
                mDetectionRegionView.deleteAll();
                break;

            case R.id.btn_erase:
            case R.id.btn_land_erase:
                switchEraseMode();
                break;

            case R.id.btn_full_screen:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;

            case R.id.btn_land_back:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;

            case R.id.btn_land_save:
            // Saves at once when a region exists; otherwise a dialog asks the user to confirm
            // saving an empty region.
            case R.id.event_track_fl_right:
                //保存设置
                if (mIvDelete.isEnabled()) {
                    setAlarmConfig();
                } else {
                    TipDialog dialog = new TipDialog(this);
                    dialog.setTitle(getResources().getString(R.string.region_empty_tip))
                            .setTitleTextSize(DIALOG_TEXT_SIZE)
                            .setPositive(getString(R.string.save))
                            .setPositiveTextSize(DIALOG_TEXT_SIZE)
                            .setNegative(getString(R.string.think_again))
                            .setNegativeTextSize(DIALOG_TEXT_SIZE)
                            .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    setAlarmConfig();
                                }

                                @Override
                                public void onNegativeClick() {
                                    dialog.dismiss();
                                }
                            }).show();
                }
                break;

            case R.id.event_track_fl_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 切换擦除模式
     */
    final void switchEraseMode() {
        // The toggled state is read back from the view rather than assumed, so the toast matches
        // what the view actually accepted.
        mDetectionRegionView.switchEraseMode(!(mDetectionRegionView.isEraseMode()));
        if (mDetectionRegionView.isEraseMode()) {
            ToastUtilsB.show(R.string.erase_enable_tip);
        } else {
            ToastUtilsB.show(R.string.erase_disable_tip);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Duplicate notifications for the same orientation return early, so the layout is not
        // resized twice.
        if (mOrientation == newConfig.orientation) {
            return;
        }
        mOrientation = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            StatusBarTool.setFitsSystemWindows(this, true);
            if (NavigationBarTools.hasNavBar(DetectionRegionActivity.this)) {
                if (NavigationBarTools.isNavBarVisible(this)) {
                    NavigationBarTools.setNavBarVisibility(this, false);
                }
            }
            getTopBarView().setVisibility(View.GONE);
            // In landscape the old screen width becomes the height, e.g. 720 high and 720 * 16 / 9
            // = 1280 wide.
            mRegionLayoutParams.height = mScreenWidth;
            mRegionLayoutParams.width = mScreenWidth * 16 / 9;
            findViewById(R.id.layout_land_option).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_option).setVisibility(View.GONE);
            mActionOptions.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            NavigationBarTools.setNavBarVisibility(this, true);
            getTopBarView().setVisibility(View.VISIBLE);
            mRegionLayoutParams.width = mScreenWidth;
            // Returns to a full-width 16:9 box; for a width of 720 this gives 720 / 16 * 9 = 405.
            mRegionLayoutParams.height = mScreenWidth / 16 * 9;
            findViewById(R.id.layout_land_option).setVisibility(View.GONE);
            findViewById(R.id.layout_option).setVisibility(View.VISIBLE);
            mActionOptions.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back only returns to portrait; the activity finishes only from portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    private void getSnapPic() {
        // The loading indicator stays up through the config request and is dismissed in the config
        // observer.
        loading(false);
        ApiForDevice.INSTANCE.requestSnapPic(mDeviceId, mChannelId).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> response) {
                loading(false);
                //获取移动侦测的配置
                alarmConfigViewModel.requestAlarmConfig(mDeviceId, String.valueOf(mChannelId));
                if (response.getCode() == ResponseCode.SUCCESS) {
                    if (response.getData() != null && response.getData().getResult() != null) {
                        // The result arrives as an untyped Object, so it is serialized back to
                        // JSON and parsed into CMDHeatMapBgRes.
                        Gson gson = new Gson();
                        String data = gson.toJson(response.getData().getResult());
                        CMDHeatMapBgRes bean = gson.fromJson(data, CMDHeatMapBgRes.class);
                        // Empty image data keeps the placeholder background.
                        if (TextUtils.isEmpty(bean.getData())) {
                            return;
                        }
                        // The image is Base64 text, decoded to bytes and then to a bitmap for the
                        // region view's background.
                        byte[] decode = Base64.decode(bean.getData(), Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                        mDetectionRegionView.setBackground(bitmapDrawable);
                    }
                } else {
                    // Error codes that ErrorUtil does not recognize are dropped without a toast.
                    if (ErrorUtil.INSTANCE.checkError(response.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
                    }
                }
            }
        });
    }

    private void handleAlarmConfig() {
        //获取移动侦测的配置
        alarmConfigViewModel.getConfigResponse().observe(this, new Observer<ResponseData<MotionDetectionBean>>() {
            @Override
            public void onChanged(ResponseData<MotionDetectionBean> motionDetectionBeanResponseData) {
                if (motionDetectionBeanResponseData.getCode() == ResponseCode.SUCCESS) {
                    mBean = motionDetectionBeanResponseData.getData();
                    if (mBean != null) {
                        // Draws the saved region onto the view; this also fires the erase-state
                        // listener that enables the buttons.
                        mDetectionRegionView.setRegion(mBean.getRegion(), true);
                    }
                } else {
                    // An IVM-specific error code takes precedence over the general response code;
                    // if neither is recognized, nothing is shown.
                    if (ErrorUtil.INSTANCE.checkIVMError(motionDetectionBeanResponseData.getErrorCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(motionDetectionBeanResponseData.getErrorCode()));
                    } else if (ErrorUtil.INSTANCE.checkError(motionDetectionBeanResponseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(motionDetectionBeanResponseData.getCode()));
                    }
                }
                // Runs on both success and failure, ending the loading that getSnapPic started.
                dismissLoading();
            }
        });

        alarmConfigViewModel.setConfig().observe(this, new Observer<ResponseData<Object>>() {
            @Override
            public void onChanged(ResponseData<Object> objectResponseData) {
                dismissLoading();
                if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                    ToastUtils.show(mActivity, R.string.opration_success);
                } else {
                    if (ErrorUtil.INSTANCE.checkIVMError(objectResponseData.getErrorCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(objectResponseData.getErrorCode()));
                    } else if (ErrorUtil.INSTANCE.checkError(objectResponseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(objectResponseData.getCode()));
                    } else {
                        // Unlike the load path, a failed save always shows a message, falling back
                        // to a generic failure text.
                        ToastUtils.show(mActivity, R.string.devset_fail);
                    }
                }
            }
        });
    }

    /**
     * Only the region is replaced, and every other field of the loaded config is sent back
     * unchanged, so saving requires a successful load first.
     */
    final void setAlarmConfig() {
        if (mBean == null) {
            return;
        }
        mBean.setRegion(mDetectionRegionView.getRegion());
        loading(false);
        //设置参数
        alarmConfigViewModel.setAlarmConfig(mBean, mDeviceId, String.valueOf(mChannelId));
    }
}
