package se.weltania.pricespy.core.products.physicalstores.model

/** The shop a physical location belongs to. */
data class LocationShop(
    val id: String,
    val name: String,
    val hasLogo: Boolean = false,
    val logo: String? = null,
    val phone: String? = null,
    val email: String? = null,
) {
    companion object {
        val mockData = LocationShop(
            id = "201",
            name = "Alpha Electronics",
            phone = "+46 8 100 100",
            email = "stockholm@alpha.shop.example",
        )
    }
}

/** The product's price at a location; empty for a shop's own location list. */
data class LocationOffer(
    val priceIncludingShipping: Float? = null,
) {
    companion object {
        val mockData = LocationOffer(priceIncludingShipping = 1990f)
    }
}
