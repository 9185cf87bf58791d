/*
 * A full-screen player for a local video file whose path arrives as an intent extra. It hosts a
 * media fragment, rotates the activity when the fragment asks to switch modes, and resizes a top
 * control bar to match orientation. In landscape the bar auto-hides 3 s after a touch or resume,
 * while in portrait it stays visible. The "more" button opens a dialog that can copy the file into
 * the album, asking for storage permission first if needed. Only onConfigurationChanged updates
 * mOrientation, and isPortrait, the back key and the close button all branch on it.
 */
package com.huawei.hilink.holosens.ui.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.discovery.data.model.VideoBean;
import com.huawei.hilink.holosens.ui.discovery.video.MediaVideoFragment;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.NavigationBarTools;
import com.huawei.hilink.holosens.utils.StatusBarUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.io.File;
import java.util.List;

import rx.functions.Action1;

public class LocalVideoActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 123;

    /**
     * Starts as portrait and is updated only in onConfigurationChanged, so this relies on the
     * activity receiving configuration changes instead of being recreated.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    private RelativeLayout rlTopControlParent;
    private Handler mHandler;
    private RelativeLayout rlTopControl;
    String localVideoPath;
    /**
     * Shared by resume, touch and rotation handling; each path removes or reposts this same
     * instance so only one hide is pending.
     */
    private final Runnable mHideViewsRunnable = new Runnable() {
        @Override
        public void run() {
            hideViews();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setBlackDefaultStatusBar(this);
        setContentView(R.layout.activity_local_video);

        getTopBarView().setVisibility(View.GONE);

        // Missing path ends the activity before the handler or fragment is created.
        localVideoPath = getIntent().getExtras().getString("local_video_path");

        if (localVideoPath == null) {
            finish();
            return;
        }
        mHandler = new Handler(getMainLooper());
        VideoBean videoBean = new VideoBean();
        videoBean.setPlayUrl(localVideoPath);
        videoBean.setVideoType(3);
        MediaVideoFragment mediaVideoFragment = MediaVideoFragment.newInstance(videoBean);
        // True from the fragment requests landscape and false requests portrait; the resulting
        // configuration change then drives the layout.
        mediaVideoFragment.setOnSwitchListener(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        mediaVideoFragment.setOnTouchListener(new MediaVideoFragment.OnTouchListener() {
            @Override
            public void onTouch(View view, MotionEvent event) {
                showViews();
            }
        });
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, mediaVideoFragment).commit();
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
        rlTopControl = findViewById(R.id.rl_top_control);
        rlTopControlParent = findViewById(R.id.rl_top_control_parent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Arms the auto-hide; in portrait hideViews returns without hiding, so this only matters
        // in landscape.
        mHandler.postDelayed(mHideViewsRunnable, 3000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending hide so it cannot run while the activity is paused.
        mHandler.removeCallbacks(mHideViewsRunnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private boolean isPortrait() {
        return mOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mOrientation = newConfig.orientation;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlTopControl.getLayoutParams();
        if (isPortrait()) {
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            switchToFullScreen(false);
        } else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Sizes the bar to a 16:9 width from screen height, e.g. heightPixels 1080 gives 1080
            // * 16 / 9 = 1920.
            layoutParams.width = getResources().getDisplayMetrics().heightPixels * 16 / 9;
            switchToFullScreen(true);
        }
        // Shows the bar after rotation, which also restarts the landscape auto-hide timer.
        showViews();
    }

    private void switchToFullScreen(boolean fullScreen) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (fullScreen) {
            // Entering full screen sets the fullscreen and no-limits flags, lets content use
            // short-edge cutouts on API 28+, and hides the navigation bar if present; the else
            // branch clears the same flags and shows the navigation bar again.
            lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (NavigationBarTools.hasNavBar(this)) {
                NavigationBarTools.setNavBarVisibility(this, false);
            }
        } else {
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode &= ~(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            }
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (NavigationBarTools.hasNavBar(LocalVideoActivity.this)) {
                NavigationBarTools.setNavBarVisibility(LocalVideoActivity.this, true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns to portrait instead of leaving the activity.
        if (isPortrait()) {
            super.onBackPressed();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_close) {
            if (isPortrait()) {
                finish();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (viewId == R.id.iv_more) {
            Bundle bundle = new Bundle();
            // Tells the dialog whether the activity is in landscape.
            bundle.putBoolean("is_land", !isPortrait());
            final SaveAlbumDialog saveAlbumDialog = SaveAlbumDialog.newInstance(bundle);
            saveAlbumDialog.setCallback(new Action1<Integer>() {
                @Override
                public void call(Integer clickIndex) {
                    // Index 0 copies the video to the album, after a permission request if needed;
                    // any other index just dismisses the dialog.
                    if (clickIndex == 0) {
                        String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        if (hasPermissions(permission)) {
                            copyToAlbum(localVideoPath);
                        } else {
                            requestPermissions(REQUEST_WRITE_EXTERNAL_STORAGE, permission);
                        }
                    } else {
                        saveAlbumDialog.dismiss();
                    }
                }
            });
            saveAlbumDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            // Completes the copy deferred by the permission request in onClick.
            copyToAlbum(localVideoPath);
        }
    }

    /**
     * Below API 29 the copy goes under the capture album path; from 29 it goes under the Q save
     * path, keeping the source file name. A failed copy shows an error toast and returns before
     * any scan or success toast.
     */
    protected void copyToAlbum(String pictureFilePath) {
        File file = new File(pictureFilePath);

        // Runs on every API level, even when the target path from API 29 is elsewhere.
        FileUtil.createDirectory(AppConsts.CAPTURE_ALBUM_PATH);

        String albumFilePath;
        if (Build.VERSION.SDK_INT < 29) {
            albumFilePath = FileUtil.getAvailableFileName(AppConsts.CAPTURE_ALBUM_PATH + file.getName());
        } else {
            albumFilePath = FileUtil.getAvailableFileName(AppConsts.LOCAL_MEDIA_SAVE_PATH_Q + file.getName());
        }
        if (!copyFile(pictureFilePath, albumFilePath)) {
            ToastUtils.show(this, R.string.save_error);
            return;
        }

        // Android小于10：发送广播，更新到相册中
        if (Build.VERSION.SDK_INT < 29) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(albumFilePath)));
            sendBroadcast(intent);
        }

        ToastUtils.show(this, R.string.file_save_to_album);
    }

    /**
     * Passes false as the last argument of FileUtil.copyFile.
     */
    protected boolean copyFile(String src, String dst) {
        return FileUtil.copyFile(this, src, dst, false);
    }

    /**
     * 显示控制视图
     */
    public void showViews() {
        // 先移除掉当前的任务
        mHandler.removeCallbacks(mHideViewsRunnable);
        // 横屏且正在显示时，延迟3秒隐藏；否则显示该控件，横屏时延迟3秒隐藏
        if (isPortrait() || rlTopControlParent.getVisibility() != View.VISIBLE) {
            // Covers portrait, and landscape while hidden: the bar is made visible, and only
            // landscape schedules the 3 s hide; when already visible in landscape, only the timer
            // restarts.
            rlTopControlParent.setVisibility(View.VISIBLE);
            if (!isPortrait()) {
                mHandler.postDelayed(mHideViewsRunnable, 3000L);
            }
        } else {
            mHandler.postDelayed(mHideViewsRunnable, 3000L);
        }
    }

    /**
     * 隐藏控制视图
     */
    private void hideViews() {
        // In portrait the bar is never hidden.
        if (isPortrait()) {
            return;
        }
        // INVISIBLE, not GONE, so the bar keeps its space in the layout.
        rlTopControlParent.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the intent that onCreate reads; a null path here makes the activity finish on start.
     */
    public static Intent newIntent(Context context, String localVideoPath) {
        Intent intent = new Intent(context, LocalVideoActivity.class);
        intent.putExtra("local_video_path", localVideoPath);
        return intent;
    }
}
