package com.pelvora.telugu.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvora.telugu.Config;
import com.pelvora.telugu.feature.PojoFeature;
import com.pelvora.telugu.pojoapp.PojoApp;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * Asks the app's server, at Config.CONFIG_URL, for the promoted features and the app settings.
 * The JSON is turned into objects by Gson. Each call is asynchronous and reports to its callback
 * on the main thread, so the callbacks may touch views.
 */
public class BookServiceProvider {

    private BookService service;

    interface BookService {
        @GET("features.json")
        Call<PojoFeature> getFeatures();

        @GET("appsettings.json")
        Call<PojoApp> getAppSettings();
    }

    public BookServiceProvider(Context context) {
        // Retrofit delivers to the main thread by itself only on a device; the executor makes it
        // do so wherever the app runs.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Config.CONFIG_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
        service = retrofit.create(BookService.class);
    }

    /**
     * GET features.json. An HTTP error reaches onResponse with a null body; no connection or
     * unreadable JSON reaches onFailure.
     */
    public void getFeatures(Callback<PojoFeature> callback) {
        service.getFeatures().enqueue(callback);
    }

    /**
     * GET appsettings.json, reported the same way as getFeatures.
     */
    public void getAppSettings(Callback<PojoApp> callback) {
        service.getAppSettings().enqueue(callback);
    }
}
