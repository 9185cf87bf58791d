// Stand-in for the bubbleview library's BubblePopupWindow (com.cpiz.android.bubbleview): a popup
// holding a bubble view, shown next to an anchor view with the bubble's arrow pointing at it.
package com.cpiz.android.bubbleview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BubblePopupWindow extends PopupWindow {
    private final BubbleStyle mBubble;
    private int mArrowPosDelta = -1;

    public BubblePopupWindow(View contentView, BubbleStyle bubble) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBubble = bubble;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        setOutsideTouchable(cancel);
        setFocusable(cancel);
    }

    /** Puts the arrow this many px from the bubble's left (or top) edge instead of at the anchor's centre. */
    public void setArrowPosDelta(int delta) {
        mArrowPosDelta = delta;
    }

    /** Below the anchor for an Up arrow, above it for Down, beside it for Left/Right; centred on it. */
    public void showArrowTo(View anchor, BubbleStyle.ArrowDirection direction) {
        RelativePos pos;
        switch (direction) {
            case Up:
                pos = new RelativePos(RelativePos.CENTER, RelativePos.BELOW);
                break;
            case Down:
                pos = new RelativePos(RelativePos.CENTER, RelativePos.ABOVE);
                break;
            case Left:
                pos = new RelativePos(RelativePos.TO_RIGHT_OF, RelativePos.CENTER);
                break;
            case Right:
                pos = new RelativePos(RelativePos.TO_LEFT_OF, RelativePos.CENTER);
                break;
            default:
                pos = new RelativePos(RelativePos.CENTER, RelativePos.CENTER);
                break;
        }
        showArrowTo(anchor, pos, 0, 0);
    }

    /**
     * Places the bubble by pos. marginH moves it right; marginV is the gap away from the anchor when
     * the bubble is above or below it, and moves it down otherwise.
     */
    public void showArrowTo(View anchor, RelativePos pos, int marginH, int marginV) {
        BubbleStyle.ArrowDirection direction = pos.mVertical == RelativePos.ABOVE ? BubbleStyle.ArrowDirection.Down
                : pos.mVertical == RelativePos.BELOW ? BubbleStyle.ArrowDirection.Up
                : pos.mHorizontal == RelativePos.TO_LEFT_OF ? BubbleStyle.ArrowDirection.Right
                : pos.mHorizontal == RelativePos.TO_RIGHT_OF ? BubbleStyle.ArrowDirection.Left
                : BubbleStyle.ArrowDirection.None;
        mBubble.setArrowDirection(direction);
        View content = getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        int left = loc[0];
        int top = loc[1];
        int right = left + anchor.getWidth();
        int bottom = top + anchor.getHeight();

        int x;
        switch (pos.mHorizontal) {
            case RelativePos.TO_LEFT_OF:
                x = left - width;
                break;
            case RelativePos.TO_RIGHT_OF:
                x = right;
                break;
            case RelativePos.ALIGN_LEFT:
                x = left;
                break;
            case RelativePos.ALIGN_RIGHT:
                x = right - width;
                break;
            default:
                x = (left + right - width) / 2;
                break;
        }
        x += marginH;
        int y;
        switch (pos.mVertical) {
            case RelativePos.ABOVE:
                y = top - height - marginV;
                break;
            case RelativePos.BELOW:
                y = bottom + marginV;
                break;
            case RelativePos.ALIGN_TOP:
                y = top + marginV;
                break;
            case RelativePos.ALIGN_BOTTOM:
                y = bottom - height + marginV;
                break;
            default:
                y = (top + bottom - height) / 2 + marginV;
                break;
        }
        boolean vertical = direction == BubbleStyle.ArrowDirection.Up || direction == BubbleStyle.ArrowDirection.Down;
        float arrow = mArrowPosDelta >= 0 ? mArrowPosDelta
                : vertical ? (left + right) / 2f - x : (top + bottom) / 2f - y;
        mBubble.setArrowPosition(arrow);
        if (isShowing()) {
            update(x, y, -1, -1);
        } else {
            showAtLocation(anchor, Gravity.START | Gravity.TOP, x, y);
        }
    }
}
