package se.weltania.pricespy.favorites

/**
 * A product as a favourite list's card shows it. The change date is the server's date text;
 * [webUri] is the product's page on the site.
 */
data class SmallProduct(
    val id: String,
    val name: String,
    val priceSummary: PriceSummary?,
    val isAvailable: Boolean,
    val imageUrl: String?,
    val latestPriceChangeAmount: Float?,
    val latestPriceChangeDate: String?,
    val webUri: String? = null,
) {
    /** The lowest price, and the lowest including alternative offers (e.g. used). */
    data class PriceSummary(val regular: Double?, val alternative: Double?)
}
