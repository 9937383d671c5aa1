/*
 * Contract for an ad view that holds a placement, loads into a RecyclerAdapter from a Uri, follows
 * visibility, and can be stopped or destroyed.
 */
package se.weltania.pricespy.ad;

import android.net.Uri;

import se.weltania.pricespy.adapter.RecyclerAdapter;
import se.weltania.pricespy.api.model.settings.Modules;

public interface AdViewInterface {
    void destroy();

    Modules.Ads.AdditionalPlacement getPlacement();
    void load(RecyclerAdapter adapter, Uri data);
    void setPlacement(Modules.Ads.AdditionalPlacement placement);
    void setUserVisibleHint(boolean isVisibleToUser);

    void stop();
}
