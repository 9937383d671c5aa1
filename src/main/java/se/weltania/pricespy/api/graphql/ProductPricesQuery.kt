/*
 * Fetches products by a list of integer ids from a GraphQL API, asking for each product's type
 * name, id and regular price, and maps the JSON reply into nested Data, Product and PriceSummary
 * objects. The query gives Apollo the query document, the operation name and the ids variable, and
 * Apollo builds the request body from them. On the way back, the parser calls responseFieldMapper,
 * which builds Data; Data reads each Product, and each Product reads its PriceSummary. Each nested
 * type keeps a RESPONSE_FIELDS array whose indexes its reader and its marshaller both rely on, so
 * reordering that array changes both directions at once.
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

public data class ProductPricesQuery(
  public val ids: List<Int>,
) : Query<ProductPricesQuery.Data, ProductPricesQuery.Data, Operation.Variables> {
  /**
   * Transient keeps this anonymous object out of Java serialization; it reads ids from the
   * enclosing instance, so valueMap and marshaller both use the constructor list.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      // For ids [3, 7] this yields {"ids": [3, 7]}, the variables map sent with the query.
      val result = mutableMapOf<String, Any?>()
      result["ids"] = ids
      return result
    }

    // Writes ids as a list of ints to match the [Int!]! type declared in the document; an empty
    // list is written as an empty array.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      it.writeList("ids") { list ->
        ids.forEach { element ->
          list.writeInt(element)
        }
      }
    }
  }

  public override fun name(): OperationName = OPERATION_NAME

  public override fun operationId(): String = OPERATION_ID

  public override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Raw and wrapped data are the same type here, so the parsed Data is passed through unchanged.
   */
  public override fun wrapData(data: Data?): Data? = data

  public override fun variables(): Operation.Variables = variables

  public override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data(reader)
  }

  /**
   * Each of the other parse overloads ends up here, either by wrapping a ByteString in an okio
   * Buffer or by supplying ScalarTypeAdapters.DEFAULT.
   */
  public override fun parse(source: BufferedSource,
      scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  public override fun parse(byteString: ByteString,
      scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString),
      scalarTypeAdapters)

  public override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  public override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Without explicit flags the body carries the full query document and automatic persisted
   * queries are off.
   */
  public override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters,
  )

  public override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters,
  )

  public override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT,
  )

  public data class Data(
    public val products: List<Product>?,
  ) : Operation.Data {
    public override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // Index 0 is the products field, and each product is written through its own marshaller.
      it.writeList(RESPONSE_FIELDS[0], products) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    }

    public companion object {
      /**
       * The arguments map binds the products field's ids argument to the ids variable, and the
       * true marks the list itself as nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("products", "products", mapOf<String, Any>(
          "ids" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "ids"
          )
        ), true, null)
      )

      /**
       * A null products list gives products = null, but a null item inside the list fails the !!
       * and throws NullPointerException.
       */
      public operator fun invoke(reader: ResponseReader): Data = Data(
        products = reader.readList<Product>(RESPONSE_FIELDS[0]) { reader ->
          reader.readObject<Product> { reader ->
            Product(reader)
          }
        }?.map { listItem ->
          listItem!!
        }
      )

      public fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data(reader)
      }
    }
  }

  /**
   * The __typename default matches the type name the schema reports for this object.
   */
  public data class Product(
    public val __typename: String = "Product",
    public val id: Int,
    public val priceSummary: PriceSummary,
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeInt(RESPONSE_FIELDS[1], id)
      it.writeObject(RESPONSE_FIELDS[2], priceSummary.marshaller())
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forObject("priceSummary", "priceSummary", null, false, null)
      )

      /**
       * Reads fields in RESPONSE_FIELDS order; all three are declared non-nullable, so a missing
       * or null value fails its !! with NullPointerException.
       */
      public operator fun invoke(reader: ResponseReader): Product {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readInt(RESPONSE_FIELDS[1])!!
        val priceSummary = reader.readObject<PriceSummary>(RESPONSE_FIELDS[2]) { reader ->
          PriceSummary(reader)
        }!!

        return Product(
          __typename = __typename,
          id = id,
          priceSummary = priceSummary
        )
      }

      public fun Mapper(): ResponseFieldMapper<Product> = ResponseFieldMapper { reader ->
        Product(reader)
      }
    }
  }

  public data class PriceSummary(
    public val __typename: String = "ProductPriceSummary",
    public val regular: Double?,
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeDouble(RESPONSE_FIELDS[1], regular)
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forDouble("regular", "regular", null, true, null)
      )

      /**
       * Only __typename is forced non-null here; regular may be null when no regular price is
       * returned.
       */
      public operator fun invoke(reader: ResponseReader): PriceSummary {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val regular = reader.readDouble(RESPONSE_FIELDS[1])

        return PriceSummary(
          __typename = __typename,
          regular = regular
        )
      }

      public fun Mapper(): ResponseFieldMapper<PriceSummary> = ResponseFieldMapper { reader ->
        PriceSummary(reader)
      }
    }
  }

  public companion object {
    public const val OPERATION_ID: String =
        "4d9e16226ed220d63e8f286794bbfd23b8d39bf5e97fc5534842771ece029344"

    /**
     * The dollar signs are escaped so Kotlin does not interpolate $ids, and minify strips the
     * document's line breaks and indentation before it is sent.
     */
    public val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "query productPrices(\$ids: [Int!]!) {\n  products(ids: \$ids) {\n    __typename\n    id\n    priceSummary {\n      __typename\n      regular\n    }\n  }\n}"
    )

    /**
     * The name matches the one given to the query in QUERY_DOCUMENT.
     */
    public val OPERATION_NAME: OperationName = object : OperationName {
      public override fun name(): String = "productPrices"
    }
  }
}
