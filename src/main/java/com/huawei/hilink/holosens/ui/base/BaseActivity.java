package com.huawei.hilink.holosens.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.play.IHandlerNotify;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.widget.LoadingDialog;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.huawei.hilink.holosens.utils.ActivityManager;
import com.huawei.hilink.holosens.utils.CommonPermissionUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.NetWorkUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import pub.devrel.easypermissions.EasyPermissions;
import timber.log.Timber;

/**
 * Base Activity
 *
 */
public class BaseActivity extends AppCompatActivity
        implements EasyPermissions.PermissionCallbacks, View.OnClickListener, IHandlerNotify {
    // Built once in the static initializer below; onCreate and onDestroy pass these to
    // Factory.makeJP.
    private static JoinPoint.StaticPart createStaticPart = null;
    private static JoinPoint.StaticPart destroyStaticPart = null;

    /**
     * this activity; public because helper classes of subclasses in other packages read it
     */
    public BaseActivity mActivity;

    /**
     * main thread handler; messages are passed to onHandler
     */
    protected Handler handler;

    /**
     * screen size in pixels, read in onCreate
     */
    protected int mScreenWidth;
    protected int mScreenHeight;

    /**
     * current orientation, Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE
     */
    protected int mOrientation;

    /**
     * where setContentView puts the page when the title bar is used
     */
    private FrameLayout mContentFrame;

    private LoadingDialog mLoading;
    private long lastLoadingTime;
    private long lastBackPressedTime;

    static {
        initStaticParts();
    }

    /**
     * Builds the static join point descriptions for the tracked lifecycle methods.
     */
    private static void initStaticParts() {
        // The signatures name onCreate and onDestroy so the advice can get the Method by
        // reflection and check its PageTrackPoint annotation.
        Factory factory = new Factory("BaseActivity.java", BaseActivity.class);
        createStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.huawei.hilink.holosens.ui.base.BaseActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 90);
        destroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.huawei.hilink.holosens.ui.base.BaseActivity", "", "",
                "", "void"), 100);
    }

    /**
     * on create, tracked as page entry
     */
    @PageTrackPoint
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The advice runs the real onCreate first and only then records the page entry.
        JoinPoint joinPoint = Factory.makeJP(createStaticPart, this, this, savedInstanceState);
        onCreateAdvice(this, savedInstanceState, TrackPageAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void onCreateAdvice(BaseActivity activity, Bundle savedInstanceState, TrackPageAspect aspect,
            ProceedingJoinPoint joinPoint) {
        try {
            activity.onCreateBody(savedInstanceState);
        } catch (Throwable e) {
            // Any throwable from the create body is rethrown as IllegalStateException with the
            // stack trace as its message, so no entry is recorded.
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(joinPoint.getTarget());
        // Recording needs both the annotation and the class name in trackSet.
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

    private void onCreateBody(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity = this;
        this.handler = new BaseHandler(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.mScreenWidth = metrics.widthPixels;
        this.mScreenHeight = metrics.heightPixels;
        this.mOrientation = getResources().getConfiguration().orientation;
        ActivityManager.getInstance().push(this);
        initTitleLayout();
    }

    /**
     * on destroy, handed to the page track aspect
     */
    @PageTrackPoint
    @Override
    protected void onDestroy() {
        // The whole destroy goes to the aspect, which runs the closure and then records the
        // page duration.
        JoinPoint joinPoint = Factory.makeJP(destroyStaticPart, this, this);
        TrackPageAspect aspect = TrackPageAspect.aspectOf();
        // The order must match the indexes BaseActivityDestroyClosure reads: activity first, join
        // point second.
        Object[] state = {this, joinPoint};
        // 69648: closure flags linking the closure to its join point
        aspect.onDestroyActivityTriggered(new BaseActivityDestroyClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Runs the original onDestroy body for the destroy closure.
     *
     * @param activity activity
     * @param joinPoint join point
     */
    static final void invokeOnDestroy(BaseActivity activity, JoinPoint joinPoint) {
        activity.onDestroyBody();
    }

    private void onDestroyBody() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        mLoading = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ActivityManager.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mOrientation = newConfig.orientation;
    }

    /**
     * 标题栏布局：onCreate 时放在窗口顶部，页面 setContentView 的内容放在它下方，其中 id 为 topbar
     * 的 TopBarLayout 由 getTopBarView 取得。返回 -1 表示不加标题栏（页面布局自己带或不需要）。
     *
     * @return 布局 id 或 -1
     */
    protected int getTitleLayout() {
        return R.layout.base_title_layout;
    }

    /**
     * Puts the title bar at the top of the window with an empty content area below it. Pages
     * may use getTopBarView before they call setContentView.
     */
    private void initTitleLayout() {
        int titleLayout = getTitleLayout();
        if (titleLayout == -1) {
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        getLayoutInflater().inflate(titleLayout, root, true);
        // The bar's buttons report to the page's onClick until a page passes its own listener to
        // setTopBar; its left button is a back button until the page sets another.
        TopBarLayout topBar = root.findViewById(R.id.topbar);
        if (topBar != null) {
            topBar.setLeftButtonRes(R.drawable.selector_back_icon);
            topBar.findViewById(R.id.event_track_fl_left).setOnClickListener(this);
            topBar.setRightListener(this);
        }
        mContentFrame = new FrameLayout(this);
        root.addView(mContentFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (mContentFrame == null) {
            super.setContentView(layoutResID);
            return;
        }
        mContentFrame.removeAllViews();
        getLayoutInflater().inflate(layoutResID, mContentFrame, true);
    }

    @Override
    public void setContentView(View view) {
        if (mContentFrame == null) {
            super.setContentView(view);
            return;
        }
        mContentFrame.removeAllViews();
        mContentFrame.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (mContentFrame == null) {
            super.setContentView(view, params);
            return;
        }
        mContentFrame.removeAllViews();
        mContentFrame.addView(view, params);
    }

    /**
     * 页面的标题栏，布局中 id 为 topbar 的 TopBarLayout
     *
     * @return 标题栏，布局中没有时为 null
     */
    public TopBarLayout getTopBarView() {
        return findViewById(R.id.topbar);
    }

    /**
     * findViewById 的简写
     *
     * @param id view id
     * @param <T> view 类型
     * @return view
     */
    public <T extends View> T $(int id) {
        return findViewById(id);
    }

    /**
     * 标题栏左侧返回按钮关闭页面；子类处理其它点击
     *
     * @param v 点击的 view
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.event_track_fl_left) {
            finish();
        }
    }

    /**
     * handler 收到消息时调用，子类按需实现
     *
     * @param what what
     * @param arg1 arg1
     * @param arg2 arg2
     * @param obj obj
     */
    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
    }

    /**
     * loading
     *
     * @param isCancel is cancel
     */
    public void loading(boolean isCancel) {
        // Defaults: no dialog timeout flag and auto dismissal after 20000 ms.
        loading(isCancel, false, 20000L);
    }

    /**
     * loading
     *
     * @param isCancel isCancel
     * @param hasTimeout hasTimeout
     * @param timeout timeout
     */
    public void loading(boolean isCancel, boolean hasTimeout, long timeout) {
        // isCancel and hasTimeout apply only when the dialog is created. Later calls reuse it with
        // the first settings.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, hasTimeout);
            mLoading.setCancelable(isCancel);
        }
        // lastLoadingTime is read by dismissLoading to keep the dialog visible for at least one
        // second.
        showLoading(timeout, null);
    }

    /**
     * loading with a text under the animation
     *
     * @param isCancel isCancel
     * @param hint text
     */
    public void loading(boolean isCancel, String hint) {
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, false, hint);
            mLoading.setCancelable(isCancel);
        } else if (mLoading.isShowing()) {
            mLoading.setLoadingHint(hint);
            return;
        }
        showLoading(20000L, null);
    }

    /**
     * loading for long jobs: the hint appears only after hintDelay, and the dialog closes itself
     * after timeout
     *
     * @param isCancel isCancel
     * @param timeout auto dismissal in ms
     * @param hintDelay delay in ms before the hint is shown
     * @param hint text shown after hintDelay
     * @param timeoutListener called when the dialog is closed by the timeout, may be null
     */
    public void loading(boolean isCancel, long timeout, long hintDelay, final String hint,
            LoadingDialog.DialogListener timeoutListener) {
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, false);
            mLoading.setCancelable(isCancel);
        }
        final LoadingDialog dialog = mLoading;
        if (dialog.isShowing() || isFinishing()) {
            return;
        }
        showLoading(timeout, timeoutListener);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog == mLoading && dialog.isShowing()) {
                    dialog.setLoadingHint(hint);
                }
            }
        }, hintDelay);
    }

    private void showLoading(long timeout, final LoadingDialog.DialogListener timeoutListener) {
        if (mLoading.isShowing() || isFinishing()) {
            return;
        }
        lastLoadingTime = System.currentTimeMillis();
        mLoading.show();
        final LoadingDialog dialog = mLoading;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the dialog this timer was started for is closed by it.
                if (dialog == mLoading) {
                    dismissLoading(timeoutListener);
                }
            }
        }, timeout);
    }

    /**
     * whether the loading dialog is showing
     *
     * @return true showing
     */
    public boolean isLoading() {
        return mLoading != null && mLoading.isShowing();
    }

    /**
     * dismiss loading
     */
    public void dismissLoading() {
        dismissLoading(null);
    }

    /**
     * dismiss loading; the dialog stays visible for at least one second
     *
     * @param dialogListener dialogListener
     */
    public void dismissLoading(final LoadingDialog.DialogListener dialogListener) {
        dismissLoading(dialogListener, 1000);
    }

    /**
     * dismiss loading; the dialog stays visible for at least minShowTime
     *
     * @param dialogListener dialogListener
     * @param minShowTime minimum time in ms the dialog has been visible before it closes
     */
    public void dismissLoading(final LoadingDialog.DialogListener dialogListener, long minShowTime) {
        final long waitTime = System.currentTimeMillis() - lastLoadingTime;
        final long duration = minShowTime;
        if (waitTime >= duration) {
            closeLoading(dialogListener);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeLoading(dialogListener);
            }
        }, duration - waitTime);
    }

    /**
     * delay dismiss dialog
     *
     * @param dialogListener DialogListener
     * @param duration Duration, at least 1000 ms
     */
    public void delayDismissLoading(final LoadingDialog.DialogListener dialogListener, long duration) {
        final long delayTime = duration > 1000 ? duration : 1000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeLoading(dialogListener);
            }
        }, delayTime);
    }

    private void closeLoading(LoadingDialog.DialogListener dialogListener) {
        // Another dismissal may already have cleared mLoading. The listener is then not called.
        if (mLoading == null) {
            return;
        }
        if (mLoading.isShowing()) {
            mLoading.dismiss();
        }
        mLoading = null;
        if (dialogListener != null) {
            dialogListener.onDialogDismissed();
        }
    }

    /**
     * 在输入框上弹出软键盘
     *
     * @param activity activity
     * @param editText 输入框
     */
    public void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 是否有可用的网络
     *
     * @param context context
     * @return true 有
     */
    public boolean isNetworkConnected(Context context) {
        return NetWorkUtil.checkNetConnected(context);
    }

    /**
     * 申请权限，结果回到 onPermissionsGranted / onPermissionsDenied
     *
     * @param requestCode 请求码
     * @param perms 权限
     */
    public void requestPermissions(int requestCode, String... perms) {
        EasyPermissions.requestPermissions(this, getString(R.string.permission_request,
                CommonPermissionUtils.getInstance().getNameByPermissionArray(this, perms)), requestCode, perms);
    }

    /**
     * 是否已有全部权限
     *
     * @param perms 权限
     * @return true 全部已授予
     */
    public boolean hasPermissions(String... perms) {
        return EasyPermissions.hasPermissions(this, perms);
    }

    /**
     * 页面可见时，把网络请求统一上报的错误（"ERROR_CODE" 事件）以 toast 显示
     */
    protected void registerErrorToast() {
        LiveEventBus.get("ERROR_CODE", ResponseData.class).observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    showErrorToastIfNeed(responseData);
                }
            }
        });
    }

    /**
     * 连按两次返回键退出：第一次提示，2 秒内再按一次才关闭页面
     */
    protected void doBackPressed() {
        long now = System.currentTimeMillis();
        if (now - lastBackPressedTime < 2000) {
            finish();
        } else {
            lastBackPressedTime = now;
            ToastUtils.show(this, R.string.press_again_to_exit);
        }
    }

    /**
     * 收起软键盘
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        hideKeyboard(view == null ? getWindow().getDecorView() : view);
    }

    /**
     * 收起软键盘
     *
     * @param view 当前输入的 view
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 弹出软键盘
     *
     * @param view 输入的 view
     */
    public void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 显示错误toast信息
     *
     * @param responseData ResponseData
     */
    protected final void showErrorToastIfNeed(ResponseData responseData) {
        // The IVM error code takes precedence. The general code is checked only when it does not
        // match. Otherwise the response is only logged.
        if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
        } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
        } else {
            Timber.w("unhandled error response %s", responseData.toString());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to the EasyPermissions callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * A permission denied with "don't ask again" can only be granted in the system settings, so
     * a dialog offers to open them.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (!EasyPermissions.somePermissionPermanentlyDenied(this, perms) || isFinishing()) {
            return;
        }
        final TipDialog dialog = new TipDialog(this);
        dialog.setTitle(getString(R.string.tips))
                .setMessage(getString(R.string.permission_setting_tip))
                .setSingle(false)
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Passes messages to onHandler while the activity is alive.
     */
    private static final class BaseHandler extends Handler {
        private final WeakReference<BaseActivity> mRef;

        BaseHandler(BaseActivity activity) {
            super(Looper.getMainLooper());
            mRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = mRef.get();
            if (activity != null) {
                activity.onHandler(msg.what, msg.arg1, msg.arg2, msg.obj);
            }
        }
    }
}
