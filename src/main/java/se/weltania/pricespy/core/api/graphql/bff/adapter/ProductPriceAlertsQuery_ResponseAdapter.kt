/*
 * Converts the JSON response of the product price alerts query into ProductPriceAlertsQuery model
 * objects and writes those objects back out as JSON. Data is the entry point: it reads a list of
 * ProductPriceAlert objects, each of which nests Product, MaxPrice and Statistics, and Product in
 * turn nests Category, PriceSummary, Media, UserReviewSummary and LatestPriceChange. Every
 * fromJson runs the same loop, in which selectName matches the next key against RESPONSE_NAMES,
 * the returned index picks the field adapter, and any result outside the listed indices ends the
 * loop. Nested objects go through obj(), which opens and closes the JSON object around the inner
 * adapter, so each fromJson and toJson here handles only the fields inside an object that is
 * already open. The adapters share no mutable state, only their constant name lists.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.ProductPriceAlertsQuery
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertPriceChangeType
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertShopSettings
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.ProductPriceAlertPriceChangeType_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.ProductPriceAlertShopSettings_ResponseAdapter

/**
 * Holds one adapter per selection set of the query; the adapters refer to each other by object
 * name, so changing one nested adapter changes every parent that calls it through obj().
 */
object ProductPriceAlertsQuery_ResponseAdapter {
  object Category: Adapter<ProductPriceAlertsQuery.Category> {
    /**
     * The position of each name is the index selectName returns, and the when branches below are
     * keyed on those positions, so adding or reordering names means renumbering the branches to
     * match.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPriceAlertsQuery.Category {
      // Both fields start as null so that a key missing from the response is still null after the
      // loop and is caught when the object is built.
      var id: String? = null
      var name: String? = null
      while (true) {
        // Keys are matched by name, so their order in the JSON does not matter; for
        // {"name":"Phones","id":"c1"} the loop gets 1, then 0, then leaves through else, giving id
        // "c1" and name "Phones".
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! on id and name throws a NullPointerException when either key was absent, so a
      // Category missing one of them fails the whole parse instead of producing a partial object.
      return ProductPriceAlertsQuery.Category(
        id = id!!,
        name = name!!
      )
    }

    /**
     * Writes only the two fields, always id first and then name, with no surrounding braces, since
     * the obj() wrapper used by Product opens and closes the object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductPriceAlertsQuery.Category) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  object Data: Adapter<ProductPriceAlertsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("productPriceAlerts")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPriceAlertsQuery.Data {
      // Stays null until the key is seen; a repeated key simply overwrites the earlier list.
      var productPriceAlerts: List<ProductPriceAlertsQuery.ProductPriceAlert>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and obj() opens each element, so every array element is
          // parsed as one ProductPriceAlert.
          0 -> productPriceAlerts =
              ProductPriceAlert.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An absent productPriceAlerts key fails here, while an empty JSON array gives an empty
      // list.
      return ProductPriceAlertsQuery.Data(
        productPriceAlerts = productPriceAlerts!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductPriceAlertsQuery.Data) {
      writer.name("productPriceAlerts")
      // Mirrors the read path, wrapping the same element adapter in obj() and list() so the array
      // and each element get their brackets and braces.
      ProductPriceAlert.obj().list().toJson(writer, customScalarAdapters,
          value.productPriceAlerts)
    }
  }

  object LatestPriceChange: Adapter<ProductPriceAlertsQuery.LatestPriceChange> {
    val RESPONSE_NAMES: List<String> = listOf("amount", "changedAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPriceAlertsQuery.LatestPriceChange {
      var amount: Double? = null
      // changedAt is read with NullableAnyAdapter rather than a typed scalar adapter, so it holds
      // whatever generic value that adapter produces and is written back through the same adapter
      // in toJson.
      var changedAt: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> amount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> changedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Neither field is forced with !!, so a response without amount or changedAt still parses
      // and leaves that field null.
      return ProductPriceAlertsQuery.LatestPriceChange(
        amount = amount,
        changedAt = changedAt
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductPriceAlertsQuery.LatestPriceChange) {
      writer.name("amount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.amount)
      writer.name("changedAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.changedAt)
    }
  }

  object MaxPrice: Adapter<ProductPriceAlertsQuery.MaxPrice> {
    val RESPONSE_NAMES: List<String> = listOf("exclShipping")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPriceAlertsQuery.MaxPrice {
      // exclShipping is the only field read from this object, and an absent key leaves it null.
      var exclShipping: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> exclShipping = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Because the only field is nullable, an empty JSON object yields a MaxPrice whose
      // exclShipping is null.
      return ProductPriceAlertsQuery.MaxPrice(
        exclShipping = exclShipping
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductPriceAlertsQuery.MaxPrice) {
      writer.name("exclShipping")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.exclShipping)
    }
  }

  object Media: Adapter<ProductPriceAlertsQuery.Media> {
    val RESPONSE_NAMES: List<String> = listOf("first")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPriceAlertsQuery.Media {
      var first: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Read through NullableStringAdapter, so first may be null even though the Media object
          // around it is required by Product.
          0 -> first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Nothing is forced here, so an empty media object gives a Media with first set to null.
      return ProductPriceAlertsQuery.Media(
        first = first
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductPriceAlertsQuery.Media) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }
  }

  object PriceSummary: Adapter<ProductPriceAlertsQuery.PriceSummary> {
    /**
     * Index 0 is alternative and index 1 is regular; both prices are optional and stay null when
     * absent.
     */
    val RESPONSE_NAMES: List<String> = listOf("alternative", "regular")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPriceAlertsQuery.PriceSummary {
      var alternative: Double? = null
      var regular: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> alternative = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> regular = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Built without !!, so either price may be null in the result.
      return ProductPriceAlertsQuery.PriceSummary(
        alternative = alternative,
        regular = regular
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductPriceAlertsQuery.PriceSummary) {
      writer.name("alternative")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.alternative)
      writer.name("regular")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.regular)
    }
  }

  object Product: Adapter<ProductPriceAlertsQuery.Product> {
    /**
     * Seven names map to indices 0 through 6 in the when below; id, name and media are the ones
     * treated as required.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "category", "priceSummary",
        "media", "userReviewSummary", "latestPriceChange")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPriceAlertsQuery.Product {
      var id: String? = null
      var name: String? = null
      var category: ProductPriceAlertsQuery.Category? = null
      var priceSummary: ProductPriceAlertsQuery.PriceSummary? = null
      var media: ProductPriceAlertsQuery.Media? = null
      var userReviewSummary: ProductPriceAlertsQuery.UserReviewSummary? = null
      var latestPriceChange: ProductPriceAlertsQuery.LatestPriceChange? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // Wrapped in nullable(), so a JSON null for category gives a null field instead of
          // trying to open an object.
          2 -> category = Category.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> priceSummary = PriceSummary.obj().nullable().fromJson(reader,
              customScalarAdapters)
          // Unlike its siblings, media uses obj() without nullable(), so the parser expects a real
          // object here, and a missing media key fails at the !! below.
          4 -> media = Media.obj().fromJson(reader, customScalarAdapters)
          5 -> userReviewSummary = UserReviewSummary.obj().nullable().fromJson(reader,
              customScalarAdapters)
          6 -> latestPriceChange = LatestPriceChange.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // id, name and media are forced with !!, so a Product lacking any of them fails the parse,
      // while category, priceSummary, userReviewSummary and latestPriceChange may stay null.
      return ProductPriceAlertsQuery.Product(
        id = id!!,
        name = name!!,
        category = category,
        priceSummary = priceSummary,
        media = media!!,
        userReviewSummary = userReviewSummary,
        latestPriceChange = latestPriceChange
      )
    }

    /**
     * Writes all seven keys in the same order as RESPONSE_NAMES, whatever order the keys had when
     * read, so a round trip can reorder keys but keeps the same set.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductPriceAlertsQuery.Product) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("category")
      Category.obj().nullable().toJson(writer, customScalarAdapters, value.category)
      writer.name("priceSummary")
      PriceSummary.obj().nullable().toJson(writer, customScalarAdapters,
          value.priceSummary)
      writer.name("media")
      Media.obj().toJson(writer, customScalarAdapters, value.media)
      writer.name("userReviewSummary")
      UserReviewSummary.obj().nullable().toJson(writer, customScalarAdapters,
          value.userReviewSummary)
      writer.name("latestPriceChange")
      LatestPriceChange.obj().nullable().toJson(writer, customScalarAdapters,
          value.latestPriceChange)
    }
  }

  object ProductPriceAlert: Adapter<ProductPriceAlertsQuery.ProductPriceAlert> {
    /**
     * Twelve names map to indices 0 through 11; index 1 (id) and index 5 (product) are the only
     * ones treated as required when the object is built.
     */
    val RESPONSE_NAMES: List<String> = listOf("createdAt", "id", "maxPrice",
        "minPriceChange", "minShopRating", "product", "statistics", "includeRefurbishedOffers",
        "onlyFeaturedShops", "onlyInStockOffers", "priceChangeType", "shopSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPriceAlertsQuery.ProductPriceAlert {
      // createdAt is kept as the generic value NullableAnyAdapter reads, in the same way as
      // changedAt and lastTriggeredAt.
      var createdAt: Any? = null
      var id: String? = null
      var maxPrice: ProductPriceAlertsQuery.MaxPrice? = null
      var minPriceChange: Double? = null
      var minShopRating: Int? = null
      var product: ProductPriceAlertsQuery.Product? = null
      var statistics: ProductPriceAlertsQuery.Statistics? = null
      var includeRefurbishedOffers: Boolean? = null
      var onlyFeaturedShops: Boolean? = null
      var onlyInStockOffers: Boolean? = null
      var priceChangeType: ProductPriceAlertPriceChangeType? = null
      var shopSettings: ProductPriceAlertShopSettings? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> createdAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> maxPrice = MaxPrice.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> minPriceChange = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          4 -> minShopRating = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // product uses obj() without nullable(), matching the !! below, so every alert must
          // carry a product object.
          5 -> product = Product.obj().fromJson(reader, customScalarAdapters)
          6 -> statistics = Statistics.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> includeRefurbishedOffers =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          8 -> onlyFeaturedShops =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          9 -> onlyInStockOffers =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // priceChangeType and shopSettings are decoded by the type-level adapters from the
          // type.adapter package, wrapped here in nullable() so a JSON null or an absent key
          // leaves the field null.
          10 -> priceChangeType =
              ProductPriceAlertPriceChangeType_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          11 -> shopSettings =
              ProductPriceAlertShopSettings_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Only id and product are forced with !!; the other ten fields pass through as read,
      // including null for keys the response left out.
      return ProductPriceAlertsQuery.ProductPriceAlert(
        createdAt = createdAt,
        id = id!!,
        maxPrice = maxPrice,
        minPriceChange = minPriceChange,
        minShopRating = minShopRating,
        product = product!!,
        statistics = statistics,
        includeRefurbishedOffers = includeRefurbishedOffers,
        onlyFeaturedShops = onlyFeaturedShops,
        onlyInStockOffers = onlyInStockOffers,
        priceChangeType = priceChangeType,
        shopSettings = shopSettings
      )
    }

    /**
     * Emits every field in RESPONSE_NAMES order, writing product through obj() without nullable()
     * because the model always holds one.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductPriceAlertsQuery.ProductPriceAlert) {
      writer.name("createdAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("maxPrice")
      MaxPrice.obj().nullable().toJson(writer, customScalarAdapters, value.maxPrice)
      writer.name("minPriceChange")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.minPriceChange)
      writer.name("minShopRating")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.minShopRating)
      writer.name("product")
      Product.obj().toJson(writer, customScalarAdapters, value.product)
      writer.name("statistics")
      Statistics.obj().nullable().toJson(writer, customScalarAdapters, value.statistics)
      writer.name("includeRefurbishedOffers")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.includeRefurbishedOffers)
      writer.name("onlyFeaturedShops")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.onlyFeaturedShops)
      writer.name("onlyInStockOffers")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.onlyInStockOffers)
      writer.name("priceChangeType")
      ProductPriceAlertPriceChangeType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.priceChangeType)
      writer.name("shopSettings")
      ProductPriceAlertShopSettings_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.shopSettings)
    }
  }

  object Statistics: Adapter<ProductPriceAlertsQuery.Statistics> {
    /**
     * Index 0 is lastTriggeredAt and index 1 is timesTriggered; both are optional.
     */
    val RESPONSE_NAMES: List<String> = listOf("lastTriggeredAt", "timesTriggered")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPriceAlertsQuery.Statistics {
      // lastTriggeredAt is kept as the generic value NullableAnyAdapter reads, like the other
      // timestamps in this query.
      var lastTriggeredAt: Any? = null
      var timesTriggered: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> lastTriggeredAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> timesTriggered = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Built without !!, so an alert whose statistics object is empty gets a Statistics with both
      // fields null.
      return ProductPriceAlertsQuery.Statistics(
        lastTriggeredAt = lastTriggeredAt,
        timesTriggered = timesTriggered
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductPriceAlertsQuery.Statistics) {
      writer.name("lastTriggeredAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.lastTriggeredAt)
      writer.name("timesTriggered")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.timesTriggered)
    }
  }

  object UserReviewSummary: Adapter<ProductPriceAlertsQuery.UserReviewSummary> {
    /**
     * Index 0 is rating, 1 is count and 2 is countTotal; all three are optional numbers.
     */
    val RESPONSE_NAMES: List<String> = listOf("rating", "count", "countTotal")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPriceAlertsQuery.UserReviewSummary {
      var rating: Double? = null
      var count: Int? = null
      var countTotal: Int? = null
      while (true) {
        // The name order above sets these indices, so {"countTotal":12,"rating":4.5} sets
        // countTotal on index 2 and rating on index 0 and leaves count null.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> rating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> countTotal = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No field is forced, so a review summary with none of its keys still parses, with all three
      // values null.
      return ProductPriceAlertsQuery.UserReviewSummary(
        rating = rating,
        count = count,
        countTotal = countTotal
      )
    }

    /**
     * Writes rating, count and countTotal in that order, through the same nullable adapters used
     * for reading.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductPriceAlertsQuery.UserReviewSummary) {
      writer.name("rating")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.rating)
      writer.name("count")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
      writer.name("countTotal")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.countTotal)
    }
  }
}
