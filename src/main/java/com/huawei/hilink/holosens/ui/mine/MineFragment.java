/*
 * Drives the Mine tab. On each resume it clears and recomputes the message badges, switches
 * between the account header and the login prompt, and shows or hides menu options by login state
 * and by personal or enterprise edition. When connected, account details come from the network
 * through LoginViewModel, and that result is written to the JSON cached in LocalStore under
 * account_info; offline, that cache is read instead. ChatViewModel supplies the live unread
 * system-message count, which is merged with the invitation count into one counter. onResume
 * relies on the views and both view models that initView binds.
 */
package com.huawei.hilink.holosens.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.ui.base.BaseFragment;
import com.huawei.hilink.holosens.ui.common.WebViewActivity;
import com.huawei.hilink.holosens.ui.home.ChatViewModel;
import com.huawei.hilink.holosens.ui.home.ChatViewModelFactory;
import com.huawei.hilink.holosens.ui.home.data.model.AccountInfoBean;
import com.huawei.hilink.holosens.ui.login.LoginViewModel;
import com.huawei.hilink.holosens.ui.login.LoginViewModelFactory;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.main.TabConfigStrategy;
import com.huawei.hilink.holosens.ui.mine.accountinfo.AccountInfoActivity;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.CloudVoiceActivity;
import com.huawei.hilink.holosens.ui.mine.data.model.MyGlideUrl;
import com.huawei.hilink.holosens.ui.mine.extension.ExtensionActivity;
import com.huawei.hilink.holosens.ui.mine.feedback.FeedBackActivity;
import com.huawei.hilink.holosens.ui.mine.file.FileManagerActivity;
import com.huawei.hilink.holosens.ui.mine.friend.FriendActivity;
import com.huawei.hilink.holosens.ui.mine.intelligentApplication.IntelligentApplicationActivity;
import com.huawei.hilink.holosens.ui.mine.settings.SettingsActivity;
import com.huawei.hilink.holosens.ui.mine.share.ShareManagerActivity;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.Locale;

import timber.log.Timber;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Page opened in the web view when the store option is tapped.
     */
    private static final String URL_STORE = "https://marketplace.example/mobile/index.html";

    /**
     * Account header shown when logged in; onResume shows it and the login prompt in mLoginViewLl
     * in turn, never both.
     */
    private RelativeLayout mAccountInfoView;
    private TextView mCompany;
    private ImageView mHead;
    private TextView mName;
    private TextView mTvSwitch;
    private ImageView mIvRedDot;
    private ImageView mIvSwitch;
    private OptionItemView mOivFriend;
    private OptionItemView mOivSharing;
    private OptionItemView mOivFileManagement;
    private OptionItemView mPeopleManagement;
    private OptionItemView mOivCouldVoice;
    private OptionItemView mOivIntApplication;
    private OptionItemView mOivStore;
    private LoginViewModel loginViewModel;
    private LinearLayout mLlCompany;
    private ImageView mIvCompany;
    private LinearLayout mLoginViewLl;
    private ChatViewModel mChatViewModel;
    private RelativeLayout mRlSystemAlarm;
    private ImageView mSysMsgRedDot;
    private FrameLayout mFlSysMsgCount;
    private TextView mTvSysMsgCount;
    /**
     * Latest unread system-message count from ChatViewModel, with null stored as 0.
     */
    private int mSystemAlarmCount;
    /**
     * Added to mSystemAlarmCount to form the single system counter shown on the system alarm row.
     */
    private int mInvitationCount;

    @PageTrackPoint
    @Override
    public void onResume() {
        super.onResume();
        // Clears the tab badge and the system counter before anything else, so a logged-out resume
        // shows no counts left over from an earlier state.
        resetBadgeAndSystemMsgCount();
        int badgeNumber = 0;
        if (AppUtils.isLogin()) {
            mAccountInfoView.setVisibility(View.VISIBLE);
            mLoginViewLl.setVisibility(View.GONE);
            // The system alarm row exists only outside the enterprise edition.
            mRlSystemAlarm.setVisibility(AppUtils.isEnterpriseVersion() ? View.GONE : View.VISIBLE);
            // Unread total across chats, read from the local database; it stays 0 when logged out,
            // so the message tab badge is hidden then.
            badgeNumber = AppDatabase.getInstance().getChatDao().getAllUnreadCount();
            getUserInfo();
            setMineBadge();
            observeSystemMsgCount();
        } else {
            mAccountInfoView.setVisibility(View.GONE);
            mLoginViewLl.setVisibility(View.VISIBLE);
            mHead.setImageResource(R.mipmap.icon_head);
            mRlSystemAlarm.setVisibility(View.GONE);
        }
        // Runs for both branches, so option visibility always follows the current login state and
        // edition.
        displayOptionsAccordUserType(AppUtils.isLogin(), AppUtils.isPersonalVersion());

        setBadgeNumber(badgeNumber);
    }

    /**
     * Picks the source of account details: the network when connected, otherwise the cached JSON;
     * both end in handleAccountInfo.
     */
    private void getUserInfo() {
        if (AppUtils.isNetworkConnected()) {
            getUserInfoFromNet();
        } else {
            getUserInfoFromLocal();
        }
    }

    private void getUserInfoFromLocal() {
        // A null result from Gson reaches handleAccountInfo, which only logs it and leaves the
        // header as it was.
        AccountInfoBean accountInfoBean = new Gson().fromJson(
                LocalStore.INSTANCE.getString("account_info"), AccountInfoBean.class);
        handleAccountInfo(accountInfoBean);
        if (AppUtils.isPersonalVersion()) {
        }
    }

    private void getUserInfoFromNet() {
        // Asynchronous: the reply arrives later in the observer registered in setViewModel.
        getAccountInfo();
        if (AppUtils.isPersonalVersion()) {
        }
    }

    private void resetBadgeAndSystemMsgCount() {
        setBadgeNumber(0);
        mSystemAlarmCount = 0;
        mInvitationCount = 0;
        setSysMsgCount();
    }

    private void observeSystemMsgCount() {
        // Dropping earlier observers first matters because onResume runs this on every resume;
        // without it each resume would add another observer.
        mChatViewModel.getObservableUnreadSysMsgCount().removeObservers(this);
        mChatViewModel.getObservableUnreadSysMsgCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                // A null emission counts as 0, so the counter hides rather than showing a stale
                // value.
                mSystemAlarmCount = count == null ? 0 : count;
                setSysMsgCount();
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerRequestErrorListener();
    }

    @Override
    protected void initView(View view) {
        mName = view.findViewById(R.id.name);
        mName.setOnClickListener(this);
        mHead = view.findViewById(R.id.head);
        mHead.setOnClickListener(this);
        mLlCompany = view.findViewById(R.id.ll_company);
        mLlCompany.setOnClickListener(this);
        mCompany = view.findViewById(R.id.company);
        mTvSwitch = view.findViewById(R.id.tv_switch);
        mIvSwitch = view.findViewById(R.id.iv_switch);
        mIvRedDot = view.findViewById(R.id.iv_red_dot);
        mIvCompany = view.findViewById(R.id.iv_company);
        mAccountInfoView = view.findViewById(R.id.mine_login);
        mAccountInfoView.setOnClickListener(this);
        mOivFriend = view.findViewById(R.id.oiv_friend);
        mOivSharing = view.findViewById(R.id.oiv_sharing);
        mRlSystemAlarm = view.findViewById(R.id.rl_system_alarm);
        mFlSysMsgCount = view.findViewById(R.id.mine_system_unread_layout);
        mSysMsgRedDot = view.findViewById(R.id.unread_red_dot);
        mTvSysMsgCount = view.findViewById(R.id.mine_system_unread_count);
        mOivFileManagement = view.findViewById(R.id.oiv_file);
        mOivCouldVoice = view.findViewById(R.id.oiv_cloud_voice);
        mOivIntApplication = view.findViewById(R.id.oiv_intelligent_application);
        mPeopleManagement = view.findViewById(R.id.oiv_people_management);
        mOivStore = view.findViewById(R.id.oiv_store);

        mRlSystemAlarm.setOnClickListener(this);
        mOivFriend.setOnClickListener(this);
        mOivSharing.setOnClickListener(this);
        mOivFileManagement.setOnClickListener(this);
        mOivCouldVoice.setOnClickListener(this);
        mOivIntApplication.setOnClickListener(this);
        mPeopleManagement.setOnClickListener(this);
        mOivStore.setOnClickListener(this);
        // 绑定扩展子应用事件
        view.findViewById(R.id.oiv_extension).setOnClickListener(this);
        view.findViewById(R.id.oiv_feedback).setOnClickListener(this);
        view.findViewById(R.id.oiv_settings).setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Creates the view models here so they exist before onResume first uses them.
        setViewModel();
        mLoginViewLl = view.findViewById(R.id.no_login);
        mLoginViewLl.setOnClickListener(this);
    }

    private void getAccountInfo() {
        loginViewModel.getAccountInfo(LocalStore.INSTANCE.getString("user_id"));
    }

    private void setViewModel() {
        // Both view models come from this fragment's own ViewModelProvider, so they live as long
        // as the fragment and are not shared with the host activity.
        mChatViewModel = new ViewModelProvider(this, new ChatViewModelFactory()).get(ChatViewModel.class);

        loginViewModel = new ViewModelProvider(this, new LoginViewModelFactory()).get(LoginViewModel.class);
        // Observed for the fragment's lifetime; each account-info response passes through the
        // handler below.
        loginViewModel.getAccountInfoResponse().observe(this,
                new Observer<ResponseData<AccountInfoBean>>() {
                    @Override
                    public void onChanged(ResponseData<AccountInfoBean> accountInfoBeanResponse) {
                        // Only code 4000 with non-null data updates the header and overwrites the
                        // cached "account_info" read when offline. Other codes show a toast only
                        // when ErrorUtil recognises them; a refused session (21032, 21039 set the
                        // logout flag) shows the tab logged out.
                        if (accountInfoBeanResponse.getCode() == ResponseCode.SUCCESS) {
                            if (accountInfoBeanResponse.getData() == null) {
                                return;
                            }
                            handleAccountInfo(accountInfoBeanResponse.getData());
                            LocalStore.INSTANCE.putString("account_info",
                                    new Gson().toJson(accountInfoBeanResponse.getData()));
                        } else if (ErrorUtil.INSTANCE.checkError(accountInfoBeanResponse.getCode())) {
                            ToastUtils.show(mActivity,
                                    ErrorUtil.INSTANCE.getErrorMsg(accountInfoBeanResponse.getCode()));
                        }
                        // Runs after every response, success or not; calling onResume again resets
                        // the badges and swaps the header for the login prompt.
                        if (!AppUtils.isLogin()) {
                            onResume();
                        }
                    }
                });
    }

    /**
     * Shows the sum of system alarms and invitations on the system alarm row. Example: 60 alarms
     * and 45 invitations give 105, which is above 99, so the text is emptied and only the red dot
     * shows. 7 and 0 give 7, shown as "7" with the dot hidden. Both at 0 hide the whole counter.
     */
    private void setSysMsgCount() {
        if (mSystemAlarmCount == 0 && mInvitationCount == 0) {
            mFlSysMsgCount.setVisibility(View.GONE);
            return;
        }
        int count;
        if (mSystemAlarmCount == 0) {
            count = mInvitationCount;
        } else if (mInvitationCount == 0) {
            count = mSystemAlarmCount;
        } else {
            count = mSystemAlarmCount + mInvitationCount;
        }
        if (count > 0) {
            mFlSysMsgCount.setVisibility(View.VISIBLE);
            mTvSysMsgCount.setText(count > 99 ? "" : String.format(Locale.ROOT, "%d", count));
            mSysMsgRedDot.setVisibility(count > 99 ? View.VISIBLE : View.GONE);
        } else {
            // A negative total is hidden the same way as zero.
            mFlSysMsgCount.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the cache path and the network path, so both paths fill in the header the same
     * way.
     */
    private void handleAccountInfo(AccountInfoBean accountInfoBean) {
        if (accountInfoBean == null) {
            Timber.e("AccountInfoBean is null");
            return;
        }
        mName.setText(accountInfoBean.getNickname());

        // The modify time becomes part of the image cache key, so a new photo is fetched only when
        // that time changes.
        loadHeadImg(accountInfoBean.getHeadUrl(), accountInfoBean.getModifyTime());

        if (AppUtils.isPersonalVersion()) {
            // In the personal edition the enterprise fields are reset on every account load.
            showPersonView();
        }
    }

    private void showPersonView() {
        // Writes personal-edition values into LocalStore: enterprise "-1", an empty enterprise
        // name and a non-manager role.
        LocalStore.INSTANCE.putString("current_enterprirse", "-1");
        LocalStore.INSTANCE.putString("enterprise_name", "");
        LocalStore.INSTANCE.putBoolean("enterprise_role_manager", false);
        // Hides the company and switch controls, which have no meaning without an enterprise.
        mCompany.setVisibility(View.GONE);
        mIvCompany.setVisibility(View.GONE);
        mTvSwitch.setVisibility(View.GONE);
        mIvSwitch.setVisibility(View.GONE);
    }

    /**
     * @param isLogin 是否已登录
     * @param isPersonalUser 是否个人版
     */
    private void displayOptionsAccordUserType(boolean isLogin, boolean isPersonalUser) {
        // 隐藏好友
        mOivFriend.setVisibility(View.GONE);
        // 共享管理
        mOivSharing.setVisibility(isLogin && isPersonalUser ? View.VISIBLE : View.GONE);
        // 文件管理
        mOivFileManagement.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        // 云语音
        mOivCouldVoice.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        // 智能应用
        mOivIntApplication.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        // 成员管理
        mPeopleManagement.setVisibility(isLogin && !isPersonalUser && (AppUtils.isDepartmentManager() || AppUtils.isEnterpriseManager())
                ? View.VISIBLE : View.GONE);
        // 商城
        mOivStore.setVisibility(isPersonalUser ? View.GONE : View.VISIBLE);
    }

    private void loadHeadImg(final String userHead, String modifyTime) {
        // With no avatar URL the current image stays, which is the default head icon after a
        // logged-out resume.
        if (TextUtils.isEmpty(userHead)) {
            return;
        }
        // Loads the avatar as a circle. The current drawable is the placeholder, so the old
        // picture stays until the new one arrives. With no modify time the key is the current
        // time, so every such load misses the cache and fetches again.
        Glide.with(mContext)
                .load(new MyGlideUrl(userHead))
                .signature(new ObjectKey(TextUtils.isEmpty(modifyTime) ? String.valueOf(System.currentTimeMillis()) : modifyTime))
                .placeholder(mHead.getDrawable())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mHead);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Ignores taps while the host activity is closing, so no screen is started from a dying
        // activity.
        if (mActivity.isFinishing()) {
            return;
        }
        // Head, name, feedback, cloud voice, friend, intelligent application, sharing and file
        // entries need a login and send the user to login otherwise. Settings, store and extension
        // open without a login.
        switch (view.getId()) {
            case R.id.head:
            case R.id.name:
                if (!AppUtils.isLogin()) {
                    startLogin();
                    return;
                }
                AccountInfoActivity.startAction(mActivity);
                break;
            case R.id.no_login:
                startLogin();
                break;
            case R.id.oiv_settings:
                SettingsActivity.startAction(mActivity);
                break;
            case R.id.oiv_feedback:
                if (!AppUtils.isLogin()) {
                    startLogin();
                    return;
                }
                FeedBackActivity.startAction(mActivity);
                break;
            case R.id.oiv_store:
                ToastUtils.show(mActivity, R.string.holosens_store_tip);
                WebViewActivity.startAction(mActivity, URL_STORE, null, 131072);
                break;
            case R.id.oiv_cloud_voice:
                if (!AppUtils.isLogin()) {
                    startLogin();
                    return;
                }

                // Cloud voice also needs membership of an enterprise; without one, only a toast is
                // shown.
                if (AppUtils.hasNoEnterprise()) {
                    ToastUtils.show(mActivity, R.string.enterprise_not_join_2);
                    return;
                }

                CloudVoiceActivity.startAction(mActivity, true);

                break;

            case R.id.oiv_friend:
                if (!AppUtils.isLogin()) {
                    startLogin();
                    return;
                }
                FriendActivity.startAction(mActivity);
                break;

            case R.id.oiv_intelligent_application:
                if (!AppUtils.isLogin()) {
                    startLogin();
                    return;
                }
                IntelligentApplicationActivity.startAction(mActivity);
                break;

            case R.id.oiv_sharing:
                if (!AppUtils.isLogin()) {
                    startLogin();
                    return;
                }
                ShareManagerActivity.startAction(mActivity);
                break;

            case R.id.oiv_extension:
                ExtensionActivity.startAction(mActivity);
                break;

            case R.id.oiv_file:
                if (!AppUtils.isLogin()) {
                    startLogin();
                    return;
                }
                FileManagerActivity.startAction(mActivity);
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    /**
     * Updates the message tab badge owned by MainActivity's tab strategy, so the host activity
     * must be MainActivity or the cast fails. Example: 150 shows the "dotdotdot" string and the
     * badge is visible; 0 sets "0" but hides the badge layout.
     */
    private void setBadgeNumber(int badgeNumber) {
        // 企业版不处理消息角标
        if (AppUtils.isEnterpriseVersion()) {
            return;
        }
        TabConfigStrategy strategy = ((MainActivity) getActivity()).getStrategy();
        if (badgeNumber > 99) {
            strategy.getmMessageBadge().setText(getResources().getString(R.string.dotdotdot));
        } else {
            String badgeStr = "" + badgeNumber;
            strategy.getmMessageBadge().setText(badgeStr);
        }

        strategy.getmMessageBadgeLayout().setVisibility(badgeNumber == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置我的图标角标
     */
    private void setMineBadge() {
        // Always hides the Mine tab badge, then requests a new layout so the hidden badge no
        // longer takes space.
        TabConfigStrategy strategy = ((MainActivity) getActivity()).getStrategy();
        strategy.getmMineBadgeLayout().setVisibility(View.GONE);
        strategy.getmMineBadgeLayout().requestLayout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startLogin() {
    }
}
