/*
 * Runs a full-screen camera QR scanner that decodes live frames or a picked gallery image. Codes
 * carrying the verification-code prefix become a verification-code request, and a valid answer
 * opens ShowVerificationCodeActivity. Scan results travel from the RemoteView callback or
 * handleAlbumPic through handleDecode and DecodeQRCode to the reset-password view model. The
 * LiveData observer set up in initObserver then either shows the code or routes an error to
 * scanQRCodeFailed. The mHasResult flag is shared by all these paths: it is set when a result is
 * taken or a failure is shown and cleared when scanning resumes, so only one result is handled at
 * a time. onCreate, onClick and onDestroy go through AspectJ advice for page tracking and for
 * click tracking and throttling, which wraps the static *_aroundBody methods that hold the real
 * logic.
 */
package com.huawei.hilink.holosens.ui.home.add.capture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailViewModel;
import com.huawei.hilink.holosens.ui.home.add.AddDeviceViewModel;
import com.huawei.hilink.holosens.ui.home.add.AddDeviceViewModelFactory;
import com.huawei.hilink.holosens.ui.home.add.ResetDevicePasswordViewModel;
import com.huawei.hilink.holosens.ui.home.add.ResetDevicePasswordViewModelFactory;
import com.huawei.hilink.holosens.ui.home.add.data.model.QRCodeListBean;
import com.huawei.hilink.holosens.ui.home.add.data.model.VerificationCodeBean;
import com.huawei.hilink.holosens.ui.home.add.data.model.VerificationCodeListBean;
import com.huawei.hilink.holosens.ui.home.add.deviceInfo.ShowVerificationCodeActivity;
import com.huawei.hilink.holosens.ui.widget.NewTipDialog;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

/**
 * 二维码扫描界面
 * 
 */
public class CaptureActivity extends BaseActivity {
    /**
     * Value of the "scan_mode" intent extra, and its default in initScanMode: the scanner accepts
     * both device and verification-code QR codes.
     */
    public static final int SCAN_ALL_BUSINESS = 0X12C;

    /**
     * scan_mode value that keeps device identification on but turns verification-code recognition
     * off, so a code with the verification prefix then fails as unrecognized.
     */
    public static final int ONLY_TO_ADD_DEVICE = 0X12D;

    // AspectJ join point metadata for the woven onCreate, onDestroy and onClick
    private static JoinPoint.StaticPart ajc$tjp_0;

    private static JoinPoint.StaticPart ajc$tjp_1;

    private static JoinPoint.StaticPart ajc$tjp_2;

    /**
     * Request code shared by the storage-permission request and the gallery picker, so
     * onPermissionsGranted and onActivityResult can both recognise the photo flow.
     */
    private final int REQUEST_CODE_SCAN_GALLERY = 0X65;

    /**
     * Request codes checked in onActivityResult: a RESULT_OK reply to one of these, or to
     * SHOW_VERIFICATION_CODE or BIND_INPUT_PASSWORD_SCAN, closes this screen with RESULT_OK.
     */
    private final int ADD_DEVICE_SCAN = 0X66;

    private final int ADD_DEVICE_MANUAL = 0X67;

    /**
     * Result codes a child screen may return; the two continue codes call restartCapture and stay
     * on this screen, while ADD_FAILED_FINISH closes it with RESULT_OK.
     */
    private final int CONTINUE_ADD_SUCCESS = 0X68;

    private final int CONTINUE_ADD_FAILED = 0X69;

    private final int ADD_FAILED_FINISH = 0X6A;

    /**
     * Rename-failure result codes: the FINISH variant is passed back to the caller, and the
     * CONTINUE variant shows a toast and stays.
     */
    private final int MODIFY_NAME_FAILED_AND_FINISH = 0X6B;

    private final int MODIFY_NAME_FAILED_AND_CONTINUE = 0X6C;

    private final int SHOW_VERIFICATION_CODE = 0X6D;

    private final int BIND_AND_SET_PASSWORD = 0X6E;

    private final int BIND_INPUT_PASSWORD_SCAN = 0X6F;

    /**
     * Internal negative error codes fed to scanQRCodeFailed, which gives -1, -2 and -5, -7 to -10
     * their own message strings; any other code, including -3, -4 and -6, goes to
     * ErrorUtil.getErrorMsg.
     */
    private final int QRCODE_UNRECOGNIZED = -1;

    private final int NETWORK_IS_UNAVAILABLE = -2;

    private final int SCAN_FAIL_CODE_ENTERPRISE_NOT_SUPPORT_E_SERIES = -3;

    private final int E_SERIES_DEVICE_DETAIL_QUERY_FAILED = -4;

    private final int NOT_THE_DEVICE_ADMINISTRATOR = -5;

    private final int NO_ORG_DEVICE_ID = -6;

    private final int USER_SESSION_ILLEGAL = -7;

    private final int QRCODES_CAN_NOT_EMPTY = -8;

    private final int PUBLIC_PEM_INCORRET = -9;

    private final int ALGORITHM_PARSE_ERROR = -10;

    /**
     * Fallback returned by transformQRCodeErrorToInt for any unmapped server error string; it is
     * shown with the generic error_501 message.
     */
    private final int UNKNOWN_ERROR = 20003;

    /**
     * Only decoded values starting with this prefix are sent for a verification code, and the full
     * value, prefix included, is what gets submitted.
     */
    private final String VERIFICATION_CODE_QRCODE_PREFIX = "ForgetPWD:";

    private final int DARK_VALUE = 50;

    /**
     * In non-personal builds onResume keeps the camera paused while this is null.
     */
    private String mOrgId;

    private String mSnNum;

    private boolean mAllowedToIdentifyDevice;

    // 是否允许识别验证码二维码
    private boolean mAllowedToIdentifyVerificationCode;

    private String DEFAULT_DEVICE_ORG_ID = "-1";

    private NewTipDialog mTipDialog;

    private RelativeLayout errorTipElement;

    private FrameLayout frameLayout;

    private TextView manualAddButton;

    private ScanAnimation mScanAnimation;

    private RelativeLayout scanFailedNotShow;

    /**
     * Built in initScanFrame and attached to frameLayout at the end of onCreate; each activity
     * lifecycle callback is forwarded to it.
     */
    private RemoteView remoteView;

    private DeviceDetailViewModel mDetailViewModel;

    private AddDeviceViewModel mAddDeviceViewModel;

    private ResetDevicePasswordViewModel mResetDevicePasswordViewModel;

    private Drawable drawableTop;

    private ImageView warningIcon;

    private TextView scanFailedTip1;

    private TextView scanFailedTip2;

    /**
     * True when the current result came from a gallery picture: a non-verification code then fails
     * visibly instead of silently letting the live camera try the next frame.
     */
    private boolean fromPic = false;

    private String[] mDeviceInfo;

    /**
     * Released and nulled in onDestroy; the beep's id is loaded once in initData.
     */
    private SoundPool soundPool;

    private int soundID;

    /**
     * Single-result guard, set by handleDecode and scanQRCodeFailed so later callback results are
     * dropped. It is cleared when scanning resumes: onResume, the dialog's positive button, the
     * close button, the delayed retry in the observer, or a non-matching live code.
     */
    private boolean mHasResult;

    private boolean mIsESeries;

    private int mAddESeriesDevErrorCode;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join-point descriptors that onCreate, onDestroy and onClick pass to
     * Factory.makeJP; it runs from the static initializer so they exist before any instance method
     * is called.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("CaptureActivity.java", CaptureActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.huawei.hilink.holosens.ui.home.add.capture.CaptureActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 158);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.huawei.hilink.holosens.ui.home.add.capture.CaptureActivity", "", "", "", "void"), 447);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.add.capture.CaptureActivity",
                "android.view.View", "view", "", "void"), 695);
    }

    /**
     * Entry point for every registered click: the join point goes first to the click-tracking
     * advice, which calls the throttling advice, which calls onClick_aroundBody4.
     */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, v);
        onClick_aroundBody7$advice(this, v, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Link between the two advices, so tracking stays outermost and the throttle decides whether
     * the real handler runs.
     */
    private static final void onClick_aroundBody6(CaptureActivity activity, View view, JoinPoint joinPoint) {
        onClick_aroundBody5$advice(activity, view, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    // 点击埋点
    private static final void onClick_aroundBody7$advice(CaptureActivity activity, View view, JoinPoint joinPoint,
            TrackClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Clicks are tracked only when the view's resource entry name contains "event_track"; a
        // view without an id gets "-1" and is only logged. Tracking happens before the click
        // proceeds, and any throwable from the inner chain is rethrown as IllegalStateException
        // carrying its stack trace.
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            String resourceEntryName;
            if (id != View.NO_ID) {
                resourceEntryName = clickedView.getResources().getResourceEntryName(id);
            } else {
                resourceEntryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
                        className, resourceEntryName, clickedView, method);
            }
        }
        try {
            onClick_aroundBody6(activity, view, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    // 防止快速重复点击
    private static final void onClick_aroundBody5$advice(CaptureActivity activity, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The first View argument drives throttling; with none, the click is swallowed. The
        // interval is the @SingleClick value or 1000 ms. When isFastDoubleClick reports a repeat,
        // the click only logs, unless the method carries @IgnoreClick.
        View clickedView = null;
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (XClickUtil.isFastDoubleClick(clickedView,
                method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L)
                && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                onClick_aroundBody4(activity, view, proceedingJoinPoint);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Real click handling, dispatched by view id. The gallery button asks for storage read
     * permission first, and onPermissionsGranted opens the picker once it is granted. The close
     * button undoes the failure layout and clears mHasResult so the resumed camera can deliver a
     * new result.
     */
    private static final void onClick_aroundBody4(CaptureActivity activity, View view, JoinPoint joinPoint) {
        if (view.getId() == R.id.scan_qr_back) {
            activity.finish();
        } else if (view.getId() == R.id.camera_scan_picture_add) {
            if (!EasyPermissions.hasPermissions(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
                String[] perms = {"android.permission.READ_EXTERNAL_STORAGE"};
                EasyPermissions.requestPermissions(activity,
                        activity.getString(R.string.permission_request, "\u6587\u4ef6\u8bfb\u5199\u6743\u9650"),
                        activity.REQUEST_CODE_SCAN_GALLERY, perms);
            } else {
                activity.choosePhoto();
            }
        } else if (view.getId() == R.id.close_camera_scan_page) {
            activity.scanFailedNotShow.setVisibility(View.VISIBLE);
            activity.mScanAnimation.setVisibility(View.VISIBLE);
            activity.errorTipElement.setVisibility(View.GONE);
            activity.remoteView.onResume();
            activity.mHasResult = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Delegates to the page-tracking advice, which runs onCreate_aroundBody0 first and records
        // the page entry afterwards.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        onCreate_aroundBody1$advice(this, savedInstanceState, joinPoint, TrackPageAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    // 页面埋点
    private static final void onCreate_aroundBody1$advice(CaptureActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint, TrackPageAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The real onCreate body runs before any tracking, so a throw there (rethrown as
        // IllegalStateException) skips the entry record. Tracking needs both the @PageTrackPoint
        // annotation on the method and the class name in AspectUtils.trackSet. The start-time
        // record goes onto the activity or fragment stack depending on which word the class name
        // contains.
        try {
            onCreate_aroundBody0(activity, savedInstanceState, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo info = new TrackTimeInfo();
            info.setClassName(className);
            info.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            if (className.contains("Activity")) {
                AspectUtils.pageTrackStack.push(info);
            } else if (className.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(info);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
            AspectUtils.collectTrackData(className, "None", method.getName(), "Entry", "Entry",
                    DateUtil.getCurrentDateAndTimeInDateTime());
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(aspect,
                    className);
        }
    }

    /**
     * Order matters: initView binds frameLayout and mScanAnimation, initScanFrame builds
     * remoteView from the screen size, and initListener and the lifecycle calls need remoteView.
     * initObserver needs the view model made in initData, and remoteView is added to frameLayout
     * only after its own onCreate.
     */
    private static final void onCreate_aroundBody0(CaptureActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint) {
        activity.super$onCreate(savedInstanceState);
        // modify the color of systems area
        Window window = activity.getWindow();
        // Lays the content out behind transparent status and navigation bars so the camera preview
        // fills the whole screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // remove the default top bar
        activity.getTopBarView().setVisibility(View.GONE);

        activity.setContentView(R.layout.activity_capture);
        activity.initView();
        activity.initScanFrame();
        // 初始化数据
        activity.initData();
        activity.initListener();
        activity.initObserver();
        activity.initScanMode();

        activity.remoteView.onCreate(savedInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.frameLayout.addView(activity.remoteView, params);
    }

    private void initView() {
        // Caches the views used by the scan and failure layouts; every clickable id below is
        // routed to this activity's onClick.
        errorTipElement = findViewById(R.id.camera_scan_fail_element);
        manualAddButton = findViewById(R.id.scan_manual_add_btn);

        mScanAnimation = findViewById(R.id.scan_animation);
        scanFailedNotShow = findViewById(R.id.camera_scan_not_show_element);
        warningIcon = findViewById(R.id.camera_scan_fail_icon);
        scanFailedTip1 = findViewById(R.id.camera_scan_fail_tip1);
        scanFailedTip2 = findViewById(R.id.camera_scan_fail_tip2);

        frameLayout = findViewById(R.id.fl_rim);

        // 添加监听
        findViewById(R.id.close_camera_scan_page).setOnClickListener(this);
        findViewById(R.id.scan_qr_back).setOnClickListener(this);
        findViewById(R.id.camera_scan_picture_add).setOnClickListener(this);
        findViewById(R.id.camera_scan_manual_add).setOnClickListener(this);
        findViewById(R.id.scan_manual_add_btn).setOnClickListener(this);
    }

    private void initScanMode() {
        // Any value other than the two known modes leaves both flags false, so verification-code
        // QR codes are then rejected.
        int mode = getIntent().getIntExtra("scan_mode", SCAN_ALL_BUSINESS);
        switch (mode) {
            case ONLY_TO_ADD_DEVICE:
                mAllowedToIdentifyDevice = true;
                mAllowedToIdentifyVerificationCode = false;
                break;
            case SCAN_ALL_BUSINESS:
                mAllowedToIdentifyDevice = true;
                mAllowedToIdentifyVerificationCode = true;
                break;
            default:
                break;
        }
    }

    private void initData() {
        // Up to five simultaneous streams; the beep is loaded here and its id kept for playSound.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundID = soundPool.load(this, R.raw.scan_di, 1);
        // Both view models come from their factories and are scoped to this activity.
        mAddDeviceViewModel = new ViewModelProvider(this, new AddDeviceViewModelFactory()).get(AddDeviceViewModel.class);
        mResetDevicePasswordViewModel = new ViewModelProvider(this, new ResetDevicePasswordViewModelFactory())
            .get(ResetDevicePasswordViewModel.class);
    }

    private void initScanFrame() {
        // The bounding box covers the full screen (mScreenWidth by mScreenHeight from the base
        // class), and only QR codes are decoded.
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = mScreenWidth;
        rect.top = 0;
        rect.bottom = mScreenHeight;

        // 初始化扫码界面
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(HmsScan.QRCODE_SCAN_TYPE).build();
    }

    private void initListener() {
        // 监听扫码事件
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                // A missing or empty first result goes straight to the failure dialog; otherwise
                // fromPic is cleared because this result came from the live camera.
                if (result == null || result.length <= 0 || result[0] == null || TextUtils.isEmpty(result[0].getOriginalValue())) {
                    scanQRCodeFailed(QRCODE_UNRECOGNIZED);
                } else {
                    fromPic = false;
                    handleDecode(result);
                }
            }
        });
    }

    private void initObserver() {
        // 获取验证码
        mResetDevicePasswordViewModel.getVerificationCodeList().observe(this, new Observer<ResponseData<VerificationCodeListBean>>() {
            @Override
            public void onChanged(ResponseData<VerificationCodeListBean> verificationCodeListBeanResponseData) {
                if (verificationCodeListBeanResponseData.getCode() == ResponseCode.SUCCESS) {
                    List<VerificationCodeBean> verificationCodeBeans = verificationCodeListBeanResponseData.getData().getVerificationCodes();
                    // 判断异常
                    if (verificationCodeBeans == null || verificationCodeBeans.size() == 0) {
                        Timber.e("the verification code is empty or the length is incorrect!");
                        scanQRCodeFailed(QRCODE_UNRECOGNIZED);
                        return;
                    }

                    String code = verificationCodeBeans.get(0).getCode();

                    // 判断验证是否是合法格式
                    if (code == null || code.length() != 8) {
                        Timber.e("the verification code is empty or the length is incorrect!");
                        scanQRCodeFailed(QRCODE_UNRECOGNIZED);
                        return;
                    }
                    Timber.d("success to obtain the verification code: %s", code);
                    showVerificatonCode(code);
                } else {
                    // 处理错误码
                    Timber.d("fail to obtain the verification code!");
                    // This one error code bypasses the failure dialog: a toast appears, the camera
                    // pauses, and after 2000 ms scanning resumes, with mHasResult staying true
                    // meanwhile. Because this check comes first, transformQRCodeErrorToInt never
                    // receives this code from here.
                    if ("IVM.90000007".equals(verificationCodeListBeanResponseData.getErrorCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(verificationCodeListBeanResponseData.getErrorCode()));

                        // 禁止扫描
                        remoteView.onPause();

                        // 延时恢复扫描
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mHasResult = false;
                                remoteView.onResume();
                            }
                        }, 2000);
                    } else if (verificationCodeListBeanResponseData.getErrorCode() == null) {
                        // Without a string error code, the numeric response code is passed on and,
                        // unless it matches an internal constant, is turned into a message by
                        // ErrorUtil.getErrorMsg.
                        scanQRCodeFailed(verificationCodeListBeanResponseData.getCode());
                    } else {
                        scanQRCodeFailed(transformQRCodeErrorToInt(verificationCodeListBeanResponseData.getErrorCode()));
                    }
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Non-personal builds scan only when mOrgId is set; personal builds always scan.
        // mHasResult is cleared either way, so a result arriving after returning to this screen is
        // handled.
        if (!AppUtils.isPersonalVersion()) {
            if (mOrgId != null) {
                remoteView.onResume();
            } else {
                remoteView.onPause();
            }
        } else {
            remoteView.onResume();
        }

        mHasResult = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera must pause with the activity; onResume decides whether it starts again.
        remoteView.onPause();
        mIsESeries = false;
    }

    /**
     * Real teardown, reached through CaptureActivity$AjcClosure3. The base class runs first, then
     * the scanner, then the sound pool, which is nulled so a second pass skips the release.
     */
    static final void onDestroy_aroundBody2(CaptureActivity activity, JoinPoint joinPoint) {
        activity.super$onDestroy();
        activity.remoteView.onDestroy();
        if (activity.soundPool != null) {
            activity.soundPool.release();
            activity.soundPool = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Wraps the teardown in a closure holding this activity and the join point and hands it to
        // the page-tracking aspect; onDestroy_aroundBody2 runs only when that closure is run.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
        TrackPageAspect aspect = TrackPageAspect.aspectOf();
        Object[] closureState = {this, joinPoint};
        aspect.onDestroyActivityTriggered(new CaptureActivity$AjcClosure3(closureState).linkClosureAndJoinPoint(69648));
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    private void handleDecode(HmsScan[] result) {
        // First result wins: later callbacks are ignored until something clears mHasResult.
        if (mHasResult) {
            return;
        } else {
            mHasResult = true;
        }
        DecodeQRCode(result[0].getOriginalValue());
    }

    private void DecodeQRCode(String value) {
        Log.d(App.TAG, "DecodeQRCode: " + value);
        if (TextUtils.isEmpty(value)) {
            scanQRCodeFailed(QRCODE_UNRECOGNIZED);
            return;
        }
        // 判断网络状态是否可用
        if (!isNetworkConnected(CaptureActivity.this)) {
            scanQRCodeFailed(NETWORK_IS_UNAVAILABLE);
            return;
        }

        if (value.equals("")) {
            scanQRCodeFailed(QRCODE_UNRECOGNIZED);
            return;
        }

        // A matching code gives a beep and a 50 ms vibration before the request. A non-matching
        // live code clears mHasResult, and the still-running camera tries the next frame. A
        // picture has no next frame, so the failure dialog is shown instead.
        if (value.startsWith(VERIFICATION_CODE_QRCODE_PREFIX)) {
            playSound();
            vibrator();
            getVerificationCodeByQRCodeResult(value);
        } else {
            if (fromPic) {
                scanQRCodeFailed(QRCODE_UNRECOGNIZED);
            } else {
                mHasResult = false;
            }
        }
    }

    private void getVerificationCodeByQRCodeResult(String value) {
        // The whole scanned string is sent as a one-element list. The answer comes back through
        // the observer set in initObserver, and mHasResult stays true meanwhile, so no second
        // request starts.
        if (!mAllowedToIdentifyVerificationCode) {
            scanQRCodeFailed(QRCODE_UNRECOGNIZED);
            return;
        }
        QRCodeListBean qrCodeListBean = new QRCodeListBean();
        List<String> qrCodes = new ArrayList<>();
        qrCodes.add(value);
        qrCodeListBean.setList(qrCodes);
        mResetDevicePasswordViewModel.setVerificationCodeList(qrCodeListBean);
    }

    private void scanQRCodeFailed(int errorCode) {
        // Pauses the camera and sets mHasResult, so nothing more is decoded while the dialog is
        // up; only the positive button resumes scanning. The message is picked from the code: for
        // example, NETWORK_IS_UNAVAILABLE gives network_error, while -6 falls to
        // ErrorUtil.getErrorMsg.
        Log.e(App.TAG, "scanQRCodeFailed: errorCode=" + errorCode);
        remoteView.onPause();
        mHasResult = true;
        mScanAnimation.setVisibility(View.GONE);
        String errorContentTip = getString(R.string.error_501);
        if (errorCode == QRCODE_UNRECOGNIZED) {
            errorContentTip = getString(R.string.scan_camera_fail_tip1);
        } else if (errorCode == NETWORK_IS_UNAVAILABLE) {
            errorContentTip = getString(R.string.network_error);
        } else if (errorCode == USER_SESSION_ILLEGAL) {
            errorContentTip = getString(R.string.user_session_illegal);
        } else if (errorCode == QRCODES_CAN_NOT_EMPTY) {
            errorContentTip = getString(R.string.qrcodes_can_not_empty);
        } else if (errorCode == PUBLIC_PEM_INCORRET) {
            errorContentTip = getString(R.string.public_pem_incorret);
        } else if (errorCode == ALGORITHM_PARSE_ERROR) {
            // 算法效验错误
            errorContentTip = getString(R.string.algorithm_parse_error);
        } else if (errorCode == UNKNOWN_ERROR) {
            // 未知错误
            errorContentTip = getString(R.string.error_501);
        } else if (errorCode == NOT_THE_DEVICE_ADMINISTRATOR) {
            errorContentTip = getString(R.string.not_the_device_administrator);
        } else {
            errorContentTip = ErrorUtil.INSTANCE.getErrorMsg(errorCode);
        }
        // 打开提示弹窗
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
            mTipDialog = null;
        }
        mTipDialog = new NewTipDialog(mActivity);
        mTipDialog.setTitle(getString(R.string.title_scan_failed)).setPositive(getString(R.string.I_know))
            .setPositiveResId(getColor(R.color.hilink_main)).setMessage(errorContentTip).setSingle(true).setGravity(Gravity.BOTTOM).setTitleTypeFace(Typeface.DEFAULT)
            .setTitleTextSize(20).setMessageTopMargin(14).setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                mTipDialog.dismiss();
                mScanAnimation.setVisibility(View.VISIBLE);
                remoteView.onResume();
                mHasResult = false;
            }

            @Override
            public void onNegativeClick() {
                mTipDialog.dismiss();
            }
        }).setCancelable(false);
        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }

    private int transformQRCodeErrorToInt(String errorCode) {
        // Switching on a String needs a non-null argument, which the observer ensures by handling
        // a null error code separately. For example, "IVM.10020058" maps to QRCODE_UNRECOGNIZED
        // and its unrecognized-code message, and any string not listed maps to UNKNOWN_ERROR.
        switch (errorCode) {
            case "IVM.10020056":
                return USER_SESSION_ILLEGAL;
            case "IVM.10020057":
                return QRCODES_CAN_NOT_EMPTY;
            case "IVM.10020059":
                return PUBLIC_PEM_INCORRET;
            case "IVM.90000007":
                return ALGORITHM_PARSE_ERROR;
            case "IVM.10020058":
                return QRCODE_UNRECOGNIZED;
            case "IVM.10020055":
                return NOT_THE_DEVICE_ADMINISTRATOR;
            default:
                return UNKNOWN_ERROR;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is tested before the request code, so a rename-failure result is handled
        // the same whatever screen sent it. RESULT_OK from a gallery pick decodes the image, and
        // from an add, bind or verification-code screen it is passed up and this screen closes.
        // Non-OK results from the add and bind screens either stay here or, for ADD_FAILED_FINISH,
        // close with RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SCAN_GALLERY) {
                handleAlbumPic(data);
            } else if (requestCode == ADD_DEVICE_MANUAL || requestCode == ADD_DEVICE_SCAN || requestCode == SHOW_VERIFICATION_CODE || requestCode == BIND_AND_SET_PASSWORD
                || requestCode == BIND_INPUT_PASSWORD_SCAN) {
                setResult(RESULT_OK);
                finish();
            } else {
                restartCapture();
            }
        } else if (resultCode == MODIFY_NAME_FAILED_AND_FINISH) {
            setResult(MODIFY_NAME_FAILED_AND_FINISH);
            finish();
        } else if (resultCode == MODIFY_NAME_FAILED_AND_CONTINUE) {
            // An error_code extra of 3208 selects the device-offline rename message; a missing
            // Intent or any other value gives the general rename-failure toast.
            if (data != null && data.getIntExtra("error_code", 0) == 3208) {
                ToastUtils.show(this, R.string.device_offline_rename_failed);
            } else {
                ToastUtils.show(this, R.string.add_device_rename_failed);
            }
            restartCapture();
        } else if (requestCode == ADD_DEVICE_MANUAL || requestCode == ADD_DEVICE_SCAN || requestCode == BIND_AND_SET_PASSWORD) {
            switch (resultCode) {
                case CONTINUE_ADD_FAILED:
                case CONTINUE_ADD_SUCCESS:
                    restartCapture();
                    break;
                case ADD_FAILED_FINISH:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    Timber.d("Catch default case.");
                    break;
            }
        }
    }

    private void choosePhoto() {
        // The picked image comes back to onActivityResult under REQUEST_CODE_SCAN_GALLERY and goes
        // to handleAlbumPic.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_SCAN_GALLERY);
    }

    private void handleAlbumPic(Intent data) {
        // Shows the loading indicator; every path below dismisses it, including the null-bitmap
        // and IOException paths.
        loading(false);
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            if (bitmap == null) {
                scanQRCodeFailed(QRCODE_UNRECOGNIZED);
                dismissLoading();
                return;
            }
            // Detection is posted with zero delay rather than run inline, so it happens on a later
            // pass of the handler's queue. fromPic is set before handleDecode so that a
            // non-verification code from the picture ends in the failure dialog.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 方法：通过 bitmap 扫码
                    MLFrame frame = new MLFrame.Creator().setBitmap(bitmap).create();
                    // 开启扫码
                    HmsScan[] hmsScans = ScanUtil.detectForHmsDector(CaptureActivity.this, frame, new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
                    if (hmsScans == null || hmsScans.length <= 0 || hmsScans[0] == null || TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                        scanQRCodeFailed(QRCODE_UNRECOGNIZED);
                    } else {
                        fromPic = true;
                        handleDecode(hmsScans);
                    }

                    // 关闭
                    dismissLoading();
                }
            }, 0);
        } catch (IOException e) {
            e.printStackTrace();
            dismissLoading();
            scanQRCodeFailed(QRCODE_UNRECOGNIZED);
        }
    }

    private void showVerificatonCode(String verificationCode) {
        Intent intent = new Intent(CaptureActivity.this, ShowVerificationCodeActivity.class);
        intent.putExtra("verification_code", verificationCode);
        startActivity(intent);
        finish();
    }

    private void restartCapture() {
        Timber.d("Resume CaptureActivity");
    }

    private void playSound() {
        // Left volume 0.1, right volume 0.5, priority 0, no loop, normal rate.
        soundPool.play(soundID, 0.1f, 0.5f, 0, 0, 1f);
    }

    private void vibrator() {
        Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 50 ms, used together with the beep on a verification-code match.
        vibrator.vibrate(50);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Completes the gallery flow started by the picture button when permission had to be
        // requested first.
        if (requestCode == REQUEST_CODE_SCAN_GALLERY) {
            choosePhoto();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }

    public static void startAction(Context context) {
        // Starts without a scan_mode extra, so initScanMode falls back to SCAN_ALL_BUSINESS and
        // both kinds of code are accepted.
        Intent intent = new Intent(context, CaptureActivity.class);
        context.startActivity(intent);
    }

    /**
     * Lets the static around-body methods call the base-class onCreate, which static code cannot
     * reach through super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Same bridge for onDestroy, used by onDestroy_aroundBody2.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}
