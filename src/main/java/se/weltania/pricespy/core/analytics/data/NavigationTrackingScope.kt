/*
 * Holds the tracking scopes that events send as their raw strings. NavigationTrackingScope marks
 * where an in-app navigation click happened. RevenueTrackingScope marks where a revenue-bearing
 * click-out happened, and ClickRevenueData sends its raw value as "scope". PROMOTION_MODAL has the
 * same raw value "promotion_modal" in both enums, so the string alone does not tell which kind of
 * scope it was.
 */
package se.weltania.pricespy.core.analytics.data

/**
 * Where an in-app navigation click happened.
 */
enum class NavigationTrackingScope(override val raw: String) : TrackingScope {
    ALERT("alert"),
    ALERT_SHOW_ALL("alert_show_all"),
    CAMPAIGN("campaign"),
    CAMPAIGN_SHOW_ALL("campaign_show_all"),
    CATEGORY("category"),
    CATEGORY_LIST_SUB_LEVEL("category_list_sub_level"),
    CATEGORY_LIST_TOP_LEVEL("category_list_top_level"),
    CATEGORY_SHOW_LESS("category_show_less"),
    CATEGORY_SHOW_MORE("category_show_more"),
    NOTIFICATION_CENTER("notification_center"),
    POPULAR_CATEGORY("popular_category"),
    POPULAR_PRODUCT("popular_product"),
    POPULAR_PRODUCTS_SHOW_ALL("popular_products_show_all"),
    PRODUCT_GRID_LAYOUT("product_grid_layout"),
    PRODUCT_LIST_LAYOUT("product_list_layout"),
    PROMOTION_MODAL("promotion_modal"),
    RECENTLY_VISITED_PRODUCT("recently_visited_product"),
    RECENTLY_VISITED_PRODUCT_COLLECTION("recently_visited_product_collection"),
    SHOP("shop"),
}

/**
 * Where a revenue-bearing click-out to a shop happened.
 */
enum class RevenueTrackingScope(override val raw: String) : TrackingScope {
    PRICE_LIST("price_list"),
    PRICE_LIST_EXPANDED("price_list_expanded"),
    PRICE_HISTORY("price_history"),
    PRICE_ALERT_MODAL("price_alert_modal"),
    PROMOTION_MODAL("promotion_modal"),
}

/**
 * Unlike the scopes above, it has no raw value and does not implement TrackingScope.
 */
enum class ReviewType {
    PRODUCT,
    STORE,
}
