/*
 * Draws and edits a set of boundary-crossing lines, each paired with an alarm region polygon, over
 * a canvas the size of the view. Callers pass the model list to setLines and choose the editable
 * line with checkedLine. onDraw fills in missing regions, vertices and endpoints with defaults,
 * clamps vertices into the view, and caches the current line's Point objects in fields.
 * onTouchEvent then drags those same Point objects in place and calls invalidate, so edits go
 * straight into the objects the models' getters returned. onSizeChanged must run before the first
 * draw, because it creates the paints and the path.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.AlarmRegion;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.InvadeLine;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 越界警戒线View
 */
public class InvadeLineView extends View {
    private static final String TAG = "InvadeLineView";

    /**
     * Paint for the crossing line, its dots and its direction badge; it is reset at the start of
     * every onDraw, so a dash effect set during one frame does not carry into the next.
     */
    private Paint mPaint;

    private int mWidth; //View的宽
    private int mHeight; //View的高


    //A点坐标
    private Point  mAPoint;
    //B点坐标
    private Point  mBPoint;

    //中心点坐标
    private Point  mCenterPoint;


    //直线起点坐标
    private Point  mStartPoint;

    //直线终点坐标
    private Point  mEndPoint;


    /**
     * Index into mPoints of the region vertex grabbed on ACTION_DOWN, or -1 while no vertex is
     * held; ACTION_MOVE drags a vertex only while this index is in range.
     */
    private int mTouchPointPosition = -1;

    /**
     * Hit flags for the current line's center, start and end handles, set on ACTION_DOWN and
     * cleared on ACTION_UP or ACTION_CANCEL; on ACTION_MOVE the center wins when more than one is
     * set.
     */
    private boolean insideCenterPoint = false;
    private boolean insideStartPoint = false;
    private boolean insideEndPoint = false;

    private Path  mPath; //区域Path



    /**
     * Paint for region outlines, fills and vertex dots; its color, style, width and dash effect
     * are set again before each use because one onDraw pass reuses it for every line.
     */
    private Paint mRegionPaint;

    /**
     * Radius in pixels of the drawn handle dots; touch hit tests use twice this value.
     */
    private final int RADIUS = ScreenUtils.dip2px(7.5f);

    /**
     * Vertex list of the current line's region as last taken in onDraw; ACTION_MOVE writes finger
     * positions into its Point objects.
     */
    private List<Point> mPoints = new ArrayList<>();

    /**
     * When true, lines that are not current are skipped entirely, their regions included.
     */
    private boolean onlyShowCurrent = false;


    private boolean hiddenArea = false; //是否隐藏区域

    /**
     * The line flagged current is drawn with handles and is the only one touch can edit.
     */
    private  List<InvadeLine> mLines = new ArrayList<>();




    public InvadeLineView(Context context) {
        super(context);
    }

    public InvadeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvadeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isHiddenArea() {
        return hiddenArea;
    }

    /**
     * Read only in onDraw and not followed by invalidate here, so a change shows on the next
     * redraw.
     */
    public void setHiddenArea(boolean hiddenArea) {
        this.hiddenArea = hiddenArea;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on every size change and recreates the paints, the A/B points and the path; onDraw
        // and getAB use these without null checks, so the view must be laid out before it draws.
        this.mWidth = w;
        this.mHeight = h;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mAPoint = new Point();
        mBPoint = new Point();

        mPath = new Path();
        mRegionPaint = new Paint();
        mRegionPaint.setAntiAlias(true);
    }


    /**
     * For each line, first repairs the model (region, vertex list, default vertices, start, end
     * and center) and clamps the vertices to the view. It then draws either the editable current
     * line or, unless onlyShowCurrent is set, a thinner read-only version.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.reset();
        if(mLines != null) {
            for (InvadeLine line : mLines) {

                AlarmRegion region = line.getRegion();
                if(region == null){
                    // A line without a region gets a new one written back to the model, so the
                    // code below never sees a null region.
                    region = new AlarmRegion();
                    line.setRegion(region);
                }

                if(region.getPoints() == null){
                    region.setPoints(new ArrayList<Point>());
                }

               // An empty vertex list is seeded with a rectangle at the view's quarter marks; for
               // a 400x300 view that is (100,75), (300,75), (300,225), (100,225).
               if(region.getPoints().size() == 0){
                   //新加入默认点
                   region.getPoints().add(new Point(mWidth / 4,mHeight / 4));
                   region.getPoints().add(new Point(mWidth / 4 * 3,mHeight / 4));
                   region.getPoints().add(new Point(mWidth / 4 * 3,mHeight / 4 * 3));
                   region.getPoints().add(new Point(mWidth / 4,mHeight / 4 * 3));
               }

                //防止点超出边界
                for (Point point : region.getPoints()) {
                    // Clamping changes the Point objects themselves, so a vertex stored outside
                    // the view moves onto its edge, e.g. x = -12 becomes 0 and x = 450 in a
                    // 400-wide view becomes 400.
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

                // One path object is cleared and refilled for each line's region fill.
                mPath.reset();


                if (line.getStartPoint() == null){
                    // Missing endpoints default to a horizontal line across the middle half of the
                    // view; in a 400x300 view, start (100,150) and end (300,150).
                    line.setStartPoint(new Point(mWidth / 4,mHeight / 2));
                }

                if (line.getEndPoint() == null){
                    line.setEndPoint(new Point(mWidth / 4 * 3,mHeight / 2));
                }

                if (line.getCenterPoint() == null) {
                    // The center defaults to the integer midpoint, (200,150) for the defaults
                    // above; once it is set, later draws leave it as it is, and endpoint drags
                    // move start and end symmetrically around it.
                    line.setCenterPoint(new Point((line.getStartPoint().x+line.getEndPoint().x)/2, (line.getStartPoint().y+line.getEndPoint().y)/2));
                }


                if(line.isCurrent()) {
                    // mPoints is given the same list object the region returns, so touch edits
                    // reach the region's Points; with hiddenArea that list is cleared, which
                    // leaves no outline, vertex dots or draggable vertices.
                    mPoints = region.getPoints();
                    if(hiddenArea){
                        mPoints.clear();
                    }
                    //绘制区域
                    if (mPoints.size() > 1) {
                        // Edge i runs from vertex i-1 to vertex i, and both branches below draw
                        // that same segment; the path collects every vertex for the fill.
                        mPath.moveTo(mPoints.get(0).x, mPoints.get(0).y);
                        for (int i = 1; i < mPoints.size(); i++) {
                            mPath.lineTo(mPoints.get(i).x, mPoints.get(i).y);
                            mRegionPaint.setColor(getResources().getColor(R.color.line_region));
                            mRegionPaint.setStyle(Paint.Style.STROKE);
                            mRegionPaint.setStrokeWidth(ScreenUtils.dip2px(2));

                            mRegionPaint.setPathEffect(new DashPathEffect(new float[]{ScreenUtils.dip2px(4),ScreenUtils.dip2px(2)}, 0));


                            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                            if(i == 1){
                                canvas.drawLine(mPoints.get(0).x, mPoints.get(0).y, mPoints.get(i).x, mPoints.get(i).y, mRegionPaint);
                            }else{
                                canvas.drawLine(mPoints.get(i-1).x, mPoints.get(i-1).y, mPoints.get(i).x, mPoints.get(i).y, mRegionPaint);
                            }
                        }

                        if(mPoints.size() > 2){
                            // With three or more vertices the polygon is closed back to vertex 0
                            // and filled; alpha 26 out of 255 makes the fill about 10% opaque, and
                            // it is set after setColor because setColor replaces the alpha.
                            canvas.drawLine(mPoints.get(mPoints.size()-1).x, mPoints.get(mPoints.size()-1).y, mPoints.get(0).x, mPoints.get(0).y, mRegionPaint);
                            mRegionPaint.setAlpha(26);
                            mRegionPaint.setStyle(Paint.Style.FILL);
                            canvas.drawPath(mPath, mRegionPaint);
                        }


                    }


                    //画区域顶点
                    mRegionPaint.setColor(getResources().getColor(R.color.line_region));
                    // The setColor just before this brings back the color's own alpha after the
                    // translucent fill, so the vertex dots are not drawn faint.
                    mRegionPaint.setStyle(Paint.Style.FILL);

                    for (int i = 0; i < mPoints.size(); i++) {
                        canvas.drawCircle(mPoints.get(i).x, mPoints.get(i).y, RADIUS, mRegionPaint);
                    }

                    // The current line's own Point objects are cached in fields so onTouchEvent
                    // can move them without looking the line up again; touch therefore relies on a
                    // draw having happened first.
                    mCenterPoint = line.getCenterPoint();
                    mStartPoint = line.getStartPoint();
                    mEndPoint = line.getEndPoint();

                    //绘制中心线
                    mPaint.setColor(getResources().getColor(R.color.main2));
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(ScreenUtils.dip2px(2));

                    //如果是线条方向是只能单向或者双向，就使用实线
                    if(line.getCheckMode()>=0 && line.getCheckMode()<=2) {
                        // Check modes 0 to 2 get a solid line with a direction badge and no handle
                        // dots; any other mode falls to the dashed branch, which draws dots at the
                        // center and both ends.
                        canvas.drawLine(line.getStartPoint().x, line.getStartPoint().y, line.getEndPoint().x, line.getEndPoint().y, mPaint);

                        // atan2 gives the angle in (-180, 180]; adding 180 to negatives and
                        // turning 0 into 180 folds it into (0, 180], so the badge follows the
                        // line's slope, not which end is the start. For an end to the right or to
                        // the left of the center the angle becomes 180 and the canvas rotates by
                        // 90; for an end straight below (90) or straight above (-90 + 180 = 90) it
                        // rotates by 0.
                        float angle = (float) Math.toDegrees(Math.atan2(mEndPoint.y - mCenterPoint.y, mEndPoint.x - mCenterPoint.x));

                        if (angle < 0) {
                            angle += 180;
                        }

                        if(angle == 0 ){
                            angle = 180;
                        }

                        // save and restore bracket the rotation so that later drawing in this
                        // frame is not rotated.
                        canvas.save();

                        //画中间小图片
                        canvas.rotate(angle-90, mCenterPoint.x, mCenterPoint.y);
                        // isEdit true shows the A and B labels on the badge; after rotation the
                        // bitmap is centered on the center point, and a null bitmap is skipped.
                        Bitmap bitmap = getBitmap(true,line.getCheckMode());
                        if (bitmap != null) {
                            canvas.drawBitmap(bitmap, mCenterPoint.x-bitmap.getWidth()/2, mCenterPoint.y-bitmap.getHeight()/2, mPaint);
                        }

                        //还原画布
                        canvas.restore();

                    }else{
                        //其他方向模式使用虚线
                        PathEffect pathEffect = new DashPathEffect(new float[]{ScreenUtils.dip2px(4),ScreenUtils.dip2px(2)}, 0);
                        // The dash effect stays on mPaint until it is cleared below, so it affects
                        // the line only and not the dots.
                        mPaint.setPathEffect(pathEffect);


                        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                        canvas.drawLine(line.getStartPoint().x, line.getStartPoint().y, line.getEndPoint().x, line.getEndPoint().y, mPaint);

                        //画中间圆点
                        mPaint.setStyle(Paint.Style.FILL);
                        //关闭虚线
                        mPaint.setPathEffect(null);
                        // The center dot is 1.5dp larger than the two end dots.
                        canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, RADIUS + ScreenUtils.dip2px(1.5f), mPaint);
                        canvas.drawCircle(mStartPoint.x, mStartPoint.y, RADIUS, mPaint);
                        canvas.drawCircle(mEndPoint.x, mEndPoint.y, RADIUS, mPaint);
                    }


                }else{
                    //绘制区域
                    if (!onlyShowCurrent) {
                        // Non-current regions use a 1dp solid outline; hiddenArea only stops them
                        // being drawn and leaves their vertex lists as they are.
                        if (region.getPoints().size() > 1 && !hiddenArea) {
                            mPath.moveTo(region.getPoints().get(0).x, region.getPoints().get(0).y);
                            for (int i = 1; i < region.getPoints().size(); i++) {
                                mPath.lineTo(region.getPoints().get(i).x, region.getPoints().get(i).y);
                                mRegionPaint.setColor(getResources().getColor(R.color.main2));
                                mRegionPaint.setStyle(Paint.Style.STROKE);
                                mRegionPaint.setStrokeWidth(ScreenUtils.dip2px(1));


                                // Clears any dash effect the current line's region left on the
                                // shared paint earlier in this same onDraw.
                                mRegionPaint.setPathEffect(null);

                                if(i == 1){
                                    canvas.drawLine(region.getPoints().get(0).x, region.getPoints().get(0).y, region.getPoints().get(i).x, region.getPoints().get(i).y, mRegionPaint);
                                }else{
                                    canvas.drawLine(region.getPoints().get(i-1).x, region.getPoints().get(i-1).y, region.getPoints().get(i).x, region.getPoints().get(i).y, mRegionPaint);
                                }
                            }

                            if(region.getPoints().size() > 2) {
                                canvas.drawLine(region.getPoints().get(region.getPoints().size() - 1).x, region.getPoints().get(region.getPoints().size() - 1).y, region.getPoints().get(0).x, region.getPoints().get(0).y, mRegionPaint);

                                // Same translucent fill as for the current region; the outline and
                                // closing edge are drawn first at full alpha.
                                mRegionPaint.setAlpha(26);
                                mRegionPaint.setStyle(Paint.Style.FILL);

                                canvas.drawPath(mPath, mRegionPaint);
                            }
                        }

                        //绘制中心线
                        mPaint.setColor(getResources().getColor(R.color.main2));
                        // Non-current lines are always solid and 1.5dp wide, with no handle dots
                        // in any mode.
                        mPaint.setStyle(Paint.Style.STROKE);
                        mPaint.setStrokeWidth(ScreenUtils.dip2px(1.5f));
                        canvas.drawLine(line.getStartPoint().x, line.getStartPoint().y, line.getEndPoint().x, line.getEndPoint().y, mPaint);

                        // Uses the same angle folding as the current line, but the badge is built
                        // without the A and B labels.
                        if(line.getCheckMode()>=0 && line.getCheckMode()<=2) {
                            float angle = (float) Math.toDegrees(Math.atan2(line.getEndPoint().y - line.getCenterPoint().y, line.getEndPoint().x - line.getCenterPoint().x));

                            // As for the current line, both horizontal orientations end at 180, so
                            // the canvas rotates by 90.
                            if (angle < 0) {
                                angle += 180;
                            }

                            if(angle == 0 ){
                                angle = 180;
                            }


                            canvas.save();

                            //画中间小图片
                            canvas.rotate(angle-90, line.getCenterPoint().x, line.getCenterPoint().y);
                            Bitmap bitmap = getBitmap(false,line.getCheckMode());
                            if (bitmap != null) {
                                canvas.drawBitmap(bitmap, line.getCenterPoint().x-bitmap.getWidth()/2, line.getCenterPoint().y-bitmap.getHeight()/2, mPaint);
                            }

                            //还原画布
                            canvas.restore();
                        }
                    }
                }
            }
        }
    }

    /**
     * Touch is consumed but ignored while no line is current. Otherwise it relies on mCenterPoint,
     * mStartPoint, mEndPoint and mPoints as cached by the last onDraw for the current line.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(getCheckedIndex() == -1){
            return true;
        }


        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            // ACTION_DOWN only records what lies within 2*RADIUS of the finger; the three handle
            // flags are tested independently, and when several vertices are hit the first in list
            // order wins.
            case MotionEvent.ACTION_DOWN:
                //判断手指是否落在中心点、直线起点、直线终点或区域顶点上
                insideCenterPoint = isInsidePoint(x, y, mCenterPoint.x, mCenterPoint.y);
                insideStartPoint = isInsidePoint(x, y, mStartPoint.x, mStartPoint.y);
                insideEndPoint = isInsidePoint(x, y, mEndPoint.x, mEndPoint.y);

                for (int i = 0; i < mPoints.size(); i++) {
                    if (isInsidePoint(x, y, mPoints.get(i).x, mPoints.get(i).y)) {
                        mTouchPointPosition = i;
                        break;
                    }
                }
                Log.e("newnewnenwnewnew","onTouchEvent:down " + mTouchPointPosition);
                return true;
            case MotionEvent.ACTION_MOVE:
                Log.e("newnewnenwnewnew","onTouchEvent:move " + mTouchPointPosition+", "+mPoints.size());
                // A grabbed vertex takes priority over the line handles; the index is also checked
                // against the list's size at this moment.
                if (mTouchPointPosition>-1 && mTouchPointPosition<mPoints.size()){
                    //move事件防止点超出边界
                    if (x < 0) {
                        x = 0;
                    }
                    if (x > mWidth) {
                        x = mWidth;
                    }
                    if (y < 0) {
                        y = 0;
                    }
                    if (y > mHeight) {
                        y = mHeight;
                    }

                    //防止与已有点重合
                    boolean overlap = false;
                    // Points are compared by reference so the dragged vertex does not count
                    // against itself; a step that lands within 2*RADIUS of any other vertex is
                    // dropped, leaving the vertex at its last position.
                    for (Point point : mPoints) {
                        if (point != mPoints.get(mTouchPointPosition) && isInsidePoint(x, y, point.x, point.y)) {
                            overlap = true;
                            break;
                        }
                    }
                    if (overlap){
                        return true;
                    }

                    // Writes straight into the region's Point object and then redraws.
                    mPoints.get(mTouchPointPosition).x = x;
                    mPoints.get(mTouchPointPosition).y = y;
                    Log.e("newnewnenwnewnew","onTouchEvent:move " + mPoints.toString());
                    invalidate();
                } else if (insideCenterPoint || insideStartPoint || insideEndPoint) {
                    // The line handles move only when the check mode is negative; for mode 0 and
                    // above the event is consumed and the line stays where it is.
                    if(mLines.get(getCheckedIndex()).getCheckMode()>=0){
                        return true;
                    }

                    if (insideCenterPoint) {
                        // 计算移动后的新中心点坐标
                        int offsetX = x - mCenterPoint.x;
                        // A center drag is a translation: the offset from the center to the finger
                        // is applied alike to center, start and end.
                        int offsetY = y - mCenterPoint.y;

                        // The full move is made only if both endpoints stay inside the view;
                        // otherwise the branches below try one axis at a time, so the line slides
                        // along an edge. Example in 400x300 with start (100,150), end (300,150),
                        // center (200,150): a finger at (320,160) gives offset (120,10), end.x
                        // would be 420, so only y moves, by 10.
                        if ((mStartPoint.x + offsetX >= 0 && mStartPoint.x + offsetX <= mWidth) &&
                                (mStartPoint.y + offsetY >= 0 && mStartPoint.y + offsetY <= mHeight) &&
                                (mEndPoint.x + offsetX >= 0 && mEndPoint.x + offsetX <= mWidth) &&
                                (mEndPoint.y + offsetY >= 0 && mEndPoint.y + offsetY <= mHeight)) {

                            mCenterPoint.x += offsetX;
                            mCenterPoint.y += offsetY;

                            //移动起点和终点坐标
                            mStartPoint.x += offsetX;
                            mStartPoint.y += offsetY;

                            mEndPoint.x += offsetX;
                            mEndPoint.y += offsetY;

                            invalidate();
                        } else if (!((mStartPoint.x + offsetX > 0 && mStartPoint.x + offsetX < mWidth) &&
                                (mEndPoint.x + offsetX > 0 && mEndPoint.x + offsetX < mWidth)) &&
                                (mStartPoint.y + offsetY >= 0 && mStartPoint.y + offsetY <= mHeight) &&
                                (mEndPoint.y + offsetY >= 0 && mEndPoint.y + offsetY <= mHeight)) {


                            // Moves y only; this is taken when x would carry an endpoint onto or
                            // past a side edge while y still fits.
                            mCenterPoint.y += offsetY;
                            //移动起点和终点坐标
                            mStartPoint.y += offsetY;
                            mEndPoint.y += offsetY;
                            invalidate();
                        } else {
                            // Moves x only, when y would reach or pass the top or bottom edge
                            // while x still fits; if neither axis fits, the line does not move on
                            // this step.
                            if (!(((mStartPoint.y + offsetY > 0 && mStartPoint.y + offsetY < mHeight) &&
                                    (mEndPoint.y + offsetY > 0 && mEndPoint.y + offsetY < mHeight))) &&
                                    (mStartPoint.x + offsetX >= 0 && mStartPoint.x + offsetX <= mWidth) &&
                                    (mEndPoint.x + offsetX >= 0 && mEndPoint.x + offsetX <= mWidth)) {

                                //只能移动x轴
                                mCenterPoint.x += offsetX;
                                //移动起点和终点坐标
                                mStartPoint.x += offsetX;
                                mEndPoint.x += offsetX;
                                invalidate();
                            }
                        }
                    } else if ((insideStartPoint || insideEndPoint) && !isInsidePoint(x, y, mCenterPoint.x, mCenterPoint.y)) {
                        // An endpoint drag mirrors the other endpoint through the center, which is
                        // not moved, so the line turns and stretches around a fixed center; the
                        // drag is ignored while the finger is within 2*RADIUS of the center.
                        if (insideStartPoint) {
                            // Example: with start (100,150) and end (300,150), a finger at
                            // (80,140) gives offset (-20,-10), so start becomes (80,140), end
                            // becomes (320,160), and their midpoint stays (200,150).
                            int startOffsetX = x - mStartPoint.x;
                            int startOffsetY = y - mStartPoint.y;

                            //判断是否可以同时移动两个边界
                            if (mStartPoint.x + startOffsetX >= 0 && mStartPoint.x + startOffsetX <= mWidth
                                    && mStartPoint.y + startOffsetY >= 0 && mStartPoint.y + startOffsetY <= mHeight
                                    && mEndPoint.x - startOffsetX >= 0 && mEndPoint.x - startOffsetX <= mWidth
                                    && mEndPoint.y - startOffsetY >= 0 && mEndPoint.y - startOffsetY <= mHeight) {
                                //可以同时移动两个边界
                                mStartPoint.x += startOffsetX;
                                mStartPoint.y += startOffsetY;
                                mEndPoint.x -= startOffsetX;
                                mEndPoint.y -= startOffsetY;
                                invalidate();
                            } else if (!(mStartPoint.x + startOffsetX > 0 && mStartPoint.x + startOffsetX < mWidth
                                    && mEndPoint.x - startOffsetX > 0 && mEndPoint.x - startOffsetX < mWidth)
                                    && !((mStartPoint.y + startOffsetY < 0 || mStartPoint.y + startOffsetY > mHeight)
                                    || (mEndPoint.y - startOffsetY < 0 || mEndPoint.y - startOffsetY > mHeight))) {
                                //不能移动x，只能移动y轴
                                mStartPoint.y += startOffsetY;
                                // Moves y only, when x would carry either endpoint onto or past a
                                // side edge while both y values stay in range.
                                mEndPoint.y -= startOffsetY;
                                invalidate();
                            } else {
                                // Moves x only, when y would reach or pass the top or bottom edge
                                // and both x values fit; otherwise this drag step is dropped.
                                if (((mStartPoint.y + startOffsetY <= 0 || mStartPoint.y + startOffsetY >= mHeight)
                                        || (mEndPoint.y - startOffsetY <= 0 || mEndPoint.y - startOffsetY >= mHeight))
                                        && ((mStartPoint.x + startOffsetX >= 0 && mStartPoint.x + startOffsetX <= mWidth)
                                        && (mEndPoint.x - startOffsetX >= 0 && mEndPoint.x - startOffsetX <= mWidth))) {
                                    //只能移动x轴
                                    mStartPoint.x += startOffsetX;
                                    mEndPoint.x -= startOffsetX;
                                    invalidate();
                                }
                            }
                        } else {
                            // The end handle follows the start-handle logic with the roles
                            // swapped: the end moves by the offset and the start by its negative.
                            int endOffsetX = x - mEndPoint.x;
                            int endOffsetY = y - mEndPoint.y;

                            //判断是否可以同时移动两个边界
                            if ((mEndPoint.x + endOffsetX >= 0 && mEndPoint.x + endOffsetX <= mWidth)
                                    && (mEndPoint.y + endOffsetY >= 0 && mEndPoint.y + endOffsetY <= mHeight)
                                    && (mStartPoint.x - endOffsetX >= 0 && mStartPoint.x - endOffsetX <= mWidth)
                                    && (mStartPoint.y - endOffsetY >= 0 && mStartPoint.y - endOffsetY <= mHeight)) {
                                //可以同时移动两个边界
                                mEndPoint.x += endOffsetX;
                                mEndPoint.y += endOffsetY;
                                mStartPoint.x -= endOffsetX;
                                mStartPoint.y -= endOffsetY;
                                invalidate();
                            } else if (!(mEndPoint.x + endOffsetX > 0 && mEndPoint.x + endOffsetX < mWidth
                                    && mStartPoint.x - endOffsetX > 0 && mStartPoint.x - endOffsetX < mWidth)
                                    && !(((mEndPoint.y + endOffsetY < 0 || mEndPoint.y + endOffsetY > mHeight)
                                    || (mStartPoint.y - endOffsetY < 0 || mStartPoint.y - endOffsetY > mHeight)))) {
                                //不能移动x轴，只能移动y轴
                                mEndPoint.y += endOffsetY;
                                mStartPoint.y -= endOffsetY;
                                invalidate();
                            } else {
                                if ((((mEndPoint.y + endOffsetY <= 0 || mEndPoint.y + endOffsetY >= mHeight)
                                        || (mStartPoint.y - endOffsetY <= 0 || mStartPoint.y - endOffsetY >= mHeight)))
                                        && ((mEndPoint.x + endOffsetX >= 0 && mEndPoint.x + endOffsetX <= mWidth)
                                        && (mStartPoint.x - endOffsetX >= 0 && mStartPoint.x - endOffsetX <= mWidth))) {
                                    //只能移动x轴
                                    mEndPoint.x += endOffsetX;
                                    mStartPoint.x -= endOffsetX;
                                    invalidate();
                                }
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only ACTION_UP and ACTION_CANCEL clear the drag state. ACTION_DOWN sets
                // mTouchPointPosition only on a hit, so it depends on this reset.
                insideCenterPoint = false;
                insideStartPoint = false;
                insideEndPoint = false;
                mTouchPointPosition = -1;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A null argument becomes a new empty list; otherwise the given list object itself is kept, so
     * getLines and the caller see the changes that drawing and dragging make to its lines.
     */
    public void setLines(List<InvadeLine> lines){
        mLines = lines == null ? new ArrayList<InvadeLine>() : lines;
        invalidate();
    }

    public List<InvadeLine> getLines() {
        return mLines;
    }



    /**
     * Flags only the line at checkPosition as current and every other line as not current; an
     * index at or past the end changes nothing, while a negative index clears every flag because
     * no i matches it.
     */
    public void checkedLine(int checkPosition){
        if(mLines != null && checkPosition < mLines.size()) {
            for (int i = 0; i < mLines.size(); i++) {
                if (i == checkPosition) {
                    mLines.get(i).setCurrent(true);
                } else {
                    mLines.get(i).setCurrent(false);
                }
            }

            invalidate();
        }
    }

    /**
     * Returns the index of the first line flagged current, or -1 when there is none; onTouchEvent
     * and removeLine rely on that -1.
     */
    public int getCheckedIndex(){
        if(mLines != null) {
            for (int i = 0; i < mLines.size(); i++) {
                if (mLines.get(i).isCurrent()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Removes the current line and then makes the last remaining line current, whatever position
     * was removed; with three lines and index 0 current, index 1 of the two that are left becomes
     * current. With no current line nothing happens, and when the list ends up empty no line is
     * flagged.
     */
    public void removeLine(){
        int position = getCheckedIndex();
        if(mLines != null && position >= 0 && position < mLines.size()) {
            mLines.remove(position);
            int size = mLines.size() - 1;
            if(size >= 0){
                mLines.get(size).setCurrent(true);
            }
            invalidate();
        }
    }

    /**
     * Hides or shows every non-current line along with its region, then redraws.
     */
    public void setOnlyShowCurrent(boolean onlyShowCurrent) {
        this.onlyShowCurrent = onlyShowCurrent;
        invalidate();
    }


    /**
     * Hit test that is true when the touch lies within 2*RADIUS of the point by straight-line
     * distance, a circle twice the radius of the drawn dot; a touch 3 px right and 4 px down is 5
     * px away.
     */
    public boolean isInsidePoint(int currentX, int currentY, int pointX, int pointY) {
        int diffX = Math.abs(currentX - pointX);
        int diffY = Math.abs(currentY - pointY);
        double distance = Math.sqrt((diffX * diffX) + (diffY * diffY));
        return distance <= (RADIUS*2);
    }

    /**
     * Works out two points, A and B, from the cached start, end and center points, so it needs a
     * draw with a current line to have happened first; results go into mAPoint and mBPoint.
     */
    private void getAB(){
        // Horizontal line: A and B share the center's x, and offset is the center's distance to
        // the nearer top or bottom edge; height 300 and center y 100 give offset 100, so A.y is
        // 100 and B.y is 200.
        if(mStartPoint.y == mEndPoint.y){
            int offset = Math.min(mCenterPoint.y, mHeight-mCenterPoint.y);
            mAPoint.x = mCenterPoint.x;
            mAPoint.y = offset;

            mBPoint.x = mCenterPoint.x;
            mBPoint.y = mHeight - offset;
        }else {

            // k1 is dx/dy of the line, so k2 = -dy/dx, and b2 = cy + k1*cx is where the
            // perpendicular through the center meets x = 0; A sits there and B is A reflected
            // through the center. Example: start (100,100), end (300,300), center (200,200) give
            // k1 = 1, k2 = -1, b2 = 400, so A = (0,400) and B = (400,0). For a vertical line k1 is
            // 0, k2 becomes negative infinity in float math, and b2 equals the center's y.
            float k1 = (mEndPoint.x-mStartPoint.x)/(float)(mEndPoint.y-mStartPoint.y);
            float k2 = -1/k1;
            float b2 = -mCenterPoint.x/k2 + mCenterPoint.y;

            mAPoint.x = 0;
            mAPoint.y = (int) b2;

            mBPoint.x = mCenterPoint.x * 2;
            mBPoint.y = mCenterPoint.y * 2 - (int) b2;
        }

        Log.e(TAG, "getAB: A(" + mAPoint.x + ", " + mAPoint.y + ")");
        Log.e(TAG, "getAB: B(" + mBPoint.x + ", " + mBPoint.y + ")");
    }


    /**
     * 获取方向指示bitmap
     *
     * @param isEdit 是否为编辑状态
     * @param checkMode 线条方向模式
     * @return 绘制缓存bitmap
     */
    private Bitmap getBitmap(boolean isEdit, int checkMode){
        // Inflates the badge layout afresh on every call; the A and B labels are shown only when
        // isEdit is true. Mode 0 shows the single arrow, mode 1 the same arrow turned 180 degrees,
        // mode 2 the two-way arrow, and any other mode leaves the image as inflated.
        View recyclerView = View.inflate(getContext(), R.layout.layout_alarm_line_direction, null);
        LinearLayout rootView = recyclerView.findViewById(R.id.root_alarm_line_direction);

        ImageView imageView = recyclerView.findViewById(R.id.iv_alarm_line_direction);
        if(isEdit) {
            rootView.setBackgroundResource(R.drawable.shape_line_config);
            recyclerView.findViewById(R.id.tv_a).setVisibility(View.VISIBLE);
            recyclerView.findViewById(R.id.tv_b).setVisibility(View.VISIBLE);

        }else{
            rootView.setBackgroundResource(R.drawable.shape_line_config);
            recyclerView.findViewById(R.id.tv_a).setVisibility(View.GONE);
            recyclerView.findViewById(R.id.tv_b).setVisibility(View.GONE);
        }


        if (checkMode == 0) {
            imageView.setImageResource(R.mipmap.icon_alarm_line_direction_single);
        }else if (checkMode == 1) {
            imageView.setImageResource(R.mipmap.icon_alarm_line_direction_single);
            imageView.setRotation(180);
        }else if (checkMode == 2) {
            imageView.setImageResource(R.mipmap.icon_alarm_line_direction_2way);
        }

        // Measuring with UNSPECIFIED specs gives the badge its natural size, and layout at the
        // origin lets the drawing cache render it; onDraw centers the returned bitmap using its
        // width and height.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        recyclerView.layout(0, 0, recyclerView.getMeasuredWidth(), recyclerView.getMeasuredHeight());
        recyclerView.buildDrawingCache();
        return recyclerView.getDrawingCache();


    }
}
