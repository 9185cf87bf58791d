/*
 * Offers the same ResponseData request workers as HttpNoSsl, but over an Actions proxy built from
 * Client, plus two device-oriented paths. adaptTokenOverdue401Get routes authenticated GETs to a
 * worker whose errors go to DeviceErrorReturnTransform together with a renew-and-retry callback,
 * instead of being flattened by ErrorReturnTransform. post picks among three workers:
 * Authorization selects postWithAuth; otherwise Service-Auth-Type selects postWithAuthSH, which
 * runs DeviceErrorTransform before ResponseTransform; otherwise the plain post is used. The
 * remaining workers share one pattern: check connectivity, run on io, observe on the main thread,
 * and give ResponseTransform a callback that renews the token and repeats the call.
 */
package com.huawei.hilink.holosens.data.network.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.runtime.DeviceInfo;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.NetWorkUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

enum HttpOld {

    /**
     * Single instance; its constructor builds api once and every caller shares it.
     */
    ops;

    private final Actions api;

    HttpOld() {
        // Uses Client, not ClientNoSsl, so every request here goes through that client, renewal
        // and downloads included.
        api = Client.INSTANCE.create(Actions.class);
    }

    /**
     * Routing keys only on the presence of Authorization. Without it the header is dropped and
     * only param.build() is sent.
     */
    public <T> Observable<ResponseData<T>> get(String url, BaseRequestParam param, final Type type) {
        Observable<ResponseData<T>> response;
        if (param.buildHeader().containsKey("Authorization")) {
            response = getWithAuth(url, param.buildHeader(), param.build(), type);
        } else {
            response = get(url, param.build(), type);
        }
        return response;
    }

    // **** 需要加权限和改请求体的Get方法 ****
    public <T> Observable<ResponseData<T>> getWithAuth(final String url, final Map<String, Object> header, final Map<String, Object> param, final Type type) {
        // Offline result: a ResponseData with REQUEST_NO_NET, APP.NO.NETWORK, null data and this
        // url is posted on the ERROR_CODE bus and also emitted as the single item. No request is
        // made, and the subscriber sees onNext, not onError.
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> responseData = new ResponseData<>();
            responseData.setCode(ResponseCode.REQUEST_NO_NET);
            responseData.setErrorCode("APP.NO.NETWORK");
            responseData.setMsg("请检查网络设置");
            responseData.setData(null);
            responseData.setRequestUrl(url);
            LiveEventBus.get("ERROR_CODE").post(responseData);
            return Observable.just(responseData);
        }
        // The call runs on the io pool; everything from ResponseTransform to the subscriber runs
        // on the main thread.
        return api.getWithAuth(url, header, param)
                // 线程cat
                .subscribeOn(Schedulers.io())
                // Android 环境切线程
                .observeOn(AndroidSchedulers.mainThread())
                // 异常cat
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> {
                    // Writes the freshly stored token into the shared header map, which the caller
                    // also holds, just before re-entering this method.
                    header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return getWithAuth(url, header, param, type);
                })))
                // 异常cat
                .onErrorReturn(new ErrorReturnTransform<>(url));
    }

    // **** 需要加权限和改请求体的Get方法, 出错时刷新Token后重试 ****
    public <T> Observable<ResponseData<T>> adaptTokenOverdue401Get(String url, BaseRequestParam param, Type type) {
        // Same split as get, except that authenticated calls go to the worker with device-error
        // handling; calls without Authorization fall back to the plain get.
        Observable<ResponseData<T>> response;
        if (param.buildHeader().containsKey("Authorization")) {
            response = adaptTokenOverdue401GetWithAuth(url, param.buildHeader(), param.build(), type);
        } else {
            response = get(url, param.build(), type);
        }
        return response;
    }

    // **** 需要加权限和改请求体的Get方法, 出错时刷新Token后重试 ****
    private <T> Observable<ResponseData<T>> adaptTokenOverdue401GetWithAuth(final String url, final Map<String, Object> header, final Map<String, Object> param, final Type type) {
        // The offline branch still returns a synthetic item, so DeviceErrorReturnTransform is not
        // involved when there is no network.
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> responseData = new ResponseData<>();
            responseData.setCode(ResponseCode.REQUEST_NO_NET);
            responseData.setErrorCode("APP.NO.NETWORK");
            responseData.setMsg("请检查网络设置");
            responseData.setData(null);
            responseData.setRequestUrl(url);
            LiveEventBus.get("ERROR_CODE").post(responseData);
            return Observable.just(responseData);
        }
        // Two renewal callbacks are built: one for ResponseTransform on a reply, and one for
        // DeviceErrorReturnTransform when the stream errors. Both set the Bearer token and call
        // this method again, so a retry gets the same device-error handling.
        return api.getWithAuth(url, header, param)
                // 线程cat
                .subscribeOn(Schedulers.io())
                // Android 环境切线程
                .observeOn(AndroidSchedulers.mainThread())
                // 异常cat
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> {
                    header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return adaptTokenOverdue401GetWithAuth(url, header, param, type);
                })))
                // 异常cat
                .onErrorResumeNext(new DeviceErrorReturnTransform(url, () -> renewalToken(url, () -> {
                    header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return adaptTokenOverdue401GetWithAuth(url, header, param, type);
                })));
    }

    // **** Post方法，按请求头选择鉴权方式 ****
    public <T> Observable<ResponseData<T>> post(String url, BaseRequestParam param, final Type type) {
        // The order of checks matters: when both keys are present, Authorization wins and
        // Service-Auth-Type is ignored.
        Observable<ResponseData<T>> response;
        if (param.buildHeader().containsKey("Authorization")) {
            response = postWithAuth(url, param.buildHeader(), param.build(), type);
        } else if (param.buildHeader().containsKey("Service-Auth-Type")) {
            // Service-Auth-Type without Authorization sends the header through the worker that
            // also inspects device errors.
            response = postWithAuthSH(url, param.buildHeader(), param.build(), type);
        } else {
            response = post(url, param.build(), type);
        }
        return response;
    }

    // **** 需要加权限和改请求体的Post方法, 先检查设备错误 ****
    <T> Observable<ResponseData<T>> postWithAuthSH(final String url, final Map<String, Object> header, final Map<String, Object> param, final Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> responseData = new ResponseData<>();
            responseData.setCode(ResponseCode.REQUEST_NO_NET);
            responseData.setErrorCode("APP.NO.NETWORK");
            responseData.setMsg("请检查网络设置");
            responseData.setData(null);
            responseData.setRequestUrl(url);
            LiveEventBus.get("ERROR_CODE").post(responseData);
            return Observable.just(responseData);
        }
        // DeviceErrorTransform is applied to each raw reply before ResponseTransform sees it. Both
        // renewal callbacks go through ops, the same single instance as this, and retry with the
        // header unchanged; unlike postWithAuth, no Bearer token is written into it. Errors resume
        // through DeviceErrorReturnTransform rather than ErrorReturnTransform.
        return api.postWithAuth(url, header, toRequestBody(param))
                // 线程cat
                .subscribeOn(Schedulers.io())
                // Android 环境切线程
                .observeOn(AndroidSchedulers.mainThread())
                // 检查设备错误
                .flatMap(new DeviceErrorTransform())
                // 异常cat
                .flatMap(new ResponseTransform(url, type, () -> ops.renewalToken(url, () -> postWithAuthSH(url, header, param, type))))
                // 异常cat
                .onErrorResumeNext(new DeviceErrorReturnTransform(url, () -> ops.renewalToken(url, () -> postWithAuthSH(url, header, param, type))));
    }

    // **** 需要加权限的Get方法 ****
    <T> Observable<ResponseData<T>> getWithAuth(String url, Map<String, Object> header, Type type) {
        // Header-only GET with no query map; its retry overwrites Authorization in the shared
        // header map.
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> responseData = new ResponseData<>();
            responseData.setCode(ResponseCode.REQUEST_NO_NET);
            responseData.setErrorCode("APP.NO.NETWORK");
            responseData.setMsg("请检查网络设置");
            responseData.setData(null);
            responseData.setRequestUrl(url);
            LiveEventBus.get("ERROR_CODE").post(responseData);
            return Observable.just(responseData);
        }
        return api.getWithAuth(url, header)
                // 线程cat
                .subscribeOn(Schedulers.io())
                // Android 环境切线程
                .observeOn(AndroidSchedulers.mainThread())
                // 异常cat
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> {
                    header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return getWithAuth(url, header, type);
                })))
                // 异常cat
                .onErrorReturn(new ErrorReturnTransform<>(url));
    }

    // **** 不需要加权限的Get方法 ****
    public <T> Observable<ResponseData<T>> get(String url, Map<String, Object> param, final Type type) {
        // Unauthenticated; the retry after renewal repeats the call with the same map and still no
        // header.
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> responseData = new ResponseData<>();
            responseData.setCode(ResponseCode.REQUEST_NO_NET);
            responseData.setErrorCode("APP.NO.NETWORK");
            responseData.setMsg("请检查网络设置");
            responseData.setData(null);
            responseData.setRequestUrl(url);
            LiveEventBus.get("ERROR_CODE").post(responseData);
            return Observable.just(responseData);
        }
        return api.get(url, param)
                // 线程cat
                .subscribeOn(Schedulers.io())
                // Android 环境切线程
                .observeOn(AndroidSchedulers.mainThread())
                // 异常cat
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> get(url, param, type))))
                // 异常cat
                .onErrorReturn(new ErrorReturnTransform<>(url));
    }

    // **** 需要加权限和改请求体的Put方法 ****
    private <T> Observable<ResponseData<T>> put(final String url, final Map<String, Object> header, final Map<String, Object> param, final Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> responseData = new ResponseData<>();
            responseData.setCode(ResponseCode.REQUEST_NO_NET);
            responseData.setErrorCode("APP.NO.NETWORK");
            responseData.setMsg("请检查网络设置");
            responseData.setData(null);
            responseData.setRequestUrl(url);
            LiveEventBus.get("ERROR_CODE").post(responseData);
            return Observable.just(responseData);
        }
        // Private, and reached via the public put overloads, which pass whatever header
        // BaseRequestParam built.
        return api.put(url, header, toRequestBody(param))
                // 线程cat
                .subscribeOn(Schedulers.io())
                // Android 环境切线程
                .observeOn(AndroidSchedulers.mainThread())
                // 异常cat
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> {
                    header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return put(url, header, param, type);
                })))
                // 异常cat
                .onErrorReturn(new ErrorReturnTransform<>(url));
    }

    // **** 需要加权限和改请求体的Delete方法 ****
    private <T> Observable<ResponseData<T>> delete(final String url, final Map<String, Object> header, final Map<String, Object> param, final Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> responseData = new ResponseData<>();
            responseData.setCode(ResponseCode.REQUEST_NO_NET);
            responseData.setErrorCode("APP.NO.NETWORK");
            responseData.setMsg("请检查网络设置");
            responseData.setData(null);
            responseData.setRequestUrl(url);
            LiveEventBus.get("ERROR_CODE").post(responseData);
            return Observable.just(responseData);
        }
        // DELETE with a JSON body; its retry wiring matches put.
        return api.delete(url, header, toRequestBody(param))
                // 线程cat
                .subscribeOn(Schedulers.io())
                // Android 环境切线程
                .observeOn(AndroidSchedulers.mainThread())
                // 异常cat
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> {
                    header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return delete(url, header, param, type);
                })))
                // 异常cat
                .onErrorReturn(new ErrorReturnTransform<>(url));
    }

    // **** 需要加权限和改请求体的Post方法 ****
    <T> Observable<ResponseData<T>> postWithAuth(final String url, final Map<String, Object> header, final Map<String, Object> param, final Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> responseData = new ResponseData<>();
            responseData.setCode(ResponseCode.REQUEST_NO_NET);
            responseData.setErrorCode("APP.NO.NETWORK");
            responseData.setMsg("请检查网络设置");
            responseData.setData(null);
            responseData.setRequestUrl(url);
            LiveEventBus.get("ERROR_CODE").post(responseData);
            return Observable.just(responseData);
        }
        // Target of post when Authorization is present; the map is rebuilt into a fresh JSON body
        // on every retry.
        return api.postWithAuth(url, header, toRequestBody(param))
                // 线程cat
                .subscribeOn(Schedulers.io())
                // Android 环境切线程
                .observeOn(AndroidSchedulers.mainThread())
                // 异常cat
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> {
                    header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return postWithAuth(url, header, param, type);
                })))
                // 异常cat
                .onErrorReturn(new ErrorReturnTransform<>(url));
    }

    // **** 不需要加权限和改请求体的Post方法 ****
    <T> Observable<ResponseData<T>> post(String url, Map<String, Object> param, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> responseData = new ResponseData<>();
            responseData.setCode(ResponseCode.REQUEST_NO_NET);
            responseData.setErrorCode("APP.NO.NETWORK");
            responseData.setMsg("请检查网络设置");
            responseData.setData(null);
            responseData.setRequestUrl(url);
            LiveEventBus.get("ERROR_CODE").post(responseData);
            return Observable.just(responseData);
        }
        // Plain POST with no header; the renewal retry also sends no header.
        return api.post(url, toRequestBody(param))
                // 线程cat
                .subscribeOn(Schedulers.io())
                // Android 环境切线程
                .observeOn(AndroidSchedulers.mainThread())
                // 异常cat
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> post(url, param, type))))
                // 异常cat
                .onErrorReturn(new ErrorReturnTransform<>(url));
    }

    /**
     * Unlike get and post, there is no Authorization or Service-Auth-Type check here; the header
     * goes straight to the private put.
     */
    public <T> Observable<ResponseData<T>> put(String url, BaseRequestParam param, Type type) {
        return put(url, param.buildHeader(), param.build(), type);
    }

    /**
     * The anonymous TypeToken yields the Type Object, for callers that do not read the payload; T
     * is not checked against it.
     */
    public <T> Observable<ResponseData<T>> put(String url, BaseRequestParam param) {
        return put(url, param.buildHeader(), param.build(), new TypeToken<Object>() {
        }.getType());
    }

    /**
     * Forwards the built header unconditionally.
     */
    public <T> Observable<ResponseData<T>> delete(String url, BaseRequestParam param, Type type) {
        return delete(url, param.buildHeader(), param.build(), type);
    }

    /**
     * A new Gson is built per call with HTML escaping off, so < > & = ' stay literal. A null map
     * is sent as the JSON text null.
     */
    private RequestBody toRequestBody(Map<String, Object> param) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        return RequestBody.create(gson.toJson(param), MediaType.parse("application/json; charset=utf-8"));
    }

    // **** 刷新Token的方法 ****
    public <T> Observable<ResponseData<T>> renewalToken(String url, final ReCallListener<ResponseData<T>> callListener) {
        // LinkedHashMap fixes the JSON field order as tiken then client_id, the latter being the
        // device UDID.
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("tiken", LocalStore.INSTANCE.getString("tiken"));
        param.put("client_id", DeviceInfo.getUDID());
        RequestBody body = RequestBody.create(
                new GsonBuilder().disableHtmlEscaping().create().toJson(param), MediaType.parse("application/json; charset=utf-8"));
        // The renewal request does not reuse the caller's header; it sends the one from
        // HeaderUtil.noTokenHeader().
        HashMap<String, Object> header = HeaderUtil.noTokenHeader();
        // The stored user id replaces the placeholder, so user_id 7 yields
        // /v1/users/7/tokens/renewal.
        String refreshTokenUrl = "/v1/users/{user_id}/tokens/renewal".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));

        // There is no offline check here. RenewalTokenTransform receives the original url and the
        // retry callback, and the retry lambdas read the token from LocalStore, so the token has
        // to be stored before the callback runs. Errors in this chain end as one ResponseData via
        // ErrorReturnTransform.
        return api.postWithAuth(refreshTokenUrl, header, body)
                .subscribeOn(Schedulers.io())                           // 线程cat
                .observeOn(AndroidSchedulers.mainThread())              // Android 环境切线程
                .flatMap(new RenewalTokenTransform(url, callListener))                // 刷新Token
                .onErrorReturn(new ErrorReturnTransform<>(url));                      // 异常cat
    }

    /**
     * 文件下载
     *
     * @param fileUrl 文件地址
     * @return 文件（流件）体
     */
    public Observable<ResponseBody> fileDownload(String fileUrl) {
        // Raw passthrough with no offline check, scheduler switch or error mapping; the subscriber
        // chooses its threads and handles errors.
        return api.fileDownload(fileUrl);
    }
}
