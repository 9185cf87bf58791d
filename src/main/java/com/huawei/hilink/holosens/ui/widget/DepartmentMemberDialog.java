/*
 * Shows a modal text-entry dialog that is prefilled with a name and reports button presses to one
 * callback. Callers chain the setters for title, hint, preset name and callback, then call show();
 * the stored values reach the views only when show() calls refreshView(), so set them first. A
 * text watcher enables the positive button only for 1 to 50 characters. Each button passes only
 * the tag "positive" or "negative" to the callback, so the caller reads getName() itself.
 * Dismissal clears the input.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;

import java.lang.reflect.Field;

import rx.functions.Action1;

/**
 * Input dialog for editing a department member name.
 */
public class DepartmentMemberDialog extends Dialog {
    /**
     * Inclusive limit: 50 characters enables the positive button, while 51 disables it and shows
     * the tip.
     */
    private final int INPUT_LENGTH_MAX_LIMIT = 50;
    private TextView mTvPositiveBn;
    private TextView mTvNegativeBn;
    private TextView mTvTitle;
    private ClearEditText mCETInput;
    private TextView mTvInputTip;
    private String mTitle;
    private String mHint;
    private String mName;
    private InputMethodManager mInputMethodManager;
    /**
     * refreshView() sets this just before it writes the preset name. The next afterTextChanged
     * call clears it, so only that programmatic change takes the first-load branch.
     */
    private boolean mIsFirstLoad;
    /**
     * Package-private so the two click listener classes can invoke it. It receives a button tag,
     * not the typed text.
     */
    Action1<String> mOnActionListener;

    public DepartmentMemberDialog(Context context) {
        super(context);
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs during the first super.show(), so the views looked up below exist only from then
        // on.
        setContentView(R.layout.dialog_org_user);
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_dialog_title);
        mTvNegativeBn = findViewById(R.id.btn_share_by_password_negative);
        mTvPositiveBn = findViewById(R.id.btn_share_by_password_positive);
        mCETInput = findViewById(R.id.share_by_password_view_name);
        mTvInputTip = findViewById(R.id.tv_share_by_password_tip);
        mTvInputTip.setText(R.string.cannot_exceed_50_chars);
        mTvInputTip.setVisibility(View.GONE);

        mCETInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text set by refreshView() leaves the positive button disabled until the user edits it
                if (mIsFirstLoad) {
                    mTvPositiveBn.setEnabled(false);

                    mTvPositiveBn.setTextColor(getContext().getColor(R.color.gray_11));
                    mTvInputTip.setVisibility(View.GONE);
                    mIsFirstLoad = false;
                } else {
                    // Example: length 0 disables the button with no tip; lengths 1 to 50 enable
                    // it; 51 or more disable it and show the limit tip.
                    if ((editable.toString().length() > 0)
                        && (editable.toString().length() <= INPUT_LENGTH_MAX_LIMIT)) {
                        mTvPositiveBn.setEnabled(true);
                        mTvPositiveBn.setTextColor(getContext().getColor(R.color.customer_blue_1));
                        mTvInputTip.setVisibility(View.GONE);
                    } else if (editable.toString().length() == 0) {
                        mTvPositiveBn.setEnabled(false);
                        mTvPositiveBn.setTextColor(getContext().getColor(R.color.gray_11));
                        mTvInputTip.setVisibility(View.GONE);
                    } else {
                        mTvPositiveBn.setEnabled(false);
                        mTvPositiveBn.setTextColor(getContext().getColor(R.color.gray_11));
                        mTvInputTip.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        mCETInput.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    protected void initEvent() {
        mTvPositiveBn.setOnClickListener(new DepartmentMemberDialogPositiveListener(this));
        mTvNegativeBn.setOnClickListener(new DepartmentMemberDialogNegativeListener(this));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the text fires afterTextChanged, which takes the empty branch and
                // disables the button until the next show() refills the field.
                mCETInput.setText("");
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showSoftInput();
            }
        });
    }

    private void showSoftInput() {
        // The focus and keyboard work runs 100 ms later on the input view's queue instead of
        // directly inside onShow.
        mCETInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCETInput.setFocusable(true);
                mCETInput.setFocusableInTouchMode(true);
                mCETInput.requestFocus();
                // toggleSoftInput flips the keyboard's current state rather than forcing it open.
                mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // Selecting the whole preset name means the first keystroke replaces it.
                mCETInput.selectAll();
            }
        }, 100);
    }

    /**
     * This writes into views bound in initView(), so it must run after onCreate, and show() keeps
     * that order. The name is written last so its text change hits the first-load branch.
     */
    public void refreshView() {
        mIsFirstLoad = true;
        mTvTitle.setText(mTitle);
        mCETInput.setHint(mHint);
        mCETInput.setText(mName);
    }

    private void setInsertionDisabled() {
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(mCETInput);

            Class<?> editorClass = Class.forName("android.widget.Editor");

            Field mInsertionControllerEnabledField = editorClass
                    .getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);

            Field mselectionControllerEnabledField = editorClass
                    .getDeclaredField("mSelectionControllerEnabled");
            mselectionControllerEnabledField.setAccessible(true);
            mselectionControllerEnabledField.set(editorObject, false);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Reads the live field, so read it inside the "positive" callback, before dismissal empties
     * the text.
     */
    public String getName() {
        return mCETInput.getText().toString();
    }

    /**
     * Only stored here; it takes effect at the next show(). Each setter returns this for chaining.
     */
    public DepartmentMemberDialog setName(String departmentName) {
        this.mName = departmentName;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so that, on the first show, onCreate has already bound the
        // views.
        refreshView();
    }

    public DepartmentMemberDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public DepartmentMemberDialog setHint(String hint) {
        this.mHint = hint;
        return this;
    }

    public DepartmentMemberDialog setOnClickBottomListener(Action1<String> listener) {
        this.mOnActionListener = listener;
        return this;
    }

}
