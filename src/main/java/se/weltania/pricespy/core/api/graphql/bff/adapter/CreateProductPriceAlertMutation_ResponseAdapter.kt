/*
 * Converts the JSON response of the create-price-alert mutation into the mutation's Kotlin
 * classes, and back again. Data reads the single top-level field and hands it to
 * CreateProductPriceAlert. That adapter delegates to MaxPrice, Statistics and Product, and Product
 * in turn delegates to Brand, Category and PriceSummary. Each fromJson gathers values into local
 * nullable vars, keyed by the index of the field name in its RESPONSE_NAMES list, then builds the
 * object and asserts non-null on the required fields. Each toJson writes the same fields in
 * RESPONSE_NAMES order, and the only shared state is those constant name lists.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.CreateProductPriceAlertMutation
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertPriceChangeType
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertShopSettings
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.ProductPriceAlertPriceChangeType_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.ProductPriceAlertShopSettings_ResponseAdapter

/**
 * Each nested object handles one level of the response tree, so adding a field to the mutation
 * means changing the matching nested adapter and its RESPONSE_NAMES together.
 */
public object CreateProductPriceAlertMutation_ResponseAdapter {

  /**
   * Decodes the outermost object of the mutation result, which holds one required field.
   */
  public object Data : Adapter<CreateProductPriceAlertMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateProductPriceAlertMutation.Data {
      // The var starts as null so that a missing createProductPriceAlert key can be detected; the
      // !! below then throws a NullPointerException instead of building a Data.
      var _createProductPriceAlert: CreateProductPriceAlertMutation.CreateProductPriceAlert? = null
      while (true) {
        // selectName maps the next key to its position in RESPONSE_NAMES, and 0 means
        // createProductPriceAlert. Any other result ends the loop, so the when branches must keep
        // matching the list order.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _createProductPriceAlert = CreateProductPriceAlert.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CreateProductPriceAlertMutation.Data(
        createProductPriceAlert = _createProductPriceAlert!!
      )
    }

    /**
     * Writes only the name and value, with no object braces; within this file every nested adapter
     * is called through obj(), which opens and closes the JSON object around it.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateProductPriceAlertMutation.Data) {
      writer.name("createProductPriceAlert")
      CreateProductPriceAlert.obj().toJson(writer, customScalarAdapters, value.createProductPriceAlert)
    }

    /**
     * fromJson matches its when branches against these positions, so reordering or inserting a
     * name shifts the meaning of every branch.
     */
    public val RESPONSE_NAMES: List<String> = listOf("createProductPriceAlert")
  }

  public object CreateProductPriceAlert : Adapter<CreateProductPriceAlertMutation.CreateProductPriceAlert> {
    /**
     * Of the twelve fields, only id and product are asserted non-null. For example,
     * {"id":"a1","product":{...}} sets only positions 1 and 11, the other ten stay null, and the
     * object is still built.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateProductPriceAlertMutation.CreateProductPriceAlert {
      var _createdAt: Any? = null
      var _id: String? = null
      var _includeRefurbishedOffers: Boolean? = null
      var _maxPrice: CreateProductPriceAlertMutation.MaxPrice? = null
      var _minPriceChange: Double? = null
      var _minShopRating: Int? = null
      var _onlyFeaturedShops: Boolean? = null
      var _onlyInStockOffers: Boolean? = null
      var _priceChangeType: ProductPriceAlertPriceChangeType? = null
      var _shopSettings: ProductPriceAlertShopSettings? = null
      var _statistics: CreateProductPriceAlertMutation.Statistics? = null
      var _product: CreateProductPriceAlertMutation.Product? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // createdAt is decoded untyped, so it keeps whatever JSON value arrives rather than a
          // parsed date type.
          0 -> _createdAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _includeRefurbishedOffers = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // nullable() turns a JSON null into a Kotlin null, while obj() reads the nested object's
          // fields through MaxPrice.fromJson.
          3 -> _maxPrice = MaxPrice.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> _minPriceChange = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          5 -> _minShopRating = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> _onlyFeaturedShops = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          7 -> _onlyInStockOffers = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // These two fields use shared adapters from the type.adapter package rather than nested
          // objects in this file, each wrapped to accept null.
          8 -> _priceChangeType = ProductPriceAlertPriceChangeType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          9 -> _shopSettings = ProductPriceAlertShopSettings_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          10 -> _statistics = Statistics.obj().nullable().fromJson(reader, customScalarAdapters)
          // product has no nullable() wrapper, so a JSON null here is not accepted, unlike
          // maxPrice or statistics.
          11 -> _product = Product.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! on id and product makes a response lacking either key fail with a
      // NullPointerException; every other field passes through and may be null, whether its key
      // was absent or explicitly null.
      return CreateProductPriceAlertMutation.CreateProductPriceAlert(
        createdAt = _createdAt,
        id = _id!!,
        includeRefurbishedOffers = _includeRefurbishedOffers,
        maxPrice = _maxPrice,
        minPriceChange = _minPriceChange,
        minShopRating = _minShopRating,
        onlyFeaturedShops = _onlyFeaturedShops,
        onlyInStockOffers = _onlyInStockOffers,
        priceChangeType = _priceChangeType,
        shopSettings = _shopSettings,
        statistics = _statistics,
        product = _product!!
      )
    }

    /**
     * Every field is written even when its value is null, so an absent optional value comes out as
     * an explicit JSON null rather than being omitted.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateProductPriceAlertMutation.CreateProductPriceAlert) {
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
      writer.name("shopSettings")
      ProductPriceAlertShopSettings_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.shopSettings)
      writer.name("statistics")
      Statistics.obj().nullable().toJson(writer, customScalarAdapters, value.statistics)
      writer.name("product")
      Product.obj().toJson(writer, customScalarAdapters, value.product)
    }

    /**
     * Positions 0 to 11 line up with the when branches in fromJson; for example, "priceChangeType"
     * sits at index 8 and so reaches the priceChangeType branch.
     */
    public val RESPONSE_NAMES: List<String> = listOf("createdAt", "id", "includeRefurbishedOffers", "maxPrice", "minPriceChange", "minShopRating", "onlyFeaturedShops", "onlyInStockOffers", "priceChangeType", "shopSettings", "statistics", "product")
  }

  /**
   * Holds a single optional number, so an empty object decodes to MaxPrice(exclShipping = null)
   * rather than failing.
   */
  public object MaxPrice : Adapter<CreateProductPriceAlertMutation.MaxPrice> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateProductPriceAlertMutation.MaxPrice {
      var _exclShipping: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _exclShipping = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CreateProductPriceAlertMutation.MaxPrice(
        exclShipping = _exclShipping
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateProductPriceAlertMutation.MaxPrice) {
      writer.name("exclShipping")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.exclShipping)
    }

    public val RESPONSE_NAMES: List<String> = listOf("exclShipping")
  }

  /**
   * Both fields are optional, so an empty or partial object still decodes; lastTriggeredAt is
   * untyped, like createdAt.
   */
  public object Statistics : Adapter<CreateProductPriceAlertMutation.Statistics> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateProductPriceAlertMutation.Statistics {
      var _lastTriggeredAt: Any? = null
      var _timesTriggered: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _lastTriggeredAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> _timesTriggered = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CreateProductPriceAlertMutation.Statistics(
        lastTriggeredAt = _lastTriggeredAt,
        timesTriggered = _timesTriggered
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateProductPriceAlertMutation.Statistics) {
      writer.name("lastTriggeredAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.lastTriggeredAt)
      writer.name("timesTriggered")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.timesTriggered)
    }

    public val RESPONSE_NAMES: List<String> = listOf("lastTriggeredAt", "timesTriggered")
  }

  public object Product : Adapter<CreateProductPriceAlertMutation.Product> {
    /**
     * brand, name and id are required, while category and priceSummary may be null. Brand is read
     * without nullable(), so a JSON null for brand is rejected, whereas a null category simply
     * becomes null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateProductPriceAlertMutation.Product {
      var _brand: CreateProductPriceAlertMutation.Brand? = null
      var _category: CreateProductPriceAlertMutation.Category? = null
      var _name: String? = null
      var _id: String? = null
      var _priceSummary: CreateProductPriceAlertMutation.PriceSummary? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _brand = Brand.obj().fromJson(reader, customScalarAdapters)
          1 -> _category = Category.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _priceSummary = PriceSummary.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A response missing brand, name or id fails here through !!, even when the other fields
      // decoded fine.
      return CreateProductPriceAlertMutation.Product(
        brand = _brand!!,
        category = _category,
        name = _name!!,
        id = _id!!,
        priceSummary = _priceSummary
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateProductPriceAlertMutation.Product) {
      writer.name("brand")
      Brand.obj().toJson(writer, customScalarAdapters, value.brand)
      writer.name("category")
      Category.obj().nullable().toJson(writer, customScalarAdapters, value.category)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("priceSummary")
      PriceSummary.obj().nullable().toJson(writer, customScalarAdapters, value.priceSummary)
    }

    public val RESPONSE_NAMES: List<String> = listOf("brand", "category", "name", "id", "priceSummary")
  }

  /**
   * Requires both id and name; a Brand object missing either key throws when it is built.
   */
  public object Brand : Adapter<CreateProductPriceAlertMutation.Brand> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateProductPriceAlertMutation.Brand {
      var _id: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CreateProductPriceAlertMutation.Brand(
        id = _id!!,
        name = _name!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateProductPriceAlertMutation.Brand) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }

    public val RESPONSE_NAMES: List<String> = listOf("id", "name")
  }

  /**
   * Product always calls this adapter through nullable(), so a null category is allowed. A
   * category object that is present but lacks id or name still throws.
   */
  public object Category : Adapter<CreateProductPriceAlertMutation.Category> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateProductPriceAlertMutation.Category {
      var _id: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CreateProductPriceAlertMutation.Category(
        id = _id!!,
        name = _name!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateProductPriceAlertMutation.Category) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }

    public val RESPONSE_NAMES: List<String> = listOf("id", "name")
  }

  public object PriceSummary : Adapter<CreateProductPriceAlertMutation.PriceSummary> {
    /**
     * Both prices are optional doubles; for example, {"regular":199.0} yields alternative = null
     * and regular = 199.0.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateProductPriceAlertMutation.PriceSummary {
      var _alternative: Double? = null
      var _regular: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _alternative = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _regular = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CreateProductPriceAlertMutation.PriceSummary(
        alternative = _alternative,
        regular = _regular
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateProductPriceAlertMutation.PriceSummary) {
      writer.name("alternative")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.alternative)
      writer.name("regular")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.regular)
    }

    /**
     * These positions must keep matching the when branches above: 0 reads alternative and 1 reads
     * regular.
     */
    public val RESPONSE_NAMES: List<String> = listOf("alternative", "regular")
  }
}
