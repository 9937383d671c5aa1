/*
 * Defines a GraphQL query operation for the Apollo client that fetches a toplist headline by its
 * url, with its nested toplists, and each toplist's category, description blocks, expert, ranked
 * products with tests and videos, and product review, price and media summaries. To build a
 * request, the query object supplies the document text, the operation name, the operation id and
 * the single url variable. To read a response, SimpleOperationResponseParser calls Data.Mapper,
 * and each nested class's invoke reads its fields in the order of its RESPONSE_FIELDS array and
 * builds the level below it. Each marshaller writes the same fields back, by the same indices. For
 * every class, the selection set in QUERY_DOCUMENT, the RESPONSE_FIELDS array, the constructor
 * parameters, invoke and marshaller must be kept in step.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * url is the only constructor property, so data-class equals, hashCode, copy and toString use url
 * alone; two queries with the same url compare equal.
 */
data class PjExpertToplistDetailsQuery(
  val url: String
) : Query<PjExpertToplistDetailsQuery.Data, PjExpertToplistDetailsQuery.Data, Operation.Variables> {
  /**
   * Returns the fixed OPERATION_ID constant, which is the same for every instance whatever its
   * url.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Every instance shares the same minified query text; only the variables differ between
   * requests.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data is both the parsed type and the wrapped type, so wrapping returns its argument unchanged,
   * and null stays null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Parsing starts here: the parser asks for this mapper, and Data.invoke then walks the whole
   * response tree.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new one-entry map on every call; for example, url "abc" gives {"url" = "abc"}. The
    // key must match $url in QUERY_DOCUMENT and the variableName in Data's field arguments.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["url"] = url
      return result
    }

    // Writes the single "url" variable of the query.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("url", this@PjExpertToplistDetailsQuery.url)
    }
  }

  /**
   * Returns the per-instance variables object, not a new one on each call.
   */
  override fun variables(): Operation.Variables = variables

  /**
   * Every other parse overload ends up here. The parser reads the JSON from source and maps it
   * through responseFieldMapper, which leads to Data.invoke.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> {
    // Copies the bytes into an okio Buffer, which is a BufferedSource, so the source-based
    // overload can do the parsing.
    val source = Buffer().write(byteString)
    return parse(source, scalarTypeAdapters)
  }

  /**
   * Supplies ScalarTypeAdapters.DEFAULT for callers that have no custom scalar adapters.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Goes through the ByteString overload with default adapters, then the Buffer overload, and
   * finally SimpleOperationResponseParser.
   */
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Always sends the full query text with automatic persisted queries turned off; only the scalar
   * adapters come from the caller.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Uses the same fixed flags as the overload above, with the default scalar adapters.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Lets the caller choose both flags; for example, withQueryDocument = false leaves the query
   * text out of the composed body.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Root of the response. toplist is null when the server returns no toplist for the given url,
   * because its field is marked nullable.
   */
  data class Data(
    val toplist: Toplist?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // When toplist is null, the safe call passes a null marshaller, so a null object is written
      // for the field.
      it.writeObject(RESPONSE_FIELDS[0], toplist?.marshaller())
    }

    companion object {
      /**
       * The url argument points at the query variable named url instead of a literal, so its value
       * comes from the variables map at run time. The nullable flag is true, so an absent toplist
       * gives null rather than an error.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("toplist", "toplist", mapOf<String, Any>(
          "url" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "url"
          )
        ), true, null)
      )

      /**
       * Reads the single top-level field and passes the nested object's reader to Toplist.invoke.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val toplist = readObject<Toplist>(RESPONSE_FIELDS[0]) { reader ->
          Toplist(reader)
        }
        Data(toplist)
      }

      /**
       * Wraps invoke as a ResponseFieldMapper; responseFieldMapper returns this mapper.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The __typename default applies only when an instance is built by hand, since invoke always
   * passes the value read from the response. toplists may be null, and it may also contain null
   * entries.
   */
  data class Toplist(
    val __typename: String = "ToplistHeadline",
    val name: String,
    val url: String,
    val fullUrl: String,
    val toplists: List<Toplist1?>?
  ) {
    /**
     * Each write uses the same index as in RESPONSE_FIELDS and invoke; if one index is changed
     * without the others, a value is written under the wrong field name.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], name)
      it.writeString(RESPONSE_FIELDS[2], url)
      it.writeString(RESPONSE_FIELDS[3], fullUrl)
      // Null entries are kept, because it?.marshaller() writes a null object for them. A null list
      // skips the loop because of value?.forEach.
      it.writeList(RESPONSE_FIELDS[4], toplists) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
      }
    }

    companion object {
      /**
       * The fourth argument is the nullable flag: the four strings are required and the list is
       * optional, which matches where invoke uses !! and where it does not.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("url", "url", null, false, null),
        ResponseField.forString("fullUrl", "fullUrl", null, false, null),
        ResponseField.forList("toplists", "toplists", null, true, null)
      )

      /**
       * Each required string is forced with !!, so a null or absent __typename, name, url or
       * fullUrl throws NullPointerException out of this reader.
       */
      operator fun invoke(reader: ResponseReader): Toplist = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val name = readString(RESPONSE_FIELDS[1])!!
        val url = readString(RESPONSE_FIELDS[2])!!
        val fullUrl = readString(RESPONSE_FIELDS[3])!!
        // Unlike the lists read in Toplist1, no map { it!! } follows, so null items stay null,
        // which matches the List<Toplist1?> type.
        val toplists = readList<Toplist1>(RESPONSE_FIELDS[4]) { reader -> reader.readObject { reader ->
          Toplist1(reader)
        }
        }
        Toplist(__typename, name, url, fullUrl, toplists)
      }

      fun Mapper(): ResponseFieldMapper<Toplist> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One nested toplist. likes, description and pjProducts are optional; category, expert and
   * products are required.
   */
  data class Toplist1(
    val __typename: String = "AdvizedToplist",
    val id: String,
    val title: String,
    val date: String,
    val likes: Int?,
    val category: Category,
    val description: List<Description>?,
    val expert: Expert,
    val products: List<Product>,
    val pjProducts: List<PjProduct>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], id)
      it.writeString(RESPONSE_FIELDS[2], title)
      it.writeString(RESPONSE_FIELDS[3], date)
      // writeInt takes the nullable likes, so a missing count is written back as null.
      it.writeInt(RESPONSE_FIELDS[4], likes)
      it.writeObject(RESPONSE_FIELDS[5], category.marshaller())
      // description and pjProducts may be null, and the value?.forEach guard skips them; products
      // is non-null but goes through the same guard.
      it.writeList(RESPONSE_FIELDS[6], description) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
      it.writeObject(RESPONSE_FIELDS[7], expert.marshaller())
      it.writeList(RESPONSE_FIELDS[8], products) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
      it.writeList(RESPONSE_FIELDS[9], pjProducts) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }

    companion object {
      /**
       * This order fixes the indices used in marshaller and invoke; for example,
       * RESPONSE_FIELDS[8] is products in both. Inserting a field shifts every later index.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, false, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forString("date", "date", null, false, null),
        ResponseField.forInt("likes", "likes", null, true, null),
        ResponseField.forObject("category", "category", null, false, null),
        ResponseField.forList("description", "description", null, true, null),
        ResponseField.forObject("expert", "expert", null, false, null),
        ResponseField.forList("products", "products", null, false, null),
        ResponseField.forList("pjProducts", "pjProducts", null, true, null)
      )

      /**
       * Reads the fields in array order. Required strings, objects and lists are forced with !!,
       * so any one of them missing throws.
       */
      operator fun invoke(reader: ResponseReader): Toplist1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readString(RESPONSE_FIELDS[1])!!
        val title = readString(RESPONSE_FIELDS[2])!!
        val date = readString(RESPONSE_FIELDS[3])!!
        // likes is read without !!, so a null or absent count stays null.
        val likes = readInt(RESPONSE_FIELDS[4])
        // category is required: if the object is null or absent, !! throws.
        val category = readObject<Category>(RESPONSE_FIELDS[5]) { reader ->
          Category(reader)
        }!!
        // The safe call keeps a missing list as null, but map { it!! } rejects null items: [d1,
        // null] throws, while [] gives an empty list.
        val description = readList<Description>(RESPONSE_FIELDS[6]) { reader -> reader.readObject { reader ->
          Description(reader)
        }
        }?.map { it!! }
        val expert = readObject<Expert>(RESPONSE_FIELDS[7]) { reader ->
          Expert(reader)
        }!!
        // products must be present and fully populated: the !! on the list throws when the list is
        // null or absent, and map { it!! } throws on any null item. For example, [p1, p2] yields
        // two Products.
        val products = readList<Product>(RESPONSE_FIELDS[8]) { reader -> reader.readObject { reader ->
          Product(reader)
        }
        }!!.map { it!! }
        // Follows the same rule as description: a null list is allowed, but a null item inside it
        // throws.
        val pjProducts = readList<PjProduct>(RESPONSE_FIELDS[9]) { reader -> reader.readObject { reader ->
          PjProduct(reader)
        }
        }?.map { it!! }
        Toplist1(__typename, id, title, date, likes, category, description, expert, products,
            pjProducts)
      }

      fun Mapper(): ResponseFieldMapper<Toplist1> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Holds only the category's required name.
   */
  data class Category(
    val __typename: String = "AdvizedCategory",
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Category = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val name = readString(RESPONSE_FIELDS[1])!!
        Category(__typename, name)
      }

      fun Mapper(): ResponseFieldMapper<Category> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * A description block with a required type string and a required data string.
   */
  data class Description(
    val __typename: String = "ToplistDescription",
    val type: String,
    val `data`: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], type)
      it.writeString(RESPONSE_FIELDS[2], `data`)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("type", "type", null, false, null),
        ResponseField.forString("data", "data", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Description = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val type = readString(RESPONSE_FIELDS[1])!!
        val data = readString(RESPONSE_FIELDS[2])!!
        Description(__typename, type, data)
      }

      fun Mapper(): ResponseFieldMapper<Description> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The full expert selection, with five required strings. It is a separate class from Expert1
   * because the test's expert selects only name, although both default __typename to
   * AdvizedExpert.
   */
  data class Expert(
    val __typename: String = "AdvizedExpert",
    val name: String,
    val url: String,
    val fullUrl: String,
    val avatar: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], name)
      it.writeString(RESPONSE_FIELDS[2], url)
      it.writeString(RESPONSE_FIELDS[3], fullUrl)
      it.writeString(RESPONSE_FIELDS[4], avatar)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("url", "url", null, false, null),
        ResponseField.forString("fullUrl", "fullUrl", null, false, null),
        ResponseField.forString("avatar", "avatar", null, false, null)
      )

      /**
       * Reads all five strings with !!, so a null in any of them throws.
       */
      operator fun invoke(reader: ResponseReader): Expert = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val name = readString(RESPONSE_FIELDS[1])!!
        val url = readString(RESPONSE_FIELDS[2])!!
        val fullUrl = readString(RESPONSE_FIELDS[3])!!
        val avatar = readString(RESPONSE_FIELDS[4])!!
        Expert(__typename, name, url, fullUrl, avatar)
      }

      fun Mapper(): ResponseFieldMapper<Expert> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * id and order are required ints; plus, minus, description and test may each be null.
   */
  data class Product(
    val __typename: String = "AdvizedProduct",
    val id: Int,
    val order: Int,
    val plus: String?,
    val minus: String?,
    val description: String?,
    val test: Test?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeInt(RESPONSE_FIELDS[1], id)
      it.writeInt(RESPONSE_FIELDS[2], order)
      it.writeString(RESPONSE_FIELDS[3], plus)
      it.writeString(RESPONSE_FIELDS[4], minus)
      it.writeString(RESPONSE_FIELDS[5], description)
      // test?.marshaller() is null when there is no test, so a null object is written.
      it.writeObject(RESPONSE_FIELDS[6], test?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forInt("order", "order", null, false, null),
        ResponseField.forString("plus", "plus", null, true, null),
        ResponseField.forString("minus", "minus", null, true, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forObject("test", "test", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Product = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // readInt returns a nullable Int, and the !! makes a missing id or order throw.
        val id = readInt(RESPONSE_FIELDS[1])!!
        val order = readInt(RESPONSE_FIELDS[2])!!
        // plus, minus and description are read without !!, so null stays null.
        val plus = readString(RESPONSE_FIELDS[3])
        val minus = readString(RESPONSE_FIELDS[4])
        val description = readString(RESPONSE_FIELDS[5])
        // test has no !!, so a null or absent test object gives null instead of throwing.
        val test = readObject<Test>(RESPONSE_FIELDS[6]) { reader ->
          Test(reader)
        }
        Product(__typename, id, order, plus, minus, description, test)
      }

      fun Mapper(): ResponseFieldMapper<Product> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The test's expert and fullUrl are required; video may be null.
   */
  data class Test(
    val __typename: String = "AdvizedTest",
    val expert: Expert1,
    val fullUrl: String,
    val video: Video?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], expert.marshaller())
      it.writeString(RESPONSE_FIELDS[2], fullUrl)
      it.writeObject(RESPONSE_FIELDS[3], video?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("expert", "expert", null, false, null),
        ResponseField.forString("fullUrl", "fullUrl", null, false, null),
        ResponseField.forObject("video", "video", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Test = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // expert is forced with !!, so a test without an expert throws.
        val expert = readObject<Expert1>(RESPONSE_FIELDS[1]) { reader ->
          Expert1(reader)
        }!!
        val fullUrl = readString(RESPONSE_FIELDS[2])!!
        // video is optional, so a null or absent video stays null.
        val video = readObject<Video>(RESPONSE_FIELDS[3]) { reader ->
          Video(reader)
        }
        Test(__typename, expert, fullUrl, video)
      }

      fun Mapper(): ResponseFieldMapper<Test> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Expert selection trimmed to name only, as requested under test in QUERY_DOCUMENT.
   */
  data class Expert1(
    val __typename: String = "AdvizedExpert",
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Expert1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val name = readString(RESPONSE_FIELDS[1])!!
        Expert1(__typename, name)
      }

      fun Mapper(): ResponseFieldMapper<Expert1> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * id is required; thumbnail may be null.
   */
  data class Video(
    val __typename: String = "Video",
    val id: String,
    val thumbnail: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], id)
      it.writeString(RESPONSE_FIELDS[2], thumbnail)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, false, null),
        ResponseField.forString("thumbnail", "thumbnail", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Video = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readString(RESPONSE_FIELDS[1])!!
        // thumbnail is read without !!, so a missing thumbnail gives null.
        val thumbnail = readString(RESPONSE_FIELDS[2])
        Video(__typename, id, thumbnail)
      }

      fun Mapper(): ResponseFieldMapper<Video> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * All three nested summary objects are required, although most of the values inside them are
   * nullable.
   */
  data class PjProduct(
    val __typename: String = "Product",
    val id: Int,
    val name: String,
    val userReviewSummary: UserReviewSummary,
    val priceSummary: PriceSummary,
    val media: Media
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeInt(RESPONSE_FIELDS[1], id)
      it.writeString(RESPONSE_FIELDS[2], name)
      it.writeObject(RESPONSE_FIELDS[3], userReviewSummary.marshaller())
      it.writeObject(RESPONSE_FIELDS[4], priceSummary.marshaller())
      it.writeObject(RESPONSE_FIELDS[5], media.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forObject("userReviewSummary", "userReviewSummary", null, false, null),
        ResponseField.forObject("priceSummary", "priceSummary", null, false, null),
        ResponseField.forObject("media", "media", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): PjProduct = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // id is a required int and is forced with !! like the strings.
        val id = readInt(RESPONSE_FIELDS[1])!!
        val name = readString(RESPONSE_FIELDS[2])!!
        // Each of the three objects is forced with !!. So a product whose priceSummary is null
        // throws, even though every number inside PriceSummary may itself be null.
        val userReviewSummary = readObject<UserReviewSummary>(RESPONSE_FIELDS[3]) { reader ->
          UserReviewSummary(reader)
        }!!
        val priceSummary = readObject<PriceSummary>(RESPONSE_FIELDS[4]) { reader ->
          PriceSummary(reader)
        }!!
        val media = readObject<Media>(RESPONSE_FIELDS[5]) { reader ->
          Media(reader)
        }!!
        PjProduct(__typename, id, name, userReviewSummary, priceSummary, media)
      }

      fun Mapper(): ResponseFieldMapper<PjProduct> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Apart from __typename, every field is nullable, so a product with no reviews can still parse.
   */
  data class UserReviewSummary(
    val __typename: String = "UserReviewSummary",
    val rating: Double?,
    val count: Int?,
    val countTotal: Int?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // writeDouble and writeInt take nullable values, so missing numbers are written back as
      // null.
      it.writeDouble(RESPONSE_FIELDS[1], rating)
      it.writeInt(RESPONSE_FIELDS[2], count)
      it.writeInt(RESPONSE_FIELDS[3], countTotal)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forDouble("rating", "rating", null, true, null),
        ResponseField.forInt("count", "count", null, true, null),
        ResponseField.forInt("countTotal", "countTotal", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): UserReviewSummary = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val rating = readDouble(RESPONSE_FIELDS[1])
        val count = readInt(RESPONSE_FIELDS[2])
        val countTotal = readInt(RESPONSE_FIELDS[3])
        UserReviewSummary(__typename, rating, count, countTotal)
      }

      fun Mapper(): ResponseFieldMapper<UserReviewSummary> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * regular and alternative are both nullable doubles.
   */
  data class PriceSummary(
    val __typename: String = "ProductPriceSummary",
    val regular: Double?,
    val alternative: Double?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeDouble(RESPONSE_FIELDS[1], regular)
      it.writeDouble(RESPONSE_FIELDS[2], alternative)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forDouble("regular", "regular", null, true, null),
        ResponseField.forDouble("alternative", "alternative", null, true, null)
      )

      /**
       * Only __typename is forced; either price may come back null.
       */
      operator fun invoke(reader: ResponseReader): PriceSummary = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val regular = readDouble(RESPONSE_FIELDS[1])
        val alternative = readDouble(RESPONSE_FIELDS[2])
        PriceSummary(__typename, regular, alternative)
      }

      fun Mapper(): ResponseFieldMapper<PriceSummary> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * first is a nullable string.
   */
  data class Media(
    val __typename: String = "ProductMedia",
    val first: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], first)
    }

    companion object {
      /**
       * first carries the literal argument width = "_800", matching first(width: _800) in
       * QUERY_DOCUMENT. The value must stay equal in both places.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("first", "first", mapOf<String, Any>(
          "width" to "_800"
        ), true, null)
      )

      operator fun invoke(reader: ResponseReader): Media = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // first is read without !!, so a missing value gives null.
        val first = readString(RESPONSE_FIELDS[1])
        Media(__typename, first)
      }

      fun Mapper(): ResponseFieldMapper<Media> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Constants shared by every instance of the query.
   */
  companion object {
    /**
     * operationId returns this for every instance; it does not depend on url.
     */
    const val OPERATION_ID: String =
        "5df9820b3a766b8d73cb8044161b3874d94f3b6c352a9839dcdcfd51389f909b"

    /**
     * Built once, when the companion is initialised. Inside the raw string, ${'$'} produces a
     * literal $ that would otherwise start a template, and trimMargin removes everything up to and
     * including each leading |. Each selection set must match the RESPONSE_FIELDS of the class
     * that reads it.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query PjExpertToplistDetails(${'$'}url: String!) {
          |  toplist(url: ${'$'}url) {
          |    __typename
          |    name
          |    url
          |    fullUrl
          |    toplists {
          |      __typename
          |      id
          |      title
          |      date
          |      likes
          |      category {
          |        __typename
          |        name
          |      }
          |      description {
          |        __typename
          |        type
          |        data
          |      }
          |      expert {
          |        __typename
          |        name
          |        url
          |        fullUrl
          |        avatar
          |      }
          |      products {
          |        __typename
          |        id
          |        order
          |        plus
          |        minus
          |        description
          |        test {
          |          __typename
          |          expert {
          |            __typename
          |            name
          |          }
          |          fullUrl
          |          video {
          |            __typename
          |            id
          |            thumbnail
          |          }
          |        }
          |      }
          |      pjProducts {
          |        __typename
          |        id
          |        name
          |        userReviewSummary {
          |          __typename
          |          rating
          |          count
          |          countTotal
          |        }
          |        priceSummary {
          |          __typename
          |          regular
          |          alternative
          |        }
          |        media {
          |          __typename
          |          first(width: _800)
          |        }
          |      }
          |    }
          |  }
          |}
          """.trimMargin()
        )

    /**
     * The name must match the operation name written after query in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "PjExpertToplistDetails"
    }
  }
}
