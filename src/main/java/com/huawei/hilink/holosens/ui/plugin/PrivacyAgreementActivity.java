/*
 * Shows a consent dialog as soon as the screen is created, with its layout and title chosen by the
 * "protocol_updated" extra. Two links in the dialog open the service agreement and the privacy
 * statement in WebViewActivity. Declining asks ActivityManager to pop all activities, while
 * cancelling only finishes this screen. Accepting uploads the two locally stored agreement
 * versions, and a successful response opens the live view with the device extras from the
 * launching intent.
 */
package com.huawei.hilink.holosens.ui.plugin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.Url;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.common.WebViewActivity;
import com.huawei.hilink.holosens.ui.widget.HilinkDialog;
import com.huawei.hilink.holosens.utils.ActivityManager;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

/**
 * 隐私协议页
 *
 */
public class PrivacyAgreementActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Kept as a field so the response callback in putStConsentsVersion can dismiss it; it is only
     * assigned in onCreate.
     */
    private HilinkDialog mPrivacyDialog;

    private boolean hasUpdated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_agreement);
        getTopBarView().setTitle(getIntent().getStringExtra("device_name"));

        // A missing extra reads as false, so the first-time layout and title are used.
        hasUpdated = getIntent().getBooleanExtra("protocol_updated", false);
        Log.e(App.TAG, "hasUpdate: " + hasUpdated);
        // Both layouts must contain tv_agreement and tv_privacy_statement, otherwise findViewById
        // returns null and setting the listener throws.
        View view = View.inflate(this,
                hasUpdated ? R.layout.layout_privacy_agreement_updated : R.layout.layout_privacy_agreement,
                null);
        view.findViewById(R.id.tv_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserAgreement(v);
            }
        });
        view.findViewById(R.id.tv_privacy_statement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyStatement(v);
            }
        });
        // The positive handler does not dismiss the dialog itself; dismissal happens only in the
        // success branch of putStConsentsVersion.
        mPrivacyDialog = new HilinkDialog.Builder(this)
                .setTitle(getString(hasUpdated ? R.string.privacy_agreement_title_updated : R.string.privacy_agreement_title))
                .setContentView(view)
                .setNegativeText(getString(R.string.cancel))
                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        declineAgreement(dialog);
                    }
                })
                .setPositiveText(getString(R.string.go_on_use))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        putStConsentsVersion();
                    }
                })
                .create();
        // Cancelling, for example with the back key, closes just this screen, unlike the negative
        // button.
        mPrivacyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });
        mPrivacyDialog.show();

    }

    /**
     * Left empty because the dialog's views use their own anonymous listeners.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * The view argument is unused; the page is chosen only by the Url constant.
     */
    private void openUserAgreement(View v) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", Url.AGREE);
        intent.putExtra("web_name", getString(R.string.str_service));
        startActivity(intent);
    }

    private void openPrivacyStatement(View v) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", Url.SECRET);
        intent.putExtra("web_name", getString(R.string.str_privacy));
        startActivity(intent);
    }


    /**
     * Unlike cancelling, this leaves through ActivityManager.popAllActivity rather than finishing
     * only this screen.
     */
    private void declineAgreement(DialogInterface dialog) {
        dialog.dismiss();
        ActivityManager.getInstance().popAllActivity();
    }

    /**
     * Sends the stored privacy and user agreement versions read from LocalStore, with a fixed
     * third argument of 0. Only a response handler is subscribed.
     */
    final void putStConsentsVersion() {
        Api.Imp.putStConsentsVersion(LocalStore.INSTANCE.getInt("privacy_agreement_version"),
                        LocalStore.INSTANCE.getInt("user_agreement_version"),
                        0)
                .subscribe(new Action1<ResponseData<Object>>() {
                    @Override
                    public void call(ResponseData<Object> objectResponseData) {
                        // On success, the five extras from the launching intent are passed on
                        // unchanged, so any missing extra is passed as null. This screen then
                        // finishes.
                        if (objectResponseData.getCode() == ResponseCode.SUCCESS) {
                            mPrivacyDialog.dismiss();
                            HilinkJumpLiveUtil.jumpHilinkLiveActivity(mActivity,
                                    getIntent().getStringExtra("device_name"),
                                    getIntent().getStringExtra("device_id"),
                                    getIntent().getStringExtra("channel_id"),
                                    getIntent().getStringExtra("product_id"),
                                    getIntent().getStringExtra("device_status"));
                            finish();
                        } else if (ErrorUtil.INSTANCE.checkError(objectResponseData.getCode())) {
                            ToastUtils.show(PrivacyAgreementActivity.this,
                                    ErrorUtil.INSTANCE.getErrorMsg(objectResponseData.getCode()));
                        }
                    }
                });
    }
}
