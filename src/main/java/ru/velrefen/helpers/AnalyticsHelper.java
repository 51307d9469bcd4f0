package ru.velrefen.helpers;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt here: screen events are logged.
 */
public class AnalyticsHelper {
    public static final String TAG = "AnalyticsHelper";

    public static void sendScreenEvent(String screenName) {
        Log.i(TAG, "screen: " + screenName);
    }
}
