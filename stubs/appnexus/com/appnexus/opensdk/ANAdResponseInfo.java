// Stand-in for the AppNexus/Xandr SDK (com.appnexus.opensdk, not served): facts about a loaded ad.
package com.appnexus.opensdk;

public class ANAdResponseInfo {
    private final String contentSource;
    private final double cpmPublisherCurrency;

    public ANAdResponseInfo(String contentSource, double cpmPublisherCurrency) {
        this.contentSource = contentSource;
        this.cpmPublisherCurrency = cpmPublisherCurrency;
    }

    public String getContentSource() { return contentSource; }

    public double getCpmPublisherCurrency() { return cpmPublisherCurrency; }
}
