package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

/**
 * full_snap (panorama snapshot) of the face detection config; kept as read and sent back.
 */
public class FullSnap {
}
