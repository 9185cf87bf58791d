/*
 * Shows a vertical time line of playback records and keeps a current time, in seconds, in step
 * with the time line's scroll offset. setRecordList must be called first. It caches the record
 * start times, replaces the time line child, wires its listeners and a scaler controller, and
 * after a post either scrolls to the latest record or hands off to a ready callback. When a drag
 * stops, the time is snapped into a playable record, passed as hh:mm:ss to the stop listener, and
 * scrolled to. Programmatic scrolls clear mComputeTime so that their own scroll callback does not
 * overwrite mCurTime.
 */
package com.huawei.hilink.holosens.ui.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.home.data.model.Record;
import com.huawei.hilink.holosens.ui.home.live.bean.TimeLineRecord;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

import timber.log.Timber;

public class PlayBackSimpleView extends FrameLayout {
    private boolean mIsLandScape;

    private TimeLineSimpleView mTimeLineView;

    private Subscription mInterval;

    private List<Record> mRecordList;

    /**
     * Filled in list order by setRecordList. binarySearchStartTimes relies on Arrays.binarySearch,
     * which needs this array in ascending order.
     */
    private int[] mRecordStartTimes; // 存放时间，秒

    /**
     * When false, the next scroll callback skips recomputing mCurTime and sets this back to true.
     * scrollToTime clears it before its own scrollTo.
     */
    private boolean mComputeTime = true;

    /**
     * Current position in seconds. It is either derived from the scroll offset or set directly by
     * scrollToTime.
     */
    private double mCurTime;

    private Action1<String> mOnScrollStoppedListener;

    private Action1<String> mOnThumbClickListener;

    private Action0 mOnTimeLineReadyListener;

    public PlayBackSimpleView(Context context) {
        super(context);
    }

    public PlayBackSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayBackView);
        // Reads the first attribute of the PlayBackView styleable as the landscape flag,
        // defaulting to false when it is absent.
        mIsLandScape = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    /**
     * Returns the position itself when it falls inside a record. Otherwise it returns the start of
     * the next record after it, or the start of the last record when no later one exists. With no
     * records, the position is returned unchanged.
     */
    public double getLatestVideoPos(double position) {
        // mRecordList is null until setRecordList runs, so calling this earlier throws a
        // NullPointerException.
        for (Record record : mRecordList) {
            if (record.getStartTimeInSeconds() <= position && position <= record.getEndTimeInSeconds()) {
                return position;
            }
        }
        return binarySearchStartTimes(position);
    }

    /**
     * For a miss, -pos - 1 is the insertion point. With starts [100, 500, 900], position 300 gives
     * pos -2, index 1, result 500. Position 1000 gives index 3, clamped to 2, result 900. The
     * position is truncated to int before searching.
     */
    private int binarySearchStartTimes(double position) {
        if (mRecordStartTimes.length == 0) {
            return (int) position;
        }
        int pos = Arrays.binarySearch(mRecordStartTimes, (int) position);
        int index = -pos - 1;
        int end = index >= mRecordStartTimes.length ? mRecordStartTimes.length - 1 : index;
        return mRecordStartTimes[end];
    }

    public void setRecordList(TimeLineRecord timeLineRecord, Action0 onTimeLineReadyListener) {
        mOnTimeLineReadyListener = onTimeLineReadyListener;
        mRecordList = timeLineRecord.getRecords();
        // Rebuilt on every call so that its indexes match the new record list.
        mRecordStartTimes = new int[mRecordList.size()];
        for (int i = 0; i < mRecordList.size(); i++) {
            mRecordStartTimes[i] = mRecordList.get(i).getStartTimeInSeconds();
        }
        // remove old view
        if (mTimeLineView != null) {
            // Drops the previous time line so only one is ever a child of this view.
            removeView(mTimeLineView);
        }
        mTimeLineView = generateTimeLineView(timeLineRecord);
        addTimeLineViewListener();
        mTimeLineView.attachController(generateScalerController());
        // Index 0 places the time line beneath any other children.
        addView(mTimeLineView, 0);
        // Deferred with post so the scroll runs after the newly added time line has had a chance
        // to be laid out.
        mTimeLineView.post(new Runnable() {
            @Override
            public void run() {
                PlayBackSimpleView.this.scrollToLatestRecord();
            }
        });
    }

    private ScalerView generateScalerView() {
        ScalerView scalerView = new ScalerView(getContext());
        // Builds a 16dp by 200dp panel, aligned to the parent's right with 16dp top and right
        // margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(16),
                ScreenUtils.dip2px(200));
        params.topMargin = ScreenUtils.dip2px(16);
        params.rightMargin = ScreenUtils.dip2px(16);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        scalerView.setLayoutParams(params);
        scalerView.setBackgroundResource(R.drawable.shape_corner_white_3);
        return scalerView;
    }

    private ScalerControllerSimple generateScalerController() {
        return new ScalerControllerSimple(this);
    }

    private void addTimeLineViewListener() {
        mTimeLineView.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY,
                    int oldScrollX, int oldScrollY) {
                // A scroll that follows scrollToTime is skipped once, so mCurTime keeps the exact
                // double rather than one read back from the integer offset.
                if (mComputeTime) {
                    mCurTime = mTimeLineView.getTimeOf(scrollY);
                } else {
                    mComputeTime = true;
                }
            }
        });
        mTimeLineView.setOnTouchListener(new OnTouchListener() {

            private float mLastY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Remembers the Y position on down. On up, any vertical movement starts the time
                // line's scroller task, which later reports the stop.
                int action = motionEvent.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        mLastY = motionEvent.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        float curY = motionEvent.getY();
                        if (Math.abs(mLastY - curY) > 0.0001) {
                            mTimeLineView.startScrollerTask();
                        }
                        break;
                    }
                    default: {
                        Timber.d("unknown condition");
                        break;
                    }
                }
                // Returning false leaves the event to the time line's own scrolling.
                return false;
            }
        });
        mTimeLineView.setOnThumbPicClickListener(new Action1<Integer>() {
            @Override
            public void call(Integer value) {
                if (mOnThumbClickListener != null) {
                    // The thumbnail's time value in seconds is formatted before it is passed to
                    // the listener.
                    mOnThumbClickListener.call(formatTextTime(value));
                }
            }
        });
        mTimeLineView.setOnScrollStoppedListener(new Action0() {
            @Override
            public void call() {
                Timber.d("ACTION onScrollStopped isMoving %s", mTimeLineView.isMoving());
                // Acts only when the time line reports it is moving. The moving flag is then
                // cleared even if the body throws.
                if (getContext() != null && mTimeLineView.isMoving()) {
                    int scrollY = mTimeLineView.getScrollY();
                    try {
                        double currentTime = mTimeLineView.getTimeOf(scrollY);
                        // Snaps a stop in a gap between records to the next playable record. With
                        // no records the time stays where the drag stopped.
                        currentTime = getLatestVideoPos((int) currentTime);
                        if (mOnScrollStoppedListener != null) {
                            mOnScrollStoppedListener.call(formatTextTime((int) currentTime));
                        }
                        // Passes checkIsMoving false because the moving flag is still set at this
                        // point and would otherwise block the snap.
                        scrollToTime(currentTime, false);
                    } catch (Exception ignore) {
                    }
                    mTimeLineView.setMoving(false);
                }
            }
        });
    }

    private TimeLineSimpleView generateTimeLineView(TimeLineRecord timeLineRecord) {
        // The 16dp left margin is reused as top and bottom padding.
        TimeLineSimpleView timeLineView = new TimeLineSimpleView(getContext(), timeLineRecord, mIsLandScape);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        int leftMargin = ScreenUtils.dip2px(16);
        params.leftMargin = leftMargin;
        timeLineView.setLayoutParams(params);
        timeLineView.setPadding(0, leftMargin, 0, leftMargin);
        return timeLineView;
    }

    public void scrollToLatestRecord() {
        // With no records nothing happens, and the ready callback is not called either.
        if (mRecordList.size() == 0) {
            return;
        }
        // In portrait with a ready callback, the callback decides the position. Otherwise the view
        // scrolls to the end of the record that is last in list order.
        if (mOnTimeLineReadyListener != null && !mIsLandScape) {
            mOnTimeLineReadyListener.call();
        } else {
            Record lastRecord = mRecordList.get(mRecordList.size() - 1);
            scrollToTime(lastRecord.getEndTimeInSeconds(), false);
        }
    }

    public void scrollToTime(double currentTime, boolean checkIsMoving) {
        // With checkIsMoving true, the call is ignored while the user is dragging, so it does not
        // fight the drag.
        if (checkIsMoving && mTimeLineView.isMoving()) {
            return;
        }
        mCurTime = currentTime;
        mComputeTime = false;
        double scrollerY = mTimeLineView.getScrollYOf(currentTime);
        mTimeLineView.scrollTo(0, (int) scrollerY);
    }

    private String formatTextTime(int time) {
        // Example: 3725 seconds gives 1 hour, remainder 125, so 2 minutes and 5 seconds, formatted
        // as "01:02:05". Locale.ROOT keeps ASCII digits.
        long hour = time / 3600; // 1 小时 = 3600 秒
        int tempTime = time % 3600;
        long minutes = tempTime / 60;
        long seconds = tempTime % 60;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", hour, minutes, seconds);
    }

    public void setCurrentState(double recordStartTime, final int currentRecordIndex) {
        mTimeLineView.setCurrentState(recordStartTime, currentRecordIndex);
        // Scrolls back to mCurTime after the state update so the visible position stays on the
        // same time.
        scrollToTime(mCurTime, false);
    }

    public void setOnScrollStoppedListener(Action1<String> onScrollStoppedListener) {
        this.mOnScrollStoppedListener = onScrollStoppedListener;
    }

    public void setOnThumbClickListener(Action1<String> onThumbClickListener) {
        this.mOnThumbClickListener = onThumbClickListener;
    }

    private void stopTimer() {
        if (mInterval != null) {
            // Clearing the field makes a second call a no-op.
            mInterval.unsubscribe();
            mInterval = null;
        }
    }

    public void stopScrollerTask() {
        // Guards against calls made before setRecordList has created the time line.
        if (mTimeLineView != null) {
            mTimeLineView.stopScrollerTask();
        }
    }
}
