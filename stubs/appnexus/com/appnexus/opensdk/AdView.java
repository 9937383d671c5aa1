// Stand-in for the AppNexus/Xandr SDK (com.appnexus.opensdk, not served): an ad slot. No ad service
// exists here, so every load reports "unable to fill" to the listener and the slot stays empty.
package com.appnexus.opensdk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class AdView extends FrameLayout {
    private final RequestParameters requestParameters = new RequestParameters();
    private final List<Pair<String, String>> customKeywords = new ArrayList<>();
    private AdListener adListener;
    private ANClickThroughAction clickThroughAction = ANClickThroughAction.OPEN_SDK_BROWSER;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RequestParameters getRequestParameters() { return requestParameters; }

    public void setInventoryCodeAndMemberID(int memberID, String invCode) {
        requestParameters.memberID = memberID;
        requestParameters.invCode = invCode;
    }

    public void addCustomKeywords(String key, String value) {
        if (key != null && value != null) customKeywords.add(new Pair<>(key, value));
    }

    public void removeCustomKeyword(String key) {
        customKeywords.removeIf(p -> p.first.equals(key));
    }

    public void clearCustomKeywords() { customKeywords.clear(); }

    public List<Pair<String, String>> getCustomKeywords() { return customKeywords; }

    public void setAdListener(AdListener listener) { adListener = listener; }

    public AdListener getAdListener() { return adListener; }

    public void setClickThroughAction(ANClickThroughAction action) { clickThroughAction = action; }

    public ANClickThroughAction getClickThroughAction() { return clickThroughAction; }

    public ANAdResponseInfo getAdResponseInfo() { return null; }

    /** Asks for an ad; with no ad service the listener hears "unable to fill". */
    public boolean loadAd() {
        if (adListener != null) {
            adListener.onAdRequestFailed(this, new ResultCode(ResultCode.UNABLE_TO_FILL, "No ad service available"));
        }
        return false;
    }

    public void activityOnResume() {}

    public void activityOnPause() {}

    public void activityOnDestroy() { removeAllViews(); }
}
