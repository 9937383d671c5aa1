/*
 * Gson model for a store logo stored under the keys "88" and "176", which SMALL and MEDIUM mirror.
 * getLogo prefers the "176" entry and falls back to "88", while getSmallLogo returns the "88"
 * entry only; either may return null.
 */
package se.weltania.pricespy.api.model.store;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreLogo implements Serializable {
    public static final int SMALL = 88;
    public static final int MEDIUM = 176;

    @SerializedName("88")
    public String size88;

    @SerializedName("176")
    public String size176;

    public String getLogo() {
        if (size176 != null) {
            return size176;
        }

        if (size88 != null) {
            return size88;
        }

        return null;
    }

    public String getSmallLogo() {
        return size88;
    }
}
