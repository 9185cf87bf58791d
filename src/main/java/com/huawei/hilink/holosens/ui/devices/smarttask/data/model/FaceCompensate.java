package com.huawei.hilink.holosens.ui.devices.smarttask.data.model;

/**
 * face_compensate (low-light compensation) of the face detection config; kept as read and sent back.
 */
public class FaceCompensate {
}
