// Stand-in for the AppNexus/Xandr SDK (com.appnexus.opensdk, not served): a native ad answer (never delivered here).
package com.appnexus.opensdk;

public interface NativeAdResponse {
    String getTitle();
}
