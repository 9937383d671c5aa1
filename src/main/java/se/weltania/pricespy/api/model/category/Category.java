/*
 * Gson-mapped category record that can be shown as a list row through RecycleRowable. Its id
 * prefix decides how getParentCategoryId finds a parent: "s" ids use the embedded parent, "v" ids
 * use the second-to-last path entry, and any other id returns itself. The path helpers join the
 * Path array into display or id strings. The logo is stored privately as a Logo and read or
 * written only as its 96 image string.
 */
package se.weltania.pricespy.api.model.category;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.annotation.Nullable;

import se.weltania.pricespy.api.model.ImageInterface;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.listrows.ListRowCategory;
import se.weltania.pricespy.model.RecycleRowable;
import se.weltania.pricespy.util.HashString;

public class Category extends ItemBase implements Serializable, RecycleRowable<ListRowCategory> {
    /**
     * Starts with "v", so getParentCategoryId resolves it through the path array rather than the
     * parent field.
     */
    public static final String CATEGORY_ID_TOP_100 = "v100";

    /**
     * Kept private so callers only see the image string via getLogo and only replace it via
     * setLogo.
     */
    @SerializedName("logo") private Logo logo;
    @SerializedName("id") public String id;
    @SerializedName("path") public Path[] path;
    @SerializedName("name") public String name;
    @SerializedName("products_total") public int productsTotal;
    /**
     * Boxed so a missing JSON key stays null; isChildCategories reads null as false.
     */
    @SerializedName("child_categories") public Boolean childCategories;
    @SerializedName("parent") public Category parent;
    @SerializedName("immediate_products") public Boolean immediateProducts;
    @SerializedName("semantic_id") public String semanticId;
    @SerializedName("description") public String description;
    @SerializedName("uri") public String uri;
    @SerializedName("web_uri") public String webUri;
    @SerializedName("lowest_price") public BigDecimal lowestPrice;

    public static class Path implements Serializable {
        @SerializedName("name") public String name;
        @SerializedName("id") public String id;

        @Override
        public String toString() {
            return id + ":" + name;
        }
    }
    
    public static class Logo implements Serializable, ImageInterface {
        @SerializedName("96") public String size96;

        /**
         * @return the image
         */
        public String getImage() {
            return size96;
        }

    }

    /**
     * @return the logo
     */
    @Nullable
    public String getLogo() {
        return logo == null ? null : logo.getImage();
    }

    /**
     * Example: id "s12" with parent id "7" gives "7"; id "v5" with a three-entry path gives
     * path[1].id; id "123", or any case whose lookup finds nothing, gives the category's own id,
     * and a null id gives null.
     */
    public String getParentCategoryId() {
        if (id != null) {
            if (id.startsWith("s")) {
                if (parent != null && parent.id != null)
                    return parent.id;
            }
            if (id.startsWith("v")) {
                // The length check needs at least two path entries, so a one-entry path falls
                // through and returns the own id.
                if (path != null && (path.length-2)>=0 && path[path.length - 2].id != null)
                    return path[path.length - 2].id;
            }
        }
        return id;
    }

    @Override
    public ListRowCategory getRecycleRow(Context context) {
        return new ListRowCategory(context, this);
    }

    @Override
    public long getIdHash() {
        // The row hash comes from the id alone, so two categories with the same id share a hash.
        return HashString.crc64(this.id);
    }

    public boolean isChildCategories() {
        return childCategories!=null && childCategories;
    }

    /**
     * True only when the id parses as a number, e.g. "123" or "1.5"; "s12" fails with
     * NumberFormatException and a null id fails with NullPointerException, both giving false.
     */
    public boolean isRealCategory() {
        try {
            Double.parseDouble(id);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
        return true;
    }

    public boolean isValidSearchId() {
        return (id != null && !id.isEmpty() && id.startsWith("s"));
    }

    public boolean isImmediateProducts() {
        return immediateProducts!=null && immediateProducts;
    }

    /**
     * @return the path
     */
    public String pathString(String seperator) {
        // Each entry is appended through Path.toString, so a path [{1,A},{2,B}] with " > " yields
        // "1:A > 2:B"; path must be non-null here.
        StringBuilder str = new StringBuilder();
        // The separator starts empty so it lands only between entries, never before the first.
        String div = "";
        for (Path p : path) {
            str.append(div).append(p);
            div = seperator;
        }
        return str.toString();
    }
    /**
     * @return the path
     */
    public String pathIdString(String seperator) {
        StringBuilder str = new StringBuilder();
        String div = "";
        for (Path p : path) {
            str.append(div).append(p.id);
            div = seperator;
        }
        return str.toString();
    }

    public String pathNameString(String separator) {
        StringBuilder str = new StringBuilder();
        String div = "";

        // With no path the category's own name stands in for the joined string.
        if (path == null) {
            return name;
        }

        for (Path p : path) {
            str.append(div).append(p.name);
            div = separator;
        }
        return str.toString();
    }

    /**
     *
     * @param image the logo image to set
     */
    public void setLogo(String image) {
        // Replaces any existing logo with a fresh one carrying only the 96 size.
        this.logo = new Logo();
        logo.size96 = image;
    }

    /**
     * @return true if category has both products and subcategories
     */    
    public boolean shouldOverflow() {
    	// Both flags treat null as false, so missing data never triggers overflow.
    	return isImmediateProducts() && isChildCategories();
    }

    @Override
    public String toString() {
        return  "Category [id=" + id + ", name=" + name+"]";
    }

    /**
     * Produces the same text as toString.
     */
    public String toStringSimple() {
        return  "Category [id=" + id + ", name=" + name+"]";
    }
}
