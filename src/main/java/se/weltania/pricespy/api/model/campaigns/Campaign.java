/*
 * Models a campaign from the API with its texts, type, images and colors. The color getters follow
 * the nested media.colors chain and turn any failure, such as a missing object or a color string
 * that will not parse, into null or into a caller-supplied default picked by the light or dark
 * scheme. isOffer and isDailyDeals let CampaignList choose which campaign to feature.
 */
package se.weltania.pricespy.api.model.campaigns;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.api.model.category.Category;

public class Campaign extends ItemBase implements Serializable {
    @SerializedName("id") public int id;
    @SerializedName("title") public Text title;
    @SerializedName("uri") public String uri;
    @SerializedName("web_uri") public WebUri webUri;
    @SerializedName("description") public Description description;
    @SerializedName("type") public Type type;
    @SerializedName("media") public Media media;
    @SerializedName("start") public String startDate;
    @SerializedName("end") public String endDate;

    /**
     * Compared with the scheme field; a missing media or colors object is also treated as light.
     */
    private final String LIGHT = "light";
    private final String DARK = "dark";
    private static final int ID_DAILY_DEALS = 4;

    public Category category;

    /**
     * Parses background.primary with Color.parseColor, so #FF0000 gives opaque red. On a null link
     * or a bad string it returns defaultLightColor when the scheme is light, and defaultDarkColor
     * otherwise.
     */
    public int getBackgroundColor(int defaultLightColor, int defaultDarkColor) {
        try {
            return Color.parseColor(media.colors.background.primary);
        } catch (Exception ignored) {}
        return LIGHT.equals(getColorScheme()) ? defaultLightColor : defaultDarkColor;
    }

    /**
     * Same lookup without defaults; it returns null so callers can tell an absent color from one
     * that is set.
     */
    public Integer getBackgroundColor() {
        try {
            return Color.parseColor(media.colors.background.primary);
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * A null media or colors gives light, but a colors object with a null scheme returns null. The
     * callers then treat that as not light and pick the dark default.
     */
    private String getColorScheme() {
        try {
            return media.colors.scheme;
        } catch (Exception ignored) {}
        return LIGHT;
    }

    public Integer getForegroundColor() {
        try {
            return Color.parseColor(media.colors.foreground.primary);
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * Reads foreground.primary like getForegroundColor, but falls back to the same scheme-based
     * defaults as getBackgroundColor.
     */
    public int getTextColor(int defaultLightColor, int defaultDarkColor) {
        try {
            return Color.parseColor(media.colors.foreground.primary);
        } catch (Exception ignored) {}
        return LIGHT.equals(getColorScheme()) ? defaultLightColor : defaultDarkColor;
    }

    /**
     * Recognised only by the fixed id in ID_DAILY_DEALS, not by its type or title.
     */
    public boolean isDailyDeals() {
        return id == ID_DAILY_DEALS;
    }

    /**
     * True when type.id is 1; a missing type throws NullPointerException.
     */
    public boolean isOffer() {
        return type.id == 1;
    }

    @Override
    public String toString() {
        return "Campaign{" +
                "id=" + id +
                ", title=" + title +
                ", uri='" + uri + '\'' +
                ", description=" + description +
                ", webUri=" + webUri +
                ", media=" + media +
                ", start='" + startDate + '\'' +
                ", end='" + endDate + '\'' +
                '}';
    }

    /**
     * Short and long versions of the same text.
     */
    public static class Text implements Serializable {
        @SerializedName("short") public String shortStr;
        @SerializedName("long") public String longStr;
    }

    public static class Description implements Serializable {
        @SerializedName("html") public Text html;
        @SerializedName("text") public Text text;
    }

    public static class Type implements Serializable {
        @SerializedName("id") public int id;
        @SerializedName("name") public String name;
    }

    public static class WebUri implements Serializable {
        @SerializedName("desktop") public String desktop;
        @SerializedName("mobile") public String mobile;
    }

    public static class Media implements Serializable {
        @SerializedName("campaign_images") public Images campaignImages;
        @SerializedName("colors") public Colors colors;

        public static class Images implements Serializable {
            @SerializedName("small_banner") public ImagePair smallBanner;
            @SerializedName("large_banner") public ImagePair largeBanner;
            @SerializedName("icon") public ImagePair icon;

            /**
             * Low- and high-resolution URLs for one image.
             */
            public static class ImagePair implements Serializable {
                @SerializedName("low_res") public String lowRes;
                @SerializedName("high_res") public String highRes;
            }
        }

        public static class Colors implements Serializable {
            @SerializedName("foreground") public ColorPair foreground;
            @SerializedName("background") public ColorPair background;
            @SerializedName("scheme") public String scheme;

            /**
             * Color strings meant for Color.parseColor; this class reads only primary.
             */
            public static class ColorPair implements Serializable {
                @SerializedName("primary") public String primary;
                @SerializedName("support") public String support;
            }
        }
    }
}
