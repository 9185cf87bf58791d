/*
 * Integer codes for local file kinds, with video codes in the 100s and photo codes in the 200s.
 */
package com.huawei.hilink.holosens.ui.mine.file.data.model;

public class LocalFileType {
    /**
     * 未知类型
     */
    public static final int UNKNOWN = 0;

    /**
     * VIDEO
     */
    public static final int VIDEO = 100;

    /**
     * 本地录制文件
     */
    public static final int LOCAL_RECORD = 101;

    /**
     * 本地截取的图像
     */
    public static final int PHOTO = 200;

    /**
     * 截取的图像(*.JPG)
     */
    public static final int PHOTO_JPG = 201;

    /**
     * 是否是视频文件
     *
     * @param localFileType 本地文件类型
     * @return isVideo
     */
    public static boolean isVideo(int localFileType) {
        // Only VIDEO and LOCAL_RECORD count as video; every other code returns false.
        return localFileType == VIDEO || localFileType == LOCAL_RECORD;
    }
}
