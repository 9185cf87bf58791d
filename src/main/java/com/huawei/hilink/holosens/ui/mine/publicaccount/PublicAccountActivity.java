/*
 * Shows two QR code images and lets the user save either one to storage. A long press on an image
 * records which one was pressed in selectedQr and opens a one-item dialog. Choosing that item
 * saves at once if write-storage permission is held. Otherwise it requests the permission, and the
 * save runs later from onPermissionsGranted. Saving decodes the bundled image, writes it under
 * AppConsts.QR_PATH and broadcasts a media scan for the new file.
 */
package com.huawei.hilink.holosens.ui.mine.publicaccount;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.utils.BitmapUtil;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.io.File;
import java.util.List;

import timber.log.Timber;

/**
 * 公众号二维码页面
 *
 */
public class PublicAccountActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mHolosensQr;
    private ImageView mMachineVisionQr;
    /**
     * Marker values compared against selectedQr to pick the image and file name.
     */
    private int HOLOSENS_QR = 1;
    private int MACHINE_VISION_QR = 2;
    /**
     * Request code that onPermissionsGranted checks before saving.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 123;
    /**
     * Set to 1 or 2 by a long press and still read after the permission round trip; before any
     * press it is 0, which saveImg treats like MACHINE_VISION_QR.
     */
    private int selectedQr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_account);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.activity_about_public_account, this);
        initView();
    }

    private void initView() {
        mHolosensQr = findViewById(R.id.iv_holosens_qr);
        mMachineVisionQr = findViewById(R.id.iv_machine_vision_qr);
        // Ensures the target folder exists before saveImg writes into it.
        FileUtil.createDirectory(AppConsts.QR_PATH);
        mHolosensQr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectedQr = HOLOSENS_QR;
                showTipDialog();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        mMachineVisionQr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectedQr = MACHINE_VISION_QR;
                showTipDialog();
                return false;
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The top bar was given this activity as its listener, so its left button lands here and
        // closes the page.
        switch (view.getId()) {
            case R.id.event_track_fl_left:
                finish();
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }


    private void showTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] items = {getResources().getString(R.string.qr_save)};
        // The list has a single entry, so the handler ignores which.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (hasPermissions(permissions)) {
                    saveImg();
                } else {
                    // When access is granted, saving resumes in onPermissionsGranted using the
                    // selectedQr value set earlier.
                    requestPermissions(REQUEST_WRITE_EXTERNAL_STORAGE, permissions);
                }
            }
        });
        builder.show();
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Grants for any other request code do not trigger a save.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            saveImg();
        }
    }


    public void saveImg() {
        Bitmap bm;
        String path;
        // Any value other than HOLOSENS_QR, including the initial 0, falls to the second image.
        if (selectedQr == HOLOSENS_QR) {
            bm = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_holosens_qr);
            path = AppConsts.QR_PATH;
        } else {
            bm = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_machine_vision_qr);
            path = AppConsts.QR_PATH;
        }
        // Both files share one folder, so only the name tells them apart; selectedQr 1 gives
        // QR_PATH/holosens_qr.jpg.
        String fileName = selectedQr == HOLOSENS_QR ? "holosens_qr.jpg" : "machine_vision_qr.jpg";
        BitmapUtil.saveBitmap(this, bm, path, fileName);
        // Rebuilds the same path that was just written so the media scanner can index the saved
        // image.
        sendMediaScannerMsg(new File(path, fileName).getPath());
    }


    private void sendMediaScannerMsg(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        sendBroadcast(intent);
    }
}
