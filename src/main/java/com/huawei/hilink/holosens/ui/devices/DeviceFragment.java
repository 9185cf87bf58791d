/*
 * Builds the device screen in one of two layouts, chosen by AppUtils.isPersonalVersion(). The
 * personal layout puts a single DeviceListFragment in the container. The enterprise layout shows a
 * two-page ViewPager2 fed by DeviceFragmentAdapter, with tabs from DeviceTabConfigStrategy and
 * page switching by DeviceTabOnSelectedListener, plus an add popup. initView builds views and
 * listeners once, then onResume re-decides on every resume which views and top-bar buttons are
 * visible, from login state and the stored enterprise id. Scan and add clicks go through
 * tryToScan, which either asks for the camera permission (continuing in onPermissionsGranted) or
 * launches CaptureActivity, and onActivityResult handles what those launches return.
 */
package com.huawei.hilink.holosens.ui.devices;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.ui.base.BaseFragment;
import com.huawei.hilink.holosens.ui.devices.list.DeviceListFragment;
import com.huawei.hilink.holosens.ui.home.ChatActivity;
import com.huawei.hilink.holosens.ui.home.HomePopupWindow;
import com.huawei.hilink.holosens.ui.home.add.capture.CaptureActivity;
import com.huawei.hilink.holosens.ui.home.add.group.SelectVideoSpotActivity;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.CommonPermissionUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

public class DeviceFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, View.OnClickListener {
    /**
     * Request codes for launching CaptureActivity; onActivityResult only acts on them when the
     * result code equals ADD_DEVICE_MODIFY_NAME_FAILED.
     */
    private final int REQUEST_TO_SCAN = 101;
    private final int REQUEST_ADD_DEVICE = 102;
    /**
     * Permission request codes given to EasyPermissions; onPermissionsGranted turns each into the
     * matching CaptureActivity launch.
     */
    private final int REQUEST_CAMERA = 1;
    private final int REQUEST_CAMERA_TO_ADD_DEVICE = 2;
    private final int SELECT_USER_TYPE = 103;
    /**
     * Compared against the result code, not the request code, in onActivityResult.
     */
    private final int ADD_DEVICE_MODIFY_NAME_FAILED = 107;

    private TabLayout tabLayout;
    private LinearLayout unLoginView;
    private LinearLayout personalView;

    /**
     * Pager and adapter are only wired up in the enterprise layout; the container is shown
     * whenever the user is logged in.
     */
    private DeviceFragmentAdapter mAdapter;
    private ViewPager2 mViewPager;
    private FrameLayout mFlContainer;

    private ImageView btnSearch;
    private ImageView btnAdd;
    private ImageView mBtnScan;

    /**
     * Popup fields are only assigned by setupEnterprisePage, so they stay null in the personal
     * layout.
     */
    private HomePopupWindow popWindow;
    private View popupView;
    private RelativeLayout homeToSwitchAccountRL;
    private TextView deviceToSwitchUserTV;
    private LinearLayout deviceToAddDeviceLL;
    private LinearLayout deviceToAddGroupLL;
    private ImageView userLogo;

    /**
     * Only assigned by setupPersonalPage.
     */
    private DeviceListFragment mDeviceListFragment;

    @Override
    protected int layoutId() {
        return R.layout.fragment_device;
    }

    private void setViewModel() {
    }

    @Override
    protected void initView(View view) {
        btnSearch = view.findViewById(R.id.device_search_button);
        btnAdd = view.findViewById(R.id.device_topbar_btn_add);
        mViewPager = view.findViewById(R.id.device_pager);
        tabLayout = view.findViewById(R.id.device_tabLayout);
        unLoginView = view.findViewById(R.id.device_login);
        personalView = view.findViewById(R.id.device_empty_view_personal);
        mFlContainer = view.findViewById(R.id.fl_container);
        mBtnScan = view.findViewById(R.id.device_topbar_btn_scan);
        TopBarLayout topBarLayout = view.findViewById(R.id.device_topbar_layout);
        topBarLayout.setTitle(R.string.device);

        // The layout is chosen once here; initBtns and onResume repeat the same check, so they
        // only touch fields this branch has set.
        if (AppUtils.isPersonalVersion()) {
            setupPersonalPage();
        } else {
            setupEnterprisePage();
        }

        setViewModel();
        // Must run after the setup above, because the enterprise branch registers listeners on
        // popup rows created in setupEnterprisePage.
        initBtns(view);
    }

    private void setupPersonalPage() {
        // The child list receives the top-bar search and add buttons it shares with this fragment.
        mDeviceListFragment = new DeviceListFragment(btnSearch, btnAdd);
        // Adding through the child fragment manager ties the list's lifecycle to this fragment.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_container, mDeviceListFragment)
                .show(mDeviceListFragment).commit();
    }

    private void setupEnterprisePage() {
        popWindow = new HomePopupWindow(mContext);
        popupView = popWindow.getContentView();
        homeToSwitchAccountRL = popupView.findViewById(R.id.home_to_switch_account);
        deviceToSwitchUserTV = popupView.findViewById(R.id.home_popup_user_name);
        deviceToAddDeviceLL = popupView.findViewById(R.id.home_to_add_dev);
        deviceToAddGroupLL = popupView.findViewById(R.id.home_to_add_group);
        userLogo = popupView.findViewById(R.id.home_popup_user_logo);

        mAdapter = new DeviceFragmentAdapter(this, btnSearch, btnAdd);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setUserInputEnabled(true);

        // The mediator asks the strategy for one tab per adapter page, so two tabs are created
        // here.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, mViewPager, new DeviceTabConfigStrategy(mContext));
        mediator.attach();
        // Clearing also drops the listener the mediator added, so after this line only
        // DeviceTabOnSelectedListener moves the pager when a tab is tapped.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new DeviceTabOnSelectedListener(mViewPager));

        // Selecting tab 0 explicitly runs the listener so the first tab gets the large text style;
        // if it is already selected, TabLayout reports a reselect, which applies the same style.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            tab.select();
        } else {
            Timber.e("tab is null");
        }
    }

    /**
     * Search always takes the given visibility; the flag picks the scan button (true) or the add
     * button (false), and the other is left as it was. For example, (false, GONE) hides search and
     * add but not scan.
     */
    private void setTopBarBtnVisibility(boolean scan, int visibility) {
        btnSearch.setVisibility(visibility);
        if (scan) {
            mBtnScan.setVisibility(visibility);
        } else {
            btnAdd.setVisibility(visibility);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The login button is wired in both layouts; personal hides add and listens on scan, while
     * enterprise hides scan and listens on add and the popup rows.
     */
    private void initBtns(View view) {
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        if (AppUtils.isPersonalVersion()) {
            btnAdd.setVisibility(View.GONE);
            mBtnScan.setOnClickListener(this);
        } else {
            mBtnScan.setVisibility(View.GONE);
            btnAdd.setOnClickListener(this);
            homeToSwitchAccountRL.setOnClickListener(this);
            deviceToAddGroupLL.setOnClickListener(this);
            deviceToAddDeviceLL.setOnClickListener(this);
        }
    }

    @PageTrackPoint
    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isLogin()) {
            unLoginView.setVisibility(View.GONE);
            mFlContainer.setVisibility(View.VISIBLE);
            // Personal layout: pager and tabs stay hidden and the container holds the list, while
            // showPersonalEmptyView shows search and scan.
            if (AppUtils.isPersonalVersion()) {
                mViewPager.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                showPersonalEmptyView();
            } else {
                String enterpriseId = AppUtils.getEnterpriseId();
                // An empty id or "-1" is treated as having no enterprise: the empty view is shown,
                // search, add, pager and tabs are hidden, and the method returns before the popup
                // label is set.
                if (TextUtils.isEmpty(enterpriseId) || "-1".equals(enterpriseId)) {
                    personalView.setVisibility(View.VISIBLE);
                    setTopBarBtnVisibility(false, View.GONE);
                    mViewPager.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    return;
                }
                personalView.setVisibility(View.GONE);
                Timber.i("scrollState: %d", mViewPager.getScrollState());
                // Force a pager left in the settling state to finish its scroll
                if (mViewPager.getScrollState() == ViewPager2.SCROLL_STATE_SETTLING) {
                    mViewPager.beginFakeDrag();
                    mViewPager.fakeDragBy(0);
                    mViewPager.endFakeDrag();
                }
                // The popup label is refreshed from LocalStore on every resume, so a name set by
                // onActivityResult only lasts until the next resume.
                deviceToSwitchUserTV.setText(LocalStore.INSTANCE.getString("enterprise_name"));
                mViewPager.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                setTopBarBtnVisibility(false, View.VISIBLE);
            }
        } else {
            // Logged out: the login prompt replaces the container, and the flag hides search plus
            // scan (personal) or search plus add (enterprise).
            unLoginView.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            mFlContainer.setVisibility(View.GONE);
            setTopBarBtnVisibility(AppUtils.isPersonalVersion(), View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no Intent are ignored for every request code.
        if (data == null) {
            return;
        }
        // 1001 is the request code jumpCreateGroup passes to SelectVideoSpotActivity; the returned
        // id opens ChatActivity with type 1.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            String id = data.getStringExtra("id");
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("type", 1);
            mContext.startActivity(intent);
        } else if (requestCode == SELECT_USER_TYPE && resultCode == Activity.RESULT_OK) {
            String userName = data.getStringExtra("user_name");
            deviceToSwitchUserTV.setText(userName);
        } else if ((requestCode == REQUEST_ADD_DEVICE || requestCode == REQUEST_TO_SCAN) && resultCode == ADD_DEVICE_MODIFY_NAME_FAILED) {
            if (data != null && data.getIntExtra("error_code", 0) == 3208) {
                ToastUtils.show(mContext, R.string.device_offline_rename_failed);
            } else {
                ToastUtils.show(mContext, R.string.add_device_rename_failed);
            }
        }
    }

    /**
     * In the personal layout this shows search and scan and hides the empty view; otherwise it
     * hides all three top-bar buttons and shows the empty view.
     */
    private void showPersonalEmptyView() {
        if (!AppUtils.isPersonalVersion()) {
            btnSearch.setVisibility(View.GONE);
            mBtnScan.setVisibility(View.GONE);
            btnAdd.setVisibility(View.GONE);
            personalView.setVisibility(View.VISIBLE);
        } else {
            setTopBarBtnVisibility(true, View.VISIBLE);
            personalView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when there is a context, an active network exists and it reports
     * available; no active network gives false.
     */
    private boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied with the same
        // request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * REQUEST_CAMERA launches the scanner with REQUEST_TO_SCAN and no scan_mode extra;
     * REQUEST_CAMERA_TO_ADD_DEVICE launches it with scan_mode 301 and REQUEST_ADD_DEVICE. No
     * network check happens on this path.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_CAMERA) {
            startActivityForResult(new Intent(mActivity, CaptureActivity.class), REQUEST_TO_SCAN);
        } else if (requestCode == REQUEST_CAMERA_TO_ADD_DEVICE) {
            Intent intent = new Intent(mActivity, CaptureActivity.class);
            intent.putExtra("scan_mode", 301);
            startActivityForResult(intent, REQUEST_ADD_DEVICE);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial is only logged; nothing is launched.
        Timber.i("onPermissionsDenied");
    }

    @Override
    public void onClick(View view) {
        // The top-bar scan button calls tryToScan(true) and the popup add-device row calls
        // tryToScan(false).
        switch (view.getId()) {
            case R.id.btn_login:
                jumpLogin();
                break;
            case R.id.device_topbar_btn_add:
                showAddPopup(view);
                break;
            case R.id.device_topbar_btn_scan:
                tryToScan(true);
                break;
            case R.id.home_to_switch_account:
                jumpSwitchEnterprise();
                break;
            case R.id.device_search_button:
                jumpSearch();
                break;
            case R.id.home_to_add_group:
                jumpCreateGroup();
                break;
            case R.id.home_to_add_dev:
                tryToScan(false);
                break;
            default:
                break;
        }
    }

    private void jumpLogin() {
    }

    private void jumpSearch() {
    }

    private void jumpCreateGroup() {
        // Request code 1001 routes the result to the chat branch of onActivityResult; the popup is
        // closed after the launch.
        SelectVideoSpotActivity.startActionForResult(this, mContext, 0, 1001);
        popWindow.dismiss();
    }

    private void showAddPopup(View view) {
        // The offset is in pixels. A 200-pixel-wide button gives 200 - 180 = 20, so the popup's
        // start edge sits 20 pixels past the button's start edge.
        int xOff = view.getWidth() - 180;
        PopupWindowCompat.showAsDropDown(popWindow, view, xOff, 0, Gravity.START);
    }

    private void jumpSwitchEnterprise() {
        popWindow.dismiss();
    }

    /**
     * Without the camera permission, the permission is requested with a rationale naming it, and
     * the launch continues in onPermissionsGranted. With it, the scanner only starts when the
     * network check passes: true gives scan_mode 301 with REQUEST_ADD_DEVICE, false gives 300 with
     * REQUEST_TO_SCAN.
     */
    private void tryToScan(boolean scan) {
        String[] mAllPermissions = {Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(mContext, mAllPermissions)) {
            EasyPermissions.requestPermissions(
                    this,
                    getString(
                            R.string.permission_request,
                            CommonPermissionUtils.getInstance().getNameByPermissionArray(mContext, mAllPermissions)
                    ),
                    scan ? REQUEST_CAMERA_TO_ADD_DEVICE : REQUEST_CAMERA,
                    mAllPermissions
            );
        } else {
            if (isNetworkConnected(mContext)) {
                Intent intent = new Intent(mContext, CaptureActivity.class);
                intent.putExtra("scan_mode", scan? 301 : 300);
                startActivityForResult(intent, scan? REQUEST_ADD_DEVICE : REQUEST_TO_SCAN);
            } else {
                ToastUtils.show(mActivity, R.string.internet_connect);
            }
        }

        // popupView is null in the personal layout, where no popup exists, so the personal scan
        // button skips the dismiss.
        if (popupView != null) {
            popWindow.dismiss();
        }
    }
}
