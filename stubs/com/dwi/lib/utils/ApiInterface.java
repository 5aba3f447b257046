/*
 * Stand-in for the more-apps library's outside client (com.dwi.lib), which no registry serves:
 * the ad server's request for the apps of one category.
 */
package com.dwi.lib.utils;

import com.dwi.lib.models.ApplicationList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("apps")
    Call<ApplicationList> getAppListByCatId(@Query("cat_id") String catId, @Query("api_key") String apiKey);
}
