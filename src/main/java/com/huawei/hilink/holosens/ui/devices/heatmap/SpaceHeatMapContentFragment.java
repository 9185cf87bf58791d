/*
 * Shows a space heat map for the channel remembered in local storage: a camera snapshot as the
 * background, with a coloured heat overlay stacked above it at screen width and 16:9 height.
 * refreshData looks up the stored device/channel pair through the channel DAO. When it finds the
 * channel, it sends two independent view-model requests, one for the snapshot and one for the heat
 * data. Each answer arrives through its own LiveData observer registered in observeData. That
 * observer turns transport errors, device errors and empty results into toasts, and otherwise
 * converts the untyped result into a typed model and draws it. The empty layout and the image
 * container are shown and hidden opposite each other throughout.
 */
package com.huawei.hilink.holosens.ui.devices.heatmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.heatmap.data.model.CMDHeatMapParam;
import com.huawei.hilink.holosens.ui.devices.heatmap.data.model.CMDHeatMapRes;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.CMDHeatMapBgRes;
import com.huawei.hilink.holosens.utils.DevErrorUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.HeatMapUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.LinkedHashMap;

/**
 * 空间热力图内容
 */
public class SpaceHeatMapContentFragment extends BaseHeatMapContentFragment {
    private ImageView mIvHeatImgBg;
    private ImageView mIvHeatImg;
    /**
     * Last parsed responses: each observer stores its model here just before calling the matching
     * show method, which reads it back.
     */
    private CMDHeatMapBgRes mSnapPicData;
    private CMDHeatMapRes mHeatMapData;
    /**
     * Holds both image views; whenever it is visible the empty layout is hidden, and the reverse.
     */
    private FrameLayout mFlImgContainer;
    private RelativeLayout mRlEmpty;

    /**
     * Used when the system recreates the page: it starts as a day page and onCreate gives it its
     * own dimension back from the arguments.
     */
    public SpaceHeatMapContentFragment() {
        super(5);
    }

    /**
     * 构造方法
     *
     * @param dimension 维度
     */
    public SpaceHeatMapContentFragment(int dimension) {
        super(dimension);
    }

    @Override
    protected void initView(View parent) {
        mIvHeatImgBg = parent.findViewById(R.id.iv_heat_img_bg);
        mIvHeatImg = parent.findViewById(R.id.iv_heat_img);
        mFlImgContainer = parent.findViewById(R.id.fl_image_container);
        mRlEmpty = parent.findViewById(R.id.rl_empty);
        if (noAvailableHistoryChannel()) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
        // The image views are sized before the base setup runs, and the LiveData observers are
        // attached last, once every view field they touch has been assigned.
        setImageWH();
        super.initView(parent);
        observeData();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_space_heat_map_content;
    }

    @Override
    protected void refreshData() {
        // 历史热力图设备/通道
        String heatMapDevice = LocalStore.INSTANCE.getString("heat_map_device");
        // The stored value is expected as device and channel joined by a slash, so "d1/3" gives
        // device d1 and channel 3; an empty value or one without a slash leaves the previous
        // history ids untouched.
        if (!TextUtils.isEmpty(heatMapDevice)) {
            String[] heatMapDeviceArr = heatMapDevice.split("/");
            if (heatMapDeviceArr.length > 1) {
                mHistoryDeviceId = heatMapDeviceArr[0];
                mHistoryChannelId = heatMapDeviceArr[1];
            }
        }
        // A null channel means the pair is not in the local database, so the empty layout is shown
        // and no request is sent.
        mChannel = mChannelDao.loadByDeviceAndChannelId(mHistoryDeviceId, mHistoryChannelId);
        if (mChannel != null) {
            loading(false);
            mRlEmpty.setVisibility(View.GONE);
            mFlImgContainer.setVisibility(View.VISIBLE);
            // Snapshot and heat data are requested separately; their responses may arrive in
            // either order and are handled by separate observers.
            getSnapPic();
            getSpaceHeatMap();
        } else {
            mRlEmpty.setVisibility(View.VISIBLE);
            mFlImgContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Both layers get the same size so the overlay lines up with the snapshot: full screen width
     * and a 16:9 height by integer division, e.g. a width of 1080 gives 1080 * 9 / 16 = 607.
     */
    private void setImageWH() {
        ViewGroup.LayoutParams imgBgLayoutParams = mIvHeatImgBg.getLayoutParams();
        int width = ScreenUtils.getScreenWidth();
        imgBgLayoutParams.width = width;
        int height = width * 9 / 16;
        imgBgLayoutParams.height = height;
        mIvHeatImgBg.setLayoutParams(imgBgLayoutParams);
        ViewGroup.LayoutParams imgLayoutParams = mIvHeatImg.getLayoutParams();
        imgLayoutParams.width = width;
        imgLayoutParams.height = height;
        mIvHeatImg.setLayoutParams(imgLayoutParams);
    }

    private void observeData() {
        mViewModel.getSpaceHeatMap().observe(this, new Observer<ResponseData<CmdResult<Object>>>() {
            @Override
            public void onChanged(ResponseData<CmdResult<Object>> response) {
                // A non-success code is a transport or server failure; on success the device reply
                // can still carry an error object, a device code, or no result at all.
                int code = response.getCode();
                if (code == ResponseCode.SUCCESS) {
                    if ((response.getData() != null) && (response.getData().getError() != null)) {
                        int errorCode = response.getData().getError().getErrorCode();
                        // Error code 0 means the device succeeded; any other value ends here with
                        // a toast, using the mapped text when DevErrorUtil knows the code.
                        if (errorCode != 0) {
                            if (DevErrorUtil.INSTANCE.checkError(errorCode)) {
                                ToastUtils.show(mActivity, DevErrorUtil.INSTANCE.getErrorValue(errorCode));
                            } else {
                                ToastUtils.show(mActivity, R.string.heat_data_not_obtained);
                            }
                            return;
                        }
                        // 成功
                        if (response.getData().getResult() == null) {
                            ToastUtils.show(mActivity, R.string.heat_data_not_obtained);
                            return;
                        }
                        // The result arrives untyped, so it is written back to JSON and parsed
                        // into CMDHeatMapRes to reach its fields.
                        Gson gson = new Gson();
                        String json = gson.toJson(response.getData().getResult());
                        mHeatMapData = gson.fromJson(json, CMDHeatMapRes.class);
                        showHeatMap();
                    } else {
                        // Reached when there is no error object or no data at all; the device code
                        // is only checked when data exists.
                        if ((response.getData() != null) && DevErrorUtil.INSTANCE
                                .checkError(response.getData().getCode())) {
                            ToastUtils.show(mActivity,
                                    DevErrorUtil.INSTANCE.getErrorValue(response.getData().getCode()));
                        } else {
                            ToastUtils.show(mActivity, R.string.heat_data_not_obtained);
                        }
                        return;
                    }
                } else {
                    if (ErrorUtil.INSTANCE.checkError(code)) {
                        // This one recognised code returns silently, without a toast.
                        if (code == 22001) {
                            return;
                        }
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(code));
                    } else {
                        ToastUtils.show(mActivity, R.string.unknown_error);
                    }
                }
            }
        });
        mViewModel.getSnapPic().observe(this, new Observer<ResponseData<CmdResult<Object>>>() {
            @Override
            public void onChanged(ResponseData<CmdResult<Object>> response) {
                dismissLoading();
                // Every snapshot response first switches to the empty layout; only a successful
                // path into showSnapPic switches the container back on.
                mFlImgContainer.setVisibility(View.GONE);
                mRlEmpty.setVisibility(View.VISIBLE);
                if (response.getCode() != ResponseCode.SUCCESS) {
                    // Same silently ignored code as in the heat map observer.
                    if (response.getCode() == 22001) {
                        return;
                    }
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
                    return;
                }
                if (response.getData() == null) {
                    ToastUtils.show(mContext, R.string.snap_pic_data_empty);
                    return;
                }
                if (DevErrorUtil.INSTANCE.checkError(response.getData().getCode())) {
                    ToastUtils.show(mActivity, DevErrorUtil.INSTANCE.getErrorValue(response.getData().getCode()));
                    return;
                }
                if (response.getData().getResult() == null) {
                    ToastUtils.show(mContext, R.string.snap_pic_data_empty);
                    return;
                }
                Gson gson = new Gson();
                String json = gson.toJson(response.getData().getResult());
                mSnapPicData = gson.fromJson(json, CMDHeatMapBgRes.class);
                showSnapPic();
            }
        });
    }

    /**
     * An empty data string leaves the empty layout showing. Malformed base64 makes Base64.decode
     * throw IllegalArgumentException. If BitmapFactory cannot decode the bytes it returns null,
     * which clears the background while the container is still shown.
     */
    private void showSnapPic() {
        if (TextUtils.isEmpty(mSnapPicData.getData())) {
            return;
        }
        byte[] decode = Base64.decode(mSnapPicData.getData(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        mIvHeatImgBg.setImageBitmap(bitmap);
        mFlImgContainer.setVisibility(View.VISIBLE);
        mRlEmpty.setVisibility(View.GONE);
    }

    /**
     * 显示热力图
     */
    private void showHeatMap() {
        // Each failing step (no base64, no bytes, or no bitmap from HeatMapUtils) ends with the
        // same toast and leaves the overlay as getSpaceHeatMap cleared it.
        if (TextUtils.isEmpty(mHeatMapData.getRawBase64())) {
            ToastUtils.show(mContext, R.string.heat_data_not_obtained);
            return;
        }
        byte[] bytes = Base64.decode(mHeatMapData.getRawBase64(), Base64.DEFAULT);
        if (bytes == null) {
            ToastUtils.show(mContext, R.string.heat_data_not_obtained);
            return;
        }
        // HeatMapUtils builds the overlay from the raw bytes using the width and height sent with
        // the data.
        Bitmap bitmap = HeatMapUtils.createBitmap(bytes, mHeatMapData.getWidth(), mHeatMapData.getHeight());
        if (bitmap == null) {
            ToastUtils.show(mContext, R.string.heat_data_not_obtained);
            return;
        }
        mIvHeatImg.setImageBitmap(bitmap);
        // Records in the shared base state that an overlay image is now displayed.
        mHasHeatMapImage = true;
        mIvHeatImgBg.setVisibility(View.VISIBLE);
    }

    /**
     * 获取空间热力图
     */
    private void getSpaceHeatMap() {
        // The old overlay is cleared first so a stale heat map never sits over a newly loaded
        // snapshot while the request is pending.
        mIvHeatImg.setImageBitmap(null);
        CMDHeatMapParam cmdHeatMapParam = new CMDHeatMapParam();
        // mChannelId must be a decimal integer string, otherwise parseInt throws
        // NumberFormatException before any request is sent. The type is looked up from the current
        // dimension, and the start time comes from the base state.
        cmdHeatMapParam.setChannelId(Integer.parseInt(mChannelId));
        cmdHeatMapParam.setType(mHeatMapDimensionMap.get(mDateDimension));
        cmdHeatMapParam.setStartTime(mStartTime);
        BaseRequestParam requestParam = new BaseRequestParam();
        // LinkedHashMap keeps the method key ahead of the param key in insertion order; the param
        // object is embedded as a JSON tree, not as a string.
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("method", "heatmap_space");
        param.put("param", new Gson().toJsonTree(cmdHeatMapParam));
        requestParam.putAll(param);
        // The stored login token is turned into the request headers.
        String token = LocalStore.INSTANCE.getString("token");
        requestParam.putAllHeader(HeaderUtil.createHeader(token));
        mViewModel.requestSpaceHeatMap(requestParam, mDeviceId, mChannelId);
    }

    private void getSnapPic() {
        // Clears the background so the previous snapshot is not shown while the new one loads.
        mIvHeatImgBg.setImageBitmap(null);
        mViewModel.requestSnapPic(mDeviceId, mChannelId);
    }
}
