/*
 * Lists locally stored videos for the current user and enterprise on top of FileBaseActivity,
 * supplying the directories to scan, a type code, deletion, copying and playback. Callers open it
 * through startAction, whose optional File list onCreate appends to mFiles before the base
 * onCreate runs. Tapping an item opens LocalVideoActivity with request code 1001.
 */
package com.huawei.hilink.holosens.ui.mine.file.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.ui.common.LocalVideoActivity;
import com.huawei.hilink.holosens.ui.mine.file.FileBaseActivity;
import com.huawei.hilink.holosens.ui.mine.file.data.model.GridItem;
import com.huawei.hilink.holosens.utils.FileUtil;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 本地视频页面
 *
 */
public class FileVideoActivity extends FileBaseActivity {
    public static void startAction(Context context, List<File> mFiles) {
        Intent intent = new Intent(context, FileVideoActivity.class);
        if (mFiles != null && !mFiles.isEmpty()) {
            Bundle bundle = new Bundle();
            // The extra is only added for a non-empty list, and the cast needs a serializable List
            // implementation such as ArrayList, otherwise it throws ClassCastException.
            bundle.putSerializable("file_list", (Serializable) mFiles);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Files are appended before super.onCreate so they are already in mFiles when the base
        // class's creation logic runs; entries already in mFiles are kept.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("file_list")) {
                mFiles.addAll((List<File>) extras.get("file_list"));
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFilesType() {
        return 100;
    }

    @Override
    public int getTitleText() {
        return R.string.file_video;
    }

    @Override
    public String getPath() {
        // Returns two directories joined by ';': the video folder and the record download folder,
        // each ending in userId/enterpriseId/.
        return AppConsts.VIDEO_PATH + userId + File.separator + enterpriseId + File.separator
                +
                ";" + AppConsts.DIR_RECORD_DOWNLOAD + userId + File.separator + enterpriseId + File.separator;

    }

    @Override
    public String getCaptureFilePath() {
        return AppConsts.CAPTURE_ALBUM_VIDEO_PATH;
    }

    @Override
    public boolean deleteFile(String path) {
        // Empty or null paths return false without touching the file system; otherwise the result
        // of File.delete is returned.
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            return new File(path).delete();
        }
    }

    @Override
    public void play(int position, List<GridItem> mDatas) {
        tryPlayVideo(mDatas.get(position).getPath());
    }

    private void tryPlayVideo(String path) {
        Intent intent = LocalVideoActivity.newIntent(mActivity, path);
        mActivity.startActivityForResult(intent, 1001);
    }

    @Override
    protected boolean copyFile(String src, String dest) {
        return FileUtil.copyFile(this, src, dest, false);
    }
}
