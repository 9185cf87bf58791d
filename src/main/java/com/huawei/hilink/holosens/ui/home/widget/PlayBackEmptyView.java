/*
 * Empty-state panel for playback, built in code as a vertical, centred stack of an image, a
 * message and a hidden cloud-storage button. The message comes from the first styled attribute or
 * a default string, and setMsg can replace it. setCloudStorageOpenEmptyView switches between two
 * states that differ in message, image size and whether the button shows. Button clicks reach the
 * Action1 given to setOnCloudStorageClickListener through PlayBackEmptyView$1.
 */
package com.huawei.hilink.holosens.ui.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import rx.functions.Action1;

public class PlayBackEmptyView extends LinearLayout {

    private Context mContext;
    private ImageView mIv;
    private TextView mTv;
    private TextView mTvOpenCloudStorage;
    /**
     * Package-private so the click listener class can read it; it is called with 1 and may be
     * null.
     */
    Action1<Integer> mOnClickListener;

    public PlayBackEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Index 0 is the first attribute of the PlayBackEmptyView styleable. The TypedArray is
        // recycled right after, since nothing else is read from it.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.PlayBackEmptyView);
        CharSequence text = arr.getText(0);
        arr.recycle();

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        mIv = new ImageView(context);
        LayoutParams params = new LayoutParams(ScreenUtils.dip2px(96),
                ScreenUtils.dip2px(96));
        mIv.setImageResource(R.mipmap.img_emptypage);
        addView(mIv, params);

        mTv = new TextView(context);
        // params gets a fresh object before each addView, so the three children never share layout
        // params.
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = ScreenUtils.dip2px(16);
        // A missing or empty attribute falls back to the default no-record string.
        if (TextUtils.isEmpty(text)) {
            mTv.setText(ResUtils.getString(R.string.no_play_back_record));
        } else {
            mTv.setText(text);
        }
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTv.setTextColor(ResUtils.getColor(R.color.gray_66));
        addView(mTv, params);

        mTvOpenCloudStorage = new TextView(context);
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = ScreenUtils.dip2px(16);
        mTvOpenCloudStorage.setText(ResUtils.getString(R.string.cloud_storage_service_open_hint));
        mTvOpenCloudStorage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTvOpenCloudStorage.setBackgroundResource(R.drawable.shape_bg_corner_accent);
        mTvOpenCloudStorage.setPadding(ScreenUtils.dip2px(32), ScreenUtils.dip2px(10), ScreenUtils.dip2px(32), ScreenUtils.dip2px(10));
        mTvOpenCloudStorage.setTextColor(ResUtils.getColor(R.color.white));
        mTvOpenCloudStorage.setOnClickListener(new PlayBackEmptyView$1(this));
        // Starts hidden; only setCloudStorageOpenEmptyView(false) shows it.
        mTvOpenCloudStorage.setVisibility(View.GONE);
        addView(mTvOpenCloudStorage, params);
    }

    public void setMsg(@StringRes int stringResId) {
        this.mTv.setText(stringResId);
    }

    public void setCloudStorageOpenEmptyView(boolean isOpen) {
        // Both branches reset the message, replacing text from the attribute or setMsg. The
        // branches differ only in the text, the image size and the button's visibility.
        if (isOpen) {
            mTv.setBackground(null);
            mTv.setText(ResUtils.getString(R.string.no_play_back_record));
            mTv.setTextColor(mContext.getColor(R.color.gray_66));
            mTvOpenCloudStorage.setVisibility(View.GONE);
            // Mutates the image's existing params and sets them back so the new size is laid out:
            // 132x132 dp here, against 96 dp at init.
            ViewGroup.LayoutParams lp = mIv.getLayoutParams();
            lp.width = ScreenUtils.dip2px(132);
            lp.height = ScreenUtils.dip2px(132);
            mIv.setLayoutParams(lp);
            mIv.setImageResource(R.mipmap.img_emptypage);
        } else {
            mTv.setBackground(null);
            mTv.setText(R.string.cloud_storage_service_hint);
            mTv.setTextColor(mContext.getColor(R.color.gray_66));
            mTvOpenCloudStorage.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = mIv.getLayoutParams();
            lp.width = ScreenUtils.dip2px(201);
            // 201x147 dp in the state where the button is shown.
            lp.height = ScreenUtils.dip2px(147);
            mIv.setLayoutParams(lp);
            mIv.setImageResource(R.mipmap.img_emptypage);
        }
    }

    /**
     * Read at click time, so it may be set before or after the view is shown; null stops
     * forwarding.
     */
    public void setOnCloudStorageClickListener(Action1<Integer> onClickListener) {
        this.mOnClickListener = onClickListener;
    }

}
