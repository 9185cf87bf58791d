/*
 * Shows a full-screen, transparent dialog that offers to save to the album, with a landscape
 * variant chosen by the "is_land" argument. That flag selects the layout, the enter animation and
 * whether the panel sits at the bottom or the right. A tap on either button reports SAVE or CANCEL
 * through the callback and then dismisses the dialog. setCallback must be called before the user
 * can click, since onClick invokes the callback without checking it.
 */
package com.huawei.hilink.holosens.ui.common;

import android.app.Dialog;
import android.graphics.Color;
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

import androidx.fragment.app.DialogFragment;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * 保存到相册的弹窗
 */
public class SaveAlbumDialog extends DialogFragment implements View.OnClickListener {
    public static final int SAVE = 0;

    public static final int CANCEL = 1;

    private Action1<Integer> mCallback;

    private boolean isLand;

    public void setCallback(Action1<Integer> callback) {
        mCallback = callback;
    }

    public static SaveAlbumDialog newInstance(Bundle args) {
        SaveAlbumDialog security = new SaveAlbumDialog();
        security.setArguments(args);
        return security;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Requires arguments to be present, as newInstance sets them; Bundle.getBoolean returns
        // false when the key is absent, giving the portrait form.
        isLand = getArguments().getBoolean("is_land");
        int animId = getWindowAnimation();
        int layoutRes = getLayoutResId();
        // The animation must be set on the window before it is shown; onCreateView runs before
        // that.
        getDialog().getWindow().setWindowAnimations(animId);
        View view = inflater.inflate(layoutRes, container);
        initView(view);
        return view;
    }

    private int getLayoutResId() {
        return isLand ? R.layout.dialog_save_album_land : R.layout.dialog_save_album;
    }

    private int getWindowAnimation() {
        return isLand ? R.style.DialogRightLeft : R.style.DialogBottomUp;
    }

    private void initView(View view) {
        // Because onStart stretches the window to match its parent, this root view receives
        // touches across the whole screen: a press with raw X below ScreenUtils.sHeightPixels
        // minus 150 dp is consumed, and its release there dismisses the dialog.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (event.getRawX() < ScreenUtils.sHeightPixels - ScreenUtils.dip2px(150)) {
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (event.getRawX() < ScreenUtils.sHeightPixels - ScreenUtils.dip2px(150)) {
                            dismiss();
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
        findAndSetListener(view, R.id.tv_save_to_album);
        // The landscape layout is only given a save button here, so CANCEL can only be reported in
        // portrait.
        if (!isLand) {
            findAndSetListener(view, R.id.tv_cancel);
        }
    }

    private void findAndSetListener(View view, int resId) {
        View viewById = view.findViewById(resId);
        viewById.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(true);
        // Routes dialog dismissal back to this fragment's onDismiss, which DialogFragment
        // implements.
        dialog.setOnDismissListener(this);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(isLand ? Gravity.END : Gravity.BOTTOM);
        // From Android 11 the insets controller hides the status bar; older versions use the
        // fullscreen window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.getInsetsController().hide(WindowInsets.Type.statusBars());
        } else {
            @SuppressWarnings("deprecation")
            int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setFlags(flag, flag);
        }
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Transparent background so that only the inflated panel is visible over the full-screen
        // window.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.tv_save_to_album) {
            mCallback.call(SAVE);
        } else if (id == R.id.tv_cancel) {
            mCallback.call(CANCEL);
        }
        // Runs after either callback, and also for any other view that might share this listener.
        dismiss();
    }
}
