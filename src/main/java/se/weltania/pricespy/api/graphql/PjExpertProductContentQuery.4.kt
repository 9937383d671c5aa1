package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

// Query for expert product content; the nested classes are the response data types,
// each with its field list, marshalling and reading.
class PjExpertProductContentQuery : Query<PjExpertProductContentQuery.Data, PjExpertProductContentQuery.Data, Operation.Variables> {
    /**
     * Top-level result; product is null when the response carries no product.
     */
    data class Data(
            val product: Product?
    ) : Operation.Data {
        companion object {
            /**
             * The product field passes its productId argument from the variable named productId
             * rather than a literal, and the response may hold null for it.
             */
            public val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forObject("product", "product", mapOf("productId" to mapOf("kind" to "Variable", "variableName" to "productId")), true, null)
            )

            /**
             * Read only the product object at index 0 and delegate its fields to Product.invoke.
             */
            public val Mapper: ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
                reader -> Data(
                    product = reader.readObject<Product>(RESPONSE_FIELDS[0]) { reader ->
                        Product.invoke(reader)
                    }
                )
            }
        }

        /**
         * When product is null, a null marshaller is handed to writeObject, so a missing product
         * is written as a null field.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], product?.marshaller())
        }
    }

    /**
     * The __typename default is only a construction default; invoke always takes the value from
     * the response.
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
             * Positions in this array are the contract: the reader and the marshaller both address
             * fields by index, so reordering or inserting an entry must be mirrored in invoke and
             * marshaller.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("url", "url", null, false, null),
                    ResponseField.forString("fullUrl", "fullUrl", null, false, null),
                    ResponseField.forString("name", "name", null, false, null),
                    ResponseField.forString("avatar", "avatar", null, false, null),
                    ResponseField.forInt("likes", "likes", null, true, null)
            )

            /**
             * Returns a new mapper on each call, which just delegates to invoke.
             */
            public fun Mapper(): ResponseFieldMapper<Expert2> = ResponseFieldMapper.invoke { reader ->
                invoke(reader)
            }

            /**
             * Every non-nullable field uses !!, so a null from the reader for any of them throws
             * NullPointerException instead of building a partial Expert2; only likes may be null.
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
         * Writes in the same index order as RESPONSE_FIELDS, keeping likes as null when absent.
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

            /**
             * headline and text are optional in the field list, so both pass through as null
             * without a check.
             */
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

    override fun operationId(): String = "e8d9a53ae106be3d2072410f05cfec6bdb487eb2dff8fb750bedfafcf8301c77"

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Data is both the raw and the exposed result type, so it is returned as is.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    /**
     * Data exposes its mapper as a property, not a function as the nested types do.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper
}
