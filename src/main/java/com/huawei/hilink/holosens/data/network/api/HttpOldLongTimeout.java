/*
 * Sends JSON POST requests through the ClientLongTimeout client and turns the replies into
 * ResponseData, either as Rx Observables or, through postSync, as a blocking call. Each async path
 * first checks the network. It then hands the raw reply to ResponseTransform together with a
 * lambda that runs renewalToken and resends the same request. renewalToken's reply goes to
 * RenewalTokenTransform, which stores the new token in LocalStore before the resend reads it.
 * postSync parses replies itself, maps string error codes to ResponseCode values and renews the
 * token inline before calling itself again, while failures are posted on the ERROR_CODE
 * LiveEventBus channel with the request URL attached.
 */
package com.huawei.hilink.holosens.data.network.api;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.runtime.DeviceInfo;
import com.huawei.hilink.holosens.ui.home.data.model.LoginBean;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.NetWorkUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * 旧API 请求接口类
 */
enum HttpOldLongTimeout {
    /**
     * This is the only enum constant, so the enum acts as a singleton and apiService is created
     * once, when the class is initialised.
     */
    ops;
    private final Actions apiService;

    HttpOldLongTimeout() {
        apiService = ClientLongTimeout.INSTANCE.create(Actions.class);
    }

    public <T> Observable<ResponseData<T>> post(String url, BaseRequestParam request, Type type) {
        // Requests whose header map holds Authorization go through postWithAuth with their
        // headers; all others use the header-less post, so no header from buildHeader is sent on
        // that path.
        if (request.buildHeader().containsKey("Authorization")) {
            return postWithAuth(url, request.buildHeader(), request.build(), type);
        }
        return post(url, request.build(), type);
    }

    /**
     * 带鉴权消息头的post请求，token失效时刷新token后重新请求
     *
     * @param url  请求路径
     * @param type 返回值参数类型
     */
    <T> Observable<ResponseData<T>> postWithAuth(String url, Map<String, Object> headers, Map<String, Object> param, Type type) {
        // With no network no call is made: a REQUEST_NO_NET reply is posted on ERROR_CODE and
        // emitted at once, so the subscriber still gets exactly one item.
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> response = new ResponseData<>();
            response.setCode(ResponseCode.REQUEST_NO_NET);
            response.setErrorCode("APP.NO.NETWORK");
            response.setMsg("请检查网络设置");
            response.setData(null);
            response.setRequestUrl(url);
            LiveEventBus.get("ERROR_CODE").post(response);
            return Observable.just(response);
        }
        // The call runs on the io scheduler and results arrive on the main thread;
        // ErrorReturnTransform turns stream errors into a reply instead of an onError.
        return apiService.postWithAuth(url, headers, toRequestBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new ResponseTransform<T>(url, type, () -> renewalToken(url, () -> {
                    // The token is read from LocalStore at resend time, after
                    // RenewalTokenTransform has stored the renewed one, and it is written into the
                    // same headers map, so that map must be mutable.
                    headers.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return postWithAuth(url, headers, param, type);
                })))
                .onErrorReturn(new ErrorReturnTransform<>(url));
    }

    /**
     * post 请求 core
     *
     * @param url  请求路径，包含路径
     * @param type 返回值类型
     */
    <T> Observable<ResponseData<T>> post(String url, Map<String, Object> param, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> response = new ResponseData<>();
            response.setCode(ResponseCode.REQUEST_NO_NET);
            response.setErrorCode("APP.NO.NETWORK");
            response.setMsg("请检查网络设置");
            response.setData(null);
            response.setRequestUrl(url);
            LiveEventBus.get("ERROR_CODE").post(response);
            return Observable.just(response);
        }
        // This follows the same flow as postWithAuth but without headers; the resend lambda reuses
        // the original param map unchanged.
        return apiService.post(url, toRequestBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new ResponseTransform<T>(url, type, () -> renewalToken(url, () -> {
                    return post(url, param, type);
                })))
                .onErrorReturn(new ErrorReturnTransform<>(url));
    }

    private RequestBody toRequestBody(Map<String, Object> params) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String jsonString = gson.toJson(params);
        return RequestBody.create(jsonString,
                MediaType.parse("application/json; charset=utf-8"));
    }

    /**
     * 使用离线token刷新token
     *
     * @param url 原始请求
     */
    public <T> Observable<ResponseData<T>> renewalToken(String url, ReCallListener<ResponseData<T>> recall) {
        // LinkedHashMap keeps the body fields in insertion order: tiken first, then client_id.
        LinkedHashMap<String, Object> body = new LinkedHashMap<>();
        body.put("tiken", LocalStore.INSTANCE.getString("tiken"));//离线token
        body.put("client_id", DeviceInfo.getUDID());
        //原始内容：离线（刷新）token
        RequestBody requestBody = RequestBody.create(new GsonBuilder().disableHtmlEscaping().create().toJson(body),
                MediaType.parse("application/json; charset=utf-8"));
        //请求无token，直接用离线token请求新token
        HashMap<String, Object> noTokenHeader = HeaderUtil.noTokenHeader();
        // The user_id stored in LocalStore replaces the {user_id} placeholder in the renewal path.
        String renewalUrl = "/v1/users/{user_id}/tokens/renewal".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));
        // The renewal is sent with HeaderUtil.noTokenHeader because the expired token is what is
        // being replaced; RenewalTokenTransform stores the result and then calls recall.
        return apiService.postWithAuth(renewalUrl, noTokenHeader, requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new RenewalTokenTransform<>(url, recall))//转换 成 新token 和 原始内容
                .onErrorReturn(new ErrorReturnTransform<>(url));
    }

    /**
     * This is the blocking version: call.execute runs on the caller's thread, so callers must stay
     * off the Android main thread. It returns null on an empty body, on an empty renewal body or
     * on an IOException.
     */
    public <T> ResponseData<T> postSync(String url, BaseRequestParam request, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> responseData = new ResponseData<>();
            responseData.setCode(ResponseCode.REQUEST_NO_NET);
            // Unlike the async paths, no error code or URL is set on this reply.
            responseData.setMsg(ResUtils.getString(R.string.check_network_configuration));
            LiveEventBus.get("ERROR_CODE").post(responseData);
            return responseData;
        }
        Map<String, Object> header = request.buildHeader();
        Map<String, Object> param = request.build();
        // Unlike post(BaseRequestParam), this sends the header map whether or not it has
        // Authorization.
        Call<String> call = apiService.postSync(url, header, toRequestBody(param));
        Response<String> response;
        try {
            response = call.execute();
            String responseBody = response.body();
            if (responseBody == null || responseBody.equals("")) {
                return null;
            }
            ResponseData<T> responseData = new ResponseData<>();
            try {
                // This is a raw text check, so a body that mentions neither word anywhere is
                // parsed whole as T. REQUEST_ERROR holds 4000, the same number as SUCCESS, so such
                // a reply reads as a success.
                if (!responseBody.contains("code") && !responseBody.contains("error_code")) {
                    T obj = new Gson().fromJson(responseBody, type);
                    responseData.setCode(ResponseCode.REQUEST_ERROR);
                    responseData.setData(obj);
                    return responseData;
                }
                // A body that is not a JSON object throws JSONException here; it is caught below
                // and the still-empty responseData is returned.
                JSONObject json = new JSONObject(responseBody);
                // When both msg and error_msg are present, error_msg wins because it is set last.
                if (json.has("msg")) {
                    responseData.setMsg(json.getString("msg"));
                }
                if (json.has("error_msg")) {
                    responseData.setMsg(json.getString("error_msg"));
                }
                if (json.has("error_code")) {
                    responseData.setErrorCode(json.getString("error_code"));
                }
                if (json.has("code")) {
                    responseData.setCode(json.getInt("code"));
                    // Token-expiry codes are not reported here because the renewal branch below
                    // handles them.
                    if (notTokenExpire(responseData.getCode()) && responseData.getCode() != ResponseCode.SUCCESS) {
                        responseData.setRequestUrl(url);
                        LiveEventBus.get("ERROR_CODE").post(responseData);
                    }
                } else {
                    // 服务端的错误码字段可能是code，也可能是error_code，code没有出现认为请求成功（兼容处理）
                    responseData.setCode(ResponseCode.REQUEST_ERROR);
                }
                // 有该error_code时映射为对应的返回码，并上报错误
                if (json.has("error_code")) {
                    // Example: {"error_code":"IVM.0","error_msg":"ok","data":{...}} has no code
                    // key, so the code is first set to REQUEST_ERROR and then mapped to SUCCESS
                    // from IVM.0. The msg becomes "ok" and data is parsed as T below. Error codes
                    // not listed here keep the earlier code.
                    String errorCode = json.getString("error_code");
                    if (ResponseStringCode.SUCCESS.equals(errorCode)) {
                        responseData.setCode(ResponseCode.SUCCESS);
                    } else if ("IVM.10000002".equals(errorCode)) {
                        responseData.setCode(ResponseCode.INVALID_TOKEN);
                    } else if (ResponseStringCode.ACCOUNT_FROZEN.equals(errorCode) || "EUMS.10000003".equals(errorCode)) {
                        responseData.setCode(ResponseCode.ACCOUNT_FROZEN);
                    } else if ("IVM.10000003".equals(errorCode)) {
                        responseData.setCode(ResponseCode.ACCOUNT_QUIT);
                    } else if ("IVM.10020049".equals(errorCode)) {
                        responseData.setCode(ResponseCode.INVALID_TOKEN);
                    }
                    // The reply, with whatever code it now holds, is posted on ERROR_CODE only
                    // when checkIVMError returns false for this error code.
                    if (!ErrorUtil.INSTANCE.checkIVMError(errorCode)) {
                        responseData.setRequestUrl(url);
                        LiveEventBus.get("ERROR_CODE").post(responseData);
                    }
                }
                // For a quit or frozen account, the message is blanked, the logout flag is set to
                // true in LocalStore and the reply is returned without data.
                if (responseData.getCode() == ResponseCode.ACCOUNT_QUIT) {
                    responseData.setMsg("");
                    LocalStore.INSTANCE.putBoolean("logout", true);
                    return responseData;
                } else if (responseData.getCode() == ResponseCode.ACCOUNT_FROZEN) {
                    responseData.setMsg("");
                    LocalStore.INSTANCE.putBoolean("logout", true);
                    return responseData;
                } else if (responseData.getCode() == ResponseCode.INVALID_TOKEN
                        || responseData.getCode() == ResponseCode.INVALID_TIKEN) {
                    // This builds the same tiken/client_id body and renewal URL as renewalToken,
                    // but executes the call synchronously in place.
                    Map<String, Object> params = new LinkedHashMap<>();
                    params.put("tiken", LocalStore.INSTANCE.getString("tiken"));
                    params.put("client_id", DeviceInfo.getUDID());
                    //原始内容：离线（刷新）token
                    RequestBody body = RequestBody.create(new GsonBuilder().disableHtmlEscaping().create().toJson(params),
                            MediaType.parse("application/json; charset=utf-8"));
                    //请求无token，直接用离线token请求新token
                    HashMap<String, Object> noTokenHeader = HeaderUtil.noTokenHeader();
                    String renewalUrl = "/v1/users/{user_id}/tokens/renewal".replace("{user_id}",
                            LocalStore.INSTANCE.getString("user_id"));
                    Call<String> reAccessCall = apiService.postSync(renewalUrl, noTokenHeader, body);
                    Response<String> renewalResponse = reAccessCall.execute();
                    ResponseData<T> renewalToken = new ResponseData<>();
                    String renewalBody = renewalResponse.body();
                    if (renewalBody == null || renewalBody.equals("")) {
                        Timber.d("tokenResponseStr == null");
                        return null;
                    }
                    try {
                        JSONObject renewalJson = new JSONObject(renewalBody);
                        // A success code with data stores the new token, its time and both expiry
                        // values, puts the bearer token into request.getHeader() and calls
                        // postSync again with the same request. A success code without data falls
                        // through and returns the empty renewalToken.
                        if (renewalJson.has("code") && renewalJson.getInt("code") == ResponseCode.SUCCESS) {
                            if (renewalJson.has("data")) {
                                String data = renewalJson.getString("data");
                                LoginBean login = new Gson().fromJson(data, LoginBean.class);
                                LocalStore.INSTANCE.putString("token", login.getToken());
                                LocalStore.INSTANCE.putLong("token_time", System.currentTimeMillis());
                                LocalStore.INSTANCE.putInt("token_expire_time", login.getTokenExpiresIn());
                                LocalStore.INSTANCE.putInt("tiken_expire_time", login.getTikenExpiresIn());
                                request.getHeader().put("Authorization", "Bearer " + login.getToken());
                                return postSync(url, request, type);
                            }
                        } else if (renewalJson.has("token")) {
                            String token = renewalJson.getString("token");
                            LocalStore.INSTANCE.putString("token", token);
                            request.getHeader().put("Authorization",
                                    "Bearer " + renewalJson.getString("token"));
                            return postSync(url, request, type);
                        } else {
                            // When renewal fails, INVALID_TOKEN is reported with the URL and
                            // returned without data.
                            renewalToken.setCode(ResponseCode.INVALID_TOKEN);
                            renewalToken.setRequestUrl(url);
                            LiveEventBus.get("ERROR_CODE").post(renewalToken);
                        }
                    } catch (JSONException e) {
                        Timber.d(Log.getStackTraceString(e));
                    }
                    return renewalToken;
                }
                // The data field is read as a string and parsed as T; the code set above is kept.
                if (json.has("data")) {
                    String data = json.getString("data");
                    T obj = new Gson().fromJson(data, type);
                    responseData.setData(obj);
                    return responseData;
                }
                // Without data, the whole body is parsed as T and the code is replaced by
                // REQUEST_ERROR, dropping any code mapped above.
                T obj = new Gson().fromJson(responseBody, type);
                responseData.setCode(ResponseCode.REQUEST_ERROR);
                responseData.setData(obj);
                return responseData;
            } catch (JSONException e) {
                Timber.d(Log.getStackTraceString(e));
            }
            return responseData;
        } catch (IOException e) {
            Timber.d(Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * 不是token过期错误码
     */
    private boolean notTokenExpire(int code) {
        // Returns true for every code other than INVALID_TOKEN (21016) and INVALID_TIKEN (21031).
        return code != ResponseCode.INVALID_TOKEN && code != ResponseCode.INVALID_TIKEN;
    }
}
