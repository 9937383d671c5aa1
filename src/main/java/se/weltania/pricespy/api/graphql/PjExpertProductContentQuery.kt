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

data class PjExpertProductContentQuery(
  val productId: Int
) : Query<PjExpertProductContentQuery.Data, PjExpertProductContentQuery.Data, Operation.Variables> {
  /**
   * Excluded from Java serialization. Since it is not a constructor property, equals, hashCode and
   * copy depend on productId alone.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables {
    // The key must match the `$productId` variable declared in QUERY_DOCUMENT, or the server sees
    // no value for a required Int.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
        put("productId", productId)
      }

    // Written as an Int because the document declares the variable as `Int!`.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeInt("productId", productId)
      }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  /**
   * Returned unchanged because the wrapped type and the data type are both Data.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a Buffer so that both inputs go through the same streaming parser.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Both parse overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full query text and does not request automatic persisted queries.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    scalarTypeAdapters = scalarTypeAdapters,
    autoPersistQueries = false,
    withQueryDocument = true
  )

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    scalarTypeAdapters = scalarTypeAdapters,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument
  )

  /**
   * Same request body as the overload above, using the default scalar adapters.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT,
    autoPersistQueries = false,
    withQueryDocument = true
  )

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
      Data(it)
    }

  /**
   * The `__typename` default applies only to direct construction. Parsing always passes the value
   * read from the response.
   */
  data class Description(
    val __typename: String = "ToplistDescription",
    val type: String,
    val `data`: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], type)
        writer.writeString(RESPONSE_FIELDS[2], data)
      }

    companion object {
      /**
       * Readers and marshallers address these entries by index, so inserting a field shifts every
       * index after it and both sides must be updated together.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("type", "type", null, false, null),
        ResponseField.forString("data", "data", null, false, null)
        )

      operator fun invoke(reader: ResponseReader):
          Description = reader.run {
        // Each `!!` throws a NullPointerException if the server sends null or omits the field,
        // because all three fields are declared non-optional in RESPONSE_FIELDS.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val type = readString(RESPONSE_FIELDS[1])!!
        val data = readString(RESPONSE_FIELDS[2])!!
        Description(
          __typename = __typename,
          type = type,
          data = data
        )
      }

      /**
       * Wraps invoke so that callers expecting a ResponseFieldMapper can reuse the same reading
       * logic.
       */
      fun Mapper(): ResponseFieldMapper<Description> = ResponseFieldMapper.invoke {
          Description(it)
        }
    }
  }

  data class Expert1(
    val __typename: String = "AdvizedExpert",
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], url)
      }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, false, null)
        )

      /**
       * Fields are read in the same order as RESPONSE_FIELDS, and `!!` throws if either one is
       * null.
       */
      operator fun invoke(reader: ResponseReader):
          Expert1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val url = readString(RESPONSE_FIELDS[1])!!
        Expert1(
          __typename = __typename,
          url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<Expert1> = ResponseFieldMapper.invoke {
          Expert1(it)
        }
    }
  }

  data class Category(
    val __typename: String = "AdvizedCategory",
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], name)
      }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null)
        )

      /**
       * Fields are read in the same order as RESPONSE_FIELDS, and `!!` throws if either one is
       * null.
       */
      operator fun invoke(reader: ResponseReader):
          Category = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val name = readString(RESPONSE_FIELDS[1])!!
        Category(
          __typename = __typename,
          name = name
        )
      }

      fun Mapper(): ResponseFieldMapper<Category> = ResponseFieldMapper.invoke {
          Category(it)
        }
    }
  }

  companion object {
    /**
     * Identifies this query document when automatic persisted queries are requested, so it has to
     * be changed whenever QUERY_DOCUMENT changes.
     */
    const val OPERATION_ID: String =
        "1c2113045e27f096f8084fd02891ef69d9c399d3698e8e7339d4be1964d70b06"

    /**
     * trimMargin strips the leading bars before minify collapses whitespace. `${'$'}` yields a
     * literal dollar sign inside the raw string, so `$productId` reaches the server as a GraphQL
     * variable and not as Kotlin interpolation.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query PjExpertProductContent(${'$'}productId: Int!) {
      |  product(id: ${'$'}productId) {
      |    __typename
      |    expert {
      |      __typename
      |      toplist {
      |        __typename
      |        name
      |        likes
      |        fullUrl
      |        toplists {
      |          __typename
      |          title
      |          description {
      |            __typename
      |            type
      |            data
      |          }
      |          expert {
      |            __typename
      |            url
      |          }
      |          date
      |          category {
      |            __typename
      |            name
      |          }
      |          headlineInfo {
      |            __typename
      |            url
      |            otherExperts {
      |              __typename
      |              name
      |              avatar
      |            }
      |          }
      |          products {
      |            __typename
      |            id
      |            plus
      |            minus
      |            order
      |          }
      |        }
      |      }
      |      selected {
      |        __typename
      |        ... on AdvizedTest {
      |          expert {
      |            __typename
      |            url
      |            fullUrl
      |            name
      |            avatar
      |            likes
      |          }
      |          grade
      |          date
      |          title
      |          fullUrl
      |          category {
      |            __typename
      |            name
      |          }
      |          imageWithSize(size: x3) {
      |            __typename
      |            src
      |          }
      |          plus
      |          minus
      |          suitedFor {
      |            __typename
      |            headline
      |            text
      |          }
      |          video {
      |            __typename
      |            id
      |            thumbnail
      |          }
      |        }
      |        ... on AdvizedToplist {
      |          title
      |          description {
      |            __typename
      |            type
      |            data
      |          }
      |          category {
      |            __typename
      |            name
      |          }
      |          headlineInfo {
      |            __typename
      |            url
      |            otherExperts {
      |              __typename
      |              name
      |              avatar
      |            }
      |          }
      |          date
      |          expert {
      |            __typename
      |            url
      |            fullUrl
      |            name
      |            avatar
      |            likes
      |          }
      |          products {
      |            __typename
      |            id
      |            plus
      |            minus
      |            description
      |            order
      |          }
      |          pjProducts {
      |            __typename
      |            id
      |            name
      |            media {
      |              __typename
      |              first(width: _280)
      |            }
      |          }
      |        }
      |      }
      |    }
      |  }
      |}
      """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      // Must match the operation name in QUERY_DOCUMENT.
      override fun name(): String = "PjExpertProductContent"
    }
  }
}
