/*
 * Handles the raw reply of a token renewal call. On success it stores the new token in LocalStore
 * and returns the resend Observable from the ReCallListener; otherwise it emits a single
 * ResponseData. Storing happens before reCall because the resend lambdas read the token from
 * LocalStore.
 */
package com.huawei.hilink.holosens.data.network.api;

import android.util.Log;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.data.model.LoginBean;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

class RenewalTokenTransform<T> implements Func1<String, Observable<ResponseData<T>>> {
    private final ReCallListener<ResponseData<T>> mOriginRequest;
    /**
     * Used only to tag the failure reply posted on ERROR_CODE.
     */
    private final String mUrl;

    RenewalTokenTransform(String url, ReCallListener<ResponseData<T>> originRequest) {
        this.mUrl = url;
        this.mOriginRequest = originRequest;
    }

    @Override
    public Observable<ResponseData<T>> call(String body) {
        // Only the body length is logged, never its content.
        Timber.d("renewal token response received, length: %d", body == null ? 0 : body.length());
        ResponseData<T> response = new ResponseData<>();
        // A null body yields an empty ResponseData with default fields.
        if (body == null) {
            return Observable.just(response);
        }
        try {
            JSONObject json = new JSONObject(body);
            // Success with data stores the token, the renewal time and both expiry values. Success
            // without data falls through to the empty reply at the end.
            if (json.has("code") && json.getInt("code") == ResponseCode.SUCCESS) {
                if (json.has("data")) {
                    String data = json.getString("data");
                    LoginBean login = new Gson().fromJson(data, LoginBean.class);
                    LocalStore.INSTANCE.putString("token", login.getToken());
                    LocalStore.INSTANCE.putLong("token_time", System.currentTimeMillis());
                    LocalStore.INSTANCE.putInt("token_expire_time", login.getTokenExpiresIn());
                    LocalStore.INSTANCE.putInt("tiken_expire_time", login.getTikenExpiresIn());
                    //成功
                    return mOriginRequest.reCall();
                }
            } else {
                // Any non-success reply that carries a top-level token field counts as renewed;
                // only the token is stored.
                if (json.has("token")) {
                    String token = json.getString("token");
                    LocalStore.INSTANCE.putString("token", token);
                    //成功
                    return mOriginRequest.reCall();
                } else {
                    //离线刷新token、 刷新token 过期
                    Timber.e("failed to renewal token.");
                    // With no token in the reply, INVALID_TIKEN is posted on ERROR_CODE with the
                    // original URL and the request is not resent.
                    response.setCode(ResponseCode.INVALID_TIKEN);
                    response.setRequestUrl(mUrl);
                    LiveEventBus.get("ERROR_CODE").post(response);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and the empty reply is emitted.
            Timber.d(Log.getStackTraceString(e));
        }
        return Observable.just(response);
    }
}
