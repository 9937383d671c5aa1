/*
 * Converts one product node of a GraphQL search response between Apollo's field reader and writer
 * and typed Kotlin objects. Each nested type keeps a private RESPONSE_FIELDS table. Its companion
 * invoke reads the fields in table order, and its marshaller writes them back by the same indices,
 * so the two must stay in step. Node reads its __typename and then two fragments with type
 * conditions; AsRaw in turn reads an optional nested Store.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

// This file shows part of the class SearchQuery: the NodeSearchProduct interface and the nested
// Store, AsRaw and Node types, with their field tables, readers and marshallers.
// Members used here but declared in other parts:
//   companion object { val OPERATION_NAME: OperationName; val QUERY_DOCUMENT: String }
//   class AsProduct : NodeSearchProduct
class SearchQuery() : Query<SearchQuery.Data, SearchQuery.Data, Operation.Variables> {

  /**
   * Common supertype for the fragment variants of a node; each variant has to supply a marshaller
   * so that Node can write it back as a fragment.
   */
  interface NodeSearchProduct {
    fun marshaller(): ResponseFieldMarshaller
  }

  data class Store(
    val __typename: String = "Store",
    val id: Int,
    val name: String,
    val pathName: String,
    val featured: Boolean?,
    val hasLogo: Boolean?,
    val logo: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      // Each index matches the entry at the same position in RESPONSE_FIELDS. The nullable
      // featured, hasLogo and logo are passed on as they are, so null is written for them.
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@Store.__typename)
        writer.writeInt(RESPONSE_FIELDS[1], this@Store.id)
        writer.writeString(RESPONSE_FIELDS[2], this@Store.name)
        writer.writeString(RESPONSE_FIELDS[3], this@Store.pathName)
        writer.writeBoolean(RESPONSE_FIELDS[4], this@Store.featured)
        writer.writeBoolean(RESPONSE_FIELDS[5], this@Store.hasLogo)
        writer.writeString(RESPONSE_FIELDS[6], this@Store.logo)
      }
    }

    companion object {
      /**
       * The first four entries are marked non-optional, which matches the !! in invoke. Only the
       * logo field carries an argument, the width map, which is passed to the server as given.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("pathName", "pathName", null, false, null),
        ResponseField.forBoolean("featured", "featured", null, true, null),
        ResponseField.forBoolean("hasLogo", "hasLogo", null, true, null),
        ResponseField.forString("logo", "logo", mapOf("width" to "_176"), true, null)
        )
      /**
       * The !! on __typename, id, name and pathName throws NullPointerException if the reader
       * returns null for any of them. The three optional fields may stay null.
       */
      operator fun invoke(reader: ResponseReader): Store {
        return Store(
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
       * Wraps invoke so it can be used where Apollo expects a ResponseFieldMapper; Mapper in AsRaw
       * and Node works the same way.
       */
      fun Mapper(): ResponseFieldMapper<Store> {
        return ResponseFieldMapper.invoke { reader -> invoke(reader) }
      }
    }
  }

  data class AsRaw(
    val __typename: String = "Raw",
    val name: String,
    val externalUri: String?,
    val store: Store?,
    val price: Double?
  ) : NodeSearchProduct {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@AsRaw.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this@AsRaw.name)
        writer.writeString(RESPONSE_FIELDS[2], this@AsRaw.externalUri)
        val field = RESPONSE_FIELDS[3]
        // When store is null, the safe call passes a null marshaller, so the store field is
        // written as null.
        writer.writeObject(field, this@AsRaw.store?.marshaller())
        writer.writeDouble(RESPONSE_FIELDS[4], this@AsRaw.price)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("externalUri", "externalUri", null, true, null),
        ResponseField.forObject("store", "store", null, true, null),
        ResponseField.forDouble("price", "price", null, true, null)
        )
      /**
       * The store is read with a nested object reader that is handed to Store.invoke. The !! calls
       * apply only to __typename and name.
       */
      operator fun invoke(reader: ResponseReader): AsRaw {
        return AsRaw(
        	__typename = reader.readString(RESPONSE_FIELDS[0])!!,
        	name = reader.readString(RESPONSE_FIELDS[1])!!,
        	externalUri = reader.readString(RESPONSE_FIELDS[2]),
        	store = reader.readObject<Store>(RESPONSE_FIELDS[3]) { objectReader -> Store(objectReader) },
        	price = reader.readDouble(RESPONSE_FIELDS[4])
        )
      }

      fun Mapper(): ResponseFieldMapper<AsRaw> {
        return ResponseFieldMapper.invoke { reader -> invoke(reader) }
      }
    }
  }

  data class Node(
    val __typename: String = "SearchProduct",
    val asProduct: AsProduct?,
    val asRaw: AsRaw?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@Node.__typename)
        // Fragments are written through this node's own writer and not as nested objects, which
        // mirrors readFragment reading them at the same level as __typename.
        writer.writeFragment(this@Node.asProduct?.marshaller())
        writer.writeFragment(this@Node.asRaw?.marshaller())
      }
    }

    companion object {
      /**
       * Both fragment entries are keyed on __typename. Their type conditions, Product and Raw, are
       * checked against the node's type name.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Product")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Raw")))))
      /**
       * Each fragment reader builds its variant through that type's invoke, so AsProduct and AsRaw
       * come from the same field data as the node's __typename.
       */
      operator fun invoke(reader: ResponseReader): Node {
        return Node(
        	__typename = reader.readString(RESPONSE_FIELDS[0])!!,
        	asProduct = reader.readFragment<AsProduct>(RESPONSE_FIELDS[1]) { fragmentReader -> AsProduct(fragmentReader) },
        	asRaw = reader.readFragment<AsRaw>(RESPONSE_FIELDS[2]) { fragmentReader -> AsRaw(fragmentReader) }
        )
      }

      fun Mapper(): ResponseFieldMapper<Node> {
        return ResponseFieldMapper.invoke { reader -> invoke(reader) }
      }
    }
  }
}
