/*
 * Gson-mapped user list with its item summary, collaborators and icon. As a Writable it builds
 * form maps for creating and updating the list: create leaves out blank optional fields, while
 * update always sends list_name, visibility and description. getPriceSum formats the item total in
 * the user's currency, and getInternalUri builds the in-app link to the list's items.
 */
package se.weltania.pricespy.api.model.lists;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateFormat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ImageInterface;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.api.model.Sortable;
import se.weltania.pricespy.api.model.Writable;
import se.weltania.pricespy.api.model.user.Avatar;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.Resource;

public class List extends ItemBase implements Writable, Sortable {
    @SerializedName("id")           public int      id;
    @SerializedName("name")         public String   name;
    @SerializedName("comment")      public String   comment;
    @SerializedName("inventory")    public Boolean  isInventory;
    @SerializedName("created")      public int      createdTimestamp;
    @SerializedName("published")    public int      publishedTimestamp;
    @SerializedName("uri")          public String   uri;
    @SerializedName("web_uri")      public String   webUri;
    @SerializedName("likes")        public int      likes;
    @SerializedName("semantic_id")  public String   semanticId;
    @SerializedName("collaborative") public Boolean  collaborative;
    /**
     * New lists built by either constructor start semi-private; the value must be one of the
     * VisibilityMode strings.
     */
    @SerializedName("visibility")   public String   visibility  = VisibilityMode.SEMI_PRIVATE;
    @SerializedName("items")        public Items    items;
    @SerializedName("users")        public Users[]  users;
    @SerializedName("icon")         public Logo icon;

    public List() {
    }

    public List(String name) {
        this.name = name;
    }

    /**
     * Default name is the localized label, a space, then today's date in the device's date format.
     */
    public static String getDefaultListName(Context context) {
        java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
        Date date = new Date();
        return Resource.String(context, R.string.lists__default_list_name) + " " + dateFormat.format(date);
    }

    @Override
    public Map<String, String> getCreateValues() {
        Map<String, String> map = new HashMap<>();
        map.put("list_name", name);
        if (visibility != null && !visibility.trim().equals("")) {
            map.put("visibility", visibility);
        }
        if (collaborative != null) {
            map.put("collaborative", collaborative.toString());
        }
        if (comment != null && !comment.trim().equals("")) {
            map.put("description", comment);
        }

        return map;
    }

    public String getIcon() {
        return icon == null ? null : icon.getImage();
    }

    public Uri getInternalUri() {
        // Builds the lists_me route with this list's id followed by "items".
        return Navigation.buildActivityUri("lists_me", String.valueOf(id), "items");
    }

    public String getPriceSum() {
        // Requires items to be non-null; a missing or negative total, e.g. -5, is written back as
        // zero before formatting, so later reads also see zero.
        if (items.priceSum == null || items.priceSum.compareTo(BigDecimal.ZERO) < 0) {
            items.priceSum = BigDecimal.ZERO;
        }
        return LocaleInfo.currencyFormat(items.priceSum);
    }

    @Override
    public int getSortableId() {
        return id;
    }

    @Override
    public Map<String, String> getUpdateValues() {
        Map<String, String> map = new HashMap<>();
        map.put("list_name", name);
        map.put("visibility", visibility);
        if (collaborative != null) {
            map.put("collaborative", collaborative.toString());
        }
        map.put("description", comment);

        return map;
    }

    @Override
    public String toString() {
        return "List{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * The visibility strings the list may carry; SEMI_PRIVATE is the field default.
     */
    public interface VisibilityMode {
        static final String PUBLIC_EXTENDED = "public-extended";
        static final String PUBLIC = "public";
        static final String SEMI_PRIVATE = "semi-private";
        static final String PRIVATE = "private";
    }

    /**
     * Icon wrapper whose image is the "80" size entry.
     */
    public class Logo implements Serializable, ImageInterface {
        @SerializedName("80") public String size80;

        /**
         * @return the image
         */
        public String getImage() {
            return size80;
        }

    }

    /**
     * Summary of the list's contents: item count, items link and price total read by getPriceSum.
     */
    public static class Items implements Serializable {
        @SerializedName("count")
        public int count;
        @SerializedName("uri")
        public String uri;
        @SerializedName("price_sum")
        public BigDecimal priceSum;
    }

    /**
     * A user attached to the list, with that user's role and avatar.
     */
    public static class Users implements Serializable {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("role")
        public String role;
        @SerializedName("avatar")
        public Avatar avatar;
    }
}
