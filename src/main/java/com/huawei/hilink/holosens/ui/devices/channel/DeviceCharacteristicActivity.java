/*
 * Shows the characteristics of one device model: a product picture, model and name texts, and
 * three lists for overview, key specifications and basic parameters. onCreate goes through
 * page-tracking advice, whose body sets the layout, builds the top bar and the three
 * RecyclerViews, and reads parent_device_type and model from the intent. It then shows a
 * placeholder picture, creates the view model and requests details for the model. On success the
 * observed response replaces the picture, texts and list data; otherwise an error toast is shown.
 * Page entry is recorded only after the whole creation body has returned.
 */
package com.huawei.hilink.holosens.ui.devices.channel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.IPCProductPictureMap;
import com.huawei.hilink.holosens.ui.devices.list.DeviceBasicInfoViewModel;
import com.huawei.hilink.holosens.ui.devices.list.DeviceBasicInfoViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.list.adapter.BasicParametersListAdapter;
import com.huawei.hilink.holosens.ui.devices.list.adapter.KeySpecificationListAdapter;
import com.huawei.hilink.holosens.ui.devices.list.adapter.OverviewListAdapter;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceCharacteristic;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.JsonUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public class DeviceCharacteristicActivity extends BaseActivity {
    /**
     * Static description of the onCreate execution join point, created once in the static
     * initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * The view model comes from a ViewModelProvider scoped to this activity and built with
     * DeviceBasicInfoViewModelFactory.
     */
    private DeviceBasicInfoViewModel viewModel;

    private RecyclerView overviewRv;
    private OverviewListAdapter overviewListAdapter;

    private RecyclerView keySpecificationsRv;
    private KeySpecificationListAdapter keySpecificationListAdapter;

    private RecyclerView basicParametersRv;
    private BasicParametersListAdapter basicParametersListAdapter;

    private ImageView mLogo;
    private TextView modelText;
    private TextView nameText;

    /**
     * Both fields are set in parseIntent. parentDeviceType picks the placeholder picture, and
     * model is both shown and sent with the detail request.
     */
    private String parentDeviceType;
    private String model;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DeviceCharacteristicActivity.java", DeviceCharacteristicActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.huawei.hilink.holosens.ui.devices.channel.DeviceCharacteristicActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 57);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        // Creation runs inside the page-tracking advice, so tracking sees an activity that has
        // already set up its views and sent its request.
        onCreate_aroundBody1$advice(this, savedInstanceState, point, TrackPageAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void onCreate_aroundBody0(DeviceCharacteristicActivity activity, Bundle savedInstanceState,
            JoinPoint point) {
        // The static helper cannot call super directly, so it goes through super$onCreate.
        activity.super$onCreate(savedInstanceState);
        // The layout must be set first, because every later step looks up views in it.
        activity.setContentView(R.layout.activity_device_characteristic);
        // setTopBarView also builds the three RecyclerViews and their adapters, so they exist
        // before initMvvm can deliver data to them.
        activity.setTopBarView();
        // parseIntent must come before initView and initMvvm, which both read model and
        // parentDeviceType.
        activity.parseIntent();
        activity.initView();
        activity.initMvvm();
    }

    // Page tracking: records page entry after onCreate has run
    private static final void onCreate_aroundBody1$advice(DeviceCharacteristicActivity activity, Bundle bundle,
            JoinPoint point, TrackPageAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            // If the body throws, the Throwable is rethrown as an IllegalStateException and no
            // page entry is recorded.
            onCreate_aroundBody0(activity, bundle, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        // Tracking applies only when the onCreate method carries @PageTrackPoint and the class
        // name is listed in AspectUtils.trackSet.
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo info = new TrackTimeInfo();
            info.setClassName(className);
            info.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // The class name picks the stack. Activity is tested first, so a name containing it
            // goes to pageTrackStack even if it also contains Fragment. A name with neither is
            // still logged and collected but pushed nowhere.
            if (className.contains("Activity")) {
                AspectUtils.pageTrackStack.push(info);
            } else if (className.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(info);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
            AspectUtils.collectTrackData(className, "None", method.getName(), "Entry", "Entry",
                    DateUtil.getCurrentDateAndTimeInDateTime());
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(aspect,
                    className);
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Bundle.get returns null for an absent key, so a missing value leaves the field null.
        parentDeviceType = (String) extras.get("parent_device_type");
        model = (String) extras.get("model");
    }

    private void initView() {
        mLogo = findViewById(R.id.deviceImg);
        modelText = findViewById(R.id.tv_device_model);
        nameText = findViewById(R.id.device_name);

        modelText.setText(model);
        // This is a placeholder until the response arrives. NVR-only and IVS parent types get
        // their default pictures, tested in that order; any other type is looked up by model in
        // IPCProductPictureMap.
        if (DeviceType.isNvrOnly(parentDeviceType)) {
            mLogo.setImageResource(R.mipmap.product_pic_nvr_default);
        } else if (DeviceType.isIvs(parentDeviceType)) {
            mLogo.setImageResource(R.mipmap.product_pic_ivs_default);
        } else {
            int resId = IPCProductPictureMap.INSTANCE.getProductPicResId(model);
            mLogo.setImageResource(resId);
        }
    }

    private void setTopBarView() {
        initRecyclerView();
        getTopBarView().setTopBar(R.drawable.ic_login_back_normal, -1, R.string.dev_characteristics, this);
    }

    private void initRecyclerView() {
        overviewListAdapter = new OverviewListAdapter(this);
        keySpecificationListAdapter = new KeySpecificationListAdapter(this);
        basicParametersListAdapter = new BasicParametersListAdapter(this);

        overviewRv = findViewById(R.id.overview_Rv);
        overviewRv.setLayoutManager(new LinearLayoutManager(this));
        overviewRv.setAdapter(overviewListAdapter);

        keySpecificationsRv = findViewById(R.id.key_specifications_Rv);
        keySpecificationsRv.setLayoutManager(new LinearLayoutManager(this));
        keySpecificationsRv.setAdapter(keySpecificationListAdapter);

        basicParametersRv = findViewById(R.id.basic_parameters_Rv);
        basicParametersRv.setLayoutManager(new LinearLayoutManager(this));
        basicParametersRv.setAdapter(basicParametersListAdapter);
    }

    private void initMvvm() {
        DeviceBasicInfoViewModelFactory factory = new DeviceBasicInfoViewModelFactory();
        viewModel = new ViewModelProvider(this, factory).get(DeviceBasicInfoViewModel.class);
        // The observer is tied to this activity's lifecycle and runs for each value the detail
        // response delivers.
        viewModel.getDeviceCharacteristicResponse().observe(this, data -> {
            // A successful response whose data is null changes nothing, leaving the placeholder
            // picture and the intent model on screen.
            if (data != null && data.getCode() == ResponseCode.SUCCESS) {
                DeviceCharacteristic deviceCharacteristic = data.getData();
                if (deviceCharacteristic != null) {
                    Glide.with(this).load(data.getData().getIconUrl()).into(mLogo);
                    modelText.setText(data.getData().getDeviceModel());
                    nameText.setText(data.getData().getDeviceName());

                    // An empty description list leaves the overview adapter as it was rather than
                    // clearing it.
                    if (data.getData().getDeviceDesc().size() != 0) {
                        overviewListAdapter.setData(data.getData().getDeviceDesc());
                    }
                    // Key specs and basic parameters arrive as strings. A value equal to the
                    // empty_device_characteristics text means no data; anything else is parsed
                    // into a map by JsonUtil.getMap.
                    if (!data.getData().getKeySpecs().equals(getString(R.string.empty_device_characteristics))) {
                        keySpecificationListAdapter.setData(JsonUtil.getMap(data.getData().getKeySpecs()));
                    }
                    if (!data.getData().getBasicParameter().equals(getString(R.string.empty_device_characteristics))) {
                        basicParametersListAdapter.setData(JsonUtil.getMap(data.getData().getBasicParameter()));
                    }
                }
            } else {
                // Reached both for a null response and for any code other than SUCCESS.
                processRequestError(data);
            }
        });
        // The request is sent only after the observer is registered and uses the model read from
        // the intent.
        viewModel.getDeviceCharacteristicDetail(model);
    }

    private void processRequestError(ResponseData data) {
        // Codes known to ErrorUtil get their own message. A null response or an unknown code shows
        // the generic unknown_error text.
        if (data != null && ErrorUtil.INSTANCE.checkError(data.getCode())) {
            ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(data.getCode()));
        } else {
            ToastUtils.show(mActivity, R.string.unknown_error);
        }
    }

    /**
     * Exposes super.onCreate to the static onCreate_aroundBody0, which has no super of its own.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
