/*
 * Defines one GraphQL search query for the Apollo client. It sends a text plus paging, sorting and
 * filter settings, and reads back the matching products, brands, categories and stores, along with
 * popular searches and did-you-mean suggestions. The sixteen constructor parameters become the
 * query variables: the variables object lists them in valueMap and writes them to the request
 * through its marshaller. The include flags decide which of the four resource blocks the server
 * returns, and each limit/offset pair pages one block. To read a response,
 * SimpleOperationResponseParser calls responseFieldMapper, and Data and every nested class read
 * their fields through a ResponseReader in the order of their own RESPONSE_FIELDS array. Each
 * nested type also has a marshaller that writes the same fields back in the same order, so the
 * field arrays, readers, writers and QUERY_DOCUMENT must stay aligned.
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
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import se.weltania.pricespy.api.graphql.type.SearchFacetSetting
import se.weltania.pricespy.api.graphql.type.SearchOrder
import se.weltania.pricespy.api.graphql.type.SearchProductSortingEnum

/**
 * Holds the search text and every paging, sorting and filter setting as constructor values.
 * Because it is a data class, two instances with equal parameters are equal, and copy() builds a
 * changed query; for example, with productsLimit 20 and productsOffset 0, copy(productsOffset =
 * 20) asks for the product block starting at offset 20, and every other setting stays the same.
 */
@StabilityInferred(parameters = 0)
data class SearchQuery(
  val query: String,
  val includeProducts: Boolean,
  val productsLimit: Int,
  val productsOffset: Int,
  val productSort: SearchProductSortingEnum,
  val productOrder: SearchOrder,
  val productFilters: List<SearchFacetSetting>,
  val includeStores: Boolean,
  val storesLimit: Int,
  val storesOffset: Int,
  val includeCategories: Boolean,
  val categoriesLimit: Int,
  val categoriesOffset: Int,
  val includeBrands: Boolean,
  val brandsLimit: Int,
  val brandsOffset: Int
) : Query<SearchQuery.Data, SearchQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Lists the variables as plain Kotlin values, keyed by the same names the document declares
    // with $. Unlike the marshaller, this map keeps enums and filter objects as objects rather
    // than raw strings. Field arguments that refer to a variable by name, such as the facets
    // settings argument, are resolved against this map when the library needs their values.
    override fun valueMap(): Map<String, Any> {
      // A new map is built on each call, so a caller that changes the returned map does not change
      // later results.
      val result = mutableMapOf<String, Any>()
      result["query"] = query
      result["includeProducts"] = includeProducts
      result["productsLimit"] = productsLimit
      result["productsOffset"] = productsOffset
      result["productSort"] = productSort
      result["productOrder"] = productOrder
      // The list itself is stored. An empty list is a valid value, because the document declares
      // this variable as [SearchFacetSetting!]!, a required list that may have no items.
      result["productFilters"] = productFilters
      result["includeStores"] = includeStores
      result["storesLimit"] = storesLimit
      result["storesOffset"] = storesOffset
      result["includeCategories"] = includeCategories
      result["categoriesLimit"] = categoriesLimit
      result["categoriesOffset"] = categoriesOffset
      result["includeBrands"] = includeBrands
      result["brandsLimit"] = brandsLimit
      result["brandsOffset"] = brandsOffset
      return result
    }

    // Writes every variable into the request JSON in declaration order. The document declares all
    // sixteen variables as non-null, so none may be left out, and each name here must match its
    // $-name in QUERY_DOCUMENT exactly or the server will reject the request.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller.invoke { writer ->
        writer.writeString("query", query)
        writer.writeBoolean("includeProducts", includeProducts)
        writer.writeInt("productsLimit", productsLimit)
        writer.writeInt("productsOffset", productsOffset)
        // Enums are sent as their rawValue strings, because a GraphQL enum value travels as a JSON
        // string in the variables object.
        writer.writeString("productSort", productSort.rawValue)
        writer.writeString("productOrder", productOrder.rawValue)
        // The library calls this ListWriter with an item writer. Each filter adds its own object
        // through its marshaller, so an empty productFilters list is written as [], not as null.
        writer.writeList("productFilters", object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            productFilters.forEach {
              listItemWriter.writeObject(it.marshaller())
            }
          }
        })
        // The store, category and brand settings follow the same pattern as the product settings:
        // one include flag, then a limit and an offset, all as plain ints and booleans.
        writer.writeBoolean("includeStores", includeStores)
        writer.writeInt("storesLimit", storesLimit)
        writer.writeInt("storesOffset", storesOffset)
        writer.writeBoolean("includeCategories", includeCategories)
        writer.writeInt("categoriesLimit", categoriesLimit)
        writer.writeInt("categoriesOffset", categoriesOffset)
        writer.writeBoolean("includeBrands", includeBrands)
        writer.writeInt("brandsLimit", brandsLimit)
        writer.writeInt("brandsOffset", brandsOffset)
      }
    }
  }

  /**
   * Returns the shared OPERATION_NAME object, whose name() is "Search", the same name as the
   * operation in QUERY_DOCUMENT.
   */
  override fun name(): OperationName = OPERATION_NAME

  /**
   * Returns the fixed OPERATION_ID constant. The request composer reads it through this method
   * when it builds a body with persisted-query settings.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Returns text that the companion minified once when it was initialized; no work is repeated on
   * each call.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Every call returns the same Variables object, so valueMap and the marshaller always see this
   * instance's constructor values.
   */
  override fun variables(): Operation.Variables = variables

  /**
   * The entry point for decoding. The parser passes a reader positioned at the top-level data
   * object, and Data.invoke reads search, popularSearches and didYouMean from it, each nested
   * class reading its own part.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader ->
    Data(reader)
  }

  /**
   * Data is both the parsed type and the wrapped type, so the value is returned as it is, null
   * included.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The main parse path; the other three overloads all end here. The parser reads the JSON
   * response from source, builds Data through responseFieldMapper and wrapData, and puts that data
   * together with any GraphQL errors into the Response.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a new okio Buffer, which is a BufferedSource, so the overload above can
   * read them.
   */
  override fun parse(byteString: ByteString,
    scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString),
      scalarTypeAdapters)

  /**
   * Uses ScalarTypeAdapters.DEFAULT, so no custom scalar mappings apply to this parse.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Goes through the ByteString overload and then the Buffer path, using the default scalar
   * adapters.
   */
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Builds the JSON request body with the full document text and no persisted-query extension.
   * Only the scalar adapters can be chosen here; the variables come from the marshaller above.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * The form with every option open. If withQueryDocument is false, the query text is left out and
   * the server has to recognize the operation from the id alone. If autoPersistQueries is true,
   * the composer adds the persisted-query extension built from operationId().
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Behaves the same as the ScalarTypeAdapters overload called with DEFAULT adapters.
   */
  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * The top level of a response. All three members are nullable. A null search means the server
   * returned no search object. A null list means that field was absent or null; a list that is
   * present may still be empty.
   */
  public data class Data(
    public val search: Search?,
    public val popularSearches: List<PopularSearch>?,
    public val didYouMean: List<DidYouMean>?
  ) : Operation.Data {
    /**
     * Entry point for searching; all searchable resources are available under this field.
     */
    public data class Search(
      public val `__typename`: String,
      /**
       * The query to search after
       */
      public val query: String,
      /**
       * All the resources with search
       */
      public val resources: Resources
    ) {
      /**
       * All the search resources available under search
       */
      public data class Resources(
        public val `__typename`: String,
        /**
         * Paginated products result for current query.
         */
        public val products: Products?,
        /**
         * Paginated brands result for current query.
         */
        public val brands: Brands?,
        /**
         * Paginated categories result for current query.
         */
        public val categories: Categories?,
        /**
         * Paginated store result for current query.
         */
        public val stores: Stores?
      ) {
        /**
         * Paginated products result for current query.
         */
        public data class Products(
          public val `__typename`: String,
          /**
           * Information about the current page and sort
           */
          public val pageInfo: PageInfo,
          /**
           * List of facets by current filter for the products
           */
          public val facets: List<Facet?>,
          /**
           * The products list based on searched data; each node is either a product or a raw result.
           */
          public val nodes: List<Node?>
        ) {
          /**
           * Information about the current page and sort
           */
          public data class PageInfo(
            public val `__typename`: String,
            public val hasNext: Boolean?,
            public val total: Int?,
            public val offset: Int?,
            public val limit: Int?,
            public val sort: Sort?
          ) {
            /**
             * The sort that the server reports it applied to the product page. Both name and
             * direction are plain strings and may be null even when the Sort object itself is
             * present.
             */
            public data class Sort(
              public val `__typename`: String,
              public val name: String?,
              public val direction: String?
            ) {
              /**
               * Writes the three fields back in RESPONSE_FIELDS order, for example when the
               * library stores the response in its cache. A null name or direction is written as
               * null.
               */
              public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], `__typename`)
                writer.writeString(RESPONSE_FIELDS[1], name)
                writer.writeString(RESPONSE_FIELDS[2], direction)
              }

              public companion object {
                /**
                 * The index order is the contract between invoke and marshaller: index 0 is
                 * __typename, which is not optional, and indexes 1 and 2 are optional strings.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                  ResponseField.forString("__typename", "__typename", null, false, null),
                  ResponseField.forString("name", "name", null, true, null),
                  ResponseField.forString("direction", "direction", null, true, null)
                )

                /**
                 * Reads the fields in array order. The !! on __typename throws a
                 * NullPointerException if the server omits it; name and direction simply stay
                 * null.
                 */
                public operator fun invoke(reader: ResponseReader): Sort = reader.run {
                  val `__typename` = readString(RESPONSE_FIELDS[0])!!
                  val name = readString(RESPONSE_FIELDS[1])
                  val direction = readString(RESPONSE_FIELDS[2])
                  Sort(`__typename`, name, direction)
                }
              }
            }

            /**
             * The nested sort is written as an object only when present. When sort is null, the
             * safe call passes null and the field is written as null.
             */
            public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
              writer.writeString(RESPONSE_FIELDS[0], `__typename`)
              writer.writeBoolean(RESPONSE_FIELDS[1], hasNext)
              writer.writeInt(RESPONSE_FIELDS[2], total)
              writer.writeInt(RESPONSE_FIELDS[3], offset)
              writer.writeInt(RESPONSE_FIELDS[4], limit)
              writer.writeObject(RESPONSE_FIELDS[5], sort?.marshaller())
            }

            public companion object {
              /**
               * Six entries, in the same order as both the reader below and the pageInfo selection
               * in QUERY_DOCUMENT. Only __typename is required; the other five are optional.
               */
              private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("hasNext", "hasNext", null, true, null),
                ResponseField.forInt("total", "total", null, true, null),
                ResponseField.forInt("offset", "offset", null, true, null),
                ResponseField.forInt("limit", "limit", null, true, null),
                ResponseField.forObject("sort", "sort", null, true, null)
              )

              /**
               * Each scalar read returns null when the server sends null, so callers must
               * null-check hasNext, total, offset and limit. For example, a null hasNext is not
               * the same as false. The nested sort is built by Sort.invoke from its own reader.
               */
              public operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
                val `__typename` = readString(RESPONSE_FIELDS[0])!!
                val hasNext = readBoolean(RESPONSE_FIELDS[1])
                val total = readInt(RESPONSE_FIELDS[2])
                val offset = readInt(RESPONSE_FIELDS[3])
                val limit = readInt(RESPONSE_FIELDS[4])
                // The lambda receives a reader limited to the sort object. readObject returns null
                // without calling the lambda when sort is null.
                val sort = readObject<Sort>(RESPONSE_FIELDS[5]) { Sort(it) }
                PageInfo(`__typename`, hasNext, total, offset, limit, sort)
              }
            }
          }

          /**
           * Facet object which is a container for specific types of facets connected to
           *   searchable products.
           *
           *   This can either be a list of values or range values (such as price).
           */
          public data class Facet(
            public val `__typename`: String,
            /**
             * The identifier of the facet
             */
            public val id: String
          ) {
            /**
             * Writes the two fields this class holds, in array order.
             */
            public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
              writer.writeString(RESPONSE_FIELDS[0], `__typename`)
              writer.writeString(RESPONSE_FIELDS[1], id)
            }

            public companion object {
              /**
               * Both fields are required. The document's facets field takes the productFilters
               * variable, so the facets returned depend on the filters sent.
               */
              private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("id", "id", null, false, null)
              )

              /**
               * A missing id throws at the !!, just as a missing __typename does. A null facet is
               * handled one level up, as a null list entry.
               */
              public operator fun invoke(reader: ResponseReader): Facet = reader.run {
                val `__typename` = readString(RESPONSE_FIELDS[0])!!
                val id = readString(RESPONSE_FIELDS[1])!!
                Facet(`__typename`, id)
              }
            }
          }

          /**
           * A search result node: the product fields are set for `Product` nodes,
           *   the raw fields for `Raw` nodes.
           */
          public data class Node(
            public val `__typename`: String,
            /**
             * The id of the product
             */
            public val id: Int?,
            /**
             * The name of the product
             */
            public val name: String?,
            /**
             * The pathname of the product.
             */
            public val pathName: String?,
            /**
             * The summary of all the reviews
             */
            public val userReviewSummary: UserReviewSummary?,
            /**
             * The pricing summary regarding the product
             */
            public val priceSummary: PriceSummary?,
            /**
             * The current stock status
             */
            public val stockStatus: Boolean?,
            /**
             * The media attached to this product
             */
            public val media: Media?,
            /**
             * The name from the scraped store
             */
            public val name_: String?,
            /**
             * The external url to the scraped store
             */
            public val externalUri: String?,
            /**
             * The store associated to a scraped product
             */
            public val store: Store?,
            /**
             * The price value of the scraped product
             */
            public val price: Double?
          ) {
            /**
             * The summary of all the reviews
             */
            public data class UserReviewSummary(
              public val `__typename`: String,
              /**
               * The average rating from all reviews
               */
              public val rating: Double?,
              /**
               * The number of reviews available
               */
              public val count: Int?
            ) {
              /**
               * Writes rating as a double and count as an int. Nulls pass through as null rather
               * than becoming 0.
               */
              public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], `__typename`)
                writer.writeDouble(RESPONSE_FIELDS[1], rating)
                writer.writeInt(RESPONSE_FIELDS[2], count)
              }

              public companion object {
                /**
                 * rating is declared as a Double field and count as an Int field. Both are
                 * optional, so the reader accepts null for either.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                  ResponseField.forString("__typename", "__typename", null, false, null),
                  ResponseField.forDouble("rating", "rating", null, true, null),
                  ResponseField.forInt("count", "count", null, true, null)
                )

                /**
                 * rating and count stay null when the server sends null, so a product with no
                 * rating is not reported as 0.
                 */
                public operator fun invoke(reader: ResponseReader): UserReviewSummary = reader.run {
                  val `__typename` = readString(RESPONSE_FIELDS[0])!!
                  val rating = readDouble(RESPONSE_FIELDS[1])
                  val count = readInt(RESPONSE_FIELDS[2])
                  UserReviewSummary(`__typename`, rating, count)
                }
              }
            }

            /**
             * The pricing summary regarding the product
             */
            public data class PriceSummary(
              public val `__typename`: String,
              /**
               * The price for the regular product
               */
              public val regular: Int?,
              /**
               * The price for the alternative product
               */
              public val alternative: Int?
            ) {
              /**
               * Writes both prices as ints. A null price is written as null, not as 0.
               */
              public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], `__typename`)
                writer.writeInt(RESPONSE_FIELDS[1], regular)
                writer.writeInt(RESPONSE_FIELDS[2], alternative)
              }

              public companion object {
                /**
                 * Both prices are optional Int fields. Their position after __typename must match
                 * the writes in the marshaller above.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                  ResponseField.forString("__typename", "__typename", null, false, null),
                  ResponseField.forInt("regular", "regular", null, true, null),
                  ResponseField.forInt("alternative", "alternative", null, true, null)
                )

                /**
                 * Each price keeps its own null. A node can therefore have a regular price while
                 * alternative is null, or the other way round.
                 */
                public operator fun invoke(reader: ResponseReader): PriceSummary = reader.run {
                  val `__typename` = readString(RESPONSE_FIELDS[0])!!
                  val regular = readInt(RESPONSE_FIELDS[1])
                  val alternative = readInt(RESPONSE_FIELDS[2])
                  PriceSummary(`__typename`, regular, alternative)
                }
              }
            }

            /**
             * The media attached to this product
             */
            public data class Media(
              public val `__typename`: String,
              /**
               * The first available image scaled to specific size
               */
              public val first: String?
            ) {
              /**
               * Writes first under the field entry that carries the width argument, so the cached
               * value is tied to that image size.
               */
              public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], `__typename`)
                writer.writeString(RESPONSE_FIELDS[1], first)
              }

              public companion object {
                /**
                 * The arguments map mirrors first(width: _280) in QUERY_DOCUMENT. The library uses
                 * field arguments when it builds cache keys, so a change to the width has to be
                 * made in both places.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                  ResponseField.forString("__typename", "__typename", null, false, null),
                  ResponseField.forString("first", "first", mapOf("width" to "_280"), true, null)
                )

                /**
                 * first is null when the server sends no image at this width.
                 */
                public operator fun invoke(reader: ResponseReader): Media = reader.run {
                  val `__typename` = readString(RESPONSE_FIELDS[0])!!
                  val first = readString(RESPONSE_FIELDS[1])
                  Media(`__typename`, first)
                }
              }
            }

            /**
             * The store associated to a scraped product
             */
            public data class Store(
              public val `__typename`: String,
              /**
               * The ID of the store
               */
              public val id: Int?,
              /**
               * The name of the store
               */
              public val name: String?,
              /**
               * The path name of the store
               */
              public val pathName: String?,
              /**
               * The current featured flag
               */
              public val featured: Boolean?,
              /**
               * The current hasLogo flag
               */
              public val hasLogo: Boolean?,
              /**
               * The logo link
               */
              public val logo: String?
            ) {
              /**
               * Writes the seven store fields in array order, including logo under its
               * width-qualified entry.
               */
              public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], `__typename`)
                writer.writeInt(RESPONSE_FIELDS[1], id)
                writer.writeString(RESPONSE_FIELDS[2], name)
                writer.writeString(RESPONSE_FIELDS[3], pathName)
                writer.writeBoolean(RESPONSE_FIELDS[4], featured)
                writer.writeBoolean(RESPONSE_FIELDS[5], hasLogo)
                writer.writeString(RESPONSE_FIELDS[6], logo)
              }

              public companion object {
                /**
                 * logo carries width _176, as logo does in the store selection of the Raw
                 * fragment. The flags featured and hasLogo are optional booleans.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                  ResponseField.forString("__typename", "__typename", null, false, null),
                  ResponseField.forInt("id", "id", null, true, null),
                  ResponseField.forString("name", "name", null, true, null),
                  ResponseField.forString("pathName", "pathName", null, true, null),
                  ResponseField.forBoolean("featured", "featured", null, true, null),
                  ResponseField.forBoolean("hasLogo", "hasLogo", null, true, null),
                  ResponseField.forString("logo", "logo", mapOf("width" to "_176"), true, null)
                )

                /**
                 * Only __typename is required. Every other store value may be null, and the
                 * nullable types pass that on to callers.
                 */
                public operator fun invoke(reader: ResponseReader): Store = reader.run {
                  val `__typename` = readString(RESPONSE_FIELDS[0])!!
                  val id = readInt(RESPONSE_FIELDS[1])
                  val name = readString(RESPONSE_FIELDS[2])
                  val pathName = readString(RESPONSE_FIELDS[3])
                  val featured = readBoolean(RESPONSE_FIELDS[4])
                  val hasLogo = readBoolean(RESPONSE_FIELDS[5])
                  val logo = readString(RESPONSE_FIELDS[6])
                  Store(`__typename`, id, name, pathName, featured, hasLogo, logo)
                }
              }
            }

            /**
             * Writes name and name_ back into the single name field, which undoes the split made
             * in invoke. For example, a Raw node with name_ "A" and name null writes "A"; reading
             * that back with __typename Raw puts "A" into name_ again. Fields that do not belong
             * to the node's kind are null and are written as null.
             */
            public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
              writer.writeString(RESPONSE_FIELDS[0], `__typename`)
              writer.writeInt(RESPONSE_FIELDS[1], id)
              // If both name and name_ were somehow set, the elvis picks name and name_ is dropped
              // from the output.
              writer.writeString(RESPONSE_FIELDS[2], name ?: name_)
              writer.writeString(RESPONSE_FIELDS[3], pathName)
              writer.writeObject(RESPONSE_FIELDS[4], userReviewSummary?.marshaller())
              writer.writeObject(RESPONSE_FIELDS[5], priceSummary?.marshaller())
              writer.writeBoolean(RESPONSE_FIELDS[6], stockStatus)
              writer.writeObject(RESPONSE_FIELDS[7], media?.marshaller())
              writer.writeString(RESPONSE_FIELDS[8], externalUri)
              writer.writeObject(RESPONSE_FIELDS[9], store?.marshaller())
              writer.writeDouble(RESPONSE_FIELDS[10], price)
            }

            public companion object {
              /**
               * One flat list covers both the Product and the Raw selection. Both fragments select
               * a field called name, so it appears once, at index 2, and the two kinds share it.
               * Every entry except __typename is optional, because each field exists for only one
               * kind.
               */
              private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("id", "id", null, true, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forString("pathName", "pathName", null, true, null),
                ResponseField.forObject("userReviewSummary", "userReviewSummary", null, true, null),
                ResponseField.forObject("priceSummary", "priceSummary", null, true, null),
                ResponseField.forBoolean("stockStatus", "stockStatus", null, true, null),
                ResponseField.forObject("media", "media", null, true, null),
                ResponseField.forString("externalUri", "externalUri", null, true, null),
                ResponseField.forObject("store", "store", null, true, null),
                ResponseField.forDouble("price", "price", null, true, null)
              )

              /**
               * Reads all eleven fields for every node, whatever its kind. Fields the node's kind
               * does not select come back null, so a Product node has null externalUri, store and
               * price. __typename is read first because the name split below depends on it.
               */
              public operator fun invoke(reader: ResponseReader): Node = reader.run {
                val `__typename` = readString(RESPONSE_FIELDS[0])!!
                // "name" belongs to the product for Product nodes and to the scraped item for Raw nodes
                val isRaw = `__typename` == "Raw"
                val id = readInt(RESPONSE_FIELDS[1])
                val nameValue = readString(RESPONSE_FIELDS[2])
                val pathName = readString(RESPONSE_FIELDS[3])
                val userReviewSummary = readObject<UserReviewSummary>(RESPONSE_FIELDS[4]) { UserReviewSummary(it) }
                val priceSummary = readObject<PriceSummary>(RESPONSE_FIELDS[5]) { PriceSummary(it) }
                val stockStatus = readBoolean(RESPONSE_FIELDS[6])
                val media = readObject<Media>(RESPONSE_FIELDS[7]) { Media(it) }
                val externalUri = readString(RESPONSE_FIELDS[8])
                val store = readObject<Store>(RESPONSE_FIELDS[9]) { Store(it) }
                val price = readDouble(RESPONSE_FIELDS[10])
                // Routes nameValue by kind. For __typename "Product" with name "TV", name is "TV"
                // and name_ is null. For "Raw", the same value goes into name_ and name is null.
                // Any typename other than "Raw" is treated like Product.
                Node(
                  `__typename` = `__typename`,
                  id = id,
                  name = if (isRaw) null else nameValue,
                  pathName = pathName,
                  userReviewSummary = userReviewSummary,
                  priceSummary = priceSummary,
                  stockStatus = stockStatus,
                  media = media,
                  name_ = if (isRaw) nameValue else null,
                  externalUri = externalUri,
                  store = store,
                  price = price
                )
              }
            }
          }

          /**
           * Always writes pageInfo, since it is required, and then each list item. A null facet or
           * node is written as null in its place, so list positions are kept.
           */
          public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], `__typename`)
            writer.writeObject(RESPONSE_FIELDS[1], pageInfo.marshaller())
            writer.writeList(RESPONSE_FIELDS[2], facets) { value, listItemWriter ->
              value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
            }
            writer.writeList(RESPONSE_FIELDS[3], nodes) { value, listItemWriter ->
              value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
            }
          }

          public companion object {
            /**
             * facets takes the productFilters variable as its settings argument; the library
             * resolves it by name from valueMap. pageInfo, facets and nodes are all declared
             * non-optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
              ResponseField.forList("facets", "facets", mapOf(
                "settings" to mapOf("kind" to "Variable", "variableName" to "productFilters")), false, null),
              ResponseField.forList("nodes", "nodes", null, false, null)
            )

            /**
             * When a products block is present, pageInfo, facets and nodes must all be present,
             * and each !! throws if one is missing. Entries inside the two lists may still be
             * null, and they are kept as null entries rather than removed.
             */
            public operator fun invoke(reader: ResponseReader): Products = reader.run {
              val `__typename` = readString(RESPONSE_FIELDS[0])!!
              val pageInfo = readObject<PageInfo>(RESPONSE_FIELDS[1]) { PageInfo(it) }!!
              // readList calls the lambda once per item with an item reader, and readObject on
              // that reader returns null for a null entry. A list of three facets where the second
              // is null gives [Facet, null, Facet].
              val facets = readList<Facet>(RESPONSE_FIELDS[2]) { item ->
                item.readObject<Facet> { Facet(it) }
              }!!
              // Nodes are read the same way as facets: item by item, with null entries kept in
              // place.
              val nodes = readList<Node>(RESPONSE_FIELDS[3]) { item ->
                item.readObject<Node> { Node(it) }
              }!!
              Products(`__typename`, pageInfo, facets, nodes)
            }
          }
        }

        /**
         * Paginated brands result for current query.
         */
        public data class Brands(
          public val `__typename`: String,
          /**
           * Information about the current page
           */
          public val pageInfo: PageInfo,
          /**
           * The brands list based on searched data
           */
          public val nodes: List<Node?>
        ) {
          /**
           * Information about the current page
           */
          public data class PageInfo(
            public val `__typename`: String,
            public val hasNext: Boolean?,
            public val total: Int?,
            public val offset: Int?,
            public val limit: Int?
          ) {
            /**
             * Has the same shape as the product page info, but without a sort field, because the
             * brands selection asks for no sort.
             */
            public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
              writer.writeString(RESPONSE_FIELDS[0], `__typename`)
              writer.writeBoolean(RESPONSE_FIELDS[1], hasNext)
              writer.writeInt(RESPONSE_FIELDS[2], total)
              writer.writeInt(RESPONSE_FIELDS[3], offset)
              writer.writeInt(RESPONSE_FIELDS[4], limit)
            }

            public companion object {
              /**
               * Five entries whose order matches the brands pageInfo selection and the reader
               * below. Only __typename is required.
               */
              private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("hasNext", "hasNext", null, true, null),
                ResponseField.forInt("total", "total", null, true, null),
                ResponseField.forInt("offset", "offset", null, true, null),
                ResponseField.forInt("limit", "limit", null, true, null)
              )

              /**
               * As with products, any of the four paging values may be null, and callers must
               * handle that.
               */
              public operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
                val `__typename` = readString(RESPONSE_FIELDS[0])!!
                val hasNext = readBoolean(RESPONSE_FIELDS[1])
                val total = readInt(RESPONSE_FIELDS[2])
                val offset = readInt(RESPONSE_FIELDS[3])
                val limit = readInt(RESPONSE_FIELDS[4])
                PageInfo(`__typename`, hasNext, total, offset, limit)
              }
            }
          }

          /**
           * A brand found by the search
           */
          public data class Node(
            public val `__typename`: String,
            /**
             * The ID of the brand
             */
            public val id: Int?,
            /**
             * The name of the brand
             */
            public val name: String?,
            /**
             * Raw path
             */
            public val pathName: String?,
            /**
             * The logo
             */
            public val logo: String?
          ) {
            /**
             * Writes the five brand fields in array order; nulls are written as null.
             */
            public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
              writer.writeString(RESPONSE_FIELDS[0], `__typename`)
              writer.writeInt(RESPONSE_FIELDS[1], id)
              writer.writeString(RESPONSE_FIELDS[2], name)
              writer.writeString(RESPONSE_FIELDS[3], pathName)
              writer.writeString(RESPONSE_FIELDS[4], logo)
            }

            public companion object {
              /**
               * Here logo has no width argument, unlike the category and store logos, which
               * matches the plain logo in the brands selection of the document.
               */
              private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("id", "id", null, true, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forString("pathName", "pathName", null, true, null),
                ResponseField.forString("logo", "logo", null, true, null)
              )

              /**
               * Only __typename is required; id, name, pathName and logo stay null when the server
               * omits them.
               */
              public operator fun invoke(reader: ResponseReader): Node = reader.run {
                val `__typename` = readString(RESPONSE_FIELDS[0])!!
                val id = readInt(RESPONSE_FIELDS[1])
                val name = readString(RESPONSE_FIELDS[2])
                val pathName = readString(RESPONSE_FIELDS[3])
                val logo = readString(RESPONSE_FIELDS[4])
                Node(`__typename`, id, name, pathName, logo)
              }
            }
          }

          /**
           * Writes the required pageInfo, then each node, keeping null entries as nulls.
           */
          public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], `__typename`)
            writer.writeObject(RESPONSE_FIELDS[1], pageInfo.marshaller())
            writer.writeList(RESPONSE_FIELDS[2], nodes) { value, listItemWriter ->
              value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
            }
          }

          public companion object {
            /**
             * pageInfo and nodes are both declared non-optional for a brands block that is
             * present.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
              ResponseField.forList("nodes", "nodes", null, false, null)
            )

            /**
             * The !! calls throw if a returned brands block lacks pageInfo or nodes. Null brand
             * entries inside nodes are kept.
             */
            public operator fun invoke(reader: ResponseReader): Brands = reader.run {
              val `__typename` = readString(RESPONSE_FIELDS[0])!!
              val pageInfo = readObject<PageInfo>(RESPONSE_FIELDS[1]) { PageInfo(it) }!!
              val nodes = readList<Node>(RESPONSE_FIELDS[2]) { item ->
                item.readObject<Node> { Node(it) }
              }!!
              Brands(`__typename`, pageInfo, nodes)
            }
          }
        }

        /**
         * Paginated categories result for current query.
         */
        public data class Categories(
          public val `__typename`: String,
          /**
           * Information about the current page
           */
          public val pageInfo: PageInfo,
          /**
           * The categories list based on searched data
           */
          public val nodes: List<Node?>
        ) {
          /**
           * Information about the current page
           */
          public data class PageInfo(
            public val `__typename`: String,
            public val hasNext: Boolean?,
            public val total: Int?,
            public val offset: Int?,
            public val limit: Int?
          ) {
            /**
             * Writes the category paging values in array order; a null value is written as null.
             */
            public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
              writer.writeString(RESPONSE_FIELDS[0], `__typename`)
              writer.writeBoolean(RESPONSE_FIELDS[1], hasNext)
              writer.writeInt(RESPONSE_FIELDS[2], total)
              writer.writeInt(RESPONSE_FIELDS[3], offset)
              writer.writeInt(RESPONSE_FIELDS[4], limit)
            }

            public companion object {
              /**
               * Same five fields as the other page infos. Each companion keeps its own array, so
               * changing one does not affect the others.
               */
              private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("hasNext", "hasNext", null, true, null),
                ResponseField.forInt("total", "total", null, true, null),
                ResponseField.forInt("offset", "offset", null, true, null),
                ResponseField.forInt("limit", "limit", null, true, null)
              )

              /**
               * The paging values stay nullable, so callers cannot assume limit or offset echo the
               * values that were sent.
               */
              public operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
                val `__typename` = readString(RESPONSE_FIELDS[0])!!
                val hasNext = readBoolean(RESPONSE_FIELDS[1])
                val total = readInt(RESPONSE_FIELDS[2])
                val offset = readInt(RESPONSE_FIELDS[3])
                val limit = readInt(RESPONSE_FIELDS[4])
                PageInfo(`__typename`, hasNext, total, offset, limit)
              }
            }
          }

          /**
           * A category found by the search
           */
          public data class Node(
            public val `__typename`: String,
            /**
             * The ID of the category
             */
            public val id: Int?,
            /**
             * The name of the category
             */
            public val name: String?,
            /**
             * Raw path
             */
            public val pathName: String?,
            /**
             * The logo link
             */
            public val logo: String?
          ) {
            /**
             * Writes the category fields, with logo under the entry that carries the width
             * argument.
             */
            public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
              writer.writeString(RESPONSE_FIELDS[0], `__typename`)
              writer.writeInt(RESPONSE_FIELDS[1], id)
              writer.writeString(RESPONSE_FIELDS[2], name)
              writer.writeString(RESPONSE_FIELDS[3], pathName)
              writer.writeString(RESPONSE_FIELDS[4], logo)
            }

            public companion object {
              /**
               * logo carries width _192, matching logo(width: _192) in the categories selection.
               * This size is used only for categories.
               */
              private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("id", "id", null, true, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forString("pathName", "pathName", null, true, null),
                ResponseField.forString("logo", "logo", mapOf("width" to "_192"), true, null)
              )

              /**
               * Only __typename is required; all other category fields may be null.
               */
              public operator fun invoke(reader: ResponseReader): Node = reader.run {
                val `__typename` = readString(RESPONSE_FIELDS[0])!!
                val id = readInt(RESPONSE_FIELDS[1])
                val name = readString(RESPONSE_FIELDS[2])
                val pathName = readString(RESPONSE_FIELDS[3])
                val logo = readString(RESPONSE_FIELDS[4])
                Node(`__typename`, id, name, pathName, logo)
              }
            }
          }

          /**
           * Writes pageInfo, then each category node, keeping null entries as nulls.
           */
          public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], `__typename`)
            writer.writeObject(RESPONSE_FIELDS[1], pageInfo.marshaller())
            writer.writeList(RESPONSE_FIELDS[2], nodes) { value, listItemWriter ->
              value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
            }
          }

          public companion object {
            /**
             * pageInfo and nodes are non-optional for a categories block that is present. The
             * modes argument is set one level up, on the categories field itself.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
              ResponseField.forList("nodes", "nodes", null, false, null)
            )

            /**
             * The !! calls throw if a returned categories block lacks pageInfo or nodes.
             */
            public operator fun invoke(reader: ResponseReader): Categories = reader.run {
              val `__typename` = readString(RESPONSE_FIELDS[0])!!
              val pageInfo = readObject<PageInfo>(RESPONSE_FIELDS[1]) { PageInfo(it) }!!
              val nodes = readList<Node>(RESPONSE_FIELDS[2]) { item ->
                item.readObject<Node> { Node(it) }
              }!!
              Categories(`__typename`, pageInfo, nodes)
            }
          }
        }

        /**
         * Paginated store result for current query.
         */
        public data class Stores(
          public val `__typename`: String,
          /**
           * Information about the current page
           */
          public val pageInfo: PageInfo,
          /**
           * The store list based on searched data
           */
          public val nodes: List<Node?>
        ) {
          /**
           * Information about the current page
           */
          public data class PageInfo(
            public val `__typename`: String,
            public val hasNext: Boolean?,
            public val total: Int?,
            public val offset: Int?,
            public val limit: Int?
          ) {
            /**
             * Writes the store paging values in array order.
             */
            public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
              writer.writeString(RESPONSE_FIELDS[0], `__typename`)
              writer.writeBoolean(RESPONSE_FIELDS[1], hasNext)
              writer.writeInt(RESPONSE_FIELDS[2], total)
              writer.writeInt(RESPONSE_FIELDS[3], offset)
              writer.writeInt(RESPONSE_FIELDS[4], limit)
            }

            public companion object {
              /**
               * Same five-field page info as brands and categories.
               */
              private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("hasNext", "hasNext", null, true, null),
                ResponseField.forInt("total", "total", null, true, null),
                ResponseField.forInt("offset", "offset", null, true, null),
                ResponseField.forInt("limit", "limit", null, true, null)
              )

              /**
               * Nulls from the server are kept as nulls for each paging value.
               */
              public operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
                val `__typename` = readString(RESPONSE_FIELDS[0])!!
                val hasNext = readBoolean(RESPONSE_FIELDS[1])
                val total = readInt(RESPONSE_FIELDS[2])
                val offset = readInt(RESPONSE_FIELDS[3])
                val limit = readInt(RESPONSE_FIELDS[4])
                PageInfo(`__typename`, hasNext, total, offset, limit)
              }
            }
          }

          /**
           * A store found by the search
           */
          public data class Node(
            public val `__typename`: String,
            /**
             * The ID of the store
             */
            public val id: Int?,
            /**
             * The name of the store
             */
            public val name: String?,
            /**
             * The path name of the store
             */
            public val pathName: String?,
            /**
             * The current featured flag
             */
            public val featured: Boolean?,
            /**
             * The current hasLogo flag
             */
            public val hasLogo: Boolean?,
            /**
             * The logo link
             */
            public val logo: String?
          ) {
            /**
             * Writes the seven store fields. These are separate from the Store class nested in the
             * product Node, though the fields are the same.
             */
            public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
              writer.writeString(RESPONSE_FIELDS[0], `__typename`)
              writer.writeInt(RESPONSE_FIELDS[1], id)
              writer.writeString(RESPONSE_FIELDS[2], name)
              writer.writeString(RESPONSE_FIELDS[3], pathName)
              writer.writeBoolean(RESPONSE_FIELDS[4], featured)
              writer.writeBoolean(RESPONSE_FIELDS[5], hasLogo)
              writer.writeString(RESPONSE_FIELDS[6], logo)
            }

            public companion object {
              /**
               * logo carries width _176, the same width the Raw node's store logo uses, so both
               * kinds of store entries request the same logo size.
               */
              private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("id", "id", null, true, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forString("pathName", "pathName", null, true, null),
                ResponseField.forBoolean("featured", "featured", null, true, null),
                ResponseField.forBoolean("hasLogo", "hasLogo", null, true, null),
                ResponseField.forString("logo", "logo", mapOf("width" to "_176"), true, null)
              )

              /**
               * Only __typename is required; featured and hasLogo stay null rather than false when
               * absent.
               */
              public operator fun invoke(reader: ResponseReader): Node = reader.run {
                val `__typename` = readString(RESPONSE_FIELDS[0])!!
                val id = readInt(RESPONSE_FIELDS[1])
                val name = readString(RESPONSE_FIELDS[2])
                val pathName = readString(RESPONSE_FIELDS[3])
                val featured = readBoolean(RESPONSE_FIELDS[4])
                val hasLogo = readBoolean(RESPONSE_FIELDS[5])
                val logo = readString(RESPONSE_FIELDS[6])
                Node(`__typename`, id, name, pathName, featured, hasLogo, logo)
              }
            }
          }

          /**
           * Writes pageInfo, then each store node, keeping null entries as nulls.
           */
          public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], `__typename`)
            writer.writeObject(RESPONSE_FIELDS[1], pageInfo.marshaller())
            writer.writeList(RESPONSE_FIELDS[2], nodes) { value, listItemWriter ->
              value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
            }
          }

          public companion object {
            /**
             * pageInfo and nodes are non-optional for a stores block that is present.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
              ResponseField.forList("nodes", "nodes", null, false, null)
            )

            /**
             * The !! calls throw if a returned stores block lacks pageInfo or nodes.
             */
            public operator fun invoke(reader: ResponseReader): Stores = reader.run {
              val `__typename` = readString(RESPONSE_FIELDS[0])!!
              val pageInfo = readObject<PageInfo>(RESPONSE_FIELDS[1]) { PageInfo(it) }!!
              val nodes = readList<Node>(RESPONSE_FIELDS[2]) { item ->
                item.readObject<Node> { Node(it) }
              }!!
              Stores(`__typename`, pageInfo, nodes)
            }
          }
        }

        /**
         * Writes each resource's object, or null when that resource was skipped or absent, so the
         * shape of the output matches what was read.
         */
        public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
          writer.writeString(RESPONSE_FIELDS[0], `__typename`)
          writer.writeObject(RESPONSE_FIELDS[1], products?.marshaller())
          writer.writeObject(RESPONSE_FIELDS[2], brands?.marshaller())
          writer.writeObject(RESPONSE_FIELDS[3], categories?.marshaller())
          writer.writeObject(RESPONSE_FIELDS[4], stores?.marshaller())
        }

        public companion object {
          // Each resource is only requested when its include flag is set
          private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forObject("products", "products", mapOf(
              "limit" to mapOf("kind" to "Variable", "variableName" to "productsLimit"),
              "offset" to mapOf("kind" to "Variable", "variableName" to "productsOffset"),
              "sort" to mapOf("kind" to "Variable", "variableName" to "productSort"),
              "order" to mapOf("kind" to "Variable", "variableName" to "productOrder"),
              "modes" to listOf("product", "raw")), true,
              listOf(ResponseField.Condition.booleanCondition("includeProducts", false))),
            ResponseField.forObject("brands", "brands", mapOf(
              "limit" to mapOf("kind" to "Variable", "variableName" to "brandsLimit"),
              "offset" to mapOf("kind" to "Variable", "variableName" to "brandsOffset")), true,
              listOf(ResponseField.Condition.booleanCondition("includeBrands", false))),
            ResponseField.forObject("categories", "categories", mapOf(
              "limit" to mapOf("kind" to "Variable", "variableName" to "categoriesLimit"),
              "offset" to mapOf("kind" to "Variable", "variableName" to "categoriesOffset"),
              "modes" to listOf("category")), true,
              listOf(ResponseField.Condition.booleanCondition("includeCategories", false))),
            ResponseField.forObject("stores", "stores", mapOf(
              "limit" to mapOf("kind" to "Variable", "variableName" to "storesLimit"),
              "offset" to mapOf("kind" to "Variable", "variableName" to "storesOffset")), true,
              listOf(ResponseField.Condition.booleanCondition("includeStores", false)))
          )

          /**
           * Reads the four optional resources. For example, with includeProducts true and the
           * other three flags false, only products is non-null, and brands, categories and stores
           * are null.
           */
          public operator fun invoke(reader: ResponseReader): Resources = reader.run {
            val `__typename` = readString(RESPONSE_FIELDS[0])!!
            val products = readObject<Products>(RESPONSE_FIELDS[1]) { Products(it) }
            val brands = readObject<Brands>(RESPONSE_FIELDS[2]) { Brands(it) }
            val categories = readObject<Categories>(RESPONSE_FIELDS[3]) { Categories(it) }
            val stores = readObject<Stores>(RESPONSE_FIELDS[4]) { Stores(it) }
            Resources(`__typename`, products, brands, categories, stores)
          }
        }
      }

      /**
       * Writes __typename, the echoed query and the required resources object, in that order.
       */
      public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], `__typename`)
        writer.writeString(RESPONSE_FIELDS[1], query)
        writer.writeObject(RESPONSE_FIELDS[2], resources.marshaller())
      }

      public companion object {
        /**
         * All three fields are required. The search field's own query argument is declared one
         * level up, on Data.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("query", "query", null, false, null),
          ResponseField.forObject("resources", "resources", null, false, null)
        )

        /**
         * query and resources must both be present. A Resources object is always built, even when
         * all four include flags are false; in that case all four of its members are null.
         */
        public operator fun invoke(reader: ResponseReader): Search = reader.run {
          val `__typename` = readString(RESPONSE_FIELDS[0])!!
          val query = readString(RESPONSE_FIELDS[1])!!
          val resources = readObject<Resources>(RESPONSE_FIELDS[2]) { Resources(it) }!!
          Search(`__typename`, query, resources)
        }
      }
    }

    /**
     * A list with most popular searches
     */
    public data class PopularSearch(
      public val `__typename`: String,
      /**
       * The query
       */
      public val query: String
    ) {
      /**
       * Writes the two required fields of one popular-search entry.
       */
      public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], `__typename`)
        writer.writeString(RESPONSE_FIELDS[1], query)
      }

      public companion object {
        /**
         * The popularSearches field takes no arguments, so its entries do not depend on the query
         * variable.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("query", "query", null, false, null)
        )

        /**
         * A missing query in an entry throws at the !!.
         */
        public operator fun invoke(reader: ResponseReader): PopularSearch = reader.run {
          val `__typename` = readString(RESPONSE_FIELDS[0])!!
          val query = readString(RESPONSE_FIELDS[1])!!
          PopularSearch(`__typename`, query)
        }
      }
    }

    /**
     * An alternative suggestion for the search query.
     */
    public data class DidYouMean(
      public val `__typename`: String,
      /**
       * The text
       */
      public val text: String
    ) {
      /**
       * Writes the two required fields of one suggestion.
       */
      public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], `__typename`)
        writer.writeString(RESPONSE_FIELDS[1], text)
      }

      public companion object {
        /**
         * Both fields are required for each suggestion entry.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("text", "text", null, false, null)
        )

        /**
         * A missing text throws at the !!, in the same way as a missing __typename.
         */
        public operator fun invoke(reader: ResponseReader): DidYouMean = reader.run {
          val `__typename` = readString(RESPONSE_FIELDS[0])!!
          val text = readString(RESPONSE_FIELDS[1])!!
          DidYouMean(`__typename`, text)
        }
      }
    }

    // Writes search as an object or null. List items are non-null after parsing, so
    // it.marshaller() needs no safe call; a null list is written as null.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], search?.marshaller())
      writer.writeList(RESPONSE_FIELDS[1], popularSearches) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
      writer.writeList(RESPONSE_FIELDS[2], didYouMean) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }

    public companion object {
      /**
       * search and didYouMean both take the query variable, so they always work on the same text.
       * popularSearches takes no arguments. All three are optional at this level.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("search", "search", mapOf(
          "query" to mapOf("kind" to "Variable", "variableName" to "query")), true, null),
        ResponseField.forList("popularSearches", "popularSearches", null, true, null),
        ResponseField.forList("didYouMean", "didYouMean", mapOf(
          "query" to mapOf("kind" to "Variable", "variableName" to "query")), true, null)
      )

      /**
       * Each list may be null as a whole, but ?.map { it!! } turns it into a list of non-null
       * items and throws if any entry is null. An absent popularSearches gives null, not an empty
       * list.
       */
      public operator fun invoke(reader: ResponseReader): Data = reader.run {
        val search = readObject<Search>(RESPONSE_FIELDS[0]) { Search(it) }
        val popularSearches = readList<PopularSearch>(RESPONSE_FIELDS[1]) { item ->
          item.readObject<PopularSearch> { PopularSearch(it) }
        }?.map { it!! }
        val didYouMean = readList<DidYouMean>(RESPONSE_FIELDS[2]) { item ->
          item.readObject<DidYouMean> { DidYouMean(it) }
        }?.map { it!! }
        Data(search, popularSearches, didYouMean)
      }
    }
  }

  /**
   * Shared constants that the operation methods above return, so every instance uses the same
   * document, id and name.
   */
  companion object {
    /**
     * Returned by operationId(); the request composer uses it when the document text is not sent
     * or persisted queries are enabled.
     */
    const val OPERATION_ID: String = "81c1cdecd236fba9b87ae992149616baff1612055d671e075f5600f3936358a7"

    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "query Search(\$query: String!, \$includeProducts: Boolean!, \$productsLimit: Int!, \$productsOffset: Int!, \$productSort: SearchProductSortingEnum!, \$productOrder: SearchOrder!, \$productFilters: [SearchFacetSetting!]!, \$includeStores: Boolean!, \$storesLimit: Int!, \$storesOffset: Int!, \$includeCategories: Boolean!, \$categoriesLimit: Int!, \$categoriesOffset: Int!, \$includeBrands: Boolean!, \$brandsLimit: Int!, \$brandsOffset: Int!) {\n" +
      "  search(query: \$query) {\n" +
      "    __typename\n" +
      "    query\n" +
      "    resources {\n" +
      "      __typename\n" +
      "      products(limit: \$productsLimit, offset: \$productsOffset, sort: \$productSort, order: \$productOrder, modes: [product, raw]) @include(if: \$includeProducts) {\n" +
      "        __typename\n" +
      "        pageInfo {\n" +
      "          __typename\n" +
      "          hasNext\n" +
      "          total\n" +
      "          offset\n" +
      "          limit\n" +
      "          sort {\n" +
      "            __typename\n" +
      "            name\n" +
      "            direction\n" +
      "          }\n" +
      "        }\n" +
      "        facets(settings: \$productFilters) {\n" +
      "          __typename\n" +
      "          id\n" +
      "          ... on SearchFacetList {\n" +
      "            buckets {\n" +
      "              __typename\n" +
      "              id\n" +
      "              name\n" +
      "              count\n" +
      "            }\n" +
      "          }\n" +
      "          ... on SearchFacetInterval {\n" +
      "            min\n" +
      "            max\n" +
      "            maxCount\n" +
      "            interval {\n" +
      "              __typename\n" +
      "              from\n" +
      "              to\n" +
      "              count\n" +
      "            }\n" +
      "          }\n" +
      "        }\n" +
      "        nodes {\n" +
      "          __typename\n" +
      "          ... on Product {\n" +
      "            id\n" +
      "            name\n" +
      "            pathName\n" +
      "            userReviewSummary {\n" +
      "              __typename\n" +
      "              rating\n" +
      "              count\n" +
      "            }\n" +
      "            priceSummary {\n" +
      "              __typename\n" +
      "              regular\n" +
      "              alternative\n" +
      "            }\n" +
      "            stockStatus\n" +
      "            media {\n" +
      "              __typename\n" +
      "              first(width: _280)\n" +
      "            }\n" +
      "          }\n" +
      "          ... on Raw {\n" +
      "            name\n" +
      "            externalUri\n" +
      "            store {\n" +
      "              __typename\n" +
      "              id\n" +
      "              name\n" +
      "              pathName\n" +
      "              featured\n" +
      "              hasLogo\n" +
      "              logo(width: _176)\n" +
      "            }\n" +
      "            price\n" +
      "          }\n" +
      "        }\n" +
      "      }\n" +
      "      brands(limit: \$brandsLimit, offset: \$brandsOffset) @include(if: \$includeBrands) {\n" +
      "        __typename\n" +
      "        pageInfo {\n" +
      "          __typename\n" +
      "          hasNext\n" +
      "          total\n" +
      "          offset\n" +
      "          limit\n" +
      "        }\n" +
      "        nodes {\n" +
      "          __typename\n" +
      "          id\n" +
      "          name\n" +
      "          pathName\n" +
      "          logo\n" +
      "        }\n" +
      "      }\n" +
      "      categories(limit: \$categoriesLimit, offset: \$categoriesOffset, modes: [category]) @include(if: \$includeCategories) {\n" +
      "        __typename\n" +
      "        pageInfo {\n" +
      "          __typename\n" +
      "          hasNext\n" +
      "          total\n" +
      "          offset\n" +
      "          limit\n" +
      "        }\n" +
      "        nodes {\n" +
      "          __typename\n" +
      "          id\n" +
      "          name\n" +
      "          pathName\n" +
      "          logo(width: _192)\n" +
      "        }\n" +
      "      }\n" +
      "      stores(limit: \$storesLimit, offset: \$storesOffset) @include(if: \$includeStores) {\n" +
      "        __typename\n" +
      "        pageInfo {\n" +
      "          __typename\n" +
      "          hasNext\n" +
      "          total\n" +
      "          offset\n" +
      "          limit\n" +
      "        }\n" +
      "        nodes {\n" +
      "          __typename\n" +
      "          id\n" +
      "          name\n" +
      "          pathName\n" +
      "          featured\n" +
      "          hasLogo\n" +
      "          logo(width: _176)\n" +
      "        }\n" +
      "      }\n" +
      "    }\n" +
      "  }\n" +
      "  popularSearches {\n" +
      "    __typename\n" +
      "    query\n" +
      "  }\n" +
      "  didYouMean(query: \$query) {\n" +
      "    __typename\n" +
      "    text\n" +
      "  }\n" +
      "}"
    )

    /**
     * An anonymous OperationName whose name() matches the operation name declared at the start of
     * QUERY_DOCUMENT; name() on the query returns this one object.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "Search"
    }
  }
}
