/*
 * Shows a dialog whose three tip texts contain tappable user agreement and privacy statement
 * phrases; tapping a phrase opens WebViewActivity with a page title and URL. onCreate inflates the
 * layout and looks up the two buttons, then initView builds each text through
 * commonGetClickableSpan. That method finds the phrases and passes each range to setTextTapEvent,
 * which adds a click span and a colour span. Button taps go to a listener that is read at click
 * time, so it may be set before or after the dialog is shown. Neither button closes the dialog
 * itself.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.Url;
import com.huawei.hilink.holosens.ui.common.WebViewActivity;

public class ProtocolCheckDialog extends Dialog {
    /**
     * Used to look up strings and colours and to start the web page activity from the click spans.
     */
    Context mContext;
    private TextView negtiveBn;
    private TextView positiveBn;
    /**
     * The listener type is taken from FingerCheckDialog. While it is null, button clicks are
     * ignored.
     */
    private FingerCheckDialog.OnClickBottomListener onClickBottomListener;

    public ProtocolCheckDialog(Context context) {
        super(context, R.style.FingerDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_tips);
        // Touches outside the window do not cancel the dialog.
        setCanceledOnTouchOutside(false);

        negtiveBn = findViewById(R.id.cancel_btn);
        positiveBn = findViewById(R.id.sure_btn);

        // initEvent relies on the button fields assigned just above, so it must run after them.
        initView();
        initEvent();
    }

    private void initView() {
        // 协议文字可点击
        TextView kindly_tip_link_title = (TextView) findViewById(R.id.kindly_tip_link_title);
        TextView kindly_tip_link_content = (TextView) findViewById(R.id.kindly_tip_link_content);
        TextView kindly_tip_link_tv = (TextView) findViewById(R.id.kindly_tip_link_tv);
        kindly_tip_link_title.setText(commonGetClickableSpan(R.string.cloudsee_dialog_kindly_tip_2));
        kindly_tip_link_content.setText(commonGetClickableSpan(R.string.cloudsee_dialog_kindly_tip_3));
        kindly_tip_link_tv.setText(commonGetClickableSpan(R.string.cloudsee_dialog_kindly_tip_4));
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan. Without it the
        // spans are coloured but do not respond to taps.
        kindly_tip_link_tv.setMovementMethod(LinkMovementMethod.getInstance());
        kindly_tip_link_title.setMovementMethod(LinkMovementMethod.getInstance());
        kindly_tip_link_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置协议文字的点击跳转
     */
    private SpannableString commonGetClickableSpan(int index) {
        // The same resource is read twice. The SpannableString receives the spans and the plain
        // String is searched for offsets, and the offsets match because both hold the same text.
        SpannableString spanableInfo = new SpannableString(mContext.getResources().getString(index));
        String string = mContext.getResources().getString(index);

        String agreement = mContext.getResources().getString(R.string.cloudsee_user_protocol_1);
        // Each tip string is expected to contain both the agreement phrase and the privacy phrase,
        // because the offsets found here are used directly as span bounds.
        int indexCloudseeProtocol = string.indexOf(agreement);
        int indexCloudseeProtocolEnd = indexCloudseeProtocol + agreement.length();
        setTextTapEvent(spanableInfo, indexCloudseeProtocol, indexCloudseeProtocolEnd,
            R.string.user_agreement, Url.AGREE);
        String protocolSaftry = mContext.getResources().getString(R.string.cloudsee_privacy_protocol_1);
        // The privacy phrase may appear more than once, so its last and first occurrences each get
        // a span. With the phrase at offsets 10 and 40, both get spans. With a single occurrence,
        // both searches return the same offset and only one span is set. A third occurrence
        // between them stays plain.
        int indexAliLast = string.lastIndexOf(protocolSaftry);
        int indexAliLastEnd = indexAliLast + protocolSaftry.length();
        setTextTapEvent(spanableInfo, indexAliLast, indexAliLastEnd,
            R.string.privacy_statement, Url.SECRET);

        int indexAliFirst = string.indexOf(protocolSaftry);
        if (indexAliLast != indexAliFirst) {
            int indexAliFirstEnd = indexAliFirst + protocolSaftry.length();
            setTextTapEvent(spanableInfo, indexAliFirst, indexAliFirstEnd,
                R.string.privacy_statement, Url.SECRET);
        }
        return spanableInfo;
    }

    /**
     * Makes the range tappable and coloured. webName is a string resource id that is turned into
     * the page title only when the text is tapped.
     */
    private void setTextTapEvent(SpannableString spanableInfo, int indexStart, int indexEnd, final int webName,
        final String url) {
        spanableInfo.setSpan(new NoLineClickSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // If a WebViewActivity is already in the task, it is brought to the front instead
                // of a new one being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("web_name", mContext.getString(webName));
                intent.putExtra("url", url);
                mContext.startActivity(intent);
            }
        }, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Adds blue_2 as the text colour over the same range as the click span.
        spanableInfo.setSpan(new ForegroundColorSpan(
            mContext.getResources().getColor(R.color.blue_2)), indexStart, indexEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void initEvent() {
        positiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        negtiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegativeClick();
            }
        });
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ProtocolCheckDialog setOnClickBottomListener(FingerCheckDialog.OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Clickable span drawn in the paint's link colour with no underline. Its onClick does nothing,
     * so each use overrides it.
     */
    public static class NoLineClickSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        /**
         * onClick
         *
         * @param view view
         */
        @Override
        public void onClick(@NonNull View view) {
        }
    }
}
