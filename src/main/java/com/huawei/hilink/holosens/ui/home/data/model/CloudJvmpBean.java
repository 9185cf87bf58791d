package com.huawei.hilink.holosens.ui.home.data.model;

/**
 * Answer of the recording playback stream requests (local and cloud). The callers only check the
 * response code, so no field of the answer is read.
 */
public class CloudJvmpBean {
}
