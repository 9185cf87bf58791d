/*
 * Shows a device channel's alarm voices in two tabs, system (fixed) and custom, and lets the user
 * play, share, upload to cloud or delete each one; in select mode a tap instead returns the picked
 * file name. onCreate reads intent extras, builds the player, list and callbacks, then wires
 * LiveData observers, and onResume reloads the list, whose result is split by isFixed into the two
 * tab lists. Play, share and upload fetch a voice's base64 data through one guarded detail
 * request, with isShare, isUpload and currentAlarmVoice telling the detail observer what to do.
 * Create, destroy and click entry points pass through AspectJ join points for tracking and
 * double-click filtering before their bodies run.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.adapter.AlarmVoiceAdapter;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceBean;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceListBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.CloudVoiceActivity;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.CloudVoiceViewModel;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.CloudVoiceViewModelFactory;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.SendVoiceActivity;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.MediaPlayerUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import rx.functions.Action2;

import timber.log.Timber;

/**
 * 报警语音
 */
public class AlarmVoiceListActivity extends BaseActivity {
    // Join points for the page tracking, click tracking and single click aspects
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private TopBarLayout mTopBarView;
    private TextView mTvSystem;
    private TextView mTvCustom;
    private TextView mTvAdd;
    private TextView mTvAddCloud;
    private TextView mTvRemainingDuration;
    private TextView mTvSystemFlag;
    private TextView mTvmTvCustomFlag;
    /**
     * Refilled from each successful list response: entries whose isFixed is true go to mSystemList
     * and the rest go to mCustomList. The two lists are merged for the cloud screen.
     */
    private List<AlarmVoiceBean> mSystemList;
    private List<AlarmVoiceBean> mCustomList;
    private RecyclerView mRecyclerView;
    private AlarmVoiceAdapter mAdapter;
    private MediaPlayerUtil mMediaPlayerUtil;
    /**
     * Adapter position of the row whose playing flag the player callback updates; -1 until a row
     * is played or a bubble callback sets it.
     */
    private int mPlayIndex = -1;
    /**
     * Previous mPlayIndex, kept so a row that is still playing can be stopped when a different row
     * starts.
     */
    private int mPlayLastIndex = -1;
    private String mDeviceId;
    private int mChannelId;
    /**
     * Created on the first overwrite prompt and reused for later prompts.
     */
    private TipDialog tipDialog;
    /**
     * Row of the pending detail request. The detail observer caches data and the file path on it,
     * and the overwrite dialog reads its file name.
     */
    private AlarmVoiceBean currentAlarmVoice;
    /**
     * True from the moment a detail request is sent until the detail observer receives any
     * response; getAlarmVoiceDetail drops new requests while it is true.
     */
    private boolean mIsRequestDetail = false;
    private AlarmVoiceViewModel viewModel;
    private AlarmVoiceListBean mAlarmVoiceListBean;
    /**
     * Set only to true, when a list reports oneFileSupport512KB and the parent is not an NVR; it
     * shows the remaining-duration label and turns on the remaining-time check before adding.
     */
    private boolean mSupportMoreThan4s;
    /**
     * Mode of the pending detail request, together with isUpload; when both are false the fetched
     * voice is played.
     */
    private boolean isShare = false;
    private boolean isUpload = false;
    private CloudVoiceViewModel cloudVoiceViewModel;
    /**
     * Built once in onResume and subscribed to "alarm_voice_upload_finish" events each time a list
     * result arrives.
     */
    private Observer<AlarmVoiceBean> mObserver;
    /**
     * From the "select_mode" extra. When it is true, tapping an unchecked row returns its name and
     * the custom tab keeps the add buttons hidden.
     */
    private boolean isSelectMode;

    /**
     * Rows whose file name equals this value are marked checked on every load.
     */
    private String selectedFilename;

    /**
     * nvr父设备下的子设备
     */
    private String parentDeviceType;

    /**
     * True while an upload event reports a non-zero uploading count. It blocks sharing, and
     * deletion of the file in mFileName.
     */
    private boolean isSharing;
    private String mFileName;
    /**
     * File name sent with the latest delete request; the delete observer clears that file's stored
     * transmit data when the delete succeeds.
     */
    private String mDeleteFileName;

    static {
        initJoinPointStaticParts();
    }

    /**
     * Builds the static signatures of onCreate, onDestroy and onClick once, at class load;
     * modifier "4" is protected and "1" is public, as in java.lang.reflect.Modifier. Each call
     * then wraps its static part in a runtime JoinPoint with Factory.makeJP.
     */
    private static void initJoinPointStaticParts() {
        Factory factory = new Factory("AlarmVoiceListActivity.java", AlarmVoiceListActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceListActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 108);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceListActivity", "", "", "", "void"), 492);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceListActivity", "android.view.View", "v", "",
                "void"), 498);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The join point carries this instance as both this and target, plus the bundle as its
        // argument; the tracking method reads them back.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        onCreateWithTracking(savedInstanceState, TrackPageAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Runs the real creation first, then records page entry, but only when onCreate carries
     * PageTrackPoint and the class name is in AspectUtils.trackSet. Any Throwable from the body is
     * rethrown as an IllegalStateException that holds its stack trace text.
     */
    private void onCreateWithTracking(Bundle savedInstanceState, TrackPageAspect aspect,
            ProceedingJoinPoint joinPoint) {
        try {
            onCreateBody(savedInstanceState);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(joinPoint.getTarget());
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo info = new TrackTimeInfo();
            info.setClassName(className);
            info.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // The class is sorted onto a stack by a substring of its name: an "Activity" name goes
            // on the page stack, a "Fragment" name on the fragment stack, and any other name goes
            // on neither but is still reported.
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
     * Extras must be read before initView, because it hands mDeviceId, mChannelId, isSelectMode
     * and parentDeviceType to the adapter. observeData runs last and creates the view models that
     * loadData in onResume uses.
     */
    private void onCreateBody(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_voice_list);
        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, R.string.alarm_voice, this);
        // onDestroyImpl deletes this directory, so it is created again here for downloaded voices.
        FileUtil.createDirectory(AppConsts.ALARM_VOICE_PATH);
        isSelectMode = getIntent().getBooleanExtra("select_mode", false);
        selectedFilename = getIntent().getStringExtra("selected_filename");
        parentDeviceType = getIntent().getStringExtra("parent_device_type");
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        initMediaPlayer();
        initView();
        observeData();
    }

    /**
     * Both view models are scoped to this activity. Every observer uses the activity as its
     * lifecycle owner, so it receives results only while the activity is started.
     */
    private void observeData() {
        cloudVoiceViewModel = new ViewModelProvider(this,
                new CloudVoiceViewModelFactory()).get(CloudVoiceViewModel.class);
        viewModel = new ViewModelProvider(this, new AlarmVoiceViewModelFactory()).get(AlarmVoiceViewModel.class);
        observeAddCloudVoice();
        observeGetAlarmList();
        observeGetAlarmDetail();
        observeDeleteAlarm();
    }

    private void observeGetAlarmDetail() {
        viewModel.getAlarmVoiceBeanResult().observe(this, new Observer<ResponseData<AlarmVoiceBean>>() {
            @Override
            public void onChanged(ResponseData<AlarmVoiceBean> listResponseData) {
                // Cleared on every response, success or error, so the next play, share or upload
                // can send a request again.
                mIsRequestDetail = false;
                // A successful response with no file data only hides the loading; the row keeps no
                // data, and the next tap asks again.
                if (listResponseData.getCode() == ResponseCode.SUCCESS) {
                    if (listResponseData.getData() == null || TextUtils
                            .isEmpty(listResponseData.getData().getFileData())) {
                        dismissLoading();
                        return;
                    }
                    // The data is cached on the requested row. A later share or upload of that
                    // row then skips the detail request.
                    currentAlarmVoice.setFileData
                            (listResponseData.getData().getFileData());
                    // Makes sure the directory exists before base64ToFile writes into it in the
                    // branches below.
                    FileUtil.createDirectory(AppConsts.ALARM_VOICE_PATH);
                    // The branch follows the flags set by getAlarmVoiceDetail: share opens the
                    // send screen, upload writes the file and sends it to the cloud, and neither
                    // writes the file and plays it.
                    if (isShare) {
                        dismissLoading();
                        Intent intent = new Intent(mActivity, SendVoiceActivity.class);
                        intent.putExtra("device_id", mDeviceId);
                        intent.putExtra("channel_id", mChannelId);
                        intent.putExtra("selected_file_size", currentAlarmVoice.getFileSize());
                        intent.putExtra("selected_filename", currentAlarmVoice.getFileName());
                        intent.putExtra("is_share_alarm_voice", true);
                        startActivity(intent);
                    } else if (isUpload) {
                        // Local copies live at ALARM_VOICE_PATH followed by the file name; the
                        // overwrite dialog rebuilds the same path.
                        String mediaFilePath = AppConsts.ALARM_VOICE_PATH + currentAlarmVoice.getFileName();
                        File mediaFile = FileUtil.base64ToFile(listResponseData.getData().getFileData(),
                                mediaFilePath);
                        // Only a written, non-empty file is recorded on the row and used;
                        // otherwise just an error is logged.
                        if (mediaFile.exists() && mediaFile.length() > 0L) {
                            currentAlarmVoice.setFilePath(mediaFilePath);
                            cloudVoiceViewModel.addCloudVoice(currentAlarmVoice.getFileName(), new File
                                    (mediaFilePath));
                        } else {
                            Timber.e("media file not found");
                        }
                    } else {
                        dismissLoading();
                        String mediaFilePath = AppConsts.ALARM_VOICE_PATH + currentAlarmVoice.getFileName();
                        File mediaFile = FileUtil.base64ToFile(listResponseData.getData().getFileData(),
                                mediaFilePath);
                        if (mediaFile.exists() && mediaFile.length() > 0L) {
                            currentAlarmVoice.setFilePath(mediaFilePath);
                            // The callback marks row mPlayIndex, which the play click or bubble
                            // callback set before the request.
                            mMediaPlayerUtil.start(mediaFilePath);
                        } else {
                            Timber.e("media file not found");
                        }
                    }
                } else if (ErrorUtil.INSTANCE.checkIVMError(listResponseData.getErrorCode())) {
                    dismissLoading();
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(listResponseData.getErrorCode()));
                    // For this one error code the list is also reloaded after the toast.
                    if ("IVM.10027013".equals(listResponseData.getErrorCode())) {
                        loadData();
                    }
                } else if (ErrorUtil.INSTANCE.checkError(listResponseData.getCode())) {
                    dismissLoading();
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(listResponseData.getCode()));
                }
            }
        });
    }

    private void observeDeleteAlarm() {
        viewModel.getDeleteVoiceResult().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                // The loading is dismissed and, whatever the result, the list is reloaded at the
                // end, so the rows show the device's current set.
                dismissLoading();
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    // The key is prefix + device id + channel id + file name, the same scheme the
                    // upload observer writes. Here the name is the one sent with the delete request.
                    LocalStore.INSTANCE.putString("alarm_voice_transmit_data" + mDeviceId + mChannelId + mDeleteFileName,
                            "");
                    ToastUtilsB.show(R.string.delete_success);
                } else if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                }
                loadData();
            }
        });
    }

    private void observeGetAlarmList() {
        viewModel.getAlarmVoiceListResult().observe(this, new Observer<ResponseData<AlarmVoiceListBean>>() {
            @Override
            public void onChanged(ResponseData<AlarmVoiceListBean> responseData) {
                dismissLoading();
                // mObserver exists by now, because onResume creates it before the first loadData
                // and every later reload comes after that.
                LiveEventBus.get("alarm_voice_upload_finish", AlarmVoiceBean.class)
                        .observe(AlarmVoiceListActivity.this, mObserver);
                // The empty view is enabled only here, once a response has arrived; initView keeps
                // it off so it doesn't show before the first load.
                mAdapter.setUseEmpty(true);
                mAdapter.notifyDataSetChanged();
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    mSystemList.clear();
                    mCustomList.clear();
                    // The adapter is emptied before the lists are refilled; an error response
                    // skips this branch, and the rows already shown remain.
                    mAdapter.setNewInstance(new ArrayList<>());
                    mAlarmVoiceListBean = responseData.getData();
                    if (mAlarmVoiceListBean != null && mAlarmVoiceListBean.oneFileSupport512KB()
                            && !DeviceType.isNvr(parentDeviceType)) {
                        mSupportMoreThan4s = true;
                        mTvRemainingDuration.setVisibility(View.VISIBLE);
                    }
                    if (mAlarmVoiceListBean != null && mAlarmVoiceListBean.getAlarmVoice() != null) {
                        mTvRemainingDuration.setText(getString(R.string.remaining_recording_duration,
                                mAlarmVoiceListBean.getAvailTimeStr()));
                        // Each row is checked exactly when its name equals selectedFilename;
                        // TextUtils.equals also counts two nulls as equal.
                        for (AlarmVoiceBean alarmVoiceBean : mAlarmVoiceListBean.getAlarmVoice()) {
                            alarmVoiceBean.setChecked(TextUtils.equals(alarmVoiceBean.getFileName(), selectedFilename));
                            if (!alarmVoiceBean.isFixed()) {
                                mCustomList.add(alarmVoiceBean);
                            } else {
                                mSystemList.add(alarmVoiceBean);
                            }
                        }
                        // The custom tab shows the server's custom entries in reverse order; for
                        // example, server order A, B, C is shown as C, B, A.
                        Collections.reverse(mCustomList);
                    }
                    // The shown tab is chosen by the system flag's visibility, which the tab
                    // clicks toggle, so a reload keeps the user on the same tab.
                    if (mTvSystemFlag.getVisibility() == View.VISIBLE) {
                        mAdapter.setNewInstance(mSystemList);
                    } else {
                        mAdapter.setNewInstance(mCustomList);
                        // On the custom tab the count row appears only when there is at least one
                        // custom voice, and the add buttons follow canAddVoice.
                        if (mCustomList.size() > 0) {
                            findViewById(R.id.layout_count).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.layout_count).setVisibility(View.GONE);
                        }
                        TextView textView = findViewById(R.id.tv_count);
                        textView.setText(String.valueOf(mCustomList.size()));
                        mTvAdd.setEnabled(canAddVoice());
                        mTvAddCloud.setEnabled(canAddVoice());
                    }
                } else if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                }
            }
        });
    }

    /**
     * False before any list has loaded; after that true unless availNum is exactly 0. For example,
     * 0 disables both add buttons and 2 enables them.
     */
    private boolean canAddVoice() {
        if (mAlarmVoiceListBean == null) {
            return false;
        } else {
            return mAlarmVoiceListBean.getAvailNum() != 0;
        }
    }

    /**
     * On success a toast is shown. Error "IVM.10020053" opens a prompt whose positive button
     * retries with addCloudVoiceOverwrite. Any other error shows its IVM message.
     */
    private void observeAddCloudVoice() {
        cloudVoiceViewModel.addResponse().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                dismissLoading();
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    ToastUtils.show(mActivity, R.string.add_success);
                } else if ("IVM.10020053".equals(responseData.getErrorCode())) {
                    if (tipDialog == null) {
                        tipDialog = new TipDialog(mActivity);
                    }
                    tipDialog.setMessage(getString(R.string.continue_upload))
                            .setPositive(getString(R.string.continue_edit))
                            .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    tipDialog.dismiss();
                                    // The loading is shown again while the overwrite request runs.
                                    loading(false);
                                    // The same file the upload branch of the detail observer wrote
                                    // for currentAlarmVoice is sent again.
                                    String mediaFilePath = AppConsts.ALARM_VOICE_PATH + currentAlarmVoice.getFileName();
                                    cloudVoiceViewModel.addCloudVoiceOverwrite(currentAlarmVoice.getFileName(),
                                            new File(mediaFilePath));
                                }

                                @Override
                                public void onNegativeClick() {
                                    tipDialog.dismiss();
                                }
                            }).show();
                } else {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                }
            }
        });
    }

    private void initMediaPlayer() {
        mMediaPlayerUtil = new MediaPlayerUtil(new MediaPlayerUtil.PlayerCallback() {
            @Override
            public void onPlayStatChange(boolean isStart, boolean isStop) {
                // The row's flag changes only while mPlayIndex is below the item count, for
                // example after a tab switch left fewer rows.
                if (mPlayIndex < mAdapter.getItemCount()) {
                    // A row counts as playing only when the player reports it started and not
                    // stopped; every other state clears the flag.
                    if (isStart && !isStop) {
                        mAdapter.getItem(mPlayIndex).setPlaying(true);
                    } else {
                        mAdapter.getItem(mPlayIndex).setPlaying(false);
                    }
                    mAdapter.notifyItemChanged(mPlayIndex);
                }
            }
        });
    }

    private void initView() {
        mTvSystem = findViewById(R.id.tv_system);
        mTvCustom = findViewById(R.id.tv_custom);
        mTvSystemFlag = findViewById(R.id.tv_system_flag);
        mTvmTvCustomFlag = findViewById(R.id.tv_custom_flag);
        mTvAdd = findViewById(R.id.event_track_btn_add);
        mTvAddCloud = findViewById(R.id.event_track_btn_add_cloud);
        mTvRemainingDuration = findViewById(R.id.tv_remaining_duration);
        mTvSystem.setOnClickListener(this);
        mTvCustom.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
        mTvAddCloud.setOnClickListener(this);
        mSystemList = new ArrayList<>();
        mCustomList = new ArrayList<>();
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the device and channel, so extras must be read before this.
        mAdapter = new AlarmVoiceAdapter(mActivity, mDeviceId, mChannelId);
        mAdapter.setSelectMode(isSelectMode);
        mAdapter.setParentDeviceType(parentDeviceType);
        View emptyView = View.inflate(this, R.layout.layout_empty_alarm_voice, null);
        if (isSelectMode) {
            emptyView.findViewById(R.id.tv_empty_tip).setVisibility(View.VISIBLE);
        } else {
            emptyView.findViewById(R.id.tv_empty_tip).setVisibility(View.GONE);
        }
        // The empty view is attached but disabled until the first list response enables it.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setUseEmpty(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view,
                                    int position) {
                AlarmVoiceBean alarmVoiceBean = (AlarmVoiceBean) baseQuickAdapter.getItem(position);
                if (alarmVoiceBean == null) {
                    return;
                }
                // In select mode, tapping an unchecked row returns its file name with RESULT_OK
                // and closes the screen. Tapping the already checked row, or any tap outside
                // select mode, does nothing.
                if (isSelectMode && !alarmVoiceBean.isChecked()) {
                    alarmVoiceBean.setChecked(!alarmVoiceBean.isChecked());
                    Intent intent = new Intent();
                    intent.putExtra("selected_filename", alarmVoiceBean.getFileName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // The play icon and the distribute area must be registered, or the child click listener
        // below is never called for them.
        mAdapter.addChildClickViewIds(R.id.iv_play, R.id.distribute_layout);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view,
                                         int position) {
                final AlarmVoiceBean alarmVoiceBean = (AlarmVoiceBean) baseQuickAdapter.getItem(position);
                if (alarmVoiceBean == null) {
                    return;
                }
                int id = view.getId();
                if (id == R.id.iv_play) {
                    // A second tap on the playing row stops it. Tapping another row first stops
                    // the one still playing: with row 2 playing, a tap on row 5 sets
                    // mPlayLastIndex to 2 and mPlayIndex to 5, stops and clears row 2, then plays
                    // row 5.
                    mPlayLastIndex = mPlayIndex;
                    mPlayIndex = position;
                    if (alarmVoiceBean.isPlaying()) {
                        mMediaPlayerUtil.stop();
                    } else {
                        // The index is checked against the data size so a stale index from another
                        // tab isn't read.
                        if (mPlayLastIndex != -1 && mPlayLastIndex != mPlayIndex
                                && mAdapter.getData().size() > mPlayLastIndex
                                && mAdapter.getItem(mPlayLastIndex).isPlaying()) {
                            mMediaPlayerUtil.stop();
                            mAdapter.getItem(mPlayLastIndex).setPlaying(false);
                            mAdapter.notifyItemChanged(mPlayLastIndex);
                        }
                        // With no local file, a play-mode detail request is sent, and the detail
                        // observer writes the file and starts it.
                        if (TextUtils.isEmpty(alarmVoiceBean.getFilePath())
                                || !new File(alarmVoiceBean.getFilePath()).exists()) {
                            getAlarmVoiceDetail(alarmVoiceBean, false, false);
                        } else {
                            mMediaPlayerUtil.start(alarmVoiceBean.getFilePath());
                        }
                    }
                } else if (id == R.id.distribute_layout) {
                    Intent intent = new Intent(mActivity, AlarmVoiceUploadListActivity.class);
                    intent.putExtra("selected_filename", alarmVoiceBean.getFileName());
                    // The upload list opens as the failed list when nothing is still uploading for
                    // that voice.
                    intent.putExtra("is_failed_list", alarmVoiceBean.getUploadingNum() == 0);
                    intent.putExtra("device_id", mDeviceId);
                    intent.putExtra("channel_id", mChannelId);
                    startActivity(intent);
                } else {
                    Timber.d("unknown condition");
                }
            }
        });

        mAdapter.setBubbleCallback(new Action2<String, AlarmVoiceBean>() {
            @Override
            public void call(String type, AlarmVoiceBean alarmVoiceBean) {
                // Points mPlayIndex at the bubble's row unless another row is still playing.
                if (mPlayIndex == -1 || mPlayIndex >= mAdapter.getItemCount()
                        || !mAdapter.getItem(mPlayIndex).isPlaying()) {
                    mPlayIndex = mAdapter.getItemPosition(alarmVoiceBean);
                }
                // Sharing is refused while any upload is in progress. Without cached data, the
                // voice is fetched in share mode first.
                if ("share".equals(type)) {
                    if (isSharing) {
                        ToastUtils.show(mActivity, R.string.alarm_voice_is_uploading);
                        return;
                    }
                    if (TextUtils.isEmpty(alarmVoiceBean.getFileData())) {
                        getAlarmVoiceDetail(alarmVoiceBean, true, false);
                    } else {
                        Intent intent = new Intent(mActivity, SendVoiceActivity.class);
                        intent.putExtra("device_id", mDeviceId);
                        intent.putExtra("channel_id", mChannelId);
                        intent.putExtra("selected_file_size", alarmVoiceBean.getFileSize());
                        intent.putExtra("selected_filename", alarmVoiceBean.getFileName());
                        intent.putExtra("is_share_alarm_voice", true);
                        startActivity(intent);
                    }
                } else if ("upload".equals(type)) {
                    // A direct cloud upload needs both cached data and a local path; if either is
                    // missing, the detail request fetches and writes them first.
                    if (TextUtils.isEmpty(alarmVoiceBean.getFileData())
                            || TextUtils.isEmpty(alarmVoiceBean.getFilePath())) {
                        getAlarmVoiceDetail(alarmVoiceBean, false, true);
                    } else {
                        cloudVoiceViewModel.addCloudVoice
                                (alarmVoiceBean.getFileName(), new File(alarmVoiceBean.getFilePath()));
                    }
                } else if ("delete".equals(type)) {
                    // Deletion is refused only for the file currently being shared; mFileName is
                    // set together with isSharing.
                    if (isSharing && mFileName.equals(alarmVoiceBean.getFileName())) {
                        ToastUtils.show(mActivity, R.string.alarm_voice_is_uploading);
                        return;
                    }
                    delete(alarmVoiceBean.getFileName());
                }
            }
        });
        // The count row and add buttons start hidden; only a click on the custom tab outside
        // select mode shows them.
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.layout_count).setVisibility(View.GONE);
        mTvAdd.setVisibility(View.GONE);
        mTvAddCloud.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // The observer is built once and reused across resumes. The list reloads on every resume,
        // so voices added or shared on other screens appear on return.
        super.onResume();
        if (mObserver == null) {
            mObserver = new Observer<AlarmVoiceBean>() {
                @Override
                public void onChanged(AlarmVoiceBean alarmVoiceBean) {
                    Timber.d("getUploadingNum %d", alarmVoiceBean.getUploadingNum());
                    // An uploading count of 0 means the transfer finished. If some uploads failed,
                    // the bean is stored as JSON; otherwise the entry is set to "". Example key
                    // for device "D1", channel 2 and file "v1": "alarm_voice_transmit_dataD12v1".
                    if (alarmVoiceBean.getUploadingNum() == 0) {
                        isSharing = false;
                        Timber.d("alarm voice upload finish");
                        if (alarmVoiceBean.getFailedNum() != 0) {
                            LocalStore.INSTANCE.putString("alarm_voice_transmit_data"
                                    + mDeviceId + mChannelId + alarmVoiceBean.getFileName(),
                                    new Gson().toJson(alarmVoiceBean));
                        } else {
                            LocalStore.INSTANCE.putString("alarm_voice_transmit_data"
                                    + mDeviceId + mChannelId + alarmVoiceBean.getFileName
                                            (),
                                    "");
                        }
                    } else {
                        // While an upload runs, its file is remembered so share and delete can be
                        // blocked.
                        mFileName = alarmVoiceBean.getFileName();
                        isSharing = true;
                    }
                    // The row matching the event is replaced and redrawn; an index of -1 leaves
                    // the shown list unchanged.
                    final int index = mAdapter.getItemPosition(alarmVoiceBean);
                    if (index != -1) {
                        mAdapter.getData().set(index, alarmVoiceBean);
                        mAdapter.notifyItemChanged(index);
                    }
                }
            };
        }
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops when the screen leaves the foreground; the player callback clears the
        // row's playing flag.
        mMediaPlayerUtil.stop();
    }

    @Override
    protected void onDestroy() {
        // The page aspect receives a closure over this instance; the real cleanup runs in
        // onDestroyImpl when the closure is run.
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        TrackPageAspect aspect = TrackPageAspect.aspectOf();
        Object[] state = {this, joinPoint};
        // 69648 is the closure flag set used by the AspectJ runtime
        aspect.onDestroyActivityTriggered(new AlarmVoiceListActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Package-private so the closure class can call it; it deletes the downloaded voice files
     * before the base destroy.
     */
    void onDestroyImpl() {
        FileUtil.deleteDirOrFile(AppConsts.ALARM_VOICE_PATH);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // A click first passes the click-tracking step, then the double-click check, and only then
        // reaches onClickBody.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickWithTracking(view, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private void onClickWithTracking(View view, TrackClickAspect aspect, ProceedingJoinPoint joinPoint) {
        String className = AspectUtils.getClassName(joinPoint.getTarget());
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        Object[] args = joinPoint.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            String resourceEntryName;
            // A view without an id is logged as "-1". Only entry names containing "event_track"
            // are passed to aspectFilter: event_track_btn_add is, tv_system is not.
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
            onClickWithSingleClickCheck(view, SingleClickAspect.aspectOf(), joinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    /**
     * The first View argument is the clicked view; with none, the click is dropped without running
     * the body.
     */
    private void onClickWithSingleClickCheck(View view, SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        View clickedView = null;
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
        // The interval comes from a SingleClick annotation on onClick if it has one; otherwise it
        // is 1000 ms.
        long interval = method.isAnnotationPresent(SingleClick.class)
                ? method.getAnnotation(SingleClick.class).value() : 1000L;
        // A click that XClickUtil reports as a fast repeat is only logged, unless the method
        // carries IgnoreClick.
        if (XClickUtil.isFastDoubleClick(clickedView, interval) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                onClickBody(view);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }

    private void onClickBody(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            case R.id.event_track_btn_add:
                // When mSupportMoreThan4s is false this check always passes.
                if (remainTimeNotEnough()) {
                    ToastUtils.show(mActivity, R.string.recording_time_not_enough);
                    return;
                }
                intent = new Intent(this, AlarmVoiceAddActivity.class);
                intent.putExtra("device_id", getIntent().getStringExtra("device_id"));
                intent.putExtra("alarm_voice_remaining_time", mAlarmVoiceListBean.getAvailTimeDouble());
                intent.putExtra("support_more_than_4s", mSupportMoreThan4s);
                intent.putExtra("channel_id", getIntent().getIntExtra("channel_id", 0));
                startActivity(intent);
                break;
            case R.id.event_track_btn_add_cloud:
                if (remainTimeNotEnough()) {
                    ToastUtils.show(mActivity, R.string.recording_time_not_enough);
                    return;
                }
                intent = new Intent(this, CloudVoiceActivity.class);
                intent.putExtra("device_id", getIntent().getStringExtra("device_id"));
                intent.putExtra("channel_id", getIntent().getIntExtra("channel_id", 0));
                intent.putExtra("is_share_alarm_voice", true);
                // The cloud screen is told how many voices can still be added: with 4 custom
                // voices it gets 6 - 4 = 2.
                intent.putExtra("alarm_voice_can_add_num", 6 - mCustomList.size());
                intent.putExtra("alarm_voice_remaining_time", mAlarmVoiceListBean.getAvailTimeDouble());
                // System voices come first, then custom voices, and both are passed as
                // parcelables.
                List<AlarmVoiceBean> list = new ArrayList<>();
                list.addAll(mSystemList);
                list.addAll(mCustomList);
                intent.putParcelableArrayListExtra("data", (ArrayList<AlarmVoiceBean>) list);
                startActivity(intent);
                break;
            case R.id.tv_system:
                // Playback stops because the list contents change. The system tab always hides the
                // count row and add buttons.
                mMediaPlayerUtil.stop();
                mTvSystem.setTextColor(getResources().getColor(R.color.black_1));
                mTvSystem.setTextSize(18);
                mTvCustom.setTextColor(getResources().getColor(R.color.gray_66));
                mTvCustom.setTextSize(16);
                mTvSystemFlag.setVisibility(View.VISIBLE);
                mTvmTvCustomFlag.setVisibility(View.GONE);
                findViewById(R.id.layout_count).setVisibility(View.GONE);
                mTvAdd.setVisibility(View.GONE);
                mTvAddCloud.setVisibility(View.GONE);
                mAdapter.setNewInstance(mSystemList);
                break;
            case R.id.tv_custom:
                // Outside select mode, the custom tab shows the add buttons and the count, and
                // enables the buttons per canAddVoice.
                mMediaPlayerUtil.stop();
                mTvSystem.setTextColor(getResources().getColor(R.color.gray_66));
                mTvSystem.setTextSize(16);
                mTvCustom.setTextColor(getResources().getColor(R.color.black_1));
                mTvCustom.setTextSize(18);
                mTvSystemFlag.setVisibility(View.GONE);
                mTvmTvCustomFlag.setVisibility(View.VISIBLE);
                if (!isSelectMode) {
                    if (mCustomList.size() > 0) {
                        findViewById(R.id.layout_count).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.layout_count).setVisibility(View.GONE);
                    }
                    mTvAdd.setVisibility(View.VISIBLE);
                    mTvAddCloud.setVisibility(View.VISIBLE);
                    TextView textView = findViewById(R.id.tv_count);
                    textView.setText(String.valueOf(mCustomList.size()));
                    mTvAdd.setEnabled(canAddVoice());
                    mTvAddCloud.setEnabled(canAddVoice());
                }
                mAdapter.setNewInstance(mCustomList);
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    /**
     * Checked only when the list reported 512KB support; adding is refused below 2 remaining, so
     * 1.5 is refused and 2.0 is allowed.
     */
    private boolean remainTimeNotEnough() {
        if (!mSupportMoreThan4s) {
            return false;
        }
        return mAlarmVoiceListBean.getAvailTimeDouble() < 2;
    }

    private void loadData() {
        // The loading shown here is dismissed by the list observer when the response arrives.
        loading(false);
        viewModel.getAlarmVoiceList(mDeviceId, mChannelId);
    }

    /**
     * While a request is pending, new calls are ignored, so two quick play taps send only one
     * request. The flags and target row are set before the call because the observer reads them.
     */
    private void getAlarmVoiceDetail(AlarmVoiceBean alarmVoiceBean, boolean share, boolean upload) {
        if (mIsRequestDetail) {
            return;
        }
        loading(false);
        mIsRequestDetail = true;
        isShare = share;
        isUpload = upload;
        currentAlarmVoice = alarmVoiceBean;
        viewModel.getAlarmVoiceDetail(mDeviceId, mChannelId, alarmVoiceBean.getFileName());
    }

    /**
     * A confirmation dialog; only its delete button sends the request, and cancel only closes it.
     */
    private void delete(String fileName) {
        TipDialog dialog = new TipDialog(this);
        dialog.setTitle(getString(R.string.alarm_voice_delete_confirm))
                .setPositive(getString(R.string.delete))
                .setNegative(getString(R.string.cancel))
                .setPositiveResId(getColor(R.color.red_1))
                .setSingle(false)
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        deleteVoice(fileName);
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void deleteVoice(String id) {
        // The name is stored before the request so the delete observer can clear that file's
        // stored transmit data on success.
        mDeleteFileName = id;
        loading(false);
        viewModel.deleteVoice(mDeviceId, mChannelId, id);
    }
}
