/*
 * Supplies the store screen's tab pager with four tab definitions. Their fragments are built at
 * construction from the store id, the store itself, or the whole view data. When
 * isWebStoreTabEnabled returns true, the order is physical store, user reviews, about store, then
 * lowest prices. When it returns false, the physical store tab is dropped and the rest shift one
 * position left. count, getTabAtPosition and getPositionForTab each check the flag again, so they
 * agree only while it keeps giving the same answer.
 */
package se.weltania.pricespy.stores.ui

import android.net.Uri
import se.weltania.pricespy.products.R
import se.weltania.pricespy.stores.ui.about.AboutStoreTabFragment
import se.weltania.pricespy.stores.ui.physicalshops.PhysicalShopsTabFragment
import se.weltania.pricespy.stores.ui.productlist.LowestPricesTabFragment
import se.weltania.pricespy.stores.ui.reviews.StoreUserReviewsListFragment
import se.weltania.pricespy.products.ui.tabs.Tabs
import se.weltania.pricespy.products.ui.tabs.Tabs.Tab
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.user.LocaleInfo

/**
 * Creates a Tabs adapter for the store screen.
 *
 * @param viewData [StoreViewData] for the store.
 *
 * @constructor Creates a Tabs adapter for the store screen.
 */
class StoreTabs(viewData: StoreViewData) : Tabs {

    /**
     * Only the physical store and lowest prices tabs take this id. The reviews and about
     * tabs receive the store data directly.
     */
    val storeId = viewData.store.id

    val physicalStoreTab = Tab(
        PHYSICAL_STORE_TAB,
        "Physical store",
        R.string.physical_store_tab,
        PhysicalShopsTabFragment.newInstance(storeId)
    )

    val userReviewsTab = Tab(
        USER_REVIEWS_TAB,
        "User reviews",
        R.string.user_reviews_tab,
        StoreUserReviewsListFragment.newInstance(viewData.store)
    )

    val aboutStoreTab = Tab(
        ABOUT_STORE_TAB,
        "About store",
        R.string.about_store_tab,
        AboutStoreTabFragment.newInstance(viewData)
    )

    val lowestPricesTab = Tab(
        LOWEST_PRICES_TAB,
        "Lowest prices",
        R.string.lowest_price_tab_filter,
        LowestPricesTabFragment.newInstance(storeId)
    )

    override val count: Int
        get() = if (isWebStoreTabEnabled()) 4 else 3

    /**
     * For example, with the flag false, position 2 gives lowestPricesTab and position 3 lies
     * outside count. Any position the branches do not handle falls back to aboutStoreTab.
     */
    override fun getTabAtPosition(position: Int): Tab = when {
        position == 0 -> {
            if (isWebStoreTabEnabled()) physicalStoreTab else userReviewsTab
        }
        position == 1 -> {
            if (isWebStoreTabEnabled()) userReviewsTab else aboutStoreTab
        }
        position == 2 -> {
            if (isWebStoreTabEnabled()) aboutStoreTab else lowestPricesTab
        }
        position == 3 -> lowestPricesTab
        else -> aboutStoreTab
    }

    /**
     * This mirrors getTabAtPosition: ABOUT_STORE_TAB gives 2 with the flag on and 1 with it off.
     * PHYSICAL_STORE_TAB and unknown ids both give 0.
     */
    override fun getPositionForTab(tabId: Int): Int = when (tabId) {
        PHYSICAL_STORE_TAB -> 0
        USER_REVIEWS_TAB -> {
            if (isWebStoreTabEnabled()) 1 else 0
        }
        ABOUT_STORE_TAB -> {
            if (isWebStoreTabEnabled()) 2 else 1
        }
        LOWEST_PRICES_TAB -> {
            if (isWebStoreTabEnabled()) 3 else 2
        }
        else -> 0
    }

    fun isWebStoreTabEnabled(): Boolean =
        LocaleInfo.getSite().isModuleActive(10) && DeviceInfo.hasGooglePlay()

    /**
     * These ids share numeric values with ProductTabs but name different tabs. For instance, 200
     * is user reviews here and the price list there, so an id only has meaning together with its
     * own Tabs class.
     */
    companion object {
        const val PHYSICAL_STORE_TAB = 100
        const val USER_REVIEWS_TAB = 200
        const val ABOUT_STORE_TAB = 300
        const val LOWEST_PRICES_TAB = 400
    }
}
