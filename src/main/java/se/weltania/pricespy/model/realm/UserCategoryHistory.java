/*
 * Realm record of one user action on a category or product, with its category path stored as up to
 * four indexed id columns, top level first. The constructors stamp the current time, record the
 * action, and fill the levels through setCategories() from the category path. The product
 * constructor also stores the product id as a string.
 */
package se.weltania.pricespy.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.Required;

import java.util.Date;

import se.weltania.pricespy.api.model.category.Category;
import se.weltania.pricespy.api.model.product.Product;

public class UserCategoryHistory extends RealmObject {

    // highest level
    @Index
    @Required
    public String category1;
    @Index
    public String category2;
    @Index
    public String category3;
    @Index
    public String category4;

    public String product;
    @Required
    public Date timestamp;
    public String userAction;

    public String getCategory1() {
        return category1;
    }

    public String getCategory2() {
        return category2;
    }

    public String getCategory3() {
        return category3;
    }

    public String getCategory4() {
        return category4;
    }

    public String getProduct() {
        return product;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getUserAction() {
        return userAction;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public UserCategoryHistory() {
        // Realm needs this no-argument constructor; it still sets the timestamp because that
        // column is required.
        this.timestamp = new Date();
    }

    public UserCategoryHistory(String action, Category category) {
        this.timestamp = new Date();
        this.userAction = action;
        if(category != null){
            // set all category levels
            setCategories(category.path);
        }
    }
    /**
     * The product argument is dereferenced directly, so it must not be null, though its category
     * may be.
     */
    public UserCategoryHistory(String action, Product product) {
        this.timestamp = new Date();
        this.userAction = action;
        if(product.category != null){
            // set all category levels
            setCategories(product.category.path);
        }
        // product.id is turned into text with String.valueOf, for example 12345 becomes "12345".
        this.product = String.valueOf(product.id);
    }

    public final void setCategories(Category.Path[] listOfPaths){
        if(listOfPaths == null || listOfPaths.length <= 0){
            return;
        }
        // Only the first four path entries are used; for example a path of length 2 sets category1
        // and category2 and leaves levels 3 and 4 unchanged. A null or empty array changes
        // nothing.
        final int level = listOfPaths.length;
        category1 = listOfPaths[0].id;
        if(level > 1){
            category2 = listOfPaths[1].id;

        }
        if(level > 2){
            category3 = listOfPaths[2].id;

        }
        if(level > 3){
            category4 = listOfPaths[3].id;
        }
    }
}
