/*
 * Declares the HTTP calls a Retrofit client makes, each taking its full target address per call
 * through @Url instead of a fixed path, so callers build the address themselves. Headers and query
 * parameters are passed as maps, and bodies arrive as prebuilt RequestBody or MultipartBody.Part
 * objects. Most calls return an RxJava 1 Observable of the raw response text for the caller to
 * parse. The two downloads return the unconverted ResponseBody, and postSync returns a Call that
 * does nothing until the caller runs it.
 */
package com.huawei.hilink.holosens.data.network.api;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

interface Actions {

    @GET
    Observable<String> get(@Url String url, @QueryMap Map<String, Object> cmd);

    @GET
    Observable<String> getWithAuth(@Url String url, @HeaderMap Map<String, Object> headers);

    @GET
    Observable<String> getWithAuth(@Url String url, @HeaderMap Map<String, Object> headers,
                                   @QueryMap Map<String, Object> params);

    /**
     * The fixed JSON Content-Type and Accept headers apply only to this variant; the other POST
     * calls take their headers solely from the caller's map.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<String> post(@Url String url, @Body RequestBody body);

    /**
     * Unlike the Observable calls, no request is sent until the caller invokes execute or enqueue
     * on the returned Call.
     */
    @POST
    Call<String> postSync(@Url String url, @HeaderMap Map<String, Object> headers, @Body RequestBody body);

    @POST
    Observable<String> postWithAuth(@Url String url, @HeaderMap Map<String, Object> headers, @Body RequestBody body);

    /**
     * Sends a POST whose parameters travel in the query string, with no request body at all.
     */
    @POST
    Observable<String> postWithAuthByQuery(@Url String url, @HeaderMap Map<String, Object> headers,
                                           @QueryMap Map<String, Object> params);

    @Headers("Content-Type:application/json")
    @PUT
    Observable<String> put(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    @Headers("Content-Type:application/json")
    @PUT
    Observable<String> put(@Url String url, @HeaderMap Map<String, Object> headers, @Body RequestBody body);

    @HTTP(method = "DELETE", hasBody = true)
    @Headers("Content-Type:application/json")
    Observable<String> delete(@Url String url, @HeaderMap Map<String, Object> headers, @Body RequestBody body);

    /**
     * The file goes as a single prebuilt multipart part, while any extra fields go in the query
     * string rather than as further parts.
     */
    @Multipart
    @POST
    Observable<String> upload(@Url String url,
                              @HeaderMap Map<String, Object> headers,
                              @Part MultipartBody.Part file, @QueryMap Map<String, Object> param);

    /**
     * The body is returned unconverted so the bytes can be streamed; OkHttp requires the caller to
     * close the ResponseBody after reading it.
     */
    @GET
    Observable<ResponseBody> fileDownload(@Url String url);

    @GET
    Observable<ResponseBody> snapshotDownload(@Url String url, @HeaderMap Map<String, Object> headers);
}
