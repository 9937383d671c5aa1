// Stand-in for the AppNexus/Xandr SDK (com.appnexus.opensdk, not served): where an ad click opens.
package com.appnexus.opensdk;

public enum ANClickThroughAction {
    OPEN_SDK_BROWSER, OPEN_DEVICE_BROWSER, RETURN_URL
}
