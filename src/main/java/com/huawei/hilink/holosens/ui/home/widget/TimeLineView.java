/*
 * Draws a scrollable, pinch-zoomable vertical timeline of one day's recordings, with the latest
 * time at the top, and reports taps on record thumbnails. The constructor turns a TimeLineRecord
 * into an hour range, an end-time list and per-record thumbnail groups; onDraw then paints the
 * track, the record bars, the thumbnails with duration and count badges, and the ticks. A
 * thumbnail that is still missing is loaded in the background from a local jpg, from a decrypted
 * local file, or by downloading through the alarm API and OkHttp; it is then loaded with Glide
 * into the record, and the view is redrawn. onTouchEvent drives drag scrolling with elastic
 * resistance and OverScroller flings, which computeScroll applies; pinches change the
 * pixels-per-hour spacing and report it to an attached ScalerController. A posted Runnable polls
 * scrollY every CHECK_PERIOD ms and fires the scroll-stopped listener once the position stops
 * changing.
 */
package com.huawei.hilink.holosens.ui.home.widget;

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
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.core.content.res.ResourcesCompat;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.data.model.Record;
import com.huawei.hilink.holosens.ui.home.live.bean.TimeLineRecord;
import com.huawei.hilink.holosens.ui.plugin.AlarmImageListBean;
import com.huawei.hilink.holosens.utils.ArrayUtil;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.dratelor.jvplay.Jni;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.functions.Action0;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * Content y grows as time falls: a time t sits at (mMaxTimeSeconds - t) * mTickSpace / mTickTime +
 * getTopGap() in content coordinates, and scrollY moves the window over that column.
 */
public class TimeLineView extends View {

    /**
     * Width in dp of the rounded track and of each record bar; it is converted with dip2px before
     * drawing.
     */
    private static final int TIME_LINE_WIDTH = 8;

    /**
     * Delay in milliseconds between two scrollY samples taken by mScrollerTask.
     */
    private static final int CHECK_PERIOD = 100;

    /**
     * Added to the thumbnail height when resetCountPos decides whether two thumbnails would
     * overlap.
     */
    private static final int THUMB_MARGIN = ScreenUtils.dip2px(8);

    private static final int TICK_LINE_STROKE = 1;

    private static final int TICK_TEXT_SIZE = 9;

    /**
     * Upper bound on mOneHourTickSpace, in pixels per hour, enforced while pinching.
     */
    private final int maxScale = ScreenUtils.dip2px(3840);

    /**
     * Lower bound on mOneHourTickSpace, in pixels per hour, enforced while pinching.
     */
    private final int minScale = ScreenUtils.dip2px(30);

    private ScaleGestureDetector mScaleGestureDetector;

    private ScalerController mScalerController;

    /**
     * Indexed by mCurrentStep; each entry supplies the tick duration, tick spacing and long-tick
     * period that resetCurrentStep copies into the fields below.
     */
    private final List<TLViewBaseBean> mScaleList = TLViewBaseBean.immutableList();

    /**
     * Horizontal gap between the tick labels and the track; the track's left edge is
     * mTickTextWidth plus this gap.
     */
    private final int mTextTickGap = ScreenUtils.dip2px(10f);

    /**
     * Width of a "00:00" label, measured once, so the track starts just right of any HH:mm label.
     */
    private float mTickTextWidth;

    /**
     * Raw pixel offset, not dp, that getTopGap adds to the top padding before the first tick.
     */
    private int mTimeLineMarginTop;

    /**
     * Pixels between neighbouring ticks; mTickSpace / mTickTime is the pixels-per-second factor
     * used by every time-to-position conversion.
     */
    private double mTickSpace;

    // 刻度时常
    private int mTickTime = 600;

    // 每个大刻度包含多少小刻度
    private int mLongTickCount = 6;

    /**
     * Length of the shown range in seconds; while it is zero, onDraw paints nothing.
     */
    private int mNeedShowSeconds = 0;

    /**
     * Time in seconds at the top tick; every position is measured down from it.
     */
    private int mMaxTimeSeconds = 0;

    /**
     * Time in seconds at the bottom of the range; it bounds the fling range through
     * getScrollRange.
     */
    private int mMinTimeSeconds = 0;

    // 大刻度长度
    private int mLongTickSize;

    // 小刻度长度
    private int mShortTickSize;

    /**
     * Number of ticks including both ends, e.g. a 24-hour range with 600 s ticks gives 86400 / 600
     * + 1 = 145.
     */
    private int mMaxTickCount;

    /**
     * Pixels per hour. It starts at 60 dp, changes with pinches and setCurrentState, and feeds the
     * overlap test in resetCountPos.
     */
    private double mOneHourTickSpace;

    /**
     * Parallel to mEndTimeList: a value k > 0 means that entry shows a thumbnail standing for k
     * records, and 0 means the entry is folded into an earlier one.
     */
    private int[] mCountPos;

    // 结束时间集合
    private final List<Integer> mEndTimeList = new ArrayList<>();

    /**
     * Records in the order received; the loop index in onDraw is the seq passed to drawVideoArea.
     */
    private final List<Record> mRecordList = new ArrayList<>();

    /**
     * Maps a drawn thumbnail's top-left corner, in content coordinates, to the record's start
     * seconds; it is rebuilt during onDraw and cleared whenever the hour spacing changes.
     */
    private final Map<Point, Integer> mRecordArea = new HashMap<>();

    private float mDensity;

    private final TextPaint mTickTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private final TextPaint mDigitPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mCircleBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mTickLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mTimeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mVideoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Placeholder thumbnail; its size also serves as the thumbnail size for hit tests, badge
     * layout, Glide sizing and the content height.
     */
    private Bitmap mDefaultBitmap;

    /**
     * Becomes true only once a drag passes the touch slop, and is reset by a new touch or a
     * pointer change.
     */
    private boolean mIsMoving;

    /**
     * Set on ACTION_DOWN and cleared when a drag is released; while it is set, computeScroll
     * ignores the scroller.
     */
    private boolean mIsDown;

    private float mLastY;

    private VelocityTracker mVelocityTracker;

    private OverScroller mScroller;

    private int mScrollSlop;

    private int mMinVelocity;

    private int mMaxVelocity;

    /**
     * Touch-down x; a value of zero means the current touch can no longer count as a click.
     */
    private int mClickX;

    /**
     * Touch-down y in view coordinates; inThumbPicArea adds scrollY to it.
     */
    private int mClickY;

    /**
     * Index into mScaleList of the current zoom step; it starts at 1.
     */
    private int mCurrentStep = 1;

    /**
     * Height of the placeholder thumbnail, used by resetCountPos to judge overlap.
     */
    private int mThumbHeight;

    /**
     * y at which the current touch began, or of the remaining finger after a pointer lifts; the
     * slop checks measure from it.
     */
    private int mInitialY = 0;

    /**
     * scrollY captured when the stop check was posted; mScrollerTask compares it with the current
     * value.
     */
    private int mInitialPosition;

    // 是否处于多指缩放中
    private boolean mIsScaling = false;

    /**
     * initView must run first: initData's grouping reads mThumbHeight and the step values that
     * initView sets.
     */
    public TimeLineView(Context context, TimeLineRecord timeLineRecord, boolean landScape) {
        super(context);
        initView(landScape);
        initData(timeLineRecord);
    }

    private void initView(boolean landScape) {
        renderInLandScape(landScape);
        mDensity = getResources().getDisplayMetrics().density;
        mCircleBgPaint.setColor(ResUtils.getColor(R.color.black_80_3));
        mDigitPaint.setColor(Color.WHITE);
        mDigitPaint.setTextSize(ScreenUtils.sp2px(10));
        mTickTextPaint.setColor(ResUtils.getColor(R.color.black_60));
        mTickTextPaint.setTextSize(ScreenUtils.sp2px(TICK_TEXT_SIZE));
        mTimeLinePaint.setStrokeWidth(dip2px(TICK_LINE_STROKE));
        mTimeLinePaint.setColor(ResUtils.getColor(R.color.color_timeline_bg));
        mTickLinePaint.setStrokeWidth(dip2px(TICK_LINE_STROKE));
        mTickLinePaint.setColor(ResUtils.getColor(R.color.color_timeline_line));
        mTickTextWidth = mTickTextPaint.measureText("00:00");
        mLongTickSize = dip2px(8);
        mShortTickSize = dip2px(5);
        // Runs while mNeedShowSeconds is still 0, so mMaxTickCount is 1 until initData calls it
        // again.
        resetCurrentStep();
        // Starting spacing of 480 dp over 8 hours, i.e. 60 dp per hour.
        mOneHourTickSpace = ScreenUtils.dip2px(480) / 8.0;
        mTimeLineMarginTop = 20;
        initGestureDetector();
        mScroller = new OverScroller(getContext());
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        mScrollSlop = viewConfiguration.getScaledTouchSlop();
        mMinVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        mMaxVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        // Creates the Runnable that startScrollerTask, stopScrollerTask and handleClick refer to.
        initScrollerTask();
    }

    /**
     * @Description Set the time scale of the current step
     */
    public void resetCurrentStep() {
        // Copies the step's tick settings and recomputes the tick count; a null entry leaves every
        // field unchanged.
        TLViewBaseBean base = mScaleList.get(mCurrentStep);
        if (base == null) {
            return;
        }
        mTickTime = base.getTickTime();
        mTickSpace = base.getTickSpace();
        mLongTickCount = base.getLongTickCount();
        // Integer division drops a partial last tick, e.g. 5000 s with 600 s ticks gives 8 + 1 = 9
        // ticks.
        mMaxTickCount = mNeedShowSeconds / mTickTime + 1;
    }

    /**
     * Groups thumbnails that would overlap. i is the current anchor and i + j the candidate. When
     * the anchor-to-candidate gap in pixels is at most thumbnail height plus margin, the
     * candidate's count moves into the anchor and the candidate becomes 0; otherwise the candidate
     * becomes the new anchor. For example, at 180 px per hour with a 100 px thumbnail and a 24 px
     * margin, ends 1800 s apart are 90 px apart and merge, while ends 3600 s apart (180 px) stay
     * separate.
     */
    private void resetCountPos() {
        if (mCountPos == null) {
            return;
        }
        // Every entry starts as its own group of one before merging.
        Arrays.fill(mCountPos, 1);
        for (int i = 0, j = 1; j + i < mEndTimeList.size(); j++) {
            int positionY1 = mEndTimeList.get(i) - mEndTimeList.get(i + j);
            if (((mOneHourTickSpace * positionY1) / 3600.0) <= mThumbHeight + THUMB_MARGIN) {
                mCountPos[i] += mCountPos[i + j];
                mCountPos[i + j] = 0;
            } else {
                // Moves the anchor to the candidate that did not merge; j = 0 becomes 1 after the
                // loop's increment.
                i += j;
                j = 0;
            }
        }
    }

    /**
     * @Description Obtain the data object, get all the data in this day, obtain the specific playback segment time period
     */
    private void initData(TimeLineRecord timeLineBean) {
        // With no records, mNeedShowSeconds stays 0 and the view draws nothing.
        List<Record> records = timeLineBean.getRecords();
        if (ArrayUtil.isEmpty(records)) {
            return;
        }
        // End times are stored newest-record-last-in-list first, so entry k belongs to record size
        // - 1 - k; drawVideoArea reverses the index for that reason.
        for (int i = records.size() - 1; i >= 0; i--) {
            mEndTimeList.add(records.get(i).getEndTimeInSeconds());
        }
        setNeedShowSeconds(timeLineBean);
        // Sized only after the end-time list is filled so that it matches one entry per record.
        mCountPos = new int[mEndTimeList.size()];
        mRecordList.addAll(records);
        resetCountPos();
        // Recomputes mMaxTickCount now that the range length is known.
        resetCurrentStep();
    }

    /**
     * Converts whole hours to seconds, e.g. hours 0 to 24 give a minimum of 0, a maximum of 86400
     * and a span of 86400; equal hours give a span of 0, and nothing is drawn.
     */
    private void setNeedShowSeconds(TimeLineRecord timeLineBean) {
        int startHour = timeLineBean.getStartHour();
        int endHour = timeLineBean.getEndHour();
        mMaxTimeSeconds = endHour * 3600;
        mMinTimeSeconds = startHour * 3600;
        mNeedShowSeconds = (endHour - startHour) * 3600;
    }

    /**
     * Uses the given spec sizes whatever the mode; content taller than the view is reached by
     * scrolling, not by measuring.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mNeedShowSeconds == 0) {
            return;
        }
        // Painting order: the track first, then bars and thumbnails over it, then ticks and labels
        // on top.
        drawTimeline(canvas);
        for (int i = 0; i < mRecordList.size(); i++) {
            Record record = mRecordList.get(i);
            drawVideoArea(canvas, record.getStartTimeHMS(), record.getEndTimeHM(), record.getRecordType(), record.getDuration(false), i,
                record.getStartTimeInSeconds(), record);
        }
        // Every mLongTickCount-th tick gets a label and a long line; a period of 0 labels every
        // tick and avoids a modulo by zero.
        for (int i = 0; i < mMaxTickCount; i++) {
            if (mLongTickCount != 0) {
                if (i % mLongTickCount == 0) {
                    drawText(canvas, formatHour(i), i);
                    drawLongTick(canvas, i);
                } else {
                    drawShortTick(canvas, i);
                }
            } else {
                drawText(canvas, formatHour(i), i);
                drawShortTick(canvas, i);
            }
        }
    }

    /**
     * The bar runs from the end time (top) down to the start time (bottom), e.g. 10:00:00 to
     * 11:00:00 at 60 px per hour gives a 60 px bar whose top lies 60 px above its bottom.
     */
    private void drawVideoArea(Canvas canvas, String startTimeHMS, String endTimeHM, int recordType, String duration, int seq, int secs,
        Record record) {
        mVideoPaint.setStyle(Paint.Style.FILL);
        if (recordType == 0) {
            mVideoPaint.setColor(ResUtils.getColor(R.color.color_timeline_record));
        } else if (recordType == 1) {
            mVideoPaint.setColor(ResUtils.getColor(R.color.color_timeline_record));
        }
        // Same left edge and width as the track, so the bar sits inside it.
        int left = (int) (this.mTickTextWidth + this.mTextTickGap);
        int right = left + dip2px(TIME_LINE_WIDTH);
        int top = this.getAreaPos(endTimeHM);
        int bottom = this.getAreaPos(startTimeHMS);
        Rect rect = new Rect(left, top, right, bottom);
        canvas.drawRect(rect, mVideoPaint);
        // seq counts in record order while mCountPos follows the reversed end-time list, so the
        // index is mirrored.
        int just = mCountPos[mCountPos.length - seq - 1];
        // A zero count means another thumbnail already represents this record, so only the bar is
        // drawn.
        if (just != 0) {
            // Stored in the canvas's content coordinates, 16 dp right of the bar; Point equality
            // uses x and y, so a redraw replaces the same key.
            mRecordArea.put(new Point(right + ScreenUtils.dip2px(16), top), secs);
            // The placeholder is shown until the background load stores a bitmap on the record and
            // posts a redraw.
            if (record.getBitmap() == null) {
                canvas.drawBitmap(mDefaultBitmap, right + ScreenUtils.dip2px(16), top, mVideoPaint);
                getAlarmFile(record);
            } else {
                canvas.drawBitmap(record.getBitmap(), right + ScreenUtils.dip2px(16), top, mVideoPaint);
                Bitmap bt = null;
                // Alarm types matched ignoring case choose a badge icon; the icon is placed 200 px
                // left of the screen's right edge and centred vertically on the thumbnail.
                if (record.getAlarmType().equalsIgnoreCase("region_in_alarm")) {
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_yourenjinru, null);
                    bt = drawableToBitmap(drawable);
                } else if (record.getAlarmType().equalsIgnoreCase("region_invasion_alarm")) {
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_yourenruqin, null);
                    bt = drawableToBitmap(drawable);
                } else if (record.getAlarmType().equalsIgnoreCase("region_out_alarm")) {
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_yourenlikai, null);
                    bt = drawableToBitmap(drawable);
                }
                if (bt != null) {
                    canvas.drawBitmap(bt, ScreenUtils.getScreenWidth() - bt.getWidth() - 200,
                        top + record.getBitmap().getHeight() / 2 - bt.getHeight() / 2, mVideoPaint);
                }
            }
            // Duration pill at the thumbnail's bottom-left, inset 4 dp, with 8 dp of horizontal
            // padding and 2 dp above and below the text.
            Paint.FontMetrics fontMetrics = this.mDigitPaint.getFontMetrics();
            int btnPadding = ScreenUtils.dip2px(8);
            int duraLeft = right + ScreenUtils.dip2px(16) + ScreenUtils.dip2px(4);
            // fontMetrics.top is negative, so "- bottom + top" subtracts the full text height; the
            // pill top is the thumbnail bottom less 4 dp, less 4 dp of padding, less that height.
            int btnTop = (int) (top + this.mDefaultBitmap.getHeight() - ScreenUtils.dip2px(4) - ScreenUtils.dip2px(2f) * 2 - fontMetrics.bottom
                + fontMetrics.top);
            int btnLeft = (int) (duraLeft + btnPadding * 2 + this.mDigitPaint.measureText(duration));
            int btnBottom = top + this.mDefaultBitmap.getHeight() - ScreenUtils.dip2px(4);
            this.drawRoundRect(canvas, duraLeft, btnTop, btnLeft, btnBottom, this.mCircleBgPaint);
            // The baseline sits 2 dp plus the font's descent above the pill's bottom, which leaves
            // 2 dp of padding under the text.
            canvas.drawText(duration, duraLeft + btnPadding,
                top + this.mDefaultBitmap.getHeight() - ScreenUtils.dip2px(4) - ScreenUtils.dip2px(2f) - fontMetrics.bottom, this.mDigitPaint);
            // A thumbnail for one record needs no count badge or stacked edge.
            if (just == 1) {
                return;
            }
            // The count text ends 9 dp left of the thumbnail's right edge, on the same row as the
            // duration.
            int rightText = right + ScreenUtils.dip2px(16) + this.mDefaultBitmap.getWidth();
            int offsetTxt = rightText - (int) this.mDigitPaint.measureText(String.valueOf(just));
            int circleRadius = ScreenUtils.dip2px(15);
            int textHeight = ScreenUtils.dip2px(3);
            int topOverlap = ScreenUtils.dip2px(3);
            int midOffset = (int) ((fontMetrics.bottom - fontMetrics.top) / 2 - textHeight);
            int textBaseLine = midOffset + (int) -fontMetrics.top;
            int bottomOverlap = ScreenUtils.dip2px(4);
            int circleBottom = ScreenUtils.dip2px(3);
            int xOffset = ScreenUtils.dip2px(5);
            int start = circleRadius - textHeight - bottomOverlap - circleBottom;
            int end = circleRadius - textHeight - topOverlap + 3 + xOffset;
            int realTxtBaseLine = (int) (-fontMetrics.top + end - (end - start) / 2);
            int realTxtHeight = btnBottom - ScreenUtils.dip2px(4);
            canvas.drawText(just + "", offsetTxt - ScreenUtils.dip2px(9), realTxtHeight - fontMetrics.bottom, this.mDigitPaint);
            // Draws a stacked-card edge: the placeholder is scaled by 0.8, and its rightmost 5 dp
            // strip is drawn at half alpha just right of the thumbnail, centred vertically.
            if (just > 1) {
                Matrix matrix = new Matrix();
                matrix.preScale(0.8f, 0.8f);
                Bitmap resizeDrawBitmap = Bitmap.createBitmap(mDefaultBitmap, 0, 0, mDefaultBitmap.getWidth(), mDefaultBitmap.getHeight(), matrix,
                    false);// 按0.8倍缩放
                Bitmap drawList = Bitmap.createBitmap(resizeDrawBitmap, resizeDrawBitmap.getWidth() - ScreenUtils.dip2px(5), 0,
                    ScreenUtils.dip2px(5), resizeDrawBitmap.getHeight());
                // createBitmap can return its source when nothing changes; recycling only a
                // distinct source keeps the strip about to be drawn valid.
                if (resizeDrawBitmap != drawList) {
                    resizeDrawBitmap.recycle();
                }
                // mVideoPaint is shared with bars and thumbnails, so the alpha is restored after
                // the faded strip.
                int prev = mVideoPaint.getAlpha();
                mVideoPaint.setAlpha(0x80);
                canvas.drawBitmap(drawList, rightText, top + (mDefaultBitmap.getHeight() - drawList.getHeight()) / 2f, mVideoPaint);
                mVideoPaint.setAlpha(prev);
            }
        }
    }

    /**
     * Obtains a decoded jpg for the record's thumbnail in three tiers: an existing jpg is loaded
     * directly; otherwise an existing encrypted file is decrypted into the jpg path; otherwise the
     * alarm's file URL is requested, downloaded into the encrypted path and decrypted. Each tier
     * ends in setBitmap. It does nothing unless both file paths are non-empty.
     */
    private void getAlarmFile(Record model) {
        // 直接拿jpg数据
        if (!TextUtils.isEmpty(model.getJavFilePath()) && !TextUtils.isEmpty(model.getJpgFilePath())) {
            // The target directory must exist before decryption or download writes files into it.
            FileUtil.createDirectory(AppConsts.ALARM_IMAGE_PATH);
            File jpg = new File(model.getJpgFilePath());
            if (jpg.exists()) {
                setBitmap(model);
            } else {
                File jav = new File(model.getJavFilePath());
                if (jav.exists()) {
                    // Only a zero return from the native decrypt call leads to loading the jpg.
                    if (Jni.holosensUtlAesDecryptFile(0, model.getJavFilePath(), model.getEncrypt_key(), model.getEncrypt_iv(),
                        model.getJpgFilePath()) == 0) {
                        setBitmap(model);
                    }
                } else {
                    BaseRequestParam baseRequestParam = new BaseRequestParam();
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    List<String> uids = new ArrayList<>();
                    for (int i = 0; i < 1; i++) {
                        String id1 = model.getAlarmId();
                        uids.add(id1);
                    }
                    // The request carries a JSON array holding this record's alarm id.
                    params.put("alarm_uuids", JSONObject.toJSON(uids));
                    baseRequestParam.putAll(params);
                    baseRequestParam.putAllHeader(HeaderUtil.hmsHeader());
                    // Takes the first URL of the first alarm; any exception from missing data
                    // leaves imgUrl empty, and the callback returns without downloading.
                    Api.Imp.getAlarmFileList(baseRequestParam).subscribe(new Action1<ResponseData<AlarmImageListBean>>() {
                        @Override
                        public void call(ResponseData<AlarmImageListBean> bean) {
                            String imgUrl = "";
                            try {
                                AlarmImageListBean data = bean.getData();
                                AlarmImageListBean.AlarmImageItem item = data.getAlarms().get(0);
                                AlarmImageListBean.AlarmImageUrlBean imageUrl = item.getUrls().get(0);
                                imgUrl = imageUrl.getUrl();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (TextUtils.isEmpty(imgUrl)) {
                                return;
                            }
                            OkHttpClient okHttpClient = new OkHttpClient();
                            Request request = new Request.Builder().url(imgUrl).build();
                            okHttpClient.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // Unsuccessful responses are closed here; successful bodies
                                    // are consumed, and closed, by the read paths below.
                                    if (!response.isSuccessful()) {
                                        response.close();
                                        return;
                                    }
                                    // java.nio.file needs API 26, so older devices stream the body
                                    // to the file through a 10 KB buffer.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                        File file = new File(model.getJavFilePath());
                                        try (InputStream is = response.body().byteStream();
                                            FileOutputStream fos = new FileOutputStream(file)) {
                                            byte[] buf = new byte[1024 * 10];
                                            int len;
                                            while ((len = is.read(buf)) != -1) {
                                                fos.write(buf, 0, len);
                                            }
                                        }
                                        if (Jni.holosensUtlAesDecryptFile(0, model.getJavFilePath(), model.getEncrypt_key(), model.getEncrypt_iv(),
                                            model.getJpgFilePath()) == 0) {
                                            setBitmap(model);
                                        }
                                    } else {
                                        // Reads the whole body into memory, writes it to the
                                        // encrypted path, then decrypts it into the jpg path.
                                        byte[] datas = response.body().bytes();
                                        java.nio.file.Files.write(Paths.get(model.getJavFilePath()), datas, StandardOpenOption.CREATE);
                                        if (Jni.holosensUtlAesDecryptFile(0, model.getJavFilePath(), model.getEncrypt_key(), model.getEncrypt_iv(),
                                            model.getJpgFilePath()) == 0) {
                                            setBitmap(model);
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    /**
     * Loads the decrypted jpg with Glide at the placeholder's size, with 8 dp rounded corners,
     * then stores the result on the record and calls postInvalidate so that onDraw swaps the
     * placeholder for it.
     */
    private void setBitmap(Record model) {
        RequestOptions requestOptions = new RequestOptions();
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dip2px(8)));
        Log.d(App.TAG, "width :" + mDefaultBitmap.getWidth() + ",height:" + mDefaultBitmap.getHeight());
        // A placeholder larger than 600 by 400 is set to 327 by 183, which then changes the Glide
        // size and every later layout that reads mDefaultBitmap.
        if (mDefaultBitmap.getWidth() > 600 && mDefaultBitmap.getHeight() > 400) {
            mDefaultBitmap.setWidth(327);
            mDefaultBitmap.setHeight(183);
        }
        Glide.with(getContext()).asBitmap().load(model.getJpgFilePath()).override(mDefaultBitmap.getWidth(), mDefaultBitmap.getHeight())
            .apply(options).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    model.setBitmap(resource);
                    TimeLineView.this.postInvalidate();
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
    }

    /**
     * 绘制圆角矩形
     *
     * @param canvas 画布对象
     * @param left 矩形的左边x坐标
     * @param top 矩形的上边y坐标
     * @param right 矩形的右边x坐标
     * @param bottom 矩形的下边y坐标
     * @param paint 画笔
     */
    private void drawRoundRect(Canvas canvas, int left, int top, int right, int bottom, Paint paint) {
        // 需要先声明一个RectF对象
        RectF rectF = new RectF(left, top, right, bottom);
        // 用canvas的drawRoundRect()方法画圆角矩形
        float rx = (float) (bottom - top) / 2;
        // Half the height as both radii makes the ends semicircles, e.g. a 24 px pill gets 12 px
        // radii.
        canvas.drawRoundRect(rectF, rx, rx, paint);
    }

    /**
     * Returns a BitmapDrawable's own bitmap; any other drawable is rendered at its intrinsic size
     * into a new ARGB_8888 bitmap, which needs positive intrinsic dimensions because createBitmap
     * rejects zero or negative sizes.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        // 取 drawable 的长宽
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // 取 drawable 的颜色格式
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // 建立对应 bitmap
        bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // Drawables draw into their bounds, so without this the canvas would stay empty.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 考虑offset
     *
     * @param time 时间，"hh:mm:ss"
     * @return 位置 绝对的坐标
     */
    private int getAreaPos(String time) {
        // Example: maximum 86400, time "23:00:00" (82800), 10 px ticks of 600 s give 3600 * 10 /
        // 600 = 60 px, plus the top gap.
        return (int) ((mMaxTimeSeconds - toSeconds(time)) * mTickSpace / mTickTime + getTopGap());
    }

    /**
     * @return 现实的时间对应的秒数
     */
    private int toSeconds(String time) {
        // Needs at least three colon-separated integer fields, e.g. "01:02:03" gives 3723; fewer
        // fields or non-digits throw.
        return Integer.parseInt(time.split(":")[0]) * 3600 + Integer.parseInt(time.split(":")[1])
            * 60 + Integer.parseInt(time.split(":")[2]);
    }

    /**
     * The track spans from the top padding to the full content height, with fully rounded ends.
     */
    private void drawTimeline(Canvas canvas) {
        float left = (this.mTickTextWidth + this.mTextTickGap);
        float right = left + dip2px(TIME_LINE_WIDTH);
        float top = this.getPaddingTop();
        float bottom = (float) (getContentHeight());
        float rx = dip2px(TIME_LINE_WIDTH) / 2f;
        canvas.drawRoundRect(new RectF(left, top, right, bottom), rx, rx, this.mTimeLinePaint);
    }

    /**
     * @return 返回刻度列表顶部距离顶部距离
     */
    public int getTopGap() {
        // Distance from the content top to the first tick; every tick, label and bar adds it.
        return this.mTimeLineMarginTop + this.getPaddingTop();
    }

    private void drawLongTick(Canvas canvas, int seq) {
        float startX = (this.mTickTextWidth + this.mTextTickGap);
        // Tick seq sits seq tick spaces below the top gap.
        float y = (float) (seq * mTickSpace + this.getTopGap());
        float stopX = startX + this.mLongTickSize;
        float stopY = y;
        canvas.drawLine(startX, y, stopX, stopY, this.mTickLinePaint);
    }

    private void drawShortTick(Canvas canvas, int seq) {
        float startX = (this.mTickTextWidth + this.mTextTickGap);
        float y = (float) (seq * mTickSpace + this.getTopGap());
        float stopX = startX + this.mShortTickSize;
        float stopY = y;
        canvas.drawLine(startX, y, stopX, stopY, this.mTickLinePaint);
    }

    private void drawText(Canvas canvas, String text, int seq) {
        Paint.FontMetrics fontMetrics = this.mTickTextPaint.getFontMetrics();
        // Subtracting half of top + bottom centres the label vertically on its tick line.
        canvas.drawText(text, 0f, (float) (seq * mTickSpace - (fontMetrics.top + fontMetrics.bottom) / 2 + this.getTopGap()), this.mTickTextPaint);
    }

    /**
     * Applies spacing from outside: it stores the hour spacing and regroups thumbnails, then
     * either loads the new step's table values or, for the same step, derives the tick spacing,
     * e.g. 180 px per hour with 600 s ticks gives 30 px; relayout and redraw follow.
     */
    public void setCurrentState(double oneHourTickSpace, int step) {
        changeOnHourTickSpaceTo(oneHourTickSpace);
        resetCountPos();
        if (step != mCurrentStep) {
            mCurrentStep = step;
            resetCurrentStep();
        } else {
            mTickSpace = oneHourTickSpace * mTickTime / 3600.0;
        }
        requestLayout();
        invalidate();
    }

    /**
     * Thumbnail positions move with the spacing, so the stored hit areas are dropped until the
     * next onDraw.
     */
    private void changeOnHourTickSpaceTo(double oneHourTickSpace) {
        mOneHourTickSpace = oneHourTickSpace;
        mRecordArea.clear();
    }

    /**
     * Example: maximum 86400, 600 s ticks, seq 3 gives 84600 s, i.e. "23:30"; seq 0 gives "24:00".
     */
    private String formatHour(int seq) {
        // seq为存在offset测量范围中刻度位置
        int curSeconds = mMaxTimeSeconds - seq * mTickTime;
        long hour = curSeconds / 3600;
        long minute = (curSeconds % 3600) / 60;
        return String.format(Locale.ROOT, "%02d:%02d", hour, minute);
    }

    /**
     * Rounds up, e.g. 8 dp at density 2.75 gives 22 px.
     */
    private int dip2px(int dp) {
        return (int) Math.ceil(dp * this.mDensity);
    }

    /**
     * @return 获取指定滚动位置对应的时间
     */
    public double getTimeOf(double scrollY) {
        // Inverse of getScrollYOf, clamped to 0..mMaxTimeSeconds, e.g. scrollY 60 with 10 px per
        // 600 s tick gives 3600 s below the top time.
        double time = mMaxTimeSeconds - scrollY * mTickTime / mTickSpace;
        return Math.min(Math.max(0, time), mMaxTimeSeconds);
    }

    /**
     * @param time 对应的时间
     * @return 获取指定时间对应的滚动位置
     */
    public double getScrollYOf(double time) {
        // Unclamped, and without the top gap: scrollY 0 shows the top time's tick.
        return (mMaxTimeSeconds - time) * mTickSpace / mTickTime;
    }

    /**
     * Picks the placeholder thumbnail, and in landscape a grey label colour; the bitmap's height
     * becomes mThumbHeight for grouping.
     */
    private void renderInLandScape(boolean landScape) {
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.bg_thumb_small, null);
        if (landScape) {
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
     * The scale detector only sees events when records exist; handleClick runs before the switch
     * on the same event. Returning true keeps the rest of the gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerIndex = event.getActionIndex();
        int action = event.getActionMasked();
        int curY = (int) event.getY();
        int curX = (int) event.getX();
        if (mRecordList != null && mRecordList.size() > 0) {
            mScaleGestureDetector.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        handleClick(event, curX, curY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mIsMoving = false;
                mIsDown = true;
                mInitialY = curY;
                mLastY = curY;
                // A new touch stops any running fling so the finger takes over at the current
                // position.
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsScaling) {
                    if (!mIsMoving) {
                        int deltaY = Math.abs(curY - mInitialY);
                        // Below the slop, mLastY follows the finger so the drag starts without a
                        // jump.
                        if (deltaY < mScrollSlop) {
                            mLastY = curY;
                            break;
                        }
                        mIsMoving = true;
                    }
                    // Positive when the finger moves up, which scrolls toward earlier times.
                    int shouldScrollY = (int) (mLastY - curY);
                    // Resistance when pulled past the top: the factor is 1 + 0.0075 * scrollY,
                    // e.g. at scrollY -40 it is 0.7, so a 10 px pull moves 7 px.
                    if (getScrollY() <= 0 && shouldScrollY < 0) {
                        shouldScrollY = (int) (shouldScrollY * (1 + 0.015 * getScrollY() * 0.5));
                    } else if (getScrollY() > getPureTickHeight() && shouldScrollY > 0) {
                        shouldScrollY = (int) (shouldScrollY * (1 + 0.015 * (getPureTickHeight() - getScrollY()) * 0.5));
                    }
                    scrollBy(0, shouldScrollY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mIsScaling) {
                    if (mIsMoving) {
                        mIsDown = false;
                        // Velocity in pixels per second, capped at the system maximum.
                        mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                        int correctPosY;
                        int initialVelocity = (int) mVelocityTracker.getYVelocity();
                        if (Math.abs(initialVelocity) >= mMinVelocity) {
                            // Velocity is negated because scrollY grows opposite to finger motion;
                            // the fling is bounded by 0 and getScrollRange.
                            mScroller.fling(0, getScrollY(), 0, (-initialVelocity), 0, 0, 0, getScrollRange());
                            invalidate();
                        } else {
                            // A slow release while overscrolled starts a small fling from outside
                            // the bounds, which OverScroller turns into a spring back inside
                            // 0..getScrollRange.
                            if (getScrollY() < 0 || getScrollY() > getPureTickHeight()) {
                                correctPosY = -20;
                                mScroller.fling(0, getScrollY(), 0, correctPosY, 0, 0, 0, getScrollRange());
                                invalidate();
                            }
                        }
                        // The tracker is released only after a drag; otherwise it keeps collecting
                        // across touches until one is.
                        if (this.mVelocityTracker != null) {
                            this.mVelocityTracker.recycle();
                            this.mVelocityTracker = null;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to pinching, which disables dragging and flinging until
                // a pointer lifts.
                mIsScaling = true;
                mIsMoving = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mIsScaling = false;
                mIsMoving = false;
                // Picks the other pointer as the slop reference, which matches the two-finger
                // case.
                mInitialY = (int) event.getY(pointerIndex == 0 ? 1 : 0);
                break;
            default:
                Timber.d("unknown condition");
        }
        // Updated after every event so the next move's delta is measured from this one.
        mLastY = curY;
        return true;
    }

    /**
     * A tap is a down followed by an up without moving past the slop; any other action cancels it.
     * The up then hit-tests every stored thumbnail corner. Because zero marks "no click", a
     * touch-down at x 0 or y 0 never counts.
     */
    private void handleClick(MotionEvent event, int curX, int curY) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mClickX = curX;
            mClickY = curY;
        } else if (action == MotionEvent.ACTION_MOVE) {
            int deltaY = Math.abs(curY - mInitialY);
            if (deltaY >= mScrollSlop) {
                mClickX = 0;
                mClickY = 0;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            Timber.d("clickX : %s, clickY : %s", mClickX, mClickY);
            if (mClickX != 0 && mClickY != 0) {
                for (Point point : mRecordArea.keySet()) {
                    if (inThumbPicArea(point)) {
                        // Cancels a pending scroll-stop check so the stop listener does not fire
                        // after the tap.
                        removeCallbacks(mScrollerTask);
                        // Reports the tapped record's start seconds; a click listener must be set
                        // before a thumbnail is tapped.
                        thumbPicClickListener.call(mRecordArea.get(point));
                        break;
                    }
                }
            }
        } else {
            mClickX = 0;
            mClickY = 0;
        }
    }

    /**
     * Adds scrollY to turn the tap's view y into content y, the space in which the corners were
     * stored; edges are exclusive.
     */
    private boolean inThumbPicArea(Point point) {
        int actualClickY = mClickY + getScrollY();
        return mClickX > point.x && mClickX < point.x + mDefaultBitmap.getWidth() && actualClickY > point.y
                && actualClickY < point.y + mDefaultBitmap.getHeight();
    }

    /**
     * Distance from the first to the last tick; scrolling past it counts as overscroll at the
     * bottom.
     */
    private int getPureTickHeight() {
        return (int) ((mMaxTickCount - 1) * mTickSpace);
    }

    /**
     * @return 时间刻度高度
     */
    private int getContentHeight() {
        // Tick span plus the top margin plus one thumbnail height, so a thumbnail at the last tick
        // stays inside the track.
        return (int) (mMaxTickCount * mTickSpace + mTimeLineMarginTop + mDefaultBitmap.getHeight());
    }

    /**
     * Rounded up, e.g. a range 0 to 86400 with 10 px per 600 s gives 1440.
     */
    private int getScrollRange() {
        return (int) Math.ceil(getScrollYOf(mMinTimeSeconds));
    }

    @Override
    public void computeScroll() {
        // While the finger is down, scroller positions are ignored so they cannot fight the drag.
        if (!mIsDown && mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    public void initGestureDetector() {
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {

            // Span changes of 7 px or less count as noise.
            private boolean gestureTolerance(ScaleGestureDetector detector) {
                return Math.abs(detector.getCurrentSpan() - detector.getPreviousSpan()) > 7;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Returning false makes the detector keep accumulating until the span change
                // clears the threshold.
                if (!gestureTolerance(detector)) {
                    return false;
                }
                // 当前距离/开始距离  即是缩放因子
                float scale = detector.getScaleFactor();
                // At a bound the spacing stays as it is, and the event is still reported as
                // handled.
                if (scale > 1.0f) {
                    // 边界控制
                    if (mOneHourTickSpace >= maxScale) {
                        return true;
                    }
                } else if (scale < 1.0f) {
                    // 边界控制
                    if (mOneHourTickSpace <= minScale) {
                        return true;
                    }
                }
                if (scale > 1.0f) {
                    // Zoom-in is halved, e.g. a factor of 1.2 multiplies the spacing by 1.1.
                    mOneHourTickSpace *= (1 + (scale - 1) / 2);
                } else {
                    // Zoom-out damping: factors up to 0.5 use scale * 1.2, others use 0.8 * scale
                    // + 0.2, e.g. 0.9 gives 0.92; both give 0.6 at 0.5, so the curve is
                    // continuous.
                    mOneHourTickSpace *= scale <= 0.5 ? scale * 1.2 : scale * 0.8 + 0.2;
                }
                // Clamps the stored spacing and drops hit areas; the controller must be attached
                // before pinching, because it is called without a null check.
                changeOnHourTickSpaceTo(Math.max(minScale, Math.min(maxScale, mOneHourTickSpace)));
                mScalerController.onOneHourSpaceChange(mOneHourTickSpace);
                return true;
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

    /**
     * Receives the clamped hour spacing after each effective pinch step.
     */
    public void attachController(ScalerController controller) {
        mScalerController = controller;
    }

    /**
     * Optional; it is only called when non-null.
     */
    private Action0 onScrollStoppedListener;

    /**
     * Called without a null check when a thumbnail is tapped.
     */
    private Action1<Integer> thumbPicClickListener;

    private Runnable mScrollerTask;

    public void setOnThumbPicClickListener(Action1<Integer> listener) {
        thumbPicClickListener = listener;
    }

    public void setOnScrollStoppedListener(Action0 listener) {
        this.onScrollStoppedListener = listener;
    }

    /**
     * Compares scrollY with the value saved when the check was posted: no change over CHECK_PERIOD
     * ms fires the stop listener, otherwise another check is posted from the new position.
     */
    private void initScrollerTask() {
        mScrollerTask = () -> {
            int newPosition = getScrollY();
            if (mInitialPosition - newPosition == 0) {
                // has stopped
                if (onScrollStoppedListener != null) {
                    onScrollStoppedListener.call();
                }
            } else {
                startScrollerTask();
            }
        };
    }

    /**
     * Saves the current scrollY as the baseline before posting the first check.
     */
    public void startScrollerTask() {
        mInitialPosition = getScrollY();
        this.postDelayed(mScrollerTask, CHECK_PERIOD);
    }

    /**
     * Removes any pending check, so no stop callback arrives afterwards.
     */
    public void stopScrollerTask() {
        Timber.d("stop scroller task of %s", mScrollerTask == null ? "emptyTask" : mScrollerTask);
        removeCallbacks(mScrollerTask);
    }
}
