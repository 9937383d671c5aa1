/*
 * Converts the facet part of a search response between Apollo's ResponseReader and ResponseWriter
 * and Kotlin data classes, in both directions. Each nested class keeps a RESPONSE_FIELDS array,
 * and its reads and writes index into that array by position. invoke(reader) builds an instance,
 * Mapper() wraps invoke for Apollo, and marshaller() writes the same fields back in the same
 * order. The list and interval facet variants share FacetSearchFacetInterface, so a caller can
 * write either one without knowing which it holds. List facets nest Bucket objects and interval
 * facets nest Interval objects.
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

// Members used here but declared with the rest of the class:
//   private val QUERY_DOCUMENT: String
//   private val OPERATION_NAME: OperationName
//   class Bucket
//   class Data
data class SearchQuery(val query: String, val from: Int, val size: Int, val category: List<String>?, val facet: List<FacetSelectionInput>?, val order: SearchOrder?, val salesunit: List<Int>?, val campaign: Boolean?, val countrycodes: List<String>?) : Query<SearchQuery.Data, SearchQuery.Data, Operation.Variables> {
  // Common type of the search facet variants (facet list and facet interval).
  interface FacetSearchFacetInterface {
    /**
     * Gives both facet variants one write path, so a caller holding the interface type can
     * serialize either variant.
     */
    fun marshaller(): ResponseFieldMarshaller
  }
  /**
   * Facet made of buckets. The bucket list itself must be present, but any entry in it may be
   * null.
   */
  data class AsSearchFacetList(
    val __typename: String = "SearchFacetList",
    val id: String,
    val buckets: List<Bucket?>
  ) : FacetSearchFacetInterface {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], id)
        // A null bucket is handed to writeObject as null rather than skipped, so every entry
        // reaches the writer.
        writer.writeList(RESPONSE_FIELDS[2], buckets) { value, listItemWriter ->
          value?.forEach { item ->
            listItemWriter.writeObject(item?.marshaller())
          }
        }
      }
    }
    companion object {
      /**
       * Positions here are shared with marshal and invoke, which use indexes 0 to 2. Inserting or
       * reordering an entry shifts those indexes in both places.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("id", "id", null, false, null),
          ResponseField.forList("buckets", "buckets", null, false, null)
          )

      /**
       * Wraps invoke as a ResponseFieldMapper, for callers that need a mapper object rather than a
       * direct call.
       */
      fun Mapper(): ResponseFieldMapper<AsSearchFacetList> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }

      /**
       * All three fields are declared non-optional, so the !! assertions throw a
       * NullPointerException if the response leaves any of them null.
       */
      operator fun invoke(reader: ResponseReader): AsSearchFacetList =
          AsSearchFacetList(
              __typename = reader.readString(RESPONSE_FIELDS[0])!!,
              id = reader.readString(RESPONSE_FIELDS[1])!!,
              buckets = reader.readList<Bucket>(RESPONSE_FIELDS[2]) { reader ->
                reader.readObject<Bucket> { reader ->
                  Bucket.invoke(reader)
                }
              }!!
              )
    }
  }
  /**
   * Facet over a numeric range. min and max are required, while maxCount and the interval list may
   * be absent.
   */
  data class AsSearchFacetInterval(
    val __typename: String = "SearchFacetInterval",
    val id: String,
    val min: Double,
    val max: Double,
    val maxCount: Int?,
    val interval: List<Interval?>?
  ) : FacetSearchFacetInterface {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], id)
        writer.writeDouble(RESPONSE_FIELDS[2], min)
        writer.writeDouble(RESPONSE_FIELDS[3], max)
        writer.writeInt(RESPONSE_FIELDS[4], maxCount)
        writer.writeList(RESPONSE_FIELDS[5], interval) { value, listItemWriter ->
          value?.forEach { item ->
            listItemWriter.writeObject(item?.marshaller())
          }
        }
      }
    }
    companion object {
      /**
       * Entries 4 and 5 are flagged optional (true), which matches the nullable maxCount and
       * interval properties. The other four are required.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("id", "id", null, false, null),
          ResponseField.forDouble("min", "min", null, false, null),
          ResponseField.forDouble("max", "max", null, false, null),
          ResponseField.forInt("maxCount", "maxCount", null, true, null),
          ResponseField.forList("interval", "interval", null, true, null)
          )

      fun Mapper(): ResponseFieldMapper<AsSearchFacetInterval> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }

      /**
       * Only __typename, id, min and max carry !!. A missing maxCount or interval list becomes
       * null instead of failing.
       */
      operator fun invoke(reader: ResponseReader): AsSearchFacetInterval =
          AsSearchFacetInterval(
              __typename = reader.readString(RESPONSE_FIELDS[0])!!,
              id = reader.readString(RESPONSE_FIELDS[1])!!,
              min = reader.readDouble(RESPONSE_FIELDS[2])!!,
              max = reader.readDouble(RESPONSE_FIELDS[3])!!,
              maxCount = reader.readInt(RESPONSE_FIELDS[4]),
              interval = reader.readList<Interval>(RESPONSE_FIELDS[5]) { reader ->
                reader.readObject<Interval> { reader ->
                  Interval.invoke(reader)
                }
              }
              )
    }
  }
  /**
   * One range inside an interval facet. Every value except __typename may be null, so from, to and
   * count can each be absent independently.
   */
  data class Interval(
    val __typename: String = "SearchFacetIntervalRange",
    val from: Double?,
    val to: Double?,
    val count: Int?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeDouble(RESPONSE_FIELDS[1], from)
        writer.writeDouble(RESPONSE_FIELDS[2], to)
        writer.writeInt(RESPONSE_FIELDS[3], count)
      }
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forDouble("from", "from", null, true, null),
          ResponseField.forDouble("to", "to", null, true, null),
          ResponseField.forInt("count", "count", null, true, null)
          )

      fun Mapper(): ResponseFieldMapper<Interval> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }

      /**
       * Only __typename is asserted non-null here, so an entry whose from, to and count are all
       * absent still builds an Interval.
       */
      operator fun invoke(reader: ResponseReader): Interval =
          Interval(
              __typename = reader.readString(RESPONSE_FIELDS[0])!!,
              from = reader.readDouble(RESPONSE_FIELDS[1]),
              to = reader.readDouble(RESPONSE_FIELDS[2]),
              count = reader.readInt(RESPONSE_FIELDS[3])
              )
    }
  }
  /**
   * Exposes the private query document and operation name through functions, so code outside the
   * class can reach them.
   */
  companion object {
    fun getOPERATION_NAME(): OperationName = OPERATION_NAME

    fun getQUERY_DOCUMENT(): String = QUERY_DOCUMENT
  }
}
