/*
 * Stacks a small title above a single-line ClearEditText and exposes both through plain setters.
 * XML attributes, when present, seed the title, the hint and an optional length cap. The editor's
 * text changes are forwarded to at most one watcher, which can be set or replaced at any time.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;

/**
 * 标题加输入框的输入项
 */
public class HoloEditTextLayout extends LinearLayout {
    private final TextView mTvTitle;
    private final EditText mEditText;
    /**
     * Null until setTextAfterWatcher; the listener added in the constructor checks it on every
     * change.
     */
    private TextAfterWatcher mTextAfterWatcher;

    public HoloEditTextLayout(Context context) {
        this(context, null);
    }

    public HoloEditTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HoloEditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvTitle.setTextColor(0x99000000);
        addView(mTvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Held as a plain EditText, so getEditText callers see only EditText methods.
        mEditText = new ClearEditText(context);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mEditText.setTextColor(Color.BLACK);
        mEditText.setSingleLine(true);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Null when the view is built from code; title and hint then start empty and length
        // unlimited until the setters run.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HoloEditTextLayout);
            mTvTitle.setText(array.getString(R.styleable.HoloEditTextLayout_hetl_title));
            mEditText.setHint(array.getString(R.styleable.HoloEditTextLayout_hetl_hint));
            // Defaults to -1 when the attribute is absent; only a positive value installs a
            // filter, so 0 or a missing value leaves length unlimited.
            int maxLength = array.getInt(R.styleable.HoloEditTextLayout_hetl_maxLength, -1);
            array.recycle();
            if (maxLength > 0) {
                setMaxLength(maxLength);
            }
        }
        // Registered once; programmatic setText calls also pass through here and reach the
        // watcher.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mTextAfterWatcher != null) {
                    mTextAfterWatcher.afterTextChanged(s);
                }
            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * 输入的内容
     *
     * @return 内容，不为 null
     */
    public String getText() {
        // Never returns null: an editor with no Editable yields an empty string.
        return mEditText.getText() == null ? "" : mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public void setText(int resId) {
        mEditText.setText(resId);
    }

    public void setHint(int resId) {
        mEditText.setHint(resId);
    }

    public String getTitle() {
        return mTvTitle.getText().toString();
    }

    public void setTitle(int resId) {
        mTvTitle.setText(resId);
    }

    /**
     * 最大输入长度
     *
     * @param maxLength 字符数
     */
    public void setMaxLength(int maxLength) {
        // Replaces the whole filter array with one length filter, so a filter added earlier
        // through getEditText is dropped and a second call replaces the first cap.
        mEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    }

    public void setTextAfterWatcher(TextAfterWatcher watcher) {
        // Only one watcher is kept; a new one replaces the old, and null stops forwarding.
        mTextAfterWatcher = watcher;
    }

    /**
     * 输入内容变化后的回调
     */
    public interface TextAfterWatcher {
        /**
         * 内容已变化
         *
         * @param editable 新内容
         */
        void afterTextChanged(Editable editable);
    }
}
