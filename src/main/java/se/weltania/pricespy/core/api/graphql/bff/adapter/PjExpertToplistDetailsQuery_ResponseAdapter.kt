/*
 * Converts the JSON response of the expert toplist details GraphQL query into the nested
 * PjExpertToplistDetailsQuery model objects, and writes those objects back to JSON in the same
 * shape. Each nested adapter covers one model type, and parents call their children through obj(),
 * nullable() and list() wrappers. Data is the root: it reads an optional toplist, whose toplists
 * hold Toplist1 entries, and those hold the category, expert, products and pjProducts subtrees.
 * Every fromJson collects fields into local nullable variables, then builds the model, so the JSON
 * keys may arrive in any order. Every toJson writes the fields in the same order as its
 * RESPONSE_NAMES.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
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
import se.weltania.pricespy.core.api.graphql.bff.PjExpertToplistDetailsQuery

/**
 * The nested adapters are stateless singletons that call each other only by name. Renaming or
 * removing one means updating every parent that wraps it with obj().
 */
public object PjExpertToplistDetailsQuery_ResponseAdapter {
  public object Category : Adapter<PjExpertToplistDetailsQuery.Category> {
    /**
     * The index of each name in this list is the number matched by the when branches in fromJson,
     * so adding or reordering names means renumbering those branches.
     */
    public val RESPONSE_NAMES: List<String> = listOf("name")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertToplistDetailsQuery.Category {
      // Stays null until the "name" key is read, so a missing key can be told apart from a read
      // value at construction time.
      var _name: String? = null
      while (true) {
        // selectName gives the index of the next matching key; any other result hits else and ends
        // the loop. If "name" appears twice, the later value overwrites the earlier one.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! throws a NullPointerException when the object had no "name" key, so a missing
      // required field fails the whole parse instead of yielding a partial object.
      return PjExpertToplistDetailsQuery.Category(
        name = _name!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertToplistDetailsQuery.Category,
    ) {
      // Only the name/value pairs are written here; the braces of the object come from the obj()
      // wrapper the caller applies.
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Unlike Category, this type also carries an id. PjProduct uses it, while Toplist1 uses the
   * name-only Category.
   */
  public object Category1 : Adapter<PjExpertToplistDetailsQuery.Category1> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertToplistDetailsQuery.Category1 {
      var _id: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // For {"id":"7","name":"A"} the loop takes branch 0, then branch 1, then exits, giving
          // Category1(id = "7", name = "A"). The same result follows if the keys arrive reversed.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required, so the absence of either key throws here.
      return PjExpertToplistDetailsQuery.Category1(
        id = _id!!,
        name = _name!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertToplistDetailsQuery.Category1,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Both type and data are read as plain required strings, and nothing here interprets the type
   * value. Toplist1 reads a list of these.
   */
  public object Description : Adapter<PjExpertToplistDetailsQuery.Description> {
    public val RESPONSE_NAMES: List<String> = listOf("type", "data")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertToplistDetailsQuery.Description {
      var _type: String? = null
      var _data: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _data = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The backticks around data only escape the Kotlin identifier and do not affect the JSON
      // key, which stays "data".
      return PjExpertToplistDetailsQuery.Description(
        type = _type!!,
        `data` = _data!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertToplistDetailsQuery.Description,
    ) {
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("data")
      StringAdapter.toJson(writer, customScalarAdapters, value.`data`)
    }
  }

  /**
   * Toplist1 uses this three-field author; Test uses the name-only Expert1.
   */
  public object Expert : Adapter<PjExpertToplistDetailsQuery.Expert> {
    public val RESPONSE_NAMES: List<String> = listOf("name", "fullUrl", "avatar")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertToplistDetailsQuery.Expert {
      var _name: String? = null
      var _fullUrl: String? = null
      var _avatar: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _avatar = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All three strings are required; an object lacking fullUrl or avatar throws on the matching
      // !!.
      return PjExpertToplistDetailsQuery.Expert(
        name = _name!!,
        fullUrl = _fullUrl!!,
        avatar = _avatar!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertToplistDetailsQuery.Expert,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)

      writer.name("avatar")
      StringAdapter.toJson(writer, customScalarAdapters, value.avatar)
    }
  }

  /**
   * The name-only expert type read from a Test object.
   */
  public object Expert1 : Adapter<PjExpertToplistDetailsQuery.Expert1> {
    public val RESPONSE_NAMES: List<String> = listOf("name")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertToplistDetailsQuery.Expert1 {
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PjExpertToplistDetailsQuery.Expert1(
        name = _name!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertToplistDetailsQuery.Expert1,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * The Media object itself is required by PjProduct, but its single field may be absent or JSON
   * null.
   */
  public object Media : Adapter<PjExpertToplistDetailsQuery.Media> {
    public val RESPONSE_NAMES: List<String> = listOf("first")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertToplistDetailsQuery.Media {
      var _first: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableStringAdapter accepts a JSON null and yields null, so {"first":null} and {}
          // both build Media(first = null).
          0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PjExpertToplistDetailsQuery.Media(
        first = _first
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertToplistDetailsQuery.Media,
    ) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }
  }

  /**
   * Of the six product fields, only id, name and media are required; category, userReviewSummary
   * and priceSummary may be null.
   */
  public object PjProduct : Adapter<PjExpertToplistDetailsQuery.PjProduct> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "category", "userReviewSummary",
        "priceSummary", "media")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertToplistDetailsQuery.PjProduct {
      var _id: String? = null
      var _name: String? = null
      var _category: PjExpertToplistDetailsQuery.Category1? = null
      var _userReviewSummary: PjExpertToplistDetailsQuery.UserReviewSummary? = null
      var _priceSummary: PjExpertToplistDetailsQuery.PriceSummary? = null
      var _media: PjExpertToplistDetailsQuery.Media? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj() consumes the braces around the nested object, and nullable() returns null for a
          // JSON null without calling Category1.
          2 -> _category = Category1.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> _userReviewSummary = UserReviewSummary.obj().nullable().fromJson(reader,
              customScalarAdapters)
          4 -> _priceSummary = PriceSummary.obj().nullable().fromJson(reader,
              customScalarAdapters)
          // No nullable() here: a JSON null for media makes the inner adapter fail, and a missing
          // key makes _media!! throw below.
          5 -> _media = Media.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The optional sub-objects are passed through as they are, so a missing key and an explicit
      // null give the same model.
      return PjExpertToplistDetailsQuery.PjProduct(
        id = _id!!,
        name = _name!!,
        category = _category,
        userReviewSummary = _userReviewSummary,
        priceSummary = _priceSummary,
        media = _media!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertToplistDetailsQuery.PjProduct,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("category")
      // When value.category is null, the nullable wrapper writes a JSON null rather than dropping
      // the key, so every key is always emitted.
      Category1.obj().nullable().toJson(writer, customScalarAdapters, value.category)

      writer.name("userReviewSummary")
      UserReviewSummary.obj().nullable().toJson(writer, customScalarAdapters, value.userReviewSummary)

      writer.name("priceSummary")
      PriceSummary.obj().nullable().toJson(writer, customScalarAdapters, value.priceSummary)

      writer.name("media")
      Media.obj().toJson(writer, customScalarAdapters, value.media)
    }
  }

  /**
   * Both prices are nullable doubles, so an object with no prices still builds a PriceSummary with
   * two nulls.
   */
  public object PriceSummary : Adapter<PjExpertToplistDetailsQuery.PriceSummary> {
    public val RESPONSE_NAMES: List<String> = listOf("regular", "alternative")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertToplistDetailsQuery.PriceSummary {
      var _regular: Double? = null
      var _alternative: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON integer such as 199 is read as 199.0 by the double adapter.
          0 -> _regular = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _alternative = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PjExpertToplistDetailsQuery.PriceSummary(
        regular = _regular,
        alternative = _alternative
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertToplistDetailsQuery.PriceSummary,
    ) {
      writer.name("regular")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.regular)

      writer.name("alternative")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.alternative)
    }
  }

  /**
   * id and order are required integers, the three text fields are optional, and test is an
   * optional nested object.
   */
  public object Product : Adapter<PjExpertToplistDetailsQuery.Product> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "order", "plus", "minus", "description",
        "test")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertToplistDetailsQuery.Product {
      var _id: Int? = null
      var _order: Int? = null
      var _plus: String? = null
      var _minus: String? = null
      var _description: String? = null
      var _test: PjExpertToplistDetailsQuery.Test? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // IntAdapter is the non-null variant; a JSON null here fails instead of giving null,
          // unlike the NullableStringAdapter branches below.
          0 -> _id = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _order = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _plus = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _minus = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Test.obj().nullable() lets the test object be absent or null; when present, its own
          // required fields still apply.
          5 -> _test = Test.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PjExpertToplistDetailsQuery.Product(
        id = _id!!,
        order = _order!!,
        plus = _plus,
        minus = _minus,
        description = _description,
        test = _test
      )
    }

    /**
     * Field order matches RESPONSE_NAMES: id, order, plus, minus, description, test.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertToplistDetailsQuery.Product,
    ) {
      writer.name("id")
      IntAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("order")
      IntAdapter.toJson(writer, customScalarAdapters, value.order)

      writer.name("plus")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.plus)

      writer.name("minus")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.minus)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("test")
      Test.obj().nullable().toJson(writer, customScalarAdapters, value.test)
    }
  }

  /**
   * expert and fullUrl are required, while video is optional.
   */
  public object Test : Adapter<PjExpertToplistDetailsQuery.Test> {
    public val RESPONSE_NAMES: List<String> = listOf("expert", "fullUrl", "video")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertToplistDetailsQuery.Test {
      var _expert: PjExpertToplistDetailsQuery.Expert1? = null
      var _fullUrl: String? = null
      var _video: PjExpertToplistDetailsQuery.Video? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // expert has no nullable() wrapper, so a JSON null there fails while reading.
          0 -> _expert = Expert1.obj().fromJson(reader, customScalarAdapters)
          1 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _video = Video.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A Test without an expert or fullUrl key throws on the !! here, which also fails the
      // enclosing Product.
      return PjExpertToplistDetailsQuery.Test(
        expert = _expert!!,
        fullUrl = _fullUrl!!,
        video = _video
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertToplistDetailsQuery.Test,
    ) {
      writer.name("expert")
      Expert1.obj().toJson(writer, customScalarAdapters, value.expert)

      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)

      writer.name("video")
      Video.obj().nullable().toJson(writer, customScalarAdapters, value.video)
    }
  }

  /**
   * Holds the name and fullUrl of a toplist along with an optional list of Toplist1 entries.
   */
  public object Toplist : Adapter<PjExpertToplistDetailsQuery.Toplist> {
    public val RESPONSE_NAMES: List<String> = listOf("name", "fullUrl", "toplists")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertToplistDetailsQuery.Toplist {
      var _name: String? = null
      var _fullUrl: String? = null
      // Two levels of nullability: the whole list may be null, and each entry in it may also be
      // null.
      var _toplists: List<PjExpertToplistDetailsQuery.Toplist1?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          // The wrappers are applied inside out: obj parses one entry, nullable allows a null
          // entry, list reads the array, and the outer nullable allows the array itself to be
          // null. For [ {...}, null ] the result is a two-element list whose second element is
          // null.
          2 -> _toplists = Toplist1.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PjExpertToplistDetailsQuery.Toplist(
        name = _name!!,
        fullUrl = _fullUrl!!,
        toplists = _toplists
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertToplistDetailsQuery.Toplist,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)

      writer.name("toplists")
      // The same wrapper chain is used for writing, so null entries and a null list round-trip as
      // JSON nulls.
      Toplist1.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.toplists)
    }
  }

  /**
   * The richest node: nine fields, seven of them required; only description and pjProducts may be
   * null.
   */
  public object Toplist1 : Adapter<PjExpertToplistDetailsQuery.Toplist1> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "title", "date", "likes", "category",
        "description", "expert", "products", "pjProducts")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertToplistDetailsQuery.Toplist1 {
      var _id: String? = null
      var _title: String? = null
      // date is typed Any because AnyAdapter returns whatever JSON value it finds, with no
      // conversion to a date type.
      var _date: Any? = null
      var _likes: Int? = null
      var _category: PjExpertToplistDetailsQuery.Category? = null
      var _description: List<PjExpertToplistDetailsQuery.Description>? = null
      var _expert: PjExpertToplistDetailsQuery.Expert? = null
      var _products: List<PjExpertToplistDetailsQuery.Product>? = null
      var _pjProducts: List<PjExpertToplistDetailsQuery.PjProduct>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // AnyAdapter reads the value in its raw form, for example a string, number, map or list,
          // depending on what the JSON holds.
          2 -> _date = AnyAdapter.fromJson(reader, customScalarAdapters)
          3 -> _likes = IntAdapter.fromJson(reader, customScalarAdapters)
          4 -> _category = Category.obj().fromJson(reader, customScalarAdapters)
          // The list may be null, but its elements may not, because obj() is not wrapped in
          // nullable() before list().
          5 -> _description = Description.obj().list().nullable().fromJson(reader, customScalarAdapters)
          6 -> _expert = Expert.obj().fromJson(reader, customScalarAdapters)
          // products has no outer nullable(), so a null or missing array is an error, while
          // pjProducts on the next branch may be null.
          7 -> _products = Product.obj().list().fromJson(reader, customScalarAdapters)
          8 -> _pjProducts = PjProduct.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing id, title, date, likes, category, expert or products key throws on its !!, and
      // the entry is lost with the enclosing parse.
      return PjExpertToplistDetailsQuery.Toplist1(
        id = _id!!,
        title = _title!!,
        date = _date!!,
        likes = _likes!!,
        category = _category!!,
        description = _description,
        expert = _expert!!,
        products = _products!!,
        pjProducts = _pjProducts
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertToplistDetailsQuery.Toplist1,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("date")
      // Writes back whatever structure AnyAdapter read, so a date read as a string is written as a
      // string.
      AnyAdapter.toJson(writer, customScalarAdapters, value.date)

      writer.name("likes")
      IntAdapter.toJson(writer, customScalarAdapters, value.likes)

      writer.name("category")
      Category.obj().toJson(writer, customScalarAdapters, value.category)

      writer.name("description")
      Description.obj().list().nullable().toJson(writer, customScalarAdapters, value.description)

      writer.name("expert")
      Expert.obj().toJson(writer, customScalarAdapters, value.expert)

      writer.name("products")
      // Without nullable(), this call expects a non-null list, which the model's non-null products
      // field guarantees.
      Product.obj().list().toJson(writer, customScalarAdapters, value.products)

      writer.name("pjProducts")
      PjProduct.obj().list().nullable().toJson(writer, customScalarAdapters, value.pjProducts)
    }
  }

  /**
   * All three fields are nullable, so a product with no reviews can still carry an object made of
   * nulls.
   */
  public object UserReviewSummary : Adapter<PjExpertToplistDetailsQuery.UserReviewSummary> {
    public val RESPONSE_NAMES: List<String> = listOf("rating", "count", "countTotal")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertToplistDetailsQuery.UserReviewSummary {
      var _rating: Double? = null
      var _count: Int? = null
      var _countTotal: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _rating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // NullableIntAdapter yields null for a JSON null, so count and countTotal each stay null
          // on their own.
          1 -> _count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _countTotal = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PjExpertToplistDetailsQuery.UserReviewSummary(
        rating = _rating,
        count = _count,
        countTotal = _countTotal
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertToplistDetailsQuery.UserReviewSummary,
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
   * Both id and thumbnail are required strings, though the Video itself is optional in Test.
   */
  public object Video : Adapter<PjExpertToplistDetailsQuery.Video> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "thumbnail")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertToplistDetailsQuery.Video {
      var _id: String? = null
      var _thumbnail: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _thumbnail = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PjExpertToplistDetailsQuery.Video(
        id = _id!!,
        thumbnail = _thumbnail!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertToplistDetailsQuery.Video,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("thumbnail")
      StringAdapter.toJson(writer, customScalarAdapters, value.thumbnail)
    }
  }

  /**
   * The root adapter for the query's data object; its only field, toplist, may be null, for
   * example when the requested toplist is not found.
   */
  public object Data : Adapter<PjExpertToplistDetailsQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("toplist")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertToplistDetailsQuery.Data {
      var _toplist: PjExpertToplistDetailsQuery.Toplist? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null for toplist gives Data(toplist = null) without calling the Toplist
          // adapter.
          0 -> _toplist = Toplist.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PjExpertToplistDetailsQuery.Data(
        toplist = _toplist
      )
    }

    /**
     * Writes "toplist" even when the value is null, so the output always has the key.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertToplistDetailsQuery.Data,
    ) {
      writer.name("toplist")
      Toplist.obj().nullable().toJson(writer, customScalarAdapters, value.toplist)
    }
  }
}
