/*
 * Converts the JSON response of ProductQuery to and from the ProductQuery model classes, with one
 * Adapter object per selected object type. Reading starts at Data, which hands the "product" value
 * to Product, which passes each nested object to its own adapter; for example, Campaign goes to
 * Media1, then Colors, then Foreground and Background. Each fromJson reads keys through selectName
 * into local variables and builds the model once the loop ends, asserting required fields with !!.
 * Each toJson writes every field in RESPONSE_NAMES order. The adapters hold no mutable state, and
 * nested ones are wrapped in obj(), which opens and closes the JSON object around them.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.ProductQuery

/**
 * Adapters call each other by these nested object names, as Product and Colors do. Renaming one
 * means updating every caller. Media and Media1 are separate adapters for separate model types.
 */
object ProductQuery_ResponseAdapter {
  /**
   * Reads and writes two optional strings. Foreground has the same shape but its own model type,
   * so the two adapters cannot be swapped.
   */
  object Background : Adapter<ProductQuery.Background> {
    /**
     * selectName returns a position in this list, and the when branches below depend on it: 0 is
     * primary and 1 is support. Reordering the list without renumbering the branches would store
     * each value in the wrong field.
     */
    val RESPONSE_NAMES = listOf("primary", "support")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery.Background {
      var _primary: String? = null
      var _support: String? = null
      // Each pass handles one key. If a key appears twice, the later value overwrites the earlier
      // one. When selectName returns anything other than a listed index, the loop ends. Keys that
      // never appeared stay null, which both fields here accept.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _primary = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _support = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductQuery.Background(
        primary = _primary,
        support = _support
      )
    }

    /**
     * Both keys are always written, with JSON null for a null value, so the output always contains
     * primary and support. No braces are written here; the obj() wrapper used by Colors supplies
     * them.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductQuery.Background
    ) {
      writer.name("primary")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primary)

      writer.name("support")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.support)
    }
  }

  /**
   * Both fields are required strings, read with the non-null StringAdapter.
   */
  object Brand : Adapter<ProductQuery.Brand> {
    val RESPONSE_NAMES = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery.Brand {
      var _id: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // !! throws a NullPointerException when id or name never appeared, so a brand missing either
      // key fails the whole parse instead of producing a partial Brand.
      return ProductQuery.Brand(
        id = _id!!,
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductQuery.Brand
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Holds a required id and name plus an optional nested media object of type Media1.
   */
  object Campaign : Adapter<ProductQuery.Campaign> {
    val RESPONSE_NAMES = listOf("id", "name", "media")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery.Campaign {
      var _id: String? = null
      var _name: String? = null
      var _media: ProductQuery.Media1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj() opens and closes the nested braces around Media1.fromJson. nullable() returns
          // null for a JSON null without calling Media1 at all. So "media": null gives media =
          // null, while "media": {"colors": null} gives a Media1 whose colors is null.
          2 -> _media = Media1.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only media may be null here; a missing id or name throws at the !! assertions.
      return ProductQuery.Campaign(
        id = _id!!,
        name = _name!!,
        media = _media
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductQuery.Campaign
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("media")
      Media1.obj().nullable().toJson(writer, customScalarAdapters, value.media)
    }
  }

  /**
   * Same shape and rules as Brand, but Product wraps this adapter in nullable(), so the category
   * object itself may be absent.
   */
  object Category : Adapter<ProductQuery.Category> {
    val RESPONSE_NAMES = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery.Category {
      var _id: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A category object that is present must carry both id and name, or the !! assertions throw.
      return ProductQuery.Category(
        id = _id!!,
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductQuery.Category
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * All three fields are optional: two nested objects and a scheme string. A missing key and an
   * explicit JSON null both leave the field null.
   */
  object Colors : Adapter<ProductQuery.Colors> {
    val RESPONSE_NAMES = listOf("foreground", "background", "scheme")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery.Colors {
      var _foreground: ProductQuery.Foreground? = null
      var _background: ProductQuery.Background? = null
      var _scheme: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Foreground and Background each read their own nested object through obj(), and
          // nullable() turns a JSON null into null without entering the inner adapter.
          0 -> _foreground = Foreground.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _background = Background.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _scheme = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductQuery.Colors(
        foreground = _foreground,
        background = _background,
        scheme = _scheme
      )
    }

    /**
     * Writes all three keys, including null ones, in the same order as RESPONSE_NAMES.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductQuery.Colors
    ) {
      writer.name("foreground")
      Foreground.obj().nullable().toJson(writer, customScalarAdapters, value.foreground)

      writer.name("background")
      Background.obj().nullable().toJson(writer, customScalarAdapters, value.background)

      writer.name("scheme")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.scheme)
    }
  }

  /**
   * Root of the response, holding only the required "product" value.
   */
  object Data : Adapter<ProductQuery.Data> {
    val RESPONSE_NAMES = listOf("product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery.Data {
      var _product: ProductQuery.Product? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Product.obj() is not wrapped in nullable(), so the value must be a JSON object. If the
          // key is absent, _product stays null and the !! below throws.
          0 -> _product = Product.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductQuery.Data(
        product = _product!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductQuery.Data
    ) {
      writer.name("product")
      // Product.obj() writes the braces around the product's fields, so Product.toJson itself only
      // writes names and values.
      Product.obj().toJson(writer, customScalarAdapters, value.product)
    }
  }

  /**
   * Holds one required integer, read with IntAdapter.
   */
  object Deal : Adapter<ProductQuery.Deal> {
    val RESPONSE_NAMES = listOf("dealPercentage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery.Deal {
      var _dealPercentage: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _dealPercentage = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A deal object without dealPercentage throws here. Product treats the whole deal as
      // optional, so the way to have no deal is to send "deal": null, not an empty object.
      return ProductQuery.Deal(
        dealPercentage = _dealPercentage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductQuery.Deal
    ) {
      writer.name("dealPercentage")
      IntAdapter.toJson(writer, customScalarAdapters, value.dealPercentage)
    }
  }

  /**
   * Same shape and rules as Background: two optional strings, both written even when null.
   */
  object Foreground : Adapter<ProductQuery.Foreground> {
    val RESPONSE_NAMES = listOf("primary", "support")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery.Foreground {
      var _primary: String? = null
      var _support: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The index 0 or 1 comes from RESPONSE_NAMES just above, which must stay in this order.
          0 -> _primary = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _support = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductQuery.Foreground(
        primary = _primary,
        support = _support
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductQuery.Foreground
    ) {
      writer.name("primary")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primary)

      writer.name("support")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.support)
    }
  }

  /**
   * All four fields are required, so any missing key makes the !! assertions below throw.
   */
  object HistoryItem : Adapter<ProductQuery.HistoryItem> {
    val RESPONSE_NAMES = listOf("date", "price", "shopName", "active")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery.HistoryItem {
      var _date: Any? = null
      var _price: Double? = null
      var _shopName: String? = null
      var _active: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // date is read with AnyAdapter, so whatever JSON value arrives, such as a string or a
          // number, is kept as a plain Any and not parsed into a date type. toJson writes it back
          // the same way.
          0 -> _date = AnyAdapter.fromJson(reader, customScalarAdapters)
          // price uses the non-null DoubleAdapter, unlike the nullable doubles in PriceSummary and
          // UserReviewSummary.
          1 -> _price = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _shopName = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _active = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The element becomes a HistoryItem only when all four keys were present.
      return ProductQuery.HistoryItem(
        date = _date!!,
        price = _price!!,
        shopName = _shopName!!,
        active = _active!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductQuery.HistoryItem
    ) {
      writer.name("date")
      AnyAdapter.toJson(writer, customScalarAdapters, value.date)

      writer.name("price")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.price)

      writer.name("shopName")
      StringAdapter.toJson(writer, customScalarAdapters, value.shopName)

      writer.name("active")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.active)
    }
  }

  /**
   * first is an optional string, and images is an optional list whose elements may themselves be
   * null.
   */
  object Media : Adapter<ProductQuery.Media> {
    val RESPONSE_NAMES = listOf("first", "images")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery.Media {
      var _first: String? = null
      var _images: List<String?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // For example, ["a", null] gives listOf("a", null), an empty array gives an empty list,
          // and null gives null. Product.lists differs: its elements use StringAdapter instead.
          1 -> _images = NullableStringAdapter
              .list()
              .nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductQuery.Media(
        first = _first,
        images = _images
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductQuery.Media
    ) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)

      writer.name("images")
      // The same list().nullable() chain is used for writing, so a null list is written as JSON
      // null and null elements as null entries.
      NullableStringAdapter
        .list()
        .nullable()
        .toJson(writer, customScalarAdapters, value.images)
    }
  }

  /**
   * Holds the single optional colors object that Campaign.media points to.
   */
  object Media1 : Adapter<ProductQuery.Media1> {
    val RESPONSE_NAMES = listOf("colors")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery.Media1 {
      var _colors: ProductQuery.Colors? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // colors passes through Colors.obj().nullable(), so a JSON null stops here, and a
          // present object goes on to Foreground and Background.
          0 -> _colors = Colors.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductQuery.Media1(
        colors = _colors
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductQuery.Media1
    ) {
      writer.name("colors")
      Colors.obj().nullable().toJson(writer, customScalarAdapters, value.colors)
    }
  }

  /**
   * Wraps the required list of HistoryItem elements.
   */
  object PriceHistory : Adapter<ProductQuery.PriceHistory> {
    val RESPONSE_NAMES = listOf("historyItems")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery.PriceHistory {
      var _historyItems: List<ProductQuery.HistoryItem>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() without nullable() means the value must be a JSON array. Each element passes
          // through HistoryItem.obj(), so one element missing a required key fails the whole list.
          // [] gives an empty list, which is accepted.
          0 -> _historyItems = HistoryItem.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductQuery.PriceHistory(
        historyItems = _historyItems!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductQuery.PriceHistory
    ) {
      writer.name("historyItems")
      // Each element is written as its own object, in list order.
      HistoryItem.obj().list().toJson(writer, customScalarAdapters, value.historyItems)
    }
  }

  /**
   * Both prices are optional doubles. A missing key and a JSON null both give null, so the model
   * cannot tell them apart.
   */
  object PriceSummary : Adapter<ProductQuery.PriceSummary> {
    val RESPONSE_NAMES = listOf("regular", "alternative")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery.PriceSummary {
      var _regular: Double? = null
      var _alternative: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Index 0 is regular and 1 is alternative, matching RESPONSE_NAMES.
          0 -> _regular = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _alternative = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductQuery.PriceSummary(
        regular = _regular,
        alternative = _alternative
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductQuery.PriceSummary
    ) {
      writer.name("regular")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.regular)

      writer.name("alternative")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.alternative)
    }
  }

  /**
   * The largest adapter. It reads the product's scalar fields itself and delegates every nested
   * object to the adapter of the same name.
   */
  object Product : Adapter<ProductQuery.Product> {
    /**
     * Has fourteen entries, and each position matches a when branch number below; for example,
     * "semanticId" sits at index 12, so branch 12 fills _semanticId. Adding a field needs a list
     * entry, a local variable, a branch, a constructor argument and a toJson write, kept in step.
     */
    val RESPONSE_NAMES = listOf("id", "name", "media", "webUri", "userReviewSummary", "category", "brand", "priceSummary", "campaign", "deal", "properties", "priceHistory", "semanticId", "lists")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery.Product {
      var _id: String? = null
      var _name: String? = null
      var _media: ProductQuery.Media? = null
      var _webUri: String? = null
      var _userReviewSummary: ProductQuery.UserReviewSummary? = null
      var _category: ProductQuery.Category? = null
      var _brand: ProductQuery.Brand? = null
      var _priceSummary: ProductQuery.PriceSummary? = null
      var _campaign: ProductQuery.Campaign? = null
      var _deal: ProductQuery.Deal? = null
      var _properties: ProductQuery.Properties? = null
      var _priceHistory: ProductQuery.PriceHistory? = null
      var _semanticId: String? = null
      var _lists: List<String>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // media uses Media.obj() without nullable(), so it must be an object. It is also a
          // different type from the optional Media1 under Campaign.
          2 -> _media = Media.obj().fromJson(reader, customScalarAdapters)
          3 -> _webUri = StringAdapter.fromJson(reader, customScalarAdapters)
          // userReviewSummary, category, priceSummary, campaign and deal are each wrapped in
          // nullable(), so a JSON null is accepted for any of them.
          4 -> _userReviewSummary = UserReviewSummary.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> _category = Category.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _brand = Brand.obj().fromJson(reader, customScalarAdapters)
          7 -> _priceSummary = PriceSummary.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> _campaign = Campaign.obj().nullable().fromJson(reader, customScalarAdapters)
          9 -> _deal = Deal.obj().nullable().fromJson(reader, customScalarAdapters)
          // properties and priceHistory, like brand and media, have no nullable() wrapper and are
          // required below.
          10 -> _properties = Properties.obj().fromJson(reader, customScalarAdapters)
          11 -> _priceHistory = PriceHistory.obj().fromJson(reader, customScalarAdapters)
          12 -> _semanticId = StringAdapter.fromJson(reader, customScalarAdapters)
          // lists may be null as a whole, but its elements are read with StringAdapter rather than
          // NullableStringAdapter, unlike Media.images.
          13 -> _lists = StringAdapter
              .list()
              .nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Required via !!: id, name, media, webUri, brand, properties, priceHistory and semanticId.
      // Passed through as possibly null: userReviewSummary, category, priceSummary, campaign, deal
      // and lists.
      return ProductQuery.Product(
        id = _id!!,
        name = _name!!,
        media = _media!!,
        webUri = _webUri!!,
        userReviewSummary = _userReviewSummary,
        category = _category,
        brand = _brand!!,
        priceSummary = _priceSummary,
        campaign = _campaign,
        deal = _deal,
        properties = _properties!!,
        priceHistory = _priceHistory!!,
        semanticId = _semanticId!!,
        lists = _lists
      )
    }

    /**
     * Writes all fourteen keys in RESPONSE_NAMES order, with null for the optional ones. Key order
     * does not matter to fromJson, which dispatches by name through selectName.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductQuery.Product
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      // Nested values go through the same obj() and nullable() wrappers used for reading, so
      // writing mirrors the shape that fromJson accepts.
      writer.name("media")
      Media.obj().toJson(writer, customScalarAdapters, value.media)

      writer.name("webUri")
      StringAdapter.toJson(writer, customScalarAdapters, value.webUri)

      writer.name("userReviewSummary")
      UserReviewSummary.obj().nullable().toJson(writer, customScalarAdapters, value.userReviewSummary)

      writer.name("category")
      Category.obj().nullable().toJson(writer, customScalarAdapters, value.category)

      writer.name("brand")
      Brand.obj().toJson(writer, customScalarAdapters, value.brand)

      writer.name("priceSummary")
      PriceSummary.obj().nullable().toJson(writer, customScalarAdapters, value.priceSummary)

      writer.name("campaign")
      Campaign.obj().nullable().toJson(writer, customScalarAdapters, value.campaign)

      writer.name("deal")
      Deal.obj().nullable().toJson(writer, customScalarAdapters, value.deal)

      writer.name("properties")
      Properties.obj().toJson(writer, customScalarAdapters, value.properties)

      writer.name("priceHistory")
      PriceHistory.obj().toJson(writer, customScalarAdapters, value.priceHistory)

      writer.name("semanticId")
      StringAdapter.toJson(writer, customScalarAdapters, value.semanticId)

      writer.name("lists")
      StringAdapter
        .list()
        .nullable()
        .toJson(writer, customScalarAdapters, value.lists)
    }
  }

  /**
   * Holds the single required summary string.
   */
  object Properties : Adapter<ProductQuery.Properties> {
    val RESPONSE_NAMES = listOf("summary")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery.Properties {
      var _summary: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _summary = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A properties object without summary throws here. Because Product requires properties, that
      // failure propagates up through the whole product.
      return ProductQuery.Properties(
        summary = _summary!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductQuery.Properties
    ) {
      writer.name("summary")
      StringAdapter.toJson(writer, customScalarAdapters, value.summary)
    }
  }

  /**
   * Holds an optional rating plus two optional counts.
   */
  object UserReviewSummary : Adapter<ProductQuery.UserReviewSummary> {
    val RESPONSE_NAMES = listOf("rating", "count", "countTotal")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductQuery.UserReviewSummary {
      var _rating: Double? = null
      var _count: Int? = null
      var _countTotal: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // rating is read as a nullable double, while count and countTotal are read as nullable
          // ints.
          0 -> _rating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _countTotal = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All three may be null independently, and nothing here checks how count relates to
      // countTotal.
      return ProductQuery.UserReviewSummary(
        rating = _rating,
        count = _count,
        countTotal = _countTotal
      )
    }

    /**
     * All three keys are always written, with JSON null wherever the model holds null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductQuery.UserReviewSummary
    ) {
      writer.name("rating")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.rating)

      writer.name("count")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)

      writer.name("countTotal")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.countTotal)
    }
  }
}
