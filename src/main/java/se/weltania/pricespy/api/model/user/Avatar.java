/*
 * Gson model for a user's avatar URLs under four size keys. get picks one entry either by a size
 * constant or by screen density.
 */
package se.weltania.pricespy.api.model.user;

import android.content.res.Resources;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Avatar implements Serializable {

    public static final int SIZE_S = 1;
    public static final int SIZE_M = 2;
    public static final int SIZE_L = 3;
    public static final int SIZE_XL = 4;

    @SerializedName("25")
    protected String sizeS;

    @SerializedName("50")
    protected String sizeM;

    @SerializedName("75")
    protected String sizeL;

    @SerializedName("100")
    protected String sizeXL;

    /**
     * SIZE_S through SIZE_XL map to the fields bound to keys "25" through "100". Any other value,
     * including 0, falls back to the medium entry.
     */
    public String get(int size) {
        String avatar = null;
        switch (size) {
            case SIZE_S:
                avatar = sizeS;
                break;
            case SIZE_M:
                avatar = sizeM;
                break;
            case SIZE_L:
                avatar = sizeL;
                break;
            case SIZE_XL:
                avatar = sizeXL;
                break;
            default:
                avatar = sizeM;
                break;

        }
        return avatar;
    }

    /**
     * Density picks the size: 3.0 or more gives XL, 2.0 or more gives L, 1.5 or more gives M, and
     * anything lower gives S. For example, density 2.625 gives SIZE_L.
     */
    public String get(Resources res) {
        int size = SIZE_S;
        float density = res.getDisplayMetrics().density;
        if(density >= 3f)
            size = SIZE_XL;
        else if(density >= 2f)
            size = SIZE_L;
        else if(density >= 1.5f)
            size = SIZE_M;

        return get(size);
    }

    public String getSizeM() {
        return sizeM;
    }
}
