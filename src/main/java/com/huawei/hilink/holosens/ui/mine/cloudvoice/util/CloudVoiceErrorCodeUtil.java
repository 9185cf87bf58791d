/*
 * Turns delivery state codes from the server into string resource ids for display, and groups
 * delivery records by state. The single INSTANCE builds a read-only map from code to resource id
 * once, in its constructor. chineseErrorName looks codes up in that map. getMap is static, needs
 * no instance and never reads the map.
 */
package com.huawei.hilink.holosens.ui.mine.cloudvoice.util;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.DeliverRecordBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum CloudVoiceErrorCodeUtil {
    INSTANCE;

    /**
     * 分发成功
     */
    public static final String SUCCESS = "SUCCESS";

    /**
     * 分发失败
     */
    public static final String FAIL = "FAILED";

    /**
     * FILE_NUM_OVERSIZE 文件数量超标
     */
    public static final String FILE_NUM_OVERSIZE = "FILE_NUM_OVERSIZE";

    /**
     * DUPLICATE_FILE 语音文件重复下发
     */
    public static final String DUPLICATE_FILE = "DUPLICATE_FILE";

    /**
     * 下发中
     */
    public static final String DELIVERING = "DELIVERING";

    /**
     * 通道不存在
     */
    public static final String CHANNEL_NOT_EXIST = "CHANNEL_NOT_EXIST";

    /**
     * 设备状态不是运行中
     */
    public static final String DEVICE_STATE_ERROR = "DEVICE_STATE_ERROR";

    /**
     * 没操作权限
     */
    public static final String USER_NO_POWER = "USER_NO_POWER";

    /**
     * 内部错误
     */
    public static final String INTERNAL_SERVER_ERROR = "INTERNAL_SERVER_ERROR";

    /**
     * 没播报能力
     */
    public static final String CHANNEL_NO_SUCH_ABILITY = "CHANNEL_NO_SUCH_ABILITY";

    /**
     * 通道接入那边的检索服务没开启
     */
    public static final String CHANNEL_ACCESS_RETRIEVAL_SERVICE_NOT_OPEN = "CHANNEL_ACCESS_RETRIEVAL_SERVICE_NOT_OPEN";

    /**
     * Filled once by init during construction and never replaced after that.
     */
    private Map<String, Integer> mAlarmTypeMap;

    CloudVoiceErrorCodeUtil() {
        init();
    }

    /**
     * Returns the resource id for a known code and R.string.unknown_error for any other code,
     * including null. For example, "DUPLICATE_FILE" gives R.string.duplicate_file, while "TIMEOUT"
     * gives R.string.unknown_error.
     */
    public int chineseErrorName(String errorCode) {
        return mAlarmTypeMap.get(errorCode) != null ? mAlarmTypeMap.get(errorCode) : R.string.unknown_error;
    }

    private void init() {
        // This array and the strings array are parallel and are paired by index. A new code must
        // go at the same position in both arrays, or codes get the wrong text. Both arrays
        // currently hold 11 entries.
        final Integer[] integers = new Integer[]{R.string.distribute_failed, // 0: "FAIL",
                R.string.distribute_success, // 1: "SUCCESS",
                R.string.file_num_oversize, // 2: "FILE_NUM_OVERSIZE",
                R.string.duplicate_file, // 3: "DUPLICATE_FILE"
                R.string.distributing, // 4: "DELIVERING",
                R.string.channel_not_exist, // 5: "CHANNEL_NOT_EXIST",
                R.string.device_state_error, // 6: "DEVICE_STATE_ERROR",
                R.string.user_no_power, // 7: "USER_NO_POWER",
                R.string.internal_server_error, // 8: "INTERNAL_SERVER_ERROR",
                R.string.channel_no_ability, // 9: "CHANNEL_NO_SUCH_ABILITY",
                R.string.channel_retrieval_service_closed, // 10: "CHANNEL_ACCESS_RETRIEVAL_SERVICE_NOT_OPEN",
        };
        // FAIL holds the text "FAILED", so the server code FAILED is the one that maps to
        // distribute_failed.
        final String[] strings = new String[]{FAIL, SUCCESS, FILE_NUM_OVERSIZE, DUPLICATE_FILE, DELIVERING,
                CHANNEL_NOT_EXIST, DEVICE_STATE_ERROR, USER_NO_POWER, INTERNAL_SERVER_ERROR, CHANNEL_NO_SUCH_ABILITY,
                CHANNEL_ACCESS_RETRIEVAL_SERVICE_NOT_OPEN};
        final Map<String, Integer> map = new HashMap<>();
        // The loop runs over the length of the integers array. If strings were shorter, this would
        // throw ArrayIndexOutOfBoundsException; if it were longer, the extra codes would be left
        // out.
        for (int i = 0; i < integers.length; i++) {
            map.put(strings[i], integers[i]);
        }
        // Wrapping the map makes it read-only, so callers of chineseErrorName cannot change it.
        mAlarmTypeMap = Collections.unmodifiableMap(map);
    }

    /**
     * getMap
     *
     * @param deliverRecordBeans list of DeliverRecordBean
     * @return Map<String, List < DeliverRecordBean>>
     */
    public static Map<String, List<DeliverRecordBean>> getMap(List<DeliverRecordBean> deliverRecordBeans) {
        // Groups records into three buckets. A bucket key appears only when at least one record
        // falls into it, so an empty input returns an empty map. Records keep their input order
        // within each bucket. For example, the states SUCCESS, DUPLICATE_FILE, DELIVERING and
        // FAILED give SUCCESS with one record, DELIVERING with one record and FAILED with two.
        Map<String, List<DeliverRecordBean>> returnMap = new HashMap<>();
        for (DeliverRecordBean deliverRecordBean : deliverRecordBeans) {
            // A null distribution state throws NullPointerException here, because Java cannot
            // switch on a null String.
            switch (deliverRecordBean.getDistributionState()) {
                case CloudVoiceErrorCodeUtil.SUCCESS: {
                    if (returnMap.get(CloudVoiceErrorCodeUtil.SUCCESS) == null) {
                        returnMap.put(CloudVoiceErrorCodeUtil.SUCCESS, new ArrayList<>());
                    }
                    returnMap.get(CloudVoiceErrorCodeUtil.SUCCESS).add(deliverRecordBean);
                    break;
                }
                case CloudVoiceErrorCodeUtil.DELIVERING: {
                    if (returnMap.get(CloudVoiceErrorCodeUtil.DELIVERING) == null) {
                        returnMap.put(CloudVoiceErrorCodeUtil.DELIVERING, new ArrayList<>());
                    }
                    returnMap.get(CloudVoiceErrorCodeUtil.DELIVERING).add(deliverRecordBean);
                    break;
                }
                // Every state other than SUCCESS and DELIVERING lands under the FAIL key,
                // including FILE_NUM_OVERSIZE and CHANNEL_NOT_EXIST.
                default: {
                    if (returnMap.get(CloudVoiceErrorCodeUtil.FAIL) == null) {
                        returnMap.put(CloudVoiceErrorCodeUtil.FAIL, new ArrayList<>());
                    }
                    returnMap.get(CloudVoiceErrorCodeUtil.FAIL).add(deliverRecordBean);
                    break;
                }
            }
        }
        return returnMap;
    }
}
