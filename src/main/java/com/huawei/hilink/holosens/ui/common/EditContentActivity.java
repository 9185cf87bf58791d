/*
 * Screen for editing one text value and returning it to the caller as an activity result. onCreate
 * reads its settings from intent extras, then sets up the top bar, the input and the text watcher
 * in that order, because initView and the watcher use mTopBarView. The finish label turns blue or
 * gray depending on whether the trimmed text is non-empty or empty input is allowed. Tapping
 * finish checks the trimmed text for emptiness, an optional regex and an optional display length,
 * and returns it under "content_text". Both static starters launch it for a result with empty
 * input disallowed.
 */
package com.huawei.hilink.holosens.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.widget.ClearEditText;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.RegularUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

/**
 * 编辑内容页面
 *
 */
public class EditContentActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 标题
     */
    private String title;

    /**
     * 输入框内容
     */
    private String contentText;


    /**
     * 输入框提示内容
     */
    private String hintText;

    /**
     * 最大长度
     */
    private int maxContentLen;

    /**
     * 实际显示的文案最大长度，可有可无
     *
     * @see EditContentActivity#maxContentLen
     */
    private int maxDisplayLength = -1;

    /**
     * 是否允许内容为空
     */
    private boolean isAllowEmpty;

    /**
     * 正则表达式
     */
    private String regex;

    /**
     * 正则表达式提示
     */
    private String regexTips;

    /**
     * 顶部标题栏
     */
    private TopBarLayout mTopBarView;

    /**
     * 输入框
     */
    protected ClearEditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        contentText = intent.getStringExtra("content_text");
        hintText = intent.getStringExtra("hint_text");
        maxContentLen = intent.getIntExtra("max_length", 100);
        // -1 means no display-length limit; then max_length alone bounds the input.
        maxDisplayLength = intent.getIntExtra("max_display_length", -1);
        // Missing extras fall back to a 100-character limit and to allowing empty input, though
        // both starters below pass false.
        isAllowEmpty = intent.getBooleanExtra("is_allow_empty", true);
        regex = intent.getStringExtra("regex");
        regexTips = intent.getStringExtra("regex_tips");

        // Layout first, then the top bar: initView and the watcher depend on mTopBarView being
        // set.
        setContentView(R.layout.activity_edit_content);
        initTopBarView();
        initView();
        initListener();
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is requested only after the enter animation finishes; editText is
        // already assigned by initView at this point.
        imm.showSoftInput(editText, 0);
    }

    private void initTopBarView() {
        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, title, this);
        mTopBarView.setRightTextRes(R.string.finish);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Left and right frames of the top bar; both route to onClick, which tells them apart by
        // id.
        FrameLayout llBack = findViewById(R.id.event_track_fl_left);
        FrameLayout tvDone = findViewById(R.id.event_track_fl_right);
        llBack.setOnClickListener(this);
        tvDone.setOnClickListener(this);

        editText = findViewById(R.id.et_content);
        // A display limit replaces the raw limit: with max_length 20 and max_display_length 40,
        // the field accepts up to 40 characters.
        if (maxDisplayLength == -1) {
            editText.setMaxLength(maxContentLen);
        } else {
            editText.setMaxLength(maxDisplayLength);
        }
        editText.setText(contentText);

        if (!TextUtils.isEmpty(hintText)) {
            editText.setHint(hintText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            // The cursor goes to the end of the prefilled text.
            editText.requestFocus();
            // Puts the cursor after the prefilled text.
            editText.setSelection(editText.getText().length());
        } else {
            editText.requestFocus();
        }

        // Starts gray even when prefilled, and changes only after the first text change fires the
        // watcher.
        mTopBarView.setRightTextColor(R.color.gray_3);
    }

    private void initListener() {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is trimmed, so spaces-only input counts as empty; only emptiness affects
                // the color, not the regex or the display length.
                String contents = s.toString().trim();
                if (isAllowEmpty || !TextUtils.isEmpty(contents)) {
                    mTopBarView.setRightTextColor(R.color.customer_blue_1);
                } else {
                    mTopBarView.setRightTextColor(R.color.gray_3);
                }
            }
        });

    }

    @Override
    @SingleClick
    public void onClick(View view) {
        int id = view.getId();
        // Back finishes without setResult, so the caller receives RESULT_CANCELED and no data.
        if (id == R.id.event_track_fl_left) {
            hideKeyboard();
            finish();
        } else if (id == R.id.event_track_fl_right) {
            final String content = editText.getText().toString().trim();
            // Empty input is rejected silently, with no toast.
            if (!isAllowEmpty && TextUtils.isEmpty(content)) {
                return;
            }
            // The regex applies only to non-empty text, so allowed empty input skips it; a
            // mismatch shows regexTips and keeps the screen open.
            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(regex) && !RegularUtil.isMatch(regex, content)) {
                ToastUtils.show(mActivity, regexTips, Toast.LENGTH_LONG);
                return;
            }

            if (maxDisplayLength != -1) {
                int len = AppUtils.computeDisplayLength(content);
                if (len > maxDisplayLength) {
                    // The tip shows half the limit alongside the limit itself: a maxDisplayLength
                    // of 40 gives arguments 20 and 40.
                    int lenByMaxLength = maxDisplayLength / 2;
                    ToastUtils.show(mActivity, getString(R.string.max_display_length_tip, lenByMaxLength, maxDisplayLength), Toast.LENGTH_LONG);
                    return;
                }
            }

            Intent intent = new Intent();
            // Returned under the same key used to prefill the input.
            intent.putExtra("content_text", content);
            setResult(RESULT_OK, intent);

            hideKeyboard();
            finish();
        }
    }


    /**
     * @param activity    activity
     * @param contentText 输入框内容
     * @param title       标题
     * @param requestCode 请求code
     */
    public static void startActionForResult(Activity activity, String contentText, String title, int requestCode) {
        // Prefills the text, shows no hint and keeps the default 100-character limit.
        Intent intent = new Intent(activity, EditContentActivity.class);
        intent.putExtra("content_text", contentText);
        intent.putExtra("is_allow_empty", false);
        intent.putExtra("title", title);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param activity    activity
     * @param title       标题
     * @param hintText    输入框提示
     * @param maxLength   最大长度
     * @param requestCode 请求code
     */
    public static void startActionForResult(Activity activity, String title, String hintText, int maxLength, int requestCode) {
        // Starts with empty input and the given hint, limited to maxLength characters.
        Intent intent = new Intent(activity, EditContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("hint_text", hintText);
        intent.putExtra("is_allow_empty", false);
        intent.putExtra("max_length", maxLength);

        activity.startActivityForResult(intent, requestCode);
    }

}
