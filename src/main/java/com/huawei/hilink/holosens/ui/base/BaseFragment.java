/*
 * Base for fragments that inflate their layout once and reuse it, show a loading dialog with a
 * timeout and a minimum display time, and report resume and pause to the page-tracking aspect.
 * onAttach stores the context, and onActivityCreated stores the host activity and a main-looper
 * handler. The loading and dismiss methods post to that handler, so they need onActivityCreated to
 * have run. The fields mLoading, lastLoadingTime and loadingTimeoutTask are shared by those
 * methods. onResume calls the superclass and then records a page entry. onPause hands a closure to
 * the aspect, and super.onPause runs only through that closure.
 */
package com.huawei.hilink.holosens.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.widget.LoadingDialog;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

/**
 * Base Fragment
 *
 */
@SuppressWarnings({"ParameterHidesMemberVariable", "squid:S1610"})
public abstract class BaseFragment extends Fragment {
    // Built once in the static block and reused by every onResume and onPause call to create its
    // join point.
    private static JoinPoint.StaticPart resumeStaticPart = null;
    private static JoinPoint.StaticPart pauseStaticPart = null;
    /**
     * handler
     */
    protected Handler handler;
    /**
     * activity
     */
    protected BaseActivity mActivity;
    /**
     * context
     */
    protected Context mContext;
    // Cached across view recreations, so initView runs once per fragment instance.
    private View mRootView;
    private LoadingDialog mLoading;
    // Milliseconds when the dialog was last shown; dismissLoading uses it to keep the dialog
    // visible for at least one second.
    private long lastLoadingTime;
    // Only one pending auto-dismiss task is kept; loading removes the previous one before posting
    // a new one.
    private Runnable loadingTimeoutTask;

    static {
        initStaticParts();
    }

    /**
     * Builds the static join point descriptions for the tracked lifecycle methods.
     */
    private static void initStaticParts() {
        // Each static part describes a no-argument void method of this class, so the advice's
        // getSignature() yields a MethodSignature whose getMethod() is the annotated override.
        Factory factory = new Factory("BaseFragment.java", BaseFragment.class);
        resumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.huawei.hilink.holosens.ui.base.BaseFragment", "", "", "",
                "void"), 66);
        pauseStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPause", "com.huawei.hilink.holosens.ui.base.BaseFragment", "", "", "",
                "void"), 72);
    }

    /**
     * on resume, tracked as page entry
     */
    @PageTrackPoint
    @Override
    public void onResume() {
        // The fragment is both this and target, so getTarget in the advice gives the runtime
        // subclass.
        JoinPoint joinPoint = Factory.makeJP(resumeStaticPart, this, this);
        onResumeAdvice(this, TrackPageAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void onResumeAdvice(BaseFragment fragment, TrackPageAspect aspect,
            ProceedingJoinPoint joinPoint) {
        // The superclass onResume runs before any tracking. Any throwable is rethrown as
        // IllegalStateException carrying the stack trace text.
        try {
            fragment.superOnResume();
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(joinPoint.getTarget());
        // onResume here carries PageTrackPoint, so in practice membership of the runtime class
        // name in trackSet decides, per subclass, whether entry is tracked.
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo info = new TrackTimeInfo();
            info.setClassName(className);
            info.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // A name containing "Activity" goes on the page stack even if it also contains
            // "Fragment". A name with neither is not pushed but is still collected below. For
            // example, "DeviceListFragment" goes on fragmentTrackStack.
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a BaseActivity, or this cast throws ClassCastException. The handler
        // exists only when an activity is present.
        this.mActivity = (BaseActivity) getActivity();
        if (null != mActivity) {
            this.handler = new Handler(mActivity.getMainLooper());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            // With a null root, the view is not attached here; the container is ignored and the
            // returned view is attached by the fragment manager.
            this.mRootView = inflater.inflate(layoutId(), null);
            initView(mRootView);
        }
        else {
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }

        return mRootView;
    }

    /**
     * on pause, handed to the page track aspect
     */
    @PageTrackPoint
    @Override
    public void onPause() {
        // super.onPause is not called directly. The aspect's onDestroyFragmentTriggered receives
        // the closure, whose run reaches invokeOnPause and then superOnPause.
        JoinPoint joinPoint = Factory.makeJP(pauseStaticPart, this, this);
        TrackPageAspect aspect = TrackPageAspect.aspectOf();
        // Element order must match the indexes read in BaseFragmentPauseClosure.run: 0 is the
        // fragment, 1 is the join point.
        Object[] state = {this, joinPoint};
        // 69648: closure flags linking the closure to its join point
        aspect.onDestroyFragmentTriggered(new BaseFragmentPauseClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Runs the original onPause body for the pause closure.
     *
     * @param fragment fragment
     * @param joinPoint join point
     */
    static final void invokeOnPause(BaseFragment fragment, JoinPoint joinPoint) {
        // The join point is accepted but not used; only the fragment is needed to reach
        // Fragment.onPause.
        fragment.superOnPause();
    }

    @Override
    public void onDestroy() {
        // Only a showing dialog is dismissed and cleared here; pending handler tasks are not
        // removed.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
            mLoading = null;
        }
        super.onDestroy();
    }

    /**
     * get layout id
     *
     * @return layout id
     */
    protected abstract int layoutId();

    /**
     * init view
     *
     * @param view view
     */
    protected abstract void initView(View view);

    /**
     * loading
     *
     * @param isCancel is cancel
     */
    public void loading(boolean isCancel) {
        // The dialog has no timeout flag, and dismissLoading is scheduled after 20000 ms.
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
        // The dialog is created once and reused. isCancel and hasTimeout take effect only at
        // creation, until a dismissal resets mLoading to null.
        if (mLoading == null) {
            mLoading = new LoadingDialog(mActivity, hasTimeout);
            mLoading.setCancelable(isCancel);
        }
        // If the dialog is already showing, this returns without refreshing lastLoadingTime or
        // rescheduling the timeout.
        if (mLoading.isShowing()) {
            return;
        }
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        lastLoadingTime = System.currentTimeMillis();
        mLoading.show();
        // Cancelling the earlier timer stops an older call from closing this newer showing early.
        if (loadingTimeoutTask != null) {
            handler.removeCallbacks(loadingTimeoutTask);
        }
        loadingTimeoutTask = new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        };
        handler.postDelayed(loadingTimeoutTask, timeout);
    }

    /**
     * dismiss loading
     */
    public void dismissLoading() {
        dismissLoading(null);
    }

    /**
     * dismiss loading
     *
     * @param dialogListener dialogListener
     */
    public void dismissLoading(final LoadingDialog.DialogListener dialogListener) {
        // Example: shown at t=5000 and dismissed at 5300 gives waitTime 300, so the close is
        // posted after 700 ms; dismissed at 6200, it closes at once.
        final long currentTime = System.currentTimeMillis();
        final long waitTime = currentTime - lastLoadingTime;
        final long duration = 1000;
        if (waitTime >= duration) {
            if (mLoading == null) {
                return;
            }
            if (mLoading.isShowing()) {
                mLoading.dismiss();
            }
            // Clearing mLoading makes the next loading() build a fresh dialog. The listener is
            // called only if a dialog existed.
            mLoading = null;
            if (dialogListener != null) {
                dialogListener.onDialogDismissed();
            }
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rechecked when the task runs, since another dismissal may have cleared the
                // dialog during the delay; then the listener is skipped.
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
        }, duration - waitTime);
    }


    /**
     * delay dismiss dialog
     *
     * @param dialogListener DialogListener
     * @param duration Duration
     */
    public void delayDismissLoading(final LoadingDialog.DialogListener dialogListener, long duration) {
        // The delay is floored at 1000 ms: 300 becomes 1000, 2500 stays 2500. Unlike
        // dismissLoading, this ignores lastLoadingTime.
        final long delayTime = duration > 1000 ? duration : 1000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLoading == null) {
                    return;
                }
                if (mLoading.isShowing()) {
                    mLoading.dismiss();
                }
                mLoading = null;
                if (null != dialogListener) {
                    dialogListener.onDialogDismissed();
                }
            }
        }, delayTime);
    }

    /**
     * 显示请求错误，子类按需实现
     */
    protected void registerRequestErrorListener() {

    }

    /**
     * 显示错误toast信息
     *
     * @param responseData ResponseData
     */
    protected final void showErrorToastIfNeed(ResponseData responseData) {
        // The IVM check on getErrorCode takes precedence over getCode. If neither is recognized,
        // the response is only logged. responseData must be non-null.
        if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
        } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
        } else {
            Timber.w("unhandled error response %s", responseData.toString());
        }
    }

    // The static advice and the pause helper can't use super themselves, so they call the Fragment
    // versions through these wrappers.
    private void superOnResume() {
        super.onResume();
    }

    private void superOnPause() {
        super.onPause();
    }
}
