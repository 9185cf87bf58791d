/*
 * Shows the outcome of a device reboot command as a toast and hides the loading indicator when the
 * context is a BaseActivity. A response counts as success only when its code is SUCCESS, it
 * carries a CmdResult, that result has an Error object, and the error code is 0 or 1000. For other
 * error codes it shows DevErrorUtil's message when DevErrorUtil recognises the code, and otherwise
 * a generic reboot-failure text.
 */
package com.huawei.hilink.holosens.ui.devices;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.utils.DevErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

/**
 * 重启返回
 */
public class RebootResultObserver implements Observer<ResponseData<CmdResult<Object>>> {
    /**
     * Used for toasts and, when it is a BaseActivity, for dismissLoading; it is held for as long
     * as the observer is.
     */
    private Context context;

    public RebootResultObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onChanged(ResponseData<CmdResult<Object>> data) {
        if (data.getCode() == ResponseCode.SUCCESS) {
            CmdResult<Object> cmdResult = data.getData();
            if (cmdResult == null) {
                ToastUtils.show(context, R.string.dev_reboot_fail);
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissLoading();
                }
                return;
            }

            // The Error object carries the device's result code even when the reboot succeeds, so
            // a missing one is treated as a failure.
            com.huawei.hilink.holosens.ui.devices.list.data.model.Error error = cmdResult.getError();
            if (error == null) {
                ToastUtils.show(context, R.string.dev_reboot_fail);
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissLoading();
                }
                return;
            }

            int errorCode = error.getErrorCode();
            // Either 0 or 1000 shows dev_reboot_success; every other code goes through the
            // DevErrorUtil lookup.
            if (errorCode == 1000 || errorCode == 0) {
                ToastUtils.show(context, R.string.dev_reboot_success);
            } else {
                if (DevErrorUtil.INSTANCE.checkError(errorCode)) {
                    ToastUtils.show(context, DevErrorUtil.INSTANCE.getErrorValue(errorCode));
                } else {
                    ToastUtils.show(context, R.string.dev_reboot_fail);
                }
            }
        } else {
            ToastUtils.show(context, R.string.dev_reboot_fail);
        }

        // The early returns above dismiss the loading before returning.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissLoading();
        }
    }
}
