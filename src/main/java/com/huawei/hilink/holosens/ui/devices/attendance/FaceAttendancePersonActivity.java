/*
 * Shows one person's face attendance details. startAction passes a sign-in record bean plus device
 * and channel ids as intent extras. initView labels each record with a month name, sorts the
 * records newest first, fills the list and tallies the summary counters. initData then sends a
 * faceDatabase_read command for the person's face id and fills the photo, name, work number and
 * gender from the first face returned. When no bean is passed, only the top bar and empty list are
 * set up.
 */
package com.huawei.hilink.holosens.ui.devices.attendance;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.peoplemg.SignInRecordPerson;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.home.data.model.FaceDataBean;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * 人脸考勤个人详情
 */
public class FaceAttendancePersonActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvFace;
    private TextView mTvName;
    private TextView mTvWorkNo;
    private TextView mTvGender;
    private TextView mTvQuanqinCount;
    private TextView mTvLateCount;
    private TextView mTvLeaveEarlyCount;
    private TextView mTvQueqinCount;
    private RecyclerView recyclerView;
    private SignInPersonAdapter adapter;
    /**
     * Record handed over by startAction; its sign records fill the list and counters, and its face
     * id drives the face query.
     */
    private SignInRecordPerson mBean;
    /**
     * Device and channel ids are passed to sendCmd in getFaceData as the target of the face query.
     */
    private String mDeviceId;
    private String mChannelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_attendance_person);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, "", this);
        initView();
    }

    private void initView() {
        mIvFace = findViewById(R.id.iv_face);
        mTvName = findViewById(R.id.tv_name);
        mTvWorkNo = findViewById(R.id.tv_work_no);
        mTvGender = findViewById(R.id.tv_gender);
        mTvQuanqinCount = findViewById(R.id.tv_quanqin_count);
        mTvLateCount = findViewById(R.id.tv_late_count);
        mTvLeaveEarlyCount = findViewById(R.id.tv_leave_early_count);
        mTvQueqinCount = findViewById(R.id.tv_queqin_count);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new SignInPersonAdapter();
        recyclerView.setAdapter(adapter);
        // These keys must match the ones written by startAction.
        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getStringExtra("channel_id");
        mBean = (SignInRecordPerson) getIntent().getSerializableExtra("face_record_bean");
        // Without a record bean the method stops here, so the counters stay unset and no face
        // query is sent; getFaceData depends on this because it reads mBean.
        if (mBean == null) {
            return;
        }
        String[] monthArr = getResources().getStringArray(R.array.array_calendar_month);
        for (SignInRecordPerson.SignInRecordItem item : mBean.getSignRecords()) {
            // Dates are yyyyMMdd; the month number M (1 to 12) selects monthArr[M - 1], so month 3
            // maps to index 2.
            item.setMonth(monthArr[Integer.parseInt(DateUtil.string2String(item.getDate(), "yyyyMMdd", "M")) - 1]);
        }
        // Sorts descending by parsed date so the newest record is first; records with equal dates
        // keep their relative order because Collections.sort is stable.
        Collections.sort(mBean.getSignRecords(), new Comparator<SignInRecordPerson.SignInRecordItem>() {
            @Override
            public int compare(SignInRecordPerson.SignInRecordItem o1, SignInRecordPerson.SignInRecordItem o2) {
                long time1 = DateUtil.string2Millis(o1.getDate(), "yyyyMMdd");
                long time2 = DateUtil.string2Millis(o2.getDate(), "yyyyMMdd");
                if (time1 > time2) {
                    return -1;
                } else if (time1 < time2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        // The adapter receives the list after month labels and sorting are applied.
        adapter.addData(mBean.getSignRecords());
        if (mBean.getSignRecords() != null && mBean.getSignRecords().size() > 0) {
            // All five known types start at zero so the get calls below never unbox null; a type
            // outside these is still counted in the map but never read.
            Map<String, Integer> typeMap = new HashMap<>();
            typeMap.put("normal", 0);
            typeMap.put("absence", 0);
            typeMap.put("tardy", 0);
            typeMap.put("early", 0);
            typeMap.put("tardy_early", 0);
            for (SignInRecordPerson.SignInRecordItem item : mBean.getSignRecords()) {
                int count = 1;
                if (typeMap.containsKey(item.getSignType())) {
                    count = typeMap.get(item.getSignType()) + 1;
                }
                typeMap.put(item.getSignType(), count);
            }
            // Full attendance is the total minus every non-normal known type, so records of an
            // unknown type count as full attendance; e.g. 10 records with 1 absence, 2 tardy, 1
            // early and 1 tardy_early give 10 - 1 - 2 - 1 - 1 = 5.
            mTvQuanqinCount.setText(String.valueOf(mBean.getSignRecords().size() - typeMap.get("absence") - typeMap.get("tardy") - typeMap.get("early") - typeMap.get("tardy_early")));
            // tardy_early counts toward both late and leave-early, so the example above gives late
            // 2 + 1 = 3 and leave early 1 + 1 = 2.
            mTvLateCount.setText(String.valueOf(typeMap.get("tardy") + typeMap.get("tardy_early")));
            mTvLeaveEarlyCount.setText(String.valueOf(typeMap.get("early") + typeMap.get("tardy_early")));
            mTvQueqinCount.setText(String.valueOf(typeMap.get("absence")));
        }
        initData();
    }

    private void initData() {
        // The loading indicator shown here is dismissed at the start of the response callback, for
        // success and error alike.
        loading(false);
        getFaceData().subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> responseData) {
                dismissLoading();
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    // 成功查询到人脸数据
                    if (responseData.getData() != null) {
                        Gson gson = new Gson();
                        // The result is typed as Object, so it is serialized back to JSON and
                        // parsed again to obtain a FaceDataBean.
                        FaceDataBean faceDataBean = gson.fromJson(gson.toJson(responseData.getData().getResult()), FaceDataBean.class);
                        // Only the first face is used, and only when its jpg field is non-empty;
                        // otherwise the header views keep their layout defaults.
                        if (faceDataBean != null && faceDataBean.getFaces() != null && faceDataBean.getFaces().size() > 0 && !TextUtils.isEmpty(faceDataBean.getFaces().get(0).getJpg())) {
                            // The jpg field holds Base64 text of the image bytes.
                            byte[] byte64 = Base64.decode(faceDataBean.getFaces().get(0).getJpg(), Base64.DEFAULT);
                            // 负值字节加 256
                            for (int i = 0; i < byte64.length; ++i) {
                                if (byte64[i] < 0) {
                                    byte64[i] += 256;
                                }
                            }
                            Bitmap bitmap = BitmapFactory.decodeByteArray(byte64, 0, byte64.length);
                            mIvFace.setImageBitmap(bitmap);
                            // The original Base64 string is kept on the view as its tag.
                            mIvFace.setTag(faceDataBean.getFaces().get(0).getJpg());
                            getTopBarView().setTitle(getString(R.string.name_attendance_format, faceDataBean.getFaces().get(0).getName()));
                            mTvName.setText(faceDataBean.getFaces().get(0).getName());
                            mTvWorkNo.setText(getString(R.string.work_no_format, faceDataBean.getFaces().get(0).getWorkNo()));
                            // Any gender value other than "male", including null, is shown as
                            // female.
                            String strGender = getString(TextUtils.equals((faceDataBean.getFaces().get(0).getGender()), "male") ? R.string.gender_male : R.string.gender_female);
                            mTvGender.setText(getString(R.string.gender_format, strGender));
                        }
                    }
                } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                    // A toast appears only for codes that checkError accepts; other failure codes
                    // are dropped without feedback.
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
                }
            }
        });
    }

    /**
     * 查询人脸数据
     */
    public Observable<ResponseData<CmdResult<Object>>> getFaceData() {
        JSONObject paramJson = new JSONObject();
        try {
            // face_ids is a one-element array holding the face id converted to a string.
            paramJson.put("face_ids", new String[]{String.valueOf(mBean.getFaceId())});
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseRequestParam params = new BaseRequestParam();
        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
        // The method name and param object together form the command body sent to the device.
        paramsMap.put("method", "faceDatabase_read");
        paramsMap.put("param", paramJson);
        params.putAll(paramsMap);
        // Authorization headers are built from the token stored in LocalStore.
        params.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        // The type token lets the response be parsed as CmdResult<Object>.
        return Api.Imp.sendCmd(params, mDeviceId, mChannelId, new TypeToken<CmdResult<Object>>() {
        }.getType());
    }

    /**
     * 入口
     */
    public static void startAction(Context context, String deviceId, String channelId, SignInRecordPerson person) {
        Intent intent = new Intent();
        // The extra keys written here must match those read in initView.
        intent.setComponent(new ComponentName(context, FaceAttendancePersonActivity.class));
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("face_record_bean", person);
        context.startActivity(intent);
    }
}
