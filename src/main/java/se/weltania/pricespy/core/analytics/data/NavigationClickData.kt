/*
 * Models one internal navigation click as an analytics event: the event name is fixed, and the
 * scope, content group and optional page, link and index become the parameters map. That map is a
 * constructor default computed from the earlier arguments, so it is fixed at construction time; a
 * copy() that changes scope or index keeps the old map unless parameters is also passed. Each
 * companion factory pins one NavigationTrackingScope, so callers only choose the content group
 * and, for item clicks, the position.
 */
package se.weltania.pricespy.core.analytics.data

data class NavigationClickData(
    val scope: NavigationTrackingScope,
    val contentGroup: ContentGroup,
    val pageLocation: String? = null,
    val linkUrl: String? = null,
    val index: Int? = null,
    override val parameters: Map<String, Any> = buildMap {
        /**
         * scope and content_group are always sent, each as the raw value of its type.
         */
        put("scope", scope.raw)
        put("content_group", contentGroup.raw)
        /**
         * page_location and link_url appear only when non-null; none of the companion factories
         * sets them, so only direct constructor calls add them.
         */
        if (pageLocation != null) {
            put("page_location", pageLocation)
        }
        if (linkUrl != null) {
            put("link_url", linkUrl)
        }
        /**
         * index is always present: an index of 3 sends 3, while null sends the string "no index",
         * so this value is either an Int or a String.
         */
        put("index", index ?: "no index")
    },
) : EventData {

    // Every scope shares this event name; the scope parameter is what tells the clicks apart.
    override val eventName = "internal_navigation_click"

    companion object {
        /**
         * Factories that take an index pass it through; the show-all, show-more, show-less and
         * notification card factories have no index parameter, so they always send "no index".
         */
        fun alert(contentGroup: ContentGroup, index: Int? = null) = NavigationClickData(scope = NavigationTrackingScope.ALERT, contentGroup = contentGroup, index = index)
        fun alertShowAll(contentGroup: ContentGroup) = NavigationClickData(scope = NavigationTrackingScope.ALERT_SHOW_ALL, contentGroup = contentGroup)
        @JvmStatic
        fun campaign(contentGroup: ContentGroup, index: Int? = null) = NavigationClickData(scope = NavigationTrackingScope.CAMPAIGN, contentGroup = contentGroup, index = index)
        @JvmStatic
        fun campaignShowAll(contentGroup: ContentGroup) = NavigationClickData(scope = NavigationTrackingScope.CAMPAIGN_SHOW_ALL, contentGroup = contentGroup)
        @JvmStatic
        fun category(contentGroup: ContentGroup, index: Int? = null) = NavigationClickData(scope = NavigationTrackingScope.CATEGORY, contentGroup = contentGroup, index = index)
        @JvmStatic
        fun categoryListSubLevel(contentGroup: ContentGroup, index: Int? = null) = NavigationClickData(scope = NavigationTrackingScope.CATEGORY_LIST_SUB_LEVEL, contentGroup = contentGroup, index = index)
        @JvmStatic
        fun categoryListTopLevel(contentGroup: ContentGroup, index: Int? = null) = NavigationClickData(scope = NavigationTrackingScope.CATEGORY_LIST_TOP_LEVEL, contentGroup = contentGroup, index = index)
        fun categoryShowLess(contentGroup: ContentGroup) = NavigationClickData(scope = NavigationTrackingScope.CATEGORY_SHOW_LESS, contentGroup = contentGroup)
        fun categoryShowMore(contentGroup: ContentGroup) = NavigationClickData(scope = NavigationTrackingScope.CATEGORY_SHOW_MORE, contentGroup = contentGroup)
        fun notificationCenterCard(contentGroup: ContentGroup) = NavigationClickData(scope = NavigationTrackingScope.NOTIFICATION_CENTER, contentGroup = contentGroup)
        fun popularCategory(contentGroup: ContentGroup, index: Int? = null) = NavigationClickData(scope = NavigationTrackingScope.POPULAR_CATEGORY, contentGroup = contentGroup, index = index)
        fun popularProduct(contentGroup: ContentGroup, index: Int? = null) = NavigationClickData(scope = NavigationTrackingScope.POPULAR_PRODUCT, contentGroup = contentGroup, index = index)
        fun popularProductShowAll(contentGroup: ContentGroup) = NavigationClickData(scope = NavigationTrackingScope.POPULAR_PRODUCTS_SHOW_ALL, contentGroup = contentGroup)
        fun productGrid(contentGroup: ContentGroup, index: Int? = null) = NavigationClickData(scope = NavigationTrackingScope.PRODUCT_GRID_LAYOUT, contentGroup = contentGroup, index = index)
        @JvmStatic
        fun productList(contentGroup: ContentGroup, index: Int? = null) = NavigationClickData(scope = NavigationTrackingScope.PRODUCT_LIST_LAYOUT, contentGroup = contentGroup, index = index)
        fun promotionProduct(contentGroup: ContentGroup, index: Int? = null) = NavigationClickData(scope = NavigationTrackingScope.PROMOTION_MODAL, contentGroup = contentGroup, index = index)
        fun recentlyVisitedProduct(contentGroup: ContentGroup, index: Int? = null) = NavigationClickData(scope = NavigationTrackingScope.RECENTLY_VISITED_PRODUCT, contentGroup = contentGroup, index = index)
        fun recentlyVisitedProductCollection(contentGroup: ContentGroup, index: Int? = null) = NavigationClickData(scope = NavigationTrackingScope.RECENTLY_VISITED_PRODUCT_COLLECTION, contentGroup = contentGroup, index = index)
        fun shop(contentGroup: ContentGroup, index: Int? = null) = NavigationClickData(scope = NavigationTrackingScope.SHOP, contentGroup = contentGroup, index = index)
    }
}
