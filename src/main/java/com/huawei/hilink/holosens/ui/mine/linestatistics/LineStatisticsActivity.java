/*
 * Shows queue-line statistics charts for one selected device channel, by date tab and by
 * cumulative or instantaneous mode, and remembers the selection between visits. onCreate builds
 * the views, then initDeviceInfo restores the channel, heat type and date tab from a JSON cache in
 * LocalStore, which onDestroy_aroundBody6 writes back on exit. The chosen channel, the switch mode
 * and the tab position all feed initChart, which hands them to DateFragmentAdapter. getSwitch asks
 * the device for its intelligent-feature status on resume and after a new channel is picked, and
 * parseData uses the answer to show or hide the prompt for enabling the line feature. onCreate,
 * onClick and onDestroy are routed through AspectJ advice for page tracking, click tracking and
 * double-click filtering before their bodies run.
 */
package com.huawei.hilink.holosens.ui.mine.linestatistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.IPCProductPictureMap;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.heatmap.SelectDeviceChannelActivity;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.SmartTaskActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.ChannelIntelligent;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.SmartStatusResult;
import com.huawei.hilink.holosens.ui.mine.linestatistics.adapter.DateFragmentAdapter;
import com.huawei.hilink.holosens.ui.mine.linestatistics.data.LineStatisticsCacheBean;
import com.huawei.hilink.holosens.ui.widget.SwitchView;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import rx.functions.Action1;

import timber.log.Timber;

public class LineStatisticsActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    /**
     * Static join-point descriptions for onCreate, onClick and onDestroy; ajc$preClinit fills them
     * in the static initializer, before any instance can build a join point from them.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    /**
     * Request code passed to SelectDeviceChannelActivity; onActivityResult accepts a channel only
     * when the returned request code equals this value.
     */
    private final int SELECT_DEVICE = 100;
    private ViewPager2 mViewPager;
    private TabLayout mTabLayout;
    private DateFragmentAdapter mAdapter;
    private RelativeLayout mOpenLineStatistics;//打开排队功能
    private RelativeLayout mRlSelectedDevice;//已选设备的layout
    private RelativeLayout mRlUnSelectedDevice;//未选择设备的layout
    private Button mBtnSelectDevice;//选择关联设备
    private SwitchView mSvIoNum;//切换数据，累积/瞬时
    private TextView mTvDeviceName;//设备名称
    private TextView mTvSnNum;//设备SN号
    private TextView mTvModel;//设备型号
    private ImageView mIvDeviceIcon;//设备图标
    /**
     * User type and enterprise id are read from LocalStore once in initView and sent with every
     * intelligent_status_get command in getSwitch.
     */
    private int mUserType;
    private String mEnterPriseId;//企业id
    /**
     * Null until a channel is restored from the cache or returned by the device picker; initChart,
     * getSwitch and the open_line_statistics click all read it.
     */
    private Channel mSearchBean;//已选择的设备
    /**
     * Status result that getSwitch re-serializes to JSON and parseData parses again; stays null
     * until the first successful reply.
     */
    private String mChannelIntelligent;//通道智能状态

    static {
        // Must run before any instance exists, since onCreate, onClick and onDestroy pass these
        // static parts to Factory.makeJP.
        ajc$preClinit();
    }

    /**
     * 初始化埋点切面的连接点信息
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("LineStatisticsActivity.java", LineStatisticsActivity.class);
        // Each static part records the execution kind and the method's name, declaring class,
        // parameter types and names, and return type.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.huawei.hilink.holosens.ui.mine.linestatistics.LineStatisticsActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 67);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.huawei.hilink.holosens.ui.mine.linestatistics.LineStatisticsActivity", "android.view.View",
                        "v", "", "void"), 221);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                        "com.huawei.hilink.holosens.ui.mine.linestatistics.LineStatisticsActivity", "", "", "", "void"),
                271);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The join point carries this activity as both this and target, plus the Bundle argument;
        // the advice reads the target's class name and the method signature from it.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        onCreate_aroundBody1$advice(this, savedInstanceState, joinPoint, TrackPageAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void onCreate_aroundBody0(LineStatisticsActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint) {
        // super.onCreate must finish before initView, because initView sets the content view and
        // looks up views.
        activity.super$onCreate(savedInstanceState);
        activity.initView();
    }

    /**
     * 页面进入埋点
     */
    private static final void onCreate_aroundBody1$advice(LineStatisticsActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint, TrackPageAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The real onCreate body runs first; any Throwable is rethrown as IllegalStateException
        // carrying the stack trace text, so the tracking below only happens after a normal return.
        try {
            onCreate_aroundBody0(activity, savedInstanceState, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        // Entry tracking runs only when the intercepted method carries PageTrackPoint and its
        // class name is listed in AspectUtils.trackSet.
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo info = new TrackTimeInfo();
            info.setClassName(className);
            info.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // Class names containing Activity go on the page stack and those containing Fragment
            // on the fragment stack; a name with neither is still logged and collected but pushed
            // nowhere.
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
    protected void onResume() {
        super.onResume();
        // Re-reads the feature status whenever the activity comes back to the foreground,
        // including after screens launched from onClick return; with no channel chosen there is
        // nothing to ask.
        if (mSearchBean != null) {
            getSwitch(mSearchBean);
        }
    }

    /**
     * 初始化页面
     */
    private void initView() {
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.line_statistics, this);
        setContentView(R.layout.activity_line_statistics);
        mAdapter = new DateFragmentAdapter(this);
        mViewPager = $(R.id.vp_time);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setUserInputEnabled(true); // true表示可以滑动
        mTabLayout = $(R.id.tb_ll_time);
        mOpenLineStatistics = $(R.id.open_line_statistics);
        // Attaching the mediator creates one tab per adapter page, so the tabs exist before
        // initDeviceInfo selects one by index.
        new TabLayoutMediator(mTabLayout, mViewPager, new DateTabConfigStrategy(this)).attach();
        // Clearing removes every listener added so far, including the one the mediator installs to
        // move the pager, so onTabSelected here does both the paging and the chart refresh.
        mTabLayout.clearOnTabSelectedListeners();
        mTabLayout.addOnTabSelectedListener(this);
        mOpenLineStatistics.setOnClickListener(this);
        mUserType = LocalStore.INSTANCE.getInt("user_type", 0);
        mEnterPriseId = LocalStore.INSTANCE.getString("current_enterprirse");

        mTvDeviceName = $(R.id.tv_device_name);
        mSvIoNum = $(R.id.sv_io_num);
        mRlSelectedDevice = $(R.id.rl_selected_device);
        mRlUnSelectedDevice = $(R.id.rl_unselected_device);
        mBtnSelectDevice = $(R.id.btn_select_device);
        mTvSnNum = $(R.id.tv_sn_num);
        mTvModel = $(R.id.tv_model);
        mIvDeviceIcon = $(R.id.iv_device_icon);
        mBtnSelectDevice.setOnClickListener(this);
        mRlSelectedDevice.setOnClickListener(this);
        // Toggling between cumulative and instantaneous flow reloads the chart with the new switch
        // type; initChart returns early while no channel is chosen.
        mSvIoNum.setOnChangedListener(new SwitchView.OnChangedListener() {
            @Override
            public void onChange(int type) {
                //累积人流/瞬时流量
                initChart();
            }
        });
        // Runs last so that views, listeners and tabs are ready when the cached state is applied.
        initDeviceInfo();
    }

    /**
     * 初始化设备信息
     */
    private void initDeviceInfo() {
        // The cache is the JSON that onDestroy_aroundBody6 stored on the previous exit; empty
        // means no earlier visit, so the no-device layout and an empty chart are shown.
        String cacheStr = LocalStore.INSTANCE.getString("smart_cache_line_statistics");
        if (TextUtils.isEmpty(cacheStr)) {
            //不存在历史数据，第一次进，显示空view
            showUnSelectedView(true);
            mAdapter.showEmptyView();
        } else {
            showUnSelectedView(false);
            Gson gson = new Gson();
            // A cached bean whose channel is null still reaches the tab selection below, so the
            // date tab is restored even without a device.
            LineStatisticsCacheBean cacheBean = gson.fromJson(cacheStr, LineStatisticsCacheBean.class);
            if (cacheBean == null) {
                mAdapter.showEmptyView();
            } else {
                mSearchBean = cacheBean.getChannel();
                if (mSearchBean == null) {
                    //缓存中没有设备，显示空view
                    showUnSelectedView(true);
                    mAdapter.showEmptyView();
                } else {
                    mTvDeviceName.setText(mSearchBean.getChannelName());
                    mTvSnNum.setText(getString(R.string.device_sn_number, mSearchBean.getParentDeviceId()));
                    mTvModel.setText(getString(R.string.device_model_format, mSearchBean.getParentDeviceType()));
                    mIvDeviceIcon.setImageResource(IPCProductPictureMap.INSTANCE.getProductPicResId(mSearchBean.getChannelModel()));
                    //设置搜索条件给搜索栏
                    LiveEventBus.get("device_channel_id", String.class).post(mSearchBean.getDeviceChannelId() + "/" + cacheBean.getHeatType());
                }
                //设置默认的标签
                TabLayout.Tab currentTab;
                // Date types 0 to 3 select the tab with the same index and any other value falls
                // back to the first tab, e.g. 2 selects the third tab and 7 the first. Selecting a
                // tab other than the current one fires onTabSelected, which moves the pager and
                // calls initChart with the restored channel.
                final int dateType = cacheBean.getDateType();
                switch (dateType) {
                    case 0:
                        currentTab = mTabLayout.getTabAt(0);
                        break;
                    case 1:
                        currentTab = mTabLayout.getTabAt(1);
                        break;
                    case 2:
                        currentTab = mTabLayout.getTabAt(2);
                        break;
                    case 3:
                        currentTab = mTabLayout.getTabAt(3);
                        break;
                    default:
                        currentTab = mTabLayout.getTabAt(0);
                        break;
                }
                currentTab.select();
            }
        }
    }

    /**
     * 获取开关状态
     */
    private void getSwitch(Channel mSearchBean) {
        // The request body is {"channel_id": n} with the channel id parsed to an int, e.g. "5"
        // becomes 5.
        JSONObject object = new JSONObject();
        try {
            object.put("channel_id", Integer.parseInt(mSearchBean.getChannelId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loading(false);
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("method", "intelligent_status_get");
        param.put("param", object);
        String deviceId = mSearchBean.getParentDeviceId();
        String channelId = mSearchBean.getChannelId();
        // The parent device id and channel id address the command to the selected channel; the
        // reply arrives in the Action1 below.
        SendCmdInterfaceUtils.getInstanse().sendCmd(param, mUserType, mEnterPriseId, deviceId, channelId).subscribe(
                new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> result) {
                        // Loading is dismissed for every reply first; on a failure code
                        // ErrorUtil.checkError decides whether a second dismiss is made.
                        dismissLoading();
                        if (result.getCode() == ResponseCode.SUCCESS) {
                            if ((result.getData() != null) && (result.getData().getResult() != null)) {
                                // The generic result is turned back into JSON so parseData can
                                // read it as a SmartStatusResult; a success with no data or no
                                // result leaves the previous status and the prompt unchanged.
                                mChannelIntelligent = new Gson().toJson(result.getData().getResult());
                                parseData();
                            }
                        } else {
                            if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                                dismissLoading();
                            }
                        }
                    }
                });
    }

    /**
     * 展示排队智能的界面是否需要显示
     */
    private void parseData() {
        if (!TextUtils.isEmpty(mChannelIntelligent)) {
            Gson gson = new Gson();
            SmartStatusResult result = gson.fromJson(mChannelIntelligent, SmartStatusResult.class);
            if (result != null && result.getStatus() != null) {
                // Every status entry whose name contains crowd_line sets the prompt: enabled hides
                // it, disabled shows it. With several matches the last one wins, and with none the
                // prompt keeps its current visibility.
                for (ChannelIntelligent item : result.getStatus()) {
                    if (item.getName().contains("crowd_line")) {
                        if (item.isEnable()) {
                            // 有排队流量打开,展示数据view
                            mOpenLineStatistics.setVisibility(View.GONE);
                        } else {
                            // 没有排队流量需要先打开，展示打开的界面
                            mOpenLineStatistics.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Toggles the selected-device and no-device layouts so that exactly one of them is visible.
     */
    private void showUnSelectedView(boolean show) {
        if (show) {
            mRlSelectedDevice.setVisibility(View.GONE);
            mRlUnSelectedDevice.setVisibility(View.VISIBLE);
        } else {
            mRlSelectedDevice.setVisibility(View.VISIBLE);
            mRlUnSelectedDevice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Builds the join point for this click and passes it through click tracking, then
        // double-click filtering, before onClick_aroundBody2 does the real handling.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
        onClick_aroundBody5$advice(this, v, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Both the select button and the selected-device header open the picker with SELECT_DEVICE, so
     * the result returns to onActivityResult. The open_line_statistics entry passes the selected
     * channel's parent device id and channel id to SmartTaskActivity.
     */
    private static final void onClick_aroundBody2(LineStatisticsActivity activity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.btn_select_device:
            case R.id.rl_selected_device:
                // 拉起选择设备
                SelectDeviceChannelActivity.startActionForResult(activity, activity.SELECT_DEVICE);
                break;
            case R.id.open_line_statistics:
                SmartTaskActivity.startAction(activity, activity.mSearchBean.getParentDeviceId(),
                        activity.mSearchBean.getChannelId());
                break;
            default:
                break;
        }
        // The superclass onClick runs after the id switch for every click, matched or not.
        activity.super$onClick(v);
    }

    /**
     * 防重复点击
     */
    private static final void onClick_aroundBody3$advice(LineStatisticsActivity activity, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        View target = null;
        // The first View among the join point arguments is the debounce key; without one the click
        // is dropped silently.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                target = (View) arg;
                break;
            }
        }
        if (target == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // The interval is the SingleClick value when onClick carries that annotation, else 1000
        // ms; a second click on the same view within it is only logged, unless IgnoreClick is
        // present.
        long interval = method.isAnnotationPresent(SingleClick.class)
                ? method.getAnnotation(SingleClick.class).value() : 1000L;
        if (XClickUtil.isFastDoubleClick(target, interval) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                onClick_aroundBody2(activity, v, proceedingJoinPoint);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Links the tracking advice to the debounce advice, so tracking is recorded even for clicks
     * that the debounce step then drops.
     */
    private static final void onClick_aroundBody4(LineStatisticsActivity activity, View v, JoinPoint joinPoint) {
        onClick_aroundBody3$advice(activity, v, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 点击埋点
     */
    private static final void onClick_aroundBody5$advice(LineStatisticsActivity activity, View v, JoinPoint joinPoint,
            TrackClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View clickView = (View) args[0];
            int id = clickView.getId();
            String resourceEntryName;
            // Views without an id are tracked under "-1"; only views whose resource entry name
            // contains event_track go on to aspectFilter.
            if (id != View.NO_ID) {
                resourceEntryName = clickView.getResources().getResourceEntryName(id);
            } else {
                resourceEntryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
                        className, resourceEntryName, clickView, method);
            }
        }
        try {
            onClick_aroundBody4(activity, v, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code changes nothing. The chosen Channel arrives as
        // the Serializable extra SELECTED_CHANNEL and replaces mSearchBean.
        if (requestCode == SELECT_DEVICE && resultCode == RESULT_OK) {
            //接收到设备channel然后去请求统计数据
            Bundle bundle = data.getExtras();
            mSearchBean = (Channel) bundle.getSerializable("SELECTED_CHANNEL");
            mTvDeviceName.setText(mSearchBean.getChannelName());
            mTvSnNum.setText(getString(R.string.device_sn_number, mSearchBean.getParentDeviceId()));
            mTvModel.setText(getString(R.string.device_model_format, mSearchBean.getParentDeviceType()));
            mIvDeviceIcon.setImageResource(IPCProductPictureMap.INSTANCE.getProductPicResId(mSearchBean.getChannelModel()));

            // Once the header is filled, the selected layout is shown, the chart loads for the
            // current tab and switch type, and the feature status is fetched for the new channel.
            showUnSelectedView(false);
            initChart();
            //重新显示智能开关
            getSwitch(mSearchBean);
        }
    }

    /**
     * 设置图表
     */
    private void initChart() {
        if (mSearchBean == null) {
            return;
        }
        // Chart inputs come from live widget state: the switch's current type and the selected tab
        // position, e.g. the second tab gives date type 1.
        int heatMapType = mSvIoNum.getCurrentType();
        int dateType = mTabLayout.getSelectedTabPosition();
        String deviceId = mSearchBean.getParentDeviceId();
        String channelId = mSearchBean.getChannelId();
        mAdapter.updateChartData(heatMapType, dateType, deviceId, channelId);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // When this fires, TabLayout already reports the new position, so initChart sends the new
        // date type; the pager scrolls smoothly to the matching page.
        mViewPager.setCurrentItem(tab.getPosition(), true);
        initChart();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Opens this screen with no extras; all state comes from the LocalStore cache.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, LineStatisticsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The activity and the join point go into the closure's state array. TrackPageAspect
        // receives the linked closure, and super.onDestroy plus the caching happen when that
        // closure is run.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
        TrackPageAspect aspect = TrackPageAspect.aspectOf();
        Object[] state = {this, joinPoint};
        aspect.onDestroyActivityTriggered(new LineStatisticsActivity$AjcClosure7(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * 退出页面时缓存已选设备和标签
     */
    static final void onDestroy_aroundBody6(LineStatisticsActivity activity, JoinPoint joinPoint) {
        // super.onDestroy runs before the state is saved; the view fields are still set, so the
        // switch type and the tab position can be read afterwards.
        activity.super$onDestroy();
        // With no channel selected the bean is saved without one, and initDeviceInfo then shows
        // the no-device layout next time while still restoring the tab.
        LineStatisticsCacheBean bean = new LineStatisticsCacheBean();
        if (activity.mSearchBean != null) {
            bean.setChannel(activity.mSearchBean);
        }
        bean.setHeatType(activity.mSvIoNum.getCurrentType());
        bean.setDateType(activity.mTabLayout.getSelectedTabPosition());
        String localJson = new Gson().toJson(bean);
        LocalStore.INSTANCE.putString("smart_cache_line_statistics", localJson);
        // Replaces the channel/heat string that initDeviceInfo posted with an empty one on the
        // same key.
        LiveEventBus.get("device_channel_id", String.class).post("");
    }

    /**
     * The static body methods cannot use super, so these instance helpers forward to
     * BaseActivity's onCreate, onClick and onDestroy.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onClick(View v) {
        super.onClick(v);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
