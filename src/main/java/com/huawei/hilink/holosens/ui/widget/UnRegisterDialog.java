/*
 * Shows an agreement dialog whose sentence carries tappable document links, an agreement checkbox,
 * a cancel button and a jump button. onCreate inflates the layout and calls initView, which builds
 * the linked text through commonGetClickableSpan. That method finds each document title inside the
 * full sentence and passes its range to setTextTapEvent, which attaches a ProtocolClickSpan and a
 * blue color span to it. The jump button calls the redirect listener only while the box is
 * checked, and shows a toast otherwise. The listener must be set through
 * setOnClickRedirectListener before the button is pressed, or a checked press does nothing.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.Url;
import com.huawei.hilink.holosens.utils.ToastUtils;

/**
 * 协议确认弹窗，勾选同意协议后才可跳转
 *
 */
public class UnRegisterDialog extends Dialog {
    public OnClickRedirectListener mOnClickRedirectListener;

    /**
     * Kept separately because ProtocolClickSpan reads it to resolve titles and start the web view
     * screen.
     */
    Context mContext;

    public UnRegisterDialog(Context context) {
        super(context, R.style.TipDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_un_register_dialog);
        // Touches outside the dialog do not close it, so it closes only through the cancel button
        // or back navigation.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        TextView tvHoloAgree = findViewById(R.id.holo_agree);
        CheckBox cbAgreement = findViewById(R.id.cb_agreement);
        tvHoloAgree.setText(commonGetClickableSpan(R.string.holo_sens_agreement1));
        // Without LinkMovementMethod, touches on the text never reach the spans' onClick.
        tvHoloAgree.setMovementMethod(LinkMovementMethod.getInstance());
        Button mBtnCancel = findViewById(R.id.negative);
        Button skipLogin = findViewById(R.id.event_jump);
        mBtnCancel.setOnClickListener(v -> dismiss());
        skipLogin.setOnClickListener(v -> {
            if (cbAgreement.isChecked()) {
                if (mOnClickRedirectListener != null) {
                    mOnClickRedirectListener.onRedirectClick();
                }
            } else {
                ToastUtils.show(mContext, mContext.getString(R.string.jump_register_protocol));
            }
        });
    }

    private SpannableString commonGetClickableSpan(int id) {
        SpannableString sp = new SpannableString(
                mContext.getResources().getString(id));
        String wholeString = mContext.getResources().getString(id);
        String userAgreement = mContext.getResources().getString(R.string.holo_user_agreement);
        // Only the first occurrence of the user agreement title is linked.
        int startIndex = wholeString.indexOf(userAgreement);
        int endIndex = wholeString.indexOf(userAgreement) + userAgreement.length();
        setTextTapEvent(sp, startIndex, endIndex,
                R.string.holo_user_agreement, Url.AGREE);
        String privacyStatement = mContext.getResources().getString(R.string.holo_privacy_statement);
        // The privacy statement title is linked at its last occurrence, and below at its first one
        // if that differs. For example, with the title at offsets 10 and 40, the ranges starting
        // at 40 and at 10 both get links. A third occurrence between them stays plain.
        int startIndex2 = wholeString.lastIndexOf(privacyStatement);
        int endIndex2 = wholeString.lastIndexOf(privacyStatement) + privacyStatement.length();
        setTextTapEvent(sp, startIndex2, endIndex2, R.string.holo_privacy_statement, Url.SECRET);
        if (startIndex2 != wholeString.indexOf(privacyStatement)) {
            int startIndexSec = wholeString.indexOf(privacyStatement);
            int endIndexSec = wholeString.indexOf(privacyStatement) + privacyStatement.length();
            setTextTapEvent(sp, startIndexSec, endIndexSec, R.string.holo_privacy_statement, Url.SECRET);
        }
        return sp;
    }

    private void setTextTapEvent(SpannableString sp, int startIndex, int endIndex, int webName, String url) {
        // The click span and the color span cover the same range, so the linked text is both
        // tappable and blue.
        sp.setSpan(new ProtocolClickSpan(this, webName, url),
                startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(mContext.getResources()
                        .getColor(R.color.blue_2, mContext.getTheme())), startIndex,
                endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setOnClickRedirectListener(OnClickRedirectListener onClickRedirectListener) {
        mOnClickRedirectListener = onClickRedirectListener;
    }

    public interface OnClickRedirectListener {
        void onRedirectClick();
    }
}
