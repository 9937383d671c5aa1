/*
 * Names every navigation target. Screens without arguments are Screens subclasses that carry a
 * fixed route. Screens with arguments are nested objects that extend Route instead. Each Route
 * object's route is the placeholder template for registration, and its destinationWithArgs fills
 * in the same argument names to produce the string to navigate to. Keeping one shared constant per
 * argument name keeps the template and the filled-in destination matched.
 */
package se.weltania.pricespy.util.navigation

public sealed class Screens(public val route: String) {
    public data object Home : Screens("home")
    public data object Deals : Screens("deals")
    public data object Favorites : Screens("favorites")
    public data object Top100 : Screens("top100")
    public data object Profile : Screens("profile")

    public data object NotificationCenter : Screens("notification_center")
    public data object ShopsPreferences : Screens("shops_preferences")

    public data object AlertList : Screens("alert_list")

    /**
     * This object is nested in Screens but is not a Screens subtype, so code that handles Screens
     * values never receives it.
     */
    public data object AlertEdit : Route("alert_edit", ROUTE_PRODUCT_ID_ARG_NAME) {
        public fun destinationWithArgs(productId: String) : String = buildDestinationWithArgs(ROUTE_PRODUCT_ID_ARG_NAME to productId)
    }

    public data object FavoriteListItem : Route("favoriteListItem", ROUTE_LIST_ID_ARG_NAME) {
        public fun destinationWithArgs(id: String): String = buildDestinationWithArgs(ROUTE_LIST_ID_ARG_NAME to id)
    }

    public data object PriceOptimiser : Route("price_optimiser", ROUTE_LIST_ID_ARG_NAME) {
        public fun destinationWithArgs(id: String) : String = buildDestinationWithArgs(ROUTE_LIST_ID_ARG_NAME to id)

        public data object Result : Route("price_optimiser_result", ROUTE_LIST_ID_ARG_NAME) {
            public fun destinationWithArgs(id: String) : String = buildDestinationWithArgs(ROUTE_LIST_ID_ARG_NAME to id)
        }

        /**
         * The route is "price_optimiser_shops_flow?LIST_ID={LIST_ID},SHOP_ID={SHOP_ID}".
         * destinationWithArgs("5", null) gives
         * "price_optimiser_shops_flow?LIST_ID=5,SHOP_ID=null".
         */
        public data object ShopsFlow : Route("price_optimiser_shops_flow", ROUTE_LIST_ID_ARG_NAME, ROUTE_SHOP_ID_ARG_NAME) {
            public fun destinationWithArgs(listId: String, shopId: String?) : String = buildDestinationWithArgs(ROUTE_LIST_ID_ARG_NAME to listId, ROUTE_SHOP_ID_ARG_NAME to shopId)
        }
    }

    /**
     * These constants are private, but the nested route objects above can still read them.
     */
    private companion object {
        private const val ROUTE_LIST_ID_ARG_NAME: String = "LIST_ID"
        private const val ROUTE_SHOP_ID_ARG_NAME: String = "SHOP_ID"
        private const val ROUTE_PRODUCT_ID_ARG_NAME: String = "PRODUCT_ID"
    }
}
