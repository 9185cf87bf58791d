/*
 * Shows the account's nickname and round avatar from the JSON cached under "account_info", and
 * lets the user change either. The nickname row opens ModifyUsernameActivity for a result, and the
 * name is re-read from the cache on return. The avatar row opens a dialog that leads, after a
 * permission check, to the camera or the gallery. The picture is previewed at once, compressed to
 * Base64 and sent through ModifyUserInfoViewModel. On success the observed response writes that
 * Base64 string into the cached JSON as the head URL.
 */
package com.huawei.hilink.holosens.ui.mine.accountinfo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.home.data.model.AccountInfoBean;
import com.huawei.hilink.holosens.ui.mine.accountinfo.username.ModifyUsernameActivity;
import com.huawei.hilink.holosens.ui.widget.SelectPhotoDialog;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.PhotoUtil;
import com.huawei.hilink.holosens.utils.ProviderUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes shared by the permission requests and startActivityForResult, so
     * onPermissionsGranted and onActivityResult can tell the camera, gallery and nickname flows
     * apart.
     */
    private static final int PHOTO = 100;
    private static final int ALBUM = 101;
    private static final int NICKNAME = 102;

    private ImageView mHead;
    private TextView mNickname;
    private SelectPhotoDialog mSelectDialog;

    /**
     * Carries state from launching the camera or gallery to handling its result: path is the
     * source image file, and outpath is the Base64 string that is uploaded and later stored as the
     * head URL.
     */
    final PhotoStatus photoStatus = new PhotoStatus();

    class PhotoStatus {
        /** 照片路径 **/
        private String path;
        private String outpath;
        /** 照片位置 **/
        private int index;
        /** 是否为空 **/
        private boolean isEmpty;

        public int getIndex() {
            return index;
        }

        void setIndex(int index) {
            this.index = index;
        }

        public boolean isEmpty() {
            return isEmpty;
        }

        void setEmpty(boolean empty) {
            isEmpty = empty;
        }

        String getPath() {
            return path;
        }

        void setPath(String path) {
            this.path = path;
        }

        String getOutpath() {
            return outpath;
        }

        void setOutpath(String outpath) {
            this.outpath = outpath;
        }
    }
    private static final String[] readExternalPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    /**
     * Created only when the cached account info parses; otherwise it stays null and the avatar row
     * does nothing.
     */
    private ModifyUserInfoViewModel mModifyUsernameViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.account_info, this);
        findViewById(R.id.ll_nickname).setOnClickListener(this);
        findViewById(R.id.ll_head).setOnClickListener(this);
        // Gson's fromJson returns null for a null input, so a missing cache ends onCreate early
        // without a ViewModel.
        String mAccountInfo = LocalStore.INSTANCE.getString("account_info");
        AccountInfoBean accountInfoBean = new Gson().fromJson(mAccountInfo, AccountInfoBean.class);
        // The views are looked up before the null check, so these fields are set even when
        // onCreate returns early.
        mHead = findViewById(R.id.iv_head);
        mNickname = findViewById(R.id.tv_nickname);
        if (accountInfoBean == null) {
            return;
        }
        mNickname.setText(accountInfoBean.getNickname());
        // Glide shows icon_head while loading and crops the avatar to a circle.
        Glide.with(mActivity).load(accountInfoBean.getHeadUrl()).placeholder(R.mipmap.icon_head).apply(RequestOptions
                .bitmapTransform(new CircleCrop())).into(mHead);

        // Scoped to this activity, so the same ViewModel and its LiveData survive configuration
        // changes.
        mModifyUsernameViewModel =
            new ViewModelProvider(this, new ModifyUserInfoViewModelFactory()).get(ModifyUserInfoViewModel.class);
        // Each upload response ends the loading started in onActivityResult.
        mModifyUsernameViewModel.getModifyUserHeadImageResult().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                dismissLoading();
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    // Reading the cache again picks up a nickname saved meanwhile, so only the
                    // head URL is replaced.
                    AccountInfoBean accountInfoBean = new Gson().fromJson(LocalStore.INSTANCE.getString(
                        "account_info"), AccountInfoBean.class);
                    // The stored head URL becomes the Base64 string just uploaded.
                    accountInfoBean.setHeadUrl(photoStatus.getOutpath());
                    LocalStore.INSTANCE.putString("account_info",
                        new Gson().toJson(accountInfoBean));
                    ToastUtils.show(mActivity, R.string.upload_img_success);
                } else {
                    // A failure shows a message only when ErrorUtil recognises the code; otherwise
                    // the loading just disappears.
                    if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Top bar clicks also arrive here because setTopBar was given this listener, and this
            // id goes back.
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            case R.id.ll_nickname:
                Intent intent = new Intent(mActivity, ModifyUsernameActivity.class);
                startActivityForResult(intent, NICKNAME);
                break;
            case R.id.ll_head:
                // Null when onCreate returned early, in which case no picture can be chosen.
                if (mModifyUsernameViewModel != null) {
                    showSelectDialog();
                }
                break;

            default:
                Timber.d("unknown condition");
        }
    }

    private void showSelectDialog() {
        // The dialog and its listener are built once and reused on later taps.
        if (mSelectDialog == null) {
            mSelectDialog = new SelectPhotoDialog(this);
            mSelectDialog.setOnClickBottomListener(new SelectPhotoDialog.OnClickBottomListener() {
                @Override
                public void onCaptureClick() {
                    // 拍照
                    checkCameraPermission();
                    // The dialog closes after the check, since either the permission prompt or the
                    // camera takes over.
                    mSelectDialog.dismiss();
                }

                @Override
                public void onAlbumClick() {
                    checkPhotoPermission();
                    mSelectDialog.dismiss();
                }

            });
        }
        mSelectDialog.show();
    }

    private void checkCameraPermission() {
        // Without the permission, the flow resumes in onPermissionsGranted under the same request
        // code.
        if (!hasPermissions(cameraPermissions)) {
            requestPermissions(PHOTO, cameraPermissions);
        } else {
            takePhoto();
        }
    }

    private void checkPhotoPermission() {
        if (!hasPermissions(readExternalPermissions)) {
            requestPermissions(ALBUM, readExternalPermissions);
        } else {
            choosePhoto();
        }
    }

    private void takePhoto() {
        // The head directory is created if it is absent, and every capture writes the same
        // head.jpeg, replacing the previous one.
        File path = new File(AppConsts.HEAD_PATH);
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(path, "head.jpeg");
        // If the canonical path cannot be resolved, photoStatus keeps whatever path it held
        // before.
        try {
            photoStatus.setPath(file.getCanonicalPath());
        } catch (IOException e) {
            Timber.e("getCanonicalPath error");
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // These extras ask camera apps to open with the front lens; an app that does not know a
        // key ignores it.
        intent.putExtra("com.google.assistant.extra.USE_FRONT_CAMERA", true);
        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra("camerafacing", "front");
        intent.putExtra("previous_mode", "front");
        intent.putExtra("default_camera", "1");
        intent.putExtra("default_mode", "com.huawei.camera2.mode.photo.PhotoMode");
        // The file goes out as a FileProvider content URI so the camera app can write the full
        // image into it; the image is not returned in the result intent.
        Uri imageUri = FileProvider.getUriForFile(this, ProviderUtil.getProviderPath(), file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, PHOTO);
    }

    private void choosePhoto() {
        // ACTION_PICK on the external images collection returns the chosen image's content URI in
        // data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Re-enters the flow that asked for permission; any other request code, including
        // NICKNAME, does nothing here.
        if (requestCode == PHOTO) {
            takePhoto();
        } else if (requestCode == ALBUM) {
            choosePhoto();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the avatar, the nickname and photoStatus untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == ALBUM) {
                // This loading is dismissed later by the upload observer, or directly below when
                // the URI has no file path.
                loading(false);
                Uri uri = data.getData();
                // If the URI cannot be resolved to a path, the preview and outpath stay unchanged.
                // Nothing is uploaded in that case and the loading is dismissed.
                String p = FileUtil.getFilePathByUri(this, uri);
                if (!TextUtils.isEmpty(p)) {
                    photoStatus.setPath(p);
                    // The resolved path is only recorded; the compression reads the image through
                    // the URI itself.
                    photoStatus.setOutpath(PhotoUtil.compressBitmapToBase64(this, uri));
                    Glide.with(this).load(uri).apply(RequestOptions
                            .bitmapTransform(new CircleCrop())).into(mHead);
                    // The preview changes before the server answers and stays even if the upload
                    // fails.
                    mModifyUsernameViewModel.modifyHeadImage(this, photoStatus.getOutpath());
                } else {
                    dismissLoading();
                }
            }
            if (requestCode == PHOTO) {
                loading(false);
                // Compression reads the file the camera wrote at the path set in takePhoto.
                photoStatus.setOutpath(PhotoUtil.compressBitmapToBase64(photoStatus.getPath()));
                // Memory and disk caches are skipped because head.jpeg keeps the same path across
                // captures, so a cached copy would show the previous photo.
                Glide.with(this).load(photoStatus.getPath()).skipMemoryCache(true).apply(RequestOptions
                        .bitmapTransform(new CircleCrop()))
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(mHead);
                mModifyUsernameViewModel.modifyHeadImage(this, photoStatus.getOutpath());
            }
            if (requestCode == NICKNAME) {
                // The new name comes from the cached account JSON, not from the returned intent.
                AccountInfoBean accountInfoBean = new Gson().fromJson(LocalStore.INSTANCE.getString(
                    "account_info"), AccountInfoBean.class);
                mNickname.setText(accountInfoBean.getNickname());
            }
        }
    }

    /**
     * Starts this screen with no extras, since everything it shows comes from the local cache.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, AccountInfoActivity.class);
        context.startActivity(intent);
    }
}
