/*
 * Builds the settings page for one device and wires each row to a server call, a host-service call
 * or a child page. onCreate passes through a page-tracking advice and then sets up the views,
 * listeners and view models. Each onResume fetches the device detail into mDevDetail, and
 * displayInfo lays out the rows by device type and online state; after that the name is asked of
 * the bound host service and the room is read from local storage. Every click passes through a
 * click-tracking advice, then a repeat-click filter, then a switch on the view id. Renaming
 * updates the server and then the host, deleting goes only through the host service, and rebooting
 * sends a remote-configuration template. The static startAction methods may check channel info
 * before they open the page with a "device_id" or "dev_bean" extra, and the page returns the shown
 * name and a deleted flag when it closes.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleStyle;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AbilityConsts;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.centralcontrol.dialog.ContralControlDialogUtil;
import com.huawei.hilink.holosens.ui.centralcontrol.dialog.EditDeviceNameDialog;
import com.huawei.hilink.holosens.ui.common.LoadingView;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceESetActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceSetActivity;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelAdvancedSettingActivity;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelBaseInfoViewModel;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelBaseInfoViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.channel.VideoChannelViewModel;
import com.huawei.hilink.holosens.ui.devices.channel.VideoChannelViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloChannelInfo;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.HoloDeviceInfoNew;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.UpdateCheckBean;
import com.huawei.hilink.holosens.ui.devices.filllight.FillLightModeActivity;
import com.huawei.hilink.holosens.ui.devices.filllight.FillLightModeViewModel;
import com.huawei.hilink.holosens.ui.devices.filllight.FillLightModeViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.list.data.DeviceUpdateItemBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DelDevChannels;
import com.huawei.hilink.holosens.ui.devices.list.data.model.HwDeviceInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.LocalStorageBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.OsdBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.SdCardInfoBean;
import com.huawei.hilink.holosens.ui.devices.organization.data.model.DevBean;
import com.huawei.hilink.holosens.ui.devices.recordingplan.DeviceVideoSetActivity;
import com.huawei.hilink.holosens.ui.devices.recordingplan.DeviceVideoSetViewModel;
import com.huawei.hilink.holosens.ui.devices.setting.VolumeSettingActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.SmartTaskActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.SmartTaskNVRActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan.SmartOpenPlanActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.GuardPlanActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.perimeter.PerimeterActivity;
import com.huawei.hilink.holosens.ui.group.data.model.PutModifyDeviceInfoResponse;
import com.huawei.hilink.holosens.ui.home.HomeViewModel;
import com.huawei.hilink.holosens.ui.home.HomeViewModelFactory;
import com.huawei.hilink.holosens.ui.home.add.capture.CaptureActivity;
import com.huawei.hilink.holosens.ui.mine.feedback.FeedBackActivity;
import com.huawei.hilink.holosens.ui.widget.DeviceProtocolDialog;
import com.huawei.hilink.holosens.ui.widget.NewTipDialog;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.JumpLiveBroadUtil;
import com.huawei.hilink.holosens.utils.RegularUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.StringUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;
import com.huawei.smarthome.bean.DevRoomBean;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.huawei.smarthome.plugin.communicate.ICallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * Every row that initEvent and setTopBarView wire sends its click to this activity's own onClick,
 * so one switch on the view id decides what each tap does.
 */
public class DeviceDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE_DEVICE_DETAIL = 1;
    /**
     * Static join-point parts for onCreate and onClick. ajc$preClinit fills them from the static
     * initializer, so they are set before any instance can build a JoinPoint from them.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private Channel channel;
    private ChannelDao channelDao;
    private ChannelListResult channelListResult;
    private VideoChannelViewModel channelViewModel;
    /**
     * Comes from parseIntent. It is the id for most requests and child-page extras, and it stays
     * null when the intent carries neither "device_id" nor a "dev_bean".
     */
    private String deviceId;
    private EditDeviceNameDialog dialog;
    private String enterpriseId;
    private HwDeviceInfo hwDeviceInfo;
    /**
     * Assigned only in displayInfo, and only ever to true, once the detail reports access protocol
     * "HOLO". jumpFeedback reads it to pick the connect type.
     */
    private boolean isHoloDevice;
    private boolean isHoloIPC;
    private boolean isHoloSDC;
    private LinearLayout llSmartSettings;
    private TipDialog mAgreeDialog;
    private ChannelBaseInfoViewModel mChannelViewModel;
    /**
     * Stays null until the first successful detail response, and each onResume response replaces
     * it. Most jump methods check it for null first, and showRebootConfirmDialog changes its state
     * in place.
     */
    private HoloDeviceInfoNew mDevDetail;
    private DeviceBasicInfoViewModel mDeviceBasicInfoVM;
    private FillLightModeViewModel mFillLightModeViewModel;
    /**
     * Reset to 0 on each onResume. showSettingItemIfOnline adds one for every row it hides because
     * the device is offline.
     */
    protected int mHiddenSettingItemCount;
    private HomeViewModel mHomeViewModel;
    /**
     * Set by showLoading and read by hideLoading, so the spinner stays up for at least 600 ms.
     */
    private long mLoadingStartTime;
    private LoadingView mLoadingView;
    private LocalStorageViewModel mLocalStorageViewModel;
    /**
     * onStop only clears this flag when it is set.
     */
    private boolean mNeedHideRedDotOnStop;
    /**
     * Created on the first tap of the title tip and reused after that.
     */
    private BubblePopupWindow mPopupWindow;
    private DeviceVideoSetViewModel mRecordingPlanViewModel;
    private DeviceProtocolDialog mRejectDialog;
    /**
     * One NewTipDialog shared by the delete, reboot and reboot-confirm prompts. Each of them sets
     * the title, buttons and listener again before showing, so the last caller's setup is the one
     * in force.
     */
    private NewTipDialog mTipDialog;
    /**
     * Read from "user_type" with a default of 1. deleteCurrentDevice acts only when it is 0.
     */
    private int mUserType;
    private DeviceDetailViewModel mViewModel;
    private ImageView mobileRightImage;
    /**
     * Holds the trimmed text from the last confirm in the rename dialog.
     */
    String newName;
    private OptionItemView oivAbout;
    private OptionItemView oivAfterSale;
    private OptionItemView oivDeleteDevice;
    private OptionItemView oivDeviceInfo;
    private OptionItemView oivDeviceName;
    private OptionItemView oivFirmwareVersion;
    private OptionItemView oivMobileNet;
    private OptionItemView oivRebootDevice;
    private OptionItemView oivScan;
    private OptionItemView oivSmart;
    private OptionItemView oivZone;
    private OsdBean osdBean;
    /**
     * Reset to 0 on each onResume and set to 3 once the detail response is handled.
     * tryDismissLoading hides the spinner only when it is at least 2.
     */
    private int responseCount;
    /**
     * Starts from the persisted "live_4g" flag. The image_right click flips it, saves it back and
     * re-checks the row.
     */
    private boolean switchMobileNet;
    private View vBlAbout;
    private View vBlAfterSale;
    private View vBlMobileNet;
    private View vDeviceOption;
    /**
     * hideLoading posts this runnable, and when it runs it tells the loading view the request
     * succeeded.
     */
    private final Runnable mHideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            DeviceDetailActivity.this.mLoadingView.requestSuccess();
        }
    };
    /**
     * hideLoading uses the same 600 ms as a literal rather than reading this field.
     */
    private final int MIN_LOADING_DURATION = 600;
    /**
     * The channel that camera-side pages and requests address: SD card, local storage, recording,
     * volume, advanced settings and feedback.
     */
    private final String defaultChannelId = "0";
    /**
     * Put into the DevBean's channel id when an NVR's smart tasks are opened.
     */
    private final String defaultChannelIdForUpgrade = "-1";
    private String TAG = "DeviceDetailActivity";

    static {
        ajc$preClinit();
    }

    private void handleClickVideo() {
    }

    /**
     * Hands -1 to the base class's title-layout hook. The title bar used here is found in the
     * activity's own layout by setTopBarView.
     */
    @Override
    protected int getTitleLayout() {
        return -1;
    }

    /**
     * The SD card row asks for the card first and opens its page with the card's state.
     */
    private void observeData() {
        // Bound with the activity as lifecycle owner. Only the oiv_sd_card click starts this
        // request, and it also shows the spinner, so every result first dismisses that spinner.
        this.mDeviceBasicInfoVM.getStorageCardInfo().observe(this, new Observer<ResponseData<SdCardInfoBean>>() {
            @Override
            public void onChanged(ResponseData<SdCardInfoBean> res) {
                DeviceDetailActivity.this.dismissLoading();
                if (res.getCode() == ResponseCode.SUCCESS) {
                    // On success the card's disk state is read straight from the data, so a
                    // successful response must carry a body.
                    SdCardActivity.startAction(DeviceDetailActivity.this, DeviceDetailActivity.this.deviceId, DeviceDetailActivity.this.defaultChannelId, res.getData().getDiskState());
                } else {
                    DeviceDetailActivity.this.processRequestError(res);
                }
            }
        });
    }

    private void jumpUserManager() {
    }

    /**
     * Asks the host service for the camera list and only logs the answer. When the service is not
     * bound, it binds first and sends the same JSON from inside the bind success callback; a
     * failed bind shows a long toast.
     */
    private void getCameraList() {
        if (!HostRemoteControlManager.getInstance().isBind()) {
            HostRemoteControlManager.getInstance().bindRemoteService(this, new ICallback() {
                @Override
                public void onSuccess(int status, String msg, String rspData) {
                    // The request names the function and identifies the caller with the access id
                    // and device id kept in local storage under the "hms_" keys.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("accessId", LocalStore.INSTANCE.getString("hms_access_id"));
                        jsonObject.put("functionName", "getCameraList");
                        jsonObject.put("deviceId", LocalStore.INSTANCE.getString("hms_device_id"));
                        Log.i(DeviceDetailActivity.this.TAG, "jsonObject.toString = " + jsonObject.toString());
                        HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                            @Override
                            public void onSuccess(int status, String msg, String rspData) {
                                Log.i(DeviceDetailActivity.this.TAG, "getCameraList onSuccess = " + msg + "，code = " + status + "，response = " + rspData);
                            }

                            public void onFailure(int status, String msg, String rspData) {
                                Log.i(DeviceDetailActivity.this.TAG, "getCameraList Failure = " + msg + "，code = " + status + "，response = " + rspData);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                public void onFailure(int status, String msg, String rspData) {
                    Toast.makeText(DeviceDetailActivity.this, DeviceDetailActivity.this.getString(R.string.bind_device_failed), Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        // The service is already bound, so the same request goes out at once.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accessId", LocalStore.INSTANCE.getString("hms_access_id"));
            jsonObject.put("functionName", "getCameraList");
            jsonObject.put("deviceId", LocalStore.INSTANCE.getString("hms_device_id"));
            Log.i(this.TAG, "jsonObject.toString = " + jsonObject.toString());
            HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                @Override
                public void onSuccess(int status, String msg, String rspData) {
                    Log.i(DeviceDetailActivity.this.TAG, "getCameraList onSuccess = " + msg + ",code = " + status + ",response = " + rspData);
                }

                public void onFailure(int status, String msg, String rspData) {
                    Log.i(DeviceDetailActivity.this.TAG, "getCameraList Failure = " + msg + ",code = " + status + ",response = " + rspData);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the new name to the host service once the server rename has succeeded. It uses the
     * same bind-then-call pattern as getCameraList, and the host's answer is only logged, so the
     * row keeps showing the server's name either way.
     */
    private void setDeviceName(final String deviceName) {
        if (!HostRemoteControlManager.getInstance().isBind()) {
            HostRemoteControlManager.getInstance().bindRemoteService(this, new ICallback() {
                @Override
                public void onSuccess(int status, String msg, String rspData) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("accessId", LocalStore.INSTANCE.getString("hms_access_id"));
                        jsonObject.put("functionName", "setDeviceName");
                        jsonObject.put("deviceId", LocalStore.INSTANCE.getString("hms_device_id"));
                        // The one field that the other host calls do not send.
                        jsonObject.put("deviceName", deviceName);
                        Log.i(DeviceDetailActivity.this.TAG, "jsonObject.toString = " + jsonObject.toString());
                        HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                            @Override
                            public void onSuccess(int status, String msg, String rspData) {
                                Log.i(DeviceDetailActivity.this.TAG, "setDeviceName onSuccess = " + msg + "，code = " + status + "，response = " + rspData);
                            }

                            public void onFailure(int status, String msg, String rspData) {
                                Log.i(DeviceDetailActivity.this.TAG, "setDeviceName Failure = " + msg + "，code = " + status + "，response = " + rspData);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                public void onFailure(int status, String msg, String rspData) {
                    Toast.makeText(DeviceDetailActivity.this, DeviceDetailActivity.this.getString(R.string.bind_device_failed), Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accessId", LocalStore.INSTANCE.getString("hms_access_id"));
            jsonObject.put("functionName", "setDeviceName");
            jsonObject.put("deviceId", LocalStore.INSTANCE.getString("hms_device_id"));
            jsonObject.put("deviceName", deviceName);
            Log.i(this.TAG, "jsonObject.toString = " + jsonObject.toString());
            HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                @Override
                public void onSuccess(int status, String msg, String rspData) {
                    Log.i(DeviceDetailActivity.this.TAG, "setDeviceName onSuccess = " + msg + ",code = " + status + ",response = " + rspData);
                }

                public void onFailure(int status, String msg, String rspData) {
                    Log.i(DeviceDetailActivity.this.TAG, "setDeviceName Failure = " + msg + ",code = " + status + ",response = " + rspData);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the device name from the host service and shows the raw response string in the name
     * row. It overwrites the name displayInfo took from mDevDetail whenever the answer arrives.
     */
    private void getDeviceName() {
        if (!HostRemoteControlManager.getInstance().isBind()) {
            HostRemoteControlManager.getInstance().bindRemoteService(this, new ICallback() {
                @Override
                public void onSuccess(int status, String msg, String rspData) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("accessId", LocalStore.INSTANCE.getString("hms_access_id"));
                        jsonObject.put("functionName", "getDeviceName");
                        jsonObject.put("deviceId", LocalStore.INSTANCE.getString("hms_device_id"));
                        Log.i(DeviceDetailActivity.this.TAG, "jsonObject.toString = " + jsonObject.toString());
                        HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                            @Override
                            public void onSuccess(int status, String msg, String rspData) {
                                Log.i(DeviceDetailActivity.this.TAG, "getDeviceName onSuccess = " + msg + "，code = " + status + "，response = " + rspData);
                                // The row update goes through runOnUiThread, so the view is
                                // touched on the main thread whatever thread runs the callback.
                                DeviceDetailActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DeviceDetailActivity.this.oivDeviceName.setContent(rspData);
                                    }
                                });
                            }

                            public void onFailure(int status, String msg, String rspData) {
                                Log.i(DeviceDetailActivity.this.TAG, "getDeviceName Failure = " + msg + "，code = " + status + "，response = " + rspData);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                public void onFailure(int status, String msg, String rspData) {
                    Toast.makeText(DeviceDetailActivity.this, DeviceDetailActivity.this.getString(R.string.bind_device_failed), Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accessId", LocalStore.INSTANCE.getString("hms_access_id"));
            jsonObject.put("functionName", "getDeviceName");
            jsonObject.put("deviceId", LocalStore.INSTANCE.getString("hms_device_id"));
            Log.i(this.TAG, "jsonObject.toString = " + jsonObject.toString());
            HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                @Override
                public void onSuccess(int status, String msg, String rspData) {
                    Log.i(DeviceDetailActivity.this.TAG, "getDeviceName onSuccess = " + msg + ",code = " + status + ",response = " + rspData);
                    DeviceDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DeviceDetailActivity.this.oivDeviceName.setContent(rspData);
                        }
                    });
                }

                public void onFailure(int status, String msg, String rspData) {
                    Log.i(DeviceDetailActivity.this.TAG, "getDeviceName Failure = " + msg + ",code = " + status + ",response = " + rspData);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the room name from the JSON stored under "hms_dev_nvr_room_list", parsed as a
     * DevRoomBean and read from its bridge. Any exception from parsing or from a missing part of
     * that chain is caught and printed, and the row keeps what it already had.
     */
    private void getDeviceRoomName() {
        String devRoom = LocalStore.INSTANCE.getString("hms_dev_nvr_room_list");
        // An empty store clears the row first, so the room displayInfo set is not left behind when
        // there is nothing stored.
        if (TextUtils.isEmpty(devRoom)) {
            this.oivZone.setContent("");
        }
        try {
            this.oivZone.setContent(new Gson().fromJson(devRoom, DevRoomBean.class).getBridge().getRoomName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the device through the host service. Unlike the other host calls it sends
     * mDevDetail's device id, so the detail must be loaded. Success shows a toast, returns a
     * result with deleted set to true and closes the page; a failure is only logged and the page
     * stays open.
     */
    private void deleteHmsDevice() {
        if (!HostRemoteControlManager.getInstance().isBind()) {
            HostRemoteControlManager.getInstance().bindRemoteService(this, new ICallback() {
                @Override
                public void onSuccess(int status, String msg, String rspData) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("accessId", LocalStore.INSTANCE.getString("hms_access_id"));
                        jsonObject.put("functionName", "deleteDevice");
                        jsonObject.put("deviceId", DeviceDetailActivity.this.mDevDetail.getDeviceId());
                        Log.i(DeviceDetailActivity.this.TAG, "jsonObject.toString = " + jsonObject.toString());
                        HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                            @Override
                            public void onSuccess(int status, String msg, String rspData) {
                                Log.i(DeviceDetailActivity.this.TAG, "deleteDevice onSuccess = " + msg + "，code = " + status + "，response = " + rspData);
                                // Closing here, after the result is set, is what tells the caller
                                // that the device is gone.
                                ToastUtils.show(DeviceDetailActivity.this.mActivity, R.string.delete_success);
                                DeviceDetailActivity.this.setActivityResult(true);
                                DeviceDetailActivity.this.finish();
                            }

                            public void onFailure(int status, String msg, String rspData) {
                                Log.i(DeviceDetailActivity.this.TAG, "deleteDevice Failure = " + msg + "，code = " + status + "，response = " + rspData);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                public void onFailure(int status, String msg, String rspData) {
                    Toast.makeText(DeviceDetailActivity.this, DeviceDetailActivity.this.getString(R.string.bind_device_failed), Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accessId", LocalStore.INSTANCE.getString("hms_access_id"));
            jsonObject.put("functionName", "deleteDevice");
            jsonObject.put("deviceId", this.mDevDetail.getDeviceId());
            Log.i(this.TAG, "jsonObject.toString = " + jsonObject.toString());
            HostRemoteControlManager.getInstance().call(jsonObject.toString(), new ICallback() {
                @Override
                public void onSuccess(int status, String msg, String rspData) {
                    Log.i(DeviceDetailActivity.this.TAG, "deleteDevice onSuccess = " + msg + ",code = " + status + ",response = " + rspData);
                    ToastUtils.show(DeviceDetailActivity.this.mActivity, R.string.delete_success);
                    DeviceDetailActivity.this.setActivityResult(true);
                    DeviceDetailActivity.this.finish();
                }

                public void onFailure(int status, String msg, String rspData) {
                    Log.i(DeviceDetailActivity.this.TAG, "deleteDevice Failure = " + msg + ",code = " + status + ",response = " + rspData);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the popup for the mobile-net tip from its own layout. Its minimum size of 57 by 120
     * dp is turned into pixels, a touch outside closes it, and clipping is off so the window is
     * not kept inside the screen bounds.
     */
    private void initBubbleWindow() {
        BubbleLinearLayout contentView = (BubbleLinearLayout) LayoutInflater.from(this.mActivity).inflate(R.layout.bubble_detail_mobile_net, null);
        contentView.setMinimumHeight(ScreenUtils.dip2px(57.0f));
        contentView.setMinimumWidth(ScreenUtils.dip2px(120.0f));
        contentView.setBackgroundResource(R.color.black_363636);
        this.mPopupWindow = new BubblePopupWindow(contentView, contentView);
        this.mPopupWindow.setCancelOnTouchOutside(true);
        this.mPopupWindow.setClippingEnabled(false);
    }

    /**
     * Null responses are ignored. Anything else goes to the base class's showErrorToastIfNeed.
     */
    private void processRequestError(ResponseData responseData) {
        if (responseData != null) {
            showErrorToastIfNeed(responseData);
        }
    }

    /**
     * After the detail response responseCount is 3, so the spinner hide is posted with the
     * minimum-duration delay, and the base dismissLoading then runs as well.
     */
    private void tryDismissLoading() {
        if (this.responseCount >= 2) {
            hideLoading();
        }
        dismissLoading();
    }

    private void displayInfo() {
        // A missing detail leaves every row as it was. Only the data-error toast appears.
        if (this.mDevDetail == null) {
            ToastUtils.show(this.mActivity, R.string.data_error);
            return;
        }
        // These three values can be overwritten moments later by getDeviceName and
        // getDeviceRoomName, which requestDeviceDetail calls after this method.
        this.oivDeviceName.setContent(this.mDevDetail.getDeviceName());
        this.oivZone.setContent(this.mDevDetail.getDeviceRoom());
        this.oivFirmwareVersion.setContent(this.mDevDetail.getFirmware());
        // NVRs show About and Delete and hide the smart-settings block and the mobile-net row;
        // every other type gets the opposite set.
        if (DeviceType.isNvr(this.mDevDetail.getDeviceType())) {
            this.llSmartSettings.setVisibility(View.GONE);
            this.vDeviceOption.setVisibility(View.GONE);
            this.oivMobileNet.setVisibility(View.GONE);
            this.vBlMobileNet.setVisibility(View.GONE);
            this.vBlAbout.setVisibility(View.VISIBLE);
            this.oivDeleteDevice.setVisibility(View.VISIBLE);
        } else {
            this.llSmartSettings.setVisibility(View.VISIBLE);
            this.vDeviceOption.setVisibility(View.VISIBLE);
            this.oivMobileNet.setVisibility(View.VISIBLE);
            this.vBlMobileNet.setVisibility(View.VISIBLE);
            this.vBlAbout.setVisibility(View.GONE);
            this.oivDeleteDevice.setVisibility(View.GONE);
        }
        // Online devices get enabled, dark rows and an update check. Offline devices only get
        // greyed rows. Their click paths check online state themselves through modifyName and
        // showOffline.
        if (isDeviceOnline()) {
            this.llSmartSettings.setEnabled(true);
            this.oivSmart.setTitleColor(R.color.black_90);
            this.oivDeviceName.setEnabled(true);
            this.oivDeviceName.setTitleColor(R.color.black_90);
            this.oivDeviceName.setRightIvAlpha(false);
            this.oivDeviceName.setContentColor(getResources().getColor(R.color.black_60));
            this.oivRebootDevice.setEnabled(true);
            this.oivRebootDevice.setTitleColor(R.color.black_90);
            this.oivRebootDevice.setRightIvAlpha(false);
            this.oivFirmwareVersion.setEnabled(true);
            this.oivFirmwareVersion.setTitleColor(R.color.black_90);
            this.oivFirmwareVersion.setRightIvAlpha(false);
            this.oivFirmwareVersion.setContentColor(getResources().getColor(R.color.black_60));
            this.oivScan.setEnabled(true);
            this.oivScan.setTitleColor(R.color.black_90);
            this.oivScan.setRightIvAlpha(false);
            // The update check runs only for an online device. A greyed page never shows the
            // firmware red dot from this call.
            getChannelsAndCheck();
        } else {
            this.llSmartSettings.setEnabled(false);
            this.oivSmart.setTitleColor(R.color.black_50);
            this.oivDeviceName.setTitleColor(R.color.black_50);
            this.oivDeviceName.setRightIvAlpha(true);
            this.oivDeviceName.setContentColor(getResources().getColor(R.color.black_40));
            this.oivRebootDevice.setTitleColor(R.color.black_50);
            this.oivRebootDevice.setRightIvAlpha(true);
            this.oivFirmwareVersion.setTitleColor(R.color.black_50);
            this.oivFirmwareVersion.setRightIvAlpha(true);
            this.oivFirmwareVersion.setContentColor(getResources().getColor(R.color.black_40));
            this.oivScan.setTitleColor(R.color.black_50);
            this.oivScan.setRightIvAlpha(true);
        }
        if (!isDeviceOnline()) {
            isDeviceUnregistered();
        }
        // This sets the flag only. jumpFeedback reads it when building the connect type.
        if (this.mDevDetail.getAccessProtocol().equalsIgnoreCase("HOLO")) {
            this.isHoloDevice = true;
        }
    }

    /**
     * Looks up the device's channels and runs one update check for the device itself (channel id
     * "") plus one per channel in state ONLINE or OFFLINE, ignoring case. A match shows a red dot
     * on the firmware row. For example, three channels with one "UNREGISTERED" give three checks.
     */
    private void getChannelsAndCheck() {
        final ArrayList<DeviceUpdateItemBean> mDviceList = new ArrayList<>();
        Api.Imp.getSHNvrChannel(this.mDevDetail.getDeviceId()).flatMap(new Func1<ResponseData<ChannelListResult>, Observable<DeviceUpdateItemBean>>() {
            @Override
            public Observable<DeviceUpdateItemBean> call(ResponseData<ChannelListResult> response) {
                // Assumes the channel response has a body. A null body would throw inside the
                // chain.
                List<Channel> channelList = response.getData().getChannels();
                DeviceUpdateItemBean device = new DeviceUpdateItemBean();
                device.setDeviceId(DeviceDetailActivity.this.mDevDetail.getDeviceId());
                device.setChannelId("");
                device.setDeviceName(DeviceDetailActivity.this.mDevDetail.getDeviceName());
                device.setOldVersion(DeviceDetailActivity.this.mDevDetail.getFirmware());
                device.setUpdateStatus(-1);
                // The device's own item goes in first, so its update check is requested before any
                // channel's.
                mDviceList.add(device);
                for (Channel channel : channelList) {
                    if (channel.getChannelState().equalsIgnoreCase("ONLINE") || channel.getChannelState().equalsIgnoreCase("OFFLINE")) {
                        DeviceUpdateItemBean channelItem = new DeviceUpdateItemBean();
                        channelItem.setDeviceName(channel.getChannelName());
                        channelItem.setDeviceId(channel.getParentDeviceId());
                        channelItem.setChannelId(channel.getChannelId());
                        channelItem.setOldVersion(channel.getFirmware());
                        channelItem.setUpdateStatus(-1);
                        mDviceList.add(channelItem);
                    }
                }
                return Observable.from(mDviceList);
            }
        }).flatMap(new Func1<DeviceUpdateItemBean, Observable<ResponseData<UpdateCheckBean>>>() {
            @Override
            public Observable<ResponseData<UpdateCheckBean>> call(DeviceUpdateItemBean deviceUpdateItemBean) {
                // Each item becomes its own update-check request, and the results reach the
                // subscriber one at a time.
                return Api.Imp.getUpdateCheck(deviceUpdateItemBean.getDeviceId(), deviceUpdateItemBean.getChannelId());
            }
        }).subscribe(new Action1<ResponseData<UpdateCheckBean>>() {
            @Override
            public void call(ResponseData<UpdateCheckBean> updateCheckBeanResponseData) {
                UpdateCheckBean updateCheckBean = updateCheckBeanResponseData.getData();
                if (updateCheckBean != null) {
                    DeviceDetailActivity.this.oivFirmwareVersion.getmIvTitleTip().setScaleType(ImageView.ScaleType.CENTER);
                    // A dot is shown when an update is needed or the reported status is 0 or 1.
                    // Nothing here removes the dot; onResume resets it before checking again.
                    if (updateCheckBean.isNeedUpdate()) {
                        DeviceDetailActivity.this.oivFirmwareVersion.setmIvTitleTip(R.drawable.white_border_red_dot_small);
                    } else if (updateCheckBean.getUpdateStatus() == 0 || updateCheckBean.getUpdateStatus() == 1) {
                        DeviceDetailActivity.this.oivFirmwareVersion.setmIvTitleTip(R.drawable.white_border_red_dot_small);
                    }
                }
            }
        });
    }

    private boolean hasAbility(String ability) {
        // False when the detail or its ability value is missing. Otherwise contains is called on
        // whatever getDeviceAbility returns.
        return this.mDevDetail != null && this.mDevDetail.getDeviceAbility() != null && this.mDevDetail.getDeviceAbility().contains(ability);
    }

    /**
     * The id comes from the "device_id" extra, or from the "dev_bean" extra that the startAction
     * forms put instead.
     */
    private void parseIntent() {
        // When both extras are present, "device_id" wins over the bean's id.
        this.deviceId = getIntent().getStringExtra("device_id");
        DevBean devBean = (DevBean) getIntent().getSerializableExtra("dev_bean");
        if (this.deviceId == null && devBean != null) {
            this.deviceId = devBean.getDeviceId();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The counters and the firmware tip are reset before each refetch, so a return from a
        // child page redraws the page from fresh data.
        this.mHiddenSettingItemCount = 0;
        this.responseCount = 0;
        this.oivFirmwareVersion.setmIvTitleTip(-1);
        // Runs on every resume, not only the first, so changes made on child pages such as a
        // rename or reboot show up.
        requestDeviceDetail();
    }

    private void requestDeviceDetail() {
        // On success the detail is stored and shown. On failure an IVM error code gets its own
        // message first, then a general code check decides the toast. In every case the host name
        // and stored room are refreshed and the spinner is released.
        Api.Imp.getDeviceInfoNew(this.deviceId).subscribe(new Action1<ResponseData<HoloDeviceInfoNew>>() {
            @Override
            public void call(ResponseData<HoloDeviceInfoNew> res) {
                if (res.getCode() == ResponseCode.SUCCESS) {
                    Log.i("DeviceDetailActivity", "respones_new:" + res.getData().toString());
                    DeviceDetailActivity.this.mDevDetail = res.getData();
                    DeviceDetailActivity.this.displayInfo();
                } else if (ErrorUtil.INSTANCE.checkIVMError(res.getErrorCode())) {
                    ToastUtils.show(DeviceDetailActivity.this.mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(res.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(res.getCode())) {
                    ToastUtils.show(DeviceDetailActivity.this.mActivity, ErrorUtil.INSTANCE.getErrorMsg(res.getCode()));
                }
                DeviceDetailActivity.this.getDeviceName();
                DeviceDetailActivity.this.getDeviceRoomName();
                // Setting 3 lets tryDismissLoading pass its check of at least 2.
                DeviceDetailActivity.this.responseCount = 3;
                DeviceDetailActivity.this.tryDismissLoading();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.mNeedHideRedDotOnStop) {
            this.mNeedHideRedDotOnStop = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wraps the real body in a join point for TrackPageAspect. The advice runs the body first
        // and records page entry after it.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        onCreate_aroundBody1$advice(this, savedInstanceState, makeJP, TrackPageAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Lets the woven onCreate body reach the superclass implementation.
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void showLoading() {
        // Records the start so hideLoading can keep the spinner visible for at least 600 ms.
        this.mLoadingStartTime = System.currentTimeMillis();
        this.mLoadingView.beginRequest(this, null, -1L);
    }

    private void hideLoading() {
        // Example: loading began 250 ms ago, so the hide is posted 350 ms later. After 900 ms, or
        // exactly 600 ms, the delay is 0.
        long delta = System.currentTimeMillis() - this.mLoadingStartTime;
        this.handler.postDelayed(this.mHideLoadingRunnable, delta > 600 ? 0 : 600 - delta);
    }

    private void initEvent() {
        this.oivDeviceName.setOnClickListener(this);
        this.oivDeviceInfo.setOnClickListener(this);
        this.oivFirmwareVersion.setOnClickListener(this);
        // The mobile-net row registers through setTipListener, and its right image separately, so
        // the toggle arrives as an image_right click.
        this.oivMobileNet.setTipListener(this);
        this.mobileRightImage.setOnClickListener(this);
        this.llSmartSettings.setOnClickListener(this);
        this.oivAfterSale.setOnClickListener(this);
        this.oivAbout.setOnClickListener(this);
        this.oivScan.setOnClickListener(this);
        this.oivDeleteDevice.setOnClickListener(this);
        this.oivRebootDevice.setOnClickListener(this);
    }

    private void initView() {
        this.oivDeviceName = (OptionItemView) findViewById(R.id.oiv_device_name);
        this.oivZone = (OptionItemView) findViewById(R.id.oiv_zone);
        this.oivDeviceInfo = (OptionItemView) findViewById(R.id.oiv_device_info);
        this.oivFirmwareVersion = (OptionItemView) findViewById(R.id.oiv_firmware_version);
        this.llSmartSettings = (LinearLayout) findViewById(R.id.ll_smart_settings);
        this.vDeviceOption = findViewById(R.id.v_device_option);
        this.oivSmart = (OptionItemView) findViewById(R.id.oiv_smart);
        this.oivMobileNet = (OptionItemView) findViewById(R.id.oiv_mobile_net);
        // initView must run after setContentView, and after switchMobileNet has been read in
        // onCreate, because the row is checked from that field here.
        this.mobileRightImage = this.oivMobileNet.getRightImage();
        this.oivMobileNet.setChecked(this.switchMobileNet);
        this.vBlMobileNet = findViewById(R.id.v_bl_mobile_net);
        this.oivAfterSale = (OptionItemView) findViewById(R.id.oiv_after_sale);
        this.vBlAfterSale = findViewById(R.id.v_bl_after_sale);
        this.oivAbout = (OptionItemView) findViewById(R.id.oiv_about);
        this.oivScan = (OptionItemView) findViewById(R.id.oiv_scan);
        this.vBlAbout = findViewById(R.id.v_bl_about);
        this.oivDeleteDevice = (OptionItemView) findViewById(R.id.oiv_delete_device);
        this.oivRebootDevice = (OptionItemView) findViewById(R.id.oiv_reboot_device);
        // $ is a base-class lookup helper. The loading view must exist before showLoading or
        // hideLoading run.
        this.mLoadingView = (LoadingView) $(R.id.loading_view);
    }

    private void setTopBarView() {
        // The back icon goes through onClick's iv_title_bar case, which returns a not-deleted
        // result and closes the page.
        findViewById(R.id.iv_title_bar).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_bar)).setText(getString(R.string.setting));
    }

    private boolean isDeviceUnRegistered() {
        // Unlike isDeviceUnregistered, this variant reads mDevDetail without a null check, so
        // callers need a loaded detail.
        return "UNREGISTERED".equalsIgnoreCase(this.mDevDetail.getDeviceState());
    }

    /**
     * Checks run in this order and stop at the first failure: empty, same as the shown name,
     * display length over 48 as AppUtils.computeDisplayLength3 measures it, then the RegularUtil
     * pattern. For example, typing "Lobby" while the row shows "Lobby" gives the same-name toast
     * and sends no request.
     */
    final void doModifyName(String nameToModify) {
        if (TextUtils.isEmpty(nameToModify)) {
            ToastUtils.show(this.mActivity, R.string.device_edit_name_empty_info);
        } else if (nameToModify.equals(this.oivDeviceName.getContent())) {
            ToastUtils.show(this.mActivity, R.string.device_edit_name_same);
        } else if (AppUtils.computeDisplayLength3(nameToModify) > 48) {
            ToastUtils.show(this.mActivity, getString(R.string.device_name_tip_hilink));
        } else if (!RegularUtil.checkDeviceName(nameToModify)) {
            ToastUtils.show(this.mActivity, getString(R.string.device_name_tip2));
        } else {
            setDeviceInfo(nameToModify);
        }
    }

    private void setDeviceInfo(String deviceName) {
        // On success the row shows the name the server returns, which is then pushed to the host
        // service. Other codes toast only when ErrorUtil knows them, and the spinner is dismissed
        // in every case.
        Api.Imp.requestModifyDeviceName(this.mDevDetail.getDeviceId(), deviceName).subscribe(new Action1<ResponseData<PutModifyDeviceInfoResponse>>() {
            @Override
            public void call(ResponseData<PutModifyDeviceInfoResponse> res) {
                if (res.getCode() == ResponseCode.SUCCESS) {
                    PutModifyDeviceInfoResponse putModifyInfoResponse = res.getData();
                    DeviceDetailActivity.this.oivDeviceName.setContent(putModifyInfoResponse.getDeviceName());
                    DeviceDetailActivity.this.setDeviceName(putModifyInfoResponse.getDeviceName());
                } else if (ErrorUtil.INSTANCE.checkError(res.getCode())) {
                    ToastUtils.show(DeviceDetailActivity.this, ErrorUtil.INSTANCE.getErrorMsg(res.getCode()));
                }
                DeviceDetailActivity.this.dismissLoading();
            }
        });
    }

    /**
     * Online devices get the edit dialog prefilled with the current name; offline devices get only
     * a toast. The cancel listener does nothing, and confirm hands the trimmed text to
     * doModifyName.
     */
    private void modifyName() {
        if (isDeviceOnline()) {
            this.dialog = ContralControlDialogUtil.showEditDeviceNameDialog(this, this.oivDeviceName.getContent(), false, new EditDeviceNameDialog.OnEditClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int witch, EditText editText) {
                }
            }, new EditDeviceNameDialog.OnEditClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int witch, EditText editText) {
                    DeviceDetailActivity.this.newName = editText.getText().toString().trim();
                    DeviceDetailActivity.this.doModifyName(DeviceDetailActivity.this.newName);
                }
            });
            // The keyboard is asked for 300 ms after the dialog is created, aimed at the dialog's
            // clearEditText field.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DeviceDetailActivity.this.showKeyboard(DeviceDetailActivity.this.dialog.clearEditText);
                }
            }, 300);
            return;
        }
        ToastUtils.show(this.mActivity, R.string.tips_dev_offline);
    }

    /**
     * Builds the static join-point parts that describe the onCreate and onClick signatures. The
     * static initializer runs it once.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("DeviceDetailActivity.java", DeviceDetailActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 165);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity", "android.view.View", "view", "", "void"), 1566);
    }

    /**
     * The real onCreate body. Its order matters: the layout must exist before initView, the views
     * before initEvent, "live_4g" must be read before initView checks the row, and
     * mDeviceBasicInfoVM must exist before observeData.
     */
    private static final void onCreate_aroundBody0(DeviceDetailActivity deviceDetailActivity, Bundle savedInstanceState, JoinPoint joinPoint) {
        deviceDetailActivity.super$onCreate(savedInstanceState);
        deviceDetailActivity.setContentView(R.layout.activity_device_detail);
        deviceDetailActivity.enterpriseId = LocalStore.INSTANCE.getString("current_enterprirse");
        deviceDetailActivity.switchMobileNet = LocalStore.INSTANCE.getBoolean("live_4g", false);
        deviceDetailActivity.channelDao = AppDatabase.getInstance().getChannelDao();
        deviceDetailActivity.setTopBarView();
        deviceDetailActivity.initView();
        deviceDetailActivity.initEvent();
        deviceDetailActivity.mViewModel = new ViewModelProvider(deviceDetailActivity, new DeviceDetailViewModelFactory()).get(DeviceDetailViewModel.class);
        // parseIntent runs before any request, so onResume's first detail fetch already has
        // deviceId.
        deviceDetailActivity.parseIntent();
        deviceDetailActivity.channelViewModel = new ViewModelProvider(deviceDetailActivity, new VideoChannelViewModelFactory()).get(VideoChannelViewModel.class);
        deviceDetailActivity.mChannelViewModel = new ViewModelProvider(deviceDetailActivity, new ChannelBaseInfoViewModelFactory()).get(ChannelBaseInfoViewModel.class);
        deviceDetailActivity.mHomeViewModel = new ViewModelProvider(deviceDetailActivity, new HomeViewModelFactory()).get(HomeViewModel.class);
        deviceDetailActivity.mFillLightModeViewModel = new ViewModelProvider(deviceDetailActivity, new FillLightModeViewModelFactory()).get(FillLightModeViewModel.class);
        deviceDetailActivity.mLocalStorageViewModel = new ViewModelProvider(deviceDetailActivity, new LocalStorageViewModelFactory()).get(LocalStorageViewModel.class);
        deviceDetailActivity.mUserType = LocalStore.INSTANCE.getInt("user_type", 1);
        deviceDetailActivity.mDeviceBasicInfoVM = new ViewModelProvider(deviceDetailActivity, new DeviceBasicInfoViewModelFactory()).get(DeviceBasicInfoViewModel.class);
        deviceDetailActivity.observeData();
    }

    private static final void onCreate_aroundBody1$advice(DeviceDetailActivity deviceDetailActivity, Bundle savedInstanceState, JoinPoint joinPoint, TrackPageAspect trackPageAspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            onCreate_aroundBody0(deviceDetailActivity, savedInstanceState, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = signature.getMethod();
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo pageInfo = new TrackTimeInfo();
            pageInfo.setClassName(className);
            pageInfo.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // The class name decides the stack. This class's name contains "Activity", so its
            // entry goes on the page stack.
            if (className.contains("Activity")) {
                AspectUtils.pageTrackStack.push(pageInfo);
            } else if (className.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(pageInfo);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
            AspectUtils.collectTrackData(className, "None", method.getName(), "Entry", "Entry", DateUtil.getCurrentDateAndTimeInDateTime());
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(trackPageAspect, className);
        }
    }

    /**
     * Passes the click on to the repeat-click advice, which decides whether the switch body runs.
     */
    private static final void onClick_aroundBody4(DeviceDetailActivity deviceDetailActivity, View v, JoinPoint joinPoint) {
        onClick_aroundBody3$advice(deviceDetailActivity, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * A click goes through three layers: click tracking, then the repeat-click filter, then the
     * switch on the view id.
     */
    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, view);
        onClick_aroundBody5$advice(this, view, makeJP, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Turns the clicked view's id into its resource entry name, or "-1" when it has no id. Only
     * names containing "event_track" are handed to aspectFilter; for example
     * event_track_alarm_voice is tracked and oiv_scan is not. The click then always goes on.
     */
    private static final void onClick_aroundBody5$advice(DeviceDetailActivity deviceDetailActivity, View view, JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String name;
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && (args[0] instanceof View)) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            if (id != View.NO_ID) {
                name = clickedView.getResources().getResourceEntryName(id);
            } else {
                name = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, name);
            if (name.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect, className, name, clickedView, method);
            }
        }
        try {
            onClick_aroundBody4(deviceDetailActivity, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    private static final void onClick_aroundBody2(DeviceDetailActivity deviceDetailActivity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            // This path opens the delete prompt without the owner check that oiv_delete_device
            // applies.
            case R.id.btn_delete:
                deviceDetailActivity.showDeleteDialog();
                return;
            // The setting rows open their pages (a camera's for its channel "0") once the detail
            // is loaded and the device is online; feedback, SD card and local storage also open
            // offline.
            case R.id.event_track_alarm_voice:
            case R.id.event_track_oiv_guard_plan:
            case R.id.event_track_oiv_smart_open_config:
            case R.id.event_track_oiv_smart_task_config:
            case R.id.ll_smart_settings:
            case R.id.oiv_advance_setting:
            case R.id.oiv_fill_light_mode:
            case R.id.oiv_recording_settings:
            case R.id.oiv_volume_setting:
                if (!deviceDetailActivity.showOffline()) {
                    deviceDetailActivity.jumpSetting(view.getId());
                }
                return;
            case R.id.oiv_feedback:
                deviceDetailActivity.jumpFeedback();
                return;
            case R.id.oiv_local_storage:
                deviceDetailActivity.jumpLocalStorage();
                return;
            case R.id.oiv_sd_card:
                // The spinner shown here is dismissed by the storage-card observer set up in
                // observeData.
                deviceDetailActivity.loading(false);
                deviceDetailActivity.mDeviceBasicInfoVM.requestStorageCardInfo(deviceDetailActivity.deviceId, deviceDetailActivity.defaultChannelId);
                return;
            // No screen or call in the tree belongs to these rows; they are accepted but do nothing.
            case R.id.oiv_active_cloud_storage:
            case R.id.oiv_target_identify_use_protocol:
                return;
            case R.id.image_right:
                // The flipped value is saved before the row is re-checked, so the choice outlives
                // the page.
                deviceDetailActivity.switchMobileNet = !deviceDetailActivity.switchMobileNet;
                LocalStore.INSTANCE.putBoolean("live_4g", deviceDetailActivity.switchMobileNet);
                deviceDetailActivity.oivMobileNet.setChecked(deviceDetailActivity.switchMobileNet);
                return;
            case R.id.image_title_tip:
                // The bubble is built only on first use.
                if (deviceDetailActivity.mPopupWindow == null) {
                    deviceDetailActivity.initBubbleWindow();
                }
                deviceDetailActivity.mPopupWindow.showArrowTo(view, BubbleStyle.ArrowDirection.Down);
                return;
            case R.id.iv_title_bar:
                // Returns a not-deleted result, with the shown name, before closing.
                deviceDetailActivity.setActivityResult(false);
                deviceDetailActivity.finish();
                return;
            case R.id.ll_video:
                deviceDetailActivity.handleClickVideo();
                return;
            case R.id.oiv_about:
                deviceDetailActivity.jumpAbout();
                return;
            case R.id.oiv_after_sale:
                deviceDetailActivity.jumpAfterSale();
                return;
            case R.id.oiv_delete_device:
                // Delete, rename, firmware and reboot all require the stored role to be "owner";
                // any other role gets the shared-device toast.
                if (!LocalStore.INSTANCE.getString("hms_role").equals("owner")) {
                    ToastUtils.show(deviceDetailActivity.mActivity, R.string.tips_shared_dev);
                    return;
                } else {
                    deviceDetailActivity.showDeleteDialog();
                    return;
                }
            case R.id.oiv_device_info:
                deviceDetailActivity.jumpBasicInfo();
                return;
            case R.id.oiv_device_name:
                if (!LocalStore.INSTANCE.getString("hms_role").equals("owner")) {
                    ToastUtils.show(deviceDetailActivity.mActivity, R.string.tips_shared_dev);
                    return;
                } else {
                    deviceDetailActivity.modifyName();
                    return;
                }
            case R.id.oiv_firmware_version:
                // Firmware update needs both the owner role and an online device, checked in that
                // order.
                if (!LocalStore.INSTANCE.getString("hms_role").equals("owner")) {
                    ToastUtils.show(deviceDetailActivity.mActivity, R.string.tips_shared_dev);
                    return;
                } else if (!deviceDetailActivity.showOffline()) {
                    deviceDetailActivity.jumpDeviceUpdate();
                    return;
                } else {
                    return;
                }
            case R.id.oiv_reboot_device:
                // tryReboot then checks for a loaded detail and an online device before it asks to
                // confirm.
                if (!LocalStore.INSTANCE.getString("hms_role").equals("owner")) {
                    ToastUtils.show(deviceDetailActivity.mActivity, R.string.tips_shared_dev);
                    return;
                } else {
                    deviceDetailActivity.tryReboot();
                    return;
                }
            case R.id.oiv_scan:
                deviceDetailActivity.jumpScan();
                return;
            case R.id.oiv_user_manager_element:
                deviceDetailActivity.jumpUserManager();
                return;
            // Ids without a case are only logged.
            default:
                Timber.d("unknown condition");
                return;
        }
    }

    private static final void onClick_aroundBody3$advice(DeviceDetailActivity deviceDetailActivity, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        View clickedView;
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                clickedView = null;
                break;
            }
            Object arg = args[i];
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
            i++;
        }
        // When XClickUtil reports a repeat and there is no @IgnoreClick, the click is only logged
        // and the body does not run.
        if (clickedView != null) {
            MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
            Method method = signature.getMethod();
            long duration = 1000;
            if (method.isAnnotationPresent(SingleClick.class)) {
                duration = method.getAnnotation(SingleClick.class).value();
            }
            if (!XClickUtil.isFastDoubleClick(clickedView, duration) || method.isAnnotationPresent(IgnoreClick.class)) {
                try {
                    onClick_aroundBody2(deviceDetailActivity, view, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throw new IllegalStateException(Log.getStackTraceString(throwable));
                }
            } else {
                Timber.d("isFastDoubleClick");
            }
        }
    }

    /**
     * Both arguments are ignored. The only effect is to drop the spinner that deleteCurrentDevice
     * showed.
     */
    private void processDeleteResult(boolean isSucc, Integer deleteNum) {
        dismissLoading();
    }

    /**
     * Always returns RESULT_OK with the name row's trimmed text and the deleted flag. The caller
     * tells a delete from a plain exit by "is_device_deleted".
     */
    private void setActivityResult(boolean isDeleted) {
        Intent it = new Intent();
        it.putExtra("device_name", this.oivDeviceName.getContent().trim());
        it.putExtra("is_device_deleted", isDeleted);
        setResult(RESULT_OK, it);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super closes the page, so it is the one delivered.
        setActivityResult(false);
        super.onBackPressed();
    }

    /**
     * GB28181 devices and NVRs open directly. For any other device the bean's channel info is
     * fetched first: an error code gives a toast when ErrorUtil knows it, storage-card status 3
     * shows the formatting dialog instead of the page, and anything else, including an empty body,
     * opens the page.
     */
    public static void startAction(final Context context, final DevBean devBean) {
        if (devBean.isGB28181Device() || DeviceType.isNvr(devBean.getDeviceType())) {
            startDeviceDetail(context, devBean);
            return;
        }
        Api.Imp.getHoloChannelInfo(devBean.getDeviceId(), String.valueOf(devBean.getChannelId())).subscribe(new Action1<ResponseData<HoloChannelInfo>>() {
            @Override
            public void call(ResponseData<HoloChannelInfo> response) {
                if (response.getCode() != ResponseCode.SUCCESS) {
                    if (ErrorUtil.INSTANCE.checkError(response.getCode())) {
                        ToastUtils.show(context, ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
                    }
                } else if (response.isDataNotNull() && response.getData().getStorageCardStatus() == 3) {
                    JumpLiveBroadUtil.showFormattingDialog(context);
                } else {
                    DeviceDetailActivity.startDeviceDetail(context, devBean);
                }
            }
        });
    }

    /**
     * Works like the two-argument form but has no NVR shortcut, and it adds the channel list
     * extra.
     */
    public static void startAction(final Context context, final DevBean devBean, final String channelIdList) {
        if (devBean.isGB28181Device()) {
            startDeviceDetail(context, devBean, channelIdList);
            return;
        }
        Api.Imp.getHoloChannelInfo(devBean.getDeviceId(), String.valueOf(devBean.getChannelId())).subscribe(new Action1<ResponseData<HoloChannelInfo>>() {
            @Override
            public void call(ResponseData<HoloChannelInfo> response) {
                if (response.getCode() != ResponseCode.SUCCESS) {
                    if (ErrorUtil.INSTANCE.checkError(response.getCode())) {
                        ToastUtils.show(context, ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
                    }
                } else if (response.isDataNotNull() && response.getData().getStorageCardStatus() == 3) {
                    JumpLiveBroadUtil.showFormattingDialog(context);
                } else {
                    DeviceDetailActivity.startDeviceDetail(context, devBean, channelIdList);
                }
            }
        });
    }

    public static void startActionForResult(Activity activity, String deviceId, int requestCode) {
        // An empty id opens nothing and gives no feedback.
        if (!StringUtils.isEmpty(deviceId)) {
            startDeviceDetailForResult(activity, deviceId, requestCode);
        }
    }

    private static void startDeviceDetailForResult(Activity activity, String deviceId, int requestCode) {
        Intent intent = new Intent(activity, DeviceDetailActivity.class);
        intent.putExtra("device_id", deviceId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActionForResult(Activity activity, DevBean devBean, int requestCode, boolean cleanTop) {
        // Both branches open the page directly with the bean. This path has no channel-info check.
        if (devBean.isGB28181Device()) {
            startDeviceDetailForResult(activity, devBean, requestCode, cleanTop);
        } else {
            startDeviceDetailForResult(activity, devBean, requestCode, cleanTop);
        }
    }

    /**
     * Like startAction(context, devBean), but without the NVR shortcut, and the page is started
     * from the fragment so the fragment gets the result. Toasts and the formatting dialog use the
     * fragment's context.
     */
    public static void startAction(final Fragment fragment, final Context context, final DevBean devBean, final int requestCode) {
        if (devBean.isGB28181Device()) {
            startDeviceDetailForResult(fragment, context, devBean, requestCode);
            return;
        }
        Api.Imp.getHoloChannelInfo(devBean.getDeviceId(), String.valueOf(devBean.getChannelId())).subscribe(new Action1<ResponseData<HoloChannelInfo>>() {
            @Override
            public void call(ResponseData<HoloChannelInfo> response) {
                if (response.getCode() == ResponseCode.SUCCESS) {
                    if (response.isDataNotNull() && response.getData().getStorageCardStatus() == 3) {
                        JumpLiveBroadUtil.showFormattingDialog(fragment.getContext());
                    } else {
                        DeviceDetailActivity.startDeviceDetailForResult(fragment, context, devBean, requestCode);
                    }
                } else if (ErrorUtil.INSTANCE.checkError(response.getCode())) {
                    ToastUtils.show(fragment.getContext(), ErrorUtil.INSTANCE.getErrorMsg(response.getCode()));
                }
            }
        });
    }

    private static void startDeviceDetailForResult(Activity activity, DevBean devBean, int requestCode, boolean cleanTop) {
        Intent intent = new Intent(activity, DeviceDetailActivity.class);
        // The flags are replaced with this value only when cleanTop is true.
        if (cleanTop) {
            intent.setFlags(67108864);
        }
        intent.putExtra("dev_bean", devBean);
        activity.startActivityForResult(intent, requestCode);
    }

    private static void startDeviceDetail(Context context, DevBean devBean, String channelIdList) {
        Intent intent = new Intent(context, DeviceDetailActivity.class);
        intent.putExtra("dev_bean", devBean);
        // parseIntent reads only "device_id" and "dev_bean", so "channel_list" is passed on the
        // intent without being read by this activity.
        intent.putExtra("channel_list", channelIdList);
        context.startActivity(intent);
    }

    private static void startDeviceDetailForResult(Fragment fragment, Context context, DevBean devBean, int requestCode) {
        Intent intent = new Intent(context, DeviceDetailActivity.class);
        intent.putExtra("dev_bean", devBean);
        fragment.startActivityForResult(intent, requestCode);
    }

    private static void startDeviceDetail(Context context, DevBean devBean) {
        Intent intent = new Intent(context, DeviceDetailActivity.class);
        intent.putExtra("dev_bean", devBean);
        context.startActivity(intent);
    }

    /**
     * Shows the view and returns true for an online device. Otherwise it hides the view, adds one
     * to mHiddenSettingItemCount and returns false. When isRefreshLabel is true it goes through
     * setVisibilityAndRefreshLabel instead of setting the visibility directly.
     */
    protected boolean showSettingItemIfOnline(View v, boolean isRefreshLabel) {
        if (isDeviceOnline()) {
            if (isRefreshLabel) {
                setVisibilityAndRefreshLabel(v, View.VISIBLE);
            } else {
                v.setVisibility(View.VISIBLE);
            }
            return true;
        }
        if (isRefreshLabel) {
            setVisibilityAndRefreshLabel(v, View.GONE);
        } else {
            v.setVisibility(View.GONE);
        }
        this.mHiddenSettingItemCount++;
        return false;
    }

    protected void setVisibilityAndRefreshLabel(View v, int visibility) {
        // Here it only sets the visibility. showSettingItemIfOnline calls it when isRefreshLabel
        // is true.
        v.setVisibility(visibility);
    }

    private void jumpScan() {
        // Opening the scanner needs an online device; offline shows the offline toast.
        if (!showOffline()) {
            startActivity(new Intent(this.mActivity, CaptureActivity.class));
        }
    }

    private void jumpDeviceUpdate() {
        Intent intent = new Intent(this, DeviceFirmwareUpdateActivity.class);
        // Uses the id from the intent rather than from mDevDetail, so it works before the detail
        // loads.
        intent.putExtra("device_id", this.deviceId);
        startActivity(intent);
    }

    private void jumpAbout() {
        Intent intent = new Intent(this, DeviceDetailAboutActivity.class);
        intent.putExtra("device_id", this.deviceId);
        // Passes the channel as the string "0", the same value as defaultChannelId.
        intent.putExtra("channel_id", "0");
        startActivity(intent);
    }

    private void jumpAfterSale() {
        if (this.mDevDetail == null) {
            ToastUtils.show(this.mActivity, R.string.device_detail_not_acquired);
            return;
        }
        Intent it = new Intent(this, DeviceDetailAfterSaleActivity.class);
        it.putExtra("device_id", this.mDevDetail.getDeviceId());
        startActivity(it);
    }

    private void jumpHouseKeeping() {
        Intent it = new Intent(this, HouseKeepingActivity.class);
        // Passes the loaded detail as is; it is null if nothing has loaded yet.
        it.putExtra("dev_info_bean", this.mDevDetail);
        startActivity(it);
    }

    private void jumpBasicInfo() {
        if (this.mDevDetail == null) {
            ToastUtils.show(this.mActivity, R.string.device_detail_not_acquired);
            return;
        }
        Intent it = new Intent(getBaseContext(), DeviceBasicInfoActivity.class);
        it.putExtra("dev_info_bean", this.mDevDetail);
        it.putExtra("is_shared", false);
        startActivity(it);
    }

    private Class<?> getCls() {
        // Needs a loaded detail. Models that DeviceType.isIpcE accepts open the E variant of the
        // alarm-voice page.
        return DeviceType.isIpcE(this.mDevDetail.getModel()) ? AlarmVoiceESetActivity.class : AlarmVoiceSetActivity.class;
    }

    /**
     * Opens a setting row's page with the extras that page reads; mDevDetail must be loaded. The
     * camera's pages address its channel "0", and an NVR's smart tasks open the NVR page.
     */
    private void jumpSetting(int id) {
        String model = this.mDevDetail.getModel();
        String type = this.mDevDetail.getDeviceType();
        String firmware = this.mDevDetail.getFirmware();
        Intent intent;
        switch (id) {
            case R.id.event_track_alarm_voice:
                intent = new Intent(this, getCls());
                // Each switch on the alarm page depends on whether the device lists that ability.
                intent.putExtra("show_alarm_sound", hasAbility(AbilityConsts.ALARM_SOUND_ABILITY));
                intent.putExtra("show_alarm_light", hasAbility(AbilityConsts.ALARM_LIGHT_ABILITY));
                intent.putExtra("device_model", model);
                intent.putExtra("DEVICE_FIRMWARE", firmware);
                intent.putExtra("parent_device_type", type);
                intent.putExtra("device_type", type);
                // The channel id goes in as the int 0 here, while smart open passes the string
                // "0", so each page must read the type it is given.
                intent.putExtra("channel_id", 0);
                break;
            case R.id.event_track_oiv_guard_plan:
                GuardPlanActivity.startAction(this, this.deviceId, 0, model, type, firmware);
                return;
            case R.id.event_track_oiv_smart_open_config:
                intent = new Intent(this, SmartOpenPlanActivity.class);
                intent.putExtra("channel_id", this.defaultChannelId);
                break;
            case R.id.event_track_oiv_smart_task_config:
                if (DeviceType.isNvr(type)) {
                    DevBean devBean = new DevBean();
                    devBean.setDeviceId(this.deviceId);
                    devBean.setDeviceName(this.mDevDetail.getDeviceName());
                    devBean.setChannelId(this.defaultChannelIdForUpgrade);
                    intent = new Intent(this, SmartTaskNVRActivity.class);
                    intent.putExtra("dev_bean", devBean);
                    // The ability value is turned into a string and split on commas. A null
                    // ability becomes the single entry "null".
                    intent.putExtra("dev_ability", new ArrayList<>(Arrays.asList(String.valueOf(this.mDevDetail.getDeviceAbility()).split(","))));
                    break;
                }
                intent = new Intent(this, SmartTaskActivity.class);
                intent.putExtra("channel_id", 0);
                intent.putExtra("device_model", model);
                intent.putExtra("device_type", type);
                intent.putExtra("firmware", firmware);
                intent.putExtra("hms_device_id", LocalStore.INSTANCE.getString("hms_device_id"));
                break;
            case R.id.ll_smart_settings:
                intent = new Intent(this, PerimeterActivity.class);
                intent.putExtra("channel_id", 0);
                break;
            case R.id.oiv_advance_setting:
                ChannelAdvancedSettingActivity.startAction(this, this.deviceId, this.defaultChannelId, firmware, this.mDevDetail.getAccessProtocol(), ChannelAdvancedSettingActivity.START_TYPE_DEVICE, true);
                return;
            case R.id.oiv_fill_light_mode:
                intent = new Intent(this, FillLightModeActivity.class);
                intent.putExtra("channel_id", 0);
                intent.putExtra("device_mode", model);
                break;
            case R.id.oiv_recording_settings:
                DeviceVideoSetActivity.startAction(this, this.deviceId, this.defaultChannelId);
                return;
            // Reached from onClick only by oiv_volume_setting, the one listed id without its own
            // case.
            default:
                VolumeSettingActivity.startAction(this, this.deviceId, this.defaultChannelId);
                return;
        }
        // Every case that breaks out of the switch, rather than returning, gets the device id
        // added here.
        intent.putExtra("device_id", this.deviceId);
        startActivity(intent);
    }

    /**
     * Needs loaded detail, as the channel page's feedback row does; an offline device may send
     * feedback without its log.
     */
    private void jumpFeedback() {
        if (this.mDevDetail == null) {
            ToastUtils.show(this.mActivity, R.string.device_detail_not_acquired);
            return;
        }
        Intent it = new Intent(this, FeedBackActivity.class);
        it.putExtra("device_id", this.deviceId);
        it.putExtra("channel_id", this.defaultChannelId);
        it.putExtra("device_model", this.mDevDetail.getModel());
        it.putExtra("device_type", this.mDevDetail.getDeviceType());
        // The device's state is passed as 1 for online and 0 otherwise, so the feedback page knows
        // whether it can fetch device logs.
        it.putExtra("channel_state", isDeviceOnline() ? 1 : 0);
        // A device not marked as HOLO is reported with the GB28181 connect type.
        it.putExtra("connect_type", this.isHoloDevice ? AppConsts.CONNECT_TYPE_HOLO : AppConsts.CONNECT_TYPE_GB28181);
        startActivity(it);
    }

    /**
     * The storage page opens with the record mode the device reports.
     */
    private void jumpLocalStorage() {
        loading(false);
        // The spinner is dismissed on every result. On success the page opens with the record mode
        // from the response body.
        this.mLocalStorageViewModel.queryCurrentRecordModeWithObservable(this.deviceId, this.defaultChannelId).subscribe(new Action1<ResponseData<LocalStorageBean>>() {
            @Override
            public void call(ResponseData<LocalStorageBean> res) {
                DeviceDetailActivity.this.dismissLoading();
                if (res.getCode() == ResponseCode.SUCCESS) {
                    LocalStorageSettingActivity.startAction(DeviceDetailActivity.this, DeviceDetailActivity.this.deviceId, DeviceDetailActivity.this.defaultChannelId, res.getData().getRecordMode());
                } else {
                    DeviceDetailActivity.this.processRequestError(res);
                }
            }
        });
    }

    /**
     * A missing detail gives the not-acquired toast, an offline device gives the offline toast,
     * and only a loaded, online device gets the confirmation.
     */
    private void tryReboot() {
        if (this.mDevDetail == null) {
            ToastUtils.show(this.mActivity, R.string.device_detail_not_acquired);
        } else if (!showOffline()) {
            showRebootDialog(this);
        }
    }

    private void showDeleteDialog() {
        if (this.mTipDialog == null) {
            this.mTipDialog = new NewTipDialog(this.mActivity);
        }
        String cancelStr = getString(R.string.cancel);
        String title = getString(R.string.dev_del_tips);
        String deleteStr = getString(R.string.delete);
        String tip = getString(R.string.tips_delete_device);
        this.mTipDialog.setTitleTypeFace(Typeface.DEFAULT);
        // The prompt has a red delete button and a cancel button and sits at the bottom.
        // Confirming starts the host delete and closes the prompt at once, without waiting for the
        // result.
        this.mTipDialog.setTitle(title).setPositive(deleteStr).setPositiveResId(getColor(R.color.red_2)).setNegative(cancelStr).setMessage(tip).setMessageTopMargin(15).setMessageGravity(3).setSingle(false).setGravity(80).setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                DeviceDetailActivity.this.deleteHmsDevice();
                DeviceDetailActivity.this.mTipDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                DeviceDetailActivity.this.mTipDialog.dismiss();
            }
        }).show();
    }

    private void deleteCurrentDevice() {
        // The spinner goes up before the user-type check.
        loading(false);
        if (this.mUserType == 0) {
            ArrayList<DelDevChannels> deviceList = new ArrayList<>();
            // A single entry of the device's id with channel -1 asks the view model to delete the
            // device itself. The callback only dismisses the spinner.
            deviceList.add(new DelDevChannels(this.mDevDetail.getDeviceId(), -1));
            this.mViewModel.deleteDevice(deviceList, new Action2<Boolean, Integer>() {
                @Override
                public void call(Boolean isSucc, Integer deleteNum) {
                    DeviceDetailActivity.this.processDeleteResult(isSucc, deleteNum);
                }
            });
        }
    }

    private boolean showOffline() {
        // Returns true, after showing the offline toast, when the caller should stop.
        if (isDeviceOnline()) {
            return false;
        }
        ToastUtils.show(this, R.string.tips_dev_offline);
        return true;
    }

    private boolean isDeviceOnline() {
        // A missing detail counts as offline, so online-only actions refuse before the first
        // response.
        if (this.mDevDetail == null) {
            return false;
        }
        return "ONLINE".equalsIgnoreCase(this.mDevDetail.getDeviceState());
    }

    private boolean isDeviceUnregistered() {
        if (this.mDevDetail == null) {
            return false;
        }
        // Returns false on a missing detail instead of throwing, unlike isDeviceUnRegistered.
        return "UNREGISTERED".equalsIgnoreCase(this.mDevDetail.getDeviceState());
    }

    private void showRebootDialog(Context context) {
        if (this.mTipDialog == null) {
            this.mTipDialog = new NewTipDialog(this.mActivity);
        }
        // The prompt has an empty title, a red reboot button and a cancel button. Confirming sends
        // the request and closes the prompt at once.
        this.mTipDialog.setTitle("").setPositive(context.getResources().getString(R.string.dev_reboot)).setPositiveResId(getColor(R.color.red_2)).setNegative(getResources().getString(R.string.cancel)).setMessage(context.getResources().getString(R.string.dev_edit_reboot_info)).setMessageTopMargin(20).setMessageGravity(1).setSingle(false).setGravity(80).setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                DeviceDetailActivity.this.reboot();
                DeviceDetailActivity.this.mTipDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                DeviceDetailActivity.this.mTipDialog.dismiss();
            }
        }).show();
    }

    private void reboot() {
        loading(false);
        BaseRequestParam requestParam = new BaseRequestParam();
        // The request body names the reboot template with channel -1 and an empty parameter list.
        // LinkedHashMap keeps the keys in this order when they are copied into the request.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("template_name", "PUT_NVR_REMOTE_REBOOT");
        map.put("channel_id", -1);
        map.put("template_params", new ArrayList<>());
        requestParam.putAll(map);
        Api.Imp.deviceRemoteConfiguration(this.mDevDetail.getDeviceId(), requestParam).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> res) {
                // Error handling matches requestDeviceDetail: IVM error codes first, then general
                // codes. The spinner is dismissed whatever the result.
                if (res.getCode() == ResponseCode.SUCCESS) {
                    // Shows the confirmation dialog 2000 ms later, if the page is still open.
                    DeviceDetailActivity.this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!DeviceDetailActivity.this.isFinishing()) {
                                DeviceDetailActivity.this.showRebootConfirmDialog();
                            }
                        }
                    }, 2000);
                } else if (ErrorUtil.INSTANCE.checkIVMError(res.getErrorCode())) {
                    ToastUtils.show(DeviceDetailActivity.this.mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(res.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(res.getCode())) {
                    ToastUtils.show(DeviceDetailActivity.this.mActivity, ErrorUtil.INSTANCE.getErrorMsg(res.getCode()));
                }
                DeviceDetailActivity.this.dismissLoading();
            }
        });
    }

    private void showRebootConfirmDialog() {
        if (this.mTipDialog == null) {
            this.mTipDialog = new NewTipDialog(this.mActivity);
        }
        // An info dialog with a single button. The shared dialog may still hold the reboot
        // prompt's listener, so it is given a new one here.
        this.mTipDialog.setTitle(getString(R.string.common_tips_title)).setPositive(getString(R.string.I_know)).setPositiveResId(getColor(R.color.hilink_main)).setMessage(getString(R.string.tips_reboot_dev)).setMessageTopMargin(15).setMessageGravity(3).setSingle(true).setGravity(80).setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // Marking the local detail OFFLINE and redrawing greys the rows and blocks
                // online-only actions until the next onResume fetches the real state.
                DeviceDetailActivity.this.mDevDetail.setDeviceState("OFFLINE");
                DeviceDetailActivity.this.displayInfo();
                DeviceDetailActivity.this.mTipDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                DeviceDetailActivity.this.mTipDialog.dismiss();
            }
        });
        // Shows the dialog only if it is not already on screen, so it never opens twice.
        if (!this.mTipDialog.isShowing()) {
            this.mTipDialog.show();
        }
    }
}
