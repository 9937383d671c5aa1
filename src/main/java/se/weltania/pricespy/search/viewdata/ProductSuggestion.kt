package se.weltania.pricespy.search.viewdata

import se.weltania.pricespy.user.LocaleInfo

data class ProductSuggestion(
    override val text: String,
    val id: String,
    val price: Float? = null,
    val category: String? = null,
    override val trackingName: String
) : Suggestion {
    /**
     * Not a constructor field, so equals ignores it; id 42 ends "/140/42.jpg".
     */
    val imageUrl: String = LocaleInfo.getSite().imagesCdnBaseUrl + "/product/standard/140/$id.jpg"
}
