/*
 * Rewrites a raw JSON response string before it is parsed. When it carries a device_error_code
 * that can be resolved, that code is copied into error_code. Resolution tries ErrorUtil's
 * in-memory table, then the database error table, then a remote Api.Imp.queryErrorCode lookup.
 * Codes found in the database or remotely are cached in memory, and remote ones are also saved to
 * the database. Everything else passes through as text.
 */
package com.huawei.hilink.holosens.data.network.api;

import android.text.TextUtils;

import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.model.other.Error;
import com.huawei.hilink.holosens.data.model.other.Errors;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.utils.ErrorUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * 设备错误码转换中间件
 */
public class DeviceErrorTransform<T> implements Func1<String, Observable<String>> {
    @Override
    public Observable<String> call(String result) {
        // The substring check avoids JSON parsing for bodies that cannot contain the field, and
        // null or empty input is emitted unchanged.
        if (TextUtils.isEmpty(result) || !result.contains("device_error_code")) {
            return Observable.just(result);
        }
        try {
            JSONObject json = new JSONObject(result);
            String deviceErrorCode = json.optString("device_error_code");
            if (TextUtils.isEmpty(deviceErrorCode)) {
                // Once parsed, the string is emitted re-serialised rather than as the original
                // text.
                return Observable.just(json.toString());
            }
            if (ErrorUtil.INSTANCE.hasIVMError(deviceErrorCode)) {
                // putOpt replaces any existing value; for example,
                // {"error_code":"A","device_error_code":"B"} leaves error_code as "B".
                json.putOpt("error_code", deviceErrorCode);
                return Observable.just(json.toString());
            }
            // 设备错误码，先从缓存中取
            Error error = AppDatabase.getInstance()
                    .getErrorDao()
                    .queryError(deviceErrorCode);
            if (error != null) {
                json.putOpt("error_code", deviceErrorCode);
                ErrorUtil.INSTANCE.addIVMError(error.getErrorCode(), error.getErrorMsg());
                return Observable.just(json.toString());
            }
            // If the remote lookup returns no entries, the JSON is emitted with error_code
            // unchanged. If the lookup fails, its error propagates.
            return Api.Imp.queryErrorCode(deviceErrorCode)
                    .flatMap(new Func1<ResponseData<Errors>, Observable<String>>() {
                        @Override
                        public Observable<String> call(ResponseData<Errors> errorsResponse) {
                            // 找到了ivm错误码，保存
                            if (errorsResponse != null && errorsResponse.getData() != null && errorsResponse.getData()
                                    .getErrorCodes()
                                    .size() >= 1) {
                                Error error = errorsResponse.getData().getErrorCodes().get(0);
                                ErrorUtil.INSTANCE.addIVMError(error.getErrorCode(),
                                        error.getErrorMsg());
                                AppDatabase.getInstance().getErrorDao().insert(error);
                                // 转换设备错误码
                                try {
                                    json.putOpt("error_code", deviceErrorCode);
                                } catch (JSONException e) {
                                    Timber.e("JSONException");
                                }
                            }
                            return Observable.just(json.toString());
                        }
                    });
        } catch (JSONException e) {
            // Malformed JSON falls through, and the original string is emitted unchanged.
            Timber.e("JSON format Exception %s", result);
        }
        return Observable.just(result);
    }
}
