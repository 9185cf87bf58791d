/*
 * An edit text that shows a clear icon in the end compound-drawable slot only while it has focus
 * and holds text; releasing a touch on that icon empties the text. Whether the icon is shown is
 * read back from that slot being non-null, so onTouchEvent and setClearIconVisible share that
 * state through the drawables. Text changes, focus changes, clears and icon toggles are all
 * reported to one optional NextWorkListener.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.huawei.hilink.holosens.R;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除按钮，点击清空内容。
 * 它自己监听焦点变化；外部另设焦点监听时需把事件转给 onFocusChange。
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {
    /**
     * Kept apart from the slot because the slot is set to null whenever the icon is hidden.
     */
    private Drawable mClearDrawable;
    /**
     * Copy of the last focus callback; the watcher uses it so that text set while unfocused does
     * not show the icon.
     */
    private boolean mHasFocus;
    private NextWorkListener mListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the end slot. An icon given there in XML is reused, and otherwise the default
        // clear drawable is loaded.
        mClearDrawable = getCompoundDrawablesRelative()[2];
        if (mClearDrawable == null) {
            mClearDrawable = context.getDrawable(R.drawable.base_ic_clear);
        }
        // Bounds must be set because setCompoundDrawablesRelative, unlike the WithIntrinsicBounds
        // variant, draws with the drawable's current bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
            int maxLength = array.getInt(R.styleable.ClearEditText_cet_maxLength, -1);
            array.recycle();
            // A missing or non-positive cet_maxLength leaves the existing filters as they are.
            if (maxLength > 0) {
                setMaxLength(maxLength);
            }
        }
        // Hides the icon at start, even one given in XML; mListener is still null here, so no
        // callback fires.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mHasFocus) {
                    // Only while focused does the icon follow whether the text is empty.
                    setClearIconVisible(s.length() > 0);
                }
                if (mListener != null) {
                    // Fires on every change, including the one caused by the clear icon.
                    mListener.doTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 最大输入长度
     *
     * @param maxLength 字符数
     */
    public void setMaxLength(int maxLength) {
        // Replaces all existing input filters with this single length filter.
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    }

    public void setListener(NextWorkListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is tested, so down and move events still reach the normal editing
        // behaviour.
        if (event.getAction() == MotionEvent.ACTION_UP && isClearIconVisible()) {
            // The end slot sits on the left in RTL, so the hit strip there runs from the left edge
            // to start padding plus icon width. In LTR it is the right strip: with width 300, end
            // padding 20 and a 48 px icon, x must exceed 232.
            boolean touchIcon = getLayoutDirection() == LAYOUT_DIRECTION_RTL
                    ? event.getX() < getPaddingStart() + mClearDrawable.getIntrinsicWidth()
                    : event.getX() > getWidth() - getPaddingEnd() - mClearDrawable.getIntrinsicWidth();
            if (touchIcon) {
                // Clearing runs onTextChanged first, which hides the icon while focused and sends
                // doTextChanged(""), and only then calls onClear.
                setText("");
                if (mListener != null) {
                    mListener.onClear();
                }
                // Consumes the release so the underlying edit text never handles it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean isClearIconVisible() {
        return getCompoundDrawablesRelative()[2] != null;
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Keeps the start, top and bottom drawables and swaps only the end slot.
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
        if (mListener != null) {
            // Reported on every call, even when the visibility did not change.
            mListener.showClearIcon(visible);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        mHasFocus = hasFocus;
        // Losing focus always hides the icon; gaining focus shows it only if there is text.
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
        if (mListener != null) {
            mListener.doFocusChange(hasFocus);
        }
    }

    /**
     * 输入框事件回调
     */
    public interface NextWorkListener {
        /**
         * 点击清除按钮清空了内容
         */
        void onClear();

        /**
         * 焦点变化
         *
         * @param hasFocus 是否有焦点
         */
        void doFocusChange(boolean hasFocus);

        /**
         * 内容变化
         *
         * @param content 新内容
         */
        void doTextChanged(String content);

        /**
         * 清除按钮显示或隐藏
         *
         * @param visible 是否显示
         */
        void showClearIcon(boolean visible);
    }
}
