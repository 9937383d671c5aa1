/*
 * Supplies the product screen's tab pager with five tab definitions, each pairing an id, a label,
 * a string resource and a fragment built from a URI for the given product. All five fragments are
 * created eagerly when the object is constructed. The count and both position lookups check
 * isWebStoreTabEnabled on every call. When it returns true, all five tabs appear in declaration
 * order. When it returns false, the physical stores tab is left out and the other tabs each shift
 * one position left, so the two lookups must be changed together to stay inverses.
 */
package se.weltania.pricespy.products

import android.net.Uri
import se.weltania.pricespy.fragment.PhysicalStoreFragmentNew
import se.weltania.pricespy.fragment.ProductPropertiesFragment
import se.weltania.pricespy.products.R
import se.weltania.pricespy.products.ui.pricelist.fragment.PriceListFragment
import se.weltania.pricespy.products.ui.tabs.Tabs
import se.weltania.pricespy.recyclefragment.ProductListFragment
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.userreviews.ProductUserReviewsListFragment

/**
 * Creates a Tabs adapter for the product screen.
 *
 * @param productId The product ID.
 *
 * @constructor Creates a Tabs adapter for the product screen.
 */
class ProductTabs(productId: String?) : Tabs {

    val physicalStoresTab = Tabs.Tab(
        PHYSICAL_STORES_TAB,
        "Physical store",
        R.string.physical_store_tab,
        PhysicalStoreFragmentNew.newInstance(
            Uri.parse("pj://activity/products/$productId/locations")
        )
    )

    val webStoreTab = Tabs.Tab(
        PRICE_LIST_TAB,
        "Web store",
        R.string.web_store_tab,
        PriceListFragment.newInstance(
            Uri.parse("pj://activity/products/$productId/prices")
        )
    )

    /**
     * The reviews URI asks for at most two reviews, sorted by like score and filtered to a like
     * score greater than 2.
     */
    val userReviewsTab = Tabs.Tab(
        USER_REVIEWS_TAB,
        "User reviews",
        R.string.user_reviews_tab,
        ProductUserReviewsListFragment.newInstance(
            Uri.parse("pj://activity/products/$productId/user_reviews?sort=like_score&filters=like_score:gt(2)&limit=2")
        )
    )

    val propertiesTab = Tabs.Tab(
        PRODUCT_PROPERTIES_TAB,
        "Properties",
        R.string.prop_specs_tab,
        ProductPropertiesFragment.newInstance(
            Uri.parse("pj://activity/products/$productId/properties")
        )
    )

    val relatedProductsTab = Tabs.Tab(
        PRODUCT_LIST_TAB,
        "Related products",
        R.string.related_products_tab,
        ProductListFragment.newInstance(
            Uri.parse("pj://activity/products/$productId/related?limit=10"),
            true,
            false
        )
    )

    override val count: Int get() =
        if (isWebStoreTabEnabled()) 5 else 4

    /**
     * For example, with the flag false, position 0 gives webStoreTab and position 3 gives
     * relatedProductsTab, and position 4 lies outside count. Any position the branches do not
     * handle falls back to webStoreTab instead of throwing.
     */
    override fun getTabAtPosition(position: Int): Tabs.Tab = when {
        position == 0 -> {
            if (isWebStoreTabEnabled()) physicalStoresTab else webStoreTab
        }
        position == 1 -> {
            if (isWebStoreTabEnabled()) webStoreTab else userReviewsTab
        }
        position == 2 -> {
            if (isWebStoreTabEnabled()) userReviewsTab else propertiesTab
        }
        position == 3 -> {
            if (isWebStoreTabEnabled()) propertiesTab else relatedProductsTab
        }
        position == 4 -> relatedProductsTab
        else -> {
            webStoreTab
        }
    }

    /**
     * This is the inverse of getTabAtPosition: USER_REVIEWS_TAB maps to 2 with the flag on and to
     * 1 with it off, which matches where getTabAtPosition places userReviewsTab.
     * PHYSICAL_STORES_TAB and unknown ids both map to 0.
     */
    override fun getPositionForTab(tabId: Int): Int = when (tabId) {
        PHYSICAL_STORES_TAB -> 0
        PRICE_LIST_TAB -> {
            if (isWebStoreTabEnabled()) 1 else 0
        }
        USER_REVIEWS_TAB -> {
            if (isWebStoreTabEnabled()) 2 else 1
        }
        PRODUCT_PROPERTIES_TAB -> {
            if (isWebStoreTabEnabled()) 3 else 2
        }
        PRODUCT_LIST_TAB -> {
            if (isWebStoreTabEnabled()) 4 else 3
        }
        else -> 0
    }

    /**
     * This is evaluated fresh on each call, so count and the two lookups agree with one another
     * only while the site module check and the Google Play check keep returning the same answer.
     */
    fun isWebStoreTabEnabled(): Boolean =
        LocaleInfo.getSite().isModuleActive(10) && DeviceInfo.hasGooglePlay()

    companion object {
        const val PHYSICAL_STORES_TAB = 100
        const val PRICE_LIST_TAB = 200
        const val USER_REVIEWS_TAB = 300
        const val PRODUCT_PROPERTIES_TAB = 400
        const val PRODUCT_LIST_TAB = 600
    }
}
