/*
 * Shows the signed-in user's login devices in a list, lets the user rename one through a shared
 * ModifyDialog, and toggles an edit mode on the adapter from the top bar. onCreate builds the
 * dialog and the top bar, gets LoginDeviceViewModel through its factory, and observes three
 * results: the device list, rename and delete. It then sets up the list and makes the first list
 * request. A rename or delete result shows a toast and reloads the list with the user id read from
 * LocalStore, so the adapter shows the server's current list. The adapter is also given the
 * ViewModel.
 */
package com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage.adapter.LoginDeviceAdapter;
import com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage.data.model.LoginDeviceBean;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.List;

/**
 * 登录设备管理页面
 */
public class LoginDeviceManageActivity extends BaseActivity {

    /**
     * Its right text serves as the edit/finish toggle, and onClick reads that text back as the
     * current state.
     */
    private TopBarLayout mTopBarView;

    private RecyclerView recyclerView;

    LoginDeviceAdapter loginDeviceAdapter;

    /**
     * Latest list from a successful response.
     */
    private List<LoginDeviceBean> respData;

    LoginDeviceViewModel loginDeviceViewModel;

    /**
     * One dialog is reused for every row, and each row click resets its text and listener.
     */
    ModifyDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_device);
        // Created once here so that every row click and the rename observer work on the same
        // instance.
        dialog = new ModifyDialog(this);
        initTopBarView();

        // The list observer below uses loginDeviceAdapter before initView creates it. This works
        // because LiveData delivers only once the activity is started, which is after onCreate
        // returns.
        loginDeviceViewModel = new ViewModelProvider(this, new LoginDeviceViewModelFactory()).get(LoginDeviceViewModel.class);
        // 获取登录设备列表监听
        loginDeviceViewModel.loginDeviceResult().observe(this, data -> {
            // Failed list responses are ignored, so the previous list stays on screen.
            if (data.getCode() == ResponseCode.SUCCESS) {
                respData = data.getData();
                loginDeviceAdapter.setData(respData);
                if (loginDeviceAdapter.getItemCount() == 0) {
                    // On an empty list, the right text becomes R.string.empty. A later tap then
                    // takes the non-edit branch of onClick and sets the text back to edit.
                    mTopBarView.getRightText().setText(getString(R.string.empty));
                }
            }
        });
        // 修改登录设备名称监听
        loginDeviceViewModel.getModifyClientNameResponse().observe(this, data -> {
            if (data.getCode() == ResponseCode.SUCCESS) {
                ToastUtils.show(this, R.string.modify_success);
            } else {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
            }
            // Runs on both success and failure, because the dialog stays open while the rename
            // request is in flight.
            dialog.dismiss();
            loginDeviceViewModel.getLoginDeviceList(LocalStore.INSTANCE.getString("user_id"));
        });
        // 删除登录设备监听
        loginDeviceViewModel.getDeleteClientResponse().observe(this, data -> {
            if (data.getCode() == ResponseCode.SUCCESS) {
                ToastUtils.show(this, R.string.delete_success);
            } else {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
            }
            // The list is reloaded whatever the delete outcome was.
            loginDeviceViewModel.getLoginDeviceList(LocalStore.INSTANCE.getString("user_id"));
        });
        // 初始化
        initView();
        // 获取数据并将数据赋值给recyclerView
        loginDeviceViewModel.getLoginDeviceList(LocalStore.INSTANCE.getString("user_id"));
    }

    private void initTopBarView() {
        mTopBarView = getTopBarView();
        // Passing this as the listener routes the back icon and right-text taps to onClick.
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1,
                R.string.login_device_manage, this);
        mTopBarView.setRightTextResAndColor(R.string.edit, getColor(R.color.customer_blue_1));
    }

    private void initView() {
        // 列表设置适配的监听器
        // Device list set the adapted listener
        loginDeviceAdapter = new LoginDeviceAdapter(this);
        // The same listener serves every row; the row is found from the clicked view rather than
        // passed in.
        loginDeviceAdapter.setOnClickListener(v -> {
            // 找到被点击的Item在列表中的位置
            // Find the position of the clicked Item in the list
            int childAdapterPosition = recyclerView.getChildAdapterPosition(v);
            // The adapter position can be unavailable, for example while the item is being
            // removed.
            if (childAdapterPosition == RecyclerView.NO_POSITION) { // 找不到时为-1 When not found,-1
                return;
            }
            // Prefills the current name. The new listener captures this row's position, replacing
            // the one set by any earlier row click.
            dialog.setDeviceName(loginDeviceAdapter.getData().get(childAdapterPosition).getClientName())
                    .setOnClickBottomListener(new ModifyDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            // An unchanged name just closes the dialog without a request.
                            // TextUtils.equals also treats two nulls as equal.
                            if (TextUtils.equals(dialog.getDeviceName(), loginDeviceAdapter.getData().get(childAdapterPosition).getClientName())) {
                                dialog.dismiss();
                            } else {
                                // The dialog is not dismissed here; the rename observer closes it
                                // when the response arrives.
                                loginDeviceViewModel.modifyClientName(dialog.getDeviceName(), loginDeviceAdapter.getData().get(childAdapterPosition).getClientId());
                            }
                        }

                        @Override
                        public void onNegativeClick() {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        });
        loginDeviceAdapter.setLoginDeviceViewModel(loginDeviceViewModel);
        // 设置列表
        recyclerView = findViewById(R.id.rv_login_device);
        // Vertical divider between rows, drawn with a solid colour.
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // 给列表添加分割线
        // Add a dividing line to the list
        ColorDrawable dividerDrawable = new ColorDrawable(ContextCompat.getColor(this,
                R.color.grey_FF_0));
        divider.setDrawable(dividerDrawable);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(loginDeviceAdapter);
    }


    @Override
    public void onClick(View v) {
        // Back icon closes the page.
        if (v.getId() == R.id.event_track_fl_left) {
            finish();
        } else if (v.getId() == R.id.event_track_fl_right) {
            // 点击编辑按钮进入编辑状态
            // Click the edit button to enter the edit state.
            String edit = getTopBarView().getRightText().getText().toString();
            // The state comes from the displayed text. "edit" switches to finish with editing on;
            // any other text, including finish, switches back to edit with editing off.
            if (getString(R.string.edit).equals(edit)) {
                mTopBarView.setRightTextResAndColor(R.string.finish, getColor(R.color.customer_blue_1));
                loginDeviceAdapter.setEditable(true);
            } else {
                mTopBarView.setRightTextResAndColor(R.string.edit, getColor(R.color.customer_blue_1));
                loginDeviceAdapter.setEditable(false);
            }
        }
    }
}
