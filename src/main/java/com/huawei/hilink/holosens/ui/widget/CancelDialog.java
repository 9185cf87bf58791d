/*
 * A confirmation dialog that asks for a verification code and reports its three buttons to an
 * OnClickBottomListener. A caller may set the title, message and listener before showing it.
 * onCreate then inflates the layout, stretches the window, binds the views through initView and
 * wires the handlers through initEvent. The positive button is enabled only while the code field
 * holds exactly 6 characters. The methods that touch views directly, such as getVerifyCode,
 * resetMessage and the verify-button setters, need onCreate to have run, because the view fields
 * are null before that.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

/**
 * 带验证码的确认弹框
 */
public class CancelDialog extends Dialog {
    private TextView negtiveBn;
    private TextView positiveBn;
    private TextView mTitle;
    private TextView mMessage;
    private EditText mVerifyCode;
    private TextView mVerifyCodeBtn;

    /**
     * These hold text passed to setTitle or setMessage before the views exist, so that initView
     * can apply it once onCreate runs.
     */
    private String titleStr;
    private String msgStr;
    OnClickBottomListener onClickBottomListener;

    public CancelDialog(Context context) {
        super(context, R.style.UpdateDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId is protected, so a subclass can supply another layout, but initView looks up
        // fixed ids and that layout must contain all of them.
        setContentView(getLayoutId());
        // The window attributes are changed after setContentView, so the dialog spans the full
        // screen width and takes the height of its content.
        WindowManager.LayoutParams attr = this.getWindow().getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(attr);
        // Touching outside does not dismiss the dialog, and only setCanceledOnTouchOutside is
        // changed here, so the dialog's default back-key cancel behaviour is left as it is.
        this.setCanceledOnTouchOutside(false);
        // initView must come first, because initEvent dereferences the view fields it assigns.
        initView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // With no listener set, clicks do nothing; the field is read at click time, so a
                // listener set after showing still takes effect.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegativeClick();
                }
            }
        });
        mVerifyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.getVerifyCodeClick();
                }
            }
        });
        mVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly 6 enables the button: 5 characters leave it disabled
                // and gray, 6 enable it and turn it black, and a 7th character, if the field
                // allows it, disables it again.
                if (mVerifyCode.getText().length() == 6) {
                    positiveBn.setEnabled(true);
                    positiveBn.setTextColor(getContext().getResources().getColor(R.color.black_1));
                } else {
                    positiveBn.setEnabled(false);
                    positiveBn.setTextColor(getContext().getResources().getColor(R.color.gray_66_99));
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        negtiveBn = findViewById(R.id.btn_negative);
        positiveBn = findViewById(R.id.btn_positive);
        // The watcher fires only on text changes, so the button starts disabled until the first
        // edit brings the code to 6 characters.
        positiveBn.setEnabled(false);
        mTitle = findViewById(R.id.title);
        // A null or empty stored title leaves the text already in the layout.
        if (!TextUtils.isEmpty(titleStr)) {
            mTitle.setText(titleStr);
        }
        mMessage = findViewById(R.id.message);
        if (!TextUtils.isEmpty(msgStr)) {
            mMessage.setText(msgStr);
        }
        mVerifyCodeBtn = findViewById(R.id.btn_verify_code);
        mVerifyCode = findViewById(R.id.edittext);
        negtiveBn.setTextColor(getContext().getResources().getColor(R.color.blue_4));
    }

    public void clearVerifyCode() {
        // Clearing the field triggers the watcher, which disables the positive button again.
        mVerifyCode.setText("");
    }

    protected int getLayoutId() {
        return R.layout.dialog_cancel;
    }

    public CancelDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Before onCreate mTitle is null, so the text is only stored for initView; afterwards it is
     * applied at once as well.
     */
    public CancelDialog setTitle(String title) {
        titleStr = title;
        if (mTitle != null) {
            mTitle.setText(title);
        }
        return this;
    }

    public CancelDialog setMessage(String msg) {
        msgStr = msg;
        if (mMessage != null) {
            mMessage.setText(msg);
        }
        return this;
    }

    /**
     * This shows the cancel_content string resource but leaves msgStr unchanged, and it needs the
     * view to exist already.
     */
    public void resetMessage() {
        mMessage.setText(R.string.cancel_content);
    }

    public String getVerifyCode() {
        // This returns the raw field text, which may be empty or shorter than 6 characters; there
        // is no length check here.
        return mVerifyCode.getText().toString();
    }

    public void setVerifyCodeEnable(boolean enable) {
        // This and the setters below dereference view fields that stay null until onCreate, so
        // they must be called only after the dialog has been created.
        mVerifyCodeBtn.setEnabled(enable);
    }

    public void setVerifyText(String content) {
        mVerifyCodeBtn.setText(content);
    }


    public void setVerifyColor(int color) {
        mVerifyCodeBtn.setTextColor(color);
    }

    public void setNegtiveBnText(String content) {
        negtiveBn.setText(content);
    }

    public void setPositiveBnText(String content) {
        positiveBn.setText(content);
    }

    public interface OnClickBottomListener {
        /**
         * positive button clicked
         *
         */
        void onPositiveClick();

        /**
         * negative button clicked
         *
         */
        void onNegativeClick();

        /**
         * 获取验证码
         */
        void getVerifyCodeClick();
    }
}
