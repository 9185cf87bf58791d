/*
 * Compound view that pairs two numeric text fields with a two-thumb slider, so a range from 150 to
 * 1000 can be typed in. initView inflates the layout into this view, looks up the fields and the
 * slider, installs a listener with empty callbacks, and attaches one text watcher to each field.
 * Those watchers call setProgress, which parses the text, drops out-of-range values and moves a
 * thumb only when low stays at or below high. The public setters and the listener setter pass
 * straight through to the slider.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.log.TimberUtil;

public class CustomDoubleSliderSeekBar extends LinearLayout {
    /** 范围最小值的数值 */
    public final static int RANGE_MIN_NUM = 150;
    /** 范围最大值的数值 */
    public final static int RANGE_MAX_NUM = 1000;

    private EditText mEtRangeMinNum;
    private EditText mEtRangeMaxNum;
    private DoubleSliderSeekBar mDoubleSliderSeekBar;

    public CustomDoubleSliderSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor ends in initView, so the three view fields are set once construction
        // returns; there is no constructor that takes only a Context.
        initView(context);
    }

    public CustomDoubleSliderSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CustomDoubleSliderSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the inflated children are added under this LinearLayout, and the
        // returned view is this layout, so the lookups below search those children.
        View view = inflater.inflate(R.layout.view_custom_double_slider_seekbar, this, true);

        // 范围最小值
        mEtRangeMinNum = view.findViewById(R.id.et_range_min_num);
        // 范围最大值
        mEtRangeMaxNum = view.findViewById(R.id.et_range_max_num);
        // 左右滑动条
        mDoubleSliderSeekBar = view.findViewById(R.id.sb_double_slider);
        // None of these callbacks copy slider movement back into the text fields.
        mDoubleSliderSeekBar.setOnSeekBarChangeListener(new DoubleSliderSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(DoubleSliderSeekBar doubleSliderSeekBar, double progressLowNum,
                                          double progressHighNum) {

            }

            @Override
            public void onProgressBefore() {

            }

            @Override
            public void onProgressAfter() {

            }
        });

        // The min field's watcher calls setProgress with isMin true, and the max field's watcher
        // calls it with false.
        mEtRangeMinNum.addTextChangedListener(new CustomDoubleSliderSeekBar$2(this));

        mEtRangeMaxNum.addTextChangedListener(new CustomDoubleSliderSeekBar$3(this));
    }

    final void setProgress(CharSequence s, boolean isMin) {
        try {
            // trim drops surrounding spaces; text such as "12a" or a cleared field throws
            // NumberFormatException, which is caught below.
            int progressNum = Integer.parseInt(s.toString().trim());
            // Partial values typed on the way to a full number, such as "15" before "150", fall
            // below 150 and are ignored.
            if (progressNum < RANGE_MIN_NUM || progressNum > RANGE_MAX_NUM) {
                return;
            }
            if (isMin) {
                // For example, with the high thumb at 500, typing 600 in the min field changes
                // nothing, and the field keeps showing 600.
                if (progressNum <= mDoubleSliderSeekBar.getProgressHighNum()) {
                    mDoubleSliderSeekBar.setProgressLow(progressNum);
                }
            } else {
                if (progressNum >= mDoubleSliderSeekBar.getProgressLowNum()) {
                    mDoubleSliderSeekBar.setProgressHigh(progressNum);
                }
            }
        } catch (NumberFormatException e) {
            // Only the message is logged, and the slider stays as it was.
            TimberUtil.e(e.getMessage());
        }
    }

    /**
     * Passed through with no range or order check here, unlike values typed into the fields.
     */
    public void setProgressLow(double progressLowNum) {
        mDoubleSliderSeekBar.setProgressLow(progressLowNum);
    }

    public void setProgressHigh(double progressHighNum) {
        mDoubleSliderSeekBar.setProgressHigh(progressHighNum);
    }

    public void setOnSeekBarChangeListener(DoubleSliderSeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        mDoubleSliderSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }
}
