/*
 * Builds a full-width dialog pinned to the bottom of the screen from an inflated layout, filling
 * its title, body and buttons from values gathered by the nested Builder. Callers chain setters on
 * Builder and then call create, which reads every field once, so builder changes made after create
 * don't reach a dialog already returned. The body shows either a supplied view or a text message.
 * The button row shows either a single neutral button or a negative and positive pair, and each
 * listener receives the dialog and the matching DialogInterface button constant.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

/**
 * 弹窗组件工具类
 */
public class HilinkDialog extends Dialog {
    public HilinkDialog(Context context) {
        super(context, R.style.UpdateDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the dim behind the dialog to 0.2, on a scale where 0 is no dimming and 1 is fully
        // dark.
        getWindow().setDimAmount(0.2f);
    }

    /**
     * 弹窗组件构建器
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private View contentView;
        private String negativeText;
        private String positiveText;
        private String neutralText;
        private DialogInterface.OnClickListener positiveClickListener;
        private DialogInterface.OnClickListener negativeClickListener;
        private DialogInterface.OnClickListener neutralClickListener;
        /**
         * When true, the whole button row is hidden, whatever button texts or listeners were set.
         */
        private boolean hideBottom;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder hideBottom(boolean hideBottom) {
            this.hideBottom = hideBottom;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A view set here takes precedence over setMessage, and the message text is then hidden.
         */
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNeutralText(String neutralText) {
            this.neutralText = neutralText;
            return this;
        }

        public Builder setNegativeClickListener(DialogInterface.OnClickListener listener) {
            this.negativeClickListener = listener;
            return this;
        }

        public Builder setPositiveClickListener(DialogInterface.OnClickListener listener) {
            this.positiveClickListener = listener;
            return this;
        }

        public Builder setNeutralClickListener(DialogInterface.OnClickListener listener) {
            this.neutralClickListener = listener;
            return this;
        }

        /**
         * 创建弹窗
         *
         * @return 弹框
         */
        public HilinkDialog create() {
            // The click callbacks below capture this final reference, so each listener is handed
            // the dialog it belongs to.
            final HilinkDialog dialog = new HilinkDialog(context);
            View layout = View.inflate(context, R.layout.dialog_hilink, null);
            TextView tvTitle = layout.findViewById(R.id.tv_title);
            // Both null and an empty title hide the title view, so no blank header space is left.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
            TextView tvMessage = layout.findViewById(R.id.tv_message);
            // The view is added as a child of layout_content, and Android rejects a view that
            // already has a parent, so calling create twice with the same view fails.
            if (contentView != null) {
                tvMessage.setVisibility(View.GONE);
                LinearLayout linearLayout = layout.findViewById(R.id.layout_content);
                linearLayout.addView(contentView);
            } else {
                tvMessage.setVisibility(View.VISIBLE);
                // With a null or empty message, the TextView stays visible with whatever text the
                // layout gives it.
                if (!TextUtils.isEmpty(message)) {
                    tvMessage.setText(message);
                }
            }

            View bottomLayout = layout.findViewById(R.id.rl_common_bottom);
            bottomLayout.setVisibility(hideBottom ? View.GONE : View.VISIBLE);
            TextView neutralBtn = layout.findViewById(R.id.tv_neutral_btn);
            TextView negativeBtn = layout.findViewById(R.id.tv_cancel_btn);
            TextView positiveBtn = layout.findViewById(R.id.tv_confirm_btn);
            View line = layout.findViewById(R.id.line);

            // Neutral text switches the dialog to single-button mode: negative and positive texts
            // and listeners are ignored, and the divider line between those two buttons is hidden.
            if (!TextUtils.isEmpty(neutralText)) {
                neutralBtn.setVisibility(View.VISIBLE);
                negativeBtn.setVisibility(View.GONE);
                positiveBtn.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                neutralBtn.setText(neutralText);
                // Without a listener, the button is shown but gets no click handler. Nothing here
                // dismisses the dialog, so a listener must call dismiss itself if the dialog
                // should close.
                if (neutralClickListener != null) {
                    neutralBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SingleClick
                        public void onClick(View v) {
                            neutralClickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        }
                    });
                }
            } else {
                neutralBtn.setVisibility(View.GONE);
                negativeBtn.setVisibility(View.VISIBLE);
                positiveBtn.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                // If the negative text is empty, the button stays visible with the layout's
                // default label and gets no click handler, even when a listener was set. The
                // positive button below follows the same rule.
                if (!TextUtils.isEmpty(negativeText)) {
                    negativeBtn.setText(negativeText);
                    if (negativeClickListener != null) {
                        negativeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SingleClick
                            public void onClick(View v) {
                                negativeClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
                    }
                }
                if (!TextUtils.isEmpty(positiveText)) {
                    positiveBtn.setText(positiveText);
                    if (positiveClickListener != null) {
                        positiveBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SingleClick
                            public void onClick(View v) {
                                positiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        });
                    }
                }
            }

            dialog.setContentView(layout);
            // Touches outside the dialog don't close it, but the Back key can still cancel it
            // because setCancelable is left unchanged.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // With bottom gravity, a MATCH_PARENT width stretches the dialog across the bottom
                // of the screen, and its height follows the content.
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
