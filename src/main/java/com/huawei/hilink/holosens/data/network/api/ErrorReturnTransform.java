/*
 * Converts any throwable from a failed request into a ResponseData that describes the failure, so
 * subscribers get a value instead of an error. HTTP 400, 401 and 500 responses have their JSON
 * error body read for error_code and error_msg, and known account and token codes become
 * ResponseCode states. A 404 gets its own code, and other HTTP statuses and the socket, host and
 * SSL exceptions get network or request codes with messages from ErrorUtil. Every result is tagged
 * with the request URL and posted on the "ERROR_CODE" LiveEventBus channel before it is returned.
 */
package com.huawei.hilink.holosens.data.network.api;

import com.huawei.hilink.holosens.common.NSMessage;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

import retrofit2.HttpException;

import rx.functions.Func1;

import timber.log.Timber;

class ErrorReturnTransform<T> implements Func1<Throwable, ResponseData<T>> {
    /**
     * Copied onto every result as the request URL and printed in the socket-failure log lines.
     */
    private final String mUrl;

    public ErrorReturnTransform(String url) {
        this.mUrl = url;
    }

    @Override
    public ResponseData<T> call(Throwable throwable) {
        ResponseData<T> responseData = new ResponseData<>();
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            int code = httpException.code();
            // Only these three statuses have their error body parsed; the rest are classified by
            // status code or message alone.
            if (code == 400 || code == 401 || code == 500) {
                try {
                    // A null error body or text that is not JSON throws here, and the catch below
                    // turns that into REQUEST_ERROR, overwriting any code set before the failure.
                    String errorBody = httpException.response().errorBody().string();
                    JSONObject jsonObject = new JSONObject(errorBody);
                    if (jsonObject.has("error_code")) {
                        String errorCode = jsonObject.getString("error_code");
                        // For 400 and 401 any error_code is kept and mapped; for 500 it is kept
                        // only when ErrorUtil reports it as an IVM error. Example: a 401 body
                        // {"error_code":"IVM.10000002"} yields INVALID_TOKEN, while a 500 with an
                        // unrecognised code yields SERVER_ERROR.
                        if (code != 500 || ErrorUtil.INSTANCE.hasIVMError(errorCode)) {
                            responseData.setErrorCode(errorCode);
                            tryTransformErrorCode(responseData);
                        } else {
                            responseData.setCode(ResponseCode.SERVER_ERROR);
                        }
                    } else if (code == 500) {
                        responseData.setCode(ResponseCode.SERVER_ERROR);
                    } else {
                        responseData.setCode(ResponseCode.REQUEST_ERROR);
                    }
                    // The message is copied whichever code branch ran above.
                    if (jsonObject.has("error_msg")) {
                        responseData.setErrorMsg(jsonObject.getString("error_msg"));
                    }
                } catch (Exception e) {
                    responseData.setCode(ResponseCode.REQUEST_ERROR);
                }
            } else if (code == 404) {
                responseData.setCode(ResponseCode.ERROR_404);
            } else {
                // Only a non-null message containing "after 20000ms" is classed as a timeout;
                // every other status falls back to REQUEST_ERROR.
                if (throwable.getMessage() == null || !throwable.getMessage().contains("after 20000ms")) {
                    responseData.setCode(ResponseCode.REQUEST_ERROR);
                } else {
                    responseData.setCode(ResponseCode.REQUEST_ERROR_OVERSION);
                }
                responseData.setData(null);
                responseData.setMsg(throwable.getMessage());
            }
        } else if ((throwable instanceof UnknownHostException) || (throwable instanceof ConnectException)) {
            responseData.setCode(ResponseCode.REQUEST_NO_NET);
            responseData.setMsg(ErrorUtil.INSTANCE.getErrorMsg(ResponseCode.REQUEST_NO_NET));
            LiveEventBus.get("NETWORK_STATE", NSMessage.class).post(NSMessage.of(false, false));
        } else if (throwable instanceof SocketTimeoutException) {
            responseData.setCode(ResponseCode.REQUEST_ERROR_OVERSION);
            responseData.setMsg(ErrorUtil.INSTANCE.getErrorMsg(ResponseCode.REQUEST_ERROR_OVERSION));
        } else if (throwable instanceof SocketException) {
            handleSocketException(responseData);
        } else if (throwable instanceof SSLException) {
            responseData.setCode(ResponseCode.REQUEST_ERROR);
            responseData.setMsg(ErrorUtil.INSTANCE.getErrorMsg(ResponseCode.REQUEST_ERROR));
        } else {
            responseData.setCode(ResponseCode.REQUEST_ERROR);
            responseData.setMsg(ErrorUtil.INSTANCE.getErrorMsg(ResponseCode.REQUEST_ERROR));
        }
        // Every branch above reaches this point, so each result carries the URL and is broadcast
        // exactly once.
        responseData.setRequestUrl(this.mUrl);
        LiveEventBus.get("ERROR_CODE").post(responseData);
        return responseData;
    }

    /**
     * Maps the stored error_code to a ResponseCode with a string switch; it relies on setErrorCode
     * having been called just before.
     */
    private void tryTransformErrorCode(ResponseData<T> responseData) {
        String errorCode = responseData.getErrorCode();
        switch (errorCode) {
            case ErrorString.IVM_ACCOUNT_QUIT:
                responseData.setCode(ResponseCode.ACCOUNT_QUIT);
                break;
            case ErrorString.IVM_TIKEN_OVERDUE:
                responseData.setCode(ResponseCode.INVALID_TIKEN);
                break;
            case ErrorString.IVM_TOKEN_OVERDUE:
                responseData.setCode(ResponseCode.INVALID_TOKEN);
                break;
            case ErrorString.UMS_ACCOUNT_FROZEN:
            case ErrorString.EUMS_ACCOUNT_FROZEN:
                responseData.setCode(ResponseCode.ACCOUNT_FROZEN);
                break;
            // Codes outside the account and token cases leave the response code unchanged and are
            // only logged.
            default:
                Timber.i("not token auth error: %s", errorCode);
                break;
        }
    }

    /**
     * A SocketException is ambiguous, so the current connectivity decides between a generic
     * request error and a no-network result, each with its own fixed error code.
     */
    private void handleSocketException(ResponseData<T> responseData) {
        if (AppUtils.isNetworkConnected()) {
            Timber.e("request fail. url: %s", this.mUrl);
            responseData.setCode(ResponseCode.REQUEST_ERROR);
            responseData.setErrorCode("IVM.40000000");
            responseData.setMsg(ErrorUtil.INSTANCE.getErrorMsg(ResponseCode.REQUEST_ERROR));
            return;
        }
        Timber.e("request fail because no net. url: %s", this.mUrl);
        responseData.setCode(ResponseCode.REQUEST_NO_NET);
        responseData.setErrorCode("APP.NO.NETWORK");
        responseData.setMsg(ErrorUtil.INSTANCE.getErrorMsg(ResponseCode.REQUEST_NO_NET));
    }
}
