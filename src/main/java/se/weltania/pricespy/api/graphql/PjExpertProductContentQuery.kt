/*
 * Defines an Apollo GraphQL query that fetches, for one product id, the expert content attached to
 * that product: a list of headline toplists and a list of selected items that are either tests or
 * toplists. The query class supplies the query text, its single productId variable, the request
 * body and the parse entry points. A response is handed to SimpleOperationResponseParser, which
 * calls responseFieldMapper and so builds Data, then Product, Expert and on down through the
 * nested classes, each reading its own RESPONSE_FIELDS by index. Every nested class mirrors one
 * selection set in QUERY_DOCUMENT, so a field added to the text needs a matching ResponseField
 * entry, constructor parameter, read and write. The marshaller methods walk the same tree the
 * other way, writing parsed objects back through a ResponseWriter.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Immutable query object keyed only by productId. Because it is a data class, two queries built
 * with the same id are equal and have equal hash codes.
 */
data class PjExpertProductContentQuery(
  val productId: Int
) : Query<PjExpertProductContentQuery.Data, PjExpertProductContentQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Exposes the variables as a name-to-value map, built fresh on each call; with productId = 42
    // the map is {productId=42}.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
        put("productId", productId)
      }

    // Writes the same single variable as a GraphQL Int when the request body is composed. Its key
    // must match the productId variable declared in QUERY_DOCUMENT, or the server would not bind
    // it.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeInt("productId", productId)
      }
  }

  /**
   * Returns the constant from the companion, so the id is the same for every instance whatever
   * productId holds.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * The text is minified once, when the companion is initialised, not on each call.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Returns the same Variables instance on every call, so its map and marshaller always reflect
   * this query's productId.
   */
  override fun variables(): Operation.Variables = variables

  /**
   * Data is both the raw and the wrapped type of this operation, so no wrapping happens and a null
   * input stays null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Every other parse overload ends here: the parser reads the JSON response from the source and
   * builds Data through responseFieldMapper, handing the given adapters to the reader for scalar
   * conversion.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so they can be read as a BufferedSource by the
   * overload above.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Falls back to ScalarTypeAdapters.DEFAULT when the caller supplies no adapters.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Defaults to sending the full query text with automatic persisted queries turned off; only the
   * scalar adapters are chosen by the caller.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    scalarTypeAdapters = scalarTypeAdapters,
    autoPersistQueries = false,
    withQueryDocument = true
  )

  /**
   * Lets the caller choose both flags. With autoPersistQueries true the composer can rely on
   * operationId(), and with withQueryDocument false the query text is left out of the body.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    scalarTypeAdapters = scalarTypeAdapters,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument
  )

  /**
   * Same body as the single-argument version, but using the default scalar adapters.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT,
    autoPersistQueries = false,
    withQueryDocument = true
  )

  /**
   * Entry point for parsing: the mapper receives a reader positioned on the response's data object
   * and delegates to Data.invoke, which recurses into every nested class.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
      Data(it)
    }

  /**
   * One description block of a headline toplist, from the toplists.description selection. The
   * __typename default only applies when the class is constructed by hand; invoke always passes
   * the value read from the response.
   */
  data class Description(
    val __typename: String = "ToplistDescription",
    val type: String,
    val `data`: String
  ) {
    /**
     * Writes the three fields using the same indices as invoke, so each value goes out under the
     * descriptor that names it; swapping an index would write a value under the wrong field name.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], type)
        writer.writeString(RESPONSE_FIELDS[2], data)
      }

    companion object {
      /**
       * Each entry gives response name, field name, arguments, a nullable flag and conditions. All
       * three entries are non-nullable, which invoke enforces with !!.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("type", "type", null, false, null),
        ResponseField.forString("data", "data", null, false, null)
        )

      /**
       * Reads each field by its descriptor. If any of the three is missing or null, the !! throws
       * NullPointerException, the exception propagates out of this call and no Description is
       * built.
       */
      operator fun invoke(reader: ResponseReader):
          Description = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val type = readString(RESPONSE_FIELDS[1])!!
        val data = readString(RESPONSE_FIELDS[2])!!
        Description(
          __typename = __typename,
          type = type,
          data = data
        )
      }

      /**
       * Wraps invoke so the type can be passed wherever a ResponseFieldMapper is expected.
       */
      fun Mapper(): ResponseFieldMapper<Description> = ResponseFieldMapper.invoke {
          Description(it)
        }
    }
  }

  /**
   * Expert reference inside a headline toplist. This selection asks only for url, unlike Expert2
   * and Expert3, which also carry fullUrl, name, avatar and likes.
   */
  data class Expert1(
    val __typename: String = "AdvizedExpert",
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], url)
      }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, false, null)
        )

      /**
       * Both __typename and url are required; a null for either throws at the !!.
       */
      operator fun invoke(reader: ResponseReader):
          Expert1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val url = readString(RESPONSE_FIELDS[1])!!
        Expert1(
          __typename = __typename,
          url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<Expert1> = ResponseFieldMapper.invoke {
          Expert1(it)
        }
    }
  }

  /**
   * Category of a headline toplist. It has the same shape as Category1 and Category2, but each
   * selection set in the query keeps its own class, so a change to one selection does not reach
   * the others.
   */
  data class Category(
    val __typename: String = "AdvizedCategory",
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], name)
      }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null)
        )

      operator fun invoke(reader: ResponseReader):
          Category = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val name = readString(RESPONSE_FIELDS[1])!!
        Category(
          __typename = __typename,
          name = name
        )
      }

      fun Mapper(): ResponseFieldMapper<Category> = ResponseFieldMapper.invoke {
          Category(it)
        }
    }
  }

  /**
   * Headline data of a toplist: a required url and an optional list of other experts.
   */
  data class HeadlineInfo(
    val __typename: String = "HeadlineInfo",
    val url: String,
    val otherExperts: List<OtherExpert>?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this.url)
        // A null otherExperts list reaches the lambda as null, and the safe call then writes no
        // items. Each present item is written through its own marshaller.
        writer.writeList(RESPONSE_FIELDS[2], this.otherExperts) { value, listItemWriter -> value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) } }
      }
    }

    companion object {
      /**
       * Only otherExperts is marked nullable, so the list as a whole may be absent while
       * __typename and url may not.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, false, null),
        ResponseField.forList("otherExperts", "otherExperts", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): HeadlineInfo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val url = reader.readString(RESPONSE_FIELDS[1])!!
        // readList returns null when the list is null. Otherwise each item is read as an
        // OtherExpert object, and the map with !! rejects any null entry: [{...}, null] throws,
        // while a missing list yields otherExperts = null.
        val otherExperts = reader.readList(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<OtherExpert> { reader ->
            OtherExpert(reader)
          }
        }?.map { it!! }
        return HeadlineInfo(
          __typename = __typename,
          url = url,
          otherExperts = otherExperts
        )
      }

      fun Mapper(): ResponseFieldMapper<HeadlineInfo> {
        return ResponseFieldMapper { reader ->
          HeadlineInfo.invoke(reader)
        }
      }
    }
  }

  /**
   * Product entry in a headline toplist, with optional plus and minus texts and a required integer
   * order.
   */
  data class Product1(
    val __typename: String = "AdvizedProduct",
    val id: Int,
    val plus: String?,
    val minus: String?,
    val order: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        writer.writeInt(RESPONSE_FIELDS[1], this.id)
        writer.writeString(RESPONSE_FIELDS[2], this.plus)
        writer.writeString(RESPONSE_FIELDS[3], this.minus)
        writer.writeInt(RESPONSE_FIELDS[4], this.order)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forString("plus", "plus", null, true, null),
        ResponseField.forString("minus", "minus", null, true, null),
        ResponseField.forInt("order", "order", null, false, null)
      )

      /**
       * Example: id 7, plus null, minus "Loud", order 2 gives Product1(id=7, plus=null,
       * minus="Loud", order=2). A null id or order throws at the !!, while a null plus or minus is
       * kept as null.
       */
      operator fun invoke(reader: ResponseReader): Product1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readInt(RESPONSE_FIELDS[1])!!
        val plus = reader.readString(RESPONSE_FIELDS[2])
        val minus = reader.readString(RESPONSE_FIELDS[3])
        val order = reader.readInt(RESPONSE_FIELDS[4])!!
        return Product1(
          __typename = __typename,
          id = id,
          plus = plus,
          minus = minus,
          order = order
        )
      }

      fun Mapper(): ResponseFieldMapper<Product1> {
        return ResponseFieldMapper { reader ->
          Product1.invoke(reader)
        }
      }
    }
  }

  /**
   * Another expert shown in a headline, with required name and avatar strings.
   */
  data class OtherExpert(
    val __typename: String = "OtherExpert",
    val name: String,
    val avatar: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this.name)
        writer.writeString(RESPONSE_FIELDS[2], this.avatar)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("avatar", "avatar", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): OtherExpert {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val name = reader.readString(RESPONSE_FIELDS[1])!!
        val avatar = reader.readString(RESPONSE_FIELDS[2])!!
        return OtherExpert(
          __typename = __typename,
          name = name,
          avatar = avatar
        )
      }

      fun Mapper(): ResponseFieldMapper<OtherExpert> {
        return ResponseFieldMapper { reader ->
          OtherExpert.invoke(reader)
        }
      }
    }
  }

  /**
   * One toplist inside a headline entry. The description list may be null, while expert, date,
   * category, headlineInfo and products are all required.
   */
  public data class Toplist1(
    public val __typename: String = "AdvizedToplist",
    public val title: String,
    public val description: List<Description>?,
    public val expert: Expert1,
    public val date: String,
    public val category: Category,
    public val headlineInfo: HeadlineInfo,
    public val products: List<Product1>,
  ) {
    /**
     * Writes the fields in RESPONSE_FIELDS order. Nested objects and list items delegate to their
     * own marshaller, so the written tree follows the class tree.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], title)
      it.writeList(RESPONSE_FIELDS[2], description) { values, listItemWriter ->
        values?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
      it.writeObject(RESPONSE_FIELDS[3], expert.marshaller())
      it.writeString(RESPONSE_FIELDS[4], date)
      it.writeObject(RESPONSE_FIELDS[5], category.marshaller())
      it.writeObject(RESPONSE_FIELDS[6], headlineInfo.marshaller())
      it.writeList(RESPONSE_FIELDS[7], products) { values, listItemWriter ->
        values?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forList("description", "description", null, true, null),
        ResponseField.forObject("expert", "expert", null, false, null),
        ResponseField.forString("date", "date", null, false, null),
        ResponseField.forObject("category", "category", null, false, null),
        ResponseField.forObject("headlineInfo", "headlineInfo", null, false, null),
        ResponseField.forList("products", "products", null, false, null)
      )

      public operator fun invoke(reader: ResponseReader): Toplist1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val title = reader.readString(RESPONSE_FIELDS[1])!!
        // description may be absent and then stays null, but when present none of its items may be
        // null.
        val description = reader.readList<Description>(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<Description> { reader -> Description(reader) }
        }?.map { it!! }
        val expert = reader.readObject<Expert1>(RESPONSE_FIELDS[3]) { reader ->
          Expert1(reader)
        }!!
        val date = reader.readString(RESPONSE_FIELDS[4])!!
        val category = reader.readObject<Category>(RESPONSE_FIELDS[5]) { reader ->
          Category(reader)
        }!!
        val headlineInfo = reader.readObject<HeadlineInfo>(RESPONSE_FIELDS[6]) { reader ->
          HeadlineInfo(reader)
        }!!
        // products must be present: a null list throws at the first !!, a null item at the second.
        // An empty list is accepted and gives products = [].
        val products = reader.readList<Product1>(RESPONSE_FIELDS[7]) { reader ->
          reader.readObject<Product1> { reader -> Product1(reader) }
        }!!.map { it!! }
        return Toplist1(
          __typename = __typename,
          title = title,
          description = description,
          expert = expert,
          date = date,
          category = category,
          headlineInfo = headlineInfo,
          products = products
        )
      }

      @Suppress("FunctionName")
      public fun Mapper(): ResponseFieldMapper<Toplist1> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Headline entry of the expert page, with name, likes count, fullUrl and its nested toplists.
   * Both the toplists list and each of its items are nullable.
   */
  public data class Toplist(
    public val __typename: String = "ToplistHeadline",
    public val name: String,
    public val likes: Int,
    public val fullUrl: String,
    public val toplists: List<Toplist1?>?,
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], name)
      it.writeInt(RESPONSE_FIELDS[2], likes)
      it.writeString(RESPONSE_FIELDS[3], fullUrl)
      // item?.marshaller() hands a null marshaller to writeObject for a null list item, so that
      // item is written as null rather than skipped and positions are kept.
      it.writeList(RESPONSE_FIELDS[4], toplists) { values, listItemWriter ->
        values?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) }
      }
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forInt("likes", "likes", null, false, null),
        ResponseField.forString("fullUrl", "fullUrl", null, false, null),
        ResponseField.forList("toplists", "toplists", null, true, null)
      )

      public operator fun invoke(reader: ResponseReader): Toplist {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val name = reader.readString(RESPONSE_FIELDS[1])!!
        val likes = reader.readInt(RESPONSE_FIELDS[2])!!
        val fullUrl = reader.readString(RESPONSE_FIELDS[3])!!
        // This read has no map { it!! }, so null entries survive: [{...}, null] becomes a two-item
        // list whose second element is null. A missing list gives toplists = null.
        val toplists = reader.readList<Toplist1>(RESPONSE_FIELDS[4]) { reader ->
          reader.readObject<Toplist1> { reader -> Toplist1(reader) }
        }
        return Toplist(
          __typename = __typename,
          name = name,
          likes = likes,
          fullUrl = fullUrl,
          toplists = toplists
        )
      }

      @Suppress("FunctionName")
      public fun Mapper(): ResponseFieldMapper<Toplist> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Common type of the two fragment classes, AsAdvizedTest and AsAdvizedToplist; its only member
   * is the marshaller.
   */
  public interface SelectedAdvizedContent {
    public fun marshaller(): ResponseFieldMarshaller
  }

    /**
     * Expert as selected inside an AdvizedTest fragment, with url, fullUrl, name, avatar and a
     * nullable likes count.
     */
    data class Expert2(
            val __typename: String = "AdvizedExpert",
            val url: String,
            val fullUrl: String,
            val name: String,
            val avatar: String,
            val likes: Int?
    ) {

        companion object {
            /**
             * Only likes is nullable; the other five fields are read with !!.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("url", "url", null, false, null),
                    ResponseField.forString("fullUrl", "fullUrl", null, false, null),
                    ResponseField.forString("name", "name", null, false, null),
                    ResponseField.forString("avatar", "avatar", null, false, null),
                    ResponseField.forInt("likes", "likes", null, true, null)
            )

            public fun Mapper(): ResponseFieldMapper<Expert2> = ResponseFieldMapper.invoke { reader ->
                invoke(reader)
            }

            /**
             * Named arguments are evaluated in the order written, so fields are read in
             * declaration order. likes is passed through without !!, so a missing count stays
             * null.
             */
            public operator fun invoke(reader: ResponseReader): Expert2 = Expert2(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    url = reader.readString(RESPONSE_FIELDS[1])!!,
                    fullUrl = reader.readString(RESPONSE_FIELDS[2])!!,
                    name = reader.readString(RESPONSE_FIELDS[3])!!,
                    avatar = reader.readString(RESPONSE_FIELDS[4])!!,
                    likes = reader.readInt(RESPONSE_FIELDS[5])
            )
        }

        /**
         * writeInt takes the nullable likes and writes null for it when the count is missing.
         */
        public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], url)
                writer.writeString(RESPONSE_FIELDS[2], fullUrl)
                writer.writeString(RESPONSE_FIELDS[3], name)
                writer.writeString(RESPONSE_FIELDS[4], avatar)
                writer.writeInt(RESPONSE_FIELDS[5], likes)
        }
    }

    /**
     * Category for the AdvizedTest fragment; both fields are required.
     */
    data class Category1(
            val __typename: String = "AdvizedCategory",
            val name: String
    ) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("name", "name", null, false, null)
            )

            public fun Mapper(): ResponseFieldMapper<Category1> = ResponseFieldMapper.invoke { reader ->
                invoke(reader)
            }

            public operator fun invoke(reader: ResponseReader): Category1 = Category1(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    name = reader.readString(RESPONSE_FIELDS[1])!!
            )
        }

        public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], name)
        }
    }

    /**
     * Image of a test, requested with the size argument x3; only src is selected besides
     * __typename.
     */
    data class ImageWithSize(
            val __typename: String = "AdvizedImage",
            val src: String
    ) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("src", "src", null, false, null)
            )

            public fun Mapper(): ResponseFieldMapper<ImageWithSize> = ResponseFieldMapper.invoke { reader ->
                invoke(reader)
            }

            public operator fun invoke(reader: ResponseReader): ImageWithSize = ImageWithSize(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    src = reader.readString(RESPONSE_FIELDS[1])!!
            )
        }

        public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], src)
        }
    }

    /**
     * Optional headline and text block of a test. Both fields may be null while __typename is
     * required.
     */
    data class SuitedFor(
            val __typename: String = "SuitedFor",
            val headline: String?,
            val text: String?
    ) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("headline", "headline", null, true, null),
                    ResponseField.forString("text", "text", null, true, null)
            )

            public fun Mapper(): ResponseFieldMapper<SuitedFor> = ResponseFieldMapper.invoke { reader ->
                invoke(reader)
            }

            public operator fun invoke(reader: ResponseReader): SuitedFor = SuitedFor(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    headline = reader.readString(RESPONSE_FIELDS[1]),
                    text = reader.readString(RESPONSE_FIELDS[2])
            )
        }

        public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], headline)
                writer.writeString(RESPONSE_FIELDS[2], text)
        }
    }


    /**
     * Video attached to a test, with a required id and an optional thumbnail.
     */
    @StabilityInferred(parameters = 0)
    data class Video(
        val __typename: String = "Video",
        val id: String,
        val thumbnail: String?
    ) {

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Video.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@Video.id)
                writer.writeString(RESPONSE_FIELDS[2], this@Video.thumbnail)
            }
        }

        /**
         * Builds the same Name(field=value, ...) text a data class generates, with fields in
         * constructor order.
         */
        override fun toString(): String {
            return "Video(__typename=" + __typename +
                ", " + "id=" + id +
                ", " + "thumbnail=" + thumbnail + ")"
        }

        companion object {
            /**
             * Declared without an initializer and assigned in the init block below. Kotlin allows
             * this because the companion's init runs when the companion is first used, before any
             * of its functions can be called from outside.
             */
            private val RESPONSE_FIELDS: Array<ResponseField>

            fun Mapper(): ResponseFieldMapper<Video> {
                return ResponseFieldMapper.invoke { Video(it) }
            }

            operator fun invoke(reader: ResponseReader): Video {
                return reader.run {
                    // Arguments are positional and follow constructor order (__typename, id,
                    // thumbnail), so indices 0, 1 and 2 must stay aligned with that order.
                    Video(
                        readString(RESPONSE_FIELDS[0])!!,
                        readString(RESPONSE_FIELDS[1])!!,
                        readString(RESPONSE_FIELDS[2])
                    )
                }
            }

            init {
                RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("id", "id", null, false, null),
                    ResponseField.forString("thumbnail", "thumbnail", null, true, null)
                )
            }
        }
    }

    /**
     * The selected item when its __typename is AdvizedTest: a graded test with its expert,
     * category, optional image, plus and minus text lists, optional suitedFor block and optional
     * video.
     */
    @StabilityInferred(parameters = 0)
    data class AsAdvizedTest(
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
    ) : SelectedAdvizedContent {

        /**
         * Writes the twelve fields in RESPONSE_FIELDS order. The three optional objects pass a
         * null marshaller when absent, which writes a null value for that field.
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@AsAdvizedTest.__typename)
                writer.writeObject(RESPONSE_FIELDS[1], this@AsAdvizedTest.expert.marshaller())
                writer.writeDouble(RESPONSE_FIELDS[2], this@AsAdvizedTest.grade)
                writer.writeString(RESPONSE_FIELDS[3], this@AsAdvizedTest.date)
                writer.writeString(RESPONSE_FIELDS[4], this@AsAdvizedTest.title)
                writer.writeString(RESPONSE_FIELDS[5], this@AsAdvizedTest.fullUrl)
                writer.writeObject(RESPONSE_FIELDS[6], this@AsAdvizedTest.category.marshaller())
                writer.writeObject(
                    RESPONSE_FIELDS[7],
                    this@AsAdvizedTest.imageWithSize?.marshaller()
                )
                // Each plus text is written as a plain string list item; the minus list below is
                // written the same way.
                writer.writeList(RESPONSE_FIELDS[8], this@AsAdvizedTest.plus) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeString(it) }
                }
                writer.writeList(RESPONSE_FIELDS[9], this@AsAdvizedTest.minus) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeString(it) }
                }
                writer.writeObject(
                    RESPONSE_FIELDS[10],
                    this@AsAdvizedTest.suitedFor?.marshaller()
                )
                writer.writeObject(
                    RESPONSE_FIELDS[11],
                    this@AsAdvizedTest.video?.marshaller()
                )
            }
        }

        /**
         * Builds the same Name(field=value, ...) text a data class would, listing all twelve
         * fields in constructor order.
         */
        override fun toString(): String {
            return "AsAdvizedTest(__typename=" + __typename +
                ", " + "expert=" + expert +
                ", " + "grade=" + grade +
                ", " + "date=" + date +
                ", " + "title=" + title +
                ", " + "fullUrl=" + fullUrl +
                ", " + "category=" + category +
                ", " + "imageWithSize=" + imageWithSize +
                ", " + "plus=" + plus +
                ", " + "minus=" + minus +
                ", " + "suitedFor=" + suitedFor +
                ", " + "video=" + video + ")"
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField>

            fun Mapper(): ResponseFieldMapper<AsAdvizedTest> {
                return ResponseFieldMapper.invoke { AsAdvizedTest(it) }
            }

            /**
             * Arguments are passed positionally in constructor order, so the RESPONSE_FIELDS
             * indices must follow that order too.
             */
            operator fun invoke(reader: ResponseReader): AsAdvizedTest {
                return reader.run {
                    // Fields read with !! (__typename, expert, grade, date, title, fullUrl,
                    // category, plus, minus) throw when null. imageWithSize, suitedFor and video
                    // have no !! and become null when missing. For plus and minus, both the list
                    // and every item must be non-null, while an empty array gives an empty list.
                    AsAdvizedTest(
                        readString(RESPONSE_FIELDS[0])!!,
                        readObject<Expert2>(RESPONSE_FIELDS[1]) {
                            Expert2(
                                it
                            )
                        }!!,
                        readDouble(RESPONSE_FIELDS[2])!!,
                        readString(RESPONSE_FIELDS[3])!!,
                        readString(RESPONSE_FIELDS[4])!!,
                        readString(RESPONSE_FIELDS[5])!!,
                        readObject<Category1>(RESPONSE_FIELDS[6]) {
                            Category1(
                                it
                            )
                        }!!,
                        readObject<ImageWithSize>(RESPONSE_FIELDS[7]) {
                            ImageWithSize(
                                it
                            )
                        },
                        readList<String>(RESPONSE_FIELDS[8]) { it.readString() }!!.map { it!! },
                        readList<String>(RESPONSE_FIELDS[9]) { it.readString() }!!.map { it!! },
                        readObject<SuitedFor>(RESPONSE_FIELDS[10]) {
                            SuitedFor(
                                it
                            )
                        },
                        readObject<Video>(RESPONSE_FIELDS[11]) {
                            Video(
                                it
                            )
                        }
                    )
                }
            }

            /**
             * The imageWithSize entry carries the argument size = x3 and must match
             * imageWithSize(size: x3) in QUERY_DOCUMENT; Apollo uses a field's arguments when it
             * builds that field's cache key.
             */
            init {
                RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("expert", "expert", null, false, null),
                    ResponseField.forDouble("grade", "grade", null, false, null),
                    ResponseField.forString("date", "date", null, false, null),
                    ResponseField.forString("title", "title", null, false, null),
                    ResponseField.forString("fullUrl", "fullUrl", null, false, null),
                    ResponseField.forObject("category", "category", null, false, null),
                    ResponseField.forObject(
                        "imageWithSize", "imageWithSize", mapOf    (
                            "size" to "x3"
                        ), true, null
                    ),
                    ResponseField.forList("plus", "plus", null, false, null),
                    ResponseField.forList("minus", "minus", null, false, null),
                    ResponseField.forObject("suitedFor", "suitedFor", null, true, null),
                    ResponseField.forObject("video", "video", null, true, null)
                )
            }
        }
    }

    /**
     * This is the selection of ToplistDescription under AdvizedToplist.
     */
    @StabilityInferred(parameters = 0)
    data class Description1(
        val __typename: String = "ToplistDescription",
        val type: String,
        val data: String,
    ) {
        /**
         * Writes the same three fields as the top-level Description, in the same order.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Description1.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@Description1.type)
            writer.writeString(RESPONSE_FIELDS[2], this@Description1.data)
        }
        
        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("type", "type", null, false, null),
                    ResponseField.forString("data", "data", null, false, null),
            )
            
            fun Mapper(): ResponseFieldMapper<Description1> = ResponseFieldMapper.invoke { reader ->
                Description1.invoke(reader)
            }
            
            operator fun invoke(reader: ResponseReader): Description1 {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
                val type: String = reader.readString(RESPONSE_FIELDS[1])!!
                // This local holds the "data" field, which sits at index 2 here because this
                // selection lists type before data.
                val includes: String = reader.readString(RESPONSE_FIELDS[2])!!
                return Description1(__typename, type, includes)
            }
        }
    }

    /**
     * Category of a toplist reached through the AdvizedToplist fragment.
     */
    @StabilityInferred(parameters = 0)
    data class Category2(
        val __typename: String = "AdvizedCategory",
        val name: String,
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Category2.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@Category2.name)
        }
        
        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("name", "name", null, false, null),
            )
            
            fun Mapper(): ResponseFieldMapper<Category2> = ResponseFieldMapper.invoke { reader ->
                Category2.invoke(reader)
            }
            
            operator fun invoke(reader: ResponseReader): Category2 {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
                val name: String = reader.readString(RESPONSE_FIELDS[1])!!
                return Category2(__typename, name)
            }
        }
    }

    /**
     * Other expert inside HeadlineInfo1; all three strings are required.
     */
    @StabilityInferred(parameters = 0)
    data class OtherExpert1(
        val __typename: String = "OtherExpert",
        val name: String,
        val avatar: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@OtherExpert1.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@OtherExpert1.name)
            writer.writeString(RESPONSE_FIELDS[2], this@OtherExpert1.avatar)
        }
        
        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("name", "name", null, false, null),
                    ResponseField.forString("avatar", "avatar", null, false, null),
            )
            
            fun Mapper(): ResponseFieldMapper<OtherExpert1> = ResponseFieldMapper.invoke { reader ->
                OtherExpert1.invoke(reader)
            }
            
            operator fun invoke(reader: ResponseReader): OtherExpert1 {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
                val name: String = reader.readString(RESPONSE_FIELDS[1])!!
                val avatar: String = reader.readString(RESPONSE_FIELDS[2])!!
                return OtherExpert1(__typename, name, avatar)
            }
        }
    }
    
    /**
     * Headline of a fragment toplist, with the same fields as HeadlineInfo but holding
     * OtherExpert1 items.
     */
    @StabilityInferred(parameters = 0)
    data class HeadlineInfo1(
        val __typename: String = "HeadlineInfo",
        val url: String,
        val otherExperts: List<OtherExpert1>?,
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@HeadlineInfo1.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@HeadlineInfo1.url)
            writer.writeList(RESPONSE_FIELDS[2], this@HeadlineInfo1.otherExperts) { items, listItemWriter ->
                items?.forEach { item ->
                    listItemWriter.writeObject(item.marshaller())
                }
            }
        }
        
        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("url", "url", null, false, null),
                    ResponseField.forList("otherExperts", "otherExperts", null, true, null)
            )
            
            fun Mapper(): ResponseFieldMapper<HeadlineInfo1> = ResponseFieldMapper.invoke { reader ->
                HeadlineInfo1.invoke(reader)
            }
            
            operator fun invoke(reader: ResponseReader): HeadlineInfo1 {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
                val url: String = reader.readString(RESPONSE_FIELDS[1])!!
                // Each list item must be present; a null entry fails the read.
                val otherExperts: List<OtherExpert1>? =
                    reader.readList(RESPONSE_FIELDS[2], object: ResponseReader.ListReader<OtherExpert1> {
                        // Each item is read as an object through OtherExpert1.invoke. The explicit
                        // ListReader object does the same job as the lambda form used in
                        // HeadlineInfo.
                        override fun read(reader: ResponseReader.ListItemReader): OtherExpert1 = reader.readObject { OtherExpert1(it) }
                    })?.map { it!! }
                return HeadlineInfo1(__typename, url, otherExperts)
            }
        }
    }

    /**
     * Expert of an AdvizedToplist fragment; it selects the same six fields as Expert2.
     */
    @StabilityInferred(parameters = 0)
    data class Expert3(
        val __typename: String = "AdvizedExpert",
        val url: String,
        val fullUrl: String,
        val name: String,
        val avatar: String,
        val likes: Int?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], url)
                writer.writeString(RESPONSE_FIELDS[2], fullUrl)
                writer.writeString(RESPONSE_FIELDS[3], name)
                writer.writeString(RESPONSE_FIELDS[4], avatar)
                writer.writeInt(RESPONSE_FIELDS[5], likes)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: kotlin.Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("url", "url", null, false, null), ResponseField.forString("fullUrl", "fullUrl", null, false, null), ResponseField.forString("name", "name", null, false, null), ResponseField.forString("avatar", "avatar", null, false, null), ResponseField.forInt("likes", "likes", null, true, null))

            fun Mapper(): ResponseFieldMapper<Expert3> {
                return ResponseFieldMapper.invoke { reader -> invoke(reader) }
            }

            /**
             * All values are passed positionally; only likes skips !!, so it is the only field
             * that may be null.
             */
            operator fun invoke(reader: ResponseReader): Expert3 {
                return Expert3(reader.readString(RESPONSE_FIELDS[0])!!, reader.readString(RESPONSE_FIELDS[1])!!, reader.readString(RESPONSE_FIELDS[2])!!, reader.readString(RESPONSE_FIELDS[3])!!, reader.readString(RESPONSE_FIELDS[4])!!, reader.readInt(RESPONSE_FIELDS[5]))
            }
        }
    }

    /**
     * Product of a fragment toplist. It adds a nullable description to the fields that Product1
     * selects.
     */
    @StabilityInferred(parameters = 0)
    data class Product2(
        val __typename: String = "AdvizedProduct",
        val id: Int,
        val plus: String?,
        val minus: String?,
        val description: String?,
        val order: Int
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeInt(RESPONSE_FIELDS[1], id)
                writer.writeString(RESPONSE_FIELDS[2], plus)
                writer.writeString(RESPONSE_FIELDS[3], minus)
                writer.writeString(RESPONSE_FIELDS[4], description)
                writer.writeInt(RESPONSE_FIELDS[5], order)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: kotlin.Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forInt("id", "id", null, false, null), ResponseField.forString("plus", "plus", null, true, null), ResponseField.forString("minus", "minus", null, true, null), ResponseField.forString("description", "description", null, true, null), ResponseField.forInt("order", "order", null, false, null))

            fun Mapper(): ResponseFieldMapper<Product2> {
                return ResponseFieldMapper.invoke { reader -> invoke(reader) }
            }

            /**
             * Example: id 3, plus null, minus null, description "Quiet", order 1 gives
             * Product2(id=3, plus=null, minus=null, description="Quiet", order=1). A null id or
             * order throws at the !!.
             */
            operator fun invoke(reader: ResponseReader): Product2 {
                return Product2(reader.readString(RESPONSE_FIELDS[0])!!, reader.readInt(RESPONSE_FIELDS[1])!!, reader.readString(RESPONSE_FIELDS[2]), reader.readString(RESPONSE_FIELDS[3]), reader.readString(RESPONSE_FIELDS[4]), reader.readInt(RESPONSE_FIELDS[5])!!)
            }
        }
    }

    /**
     * Media of a product with a single nullable first value, requested with the width argument
     * _280.
     */
    @StabilityInferred(parameters = 0)
    data class Media(
        val __typename: String = "ProductMedia",
        val first: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], first)
            }
        }

        companion object {
            /**
             * The argument map width = _280 mirrors first(width: _280) in the query text, and the
             * two must be kept in line.
             */
            private val RESPONSE_FIELDS: kotlin.Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("first", "first", kotlin.collections.mapOf("width" to "_280"), true, null))

            fun Mapper(): ResponseFieldMapper<Media> {
                return ResponseFieldMapper.invoke { reader -> invoke(reader) }
            }

            operator fun invoke(reader: ResponseReader): Media {
                return Media(reader.readString(RESPONSE_FIELDS[0])!!, reader.readString(RESPONSE_FIELDS[1]))
            }
        }
    }

    /**
     * Product listed in pjProducts of a fragment toplist, with required id, name and media.
     */
    @StabilityInferred(parameters = 0)
    data class PjProduct(
        val __typename: String = "Product",
        val id: Int,
        val name: String,
        val media: Media
    ) {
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

            operator fun invoke(reader: ResponseReader): PjProduct {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readInt(RESPONSE_FIELDS[1])!!
                val name = reader.readString(RESPONSE_FIELDS[2])!!
                // media is required, so a null object throws at the !!; inside it, first may still
                // be null.
                val product = reader.readObject<Media>(RESPONSE_FIELDS[3]) { objectReader ->
                    Media(objectReader)
                }!!

                return PjProduct(
                    __typename = __typename,
                    id = id,
                    name = name,
                    media = product
                )
            }

            fun Mapper(): ResponseFieldMapper<PjProduct> = ResponseFieldMapper.invoke { PjProduct(it) }
        }
    }

    /**
     * The selected item when its __typename is AdvizedToplist. It repeats the headline toplist
     * fields through its own nested classes, in a different field order, and adds a pjProducts
     * list.
     */
    @StabilityInferred(parameters = 0)
    data class AsAdvizedToplist(
        val __typename: String = "AdvizedToplist",
        val title: String,
        val description: List<Description1>?,
        val category: Category2,
        val headlineInfo: HeadlineInfo1,
        val date: String,
        val expert: Expert3,
        val products: List<Product2>,
        val pjProducts: List<PjProduct>?
    ) : SelectedAdvizedContent {
        /**
         * Writes nine fields in RESPONSE_FIELDS order. When description or pjProducts is null,
         * writeList receives null and the safe call in the lambda writes no items.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], title)
            writer.writeList(RESPONSE_FIELDS[2], description) { values, listItemWriter ->
                values?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
            }
            writer.writeObject(RESPONSE_FIELDS[3], category.marshaller())
            writer.writeObject(RESPONSE_FIELDS[4], headlineInfo.marshaller())
            writer.writeString(RESPONSE_FIELDS[5], date)
            writer.writeObject(RESPONSE_FIELDS[6], expert.marshaller())
            writer.writeList(RESPONSE_FIELDS[7], products) { values, listItemWriter ->
                values?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
            }
            writer.writeList(RESPONSE_FIELDS[8], pjProducts) { values, listItemWriter ->
                values?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
            }
        }
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forList("description", "description", null, true, null),
                ResponseField.forObject("category", "category", null, false, null),
                ResponseField.forObject("headlineInfo", "headlineInfo", null, false, null),
                ResponseField.forString("date", "date", null, false, null),
                ResponseField.forObject("expert", "expert", null, false, null),
                ResponseField.forList("products", "products", null, false, null),
                ResponseField.forList("pjProducts", "pjProducts", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): AsAdvizedToplist {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val title = reader.readString(RESPONSE_FIELDS[1])!!
                // description and pjProducts may be absent, but their items may not be null;
                // products must be present and none of its items may be null.
                val description = reader.readList<Description1>(RESPONSE_FIELDS[2]) {
                    it.readObject<Description1> { objectReader -> Description1(objectReader) }
                }?.map { it!! }
                val category = reader.readObject<Category2>(RESPONSE_FIELDS[3]) { objectReader ->
                    Category2(objectReader)
                }!!
                val headlineInfo = reader.readObject<HeadlineInfo1>(RESPONSE_FIELDS[4]) { objectReader ->
                    HeadlineInfo1(objectReader)
                }!!
                val date = reader.readString(RESPONSE_FIELDS[5])!!
                val expert = reader.readObject<Expert3>(RESPONSE_FIELDS[6]) { objectReader ->
                    Expert3(objectReader)
                }!!
                val products = reader.readList<Product2>(RESPONSE_FIELDS[7]) {
                    it.readObject<Product2> { objectReader -> Product2(objectReader) }
                }!!.map { it!! }
                val pjProducts = reader.readList<PjProduct>(RESPONSE_FIELDS[8]) {
                    it.readObject<PjProduct> { objectReader -> PjProduct(objectReader) }
                }?.map { it!! }

                return AsAdvizedToplist(
                    __typename = __typename,
                    title = title,
                    description = description,
                    category = category,
                    headlineInfo = headlineInfo,
                    date = date,
                    expert = expert,
                    products = products,
                    pjProducts = pjProducts
                )
            }

            fun Mapper(): ResponseFieldMapper<AsAdvizedToplist> = ResponseFieldMapper.invoke { AsAdvizedToplist(it) }
        }
    }

  /**
   * One item of the expert page's selected list. Only __typename is always read; the item's
   * content lands in asAdvizedTest or asAdvizedToplist depending on that type.
   */
  data class Selected(
    val __typename: String = "AdvizedContent",
    val asAdvizedTest: AsAdvizedTest?,
    val asAdvizedToplist: AsAdvizedToplist?
  ) {
    /**
     * writeFragment writes a fragment's fields into this same object rather than under a nested
     * key; a null marshaller, from an absent fragment, writes nothing.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeFragment(asAdvizedTest?.marshaller())
        writer.writeFragment(asAdvizedToplist?.marshaller())
      }
    }

    companion object {
      /**
       * Both fragment entries reuse the name __typename; what tells them apart is the type
       * condition, AdvizedTest for entry 1 and AdvizedToplist for entry 2.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("AdvizedTest")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("AdvizedToplist"))))
      )

      /**
       * Each fragment block runs only when the object's __typename satisfies that fragment's type
       * condition; otherwise readFragment returns null. An item with __typename AdvizedToplist
       * therefore gets asAdvizedTest = null and a parsed asAdvizedToplist, and a type matching
       * neither leaves both null.
       */
      operator fun invoke(responseReader: ResponseReader): Selected {
        val __typename = responseReader.readString(RESPONSE_FIELDS[0])!!
        val asAdvizedTest = responseReader.readFragment<AsAdvizedTest>(RESPONSE_FIELDS[1]) { conditionalReader ->
          AsAdvizedTest.Mapper().map(conditionalReader)
        }
        val asAdvizedToplist = responseReader.readFragment<AsAdvizedToplist>(RESPONSE_FIELDS[2]) { conditionalReader ->
          AsAdvizedToplist.Mapper().map(conditionalReader)
        }
        return Selected(
            __typename = __typename, 
            asAdvizedTest = asAdvizedTest, 
            asAdvizedToplist = asAdvizedToplist
        )
      }

      fun Mapper(): ResponseFieldMapper<Selected> {
        return ResponseFieldMapper.invoke<Selected> { responseReader -> invoke(responseReader) }
      }
    }
  }

  /**
   * The product's expert page, whose __typename default is AdvizedProductPage, holding a toplist
   * list and a selected list. Both lists and all their items may be null.
   */
  data class Expert(
    val __typename: String = "AdvizedProductPage",
    val toplist: List<Toplist?>?,
    val selected: List<Selected?>?
  ) {
    /**
     * List items are written with item?.marshaller(), so a null entry is written as null and keeps
     * its position.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeList(RESPONSE_FIELDS[1], toplist) { values, listItemWriter ->
          values?.forEach { listItem ->
            listItemWriter.writeObject(listItem?.marshaller())
          }
        }
        writer.writeList(RESPONSE_FIELDS[2], selected) { values, listItemWriter ->
          values?.forEach { listItem ->
            listItemWriter.writeObject(listItem?.marshaller())
          }
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("toplist", "toplist", null, true, null),
        ResponseField.forList("selected", "selected", null, true, null)
      )

      /**
       * Neither list read has map { it!! }, so null entries are kept: selected = [null,
       * Selected(...)] stays two items long, and a missing list becomes null.
       */
      operator fun invoke(responseReader: ResponseReader): Expert {
        return Expert(
            __typename = responseReader.readString(RESPONSE_FIELDS[0])!!,
            toplist = responseReader.readList<Toplist>(RESPONSE_FIELDS[1]) { reader ->
              reader.readObject<Toplist> { objectReader ->
                Toplist.Mapper().map(objectReader)
              }
            },
            selected = responseReader.readList<Selected>(RESPONSE_FIELDS[2]) { reader ->
              reader.readObject<Selected> { objectReader ->
                Selected.Mapper().map(objectReader)
              }
            }
        )
      }

      fun Mapper(): ResponseFieldMapper<Expert> {
        return ResponseFieldMapper.invoke<Expert> { responseReader -> invoke(responseReader) }
      }
    }
  }

  /**
   * The product found for the requested id, carrying an optional expert page.
   */
  data class Product(
    val __typename: String = "Product",
    val expert: Expert?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], expert?.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("expert", "expert", null, true, null)
      )

      /**
       * Only __typename is required; a null or missing expert is kept as null.
       */
      operator fun invoke(responseReader: ResponseReader): Product {
        return Product(
            __typename = responseReader.readString(RESPONSE_FIELDS[0])!!,
            expert = responseReader.readObject<Expert>(RESPONSE_FIELDS[1]) { reader ->
              Expert.Mapper().map(reader)
            }
        )
      }

      fun Mapper(): ResponseFieldMapper<Product> {
        return ResponseFieldMapper.invoke<Product> { responseReader -> invoke(responseReader) }
      }
    }
  }

  /**
   * Root of the parsed response; product is null when the response holds null for it.
   */
  data class Data(
    val product: Product?
  ) : Operation.Data {
    /**
     * Writes the root field product, or null when there is none, under the descriptor that carries
     * the id argument.
     */
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer -> writer.writeObject(RESPONSE_FIELDS[0], product?.marshaller()) }
    }

    companion object {
      /**
       * The id argument refers to the variable productId rather than a literal. When the field's
       * arguments are resolved, for example for a cache key, the value is taken from the
       * operation's variables, so productId 42 resolves to id 42.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("product", "product", mapOf<String, Any>("id" to mapOf<String, Any>("kind" to "Variable", "variableName" to "productId")), true, null)
      )

      /**
       * Reads the root object. A null product passes through as null, so callers must handle a
       * product that was not found.
       */
      operator fun invoke(responseReader: ResponseReader): Data {
        return Data(
            product = responseReader.readObject<Product>(RESPONSE_FIELDS[0]) { reader ->
              Product.Mapper().map(reader)
            }
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper.invoke<Data> { responseReader -> invoke(responseReader) }
      }
    }
  }

  companion object {
    /**
     * A constant string that is not derived from QUERY_DOCUMENT at run time, so editing the query
     * text leaves it unchanged.
     */
    const val OPERATION_ID: String =
        "1c2113045e27f096f8084fd02891ef69d9c399d3698e8e7339d4be1964d70b06"

    /**
     * The raw string uses | margins that trimMargin strips, and ${'$'} inserts a literal dollar
     * sign because a bare $ would start a Kotlin string template. minify then compacts the
     * whitespace of the text sent to the server. Field names, arguments and nesting here must
     * match the RESPONSE_FIELDS of the nested classes.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query PjExpertProductContent(${'$'}productId: Int!) {
      |  product(id: ${'$'}productId) {
      |    __typename
      |    expert {
      |      __typename
      |      toplist {
      |        __typename
      |        name
      |        likes
      |        fullUrl
      |        toplists {
      |          __typename
      |          title
      |          description {
      |            __typename
      |            type
      |            data
      |          }
      |          expert {
      |            __typename
      |            url
      |          }
      |          date
      |          category {
      |            __typename
      |            name
      |          }
      |          headlineInfo {
      |            __typename
      |            url
      |            otherExperts {
      |              __typename
      |              name
      |              avatar
      |            }
      |          }
      |          products {
      |            __typename
      |            id
      |            plus
      |            minus
      |            order
      |          }
      |        }
      |      }
      |      selected {
      |        __typename
      |        ... on AdvizedTest {
      |          expert {
      |            __typename
      |            url
      |            fullUrl
      |            name
      |            avatar
      |            likes
      |          }
      |          grade
      |          date
      |          title
      |          fullUrl
      |          category {
      |            __typename
      |            name
      |          }
      |          imageWithSize(size: x3) {
      |            __typename
      |            src
      |          }
      |          plus
      |          minus
      |          suitedFor {
      |            __typename
      |            headline
      |            text
      |          }
      |          video {
      |            __typename
      |            id
      |            thumbnail
      |          }
      |        }
      |        ... on AdvizedToplist {
      |          title
      |          description {
      |            __typename
      |            type
      |            data
      |          }
      |          category {
      |            __typename
      |            name
      |          }
      |          headlineInfo {
      |            __typename
      |            url
      |            otherExperts {
      |              __typename
      |              name
      |              avatar
      |            }
      |          }
      |          date
      |          expert {
      |            __typename
      |            url
      |            fullUrl
      |            name
      |            avatar
      |            likes
      |          }
      |          products {
      |            __typename
      |            id
      |            plus
      |            minus
      |            description
      |            order
      |          }
      |          pjProducts {
      |            __typename
      |            id
      |            name
      |            media {
      |              __typename
      |              first(width: _280)
      |            }
      |          }
      |        }
      |      }
      |    }
      |  }
      |}
      """.trimMargin()
    )

    /**
     * Name returned by name(); it matches the operation name in the query text.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "PjExpertProductContent"
    }
  }
}
