// Stand-in for the AppNexus/Xandr SDK (com.appnexus.opensdk, not served): SDK start-up with a member id.
package com.appnexus.opensdk;

import android.content.Context;

public class XandrAd {
    private static boolean initialised;

    public interface InitListener {
        void onInitFinished(boolean success);
    }

    public static void init(int memberId, Context context, boolean preCacheContent,
                            boolean preCacheMraidSupports, InitListener listener) {
        initialised = true;
        if (listener != null) listener.onInitFinished(true);
    }

    public static boolean isInitialised() { return initialised; }
}
