/*
 * Describes the shape of a query that fetches one product price alert by id. It includes the
 * alert's settings, its trigger statistics and a summary of the watched product: category, price
 * summary, first image, review summary and latest price change. The small leaf lists come first,
 * then productSelections, then alertSelections, and __root last, because object properties
 * initialize in textual order. A list that referred to one declared below it would see null.
 */
package se.weltania.pricespy.core.api.graphql.bff.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import se.weltania.pricespy.core.api.graphql.bff.type.Category
import se.weltania.pricespy.core.api.graphql.bff.type.Date
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLBoolean
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLFloat
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLID
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLInt
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLString
import se.weltania.pricespy.core.api.graphql.bff.type.LatestPriceChange
import se.weltania.pricespy.core.api.graphql.bff.type.Price
import se.weltania.pricespy.core.api.graphql.bff.type.Product
import se.weltania.pricespy.core.api.graphql.bff.type.ProductMedia
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlert
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertPriceChangeType
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertShopSettings
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertStatistics
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceSummary
import se.weltania.pricespy.core.api.graphql.bff.type.UserReviewSummary

public object ProductPriceAlertQuerySelections {
  /**
   * Used for the alert's maxPrice. Since both maxPrice and exclShipping are nullable, a missing
   * limit can show up either as a null price object or as a price with no amount.
   */
  private val priceSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "exclShipping",
      type = GraphQLFloat.type
    ).build()
  )

  /**
   * Category id and name are both non-null, but the category field that uses this list is
   * nullable. A product may come back without a category, but never with a half-filled one.
   */
  private val categorySelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * alternative and regular are both nullable, so either price can be absent on its own.
   */
  private val priceSummarySelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "alternative",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "regular",
      type = GraphQLFloat.type
    ).build()
  )

  /**
   * The width argument is a fixed literal, not a CompiledVariable, so every request asks for first
   * with the same width and callers cannot change it. The first field itself is nullable.
   */
  private val mediaSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "first",
      type = GraphQLString.type
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "width",
          value = "_280"
        ).build()
      )
    ).build()
  )

  /**
   * All three values are nullable. Consumers cannot assume that count or countTotal is present,
   * even when rating is.
   */
  private val reviewSummarySelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "rating",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "count",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "countTotal",
      type = GraphQLInt.type
    ).build()
  )

  /**
   * amount and changedAt are nullable independently. Date is a custom scalar, so how changedAt is
   * decoded depends on the adapter registered for Date.
   */
  private val latestPriceChangeSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "amount",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "changedAt",
      type = Date.type
    ).build()
  )

  /**
   * Only id, name and media are non-null. category, priceSummary, userReviewSummary and
   * latestPriceChange may each be null, and each one nests its own list declared above.
   */
  private val productSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "category",
      type = Category.type
    ).selections(
      selections = categorySelections
    ).build(),
    CompiledField.Builder(
      name = "priceSummary",
      type = ProductPriceSummary.type
    ).selections(
      selections = priceSummarySelections
    ).build(),
    CompiledField.Builder(
      name = "media",
      type = ProductMedia.type.notNull()
    ).selections(
      selections = mediaSelections
    ).build(),
    CompiledField.Builder(
      name = "userReviewSummary",
      type = UserReviewSummary.type
    ).selections(
      selections = reviewSummarySelections
    ).build(),
    CompiledField.Builder(
      name = "latestPriceChange",
      type = LatestPriceChange.type
    ).selections(
      selections = latestPriceChangeSelections
    ).build()
  )

  /**
   * Both statistics are nullable. An alert that has never fired can carry a null lastTriggeredAt
   * and timesTriggered.
   */
  private val statisticsSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "lastTriggeredAt",
      type = Date.type
    ).build(),
    CompiledField.Builder(
      name = "timesTriggered",
      type = GraphQLInt.type
    ).build()
  )

  /**
   * Of the alert's own fields, only id and product are non-null. shopSettings and priceChangeType
   * have no sub-selections here, so they are read as single leaf values. Every other setting is
   * nullable.
   */
  private val alertSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "createdAt",
      type = Date.type
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "includeRefurbishedOffers",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "maxPrice",
      type = Price.type
    ).selections(
      selections = priceSelections
    ).build(),
    CompiledField.Builder(
      name = "minPriceChange",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "minShopRating",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "onlyFeaturedShops",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "onlyInStockOffers",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "priceChangeType",
      type = ProductPriceAlertPriceChangeType.type
    ).build(),
    CompiledField.Builder(
      name = "product",
      type = Product.type.notNull()
    ).selections(
      selections = productSelections
    ).build(),
    CompiledField.Builder(
      name = "shopSettings",
      type = ProductPriceAlertShopSettings.type
    ).build(),
    CompiledField.Builder(
      name = "statistics",
      type = ProductPriceAlertStatistics.type
    ).selections(
      selections = statisticsSelections
    ).build()
  )

  /**
   * The alertId argument takes its value from the operation variable of the same name. The field
   * is non-null, so a null result cannot be returned as a valid alert.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "productPriceAlert",
      type = ProductPriceAlert.type.notNull()
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "alertId",
          value = CompiledVariable("alertId")
        ).build()
      )
    ).selections(
      selections = alertSelections
    ).build()
  )
}
