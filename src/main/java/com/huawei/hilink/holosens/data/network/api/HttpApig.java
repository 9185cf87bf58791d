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
 * Single-instance entry point over the Actions service. Each request method checks connectivity
 * first, runs the call on the io scheduler, delivers on the main thread, and turns errors into
 * ResponseData values.
 */
enum HttpApig {
    ops;

    private final Actions apiService = (Actions) ClientApig.INSTANCE.create(Actions.class);

    public <T> Observable<ResponseData<T>> get(String str, BaseRequestParam baseRequestParam, Type type) {
        // A request goes to the authenticated variant only when its header map contains
        // "Authorization". Otherwise headers are not sent.
        if (baseRequestParam.buildHeader().containsKey("Authorization")) {
            return getWithAuth(str, baseRequestParam.buildHeader(), baseRequestParam.build(), type);
        }
        return get(str, baseRequestParam.build(), type);
    }

    public <T> Observable<ResponseData<T>> post(String str, BaseRequestParam baseRequestParam, Type type) {
        if (baseRequestParam.buildHeader().containsKey("Authorization")) {
            return postWithAuth(str, baseRequestParam.buildHeader(), baseRequestParam.build(), type);
        }
        return post(str, baseRequestParam.build(), type);
    }

    public <T> Observable<ResponseData<T>> put(String str, BaseRequestParam baseRequestParam, Type type) {
        // Unlike get and post, put and delete always send the header map, whether or not it has
        // "Authorization".
        return put(str, baseRequestParam.buildHeader(), baseRequestParam.build(), type);
    }

    public <T> Observable<ResponseData<T>> put(String str, BaseRequestParam baseRequestParam) {
        return put(str, baseRequestParam.buildHeader(), baseRequestParam.build(), new TypeToken<T>() {
        }.getType());
    }

    public <T> Observable<ResponseData<T>> delete(String str, BaseRequestParam baseRequestParam, Type type) {
        return delete(str, baseRequestParam.buildHeader(), baseRequestParam.build(), type);
    }

    public <T> Observable<ResponseData<T>> get(String str, Map<String, Object> map, Type type) {
        // With no network, no request is made. A 3000 "APP.NO.NETWORK" result is posted on
        // "ERROR_CODE" and emitted as a single value.
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> responseData = new ResponseData<>();
            responseData.setCode(3000);
            responseData.setErrorCode("APP.NO.NETWORK");
            responseData.setMsg("请检查网络设置");
            responseData.setData(null);
            responseData.setRequestUrl(str);
            LiveEventBus.get("ERROR_CODE").post(responseData);
            return Observable.just(responseData);
        }
        // DeviceErrorTransform sees the raw body before ResponseTransform parses it. Each retry
        // supplier calls this same method again, so a retry re-checks the network and builds a
        // fresh pipeline. This variant resends the same query without touching any header.
        return this.apiService.get(str, map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(str, type, () -> renewalToken(str, () -> get(str, map, type))))
                .onErrorResumeNext(new DeviceErrorReturnTransform(str, () -> renewalToken(str, () -> get(str, map, type))));
    }

    private <T> Observable<ResponseData<T>> getWithAuth(String str, Map<String, Object> map, Map<String, Object> map2, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> responseData = new ResponseData<>();
            responseData.setCode(3000);
            responseData.setErrorCode("APP.NO.NETWORK");
            responseData.setMsg("请检查网络设置");
            responseData.setData(null);
            responseData.setRequestUrl(str);
            LiveEventBus.get("ERROR_CODE").post(responseData);
            return Observable.just(responseData);
        }
        return this.apiService.getWithAuth(str, map, map2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(str, type, () -> renewalToken(str, () -> {
                    // The caller's header map is changed in place so the retried call carries the
                    // renewed token. The same map object is passed to the recursive call.
                    map.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return getWithAuth(str, map, map2, type);
                }))).onErrorResumeNext(new DeviceErrorReturnTransform(str, () -> renewalToken(str, () -> {
                    map.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return getWithAuth(str, map, map2, type);
                })));
    }

    <T> Observable<ResponseData<T>> getWithAuth(String str, Map<String, Object> map, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> responseData = new ResponseData<>();
            responseData.setCode(3000);
            responseData.setMsg("请检查网络设置");
            responseData.setErrorCode("APP.NO.NETWORK");
            responseData.setData(null);
            responseData.setRequestUrl(str);
            LiveEventBus.get("ERROR_CODE").post(responseData);
            return Observable.just(responseData);
        }
        return this.apiService.getWithAuth(str, map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(str, type, () -> renewalToken(str, () -> {
                    map.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return getWithAuth(str, map, type);
                }))).onErrorResumeNext(new DeviceErrorReturnTransform(str, () -> renewalToken(str, () -> {
                    map.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return getWithAuth(str, map, type);
                })));
    }

    private <T> Observable<ResponseData<T>> put(String str, Map<String, Object> map, Map<String, Object> map2, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> responseData = new ResponseData<>();
            responseData.setCode(3000);
            responseData.setErrorCode("APP.NO.NETWORK");
            responseData.setMsg("请检查网络设置");
            responseData.setData(null);
            responseData.setRequestUrl(str);
            LiveEventBus.get("ERROR_CODE").post(responseData);
            return Observable.just(responseData);
        }
        // The body is serialized from map2 at call time, so the retry serializes map2 again rather
        // than reusing the earlier RequestBody.
        return this.apiService.put(str, map, toRequestBody(map2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(str, type, () -> renewalToken(str, () -> {
                    map.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return put(str, map, map2, type);
                }))).onErrorResumeNext(new DeviceErrorReturnTransform(str, () -> renewalToken(str, () -> {
                    map.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return put(str, map, map2, type);
                })));
    }

    private <T> Observable<ResponseData<T>> delete(String str, Map<String, Object> map, Map<String, Object> map2, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> responseData = new ResponseData<>();
            responseData.setCode(3000);
            responseData.setErrorCode("APP.NO.NETWORK");
            responseData.setMsg("请检查网络设置");
            responseData.setData(null);
            responseData.setRequestUrl(str);
            LiveEventBus.get("ERROR_CODE").post(responseData);
            return Observable.just(responseData);
        }
        return this.apiService.delete(str, map, toRequestBody(map2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(str, type, () -> renewalToken(str, () -> {
                    map.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return delete(str, map, map2, type);
                }))).onErrorResumeNext(new DeviceErrorReturnTransform(str, () -> renewalToken(str, () -> {
                    map.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return delete(str, map, map2, type);
                })));
    }

    <T> Observable<ResponseData<T>> postWithAuth(String str, Map<String, Object> map, Map<String, Object> map2, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> responseData = new ResponseData<>();
            responseData.setCode(3000);
            responseData.setErrorCode("APP.NO.NETWORK");
            responseData.setMsg("请检查网络设置");
            responseData.setData(null);
            responseData.setRequestUrl(str);
            LiveEventBus.get("ERROR_CODE").post(responseData);
            return Observable.just(responseData);
        }
        return this.apiService.postWithAuth(str, map, toRequestBody(map2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(str, type, () -> renewalToken(str, () -> {
                    map.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return postWithAuth(str, map, map2, type);
                }))).onErrorResumeNext(new DeviceErrorReturnTransform(str, () -> renewalToken(str, () -> {
                    map.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return postWithAuth(str, map, map2, type);
                })));
    }

    private <T> Observable<ResponseData<T>> post(String str, Map<String, Object> map, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> responseData = new ResponseData<>();
            responseData.setCode(3000);
            responseData.setErrorCode("APP.NO.NETWORK");
            responseData.setMsg("请检查网络设置");
            responseData.setData(null);
            responseData.setRequestUrl(str);
            LiveEventBus.get("ERROR_CODE").post(responseData);
            return Observable.just(responseData);
        }
        return this.apiService.post(str, toRequestBody(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(str, type, () -> renewalToken(str, () -> post(str, map, type))))
                .onErrorResumeNext(new DeviceErrorReturnTransform(str, () -> renewalToken(str, () -> post(str, map, type))));
    }

    private RequestBody toRequestBody(Map<String, Object> map) {
        return RequestBody.create(new GsonBuilder().disableHtmlEscaping().create().toJson(map), MediaType.parse("application/json; charset=utf-8"));
    }

    /**
     * No network check, no main-thread delivery and no error mapping here. The subscriber receives
     * on an io thread and must handle errors itself.
     */
    public Observable<ResponseBody> snapshotDownload(String str, Map<String, Object> map) {
        return this.apiService.snapshotDownload(str, map).subscribeOn(Schedulers.io());
    }

    public <T> Observable<ResponseData<T>> renewalToken(String str, ReCallListener<ResponseData<T>> reCallListener) {
        return HttpOld.ops.renewalToken(str, reCallListener);
    }

    public Observable<ResponseBody> fileDownload(String str) {
        // No scheduler is applied here; threading and error handling are left to the caller.
        return this.apiService.fileDownload(str);
    }

    Observable<P2PTokenBean> getP2PTokenBean() {
        String string = LocalStore.INSTANCE.getString("user_id");
        if (TextUtils.isEmpty(string)) {
            // With no stored user id, no request is made and a single null value is emitted.
            return Observable.just(null);
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        // The token is sent as stored, without the "Bearer " prefix used by the retry paths above.
        hashMap.put("Authorization", LocalStore.INSTANCE.getString("token"));
        return this.apiService.getWithAuth("/v1/{user_id}/get_p2p_token".replace("{user_id}", string), hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new Func1<String, Observable<P2PTokenBean>>() {
            @Override
            public Observable<P2PTokenBean> call(String str) {
                return Observable.just(new Gson().fromJson(str, P2PTokenBean.class));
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
     * Parses the body itself instead of using ResponseTransform, because the server may return an
     * error_code in a normal response body.
     */
    public <T> Observable<ResponseData<T>> postNorth(String str, BaseRequestParam baseRequestParam, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            return Observable.just(createAndPostNoNetResponse(str));
        }
        return this.apiService.postWithAuth(str, baseRequestParam.buildHeader(), toRequestBody(baseRequestParam.build())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new DeviceErrorTransform()).flatMap(new Func1<String, Observable<ResponseData<T>>>() {
            @Override
            public Observable<ResponseData<T>> call(String str2) {
                ResponseData<T> responseData = new ResponseData<>();
                // This is a substring test, so a body that contains the text "error_code" anywhere
                // takes the JSON branch.
                if (str2.contains("error_code")) {
                    try {
                        JSONObject jsonObject = new JSONObject(str2);
                        if (jsonObject.has("error_msg")) {
                            responseData.setMsg(jsonObject.getString("error_msg"));
                        }
                        if (jsonObject.has("error_code")) {
                            responseData.setErrorCode(jsonObject.getString("error_code"));
                        }
                        if (jsonObject.has("error_code")) {
                            String string = jsonObject.getString("error_code");
                            // "IVM.0" means success. It gets 4000 and then reaches the
                            // data-parsing branch below.
                            if (ErrorString.SUCCESS.equals(string)) {
                                responseData.setCode(4000);
                            } else if (ErrorString.IVM_TOKEN_OVERDUE.equals(string)) {
                                responseData.setCode(21016);
                            } else if (ErrorString.UMS_ACCOUNT_FROZEN.equals(string) || ErrorString.EUMS_ACCOUNT_FROZEN.equals(string)) {
                                responseData.setCode(21039);
                            } else if (ErrorString.IVM_ACCOUNT_QUIT.equals(string)) {
                                responseData.setCode(21032);
                            } else if (ErrorString.IVM_TIKEN_OVERDUE.equals(string)) {
                                responseData.setCode(21016);
                            }
                            // "ERROR_CODE" is posted only when checkIVMError rejects the code, and
                            // this happens before the code-based handling below.
                            if (!ErrorUtil.INSTANCE.checkIVMError(string)) {
                                responseData.setRequestUrl(str);
                                LiveEventBus.get("ERROR_CODE").post(responseData);
                            }
                        }
                        // Quit and frozen accounts clear the message and set the "logout" flag.
                        // The result is emitted with its 21032 or 21039 code and no data.
                        if (responseData.getCode() == 21032) {
                            responseData.setMsg("");
                            LocalStore.INSTANCE.putBoolean("logout", true);
                        } else if (responseData.getCode() == 21039) {
                            responseData.setMsg("");
                            LocalStore.INSTANCE.putBoolean("logout", true);
                        } else if (responseData.getCode() == 21016 || responseData.getCode() == 21031) {
                            return HttpOld.ops.renewalToken(str, () -> {
                                baseRequestParam.buildHeader().put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                                return HttpApig.this.postNorth(str, baseRequestParam, type);
                            });
                        } else {
                            // Any error code not mapped above, such as "IVM.90000010", still has
                            // its body parsed into type and is emitted as 4000.
                            Object obj = new Gson().fromJson(str2, type);
                            responseData.setCode(4000);
                            responseData.setData((T) obj);
                            return Observable.just(responseData);
                        }
                    } catch (JSONException e) {
                        // On a JSON error the result is emitted with only the fields set so far.
                        Timber.d(Log.getStackTraceString(e));
                    }
                } else {
                    // A body without "error_code" is parsed directly into type and emitted as
                    // 4000.
                    Object obj = new Gson().fromJson(str2, type);
                    responseData.setCode(4000);
                    responseData.setData((T) obj);
                }
                return Observable.just(responseData);
            }
        }).onErrorResumeNext(new DeviceErrorReturnTransform(str, () -> renewalToken(str, () -> {
            baseRequestParam.buildHeader().put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
            return postNorth(str, baseRequestParam, type);
        })));
    }

    private <T> ResponseData<T> createAndPostNoNetResponse(String str) {
        ResponseData<T> responseData = new ResponseData<>();
        responseData.setCode(3000);
        responseData.setErrorCode("APP.NO.NETWORK");
        // Uses the localized string resource, while the other no-network paths use fixed text.
        responseData.setMsg(App.getContext().getString(com.huawei.hilink.holosens.R.string.error_no_net));
        responseData.setData(null);
        responseData.setRequestUrl(str);
        LiveEventBus.get("ERROR_CODE").post(responseData);
        return responseData;
    }

    <T> Observable<ResponseData<T>> postWithAuthByQuery(String str, Map<String, Object> map, Map<String, Object> map2, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> responseData = new ResponseData<>();
            responseData.setCode(3000);
            responseData.setErrorCode("APP.NO.NETWORK");
            responseData.setMsg("请检查网络设置");
            responseData.setData(null);
            responseData.setRequestUrl(str);
            LiveEventBus.get("ERROR_CODE").post(responseData);
            return Observable.just(responseData);
        }
        // map2 goes to the service as is instead of being serialized to a JSON body.
        return this.apiService.postWithAuthByQuery(str, map, map2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(str, type, () -> renewalToken(str, () -> {
                    map.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return postWithAuthByQuery(str, map, map2, type);
                }))).onErrorResumeNext(new DeviceErrorReturnTransform(str, () -> renewalToken(str, () -> {
                    map.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return postWithAuthByQuery(str, map, map2, type);
                })));
    }
}
