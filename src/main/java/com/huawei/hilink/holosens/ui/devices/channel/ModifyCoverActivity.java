/*
 * Shows a device channel's cover image, first loaded with Glide from the "thumbnail_Url" intent
 * extra, and lets the user replace the shown image from the camera or photo album, or store it.
 * Tapping the top bar's right icon or long-pressing the layout opens one reused dialog. Its
 * capture and album choices check a permission, then launch a system activity under request code
 * PHOTO or ALBUM. onActivityResult loads the returned picture into mCover, and the camera path
 * depends on photoPath being set in takePhoto before launch.
 */
package com.huawei.hilink.holosens.ui.devices.channel;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.widget.SelectCoverDialog;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.utils.BitmapUtil;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.ProviderUtil;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

/**
 * desc   : Change device cover
 **/
public class ModifyCoverActivity extends BaseActivity implements OnClickListener {

    /**
     * Request codes shared by permission requests and startActivityForResult, so onActivityResult
     * can tell camera results (PHOTO) from album results (ALBUM).
     */
    private static final int PHOTO = 100;
    private static final int ALBUM = 101;

    private final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    private final String[] READ_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    private ImageView mCover;
    private SelectCoverDialog mSelectDialog;
    /**
     * Canonical path of the file the camera writes to; set in takePhoto before capture starts and
     * read back when a PHOTO result arrives.
     */
    private String photoPath;

    @SingleClick
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the top bar's right icon opens the dialog; other views are left to the superclass
        // handler.
        if (v.getId() == R.id.iv_right) {
            showSelectDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_cover);
        TopBarLayout topBarView = getTopBarView();
        topBarView.setTopBar(R.mipmap.ico_back_dark, R.mipmap.icon_more_dark, R.string.channel_cover, this);
        topBarView.setBackgroundColor(getResources().getColor(R.color.black));
        topBarView.setTitleColor(getResources().getColor(R.color.white));
        topBarView.getRightImg().setOnClickListener(this);
        LinearLayout linearLayout = findViewById(R.id.ll_modify_cover);
        mCover = findViewById(R.id.iv_cover);

        Bundle bundle = getIntent().getExtras();
        String thumbnailUrl = (String) bundle.get("thumbnail_Url");
        Glide.with(this).load(thumbnailUrl).placeholder(R.mipmap.ic_ipc_online).into(mCover);

        linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSelectDialog();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    /**
     * The dialog and its listener are built on the first call only; later calls reuse the same
     * instance because mSelectDialog stays non-null.
     */
    final void showSelectDialog() {
        if (mSelectDialog == null) {
            mSelectDialog = new SelectCoverDialog(this);
            mSelectDialog.setOnClickBottomListener(new SelectCoverDialog.OnClickBottomListener() {
                @Override
                public void onCaptureClick() {
                    checkCameraPermission();
                    mSelectDialog.dismiss();
                }

                @Override
                public void onAlbumClick() {
                    checkPhotoPermission();
                    mSelectDialog.dismiss();
                }

                @Override
                public void onCoverSave() {
                    // The current drawable of mCover is rebuilt from its constant state and turned
                    // into a Bitmap, so the stored image is whatever is shown now: the original
                    // thumbnail or a newly picked picture.
                    Bitmap bitmap = BitmapUtil.getBitmap(mCover.getDrawable().getConstantState().newDrawable());
                    BitmapUtil.saveBitmap(ModifyCoverActivity.this, bitmap, AppConsts.CAPTURE_ALBUM_PATH,
                            "cover.jpg");
                    mSelectDialog.dismiss();
                }
            });
        }
        mSelectDialog.show();
    }

    private void checkCameraPermission() {
        // With the permission already held the camera opens at once; otherwise only a request is
        // sent under code PHOTO and this method opens nothing.
        if (!hasPermissions(CAMERA_PERMISSIONS)) {
            requestPermissions(PHOTO, CAMERA_PERMISSIONS);
        } else {
            takePhoto();
        }
    }

    private void checkPhotoPermission() {
        // Same pattern as the camera path, using READ_EXTERNAL_STORAGE and code ALBUM.
        if (!hasPermissions(READ_PERMISSIONS)) {
            requestPermissions(ALBUM, READ_PERMISSIONS);
        } else {
            choosePhoto();
        }
    }

    /**
     * Enter the Photo Album and select
     */
    private void choosePhoto() {
        // Picks from the external images collection, limited to image MIME types; the chosen
        // item's URI comes back in data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the current cover unchanged.
        if (resultCode == RESULT_OK) {
            // Album request
            if (requestCode == ALBUM) {
                // The content URI is resolved to a file path; an empty or null path leaves the
                // cover as it was.
                String filePathByUri = FileUtil.getFilePathByUri(this, data.getData());
                if (!TextUtils.isEmpty(filePathByUri)) {
                    Glide.with(this).load(filePathByUri).placeholder(R.mipmap.ic_ipc_online).into(mCover);
                }
            }

            // Camera request
            if (requestCode == PHOTO) {
                // With EXTRA_OUTPUT set, the photo is read from the file at photoPath chosen in
                // takePhoto rather than from data.
                Glide.with(this).load(photoPath).into(mCover);
            }
        }
    }

    /**
     * Open the camera and take pictures
     */
    private void takePhoto() {
        // Open the camera and take a photo
        File rootPath = new File(AppConsts.HEAD_PATH);
        // The directory must exist before the camera app can write the output file into it.
        if (!rootPath.exists()) {
            rootPath.mkdirs();
        }

        // The file name is fixed, so each new capture overwrites the previous one.
        File photoFile = new File(rootPath, "cover.jpeg");
        try {
            photoPath = photoFile.getCanonicalPath();
        } catch (IOException e) {
            Timber.e("getCanonicalPath error");
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The camera app receives a FileProvider content URI for the file instead of a raw path.
        Uri uri = FileProvider.getUriForFile(this, ProviderUtil.getProviderPath(), photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, PHOTO);
    }
}
