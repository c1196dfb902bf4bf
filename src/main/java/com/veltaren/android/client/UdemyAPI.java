/*
 * Retrofit interface to the API: getVisit is asynchronous and delivers to its Callback, while
 * sendDeviceParameters blocks and posts a raw body to a path that ends in the event name.
 */
package com.veltaren.android.client;

import com.veltaren.android.dao.model.Visit;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.mime.TypedInput;

public interface UdemyAPI {

    @GET("/visits/me")
    void getVisit(Callback<Visit> callback);

    @POST("/device-parameters/{eventName}")
    Response sendDeviceParameters(@Path("eventName") String eventName, @Body TypedInput params);
}
