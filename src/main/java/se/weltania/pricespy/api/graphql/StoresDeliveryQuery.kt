/*
 * Defines an Apollo GraphQL query that fetches stores by id, together with each store's delivery
 * options and the brands that authorize it. The query object supplies its variables, the minified
 * document and the operation id, and Apollo builds the request body from these. Parsing a response
 * passes a ResponseReader down through Data, then Store, then AuthorizedBy. Each of those types
 * pairs a reader-based invoke with a marshaller that writes the same fields back by index into its
 * RESPONSE_FIELDS array, so both must stay in step with that array's order.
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
import se.weltania.pricespy.api.graphql.type.DeliveryOptionsEnum

/**
 * storeIds fills the $storeIds variable, which the document declares as [Int!]!, so neither the
 * list nor any of its items may be null; an empty list is sent as an empty list.
 */
data class StoresDeliveryQuery(
    val storeIds: List<Int>
) : Query<StoresDeliveryQuery.Data, StoresDeliveryQuery.Data, Operation.Variables> {

	/**
	 * Marked transient so Java serialization leaves out this anonymous object; it reads storeIds
	 * from the enclosing query whenever it is called.
	 */
	@Transient
	private val variables: Operation.Variables = object : Operation.Variables() {
					override fun valueMap(): Map<String, Any?> {
			val result = mutableMapOf<String, Any?>()
			result["storeIds"] = storeIds
			return result
		}

					// Writes each id as a list item under the key "storeIds", which matches the
					// variableName in Data's field arguments, so storeIds [3, 7] is sent as
					// storeIds: [3, 7].
					override fun marshaller(): InputFieldMarshaller =
						InputFieldMarshaller {
			it.writeList("storeIds") { listItemWriter ->
				storeIds.forEach { storeIds  ->
					listItemWriter.writeInt(storeIds)
				}
			
			}
		}

		
					}

	override fun operationId(): String = OPERATION_ID

	override fun queryDocument(): String = QUERY_DOCUMENT

	override fun name(): OperationName = OPERATION_NAME

	/**
	 * Data is both the parsed type and the wrapped type, so the value passes through unchanged.
	 */
	override fun wrapData(data: Data?): Data? = data

	override fun variables(): Operation.Variables = variables

	override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
									Data.invoke(it)
																}

	/**
	 * Every parse overload ends at the BufferedSource version below; when no adapters are given,
	 * ScalarTypeAdapters.DEFAULT is used, and a ByteString is first written into an okio Buffer to
	 * get a source.
	 */
	override fun parse(byteString: ByteString): Response<Data> =
		parse(byteString, ScalarTypeAdapters.DEFAULT)

	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
		parse(Buffer().write(byteString), scalarTypeAdapters)

	override fun parse(source: BufferedSource): Response<Data> =
		parse(source, ScalarTypeAdapters.DEFAULT)

	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
		SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

	/**
	 * The first two overloads always send the full query text without persisted-query mode; only
	 * the third lets the caller change both flags.
	 */
	override fun composeRequestBody(): ByteString =
		OperationRequestBodyComposer.compose(
			operation = this,
			autoPersistQueries = false,
			withQueryDocument = true,
			scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
		)

	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
		OperationRequestBodyComposer.compose(
			operation =  this,
			autoPersistQueries = false,
			withQueryDocument = true,
			scalarTypeAdapters = scalarTypeAdapters
		)

	override fun composeRequestBody(
		autoPersistQueries: Boolean,
		withQueryDocument: Boolean,
		scalarTypeAdapters: ScalarTypeAdapters
	): ByteString = OperationRequestBodyComposer.compose(
		operation =  this,
		autoPersistQueries = autoPersistQueries,
		withQueryDocument = withQueryDocument,
		scalarTypeAdapters = scalarTypeAdapters
	)

	

	/**
	 * Only __typename is non-null; its default value applies only when an instance is built by
	 * hand, because invoke always reads it from the response.
	 */
	data class AuthorizedBy(
		public val __typename: String = "AuthorizedByBrand",
		public val id: Int?,
		public val name: String?,
		public val logo: String?
	) {
		public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeInt(RESPONSE_FIELDS[1], id)
			writer.writeString(RESPONSE_FIELDS[2], name)
			writer.writeString(RESPONSE_FIELDS[3], logo)
		}

		companion object {
			fun Mapper(): ResponseFieldMapper<AuthorizedBy> = ResponseFieldMapper {
				AuthorizedBy.invoke(it)
			}

						/**
						 * __typename is marked non-optional in RESPONSE_FIELDS, so the !! throws a
						 * NullPointerException if the server omits it, while id, name and logo may
						 * be null.
						 */
						operator fun invoke(reader: ResponseReader): AuthorizedBy = AuthorizedBy(
				__typename = reader.readString(RESPONSE_FIELDS[0])!!,
				id = reader.readInt(RESPONSE_FIELDS[1]),
				name = reader.readString(RESPONSE_FIELDS[2]),
				logo = reader.readString(RESPONSE_FIELDS[3])
			)

						/**
						 * invoke and marshaller both address these entries by position, so
						 * reordering or inserting an entry means updating every index in both.
						 */
						private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forInt("id", "id", null, true, null),
				ResponseField.forString("name", "name", null, true, null),
				ResponseField.forString("logo", "logo", null, true, null)
			)
		}

	}

	data class Store(
		public val __typename: String = "Store",
		public val id: Int,
		public val name: String,
		public val deliveryOptions: List<DeliveryOptionsEnum>?,
		public val authorizedBy: List<AuthorizedBy>?
	) {
		public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeInt(RESPONSE_FIELDS[1], id)
			writer.writeString(RESPONSE_FIELDS[2], name)
			// A null list is handed to writeList unchanged, and the let then writes no items; each
			// enum is written back as its rawValue string.
			writer.writeList(RESPONSE_FIELDS[3], deliveryOptions) { list, listItemWriter ->
				list?.let {  deliveryOptions ->
					deliveryOptions.forEach { listItemWriter.writeString(it.rawValue) }
				}
			
			}
			writer.writeList(RESPONSE_FIELDS[4], authorizedBy) { list, listItemWriter ->
				list?.let {  authorizedBy ->
					authorizedBy.forEach { listItemWriter.writeObject(it.marshaller()) }
				}
			
			}
		}

		companion object {
			fun Mapper(): ResponseFieldMapper<Store> = ResponseFieldMapper {
				Store.invoke(it)
			}

						/**
						 * id and name must be present or the !! throws; a missing list stays null,
						 * but a null item inside either list makes map { it!! } throw.
						 */
						operator fun invoke(reader: ResponseReader): Store = Store(
				__typename = reader.readString(RESPONSE_FIELDS[0])!!,
				id = reader.readInt(RESPONSE_FIELDS[1])!!,
				name = reader.readString(RESPONSE_FIELDS[2])!!,
				deliveryOptions = reader.readList<DeliveryOptionsEnum>(RESPONSE_FIELDS[3]) { reader -> DeliveryOptionsEnum.safeValueOf(reader.readString())
							}?.map { it!! },
				authorizedBy = reader.readList<AuthorizedBy>(RESPONSE_FIELDS[4]) { reader -> reader.readObject { AuthorizedBy.invoke(it) }
							}?.map { it!! }
			)

						private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forInt("id", "id", null, false, null),
				ResponseField.forString("name", "name", null, false, null),
				ResponseField.forList("deliveryOptions", "deliveryOptions", null, true, null),
				ResponseField.forList("authorizedBy", "authorizedBy", null, true, null)
			)
		}

	}

	data class Data(
		public val stores: List<Store>
	) : Operation.Data {
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeList(RESPONSE_FIELDS[0], stores) { list, listItemWriter ->
				list?.let {  stores ->
					stores.forEach { listItemWriter.writeObject(it.marshaller()) }
				}
			
			}
		}

		companion object {
			fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
				Data.invoke(it)
			}

						/**
						 * stores is declared non-optional, so a null list fails at the first !!,
						 * and any null store inside it fails at the second.
						 */
						operator fun invoke(reader: ResponseReader): Data = Data(
				stores = reader.readList<Store>(RESPONSE_FIELDS[0]) { reader -> reader.readObject { Store.invoke(it) }
							}!!.map { it!! }
			)

						/**
						 * The arguments map tells Apollo to fill the ids argument from the
						 * storeIds variable, the same key that valueMap produces.
						 */
						private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forList(
					responseName = "stores",
					fieldName = "stores",
					arguments = mapOf(
						"ids" to mapOf(
														"kind" to "Variable",
							"variableName" to "storeIds"
						)

					),
					optional = false,
					conditions = null
				)

			)
		}

	}

	companion object {
		const val OPERATION_ID: String =
				"5f65376aa179218e5e653a08192356ee4022653532838b553b6a3c1c4a881fce"

		/**
		 * The selection set here must match the field names in each RESPONSE_FIELDS array, or the
		 * reader will find no values for them.
		 */
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
							"query StoresDelivery(\$storeIds: [Int!]!) {\n" +
				 "  stores(ids: \$storeIds) {\n" +
				 "    __typename\n" +
				 "    id\n" +
				 "    name\n" +
				 "    deliveryOptions\n" +
				 "    authorizedBy {\n" +
				 "      __typename\n" +
				 "      id\n" +
				 "      name\n" +
				 "      logo\n" +
				 "    }\n" +
				 "  }\n" +
				 "}"
		)

		/**
		 * Returns the same name the query text declares after the word query.
		 */
		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name(): String = "StoresDelivery"
		}

	}

}
