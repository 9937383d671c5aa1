/*
 * Converts the JSON response of the product price alert query into the ProductPriceAlertQuery
 * model classes and back again, with one adapter object per nested selection. Data reads the root
 * field and hands it to ProductPriceAlert, which passes nested objects on to MaxPrice, Product and
 * Statistics; Product in turn uses Category, PriceSummary, Media, UserReviewSummary and
 * LatestPriceChange. Every fromJson follows the same pattern: it gathers fields into local
 * nullable variables while selectName matches names from that adapter's RESPONSE_NAMES, then
 * builds the model, asserting non-null on required fields where there are any. The adapters hold
 * no mutable state, and each toJson writes its fields in the same order as its RESPONSE_NAMES.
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
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.ProductPriceAlertQuery
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertPriceChangeType
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertShopSettings
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.ProductPriceAlertPriceChangeType_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.ProductPriceAlertShopSettings_ResponseAdapter

/**
 * Serves only as a namespace for the adapters below, which refer to one another by their short
 * names inside it.
 */
object ProductPriceAlertQuery_ResponseAdapter {

  /**
   * Reads and writes only the member fields and never the surrounding braces, so whoever calls it
   * must open and close the enclosing JSON object; the nested adapters in this file get that from
   * obj().
   */
  object Data : Adapter<ProductPriceAlertQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductPriceAlertQuery.Data {
      // Stays null until the productPriceAlert name is seen; if the response never contains it,
      // the !! below throws a NullPointerException instead of building Data.
      var _productPriceAlert: ProductPriceAlertQuery.ProductPriceAlert? = null
      while (true) {
        // selectName returns the position of the current name within RESPONSE_NAMES, so each
        // branch number must match a list position; any other result falls to else and ends the
        // loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the nested adapter so that it consumes the opening and closing braces of
          // the productPriceAlert object itself.
          0 -> _productPriceAlert = ProductPriceAlert.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductPriceAlertQuery.Data(
        productPriceAlert = _productPriceAlert!!
      )
    }

    /**
     * Writes only the name/value pair; the object braces come from whatever wrapped this adapter.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductPriceAlertQuery.Data) {
      writer.name("productPriceAlert")
      ProductPriceAlert.obj().toJson(writer, customScalarAdapters, value.productPriceAlert)
    }

    /**
     * Index 0 here is the 0 branch in fromJson, so the list and the branches must change together.
     */
    val RESPONSE_NAMES = listOf("productPriceAlert")
  }

  /**
   * Adapter for the alert itself, with twelve selected fields of which only id and product are
   * required.
   */
  object ProductPriceAlert : Adapter<ProductPriceAlertQuery.ProductPriceAlert> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductPriceAlertQuery.ProductPriceAlert {
      // createdAt is read with NullableAnyAdapter, so it holds whatever JSON value arrives,
      // untyped, with no custom scalar conversion applied in this adapter.
      var _createdAt: Any? = null
      var _id: String? = null
      var _includeRefurbishedOffers: Boolean? = null
      var _maxPrice: ProductPriceAlertQuery.MaxPrice? = null
      var _minPriceChange: Double? = null
      var _minShopRating: Int? = null
      var _onlyFeaturedShops: Boolean? = null
      var _onlyInStockOffers: Boolean? = null
      var _priceChangeType: ProductPriceAlertPriceChangeType? = null
      var _product: ProductPriceAlertQuery.Product? = null
      var _shopSettings: ProductPriceAlertShopSettings? = null
      var _statistics: ProductPriceAlertQuery.Statistics? = null
      // If a name appears twice, the later value overwrites the earlier one; any name that is
      // never seen leaves its variable null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _createdAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          // id uses the non-null StringAdapter rather than NullableStringAdapter, so this field is
          // expected to hold a string and never null.
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _includeRefurbishedOffers = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // nullable() turns a JSON null into a Kotlin null before obj() would try to open an
          // object; a present object yields a MaxPrice whose exclShipping may itself still be
          // null.
          3 -> _maxPrice = MaxPrice.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> _minPriceChange = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          5 -> _minShopRating = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> _onlyFeaturedShops = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          7 -> _onlyInStockOffers = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // priceChangeType and shopSettings are decoded by the adapters from the shared
          // type.adapter package, wrapped in nullable() so that a JSON null becomes null.
          8 -> _priceChangeType = ProductPriceAlertPriceChangeType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          // product is the only nested object here without nullable(), which matches the !! on
          // _product when the model is built.
          9 -> _product = Product.obj().fromJson(reader, customScalarAdapters)
          10 -> _shopSettings = ProductPriceAlertShopSettings_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          11 -> _statistics = Statistics.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id and product are asserted; the other ten fields may be missing or null and pass
      // through as null.
      return ProductPriceAlertQuery.ProductPriceAlert(
        createdAt = _createdAt,
        id = _id!!,
        includeRefurbishedOffers = _includeRefurbishedOffers,
        maxPrice = _maxPrice,
        minPriceChange = _minPriceChange,
        minShopRating = _minShopRating,
        onlyFeaturedShops = _onlyFeaturedShops,
        onlyInStockOffers = _onlyInStockOffers,
        priceChangeType = _priceChangeType,
        product = _product!!,
        shopSettings = _shopSettings,
        statistics = _statistics
      )
    }

    /**
     * Writes all twelve names in RESPONSE_NAMES order, emitting an explicit null for each absent
     * optional value instead of leaving the name out.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductPriceAlertQuery.ProductPriceAlert) {
      writer.name("createdAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("includeRefurbishedOffers")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.includeRefurbishedOffers)
      writer.name("maxPrice")
      MaxPrice.obj().nullable().toJson(writer, customScalarAdapters, value.maxPrice)
      writer.name("minPriceChange")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.minPriceChange)
      writer.name("minShopRating")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.minShopRating)
      writer.name("onlyFeaturedShops")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.onlyFeaturedShops)
      writer.name("onlyInStockOffers")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.onlyInStockOffers)
      writer.name("priceChangeType")
      ProductPriceAlertPriceChangeType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.priceChangeType)
      writer.name("product")
      Product.obj().toJson(writer, customScalarAdapters, value.product)
      writer.name("shopSettings")
      ProductPriceAlertShopSettings_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.shopSettings)
      writer.name("statistics")
      Statistics.obj().nullable().toJson(writer, customScalarAdapters, value.statistics)
    }

    /**
     * The when branches in fromJson index this list, so "product" at position 9 must stay aligned
     * with the 9 branch; adding a field means changing the list, a local, a branch, the
     * constructor call and toJson together.
     */
    val RESPONSE_NAMES = listOf("createdAt", "id", "includeRefurbishedOffers", "maxPrice", "minPriceChange", "minShopRating", "onlyFeaturedShops", "onlyInStockOffers", "priceChangeType", "product", "shopSettings", "statistics")
  }

  /**
   * Reads a single optional number; an empty object gives MaxPrice(exclShipping = null) because
   * the loop ends at once.
   */
  object MaxPrice : Adapter<ProductPriceAlertQuery.MaxPrice> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductPriceAlertQuery.MaxPrice {
      var _exclShipping: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _exclShipping = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductPriceAlertQuery.MaxPrice(
        exclShipping = _exclShipping
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductPriceAlertQuery.MaxPrice) {
      writer.name("exclShipping")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.exclShipping)
    }

    val RESPONSE_NAMES = listOf("exclShipping")
  }

  /**
   * Optional statistics block; the whole block is null when the alert's statistics value is a JSON
   * null.
   */
  object Statistics : Adapter<ProductPriceAlertQuery.Statistics> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductPriceAlertQuery.Statistics {
      // lastTriggeredAt is untyped like createdAt, and timesTriggered stays an Int?, so a missing
      // count comes out as null, not 0.
      var _lastTriggeredAt: Any? = null
      var _timesTriggered: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _lastTriggeredAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> _timesTriggered = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductPriceAlertQuery.Statistics(
        lastTriggeredAt = _lastTriggeredAt,
        timesTriggered = _timesTriggered
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductPriceAlertQuery.Statistics) {
      writer.name("lastTriggeredAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.lastTriggeredAt)
      writer.name("timesTriggered")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.timesTriggered)
    }

    val RESPONSE_NAMES = listOf("lastTriggeredAt", "timesTriggered")
  }

  /**
   * Adapter for the product the alert watches, with seven selected fields.
   */
  object Product : Adapter<ProductPriceAlertQuery.Product> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductPriceAlertQuery.Product {
      // id, name and media are required and asserted when the model is built; category,
      // priceSummary, userReviewSummary and latestPriceChange are optional and may stay null.
      var _id: String? = null
      var _name: String? = null
      var _category: ProductPriceAlertQuery.Category? = null
      var _priceSummary: ProductPriceAlertQuery.PriceSummary? = null
      var _media: ProductPriceAlertQuery.Media? = null
      var _userReviewSummary: ProductPriceAlertQuery.UserReviewSummary? = null
      var _latestPriceChange: ProductPriceAlertQuery.LatestPriceChange? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _category = Category.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> _priceSummary = PriceSummary.obj().nullable().fromJson(reader, customScalarAdapters)
          // media has no nullable() wrapper, so the media object must be present and not null even
          // though its only field may be null.
          4 -> _media = Media.obj().fromJson(reader, customScalarAdapters)
          5 -> _userReviewSummary = UserReviewSummary.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _latestPriceChange = LatestPriceChange.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductPriceAlertQuery.Product(
        id = _id!!,
        name = _name!!,
        category = _category,
        priceSummary = _priceSummary,
        media = _media!!,
        userReviewSummary = _userReviewSummary,
        latestPriceChange = _latestPriceChange
      )
    }

    /**
     * Mirrors fromJson: the required fields use plain adapters, and the optional nested objects go
     * through obj().nullable() so that a null writes as a JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductPriceAlertQuery.Product) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("category")
      Category.obj().nullable().toJson(writer, customScalarAdapters, value.category)
      writer.name("priceSummary")
      PriceSummary.obj().nullable().toJson(writer, customScalarAdapters, value.priceSummary)
      writer.name("media")
      Media.obj().toJson(writer, customScalarAdapters, value.media)
      writer.name("userReviewSummary")
      UserReviewSummary.obj().nullable().toJson(writer, customScalarAdapters, value.userReviewSummary)
      writer.name("latestPriceChange")
      LatestPriceChange.obj().nullable().toJson(writer, customScalarAdapters, value.latestPriceChange)
    }

    /**
     * Position 4, "media", pairs with the 4 branch; reordering this list without the branches
     * would store values in the wrong variables.
     */
    val RESPONSE_NAMES = listOf("id", "name", "category", "priceSummary", "media", "userReviewSummary", "latestPriceChange")
  }

  /**
   * For {"id":"7","name":"Phones"} selectName yields 0 and then 1, and the end of the object then
   * breaks the loop, giving Category(id = "7", name = "Phones"); if either name is absent, the
   * matching !! throws.
   */
  object Category : Adapter<ProductPriceAlertQuery.Category> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductPriceAlertQuery.Category {
      var _id: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductPriceAlertQuery.Category(
        id = _id!!,
        name = _name!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductPriceAlertQuery.Category) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }

    val RESPONSE_NAMES = listOf("id", "name")
  }

  /**
   * Both prices are independent optional doubles; a summary that has only regular set comes out
   * with alternative = null.
   */
  object PriceSummary : Adapter<ProductPriceAlertQuery.PriceSummary> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductPriceAlertQuery.PriceSummary {
      var _alternative: Double? = null
      var _regular: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _alternative = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _regular = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductPriceAlertQuery.PriceSummary(
        alternative = _alternative,
        regular = _regular
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductPriceAlertQuery.PriceSummary) {
      writer.name("alternative")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.alternative)
      writer.name("regular")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.regular)
    }

    val RESPONSE_NAMES = listOf("alternative", "regular")
  }

  /**
   * first is the only selected field; a Media value is always built, with first set to null when
   * the name is absent or its value is null.
   */
  object Media : Adapter<ProductPriceAlertQuery.Media> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductPriceAlertQuery.Media {
      var _first: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductPriceAlertQuery.Media(
        first = _first
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductPriceAlertQuery.Media) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }

    val RESPONSE_NAMES = listOf("first")
  }

  /**
   * rating is a Double while count and countTotal are Ints; all three default to null, so a
   * missing count must not be read as zero.
   */
  object UserReviewSummary : Adapter<ProductPriceAlertQuery.UserReviewSummary> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductPriceAlertQuery.UserReviewSummary {
      var _rating: Double? = null
      var _count: Int? = null
      var _countTotal: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _rating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _countTotal = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductPriceAlertQuery.UserReviewSummary(
        rating = _rating,
        count = _count,
        countTotal = _countTotal
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductPriceAlertQuery.UserReviewSummary) {
      writer.name("rating")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.rating)
      writer.name("count")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
      writer.name("countTotal")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.countTotal)
    }

    val RESPONSE_NAMES = listOf("rating", "count", "countTotal")
  }

  /**
   * amount is a Double? and changedAt is untyped, read the same way as createdAt and
   * lastTriggeredAt.
   */
  object LatestPriceChange : Adapter<ProductPriceAlertQuery.LatestPriceChange> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductPriceAlertQuery.LatestPriceChange {
      var _amount: Double? = null
      var _changedAt: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _amount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _changedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductPriceAlertQuery.LatestPriceChange(
        amount = _amount,
        changedAt = _changedAt
      )
    }

    /**
     * Writes amount before changedAt, the same order as RESPONSE_NAMES, so output from toJson can
     * be read back by fromJson branch for branch.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductPriceAlertQuery.LatestPriceChange) {
      writer.name("amount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.amount)
      writer.name("changedAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.changedAt)
    }

    /**
     * Index 0 is amount and index 1 is changedAt, matching the two branches in fromJson.
     */
    val RESPONSE_NAMES = listOf("amount", "changedAt")
  }
}
