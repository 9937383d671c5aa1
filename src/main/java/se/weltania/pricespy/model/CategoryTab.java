/*
 * Describes one tab page of category content: an id, a title, a fragment type and a URI that also
 * serves as the fragment tag. The constructors chain down to the four-argument one. When no URI is
 * given, it is built from the type and id by createFragmentUri. Tabs are passed between components
 * as Parcelables, written and read field by field in one fixed order.
 */
package se.weltania.pricespy.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.api.model.category.Category;
import se.weltania.pricespy.api.model.productcollection.ProductCollectionFacet;
import se.weltania.pricespy.third_party.cwacpager.PageDescriptor;
import se.weltania.pricespy.util.Navigation;

public class CategoryTab implements Parcelable, PageDescriptor {

    public String id;
    public CharSequence title = "CategoryTab";
    public Category category;
    public boolean iconOnly = false;
    public String uri;
    public String type;
    public Icon icon;
    public String subType = "";
    public ProductCollectionFacet facet;

    public static Uri createFragmentUri(String type, String id) {
        return createFragmentUri(type, id, null);
    }

    /**
     * Builds a categories activity URI. The "product" type adds a products segment, and every
     * other type, null included, passes null there. A non-null order becomes the only filter
     * parameter, under "sort".
     */
    public static Uri createFragmentUri(String type, String id, String order) {
        Map<String, String> filterParams = null;
        if (order != null) {
            filterParams = new HashMap<>();
            filterParams.put("sort", order);
        }

        Uri uri = null;
        if ("product".equals(type)) {
            uri = Navigation.buildActivityUri("categories", id, "products", filterParams);
        } else {
            uri = Navigation.buildActivityUri("categories", id, null, filterParams);
        }
        return uri;
    }

    public CategoryTab() {
    }

    public CategoryTab(Category category, String fragmentType) {
        // category must be non-null, since its id and name are read before any field is set.
        this(category.id, category.name, fragmentType, CategoryTab.createFragmentUri(fragmentType, category.id).toString());
        this.category = category;
    }

    public CategoryTab(String id, String title, String type) {
        // Puts a zero-width space after each hyphen so long titles can wrap there. For example,
        // "A-B" becomes "A-", then U+200B, then "B".
        this(id, title.replaceAll("-", "-\u200b"), type, CategoryTab.createFragmentUri(type, id).toString());
    }

    public CategoryTab(String id, CharSequence title, String type) {
        this(id, title, type, CategoryTab.createFragmentUri(type, id).toString());
    }

    public CategoryTab(String id, Icon icon, CharSequence title, String type, String uri) {
        this(id, title, type, uri);
        this.icon = icon;
    }

    public CategoryTab(String id, CharSequence title, String type, String uri) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.uri = uri;
    }

    /**
     * Lets Android rebuild a tab from a Parcel through the Parcel constructor.
     */
    public static final Creator<CategoryTab> CREATOR = new Creator<CategoryTab>() {
        public CategoryTab createFromParcel(Parcel in) {
            return new CategoryTab(in);
        }

        public CategoryTab[] newArray(int size) {
            return new CategoryTab[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes. Changing one side without the other shifts
     * every later field.
     */
    public CategoryTab(Parcel in) {
        id = in.readString();
        title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        category = (Category) in.readSerializable();
        // The flag travels as one byte, where 1 means true.
        iconOnly = in.readByte() == 1;
        uri = in.readString();
        type = in.readString();
        icon = (Icon) in.readSerializable();
        subType = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void setCategory(Category category) {
        this.id = category.id;
        // Same hyphen treatment as the String title constructor. The id and category are replaced,
        // but the uri built earlier is left as it was.
        this.title = category.name.replaceAll("-", "-\u200b");
        this.category = category;
    }

    public boolean isId(String id) {
        // A tab with no id matches nothing, not even null.
        if (this.id == null) {
            return false;
        }

        return this.id.equals(id);
    }

    public boolean isSubType(String subType) {
        // subType defaults to "", so an untouched tab matches only "".
        return this.subType != null && this.subType.equals(subType);
    }

    public CharSequence getTitle() {
        return title;
    }

    public String getFragmentTag() {
        // With no uri, the tag is made from id, title and type, for example "12_TVs_product".
        return uri == null ? String.format("%s_%s_%s", id, title, type) : uri;
    }

    public void writeToParcel(Parcel outParcel, int flags) {
        outParcel.writeString(id);
        TextUtils.writeToParcel(title, outParcel, flags);
        outParcel.writeSerializable(category);
        outParcel.writeByte((byte) (iconOnly ? 1 : 0));
        outParcel.writeString(uri);
        outParcel.writeString(type);
        outParcel.writeSerializable(icon);
        outParcel.writeString(subType);
    }

}
