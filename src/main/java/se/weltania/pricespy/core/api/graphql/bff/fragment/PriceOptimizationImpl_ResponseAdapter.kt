/*
 * Converts the price optimization GraphQL fragment between JSON and Kotlin objects, with one
 * Adapter object per nested type. PriceOptimization.fromJson reads the top-level fields and hands
 * each nested value to a matching adapter below. These adapters are composed with obj(),
 * nullable() and list(), so the wrappers open and close JSON objects and arrays and absorb JSON
 * null, and each nested fromJson starts already inside its object. Every fromJson collects fields
 * into local nullable variables in whatever order the keys arrive, then builds the result;
 * required fields use !!, so a missing required key throws NullPointerException. Every toJson
 * walks the same tree in the fixed order of its RESPONSE_NAMES list, writing only names and values
 * and leaving the braces to the caller or wrapper.
 */
package se.weltania.pricespy.core.api.graphql.bff.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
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
import se.weltania.pricespy.core.api.graphql.bff.type.AvailabilityStatus
import se.weltania.pricespy.core.api.graphql.bff.type.Condition
import se.weltania.pricespy.core.api.graphql.bff.type.PriceTypeV2
import se.weltania.pricespy.core.api.graphql.bff.type.StockStatus
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.AvailabilityStatus_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.Condition_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.PriceTypeV2_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.StockStatus_ResponseAdapter

/**
 * Groups the adapters. Their only fields are immutable name lists, so one instance of each serves
 * every parse and write.
 */
object PriceOptimizationImpl_ResponseAdapter {

  /**
   * Top-level adapter for the fragment. Unlike the nested adapters, it is used directly here and
   * not through obj(), so whoever calls it must open and close the surrounding JSON object.
   */
  object PriceOptimization :
      Adapter<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization> {
    /**
     * The position of each name is its meaning: selectName returns the index into this list, and
     * the when branches below map 0 to shopCount up to 3 to invalidProducts. Reordering or
     * inserting a name without renumbering the branches would store values in the wrong variables.
     */
    val RESPONSE_NAMES: List<String> = listOf("shopCount", "totalPriceSum", "result",
        "invalidProducts")

    /**
     * Reads names straight away without calling beginObject, so the reader must already be inside
     * the fragment's object when this is called.
     */
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization {
      // Each local starts as null so that, after the loop, a null value means the key never
      // appeared (or, for the optional field, held JSON null).
      var _shopCount: Int? = null
      var _totalPriceSum: Double? = null
      var _result: List<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Result>? = null
      var _invalidProducts: List<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.InvalidProduct?>? = null
      // Keys may arrive in any order: for {"totalPriceSum":10.0,"shopCount":1,...} selectName
      // yields 1 first and then 0. The loop ends on the else branch, which the reader reaches once
      // no listed name remains in the object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // IntAdapter is not nullable, so a JSON null for shopCount fails inside the adapter
          // instead of leaving the variable unset.
          0 -> _shopCount = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _totalPriceSum = DoubleAdapter.fromJson(reader, customScalarAdapters)
          // Each list element is an object parsed by Result inside obj(). Neither the list nor its
          // elements accept JSON null, so [] gives an empty list, while null fails.
          2 -> _result = Result.obj().list().fromJson(reader,
              customScalarAdapters)
          // Nullable at two levels: the whole list may be null or absent, and single entries may
          // be null. For example, [null, {...}] becomes a two-element list whose first item is
          // null.
          3 -> _invalidProducts =
              InvalidProduct.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If shopCount, totalPriceSum or result never appeared, the loop leaves them null and the !!
      // throws NullPointerException. invalidProducts is passed as it stands, so an absent key and
      // an explicit null both give null.
      return se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization(
        shopCount = _shopCount!!,
        totalPriceSum = _totalPriceSum!!,
        result = _result!!,
        invalidProducts = _invalidProducts
      )
    }

    /**
     * Writes the four fields into an object the caller has already begun, without calling
     * beginObject or endObject itself.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization
    ) {
      writer.name("shopCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.shopCount)
      writer.name("totalPriceSum")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.totalPriceSum)
      writer.name("result")
      // Writes an array with one object per Result. An empty list becomes [], which fromJson reads
      // back as an empty list.
      Result.obj().list().toJson(writer, customScalarAdapters,
          value.result)
      // A null list is written as JSON null rather than left out, so reading the output back with
      // fromJson gives null again.
      writer.name("invalidProducts")
      InvalidProduct.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.invalidProducts)
    }
  }

  /**
   * Adapter for each entry of the result list. In this file it is used only through obj(), which
   * opens and closes the JSON object around fromJson and toJson.
   */
  object Result : Adapter<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Result> {
    /**
     * The when branches below depend on this order: totalPriceSum is 0, shippingCost 1, shop 2 and
     * products 3.
     */
    val RESPONSE_NAMES: List<String> = listOf("totalPriceSum", "shippingCost", "shop", "products")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Result {
      var _totalPriceSum: Double? = null
      var _shippingCost: Double? = null
      var _shop: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Shop? = null
      var _products: List<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Product?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalPriceSum = DoubleAdapter.fromJson(reader, customScalarAdapters)
          // shippingCost accepts JSON null, and an absent key and an explicit null both leave it
          // null.
          1 -> _shippingCost = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // nullable() checks for JSON null before obj() opens an object, so {"shop":null} yields
          // null without calling Shop.fromJson.
          2 -> _shop = Shop.obj().nullable().fromJson(reader,
              customScalarAdapters)
          // The products key must hold a list, but any of its entries may be null.
          3 -> _products = Product.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only totalPriceSum and products are required in an entry; if either is missing, the !!
      // throws.
      return se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Result(
        totalPriceSum = _totalPriceSum!!,
        shippingCost = _shippingCost,
        shop = _shop,
        products = _products!!
      )
    }

    /**
     * Field order here matches RESPONSE_NAMES. Nullable fields are written as explicit JSON null
     * when unset.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Result
    ) {
      writer.name("totalPriceSum")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.totalPriceSum)
      writer.name("shippingCost")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.shippingCost)
      writer.name("shop")
      Shop.obj().nullable().toJson(writer, customScalarAdapters,
          value.shop)
      writer.name("products")
      // The list is written with its null entries in place, so their positions survive a round
      // trip.
      Product.obj().nullable().list().toJson(writer,
          customScalarAdapters, value.products)
    }
  }

  /**
   * Adapter for a shop within a result entry. It is reached only through Shop.obj().nullable(), so
   * it never sees a JSON null itself.
   */
  object Shop : Adapter<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Shop> {
    /**
     * Indexes 0 to 5 map in order to id, name, logo, featured, market and userReviews in the when
     * below.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "logo", "featured", "market",
        "userReviews")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Shop {
      var _id: String? = null
      var _name: String? = null
      var _logo: String? = null
      var _featured: Boolean? = null
      var _market: String? = null
      var _userReviews: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.UserReviews? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // logo is the only field of the shop that may be null or missing.
          2 -> _logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _featured = BooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> _market = StringAdapter.fromJson(reader, customScalarAdapters)
          // userReviews is not wrapped in nullable(), so the key must hold an object; a JSON null
          // would reach obj() and fail when it tries to open an object.
          5 -> _userReviews = UserReviews.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Five of the six fields are required; for example, a shop object without "market" throws
      // NullPointerException here after the loop ends.
      return se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Shop(
        id = _id!!,
        name = _name!!,
        logo = _logo,
        featured = _featured!!,
        market = _market!!,
        userReviews = _userReviews!!
      )
    }

    /**
     * Writes the six fields in list order. Because logo uses NullableStringAdapter, a shop without
     * a logo produces "logo":null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Shop
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("logo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)
      writer.name("featured")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.featured)
      writer.name("market")
      StringAdapter.toJson(writer, customScalarAdapters, value.market)
      writer.name("userReviews")
      UserReviews.obj().toJson(writer, customScalarAdapters,
          value.userReviews)
    }
  }

  /**
   * Adapter for review statistics nested inside a shop. Every field is optional, so an empty
   * object {} yields UserReviews with three nulls, and no missing key can make construction fail.
   */
  object UserReviews : Adapter<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.UserReviews> {
    /**
     * The order gives rating 0, count 1 and countIncludedInRating 2. rating is read as a Double
     * and the two counts as Ints.
     */
    val RESPONSE_NAMES: List<String> = listOf("rating", "count", "countIncludedInRating")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.UserReviews {
      var _rating: Double? = null
      var _count: Int? = null
      var _countIncludedInRating: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // All three reads use nullable scalar adapters, so explicit JSON nulls are accepted as
          // well as absent keys.
          0 -> _rating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _countIncludedInRating = NullableIntAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // No !! is used, because every property here is nullable.
      return se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.UserReviews(
        rating = _rating,
        count = _count,
        countIncludedInRating = _countIncludedInRating
      )
    }

    /**
     * Writes all three keys even when their values are null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.UserReviews
    ) {
      writer.name("rating")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.rating)
      writer.name("count")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
      writer.name("countIncludedInRating")
      NullableIntAdapter.toJson(writer, customScalarAdapters,
          value.countIncludedInRating)
    }
  }

  /**
   * Adapter for one entry of a result's products list. It pairs product data with its best offer,
   * and both halves are optional, so an entry with neither key becomes Product with two nulls.
   */
  object Product : Adapter<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Product> {
    /**
     * product is 0 and bestOffer is 1. The product key is parsed by Product1, not by this adapter.
     */
    val RESPONSE_NAMES: List<String> = listOf("product", "bestOffer")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Product {
      var _product: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Product1? = null
      var _bestOffer: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.BestOffer? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The nested product object goes to Product1. nullable() before obj() lets
          // "product":null pass without opening an object.
          0 -> _product = Product1.obj().nullable().fromJson(reader,
              customScalarAdapters)
          // bestOffer is handled the same way: a JSON null or an absent key both leave it null.
          1 -> _bestOffer =
              BestOffer.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Product(
        product = _product,
        bestOffer = _bestOffer
      )
    }

    /**
     * Writes both keys. A null half is written as JSON null, so the key set is always the same two
     * names.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Product
    ) {
      writer.name("product")
      Product1.obj().nullable().toJson(writer,
          customScalarAdapters, value.product)
      writer.name("bestOffer")
      BestOffer.obj().nullable().toJson(writer,
          customScalarAdapters, value.bestOffer)
    }
  }

  /**
   * Adapter for the product data inside a Product entry, with id, name and media.
   */
  object Product1 : Adapter<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Product1> {
    /**
     * id is 0, name 1 and media 2.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "media")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Product1 {
      var _id: String? = null
      var _name: String? = null
      var _media: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Media? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // media is required and not nullable, so it must be an object even when the object has
          // no usable entry in it.
          2 -> _media = Media.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All three fields are required here; a product object without media throws
      // NullPointerException after the loop.
      return se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Product1(
        id = _id!!,
        name = _name!!,
        media = _media!!
      )
    }

    /**
     * Writes id, name and then the media object through Media.obj(), which supplies the object
     * braces.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Product1
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("media")
      Media.obj().toJson(writer, customScalarAdapters, value.media)
    }
  }

  /**
   * Adapter for a product's media object, with a single optional string under "first".
   */
  object Media : Adapter<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Media> {
    val RESPONSE_NAMES: List<String> = listOf("first")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Media {
      var _first: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // "first" may be null or absent, so {} and {"first":null} both give Media(first = null).
          0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // This is the only field, so this adapter never throws for a missing key.
      return se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Media(
        first = _first
      )
    }

    /**
     * Always writes the "first" key, using null when there is no value.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Media
    ) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }
  }

  /**
   * Adapter for the best offer of a product entry, with ten fields. Only id, condition and
   * priceTypeV2 are required; the rest accept JSON null or absence.
   */
  object BestOffer : Adapter<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.BestOffer> {
    /**
     * The when below maps 0 to id through 9 to promotion. For example, a "priceTypeV2" key yields
     * 4 and goes to PriceTypeV2_ResponseAdapter.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "externalUri", "condition", "price",
        "priceTypeV2", "isDeal", "shipping", "stock", "availability", "promotion")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.BestOffer {
      var _id: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Id? = null
      var _externalUri: String? = null
      var _condition: Condition? = null
      var _price: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Price? = null
      var _priceTypeV2: PriceTypeV2? = null
      var _isDeal: Boolean? = null
      var _shipping: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Shipping? = null
      var _stock: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Stock? = null
      var _availability: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Availability? = null
      var _promotion: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Promotion? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id is a nested object with its own adapter, not a string. It is not wrapped in
          // nullable(), so a JSON null here fails.
          0 -> _id = Id.obj().fromJson(reader, customScalarAdapters)
          1 -> _externalUri = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // condition is decoded by Condition_ResponseAdapter without a nullable() wrapper, so it
          // must hold a value.
          2 -> _condition = Condition_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // price is an optional object. A null price and a price whose exclShipping is null are
          // two separate cases that reach the caller differently.
          3 -> _price =
              Price.obj().nullable().fromJson(reader,
              customScalarAdapters)
          // priceTypeV2, like condition, goes through its enum adapter without a nullable()
          // wrapper.
          4 -> _priceTypeV2 = PriceTypeV2_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // isDeal is a nullable Boolean, so the result can be true, false or null.
          5 -> _isDeal = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // shipping starts a chain of optional objects, shipping, fastest and deliveryDays, and
          // any level of it may be null.
          6 -> _shipping =
              Shipping.obj().nullable().fromJson(reader,
              customScalarAdapters)
          7 -> _stock =
              Stock.obj().nullable().fromJson(reader,
              customScalarAdapters)
          8 -> _availability =
              Availability.obj().nullable().fromJson(reader,
              customScalarAdapters)
          // promotion is optional as an object, but when present it must contain an id.
          9 -> _promotion = Promotion.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing id, condition or priceTypeV2 throws NullPointerException here after the whole
      // object has been read.
      return se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.BestOffer(
        id = _id!!,
        externalUri = _externalUri,
        condition = _condition!!,
        price = _price,
        priceTypeV2 = _priceTypeV2!!,
        isDeal = _isDeal,
        shipping = _shipping,
        stock = _stock,
        availability = _availability,
        promotion = _promotion
      )
    }

    /**
     * Writes all ten keys in list order; optional objects that are null are written as JSON null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.BestOffer
    ) {
      writer.name("id")
      Id.obj().toJson(writer, customScalarAdapters, value.id)
      writer.name("externalUri")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.externalUri)
      writer.name("condition")
      // Enum values are written back through the same adapters that read them.
      Condition_ResponseAdapter.toJson(writer, customScalarAdapters, value.condition)
      writer.name("price")
      Price.obj().nullable().toJson(writer,
          customScalarAdapters, value.price)
      writer.name("priceTypeV2")
      PriceTypeV2_ResponseAdapter.toJson(writer, customScalarAdapters, value.priceTypeV2)
      writer.name("isDeal")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isDeal)
      writer.name("shipping")
      Shipping.obj().nullable().toJson(writer,
          customScalarAdapters, value.shipping)
      writer.name("stock")
      Stock.obj().nullable().toJson(writer,
          customScalarAdapters, value.stock)
      writer.name("availability")
      Availability.obj().nullable().toJson(writer,
          customScalarAdapters, value.availability)
      writer.name("promotion")
      Promotion.obj().nullable().toJson(writer,
          customScalarAdapters, value.promotion)
    }
  }

  /**
   * Adapter for the best offer's id object, which wraps a single required shopOfferId string.
   */
  object Id : Adapter<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Id> {
    val RESPONSE_NAMES: List<String> = listOf("shopOfferId")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Id {
      var _shopOfferId: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter is not nullable, so "shopOfferId":null fails in the adapter.
          0 -> _shopOfferId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the key is absent, the !! throws.
      return se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Id(
        shopOfferId = _shopOfferId!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Id
    ) {
      writer.name("shopOfferId")
      StringAdapter.toJson(writer, customScalarAdapters, value.shopOfferId)
    }
  }

  /**
   * Adapter for an offer price object holding exclShipping.
   */
  object Price : Adapter<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Price> {
    val RESPONSE_NAMES: List<String> = listOf("exclShipping")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Price {
      var _exclShipping: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // exclShipping may be null or missing, so {} yields Price(exclShipping = null) rather
          // than failing.
          0 -> _exclShipping = NullableDoubleAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Built without !!, because the only field is optional.
      return se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Price(
        exclShipping = _exclShipping
      )
    }

    /**
     * Writes exclShipping as a number or as JSON null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Price
    ) {
      writer.name("exclShipping")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.exclShipping)
    }
  }

  /**
   * Adapter for an offer's shipping object, whose only key, fastest, is an optional object.
   */
  object Shipping : Adapter<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Shipping> {
    val RESPONSE_NAMES: List<String> = listOf("fastest")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Shipping {
      var _fastest: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Fastest? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null for fastest is handled by nullable() before obj() would try to open an
          // object.
          0 -> _fastest =
              Fastest.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Shipping(
        fastest = _fastest
      )
    }

    /**
     * Writes "fastest" as an object or as null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Shipping
    ) {
      writer.name("fastest")
      Fastest.obj().nullable().toJson(writer,
          customScalarAdapters, value.fastest)
    }
  }

  /**
   * Adapter for the fastest shipping option, with a single optional deliveryDays object.
   */
  object Fastest : Adapter<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Fastest> {
    val RESPONSE_NAMES: List<String> = listOf("deliveryDays")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Fastest {
      var _deliveryDays: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.DeliveryDays? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // deliveryDays may be null, but when present both of its bounds are required.
          0 -> _deliveryDays =
              DeliveryDays.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Fastest(
        deliveryDays = _deliveryDays
      )
    }

    /**
     * Writes deliveryDays through DeliveryDays.obj().nullable(), so a null value becomes JSON
     * null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Fastest
    ) {
      writer.name("deliveryDays")
      DeliveryDays.obj().nullable().toJson(writer,
          customScalarAdapters, value.deliveryDays)
    }
  }

  /**
   * Adapter for a delivery-day range with two required Int bounds.
   */
  object DeliveryDays : Adapter<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.DeliveryDays> {
    /**
     * max is index 0 and min index 1. For example, {"min":2,"max":5} is read as min first and then
     * max, giving max = 5 and min = 2.
     */
    val RESPONSE_NAMES: List<String> = listOf("max", "min")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.DeliveryDays {
      var _max: Int? = null
      var _min: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _max = IntAdapter.fromJson(reader, customScalarAdapters)
          // No check relates the two bounds: {"max":1,"min":3} is stored exactly as given.
          1 -> _min = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both bounds are required, so an object carrying only "max" throws NullPointerException
      // here.
      return se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.DeliveryDays(
        max = _max!!,
        min = _min!!
      )
    }

    /**
     * Writes max before min, the reverse of the order the example above was read in, because
     * toJson follows the list order.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.DeliveryDays
    ) {
      writer.name("max")
      IntAdapter.toJson(writer, customScalarAdapters, value.max)
      writer.name("min")
      IntAdapter.toJson(writer, customScalarAdapters, value.min)
    }
  }

  /**
   * Adapter for an offer's stock object, with a single optional status enum.
   */
  object Stock : Adapter<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Stock> {
    val RESPONSE_NAMES: List<String> = listOf("status")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Stock {
      var _status: StockStatus? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // status is a scalar enum, so nullable() wraps the enum adapter directly, with no obj()
          // layer.
          0 -> _status = StockStatus_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // A missing or null status both give Stock(status = null).
      return se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Stock(
        status = _status
      )
    }

    /**
     * Writes status through the same nullable enum adapter, using JSON null when it is unset.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Stock
    ) {
      writer.name("status")
      StockStatus_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.status)
    }
  }

  /**
   * Adapter for an offer's availability, with an untyped date and a required status enum.
   */
  object Availability : Adapter<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Availability> {
    /**
     * availabilityDate is 0 and status is 1.
     */
    val RESPONSE_NAMES: List<String> = listOf("availabilityDate", "status")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Availability {
      var _availabilityDate: Any? = null
      var _status: AvailabilityStatus? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // availabilityDate is read with NullableAnyAdapter, so its value is kept as untyped Any?
          // instead of being turned into a date type.
          0 -> _availabilityDate = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          // status has no nullable() wrapper, so it must hold a value.
          1 -> _status = AvailabilityStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing status throws NullPointerException here, while a missing date simply stays null.
      return se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Availability(
        availabilityDate = _availabilityDate,
        status = _status!!
      )
    }

    /**
     * Writes availabilityDate back through NullableAnyAdapter from whatever Any? value it holds.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Availability
    ) {
      writer.name("availabilityDate")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.availabilityDate)
      writer.name("status")
      AvailabilityStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
    }
  }

  /**
   * Adapter for an offer's promotion object, which carries only a required id.
   */
  object Promotion : Adapter<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Promotion> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Promotion {
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The id is a plain string, unlike the best offer's id, which is a nested object handled
          // by Id.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A promotion object without "id" throws NullPointerException here. The promotion as a whole
      // may still be null in BestOffer.
      return se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Promotion(
        id = _id!!
      )
    }

    /**
     * Writes only the id key.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Promotion
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Adapter for each entry of invalidProducts. It has the same keys as Product1 but builds
   * InvalidProduct and reads media with Media1, so the two adapters must be changed separately.
   */
  object InvalidProduct : Adapter<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.InvalidProduct> {
    /**
     * id is 0, name 1 and media 2.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "media")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.InvalidProduct {
      var _id: String? = null
      var _name: String? = null
      var _media: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Media1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // media is required and must be an object; a JSON null would fail when obj() opens it.
          2 -> _media = Media1.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // All three fields are required; an entry missing any of them throws NullPointerException
      // here.
      return se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.InvalidProduct(
        id = _id!!,
        name = _name!!,
        media = _media!!
      )
    }

    /**
     * Writes id, name and then media through Media1.obj().
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.InvalidProduct
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("media")
      Media1.obj().toJson(writer, customScalarAdapters, value.media)
    }
  }

  /**
   * Adapter for an invalid product's media object, with one optional "first" string, read and
   * written the same way as in Media.
   */
  object Media1 : Adapter<se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Media1> {
    val RESPONSE_NAMES: List<String> = listOf("first")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Media1 {
      var _first: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or absent "first" leaves _first null, and no exception is raised.
          0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Built without !!, so an empty object {} is accepted.
      return se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Media1(
        first = _first
      )
    }

    /**
     * Always writes the "first" key, as a string or as JSON null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimization.Media1
    ) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }
  }
}
