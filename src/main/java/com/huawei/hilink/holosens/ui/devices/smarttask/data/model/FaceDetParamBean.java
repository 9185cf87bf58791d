package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

/**
 * Reply of the face detection config command; result holds the config.
 */
public class FaceDetParamBean {
    private FaceDetParam result;

    public FaceDetParam getResult() {
        return result;
    }

    public void setResult(FaceDetParam result) {
        this.result = result;
    }
}
