package com.huawei.hilink.holosens.utils;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务端错误码转提示文字。
 * 数字错误码对应 ResponseCode 中的值；IVM 错误码是响应体 error_code 中的字符串，
 * 除了内置的几个，其余由服务端查询后通过 addIVMError 加入。
 */
public enum ErrorUtil {
    INSTANCE;

    private final Map<Integer, Integer> mErrors = new HashMap<>();

    private final Map<String, Integer> mIVMErrorRes = new HashMap<>();

    private final Map<String, String> mIVMErrors = new ConcurrentHashMap<>();

    ErrorUtil() {
        initErrors();
        initIVMErrors();
    }

    private void initErrors() {
        mErrors.put(404, R.string.error_404);
        mErrors.put(500, R.string.internal_server_error);
        mErrors.put(501, R.string.error_501);
        mErrors.put(1007, R.string.error_1007);
        mErrors.put(2000, R.string.error_2000);
        mErrors.put(2040, R.string.error_2040);
        mErrors.put(3000, R.string.network_error);
        mErrors.put(4000, R.string.request_fail);
        mErrors.put(20001, R.string.error_20001);
        mErrors.put(21004, R.string.error_21004);
        mErrors.put(21007, R.string.error_21007);
        mErrors.put(21013, R.string.error_21013);
        mErrors.put(21014, R.string.error_21014);
        mErrors.put(21015, R.string.error_21015);
        mErrors.put(21016, R.string.error_21016);
        mErrors.put(21031, R.string.error_21016);
        mErrors.put(21032, R.string.error_21032);
        mErrors.put(21037, R.string.error_21037);
        mErrors.put(21038, R.string.error_21038);
        mErrors.put(21039, R.string.error_21039);
        mErrors.put(21059, R.string.error_21059);
        mErrors.put(22001, R.string.error_22001);
        mErrors.put(22008, R.string.error_22008);
        mErrors.put(22015, R.string.error_22015);
        mErrors.put(22016, R.string.error_22016);
        mErrors.put(22026, R.string.error_22026);
        mErrors.put(22039, R.string.error_22039);
        mErrors.put(22150, R.string.error_22150);
        mErrors.put(22151, R.string.error_22151);
    }

    private void initIVMErrors() {
        mIVMErrorRes.put("IVM.90000007", R.string.algorithm_parse_error);
        mIVMErrorRes.put("IVM.10020055", R.string.not_the_device_administrator);
        mIVMErrorRes.put("IVM.10020056", R.string.user_session_illegal);
        mIVMErrorRes.put("IVM.10020057", R.string.qrcodes_can_not_empty);
        mIVMErrorRes.put("IVM.10020059", R.string.public_pem_incorret);
        mIVMErrorRes.put("IVM.10022011", R.string.error_IVM_10022011);
        mIVMErrorRes.put("IVM.10022022", R.string.error_IVM_10022022);
    }

    /**
     * 数字错误码是否有对应的提示
     *
     * @param code 错误码
     * @return true 有
     */
    public boolean checkError(int code) {
        return mErrors.containsKey(code);
    }

    /**
     * 数字错误码对应的提示，没有对应时为未知错误
     *
     * @param code 错误码
     * @return 提示文字
     */
    public String getErrorMsg(int code) {
        Integer resId = mErrors.get(code);
        return App.getContext().getString(resId == null ? R.string.unknown_error : resId);
    }

    /**
     * IVM 错误码是否有对应的提示（内置的或服务端查询过的）
     *
     * @param errorCode 错误码，如 IVM.10020055
     * @return true 有
     */
    public boolean checkIVMError(String errorCode) {
        return errorCode != null && (mIVMErrorRes.containsKey(errorCode) || mIVMErrors.containsKey(errorCode));
    }

    /**
     * 是否已缓存服务端返回的该错误码的提示
     *
     * @param errorCode 错误码
     * @return true 已缓存
     */
    public boolean hasIVMError(String errorCode) {
        return errorCode != null && mIVMErrors.containsKey(errorCode);
    }

    /**
     * 缓存服务端返回的错误码提示
     *
     * @param errorCode 错误码
     * @param errorMsg  提示文字
     */
    public void addIVMError(String errorCode, String errorMsg) {
        if (errorCode == null || errorMsg == null) {
            return;
        }
        mIVMErrors.put(errorCode, errorMsg);
    }

    /**
     * IVM 错误码对应的提示；服务端返回的提示优先，没有对应时为未知错误
     *
     * @param errorCode 错误码
     * @return 提示文字
     */
    public String getIVMErrorMsg(String errorCode) {
        if (errorCode != null) {
            String msg = mIVMErrors.get(errorCode);
            if (msg != null) {
                return msg;
            }
            Integer resId = mIVMErrorRes.get(errorCode);
            if (resId != null) {
                return App.getContext().getString(resId);
            }
        }
        return App.getContext().getString(R.string.unknown_error);
    }
}
