/*
 * Lets the user draw, pick a crossing direction for, add and delete perimeter tripwire lines over
 * a camera snapshot, then sends the set back to the device. On creation it requests a snapshot for
 * the background. When that reply arrives it requests the current perimeter configuration, and
 * setView turns the reply into InvadeLine objects shown in InvadeLineView and listed as tabs in
 * RegionTabAdapter. The tab list and the line view's list must stay index-aligned, since tab
 * position and checked line index are used interchangeably. On finish, saveData converts lines
 * back to device regions and setData submits them, closing the activity only on a confirmed
 * success.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.perimeter;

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
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.RegionTabAdapter;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.AlarmRegion;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.CMDHeatMapBgRes;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.InvadeLine;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterBaseResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterStatisticsBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.InvadeLineView;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

/**
 * Perimeter Line Config
 *
 */
public class PerimeterLineConfigActivity extends BaseActivity {
    /**
     * Horizontal tab strip with one entry per line; its selected position mirrors the line view's
     * checked index.
     */
    RegionTabAdapter mAdapter;
    private int userType;
    private String enterpriseId;
    private String mDeviceId;
    private int mChannelId;
    InvadeLineView mLineView;
    private RecyclerView mRecyclerView;
    private TextView mTvA2B;
    private TextView mTvB2A;
    private TextView mTvAB;
    private TextView mTvHide;
    private View mVDivider;
    /**
     * Last configuration read from the device; saveData reuses it as the payload, so fields it
     * does not overwrite are sent back unchanged.
     */
    private PerimeterStatisticsBean mData;
    private String mDetectMode;
    private String title;
    /**
     * View pixels per device coordinate unit, assuming device coordinates span 0 to 65535; these
     * stay 1 until onCreate computes them.
     */
    private float scaleW = 1f;
    private float scaleH = 1f;
    /**
     * Height of the drawing area, fixed at a 16:9 ratio of the screen width.
     */
    private int mViewHeight;
    /**
     * Maximum number of lines allowed. It is 1 until the device reply supplies max_region_cnt, and
     * it is never negative after that.
     */
    private int mMaxCount = 1;

    @Override
    @PageTrackPoint
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perimeter_line_config);
        title = getIntent().getStringExtra("title");
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, title, this);
        getTopBarView().setRightTextRes(R.string.finish);
        userType = LocalStore.INSTANCE.getInt("user_type", 0);
        enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        mDetectMode = getIntent().getStringExtra("detect_mode");
        // With a 1080-pixel screen width this gives 1080 * 9 / 16 = 607 pixels.
        mViewHeight = ScreenUtils.getScreenWidth() * 9 / 16;
        // Example: with a width of 1080, scaleW = 1080 / 65535, about 0.01648, so device x 32767
        // maps to pixel 539.
        scaleW = mScreenWidth / 65535f;
        scaleH = mViewHeight / 65535f;

        mLineView = findViewById(R.id.invade_line_view);
        mLineView.setHiddenArea(true);
        mLineView.getLayoutParams().height = mViewHeight;
        // Placeholder background, shown until getSnapPic replaces it with the decoded snapshot.
        mLineView.setBackgroundResource(R.mipmap.icon_home_fave_bg_default);

        mRecyclerView = findViewById(R.id.rv_region_list);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new RegionTabAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the tab that is already selected does nothing, which avoids redundant
                // redraws.
                if (mAdapter.getSelectedPosition() == position) {
                    return;
                }
                // Keeps the tab selection, the checked line in the view and the direction buttons
                // in step; the tab position doubles as the line index.
                mAdapter.setSelectedPosition(position);
                mLineView.checkedLine(position);
                setDirectionView(mLineView.getLines().get(mLineView.getCheckedIndex()).getCheckMode());
            }
        });
        mTvA2B = findViewById(R.id.tv_direction_1);
        mTvB2A = findViewById(R.id.tv_direction_2);
        mTvAB = findViewById(R.id.tv_direction_3);
        mTvHide = findViewById(R.id.tv_hide);
        mVDivider = findViewById(R.id.v_divider);
        findViewById(R.id.btn_add).setOnClickListener(this);
        mTvA2B.setOnClickListener(this);
        mTvB2A.setOnClickListener(this);
        mTvAB.setOnClickListener(this);
        mTvHide.setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        // The direction and delete controls stay hidden until at least one line exists.
        findViewById(R.id.layout_region).setVisibility(View.GONE);
        // Starts the load chain: the snapshot reply triggers loadData, which fills in the lines.
        getSnapPic();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_add:
                // Refuses to add past the limit. Before the device reply arrives this limit is 1.
                if (mLineView.getLines().size() >= mMaxCount) {
                    return;
                }
                findViewById(R.id.layout_region).setVisibility(View.VISIBLE);
                InvadeLine invadeLine;
                List<InvadeLine> invadeLines = mLineView.getLines();
                // Looks for a line whose direction is still unset (negative check mode); only one
                // such line may exist at a time.
                int index = -1;
                for (int i = 0; i < invadeLines.size(); i++) {
                    if (invadeLines.get(i).getCheckMode() < 0) {
                        index = i;
                        break;
                    }
                }
                if (index == -1) {
                    // Only the new line may be current, so the others are cleared first.
                    for (InvadeLine line : invadeLines) {
                        line.setCurrent(false);
                    }
                    int maxIndex = 0;
                    // The new line's region index is one above the highest index in use. For
                    // example, existing indices 1 and 3 give the new line index 4 and a tab
                    // labelled with the line string plus " 4".
                    for (InvadeLine line : mLineView.getLines()) {
                        if (line.getRegion() != null && line.getRegion().getIndex() > maxIndex) {
                            maxIndex = line.getRegion().getIndex();
                        }
                    }
                    invadeLine = new InvadeLine();
                    invadeLine.setCurrent(true);
                    // A check mode of -1 marks the new line as having no direction yet; this
                    // blocks further adds and saving until the user picks one.
                    invadeLine.setCheckMode(-1);
                    AlarmRegion alarmRegion = new AlarmRegion();
                    alarmRegion.setIndex(maxIndex + 1);
                    invadeLine.setRegion(alarmRegion);
                    invadeLines.add(invadeLine);
                    mLineView.setLines(invadeLines);
                    mAdapter.addData(getString(R.string.line) + " " + (maxIndex + 1));
                    mAdapter.setSelectedPosition(invadeLines.size() - 1);
                    // With -1 this call deselects all three direction buttons, which prompts the
                    // user to choose.
                    setDirectionView(mLineView.getLines().get(mLineView.getCheckedIndex()).getCheckMode());
                } else {
                    ToastUtilsB.show(R.string.line_error);
                    return;
                }
                // Hides the add button once the limit is reached; deletion shows it again.
                if (mLineView.getLines().size() >= mMaxCount) {
                    findViewById(R.id.btn_add).setVisibility(View.GONE);
                }
                // The hide-others toggle only makes sense when there is more than one line.
                if (mLineView.getLines().size() <= 1) {
                    mTvHide.setVisibility(View.GONE);
                    mVDivider.setVisibility(View.GONE);
                } else {
                    mTvHide.setVisibility(View.VISIBLE);
                    mVDivider.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            case R.id.event_track_fl_right:
                // Finishing is refused while any line still lacks a direction, matching the rule
                // used when adding.
                int index2 = -1;
                List<InvadeLine> invadeLines2 = mLineView.getLines();
                for (int i = 0; i < invadeLines2.size(); i++) {
                    if (invadeLines2.get(i).getCheckMode() < 0) {
                        index2 = i;
                        break;
                    }
                }
                if (index2 != -1) {
                    ToastUtilsB.show(R.string.line_error);
                    return;
                }
                saveData();
                break;
            case R.id.tv_direction_1:
                selectDirection(0);
                break;
            case R.id.tv_direction_2:
                selectDirection(1);
                break;
            case R.id.tv_direction_3:
                selectDirection(2);
                break;
            case R.id.tv_hide:
                // The selected state flips between hiding and showing lines other than the current
                // one, and the label names the action the next tap will perform.
                mTvHide.setSelected(!mTvHide.isSelected());
                if (mTvHide.isSelected()) {
                    mTvHide.setText(R.string.show_other_alarm_area);
                } else {
                    mTvHide.setText(R.string.hide_other_alarm_area);
                }
                mLineView.setOnlyShowCurrent(mTvHide.isSelected());
                break;
            case R.id.btn_delete:
                // Nothing happens when no line is checked.
                if (mLineView.getCheckedIndex() == -1) {
                    return;
                }
                // The tab is removed first, while getCheckedIndex still refers to the line being
                // deleted. After removeLine, the checked index is read again to select the tab for
                // the new current line.
                mAdapter.remove(mLineView.getCheckedIndex());
                mLineView.removeLine();
                if (mLineView.getLines().size() > 0) {
                    mAdapter.setSelectedPosition(mLineView.getCheckedIndex());
                    setDirectionView(mLineView.getLines().get(mLineView.getCheckedIndex()).getCheckMode());
                    findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                } else {
                    // When the last line is gone, the tab list is reset and the direction and
                    // delete area is hidden again.
                    mAdapter.setNewData(new ArrayList<>());
                    findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_region).setVisibility(View.GONE);
                }
                if (mLineView.getLines().size() <= 1) {
                    mTvHide.setVisibility(View.GONE);
                    mVDivider.setVisibility(View.GONE);
                } else {
                    mTvHide.setVisibility(View.VISIBLE);
                    mVDivider.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a loading state and requests a still image from the device channel. With no device id
     * it returns at once, and the configuration is never loaded.
     */
    private void getSnapPic() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);
        ApiForDevice.INSTANCE.requestSnapPic(mDeviceId, mChannelId)
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> stringResponseData) {
                        // The configuration load is triggered on every reply, success or error, so
                        // the lines still appear when the snapshot fails.
                        loadData();
                        if (stringResponseData.getCode() == ResponseCode.SUCCESS) {
                            if (stringResponseData.getData() != null && stringResponseData.getData().getResult() != null) {
                                Gson gson = new Gson();
                                // The generic result is serialized and parsed again to convert it
                                // into CMDHeatMapBgRes.
                                CMDHeatMapBgRes res = gson.fromJson(gson.toJson(stringResponseData.getData().getResult()), CMDHeatMapBgRes.class);
                                if (TextUtils.isEmpty(res.getData())) {
                                    return;
                                }
                                // The image arrives as Base64 text; the decoded bytes become the
                                // line view's background.
                                byte[] bytes = Base64.decode(res.getData(), Base64.DEFAULT);
                                Bitmap map = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                BitmapDrawable drawable = new BitmapDrawable(map);
                                mLineView.setBackground(drawable);
                            }
                        } else if (ErrorUtil.INSTANCE.checkError(stringResponseData.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(stringResponseData.getCode()));
                        }
                    }
                });
    }

    /**
     * Requests the device's perimeter settings for this channel and detection mode, then passes a
     * successful reply to setView. The loading state is dismissed on every path, including when
     * the mode or device id is missing.
     */
    private void loadData() {
        if (TextUtils.isEmpty(mDetectMode) || TextUtils.isEmpty(mDeviceId)) {
            dismissLoading();
            return;
        }
        loading(false);
        JSONObject jsonDetectMode = new JSONObject();
        try {
            jsonDetectMode.put("channel_id", mChannelId);
            jsonDetectMode.put("detect_mode", mDetectMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // Command envelope: a method name plus a param object carrying channel_id and detect_mode.
        map.put("method", "perimeter_detect_get");
        map.put("param", jsonDetectMode);
        SendCmdInterfaceUtils.getInstanse().sendCmd(map, userType, enterpriseId, mDeviceId, String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> stringResponseData) {
                        dismissLoading();
                        if (stringResponseData.getCode() == ResponseCode.SUCCESS) {
                            if (stringResponseData.getData() != null && stringResponseData.getData().getResult() != null) {
                                // The whole command result is re-serialized so setView can parse
                                // it as PerimeterStatisticsBean.
                                setView(new Gson().toJson(stringResponseData.getData()));
                            }
                        } else if (ErrorUtil.INSTANCE.checkError(stringResponseData.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(stringResponseData.getCode()));
                        }
                    }
                });
    }

    /**
     * Builds lines from the device regions, scaling device coordinates to view pixels. Only
     * regions with exactly two points are kept, so a tab exists only for each kept region. It also
     * applies the device's line limit and sets which controls are visible.
     */
    private void setView(String json) {
        mData = new Gson().fromJson(json, PerimeterStatisticsBean.class);
        if (mData != null && mData.getResult() != null && mData.getResult().getRegion() != null) {
            List<String> names = new ArrayList<>();
            List<InvadeLine> invadeLines = new ArrayList<>();
            for (int i = 0; i < mData.getResult().getRegion().size(); i++) {
                AlarmRegion region = mData.getResult().getRegion().get(i);
                if (region.getPoints() == null || region.getPoints().size() != 2) {
                    continue;
                }
                InvadeLine line = new InvadeLine();
                // Each endpoint is scaled and truncated. With a width of 1080, x 32767 becomes
                // (int) 539.98 = 539.
                line.setStartPoint(new Point((int) (region.getPoints().get(0).x * scaleW), (int) (region.getPoints().get(0).y * scaleH)));
                line.setEndPoint(new Point((int) (region.getPoints().get(1).x * scaleW), (int) (region.getPoints().get(1).y * scaleH)));
                line.setCenterPoint(new Point((line.getStartPoint().x + line.getEndPoint().x) / 2, (line.getStartPoint().y + line.getEndPoint().y) / 2));
                // True when the second point lies below the first on screen. The one-way
                // directions depend on this, because the device's direction value is relative to
                // point order.
                boolean dir = line.getEndPoint().y > line.getStartPoint().y;
                // The device detect_dir maps to a button mode as follows: 0 is both ways (mode 2);
                // 1 and 2 map to mode 0 or 1 depending on the point order. saveData applies the
                // inverse, so an unchanged line is sent back with the same detect_dir.
                switch (region.getDetect_dir()) {
                    case 0:
                        line.setCheckMode(2);
                        break;
                    case 1:
                        if (dir) {
                            line.setCheckMode(1);
                        } else {
                            line.setCheckMode(0);
                        }
                        break;
                    case 2:
                        if (dir) {
                            line.setCheckMode(0);
                        } else {
                            line.setCheckMode(1);
                        }
                        break;
                    default:
                        break;
                }
                // The first kept region becomes the current line, and its direction is shown on
                // the buttons.
                line.setCurrent(invadeLines.size() == 0);
                if (line.isCurrent()) {
                    setDirectionView(line.getCheckMode());
                }
                if (mData.getResult().getRegion() != null && mData.getResult().getRegion().get(i) != null) {
                    AlarmRegion alarmRegion = mData.getResult().getRegion().get(i);
                    // The region's own point list is scaled to view pixels in place. saveData
                    // later divides values read from it back to device units.
                    for (Point point : alarmRegion.getPoints()) {
                        point.x = (int) (point.x * scaleW);
                        point.y = (int) (point.y * scaleH);
                    }
                    line.setRegion(alarmRegion);
                    names.add(alarmRegion.getName());
                } else {
                    // The fallback label uses i, the position in the device list, so it can skip
                    // numbers where regions were dropped.
                    names.add(getString(R.string.line) + " " + (i + 1));
                }
                invadeLines.add(line);
            }
            mAdapter.setNewData(names);
            // A negative limit is clamped to 0, and a limit of 0 hides the add button.
            mMaxCount = mData.getResult().getMax_region_cnt();
            if (mMaxCount < 0) {
                mMaxCount = 0;
            }
            if (mMaxCount == 0 || invadeLines.size() >= mMaxCount) {
                findViewById(R.id.btn_add).setVisibility(View.GONE);
            }
            if (invadeLines.size() <= 1) {
                mTvHide.setVisibility(View.GONE);
                mVDivider.setVisibility(View.GONE);
            } else {
                mTvHide.setVisibility(View.VISIBLE);
                mVDivider.setVisibility(View.VISIBLE);
            }
            mLineView.setLines(invadeLines);
            if (invadeLines.size() > 0) {
                findViewById(R.id.layout_region).setVisibility(View.VISIBLE);
            }
        } else if (mData != null && mData.getResult() != null) {
            mMaxCount = mData.getResult().getMax_region_cnt();
        }
    }

    /**
     * Highlights exactly one of the three direction buttons (0, 1 or 2) in white and greys the
     * others. Any other value, such as -1 for a new line, leaves all three unselected.
     */
    final void setDirectionView(final int direction) {
        switch (direction) {
            case 0:
                mTvA2B.setSelected(true);
                mTvA2B.setTextColor(getResources().getColor(R.color.white));
                mTvB2A.setSelected(false);
                mTvB2A.setTextColor(getResources().getColor(R.color.scene_keywords));
                mTvAB.setSelected(false);
                mTvAB.setTextColor(getResources().getColor(R.color.scene_keywords));
                break;
            case 1:
                mTvA2B.setSelected(false);
                mTvA2B.setTextColor(getResources().getColor(R.color.scene_keywords));
                mTvB2A.setSelected(true);
                mTvB2A.setTextColor(getResources().getColor(R.color.white));
                mTvAB.setSelected(false);
                mTvAB.setTextColor(getResources().getColor(R.color.scene_keywords));
                break;
            case 2:
                mTvA2B.setSelected(false);
                mTvA2B.setTextColor(getResources().getColor(R.color.scene_keywords));
                mTvB2A.setSelected(false);
                mTvB2A.setTextColor(getResources().getColor(R.color.scene_keywords));
                mTvAB.setSelected(true);
                mTvAB.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                mTvA2B.setSelected(false);
                mTvA2B.setTextColor(getResources().getColor(R.color.scene_keywords));
                mTvB2A.setSelected(false);
                mTvB2A.setTextColor(getResources().getColor(R.color.scene_keywords));
                mTvAB.setSelected(false);
                mTvAB.setTextColor(getResources().getColor(R.color.scene_keywords));
                break;
        }
    }

    /**
     * Stores the chosen mode on the checked line and hands the list back to the view so it picks
     * up the change; it is ignored when no line is checked.
     */
    private void selectDirection(int direction) {
        if (mLineView.getCheckedIndex() == -1) {
            return;
        }
        List<InvadeLine> lines = mLineView.getLines();
        lines.get(mLineView.getCheckedIndex()).setCheckMode(direction);
        mLineView.setLines(lines);
        setDirectionView(direction);
    }

    /**
     * Converts every line into a device region in device coordinates and writes the list, channel
     * and mode into mData. It then submits the data, or first asks for confirmation when the list
     * is empty.
     */
    private void saveData() {
        if (mData == null) {
            mData = new PerimeterStatisticsBean();
        }
        if (mData.getResult() == null) {
            mData.setResult(new PerimeterBaseResult());
        }
        if (mData.getResult().getRegion() == null) {
            mData.getResult().setRegion(new ArrayList<>());
        }
        if (mData.getResult().getRegion() == null) {
            mData.getResult().setRegion(new ArrayList<>());
        }
        // The highest index among the regions last loaded from the device, used to number regions
        // that have none.
        int maxIndex = 0;
        for (AlarmRegion region : mData.getResult().getRegion()) {
            if (region.getIndex() > maxIndex) {
                maxIndex = region.getIndex();
            }
        }
        List<AlarmRegion> regions = new ArrayList<>();
        for (int i = 0; i < mLineView.getLines().size(); i++) {
            InvadeLine line = mLineView.getLines().get(i);
            AlarmRegion region = line.getRegion();
            AlarmRegion alarmRegion = new AlarmRegion();
            if (region != null) {
                alarmRegion.setIndex(region.getIndex());
                alarmRegion.setName(region.getName());
                alarmRegion.setPoints(region.getPoints());
                alarmRegion.setEnable(region.isEnable());
            }
            List<Point> pointList = new ArrayList<>();
            // The region's stored points are divided back to device units here, but the list is
            // replaced a few lines below by the line's endpoints.
            for (Point point : alarmRegion.getPoints()) {
                pointList.add(new Point((int) (point.x / scaleW), (int) (point.y / scaleH)));
            }
            // Every submitted region is enabled, whatever the loaded value was.
            alarmRegion.setEnable(true);
            alarmRegion.setPoints(pointList);
            List<Point> points = new ArrayList<>();
            // The endpoints are divided by the scale and truncated. For example, pixel 539 becomes
            // (int) (539 / (1080 / 65535.0)) = 32707, so a loaded-then-saved value can drift
            // slightly from 32767.
            points.add(new Point((int) (line.getStartPoint().x / scaleW), (int) (line.getStartPoint().y / scaleH)));
            points.add(new Point((int) (line.getEndPoint().x / scaleW), (int) (line.getEndPoint().y / scaleH)));
            alarmRegion.setPoints(points);
            // Point order is judged in device units here, while setView judges it in view pixels.
            // A positive scale keeps the order the same.
            boolean dir = points.get(1).y > points.get(0).y;
            if (line.getCheckMode() == 0) {
                if (dir) {
                    alarmRegion.setDetect_dir(2);
                } else {
                    alarmRegion.setDetect_dir(1);
                }
            } else if (line.getCheckMode() == 1) {
                if (dir) {
                    alarmRegion.setDetect_dir(1);
                } else {
                    alarmRegion.setDetect_dir(2);
                }
            } else if (line.getCheckMode() == 2) {
                alarmRegion.setDetect_dir(0);
            }
            // Lines without an index get maxIndex + 1 + i. For example, maxIndex 2 and list
            // position 1 give index 4.
            if (alarmRegion.getIndex() <= 0) {
                alarmRegion.setIndex(maxIndex + 1 + i);
            }
            // A missing name is filled with the line label plus the index.
            if (TextUtils.isEmpty(alarmRegion.getName())) {
                alarmRegion.setName(getString(R.string.line) + " " + alarmRegion.getIndex());
            }
            regions.add(alarmRegion);
        }
        mData.getResult().setRegion(regions);
        mData.getResult().setChannel_id(mChannelId);
        mData.getResult().setDetect_mode(mDetectMode);

        // An empty list would turn the feature off, so the user must confirm before it is sent.
        // The dialog cannot be dismissed by tapping outside it.
        if (mData.getResult().getRegion().size() > 0) {
            setData();
        } else {
            TipDialog tipDialog = new TipDialog(this);
            tipDialog.setCancelable(false);
            tipDialog.setMessage(String.format(Locale.ROOT, "清空区域将关闭%s", getIntent().getStringExtra("title")))
                    .setTitle("关闭智能应用")
                    .setPositiveResId(getResources().getColor(R.color.text_gray_5))
                    .setPositive("确定")
                    .setNegativeResId(getResources().getColor(R.color.text_blue))
                    .setNegative("取消")
                    .setSingle(false)
                    .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            tipDialog.dismiss();
                            setData();
                        }

                        @Override
                        public void onNegativeClick() {
                            tipDialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Sends mData's result as the perimeter set command. The activity closes only when the
     * transport code is success and the embedded error code is 0; a missing error object counts as
     * a failure.
     */
    private void setData() {
        loading(false);
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", "perimeter_detect_set");
        map.put("param", mData.getResult());
        SendCmdInterfaceUtils.getInstanse().sendCmd(map, userType, enterpriseId, mDeviceId, String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    @Override
                    public void call(ResponseData<CmdResult<Object>> stringResponseData) {
                        dismissLoading();
                        if (stringResponseData.getCode() == ResponseCode.SUCCESS) {
                            if (stringResponseData.getData() != null && stringResponseData.getData().getError() != null
                                    && stringResponseData.getData().getError().getErrorCode() == 0) {
                                finish();
                            } else {
                                ToastUtilsB.show(R.string.opration_fail);
                            }
                        } else if (ErrorUtil.INSTANCE.checkError(stringResponseData.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(stringResponseData.getCode()));
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result returning OK for request code 1212 also closes this screen.
        if(requestCode == 1212 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
