/*
 * Describes one ad slot from the API and adapts it for the AppNexus SDK. getFormat maps the
 * container id to a panorama format name, and getSizes parses the sizes JSON into AdSize objects,
 * filtering them when AppNexusPlacements reports tablet mode.
 */
package se.weltania.pricespy.api.model.advert;

import android.text.TextUtils;

import com.appnexus.opensdk.AdSize;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import se.weltania.pricespy.ad.AppNexusPlacements;
import se.weltania.pricespy.api.model.ItemBase;

public class AdvertPlacement extends ItemBase implements Serializable {
    @SerializedName("category_id") public String categoryId;
    @SerializedName("container_id") public String containerId;
    @SerializedName("container_name") public String containerName;
    @SerializedName("country_code") public String countryCode;
    @SerializedName("is_virtual") public boolean isVirtual;
    @SerializedName("appnexus_placement") public String appnexusPlacement;
    /**
     * JSON text of width and height pairs, for example [[980,240],[320,320]], which getSizes
     * decodes.
     */
    @SerializedName("sizes") public String sizes;

    public String getFormat() {
        // Only the three double-panorama containers give a format and any other id gives null; a
        // null containerId makes the switch throw NullPointerException.
        switch (containerId) {
            case "ad_dubbelpanorama1":
                return  "panorama_1";
            case "ad_dubbelpanorama2":
                return "panorama_2";
            case "ad_dubbelpanorama3":
                return "panorama_3";
            default:
                return null;
        }
    }

    public ArrayList<AdSize> getSizes() {
        ArrayList<AdSize> result = new ArrayList<>();
        // A null or empty sizes string gives an empty list without calling Gson.
        if (TextUtils.isEmpty(sizes)) return result;
        // Each inner array needs at least two entries: index 0 is read as width and index 1 as
        // height.
        int[][] parsedSizes = new Gson().fromJson(sizes, int[][].class);
        for (int i = 0; i < parsedSizes.length; i++) {
            int width = parsedSizes[i][0];
            int height = parsedSizes[i][1];
            // In tablet mode only sizes 980 wide or 120 high are used
            if (AppNexusPlacements.isTabletMode() && width != 980 && height != 120) continue;
            result.add(new AdSize(width, height));
        }
        return result;
    }

    @Override
    public String toString() {
        return "AdvertPlacement{" +
                "categoryId='" + categoryId + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", containerId='" + containerId + '\'' +
                ", appnexusPlacement='" + appnexusPlacement + '\'' +
                ", sizes='" + sizes + '\'' +
                '}';
    }

}
