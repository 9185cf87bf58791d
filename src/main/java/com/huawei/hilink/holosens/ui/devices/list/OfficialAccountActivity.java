/*
 * Shows a QR-code screen whose save button writes a bundled QR image to external storage and then
 * launches another app's scanner. A click reaches toSaveAndOpen, which saves at once if write
 * permission is held and otherwise requests it; the grant callback then calls saveImg. saveImg
 * writes the bitmap, broadcasts a media scan of the new file so the media store indexes it, and
 * starts the other app only when the write succeeded.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.utils.BitmapUtil;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.io.File;
import java.util.List;

public class OfficialAccountActivity extends BaseActivity {
    /**
     * Ties the permission request to the grant callback; a grant carrying any other code does not
     * trigger a save.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 123;

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    @PageTrackPoint
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_account);
        findViewById(R.id.iv_title_bar).setOnClickListener(this);
        findViewById(R.id.tv_save_and_open).setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @SingleClick()
    @TrackClickAspect.EventTrackPoint()
    @Override
    public void onClick(View v) {
        // Unknown view ids fall to the empty default, so other clicks do nothing.
        switch (v.getId()) {
            case R.id.iv_title_bar:
                onBackPressed();
                break;
            case R.id.tv_save_and_open:
                toSaveAndOpen();
                break;
            default:
        }
    }

    private void toSaveAndOpen() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (hasPermissions(permissions)) {
            saveImg();
        } else {
            requestPermissions(REQUEST_WRITE_EXTERNAL_STORAGE, permissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // The base class sees every grant first; only the storage request goes on to save.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            saveImg();
        }
    }

    public void saveImg() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_holosens_qr);
        String path = AppConsts.QR_PATH;
        // The name is fixed, so every save targets the same path.
        String fileName = "holosens_qr1.jpg";
        boolean isSuccess = BitmapUtil.saveBitmap(this, bitmap, path, fileName);
        if (isSuccess) {
            sendMediaScannerMsg(new File(path, fileName).getPath());
            openWeixinQRCode(mActivity);
        }
    }

    // Launches WeChat straight into its QR code scanner
    public static void openWeixinQRCode(Context context) {
        // Any failure to build or start the launch intent is caught and only printed, leaving this
        // screen as it is.
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            // This extra and the VIEW action ask the launched app to open its scanner; NEW_TASK
            // allows starting from any Context, and CLEAR_TOP removes activities above an existing
            // instance.
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setAction("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendMediaScannerMsg(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        sendBroadcast(intent);
    }
}
