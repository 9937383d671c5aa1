/*
 * Converts the JSON response of RecommendedProductsQuery into its Kotlin model classes and back,
 * with one nested adapter object for each object type in the response tree. Parsing flows from
 * Data to Product to each Recommendation, then down to its media, review, category, brand, price,
 * campaign and deal objects, and from Campaign on through Media1, Colors, Foreground and
 * Background. Each fromJson collects fields into local nullable variables while selectName matches
 * names from its RESPONSE_NAMES. It then builds the model, asserting any required fields with
 * `!!`. Each toJson writes every field back in RESPONSE_NAMES order, nulls included, and hands
 * nested objects to the matching adapter wrapped with obj().
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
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
import se.weltania.pricespy.core.api.graphql.bff.RecommendedProductsQuery

/**
 * Holds no mutable state: each adapter object's only field is its fixed RESPONSE_NAMES list, so
 * the objects can be reused across reads and writes.
 */
public object RecommendedProductsQuery_ResponseAdapter {
  /**
   * Root adapter for the query result. Its fromJson does not open an object itself, so the reader
   * must already be positioned inside the root JSON object.
   */
  public object Data : Adapter<RecommendedProductsQuery.Data> {
    /**
     * A name's position in this list is the index selectName returns and the branch number in
     * fromJson. Reordering the list without renumbering the when branches would assign values to
     * the wrong fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf("product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RecommendedProductsQuery.Data {
      // Starts as null so that an absent "product" key is caught by the `!!` when the model is
      // built.
      var _product: RecommendedProductsQuery.Product? = null

      // Runs once per matched key, so JSON key order does not matter. If a key appears twice, the
      // later value overwrites the earlier one. The loop ends as soon as selectName stops
      // returning one of the listed indices.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps Product so the nested object's braces are consumed around
          // Product.fromJson, which reads only the fields.
          0 -> _product = Product.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // `!!` throws NullPointerException when no "product" key was read, so a response missing it
      // fails the whole parse instead of yielding partial data.
      return RecommendedProductsQuery.Data(
        product = _product!!
      )
    }

    /**
     * Writes only the fields; the enclosing object braces come from the caller, matching how
     * fromJson expects to start inside the object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RecommendedProductsQuery.Data,
    ) {
      // The name is emitted before its value because JsonWriter pairs each value with the name
      // written just before it.
      writer.name("product")
      Product.obj().toJson(writer, customScalarAdapters, value.product)
    }
  }

  /**
   * "recommendations" is optional here: when the key is absent or null, Product is built with
   * recommendations = null rather than failing.
   */
  public object Product : Adapter<RecommendedProductsQuery.Product> {
    public val RESPONSE_NAMES: List<String> = listOf("recommendations")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RecommendedProductsQuery.Product {
      var _recommendations: List<RecommendedProductsQuery.Recommendation>? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The adapter chain reads inside out. obj() handles each element's object, list() walks
          // the JSON array, and nullable() lets the whole array be JSON null. Elements themselves
          // are typed non-null. Example: [] yields an empty list and null yields null.
          0 -> _recommendations = Recommendation.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedProductsQuery.Product(
        recommendations = _recommendations
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RecommendedProductsQuery.Product,
    ) {
      writer.name("recommendations")
      // Mirrors the read chain, so a null list is written as JSON null instead of being left out.
      Recommendation.obj().list().nullable().toJson(writer, customScalarAdapters, value.recommendations)
    }
  }

  /**
   * Adapter for one recommended product. id, name, media, webUri, brand and semanticId are
   * required; the other six fields may be null or missing.
   */
  public object Recommendation : Adapter<RecommendedProductsQuery.Recommendation> {
    /**
     * Twelve names with indices 0 to 11 that must match the when branches below one for one; for
     * example, "brand" is index 6 and is read by branch 6.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "media", "webUri",
        "userReviewSummary", "category", "brand", "priceSummary", "campaign", "deal", "semanticId",
        "lists")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RecommendedProductsQuery.Recommendation {
      // Every local starts as null. Whether a local is later asserted with `!!` decides whether
      // its field is mandatory in the response.
      var _id: String? = null
      var _name: String? = null
      var _media: RecommendedProductsQuery.Media? = null
      var _webUri: String? = null
      var _userReviewSummary: RecommendedProductsQuery.UserReviewSummary? = null
      var _category: RecommendedProductsQuery.Category? = null
      var _brand: RecommendedProductsQuery.Brand? = null
      var _priceSummary: RecommendedProductsQuery.PriceSummary? = null
      var _campaign: RecommendedProductsQuery.Campaign? = null
      var _deal: RecommendedProductsQuery.Deal? = null
      var _semanticId: String? = null
      var _lists: List<String>? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // media is required and uses the non-null Media adapter, yet all of Media's fields are
          // optional. An empty object {} therefore still yields a Media with first and images both
          // null.
          2 -> _media = Media.obj().fromJson(reader, customScalarAdapters)
          3 -> _webUri = StringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() returns null for a JSON null without calling UserReviewSummary, so a
          // present-but-null summary and a missing key both end as null.
          4 -> _userReviewSummary = UserReviewSummary.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> _category = Category.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _brand = Brand.obj().fromJson(reader, customScalarAdapters)
          7 -> _priceSummary = PriceSummary.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> _campaign = Campaign.obj().nullable().fromJson(reader, customScalarAdapters)
          9 -> _deal = Deal.obj().nullable().fromJson(reader, customScalarAdapters)
          10 -> _semanticId = StringAdapter.fromJson(reader, customScalarAdapters)
          // The list itself may be null, but its elements are read with the non-null
          // StringAdapter, unlike Media.images, whose elements may be null.
          11 -> _lists = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // `!!` on the six required fields throws NullPointerException if any of them never appeared,
      // for example a recommendation lacking "semanticId".
      return RecommendedProductsQuery.Recommendation(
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
        semanticId = _semanticId!!,
        lists = _lists
      )
    }

    /**
     * Writes all twelve fields in RESPONSE_NAMES order. Optional fields holding null still appear,
     * as JSON null, and fromJson reads them back as null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RecommendedProductsQuery.Recommendation,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("media")
      Media.obj().toJson(writer, customScalarAdapters, value.media)
      writer.name("webUri")
      StringAdapter.toJson(writer, customScalarAdapters, value.webUri)
      writer.name("userReviewSummary")
      UserReviewSummary.obj().nullable().toJson(writer, customScalarAdapters,
          value.userReviewSummary)
      writer.name("category")
      Category.obj().nullable().toJson(writer,
          customScalarAdapters, value.category)
      writer.name("brand")
      Brand.obj().toJson(writer, customScalarAdapters, value.brand)
      writer.name("priceSummary")
      PriceSummary.obj().nullable().toJson(writer, customScalarAdapters, value.priceSummary)
      writer.name("campaign")
      Campaign.obj().nullable().toJson(writer,
          customScalarAdapters, value.campaign)
      writer.name("deal")
      Deal.obj().nullable().toJson(writer, customScalarAdapters, value.deal)
      writer.name("semanticId")
      StringAdapter.toJson(writer, customScalarAdapters, value.semanticId)
      writer.name("lists")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters,
          value.lists)
    }
  }

  /**
   * Both fields are optional. images is a nullable list of nullable strings, so [null, "x"] is
   * kept as a two-element list whose first entry is null.
   */
  public object Media : Adapter<RecommendedProductsQuery.Media> {
    public val RESPONSE_NAMES: List<String> = listOf("first", "images")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RecommendedProductsQuery.Media {
      var _first: String? = null
      var _images: List<String?>? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _images = NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedProductsQuery.Media(
        first = _first,
        images = _images
      )
    }

    /**
     * Writes first and images even when they are null, so the keys are always present in the
     * output.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RecommendedProductsQuery.Media,
    ) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
      writer.name("images")
      NullableStringAdapter.list().nullable().toJson(writer,
          customScalarAdapters, value.images)
    }
  }

  /**
   * All three review figures are optional: rating as a Double, count and countTotal as Ints. No
   * range or consistency check is made between them here.
   */
  public object UserReviewSummary : Adapter<RecommendedProductsQuery.UserReviewSummary> {
    public val RESPONSE_NAMES: List<String> = listOf("rating", "count", "countTotal")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RecommendedProductsQuery.UserReviewSummary {
      var _rating: Double? = null
      var _count: Int? = null
      var _countTotal: Int? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _rating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _countTotal = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedProductsQuery.UserReviewSummary(
        rating = _rating,
        count = _count,
        countTotal = _countTotal
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RecommendedProductsQuery.UserReviewSummary,
    ) {
      writer.name("rating")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.rating)
      writer.name("count")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
      writer.name("countTotal")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.countTotal)
    }
  }

  /**
   * Category and Brand have the same shape, with id and name both required, yet they are separate
   * adapters producing separate model types. Category as a whole is optional in Recommendation,
   * while Brand is required.
   */
  public object Category : Adapter<RecommendedProductsQuery.Category> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RecommendedProductsQuery.Category {
      var _id: String? = null
      var _name: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // `!!` makes a category object with a missing id or name fail the parse, even though the
      // category field itself is nullable.
      return RecommendedProductsQuery.Category(
        id = _id!!,
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RecommendedProductsQuery.Category,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Recommendation reads Brand with the non-null obj() adapter, so both the brand object and its
   * two fields must be present.
   */
  public object Brand : Adapter<RecommendedProductsQuery.Brand> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RecommendedProductsQuery.Brand {
      var _id: String? = null
      var _name: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedProductsQuery.Brand(
        id = _id!!,
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RecommendedProductsQuery.Brand,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Both prices are optional Doubles, and no relation between regular and alternative is enforced
   * here.
   */
  public object PriceSummary : Adapter<RecommendedProductsQuery.PriceSummary> {
    public val RESPONSE_NAMES: List<String> = listOf("regular", "alternative")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RecommendedProductsQuery.PriceSummary {
      var _regular: Double? = null
      var _alternative: Double? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _regular = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _alternative = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedProductsQuery.PriceSummary(
        regular = _regular,
        alternative = _alternative
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RecommendedProductsQuery.PriceSummary,
    ) {
      writer.name("regular")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.regular)
      writer.name("alternative")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.alternative)
    }
  }

  /**
   * Campaign requires id and name, but its media is optional and uses Media1, a shape different
   * from the recommendation's Media.
   */
  public object Campaign : Adapter<RecommendedProductsQuery.Campaign> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "media")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RecommendedProductsQuery.Campaign {
      var _id: String? = null
      var _name: String? = null
      var _media: RecommendedProductsQuery.Media1? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // Media1 carries only a "colors" object, unlike Media with first and images, which is
          // why a separate adapter is used here.
          2 -> _media = Media1.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedProductsQuery.Campaign(
        id = _id!!,
        name = _name!!,
        media = _media
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RecommendedProductsQuery.Campaign,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("media")
      Media1.obj().nullable().toJson(writer, customScalarAdapters,
          value.media)
    }
  }

  /**
   * The single "colors" field is optional; a null value and a missing key both give colors = null.
   */
  public object Media1 : Adapter<RecommendedProductsQuery.Media1> {
    public val RESPONSE_NAMES: List<String> = listOf("colors")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RecommendedProductsQuery.Media1 {
      var _colors: RecommendedProductsQuery.Colors? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _colors = Colors.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedProductsQuery.Media1(
        colors = _colors
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RecommendedProductsQuery.Media1,
    ) {
      writer.name("colors")
      Colors.obj().nullable().toJson(writer, customScalarAdapters,
          value.colors)
    }
  }

  /**
   * Every part is optional: the foreground and background objects and the scheme string. A
   * campaign may therefore carry only some of its colour data.
   */
  public object Colors : Adapter<RecommendedProductsQuery.Colors> {
    public val RESPONSE_NAMES: List<String> = listOf("foreground", "background", "scheme")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RecommendedProductsQuery.Colors {
      var _foreground: RecommendedProductsQuery.Foreground? = null
      var _background: RecommendedProductsQuery.Background? = null
      var _scheme: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _foreground = Foreground.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _background = Background.obj().nullable().fromJson(reader, customScalarAdapters)
          // scheme is read as a plain optional string; no allowed values are checked here.
          2 -> _scheme = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedProductsQuery.Colors(
        foreground = _foreground,
        background = _background,
        scheme = _scheme
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RecommendedProductsQuery.Colors,
    ) {
      writer.name("foreground")
      Foreground.obj().nullable().toJson(writer,
          customScalarAdapters, value.foreground)
      writer.name("background")
      Background.obj().nullable().toJson(writer,
          customScalarAdapters, value.background)
      writer.name("scheme")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.scheme)
    }
  }

  /**
   * Foreground and Background have identical fields and parsing but stay separate adapters, so
   * each builds its own model type.
   */
  public object Foreground : Adapter<RecommendedProductsQuery.Foreground> {
    public val RESPONSE_NAMES: List<String> = listOf("primary", "support")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RecommendedProductsQuery.Foreground {
      var _primary: String? = null
      var _support: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _primary = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _support = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedProductsQuery.Foreground(
        primary = _primary,
        support = _support
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RecommendedProductsQuery.Foreground,
    ) {
      writer.name("primary")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primary)
      writer.name("support")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.support)
    }
  }

  /**
   * Like Foreground, it holds two optional strings, primary and support, whose keys may arrive in
   * any order.
   */
  public object Background : Adapter<RecommendedProductsQuery.Background> {
    public val RESPONSE_NAMES: List<String> = listOf("primary", "support")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RecommendedProductsQuery.Background {
      var _primary: String? = null
      var _support: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _primary = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _support = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedProductsQuery.Background(
        primary = _primary,
        support = _support
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RecommendedProductsQuery.Background,
    ) {
      writer.name("primary")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primary)
      writer.name("support")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.support)
    }
  }

  /**
   * Deal itself is optional in Recommendation, but once the object is present its dealPercentage
   * is required and read as a non-null Int.
   */
  public object Deal : Adapter<RecommendedProductsQuery.Deal> {
    public val RESPONSE_NAMES: List<String> = listOf("dealPercentage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RecommendedProductsQuery.Deal {
      var _dealPercentage: Int? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _dealPercentage = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: "deal": null gives deal = null without reaching this adapter, while "deal": {}
      // reaches here with _dealPercentage still null, so `!!` throws.
      return RecommendedProductsQuery.Deal(
        dealPercentage = _dealPercentage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RecommendedProductsQuery.Deal,
    ) {
      writer.name("dealPercentage")
      // Written with the non-null IntAdapter, so the value is always emitted as a number, never as
      // null.
      IntAdapter.toJson(writer, customScalarAdapters, value.dealPercentage)
    }
  }
}
