/*
 * A compound view that inflates its layout into itself and shows either a label row or a divider.
 * The choice comes from the classification_label_type XML attribute, and the label text comes from
 * label_content. displayLabel and displayDivider only swap which of the two is visible, so a
 * caller can switch modes at runtime.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;

public class ClassificationLabel extends RelativeLayout {
    /**
     * Only 0 selects the label; any other attribute value, such as 1 or 5, falls into the divider
     * branch.
     */
    private final int VIEW_TYPE_LABEL = 0;
    private final int VIEW_TYPE_DIVIDER = 1;

    private TextView mTvLabel;
    private RelativeLayout mRlClassificationLabel;
    private View mDivider;


    public ClassificationLabel(Context context) {
        // With null attrs the styled lookup yields defaults: type 0, so the label is shown, and a
        // null label, which the TextView shows as empty text.
        this(context, null);

    }

    public ClassificationLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ClassificationLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // attachToRoot is true, so the inflated views become children of this RelativeLayout, and
        // the returned view is this layout itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.classification_label, this, true);
        mRlClassificationLabel = inflate.findViewById(R.id.rl_smart_config_label);
        mTvLabel = inflate.findViewById(R.id.tv_label);
        mDivider = inflate.findViewById(R.id.single_classification_divider);

        TypedArray attrsType = context.obtainStyledAttributes(attrs, R.styleable.ClassificationLabel);
        String labelStr = attrsType.getString(R.styleable.ClassificationLabel_label_content);
        //默认为标签
        int viewType = attrsType.getInt(R.styleable.ClassificationLabel_classification_label_type, VIEW_TYPE_LABEL);
        if (viewType == VIEW_TYPE_LABEL) {
            displayLabel();
        } else {
            displayDivider();
        }
        // The text is set in divider mode too, so a later displayLabel call shows the configured
        // label.
        mTvLabel.setText(labelStr);
        //注意回收
        attrsType.recycle();
    }

    public void displayLabel() {
        mRlClassificationLabel.setVisibility(View.VISIBLE);
        mDivider.setVisibility(View.GONE);
    }

    public void displayDivider() {
        mRlClassificationLabel.setVisibility(View.GONE);
        mDivider.setVisibility(View.VISIBLE);
    }
}
