package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

/**
 * Reply of the face attribute (mask) config command; result holds the config.
 */
public class FaceAttrParamBean {
    private FaceAttrParam result;

    public FaceAttrParam getResult() {
        return result;
    }
}
