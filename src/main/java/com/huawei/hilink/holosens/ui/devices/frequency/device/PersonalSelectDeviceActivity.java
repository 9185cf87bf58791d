/*
 * Shows a searchable list of devices and handles picking one, either for people-group management
 * or to return the chosen device to the caller. onCreate reads the intent flags and sets up the
 * views, view model, item listener, search watcher and result observer, then requests the device
 * list; the observer fills the adapter and switches between the list and the empty views. Tapping
 * a device stores it in mDeviceBean. A device whose ability contains "abilityauth" first has its
 * target-identify protocol state fetched, and agreeing in the dialog sets the protocol to OPENED.
 * agreedAndSelect then checks the online state and either finishes with a result or opens
 * PeopleGroupActivity. onCreate and onClick run through AspectJ advice that adds page tracking,
 * click tracking and double-click suppression.
 */
package com.huawei.hilink.holosens.ui.devices.frequency.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.Url;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.common.WebViewActivity;
import com.huawei.hilink.holosens.ui.devices.BeanTransformUtil;
import com.huawei.hilink.holosens.ui.devices.frequency.FrequencyViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceBean;
import com.huawei.hilink.holosens.ui.mine.peoplemg.group.PeopleGroupActivity;
import com.huawei.hilink.holosens.ui.widget.ClearEditText;
import com.huawei.hilink.holosens.ui.widget.DeviceProtocolDialog;
import com.huawei.hilink.holosens.ui.widget.LoadingDialog;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexBarRecyclerView;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * <p>个人组管理选择设备类</p>
 */
public class PersonalSelectDeviceActivity extends BaseActivity {

    /**
     * Static join-point parts for onCreate and onClick, filled once by ajc$preClinit in the static
     * initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * The index bar is shown only for lists of at least this size: 9 devices hide it, 10 show it.
     */
    private final int THRESHOLD_SHOW_INDEX_BAR = 10;

    /**
     * These package-private fields, together with mSearchKeyWords, are shared with the search
     * watcher class.
     */
    IndexBarRecyclerView mRecyclerView;
    PersonalSelectDeviceAdapter mAdapter;
    SelectDeviceViewModel mViewModel;
    RelativeLayout mRlEmptyView;
    DeviceProtocolDialog mDialog;
    /**
     * Set on each item click; the protocol calls, channel lookup and selection all read it, so
     * they assume a device has been tapped.
     */
    private DeviceBean mDeviceBean;
    /**
     * 人员分组标识位
     */
    private boolean mIsPeopleGroup;
    /**
     * 检索词
     */
    String mSearchKeyWords;
    private LinearLayout mLlEmptyViewPeople;
    private ClearEditText mCetSearch;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PersonalSelectDeviceActivity.java", PersonalSelectDeviceActivity.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("4", "onCreate",
                        "com.huawei.hilink.holosens.ui.devices.frequency.device.PersonalSelectDeviceActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 72);
        ajc$tjp_1 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onClick",
                        "com.huawei.hilink.holosens.ui.devices.frequency.device.PersonalSelectDeviceActivity",
                        "android.view.View", "v", "", "void"), 91);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The join point carries savedInstanceState so the TrackPageAspect advice can run the body
        // and then record the page entry.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        onCreate_aroundBody1$advice(this, savedInstanceState, joinPoint, TrackPageAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void onCreate_aroundBody0(PersonalSelectDeviceActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint) {
        // The static body cannot call super directly, so it uses the private bridge method.
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_frequency_select_device);
        // Must be read before setTopBar, because getTitleResId chooses the title from this flag.
        activity.mIsPeopleGroup = activity.getIntent().getBooleanExtra("is_people_group", false);
        activity.getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, activity.getTitleResId(), activity);
        // The order matters: listener setup needs mAdapter and mCetSearch from initView, and the
        // observer and query need mViewModel from initData; the observer is registered before the
        // list is requested.
        activity.initView();
        activity.initData();
        activity.initListener();
        activity.initSearch();
        activity.initObserver();
        activity.queryDeviceList();
    }

    // Runs onCreate, then records page-entry tracking data when the method carries @PageTrackPoint.
    private static final void onCreate_aroundBody1$advice(PersonalSelectDeviceActivity activity,
            Bundle savedInstanceState, JoinPoint thisJoinPoint, TrackPageAspect aspect,
            ProceedingJoinPoint joinPoint) {
        try {
            onCreate_aroundBody0(activity, savedInstanceState, joinPoint);
        } catch (Throwable e) {
            // Any failure is rethrown as IllegalStateException carrying the stack trace text, so
            // the tracking below runs only after a normal onCreate.
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(joinPoint.getTarget());
        // Tracking needs both the @PageTrackPoint annotation and the class name listed in
        // trackSet.
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo trackTimeInfo = new TrackTimeInfo();
            trackTimeInfo.setClassName(className);
            trackTimeInfo.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // The class name picks the stack: names containing "Activity" go to pageTrackStack and
            // "Fragment" to fragmentTrackStack; any other name goes to neither but is still
            // collected below.
            if (className.contains("Activity")) {
                AspectUtils.pageTrackStack.push(trackTimeInfo);
            } else if (className.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(trackTimeInfo);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
            AspectUtils.collectTrackData(className, "None", method.getName(), "Entry", "Entry",
                    DateUtil.getCurrentDateAndTimeInDateTime());
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(aspect,
                    className);
        }
    }

    private int getTitleResId() {
        return mIsPeopleGroup ? R.string.people_management : R.string.select_device;
    }

    @Override
    public void onClick(View v) {
        // A click passes through three layers in order: TrackClickAspect advice, then
        // SingleClickAspect advice, then the real body in onClick_aroundBody2.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
        onClick_aroundBody5$advice(this, v, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody2(PersonalSelectDeviceActivity activity, View v, JoinPoint joinPoint) {
        // Only the top-bar back button is handled; clicks on any other view do nothing.
        if (v.getId() == R.id.event_track_fl_left) {
            activity.onBackPressed();
        }
    }

    // Suppresses repeated clicks within the @SingleClick interval unless @IgnoreClick is present.
    private static final void onClick_aroundBody3$advice(PersonalSelectDeviceActivity activity, View v,
            JoinPoint thisJoinPoint, SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        View clickedView = null;
        // Uses the first View argument; if there is none, the click is dropped without running the
        // body.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        // Without @SingleClick, a repeat within 1000 ms counts as a fast double click.
        long interval = method.isAnnotationPresent(SingleClick.class)
                ? method.getAnnotation(SingleClick.class).value() : 1000L;
        // A fast double click is only logged and swallowed, unless the method carries
        // @IgnoreClick.
        if (XClickUtil.isFastDoubleClick(clickedView, interval) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                onClick_aroundBody2(activity, v, joinPoint);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }

    private static final void onClick_aroundBody4(PersonalSelectDeviceActivity activity, View v, JoinPoint joinPoint) {
        onClick_aroundBody3$advice(activity, v, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    // Records click tracking for views whose resource name marks them as tracked, then continues the click.
    private static final void onClick_aroundBody5$advice(PersonalSelectDeviceActivity activity, View v,
            JoinPoint thisJoinPoint, TrackClickAspect aspect, ProceedingJoinPoint joinPoint) {
        String className = AspectUtils.getClassName(joinPoint.getTarget());
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        Object[] args = joinPoint.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            String resourceEntryName;
            // A view without an id gets "-1", which never contains "event_track" and so is never
            // tracked; the back button id event_track_fl_left does contain it.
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
        // The click continues whether or not it was tracked.
        try {
            onClick_aroundBody4(activity, v, joinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mCetSearch = findViewById(R.id.et_frequency_select_search_words);
        mRlEmptyView = findViewById(R.id.rl_empty);
        mLlEmptyViewPeople = findViewById(R.id.rl_empty_people);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PersonalSelectDeviceAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        mViewModel = new ViewModelProvider(this, new FrequencyViewModelFactory())
            .get(SelectDeviceViewModel.class);
        // startAction does not set device_id or need_filter, so when launched that way the
        // selected id is null and filtering is off.
        String deviceId = getIntent().getStringExtra("device_id");
        mViewModel.setSelectedDeviceId(deviceId);
        mViewModel.setNeedFilter(getIntent().getBooleanExtra("need_filter", false));
        // The keyword starts empty until the search watcher replaces it.
        mSearchKeyWords = "";
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new PersonalSelectDeviceAdapter.OnItemClickListener<DeviceBean>() {
            @Override
            public void onItemClick(View view, DeviceBean data) {
                mDeviceBean = data;
                // Devices with "abilityauth" need a protocol check behind a loading dialog first;
                // all others go straight to selection.
                if (mDeviceBean.getAbility().contains("abilityauth")) {
                    loading(false);
                    getTargetIdentifyProtocol();
                } else {
                    agreedAndSelect();
                }
            }
        });
    }

    private void getTargetIdentifyProtocol() {
        // "-1" is passed as the channel id, the same value getChannelIds puts first.
        mViewModel.getTargetIdentifyProtocol(mDeviceBean.getDeviceId(), "-1")
                .subscribe(data -> dismissLoading(new LoadingDialog.DialogListener() {
                    @Override
                    public void onDialogDismissed() {
                        if (data.getCode() == ResponseCode.SUCCESS) {
                            // A success with null data does nothing further.
                            if (data.getData() != null) {
                                if ("OPENED".equals(data.getData().getDeviceState())) {
                                    agreedAndSelect();
                                } else {
                                    showAgreeDialog();
                                }
                            }
                        } else {
                            // An IVM error code gets its specific message; otherwise the message
                            // comes from the general response code.
                            if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                                ToastUtils.show(mActivity
                                        , ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
                            } else {
                                ToastUtils.show(mActivity
                                        , ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                            }
                        }
                    }
                }));
    }

    private void initSearch() {
        mCetSearch.addTextChangedListener(new PersonalSelectDeviceActivity$3(this));
    }

    private void initObserver() {
        mViewModel.getDeviceResult().observe(this, new Observer<List<DeviceBean>>() {
            @Override
            public void onChanged(List<DeviceBean> deviceBeans) {
                // A null list is ignored, so the adapter keeps its previous data.
                if (deviceBeans == null) {
                    return;
                }
                mAdapter.setData(deviceBeans);
                mRecyclerView.setIndexBarVisibility(deviceBeans.size() >= THRESHOLD_SHOW_INDEX_BAR);

                // An empty result shows the empty view for the current mode and hides the list.
                if (deviceBeans.isEmpty()) {
                    setEmptyView(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    setEmptyView(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Only the empty view for the current mode is changed; the other keeps its visibility.
     */
    public void setEmptyView(int emptyView) {
        if (mIsPeopleGroup) {
            mLlEmptyViewPeople.setVisibility(emptyView);
        } else {
            mRlEmptyView.setVisibility(emptyView);
        }
    }

    private void queryDeviceList() {
        BaseRequestParam requestParam = new BaseRequestParam();
        // The request carries headers built from the stored "token" value.
        requestParam.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        // The channel_intelligent extra, which startAction fills from its deviceId argument, is
        // passed through to the query.
        mViewModel.queryAllDeviceList(requestParam, getIntent().getStringExtra("channel_intelligent"));
    }

    final void agreedAndSelect() {
        // State 0 shows the offline message and state 2 the unregistered message; only state 1
        // continues, and any other value is just logged.
        if (mDeviceBean.getOnlineState() == 0) {
            ToastUtils.show(mActivity, getString(R.string.device_offline));
            return;
        }

        if (mDeviceBean.getOnlineState() == 2) {
            ToastUtils.show(mActivity, getString(R.string.device_unregister));
            return;
        }

        if (mDeviceBean.getOnlineState() == 1) {
            // With need_result set, the converted bean is returned as "dev_bean" and this screen
            // finishes; otherwise PeopleGroupActivity opens and this screen stays.
            if (getIntent().getBooleanExtra("need_result", false)) {
                Intent intent = new Intent();
                Bundle dataBundle = new Bundle();
                dataBundle.putSerializable("dev_bean", BeanTransformUtil.transformToDevBean(mDeviceBean));
                intent.putExtras(dataBundle);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                PeopleGroupActivity.startAction(this, mDeviceBean.getDeviceName(), mDeviceBean.getDeviceId(),
                        mDeviceBean.getDeviceType());
            }
        } else {
            timber.log.Timber.d("Unexpected device state.");
        }
    }

    final void showAgreeDialog() {
        // A new dialog is created on each call; keeping it in mDialog lets the listener and
        // handleTargetIdentifyProtocol dismiss the same one.
        mDialog = new DeviceProtocolDialog(this, 0);
        mDialog.show();
        mDialog.setOnClickBottomListener(new Action1<String>() {
            @Override
            public void call(String action) {
                // "title" opens the protocol web page and leaves the dialog open, "negative"
                // closes it, and "positive" submits consent; any other action is ignored.
                if (action.equals("title")) {
                    WebViewActivity.startAction(PersonalSelectDeviceActivity.this, Url.DEVICE_PROTOCOL_SH
                            , getString(R.string.target_identify_use_protocol));
                } else if (action.equals("negative")) {
                    mDialog.dismiss();
                } else if (action.equals("positive")) {
                    handleTargetIdentifyProtocol();
                }
            }
        });
    }

    private void handleTargetIdentifyProtocol() {
        loading(false);
        List<String> channelIds = getChannelIds();
        // Sets the protocol to OPENED for the device-level "-1" entry and for each channel with
        // "abilityauth".
        mViewModel.setTargetIdentifyProtocol(mDeviceBean.getDeviceId(), "OPENED"
                , channelIds)
                .subscribe(data -> {
                    if (data.getCode() == ResponseCode.SUCCESS) {
                        // On success the device is selected and the dialog closed; on failure the
                        // dialog stays open so the user can retry. The loading dialog is dismissed
                        // in both cases.
                        agreedAndSelect();
                        mDialog.dismiss();
                    } else {
                        if (ErrorUtil.INSTANCE.checkIVMError(data.getErrorCode())) {
                            ToastUtils.show(mActivity
                                    , ErrorUtil.INSTANCE.getIVMErrorMsg(data.getErrorCode()));
                        } else {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                        }
                    }
                    dismissLoading();
                });
    }

    private List<String> getChannelIds() {
        List<String> channelIds = new ArrayList<>();
        List<Channel> channels = AppDatabase.getInstance().getChannelDao()
                .loadByDeviceId(mDeviceBean.getDeviceId());
        // "-1" always comes first; for example, channels A with "abilityauth" and B without it
        // give ["-1", A's id].
        channelIds.add("-1");
        for (Channel channel : channels) {
            // Channels with a null ability are skipped.
            if (channel.getChannelAbility() != null && channel.getChannelAbility().contains("abilityauth")) {
                channelIds.add(channel.getChannelId());
            }
        }
        return channelIds;
    }

    /**
     * 跳转
     *
     * @param activity 上下文
     */
    public static void startAction(Context activity, String deviceId, boolean isPeopleGroup) {
        // deviceId is stored under channel_intelligent, not device_id, and need_result is not set,
        // so selecting a device from this launch opens PeopleGroupActivity.
        Intent intent = new Intent(activity, PersonalSelectDeviceActivity.class);
        intent.putExtra("channel_intelligent", deviceId);
        intent.putExtra("is_people_group", isPeopleGroup);
        activity.startActivity(intent);
    }

    /**
     * Lets the static onCreate body run the superclass onCreate.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
