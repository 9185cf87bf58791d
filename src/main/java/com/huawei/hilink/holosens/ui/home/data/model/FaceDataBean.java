/*
 * Wraps a list of face Target records behind a plain getter and setter, and the list is serialized
 * with the bean.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import com.huawei.hilink.holosens.data.model.peoplemg.Target;

import java.io.Serializable;
import java.util.List;

public class FaceDataBean implements Serializable {
    private List<Target> faces;

    public List<Target> getFaces() {
        return faces;
    }

    public void setFaces(List<Target> faces) {
        this.faces = faces;
    }
}
