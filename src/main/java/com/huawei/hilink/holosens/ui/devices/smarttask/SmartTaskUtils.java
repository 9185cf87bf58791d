/*
 * Shared handlers that turn a device command response into a toast and, on full success, close the
 * calling activity with RESULT_OK. Each returns true only in that closing case, so callers know
 * the activity is finishing.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import android.app.Activity;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.CmdResOut;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

/**
 * 智慧任务界面响应处理
 */
public class SmartTaskUtils {
    /**
     * Success needs a SUCCESS response code and an embedded error code of 0 that checkError does
     * not flag. A flagged embedded code shows its message. A SUCCESS response without data or
     * error info shows a generic failure. An unflagged non-zero embedded code shows nothing. For
     * example, SUCCESS with embedded 0 shows the success toast, sets RESULT_OK and finishes.
     */
    public static boolean handleResponse(Activity activity, ResponseData<CmdResult<Object>> responseData) {
        if (responseData.getCode() == ResponseCode.SUCCESS) {
            if (responseData.getData() != null && responseData.getData().getError() != null) {
                if (ErrorUtil.INSTANCE.checkError(responseData.getData().getError().getErrorCode())) {
                    ToastUtils.show(activity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getData().getError().getErrorCode()));
                } else {
                    if (responseData.getData().getError().getErrorCode() == 0) {
                        ToastUtils.show(activity, R.string.opration_success);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        return true;
                    }
                }
            } else {
                ToastUtils.show(activity, R.string.opration_fail);
            }
        } else {
            if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                ToastUtils.show(activity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
            }
        }
        return false;
    }

    /**
     * Gives the same success outcome as handleResponse, but checks for data and error info first:
     * if either is missing, a generic failure shows whatever the response code. An unflagged
     * non-zero embedded code also shows the generic failure instead of nothing.
     */
    public static boolean handleResponseNew(Activity activity, ResponseData<CmdResOut<Object>> responseData) {
        if (responseData.getData() != null && responseData.getData().getError() != null) {
            if (responseData.getCode() == ResponseCode.SUCCESS) {
                if (ErrorUtil.INSTANCE.checkError(responseData.getData().getError().getErrorCode())) {
                    ToastUtils.show(activity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getData().getError().getErrorCode()));
                } else {
                    if (responseData.getData().getError().getErrorCode() == 0) {
                        ToastUtils.show(activity, R.string.opration_success);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        return true;
                    } else {
                        ToastUtils.show(activity, R.string.opration_fail);
                    }
                }
            } else {
                if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                    ToastUtils.show(activity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                }
            }
        } else {
            ToastUtils.show(activity, R.string.opration_fail);
        }
        return false;
    }
}
