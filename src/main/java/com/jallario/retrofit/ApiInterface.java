/*
 * Declares a Retrofit call that POSTs a dataDetails body as JSON to getallposts.
 */
package com.jallario.retrofit;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiInterface {
    @Headers("Content-Type: application/json")
    @POST("getallposts")
    Call<NewsResponse> getData(@Body dataDetails data);
}
