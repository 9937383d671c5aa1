/*
 * Keeps a single shared campaign state and reads the campaign rules from the site's client
 * settings. fetchAllActiveCampaigns rebuilds activeCampaigns while locking on that array, then
 * posts an Event so that observers react once per load; getCampaign reads under the same lock. The
 * placement methods decide, per category id, whether campaign rows show and at which index. They
 * fall back from the placement's per-key values to its defaults and then to the module's global
 * defaults. Campaign list requests pass through withDebugQuery, so the debug date and show-all
 * flags change what the server returns.
 */
package se.weltania.pricespy.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.weltania.pricespy.api.ApiSettings;
import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.model.campaigns.ActiveCampaignList;
import se.weltania.pricespy.api.model.campaigns.Campaign;
import se.weltania.pricespy.api.model.campaigns.CampaignList;
import se.weltania.pricespy.api.model.campaigns.ProductIsDealList;
import se.weltania.pricespy.api.model.category.Category;
import se.weltania.pricespy.api.model.settings.Modules;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.user.Preferences;
import se.weltania.pricespy.util.debug.PjCrashLog;
import se.weltania.pricespy.volley.Request;

/**
 * The site's campaigns: the active ones (loaded with the client settings), where campaign rows go
 * in category and product lists (the "campaigns" settings module), a category's campaigns, and
 * which products are deals. In debug mode a date or "show all" can replace the current time.
 */
public class CampaignManager {
    /**
     * Preference keys that keep the debug settings across restarts; a stored date of 0 means no
     * date.
     */
    private static final String PREF_DEBUG_DATE = "campaigns_debug_date";
    private static final String PREF_DEBUG_SHOW_ALL = "campaigns_debug_show_all";
    /**
     * Used when the category placement has no itemLimit.
     */
    private static final int DEFAULT_ITEM_LIMIT = 3;

    /**
     * Created lazily by getInstance, which the static fetch, lookup and debug-load methods use.
     */
    private static CampaignManager instance;

    /**
     * The active campaigns by id.
     */
    public final SparseArray<Campaign> activeCampaigns = new SparseArray<>();
    /**
     * Gets an event each time the active campaigns have loaded.
     */
    public final MutableLiveData<Event<CampaignManager>> activeCampaignsUpdated = new MutableLiveData<>();

    /**
     * Read by withDebugQuery on each campaign list request; set by loadDebugSettings or by the
     * setters below.
     */
    public Date debugDate;
    public boolean debugShowAll;

    /**
     * Synchronized, so two threads calling at the same time cannot create two instances.
     */
    public static synchronized CampaignManager getInstance() {
        if (instance == null) {
            instance = new CampaignManager();
        }
        return instance;
    }

    // ---------------------------------------------------------------- active campaigns

    /**
     * Loads the active campaigns; a failure leaves the earlier ones.
     */
    public static void fetchAllActiveCampaigns() {
        final CampaignManager manager = getInstance();
        new Request<>(ActiveCampaignList.class).get(manager.withDebugQuery(ApiUri.buildFrom("campaigns", "active")), response -> {
            // Locking on the array makes the clear and the refill one step, so getCampaign, which
            // takes the same lock, never reads a half-rebuilt list.
            synchronized (manager.activeCampaigns) {
                // Clearing first means a successful response with no items empties the list
                // instead of keeping the old campaigns.
                manager.activeCampaigns.clear();
                Campaign[] items = response == null ? null : response.getItems();
                if (items != null) {
                    for (Campaign campaign : items) {
                        // A campaign with a duplicate id replaces the earlier one.
                        manager.activeCampaigns.put(campaign.id, campaign);
                    }
                }
            }
            // postValue works from any thread, and the fresh Event lets each observer act once per
            // load.
            manager.activeCampaignsUpdated.postValue(new Event<>(manager));
        }, PjCrashLog::logException);
    }

    /**
     * The active campaign with this id, or null.
     */
    public static Campaign getCampaign(int id) {
        CampaignManager manager = getInstance();
        synchronized (manager.activeCampaigns) {
            return manager.activeCampaigns.get(id);
        }
    }

    /**
     * Whether products are checked for deals (the settings module's product_deal_check_enabled).
     */
    public static boolean checkIsProductDeals() {
        // When the settings have no campaigns module, deal checks are off.
        Modules.Campaigns campaigns = ApiSettings.Companion.getCampaigns();
        return campaigns != null && campaigns.productDealCheckEnabled;
    }

    /**
     * Opens a campaign: within its category when it has one, else its in-app uri, else its web
     * page.
     */
    public static void openCampaignView(Context context, Campaign campaign, Category category) {
        if (campaign == null) {
            return;
        }
        // A category takes priority over the campaign's own links.
        if (category != null) {
            Navigation.Helper.categories(context, category, true, false, true);
            return;
        }
        // Only a uri with the app's own scheme opens in-app; any other uri, such as an https link,
        // falls through to the web branch.
        if (!TextUtils.isEmpty(campaign.uri) && Navigation.SCHEME.equals(Uri.parse(campaign.uri).getScheme())) {
            Navigation.start(context, Uri.parse(campaign.uri), campaign.title == null ? null : campaign.title.shortStr);
            return;
        }
        // The mobile web address is preferred; without one, the plain uri is used, for example an
        // https uri that failed the scheme check above.
        String webUri = campaign.webUri != null && !TextUtils.isEmpty(campaign.webUri.mobile) ? campaign.webUri.mobile : campaign.uri;
        // When there is neither, nothing opens.
        if (!TextUtils.isEmpty(webUri)) {
            Navigation.openWebUrl(context, "campaign", webUri, campaign.title == null ? null : campaign.title.shortStr);
        }
    }

    // ---------------------------------------------------------------- placements

    private static Modules.Campaigns.PlacementList placements() {
        // Null when the settings have no campaigns module.
        Modules.Campaigns campaigns = ApiSettings.Companion.getCampaigns();
        return campaigns == null ? null : campaigns.placement;
    }

    /**
     * Decides in this order: an explicit disable for the key wins, then any listed position for
     * the key enables it, then the placement's default, then the module's global default, which
     * counts as false when unset. For example, with positions {"12": 3} and disabledPositions
     * {"12": true}, category 12 is hidden.
     */
    private static boolean isEnabled(Modules.Campaigns.PlacementList.Placement placement, String key) {
        Modules.Campaigns campaigns = ApiSettings.Companion.getCampaigns();
        // Without the module, nothing is enabled.
        if (campaigns == null) {
            return false;
        }
        if (placement != null) {
            if (key != null && placement.disabledPositions != null && Boolean.TRUE.equals(placement.disabledPositions.get(key))) {
                return false;
            }
            // containsKey is used, so a key listed with a null position still counts as enabled.
            if (key != null && placement.positions != null && placement.positions.containsKey(key)) {
                return true;
            }
            if (placement.defaultEnabled != null) {
                return placement.defaultEnabled;
            }
        }
        return Boolean.TRUE.equals(campaigns.globalDefaultEnabled);
    }

    /**
     * Mirrors isEnabled: the key's own position, then the placement default, then the global
     * default, and 0 when there is no module. With positions {"12": 3} and defaultPosition 5,
     * category 12 gets row 3 and any other category gets row 5.
     */
    private static int position(Modules.Campaigns.PlacementList.Placement placement, String key) {
        if (placement != null) {
            // The null check keeps a null entry from being unboxed into an exception on the return
            // line.
            if (key != null && placement.positions != null && placement.positions.get(key) != null) {
                return placement.positions.get(key);
            }
            if (placement.defaultPosition != null) {
                return placement.defaultPosition;
            }
        }
        Modules.Campaigns campaigns = ApiSettings.Companion.getCampaigns();
        return campaigns == null ? 0 : campaigns.globalDefaultPosition;
    }

    public boolean shouldShowCampaignsInCategory(String categoryId) {
        Modules.Campaigns.PlacementList list = placements();
        // A missing placement list passes a null placement, so the decision falls to the global
        // default.
        return isEnabled(list == null ? null : list.categoryList, categoryId);
    }

    public boolean shouldShowCampaignsInProductListing(String categoryId) {
        Modules.Campaigns.PlacementList list = placements();
        return isEnabled(list == null ? null : list.productList, categoryId);
    }

    /**
     * The row index for campaigns in a category list.
     */
    public int placementInCategory(String placementIdentifier) {
        Modules.Campaigns.PlacementList list = placements();
        return position(list == null ? null : list.categoryList, placementIdentifier);
    }

    /**
     * The row index for campaigns in a product list.
     */
    public int placementInProductListing(String placementIdentifier) {
        Modules.Campaigns.PlacementList list = placements();
        return position(list == null ? null : list.productList, placementIdentifier);
    }

    /**
     * How many campaigns a category list shows at most.
     */
    public int itemLimitForCategories() {
        // Falls back to 3 when any level of the settings is absent.
        Modules.Campaigns.PlacementList list = placements();
        if (list != null && list.categoryList != null && list.categoryList.itemLimit != null) {
            return list.categoryList.itemLimit;
        }
        return DEFAULT_ITEM_LIMIT;
    }

    // ---------------------------------------------------------------- requests

    /**
     * The campaigns running in a category.
     */
    public void getCampaigns(String categoryId, Response.Listener<CampaignList> listener, Response.ErrorListener errorListener) {
        // Goes through withDebugQuery, so the debug flags apply here as well as to the active
        // list.
        new Request<>(CampaignList.class).get(withDebugQuery(ApiUri.buildFrom("categories", categoryId, "campaigns")), listener, errorListener);
    }

    /**
     * Which of the products are deals right now, in the current site's market.
     */
    public void getProductIsDeals(ArrayList<String> productIds, Response.Listener<ProductIsDealList> listener,
                                  Response.ErrorListener errorListener) {
        Map<String, List<String>> body = new HashMap<>();
        // A null id list is sent as an empty array rather than as null.
        body.put("product_ids", productIds == null ? Collections.emptyList() : productIds);
        // Posts to the site's search domain instead of the regular API, with the market taken from
        // the API site; this needs a chosen site, because getSite() is dereferenced directly.
        String url = LocaleInfo.getSite().searchDomain + "deals/is_deal?market=" + LocaleInfo.getApiSite();
        new Request<>(ProductIsDealList.class).postJson(url, new Gson().toJson(body), listener, errorListener);
    }

    // ---------------------------------------------------------------- debug

    private String withDebugQuery(String url) {
        // Rebuilding the uri appends the parameters correctly whether or not the url already has a
        // query.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (debugDate != null) {
            builder.appendQueryParameter("date", LocaleInfo.dateToIso8601(debugDate));
        }
        // With both flags set, the url gains a date parameter and show_all=1.
        if (debugShowAll) {
            builder.appendQueryParameter("show_all", "1");
        }
        return builder.build().toString();
    }

    public static void loadDebugSettings(Context context) {
        CampaignManager manager = getInstance();
        // 0 is the marker for no date, matching setDebugDate, so it maps back to null.
        long date = Preferences.getInstance(context).getPrefs().getLong(PREF_DEBUG_DATE, 0);
        manager.debugDate = date == 0 ? null : new Date(date);
        manager.debugShowAll = Preferences.getBoolean(context, PREF_DEBUG_SHOW_ALL, false);
    }

    /**
     * Campaigns are loaded as at this date; null means now.
     */
    public void setDebugDate(Context context, Date date) {
        debugDate = date;
        // Stores 0 for null so that loadDebugSettings can restore the null.
        Preferences.getInstance(context).getPrefs().edit().putLong(PREF_DEBUG_DATE, date == null ? 0 : date.getTime()).apply();
    }

    public void setDebugShowAll(Context context, boolean showAll) {
        debugShowAll = showAll;
        // Persisted so that loadDebugSettings restores it in a later session.
        Preferences.setBoolean(context, PREF_DEBUG_SHOW_ALL, showAll);
    }

    public boolean isAnyDebugActive() {
        // True when either flag would change the campaign list requests.
        return debugDate != null || debugShowAll;
    }
}
