/*
 * Exposes REST calls as RxJava 1 Observables of ResponseData through an Actions proxy that
 * ClientNoSsl creates once, when the enum constant ops is first used. The public get and post
 * overloads pick an authenticated or plain worker by whether the built header holds an
 * Authorization key, while put and delete always forward the header. When offline, each map-taking
 * worker returns a ready no-network ResponseData. Otherwise it runs the call on the io scheduler,
 * observes on the Android main thread, passes the reply through ResponseTransform, and turns
 * errors into a ResponseData via ErrorReturnTransform. ResponseTransform is handed a callback that
 * runs renewalToken and then re-issues the same call.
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

enum HttpNoSsl {

    /**
     * Sole instance; the constructor runs once for it, so all callers share one api proxy.
     */
    ops;

    /**
     * Built from ClientNoSsl; every request in this enum goes through it, token renewal and file
     * download included.
     */
    private final Actions api;

    HttpNoSsl() {
        api = ClientNoSsl.INSTANCE.create(Actions.class);
    }

    /**
     * Only the presence of the Authorization key matters, not its value. Without it the header is
     * discarded and the unauthenticated get sends just param.build(). With it, buildHeader() is
     * called again to get the map that is sent and that is later mutated on retry.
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

    // **** 需要加权限的Get方法 ****
    private <T> Observable<ResponseData<T>> getWithAuth(final String url, final Map<String, Object> header, final Map<String, Object> param, final Type type) {
        // When offline no request is made. A ResponseData with code REQUEST_NO_NET, error code
        // APP.NO.NETWORK, null data and this url is posted on the ERROR_CODE bus for global
        // listeners and also emitted once, so the subscriber gets an item in onNext rather than an
        // error.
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
        // subscribeOn sends the network call to the io pool; observeOn moves ResponseTransform,
        // ErrorReturnTransform and the subscriber onto the main thread.
        return api.getWithAuth(url, header, param)
                // 线程cat
                .subscribeOn(Schedulers.io())
                // Android 环境切线程
                .observeOn(AndroidSchedulers.mainThread())
                // 异常cat
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> {
                    // The header map is changed in place, so the caller's map now carries the new
                    // Bearer token too. The token is read from LocalStore when the retry fires
                    // after renewal, not when the chain was assembled.
                    header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    // The retry re-enters this whole method, so it repeats the offline check and
                    // gets its own renewal callback.
                    return getWithAuth(url, header, param, type);
                })))
                // 异常cat
                .onErrorReturn(new ErrorReturnTransform<>(url));
    }

    /**
     * Mirrors get: when Authorization is present, postWithAuth is used with the header; when it is
     * absent, the plain post sends only the body.
     */
    public <T> Observable<ResponseData<T>> post(String url, BaseRequestParam param, final Type type) {
        Observable<ResponseData<T>> response;
        if (param.buildHeader().containsKey("Authorization")) {
            response = postWithAuth(url, param.buildHeader(), param.build(), type);
        } else {
            response = post(url, param.build(), type);
        }
        return response;
    }

    // **** 需要加权限的Get方法 ****
    <T> Observable<ResponseData<T>> getWithAuth(final String url, final Map<String, Object> header, final Type type) {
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

    // **** 需要加权限和改请求体的Post方法 ****
    <T> Observable<ResponseData<T>> postWithAuth(final String url, final Map<String, Object> header,
                                                 final Map<String, Object> requestBody, final Type type) {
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
        // The body is serialised from the map before the call. The retry passes the map, not this
        // RequestBody, so each attempt builds its own body.
        return api.postWithAuth(url, header, toRequestBody(requestBody))
                // 线程cat
                .subscribeOn(Schedulers.io())
                // Android 环境切线程
                .observeOn(AndroidSchedulers.mainThread())
                // 异常cat
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> {
                    header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return postWithAuth(url, header, requestBody, type);
                })))
                // 异常cat
                .onErrorReturn(new ErrorReturnTransform<>(url));
    }

    // **** 不需要加权限的Get方法 ****
    public <T> Observable<ResponseData<T>> get(String url, Map<String, Object> requestBody, final Type type) {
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
        // The renewal callback repeats the call with the same query map and no header, so a
        // renewed token is not attached on this path.
        return api.get(url, requestBody)
                // 线程cat
                .subscribeOn(Schedulers.io())
                // Android 环境切线程
                .observeOn(AndroidSchedulers.mainThread())
                // 异常cat
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> get(url, requestBody, type))))
                // 异常cat
                .onErrorReturn(new ErrorReturnTransform<>(url));
    }

    // **** 需要加权限和改请求体的Put方法 ****
    private <T> Observable<ResponseData<T>> put(final String url, final Map<String, Object> header,
                                                final Map<String, Object> requestBody, final Type type) {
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
        // Private worker reached through the two public put overloads near the end; the header is
        // whatever BaseRequestParam built, with or without Authorization.
        return api.put(url, header, toRequestBody(requestBody))
                // 线程cat
                .subscribeOn(Schedulers.io())
                // Android 环境切线程
                .observeOn(AndroidSchedulers.mainThread())
                // 异常cat
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> {
                    header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return put(url, header, requestBody, type);
                })))
                // 异常cat
                .onErrorReturn(new ErrorReturnTransform<>(url));
    }

    // **** 需要加权限和改请求体的Delete方法 ****
    private <T> Observable<ResponseData<T>> delete(final String url, final Map<String, Object> header,
                                                   final Map<String, Object> requestBody, final Type type) {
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
        // DELETE that carries a JSON body, with the same renew-and-retry wiring as put.
        return api.delete(url, header, toRequestBody(requestBody))
                // 线程cat
                .subscribeOn(Schedulers.io())
                // Android 环境切线程
                .observeOn(AndroidSchedulers.mainThread())
                // 异常cat
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> {
                    header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return delete(url, header, requestBody, type);
                })))
                // 异常cat
                .onErrorReturn(new ErrorReturnTransform<>(url));
    }

    // **** 不需要加权限和改请求体的Post方法 ****
    <T> Observable<ResponseData<T>> post(String url, Map<String, Object> requestBody, Type type) {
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
        // Like the plain get, the retry after renewal re-sends the same body map without any
        // header.
        return api.post(url, toRequestBody(requestBody))
                // 线程cat
                .subscribeOn(Schedulers.io())
                // Android 环境切线程
                .observeOn(AndroidSchedulers.mainThread())
                // 异常cat
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> post(url, requestBody, type))))
                // 异常cat
                .onErrorReturn(new ErrorReturnTransform<>(url));
    }

    /**
     * Unlike get and post, there is no Authorization check; the built header is forwarded as is.
     */
    public <T> Observable<ResponseData<T>> put(String url, BaseRequestParam param, Type type) {
        return put(url, param.buildHeader(), param.build(), type);
    }

    /**
     * For callers that ignore the payload: the anonymous TypeToken subclass yields the Type
     * Object, and T is not checked against it.
     */
    public <T> Observable<ResponseData<T>> put(String url, BaseRequestParam param) {
        return put(url, param.buildHeader(), param.build(), new TypeToken<Object>() {
        }.getType());
    }

    /**
     * Forwards the built header unconditionally, like put.
     */
    public <T> Observable<ResponseData<T>> delete(String url, BaseRequestParam param, Type type) {
        return delete(url, param.buildHeader(), param.build(), type);
    }

    /**
     * A fresh Gson is built per call with HTML escaping off, so characters such as < > & ' stay
     * literal in the JSON. A null map becomes the JSON text null.
     */
    private RequestBody toRequestBody(Map<String, Object> param) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        return RequestBody.create(gson.toJson(param), MediaType.parse("application/json; charset=utf-8"));
    }

    // **** 刷新Token的方法 ****
    public <T> Observable<ResponseData<T>> renewalToken(String url, final ReCallListener<ResponseData<T>> callListener) {
        // Insertion order is kept, so the JSON lists tiken before client_id; client_id is the
        // device UDID.
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("tiken", LocalStore.INSTANCE.getString("tiken"));
        param.put("client_id", DeviceInfo.getUDID());
        RequestBody body = RequestBody.create(
                new GsonBuilder().disableHtmlEscaping().create().toJson(param), MediaType.parse("application/json; charset=utf-8"));
        // The caller's header is not reused; the renewal request takes its header from
        // HeaderUtil.noTokenHeader().
        HashMap<String, Object> header = HeaderUtil.noTokenHeader();
        // The stored user id is spliced into the path, so user_id 42 gives
        // /v1/users/42/tokens/renewal.
        String refreshTokenUrl = "/v1/users/{user_id}/tokens/renewal".replace("{user_id}", LocalStore.INSTANCE.getString("user_id"));

        // RenewalTokenTransform gets the original url and the retry callback. The retry lambdas
        // read token from LocalStore, so the new token has to be stored before the callback is
        // invoked. There is no offline check here, and failures become a ResponseData through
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
        // Passed straight through, with no offline check, scheduler switch or error mapping, so
        // the subscriber picks its threads and handles errors.
        return api.fileDownload(fileUrl);
    }
}
