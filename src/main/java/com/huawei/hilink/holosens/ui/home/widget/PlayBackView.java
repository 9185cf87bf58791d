/*
 * Shows a vertical playback time line with a time label, an indicator and a zoom slider, and turns
 * scrolling into a chosen playback second. setRecordList must run first. It stores the sorted
 * records and their start times, rebuilds the TimeLineView and ScalerView, wires their listeners
 * and posts the first scroll. Scroll callbacks keep mCurTime and the label in step with the line.
 * When the line reports that scrolling stopped, the time is snapped into a record with
 * getLatestVideoPos and reported as an HH:MM:SS string. scrollToTime moves the line from outside
 * and clears mComputeTime so that its own scroll echo is ignored.
 */
package com.huawei.hilink.holosens.ui.home.widget;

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
import android.widget.TextView;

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

public class PlayBackView extends FrameLayout {
    /**
     * Current time in seconds, as the click handler splits it by 3600 and 60. It is written by the
     * scroll callbacks and scrollToTime, and read by the label click and setCurrentState.
     */
    double mCurTime;
    // list of records sorted by starting time
    // 记录列表，已按开始时间排序
    private List<Record> mRecordList;
    /**
     * Start seconds copied from mRecordList in the same order, so the array stays ascending and
     * Arrays.binarySearch can search it. It is rebuilt on every setRecordList call.
     */
    private int[] mRecordStartTimes;
    private View mRlIndicator;
    private TextView mTvTime;
    private TimeLineView mTimeLineView;
    private ScalerView mScalerView;
    /**
     * Read from the first styleable attribute, and false when the view is built from code. It is
     * passed to the TimeLineView, and when true it makes scrollToLatestRecord scroll by itself
     * instead of calling the ready listener.
     */
    private boolean mIsLandScape;
    private Subscription mInterval;
    private RelativeLayout mRlParent;

    // listener to spread hour/minute/second select event
    Action3<Integer, Integer, Integer> mOnTimePickListener;
    private Action1<String> mOnScrollStoppedListener;
    private Action0 mOnTimeLineReadyListener;
    // whether to calculate time based on scroll offset
    private boolean mComputeTime = true;

    public PlayBackView(Context context) {
        super(context);
        init(context);
    }

    public PlayBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayBackView);
        mIsLandScape = typedArray.getBoolean(0, false);
        typedArray.recycle();
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's children to this FrameLayout, so
        // the lookups below search that layout.
        View mView = mInflater.inflate(R.layout.view_play_back, this);
        mRlIndicator = mView.findViewById(R.id.rl_indicator);
        mRlParent = mView.findViewById(R.id.rl_root);
        mTvTime = mView.findViewById(R.id.tv_time);
        mTvTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTimePickListener == null) {
                    return;
                }
                // The casts bind before / and %, so fractional seconds are dropped first. For
                // example, 3725.9 becomes 3725, which gives 1 hour, 2 minutes and 5 seconds.
                int hour = (int) mCurTime / 3600;
                int minute = ((int) mCurTime % 3600) / 60;
                int second = ((int)mCurTime % 3600) % 60;
                mOnTimePickListener.call(hour, minute, second);
            }
        });
    }

    /**
     * Returns pos unchanged if it lies inside any record, bounds included. Otherwise it returns
     * the start of the first record after pos, or the last record's start when pos is past every
     * start. With no records, pos is returned unchanged.
     */
    public double getLatestVideoPos(double pos) {
        // Only when no record covers pos does it fall back to the search of start times. That
        // fallback also handles an empty list, because the loop then does nothing.
        for (Record record : mRecordList) {
            if (record.getStartTimeInSeconds() <= pos && pos <= record.getEndTimeInSeconds()) {
                return pos;
            }
        }
        return binarySearchStartTimes(pos);
    }

    private int binarySearchStartTimes(double pos) {
        // mRecordStartTimes是非负递增序列
        int index = -Arrays.binarySearch(mRecordStartTimes, (int) pos) - 1;
        // This check comes after the search because an empty array just yields index 0. The
        // position then comes back truncated to whole seconds.
        if (mRecordStartTimes.length == 0) {
            return (int) pos;
        }
        // Past every start, the insertion point equals the length, so it is clamped to the last
        // start. In the example, pos 1000 gives 3, clamped to 2, which returns 900.
        index = index >= mRecordStartTimes.length ? mRecordStartTimes.length - 1 : index;
        return mRecordStartTimes[index];
    }

    /**
     * Replaces all record state and rebuilds both child views, keeping the listener for
     * scrollToLatestRecord. It must run before scrollToTime, setCurrentState and
     * scrollToLatestRecord, since those use mTimeLineView and mRecordList without a null check.
     */
    public void setRecordList(TimeLineRecord timeLineRecord, Action0 listener) {
        mOnTimeLineReadyListener = listener;
        this.mRecordList = timeLineRecord.getRecords();
        mRecordStartTimes = new int[mRecordList.size()];
        for (int i = 0; i < mRecordList.size(); i++) {
            mRecordStartTimes[i] = mRecordList.get(i).getStartTimeInSeconds();
        }
        // The old views are removed first so repeated calls do not stack time lines or sliders.
        // The time line lives in this FrameLayout, while the slider lives in mRlParent.
        if (mTimeLineView != null) {
            removeView(mTimeLineView);
        }
        if (mScalerView != null) {
            mRlParent.removeView(mScalerView);
        }
        mTimeLineView = generateTimeLineView(timeLineRecord);
        addTimeLineViewListener();
        mScalerView = generateScalerView();
        // One ScalerController is shared: generateScalerController attaches the slider to it, and
        // the time line gets it here.
        mTimeLineView.attachController(generateScalerController(mScalerView));
        // Index 0 puts the time line beneath the inflated children, so the label and indicator
        // draw over it.
        addView(mTimeLineView, 0);
        mRlParent.addView(mScalerView);

        // The first scroll is deferred with post, so it runs later on the UI thread after this
        // call returns and the new views are in the hierarchy.
        mTimeLineView.post(new Runnable() {
            @Override
            public void run() {
                scrollToLatestRecord();
            }
        });
    }

    private ScalerView generateScalerView() {
        ScalerView scalerView = new ScalerView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ScreenUtils.dip2px(16.0f), ScreenUtils.dip2px(200.0f));
        layoutParams.topMargin = ScreenUtils.dip2px(16.0f);
        layoutParams.rightMargin = ScreenUtils.dip2px(16.0f);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        scalerView.setLayoutParams(layoutParams);
        scalerView.setBackgroundResource(R.drawable.shape_corner_white_3);
        return scalerView;
    }

    private ScalerController generateScalerController(final ScalerView sliderView) {
        ScalerController controller = new ScalerController(this, sliderView);
        sliderView.attachController(controller);
        return controller;
    }

    private void addTimeLineViewListener() {
        mTimeLineView.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollToTime clears mComputeTime before its own scrollTo. The echo of that call
                // is skipped here once and the flag is set back. Without this, the exact time it
                // set would be overwritten by a value recomputed from the truncated int offset.
                if (mComputeTime) {
                    mCurTime = mTimeLineView.getTimeOf(scrollY);
                    mTvTime.setText(formatTextTime((int) mCurTime));
                } else {
                    mComputeTime = true;
                }
            }
        });
        mTimeLineView.setOnTouchListener(new OnTouchListener() {
            private float mLastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        showScalerView();
                        // Only a release at a different Y from the press starts the scroller task;
                        // a tap just shows the slider. Returning false leaves the event to the
                        // time line's own scrolling.
                        if (Math.abs(mLastY - event.getY()) > 0.0001) {
                            mTimeLineView.startScrollerTask();
                        }
                        break;
                    default:
                        Timber.d("unknown condition");
                        break;
                }
                return false;
            }
        });

        mTimeLineView.setOnThumbPicClickListener(new Action1<Integer>() {
            @Override
            public void call(Integer baseTime) {
                // Jumps straight to the thumbnail's time without snapping it into a record, then
                // reports that time.
                scrollToTime(baseTime, false);
                if (mOnScrollStoppedListener != null) {
                    mOnScrollStoppedListener.call(formatTextTime(baseTime));
                }

            }
        });

        mTimeLineView.setOnScrollStoppedListener(new Action0() {
            @Override
            public void call() {
                Timber.d("ACTION onScrollStopped isMoving %s", mTimeLineView.isMoving());
                // This runs only while the time line is flagged as moving, and it clears that flag
                // at the end so each stop is reported once.
                if (getContext() == null || !mTimeLineView.isMoving()) {
                    return;
                }
                int mScrollY = mTimeLineView.getScrollY();
                double newTime = mTimeLineView.getTimeOf(mScrollY);
                // The time is truncated to whole seconds and snapped into a record. A stop in a
                // gap between records moves forward to the next record's start, and listeners
                // receive the snapped time.
                double latestTime = getLatestVideoPos((int) newTime);
                scrollToTime(latestTime, false);
                if (mOnScrollStoppedListener != null) {
                    mOnScrollStoppedListener.call(formatTextTime((int) latestTime));
                }
                mTimeLineView.setMoving(false);
            }
        });

        mTimeLineView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A layout pass can report zero height first, so the listener waits for a real
                // height and then removes itself, setting the margin once. Subtracting half the
                // indicator's height centres it on the time line's top gap.
                if (mTimeLineView.getHeight() == 0) {
                    return;
                }
                mTimeLineView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRlIndicator.getLayoutParams();
                params.topMargin = mTimeLineView.getTopGap() - (mRlIndicator.getMeasuredHeight() / 2);
                mRlIndicator.setLayoutParams(params);
            }
        });
    }

    private TimeLineView generateTimeLineView(TimeLineRecord timeLineRecord) {
        TimeLineView timeLineView = new TimeLineView(getContext(), timeLineRecord, mIsLandScape);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The same 16dp is used as the left margin and as the top and bottom padding.
        int padding = ScreenUtils.dip2px(16.0f);
        layoutParams.leftMargin = padding;
        timeLineView.setLayoutParams(layoutParams);
        timeLineView.setPadding(0, padding, 0, padding);
        return timeLineView;
    }

    public void scrollToLatestRecord() {
        if (mRecordList.size() == 0) {
            return;
        }
        // In portrait with a ready listener set, the caller decides where to go and nothing is
        // scrolled here. Otherwise the line goes to the end of the last record in the list.
        if (mOnTimeLineReadyListener != null && !mIsLandScape) {
            mOnTimeLineReadyListener.call();
        } else {
            scrollToTime(mRecordList.get(mRecordList.size() - 1).getEndTimeInSeconds(), false);
        }
    }

    public void scrollToTime(double baseTime, boolean isPlaying) {
        // Playback updates are dropped while the line is flagged as moving, so they do not pull it
        // away mid-drag. Calls with isPlaying false always apply.
        if (isPlaying && mTimeLineView.isMoving()) {
            return;
        }
        mCurTime = baseTime;
        mComputeTime = false;

        // mCurTime keeps the exact double, while the offset is truncated to whole pixels for
        // scrollTo.
        double offset = mTimeLineView.getScrollYOf(baseTime);
        mTimeLineView.scrollTo(0, (int) offset);
        mTvTime.setText(formatTextTime((int) mCurTime));
    }

    /**
     * Hours are not wrapped at 24, and Locale.ROOT keeps ASCII digits. For example, 3725 gives
     * 01:02:05 and 90000 gives 25:00:00.
     */
    private String formatTextTime(int curTime) {
        long hour = curTime / 3600;
        long leftTime = curTime % 3600;
        long min = leftTime / 60;
        long sec = leftTime % 60;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", hour, min, sec);
    }

    private void stopTimer() {
        // Unsubscribing and clearing the field makes a second call do nothing.
        if (mInterval != null) {
            mInterval.unsubscribe();
            mInterval = null;
        }
    }

    public void stopScrollerTask() {
        // The null check covers calls made before setRecordList.
        if (mTimeLineView != null) {
            mTimeLineView.stopScrollerTask();
        }
    }

    public void setCurrentState(double dateToSecond, int state) {
        // After the scale changes, the same mCurTime maps to a new offset, so the line scrolls
        // again to keep that time in place. ScalerController passes the height of one hour and its
        // step here.
        mTimeLineView.setCurrentState(dateToSecond, state);
        scrollToTime(mCurTime, false);
    }

    public void setOnScrollStoppedListener(Action1<String> listener) {
        mOnScrollStoppedListener = listener;
    }

    public void setOnTimePickListener(Action3<Integer, Integer, Integer> listener) {
        mOnTimePickListener = listener;
    }

    public void showScalerView() {
        if (mScalerView != null) {
            mScalerView.showSlider();
        }
    }

    public void hideScalerView() {
        if (mScalerView != null) {
            mScalerView.hide();
        }
    }

    public void setIndicatorVisible(int visibility) {
        mRlIndicator.setVisibility(visibility);
    }
}
