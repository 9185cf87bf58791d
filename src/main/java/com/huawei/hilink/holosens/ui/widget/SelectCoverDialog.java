/*
 * Shows a full-width sheet pinned to the bottom of the screen, with three action buttons above a
 * cancel button. The action taps are only forwarded to the listener and never close the sheet;
 * cancel closes it without any callback.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.hilink.holosens.R;

/**
 * 底部选择框：拍照、从相册选择、保存封面到相册、取消
 */
public class SelectCoverDialog extends Dialog {
    /**
     * Null until setOnClickBottomListener; each handler reads it at tap time, so the listener may
     * be set before or after the sheet is shown.
     */
    private OnClickBottomListener mListener;

    public SelectCoverDialog(Context context) {
        super(context, R.style.DialogBottomUp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout panel = BaseDialogViews.panel(context);
        // The actions share one text colour, and cancel gets a different one to set it apart.
        Button capture = BaseDialogViews.button(context, context.getString(R.string.base_take_photo), 0xFF000000);
        Button album = BaseDialogViews.button(context, context.getString(R.string.base_choose_from_album), 0xFF000000);
        Button save = BaseDialogViews.button(context, context.getString(R.string.base_save_cover), 0xFF000000);
        Button cancel = BaseDialogViews.button(context, context.getString(R.string.cancel), 0xFF0A59F7);
        panel.addView(capture, BaseDialogViews.matchWidth());
        panel.addView(album, BaseDialogViews.matchWidth());
        panel.addView(save, BaseDialogViews.matchWidth());
        // Added in this order, so the buttons stack top to bottom as capture, album, save, cancel.
        panel.addView(cancel, BaseDialogViews.matchWidth());
        setContentView(panel);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity with match-parent width spans the sheet along the lower screen edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        capture.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCaptureClick();
            }
        });
        album.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAlbumClick();
            }
        });
        save.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCoverSave();
            }
        });
        // Dismisses directly; the listener hears nothing about a cancel.
        cancel.setOnClickListener(v -> dismiss());
    }

    public void setOnClickBottomListener(OnClickBottomListener listener) {
        mListener = listener;
    }

    /**
     * 选项回调；对话框不会自己关闭
     */
    public interface OnClickBottomListener {
        /**
         * 拍照
         */
        void onCaptureClick();

        /**
         * 从相册选择
         */
        void onAlbumClick();

        /**
         * 保存当前封面到相册
         */
        void onCoverSave();
    }
}
