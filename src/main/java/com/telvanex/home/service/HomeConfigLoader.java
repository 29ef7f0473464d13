/*
 * Fetches the home module configuration over the network and keeps the latest copy in shared
 * preferences under one key, which loadCachedConfig reads back. initialize starts an asynchronous
 * request; a success overwrites the cache, while a failure keeps any cached copy and seeds the
 * cache from the bundled asset only when it is empty. Each outcome then posts a different event on
 * the default EventBus, after the cache has been written, so listeners can read it.
 */
package com.telvanex.home.service;

import android.content.Context;

import common.app.util.PrefsHelper;

import com.google.gson.Gson;
import com.telvanex.service.ServiceEvent;
import com.telvanex.service.ServiceFactory;
import com.telvanex.service.ServiceInitializer;
import com.telvanex.service.ServiceTarget;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import de.greenrobot.event.EventBus;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeConfigLoader implements ServiceInitializer {

    public static HomeConfig loadCachedConfig(Context context) {
        return PrefsHelper.getObject(context, "prefs.key.homeconfig", HomeConfig.class);
    }

    /**
     * Parses the same bundled asset that cacheBundledConfig stores, but returns it without
     * touching the cache; returns null if the asset cannot be opened or read.
     */
    public static HomeConfig loadBundledConfig(Context context) {
        try (InputStream resource = context.getAssets().open("json/homeModuleOrder.json");
             BufferedReader reader = new BufferedReader(new InputStreamReader(resource))) {
            return new Gson().fromJson(reader, HomeConfig.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void cacheBundledConfig(Context context) {
        try (InputStream resource = context.getAssets().open("json/homeModuleOrder.json");
             BufferedReader reader = new BufferedReader(new InputStreamReader(resource))) {
            // On an IOException nothing is saved, so the cache stays empty.
            saveConfig(context, new Gson().fromJson(reader, HomeConfig.class));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void saveConfig(Context context, HomeConfig homeConfig) {
        PrefsHelper.putObject(context, "prefs.key.homeconfig", homeConfig);
    }

    public HomeConfigLoader() {}

    @Override
    public void initialize(final Context context) {
        final HomeService service = ServiceFactory.createService(HomeService.class, "http://www.shop.example/media/assets/LoyaltyApp");
        service.getHomeConfig(new Callback<HomeConfig>() {
            @Override
            public void success(HomeConfig config, Response response) {
                // The cache is written before the event is posted, so a listener reacting to it
                // already reads the new config.
                saveConfig(context, config);
                EventBus.getDefault().post(new ServiceTarget(HomeConfigLoader.class));
            }
            @Override
            public void failure(RetrofitError error) {
                HomeConfig config = loadCachedConfig(context);
                // Fall back to the bundled config when nothing has been cached yet
                if (config == null) {
                    cacheBundledConfig(context);
                }
                // Listeners get the failure event once the bundled fallback is cached.
                EventBus.getDefault().post(new ServiceEvent(HomeConfigLoader.class));
            }
        });
    }
}
