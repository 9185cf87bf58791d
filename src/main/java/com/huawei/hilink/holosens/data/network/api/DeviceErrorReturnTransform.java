/*
 * Converts any request Throwable into an Observable that emits one ResponseData describing the
 * failure, so subscribers get an error value instead of an error signal. For HTTP 400, 401 and 500
 * the error body is parsed as JSON. A device_error_code is resolved through ErrorUtil's in-memory
 * table, then the database error table, then a remote Api.Imp.queryErrorCode lookup. Otherwise
 * error_code is mapped to token and account codes. Network, timeout, socket and SSL failures map
 * to ResponseCode values with messages from ErrorUtil. Each emitting path tags the data with the
 * request URL and posts it once on the "ERROR_CODE" LiveEventBus channel.
 */
package com.huawei.hilink.holosens.data.network.api;

import android.text.TextUtils;

import com.huawei.hilink.holosens.common.NSMessage;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.model.other.Error;
import com.huawei.hilink.holosens.data.model.other.Errors;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

import retrofit2.HttpException;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

class DeviceErrorReturnTransform<T> implements Func1<Throwable, Observable<ResponseData<T>>> {
    private final OverdueListener<ResponseData<T>> mOverdueListener;

    /**
     * Attached to each emitted ResponseData and written to the log on socket failures, so
     * listeners can tell which request failed.
     */
    private final String mUrl;

    public DeviceErrorReturnTransform(String url, OverdueListener<ResponseData<T>>
        overdueListener) {
        mUrl = url;
        mOverdueListener = overdueListener;
    }

    @Override
    public Observable<ResponseData<T>> call(Throwable t) {
        ResponseData<T> data = new ResponseData<>();
        if (t instanceof HttpException) {
            HttpException exception = (HttpException) t;
            int code = exception.code();
            // Only these three statuses have their error body parsed; 404 and all other statuses
            // are classified from the status and the exception message alone.
            if (code == HttpURLConnection.HTTP_BAD_REQUEST
                || code == HttpURLConnection.HTTP_UNAUTHORIZED
                || code == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                try {
                    // Reading the body consumes it, so it is read once here. A missing body or
                    // text that is not JSON throws, and the catch below turns that into
                    // REQUEST_ERROR.
                    String body = exception.response().errorBody().string();
                    JSONObject result = new JSONObject(body);

                    String deviceErrorCode = result.optString("device_error_code");
                    // A non-empty device code takes priority over error_code and error_msg.
                    // handleDeviceErrorCode tags and posts the data itself, so the URL tag and
                    // event post at the end of this method are skipped.
                    if (!TextUtils.isEmpty(deviceErrorCode)) {
                        return handleDeviceErrorCode(deviceErrorCode, data);
                    }

                    if (result.has("error_code")) {
                        String errorCode = result.getString("error_code");
                        // A 500 whose error_code ErrorUtil does not know keeps only status 500 and
                        // no error code. A known code on a 500, or any code on a 400 or 401, is
                        // stored and checked for token and account cases.
                        if (code == HttpURLConnection.HTTP_INTERNAL_ERROR
                            && !ErrorUtil.INSTANCE.hasIVMError(errorCode)) {
                            data.setCode(HttpURLConnection.HTTP_INTERNAL_ERROR);
                        } else {
                            data.setErrorCode(errorCode);
                            tryTransformErrorCode(data);
                        }
                    } else if (code == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                        data.setCode(HttpURLConnection.HTTP_INTERNAL_ERROR);
                    } else {
                        data.setCode(ResponseCode.REQUEST_ERROR);
                    }

                    // error_msg is copied after either error_code branch. An exception thrown
                    // earlier in the parse skips it.
                    if (result.has("error_msg")) {
                        data.setErrorMsg(result.getString("error_msg"));
                    }
                } catch (Exception e) {
                    data.setCode(ResponseCode.REQUEST_ERROR);
                }
            } else if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                data.setCode(HttpURLConnection.HTTP_NOT_FOUND);
            } else {
                // A message containing this timeout text is classed as REQUEST_ERROR_OVERSION, the
                // same code a SocketTimeoutException gets below.
                if (t.getMessage() != null && t.getMessage().contains("after 20000ms")) {
                    data.setCode(ResponseCode.REQUEST_ERROR_OVERSION);
                } else {
                    data.setCode(ResponseCode.REQUEST_ERROR);
                }
                data.setData(null);
                data.setMsg(t.getMessage());
            }
        } else if (t instanceof UnknownHostException || t instanceof ConnectException) {
            data.setCode(ResponseCode.REQUEST_NO_NET);
            data.setMsg(ErrorUtil.INSTANCE.getErrorMsg(ResponseCode.REQUEST_NO_NET));
            LiveEventBus.get("NETWORK_STATE", NSMessage.class).post(NSMessage.of(false, false));
        } else if (t instanceof SocketTimeoutException) {
            // 网络异常
            data.setCode(ResponseCode.REQUEST_ERROR_OVERSION);
            data.setMsg(ErrorUtil.INSTANCE.getErrorMsg(ResponseCode.REQUEST_ERROR_OVERSION));
        } else if (t instanceof SocketException) {
            handleSocketException(data);
        } else if (t instanceof SSLException) {
            data.setCode(ResponseCode.REQUEST_ERROR);
            data.setMsg(ErrorUtil.INSTANCE.getErrorMsg(ResponseCode.REQUEST_ERROR));
        } else {
            data.setCode(ResponseCode.REQUEST_ERROR);
            data.setMsg(ErrorUtil.INSTANCE.getErrorMsg(ResponseCode.REQUEST_ERROR));
        }
        // Every path except the device-code one reaches this point, so each emitted value carries
        // the URL and is posted exactly once.
        data.setRequestUrl(mUrl);
        // 统一事件发送
        LiveEventBus.get("ERROR_CODE").post(data);
        return Observable.just(data);
    }

    private Observable<ResponseData<T>> handleDeviceErrorCode(String deviceErrorCode,
        ResponseData<T> data) {
        // This value is replaced by the device code only when that code is found locally or
        // remotely. If the remote query returns no entries, this initial value stays.
        data.setErrorCode("IVM.90000010");
        if (ErrorUtil.INSTANCE.hasIVMError(deviceErrorCode)) {
            sendDeviceError(data, deviceErrorCode);
            return Observable.just(data);
        }
        // 设备错误码，先从缓存中取
        Error error = AppDatabase.getInstance().getErrorDao().queryError(deviceErrorCode);
        if (error != null) {
            ErrorUtil.INSTANCE.addIVMError(error.getErrorCode(), error.getErrorMsg());
            sendDeviceError(data, deviceErrorCode);
            return Observable.just(data);
        }
        // The data is tagged and posted only when the remote response arrives. If the lookup
        // itself fails, its error propagates instead of this data.
        return Api.Imp.queryErrorCode(deviceErrorCode).flatMap(new Func1<ResponseData<Errors>,
            Observable<ResponseData<T>>>() {
            @Override
            public Observable<ResponseData<T>> call(
                ResponseData<Errors> errorsResponse) {
                // 找到了ivm错误码，保存
                if (errorsResponse != null && errorsResponse.getData() != null && errorsResponse.getData().getErrorCodes()
                    .size() >= 1) {
                    // Only the first returned entry is cached, in memory and in the database.
                    Error error = errorsResponse.getData().getErrorCodes().get(0);
                    ErrorUtil.INSTANCE.addIVMError(error.getErrorCode(), error.getErrorMsg());
                    AppDatabase.getInstance().getErrorDao().insert(error);
                    // 转换设备错误码
                    data.setErrorCode(deviceErrorCode);
                }
                data.setRequestUrl(mUrl);
                // 统一事件发送
                LiveEventBus.get("ERROR_CODE").post(data);
                return Observable.just(data);
            }
        });
    }

    /**
     * Shared by both local-hit paths, so the device code, URL tag and event post match those of
     * the remote path.
     */
    private void sendDeviceError(ResponseData<T> data, String deviceErrorCode) {
        data.setErrorCode(deviceErrorCode);
        data.setRequestUrl(mUrl);
        // 统一事件发送
        LiveEventBus.get("ERROR_CODE").post(data);
    }

    /**
     * The string code is first mapped to an index, then the index to a ResponseCode. For example,
     * "IVM.10000001" and "IVM.10000002" both give INVALID_TOKEN, and "UMS.10000003" and
     * "EUMS.10000003" both give ACCOUNT_FROZEN. Unmatched codes are only logged and leave data's
     * code as it was.
     */
    private void tryTransformErrorCode(ResponseData<T> data) {
        final String errorCode = data.getErrorCode();
        // 1、转换token 类 error code
        int transform = -1;
        switch (errorCode) {
            case "IVM.10000003":
                transform = 0;
                break;
            case "IVM.10020049":
                transform = 1;
                break;
            case "IVM.10000001":
                transform = 2;
                break;
            case "IVM.10000002":
                transform = 3;
                break;
            case "UMS.10000003":
                transform = 4;
                break;
            case "EUMS.10000003":
                transform = 5;
                break;
            default:
                break;
        }
        switch (transform) {
            case 0:
                data.setCode(ResponseCode.ACCOUNT_QUIT);
                break;
            case 1:
                data.setCode(ResponseCode.INVALID_TIKEN);
                break;
            case 2:
            case 3:
                data.setCode(ResponseCode.INVALID_TOKEN);
                break;
            case 4:
            case 5:
                data.setCode(ResponseCode.ACCOUNT_FROZEN);
                break;
            default:
                Timber.i("not token auth error: %s", errorCode);
                break;
        }
    }

    private void handleSocketException(ResponseData<T> data) {
        // Splits socket failures by current connectivity: with a network they become
        // REQUEST_ERROR, without one REQUEST_NO_NET, each with its own error code and message.
        boolean isNetConnected = AppUtils.isNetworkConnected();
        if (isNetConnected) {
            Timber.e("request fail. url: %s", mUrl);
            data.setCode(ResponseCode.REQUEST_ERROR);
            data.setErrorCode("IVM.40000000");
            data.setMsg(ErrorUtil.INSTANCE.getErrorMsg(ResponseCode.REQUEST_ERROR));
        } else {
            Timber.e("request fail because no net. url: %s", mUrl);
            data.setCode(ResponseCode.REQUEST_NO_NET);
            data.setErrorCode("APP.NO.NETWORK");
            data.setMsg(ErrorUtil.INSTANCE.getErrorMsg(ResponseCode.REQUEST_NO_NET));
        }
    }
}
