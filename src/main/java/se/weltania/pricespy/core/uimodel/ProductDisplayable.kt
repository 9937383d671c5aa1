package se.weltania.pricespy.core.uimodel

/**
 * A product as lists and cards show it. Only id and name are required; the rest defaults to
 * null, and the image is the first image's medium size (or small when there is no medium).
 */
interface ProductDisplayable : ListItemDisplayable {
    override val id: String
    override val name: String
    val firstImage: FirstImageDisplayable? get() = null
    override val imageUrl: String? get() = firstImage?.medium ?: firstImage?.small
    val webUri: String? get() = null
    val priceSummary: PriceSummaryDisplayable? get() = null
    val userReviewsSummary: UserReviewsSummaryDisplayable? get() = null
    val popularity: PopularityDisplayable? get() = null
    val category: CategoryDisplayable? get() = null
    val brand: BrandDisplayable? get() = null
    val deal: DealDisplayable? get() = null
    /** Ids of the user's favourite lists that hold the product. */
    val listIds: List<String>? get() = null

    interface FirstImageDisplayable {
        val small: String?
        val medium: String?
    }

    /** The lowest price, and the lowest including alternative offers (e.g. used). */
    interface PriceSummaryDisplayable {
        val regular: Double?
        val alternative: Double?

        /** The regular price, else the alternative one. */
        val anyPrice: Double? get() = regular ?: alternative
    }

    interface UserReviewsSummaryDisplayable : se.weltania.pricespy.core.uimodel.UserReviewsSummaryDisplayable

    /** Popularity ranks: overall and within the product's category. */
    interface PopularityDisplayable {
        val total: Int?
        val inCategory: Int?
    }

    /** A deal: the offer price, the price before, and the drop in percent. */
    interface DealDisplayable {
        val offerPrice: Double?
        val previousPrice: Double?
        val diffPercent: Double?
        /** The shop offering the deal, its badge text and whether the shop is featured. */
        val shopName: String? get() = null
        val dealsBadgeTitle: String? get() = null
        val isFeatured: Boolean? get() = null
    }
}
