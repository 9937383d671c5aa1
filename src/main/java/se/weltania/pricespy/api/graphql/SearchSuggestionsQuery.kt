/*
 * Defines one GraphQL query for the Apollo client that sends a search string and turns the
 * server's JSON reply into typed Kotlin objects. On the request side, callers use queryDocument,
 * variables and composeRequestBody. On the response side, parse hands the bytes to
 * SimpleOperationResponseParser, which calls Data.invoke. Data.invoke reads three lists and passes
 * each element to a nested class's invoke, which reads the suggestion variants and their own
 * nested lists. Each nested class pairs a private RESPONSE_FIELDS array with an invoke reader and
 * a marshaller writer that walk the same indexes in the same order. QUERY_DOCUMENT must request
 * exactly those fields.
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
import com.apollographql.apollo.api.internal.ResponseReader.ListItemReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import se.weltania.pricespy.api.graphql.type.CustomType

/**
 * The constructor property query is the only input. Because variables is declared in the body, the
 * data class's equals, hashCode and toString consider only query, so two instances built with the
 * same text compare equal. The type arguments give the parsed data type, the wrapped type returned
 * by wrapData and the variables type.
 */
data class SearchSuggestionsQuery(
    val query: String
) : Query<SearchSuggestionsQuery.Data, SearchSuggestionsQuery.Data, Operation.Variables> {

    @Transient
    private val variables: Operation.Variables =
        object : Operation.Variables() {
            // Supplies variable values by name. The key must stay "query" because the document
            // declares $query and the argument maps in Data.RESPONSE_FIELDS name variableName
            // "query". Example: SearchSuggestionsQuery("tv") yields {query=tv}.
            override fun valueMap(): Map<String, Any> =
                mutableMapOf<String, Any>().apply {
                    put("query", this@SearchSuggestionsQuery.query)
                }

            // Writes the same single value through an input writer, which is the form used when
            // variables are serialized into a body. Keep its key in step with valueMap.
            override fun marshaller(): InputFieldMarshaller =
                InputFieldMarshaller.invoke(
                    { writer ->
                        writer.writeString("query", this@SearchSuggestionsQuery.query)
                    }
                )
        }

    /**
     * Returns the companion constant, the same value for every instance whatever the query text.
     */
    override fun operationId(): String = OPERATION_ID

    /**
     * Returns the document minified once in the companion, so repeated calls do not minify again.
     */
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Entry point for response parsing: the mapper gets a reader positioned on the data object and
     * delegates to Data.invoke, which reads the three root lists.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
        ResponseFieldMapper.invoke { responseReader: ResponseReader ->
            Data.invoke(responseReader)
        }

    /**
     * Hands out the one Variables object built at construction rather than a new object per call.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * Composes the JSON body with the full document text included and automatic persisted queries
     * off. The caller's scalar adapters encode the variables. This is the same as the
     * three-argument overload called with false and true.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this@SearchSuggestionsQuery,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )

    /**
     * Same flags as the overload above, but uses ScalarTypeAdapters.DEFAULT instead of
     * caller-supplied adapters.
     */
    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this@SearchSuggestionsQuery,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )

    /**
     * These two single-argument parse overloads fall through to the two-argument forms with
     * ScalarTypeAdapters.DEFAULT, so adapters configured elsewhere for CustomType.ID play no part
     * on this path.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The general form that the two shorter overloads repeat with fixed flags. withQueryDocument
     * false leaves the document text out of the body. autoPersistQueries true has the composer add
     * persisted-query information based on operationId.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this@SearchSuggestionsQuery,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )

    /**
     * Copies the bytes into a fresh okio Buffer, so byte input and stream input end in the same
     * parser call below.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * The parser reads the JSON envelope and builds Data from its data member through
     * responseFieldMapper. It returns Data inside a Response along with any errors the server
     * listed.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this@SearchSuggestionsQuery, scalarTypeAdapters)

    /**
     * Data is already the wrapped type here, so the value, null included, passes through
     * unchanged.
     */
    override fun wrapData(`data`: Data?): Data? = data

    /**
     * One element of the searchSuggestions list, modelled as a union. __typename holds the
     * concrete type the server sent, and the six as-properties hold the matching variant while the
     * rest stay null. Example: a reply object with __typename "SuggestedShop", text and id gives
     * asSuggestedShop set and the other five null.
     */
    data class SearchSuggestion(
        val __typename: String = "Suggestion",
        val asSuggestedProduct: AsSuggestedProduct?,
        val asSuggestedBrand: AsSuggestedBrand?,
        val asSuggestedCategory: AsSuggestedCategory?,
        val asSuggestedProductCollection: AsSuggestedProductCollection?,
        val asSuggestedSearchPhrase: AsSuggestedSearchPhrase?,
        val asSuggestedShop: AsSuggestedShop?
    ) {
        /**
         * Writes __typename first, then each variant through writeFragment in RESPONSE_FIELDS
         * order. Absent variants pass a null marshaller via the safe call.
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
                writer.writeString(RESPONSE_FIELDS[0], this@SearchSuggestion.__typename)
                writer.writeFragment(this@SearchSuggestion.asSuggestedProduct?.marshaller())
                writer.writeFragment(this@SearchSuggestion.asSuggestedBrand?.marshaller())
                writer.writeFragment(this@SearchSuggestion.asSuggestedCategory?.marshaller())
                writer.writeFragment(this@SearchSuggestion.asSuggestedProductCollection?.marshaller())
                writer.writeFragment(this@SearchSuggestion.asSuggestedSearchPhrase?.marshaller())
                writer.writeFragment(this@SearchSuggestion.asSuggestedShop?.marshaller())
            }

        companion object {
            /**
             * Index 0 is the plain __typename string. Indexes 1 to 6 are inline fragment entries,
             * all keyed by the __typename response name and each gated by a type condition naming
             * one concrete type. invoke and marshaller rely on this index order, so a new variant
             * must go in at the same position in all three places.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("SuggestedProduct")))),
                    ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("SuggestedBrand")))),
                    ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("SuggestedCategory")))),
                    ResponseField.forFragment(
                        "__typename",
                        "__typename",
                        listOf(ResponseField.Condition.typeCondition(arrayOf("SuggestedProductCollection")))
                    ),
                    ResponseField.forFragment(
                        "__typename",
                        "__typename",
                        listOf(ResponseField.Condition.typeCondition(arrayOf("SuggestedSearchPhrase")))
                    ),
                    ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("SuggestedShop"))))
                )

            /**
             * Reads __typename, then offers each fragment entry in turn. The reader builds a
             * variant only when its type condition matches the object's __typename and returns
             * null otherwise. Because the six conditions name six distinct types, at most one
             * property is non-null. A type not listed here leaves all six null, while __typename
             * still records it.
             */
            operator fun invoke(reader: ResponseReader): SearchSuggestion {
                // The field is declared non-optional, so a missing or null __typename throws
                // NullPointerException here.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val asSuggestedProduct = reader.readFragment(RESPONSE_FIELDS[1]) { reader: ResponseReader ->
                    AsSuggestedProduct.invoke(reader)
                }
                val asSuggestedBrand = reader.readFragment(RESPONSE_FIELDS[2]) { reader: ResponseReader ->
                    AsSuggestedBrand.invoke(reader)
                }
                val asSuggestedCategory = reader.readFragment(RESPONSE_FIELDS[3]) { reader: ResponseReader ->
                    AsSuggestedCategory.invoke(reader)
                }
                val asSuggestedProductCollection = reader.readFragment(RESPONSE_FIELDS[4]) { reader: ResponseReader ->
                    AsSuggestedProductCollection.invoke(reader)
                }
                val asSuggestedSearchPhrase = reader.readFragment(RESPONSE_FIELDS[5]) { reader: ResponseReader ->
                    AsSuggestedSearchPhrase.invoke(reader)
                }
                val asSuggestedShop = reader.readFragment(RESPONSE_FIELDS[6]) { reader: ResponseReader ->
                    AsSuggestedShop.invoke(reader)
                }
                return SearchSuggestion(
                    __typename = __typename,
                    asSuggestedProduct = asSuggestedProduct,
                    asSuggestedBrand = asSuggestedBrand,
                    asSuggestedCategory = asSuggestedCategory,
                    asSuggestedProductCollection = asSuggestedProductCollection,
                    asSuggestedSearchPhrase = asSuggestedSearchPhrase,
                    asSuggestedShop = asSuggestedShop
                )
            }

            /**
             * Wraps invoke as a ResponseFieldMapper for code that wants a mapper object rather
             * than a direct call. Every nested class below carries the same wrapper.
             */
            fun Mapper(): ResponseFieldMapper<SearchSuggestion> =
                ResponseFieldMapper.invoke { responseReader: ResponseReader ->
                    SearchSuggestion.invoke(responseReader)
                }
        }
    }

    /**
     * Product variant of a suggestion. The reader requires text and id, while price and category
     * may be null. price carries Kotlin's deprecation marker, so code that touches it gets a
     * compiler warning.
     */
    data class AsSuggestedProduct(
        val __typename: String = "SuggestedProduct",
        val text: String,
        val id: String,
        @Deprecated(message = "Performance issue, fetch prices in client instead")
        val price: Double?,
        val category: String?
    ) : SearchSuggestionSuggestion {
        /**
         * Writes the five fields in RESPONSE_FIELDS order. id goes through writeCustom with the
         * CustomType.ID field, so the writer encodes it with the scalar adapter for that type.
         */
        override fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
                writer.writeString(RESPONSE_FIELDS[0], this@AsSuggestedProduct.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@AsSuggestedProduct.text)
                writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@AsSuggestedProduct.id)
                writer.writeDouble(RESPONSE_FIELDS[3], this@AsSuggestedProduct.price)
                writer.writeString(RESPONSE_FIELDS[4], this@AsSuggestedProduct.category)
            }

        companion object {
            /**
             * The fourth argument of each factory is the optional flag. It is false for the three
             * values invoke asserts with !!, and true for price and category, which stay nullable.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("text", "text", null, false, null),
                    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                    ResponseField.forDouble("price", "price", null, true, null),
                    ResponseField.forString("category", "category", null, true, null)
                )

            /**
             * Reads fields by index. The non-optional ones end in !!, so a reply missing text or
             * id throws NullPointerException instead of producing a partial object.
             */
            operator fun invoke(reader: ResponseReader): AsSuggestedProduct {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val text = reader.readString(RESPONSE_FIELDS[1])!!
                // The cast is needed because readCustomType takes a CustomTypeField while the
                // array is typed as the ResponseField base. It succeeds because index 2 was built
                // by forCustomType. The result is typed as String here.
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
                // No !! here, so a null or absent price simply becomes null.
                val price = reader.readDouble(RESPONSE_FIELDS[3])
                val category = reader.readString(RESPONSE_FIELDS[4])
                return AsSuggestedProduct(
                    __typename = __typename,
                    text = text,
                    id = id,
                    price = price,
                    category = category
                )
            }

            fun Mapper(): ResponseFieldMapper<AsSuggestedProduct> =
                ResponseFieldMapper.invoke { responseReader: ResponseReader ->
                    AsSuggestedProduct.invoke(responseReader)
                }
        }
    }

    /**
     * Brand variant. Besides text and id, it may carry topCategories, a nullable list whose
     * elements may themselves be null.
     */
    data class AsSuggestedBrand(
        val __typename: String = "SuggestedBrand",
        val text: String,
        val id: String,
        val topCategories: List<TopCategory?>?
    ) : SearchSuggestionSuggestion {
        override fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
                writer.writeString(RESPONSE_FIELDS[0], this@AsSuggestedBrand.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@AsSuggestedBrand.text)
                writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@AsSuggestedBrand.id)
                // A null topCategories skips the element loop. A null element is passed to
                // writeObject as a null marshaller, so list positions are kept.
                writer.writeList(
                    RESPONSE_FIELDS[3],
                    this@AsSuggestedBrand.topCategories
                ) { value: List<TopCategory?>?, listItemWriter: ListItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
                }
            }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("text", "text", null, false, null),
                    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                    ResponseField.forList("topCategories", "topCategories", null, true, null)
                )

            operator fun invoke(reader: ResponseReader): AsSuggestedBrand {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val text = reader.readString(RESPONSE_FIELDS[1])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
                // Each list item is read as an object and handed to TopCategory.invoke. With no !!
                // on the list, a missing list stays null, but a required field missing inside an
                // element throws from TopCategory.invoke.
                val topCategories =
                    reader.readList(RESPONSE_FIELDS[3]) { listItemReader: ListItemReader ->
                        listItemReader.readObject { reader: ResponseReader ->
                            TopCategory.invoke(
                                reader
                            )
                        }
                    }
                return AsSuggestedBrand(
                    __typename = __typename,
                    text = text,
                    id = id,
                    topCategories = topCategories
                )
            }

            fun Mapper(): ResponseFieldMapper<AsSuggestedBrand> =
                ResponseFieldMapper.invoke { responseReader: ResponseReader ->
                    AsSuggestedBrand.invoke(responseReader)
                }
        }
    }

    /**
     * Entry in a brand's topCategories list, with path as its only optional field. It is not a
     * suggestion variant, so it does not implement SearchSuggestionSuggestion.
     */
    data class TopCategory(
        val __typename: String = "BrandTopCategory",
        val text: String,
        val id: String,
        val path: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
                writer.writeString(RESPONSE_FIELDS[0], this@TopCategory.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@TopCategory.text)
                writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@TopCategory.id)
                writer.writeString(RESPONSE_FIELDS[3], this@TopCategory.path)
            }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("text", "text", null, false, null),
                    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                    ResponseField.forString("path", "path", null, true, null)
                )

            operator fun invoke(reader: ResponseReader): TopCategory {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val text = reader.readString(RESPONSE_FIELDS[1])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
                val path = reader.readString(RESPONSE_FIELDS[3])
                return TopCategory(
                    __typename = __typename,
                    text = text,
                    id = id,
                    path = path
                )
            }

            fun Mapper(): ResponseFieldMapper<TopCategory> =
                ResponseFieldMapper.invoke { responseReader: ResponseReader ->
                    TopCategory.invoke(responseReader)
                }
        }
    }

    /**
     * Category variant: the usual required text and id, plus an optional logo string.
     */
    data class AsSuggestedCategory(
        val __typename: String = "SuggestedCategory",
        val text: String,
        val id: String,
        val logo: String?
    ) : SearchSuggestionSuggestion {
        override fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
                writer.writeString(RESPONSE_FIELDS[0], this@AsSuggestedCategory.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@AsSuggestedCategory.text)
                writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@AsSuggestedCategory.id)
                writer.writeString(RESPONSE_FIELDS[3], this@AsSuggestedCategory.logo)
            }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("text", "text", null, false, null),
                    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                    ResponseField.forString("logo", "logo", null, true, null)
                )

            /**
             * Reads in RESPONSE_FIELDS order: __typename, text, id, then logo, which may be null.
             */
            operator fun invoke(reader: ResponseReader): AsSuggestedCategory {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val text = reader.readString(RESPONSE_FIELDS[1])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
                val logo = reader.readString(RESPONSE_FIELDS[3])
                return AsSuggestedCategory(
                    __typename = __typename,
                    text = text,
                    id = id,
                    logo = logo
                )
            }

            fun Mapper(): ResponseFieldMapper<AsSuggestedCategory> =
                ResponseFieldMapper.invoke { responseReader: ResponseReader ->
                    AsSuggestedCategory.invoke(responseReader)
                }
        }
    }

    /**
     * Product collection variant with an optional path and an optional topBrands list, read the
     * same way as a brand's topCategories.
     */
    data class AsSuggestedProductCollection(
        val __typename: String = "SuggestedProductCollection",
        val text: String,
        val id: String,
        val path: String?,
        val topBrands: List<TopBrand?>?
    ) : SearchSuggestionSuggestion {
        override fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
                writer.writeString(RESPONSE_FIELDS[0], this@AsSuggestedProductCollection.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@AsSuggestedProductCollection.text)
                writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@AsSuggestedProductCollection.id)
                writer.writeString(RESPONSE_FIELDS[3], this@AsSuggestedProductCollection.path)
                // A null topBrands writes nothing through the loop, and null elements are written
                // as null objects.
                writer.writeList(
                    RESPONSE_FIELDS[4],
                    this@AsSuggestedProductCollection.topBrands
                ) { value: List<TopBrand?>?, listItemWriter: ListItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
                }
            }

        companion object {
            /**
             * Indexes 3 and 4 are both optional. invoke reads index 3 as a string and index 4 as a
             * list of TopBrand objects, so their order here decides which reader call applies to
             * which field.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("text", "text", null, false, null),
                    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                    ResponseField.forString("path", "path", null, true, null),
                    ResponseField.forList("topBrands", "topBrands", null, true, null)
                )

            operator fun invoke(reader: ResponseReader): AsSuggestedProductCollection {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val text = reader.readString(RESPONSE_FIELDS[1])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
                val path = reader.readString(RESPONSE_FIELDS[3])
                // Passes each element to TopBrand.invoke. Both the list and its elements stay
                // nullable, matching List<TopBrand?>?.
                val topBrands =
                    reader.readList(RESPONSE_FIELDS[4]) { listItemReader: ListItemReader ->
                        listItemReader.readObject { reader: ResponseReader ->
                            TopBrand.invoke(
                                reader
                            )
                        }
                    }
                return AsSuggestedProductCollection(
                    __typename = __typename,
                    text = text,
                    id = id,
                    path = path,
                    topBrands = topBrands
                )
            }

            fun Mapper(): ResponseFieldMapper<AsSuggestedProductCollection> =
                ResponseFieldMapper.invoke { responseReader: ResponseReader ->
                    AsSuggestedProductCollection.invoke(responseReader)
                }
        }
    }

    /**
     * Entry in a collection's topBrands list, with three required fields and no optional ones. Any
     * of them missing throws NullPointerException at its !! in invoke.
     */
    data class TopBrand(
        val __typename: String = "ProductCollectionTopBrand",
        val text: String,
        val id: String
    ) {
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
                writer.writeString(RESPONSE_FIELDS[0], this@TopBrand.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@TopBrand.text)
                writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@TopBrand.id)
            }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("text", "text", null, false, null),
                    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null)
                )

            operator fun invoke(reader: ResponseReader): TopBrand {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val text = reader.readString(RESPONSE_FIELDS[1])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
                return TopBrand(
                    __typename = __typename,
                    text = text,
                    id = id
                )
            }

            fun Mapper(): ResponseFieldMapper<TopBrand> =
                ResponseFieldMapper.invoke { responseReader: ResponseReader ->
                    TopBrand.invoke(responseReader)
                }
        }
    }

    /**
     * The only variant without an id: the document requests just __typename and text, and invoke
     * reads only those two.
     */
    data class AsSuggestedSearchPhrase(
        val __typename: String = "SuggestedSearchPhrase",
        val text: String
    ) : SearchSuggestionSuggestion {
        override fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
                writer.writeString(RESPONSE_FIELDS[0], this@AsSuggestedSearchPhrase.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@AsSuggestedSearchPhrase.text)
            }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("text", "text", null, false, null)
                )

            operator fun invoke(reader: ResponseReader): AsSuggestedSearchPhrase {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val text = reader.readString(RESPONSE_FIELDS[1])!!
                return AsSuggestedSearchPhrase(
                    __typename = __typename,
                    text = text
                )
            }

            fun Mapper(): ResponseFieldMapper<AsSuggestedSearchPhrase> =
                ResponseFieldMapper.invoke { responseReader: ResponseReader ->
                    AsSuggestedSearchPhrase.invoke(responseReader)
                }
        }
    }

    /**
     * Shop variant with text and a required id, read through the same CustomType.ID field as the
     * other variants.
     */
    data class AsSuggestedShop(
        val __typename: String = "SuggestedShop",
        val text: String,
        val id: String
    ) : SearchSuggestionSuggestion {
        override fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
                writer.writeString(RESPONSE_FIELDS[0], this@AsSuggestedShop.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@AsSuggestedShop.text)
                writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@AsSuggestedShop.id)
            }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("text", "text", null, false, null),
                    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null)
                )

            operator fun invoke(reader: ResponseReader): AsSuggestedShop {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val text = reader.readString(RESPONSE_FIELDS[1])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
                return AsSuggestedShop(
                    __typename = __typename,
                    text = text,
                    id = id
                )
            }

            fun Mapper(): ResponseFieldMapper<AsSuggestedShop> =
                ResponseFieldMapper.invoke { responseReader: ResponseReader ->
                    AsSuggestedShop.invoke(responseReader)
                }
        }
    }

    /**
     * Element of the root didYouMean list, which the document requests with the same $query
     * argument as searchSuggestions. It holds only text.
     */
    data class DidYouMean(
        val __typename: String = "DidYouMean",
        val text: String
    ) {
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
                writer.writeString(RESPONSE_FIELDS[0], this@DidYouMean.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@DidYouMean.text)
            }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("text", "text", null, false, null)
                )

            operator fun invoke(reader: ResponseReader): DidYouMean {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val text = reader.readString(RESPONSE_FIELDS[1])!!
                return DidYouMean(
                    __typename = __typename,
                    text = text
                )
            }

            fun Mapper(): ResponseFieldMapper<DidYouMean> =
                ResponseFieldMapper.invoke { responseReader: ResponseReader ->
                    DidYouMean.invoke(responseReader)
                }
        }
    }

    /**
     * Element of popularSearches, which the document requests without arguments, so the operation
     * variable is not passed to it. Its data field is also named query but is a separate value
     * read from the reply.
     */
    data class PopularSearch(
        val __typename: String = "PopularSearch",
        val query: String
    ) {
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
                writer.writeString(RESPONSE_FIELDS[0], this@PopularSearch.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@PopularSearch.query)
            }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("query", "query", null, false, null)
                )

            operator fun invoke(reader: ResponseReader): PopularSearch {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val query = reader.readString(RESPONSE_FIELDS[1])!!
                return PopularSearch(
                    __typename = __typename,
                    query = query
                )
            }

            fun Mapper(): ResponseFieldMapper<PopularSearch> =
                ResponseFieldMapper.invoke { responseReader: ResponseReader ->
                    PopularSearch.invoke(responseReader)
                }
        }
    }

    /**
     * Root of the parsed reply, used as both the data and the wrapped type of the operation. All
     * three lists are required. Only searchSuggestions allows null elements, while didYouMean and
     * popularSearches have non-null element types.
     */
    data class Data(
        val searchSuggestions: List<SearchSuggestion?>,
        val didYouMean: List<DidYouMean>,
        val popularSearches: List<PopularSearch>
    ) : Operation.Data {
        /**
         * Writes the three root lists in RESPONSE_FIELDS order. The suggestion loop uses it?.
         * because its elements may be null, while the other two loops call marshaller directly.
         */
        override fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
                writer.writeList(
                    RESPONSE_FIELDS[0],
                    this@Data.searchSuggestions
                ) { value: List<SearchSuggestion?>?, listItemWriter: ListItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
                }
                writer.writeList(
                    RESPONSE_FIELDS[1],
                    this@Data.didYouMean
                ) { value: List<DidYouMean>?, listItemWriter: ListItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it.marshaller()) }
                }
                writer.writeList(
                    RESPONSE_FIELDS[2],
                    this@Data.popularSearches
                ) { value: List<PopularSearch>?, listItemWriter: ListItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it.marshaller()) }
                }
            }

        companion object {
            /**
             * The first two entries record that their field takes an argument query bound to the
             * operation variable of the same name, mirroring the document. popularSearches has
             * none. All three are non-optional, which is why invoke applies !! to each list.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forList(
                        "searchSuggestions",
                        "searchSuggestions",
                        mapOf("query" to mapOf("kind" to "Variable", "variableName" to "query")),
                        false,
                        null
                    ),
                    ResponseField.forList(
                        "didYouMean",
                        "didYouMean",
                        mapOf("query" to mapOf("kind" to "Variable", "variableName" to "query")),
                        false,
                        null
                    ),
                    ResponseField.forList(
                        "popularSearches",
                        "popularSearches",
                        null,
                        false,
                        null
                    )
                )

            /**
             * Reads the three root lists in order and builds each element through the nested
             * invoke functions. Example: searchSuggestions [null, {__typename
             * SuggestedSearchPhrase, text}], an empty didYouMean and one popular search give a
             * two-element suggestion list with a null first entry, an empty list and a one-element
             * list.
             */
            operator fun invoke(reader: ResponseReader): Data {
                val searchSuggestions =
                    reader.readList(RESPONSE_FIELDS[0]) { listItemReader: ListItemReader ->
                        listItemReader.readObject { reader: ResponseReader ->
                            SearchSuggestion.invoke(
                                reader
                            )
                        }
                    }!!
                // map { it!! } turns List<DidYouMean?> into List<DidYouMean>. A null element in
                // the reply throws NullPointerException here rather than reaching callers.
                val didYouMean =
                    reader.readList(RESPONSE_FIELDS[1]) { listItemReader: ListItemReader ->
                        listItemReader.readObject { reader: ResponseReader ->
                            DidYouMean.invoke(
                                reader
                            )
                        }
                    }!!.map { it!! }
                // Same conversion as didYouMean: both the list and each of its elements must be
                // present in the reply.
                val popularSearches =
                    reader.readList(RESPONSE_FIELDS[2]) { listItemReader: ListItemReader ->
                        listItemReader.readObject { reader: ResponseReader ->
                            PopularSearch.invoke(
                                reader
                            )
                        }
                    }!!.map { it!! }
                return Data(
                    searchSuggestions = searchSuggestions,
                    didYouMean = didYouMean,
                    popularSearches = popularSearches
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> =
                ResponseFieldMapper.invoke { responseReader: ResponseReader ->
                    Data.invoke(responseReader)
                }
        }
    }

    /**
     * Common supertype of the six variant classes, giving them a shared marshaller signature.
     * SearchSuggestion still keeps each variant in its own separately typed property.
     */
    interface SearchSuggestionSuggestion {
        fun marshaller(): ResponseFieldMarshaller
    }

    companion object {
        /**
         * Returned by operationId() for every instance. With autoPersistQueries on, the request
         * composer sends it with the request.
         */
        const val OPERATION_ID: String = "819fb23eb25b26e6e52acdf27f47fe81adee385a2227bf7b9bb4e267d2faac36"

        /**
         * Built once when the companion is initialized. ${'$'} yields a literal dollar sign inside
         * a Kotlin string, so the text contains $query, and minify collapses the whitespace and
         * newlines. Each selection set must match the RESPONSE_FIELDS and properties of the class
         * that reads it, including the __typename requested in the nested topCategories and
         * topBrands objects.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query SearchSuggestions(${'$'}query: String!) {\n" +
                "  searchSuggestions(query: ${'$'}query) {\n" +
                "    __typename\n" +
                "    ... on SuggestedProduct {\n" +
                "      text\n" +
                "      id\n" +
                "      price\n" +
                "      category\n" +
                "    }\n" +
                "    ... on SuggestedBrand {\n" +
                "      text\n" +
                "      id\n" +
                "      topCategories {\n" +
                "        __typename\n" +
                "        text\n" +
                "        id\n" +
                "        path\n" +
                "      }\n" +
                "    }\n" +
                "    ... on SuggestedCategory {\n" +
                "      text\n" +
                "      id\n" +
                "      logo\n" +
                "    }\n" +
                "    ... on SuggestedProductCollection {\n" +
                "      text\n" +
                "      id\n" +
                "      path\n" +
                "      topBrands {\n" +
                "        __typename\n" +
                "        text\n" +
                "        id\n" +
                "      }\n" +
                "    }\n" +
                "    ... on SuggestedSearchPhrase {\n" +
                "      text\n" +
                "    }\n" +
                "    ... on SuggestedShop {\n" +
                "      text\n" +
                "      id\n" +
                "    }\n" +
                "  }\n" +
                "  didYouMean(query: ${'$'}query) {\n" +
                "    __typename\n" +
                "    text\n" +
                "  }\n" +
                "  popularSearches {\n" +
                "    __typename\n" +
                "    query\n" +
                "  }\n" +
                "}"
        )

        /**
         * Its name matches the operation name declared in QUERY_DOCUMENT, SearchSuggestions, and
         * is shared by every instance.
         */
        val OPERATION_NAME: OperationName =
            object : OperationName {
                override fun name(): String = "SearchSuggestions"
            }
    }
}
