/*
 * Shows a firmware update screen for one device and its channels, listing the device itself first
 * and then each online or offline channel. On each resume it fetches device info, the channel list
 * and one update check per row, then sets the shared button's label and enabled state from each
 * row's needUpdate flag and status. Starting an update, from one row or from the shared button,
 * launches a three-second polling loop held in subscribe that refreshes progress until no row
 * counts as updating. Create, click and destroy entry points first pass through page-tracking,
 * click-tracking and double-click guard helpers before the real bodies run.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloDeviceInfoNew;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.UpdateCheckBean;
import com.huawei.hilink.holosens.ui.devices.list.adapter.DeviceUpdateListAdapter;
import com.huawei.hilink.holosens.ui.devices.list.data.DeviceUpdateItemBean;
import com.huawei.hilink.holosens.ui.widget.HilinkDialog;
import com.huawei.hilink.holosens.ui.widget.NewTipDialog;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

/**
 *
 * 固件更新界面
 *
 */
public class DeviceFirmwareUpdateActivity extends BaseActivity {

    // 切面连接点静态信息
    private static final JoinPoint.StaticPart ON_CREATE_PART;

    private static final JoinPoint.StaticPart ON_CLICK_PART;

    private static final JoinPoint.StaticPart ON_DESTROY_PART;

    static {
        // Join point descriptions are built once per class and passed with each call to the
        // tracking helpers, which read the method signature and its annotations from them.
        Factory factory = new Factory("DeviceFirmwareUpdateActivity.java", DeviceFirmwareUpdateActivity.class);
        ON_CREATE_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.huawei.hilink.holosens.ui.devices.list.DeviceFirmwareUpdateActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 66);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.huawei.hilink.holosens.ui.devices.list.DeviceFirmwareUpdateActivity", "android.view.View",
                        "v", "", "void"), 272);
        ON_DESTROY_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                        "com.huawei.hilink.holosens.ui.devices.list.DeviceFirmwareUpdateActivity", "", "", "",
                        "void"), 508);
    }

    /**
     * Shared button whose text doubles as state: onClickBody compares it with the check-update
     * string to choose between rechecking and updating all rows.
     */
    private TextView tvStartUpdate;

    private RecyclerView rvList;

    /**
     * Read from the intent extra device_id; when it is null or empty the update check never runs,
     * so the list stays empty.
     */
    private String mDeviceId;

    private DeviceUpdateListAdapter mAdapter;

    /**
     * Set by the first step of the check chain and read later for the device row's name, firmware
     * and online state.
     */
    private HoloDeviceInfoNew mDevice;

    private HilinkDialog mCheckDialog;

    /**
     * At most one tip dialog is kept; both dialog builders dismiss a showing one before replacing
     * it.
     */
    private NewTipDialog mTipDialog;

    // 记录每隔3秒获取升级进度的 RxJava
    private Subscription subscribe;

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wraps the real onCreate body so the page-tracking helper can run it and then record the
        // page entry.
        JoinPoint joinPoint = Factory.makeJP(ON_CREATE_PART, this, this, savedInstanceState);
        trackPageAroundCreate(this, savedInstanceState, TrackPageAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private void onCreateBody(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_firmware_update);
        // The extra may be absent; getChannelsAndCheck treats a null or empty id as nothing to
        // load.
        mDeviceId = getIntent().getStringExtra("device_id");
        initView();
    }

    /**
     * 页面埋点切面：执行 onCreate 后记录页面进入信息
     */
    private static void trackPageAroundCreate(DeviceFirmwareUpdateActivity activity, Bundle savedInstanceState,
            TrackPageAspect aspect, ProceedingJoinPoint joinPoint) {
        try {
            activity.onCreateBody(savedInstanceState);
        } catch (Throwable e) {
            // Any failure in the body, checked or not, is rethrown as an IllegalStateException
            // carrying the full stack trace text, so the original exception type is lost to
            // callers.
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        // Tracking runs only after the body succeeds, and only when onCreate carries
        // PageTrackPoint and the class name is registered in trackSet.
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(joinPoint.getTarget());
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo info = new TrackTimeInfo();
            info.setClassName(className);
            info.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // The class name picks the stack: names containing Activity go to the page stack,
            // names containing Fragment to the fragment stack, and any other name to neither,
            // though the entry event is still collected.
            if (className.contains("Activity")) {
                AspectUtils.pageTrackStack.push(info);
            } else if (className.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(info);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
            AspectUtils.collectTrackData(className, "None", method.getName(), "Entry", "Entry",
                    DateUtil.getCurrentDateAndTimeInDateTime());
            // Finally hands the class name to the aspect's create-time tracking.
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(aspect,
                    className);
        }
    }

    private void initView() {
        // The title bar and the shared button both route to onClick, so both pass through click
        // tracking and the double-click guard.
        findViewById(R.id.iv_title_bar).setOnClickListener(this);
        rvList = findViewById(R.id.rv_list);
        tvStartUpdate = findViewById(R.id.tv_start_update_all);

        tvStartUpdate.setOnClickListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DeviceUpdateListAdapter();
        rvList.setAdapter(mAdapter);
        // Only the per-row start view raises child clicks; it starts that single row's update and,
        // on a SUCCESS code, begins polling.
        mAdapter.addChildClickViewIds(R.id.tv_start_update_only);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current list, which each check replaces.
                DeviceUpdateItemBean deviceUpdateItemBean = mAdapter.getData().get(position);
                Api.Imp.startUpdate(deviceUpdateItemBean.getDeviceId(), deviceUpdateItemBean.getChannelId())
                        .subscribe(new Action1<ResponseData<Object>>() {
                            @Override
                            public void call(ResponseData<Object> responseData) {
                                // A null response or any other code does nothing, so no polling
                                // starts and the row keeps its last state.
                                if (responseData != null && responseData.getCode() == ResponseCode.SUCCESS) {
                                    startUpdateTask();
                                }
                            }
                        });

            }
        });
        initCheckDialog();
    }

    private void initCheckDialog() {
        View constructView = View.inflate(this, R.layout.layout_update_check_nvr_loading, null);
        AnimationDrawable d = (AnimationDrawable) constructView.findViewById(R.id.iv_harmony_loading).getBackground();
        // Starts the loading animation on the dialog's view before the dialog is built, guarded so
        // a running animation is not restarted.
        if (!d.isRunning()) {
            d.start();
        }

        mCheckDialog = new HilinkDialog.Builder(mActivity).setContentView(constructView)
                .hideBottom(true)
                .create();
        // Cancelling only hides the dialog; the check request keeps running and its completion
        // still updates the list.
        mCheckDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks on every resume, so returning from another screen refreshes versions and may
        // resume polling.
        getChannelsAndCheck();
    }

    /**
     * 进入页面后获取最新版本信息
     */
    private void getChannelsAndCheck() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        mCheckDialog.show();
        // Chain: device info, then channel list, then one update check per row; flatMap merges the
        // checks, so replies may arrive in any order, which is why onNext matches rows by id.
        Api.Imp.getDeviceInfoNew(mDeviceId)
                .flatMap(new Func1<ResponseData<HoloDeviceInfoNew>, Observable<ResponseData<ChannelListResult>>>()
                {
                    @Override
                    public Observable<ResponseData<ChannelListResult>> call(
                            ResponseData<HoloDeviceInfoNew> holoDeviceInfoNewResponseData)
                    {
                        // Stored for later steps; the next request uses only mDeviceId, not this
                        // response.
                        mDevice = holoDeviceInfoNewResponseData.getData();
                        return Api.Imp.getSHNvrChannel(mDeviceId);
                    }
                })
                .flatMap(new Func1<ResponseData<ChannelListResult>, Observable<DeviceUpdateItemBean>>() {
                    @Override
                    public Observable<DeviceUpdateItemBean> call(
                            ResponseData<ChannelListResult> channelListResultResponseData) {
                        List<Channel> channels = channelListResultResponseData.getData().getChannels();
                        // NVR站 或门铃
                        ArrayList<DeviceUpdateItemBean> deviceUpdateItemBeans = new ArrayList<>();
                        // Row 0 is always the device itself with an empty channel id, and
                        // startUpdateAll relies on this order; missing device data yields empty
                        // strings.
                        DeviceUpdateItemBean bean = new DeviceUpdateItemBean();
                        bean.setDeviceId(mDevice != null ? mDevice.getDeviceId() : "");
                        bean.setChannelId("");
                        bean.setDeviceName(mDevice != null ? mDevice.getDeviceName() : "");
                        bean.setOldVersion(mDevice != null ? mDevice.getFirmware() : "");
                        // -1 is the initial status; neither hasUpdating nor the progress filter
                        // counts it, since both look only for 0 or 1.
                        bean.setUpdateStatus(-1);
                        deviceUpdateItemBeans.add(bean);

                        for (Channel channel : channels) {
                            // Channels in any other state are left out of the list and never
                            // checked.
                            if (channel.getChannelState().equalsIgnoreCase("ONLINE")
                                    || channel.getChannelState().equalsIgnoreCase("OFFLINE")) {
                                DeviceUpdateItemBean bean1 = new DeviceUpdateItemBean();
                                bean1.setDeviceName(channel.getChannelName());
                                bean1.setDeviceId(channel.getParentDeviceId());
                                bean1.setChannelId(channel.getChannelId());
                                bean1.setOldVersion(channel.getFirmware());
                                bean1.setUpdateStatus(-1);
                                deviceUpdateItemBeans.add(bean1);
                            }
                        }
                        // The list is shown before any check, so rows appear with their old
                        // version even when no check follows.
                        mAdapter.setList(deviceUpdateItemBeans);
                        // When the device is not ONLINE no checks are emitted, and the chain
                        // completes at once with every row keeping its initial values.
                        if (!"ONLINE".equalsIgnoreCase(mDevice.getDeviceState())) {
                            return Observable.empty();
                        }
                        return Observable.from(deviceUpdateItemBeans);
                    }
                })
                .flatMap(new Func1<DeviceUpdateItemBean, Observable<ResponseData<UpdateCheckBean>>>() {
                    @Override
                    public Observable<ResponseData<UpdateCheckBean>> call(DeviceUpdateItemBean updateItemBean) {
                        // Each row, the device row included, gets its own check keyed by device id
                        // and channel id.
                        return Api.Imp.getUpdateCheck(updateItemBean.getDeviceId(), updateItemBean.getChannelId());
                    }
                })
                .subscribe(new Observer<ResponseData<UpdateCheckBean>>() {
                    @Override
                    public void onCompleted() {
                        // Runs after all check replies have arrived, or at once when none were
                        // sent.
                        mCheckDialog.dismiss();
                        mAdapter.notifyDataSetChanged();
                        // Enabled unless a row is updating while none still needs an update.
                        // Example: one row at status 1 and no flagged row gives a disabled button
                        // with the start-all label.
                        tvStartUpdate.setEnabled(!hasUpdating() || hasNeedUpdate());
                        if (hasUpdating()) {
                            tvStartUpdate.setText(R.string.str_start_update_all);
                        } else {
                            if (hasNeedUpdate()) {
                                tvStartUpdate.setText(R.string.str_start_update_all);
                            } else {
                                tvStartUpdate.setText(R.string.str_check_update);
                                // With nothing to update, an offline device gets the failure
                                // dialog and an online one a toast saying it is current.
                                if (!"ONLINE".equalsIgnoreCase(mDevice.getDeviceState())) {
                                    showUpdateFailedDialog();
                                } else {
                                    ToastUtils.show(mActivity, R.string.str_update_current_is_new_version);
                                }
                            }
                        }
                        // Starts polling only when a row is updating and no loop is active, so a
                        // resume during an update leaves a running loop alone.
                        if (hasUpdating() &&
                                (subscribe == null ||
                                        (subscribe != null && subscribe.isUnsubscribed()))) {
                            startUpdateTask();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseData<UpdateCheckBean> updateCheckBeanResponseData) {
                        // Replies with null data are ignored; otherwise the first row whose device
                        // and channel ids match, ignoring case, takes the new fields.
                        UpdateCheckBean checkBean = updateCheckBeanResponseData.getData();
                        List<DeviceUpdateItemBean> list = mAdapter.getData();
                        if (list == null || checkBean == null) {
                            return;
                        }
                        for (DeviceUpdateItemBean bean : list) {
                            if (checkBean.getDeviceId().equalsIgnoreCase(bean.getDeviceId())
                                    && checkBean.getChannelId().equalsIgnoreCase(bean.getChannelId())) {
                                bean.setNeedUpdate(checkBean.isNeedUpdate());
                                bean.setVersion(checkBean.getVersion());
                                bean.setDescription(checkBean.getDescription());
                                bean.setVendor(checkBean.getVendor());
                                bean.setUpdateProgress(checkBean.getUpdateProgress());
                                bean.setUpdateStatus(checkBean.getUpdateStatus());
                                bean.setOldVersion(checkBean.getOldVersion());
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * 站或门铃掉线时更新失败弹窗
     */
    private void showUpdateFailedDialog() {
        // Replaces any showing tip dialog so only one is on screen.
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
            mTipDialog = null;
        }
        mTipDialog = new NewTipDialog(mActivity);
        mTipDialog.setTitle(getString(R.string.title_cannot_update_dialog))
                .setPositive(getString(R.string.I_know)).setPositiveResId(getColor(R.color.hilink_main))
                .setMessage(getString(R.string.tips_update_faild_dialog)).setSingle(true).setGravity(Gravity.BOTTOM)
                .setTitleTypeFace(Typeface.DEFAULT).setTitleTextSize(20).setMessageTopMargin(14)
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The dialog is not cancelable, so the user leaves it through a button;
                        // the positive one also finishes the activity.
                        mTipDialog.dismiss();
                        finish();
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

    @Override
    public void onClick(View v) {
        // Wraps the real click body so click tracking and the double-click guard run first.
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_PART, this, this, v);
        trackClickAroundClick(this, v, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 点击埋点切面：记录带埋点标识的控件点击，再交给防重复点击切面
     */
    private static void trackClickAroundClick(DeviceFirmwareUpdateActivity activity, View v,
            TrackClickAspect aspect, ProceedingJoinPoint joinPoint) {
        String className = AspectUtils.getClassName(joinPoint.getTarget());
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        Object[] args = joinPoint.getArgs();
        // Only a View argument is tracked; a view without an id is logged under -1, and only views
        // whose resource name contains event_track are passed to the aspect's filter.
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
        // The double-click guard runs for every click, tracked or not; its failures come back
        // wrapped in IllegalStateException.
        try {
            singleClickAroundClick(activity, v, SingleClickAspect.aspectOf(), joinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    /**
     * 防重复点击切面：间隔内的重复点击被忽略
     */
    private static void singleClickAroundClick(DeviceFirmwareUpdateActivity activity, View v,
            SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        View clickedView = null;
        // A null view is not an instance of View, so such a click is dropped without running the
        // body.
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        // The click is dropped when XClickUtil reports a fast repeat within the interval, unless
        // the method has IgnoreClick; the interval is SingleClick's value, or 1000 ms when that
        // annotation is absent.
        if (XClickUtil.isFastDoubleClick(clickedView,
                method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L)
                && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                activity.onClickBody(v);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }

    private void onClickBody(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_bar) {
            onBackPressed();
        } else if (id == R.id.tv_start_update_all) {
            // The label decides the action: the check-update label reruns the check, and any other
            // label starts updating every flagged row.
            if (tvStartUpdate.getText().toString().equalsIgnoreCase(getString(R.string.str_check_update))) {
                getChannelsAndCheck();
            } else {
                startUpdateAll();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An active poll loop means an update is being tracked, so leaving asks for confirmation
        // first.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            showBackTips();
        } else {
            finish();
        }
    }

    /**
     * 有设备正在升级给出提示弹窗
     */
    private void showBackTips() {
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
            mTipDialog = null;
        }
        mTipDialog = new NewTipDialog(mActivity);
        mTipDialog.setTitle(getString(R.string.common_tips_title))
                .setPositive(getString(R.string.I_know)).setPositiveResId(getColor(R.color.hilink_main))
                .setMessage(getString(R.string.tips_update_background)).setSingle(true).setGravity(Gravity.BOTTOM)
                .setTitleTypeFace(Typeface.DEFAULT).setTitleTextSize(20).setMessageTopMargin(14)
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Stops polling before finishing, so the timer no longer calls
                        // getUpdateProgress for the closed screen.
                        if (subscribe != null) {
                            subscribe.unsubscribe();
                            subscribe = null;
                        }
                        mTipDialog.dismiss();
                        finish();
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

    /**
     * 接口下发更新命令，所有站或门铃立即开始升级
     */
    private void startUpdateAll() {
        // Only rows flagged needUpdate take part; with none, nothing is sent and polling does not
        // start.
        List<DeviceUpdateItemBean> list = filtNeedStartUpdateList(mAdapter.getData());
        if (list != null && list.size() > 0) {
            // The first flagged row is sent alone, and row 0 is the device, so when it is flagged
            // the device request goes first. Example: device, ch1 and ch2 all flagged give one
            // device request, then on its reply requests for ch1 and ch2.
            final DeviceUpdateItemBean bean = list.get(0);
            Api.Imp.startUpdate(bean.getDeviceId(), bean.getChannelId())
                    .subscribe(new Action1<ResponseData<Object>>() {
                        @Override
                        public void call(ResponseData<Object> responseData) {
                            // Any non-null reply, success or not, sends the per-channel requests
                            // without reading their results and then starts polling; rows with an
                            // empty channel id, such as the device row, are skipped in this loop.
                            if (responseData != null) {
                                for (DeviceUpdateItemBean bean1 : list) {
                                    if (!TextUtils.isEmpty(bean1.getChannelId())) {
                                        Api.Imp.startUpdate(bean1.getDeviceId(), bean1.getChannelId()).subscribe();
                                    }
                                }
                                startUpdateTask();
                            }
                        }
                    });
        }
    }

    /**
     * 每隔三秒向服务器查询升级进度
     */
    private void startUpdateTask() {
        // Cancels any previous loop so at most one timer runs.
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }
        // The first tick fires at once, then one every 3 seconds; ticks are delivered on the main
        // thread, where getUpdateProgress reads the adapter.
        subscribe =
                Observable.interval(0, 3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                getUpdateProgress();
                            }
                        });
    }

    private void getUpdateProgress() {
        // When no row qualifies, no request is made and the timer is left running.
        List<DeviceUpdateItemBean> list = filtNeedCheckUpdateProgressList(mAdapter.getData());
        if (list != null && list.size() > 0) {
            Observable.from(list)
                    .flatMap(new Func1<DeviceUpdateItemBean, Observable<ResponseData<UpdateCheckBean>>>() {
                        @Override
                        public Observable<ResponseData<UpdateCheckBean>> call(DeviceUpdateItemBean updateItemBean) {
                            return Api.Imp.getUpdateCheck(updateItemBean.getDeviceId(), updateItemBean.getChannelId());
                        }
                    })
                    .subscribe(new Observer<ResponseData<UpdateCheckBean>>() {
                        @Override
                        public void onCompleted() {
                            mAdapter.notifyDataSetChanged();
                            // Same button rules as after the initial check, but without the
                            // failure dialog or toast.
                            tvStartUpdate.setEnabled(!hasUpdating() || hasNeedUpdate());
                            if (hasUpdating()) {
                                tvStartUpdate.setText(R.string.str_start_update_all);
                            } else {
                                if (hasNeedUpdate()) {
                                    tvStartUpdate.setText(R.string.str_start_update_all);
                                } else {
                                    tvStartUpdate.setText(R.string.str_check_update);
                                }
                            }
                            // Polling stops itself once no row counts as updating.
                            if (!hasUpdating() && subscribe != null) {
                                subscribe.unsubscribe();
                                subscribe = null;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ResponseData<UpdateCheckBean> updateCheckBeanResponseData) {
                            // Same merge as the initial check, plus a success toast whenever a
                            // reply leaves the matched row at status 2.
                            UpdateCheckBean checkBean = updateCheckBeanResponseData.getData();
                            List<DeviceUpdateItemBean> list = mAdapter.getData();
                            if (list == null || checkBean == null) {
                                return;
                            }
                            for (DeviceUpdateItemBean bean : list) {
                                if (checkBean.getDeviceId().equalsIgnoreCase(bean.getDeviceId())
                                        && checkBean.getChannelId().equalsIgnoreCase(bean.getChannelId())) {
                                    bean.setNeedUpdate(checkBean.isNeedUpdate());
                                    bean.setVersion(checkBean.getVersion());
                                    bean.setDescription(checkBean.getDescription());
                                    bean.setVendor(checkBean.getVendor());
                                    bean.setUpdateProgress(checkBean.getUpdateProgress());
                                    bean.setUpdateStatus(checkBean.getUpdateStatus());
                                    bean.setOldVersion(checkBean.getOldVersion());
                                    if (bean.getUpdateStatus() == 2) {
                                        ToastUtils.show(mActivity, R.string.tips_update_success);
                                    }
                                    break;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 根据设备信息判断后续是否需要查询升级状态
     */
    private List<DeviceUpdateItemBean> filtNeedCheckUpdateProgressList(List<DeviceUpdateItemBean> list) {
        List<DeviceUpdateItemBean> result = new ArrayList<>();
        if (list != null && list.size() > 0) {
            // A row qualifies if flagged needUpdate or at status 0 or 1. Example: unflagged rows
            // at statuses -1, 1 and 2 give only the status-1 row.
            for (DeviceUpdateItemBean bean : list) {
                if (bean.isNeedUpdate()) {
                    result.add(bean);
                } else if (bean.getUpdateStatus() == 0
                        || bean.getUpdateStatus() == 1) {
                    result.add(bean);
                }
            }
        }
        return result;
    }

    /**
     * 根据设备信息判断是否需要升级
     */
    private List<DeviceUpdateItemBean> filtNeedStartUpdateList(List<DeviceUpdateItemBean> list) {
        // Keeps list order, so the device row stays first when it is flagged.
        List<DeviceUpdateItemBean> result = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (DeviceUpdateItemBean bean : list) {
                if (bean.isNeedUpdate()) {
                    result.add(bean);
                }
            }
        }
        return result;
    }

    /**
     * 查看整个站中是否有站或门铃正在升级
     */
    private boolean hasUpdating() {
        List<DeviceUpdateItemBean> list = mAdapter.getData();
        if (list != null && list.size() > 0) {
            for (DeviceUpdateItemBean bean : list) {
                // A flagged row never counts as updating, even at status 0 or 1; only unflagged
                // rows at those statuses do. Example: flagged at 1 gives false, unflagged at 0
                // gives true.
                if (!bean.isNeedUpdate() && (bean.getUpdateStatus() == 0
                        || bean.getUpdateStatus() == 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 查看整个站点中是否有站或门铃需要升级
     */
    private boolean hasNeedUpdate() {
        List<DeviceUpdateItemBean> list = mAdapter.getData();
        if (list != null && list.size() > 0) {
            // Returns true at the first flagged row; a null or empty list gives false.
            for (DeviceUpdateItemBean bean : list) {
                if (bean.isNeedUpdate()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Destroy goes through the page aspect with a closure holding this activity and the join
        // point; onDestroyBody runs when the aspect runs that closure.
        JoinPoint joinPoint = Factory.makeJP(ON_DESTROY_PART, this, this);
        TrackPageAspect aspect = TrackPageAspect.aspectOf();
        Object[] state = {this, joinPoint};
        aspect.onDestroyActivityTriggered(new DestroyClosure(state).linkClosureAndJoinPoint(69648));
    }

    // 释放计时器订阅
    void onDestroyBody() {
        // Package-private so the closure in this package can call it; stopping the loop here keeps
        // the timer from calling getUpdateProgress after destroy.
        super.onDestroy();
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }
    }
}
