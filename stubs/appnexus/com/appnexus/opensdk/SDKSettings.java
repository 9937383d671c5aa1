// Stand-in for the AppNexus/Xandr SDK (com.appnexus.opensdk, not served): global SDK settings.
package com.appnexus.opensdk;

import android.content.Context;

public class SDKSettings {
    private static int locationDecimalDigits = -1;
    private static boolean omEnabled;

    public interface InitListener {
        void onInitFinished();
    }

    public static void init(Context context, InitListener listener) {
        // Calls back at once without setup; the AppNexus SDK sets up first.
        if (listener != null) listener.onInitFinished();
    }

    public static void setLocationDecimalDigits(int digits) { locationDecimalDigits = digits; }

    public static int getLocationDecimalDigits() { return locationDecimalDigits; }

    public static void setOMEnabled(boolean enabled) { omEnabled = enabled; }

    public static boolean isOMEnabled() { return omEnabled; }
}
