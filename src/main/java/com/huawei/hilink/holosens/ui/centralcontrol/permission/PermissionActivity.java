/*
 * Requests RECORD_AUDIO through EasyPermissions and closes in every outcome: at once if it is
 * already held, otherwise after the user answers. The system result reaches EasyPermissions in
 * onRequestPermissionsResult, which then calls onPermissionsGranted or onPermissionsDenied.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.permission;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.utils.CommonPermissionUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Asks for the microphone when the host starts an intercom without it, then closes. The host
 * starts the intercom again once it is granted.
 */
public class PermissionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Request code handed to EasyPermissions and passed back to the callbacks; neither callback
     * checks it.
     */
    private static final int REQUEST_RECORD_AUDIO = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        // Already granted: nothing to ask, so the activity closes without showing any dialog.
        if (EasyPermissions.hasPermissions(this, perms)) {
            finish();
            return;
        }
        // Turns the permission array into a readable name for the rationale text.
        String namePerm = CommonPermissionUtils.getInstance().getNameByPermissionArray(this, perms);
        EasyPermissions.requestPermissions(this, getString(R.string.permission_request, namePerm),
                REQUEST_RECORD_AUDIO, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding EasyPermissions never calls the granted or denied callbacks, and
        // the activity would stay open.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        finish();
    }

    @Override
    public void onClick(View v) {
    }
}
