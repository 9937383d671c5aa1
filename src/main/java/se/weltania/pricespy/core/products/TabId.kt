package se.weltania.pricespy.core.products

/**
 * The tabs of the product page.
 */
enum class TabId {
    PHYSICAL_STORES_TAB,
    PRICE_LIST_TAB,
    USER_REVIEWS_TAB,
    PRODUCT_PROPERTIES_TAB,
    PRODUCT_LIST_TAB,
}
