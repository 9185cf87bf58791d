/*
 * Builds the privacy update dialog and wires its four tappable views. createDialog inflates the
 * layout into a new dialog, stores it in the static mDialog and attaches the privacy and agreement
 * link listeners. Those link listeners later read mDialog. The caller then calls
 * setOnClickListener on the returned dialog to attach the negative and positive button listeners,
 * which dismiss this instance and forward the tap to the given callbacks.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;

public class PrivacyUpdateDialog extends Dialog {
    /**
     * Replaced on each createDialog call. The link listeners start pages from its context, so the
     * newest dialog's context is used.
     */
    static PrivacyUpdateDialog mDialog;
    Context mContext = null;

    public PrivacyUpdateDialog(Context context) {
        super(context);
        this.mContext = context;

    }

    public PrivacyUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * 加载对话框
     *
     * @param context 上下文
     * @return PrivacyUpdateDialog
     */
    public static PrivacyUpdateDialog createDialog(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Built with the CustomDialog theme. Dialogs made through the public constructors do not
        // set mDialog and get no content here.
        mDialog = new PrivacyUpdateDialog(context, R.style.CustomDialog);
        View mView = inflater.inflate(R.layout.contralcontrol_layout_privacy_update_dialog, null);
        // The content fills the width and wraps its height.
        mDialog.addContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Listeners are attached after the content is added, because findViewById finds nothing
        // before that.
        mDialog.findViewById(R.id.tv_privacy).setOnClickListener(new PrivacyLinkClickListener(context));
        mDialog.findViewById(R.id.tv_agreement).setOnClickListener(new AgreementLinkClickListener(context));
        return mDialog;
    }


    /**
     * 按钮点击事件回掉
     *
     * @param negativeListener 消极按钮回掉
     * @param positiveListener 积极按钮回调
     */
    public void setOnClickListener(OnClickListener negativeListener,
                                   OnClickListener positiveListener) {
        // The buttons are looked up on this dialog, so call createDialog first.
        // A null listener is allowed; its button then only dismisses the dialog.
        TextView negativeButton = (TextView) findViewById(R.id.negativeButton);
        // Each button listener gets this instance, so the dismiss applies to this dialog and not
        // to mDialog.
        negativeButton.setOnClickListener(new NegativeButtonClickListener(this, negativeListener));
        TextView positiveButton = (TextView) findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(new PositiveButtonClickListener(this, positiveListener));
    }

    /**
     * The callback type for both buttons; it receives the tapped button view after the dialog has
     * been dismissed.
     */
    public interface OnClickListener {
        void onClick(View view);
    }
}
