// Part of the stand-in for the bubbleview library (com.cpiz.android.bubbleview): the shared drawing
// of BubbleLinearLayout and BubbleTextView: a rounded white box with a triangular arrow, the view's
// padding widened on the arrow side so the content stays inside the box.
package com.cpiz.android.bubbleview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

class BubbleDrawer {
    private final View mView;
    /**
     * This drawer fixes the fill, border, corner and arrow sizes and takes no attributes, whereas
     * the bubbleview library lets each view set them through its bb_ attributes and setters.
     */
    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mPadLeft;
    private final int mPadTop;
    private final int mPadRight;
    private final int mPadBottom;
    private final float mArrowHeight;
    private final float mArrowWidth;
    private final float mCorner;
    BubbleStyle.ArrowDirection mDirection = BubbleStyle.ArrowDirection.None;
    float mArrowPosition = -1f;

    BubbleDrawer(View view) {
        mView = view;
        mPadLeft = view.getPaddingLeft();
        mPadTop = view.getPaddingTop();
        mPadRight = view.getPaddingRight();
        mPadBottom = view.getPaddingBottom();
        mArrowHeight = Utils.dp2px(6);
        mArrowWidth = Utils.dp2px(12);
        mCorner = Utils.dp2px(4);
        mFill.setColor(Color.WHITE);
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setColor(0x1F000000);
        mBorder.setStrokeWidth(1f);
        view.setWillNotDraw(false);
    }

    void setDirection(BubbleStyle.ArrowDirection direction) {
        mDirection = direction == null ? BubbleStyle.ArrowDirection.None : direction;
        int a = (int) mArrowHeight;
        mView.setPadding(mPadLeft + (mDirection == BubbleStyle.ArrowDirection.Left ? a : 0),
                mPadTop + (mDirection == BubbleStyle.ArrowDirection.Up ? a : 0),
                mPadRight + (mDirection == BubbleStyle.ArrowDirection.Right ? a : 0),
                mPadBottom + (mDirection == BubbleStyle.ArrowDirection.Down ? a : 0));
        mView.invalidate();
    }

    void setArrowPosition(float position) {
        mArrowPosition = position;
        mView.invalidate();
    }

    void draw(Canvas canvas) {
        float w = mView.getWidth();
        float h = mView.getHeight();
        RectF box = new RectF(mDirection == BubbleStyle.ArrowDirection.Left ? mArrowHeight : 0f,
                mDirection == BubbleStyle.ArrowDirection.Up ? mArrowHeight : 0f,
                w - (mDirection == BubbleStyle.ArrowDirection.Right ? mArrowHeight : 0f),
                h - (mDirection == BubbleStyle.ArrowDirection.Down ? mArrowHeight : 0f));
        Path path = new Path();
        path.addRoundRect(box, mCorner, mCorner, Path.Direction.CW);
        boolean vertical = mDirection == BubbleStyle.ArrowDirection.Up || mDirection == BubbleStyle.ArrowDirection.Down;
        float length = vertical ? w : h;
        float pos = mArrowPosition < 0 ? length / 2f : mArrowPosition;
        pos = Math.max(mCorner + mArrowWidth / 2f, Math.min(pos, length - mCorner - mArrowWidth / 2f));
        Path arrow = new Path();
        switch (mDirection) {
            case Up:
                arrow.moveTo(pos - mArrowWidth / 2f, box.top);
                arrow.lineTo(pos, 0f);
                arrow.lineTo(pos + mArrowWidth / 2f, box.top);
                break;
            case Down:
                arrow.moveTo(pos - mArrowWidth / 2f, box.bottom);
                arrow.lineTo(pos, h);
                arrow.lineTo(pos + mArrowWidth / 2f, box.bottom);
                break;
            case Left:
                arrow.moveTo(box.left, pos - mArrowWidth / 2f);
                arrow.lineTo(0f, pos);
                arrow.lineTo(box.left, pos + mArrowWidth / 2f);
                break;
            case Right:
                arrow.moveTo(box.right, pos - mArrowWidth / 2f);
                arrow.lineTo(w, pos);
                arrow.lineTo(box.right, pos + mArrowWidth / 2f);
                break;
            default:
                break;
        }
        arrow.close();
        path.op(arrow, Path.Op.UNION);
        canvas.drawPath(path, mFill);
        canvas.drawPath(path, mBorder);
    }
}
