/*
 * Draws a vertical time ruler for one span of hours that can be scrolled and pinch-zoomed, with
 * the latest time at the top, a bar for each recording segment and a thumbnail card beside it.
 * Time maps to content Y as (mMaxTimeSeconds - t) * mTickSpace / mTickTime plus a top gap;
 * scrolling shifts the canvas, so tap points are converted back by adding getScrollY. Segments
 * whose end times sit closer than one card height are folded into a single card that shows a
 * count, and this grouping is recomputed whenever the pixels-per-hour value changes. Thumbnails
 * are filled lazily: a decrypted JPEG already on disk, else a local encrypted file decrypted
 * through Jni, else a URL fetched from the alarm API, downloaded with OkHttp and decrypted, after
 * which Glide loads it into the Record and the view redraws. Pinches report a new hour spacing to
 * the attached ScalerControllerSimple, setCurrentState applies the result, and taps on a card and
 * scroll stops are reported through the two listeners.
 */
package com.huawei.hilink.holosens.ui.home.widget;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import java.nio.file.Files;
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
 * Built in code only, from a TimeLineRecord and an orientation flag; the controller and both
 * listeners are attached after construction.
 */
public class TimeLineSimpleView extends View {
    /**
     * Width in dp of the background bar and of each segment bar, and also the length of a long
     * tick.
     */
    private static final int TIME_LINE_WIDTH = 8;
    /**
     * Tick label size in sp.
     */
    private static final int TICK_TEXT_SIZE = 9;
    private static final int TICK_LINE_STROKE = 1;
    /**
     * Vertical gap in pixels added to the card height when deciding whether two segments' cards
     * would overlap and must be merged.
     */
    private static final int THUMB_MARGIN = ScreenUtils.dip2px(8);
    /**
     * Delay in milliseconds between the scroll position checks made by mScrollerTask.
     */
    private static final int CHECK_PERIOD = 100;

    /**
     * 缩放数据列表
     */
    private final List<TLViewBaseBean> mScaleList = TLViewBaseBean.immutableList();
    /**
     * 刻度文字与时间轴之间的间距
     */
    private final int mTextTickGap = ScreenUtils.dip2px(10);
    /**
     * 控制器，视图自缩放传递数据给控制器
     */
    private ScalerControllerSimple mScalerController;
    /**
     * 视图密度
     */
    private float mDensity;
    /**
     * 当前刻度时间(代表每一个刻度时间间隔)
     */
    private int mTickTime = 10 * 60;
    /**
     * 长刻度的出现频率，每隔多少个刻度出现一个长刻度，0时长短刻度一样
     */
    private int mLongTickCount = 6;
    /**
     * 刻度文字宽度 (以 00:00 为标准)
     */
    private float mTickTextWidth;
    /**
     * 长刻度长度
     */
    private int mLongTickSize;
    /**
     * 短刻度长度
     */
    private int mShortTickSize;
    /**
     * 刻度显示时间范围，秒表示
     */
    private int mNeedShowSeconds = 0;
    /**
     * 刻度显示最大时间，秒为单位
     */
    private int mMaxTimeSeconds = 0;
    /**
     * 刻度显示最小时间， 秒为单位
     */
    private int mMinTimeSeconds = 0;
    /**
     * 刻度数量
     */
    private int mMaxTickCount;
    /**
     * 当前刻度间隔距离，可调节
     */
    private double mTickSpace;

    /**
     * 小时刻度的间隔距离
     */
    private double mOneHourTickSpace;

    /**
     * 录像片段的结束时间（秒），顺序与录像列表相反
     */
    private final List<Integer> mEndTimeList = new ArrayList<>();
    /**
     * 录像数据列表
     */
    private final List<Record> mRecordList = new ArrayList<>();

    /**
     * 记录录像的位置区间与缩略图的对应关系，供用户点击缩略图时快速查找录像的开始时间
     */
    private final Map<Point, Integer> mRecordArea = new HashMap<>();
    /**
     * 文字画笔
     */
    private final TextPaint mTickTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * White digits used for the duration pill and for the merged-count number on each card.
     */
    private final TextPaint mDigitPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fill of the rounded pill behind the duration text.
     */
    private final Paint mCircleBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 刻度尺画笔
     */
    private final Paint mTickLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fill of the rounded background bar that spans the whole ruler.
     */
    private final Paint mTimeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Fill for segment bars and card bitmaps; its alpha is lowered briefly to draw the stack edge
     * of merged cards and restored afterwards.
     */
    private final Paint mVideoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 时间轴顶部外边距
     */
    private int mTimeLineMarginTop;
    /**
     * 每个缩略图位置合并显示的录像数量
     */
    private int[] mCountPos;

    /**
     * Placeholder card image; its width and height also set the card footprint used for layout,
     * tap hit-testing, the content height and the Glide load size.
     */
    private Bitmap mDefaultBitmap;
    /**
     * 滑动计算
     * {@link TimeLineSimpleView#mInitialY}
     * {@link TimeLineSimpleView#mLastY}
     */

    private boolean mIsDown;
    private float mLastY;

    /**
     * 标记刻度已经移动
     */
    private boolean mIsMoving;

    /**
     * 按下时的初始Y坐标
     */
    private int mInitialY;

    /**
     * 如果手势为缩放，则在滑动过程中忽略滑动事件
     */
    private boolean mIsScaling = false;
    /**
     * 用于滑动计算
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Drives flings and the spring back into range after a drag past either end.
     */
    private OverScroller mScroller;
    private int mMaxVelocity;
    private int mMinVelocity;
    /**
     * Distance in pixels a finger must move from mInitialY before a drag starts scrolling and
     * before a pending tap is cancelled.
     */
    private int mScrollSlop;

    /**
     * 当前缩放刻度下标，外部设置，通知控制器
     */
    private int mCurrentStep = 1;

    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * 1小时所占距离(像素)的上下限
     */
    private final int maxScale = ScreenUtils.dip2px(3840);
    /**
     * Lower bound for pixels per hour, paired with maxScale above.
     */
    private final int minScale = ScreenUtils.dip2px(30);
    /**
     * 视图点击事件记录
     * 用于手势监听，在onTouchEvent中生成手势判断
     */
    private int mClickX, mClickY;
    /**
     * 滚动停止检测任务
     */
    private Runnable mScrollerTask;
    /**
     * 检测滚动停止时记录的滚动位置
     */
    private int mInitialPosition;
    /**
     * 视频点击位置监听器
     */
    private Action1<Integer> thumbPicClickListener;
    /**
     * 滚动停止监听
     */
    private Action0 onScrollStoppedListener;

    /**
     * initView must run first: it builds the placeholder and mThumbHeight that initData's grouping
     * reads, and its resetCurrentStep runs while mNeedShowSeconds is still 0, giving one tick
     * until initData sets the range and resets again.
     */
    public TimeLineSimpleView(Context context, TimeLineRecord recordList, boolean mIsPortrait) {
        super(context);
        initView(mIsPortrait);
        initData(recordList);
    }

    private void initView(boolean mIsPortrait) {
        // Builds the placeholder card and mThumbHeight from the drawable resource.
        renderInLandScape(mIsPortrait);
        // mDensity must be set before the dip2px calls below, which round dp * density up.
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
        mLongTickSize = dip2px(TIME_LINE_WIDTH);
        mShortTickSize = dip2px(5);
        resetCurrentStep();
        // Starting pixels per hour: 480 dp spread over 8 hours, i.e. 60 dp per hour; only the
        // grouping in resetCountPos and the pinch logic read it until setCurrentState derives
        // mTickSpace from it.
        mOneHourTickSpace = ScreenUtils.dip2px(480) / 8.0;
        // Raw pixels, not dp, between the top padding and the first tick.
        mTimeLineMarginTop = 20;
        initGestureDetector();
        mScroller = new OverScroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mScrollSlop = configuration.getScaledTouchSlop();
        mMinVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxVelocity = configuration.getScaledMaximumFlingVelocity();
        initScrollerTask();
    }

    /**
     * 根据当前缩放下标重置刻度参数
     */
    public void resetCurrentStep() {
        // mCurrentStep indexes mScaleList; each entry supplies the seconds per tick, the pixels
        // per tick and how many ticks separate the labelled long ticks.
        TLViewBaseBean bean = mScaleList.get(mCurrentStep);
        if (bean == null) {
            return;
        }
        mTickTime = bean.getTickTime();
        mTickSpace = bean.getTickSpace();
        mLongTickCount = bean.getLongTickCount();
        // One tick per full interval plus one for the closing edge: 6 hours (21600 s) at 600 s per
        // tick gives 36 + 1 = 37 ticks; with no range set this yields 1.
        mMaxTickCount = (mNeedShowSeconds / mTickTime) + 1;
    }

    /**
     * 重置每个区间内录像文件的数量，利用到mEndTimeList中的信息
     */
    private void resetCountPos() {
        // Null until initData has found at least one record.
        if (mCountPos == null) {
            return;
        }
        // Every entry starts as its own group of one.
        Arrays.fill(mCountPos, 1);
        int times = 1;
        int i = 0;
        // i is the first entry of the current group and i + times the next candidate; distances
        // are always measured from the group's first end time, not from the previous entry.
        while (i + times < mEndTimeList.size()) {
            // Converts the end-time gap to pixels; e.g. with 60 px per hour and a 50 px threshold,
            // end times of 36000, 34200 and 32400 s give 30 px, so the second joins the first,
            // then 60 px, so the third starts a new group, and the counts become 2, 0, 1.
            if (mOneHourTickSpace * (mEndTimeList.get(i) - mEndTimeList.get(i + times)) / 3600
                    <= mThumbHeight + THUMB_MARGIN) {
                // The group head absorbs the candidate's count and the candidate is set to 0,
                // which drawVideoArea reads as a segment with no card of its own.
                mCountPos[i] += mCountPos[i + times];
                mCountPos[i + times] = 0;
                times++;
            } else {
                // The next group begins at the first entry that did not fit.
                i += times;
                times = 1;
            }
        }
    }

    /**
     * 没有录像时不设置显示范围，不绘制时间刻度
     */
    private void initData(TimeLineRecord recordList) {
        // With no records the view keeps mNeedShowSeconds at 0, so onDraw draws nothing and
        // mCountPos stays null.
        List<Record> records = recordList.getRecords();
        if (ArrayUtil.isEmpty(records)) {
            return;
        }
        // End times are stored in reverse order, so mEndTimeList index j belongs to record size -
        // 1 - j; drawVideoArea maps back with the same formula.
        for (int i = records.size() - 1; i >= 0; i--) {
            mEndTimeList.add(records.get(i).getEndTimeInSeconds());
        }
        setNeedShowSeconds(recordList);
        // One count slot per record, filled by resetCountPos.
        mCountPos = new int[mEndTimeList.size()];
        mRecordList.addAll(records);
        resetCountPos();
        // Recomputes the tick count now that mNeedShowSeconds is known.
        resetCurrentStep();
    }

    private void setNeedShowSeconds(TimeLineRecord recordList) {
        int recordStartHour = recordList.getStartHour();
        int recordEndIndex = recordList.getEndHour();
        // Hours become seconds from midnight: start hour 18 and end hour 24 give a 64800..86400
        // range and 21600 seconds to show.
        mMaxTimeSeconds = recordEndIndex * 3600;
        mMinTimeSeconds = recordStartHour * 3600;
        // 显示的时间范围（秒）
        mNeedShowSeconds = (recordEndIndex - recordStartHour) * 3600;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 可用宽度
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Takes the sizes from both specs as they are, whatever the mode, so the parent alone
        // decides the view's extent.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 不需要显示时不绘制
        if (mNeedShowSeconds == 0) {
            return;
        }
        // 画竖线,根据文字算出来的起始位置开始画
        drawTimeline(canvas);
        // 画录像片段
        for (int index = 0; index < mRecordList.size(); index++) {
            // Records are drawn in list order; the index lets drawVideoArea find the record's
            // group count.
            Record record = mRecordList.get(index);
            int recordType = record.getRecordType();
            // The start time is in hours:minutes:seconds form and is turned into a Y position by
            // getAreaPos.
            String alarmStartTime = record.getStartTimeHMS();
            String alarmEndTime = record.getEndTimeHM();
            drawVideoArea(
                    canvas,
                    alarmStartTime,
                    alarmEndTime,
                    recordType,
                    record.getDuration(false),
                    index,
                    record.getStartTimeInSeconds(),
                    record
            );
        }
        // 画刻度，长刻度显示文字
        for (int i = 0; i < mMaxTickCount; i++) {
            // A long-tick count of 0 labels every tick and draws every tick short; otherwise every
            // mLongTickCount-th tick, counted from the top, gets a label and a long tick, e.g. 6
            // ticks of 600 s put a label on each full hour.
            if (mLongTickCount == 0) {
                drawText(canvas, formatHour(i), i);
                drawShortTick(canvas, i);
            } else {
                if (i % mLongTickCount == 0) {
                    drawText(canvas, formatHour(i), i);
                    drawLongTick(canvas, i);
                } else {
                    drawShortTick(canvas, i);
                }
            }
        }
    }

    private void drawVideoArea(Canvas canvas, String startTime, String endTime, int recordType,
                               String duration, int index, int key, Record record) {
        // Bar colour is set only for types 0 and 1; any other type keeps whatever colour the paint
        // last had.
        mVideoPaint.setStyle(Paint.Style.FILL);
        if (recordType == 0) {
            mVideoPaint.setColor(ResUtils.getColor(R.color.color_timeline_record));
        } else if (recordType == 1) {
            mVideoPaint.setColor(ResUtils.getColor(R.color.color_timeline_record));
        }
        // Bars share the background bar's left edge, just right of the widest label plus the label
        // gap.
        int startX = (int) mTickTextWidth + mTextTickGap;
        int width = dip2px(TIME_LINE_WIDTH);
        // The end time gives the top edge and the start time the bottom, since later times sit
        // higher.
        int top = getAreaPos(endTime);
        int bottom = getAreaPos(startTime);
        Rect rect = new Rect(startX, top, startX + width, bottom);
        canvas.drawRect(rect, mVideoPaint);
        // Reverses the index into mCountPos; a 0 means this record was merged into a nearby card
        // and gets only its bar, while a non-zero count draws the placeholder or loaded bitmap,
        // and a missing bitmap triggers getAlarmFile on each draw.
        int count = mCountPos[mCountPos.length - index - 1];
        if (count != 0) {
            // Maps the card's top-left in content coordinates to the record's start seconds; Point
            // compares by x and y, so redrawing the same card replaces its entry rather than
            // adding one.
            mRecordArea.put(new Point(startX + width + ScreenUtils.dip2px(16), top), key);

            //缩略图、告警方向图标、录制时长
            if (record.getBitmap() == null) {
                //没图片时先展示一个默认的
                canvas.drawBitmap(mDefaultBitmap,
                        startX + width + ScreenUtils.dip2px(16), top, mVideoPaint);
                //获取网络图片并更新ui
                getAlarmFile(record);
            } else {
                // Once a loaded bitmap exists it is drawn in place of the placeholder, and a
                // direction badge may be added beside it.
                canvas.drawBitmap(record.getBitmap(),
                        startX + width + ScreenUtils.dip2px(16), top, mVideoPaint);
                Bitmap directionbBm = null;
                // Only these three alarm types get a badge; other types leave directionbBm null
                // and draw none, and a null alarm type throws NullPointerException here.
                if (record.getAlarmType().equalsIgnoreCase("region_in_alarm")) {
                    Drawable drawable = ResourcesCompat.getDrawable(
                            getResources(), R.mipmap.ic_yourenjinru, null);
                    directionbBm = drawableToBitmap(drawable);
                } else if (record.getAlarmType().equalsIgnoreCase("region_invasion_alarm")) {
                    Drawable drawable = ResourcesCompat.getDrawable(
                            getResources(), R.mipmap.ic_yourenruqin, null);
                    directionbBm = drawableToBitmap(drawable);
                } else if (record.getAlarmType().equalsIgnoreCase("region_out_alarm")) {
                    Drawable drawable = ResourcesCompat.getDrawable(
                            getResources(), R.mipmap.ic_yourenlikai, null);
                    directionbBm = drawableToBitmap(drawable);
                }
                if (directionbBm != null) {
                    // The badge sits 200 px in from the screen's right edge and is centred
                    // vertically on the loaded thumbnail.
                    int left = ScreenUtils.getScreenWidth() - directionbBm.getWidth() - 200;
                    int tops = top + record.getBitmap().getHeight() / 2 - directionbBm.getHeight() / 2;
                    canvas.drawBitmap(directionbBm, left, tops, mVideoPaint);
                }
            }


            //左下角的文字
            int alarmTryIconRight = startX + width + ScreenUtils.dip2px(16) + mDefaultBitmap.getWidth();

            // Pill geometry: it sits 4 dp inside the card's left and bottom edges, is one text
            // line plus 2 dp above and below tall, and is 8 dp wider than the text on each side.
            Paint.FontMetrics fontMetrics = mDigitPaint.getFontMetrics();
            int paddingHorizontal = ScreenUtils.dip2px(8);
            int padding5 = ScreenUtils.dip2px(2);
            int padding6 = ScreenUtils.dip2px(4);
            int durationLeft = startX + width + ScreenUtils.dip2px(16) + ScreenUtils.dip2px(4);
            int durationTop = (int) (top - padding6 + mDefaultBitmap.getHeight()
                    - padding5 * 2 - fontMetrics.bottom + fontMetrics.top);
            int durationRight = (int) (durationLeft + paddingHorizontal * 2 + mDigitPaint.measureText(duration));
            int durationBottom = top + mDefaultBitmap.getHeight() - padding6;
            drawRoundRect(canvas, durationLeft, durationTop,
                    durationRight, durationBottom, mCircleBgPaint);
            // The baseline is placed so the text's bottom sits 2 dp above the pill's bottom.
            canvas.drawText(duration, durationLeft + paddingHorizontal,
                    durationBottom - padding5 - fontMetrics.bottom, mDigitPaint);

            // A single record needs no count or stack edge, so drawing ends here.
            if (count == 1) {
                return;
            }
            int padding11 = ScreenUtils.dip2px(9);

            int padding = ScreenUtils.dip2px(15);
            int padding7 = ScreenUtils.dip2px(3);
            int padding1 = ScreenUtils.dip2px(3);
            float bottomHeight = fontMetrics.bottom - fontMetrics.top;
            int padding8 = ScreenUtils.dip2px(4);
            int padding9 = ScreenUtils.dip2px(3);
            int padding10 = ScreenUtils.dip2px(5);
            float mRadius = fontMetrics.top;

            //影像区右下角的录像数量
            String str = "" + count;
            // The count is right-aligned against the card's right edge and then shifted 9 dp left;
            // its baseline sits 4 dp above the pill's bottom.
            int mLeft = alarmTryIconRight - (int) mDigitPaint.measureText(str);
            float textLeft = mLeft - padding11;

            canvas.drawText(str, textLeft, durationBottom - padding8 - fontMetrics.bottom, mDigitPaint);

            // Draws the stack edge: the placeholder scaled to 80 percent, its rightmost 5 dp strip
            // cut out and drawn at half alpha just right of the card, centred vertically on it.
            if (count > 1) {
                Matrix matrix = new Matrix();
                matrix.preScale(0.8f, 0.8f);
                Bitmap mBitmap = Bitmap.createBitmap(mDefaultBitmap, 0, 0, mDefaultBitmap.getWidth(), mDefaultBitmap.getHeight(), matrix, false);//缩小bitmap
                Bitmap bitmap1 = Bitmap.createBitmap(mBitmap, mBitmap.getWidth() - ScreenUtils.dip2px(5), 0, ScreenUtils.dip2px(5), mBitmap.getHeight());
                // createBitmap can hand back its source bitmap, so the scaled copy is recycled
                // only when a separate strip was produced.
                if (mBitmap != bitmap1) {
                    mBitmap.recycle();
                }
                int nowalpha = mVideoPaint.getAlpha();
                mVideoPaint.setAlpha(128);
                canvas.drawBitmap(bitmap1, alarmTryIconRight, (float) (top + (mDefaultBitmap.getHeight() - bitmap1.getHeight()) / 2.0), mVideoPaint);
                mVideoPaint.setAlpha(nowalpha);
            }
        }
    }

    //获取服务器对应告警文件
    private void getAlarmFile(Record record) {
        // Both the encrypted and the decrypted target paths are needed; without either nothing is
        // loaded and the card keeps the placeholder.
        if (TextUtils.isEmpty(record.getJavFilePath()) || TextUtils.isEmpty(record.getJpgFilePath())) {
            return;
        }
        //判断告警文件目录是否存在，不存在则创建
        FileUtil.createDirectory(AppConsts.ALARM_IMAGE_PATH);
        // First tier: a decrypted JPEG written earlier is loaded directly.
        String jpgFilePath = record.getJpgFilePath(); //是否有解密后的文件存在
        if ((new File(jpgFilePath)).exists()) {
            setBitmap(record); // 已存在则 更新视图
            return;
        } else {
            String javFilePath = record.getJavFilePath(); //是否有加密的文件存在
            if ((new File(javFilePath)).exists()) { //存在則开始解密
                // Second tier: decrypt the encrypted file into the JPEG path with the record's key
                // and IV; only a return of 0 is treated as success, and anything else leaves the
                // placeholder.
                int decode = Jni.holosensUtlAesDecryptFile(0, record.getJavFilePath(), record.getEncrypt_key(), record.getEncrypt_iv(), record.getJpgFilePath());
                Log.e(App.TAG, "timeView-getAlarmFile: decode=" + decode);
                if (decode == 0) {
                    setBitmap(record);
                }
                return;
            } else { //首次
                // Third tier: ask the alarm API for the file's download URL, keyed by this
                // record's alarm id.
                BaseRequestParam param = new BaseRequestParam();
                LinkedHashMap<String, Object> pairs = new LinkedHashMap<>();
                List<String> arrs = new ArrayList<>();
                // Builds a one-element list holding the alarm id, sent as a JSON array under
                // alarm_uuids.
                for (int i = 0; i < 1; i++) {
                    arrs.add(record.getAlarmId());
                }
                pairs.put("alarm_uuids", JSONObject.toJSON(arrs));
                param.putAll(pairs);
                param.putAllHeader(HeaderUtil.hmsHeader());
                Api.Imp.getAlarmFileList(param).subscribe(new Action1<ResponseData<AlarmImageListBean>>() {
                    @Override
                    public void call(ResponseData<AlarmImageListBean> alarmImageListBeanResponseData) {
                        String url = "";
                        try {
                            // Takes the first URL of the first alarm; any missing step throws, is
                            // caught and leaves url empty, so the method stops below.
                            url = alarmImageListBeanResponseData.getData().getAlarms().get(0).getUrls().get(0).getUrl();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.e(App.TAG, "timeView-getAlarmFile-call: " + url);
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }

                        //在网络请求结果回调中更新UI
                        OkHttpClient okHttpClient = new OkHttpClient();
                        Request request = new Request.Builder().url(url).build();
                        // The download runs on OkHttp's worker thread, so only the final setBitmap
                        // is posted back to the UI thread.
                        okHttpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.e(App.TAG, "timeView-getAlarmFile-onFailure: ");
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // A non-success status closes the response and writes nothing.
                                if (!response.isSuccessful()) {
                                    response.close();
                                    return;
                                }
                                // java.nio.file exists only from API 26, so older devices copy the
                                // body to the encrypted path through a stream in 10 KB chunks.
                                if (Build.VERSION.SDK_INT < 26) {
                                    File nowFile = new File(record.getJavFilePath());
                                    //创建目标文件的输出流
                                    try (InputStream inputStream = response.body().byteStream();
                                        FileOutputStream outputStream = new FileOutputStream(nowFile)) {
                                        //逐步读取图片数据并写入到文件吼面
                                        byte[] buffer = new byte[10240];
                                        int bytesRead;
                                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                                            outputStream.write(buffer, 0, bytesRead);
                                        }
                                    }


                                    //开始解密
                                    int decode = Jni.holosensUtlAesDecryptFile(0, record.getJavFilePath(), record.getEncrypt_key(), record.getEncrypt_iv(), record.getJpgFilePath());
                                    Log.e(App.TAG, "timeView-getAlarmFile-onResponse1: decode=" + decode);
                                    if (decode == 0) {
                                        // 图片加载需在主线程发起
                                        post(() -> setBitmap(record));
                                    }

                                } else {
                                    // Reads the whole body into memory and writes it to the
                                    // encrypted path, then decrypts as in the older branch.
                                    byte[] images = response.body().bytes();
                                    Files.write(Paths.get(record.getJavFilePath()), images, StandardOpenOption.CREATE);
                                    //开始解密
                                    int decode = Jni.holosensUtlAesDecryptFile(0, record.getJavFilePath(), record.getEncrypt_key(), record.getEncrypt_iv(), record.getJpgFilePath());
                                    Log.e(App.TAG, "timeView-getAlarmFile-onResponse: decode=" + decode);
                                    if (decode == 0) {
                                        post(() -> setBitmap(record));
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    //加载缩略图
    private void setBitmap(Record record) {
        RequestOptions options = new RequestOptions();
        // Loaded thumbnails get 8 dp rounded corners.
        options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dip2px(8)));
        Log.d(App.TAG, "width :" + mDefaultBitmap.getWidth() + ",height:" + mDefaultBitmap.getHeight());
        // A placeholder larger than 600 by 400 has its reported size reduced to 327 by 183, which
        // then serves as the load size here and as the card size in later layout.
        if (mDefaultBitmap.getWidth() > 600 && mDefaultBitmap.getHeight() > 400) {
            //大图按低分辨率加载
            mDefaultBitmap.setWidth(327);
            mDefaultBitmap.setHeight(183);
        }
        // Glide decodes the JPEG at the placeholder's size; onResourceReady stores the result in
        // the Record and postInvalidate redraws, so drawVideoArea then uses it.
        Glide.with(getContext())
                .asBitmap()
                .load(record.getJpgFilePath())
                .override(mDefaultBitmap.getWidth(), mDefaultBitmap.getHeight())
                .apply(options)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        record.setBitmap(bitmap);
                        postInvalidate();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    private void drawRoundRect(Canvas canvas, int left, int top, int right, int bottom, Paint paint) {
        RectF rectF = new RectF(left, top, right, bottom);
        // A corner radius of half the height gives fully rounded ends, a pill shape.
        float round = (bottom - top) / 2f;//圆角的弧度
        canvas.drawRoundRect(rectF, round, round, paint);
    }

    /**
     * drawable转bitmap
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        // 取drawable的长宽
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable returns its own bitmap directly.
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Other drawables are rendered at their intrinsic size into a new ARGB_8888 bitmap; a
            // drawable without an intrinsic size (-1) makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }

    }


    /**
     * @param timeStr 输入HH:mm:ss格式时间
     * @return 输入时间的Y轴
     */
    private int getAreaPos(String timeStr) {
        // Worked example: max 86400, time 23:00:00 (82800 s) and 20 px per 600 s tick give 3600 *
        // 20 / 600 = 120 px below the top gap.
        return (int) ((mMaxTimeSeconds - toSeconds(timeStr)) * mTickSpace / mTickTime + getTopGap());
    }

    /**
     * @return 把字符串时间转为秒
     */
    private int toSeconds(String time) {
        // Expects at least three colon-separated integers; fewer fields throw
        // ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException.
        String[] timeInt = time.split(":");
        int h = Integer.parseInt(timeInt[0]);
        int m = Integer.parseInt(timeInt[1]);
        int s = Integer.parseInt(timeInt[2]);
        return h * 3600 + m * 60 + s;
    }

    private void drawTimeline(Canvas canvas) {
        // The bar spans from the top padding to the full content height.
        float startX = mTickTextWidth + mTextTickGap;
        float lineWidth = dip2px(TIME_LINE_WIDTH);
        float top = getPaddingTop();
        int bottom = getContentHeight();
        // 画时间轴背景圆角条
        RectF mBgRect = new RectF(startX, top, (startX + lineWidth), bottom);
        canvas.drawRoundRect(mBgRect, lineWidth / 2f, lineWidth / 2f, mTimeLinePaint);
    }

    /**
     * 计算绘制开始位置时，需要利用此方法，同时确保刻度文字被正常绘制
     */
    public int getTopGap() {
        // Y of the topmost tick (time mMaxTimeSeconds); every time-to-Y conversion adds it.
        return mTimeLineMarginTop + getPaddingTop();
    }

    private void drawLongTick(Canvas canvas, int position) {
        float startX = mTickTextWidth + mTextTickGap;
        // 因为单元高度等于时间间隔，所以可直接算位置
        float startY = (float) (position * mTickSpace + getTopGap());
        canvas.drawLine(startX, startY, startX + mLongTickSize, startY, mTickLinePaint);
    }

    private void drawShortTick(Canvas canvas, int position) {
        float startX = mTickTextWidth + mTextTickGap;
        float startY = (float) (position * mTickSpace + getTopGap());
        canvas.drawLine(startX, startY, startX + mShortTickSize, startY, mTickLinePaint);
    }

    private void drawText(Canvas canvas, String text, int position) {
        Paint.FontMetrics fontMetrics = mTickTextPaint.getFontMetrics();
        // Subtracting the average of the font's top and bottom centres the label on the tick line
        // instead of placing its baseline there.
        float y = (float) (position * mTickSpace
                - (fontMetrics.top + fontMetrics.bottom) / 2f + getTopGap());
        canvas.drawText(text, 0, y, mTickTextPaint);
    }

    /**
     * 在多指操作放手后刷新视图状态
     *
     * @param newHourTickSpace 1小时间隔的像素值
     * @param currentStep      缩放刻度下标
     */
    public void setCurrentState(double newHourTickSpace, int currentStep) {
        // The hour spacing is stored before resetCountPos, which groups the cards with it.
        changeOnHourTickSpaceTo(newHourTickSpace);
        resetCountPos();
        // A new step takes its pixels per tick from its mScaleList entry; keeping the same step
        // rescales the current tick to the new hour spacing, e.g. 120 px per hour with 600 s ticks
        // gives 20 px.
        if (currentStep != mCurrentStep) {
            mCurrentStep = currentStep;
            resetCurrentStep();
        } else {
            mTickSpace = newHourTickSpace * mTickTime / 3600;
        }
        // Content height depends on mTickSpace, so layout is requested before the redraw.
        requestLayout();
        invalidate();
    }

    private void changeOnHourTickSpaceTo(double newHourTickSpace) {
        mOneHourTickSpace = newHourTickSpace;
        // Card positions depend on the spacing, so old hit areas are dropped until the next draw
        // adds them again.
        mRecordArea.clear();
    }

    private String formatHour(int position) {
        // Labels count down from the top: max 86400, position 3 and 600 s ticks give 84600 s,
        // shown as 23:30, while the top label reads 24:00.
        int time = mMaxTimeSeconds - position * mTickTime;
        // 小时
        long h = time / 3600;
        // 分钟
        long m = time % 3600 / 60;
        return String.format(Locale.ROOT, "%02d:%02d", h, m);
    }

    private int dip2px(int dp) {
        // Rounds up, so any positive dp yields at least one pixel.
        return (int) Math.ceil(dp * mDensity);
    }

    /**
     * 为未滚动的刻度尺做时间换算的刻度高度
     */
    private int getPureTickHeight() {
        // Distance from the first to the last tick; dragging beyond 0 or beyond this value brings
        // in the rubber-band damping.
        return (int) ((mMaxTickCount - 1) * mTickSpace);
    }

    /**
     * 内容总高度
     */
    private int getContentHeight() {
        // Extends past the last tick by the top margin plus one card height.
        return (int) (mMaxTickCount * mTickSpace + mTimeLineMarginTop + mDefaultBitmap.getHeight());
    }

    /**
     * Y轴滑动范围
     */
    private int getScrollRange() {
        // Scroll offset that puts mMinTimeSeconds at the top; used as the upper fling bound.
        return (int) Math.ceil(getScrollYOf(mMinTimeSeconds));
    }

    @Override
    public void computeScroll() {
        // The scroll animation advances only while no finger holds the ruler.
        if (!mIsDown) {
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                invalidate();
            }
        }
    }

    public double getTimeOf(double scrollY) {
        // Inverse of getScrollYOf, clamped to 0..mMaxTimeSeconds: with max 86400 and 20 px per 600
        // s tick, scrollY 120 gives 82800.
        return Math.min(Math.max(0, (mMaxTimeSeconds - scrollY * mTickTime / mTickSpace)),
                mMaxTimeSeconds);
    }

    public double getScrollYOf(double time) {
        return ((mMaxTimeSeconds - time) * mTickSpace / mTickTime);
    }

    private int mThumbHeight;

    /**
     * Both orientations use the same placeholder image; portrait also sets a tick label colour.
     */
    private void renderInLandScape(boolean mIsPortrait) {
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.bg_thumb_small, null);
        if (mIsPortrait) {
            drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.bg_thumb_small, null);
            mTickTextPaint.setColor(ResUtils.getColor(R.color.gray_99));
        }
        mDefaultBitmap = drawableToBitmap(drawable);
        // Card height used by resetCountPos to decide merging.
        mThumbHeight = mDefaultBitmap.getHeight();
    }

    public boolean isMoving() {
        return mIsMoving;
    }

    public void setMoving(boolean moving) {
        mIsMoving = moving;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerIndex = event.getActionIndex();
        int action = event.getActionMasked();
        int y = (int) event.getY();
        int x = (int) event.getX();

        // 各手势应该记录初始状态
        if (mRecordList != null
                && mRecordList.size() > 0) {
            // Pinch detection is fed only when there are records to zoom.
            mScaleGestureDetector.onTouchEvent(event);
        }

        // The tracker is obtained lazily and recycled after a drag's ACTION_UP, so each drag
        // measures a fresh velocity.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        // Tap handling runs before the switch because ACTION_DOWN returns early from it.
        handleClick(event, x, y);

        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to scaling, and dragging pauses until a finger lifts.
                mIsScaling = true;
                mIsMoving = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // With two fingers the remaining one is the other index; its Y becomes the new
                // drag anchor so the ruler does not jump.
                int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                mIsScaling = false;
                mIsMoving = false;
                mInitialY = (int) event.getY(newPointerIndex);
                break;
            case MotionEvent.ACTION_DOWN:
                // 如果刻度尺已经停止，则记录从何处开始拖动
                mIsMoving = false;
                mIsDown = true;
                mInitialY = y;
                mLastY = y;
                // Touching during a fling stops it in place.
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsScaling) {
                    if (!mIsMoving) {
                        // 移动未超过TouchSlop
                        if (Math.abs(y - mInitialY) < mScrollSlop) {
                            mLastY = y;
                            return true;
                        }
                        mIsMoving = true;
                    }
                    // A positive deltaY (finger moving up) scrolls toward earlier times.
                    int deltaY = (int) (mLastY - y);
                    // 超出可见区域回弹
                    if (getScrollY() <= 0 && deltaY < 0) {
                        // Above the top, downward drags are damped by 1 + 0.0075 * scrollY: at
                        // scrollY -40 a 10 px drag moves 7 px, and the factor falls to about 0
                        // near -133 px.
                        deltaY *= 1.0 + 0.0075 * getScrollY();
                    } else {
                        // Past the last tick, upward drags are damped the same way by the amount
                        // of overshoot.
                        if (getScrollY() > getPureTickHeight()
                                && deltaY > 0) {
                            deltaY *= 1.0 + 0.0075 * (getPureTickHeight() - getScrollY());
                        }
                    }
                    scrollBy(0, deltaY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mIsScaling && mIsMoving) {
                    mIsDown = false;
                    // Velocity in pixels per second, capped at the system maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                    int velocity = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) >= mMinVelocity) {
                        // The finger's velocity is negated because a fling upward must increase
                        // scrollY; the bounds run from 0 to getScrollRange.
                        mScroller.fling(0, getScrollY(), 0, -velocity,
                                0, 0, 0, getScrollRange());
                        invalidate();
                    } else {
                        // 超出区域时回弹
                        if (getScrollY() < 0 || getScrollY() > getPureTickHeight()) {
                            // A slow release outside the range starts a tiny fling, and
                            // OverScroller springs a start position outside its bounds back inside
                            // them.
                            mScroller.fling(0, getScrollY(), 0, -20,
                                    0, 0, 0, getScrollRange());
                            invalidate();
                        }
                    }
                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                }
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
        // Keeps the Y that the next move's delta is measured from.
        mLastY = y;
        return true;
    }


    /**
     * 根据每次触摸时间点更新点击状态
     *
     * @param event 触摸事件
     * @param x     触摸点x坐标
     * @param y     触摸点y左表
     */
    private void handleClick(MotionEvent event, int x, int y) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 开始滑动会把Click事件取消，UP的时候会主动处理，发现两个值都不为0才激活
                mClickX = x;
                mClickY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                //滑动距离大于了滚动阈值，就抛弃滑动点击
                if (Math.abs(y - mInitialY) >= mScrollSlop) {
                    mClickX = 0;
                    mClickY = 0;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 点击
                Timber.d("clickX : %s, clickY : %s", mClickX, mClickY);
                if (mClickX != 0 && mClickY != 0) {
                    // The first card that contains the point wins; the scroll-stop check is
                    // removed so the stop listener does not also fire.
                    for (Point point : mRecordArea.keySet()) {
                        if (inThumbPicArea(point)) {
                            removeCallbacks(mScrollerTask);
                            // The listener receives the tapped record's start time in seconds.
                            thumbPicClickListener.call(mRecordArea.get(point));
                            break;
                        }
                    }
                }
                break;
            default:
                // 重置
                mClickX = mClickY = 0;
                break;
        }
    }

    private boolean inThumbPicArea(Point point) {
        // 点击位置换算为内容坐标
        int mClickAbsY = mClickY + getScrollY();
        // Strict bounds, so a tap on the card's exact edge does not count; the card size comes
        // from the placeholder.
        return mClickX > point.x && mClickX < (point.x + mDefaultBitmap.getWidth())
                && (mClickAbsY) > point.y && (mClickAbsY) < (point.y + mDefaultBitmap.getHeight());
    }


    public void initGestureDetector() {
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            private boolean gestureTolerance(ScaleGestureDetector scaleGestureDetector) {
                // Span changes of 7 px or less are ignored; returning false from onScale lets the
                // detector keep accumulating until the change is large enough.
                return Math.abs(scaleGestureDetector.getCurrentSpan() - scaleGestureDetector.getPreviousSpan()) > 7;
            }

            @Override
            public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                if (!gestureTolerance(scaleGestureDetector)) {
                    return false;
                }
                float mScaleFactor = scaleGestureDetector.getScaleFactor();

                // At a bound, further zoom in that direction is absorbed without any update.
                if ((mScaleFactor > 1.0f) && (mOneHourTickSpace >= maxScale)) {
                    // 放大达到最大倍数，不刷新
                    return true;
                }

                if ((mScaleFactor < 1f) && (mOneHourTickSpace <= minScale)) {
                    // 缩小达到最小倍数，不刷新
                    return true;
                }

                // Zooming in applies half the factor's excess (1.2 gives 1.1); zooming out uses
                // factor * 1.2 at or below 0.5 (0.4 gives 0.48) and 0.2 + 0.8 * factor above it
                // (0.8 gives 0.84), both giving 0.6 at 0.5.
                if (mScaleFactor > 1.0f) {
                    // 增长缓慢近似等比数列
                    mOneHourTickSpace *= 1 + (mScaleFactor - 1) / 2f;
                } else {
                    // 相当于越缩小越快
                    mOneHourTickSpace *= mScaleFactor <= 0.5 ? mScaleFactor * 1.2 : 0.2 + 0.8 * mScaleFactor;
                }
                // Clamps between minScale and maxScale and clears card hit areas; mTickSpace is
                // not touched here, so ticks and bars keep their spacing until setCurrentState
                // runs.
                changeOnHourTickSpaceTo(Math.max(minScale, Math.min(maxScale, mOneHourTickSpace)));
                // mScalerController must be attached before a pinch reaches this point.
                mScalerController.onOneHourSpaceChange(mOneHourTickSpace);

                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

            }
        });
    }

    /**
     * Receives each clamped hour spacing from onScale.
     */
    public void attachController(ScalerControllerSimple controller) {
        mScalerController = controller;
    }

    public void setOnThumbPicClickListener(Action1<Integer> thumbPicClickListener) {
        this.thumbPicClickListener = thumbPicClickListener;
    }

    public void setOnScrollStoppedListener(Action0 onScrollStoppedListener) {
        this.onScrollStoppedListener = onScrollStoppedListener;
    }


    private void initScrollerTask() {
        // Polls the scroll position: no change since the last check means scrolling stopped and
        // the listener fires once; otherwise the task re-arms with the new position as reference.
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

    public void startScrollerTask() {
        // Records the current position and schedules a check CHECK_PERIOD ms later; calling it
        // again while a check is pending posts a second copy of the same task.
        mInitialPosition = getScrollY();
        postDelayed(mScrollerTask, CHECK_PERIOD);
    }

    public void stopScrollerTask() {
        Timber.d("stop scroller task of %s", mScrollerTask == null
                ? "emptyTask"
                : mScrollerTask);
        // Removes every pending copy of the task, so no stop callback follows.
        removeCallbacks(mScrollerTask);
    }
}
