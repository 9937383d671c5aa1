package se.weltania.pricespy.alerts

/**
 * Check change handler for featuredShop change
 */
class FeaturedShopCheckHandler(
    private val model: AlertEditViewModel,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // The new checked value goes to the view model unchanged; nothing is stored here.
        model.isFeaturedShopCheckChange(p1)
    }
}
