package se.weltania.pricespy.ad;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;

import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.api.model.advert.AdvertPlacement;
import se.weltania.pricespy.api.model.category.Category;
import se.weltania.pricespy.api.model.product.Product;

/**
 * Holds the ad targeting state: the category, product and section currently shown.
 */
public class AppNexusData extends ItemBase {

    // The current category being displayed.
    public Category category;

    // The current product being displayed
    public Product product;

    // The current section being displayed (content-wise.)
    public String section;

    public AppNexusData() {
    }

    /**
     * Constructs a App Nexus data object on the current content state.
     */
    public AppNexusData(Category category, Product product, String section) {
        this.category = category;
        this.product = product;
        this.section = section;
    }

    /**
     * The placement lookup uses only the category and the section; the product plays no part.
     */
    public AdvertPlacement getAdvertPlacement(String id) {
        return AppNexusPlacements.getAdvertPlacement(id, category, section);
    }

    public Category getCategory() {
        return category;
    }

    /**
     * Builds the segment list. "root" yields ["0"]. Otherwise the category path ids come first,
     * then the product id if it is above 0, e.g. path ids "1","5" and product 42 give
     * ["1","5","42"]. If nothing was added, the section itself (possibly null) becomes the only
     * entry.
     */
    public ArrayList<String> getGeneratedSection() {
        ArrayList<String> seg = new ArrayList<>();

        if ("root".equals(section)) {
            seg.add("0");
        } else {
            // Category
            if (category != null && category.path != null) {
                for (Category.Path cat : category.path) {
                    seg.add(cat.id);
                }
            }

            // Product
            if (product != null && product.id > 0) {
                seg.add(String.valueOf(product.id));
            }
        }

        // Any section not triggering the category/product should just be added
        // afterwards.
        if (seg.isEmpty())
            seg.add(section);
        return seg;
    }

    /**
     * Get the size of a given screen.
     */
    public Point getGetScreenSize(Context context) {
        // Returns the full physical display size in portrait order with x as the shorter side,
        // e.g. a landscape 2400x1080 reading gives (1080, 2400) whatever the rotation.
        WindowManager windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();
        Point size = new Point(); // x = width, y = height
        Point reverseSize = new Point();
        // getRealSize includes the areas under the system bars, unlike the display metrics used in
        // getViewportSize.
        display.getRealSize(size);

        // Always vertical.
        reverseSize.y = (size.y > size.x ? size.y : size.x);
        reverseSize.x = (size.y < size.x ? size.y : size.x);
        return reverseSize;
    }

    public Product getProduct() {
        return product;
    }

    /**
     * @return String
     */
    public String getProductPrice() {
        // Returns "" when there is no product or when reading its price throws.
        try {
            if (product == null) {
                return "";
            }
            return getProduct().getAnyPrice().toString();
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * Get the actual size of the viewport of the app.
     */
    public Point getViewportSize() {

        // System display metrics can exclude decor areas, so this may be smaller than
        // getGetScreenSize.
        int x = Resources.getSystem().getDisplayMetrics().widthPixels;
        int y = Resources.getSystem().getDisplayMetrics().heightPixels;

        // Always so that x < y
        Point point = new Point();
        point.x = (y > x ? x : y);
        point.y = (y > x ? y : x);
        return point;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
