/*
 * Supplies the photo-specific parts of a file-list screen: a type code, the capture folder for the
 * current user and enterprise, deletion of one file, and opening a tapped item in ImageActivity.
 */
package com.huawei.hilink.holosens.ui.mine.file.photo;

import android.text.TextUtils;

import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.ui.mine.file.FileBaseActivity;
import com.huawei.hilink.holosens.ui.mine.file.data.model.GridItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FilePhotoActivity extends FileBaseActivity {
    private final List<String> urls;

    public FilePhotoActivity() {
        urls = new ArrayList<>();
    }

    @Override
    protected int getFilesType() {
        return 200;
    }

    @Override
    protected String getPath() {
        // The folder is per user, then per enterprise, and ends with a separator; for userId "u1"
        // and enterpriseId "e1" it is CAPTURE_PATH + "u1/e1/".
        return AppConsts.CAPTURE_PATH + userId + File.separator + enterpriseId + File.separator;
    }

    /**
     * 删除单个文件
     *
     * @param filePath 要删除的文件的文件路径
     * @return 单个文件删除成功返回true，否则返回false
     */
    @Override
    public boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Timber.d("删除单个文件" + filePath + "成功！");
                return true;
            } else {
                Timber.d("删除单个文件" + filePath + "失败！");
                return false;
            }
        } else {
            Timber.d("删除单个文件失败：" + filePath + "不存在！");
            return false;
        }
    }

    @Override
    public void play(int index, List<GridItem> mList) {
        // The field is reused across taps, so it is emptied before the paths are copied in list
        // order; index then points into that same order, and the viewer is started for a result
        // with request code 1001.
        urls.clear();
        for (GridItem item : mList) {
            String url = item.getPath();
            urls.add(url);
        }
        ImageActivity.startAction(this, index, urls, 1001);
    }
}
