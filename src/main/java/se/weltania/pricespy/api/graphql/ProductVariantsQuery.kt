/*
 * Fetches one product's variant groups, each with its variants and their prices, by integer
 * product id, and turns the JSON response into nested Kotlin data classes. Every parse overload
 * ends in SimpleOperationResponseParser, which reads through responseFieldMapper into Data, then
 * Product, VariantGroup, Variant and Price, each built by its companion invoke from a
 * ResponseReader. The marshaller methods walk the same tree in the same field order to write it
 * back out. The constructor's productId is the only variable and is sent under that name by the
 * variables object.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import se.weltania.pricespy.api.graphql.type.VariantTypeEnum

/**
 * Data serves as both the raw and the wrapped type, so wrapData returns its argument unchanged. As
 * a data class, two queries with the same productId compare equal.
 */
data class ProductVariantsQuery(val productId: Int) : Query<ProductVariantsQuery.Data, ProductVariantsQuery.Data, Operation.Variables> {

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun wrapData(data: Data?): Data? = data

    /**
     * Copies the bytes into an okio Buffer so that the BufferedSource overload does the actual
     * parsing.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    /**
     * Uses ScalarTypeAdapters.DEFAULT. Every field here is a built-in type or an enum read as a
     * string.
     */
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // The parser reads the response's data object through responseFieldMapper and returns it
        // inside a Response together with any errors.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        // The reader starts at the root data object, and Data.invoke descends from there.
        return ResponseFieldMapper { responseReader -> Data(responseReader) }
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // Passes false for autoPersistQueries and true for withQueryDocument, as the
        // three-argument overload shows, so the body carries the full minified QUERY_DOCUMENT.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    @Transient
    private val variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            // The key must match the $productId variable declared in QUERY_DOCUMENT and named in
            // the argument map of the product field in Data.
            result["productId"] = productId
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            // Writes the same single value as valueMap, as a non-null Int to match the Int!
            // declaration.
            return InputFieldMarshaller { writer -> writer.writeInt("productId", productId) }
        }
    }

    override fun variables(): Operation.Variables = variables

    /**
     * Both amounts are nullable, so a missing price stays null instead of becoming zero. The
     * __typename default applies only when the class is built directly, because invoke always
     * passes the value it read.
     */
    data class Price(
        val __typename: String = "PricePrice",
        val exclShipping: Double?,
        val inclShipping: Double?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer: ResponseWriter ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeDouble(RESPONSE_FIELDS[1], exclShipping)
                writer.writeDouble(RESPONSE_FIELDS[2], inclShipping)
            }
        }

        companion object {
            /**
             * marshaller and invoke both address these fields by index: 0 is __typename, 1 is
             * exclShipping and 2 is inclShipping. Inserting an entry means shifting every index
             * that follows, in both methods.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forDouble("exclShipping", "exclShipping", null, true, null),
                ResponseField.forDouble("inclShipping", "inclShipping", null, true, null)
            )
            operator fun invoke(reader: ResponseReader): Price {
                // __typename is declared non-optional (false), so !! throws NullPointerException
                // if the server leaves it out.
                val typename = reader.readString(RESPONSE_FIELDS[0])!!
                val exclShipping = reader.readDouble(RESPONSE_FIELDS[1])
                val inclShipping = reader.readDouble(RESPONSE_FIELDS[2])
                return Price(
                    typename,
                    exclShipping,
                    inclShipping
                )
            }

            fun Mapper(): ResponseFieldMapper<Price> {
                return ResponseFieldMapper<Price> { reader -> invoke(reader) }
            }
        }
    }

    data class Variant(
        val __typename: String = "Variant",
        val id: Int,
        val name: String?,
        val data: String?,
        val count: Int?,
        val price: Price?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer: ResponseWriter ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeInt(RESPONSE_FIELDS[1], id)
                writer.writeString(RESPONSE_FIELDS[2], name)
                writer.writeString(RESPONSE_FIELDS[3], data)
                writer.writeInt(RESPONSE_FIELDS[4], count)
                // A null price writes a null object rather than calling marshaller on it.
                writer.writeObject(RESPONSE_FIELDS[5], price?.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forString("data", "data", null, true, null),
                ResponseField.forInt("count", "count", null, true, null),
                ResponseField.forObject("price", "price", null, true, null)
            )
            operator fun invoke(reader: ResponseReader): Variant {
                val typename = reader.readString(RESPONSE_FIELDS[0])!!
                // id is non-optional, so a missing id throws here. name, data, count and price
                // simply stay null when absent.
                val id = reader.readInt(RESPONSE_FIELDS[1])!!
                val name = reader.readString(RESPONSE_FIELDS[2])
                val data = reader.readString(RESPONSE_FIELDS[3])
                val count = reader.readInt(RESPONSE_FIELDS[4])
                // The lambda receives a reader scoped to the nested price object and delegates to
                // Price.invoke.
                val price = reader.readObject<Price>(RESPONSE_FIELDS[5]) { reader -> Price.invoke(reader) }
                return Variant(
                    typename,
                    id,
                    name,
                    data,
                    count,
                    price
                )
            }

            fun Mapper(): ResponseFieldMapper<Variant> {
                return ResponseFieldMapper<Variant> { reader -> invoke(reader) }
            }
        }
    }

    data class VariantGroup(
        val __typename: String = "VariantGroup",
        val id: Int,
        val name: String,
        val type: VariantTypeEnum,
        val variants: List<Variant>?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer: ResponseWriter ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeInt(RESPONSE_FIELDS[1], id)
                writer.writeString(RESPONSE_FIELDS[2], name)
                // Writes the enum as its rawValue string, mirroring invoke, which reads it as a
                // string before converting it.
                writer.writeString(RESPONSE_FIELDS[3], type.rawValue)
                // A null list is passed through as null. Otherwise each variant is written through
                // its own marshaller.
                writer.writeList(RESPONSE_FIELDS[4], variants) { value, listItemWriter -> value?.forEach { item -> listItemWriter.writeObject(item.marshaller()) } }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forEnum("type", "type", null, false, null),
                ResponseField.forList("variants", "variants", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): VariantGroup {
                val typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readInt(RESPONSE_FIELDS[1])!!
                val name = reader.readString(RESPONSE_FIELDS[2])!!
                // Enum values arrive as plain strings and are converted by
                // VariantTypeEnum.safeValueOf when the group is built.
                val type = reader.readString(RESPONSE_FIELDS[3])!!
                // readList yields nullable items. A null or absent list stays null through ?.,
                // while map { it!! } throws on any null entry, so a variants array of [{...},
                // null] fails the whole parse.
                val variants = reader.readList(RESPONSE_FIELDS[4]) { listItemReader -> listItemReader.readObject<Variant> { reader -> Variant.invoke(reader) } }?.map { it!! }
                return VariantGroup(
                    typename,
                    id,
                    name,
                    VariantTypeEnum.safeValueOf(type),
                    variants
                )
            }

            fun Mapper(): ResponseFieldMapper<VariantGroup> {
                return ResponseFieldMapper<VariantGroup> { reader -> invoke(reader) }
            }
        }
    }

    data class Product(
        val __typename: String = "Product",
        val variantGroups: List<VariantGroup>?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer: ResponseWriter ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeList(RESPONSE_FIELDS[1], variantGroups) { value, listItemWriter -> value?.forEach { item -> listItemWriter.writeObject(item.marshaller()) } }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("variantGroups", "variantGroups", null, true, null)
            )
            operator fun invoke(reader: ResponseReader): Product {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // Follows the same pattern as variants: each group is read through
                // VariantGroup.invoke, a null entry throws, and an absent list gives null.
                val variantGroups = reader.readList(RESPONSE_FIELDS[1]) { listItemReader -> listItemReader.readObject<VariantGroup> { reader -> VariantGroup.invoke(reader) } }?.map { it!! }
                return Product(
                    __typename,
                    variantGroups
                )
            }

            fun Mapper(): ResponseFieldMapper<Product> {
                return ResponseFieldMapper<Product> { reader -> invoke(reader) }
            }
        }
    }

    /**
     * This is the root of the response. product is null when the server returns no product for the
     * given id.
     */
    data class Data(val product: Product?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer: ResponseWriter -> writer.writeObject(RESPONSE_FIELDS[0], product?.marshaller()) }
        }

        companion object {
            /**
             * The argument map records that the id argument of product takes its value from the
             * productId variable. Apollo can then substitute the current value, for example 42,
             * wherever it needs the field's arguments.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject(
                    "product",
                    "product",
                    mapOf<String, Any>(
                        "id" to mapOf<Any?, Any?>(
                            "kind" to "Variable",
                            "variableName" to "productId"
                        )
                    ),
                    true,
                    null
                )
            )

            operator fun invoke(reader: ResponseReader): Data {
                val product =
                    reader.readObject<Product>(RESPONSE_FIELDS[0]) { reader -> Product.invoke(reader) }
                return Data(
                    product
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper<Data> { reader -> invoke(reader) }
            }
        }
    }

    companion object {
        /**
         * Returned unchanged by operationId(). It identifies the operation when a request is
         * composed with autoPersistQueries.
         */
        const val OPERATION_ID = "6bba9db8fb0fc924bf76ad059e498e002d4fe40e8c86cf95044d944e63f95e86"

        /**
         * Minified once, when the companion object is initialized. ${'$'} inserts a literal dollar
         * sign, because a bare $ would start Kotlin string interpolation.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
        query ProductVariants(${'$'}productId: Int!) {
          product(id: ${'$'}productId) {
            __typename
            variantGroups {
              __typename
              id
              name
              type
              variants {
                __typename
                id
                name
                data
                count
                price {
                  __typename
                  exclShipping
                  inclShipping
                }
              }
            }
          }
        }
        """.trimIndent()
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            // Matches the operation name declared in QUERY_DOCUMENT, and is returned by name().
            override fun name(): String = "ProductVariants"
        }
    }
}
