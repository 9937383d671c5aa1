/*
 * Turns a search response into nested immutable data classes and writes those objects back out
 * through Apollo's reader and marshaller interfaces. Each nested type keeps a private
 * RESPONSE_FIELDS array. Its invoke operator reads fields from a ResponseReader by array index,
 * and its marshaller writes them using the same indices, so the array order is the contract both
 * directions depend on. Products holds the result page and hands its children to PageInfo, Facet
 * and Node. PageInfo1 holds paging counts, and Node1's type name defaults to Brand. Mapper wraps
 * invoke so Apollo can parse a field through the generic ResponseFieldMapper type.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

class SearchQuery : Query<SearchQuery.Data, SearchQuery.Data, Operation.Variables> {
    companion object {
        /**
         * Lets callers read the operation name without creating a SearchQuery.
         */
        fun getOPERATION_NAME(): OperationName {
            return OPERATION_NAME
        }

        fun getQUERY_DOCUMENT(): String {
            return QUERY_DOCUMENT
        }
    }

    /**
     * The __typename default only applies when code builds a Products directly; invoke always
     * passes the value read from the response instead.
     */
    data class Products(
        val __typename: String = "ProductSearchResource",
        val pageInfo: PageInfo?,
        val facets: List<Facet?>?,
        val nodes: List<Node?>
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            // Fields are written in RESPONSE_FIELDS index order, and a null pageInfo is written as
            // a null object.
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeObject(RESPONSE_FIELDS[1], pageInfo?.marshaller())
                // Facets is an optional field, so values may be null and then nothing is written;
                // a null element inside the list is written as a null object.
                writer.writeList(RESPONSE_FIELDS[2], facets) { values, listItemWriter ->
                    values?.forEach { facet -> listItemWriter.writeObject(facet?.marshaller()) }
                }
                writer.writeList(RESPONSE_FIELDS[3], nodes) { values, listItemWriter ->
                    values?.forEach { node -> listItemWriter.writeObject(node?.marshaller()) }
                }
            }
        }

        companion object {
            /**
             * The fourth argument of each factory marks the field as nullable. For facets, the map
             * binds the field argument settings to the query variable productFilters.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forObject("pageInfo", "pageInfo", null, true, null), ResponseField.forList("facets", "facets", mapOf("settings" to mapOf("kind" to "Variable", "variableName" to "productFilters")), true, null), ResponseField.forList("nodes", "nodes", null, false, null))

            operator fun invoke(reader: ResponseReader): Products {
                // The !! on __typename and nodes matches their non-optional flags, so a null value
                // there throws NullPointerException. pageInfo and facets stay null when absent.
                return Products(reader.readString(RESPONSE_FIELDS[0])!!, reader.readObject<PageInfo>(RESPONSE_FIELDS[1]) { objectReader -> PageInfo(objectReader) }, reader.readList<Facet>(RESPONSE_FIELDS[2]) { itemReader -> itemReader.readObject<Facet> { objectReader -> Facet(objectReader) } }, reader.readList<Node>(RESPONSE_FIELDS[3]) { itemReader -> itemReader.readObject<Node> { objectReader -> Node(objectReader) } }!!)
            }

            /**
             * Each call returns a new mapper that simply delegates to invoke.
             */
            fun Mapper(): ResponseFieldMapper<Products> {
                return ResponseFieldMapper.invoke { reader ->
                    Products(reader)
                }
            }
        }
    }

    data class PageInfo1(
        val __typename: String = "SearchPageInfo",
        val hasNext: Boolean?,
        val total: Int?,
        val offset: Int?,
        val limit: Int?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // Null hasNext, total, offset or limit values are written as explicit nulls.
                writer.writeBoolean(RESPONSE_FIELDS[1], hasNext)
                writer.writeInt(RESPONSE_FIELDS[2], total)
                writer.writeInt(RESPONSE_FIELDS[3], offset)
                writer.writeInt(RESPONSE_FIELDS[4], limit)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forBoolean("hasNext", "hasNext", null, true, null), ResponseField.forInt("total", "total", null, true, null), ResponseField.forInt("offset", "offset", null, true, null), ResponseField.forInt("limit", "limit", null, true, null))

            operator fun invoke(reader: ResponseReader): PageInfo1 {
                // Only __typename is forced non-null. For example, a response without total
                // produces PageInfo1(total = null) instead of failing.
                return PageInfo1(reader.readString(RESPONSE_FIELDS[0])!!, reader.readBoolean(RESPONSE_FIELDS[1]), reader.readInt(RESPONSE_FIELDS[2]), reader.readInt(RESPONSE_FIELDS[3]), reader.readInt(RESPONSE_FIELDS[4]))
            }

            fun Mapper(): ResponseFieldMapper<PageInfo1> {
                return ResponseFieldMapper.invoke { reader ->
                    PageInfo1(reader)
                }
            }
        }
    }

    data class Node1(
        val __typename: String = "Brand",
        val id: Int,
        val name: String,
        val pathName: String,
        val logo: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // id is non-null here, so the Int is always written.
                writer.writeInt(RESPONSE_FIELDS[1], id)
                writer.writeString(RESPONSE_FIELDS[2], name)
                writer.writeString(RESPONSE_FIELDS[3], pathName)
                writer.writeString(RESPONSE_FIELDS[4], logo)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forInt("id", "id", null, false, null), ResponseField.forString("name", "name", null, false, null), ResponseField.forString("pathName", "pathName", null, false, null), ResponseField.forString("logo", "logo", null, true, null))

            operator fun invoke(reader: ResponseReader): Node1 {
                // id, name and pathName are forced non-null, while logo may be absent. A null logo
                // produces Node1(logo = null), but a null name throws.
                return Node1(reader.readString(RESPONSE_FIELDS[0])!!, reader.readInt(RESPONSE_FIELDS[1])!!, reader.readString(RESPONSE_FIELDS[2])!!, reader.readString(RESPONSE_FIELDS[3])!!, reader.readString(RESPONSE_FIELDS[4]))
            }

            fun Mapper(): ResponseFieldMapper<Node1> {
                return ResponseFieldMapper.invoke { reader ->
                    Node1(reader)
                }
            }
        }
    }
}
