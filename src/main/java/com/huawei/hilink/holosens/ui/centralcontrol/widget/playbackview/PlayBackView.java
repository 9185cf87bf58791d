/*
 * Hosts a vertical time line of playback recordings inside a frame layout and keeps its scroll
 * position and a current time in seconds in step. The scrolling methods need setRecordList to have
 * run first, because they use the record list and time line it sets. setRecordList stores the
 * records and their start times, builds a fresh TimeLineView, wires its scroll, touch, thumbnail
 * and stop callbacks, and then scrolls to the newest record or hands that choice to a ready
 * listener. When a drag stops between recordings, the position snaps to the next recording's
 * start, or to the last one, and the chosen time is passed out as an hh:mm:ss string.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.widget.playbackview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import rx.functions.Action3;

import timber.log.Timber;

/**
 * 回看内嵌控制条ui
 *
 */
public class PlayBackView extends FrameLayout {

    // 录像列表
    private List<Record> mRecordList;

    // 录像开始点
    private int[] mRecordStartTimes;

    /**
     * The time line currently shown; null until setRecordList runs, and replaced on each later
     * call.
     */
    private TimeLineView mTimeLineView;

    // 时间轴停止滚动监听器
    private Action1<String> mOnScrollStoppedListener;

    // 选择特定时间点的监听器
    private Action3<Integer, Integer, Integer> mOnTimePickListener;

    private Subscription mInterval;

    // 标识是否计算时间
    private boolean mComputeTime = true;

    /**
     * Current time line position in seconds, set by scrollToTime or derived from scrolling;
     * setCurrentState scrolls back to it.
     */
    private double mCurTime;

    // 是否横屏
    private boolean mIsLandScape;

    private RelativeLayout mRlParent;

    // 时间轴就绪监听器
    private Action0 mOnTimeLineReadyListener;

    public PlayBackView(Context context) {
        super(context);
        init(context);
    }

    public PlayBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayBackView);
        // Index 0 of the PlayBackView styleable is read as the landscape flag, default false; the
        // one-argument constructor leaves it false.
        mIsLandScape = a.getBoolean(0, false);
        a.recycle();
        init(context);
    }

    // 获取最近录像对应的时间点
    public double getLatestVideoPos(double curTimeLineTime) {
        // A time inside any record, ends included, is kept as is; for example 150 with a record
        // from 100 to 200 returns 150.
        for (Record record : mRecordList) {
            if (record.getStartTimeInSeconds() <= curTimeLineTime
                    && curTimeLineTime <= record.getEndTimeInSeconds()) {
                return curTimeLineTime;
            }
        }
        // Otherwise the time moves to a record start found in the start-time array.
        return binarySearchStartTimes(curTimeLineTime);
    }

    private int binarySearchStartTimes(double curTimeLineTime) {
        // For a key not in the array, binarySearch returns -(insertion point)-1, so this gives the
        // index of the first start time above the key; with starts {100, 500, 900}, time 300 gives
        // -2 and then index 1, so 500 is returned.
        int index = -Arrays.binarySearch(mRecordStartTimes, (int) curTimeLineTime) - 1;
        // An empty array makes binarySearch return -1, so this check can come after it; with no
        // records the time itself is returned.
        if (mRecordStartTimes.length == 0) {
            return (int) curTimeLineTime;
        }
        // A time past the last start, for example 1000, gives index 3, which is clamped to 2 and
        // returns 900.
        if (index >= mRecordStartTimes.length) {
            index = mRecordStartTimes.length - 1;
        }
        return mRecordStartTimes[index];
    }

    // 设置回放数据
    public void setRecordList(TimeLineRecord videoInfo,
            Action0 onTimeLineReadyListener) {
        mOnTimeLineReadyListener = onTimeLineReadyListener;
        mRecordList = videoInfo.getRecords();
        // Start times are kept in record order for binarySearchStartTimes, which needs them
        // ascending to give correct results.
        mRecordStartTimes = new int[mRecordList.size()];
        for (int i = 0; i < mRecordList.size(); i++) {
            mRecordStartTimes[i] = mRecordList.get(i).getStartTimeInSeconds();
        }
        // The old time line is removed so only the new one, built for this data, stays in the
        // layout.
        if (mTimeLineView != null) {
            removeView(mTimeLineView);
        }
        mTimeLineView = generateTimeLineView(videoInfo);
        addTimeLineViewListener();
        // Index 0 places it beneath the children of the inflated layout.
        addView(mTimeLineView, 0);
        // Posted so the scroll runs on a later pass of the main thread, after the view has been
        // added.
        mTimeLineView.post(new Runnable() {
            @Override
            public void run() {
                scrollToLatestRecord();
            }
        });
    }

    private void addTimeLineViewListener() {
        mTimeLineView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX,
                    int oldScrollY) {
                // scrollToTime clears mComputeTime so the scroll event from its own scrollTo does
                // not overwrite the exact time with one recomputed from the integer offset; the
                // flag is then set again for later scrolls.
                if (mComputeTime) {
                    mCurTime = mTimeLineView.getTimeOf(scrollY);
                } else {
                    mComputeTime = true;
                }
            }
        });

        mTimeLineView.setOnTouchListener(new View.OnTouchListener() {
            private float mLastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only press and release matter: a release at a different height from the press
                // counts as a drag and starts the time line's scroller task.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (Math.abs(mLastY - event.getY()) > 0.0001) {
                            mTimeLineView.startScrollerTask();
                        }
                        break;
                    default:
                        Timber.d("unknown condition");
                }
                // Returning false leaves the event to the time line's own handling.
                return false;
            }
        });

        mTimeLineView.setOnThumbPicClickListener(new Action1<Integer>() {
            @Override
            public void call(Integer time) {
                // A thumbnail click jumps straight to its time without snapping to a record and
                // reports that time as text.
                scrollToTime(time, false);
                if (mOnScrollStoppedListener != null) {
                    mOnScrollStoppedListener.call(formatTextTime(time));
                }
            }
        });

        mTimeLineView.setOnScrollStoppedListener(new Action0() {

            @Override
            public void call() {
                Timber.d("ACTION onScrollStopped isMoving %s", mTimeLineView.isMoving());
                if (getContext() == null) {
                    return;
                }
                // This only acts while the moving flag is set, then clears it, so one drag gives
                // one snap and one report.
                if (mTimeLineView.isMoving()) {
                    int scrollY = mTimeLineView.getScrollY();
                    double stopTime = mTimeLineView.getTimeOf(scrollY);
                    // The stop position is cut to whole seconds and kept if it lies on a
                    // recording; in a gap it moves to the next recording's start.
                    double latestVideoPos = getLatestVideoPos((int) stopTime);
                    scrollToTime(latestVideoPos, false);
                    if (mOnScrollStoppedListener != null) {
                        mOnScrollStoppedListener.call(formatTextTime((int) latestVideoPos));
                    }
                    mTimeLineView.setMoving(false);
                }
            }
        });

        mTimeLineView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener does nothing except remove itself once the time line has a nonzero
                // height.
                if (mTimeLineView.getHeight() != 0) {
                    mTimeLineView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    private void init(Context context) {
        // The layout is inflated into this view, and its rl_root container is kept in mRlParent.
        RelativeLayout rlParent = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.view_play_back_contral, this).findViewById(R.id.rl_root);
        mRlParent = rlParent;
    }

    private TimeLineView generateTimeLineView(TimeLineRecord videoInfo) {
        TimeLineView timeLineView = new TimeLineView(getContext(), videoInfo, true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 16 dp becomes the left margin and the top and bottom padding of the time line.
        final int pad16Dp = ScreenUtils.dip2px(16);
        params.leftMargin = pad16Dp;
        timeLineView.setLayoutParams(params);
        timeLineView.setPadding(0, pad16Dp, 0, pad16Dp);
        return timeLineView;
    }

    public void scrollToLatestRecord() {
        // With no records there is nothing to scroll to.
        if (mRecordList.size() == 0) {
            return;
        }
        // In portrait with a ready listener, the listener decides where to go; otherwise the time
        // line shows the end of the last record in the list.
        if (mOnTimeLineReadyListener != null && !mIsLandScape) {
            mOnTimeLineReadyListener.call();
        } else {
            scrollToTime(mRecordList.get(mRecordList.size() - 1).getEndTimeInSeconds(), false);
        }
    }

    /**
     * 时间轴滚动到指定时间点
     *
     * @param time             目标时间点 unit:second
     * @param checkTimeUpdated 为true且时间轴正在滑动时不滚动
     */
    public void scrollToTime(double time, boolean checkTimeUpdated) {
        // Lets periodic updates skip while the time line reports it is moving, so they do not pull
        // it away from a drag.
        if (checkTimeUpdated && mTimeLineView.isMoving()) {
            return;
        }
        // The time is stored before scrolling, and mComputeTime is cleared so the scroll listener
        // keeps this value.
        mCurTime = time;
        mComputeTime = false;
        double y = mTimeLineView.getScrollYOf(time);
        mTimeLineView.scrollTo(0, (int) y);
    }

    // 格式化为 时:分:秒
    private String formatTextTime(int time) {
        // For 3725 seconds: 1 hour, then the remainder 125 gives 2 minutes and 5 seconds, so
        // 01:02:05; hours do not wrap at 24. Locale.ROOT keeps the digits ASCII.
        long h = time / 3600;
        long minuteWithoutH = time % 3600;
        long m = minuteWithoutH / 60;
        long s = minuteWithoutH % 60;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", h, m, s);
    }

    public void setCurrentState(double time, int state) {
        // The state goes to the time line, then the stored mCurTime, not the time passed in, is
        // scrolled to again so the position holds.
        mTimeLineView.setCurrentState(time, state);
        scrollToTime(mCurTime, false);
    }

    public void setOnScrollStoppedListener(Action1<String> listener) {
        mOnScrollStoppedListener = listener;
    }

    public void setOnTimePickListener(Action3<Integer, Integer, Integer> listener) {
        mOnTimePickListener = listener;
    }

    private void stopTimer() {
        if (mInterval != null) {
            mInterval.unsubscribe();
            mInterval = null;
        }
    }

    public void stopScrollerTask() {
        // Does nothing before a time line exists.
        if (mTimeLineView != null) {
            mTimeLineView.stopScrollerTask();
        }
    }
}
