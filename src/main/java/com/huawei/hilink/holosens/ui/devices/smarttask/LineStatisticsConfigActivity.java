/*
 * Lets the user draw, give a direction to and delete counting lines over a camera snapshot, then
 * passes the result to LineParamActivity. onCreate lays out the screen and calls getSnapPic, whose
 * reply always triggers loadData; loadData's reply goes through setView, which turns the device's
 * lines and regions into InvadeLine objects in view pixels. Click handling edits the lines held by
 * mLineView and keeps the tab adapter, direction buttons and header state in step with them. On
 * "next", saveData scales everything back to device units into mData and next() sends it as JSON.
 * onClick and onCreate only build a join point and pass through tracking and anti-double-click
 * advice before their static body methods run.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.AlarmLine;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.AlarmRegion;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.CMDHeatMapBgParam;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.CMDHeatMapBgRes;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.InvadeLine;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.LineStatisticsBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.LineStatisticsResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.InvadeLineView;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * 绊线计数配置界面
 */
public class LineStatisticsConfigActivity extends BaseActivity {
    /**
     * Holds the editable lines in view pixels; its list order matches the tab order in mAdapter,
     * and its checked index picks the line the buttons act on.
     */
    InvadeLineView mLineView;

    /**
     * One tab per line, in the same order as mLineView's lines, so a tab position can be used as a
     * line index.
     */
    RegionTabAdapter mAdapter;

    /**
     * Filled by setView from the device reply and then rebuilt by saveData. Its result is what
     * next() serializes; it stays null if loading never succeeded.
     */
    private LineStatisticsBean mData;

    /**
     * True when the device reported no regions at load time; only then does resetRightColor gray
     * out or enable the "next" header action.
     */
    private boolean mInitDataEmpty;

    private String mDeviceId;

    private int mChannelId;

    private int mUserType;

    private String mEnterPriseId;

    /**
     * Height of the drawing view in pixels, a 16:9 box across the screen width.
     */
    private int mViewHeight;

    /**
     * View pixels per device unit on the x axis. It stays 1 until onCreate sets it, so loading and
     * saving both depend on onCreate having run.
     */
    private float mScaleW = 1;

    /**
     * View pixels per device unit on the y axis. With a 1080-pixel-wide screen the height is 607,
     * so the scale is 607 / 65535 ≈ 0.00926.
     */
    private float mScaleH = 1;

    /**
     * Upper limit on lines, replaced by the device's max_line_cnt in setView. Until then it allows
     * one line.
     */
    private int mMaxCount = 1;

    /**
     * Request code for LineParamActivity; onActivityResult matches on it.
     */
    private int RESULT_CODE = 1212;

    private RecyclerView mRecyclerView;

    private TextView mTvHide;

    private TextView mTvA2B;

    private TextView mTvB2A;

    private TextView mTvAB;

    private View mVDivider;

    /**
     * Turns the on-screen lines back into device-unit regions and lines and writes them into mData
     * before moving on. Each line gives one AlarmRegion and one AlarmLine at the same position.
     * Integer truncation makes a round trip inexact: device y 32767 becomes 303 pixels on load,
     * and 303 / 0.00926 saves as 32713.
     */
    private void saveData() {
        // The bean may be missing or partly empty when loading failed or the device sent no data.
        // Filling every level here keeps the code below free of null checks.
        if (mData == null) {
            mData = new LineStatisticsBean();
        }
        if (mData.getResult() == null) {
            mData.setResult(new LineStatisticsResult());
        }
        if (mData.getResult().getLine() == null) {
            mData.getResult().setLine(new ArrayList<>());
        }
        if (mData.getResult().getRegion() == null) {
            mData.getResult().setRegion(new ArrayList<>());
        }
        // Highest region index already known from the device. New lines get numbers above it so
        // they do not clash with saved ones.
        int lastIndex = 0;
        for (AlarmRegion r : mData.getResult().getRegion()) {
            if (r.getIndex() > lastIndex) {
                lastIndex = r.getIndex();
            }
        }
        List<AlarmRegion> newRegion = new ArrayList<>();
        List<AlarmLine> newLine = new ArrayList<>();
        for (int i = 0; i < mLineView.getLines().size(); i++) {
            InvadeLine invadeLine = mLineView.getLines().get(i);
            AlarmRegion region = invadeLine.getRegion();
            AlarmRegion newR = new AlarmRegion();
            if (region != null) {
                newR.setIndex(region.getIndex());
                newR.setName(region.getName());
                newR.setPoints(region.getPoints());
                newR.setEnable(region.isEnable());
            }
            List<Point> newRP = new ArrayList<>();
            // Region points are stored in view pixels (setView scales them in place), so they are
            // divided back here. A new list is built so the scaled points held by the view stay
            // untouched.
            for (Point p : newR.getPoints()) {
                newRP.add(new Point((int) (p.x / mScaleW), (int) (p.y / mScaleH)));
            }
            newR.setPoints(newRP);
            // A line added on screen carries no index, or 0. With lastIndex 2, an unindexed line
            // at position 1 gets index 4.
            if (newR.getIndex() <= 0) {
                newR.setIndex(lastIndex + i + 1);
            }
            // Default name is the localized "area" text followed by the index, the same pattern
            // btn_add uses for tab titles.
            if (TextUtils.isEmpty(newR.getName())) {
                newR.setName(getString(R.string.area) + newR.getIndex());
            }
            newRegion.add(newR);

            AlarmLine originLine = new AlarmLine();
            originLine.setDir_mode(invadeLine.getCheckMode());
            List<Point> points = new ArrayList<>();
            points.add(new Point((int) (invadeLine.getStartPoint().x / mScaleW),
                    (int) (invadeLine.getStartPoint().y / mScaleH)));
            points.add(
                    new Point((int) (invadeLine.getEndPoint().x / mScaleW), (int) (invadeLine.getEndPoint().y / mScaleH)));
            originLine.setPoints(points);
            newLine.add(originLine);
        }
        mData.getResult().setRegion(newRegion);
        mData.getResult().setLine(newLine);
        mData.getResult().setChannel_id(mChannelId);
        // Counting is switched on only while at least one line exists, so deleting every line
        // saves the feature as disabled.
        mData.getResult().setEnable(mData.getResult().getLine().size() > 0);
        // With no regions left, the user is asked to confirm turning the feature off. Confirming
        // still goes on to next() with the empty, disabled result; cancelling stays on this
        // screen.
        if (mData.getResult().getRegion().size() > 0) {
            next();
        } else {
            TipDialog tipDialog = new TipDialog(this);
            tipDialog.setCancelable(false);
            tipDialog.setMessage(getString(R.string.close_empty_area, getString(R.string.line_statistics)))
                    .setTitle(getString(R.string.close_smart_app))
                    .setPositive(getString(R.string.sure))
                    .setNegative(getString(R.string.cancel))
                    .setSingle(false)
                    .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            tipDialog.dismiss();
                            next();
                        }

                        @Override
                        public void onNegativeClick() {
                            tipDialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Passes the assembled result to the parameter screen as Gson JSON, along with the device and
     * channel, and waits for its outcome.
     */
    private void next() {
        Intent intent = new Intent(this, LineParamActivity.class);
        intent.putExtra("smart_param", new Gson().toJson(mData.getResult()));
        intent.putExtra("device_id", mDeviceId);
        intent.putExtra("channel_id", mChannelId);
        startActivityForResult(intent, RESULT_CODE);
    }

    /**
     * Sends the current result to the device with people_count_set. The screen closes only when
     * the reply succeeds and the embedded error code is 0. A missing data or error object counts
     * as failure.
     */
    private void setData() {
        loading(false);
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("method", "people_count_set");
        param.put("param", mData.getResult());
        SendCmdInterfaceUtils.getInstanse()
                .sendCmd(param, mUserType, mEnterPriseId, mDeviceId, String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> responseData) {
                        dismissLoading();
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            if (responseData.getData() == null || responseData.getData().getError() == null
                                    || responseData.getData().getError().getErrorCode() != 0) {
                                ToastUtilsB.show(R.string.opration_fail);
                                return;
                            }
                            finish();
                        } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                        }
                    }
                });
    }

    /**
     * Static descriptions of the onCreate and onClick executions, built once in the static
     * initializer and reused by every call to build the runtime join point.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Each method signature string must match the real method so that the advice can look it up by
     * reflection through MethodSignature.getMethod.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("LineStatisticsConfigActivity.java", LineStatisticsConfigActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate",
                "com.huawei.hilink.holosens.ui.devices.smarttask.LineStatisticsConfigActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 75);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.huawei.hilink.holosens.ui.devices.smarttask.LineStatisticsConfigActivity", "android.view.View",
                "v", "", "void"), 125);
    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
        LineStatisticsConfigActivity.onClickTrackAdvice(this, v, makeJP, TrackClickAspect.aspectOf(),
                (ProceedingJoinPoint) makeJP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint makeJP = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        LineStatisticsConfigActivity.onCreateTrackAdvice(this, savedInstanceState, makeJP, TrackPageAspect.aspectOf(),
                (ProceedingJoinPoint) makeJP);
    }

    /**
     * Logs the resource entry name of the clicked view and reports it to TrackClickAspect only
     * when that name contains "event_track", as the header ids event_track_fl_left and
     * event_track_fl_right do. A view without an id is logged as "-1". Every click then goes on to
     * the single-click check.
     */
    private static final void onClickTrackAdvice(LineStatisticsConfigActivity lineStatisticsConfigActivity,
            View v, JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String clickName;
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && (args[0] instanceof View)) {
            View view = (View) args[0];
            int id = view.getId();
            if (id != View.NO_ID) {
                clickName = view.getResources().getResourceEntryName(id);
            } else {
                clickName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, clickName);
            if (clickName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(
                        trackClickAspect, className, clickName, view, method);
            }
        }
        try {
            LineStatisticsConfigActivity.onClickSingleClickEntry(lineStatisticsConfigActivity, v, proceedingJoinPoint);
        } catch (Throwable th) {
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
    }

    private static final void onClickSingleClickEntry(LineStatisticsConfigActivity lineStatisticsConfigActivity,
            View v, JoinPoint joinPoint) {
        LineStatisticsConfigActivity.onClickSingleClickAdvice(lineStatisticsConfigActivity, v, joinPoint,
                SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Drops a click on the same view that follows the previous one too quickly. The gap comes from
     * a SingleClick annotation on onClick or defaults to 1000 ms, and an IgnoreClick annotation
     * turns the check off. If no argument is a View, the body is not run at all.
     */
    private static final void onClickSingleClickAdvice(LineStatisticsConfigActivity lineStatisticsConfigActivity,
            View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object obj;
        boolean isAnnotationPresent;
        long value;
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                obj = null;
                break;
            }
            obj = args[i];
            if (obj instanceof View) {
                break;
            }
            i++;
        }
        if (obj != null) {
            Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
            if (method.isAnnotationPresent(SingleClick.class)) {
                value = method.getAnnotation(SingleClick.class).value();
            } else {
                value = 1000;
            }
            boolean isFastDoubleClick = XClickUtil.isFastDoubleClick((View) obj, value);
            if (method.isAnnotationPresent(IgnoreClick.class)) {
                isAnnotationPresent = true;
            } else {
                isAnnotationPresent = false;
            }
            if (isFastDoubleClick && !isAnnotationPresent) {
                Timber.d("isFastDoubleClick");
                return;
            }
            try {
                LineStatisticsConfigActivity.onClickBody(lineStatisticsConfigActivity, v, proceedingJoinPoint);
            } catch (Throwable th) {
                throw new IllegalStateException(Log.getStackTraceString(th));
            }
        }
    }

    /**
     * The body runs before tracking, so a failure in onCreateBody stops page tracking as well.
     * Tracking happens only for a method marked PageTrackPoint on a class in AspectUtils.trackSet.
     * It pushes a start time onto the activity or fragment stack, chosen by whether the class name
     * contains "Activity" or "Fragment".
     */
    private static final void onCreateTrackAdvice(LineStatisticsConfigActivity lineStatisticsConfigActivity,
            Bundle bundle, JoinPoint joinPoint, TrackPageAspect trackPageAspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        try {
            LineStatisticsConfigActivity.onCreateBody(lineStatisticsConfigActivity, bundle, proceedingJoinPoint);
        } catch (Throwable th) {
            throw new IllegalStateException(Log.getStackTraceString(th));
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo trackTimeInfo = new TrackTimeInfo();
            trackTimeInfo.setClassName(className);
            trackTimeInfo.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            if (className.contains("Activity")) {
                AspectUtils.pageTrackStack.push(trackTimeInfo);
            } else if (className.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(trackTimeInfo);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
            AspectUtils.collectTrackData(className, "None", method.getName(), "Entry",
                    "Entry", DateUtil.getCurrentDateAndTimeInDateTime());
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(
                    trackPageAspect, className);
        }
    }

    /**
     * Static because the advice chain calls it with the instance as an argument; it reaches
     * super.onCreate through superOnCreate. The layout must be set before any findViewById, and
     * the scales must be set before getSnapPic starts the load that uses them.
     */
    private static final void onCreateBody(LineStatisticsConfigActivity activity, Bundle savedInstanceState,
            JoinPoint proceedingJoinPoint) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_line_statistics_config);
        activity.getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.line_statistics, activity);
        activity.getTopBarView().setRightTextRes(R.string.next_step);
        activity.mDeviceId = activity.getIntent().getStringExtra("device_id");
        activity.mChannelId = activity.getIntent().getIntExtra("channel_id", 0);
        activity.mUserType = LocalStore.INSTANCE.getInt("user_type", 0);
        activity.mEnterPriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        int screenWidth = ScreenUtils.getScreenWidth();
        activity.mViewHeight = (screenWidth * 9) / 16;
        // device coordinates span 0..65535 on both axes
        activity.mScaleW = ((float) activity.mScreenWidth) / 65535.0f;
        activity.mScaleH = ((float) activity.mViewHeight) / 65535.0f;
        activity.mLineView = (InvadeLineView) activity.findViewById(R.id.invade_line_view);
        activity.mLineView.getLayoutParams().height = activity.mViewHeight;
        activity.mLineView.setBackgroundResource(R.mipmap.icon_home_fave_bg_default);
        activity.mRecyclerView = (RecyclerView) activity.findViewById(R.id.rv_region_list);
        activity.mRecyclerView.setHasFixedSize(true);
        activity.mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        activity.mAdapter = new RegionTabAdapter();
        activity.mRecyclerView.setAdapter(activity.mAdapter);
        // Choosing a tab selects the line at the same position and shows its direction. Tapping
        // the tab already selected does nothing.
        activity.mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (activity.mAdapter.getSelectedPosition() == position) {
                    return;
                }
                activity.mAdapter.setSelectedPosition(position);
                activity.mLineView.checkedLine(position);
                activity.setDirectionView(activity.mLineView.getLines().get(activity.mLineView.getCheckedIndex()).getCheckMode());
            }
        });
        activity.mTvA2B = (TextView) activity.findViewById(R.id.tv_direction_1);
        activity.mTvB2A = (TextView) activity.findViewById(R.id.tv_direction_2);
        activity.mTvAB = (TextView) activity.findViewById(R.id.tv_direction_3);
        activity.mTvHide = (TextView) activity.findViewById(R.id.tv_hide);
        activity.mVDivider = activity.findViewById(R.id.v_divider);

        activity.findViewById(R.id.btn_add).setOnClickListener(activity);
        activity.mTvA2B.setOnClickListener(activity);
        activity.mTvB2A.setOnClickListener(activity);
        activity.mTvAB.setOnClickListener(activity);
        activity.mTvHide.setOnClickListener(activity);
        activity.findViewById(R.id.btn_delete).setOnClickListener(activity);
        // The region controls stay hidden until setView loads a line or btn_add creates one.
        activity.findViewById(R.id.layout_region).setVisibility(View.GONE);
        // Starts the load chain: snapshot first, then the saved configuration.
        activity.getSnapPic();
    }

    /**
     * Button点击事件
     */
    private static final void onClickBody(LineStatisticsConfigActivity activity, View view,
            JoinPoint proceedingJoinPoint) {
        int id = view.getId();
        if (id == R.id.event_track_fl_left) {
            activity.onBackPressed();
        } else if (id == R.id.event_track_fl_right) {
            // "Next" is refused while any line still has no direction, which shows as checkMode
            // below 0.
            boolean hasLineWithoutDirection = false;
            for (InvadeLine line : activity.mLineView.getLines()) {
                if (line.getCheckMode() < 0) {
                    hasLineWithoutDirection = true;
                    break;
                }
            }
            if (hasLineWithoutDirection) {
                ToastUtilsB.show(R.string.line_error);
                return;
            }
            activity.saveData();
        } else if (id == R.id.btn_add) {
            // Adding is ignored once the limit is reached.
            if (activity.mLineView.getLines().size() >= activity.mMaxCount) {
                return;
            }
            activity.findViewById(R.id.layout_region).setVisibility(View.VISIBLE);
            List<InvadeLine> lines = activity.mLineView.getLines();
            int checkIndex = -1;
            for (int i = 0; i < lines.size(); i++) {
                if (lines.get(i).getCheckMode() < 0) {
                    checkIndex = i;
                    break;
                }
            }
            // Only one line without a direction may exist at a time. If one is pending, the user
            // gets an error instead of another new line.
            if (checkIndex == -1) {
                for (InvadeLine regionItem : lines) {
                    regionItem.setCurrent(false);
                }
                // Finds the highest region index among the current lines so the new tab title and
                // index follow it. With lines indexed 1 and 3, the new one gets 4.
                int index = 0;
                for (InvadeLine regionItem : activity.mLineView.getLines()) {
                    AlarmRegion itemRegion = regionItem.getRegion();
                    if (itemRegion != null && index < itemRegion.getIndex()) {
                        index = itemRegion.getIndex();
                    }
                }
                InvadeLine newItem = new InvadeLine();
                newItem.setCurrent(true);
                // checkMode -1 marks the line as having no direction yet, which clears all three
                // direction buttons and blocks "next" until one is chosen.
                newItem.setCheckMode(-1);
                AlarmRegion region = new AlarmRegion();
                region.setIndex(index + 1);
                newItem.setRegion(region);
                lines.add(newItem);
                // The list is set back on the view so it redraws with the new current line.
                activity.mLineView.setLines(lines);
                activity.mAdapter.addData(activity.getString(R.string.area) + (index + 1));
                activity.mAdapter.setSelectedPosition(lines.size() - 1);
                activity.setDirectionView(activity.mLineView.getLines().get(activity.mLineView.getCheckedIndex()).getCheckMode());
                if (activity.mLineView.getLines().size() >= activity.mMaxCount) {
                    activity.findViewById(R.id.btn_add).setVisibility(View.GONE);
                }
                // The hide-others toggle is useful only when there is more than one line, so it
                // and its divider are shown only then.
                if (activity.mLineView.getLines().size() <= 1) {
                    activity.mTvHide.setVisibility(View.GONE);
                    activity.mVDivider.setVisibility(View.GONE);
                } else {
                    activity.mTvHide.setVisibility(View.VISIBLE);
                    activity.mVDivider.setVisibility(View.VISIBLE);
                }
                activity.resetRightColor();
            } else {
                ToastUtilsB.show(R.string.line_error);
            }
        } else if (id == R.id.tv_direction_1) {
            activity.selectDirection(0);
        } else if (id == R.id.tv_direction_2) {
            activity.selectDirection(1);
        } else if (id == R.id.tv_direction_3) {
            activity.selectDirection(2);
        } else if (id == R.id.btn_delete) {
            // Delete needs a selected line; -1 means none.
            if (activity.mLineView.getCheckedIndex() == -1) {
                return;
            }
            // The tab is removed first, while getCheckedIndex still points at the line about to
            // go; removeLine may change that index.
            activity.mAdapter.remove(activity.mLineView.getCheckedIndex());
            activity.mLineView.removeLine();
            if (activity.mLineView.getLines().size() > 0) {
                // The tab selection and direction buttons follow whatever line the view selects
                // after the removal.
                activity.mAdapter.setSelectedPosition(activity.mLineView.getCheckedIndex());
                activity.setDirectionView(activity.mLineView.getLines().get(activity.mLineView.getCheckedIndex()).getCheckMode());
                activity.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
            } else {
                activity.mAdapter.setNewData(new ArrayList<>());
                // After any delete the count is below the limit, so the add button comes back.
                activity.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.layout_region).setVisibility(View.GONE);
            }
            if (activity.mLineView.getLines().size() <= 1) {
                activity.mTvHide.setVisibility(View.GONE);
                activity.mVDivider.setVisibility(View.GONE);
            } else {
                activity.mTvHide.setVisibility(View.VISIBLE);
                activity.mVDivider.setVisibility(View.VISIBLE);
            }
            activity.resetRightColor();
        } else if (id == R.id.tv_hide) {
            // The selected state holds the toggle. When it is set, only the current line is drawn
            // and the label offers to show the others again.
            activity.mTvHide.setSelected(!activity.mTvHide.isSelected());
            if (activity.mTvHide.isSelected()) {
                activity.mTvHide.setText(R.string.show_other_alarm_area);
            } else {
                activity.mTvHide.setText(R.string.hide_other_alarm_area);
            }
            activity.mLineView.setOnlyShowCurrent(activity.mTvHide.isSelected());
        }
    }

    /**
     * Asks the device for a 352×288 snapshot as base64 to use behind the drawing view. The
     * callback calls loadData before looking at the reply, so the configuration loads whether or
     * not the snapshot works. The loading indicator shown here is closed by loadData's callback.
     */
    private void getSnapPic() {
        // Without a device id nothing is requested, the view keeps its default background and no
        // lines are loaded.
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);
        CMDHeatMapBgParam param = new CMDHeatMapBgParam();
        param.setChannel_id(mChannelId);
        param.setWidth(352);
        param.setHeight(288);
        LinkedHashMap<String, Object> methodParams = new LinkedHashMap<>();
        methodParams.put("method", "snapshot_get_base64");
        methodParams.put("param", JSONObject.toJSON(param));
        SendCmdInterfaceUtils.getInstanse()
                .sendCmd(methodParams, mUserType, mEnterPriseId, mDeviceId, String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> responseData) {
                        loadData();
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            if (responseData.getData() == null || responseData.getData().getResult() == null) {
                                return;
                            }
                            Gson gson = new Gson();
                            // The result arrives as a generic object, so it goes through Gson to
                            // JSON and back to get the typed snapshot reply.
                            CMDHeatMapBgRes resultBean = gson.fromJson(gson.toJson(responseData.getData().getResult()),
                                    CMDHeatMapBgRes.class);
                            if (TextUtils.isEmpty(resultBean.getData())) {
                                return;
                            }
                            byte[] bytes = Base64.decode(resultBean.getData(), Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            BitmapDrawable drawable = new BitmapDrawable(bitmap);
                            mLineView.setBackground(drawable);
                        } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                        }
                    }
                });
    }

    /**
     * Fetches the saved counting setup for the channel with people_count_get and builds the view
     * from it. mInitDataEmpty is taken right after parsing, so it reflects the device's state
     * rather than later edits.
     */
    private void loadData() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("channel_id", mChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, Object> methodParams = new LinkedHashMap<>();
        methodParams.put("method", "people_count_get");
        methodParams.put("param", params);
        SendCmdInterfaceUtils.getInstanse()
                .sendCmd(methodParams, mUserType, mEnterPriseId, mDeviceId, String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> responseData) {
                        dismissLoading();
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            if (responseData.getData() == null || responseData.getData().getResult() == null) {
                                return;
                            }
                            Gson gson = new Gson();
                            // The whole CmdResult, not only its result, is serialized, because
                            // LineStatisticsBean is parsed from that outer shape.
                            setView(gson.toJson(responseData.getData()));
                            mInitDataEmpty = isInitDataEmpty();
                            resetRightColor();
                        } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                        }
                    }
                });
    }

    /**
     * True when nothing was loaded or the loaded bean has no regions.
     */
    private boolean isInitDataEmpty() {
        return mData == null || mData.getResult() == null || mData.getResult().getRegion() == null
                || mData.getResult().getRegion().size() == 0;
    }

    private boolean viewEmpty() {
        return mLineView.getLines().size() == 0;
    }

    /**
     * Acts only when the device started with no regions. Then "next" is grayed out with no
     * listener while no lines exist, and enabled as soon as one does. When the device already had
     * regions, the header stays as onCreate set it, so the user can save an empty setup to turn
     * the feature off.
     */
    private void resetRightColor() {
        if (!mInitDataEmpty) {
            return;
        }
        if (viewEmpty()) {
            getTopBarView().setRightTextColor(R.color.text_gray);
            getTopBarView().setRightListener(null);
        } else {
            getTopBarView().setRightTextColor(R.color.main2);
            getTopBarView().setRightListener(this);
        }
    }

    /**
     * Rebuilds the lines, tabs and add/hide controls from the reply JSON. A line entry without
     * exactly two points is skipped. Skipped entries add neither a line nor a tab, so the two
     * lists stay aligned.
     */
    private void setView(String result) {
        Gson gson = new Gson();
        mData = gson.fromJson(result, LineStatisticsBean.class);
        if (mData == null || mData.getResult() == null || mData.getResult().getLine() == null) {
            return;
        }
        List<String> tabList = new ArrayList<>();
        List<InvadeLine> lineList = new ArrayList<>();
        for (int i = 0; i < mData.getResult().getLine().size(); i++) {
            AlarmLine invadeLine = mData.getResult().getLine().get(i);
            if (invadeLine.getPoints() == null || invadeLine.getPoints().size() != 2) {
                continue;
            }
            InvadeLine line = new InvadeLine();
            line.setStartPoint(new Point((int) (invadeLine.getPoints().get(0).x * mScaleW),
                    (int) (invadeLine.getPoints().get(0).y * mScaleH)));
            line.setEndPoint(new Point((int) (invadeLine.getPoints().get(1).x * mScaleW),
                    (int) (invadeLine.getPoints().get(1).y * mScaleH)));
            // The center is the midpoint of the two ends. A line from (100,50) to (300,150) gets
            // center (200,100).
            line.setCenterPoint(new Point((line.getStartPoint().x + line.getEndPoint().x) / 2,
                    (line.getStartPoint().y + line.getEndPoint().y) / 2));
            line.setCheckMode(invadeLine.getDir_mode());
            // The first line accepted becomes current, and its direction sets the state of the
            // direction buttons.
            line.setCurrent(lineList.size() == 0);
            if (line.isCurrent()) {
                setDirectionView(line.getCheckMode());
            }
            // Regions are paired with lines by their position in the device's list. A missing
            // region gives a tab titled "area" plus position+1 and a line with no region.
            if (mData.getResult().getRegion() != null && i < mData.getResult().getRegion().size()
                    && mData.getResult().getRegion().get(i) != null) {
                AlarmRegion region = mData.getResult().getRegion().get(i);
                // Points are scaled in place on the loaded objects, so mData's regions now hold
                // view pixels. saveData divides them back.
                for (Point p : region.getPoints()) {
                    p.x = (int) (p.x * mScaleW);
                    p.y = (int) (p.y * mScaleH);
                }
                line.setRegion(region);
                tabList.add(region.getName());
            } else {
                tabList.add(getString(R.string.area) + (i + 1));
            }

            lineList.add(line);
        }
        mAdapter.setNewData(tabList);
        mMaxCount = mData.getResult().getMax_line_cnt();
        // A negative limit is treated as 0, which hides the add button.
        if (mMaxCount < 0) {
            mMaxCount = 0;
        }
        if (mMaxCount == 0 || lineList.size() >= mMaxCount) {
            findViewById(R.id.btn_add).setVisibility(View.GONE);
        }
        if (lineList.size() <= 1) {
            mTvHide.setVisibility(View.GONE);
            mVDivider.setVisibility(View.GONE);
        } else {
            mTvHide.setVisibility(View.VISIBLE);
            mVDivider.setVisibility(View.VISIBLE);
        }
        mLineView.setLines(lineList);
        if (lineList.size() > 0) {
            findViewById(R.id.layout_region).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mode 0, 1 and 2 select the first, second or third direction button, in white text; the
     * others use the keyword color. Any other mode, such as -1 on a new line, leaves all three
     * unselected.
     */
    final void setDirectionView(int mode) {
        switch (mode) {
            case 0:
                mTvA2B.setSelected(true);
                mTvA2B.setTextColor(getResources().getColor(R.color.white));
                mTvB2A.setSelected(false);
                mTvB2A.setTextColor(getResources().getColor(R.color.scene_keywords));
                mTvAB.setSelected(false);
                mTvAB.setTextColor(getResources().getColor(R.color.scene_keywords));
                break;
            case 1:
                mTvA2B.setSelected(false);
                mTvA2B.setTextColor(getResources().getColor(R.color.scene_keywords));
                mTvB2A.setSelected(true);
                mTvB2A.setTextColor(getResources().getColor(R.color.white));
                mTvAB.setSelected(false);
                mTvAB.setTextColor(getResources().getColor(R.color.scene_keywords));
                break;
            case 2:
                mTvA2B.setSelected(false);
                mTvA2B.setTextColor(getResources().getColor(R.color.scene_keywords));
                mTvB2A.setSelected(false);
                mTvB2A.setTextColor(getResources().getColor(R.color.scene_keywords));
                mTvAB.setSelected(true);
                mTvAB.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                mTvA2B.setSelected(false);
                mTvA2B.setTextColor(getResources().getColor(R.color.scene_keywords));
                mTvB2A.setSelected(false);
                mTvB2A.setTextColor(getResources().getColor(R.color.scene_keywords));
                mTvAB.setSelected(false);
                mTvAB.setTextColor(getResources().getColor(R.color.scene_keywords));
                break;
        }
    }

    /**
     * Sets the direction on the selected line and re-sets the list so the view redraws. Without a
     * selected line it does nothing.
     */
    private void selectDirection(int mode) {
        if (mLineView.getCheckedIndex() == -1) {
            return;
        }
        List<InvadeLine> lineList = mLineView.getLines();
        lineList.get(mLineView.getCheckedIndex()).setCheckMode(mode);
        mLineView.setLines(lineList);
        setDirectionView(mode);
    }

    /**
     * Lets the static onCreateBody reach BaseActivity.onCreate, which a static method cannot call
     * through super.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
