/*
 * An edit text that calls requestDisallowInterceptTouchEvent on its parent for every touch event
 * while its text can scroll up or down. When the text cannot scroll either way, the parent
 * receives gestures as usual.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 多行输入框：内容能滚动时，在外层滚动布局中先滚动自己的内容
 */
public class CustomEditText extends AppCompatEditText {
    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checked on every event, so once the content fits, the parent intercepts again.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            int action = event.getActionMasked();
            // The parent may take the gesture back once the finger is lifted.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
                    && action != MotionEvent.ACTION_CANCEL);
        }
        // Normal editing and scrolling still run through the base class.
        return super.onTouchEvent(event);
    }
}
