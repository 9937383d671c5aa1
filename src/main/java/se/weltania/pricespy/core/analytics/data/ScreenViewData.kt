/*
 * Builds screen_view analytics events from a Screen value. The companion offers one factory per
 * Screen subtype, and each wraps the given string in that subtype and passes it to the
 * constructor. Unless the caller supplies its own map, the constructor derives the screen_name,
 * screen_class and content_group parameters from the screen. The Screen.contentGroup extension
 * picks the group from the screen's subtype.
 */
package se.weltania.pricespy.core.analytics.data

/**
 * As a data class, its equality and copy cover screen and parameters but not eventName, which is
 * declared in the body. Because copy defaults parameters to the current map, copy(screen = ...)
 * keeps the old screen's parameters rather than recomputing them.
 */
data class ScreenViewData(
    val screen: Screen,
    override val parameters: Map<String, Any>? = mapOf(
        "screen_name" to screen.screenDescription,
        "screen_class" to screen.screenClass,
        "content_group" to screen.contentGroup.raw
    )
) : EventData {
    /**
     * The factories differ only in which Screen subtype they build. For example,
     * productDetailsPage("x") yields Screen.ProductDetailsPage("x"), whose content group resolves
     * to PRODUCT.
     */
    companion object {
        @JvmStatic
        fun productDetailsPage(screenName: String) = ScreenViewData(Screen.ProductDetailsPage(screenName))
        fun productMediaPage(screenName: String) = ScreenViewData(Screen.ProductMediaPage(screenName))
        fun productReviewsPage(screenName: String) = ScreenViewData(Screen.ProductReviewsPage(screenName))
        fun productStatisticsPage(screenName: String) = ScreenViewData(Screen.ProductStatisticsPage(screenName))
        fun productPhysicalShopsPage(screenName: String) = ScreenViewData(Screen.ProductPhysicalShopsPage(screenName))
        @JvmStatic
        fun popularProductsPage(category: String) = ScreenViewData(Screen.PopularProductsPage(category))
        fun recommendedProductsPage(screenName: String) = ScreenViewData(Screen.RecommendedProductsPage(screenName))
        fun shopPage(name: String) = ScreenViewData(Screen.ShopPage(name))
        fun shopAboutPage(name: String) = ScreenViewData(Screen.ShopAboutPage(name))
        @JvmStatic
        fun infoPage(id: String) = ScreenViewData(Screen.InfoPage(id))
        fun profilePage(action: String) = ScreenViewData(Screen.ProfilePage(action))
        fun productPricesPage(screenName: String) = ScreenViewData(Screen.ProductPricesPage(screenName))
        fun physicalShopsMapPage(screenName: String) = ScreenViewData(Screen.PhysicalShopsMapPage(screenName))
        fun startPage(screenName: String) = ScreenViewData(Screen.StartPage(screenName))
        fun alertsList(screenName: String) = ScreenViewData(Screen.AlertsList(screenName))
        fun alertEdit(screenName: String) = ScreenViewData(Screen.AlertEdit(screenName))
        fun alertsNotLoggedIn(screenName: String) = ScreenViewData(Screen.AlertsNotLoggedIn(screenName))
        fun priceOptimiser(screenName: String) = ScreenViewData(Screen.PriceOptimiserPage(screenName))
        fun notificationCenter(screenName: String) = ScreenViewData(Screen.NotificationCenterPage(screenName))
        fun shopPreferences(screenName: String) = ScreenViewData(Screen.ShopPreferences(screenName))
        fun promotions(screenName: String) = ScreenViewData(Screen.Promotions(screenName))
        fun searchPage(info: String) = ScreenViewData(Screen.SearchPage(info))
        @JvmStatic
        fun campaignPage(screenName: String) = ScreenViewData(Screen.CampaignPage(screenName))
        fun deals(screenName: String) = ScreenViewData(Screen.DealsPage(screenName))
        @JvmStatic
        fun loginPage(method: String) = ScreenViewData(Screen.LoginPage(method))
        fun userPage(screenName: String) = ScreenViewData(Screen.UserPage(screenName))
        @JvmStatic
        fun categoryPage(category: String) = ScreenViewData(Screen.CategoryPage(category))
        @JvmStatic
        fun compareProductsPage(screenName: String) = ScreenViewData(Screen.CompareProductsPage(screenName))
        @JvmStatic
        fun accountSettingsPage(action: String) = ScreenViewData(Screen.AccountSettingsPage(action))
        fun listsPage(action: String) = ScreenViewData(Screen.ListsPage(action))
        fun listPage(screenName: String) = ScreenViewData(Screen.ListPage(screenName))
        fun expertsProfilePage(screenName: String) = ScreenViewData(Screen.ExpertsProfilePage(screenName))
        fun expertToplistPage(screenName: String) = ScreenViewData(Screen.ExpertToplistPage(screenName))
        fun productReviewPage(action: String) = ScreenViewData(Screen.ProductReviewPage(action))
        fun storeReviewPage(info: String) = ScreenViewData(Screen.StoreReviewPage(info))
        fun storeReviewsPage(info: String) = ScreenViewData(Screen.StoreReviewsPage(info))
    }

    /**
     * This is the same for every instance and sits outside the constructor, so it cannot be
     * overridden per event.
     */
    override val eventName: String = "screen_view"
}
