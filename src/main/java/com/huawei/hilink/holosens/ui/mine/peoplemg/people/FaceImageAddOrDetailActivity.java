/*
 * Screen for adding a person's face to a device face group, or viewing and editing an existing
 * one. It runs in one of three modes. It is in add mode when there is no target or when it is
 * opened from an alarm. It is in detail mode when a target is passed in, and the right top-bar
 * button switches detail mode into edit mode. Photos come from the camera or the album, go through
 * ImageCropActivity, and are read back from the ImageView's drawing cache as Base64. Add and plain
 * edit requests go through PeopleMgViewModel LiveData observers. Command-based edits are sent with
 * SendCmdInterfaceUtils, and the activity finishes on success.
 */
package com.huawei.hilink.holosens.ui.mine.peoplemg.people;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AlarmBean;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceAddResult;
import com.huawei.hilink.holosens.data.model.peoplemg.Target;
import com.huawei.hilink.holosens.data.model.peoplemg.Targets;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.SendCmdInterfaceUtils;
import com.huawei.hilink.holosens.ui.devices.frequency.SelectGenderDialog;
import com.huawei.hilink.holosens.ui.devices.frequency.data.FrequencyFaceBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.mine.file.photo.ImageActivity;
import com.huawei.hilink.holosens.ui.mine.peoplemg.ImageCropActivity;
import com.huawei.hilink.holosens.ui.mine.peoplemg.PeopleMgViewModel;
import com.huawei.hilink.holosens.ui.mine.peoplemg.PeopleMgViewModelFactory;
import com.huawei.hilink.holosens.ui.widget.HoloEditTextLayout;
import com.huawei.hilink.holosens.ui.widget.SelectPhotoDialog;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.BitmapUtil;
import com.huawei.hilink.holosens.utils.DevErrorUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.ProviderUtil;
import com.huawei.hilink.holosens.utils.RegularUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * 抓拍图像界面
 */
public class FaceImageAddOrDetailActivity extends BaseActivity implements HoloEditTextLayout.TextAfterWatcher {
    /**
     * Each of these codes is used both as a permission request code and as a
     * startActivityForResult request code, so onPermissionsGranted and onActivityResult branch on
     * the same values.
     */
    private final int PHOTO = 100;
    private final int ALBUM = 101;
    private final int CROP_CUSTOM = 103;

    /**
     * Single-permission arrays passed to hasPermissions and requestPermissions before the album
     * picker or the camera is opened.
     */
    private final String[] readExternalPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private final String[] cameraPermissions = {Manifest.permission.CAMERA};
    private ImageView mIvHead;
    private TextView mTvAddCamera;
    private HoloEditTextLayout mInputName;
    private HoloEditTextLayout mInputGender;
    private HoloEditTextLayout mInputWorkNo;
    private HoloEditTextLayout mInputRemark;
    private TextView mSupplementInfo;
    /**
     * Set to true once a cropped photo is shown, or once initPicture loads an image from the
     * frequency or alarm bean. In add mode submission is blocked while this is false, and in edit
     * mode it decides whether the image is re-encoded from the view.
     */
    private boolean mHaveImage;
    private PeopleMgViewModel mPeopleMgViewModel;
    private SelectPhotoDialog mSelectPhotoDialog;
    /**
     * Fixed capture target, face.jpeg under AppConsts.FACE_IMAGE_PATH. It is created in initFile,
     * so takePhoto must not run before onCreate has finished. Each capture overwrites it.
     */
    private File mPhotoFile;
    private String mDeviceId;
    private String mDeviceType;
    /**
     * Group and channel fall back to 0 when the launching intent omits them. startActionForResult
     * never sets channel_id, so only command-based edits carry a real channel.
     */
    private long mGroupId;
    private int mChannelId;
    private FrequencyFaceBean mFaceBean;
    private SelectGenderDialog mSelectGenderDialog;
    private AlarmBean.FaceBean mAlarmFaceBean;

    /**
     * 是否为编辑状态
     */
    boolean mIsEdit = false;

    /**
     * 是否增加抓拍图片
     */
    boolean mIsAdd = true;

    /**
     * 是否为告警界面添加陌生人
     */
    private boolean mIsAddStranger = false;

    /**
     * 是否为人员布控抓拍图片
     */
    private boolean mNeedSendCMD = false;

    /**
     * 布控接口抓拍图片,用于人员名单详情
     */
    private Target mTarget;

    /**
     * Dispatches clicks on the photo, the add-photo text and both top-bar sides according to the
     * mode flags. The checks are ordered: add is tested before edit, and edit before detail.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
            case R.id.tv_add_camera:
                // The photo acts as a picker in add and edit mode, but in detail mode it opens the
                // full image viewer.
                if (mIsAdd) {
                    showPhotoDialog();
                } else if (mIsEdit) {
                    // IPC不允许本地编辑抓拍图片
                    if (DeviceType.isIpc(mDeviceType)) {
                        return;
                    }
                    showPhotoDialog();
                } else {
                    goToImageActivity();
                }
                break;
            // In edit mode, the left button cancels editing and goes back to detail mode instead
            // of closing the screen. Fields keep any text already typed.
            case R.id.event_track_fl_left:
                if (mIsEdit) {
                    mIsEdit = false;
                    showDetailOrEdit();
                } else {
                    finish();
                }
                break;
            // The right button submits in add or edit mode. In detail mode it switches to edit.
            // Targets opened through startAction (need_send_cmd) are modified through a device
            // command, and the others through the edit API.
            case R.id.event_track_fl_right:
                if (mIsAdd) {
                    addFaceData();
                } else if (mIsEdit) {
                    if (mNeedSendCMD) {
                        cmdEditFaceData();
                    } else {
                        editFaceData();
                    }
                } else {
                    mIsEdit = true;
                    showDetailOrEdit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens ImageActivity with the person's name and either the image data itself or the store key
     * "face_bean_jpg", passed in the same argument. It is only reached in detail mode, where
     * mTarget is non-null.
     */
    private void goToImageActivity() {
        ArrayList<String> nameList = new ArrayList<>();
        nameList.add(mTarget.getName());
        String faceBeanKey = "";
        // 如果图片超过约500K，跳转界面时使用sp传递数据，绕过系统限制1M
        if (!TextUtils.isEmpty(mTarget.getJpg()) && mTarget.getJpg().length() * 2 > 500 * 1024) {
            faceBeanKey = "face_bean_jpg";
            LocalStore.INSTANCE.putString(faceBeanKey, mTarget.getJpg());
        } else {
            faceBeanKey = mTarget.getJpg();
        }
        ImageActivity.startAction(this, faceBeanKey, nameList);
    }

    /**
     * Copies the form into mTarget before an edit request, and starts the loading indicator that
     * the response handlers dismiss. It must run after isInputError has passed.
     */
    private void setTargetData() {
        loading(false);
        // The image is taken from the ImageView's drawing cache, scaled by BitmapUtil.zoomImage
        // and Base64-encoded. Enabling the cache first is required for getDrawingCache to return
        // the rendered bitmap, and it is disabled again afterwards.
        if (mHaveImage) {
            mIvHead.setDrawingCacheEnabled(true);
            Bitmap bitmap = BitmapUtil.zoomImage(mIvHead.getDrawingCache());
            mTarget.setJpegBase64(BitmapUtil.bitmapToBase64(bitmap));
            mIvHead.setDrawingCacheEnabled(false);
        } else if (TextUtils.isEmpty(mTarget.getJpegBase64())) {
            // 未重新选择图片时沿用原图片
            mTarget.setJpegBase64(mTarget.getJpg());
        }
        // jpg and age are cleared so that only jpegBase64 carries the picture in the request. The
        // view model's result and the mTarget extra returned from observeEditTarget are therefore
        // sent without jpg.
        mTarget.setJpg("");
        mTarget.setAge(null);
        mTarget.setName(mInputName.getText().trim());
        // The displayed localized gender is mapped back to the English resource string and
        // lowercased. Anything other than the female label, including an empty field, is sent as
        // male.
        if (TextUtils.equals(mInputGender.getText(), getString(R.string.gender_female))) {
            mTarget.setGender(getString(R.string.gender_female_en).toLowerCase(Locale.ROOT));
        } else {
            mTarget.setGender(getString(R.string.gender_male_en).toLowerCase(Locale.ROOT));
        }
        mTarget.setWorkNo(mInputWorkNo.getText());
        mTarget.setRemark(mInputRemark.getText());
    }

    /**
     * Builds the edit request with a single-element targets list, group_id and device_id, plus
     * token and type headers, and hands it to PeopleMgViewModel.editTarget. The outcome arrives in
     * observeEditTarget.
     */
    private void editFaceData() {
        if (isInputError()) {
            return;
        }

        setTargetData();

        List<Target> targetList = new ArrayList<>();
        targetList.add(mTarget);
        LinkedHashMap<String, Object> faceMap = new LinkedHashMap<>();
        faceMap.put("targets", targetList);
        // enterprise_id is only added outside the personal version. It is read from LocalStore
        // under the key "current_enterprirse", as spelled here.
        if (!AppUtils.isPersonal()) {
            faceMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }
        faceMap.put("group_id", mGroupId);
        faceMap.put("device_id", mDeviceId);

        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.putAll(faceMap);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());

        mPeopleMgViewModel.editTarget(AppUtils.getUserId(), baseRequestParam);
    }

    /**
     * Edits a target by sending a "faceDatabase_modify" command to the device channel. The param
     * object holds group_id and a one-element face list. The response is handled inline rather
     * than through a LiveData observer.
     */
    private void cmdEditFaceData() {
        if (isInputError()) {
            return;
        }

        setTargetData();
        List<Target> targetList = new ArrayList<>();
        targetList.add(mTarget);

        // 参数
        JSONObject param = new JSONObject();
        // A JSONException here is only printed, and the request is still sent with whatever was
        // put before the failure.
        try {
            param.put("group_id", mGroupId);
            param.put("face", targetList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 构建命令请求内容
        LinkedHashMap<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("method", "faceDatabase_modify");
        requestMap.put("param", param);
        // The enterprise flag is 1 for non-personal builds and 0 otherwise, while enterpriseId is
        // read whatever the build.
        int isEnterprise = !AppUtils.isPersonalVersion() ? 1 : 0;
        String enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        // 发送命令请求
        SendCmdInterfaceUtils.getInstanse().sendCmd(requestMap, isEnterprise, enterpriseId, mDeviceId, String.valueOf(mChannelId))
                .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                    // The loading indicator is dismissed first on every path. Only a SUCCESS
                    // response code carrying non-null data and a non-null error object reaches the
                    // error-code checks. With any other SUCCESS response, no message is shown and
                    // the screen stays open.
                    @Override
                    public void call(ResponseData<CmdResult<Object>> responseResultResponseData) {
                        dismissLoading();
                        if (responseResultResponseData.getCode() == ResponseCode.SUCCESS) {
                            if (responseResultResponseData.getData() != null) {
                                if (responseResultResponseData.getData().getError() != null) {
                                    if (responseResultResponseData.getData().getError().getErrorCode() == 0) {
                                        ToastUtilsB.show(R.string.modify_success);

                                        // Device error code 0 means the command succeeded. The
                                        // result intent carries mFaceBean, the FrequencyFaceBean
                                        // from the launch intent, under "face_bean".
                                        Intent intent = new Intent();
                                        intent.putExtra("face_bean", mFaceBean);
                                        setResult(RESULT_OK, intent);

                                        finish();
                                    } else if (DevErrorUtil.INSTANCE.checkError(responseResultResponseData.getData().getError().getErrorCode())) {
                                        ToastUtils.show(mActivity, DevErrorUtil.INSTANCE.getErrorValue(responseResultResponseData.getData().getError().getErrorCode()));
                                    } else {
                                        ToastUtils.show(mActivity, getString(R.string.opration_fail));
                                    }
                                }
                            }
                        } else {
                            // 界面提示
                            if (ErrorUtil.INSTANCE.checkError(responseResultResponseData.getCode())) {
                                ToastUtils.show(FaceImageAddOrDetailActivity.this, ErrorUtil.INSTANCE.getErrorMsg(responseResultResponseData.getCode()));
                            }
                        }
                    }
                });
    }

    /**
     * Builds a new Target from the form and the cropped photo, wraps it in a one-element targets
     * list with device_id, group_id and, outside the personal version, enterprise_id, then calls
     * PeopleMgViewModel.addFace. The result is handled in observeAddTarget.
     */
    private void addFaceData() {
        if (isInputError()) {
            return;
        }

        loading(false);

        // 构建新增陌生人参数
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("device_id", mDeviceId);
        params.put("group_id", mGroupId);
        if (!AppUtils.isPersonal()) {
            params.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
        }

        // Unlike setTargetData, the gender string is sent exactly as the resource value, without
        // lowercasing. Work number and remark are only set when they are non-empty.
        Target target = new Target();
        target.setName(mInputName.getText().trim());
        if (TextUtils.equals(mInputGender.getText(), getString(R.string.gender_female))) {
            target.setGender(getString(R.string.gender_female_en));
        } else {
            target.setGender(getString(R.string.gender_male_en));
        }
        if (!TextUtils.isEmpty(mInputWorkNo.getText())) {
            target.setWorkNo(mInputWorkNo.getText());
        }
        if (!TextUtils.isEmpty(mInputRemark.getText())) {
            target.setRemark(mInputRemark.getText());
        }
        // The image is read from the ImageView's drawing cache. canNotSubmit has already
        // guaranteed that mHaveImage is true here in add mode.
        mIvHead.setDrawingCacheEnabled(true);
        String jpegBase64 = BitmapUtil.bitmapToBase64(BitmapUtil.zoomImage(mIvHead.getDrawingCache()));
        target.setJpegBase64(jpegBase64);
        mIvHead.setDrawingCacheEnabled(false);

        List<Target> targetList = new ArrayList<>(1);
        targetList.add(target);
        params.put("targets", targetList);

        baseRequestParam.putAll(params);
        baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());

        mPeopleMgViewModel.addFace(AppUtils.getUserId(), baseRequestParam);
    }

    /**
     * Returns true and shows a toast for the first failed check. canNotSubmit fails silently,
     * because the greyed right text already shows that a required field or the image is missing.
     * Name must be non-blank and symbol-free, and the work number must be alphanumeric: "A12"
     * passes, while "A-12" fails. The remark, when present, must satisfy
     * RegularUtil.isRemarkForPeople.
     */
    private boolean isInputError() {
        if (canNotSubmit()) {
            return true;
        } else if (TextUtils.isEmpty(mInputName.getText().trim())) {
            ToastUtils.show(this, R.string.input_space_tip);
            return true;
        } else if (!RegularUtil.checkNoSymbol(mInputName.getText())) {
            ToastUtils.show(this, getString(R.string.input_name_error, mInputName.getTitle()));
            return true;
        } else if (!TextUtils.isEmpty(mInputWorkNo.getText())
                && !RegularUtil.isMatch("^[A-Za-z0-9]+$", mInputWorkNo.getText())) {
            ToastUtils.show(this, R.string.work_no_error);
            return true;
        } else if (!TextUtils.isEmpty(mInputRemark.getText())
                && !RegularUtil.isRemarkForPeople(mInputRemark.getText())) {
            ToastUtils.show(this, getString(R.string.input_remark_error, mInputRemark.getTitle()));
            return true;
        }
        return false;
    }

    /**
     * The dialog is created once and reused. Each choice dismisses it after starting the
     * permission check, and the result comes back through onPermissionsGranted or directly.
     */
    private void showPhotoDialog() {
        if (mSelectPhotoDialog == null) {
            mSelectPhotoDialog = new SelectPhotoDialog(this);
            mSelectPhotoDialog.setOnClickBottomListener(new SelectPhotoDialog.OnClickBottomListener() {
                @Override
                public void onCaptureClick() {
                    checkCameraPermission();
                    mSelectPhotoDialog.dismiss();
                }

                @Override
                public void onAlbumClick() {
                    checkPhotoPermission();
                    mSelectPhotoDialog.dismiss();
                }
            });
        }
        mSelectPhotoDialog.show();
    }

    /**
     * When the camera permission is missing, the request uses code PHOTO. onPermissionsGranted
     * then calls takePhoto after the user grants it.
     */
    private void checkCameraPermission() {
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

    /**
     * The camera app writes the full-size photo to mPhotoFile through a FileProvider URI.
     * onActivityResult for PHOTO then reads that same file.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoUri = FileProvider.getUriForFile(this, ProviderUtil.getProviderPath(), mPhotoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, PHOTO);
    }

    /**
     * ACTION_PICK on external image media. The chosen item's URI comes back in the result data and
     * is forwarded to the cropper.
     */
    private void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM);
    }

    /**
     * Resumes the action that was waiting for permission, using the request code chosen in
     * checkCameraPermission or checkPhotoPermission.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == PHOTO) {
            takePhoto();
        } else if (requestCode == ALBUM) {
            choosePhoto();
        }
    }

    private void findView() {
        mIvHead = findViewById(R.id.iv_head);
        mTvAddCamera = findViewById(R.id.tv_add_camera);
        mInputName = findViewById(R.id.input_name);
        mInputGender = findViewById(R.id.input_gender);
        mInputWorkNo = findViewById(R.id.input_work_no);
        mInputRemark = findViewById(R.id.input_remark);
        mSupplementInfo = findViewById(R.id.tv_supplement_info);
    }

    @Override
    public void afterTextChanged(Editable s) {
        changeRightTextColor();
    }

    /**
     * Captured and picked photos are both routed through ImageCropActivity. Only the crop result
     * updates the screen. Any non-OK result, such as a cancelled camera, picker or crop, is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        Intent intent;
        switch (requestCode) {
            case PHOTO:
                intent = new Intent(FaceImageAddOrDetailActivity.this, ImageCropActivity.class);
                // The camera result carries no data, so the cropper is given the file that
                // takePhoto told the camera to write.
                intent.setData(Uri.fromFile(mPhotoFile));
                startActivityForResult(intent, CROP_CUSTOM);
                break;
            case ALBUM:
                if (data == null) {
                    Timber.e("data is null");
                    return;
                }
                intent = new Intent(FaceImageAddOrDetailActivity.this, ImageCropActivity.class);
                intent.setData(data.getData());
                startActivityForResult(intent, CROP_CUSTOM);
                break;
            case CROP_CUSTOM:
                if (data == null) {
                    Timber.e("data is null");
                    return;
                }
                Bundle extras = data.getExtras();
                if (extras == null) {
                    Timber.e("bundle is null");
                    return;
                }
                // 获取裁剪后的图片，并显示出来
                Bitmap bitmap = extras.getParcelable("data");
                // The cropped bitmap comes from the "data" extra. Showing it marks an image as
                // present, relabels the add text and re-evaluates whether the form can be
                // submitted.
                Glide.with(this).load(bitmap).into(mIvHead);
                mHaveImage = true;
                mTvAddCamera.setText(R.string.edit);
                changeRightTextColor();
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    /**
     * Greys out the right top-bar text while a required field or the image is missing, and shows
     * it in blue otherwise. It is called after text changes and after a crop.
     */
    public void changeRightTextColor() {
        if (canNotSubmit()) {
            getTopBarView().setRightTextColor(R.color.black_25);
        } else {
            getTopBarView().setRightTextColor(R.color.blue_minor_btn);
        }
    }

    /**
     * Name, gender and work number are required in every mode, and the image is also required in
     * add mode. The remark is optional and is not watched for changes.
     */
    private boolean canNotSubmit() {
        return TextUtils.isEmpty(mInputName.getText())
                || TextUtils.isEmpty(mInputGender.getText())
                || (mIsAdd && !mHaveImage)
                || TextUtils.isEmpty(mInputWorkNo.getText());
    }

    /**
     * Opens the screen from an alarm. alarm_progress set to true puts it in add-stranger mode, and
     * the alarm face bean supplies the photo and gender in initPicture.
     */
    public static void startActionForResult(Activity context, String deviceId, String deviceType, long groupId,
                                            AlarmBean.FaceBean bean, int requestCode) {
        Intent intent = new Intent(context, FaceImageAddOrDetailActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("device_type", deviceType);
        intent.putExtra("group_id", groupId);
        intent.putExtra("alarm_face_bean", bean);
        intent.putExtra("alarm_progress", true);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the detail screen without expecting a result. A Gson JSON string longer than 256,000
     * chars is handed over through LocalStore under "face_bean", with the face_bean_stored flag.
     * Smaller targets are passed as a Serializable extra.
     */
    public static void startAction(Context context, String deviceId, int channelId, String deviceType,
                                   long groupId, Target bean, FrequencyFaceBean faceBean) {
        Intent intent = new Intent(context, FaceImageAddOrDetailActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("device_type", deviceType);
        intent.putExtra("group_id", groupId);

        // 如果数据超过约500K，使用sp传递数据，否则系统限制1M
        String faceBeanStr = new Gson().toJson(bean);
        if (!TextUtils.isEmpty(faceBeanStr) && faceBeanStr.length() * 2 > 500 * 1024) {
            LocalStore.INSTANCE.putString("face_bean", faceBeanStr);
            intent.putExtra("face_bean_stored", true);
        } else {
            intent.putExtra("face_bean", bean);
        }
        intent.putExtra("frequency_face_bean", faceBean);
        // 用于辨别是否来自人员布控抓拍图片(详情查看功能)，如果是则需要先发送命令，命令执行成功后调用接口
        intent.putExtra("need_send_cmd", true);
        context.startActivity(intent);
    }

    /**
     * Same handover as startAction, but for a result and without a channel id or need_send_cmd.
     * Edits therefore use editFaceData, and the caller receives the edited Target under
     * "face_bean".
     */
    public static void startActionForResult(Activity activity, String deviceId, String deviceType,
                                            long groupId, Target bean, FrequencyFaceBean faceBean, int requestCode) {
        Intent intent = new Intent(activity, FaceImageAddOrDetailActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("device_type", deviceType);
        intent.putExtra("group_id", groupId);

        // 如果数据超过约500K，使用sp传递数据，否则系统限制1M
        String faceBeanStr = new Gson().toJson(bean);
        if (!TextUtils.isEmpty(faceBeanStr) && faceBeanStr.length() * 2 > 500 * 1024) {
            LocalStore.INSTANCE.putString("face_bean", faceBeanStr);
            intent.putExtra("face_bean_stored", true);
        } else {
            intent.putExtra("face_bean", bean);
        }
        intent.putExtra("frequency_face_bean", faceBean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The order matters. parseIntent must come before initViewType, and the views must be found
     * before they are filled or switched by showDetailOrEdit. Observers are registered before
     * getFaceData fires its query, and initPicture runs last so that its bean image and mHaveImage
     * flag apply.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_image_add);
        parseIntent();
        // initTopBar sets the add-mode bar. showDetailOrEdit later replaces it when the screen is
        // in detail mode.
        initViewType();
        initTopBar();
        findView();
        initView();
        fillData();
        setListener();
        initFile();
        showDetailOrEdit();
        initViewModel();
        observeAddTarget();
        observeEditTarget();
        observeGetTarget();

        getFaceData();

        // 人员布控有图片，使用此代码加载图片
        initPicture();
    }

    /**
     * Only queries the server when a target was passed without image data. The target id is the
     * group id and target id joined by an underscore: for group 7 and target "12", it is "7_12".
     */
    private void getFaceData() {
        if (mTarget != null && TextUtils.isEmpty(mTarget.getJpg())) {
            loading(false);
            // 查询
            BaseRequestParam baseRequestParam = new BaseRequestParam();
            String[] targetIds = {mGroupId + "_" + mTarget.getTargetId()};
            Map<String, Object> contentMap = new LinkedHashMap<>();
            if (!AppUtils.isPersonal()) {
                contentMap.put("enterprise_id", LocalStore.INSTANCE.getString("current_enterprirse"));
            }
            contentMap.put("device_id", mDeviceId);
            contentMap.put("target_ids", targetIds);
            baseRequestParam.putAll(contentMap);
            baseRequestParam.putAllHeader(HeaderUtil.tokenAndTypeHeader());

            mPeopleMgViewModel.getTarget(AppUtils.getUserId(), baseRequestParam);
        }
    }

    /**
     * On success with at least one target, the first target's jpg is stored on mTarget and drawn.
     * goToImageActivity and setTargetData then have the image. Error codes known to ErrorUtil
     * produce a toast.
     */
    private void observeGetTarget() {
        mPeopleMgViewModel.getGetTargetLiveData().observe(this, new Observer<ResponseData<Targets>>() {
            @Override
            public void onChanged(ResponseData<Targets> targetsResponseData) {
                dismissLoading();
                if (targetsResponseData.getCode() == ResponseCode.SUCCESS) {
                    if (targetsResponseData.getData() != null &&
                            targetsResponseData.getData().getTargets() != null && targetsResponseData.getData().getTargets().size() > 0) {
                        mTarget.setJpg(targetsResponseData.getData().getTargets().get(0).getJpg());
                        Glide.with(mActivity).asBitmap()
                                .load(mTarget.getRightJpgBytes())
                                .into(mIvHead);
                    }
                } else {
                    // 界面提示
                    if (ErrorUtil.INSTANCE.checkError(targetsResponseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(targetsResponseData.getCode()));
                    }
                }

            }
        });
    }

    /**
     * Switches the top bar and field editability between edit and detail modes. In add mode it
     * returns early, leaving the fields in their initial state, because the final setEnabled calls
     * use mIsEdit, which is false there.
     */
    private void showDetailOrEdit() {
        if (mIsAdd) {
            return;
        } else if (mIsEdit) {
            getTopBarView().setTopBar(R.mipmap.ic_playfunc_close_default,
                    -1, R.string.edit, this);
            getTopBarView().setRightTextResAndColor(R.string.finish, getColor(R.color.blue_minor_btn));
            if (!DeviceType.isIpc(mDeviceType)) {
                mTvAddCamera.setVisibility(View.VISIBLE);
            }
            // Detail mode removes the key listeners to make the fields read-only. Edit mode
            // therefore has to install new TextKeyListeners, with no capitalization and no
            // auto-text, to make typing possible again.
            mInputName.getEditText().setEllipsize(null);
            mInputName.getEditText().setKeyListener(
                    new TextKeyListener(TextKeyListener.Capitalize.NONE, false));
            mInputWorkNo.getEditText().setEllipsize(null);
            mInputWorkNo.getEditText().setKeyListener(
                    new TextKeyListener(TextKeyListener.Capitalize.NONE, false));
            mInputRemark.getEditText().setEllipsize(null);
            mInputRemark.getEditText().setKeyListener(
                    new TextKeyListener(TextKeyListener.Capitalize.NONE, false));
            // Replaces the add-mode gender listener from initView, which only reacts when mIsAdd
            // is true, so the gender dialog also opens while editing.
            mInputGender.getEditText().setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    if (mIsEdit) {
                        showSelectGenderDialog();
                    }
                }
            });
        } else {
            getTopBarView().setTopBar(R.drawable.selector_back_icon,
                    -1, R.string.details, this);
            getTopBarView().setRightTextResAndColor(R.string.edit, getColor(R.color.blue_minor_btn));
            mTvAddCamera.setVisibility(View.GONE);
            mInputName.getEditText().setKeyListener(null);
            mInputName.getEditText().setEllipsize(TextUtils.TruncateAt.END);
            mInputWorkNo.getEditText().setKeyListener(null);
            mInputWorkNo.getEditText().setEllipsize(TextUtils.TruncateAt.END);
            mInputRemark.getEditText().setKeyListener(null);
            mInputRemark.getEditText().setEllipsize(TextUtils.TruncateAt.END);
        }

        // Applied in both detail and edit mode, so fields and the gender picker follow the current
        // mode after every switch.
        mInputName.getEditText().setEnabled(mIsEdit);
        mInputGender.getEditText().setFocusable(mIsEdit);
        mInputGender.getEditText().setClickable(mIsEdit);
        mInputWorkNo.getEditText().setEnabled(mIsEdit);
        mInputRemark.getEditText().setEnabled(mIsEdit);
    }

    /**
     * mIsAdd starts true. An alarm launch forces add mode, and any other launch with a target
     * selects detail mode.
     */
    private void initViewType() {
        if (mIsAddStranger) {
            mIsAdd = true;
        } else if (mTarget != null) {
            mIsAdd = false;
        }
    }

    /**
     * Pre-fills the form from the passed target. The image is only drawn here if jpg is present,
     * otherwise getFaceData fetches it. Any gender that does not match the English female string
     * after lowercasing is shown as male.
     */
    private void fillData() {
        if (mTarget == null) {
            return;
        }
        if (!TextUtils.isEmpty(mTarget.getJpg())) {
            Glide.with(this).asBitmap()
                    .load(mTarget.getRightJpgBytes()).into(mIvHead);
        }

        mInputName.setText(mTarget.getName());
        if (TextUtils.equals(mTarget.getGender().toLowerCase(Locale.ROOT), getString(R.string.gender_female_en))) {
            mInputGender.setText(R.string.gender_female);
        } else {
            mInputGender.setText(R.string.gender_male);
        }
        mInputWorkNo.setText(mTarget.getWorkNo());
        mInputRemark.setText(mTarget.getRemark());
    }

    /**
     * Default add-mode bar: a close icon, a "create new" title and a greyed finish button that
     * changeRightTextColor turns blue later.
     */
    private void initTopBar() {
        getTopBarView().setTopBar(R.mipmap.ic_playfunc_close_default,
                -1, R.string.create_new, this);
        getTopBarView().setRightTextResAndColor(R.string.finish, getColor(R.color.black_25));
    }

    /**
     * The view model is scoped to this activity, so its LiveData observers survive configuration
     * changes.
     */
    private void initViewModel() {
        mPeopleMgViewModel = new ViewModelProvider(this,
                new PeopleMgViewModelFactory()).get(PeopleMgViewModel.class);
    }

    /**
     * isSuccess only covers the transport result. A successful response must also contain a first
     * add result whose code is "IVM.0". IVM-specific error codes are preferred over generic ones
     * for the toast.
     */
    private void observeAddTarget() {
        mPeopleMgViewModel.getAddTargetLiveData().observe(this, new Observer<ResponseData<FaceAddResult>>() {
            @Override
            public void onChanged(ResponseData<FaceAddResult> result) {
                dismissLoading();
                if (result.isSuccess()) {
                    if (isAddSuccess(result)) {
                        ToastUtilsB.show(R.string.add_success);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtilsB.show(R.string.add_fail);
                    }
                } else {
                    if (ErrorUtil.INSTANCE.checkIVMError(result.getErrorCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(result.getErrorCode()));
                    } else {
                        if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                        }
                    }
                }
            }
        });
    }

    /**
     * Only the first entry of getAddTargetResults is checked, which matches the single target sent
     * by addFaceData.
     */
    private boolean isAddSuccess(ResponseData<FaceAddResult> result) {
        return result.isDataNotNull()
                && AppUtils.isListNotEmpty(result.getData().getAddTargetResults())
                && result.getData().getAddTargetResults().get(0).getResult().getCode().equals("IVM.0");
    }

    /**
     * Same two-level success check as for adding, using getEditTargetResults. On success the
     * updated mTarget is returned to the caller under "face_bean".
     */
    private void observeEditTarget() {
        mPeopleMgViewModel.getEditTargetLiveData().observe(this, new Observer<ResponseData<FaceAddResult>>() {
            @Override
            public void onChanged(ResponseData<FaceAddResult> result) {
                dismissLoading();

                if (result.isSuccess()) {
                    if (isEditSuccess(result)) {
                        ToastUtilsB.show(R.string.modify_success);
                        Intent intent = new Intent();
                        // mTarget here is the object modified by setTargetData, with jpg cleared
                        // and the new Base64 image in jpegBase64.
                        intent.putExtra("face_bean", mTarget);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtilsB.show(R.string.edit_error);
                    }
                } else {
                    if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                    }
                }
            }
        });
    }

    /**
     * Only the first entry of getEditTargetResults is checked, which matches the single target
     * sent by editFaceData.
     */
    private boolean isEditSuccess(ResponseData<FaceAddResult> result) {
        return result.isDataNotNull()
                && AppUtils.isListNotEmpty(result.getData().getEditTargetResults())
                && result.getData().getEditTargetResults().get(0).getResult().getCode().equals("IVM.0");
    }

    /**
     * Reads every launch extra into fields, then resolves the target. The Serializable extra is
     * used if present, otherwise the JSON stored in LocalStore by startAction or
     * startActionForResult is parsed.
     */
    private void parseIntent() {
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        mDeviceType = getIntent().getStringExtra("device_type");
        mGroupId = getIntent().getLongExtra("group_id", 0L);
        mFaceBean = (FrequencyFaceBean) getIntent().getSerializableExtra("frequency_face_bean");
        mAlarmFaceBean = (AlarmBean.FaceBean) getIntent().getSerializableExtra("alarm_face_bean");
        mIsAddStranger = getIntent().getBooleanExtra("alarm_progress", false);
        mNeedSendCMD = getIntent().getBooleanExtra("need_send_cmd", false);
        mTarget = (Target) getIntent().getSerializableExtra("face_bean");
        // 如果数据量比较大，通过sp传递
        String faceBeanStr = LocalStore.INSTANCE.getString("face_bean");
        // The LocalStore copy is read only when the intent marks it as stored and carried no "face_bean" extra.
        if (mTarget == null && getIntent().getBooleanExtra("face_bean_stored", false)
                && !TextUtils.isEmpty(faceBeanStr)) {
            // Gson rebuilds the Target from the JSON string, the same format startAction wrote
            // with toJson.
            mTarget = new Gson().fromJson(faceBeanStr, Target.class);
        }
    }

    /**
     * Makes sure the face image folder exists before the camera is asked to write face.jpeg into
     * it.
     */
    private void initFile() {
        File folder = new File(AppConsts.FACE_IMAGE_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        mPhotoFile = new File(folder, "face.jpeg");

        // On API 24 and later, the VM policy is replaced by one built from an empty builder, so no
        // VM-level StrictMode checks stay active.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    /**
     * The remark field gets no text watcher because canNotSubmit does not depend on it.
     */
    private void setListener() {
        mIvHead.setOnClickListener(this);
        mTvAddCamera.setOnClickListener(this);
        mInputName.setTextAfterWatcher(this);
        mInputGender.setTextAfterWatcher(this);
        mInputWorkNo.setTextAfterWatcher(this);
    }

    /**
     * With an empty device type, the method returns before the gender field is made non-focusable
     * and given its add-mode click listener.
     */
    private void initView() {
        if (TextUtils.isEmpty(mDeviceType)) {
            Timber.e("Device type is empty");
            return;
        }

        // The remark field and supplementary-info label are only shown for NVR devices.
        if (!DeviceType.isNvr(mDeviceType)) {
            mInputRemark.setVisibility(View.GONE);
            mSupplementInfo.setVisibility(View.GONE);
        }

        // The gender field is not typed into. It opens SelectGenderDialog, and this listener acts
        // only in add mode.
        mInputGender.getEditText().setFocusable(false);
        mInputGender.getEditText().setClickable(true);
        mInputGender.getEditText().setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (mIsAdd) {
                    showSelectGenderDialog();
                }
            }
        });

    }

    /**
     * The dialog is created once. Its callback writes the localized male or female label into the
     * gender field, which fires afterTextChanged and updates the submit color.
     */
    final void showSelectGenderDialog() {
        if (mSelectGenderDialog == null) {
            mSelectGenderDialog = new SelectGenderDialog(this);
            mSelectGenderDialog.setOnClickBottomListener(new Action1<Boolean>() {
                @Override
                public void call(Boolean isMaleSelected) {
                    if (isMaleSelected) {
                        mInputGender.setText(R.string.gender_male);
                    } else {
                        mInputGender.setText(R.string.gender_female);
                    }
                    mSelectGenderDialog.dismiss();
                }
            });
        }
        mSelectGenderDialog.show();
    }

    /**
     * Preloads a photo from the frequency bean's last picture, or otherwise from the alarm face
     * bean. Either one counts as a chosen image, so add mode can be submitted without picking a
     * new photo.
     */
    private void initPicture() {
        if (mFaceBean != null && !TextUtils.isEmpty(mFaceBean.getLastPic())) {
            // 加载图片
            Glide.with(this).asBitmap()
                    .load(AppUtils.getRightBytes(mFaceBean.getLastPic())).into(mIvHead);
            mHaveImage = true;
            mTvAddCamera.setText(R.string.edit);
        } else if (mAlarmFaceBean != null && !TextUtils.isEmpty(mAlarmFaceBean.getJpegBase64())) {
            // 加载图片
            Glide.with(this).asBitmap()
                    .load(AppUtils.getRightBytes(mAlarmFaceBean.getJpegBase64())).into(mIvHead);
            // Alarm photos are center-cropped, and the alarm bean's gender text is copied into the
            // form.
            mIvHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mHaveImage = true;
            mInputGender.setText(mAlarmFaceBean.getGenderStr());
        }
    }

}
