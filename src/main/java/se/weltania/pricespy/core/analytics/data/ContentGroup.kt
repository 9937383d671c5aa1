/*
 * Names the app area an event happened in. The raw string, not the constant name, is what the
 * events send as "content_group".
 */
package se.weltania.pricespy.core.analytics.data

/**
 * The part of the app an event happened in.
 */
enum class ContentGroup(val raw: String) {
    HOME("home"),
    SEARCH("search"),
    CATEGORY("category"),
    PRODUCT("product"),
    PRODUCT_COMPARE("product_compare"),
    SHOP("shop"),
    SHOP_PREFERENCES("shop_preferences"),
    CAMPAIGN("campaign"),
    PROMOTIONS("promotions"),
    EXPERTS("experts"),
    ALERT("alert"),
    PRICE_OPTIMISER("price_optimiser"),
    USER("user"),
    LOGIN("login"),
    INFO("info"),
    OTHER("other"),
}
