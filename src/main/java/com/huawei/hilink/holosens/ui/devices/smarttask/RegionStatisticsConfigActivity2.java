/*
 * Lets the user draw detection regions over a camera snapshot and save them for a
 * region-statistics, heat-map, queue or leave-station task. onCreate reads the intent, builds the
 * views, then requests the snapshot; that callback calls loadData, which either fetches the region
 * config from the device or uses a config passed in the intent. mAreaView holds regions in screen
 * coordinates, scaled from device coordinates by mScaleW and mScaleH on load and divided back on
 * save. mAdapter (the tab list) and mAreaOptions (the landscape list) mirror mAreaView's areas in
 * the same order. Saving either sends a set command or opens a parameter page; RESULT_OK from that
 * page finishes this one.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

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
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.AlarmRegion;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.CMDHeatMapBgRes;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.CrowdBaseResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.InvadeArea;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.LeaveStationAlarmBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.RegionStatisticsBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.DetectionConfig;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.RegionBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.perimeter.PerimeterConfigBaseActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.ActionBallView;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.AreasOptionsView;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.InvadeAreaView2;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * 人数统计配置
 */
public class RegionStatisticsConfigActivity2 extends PerimeterConfigBaseActivity implements View.OnClickListener {

    /**
     * Shared by all three parameter pages started here, so onActivityResult can finish this screen
     * whichever page returned RESULT_OK.
     */
    private final int REQUEST_CODE = 1212;

    /**
     * Only used by initAreaView as the fallback; when the device config is loaded, its
     * max_point_cnt and max_region_cnt replace these limits.
     */
    private final int DEFAULT_MAX_POINT_COUNT = 10;

    private final int DEFAULT_MAX_REGION_COUNT = 4;

    /**
     * Holds one area name per area in mAreaView, in the same order, so an adapter position can be
     * used directly as an area index in selectArea.
     */
    private RegionTabAdapter2 mAdapter;

    private AreasOptionsView mAreaOptions;
    private ActionBallView mActionOptions;

    private RecyclerView mRecyclerView;
    private InvadeAreaView2 mAreaView;

    /**
     * Region-statistics config parsed in setView; it stays null until the device answers, and
     * saveData creates it if needed.
     */
    private RegionStatisticsBean mData;

    /**
     * Device command name from the intent, such as "heatmap_get", "people_queue_get" or
     * "people_count_region_get". It picks the right button text, the set command in setData and
     * the next page in next().
     */
    private String mMethod;
    private String mDeviceId;

    private int mChannelId;

    private String enterpriseId;
    private int userType;

    /**
     * Filled only in the personal version, while mDetectionConfig is filled only otherwise. When
     * either one is non-null, loadData skips the device query and saveAreas takes the
     * leave-station path.
     */
    private LeaveStationAlarmBean mLeaveBean;

    private DetectionConfig mDetectionConfig;


    /**
     * Order matters here. extractConfigData must run before initView, which reads mMethod to label
     * the right button. getBackgroundPic runs last because its callback fills mAreaView and
     * mAdapter, which initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_statistics_config2);
        extractConfigData();
        initView();
        setOnClickListener();
        getBackgroundPic();
    }

    private void setOnClickListener() {
        super.setCommonListener();
    }

    /**
     * Portrait and landscape controls map onto the same actions. The orientation buttons only
     * request a rotation; the views are shown or hidden later in onConfigurationChanged.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // titleView事件监听
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            case R.id.tv_land_title:
            case R.id.rl_land_back:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.iv_portrait_full_screen:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;

            case R.id.tv_portrait_reset:
            case R.id.tv_land_reset:
                resetInitArea();
                break;
            case R.id.tv_portrait_add:
            case R.id.tv_land_add:
                addArea();
                break;
            case R.id.iv_portrait_delete:
            case R.id.iv_land_delete:
                deleteArea();
                break;
            case R.id.tv_land_save:
            case R.id.event_track_fl_right:
                saveAreas();
                break;
            default:
                break;
        }
    }

    private void extractConfigData() {
        mMethod = getIntent().getStringExtra("method");
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        // The same "crowd_leave_data" extra is parsed into a different type depending on the app
        // version, so exactly one of mLeaveBean and mDetectionConfig can be set here.
        if(AppUtils.isPersonalVersion()){
            mLeaveBean = JSON.parseObject(getIntent().getStringExtra("crowd_leave_data"), LeaveStationAlarmBean.class);
        }else {
            mDetectionConfig = JSON.parseObject(getIntent().getStringExtra("crowd_leave_data"), DetectionConfig.class);
        }
        // userType and enterpriseId are passed unchanged to every sendCmd call made by this
        // screen.
        userType = LocalStore.INSTANCE.getInt("user_type", 0);
        enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        if(mLeaveBean != null){
            mLeaveBean.resetRegionIndex();
        }
    }

    private void initView() {
        super.initCommonView();
        mAreaOptions = findViewById(R.id.tv_area_options);
        mActionOptions = findViewById(R.id.ab_action_options);
        // Callback for the floating action ball used in landscape. It receives the id of the
        // tapped item and dispatches to the same handlers as the portrait buttons.
        mActionOptions.setOnItemClickListener(new Action1<Integer>() {
            @Override
            public void call(Integer resID) {
                switch (resID) {
                    case R.id.iv_action_options:
                        // Collapses the area list before showAreaOptions decides whether it should
                        // be visible at all.
                        mAreaOptions.setAreasExpend(false);
                        if (showAreaOptions()) {
                            mAreaOptions.setVisibility(View.VISIBLE);
                        } else {
                            mAreaOptions.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.tv_add:
                        addArea();
                        break;
                    case R.id.tv_back:
                        onBackPressed();
                        break;
                    case R.id.tv_delete:
                        deleteArea();
                        break;
                    case R.id.tv_reset:
                        resetInitArea();
                        break;
                    case R.id.tv_save:
                        saveAreas();
                        break;
                }
            }
        });

        mAreaOptions.setOnItemClickListener(new Action1<Integer>() {
            @Override
            public void call(Integer position) {
                selectArea(position);
            }
        });

        String title = getIntent().getStringExtra("title");
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, title, this);
        if (TextUtils.equals(mMethod, "heatmap_get")) {
            getTopBarView().setRightTextRes(R.string.save);
        } else {
            getTopBarView().setRightTextRes(R.string.next_step);
        }
        mAreaView = findViewById(R.id.invade_area_view);
        mAreaView.setBackgroundResource(R.mipmap.icon_home_fave_bg_default);
        // Fires with an area name when mAreaView's areas change. It re-syncs the landscape list,
        // then toggles the name in mAdapter: a name already present is removed, and an unknown
        // name is added.
        mAreaView.setOnAreaChangeListener(new Action1<String>() {
            @Override
            public void call(String name) {
                if (mAreaOptions != null) {
                    mAreaOptions.setAreas(mAreaView.getAreas());
                }
                mAreaOptions.setSelectedArea(mAreaView.getCurrentAreaName());
                if (showAreaOptions()) {
                    mAreaOptions.setVisibility(View.VISIBLE);
                } else {
                    mAreaOptions.setVisibility(View.GONE);
                }
                if (mAdapter.getData().contains(name)) {
                    mAdapter.remove(name);
                } else {
                    mAdapter.addData(name);
                }
            }
        });

        mRecyclerView = findViewById(R.id.rv_region_list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new RegionTabAdapter2();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectArea(position);
            }
        });
        // mFlRegion is inherited from the base activity and has to be bound before
        // resetScreenBound runs.
        mFlRegion = findViewById(R.id.fl_area_region);
        resetScreenBound(true);
    }

    /**
     * Returns early when the position is already selected. Otherwise it moves the selection in the
     * tab list, mAreaView and the landscape list together, so that all three stay pointed at the
     * same area.
     */
    private void selectArea(Integer position) {
        if (mAdapter.getSelectedPosition() == position) {
            return;
        }
        mAdapter.setSelectedPosition(position);
        mAreaView.selectArea(position);
        mAreaOptions.setSelectedArea(mAreaView.getCurrentAreaName());
    }

    /**
     * Fallback region setup used when no device or intent limits are available: at most 4 regions
     * of up to 10 points each.
     */
    private void initAreaView() {
        mAreaView.setMaxRegionCount(DEFAULT_MAX_REGION_COUNT);
        mAreaView.setMaxPointCount(DEFAULT_MAX_POINT_COUNT);
        mAreaView.initAreas();
    }

    /**
     * Does nothing unless every drawn area passes checkAreasPoints. Without an intent config it
     * goes through saveData. Otherwise the leave-station or detection config is rebuilt from the
     * view and enabled only if it has at least one region. Zero regions still moves on to the next
     * page, with the config disabled.
     */
    private void saveAreas() {
        if (!mAreaView.checkAreasPoints()) {
            return;
        }
        if(mLeaveBean == null && mDetectionConfig == null){
            saveData();
            return;
        }
        if(AppUtils.isPersonalVersion()){
            updateDataFromView();
            if(mLeaveBean.getRegion().size() > 0){
                mLeaveBean.toEnableState();
            }else {
                mLeaveBean.toDisableState();
            }
            gotoNextPage();
        }else {
            // Converts the drawn areas into mDetectionConfig's regions, using the same
            // screen-to-device scale as the rest of this screen.
            AlarmDetectionUtils.transforDetection(this, mDetectionConfig, mAreaView, mScaleW, mScaleH);
            if(mDetectionConfig.getRegion().size() > 0){
                mDetectionConfig.setEnable(true);
            }else{
                mDetectionConfig.setEnable(false);
            }
            gotoNextPage2();
        }
    }

    /**
     * Rebuilds mData's region list from the drawn areas, creating any missing containers first. An
     * area whose index matches an existing region reuses that region's object, so its name and
     * other fields are kept. Only the points, and the index or name when they are not set, are
     * overwritten.
     */
    private void saveData() {
        if (mData == null) {
            mData = new RegionStatisticsBean();
        }
        if (mData.getResult() == null) {
            mData.setResult(new CrowdBaseResult());
        }

        if (mData.getResult().getRegion() == null) {
            mData.getResult().setRegion(new ArrayList<>());
        }

        // maxIndex starts at the highest existing index and drops by one for each match. Example:
        // existing regions 1 and 2 give maxIndex 2. Areas [1, new] match region 1 at i=0, so
        // maxIndex becomes 1. At i=1 the new region gets index 1+1+1 = 3.
        int maxIndex = 0;
        for (AlarmRegion region : mData.getResult().getRegion()) {
            if (region.getIndex() > maxIndex) {
                maxIndex = region.getIndex();
            }
        }
        List<AlarmRegion> newRegions = new ArrayList<>();
        for (int i = 0; i < mAreaView.getAreas().size(); ++i) {
            InvadeArea area = mAreaView.getAreas().get(i);
            AlarmRegion regionBean = null;
            if (area.getIndex() != -1) {
                for (int j = 0; j < mData.getResult().getRegion().size(); ++j) {
                    if (area.getIndex() == mData.getResult().getRegion().get(j).getIndex()) {
                        regionBean = mData.getResult().getRegion().get(j);
                        maxIndex--;
                    }
                }
            }
            if (regionBean == null) {
                regionBean = new AlarmRegion();
            }

            List<Point> points = new ArrayList<>();
            for (Point point : area.getPoints()) {
                // Converts screen coordinates back to device coordinates; the int cast truncates.
                // For example, x=300 with mScaleW=0.5 becomes 600.
                Point newPoint = new Point((int) (point.x / mScaleW), (int) (point.y / mScaleH));
                points.add(newPoint);
            }
            regionBean.setPoints(points);
            // Only regions whose index is zero or negative get a generated index; a reused region
            // keeps the index it already has.
            if (regionBean.getIndex() <= 0) {
                regionBean.setIndex(maxIndex + i + 1);
            }
            if (TextUtils.isEmpty(regionBean.getName())) {
                regionBean.setName(getString(R.string.area) + regionBean.getIndex());
            }

            newRegions.add(regionBean);
        }
        mData.getResult().setRegion(newRegions);
        mData.getResult().setChannel_id(mChannelId);
        // The task is enabled exactly when at least one region remains, so clearing every area
        // disables it.
        mData.getResult().setEnable(mData.getResult().getRegion().size() > 0);
        next();
    }

    /**
     * A heat map is written to the device straight away. Queue and region counting instead pass
     * the result as Gson JSON to their parameter page. Any other method value does nothing.
     */
    private void next() {
        if (TextUtils.equals(mMethod, "heatmap_get")) {
            setData();
        } else if (TextUtils.equals(mMethod, "people_queue_get")) {
            Intent intent = new Intent(this, QueueParamActivity.class);
            intent.putExtra("smart_param", new Gson().toJson(mData.getResult()));
            intent.putExtra("device_id", mDeviceId);
            intent.putExtra("channel_id", mChannelId);
            startActivityForResult(intent, REQUEST_CODE);
        } else if (TextUtils.equals(mMethod, "people_count_region_get")) {
            Intent intent = new Intent(this, RegionParamActivity.class);
            intent.putExtra("smart_param", new Gson().toJson(mData.getResult()));
            intent.putExtra("device_id", mDeviceId);
            intent.putExtra("channel_id", mChannelId);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Turns the "_get" method name into its matching "_set" command. An unknown method puts no
     * "method" key at all, but the request is still sent.
     */
    private void setData() {
        loading(false);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        switch (mMethod) {
            case "heatmap_get":
                params.put("method", "heatmap_set");
                break;
            case "people_count_region_get":
                params.put("method", "people_count_region_set");
                break;
            case "people_queue_get":
                params.put("method", "people_queue_set");
                break;
            default:
                break;
        }
        params.put("param", mData.getResult());
        SendCmdInterfaceUtils.getInstanse().sendCmd(params, userType, enterpriseId, mDeviceId,
                String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> resultResponseData) {
                        dismissLoading();
                        boolean isSuccess = SmartTaskUtils.handleResponse(RegionStatisticsConfigActivity2.this, resultResponseData);
                        // Only a successful heat-map save broadcasts heat_map_enable=true on the
                        // event bus.
                        if ("heatmap_get".equals(mMethod) && isSuccess) {
                            LiveEventBus.get("heat_map_enable", Boolean.class).post(true);
                        }
                    }
                });
    }

    /**
     * Serializes with fastjson, unlike next(), which uses Gson. Both paths lead to the same
     * parameter page.
     */
    private void gotoNextPage(){
        Intent intent = new Intent(this, LeaveStationParamActivity.class);
        intent.putExtra("smart_param", JSON.toJSONString(mLeaveBean));
        intent.putExtra("device_id", mDeviceId);
        intent.putExtra("channel_id", mChannelId);
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void gotoNextPage2(){
        Intent intent = new Intent(this, LeaveStationParamActivity.class);
        intent.putExtra("smart_param", JSON.toJSONString(mDetectionConfig));
        intent.putExtra("device_id", mDeviceId);
        intent.putExtra("channel_id", mChannelId);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Finishes only when one of the pages started with REQUEST_CODE reports RESULT_OK; other
     * results leave the user on this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void resetArea() {
        mAreaView.resetView();
        invalidateOptions();
    }

    /**
     * Restores the initial areas in mAreaView, then rebuilds both lists from it, because the reset
     * replaces every area.
     */
    private void resetInitArea() {
        mAreaView.resetInitView();
        invalidateOptions();
    }

    /**
     * Rebuilds the tab list from scratch in area order, so adapter positions match area indexes
     * again. Selection and the landscape list are only synced when at least one area exists.
     */
    private void invalidateOptions() {
        List<InvadeArea> areas = mAreaView.getAreas();
        mAdapter.setNewInstance(new ArrayList<>());
        for (InvadeArea area : areas) {
            mAdapter.addData(area.getName());
        }
        if (!areas.isEmpty()) {
            mAdapter.setSelectedPosition(mAreaView.getCheckedIndex());
            mAreaOptions.setAreas(areas);
            mAreaOptions.setSelectedArea(mAreaView.getCurrentAreaName());
        }
        if (showAreaOptions()) {
            mAreaOptions.setVisibility(View.VISIBLE);
        } else {
            mAreaOptions.setVisibility(View.GONE);
        }
    }

    /**
     * A checked index of -1 means no area is selected, so nothing is deleted. When the last area
     * goes, the tab list is emptied and the landscape list is hidden.
     */
    private void deleteArea() {
        if (mAreaView.getCheckedIndex() == -1) {
            return;
        }
        mAreaView.removeCurrentArea();
        if (mAreaView.getAreas().size() > 0) {
            mAdapter.setSelectedPosition(mAreaView.getCheckedIndex());
            mAreaOptions.setSelectedArea(mAreaView.getCurrentAreaName());
        } else {
            mAdapter.setNewData(new ArrayList<>());
            mAreaOptions.setVisibility(View.GONE);
        }
    }

    /**
     * A return value of -1 from addArea means no area was added, and nothing else is touched.
     * Otherwise the last position is selected and scrolled into view, which treats the new area as
     * the one at the end of the list.
     */
    private void addArea() {
        if (mAreaView.addArea() == -1) {
            return;
        }
        mAreaOptions.setAreas(mAreaView.getAreas());
        mAdapter.setSelectedPosition(mAreaView.getAreas().size() - 1);
        mAreaOptions.setSelectedArea(mAreaView.getCurrentAreaName());
        // 定位到底部
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        if (showAreaOptions()) {
            mAreaOptions.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The landscape area list shows only when all three hold: the screen is in landscape, the
     * action ball is expanded, and at least one area exists.
     */
    private boolean showAreaOptions() {
        return mOrientation == Configuration.ORIENTATION_LANDSCAPE && mActionOptions.isExpend()
                && !mAreaView.getAreas().isEmpty();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Landscape shows the action ball and, if allowed, the area list. Portrait hides both, since
     * it uses the fixed buttons instead.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mActionOptions.setVisibility(View.VISIBLE);
            if (showAreaOptions()) {
                mAreaOptions.setVisibility(View.VISIBLE);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mActionOptions.setVisibility(View.GONE);
            mAreaOptions.setVisibility(View.GONE);
        }
    }

    /**
     * Leave-station version of saveData. A region is matched by index, taking the first match, and
     * reused. Unmatched areas get a fresh enabled RegionBean. Each region takes its index straight
     * from the area and is enabled before it is stored.
     */
    private void updateDataFromView(){
        if (mLeaveBean == null) {
            mLeaveBean = new LeaveStationAlarmBean();
        }
        if (mLeaveBean.getRegion() == null) {
            mLeaveBean.setRegion(new ArrayList<>());
        }

        int maxIndex = 0;
        for (RegionBean region : mLeaveBean.getRegion()) {
            if (region.getIndex() > maxIndex) {
                maxIndex = region.getIndex();
            }
        }
        List<RegionBean> newRegions = new ArrayList<>();
        for (int i = 0; i < mAreaView.getAreas().size(); ++i) {
            InvadeArea area = mAreaView.getAreas().get(i);
            RegionBean regionBean = null;
            if (area.getIndex() != -1) {
                for (int j = 0; j < mLeaveBean.getRegion().size(); ++j) {
                    if (area.getIndex() == mLeaveBean.getRegion().get(j).getIndex()) {
                        regionBean = mLeaveBean.getRegion().get(j);
                        break;
                    }
                }
            }
            if (regionBean == null) {
                regionBean = new RegionBean().toEnable();
            }

            List<Point> points = new ArrayList<>();
            for (Point point : area.getPoints()) {
                Point newPoint = new Point((int) (point.x / mScaleW), (int) (point.y / mScaleH));
                points.add(newPoint);
            }
            regionBean.setPoints(points);
            regionBean.setIndex(area.getIndex());
            if(TextUtils.isEmpty(regionBean.getName())){
                regionBean.setName(getString(R.string.area) + regionBean.getIndex());
            }

            newRegions.add(regionBean.toEnable());
        }
        mLeaveBean.setRegion(newRegions);
    }
    /**
     * Because && binds tighter than ||, this returns when the device id is empty, or when the
     * method is empty and no intent config exists. In the callback, loadData runs first, so the
     * region config still loads when the snapshot fails or is empty.
     */
    private void getBackgroundPic() {
        if (TextUtils.isEmpty(mMethod) && mLeaveBean == null && mDetectionConfig == null || TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);
        ApiForDevice.INSTANCE.requestSnapPic(mDeviceId, mChannelId)
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> cmdResultResponseData) {
                        loadData();
                        if (cmdResultResponseData.getCode() == ResponseCode.SUCCESS) {
                            if (cmdResultResponseData.getData() == null
                                    || cmdResultResponseData.getData().getResult() == null) {
                                return;
                            }
                            Gson gson = new Gson();
                            CMDHeatMapBgRes resData = gson.fromJson(gson.toJson(cmdResultResponseData
                                    .getData().getResult()), CMDHeatMapBgRes.class);
                            if (TextUtils.isEmpty(resData.getData())) {
                                return;
                            }
                            // The snapshot arrives as a Base64 string in the result's data field
                            // and is decoded into a bitmap that becomes mAreaView's background.
                            byte[] decodeBytes = Base64.decode(resData.getData(), Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decodeBytes, 0, decodeBytes.length);
                            BitmapDrawable drawable = new BitmapDrawable(bitmap);
                            mAreaView.setBackground(drawable);
                        } else {
                            if (ErrorUtil.INSTANCE.checkError(cmdResultResponseData.getCode())) {
                                ToastUtils.show(mActivity,
                                        ErrorUtil.INSTANCE.getErrorMsg(cmdResultResponseData.getCode()));
                            }
                        }
                    }
                });
    }

    /**
     * Without an intent config, it queries the device with mMethod for the current channel and
     * hands the reply to setView. With an intent config, it builds the regions locally and does
     * not call the device.
     */
    private void loadData() {
        if (mLeaveBean == null && mDetectionConfig == null) {
            if(TextUtils.isEmpty(mMethod) && mLeaveBean == null || TextUtils.isEmpty(mDeviceId)){
                return;
            }
            loading(false);
            JSONObject params = new JSONObject();
            try {
                params.put("channel_id", mChannelId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("method", mMethod);
            map.put("param", params);
            SendCmdInterfaceUtils.getInstanse()
                    .sendCmd(map, userType, enterpriseId, mDeviceId, String.valueOf(mChannelId))
                    .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                        @Override
                        public void call(ResponseData<CmdResult<Object>> cmdResultResponseData) {
                            dismissLoading();
                            if (cmdResultResponseData.getCode() == ResponseCode.SUCCESS) {
                                if (cmdResultResponseData.getData() == null
                                        || cmdResultResponseData.getData().getResult() == null) {
                                    return;
                                }
                                // The whole data object, not just its result, is serialized here,
                                // so RegionStatisticsBean.getResult() maps onto the device's
                                // result field.
                                String jsonConfig = new Gson().toJson(cmdResultResponseData.getData());
                                setView(jsonConfig);
                            } else {
                                if (ErrorUtil.INSTANCE.checkError(cmdResultResponseData.getCode())) {
                                    ToastUtils.show(mActivity,
                                            ErrorUtil.INSTANCE.getErrorMsg(cmdResultResponseData.getCode()));
                                }
                            }
                        }
                    });
        }else{
            dismissLoading();
            if(AppUtils.isPersonalVersion()){
                setNewConfigView();
            }else{
                // A false return from setConfigView means the config gave no regions to show, and
                // the default limits and areas are used instead.
                if(!AlarmDetectionUtils.setConfigView(mDetectionConfig, mAreaView, mScaleW, mScaleH, mAdapter)){
                    initAreaView();
                }
            }
        }
    }

    /**
     * Reverse of updateDataFromView: it multiplies device points by the scale factors, so device
     * x=600 with mScaleW=0.5 is drawn at 300. Regions without points are skipped, and the first
     * kept region becomes the current one. The limits come from mLeaveBean; if no regions survive,
     * only the default areas are drawn.
     */
    private void setNewConfigView(){
        if(mLeaveBean != null && mLeaveBean.getRegion() != null) {
            List<String> names = new ArrayList<>();
            List<InvadeArea> areaList = new ArrayList<>();
            for (int i = 0; i < mLeaveBean.getRegion().size(); ++i) {
                RegionBean regionBean = mLeaveBean.getRegion().get(i);
                if (regionBean.getPoints() == null) {
                    continue;
                }
                InvadeArea area = new InvadeArea();
                area.setIndex(regionBean.getIndex());
                // 屏幕宽高可能与摄像头上传的宽高有比例上的差异，需要手动计算
                List<Point> points = new ArrayList<>();
                for (Point point : regionBean.getPoints()) {
                    Point newPoint = new Point((int) (point.x * mScaleW), (int) (point.y * mScaleH));
                    points.add(newPoint);
                }
                area.setPoints(points);
                area.setCurrent(areaList.size() == 0);
                area.setName(regionBean.getName());
                areaList.add(area);
                names.add(regionBean.getName());
            }
            mAreaView.setMaxRegionCount(mLeaveBean.getMax_region_cnt());
            mAreaView.setMaxPointCount(mLeaveBean.getMax_point_cnt());
            if (areaList.isEmpty()) {
                mAreaView.initAreas();
            } else {
                mAdapter.setNewInstance(names);
                mAreaView.setRegionData(areaList);
            }
        } else if(mLeaveBean != null){
            mAreaView.setMaxRegionCount(mLeaveBean.getMax_region_cnt());
            mAreaView.setMaxPointCount(mLeaveBean.getMax_point_cnt());
            mAreaView.initAreas();
        } else {
            initAreaView();
        }
    }

    /**
     * Same loading scheme as setNewConfigView, but for mData from the device reply. It falls back
     * to the mData limits, and then to initAreaView, when the regions or the whole result are
     * missing.
     */
    private void setView(final String jsonConfig) {
        mData = new Gson().fromJson(jsonConfig, RegionStatisticsBean.class);
        if (mData != null && mData.getResult() != null && mData.getResult().getRegion() != null) {
            List<String> names = new ArrayList<>();
            List<InvadeArea> areaList = new ArrayList<>();
            for (int i = 0; i < mData.getResult().getRegion().size(); ++i) {
                AlarmRegion regionBean = mData.getResult().getRegion().get(i);
                if (regionBean.getPoints() == null) {
                    continue;
                }
                InvadeArea area = new InvadeArea();
                area.setIndex(regionBean.getIndex());
                // 屏幕宽高可能与摄像头上传的宽高有比例上的差异，需要手动计算
                List<Point> points = new ArrayList<>();
                for (Point point : regionBean.getPoints()) {
                    Point newPoint = new Point((int) (point.x * mScaleW), (int) (point.y * mScaleH));
                    points.add(newPoint);
                }
                area.setPoints(points);
                area.setCurrent(areaList.size() == 0);
                area.setName(regionBean.getName());
                areaList.add(area);
                names.add(regionBean.getName());
            }
            mAreaView.setMaxRegionCount(mData.getResult().getMax_region_cnt());
            mAreaView.setMaxPointCount(mData.getResult().getMax_point_cnt());
            if (areaList.isEmpty()) {
                mAreaView.initAreas();
            } else {
                mAdapter.setNewInstance(names);
                mAreaView.setRegionData(areaList);
            }
        } else if (mData != null && mData.getResult() != null) {
            mAreaView.setMaxRegionCount(mData.getResult().getMax_region_cnt());
            mAreaView.setMaxPointCount(mData.getResult().getMax_point_cnt());
            mAreaView.initAreas();
        } else {
            initAreaView();
        }
        // Runs on every branch so that the landscape list matches whichever areas mAreaView ended
        // up with.
        mAreaOptions.setAreas(mAreaView.getAreas());
        mAreaOptions.setSelectedArea(mAreaView.getCurrentAreaName());
    }
}
