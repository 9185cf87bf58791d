/*
 * Lets the user edit counting lines, each paired with a region, drawn over a snapshot from a
 * device channel, then passes the result to LineParamActivity. onCreate reads the device and
 * channel ids and requests a 352x288 base64 snapshot. That reply triggers a people_count_get
 * request, whose reply is parsed into mData and scaled into view coordinates for
 * InvadeLineAreaView. The tab adapter mirrors the view's list of areas, and add, delete, reset and
 * select keep the two in step. Saving divides the points back into device coordinates, sends the
 * result as JSON to LineParamActivity, and closes this screen when that screen returns OK.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.AlarmLine;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.AlarmRegion;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.CMDHeatMapBgParam;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.CMDHeatMapBgRes;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.InvadeLine;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.LineStatisticsBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.LineStatisticsResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.perimeter.PerimeterConfigBaseActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.ActionBallView;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.InvadeLineAreaView;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * Line statistics configuration: lines and regions drawn over a device snapshot.
 */
public class LineStatisticsConfigActivity2 extends PerimeterConfigBaseActivity implements View.OnClickListener {
    /**
     * Limits used by initLineAreaView when the device reply has no result object; device-supplied
     * limits replace them otherwise.
     */
    private final int DEFAULT_MAX_POINT_COUNT = 10;
    private final int DEFAULT_MAX_REGION_COUNT = 1;
    private final int DEFAULT_MAX_LINE_COUNT = 1;

    /**
     * Falls back to 0 when the launching intent carries no channel_id.
     */
    private int mChannelId;
    private RecyclerView mRecyclerView;
    private RegionTabAdapter2 mAdapter;

    private int mUserType;
    private String mEnterPriseId;
    private String mDeviceId;

    private InvadeLineAreaView mLineAreaView;

    /**
     * Last parsed people_count_get reply; it stays null until loadData's callback runs, and
     * saveData builds an empty bean if it is still null.
     */
    private LineStatisticsBean mData;
    /**
     * Request code for LineParamActivity; onActivityResult matches it before finishing.
     */
    private int RESULT_CODE = 1212;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_statistics_config2);

        // Ids must be read before getBackgroundPic, which returns at once when mDeviceId is empty,
        // so neither request is then sent.
        extractConfigData();
        initView();
        setOnClickListener();
        getBackgroundPic();
    }

    private void extractConfigData() {
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);

        // User type and enterprise id are passed with every sendCmd call below.
        mUserType = LocalStore.INSTANCE.getInt("user_type", 0);
        mEnterPriseId = LocalStore.INSTANCE.getString("current_enterprirse");
    }

    private ActionBallView mActionOptions;

    private void initView() {
        initCommonView();

        mActionOptions = findViewById(R.id.ab_action_options);
        // The landscape action panel triggers the same actions as the portrait and landscape
        // buttons handled in onClick.
        mActionOptions.setOnItemClickListener(new Action1<Integer>() {
            @Override
            public void call(Integer resId) {
                switch (resId) {
                    case R.id.tv_reset:
                        resetInitArea();
                        break;
                    case R.id.tv_back:
                        onBackPressed();
                        break;
                    case R.id.tv_add:
                        addArea();
                        break;
                    case R.id.tv_delete:
                        deleteArea();
                        break;
                    case R.id.tv_save:
                        saveAreas();
                        break;
                    default:
                        break;
                }
            }
        });

        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.line_statistics, this);

        getTopBarView().setRightTextRes(R.string.next_step);

        mLineAreaView = findViewById(R.id.invade_area_view);
        mLineAreaView.setBackgroundResource(R.mipmap.icon_home_fave_bg_default);
        mLineAreaView.setOnAreaChangeListener(new Action1<String>() {
            @Override
            public void call(String region) {
                // Toggles a tab label: an equal string already in the list is removed, otherwise
                // the label is appended.
                if (mAdapter.getData().contains(region)) {
                    mAdapter.remove(region);
                } else {
                    mAdapter.addData(region);
                }
            }
        });

        mRecyclerView = findViewById(R.id.rv_region_list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mAdapter = new RegionTabAdapter2();
        mRecyclerView.setAdapter(mAdapter);
        // A tap on a tab selects the area at the same position, since tab order follows the view's
        // area list.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                selectArea(position);
            }
        });

        mFlRegion = findViewById(R.id.fl_area_region);
        resetScreenBound(true);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            case R.id.event_track_fl_right:
            case R.id.tv_land_save:
                saveAreas();
                break;
            case R.id.rl_land_back:
            case R.id.tv_land_title:
                // Returning to portrait also hides the action panel, through
                // onConfigurationChanged.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.iv_portrait_full_screen:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.tv_land_add:
            case R.id.tv_portrait_add:
                addArea();
                break;
            case R.id.tv_land_reset:
            case R.id.tv_portrait_reset:
                resetInitArea();
                break;
            case R.id.iv_land_delete:
            case R.id.iv_portrait_delete:
                deleteArea();
                break;
            default:
                break;
        }
    }

    private void selectArea(Integer position) {
        // Returns early when the tab is already selected, so the view is not asked to select it
        // again.
        if (mAdapter.getSelectedPosition() == position) {
            return;
        }

        mAdapter.setSelectedPosition(position);
        mLineAreaView.selectArea(position);
    }

    /**
     * Clears the drawing view, then rebuilds the tabs from whatever areas the view still holds.
     */
    private void resetArea() {
        mLineAreaView.resetView();
        invalidateAreaList();
    }

    private void resetInitArea() {
        mLineAreaView.resetInitArea();
        invalidateAreaList();
    }

    /**
     * Rebuilds every tab label from the view's current areas, so each area must carry a non-null
     * region. Example: an area whose region index is 2 gets the area string followed by 2.
     */
    private void invalidateAreaList() {
        List<InvadeLine> lineAreas = mLineAreaView.getLineAreas();

        mAdapter.setNewInstance(new ArrayList<>());
        for (InvadeLine area : lineAreas) {
            mAdapter.addData(getString(R.string.area) + area.getRegion().getIndex());
        }
        // Selection is restored only when at least one area exists.
        if (!lineAreas.isEmpty()) {
            mAdapter.setSelectedPosition(mLineAreaView.getCheckedIndex());
        }
    }

    private void addArea() {

        int index = mLineAreaView.addArea();
        // The code treats -1 as "no area added", so the tab selection is left unchanged.
        if (index == -1) {
            return;
        }

        // Selects and scrolls to the last tab, taking the newest area to be last in the view's
        // list.
        mAdapter.setSelectedPosition(mLineAreaView.getLineAreas().size() - 1);
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    private void deleteArea() {
        int index = mLineAreaView.getCheckedIndex();
        // -1 means no area is checked, so there is nothing to delete.
        if (index == -1) {
            return;
        }

        mLineAreaView.removeCurrentArea(true);

        // After removal, the tab selection follows whichever area the view now marks as checked;
        // when none remain, the tabs are cleared.
        if (mLineAreaView.getLineAreas().size() > 0) {
            mAdapter.setSelectedPosition(mLineAreaView.getCheckedIndex());
        } else {
            mAdapter.setNewData(new ArrayList<>());
        }
    }

    private void saveAreas() {
        // Saving stops without a message here when either check fails; any feedback is left to the
        // view.
        if (!mLineAreaView.checkAreasPoints()) {
            return;
        }
        if (!mLineAreaView.checkLinesSet()) {
            return;
        }

        saveData();
    }

    private void saveData() {
        if (mData == null) {
            mData = new LineStatisticsBean();
        }
        if (mData.getResult() == null) {
            mData.setResult(new LineStatisticsResult());
        }

        if (mData.getResult().getLine() == null) {
            mData.getResult().setLine(new ArrayList<>());
        }
        if (mData.getResult().getRegion() == null) {
            mData.getResult().setRegion(new ArrayList<>());
        }

        // Finds the highest region index already stored, so that areas without an index get unused
        // ones. Example: stored indices 1 and 3 give 3; a new area at loop position 0 then gets 4,
        // and one at position 2 gets 6.
        int maxRegionIndex = 0;
        for (AlarmRegion region : mData.getResult().getRegion()) {
            int index = region.getIndex();

            if (index > maxRegionIndex) {
                maxRegionIndex = index;
            }
        }

        List<AlarmRegion> newAlarmRegions = new ArrayList<>();
        List<AlarmLine> newAlarmLines = new ArrayList<>();
        for (int i = 0; i < mLineAreaView.getLineAreas().size(); i++) {
            InvadeLine area = mLineAreaView.getLineAreas().get(i);

            AlarmRegion oldRegion = area.getRegion();
            // Copies the area's region fields into a fresh object. Because the scaled points below
            // are new Point objects, the area keeps its view coordinates, so the drawing stays
            // correct if the user comes back from LineParamActivity without saving.
            AlarmRegion newRegion = new AlarmRegion();
            if (oldRegion != null) {
                newRegion.setIndex(oldRegion.getIndex());
                newRegion.setName(oldRegion.getName());
                newRegion.setPoints(oldRegion.getPoints());
                newRegion.setEnable(oldRegion.isEnable());
            }
            // Convert view coordinates back to device coordinates
            List<Point> oldPoints = newRegion.getPoints();
            List<Point> newPoints = new ArrayList<>();
            for (Point point : oldPoints) {
                // Divides by the view scale and truncates with the int cast. Example: mScaleW 2.0
                // and view x 301 give device x 150.
                point = new Point((int) (point.x / mScaleW), (int) (point.y / mScaleH));
                newPoints.add(point);
            }
            newRegion.setPoints(newPoints);
            // An index of 0 or less is treated as unassigned.
            if (newRegion.getIndex() <= 0) {
                newRegion.setIndex(maxRegionIndex + i + 1);
            }
            // An empty name defaults to the area string followed by the index.
            if (TextUtils.isEmpty(newRegion.getName())) {
                newRegion.setName(getString(R.string.area) + newRegion.getIndex());
            }
            newAlarmRegions.add(newRegion);

            // Each area also yields one two-point line in device coordinates, scaled the same way,
            // with the area's check mode stored as the direction mode.
            AlarmLine newLine = new AlarmLine();
            newLine.setDir_mode(area.getCheckMode());
            List<Point> newLinePoint = new ArrayList<>();
            Point startPoint = new Point((int) (area.getStartPoint().x / mScaleW), (int) (area.getStartPoint().y / mScaleH));
            newLinePoint.add(startPoint);
            Point endPoint = new Point((int) (area.getEndPoint().x / mScaleW), (int) (area.getEndPoint().y / mScaleH));
            newLinePoint.add(endPoint);
            newLine.setPoints(newLinePoint);
            newAlarmLines.add(newLine);
        }

        mData.getResult().setRegion(newAlarmRegions);
        mData.getResult().setLine(newAlarmLines);

        mData.getResult().setChannel_id(mChannelId);
        // Enabled only when at least one line exists; with no areas, both lists are empty and the
        // task is disabled.
        mData.getResult().setEnable(mData.getResult().getLine().size() > 0 ? true : false);

        Intent intent = new Intent(this, LineParamActivity.class);
        // LineParamActivity receives the whole result, including the max counts copied from the
        // device reply, as Gson JSON under "smart_param".
        intent.putExtra("smart_param", new Gson().toJson(mData.getResult()));
        intent.putExtra("device_id", mDeviceId);
        intent.putExtra("channel_id", mChannelId);
        startActivityForResult(intent, RESULT_CODE);
    }

    private void setOnClickListener() {
        setCommonListener();
    }

    private void getBackgroundPic() {
        if (TextUtils.isEmpty(mDeviceId)) return;

        // The loading indicator shown here is dismissed in loadData's callback, not in this one.
        loading(false);

        CMDHeatMapBgParam param = new CMDHeatMapBgParam();
        param.setChannel_id(mChannelId);
        param.setWidth(352);
        param.setHeight(288);
        LinkedHashMap<String, Object> cmd = new LinkedHashMap<>();
        cmd.put("method", "snapshot_get_base64");
        cmd.put("param", JSONObject.toJSON(param));

        SendCmdInterfaceUtils.getInstanse().sendCmd(cmd, mUserType, mEnterPriseId, mDeviceId, String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> baseData) {
                // Chains the line request before checking this reply, so lines still load when the
                // snapshot fails or is empty.
                loadData();
                if (baseData.getCode() == ResponseCode.SUCCESS) {
                    if (baseData.getData() == null || baseData.getData().getResult() == null) {
                        return;
                    }

                    Gson gson = new Gson();
                    // Round-trips the generic result through Gson to turn it into a typed
                    // CMDHeatMapBgRes.
                    String data = gson.toJson(baseData.getData().getResult());
                    CMDHeatMapBgRes heatMapBgRes = gson.fromJson(data, CMDHeatMapBgRes.class);
                    if (TextUtils.isEmpty(heatMapBgRes.getData())) {
                        return;
                    }

                    // Decodes the base64 image and sets it as the view background, replacing the
                    // default image set in initView.
                    byte[] bytes = Base64.decode(heatMapBgRes.getData(), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    mLineAreaView.setBackground(drawable);
                } else {
                    // Only codes that ErrorUtil recognises produce a toast; other failures pass
                    // silently.
                    if (ErrorUtil.INSTANCE.checkError(baseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(baseData.getCode()));
                    }
                }
            }
        });
    }

    private void loadData() {
        if (TextUtils.isEmpty(mDeviceId)) return;

        // The only parameter sent is the channel id.
        JSONObject json = new JSONObject();
        try {
            json.put("channel_id", mChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, Object> cmd = new LinkedHashMap<>();
        cmd.put("method", "people_count_get");
        cmd.put("param", json);

        SendCmdInterfaceUtils.getInstanse().sendCmd(cmd, mUserType, mEnterPriseId, mDeviceId, String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> baseData) {
                // Dismisses the loading indicator that getBackgroundPic showed, whatever the reply
                // code.
                dismissLoading();
                if (baseData.getCode() == ResponseCode.SUCCESS) {
                    if (baseData.getData() == null || baseData.getData().getResult() == null) {
                        return;
                    }

                    // Serialises the whole data object, not only its result, because
                    // LineStatisticsBean wraps the result holding lines, regions and limits.
                    setView(new Gson().toJson(baseData.getData()));
                } else {
                    if (ErrorUtil.INSTANCE.checkError(baseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(baseData.getCode()));
                    }
                }
            }
        });
    }

    private void setView(String data) {
        mData = new Gson().fromJson(data, LineStatisticsBean.class);

        // Three cases: no bean or result uses the default limits; a result without lines uses the
        // device limits with an empty drawing; otherwise lines are rebuilt below.
        if (mData == null || mData.getResult() == null || mData.getResult().getLine() == null) {
            if (mData == null || mData.getResult() == null) {
                initLineAreaView();
            } else {
                int maxLineCount = mData.getResult().getMax_line_cnt();
                // A negative line limit from the device is clamped to 0.
                mLineAreaView.setMaxLineCount(maxLineCount < 0 ? 0 : maxLineCount);
                mLineAreaView.setMaxPointCount(mData.getResult().getMax_point_cnt());
                mLineAreaView.setMaxRegionCount(mData.getResult().getMax_region_cnt());
                mLineAreaView.initAreas();
            }
            return;
        }

        List<String> regionNames = new ArrayList<>();
        List<InvadeLine> lineData = new ArrayList<>();
        for (int i = 0; i < mData.getResult().getLine().size(); i++) {
            AlarmLine line = mData.getResult().getLine().get(i);
            // Lines without exactly two points are skipped and get no tab.
            if (line.getPoints() == null || line.getPoints().size() != 2)
                continue;

            // Scale device coordinates to view coordinates
            InvadeLine lineRegion = new InvadeLine();
            // Multiplies device coordinates by the view scale. Example: device x 176 with mScaleW
            // 2.0 gives view x 352. The center is the integer midpoint, so start (0,0) and end
            // (101,50) give (50,25).
            Point startPoint = new Point((int) (line.getPoints().get(0).x * mScaleW), (int) (line.getPoints().get(0).y * mScaleH));
            lineRegion.setStartPoint(startPoint);
            Point endPoint = new Point((int) (line.getPoints().get(1).x * mScaleW), (int) (line.getPoints().get(1).y * mScaleH));
            lineRegion.setEndPoint(endPoint);
            Point centerPoint = new Point((lineRegion.getStartPoint().x + lineRegion.getEndPoint().x) / 2,
                    (lineRegion.getStartPoint().y + lineRegion.getEndPoint().y) / 2);
            lineRegion.setCenterPoint(centerPoint);
            lineRegion.setCheckMode(line.getDir_mode());
            // Only the first line kept is marked current, because skipped lines never enter
            // lineData.
            lineRegion.setCurrent(lineData.size() == 0);

            // A region is used only when the region list has an entry at this line index.
            if (mData.getResult().getRegion() != null && i < mData.getResult().getRegion().size()
                    && mData.getResult().getRegion().get(i) != null) {
                AlarmRegion region = mData.getResult().getRegion().get(i);
                List<Point> points = region.getPoints();
                for (Point point : points) {
                    point.x = (int) (point.x * mScaleW);
                    point.y = (int) (point.y * mScaleH);
                }
                lineRegion.setRegion(region);
                regionNames.add(region.getName());
            } else {
                // Without a region, the tab is labelled with the area string and the 1-based line
                // position, for example 3 for the third line.
                regionNames.add(getString(R.string.area) + (i + 1));
            }
            lineData.add(lineRegion);
        }

        mAdapter.setNewData(regionNames);

        // Limits are applied before setLineRegionData or initAreas so the view can use them when
        // it builds its areas.
        int maxLineCount = mData.getResult().getMax_line_cnt();
        mLineAreaView.setMaxLineCount(maxLineCount < 0 ? 0 : maxLineCount);
        mLineAreaView.setMaxPointCount(mData.getResult().getMax_point_cnt());
        mLineAreaView.setMaxRegionCount(mData.getResult().getMax_region_cnt());

        // regionNames grows only with lines that are kept, so it is empty exactly when lineData
        // is.
        if (lineData.isEmpty()) {
            mLineAreaView.initAreas();
        } else {
            mAdapter.setNewInstance(regionNames);
            mLineAreaView.setLineRegionData(lineData);
        }
    }

    private void initLineAreaView() {
        mLineAreaView.setMaxLineCount(DEFAULT_MAX_LINE_COUNT);
        mLineAreaView.setMaxRegionCount(DEFAULT_MAX_REGION_COUNT);
        mLineAreaView.setMaxPointCount(DEFAULT_MAX_POINT_COUNT);
        mLineAreaView.initAreas();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The action panel is shown only in landscape and hidden in portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mActionOptions.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mActionOptions.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from LineParamActivity closes this screen; any other result returns to
        // editing with the areas unchanged.
        if (requestCode == RESULT_CODE && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
