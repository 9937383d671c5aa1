// Stand-in for the AppNexus/Xandr SDK (com.appnexus.opensdk, not served): callbacks of an ad view.
package com.appnexus.opensdk;

public interface AdListener {
    void onAdLoaded(AdView adView);

    void onAdLoaded(NativeAdResponse nativeAdResponse);

    void onAdRequestFailed(AdView adView, ResultCode resultCode);

    void onAdExpanded(AdView adView);

    void onAdCollapsed(AdView adView);

    void onAdClicked(AdView adView);

    void onAdClicked(AdView adView, String clickUrl);

    void onAdImpression(AdView adView);

    void onLazyAdLoaded(AdView adView);
}
