/*
 * Converts the JSON response of PjExpertProductContentQuery into its nested Kotlin model classes
 * and back, using one Apollo Adapter object per selection set. Reading starts at Data. Data hands
 * the product object to Product, and Product passes its expert to Expert. Expert fans out to
 * Headline, with Toplist and its children below it, and to Selected. Most fromJson methods match
 * each key against RESPONSE_NAMES by index, store the value in a local var, then build the model,
 * so a missing required key ends in a NullPointerException from !!. Selected is the one
 * polymorphic step: it reads __typename, then rewinds the buffered object and reads it again as
 * OnExpertTest or OnExpertToplist.
 */
@file:Suppress(
  "NAME_SHADOWING",
  "UNUSED_ANONYMOUS_PARAMETER",
  "LocalVariableName",
  "UNUSED_VARIABLE",
  "RemoveRedundantQualifierName",
  "RedundantVisibilityModifier",
  "UNUSED_EXPRESSION",
  "UNUSED_ANONYMOUS_PARAMETER",
  "UNUSED_PARAMETER",
  "unused",
  "USELESS_CAST",
  "CAST_NEVER_SUCCEEDS"
)

package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import se.weltania.pricespy.core.api.graphql.bff.PjExpertProductContentQuery

/**
 * Every nested object holds only an immutable RESPONSE_NAMES list, so the adapters carry no
 * per-parse state. Names ending in a digit, such as Expert1, Expert2 and Expert3, are separate
 * adapters for the same JSON field name at different places in the tree, each bound to its own
 * model class.
 */
public object PjExpertProductContentQuery_ResponseAdapter {
  public object Data : Adapter<PjExpertProductContentQuery.Data> {
    /**
     * selectName returns a position in this list, and the when branches match on that position.
     * Reordering entries without reordering the branches would store values in the wrong
     * variables, and the same holds for every RESPONSE_NAMES below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.Data {
      // Starts null so that a response with no product key is caught by the !! below instead of
      // yielding a Data without a product.
      var _product: PjExpertProductContentQuery.Product? = null
      while (true) {
        // selectName gives the index of the next key found in RESPONSE_NAMES. Any other result
        // falls to else and ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the Product adapter so that the JSON object's braces are consumed around
          // its fromJson call.
          0 -> _product =
              Product.obj().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // product has no nullable() wrapper, so it is treated as required, and a missing key throws
      // NullPointerException here.
      return PjExpertProductContentQuery.Data(
        product = _product!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.Data,
    ) {
      // The key is written before its value, as a JsonWriter needs inside an object.
      writer.name("product")
      Product.obj().toJson(writer, customScalarAdapters, value.product)
    }
  }

  public object Product : Adapter<PjExpertProductContentQuery.Product> {
    public val RESPONSE_NAMES: List<String> = listOf("expert")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.Product {
      var _expert: PjExpertProductContentQuery.Expert? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() accepts expert: null, which becomes a Product with a null expert rather
          // than an error.
          0 -> _expert =
              Expert.obj().nullable().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // There is no !! here, so a missing expert key leaves the field null, the same as an
      // explicit null.
      return PjExpertProductContentQuery.Product(
        expert = _expert
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.Product,
    ) {
      writer.name("expert")
      Expert.obj().nullable().toJson(writer, customScalarAdapters, value.expert)
    }
  }

  public object Expert : Adapter<PjExpertProductContentQuery.Expert> {
    public val RESPONSE_NAMES: List<String> = listOf("headlines", "selected")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.Expert {
      // The type mirrors the adapter chain below: the list may be null and each element may be
      // null.
      var _headlines: List<PjExpertProductContentQuery.Headline?>? = null
      var _selected: PjExpertProductContentQuery.Selected? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The chain reads from the outside in. The outer nullable() accepts a null list, list()
          // reads the JSON array, the inner nullable() accepts null entries and obj() reads each
          // Headline object. For example, [null, {…}] yields a two-element list whose first entry
          // is null.
          0 -> _headlines =
              Headline.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)

          // obj(true) buffers the whole selected object before Selected.fromJson runs, which is
          // what lets that method rewind the reader and read the object again for its fragments.
          1 -> _selected =
              Selected.obj(true).nullable().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return PjExpertProductContentQuery.Expert(
        headlines = _headlines,
        selected = _selected
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.Expert,
    ) {
      // Keys are written in the same order as RESPONSE_NAMES. Through the outer nullable(), a null
      // headlines value is written as JSON null rather than skipped.
      writer.name("headlines")
      Headline.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.headlines)
      writer.name("selected")
      Selected.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.selected)
    }
  }

  public object Headline : Adapter<PjExpertProductContentQuery.Headline> {
    public val RESPONSE_NAMES: List<String> = listOf("name", "likes", "fullUrl", "toplists")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.Headline {
      var _name: String? = null
      var _likes: Int? = null
      var _fullUrl: String? = null
      var _toplists: List<PjExpertProductContentQuery.Toplist?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)

          // likes uses the non-null IntAdapter here, unlike Expert2.likes, so every headline must
          // carry a numeric likes value.
          1 -> _likes = IntAdapter.fromJson(reader, customScalarAdapters)

          2 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)

          // This reads the same way as headlines, so a null list and null entries are both
          // accepted.
          3 -> _toplists =
              Toplist.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // name, likes and fullUrl are required: if any of those keys was absent, the matching !!
      // throws NullPointerException and the whole parse fails. toplists may stay null.
      return PjExpertProductContentQuery.Headline(
        name = _name!!,
        likes = _likes!!,
        fullUrl = _fullUrl!!,
        toplists = _toplists
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.Headline,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("likes")
      IntAdapter.toJson(writer, customScalarAdapters, value.likes)
      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
      writer.name("toplists")
      Toplist.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.toplists)
    }
  }

  public object Toplist : Adapter<PjExpertProductContentQuery.Toplist> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "title", "fullUrl", "publishedAt",
        "description", "category", "expert", "products")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.Toplist {
      var _id: String? = null
      var _title: String? = null
      var _fullUrl: String? = null
      // publishedAt is held as Any because it is read with AnyAdapter rather than a typed adapter,
      // so it keeps whatever JSON value the server sent.
      var _publishedAt: Any? = null
      // Only the list may be missing; its entries are non-null Description objects.
      var _description: List<PjExpertProductContentQuery.Description>? = null
      var _category: PjExpertProductContentQuery.Category? = null
      var _expert: PjExpertProductContentQuery.Expert1? = null
      var _products: List<PjExpertProductContentQuery.Product1>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)

          2 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)

          3 -> _publishedAt = AnyAdapter.fromJson(reader, customScalarAdapters)

          // list() comes before nullable() here, so the list itself may be null but its entries
          // get no nullable() wrapper and are read as required objects.
          4 -> _description =
              Description.obj().list().nullable().fromJson(reader, customScalarAdapters)

          5 -> _category =
              Category.obj().fromJson(reader, customScalarAdapters)

          // Expert1 is a different adapter from Expert, so a toplist's expert is read with the
          // single fullUrl field and not with headlines and selected.
          6 -> _expert =
              Expert1.obj().fromJson(reader, customScalarAdapters)

          // products has no nullable() at any level, so both the list and every entry are
          // required.
          7 -> _products =
              Product1.obj().list().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // Every field except description is forced with !!. A toplist missing its category key, for
      // example, throws NullPointerException here.
      return PjExpertProductContentQuery.Toplist(
        id = _id!!,
        title = _title!!,
        fullUrl = _fullUrl!!,
        publishedAt = _publishedAt!!,
        description = _description,
        category = _category!!,
        expert = _expert!!,
        products = _products!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.Toplist,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
      writer.name("publishedAt")
      // Writes back the untyped value read earlier, so a round trip keeps the JSON shape that
      // publishedAt had.
      AnyAdapter.toJson(writer, customScalarAdapters, value.publishedAt)
      writer.name("description")
      // A null description is written as JSON null, and each entry goes through Description as a
      // full object.
      Description.obj().list().nullable().toJson(writer,
          customScalarAdapters, value.description)
      writer.name("category")
      Category.obj().toJson(writer, customScalarAdapters, value.category)
      writer.name("expert")
      Expert1.obj().toJson(writer, customScalarAdapters, value.expert)
      writer.name("products")
      Product1.obj().list().toJson(writer, customScalarAdapters,
          value.products)
    }
  }

  /**
   * Category has the same single required name field as Category1 and Category2. Each is bound to
   * a different model class, so they cannot be swapped for one another.
   */
  public object Category : Adapter<PjExpertProductContentQuery.Category> {
    public val RESPONSE_NAMES: List<String> = listOf("name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.Category {
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // A category object without a name key fails here with NullPointerException.
      return PjExpertProductContentQuery.Category(
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.Category,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Expert1 reads only fullUrl, whereas Expert2 and Expert3 read name, avatar, fullUrl and likes.
   */
  public object Expert1 : Adapter<PjExpertProductContentQuery.Expert1> {
    public val RESPONSE_NAMES: List<String> = listOf("fullUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.Expert1 {
      var _fullUrl: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // A toplist expert without fullUrl fails here with NullPointerException.
      return PjExpertProductContentQuery.Expert1(
        fullUrl = _fullUrl!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.Expert1,
    ) {
      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
    }
  }

  /**
   * Each description entry is a pair of required strings, type and data.
   */
  public object Description : Adapter<PjExpertProductContentQuery.Description> {
    public val RESPONSE_NAMES: List<String> = listOf("type", "data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.Description {
      var _type: String? = null
      var _data: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> _data = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // Both keys must be present; if either is missing, the entry and with it the whole toplist
      // fails to parse.
      return PjExpertProductContentQuery.Description(
        type = _type!!,
        data = _data!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.Description,
    ) {
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("data")
      StringAdapter.toJson(writer, customScalarAdapters, value.data)
    }
  }

  /**
   * Product1 requires a name, which Product2 does not read; Product2 reads an optional description
   * instead.
   */
  public object Product1 : Adapter<PjExpertProductContentQuery.Product1> {
    public val RESPONSE_NAMES: List<String> = listOf("order", "id", "name", "plus", "minus")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.Product1 {
      var _order: Int? = null
      var _id: Int? = null
      var _name: String? = null
      var _plus: String? = null
      var _minus: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _order = IntAdapter.fromJson(reader, customScalarAdapters)

          1 -> _id = IntAdapter.fromJson(reader, customScalarAdapters)

          2 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)

          // plus and minus use NullableStringAdapter, so a null value and a missing key both end
          // as null without reaching a !! check.
          3 -> _plus = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          4 -> _minus = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // order, id and name are required, and order and id must be JSON integers because IntAdapter
      // reads them.
      return PjExpertProductContentQuery.Product1(
        order = _order!!,
        id = _id!!,
        name = _name!!,
        plus = _plus,
        minus = _minus
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.Product1,
    ) {
      writer.name("order")
      IntAdapter.toJson(writer, customScalarAdapters, value.order)
      writer.name("id")
      IntAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("plus")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.plus)
      writer.name("minus")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.minus)
    }
  }

  /**
   * Which fragment model gets filled is decided at run time from the object's __typename.
   */
  public object Selected : Adapter<PjExpertProductContentQuery.Selected> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.Selected {
      // onExpertTest and onExpertToplist start null and stay null unless __typename matches their
      // type.
      var typename: String? = null
      var onExpertTest: PjExpertProductContentQuery.OnExpertTest? = null
      var onExpertToplist: PjExpertProductContentQuery.OnExpertToplist? = null
      // This pass looks only for __typename, so the fragment fields are read in later passes after
      // rewind().
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // Without __typename no fragment can be matched, so this is a hard error rather than a
      // Selected with both fragments null.
      if (typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // The variables are passed through to evaluate; the expressions built below test only the
      // typename against a type name.
      val variables = customScalarAdapters.adapterContext.variables()
      // Each fragment is read again from the start of the object when its type matches
      val isExpertTest = possibleTypes("ExpertTest").evaluate(variables, typename,
          customScalarAdapters.adapterContext, null)
      // This is true when typename is ExpertTest. With typename ExpertToplist it is false here and
      // true at the next check, so onExpertTest stays null.
      if (isExpertTest) {
        // rewind() returns the buffered reader to the start of the selected object, which works
        // because Expert reads this field with obj(true). Without it, OnExpertTest would begin
        // where the __typename pass stopped, find none of its keys and fail on its !! checks.
        reader.rewind()
        onExpertTest = OnExpertTest.fromJson(reader, customScalarAdapters)
      }
      val isExpertToplist = possibleTypes("ExpertToplist").evaluate(variables, typename,
          customScalarAdapters.adapterContext, null)
      // This is checked apart from the ExpertTest branch, but each test names a single type, so at
      // most one of the two matches. A typename that matches neither leaves both fragments null,
      // and fromJson still returns normally.
      if (isExpertToplist) {
        reader.rewind()
        onExpertToplist = OnExpertToplist.fromJson(reader, customScalarAdapters)
      }
      // typename is known to be non-null after the check above, so the smart cast lets it pass as
      // a String.
      return PjExpertProductContentQuery.Selected(
        __typename = typename,
        onExpertTest = onExpertTest,
        onExpertToplist = onExpertToplist
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.Selected,
    ) {
      // __typename is written first. Then the fragment fields go straight into the same JSON
      // object with no key of their own, matching how fromJson read them from that one object.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // A null fragment writes nothing, so the output holds only the fields of the matched type.
      value.onExpertTest?.let { OnExpertTest.toJson(writer, customScalarAdapters, it) }
      value.onExpertToplist?.let { OnExpertToplist.toJson(writer, customScalarAdapters, it) }
    }
  }

  public object OnExpertTest : Adapter<PjExpertProductContentQuery.OnExpertTest> {
    /**
     * fromJson's branch indices 0 to 10 follow the order of these eleven keys.
     */
    public val RESPONSE_NAMES: List<String> = listOf("title", "testFullUrl", "grade", "publishedAt",
        "expert", "category", "imageWithSize", "plus", "minus", "suitedFor", "video")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.OnExpertTest {
      var _title: String? = null
      var _testFullUrl: String? = null
      // grade is read with the non-null DoubleAdapter, so it is required.
      var _grade: Double? = null
      var _publishedAt: Any? = null
      var _expert: PjExpertProductContentQuery.Expert2? = null
      var _category: PjExpertProductContentQuery.Category1? = null
      var _imageWithSize: PjExpertProductContentQuery.ImageWithSize? = null
      // plus and minus are required lists whose entries may be null.
      var _plus: List<String?>? = null
      var _minus: List<String?>? = null
      var _suitedFor: PjExpertProductContentQuery.SuitedFor? = null
      var _video: PjExpertProductContentQuery.Video? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> _testFullUrl = StringAdapter.fromJson(reader, customScalarAdapters)

          2 -> _grade = DoubleAdapter.fromJson(reader, customScalarAdapters)

          3 -> _publishedAt = AnyAdapter.fromJson(reader, customScalarAdapters)

          4 -> _expert = Expert2.obj().fromJson(reader, customScalarAdapters)

          5 -> _category = Category1.obj().fromJson(reader, customScalarAdapters)

          // The image object may be null, and inside it src may be null as well.
          6 -> _imageWithSize =
              ImageWithSize.obj().nullable().fromJson(reader, customScalarAdapters)

          // There is no outer nullable(), so the list must be present and non-null, but
          // NullableStringAdapter lets each entry be null. For example, ["light", null] keeps both
          // entries.
          7 -> _plus =
              NullableStringAdapter.list().fromJson(reader, customScalarAdapters)

          8 -> _minus =
              NullableStringAdapter.list().fromJson(reader, customScalarAdapters)

          9 -> _suitedFor =
              SuitedFor.obj().nullable().fromJson(reader, customScalarAdapters)

          10 -> _video =
              Video.obj().nullable().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // title, testFullUrl, grade, publishedAt, expert, category, plus and minus are required.
      // imageWithSize, suitedFor and video may be null.
      return PjExpertProductContentQuery.OnExpertTest(
        title = _title!!,
        testFullUrl = _testFullUrl!!,
        grade = _grade!!,
        publishedAt = _publishedAt!!,
        expert = _expert!!,
        category = _category!!,
        imageWithSize = _imageWithSize,
        plus = _plus!!,
        minus = _minus!!,
        suitedFor = _suitedFor,
        video = _video
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.OnExpertTest,
    ) {
      // Fields are written under the same keys and in the same order fromJson reads them. They sit
      // inside the object that Selected.toJson opened, with no wrapper of their own.
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("testFullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.testFullUrl)
      writer.name("grade")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.grade)
      writer.name("publishedAt")
      AnyAdapter.toJson(writer, customScalarAdapters, value.publishedAt)
      writer.name("expert")
      Expert2.obj().toJson(writer, customScalarAdapters, value.expert)
      writer.name("category")
      Category1.obj().toJson(writer, customScalarAdapters, value.category)
      writer.name("imageWithSize")
      ImageWithSize.obj().nullable().toJson(writer, customScalarAdapters,
          value.imageWithSize)
      writer.name("plus")
      NullableStringAdapter.list().toJson(writer, customScalarAdapters, value.plus)
      writer.name("minus")
      NullableStringAdapter.list().toJson(writer, customScalarAdapters,
          value.minus)
      writer.name("suitedFor")
      SuitedFor.obj().nullable().toJson(writer, customScalarAdapters,
          value.suitedFor)
      writer.name("video")
      Video.obj().nullable().toJson(writer, customScalarAdapters, value.video)
    }
  }

  /**
   * Expert2 has the same fields and adapters as Expert3, but it is tied to the ExpertTest
   * fragment's model class.
   */
  public object Expert2 : Adapter<PjExpertProductContentQuery.Expert2> {
    public val RESPONSE_NAMES: List<String> = listOf("name", "avatar", "fullUrl", "likes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.Expert2 {
      var _name: String? = null
      var _avatar: String? = null
      var _fullUrl: String? = null
      var _likes: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> _avatar = StringAdapter.fromJson(reader, customScalarAdapters)

          2 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)

          // likes is optional here, unlike Headline.likes.
          3 -> _likes = NullableIntAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // name, avatar and fullUrl are required; likes may stay null.
      return PjExpertProductContentQuery.Expert2(
        name = _name!!,
        avatar = _avatar!!,
        fullUrl = _fullUrl!!,
        likes = _likes
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.Expert2,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("avatar")
      StringAdapter.toJson(writer, customScalarAdapters, value.avatar)
      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
      writer.name("likes")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.likes)
    }
  }

  public object Category1 : Adapter<PjExpertProductContentQuery.Category1> {
    public val RESPONSE_NAMES: List<String> = listOf("name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.Category1 {
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return PjExpertProductContentQuery.Category1(
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.Category1,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * ImageWithSize reads a single optional src. An image object without it still parses, to a null
   * src.
   */
  public object ImageWithSize : Adapter<PjExpertProductContentQuery.ImageWithSize> {
    public val RESPONSE_NAMES: List<String> = listOf("src")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.ImageWithSize {
      var _src: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _src = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return PjExpertProductContentQuery.ImageWithSize(
        src = _src
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.ImageWithSize,
    ) {
      writer.name("src")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.src)
    }
  }

  /**
   * Both fields are optional, so an empty object yields a SuitedFor with two nulls.
   */
  public object SuitedFor : Adapter<PjExpertProductContentQuery.SuitedFor> {
    public val RESPONSE_NAMES: List<String> = listOf("headline", "text")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.SuitedFor {
      var _headline: String? = null
      var _text: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _headline = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          1 -> _text = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return PjExpertProductContentQuery.SuitedFor(
        headline = _headline,
        text = _text
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.SuitedFor,
    ) {
      writer.name("headline")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.headline)
      writer.name("text")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * The video object itself is optional in OnExpertTest, but once it is present both id and
   * thumbnail are required.
   */
  public object Video : Adapter<PjExpertProductContentQuery.Video> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "thumbnail")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.Video {
      var _id: String? = null
      var _thumbnail: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> _thumbnail = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return PjExpertProductContentQuery.Video(
        id = _id!!,
        thumbnail = _thumbnail!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.Video,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("thumbnail")
      StringAdapter.toJson(writer, customScalarAdapters, value.thumbnail)
    }
  }

  /**
   * Category2 reads the category of an OnExpertToplist.
   */
  public object Category2 : Adapter<PjExpertProductContentQuery.Category2> {
    public val RESPONSE_NAMES: List<String> = listOf("name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.Category2 {
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return PjExpertProductContentQuery.Category2(
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.Category2,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Expert3 reads the expert of an OnExpertToplist, with the same required and optional fields as
   * Expert2.
   */
  public object Expert3 : Adapter<PjExpertProductContentQuery.Expert3> {
    public val RESPONSE_NAMES: List<String> = listOf("name", "avatar", "fullUrl", "likes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.Expert3 {
      var _name: String? = null
      var _avatar: String? = null
      var _fullUrl: String? = null
      var _likes: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> _avatar = StringAdapter.fromJson(reader, customScalarAdapters)

          2 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)

          3 -> _likes = NullableIntAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return PjExpertProductContentQuery.Expert3(
        name = _name!!,
        avatar = _avatar!!,
        fullUrl = _fullUrl!!,
        likes = _likes
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.Expert3,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("avatar")
      StringAdapter.toJson(writer, customScalarAdapters, value.avatar)
      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
      writer.name("likes")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.likes)
    }
  }

  /**
   * Product2 has no name. order and id are required integers, and the three text fields may be
   * null.
   */
  public object Product2 : Adapter<PjExpertProductContentQuery.Product2> {
    public val RESPONSE_NAMES: List<String> = listOf("order", "id", "plus", "minus", "description")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.Product2 {
      var _order: Int? = null
      var _id: Int? = null
      var _plus: String? = null
      var _minus: String? = null
      var _description: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _order = IntAdapter.fromJson(reader, customScalarAdapters)

          1 -> _id = IntAdapter.fromJson(reader, customScalarAdapters)

          2 -> _plus = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          3 -> _minus = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          // description here is a plain nullable string, not the list of type/data pairs that
          // Toplist uses.
          4 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return PjExpertProductContentQuery.Product2(
        order = _order!!,
        id = _id!!,
        plus = _plus,
        minus = _minus,
        description = _description
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.Product2,
    ) {
      writer.name("order")
      IntAdapter.toJson(writer, customScalarAdapters, value.order)
      writer.name("id")
      IntAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("plus")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.plus)
      writer.name("minus")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.minus)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  public object OnExpertToplist : Adapter<PjExpertProductContentQuery.OnExpertToplist> {
    /**
     * The URL key is toplistFullUrl here and testFullUrl in OnExpertTest, so each fragment reads
     * its own URL field from the shared object.
     */
    public val RESPONSE_NAMES: List<String> = listOf("title", "toplistFullUrl", "publishedAt",
        "category", "expert", "products", "pjProducts")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.OnExpertToplist {
      var _title: String? = null
      var _toplistFullUrl: String? = null
      var _publishedAt: Any? = null
      var _category: PjExpertProductContentQuery.Category2? = null
      var _expert: PjExpertProductContentQuery.Expert3? = null
      var _products: List<PjExpertProductContentQuery.Product2>? = null
      var _pjProducts: List<PjExpertProductContentQuery.PjProduct>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> _toplistFullUrl = StringAdapter.fromJson(reader, customScalarAdapters)

          2 -> _publishedAt = AnyAdapter.fromJson(reader, customScalarAdapters)

          3 -> _category =
              Category2.obj().fromJson(reader, customScalarAdapters)

          4 -> _expert =
              Expert3.obj().fromJson(reader, customScalarAdapters)

          // products has no nullable() at any level, so the list and each entry are required.
          5 -> _products =
              Product2.obj().list().fromJson(reader, customScalarAdapters)

          // pjProducts may be missing or null as a list, but its entries get no nullable() wrapper
          // and are read as required objects.
          6 -> _pjProducts =
              PjProduct.obj().list().nullable().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // pjProducts is the one field here left without !!.
      return PjExpertProductContentQuery.OnExpertToplist(
        title = _title!!,
        toplistFullUrl = _toplistFullUrl!!,
        publishedAt = _publishedAt!!,
        category = _category!!,
        expert = _expert!!,
        products = _products!!,
        pjProducts = _pjProducts
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.OnExpertToplist,
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("toplistFullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.toplistFullUrl)
      writer.name("publishedAt")
      AnyAdapter.toJson(writer, customScalarAdapters, value.publishedAt)
      writer.name("category")
      Category2.obj().toJson(writer, customScalarAdapters, value.category)
      writer.name("expert")
      Expert3.obj().toJson(writer, customScalarAdapters, value.expert)
      writer.name("products")
      Product2.obj().list().toJson(writer, customScalarAdapters, value.products)
      writer.name("pjProducts")
      PjProduct.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.pjProducts)
    }
  }

  /**
   * Each PjProduct needs an id, a name and a media object; the media object's own first field may
   * be null.
   */
  public object PjProduct : Adapter<PjExpertProductContentQuery.PjProduct> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "media")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.PjProduct {
      var _id: String? = null
      var _name: String? = null
      var _media: PjExpertProductContentQuery.Media? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)

          2 -> _media =
              Media.obj().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // A missing media object throws NullPointerException here, even though its contents are
      // optional.
      return PjExpertProductContentQuery.PjProduct(
        id = _id!!,
        name = _name!!,
        media = _media!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.PjProduct,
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
   * Media reads a single optional string, first. A media object without it still parses, and first
   * is then null.
   */
  public object Media : Adapter<PjExpertProductContentQuery.Media> {
    public val RESPONSE_NAMES: List<String> = listOf("first")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PjExpertProductContentQuery.Media {
      var _first: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return PjExpertProductContentQuery.Media(
        first = _first
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PjExpertProductContentQuery.Media,
    ) {
      writer.name("first")
      // A null first is written as JSON null rather than left out.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }
  }
}
