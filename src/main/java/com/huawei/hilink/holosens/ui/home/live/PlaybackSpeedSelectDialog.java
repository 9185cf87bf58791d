/*
 * Shows a picker for playback speed level, either as a bottom sheet or as a side panel.
 * newInstance packs the current level and orientation flag into the arguments, and onCreateView
 * reads them to choose the layout and window animation. initView then marks the current level's
 * button as selected. onStart anchors a full-screen transparent window to the bottom or end edge
 * and hides the system bars. Each choice dismisses the dialog and reports a level from -2 to 2, or
 * null, through the Action1 given to setCallback, which must be set before any tap.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * 支持上下和左右播放模式的dialog
 */
public class PlaybackSpeedSelectDialog extends DialogFragment implements View.OnClickListener {
    /**
     * When true, selects the side-panel layout, the right-to-left animation, END gravity and the
     * outside-touch handler instead of a cancel button.
     */
    private boolean mIsLand;

    /**
     * Speed level from -2 to 2 read from the arguments; it defaults to 0 when absent, which
     * highlights tv_speed_1.
     */
    private int mCurrentSpeed;

    /**
     * Receives the chosen level, or null when nothing was chosen; both onClick and the landscape
     * touch handler call it after dismiss().
     */
    private Action1<Integer> mCallback;

    /**
     * State travels in the arguments Bundle so it survives fragment recreation; the keys must
     * match those read in onCreateView.
     */
    public static PlaybackSpeedSelectDialog newInstance(int currentPlaySpeed, boolean isLand) {
        Bundle bundle = new Bundle();
        bundle.putInt("current_speed", currentPlaySpeed);
        bundle.putBoolean("is_land", isLand);
        PlaybackSpeedSelectDialog fragment = new PlaybackSpeedSelectDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before the dialog content is added, so it runs
        // before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must be read before getWindowAnimation and getLayoutResId, since both branch on mIsLand.
        mIsLand = getArguments().getBoolean("is_land");
        mCurrentSpeed = getArguments().getInt("current_speed", 0);

        int animationStyle = getWindowAnimation();
        int layoutId = getLayoutResId();

        getDialog().getWindow().setWindowAnimations(animationStyle);

        View view = inflater.inflate(layoutId, container);
        initView(view);
        return view;
    }

    private int getLayoutResId() {
        if (mIsLand) {
            return R.layout.dialog_play_speed_land;
        }
        return R.layout.dialog_play_speed;
    }

    private int getWindowAnimation() {
        if (mIsLand) {
            return R.style.DialogRightLeft;
        }
        return R.style.DialogBottomUp;
    }

    private void initView(View view) {
        // For example, a current level of 1 gives 1 + 2 = 3, so only tv_speed_2 is selected; a
        // level outside -2..2 selects no button.
        TextView[] speedView = new TextView[5];
        speedView[4] = findAndSetListener(view, R.id.tv_speed_4);
        speedView[3] = findAndSetListener(view, R.id.tv_speed_2);
        speedView[2] = findAndSetListener(view, R.id.tv_speed_1);
        speedView[1] = findAndSetListener(view, R.id.tv_speed_1_2);
        speedView[0] = findAndSetListener(view, R.id.tv_speed_1_4);
        // Speed levels -2..2 map to indices 0..4
        for (int i = 0; i < speedView.length; i++) {
            speedView[i].setSelected(mCurrentSpeed + 2 == i);
        }
        if (!mIsLand) {
            findAndSetListener(view, R.id.tv_cancel);
        } else {
            // Touches left of the 150dp side panel dismiss the dialog without a selection
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            // Consuming ACTION_DOWN outside the panel makes the matching ACTION_UP
                            // arrive here; touches inside the panel return false and reach the
                            // buttons.
                            if (event.getRawX() < ScreenUtils.sHeightPixels - ScreenUtils.dip2px(150.0f)) {
                                return true;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (event.getRawX() < ScreenUtils.sHeightPixels - ScreenUtils.dip2px(150.0f)) {
                                dismiss();
                                // Null tells the caller no speed was picked, the same signal
                                // tv_cancel sends in portrait.
                                mCallback.call(null);
                                return true;
                            }
                            break;
                        default:
                            Timber.d("unknown condition");
                            break;
                    }
                    return false;
                }
            });
        }
    }

    private TextView findAndSetListener(View view, int id) {
        TextView textView = view.findViewById(id);
        textView.setOnClickListener(this);
        return textView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(true);
        // Registers the fragment itself, so DialogFragment's own dismiss handling runs.
        dialog.setOnDismissListener(this);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(mIsLand ? Gravity.END : Gravity.BOTTOM);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.getInsetsController().hide(WindowInsets.Type.statusBars());
            window.getInsetsController().hide(WindowInsets.Type.navigationBars());
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The window covers the whole screen with a transparent background; the inflated layout
        // positions the visible panel, and the landscape handler sees touches across the full
        // area.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onClick(View v) {
        // Dismisses before dispatching, so the callback runs while the dialog is already closing;
        // an unmatched id only dismisses.
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_speed_4) {
            // Ids map to levels as tv_speed_4 to 2, tv_speed_2 to 1, tv_speed_1 to 0, tv_speed_1_2
            // to -1 and tv_speed_1_4 to -2, matching the array order in initView.
            mCallback.call(2);
        } else if (id == R.id.tv_speed_2) {
            mCallback.call(1);
        } else if (id == R.id.tv_speed_1) {
            mCallback.call(0);
        } else if (id == R.id.tv_speed_1_2) {
            mCallback.call(-1);
        } else if (id == R.id.tv_speed_1_4) {
            mCallback.call(-2);
        } else if (id ==  R.id.tv_cancel) {
            mCallback.call(null);
        }
    }

    public void setCallback(Action1<Integer> callback) {
        mCallback = callback;
    }
}
