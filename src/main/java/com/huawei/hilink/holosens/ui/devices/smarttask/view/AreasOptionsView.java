/*
 * Shows a selector button with a drop-down list of area names. setAreas stores the list and
 * refreshView rebuilds the rows. Tapping the selector button toggles the list, but only when there
 * are areas. Tapping a row hides the list and reports that area's index in the list. The
 * selector's caption changes only through setSelectedArea.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.InvadeArea;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class AreasOptionsView extends RelativeLayout {
    LinearLayout mllContent;

    /**
     * Holds the caller's list itself, not a copy, so changes to it appear on the next refreshView.
     */
    List<InvadeArea> mAreas = new ArrayList<InvadeArea>();

    boolean mIsExpend = false;

    Action1<Integer> mOnItemClickListener;

    private TextView mTvAreaOptions;

    private Context mContext;

    public AreasOptionsView(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public AreasOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public AreasOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
    }

    public AreasOptionsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView(context);
    }

    public void setOnItemClickListener(Action1<Integer> listener) {
        this.mOnItemClickListener = listener;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.region_areas_options_view, null);
        addView(view);
        mllContent = view.findViewById(R.id.ll_content);
        mTvAreaOptions = view.findViewById(R.id.tv_area_options);
        // Keeps the selector button at least 82 dp wide, converted to pixels.
        mTvAreaOptions.setMinimumWidth(ScreenUtils.dip2px(82));
        mTvAreaOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            @IgnoreClick
            public void onClick(View v) {
                // With no areas, taps on the selector are ignored and the list stays as it is.
                if (mAreas.isEmpty()) {
                    return;
                }
                mIsExpend = !mIsExpend;
                if (mIsExpend) {
                    mllContent.setVisibility(VISIBLE);
                } else {
                    mllContent.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Sets the expanded state and the list's visibility directly, without calling the item
     * listener.
     */
    public void setAreasExpend(boolean isExpend) {
        mIsExpend = isExpend;
        if (mIsExpend) {
            mllContent.setVisibility(VISIBLE);
        } else {
            mllContent.setVisibility(GONE);
        }
    }

    public void setAreas(List<InvadeArea> areas) {
        if (areas == null) {
            return;
        }
        // A null list is ignored and the previous areas and rows stay.
        mAreas = areas;
        refreshView();
    }

    public void refreshView() {
        mllContent.removeAllViews();
        // 倒序添加区域名称，相邻项之间插入分隔线
        for (int i = mAreas.size() - 1; i >= 0; i--) {
            // Rows are added last area first. For areas [A, B, C] the rows are C, divider, B,
            // divider, A, and tapping A reports index 0.
            String name = mAreas.get(i).getName();
            final int position = i;
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            // 1 | 16 is Gravity.CENTER_HORIZONTAL | CENTER_VERTICAL; -1 and -2 are MATCH_PARENT
            // and WRAP_CONTENT.
            layoutParams.gravity = 1 | 16;
            tv.setGravity(1 | 16);
            // The top row gets 4 dp of top padding and the bottom row 4 dp of bottom padding; with
            // a single area the second setPadding replaces the first, so only bottom padding
            // remains.
            if (i == mAreas.size() - 1) {
                tv.setPadding(0, ScreenUtils.dip2px(4), 0, 0);
            }
            if (i == 0) {
                tv.setPadding(0, 0, 0, ScreenUtils.dip2px(4));
            }
            tv.setLayoutParams(layoutParams);
            tv.setTextSize(14);
            tv.setText(name);
            tv.setLines(1);
            tv.setTextColor(mContext.getColor(R.color.white));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIsExpend = false;
                    // Reports the index in mAreas, not the row's position on screen.
                    mOnItemClickListener.call(position);
                    mllContent.setVisibility(GONE);
                }
            });
            mllContent.addView(tv);
            // The bottom row stops the loop before a divider is added, so dividers only go between
            // rows.
            if (i == 0) {
                break;
            }
            View divider = new View(mContext);
            divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(1)));
            Drawable drawable = mContext.getDrawable(R.color.text_gray_6);
            divider.setBackground(drawable);
            divider.setAlpha(0.2f);
            mllContent.addView(divider);
        }
    }

    /**
     * Sets only the selector's caption; the list and the expanded state are unchanged.
     */
    public void setSelectedArea(String area) {
        mTvAreaOptions.setText(area);
    }
}
