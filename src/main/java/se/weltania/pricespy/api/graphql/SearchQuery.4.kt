/*
 * Converts parts of a search response between Apollo's field readers and writers and Kotlin data
 * classes for search facets, user review summaries and price summaries. Each class keeps a private
 * RESPONSE_FIELDS table in its companion object. invoke reads fields from a ResponseReader by
 * their table index to build an instance, and Mapper wraps invoke as a ResponseFieldMapper.
 * marshaller writes the same indices back through a ResponseWriter, so the table order must match
 * both the read path and the write path.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

public class SearchQuery : Query<SearchQuery.Data, SearchQuery.Data, Operation.Variables> {
  public companion object {
    public fun getQUERY_DOCUMENT(): String = QUERY_DOCUMENT

    public fun getOPERATION_NAME(): OperationName = OPERATION_NAME
  }

  /**
   * Each fragment entry carries its own type condition, so asSearchFacetList is filled only for a
   * SearchFacetList typename and asSearchFacetInterval only for SearchFacetInterval. Any other
   * typename leaves both null.
   */
  public data class Facet(
    public val __typename: String = "SearchFacetInterface",
    public val id: String,
    public val asSearchFacetList: AsSearchFacetList?,
    public val asSearchFacetInterval: AsSearchFacetInterval?,
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], id)
            // The fragments are written after the plain fields, and each gets null when that facet
            // variant was not read.
            writer.writeFragment(asSearchFacetList?.marshaller())
            writer.writeFragment(asSearchFacetInterval?.marshaller())
          }

    public companion object {
      /**
       * All four slots must be assigned, because requireNoNulls throws IllegalArgumentException on
       * any unset slot. Slots 2 and 3 both use "__typename" as their names and differ only in
       * their type conditions.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = kotlin.arrayOfNulls<ResponseField>(4).apply {
        this[0] = ResponseField.forString("__typename", "__typename", null, false, null)
        this[1] = ResponseField.forString("id", "id", null, false, null)
        this[2] = ResponseField.forFragment("__typename", "__typename",
                listOf(ResponseField.Condition.typeCondition(arrayOf("SearchFacetList"))))
        this[3] = ResponseField.forFragment("__typename", "__typename",
                listOf(ResponseField.Condition.typeCondition(arrayOf("SearchFacetInterval"))))
      }.requireNoNulls()

      public operator fun invoke(reader: ResponseReader): Facet = reader.run {
              // Both fields are declared non-optional (false), so a missing value fails here with
              // NullPointerException instead of building a Facet without an id.
              val __typename = readString(RESPONSE_FIELDS[0])!!

              val id = readString(RESPONSE_FIELDS[1])!!

              val asSearchFacetList = readFragment<AsSearchFacetList>(RESPONSE_FIELDS[2]) { fragmentReader ->
                AsSearchFacetList(fragmentReader)
              }

              val asSearchFacetInterval = readFragment<AsSearchFacetInterval>(RESPONSE_FIELDS[3]) { fragmentReader ->
                AsSearchFacetInterval(fragmentReader)
              }

              Facet(
                __typename = __typename,
                id = id,
                asSearchFacetList = asSearchFacetList,
                asSearchFacetInterval = asSearchFacetInterval
              )
            }

      /**
       * Adapts invoke to a ResponseFieldMapper so this class can be passed wherever Apollo expects
       * a mapper.
       */
      public fun Mapper(): ResponseFieldMapper<Facet> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Any type implementing this interface has to supply its own marshaller for writing itself back.
   */
  public interface NodeSearchProduct {
    public fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Only __typename is required, while rating and count may be absent.
   */
  public data class UserReviewSummary(
    public val __typename: String = "UserReviewSummary",
    public val rating: Double?,
    public val count: Int?,
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeDouble(RESPONSE_FIELDS[1], rating)
            writer.writeInt(RESPONSE_FIELDS[2], count)
          }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = kotlin.arrayOfNulls<ResponseField>(3).apply {
        this[0] = ResponseField.forString("__typename", "__typename", null, false, null)
        // The fourth argument true marks the field optional. For example, a response without count
        // yields UserReviewSummary(count = null) rather than an error.
        this[1] = ResponseField.forDouble("rating", "rating", null, true, null)
        this[2] = ResponseField.forInt("count", "count", null, true, null)
      }.requireNoNulls()

      public operator fun invoke(reader: ResponseReader): UserReviewSummary = reader.run {
              val __typename = readString(RESPONSE_FIELDS[0])!!

              // A null read is kept as it is, with no !! check, because the field is nullable.
              val rating = readDouble(RESPONSE_FIELDS[1])

              val count = readInt(RESPONSE_FIELDS[2])

              UserReviewSummary(
                __typename = __typename,
                rating = rating,
                count = count
              )
            }

      public fun Mapper(): ResponseFieldMapper<UserReviewSummary> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The regular and alternative prices are both optional doubles, so either or both can come back
   * null.
   */
  public data class PriceSummary(
    public val __typename: String = "ProductPriceSummary",
    public val regular: Double?,
    public val alternative: Double?,
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeDouble(RESPONSE_FIELDS[1], regular)
            writer.writeDouble(RESPONSE_FIELDS[2], alternative)
          }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = kotlin.arrayOfNulls<ResponseField>(3).apply {
        this[0] = ResponseField.forString("__typename", "__typename", null, false, null)
        this[1] = ResponseField.forDouble("regular", "regular", null, true, null)
        this[2] = ResponseField.forDouble("alternative", "alternative", null, true, null)
      }.requireNoNulls()

      public operator fun invoke(reader: ResponseReader): PriceSummary = reader.run {
              // Only the typename is forced with !!, matching the single non-optional entry in the
              // table.
              val __typename = readString(RESPONSE_FIELDS[0])!!

              val regular = readDouble(RESPONSE_FIELDS[1])

              val alternative = readDouble(RESPONSE_FIELDS[2])

              PriceSummary(
                __typename = __typename,
                regular = regular,
                alternative = alternative
              )
            }

      /**
       * Built the same way as the other mappers, by delegating each reader to invoke.
       */
      public fun Mapper(): ResponseFieldMapper<PriceSummary> = ResponseFieldMapper { invoke(it) }
    }
  }
}
