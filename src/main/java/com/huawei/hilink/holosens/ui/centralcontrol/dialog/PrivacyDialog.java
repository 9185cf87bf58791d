package com.huawei.hilink.holosens.ui.centralcontrol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;

/**
 * Privacy consent dialog. createDialog stores each new dialog in mDialog, and the link handlers
 * read mContext from mDialog when tapped, not when they are bound.
 */
public class PrivacyDialog extends Dialog {
    Context mContext = null;
    /**
     * Replaced on every createDialog call, so a link tapped on an older dialog opens from the
     * newest dialog's context.
     */
    static PrivacyDialog mDialog;
    private static CheckBox cbJoinPlan;
    private static CheckBox cbAgreePrivacy;
    private static CheckBox cbJoinAgreement;
    private static String deviceId;
    private static String channelID;

    public PrivacyDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public PrivacyDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Stores the device id, shared by all privacy dialogs.
     *
     * @param deviceId device id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannelID() {
        return channelID;
    }

    /**
     * Stores the channel id, shared by all privacy dialogs.
     *
     * @param channelID channel id
     */
    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    /**
     * Creates the privacy dialog and binds its link views.
     *
     * @param context app context
     * @return PrivacyDialog
     */
    public static PrivacyDialog createDialog(final Context context) {
        // The content view must be added before the findViewById calls below. Those calls search
        // the dialog's window, and a null result would fail at setOnClickListener.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDialog = new PrivacyDialog(context, R.style.CustomDialog);
        // Inflated without a parent, so the params passed to addContentView decide the size: full
        // window width, height wrapping the content.
        View layout = inflater.inflate(R.layout.contralcontrol_layout_privacy_dialog, null);
        mDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.findViewById(R.id.tv_privacy)
            .setOnClickListener(new PrivacyDialog$1(context));

        mDialog.findViewById(R.id.tv_agreement)
            .setOnClickListener(new PrivacyDialog$2(context));
        mDialog.findViewById(R.id.tv_plan)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the plan link opens nothing
                }
            });

        return mDialog;
    }

    /**
     * set OnClickListener
     *
     * @param negativeOnClickListener negativeOn Click Listener
     * @param positiveOnClickListener positiveOnClickListener
     */
    public void setOnClickListener(OnClickListener negativeOnClickListener,
        final OnClickListener positiveOnClickListener) {
        ((TextView) findViewById(R.id.negativeButton))
            .setOnClickListener(new PrivacyDialog$4(this, negativeOnClickListener));
        ((TextView) findViewById(R.id.positiveButton))
            .setOnClickListener(new PrivacyDialog$5(this, positiveOnClickListener));
    }

    /**
     * Callback for the dialog buttons.
     */
    public interface OnClickListener {
        /**
         * The button handlers call this after dismissing the dialog, passing the tapped button
         * view.
         */
        void onClick(View view);
    }
}
