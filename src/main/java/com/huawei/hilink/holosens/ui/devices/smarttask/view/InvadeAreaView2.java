/*
 * Lets the user draw and edit polygon regions on a 22 by 15 grid laid over the view, and snaps
 * each vertex onto a grid line. mAreas holds every region and is drawn in list order.
 * mCurrentPoints is normally the point list of the selected region, so touch edits change that
 * region in place. Touch down picks a vertex or inserts one on an edge, move drags it, and up
 * appends a tapped point or starts a region. mInitAreas keeps a deep-copied snapshot that
 * resetView restores, and the change listener must be set before any region is added, because
 * adding and removing call it with no null check.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.InvadeArea;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class InvadeAreaView2 extends View {
    /**
     * View size in pixels from onSizeChanged; touch positions and stored points are clamped to
     * 0..mWidth.
     */
    private int mWidth;

    private int mHeight;

    /**
     * Grid cell size: view width over 22 columns and height over 15 rows; refactorPoint snaps to
     * multiples of these.
     */
    private float mCellWidth;

    private float mCellHeight;

    private Paint mPaint;

    /**
     * Number of horizontal bands; drawBaseLine draws the 14 interior lines between them.
     */
    private final int ROW_COUNT = 15;

    /**
     * Number of vertical bands; drawBaseLine draws the 21 interior lines between them.
     */
    private final int COLUMN_COUNT = 22;

    /**
     * 按下点坐标
     */
    private int mDownX;

    private int mDownY;

    /**
     * 未选中点时，手指移动距离在横纵方向都大于 RADIUS * 2 则为 true
     */
    private boolean mMoveWithoutPoint = false;

    /**
     * 点的下标位置,默认是-1
     */
    private int mTouchPointPosition = -1;

    /**
     * 点的绘制半径
     */
    private final int RADIUS = ScreenUtils.dip2px(3f);

    /**
     * Upper limit on points in the current area; edge inserts and taps stop adding once it is
     * reached. The setter takes any value unchecked.
     */
    private int mMaxPointCount = 10;

    /**
     * addArea() refuses a new area once mAreas reaches this size; the setter turns negatives into
     * 0, which blocks every new area.
     */
    private int mMaxRegionCount = 10;

    /**
     * One Path reused for every area; drawSingleArea resets it before building each outline.
     */
    private Path mPath;

    /**
     * Live list of areas that is drawn and edited; getAreas and setRegionData share it with
     * callers rather than copying.
     */
    private List<InvadeArea> mAreas = new ArrayList<>();

    /**
     * Snapshot that resetView restores; it is always assigned through deepCopy, so edits to mAreas
     * do not reach it.
     */
    private List<InvadeArea> mInitAreas = new ArrayList<>();

    /**
     * Normally the same list object as the current area's points, so adding or moving entries here
     * edits that area directly. When no area exists it is a fresh empty list, and the next tap
     * builds an area around it.
     */
    private List<Point> mCurrentPoints = new ArrayList<>();

    /**
     * Called with an area's name whenever an area is added or removed.
     */
    private Action1<String> mOnAreaChangeListener;

    /**
     * Set on every touch event the view handles, even one that changes nothing; only setHasEdited
     * clears it.
     */
    private boolean hasEdited;

    /**
     * True while the full-screen default area is shown; the next tap's ACTION_UP replaces it with
     * a new area that starts at the tap.
     */
    private boolean mIsDefaultViewStatus = false;

    /**
     * Decides whether resetView re-enters default status: initAreas sets it, setInitAreas clears
     * it.
     */
    private boolean mResetIsDefaultView = true;

    /**
     * When set, touches go to the base View handling and no editing happens.
     */
    private boolean mIsReadOnly = false;

    private boolean mNeedDrawGridLine = true;

    private boolean mNeedDrawText = true;

    public InvadeAreaView2(Context context) {
        super(context);
    }

    public InvadeAreaView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvadeAreaView2(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs, layoutId);
    }

    public void setOnAreaChangeListener(Action1<String> action) {
        mOnAreaChangeListener = action;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // For example, a width of 1100 px gives cells 50 px wide.
        mCellWidth = w * 1.0f / COLUMN_COUNT;
        mCellHeight = h * 1.0f / ROW_COUNT;
        // Path and Paint are created here rather than in the constructors, so drawing relies on a
        // size change having happened first.
        mPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // 横竖屏切换时 更改点坐标
        List<InvadeArea> currentAreas = new ArrayList<>(mAreas);
        reDrawArea(oldw, oldh, currentAreas);
        List<InvadeArea> initAreas = new ArrayList<>(mInitAreas);
        reDrawArea(oldw, oldh, initAreas);
    }

    private void reDrawArea(int oldw, int oldh, List<InvadeArea> currentAreas) {
        // On the first layout the old size is 0, so there is nothing to rescale and the division
        // below is skipped.
        if (oldw == 0 || oldh == 0) {
            return;
        }
        for (InvadeArea area : currentAreas) {
            for (Point pt : area.getPoints()) {
                // Multiplying before dividing keeps integer precision: with the width going from
                // 1100 to 2200, x = 300 becomes 300 * 2200 / 1100 = 600.
                pt.x = pt.x * mWidth / oldw;
                pt.y = pt.y * mHeight / oldh;
            }
            checkInvadeArea(area);
        }
    }

    /**
     * Normalises an area: a null point list becomes empty, an empty list gets one snapped centre
     * point, and every point is clamped into the view bounds.
     */
    private void checkInvadeArea(InvadeArea area) {
        if (area.getPoints() == null) {
            area.setPoints(new ArrayList<>());
        }

        if (area.getPoints().size() == 0) {
            // With a 1100 by 600 view and 50 by 40 cells the centre (550, 300) already sits on
            // grid lines, so snapping leaves it unchanged.
            area.getPoints().add(refactorPoint(new Point(mWidth / 2, mHeight / 2)));
        }

        // screen 容错
        for (Point pt : area.getPoints()) {
            if (pt.x < 0) {
                pt.x = 0;
            }
            if (pt.x > mWidth) {
                pt.x = mWidth;
            }
            if (pt.y < 0) {
                pt.y = 0;
            }
            if (pt.y > mHeight) {
                pt.y = mHeight;
            }
        }
    }

    /**
     * Changes the given point in place and returns the same object. Only one coordinate changes
     * per call, and the choice comes from comparing pixel distances to the cell's grid lines. With
     * cells 50 by 40, (120, 95) gives 20 left and 15 up, so y snaps down to 80 and the result is
     * (120, 80).
     */
    private Point refactorPoint(Point pt) {
        // Truncating the cell number gives the cell's left and top grid lines; the up values are
        // the next lines along.
        double downX = (int)(pt.x / mCellWidth) * mCellWidth;
        double downY = (int)(pt.y / mCellHeight) * mCellHeight;
        double upX = downX + mCellWidth;
        double upY = downY + mCellHeight;

        // The fraction of a cell times the cell size is the pixel distance back to the lower grid
        // line; the opposite line lies the rest of a cell away.
        double distanceLeft = getDecimalPart(pt.x / mCellWidth) * mCellWidth;
        double distanceRight = mCellWidth - distanceLeft;
        double distanceUp = getDecimalPart(pt.y / mCellHeight) * mCellHeight;
        double distanceDown = mCellHeight - distanceUp;

        // Ties are broken in the order left, right, up, down, because each test accepts equality
        // and the earlier branch wins.
        if (isMinDistance(distanceLeft, distanceRight, distanceUp, distanceDown)) {
            pt.x = (int)Math.round(downX);
        } else if (isMinDistance(distanceRight, distanceLeft, distanceUp, distanceDown)) {
            pt.x = (int)Math.round(upX);
        } else if (isMinDistance(distanceUp, distanceRight, distanceLeft, distanceDown)) {
            pt.y = (int)Math.round(downY);
        } else {
            pt.y = (int)Math.round(upY);
        }
        return pt;
    }

    /**
     * True when value0 is no larger than each of the other three, so an equal value still counts
     * as the minimum.
     */
    private boolean isMinDistance(double value0, double value1, double value2, double value3) {
        if (value0 <= value1 && value0 <= value2 && value0 <= value3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 取小数部分
     *
     * @param x double x 为原数值
     * @return double x 的小数部分
     */
    private double getDecimalPart(double x) {
        // Subtracting the decimal string forms of x and its truncated value avoids binary
        // rounding, so 2.4 gives exactly 0.4. For negative x, truncation toward zero makes the
        // result negative.
        BigDecimal b1 = new BigDecimal(Double.toString(x));
        BigDecimal b2 = new BigDecimal(Double.toString((long)x));
        return b1.subtract(b2).doubleValue();
    }

    private void drawBaseLine(Canvas canvas) {
        mPaint.setColor(Color.WHITE);
        // setColor also sets alpha, so the alpha has to be applied after it.
        mPaint.setAlpha(100);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        // Starting at 1 and stopping before the count draws interior lines only; the view edges
        // are left bare.
        for (int i = 1; i < ROW_COUNT; i++) {
            canvas.drawLine(0, i * mCellHeight, mWidth, i * mCellHeight, mPaint);
        }
        for (int i = 1; i < COLUMN_COUNT; i++) {
            canvas.drawLine(i * mCellWidth, 0, i * mCellWidth, mHeight, mPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNeedDrawGridLine) {
            drawBaseLine(canvas);
        }
        drawAreas(canvas);
    }

    /**
     * 绘制区域
     */
    private void drawAreas(Canvas canvas) {
        // Later areas paint over earlier ones.
        for (InvadeArea area : mAreas) {
            drawSingleArea(canvas, area);
        }
    }

    /**
     * An area with one point draws no lines and is visible only through its dot, when it is
     * current. With two points a single segment is drawn; with three or more, the outline is
     * closed, filled and labelled.
     */
    private void drawSingleArea(Canvas canvas, InvadeArea area) {
        mPath.reset();
        List<Point> points = area.getPoints();
        if (points.size() > 1) {
            // The path follows the same vertices as the stroked segments so it can be filled once
            // the closing edge is known.
            mPath.moveTo(points.get(0).x, points.get(0).y);
            for (int i = 1; i < points.size(); i++) {
                mPath.lineTo(points.get(i).x, points.get(i).y);
                if (area.isCurrent()) {
                    // Colour is set again on each segment because setColor also resets the alpha
                    // that the fill below lowers.
                    mPaint.setColor(getResources().getColor(R.color.blue_4));
                } else {
                    mPaint.setColor(getResources().getColor(R.color.white_11));
                }
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(ScreenUtils.dip2px(1f));
                if (i == 1) {
                    canvas.drawLine(
                        points.get(0).x, points.get(0).y, points.get(i).x, points.get(i).y, mPaint);
                } else {
                    canvas.drawLine(points.get(i - 1).x,
                        points.get(i - 1).y,
                        points.get(i).x,
                        points.get(i).y,
                        mPaint);
                }
            }
            if (points.size() > 2) {
                // Closing edge from the last vertex back to the first; the path is left open, and
                // drawPath fills it as closed.
                canvas.drawLine(points.get(points.size() - 1).x,
                    points.get(points.size() - 1).y,
                    points.get(0).x,
                    points.get(0).y,
                    mPaint);
                // Alpha 26 out of 255 keeps the fill faint over the video; it is applied after the
                // colour set in the loop.
                mPaint.setAlpha(26);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawPath(mPath, mPaint);
                // Mean of the vertices, not the area centroid; the label is placed from it at
                // fixed offsets of 50 px left and 12 px down.
                Point gravityPoint = getGravityPoint(points);
                if (mNeedDrawText) {
                    if (area.isCurrent()) {
                        mPaint.setColor(getResources().getColor(R.color.cyan_1));
                    } else {
                        mPaint.setColor(getResources().getColor(R.color.white_11));
                    }
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setTextSize(45f);
                    canvas.drawText(
                        area.getName(), gravityPoint.x - 50, gravityPoint.y + 12, mPaint);
                }
            }
        }
        // Vertex dots are drawn last so they sit on top of the lines, and only the current area
        // shows them.
        if (area.isCurrent()) {
            mPaint.setColor(getResources().getColor(R.color.blue_5));
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < points.size(); i++) {
                canvas.drawCircle(points.get(i).x, points.get(i).y, RADIUS, mPaint);
            }
        }
    }

    /**
     * Averages the vertices with integer division: (0,0), (100,0), (100,50) give (66, 16). Returns
     * null for an empty list, though drawSingleArea only calls it with three or more points.
     */
    private Point getGravityPoint(List<Point> points) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        int totalX = 0;
        int totalY = 0;
        for (Point point : points) {
            totalX += point.x;
            totalY += point.y;
        }
        return new Point(totalX / points.size(), totalY / points.size());
    }

    /**
     * One-way switch: nothing in this class clears it again.
     */
    public void setReadOnly() {
        mIsReadOnly = true;
    }

    /**
     * One-way switch: nothing in this class turns the grid back on.
     */
    public void disableDrawGridLine() {
        mNeedDrawGridLine = false;
    }

    /**
     * One-way switch: nothing in this class turns area labels back on.
     */
    public void disableDrawText() {
        mNeedDrawText = false;
    }

    /**
     * 编辑当前区域的点：拖动、在边线上插入、点击添加
     *
     * @param event event
     * @return 非只读时总是返回 true
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsReadOnly) {
            return super.onTouchEvent(event);
        }

        int xPosition = (int)event.getX();
        int yPosition = (int)event.getY();
        // Marked before the action is known, so a tap that changes nothing still counts as an
        // edit.
        hasEdited = true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Kept so ACTION_MOVE can measure how far the finger travelled when no point is
                // selected.
                mDownX = xPosition;
                mDownY = yPosition;

                // 触点在当前区域的点上则选中该点用于拖动；在区域边线上且未达最大点数则插入新点并选中
                for (int index = 0; index < mCurrentPoints.size(); index++) {
                    // The first point in list order within RADIUS * 4 wins, so overlapping catch
                    // zones favour the lower index.
                    if (isInsidePoint(xPosition,
                        yPosition,
                        mCurrentPoints.get(index).x,
                        mCurrentPoints.get(index).y)) {
                        mTouchPointPosition = index;
                        return true;
                    }
                }
                // Inserting at the returned index places the new vertex between the two ends of
                // the touched edge; snapping may then shift it slightly off that edge.
                int pointCount = isInAreaLines(xPosition, yPosition);
                // When the list is full, a press on an edge selects nothing, so the following
                // ACTION_UP shows the max-point message.
                if (pointCount != -1 && mCurrentPoints.size() < mMaxPointCount) {
                    mCurrentPoints.add(pointCount, refactorPoint(new Point(xPosition, yPosition)));
                    mTouchPointPosition = pointCount;
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // Bounds check, because the selected index can outlive a change to mCurrentPoints.
                if (mTouchPointPosition > -1 && mTouchPointPosition < mCurrentPoints.size()) {
                    if (xPosition < 0) {
                        xPosition = 0;
                    }
                    if (xPosition > mWidth) {
                        xPosition = mWidth;
                    }
                    if (yPosition < 0) {
                        yPosition = 0;
                    }
                    if (yPosition > mHeight) {
                        yPosition = mHeight;
                    }

                    // A move that lands within RADIUS * 4 of any current point is ignored. This
                    // includes the point being dragged, so it only starts moving once the finger
                    // leaves its catch radius.
                    boolean isTouchedPoint = false;
                    for (Point point : mCurrentPoints) {
                        if (isInsidePoint(xPosition, yPosition, point.x, point.y)) {
                            isTouchedPoint = true;
                            break;
                        }
                    }
                    if (isTouchedPoint) {
                        return true;
                    }

                    mCurrentPoints.get(mTouchPointPosition).x = xPosition;
                    mCurrentPoints.get(mTouchPointPosition).y = yPosition;
                    // Snapping after the raw move keeps the dragged vertex on a grid line, moving
                    // only its nearest coordinate.
                    refactorPoint(mCurrentPoints.get(mTouchPointPosition));
                    invalidate();
                    return true;
                } else {
                    // Both axes must exceed 2 * RADIUS: with RADIUS 9 px, a move of 30 px right
                    // and 10 px down does not count, and the release still adds a point.
                    mMoveWithoutPoint = Math.abs(xPosition - mDownX) > RADIUS * 2
                        && Math.abs(yPosition - mDownY) > RADIUS * 2;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Any of these means the release was not a plain tap on free space, so no point is
                // appended in the else branch.
                if (mMoveWithoutPoint
                    || mTouchPointPosition != -1
                    || mCurrentPoints.size() >= mMaxPointCount
                    || mIsDefaultViewStatus) {
                    if (mIsDefaultViewStatus) {
                        // 默认区域状态下，移除默认区域并以触点开始新区域
                        removeCurrentArea();
                        mCurrentPoints.add(refactorPoint(new Point(xPosition, yPosition)));

                        InvadeArea area = new InvadeArea(1,
                            mCurrentPoints,
                            true,
                            true,
                            getContext().getString(R.string.area) + "1");
                        addArea(area);

                        invalidate();
                        mIsDefaultViewStatus = false;
                    } else if (mCurrentPoints.size() >= mMaxPointCount
                        && mTouchPointPosition == -1) {
                        ToastUtils.show(getContext(), R.string.max_point_num);
                    }
                    // 抬起后重置选中点状态
                    mTouchPointPosition = -1;
                    mMoveWithoutPoint = false;
                } else {
                    // An empty list means no area holds these points (at start or after all areas
                    // were removed), so an area is created before its first vertex is added.
                    if (mCurrentPoints.isEmpty()) {
                        InvadeArea area = new InvadeArea(1,
                            mCurrentPoints,
                            true,
                            true,
                            getContext().getString(R.string.area) + "1");

                        addArea(area);
                    }

                    // Appended at the end, so the new vertex joins both the previous last vertex
                    // and the first one through the closing edge.
                    mCurrentPoints.add(refactorPoint(new Point(xPosition, yPosition)));
                    invalidate();
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * 区域边点确认
     *
     * @param x int
     * @param y int 触控点坐标
     * @return 触点所在边线对应的插入下标，不在边线上返回-1
     */
    private int isInAreaLines(int x, int y) {
        // Returns the insert position for a touch within RADIUS * 4 of an edge of the current
        // polygon, or -1. The closing edge is checked first and maps to the end of the list. With
        // four points, a touch on the edge from point 1 to point 2 returns 2.
        int pointSize = this.mCurrentPoints.size();
        if (pointSize <= 1) {
            return -1;
        }

        Point firstPoint = mCurrentPoints.get(0);
        Point lastPoint = mCurrentPoints.get(pointSize - 1);

        boolean isTouchInLine = this.touchInLine(firstPoint, lastPoint, x, y);
        if (isTouchInLine) {
            // With two points the closing edge is the only segment, so the new point goes between
            // them at index 1.
            if (pointSize == 2) {
                return 1;
            }
            return pointSize;
        }

        // 遍历所有的点，跟触控坐标匹配
        for (int index = 0; index < pointSize - 1; index++) {
            Point downPoint = mCurrentPoints.get(index);
            Point upPoint = mCurrentPoints.get(index + 1);
            isTouchInLine = this.touchInLine(downPoint, upPoint, x, y);
            if (isTouchInLine) {
                return index + 1;
            }
        }

        return -1;
    }

    private boolean touchInLine(Point firstPoint, Point endPoint, int xPosition, int yPosition) {
        double lineSpace = this.pointToLine(
            firstPoint.x, firstPoint.y, endPoint.x, endPoint.y, xPosition, yPosition);
        // Catch distance to a segment is four times the dot radius.
        if (lineSpace < RADIUS * 4) {
            return true;
        }

        return false;
    }

    /**
     * 判断触控点是否在某点附近，范围 RADIUS * 4
     *
     * @param xPosition x
     * @param yPosition y 触控点坐标
     * @param pointX x
     * @param pointY y 模拟点坐标
     * @return 在范围内返回true
     */
    public boolean isInsidePoint(int xPosition, int yPosition, int pointX, int pointY) {
        // Euclidean distance, compared with RADIUS * 4, not a square box.
        int fatX = Math.abs(xPosition - pointX);
        int fatY = Math.abs(yPosition - pointY);
        if (Math.sqrt(fatX * fatX + fatY * fatY) <= RADIUS * 4) {
            return true;
        }
        return false;
    }

    public void setMaxRegionCount(int mMaxRegionCount) {
        // A negative limit is stored as 0, so addArea() then always refuses.
        this.mMaxRegionCount = mMaxRegionCount;
        if (mMaxRegionCount < 0) {
            this.mMaxRegionCount = 0;
        }
    }

    public void setMaxPointCount(int mMaxPointCount) {
        this.mMaxPointCount = mMaxPointCount;
    }

    /**
     * 设置区域数据
     *
     * @param regionData regionData
     */
    public void setRegionData(List<InvadeArea> regionData) {
        if (regionData == null) {
            return;
        }
        for (int i = 0; i < regionData.size(); i++) {
            if (regionData.get(i).isCurrent()) {
                mCurrentPoints = regionData.get(i).getPoints();
            }

            for (Point pt : regionData.get(i).getPoints()) {
                refactorPoint(pt);
            }

            if (TextUtils.isEmpty(regionData.get(i).getName())) {
                regionData.get(i).setName(getContext().getString(R.string.area) + (i + 1));
            }
        }
        // The caller's list itself becomes mAreas, so later edits in this view change the caller's
        // objects.
        this.mAreas = regionData;

        // Snapshotting through setInitAreas also clears mResetIsDefaultView, so resetView later
        // restores these areas instead of default status.
        setInitAreas(regionData);

        // 容错
        for (InvadeArea area : regionData) {
            checkInvadeArea(area);
        }
        invalidate();
    }

    public void setInitAreas(List<InvadeArea> regionData) {
        mInitAreas = deepCopy(regionData);
        mResetIsDefaultView = false;
    }

    /**
     * Restores from a fresh copy so later edits do not reach the saved areas. The points of the
     * area flagged current, or else of the first area, become the current ones.
     */
    public void resetView() {
        mAreas = deepCopy(mInitAreas);
        // This only sets the flag; a reset after setRegionData leaves the current default status
        // unchanged.
        if (mResetIsDefaultView) {
            mIsDefaultViewStatus = true;
        }

        if (!mAreas.isEmpty()) {
            mCurrentPoints = mAreas.get(0).getPoints();
            for (InvadeArea area : mAreas) {
                if (area.isCurrent()) {
                    mCurrentPoints = area.getPoints();
                    break;
                }
            }
        } else {
            mCurrentPoints = new ArrayList<>();
        }

        invalidate();
    }

    /**
     * Replaces all areas with the full-screen one without entering default status; the listener is
     * called and the snapshot is overwritten.
     */
    public void resetInitView() {
        mAreas.clear();
        addFullScreenArea();
        invalidate();
    }

    private void addFullScreenArea() {
        // The four view corners, clockwise from the top left; they lie on the view edges, so they
        // are not snapped.
        List<Point> pointList = new ArrayList<>();
        pointList.add(new Point(0, 0));
        pointList.add(new Point(mWidth, 0));
        pointList.add(new Point(mWidth, mHeight));
        pointList.add(new Point(0, mHeight));
        InvadeArea area = new InvadeArea(
            1, pointList, true, true, getContext().getString(R.string.area) + "1");
        mCurrentPoints = area.getPoints();
        addArea(area);

        // The snapshot is replaced, so a later resetView returns to this full-screen area.
        mInitAreas = deepCopy(mAreas);
    }

    /**
     * Runs only when there are no areas yet; marks default status so the first tap replaces the
     * full-screen area, and makes later resets return to it.
     */
    public void initAreas() {
        if (!mAreas.isEmpty()) {
            return;
        }
        mIsDefaultViewStatus = true;
        addFullScreenArea();
        mResetIsDefaultView = true;
        invalidate();
    }

    /**
     * Calls the listener without a null check, so setOnAreaChangeListener must come first.
     */
    private void addArea(InvadeArea area) {
        mAreas.add(area);
        mOnAreaChangeListener.call(area.getName());
    }

    public List<InvadeArea> getAreas() {
        return mAreas;
    }

    /**
     * Returns the new area's index, or -1 when the area limit is reached or an existing area has
     * fewer than three points; each refusal shows a message.
     */
    public int addArea() {
        if (mAreas.size() >= mMaxRegionCount) {
            ToastUtils.show(getContext(), R.string.max_area_num);
            return -1;
        }

        if (!checkAreasPoints()) {
            return -1;
        }

        // checkArea判定是否可以添加区域，
        int index = pickValidIndex();
        mIsDefaultViewStatus = false;
        addAreaStartPoint(index);
        return index;
    }

    /**
     * 检查所有区域是否都至少有3个点，否则提示
     *
     * @return boolean
     */
    public boolean checkAreasPoints() {
        // Stops at the first area with under three points and shows one message; an empty list
        // passes.
        for (InvadeArea area : mAreas) {
            if (area.getPoints().size() < 3) {
                ToastUtils.show(getContext(), R.string.region_error);
                return false;
            }
        }
        return true;
    }

    /**
     * Silent version of checkAreasPoints that also fails when there are no areas.
     */
    public boolean checkAreasPoints2() {
        if (mAreas.size() == 0) {
            return false;
        }

        boolean allHaveAreas = true;

        for (InvadeArea area : mAreas) {
            if (area.getPoints().size() < 3) {
                allHaveAreas = false;
                break;
            }
        }

        return allHaveAreas;
    }

    private void addAreaStartPoint(int index) {
        if (mAreas == null) {
            return;
        }

        // Only one area is current at a time, so all others are cleared before the new one is
        // added.
        for (InvadeArea area : mAreas) {
            area.setCurrent(false);
        }

        InvadeArea area = new InvadeArea();
        area.setCurrent(true);
        area.setIndex(index);
        area.setPoints(new ArrayList<>());
        // A new area starts with a single snapped centre point; its name uses the picked index,
        // not its list position.
        area.getPoints().add(refactorPoint(new Point(mWidth / 2, mHeight / 2)));
        area.setName(getContext().getString(R.string.area) + index);
        mCurrentPoints = area.getPoints();
        addArea(area);
        invalidate();
    }

    /**
     * Returns the smallest index from 1 that no area holds, whatever the list order.
     * Indices 1, 2, 4 give 3.
     */
    private int pickValidIndex() {
        int index = 1;
        for (int i = 0; i < mAreas.size(); i++) {
            if (index == mAreas.get(i).getIndex()) {
                index++;
                // Setting i to -1 restarts the scan after each bump, because a lower list entry
                // may hold the new candidate.
                i = -1;
            }
        }
        return index;
    }

    public void removeCurrentArea() {
        // The list position of the current area; nothing happens when no area is current.
        int areaIndex = getCheckedIndex();
        if (mAreas == null || areaIndex < 0 || areaIndex >= mAreas.size()) {
            return;
        }

        String remName = mAreas.get(areaIndex).getName();
        mAreas.get(areaIndex).setCurrent(false);
        mAreas.remove(areaIndex);
        mOnAreaChangeListener.call(remName);
        ToastUtils.show(getContext(), getResources().getString(R.string.removed_area, remName));

        // The last remaining area becomes current, not the neighbour of the removed one.
        int areaCount = mAreas.size() - 1;
        if (areaCount >= 0) {
            mAreas.get(areaCount).setCurrent(true);
            mCurrentPoints = mAreas.get(areaCount).getPoints();
        } else {
            ToastUtils.show(getContext(), R.string.removed_all_areas);
            mCurrentPoints = new ArrayList<>();
        }
        invalidate();
    }

    public String getCurrentAreaName() {
        for (InvadeArea regionData : mAreas) {
            if (regionData.isCurrent()) {
                return regionData.getName();
            }
        }
        return "";
    }

    /**
     * Returns the list position of the first current area, not its index field.
     */
    public int getCheckedIndex() {
        if (mAreas == null) {
            return -1;
        }
        for (int i = 0; i < mAreas.size(); i++) {
            if (mAreas.get(i).isCurrent()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 选中指定下标的区域
     */
    public void selectArea(int index) {
        // A negative index matches no position, so every area is deselected and mCurrentPoints
        // keeps its old list.
        if (mAreas == null || index >= mAreas.size()) {
            return;
        }
        for (int i = 0; i < mAreas.size(); i++) {
            if (i == index) {
                mAreas.get(i).setCurrent(true);
                mCurrentPoints = mAreas.get(i).getPoints();
            } else {
                mAreas.get(i).setCurrent(false);
            }
        }
        invalidate();
    }

    /**
     * 深拷贝
     *
     * @return 拷贝后的区域列表
     */
    private static List<InvadeArea> deepCopy(List<InvadeArea> sel) {
        // A fastjson round trip builds new InvadeArea and point objects, holding only what
        // fastjson serializes.
        return JSONArray.parseArray(JSONArray.toJSONString(sel), InvadeArea.class);
    }

    /**
     * 算两点间的距离
     *
     * @param x1 点1 x坐标
     * @param y1 点1 y坐标
     * @param x2 点2 x坐标
     * @param y2 点2 y坐标
     * @return 两点距离
     */
    private double lineSpace(double x1, double y1, double x2, double y2) {
        double lineLength = 0;
        lineLength = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        return lineLength;
    }

    /**
     * Distance from (x, y) to the segment from (x1, y1) to (x2, y2). If either end angle is
     * obtuse, the nearest end is used; otherwise Heron's formula gives the triangle area, and
     * twice the area over the base gives the height. Segment (0,0) to (10,0) and point (5,3): area
     * 15, height 30 / 10 = 3.
     */
    private double pointToLine(double x1, double y1, double x2, double y2, double x, double y) {
        double space = 0;
        double abc = lineSpace(x1, y1, x2, y2);
        double ab = lineSpace(x1, y1, x, y);
        double ac = lineSpace(x2, y2, x, y);
        if (ab + ac == abc) {
            return 0;
        } else if (abc <= 0.000001) {
            return ab;
        } else if (ac * ac >= ab * ab + abc * abc) {
            return ab;
        } else if (ab * ab >= ac * ac + abc * abc) {
            return ac;
        } else {
            double p = (ab + ac + abc) / 2;
            double s = Math.sqrt(p * (p - ab) * (p - ac) * (p - abc));
            space = 2 * s / abc;
            return space;
        }
    }

    /**
     * 判断点是否在多边形内
     *
     * @param points 多边形的顶点
     * @param point 测试点
     * @return 点在多边形内返回true,否则返回false
     */
    public static boolean isPolygonContainsPoint(List<Point> points, Point point) {
        // Counts edge crossings of a ray from the point to the right; an odd count means inside.
        // Horizontal edges are skipped, and the half-open y range counts a vertex shared by two
        // edges once. The square (0,0), (10,0), (10,10), (0,10) with (5,5) crosses only the right
        // edge, so it is inside.
        int nCross = 0;
        for (int i = 0; i < points.size(); i++) {
            Point p1 = points.get(i);
            Point p2 = points.get((i + 1) % points.size());
            if (p1.y == p2.y) {
                continue;
            }
            if (point.y < Math.min(p1.y, p2.y) || point.y >= Math.max(p1.y, p2.y)) {
                continue;
            }
            // The product and division are done in int and truncated before the widening cast.
            double xinters = (double)((point.y - p1.y) * (p2.x - p1.x)
                / (p2.y - p1.y) + p1.x);
            if (xinters > point.x) {
                nCross++;
            }
        }
        return (nCross % 2 == 1);
    }

    /**
     * Reports hasEdited, which is set by any handled touch event.
     */
    public boolean isHasEdited() {
        return hasEdited;
    }

    public void setHasEdited(boolean hasEdited) {
        this.hasEdited = hasEdited;
    }
}
