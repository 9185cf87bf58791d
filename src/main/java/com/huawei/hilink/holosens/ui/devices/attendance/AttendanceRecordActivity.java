/*
 * Screen listing face check-in attendance records in one RecyclerView, backed by
 * AttendanceRecordViewModel and AttendanceAdapter. onCreate and onDestroy each build an AspectJ
 * join point and route through page-tracking code: creation runs the real setup first and then
 * records page entry, while destruction hands TrackPageAspect a closure that, when run, saves the
 * selection and calls the superclass onDestroy. Setup order matters: the view model is created
 * before initView builds the adapter with it, and initView runs before initData registers
 * observers that use the adapter. Paged results arrive as (page number, page size, response)
 * triples and drive the adapter and its load-more module.
 */
package com.huawei.hilink.holosens.ui.devices.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.peoplemg.CMDSignInRecordRes;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.frequency.CustomLoadMoreView;
import com.huawei.hilink.holosens.ui.widget.IndicatorView;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.lang.reflect.Method;

import kotlin.Triple;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public class AttendanceRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static join point parts built once in the static initializer and reused by every onCreate
     * and onDestroy call.
     */
    private static JoinPoint.StaticPart createJoinPoint = null;
    private static JoinPoint.StaticPart destroyJoinPoint = null;

    private RecyclerView mRvRoot;
    private AttendanceAdapter mAttendanceAdapter;
    private AttendanceRecordViewModel mViewModel;

    private IndicatorView mIndicatorVTop; // 置顶的顶部日期选择视图
    private View mVExceptionTop;

    /**
     * 滑动监听，当列表目标子视图到达选择日期视图位置时，显示吸顶的布局视图
     */
    private final RecyclerView.OnScrollListener mScrollChangeListener =
            new RecyclerView.OnScrollListener() {
                int scrollY;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    scrollY += dy;
                    if (scrollY >= mAttendanceAdapter.getOptionsHeight()) {
                        if (mIndicatorVTop.getVisibility() == View.GONE) {
                            mIndicatorVTop.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mIndicatorVTop.setVisibility(View.GONE);
                    }
                    if (scrollY >= mAttendanceAdapter.getAbsenceTop() - mIndicatorVTop.getHeight()) {
                        if (mVExceptionTop.getVisibility() == View.GONE) {
                            mVExceptionTop.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mVExceptionTop.setVisibility(View.GONE);
                    }
                }
            };

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AttendanceRecordActivity.java", AttendanceRecordActivity.class);
        createJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.huawei.hilink.holosens.ui.devices.attendance.AttendanceRecordActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 35);
        destroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                        "com.huawei.hilink.holosens.ui.devices.attendance.AttendanceRecordActivity", "", "", "", "void"),
                153);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(createJoinPoint, this, this, savedInstanceState);
        trackCreateAdvice(this, savedInstanceState, joinPoint, TrackPageAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void performCreate(AttendanceRecordActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint) {
        // super.onCreate must run before setContentView and the rest of setup; the private wrapper
        // lets this static method reach it.
        activity.callSuperOnCreate(savedInstanceState);

        activity.setContentView(R.layout.activity_attendance_record);
        activity.getTopBarView()
                .setTopBar(
                        R.drawable.selector_back_icon, -1, R.string.face_check_in, activity);
        // Created before initView because the adapter is constructed with this view model.
        activity.mViewModel =
                new ViewModelProvider(activity, new AttendanceViewModelFactory())
                        .get(AttendanceRecordViewModel.class);
        activity.initView();
        activity.initData();
    }

    private void initView() {
        mRvRoot = findViewById(R.id.rl_root);
        mRvRoot.setLayoutManager(new LinearLayoutManager(this));
        mAttendanceAdapter = new AttendanceAdapter(mViewModel);
        mRvRoot.setAdapter(mAttendanceAdapter);
        // 置顶的顶部日期选择视图
        mIndicatorVTop = findViewById(R.id.iv_date_select_top);
        mVExceptionTop = findViewById(R.id.view_exception_top);
    }

    private void initData() {
        // Each observer here uses mAttendanceAdapter, which initView has already created.
        mViewModel.mShowToast.observe(this, st -> ToastUtils.show(mActivity, st));
        mViewModel.mShowLoading.observe(this, this::showLoading);
        mViewModel.mLoadMoreFail.observe(this, loadMoreFail -> mAttendanceAdapter.getLoadMoreModule().loadMoreFail());
        mViewModel.mSignInRecordsChange.observe(this, this::showSignInList);
        mViewModel.mFaceGroupList.observe(this, faceGroups -> mAttendanceAdapter.setGroupList(faceGroups));
        // The cached string is read under the same key from either the personal or the enterprise
        // store, chosen by AppUtils.isPersonalVersion, and handed to the view model.
        String cacheStr = AppUtils.isPersonalVersion() ?
                LocalStore.INSTANCE.getString("smart_cache_face_attendance") : LocalStore.INSTANCE.getEnterpriseString("smart_cache_face_attendance");
        mViewModel.initData(cacheStr);
    }

    // 页面埋点：onCreate 执行后记录页面进入
    private static final void trackCreateAdvice(AttendanceRecordActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint, TrackPageAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The real onCreate body runs first; a failure is rethrown as IllegalStateException
        // carrying the stack trace, and the tracking below is then skipped.
        try {
            performCreate(activity, savedInstanceState, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        // Entry is recorded only for methods carrying PageTrackPoint whose class is listed in
        // AspectUtils.trackSet; the timing info goes on the activity or fragment stack by class
        // name substring, and a name with neither is not pushed but is still logged and collected.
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

    private void showSignInList(Triple<Integer, Integer, CMDSignInRecordRes> triple) {
        int pageNo = triple.getFirst();
        int pageSize = triple.getSecond();
        CMDSignInRecordRes res = triple.getThird();
        Timber.d(triple.toString());
        if (res != null && res.getRecords() != null && res.getRecords().size() > 0) {
            Timber.d(res.getRecordCount() + ", " + res.getRecords());
            // On the first page the load-more module is configured and the list reset to its
            // placeholders before the records are appended, so people from an earlier query are
            // discarded.
            if (pageNo == 1) {
                mAttendanceAdapter.getLoadMoreModule().setEnableLoadMore(true);
                mAttendanceAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
                mAttendanceAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> mViewModel.onLoadMore());
                mAttendanceAdapter.resetData();
            }
            mAttendanceAdapter.addData(res.getRecords());
            mAttendanceAdapter.showSignInRecord(true);
            // Loading continues only while fewer people are shown than the record count plus one
            // and the page came back full. Example: count 25, page size 10: after page 1, 10 < 26
            // and 10 >= 10, so more loads; page 3 returns 5 rows, 5 < 10, so loading ends.
            if (mAttendanceAdapter.getDataSize() < res.getRecordCount() + 1
                    && res.getRecords().size() >= pageSize) {
                mAttendanceAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                mAttendanceAdapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            // An empty or missing page ends loading; on page 1 the list is also reset to
            // placeholders, the empty state is shown, and loadMoreEnd(true) hides the end-of-list
            // footer.
            mAttendanceAdapter.getLoadMoreModule().loadMoreEnd();
            if (pageNo == 1) {
                mAttendanceAdapter.resetData();
                mAttendanceAdapter.showSignInRecord(false);
                mAttendanceAdapter.getLoadMoreModule().loadMoreEnd(true);
            }
        }
    }

    private void showLoading(Boolean showLoading) {
        Timber.d("show loading");
        if (showLoading) {
            loading(false);
        } else {
            dismissLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the view model handlers only see data from a
        // successful return; 1001 goes to device selection and 1002 to group handling.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {
            mViewModel.handleSelectedDevice(data);
        } else if (requestCode == 1002) {
            mViewModel.handleGroup(data);
        }
    }

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, AttendanceRecordActivity.class));
    }

    static final void onDestroyBody(AttendanceRecordActivity activity, JoinPoint joinPoint) {
        // The selection is saved before the superclass onDestroy runs.
        activity.mViewModel.saveSelection();
        activity.callSuperOnDestroy();
    }

    @Override
    protected void onDestroy() {
        // The aspect receives a closure holding {this, joinPoint}; only running that closure
        // reaches onDestroyBody, so the destroy work depends on the aspect invoking it.
        JoinPoint joinPoint = Factory.makeJP(destroyJoinPoint, this, this);
        TrackPageAspect aspect = TrackPageAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.onDestroyActivityTriggered(new AttendanceRecordActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Private wrappers let the static body methods reach the superclass lifecycle methods, which
     * static code cannot call through super.
     */
    private void callSuperOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void callSuperOnDestroy() {
        super.onDestroy();
    }
}
