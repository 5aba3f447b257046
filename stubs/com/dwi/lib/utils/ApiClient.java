/*
 * Stand-in for the more-apps library's outside client (com.dwi.lib), which no registry serves:
 * Retrofit with Gson on the ad server's address, taken from the system property
 * "moreapps.base.url" and on this machine unless it is set.
 */
package com.dwi.lib.utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("moreapps.base.url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
