/*
 * Shows one cloud voice file's transfer records and lets the user audition the file. onCreate
 * builds the views, reads the CloudVoiceFile from the intent, then wires a view model whose
 * delivery-record results fill a grouped list and update the file's stored transfer count, and
 * whose downloaded-file path starts playback. Each onResume re-requests the records by the file's
 * batch id. onCreate, onClick and onDestroy each go through AspectJ advice (page tracking, click
 * tracking and a double-click filter) before reaching their own bodies. Play state is kept in the
 * animation view's visibility, which the received-file observer, pause and the player callback
 * set.
 */
package com.huawei.hilink.holosens.ui.mine.cloudvoice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.data.local.db.dao.CloudVoiceFile;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.DeliverRecordBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.DeliverRecordListBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.util.CloudVoiceErrorCodeUtil;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.MediaPlayerUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public class VoiceTransferListActivity extends BaseActivity {
    // AspectJ join points of the woven methods
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    private TextView tvVoiceName;
    private ImageView mPlayBtn;
    /**
     * Its visibility doubles as the play state: INVISIBLE means idle, so a tap on the play layout
     * requests playback; visible means playing, so a tap stops it.
     */
    private ImageView mAniView;
    /**
     * File passed in under the "data" extra. The record observer rewrites its transfer count and
     * inserts it back into the database, and its batch id and file name drive the two view-model
     * requests.
     */
    private CloudVoiceFile cloudVoiceBean;
    private RelativeLayout mRlPlay;
    /**
     * Frame animation taken from mAniView's drawable; it is started when a file path arrives and
     * stopped by pause.
     */
    private AnimationDrawable mAnimationDrawable;
    private MediaPlayerUtil mMediaPlayerUtil;
    private CloudVoiceViewModel mViewModel;
    private RecyclerView rvTransferList;
    private VoiceTransferParentAdapter mAdapter;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join-point descriptions for onDestroy, onCreate and onClick once, from the
     * static initializer, so they exist before any instance call passes them to Factory.makeJP.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("VoiceTransferListActivity.java", VoiceTransferListActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.huawei.hilink.holosens.ui.mine.cloudvoice.VoiceTransferListActivity", "", "", "", "void"), 65);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.huawei.hilink.holosens.ui.mine.cloudvoice.VoiceTransferListActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 80);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.huawei.hilink.holosens.ui.mine.cloudvoice.VoiceTransferListActivity", "android.view.View", "v", "",
                "void"), 133);
    }

    @Override
    protected void onPause() {
        // Stopping playback here resets the play icon and hides the animation, so the screen comes
        // back in the idle state.
        pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-fetches the delivery records on every resume, so the list and stored count refresh
        // after returning to the screen; this relies on onCreate having set mViewModel and
        // cloudVoiceBean.
        mViewModel.getDeliverRecord(cloudVoiceBean.getBatchId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Routes creation through TrackPageAspect's around advice, which runs onCreate_aroundBody2
        // first and page tracking afterwards.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, savedInstanceState);
        onCreate_aroundBody3$advice(this, savedInstanceState, joinPoint, TrackPageAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The real creation body, and the order matters. initView must run before parseIntent, which
     * writes into tvVoiceName. initMvvm needs mAdapter from initRecyclerView, and it sets
     * mViewModel for onResume. initMediaPlayer creates the player that pause and the file observer
     * use.
     */
    private static final void onCreate_aroundBody2(VoiceTransferListActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint) {
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_voice_transfer_list);

        activity.initTopbar();
        activity.initView();
        // When the extra is missing, parseIntent calls finish(), yet the remaining init steps
        // below still run in this same call.
        activity.parseIntent();
        activity.initRecyclerView();
        activity.initMvvm();
        activity.initMediaPlayer();
    }

    private static final void onCreate_aroundBody3$advice(VoiceTransferListActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint, TrackPageAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The body runs first, and any Throwable from it is rethrown as an IllegalStateException
        // holding its stack trace text, so the tracking below only happens after a successful
        // create.
        try {
            onCreate_aroundBody2(activity, savedInstanceState, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        // Tracking applies only when onCreate carries @PageTrackPoint and the class name is in
        // AspectUtils.trackSet. A name containing "Activity" goes onto the page stack, one
        // containing "Fragment" onto the fragment stack, and any other name onto neither.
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

    private void initMediaPlayer() {
        // The callback reacts only when playback stops because it completed (isPlaying false,
        // isComplete true). It then calls pause to restore the play icon and hide the animation.
        mMediaPlayerUtil = new MediaPlayerUtil(new MediaPlayerUtil.PlayerCallback() {
            @Override
            public void onPlayStatChange(boolean isPlaying, boolean isComplete) {
                if (!isPlaying && isComplete) {
                    pause();
                }
            }
        });
    }

    private void initTopbar() {
        getTopBarView()
                .setTopBar(R.drawable.ic_login_back_normal, -1, R.string.transfer_list, this);
    }

    /**
     * Reads the CloudVoiceFile from the "data" extra and shows its name without a trailing ".wav".
     * For example, "greeting.wav" becomes "greeting", while "greeting.mp3" or an empty name is
     * shown unchanged.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        cloudVoiceBean = (CloudVoiceFile) intent.getSerializableExtra("data");
        String voiceName;
        if (cloudVoiceBean == null) {
            ToastUtils.show(mActivity, R.string.param_error);
            finish();
            return;
        }
        String fileName = cloudVoiceBean.getFileName();

        if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".wav")) {
            voiceName =
                    fileName.substring(0, fileName.lastIndexOf(".wav"));
        } else {
            voiceName = fileName;
        }
        tvVoiceName.setText(voiceName);
    }

    private void initView() {
        tvVoiceName = findViewById(R.id.tv_voice_name);
        rvTransferList = findViewById(R.id.rv_transfer_list);
        mPlayBtn = findViewById(R.id.iv_icon_play);
        mAniView = findViewById(R.id.anim_view_audition);
        // The layout's image must hold an AnimationDrawable, or this cast fails during onCreate.
        mAnimationDrawable = (AnimationDrawable) mAniView.getDrawable();
        mRlPlay = findViewById(R.id.play_layout);
        // Only the play layout gets a click listener here; onClick's switch handles that id and
        // only logs any other id.
        mRlPlay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each click passes through TrackClickAspect advice, then SingleClickAspect advice, then
        // onClick_aroundBody4, with the same join point handed along every step.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, v);
        onClick_aroundBody7$advice(this, v, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody4(VoiceTransferListActivity activity, View v, JoinPoint joinPoint) {
        activity.super$onClick(v);
        switch (v.getId()) {
            case R.id.play_layout:
                // INVISIBLE means nothing is playing, so the tap only requests the file, and
                // playback begins once receivedFile delivers a path. A visible animation means
                // playback is running, so the tap stops it.
                if (activity.mAniView.getVisibility() == View.INVISIBLE) {
                    activity.play();
                } else {
                    activity.pause();
                }
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    private static final void onClick_aroundBody5$advice(VoiceTransferListActivity activity, View v,
            JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // the first View argument is the clicked view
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
        // The window falls back to 1000 ms when onClick has no @SingleClick. A fast repeat is
        // dropped unless the method carries @IgnoreClick, in which case every click goes through.
        if (XClickUtil.isFastDoubleClick(clickedView,
                method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L)
                && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                onClick_aroundBody4(activity, v, proceedingJoinPoint);
            } catch (Throwable e) {
                throw new IllegalStateException(Log.getStackTraceString(e));
            }
        }
    }

    private static final void onClick_aroundBody6(VoiceTransferListActivity activity, View v, JoinPoint joinPoint) {
        onClick_aroundBody5$advice(activity, v, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody7$advice(VoiceTransferListActivity activity, View v,
            JoinPoint joinPoint, TrackClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Click tracking runs before the double-click filter, so a click that the filter later
        // drops has still been tracked.
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            String resourceEntryName;
            // A view with an id is tracked by its resource entry name; a view without one gets
            // "-1". Only names containing "event_track" are forwarded to aspectFilter.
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
            // Continues to the SingleClickAspect stage; any Throwable from it is rethrown wrapped
            // in an IllegalStateException.
            onClick_aroundBody6(activity, v, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    /**
     * Attaches the grouped adapter with a vertical LinearLayoutManager; the list stays empty until
     * the record observer calls setData.
     */
    private void initRecyclerView() {
        rvTransferList = findViewById(R.id.rv_transfer_list);
        mAdapter = new VoiceTransferParentAdapter();
        rvTransferList.setAdapter(mAdapter);
        rvTransferList.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    private void initMvvm() {
        mViewModel = new ViewModelProvider(this, new CloudVoiceViewModelFactory()).get(CloudVoiceViewModel.class);
        // The record observer groups the records with CloudVoiceErrorCodeUtil.getMap into title
        // and group lists for the adapter, derives a transfer count, and saves the file row back
        // to the database.
        mViewModel.deliverRecordResponse().observe(this, new Observer<ResponseData<DeliverRecordListBean>>() {
            @Override
            public void onChanged(ResponseData<DeliverRecordListBean> responseData) {
                int code = responseData.getCode();
                // The list and stored count change only for code 4000 with data; a zero total
                // clears them. Any other response leaves the previous content on screen.
                if (code == ResponseCode.SUCCESS && responseData.getData()!=null && responseData.getData().getTotal() != 0) {
                    Map<String, List<DeliverRecordBean>> map =
                            CloudVoiceErrorCodeUtil.getMap(responseData.getData().getDeliverRecords());
                    List<String> titles = new ArrayList<>();
                    List<List<DeliverRecordBean>> beans = new ArrayList<>();
                    for (Map.Entry<String, List<DeliverRecordBean>> entry : map.entrySet()) {
                        titles.add(entry.getKey());
                        beans.add(entry.getValue());
                    }
                    // Counting example: states DELIVERING, DELIVERING, FAILED give 2 delivering
                    // and 1 failed, so the stored count is 2. Three FAILED records give -1, and
                    // records only in other states give 0.
                    int transferingCount =0;
                    int failedCount = 0;
                    // A non-zero total that arrives with an empty record list still stores a count
                    // of 0.
                    if (responseData.getData().getDeliverRecords().size() == 0) {
                        cloudVoiceBean.setTransferCount(0);
                    } else {
                        for (DeliverRecordBean record :responseData.getData().getDeliverRecords()) {
                            if (record.getDistributionState().equals("DELIVERING")) {
                                ++transferingCount;
                            } else if (record.getDistributionState().equals("FAILED")) {
                                ++failedCount;
                            }
                        }
                        if (transferingCount == 0 && failedCount == 0) {
                            cloudVoiceBean.setTransferCount(0);
                        } else {
                            // -1 marks that every transfer has failed
                            int transferCount = transferingCount!=0? transferingCount: -1;
                            cloudVoiceBean.setTransferCount(transferCount);
                        }
                    }
                    // The file row is inserted again with its new count before the adapter is
                    // refreshed.
                    AppDatabase.getInstance().getCloudVoiceFileDao().insert(cloudVoiceBean);
                    mAdapter.setData(titles, beans);
                } else if (code == ResponseCode.SUCCESS && responseData.getData() != null) {
                    cloudVoiceBean.setTransferCount(0);
                    AppDatabase.getInstance().getCloudVoiceFileDao().insert(cloudVoiceBean);
                    mAdapter.setData(new ArrayList<>(), new ArrayList<>());
                }
            }
        });

        // A non-empty path starts playback: any current sound is stopped, the button shows the
        // stop icon, and the animation becomes visible, which marks the playing state that onClick
        // checks. An empty or null path is ignored.
        mViewModel.receivedFile().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String path) {
                if (!TextUtils.isEmpty(path)) {
                    mMediaPlayerUtil.stop();
                    Glide.with((Activity) mActivity).load(R.mipmap.ic_cloud_voice_stop).into(mPlayBtn);
                    mAniView.setVisibility(View.VISIBLE);
                    mAnimationDrawable.start();
                    mMediaPlayerUtil.start(path);
                }
            }
        });
    }

    private void play() {
        // Only requests the file by name; the switch to the playing UI happens in the receivedFile
        // observer once a path arrives.
        mViewModel.getCloudVoiceFile(cloudVoiceBean.getFileName());
    }

    private void pause() {
        // Resets all play state together: play icon, hidden animation, stopped frames and stopped
        // player. It is called from onPause, from the completion callback and on a tap while
        // playing.
        Glide.with(mActivity).load(R.mipmap.ic_cloud_voice_play).into(mPlayBtn);
        mAniView.setVisibility(View.INVISIBLE);
        mAnimationDrawable.stop();
        mMediaPlayerUtil.stop();
    }

    @Override
    protected void onDestroy() {
        // Hands a closure over this activity to TrackPageAspect; the teardown in
        // onDestroy_aroundBody0 runs only when the aspect runs that closure.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        TrackPageAspect aspect = TrackPageAspect.aspectOf();
        Object[] state = {this, joinPoint};
        aspect.onDestroyActivityTriggered(new VoiceTransferListActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    static final void onDestroy_aroundBody0(VoiceTransferListActivity activity, JoinPoint joinPoint) {
        // Removes everything under AppConsts.CLOUD_VOICE_PATH before the base-class teardown runs.
        FileUtil.deleteDirOrFile(AppConsts.CLOUD_VOICE_PATH);
        activity.super$onDestroy();
    }

    /**
     * These helpers let the static around bodies reach the superclass methods, because a static
     * method cannot call them through super.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onClick(View v) {
        super.onClick(v);
    }
}
