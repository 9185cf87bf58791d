/*
 * Lets the user draw, edit and save detection areas over a snapshot of one camera channel, in
 * portrait or landscape. onCreate builds the views and fetches the snapshot. The snapshot's
 * answer, success or not, starts loadData, which asks AlarmConfigViewModel for the e-bike config
 * or sends perimeter_detect_get, and both replies end in showAreas. mAreaView holds the areas in
 * view pixels, while the tabs and the landscape selector mirror it. Saving converts points back
 * with the inherited scales mScaleW and mScaleH, writes them into mData or mEleBicycleInvade, and
 * then sends the config or hands it on.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.perimeter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ApiForDevice;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.AlarmConfigViewModel;
import com.huawei.hilink.holosens.ui.devices.smarttask.AlarmConfigViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.smarttask.RegionTabAdapter2;
import com.huawei.hilink.holosens.ui.devices.smarttask.batterycar.EleBicycleConfigActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.AlarmRegion;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.CMDHeatMapBgRes;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.EleBicycleInvade;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.InvadeArea;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterBaseResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterStatisticsBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.ActionBallView;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.AreasOptionsView;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.InvadeAreaView2;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * 周界区域配置页面，支持横屏显示
 * <p>
 * A perimeter detect mode ("intrusion", "in", "out", "linger", ...) reads its regions with
 * perimeter_detect_get and writes them back with perimeter_detect_set; "linger" first continues to
 * LingerParamActivity. The mode "ele_bicycle" edits the guard area of the e-bike-in-elevator task
 * and continues to EleBicycleConfigActivity, which saves it and closes this page.
 */
public class PerimeterAreaConfigActivity2 extends PerimeterConfigBaseActivity implements View.OnClickListener {
    /**
     * Mode value that switches loading, saving and the right-hand button to the e-bike guard area
     * instead of a perimeter_detect_* config.
     */
    private static final String MODE_ELE_BICYCLE = "ele_bicycle";

    /**
     * Mode whose save goes through LingerParamActivity instead of sending perimeter_detect_set
     * here.
     */
    private static final String MODE_LINGER = "linger";

    /**
     * Request code of the LingerParamActivity launch; onActivityResult matches it to close this
     * page.
     */
    private static final int REQUEST_LINGER = 1212;

    /**
     * Limits used until the device reports its own, and for the single e-bike guard area.
     */
    private static final int DEFAULT_MAX_POINT_COUNT = 10;

    private static final int DEFAULT_MAX_REGION_COUNT = 1;

    // 画布
    private InvadeAreaView2 mAreaView;

    // 区域列表
    private RecyclerView mRecyclerView;

    /**
     * Tab list whose items are the area names as strings; the area-change listener finds, adds and
     * removes tabs by name.
     */
    private RegionTabAdapter2 mAdapter;

    // 横屏区域选择
    private AreasOptionsView mAreaOptions;

    // 横屏操作按钮
    private ActionBallView mActionOptions;

    /**
     * perimeter_detect_get reply, reused for perimeter_detect_set.
     */
    private PerimeterStatisticsBean mData;

    /**
     * E-bike task config, handed on to EleBicycleConfigActivity.
     */
    private EleBicycleInvade mEleBicycleInvade;

    /**
     * Source of the e-bike config; initObserver handles its LiveData reply.
     */
    private AlarmConfigViewModel mAlarmConfigViewModel;

    /**
     * Opens the area editor of one detect mode.
     *
     * @param context    context
     * @param title      page title
     * @param detectMode detect mode, or "ele_bicycle"
     * @param deviceId   device id
     * @param channelId  channel id
     */
    public static void startAction(Context context, String title, String detectMode, String deviceId,
                                   int channelId) {
        // The channel goes in as an int extra, and no result is expected from this page.
        Intent intent = new Intent(context, PerimeterAreaConfigActivity2.class);
        intent.putExtra("title", title);
        intent.putExtra("detect_mode", detectMode);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Portrait and landscape controls with the same role share one case, so both layouts run
        // the same add, delete, save and reset code.
        switch (v.getId()) {
            case R.id.iv_portrait_delete:
            case R.id.iv_land_delete:
                deleteArea();
                break;
            case R.id.iv_portrait_full_screen:
                // Switches to landscape; the landscape back and title controls below switch back
                // to portrait.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.rl_land_back:
            case R.id.tv_land_title:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.tv_portrait_add:
            case R.id.tv_land_add:
                addArea();
                break;
            case R.id.event_track_fl_right:
            case R.id.tv_land_save:
                saveAreas();
                break;
            case R.id.event_track_fl_left:
                // This control leaves through onBackPressed, like the system back key.
                onBackPressed();
                break;
            case R.id.tv_portrait_reset:
            case R.id.tv_land_reset:
                resetInitArea();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_statistics_config2);
        mAlarmConfigViewModel = new ViewModelProvider(this, new AlarmConfigViewModelFactory())
                .get(AlarmConfigViewModel.class);
        // Views are built before observers and requests because every reply writes into mAreaView,
        // mAdapter or mAreaOptions. getBackgroundPic runs last because it starts the whole load.
        initView();
        setCommonListener();
        initObserver();
        getBackgroundPic();
    }

    private void initView() {
        initCommonView();
        mAreaOptions = findViewById(R.id.tv_area_options);
        mActionOptions = findViewById(R.id.ab_action_options);
        // The landscape action ball offers the same actions as the portrait buttons.
        mActionOptions.setOnItemClickListener(resId -> {
            switch (resId) {
                case R.id.tv_add:
                    addArea();
                    break;
                case R.id.tv_delete:
                    deleteArea();
                    break;
                case R.id.tv_save:
                    saveAreas();
                    break;
                case R.id.tv_reset:
                    resetInitArea();
                    break;
                case R.id.tv_back:
                    onBackPressed();
                    break;
                case R.id.iv_action_options:
                    // The selector is collapsed first, then shown only when showAreaOptions allows
                    // it.
                    mAreaOptions.setAreasExpend(false);
                    mAreaOptions.setVisibility(showAreaOptions() ? View.VISIBLE : View.GONE);
                    break;
                default:
                    break;
            }
        });
        // The selector reports an area index, which selectArea applies to the tabs and the view
        // alike.
        mAreaOptions.setOnItemClickListener(this::selectArea);

        String title = getIntent().getStringExtra("title");
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, title, this);
        // The e-bike and linger modes both continue to another page from this button, so it reads
        // as next step; the other modes save directly.
        getTopBarView().setRightTextRes(MODE_ELE_BICYCLE.equals(mDetectMode) || MODE_LINGER.equals(mDetectMode)
                ? R.string.next_step : R.string.save);

        mAreaView = findViewById(R.id.invade_area_view);
        // Placeholder until the snapshot decodes; it stays if the snapshot request fails or
        // returns no data.
        mAreaView.setBackgroundResource(R.mipmap.icon_home_fave_bg_default);
        // The view reports the name of an area it added or removed; the tab list follows it.
        mAreaView.setOnAreaChangeListener(name -> {
            mAreaOptions.setAreas(mAreaView.getAreas());
            mAreaOptions.setSelectedArea(mAreaView.getCurrentAreaName());
            mAreaOptions.setVisibility(showAreaOptions() ? View.VISIBLE : View.GONE);
            // A name already among the tabs belongs to an area the view just removed; any other
            // name belongs to one it just added.
            if (mAdapter.getData().contains(name)) {
                mAdapter.remove(name);
            } else {
                mAdapter.addData(name);
            }
        });

        mRecyclerView = findViewById(R.id.rv_region_list);
        mRecyclerView.setHasFixedSize(true);
        // Tabs run horizontally, one per area name.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mAdapter = new RegionTabAdapter2();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> selectArea(position));

        mFlRegion = findViewById(R.id.fl_area_region);
        resetScreenBound(true);
    }

    private void initObserver() {
        mAlarmConfigViewModel.getEleBicycleInvade().observe(this, response -> {
            // Ends the loading shown by getBackgroundPic, whatever the outcome.
            dismissLoading();
            if (response.getCode() == ResponseCode.SUCCESS) {
                mEleBicycleInvade = response.getData();
                setEleBicycleView();
            } else if (ErrorUtil.INSTANCE.checkIVMError(response.getErrorCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(response.getErrorCode()));
            } else if (ErrorUtil.INSTANCE.checkError(response.getCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
            }
        });
    }

    /**
     * 获取背景图片; the regions are requested once the snapshot answer arrives, whatever its code.
     */
    private void getBackgroundPic() {
        // Without a device id or detect mode, neither the snapshot nor the areas are requested,
        // and the view keeps its placeholder.
        if (TextUtils.isEmpty(mDeviceId) || TextUtils.isEmpty(mDetectMode)) {
            return;
        }
        loading(false);
        ApiForDevice.INSTANCE.requestSnapPic(mDeviceId, mChannelId).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> data) {
                // loadData runs before the answer is checked, so areas load even when the snapshot
                // fails or is empty; the area reply dismisses the loading shown here.
                loadData();
                if (data.getCode() == ResponseCode.SUCCESS) {
                    if (data.getData() == null || data.getData().getResult() == null) {
                        return;
                    }
                    Gson gson = new Gson();
                    // The result arrives as an untyped object, so it is written back to JSON and
                    // read again as CMDHeatMapBgRes to reach its data field.
                    CMDHeatMapBgRes res = gson.fromJson(gson.toJson(data.getData().getResult()), CMDHeatMapBgRes.class);
                    if (TextUtils.isEmpty(res.getData())) {
                        return;
                    }
                    // The Base64 text is decoded to image bytes, which BitmapFactory turns into
                    // the background bitmap.
                    byte[] bytes = Base64.decode(res.getData(), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    mAreaView.setBackground(new BitmapDrawable(bitmap));
                } else if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                }
            }
        });
    }

    private void loadData() {
        if (MODE_ELE_BICYCLE.equals(mDetectMode)) {
            // E-bike mode reads its config through the view model, and the reply comes back in the
            // observer set in initObserver.
            mAlarmConfigViewModel.requestSdcElectroMobileAlarmPara(mDeviceId, String.valueOf(mChannelId));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel_id", mChannelId);
            jsonObject.put("detect_mode", mDetectMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        // The command map carries the method name and its param object, in that insertion order.
        param.put("method", "perimeter_detect_get");
        param.put("param", jsonObject);
        SendCmdInterfaceUtils.getInstanse().sendCmd(param, mUserType, mEnterPriseId, mDeviceId, String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> data) {
                        dismissLoading();
                        if (data.getCode() == ResponseCode.SUCCESS) {
                            // A success without a result leaves mData null, which keeps
                            // savePerimeterAreas from sending anything.
                            if (data.getData() != null && data.getData().getResult() != null) {
                                // PerimeterStatisticsBean wraps the result itself, so the whole
                                // command data is parsed.
                                mData = new Gson().fromJson(new Gson().toJson(data.getData()), PerimeterStatisticsBean.class);
                                setPerimeterView();
                            }
                        } else if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                        }
                    }
                });
    }

    /**
     * Draws the regions of mData, converted from device coordinates to view pixels. Regions
     * without points are skipped.
     */
    private void setPerimeterView() {
        PerimeterBaseResult result = mData.getResult();
        List<InvadeArea> areas = new ArrayList<>();
        if (result.getRegion() != null) {
            for (AlarmRegion region : result.getRegion()) {
                if (region.getPoints() == null) {
                    continue;
                }
                // Example: regions with index 1 (no points), 2 and 3 give two drawn areas, and
                // only the area for index 2, the first kept, gets true as the third InvadeArea
                // argument.
                InvadeArea area = new InvadeArea(region.getIndex(), toViewPoints(region.getPoints()),
                        areas.isEmpty(), true, region.getName());
                areas.add(area);
            }
        }
        // Device limits are used when positive; a max_region_cnt of 0 falls back to one region and
        // a max_point_cnt of 0 to ten points.
        mAreaView.setMaxRegionCount(result.getMax_region_cnt() > 0 ? result.getMax_region_cnt() : DEFAULT_MAX_REGION_COUNT);
        mAreaView.setMaxPointCount(result.getMax_point_cnt() > 0 ? result.getMax_point_cnt() : DEFAULT_MAX_POINT_COUNT);
        showAreas(areas);
    }

    /**
     * Draws the single guard area of the e-bike task.
     */
    private void setEleBicycleView() {
        List<InvadeArea> areas = new ArrayList<>();
        if (mEleBicycleInvade != null && mEleBicycleInvade.getGuardArea() != null
                && mEleBicycleInvade.getGuardArea().getPoint() != null
                && !mEleBicycleInvade.getGuardArea().getPoint().isEmpty()) {
            EleBicycleInvade.GuardArea guardArea = mEleBicycleInvade.getGuardArea();
            // A guard area index of 0 or below is replaced by 1.
            int index = guardArea.getIndex() > 0 ? guardArea.getIndex() : 1;
            areas.add(new InvadeArea(index, toViewPoints(guardArea.getPoint()), true, true, guardArea.getAreaName()));
        }
        // The e-bike task ignores any device limit: one area of at most ten points.
        mAreaView.setMaxRegionCount(DEFAULT_MAX_REGION_COUNT);
        mAreaView.setMaxPointCount(DEFAULT_MAX_POINT_COUNT);
        showAreas(areas);
    }

    /**
     * Without areas the view starts from its default full-frame area, which the first tap
     * replaces.
     */
    private void showAreas(List<InvadeArea> areas) {
        if (areas.isEmpty()) {
            // With no areas the tab list is not rebuilt here; tabs appear as the view reports
            // added areas.
            mAreaView.initAreas();
        } else {
            mAreaView.setRegionData(areas);
            // setRegionData names unnamed areas, so the tabs are taken from the view.
            invalidateOptions();
        }
        // The landscape selector is refreshed in both cases from what the view now holds.
        mAreaOptions.setAreas(mAreaView.getAreas());
        mAreaOptions.setSelectedArea(mAreaView.getCurrentAreaName());
    }

    private List<Point> toViewPoints(List<Point> devicePoints) {
        List<Point> points = new ArrayList<>();
        for (Point point : devicePoints) {
            // From device to view, each coordinate is multiplied by its scale and truncated toward
            // zero; with mScaleW 0.5, x 203 becomes 101.
            points.add(new Point((int) (point.x * mScaleW), (int) (point.y * mScaleH)));
        }
        return points;
    }

    private List<Point> toDevicePoints(List<Point> viewPoints) {
        List<Point> points = new ArrayList<>();
        for (Point point : viewPoints) {
            // From view to device, each coordinate is divided by the same scale and truncated, so
            // a round trip can lose a unit: view x 101 at scale 0.5 returns as 202, not 203.
            points.add(new Point((int) (point.x / mScaleW), (int) (point.y / mScaleH)));
        }
        return points;
    }

    private void addArea() {
        int index = mAreaView.addArea();
        // -1 means the view refused the new area.
        if (index == -1) {
            return;
        }
        mAreaOptions.setAreas(mAreaView.getAreas());
        // The new area is the last one, so the last tab is selected and scrolled into sight.
        mAdapter.setSelectedPosition(mAreaView.getAreas().size() - 1);
        mAreaOptions.setSelectedArea(mAreaView.getCurrentAreaName());
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        // Shown only when the orientation, the action ball and the area count allow it.
        if (showAreaOptions()) {
            mAreaOptions.setVisibility(View.VISIBLE);
        }
    }

    private void deleteArea() {
        // -1 means no area is checked, so there is nothing to delete.
        if (mAreaView.getCheckedIndex() == -1) {
            return;
        }
        mAreaView.removeCurrentArea();
        if (mAreaView.getAreas().size() > 0) {
            // After removal, the view's checked index picks the tab to select.
            mAdapter.setSelectedPosition(mAreaView.getCheckedIndex());
            mAreaOptions.setSelectedArea(mAreaView.getCurrentAreaName());
        } else {
            // With no area left, the tabs are cleared and the landscape selector is hidden.
            mAdapter.setNewInstance(new ArrayList<>());
            mAreaOptions.setVisibility(View.GONE);
        }
    }

    private void saveAreas() {
        // Nothing goes on while an area has fewer than 3 points.
        if (!mAreaView.checkAreasPoints()) {
            return;
        }
        // E-bike mode saves its single area into the task config; every other mode writes
        // perimeter regions.
        if (MODE_ELE_BICYCLE.equals(mDetectMode)) {
            saveEleBicycleArea();
        } else {
            savePerimeterAreas();
        }
    }

    /**
     * Puts the drawn area into the e-bike config and continues to its sensitivity page.
     */
    private void saveEleBicycleArea() {
        if (mAreaView.getAreas().isEmpty()) {
            ToastUtilsB.show(R.string.region_error);
            return;
        }
        // As for the perimeter, nothing goes on until the device's e-bike config has loaded.
        if (mEleBicycleInvade == null) {
            return;
        }
        // Only the first area is taken, matching the limit of one area set for this mode.
        InvadeArea area = mAreaView.getAreas().get(0);
        mEleBicycleInvade.setGuardArea(new EleBicycleInvade.GuardArea(area.getIndex(),
                toDevicePoints(area.getPoints()), area.getName()));
        // Points go out in device coordinates, converted through the inverse of the scales used to
        // draw them.
        EleBicycleConfigActivity.startAction(this, mDeviceId, mChannelId, mEleBicycleInvade);
    }

    /**
     * Writes the drawn areas into mData. A stored region with the same index is reused so its
     * other fields are kept; regions no longer drawn are dropped. An empty list is sent only after
     * the user confirms turning the function off.
     */
    private void savePerimeterAreas() {
        // Save stays off until perimeter_detect_get has answered: a blank bean would overwrite the
        // device's other values with 0.
        if (mData == null) {
            return;
        }
        // A reply without a result or region list gets empty ones, so the loop and setters below
        // never see null.
        if (mData.getResult() == null) {
            mData.setResult(new PerimeterBaseResult());
        }
        if (mData.getResult().getRegion() == null) {
            mData.getResult().setRegion(new ArrayList<>());
        }
        // Highest stored index, the base for numbering new areas.
        int max = 0;
        for (AlarmRegion region : mData.getResult().getRegion()) {
            max = Math.max(max, region.getIndex());
        }
        List<AlarmRegion> regions = new ArrayList<>();
        List<InvadeArea> areas = mAreaView.getAreas();
        for (int i = 0; i < areas.size(); i++) {
            InvadeArea area = areas.get(i);
            AlarmRegion region = null;
            // There is no break, so with duplicate stored indexes the last match is reused.
            for (AlarmRegion stored : mData.getResult().getRegion()) {
                if (stored.getIndex() == area.getIndex()) {
                    region = stored;
                }
            }
            if (region == null) {
                region = new AlarmRegion();
                // Example: stored indexes 1 and 3 give max 3, so the second drawn area (i = 1),
                // which has no index of its own, gets 3 + 1 + 1 = 5.
                region.setIndex(area.getIndex() > 0 ? area.getIndex() : max + i + 1);
            }
            region.setPoints(toDevicePoints(area.getPoints()));
            // An empty name becomes the area label followed by the index, for example the label
            // plus 5 for index 5.
            region.setName(TextUtils.isEmpty(area.getName())
                    ? getString(R.string.area) + region.getIndex() : area.getName());
            // Every region that is sent is enabled.
            region.setEnable(true);
            regions.add(region);
        }
        // The drawn list replaces the stored one, so stored regions with no drawn match are
        // dropped.
        mData.getResult().setRegion(regions);
        // Channel and mode are rewritten on every save from this page's values.
        mData.getResult().setChannel_id(mChannelId);
        mData.getResult().setDetect_mode(mDetectMode);
        if (!regions.isEmpty()) {
            next();
            return;
        }
        TipDialog tipDialog = new TipDialog(this);
        // Not cancelable, so only the two buttons close it.
        tipDialog.setCancelable(false);
        tipDialog.setMessage(getString(R.string.close_empty_area, getIntent().getStringExtra("title")))
                .setTitle(getString(R.string.close_smart_app))
                .setPositiveResId(getResources().getColor(R.color.text_gray_5))
                .setPositive(getString(R.string.sure))
                .setNegativeResId(getResources().getColor(R.color.text_blue))
                .setNegative(getString(R.string.cancel))
                .setSingle(false)
                .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        tipDialog.dismiss();
                        // Only this button lets an empty region list go on through next.
                        next();
                    }

                    @Override
                    public void onNegativeClick() {
                        // Cancel leaves the page open with mData already holding the empty list;
                        // the next save rebuilds that list from the drawn areas.
                        tipDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Linger mode continues to LingerParamActivity, which sends the config; this page closes when
     * it returns RESULT_OK. Other modes send perimeter_detect_set here.
     */
    private void next() {
        if (MODE_LINGER.equals(mDetectMode)) {
            Intent intent = new Intent(this, LingerParamActivity.class);
            // The whole result goes as Gson JSON text, so LingerParamActivity gets the regions
            // together with the other settings.
            intent.putExtra("smart_param", new Gson().toJson(mData.getResult()));
            intent.putExtra("device_id", mDeviceId);
            intent.putExtra("channel_id", mChannelId);
            // Waits for the result, which onActivityResult matches by REQUEST_LINGER.
            startActivityForResult(intent, REQUEST_LINGER);
        } else {
            commitConfigData();
        }
    }

    private void commitConfigData() {
        loading(false);
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("method", "perimeter_detect_set");
        // fastjson converts the result bean to a JSON object through its getters.
        param.put("param", JSONObject.toJSON(mData.getResult()));
        SendCmdInterfaceUtils.getInstanse().sendCmd(param, mUserType, mEnterPriseId, mDeviceId, String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> data) {
                        dismissLoading();
                        if (data.getCode() == ResponseCode.SUCCESS) {
                            // The device must also report error code 0 before the page closes.
                            if (data.getData() != null && data.getData().getError() != null
                                    && data.getData().getError().getErrorCode() == 0) {
                                ToastUtilsB.show(R.string.opration_success);
                                finish();
                            } else {
                                // An error code other than 0, or a missing error, shows a failure
                                // toast and leaves the page open with the drawn areas intact.
                                ToastUtilsB.show(R.string.opration_fail);
                            }
                        } else if (ErrorUtil.INSTANCE.checkError(data.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel from LingerParamActivity, keeps the page open for
        // more edits.
        if (requestCode == REQUEST_LINGER && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * The floating area selector shows only in landscape, with the action ball expanded and at
     * least one area drawn.
     */
    private boolean showAreaOptions() {
        return mOrientation == Configuration.ORIENTATION_LANDSCAPE
                && mActionOptions.isExpend()
                && !mAreaView.getAreas().isEmpty();
    }

    private void resetInitArea() {
        // The view resets its own areas, then the tabs and selector are rebuilt from it.
        mAreaView.resetInitView();
        invalidateOptions();
    }

    /**
     * Rebuilds the tab list from the view.
     */
    private void invalidateOptions() {
        List<InvadeArea> areas = mAreaView.getAreas();
        List<String> names = new ArrayList<>();
        for (InvadeArea area : areas) {
            names.add(area.getName());
        }
        // The tab list is replaced whole, not patched.
        mAdapter.setNewInstance(names);
        // Selection and selector content are updated only when an area exists; the selector's
        // visibility is still set below.
        if (!areas.isEmpty()) {
            mAdapter.setSelectedPosition(mAreaView.getCheckedIndex());
            mAreaOptions.setAreas(areas);
            mAreaOptions.setSelectedArea(mAreaView.getCurrentAreaName());
        }
        mAreaOptions.setVisibility(showAreaOptions() ? View.VISIBLE : View.GONE);
    }

    private void selectArea(Integer index) {
        // Reselecting the current tab does nothing.
        if (mAdapter.getSelectedPosition() == index) {
            return;
        }
        mAdapter.setSelectedPosition(index);
        // The tabs are updated first, then the view, and then the selector takes the view's name
        // for that index.
        mAreaView.selectArea(index);
        mAreaOptions.setSelectedArea(mAreaView.getCurrentAreaName());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The action ball exists only in landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape shows the action ball; the selector follows only if showAreaOptions allows
            // it.
            mActionOptions.setVisibility(View.VISIBLE);
            if (showAreaOptions()) {
                mAreaOptions.setVisibility(View.VISIBLE);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait hides both floating controls, whatever their state.
            mActionOptions.setVisibility(View.GONE);
            mAreaOptions.setVisibility(View.GONE);
        }
    }
}
