/*
 * Maps the response of a GraphQL search query to Kotlin objects for the Apollo client and writes
 * those objects back through marshallers. Data reads an optional search object and two required
 * lists from a ResponseReader, delegating each list element to the PopularSearch or DidYouMean
 * companion invoke. Each type's marshaller writes its fields in the same order its reader reads
 * them. Each companion keeps a private RESPONSE_FIELDS array whose indices are shared by reading
 * and writing, so reordering an entry changes both paths.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The query string is kept as given; the search and didYouMean fields below declare a "query"
 * argument bound to a variable of the same name.
 */
class SearchQuery(val query: String) : Query<SearchQuery.Data, SearchQuery.Data, Operation.Variables> {

    data class Data(
        val search: Search?,
        val popularSearches: List<PopularSearch>,
        val didYouMean: List<DidYouMean>
    ) :
        Operation.Data {

        /**
         * The fourth argument of forObject and forList is the optional flag, so only search (index
         * 0) may be absent, while popularSearches (1) and didYouMean (2) are required; only
         * popularSearches takes no arguments.
         */
        companion object {
            /**
             * Fields of the response.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("search", "search",
                    mapOf("query" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "query"
                    )),
                    true,
                    null
                ),
                ResponseField.forList("popularSearches", "popularSearches", null, false, null),
                ResponseField.forList(
                    "didYouMean", "didYouMean",
                    mapOf("query" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "query"
                    )),
                    false,
                    null
                )
            )

            /**
             * Wraps invoke so Apollo can use it as a ResponseFieldMapper; both paths build the
             * same Data.
             */
            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper.invoke { reader ->
                    invoke(reader)
                }
            }

            /**
             * Reads the three fields by their RESPONSE_FIELDS indices, building each nested object
             * with its own companion invoke.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    search = reader.readObject<Search>(RESPONSE_FIELDS[0]) { reader ->
                        Search(reader)
                    },
                    popularSearches = reader.readList<PopularSearch>(RESPONSE_FIELDS[1]) { reader ->
                        reader.readObject<PopularSearch> { reader ->
                            PopularSearch.invoke(reader)
                        }
                    }!!.map {
                        // A null list or a null element fails with a NullPointerException instead
                        // of becoming an empty list, so a response with popularSearches set to
                        // null aborts the whole parse.
                        it!!
                    },
                    didYouMean = reader.readList<DidYouMean>(RESPONSE_FIELDS[2]) { reader ->
                        reader.readObject<DidYouMean> { reader ->
                            DidYouMean.invoke(reader)
                        }
                    }!!.map {
                        it!!
                    }
                )
            }
        }

        /**
         * Writes fields back under the same descriptors used for reading; a missing search is
         * written as null.
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeObject(
                    RESPONSE_FIELDS[0],
                    search?.marshaller()
                )

                // The callback's item list parameter is nullable, hence the safe call, even though
                // popularSearches itself is non-null.
                writer.writeList(
                    RESPONSE_FIELDS[1],
                    popularSearches
                ) { items, listItemWriter ->
                    items?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
                }

                writer.writeList(
                    RESPONSE_FIELDS[2],
                    didYouMean
                ) { items, listItemWriter ->
                    items?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
                }
            }
        }
    }

    /**
     * The "PopularSearch" default for __typename applies only to direct construction; values read
     * from a response take the server's string.
     */
    data class PopularSearch(
        val __typename: String = "PopularSearch",
        val query: String
    ) {
        companion object {
            /**
             * Fields of the response.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("query", "query", null, false, null)
            )

            fun Mapper(): ResponseFieldMapper<PopularSearch> {
                return ResponseFieldMapper.invoke { reader ->
                    invoke(reader)
                }
            }

            /**
             * Both strings are required, so a missing __typename or query throws a
             * NullPointerException.
             */
            operator fun invoke(reader: ResponseReader): PopularSearch {
                return PopularSearch(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    query = reader.readString(RESPONSE_FIELDS[1])!!
                )
            }
        }

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)

                writer.writeString(RESPONSE_FIELDS[1], query)
            }
        }
    }

    /**
     * Same shape as PopularSearch, carrying a suggestion in text instead of query.
     */
    data class DidYouMean(
        val __typename: String = "DidYouMean",
        val text: String
    ) {
        companion object {
            /**
             * Fields of the response.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("text", "text", null, false, null)
            )

            fun Mapper(): ResponseFieldMapper<DidYouMean> {
                return ResponseFieldMapper.invoke { reader ->
                    invoke(reader)
                }
            }

            /**
             * Reads __typename then text; either being null throws a NullPointerException.
             */
            operator fun invoke(reader: ResponseReader): DidYouMean {
                return DidYouMean(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    text = reader.readString(RESPONSE_FIELDS[1])!!
                )
            }
        }

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)

                writer.writeString(RESPONSE_FIELDS[1], text)
            }
        }
    }

    /**
     * Both properties are lateinit, so reading one before it has been assigned throws
     * UninitializedPropertyAccessException; the private setters leave assignment to code inside
     * SearchQuery.
     */
    companion object {
        /**
         * The name of the query.
         */
        lateinit var OPERATION_NAME: OperationName
            private set
        /**
         * The raw GraphQL document that represents the query.
         */
        lateinit var QUERY_DOCUMENT: String
            private set
    }
}
