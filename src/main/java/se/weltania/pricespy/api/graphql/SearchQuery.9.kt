/*
 * Converts parts of a GraphQL search response to and from Kotlin data classes through Apollo's
 * reader and marshaller APIs. Each nested class keeps a companion RESPONSE_FIELDS table. Its
 * invoke(reader) builds an instance field by field from that table, and its marshaller() writes
 * the same fields back in the same order. The array index is what links each read or write call to
 * its field, so the table, the constructor reads and the writer calls must stay aligned. Mapper()
 * wraps invoke so Apollo can parse each object.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Uses Data as both the parsed and the wrapped result type.
 */
class SearchQuery : Query<SearchQuery.Data, SearchQuery.Data, Operation.Variables> {
  data class Categories(
          val __typename: String = "CategorySearchResource",
          val pageInfo: PageInfo2?,
          val nodes: List<Node2?>
  ) {
    /**
     * Each call is a lambda that writes on demand. A null pageInfo hands the writer a null
     * marshaller, so the field is written as null instead of being skipped.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        writer.writeObject(RESPONSE_FIELDS[1], pageInfo?.marshaller())
        // Items of nodes may be null. Each item writes its own Node2 marshaller, or null.
        writer.writeList(RESPONSE_FIELDS[2], nodes) { values, listItemWriter ->
          values?.forEach { value ->
            listItemWriter.writeObject(value?.marshaller())
          }
        }
      }
    }

    companion object {
      /**
       * The fourth argument marks a field optional. Here only pageInfo is optional, which is why
       * invoke forces __typename and nodes with !!.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forObject("pageInfo", "pageInfo", null, true, null),
              ResponseField.forList("nodes", "nodes", null, false, null)
      )

      /**
       * Throws NullPointerException if the response lacks __typename or nodes. A missing pageInfo
       * just yields null. Nested objects are built by the PageInfo2 and Node2 reader constructors.
       */
      operator fun invoke(reader: ResponseReader): Categories {
        return Categories(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                pageInfo = reader.readObject<PageInfo2>(RESPONSE_FIELDS[1]) { pageInfoReader ->
                  PageInfo2(pageInfoReader)
                },
                nodes = reader.readList<Node2>(RESPONSE_FIELDS[2]) { listItemReader ->
                  listItemReader.readObject<Node2> { nodeReader ->
                    Node2(nodeReader)
                  }
                }!!
        )
      }

      /**
       * Returns a new mapper on each call. Parsing happens only when Apollo calls map with a
       * reader.
       */
      fun Mapper(): ResponseFieldMapper<Categories> {
        return ResponseFieldMapper { reader ->
          Categories.invoke(reader)
        }
      }
    }
  }

  /**
   * Every paging number is nullable, so a response with only __typename still parses.
   */
  data class PageInfo3(
          val __typename: String = "SearchPageInfo",
          val hasNext: Boolean?,
          val total: Int?,
          val offset: Int?,
          val limit: Int?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        writer.writeBoolean(RESPONSE_FIELDS[1], hasNext)
        writer.writeInt(RESPONSE_FIELDS[2], total)
        writer.writeInt(RESPONSE_FIELDS[3], offset)
        writer.writeInt(RESPONSE_FIELDS[4], limit)
      }
    }

    companion object {
      /**
       * Only __typename is non-optional. hasNext, total, offset and limit may each be absent.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forBoolean("hasNext", "hasNext", null, true, null),
              ResponseField.forInt("total", "total", null, true, null),
              ResponseField.forInt("offset", "offset", null, true, null),
              ResponseField.forInt("limit", "limit", null, true, null)
      )

      /**
       * Only __typename is forced with !!. For example, a response with total 40 and no offset
       * gives offset = null.
       */
      operator fun invoke(reader: ResponseReader): PageInfo3 {
        return PageInfo3(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                hasNext = reader.readBoolean(RESPONSE_FIELDS[1]),
                total = reader.readInt(RESPONSE_FIELDS[2]),
                offset = reader.readInt(RESPONSE_FIELDS[3]),
                limit = reader.readInt(RESPONSE_FIELDS[4])
        )
      }

      fun Mapper(): ResponseFieldMapper<PageInfo3> {
        return ResponseFieldMapper { reader ->
          PageInfo3.invoke(reader)
        }
      }
    }
  }

  /**
   * id, name and pathName are required. featured, hasLogo and logo may be null.
   */
  data class Node3(
          val __typename: String = "Store",
          val id: Int,
          val name: String,
          val pathName: String,
          val featured: Boolean?,
          val hasLogo: Boolean?,
          val logo: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        writer.writeInt(RESPONSE_FIELDS[1], id)
        writer.writeString(RESPONSE_FIELDS[2], name)
        writer.writeString(RESPONSE_FIELDS[3], pathName)
        writer.writeBoolean(RESPONSE_FIELDS[4], featured)
        writer.writeBoolean(RESPONSE_FIELDS[5], hasLogo)
        writer.writeString(RESPONSE_FIELDS[6], logo)
      }
    }

    companion object {
      /**
       * The logo entry carries an argument map, so the logo field is requested with a width
       * argument. The other fields take no arguments.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forInt("id", "id", null, false, null),
              ResponseField.forString("name", "name", null, false, null),
              ResponseField.forString("pathName", "pathName", null, false, null),
              ResponseField.forBoolean("featured", "featured", null, true, null),
              ResponseField.forBoolean("hasLogo", "hasLogo", null, true, null),
              ResponseField.forString("logo", "logo", mapOf<String, Any>(
                      "width" to "_176"
              ), true, null)
      )

      /**
       * Reads follow the table order. A missing id, name, pathName or __typename throws at its !!.
       */
      operator fun invoke(reader: ResponseReader): Node3 {
        return Node3(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                id = reader.readInt(RESPONSE_FIELDS[1])!!,
                name = reader.readString(RESPONSE_FIELDS[2])!!,
                pathName = reader.readString(RESPONSE_FIELDS[3])!!,
                featured = reader.readBoolean(RESPONSE_FIELDS[4]),
                hasLogo = reader.readBoolean(RESPONSE_FIELDS[5]),
                logo = reader.readString(RESPONSE_FIELDS[6])
        )
      }

      /**
       * Same wrapper pattern as the other classes: each map call builds a new Node3 through
       * invoke.
       */
      fun Mapper(): ResponseFieldMapper<Node3> {
        return ResponseFieldMapper { reader ->
          Node3.invoke(reader)
        }
      }
    }
  }
}
