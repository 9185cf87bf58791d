/*
 * Loads perimeter and event region coordinates for the current play item's channel and attaches
 * them to that item for display. loadAreaData picks one of two repository calls by detect mode,
 * shows the loading text, and subscribes with a CommonRequestAction tied to the current play item.
 * handleAreaData turns a successful result into a PerimeterRegionBean on the item, or posts a
 * toast when no regions came back or the request failed.
 */
package com.huawei.hilink.holosens.ui.home.live;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.AlarmRegion;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterStatisticsBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PerimeterRegionBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.List;

import rx.Observable;

public class PerimeterViewModel extends LiveBaseViewModel {
    /**
     * 获取的xy轴的数据,包括周界和事件
     *
     * @param detectMode 获取模式
     */
    public void loadAreaData(final String detectMode) {
        final Channel currentChannel = getCurrentChannel();
        // Without a current channel there is no device or channel id to query, so no request is
        // made and no loading text is shown.
        if (currentChannel == null) {
            return;
        }
        final String deviceId = currentChannel.getParentDeviceId();
        final String channelId = currentChannel.getChannelId();
        mShowGlobalLoading.setValue(ResUtils.getString(R.string.loading));
        Observable<ResponseData<CmdResult<Object>>> observable;
        if (isNewType(detectMode)) {
            observable = mRepo.loadNewAreaData(detectMode, deviceId, channelId);
        } else {
            observable = mRepo.loadAreaData(detectMode, deviceId, channelId);
        }

        final PlayItem item = getCurrentPlayItem();
        observable.subscribe(new CommonRequestAction<ResponseData<CmdResult<Object>>, PlayItem>(item,
                getRecycleIndicator()) {
            @Override
            public void onCallback(ResponseData<CmdResult<Object>> result) {
                // If isDataHasChange reports a change for the current play item, the response is
                // dropped and neither the loading text nor the item is updated.
                if (isDataHasChange(PerimeterViewModel.this.getCurrentPlayItem())) {
                    return;
                }
                mShowGlobalLoading.setValue("");
                PerimeterViewModel.this.handleAreaData(detectMode, result);
            }
        });
    }

    /**
     * This is a substring match, so a mode such as "electric_x" also counts as new; detectMode
     * must be non-null or contains throws.
     */
    private boolean isNewType(String detectMode) {
        return detectMode.contains("items") || detectMode.contains("electric");
    }

    private void handleAreaData(String detectMode, ResponseData<CmdResult<Object>> responseData) {
        final PlayItem item = getCurrentPlayItem();
        if (item == null) {
            return;
        }
        if (responseData.getCode() == ResponseCode.SUCCESS) {
            CmdResult<Object> cmdResult = responseData.getData();
            Gson gson = new Gson();
            if (cmdResult != null && cmdResult.getResult() != null) {
                // The result is typed Object, so the whole CmdResult is written back to JSON and
                // parsed as PerimeterStatisticsBean to get typed regions.
                PerimeterStatisticsBean bean = gson.fromJson(gson.toJson(cmdResult), PerimeterStatisticsBean.class);
                List<AlarmRegion> regions = bean.getResult().getRegion();
                // Only a non-empty region list is stored on the play item and pushed out by
                // updateCurrentPlayData; a null or empty list means no perimeter is set.
                if (regions != null && regions.size() > 0) {
                    item.setPerimeterRegionBean(PerimeterRegionBean.from(detectMode, bean));
                    updateCurrentPlayData();
                } else {
                    // 可能没有设置周界
                    mToastText.setValue(ResUtils.getString(R.string.not_setting_perimeter_area));
                }
            } else {
                mToastText.setValue(ResUtils.getString(R.string.not_setting_perimeter_area));
            }
        } else {
            // ToastUtils turns a non-success code into error text, and any text it passes back
            // becomes the toast.
            ToastUtils.showErrorInfoIfNeeded(responseData.getCode(), errorInfo -> {
                mToastText.setValue(errorInfo);
            });
        }
    }
}
