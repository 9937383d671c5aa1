/*
 * Converts the stores-delivery query response between JSON and StoresDeliveryQuery types through
 * three nested adapters. Data reads the "shops" array, Shop reads each store, and AuthorizedBy
 * reads each entry of a store's authorizedBy list, while delivery options go through
 * DeliveryOptionsEnum_ResponseAdapter. Only the id and name of a store and the id of an
 * AuthorizedBy entry are required. The other fields may be null or missing and are passed on as
 * null. toJson writes every field, null ones included, in RESPONSE_NAMES order.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.StoresDeliveryQuery
import se.weltania.pricespy.core.api.graphql.bff.type.DeliveryOptionsEnum
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.DeliveryOptionsEnum_ResponseAdapter

public object StoresDeliveryQuery_ResponseAdapter {

  /**
   * @return
   * [se.weltania.pricespy.core.api.graphql.bff.StoresDeliveryQuery.Data] fields:
   *   shops: [ [se.weltania.pricespy.core.api.graphql.bff.StoresDeliveryQuery.Shop] ]
   */
  public object Data : Adapter<StoresDeliveryQuery.Data> {
    /**
     * Index 0 of this list is the value the when branch below matches, so adding a name means
     * adding a matching branch.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "shops",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StoresDeliveryQuery.Data {
      var shops: List<StoresDeliveryQuery.Shop>? = null

      // The loop runs until selectName returns something other than 0.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> shops = Shop.obj().list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // shops!! makes the "shops" key mandatory, and an absent key throws a NullPointerException.
      return StoresDeliveryQuery.Data(
        shops = shops!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StoresDeliveryQuery.Data,
    ) {
      writer.name("shops")
      Shop.obj().list().toJson(writer, customScalarAdapters,
          value.shops)
    }
  }

  /**
   * @return
   * [se.weltania.pricespy.core.api.graphql.bff.StoresDeliveryQuery.Shop] fields:
   *   id: kotlin.String
   *   name: kotlin.String
   *   authorizedBy: [ [se.weltania.pricespy.core.api.graphql.bff.StoresDeliveryQuery.AuthorizedBy] ]
   *   deliveryOptions: [se.weltania.pricespy.core.api.graphql.bff.type.DeliveryOptionsEnum]
   */
  public object Shop : Adapter<StoresDeliveryQuery.Shop> {
    /**
     * Indexes 0 to 3 map to id, name, authorizedBy and deliveryOptions in the when below, so
     * reordering this list would send values to the wrong fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "authorizedBy",
      "deliveryOptions",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StoresDeliveryQuery.Shop {
      var id: String? = null
      var name: String? = null
      var authorizedBy: List<StoresDeliveryQuery.AuthorizedBy>? = null
      var deliveryOptions: List<DeliveryOptionsEnum>? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() lets a JSON null stand for the whole list, and each array element is read
          // as an object by AuthorizedBy.
          2 -> authorizedBy = AuthorizedBy.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          // Each array element is read as a DeliveryOptionsEnum. A JSON null for the array gives
          // null, not an empty list.
          3 -> deliveryOptions = DeliveryOptionsEnum_ResponseAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Example: a store with id and name but no authorizedBy key leaves authorizedBy null, which
      // is passed through as it is, while a missing id throws at id!!.
      return StoresDeliveryQuery.Shop(
        id = id!!,
        name = name!!,
        authorizedBy = authorizedBy,
        deliveryOptions = deliveryOptions
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StoresDeliveryQuery.Shop,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      // A null authorizedBy is written through the nullable wrapper instead of being skipped, so
      // the key always appears in the output.
      writer.name("authorizedBy")
      AuthorizedBy.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.authorizedBy)

      writer.name("deliveryOptions")
      // deliveryOptions is written with the same list and nullable wrappers used to read it, so a
      // null list round-trips as null.
      DeliveryOptionsEnum_ResponseAdapter.list().nullable().toJson(writer,
          customScalarAdapters, value.deliveryOptions)
    }
  }

  /**
   * @return
   * [se.weltania.pricespy.core.api.graphql.bff.StoresDeliveryQuery.AuthorizedBy] fields:
   *   id: kotlin.String
   *   logo: kotlin.String?
   *   name: kotlin.String?
   */
  public object AuthorizedBy : Adapter<StoresDeliveryQuery.AuthorizedBy> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "logo",
      "name",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StoresDeliveryQuery.AuthorizedBy {
      var id: String? = null
      var logo: String? = null
      var name: String? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // NullableStringAdapter accepts a JSON null for logo and name, while id uses
          // StringAdapter.
          1 -> logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Only id is forced non-null; logo and name stay null when their keys are missing.
      return StoresDeliveryQuery.AuthorizedBy(
        id = id!!,
        logo = logo,
        name = name
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StoresDeliveryQuery.AuthorizedBy,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("logo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)

      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
