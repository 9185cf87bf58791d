/*
 * A loading overlay that shows a spinning animation with a "loading" label and arms a timeout on
 * the spinner view. If the timeout fires before requestSuccess or requestFail cancels it, the
 * overlay swaps the spinner for a picture and shows a message with a tappable retry label. That
 * label runs the Runnable handed to beginRequest. The flow is: call beginRequest first, then end
 * it with requestSuccess (hides the whole view) or requestFail (shows an error, optionally with
 * retry). mIsLandScape, read once from XML, picks white or 40% black message text for the light or
 * dark background.
 */
package com.huawei.hilink.holosens.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ResUtils;

public class LoadingView extends RelativeLayout {
    private ImageView ivLoading;
    private ImageView ivPic;
    private TextView tvStatus;
    /**
     * Retry action remembered by beginRequest and requestFail so the timeout path can wire it into
     * the clickable label.
     */
    private Runnable retryTask;
    /**
     * Posted on and removed from ivLoading, so every cancel must target that same view for
     * removeCallbacks to match.
     */
    private final Runnable mTimeOutTask = new Runnable() {
        @Override
        public void run() {
            requestTimeout();
        }
    };
    private CallBack mCallBack;
    private boolean mIsLandScape;
    private String mTimeOutMsg;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        // Reads the first attribute of the LoadingView styleable; the array is recycled right
        // after, so this flag is the only value kept.
        mIsLandScape = ta.getBoolean(0, false);
        ta.recycle();

        init();
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_loading, this);
        ivLoading = view.findViewById(R.id.iv_loading);
        ivPic = view.findViewById(R.id.iv_pic);
        tvStatus = view.findViewById(R.id.tv_status);
        mTimeOutMsg = getResources().getString(R.string.record_load_failed);
    }

    private void requestTimeout() {
        // Guards the delayed timeout path, which can fire after the view's owner is gone.
        if (getContext() == null) {
            return;
        }
        // The callback is told first, then the spinner is replaced by the static picture and the
        // timeout message plus retry label.
        if (this.mCallBack != null) {
            mCallBack.onTimeOut();
        }
        ivPic.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);
        SpannableStringBuilder spannableStringBuilder = getSpannableStringBuilder(this.mTimeOutMsg, retryTask);
        tvStatus.setText(spannableStringBuilder);
        // LinkMovementMethod is what lets taps reach the ClickableSpan; without it the retry label
        // would not respond.
        tvStatus.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setTimeOutMsg(String timeoutMsg) {
        this.mTimeOutMsg = timeoutMsg;
    }

    public void beginRequest(Context context, Runnable retry) {
        // Uses a 10000 ms timeout by default.
        beginRequest(context, retry, 10000L);
    }

    /**
     * A negative delay only cancels any pending timeout and arms none; zero or more first cancels
     * the old one, so repeated calls leave at most one pending timeout.
     */
    public void beginRequest(Context context, Runnable retry, long delay) {
        this.retryTask = retry;
        setVisibility(View.VISIBLE);
        ivPic.setVisibility(View.GONE);
        ivLoading.setVisibility(View.VISIBLE);
        if (mIsLandScape) {
            tvStatus.setTextColor(ResUtils.getColor(R.color.white));
        } else {
            tvStatus.setTextColor(ResUtils.getColor(R.color.black_40));
        }
        tvStatus.setText(getResources().getString(R.string.loading));
        // Assumes the spinner's background in the layout is an AnimationDrawable; starting only
        // when idle avoids restarting a running animation.
        AnimationDrawable anim = (AnimationDrawable) ivLoading.getBackground();
        if (!anim.isRunning()) {
            anim.start();
        }
        if (delay < 0) {
            ivLoading.removeCallbacks(mTimeOutTask);
        } else {
            ivLoading.removeCallbacks(mTimeOutTask);
            ivLoading.postDelayed(mTimeOutTask, delay);
        }
    }

    public void requestSuccess() {
        if (getContext() != null) {
            setVisibility(View.GONE);
            ivLoading.removeCallbacks(mTimeOutTask);
        }
    }

    /**
     * With a retry, the spinner gives way to the picture and a clickable retry label, and a null
     * errMsg falls back to the load-failed text; without one, only the text changes and the
     * spinner stays visible.
     */
    public void requestFail(String errMsg, Runnable retry) {
        if (getContext() == null) {
            return;
        }
        if (retry != null) {
            this.retryTask = retry;
            String spaceStringBuilder = errMsg;
            if (errMsg == null) {
                spaceStringBuilder = getResources().getString(R.string.record_load_failed);
            }
            ivPic.setVisibility(View.VISIBLE);
            ivLoading.setVisibility(View.GONE);
            SpannableStringBuilder spannableStringBuilder = getSpannableStringBuilder(spaceStringBuilder, retry);
            tvStatus.setText(spannableStringBuilder);
            tvStatus.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvStatus.setText(errMsg);
        }
        // Always cancels the timeout so it cannot overwrite this failure message later.
        ivLoading.removeCallbacks(mTimeOutTask);
    }

    /**
     * Appends a two-character label after errMsg. For errMsg "Failed" (6 chars), 0..6 gets the
     * orientation text color and 6..8 gets the clickable span and the main accent color.
     */
    private SpannableStringBuilder getSpannableStringBuilder(String errMsg, Runnable retry) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(errMsg + "重试");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                retry.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link color but drops the default underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        ForegroundColorSpan foregroundColorSpan;
        if (mIsLandScape) {
            foregroundColorSpan = new ForegroundColorSpan(ResUtils.getColor(R.color.white));
        } else {
            foregroundColorSpan = new ForegroundColorSpan(ResUtils.getColor(R.color.black_40));
        }
        ForegroundColorSpan foregroundColorSpanHilink = new ForegroundColorSpan(ResUtils.getColor(R.color.hilink_main));

        spannableStringBuilder.setSpan(foregroundColorSpan, 0, errMsg.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan, errMsg.length(), errMsg.length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(foregroundColorSpanHilink, errMsg.length(), errMsg.length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableStringBuilder;
    }

    public interface CallBack {
        void onTimeOut();
    }
}
