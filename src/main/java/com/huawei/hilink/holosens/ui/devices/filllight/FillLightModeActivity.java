/*
 * Screen that reads a camera channel's fill-light mode and lets the user switch fill light on or
 * off or pick one of three modes. Device id, channel id and model come from the launching intent,
 * and onResume fetches the current mode through the view model. Each click sends a set request,
 * and the set observer answers every result with a fresh fetch. The fetch observer redraws the
 * toggle and rows from what the device reports, shows the success toast once after a set and hides
 * the loading indicator.
 */
package com.huawei.hilink.holosens.ui.devices.filllight;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.filllight.data.model.FillLightModeBean;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.ArrayList;

/**
 *
 * 补光模式页面
 *
 */
public class FillLightModeActivity extends BaseActivity implements View.OnClickListener {

    private String mDeviceId;
    private int mChannelId;
    private OptionItemView modeIiv;
    private FillLightModeViewModel mFillLightModeViewModel;
    /**
     * Raised only after a successful set, so that the next fetch result shows the success toast
     * once; the fetch observer clears it again.
     */
    private boolean isSet = false;
    private RelativeLayout mIntelligenceRl;
    private RelativeLayout mWhiteRl;
    /**
     * Device model from the intent, read only by showE51RB to hide options.
     */
    private String model;
    /**
     * ivList and rlList are filled in the same order (intelligence, infrared, white), so one index
     * from 0 to 2 addresses the same option in both lists.
     */
    private ArrayList<ImageView> ivList;
    private ArrayList<RelativeLayout> rlList;
    /**
     * Group of mode rows, hidden when the device reports a type other than the three modes.
     */
    private LinearLayout linearLayout;
    private RelativeLayout mIntelligenceTipRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_light_mode);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.dev_edit_fill_light_mode, this);

        // Order matters: showE51RB needs model from parseIntent, the listeners and showE51RB need
        // the views from initView, and initObserve must create the view model before onResume
        // issues the first fetch.
        parseIntent();
        initView();
        setOnClickListener();
        showE51RB();
        initObserve();
    }

    private void setOnClickListener() {
        findViewById(R.id.rb_intelligence).setOnClickListener(this);
        findViewById(R.id.rb_infrared).setOnClickListener(this);
        findViewById(R.id.rb_white).setOnClickListener(this);
        modeIiv.setOnClickListener(this);
    }

    private void initView() {
        linearLayout = findViewById(R.id.radio_group);
        mIntelligenceTipRl = findViewById(R.id.rl_fill_light_tip);
        rlList = new ArrayList<>(3);
        mIntelligenceRl = findViewById(R.id.rb_intelligence);
        rlList.add(mIntelligenceRl);
        RelativeLayout infrareRl = findViewById(R.id.rb_infrared);
        rlList.add(infrareRl);
        mWhiteRl = findViewById(R.id.rb_white);
        rlList.add(mWhiteRl);
        ivList = new ArrayList<>(3);
        ImageView intelligenceIv = findViewById(R.id.iv_intelligence);
        ivList.add(intelligenceIv);
        ImageView infreredIv = findViewById(R.id.iv_infrared);
        ivList.add(infreredIv);
        ImageView whiteIv = findViewById(R.id.iv_white);
        ivList.add(whiteIv);
        modeIiv = findViewById(R.id.oiv_fill_light_mode);
    }

    private void parseIntent() {
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        model = getIntent().getStringExtra("device_mode");
    }


    private void initObserve() {
        // 初始化VM
        mFillLightModeViewModel = new ViewModelProvider(this, new FillLightModeViewModelFactory())
                .get(FillLightModeViewModel.class);
        observeFillLightModeResult();
        observeSetFillLightModeResult();
    }

    /**
     * 设置补光模式/关闭补光功能返回结果
     */
    private void observeSetFillLightModeResult() {
        mFillLightModeViewModel.getSetFillLightModeLiveData().observe(this, new Observer<ResponseData<Object>>() {
            @Override
            public void onChanged(ResponseData<Object> setFillLightModeResult) {
                if (setFillLightModeResult.getCode() == ResponseCode.SUCCESS) {
                    // 设置成功，刷新数据
                    isSet = true;
                    // The requested mode is not applied locally; this fetch redraws the views, and
                    // its observer shows the success toast and dismisses loading.
                    mFillLightModeViewModel.getFillLightMode(mDeviceId, String.valueOf(mChannelId));
                } else {
                    // IVM error codes are checked before the generic response code, and a generic
                    // failure toast is used when neither maps to a message.
                    if (ErrorUtil.INSTANCE.checkIVMError(setFillLightModeResult.getErrorCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(setFillLightModeResult.getErrorCode()));
                    } else if (ErrorUtil.INSTANCE.checkError(setFillLightModeResult.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(setFillLightModeResult.getCode()));
                    } else {
                        ToastUtils.show(mActivity, R.string.opration_fail);
                    }
                    // Refetch the mode so the views match the device again; that result
                    // dismisses loading.
                    mFillLightModeViewModel.getFillLightMode(mDeviceId, String.valueOf(mChannelId));
                }
            }
        });
    }

    /**
     * 获取补光模式那返回结果
     */
    private void observeFillLightModeResult() {
        // 获取补光模式返回结果
        mFillLightModeViewModel.getFillLightModeLiveData()
                .observe(FillLightModeActivity.this, new Observer<ResponseData<FillLightModeBean>>() {
                    @Override
                    public void onChanged(ResponseData<FillLightModeBean> fillLightModeResult) {
                        if (fillLightModeResult.getCode() == ResponseCode.SUCCESS) {
                            // getData() is assumed non-null on success; an empty type leaves the
                            // views as they are and skips the toast, but loading is still
                            // dismissed below.
                            if (!TextUtils.isEmpty(fillLightModeResult.getData().getFillLightType())) {
                                switch (fillLightModeResult.getData().getFillLightType()) {
                                    case "INTELLIGENCE":
                                        modeIiv.setChecked(true);
                                        linearLayout.setVisibility(View.VISIBLE);
                                        modifyView(0);
                                        break;
                                    case "INFRARED":
                                        modeIiv.setChecked(true);
                                        linearLayout.setVisibility(View.VISIBLE);
                                        modifyView(1);
                                        break;
                                    case "WHITE":
                                        modeIiv.setChecked(true);
                                        linearLayout.setVisibility(View.VISIBLE);
                                        modifyView(2);
                                        break;
                                    // Any other value, such as the OFF sent by switchMode, counts
                                    // as fill light switched off: the toggle is unchecked and the
                                    // mode rows are hidden.
                                    default:
                                        modeIiv.setChecked(false);
                                        linearLayout.setVisibility(View.GONE);
                                        break;
                                }
                                if (isSet) {
                                    isSet = false;
                                    ToastUtils.show(mActivity, R.string.opration_success);
                                }
                            }
                        } else if (ErrorUtil.INSTANCE.checkIVMError(fillLightModeResult.getErrorCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(fillLightModeResult.getErrorCode()));
                        } else if (ErrorUtil.INSTANCE.checkError(fillLightModeResult.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(fillLightModeResult.getCode()));
                        }
                        dismissLoading();
                    }
                });
    }

    /**
     * Marks the row at position with a blue background and its check icon and resets the other
     * two; for example, position 1 shows iv_infrared and hides the intelligence and white icons.
     * The intelligence tip is visible only for position 0.
     */
    private void modifyView(int position) {
        for (int i = 0; i < 3; i++) {
            if (i == position) {
                ivList.get(i).setVisibility(View.VISIBLE);
                rlList.get(i).setBackgroundColor(getColor(R.color.blue_20));
            } else {
                ivList.get(i).setVisibility(View.GONE);
                rlList.get(i).setBackgroundColor(getColor(R.color.white));
            }
        }

        mIntelligenceTipRl.setVisibility(rlList.get(position).equals(mIntelligenceRl) ? View.VISIBLE : View.GONE);
    }

    /**
     * Models matching isIpcE51W or isIpcE50 keep only the infrared row; models matching isIpcE20W
     * lose the on/off toggle item; other models show every option.
     */
    private void showE51RB() {
        if (DeviceType.isIpcE51W(model)) {
            mIntelligenceRl.setVisibility(View.GONE);
            mWhiteRl.setVisibility(View.GONE);
        } else if (DeviceType.isIpcE20W(model)) {
            modeIiv.setVisibility(View.GONE);
        } else if (DeviceType.isIpcE50(model)) {
            mIntelligenceRl.setVisibility(View.GONE);
            mWhiteRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here refreshes the mode each time the screen comes back to the foreground.
        getFillLightMode();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The top bar was handed this listener in onCreate, and its left button routes to back.
        if (view.getId() == R.id.event_track_fl_left) {
            onBackPressed();
        } else if (view.getId() == R.id.rb_intelligence) {
            setFillLightMode("INTELLIGENCE");
        } else if (view.getId() == R.id.rb_infrared) {
            setFillLightMode("INFRARED");
        } else if (view.getId() == R.id.rb_white) {
            setFillLightMode("WHITE");
        } else if (view.getId() == R.id.oiv_fill_light_mode) {
            switchMode();
        }
    }

    @Override
    public void onBackPressed() {
        // 返回上一页
        Intent data = new Intent();
        // Returns RESULT_OK with an empty intent whether or not the mode was changed.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 切换补光开关和补光模式
     *
     */
    private void switchMode() {
        // The toggle is flipped first so that its new state selects the request: on sends
        // INTELLIGENCE and off sends OFF. The fetch that follows the set result resets the toggle
        // to the device's real state, also after a failure.
        modeIiv.setChecked(!modeIiv.isChecked());
        if (modeIiv.isChecked()) {
            setFillLightMode("INTELLIGENCE");
        } else {
            setFillLightMode("OFF");
        }
    }

    /**
     * 发送获取补光模式请求
     */
    private void getFillLightMode() {
        // The loading indicator is dismissed by the fetch observer.
        loading(false);
        mFillLightModeViewModel.getFillLightMode(mDeviceId, String.valueOf(mChannelId));
    }

    /**
     * 发送设置补光模式请求
     *
     * @param modeSet 补光模式
     */
    private void setFillLightMode(String modeSet) {
        // Loading stays up through the set and the refetch that the set observer issues, and ends
        // when that fetch result arrives.
        loading(false);
        mFillLightModeViewModel.setFillLightMode(mDeviceId, String.valueOf(mChannelId), modeSet);
    }
}
