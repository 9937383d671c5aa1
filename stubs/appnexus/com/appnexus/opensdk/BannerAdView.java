// Stand-in for the AppNexus/Xandr SDK (com.appnexus.opensdk, not served): a banner ad slot holding its settings.
package com.appnexus.opensdk;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class BannerAdView extends AdView {
    private final List<AdSize> adSizes = new ArrayList<>();
    private int autoRefreshInterval;
    /**
     * These flags are only stored and never read here, whereas the AppNexus SDK applies them to
     * its ad requests and rendering.
     */
    private boolean resizeAdToFitContainer, shouldServePSAs, loadsInBackground, allowNativeDemand, nativeRendering;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSizes(List<AdSize> sizes) {
        adSizes.clear();
        if (sizes != null) adSizes.addAll(sizes);
    }

    public List<AdSize> getAdSizes() { return adSizes; }

    public void setAutoRefreshInterval(int interval) { autoRefreshInterval = interval; }

    public int getAutoRefreshInterval() { return autoRefreshInterval; }

    public void setResizeAdToFitContainer(boolean resize) { resizeAdToFitContainer = resize; }

    public void setShouldServePSAs(boolean serve) { shouldServePSAs = serve; }

    public void setLoadsInBackground(boolean load) { loadsInBackground = load; }

    public void setAllowNativeDemand(boolean allow) { allowNativeDemand = allow; }

    public void enableNativeRendering(boolean enable) { nativeRendering = enable; }
}
