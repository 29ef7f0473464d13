/*
 * Retrofit interface whose single GET delivers the parsed home config asynchronously to a
 * callback.
 */
package com.telvanex.home.service;

import retrofit.Callback;
import retrofit.http.GET;

public interface HomeService {

    @GET("/homeModuleOrder.json")
    void getHomeConfig(Callback<HomeConfig> callback);
}
