package com.oblera.spt.tracking.sdk.util;

import android.content.Context;

/**
 * Names the host application in logs and User-Agent headers.
 */
public final class ApplicationInfoHelper {

    private ApplicationInfoHelper() {
    }

    /**
     * The package name and version name, e.g. "com.example.app/1.2.0".
     */
    public static String getQualifiedAppName(Context context) {
        String packageName = context.getPackageName();
        try {
            return packageName + "/" + context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return packageName;
        }
    }
}
