/*
 * Runs the async post flow through the ClientTest client, with its own network check. Requests
 * with an Authorization header carry it, others are sent bare, and both paths resend through
 * renewalToken once a renewed token is stored. Unlike the long-timeout class, the no-network reply
 * is not posted on any event channel and carries no URL, and renewal posts only the tiken to a
 * fixed path with no headers. The renewal reply goes to RenewalTokenTransform, which writes the
 * token to LocalStore before calling the resend lambda.
 */
package com.huawei.hilink.holosens.data.network.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 普通post请求
 */
public enum HttpTest {
    ops;

    /**
     * Created when the enum's only constant is initialised and shared by every call.
     */
    private final Actions apiService = ClientTest.INSTANCE.create(Actions.class);

    public <T> Observable<ResponseData<T>> post(String url, BaseRequestParam request, Type type) {
        // Only a header map containing Authorization is ever sent; other requests go out without
        // headers.
        if (request.buildHeader().containsKey("Authorization")) {
            return postWithAuth(url, request.buildHeader(), request.build(), type);
        }
        return post(url, request.build(), type);
    }

    public <T> Observable<ResponseData<T>> postWithAuth(String url,
            Map<String, Object> head, Map<String, Object> param, Type type) {
        // No request is made offline; a REQUEST_NO_NET reply is emitted once, synchronously.
        if (isNetworkNotAvailable()) {
            ResponseData<T> response = new ResponseData<>();
            response.setCode(ResponseCode.REQUEST_NO_NET);
            response.setErrorCode("APP.NO.NETWORK");
            response.setMsg("请检查网络设置");
            response.setData(null);
            return Observable.just(response);
        }
        // On token expiry, ResponseTransform runs renewalToken, writes the new token into the head
        // map and then resends.
        return apiService.postWithAuth(url, head, toRequestBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new ResponseTransform<T>(url, type,
                        () -> renewalToken(url, () -> {
                            // Reads the token RenewalTokenTransform has just stored and overwrites
                            // Authorization in the caller's head map before resending.
                            head.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                            return postWithAuth(url, head, param, type);
                        })))
                .onErrorReturn(new ErrorReturnTransform<>(url));
    }

    /**
     * post 请求 core
     *
     * @param url   请求路径，包含路径
     * @param param 参数
     * @param type  返回值类型
     */
    <T> Observable<ResponseData<T>> post(String url, Map<String, Object> param, Type type) {
        if (isNetworkNotAvailable()) {
            ResponseData<T> response = new ResponseData<>();
            response.setCode(ResponseCode.REQUEST_NO_NET);
            response.setErrorCode("APP.NO.NETWORK");
            response.setMsg("请检查网络设置");
            response.setData(null);
            return Observable.just(response);
        }
        return apiService.post(url, toRequestBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new ResponseTransform<T>(url, type,
                        () -> renewalToken(url, () -> post(url, param, type))))
                .onErrorReturn(new ErrorReturnTransform<>(url));
    }

    private RequestBody toRequestBody(Map<String, Object> params) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String jsonString = gson.toJson(params);
        return RequestBody.create(jsonString, MediaType.parse("application/json; charset=utf-8"));
    }

    /**
     * 使用离线token刷新token
     *
     * @param url 原始请求
     */
    private <T> Observable<ResponseData<T>> renewalToken(String url, ReCallListener<ResponseData<T>> recall) {
        LinkedHashMap<String, Object> body = new LinkedHashMap<>();
        // Only the tiken is sent; there is no client_id and no user path here.
        body.put("tiken", LocalStore.INSTANCE.getString("tiken"));//离线token
        //原始内容：离线（刷新）token
        RequestBody requestBody = RequestBody.create(new GsonBuilder().disableHtmlEscaping().create().toJson(body),
                MediaType.parse("application/json; charset=utf-8"));
        // Sent through the header-less post, so no Authorization is attached to the renewal call.
        return apiService.post("/v2/eums/renewal_token", requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new RenewalTokenTransform<>(url, recall))//转换 成 新token 和 原始内容
                .onErrorReturn(new ErrorReturnTransform<>(url));
    }

    /**
     * 网络不可用
     */
    private boolean isNetworkNotAvailable() {
        // Reports offline when there is no active network, in which case getNetworkCapabilities
        // yields null. It also does so when the active network uses none of cellular, Wi-Fi or
        // Ethernet, for example a Bluetooth-only link.
        ConnectivityManager cm = (ConnectivityManager) App.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Network nw = cm.getActiveNetwork();
        NetworkCapabilities actNw = cm.getNetworkCapabilities(nw);
        return actNw == null ||
                (!(actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)));
    }

}
