// Stand-in for the bubbleview library's RelativePos (com.cpiz.android.bubbleview): where a popup goes
// relative to its anchor, one code per axis.
// Horizontal: 0 centred on the anchor, 1 left of it, 2 right of it, 3 left edges aligned, 4 right
// edges aligned. Vertical: 0 centred, 1 above, 2 below, 3 top edges aligned, 4 bottom edges aligned.
package com.cpiz.android.bubbleview;

public class RelativePos {
    public static final int CENTER = 0;
    public static final int TO_LEFT_OF = 1;
    public static final int TO_RIGHT_OF = 2;
    public static final int ALIGN_LEFT = 3;
    public static final int ALIGN_RIGHT = 4;
    public static final int ABOVE = 1;
    public static final int BELOW = 2;
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_BOTTOM = 4;

    final int mHorizontal;
    final int mVertical;

    public RelativePos(int horizontal, int vertical) {
        mHorizontal = horizontal;
        mVertical = vertical;
    }
}
