/*
 * Converts a GraphQL response for the expert landing page between JSON and the typed classes
 * nested in PjExpertLandingPageQuery, in both directions. Data is the entry point: its fromJson
 * walks the top-level object and hands each nested object to the matching adapter object below, so
 * parsing descends Data, LatestExpertContent, then Expert, Toplist and Test, and on into their
 * children. Each fromJson keeps the fields it has read so far in local nullable variables, fills
 * them in whatever key order the JSON uses, and builds the result once the object is done. Each
 * toJson writes the same keys back in one fixed order. Adapters hold no state beyond their
 * constant RESPONSE_NAMES lists.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.PjExpertLandingPageQuery

/**
 * Groups one stateless Adapter object per response type; nested types reach each other by name, so
 * one adapter can call another regardless of where each is declared.
 */
public object PjExpertLandingPageQuery_ResponseAdapter {
  /**
   * @see PjExpertLandingPageQuery.Data
   */
  public object Data : Adapter<PjExpertLandingPageQuery.Data> {
    /**
     * The position of each name here is the index that selectName returns and the when branch that
     * handles it, so the list and the branches must change together.
     */
    public val RESPONSE_NAMES: List<String> = listOf("latestExpertContent")

    /**
     * The caller must already have opened the top-level object, because no obj() wrapper surrounds
     * this adapter. Nested adapters, in contrast, are always reached through obj(), which opens
     * and closes the object around them.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertLandingPageQuery.Data {
      // Stays null when the key is absent, and no null check is applied below, so a response
      // without latestExpertContent still yields a Data.
      var _latestExpertContent: PjExpertLandingPageQuery.LatestExpertContent? = null
      // Reads keys one at a time until selectName yields an index outside the listed branches; a
      // key that appears twice keeps the value read last.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _latestExpertContent =
              LatestExpertContent.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Uses named arguments, so the order of fields in the JSON never affects how they reach the
      // constructor.
      return PjExpertLandingPageQuery.Data(
        latestExpertContent = _latestExpertContent
      )
    }

    /**
     * Writes only name/value pairs; the enclosing object must already be open on the writer and
     * must be closed by the caller.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertLandingPageQuery.Data,
    ) {
      writer.name("latestExpertContent")
      // Through nullable(), a null latestExpertContent is written as a JSON null instead of
      // failing.
      LatestExpertContent.obj().nullable().toJson(writer, customScalarAdapters,
          value.latestExpertContent)
    }
  }

  /**
   * @see PjExpertLandingPageQuery.LatestExpertContent
   */
  public object LatestExpertContent : Adapter<PjExpertLandingPageQuery.LatestExpertContent> {
    /**
     * Index 0 through 3 map to the four when branches below; for example "toplists" at position 2
     * is read by branch 2.
     */
    public val RESPONSE_NAMES: List<String> = listOf("expertCount", "experts", "toplists", "tests")

    /**
     * All four fields are required: if any key is missing, its variable is still null when the
     * constructor call below runs, and the !! there throws a NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertLandingPageQuery.LatestExpertContent {
      var _expertCount: Int? = null
      var _experts: List<PjExpertLandingPageQuery.Expert?>? = null
      var _toplists: List<PjExpertLandingPageQuery.Toplist?>? = null
      var _tests: List<PjExpertLandingPageQuery.Test?>? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _expertCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // obj().nullable().list() reads a required array whose elements may be null, so a value
          // like [ {…}, null ] yields a two-item list whose second item is null.
          1 -> _experts = Expert.obj().nullable().list().fromJson(reader, customScalarAdapters)
          2 -> _toplists = Toplist.obj().nullable().list().fromJson(reader, customScalarAdapters)
          3 -> _tests = Test.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Every !! here turns a missing key into a NullPointerException, not a partly filled object.
      return PjExpertLandingPageQuery.LatestExpertContent(
        expertCount = _expertCount!!,
        experts = _experts!!,
        toplists = _toplists!!,
        tests = _tests!!
      )
    }

    /**
     * The output key order is fixed as expertCount, experts, toplists, tests, whatever order the
     * parsed input had.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertLandingPageQuery.LatestExpertContent,
    ) {
      writer.name("expertCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.expertCount)
      writer.name("experts")
      // Null elements inside the list are written as JSON nulls because of the nullable() wrapper
      // around each element.
      Expert.obj().nullable().list().toJson(writer, customScalarAdapters, value.experts)
      writer.name("toplists")
      Toplist.obj().nullable().list().toJson(writer, customScalarAdapters, value.toplists)
      writer.name("tests")
      Test.obj().nullable().list().toJson(writer, customScalarAdapters, value.tests)
    }
  }

  /**
   * @see PjExpertLandingPageQuery.Expert
   */
  public object Expert : Adapter<PjExpertLandingPageQuery.Expert> {
    /**
     * Same four keys as Expert1 and in the same order, yet kept as a distinct type, so the two
     * cannot be passed in place of each other.
     */
    public val RESPONSE_NAMES: List<String> = listOf("name", "avatar", "likes", "fullUrl")

    /**
     * name, avatar and fullUrl are required; likes may be missing or null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertLandingPageQuery.Expert {
      var _name: String? = null
      var _avatar: String? = null
      var _likes: Int? = null
      var _fullUrl: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _avatar = StringAdapter.fromJson(reader, customScalarAdapters)
          // NullableIntAdapter accepts a JSON null, so likes can come back null whether the key is
          // missing or holds null.
          2 -> _likes = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // likes is passed without !!, which is what lets an absent likes key through while the other
      // three fields are checked.
      return PjExpertLandingPageQuery.Expert(
        name = _name!!,
        avatar = _avatar!!,
        likes = _likes,
        fullUrl = _fullUrl!!
      )
    }

    /**
     * Writes likes through NullableIntAdapter, so a null value comes out as a JSON null, not an
     * omitted key.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertLandingPageQuery.Expert,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("avatar")
      StringAdapter.toJson(writer, customScalarAdapters, value.avatar)
      writer.name("likes")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.likes)
      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
    }
  }

  /**
   * @see PjExpertLandingPageQuery.Toplist
   */
  public object Toplist : Adapter<PjExpertLandingPageQuery.Toplist> {
    /**
     * Eight names; their positions 0 through 7 are the when branches in fromJson, for example
     * "products" at 6 and "pjProducts" at 7.
     */
    public val RESPONSE_NAMES: List<String> = listOf("title", "fullUrl", "publishedAt", "expert",
        "category", "headlineInfo", "products", "pjProducts")

    /**
     * Only pjProducts may be absent; the other seven fields go through !! at construction.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertLandingPageQuery.Toplist {
      var _title: String? = null
      var _fullUrl: String? = null
      // Typed Any because publishedAt is read with AnyAdapter, which keeps whatever JSON value
      // arrives without converting it to a date type.
      var _publishedAt: Any? = null
      var _expert: PjExpertLandingPageQuery.Expert1? = null
      var _category: PjExpertLandingPageQuery.Category? = null
      var _headlineInfo: PjExpertLandingPageQuery.HeadlineInfo? = null
      var _products: List<PjExpertLandingPageQuery.Product>? = null
      var _pjProducts: List<PjExpertLandingPageQuery.PjProduct>? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _publishedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          // No nullable() wrapper is applied here, so a JSON null under expert is not turned into
          // a null field the way it is for pjProducts.
          3 -> _expert = Expert1.obj().fromJson(reader, customScalarAdapters)
          4 -> _category = Category.obj().fromJson(reader, customScalarAdapters)
          5 -> _headlineInfo = HeadlineInfo.obj().fromJson(reader, customScalarAdapters)
          // obj().list() reads an array of non-null Product objects, and the array itself is
          // required.
          6 -> _products = Product.obj().list().fromJson(reader, customScalarAdapters)
          // obj().list().nullable() puts the null check on the whole array: the field may be null,
          // but every element it holds must be an object. This is the reverse of the experts list
          // in LatestExpertContent, where elements may be null.
          7 -> _pjProducts = PjProduct.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break@loop
        }
      }
      // pjProducts is the one field without !!, matching its nullable() read above.
      return PjExpertLandingPageQuery.Toplist(
        title = _title!!,
        fullUrl = _fullUrl!!,
        publishedAt = _publishedAt!!,
        expert = _expert!!,
        category = _category!!,
        headlineInfo = _headlineInfo!!,
        products = _products!!,
        pjProducts = _pjProducts
      )
    }

    /**
     * Writes the eight keys in RESPONSE_NAMES order; AnyAdapter writes publishedAt back in
     * whatever shape it was read.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertLandingPageQuery.Toplist,
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
      writer.name("publishedAt")
      AnyAdapter.toJson(writer, customScalarAdapters, value.publishedAt)
      writer.name("expert")
      Expert1.obj().toJson(writer, customScalarAdapters, value.expert)
      writer.name("category")
      Category.obj().toJson(writer, customScalarAdapters, value.category)
      writer.name("headlineInfo")
      HeadlineInfo.obj().toJson(writer, customScalarAdapters, value.headlineInfo)
      writer.name("products")
      Product.obj().list().toJson(writer, customScalarAdapters, value.products)
      writer.name("pjProducts")
      // A null pjProducts is written as a JSON null through the outer nullable() wrapper.
      PjProduct.obj().list().nullable().toJson(writer, customScalarAdapters, value.pjProducts)
    }
  }

  /**
   * @see PjExpertLandingPageQuery.Expert1
   */
  public object Expert1 : Adapter<PjExpertLandingPageQuery.Expert1> {
    /**
     * Read from the expert key of a Toplist; its shape matches Expert but it stays a separate
     * type.
     */
    public val RESPONSE_NAMES: List<String> = listOf("name", "avatar", "likes", "fullUrl")

    /**
     * name, avatar and fullUrl must be present; likes is optional and may be null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertLandingPageQuery.Expert1 {
      var _name: String? = null
      var _avatar: String? = null
      var _likes: Int? = null
      var _fullUrl: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _avatar = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _likes = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Constructed only after the loop ends, so a missing required key throws here, not inside
      // the loop.
      return PjExpertLandingPageQuery.Expert1(
        name = _name!!,
        avatar = _avatar!!,
        likes = _likes,
        fullUrl = _fullUrl!!
      )
    }

    /**
     * Output key order is name, avatar, likes, fullUrl, the same as Expert.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertLandingPageQuery.Expert1,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("avatar")
      StringAdapter.toJson(writer, customScalarAdapters, value.avatar)
      writer.name("likes")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.likes)
      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
    }
  }

  /**
   * @see PjExpertLandingPageQuery.Category
   */
  public object Category : Adapter<PjExpertLandingPageQuery.Category> {
    /**
     * A single required name key, read as a non-null String.
     */
    public val RESPONSE_NAMES: List<String> = listOf("name")

    /**
     * If name never appears, the !! below throws when the Category is built.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertLandingPageQuery.Category {
      var _name: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return PjExpertLandingPageQuery.Category(
        name = _name!!
      )
    }

    /**
     * Writes the single name key; the surrounding object braces come from the obj() wrapper in
     * Toplist.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertLandingPageQuery.Category,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * @see PjExpertLandingPageQuery.HeadlineInfo
   */
  public object HeadlineInfo : Adapter<PjExpertLandingPageQuery.HeadlineInfo> {
    /**
     * Both fields are optional: url may be null, and otherExperts may be a missing or null array.
     */
    public val RESPONSE_NAMES: List<String> = listOf("url", "otherExperts")

    /**
     * Neither field uses !!, so an empty object {} parses into a HeadlineInfo with both fields
     * null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertLandingPageQuery.HeadlineInfo {
      var _url: String? = null
      var _otherExperts: List<PjExpertLandingPageQuery.OtherExpert>? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // As with pjProducts, the array may be null but each element must be an object handled
          // by OtherExpert.
          1 -> _otherExperts = OtherExpert.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break@loop
        }
      }
      // No field is checked here, so a HeadlineInfo is built even when both keys are absent.
      return PjExpertLandingPageQuery.HeadlineInfo(
        url = _url,
        otherExperts = _otherExperts
      )
    }

    /**
     * A null url or otherExperts is written as an explicit JSON null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertLandingPageQuery.HeadlineInfo,
    ) {
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("otherExperts")
      OtherExpert.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.otherExperts)
    }
  }

  /**
   * @see PjExpertLandingPageQuery.OtherExpert
   */
  public object OtherExpert : Adapter<PjExpertLandingPageQuery.OtherExpert> {
    /**
     * Two required strings; unlike the Expert types there is no likes or fullUrl.
     */
    public val RESPONSE_NAMES: List<String> = listOf("name", "avatar")

    /**
     * A missing name or avatar makes the !! below throw.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertLandingPageQuery.OtherExpert {
      var _name: String? = null
      var _avatar: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _avatar = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return PjExpertLandingPageQuery.OtherExpert(
        name = _name!!,
        avatar = _avatar!!
      )
    }

    /**
     * Writes name, then avatar.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertLandingPageQuery.OtherExpert,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("avatar")
      StringAdapter.toJson(writer, customScalarAdapters, value.avatar)
    }
  }

  /**
   * @see PjExpertLandingPageQuery.Product
   */
  public object Product : Adapter<PjExpertLandingPageQuery.Product> {
    /**
     * Both id and order are read as non-null Int; a JSON null or a missing key for either fails.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "order")

    /**
     * Reads the id as an Int, while PjProduct reads its id as a String, so the two product shapes
     * are not interchangeable.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertLandingPageQuery.Product {
      var _id: Int? = null
      var _order: Int? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _order = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Both fields go through !!, so a Product is built only when id and order were both present.
      return PjExpertLandingPageQuery.Product(
        id = _id!!,
        order = _order!!
      )
    }

    /**
     * Writes id and order as JSON numbers through IntAdapter.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertLandingPageQuery.Product,
    ) {
      writer.name("id")
      IntAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("order")
      IntAdapter.toJson(writer, customScalarAdapters, value.order)
    }
  }

  /**
   * @see PjExpertLandingPageQuery.PjProduct
   */
  public object PjProduct : Adapter<PjExpertLandingPageQuery.PjProduct> {
    /**
     * id here is a String, unlike Product's Int id.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "media")

    /**
     * id and media are both required; media must be an object, which Media.obj() opens and closes
     * around the Media adapter.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertLandingPageQuery.PjProduct {
      var _id: String? = null
      var _media: PjExpertLandingPageQuery.Media? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _media = Media.obj().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The !! on each field turns a missing key into a NullPointerException.
      return PjExpertLandingPageQuery.PjProduct(
        id = _id!!,
        media = _media!!
      )
    }

    /**
     * Writes id as a string and media as a nested object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertLandingPageQuery.PjProduct,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("media")
      Media.obj().toJson(writer, customScalarAdapters, value.media)
    }
  }

  /**
   * @see PjExpertLandingPageQuery.Media
   */
  public object Media : Adapter<PjExpertLandingPageQuery.Media> {
    /**
     * A single key whose value may be null.
     */
    public val RESPONSE_NAMES: List<String> = listOf("first")

    /**
     * first is read with NullableStringAdapter and passed without a check, so Media can be built
     * from an empty object.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertLandingPageQuery.Media {
      var _first: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return PjExpertLandingPageQuery.Media(
        first = _first
      )
    }

    /**
     * A null first is written as a JSON null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertLandingPageQuery.Media,
    ) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }
  }

  /**
   * @see PjExpertLandingPageQuery.Test
   */
  public object Test : Adapter<PjExpertLandingPageQuery.Test> {
    /**
     * Eleven names, indices 0 through 10; for example "suitedFor" at 9 and "video" at 10 select
     * the last two branches below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("expert", "grade", "publishedAt", "title",
        "fullUrl", "category", "imageWithSize", "plus", "minus", "suitedFor", "video")

    /**
     * expert, grade, publishedAt, title, fullUrl, category, plus and minus are required;
     * imageWithSize, suitedFor and video may be null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertLandingPageQuery.Test {
      var _expert: PjExpertLandingPageQuery.Expert2? = null
      var _grade: Double? = null
      var _publishedAt: Any? = null
      var _title: String? = null
      var _fullUrl: String? = null
      var _category: PjExpertLandingPageQuery.Category1? = null
      var _imageWithSize: PjExpertLandingPageQuery.ImageWithSize? = null
      var _plus: List<String?>? = null
      var _minus: List<String?>? = null
      var _suitedFor: PjExpertLandingPageQuery.SuitedFor? = null
      var _video: PjExpertLandingPageQuery.Video? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _expert = Expert2.obj().fromJson(reader, customScalarAdapters)
          // DoubleAdapter reads grade as a non-null Double, so a JSON null here fails.
          1 -> _grade = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _publishedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          3 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _category = Category1.obj().fromJson(reader, customScalarAdapters)
          // The nullable() wrapper lets imageWithSize be a JSON null, which becomes a null field.
          6 -> _imageWithSize = ImageWithSize.obj().nullable().fromJson(reader,
              customScalarAdapters)
          // NullableStringAdapter.list() reads a required array whose items may be null, so [ "a",
          // null ] yields a two-item list.
          7 -> _plus = NullableStringAdapter.list().fromJson(reader, customScalarAdapters)
          8 -> _minus = NullableStringAdapter.list().fromJson(reader, customScalarAdapters)
          9 -> _suitedFor = SuitedFor.obj().nullable().fromJson(reader, customScalarAdapters)
          10 -> _video = Video.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The three optional fields (imageWithSize, suitedFor, video) skip !!; all others throw if
      // their key was never read.
      return PjExpertLandingPageQuery.Test(
        expert = _expert!!,
        grade = _grade!!,
        publishedAt = _publishedAt!!,
        title = _title!!,
        fullUrl = _fullUrl!!,
        category = _category!!,
        imageWithSize = _imageWithSize,
        plus = _plus!!,
        minus = _minus!!,
        suitedFor = _suitedFor,
        video = _video
      )
    }

    /**
     * Writes all eleven keys in RESPONSE_NAMES order, including JSON nulls for absent optional
     * objects.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertLandingPageQuery.Test,
    ) {
      writer.name("expert")
      Expert2.obj().toJson(writer, customScalarAdapters, value.expert)
      writer.name("grade")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.grade)
      writer.name("publishedAt")
      AnyAdapter.toJson(writer, customScalarAdapters, value.publishedAt)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
      writer.name("category")
      Category1.obj().toJson(writer, customScalarAdapters, value.category)
      writer.name("imageWithSize")
      ImageWithSize.obj().nullable().toJson(writer, customScalarAdapters, value.imageWithSize)
      writer.name("plus")
      // Each null item inside plus is written as a JSON null, and minus below is written the same
      // way.
      NullableStringAdapter.list().toJson(writer, customScalarAdapters, value.plus)
      writer.name("minus")
      NullableStringAdapter.list().toJson(writer, customScalarAdapters, value.minus)
      writer.name("suitedFor")
      SuitedFor.obj().nullable().toJson(writer, customScalarAdapters, value.suitedFor)
      writer.name("video")
      Video.obj().nullable().toJson(writer, customScalarAdapters, value.video)
    }
  }

  /**
   * @see PjExpertLandingPageQuery.Expert2
   */
  public object Expert2 : Adapter<PjExpertLandingPageQuery.Expert2> {
    /**
     * The same four keys as Expert, but in a different order: fullUrl comes first here, so the
     * branch indices differ from those in Expert and Expert1.
     */
    public val RESPONSE_NAMES: List<String> = listOf("fullUrl", "name", "avatar", "likes")

    /**
     * Required keys are fullUrl, name and avatar; likes may be missing or null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertLandingPageQuery.Expert2 {
      var _fullUrl: String? = null
      var _name: String? = null
      var _avatar: String? = null
      var _likes: Int? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Index 0 is fullUrl here, whereas in Expert index 0 is name; copying branches between
          // these adapters without matching the list would swap fields.
          0 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _avatar = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _likes = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // likes is the only field without !!.
      return PjExpertLandingPageQuery.Expert2(
        fullUrl = _fullUrl!!,
        name = _name!!,
        avatar = _avatar!!,
        likes = _likes
      )
    }

    /**
     * Output starts with fullUrl, so a Test's expert object is written in a different key order
     * from a Toplist's expert.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertLandingPageQuery.Expert2,
    ) {
      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("avatar")
      StringAdapter.toJson(writer, customScalarAdapters, value.avatar)
      writer.name("likes")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.likes)
    }
  }

  /**
   * @see PjExpertLandingPageQuery.Category1
   */
  public object Category1 : Adapter<PjExpertLandingPageQuery.Category1> {
    /**
     * Same single required name key as Category, kept as a separate type for Test.
     */
    public val RESPONSE_NAMES: List<String> = listOf("name")

    /**
     * A missing name makes the !! below throw.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertLandingPageQuery.Category1 {
      var _name: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return PjExpertLandingPageQuery.Category1(
        name = _name!!
      )
    }

    /**
     * Writes the single name key.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertLandingPageQuery.Category1,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * @see PjExpertLandingPageQuery.ImageWithSize
   */
  public object ImageWithSize : Adapter<PjExpertLandingPageQuery.ImageWithSize> {
    /**
     * A single optional src key.
     */
    public val RESPONSE_NAMES: List<String> = listOf("src")

    /**
     * src may be missing or null, so an empty object still yields an ImageWithSize.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertLandingPageQuery.ImageWithSize {
      var _src: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _src = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return PjExpertLandingPageQuery.ImageWithSize(
        src = _src
      )
    }

    /**
     * A null src is written as a JSON null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertLandingPageQuery.ImageWithSize,
    ) {
      writer.name("src")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.src)
    }
  }

  /**
   * @see PjExpertLandingPageQuery.SuitedFor
   */
  public object SuitedFor : Adapter<PjExpertLandingPageQuery.SuitedFor> {
    /**
     * Both keys are optional strings.
     */
    public val RESPONSE_NAMES: List<String> = listOf("headline", "text")

    /**
     * Neither field is checked, so any subset of the two keys, including none, parses.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertLandingPageQuery.SuitedFor {
      var _headline: String? = null
      var _text: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _headline = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return PjExpertLandingPageQuery.SuitedFor(
        headline = _headline,
        text = _text
      )
    }

    /**
     * Writes headline, then text, each possibly as a JSON null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertLandingPageQuery.SuitedFor,
    ) {
      writer.name("headline")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.headline)
      writer.name("text")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * @see PjExpertLandingPageQuery.Video
   */
  public object Video : Adapter<PjExpertLandingPageQuery.Video> {
    /**
     * Both keys are required strings; a JSON null for either fails in StringAdapter.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "thumbnail")

    /**
     * A missing id or thumbnail is caught by the !! at construction.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertLandingPageQuery.Video {
      var _id: String? = null
      var _thumbnail: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _thumbnail = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The video object itself may be null in Test, but once present it must carry both fields.
      return PjExpertLandingPageQuery.Video(
        id = _id!!,
        thumbnail = _thumbnail!!
      )
    }

    /**
     * Writes id, then thumbnail, as JSON strings.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PjExpertLandingPageQuery.Video,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("thumbnail")
      StringAdapter.toJson(writer, customScalarAdapters, value.thumbnail)
    }
  }
}
