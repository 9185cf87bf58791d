/*
 * Draws a vertical time ruler for an hour range that can be scrolled and pinch-zoomed, with the
 * latest time at the top and earlier times further down. The constructor picks the thumbnail
 * bitmap and paints, then copies the hour bounds and record end times from the TimeLineRecord and
 * works out which nearby records share one thumbnail. onDraw lays out ticks, hour labels, the bar,
 * and each record's coloured segment with its thumbnail, and stores thumbnail positions that
 * handleClick later hit-tests to report a record's start seconds. onTouchEvent drives dragging,
 * flinging and zoom; a zoom only changes the hour spacing, which setCurrentState then applies. A
 * posted task polls scrollY to report when scrolling has stopped.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.widget.playbackview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.core.content.res.ResourcesCompat;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.home.data.model.Record;
import com.huawei.hilink.holosens.ui.home.live.bean.TimeLineRecord;
import com.huawei.hilink.holosens.utils.ArrayUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

import timber.log.Timber;

@SuppressLint("ViewConstructor")       // this view is not used in xml
public class TimeLineView extends View {

    /**
     * Milliseconds between the two scrollY samples that mScrollerTask compares.
     */
    private static final int CHECK_PERIOD = 100;

    /**
     * Width in dp of the timeline bar; record segments use the same 8dp width so they sit exactly
     * on the bar.
     */
    private static final int TIME_LINE_WIDTH = 8;

    /**
     * Text size in sp for tick labels and badge digits; also the base of the initial hour spacing
     * (12 * 40 dp / 8 = 60dp per hour).
     */
    private static final int TICK_TEXT_SIZE = 12;

    /**
     * the stroke width of tick line
     */
    private static final int TICK_LINE_STROKE = 1;
    /**
     * Extra gap added to the thumbnail height when resetCountPos decides whether two records are
     * too close to each have a thumbnail.
     */
    private static final int THUMB_MARGIN = ScreenUtils.dip2px(8);

    /**
     * scale list view base data
     */
    private final List<TLViewBaseBean> mScaleList = TLViewBaseBean.immutableList();

    /**
     * the gap between tick text and tick
     */
    private final int mTextTickGap = ScreenUtils.dip2px(1);

    /**
     * the time between two ticks, default is 10 minutes
     */
    private int mTickTime = 10 * 60;

    /**
     * the space of two ticks
     */
    private double mTickSpace;

    /**
     * short tick number between two long ticks
     */
    private int mLongTickCount = 6;

    /**
     * the width of tick text
     */
    private float mTickTextWidth;

    /**
     * long tick size
     */
    private int mLongTickSize;

    /**
     * short tick size
     */
    private int mShortTickSize;

    /**
     * need draw X ticks
     */
    private int mMaxTickCount;

    /**
     * margin top of the time line
     */
    private int mTimeLineMarginTop;

    /**
     * the seconds of the needed time period
     */
    private int mNeedShowSeconds = 0;

    /**
     * the max time need to show
     */
    private int mMaxTimeSeconds = 0;

    /**
     * the minimum time need to show
     */
    private int mMinTimeSeconds = 0;

    /**
     * the x,y coordinate of big thumb pic
     */
    private final Map<Point, Integer> mRecordArea = new HashMap<>();

    /**
     * Thumb pic area height
     */
    private int mThumbHeight;
    /**
     * End times in seconds, stored in reverse order of mRecordList, so entry j belongs to record
     * size - 1 - j; drawVideoArea undoes this mapping when it reads mCountPos.
     */
    private final List<Integer> mEndTimeList = new ArrayList<>();

    /**
     * record list need to show on Time Line
     */
    private final List<Record> mRecordList = new ArrayList<>();

    /**
     * paint for text of tick
     */
    private final TextPaint mTickTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * paint for digit
     */
    private final TextPaint mDigitPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * paint for record count number's round rect background
     */
    private final Paint mCircleBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * paint for line of tick
     */
    private final Paint mTickLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * paint for Time Line
     */
    private final Paint mTimeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * paint for recorded part of Time Line
     */
    private final Paint mVideoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * real density of the screen physical pixels
     */
    private float mDensity;

    /**
     * current scale list item step
     */
    private int mCurrentStep = 1;

    /**
     * y of touch event's ACTION_DOWN
     */
    private int mInitialY = 0;

    /**
     * y of touch event last ACTION_MOVE y
     */
    private float mLastY;

    /**
     * x pos of click event
     */
    private int mClickX;

    /**
     * y pos of click event
     */
    private int mClickY;

    /**
     * the big thumb pic bitmap show in Time Line
     */
    private Bitmap mDefaultBitmap;

    /**
     * callback on big thumb pic click event
     */
    private Action1<Integer> thumbPicClickListener;

    /**
     * set to true when in finger down status
     */
    private boolean mIsDown;

    /**
     * set to true when in finger move status
     */
    private boolean mIsMoving;

    /**
     * set to true when in pinchIn/pinchOut gesture,
     * clear to false when in pointer up status.
     */
    private boolean mIsScaling = false;

    /**
     * the bounds of the one hour tick space while scaling
     */
    private final int maxScale = ScreenUtils.dip2px(640 * 6);
    /**
     * Lower bound for mOneHourTickSpace while pinching; together with maxScale it clamps the zoom.
     */
    private final int minScale = ScreenUtils.dip2px(10 * 3);

    /**
     * Receives every touch event before the scroll handling, so pinch zoom and scrolling are
     * tracked in parallel.
     */
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * Runs fling and spring-back animations; computeScroll copies its position into scrollY on
     * each frame.
     */
    private OverScroller mScroller;

    private VelocityTracker mVelocityTracker;

    /**
     * Touch slop in pixels: vertical movement below this from mInitialY still counts as a tap, not
     * a drag.
     */
    private int mScrollSlop;

    private int mMinVelocity;

    private int mMaxVelocity;

    /**
     * thumb pic count of each record, 0 when merged into a neighbouring one
     */
    private int[] mCountPos;

    /**
     * Called once the scroll position has stayed the same across one CHECK_PERIOD.
     */
    private Action0 onScrollStoppedListener;

    private Runnable mScrollerTask;

    /**
     * scrollY sampled when the stop check was posted; compared against scrollY when the check
     * runs.
     */
    private int mInitialPosition;

    /**
     * Time Line 1 hour height pixels
     */
    private double mOneHourTickSpace;

    /**
     * Only code construction is supported. initView must run first because it loads the thumbnail
     * bitmap that initData's merge check relies on through mThumbHeight.
     */
    public TimeLineView(Context context, TimeLineRecord timeLineRecord, boolean isLandScape) {
        super(context);
        initView(isLandScape);
        initData(timeLineRecord);
    }

    private void initView(boolean isLandScape) {
        // Must come first: mDefaultBitmap and mThumbHeight are read by the merge test and by every
        // draw.
        renderInLandScape(isLandScape);

        mDensity = getResources().getDisplayMetrics().density;

        mCircleBgPaint.setColor(ResUtils.getColor(R.color.black_80_3));
        mDigitPaint.setColor(Color.WHITE);
        mDigitPaint.setTextSize(ScreenUtils.sp2px(TICK_TEXT_SIZE));
        mTickTextPaint.setColor(ResUtils.getColor(R.color.gray_66));
        mTickTextPaint.setTextSize(ScreenUtils.sp2px(TICK_TEXT_SIZE));
        mTimeLinePaint.setStrokeWidth(dip2px(TICK_LINE_STROKE));
        mTimeLinePaint.setColor(ResUtils.getColor(R.color.white_3));
        mTickLinePaint.setStrokeWidth(dip2px(TICK_LINE_STROKE));
        mTickLinePaint.setColor(ResUtils.getColor(R.color.gray_66_99));
        mTickTextWidth = mTickTextPaint.measureText("00:00");

        mLongTickSize = dip2px(12);
        mShortTickSize = dip2px(8);
        // At this point mNeedShowSeconds is still 0, so mMaxTickCount becomes 1; initData calls
        // this again once the hour range is known.
        resetCurrentStep();
        // Initial pixels per hour, e.g. dip2px(480) / 8 = 60dp.
        mOneHourTickSpace = ScreenUtils.dip2px(TICK_TEXT_SIZE * 40) / 8.0;

        // Fixed gap above the first tick: the long tick count times the whole-pixel tick space of
        // the starting step, e.g. 6 * 20 = 120px. It is never recomputed, so it stays the same
        // when the zoom step changes.
        mTimeLineMarginTop =  mLongTickCount * (int) mTickSpace;

        initGestureDetector();
        mScroller = new OverScroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mScrollSlop = configuration.getScaledTouchSlop();
        mMinVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxVelocity = configuration.getScaledMaximumFlingVelocity();

        initScrollerTask();
    }

    /**
     * reset all fields while the scale list changed
     */
    public void resetCurrentStep() {
        // mCurrentStep must be a valid index into mScaleList; List.get throws for any other value.
        TLViewBaseBean tlViewBaseBean = mScaleList.get(mCurrentStep);
        if (tlViewBaseBean == null) {
            return;
        }
        this.mTickTime = tlViewBaseBean.getTickTime();
        this.mTickSpace = tlViewBaseBean.getTickSpace();
        this.mLongTickCount = tlViewBaseBean.getLongTickCount();
        // Counts both end ticks, e.g. 24 hours with 600s ticks gives 86400 / 600 + 1 = 145.
        // mTickTime must not be 0.
        mMaxTickCount = mNeedShowSeconds / mTickTime + 1;
    }

    /**
     * update mCountPos depend on changed scale
     */
    private void resetCountPos() {
        // Null when there are no records, because initData returns before allocating the array.
        if (mCountPos == null) {
            return;
        }
        // Every record starts out with its own thumbnail; merging then moves counts onto anchor
        // records.
        Arrays.fill(mCountPos, 1);
        // Greedy merge: i is the anchor and i + k the candidate. Each candidate is measured
        // against the anchor, not against its neighbour. A merged candidate adds its count to the
        // anchor and drops to 0. The first candidate that is far enough becomes the next anchor.
        for (int i = 0, k = 1; i + k < mEndTimeList.size();) {
            // Converted to pixels below, e.g. 120px per hour with a diff of 1800s gives 60px. With
            // a 50px thumbnail and a 16px margin that is under 66, so the two records merge.
            int diff = mEndTimeList.get(i) - mEndTimeList.get(i + k);
            // when the distance of two records is not larger than a thumb pic, merge them
            if (mOneHourTickSpace * diff / 3600d <= mThumbHeight + THUMB_MARGIN) {
                mCountPos[i] += mCountPos[i + k];
                mCountPos[i + k] = 0;
                k++;
            } else {
                i += k;
                k = 1;
            }
        }
    }

    /**
     * With no records this returns early: mNeedShowSeconds stays 0, so onDraw draws nothing, and
     * mCountPos stays null.
     */
    private void initData(TimeLineRecord timeLineRecord) {
        List<Record> recordList = timeLineRecord.getRecords();
        if (ArrayUtil.isEmpty(recordList)) {
            return;
        }
        // The list is walked backwards, so mEndTimeList holds the records in reverse order.
        for (int i = recordList.size() - 1; i >= 0; --i) {
            mEndTimeList.add(recordList.get(i).getEndTimeInSeconds());
        }
        setNeedShowSeconds(timeLineRecord);
        mCountPos = new int[mEndTimeList.size()];
        mRecordList.addAll(recordList);
        resetCountPos();
        // Recomputes mMaxTickCount now that the hour range is set.
        resetCurrentStep();
    }

    /**
     * Converts whole hours to seconds, e.g. start 0 and end 24 give a min of 0, a max of 86400 and
     * a span of 86400.
     */
    private void setNeedShowSeconds(TimeLineRecord timeLineRecord) {
        int startHour = timeLineRecord.getStartHour();
        int endHour = timeLineRecord.getEndHour();
        mMaxTimeSeconds = endHour * 3600;
        mMinTimeSeconds = startHour * 3600;
        mNeedShowSeconds = (endHour - startHour) * 3600;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the offered size whatever the spec mode; the content taller than this is reached
        // by scrolling, not by measuring.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Zero means no records were loaded, so nothing is drawn at all.
        if (mNeedShowSeconds == 0) {
            return;
        }
        // Tick i stands for time mMaxTimeSeconds - i * mTickTime and is drawn at y = i *
        // mTickSpace + getTopGap().
        for (int i = 0; i < mMaxTickCount; i++) {
            // draw long tick and time text
            if (mLongTickCount != 0) {
                if (i % mLongTickCount == 0) {
                    drawText(canvas, formatHour(i), i);
                    drawLongTick(canvas, i);
                } else {  // draw short tick
                    drawShortTick(canvas, i);
                }
            } else {  // when longTickCount = 0, we only draw text and short tick
                drawText(canvas, formatHour(i), i);
                drawShortTick(canvas, i);
            }
        }

        drawTimeline(canvas);

        // Each record is drawn on top of the bar, so the bar must be drawn first.
        for (int i = 0; i < mRecordList.size(); i++) {
            Record record = mRecordList.get(i);
            drawVideoArea(canvas, record.getStartTimeHMS(), record.getEndTimeHM(), record.getRecordType(),
                    record.getDuration(true), i, record.getStartTimeInSeconds());
        }
    }

    private void drawVideoArea(Canvas canvas, String startTime, String endTime, int recordType, String length,
                               int originalIndex, int startSeconds) {
        // mVideoPaint is shared by every record and by the stack strip, so its colour and alpha
        // carry over between calls.
        mVideoPaint.setStyle(Paint.Style.FILL);
        // Type 0 is drawn white and type 1 red; any other type keeps whatever colour the paint
        // last held.
        if (recordType == 0) {
            mVideoPaint.setColor(ResUtils.getColor(R.color.white_2));
        } else if (recordType == 1) {
            mVideoPaint.setColor(ResUtils.getColor(R.color.red_2));
        }
        // Same x as the bar's left edge in drawTimeline, so the segment covers the bar.
        int left = (int)(mTickTextWidth + mLongTickSize) + mTextTickGap;
        int right = left + dip2px(8);
        // The end time gives the top edge because later times sit higher up; the start time gives
        // the bottom edge.
        int top = getAreaPos(endTime);
        int bottom = getAreaPos(startTime);
        Rect rect = new Rect(left, top, right, bottom);
        canvas.drawRect(rect, mVideoPaint);

        // draw thumb pic
        int countNum = mCountPos[mCountPos.length - originalIndex - 1];
        if (countNum == 0) {
            return;
        }
        // Stores the thumbnail's top-left corner in content coordinates, because the canvas is
        // already scrolled. inThumbPicArea adds scrollY to the tap position before comparing.
        mRecordArea.put(new Point(right + ScreenUtils.dip2px(16), top), startSeconds);
        canvas.drawBitmap(mDefaultBitmap, right + ScreenUtils.dip2px(16), top, mVideoPaint);
        int thumbTop = top;
        right += ScreenUtils.dip2px(16) + mDefaultBitmap.getWidth();
        int thumbRight = right;
        // draw duration bg
        Paint.FontMetrics fontMetrics = mDigitPaint.getFontMetrics();
        int margin = ScreenUtils.dip2px(8);
        // Duration pill at the thumbnail's bottom-right, inset 4dp: the text width plus 8dp
        // padding on each side.
        left = (int)(thumbRight - ScreenUtils.dip2px(4) - margin * 2 - mDigitPaint.measureText(length));
        bottom = thumbTop + mDefaultBitmap.getHeight() - ScreenUtils.dip2px(4);
        // The pill is the text height (bottom - top, where top is negative) plus 2dp above and
        // below.
        top = (int)(bottom - ScreenUtils.dip2px(2) * 2 - fontMetrics.bottom + fontMetrics.top);
        right = thumbRight - ScreenUtils.dip2px(4);
        drawRoundRect(canvas, left, top, right, bottom, mCircleBgPaint);
        // duration text
        canvas.drawText(length, left + margin, bottom - ScreenUtils.dip2px(2) - fontMetrics.bottom, mDigitPaint);

        // A single record gets no count badge.
        if (countNum == 1) {
            return;
        }

        // draw count bg
        left = thumbRight - (int) mDigitPaint.measureText(String.valueOf(countNum));
        bottom = (int) (fontMetrics.bottom - fontMetrics.top) + ScreenUtils.dip2px(4) + thumbTop + ScreenUtils.dip2px(3);
        right = thumbRight - ScreenUtils.dip2px(3);
        left = left - ScreenUtils.dip2px(15);
        top = thumbTop + ScreenUtils.dip2px(3);
        drawRoundRect(canvas, left, top, right, bottom, mCircleBgPaint);
        // count text
        canvas.drawText(countNum + "", left + ScreenUtils.dip2px(6), top + ScreenUtils.dip2px(2) - fontMetrics.top, mDigitPaint);

        // draw duplicate thumb pic
        if (countNum > 1) {
            // Builds a faint edge: the thumbnail shrunk to 80%, keeping only its rightmost 5dp
            // strip, drawn just right of the thumbnail and centred vertically so merged records
            // look stacked.
            Matrix matrix = new Matrix();
            matrix.preScale(0.8f, 0.8f);
            Bitmap scaledBitmap = Bitmap.createBitmap(mDefaultBitmap, 0, 0, mDefaultBitmap.getWidth(),
                    mDefaultBitmap.getHeight(), matrix, false);
            Bitmap croppedBitmap = Bitmap.createBitmap(scaledBitmap, scaledBitmap.getWidth() - ScreenUtils.dip2px(5),
                    0, ScreenUtils.dip2px(5), scaledBitmap.getHeight());
            // Bitmap.createBitmap can hand back its source when nothing changes, so the scaled
            // bitmap is recycled only when the crop is a new object.
            if (scaledBitmap != croppedBitmap) {
                scaledBitmap.recycle();
            }

            // The alpha is restored afterwards because the next record's segment is drawn with
            // this same paint.
            int originAlpha = mVideoPaint.getAlpha();
            mVideoPaint.setAlpha(0x80);
            canvas.drawBitmap(croppedBitmap, thumbRight, thumbTop + (mDefaultBitmap.getHeight() - croppedBitmap.getHeight()) / 2.0f, mVideoPaint);
            mVideoPaint.setAlpha(originAlpha);
        }
    }

    private void drawRoundRect(Canvas canvas, int left, int top, int right, int bottom, Paint paint) {
        RectF rectF = new RectF(left, top, right, bottom);
        // A corner radius of half the height gives fully rounded ends, a pill shape.
        float roundHeight = (bottom - top) / 2f;
        canvas.drawRoundRect(rectF, roundHeight, roundHeight, paint);
    }

    /**
     * A BitmapDrawable returns its own bitmap. Any other drawable is painted into a new ARGB_8888
     * bitmap at its intrinsic size; Bitmap.createBitmap throws if that size is not positive.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // 取 drawable 的颜色格式
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Maps a time to y in content coordinates, e.g. max 86400, time 82800, tick space 20px and
     * tick time 600s give 3600 * 20 / 600 = 120 + the top gap.
     */
    private int getAreaPos(String time) {
        return (int) ((mMaxTimeSeconds - toSeconds(time)) * mTickSpace / mTickTime + getTopGap());
    }

    /**
     * Expects at least three colon-separated numeric fields; parseInt throws otherwise.
     */
    private int toSeconds(String time) {
        // hour:min:sec
        return Integer.parseInt(time.split(":")[0]) * 3600 + Integer.parseInt(time.split(":")[1]) * 60
                + Integer.parseInt(time.split(":")[2]);
    }

    /**
     * Spans from the top padding down to getContentHeight(), so the bar also runs past the last
     * tick by the thumbnail height.
     */
    private void drawTimeline(Canvas canvas) {
        float left = mTickTextWidth + mLongTickSize + mTextTickGap;
        float right = left + dip2px(TIME_LINE_WIDTH);
        float top = getPaddingTop();
        float bottom = getContentHeight();
        RectF rectF = new RectF(left, top, right, bottom);
        float roundHeight = dip2px(TIME_LINE_WIDTH) / 2f;
        canvas.drawRoundRect(rectF, roundHeight, roundHeight, mTimeLinePaint);
    }

    /**
     * get the top gap of view
     *
     * @return int
     */
    public int getTopGap() {
        // Public offset of the first tick from the view's top edge. getScrollYOf leaves it out, so
        // at any scroll the time returned by getTimeOf sits this far below the visible top.
        return mTimeLineMarginTop + getPaddingTop();
    }

    private void drawLongTick(Canvas canvas, int tickIndex) {
        // Long ticks start right after the label column, whose width was measured from "00:00".
        float startX = mTickTextWidth + mTextTickGap;
        float stopX = startX + mLongTickSize;
        float y = (float) (tickIndex * mTickSpace + getTopGap());
        canvas.drawLine(startX, y, stopX, y, mTickLinePaint);
    }

    private void drawShortTick(Canvas canvas, int tickIndex) {
        // Starts later by the size difference, so short ticks end at the same x as long ticks,
        // against the bar.
        float startX = mTickTextWidth + mLongTickSize - mShortTickSize + mTextTickGap;
        float stopX = startX + mShortTickSize;
        float y = (float) (tickIndex * mTickSpace + getTopGap());
        canvas.drawLine(startX, y, stopX, y, mTickLinePaint);
    }

    /**
     * draw the text in long tick
     *
     * @param canvas Canvas
     * @param tick String
     * @param tickIndex int
     */
    private void drawText(Canvas canvas, String tick, int tickIndex) {
        // Subtracting the midpoint of top and bottom from the tick's y centres the label
        // vertically on the tick line.
        Paint.FontMetrics fontMetrics = mTickTextPaint.getFontMetrics();
        canvas.drawText(tick, 0f,
                (float) (tickIndex * mTickSpace - (fontMetrics.top + fontMetrics.bottom) / 2 + getTopGap()),
                mTickTextPaint);
    }

    /**
     * set the time need show and scale list position
     *
     * @param oneHourTickSpace double 1 hour height
     * @param step int
     */
    public void setCurrentState(double oneHourTickSpace, int step) {
        // Also clears the stored thumbnail positions, since every thumbnail moves at the new
        // spacing.
        changeOnHourTickSpaceTo(oneHourTickSpace);
        resetCountPos();
        // A new step loads its tick time and space from mScaleList. The same step instead derives
        // the tick space from the hour spacing, e.g. 120px per hour and 600s ticks give 20px.
        if (step != mCurrentStep) {
            mCurrentStep = step;
            resetCurrentStep();
        } else {
            mTickSpace = oneHourTickSpace * mTickTime / 3600;
        }
        requestLayout();
        invalidate();
    }

    /**
     * The only place the hour spacing is set. It does not redraw or recompute ticks;
     * setCurrentState does that.
     */
    private void changeOnHourTickSpaceTo(double oneHourTickSpace) {
        mOneHourTickSpace = oneHourTickSpace;
        mRecordArea.clear();
    }

    private String formatHour(int tickIndex) {
        // E.g. tick 3 with 600s ticks below a max of 86400 is 84600s, which prints "23:30"; tick 0
        // prints "24:00".
        int time = mMaxTimeSeconds - tickIndex * mTickTime;
        long hour = time / 3600;
        long min = time % 3600 / 60;
        return String.format(Locale.ROOT, "%02d:%02d", hour, min);
    }

    private int dip2px(int dipValue) {
        // Rounds up, e.g. 8dp at density 2.75 gives ceil(22.0) = 22.
        return (int) Math.ceil(dipValue * mDensity);
    }

    /**
     * return time in seconds referring to scroll y position
     *
     * @param scrollY double
     */
    public double getTimeOf(double scrollY) {
        // Inverse of getScrollYOf, clamped to 0..mMaxTimeSeconds. E.g. scrollY 120 with 20px ticks
        // of 600s gives 86400 - 3600 = 82800.
        return Math.min(Math.max(0, (mMaxTimeSeconds - scrollY * mTickTime / mTickSpace)), mMaxTimeSeconds);
    }

    /**
     * return scroll Y position referring to time in seconds
     *
     * @param timeSeconds double
     */
    public double getScrollYOf(double timeSeconds) {
        // Not clamped, so times outside the range give negative or past-the-end offsets.
        return (mMaxTimeSeconds - timeSeconds) * mTickSpace / mTickTime;
    }

    /**
     * choose the thumb pic and tick text color for landscape
     *
     * @param isLandScape orient flag
     */
    private void renderInLandScape(boolean isLandScape) {
        // Loads the large thumbnail first; landscape then swaps in the small one. The bitmap's
        // height sets mThumbHeight for the merge test.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.bg_thumb_big, null);
        if (isLandScape) {
            drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.bg_thumb_small, null);
            mTickTextPaint.setColor(ResUtils.getColor(R.color.gray_99));
        }
        mDefaultBitmap = drawableToBitmap(drawable);
        mThumbHeight = mDefaultBitmap.getHeight();
    }

    public boolean isMoving() {
        return mIsMoving;
    }

    public void setMoving(boolean moving) {
        mIsMoving = moving;
    }

    /**
     * @param event MotionEvent
     * @return boolean
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerIndex = event.getActionIndex();
        int action = event.getActionMasked();
        int currentY = (int) event.getY();
        int currentX = (int) event.getX();
        // The scale detector sees every event, including those the slop check below returns early
        // on.
        mScaleGestureDetector.onTouchEvent(event);
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        // Runs before the switch, so on a move it compares against mInitialY from the preceding
        // down.
        handleClick(event, currentX, currentY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mIsMoving = false;
                mIsDown = true;
                mInitialY = currentY;
                mLastY = currentY;
                // Stops a running fling so the finger takes hold of the timeline at once.
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // On the process of pinchIn/pinchOut, scrollBy never to be invoked.
                if (mIsScaling) {
                    break;
                }
                // Just scroll after finger scrolling a certain pixel distance. Otherwise, treat all as a click event (finger down)
                if (!mIsMoving) {
                    // Within the slop nothing scrolls, but mLastY keeps following the finger so
                    // the first real scroll does not jump.
                    if (Math.abs(currentY - mInitialY) < mScrollSlop) {
                        mLastY = currentY;
                        return true;
                    }
                    mIsMoving = true;
                }

                // The finger moving up gives a positive value, which scrolls toward earlier times.
                int moved = (int)(mLastY - currentY);
                // scroll exceeding the top boundary, damp the move
                if (getScrollY() <= 0 && moved < 0) {
                    // Damps dragging past the top: at scrollY -40 the factor is 1 - 0.3 = 0.7, so
                    // -10 becomes -7. The compound assignment truncates back to int, and the
                    // factor reaches 0 about 133px past the edge.
                    moved *= 1 + 0.0075 * getScrollY();
                } else if (getScrollY() > getPureTickHeight()
                        && moved > 0) { // scroll exceeding the boundary of UI, apply Over-Scroll working-scheme.
                    // Same damping past the last tick, growing with the distance beyond
                    // getPureTickHeight().
                    moved *= 1 + 0.0075 * (getPureTickHeight() - getScrollY());
                }
                scrollBy(0, moved);
                break;
            case MotionEvent.ACTION_UP:
                // On the process of pinchIn/pinchOut, or finger click, neither fling nor scroll back will be invoked.
                if (!mIsScaling && mIsMoving) {
                    mIsDown = false;
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                    int initVelocity = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(initVelocity) >= mMinVelocity) {
                        // Velocity is negated because a downward finger speed means a smaller
                        // scrollY; the fling stays between 0 and the offset of the start hour.
                        mScroller.fling(0, getScrollY(), 0, -initVelocity, 0, 0, 0, getScrollRange());
                        invalidate();
                    } else if (getScrollY() < 0 || getScrollY() > getPureTickHeight()) {
                        // fling slowly back into the bound range
                        mScroller.fling(0, getScrollY(), 0, -20, 0, 0, 0, getScrollRange());
                        invalidate();
                    }
                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns the gesture into a pinch; moves are ignored until a
                // pointer lifts.
                mIsMoving = false;
                mIsScaling = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mIsMoving = false;
                mIsScaling = false;
                // Re-bases the slop check on the finger that stays down, taking index 1 when index
                // 0 lifted and index 0 otherwise; this assumes two pointers.
                mInitialY = (int) event.getY(pointerIndex == 0 ? 1 : 0);
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
        // event.getY() reads pointer index 0, so mLastY follows the first pointer.
        mLastY = currentY;
        return true;
    }

    /**
     * Tracks one tap from down to up. Movement past the slop or any other action clears it, and a
     * cleared tap is marked by zero coordinates.
     */
    private void handleClick(MotionEvent ev, int currentX, int currentY) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mClickX = currentX;
            mClickY = currentY;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (Math.abs(currentY - mInitialY) >= mScrollSlop) {
                mClickX = 0;
                mClickY = 0;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            Timber.d("clickX : %s, clickY : %s", mClickX, mClickY);
            // Zero doubles as "no tap", so a tap exactly on x 0 or y 0 is ignored.
            if (mClickX == 0 || mClickY == 0) {
                return;
            }
            for (Point point : mRecordArea.keySet()) {
                if (inThumbPicArea(point)) {
                    // Cancels a pending scroll-stop check so the stop listener does not also fire
                    // for this tap.
                    removeCallbacks(mScrollerTask);
                    // Passes the record start seconds stored for that thumbnail; only the first
                    // hit is reported.
                    thumbPicClickListener.call(mRecordArea.get(point));
                    break;
                }
            }
        } else {
            mClickX = 0;
            mClickY = 0;
        }
    }

    private boolean inThumbPicArea(Point point) {
        // Converts the tap from view to content coordinates; x needs no change because the view
        // never scrolls sideways. The bounds are strict, so edge pixels miss.
        int y = mClickY + getScrollY();
        return mClickX > point.x && mClickX < point.x + mDefaultBitmap.getWidth()
                && y > point.y && y < point.y + mDefaultBitmap.getHeight();
    }

    private int getPureTickHeight() {
        // Distance from the first tick to the last, e.g. 145 ticks at 20px give 2880px; dragging
        // past it is damped.
        return (int) ((mMaxTickCount - 1) * mTickSpace);
    }

    private int getContentHeight() {
        // Includes the top margin and one thumbnail height so the bar reaches below the lowest
        // thumbnail.
        return (int)(mMaxTickCount * mTickSpace + mTimeLineMarginTop + mDefaultBitmap.getHeight());
    }

    private int getScrollRange() {
        // The offset of the start hour, rounded up, is the largest scrollY a fling may end at.
        return (int) Math.ceil(getScrollYOf(mMinTimeSeconds));
    }

    @Override
    public void computeScroll() {
        // Ignored while a finger is down so a fling cannot fight the drag; invalidate keeps frames
        // coming until the scroller finishes.
        if (!mIsDown && mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    public void initGestureDetector() {
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Span changes of 7px or less are treated as jitter. Returning false keeps the
                // detector's previous span, so small changes add up until they count.
                if (!gestureTolerance(detector)) {
                    return false;
                }
                float scaleFactor = detector.getScaleFactor();
                // At a zoom bound, further zoom in that direction is dropped; returning true
                // resets the detector's baseline.
                if (scaleFactor > 1 && mOneHourTickSpace >= maxScale) {
                    return true;
                }
                if (scaleFactor < 1 && mOneHourTickSpace <= minScale) {
                    return true;
                }
                if (scaleFactor > 1) {
                    // Zoom in grows at half the gesture rate, e.g. a factor of 1.2 becomes 1.1.
                    mOneHourTickSpace *= ((scaleFactor - 1f) / 2f + 1);
                } else {
                    // Zoom out is softened above 0.5 (0.9 becomes 0.92) and amplified at 0.5 or
                    // below (0.5 becomes 0.6); both branches give 0.6 at 0.5.
                    mOneHourTickSpace *= (scaleFactor > 0.5 ? 0.8 * scaleFactor + 0.2 : scaleFactor * 1.2);
                }
                // Clamped to the zoom bounds. Only the hour spacing and the thumbnail map change
                // here; tick spacing, merging and redraw wait for setCurrentState.
                changeOnHourTickSpaceTo(Math.max(minScale, Math.min(maxScale, mOneHourTickSpace)));
                // Returning false leaves the detector's previous span unchanged, so the next
                // factor is measured from the same baseline.
                return false;
            }

            private boolean gestureTolerance(ScaleGestureDetector detector) {
                return Math.abs(detector.getCurrentSpan() - detector.getPreviousSpan()) > 7.f;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });
    }

    public void setOnThumbPicClickListener(Action1<Integer> listener) {
        thumbPicClickListener = listener;
    }

    public void setOnScrollStoppedListener(Action0 listener) {
        onScrollStoppedListener = listener;
    }

    private void initScrollerTask() {
        // Reports a stop only when scrollY is the same as one period earlier; otherwise it takes a
        // new sample and checks again.
        mScrollerTask = () -> {
            int newPosition = getScrollY();
            if (mInitialPosition - newPosition == 0) { // has stopped
                if (onScrollStoppedListener != null) {
                    onScrollStoppedListener.call();
                }
            } else {
                startScrollerTask();
            }
        };
    }

    public void startScrollerTask() {
        // The snapshot must be taken before posting so the task can compare positions.
        mInitialPosition = getScrollY();
        postDelayed(mScrollerTask, CHECK_PERIOD);
    }

    public void stopScrollerTask() {
        Timber.d("stop scroller task of %s", (null == mScrollerTask ? "emptyTask" : mScrollerTask));
        // Removes a pending check; nothing is reported until startScrollerTask is called again.
        removeCallbacks(mScrollerTask);
    }
}
