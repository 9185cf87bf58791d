/*
 * Turns a raw response string into a ResponseData<T>, setting the result code from the body's
 * "code" and "error_code" keys. It then either emits the result in an Observable or hands off to
 * the overdue listener's token renewal. A body without those keys is parsed whole by Gson as T.
 * One with them is read with org.json, and failures are posted on the "ERROR_CODE" LiveEventBus
 * channel, tagged with the request URL. Account-quit and frozen results also set the "logout" flag
 * in LocalStore, so the function has side effects beyond its return value.
 */
package com.huawei.hilink.holosens.data.network.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * ResponseTransform function
 *
 * @param <T> T
 */
class ResponseTransform<T> implements Func1<String, Observable<ResponseData<T>>> {

    /**
     * Request URL, attached only to results that are posted on the error bus.
     */
    private final String mUrl;
    /**
     * Gson target type for the payload; it must describe T, because fromJson with a Type is
     * assigned to T unchecked.
     */
    private final Type mTypeToken;
    /**
     * Supplies the replacement Observable when the body reports an expired token.
     */
    private final OverdueListener<ResponseData<T>> mOverdueListener;

    /**
     * ResponseTransform
     *
     * @param url           url
     * @param typeToken     typeToken
     * @param overdueListener overdueListener
     */
    public ResponseTransform(String url, Type typeToken, OverdueListener<ResponseData<T>> overdueListener) {
        this.mUrl = url;
        this.mTypeToken = typeToken;
        this.mOverdueListener = overdueListener;
    }

    @Override
    public Observable<ResponseData<T>> call(String response) {
        ResponseData<T> requestResult = new ResponseData<>();
        // A null or empty body counts as success and carries no data.
        if (TextUtils.isEmpty(response)) {
            requestResult.setCode(ResponseCode.SUCCESS);
            return Observable.just(requestResult);
        }
        try {
            // This is a plain substring test on the whole text, so the word appearing anywhere,
            // even inside a value, sends the body to the JSON branch.
            if (!response.contains("code") && !response.contains("error_code")) {
                T responseData = new Gson().fromJson(response, mTypeToken);
                requestResult.setCode(ResponseCode.SUCCESS);
                requestResult.setData(responseData);
            } else {
                JSONObject json = new JSONObject(response);
                // When both keys are present, error_msg is set second and wins.
                if (json.has("msg")) {
                    requestResult.setMsg(json.getString("msg"));
                }
                if (json.has("error_msg")) {
                    requestResult.setMsg(json.getString("error_msg"));
                }
                if (json.has("error_code")) {
                    requestResult.setErrorCode(json.getString("error_code"));
                }
                if (json.has("code")) {
                    requestResult.setCode(json.getInt("code"));
                    // An expired-token code is not posted here, because it is handled by renewal
                    // further down.
                    if (requestResult.getCode() != ResponseCode.SUCCESS && notTokenExpire(requestResult.getCode())) {
                        requestResult.setRequestUrl(mUrl);
                        LiveEventBus.get("ERROR_CODE").post(requestResult);
                    }
                } else {
                    requestResult.setCode(ResponseCode.SUCCESS);
                }

                // The error_code mapping runs after "code", so a recognised error_code overrides
                // the numeric code; an unrecognised one leaves it as it was.
                if (json.has("error_code")) {
                    String errorCode = json.getString("error_code");
                    if ("IVM.0".equals(errorCode)) {
                        requestResult.setCode(ResponseCode.SUCCESS);
                    } else if ("IVM.10000002".equals(errorCode)) {
                        // token expired
                        requestResult.setCode(ResponseCode.INVALID_TOKEN);
                    } else if ("UMS.10000003".equals(errorCode) || "EUMS.10000003".equals(errorCode)) {
                        requestResult.setCode(ResponseCode.ACCOUNT_FROZEN);
                    } else if ("IVM.10000003".equals(errorCode)) {
                        requestResult.setCode(ResponseCode.ACCOUNT_QUIT);
                    } else if ("IVM.10020049".equals(errorCode)) {
                        requestResult.setCode(ResponseCode.INVALID_TIKEN);
                    }
                    if (!"IVM.0".equals(errorCode) && notTokenExpire(errorCode)) {
                        requestResult.setRequestUrl(mUrl);
                        LiveEventBus.get("ERROR_CODE").post(requestResult);
                    }
                }

                // Example: {"error_code":"IVM.10000003","error_msg":"x"} sets msg to "x". The
                // missing "code" key gives SUCCESS, and the mapping above turns that into
                // ACCOUNT_QUIT and posts it. Here msg is then cleared and the logout flag is
                // stored.
                if (requestResult.getCode() == ResponseCode.ACCOUNT_QUIT) {
                    requestResult.setMsg("");
                    LocalStore.INSTANCE.putBoolean(
                            "logout", true);
                } else if (requestResult.getCode() == ResponseCode.ACCOUNT_FROZEN) {
                    requestResult.setMsg("");
                    LocalStore.INSTANCE.putBoolean(
                            "logout", true);
                } else if (requestResult.getCode() == ResponseCode.INVALID_TOKEN) {
                    // Replaces the parsed result entirely, so nothing built so far is emitted.
                    return mOverdueListener.renewalToken();
                } else if (requestResult.getCode() != ResponseCode.INVALID_TIKEN) {
                    // With a data field, the code read from the body is kept. Without one, the
                    // whole body is parsed as T and the code is forced to 4000. An expired
                    // refresh token (21031) is returned as it is, with no renewal.
                    if (json.has("data")) {
                        String data = json.getString("data");
                        T responseData = new Gson().fromJson(data, mTypeToken);
                        requestResult.setData(responseData);
                    } else {
                        T responseData = new Gson().fromJson(response, mTypeToken);
                        requestResult.setCode(ResponseCode.SUCCESS);
                        requestResult.setData(responseData);
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed body is only logged; whatever fields were set before the failure are
            // still returned.
            Timber.d(Log.getStackTraceString(e));
        }
        return Observable.just(requestResult);
    }

    /**
     * The String variant matches the expired-token error_code, and the int variant below matches
     * the mapped code.
     */
    private boolean notTokenExpire(String errorCode) {
        return !"IVM.10000002".equals(errorCode);
    }

    private boolean notTokenExpire(int code) {
        return code != ResponseCode.INVALID_TOKEN;
    }
}
