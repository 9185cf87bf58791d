/*
 * Shows how many photos and videos the current user and enterprise have stored locally, and opens
 * the photo or video list when its row is tapped. Each time the screen resumes, it zeroes the
 * counters and the video list and walks the capture folder, counting every file as a photo. It
 * then walks the video and download folders, collecting only video files whose names match the
 * timestamp pattern. The collected list is the one handed to FileVideoActivity, so it reflects the
 * files found at the last resume. Folder paths are built from the user and enterprise ids read
 * once in onCreate.
 */
package com.huawei.hilink.holosens.ui.mine.file;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.mine.file.photo.FilePhotoActivity;
import com.huawei.hilink.holosens.ui.mine.file.video.FileVideoActivity;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * 文件管理页面
 *
 */
public class FileManagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Video files found by the last scan in onResume; filled by traverseFolderVideo and passed to
     * the video list screen.
     */
    private final List<File> mVideoFiles = new ArrayList<>();

    private String userId;

    private String enterpriseId;

    /**
     * The photo and video counts are accumulated across recursive calls and across every folder
     * scanned, so they must be reset before each scan.
     */
    private int photoNum;

    private int videoNum;

    private TextView mPhoto;

    private TextView mVideo;

    public static void startAction(Context context) {
        Intent action = new Intent(context, FileManagerActivity.class);
        context.startActivity(action);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_file_manager);
        // The ids are read before any scan because getPath embeds them in every folder path; they
        // are not reread on resume.
        this.userId = LocalStore.INSTANCE.getString("user_id");
        this.enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        initTopBarView();
        initView();
    }

    private void initTopBarView() {
        getTopBarView()
            .setTopBar(R.drawable.selector_back_icon, -1, R.string.home_file, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次进入此页面时刷新文件显示
        this.photoNum = 0;
        this.videoNum = 0;
        this.mVideoFiles.clear();
        traverseFolderPhoto(getPath(AppConsts.CAPTURE_PATH));
        traverseFolderVideo(getPath(AppConsts.VIDEO_PATH));
        traverseFolderVideo(getPath(AppConsts.DIR_RECORD_DOWNLOAD));
        final String photoUnit = getResources().getString(R.string.file_photo_unit);
        // The count is placed directly before the localized unit text, e.g. a count of 3 gives "3"
        // followed by the unit.
        this.mPhoto.setText(this.photoNum + photoUnit);
        final String videoUnit = getResources().getString(R.string.file_video_unit);
        this.mVideo.setText(this.videoNum + videoUnit);
    }





    /**
     * Builds base + userId + separator + enterpriseId + separator, e.g. base "x/" with ids u1 and
     * e1 gives "x/u1/e1/"; the ids form their own path segment only if the base already ends in a
     * separator.
     */
    private String getPath(String path) {
        return path + this.userId + File.separator + this.enterpriseId + File.separator;
    }

    private void initView() {
        findViewById(R.id.file_photo).setOnClickListener(this);
        findViewById(R.id.file_video).setOnClickListener(this);
        findViewById(R.id.file_download).setOnClickListener(this);
        this.mPhoto = $(R.id.photo_num);
        this.mVideo = $(R.id.video_num);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.file_photo:
                startActivity(new Intent(this, FilePhotoActivity.class));
                break;
            case R.id.file_video:
                // The video screen receives the files collected by the last onResume scan rather
                // than rescanning.
                FileVideoActivity.startAction(FileManagerActivity.this, this.mVideoFiles);
                break;
            case R.id.event_track_fl_left:
                finish();
                break;
            default:
                Timber.d("unknown condition");
        }
    }

    /**
     * 递归统计文件夹下的图片数量
     *
     * @param path 文件夹路径
     * @return 当前图片数量
     */
    private String traverseFolderPhoto(String path) {
        File file = new File(path);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                Timber.d("图片文件夹是空的!");
            }
            else {
                // Every non-directory file at any depth counts, whatever its extension; subfolders
                // are recursed by their canonical path. A missing or empty folder leaves the count
                // unchanged.
                for (File file2 : files) {
                    if (file2.isDirectory()) {
                        Timber.d("文件夹:%s", FileUtil.getCanonicalPathOf(file2));
                        traverseFolderPhoto(FileUtil.getCanonicalPathOf(file2));
                    }
                    else {
                        Timber.d("文件:%s", FileUtil.getCanonicalPathOf(file2));
                        this.photoNum++;
                    }
                }
            }
        }
        else {
            Timber.d("照片文件不存在!");
        }
        return String.valueOf(this.photoNum);
    }

    /**
     * Recursively walks a folder like the photo traversal, but only counts and collects files
     * whose names match the two-timestamp pattern: an optional video prefix, then two
     * underscore-led yyyy-MM-dd-HH-mm-ss stamps, then the mp4 ending. Other files are logged and
     * ignored. The returned string is the running total across all folders scanned since the last
     * reset.
     */
    private String traverseFolderVideo(String path) {
        File file = new File(path);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                Timber.d("视频文件夹是空的!");
            }
            else {
                for (File file2 : files) {
                    if (file2.isDirectory()) {
                        Timber.d("文件夹:%s", FileUtil.getCanonicalPathOf(file2));
                        traverseFolderVideo(FileUtil.getCanonicalPathOf(file2));
                    }
                    else if (file2.getName().endsWith(".mp4") && Pattern
                        .matches("(video)?(_[0-9]{4}(-[0-9]{2}){5}){2}.mp4", file2.getName())) {
                        Timber.d("文件:%s", FileUtil.getCanonicalPathOf(file2));
                        this.videoNum++;
                        this.mVideoFiles.add(file2);
                    }
                    else {
                        Timber.d("忽略文件:%s", FileUtil.getCanonicalPathOf(file2));
                    }
                }
            }
        }
        else {
            Timber.d("视频文件不存在!");
        }
        return String.valueOf(this.videoNum);
    }

}
