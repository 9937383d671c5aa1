/*
 * One entry in a user list, wrapping exactly one of a product, store, saved search or category.
 * getType derives the kind from whichever member is non-null, checked in a fixed order, and
 * getName, equals and hashCode all build on it. Equality compares the id of the matching member,
 * and hashCode uses the type so equal entries hash alike. The owning list is not part of the JSON;
 * setList must be called before getInternalUri.
 */
package se.weltania.pricespy.api.model.lists;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.api.model.Sortable;
import se.weltania.pricespy.api.model.Writable;
import se.weltania.pricespy.api.model.category.Category;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.api.model.store.Store;
import se.weltania.pricespy.util.Navigation;

public class ListItem extends ItemBase implements Writable, Serializable, Sortable {
    public static final String LIST_TYPE_PRODUCT = "product";
    public static final String LIST_TYPE_SEARCH = "search";
    public static final String LIST_TYPE_CATEGORY = "category";
    public static final String LIST_TYPE_STORE = "store";

    @SerializedName("id")               public int       id;
    @SerializedName("quantity")         public int       quantity;
    @SerializedName("added_to_list")    public int       addedToListTimestamp;
    @SerializedName("comment")          public String    comment;
    @SerializedName("product")          public Product   product;
    @SerializedName("store")            public Store     store;
    @SerializedName("category")         public Category  category;
    /**
     * Saved searches reuse the Category model, so their ids are category-style strings.
     */
    @SerializedName("search")           public Category  search;

    /**
     * Defaults to true for every new item.
     */
    public boolean visible = true;
    /**
     * Back-reference to the owning list; null until setList is called.
     */
    private List mList;

    public ListItem() {
    }

    public static ListItem createCategoryItem(Category category) {
        ListItem item = new ListItem();
        item.category = category;
        return item;
    }

    public static ListItem createProductItem(Product product) {
        ListItem item = new ListItem();
        item.product = product;
        return item;
    }

    public static ListItem createSearchItem(Category category) {
        ListItem item = new ListItem();
        item.search = category;
        return item;
    }

    public static ListItem createStoreItem(Store store) {
        ListItem item = new ListItem();
        item.store = store;
        return item;
    }

    @Override
    public boolean equals(Object object) {
        // Items match only when getType agrees and the ids of the matching member agree, e.g. two
        // product items with id 5 are equal, while a product and a store item never are. A null
        // search or category id throws inside the try and counts as unequal.
        if (object instanceof ListItem) {
            ListItem listItem = (ListItem) object;
            if (listItem.getType().equals(getType())) {
                try {
                    if (product != null && listItem.product != null && product.id == listItem.product.id) {
                        return true;
                    }
                    if (store != null && listItem.store != null && store.id == listItem.store.id) {
                        return true;
                    }
                    if (search != null && listItem.search != null && search.id.equals(listItem.search.id)) {
                        return true;
                    }
                    if (category != null && listItem.category != null && category.id.equals(listItem.category.id)) {
                        return true;
                    }
                } catch (NullPointerException e) {
                    // a missing id counts as not equal
                }
            }
            return false;
        }
        // Objects that are not ListItems fall back to ItemBase equality.
        return super.equals(object);
    }

    @Override
    public Map<String, String> getCreateValues() {
        return null;
    }

    public Uri getInternalUri() {
        // Builds lists_me/<list id>/items/<item id>; throws if setList was never called.
        return Navigation.buildActivityUri("lists_me", String.valueOf(mList.id), "items", String.valueOf(id));
    }

    public List getList() {
        return mList;
    }

    public String getName() {
        // Follows the getType order, so an item with several members reports the first one's name;
        // an unknown type yields "".
        String type = getType();
        if (type.equals(LIST_TYPE_PRODUCT)) {
            return product.name;
        }
        if (type.equals(LIST_TYPE_STORE)) {
            return store.name;
        }
        if (type.equals(LIST_TYPE_SEARCH)) {
            return search.name;
        }
        if (type.equals(LIST_TYPE_CATEGORY)) {
            return category.name;
        }
        return "";
    }

    @Override
    public int getSortableId() {
        return id;
    }

    public String getType() {
        // Product wins over store, store over search, search over category; with none set the
        // fixed text "unknown type" is returned, never null.
        if (product != null) {
            return LIST_TYPE_PRODUCT;
        }
        if (store != null) {
            return LIST_TYPE_STORE;
        }
        if (search != null) {
            return LIST_TYPE_SEARCH;
        }
        if (category != null) {
            return LIST_TYPE_CATEGORY;
        }

        return "unknown type";
    }

    @Override
    public Map<String, String> getUpdateValues() {
        Map<String, String> map = new HashMap<>();
        // Negative quantities are sent as zero, e.g. -2 becomes "0".
        map.put("quantity", String.valueOf(Math.max(quantity, 0)));
        if (comment != null) {
            // A null comment is left out entirely; otherwise it is sent trimmed.
            map.put("comment", comment.trim());
        }
        return map;
    }

    @Override
    public int hashCode() {
        // The hash is built from the type only, which equal entries always share.
        return getType().hashCode();
    }

    /**
     * Links the item to its owning list for getInternalUri and getList.
     */
    public void setList(List list) {
        this.mList = list;
    }

    @Override
    public String toString() {
        // Includes the derived type rather than the wrapped object.
        return "ListItem{" +
                "id=" + id +
                ", quantity=" + quantity +
                ", addedToListTimestamp=" + addedToListTimestamp +
                ", comment='" + comment + '\'' +
                ", type=" + getType() +
                '}';
    }
}
