/*
 * Wraps each HTTP call made through the Actions proxy into an RxJava 1 Observable of ResponseData,
 * plus one blocking POST. Every asynchronous method first checks connectivity and, when offline,
 * returns a ready-made no-network response that is also posted on the "ERROR_CODE" LiveEventBus
 * channel. Otherwise it runs the request on the IO scheduler, delivers on the main thread, and
 * passes the result through DeviceErrorTransform and then ResponseTransform, with
 * DeviceErrorReturnTransform catching errors. Both transforms receive a lambda that renews the
 * token through HttpOld and then re-runs the same method, most of them first writing the stored
 * token into the shared header map. The param-based public methods choose a variant by the headers
 * BaseRequestParam builds, while postSync parses the reply itself, renews the token synchronously
 * and recurses.
 */
package com.huawei.hilink.holosens.data.network.api;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.NSMessage;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.runtime.DeviceInfo;
import com.huawei.hilink.holosens.ui.home.data.model.LoginBean;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.HeaderUtil;
import com.huawei.hilink.holosens.utils.NetWorkUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The single constant ops is the only instance, so the Actions proxy below is created once when
 * the enum initializes and is shared by every call.
 */
enum HttpNorth {
    ops;

    /**
     * Proxy obtained from Client2 whose methods return the Observables decorated below, and for
     * postSync an object run with execute().
     */
    private final Actions actions = Client2.INSTANCE.create(Actions.class);

    /**
     * Routes by header. With an "Authorization" entry, the header map travels with the request and
     * a renewal rewrites it. Without one, the header map is dropped and only the query map from
     * build() is sent.
     */
    public <T> Observable<ResponseData<T>> get(String url, BaseRequestParam param, Type type) {
        if (param.buildHeader().containsKey("Authorization")) {
            return getWithAuth(url, param.buildHeader(), param.build(), type);
        } else {
            return get(url, param.build(), type);
        }
    }

    /**
     * Three-way choice in which "Authorization" wins when both keys are present. The
     * "Service-Auth-Type" route retries after renewal with the header map untouched, while the
     * first route writes a fresh bearer token into it before retrying.
     */
    public <T> Observable<ResponseData<T>> adaptNorthGet(String url, BaseRequestParam param, Type type) {
        if (param.buildHeader().containsKey("Authorization")) {
            return adaptNorthGetWithAuth(url, param.buildHeader(), param.build(), type);
        } else if (param.buildHeader().containsKey("Service-Auth-Type")) {
            return adaptNorthGetWithAuthSH(url, param.buildHeader(), param.build(), type);
        } else {
            return get(url, param.build(), type);
        }
    }

    private <T> Observable<ResponseData<T>> adaptNorthGetWithAuth(String url, Map<String, Object> header,
                                                                  Map<String, Object> body,
                                                                  Type type) {
        // Offline, Observable.just emits the stub immediately on the subscriber's thread, skipping
        // the schedulers and transforms below.
        if (!NetWorkUtil.isNetworkAvailable()) {
            return Observable.just(createAndPostNoNetResponse(url));
        }
        // Order matters here. DeviceErrorTransform sees the raw reply before ResponseTransform
        // does, and onErrorResumeNext sits last so it catches errors raised by either transform as
        // well as by the call itself.
        return actions.getWithAuth(url, header, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () ->
                        renewalToken(url, () -> {
                            // Passed as the recall listener to renewalToken. It reads the token
                            // from LocalStore when the listener runs, not when the request was
                            // built, and overwrites the entry in the same header map object, so
                            // the recursive call sends the updated value. For example, "Bearer
                            // old" becomes "Bearer " plus the stored token.
                            header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                            // The recursion re-checks the network and builds a fresh chain with
                            // its own renewal lambdas, so a retry can itself trigger another
                            // renewal.
                            return adaptNorthGetWithAuth(url, header, body, type);
                        })))
                .onErrorResumeNext(new DeviceErrorReturnTransform<>(url, () ->
                        renewalToken(url, () -> {
                            header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                            return adaptNorthGetWithAuth(url, header, body, type);
                        })));
    }

    /**
     * Same pipeline as the Authorization variant, but its retry lambda re-sends the header map
     * exactly as BaseRequestParam built it, without putting a bearer token into it.
     */
    public <T> Observable<ResponseData<T>> adaptNorthGetWithAuthSH(String url, Map<String, Object> header,
                                                                   Map<String, Object> body,
                                                                   Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            return Observable.just(createAndPostNoNetResponse(url));
        }
        return actions.getWithAuth(url, header, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () -> HttpOld.ops.renewalToken(url,
                        () -> adaptNorthGetWithAuthSH(url, header, body, type))))
                .onErrorResumeNext(new DeviceErrorReturnTransform<>(url, () -> HttpOld.ops.renewalToken(url,
                        () -> adaptNorthGetWithAuthSH(url, header, body, type))));
    }

    /**
     * Backs the Authorization branch of get(String, BaseRequestParam, Type). It passes the query
     * map to actions.getWithAuth alongside the header, unlike the three-argument overload further
     * down, which sends only the header.
     */
    private <T> Observable<ResponseData<T>> getWithAuth(String url, Map<String, Object> header, Map<String, Object>
            body, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            return Observable.just(createAndPostNoNetResponse(url));
        }
        return actions.getWithAuth(url, header, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () -> HttpOld.ops.renewalToken(url, () -> {
                    header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return getWithAuth(url, header, body, type);
                })))
                .onErrorResumeNext(new DeviceErrorReturnTransform<>(url, () -> HttpOld.ops.renewalToken(url,
                        () -> {
                            header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                            return getWithAuth(url, header, body, type);
                        })));
    }

    /**
     * Mirrors get: the header map is used only when it holds "Authorization". Otherwise post(url,
     * body, type) sends the JSON body with no headers from param.
     */
    public <T> Observable<ResponseData<T>> post(String url, BaseRequestParam param, Type type) {
        if (param.buildHeader().containsKey("Authorization")) {
            return postWithAuth(url, param.buildHeader(), param.build(), type);
        } else {
            return post(url, param.build(), type);
        }
    }

    /**
     * Either header key leads to adaptNorthPostWithAuth. Only a header map containing neither key
     * is dropped in favour of the plain post.
     */
    public <T> Observable<ResponseData<T>> adaptNorthPost(String url, BaseRequestParam param, Type type) {
        if (param.buildHeader().containsKey("Authorization")) {
            return adaptNorthPostWithAuth(url, param.buildHeader(), param.build(), type);
        } else if (param.buildHeader().containsKey("Service-Auth-Type")) {
            return adaptNorthPostWithAuth(url, param.buildHeader(), param.build(), type);
        } else {
            return post(url, param.build(), type);
        }
    }

    private <T> Observable<ResponseData<T>> adaptNorthPostWithAuth(String url, Map<String, Object> header, Map<String, Object>
            body, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            return Observable.just(createAndPostNoNetResponse(url));
        }
        // The body map is serialized to JSON by toRequestBody once per attempt, and a retry
        // re-serializes the same map.
        return actions.postWithAuth(url, header, toRequestBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () -> {
                    header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return adaptNorthPostWithAuth(url, header, body, type);
                })))
                .onErrorResumeNext(new DeviceErrorReturnTransform<>(url, () -> renewalToken(url,
                        () -> {
                            header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                            return adaptNorthPostWithAuth(url, header, body, type);
                        })));
    }

    /**
     * Used by every asynchronous method when offline. The response carries the URL so ERROR_CODE
     * listeners can tell which request failed, and its data is null.
     */
    private <T> ResponseData<T> createAndPostNoNetResponse(String url) {
        ResponseData<T> response = new ResponseData<>();
        response.setCode(ResponseCode.REQUEST_NO_NET);
        response.setErrorCode("APP.NO.NETWORK");
        response.setMsg(App.getContext().getString(R.string.error_no_net));
        response.setData(null);
        response.setRequestUrl(url);
        // Posting happens here, when the Observable is built rather than when it is subscribed, so
        // listeners are notified even if nobody subscribes.
        LiveEventBus.get("ERROR_CODE").post(response);
        return response;
    }

    /**
     * Thin delegate so the lambdas in this enum can call renewalToken without naming HttpOld. The
     * listener's element type follows the caller's T.
     */
    public <T> Observable<ResponseData<T>> renewalToken(String url, ReCallListener<ResponseData<T>> listener) {
        return HttpOld.ops.renewalToken(url, listener);
    }

    public <T> Observable<ResponseData<T>> putWithQuery(String url, BaseRequestParam param, Type type) {
        return putWithQuery(url, param.buildHeader(), param.build(), type);
    }

    /**
     * Like putWithQuery and delete, there is no header-based routing: the built header map is
     * always sent, and the retry always writes a bearer entry into it.
     */
    public <T> Observable<ResponseData<T>> put(String url, BaseRequestParam param, Type type) {
        return put(url, param.buildHeader(), param.build(), type);
    }

    public <T> Observable<ResponseData<T>> delete(String url, BaseRequestParam param, Type type) {
        return delete(url, param.buildHeader(), param.build(), type);
    }

    /**
     * 发送带Header的Get请求
     */
    <T> Observable<ResponseData<T>> getWithAuth(String url, Map<String, Object> header, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            return Observable.just(createAndPostNoNetResponse(url));
        }
        // This overload sends no query map; only the header goes to actions.getWithAuth(url,
        // header).
        return actions.getWithAuth(url, header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () -> HttpOld.ops.renewalToken(url, () -> {
                    header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return getWithAuth(url, header, type);
                })))
                .onErrorResumeNext(new DeviceErrorReturnTransform<>(url, () -> HttpOld.ops.renewalToken(url,
                        () -> {
                            header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                            return getWithAuth(url, header, type);
                        })));
    }

    /**
     * 发送Get请求
     */
    public <T> Observable<ResponseData<T>> get(String url, Map<String, Object> body, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            return Observable.just(createAndPostNoNetResponse(url));
        }
        // No header map exists on this path, so the retry after renewal re-sends the same query
        // map unchanged.
        return actions.get(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () -> HttpOld.ops.renewalToken(url,
                        () -> get(url, body, type))))
                .onErrorResumeNext(new DeviceErrorReturnTransform<>(url, () -> HttpOld.ops.renewalToken(url,
                        () -> get(url, body, type))));
    }

    /**
     * 发送Put请求
     */
    private <T> Observable<ResponseData<T>> put(String url, Map<String, Object> header, Map<String, Object> body,
                                                Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            return Observable.just(createAndPostNoNetResponse(url));
        }
        // put serializes the body to JSON, whereas putWithQuery hands the raw map to a different
        // actions.put overload.
        return actions.put(url, header, toRequestBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () -> HttpOld.ops.renewalToken(url, () -> {
                    header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return put(url, header, body, type);
                })))
                .onErrorResumeNext(new DeviceErrorReturnTransform<>(url, () -> HttpOld.ops.renewalToken(url,
                        () -> {
                            header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                            return put(url, header, body, type);
                        })));
    }

    /**
     * 发送Put请求，参数放在查询中
     */
    private <T> Observable<ResponseData<T>> putWithQuery(String url, Map<String, Object> header, Map<String, Object>
            body, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            return Observable.just(createAndPostNoNetResponse(url));
        }
        // The map is passed as-is, unlike put above; how it is encoded is decided by the Actions
        // declaration.
        return actions.put(url, header, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () -> HttpOld.ops.renewalToken(url, () -> {
                    header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return putWithQuery(url, header, body, type);
                })))
                .onErrorResumeNext(new DeviceErrorReturnTransform<>(url, () -> HttpOld.ops.renewalToken(url,
                        () -> {
                            header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                            return putWithQuery(url, header, body, type);
                        })));
    }

    /**
     * 发送Delete请求
     */
    private <T> Observable<ResponseData<T>> delete(String url, Map<String, Object> header, Map<String, Object> body,
                                                Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            return Observable.just(createAndPostNoNetResponse(url));
        }
        return actions.delete(url, header, toRequestBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () -> HttpOld.ops.renewalToken(url, () -> {
                    header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return delete(url, header, body, type);
                })))
                .onErrorResumeNext(new DeviceErrorReturnTransform<>(url, () -> HttpOld.ops.renewalToken(url,
                        () -> {
                            header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                            return delete(url, header, body, type);
                        })));
    }

    /**
     * 发送带Header的Post请求
     */
    <T> Observable<ResponseData<T>> postWithAuth(String url, Map<String, Object> header, Map<String, Object> body,
                                                 Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            return Observable.just(createAndPostNoNetResponse(url));
        }
        return actions.postWithAuth(url, header, toRequestBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () -> HttpOld.ops.renewalToken(url, () -> {
                    header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return postWithAuth(url, header, body, type);
                })))
                .onErrorResumeNext(new DeviceErrorReturnTransform<>(url, () -> HttpOld.ops.renewalToken(url,
                        () -> {
                            header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                            return postWithAuth(url, header, body,type);
                        })));
    }

    /**
     * 发送Post请求
     */
    <T> Observable<ResponseData<T>> post(String url, Map<String, Object> body, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            return Observable.just(createAndPostNoNetResponse(url));
        }
        // There is no header on this path, so the retry simply re-issues the same JSON post after
        // renewal.
        return actions.post(url, toRequestBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () -> HttpOld.ops.renewalToken(url, () -> post(url, body, type))))
                .onErrorResumeNext(new DeviceErrorReturnTransform<>(url, () -> HttpOld.ops.renewalToken(url,
                        () -> post(url, body, type))));
    }

    /**
     * Http File 上传
     */
    <T> Observable<ResponseData<T>> upload(String url, Map<String, Object> header, Map<String, Object> body,
                                           MultipartBody.Part file, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            return Observable.just(createAndPostNoNetResponse(url));
        }
        // Actions.upload takes its arguments in a different order from this method: body, file
        // part, then header. The same MultipartBody.Part object is re-sent on a retry.
        return actions.upload(url, body, file, header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () -> HttpOld.ops.renewalToken(url, () -> {
                    header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                    return upload(url, header, body, file, type);
                })))
                .onErrorResumeNext(new DeviceErrorReturnTransform<>(url, () -> HttpOld.ops.renewalToken(url,
                        () -> {
                            header.put("Authorization", "Bearer " + LocalStore.INSTANCE.getString("token"));
                            return upload(url, header, body, file, type);
                        })));
    }

    /**
     * 将对象转换成RequestBody
     */
    private RequestBody toRequestBody(Map<String, Object> body) {
        final String bodyJson = new GsonBuilder().disableHtmlEscaping().create().toJson(body);
        // Every JSON body built here goes out with this UTF-8 content type.
        return RequestBody.create(bodyJson, MediaType.parse("application/json; charset=utf-8"));
    }

    /**
     * Blocking counterpart of post: execute() runs the request on the calling thread, so callers
     * must stay off the main thread, where Android rejects network I/O. Unlike
     * createAndPostNoNetResponse, the offline stub here carries a different message and has no
     * error code or URL.
     */
    public <T> ResponseData<T> postSync(String url, BaseRequestParam param, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            ResponseData<T> response = new ResponseData<>();
            response.setCode(ResponseCode.REQUEST_NO_NET);
            response.setMsg(ResUtils.getString(R.string.check_network_configuration));
            LiveEventBus.get("ERROR_CODE").post(response);
            return response;
        }
        Map<String, Object> header = param.buildHeader();
        Map<String, Object> body = param.build();
        ResponseData<T> responseData = new ResponseData<>();
        try {
            Response<String> streamResponse = actions
                    .postSync(url, header, toRequestBody(body))
                    .execute();
            // On a failed status the error body text is parsed instead, so server error JSON goes
            // through the same field checks below. body() is used when the call succeeded or no
            // error body exists.
            String preString = streamResponse.isSuccessful() || streamResponse.errorBody() == null
                    ? streamResponse.body() : streamResponse.errorBody().string();
            // An empty or missing reply yields code 3000 without posting anything to ERROR_CODE.
            if (preString == null || preString.equals("")) {
                responseData.setCode(3000);
                return responseData;
            }
            JSONObject jsonObject;
            // This is a plain substring test over the whole text, and "error_code" already
            // contains "code". So {"name":"cam"} is decoded straight into type, while
            // {"name":"barcode"} takes the JSON path, although with no code, error_code or data
            // key it ends the same way below.
            if (!preString.contains("code") && !preString.contains("error_code")) {
                Object data = new Gson().fromJson(preString, type);
                responseData.setCode(ResponseCode.SUCCESS);
                responseData.setData(data);
                return responseData;
            }
            jsonObject = new JSONObject(preString);
            if (jsonObject.has("msg")) {
                responseData.setMsg(jsonObject.getString("msg"));
            }
            // error_msg is read after msg, so it wins when both are present.
            if (jsonObject.has("error_msg")) {
                responseData.setMsg(jsonObject.getString("error_msg"));
            }
            if (jsonObject.has("error_code")) {
                responseData.setErrorCode(jsonObject.getString("error_code"));
            }
            // A code other than SUCCESS is posted to ERROR_CODE right away, except the two token
            // codes, which are left for the renewal branch below. A reply without a code counts as
            // SUCCESS until error_code says otherwise.
            if (jsonObject.has("code")) {
                responseData.setCode(jsonObject.getInt("code"));
                if (notTokenExpire(responseData.getCode()) && responseData.getCode() != ResponseCode.SUCCESS) {
                    responseData.setRequestUrl(url);
                    LiveEventBus.get("ERROR_CODE").post(responseData);
                }
            } else {
                responseData.setCode(ResponseCode.SUCCESS);
            }
            // error_code overrides the numeric code for the listed values, so
            // {"code":X,"error_code":"IVM.0"} ends as SUCCESS; unlisted values keep the code set
            // above. The reply is also posted here whenever checkIVMError returns false.
            if (jsonObject.has("error_code")) {
                String errorCode = jsonObject.getString("error_code");
                if ("IVM.0".equals(errorCode)) {
                    responseData.setCode(ResponseCode.SUCCESS);
                } else if ("IVM.10000002".equals(errorCode)) {
                    responseData.setCode(ResponseCode.INVALID_TOKEN);
                } else if ("UMS.10000003".equals(errorCode) || "EUMS.10000003".equals(errorCode)) {
                    responseData.setCode(ResponseCode.ACCOUNT_FROZEN);
                } else if ("IVM.10000003".equals(errorCode)) {
                    responseData.setCode(ResponseCode.ACCOUNT_QUIT);
                } else if ("IVM.10020049".equals(errorCode)) {
                    responseData.setCode(ResponseCode.INVALID_TOKEN);
                }
                if (!ErrorUtil.INSTANCE.checkIVMError(errorCode)) {
                    responseData.setRequestUrl(url);
                    LiveEventBus.get("ERROR_CODE").post(responseData);
                }
            }
            // Both account codes clear the message and set the stored "logout" flag, then return
            // with no data and without attempting renewal.
            if (responseData.getCode() == ResponseCode.ACCOUNT_QUIT) {
                responseData.setMsg("");
                LocalStore.INSTANCE.putBoolean("logout", true);
                return responseData;
            } else if (responseData.getCode() == ResponseCode.ACCOUNT_FROZEN) {
                responseData.setMsg("");
                LocalStore.INSTANCE.putBoolean("logout", true);
                return responseData;
            } else if (responseData.getCode() == ResponseCode.INVALID_TOKEN || responseData.getCode() == ResponseCode.INVALID_TIKEN) {
                // LinkedHashMap keeps insertion order, so the JSON is written with tiken first,
                // then client_id.
                HashMap<String, Object> params = new LinkedHashMap<>();
                params.put("tiken", LocalStore.INSTANCE.getString("tiken"));
                params.put("client_id", DeviceInfo.getUDID());
                final String bodyJson = new GsonBuilder().disableHtmlEscaping().create().toJson(params);
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                RequestBody requestBody = RequestBody.create(bodyJson, mediaType);
                Map<String, Object> noTokenHeader = HeaderUtil.noTokenHeader();
                String userId = LocalStore.INSTANCE.getString("user_id");
                // For example, a stored user_id of "42" gives "/v1/users/42/tokens/renewal".
                String renewalUrl = "/v1/users/{user_id}/tokens/renewal".replace("{user_id}", userId);
                Response<String> response
                        = actions.postSync(renewalUrl, noTokenHeader, requestBody).execute();
                // Only body() is read here. A renewal reply with a failed HTTP status has a null
                // body and therefore takes the empty-body branch below.
                String renewalBody = response.body();
                ResponseData<T> renewalResponse = new ResponseData<>();
                if (renewalBody == null || renewalBody.equals("")) {
                    Timber.d("tokenResponseStr == null");
                    return null;
                }
                try {
                    JSONObject renewalJson = new JSONObject(renewalBody);
                    // Two reply shapes are accepted: code equal to SUCCESS with a "data" object
                    // parsed as LoginBean, or a top-level "token" string when the code is absent
                    // or different.
                    if (renewalJson.has("code") && renewalJson.getInt("code") == ResponseCode.SUCCESS) {
                        if (renewalJson.has("data")) {
                            String loginData = renewalJson.getString("data");
                            LoginBean bean = new Gson().fromJson(loginData, LoginBean.class);
                            // Stores the token together with the current time and both expiry
                            // values before retrying.
                            LocalStore.INSTANCE.putString("token", bean.getToken());
                            LocalStore.INSTANCE.putLong("token_time", System.currentTimeMillis());
                            LocalStore.INSTANCE.putInt("token_expire_time", bean.getTokenExpiresIn());
                            LocalStore.INSTANCE.putInt("tiken_expire_time", bean.getTikenExpiresIn());
                            // The new bearer is written into the header map of the same param, and
                            // postSync recurses with it, so the retry repeats the network check
                            // and all of the parsing above.
                            param.getHeader().put("Authorization", "Bearer " + bean.getToken());
                            return postSync(url, param, type);
                        }
                    } else {
                        if (renewalJson.has("token")) {
                            LocalStore.INSTANCE.putString("token", renewalJson.getString("token"));
                            param.getHeader().put("Authorization", "Bearer " + renewalJson.getString("token"));
                            return postSync(url, param, type);
                        }
                        // The reply had neither shape, so 21016 is posted for listeners. When code
                        // is 4000 but data is absent, control falls through and returns
                        // renewalResponse unchanged.
                        renewalResponse.setCode(ResponseCode.INVALID_TOKEN);
                        renewalResponse.setRequestUrl(url);
                        LiveEventBus.get("ERROR_CODE").post(renewalResponse);
                    }
                } catch (JSONException e) {
                    Timber.d(Log.getStackTraceString(e));
                }
                // Reached with the default-constructed renewalResponse when renewal failed or its
                // JSON could not be parsed. Nothing from the original reply is carried over.
                return renewalResponse;
            } else {
                // For non-token replies with a "data" key, the inner value is decoded into type
                // and the code set above is kept. Without that key, the whole text is decoded into
                // type and the code is set to SUCCESS.
                if (jsonObject.has("data")) {
                    String data = jsonObject.getString("data");
                    Object jsonData = new Gson().fromJson(data, type);
                    responseData.setData(jsonData);
                } else {
                    Object jsonData = new Gson().fromJson(preString, type);
                    responseData.setCode(ResponseCode.SUCCESS);
                    responseData.setData(jsonData);
                }
                return responseData;
            }
        } catch (JSONException e) {
            // Catches malformed JSON handled by org.json. Gson's own parse errors are not
            // JSONException, so they fall through to the generic catch below.
            Timber.d(Log.getStackTraceString(e));
            responseData.setCode(ResponseCode.UNKNOWN_ERROR);
            responseData.setMsg(ErrorUtil.INSTANCE.getErrorMsg(ResponseCode.UNKNOWN_ERROR));
            responseData.setRequestUrl(url);
            LiveEventBus.get("ERROR_CODE").post(responseData);
            return responseData;
        } catch (Exception e) {
            Timber.d(Log.getStackTraceString(e));
            ResponseData<T> response = new ResponseData<>();
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                int failCode = httpException.code();
                // Only statuses 400, 401 and 500 have their error body parsed. An error_code that
                // tryTransformErrorCode does not list leaves the code at its default value.
                if (failCode == 400 || failCode == 401 || failCode == 500) {
                    try {
                        String errorString = httpException.response().errorBody().string();
                        JSONObject json = new JSONObject(errorString);
                        if (json.has("error_code")) {
                            response.setErrorCode(json.getString("error_code"));
                            tryTransformErrorCode(response);
                        } else {
                            response.setCode(ResponseCode.REQUEST_ERROR);
                        }
                        if (json.has("error_msg")) {
                            response.setErrorMsg(json.getString("error_msg"));
                        }
                    } catch (Exception exception) {
                        response.setCode(ResponseCode.REQUEST_ERROR);
                    }
                } else {
                    if (e.getMessage() != null && e.getMessage().contains("after 20000ms")) {
                        response.setCode(ResponseCode.REQUEST_ERROR_OVERSION);
                    } else {
                        response.setCode(ResponseCode.REQUEST_ERROR);
                    }
                    response.setData(null);
                    response.setMsg(e.getMessage());
                }
            } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
                response.setCode(ResponseCode.REQUEST_NO_NET);
                response.setMsg(ErrorUtil.INSTANCE.getErrorMsg(ResponseCode.REQUEST_NO_NET));
                LiveEventBus.get("NETWORK_STATE", NSMessage.class).post(NSMessage.of(false, false));
            } else if (e instanceof SocketTimeoutException) {
                response.setCode(ResponseCode.REQUEST_ERROR_OVERSION);
                response.setMsg(ErrorUtil.INSTANCE.getErrorMsg(ResponseCode.REQUEST_ERROR_OVERSION));
            } else if (e instanceof SocketException) {
                handleSocketException(response);
            } else {
                response.setCode(ResponseCode.UNKNOWN_ERROR);
                response.setMsg(ErrorUtil.INSTANCE.getErrorMsg(ResponseCode.UNKNOWN_ERROR));
            }
            // Every exception path ends by posting the response, tagged with the URL, to
            // ERROR_CODE.
            response.setRequestUrl(url);
            LiveEventBus.get("ERROR_CODE").post(response);
            return response;
        }
    }

    /**
     * Maps server error strings onto ResponseCode values. For any other value the code is left
     * untouched and the string is only logged. A null error code would make the String switch
     * throw NullPointerException, so callers set it from the JSON first.
     */
    private void tryTransformErrorCode(ResponseData<?> response) {
        String errorCode = response.getErrorCode();
        switch (errorCode) {
            case "IVM.10000002":
                response.setCode(ResponseCode.INVALID_TOKEN);
                break;
            case "IVM.10000003":
                response.setCode(ResponseCode.ACCOUNT_QUIT);
                break;
            case "UMS.10000003":
            case "EUMS.10000003":
                response.setCode(ResponseCode.ACCOUNT_FROZEN);
                break;
            case "IVM.10020049":
                response.setCode(ResponseCode.INVALID_TIKEN);
                break;
            default:
                Timber.i("not token auth error: %s", errorCode);
        }
    }

    /**
     * Tells a loss of the device's connection apart from a server-side socket failure by asking
     * AppUtils whether the device is connected now, after the failure.
     */
    private void handleSocketException(ResponseData<?> response) {
        boolean isNetworkConnected = AppUtils.isNetworkConnected();
        if (isNetworkConnected) {
            response.setCode(ResponseCode.REQUEST_ERROR);
            response.setErrorCode("IVM.40000000");
            response.setMsg(ErrorUtil.INSTANCE.getErrorMsg(ResponseCode.REQUEST_ERROR));
        } else {
            response.setCode(ResponseCode.REQUEST_NO_NET);
            response.setErrorCode("APP.NO.NETWORK");
            response.setMsg(ErrorUtil.INSTANCE.getErrorMsg(ResponseCode.REQUEST_NO_NET));
        }
    }

    /**
     * Always sends the header map, with no check for "Authorization" or "Service-Auth-Type".
     */
    public <T> Observable<ResponseData<T>> adaptSHNorthPost(String url, BaseRequestParam param, Type type) {
        return adaptSHNorthPostWithAuth(url, param.buildHeader(), param.build(), type);
    }

    /**
     * The retry lambdas here call adaptNorthPostWithAuth, not this method, so after renewal the
     * request runs through that method's pipeline, including its bearer-header rewrite.
     */
    private <T> Observable<ResponseData<T>> adaptSHNorthPostWithAuth(String url, Map<String, Object> header, Map<String, Object>
            body, Type type) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            return Observable.just(createAndPostNoNetResponse(url));
        }
        return actions.postWithAuth(url, header, toRequestBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new DeviceErrorTransform())
                .flatMap(new ResponseTransform(url, type, () -> renewalToken(url, () ->
                        adaptNorthPostWithAuth(url, header, body, type))))
                .onErrorResumeNext(new DeviceErrorReturnTransform<>(url, () -> renewalToken(url,
                        () -> adaptNorthPostWithAuth(url, header, body, type))));
    }

    /**
     * True for every code except INVALID_TOKEN and INVALID_TIKEN. postSync uses it to hold back
     * ERROR_CODE posts for the codes it handles by renewing the token.
     */
    private boolean notTokenExpire(int code) {
        return code != ResponseCode.INVALID_TOKEN && code != ResponseCode.INVALID_TIKEN;
    }

}
