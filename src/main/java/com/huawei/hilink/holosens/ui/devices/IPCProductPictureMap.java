package com.huawei.hilink.holosens.ui.devices;

import com.huawei.hilink.holosens.R;

/**
 * Product picture of an IPC by its model. The resources hold no picture of a particular model, so
 * every model shows the default IPC picture.
 */
public enum IPCProductPictureMap {
    INSTANCE;

    public int getProductPicResId(String model) {
        return R.mipmap.product_pic_ipc_default;
    }
}
