/*
 * Reads and writes settings in one private SharedPreferences file through a single shared
 * instance: the endpoint, the router address, and the Properties and FileParams objects serialized
 * by Gson.
 */
package ru.velrefen.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import ru.velrefen.App;
import ru.velrefen.repository.models.FileParams;
import ru.velrefen.repository.models.Properties;

/**
 * The app's saved settings. Objects are kept as JSON.
 */
public class LocalRepository {
    public static final Gson GSON = new Gson();
    /**
     * Returned by getRouterUrl until saveRouterUrl stores another value.
     */
    private static final String DEFAULT_ROUTER_URL = "https://router.velrefen.ru/";
    private static final String ENDPOINT = "endpoint";
    private static final String ROUTER_URL = "routerUrl";
    private static final String PROPERTIES = "properties";
    private static final String FILE_PARAMS = "fileParams";
    /**
     * Built eagerly; it holds no state, because every method looks the file up again.
     */
    private static final LocalRepository INSTANCE = new LocalRepository();

    public static LocalRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Needs App's context, so it works only after App.onCreate; Android returns the same
     * SharedPreferences object for the same name.
     */
    private SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * The server's address without a trailing slash, or null while none is saved.
     */
    public String getEndpoint() {
        return preferences().getString(ENDPOINT, null);
    }

    public void saveEndpoint(String endpoint) {
        // apply updates the in-memory copy at once and writes to disk in the background, without
        // reporting failure.
        preferences().edit().putString(ENDPOINT, endpoint).apply();
    }

    public String getRouterUrl() {
        return preferences().getString(ROUTER_URL, DEFAULT_ROUTER_URL);
    }

    public void saveRouterUrl(String routerUrl) {
        preferences().edit().putString(ROUTER_URL, routerUrl).apply();
    }

    public Properties getProperties() {
        // Gson returns null for a null string, so this is null while nothing is saved.
        return GSON.fromJson(preferences().getString(PROPERTIES, null), Properties.class);
    }

    public void saveProperties(Properties properties) {
        preferences().edit().putString(PROPERTIES, GSON.toJson(properties)).apply();
    }

    public FileParams getFileParams() {
        return GSON.fromJson(preferences().getString(FILE_PARAMS, null), FileParams.class);
    }

    public void saveFileParams(FileParams fileParams) {
        preferences().edit().putString(FILE_PARAMS, GSON.toJson(fileParams)).apply();
    }
}
