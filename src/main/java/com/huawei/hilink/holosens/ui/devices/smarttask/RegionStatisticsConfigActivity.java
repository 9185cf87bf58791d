/*
 * Lets the user draw polygon regions, up to a count set by the loaded configuration, over a camera
 * snapshot and passes them on as a smart-task configuration. Points are kept on the device in a
 * 0–65535 space and shown in view pixels through scaleW and scaleH, which every load and save path
 * shares. Start-up runs onCreate, then getSnapPic, whose callback calls loadData. With
 * leave-station data in the intent, the regions come from mLeaveBean; otherwise a get command
 * fills mData. The right top-bar button checks the drawing and writes it back into that model. It
 * then either sends a set command or opens a parameter screen whose OK result closes this one.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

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
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.AlarmRegion;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.CMDHeatMapBgRes;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.CrowdBaseResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.InvadeArea;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.LeaveStationAlarmBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.RegionStatisticsBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.RegionBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.InvadeAreaView;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

public class RegionStatisticsConfigActivity extends BaseActivity {
    private final List<Integer> mIndexPool = Arrays.asList(1, 2, 3, 4, 5);

    /**
     * Holds the drawn areas in view-pixel coordinates; the tab click handler and the delete case
     * use the same position for a tab and its area, so both lists must keep the same order.
     */
    InvadeAreaView mAreaView;
    RegionTabAdapter mAdapter;
    /**
     * When non-null, every branch (loadData, the right button) takes the leave-station path and
     * mData is never used.
     */
    LeaveStationAlarmBean mLeaveBean;
    private RecyclerView mRecyclerView;
    private TextView mTvHide;
    private View mVDivider;
    /**
     * Height of the drawing area in pixels, 9/16 of the screen width, and the vertical extent that
     * scaleH maps 65535 onto.
     */
    private int mViewHeight;
    /**
     * View pixels per device unit; it stays 1.0 until onCreate sets it, so any conversion must run
     * after onCreate.
     */
    private float scaleW = 1.0f;
    private float scaleH = 1.0f;
    /**
     * Upper bound on the number of areas the add button allows; it starts at 1 and is replaced by
     * the device limit once data loads, with negative limits clamped to 0.
     */
    private int mMaxCount = 1;
    /**
     * Null until the get command answers (and always null on the leave path); saveData builds it
     * if it is still missing.
     */
    private RegionStatisticsBean mData;
    private String mMethod;
    private String mDeviceId;
    private int mChannelId;
    /**
     * True when the loaded configuration had no regions; only then does resetRightColor grey out
     * and disable the right button while nothing is drawn.
     */
    private boolean mInitDataEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_statistics_config);
        // The "title" extra is shown in the top bar and is also placed in the message of the
        // clear-regions dialog.
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, getIntent().getStringExtra("title"), this);
        mMethod = getIntent().getStringExtra("method");
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        // If this yields null, the activity works on the command path driven by mMethod instead.
        mLeaveBean = JSON.parseObject(getIntent().getStringExtra("crowd_leave_data"), LeaveStationAlarmBean.class);
        userType = LocalStore.INSTANCE.getInt("user_type", 0);
        enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        if (mLeaveBean != null) {
            mLeaveBean.resetRegionIndex();
        }
        // On the command path mData is still null at this point, so this is worked out again once
        // the configuration has loaded. With a leave bean, the result depends
        // on the regions passed in the intent.
        mInitDataEmpty = isInitDataEmpty();
        // The heatmap path saves straight from this screen, so its button reads "finish"; the
        // other methods open a parameter screen next.
        if (TextUtils.equals(mMethod, "heatmap_get")) {
            getTopBarView().setRightTextRes(R.string.finish);
        } else {
            // 去单独设置界面
            getTopBarView().setRightTextRes(R.string.next_step);
        }
        // Integer 16:9 height from the screen width, e.g. 1080 * 9 / 16 = 9720 / 16 = 607 after
        // truncation.
        mViewHeight = ScreenUtils.getScreenWidth() * 9 / 16;
        // Device coordinates run from 0 to 65535 on each axis; e.g. if mScreenWidth is 1080,
        // scaleW ≈ 0.01648, so a device x of 32768 is drawn at about 540 px.
        scaleW = mScreenWidth / 65535f;
        scaleH = mViewHeight / 65535f;
        mAreaView = findViewById(R.id.invade_area_view);
        // The view is forced to the computed height so that scaleH matches its real size.
        mAreaView.getLayoutParams().height = mViewHeight;
        mAreaView.setBackgroundResource(R.mipmap.icon_home_fave_bg_default);
        mRecyclerView = findViewById(R.id.rv_region_list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mAdapter = new RegionTabAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // A tab click selects the area at the same position, which relies on tabs and areas
        // sharing order.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the tab that is already selected does nothing.
                if (mAdapter.getSelectedPosition() == position) {
                    return;
                }
                mAdapter.setSelectedPosition(position);
                mAreaView.checkArea(position);
            }
        });
        mTvHide = findViewById(R.id.tv_hide);
        mVDivider = findViewById(R.id.v_divider);
        // The activity handles add, hide and delete itself in onClick.
        findViewById(R.id.btn_add).setOnClickListener(this);
        mTvHide.setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        // The region tab strip stays hidden until at least one area exists.
        findViewById(R.id.layout_region).setVisibility(View.GONE);
        // Starts the load chain: the snapshot request's callback is what calls loadData, so the
        // region configuration is only fetched after the picture request answers.
        getSnapPic();
    }

    /**
     * 初始区域数据是否为空
     */
    private boolean isInitDataEmpty() {
        // On the leave path only the bean's own region list counts; mData is ignored.
        if (mLeaveBean != null) {
            // null 和size==0
            return mLeaveBean.getRegion() == null || mLeaveBean.getRegion().size() == 0;
        }
        return mData == null || mData.getResult() == null || mData.getResult().getRegion() == null
                || mData.getResult().getRegion().size() == 0;
    }

    /**
     * Updates the right button after the area count changes; when the initial configuration was
     * not empty it is left untouched, so an existing setup can still be cleared and saved.
     */
    private void resetRightColor() {
        if (!mInitDataEmpty) {
            // 初始数据不为空时，右侧按钮保持可点击
            return;
        }
        // 区域为空时，去设置界面置为灰色不可点击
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

    @SingleClick
    @Override
    public void onClick(View v) {
        // The left and right top-bar ids come from the shared top bar; the other ids are this
        // layout's buttons.
        switch (v.getId()) {
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            case R.id.event_track_fl_right:
                // Runs only while an area is checked; it then tests every area, not just the
                // checked one, so e.g. one area with two points blocks the save with region_error.
                if (mAreaView.getCheckedIndex() != -1) {
                    // 当前区域是由点组成，判断点个数
                    for (int i = 0; i < mAreaView.getData().size(); i++) {
                        if (mAreaView.getData().get(i).getPoints().size() < 3) {
                            ToastUtilsB.show(R.string.region_error);
                            return;
                        }
                    }
                }
                // Leave-station data goes to LeaveStationParamActivity; the command path is
                // handled by saveData.
                if (mLeaveBean != null) {
                    // region+enbale
                    updateDataFromView();
                    // At least one region: the bean is set enabled and passed on.
                    if (mLeaveBean.getRegion().size() > 0) {
                        mLeaveBean.toEnableState();
                        gotoNextPage();
                    } else {
                        // No regions left: the user must confirm that clearing closes the feature;
                        // the dialog cannot be cancelled, so one of the two buttons has to be
                        // pressed.
                        TipDialog tipDialog = new TipDialog(RegionStatisticsConfigActivity.this);
                        tipDialog.setCancelable(false);
                        tipDialog.setMessage(String.format(Locale.ROOT, "清空区域将关闭%s", getIntent().getStringExtra("title")))
                                .setTitle("关闭智能应用")
                                .setPositiveResId(
                                        (getResources().getColor(R.color.text_gray_5)))
                                .setPositive("确定")
                                .setNegativeResId(
                                        (getResources().getColor(R.color.text_blue)))
                                .setNegative("取消")
                                .setSingle(false).setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                tipDialog.dismiss();
                                // On confirm the bean is switched to disabled but still passed to
                                // the next page, which receives the empty region list.
                                mLeaveBean.toDisableState();
                                gotoNextPage();
                            }

                            @Override
                            public void onNegativeClick() {
                                tipDialog.dismiss();
                            }
                        }).show();
                    }
                } else {
                    // region+enbale
                    saveData();
                }
                break;
            case R.id.btn_add:
                // At the cap, add is ignored; the button is also hidden below when the cap is
                // reached.
                if (mAreaView.getData().size() >= mMaxCount) {
                    return;
                }
                findViewById(R.id.layout_region).setVisibility(View.VISIBLE);
                // Same check as the save: no new area while any area has fewer than three points.
                if (mAreaView.getCheckedIndex() != -1) {
                    // 当前区域是由点组成，判断点个数
                    for (int i = 0; i < mAreaView.getData().size(); i++) {
                        if (mAreaView.getData().get(i).getPoints().size() < 3) {
                            ToastUtilsB.show(R.string.region_error);
                            return;
                        }
                    }
                }
                // The new index is one above the highest in use, e.g. areas 1 and 3 give index 4
                // and the tab "区域4"; with no areas it is 1.
                int maxIndex = 0;
                for (InvadeArea area : mAreaView.getData()) {
                    if (area.getIndex() > maxIndex) {
                        maxIndex = area.getIndex();
                    }
                }
                mAreaView.addArea(maxIndex + 1);
                mAdapter.addData("区域" + (maxIndex + 1));
                // Selects the last tab, the one just added.
                mAdapter.setSelectedPosition(mAreaView.getData().size() - 1);
                if (mAreaView.getData().size() >= mMaxCount) {
                    findViewById(R.id.btn_add).setVisibility(View.GONE);
                }
                // Hiding other areas is only offered when there are two or more.
                if (mAreaView.getData().size() <= 1) {
                    mTvHide.setVisibility(View.GONE);
                    mVDivider.setVisibility(View.GONE);
                } else {
                    mTvHide.setVisibility(View.VISIBLE);
                    mVDivider.setVisibility(View.VISIBLE);
                }
                // Adding may turn an empty drawing non-empty, so the right button is re-evaluated.
                resetRightColor();
                break;
            case R.id.tv_hide:
                // Selected means the other areas are hidden, so the text then offers to show them
                // again.
                mTvHide.setSelected(!mTvHide.isSelected());
                if (mTvHide.isSelected()) {
                    mTvHide.setText(R.string.show_other_alarm_area);
                } else {
                    mTvHide.setText(R.string.hide_other_alarm_area);
                }
                mAreaView.setOnlyShowCurrent(mTvHide.isSelected());
                break;
            case R.id.btn_delete:
                // Delete needs a checked area; otherwise nothing changes.
                if (mAreaView.getCheckedIndex() == -1) {
                    return;
                }
                // The tab position is read from getCheckedIndex before removeArea runs, so the
                // position is taken before the view changes its data.
                mAdapter.remove(mAreaView.getCheckedIndex());
                mAreaView.removeArea();
                // With areas left, the tab selection follows the view's checked index and add
                // becomes available again since a slot was freed.
                if (mAreaView.getData().size() > 0) {
                    mAdapter.setSelectedPosition(mAreaView.getCheckedIndex());
                    findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                } else {
                    // With no areas left, the tab list is reset and the tab strip hidden, as at
                    // start-up.
                    mAdapter.setNewData(new ArrayList<>());
                    findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_region).setVisibility(View.GONE);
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
            default:
                break;
        }
    }

    /**
     * Passes the edited bean as fastjson text with the device and channel; REQUEST_CODE lets
     * onActivityResult close this screen when that page returns OK.
     */
    final void gotoNextPage() {
        Intent intent = new Intent(RegionStatisticsConfigActivity.this, LeaveStationParamActivity.class);
        intent.putExtra("smart_param", JSON.toJSONString(mLeaveBean));
        intent.putExtra("device_id", mDeviceId);
        intent.putExtra("channel_id", mChannelId);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Rebuilds the bean's region list from the drawn areas, in view order, converting points back
     * to device space.
     */
    private void updateDataFromView() {
        // Creates the bean and its list if missing, so the loops below never see null.
        if (mLeaveBean == null) {
            mLeaveBean = new LeaveStationAlarmBean();
        }
        if (mLeaveBean.getRegion() == null) {
            mLeaveBean.setRegion(new ArrayList<>());
        }
        int maxIndex = 0;
        for (RegionBean bean : mLeaveBean.getRegion()) {
            if (bean.getIndex() > maxIndex) {
                maxIndex = bean.getIndex();
            }
        }

        List<RegionBean> resultList = new ArrayList<>();
        for (int i = 0; i < mAreaView.getData().size(); i++) {
            InvadeArea area = mAreaView.getData().get(i);
            RegionBean regionBean = null;
            // A stored RegionBean whose index matches the area is reused, so its other fields
            // carry over; only points, index and name are rewritten.
            if (area.getIndex() != -1) {
                for (int j = 0; j < mLeaveBean.getRegion().size(); j++) {
                    if (area.getIndex() == mLeaveBean.getRegion().get(j).getIndex()) {
                        regionBean = mLeaveBean.getRegion().get(j);
                        break;
                    }
                }
            }
            // Areas without a stored match get a new enabled RegionBean.
            if (regionBean == null) {
                regionBean = new RegionBean().toEnable();
            }
            List<Point> result = new ArrayList<>();
            for (Point p : area.getPoints()) {
                // Inverse of the load scaling with truncation, e.g. 540 px / 0.01648 ≈ 32766,
                // close to the loaded 32768 but not always equal.
                result.add(new Point((int) (p.x / scaleW), (int) (p.y / scaleH)));
            }
            regionBean.setPoints(result);
            regionBean.setIndex(area.getIndex());
            // Unnamed regions get "区域" followed by their index, matching the tab text the add
            // button uses.
            if (TextUtils.isEmpty(regionBean.getName())) {
                regionBean.setName("区域" + regionBean.getIndex());
            }
            // Every region written back is enabled.
            resultList.add(regionBean.toEnable());
        }
        mLeaveBean.setRegion(resultList);
    }

    private int pickValidIndex() {
        ArrayList<Integer> list = new ArrayList<>(mIndexPool);
        for (int i = 0; i < mAreaView.getData().size(); i++) {
            int j = mAreaView.getData().get(i).getIndex();
            list.remove((Integer) j);
        }
        return list.get(0);
    }

    /**
     * Fetches a camera snapshot for the drawing background; whatever the response, loadData runs
     * first, so the regions load even if no picture arrives.
     */
    private void getSnapPic() {
        // With neither a method nor leave data, or with no device id, nothing is requested;
        // loadData then never runs and the screen keeps the default background and no areas.
        if ((TextUtils.isEmpty(mMethod) && mLeaveBean == null) || TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);
        ApiForDevice.INSTANCE.requestSnapPic(mDeviceId, mChannelId)
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> responseData) {
                        loadData();
                        if (responseData.getCode() == ResponseCode.SUCCESS) {
                            if (responseData.getData() != null && responseData.getData().getResult() != null) {
                                Gson gson = new Gson();
                                // The untyped command result is turned into CMDHeatMapBgRes by a
                                // Gson round trip through JSON.
                                CMDHeatMapBgRes data = gson.fromJson(gson.toJson(responseData.getData().getResult()),
                                        CMDHeatMapBgRes.class);
                                // An empty payload keeps the default background set in onCreate.
                                if (TextUtils.isEmpty(data.getData())) {
                                    return;
                                }
                                // The payload is Base64 image data; the decoded bitmap replaces
                                // the default background.
                                byte[] bytes = Base64.decode(data.getData(), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                                mAreaView.setBackground(drawable);
                            }
                        } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                            ToastUtils.show(mActivity,
                                    ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                        }
                    }
                });
    }

    /**
     * Fills the drawing from the leave bean, or else sends the get command for mMethod and fills
     * it from the answer.
     */
    private void loadData() {
        // The leave path needs no request; the region data already came with the intent.
        if (mLeaveBean != null) {
            dismissLoading();
            setNewConfigView();
            resetRightColor();
        } else {
            if ((TextUtils.isEmpty(mMethod) && mLeaveBean == null) || TextUtils.isEmpty(mDeviceId)) {
                return;
            }
            loading(false);
            // The get command's only parameter is the channel id.
            JSONObject param = new JSONObject();
            try {
                param.put("channel_id", mChannelId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("method", mMethod);
            map.put("param", param);
            SendCmdInterfaceUtils.getInstanse().sendCmd(map, userType, enterpriseId, mDeviceId, String.valueOf(mChannelId))
                    .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                        @Override
                        public void call(ResponseData<CmdResult<Object>> result) {
                            dismissLoading();
                            if (result.getCode() == ResponseCode.SUCCESS) {
                                if (result.getData() != null && result.getData().getResult() != null) {
                                    Gson gson = new Gson();
                                    //把获取的消息转化为实体类，result[count:? region:? points:? name:???]
                                    setView(gson.toJson(result.getData()));
                                    // mData exists now, so the initial-empty flag set in onCreate
                                    // is worked out again before the button state is applied.
                                    mInitDataEmpty = isInitDataEmpty();
                                    resetRightColor();
                                }
                            } else if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                                ToastUtils.show(mActivity,
                                        ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                            }
                        }
                    });
        }
    }

    /**
     * Converts the leave bean's regions into view areas and tabs; setView does the same for the
     * command path.
     */
    private void setNewConfigView() {
        if (mLeaveBean != null && (mLeaveBean.getRegion() != null)) {
            List<String> nameList = new ArrayList<>();
            List<InvadeArea> areaList = new ArrayList<>();
            for (int i = 0; i < mLeaveBean.getRegion().size(); i++) {
                RegionBean bean = mLeaveBean.getRegion().get(i);
                // Regions without points are skipped for both the tab list and the area list, so
                // the two stay aligned.
                if (bean.getPoints() != null) {
                    InvadeArea area = new InvadeArea();
                    area.setIndex(bean.getIndex());
                    List<Point> result = new ArrayList<>();
                    for (Point p : bean.getPoints()) {
                        // Device to view space, e.g. (32768, 32768) with scaleW ≈ 0.01648 and
                        // scaleH ≈ 0.00926 becomes about (540, 303).
                        result.add(new Point((int) (p.x * scaleW), (int) (p.y * scaleH)));
                    }
                    area.setPoints(result);
                    // The first kept area becomes the current one.
                    area.setCurrent(areaList.size() == 0);
                    areaList.add(area);
                    nameList.add(bean.getName());
                }
            }
            mAdapter.setNewInstance(nameList);
            // A negative limit is treated as 0; a limit of 0, or one already reached by the loaded
            // areas, hides the add button.
            mMaxCount = mLeaveBean.getMax_region_cnt();
            if (mMaxCount < 0) {
                mMaxCount = 0;
            }
            if (mMaxCount == 0 || areaList.size() >= mMaxCount) {
                findViewById(R.id.btn_add).setVisibility(View.GONE);
            }
            // The per-area point limit comes from the same data as the region limit.
            mAreaView.setMaxPointCount(mLeaveBean.getMax_point_cnt());
            mAreaView.setData(areaList);
            if (mAreaView.getData().size() <= 1) {
                mTvHide.setVisibility(View.GONE);
                mVDivider.setVisibility(View.GONE);
            } else {
                mTvHide.setVisibility(View.VISIBLE);
                mVDivider.setVisibility(View.VISIBLE);
            }
            // The tab strip is shown only if at least one area was loaded.
            if (areaList.size() > 0) {
                findViewById(R.id.layout_region).setVisibility(View.VISIBLE);
            }
        } else if (mLeaveBean != null) {
            // 没有区域时，只同步区域个数和点数限制
            mMaxCount = mLeaveBean.getMax_region_cnt();
            // Without a region list there are no tabs or areas; only the limits are updated.
            mAreaView.setMaxPointCount(mLeaveBean.getMax_point_cnt());
        }
    }

    /**
     * Parses the get command's answer into mData and draws its regions, the same way
     * setNewConfigView does for the leave bean.
     */
    private void setView(String data) {
        Gson gson = new Gson();
        mData = gson.fromJson(data, RegionStatisticsBean.class);
        if (mData != null && mData.getResult() != null && mData.getResult().getRegion() != null) {
            List<String> nameList = new ArrayList<>();
            List<InvadeArea> areaList = new ArrayList<>();
            for (int i = 0; i < mData.getResult().getRegion().size(); i++) {
                AlarmRegion region = mData.getResult().getRegion().get(i);
                if (region.getPoints() != null) {
                    InvadeArea area = new InvadeArea();
                    area.setIndex(region.getIndex());
                    List<Point> result = new ArrayList<>();
                    for (Point p : region.getPoints()) {
                        result.add(new Point((int) (p.x * scaleW), (int) (p.y * scaleH)));
                    }
                    area.setPoints(result);
                    area.setCurrent(areaList.size() == 0);
                    areaList.add(area);
                    nameList.add(region.getName());
                }
            }
            // Tab names follow the same skip rule as the areas, so tab i names area i.
            mAdapter.setNewData(nameList);
            mMaxCount = mData.getResult().getMax_region_cnt();
            if (mMaxCount < 0) {
                mMaxCount = 0;
            }
            // A limit of 0, or one already met, hides add.
            if (mMaxCount == 0 || areaList.size() >= mMaxCount) {
                findViewById(R.id.btn_add).setVisibility(View.GONE);
            }
            mAreaView.setMaxPointCount(mData.getResult().getMax_point_cnt());
            mAreaView.setData(areaList);
            if (mAreaView.getData().size() <= 1) {
                mTvHide.setVisibility(View.GONE);
                mVDivider.setVisibility(View.GONE);
            } else {
                mTvHide.setVisibility(View.VISIBLE);
                mVDivider.setVisibility(View.VISIBLE);
            }
            if (areaList.size() > 0) {
                findViewById(R.id.layout_region).setVisibility(View.VISIBLE);
            }
        } else if (mData != null && mData.getResult() != null) {
            // A result without a region list sets only the limits.
            mMaxCount = mData.getResult().getMax_region_cnt();
            mAreaView.setMaxPointCount(mData.getResult().getMax_point_cnt());
        }
    }

    /**
     * Writes the drawn areas into mData's result, sets channel and enable flag, then continues to
     * next() or asks before clearing.
     */
    private void saveData() {
        // Missing containers are created so a configuration that came back empty can still be
        // saved.
        if (mData == null) {
            mData = new RegionStatisticsBean();
        }
        if (mData.getResult() == null) {
            mData.setResult(new CrowdBaseResult());
        }
        if (mData.getResult().getRegion() == null) {
            mData.getResult().setRegion(new ArrayList<>());
        }
        int maxIndex = 0;
        for (AlarmRegion region : mData.getResult().getRegion()) {
            if (region.getIndex() > maxIndex) {
                maxIndex = region.getIndex();
            }
        }

        List<AlarmRegion> resultList = new ArrayList<>();
        for (int i = 0; i < mAreaView.getData().size(); i++) {
            InvadeArea area = mAreaView.getData().get(i);
            AlarmRegion region = null;
            // Stored regions are matched by the area's index, keeping their names and other
            // fields.
            if (area.getIndex() != -1) {
                for (int j = 0; j < mData.getResult().getRegion().size(); j++) {
                    if (area.getIndex() == mData.getResult().getRegion().get(j).getIndex()) {
                        region = mData.getResult().getRegion().get(j);
                        maxIndex--;
                    }
                }
            }
            if (region == null) {
                region = new AlarmRegion();
            }
            List<Point> result = new ArrayList<>();
            for (Point p : area.getPoints()) {
                result.add(new Point((int) (p.x / scaleW), (int) (p.y / scaleH)));
            }

            region.setPoints(result);
            // A region keeps a positive stored index; otherwise it gets one from maxIndex and its
            // position i.
            if (region.getIndex() <= 0) {
                region.setIndex(maxIndex + i + 1);
            }
            // Unnamed regions get "区域" followed by their index.
            if (TextUtils.isEmpty(region.getName())) {
                region.setName("区域" + region.getIndex());
            }
            resultList.add(region);
        }
        mData.getResult().setRegion(resultList);
        // The result is enabled only when it holds at least one region.
        mData.getResult().setChannel_id(mChannelId);
        mData.getResult().setEnable(mData.getResult().getRegion().size() > 0);
        if (mData.getResult().getRegion().size() > 0) {
            next();
        } else {
            TipDialog tipDialog = new TipDialog(RegionStatisticsConfigActivity.this);
            tipDialog.setCancelable(false);
            tipDialog.setMessage(String.format(Locale.ROOT, "清空区域将关闭%s", getIntent().getStringExtra("title")))
                    .setTitle("关闭智能应用")
                    .setPositiveResId(
                            (getResources().getColor(R.color.text_gray_5)))
                    .setPositive("确定")
                    .setNegativeResId(
                            (getResources().getColor(R.color.text_blue)))
                    .setNegative("取消")
                    .setSingle(false).setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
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

    /**
     * Heatmap saves directly; queue and region counting open their parameter screens with mData's
     * result as Gson JSON.
     */
    private void next() {
        if (TextUtils.equals(mMethod, "heatmap_get")) {
            setData();
        } else if (TextUtils.equals(mMethod, "people_queue_get")) {
            Intent intent = new Intent(RegionStatisticsConfigActivity.this, QueueParamActivity.class);
            intent.putExtra("smart_param", new Gson().toJson(mData.getResult()));
            intent.putExtra("device_id", mDeviceId);
            intent.putExtra("channel_id", mChannelId);
            startActivityForResult(intent, REQUEST_CODE);
        } else if (TextUtils.equals(mMethod, "people_count_region_get")) {
            Intent intent = new Intent(RegionStatisticsConfigActivity.this, RegionParamActivity.class);
            intent.putExtra("smart_param", new Gson().toJson(mData.getResult()));
            intent.putExtra("device_id", mDeviceId);
            intent.putExtra("channel_id", mChannelId);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Turns the get method into its set counterpart and sends mData's result as the parameter.
     */
    private void setData() {
        loading(false);
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        switch (mMethod) {
            case "people_queue_get":
                map.put("method", "people_queue_set");
                break;
            case "people_count_region_get":
                map.put("method", "people_count_region_set");
                break;
            case "heatmap_get":
                map.put("method", "heatmap_set");
                break;
            default:
        }
        map.put("param", mData.getResult());
        SendCmdInterfaceUtils.getInstanse().sendCmd(map, userType, enterpriseId, mDeviceId, String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> result) {
                        dismissLoading();
                        if (result.getCode() == ResponseCode.SUCCESS) {
                            // Success needs both a SUCCESS response code and an error code of 0;
                            // only then does the screen close.
                            if (result.getData() != null && result.getData().getError() != null
                                    && result.getData().getError().getErrorCode() == 0) {
                                finish();
                            } else {
                                ToastUtilsB.show(R.string.opration_fail);
                            }
                        } else if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                            ToastUtils.show(mActivity,
                                    ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                        }
                    }
                });
    }

    /**
     * Read from LocalStore in onCreate and passed to every command this screen sends.
     */
    private int userType;
    private String enterpriseId;
    /**
     * Shared by both parameter screens so one check in onActivityResult handles either.
     */
    private final int REQUEST_CODE = 1212;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the parameter screen closes this one too; any other result leaves it
        // open for more edits.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }
}
