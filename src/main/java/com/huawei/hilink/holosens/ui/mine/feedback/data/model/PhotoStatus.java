/*
 * Mutable holder for one photo slot: its index, an empty flag, a picture path and an output path.
 * Only setPath ties the flag to a path.
 */
package com.huawei.hilink.holosens.ui.mine.feedback.data.model;

/**
 * PhotoStatus
 *
 */

public class PhotoStatus {
    private int index;

    private boolean isEmpty;

    private String path;

    private String outpath;

    public PhotoStatus() {
    }

    public PhotoStatus(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public String getPath() {
        return path;
    }

    /**
     * Set picture path
     *
     * @param path picture path
     */
    public void setPath(String path) {
        this.path = path;
        // Storing a path marks the slot filled. Marking it empty again needs an explicit setEmpty
        // call, and that call leaves the stored path in place.
        isEmpty = false;
    }

    public String getOutpath() {
        return outpath;
    }

    public void setOutpath(String outpath) {
        this.outpath = outpath;
    }
}
