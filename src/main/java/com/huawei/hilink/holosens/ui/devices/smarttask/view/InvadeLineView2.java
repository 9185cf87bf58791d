/*
 * Draws editable line segments over the view and converts them to and from AlarmRegion data.
 * setViewLines scales regions from a PerimeterStatisticsBean into view coordinates, installs them
 * as mLines and keeps a deep copy in mInitLines for resetView. onTouchEvent creates, selects and
 * drags the current line by changing its start, end and center Point objects in place, then
 * invalidates so onDraw repaints every line with a direction icon rotated to the line's angle.
 * getAlarmRegions scales the endpoints back and maps each line's check mode to a detection
 * direction. ACTION_DOWN reads mCurrentLine whenever mLines is non-empty, so any code that fills
 * mLines also needs to set a current line.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.AlarmRegion;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.InvadeLine;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterStatisticsBean;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;

import java.util.ArrayList;
import java.util.List;

public class InvadeLineView2 extends View {
    /**
     * The lines that are drawn and edited. setLines and resetView replace the whole list, and
     * addLine appends to it. setLines keeps the caller's list instance instead of copying it.
     */
    private List<InvadeLine> mLines = new ArrayList<>();

    private InvadeLine mCurrentLine;            // 当前选择的线段

    /**
     * Endpoint dot radius in pixels. Hit tests use multiples of it: four times on ACTION_DOWN for
     * the current line, twice in selectLine for every line.
     */
    private final int RADIUS = ScreenUtils.dip2px(2.5f);

    /**
     * Hit radius around a line's center, the tolerance for a tap's distance to a segment in
     * isInLine, and, times four, the per-axis limit below which lineInPoint treats both ends as
     * too close.
     */
    private final int CENTER_POINT_RADIUS = ScreenUtils.dip2px(20);

    private int mWidth;
    private int mHeight;

    /**
     * The handle grabbed on ACTION_DOWN, which picks the ACTION_MOVE branch. All three are cleared
     * on ACTION_UP and ACTION_CANCEL.
     */
    private boolean mInsideCenterPoint = false;
    private boolean mInsideStartPoint = false;
    private boolean mInsideEndPoint = false;

    /**
     * Click thresholds: 250 ms is the delay before mTimerForUpEvent fires, and 100 px is the
     * largest offset allowed on each axis.
     */
    private final int MAX_INTERVAL_FOR_CLICK = 250;
    private final int MAX_DISTANCE_FOR_CLICK = 100;

    /**
     * Stays true from ACTION_DOWN until the timer fires, a center drag leaves the click range, or
     * the gesture ends. An ACTION_UP counts as a click only while it is true.
     */
    private boolean mIsWaitUpEvent = false;
    private int mDownX = 0;
    private int mDownY = 0;
    private boolean hiddenArea = true;

    /**
     * addLine refuses once mLines reaches this size. setViewLines overwrites it with the value
     * from the bean.
     */
    private int mMaxCount = 3;

    /**
     * Means "unset". For coordinates in setBothPoints, a pair of -1 is ignored. As a check mode it
     * means no direction is chosen, and linesHasDirections treats any mode below zero as missing.
     * getCheckedIndex returns it when no line is current.
     */
    private final int DEFAULT_VALUE = -1;

    private List<InvadeLine> mInitLines = new ArrayList<>();

    /**
     * Check modes. A tap on the center cycles them 0 → 1 → 2 → 0, and a fresh line starts at
     * TO_A_B.
     */
    private final int A_TO_B = 0;
    private final int B_TO_A = 1;
    private final int TO_A_B = 2;

    private final int NO_SELECTED = -1;

    /**
     * Detection directions written to exported regions. BOTH_DIRECT (0) and POSITIVE_DIRECT (1)
     * are also used as list indices for a region's start and end points.
     */
    private final int POSITIVE_DIRECT = 1;
    private final int OPPOSITE_DIRECT = 2;
    private final int BOTH_DIRECT = 0;

    private OnBackgroundViewClickListener mBackgroundClickListener;

    /**
     * Set when ACTION_DOWN lands on no handle or line, or when there are no lines. A drag that
     * then leaves the click range creates a new line from the down point.
     */
    private boolean mIsOutOfPoint = false;
    /**
     * Set when addLine refuses. The rest of the gesture's ACTION_MOVE events are then ignored, so
     * the refusal toast appears once per gesture instead of once per move.
     */
    private boolean mAddLineFalseInAction = false;
    /**
     * Offset in dp below mid-height for default lines added after the first one. reDrawLines
     * rescales it in landscape and resets it to 32 in portrait.
     */
    private int mNextPointSpace = 32;
    private boolean mIsReadOnly = false;
    private Paint mPaint;

    /**
     * Fires 250 ms after ACTION_DOWN. From then on, a later ACTION_UP is no longer a click and
     * small moves are no longer held back.
     */
    private Runnable mTimerForUpEvent = new Runnable() {
        @Override
        public void run() {
            if (mIsWaitUpEvent) {
                mIsWaitUpEvent = false;
            }
        }
    };

    public InvadeLineView2(Context context) {
        this(context, null);
    }

    public InvadeLineView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvadeLineView2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public InvadeLineView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // One Paint is shared by all lines. drawLine resets its color, style and stroke width for
        // each line, so the order of those setters matters.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLines != null) {
            for (InvadeLine line : mLines) {
                drawLine(canvas, line);
            }
        }
    }

    /**
     * Draws the segment and both endpoint dots, then the center icon. The angle is the
     * center-to-end direction folded into (0, 180]. atan2 gives (-180, 180], negatives gain 180,
     * and 0 becomes 180. An end directly right of the center gives 0 → 180, directly left gives
     * 180, and directly above or below gives 90, so the angle does not depend on which end is
     * which.
     */
    private void drawLine(Canvas canvas, InvadeLine line) {
        Point centerPoint = line.getCenterPoint();
        Point startPoint = line.getStartPoint();
        Point endPoint = line.getEndPoint();
        if (line.isCurrent()) {
            mPaint.setColor(getResources().getColor(R.color.blue_12));
        } else {
            mPaint.setColor(getResources().getColor(R.color.border_color));
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ScreenUtils.dip2px(1));

        canvas.drawLine(line.getStartPoint().x, line.getStartPoint().y, line.getEndPoint().x, line.getEndPoint().y,
            mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(startPoint.x, startPoint.y, RADIUS, mPaint);
        canvas.drawCircle(endPoint.x, endPoint.y, RADIUS, mPaint);

        float angle = (float) Math.toDegrees(Math.atan2(endPoint.y - centerPoint.y, endPoint.x - centerPoint.x));
        if (angle < 0) {
            angle += 180;
        }
        if (angle == 0) {
            angle = 180;
        }
        // getBitmap rotates the canvas about the center. Saving here and restoring after the draw
        // keeps that rotation from carrying over to the next line.
        canvas.save();

        // 绘制小箭头
        Bitmap bitmap = getBitmap(line, angle, canvas, centerPoint);

        // 绘制选中状态框
        if (bitmap != null) {
            // Centers the icon on the line's center point in the rotated canvas.
            canvas.drawBitmap(bitmap, centerPoint.x - bitmap.getWidth() / 2, centerPoint.y - bitmap.getHeight() / 2, mPaint);
        }
        canvas.restore();
    }

    /**
     * Fills any missing endpoint with a default position, then sets the center to the midpoint
     * only if no center exists. An existing center is kept unchanged.
     */
    private void initLine(InvadeLine line) {
        setBothPoints(line);
        if (line.getCenterPoint() == null) {
            line.setCenterPoint(new Point((line.getStartPoint().x + line.getEndPoint().x) / 2,
                (line.getStartPoint().y + line.getEndPoint().y) / 2));
        }
    }

    private void setBothPoints(InvadeLine line) {
        setBothPoints(line, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE);
    }

    /**
     * A coordinate pair is applied unless both of its values are -1, so (-1, 50) is still set.
     * When either end is still missing, it is placed on a horizontal line across the full width.
     * For a 400 px tall view with no lines, y is 200, start is (0,200) and end is (mWidth,200).
     * When lines already exist, y moves down by mNextPointSpace dp.
     */
    private void setBothPoints(InvadeLine line, int startX, int startY, int endX, int endY) {
        if (startX != DEFAULT_VALUE || startY != DEFAULT_VALUE) {
            line.setStartPoint(new Point(startX, startY));
        }
        if (endX != DEFAULT_VALUE || endY != DEFAULT_VALUE) {
            line.setEndPoint(new Point(endX, endY));
        }
        if (line.getStartPoint() != null && line.getEndPoint() != null) {
            return;
        }
        int y;
        if (mLines.isEmpty()) {
            y = mHeight / 2;
        } else {
            y = mHeight / 2 + ScreenUtils.dip2px(mNextPointSpace);
        }
        if (line.getStartPoint() == null) {
            line.setStartPoint(new Point(0, y));
        }
        if (line.getEndPoint() == null) {
            line.setEndPoint(new Point(mWidth, y));
        }
    }

    /**
     * 初始化区域
     */
    private void initArea(InvadeLine line) {
        // Makes sure the line has a region with points. An empty point list gets a rectangle at
        // the quarter marks: for 800x400 that is (200,100), (600,100), (600,300), (200,300). The
        // clamp below edits the points in place.
        AlarmRegion region = line.getRegion();
        if (region == null) {
            region = new AlarmRegion();
            line.setRegion(region);
        }
        if (region.getPoints() == null) {
            region.setPoints(new ArrayList<>());
        }
        if (region.getPoints().size() == 0) {
            region.getPoints().add(new Point(mWidth / 4, mHeight / 4));
            region.getPoints().add(new Point(mWidth / 4 * 3, mHeight / 4));
            region.getPoints().add(new Point(mWidth / 4 * 3, mHeight / 4 * 3));
            region.getPoints().add(new Point(mWidth / 4, mHeight / 4 * 3));
        }

        // 将区域点的X、Y限制在控件范围内
        for (Point point : region.getPoints()) {
            if (point.x < 0) {
                point.x = 0;
            }
            if (point.x > mWidth) {
                point.x = mWidth;
            }
            if (point.y < 0) {
                point.y = 0;
            }
            if (point.y > mHeight) {
                point.y = mHeight;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In read-only mode the default View handling runs, so nothing can be edited.
        if (mIsReadOnly) {
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // down事件，判断点击的位置
                mDownX = x;
                mDownY = y;
                mIsWaitUpEvent = true;
                postDelayed(mTimerForUpEvent, MAX_INTERVAL_FOR_CLICK);
                // With no lines, every drag that leaves the click range creates the first line.
                if (mLines.isEmpty()) {
                    mIsOutOfPoint = true;
                    break;
                }
                Point centerPoint = mCurrentLine.getCenterPoint();
                Point startPoint = mCurrentLine.getStartPoint();
                Point endPoint = mCurrentLine.getEndPoint();
                // Only the current line's handles are tested here. The center uses
                // CENTER_POINT_RADIUS, and the endpoints use four dot radii.
                mInsideCenterPoint = isInsidePoint(CENTER_POINT_RADIUS, x, y, centerPoint.x, centerPoint.y);
                mInsideStartPoint = isInsidePoint(RADIUS * 4, x, y, startPoint.x, startPoint.y);
                mInsideEndPoint = isInsidePoint(RADIUS * 4, x, y, endPoint.x, endPoint.y);
                // If no handle was hit, selectLine may switch the current line. Because that
                // leaves all handle flags false, the gesture then moves nothing. Only a complete
                // miss marks the gesture as an off-point drag.
                if (!mInsideCenterPoint && !mInsideStartPoint && !mInsideEndPoint && !selectLine(true, x, y)) {
                    mIsOutOfPoint = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mAddLineFalseInAction) {
                    break;
                }
                // For an off-point drag, nothing happens until the finger leaves the click range.
                // Then a line is added from the down point to the finger, and its end becomes the
                // grabbed handle. Setting mInsideEndPoint stops later moves from adding more
                // lines.
                if (mIsOutOfPoint) {
                    if (!isOutOfMaxClickRange(x, y)) {
                        break;
                    }
                    if (!mInsideEndPoint) {
                        if (addLine(mDownX, mDownY, x, y)) {
                            mInsideCenterPoint = false;
                            mInsideStartPoint = false;
                            mInsideEndPoint = true;
                        } else {
                            break;
                        }
                    }
                }
                Point cp = mCurrentLine.getCenterPoint();
                Point sp = mCurrentLine.getStartPoint();
                Point ep = mCurrentLine.getEndPoint();
                if (!mInsideCenterPoint && !mInsideStartPoint && !mInsideEndPoint && mLines.size() > mMaxCount) {
                    break;
                }
                // While a click is still possible, moves within 100 px are ignored so a tap does
                // not jitter the line.
                if (mIsWaitUpEvent && !isOutOfMaxClickRange(x, y)) {
                    break;
                }

                // 如果两端点太近，就只允许终点移动
                if (lineInPoint()) {
                    mInsideCenterPoint = false;
                    mInsideStartPoint = false;
                    mInsideEndPoint = true;
                    // The start stays fixed and the end follows the finger, so the user can pull a
                    // short line apart.
                    movePoints(x, y, cp, ep, sp.x + ep.x, sp.y + ep.y);
                } else if (mInsideCenterPoint) {
                    // Once a center drag leaves the click range, the pending click is cancelled,
                    // so the ACTION_UP will not cycle the direction.
                    if (mIsWaitUpEvent && isOutOfMaxClickRange(x, y)) {
                        mIsWaitUpEvent = false;
                        removeCallbacks(mTimerForUpEvent);
                    }
                    // The delta is the finger minus the current center, so the center jumps to the
                    // finger and both ends shift by the same amount.
                    int differX = x - cp.x;
                    int differY = y - cp.y;
                    // If every endpoint stays in bounds, the whole line shifts. If a y value would
                    // leave, only x moves, and only when both x values stay within [0, mWidth];
                    // otherwise the move is ignored. If only an x value would leave, only y moves.
                    // With width 800, sp.x 750, ep.x 790, differX 20 and differY 10, ep.x would be
                    // 810, so only y shifts by 10.
                    if ((sp.x + differX < 0 || sp.x + differX > mWidth) || (sp.y + differY < 0
                        || sp.y + differY > mHeight) || (ep.x + differX < 0 || ep.x + differX > mWidth)
                        || (ep.y + differY < 0 || ep.y + differY > mHeight)) {
                        if (((sp.x + differX > 0 && sp.x + differX < mWidth) && (ep.x + differX > 0) && (ep.x + differX < mWidth))
                            || sp.y + differY < 0 || sp.y + differY > mHeight || ep.y + differY < 0 || ep.y + differY > mHeight) {
                            if ((sp.y + differY <= 0 || sp.y + differY >= mHeight) || (ep.y + differY <= 0) || (ep.y + differY >= mHeight)) {
                                // 仅允许x方向移动
                                if (!(sp.x + differX >= 0 && sp.x + differX <= mWidth)
                                    || !(ep.x + differX >= 0 && ep.x + differX <= mWidth)) {
                                    break;
                                }
                                cp.x += differX;
                                sp.x += differX;
                                ep.x += differX;
                                invalidate();
                                break;
                            }
                        } else {
                            // 仅允许y方向移动
                            cp.y += differY;
                            sp.y += differY;
                            ep.y += differY;
                            invalidate();
                            break;
                        }
                    } else {
                        cp.x += differX;
                        cp.y += differY;
                        sp.x += differX;
                        sp.y += differY;
                        ep.x += differX;
                        ep.y += differY;
                        invalidate();
                        break;
                    }
                } else if (mInsideStartPoint) {
                    // Dragging an endpoint clears the direction to -1. While any line has no
                    // direction, selectLine and addLine refuse, so the user must tap this line's
                    // center to pick one again.
                    mCurrentLine.setCheckMode(DEFAULT_VALUE);
                    // The sums are the endpoint coordinates before the move. movePoints swaps in
                    // the new position of the moved point to recompute the center.
                    movePoints(x, y, cp, sp, sp.x + ep.x, sp.y + ep.y);
                } else if (mInsideEndPoint) {
                    mCurrentLine.setCheckMode(DEFAULT_VALUE);
                    movePoints(x, y, cp, ep, sp.x + ep.x, sp.y + ep.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsOutOfPoint = false;
                // A click must stay within the click distance and end before the 250 ms timer fires.
                if (event.getAction() == MotionEvent.ACTION_UP && mIsWaitUpEvent
                    && Math.abs(x - mDownX) <= MAX_DISTANCE_FOR_CLICK
                    && Math.abs(y - mDownY) <= MAX_DISTANCE_FOR_CLICK) {
                    onSingleClick(x, y);
                }
                // All gesture state is cleared on both ACTION_UP and ACTION_CANCEL, and the
                // pending timer is removed.
                mInsideCenterPoint = false;
                mInsideStartPoint = false;
                mInsideEndPoint = false;
                mIsWaitUpEvent = false;
                mAddLineFalseInAction = false;
                removeCallbacks(mTimerForUpEvent);
                break;
            default:
                break;
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }

    /**
     * True when the offset from the down point exceeds 100 px on either axis; the axes are checked
     * separately, not as a radius.
     */
    private boolean isOutOfMaxClickRange(int x, int y) {
        return Math.abs(x - mDownX) > MAX_DISTANCE_FOR_CLICK || Math.abs(y - mDownY) > MAX_DISTANCE_FOR_CLICK;
    }

    /**
     * True when both axis gaps between the endpoints are at most four center radii, which is a
     * square box and not a distance.
     */
    private boolean lineInPoint() {
        Point sp = mCurrentLine.getStartPoint();
        Point ep = mCurrentLine.getEndPoint();
        return sp == null || ep == null
            || (Math.abs(sp.x - ep.x) <= (CENTER_POINT_RADIUS * 4)
            && Math.abs(sp.y - ep.y) <= (CENTER_POINT_RADIUS * 4));
    }

    /**
     * Clamps the moved point to the view bounds, then recomputes the center. Take sp (100,100) and
     * ep (300,100), with ep dragged to (900,150) in an 800 px wide view. ep clamps to (800,150),
     * so cp.x = (400 - 300 + 800) / 2 = 450 and cp.y = (200 - 100 + 150) / 2 = 125.
     */
    private void movePoints(int x, int y, Point cp, Point p, int sumX, int sumY) {
        int oldX = p.x;
        int oldY = p.y;
        p.x = x;
        p.y = y;
        if (x <= 0) {
            p.x = 0;
        }
        if (y <= 0) {
            p.y = 0;
        }
        if (x >= mWidth) {
            p.x = mWidth;
        }
        if (y >= mHeight) {
            p.y = mHeight;
        }
        if (cp == null) {
            cp = new Point();
        }
        // sumX and sumY are sums of x and y coordinates taken before p moved; p's move is applied to
        // them and halving gives the center.
        cp.x = (sumX - oldX + p.x) / 2;
        cp.y = (sumY - oldY + p.y) / 2;
        invalidate();
    }

    /**
     * 单击任意一点
     *
     * @param x x 坐标
     * @param y y 坐标
     */
    private void onSingleClick(int x, int y) {
        // A tap on the current line's center cycles its mode: -1 → 0, 0 → 1, 1 → 2, 2 → 0.
        if (mInsideCenterPoint) {
            if (mCurrentLine.getCheckMode() + 1 > TO_A_B) {
                mCurrentLine.setCheckMode(A_TO_B);
            } else {
                mCurrentLine.setCheckMode(mCurrentLine.getCheckMode() + 1);
            }
            invalidate();
            return;
        }
        if (!selectLine(false, x, y)) {
            // The listener is called without a null check, so it must be set before taps can reach
            // this point in edit mode.
            mBackgroundClickListener.onSigleClick(x, y);
        }
    }

    /**
     * Refuses while any line lacks a direction, and shows the toast only for ACTION_DOWN so one
     * tap shows it once. Every line's isCurrent is cleared, and the first line in list order hit
     * by center, endpoint or segment distance becomes current. On a miss, the previous
     * mCurrentLine is marked current again and false is returned, so the old selection stays
     * visible.
     */
    private boolean selectLine(boolean triggeredByActionDown, int x, int y) {
        if (!linesHasDirections()) {
            if (triggeredByActionDown) {
                ToastUtilsB.show(R.string.line_error);
            }
            return false;
        }
        boolean haveGetCurrentLine = false;
        for (InvadeLine line : mLines) {
            line.setCurrent(false);

            if (!haveGetCurrentLine && (isInsidePoint(CENTER_POINT_RADIUS, x, y,
                line.getCenterPoint().x, line.getCenterPoint().y)
                || isInsidePoint(RADIUS * 2, x, y, line.getStartPoint().x,
                line.getStartPoint().y) || isInsidePoint(RADIUS * 2, x, y,
                line.getEndPoint().x, line.getEndPoint().y)
                || isInLine(line.getStartPoint(), line.getEndPoint(), x, y))) {
                line.setCurrent(true);
                mCurrentLine = line;
                haveGetCurrentLine = true;
            }
        }
        if (mCurrentLine == null) {
            return false;
        }
        if (!mCurrentLine.isCurrent()) {
            mCurrentLine.setCurrent(true);
            return false;
        }
        invalidate();
        return true;
    }

    private boolean isInLine(Point start, Point end, int x, int y) {
        // The tap counts as on the segment when it is within CENTER_POINT_RADIUS of the segment
        // itself, not of the infinite line.
        return pointToLine(start.x, start.y, end.x, end.y, x, y) <= CENTER_POINT_RADIUS;
    }

    private boolean isInsidePoint(int centerPointRadius, int x, int y, int centerX, int centerY) {
        int difX = Math.abs(x - centerX);
        int difY = Math.abs(y - centerY);
        // Euclidean distance, inclusive of the radius.
        return Math.sqrt(difX * difX + difY * difY) <= centerPointRadius;
    }

    /**
     * Picks the icon from the selected state and check mode, and rotates the canvas by the line
     * angle; the caller restores the canvas. A_TO_B and B_TO_A pass the same two icons to
     * fittingDirection in opposite order.
     */
    private Bitmap getBitmap(InvadeLine line, float angle, Canvas canvas, Point centerPoint) {
        Bitmap bitmap;
        if (line.isCurrent()) {
            if (line.getCheckMode() == A_TO_B) {
                bitmap = fittingDirection(angle, canvas, centerPoint,
                    R.mipmap.icon_selected_b_alarm, R.mipmap.icon_selected_a_alarm);
            } else if (line.getCheckMode() == B_TO_A) {
                bitmap = fittingDirection(angle, canvas, centerPoint,
                    R.mipmap.icon_selected_a_alarm, R.mipmap.icon_selected_b_alarm);
            } else if (line.getCheckMode() == TO_A_B) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_selected_ab_alarm);
                canvas.rotate(angle, centerPoint.x, centerPoint.y);
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_no_selected_alarm);
                canvas.rotate(angle, centerPoint.x, centerPoint.y);
            }
        } else {
            if (line.getCheckMode() == A_TO_B) {
                bitmap = fittingDirection(angle, canvas, centerPoint,
                    R.mipmap.icon_unselected_b_alarm, R.mipmap.icon_unselected_a_alarm);
            } else if (line.getCheckMode() == B_TO_A) {
                bitmap = fittingDirection(angle, canvas, centerPoint,
                    R.mipmap.icon_unselected_a_alarm, R.mipmap.icon_unselected_b_alarm);
            } else if (line.getCheckMode() == TO_A_B) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_unselected_ab_alarm);
                canvas.rotate(angle, centerPoint.x, centerPoint.y);
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_no_selected_alarm);
                canvas.rotate(angle, centerPoint.x, centerPoint.y);
            }
        }
        return bitmap;
    }

    /**
     * For angles up to 90 the first resource is used with rotation by the angle. Otherwise the
     * second resource is used with rotation by the angle minus 180, so the rotation always stays
     * within (-90, 90]. For example, 135 uses the second resource rotated by -45.
     */
    private Bitmap fittingDirection(float angle, Canvas canvas, Point centerPoint, int unSelectedBAlarm, int unSelectedAAlarm) {
        Bitmap bitmap;
        if (angle <= 90) {
            bitmap = BitmapFactory.decodeResource(getResources(), unSelectedBAlarm);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), unSelectedAAlarm);
            angle -= 180;
        }
        canvas.rotate(angle, centerPoint.x, centerPoint.y);
        return bitmap;
    }

    /**
     * 设置所有线（内部使用）
     *
     * @param lines 线列表
     */
    private void setLines(List<InvadeLine> lines) {
        if (lines == null) {
            mLines = new ArrayList<>();
            invalidate();
        } else {
            mLines = lines;
            for (InvadeLine line : mLines) {
                initArea(line);
                initLine(line);
            }
            invalidate();
        }
    }

    private boolean linesHasDirections() {
        for (InvadeLine line : mLines) {
            if (line.getCheckMode() < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Refuses when the list is full or any line lacks a direction, and sets mAddLineFalseInAction
     * so the rest of the gesture is ignored. The new region index is the highest existing index
     * plus one; indexes 1 and 3 give 4, and lines without a region count as 0. Passing all -1
     * coordinates produces the default horizontal line.
     */
    private boolean addLine(int startX, int startY, int endX, int endY) {
        if (mLines.size() >= mMaxCount) {
            mAddLineFalseInAction = true;
            ToastUtilsB.show(R.string.max_line_num);
            return false;
        }
        if (!linesHasDirections()) {
            mAddLineFalseInAction = true;
            ToastUtilsB.show(R.string.line_error);
            return false;
        }
        int index = 0;
        for (InvadeLine line : mLines) {
            line.setCurrent(false);
            if (line.getRegion() != null && line.getRegion().getIndex() > index) {
                index = line.getRegion().getIndex();
            }
        }
        InvadeLine line = new InvadeLine();
        setBothPoints(line, startX, startY, endX, endY);
        line.setCurrent(true);
        mCurrentLine = line;
        line.setCheckMode(TO_A_B);
        initArea(line);
        initLine(line);
        line.getRegion().setIndex(index + 1);
        mLines.add(line);
        invalidate();
        return true;
    }

    /**
     * Returns the position of the first line marked current, or -1.
     */
    private int getCheckedIndex() {
        if (mLines != null) {
            for (int index = 0; index < mLines.size(); index++) {
                if (mLines.get(index).isCurrent()) {
                    return index;
                }
            }
        }
        return DEFAULT_VALUE;
    }

    /**
     * 对外接口，或取所有封闭区域
     *
     * @param widthScale  总宽度与屏幕填充部分的比率
     * @param heightScale 总高度与屏幕填充部分的比率
     * @return 算法所需要的封闭区域坐标
     */
    public List<AlarmRegion> getAlarmRegions(float widthScale, float heightScale) {
        // Returns the lines' own AlarmRegion objects, changed in place, not copies. Coordinates
        // are divided by the scales; with widthScale 0.5, x 200 becomes 400.
        return scalePointsDirect(widthScale, heightScale);
    }

    /**
     * 获取控件方向值
     *
     * @return 方向值是否全部存在
     */
    public boolean checkLinesSet() {
        // Returns true when every line has a mode of zero or more, including when there are no
        // lines.
        for (InvadeLine line : mLines) {
            if (line.getCheckMode() < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 数据处理，封装数据
     *
     * @param widthScale  总宽度与屏幕填充部分的比率
     * @param heightScale 总高度与屏幕填充部分的比率
     * @return 封闭区域list
     */
    private List<AlarmRegion> scalePointsDirect(float widthScale, float heightScale) {
        List<AlarmRegion> regions = new ArrayList<>();
        for (InvadeLine line : mLines) {
            AlarmRegion region = line.getRegion();
            region.setName(ResUtils.getString(R.string.line) + " " + region.getIndex());
            List<Point> points = new ArrayList<>();
            for (Point point : region.getPoints()) {
                points.add(new Point((int) (point.x / widthScale), (int) (point.y / heightScale)));
            }

            // 设置封闭区域坐标的缩放
            region.setEnable(true);
            // The scaled region points are replaced at once by the two scaled endpoints, so each
            // exported region carries only start and end.
            region.setPoints(points);
            List<Point> points2 = new ArrayList<>();
            points2.add(new Point((int) (line.getStartPoint().x / widthScale), (int) (line.getStartPoint().y / heightScale)));
            points2.add(new Point((int) (line.getEndPoint().x / widthScale), (int) (line.getEndPoint().y / heightScale)));
            region.setPoints(points2);
            // True when the end is lower on screen than the start. A_TO_B maps to POSITIVE_DIRECT
            // when that holds and to OPPOSITE_DIRECT otherwise, and B_TO_A is the reverse.
            // setViewLines applies the inverse mapping. A mode of -1 leaves detect_dir unchanged.
            boolean isUp = points2.get(POSITIVE_DIRECT).y > points2.get(BOTH_DIRECT).y;

            // 代码要结合UI来装换
            if (line.getCheckMode() == A_TO_B) {
                if (isUp) {
                    region.setDetect_dir(POSITIVE_DIRECT);
                } else {
                    region.setDetect_dir(OPPOSITE_DIRECT);
                }
            } else if (line.getCheckMode() == B_TO_A) {
                if (isUp) {
                    region.setDetect_dir(OPPOSITE_DIRECT);
                } else {
                    region.setDetect_dir(POSITIVE_DIRECT);
                }
            } else if (line.getCheckMode() == TO_A_B) {
                region.setDetect_dir(BOTH_DIRECT);
            }
            regions.add(region);
        }
        return regions;
    }

    /**
     * Distance from a point to a segment using the triangle's sides: a is the segment, and b and c
     * are the distances from each end to the point. If the angle at an end is obtuse, the nearest
     * point is that end. Otherwise the distance is the triangle's height over a, with the area
     * from Heron's formula.
     */
    private double pointToLine(double x1, double y1, double x2, double y2, double x0, double y0) {
        double space;
        double a;
        double b;
        double c;
        a = lineSpace(x1, y1, x2, y2);// 线段的长度
        b = lineSpace(x1, y1, x0, y0);// (x1,y1)到点的距离
        c = lineSpace(x2, y2, x0, y0);// (x2,y2)到点的距离
        if (c + b == a) {
            // 点在直线上
            return 0;
        }
        if (a <= 0.000001) {
            // 不成直线，是一个点
            space = b;
            return space;
        }
        if (b * b >= a * a + c * c) {
            // 钝角三角形
            space = c;
            return space;
        }
        if (c * c >= a * a + b * b) {
            // 钝角三角形
            space = b;
            return space;
        }
        // 计算所有情况
        double p;
        // For ends (0,0) and (4,0) with point (2,3): a = 4, b = c ≈ 3.606, p ≈ 5.606. The area is
        // sqrt(5.606·1.606·2·2) = 6, so the distance is 2·6/4 = 3.
        p = (a + b + c) / 2.0;
        double s;
        s = Math.sqrt(p * (p - a) * (p - b) * (p - c));
        space = 2 * s / a;
        return space;
    }

    private double lineSpace(double x1, double y1, double x2, double y2) {
        double lineLength;
        lineLength = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        return lineLength;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // Skipped on the first layout, when there is no old size to scale from. The reset
        // snapshot mInitLines is rescaled too, unless reDrawLines reports (true) an uninitialized
        // point in mLines.
        if (oldw != 0 && oldh != 0) {
            if (!reDrawLines(oldw, oldh, mLines)) {
                reDrawLines(oldw, oldh, mInitLines);
            }
        }
    }

    /**
     * First fills any missing pieces using the new size, then scales each endpoint by new over old
     * size and re-centers. With oldw 400 and w 800, sp.x 100 becomes 200; multiplying before
     * dividing keeps integer precision. In landscape, mNextPointSpace becomes mHeight·32/oldh
     * (oldh 1000 and mHeight 500 give 16).
     */
    private boolean reDrawLines(int oldw, int oldh, List<InvadeLine> currentLines) {
        for (InvadeLine line : currentLines) {
            initArea(line);
            initLine(line);
            Point sp = line.getStartPoint();
            Point cp = line.getCenterPoint();
            Point ep = line.getEndPoint();

            if (sp == null || cp == null || ep == null) {
                // 存在未初始化的点，停止缩放
                return true;
            }
            sp.x = sp.x * mWidth / oldw;
            sp.y = sp.y * mHeight / oldh;
            ep.x = ep.x * mWidth / oldw;
            ep.y = ep.y * mHeight / oldh;
            cp.x = (sp.x + ep.x) / 2;
            cp.y = (sp.y + ep.y) / 2;
        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mNextPointSpace = mHeight * 32 / oldh;
        } else {
            mNextPointSpace = 32;
        }

        return false;
    }

    public interface OnBackgroundViewClickListener {
        /**
         * 单击背景时回调，供外部锁定其他功能
         *
         * @param x x坐标
         * @param y y坐标
         */
        void onSigleClick(int x, int y);
    }

    /**
     * Affects only later addLine calls; lines already beyond the count are kept.
     */
    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public void setOnBackgroundViewClickListener(OnBackgroundViewClickListener listener) {
        mBackgroundClickListener = listener;
    }

    /**
     * 新增一条默认位置的线，不按用户点击位置生成
     */
    public void addFixedLine() {
        // Passing all -1 makes addLine place a default horizontal line. The same refusals and
        // toasts apply as for a drawn line.
        addLine(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE);
    }

    /**
     * 删除当前选中的线
     */
    public void deleteCurrentLine() {
        // Removes the first current line, then makes the last remaining line current. mInitLines
        // is left unchanged, so resetView can bring the line back.
        int index = getCheckedIndex();
        if (mLines == null || index < 0 || index >= mLines.size()) {
            return;
        }
        mLines.remove(index);
        index = mLines.size() - 1;
        if (index >= 0) {
            mLines.get(index).setCurrent(true);
            mCurrentLine = mLines.get(index);
        } else {
            mCurrentLine = null;
        }
        invalidate();
    }

    /**
     * 设置为仅读模式，不允许用户编辑区域
     */
    public void setReadOnly() {
        // There is no call that turns read-only mode off again.
        mIsReadOnly = true;
    }

    private void setInitLines(List<InvadeLine> currentLines) {
        // The snapshot is a copy, so later edits to mLines do not change what resetView restores.
        mInitLines = deepCopy(currentLines);
    }

    /**
     * 重置绘制区域
     */
    public void resetView() {
        mCurrentLine = null;
        // Copying again leaves the snapshot intact for later resets. The isCurrent flags come from
        // the snapshot, in which setViewLines marked the first line current.
        mLines = deepCopy(mInitLines);
        if (!mLines.isEmpty()) {
            mCurrentLine = mLines.get(0);
        }
        invalidate();
    }

    private static List<InvadeLine> deepCopy(List<InvadeLine> currentLine) {
        // Copies through a fastjson string round trip, so the result is new objects rebuilt from
        // the serialized fields.
        String lineJson = JSONArray.toJSONString(currentLine);
        return JSONArray.parseArray(lineJson, InvadeLine.class);
    }

    /**
     * 为控制器设置初始化封闭区域边界线，转化算法侧返回信息，供UI展示
     *
     * @param statisticsBean 算法侧结果
     * @param widthScale     原始图片宽度与控件展示的比率
     * @param heightScale    原始图片高度与控件展示的比率
     */
    public void setViewLines(PerimeterStatisticsBean statisticsBean, float widthScale, float heightScale) {
        // Without regions, only the max count is updated (when a result exists) and the current
        // lines stay as they are.
        if (statisticsBean == null || statisticsBean.getResult() == null || statisticsBean.getResult().getRegion() == null) {
            if (statisticsBean != null && statisticsBean.getResult() != null) {
                setMaxCount(statisticsBean.getResult().getMax_region_cnt());
            }
            return;
        }
        List<String> names = new ArrayList<>();
        List<InvadeLine> lines = new ArrayList<>();
        for (AlarmRegion region : statisticsBean.getResult().getRegion()) {
            // Only regions with exactly two points become lines.
            if (region.getPoints() == null || region.getPoints().size() != 2) {
                continue;
            }
            InvadeLine line = new InvadeLine();
            // Index 0 is the start and index 1 is the end. Multiplying by the scales converts to
            // view coordinates, the inverse of scalePointsDirect.
            line.setStartPoint(new Point((int)(region.getPoints().get(BOTH_DIRECT).x * widthScale), (int)(region.getPoints().get(BOTH_DIRECT).y * heightScale)));
            line.setEndPoint(new Point((int)(region.getPoints().get(POSITIVE_DIRECT).x * widthScale), (int)(region.getPoints().get(POSITIVE_DIRECT).y * heightScale)));
            line.setCenterPoint(new Point((line.getStartPoint().x + line.getEndPoint().x) / 2, (line.getStartPoint().y + line.getEndPoint().y) / 2));
            boolean isUp = line.getEndPoint().y > line.getStartPoint().y;
            switch (region.getDetect_dir()) {
                case BOTH_DIRECT:
                    line.setCheckMode(TO_A_B);
                    break;
                case POSITIVE_DIRECT:
                    if (isUp) {
                        line.setCheckMode(A_TO_B);
                    } else {
                        line.setCheckMode(B_TO_A);
                    }
                    break;
                case OPPOSITE_DIRECT:
                    if (isUp) {
                        line.setCheckMode(B_TO_A);
                    } else {
                        line.setCheckMode(A_TO_B);
                    }
                    break;
                default:
                    break;
            }
            // The first accepted region's line becomes current.
            if (lines.size() == 0) {
                line.setCurrent(true);
                mCurrentLine = line;
            } else {
                line.setCurrent(false);
            }
            // Scales the bean's own region points in place. The same AlarmRegion object then
            // becomes the line's region, so the caller's bean is changed.
            for (Point point : region.getPoints()) {
                point.x = (int) (point.x * widthScale);
                point.y = (int) (point.y * heightScale);
            }
            line.setRegion(region);
            names.add(region.getName());
            lines.add(line);
        }
        // A negative max count from the result is clamped to 0.
        setMaxCount(statisticsBean.getResult().getMax_region_cnt() >= 0 ? statisticsBean.getResult().getMax_region_cnt() : 0);
        setLines(lines);
        // Taken after setLines has prepared each line, so the snapshot includes any filled-in
        // defaults.
        setInitLines(lines);
        invalidate();
    }
}
