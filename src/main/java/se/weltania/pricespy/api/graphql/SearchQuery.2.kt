/*
 * Defines the Apollo GraphQL "Search" query: the constructor holds the six query variables, and
 * the companion supplies the operation name and query text sent to the server. The nested Sort,
 * PageInfo and Bucket classes model parts of the response. Each one reads itself from a
 * ResponseReader through its companion invoke and writes itself back through marshaller. Each
 * class keeps a private RESPONSE_FIELDS array, and its reader and writer index that array in the
 * same order, so adding or reordering a field means changing all three together.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.type.SortDirection

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RemoveEmptyPrimaryConstructor", "FunctionName", "ClassName", "UnnecessaryVariable",
    "JoinDeclarationAndAssignment", "ObjectLiteralToLambda", "SpellCheckingInspection",
    "LocalVariableName")
/**
 * Only term is non-null, matching the String! declaration in QUERY_DOCUMENT; the other five
 * parameters map to nullable GraphQL variables of the same names and types.
 */
data class SearchQuery(
  val term: String,
  val tab: String?,
  val sort: se.weltania.pricespy.api.graphql.type.SortOption?,
  val limit: Int?,
  val from: se.weltania.pricespy.api.graphql.type.TimeInput?,
  val format: se.weltania.pricespy.api.graphql.type.ListItemFormat?
) : Query<SearchQuery.Data, SearchQuery.Data, Operation.Variables> {
  /**
   * Returns the shared companion constant, so every instance reports the same name, "Search".
   */
  override fun operationName(): OperationName = OPERATION_NAME

  /**
   * Returns the full query text from the companion; it does not depend on the variable values held
   * by this instance.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Passes the parsed data through unchanged, which is why the first two type arguments of Query
   * are both Data.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Sort(
    val __typename: String = "SortInfo",
    val name: String?,
    val direction: SortDirection?
  ) {
    /**
     * Writes fields in RESPONSE_FIELDS order; the enum direction is written as its raw string
     * value, and a null direction is written as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
      writer.writeString(RESPONSE_FIELDS[2], direction?.rawValue)
    }

    companion object {
      /**
       * The fourth argument marks a field as optional: __typename is required, while name and
       * direction may be absent.
       */
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forEnum("direction", "direction", null, true, null)
      )

      /**
       * A missing __typename makes the !! throw a NullPointerException; a missing direction stays
       * null, and a present one is converted through SortDirection.safeValueOf.
       */
      operator fun invoke(reader: ResponseReader): Sort = reader.run {
        Sort(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          name = readString(RESPONSE_FIELDS[1]),
          direction = readString(RESPONSE_FIELDS[2])?.let {
            SortDirection.safeValueOf(it)
          }
        )
      }

      /**
       * Wraps invoke as a ResponseFieldMapper for Apollo calls that expect a mapper object rather
       * than a function.
       */
      fun Mapper(): ResponseFieldMapper<Sort> {
        val factory = ResponseFieldMapper.invoke<Sort> { reader ->
          invoke(reader)
        }
        return factory
      }
    }
  }

  data class PageInfo(
    val __typename: String = "SearchPageInfo",
    val hasNext: Boolean?,
    val total: Int?,
    val offset: Int?,
    val limit: Int?,
    val sort: Sort?
  ) {
    /**
     * sort is written as a nested object through Sort's own marshaller, and a null sort writes a
     * null object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], hasNext)
      writer.writeInt(RESPONSE_FIELDS[2], total)
      writer.writeInt(RESPONSE_FIELDS[3], offset)
      writer.writeInt(RESPONSE_FIELDS[4], limit)
      writer.writeObject(RESPONSE_FIELDS[5], sort?.marshaller())
    }

    companion object {
      /**
       * Every field except __typename is optional, so a partial page-info payload still parses.
       */
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("hasNext", "hasNext", null, true, null),
        ResponseField.forInt("total", "total", null, true, null),
        ResponseField.forInt("offset", "offset", null, true, null),
        ResponseField.forInt("limit", "limit", null, true, null),
        ResponseField.forObject("sort", "sort", null, true, null)
      )

      /**
       * Only __typename is forced non-null; hasNext, total, offset, limit and sort come back null
       * when the server omits them.
       */
      operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
        PageInfo(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          hasNext = readBoolean(RESPONSE_FIELDS[1]),
          total = readInt(RESPONSE_FIELDS[2]),
          offset = readInt(RESPONSE_FIELDS[3]),
          limit = readInt(RESPONSE_FIELDS[4]),
          sort = readObject(RESPONSE_FIELDS[5]) { reader ->
            Sort(reader)
          }
        )
      }

      fun Mapper(): ResponseFieldMapper<PageInfo> {
        val factory = ResponseFieldMapper.invoke<PageInfo> { reader ->
          invoke(reader)
        }
        return factory
      }
    }
  }

  /**
   * Declares only a marshaller, the same member that each nested response class here exposes.
   */
  interface FacetSearchFacetInterface {
    fun marshaller(): ResponseFieldMarshaller
  }

  data class Bucket(
    val __typename: String = "SearchFacetListItem",
    val id: String,
    val name: String,
    val count: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], name)
      writer.writeInt(RESPONSE_FIELDS[3], count)
    }

    companion object {
      /**
       * All four bucket fields are required, unlike the optional fields in PageInfo.
       */
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forInt("count", "count", null, false, null)
      )

      /**
       * Every field is read with !!, so a bucket missing any of __typename, id, name or count
       * throws instead of being built.
       */
      operator fun invoke(reader: ResponseReader): Bucket = reader.run {
        Bucket(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readString(RESPONSE_FIELDS[1])!!,
          name = readString(RESPONSE_FIELDS[2])!!,
          count = readInt(RESPONSE_FIELDS[3])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Bucket> {
        val factory = ResponseFieldMapper.invoke<Bucket> { reader ->
          invoke(reader)
        }
        return factory
      }
    }
  }

  companion object {
    /**
     * "Search" matches the operation name declared on the first line of QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "Search"
      }
    }

    /**
     * ${'$'} inserts a literal dollar sign, because a bare $ would start a Kotlin string template;
     * trimMargin strips each line up to and including its leading '|'. The query picks
     * type-specific fields through inline fragments on items and facets.
     */
    val QUERY_DOCUMENT: String = """
    |query Search(${'$'}term: String!, ${'$'}tab: String, ${'$'}sort: SortOption, ${'$'}limit: Int, ${'$'}from: TimeInput, ${'$'}format: ListItemFormat) {
    |  search(term: ${'$'}term, tab: ${'$'}tab, sort: ${'$'}sort, limit: ${'$'}limit, from: ${'$'}from, format: ${'$'}format) {
    |    __typename
    |    noTotal
    |    items {
    |      __typename
    |      iteratorCursor
    |      ... on ProductListItem {
    |        id
    |        price {
    |          __typename
    |          currencyType
    |          values {
    |            __typename
    |            max
    |            avg
    |            min
    |            initial
    |          }
    |        }
    |        displayThumbnail {
    |          __typename
    |          url
    |        }
    |        displayType
    |        releaseUrl
    |        name
    |        creator {
    |          __typename
    |          name
    |        }
    |      }
    |      ... on SearchStoreListItem {
    |        id
    |        displayName
    |        openingHours {
    |          __typename
    |          currentStatus {
    |            __typename
    |            isOpen
    |          }
    |        }
    |      }
    |      ... on SearchCategoryListItem {
    |        id
    |        name
    |      }
    |      ... on SearchReviewListItem {
    |        id
    |        title
    |      }
    |    }
    |    facets {
    |      __typename
    |      facetKey
    |      ... on SortFacet {
    |        shown
    |        facetsKeys
    |      }
    |      ... on FacetSearchFacet {
    |        filter
    |        label
    |        asText
    |        buckets {
    |          __typename
    |          id
    |          name
    |          count
    |        }
    |        mode
    |      }
    |      ... on BooleanFacet {
    |        value
    |        pretty {
    |          trueLabel
    |          falseLabel
    |        }
    |      }
    |    }
    |    pageInfo {
    |      __typename
    |      hasNext
    |      total
    |      offset
    |      limit
    |      sort {
    |        __typename
    |        name
    |        direction
    |      }
    |    }
    |  }
    |}
    """.trimMargin()
  }

}
