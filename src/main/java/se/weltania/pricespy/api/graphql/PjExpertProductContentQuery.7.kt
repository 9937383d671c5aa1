package se.weltania.pricespy.api.graphql

import androidx.compose.runtime.internal.StabilityInferred

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

@StabilityInferred(parameters = 0)
class PjExpertProductContentQuery : Query<PjExpertProductContentQuery.Data, PjExpertProductContentQuery.Data, Operation.Variables> {
    companion object {
        val QUERY_DOCUMENT: String
        val OPERATION_NAME: OperationName
    }

    @StabilityInferred(parameters = 0)
    data class Expert3(
        val __typename: String = "AdvizedExpert",
        val url: String,
        val fullUrl: String,
        val name: String,
        val avatar: String,
        val likes: Int?
    ) {
        /**
         * Writes through the same indices the mapper reads, so this output can be read back by
         * Mapper.
         */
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
            /**
             * Each entry's position is the index that marshaller and invoke use, so reordering
             * this array without updating both would pair values with the wrong fields. Only likes
             * is declared nullable, matching the one nullable property.
             */
            private val RESPONSE_FIELDS: kotlin.Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("url", "url", null, false, null), ResponseField.forString("fullUrl", "fullUrl", null, false, null), ResponseField.forString("name", "name", null, false, null), ResponseField.forString("avatar", "avatar", null, false, null), ResponseField.forInt("likes", "likes", null, true, null))

            /**
             * Adapter for callers that need a ResponseFieldMapper. It delegates to invoke, so
             * parsing stays in one place.
             */
            fun Mapper(): ResponseFieldMapper<Expert3> {
                return ResponseFieldMapper.invoke { reader -> invoke(reader) }
            }

            operator fun invoke(reader: ResponseReader): Expert3 {
                // Arguments follow constructor order, so the read __typename replaces the default.
                // Each !! throws NullPointerException when a non-null field is absent, while likes
                // passes null through.
                return Expert3(reader.readString(RESPONSE_FIELDS[0])!!, reader.readString(RESPONSE_FIELDS[1])!!, reader.readString(RESPONSE_FIELDS[2])!!, reader.readString(RESPONSE_FIELDS[3])!!, reader.readString(RESPONSE_FIELDS[4])!!, reader.readInt(RESPONSE_FIELDS[5]))
            }
        }
    }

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

            operator fun invoke(reader: ResponseReader): Product2 {
                // id and order are non-null Int, so a missing value throws here rather than
                // becoming zero. plus, minus and description may each be null.
                return Product2(reader.readString(RESPONSE_FIELDS[0])!!, reader.readInt(RESPONSE_FIELDS[1])!!, reader.readString(RESPONSE_FIELDS[2]), reader.readString(RESPONSE_FIELDS[3]), reader.readString(RESPONSE_FIELDS[4]), reader.readInt(RESPONSE_FIELDS[5])!!)
            }
        }
    }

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
             * first is requested with a width argument. That argument map is part of the field
             * definition, so changing it changes what the server is asked for.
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
}
