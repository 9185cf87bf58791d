/*
 * Sends GET, POST, PUT and DELETE calls through a service built by ClientApig and turns each reply
 * into an Observable of ResponseData on the main thread. Every request method first checks
 * connectivity and, when offline, emits a ready-made REQUEST_NO_NET response that is also posted
 * on "ERROR_CODE". Otherwise the raw reply passes through DeviceErrorTransform, then
 * ResponseTransform, with DeviceErrorReturnTransform catching errors. The last two receive a retry
 * callback that renews the token through renewalToken, writes the stored token into the
 * Authorization header and calls the same method again. postNorth parses its replies inline rather
 * than through ResponseTransform, and getP2PTokenBean fetches a P2P token with its own fallback.
 */
package com.huawei.hilink.holosens.data.network.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.other.P2PTokenBean;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.NetWorkUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * A single-constant enum, so ops is the one shared instance and the service below is created once,
 * when the enum is first used.
 */
enum HttpApig {
    ops;

    private final Actions apiService = (Actions) ClientApig.INSTANCE.create(Actions.class);

    /**
     * The header map decides the route: when it has an Authorization entry the authenticated
     * endpoint is used with headers and params, otherwise only the params are sent.
     */
    public <T> Observable<ResponseData<T>> get(String url, BaseRequestParam baseRequestParam, Type type) {
        if (baseRequestParam.buildHeader().containsKey("Authorization")) {
            return getWithAuth(url, baseRequestParam.buildHeader(), baseRequestParam.build(), type);
        }
        return get(url, baseRequestParam.build(), type);
    }

    public <T> Observable<ResponseData<T>> post(String url, BaseRequestParam baseRequestParam, Type type) {
        if (baseRequestParam.buildHeader().containsKey("Authorization")) {
            return postWithAuth(url, baseRequestParam.buildHeader(), baseRequestParam.build(), type);
        }
        return post(url, baseRequestParam.build(), type);
    }

    public <T> Observable<ResponseData<T>> put(String url, BaseRequestParam baseRequestParam, Type type) {
        return put(url, baseRequestParam.buildHeader(), baseRequestParam.build(), type);
    }

    /**
     * With no type given, the reply is decoded as a plain Object through an anonymous TypeToken.
     */
    public <T> Observable<ResponseData<T>> put(String url, BaseRequestParam baseRequestParam) {
        return put(url, baseRequestParam.buildHeader(), baseRequestParam.build(), new TypeToken<Object>() {
        }.getType());
    }

    public <T> Observable<ResponseData<T>> delete(String url, BaseRequestParam baseRequestParam, Type type) {
        return delete(url, baseRequestParam.buildHeader(), baseRequestParam.build(), type);
    }

    /**
     * Unauthenticated GET. Its retry calls it again with the same params and sets no header,
     * because this variant sends none.
     */
    public <T> Observable<ResponseData<T>> get(String url, Map<String, Object> params, Type type) {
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
        // Threading is set once here: the call runs on the io scheduler and every later step,
        // including the retry callbacks, is observed on the Android main thread.
        return this.apiService.get(url, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> get(url, params, type))))
                .onErrorResumeNext(new DeviceErrorReturnTransform(url, () -> renewalToken(url, () -> get(url, params, type))));
    }

    /**
     * Private overload that sends both headers and query params.
     */
    private <T> Observable<ResponseData<T>> getWithAuth(String url, Map<String, Object> headers, Map<String, Object> params, Type type) {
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
        return this.apiService.getWithAuth(url, headers, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> {
                    // The retry overwrites Authorization in the caller's own map, so headers must
                    // be mutable; an immutable map would throw when the token is renewed.
                    headers.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return getWithAuth(url, headers, params, type);
                }))).onErrorResumeNext(new DeviceErrorReturnTransform(url, () -> renewalToken(url, () -> {
                    headers.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return getWithAuth(url, headers, params, type);
                })));
    }

    <T> Observable<ResponseData<T>> getWithAuth(String url, Map<String, Object> headers, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> responseData = new ResponseData<>();
            responseData.setCode(ResponseCode.REQUEST_NO_NET);
            responseData.setMsg("请检查网络设置");
            responseData.setErrorCode("APP.NO.NETWORK");
            responseData.setData(null);
            responseData.setRequestUrl(url);
            LiveEventBus.get("ERROR_CODE").post(responseData);
            return Observable.just(responseData);
        }
        return this.apiService.getWithAuth(url, headers).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> {
                    headers.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return getWithAuth(url, headers, type);
                }))).onErrorResumeNext(new DeviceErrorReturnTransform(url, () -> renewalToken(url, () -> {
                    headers.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return getWithAuth(url, headers, type);
                })));
    }

    private <T> Observable<ResponseData<T>> put(String url, Map<String, Object> headers, Map<String, Object> body, Type type) {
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
        // The body is serialized from the body map at call time, so the retry serializes it again rather
        // than reusing the earlier RequestBody.
        return this.apiService.put(url, headers, toRequestBody(body)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> {
                    headers.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return put(url, headers, body, type);
                }))).onErrorResumeNext(new DeviceErrorReturnTransform(url, () -> renewalToken(url, () -> {
                    headers.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return put(url, headers, body, type);
                })));
    }

    /**
     * DELETE sends its body map as a JSON request body, serialized the same way as PUT and POST.
     */
    private <T> Observable<ResponseData<T>> delete(String url, Map<String, Object> headers, Map<String, Object> body, Type type) {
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
        return this.apiService.delete(url, headers, toRequestBody(body)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> {
                    headers.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return delete(url, headers, body, type);
                }))).onErrorResumeNext(new DeviceErrorReturnTransform(url, () -> renewalToken(url, () -> {
                    headers.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return delete(url, headers, body, type);
                })));
    }

    <T> Observable<ResponseData<T>> postWithAuth(String url, Map<String, Object> headers, Map<String, Object> body, Type type) {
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
        return this.apiService.postWithAuth(url, headers, toRequestBody(body)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> {
                    headers.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return postWithAuth(url, headers, body, type);
                }))).onErrorResumeNext(new DeviceErrorReturnTransform(url, () -> renewalToken(url, () -> {
                    headers.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return postWithAuth(url, headers, body, type);
                })));
    }

    /**
     * Unauthenticated POST; as with the plain GET, its retry re-sends the body without touching
     * any headers.
     */
    private <T> Observable<ResponseData<T>> post(String url, Map<String, Object> body, Type type) {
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
        return this.apiService.post(url, toRequestBody(body)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> post(url, body, type))))
                .onErrorResumeNext(new DeviceErrorReturnTransform(url, () -> renewalToken(url, () -> post(url, body, type))));
    }

    /**
     * A new Gson is built on every call with HTML escaping off, so characters such as <, > and &
     * are written literally rather than as unicode escapes; the body is labelled JSON in UTF-8.
     */
    private RequestBody toRequestBody(Map<String, Object> body) {
        return RequestBody.create(new GsonBuilder().disableHtmlEscaping().create().toJson(body), MediaType.parse("application/json; charset=utf-8"));
    }

    /**
     * Only subscribeOn is applied, so unlike the ResponseData methods the bytes are delivered on
     * the io thread, and there is no offline check or error mapping.
     */
    public Observable<ResponseBody> snapshotDownload(String url, Map<String, Object> headers) {
        return this.apiService.snapshotDownload(url, headers).subscribeOn(Schedulers.io());
    }

    /**
     * Every retry callback in this enum goes through here, so token renewal is handled by
     * HttpOld.ops for both request paths.
     */
    public <T> Observable<ResponseData<T>> renewalToken(String url, ReCallListener<ResponseData<T>> reCallListener) {
        return HttpOld.ops.renewalToken(url, reCallListener);
    }

    /**
     * Adds no scheduler of its own, so threading is left to the caller and the service.
     */
    public Observable<ResponseBody> fileDownload(String url) {
        return this.apiService.fileDownload(url);
    }

    Observable<P2PTokenBean> getP2PTokenBean() {
        String userId = LocalStore.INSTANCE.getString("user_id");
        if (TextUtils.isEmpty(userId)) {
            // Without a stored user id no request is made and the Observable emits a single null
            // value.
            return Observable.just(null);
        }
        HashMap<String, Object> headers = new HashMap<>();
        // Unlike the other methods' retries, the token is sent without a "Bearer " prefix.
        headers.put("Authorization", LocalStore.INSTANCE.getString("token"));
        return this.apiService.getWithAuth("/v1/{user_id}/get_p2p_token".replace("{user_id}", userId), headers).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new Func1<String, Observable<P2PTokenBean>>() {
            @Override
            public Observable<P2PTokenBean> call(String response) {
                return Observable.just(new Gson().fromJson(response, P2PTokenBean.class));
            }
        }).onErrorReturn(new Func1<Throwable, P2PTokenBean>() {
            @Override
            public P2PTokenBean call(Throwable throwable) {
                P2PTokenBean p2PTokenBean = new P2PTokenBean();
                p2PTokenBean.setResultCode(-1);
                return p2PTokenBean;
            }
        });
    }

    /**
     * Authenticated POST that reads error_code from the reply itself instead of using
     * ResponseTransform, and uses the string-resource no-network response.
     */
    public <T> Observable<ResponseData<T>> postNorth(String url, BaseRequestParam baseRequestParam, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            return Observable.just(createAndPostNoNetResponse(url));
        }
        return this.apiService.postWithAuth(url, baseRequestParam.buildHeader(), toRequestBody(baseRequestParam.build())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new DeviceErrorTransform()).flatMap(new Func1<String, Observable<ResponseData<T>>>() {
            @Override
            public Observable<ResponseData<T>> call(String response) {
                ResponseData<T> responseData = new ResponseData<>();
                // This is a plain substring test on the raw text, so any reply mentioning
                // error_code, even inside data, takes the JSON branch.
                if (response.contains("error_code")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("error_msg")) {
                            responseData.setMsg(jsonObject.getString("error_msg"));
                        }
                        if (jsonObject.has("error_code")) {
                            responseData.setErrorCode(jsonObject.getString("error_code"));
                        }
                        if (jsonObject.has("error_code")) {
                            String errorCode = jsonObject.getString("error_code");
                            // Both IVM.10000002 and IVM.10020049 map to INVALID_TOKEN here,
                            // whereas ErrorReturnTransform maps the second to INVALID_TIKEN; the
                            // check below accepts either.
                            if (ErrorString.SUCCESS.equals(errorCode)) {
                                responseData.setCode(ResponseCode.SUCCESS);
                            } else if (ErrorString.IVM_TOKEN_OVERDUE.equals(errorCode)) {
                                responseData.setCode(ResponseCode.INVALID_TOKEN);
                            } else if (ErrorString.UMS_ACCOUNT_FROZEN.equals(errorCode) || ErrorString.EUMS_ACCOUNT_FROZEN.equals(errorCode)) {
                                responseData.setCode(ResponseCode.ACCOUNT_FROZEN);
                            } else if (ErrorString.IVM_ACCOUNT_QUIT.equals(errorCode)) {
                                responseData.setCode(ResponseCode.ACCOUNT_QUIT);
                            } else if (ErrorString.IVM_TIKEN_OVERDUE.equals(errorCode)) {
                                responseData.setCode(ResponseCode.INVALID_TOKEN);
                            }
                            // The response is broadcast only when ErrorUtil.checkIVMError returns
                            // false for the code.
                            if (!ErrorUtil.INSTANCE.checkIVMError(errorCode)) {
                                responseData.setRequestUrl(url);
                                LiveEventBus.get("ERROR_CODE").post(responseData);
                            }
                        }
                        // Quit and frozen accounts clear the message, set the stored "logout" flag
                        // and fall through to emit the response. Example:
                        // {"error_code":"IVM.10000003"} gives ACCOUNT_QUIT, an empty message and
                        // logout set to true.
                        if (responseData.getCode() == ResponseCode.ACCOUNT_QUIT) {
                            responseData.setMsg("");
                            LocalStore.INSTANCE.putBoolean("logout", true);
                        } else if (responseData.getCode() == ResponseCode.ACCOUNT_FROZEN) {
                            responseData.setMsg("");
                            LocalStore.INSTANCE.putBoolean("logout", true);
                        } else if (responseData.getCode() == ResponseCode.INVALID_TOKEN || responseData.getCode() == ResponseCode.INVALID_TIKEN) {
                            // On a token error the renewal Observable replaces this response; the
                            // callback puts the new token into the map returned by buildHeader and
                            // then calls postNorth again with the same param object.
                            return HttpOld.ops.renewalToken(url, () -> {
                                baseRequestParam.buildHeader().put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                                return HttpApig.this.postNorth(url, baseRequestParam, type);
                            });
                        } else {
                            Object obj = new Gson().fromJson(response, type);
                            responseData.setCode(ResponseCode.SUCCESS);
                            responseData.setData((T) obj);
                            return Observable.just(responseData);
                        }
                    } catch (JSONException e) {
                        // Reply text that is not valid JSON is only logged, and the ResponseData
                        // built so far, with no code set in this method, is emitted.
                        Timber.d(Log.getStackTraceString(e));
                    }
                } else {
                    // A reply without error_code is taken as the payload and parsed directly as
                    // type.
                    Object obj = new Gson().fromJson(response, type);
                    responseData.setCode(ResponseCode.SUCCESS);
                    responseData.setData((T) obj);
                }
                return Observable.just(responseData);
            }
        }).onErrorResumeNext(new DeviceErrorReturnTransform(url, () -> renewalToken(url, () -> {
            baseRequestParam.buildHeader().put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
            return postNorth(url, baseRequestParam, type);
        })));
    }

    /**
     * Same offline result as the inline blocks, but its message comes from the app's string
     * resources and it is posted on "ERROR_CODE" before being returned.
     */
    private <T> ResponseData<T> createAndPostNoNetResponse(String url) {
        ResponseData<T> responseData = new ResponseData<>();
        responseData.setCode(ResponseCode.REQUEST_NO_NET);
        responseData.setErrorCode("APP.NO.NETWORK");
        responseData.setMsg(App.getContext().getString(com.huawei.hilink.holosens.R.string.error_no_net));
        responseData.setData(null);
        responseData.setRequestUrl(url);
        LiveEventBus.get("ERROR_CODE").post(responseData);
        return responseData;
    }

    <T> Observable<ResponseData<T>> postWithAuthByQuery(String url, Map<String, Object> headers, Map<String, Object> params, Type type) {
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
        // params goes to the service as is instead of being serialized to a JSON body.
        return this.apiService.postWithAuthByQuery(url, headers, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> {
                    headers.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return postWithAuthByQuery(url, headers, params, type);
                }))).onErrorResumeNext(new DeviceErrorReturnTransform(url, () -> renewalToken(url, () -> {
                    headers.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return postWithAuthByQuery(url, headers, params, type);
                })));
    }
}
