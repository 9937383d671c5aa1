/*
 * Defines a GraphQL search operation for the Apollo client: it holds the query text, sends one
 * string variable, and turns the JSON response into a tree of immutable data classes. Parsing
 * starts at responseFieldMapper, which hands a reader to Data; Data's companion invoke reads
 * search and descends through Search, Resources and then each resource list. Each level reads its
 * fields through its own RESPONSE_FIELDS array. The marshaller methods walk the same tree the
 * other way, writing each field with those same descriptors, so each array's index order must
 * match both its reader and its writer.
 */
package se.weltania.pricespy.api.graphql

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseField.Condition
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Holds no state besides the search text; the variables object is built once per instance and
 * returned unchanged by every variables() call.
 */
@StabilityInferred(parameters = 0)
class SearchQuery(
    val query: String
) : Query<SearchQuery.Data, SearchQuery.Data, Operation.Variables> {

    /**
     * Every instance returns the same shared document text from the companion; only the variables
     * differ between searches.
     */
    override fun queryDocument() = QUERY_DOCUMENT

    /**
     * Only query is put in the map and written by the marshaller. The other variables declared in
     * QUERY_DOCUMENT get no value here, so the four include flags fall back to their declared
     * default of true and all four resource lists are requested.
     */
    private val variables: Operation.Variables = object : Operation.Variables() {
        // valueMap and marshaller must name the same variables; here both carry just the search
        // text under the key query, matching $query in the document.
        override fun valueMap(): Map<String, Any?> = mapOf("query" to this@SearchQuery.query)

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
            writer.writeString("query", this@SearchQuery.query)
        }
    }

    override fun variables(): Operation.Variables = variables

    override fun name() = OPERATION_NAME
    override fun operationId() = OPERATION_ID

    /**
     * Data serves as both the raw and the wrapped result type, so the parsed value passes through
     * unchanged, null included.
     */
    override fun wrapData(data: Data?) = data
    /**
     * Entry point for response parsing; a fresh mapper is created per call, and it starts at the
     * top-level search field.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    /**
     * One page of store results: optional paging info plus a required list whose individual
     * entries may be null. The __typename default applies only when built by hand, since invoke
     * always passes the value it read.
     */
    @StabilityInferred(parameters = 0)
    data class Stores(
        val __typename: String = "StoreSearchResource",
        val pageInfo: PageInfo3?,
        val nodes: List<Node3?>
    ) {
        // Nothing is written when this is called; the returned callback writes the fields only
        // once Apollo invokes it with a writer.
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // A null pageInfo still reaches writeObject, as a null marshaller, rather than
                // being skipped.
                writer.writeObject(RESPONSE_FIELDS[1], pageInfo?.marshaller())
                // Each entry is written as its own object; a null entry gives writeObject a null
                // marshaller, so list positions are kept.
                writer.writeList(RESPONSE_FIELDS[2], nodes) { values, listItemWriter ->
                    values?.forEach { node -> listItemWriter.writeObject(node?.marshaller()) }
                }
            }
        }

        companion object {
            /**
             * Array order fixes the indices used by both marshaller and invoke: 0 is __typename, 1
             * is pageInfo (the true flag marks it optional), 2 is nodes (required).
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("pageInfo", "pageInfo", null, true, null),
                ResponseField.forList("nodes", "nodes", null, false, null)
            )

            /**
             * Wraps invoke so Stores can be passed wherever Apollo expects a ResponseFieldMapper.
             */
            fun Mapper(): ResponseFieldMapper<Stores> = ResponseFieldMapper { reader -> invoke(reader) }

            operator fun invoke(reader: ResponseReader): Stores {
                val __typename = reader.readString(RESPONSE_FIELDS[0])
                val pageInfo = reader.readObject<PageInfo3>(RESPONSE_FIELDS[1]) { objectReader ->
                    PageInfo3(objectReader)
                }
                // Each list element is read as an object through Node3's reader constructor; the
                // resulting list allows null elements.
                val nodes = reader.readList<Node3>(RESPONSE_FIELDS[2]) { listItemReader ->
                    listItemReader.readObject<Node3> { objectReader -> Node3(objectReader) }
                }
                // The !! on __typename and nodes throws NullPointerException when the response
                // lacks either one, so a store page without a nodes list fails the whole parse
                // instead of yielding an empty list.
                return Stores(
                    __typename = __typename!!,
                    pageInfo = pageInfo,
                    nodes = nodes!!
                )
            }
        }
    }

    /**
     * Groups the four result lists of one search; each is null when the response omits it, for
     * example when its include flag is false.
     */
    @StabilityInferred(parameters = 0)
    data class Resources(
        val __typename: String = "SearchResources",
        val products: Products?,
        val brands: Brands?,
        val categories: Categories?,
        val stores: Stores?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // Each present branch delegates to its own type's marshaller; absent branches are
                // written as null objects.
                writer.writeObject(RESPONSE_FIELDS[1], products?.marshaller())
                writer.writeObject(RESPONSE_FIELDS[2], brands?.marshaller())
                writer.writeObject(RESPONSE_FIELDS[3], categories?.marshaller())
                writer.writeObject(RESPONSE_FIELDS[4], stores?.marshaller())
            }
        }

        companion object {
            // Each resource list is only requested when its include flag is set.
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("products", "products", mapOf<String, Any>(
                  "limit" to mapOf<String, Any>(
                    "kind" to "Variable",
                    "variableName" to "productsLimit"
                  ),
                  "offset" to mapOf<String, Any>(
                    "kind" to "Variable",
                    "variableName" to "productsOffset"
                  ),
                  "sort" to mapOf<String, Any>(
                    "kind" to "Variable",
                    "variableName" to "productSort"
                  ),
                  "order" to mapOf<String, Any>(
                    "kind" to "Variable",
                    "variableName" to "productOrder"
                  ),
                  "modes" to listOf("product",
                      "raw")), true, listOf(Condition.booleanCondition("includeProducts", false))),
                ResponseField.forObject("brands", "brands", mapOf<String, Any>(
                  "limit" to mapOf<String, Any>(
                    "kind" to "Variable",
                    "variableName" to "brandsLimit"
                  ),
                  "offset" to mapOf<String, Any>(
                    "kind" to "Variable",
                    "variableName" to "brandsOffset"
                  )), true, listOf(Condition.booleanCondition("includeBrands", false))),
                ResponseField.forObject("categories", "categories", mapOf<String, Any>(
                  "limit" to mapOf<String, Any>(
                    "kind" to "Variable",
                    "variableName" to "categoriesLimit"
                  ),
                  "offset" to mapOf<String, Any>(
                    "kind" to "Variable",
                    "variableName" to "categoriesOffset"
                  ),
                  "modes" to listOf("category")), true, listOf(Condition.booleanCondition("includeCategories",
                      false))),
                ResponseField.forObject("stores", "stores", mapOf<String, Any>(
                  "limit" to mapOf<String, Any>(
                    "kind" to "Variable",
                    "variableName" to "storesLimit"
                  ),
                  "offset" to mapOf<String, Any>(
                    "kind" to "Variable",
                    "variableName" to "storesOffset"
                  )), true, listOf(Condition.booleanCondition("includeStores", false)))
            )

            fun Mapper(): ResponseFieldMapper<Resources> = ResponseFieldMapper { reader -> invoke(reader) }

            /**
             * Reads in the same index order as RESPONSE_FIELDS. All four resource reads may return
             * null, so only __typename is forced non-null.
             */
            operator fun invoke(reader: ResponseReader): Resources {
                val __typename = reader.readString(RESPONSE_FIELDS[0])
                val products = reader.readObject<Products>(RESPONSE_FIELDS[1]) { objectReader ->
                    Products(objectReader)
                }
                val brands = reader.readObject<Brands>(RESPONSE_FIELDS[2]) { objectReader ->
                    Brands(objectReader)
                }
                val categories = reader.readObject<Categories>(RESPONSE_FIELDS[3]) { objectReader ->
                    Categories(objectReader)
                }
                val stores = reader.readObject<Stores>(RESPONSE_FIELDS[4]) { objectReader ->
                    Stores(objectReader)
                }
                return Resources(
                    __typename = __typename!!,
                    products = products,
                    brands = brands,
                    categories = categories,
                    stores = stores
                )
            }
        }
    }

    /**
     * Top-level search result: the query string as returned in the response, plus the required
     * resources container.
     */
    @StabilityInferred(parameters = 0)
    data class Search(
        val __typename: String = "Search",
        val query: String,
        val resources: Resources
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], query)
                // resources is non-null, so its marshaller is called directly without a safe call.
                writer.writeObject(RESPONSE_FIELDS[2], resources.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("query", "query", null, false, null),
                ResponseField.forObject("resources", "resources", null, false, null)
            )

            fun Mapper(): ResponseFieldMapper<Search> = ResponseFieldMapper { reader -> invoke(reader) }

            operator fun invoke(reader: ResponseReader): Search {
                val __typename = reader.readString(RESPONSE_FIELDS[0])
                val query = reader.readString(RESPONSE_FIELDS[1])
                val resources = reader.readObject<Resources>(RESPONSE_FIELDS[2]) { objectReader ->
                    Resources(objectReader)
                }
                // All three fields are required: a missing query or resources throws
                // NullPointerException at the !!, whereas Data.search may itself be null.
                return Search(
                    __typename = __typename!!,
                    query = query!!,
                    resources = resources!!
                )
            }
        }
    }

    companion object {
        /**
         * The name reported by name(); it matches the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME = object : OperationName {
            override fun name() = "SearchQuery"
        }

        /**
         * A fixed identifier returned by operationId(); it is a constant and is not computed from
         * QUERY_DOCUMENT at runtime.
         */
        const val OPERATION_ID = "312e5ac6b30ec27abb69b6ad3aca446fef60189c5e49b764f65823f4a9b5eba0"

        /**
         * ${'$'} inserts a literal dollar sign, since a bare $ in a raw string would start a
         * template. trimMargin then strips the whitespace up to and including each leading |, so "
         * |  search(query: ..." becomes "  search(query: ...". The selections here must line up
         * with the RESPONSE_FIELDS arrays, because the readers look fields up by those names.
         */
        val QUERY_DOCUMENT = """
        |query SearchQuery(${'$'}query: String!, ${'$'}sort: SearchResourceProductSort, ${'$'}order: SearchResourceOrder, ${'$'}includeProducts: Boolean = true, ${'$'}includeBrands: Boolean = true, ${'$'}includeCategories: Boolean = true, ${'$'}includeStores: Boolean = true, ${'$'}productsLimit: Int, ${'$'}productsOffset: Int, ${'$'}brandsLimit: Int, ${'$'}brandsOffset: Int, ${'$'}categoriesLimit: Int, ${'$'}categoriesOffset: Int, ${'$'}storesLimit: Int, ${'$'}storesOffset: Int, ${'$'}productSort: SearchResourceProductSort, ${'$'}productOrder: SearchResourceOrder) {
        |  search(query: ${'$'}query) {
        |    __typename
        |    query
        |    resources {
        |      __typename
        |      products(limit: ${'$'}productsLimit, offset: ${'$'}productsOffset, sort: ${'$'}productSort, order: ${'$'}productOrder, modes: [product, raw]) @include(if: ${'$'}includeProducts) {
        |        __typename
        |        pageInfo {
        |          __typename
        |          pageSizes
        |          total
        |        }
        |        sorts
        |        nodes {
        |          __typename
        |          resource {
        |            __typename
        |            id
        |            uuid
        |            name
        |            rating
        |            reviews
        |            imageUrl
        |            offersUrl
        |            offersCount
        |            priceRange {
        |              __typename
        |              low
        |              high
        |            }
        |          }
        |        }
        |      }
        |      brands(limit: ${'$'}brandsLimit, offset: ${'$'}brandsOffset) @include(if: ${'$'}includeBrands) {
        |        __typename
        |        pageInfo {
        |          __typename
        |          pageSizes
        |          total
        |        }
        |        nodes {
        |          __typename
        |          resource {
        |            __typename
        |            name
        |          }
        |        }
        |      }
        |      categories(limit: ${'$'}categoriesLimit, offset: ${'$'}categoriesOffset, modes: [category]) @include(if: ${'$'}includeCategories) {
        |        __typename
        |        pageInfo {
        |          __typename
        |          pageSizes
        |          total
        |        }
        |        nodes {
        |          __typename
        |          resource {
        |            __typename
        |            id
        |            uuid
        |            name
        |          }
        |        }
        |      }
        |      stores(limit: ${'$'}storesLimit, offset: ${'$'}storesOffset) @include(if: ${'$'}includeStores) {
        |        __typename
        |        pageInfo {
        |          __typename
        |          pageSizes
        |          total
        |        }
        |        nodes {
        |          __typename
        |          resource {
        |            __typename
        |            name
        |            address
        |          }
        |        }
        |      }
        |    }
        |  }
        |}
        """.trimMargin()
    }

    /**
     * Root of the parsed response. search is nullable, so a response whose search field is null
     * still parses, to Data(null).
     */
    @StabilityInferred(parameters = 0)
    data class Data(val search: Search?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], search?.marshaller())
            }
        }

        companion object {
            /**
             * The argument map records that search takes its query argument from the variable
             * named query, mirroring search(query: $query) in the document. The field is optional
             * and has no conditions.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("search", "search", mapOf<String, Any>(
                  "query" to mapOf<String, Any>(
                    "kind" to "Variable",
                    "variableName" to "query"
                  )), true, null)
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader -> invoke(reader) }

            operator fun invoke(reader: ResponseReader): Data {
                // When search is present, Search's invoke builds the rest of the tree from a
                // nested reader; when it is absent, the result is Data with a null search.
                val search = reader.readObject<Search>(RESPONSE_FIELDS[0]) { objectReader ->
                    Search(objectReader)
                }
                return Data(
                    search = search
                )
            }
        }
    }
}
