/*
 * Describes the shape of a query that returns a list of product price alerts chosen by a single
 * query argument. Each element carries the same alert, product, category, price, media, review and
 * statistics fields as the single-alert query. The nested lists are declared before the lists that
 * embed them, because object properties initialize in textual order. Apart from the root field and
 * its argument, the only difference is the order of fields inside alertSelections.
 */
package se.weltania.pricespy.core.api.graphql.bff.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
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

public object ProductPriceAlertsQuerySelections {
  /**
   * The maxPrice sub-selection. Its exclShipping is nullable, so a price object can arrive without
   * an amount.
   */
  private val priceSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "exclShipping",
      type = GraphQLFloat.type
    ).build()
  )

  /**
   * id and name are non-null inside a category, though the category itself is optional on the
   * product.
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
   * Both prices are nullable and can be missing independently of each other.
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
   * The width argument is a constant literal, not a variable. The list query therefore always
   * requests first with the same width, matching the single-alert tree.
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
   * rating, count and countTotal are all nullable. A product with no reviews may return any
   * combination of nulls here.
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
   * changedAt uses the custom Date scalar, so its decoding depends on the adapter registered for
   * Date. amount is nullable on its own.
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
   * id, name and media are the only non-null product fields. The remaining four are nullable
   * objects, each with its own selection list declared above.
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
   * Both fields are nullable, so an alert that has not yet triggered may carry neither a time nor
   * a count.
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
   * Lists the same twelve fields as the single-alert query, but with product and statistics before
   * the boolean flags. id and product are the only non-null fields. shopSettings and
   * priceChangeType carry no sub-selections and are read as leaf values.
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
      name = "product",
      type = Product.type.notNull()
    ).selections(
      selections = productSelections
    ).build(),
    CompiledField.Builder(
      name = "statistics",
      type = ProductPriceAlertStatistics.type
    ).selections(
      selections = statisticsSelections
    ).build(),
    CompiledField.Builder(
      name = "includeRefurbishedOffers",
      type = GraphQLBoolean.type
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
      name = "shopSettings",
      type = ProductPriceAlertShopSettings.type
    ).build()
  )

  /**
   * The type, notNull().list().notNull(), reads as [ProductPriceAlert!]!. The result is always a
   * list with no null entries, and it may be empty. query is bound to the operation variable of
   * the same name, so every filter for the list comes from that one value.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "productPriceAlerts",
      type = ProductPriceAlert.type.notNull().list().notNull()
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "query",
          value = CompiledVariable("query")
        ).build()
      )
    ).selections(
      selections = alertSelections
    ).build()
  )
}
