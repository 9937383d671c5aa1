/*
 * Gson model of a public user profile with avatar, review count and statistics. avatar and
 * getDisplayName wrap the raw fields so callers get a URL or text without null checks of their
 * own.
 */
package se.weltania.pricespy.api.model.user;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.weltania.pricespy.api.model.ItemBase;

public class User extends ItemBase implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("display_name")
    public String displayName;

    /**
     * Starts as an empty Avatar, but avatar(int) still checks for null before using it.
     */
    @SerializedName("avatar")
    public Avatar avatar = new Avatar();

    @SerializedName("review_count")
    public int reviewCount;

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("member_since")
    public long memberSince;

    @SerializedName("name_is_generated")
    public boolean nameIsGenerated;

    @SerializedName("statistics")
    public Statistics statistics;

    /**
     * Uses the medium size by default.
     */
    public String avatar() {
        return avatar(Avatar.SIZE_M);
    }

    public String avatar(int size) {
        if(avatar == null)
            return null;
        return avatar.get(size);
    }

    public String getDisplayName() {
        // Returns "" for a null or empty display name, never null.
        if(!TextUtils.isEmpty(displayName)) {
            return displayName;
        }

        return "";
    }

    public static class Statistics implements Serializable {

        @SerializedName("helpful_reviews")
        public int helpfulReviews;
    }
}
