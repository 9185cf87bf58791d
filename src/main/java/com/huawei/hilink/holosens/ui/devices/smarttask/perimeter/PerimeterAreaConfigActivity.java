/*
 * Lets the user draw polygon regions over a camera snapshot and save them to the device, up to a
 * count the loaded data allows. onCreate reads the launching intent, sizes the drawing view and
 * calls getSnapPic, whose callback then calls loadData. loadData fills the view from the
 * perimeter_data extra when a perimeter_type extra was given, and otherwise from a
 * perimeter_detect_get command. Tabs in mAdapter are built and edited alongside the areas in
 * mAreaView, so a tab position is used directly as an area position. The top-bar right button
 * converts the areas back to device coordinates and saves them, either through
 * PerimeterConfigViewModel or through a perimeter_detect_set command; in linger mode a parameter
 * screen comes first, and an empty region set is saved only after the user confirms a dialog.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.perimeter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ApiForDevice;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.RegionTabAdapter;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.AlarmRegion;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.CMDHeatMapBgRes;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.InvadeArea;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.PerimeterConfigRequest;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.PutConfigResponse;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterBaseResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterConfigBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterStatisticsBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterType;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.RegionBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.InvadeAreaView;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import rx.functions.Action1;

public class PerimeterAreaConfigActivity extends BaseActivity {
    /**
     * Holds the drawn areas in view pixel coordinates; its data list is the source that both save
     * paths read.
     */
    InvadeAreaView mAreaView;

    /**
     * One tab label per area, kept in the same order as mAreaView's data.
     */
    RegionTabAdapter mAdapter;

    /**
     * The detect_mode extra; it is sent in both the get and set commands, and the value linger
     * routes saving through LingerParamActivity.
     */
    private String mDetectMode;

    /**
     * Factors from device coordinates to view pixels: points are multiplied when drawn and divided
     * when saved.
     */
    private float scaleW = 1f;

    private float scaleH = 1f;

    /**
     * Upper bound on drawn areas; it stays 1 until loaded data supplies max_region_cnt.
     */
    private int mMaxCount = 1;

    /**
     * Command-path configuration, parsed from perimeter_detect_get or built empty by saveData; its
     * result is what perimeter_detect_set and LingerParamActivity receive.
     */
    private PerimeterStatisticsBean mData;

    /**
     * Candidate indexes for new areas. Arrays.asList gives a fixed-size list, so pickValidIndex
     * removes entries from a copy.
     */
    private final List<Integer> mIndexPool = Arrays.asList(1, 2, 3, 4, 5);

    private int mViewHeight;

    private String mDeviceId;

    /**
     * Configuration passed as JSON in the perimeter_data extra; on the perimeter_type path
     * updateDataFromView rewrites its region list before it is uploaded.
     */
    private PerimeterConfigBean mPerimeterData;

    /**
     * Read from LocalStore and passed along with every device command, together with enterpriseId.
     */
    private int userType;

    private String enterpriseId;

    private PerimeterConfigViewModel mViewModel;

    private RecyclerView mRecyclerView;

    private TextView mTvHide;

    private View mVDivider;

    /**
     * When non-null it selects the view-model path (see isNewConfig).
     */
    private PerimeterType mPerimeterType;

    private int mChannelId;

    /**
     * True when no regions existed at load time; only then does resetRightColor tie the right
     * button to whether any area is drawn.
     */
    private boolean mInitDataEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_statistics_config);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1,
            getIntent().getStringExtra("title"), this);
        mViewModel = new ViewModelProvider(this, new PerimeterConfigViewModelFactory())
            .get(PerimeterConfigViewModel.class);
        mDetectMode = getIntent().getStringExtra("detect_mode");
        mPerimeterType = (PerimeterType) getIntent().getSerializableExtra("perimeter_type");
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        userType = LocalStore.INSTANCE.getInt("user_type", 0);
        enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        mPerimeterData = JSON.parseObject(getIntent().getStringExtra("perimeter_data"),
            PerimeterConfigBean.class);
        // This runs before any network call, so mData is still null here. Only mPerimeterData can
        // report existing regions; on the command path this is worked out again once the regions
        // have loaded.
        mInitDataEmpty = isInitDataEmpty();
        // Linger mode saves in two steps, so the button reads next step instead of finish.
        getTopBarView().setRightTextRes(R.string.finish);
        if (TextUtils.equals(mDetectMode, "linger")) {
            getTopBarView().setRightTextRes(R.string.next_step);
        }
        // 16:9 of the screen width in integer math; a 1080 px wide screen gives 1080 * 9 / 16 =
        // 607.
        mViewHeight = ScreenUtils.getScreenWidth() * 9 / 16;
        // 设备坐标范围为 0-65535，换算到视图尺寸
        scaleW = (float) mScreenWidth / 65535f;
        scaleH = (float) mViewHeight / 65535;

        mAreaView = findViewById(R.id.invade_area_view);
        mAreaView.getLayoutParams().height = mViewHeight;
        // Default background, shown until getSnapPic sets the snapshot.
        mAreaView.setBackgroundResource(R.mipmap.icon_home_fave_bg_default);
        mRecyclerView = findViewById(R.id.rv_region_list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new RegionTabAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Tapping the tab that is already selected does nothing; any other tab selects the area at
        // the same position.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mAdapter.getSelectedPosition() == position) {
                    return;
                }
                mAdapter.setSelectedPosition(position);
                mAreaView.checkArea(position);
            }
        });

        mTvHide = findViewById(R.id.tv_hide);
        mVDivider = findViewById(R.id.v_divider);
        // Every button registered here, and the top bar, is dispatched in onClick.
        findViewById(R.id.btn_add).setOnClickListener(this);
        mTvHide.setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        // The region panel stays hidden until at least one area exists.
        findViewById(R.id.layout_region).setVisibility(View.GONE);
        // Region loading starts from the snapshot callback, so the two requests run one after the
        // other.
        getSnapPic();
    }

    /**
     * When mPerimeterData is present it alone decides the result, and mData is not consulted.
     */
    private boolean isInitDataEmpty() {
        if (mPerimeterData != null) {
            return mPerimeterData.getRegion() == null || mPerimeterData.getRegion().size() == 0;
        }
        return mData == null || mData.getResult() == null || mData.getResult().getRegion() == null
                || mData.getResult().getRegion().size() == 0;
    }

    /**
     * Runs only when nothing was configured before. In that case the right button works only while
     * at least one area is drawn, so an empty set can't be saved as the first configuration.
     */
    private void resetRightColor() {
        if (!mInitDataEmpty) {
            return;
        }
        if (viewEmpty()) {
            getTopBarView().setRightTextColor(R.color.text_gray);
            getTopBarView().setRightListener(null);
        } else {
            getTopBarView().setRightTextColor(R.color.main2);
            getTopBarView().setRightListener(this);
        }
    }

    private boolean viewEmpty() {
        return mAreaView.getData().size() == 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                // -1 means no area is selected, so there is nothing to delete.
                if (mAreaView.getCheckedIndex() == -1) {
                    return;
                }
                // The tab is removed using the checked index read before removeArea. After it, the
                // view's checked index is read again to reselect a tab.
                mAdapter.remove(mAreaView.getCheckedIndex());
                mAreaView.removeArea();
                resetRightColor();
                if (mAreaView.getData().size() > 0) {
                    mAdapter.setSelectedPosition(mAreaView.getCheckedIndex());
                    // One area fewer means the count is below the maximum again, so adding is
                    // allowed.
                    findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                } else {
                    // No areas remain: the tab list is cleared and the region panel is hidden.
                    mAdapter.setNewData(new ArrayList<>());
                    findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_region).setVisibility(View.GONE);
                }
                // The hide-others toggle is shown only when there are at least two areas.
                if (mAreaView.getData().size() <= 1) {
                    mTvHide.setVisibility(View.GONE);
                    mVDivider.setVisibility(View.GONE);
                } else {
                    mTvHide.setVisibility(View.VISIBLE);
                    mVDivider.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_add:
                // At the maximum count nothing is added; the add button is normally hidden by
                // then.
                if (mAreaView.getData().size() >= mMaxCount) {
                    return;
                }
                findViewById(R.id.layout_region).setVisibility(View.VISIBLE);
                // While an area is selected, adding is refused if any area has fewer than three
                // points, the minimum for a polygon.
                if (mAreaView.getCheckedIndex() != -1) {
                    for (int i = 0; i < mAreaView.getData().size(); i++) {
                        if (mAreaView.getData().get(i).getPoints().size() < 3) {
                            ToastUtilsB.show(R.string.region_error);
                            return;
                        }
                    }
                }
                // Takes the lowest free index. With areas 1 and 3 drawn, the new area gets 2, and
                // its tab label is the fixed prefix followed by 2.
                int index = pickValidIndex();
                mAreaView.addArea(index);
                String item = "区域" + index;
                mAdapter.addData(item);
                // The new area and its tab are last in their lists, so the last position is
                // selected.
                mAdapter.setSelectedPosition(mAreaView.getData().size() - 1);

                if (mAreaView.getData().size() >= mMaxCount) {
                    findViewById(R.id.btn_add).setVisibility(View.GONE);
                }

                if (mAreaView.getData().size() <= 1) {
                    mTvHide.setVisibility(View.GONE);
                    mVDivider.setVisibility(View.GONE);
                } else {
                    mTvHide.setVisibility(View.VISIBLE);
                    mVDivider.setVisibility(View.VISIBLE);
                }
                resetRightColor();
                break;
            case R.id.tv_hide:
                // Selected means only the current area is drawn, and the text then offers to show
                // the others again.
                mTvHide.setSelected(!mTvHide.isSelected());
                if (mTvHide.isSelected()) {
                    mTvHide.setText(R.string.show_other_alarm_area);
                } else {
                    mTvHide.setText(R.string.hide_other_alarm_area);
                }
                mAreaView.setOnlyShowCurrent(mTvHide.isSelected());
                break;
            // Top-bar left button.
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            // Top-bar right button, which saves; the same three-point check as adding runs first.
            case R.id.event_track_fl_right:
                if (mAreaView.getCheckedIndex() != -1) {
                    for (int i = 0; i < mAreaView.getData().size(); i++) {
                        if (mAreaView.getData().get(i).getPoints().size() < 3) {
                            ToastUtilsB.show(R.string.region_error);
                            return;
                        }
                    }
                }
                // The perimeter_type path saves through the view model; otherwise the device
                // command path is used.
                if (isNewConfig()) {
                    // Rewrites mPerimeterData's region list from the view first, because the
                    // emptiness test below reads that list.
                    updateDataFromView();
                    if (mPerimeterData.getRegion().size() > 0) {
                        uploadConfig();
                    } else {
                        // With no regions, the user must confirm that the function is turned off
                        // before the empty list is uploaded; cancel only closes the dialog.
                        TipDialog dialog = new TipDialog(this);
                        dialog.setCancelable(false);
                        dialog.setMessage(getString(R.string.close_empty_area,getIntent().getStringExtra("title")))
                                .setTitle( getString(R.string.close_smart_app))
                                .setPositiveResId(getResources().getColor(R.color.text_gray_5))
                                .setPositive(getString(R.string.sure))
                                .setNegativeResId(getResources().getColor(R.color.text_blue))
                                .setNegative(getString(R.string.cancel))
                                .setSingle(false)
                                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        dialog.dismiss();
                                        uploadConfig();
                                    }

                                    @Override
                                    public void onNegativeClick() {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                } else {
                    // Command path: builds mData from the view and goes on to next().
                    saveData();
                }
                break;
            default:
                break;
        }
    }

    private void getSnapPic() {
        // Nothing is requested without a device id, or when neither a detect mode nor a perimeter
        // type is set.
        if ((TextUtils.isEmpty(mDetectMode) && mPerimeterType == null) || TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);
        ApiForDevice.INSTANCE.requestSnapPic(mDeviceId, mChannelId)
            .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                @Override
                public void call(ResponseData<CmdResult<Object>> responseData) {
                    // Regions are loaded on every response, success or not, so a failed snapshot
                    // still leaves the areas editable; loadData manages its own loading state.
                    loadData();
                    if (responseData.getCode() == ResponseCode.SUCCESS) {
                        if(responseData.getData()!=null&&responseData.getData().getResult()!=null) {
                            Gson gson = new Gson();
                            // The result is an untyped object, so it is round-tripped through Gson
                            // to map it onto CMDHeatMapBgRes.
                            String gsonString = gson.toJson(responseData.getData().getResult());
                            CMDHeatMapBgRes resData = gson.fromJson(gsonString, CMDHeatMapBgRes.class);
                            // No image data leaves the default background in place.
                            if (TextUtils.isEmpty(resData.getData())) {
                                return;
                            }
                            // The payload is Base64 image bytes, decoded into a bitmap for the
                            // drawing view's background.
                            byte[] decode = Base64.decode(resData.getData(), Base64.DEFAULT);
                            Bitmap b = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                            BitmapDrawable drawable = new BitmapDrawable(b);
                            mAreaView.setBackground(drawable);
                        }
                    } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                    }
                }
            });
    }

    private void loadData() {
        // On the perimeter_type path the data came with the intent, so no command is sent and only
        // the view is filled.
        if (isNewConfig()) {
            dismissLoading();
            setNewConfigView();
            resetRightColor();
            return;
        } else if (TextUtils.isEmpty(mDetectMode) || TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel_id", mChannelId);
            jsonObject.put("detect_mode", mDetectMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Insertion order keeps method ahead of param in the command map.
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("method", "perimeter_detect_get");
        param.put("param", jsonObject);
        SendCmdInterfaceUtils.getInstanse().sendCmd(param, userType, enterpriseId, mDeviceId,
            String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> cmdResultResponseData) {
                dismissLoading();
                if (cmdResultResponseData.getCode() == ResponseCode.SUCCESS) {
                    if (cmdResultResponseData.getData() != null && cmdResultResponseData.getData().getResult() != null) {
                        Gson gson = new Gson();
                        // The whole command data is serialized, not only its result, because
                        // PerimeterStatisticsBean reads regions through its own result field.
                        String gsonString = gson.toJson(cmdResultResponseData.getData());
                        setView(gsonString);
                        mInitDataEmpty = isInitDataEmpty();
                        // Updates the right button using the mInitDataEmpty value that was just
                        // recomputed.
                        resetRightColor();
                    }
                } else if (ErrorUtil.INSTANCE.checkError(cmdResultResponseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(cmdResultResponseData.getCode()));
                }
            }
        });
    }

    private void setNewConfigView() {
        if (mPerimeterData != null && mPerimeterData.getRegion() != null) {
            List<String> strings = new ArrayList<>();
            List<InvadeArea> data = new ArrayList<>();
            // Regions without points get neither an area nor a tab, so tab positions and area
            // positions stay aligned.
            for (int i = 0; i < mPerimeterData.getRegion().size(); i++) {
                RegionBean item = mPerimeterData.getRegion().get(i);
                if (item.getPoints() != null) {
                    InvadeArea area = new InvadeArea();
                    area.setIndex(item.getIndex());
                    List<Point> points = new ArrayList<>();
                    for (Point point : item.getPoints()) {
                        points.add(new Point((int)(point.x * scaleW), (int) (point.y * scaleH)));
                    }
                    area.setPoints(points);
                    // Only the first area starts as the current one.
                    area.setCurrent(data.size() == 0);
                    data.add(area);
                    strings.add(item.getName());
                }
            }
            mAdapter.setNewInstance(strings);
            mMaxCount = mPerimeterData.getMax_region_cnt();
            // A negative max_region_cnt is clamped to 0, which blocks adding entirely.
            if (mMaxCount < 0) {
                mMaxCount = 0;
            }
            // Hides adding when the limit is 0 or already reached, for example 2 areas with a max
            // of 2.
            if (mMaxCount == 0 || data.size() >= mMaxCount) {
                findViewById(R.id.btn_add).setVisibility(View.GONE);
            }
            if (data.size() <= 1) {
                mTvHide.setVisibility(View.GONE);
                mVDivider.setVisibility(View.GONE);
            } else {
                mTvHide.setVisibility(View.VISIBLE);
                mVDivider.setVisibility(View.VISIBLE);
            }
            // The limit on points per area comes from the loaded data too.
            mAreaView.setMaxPointCount(mPerimeterData.getMax_point_cnt());
            mAreaView.setData(data);
            if (data.size() > 0) {
                findViewById(R.id.layout_region).setVisibility(View.VISIBLE);
            }
        } else if (mPerimeterData != null) {
            mMaxCount = mPerimeterData.getMax_region_cnt();
            mAreaView.setMaxPointCount(mPerimeterData.getMax_point_cnt());
        }
    }

    /**
     * Same conversion as setNewConfigView but from the command response's AlarmRegion list; the
     * parsed bean stays in mData for saveData.
     */
    private void setView(String result) {
        Gson gson = new Gson();
        mData = gson.fromJson(result, PerimeterStatisticsBean.class);
        if (mData != null && mData.getResult() != null && mData.getResult().getRegion() != null) {
            List<String> strings = new ArrayList<>();
            List<InvadeArea> data = new ArrayList<>();
            for (int i = 0; i < mData.getResult().getRegion().size(); i++) {
                AlarmRegion item = mData.getResult().getRegion().get(i);
                if (item.getPoints() != null) {
                    InvadeArea area = new InvadeArea();
                    area.setIndex(item.getIndex());
                    List<Point> points = new ArrayList<>();
                    for (Point point : item.getPoints()) {
                        points.add(new Point((int)(point.x * scaleW), (int) (point.y * scaleH)));
                    }
                    area.setPoints(points);
                    area.setCurrent(data.size() == 0);
                    data.add(area);
                    strings.add(item.getName());
                }
            }
            mAdapter.setNewData(strings);
            mMaxCount = mData.getResult().getMax_region_cnt();
            if (mMaxCount < 0) {
                mMaxCount = 0;
            }
            if (mMaxCount == 0 || data.size() >= mMaxCount) {
                findViewById(R.id.btn_add).setVisibility(View.GONE);
            }
            if (data.size() <= 1) {
                mTvHide.setVisibility(View.GONE);
                mVDivider.setVisibility(View.GONE);
            }else {
                mTvHide.setVisibility(View.VISIBLE);
                mVDivider.setVisibility(View.VISIBLE);
            }
            mAreaView.setMaxPointCount(mData.getResult().getMax_point_cnt());
            mAreaView.setData(data);
            if (data.size() > 0) {
                findViewById(R.id.layout_region).setVisibility(View.VISIBLE);
            }
        } else if (mData != null && mData.getResult() != null) {
            mMaxCount = mData.getResult().getMax_region_cnt();
            mAreaView.setMaxPointCount(mData.getResult().getMax_point_cnt());
        }
    }

    /**
     * Shows loading and dispatches on mPerimeterType: the three handled types call
     * getPerimeterConfig with isMobile true, and any other value throws IllegalArgumentException.
     * It is called only when isNewConfig is true.
     */
    final void uploadConfig() {
        loading(false);
        BaseRequestParam param = new BaseRequestParam();
        PerimeterConfigRequest request = PerimeterConfigRequest.from(mDeviceId, mChannelId, mPerimeterData);
        param.putAll(request.toParam());
        HashMap<String, Object> header = HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token"));
        param.putAllHeader(header);
        switch (mPerimeterType) {
            case ITEM_LEFT:
                getPerimeterConfig(PerimeterType.ITEM_LEFT, true);
                break;
            case ITEM_REMOVE:
                getPerimeterConfig(PerimeterType.ITEM_REMOVE, true);
                break;
            case ELE_BICYCLE: // 电动车识别
                getPerimeterConfig(PerimeterType.ELE_BICYCLE, true);
                break;
            default:
                throw new IllegalArgumentException("invalid perimeter type");
        }
    }

    /**
     * Builds the request from mPerimeterData plus a token header and passes it to the view model.
     * The screen closes only when the response echoes this device id and channel id; otherwise a
     * failure toast shows, and a null response only dismisses loading.
     */
    public void getPerimeterConfig(PerimeterType type, boolean isMobile) {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }

        BaseRequestParam param = new BaseRequestParam();
        PerimeterConfigRequest request = PerimeterConfigRequest.from(mDeviceId, mChannelId, mPerimeterData);
        param.putAll(request.toParam());

        HashMap<String, Object> header = HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token"));
        param.putAllHeader(header);
        mViewModel.putPerimeterConfigs(type, param, getUserId_2(), isMobile);
        mViewModel.putConfigs().observe(this, new Observer<ResponseData<PutConfigResponse>>() {
            @Override
            public void onChanged(ResponseData<PutConfigResponse> data) {
                dismissLoading();
                if (data != null) {
                    // The response's channel_id is a string, so mChannelId is converted before
                    // comparing.
                    if (data.getData() == null || !data.getData().device_id.equals(mDeviceId)
                            || !data.getData().channel_id.equals(String.valueOf(mChannelId))) {
                        ToastUtilsB.show(R.string.opration_fail);
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    private void updateDataFromView() {
        // A missing list is replaced so that the lookups below can iterate it.
        if (mPerimeterData.getRegion() == null) {
            mPerimeterData.setRegion(new ArrayList<>());
        }
        int max = 0;
        for (RegionBean data : mPerimeterData.getRegion()) {
            if (data.getIndex() > max) {
                max = data.getIndex();
            }
        }
        List<RegionBean> regions = new ArrayList<>();
        for (int i = 0; i < mAreaView.getData().size(); i++) {
            RegionBean r = null;
            InvadeArea area = mAreaView.getData().get(i);
            // Reuses the stored region with the same index so its other settings are kept; if
            // several share the index, the last one wins, and -1 never matches.
            if (area.getIndex() != -1) {
                for (int j = 0; j < mPerimeterData.getRegion().size(); j++) {
                    if (area.getIndex() == mPerimeterData.getRegion().get(j).getIndex()) {
                        r = mPerimeterData.getRegion().get(j);
                    }
                }
            }
            if (r == null) {
                // A drawn area without a stored match becomes a new region via toEnable.
                r = new RegionBean().toEnable();
            }
            List<Point> points = new ArrayList<>();
            for (Point point : area.getPoints()) {
                // Dividing by the scale brings view pixels back to the device's 0-65535 range.
                points.add(new Point((int) (point.x / scaleW), (int) (point.y / scaleH)));
            }
            r.setPoints(points);
            r.setIndex(area.getIndex());
            if (TextUtils.isEmpty(r.getName())) {
                r.setName("区域" + r.getIndex());
            }
            regions.add(r);
        }
        // Stored regions that have no drawn area are dropped, and the order follows the view.
        // Stored 1 and 3 with drawn areas 3 and 2 give [stored 3 with new points, new region 2].
        mPerimeterData.setRegion(regions);
    }

    /**
     * 选择一个可用的index，范围是1-5，选取前先删除已经占用的编号
     */
    private int pickValidIndex() {
        // Copied into an ArrayList because the pool itself can't shrink.
        ArrayList<Integer> canUseIndex = new ArrayList<>(mIndexPool);
        for (int i = 0; i < mAreaView.getData().size(); i++) {
            // Integer.valueOf makes remove delete by value; remove(int) would delete by position
            // instead.
            canUseIndex.remove(Integer.valueOf(mAreaView.getData().get(i).getIndex()));
        }
        // The lowest free index; with areas 1, 2 and 4 drawn this returns 3.
        return canUseIndex.get(0);
    }

    private void saveData() {
        // When loading returned nothing, an empty structure is built so the regions can be stored.
        if (mData == null) {
            mData = new PerimeterStatisticsBean();
        }
        if (mData.getResult() == null) {
            mData.setResult(new PerimeterBaseResult());
        }
        if (mData.getResult().getRegion() == null) {
            mData.getResult().setRegion(new ArrayList<>());
        }

        int max = 0;
        for (AlarmRegion data : mData.getResult().getRegion()) {
            if (data.getIndex() > max) {
                max = data.getIndex();
            }
        }
        List<AlarmRegion> regions = new ArrayList<>();
        for (int i = 0; i < mAreaView.getData().size(); i++) {
            AlarmRegion r = null;
            InvadeArea area = mAreaView.getData().get(i);
            // Reuses the stored region whose index matches, keeping its other fields; each match
            // lowers max by one.
            if (area.getIndex() != -1) {
                for (int j = 0; j < mData.getResult().getRegion().size(); j++) {
                    if (area.getIndex() == mData.getResult().getRegion().get(j).getIndex()) {
                        r = mData.getResult().getRegion().get(j);
                        max--;
                    }
                }
            }
            if (r == null) {
                r = new AlarmRegion();
                r.setIndex(area.getIndex());
            }
            List<Point> points = new ArrayList<>();
            for (Point point : area.getPoints()) {
                points.add(new Point((int) (point.x / scaleW), (int) (point.y / scaleH)));
            }
            r.setPoints(points);
            // A new region takes the drawn area's index. Regions still without a positive index
            // are numbered max + i + 1, where max is the highest
            // stored index minus one for every drawn area that matched a stored region. Example:
            // stored regions 1 and 2, with area 1 and then an area at i = 1 without a positive
            // index, gives max = 2 - 1 = 1, so that region gets index 1 + 1 + 1 = 3.
            if (r.getIndex() <= 0) {
                r.setIndex(max + i + 1);
            }
            if (TextUtils.isEmpty(r.getName())) {
                r.setName("区域" + r.getIndex());
            }
            // Every saved region is marked enabled, including reused ones.
            r.setEnable(true);
            regions.add(r);
        }
        mData.getResult().setRegion(regions);
        // Channel and detect mode are written back because mData may have been built empty above.
        mData.getResult().setChannel_id(mChannelId);
        mData.getResult().setDetect_mode(mDetectMode);
        if (mData.getResult().getRegion().size() > 0) {
            next();
        } else {
            // Same confirmation as on the upload path; confirming continues to next() with the
            // empty list.
            TipDialog tipDialog = new TipDialog(this);
            tipDialog.setCancelable(false);
            tipDialog.setMessage(getString(R.string.close_empty_area,getIntent().getStringExtra("title")))
                    .setTitle( getString(R.string.close_smart_app))
                    .setPositiveResId(getResources().getColor(R.color.text_gray_5))
                    .setPositive(getString(R.string.sure))
                    .setNegativeResId(getResources().getColor(R.color.text_blue))
                    .setNegative(getString(R.string.cancel))
                    .setSingle(false)
                    .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            tipDialog.dismiss();
                            next();
                        }

                        @Override
                        public void onNegativeClick() {
                            tipDialog.dismiss();
                        }
                    }).show();
        }
    }

    private void next() {
        if (TextUtils.equals(mDetectMode, "linger")) {
            Intent intent = new Intent(this, LingerParamActivity.class);
            Gson gson = new Gson();
            // The result is passed as Gson JSON; request code 1212 is checked in onActivityResult.
            intent.putExtra("smart_param", gson.toJson(mData.getResult()));
            intent.putExtra("device_id", mDeviceId);
            intent.putExtra("channel_id", mChannelId);
            startActivityForResult(intent, 1212);
        } else {
            // Every detect mode other than linger sends the configuration straight to the device.
            setData();
        }
    }

    /**
     * A perimeter_type extra selects the view-model path; without it the device command path is
     * used.
     */
    private boolean isNewConfig() {
        return mPerimeterType != null;
    }

    /**
     * Stored user id, passed to the view model when uploading.
     */
    public String getUserId_2() {
        return LocalStore.INSTANCE.getString("user_id");
    }

    private void setData() {
        loading(false);
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("method", "perimeter_detect_set");
        // fastjson's toJSON turns the result bean into a JSON structure for the command's param.
        param.put("param", JSONObject.toJSON(mData.getResult()));
        SendCmdInterfaceUtils.getInstanse()
            .sendCmd(param, userType, enterpriseId, mDeviceId, String.valueOf(mChannelId))
            .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                @Override
                public void call(ResponseData<CmdResult<Object>> res) {
                    dismissLoading();
                    if (res.getCode() == ResponseCode.SUCCESS) {
                        // Success needs a success response code and also a command error object
                        // whose code is 0; a missing error object counts as failure.
                        if (res.getData() == null || res.getData().getError() == null
                                || (res.getData().getError().getErrorCode() != 0)) {
                            ToastUtilsB.show(R.string.opration_fail);
                        } else {
                            finish();
                        }
                    } else if (ErrorUtil.INSTANCE.checkError(res.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(res.getCode()));
                    }
                }
            });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the linger parameter screen reports success this screen closes too; any other
        // result leaves it open for further edits.
        if (requestCode == 1212 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
