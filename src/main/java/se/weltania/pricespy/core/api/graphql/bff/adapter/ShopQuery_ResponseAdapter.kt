/*
 * Converts the shops query response between JSON and ShopQuery.Data. Data reads the "shops" array
 * and passes each element to Shop, which reads four string fields into a ShopQuery.Shop. toJson
 * walks the same path in reverse and writes the names in a fixed order. Both objects keep no state
 * between calls, and parsing throws a NullPointerException if any required field is absent.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.ShopQuery

public object ShopQuery_ResponseAdapter {

  /**
   * @return
   * [se.weltania.pricespy.core.api.graphql.bff.ShopQuery.Data] fields:
   *   shops: [ [se.weltania.pricespy.core.api.graphql.bff.ShopQuery.Shop] ]
   */
  public object Data : Adapter<ShopQuery.Data> {
    /**
     * Each position in this list is the index that selectName returns and the when branch matches
     * on, so the list order and the branch numbers must change together.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "shops",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShopQuery.Data {
      var shops: List<ShopQuery.Shop>? = null

      // Each pass reads one field, so the order of fields in the JSON does not matter; any
      // selectName result other than 0 ends the loop.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads the enclosing array and obj() reads each element as a JSON object,
          // handing its fields to Shop.fromJson.
          0 -> shops = Shop.obj().list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // If the "shops" key never appeared, shops is still null here and !! throws.
      return ShopQuery.Data(
        shops = shops!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShopQuery.Data,
    ) {
      writer.name("shops")
      Shop.obj().list().toJson(writer, customScalarAdapters,
          value.shops)
    }
  }

  /**
   * @return
   * [se.weltania.pricespy.core.api.graphql.bff.ShopQuery.Shop] fields:
   *   id: kotlin.String
   *   name: kotlin.String
   *   currency: kotlin.String
   *   countryCode: kotlin.String
   */
  public object Shop : Adapter<ShopQuery.Shop> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "currency",
      "countryCode",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ShopQuery.Shop {
      // Every field starts as null so that a key missing from the JSON can be detected when the
      // object is built.
      var id: String? = null
      var name: String? = null
      var currency: String? = null
      var countryCode: String? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter reads a non-null string, and all four fields of a shop use it.
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> currency = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> countryCode = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Example: an object with id, name and currency but no countryCode leaves countryCode null,
      // so the fourth !! throws; all four keys are required.
      return ShopQuery.Shop(
        id = id!!,
        name = name!!,
        currency = currency!!,
        countryCode = countryCode!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShopQuery.Shop,
    ) {
      // Fields are written in RESPONSE_NAMES order, under the same names fromJson matches, so
      // fromJson can read back what toJson writes.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("currency")
      StringAdapter.toJson(writer, customScalarAdapters, value.currency)

      writer.name("countryCode")
      StringAdapter.toJson(writer, customScalarAdapters, value.countryCode)
    }
  }
}
