/*
 * Sends app tracking events to Amplitude, turning the app's generic events into Amplitude event
 * names and JSON properties. init configures the shared Amplitude instance for the EU server zone,
 * pushes the user properties, starts screen tracking and only then marks the tracker initialized.
 * trackEvent reads the category, product, store and list attached to the event's screen and adds
 * the common fields. It then picks an event name and extra properties from the event's category,
 * action and label. The current userProperties snapshot is resent on page views, successful auth
 * events and Account events, so login state and experiment variants stay current.
 */
package se.weltania.pricespy.tracking.trackers

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeServerZone
import org.json.JSONException
import org.json.JSONObject
import se.weltania.pricespy.Config
import se.weltania.pricespy.PjApplication
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.api.model.userReview.UserReview
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.experiments.MultiPassPopup
import se.weltania.pricespy.model.UserReviewVote
import se.weltania.pricespy.privacy.PrivacyManager
import se.weltania.pricespy.tracking.BaseTracker
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.TextUtil

class PjAmplitude : BaseTracker() {
    val debug = true

    /**
     * Resource id of the privacy preference string that this tracker is filed under.
     */
    override val privacyCategory: Int
        get() {
            return R.string.pref_privacy_setting__product_improvement
        }

    override val purpose: PrivacyManager.Purpose = PrivacyManager.Purpose.ANALYTICS

    override fun init(activityContext: Context, trackingId: String) {
        super.init(activityContext, trackingId)

        // appContext comes from the base init; if it is null, the method returns before Amplitude
        // is set up and isInitialized keeps its previous value.
        val ctx = appContext ?: return
        val amplitude = Amplitude.getInstance().initialize(ctx, trackingId)
        // Foreground tracking is bound to the application instance rather than the passed activity
        // context.
        amplitude.enableForegroundTracking(PjApplication.instance)
        amplitude.setServerZone(AmplitudeServerZone.EU)

        // Verbose Amplitude logging is switched on only in developer mode.
        if (Config.isDeveloperMode()) {
            amplitude.setLogLevel(Log.DEBUG)
            amplitude.enableLogging(true)
        }

        // User properties are pushed before screen tracking starts, so the first tracked screen
        // already carries the market, login and experiment values.
        setupUserProperties()
        startTrackingScreen()

        // Set last, so the flag is only true once every configuration step above has run.
        isInitialized = true
    }

    override fun trackEvent(category: String?, action: String?, label: String?, value: String?, nonInteractive: Boolean) {
        // Not implemented
    }

    /**
     * Builds one Amplitude event from a TrackerEvent. Any JSONException in the mapping ends it
     * early with the name and properties collected so far. The event is logged only if it ends
     * with a non-null name and at least one property.
     */
    override fun trackEvent(event: TrackerEvent) {
        var eventName: String? = null
        val eventProperties = JSONObject()
        val eventScreen = event.screen
        // Each kind of entity is looked up by class on the screen's attached data; any of them may
        // be null.
        var category = eventScreen.getData(Category::class.java)
        var product = eventScreen.getData(Product::class.java)
        val externalStore = eventScreen.getData(Store::class.java)
        val list = eventScreen.getData(List::class.java)

        // Screens that carry only a product still get category fields, using the product's own
        // category.
        if (category == null && product != null) {
            category = product.category
        }

        try {
            // Unmapped screen names give null. Putting a null value into a JSONObject removes the
            // key, so page_type is then simply absent.
            val amplitudePageName = screenNameToAmplitudePageName(eventScreen.name)
            eventProperties.put("market", LocaleInfo.getApiSite())
            eventProperties.put("page_type", amplitudePageName)

            if (category != null) {
                eventProperties.put("CategoryID", category.id)
            }

            if (product != null) {
                eventProperties.put("ProductID", product.id)
            }

            if (externalStore != null) {
                eventProperties.put("StoreID", externalStore.id)
                if (!TextUtils.isEmpty(externalStore.name)) {
                    eventProperties.put("StoreName", externalStore.name)
                }
            }

            if (list != null) {
                eventProperties.put("ListID", list.id)
            }

            // Adds leaf, root and second-level category fields next to the plain CategoryID.
            appendCategoryToData(category, eventProperties)

            // Each page view resends user properties, so changes in login state or experiment
            // variants since the last push are picked up.
            if (event.isCategory("Pageview")) {
                setupUserProperties()
                eventName = "Page View"

                if (product != null) {
                    eventProperties.put("product_name", product.name)
                }

                // Page views of screens with no Amplitude page name are dropped entirely; nothing
                // is logged for them.
                if (amplitudePageName == null) {
                    return
                }
            } else if (event.action == "alert") {
                // Both create labels share one name. An unknown label leaves the name null, so the
                // fallback below uses the category as the name.
                eventName = when (event.label) {
                    "create" -> "Alert Created"
                    "create-non-logged-in" -> "Alert Created"
                    "delete" -> "Alert Removed"
                    else -> null
                }
            } else if (event.category == "Ad Loaded") {
                if (event.action != null) {
                    // No event name is set here, so these are logged under the category name "Ad
                    // Loaded". Every "ad_" is stripped, e.g. action "ad_banner" becomes placement
                    // "banner".
                    eventProperties.put("placement", event.action!!.replace("ad_", ""))
                }
            } else if (event.category == "Click Out") {
                eventName = "Click Out"
                // The screen's HashMap data is copied entry by entry. The inner catch skips one
                // bad entry without dropping the rest.
                val map = eventScreen.getData(HashMap::class.java) as Map<String, String>?
                if (map != null) {
                    for ((key, value) in map) {
                        try {
                            eventProperties.put(key, value)
                        } catch (e: JSONException) {
                            // Skip entries that cannot be stored
                        }
                    }
                }
            } else if (event.action == "list") {
                eventName = when (event.label) {
                    "create" -> "List Created"
                    "delete" -> "List Removed"
                    "delete_item" -> "List Item Removed"
                    else -> null
                }
            } else if (event.isCategoryAction("Products", "add_item") || event.isCategoryAction("Categories", "add_item")) {
                eventName = "List Item Added"
            } else if (event.isCategoryAction("Products", "remove_item") || event.isCategoryAction("Categories", "remove_item")) {
                eventName = "List Item Removed"
            } else if (event.isCategory("Lists")) {
                when (event.action) {
                    "listed" -> {
                        eventName = "List Listed"
                        // The list type comes from String data on the screen and is sent only when
                        // it is "public" or "mine"; other values leave the property out.
                        val listType = eventScreen.getData(String::class.java)
                        if (listType == "public" || listType == "mine") {
                            eventProperties.put("List Type", listType)
                        }
                    }

                    "viewed" -> {
                        eventName = "List Viewed"
                        if (list != null) {
                            // List visibility is mapped onto the same vocabulary as the listed
                            // event: private becomes "mine", semi-private becomes "shared". Other
                            // visibilities add no List Type.
                            when (list.visibility) {
                                "public" -> eventProperties.put("List Type", "public")
                                "private" -> eventProperties.put("List Type", "mine")
                                "semi-private" -> eventProperties.put("List Type", "shared")
                            }
                        }
                    }

                    "created" -> eventName = "List Created"
                    "deleted" -> eventName = "List Removed"
                    "shared" -> eventName = "List Shared"
                    "voted" -> {
                        eventName = "List Voted"
                        // If the screen carries no Int, the null value removes the key rather than
                        // storing null.
                        eventProperties.put("Value", eventScreen.getData(Int::class.java))
                    }

                    "copied" -> eventName = "List Copied"
                }
            } else if (event.category == "Push Notification") {
                if (event.action == "Open alert push") {
                    eventName = "Push Alert Opened"
                    // For alert pushes the event label holds the product id.
                    eventProperties.put("product_id", event.label)
                } else if (event.action == "Open marketing push") {
                    eventName = "Push Marketing Opened"
                    val map = eventScreen.getData(HashMap::class.java) as Map<String, Any?>?
                    if (map != null) {
                        // Unlike the Click Out and Search loops, this loop has no per-entry catch.
                        // A failing put jumps to the outer catch, which still logs "Push Marketing
                        // Opened" with the entries added before it.
                        for (key in map.keys) {
                            eventProperties.put(key, map[key])
                        }
                    }
                }
            } else if (event.category == "privacy_settings") {
                if (event.action == "pref_push_news_and_info" && event.label == "disable") {
                    eventName = "Push Marketing Opt-out"
                } else if (event.action == "contribution_notification") {
                    var label = event.label!!
                    if (label.isNotEmpty()) {
                        // The first character is title-cased, e.g. label "dismissed" gives
                        // "ContributionNotification Dismissed"; an empty label gives the name with
                        // a trailing space.
                        label = label[0].titlecase() + label.substring(1)
                    }

                    eventName = "ContributionNotification " + label
                }
            } else if (event.category == "Price Error Reporting") {
                val errorType = when (event.action) {
                    "wrong_product" -> "Wrong Product"
                    "price" -> "Wrong Price"
                    "stock" -> "Wrong Stock Status"
                    else -> null
                }

                // Unknown error types end the method without logging anything.
                if (errorType == null) {
                    return
                }

                eventName = "Report Wrong Price"
                eventProperties.put("error_type", errorType)
            } else if (event.category == "auth") {
                if (event.label == "success") {
                    // A successful login maps to null, so it falls back to the category and is
                    // logged as "auth". A successful logout is logged as "Sign Out".
                    eventName = when (event.action) {
                        "login" -> null
                        "logout" -> "Sign Out"
                        else -> null
                    }
                    // Sent on every successful auth event so the new login state reaches Amplitude
                    // straight away.
                    Amplitude.getInstance().setUserProperties(userProperties)
                }
            } else if (event.category == "Account") {
                // Each action and label pair below is distinct, so at most one of these checks
                // matches. An unmatched Account event falls back to the name "Account".
                if (event.isActionLabel("Sign In", "Facebook: Start")) {
                    eventName = "Sign In Started"
                    eventProperties.put("method", "Facebook")
                }

                if (event.isActionLabel("Sign In", "Oblera: Start")) {
                    eventName = "Sign In Started"
                    eventProperties.put("method", "Oblera")
                }

                if (event.isActionLabel("Sign In", "Facebook: Success")) {
                    eventProperties.put("method", "Facebook")
                    eventName = "Sign In"
                }

                if (event.isActionLabel("Sign In", "Oblera: Success")) {
                    eventProperties.put("method", "Oblera")
                    eventName = "Sign In"
                }

                if (event.isActionLabel("Sign In", "Email: Success")) {
                    eventProperties.put("method", "Email")
                    eventName = "Sign In"
                }

                if (event.isActionLabel("Sign Up", "Facebook: Start")) {
                    eventProperties.put("method", "Facebook")
                    eventName = "Sign Up Started"
                }

                if (event.isActionLabel("Sign Up", "Oblera: Start")) {
                    eventProperties.put("method", "Oblera")
                    eventName = "Sign Up Started"
                }

                if (event.isActionLabel("Sign Up", "Email: Start")) {
                    eventProperties.put("method", "Email")
                    eventName = "Sign Up Started"
                }

                if (event.isActionLabel("Sign Up", "Facebook: Request Terms & conditions")) {
                    eventName = "Sign Up External Request Terms"
                    eventProperties.put("method", "Facebook")
                }

                if (event.isActionLabel("Sign Up", "Oblera: Request Terms & conditions")) {
                    eventName = "Sign Up External Request Terms"
                    eventProperties.put("method", "Oblera")
                }

                if (event.isActionLabel("Sign Up", "Facebook: Success")) {
                    eventProperties.put("method", "Facebook")
                    eventName = "Sign Up Succeeded"
                }

                if (event.isActionLabel("Sign Up", "Oblera: Success")) {
                    eventProperties.put("method", "Oblera")
                    eventName = "Sign Up Succeeded"
                }

                if (event.isActionLabel("Sign Up", "Email: Success")) {
                    eventProperties.put("method", "Email")
                    eventName = "Sign Up Succeeded"
                }

                if (event.isActionLabel("Forgot Password", "Mail sent")) {
                    eventName = "Forgot Password Started"
                }

                if (event.isActionLabel("Forgot Password", "Mail link click")) {
                    eventName = "Forgot Password Mail Link Opened"
                }

                if (event.isActionLabel("Forgot Password", "Password set")) {
                    eventName = "Forgot Password Succeeded"
                }

                // Runs for every Account event, matched or not.
                Amplitude.getInstance().setUserProperties(userProperties)
            } else if (event.isCategory("Product Review", "Store Review", "Store Review Form")) {
                // The name is the category, a space, then the action passed through
                // TextUtil.ucfirst.
                eventName = String.format("%s %s", event.category, TextUtil.ucfirst(event.action))

                val vote = eventScreen.getData(UserReviewVote::class.java)
                if (vote != null) {
                    eventProperties.put("Value", vote.value)
                }

                // Both the vote and the review write "Value". When both are attached, the review
                // id overwrites the vote value.
                val userReview = eventScreen.getData(UserReview::class.java)
                if (userReview != null) {
                    eventProperties.put("Value", userReview.id)
                }

                eventProperties.put("page_type", amplitudePageName)
            } else if (event.isCategory("Products", "Stores")) {
                if (event.action != null && event.action == "rated") {
                    // The name depends on which of the two categories matched. Non-rated actions
                    // keep a null name and are logged under the category, "Products" or "Stores".
                    eventName = if (event.isCategory("Products")) {
                        "Product Rated"
                    } else if (event.isCategory("Stores")) {
                        "Store Rated"
                    } else {
                        null
                    }

                    val userReview = eventScreen.getData(UserReview::class.java)
                    if (userReview != null) {
                        eventProperties.put("Value", userReview.fiveStarRating)
                    }
                }
            } else if (event.isCategory("My Products")) {
                // Item add and remove take the product id from the label. Other actions leave the
                // name null, so the event is logged as "My Products".
                if (event.isActionLabel("onboarding", "viewed")) {
                    eventName = "My Products Onboarding Viewed"
                } else if (event.action == "imported") {
                    eventName = "My Products Imported"
                } else if (event.action == "listed") {
                    eventName = "My Products Listed"
                } else if (event.action == "add_item") {
                    eventName = "My Products Item Added"
                    eventProperties.put("ProductID", event.label)
                } else if (event.action == "remove_item") {
                    eventName = "My Products Item Removed"
                    eventProperties.put("ProductID", event.label)
                }
            } else if (event.category == "Onboarding" && event.label != null && !event.label!!.startsWith("Expired")) {
                eventName = "Onboarding Succeeded"
                eventProperties.put("onboarding_name", event.action)
                eventProperties.put("onboarding_views", event.value)
            } else if (event.category == "Module Action") {
                eventProperties.put("module_name", event.action)
                eventProperties.put("module_action", event.label)
                // The click index is sent only when the value is non-empty.
                if (!TextUtils.isEmpty(event.value)) {
                    eventProperties.put("module_click_index", event.value)
                }
            } else if (event.category == "Price List Filter Changed") {
                eventProperties.put("SelectedFilter", event.action)
            } else if (event.category == "Price List Sort Order Changed") {
                eventProperties.put("SortOrder", event.action)
            } else if (event.category == "Product Price Click Bounce") { // Product price click bounce
                // A store attached to the screen wins over the store name in the event value; the
                // action carries the URL.
                if (externalStore != null) {
                    eventProperties.put("StoreName", externalStore.name)
                } else if (event.value != null) {
                    eventProperties.put("StoreName", event.value)
                }

                if (event.action != null) {
                    eventProperties.put("URL", event.action)
                }
            } else if (event.category == "Price List Price Row Expanded") {
                if (externalStore != null) {
                    eventProperties.put("StoreName", externalStore.name)
                }

                if (event.action != null) {
                    // For this category the action holds the product id and the label the product
                    // name.
                    eventProperties.put("ProductID", event.action)
                }

                if (event.label != null) {
                    eventProperties.put("ProductName", event.label)
                }
            } else if (event.category == "Price List Store Reviews Selected" || event.category == "Price List Store Info Selected") {
                if (externalStore != null) {
                    eventProperties.put("StoreName", externalStore.name)
                }
            } else if (event.isCategoryAction("Subscription Settings", "updated")) {
                // Same naming pattern as the review events. The label carries the updated value.
                eventName = String.format("%s %s", event.category, TextUtil.ucfirst(event.action))
                eventProperties.put("Value", event.label)
            } else if (event.isCategory("Search")) {
                // Unlike the review names, the action is not passed through ucfirst here, e.g.
                // action "performed" gives "Search performed".
                eventName = event.category + " " + event.action
                val map = event.screen.getData(HashMap::class.java) as Map<String, Any?>?
                if (map != null) {
                    for ((key, value) in map) {
                        try {
                            eventProperties.put(key, value)
                        } catch (e: JSONException) {
                            // Skip entries that cannot be stored
                        }
                    }
                }
            }

            // Any branch that left the name null falls back to the raw category, so most unmatched
            // events are still logged. This line is skipped if an exception is thrown before it.
            if (eventName == null) {
                eventName = event.category
            }
        } catch (e: JSONException) {
            // Ignored; the event is still logged with the name set so far
        }

        // Events without a name, or whose properties all ended up missing, are not sent.
        if (eventName != null && eventProperties.length() > 0 && Amplitude.getInstance() != null) {
            Amplitude.getInstance().logEvent(eventName, eventProperties)
        }
    }

    /**
     * Maps internal screen names to Amplitude page names, and returns null for null or unlisted
     * names.
     */
    private fun screenNameToAmplitudePageName(screenName: String?): String? {
        if (screenName == null) {
            return null
        }

        // Checked before the exact matches because campaign screens share only this prefix, e.g.
        // "Browser - Campaign Summer" gives "Campaign Page".
        if (screenName.startsWith("Browser - Campaign")) {
            return "Campaign Page"
        }

        return when (screenName) {
            "Map viewer" -> "Physical Shops Map Page"
            "User Page" -> "User Page"
            "Compare" -> "Compare Products Page"
            "Product Chart History" -> "Product Statistics Page"
            "Create account" -> "Signup Page"
            "Expert Toplist Page" -> screenName
            "InfoPages" -> "Info Page"
            "Index - Lists" -> "Lists Page"
            "Forgot password" -> "Forgot Password Page"
            "SearchActivity" -> "Search Page"
            "Product - Web store" -> "Product Prices Page"
            "Product - Properties" -> "Product Details Page"
            "Product - Physical store" -> "Product Physical Shops Page"
            "Shop Review Detail" -> "Shop Review Page"
            "Image Viewer" -> "Product Media Page"
            "List" -> "List Page"
            "Index" -> "Start Page"
            "Lists" -> "Lists Page"
            "Login" -> "Login Page"
            "Store" -> "Shop Page"
            "Category" -> "Category Page"
            "User reviews" -> "User Reviews Page"
            "User alerts" -> "User Alerts Page"
            "Index - Popular Products" -> "Popular Products Page"
            "Product Review Detail" -> "Product Review Page"
            "Notification Center" -> "Notification Center Page"
            "Profile Page" -> "Profile Page"
            "Settings" -> "Account Settings Page"
            "Experts Profile Page" -> screenName
            "Product - User reviews" -> "Product Reviews Page"
            else -> null
        }
    }

    /**
     * Pushes a fresh userProperties snapshot; the getter rebuilds the JSON on each call.
     */
    private fun setupUserProperties() {
        Amplitude.getInstance().setUserProperties(userProperties)
    }

    /**
     * Adds leaf, root and second-level category ids and names to data. The root is path[0] and the
     * second level is path[1], so a three-entry path fills all three levels. A null category adds
     * nothing.
     */
    fun appendCategoryToData(category: Category?, data: JSONObject) {
        if (category != null) {
            try {
                data.put("leaf_category_id", category.id)
                data.put("leaf_category_name", category.name)
                // Without a path, only the leaf fields are written.
                val categories = category.path ?: return
                if (categories.isNotEmpty() && category.path[0] != null) {
                    data.put("root_category_id", category.path[0].id)
                    data.put("root_category_name", category.path[0].name)
                }
                // Paths shorter than two entries give no second-level fields.
                if (categories.size >= 2 && category.path[1] != null) {
                    data.put("second_category_id", category.path[1].id)
                    data.put("second_category_name", category.path[1].name)
                }
            } catch (e: JSONException) {
                // A failing put stops adding fields, but the ones already written stay in data.
                e.printStackTrace()
            }
        }
    }

    /**
     * Built from scratch on each read, so it always reflects the current market, login state and
     * experiment variants.
     */
    val userProperties: JSONObject
        get() {
            val json = JSONObject()

            try {
                json.put("market", LocaleInfo.getApiSite())
                json.put("user_level", if (AuthManager.isLoggedIn) "Registered User" else "Not Logged In")
                // Logged-in users always get "PJ" as login method, whichever sign-in method they
                // used.
                json.put("login_method", if (AuthManager.isLoggedIn) "PJ" else "Not Logged In")

                // Add current experiments
                for (experiment in ExperimentManager.allExperiments) {
                    val userVariant = experiment.userVariant

                    // While the multipass popup is visible, no experiment is reported. Otherwise
                    // each experiment with a non-empty variant is added under "Experiment: "
                    // followed by its title.
                    if (!MultiPassPopup.isMultipassVisible(appContext) && !TextUtils.isEmpty(userVariant)) {
                        json.put("Experiment: " + experiment.title, userVariant)
                    }
                }
            } catch (e: JSONException) {
                // A JSON failure keeps the fields added so far, and that partial object is still
                // returned.
                e.printStackTrace()
            }

            return json
        }

    companion object {
        private const val tag = "Tracking|Amplitude"
    }
}
