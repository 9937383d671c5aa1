/*
 * Decodes a product record from JSON with kotlinx.serialization and exposes it through the core
 * displayable interfaces, so UI code reads its fields without depending on this model. Each nested
 * class mirrors one nested JSON object and implements the matching displayable interface.
 */
package se.weltania.pricespy.api.model.product

import kotlinx.serialization.Serializable
import se.weltania.pricespy.core.uimodel.BrandDisplayable
import se.weltania.pricespy.core.uimodel.CategoryDisplayable
import se.weltania.pricespy.core.uimodel.ProductDisplayable

/**
 * Only id and name must be present in the JSON; every other property decodes as null when its key
 * is missing. Being internal, the class is visible only in this module.
 */
@Serializable
internal data class PjProductDisplayable(
    override val id: String,
    override val name: String,
    override val firstImage: FirstImage? = null,
    override val webUri: String? = null,
    override val priceSummary: PriceSummary? = null,
    override val userReviewsSummary: UserReviewsSummary? = null,
    override val popularity: Popularity? = null,
    override val category: Category? = null,
    override val brand: Brand? = null,
    override val deal: Deal? = null,
    override val listIds: List<String>? = null,
) : ProductDisplayable {
    /**
     * Neither property has a default, so under default Json settings both keys must be present,
     * though either value may be null.
     */
    @Serializable
    data class FirstImage(
        override val small: String?,
        override val medium: String?,
    ) : ProductDisplayable.FirstImageDisplayable

    @Serializable
    data class PriceSummary(
        override val regular: Double?,
        override val alternative: Double?,
    ) : ProductDisplayable.PriceSummaryDisplayable

    /**
     * All three values are non-null with no defaults, so an object missing any of them, or holding
     * null, fails to decode.
     */
    @Serializable
    data class UserReviewsSummary(
        override val rating: Double,
        override val count: Int,
        override val countTotal: Int,
    ) : ProductDisplayable.UserReviewsSummaryDisplayable

    @Serializable
    data class Popularity(
        override val total: Int?,
        override val inCategory: Int?,
    ) : ProductDisplayable.PopularityDisplayable

    /**
     * Here, unlike most top-level properties, id and name have no defaults and cannot be null.
     */
    @Serializable
    data class Category(
        override val id: String,
        override val name: String,
    ) : CategoryDisplayable

    @Serializable
    data class Brand(
        override val id: String,
        override val name: String,
    ) : BrandDisplayable

    /**
     * Only previousPrice may be left out; the offerPrice and diffPercent keys need to appear, even
     * with null values.
     */
    @Serializable
    data class Deal(
        override val offerPrice: Double?,
        override val previousPrice: Double? = null,
        override val diffPercent: Double?,
    ) : ProductDisplayable.DealDisplayable
}
