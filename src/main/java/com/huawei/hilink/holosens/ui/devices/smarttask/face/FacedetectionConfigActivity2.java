/*
 * Lets the user draw a face-detection region on a camera snapshot and send it to the device.
 * onCreate builds the views and calls getBackgroundPic, whose callback always goes on to loadData;
 * that response goes to setView, which scales device coordinates by mScaleW/mScaleH into
 * InvadeArea shapes on the canvas. The add, delete, reset and select actions keep three views in
 * step, all using the same area order: the InvadeAreaView2 canvas, the RegionTabAdapter2 tab row
 * and the AreasOptionsView list. On save, saveData divides by the same scales and merges the
 * shapes into mData, which was kept from the load, and setData sends it back to the device.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.face;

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

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.RegionTabAdapter2;
import com.huawei.hilink.holosens.ui.devices.smarttask.SmartTaskUtils;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.CMDHeatMapBgParam;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.CMDHeatMapBgRes;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.FaceDetParam;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.FaceDetParamBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.FaceRegion;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.InvadeArea;
import com.huawei.hilink.holosens.ui.devices.smarttask.perimeter.PerimeterConfigBaseActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.ActionBallView;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.AreasOptionsView;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.InvadeAreaView2;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.functions.Action1;

public class FacedetectionConfigActivity2 extends PerimeterConfigBaseActivity implements View.OnClickListener {

    /**
     * Limits given to the canvas each time it is set up: at most 10 vertices per polygon and a
     * single region. addArea relies on the canvas returning -1 once this region limit is reached.
     */
    private final int DEFAULT_MAX_POINT_COUNT = 10;
    private final int DEFAULT_MAX_REGION_COUNT = 1;

    // 画布
    private InvadeAreaView2 mAreaView;
    // 数据
    private FaceDetParamBean mData;

    // 区域列表
    private RecyclerView mRecyclerView;
    // 列表适配器
    private RegionTabAdapter2 mAdapter;
    // 区域选择div
    private AreasOptionsView mAreaOptions;
    // 区域操作按钮
    private ActionBallView mActionOptions;

    /**
     * The portrait and landscape layouts have separate buttons for the same action, so each pair
     * of ids shares one case. super.onClick runs first so that the base class can handle its own
     * shared controls.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_portrait_delete:
            case R.id.iv_land_delete:
                deleteArea();
                break;
            case R.id.iv_portrait_full_screen:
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
        // initView must run before getBackgroundPic, because the network callbacks write into
        // mAreaView, mAdapter and mAreaOptions.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_statistics_config2);
        initView();
        setOnClickListener();
        getBackgroundPic();
    }

    private void initView() {
        initCommonView();

        mAreaOptions = findViewById(R.id.tv_area_options);
        mActionOptions = findViewById(R.id.ab_action_options);
        // The action ball is the landscape control. Its items repeat the onClick actions, and its
        // toggle item collapses the area list before showing it, but only when showAreaOptions
        // allows it.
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
                    mAreaOptions.setAreasExpend(false);
                    if (showAreaOptions()) {
                        mAreaOptions.setVisibility(View.VISIBLE);
                    } else {
                        mAreaOptions.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        });
        mAreaOptions.setOnItemClickListener(index -> {
            selectArea(index);
        });

        String title = getIntent().getStringExtra("title");
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, title, this);
        getTopBarView().setRightTextRes(R.string.save);

        // 画布
        mAreaView = findViewById(R.id.invade_area_view);
        mAreaView.setBackgroundResource(R.mipmap.icon_home_fave_bg_default);
        // Called by the canvas after it adds or removes an area. The options list is reloaded from
        // the canvas, and the tab row is changed by membership: an id already present is removed
        // and an absent one is added, so one callback covers both changes.
        mAreaView.setOnAreaChangeListener(id -> {
            if (mAreaOptions != null) {
                mAreaOptions.setAreas(mAreaView.getAreas());
            }
            mAreaOptions.setSelectedArea(mAreaView.getCurrentAreaName());
            if (showAreaOptions()) {
                mAreaOptions.setVisibility(View.VISIBLE);
            } else {
                mAreaOptions.setVisibility(View.GONE);
            }
            if (mAdapter.getData().contains(id)) {
                mAdapter.remove(id);
            } else {
                mAdapter.addData(id);
            }
        });

        // 区域列表
        mRecyclerView = findViewById(R.id.rv_region_list);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new RegionTabAdapter2();
        mRecyclerView.setAdapter(mAdapter);
        // A tab click goes through selectArea, which ignores a click on the tab that is already
        // selected.
        mAdapter.setOnItemClickListener(((adapter, view, position) -> selectArea(position)));

        mFlRegion = findViewById(R.id.fl_area_region);
        resetScreenBound(true);
    }

    private void setOnClickListener() {
        setCommonListener();
    }

    private void getBackgroundPic() {
        // With no device id, neither the snapshot nor the parameters are requested, so the canvas
        // keeps its default background and stays empty.
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);

        CMDHeatMapBgParam param = new CMDHeatMapBgParam();
        param.setChannel_id(mChannelId);
        // A fixed 352x288 snapshot is requested, returned as Base64 text.
        param.setWidth(352);
        param.setHeight(288);
        new BaseRequestParam();
        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("method", "snapshot_get_base64");
        paramsMap.put("param", JSONObject.toJSON(param));
        SendCmdInterfaceUtils.getInstanse()
                .sendCmd(paramsMap, mUserType, mEnterPriseId, mDeviceId, String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> responseData) {
                        // loadData is called before the result is checked, so the face parameters
                        // are loaded even when the snapshot fails. The loading indicator is only
                        // dismissed in loadData's callback.
                        loadData();
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            if (responseData.getData() != null && responseData.getData().getResult() != null) {
                                // The result arrives as a generic Object, so it is turned back
                                // into JSON with Gson and parsed again as CMDHeatMapBgRes.
                                Gson gson = new Gson();
                                CMDHeatMapBgRes response = gson
                                        .fromJson(gson.toJson(responseData.getData().getResult()),
                                                CMDHeatMapBgRes.class);
                                // With empty image data, the default background set in initView
                                // stays in place.
                                if (TextUtils.isEmpty(response.getData())) {
                                    return;
                                }
                                // The Base64 payload is decoded to bytes and then to a Bitmap,
                                // which replaces the canvas background.
                                byte[] bytes = Base64.decode(response.getData(), Base64.DEFAULT);
                                Bitmap tBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                                BitmapDrawable bd = new BitmapDrawable(tBitmap);

                                mAreaView.setBackground(bd);
                            }

                        } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                        }
                    }
                });
    }

    private void loadData() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);

        JSONObject param = new JSONObject();
        try {
            // The channel is sent as an Integer. If the put fails, the error is only printed and
            // the request is still sent.
            param.put("channel_id", Integer.valueOf(mChannelId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new BaseRequestParam();
        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("method", "face_detection_param_get");
        paramsMap.put("param", param);
        SendCmdInterfaceUtils.getInstanse()
                .sendCmd(paramsMap, mUserType, mEnterPriseId, mDeviceId, String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> responseData) {
                        dismissLoading();
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            if (responseData.getData() != null && responseData.getData().getResult() != null) {
                                // The whole CmdResult is serialized again, rather than only its
                                // result, because setView parses an object that has a result field
                                // into FaceDetParamBean.
                                setView(new Gson().toJson((responseData.getData())));
                            }
                        } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                        }
                    }
                });
    }

    /**
     * 解析人脸检测参数并绘制区域
     *
     * @param response 人脸检测参数的JSON
     */
    private void setView(String response) {

        mData = new Gson().fromJson(response, FaceDetParamBean.class);
        // There are three outcomes. With no bean or no result, or with a result but no region
        // list, the canvas gets its default areas. Only when regions exist are they converted.
        if (mData == null || mData.getResult() == null || mData.getResult().getRegion() == null) {
            if (mData == null || mData.getResult() == null) {
                initAreaView();
            } else {
                mAreaView.setMaxRegionCount(DEFAULT_MAX_REGION_COUNT);
                mAreaView.setMaxPointCount(DEFAULT_MAX_POINT_COUNT);
                mAreaView.initAreas();
            }
        } else {
            List<String> areaList = new ArrayList<>();
            List<InvadeArea> areas = new ArrayList<>();
            for (int i = 0; i < mData.getResult().getRegion().size(); i++) {
                FaceRegion region = mData.getResult().getRegion().get(i);
                // A region with null points is skipped, so it never reaches the canvas or the tab
                // row.
                if (region.getPoints() != null) {
                    InvadeArea area = new InvadeArea();
                    area.setIndex(region.getIndex());
                    List<Point> pointList = new ArrayList<>();
                    for (Point point : region.getPoints()) {
                        // Device coordinates are scaled to canvas pixels and cut down to int. For
                        // example, with mScaleW 2.0 and mScaleH 2.0, the point (176,144) becomes
                        // (352,288).
                        pointList.add(new Point((int) (point.x * mScaleW), (int) (point.y * mScaleH)));
                    }
                    area.setPoints(pointList);
                    // Only the first area kept becomes the current one.
                    area.setCurrent(areas.size() == 0);
                    area.setName(region.getAreaName());
                    areas.add(area);
                    areaList.add(region.getAreaName());
                }
            }
            mAreaView.setMaxRegionCount(DEFAULT_MAX_REGION_COUNT);
            mAreaView.setMaxPointCount(DEFAULT_MAX_POINT_COUNT);
            // If every region lacked points, the canvas falls back to its default areas, and the
            // tab row is left as it was.
            if (areas.isEmpty()) {
                mAreaView.initAreas();
            } else {
                mAdapter.setNewInstance(areaList);
                mAreaView.setRegionData(areas);
            }
        }
        // The options list is always refreshed from the canvas, whichever branch was taken.
        mAreaOptions.setAreas(mAreaView.getAreas());
        mAreaOptions.setSelectedArea(mAreaView.getCurrentAreaName());
    }

    private void initAreaView() {
        mAreaView.setMaxRegionCount(DEFAULT_MAX_REGION_COUNT);
        mAreaView.setMaxPointCount(DEFAULT_MAX_POINT_COUNT);
        mAreaView.initAreas();
    }


    private void addArea() {
        int index = mAreaView.addArea();
        // -1 means the canvas made no new area, so nothing else is changed.
        if (index == -1) {
            return;
        }
        mAreaOptions.setAreas(mAreaView.getAreas());
        // The new area is last in the canvas list, so the tab for the last position is selected
        // and scrolled into view.
        mAdapter.setSelectedPosition(mAreaView.getAreas().size() - 1);

        mAreaOptions.setSelectedArea(mAreaView.getCurrentAreaName());
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);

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

        // After removal, the tab selection follows the index the canvas now has checked. When no
        // areas are left, the tab row is cleared and the options list is hidden.
        if (mAreaView.getAreas().size() > 0) {
            mAdapter.setSelectedPosition(mAreaView.getCheckedIndex());
            mAreaOptions.setSelectedArea(mAreaView.getCurrentAreaName());
        } else {
            mAdapter.setNewData(new ArrayList<>());
            mAreaOptions.setVisibility(View.GONE);
        }
    }

    private void saveAreas() {
        // Saving stops here if the canvas rejects the current polygons. Any message about this
        // would come from checkAreasPoints.
        if (!mAreaView.checkAreasPoints()) {
            return;
        }
        saveData();
    }

    private void saveData() {
        // Empty containers are created so that saving still works when loading failed or returned
        // no result.
        if (mData == null) {
            mData = new FaceDetParamBean();
        }
        if (mData.getResult() == null) {
            mData.setResult(new FaceDetParam());
        }

        if (mData.getResult().getRegion() == null) {
            mData.getResult().setRegion(new ArrayList<>());
        }
        // maxIndex starts as the highest index among the regions loaded from the device.
        int maxIndex = 0;
        for (FaceRegion region : mData.getResult().getRegion()) {
            if (region.getIndex() > maxIndex) {
                maxIndex = region.getIndex();
            }
        }
        List<FaceRegion> area = new ArrayList<>();
        for (int i = 0; i < mAreaView.getAreas().size(); i++) {
            FaceRegion curRegion = null;
            InvadeArea invadeArea = mAreaView.getAreas().get(i);
            // Canvas areas with index -1 have no device region. The others are matched by index,
            // and the existing FaceRegion object is reused so that its other fields are kept.
            if (invadeArea.getIndex() != -1) {
                for (int j = 0; j < mData.getResult().getRegion().size(); j++) {
                    if (invadeArea.getIndex() == mData.getResult().getRegion().get(j).getIndex()) {
                        curRegion = mData.getResult().getRegion().get(j);
                        // Each match lowers maxIndex by one. For example, with device regions 1
                        // and 2 and canvas areas [region 2, new], maxIndex goes from 2 to 1 at
                        // i=0, and the new area at i=1 gets index 1+1+1 = 3.
                        maxIndex--;
                    }
                }
            }
            if (curRegion == null) {
                curRegion = new FaceRegion();
            }
            List<Point> pointList = new ArrayList<>();
            for (Point point : invadeArea.getPoints()) {
                // This divides by the scales used in setView, returning the points to device
                // coordinates. Because both steps cut to int, a point may move by one unit after a
                // load and save.
                pointList.add(new Point((int) (point.x / mScaleW), (int) (point.y / mScaleH)));
            }
            curRegion.setDetect(true);
            curRegion.setPoints(pointList);
            curRegion.setPoint_cnt(pointList.size());
            // Only a region whose index is zero or below gets a new one, so matched regions keep
            // their device index.
            if (curRegion.getIndex() <= 0) {
                curRegion.setIndex(maxIndex + i + 1);
            }
            if (TextUtils.isEmpty(curRegion.getAreaName())) {
                // An unnamed region is named with the area string plus its index, so index 3 gives
                // that word followed by 3.
                curRegion.setAreaName(getString(R.string.area) + curRegion.getIndex());
            }
            area.add(curRegion);
        }
        // The region list is replaced, so device regions with no matching canvas area are dropped.
        // Detection is enabled only while at least one region is left.
        mData.getResult().setRegion(area);
        mData.getResult().setEnable(mData.getResult().getRegion().size() > 0);
        mData.getResult().setChannel_id(mChannelId);
        setData();
    }

    private void setData() {
        loading(false);
        new BaseRequestParam();
        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("method", "face_detection_param_set");
        // Only the result part of mData is sent, serialized by fastjson.
        // SmartTaskUtils.handleResponse then reports how the send went.
        paramsMap.put("param", JSONObject.toJSON(mData.getResult()));
        SendCmdInterfaceUtils.getInstanse()
                .sendCmd(paramsMap, mUserType, mEnterPriseId, mDeviceId, String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> responseData) {
                        dismissLoading();
                        SmartTaskUtils.handleResponse(FacedetectionConfigActivity2.this, responseData);
                    }
                });
    }

    /**
     * The area list is shown only in landscape, with the action ball expanded, and only when there
     * is at least one area.
     */
    private boolean showAreaOptions() {
        return mOrientation == Configuration.ORIENTATION_LANDSCAPE
                && mActionOptions.isExpend()
                && !mAreaView.getAreas().isEmpty();
    }

    private void resetArea() {
        mAreaView.resetView();
        invalidateOptions();
    }

    /**
     * The canvas goes back to its initial shapes, and the tabs and the list are then rebuilt to
     * match it.
     */
    private void resetInitArea() {
        mAreaView.resetInitView();
        invalidateOptions();
    }

    /**
     * The tab row is rebuilt from the canvas names rather than updated item by item. When there
     * are no areas, the options list is left unchanged, and the visibility check below then hides
     * it.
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

    private void selectArea(Integer index) {
        // Integer is compared by intValue. A repeated tap on the selected tab returns early, so
        // the canvas is not told to select the area again.
        if (mAdapter.getSelectedPosition() == index.intValue()) {
            return;
        }
        mAdapter.setSelectedPosition(index);
        // The same position is used for the tab row and the canvas, which relies on both keeping
        // their areas in the same order.
        mAreaView.selectArea(index);
        mAreaOptions.setSelectedArea(mAreaView.getCurrentAreaName());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // super runs first, and showAreaOptions reads mOrientation from the base class. Landscape
        // shows the action ball and, if allowed, the area list. Portrait hides both, since its
        // layout has its own buttons.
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
}
