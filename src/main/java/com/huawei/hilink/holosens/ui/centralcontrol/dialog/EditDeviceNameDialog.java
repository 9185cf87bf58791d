/*
 * A dialog for entering a device name. createDialog inflates the layout and caches the name field,
 * its underline and a hint label in static fields. It also attaches a watcher that recolors the
 * underline and swaps the hint for an error text once the trimmed name's display length exceeds
 * 48. setOnClickListener makes both buttons dismiss the dialog and then hand the field to the
 * caller; setEditContent fills the field and raises the keyboard, and closeKeyboard hides it.
 * Because the views are static, each createDialog call replaces the ones left by the previous
 * dialog, so the methods act on the most recent dialog.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.AppUtils;

public class EditDeviceNameDialog extends Dialog {
    private Context mContext = null;
    /**
     * Last dialog built by createDialog; the button callbacks report this instance, and
     * setOnClickListener looks its buttons up here.
     */
    static EditDeviceNameDialog mDialog;
    /**
     * Shared with the static closeKeyboard and handed to callers through the listener; it stays
     * null until the first createDialog.
     */
    public static EditText clearEditText;
    private static View vBottomLine;
    private static TextView tvPlan;

    //定义回调事件,用于dialog的点击事件
    public interface OnEditClickListener {
        void onClick(DialogInterface dialog, int which, EditText editText);
    }

    public EditDeviceNameDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public EditDeviceNameDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the dim behind the dialog to 0.2 on the 0-to-1 scale, so the screen underneath
        // stays mostly visible.
        getWindow().setDimAmount(0.2f);
    }

    public static EditDeviceNameDialog createDialog(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDialog = new EditDeviceNameDialog(context, R.style.CustomDialog);
        // Inflated with no parent, so the LayoutParams given to addContentView set the size; the
        // child views can be found on the dialog only after that call.
        View layout = inflater.inflate(R.layout.edit_device_name_dialog, null);
        mDialog.addContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        clearEditText = (EditText) mDialog.findViewById(R.id.cet_device_name);
        vBottomLine = mDialog.findViewById(R.id.v_bottom_line);
        tvPlan = (TextView) mDialog.findViewById(R.id.tv_plan);
        //监听设备名输入
        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String strInput = s.toString().trim();
                // Each edit first resets the underline to its empty (light) or normal (black)
                // color and restores the normal hint, which clears any earlier error. Example:
                // typing only spaces trims to "" and gives the light line with the normal hint.
                vBottomLine.setBackgroundColor(context.getColor(TextUtils.isEmpty(strInput) ? R.color.black_20 : R.color.black));
                tvPlan.setText(R.string.tips_edit_device_name);
                tvPlan.setTextColor(context.getColor(R.color.black_40));
                if (!TextUtils.isEmpty(strInput)) {
                    // The limit is checked on the helper's display length, not on String.length().
                    // Any value above 48 turns the line and the hint red and shows the error text.
                    if (AppUtils.computeDisplayLength3(strInput) > 48) {
                        vBottomLine.setBackgroundColor(context.getColor(R.color.red_2));
                        tvPlan.setTextColor(context.getColor(R.color.red_2));
                        tvPlan.setText(R.string.tips_modify_dev_name_error);
                    } else {
                        vBottomLine.setBackgroundColor(context.getColor(R.color.black));
                        tvPlan.setTextColor(context.getColor(R.color.black_40));
                        tvPlan.setText(R.string.tips_edit_device_name);
                    }
                }
            }
        });

        Window window = mDialog.getWindow();
        if (window != null) {
            // Full width with the height fitted to the content; this step is skipped when the
            // dialog has no window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return mDialog;
    }

    public void setOnClickListener(final OnEditClickListener negativeOnClickListener,
                                   final OnEditClickListener positiveOnClickListener) {
        // Buttons are looked up on mDialog, the most recently created dialog, rather than on this
        // instance.
        Button cancelButton = (Button) mDialog.findViewById(R.id.negativeButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback runs, so the listener gets a closed dialog but can
                // still read the entered name from the EditText; a null listener only dismisses.
                EditDeviceNameDialog.this.dismiss();
                if (negativeOnClickListener != null) {
                    negativeOnClickListener.onClick(mDialog, DialogInterface.BUTTON_NEGATIVE, clearEditText);
                }
            }
        });

        Button okButton = (Button) mDialog.findViewById(R.id.positiveButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditDeviceNameDialog.this.dismiss();
                if (positiveOnClickListener != null) {
                    positiveOnClickListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE, clearEditText);
                }
            }
        });
    }

    public void setEditContent(String initEditContent) {
        // Does nothing if no dialog has been created yet.
        if (clearEditText == null) {
            return;
        }
        clearEditText.setText(initEditContent);
        // Focus is enabled, including in touch mode, before requestFocus, so the caret lands in
        // the field and showSoftInput has a focused view to target.
        clearEditText.setFocusable(true);
        clearEditText.setFocusableInTouchMode(true);
        clearEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) clearEditText.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(clearEditText, 0);

    }

    public static void closeKeyboard() {
        if (clearEditText == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) clearEditText.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for whichever window holds the field; being static, this can be
        // called without a dialog reference.
        inputManager.hideSoftInputFromWindow(clearEditText.getWindowToken(), 0);
    }
}
