/*
 * Forwards app tracking events to the Braze SDK as custom events, event properties and user
 * attributes, under the personalisation privacy purpose. trackEvent reads the category, product,
 * store and list attached to the event's screen and turns them into ID properties. It then maps
 * the event's category, action, label or screen name onto one custom event name, sometimes with a
 * user counter to increment. trackObject handles product pages: it logs a product view and
 * refreshes the user's view-history arrays. History updates run on one application-wide coroutine
 * scope and re-add values after a one-second delay, while init sets isInitialized only after its
 * other setup steps.
 */
package se.weltania.pricespy.tracking.trackers

import android.content.Context

import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import se.weltania.pricespy.PjApplication
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.privacy.PrivacyManager
import se.weltania.pricespy.tracking.BaseTracker
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.user.LocaleInfo

import timber.log.Timber

class PjBraze: BaseTracker() {
    /**
     * Left empty, so events arriving through this category/action/label/value overload send
     * nothing to Braze; only the TrackerEvent overload and trackObject reach the SDK.
     */
    override fun trackEvent(category: String?, action: String?, label: String?, value: String?, nonInteractive: Boolean) {
    }

    override val purpose: PrivacyManager.Purpose
        get() = PrivacyManager.Purpose.PERSONALISATION

    override fun trackEvent(event: TrackerEvent) {
        val context = appContext
        // The instance is null when appContext is null; every later Braze call is null-safe, so
        // properties are still built but nothing is logged or stored in that case.
        val instance = context?.let { Braze.getInstance(it) }
        val brazeProperties = BrazeProperties()

        // Declared var so that a product's own category can stand in when the screen carries no
        // Category.
        var category = event.screen.getData(Category::class.java)
        val product = event.screen.getData(Product::class.java)
        val store = event.screen.getData(Store::class.java)
        val list = event.screen.getData(se.weltania.pricespy.api.model.lists.List::class.java)

        Timber.tag(TAG).d("trackEvent: ${event.screen} - $event category: ${category?.name} product: ${product?.name} store: ${store?.name}")

        // Example: a product screen with no Category data but a product in category X ends up with
        // CategoryID set to X's id.
        if (category == null && product != null) {
            category = product.category
        }

        if (category != null) {
            brazeProperties.addProperty("CategoryID", category.id)
        }

        // Both stay null unless a branch of the when below assigns them; a null event name means
        // nothing is sent, and customAttribute names a user counter bumped together with the
        // event.
        var customEventName: String? = null
        var customAttribute: String? = null

        if (product != null) {
            brazeProperties.addProperty("ProductID", product.id)
        }

        if (store != null) {
            brazeProperties.addProperty("StoreID", store.id)
        }

        if (list != null) {
            brazeProperties.addProperty("ListID", list.id)
        }

        when {
            // The when takes only the first matching branch, so a Pageview event is never checked
            // against the action or category branches below.
            event.isCategory("Pageview") -> {
                when(event.screen.name) {
                    "Profile Page" ->  customEventName = "Profile Page Viewed"
                    "User Page" ->  customEventName = "User Page Viewed"
                    "Index - Popular Products" -> customEventName = "Popular Products Page Viewed"
                    "Browser - Campaign - Dagens Deals" -> customEventName = "Daily Deals Clicked"
                    "Category" -> {
                        if (category != null) {
                            // Removing the values first and re-adding them after one second means
                            // a category is not held twice in the arrays. launch returns at once,
                            // so the event below is logged before the re-add happens.
                            getCoroutineScope()?.launch {
                                // Track the categories watched >=1s (reset the data add it again)
                                instance?.currentUser?.removeFromCustomAttributeArray("categoryHistoryById", category.id)
                                instance?.currentUser?.removeFromCustomAttributeArray("categoryHistoryByName", category.name)
                                delay(1.seconds)
                                instance?.currentUser?.addToCustomAttributeArray("categoryHistoryById", category.id)
                                instance?.currentUser?.addToCustomAttributeArray("categoryHistoryByName", category.name)
                            }

                            // Only categories flagged with isImmediateProducts also go into the
                            // leaf-category arrays, using the same remove, wait, re-add order.
                            if (category.isImmediateProducts == true)  {
                                // Track the leaf-categories watched >=1s (reset the data add it again)
                                getCoroutineScope()?.launch {
                                    instance?.currentUser?.removeFromCustomAttributeArray("leafCategoryHistoryById", category.id)
                                    instance?.currentUser?.removeFromCustomAttributeArray("leafCategoryHistoryByName", category.name)
                                    delay(1.seconds)
                                    instance?.currentUser?.addToCustomAttributeArray("leafCategoryHistoryById", category.id)
                                    instance?.currentUser?.addToCustomAttributeArray("leafCategoryHistoryByName", category.name)
                                }
                            }

                            // The name property and event are set only when a category is known; a
                            // Category screen without one matches this branch but logs nothing.
                            brazeProperties.addProperty("CategoryName", category.name)
                            customEventName = "Category Page Viewed"
                        }
                    }
                    "Expert Toplist Page", "Experts Profile Page" -> customEventName = event.screen.name + " Viewed"
                }
            }

            "alert" == event.action -> {
                when(event.label) {
                    "create", "create-non-logged-in" -> {
                        customEventName = "Alert Created"
                        customAttribute = "numAlerts"
                    }

                    "delete" -> customEventName = "Alert Removed"
                }
            }

            // Adding either a product or a category to a list logs the same event, with no
            // counter.
            event.isCategoryAction("Products", "add_item") || event.isCategoryAction("Categories", "add_item") -> {
                customEventName = "List Item Added"
            }

            "list" == event.action && "create" == event.label -> {
                customEventName = "List Created"
                customAttribute = "numLists"
            }

            event.isCategory("Account") -> {
                // Each if pairs a Sign In or Sign Up action with a provider label, and the method
                // property records that provider; an Account event matching none of them logs
                // nothing.
                if (event.isActionLabel("Sign In", "Facebook: Success")) {
                    customEventName = "Sign In Succeeded"
                    brazeProperties.addProperty("method", "Facebook")
                }
                if (event.isActionLabel("Sign In", "Oblera: Success")) {
                    customEventName = "Sign In Succeeded"
                    brazeProperties.addProperty("method", "Oblera")
                }
                if (event.isActionLabel("Sign In", "Email: Success")) {
                    customEventName = "Sign In Succeeded"
                    brazeProperties.addProperty("method", "Email")
                }
                if (event.isActionLabel("Sign Up", "Facebook: Success")) {
                    customEventName = "Sign Up Succeeded"
                    brazeProperties.addProperty("method", "Facebook")
                }
                if (event.isActionLabel("Sign Up", "Oblera: Success")) {
                    customEventName = "Sign Up Succeeded"
                    brazeProperties.addProperty("method", "Oblera")
                }
                if (event.isActionLabel("Sign Up", "Email: Success")) {
                    customEventName = "Sign Up Succeeded"
                    brazeProperties.addProperty("method", "Email")
                }
            }

            // Only the "created" action yields an event; other Product Review actions still
            // consume this branch, so no later branch is tried and nothing is logged.
            event.isCategory("Product Review") -> when (event.action) {
                "created" -> {
                    customEventName = "Product Review Created"
                    customAttribute = "numProductReviews"
                }
            }

            event.isCategory("Store Review") -> when (event.action) {
                "created" -> {
                    customEventName = "Store Review Created"
                    customAttribute = "numShopReviews"
                }
            }

            event.isCategory("Click Out") -> {
                customEventName = "Click Out"
                if (product != null) {
                    // Only track price and currency on product clickout
                    val price = product.price
                    if (price != null) {
                        // The regular price is sent as text and the currency is always "SEK",
                        // whatever market init recorded.
                        brazeProperties.addProperty("price", price.regular.toString())
                        brazeProperties.addProperty("currency", "SEK")
                    }
                }
            }

            event.isCategory("My Products") -> when(event.action) {
                "imported" -> {
                    customEventName = "My Products Imported"
                }
            }

            event.isCategory("Lists") -> when(event.action) {
                "shared" -> {
                    customEventName = "List Shared"
                    customAttribute = "numListsShared"
                }
            }

            event.isCategory("Click External") -> {
                // Only the "advert" action produces an event, with the label passed as its
                // placement.
                if ("advert" == event.action) {
                    customEventName = "Advert"
                    brazeProperties.addProperty("advertPlacement", event.label)
                }
            }

            event.isCategory("Expert Test Page Viewed") -> customEventName = "Expert Test Page Viewed"
            event.isCategory("Expert Guide Page Viewed") -> customEventName = "Expert Guide Page Viewed"
            event.isCategory("Expert Category Page Viewed") -> customEventName = "Expert Category Page Viewed"
            event.isCategory("Expert Hub Page Viewed") -> customEventName = "Expert Hub Page Viewed"
            event.isCategory("Onboarding New User Finished") -> customEventName = "Onboarding New User Finished"
        }

        // The counter moves only when an event is logged. Example: action "alert" with label
        // "create" logs "Alert Created" and raises numAlerts by one.
        if (customEventName != null) {
            instance?.logCustomEvent(customEventName, brazeProperties)
            if (customAttribute != null) {
                instance?.currentUser?.incrementCustomUserAttribute(customAttribute)
            }
        }
    }

    private fun getCoroutineScope(): CoroutineScope? {
        // Returns the shared scope defined at the bottom, which is not tied to any screen, so
        // delayed history updates keep running after the user leaves the page.
        return PjApplication.getInstance().applicationScope
    }

    override val privacyCategory: Int
        get() = R.string.pref_privacy_setting__product_improvement

    /**
     * Runs the base setup first, then stores the market as a user attribute when LocaleInfo
     * provides one, then starts screen tracking.
     */
    override fun init(activityContext: Context, trackingId: String) {
        super.init(activityContext, trackingId)

        val market: String? = LocaleInfo.getApiSite()

        if (market != null) {
            Braze.getInstance(activityContext).currentUser?.setCustomUserAttribute("market", market)
        }

        startTrackingScreen()

        // Set after the other steps in this method.
        isInitialized = true
    }

    override fun trackObject(item: ItemBase?) {
        // Only Product items are handled; any other item type or null is ignored.
        when(item) {
            is Product -> {
                val context = appContext
                val instance = context?.let { Braze.getInstance(it) }

                // Product ids are stored as strings, with the same remove, one-second wait, re-add
                // order as the category history.
                getCoroutineScope()?.launch {
                    // Track the products watched >=1s (reset the data add it again)
                    instance?.currentUser?.removeFromCustomAttributeArray("productHistoryById", item.id.toString())
                    instance?.currentUser?.removeFromCustomAttributeArray("productHistoryByName", item.name)
                    delay(1.seconds)
                    instance?.currentUser?.addToCustomAttributeArray("productHistoryById", item.id.toString())
                    instance?.currentUser?.addToCustomAttributeArray("productHistoryByName", item.name)
                }

                // A product without a category updates only the product history.
                item.category?.let { category ->
                    // Track the categories watched >=1s (reset the data add it again)
                    getCoroutineScope()?.launch {
                        instance?.currentUser?.removeFromCustomAttributeArray("categoryHistoryById", category.id)
                        instance?.currentUser?.removeFromCustomAttributeArray("categoryHistoryByName", category.name)
                        delay(1.seconds)
                        instance?.currentUser?.addToCustomAttributeArray("categoryHistoryById", category.id)
                        instance?.currentUser?.addToCustomAttributeArray("categoryHistoryByName", category.name)
                    }


                    if (category.isImmediateProducts) {
                        // Track the leaf-categories watched >=1s (reset the data add it again)
                        getCoroutineScope()?.launch {
                            instance?.currentUser?.removeFromCustomAttributeArray("leafCategoryHistoryById", category.id)
                            instance?.currentUser?.removeFromCustomAttributeArray("leafCategoryHistoryByName", category.name)
                            delay(1.seconds)
                            instance?.currentUser?.addToCustomAttributeArray("leafCategoryHistoryById", category.id)
                            instance?.currentUser?.addToCustomAttributeArray("leafCategoryHistoryByName", category.name)
                        }
                    }
                }

                // Logged right away, before the delayed history coroutines above finish.
                instance?.logCustomEvent("Product Page Viewed", BrazeProperties(
                    mutableMapOf<String, String?>().apply {
                        this["ProductID"] = item.id.toString()
                        this["ProductName"] = item.name

                        // Category fields are included only when the product has a category.
                        item.category?.let {
                            this["CategoryName"] = it.name
                            this["CategoryID"] = it.id
                        }

                        item.brand?.let {
                            // Brand fields are added only when the brand has an id, so BrandName
                            // never appears without BrandID.
                            if (it.id != null) {
                                this["BrandName"] = it.name
                                this["BrandID"] = it.id
                            }
                        }
                    }
                ))
            }
        }
    }

    companion object {
        const val TAG = "Tracking|Braze"
    }
}

/**
 * A top-level delegated extension property holds a single lazy value shared by every PjApplication
 * receiver. SupervisorJob keeps one failing history coroutine from cancelling the others, and with
 * no dispatcher given, launch runs on Dispatchers.Default.
 */
private val PjApplication.applicationScope: CoroutineScope by lazy {
    CoroutineScope(SupervisorJob())
}
