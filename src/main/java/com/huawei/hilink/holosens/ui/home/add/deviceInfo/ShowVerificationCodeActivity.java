/*
 * Shows an eight-character verification code from the launching Intent's verification_code extra,
 * one character per TextView, and closes with RESULT_OK when the cancel image is tapped.
 */
package com.huawei.hilink.holosens.ui.home.add.deviceInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseActivity;

public class ShowVerificationCodeActivity extends BaseActivity {
    private TextView[] mTextView;
    private ImageView mCancelView;
    private String mVerificationCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_show_verification_code);
        // The extra must be non-null and at least eight characters long: indexes 0 to 7 are read,
        // so a shorter string throws StringIndexOutOfBoundsException and a missing one a
        // NullPointerException.
        mVerificationCode = getIntent().getStringExtra("verification_code");
        // initView must run first, since showVerificationCode writes into the array it fills.
        initView();
        showVerificationCode();
    }

    private void initView() {
        mTextView = new TextView[8];
        mTextView[0] = findViewById(R.id.verification_code_0);
        mTextView[1] = findViewById(R.id.verification_code_1);
        mTextView[2] = findViewById(R.id.verification_code_2);
        mTextView[3] = findViewById(R.id.verification_code_3);
        mTextView[4] = findViewById(R.id.verification_code_4);
        mTextView[5] = findViewById(R.id.verification_code_5);
        mTextView[6] = findViewById(R.id.verification_code_6);
        mTextView[7] = findViewById(R.id.verification_code_7);
        mCancelView = findViewById(R.id.verification_code_cancle);
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel image reports RESULT_OK rather than RESULT_CANCELED, so the caller
                // sees a normal close.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void showVerificationCode() {
        for (int index = 0; index < 8; index++) {
            // Characters after index 7 are not shown; for "12345678", slot 0 gets "1" and slot 7
            // gets "8".
            mTextView[index].setText(String.valueOf(mVerificationCode.charAt(index)));
        }
    }

    @Override
    protected int getTitleLayout() {
        return -1;
    }
}
