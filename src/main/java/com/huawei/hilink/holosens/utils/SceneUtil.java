/*
 * Captures, deletes and checks scene pictures at one path built from SCENE_PATH, the prefix, an
 * underscore, the scene type and ".jpg". All three methods use the same formula, so a prefix "cam"
 * with type 2 always maps to cam_2.jpg in that directory.
 */
package com.huawei.hilink.holosens.utils;

import android.util.Log;

import com.huawei.hilink.holosens.common.AppConsts;
import com.dratelor.jvplay.Jni;

import java.io.File;

/**
 * 场景模式工具类
 */
public class SceneUtil {
    private static final String TAG = "SceneUtil";

    /**
     * 截取场景图片
     *
     * @param chlId     播放器ID
     * @param path      图片文件名前缀
     * @param sceneType 场景类型
     */
    public static void scene(int chlId, String path, int sceneType) {
        // The directory is created first so the native snapshot has somewhere to write the file.
        FileUtil.createDirectory(AppConsts.SCENE_PATH);
        String filePath = AppConsts.SCENE_PATH + path + "_" + sceneType + ".jpg";
        Jni.holosensPlayerSnapshot(chlId, 10000, filePath);
        Log.e(TAG, "capture:playerId=" + chlId + ";filePath=" + filePath);
    }

    /**
     * 删除场景图片
     *
     * @param path      图片文件名前缀
     * @param sceneType 场景类型
     */
    public static void deleteScene(String path, int sceneType) {
        String filePath = AppConsts.SCENE_PATH + path + "_" + sceneType + ".jpg";
        FileUtil.deleteFile(filePath);
    }

    /**
     * 检查场景图片是否存在
     *
     * @param path      图片文件名前缀
     * @param sceneType 场景类型
     */
    public static boolean checkScene(String path, int sceneType) {
        String filePath = AppConsts.SCENE_PATH + path + "_" + sceneType + ".jpg";
        File file = new File(filePath);
        // Only existence is checked, so a zero-length file also counts as present.
        if (file.exists()) {
            return true;
        }
        return false;
    }
}
