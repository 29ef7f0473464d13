/*
 * Builds Retrofit REST clients over OkHttp, defaulting to the loyalty endpoint; each call creates
 * a fresh HTTP client and adapter with a 30-second connect timeout.
 */
package com.telvanex.service;

import com.squareup.okhttp.OkHttpClient;

import common.app.util.DebugHelper;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.RestAdapter.LogLevel;
import retrofit.android.AndroidLog;
import retrofit.client.OkClient;

public class ServiceFactory {

    private static final String ENDPOINT = "https://loyalty.retailer.example/WebCustomerLoyalty";


	public static <T> T createService(Class<T> type) {
		return createService(type, ENDPOINT);
	}

	public static <T> T createService(Class<T> type, final String endpoint) {
		OkHttpClient client = new OkHttpClient();
		client.setConnectTimeout(30, TimeUnit.SECONDS);
		// Requests and responses are logged in full only in debug builds, under the
		// "LoyaltyService" tag.
		LogLevel logLevel = DebugHelper.isDebug() ? LogLevel.FULL : LogLevel.NONE;
		// The service.host property (e.g. http://127.0.0.1:8080) replaces the endpoint's scheme and host.
		String host = System.getProperty("service.host");
		String url = host == null ? endpoint : host + endpoint.replaceFirst("^\\w+://[^/]*", "");


		return new RestAdapter.Builder().setEndpoint(url).setLogLevel(logLevel)
				.setLog(new AndroidLog("LoyaltyService")).setClient(new OkClient(client))
				.build().create(type);
	}
}
