/*
 * Declares, as Apollo compiled selections, the field tree a price-optimization fragment requests
 * from the GraphQL schema, so the runtime can read and normalize its response. Small private lists
 * describe the leaf objects (rating, shop, product, offer pieces) and are nested into larger lists
 * through selections() until __root holds the whole tree. Each CompiledField pairs a field name
 * with its schema type, and notNull() and list() wrappers record which values may be absent. Since
 * object properties initialize top to bottom, every child list is declared before the parent that
 * embeds it.
 */
package se.weltania.pricespy.core.api.graphql.bff.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import se.weltania.pricespy.core.api.graphql.bff.type.Availability
import se.weltania.pricespy.core.api.graphql.bff.type.AvailabilityStatus
import se.weltania.pricespy.core.api.graphql.bff.type.Condition
import se.weltania.pricespy.core.api.graphql.bff.type.Date
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLBoolean
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLFloat
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLID
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLInt
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLString
import se.weltania.pricespy.core.api.graphql.bff.type.Interval
import se.weltania.pricespy.core.api.graphql.bff.type.OfferId
import se.weltania.pricespy.core.api.graphql.bff.type.Price
import se.weltania.pricespy.core.api.graphql.bff.type.PriceOptimizeResult
import se.weltania.pricespy.core.api.graphql.bff.type.PriceOptimizedProduct
import se.weltania.pricespy.core.api.graphql.bff.type.PriceTypeV2
import se.weltania.pricespy.core.api.graphql.bff.type.Product
import se.weltania.pricespy.core.api.graphql.bff.type.ProductMedia
import se.weltania.pricespy.core.api.graphql.bff.type.ProductOfferCollection
import se.weltania.pricespy.core.api.graphql.bff.type.PromotionInfo
import se.weltania.pricespy.core.api.graphql.bff.type.Shipping
import se.weltania.pricespy.core.api.graphql.bff.type.ShippingCollection
import se.weltania.pricespy.core.api.graphql.bff.type.Shop
import se.weltania.pricespy.core.api.graphql.bff.type.Stock
import se.weltania.pricespy.core.api.graphql.bff.type.StockStatus
import se.weltania.pricespy.core.api.graphql.bff.type.UserReviews

/**
 * Holds only immutable, eagerly built lists, so one shared instance is read by every use of the
 * fragment.
 */
object PriceOptimizationSelections {
    /**
     * Review figures nested under the shop's userReviews field; all three are nullable, so a shop
     * without ratings still parses.
     */
    private val ratingSelections = listOf(
      CompiledField.Builder(
      name = "rating",
      type = GraphQLFloat.type
    ).build(),
      CompiledField.Builder(
      name = "count",
      type = GraphQLInt.type
    ).build(),
      CompiledField.Builder(
      name = "countIncludedInRating",
      type = GraphQLInt.type
    ).build()
    )

    /**
     * Shop fields for a result entry; id, name, featured and market are required while logo may be
     * null.
     */
    private val shopSelections = listOf(
      CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
      CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
      CompiledField.Builder(
      name = "logo",
      type = GraphQLString.type
    ).build(),
      CompiledField.Builder(
      name = "featured",
      type = GraphQLBoolean.type.notNull()
    ).build(),
      CompiledField.Builder(
      name = "market",
      type = GraphQLString.type.notNull()
    ).build(),
      CompiledField.Builder(
      name = "userReviews",
      type = UserReviews.type.notNull()
    ).selections(
        selections = ratingSelections
    ).build()
    )

    /**
     * Requests the first media entry with a fixed width argument, so the server resolves one image
     * URL rather than a media list.
     */
    private val productMediaSelections = listOf(
      CompiledField.Builder(
      name = "first",
      type = GraphQLString.type
    ).arguments(
        listOf(
            CompiledArgument.Builder("width", "_140").build()
        )
    ).build()
    )

    /**
     * Product identity and media for each optimized product; media is declared non-null, though
     * its first entry can still be null.
     */
    private val productSelections = listOf(
      CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
      CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
      CompiledField.Builder(
      name = "media",
      type = ProductMedia.type.notNull()
    ).selections(
        selections = productMediaSelections
    ).build()
    )

    /**
     * Offer ids are an object type here, so only the nested shopOfferId scalar is selected from
     * them.
     */
    private val shopOfferIdSelections = listOf(
      CompiledField.Builder(
      name = "shopOfferId",
      type = GraphQLID.type.notNull()
    ).build()
    )

    /**
     * Only the price without shipping is read from Price; shipping is taken separately from the
     * result's shippingCost.
     */
    private val exclShippingSelections = listOf(
      CompiledField.Builder(
      name = "exclShipping",
      type = GraphQLFloat.type
    ).build()
    )

    /**
     * Delivery window bounds; both ends are required whenever the interval object itself is
     * present.
     */
    private val intervalSelections = listOf(
      CompiledField.Builder(
      name = "max",
      type = GraphQLInt.type.notNull()
    ).build(),
      CompiledField.Builder(
      name = "min",
      type = GraphQLInt.type.notNull()
    ).build()
    )

    /**
     * Wraps the interval so the fastest shipping option can carry an optional deliveryDays range.
     */
    private val deliveryDaysSelections = listOf(
      CompiledField.Builder(
      name = "deliveryDays",
      type = Interval.type
    ).selections(
        selections = intervalSelections
    ).build()
    )

    /**
     * Selects only the fastest shipping option from the collection, each with its delivery window.
     */
    private val shippingSelections = listOf(
      CompiledField.Builder(
      name = "fastest",
      type = Shipping.type
    ).selections(
        selections = deliveryDaysSelections
    ).build()
    )

    private val stockSelections = listOf(
      CompiledField.Builder(
      name = "status",
      type = StockStatus.type
    ).build()
    )

    private val availabilitySelections = listOf(
      CompiledField.Builder(
      name = "availabilityDate",
      type = Date.type
    ).build(),
      CompiledField.Builder(
      name = "status",
      type = AvailabilityStatus.type.notNull()
    ).build()
    )

    /**
     * Only the promotion's id is selected, which is enough to tell whether and which promotion
     * applies.
     */
    private val promotionSelections = listOf(
      CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
    )

    /**
     * Fields of the best offer for a product; only id, condition and priceTypeV2 are non-null, and
     * every nested object here (price, shipping, stock, availability, promotion) may be missing.
     */
    private val offerSelections = listOf(
      CompiledField.Builder(
      name = "id",
      type = OfferId.type.notNull()
    ).selections(
        selections = shopOfferIdSelections
    ).build(),
      CompiledField.Builder(
      name = "externalUri",
      type = GraphQLString.type
    ).build(),
      CompiledField.Builder(
      name = "condition",
      type = Condition.type.notNull()
    ).build(),
      CompiledField.Builder(
      name = "price",
      type = Price.type
    ).selections(
        selections = exclShippingSelections
    ).build(),
      CompiledField.Builder(
      name = "priceTypeV2",
      type = PriceTypeV2.type.notNull()
    ).build(),
      CompiledField.Builder(
      name = "isDeal",
      type = GraphQLBoolean.type
    ).build(),
      CompiledField.Builder(
      name = "shipping",
      type = ShippingCollection.type
    ).selections(
        selections = shippingSelections
    ).build(),
      CompiledField.Builder(
      name = "stock",
      type = Stock.type
    ).selections(
        selections = stockSelections
    ).build(),
      CompiledField.Builder(
      name = "availability",
      type = Availability.type
    ).selections(
        selections = availabilitySelections
    ).build(),
      CompiledField.Builder(
      name = "promotion",
      type = PromotionInfo.type
    ).selections(
        selections = promotionSelections
    ).build()
    )

    /**
     * Pairs each optimized product with its best offer; both are nullable, so an entry can carry
     * one without the other.
     */
    private val productOfferSelections = listOf(
      CompiledField.Builder(
      name = "product",
      type = Product.type
    ).selections(
        selections = productSelections
    ).build(),
      CompiledField.Builder(
      name = "bestOffer",
      type = ProductOfferCollection.type
    ).selections(
        selections = offerSelections
    ).build()
    )

    /**
     * One entry per shop in the optimized basket: the shop's total, optional shipping cost, the
     * shop and the products bought there; products is a required list whose items may be null.
     */
    private val resultSelections = listOf(
      CompiledField.Builder(
      name = "totalPriceSum",
      type = GraphQLFloat.type.notNull()
    ).build(),
      CompiledField.Builder(
      name = "shippingCost",
      type = GraphQLFloat.type
    ).build(),
      CompiledField.Builder(
      name = "shop",
      type = Shop.type
    ).selections(
        selections = shopSelections
    ).build(),
      CompiledField.Builder(
      name = "products",
      type = PriceOptimizedProduct.type.list().notNull()
    ).selections(
        selections = productOfferSelections
    ).build()
    )

    /**
     * Same media request as for optimized products, kept as its own list for the invalidProducts
     * branch.
     */
    private val invalidProductMediaSelections = listOf(
      CompiledField.Builder(
      name = "first",
      type = GraphQLString.type
    ).arguments(
        listOf(
            CompiledArgument.Builder("width", "_140").build()
        )
    ).build()
    )

    /**
     * Invalid products are read with the same id, name and media fields as valid ones, so both
     * kinds can be shown alike.
     */
    private val invalidProductSelections = listOf(
      CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
      CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
      CompiledField.Builder(
      name = "media",
      type = ProductMedia.type.notNull()
    ).selections(
        selections = invalidProductMediaSelections
    ).build()
    )

    /**
     * Entry point of the tree; result is a required list of required entries, while
     * invalidProducts is a nullable list that may also contain null items, so callers must handle
     * both being absent.
     */
    val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
      name = "shopCount",
      type = GraphQLInt.type.notNull()
    ).build(),
      CompiledField.Builder(
      name = "totalPriceSum",
      type = GraphQLFloat.type.notNull()
    ).build(),
      CompiledField.Builder(
      name = "result",
      type = PriceOptimizeResult.type.notNull().list().notNull()
    ).selections(
        selections = resultSelections
    ).build(),
      CompiledField.Builder(
      name = "invalidProducts",
      type = Product.type.list()
    ).selections(
        selections = invalidProductSelections
    ).build()
    )
}
