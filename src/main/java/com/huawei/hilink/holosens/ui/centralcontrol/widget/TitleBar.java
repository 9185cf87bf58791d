/*
 * Builds a title bar from an inflated layout holding a back image plus back title, back subtitle
 * and main title texts. Every constructor inflates the layout into this view, looks up the four
 * child views, then applies any XML attributes. The public setters change those same views
 * afterwards, so they rely on init having run first.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;

public class TitleBar extends RelativeLayout {
    private TextView tvBackTitle;
    private TextView tvBackSubTitle;
    private TextView tvMainTitle;
    private ImageView ivBack;

    public TitleBar(Context context) {
        super(context);
        // With null attrs, parseStyle does nothing and the layout's own texts, colors and image
        // stay.
        init(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.centralcontrol_title_bar, this);

        tvBackTitle = (TextView) findViewById(R.id.tv_back_title);
        tvBackSubTitle = (TextView) findViewById(R.id.tv_back_subtitle);
        tvMainTitle = (TextView) findViewById(R.id.tv_main_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        parseStyle(context, attrs);
    }

    private void parseStyle(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The positional indices below must match the attribute order of the TitleBar
            // styleable; a mismatch silently reads the wrong attribute.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);

            // mainTitle
            String mainTitle = typedArray.getString(5);
            // getString returns null when the attribute is unset, and TextView shows null as empty
            // text.
            tvMainTitle.setText(mainTitle);
            // The fallback color applies only when the attribute is absent from the XML.
            int mainTitleColor = typedArray.getColor(6, Color.parseColor("#cdffffff"));
            tvMainTitle.setTextColor(mainTitleColor);

            // backTitle
            String subTitle = typedArray.getString(3);
            tvBackTitle.setText(subTitle);
            int backTitleColor = typedArray.getColor(4, Color.parseColor("#cdffffff"));
            tvBackTitle.setTextColor(backTitleColor);

            // backSubTitle
            String backSubTitle = typedArray.getString(1);
            tvBackSubTitle.setText(backSubTitle);
            int backSubTitleColor = typedArray.getColor(2, Color.parseColor("#99ffffff"));
            tvBackSubTitle.setTextColor(backSubTitleColor);

            // backImg
            Drawable drawable = typedArray.getDrawable(0);
            // Without a drawable attribute, the image from the layout is kept.
            if (drawable != null) {
                ivBack.setImageDrawable(drawable);
            }
            // Recycling hands the array back for reuse, so it must not be read after this.
            typedArray.recycle();
        }
    }

    public void setTvMainTitle(String title) {
        tvMainTitle.setText(title);
    }

    public void setTvMainTitleColor(int color) {
        tvMainTitle.setTextColor(color);
    }

    public void setTvBackTitle(String title) {
        tvBackTitle.setText(title);
    }

    public void setTvBackTitleColor(int color) {
        tvBackTitle.setTextColor(color);
    }


    public void setTvBackSubTitle(String title) {
        tvBackSubTitle.setText(title);
    }

    public void setTvBackSubTitleColor(int color) {
        tvBackSubTitle.setTextColor(color);
    }

    /**
     * Replaces whatever image the layout or parseStyle set.
     */
    public void setivBackImageResource(int resId){
        ivBack.setImageResource(resId);
    }

    public void setivBackImageDrawable(Drawable drawable){
        ivBack.setImageDrawable(drawable);;
    }

    /**
     * Returns the view itself, letting callers change it beyond what these setters offer.
     */
    public ImageView getIvBack() {
        return ivBack;
    }
}
