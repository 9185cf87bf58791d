/*
 * Screen where a user writes a problem description, an optional contact and up to three photos,
 * and can ask for a device log to be collected with the feedback. Intent extras and local database
 * rows decide which log-collection control is shown. The switch state lives in LocalStore under
 * collect_device_log_switch and is reset to off on each create. Photos come from the camera or the
 * album, pass through PhotoUtil.compressBitmapToBase64, and sit in a horizontal list whose last
 * slot is an empty add placeholder. Submitting sends a FeedbackInfo through FeedbackModel; on
 * success with the switch on, a second request collects the device log using the returned collect
 * id, and the screen finishes only after that. onDestroy runs through TrackPageAspect's around
 * advice, and the real body deletes the temporary photo directory.
 */
package com.huawei.hilink.holosens.ui.mine.feedback;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.mine.feedback.data.model.FeedbackInfo;
import com.huawei.hilink.holosens.ui.mine.feedback.data.model.PhotoStatus;
import com.huawei.hilink.holosens.ui.widget.CustomEditText;
import com.huawei.hilink.holosens.ui.widget.NewTipDialog;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.ui.widget.SelectPhotoDialog;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.PhotoUtil;
import com.huawei.hilink.holosens.utils.ProviderUtil;
import com.huawei.hilink.holosens.utils.RegularUtil;
import com.huawei.hilink.holosens.utils.SpanStringUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.io.File;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

/**
 * Feedback Activity
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * PHOTO and ALBUM serve both as permission request codes and as activity request codes, so
     * onPermissionsGranted and onActivityResult both dispatch on them.
     */
    private static final int PHOTO = 100;
    private static final int ALBUM = 101;
    private String mChannelId;
    private String mDeviceId;
    private String mDeviceModel;
    private String mDeviceType;
    private CustomEditText mContent;
    private TextView mContentLength;
    private RecyclerView mRvPhoto;
    private TextView mSubmit;
    private FeedbackAdapter mAdapter;
    private SelectPhotoDialog mSelectDialog;
    private EditText mContact;
    /**
     * Index of the add slot last tapped. takePhoto and onActivityResult both build the file name
     * photo<index>.jpeg from it, so it must not change between launching the camera and handling
     * its result.
     */
    private int mClickIndex = 0;
    private FeedbackModel mFeedbackModel;
    /**
     * A value of 0 means no click has been recorded yet; isDoubleClick treats it as a first click.
     */
    private long mLastClickTime;
    private int mLastClickId;
    private RelativeLayout mRlCollectingDeviceLog;
    private OptionItemView mCollectSwitchView;
    private TextView mTvCollectSwitch;
    /**
     * mChannelState, mConnectType and mIsSharedDevice are read only in initView, where they decide
     * whether any log-collection control appears.
     */
    private int mChannelState;
    private int mConnectType;
    private boolean mIsSharedDevice;
    private List<String> mAbilities; // 设备能力集
    private String mTitle;

    // AspectJ join point metadata for the woven onDestroy
    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join point describing onDestroy's execution, which onDestroy passes to
     * Factory.makeJP on every call.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("FeedBackActivity.java", FeedBackActivity.class);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.huawei.hilink.holosens.ui.mine.feedback.FeedBackActivity", "", "", "", "void"), 158);
    }

    /**
     * When extras are absent, channel_state falls back to 0 and connect_type to 2. Either value
     * alone makes initView hide the log controls.
     */
    private void parseIntent() {
        Intent extras = getIntent();
        mDeviceModel = extras.getStringExtra("device_model");
        mDeviceId = extras.getStringExtra("device_id");
        mChannelId = extras.getStringExtra("channel_id");
        mChannelState = extras.getIntExtra("channel_state", 0);
        mConnectType = extras.getIntExtra("connect_type", 2);
        mAbilities = (List<String>) extras.getSerializableExtra("dev_ability");
        mTitle = extras.getStringExtra("title");
        mDeviceType = extras.getStringExtra("device_type");

        // Shared status comes from the channel row first. The device row is consulted only when no
        // channel matches, and mIsSharedDevice stays false if neither row exists.
        Channel channel = AppDatabase.getInstance().getChannelDao()
                .loadByDeviceAndChannelId(mDeviceId, mChannelId);
        if (channel != null) {
            mIsSharedDevice = channel.isSharedChannel();
        } else {
            Device device = AppDatabase.getInstance().getDeviceDao().load(mDeviceId);
            if (device != null) {
                mIsSharedDevice = device.isSharedDevice();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // Order matters. parseIntent fills mTitle and the device fields that initTopBarView and
        // initView read, and initPhotoStatus uses mAdapter, which only initView creates.
        parseIntent();
        // 初始化基础布局
        initTopBarView();
        // 每次进入此页面时重置开关为关闭
        LocalStore.INSTANCE.putBoolean("collect_device_log_switch", false);
        // 初始化相关view
        initView();
        // 初始化拍照相关view
        initPhotoStatus();
    }

    /**
     * The real onDestroy body, invoked through FeedBackActivity$AjcClosure3 when TrackPageAspect
     * proceeds.
     */
    static final void onDestroy_aroundBody2(FeedBackActivity activity, JoinPoint joinPoint) {
        // A static method cannot call super directly, so the instance helper super$onDestroy
        // forwards the call. The photo directory is removed after the superclass teardown.
        activity.super$onDestroy();
        // 清除反馈相关临时照片（feedback）
        FileUtil.deleteDirOrFile(AppConsts.FEEDBACK_PATH);
    }

    @Override
    protected void onDestroy() {
        // The destroy work runs only if TrackPageAspect proceeds through the closure, which then
        // calls onDestroy_aroundBody2 with this activity and the join point.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
        TrackPageAspect.aspectOf().onDestroyActivityTriggered(
                new FeedBackActivity$AjcClosure3(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored switch on every resume, so the label matches its value after
        // returning from another screen. mTvCollectSwitch is already bound because onCreate runs
        // initView first.
        if (LocalStore.INSTANCE.getBoolean("collect_device_log_switch", false)) {
            mTvCollectSwitch.setText(R.string.launch);
        } else {
            mTvCollectSwitch.setText(R.string.close);
        }
    }

    private void initTopBarView() {
        TopBarLayout topBarLayout = getTopBarView();
        topBarLayout.setTopBarBackgroundResource(R.color.white);
        // Passing this as the listener routes top bar clicks to onClick.
        topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, R.string.feedback, this);
        // The title extra replaces the default feedback title only when it is non-empty.
        if (!TextUtils.isEmpty(mTitle)) {
            topBarLayout.setTitle(mTitle);
        }
    }

    private void initPhotoStatus() {
        // Creates the photo directory up front so the camera has somewhere to write into.
        File file = new File(AppConsts.FEEDBACK_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The adapter starts with one empty PhotoStatus, which is the add slot. While fewer than
        // three photos are held, the last item stays an empty placeholder.
        PhotoStatus photoStatus = new PhotoStatus();
        photoStatus.setEmpty(true);
        mAdapter.addData(photoStatus);

        mAdapter.addChildClickViewIds(R.id.iv_add, R.id.iv_clear);
        mAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_add:
                    Timber.d("iv_add");
                    showSelectDialog(position);
                    break;
                case R.id.iv_clear:
                    Timber.d("iv_clear");
                    // If the list was full before this removal, it held three photos and no
                    // placeholder, so one is appended. Example: three photos, remove one, two
                    // photos remain, an empty item is added and the count reads 2/3.
                    mAdapter.removeAt(position);
                    if (!lastItemIsAddView()) {
                        mAdapter.addData(new PhotoStatus(true));
                    }
                    setImgCount();
                    break;
                default:
                    Timber.d("unknown condition");
                    break;
            }
        });
    }

    /**
     * Assumes the adapter holds at least one item.
     */
    private boolean lastItemIsAddView() {
        PhotoStatus photoStatus = mAdapter.getItem(mAdapter.getItemCount() - 1);
        return photoStatus.isEmpty();
    }

    private void initView() {
        TextView tvContentTitle = findViewById(R.id.tv_content_title);
        String contentTitle = getResources().getString(R.string.problem_des);
        // Highlights only the last character of the problem_des string, using the delete_color
        // color.
        tvContentTitle.setText(SpanStringUtil.highLightKeyword(contentTitle.substring(contentTitle.length() - 1),
                contentTitle, getResources().getColor(R.color.delete_color)));
        mContact = $(R.id.contact_info);
        mRvPhoto = $(R.id.rv_photo);
        mContent = $(R.id.content);
        mContentLength = $(R.id.input_length);
        mRlCollectingDeviceLog = (RelativeLayout) findViewById(R.id.rl_collecting_device_log);
        mCollectSwitchView = findViewById(R.id.oiv_collect_switch);
        mRlCollectingDeviceLog.setOnClickListener(this);
        mCollectSwitchView.setOnClickListener(this);
        // Log controls are hidden when channel_state is 0, connect_type is not 1, or the device is
        // shared and the stored user_role is 2. Otherwise NVR types and IPC-E models get the row
        // that opens CollectDeviceLogActivity, and other devices get an inline switch.
        if (mChannelState == 0 || mConnectType != 1
                || (mIsSharedDevice && LocalStore.INSTANCE.getInt("user_role") == 2)) {
            mRlCollectingDeviceLog.setVisibility(View.GONE);
            mCollectSwitchView.setVisibility(View.GONE);
        } else {
            if (mDeviceType != null && DeviceType.isNvr(mDeviceType)) {
                mCollectSwitchView.setVisibility(View.GONE);
                mRlCollectingDeviceLog.setVisibility(View.VISIBLE);
            } else if (mDeviceModel != null && DeviceType.isIpcE(mDeviceModel)) {
                mCollectSwitchView.setVisibility(View.GONE);
                mRlCollectingDeviceLog.setVisibility(View.VISIBLE);
            } else {
                // Both ends of the default window are written to LocalStore each time this branch
                // runs, replacing any earlier values.
                String currentTime = DateUtil.getCurrentDateAndTime();
                UtilForEndTime endTime = new UtilForEndTime();
                String defaultEndTime = currentTime;
                String defaultStartTime = endTime.calculateMaxStartTime(defaultEndTime, "10分钟");
                // 默认采集日志起始时间为当前时间的前10分钟
                LocalStore.INSTANCE.putString("collect_device_log_start_time", defaultStartTime);
                LocalStore.INSTANCE.putString("collect_device_log_end_time", defaultEndTime);
                mCollectSwitchView.setVisibility(View.VISIBLE);
                mRlCollectingDeviceLog.setVisibility(View.GONE);
            }
        }
        // onCreate writes false just before calling initView, so this normally leaves the switch
        // unchecked.
        if (LocalStore.INSTANCE.getBoolean("collect_device_log_switch", false)) {
            mCollectSwitchView.setChecked(true);
        } else {
            mCollectSwitchView.setChecked(false);
        }
        mTvCollectSwitch = findViewById(R.id.tv_collect_switch);

        mSubmit = findViewById(R.id.event_track_submit);
        mSubmit.setOnClickListener(this);

        mRvPhoto.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvPhoto.setLayoutManager(layoutManager);

        // The adapter is created here, which is why initPhotoStatus must run after initView.
        mAdapter = new FeedbackAdapter();
        mRvPhoto.setAdapter(mAdapter);

        // Shows the running length as n/200; for example, 57 characters displays "57/200".
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mContentLength.setText(s.length() + "/200");
            }
        });
        // Submit is enabled only while the description is non-empty; the contact field is
        // optional.
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mSubmit.setEnabled(s.length() > 0);
            }
        });

        // Scoping the model to this activity keeps it and its LiveData across configuration
        // changes.
        mFeedbackModel = new ViewModelProvider(this, new FeedbackModelFactory()).get(FeedbackModel.class);
        mFeedbackModel.feedbackResult().observe(this, result -> {
            // On success with the stored switch on, the returned collect id drives a second
            // request, and a missing channel id is sent as "-1". Finishing then waits for
            // collectDeviceLogResult.
            if (result.getCode() == ResponseCode.SUCCESS) {
                // 如果开关打开则进行采集当前设备日志
                if (LocalStore.INSTANCE.getBoolean("collect_device_log_switch", false)) {
                    if (mChannelId == null) {
                        mFeedbackModel.collectDeviceLog(mDeviceId, "-1",
                                result.getData().getCollectId());
                    } else {
                        mFeedbackModel.collectDeviceLog(mDeviceId, mChannelId, result.getData().getCollectId());
                    }
                } else {
                    ToastUtils.show(mActivity, R.string.feedback_success);
                    finish();
                }
            } else if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                // 提交失败时提示错误信息
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                mSubmit.setEnabled(true);
            }
        });
        // The feedback itself was already accepted before this request. A log failure therefore
        // shows a dialog rather than finishing, and re-enables submit.
        mFeedbackModel.collectDeviceLogResult().observe(this, result -> {
            if (result.getCode() == ResponseCode.SUCCESS) {
                ToastUtils.show(mActivity, R.string.feedback_success);
                finish();
            } else {
                showCollectFailDialog(ErrorUtil.INSTANCE.getIVMErrorMsg(result.getErrorCode()));
                mSubmit.setEnabled(true);
            }
        });
    }

    /**
     * Photo strings are taken by index 0 to 2. Example: two photos plus the placeholder give
     * outpaths for indices 0 and 1, and "" for index 2.
     */
    private void feedback() {
        List<PhotoStatus> dataArrays = mAdapter.getData();
        String content = mContent.getText().toString();
        FeedbackInfo info = new FeedbackInfo();
        info.contact = mContact.getText().toString();
        info.content = content;
        info.pictureOne = getOutPath(dataArrays, 0);
        info.pictureTwo = getOutPath(dataArrays, 1);
        info.pictureThree = getOutPath(dataArrays, 2);
        info.deviceId = mDeviceId;
        info.channelId = mChannelId;
        info.model = mDeviceModel;
        // 如果开关打开则进行采集当前设备日志
        if (getResources().getString(R.string.launch).equals(mTvCollectSwitch.getText().toString())
                || mCollectSwitchView.isChecked()) {
            info.collect = 1;
        } else {
            info.collect = 0;
        }
        mFeedbackModel.feedback(info);
    }

    /**
     * Returns "" for an index past the end of the list or for the empty placeholder, so unused
     * picture fields are sent as empty strings.
     */
    private String getOutPath(List<PhotoStatus> list, int position) {
        if (position < 0 || position >= list.size()) {
            return "";
        }
        if (list.get(position).isEmpty()) {
            return "";
        }
        return list.get(position).getOutpath();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.event_track_fl_left:
                finish();
                break;
            case R.id.event_track_submit:
                // This guard runs in addition to @SingleClick and ignores a second submit tap
                // within one second.
                if (isDoubleClick(R.id.event_track_submit)) {
                    return;
                }
                // A non-empty contact must pass either the mobile or the email check. Otherwise
                // error_1007 is shown and submit stays enabled.
                if (!TextUtils.isEmpty(mContact.getText())) {
                    if (!RegularUtil.isMobile(mContact.getText().toString())
                            && !RegularUtil.isEmail(mContact.getText().toString())) {
                        ToastUtils.show(this, R.string.error_1007);
                        return;
                    }
                }

                // Submit is disabled before sending to block repeated requests; the failure paths
                // in the observers re-enable it.
                mSubmit.setEnabled(false);
                feedback();
                break;
            case R.id.rl_collecting_device_log:
                Intent intent = new Intent(getBaseContext(), CollectDeviceLogActivity.class);
                // Device type and model are forwarded only when a device type is known.
                if (mDeviceType != null) {
                    intent.putExtra("device_type", mDeviceType);
                    intent.putExtra("device_model", mDeviceModel);
                }
                startActivity(intent);
                break;
            case R.id.oiv_collect_switch:
                // Flips the switch and persists it, because the feedback result observer reads the
                // stored value rather than the view.
                boolean checked = !mCollectSwitchView.isChecked();
                mCollectSwitchView.setChecked(checked);
                LocalStore.INSTANCE.putBoolean("collect_device_log_switch", checked);
                break;
            default:
                Timber.d("unknown condition");
        }
    }

    // 防重复点击
    private boolean isDoubleClick(int clickId) {
        // Returns true only when the same id is clicked within 1000 ms of the previous click, and
        // every call updates the stored time. Example: taps at 1000, 1500 and 2600 return false,
        // true, then false, since 2600 − 1500 = 1100.
        long nowTime = System.currentTimeMillis();
        if (mLastClickTime == 0) {
            mLastClickId = clickId;
            mLastClickTime = nowTime;
            return false;
        } else {
            if (mLastClickId != clickId) {
                mLastClickId = clickId;
                mLastClickTime = nowTime;
                return false;
            }
            if (nowTime - mLastClickTime < 1000) {
                mLastClickId = clickId;
                mLastClickTime = nowTime;
                return true;
            }
            mLastClickId = clickId;
            mLastClickTime = nowTime;
            return false;
        }
    }

    /**
     * Taps on a slot that already holds a photo are ignored. The dialog is built once and reused,
     * with listeners that read mClickIndex at click time.
     */
    private void showSelectDialog(int clickIndex) {
        PhotoStatus photoStatus = mAdapter.getItem(clickIndex);
        if (!photoStatus.isEmpty()) {
            return;
        }
        mClickIndex = clickIndex;
        if (mSelectDialog == null) {
            mSelectDialog = new SelectPhotoDialog(this);
            mSelectDialog.setOnClickBottomListener(new SelectPhotoDialog.OnClickBottomListener() {
                @Override
                public void onCaptureClick() {
                    // The dialog is dismissed right after the permission check starts, whether or
                    // not a request is shown.
                    checkCameraPermission();
                    mSelectDialog.dismiss();
                }

                @Override
                public void onAlbumClick() {
                    checkPhotoPermission();
                    mSelectDialog.dismiss();
                }
            });
        }
        mSelectDialog.show();
    }

    private void checkCameraPermission() {
        String[] permissions = {Manifest.permission.CAMERA};
        // Without the permission a request is made and takePhoto waits for onPermissionsGranted.
        // If the request is denied, nothing further happens here.
        if (!hasPermissions(permissions)) {
            requestPermissions(PHOTO, permissions);
            return;
        }

        takePhoto();
    }

    private void checkPhotoPermission() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // 检查存储权限
        if (!hasPermissions(permissions)) {
            // 请求权限
            requestPermissions(ALBUM, permissions);
            return;
        }

        choosePhoto();
    }

    private void takePhoto() {
        File file = new File(AppConsts.FEEDBACK_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Reuses the same file name for the same slot index.
        File takePhotoFile = new File(file, "photo" + mClickIndex + ".jpeg");
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uriForFile;
        // A FileProvider content URI lets the camera app write into the app's private photo
        // directory.
        uriForFile = FileProvider.getUriForFile(this, ProviderUtil.getProviderPath(), takePhotoFile);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        startActivityForResult(takePhotoIntent, PHOTO);
    }

    private void choosePhoto() {
        Intent picture = new Intent(Intent.ACTION_PICK, null);
        picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(picture, ALBUM);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
        switch (requestCode) {
            case PHOTO:
                takePhoto();
                break;
            case ALBUM:
                choosePhoto();
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return early, so the count label is not refreshed.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == ALBUM) {
            Uri uri = data.getData();
            // If the picked URI cannot be resolved to a path, no photo is added. Otherwise the
            // photo is inserted just before the trailing placeholder.
            String absolutePath = FileUtil.getFilePathByUri(this, uri);
            if (!TextUtils.isEmpty(absolutePath)) {
                PhotoStatus photoStatus = new PhotoStatus();
                photoStatus.setPath(absolutePath);
                photoStatus.setOutpath(PhotoUtil.compressBitmapToBase64(this, uri, 337920));
                mAdapter.addData(mAdapter.getItemCount() - 1, photoStatus);
            }
        }
        if (requestCode == PHOTO) {
            // The camera result is not read from data. The file is found again by rebuilding the
            // name from mClickIndex, matching takePhoto.
            PhotoStatus photoStatus = new PhotoStatus(false);
            File file = new File(AppConsts.FEEDBACK_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            File takePhotoFile = new File(file, "photo" + mClickIndex + ".jpeg");
            photoStatus.setPath(FileUtil.getCanonicalPathOf(takePhotoFile));
            photoStatus.setOutpath(PhotoUtil.compressBitmapToBase64(photoStatus.getPath(), 337920));
            mAdapter.addData(mAdapter.getItemCount() - 1, photoStatus);
        }
        // A fourth item appears only after the third photo is inserted before the placeholder.
        // Removing index 3 drops that placeholder, so no more photos can be added.
        if (mAdapter.getItemCount() == 4) {
            mAdapter.removeAt(3);
        }
        setImgCount();
    }

    private void setImgCount() {
        TextView imgCount = findViewById(R.id.image_count);
        int itemCount = mAdapter.getItemCount();
        boolean lastItemIsAddView = lastItemIsAddView();
        // The placeholder is excluded from the count. For example, three items ending in the
        // placeholder show "2/3", and three photos show "3/3".
        imgCount.setText(((itemCount = lastItemIsAddView ? itemCount - 1 : itemCount) + "/3"));
    }

    private void showCollectFailDialog(String errorCode) {
        final NewTipDialog dialog = new NewTipDialog(mActivity);
        // The message is the error_collecting_device_logs string with the passed text appended
        // after it.
        dialog.setTitle(getResources().getString(R.string.feedback_success)).setMessage(getResources().getString(R.string.error_collecting_device_logs) + errorCode)
                .setPositive(getString(R.string.connect_code_know)).setPositiveResId(getColor(R.color.black))
                .setSingle(true)
                .show();
        // The single positive button only dismisses the dialog and leaves the screen open.
        dialog.findViewById(R.id.event_track_positive).setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Starts the screen without extras, so channel_state defaults to 0 and the log controls stay
     * hidden.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }
}
