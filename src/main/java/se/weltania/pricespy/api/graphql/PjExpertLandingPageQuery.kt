/*
 * Describes one GraphQL query, PjExpertLandingPage, which takes a single Int variable and returns
 * an expert landing page of experts, toplists and tests. The outer class supplies the query text,
 * its fixed id and name, and the variables object. It hands request-body building and response
 * parsing to Apollo helpers. During parsing, responseFieldMapper passes the reader to Data, whose
 * invoke walks down through ExpertLandingPage, Items, Toplist and Test into the leaf types, each
 * reading its own RESPONSE_FIELDS by index. Each nested marshaller walks the same tree the other
 * way, writing fields in that same index order, so QUERY_DOCUMENT, the RESPONSE_FIELDS arrays and
 * the constructors must change together.
 */
package se.weltania.pricespy.api.graphql

import androidx.compose.runtime.internal.StabilityInferred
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Query operation whose only input is skipToplists. Data serves as both the raw and the wrapped
 * result type, so no wrapping step is needed. As a data class, its equality and hashCode depend
 * only on skipToplists, since variables is a body property and not a constructor parameter.
 */
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter",
    "PropertyName", "RemoveRedundantQualifierName", "UNCHECKED_CAST")
@StabilityInferred(parameters = 0)
data class PjExpertLandingPageQuery(val skipToplists: Int) : Query<PjExpertLandingPageQuery.Data, PjExpertLandingPageQuery.Data, Operation.Variables> {
  /**
   * Returns the fixed OPERATION_ID string unchanged; the request composer can use it when
   * persisted queries are requested.
   */
  override fun operationId(): String = OPERATION_ID
  /**
   * Hands out the minified text built once in the companion, so every instance shares the same
   * string.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT
  /**
   * Returns the shared OPERATION_NAME object, whose name matches the operation named in
   * QUERY_DOCUMENT.
   */
  override fun name(): OperationName = OPERATION_NAME
  /**
   * Fixes autoPersistQueries to false and withQueryDocument to true, so this body always carries
   * the full query text; only the scalar adapters vary.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Builds the same body as the overload above but uses ScalarTypeAdapters.DEFAULT; every field
   * read below is a String, Int, Double, object or list, so no custom adapter is involved.
   */
  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Every parse overload ends here: SimpleOperationResponseParser reads the JSON from source and
   * builds Data through responseFieldMapper, returning data and any errors together in one
   * Response.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(
      source = source,
      operation = this,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Uses the default adapters, as the other no-adapter overloads do.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  /**
   * Wraps the bytes in a fresh okio Buffer so that ByteString input reuses the BufferedSource path
   * above.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Chains through the ByteString overload and then the BufferedSource overload, so all four parse
   * entry points share one parser call.
   */
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This is the only overload that lets the caller choose persisted-query mode or leave out the
   * query text; the other two overloads fix these flags to false and true.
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
   * Returns its argument unchanged, because Data fills both type parameters of Query.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Returns the same variables object on every call for this instance.
   */
  override fun variables(): Operation.Variables = variables

  /**
   * Each call builds a new Data.Mapper, and parsing recurses from it into every nested mapper.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data
      .Mapper().map(it) }

  /**
   * The backing field is JVM-transient. The anonymous object's methods read skipToplists from the
   * enclosing instance on each call, so they always reflect the constructor value.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // For skipToplists = 3 this yields {skipToplists=3}. The key must match the $skipToplists
    // variable declared in QUERY_DOCUMENT and the variableName in the argument map in Data.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["skipToplists"] = skipToplists
    }

    // Writes the same single key as an Int into the request variables. The value is never null,
    // which fits the Int! declaration in the query.
    override fun marshaller(): InputFieldMarshaller =
        InputFieldMarshaller.invoke { writer -> writer.writeInt("skipToplists", skipToplists) }
  }

  /**
   * One element of expertLandingPage.experts. Expert1 and Expert2 carry the same six values but
   * stay separate types because they sit at other positions in the query. The __typename default
   * applies only when constructing by hand, since invoke always passes the value it reads.
   */
  data class Expert(
    val __typename: String = "AdvizedExpert",
    val name: String,
    val avatar: String,
    val likes: Int?,
    val url: String,
    val fullUrl: String
  ) {
    /**
     * Writes the fields in RESPONSE_FIELDS order; likes may be written as null because its field
     * is marked optional.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
      writer.writeString(RESPONSE_FIELDS[2], avatar)
      writer.writeInt(RESPONSE_FIELDS[3], likes)
      writer.writeString(RESPONSE_FIELDS[4], url)
      writer.writeString(RESPONSE_FIELDS[5], fullUrl)
    }

    companion object {
      /**
       * The fourth argument of each entry marks the field as optional. Only likes is nullable
       * here, and invoke reads it without !!, so the other five must always arrive non-null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("avatar", "avatar", null, false, null),
        ResponseField.forInt("likes", "likes", null, true, null),
        ResponseField.forString("url", "url", null, false, null),
        ResponseField.forString("fullUrl", "fullUrl", null, false, null)
      )

      /**
       * Returns a new mapper on every call, which forwards the reader straight to invoke.
       */
      fun Mapper(): ResponseFieldMapper<Expert> = ResponseFieldMapper.invoke { invoke(it) }

      /**
       * Reads each value by its RESPONSE_FIELDS index; a null __typename, name, avatar, url or
       * fullUrl throws NullPointerException at !!.
       */
      operator fun invoke(reader: ResponseReader): Expert =
        Expert(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            name = reader.readString(RESPONSE_FIELDS[1])!!,
            avatar = reader.readString(RESPONSE_FIELDS[2])!!,
            likes = reader.readInt(RESPONSE_FIELDS[3]),
            url = reader.readString(RESPONSE_FIELDS[4])!!,
            fullUrl = reader.readString(RESPONSE_FIELDS[5])!!
        )
    }
  }

  /**
   * Author of a toplist. It has the same fields and order as Expert, and its array follows the
   * selection under toplists.expert in QUERY_DOCUMENT.
   */
  data class Expert1(
    val __typename: String = "AdvizedExpert",
    val name: String,
    val avatar: String,
    val likes: Int?,
    val url: String,
    val fullUrl: String
  ) {
    /**
     * Writes the fields in the same index order as Expert, with likes at index 3 as the only value
     * that may be null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
      writer.writeString(RESPONSE_FIELDS[2], avatar)
      writer.writeInt(RESPONSE_FIELDS[3], likes)
      writer.writeString(RESPONSE_FIELDS[4], url)
      writer.writeString(RESPONSE_FIELDS[5], fullUrl)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("avatar", "avatar", null, false, null),
        ResponseField.forInt("likes", "likes", null, true, null),
        ResponseField.forString("url", "url", null, false, null),
        ResponseField.forString("fullUrl", "fullUrl", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Expert1> = ResponseFieldMapper.invoke { invoke(it) }

      operator fun invoke(reader: ResponseReader): Expert1 =
        Expert1(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            name = reader.readString(RESPONSE_FIELDS[1])!!,
            avatar = reader.readString(RESPONSE_FIELDS[2])!!,
            likes = reader.readInt(RESPONSE_FIELDS[3]),
            url = reader.readString(RESPONSE_FIELDS[4])!!,
            fullUrl = reader.readString(RESPONSE_FIELDS[5])!!
        )
    }
  }

  /**
   * Category of a toplist. Category1 has the same shape and is used under tests.
   */
  data class Category(
    val __typename: String = "AdvizedCategory",
    val name: String
  ) {
    /**
     * Both values are non-null, so both are always written.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Category> = ResponseFieldMapper.invoke { invoke(it) }

      /**
       * Both fields are required, so a missing __typename or name throws while reading.
       */
      operator fun invoke(reader: ResponseReader): Category =
        Category(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            name = reader.readString(RESPONSE_FIELDS[1])!!
        )
    }
  }

  /**
   * One element of HeadlineInfo.otherExperts; all three of its fields are required.
   */
  data class OtherExpert(
    val __typename: String = "OtherExpert",
    val name: String,
    val avatar: String
  ) {
    /**
     * Writes the three strings in index order for one list item.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
      writer.writeString(RESPONSE_FIELDS[2], avatar)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("avatar", "avatar", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<OtherExpert> = ResponseFieldMapper.invoke { invoke(it) }

      operator fun invoke(reader: ResponseReader): OtherExpert =
        OtherExpert(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            name = reader.readString(RESPONSE_FIELDS[1])!!,
            avatar = reader.readString(RESPONSE_FIELDS[2])!!
        )
    }
  }

  /**
   * Headline block of a toplist: a required url plus an optional list of other experts.
   */
  data class HeadlineInfo(
    val __typename: String = "HeadlineInfo",
    val url: String,
    val otherExperts: List<OtherExpert>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], url)
      // When otherExperts is null, value?.forEach writes no items for it.
      writer.writeList(RESPONSE_FIELDS[2], otherExperts) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, false, null),
        ResponseField.forList("otherExperts", "otherExperts", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<HeadlineInfo> = ResponseFieldMapper.invoke { invoke(it) }

      /**
       * A null otherExperts list stays null through ?.map, but a null element inside a present
       * list throws at it!!. For example, [a, null] fails, while a null list gives otherExperts =
       * null.
       */
      operator fun invoke(reader: ResponseReader): HeadlineInfo =
        HeadlineInfo(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            url = reader.readString(RESPONSE_FIELDS[1])!!,
            otherExperts = reader.readList<OtherExpert>(RESPONSE_FIELDS[2]) { it.readObject<OtherExpert> {
              // Each list item is read as an object and mapped through a fresh OtherExpert mapper.
              OtherExpert.Mapper().map(it)
            } }?.map { it!! }
        )
    }
  }

  /**
   * Product reference inside a toplist, with two Int values, id and order, that are both required.
   */
  data class Product(
    val __typename: String = "AdvizedProduct",
    val id: Int,
    val order: Int
  ) {
    /**
     * Writes the two Ints after __typename, following RESPONSE_FIELDS indices 1 and 2.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], id)
      writer.writeInt(RESPONSE_FIELDS[2], order)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forInt("order", "order", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Product> = ResponseFieldMapper.invoke { invoke(it) }

      /**
       * readInt returns Int?, so !! turns a missing id or order into a NullPointerException.
       */
      operator fun invoke(reader: ResponseReader): Product =
        Product(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            id = reader.readInt(RESPONSE_FIELDS[1])!!,
            order = reader.readInt(RESPONSE_FIELDS[2])!!
        )
    }
  }

  /**
   * Media of a PjProduct, holding a single optional string, first.
   */
  data class Media(
    val __typename: String = "ProductMedia",
    val first: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], first)
    }

    companion object {
      /**
       * The field first is requested with the literal argument width = _280, the same as
       * first(width: _280) in QUERY_DOCUMENT; keep the two in step.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("first", "first",
            mapOf<String, Any?>("width" to "_280"), true, null)
      )

      fun Mapper(): ResponseFieldMapper<Media> = ResponseFieldMapper.invoke { invoke(it) }

      /**
       * first is optional and may be null; only __typename is forced with !!.
       */
      operator fun invoke(reader: ResponseReader): Media =
        Media(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            first = reader.readString(RESPONSE_FIELDS[1])
        )
    }
  }

  /**
   * Product entry of a toplist, with a required id, name and nested media object.
   */
  data class PjProduct(
    val __typename: String = "Product",
    val id: Int,
    val name: String,
    val media: Media
  ) {
    /**
     * media is required, so its marshaller is called with no null check.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], name)
      writer.writeObject(RESPONSE_FIELDS[3], media.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forObject("media", "media", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<PjProduct> = ResponseFieldMapper.invoke { invoke(it) }

      /**
       * media must be present: readObject yields null for a null object, and !! then throws.
       */
      operator fun invoke(reader: ResponseReader): PjProduct =
        PjProduct(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            id = reader.readInt(RESPONSE_FIELDS[1])!!,
            name = reader.readString(RESPONSE_FIELDS[2])!!,
            media = reader.readObject<Media>(RESPONSE_FIELDS[3]) {
              Media.Mapper().map(it)
            }!!
        )
    }
  }

  /**
   * One toplist: title, date, the author, category, headline block, a required products list and
   * an optional pjProducts list.
   */
  data class Toplist(
    val __typename: String = "AdvizedToplist",
    val title: String,
    val date: String,
    val expert: Expert1,
    val category: Category,
    val headlineInfo: HeadlineInfo,
    val products: List<Product>,
    val pjProducts: List<PjProduct>?
  ) {
    /**
     * Writes the three objects through their own marshallers and then both lists item by item.
     * pjProducts may be null, in which case forEach writes nothing.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], title)
      writer.writeString(RESPONSE_FIELDS[2], date)
      writer.writeObject(RESPONSE_FIELDS[3], expert.marshaller())
      writer.writeObject(RESPONSE_FIELDS[4], category.marshaller())
      writer.writeObject(RESPONSE_FIELDS[5], headlineInfo.marshaller())
      writer.writeList(RESPONSE_FIELDS[6], products) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
      writer.writeList(RESPONSE_FIELDS[7], pjProducts) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    }

    companion object {
      /**
       * Eight fields, and only pjProducts is optional. marshaller and invoke both address entries
       * by these indices, so inserting a field means shifting every later index in both.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forString("date", "date", null, false, null),
        ResponseField.forObject("expert", "expert", null, false, null),
        ResponseField.forObject("category", "category", null, false, null),
        ResponseField.forObject("headlineInfo", "headlineInfo", null, false, null),
        ResponseField.forList("products", "products", null, false, null),
        ResponseField.forList("pjProducts", "pjProducts", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Toplist> = ResponseFieldMapper.invoke { invoke(it) }

      /**
       * Reads the three strings first, then the three required objects, then the two lists through
       * their item mappers.
       */
      operator fun invoke(reader: ResponseReader): Toplist =
        Toplist(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            title = reader.readString(RESPONSE_FIELDS[1])!!,
            date = reader.readString(RESPONSE_FIELDS[2])!!,
            expert = reader.readObject<Expert1>(RESPONSE_FIELDS[3]) {
              Expert1.Mapper().map(it)
            }!!,
            category = reader.readObject<Category>(RESPONSE_FIELDS[4]) {
              Category.Mapper().map(it)
            }!!,
            headlineInfo = reader.readObject<HeadlineInfo>(RESPONSE_FIELDS[5]) {
              HeadlineInfo.Mapper().map(it)
            }!!,
            products = reader.readList<Product>(RESPONSE_FIELDS[6]) { it.readObject<Product> {
              // products must be a list with no null items: !! guards the list and it!! guards
              // each element.
              Product.Mapper().map(it)
            } }!!.map { it!! },
            pjProducts = reader.readList<PjProduct>(RESPONSE_FIELDS[7]) { it.readObject<PjProduct> {
              // pjProducts keeps a null list as null but still rejects a null element inside it.
              PjProduct.Mapper().map(it)
            } }?.map { it!! }
        )
    }
  }

  /**
   * Author of a test. It holds the same data as Expert, but url and fullUrl come first, matching
   * the order under tests.expert in QUERY_DOCUMENT, so its indices differ from Expert's.
   */
  data class Expert2(
    val __typename: String = "AdvizedExpert",
    val url: String,
    val fullUrl: String,
    val name: String,
    val avatar: String,
    val likes: Int?
  ) {
    /**
     * likes is written last here, at index 5.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], url)
      writer.writeString(RESPONSE_FIELDS[2], fullUrl)
      writer.writeString(RESPONSE_FIELDS[3], name)
      writer.writeString(RESPONSE_FIELDS[4], avatar)
      writer.writeInt(RESPONSE_FIELDS[5], likes)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, false, null),
        ResponseField.forString("fullUrl", "fullUrl", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("avatar", "avatar", null, false, null),
        ResponseField.forInt("likes", "likes", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Expert2> = ResponseFieldMapper.invoke { invoke(it) }

      /**
       * likes, at index 5 here rather than 3, is the only field read without !!.
       */
      operator fun invoke(reader: ResponseReader): Expert2 =
        Expert2(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            url = reader.readString(RESPONSE_FIELDS[1])!!,
            fullUrl = reader.readString(RESPONSE_FIELDS[2])!!,
            name = reader.readString(RESPONSE_FIELDS[3])!!,
            avatar = reader.readString(RESPONSE_FIELDS[4])!!,
            likes = reader.readInt(RESPONSE_FIELDS[5])
        )
    }
  }

  /**
   * Category of a test, the same shape as Category.
   */
  data class Category1(
    val __typename: String = "AdvizedCategory",
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Category1> = ResponseFieldMapper.invoke { invoke(it) }

      operator fun invoke(reader: ResponseReader): Category1 =
        Category1(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            name = reader.readString(RESPONSE_FIELDS[1])!!
        )
    }
  }

  /**
   * Image of a test, requested by Test with size x3. src is required whenever the image object
   * itself is present.
   */
  data class ImageWithSize(
    val __typename: String = "AdvizedImage",
    val src: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], src)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("src", "src", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<ImageWithSize> = ResponseFieldMapper.invoke { invoke(it) }

      operator fun invoke(reader: ResponseReader): ImageWithSize =
        ImageWithSize(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            src = reader.readString(RESPONSE_FIELDS[1])!!
        )
    }
  }

  /**
   * Optional block of a test in which headline and text may both be null; only __typename is
   * required.
   */
  data class SuitedFor(
    val __typename: String = "SuitedFor",
    val headline: String?,
    val text: String?
  ) {
    /**
     * Passes the nullable headline and text straight through, so writeString receives null when
     * they are absent.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], headline)
      writer.writeString(RESPONSE_FIELDS[2], text)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("headline", "headline", null, true, null),
        ResponseField.forString("text", "text", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<SuitedFor> = ResponseFieldMapper.invoke { invoke(it) }

      operator fun invoke(reader: ResponseReader): SuitedFor =
        SuitedFor(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            headline = reader.readString(RESPONSE_FIELDS[1]),
            text = reader.readString(RESPONSE_FIELDS[2])
        )
    }
  }

  /**
   * Video of a test. Its id is a String, unlike the Int ids of Product and PjProduct, and
   * thumbnail may be null.
   */
  data class Video(
    val __typename: String = "Video",
    val id: String,
    val thumbnail: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], thumbnail)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, false, null),
        ResponseField.forString("thumbnail", "thumbnail", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Video> = ResponseFieldMapper.invoke { invoke(it) }

      operator fun invoke(reader: ResponseReader): Video =
        Video(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            id = reader.readString(RESPONSE_FIELDS[1])!!,
            thumbnail = reader.readString(RESPONSE_FIELDS[2])
        )
    }
  }

  /**
   * One test entry with its author, grade, texts, category, two required string lists and three
   * optional objects.
   */
  data class Test(
    val __typename: String = "AdvizedTest",
    val expert: Expert2,
    val grade: Double,
    val date: String,
    val title: String,
    val fullUrl: String,
    val category: Category1,
    val imageWithSize: ImageWithSize?,
    val plus: List<String>,
    val minus: List<String>,
    val suitedFor: SuitedFor?,
    val video: Video?
  ) {
    /**
     * Nullable objects reach writeObject as null through ?.marshaller(), while required ones call
     * marshaller directly.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], expert.marshaller())
      writer.writeDouble(RESPONSE_FIELDS[2], grade)
      writer.writeString(RESPONSE_FIELDS[3], date)
      writer.writeString(RESPONSE_FIELDS[4], title)
      writer.writeString(RESPONSE_FIELDS[5], fullUrl)
      writer.writeObject(RESPONSE_FIELDS[6], category.marshaller())
      writer.writeObject(RESPONSE_FIELDS[7], imageWithSize?.marshaller())
      // plus and minus are lists of plain strings, written one by one with writeString rather than
      // as objects.
      writer.writeList(RESPONSE_FIELDS[8], plus) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeString(value) }
      }
      writer.writeList(RESPONSE_FIELDS[9], minus) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeString(value) }
      }
      writer.writeObject(RESPONSE_FIELDS[10], suitedFor?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[11], video?.marshaller())
    }

    companion object {
      /**
       * imageWithSize carries the literal argument size = x3, matching imageWithSize(size: x3) in
       * QUERY_DOCUMENT. The optional entries are imageWithSize, suitedFor and video, and every
       * other field must arrive non-null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("expert", "expert", null, false, null),
        ResponseField.forDouble("grade", "grade", null, false, null),
        ResponseField.forString("date", "date", null, false, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forString("fullUrl", "fullUrl", null, false, null),
        ResponseField.forObject("category", "category", null, false, null),
        ResponseField.forObject("imageWithSize", "imageWithSize",
            mapOf<String, Any?>("size" to "x3"), true, null),
        ResponseField.forList("plus", "plus", null, false, null),
        ResponseField.forList("minus", "minus", null, false, null),
        ResponseField.forObject("suitedFor", "suitedFor", null, true, null),
        ResponseField.forObject("video", "video", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Test> = ResponseFieldMapper.invoke { invoke(it) }

      /**
       * Builds a Test in RESPONSE_FIELDS order. A null list, or a null string inside plus or
       * minus, throws at !!. imageWithSize, suitedFor and video are read without !!, so a null
       * object leaves that property null.
       */
      operator fun invoke(reader: ResponseReader): Test =
        Test(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            expert = reader.readObject<Expert2>(RESPONSE_FIELDS[1]) {
              Expert2.Mapper().map(it)
            }!!,
            grade = reader.readDouble(RESPONSE_FIELDS[2])!!,
            date = reader.readString(RESPONSE_FIELDS[3])!!,
            title = reader.readString(RESPONSE_FIELDS[4])!!,
            fullUrl = reader.readString(RESPONSE_FIELDS[5])!!,
            category = reader.readObject<Category1>(RESPONSE_FIELDS[6]) {
              Category1.Mapper().map(it)
            }!!,
            imageWithSize = reader.readObject<ImageWithSize>(RESPONSE_FIELDS[7]) {
              ImageWithSize.Mapper().map(it)
            },
            plus = reader.readList<String>(RESPONSE_FIELDS[8]) { it.readString()!! }!! as List<String>,
            minus = reader.readList<String>(RESPONSE_FIELDS[9]) { it.readString()!! }!! as List<String>,
            suitedFor = reader.readObject<SuitedFor>(RESPONSE_FIELDS[10]) {
              SuitedFor.Mapper().map(it)
            },
            video = reader.readObject<Video>(RESPONSE_FIELDS[11]) {
              Video.Mapper().map(it)
            }
        )
    }
  }

  /**
   * Holds the two content lists of the landing page, toplists and tests, and both are required.
   */
  data class Items(
    val __typename: String = "LandingPageItems",
    val toplists: List<Toplist>,
    val tests: List<Test>
  ) {
    /**
     * Writes each toplist and each test as an object through its own marshaller.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeList(RESPONSE_FIELDS[1], toplists) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
      writer.writeList(RESPONSE_FIELDS[2], tests) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("toplists", "toplists", null, false, null),
        ResponseField.forList("tests", "tests", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Items> = ResponseFieldMapper.invoke { invoke(it) }

      /**
       * Here the null check sits inside the item lambda (readObject(...)!!), so a null toplist or
       * test throws as soon as it is read. The trailing cast then treats the list as List<T>; the
       * cast is unchecked, but the item lambda has already rejected nulls.
       */
      operator fun invoke(reader: ResponseReader): Items =
        Items(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            toplists = reader.readList<Toplist>(RESPONSE_FIELDS[1]) { it.readObject<Toplist> {
              Toplist.Mapper().map(it)
            }!! }!! as List<Toplist>,
            tests = reader.readList<Test>(RESPONSE_FIELDS[2]) { it.readObject<Test> {
              Test.Mapper().map(it)
            }!! }!! as List<Test>
        )
    }
  }

  /**
   * Root object of the result: an optional expert count, the list of experts and the items block.
   */
  data class ExpertLandingPage(
    val __typename: String = "ExpertLandingPage",
    val expertCount: Int?,
    val experts: List<Expert>,
    val items: Items
  ) {
    /**
     * expertCount may be written as null, while experts and items are always written.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], expertCount)
      writer.writeList(RESPONSE_FIELDS[2], experts) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
      writer.writeObject(RESPONSE_FIELDS[3], items.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("expertCount", "expertCount", null, true, null),
        ResponseField.forList("experts", "experts", null, false, null),
        ResponseField.forObject("items", "items", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<ExpertLandingPage> = ResponseFieldMapper.invoke { invoke(it) }

      /**
       * expertCount may be null. experts and items are required, and a null expert inside the list
       * throws within the item lambda.
       */
      operator fun invoke(reader: ResponseReader): ExpertLandingPage =
        ExpertLandingPage(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            expertCount = reader.readInt(RESPONSE_FIELDS[1]),
            experts = reader.readList<Expert>(RESPONSE_FIELDS[2]) { it.readObject<Expert> {
              Expert.Mapper().map(it)
            }!! }!! as List<Expert>,
            items = reader.readObject<Items>(RESPONSE_FIELDS[3]) {
              Items.Mapper().map(it)
            }!!
        )
    }
  }

  /**
   * Top-level result holding the single optional expertLandingPage field.
   */
  data class Data(
    val expertLandingPage: ExpertLandingPage?
  ) : Operation.Data {
    /**
     * A null expertLandingPage is written as a null object rather than skipped.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], expertLandingPage?.marshaller())
    }

    companion object {
      /**
       * The argument map marks skipToplists as a Variable reference by name rather than as a
       * literal value. Keep variableName equal to the key written by variables.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("expertLandingPage", "expertLandingPage",
            mapOf<String, Any>("skipToplists" to mapOf("kind" to "Variable", "variableName" to
            "skipToplists")), true, null)
      )

      /**
       * The entry point that responseFieldMapper uses to start reading.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { invoke(it) }

      /**
       * The root field is optional, so a response whose expertLandingPage is null still parses,
       * into Data(null).
       */
      operator fun invoke(reader: ResponseReader): Data =
        Data(
            expertLandingPage = reader.readObject<ExpertLandingPage>(RESPONSE_FIELDS[0]) {
              ExpertLandingPage.Mapper().map(it)
            }
        )
    }
  }

  companion object {
    /**
     * Fixed id string, returned as is by operationId.
     */
    const val OPERATION_ID: String =
        "132bd87ed127393935149334368cd3d2015eea7f5ac3ddba582a9fd211a6b970"

    /**
     * Built once in the companion: trimMargin strips each line up to its leading |, and minify
     * compacts runs of whitespace, giving the text sent when withQueryDocument is true. ${'$'}
     * inserts a literal $, because a bare $ in a Kotlin raw string starts a template. Every
     * selection here needs a matching RESPONSE_FIELDS entry in the type that reads it.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query PjExpertLandingPage(${'$'}skipToplists: Int!) {
          |  expertLandingPage(skipToplists: ${'$'}skipToplists) {
          |    __typename
          |    expertCount
          |    experts {
          |      __typename
          |      name
          |      avatar
          |      likes
          |      url
          |      fullUrl
          |    }
          |    items {
          |      __typename
          |      toplists {
          |        __typename
          |        title
          |        date
          |        expert {
          |          __typename
          |          name
          |          avatar
          |          likes
          |          url
          |          fullUrl
          |        }
          |        category {
          |          __typename
          |          name
          |        }
          |        headlineInfo {
          |          __typename
          |          url
          |          otherExperts {
          |            __typename
          |            name
          |            avatar
          |          }
          |        }
          |        products {
          |          __typename
          |          id
          |          order
          |        }
          |        pjProducts {
          |          __typename
          |          id
          |          name
          |          media {
          |            __typename
          |            first(width: _280)
          |          }
          |        }
          |      }
          |      tests {
          |        __typename
          |        expert {
          |          __typename
          |          url
          |          fullUrl
          |          name
          |          avatar
          |          likes
          |        }
          |        grade
          |        date
          |        title
          |        fullUrl
          |        category {
          |          __typename
          |          name
          |        }
          |        imageWithSize(size: x3) {
          |          __typename
          |          src
          |        }
          |        plus
          |        minus
          |        suitedFor {
          |          __typename
          |          headline
          |          text
          |        }
          |        video {
          |          __typename
          |          id
          |          thumbnail
          |        }
          |      }
          |    }
          |  }
          |}
          """.trimMargin()
    )

    /**
     * Single shared name object for all instances of the query.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      // Must equal the operation name after query in QUERY_DOCUMENT.
      override fun name(): String = "PjExpertLandingPage"
    }
  }
}
