/*
 * Draws and edits, by touch, a set of alarm regions on a 22 by 15 grid, where each region is
 * paired with a direction line. onSizeChanged derives the cell size and rescales stored points,
 * and onDraw paints the grid, then each region's polygon, then each line with its end dots and a
 * rotated direction icon. onTouchEvent splits a gesture into three steps: DOWN hit-tests the
 * current line's center and ends and the region's corners and edges, MOVE drags whatever was hit
 * or creates a new line, and UP handles taps that add corners or flip direction. The shared state
 * is mLines, mCurrentLine and mCurrentPoints, the corner list being edited, and most coordinates
 * pass through refactorPoint so they land on grid lines. Public methods load, snapshot, restore,
 * add, select and remove areas, and list changes are reported to the listener from
 * setOnAreaChangeListener, which addLineArea calls without a null check.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.AlarmRegion;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.InvadeLine;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class InvadeLineAreaView extends View {
    /**
     * The grid has 15 rows and 22 columns, and onSizeChanged divides the view into these cells; a
     * width of 1100 px gives cells 50 px wide.
     */
    private final int ROW_COUNT = 15;
    private final int COLUMN_COUNT = 22;
    /**
     * Cell size in pixels, derived in onSizeChanged; refactorPoint snaps coordinates to multiples
     * of these.
     */
    private float mCellWidth;
    private float mCellHeight;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private Path mPath;
    /**
     * Corners of the region being edited: DOWN hit-tests them and can insert into them, MOVE drags
     * one of them, and UP appends tapped points.
     */
    private List<Point> mCurrentPoints = new ArrayList<>();
    /**
     * Set during MOVE when the finger has moved more than 2 * RADIUS on both axes from the DOWN
     * spot; while true, UP does not append a corner.
     */
    private boolean mMoveWithoutPoint = false;
    private int mDownX;
    private int mDownY;
    /**
     * Index in mCurrentPoints of the corner being dragged, or DEFAULT_VALUE (-1) when none;
     * motionActionUp resets it after each gesture.
     */
    private int mTouchPointPosition = -1;
    /**
     * Radius of the drawn dots; the touch targets for line ends and corners use four times this
     * value.
     */
    private final int RADIUS = ScreenUtils.dip2px(3);
    /**
     * Cap on corners per region; DOWN will not insert a corner and UP will not append one once the
     * list holds this many.
     */
    private int mMaxPointCount = 10;
    private int mMaxRegionCount = 10;
    /**
     * True while the default full-view area is shown; the next tap that reaches UP replaces it
     * with a new area started at the tapped point.
     */
    private boolean mIsDefaultViewStatus = false;
    /**
     * Tells resetView whether to re-enter the default state; setInitLineAreas clears it and
     * initAreas sets it.
     */
    private boolean mResetIsDefaultView = true;
    /**
     * Offset passed to ScreenUtils.dip2px and added to half the height to place default line ends
     * in setBothPoints; reDrawLines recomputes it on resize.
     */
    private int mNextPointSpace = 32;
    private List<InvadeLine> mLines = new ArrayList<>();
    private InvadeLine mCurrentLine;
    /**
     * Deep-copied snapshot that resetView restores; onSizeChanged rescales it along with mLines.
     */
    private List<InvadeLine> mInitLines = new ArrayList<>();
    /**
     * Called with an area name when an area is added or removed, and with the first area's name by
     * the no-argument addLineArea.
     */
    private Action1<String> mOnAreaChangeListener;
    /**
     * Posted on DOWN to run after MAX_INTERVAL_FOR_CLICK ms; clearing mIsWaitUpEvent ends the
     * window in which small moves are ignored so that a tap is not turned into a drag.
     */
    private Runnable mTimerForUpEvent = new Runnable() {
        @Override
        public void run() {
            if (mIsWaitUpEvent) {
                mIsWaitUpEvent = false;
            }
        }
    };
    private boolean mIsWaitUpEvent = false;
    /**
     * A gesture counts as a tap when UP lands within MAX_DISTANCE_FOR_CLICK px of DOWN on both
     * axes; the interval only bounds the window in which small moves are ignored.
     */
    private final int MAX_INTERVAL_FOR_CLICK = 250;
    private final int MAX_DISTANCE_FOR_CLICK = 100;
    /**
     * Set on DOWN when the touch misses the current line's center and ends, or when there is no
     * current line; it lets MOVE create a new line and UP append a corner.
     */
    private boolean mIsOutOfPoint = false;
    /**
     * Touch radius around a line's center; lineInPoint and isInLine also measure against it.
     */
    private final int CENTER_POINT_RADIUS = ScreenUtils.dip2px(20);
    /**
     * These three flags record which handle of mCurrentLine the DOWN hit and choose the MOVE
     * behavior; addLine and lineInPoint can switch them to the end handle mid-gesture.
     */
    private boolean mInsideCenterPoint = false;
    private boolean mInsideStartPoint = false;
    private boolean mInsideEndPoint = false;
    /**
     * Set when addLine refuses during this gesture, so the remaining MOVEs return early and its
     * message is shown only once.
     */
    private boolean mAddLineFalseInAction = false;
    /**
     * Limit on lines and areas, checked by addLine and addArea; MOVE also drags only while the
     * count does not exceed it or a handle is held.
     */
    private int mMaxLineCount = 3;
    private final int DEFAULT_VALUE = -1;
    private final int A_TO_B = 0; // A, B, AB
    private final int B_TO_A = 1;
    private final int TO_A_B = 2;
    /**
     * Check modes select the direction icon in getBitmap; NO_SELECTED is set while an end is
     * dragged, and any negative mode makes linesHasDirections and checkLinesSet fail.
     */
    private final int NO_SELECTED = -1;

    public InvadeLineAreaView(Context context) {
        super(context);
    }

    public InvadeLineAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvadeLineAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be set before any area is added or removed, because addLineArea and removeCurrentArea
     * call it directly.
     */
    public void setOnAreaChangeListener(Action1<String> onAreaChangeListener) {
        this.mOnAreaChangeListener = onAreaChangeListener;
    }

    /**
     * Path and Paint are created here and not in the constructors, so onDraw relies on layout
     * having run first.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Width 1100 and height 750 give cells of 50 by 50 px.
        mCellWidth = w * 1.0f / COLUMN_COUNT;
        mCellHeight = h * 1.0f / ROW_COUNT;
        mPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Nothing to rescale from on the first layout, when the old size is zero.
        if (oldw == 0 || oldh == 0) {
            return;
        }
        reDrawArea(oldw, oldh, mLines);
        reDrawArea(oldw, oldh, mInitLines);
        if (reDrawLines(oldw, oldh, mLines)) {
            return;
        }
        if (reDrawLines(oldw, oldh, mInitLines)) {
            return;
        }
    }

    /**
     * Fills any missing region or line points through initArea and initLine, scales each line's
     * ends by new size over old size, and sets the center to their midpoint; it returns true and
     * stops at the first line still missing a point.
     */
    private boolean reDrawLines(int oldWidth, int oldHeight, List<InvadeLine> lines) {
        for (InvadeLine line : lines) {
            initArea(line);
            initLine(line);
            Point centerPoint = line.getCenterPoint();
            Point startPoint = line.getStartPoint();
            Point endPoint = line.getEndPoint();
            if (startPoint == null || centerPoint == null || endPoint == null) {
                return true;
            }
            // Multiplying before dividing keeps integer precision: x 150 with old width 400 and
            // new width 600 becomes 150 * 600 / 400 = 225.
            startPoint.x = startPoint.x * mWidth / oldWidth;
            startPoint.y = startPoint.y * mHeight / oldHeight;
            endPoint.x = endPoint.x * mWidth / oldWidth;
            endPoint.y = endPoint.y * mHeight / oldHeight;
            centerPoint.x = (startPoint.x + endPoint.x) / 2;
            centerPoint.y = (startPoint.y + endPoint.y) / 2;
        }
        // In landscape the default line spacing scales with the height ratio, so an old height of
        // 1000 and a new height of 500 give 16; portrait restores 32.
        int oriention = getResources().getConfiguration().orientation;
        if (oriention == Configuration.ORIENTATION_LANDSCAPE) {
            if (oldHeight > 0) {
                mNextPointSpace = mHeight * 32 / oldHeight;
            }
        } else {
            mNextPointSpace = 32;
        }
        return false;
    }

    /**
     * Scales every region corner by the same ratio as the lines, then clamps it into the view;
     * each line must already have a region here.
     */
    private void reDrawArea(int oldWidth, int oldHeight, List<InvadeLine> lines) {
        for (InvadeLine line : lines) {
            for (Point point : line.getRegion().getPoints()) {
                point.x = point.x * mWidth / oldWidth;
                point.y = point.y * mHeight / oldHeight;
            }
            checkInvadeArea(line);
        }
    }

    /**
     * Replaces a null corner list with an empty one and clamps each corner into 0..mWidth by
     * 0..mHeight, so a point at x -5 becomes 0.
     */
    private void checkInvadeArea(InvadeLine line) {
        if (line.getRegion().getPoints() == null) {
            line.getRegion().setPoints(new ArrayList<>());
        }
        for (Point point : line.getRegion().getPoints()) {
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

    /**
     * Snaps a point using its own coordinates.
     */
    private Point refactorPoint(Point point) {
        return refactorPoint(point, point.x, point.y);
    }

    // Snaps one coordinate of the point onto a grid line
    private Point refactorPoint(Point point, int x, int y) {
        // leftUp values are the grid lines at or before (x, y), rightUp values are the next ones,
        // and disTo values are the distances to each; only the coordinate with the smallest
        // distance is written, and the other keeps the point's previous value.
        double leftUpX = ((int) (x * 1.0f / mCellWidth)) * mCellWidth;
        double leftUpY = ((int) (y * 1.0f / mCellHeight)) * mCellHeight;
        double rightUpX = leftUpX + mCellWidth;
        double rightUpY = leftUpY + mCellHeight;
        double disToLeftUpX = getDecimalPart(x * 1.0f / mCellWidth) * mCellWidth;
        double disToRightUpX = mCellWidth - disToLeftUpX;
        double disToLeftUpY = getDecimalPart(y * 1.0f / mCellHeight) * mCellHeight;
        double disToRightUpY = mCellHeight - disToLeftUpY;

        // With 50 px cells and (120, 210): x is 20 or 30 from its lines and y is 10 or 40, so y
        // becomes 200 and x is left as it was; ties go to the first test in the order left, right,
        // top, bottom.
        if (isMinDistance(disToLeftUpX, disToRightUpX, disToLeftUpY, disToRightUpY)) {
            point.x = (int) Math.round(leftUpX);
        } else if (isMinDistance(disToRightUpX, disToLeftUpX, disToLeftUpY, disToRightUpY)) {
            point.x = (int) Math.round(rightUpX);
        } else if (isMinDistance(disToLeftUpY, disToLeftUpX, disToRightUpX, disToRightUpY)) {
            point.y = (int) Math.round(leftUpY);
        } else {
            point.y = (int) Math.round(rightUpY);
        }
        return point;
    }

    /**
     * Takes the fractional part through the decimal strings of the number and of its truncated
     * value, so 2.4 gives 0.4; the long cast truncates toward zero, so -2.4 gives -0.4.
     */
    private double getDecimalPart(double number) {
        BigDecimal bignum = new BigDecimal(Double.toString(number));
        BigDecimal inte = new BigDecimal(Double.toString((long) number));
        return bignum.subtract(inte).doubleValue();
    }

    /**
     * Draws only the 14 inner horizontal and 21 inner vertical lines, starting at index 1, in
     * translucent white; the view border is not drawn.
     */
    private void drawBaseLine(Canvas canvas) {
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(100);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        for (int i = 1; i < ROW_COUNT; i++) {
            canvas.drawLine(0, i * mCellHeight, mWidth, i * mCellHeight, mPaint);
        }
        for (int i = 1; i < COLUMN_COUNT; i++) {
            canvas.drawLine(i * mCellWidth, 0, i * mCellWidth, mHeight, mPaint);
        }
    }

    /**
     * Areas are painted before lines, so line strokes and icons lie on top of region fills.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBaseLine(canvas);
        drawAreas(canvas);
        drawLine(canvas, mLines);
    }

    /**
     * Each line is stroked between its ends, gets a filled dot at each end, and has a direction
     * icon drawn at its center, rotated to match the line.
     */
    private void drawLine(Canvas canvas, List<InvadeLine> lines) {
        if (lines == null) {
            return;
        }
        for (InvadeLine line : lines) {
            Point centerPoint = line.getCenterPoint();
            Point startPoint = line.getStartPoint();
            Point endPoint = line.getEndPoint();
            if (startPoint == null || endPoint == null || centerPoint == null) {
                // A line missing any point ends the loop, so lines after it are not drawn in this
                // frame.
                return;
            }
            if (line.isCurrent()) {
                mPaint.setColor(getResources().getColor(R.color.blue_12));
            } else {
                mPaint.setColor(getResources().getColor(R.color.border_color));
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(ScreenUtils.dip2px(1));
            canvas.drawLine(line.getStartPoint().x, line.getStartPoint().y,
                    line.getEndPoint().x, line.getEndPoint().y, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(startPoint.x, startPoint.y, RADIUS, mPaint);
            canvas.drawCircle(endPoint.x, endPoint.y, RADIUS, mPaint);
            // Angle from center to end in degrees, folded into (0, 180]: -45 becomes 135, and 0
            // becomes 180; screen y grows downward.
            float angle = (float) Math.toDegrees(Math.atan2(endPoint.y - centerPoint.y, endPoint.x - centerPoint.x));
            if (angle < 0) {
                angle += 180f;
            }
            angle = angle == 0 ? 180f : angle;
            // save and restore bracket the rotation that getBitmap applies, so each line and later
            // drawing start unrotated.
            canvas.save();
            Bitmap bitmap = getBitmap(line, angle, canvas, centerPoint);
            if (bitmap != null) {
                // The canvas is already rotated about the center point, so offsetting by half the
                // bitmap size keeps the icon centered on the line.
                canvas.drawBitmap(bitmap, centerPoint.x - bitmap.getWidth() / 2,
                        centerPoint.y - bitmap.getHeight() / 2, mPaint);
            }
            canvas.restore();
        }
    }

    /**
     * Chooses the icon from whether the line is current and from its check mode, and rotates the
     * canvas about the center as a side effect; bitmaps are decoded again on every draw.
     */
    private Bitmap getBitmap(InvadeLine line, float angle, Canvas canvas, Point centerPoint) {
        Bitmap bitmap;
        if (line.isCurrent()) {
            // The one-way modes go through fittingDirection, whose pair is reversed between A_TO_B
            // and B_TO_A; TO_A_B and any other mode rotate by the full angle.
            if (line.getCheckMode() == A_TO_B) {
                bitmap = fittingDirection(angle, canvas, centerPoint,
                        R.mipmap.icon_selected_a_alarm, R.mipmap.icon_selected_b_alarm);
            } else if (line.getCheckMode() == B_TO_A) {
                bitmap = fittingDirection(angle, canvas, centerPoint,
                        R.mipmap.icon_selected_b_alarm, R.mipmap.icon_selected_a_alarm);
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
                        R.mipmap.icon_unselected_a_alarm, R.mipmap.icon_unselected_b_alarm);
            } else if (line.getCheckMode() == B_TO_A) {
                bitmap = fittingDirection(angle, canvas, centerPoint,
                        R.mipmap.icon_unselected_b_alarm, R.mipmap.icon_unselected_a_alarm);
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
     * For angles up to 90 it uses resPositive and rotates by the angle; otherwise it uses
     * resInverse and rotates by angle - 180, so 135 becomes -45, which keeps every rotation within
     * (-90, 90].
     */
    private Bitmap fittingDirection(float angle, Canvas canvas, Point centerPoint, int resPositive, int resInverse) {
        Bitmap bitmap;
        if (angle <= 90f) {
            bitmap = BitmapFactory.decodeResource(getResources(), resPositive);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), resInverse);
            angle = angle - 180f;
        }
        canvas.rotate(angle, centerPoint.x, centerPoint.y);
        return bitmap;
    }

    /**
     * mPath is shared, so drawSingleArea resets it for each area.
     */
    private void drawAreas(Canvas canvas) {
        for (InvadeLine line : mLines) {
            drawSingleArea(canvas, line);
        }
    }

    /**
     * With two or more corners it strokes consecutive edges; with three or more it closes the
     * polygon, fills it and labels it near the centroid; the current area's corners also get dots.
     */
    private void drawSingleArea(Canvas canvas, InvadeLine line) {
        mPath.reset();
        List<Point> points = line.getRegion().getPoints();
        if (points.size() > 1) {
            mPath.moveTo(points.get(0).x, points.get(0).y);
            for (int i = 1; i < points.size(); i++) {
                mPath.lineTo(points.get(i).x, points.get(i).y);
                if (line.isCurrent()) {
                    mPaint.setColor(getResources().getColor(R.color.yellow_5));
                } else {
                    mPaint.setColor(getResources().getColor(R.color.white_11));
                }
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(ScreenUtils.dip2px(1));
                if (i == 1) {
                    canvas.drawLine(points.get(0).x, points.get(0).y, points.get(i).x, points.get(i).y, mPaint);
                } else {
                    canvas.drawLine(points.get(i - 1).x, points.get(i - 1).y,
                            points.get(i).x, points.get(i).y, mPaint);
                }
            }
            if (points.size() > 2) {
                canvas.drawLine(points.get(points.size() - 1).x, points.get(points.size() - 1).y,
                        points.get(0).x, points.get(0).y, mPaint);
                // The low alpha applies to the fill only; the setColor call for the label that
                // follows sets the color's own alpha again.
                mPaint.setAlpha(26);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawPath(mPath, mPaint);
                Point gravityPoint = getGravityPoint(points);
                if (line.isCurrent()) {
                    mPaint.setColor(getResources().getColor(R.color.yellow_5));
                } else {
                    mPaint.setColor(getResources().getColor(R.color.white_11));
                }
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextSize(45);
                // Fixed pixel offsets place the name text around the centroid.
                int markerPositionX = gravityPoint.x - 50;
                int markerPositionY = gravityPoint.y + 12;
                canvas.drawText(line.getRegion().getName(), markerPositionX, markerPositionY, mPaint);
            }
        }
        if (line.isCurrent()) {
            mPaint.setColor(getResources().getColor(R.color.yellow_5));
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < points.size(); i++) {
                canvas.drawCircle(points.get(i).x, points.get(i).y, RADIUS, mPaint);
            }
        }
    }

    /**
     * Integer mean of the corners: (0,0), (100,0), (100,100), (0,100) give (50,50); it returns
     * null for an empty list, and drawSingleArea calls it only with three or more corners.
     */
    private Point getGravityPoint(List<Point> points) {
        if (null == points || points.isEmpty()) {
            return null;
        }
        int x = 0;
        int y = 0;
        for (Point point : points) {
            x += point.x;
            y += point.y;
        }
        return new Point(x / points.size(), y / points.size());
    }

    /**
     * Always consumes the event. DOWN records the spot, opens the tap window and decides what is
     * held; MOVE acts on that decision; UP handles taps and then clears the per-gesture state.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mIsWaitUpEvent = true;
                // The timer is cancelled in motionActionUp, so it only fires when the finger is
                // held longer than the interval.
                postDelayed(mTimerForUpEvent, MAX_INTERVAL_FOR_CLICK);
                if (!mLines.isEmpty() && mCurrentLine != null) {
                    Point centerPoint = mCurrentLine.getCenterPoint();
                    Point startPoint = mCurrentLine.getStartPoint();
                    Point endPoint = mCurrentLine.getEndPoint();
                    if (centerPoint == null || startPoint == null || endPoint == null) {
                        return true;
                    }
                    // Hit tests run in order: center (CENTER_POINT_RADIUS), then the ends (4 *
                    // RADIUS); any hit returns with mIsOutOfPoint left false, so MOVE will not
                    // create a line.
                    mInsideCenterPoint = isInsidePoint(CENTER_POINT_RADIUS, x, y, centerPoint.x, centerPoint.y);
                    mInsideStartPoint = isInsidePoint(RADIUS * 4, x, y, startPoint.x, startPoint.y);
                    mInsideEndPoint = isInsidePoint(RADIUS * 4, x, y, endPoint.x, endPoint.y);
                    if (mInsideCenterPoint || mInsideStartPoint || mInsideEndPoint) {
                        return true;
                    }
                    mIsOutOfPoint = true;
                    // The first corner within 4 * RADIUS becomes the dragged one.
                    for (int i = 0; i < mCurrentPoints.size(); i++) {
                        if (isInsidePoint(RADIUS * 4, x, y, mCurrentPoints.get(i).x, mCurrentPoints.get(i).y)) {
                            mTouchPointPosition = i;
                            return true;
                        }
                    }
                    // A touch near an edge inserts a snapped corner at the index that
                    // isInAreaLines returns and drags it; with four corners, a touch near the edge
                    // between corners 1 and 2 inserts at 2.
                    int pos = isInAreaLines(x, y);
                    if (pos != -1 && mCurrentPoints.size() < mMaxPointCount) {
                        mCurrentPoints.add(pos, refactorPoint(new Point(x, y)));
                        mTouchPointPosition = pos;
                    }
                    return true;
                }
                // Without a current line, every DOWN counts as away from the handles, so MOVE can
                // create the first line.
                mIsOutOfPoint = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging a corner: the finger is clamped into the view first.
                if (mTouchPointPosition > DEFAULT_VALUE && mTouchPointPosition < mCurrentPoints.size()) {
                    x = x < 0 ? 0 : x;
                    x = x > mWidth ? mWidth : x;
                    y = y < 0 ? 0 : y;
                    y = y > mHeight ? mHeight : y;
                    boolean isInvalid = false;
                    // The loop also tests the dragged corner itself, so the finger must leave the
                    // 4 * RADIUS circle around any corner, that one included, before the corner
                    // moves.
                    for (Point point : mCurrentPoints) {
                        if (isInsidePoint(RADIUS * 4, x, y, point.x, point.y)) {
                            isInvalid = true;
                            break;
                        }
                    }
                    if (isInvalid) {
                        return true;
                    }
                    mCurrentPoints.get(mTouchPointPosition).x = x;
                    mCurrentPoints.get(mTouchPointPosition).y = y;
                    // Snapping after the move leaves one coordinate of the corner on a grid line.
                    refactorPoint(mCurrentPoints.get(mTouchPointPosition));
                    invalidate();
                } else {
                    // Only movement beyond 2 * RADIUS on both axes counts, so a slide along one
                    // axis can still append a corner on UP.
                    mMoveWithoutPoint = Math.abs(x - mDownX) > RADIUS * 2 && Math.abs(y - mDownY) > RADIUS * 2;
                    if (mAddLineFalseInAction) {
                        return true;
                    }
                    // A gesture begun away from the handles creates a line from the DOWN spot to
                    // the finger once it leaves the 100 px tap range, then treats that line's end
                    // as held.
                    if (mIsOutOfPoint) {
                        if (!isOutOfMaxClickRange(x, y)) {
                            return true;
                        }
                        // After a line is added mInsideEndPoint is true, so later MOVEs of the
                        // same gesture skip this block and drag the new end.
                        if (!mInsideEndPoint) {
                            if (!addLine(mDownX, mDownY, x, y)) {
                                return true;
                            }
                            mInsideCenterPoint = false;
                            mInsideStartPoint = false;
                            mInsideEndPoint = true;
                        }
                    }
                    Point centerPoint = mCurrentLine.getCenterPoint();
                    Point startPoint = mCurrentLine.getStartPoint();
                    Point endPoint = mCurrentLine.getEndPoint();
                    if (mInsideCenterPoint || mInsideStartPoint || mInsideEndPoint || mLines.size() <= mMaxLineCount) {
                        // While the tap window is open, small moves are ignored so a tap on the
                        // center still reaches onSingleClick.
                        if (mIsWaitUpEvent && !isOutOfMaxClickRange(x, y)) {
                            return true;
                        }
                        // When both ends lie within 4 * CENTER_POINT_RADIUS on each axis, this
                        // branch wins over the handle flags, so grabbing any handle of such a
                        // short line drags its end.
                        if (lineInPoint()) {
                            mInsideCenterPoint = false;
                            mInsideStartPoint = false;
                            mInsideEndPoint = true;
                            movePoints(x, y, centerPoint, endPoint, startPoint.x + endPoint.x, startPoint.y + endPoint.y);
                        } else if (mInsideCenterPoint) {
                            // Once a center drag leaves the tap range, the window is closed early
                            // and the timer cancelled, so later small moves are no longer ignored.
                            if (mIsWaitUpEvent && isOutOfMaxClickRange(x, y)) {
                                mIsWaitUpEvent = false;
                                removeCallbacks(mTimerForUpEvent);
                            }
                            // The shift puts the center under the finger. If both ends stay in the
                            // view, both axes move; if an end would cross a vertical edge, only y
                            // moves; if one would cross a horizontal edge, only x moves; otherwise
                            // nothing moves. With width 1000, an end at x 950 and moveX 80, only y
                            // shifts.
                            int moveX = x - centerPoint.x;
                            int moveY = y - centerPoint.y;
                            if (startPoint.x + moveX >= 0 && startPoint.x + moveX <= mWidth
                                && startPoint.y + moveY >= 0 && startPoint.y + moveY <= mHeight
                                && endPoint.x + moveX >= 0 && endPoint.x + moveX <= mWidth
                                && endPoint.y + moveY >= 0 && endPoint.y + moveY <= mHeight) {
                                startPoint.x += moveX;
                                startPoint.y += moveY;
                                endPoint.x += moveX;
                                endPoint.y += moveY;
                                // Each end is snapped on its own after the shift, so the center is
                                // recomputed from the snapped ends.
                                refactorPoint(startPoint);
                                refactorPoint(endPoint);
                                centerPoint.x = (startPoint.x + endPoint.x) / 2;
                                centerPoint.y = (startPoint.y + endPoint.y) / 2;
                                invalidate();
                            } else if (((startPoint.x + moveX <= 0 || startPoint.x + moveX >= mWidth) || (endPoint.x + moveX <= 0 || endPoint.x + moveX >= mWidth))
                                        && startPoint.y + moveY >= 0 && startPoint.y + moveY <= mHeight
                                        && endPoint.y + moveY >= 0 && endPoint.y + moveY <= mHeight) {
                                startPoint.y += moveY;
                                endPoint.y += moveY;
                                refactorPoint(startPoint);
                                refactorPoint(endPoint);
                                centerPoint.x = (startPoint.x + endPoint.x) / 2;
                                centerPoint.y = (startPoint.y + endPoint.y) / 2;
                                invalidate();
                            } else if (((startPoint.y + moveY <= 0 || startPoint.y + moveY >= mHeight) || (endPoint.y + moveY <= 0 || endPoint.y + moveY >= mHeight))
                                        && startPoint.x + moveX >= 0 && startPoint.x + moveX <= mWidth
                                        && endPoint.x + moveX >= 0 && endPoint.x + moveX <= mWidth) {
                                startPoint.x += moveX;
                                endPoint.x += moveX;
                                refactorPoint(startPoint);
                                refactorPoint(endPoint);
                                centerPoint.x = (startPoint.x + endPoint.x) / 2;
                                centerPoint.y = (startPoint.y + endPoint.y) / 2;
                                invalidate();
                            }
                        } else if (mInsideStartPoint) {
                            // Dragging an end clears the direction; until the center is tapped
                            // again, linesHasDirections fails, which blocks new lines and new
                            // corners.
                            mCurrentLine.setCheckMode(NO_SELECTED);
                            movePoints(x, y, centerPoint, startPoint, startPoint.x + endPoint.x, startPoint.y + endPoint.y);
                        } else if (mInsideEndPoint) {
                            mCurrentLine.setCheckMode(NO_SELECTED);
                            movePoints(x, y, centerPoint, endPoint,
                                    startPoint.x + endPoint.x, startPoint.y + endPoint.y);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // SingleClick
                if (Math.abs(x - mDownX) <= MAX_DISTANCE_FOR_CLICK && Math.abs(y - mDownY) <= MAX_DISTANCE_FOR_CLICK
                        && onSingleClick(x, y)) {
                    mIsOutOfPoint = false;
                    motionActionUp();
                    return true;
                }
                // A tap appends a corner only when there was no drag, no corner was held, the cap
                // is not reached, the default state is off and the touch began away from the
                // handles.
                if (!mMoveWithoutPoint && mTouchPointPosition == -1 && mCurrentPoints.size() < mMaxPointCount
                        && !mIsDefaultViewStatus && mIsOutOfPoint) {
                    if (linesHasDirections()) {
                        // When the corner list is empty, addLineArea first creates area 1 or
                        // reports the first area.
                        addLineArea();
                        mCurrentPoints.add(refactorPoint(new Point(x, y)));
                        invalidate();
                    } else {
                        ToastUtilsB.show(R.string.line_error);
                    }
                } else if (mIsDefaultViewStatus) {
                    removeCurrentArea(false);
                    mCurrentPoints.add(refactorPoint(new Point(x, y)));
                    addLineArea(new InvadeLine(true, new AlarmRegion(1, true,
                            getContext().getString(R.string.area) + 1,
                            mCurrentPoints, 0)));
                    invalidate();
                    mIsDefaultViewStatus = false;
                } else if (mCurrentPoints.size() >= mMaxPointCount && mTouchPointPosition == -1 &&
                        !mInsideCenterPoint && !mInsideStartPoint && !mInsideEndPoint) {
                    ToastUtilsB.show(R.string.max_point_num);
                }
                // mIsOutOfPoint is cleared here and not in motionActionUp, so both UP exits clear
                // it themselves.
                mIsOutOfPoint = false;
                motionActionUp();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Acts only when no corner has been placed: with no lines it creates area 1 around
     * mCurrentPoints, otherwise it reports the first area's name; the caller then appends the
     * tapped point.
     */
    private void addLineArea() {
        if (mCurrentPoints.isEmpty()) {
            if (mLines.isEmpty()) {
                addLineArea(new InvadeLine(true, new AlarmRegion(1, true,
                        getContext().getString(R.string.area) + 1,
                        mCurrentPoints, 0)));
            } else {
                mOnAreaChangeListener.call(mLines.get(0).getRegion().getName());
            }
        }
    }

    /**
     * Clears every per-gesture flag and cancels the tap timer so the next DOWN starts clean.
     */
    private void motionActionUp() {
        mTouchPointPosition = DEFAULT_VALUE;
        mMoveWithoutPoint = false;
        mInsideCenterPoint = false;
        mInsideStartPoint = false;
        mInsideEndPoint = false;
        mIsWaitUpEvent = false;
        mAddLineFalseInAction = false;
        removeCallbacks(mTimerForUpEvent);
    }

    /**
     * A tap on the center cycles the direction: -1 becomes 0, 0 becomes 1, and 1 or 2 becomes 0,
     * so tapping only alternates A_TO_B and B_TO_A and never reaches TO_A_B.
     */
    private boolean onSingleClick(int x, int y) {
        if (mInsideCenterPoint) {
            if (mCurrentLine.getCheckMode() + 1 > B_TO_A) {
                mCurrentLine.setCheckMode(A_TO_B);
            } else {
                mCurrentLine.setCheckMode(mCurrentLine.getCheckMode() + 1);
            }
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * endPoint is whichever end is moved. It is snapped from the finger position, which writes one
     * coordinate and keeps the other, then pushed to the view edge when the finger is at or past
     * that edge, and the center is set from the sums passed in.
     */
    private void movePoints(int x, int y, Point centerPoint, Point endPoint, int startX, int startY) {
        int oldX = endPoint.x;
        int oldY = endPoint.y;
        refactorPoint(endPoint, x, y);
        if (x <= 0) {
            endPoint.x = 0;
        }
        if (y <= 0) {
            endPoint.y = 0;
        }
        if (x >= mWidth) {
            endPoint.x = mWidth;
        }
        if (y >= mHeight) {
            endPoint.y = mHeight;
        }
        if (centerPoint == null) {
            centerPoint = new Point();
        }
        // startX and startY are sums of both ends before the move; the moved end's old value is
        // replaced by its new one and the sum halved: ends at x 100 and 300 pass 400, and moving
        // the 300 end to 500 gives a center x of 300.
        centerPoint.x = (startX - oldX + endPoint.x) / 2;
        centerPoint.y = (startY - oldY + endPoint.y) / 2;
        invalidate();
    }

    /**
     * False when an end is missing; otherwise true when the ends are within 4 *
     * CENTER_POINT_RADIUS of each other on both axes.
     */
    private boolean lineInPoint() {
        Point startPoint = mCurrentLine.getStartPoint();
        Point endPoint = mCurrentLine.getEndPoint();
        if (startPoint == null || endPoint == null) {
            return false;
        }
        return Math.abs(startPoint.x - endPoint.x) <= CENTER_POINT_RADIUS * 4 &&
                Math.abs(startPoint.y - endPoint.y) <= CENTER_POINT_RADIUS * 4 ? true : false;
    }

    /**
     * True when the finger is more than 100 px from the DOWN spot on either axis.
     */
    private boolean isOutOfMaxClickRange(int x, int y) {
        return Math.abs(x - mDownX) > MAX_DISTANCE_FOR_CLICK ||
                Math.abs(y - mDownY) > MAX_DISTANCE_FOR_CLICK ? true : false;
    }

    /**
     * Refuses when the line limit is reached and a current line exists, or when any line lacks a
     * direction, and flags the gesture so the message shows once. Otherwise it unflags all lines,
     * builds the new line from the DOWN spot to the finger, makes it current with mode A_TO_B and
     * gives its region mCurrentPoints.
     */
    private boolean addLine(int downX, int downY, int x, int y) {
        if (mLines.size() >= mMaxLineCount && mCurrentLine != null) {
            mAddLineFalseInAction = true;
            ToastUtilsB.show(R.string.only_one_line);
            return false;
        }
        if (!linesHasDirections()) {
            mAddLineFalseInAction = true;
            ToastUtilsB.show(R.string.line_error);
            return false;
        }
        // The new index is the highest index plus one: indices 1 and 3 give 4, unlike
        // pickValidIndex, which takes the smallest free index.
        int maxIndex = 0;
        for (InvadeLine line : mLines) {
            line.setCurrent(false);
            if (line.getRegion() != null && line.getRegion().getIndex() > maxIndex) {
                maxIndex = line.getRegion().getIndex();
            }
        }
        InvadeLine newInvadeLine;
        // With lines but no current line, the first line without ends is reused and keeps
        // mCurrentPoints; otherwise a fresh line gets an empty corner list and a name built from
        // the area string and its index.
        if (!mLines.isEmpty() && mCurrentLine == null) {
            newInvadeLine = getUninitLine();
            initArea(newInvadeLine);
        } else {
            mCurrentPoints = new ArrayList<>();
            newInvadeLine = new InvadeLine();
            mLines.add(newInvadeLine);
            initArea(newInvadeLine);
            newInvadeLine.getRegion().setIndex(maxIndex + 1);
            newInvadeLine.getRegion().setName(getContext().getString(R.string.area) + (maxIndex + 1));
        }
        setBothPoints(newInvadeLine, downX, downY, x, y);
        newInvadeLine.setCurrent(true);
        mCurrentLine = newInvadeLine;
        newInvadeLine.setCheckMode(A_TO_B);
        initLine(newInvadeLine);
        newInvadeLine.getRegion().setPoints(mCurrentPoints);
        invalidate();
        return true;
    }
    /**
     * Returns the first line with both ends null, or null when there is none.
     */
    private InvadeLine getUninitLine() {
        for (InvadeLine line : mLines) {
            if (line.getStartPoint() == null && line.getEndPoint() == null) {
                return line;
            }
        }
        return null;
    }

    /**
     * Makes sure the line has a region and a corner list, then clamps existing corners into the
     * view the same way checkInvadeArea does.
     */
    private void initArea(InvadeLine newInvadeLine) {
        AlarmRegion region = newInvadeLine.getRegion();
        if (region == null) {
            region = new AlarmRegion();
            newInvadeLine.setRegion(region);
        }
        if (region.getPoints() == null) {
            List<Point> points = new ArrayList<>();
            region.setPoints(points);
        }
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

    /**
     * For loaded data, a missing region or corner list becomes the full-view rectangle; unlike
     * initArea, it does not clamp.
     */
    private void checkArea(InvadeLine newInvadeLine) {
        AlarmRegion region = newInvadeLine.getRegion();
        if (region == null) {
            region = new AlarmRegion();
            newInvadeLine.setRegion(region);
        }
        if (region.getPoints() == null) {
            List<Point> points = new ArrayList<>();
            points.add(new Point(0, 0));
            points.add(new Point(mWidth, 0));
            points.add(new Point(mWidth, mHeight));
            points.add(new Point(0, mHeight));
            region.setPoints(points);
        }
    }
    /**
     * Fills missing ends, then sets the center to their midpoint only when no center exists, so an
     * existing center is kept as it is.
     */
    private void initLine(InvadeLine newInvadeLine) {
        setBothPoints(newInvadeLine);
        if (newInvadeLine.getCenterPoint() == null) {
            newInvadeLine.setCenterPoint(new Point((newInvadeLine.getStartPoint().x + newInvadeLine.getEndPoint().x) / 2,
                    (newInvadeLine.getStartPoint().y + newInvadeLine.getEndPoint().y) / 2));
        }
    }

    /**
     * Passing DEFAULT_VALUE for every coordinate makes setBothPoints fill only the missing ends
     * with defaults.
     */
    private void setBothPoints(InvadeLine newInvadeLine) {
        setBothPoints(newInvadeLine, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE);
    }

    /**
     * A pair is used unless both of its values are DEFAULT_VALUE; missing ends default to a
     * horizontal line across the full width at half height plus the mNextPointSpace offset. For
     * the start at x 0 the x distance to the grid line is zero, so snapping keeps x and leaves y
     * unchanged.
     */
    private void setBothPoints(InvadeLine newInvadeLine, int xDown, int yDown, int x, int y) {
        if (xDown != DEFAULT_VALUE || yDown != DEFAULT_VALUE) {
            newInvadeLine.setStartPoint(refactorPoint(new Point(xDown, yDown)));
        }
        if (x != DEFAULT_VALUE || y != DEFAULT_VALUE) {
            newInvadeLine.setEndPoint(refactorPoint(new Point(x, y)));
        }
        if (newInvadeLine.getStartPoint() == null || newInvadeLine.getEndPoint() == null) {
            int height = mHeight / 2 + ScreenUtils.dip2px(mNextPointSpace);
            if (newInvadeLine.getStartPoint() == null) {
                newInvadeLine.setStartPoint(refactorPoint(new Point(0, height)));
            }
            if (newInvadeLine.getEndPoint() == null) {
                newInvadeLine.setEndPoint(refactorPoint(new Point(mWidth, height)));
            }
        }
    }

    /**
     * True for an empty list; false as soon as a line has a negative check mode.
     */
    private boolean linesHasDirections() {
        for (InvadeLine line : mLines) {
            if (line.getCheckMode() < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tests whether a point is within CENTER_POINT_RADIUS of the segment.
     */
    private boolean isInLine(Point startPoint, Point endPoint, int x, int y) {
        double distance = pointToLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, x, y);
        return distance <= CENTER_POINT_RADIUS;
    }

    /**
     * Returns where to insert a corner for a touch near a region edge, or -1. Fewer than two
     * corners always give -1. The closing edge is tested first and returns the list size, which
     * appends, except for two corners, where it returns 1; other edges i to i+1 return i + 1.
     */
    private int isInAreaLines(int x, int y) {
        int pointsSize = mCurrentPoints.size();
        if (pointsSize <= 1) {
            return -1;
        }
        if (touchInLine(mCurrentPoints.get(0), mCurrentPoints.get(pointsSize - 1), x, y)) {
            return pointsSize == 2 ? 1 : pointsSize;
        }
        for (int i = 0; i < pointsSize - 1; i++) {
            if (touchInLine(mCurrentPoints.get(i), mCurrentPoints.get(i + 1), x, y)) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * Near means strictly less than 4 * RADIUS from the segment.
     */
    private boolean touchInLine(Point startPoint, Point endPoint, int x, int y) {
        double distance = pointToLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, x, y);
        return distance < RADIUS * 4 ? true : false;
    }

    /**
     * Euclidean distance, inclusive of the radius.
     */
    private boolean isInsidePoint(int radius, int xDown, int yDown, int x, int y) {
        int a = Math.abs(xDown - x);
        int b = Math.abs(yDown - y);
        double distance = Math.sqrt(a * a + b * b);
        return distance <= radius;
    }

    public void setMaxLineCount(int maxLineCount) {
        this.mMaxLineCount = maxLineCount;
    }

    /**
     * Negative values are stored as 0.
     */
    public void setMaxRegionCount(int maxRegionCount) {
        this.mMaxRegionCount = maxRegionCount;
        if (maxRegionCount < 0) {
            this.mMaxRegionCount = 0;
        }
    }

    public void setMaxPointCount(int maxPointCount) {
        this.mMaxPointCount = maxPointCount;
    }

    /**
     * Ignores null. Each line gets a region (the full-view rectangle when missing), snapped
     * corners and a name from its 1-based position. mCurrentPoints takes the corners of the last
     * line flagged current, mCurrentLine is the first line whatever its flag, and the list itself
     * is kept, so later edits change it.
     */
    public void setLineRegionData(List<InvadeLine> lines) {
        if (null == lines) {
            return;
        }
        for (int i = 0; i < lines.size(); i++) {
            checkArea(lines.get(i));
            if (lines.get(i).isCurrent()) {
                mCurrentPoints = lines.get(i).getRegion().getPoints();
            }
            for (Point point : lines.get(i).getRegion().getPoints()) {
                refactorPoint(point);
            }
            lines.get(i).getRegion().setName(getContext().getString(R.string.area) + (i + 1));
        }
        mLines = lines;
        if (!mLines.isEmpty()) {
            mCurrentLine = mLines.get(0);
        }
        // The snapshot is taken before the clamp below, so resetView restores the unclamped
        // corners.
        setInitLineAreas(mLines);
        for (InvadeLine invadeLine : mLines) {
            checkInvadeArea(invadeLine);
        }
        invalidate();
    }
    /**
     * Stores a deep copy as the restore point and turns off the return to the default state in
     * resetView.
     */
    public void setInitLineAreas(List<InvadeLine> data) {
        mInitLines = deepCopy(data);
        mResetIsDefaultView = false;
    }

    /**
     * Restores a fresh copy of the snapshot, so resetting twice works; current flags come from the
     * snapshot, while the first line becomes mCurrentLine and supplies the corners.
     */
    public void resetView() {
        mLines = deepCopy(mInitLines);
        if (mResetIsDefaultView) {
            mIsDefaultViewStatus = true;
        }
        if (!mLines.isEmpty()) {
            mCurrentPoints = mLines.get(0).getRegion().getPoints();
            mCurrentLine = mLines.get(0);
        } else {
            mCurrentPoints = new ArrayList<>();
            mCurrentLine = null;
        }
        invalidate();
    }

    /**
     * Replaces every area with one full-view area, which also becomes the new snapshot.
     */
    public void resetInitArea() {
        mLines.clear();
        addFullScreenArea();
        invalidate();
    }

    /**
     * Builds area 1 from the four view corners with a default line, adds it and reports it, then
     * snapshots mLines; before the first layout mWidth and mHeight are 0, so all corners are (0,
     * 0).
     */
    private void addFullScreenArea() {
        List<Point> pointList = new ArrayList<>();
        pointList.add(new Point(0, 0));
        pointList.add(new Point(mWidth, 0));
        pointList.add(new Point(mWidth, mHeight));
        pointList.add(new Point(0, mHeight));
        mCurrentPoints = pointList;
        InvadeLine invadeLine = new InvadeLine(true,
                new AlarmRegion(1, true, getContext().getString(R.string.area) + 1,
                        pointList, 0));
        initLine(invadeLine);
        addLineArea(invadeLine);
        mCurrentLine = invadeLine;
        mInitLines = deepCopy(mLines);
    }

    /**
     * Does nothing if areas exist; otherwise shows the full-view area in the default state, so the
     * first tap replaces it, and makes resetView return to that state.
     */
    public void initAreas() {
        if (!mLines.isEmpty()) {
            return;
        }
        mIsDefaultViewStatus = true;
        addFullScreenArea();
        mResetIsDefaultView = true;
        invalidate();
    }
    /**
     * Appends and notifies the listener with the area's name.
     */
    private void addLineArea(InvadeLine invadeLine) {
        mLines.add(invadeLine);
        mOnAreaChangeListener.call(invadeLine.getRegion().getName());
    }

    /**
     * Returns the live list; changes made by the caller affect what is drawn.
     */
    public List<InvadeLine> getLineAreas() {
        return mLines;
    }

    /**
     * Returns -1 when the limit is reached or any area has fewer than three corners; otherwise it
     * adds a full-view area with the smallest free index, leaves the default state and returns
     * that index.
     */
    public int addArea() {
        if (mLines.size() >= mMaxLineCount) {
            ToastUtilsB.show(R.string.max_area_num);
            return -1;
        }
        if (!checkAreasPoints()) {
            return -1;
        }
        int index = pickValidIndex();
        mIsDefaultViewStatus = false;
        addAreaStartPoint(index);
        return index;
    }

    /**
     * Each area needs at least three corners; the first one that fails shows region_error and
     * stops the check.
     */
    public boolean checkAreasPoints() {
        for (InvadeLine invadeLine : mLines) {
            if (invadeLine.getRegion().getPoints().size() < 3) {
                ToastUtilsB.show(R.string.region_error);
                return false;
            }
        }
        return true;
    }
    /**
     * Unflags every area, then adds a current full-view area named from the area string and the
     * given index, with a default line, and makes its corners the ones being edited.
     */
    private void addAreaStartPoint(int index) {
        if (mLines == null) {
            return;
        }
        for (InvadeLine line : mLines) {
            line.setCurrent(false);
        }
        List<Point> pointList = new ArrayList<>();
        pointList.add(new Point(0, 0));
        pointList.add(new Point(mWidth, 0));
        pointList.add(new Point(mWidth, mHeight));
        pointList.add(new Point(0, mHeight));
        mCurrentPoints = pointList;
        InvadeLine invadeLine = new InvadeLine(true,
                new AlarmRegion(index, true, getContext().getString(R.string.area) + index,
                        pointList, 0));
        mCurrentLine = invadeLine;
        initLine(invadeLine);
        addLineArea(invadeLine);
        invalidate();
    }

    /**
     * Smallest index from 1 not used by any area, whatever the list order: indices 1, 2, 4 give
     * 3, and 2, 1 give 3.
     */
    private int pickValidIndex() {
        int validIndex = 1;
        boolean inUse = true;
        while (inUse) {
            inUse = false;
            for (InvadeLine invadeLine : mLines) {
                if (validIndex == invadeLine.getRegion().getIndex()) {
                    validIndex++;
                    inUse = true;
                }
            }
        }
        return validIndex;
    }

    /**
     * Removes the first area flagged current and reports its name, then makes the last remaining
     * area current: with A, B and C where A is current, C becomes current. When none remain, the
     * editing state is cleared; the messages are shown only when toast is true.
     */
    public void removeCurrentArea(boolean toast) {
        int index = getCheckedIndex();
        if (mLines == null || index < 0 || index >= mLines.size()) {
            return;
        }
        String name = mLines.get(index).getRegion().getName();
        mLines.get(index).setCurrent(false);
        mLines.remove(index);
        mOnAreaChangeListener.call(name);
        int size = mLines.size() - 1;
        if (size >= 0) {
            if (toast) {
                ToastUtilsB.show(getResources().getString(R.string.removed_area, name));
            }
            mLines.get(size).setCurrent(true);
            mCurrentPoints = mLines.get(size).getRegion().getPoints();
            mCurrentLine = mLines.get(size);
        } else {
            if (toast) {
                ToastUtilsB.show(R.string.removed_all_lines_areas);
            }
            mCurrentPoints = new ArrayList<>();
            mCurrentLine = null;
        }
        invalidate();
    }

    /**
     * Returns the first current area's name, or an empty string when none is current.
     */
    public String getCurrentAreaName() {
        String name = "";
        for (InvadeLine line : mLines) {
            if (line.isCurrent()) {
                name = line.getRegion().getName();
                break;
            }
        }
        return name;
    }

    /**
     * Position of the first area flagged current, or -1 when there is none.
     */
    public int getCheckedIndex() {
        if (mLines == null) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < mLines.size(); i++) {
            if (mLines.get(i).isCurrent()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Flags only the given position as current and edits its corners; mCurrentLine is not changed
     * here. A negative position matches nothing and leaves every area unflagged.
     */
    public void selectArea(int poistion) {
        if (mLines == null || poistion >= mLines.size()) {
            return;
        }
        for (int i = 0; i < mLines.size(); i++) {
            if (i == poistion) {
                mLines.get(i).setCurrent(true);
                mCurrentPoints = mLines.get(i).getRegion().getPoints();
            } else {
                mLines.get(i).setCurrent(false);
            }
        }
        invalidate();
    }

    /**
     * Copies by serializing to JSON and parsing back with fastjson, so the copy holds only what
     * that round trip carries.
     */
    private static List<InvadeLine> deepCopy(List<InvadeLine> src) {
        String jsonStr = JSONArray.toJSONString(src);
        return JSONArray.parseArray(jsonStr, InvadeLine.class);
    }

    /**
     * Distance from (x0, y0) to the segment. If the angle at an end is right or obtuse, the
     * nearest point is that end: segment (0,0)-(4,0) and point (7,4) give 5. Otherwise it uses the
     * triangle's height: point (2,3) gives area 6 and height 2 * 6 / 4 = 3.
     */
    private double pointToLine(double x1, double y1, double x2, double y2, double x0, double y0) {
        double space = 0;
        double a, b, c;
        a = lineSpace(x1, y1, x2, y2);// 线段的长度
        b = lineSpace(x1, y1, x0, y0); // (x1,y1)到点的距离
        c = lineSpace(x2, y2, x0, y0); // (x2,y2)到点的距离
        if (c + b == a) {// 点在线段上
            return 0;
        }
        if (a <= 0.000001) {// 不是线段，是一个点
            return b;
        }
        if (c * c >= a * a + b * b) { // 组成直角三角形或钝角三角形，(x1,y1)为直角或钝角
            return b;
        }
        if (b * b >= a * a + c * c) { // 组成直角三角形或钝角三角形，(x2,y2)为直角或钝角
            return c;
        }
        // 否则为锐角三角形
        double p = (a + b + c) / 2;// 半周长
        double s = Math.sqrt(p * (p - a) * (p - b) * (p - c));// 海伦公式求面积
        space = 2 * s / a;// 返回点到线的距离（利用三角形面积公式求高）
        return space;
    }
    private double lineSpace(double x1, double y1, double x2, double y2) {
        double lineLength = 0;
        lineLength = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        return lineLength;
    }

    /**
     * Casts a ray to the right and counts the edges it crosses; an odd count means inside.
     * Horizontal edges are skipped, and the half-open y range counts a shared vertex once. For the
     * square (0,0)-(10,10) and the point (5,5), only the edge at x 10 crosses, so the point is
     * inside; an empty polygon gives false.
     */
    public static boolean isPolygonContainsPoint(List<Point> polygon, Point point) {
        int crossCount = 0;
        for (int i = 0; i < polygon.size(); i++) {
            Point startPoint = polygon.get(i);
            Point endPoint = polygon.get((i + 1) % polygon.size());
            if (startPoint.y == endPoint.y) {
                continue;
            }
            if (point.y < Math.min(startPoint.y, endPoint.y) || point.y >= Math.max(startPoint.y, endPoint.y)) {
                continue;
            }
            // x of the edge at the point's height
            int crossX = (point.y - startPoint.y) * (endPoint.x - startPoint.x) / (endPoint.y - startPoint.y)
                    + startPoint.x;
            if (crossX > point.x) {
                crossCount++;
            }
        }
        return crossCount % 2 == 1;
    }

    /**
     * Each line needs both ends and a non-negative direction; the first failure shows its message
     * and returns false.
     */
    public boolean checkLinesSet() {
        for (InvadeLine line : mLines) {
            if (line.getStartPoint() == null || line.getEndPoint() == null) {
                ToastUtilsB.show(R.string.area_least_one_line);
                return false;
            }
            if (line.getCheckMode() < 0) {
                ToastUtilsB.show(R.string.line_error);
                return false;
            }
        }
        return true;
    }
    /**
     * True when the first distance is no larger than each of the others, so a tie counts as a
     * minimum.
     */
    private boolean isMinDistance(double mini, double second, double third, double fourth) {
        return mini <= second && mini <= third && mini <= fourth;
    }
}
