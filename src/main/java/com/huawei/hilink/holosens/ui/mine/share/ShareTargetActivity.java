/*
 * Lets the user choose the accounts to share one or more channels with. onCreate reads the
 * channels and share mode from the intent, builds the views and dialogs, creates two view models
 * and observes their results: shareable times, the grouped target list, exact phone or email
 * searches and share submission. Accounts typed into the manual inputs are checked by pattern,
 * searched on the server and matched against the stranger and recent lists. They are counted in
 * selectedStranger or selectedRecent, whose sum is capped by shareableTimes from the server. The
 * finish button then opens ShareContentActivity or, in share mode 3, shares directly.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.home.data.model.LoginBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.CheckShareEnableBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.MyContacts;
import com.huawei.hilink.holosens.ui.mine.share.data.model.SearchAccountResultBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareableTimesBean;
import com.huawei.hilink.holosens.ui.mine.share.view.ShareTitle;
import com.huawei.hilink.holosens.ui.widget.CancelConfirmDialog;
import com.huawei.hilink.holosens.ui.widget.ClearEditText;
import com.huawei.hilink.holosens.ui.widget.NewTipDialog;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.ArrayUtil;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.RegularUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.SoftKeyboardStateHelper;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * 选择分享目标页
 *
 */
public class ShareTargetActivity extends BaseActivity {
    // 最近联系人列表和已选择列表的请求码
    public static final int SELECT_MORE_RECENT_ACCOUNT = 0;
    /**
     * Request code matched in onActivityResult; a RESULT_OK under it passes the returned intent to
     * getContacts.
     */
    private static final int SELECT_ACCOUNT_FROM_PHONE_BOOK = 100;
    /**
     * Request code for ShareContentActivity; a RESULT_OK returned under it makes this page finish
     * with RESULT_OK as well.
     */
    private static final int SHARE_CONTENT = 102;

    private RelativeLayout mEmptyView;
    private LinearLayout mPhoneBookBtn;
    private LinearLayout mRecentBtn;
    private ShareTitle shareTitle;
    private ClearEditText mSearch;
    /**
     * Package-private, like shareTargetVM, mAddBtn, cancelShareDialog and keyword, so the watcher,
     * listener, observer and runnable classes in this package can reach it.
     */
    RecyclerView rvShareTarget;
    private TextView finishBtn;
    private LinearLayout phoneBook;
    private TextView dialogFinishBtn;
    private RelativeLayout dialogLayout;
    private View contentView;
    private TextView tvManualInput;
    private Drawable keyboardDrawable;
    private Drawable disableKeyboardDrawable;
    /**
     * Created in initData, so anything that uses it, such as the search watcher and the observers,
     * must be set up after initData runs.
     */
    ShareTargetViewModel shareTargetVM;
    private ShareManagerViewModel shareVM;
    /**
     * Bottom sheet holding the manual input field. It is built once in initManualInputDialog and
     * shown by handleManualInput.
     */
    private BottomDialog manualInputDialog;

    private ClearEditText mManualInput;

    // dialog
    private ImageView closeManualInput;

    // dialog group
    private LinearLayout manualInputElement;

    // elements of my self-defined edittext
    private EditText mInputEdt;
    TextView mAddBtn;

    // 拦截返回的dialog
    CancelConfirmDialog cancelShareDialog;
    private TextView cancelLeft;
    private TextView cancelRight;

    /**
     * Latest search text, written by SearchTextWatcher on each edit; initData resets it to an
     * empty string.
     */
    String keyword;
    /**
     * Text that passed the phone or email check. handleExactSearchResult copies it onto a newly
     * found account.
     */
    private String searchedAccount;
    private String expireTime;

    /**
     * Checked-row flags; the shown code only clears them, through getResultList on each search
     * refresh.
     */
    private List<Boolean> selectedItem;
    /**
     * Set to selectedStranger + selectedRecent in getSelectedNum; it drives the finish button
     * label and the limit checks against shareableTimes.
     */
    private int selectedNum;
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    // 最大可选择账号
    private int shareableTimes;

    /**
     * Power ids from the intent, read only when shareMode is 3; left null otherwise.
     */
    private List<Integer> selectedPowerList;

    /**
     * Declared as TipDialog but holds a NewTipDialog. Its message is built with shareableTimes 0
     * and rewritten when the server count arrives.
     */
    private TipDialog shareLimitDialog;

    /**
     * Comes from the share_mode extra and defaults to 0; both startAction overloads pass 1. Mode 3
     * changes the finish label and makes the finish button share directly.
     */
    private int shareMode;

    // 已返回的请求数
    private int responseCount;

    /**
     * Raised when an exact search matches an unselected stranger-list account or adds a new
     * account; onActivityResult replaces it with a count from the multi-select page.
     */
    private int selectedStranger;

    /**
     * Raised only when an exact search matches an unselected account from the recent list.
     */
    private int selectedRecent;

    private int limitation;
    /**
     * Channels being shared. Filled by parseIntentData, then sent to the shareable-times query and
     * forwarded to ShareContentActivity.
     */
    private ArrayList<Channel> channelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: parseIntentData sets shareMode before initView uses it for the title and
        // finish label. initData creates the view models before initSearch and initObserver attach
        // to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_target);

        // 隐藏默认标题栏
        getTopBarView().setVisibility(View.GONE);

        // 得到要分享的channel
        parseIntentData();

        // 初始化控件
        initView();

        // 分享次数上限提示框
        initShareLimitDialog();

        // 初始化 RecyclerView
        rvInit();

        // 初始化数据
        initData();

        // 初始化搜索栏
        initSearch();

        // 初始化手动输入栏
        initInputEdt();

        // 初始化数据观察者
        initObserver();

        // 初始化手动输入弹框
        initManualInputDialog();

        // 初始化取消分享提示框
        initCancelDialog();

        // 监听注销
        observeQuitLogin();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * channel_id is resolved through the channel table: "abc" is looked up as a device channel id
     * and "dev/ch" as a device id plus channel id. With any other part count it logs and returns
     * with an empty channelList, before share_mode is read. Without channel_id, the serialized
     * channel_list extra is used instead.
     */
    private void parseIntentData() {
        final Intent intent = getIntent();
        final String channelId = intent.getStringExtra("channel_id");
        if (!TextUtils.isEmpty(channelId)) {
            String[] arr = channelId.split("/");
            channelList = new ArrayList<>();
            Channel channel;
            // channelId可能是单独的 deviceChannelId, 或者deviceId/channelId
            if (arr.length == 1) {
                channel = AppDatabase.getInstance().getChannelDao().loadByDeviceChannelId(arr[0]);
            } else if (arr.length == 2) {
                final String deviceId = channelId.split("/")[0];
                final String channelIdToGet = channelId.split("/")[1];
                channel = AppDatabase.getInstance().getChannelDao().loadByDeviceAndChannelId(deviceId, channelIdToGet);
            } else {
                Timber.d("Caught unexpected case.");
                return;
            }
            // A lookup that finds nothing leaves the list empty, and the check below turns that
            // into the error toast and finish.
            if (channel != null) {
                channelList.add(channel);
            }
        } else {
            channelList = (ArrayList<Channel>) intent.getSerializableExtra("channel_list");
        }
        // finish only schedules the close, so the rest of this method and of onCreate still run
        // afterwards.
        if (channelList == null || channelList.isEmpty()) {
            Timber.d("Channel not found");
            ToastUtils.show(this, R.string.error_22001);
            finish();
        }

        shareMode = intent.getIntExtra("share_mode", 0);
        // Only the permission-sharing mode carries power ids and an expiry time.
        if (shareMode == 3) {
            selectedPowerList = intent.getIntegerArrayListExtra("share_power_id_list");
            expireTime = intent.getStringExtra("share_expire_time");
        }
    }

    // 该方法用于初始化窗口控件
    private void initView() {
        // 分享设置页标题
        shareTitle = findViewById(R.id.share_title);
        // Needs shareMode, which parseIntentData has already set.
        shareTitle.setShareTitle(shareMode, this);
        // 搜索栏
        mSearch = findViewById(R.id.cet_share_target_search_words);
        // rv 列表
        rvShareTarget = findViewById(R.id.rv_share_target_list);

        // 完成按钮
        finishBtn = findViewById(R.id.tv_share_target_finish);

        // 列表为空时的占位视图
        mEmptyView = findViewById(R.id.rl_empty);

        // 设置完成按钮文字
        refreshFinishBtn();

        // 拉起手动输入窗口按钮
        tvManualInput = $(R.id.tv_share_target_manual_input);
        // The activity itself is the click listener for every button here; onClick tells them
        // apart by view id.
        tvManualInput.setOnClickListener(this);

        // 完成按钮事件监听
        findViewById(R.id.tv_share_target_finish).setOnClickListener(this);

        // Bounds must be set because setCompoundDrawables draws with the drawable's current bounds
        // rather than its intrinsic size.
        keyboardDrawable = getDrawable(R.drawable.ico_24px_keyboard);
        // 手动输入drawable
        keyboardDrawable.setBounds(0, 0, keyboardDrawable.getMinimumWidth(), keyboardDrawable.getMinimumHeight());
        disableKeyboardDrawable = getDrawable(R.drawable.ico_24px_keyboard_disable);
        // 禁用的手动输入drawable
        disableKeyboardDrawable.setBounds(0, 0, disableKeyboardDrawable.getMinimumWidth(),
                disableKeyboardDrawable.getMinimumHeight());

        mPhoneBookBtn = $(R.id.ll_share_phonebook);
        mRecentBtn = $(R.id.ll_share_recent);
        mInputEdt = $(R.id.edt_share_target);
        mAddBtn = $(R.id.tv_share_add);
        mPhoneBookBtn.setOnClickListener(this);
        mRecentBtn.setOnClickListener(this);
        mInputEdt.setOnClickListener(this);
        mAddBtn.setOnClickListener(this);
    }

    /**
     * The label depends on mode and count. With shareMode 3, selectedNum 2 and shareableTimes 5 it
     * formats finish_num_limit with 2 and 5. With nothing selected it shows the plain finish or
     * next-step text, and the button is disabled.
     */
    private void refreshFinishBtn() {
        String text = "";
        if (shareMode == 3) {
            if (selectedNum == 0) {
                text = getString(R.string.finish);
            } else {
                text = getString(R.string.finish_num_limit, selectedNum, shareableTimes);
            }
        } else {
            if (selectedNum == 0) {
                text = getString(R.string.next_step);
            } else {
                text = getString(R.string.next_step_num_num, selectedNum, shareableTimes);
            }
        }
        finishBtn.setText(text);
        finishBtn.setEnabled(selectedNum > 0);
    }

    private void rvInit() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(ShareTargetActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShareTarget.setLayoutManager(layoutManager);
    }

    // 该方法用于初始化分享列表的数据
    private void initData() {
        // Both view models are scoped to this activity through their factories, so the same
        // instances come back after a configuration change.
        shareVM =
                new ViewModelProvider(this, new ShareManagerViewModelFactory()).get(ShareManagerViewModel.class);
        shareTargetVM =
                new ViewModelProvider(this, new ShareTargetViewModelFactory()).get(ShareTargetViewModel.class);
        // 显示加载
        loading(false);
        // The loading shown above is dismissed by tryDismissLoading only after two responses: this
        // query's result and the first target-map emission.
        shareTargetVM.queryShareableTimes(channelList);

        // 初始化 checkBox 状态
        selectedItem = new ArrayList<>();
        // The counters restart at zero. initView has already called refreshFinishBtn with these
        // zero values, so the finish button starts disabled.
        selectedNum = 0;
        selectedStranger = 0;
        selectedRecent = 0;
        keyword = "";
    }

    // 获取 checkBox true状态的数量
    private void getSelectedNum() {
        // Example: 1 stranger plus 2 recent gives 3. With shareableTimes 3, the manual input entry
        // turns grey with the disabled icon; with 4 it stays black.
        selectedNum = selectedStranger + selectedRecent;
        // 设置完成按钮文字
        refreshFinishBtn();
        // 设置手动输入按钮状态
        if (selectedNum < shareableTimes) {
            tvManualInput.setTextColor(getColor(R.color.black));
            tvManualInput.setCompoundDrawables(keyboardDrawable, null, null, null);
        } else {
            tvManualInput.setTextColor(getColor(R.color.black_25));
            tvManualInput.setCompoundDrawables(disableKeyboardDrawable, null, null, null);
        }
    }

    /**
     * 清空已勾选列表
     */
    final void getResultList() {
        // Called from SearchRefreshRunnable after each search edit, so checked flags do not carry
        // over between searches.
        selectedItem.clear();
    }

    // 设置搜索栏
    private void initSearch() {
        // The watcher uses shareTargetVM, so initData must have run before this.
        mSearch.addTextChangedListener(new SearchTextWatcher(this));
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard; the search itself already runs on every
                // keystroke through the watcher.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 关闭键盘
                    hideKeyboard(mSearch);
                    return true;
                }
                return false;
            }
        });
        mSearch.setText("");
    }

    private void initInputEdt() {
        mInputEdt.addTextChangedListener(new AddButtonTextWatcher(this));
    }

    /**
     * The observers are bound to this activity's lifecycle, so callbacks arrive only while it is
     * started and stop once it is destroyed.
     */
    private void initObserver() {
        // 分享目标列表
        shareTargetVM.getResultMap().observe(this, new ShareTargetObserver(this));

        // 可分享次数
        shareTargetVM.getShareableTimes().observe(this, this::handleShareableTimes);

        // 搜索邮箱或手机号
        shareTargetVM.getSearchByPhoneOrEmailResult().observe(this, this::handleExactSearchResult);

        // 提交分享
        shareVM.getCreateShareData().observe(this, this::handleShareResult);
    }

    /**
     * 根据结果隐藏/显示控件.
     *
     * @param resultMap 结果集
     * @return true/false 有无结果
     */
    final boolean noResult(Map<String, List<Object>> resultMap) {
        // 完全没有搜索结果
        for (String groupId : resultMap.keySet()) {
            // Returns at the first group that has entries. For example, one empty group and one
            // group with one account shows the list and returns false. An empty map, or a map
            // whose groups are all empty, shows the empty view and returns true.
            if (!ArrayUtil.isEmpty(resultMap.get(groupId))) {
                mEmptyView.setVisibility(View.GONE);
                rvShareTarget.setVisibility(View.VISIBLE);
                return false;
            }
        }
        mEmptyView.setVisibility(View.VISIBLE);
        rvShareTarget.setVisibility(View.GONE);
        return true;
    }

    /**
     * Success toasts, notifies other screens, saves the time and closes with RESULT_OK. One error
     * code triggers logout and leaves the page open; any other failure toasts and closes.
     */
    private void handleShareResult(ResponseData<CheckShareEnableBean> resp) {
        // 隐藏加载
        dismissLoading();
        if (resp.getCode() == ResponseCode.SUCCESS) {
            ToastUtils.show(mActivity, getString(R.string.share_success));
            // Posts a null payload on the create_share channel, so any screen observing that key
            // is told a share was created.
            LiveEventBus.get("create_share").post(null);
            // Stores the current date-time under check_shareable in local preferences.
            LocalStore.INSTANCE.putString("check_shareable",
                    DateUtil.getCurrentDateAndTimeInDateTime());
            setResult(RESULT_OK);
            finish();
        } else {
            // This single error code leads to shareVM.logout; its outcome is handled by the
            // observer set up in observeQuitLogin.
            if (resp.getErrorCode().equals("UMS.10000015")) {
                shareVM.logout();
            } else {
                String errorMsg = ErrorUtil.INSTANCE.getIVMErrorMsg(resp.getErrorCode());
                if (TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.show(mActivity, R.string.unknown_error);
                } else {
                    ToastUtils.show(mActivity, errorMsg);
                }
                // Failures other than the logout code still close the page with RESULT_OK after
                // the message.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private void observeQuitLogin() {
        shareVM.logoutResult().observe(this, new Observer<ResponseData<LoginBean>>() {
            @Override
            public void onChanged(ResponseData<LoginBean> resp) {
                // Success, a missing account and one specific error code end quietly. Other codes
                // toast only when ErrorUtil.checkError accepts them.
                if (resp.getCode() == ResponseCode.SUCCESS ||
                        resp.getCode() == ResponseCode.ACCOUNT_NOT_EXIST_ERROR ||
                        "IVM.10020049".equals(resp.getErrorCode())) {
                    // 无需提示
                } else if (ErrorUtil.INSTANCE.checkError(resp.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(resp.getCode()));
                }
            }
        });
    }

    final void tryDismissLoading() {
        // responseCount is never reset, so every response after the second also calls
        // dismissLoading.
        responseCount++;
        if (responseCount >= 2) {
            dismissLoading();
        }
    }

    /**
     * Only the first returned account is used. It is checked against the stranger list first, then
     * the recent list. A match that is already selected only toasts; an unselected match is
     * selected and its counter raised. An account in neither list is stamped with the typed text,
     * selected, labelled as a stranger, counted and stored through updateStrangerUser.
     */
    private void handleExactSearchResult(ResponseData<SearchAccountResultBean> resp) {
        if (resp.getCode() == ResponseCode.SUCCESS) {
            SearchAccountResultBean resultBean = resp.getData();
            if (resultBean == null || resultBean.getAccounts() == null) {
                ToastUtils.show(App.getContext(), R.string.data_error);
            } else {
                List<MyContacts> resultAccounts = resultBean.getAccounts();
                // A successful reply with no accounts means no such account exists; nothing is
                // selected.
                if (resultAccounts.size() == 0) {
                    ToastUtils.show(mActivity, R.string.share_account_not_exist);
                    return;
                }
                // 账号存在
                final MyContacts foundAccount = resultAccounts.get(0);
                // Returning after a stranger-list hit means the recent list is never checked for
                // the same account.
                final MyContacts fromStrangerList = shareTargetVM.findAccountFromStrangerList(foundAccount);
                if (fromStrangerList != null) {
                    if (selectAlreadyInListAccount(fromStrangerList)) {
                        selectedStranger++;
                        getSelectedNum();
                    }
                    return;
                }

                final MyContacts fromRecentList = shareTargetVM.findAccountFromRecentList(foundAccount);
                if (fromRecentList != null) {
                    if (selectAlreadyInListAccount(fromRecentList)) {
                        selectedRecent++;
                        getSelectedNum();
                    }
                    return;
                }

                // 用输入内容填写账号
                foundAccount.setAccount(searchedAccount);
                mManualInput.setText("");
                // The manual input sheet is cleared and closed only when a new account is actually
                // added.
                manualInputDialog.dismiss();

                // 手动输入默认被选中
                foundAccount.setSelected(true);
                // 设置展示信息
                shareTargetVM.setDisplay(foundAccount, mSearch.getText().toString(), "陌生账号");
                selectedStranger++;
                getSelectedNum();
                // 保存跨组件消息
                shareTargetVM.updateStrangerUser(foundAccount);
                // The inline input is cleared, which also disables the add button through
                // AddButtonTextWatcher.
                mInputEdt.setText("");
            }
        } else {
            String errorMsg = ErrorUtil.INSTANCE.getIVMErrorMsg(resp.getErrorCode());
            if (TextUtils.isEmpty(errorMsg)) {
                ToastUtils.show(mActivity, R.string.unknown_error);
            } else {
                ToastUtils.show(mActivity, errorMsg);
            }
        }
    }

    /**
     * Returns false with no changes when the account is already selected, so callers raise a
     * counter only for a real new selection. On success it refreshes the list and clears and
     * closes the manual input sheet.
     */
    private boolean selectAlreadyInListAccount(MyContacts contacts) {
        if (contacts.isSelected()) {
            ToastUtils.show(mActivity, R.string.account_already_selected);
            return false;
        }
        // 修改分享状态
        contacts.setSelected(true);
        // 刷新列表
        shareTargetVM.refreshData();
        mManualInput.setText("");
        manualInputDialog.dismiss();
        return true;
    }

    private void handleShareableTimes(ResponseData<ShareableTimesBean> resp) {
        // Counts as one of the two loading responses even when the query fails.
        tryDismissLoading();
        if (resp.getCode() == ResponseCode.SUCCESS && resp.getData() != null) {
            // On failure shareableTimes stays 0, and every limit check keeps rejecting new
            // accounts.
            shareableTimes = resp.getData().getShareableTimes();
            limitation = resp.getData().getLimitation();
            // Rewrites the limit dialog text that initShareLimitDialog built with the count 0.
            shareLimitDialog.setMessage(getString(R.string.share_limit_content, shareableTimes));
            refreshFinishBtn();
        } else {
            ToastUtils.show(mActivity, R.string.query_shareable_time_fail);
        }
    }

    // 该方法用于初始化手动输入弹框
    private void initManualInputDialog() {
        // The same inflated view is reused for every show of the sheet; the fields below are
        // looked up inside it.
        contentView = LayoutInflater.from(this).inflate(R.layout.share_target_phone_book_dialog, null, false);
        manualInputDialog = new BottomDialog(this, contentView, false, false);

        // 关闭手动输入按钮
        closeManualInput = contentView.findViewById(R.id.iv_close_share_target_manual_input);
        // 手动输入框
        mManualInput = contentView.findViewById(R.id.cet_find_input_account);
        // 从通讯录选择按钮
        phoneBook = contentView.findViewById(R.id.ll_share_target_to_phone_book);
        // dialog 完成按钮
        dialogFinishBtn = contentView.findViewById(R.id.tv_share_finish);
        // dialog 内部布局
        dialogLayout = contentView.findViewById(R.id.rl_share_target_dialog);

        // 设置弹框布局大小
        reDrawDialog();

        // 监听键盘收起
        hideKeyBoardObserver();

        // 关闭手动输入框按钮
        closeManualInput.setOnClickListener((v) -> {
            hideKeyboard(mManualInput);
            mManualInput.setText("");
            manualInputDialog.dismiss();
            mManualInput.clearFocus();
        });
        // 手机号搜索
        dialogFinishBtn.setOnClickListener(
                (v) -> searchByPhoneOrEmail(mManualInput.getText().toString().trim()));
        // 输入类型
        mManualInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // The Done key runs the same trimmed search as the sheet's finish button.
        mManualInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchByPhoneOrEmail(mManualInput.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        // 从通讯录中选择联系人
        phoneBook.setOnClickListener(this);
    }

    /**
     * Width is the full screen. Height is 80% of the screen in integer steps plus 30dp: a 2340 px
     * screen gives 2340/10 = 234, times 8 = 1872 px, plus 30dp in pixels. Dividing first drops the
     * remainder, so 2345 px also gives 1872.
     */
    private void reDrawDialog() {
        manualInputElement = contentView.findViewById(R.id.ll_share_manual_input_element);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) manualInputElement.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth();
        params.height =
                ScreenUtils.getScreenHeight() / 10 * 8 + ScreenUtils.dip2px(30.0F);
        manualInputElement.setLayoutParams(params);
    }

    // 用于监听键盘弹起和收起
    private void hideKeyBoardObserver() {
        // Listens on the sheet's inner layout. Each call creates a new helper and listener, and
        // handleManualInput calls this again every time the sheet opens.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(dialogLayout);
        softKeyboardStateHelper.addSoftKeyboardStateListener(
                new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                        LinearLayout.LayoutParams param =
                                (LinearLayout.LayoutParams) dialogFinishBtn.getLayoutParams();
                        // Keyboard open: 30dp above the finish button and 370dp below it. When the
                        // keyboard closes, the margins switch to 340dp and 60dp.
                        param.topMargin = ScreenUtils.dip2px(30.0F);
                        param.bottomMargin = ScreenUtils.dip2px(370.0F);
                        dialogFinishBtn.setLayoutParams(param);
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        LinearLayout.LayoutParams param =
                                (LinearLayout.LayoutParams) dialogFinishBtn.getLayoutParams();
                        param.topMargin = ScreenUtils.dip2px(340.0F);
                        param.bottomMargin = ScreenUtils.dip2px(60.0F);
                        dialogFinishBtn.setLayoutParams(param);
                    }
                });
    }

    private void searchByPhoneOrEmail(String keyword) {
        hideKeyboard(mManualInput);
        // Only a mobile number or an email address passes. Anything else gets the tip toast and
        // no network call.
        if (RegularUtil.isMobile(keyword) || RegularUtil.isEmail(keyword)) {
            // Saved before the request so handleExactSearchResult can write the typed text onto
            // the found account.
            searchedAccount = keyword;
            shareTargetVM.searchByPhoneOrEmail(keyword);
        } else {
            ToastUtils.show(mActivity, R.string.phone_email_invalid_tips);
        }
    }

    private void initCancelDialog() {
        // Shown by the title cancel button with its title hidden. The left button keeps the user
        // here and the right one abandons the share, through the two listener classes.
        cancelShareDialog = new CancelConfirmDialog(this);
        cancelShareDialog.getTitleElement().setVisibility(View.GONE);
        cancelShareDialog.setContentText(getString(R.string.cancel_share_content));
        cancelShareDialog.setLeftText(getString(R.string.think_again));
        cancelShareDialog.setLeftTextColor(getColor(R.color.black));
        cancelShareDialog.setRightText(getString(R.string.cancel_share));
        cancelShareDialog.setRightTextColor(getColor(R.color.red_1));

        cancelLeft = cancelShareDialog.getLeftBtn();
        cancelRight = cancelShareDialog.getRightBtn();

        // 继续分享按钮
        cancelLeft.setOnClickListener(new CancelLeftClickListener(this));

        // 取消分享按钮
        cancelRight.setOnClickListener(new CancelRightClickListener(this));
    }

    private void initShareLimitDialog() {
        // The null guard builds the dialog only once. Its first message uses shareableTimes 0,
        // which handleShareableTimes replaces.
        if (shareLimitDialog == null) {
            shareLimitDialog = new NewTipDialog(mActivity);
            shareLimitDialog
                    .setTitle("")
                    .setMessage(getString(R.string.share_limit_content, shareableTimes))
                    .setMessageTopMargin(15)
                    .setSingle(true)
                    .setPositive(getString(R.string.acknowledge))
                    .setPositiveResId(getColor(R.color.black_0F_5))
                    .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            shareLimitDialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            shareLimitDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        // Dispatches on view id. The back arrow goes through onBackPressed, while the title's
        // cancel button asks for confirmation first.
        int id = v.getId();
        if (id == R.id.iv_share_title_back) {
            onBackPressed();
        } else if (id == R.id.tv_share_title_cancel) {
            cancelShareDialog.show();
        } else if (id == R.id.tv_share_target_manual_input) {
            handleManualInput();
        } else if (id == R.id.tv_share_target_finish) {
            jumpShareContent();
        } else if (id == R.id.ll_share_target_to_phone_book || id == R.id.ll_share_phonebook) {
            // Both phone-book entries, on the page and in the sheet, take this path. Request code
            // 1 is the one onPermissionsGranted checks.
            hideKeyboard(mInputEdt);
            // 查看是否有权限,没有则请求读取联系人权限
            addPermissByPermissionList(new String[]{Manifest.permission.READ_CONTACTS},
                    1);
        } else if (id == R.id.ll_share_recent) {
            // 最近联系人：不处理
        } else if (id == R.id.tv_share_add) {
            handleInputEdt();
        }
    }

    private void handleInputEdt() {
        String account = mInputEdt.getText().toString();
        hideKeyboard(mInputEdt);
        // Uses >=, so before the shareable count arrives (0 >= 0) every add is refused with the
        // limit toast.
        if (selectedNum >= shareableTimes) {
            // 选择账号到达上限
            ToastUtils.show(mActivity, R.string.selected_account_reach_limitation);
            return;
        }
        // 搜索
        searchByPhoneOrEmail(account);
    }

    private void handleManualInput() {
        // Strict less-than: with 3 allowed and 3 selected, the sheet does not open. Search focus
        // is cleared so the sheet's field can take input.
        if (selectedNum < shareableTimes) {
            // 手动输入
            manualInputDialog.show();
            mSearch.clearFocus();
            hideKeyBoardObserver();
        } else {
            // 选择账号到达上限
            ToastUtils.show(mActivity, R.string.selected_account_reach_limitation);
        }
    }

    private void jumpShareContent() {
        // Uses the view model's selected accounts, not the counters, to decide whether anything
        // was chosen.
        List<String> accounts = shareTargetVM.getSelectedAccounts();
        if (accounts.size() == 0) {
            ToastUtils.show(mActivity, R.string.cancel_share_select_user_tips);
            return;
        }
        // 权限分享模式直接分享
        if (shareMode == 3) {
            shareDirectly();
        } else {
            // Uses the same extra keys that parseIntentData reads (channel_list, share_mode) plus
            // the receivers. The result returns under SHARE_CONTENT.
            Intent intent = new Intent(this, ShareContentActivity.class);
            intent.putExtra("channel_list", channelList);
            intent.putExtra("share_receivers", (Serializable) accounts);
            intent.putExtra("share_mode", shareMode);
            startActivityForResult(intent, SHARE_CONTENT);
        }
    }

    private void shareDirectly() {
        // Offline, it only shows a toast and the share is not started.
        if (!isNetworkConnected(this)) {
            ToastUtils.show(this, R.string.internet_connect);
            return;
        }
        doShare();
    }

    private void doShare() {
        // 显示加载
        loading(false);
    }

    private boolean sharedInFifteenMinute(String nowTime, String sharedTime) {
        if (sharedTime == null || sharedTime.isEmpty()) {
            return false;
        } else {
            long cur = DateUtil.getTimeSpan(sharedTime, nowTime, "yyyy-MM-dd HH:mm:ss");
            Timber.d("%s", cur);
            return cur <= 15 * 60 * 1000L;
        }
    }

    /**
     * activity回调.
     *
     * @param requestCode 请求码
     * @param resultCode  目标Activity返回码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires RESULT_OK; canceled or unknown results are ignored.
        if (requestCode == SELECT_ACCOUNT_FROM_PHONE_BOOK && resultCode == RESULT_OK) {
            getContacts(data);
        } else if (requestCode == SELECT_MORE_RECENT_ACCOUNT && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }

            @SuppressWarnings("all")
            List<MyContacts> multiSelectResult =
                    (List<MyContacts>) data.getSerializableExtra("selected_item");

            // 已选的陌生人数量
            selectedStranger = shareTargetVM.getSelectedCount(multiSelectResult);

            // selectedStranger was replaced, not added to, while selectedRecent keeps its value;
            // the sum and the input entry state are then recomputed.
            getSelectedNum();

            // 更新跨组件联系人缓存
            shareTargetVM.updateStrangerUser(multiSelectResult);
        } else if (requestCode == SHARE_CONTENT && resultCode == RESULT_OK) {
            // Success from the content page is passed up, and this page closes as well.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 从通讯录获取联系人信息.
     *
     * @param data 返回数据
     */
    private void getContacts(Intent data) {
        if (data == null) {
            return;
        }
        String phoneNum = data.getStringExtra("account_phone_num");

        // Strips spaces and hyphens, so "123 456-7890" becomes "1234567890". The same cleaned
        // number goes into both the sheet field and the inline field.
        mManualInput.setText(phoneNum.replaceAll("[ \\-]", ""));
        mManualInput.setSelection(mManualInput.getText().length());

        mInputEdt.setText(phoneNum.replaceAll("[ \\-]", ""));
        mInputEdt.setSelection(mManualInput.getText().length());
    }

    /**
     * 按权限列表申请权限.
     *
     * @param permList 权限列表
     * @param reqCode  请求码
     */
    private void addPermissByPermissionList(String[] permList, int reqCode) {
        // With contacts permission already granted it goes straight to the picker; otherwise the
        // request result comes back through onPermissionsGranted.
        if (hasPermissions(permList)) {
            // 有读取联系人权限, 跳转到通讯录取手机号
            jumpPickContact();
        } else {
            // 获取权限
            requestPermissions(reqCode, permList);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 1, the contacts request from onClick, is handled.
        if (requestCode == 1) {
            jumpPickContact();
        }
    }

    private void jumpPickContact() {
    }

    /**
     * Opens the page in share mode 1 with type 0. The id can be a single device channel id or
     * "deviceId/channelId", the two forms parseIntentData accepts.
     */
    public static void startAction(Context context, String channelId) {
        Intent intent = new Intent(context, ShareTargetActivity.class);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("type", 0);
        intent.putExtra("share_mode", 1);
        context.startActivity(intent);
    }

    /**
     * Same mode and type as the id overload, but passes the whole channel list, which
     * parseIntentData uses when channel_id is absent.
     */
    public static void startAction(Context context, ArrayList<Channel> channels) {
        Intent intent = new Intent(context, ShareTargetActivity.class);
        intent.putExtra("channel_list", channels);
        intent.putExtra("type", 0);
        intent.putExtra("share_mode", 1);
        context.startActivity(intent);
    }
}
