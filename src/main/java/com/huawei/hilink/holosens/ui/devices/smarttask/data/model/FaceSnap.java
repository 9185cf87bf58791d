package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

/**
 * face_snap / body_snap of the face detection config; kept as read and sent back.
 */
public class FaceSnap {
}
