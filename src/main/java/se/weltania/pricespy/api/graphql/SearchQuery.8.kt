/*
 * Converts GraphQL search results to Kotlin values and back through Apollo's response API. Each
 * nested data class holds one response object, and its companion's RESPONSE_FIELDS array fixes the
 * field order. The marshaller writes by index into that array and invoke reads by the same
 * indexes, so any edit to an array must be matched in both. Brands reads and writes its page info
 * and nodes by calling their own readers and marshallers.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.type.CustomType

// This file shows part of the SearchQuery class: the nested result types for brand search,
// page info and search nodes, with their response fields, marshallers and readers.
// Used here, declared in other parts:
//   class PageInfo1
//   class Node1
class SearchQuery : Query<SearchQuery.Data, SearchQuery.Data, Operation.Variables> {
  /**
   * The __typename default is used only by direct construction; invoke always passes the value
   * read from the response.
   */
  data class Brands(
    val __typename: String = "BrandSearchResource",
    val pageInfo: PageInfo1?,
    val nodes: List<Node1>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // A null pageInfo writes a null object, which the nullable pageInfo entry in RESPONSE_FIELDS
      // permits.
      writer.writeObject(RESPONSE_FIELDS[1], pageInfo?.marshaller())
      writer.writeList(RESPONSE_FIELDS[2], nodes) { value, listItemWriter ->
        // Each node is written as a nested object through its own marshaller
        value?.forEach { node ->
          listItemWriter.writeObject(node.marshaller())
        }
      }
    }

    companion object {
      /**
       * The boolean in each entry marks the field nullable; it matches the Kotlin property types
       * and the !! uses in invoke.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, true, null),
        ResponseField.forList("nodes", "nodes", null, false, null)
      )

      /**
       * Wraps invoke so Apollo can call the parser through the ResponseFieldMapper interface.
       */
      fun Mapper(): ResponseFieldMapper<Brands> = object : ResponseFieldMapper<Brands> {
        override fun map(reader: ResponseReader): Brands = Brands(reader)
      }

      /**
       * As an operator on the companion, invoke lets callers write Brands(reader) like a
       * constructor.
       */
      operator fun invoke(reader: ResponseReader): Brands = reader.run {
        // __typename is declared non-nullable, so a missing value throws here instead of building
        // a partial object.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val pageInfo = readObject<PageInfo1>(RESPONSE_FIELDS[1]) { reader ->
          PageInfo1(reader)
        }
        // The list and each entry are forced non-null, matching the non-nullable nodes field; a
        // missing list or entry throws here.
        val nodes = readList<Node1>(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<Node1> { reader ->
            Node1(reader)
          }
        }!!.map { it!! }
        // Arguments follow constructor order, not RESPONSE_FIELDS order, although here the two
        // orders are the same.
        Brands(__typename, pageInfo, nodes)
      }
    }
  }

  data class PageInfo2(
    val __typename: String = "SearchPageInfo",
    val hasNext: Boolean?,
    val total: Int?,
    val offset: Int?,
    val limit: Int?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], hasNext)
      writer.writeInt(RESPONSE_FIELDS[2], total)
      writer.writeInt(RESPONSE_FIELDS[3], offset)
      writer.writeInt(RESPONSE_FIELDS[4], limit)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("hasNext", "hasNext", null, true, null),
        ResponseField.forInt("total", "total", null, true, null),
        ResponseField.forInt("offset", "offset", null, true, null),
        ResponseField.forInt("limit", "limit", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<PageInfo2> = object : ResponseFieldMapper<PageInfo2> {
        override fun map(reader: ResponseReader): PageInfo2 = PageInfo2(reader)
      }

      /**
       * Only __typename is forced non-null; a response without total, for example, gives total =
       * null.
       */
      operator fun invoke(reader: ResponseReader): PageInfo2 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val hasNext = readBoolean(RESPONSE_FIELDS[1])
        val total = readInt(RESPONSE_FIELDS[2])
        val offset = readInt(RESPONSE_FIELDS[3])
        val limit = readInt(RESPONSE_FIELDS[4])
        PageInfo2(__typename, hasNext, total, offset, limit)
      }
    }
  }

  data class Node2(
    val __typename: String = "Category",
    val id: String,
    val name: String?,
    val pathName: String,
    val logo: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The array is typed as ResponseField, so the cast is needed to reach writeCustom; it holds
      // because entry 1 is built with forCustomType.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], name)
      writer.writeString(RESPONSE_FIELDS[3], pathName)
      writer.writeString(RESPONSE_FIELDS[4], logo)
    }

    companion object {
      /**
       * The logo entry carries an argument map with width set to "_192", which goes out with the
       * field in the query.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("pathName", "pathName", null, false, null),
        ResponseField.forString("logo", "logo", mapOf(
            "width" to "_192"
        ), true, null)
      )

      fun Mapper(): ResponseFieldMapper<Node2> = object : ResponseFieldMapper<Node2> {
        override fun map(reader: ResponseReader): Node2 = Node2(reader)
      }

      operator fun invoke(reader: ResponseReader): Node2 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // The ID custom type is read as a String and forced non-null, matching the non-nullable id
        // property.
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = readString(RESPONSE_FIELDS[2])
        // pathName is non-nullable, unlike name and logo, so only a missing pathName throws here.
        val pathName = readString(RESPONSE_FIELDS[3])!!
        val logo = readString(RESPONSE_FIELDS[4])
        Node2(__typename, id, name, pathName, logo)
      }
    }
  }
}
