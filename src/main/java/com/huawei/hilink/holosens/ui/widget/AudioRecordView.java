/*
 * Hold-to-record audio widget built on AudioRecordUtil. A long press on the start button starts
 * recording once the record permission is granted. Sliding the finger into the recording panel
 * arms cancellation, and lifting the finger stops the recorder with or without cancel. The
 * recorder's callbacks set the four-value mState, and changeState() turns that state into panel
 * visibility, icons and the recording animation, then tells the optional state listener. After a
 * recording completes, StartClickListener and DeleteClickListener use the package-private mState
 * and audioRecord fields to play it back, or to delete it and return to idle. Set the limit with
 * setMaxTime before recording, and call release() when the host is finished with the view.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.utils.AudioRecordUtil;
import com.huawei.hilink.holosens.utils.CommonPermissionUtils;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.ToastUtilsB;

import java.io.File;
import java.io.IOException;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

public class AudioRecordView extends LinearLayout {
    /**
     * changeState() renders each of these four values differently; any other value falls into its
     * idle branch.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    /**
     * Recording continues in this state, but lifting the finger now calls stop(true) instead of
     * stop(false).
     */
    public static final int STATE_RECORDING_CAN_STOP = 2;
    public static final int STATE_RECORDING_COMPLETE = 3;

    /**
     * Package-private because the click listener classes read it and set it back to idle after a
     * delete.
     */
    int mState = STATE_IDLE;

    private OnAudioRecordStateChangeListener mStateChangeListener;
    /**
     * Set only by setTvTimeTipTime and never cleared; it turns on the last-five-seconds countdown
     * and keeps the time tip visible in idle.
     */
    private boolean mIsShowTimeTip;

    private Vibrator mVibrator;

    private TextView mTvIdleTip;
    private TextView mTvTimeTip;
    private RelativeLayout mLayoutRecording;
    private TextView mTvRecordingTip;
    private TextView mTvRecordingTime;
    private ImageView ivRecording;
    private LinearLayout mLayoutCanStopTip;
    private RelativeLayout mLayoutRecordingComplete;
    private ImageView mAnimView;
    private TextView mTvRecordingCompleteTime;
    private ImageView mBtnStart;
    private ImageView mBtnDelete;
    private RecordProgress mRecordProgress;

    /**
     * Package-private so the click listeners can call delete() and audition() on it.
     */
    AudioRecordUtil audioRecord;
    /**
     * Last elapsed time reported by the recorder, in milliseconds; it is divided by 1000 wherever
     * it is shown.
     */
    private long recordTime = 0L;

    public AudioRecordView(Context context) {
        super(context);
        init(context);
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnAudioRecordStateChangeListener(OnAudioRecordStateChangeListener onAudioRecordStateChangeListener) {
        mStateChangeListener = onAudioRecordStateChangeListener;
    }

    /**
     * Besides showing the text, this switches on the countdown in onRecordTimeChange for every
     * later recording.
     */
    public void setTvTimeTipTime(String time) {
        mIsShowTimeTip = true;
        mTvTimeTip.setVisibility(VISIBLE);
        mTvTimeTip.setText(time);
    }

    /**
     * Frees the recorder and cancels any vibration still running from the long-press start.
     */
    public void release() {
        audioRecord.release();
        mVibrator.cancel();
    }

    /**
     * Every view reference and the recorder are created here, so each public method depends on a
     * constructor having run it.
     */
    private void init(Context context) {
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        View view = LayoutInflater.from(context).inflate(R.layout.view_audio_record, this, true);
        mTvIdleTip = view.findViewById(R.id.tv_start_tip);
        mTvTimeTip = view.findViewById(R.id.tv_time_tip);
        mLayoutRecording = view.findViewById(R.id.layout_recording);
        mTvRecordingTip = view.findViewById(R.id.tv_recording_tip);
        mTvRecordingTime = view.findViewById(R.id.tv_recording_time);
        ivRecording = view.findViewById(R.id.iv_recording);
        mLayoutCanStopTip = view.findViewById(R.id.layout_recording_cancel_tip);
        mLayoutRecordingComplete = view.findViewById(R.id.layout_recording_complete);
        mAnimView = view.findViewById(R.id.anim_view);
        mTvRecordingCompleteTime = view.findViewById(R.id.tv_recording_complete_time);
        mBtnStart = view.findViewById(R.id.btn_start);
        mBtnDelete = view.findViewById(R.id.btn_delete);
        mRecordProgress = view.findViewById(R.id.record_progress);
        //创建录音文件
        try {
            // A failure to create the directory or files is only printed; the recorder is still
            // built on the same paths.
            FileUtil.createDirectory(AppConsts.ALARM_VOICE_PATH);
            new File(AppConsts.ALARM_VOICE_RECORD_PCM_PATH).createNewFile();
            new File(AppConsts.ALARM_VOICE_RECORD_WAV_PATH).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The paths are fixed AppConsts values, so every instance of this view records into the
        // same pair of files.
        audioRecord = new AudioRecordUtil(AppConsts.ALARM_VOICE_RECORD_PCM_PATH, AppConsts.ALARM_VOICE_RECORD_WAV_PATH);

        audioRecord.setAudioRecordCallback(new AudioRecordUtil.AudioRecordCallback() {
            @Override
            public void onStart() {
                Timber.d("onStart");
                // The state and changeState() are applied directly in the callback, while the time
                // text and progress resets are posted to the view's queue.
                mState = STATE_RECORDING;
                changeState();
                mTvRecordingTime.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvRecordingTime.setText("0s");
                        mRecordProgress.setPercent(0);
                    }
                });
            }

            @Override
            public void onRecordTimeChange(long time) {
                Timber.d("onRecordTimeChange: time=%d", time);
                // Kept in a field so the posted runnable and onComplete can read the latest value.
                recordTime = time;
                mTvRecordingTime.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsShowTimeTip) {
                            // Milliseconds left before the limit. With a 30000 ms limit and 26500
                            // ms elapsed, d is 3500 and the tip shows 3500/1000 + 1 = 4, so the
                            // count reads 1 rather than 0 as d reaches 0.
                            long d = audioRecord.getMaxTime() - recordTime;
                            if (d <= 5 * 1000) {
                                String tip = mTvRecordingTip.getContext().getString(R.string.stop_recording, d / 1000 + 1);
                                SpannableString span = new SpannableString(tip);
                                // Only the first two characters of the formatted tip turn red, so
                                // the string needs at least two characters.
                                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red, context.getTheme())), 0, 2,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mTvRecordingTip.setText(span);
                            }
                        }

                        // Whole seconds, truncated: 26500 ms shows as "26s".
                        mTvRecordingTime.setText(recordTime / 1000 + "s");
                        // Fraction of the limit; 15000 ms of 30000 gives 0.5. It uses this
                        // callback's own argument, while the text above reads the shared field
                        // when the runnable runs.
                        mRecordProgress.setPercent((float) time / audioRecord.getMaxTime());
                    }
                });
            }

            @Override
            public void onComplete(boolean isTimeTooShort, boolean isCancel) {
                Timber.d("onComplete: timeShort=%b", isTimeTooShort);
                // Cancel is checked first, so a cancelled recording that is also too short is
                // deleted without the too-short toast.
                if (isCancel) {
                    mState = STATE_IDLE;
                    audioRecord.delete();
                } else if (isTimeTooShort) {
                    mState = STATE_IDLE;
                    ToastUtilsB.show(R.string.alarm_sound_short);
                    audioRecord.delete();
                } else {
                    // Only this branch keeps the recorded files; the completion label shows the
                    // last reported elapsed time.
                    mState = STATE_RECORDING_COMPLETE;
                    mTvRecordingCompleteTime.post(new Runnable() {
                        @Override
                        public void run() {
                            mTvRecordingCompleteTime.setText(recordTime / 1000 + "s");
                        }
                    });
                }
                mBtnStart.post(new Runnable() {
                    @Override
                    public void run() {
                        // Restores the tip that the countdown may have replaced with red text.
                        // changeState() runs in the same posted runnable, after mState has been
                        // set above.
                        mTvRecordingTip.setText(R.string.cancel_recording);
                        changeState();
                    }
                });
            }

            @Override
            public void onAuditionChange(boolean playing) {
                // The layout must give anim_view an AnimationDrawable, or this cast fails.
                AnimationDrawable animationDrawable = (AnimationDrawable) mAnimView.getDrawable();
                if (playing) {
                    mBtnStart.setImageResource(R.mipmap.ico_yuyin_zanting);
                    animationDrawable.start();
                } else {
                    mBtnStart.setImageResource(R.mipmap.ic_audio_record_pause);
                    animationDrawable.stop();
                }
            }

        });

        // Handles only the slide-to-cancel gesture while recording; in idle and complete states
        // the touch does nothing here.
        mBtnStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mState == STATE_RECORDING) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Entering the visible recording panel arms cancel. changeState() then
                        // hides that panel and shows the cancel tip, so later moves are tested
                        // against the tip's bounds.
                        if (isInTargetView(event.getRawX(), event.getRawY(), mLayoutRecording)) {
                            mState = STATE_RECORDING_CAN_STOP;
                            changeState();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        audioRecord.stop(false);
                    }
                } else if (mState == STATE_RECORDING_CAN_STOP) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Leaving the cancel tip disarms cancel and brings the recording panel
                        // back.
                        if (!isInTargetView(event.getRawX(), event.getRawY(), mLayoutCanStopTip)) {
                            mState = STATE_RECORDING;
                            changeState();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        audioRecord.stop(true);
                    }
                }

                // Returning false leaves the event to the button's own handling, which is what
                // produces the long press and the click.
                return false;
            }
        });

        mBtnStart.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Recording can start only from idle; a long press in any other state is consumed
                // with no effect.
                if (mState == STATE_IDLE) {
                    String[] perms = new String[]{Manifest.permission.RECORD_AUDIO};
                    if (EasyPermissions.hasPermissions(context, perms)) {
                        // A one-second vibration confirms the press; onStart then moves the widget
                        // into the recording state.
                        mVibrator.vibrate(1000);
                        audioRecord.start();
                    } else {
                        String permText = CommonPermissionUtils.getInstance().getNameByPermissionArray(context, perms);
                        // The context must be an Activity for this cast. Nothing records on this
                        // press, so the user must long-press again after granting the permission.
                        EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.permission_request, permText),
                                2021, perms);
                    }
                }
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                return true;
            }
        });

        // Both click listeners act only in the complete state.
        mBtnStart.setOnClickListener(new StartClickListener(this));

        mBtnDelete.setOnClickListener(new DeleteClickListener(this));
    }

    /**
     * Callers must set mState first. The recording animation starts in RECORDING, is left running
     * in CAN_STOP and stops in idle and complete, so sliding between the two recording states
     * never restarts it.
     */
    final void changeState() {
        // The layout must give iv_recording an AnimationDrawable, or this cast fails.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivRecording.getDrawable();
        switch (mState) {
            case AudioRecordView.STATE_IDLE:
            default:
                animationDrawable.stop();

                mTvIdleTip.setVisibility(View.VISIBLE);
                // The time tip returns in idle only after setTvTimeTipTime has been called.
                if (mIsShowTimeTip) {
                    mTvTimeTip.setVisibility(View.VISIBLE);
                }
                mLayoutRecording.setVisibility(View.GONE);
                mLayoutCanStopTip.setVisibility(View.GONE);
                mLayoutRecordingComplete.setVisibility(View.GONE);
                mRecordProgress.setVisibility(GONE);

                mBtnStart.setVisibility(View.VISIBLE);
                mBtnStart.setImageResource(R.mipmap.ic_audio_record_idle);
                mBtnDelete.setVisibility(View.GONE);
                break;
            case AudioRecordView.STATE_RECORDING:
                animationDrawable.start();

                mTvIdleTip.setVisibility(View.GONE);
                mTvTimeTip.setVisibility(View.GONE);
                mLayoutRecording.setVisibility(View.VISIBLE);
                mLayoutCanStopTip.setVisibility(View.GONE);
                mLayoutRecordingComplete.setVisibility(View.GONE);
                mRecordProgress.setVisibility(VISIBLE);

                mBtnDelete.setVisibility(View.GONE);
                break;
            case AudioRecordView.STATE_RECORDING_CAN_STOP:
                mTvIdleTip.setVisibility(View.GONE);
                mTvTimeTip.setVisibility(View.GONE);
                mLayoutRecording.setVisibility(View.GONE);
                mLayoutCanStopTip.setVisibility(View.VISIBLE);
                mLayoutRecordingComplete.setVisibility(View.GONE);
                mRecordProgress.setVisibility(VISIBLE);

                mBtnDelete.setVisibility(View.GONE);
                break;
            case AudioRecordView.STATE_RECORDING_COMPLETE:
                animationDrawable.stop();

                mTvIdleTip.setVisibility(View.GONE);
                mTvTimeTip.setVisibility(View.GONE);
                mLayoutRecording.setVisibility(View.GONE);
                mLayoutCanStopTip.setVisibility(View.GONE);
                mLayoutRecordingComplete.setVisibility(View.VISIBLE);
                mRecordProgress.setVisibility(GONE);

                mBtnStart.setVisibility(View.VISIBLE);
                mBtnStart.setImageResource(R.mipmap.ic_audio_record_pause);
                mBtnDelete.setVisibility(View.VISIBLE);
                break;
        }
        // The listener, if set, hears the state after the views are updated, on every call,
        // including repeats of the same state.
        if (mStateChangeListener != null) {
            mStateChangeListener.onAudioRecordStateChange(mState);
        }
    }

    /**
     * Hit test in screen coordinates with inclusive edges; a view that is not visible never
     * matches. A view at (100, 400) sized 200 by 80 matches raw points from (100, 400) to (300,
     * 480).
     */
    private boolean isInTargetView(float rawX, float rawY, View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int maxX = x + view.getWidth();
        int y = location[1];
        int maxY = y + view.getHeight();
        if (rawX < x || rawX > maxX || rawY < y || rawY > maxY) {
            return false;
        }
        return true;
    }

    /**
     * Sets the limit that the progress bar and the countdown divide by or subtract from.
     */
    public void setMaxTime(double maxTime) {
        audioRecord.setMaxTime(maxTime);
    }

    /**
     * Receives the state value after each changeState().
     */
    public interface OnAudioRecordStateChangeListener {
        void onAudioRecordStateChange(int state);
    }
}
