/*
 * Shows audio/video stream and network quality figures in a dialog fragment. newInstance stores
 * the screen orientation and a NetworkQualityInfo in the arguments. onCreateView reads the
 * orientation to pick a landscape or portrait layout, binds the text views, and waits for the
 * dialog's show callback to fill them from the stored info. onStart makes the window screen-sized,
 * centred and transparent, and hides the status bar in landscape. The confirm button dismisses the
 * dialog through KnowClickListener.
 */
package com.huawei.hilink.holosens.ui.home.live.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.home.data.model.AVStreamBean;
import com.huawei.hilink.holosens.ui.home.live.bean.NetworkQualityInfo;
import com.huawei.hilink.holosens.ui.home.live.bean.StreamNetworkInfo;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Counts above 100000 are written in scientific notation, which keeps long values short in the
 * stat cells.
 */
public class AVStreamDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Each statistic has an audio view (ids ending _1) and a video view (ids ending _2); initView
     * binds all of them before any value is written.
     */
    private TextView mTvPCAudio;

    private TextView mTvPCVideo;

    private TextView mTvDiscardAudio;

    private TextView mTvDiscardVideo;

    private TextView mTvDelayAudio;

    private TextView mTvDelayVideo;

    private TextView mTvJitterAudio;

    private TextView mTvJitterVideo;

    private TextView mTvFpsAudio;

    private TextView mTvFpsVideo;

    private TextView mTvPxAudio;

    private TextView mTvPxVideo;

    private TextView mTvBrAudio;

    private TextView mTvBrVideo;

    /**
     * Set in onCreateView; chooses the layout there and whether onStart hides the status bar.
     */
    private boolean mIsLand;

    /**
     * The info must be Serializable because it travels in the argument Bundle, which lets the
     * fragment be recreated with the same data.
     */
    public static AVStreamDialog newInstance(int orientation,
            NetworkQualityInfo info) {
        Bundle bundle = new Bundle();
        bundle.putInt("screen_orientation", orientation);
        bundle.putSerializable("network_quality_info", info);
        AVStreamDialog dialog = new AVStreamDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If the key is absent, getInt returns 0, which is not ORIENTATION_LANDSCAPE, so the
        // portrait layout is used.
        mIsLand = getArguments().getInt("screen_orientation") == Configuration.ORIENTATION_LANDSCAPE;
        View view = inflater.inflate(mIsLand ? R.layout.dialog_land_av_stream
                : R.layout.dialog_portrait_av_stream, container);
        initView(view);
        // Filling is deferred until the dialog is shown; initData then runs from the show
        // callback, not during view creation.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                initData();
            }
        });
        return view;
    }

    private void initView(View view) {
        mTvPCAudio = view.findViewById(R.id.tv_protocol_code_1);
        mTvPCVideo = view.findViewById(R.id.tv_protocol_code_2);
        mTvDiscardAudio = view.findViewById(R.id.tv_discard_1);
        mTvDiscardVideo = view.findViewById(R.id.tv_discard_2);
        mTvDelayAudio = view.findViewById(R.id.tv_delay_1);
        mTvDelayVideo = view.findViewById(R.id.tv_delay_2);
        mTvJitterAudio = view.findViewById(R.id.tv_jitter_1);
        mTvJitterVideo = view.findViewById(R.id.tv_jitter_2);
        mTvFpsAudio = view.findViewById(R.id.tv_fps_1);
        mTvFpsVideo = view.findViewById(R.id.tv_fps_2);
        mTvPxAudio = view.findViewById(R.id.tv_px_1);
        mTvPxVideo = view.findViewById(R.id.tv_px_2);
        mTvBrAudio = view.findViewById(R.id.tv_bit_rate_1);
        mTvBrVideo = view.findViewById(R.id.tv_bit_rate_2);
        view.findViewById(R.id.tv_know).setOnClickListener(new KnowClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(true);
        // DialogFragment is itself a DialogInterface.OnDismissListener, so closing the dialog in
        // any way reaches the fragment's onDismiss.
        dialog.setOnDismissListener(this);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        if (mIsLand) {
            int current = Build.VERSION.SDK_INT;
            // API 30 and later hide the status bar through the insets controller; older releases
            // fall back to the full-screen window flag.
            if (current >= Build.VERSION_CODES.R) {
                window.getInsetsController().hide(WindowInsets.Type.statusBars());
            } else {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        window.setGravity(Gravity.CENTER);
        // Both dimensions are MATCH_PARENT so the window spans the screen and the inflated layout
        // positions the content itself.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Colour 0 is fully transparent ARGB, so only the layout's own background is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    private void initData() {
        NetworkQualityInfo info = (NetworkQualityInfo) getArguments().getSerializable(
                "network_quality_info");
        if (info == null) {
            return;
        }
        // Either part may be missing; a missing part leaves its views showing whatever the layout
        // defines.
        if (info.getStreamNetworkInfo() != null) {
            showNetworkInfo(info.getStreamNetworkInfo());
        }
        if (info.getAVStreamBean() != null) {
            showVideoStreamInfo(info.getAVStreamBean());
        }
    }

    public void showVideoStreamInfo(AVStreamBean bean) {
        long fps = bean.getFps_rate();
        String fpsStr;
        // Example: fps 123456 exceeds 100000 and "#.##E0" formats it as "1.23E5"; fps 900 is shown
        // as "900".
        if (fps > 100000L) {
            DecimalFormat format = new DecimalFormat("#.##E0");
            fpsStr = format.format(fps);
        } else {
            fpsStr = String.valueOf(fps);
        }
        mTvFpsVideo.setText(fpsStr);
        // Bit rate is divided by 1000 first; for example 2500000 becomes "2500.00", while
        // 250000000 becomes 250000.0 and is shown as "2.5E5".
        double brDouble = bean.getBit_rate() / 1000F;
        String brStr;
        if (brDouble > 100000.0) {
            DecimalFormat format = new DecimalFormat("#.##E0");
            brStr = format.format(brDouble);
        } else {
            // Locale.ROOT keeps a dot as the decimal separator whatever the device locale is.
            brStr = String.format(Locale.ROOT, "%.2f", brDouble);
        }
        mTvBrVideo.setText(brStr);
        mTvPCAudio.setText(bean.getAudio_codec());
        mTvPCVideo.setText(bean.getVideo_codec());

        String pxStr = String.valueOf(bean.getPx());
        float widthPx = mTvPxVideo.getPaint().measureText(pxStr);
        // Shrinks the font by 2 px per step until the measured resolution string fits the view's
        // current width.
        while (widthPx > mTvPxVideo.getWidth()) {
            mTvPxVideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTvPxVideo.getTextSize() - 2);
            widthPx = mTvPxVideo.getPaint().measureText(pxStr);
        }
        mTvPxVideo.setText(pxStr);
    }

    public void showNetworkInfo(StreamNetworkInfo info) {
        String delay;
        // A single network figure feeds both columns, so the audio and video cells always show the
        // same delay, jitter and discard values.
        long maxDelay = info.getMaxDelay();
        if (maxDelay > 100000L) {
            DecimalFormat decimalFormat = new DecimalFormat(
                    "#.##E0");
            delay = decimalFormat.format(maxDelay);
        } else {
            delay = String.valueOf(maxDelay);
        }
        mTvDelayAudio.setText(delay);
        mTvDelayVideo.setText(delay);

        String jitter;
        long maxJitter = info.getMaxJitter();
        if (maxJitter > 100000L) {
            DecimalFormat decimalFormat = new DecimalFormat(
                    "#.##E0");
            jitter = decimalFormat.format(maxJitter);
        } else {
            jitter = String.valueOf(maxJitter);
        }
        mTvJitterAudio.setText(jitter);
        mTvJitterVideo.setText(jitter);

        mTvDiscardAudio.setText(String.valueOf(info.getMaxDiscard()));
        mTvDiscardVideo.setText(String.valueOf(info.getMaxDiscard()));
    }

    @Override
    public void onClick(View v) {
    }
}
