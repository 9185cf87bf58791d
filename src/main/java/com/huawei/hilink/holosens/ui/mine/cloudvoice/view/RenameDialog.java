/*
 * A rename dialog whose text field is checked on every edit, with the confirm button enabled only
 * when the name passes every check. onCreate sets the layout, widens the window to full width,
 * binds the views and then attaches the listeners. The views are looked up only in onCreate, so
 * setInputText, the warning setters, getInputText and dismiss all need onCreate to have run first.
 * Each edit asks the delegate whether the name already exists. The delegate also receives both
 * button clicks.
 */
package com.huawei.hilink.holosens.ui.mine.cloudvoice.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.RegularUtil;

/**
 * 云音箱重命名自定义弹窗
 */
public class RenameDialog extends Dialog {
    private TextView negtiveBn, positiveBn;

    private EditText editText;

    private LinearLayout mWarningLayout;

    private ImageView mWarningImg;

    private TextView mWarningTv;

    /**
     * Set only by setInputText. It makes the next text change run just the symbol and length
     * checks, leaving the confirm button as it is and skipping the duplicate check, and then it is
     * cleared.
     */
    private boolean focus = false;

    /**
     * Answers whether a typed name already exists and receives both clicks. afterTextChanged calls
     * onTextInput without a null check, so this must be set before any non-empty text reaches the
     * field outside setInputText.
     */
    private renameDialogDelegate renameDialogDelegate;

    public RenameDialog(Context context) {
        super(context, R.style.UpdateDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        WindowManager.LayoutParams layoutParam = getWindow().getAttributes();
        layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParam);
        // Touching outside the window does not close the dialog.
        this.setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initView() {
        negtiveBn = (TextView) findViewById(R.id.btn_negative);
        positiveBn = (TextView) findViewById(R.id.btn_positive);
        editText = (EditText) findViewById(R.id.edittext);
        mWarningLayout = (LinearLayout) findViewById(R.id.warning_layout);
        mWarningImg = (ImageView) findViewById(R.id.warning_img);
        mWarningTv = (TextView) findViewById(R.id.warning_text);
        // Confirm starts disabled and gray; only an edit that passes every check in
        // afterTextChanged enables it.
        positiveBn.setEnabled(false);
        positiveBn.setTextColor(getContext().getResources().getColor(R.color.gray_66_99));
    }

    private void initEvent() {
        // Neither click listener closes the dialog; the delegate decides whether to call dismiss.
        positiveBn.setOnClickListener(v -> {
            if (renameDialogDelegate != null) {
                renameDialogDelegate.onPositiveClick();
            }
        });
        negtiveBn.setOnClickListener(v -> {
            if (renameDialogDelegate != null) {
                renameDialogDelegate.onNegativeClick();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This path runs for text put in by setInputText. It shows or hides the warning
                // but never enables or disables confirm.
                if (focus) {
                    boolean flag = true;
                    if (!RegularUtil.checkNoSymbol(editText.getText().toString())) {
                        mWarningTv.setText(R.string.symbol_tip);
                        flag = false;
                    }
                    // Length is checked after symbols, so when both fail the length message
                    // replaces the symbol message.
                    if (editText.getText().toString().length() > 10) {
                        mWarningTv.setText(R.string.length_tip);
                        flag = false;
                    }
                    mWarningLayout.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
                    focus = false;
                    return;
                }
                // Empty text, or text over 100 characters, hides the warning and disables confirm
                // without asking the delegate. Text of 11 to 100 characters goes on to the checks
                // below.
                if (TextUtils.isEmpty(editText.getText()) || editText.getText().length() > 100) {
                    mWarningLayout.setVisibility(View.INVISIBLE);
                    positiveBn.setEnabled(false);
                    positiveBn.setTextColor(getContext().getResources().getColor(R.color.gray_66_99));
                    focus = false;
                    return;
                }
                boolean flag = true;
                // Each failing check overwrites the warning text, so the last failure wins. For
                // example, a 12-character name that already exists and contains a symbol shows
                // only the length tip.
                if (renameDialogDelegate.onTextInput(editText.getText().toString())) {
                    mWarningTv.setText(R.string.name_exist_tip);
                    flag = false;
                }
                if (!RegularUtil.checkNoSymbol(editText.getText().toString())) {
                    mWarningTv.setText(R.string.symbol_tip);
                    flag = false;
                }
                if (editText.getText().toString().length() > 10) {
                    mWarningTv.setText(R.string.length_tip);
                    flag = false;
                }
                mWarningLayout.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
                // Confirm is enabled and blue only when the name is unique, has no symbol and is
                // at most 10 characters; for example, an unused "Kitchen" enables it.
                positiveBn.setEnabled(flag);
                positiveBn.setTextColor(getContext().getResources().getColor(flag ? R.color.blue_4 : R.color.gray_66_99));
                focus = false;
            }
        });
    }

    public RenameDialog setRenameDialogDelegate(renameDialogDelegate delegate) {
        this.renameDialogDelegate = delegate;
        return this;
    }

    public String getInputText() {
        return editText.getText().toString();
    }

    /**
     * text must be non-null. setText runs afterTextChanged at once, while focus is still true, and
     * the cursor is then placed after the last character.
     */
    public void setInputText(String text) {
        focus = true;
        editText.setText(text);
        editText.setSelection(text.length());
    }

    public RenameDialog setWarningImg(int resId) {
        mWarningImg.setImageResource(resId);
        return this;
    }

    public RenameDialog setWarningText(String text) {
        mWarningTv.setText(text);
        return this;
    }

    public RenameDialog setWarningText(int resId) {
        mWarningTv.setText(resId);
        return this;
    }

    /**
     * Clearing the text runs the empty branch of afterTextChanged, so the next time the dialog is
     * shown it starts blank with confirm disabled.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mWarningLayout.setVisibility(View.INVISIBLE);
        editText.setText("");
    }

    private int getLayoutId() {
        return R.layout.dialog_rename;
    }

    /**
     * 云音箱重命名自定义弹窗接口
     */
    public interface renameDialogDelegate {
        /**
         * 监听用户输入
         *
         * @param content 用户输入的内容
         * @return 输入内容是否重复
         */
        boolean onTextInput(String content);

        /**
         * 监听用户点击确定
         */
        void onPositiveClick();

        /**
         * 监听用户点击取消
         */
        void onNegativeClick();
    }
}
