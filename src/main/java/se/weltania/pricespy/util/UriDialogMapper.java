package se.weltania.pricespy.util;

import android.net.Uri;

/**
 * Maps "pj://dialog/<path>" uris to registered dialog fragment classes, with the patterns of
 * {@link UriActivityMapper}; an unregistered uri maps to null, and Navigation then shows nothing.
 */
public class UriDialogMapper extends UriActivityMapper {
    public UriDialogMapper() {
        super(null, "dialog");
    }

    public Class getDialog(Uri uri) {
        return match(uri);
    }
}
