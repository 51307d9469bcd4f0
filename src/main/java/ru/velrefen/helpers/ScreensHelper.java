/*
 * Static helpers that start other screens: the store page, an external browser, the system service
 * info screen and the service info or new request screens. Each launcher returns early on null or
 * empty input. The two external launches catch ActivityNotFoundException, so on a device with no
 * matching app they do nothing.
 */
package ru.velrefen.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Service;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.requests.new_kpp_request.NewKppRequestActivity;
import ru.velrefen.screens.requests.new_request.NewRequestToolbarActivity;
import ru.velrefen.screens.services.details.ServiceInfoActivity;

public class ScreensHelper {
    public static final String TAG = "ScreensHelper";

    public static void openGooglePlayPage(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=ru.velrefen.ccm.android"));
            activity.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            // No app can handle the intent
        }
    }

    public static void openUrlInBrowser(Context context, String url) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = url.trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app can handle the intent
        }
    }

    public static void openSystemServiceInfoScreen(String systemServiceName, MainActivity mainActivity, String searchQuery) {
        // Delegates to MainActivity; an empty service name or a null activity does nothing.
        if (TextUtils.isEmpty(systemServiceName) || mainActivity == null) {
            return;
        }

        mainActivity.openSystemServiceInfoScreen(systemServiceName, searchQuery);
    }

    public static Intent getServiceInfoIntent(Context context, Service service, ConfigurationItem selectedItem, String searchQuery) {
        Class targetClass;
        // KPP services go to the info screen when they have any description and other services
        // only when the description is important; otherwise they go straight to the matching new
        // request screen. All three targets get the same three extras.
        if (service.isKpp()) {
            targetClass = service.hasDescription() ? ServiceInfoActivity.class : NewKppRequestActivity.class;
        } else {
            targetClass = service.hasImportantDescription() ? ServiceInfoActivity.class : NewRequestToolbarActivity.class;
        }

        return new Intent(context, targetClass)
                .putExtra("startSource", searchQuery)
                .putExtra("NewRequestActivity.EXTRA_SERVICE_ID", service.getId())
                .putExtra("ServiceInfoActivity.EXTRA_ADDRESS", selectedItem);
    }
}
