/*
 * Binds each Channel to a list row that shows its name, its online state, a locally cached preview
 * image and the first intelligent region alarm returned for the current day. For each bind,
 * convert sends an asynchronous alarm-list request and tags the row view with a fresh token, so a
 * response that arrives after the row was rebound is dropped. getAlarmFile looks up a file URL for
 * one alarm uuid, downloads it with OkHttp to a fixed path under AppConsts.APP_PATH, and passes
 * that file with the given key and iv to a native routine. The adapter starts empty and gets its
 * rows through the base adapter, as the fragment does with setNewInstance.
 */
package com.huawei.hilink.holosens.ui.plugin;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AlarmTypeSource;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.dratelor.jvplay.Jni;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.functions.Action1;

public class NvrChannelListAdapter extends BaseQuickAdapter<Channel, BaseViewHolder> {

    // 构造方法
    public NvrChannelListAdapter() {
        // The item_nvr_channel layout must contain tv_channel_name, tv_online_state, iv_image,
        // tv_alarm and tv_alarm_time, because convert looks each of them up by id.
        super(R.layout.item_nvr_channel, new ArrayList<>());
    }

    // 数据绑定
    @Override
    protected void convert(BaseViewHolder holder, Channel item) {
        String channelName = item.getChannelName();
        // A null or empty name falls back to the no_channel_name string resource rather than
        // leaving the label blank.
        if (TextUtils.isEmpty(channelName)) {
            holder.setText(R.id.tv_channel_name, R.string.no_channel_name);
        } else {
            holder.setText(R.id.tv_channel_name, channelName);
        }
        String channelState = item.getChannelState();
        // Only the exact strings "ONLINE" and "OFFLINE" match, and the constant-first equals
        // tolerates null, so null or any other value shows the unallocated text.
        if ("ONLINE".equals(channelState)) {
            holder.setText(R.id.tv_online_state, R.string.device_online);
        } else if ("OFFLINE".equals(channelState)) {
            holder.setText(R.id.tv_online_state, R.string.device_offline_str);
        } else {
            holder.setText(R.id.tv_online_state, R.string.unallocated);
        }

        // 读取通道预览图
        AppUtils.readImageFromLocalCache(item.getParentDeviceId(), item.getChannelId(), holder.getView(R.id.iv_image));

        // 清空告警显示
        holder.setText(R.id.tv_alarm, "");
        // Both alarm fields stay blank until a matching response arrives, and they stay blank if
        // the request finds nothing.
        holder.setText(R.id.tv_alarm_time, "");
        // 记录本次绑定，旧的告警响应不写入已复用的行
        final Object bindToken = new Object();
        // The token is compared by reference in the callback, so each bind creates a new one.
        // View.setTag with a key needs a resource id as that key, which is why the tv_alarm id
        // serves as the tag key.
        holder.itemView.setTag(R.id.tv_alarm, bindToken);

        // 获取通道告警
        BaseRequestParam requestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        List<AlarmRequestChannel> requestList = new ArrayList<>();
        // The request covers exactly one channel, named by its parent device id and channel id.
        requestList.add(new AlarmRequestChannel(item.getParentDeviceId(), item.getChannelId()));
        map.put("channels", JSONObject.toJSON(requestList));

        List<AlarmRequestType> requestTypeList = new ArrayList<>();
        // Only the three INTELLIGENT region alarm subtypes are asked for, so other alarm types
        // never appear in the row.
        requestTypeList.add(new AlarmRequestType("INTELLIGENT", new String[]{"region_invasion_alarm", "region_in_alarm", "region_out_alarm"}));
        map.put("alarm_types", JSONObject.toJSON(requestTypeList));

        // The window spans the whole current day as given by DateUtil.getCurrentDateSimple, and
        // both ends carry a literal +08:00 offset whatever the device time zone is.
        map.put("start_time", DateUtil.getCurrentDateSimple() + "T00:00:00+08:00");
        map.put("end_time", DateUtil.getCurrentDateSimple() + "T23:59:59+08:00");
        // One alarm without its picture is enough, because the row shows only the first element of
        // the returned list.
        map.put("limit", 1);
        map.put("not_need_picture", true);
        requestParam.putAll(map);
        // This request uses hmsHeader2, while getAlarmFile uses hmsHeader.
        requestParam.putAllHeader(HeaderUtil.hmsHeader2());
        Api.Imp.getAlarmList(requestParam).subscribe(new Action1<ResponseData<AlarmListBean>>() {
            @Override
            public void call(ResponseData<AlarmListBean> responseData) {
                if (holder.itemView.getTag(R.id.tv_alarm) != bindToken) {
                    return;
                }
                // A non-success code, null data, a null or empty alarm list, or a null first
                // element each leave the fields that were cleared above empty.
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    if (responseData.getData() != null) {
                        if (responseData.getData().getAlarms() != null) {
                            if (responseData.getData().getAlarms().size() > 0) {
                                AlarmListBean.AlarmBean alarmBean = responseData.getData().getAlarms().get(0);
                                if (alarmBean != null) {
                                    // The label is the literal 发现 followed by the Chinese name
                                    // that AlarmTypeSource gives for the alarm type. The time is
                                    // parsed with a literal +08:00 suffix and shown as month/day
                                    // without leading zeros, followed by the 24-hour time.
                                    holder.setText(R.id.tv_alarm, "发现" + AlarmTypeSource.INSTANCE.getAlarmType(alarmBean.getAlarm_type()).getAlarmTypeChinese()).setText(R.id.tv_alarm_time, DateUtil.string2String(alarmBean.getAlarm_time(), "yyyy-MM-dd'T'HH:mm:ss+08:00", "M/d HH:mm"));
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取告警文件
     */
    private void getAlarmFile(String alarmUuid, String key, String iv, ImageView imageView) {
        BaseRequestParam requestParam = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            // The loop runs once, so the request carries a list with exactly the one given uuid.
            list.add(alarmUuid);
        }
        map.put("alarm_uuids", JSONObject.toJSON(list));
        requestParam.putAll(map);
        requestParam.putAllHeader(HeaderUtil.hmsHeader());
        Api.Imp.getAlarmFileList(requestParam).subscribe(new Action1<ResponseData<AlarmImageListBean>>() {
            @Override
            public void call(ResponseData<AlarmImageListBean> responseData) {
                String url;
                try {
                    // Any exception along this chain, such as null data or an empty alarms or urls
                    // list, is caught, and the fixed URL below is used instead.
                    url = responseData.getData().getAlarms().get(0).getUrls().get(0).getUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                    url = "http://203.0.113.10:31012/v1/holo/DEVICE_SERIAL_0_region_in_alarm_20221027112833_71.jav?secret=YOUR_SECRET_HERE\\u0026type=0\\u0026expire=1666858424\\u0026extend=0";
                }
                // 日志中不输出带签名的查询参数
                Log.e(App.TAG, "call: " + (url == null ? null : url.split("\\?")[0]));
                // enqueue runs the request asynchronously on OkHttp's own threads, so onResponse
                // does not run on the thread that called subscribe.
                OkHttpClient client = new OkHttpClient();
                final Request request = new Request.Builder()
                        .url(url)
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure is only logged, and nothing is written or decoded.
                        Log.e(App.TAG, "onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.e(App.TAG, "onResponse: ");
                        // java.nio.file is available only from API 26. Below that, the body is
                        // streamed to the file in 10 KB chunks. From 26 up, the whole body is read
                        // into memory and written with CREATE and TRUNCATE_EXISTING.
                        if (Build.VERSION.SDK_INT < 26) {
                            InputStream is = response.body().byteStream();
                            File file = new File(AppConsts.APP_PATH + "alarm.jav");
                            FileOutputStream fos = new FileOutputStream(file);
                            byte[] buf = new byte[10 * 1024];
                            int len;
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            is.close();
                            fos.close();
                            Log.e(App.TAG, "onResponse1: " + new File(AppConsts.APP_PATH +  "alarm.jav").exists());
                            // Every call reuses the same alarm.jav input path and alarm2.jpg
                            // output path, so a later download replaces the files of an earlier
                            // one. The native result is only logged.
                            int decode = Jni.holosensUtlAesDecryptFile(0, AppConsts.APP_PATH + "alarm.jav", key, iv, AppConsts.APP_PATH + "alarm2.jpg");
                            Log.e(App.TAG, "onResponse1: decode=" + decode);
                        }else {
                            byte[] bytes = response.body().bytes();
                            Files.write(Paths.get(AppConsts.APP_PATH + "alarm.jav"), bytes, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
                            Log.e(App.TAG, "onResponse: " + new File(AppConsts.APP_PATH +  "alarm.jav").exists());
                            int decode = Jni.holosensUtlAesDecryptFile(0, AppConsts.APP_PATH + "alarm.jav", key, iv, AppConsts.APP_PATH + "alarm2.jpg");
                            Log.e(App.TAG, "onResponse: decode=" + decode);
                        }
                    }
                });
            }
        });

    }
}
