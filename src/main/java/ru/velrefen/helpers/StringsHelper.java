package ru.velrefen.helpers;

import android.net.Uri;

import java.net.URLConnection;

import ru.velrefen.App;

public class StringsHelper {

    /**
     * Asks the content resolver for the file's type, else guesses it from the file name.
     */
    public static boolean fileIsImage(Uri uri) {
        if (uri == null) {
            return false;
        }
        String type = App.getContext().getContentResolver().getType(uri);
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(uri.toString());
        }
        return type != null && type.startsWith("image/");
    }
}
