/*
 * Holds the server error_code strings that the request layer compares against response bodies,
 * plus a lazily built map from one error code to an integer. The constants are matched by exact
 * string equality, both in switch labels and in equals checks.
 */
package com.huawei.hilink.holosens.data.network.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Every constant is a static final String literal, which the string switch in ErrorReturnTransform
 * requires for its case labels; turning one into a computed value would stop that switch from
 * compiling.
 */
public class ErrorString {
    public static final String ALGORITHM_PARSE_ERROR = "IVM.90000007";
    public static final String DEVICE_FAULT = "IVM.90000010";
    public static final String EUMS_ACCOUNT_FROZEN = "EUMS.10000003";
    public static final String IVM_ACCOUNT_QUIT = "IVM.10000003";
    public static final String IVM_TIKEN_OVERDUE = "IVM.10020049";
    public static final String IVM_TOKEN_OVERDUE = "IVM.10000002";
    public static final String IVM_USER_AUTHENTICATION_FAILED = "IVM.10000001";
    public static final String SHARE_NOT_EXIST = "IVM.20070011";
    public static final String SUCCESS = "IVM.0";
    public static final String UMS_ACCOUNT_FROZEN = "UMS.10000003";
    public static final String UMS_NOT_THE_DEVICE_ADMINISTRATOR = "IVM.10020055";
    public static final String UMS_PUBLIC_PEM_INCORRET = "IVM.10020059";
    public static final String UMS_QRCODES_CAN_NOT_EMPTY = "IVM.10020057";
    public static final String UMS_QRCODE_INVALID = "IVM.10020058";
    public static final String UMS_USER_SESSION_ILLEGAL = "IVM.10020056";
    private Map<String, Integer> errorMap;

    /**
     * The map is created and filled on the first call and the same instance is returned
     * afterwards, so changes made by callers persist on this object.
     */
    public Map<String, Integer> getErrorMap() {
        if (this.errorMap == null) {
            this.errorMap = new HashMap<>();
            this.errorMap.put("UMS.10000015", 21014);
        }
        return this.errorMap;
    }
}
