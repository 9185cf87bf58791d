/*
 * Lets the user draw, select, delete and save the polygon area where a camera channel detects
 * faces. On create, the page asks the device for a 352x288 base64 snapshot of the channel to use
 * as the drawing background. That callback then starts loading the current face detection
 * parameters, whatever the snapshot result was. setView scales those parameters from the device's
 * 0–65535 coordinate range into the 16:9 InvadeAreaView and mirrors them as tabs in
 * RegionTabAdapter, keeping both lists in the same order so a tab position is also an area
 * position. Saving reverses the scaling, merges the drawn areas into mData and sends it back,
 * closing the page on success.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.RegionTabAdapter;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.CMDHeatMapBgParam;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.CMDHeatMapBgRes;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.FaceDetParam;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.FaceDetParamBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.FaceRegion;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.InvadeArea;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.InvadeAreaView;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * 人脸检测区域设置页面
 */
public class FacedetectionConfigActivity extends BaseActivity {
    /**
     * Height of the area view, 9/16 of the screen width, so the picture keeps a 16:9 shape.
     */
    private int mViewHeight;
    private TextView mTvHide;
    private View mVDivider;
    RegionTabAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private String mDeviceId;
    private int mChannelId;
    private int mUserType;
    private String mEnterPriseId;
    /**
     * Factors from device coordinates (0 to 65535) to view pixels; setView multiplies by them and
     * saveData divides by them, so they must not change between load and save.
     */
    private float mScaleW = 1f;
    private float mScaleH = 1f;
    /**
     * True when the device returned no regions; only then does resetRightColor grey out and detach
     * the finish button while nothing is drawn.
     */
    private boolean mInitDataEmpty;
    /**
     * Most areas the user may draw; setView sets it to 1, which hides the add button once one area
     * exists and also hides the hide-other-areas toggle.
     */
    private int mMaxCount = 1;
    /**
     * Parameters last read from the device; saveData edits and sends this same object, so values
     * parsed in setView go back in the set command along with the edited regions.
     */
    private FaceDetParamBean mData;

    /**
     * 区域框
     */
    InvadeAreaView mAreaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_detection_config);
        // The title extra is reused in the text of the empty-area dialog in saveData.
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, getIntent().getStringExtra("title"), this);
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        // User type and enterprise id are passed with every device command on this page.
        mUserType = LocalStore.INSTANCE.getInt("user_type", 0);
        mEnterPriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        getTopBarView().setRightTextRes(R.string.finish);
        mViewHeight = ScreenUtils.getScreenWidth() * 9 / 16;
        // 设备坐标范围为0~65535，换算到控件尺寸
        mScaleW = mScreenWidth / 65535f;
        mScaleH = mViewHeight / 65535f;
        mAreaView = (InvadeAreaView) findViewById(R.id.invade_area_view);
        // The height is set on the layout params before first layout, so the view gets the 16:9
        // height that mScaleH assumes.
        mAreaView.getLayoutParams().height = mViewHeight;
        // This default background stays if the snapshot fails or returns no image data.
        mAreaView.setBackgroundResource(R.mipmap.icon_home_fave_bg_default);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_region_list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new RegionTabAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the already selected tab does nothing; otherwise tab and area switch
                // together, relying on both lists sharing one order.
                if (mAdapter.getSelectedPosition() == position) {
                    return;
                }
                mAdapter.setSelectedPosition(position);
                mAreaView.checkArea(position);
            }
        });
        mTvHide = (TextView) findViewById(R.id.tv_hide);
        mVDivider = findViewById(R.id.v_divider);
        findViewById(R.id.btn_add).setOnClickListener(this);
        mTvHide.setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        // Region controls stay hidden until setView or the add button produces at least one area.
        findViewById(R.id.layout_region).setVisibility(View.GONE);
        // Only the snapshot request starts here; its callback starts loadData, so the two commands
        // run one after the other.
        getSnapPic();
    }

    private void getSnapPic() {
        // Without a device id neither the snapshot nor the region data is requested, and the page
        // stays empty.
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);
        CMDHeatMapBgParam param = new CMDHeatMapBgParam();
        param.setChannel_id(mChannelId);
        // The decoded bitmap is stretched over the view as background; point scaling uses the
        // 0–65535 range, not these pixel sizes.
        param.setWidth(352);
        param.setHeight(288);
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> p = new LinkedHashMap<>();
        p.put("method", "snapshot_get_base64");
        p.put("param", JSONObject.toJSON(param));
        SendCmdInterfaceUtils.getInstanse().sendCmd(p, mUserType, mEnterPriseId, mDeviceId, String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> cmdResultResponseData) {
                // Called first and regardless of the result, so region data is fetched even when
                // the snapshot fails; loadData shows and dismisses its own loading.
                loadData();
                if (cmdResultResponseData.getCode() == ResponseCode.SUCCESS) {
                    if (cmdResultResponseData.getData() != null && cmdResultResponseData.getData().getResult() != null) {
                        Gson gson = new Gson();
                        // The result arrives as a generic object, so it is written back to JSON
                        // and read again as the typed response.
                        CMDHeatMapBgRes res = gson.fromJson(gson.toJson(cmdResultResponseData.getData().getResult()), CMDHeatMapBgRes.class);
                        // An empty image string leaves the default background in place.
                        if (TextUtils.isEmpty(res.getData())) {
                            return;
                        }
                        byte[] decode = Base64.decode(res.getData(), Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        Drawable background = new BitmapDrawable(bitmap);
                        mAreaView.setBackground(background);
                    }
                } else {
                    // A toast is shown only for codes that ErrorUtil.checkError accepts; other
                    // failures show nothing.
                    if (ErrorUtil.INSTANCE.checkError(cmdResultResponseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(cmdResultResponseData.getCode()));
                    }
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void loadData() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        loading(false);
        JSONObject param = new JSONObject();
        try {
            param.put("channel_id", mChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> p = new LinkedHashMap<>();
        p.put("method", "face_detection_param_get");
        // The channel id is the only parameter of the read command.
        p.put("param", param);
        SendCmdInterfaceUtils.getInstanse().sendCmd(p, mUserType, mEnterPriseId, mDeviceId, String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> cmdResultResponseData) {
                dismissLoading();
                if (cmdResultResponseData.getCode() == ResponseCode.SUCCESS) {
                    if (cmdResultResponseData.getData() != null && cmdResultResponseData.getData().getResult() != null) {
                        Gson gson = new Gson();
                        // The whole command data is serialized, not only its result, because
                        // FaceDetParamBean wraps it and setView reads mData.getResult().
                        String json = gson.toJson(cmdResultResponseData.getData());
                        setView(json);
                        // Must run after setView, since it inspects the mData that setView just
                        // filled.
                        mInitDataEmpty = isInitDataEmpty();
                        resetRightColor();
                    }
                } else {
                    if (ErrorUtil.INSTANCE.checkError(cmdResultResponseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(cmdResultResponseData.getCode()));
                    }
                }
            }
        });
    }

    /**
     * 初始数据中没有任何区域时返回true
     */
    private boolean isInitDataEmpty() {
        return mData == null || mData.getResult() == null || mData.getResult().getRegion() == null || mData.getResult().getRegion().size() == 0;
    }

    private void resetRightColor() {
        if (!mInitDataEmpty) {
            return;
        }
        // For example, with no initial regions, drawing the first area colours the finish button
        // and wires it to onClick, and deleting that area greys it out again.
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

    /**
     * 设置数据
     *
     * @param json: 命令返回的数据
     */
    private void setView(String json) {
        Gson gson = new Gson();
        mData = gson.fromJson(json, FaceDetParamBean.class);
        // When there is a result but no region list, only the limits are set; the view stays empty
        // and the add button stays visible.
        if (mData == null || mData.getResult() == null || mData.getResult().getRegion() == null) {
            if (mData != null && mData.getResult() != null) {
                mMaxCount = 1;
                mAreaView.setMaxPointCount(10);
            }
            return;
        }
        List<String> mAreaTab = new ArrayList<>();
        List<InvadeArea> datas = new ArrayList<>();
        for (int i = 0; i < mData.getResult().getRegion().size(); i++) {
            FaceRegion curr = mData.getResult().getRegion().get(i);
            // Regions without points are skipped, so they get no tab and no area and are left out
            // of the next save.
            if (curr.getPoints() != null) {
                InvadeArea invadeArea = new InvadeArea();
                invadeArea.setIndex(curr.getIndex());
                List<Point> points = new ArrayList<>();
                for (Point point : curr.getPoints()) {
                    // Example: on a 1080-pixel-wide screen mScaleW is 1080/65535, so a device x of
                    // 32768 becomes 540.
                    points.add(new Point((int) (point.x * mScaleW), (int) (point.y * mScaleH)));
                }
                invadeArea.setPoints(points);
                // Only the first kept region starts as the current one.
                invadeArea.setCurrent(datas.size() == 0);
                datas.add(invadeArea);
                mAreaTab.add(curr.getAreaName());
            }
        }
        mAdapter.setNewData(mAreaTab);
        mMaxCount = 1;
        if (mMaxCount < 0) {
            mMaxCount = 0;
        }
        // With mMaxCount at 1 and one region loaded, the add button is hidden at once.
        if (mMaxCount == 0 || datas.size() >= mMaxCount) {
            findViewById(R.id.btn_add).setVisibility(View.GONE);
        }
        // 只有一个时，需要隐藏显示隐藏的界面
        if (mMaxCount == 1) {
            mTvHide.setVisibility(View.GONE);
            mVDivider.setVisibility(View.GONE);
        }
        // The point limit of 10 is handed to the area view before the areas are set.
        mAreaView.setMaxPointCount(10);
        mAreaView.setData(datas);
        if (datas.size() > 0) {
            findViewById(R.id.layout_region).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // The missing levels are built so that a page which loaded nothing can still save.
        if (mData == null) {
            mData = new FaceDetParamBean();
        }
        if (mData.getResult() == null) {
            mData.setResult(new FaceDetParam());
        }
        if (mData.getResult().getRegion() == null) {
            mData.getResult().setRegion(new ArrayList<>());
        }
        int maxIndex = 0;
        // maxIndex starts at the highest index among the regions read from the device.
        for (FaceRegion region : mData.getResult().getRegion()) {
            if (region.getIndex() > maxIndex) {
                maxIndex = region.getIndex();
            }
        }
        List<FaceRegion> regionList = new ArrayList<>();
        for (int i = 0; i < mAreaView.getData().size(); i++) {
            FaceRegion region = null;
            InvadeArea invadeArea = mAreaView.getData().get(i);
            // An area whose index matches a loaded region reuses that region object, keeping its
            // other fields; each match lowers maxIndex by one.
            if (invadeArea.getIndex() != -1) {
                for (int j = 0; j < mData.getResult().getRegion().size(); j++) {
                    if (invadeArea.getIndex() == mData.getResult().getRegion().get(j).getIndex()) {
                        region = mData.getResult().getRegion().get(j);
                        maxIndex--;
                    }
                }
            }
            if (region == null) {
                region = new FaceRegion();
            }
            List<Point> points = new ArrayList<>();
            for (Point point : invadeArea.getPoints()) {
                // This is the inverse of the load scaling; e.g. view x 540 with mScaleW 1080/65535
                // gives about 32767, with the int cast truncating.
                points.add(new Point((int) (point.x / mScaleW), (int) (point.y / mScaleH)));
            }
            region.setDetect(true);
            region.setPoints(points);
            region.setPoint_cnt(points.size());
            // A region whose index is not positive is numbered maxIndex + i + 1; e.g. with nothing
            // loaded, the first drawn area at i = 0 gets index 1 and, having no name, the area
            // string followed by 1.
            if (region.getIndex() <= 0) {
                region.setIndex(maxIndex + i + 1);
            }
            if (TextUtils.isEmpty(region.getAreaName())) {
                region.setAreaName(getString(R.string.area) + region.getIndex());
            }
            regionList.add(region);
        }
        mData.getResult().setRegion(regionList);
        // The function is enabled only while at least one region remains.
        mData.getResult().setEnable(mData.getResult().getRegion().size() > 0);
        mData.getResult().setChannel_id(mChannelId);
        if (mData.getResult().getRegion().size() > 0) {
            setData();
        } else {
            // With no regions, saving turns face detection off, so the user must confirm;
            // cancelling keeps the page open and sends nothing.
            TipDialog tipDialog = new TipDialog(this);
            tipDialog.setCancelable(false);
            tipDialog.setMessage(getString(R.string.close_empty_area, getIntent().getStringExtra("title"))).setTitle(getString(R.string.close_smart_app)).setPositiveResId(getResources().getColor(R.color.text_gray_5)).setPositive(getString(R.string.sure)).setNegativeResId(getResources().getColor(R.color.text_blue)).setNegative(getString(R.string.cancel)).setSingle(false).setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    tipDialog.dismiss();
                    setData();
                }

                @Override
                public void onNegativeClick() {
                    tipDialog.dismiss();
                }
            }).show();
        }
    }

    private void setData() {
        loading(false);
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> p = new LinkedHashMap<>();
        p.put("method", "face_detection_param_set");
        // Only the inner parameter object is sent, carrying the regions, enable flag and channel
        // id that saveData just set.
        p.put("param", JSONObject.toJSON(mData.getResult()));
        SendCmdInterfaceUtils.getInstanse().sendCmd(p, mUserType, mEnterPriseId, mDeviceId, String.valueOf(mChannelId)).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> cmdResultResponseData) {
                dismissLoading();
                if (cmdResultResponseData.getCode() == ResponseCode.SUCCESS) {
                    // Success needs both the response code and an inner error code of 0; any other
                    // outcome keeps the page open with a failure toast.
                    if (cmdResultResponseData.getData() != null && cmdResultResponseData.getData().getError() != null && cmdResultResponseData.getData().getError().getErrorCode() == 0) {
                        FacedetectionConfigActivity.this.finish();
                    } else {
                        ToastUtilsB.show(R.string.opration_fail);
                    }
                } else {
                    if (ErrorUtil.INSTANCE.checkError(cmdResultResponseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(cmdResultResponseData.getCode()));
                    }
                }
            }
        });

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hide:
                // The selected state means other areas are hidden, and the label then offers to
                // show them again.
                mTvHide.setSelected(!mTvHide.isSelected());
                if (mTvHide.isSelected()) {
                    mTvHide.setText(R.string.show_other_alarm_area);
                } else {
                    mTvHide.setText(R.string.hide_other_alarm_area);
                }
                mAreaView.setOnlyShowCurrent(mTvHide.isSelected());
                break;
            case R.id.btn_add:
                // No area is added beyond mMaxCount.
                if (mAreaView.getData().size() >= mMaxCount) {
                    return;
                }
                findViewById(R.id.layout_region).setVisibility(View.VISIBLE);
                int maxIndex = 0;
                // While an area is checked, every area must have at least 3 points before another
                // may be added.
                if (mAreaView.getCheckedIndex() != -1) {
                    for (int i = 0; i < mAreaView.getData().size(); i++) {
                        if (mAreaView.getData().get(i).getPoints().size() < 3) {
                            ToastUtilsB.show(R.string.region_error);
                            return;
                        }
                    }
                }
                // The new index is one above the highest in the view; e.g. areas 1 and 3 give a
                // new area 4, labelled with the area string plus 4.
                for (InvadeArea data : mAreaView.getData()) {
                    if (data.getIndex() > maxIndex) {
                        maxIndex = data.getIndex();
                    }
                }
                mAreaView.addArea(maxIndex + 1);
                mAdapter.addData(getString(R.string.area) + (maxIndex + 1));
                // The new area is last in the view, so the last tab is selected to match.
                mAdapter.setSelectedPosition(mAreaView.getData().size() - 1);
                if (mAreaView.getData().size() >= mMaxCount) {
                    findViewById(R.id.btn_add).setVisibility(View.GONE);
                }
                if (mMaxCount == 1) {
                    mTvHide.setVisibility(View.GONE);
                    mVDivider.setVisibility(View.GONE);
                }
                resetRightColor();
                break;
            case R.id.btn_delete:
                if (mAreaView.getCheckedIndex() == -1) {
                    return;
                }
                // The tab is removed at the checked position before removeArea runs, because
                // removeArea changes the checked index.
                mAdapter.remove(mAreaView.getCheckedIndex());
                mAreaView.removeArea();
                if (mAreaView.getData().size() > 0) {
                    // The tab selection follows whichever area the view checks after the removal.
                    mAdapter.setSelectedPosition(mAreaView.getCheckedIndex());
                    findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                } else {
                    // With no areas left, the tab list is cleared and the region controls are
                    // hidden, as on a page that loaded nothing.
                    mAdapter.setNewData(new ArrayList<>());
                    findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_region).setVisibility(View.GONE);
                }
                resetRightColor();
                break;
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            case R.id.event_track_fl_right:
                // This is the same three-point check as for adding, so no area with fewer points
                // reaches saveData.
                if (mAreaView.getCheckedIndex() != -1) {
                    for (int i = 0; i < mAreaView.getData().size(); i++) {
                        if (mAreaView.getData().get(i).getPoints().size() < 3) {
                            ToastUtilsB.show(R.string.region_error);
                            return;
                        }
                    }
                }
                saveData();
                break;
            default:
                break;
        }
    }
}
