/*
 * Turns the saved endpoint, or any URL it is given, into an API service. Every service built here
 * shares the one CLIENT and reads JSON with the repository's Gson instance.
 */
package ru.velrefen.repository.retrofit;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.velrefen.repository.LocalRepository;

/**
 * Builds the API services over one HTTP client. Callbacks always run on the main thread.
 */
public class RetrofitManager {
    static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Null while no endpoint is saved.
     */
    public static APIMethods getAPIService() {
        String endpoint = LocalRepository.getInstance().getEndpoint();
        // An empty endpoint string counts the same as a missing one, so callers must check the
        // result for null.
        return TextUtils.isEmpty(endpoint) ? null : getUnAuthAPIService(endpoint);
    }

    public static APIMethods getUnAuthAPIService(String url) {
        // A new Retrofit instance is built on each call. A trailing slash is added when missing,
        // because Retrofit rejects base URLs without one: "x/api" becomes "x/api/".
        return new Retrofit.Builder()
                .baseUrl(url.endsWith("/") ? url : url + "/")
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create(LocalRepository.GSON))
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build()
                .create(APIMethods.class);
    }

    public static APIMethods getRouterAPIMethods() {
        return getUnAuthAPIService(LocalRepository.getInstance().getRouterUrl());
    }
}
