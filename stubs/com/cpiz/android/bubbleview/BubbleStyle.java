// Stand-in for the bubbleview library's BubbleStyle (com.cpiz.android.bubbleview): a view drawn as a
// speech bubble whose arrow sits on one side, at a given distance along that side.
package com.cpiz.android.bubbleview;

public interface BubbleStyle {
    enum ArrowDirection {
        None, Left, Up, Right, Down
    }

    void setArrowDirection(ArrowDirection direction);

    /** Where the arrow's tip sits along its side, in px from the left (Up/Down) or top (Left/Right). */
    void setArrowPosition(float position);
}
