/*
 * Keeps a weighted history of the user's category and product visits in a local Realm store, and
 * works out the user's favourite category pair from it. trackObject turns each Category or Product
 * it receives into a UserCategoryHistory record and saves it in a transaction. The static
 * getMostVisitedCategory first deletes expired records, then adds up weights per
 * category1:category2 key and returns the heaviest key. Both paths use the Realm instance from
 * RealmHelper.get, and trackEvent does nothing.
 */
package se.weltania.pricespy.tracking.trackers;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import se.weltania.pricespy.Config;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.api.model.category.Category;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.model.realm.UserCategoryHistory;
import se.weltania.pricespy.privacy.PrivacyManager;
import se.weltania.pricespy.realm.RealmHelper;
import se.weltania.pricespy.tracking.BaseTracker;

/**
 * An embedded analytics-system.
 */
public class PjUserCategoryTracker extends BaseTracker {

    /**
     * Returns a "category1:category2" key, or null if Realm can't be opened, no record has
     * category2, or the total weight is below 10.
     */
    public static  String getMostVisitedCategory(Context context) {
        String result = null;
        Realm r;
        try {
            // Realm is initialised with the given context before the instance is fetched, and any
            // exception here makes the method return null.
            Realm.init(context);
            r = RealmHelper.get();
        } catch(Exception e) {
            return result;
        }
        // History older than 60 days is discarded
        final long delayedTimeout = 60 * 86400000L;

        if(r!=null) {
            r.executeTransaction(bgRealm -> {
                // The expired records are deleted in their own transaction before the query below,
                // so they never count; 60 × 86,400,000 ms gives 5,184,000,000 ms, and the L suffix
                // keeps this in long arithmetic.
                RealmResults<UserCategoryHistory> expired = bgRealm.where(UserCategoryHistory.class).lessThan("timestamp", new Date(System.currentTimeMillis() - delayedTimeout)).findAll();
                expired.deleteAllFromRealm();
            });
        }
        // Only records with category2 are counted, and the descending sort does not change the
        // sums.
        RealmResults<UserCategoryHistory> history = r.where(UserCategoryHistory.class).isNotNull("category2").sort("timestamp", Sort.DESCENDING).findAll();
        HashMap<String, Integer> visitCounters = new HashMap<>();
        if(history.size() > 0) {
            int max = 0;
            int total = 0;
            for (UserCategoryHistory item : history) {
                String key = item.getCategory1() + ":" + item.getCategory2();
                Integer counterObj = visitCounters.get(key);
                int counter = 0;
                if(counterObj != null) counter = counterObj;

                // A listing weighs 1 and a view weighs 2, but any record with a product weighs 3
                // instead, so a product view adds 3, not 5.
                int visitedWeight = 1;
                if("view".equals(item.getUserAction())) {
                    visitedWeight = 2;
                }
                if(!TextUtils.isEmpty(item.getProduct())) {
                    visitedWeight = 3;
                }

                counter += visitedWeight;
                visitCounters.put(key, counter);

                total += visitedWeight;
            }

            // This threshold is on total weight, not on record count: three product views (9) plus
            // one listing (1) reach 10 and pass, but nine listings do not.
            if(total < 10) return null;
            for(Map.Entry<String, Integer> entry: visitCounters.entrySet()) {
                if(result == null) {
                    result = entry.getKey();
                    max = entry.getValue();
                } else if(entry.getValue() > max) {
                    result = entry.getKey();
                    max = entry.getValue();
                }
            }
        }
        return result;
    }

    private static final String tag = "Tracking|UserCategoryTracker";
    @Override
    public void init(Context context, String apiKey) {
        super.init(context, apiKey);
    }

    @Override
    public void trackEvent(String sender, String eventType, String eventAction, String message, boolean passthrough) {

    }

    @Override
    public void trackObject(ItemBase object) {
        // Nothing is recorded while getAppContext returns null.
        if(getAppContext() == null) {
            return;
        }
        try {
            UserCategoryHistory categoryHistory = null;
            if (object instanceof Category) {
                Category category = (Category) object;
                // Both listing and viewing a category trigger categoryHistory
                String userAction = category.immediateProducts==true?"view":"list";
                categoryHistory = new UserCategoryHistory(userAction, category);
            } else if (object instanceof Product) {
                categoryHistory = new UserCategoryHistory("view", (Product) object);
            }
            // Objects that are neither a Category nor a Product are skipped.
            if(categoryHistory == null) {
                return;
            }
            Realm r = RealmHelper.get();
            if(r != null) {
                // categoryHistory is reassigned above, so it is not effectively final; this final
                // copy lets the lambda capture it.
                UserCategoryHistory catToSave = categoryHistory;
                r.executeTransaction(bgRealm -> bgRealm.copyToRealm(catToSave));
            }
            if(Config.isDeveloperMode()) {
                new Gson().toJson(categoryHistory);
            }
        } catch(Exception e) {
            // Any failure while building or saving the record is printed and swallowed, so this
            // method never throws to its caller.
            e.printStackTrace();
        }
    }

    @Override
    public int getPrivacyCategory() {
        return 0;
    }

    /**
     * Not tied to a consent purpose; the history stays on the device.
     */
    @Override
    public PrivacyManager.Purpose getPurpose() {
        return null;
    }
}
