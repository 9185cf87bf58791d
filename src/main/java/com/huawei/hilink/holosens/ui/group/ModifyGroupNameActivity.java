/*
 * Lets the user rename a group: the current name is read from the local database by the id passed
 * in the launching intent and placed in an edit field. Tapping the right top-bar action validates
 * the trimmed text and asks the view model to rename the group on the server. The view model's
 * response LiveData, observed in initListener, decides the outcome: on a success code the local
 * row is updated with the name kept in mNewGroupName, and only if that also succeeds does the
 * screen return RESULT_OK and close. onCreate must run initData first, because the top bar and
 * edit field depend on the loaded name and flag.
 */
package com.huawei.hilink.holosens.ui.group;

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

import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.group.data.MsgSettingViewModel;
import com.huawei.hilink.holosens.ui.group.data.MsgSettingViewModelFactory;
import com.huawei.hilink.holosens.ui.widget.ClearEditText;
import com.huawei.hilink.holosens.ui.widget.LoadingDialog;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.utils.DatabaseUtil;
import com.huawei.hilink.holosens.utils.RegularUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import timber.log.Timber;

public class ModifyGroupNameActivity extends BaseActivity implements View.OnClickListener {
    private TopBarLayout mTopBarView;

    private ClearEditText mEditText;

    private MsgSettingViewModel mViewModel;

    private String mGroupId;

    private String mGroupName;

    private String mNewGroupName;

    /**
     * True only when launched through startActionForResult with the selection flag set; the left
     * action then shows a skip label but still just closes the screen without setting a result.
     */
    private boolean mIsPersonCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_group_name);
        initData();
        initTopBarView();
        initView();
        initListener();
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mEditText, 0);
    }

    private void initData() {
        Intent intent = getIntent();
        mGroupId = intent.getStringExtra("id");
        mIsPersonCreate = intent.getBooleanExtra("select_mode", false);
        AppDatabase appDatabase = AppDatabase.getInstance();
        // Read synchronously while the activity is being created; the result is used both to
        // prefill the field and to detect an unchanged name on submit.
        mGroupName = appDatabase.getClusterDao().getClusterNameById(mGroupId);
        MsgSettingViewModelFactory factory = new MsgSettingViewModelFactory();
        mViewModel = new ViewModelProvider(this, factory).get(MsgSettingViewModel.class);
    }

    private void initTopBarView() {
        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1,
                R.string.edit_group_name, this);
        if (mIsPersonCreate) {
            mTopBarView.setLeftTextAndSize(getString(R.string.skip), true);
        }
        mTopBarView.setRightTextRes(R.string.finish);
    }

    private void initView() {
        FrameLayout leftTextView = findViewById(R.id.event_track_fl_left);
        FrameLayout rightTextView = findViewById(R.id.event_track_fl_right);
        leftTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        mEditText = findViewById(R.id.et_content);
        mEditText.setText(mGroupName);
        if (!TextUtils.isEmpty(mGroupName)) {
            mEditText.requestFocus();
            mEditText.setSelection(mEditText.getText().length());
        } else {
            mEditText.requestFocus();
        }
        // Starts grey even when a name is prefilled, because setText ran before the watcher was
        // added, so the colour only changes after the first edit.
        mTopBarView.setRightTextColor(R.color.gray_3);
    }

    private void initListener() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the colour changes; the action stays clickable, and onClick ignores empty
                // input.
                if (editable.length() > 0) {
                    mTopBarView.setRightTextColor(R.color.customer_blue_1);
                } else {
                    mTopBarView.setRightTextColor(R.color.gray_3);
                }
            }
        });
        mViewModel.getModifyGroupNameResp().observe(this, response -> {
            boolean isLocalUpdateSuccess = false;
            if (response.getCode() == ResponseCode.SUCCESS) {
                // Uses the group id from the response data rather than mGroupId, together with the
                // name captured at click time.
                isLocalUpdateSuccess
                        = DatabaseUtil.updateClusterName2LocalDb(
                                response.getData().getGroupId(), mNewGroupName);
                if (isLocalUpdateSuccess) {
                    // On full success the loading dialog is dismissed after a 3000 ms delay, and
                    // only then are the toast, RESULT_OK and finish run.
                    delayDismissLoading(new LoadingDialog.DialogListener() {
                        @Override
                        public void onDialogDismissed() {
                            ToastUtils.show(mActivity, R.string.modify_success);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, 3000L);
                }
            }
            // Reached when either the server or the local write failed; for example, a success
            // code with a failed database update still shows the modify_failed toast.
            if (response.getCode() == ResponseCode.SUCCESS && isLocalUpdateSuccess) {
                return;
            }
            Timber.i("modifyGroupName failed.");
            // Only REQUEST_NO_NET maps to the network error text; every other failure code gets
            // modify_failed.
            int tipMsgResId = response.getCode() == ResponseCode.REQUEST_NO_NET ? R.string.network_error
                                                         : R.string.modify_failed;
            dismissLoading(new LoadingDialog.DialogListener() {
                @Override
                public void onDialogDismissed() {
                    ToastUtils.show(mActivity, tipMsgResId);
                }
            });
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.event_track_fl_left) {
            hideKeyboard();
            finish();
        } else if (id == R.id.event_track_fl_right) {
            // Trimming turns whitespace-only input into an empty string, which is silently ignored
            // on the next line.
            mNewGroupName = mEditText.getText().toString().trim();
            if (TextUtils.isEmpty(mNewGroupName)) {
                return;
            }
            // CJK characters, letters, digits, spaces, underscores and hyphens, at most 15 characters
            if (!RegularUtil.isMatch("^[\\u4e00-\\u9fa5-a-zA-Z0-9 _-]{0,15}$", mNewGroupName)) {
                ToastUtils.show(mActivity, getString(R.string.group_name_regex_tips),
                        Toast.LENGTH_LONG);
                return;
            }
            hideKeyboard();
            // An unchanged name closes the screen without a request and without setting a result.
            if (TextUtils.equals(mNewGroupName, mGroupName)) {
                finish();
                return;
            }
            requestModifyGroupName();
        }
    }

    private void requestModifyGroupName() {
        // Shows the loading dialog that the response observer later dismisses on both the success
        // and failure paths.
        loading(false);
        mViewModel.requestModifyGroupName(mGroupId, mNewGroupName);
    }

    /**
     * Starts the screen without a result and without select_mode, so the skip label never appears.
     */
    public static void startAction(Context context, String id) {
        Intent intent = new Intent(context, ModifyGroupNameActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * The caller receives RESULT_OK only after both the server rename and the local database
     * update succeed; any other exit leaves the result unset.
     */
    public static void startActionForResult(Activity activity, String clusterId,
            boolean isGroupPersonSelection, int requestCode) {
        Intent intent = new Intent(activity, ModifyGroupNameActivity.class);
        intent.putExtra("id", clusterId);
        intent.putExtra("select_mode", isGroupPersonSelection);
        activity.startActivityForResult(intent, requestCode);
    }
}
