/*
 * Builds device command requests and hands them to the network layer, returning Rx Observables of
 * typed responses. Most public methods put a command string under "method" and an optional body
 * under "param", wrap both in a BaseRequestParam with an auth header made from the stored "token",
 * and then pick an Api.Imp endpoint. The choice follows a user type: 0 goes to sendCmd, addressed
 * by device and channel; 1 goes to devSendCmd, which also takes an enterprise id. Some methods
 * take the user type as an argument, others read "user_type" from LocalStore. The only shared
 * state is the lazily created singleton and the values kept in LocalStore.
 */
package com.huawei.hilink.holosens.ui.devices;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.CmdResOut;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CMDChannelBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.HwDeviceInfo;
import com.huawei.hilink.holosens.ui.devices.list.data.model.OSDInfoBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.OsdBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.RebootBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.RebootGBBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.UpdateCheckBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.UpgradeStatus;
import com.huawei.hilink.holosens.ui.mine.linestatistics.data.StatisticBean;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.HeaderUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Observable;

import timber.log.Timber;

/**
 * Stateless apart from the singleton; every method builds a fresh request, so calls don't affect
 * each other.
 */
public class SendCmdInterfaceUtils {

    /**
     * Command strings placed under the "method" key of a request body.
     */
    private static final String DEV_GET_INFO = "dev_get_info";

    private static final String DEV_SET_INFO = "dev_set_info";

    private static final String DEV_REBOOT = "dev_reboot";

    private static final String DEV_UPDATE_CHECK = "dev_update_check";

    private static final String DEV_UPDATE_START = "dev_update_start";

    private static final String DEV_UPDATE_RESTART = "dev_update_restart";

    /**
     * Passed as the fixed command argument of every devSendCmd call in this class, whatever the
     * "method" in the body is, so rebooting and OSD setting both go out with it.
     */
    private static final String SET_INFO = "set_info";

    private static final String OSD_SET_PARAM = "osd_set_param";

    private static final String OSD_GET_PARAM = "osd_get_param";

    private static final String PEOPLE_COUNT_DAY = "people_count_day";

    private static final String PEOPLE_COUNT_DAYS = "people_count_days";

    private static final String PEOPLE_COUNT_YEAR = "people_count_year";

    private static final String RECORD_DATE_LIST_GET = "record_date_list_get";

    private static final String RECORD_LIST_GET = "record_list_get";

    private static final String PLAYBACK = "playback";

    /**
     * Lazily created single instance, handed out by getInstanse.
     */
    private static SendCmdInterfaceUtils instanse = null;

    private SendCmdInterfaceUtils() {
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check, made under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static SendCmdInterfaceUtils getInstanse() {
        if (instanse == null) {
            synchronized (SendCmdInterfaceUtils.class) {
                if (instanse == null) {
                    instanse = new SendCmdInterfaceUtils();
                }
            }
        }
        return instanse;
    }

    /**
     * Sends only a "method" entry with no "param", so the device gets the command name and nothing
     * else.
     */
    public Observable<ResponseData<CmdResult<Object>>> getHWDeviceInfo(String enterpriseId, String deviceId,
                                                                       String channelId, int userType) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", DEV_GET_INFO);
        return sendCmd(map, userType, enterpriseId, deviceId, channelId);
    }

    public Observable<ResponseData<CmdResult<Object>>> setHWDeviceInfo(String enterpriseId, String deviceId,
                                                                       String channelId, HwDeviceInfo info,
                                                                       int userType) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", DEV_SET_INFO);
        // fastjson converts the bean into a JSON structure, so "param" is sent as a nested object
        // and not as a quoted string.
        map.put("param", JSONObject.toJSON(info));
        return sendCmd(map, userType, enterpriseId, deviceId, channelId);
    }

    public Observable<ResponseData<CmdResult<Object>>> setOsdInfo(String enterpriseId, String deviceId,
                                                                  String channelId, OsdBean bean, int userType) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", OSD_SET_PARAM);
        map.put("param", JSONObject.toJSON(bean));
        return sendCmd(map, userType, enterpriseId, deviceId, channelId);
    }

    /**
     * Repeats the routing of sendCmd inline instead of delegating to it; the only difference is
     * that the body goes into the param before the header.
     */
    public Observable<ResponseData<CmdResult<Object>>> setChannelOsdInfo(String enterpriseId, String deviceId,
                                                                         String channelId, OSDInfoBean bean,
                                                                         int userType) {
        Observable<ResponseData<CmdResult<Object>>> observable = null;
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", OSD_SET_PARAM);
        map.put("param", JSONObject.toJSON(bean));
        param.putAll(map);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));

        if (userType == 0) {
            // channelId is already a String, so String.valueOf returns it unchanged, or the text
            // "null" if it is null.
            observable = Api.Imp.sendCmd(param, deviceId, String.valueOf(channelId),
                    new TypeToken<CmdResult<Object>>() {
                    }.getType());
        } else if (userType == 1) {
            observable = Api.Imp.devSendCmd(param, enterpriseId, deviceId, String.valueOf(channelId), SET_INFO,
                    new TypeToken<CmdResult<Object>>() {
                    }.getType());
        } else {
            // No endpoint matches, so the method returns null and callers must check for it before
            // subscribing.
            Timber.w("unknown userType: %d", userType);
        }
        return observable;
    }

    public Observable<ResponseData<CmdResult<Object>>> getOsdInfo(String enterpriseId, String deviceId,
                                                                  String channelId, int userType) {
        // The channel id must be numeric: "1" becomes CMDChannelBean(1), while a non-numeric value
        // throws NumberFormatException right away, before any Observable exists.
        CMDChannelBean bean = new CMDChannelBean(Integer.parseInt(channelId));
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", OSD_GET_PARAM);
        map.put("param", JSONObject.toJSON(bean));
        return sendCmd(map, userType, enterpriseId, deviceId, channelId);
    }

    public Observable<ResponseData<CmdResult<StatisticBean>>> getDayData(String date, String deviceId, int channelId) {
        // The enterprise id is read under this exact key, so it only finds a value if the code
        // that stores it uses the same spelling.
        String currentEnterprise = LocalStore.INSTANCE.getString("current_enterprirse");
        // With no stored user type the default 0 routes the request to the non-enterprise sendCmd
        // endpoint.
        int userType = LocalStore.INSTANCE.getInt("user_type", 0);
        JSONObject object = new JSONObject();
        // If a put fails, the stack trace is printed and the request still goes out with whatever
        // fields were set.
        try {
            object.put("channel_id", channelId);
            object.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", PEOPLE_COUNT_DAY);
        map.put("param", JSONObject.toJSON(object));
        // The int channel goes into the body as a number and into the endpoint argument as text,
        // for example 3 and "3".
        return sendStatisticCmd(map, userType, currentEnterprise, deviceId, String.valueOf(channelId));
    }

    /**
     * Asks for the range between the two dates. Both strings are passed through unchecked, so
     * their format and order are left to the caller.
     */
    public Observable<ResponseData<CmdResult<StatisticBean>>> getRangData(String startDate, String endDate,
                                                                          String deviceId, int channelId) {
        String currentEnterprise = LocalStore.INSTANCE.getString("current_enterprirse");
        int userType = LocalStore.INSTANCE.getInt("user_type", 0);

        JSONObject object = new JSONObject();
        try {
            object.put("channel_id", channelId);
            object.put("start_date", startDate);
            object.put("end_date", endDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", PEOPLE_COUNT_DAYS);
        // The JSONObject is placed directly under "param", while getDayData first passes it
        // through toJSON.
        map.put("param", object);
        return sendStatisticCmd(map, userType, currentEnterprise, deviceId, String.valueOf(channelId));
    }

    /**
     * Same request shape as getDayData, with a "year" field in place of "date".
     */
    public Observable<ResponseData<CmdResult<StatisticBean>>> getYearData(String year, String deviceId, int channelId) {
        String currentEnterprise = LocalStore.INSTANCE.getString("current_enterprirse");
        int userType = LocalStore.INSTANCE.getInt("user_type", 0);

        JSONObject object = new JSONObject();
        try {
            object.put("channel_id", channelId);
            object.put("year", year);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", PEOPLE_COUNT_YEAR);
        map.put("param", object);
        return sendStatisticCmd(map, userType, currentEnterprise, deviceId, String.valueOf(channelId));
    }

    /**
     * Same routing as the Object-typed sendCmd, but the parser is given CmdResult<StatisticBean>,
     * so the people-count methods get typed results.
     */
    public Observable<ResponseData<CmdResult<StatisticBean>>> sendStatisticCmd(LinkedHashMap<String, Object> map,
                                                                               int userType, String enterpriseId,
                                                                               String deviceId, String channelId) {
        Observable<ResponseData<CmdResult<StatisticBean>>> observable = null;
        BaseRequestParam param = new BaseRequestParam();
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        param.putAll(map);
        if (userType == 0) {
            // The anonymous TypeToken subclass keeps the full generic type
            // CmdResult<StatisticBean> at runtime, which a plain class literal cannot carry
            // because of erasure.
            observable = Api.Imp.sendCmd(param, deviceId, channelId, new TypeToken<CmdResult<StatisticBean>>() {
            }.getType());
        } else if (userType == 1) {
            observable = Api.Imp.devSendCmd(param, enterpriseId, deviceId, channelId, SET_INFO,
                    new TypeToken<CmdResult<StatisticBean>>() {
                    }.getType());
        } else {
            Timber.w("unknown userType: %d", userType);
        }
        return observable;
    }

    /**
     * Shared path for the device info and OSD methods: it adds the token header, copies the
     * caller's method/param map, and routes by userType.
     */
    public Observable<ResponseData<CmdResult<Object>>> sendCmd(LinkedHashMap<String, Object> map, int userType,
                                                               String enterpriseId, String deviceId, String channelId) {
        Observable<ResponseData<CmdResult<Object>>> observable = null;
        BaseRequestParam param = new BaseRequestParam();
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        param.putAll(map);
        if (userType == 0) {
            observable = Api.Imp.sendCmd(param, deviceId, channelId, new TypeToken<CmdResult<Object>>() {
            }.getType());
        } else if (userType == 1) {
            observable = Api.Imp.devSendCmd(param, enterpriseId, deviceId, channelId, SET_INFO,
                    new TypeToken<CmdResult<Object>>() {
                    }.getType());
        } else {
            Timber.w("unknown userType: %d", userType);
        }
        return observable;
    }

    /**
     * This overload routes by AppUtils.isPersonalVersion() instead of a user type and adds no
     * header. The caller must pass a fully built param, headers included. Both branches assign, so
     * unlike the userType overloads it has no null fallback.
     */
    public Observable<ResponseData<CmdResOut<Object>>> sendCmd(BaseRequestParam param, String enterpriseId,
                                                               String deviceId, String channelId) {
        Observable<ResponseData<CmdResOut<Object>>> observable = null;
        if (AppUtils.isPersonalVersion()) {
            observable = Api.Imp.sendCmd(param, deviceId, channelId,
                    new TypeToken<CmdResOut<Object>>() {
                    }.getType());
        } else {
            observable = Api.Imp.devSendCmd(param, enterpriseId, deviceId, channelId,
                    SET_INFO, new TypeToken<CmdResOut<Object>>() {
                    }.getType());
        }
        return observable;
    }

    /**
     * Passes the caller's param and all ids straight to a separate endpoint, with no routing and
     * no header added here.
     */
    public Observable<ResponseData<CmdResOut<Object>>> sendCmdNew(BaseRequestParam param, String enterpriseId,
                                                                  String deviceId, String channelId) {
        return Api.Imp.sendCmdNew(param, enterpriseId, deviceId, channelId,
                new TypeToken<CmdResOut<Object>>() {
                }.getType());
    }

    /**
     * Always uses devSendCmd, whatever the user type. useGbBean decides how the channel is
     * encoded: for "2" it sends RebootGBBean(0, "2") with the id as text, or else RebootBean(0, 2)
     * after parsing, which throws if the id isn't numeric.
     */
    public Observable<ResponseData<CmdResult<Object>>> reBootDevice(String enterpriseId, String deviceId,
                                                                    String channelId, boolean useGbBean) {
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", DEV_REBOOT);
        if (useGbBean) {
            // The body is built as a Gson tree, while the other commands here use fastjson
            // structures.
            map.put("param", new Gson().toJsonTree(new RebootGBBean(0, channelId)));
        } else {
            map.put("param", new Gson().toJsonTree(new RebootBean(0, Integer.parseInt(channelId))));
        }

        param.putAll(map);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        return Api.Imp.devSendCmd(param, enterpriseId, deviceId, String.valueOf(channelId), SET_INFO,
                new TypeToken<CmdResult<Object>>() {
                }.getType());
    }

    /**
     * Reads the user type from LocalStore instead of taking it as an argument, so it routes the
     * same way as the rest of the app's stored session.
     */
    public Observable<ResponseData<CmdResult<UpdateCheckBean>>> checkDeviceVersion(String enterprise, String deviceId,
                                                                                   String channelId) {
        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", DEV_UPDATE_CHECK);
        // The literal string "{}" is stored as the value, not an empty object, so the body carries
        // it as text.
        map.put("param", "{}");
        param.putAll(map);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        Observable<ResponseData<CmdResult<UpdateCheckBean>>> observable = null;
        int userType = LocalStore.INSTANCE.getInt("user_type", 0);
        if (userType == 0) {
            observable = Api.Imp.sendCmd(param, deviceId, channelId, new TypeToken<CmdResult<UpdateCheckBean>>() {
            }.getType());
        } else if (userType == 1) {
            observable = Api.Imp.devSendCmd(param, enterprise, deviceId, channelId, SET_INFO,
                    new TypeToken<CmdResult<UpdateCheckBean>>() {
                    }.getType());
        } else {
            Timber.w("unknown userType: %d", userType);
        }
        return observable;
    }

    /**
     * The caller supplies the whole body map, both method and param, and this method only adds the
     * token header and routes it.
     */
    public Observable<ResponseData<CmdResult<Object>>> updateDeviceVersion(String deviceId, String channelId,
                                                                           HashMap<String, Object> map) {
        BaseRequestParam param = new BaseRequestParam();
        param.putAll(map);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        Observable<ResponseData<CmdResult<Object>>> observable = null;

        int userType = LocalStore.INSTANCE.getInt("user_type", 0);
        if (userType == 0) {
            observable = Api.Imp.sendCmd(param, deviceId, channelId, new TypeToken<CmdResult<Object>>() {
            }.getType());
        } else if (userType == 1) {
            // For enterprise users the id comes from AppUtils.getEnterpriseId(), not from a
            // parameter or the "current_enterprirse" key the other methods read.
            observable = Api.Imp.devSendCmd(param, AppUtils.getEnterpriseId(), deviceId, channelId, SET_INFO,
                    new TypeToken<CmdResult<Object>>() {
                    }.getType());
        } else {
            Timber.w("unknown userType: %d", userType);
        }
        return observable;
    }

    /**
     * A direct status query with no command body and no header added here. The response is
     * UpgradeStatus itself, not wrapped in CmdResult. String.valueOf on the String channel leaves
     * it unchanged.
     */
    public Observable<ResponseData<UpgradeStatus>> queryUpgradeStatus(String deviceId, String channel) {
        return Api.Imp.queryUpgradeStatus(deviceId, String.valueOf(channel),
                new TypeToken<UpgradeStatus>() {
                }.getType());
    }

    /**
     * The command name is written inline rather than kept as a constant. The channel id is parsed
     * as an int for the body, so a non-numeric id throws before any request is built.
     */
    public Observable<ResponseData<CmdResult<Object>>> getAbility(String deviceId, String channelId) {
        JSONObject object = new JSONObject();
        object.put("channel_id", Integer.parseInt(channelId));

        BaseRequestParam param = new BaseRequestParam();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("method", "intelligent_ability_get");
        map.put("param", object);
        param.putAll(map);
        param.putAllHeader(HeaderUtil.createHeader(LocalStore.INSTANCE.getString("token")));
        Observable<ResponseData<CmdResult<Object>>> observable = null;

        int userType = LocalStore.INSTANCE.getInt("user_type", 0);
        if (userType == 0) {
            observable = Api.Imp.sendCmd(param, deviceId, channelId, new TypeToken<CmdResult<Object>>() {
            }.getType());
        } else if (userType == 1) {
            // The enterprise id is read from LocalStore at call time, so it reflects whatever
            // enterprise is stored when the method runs.
            observable = Api.Imp.devSendCmd(param,
                    LocalStore.INSTANCE.getString("current_enterprirse"), deviceId, channelId, SET_INFO,
                    new TypeToken<CmdResult<Object>>() {
                    }.getType());
        } else {
            Timber.w("unknown userType: %d", userType);
        }
        return observable;
    }
}
