/*
 * Converts the JSON response of ShopPrefSearchQuery to and from typed objects, one adapter per
 * level of the response tree. Reading starts at Data and descends through Search and Shops into a
 * list of Node entries, each level passing the reader to the next adapter wrapped in obj(). Every
 * fromJson stores matched values in nullable locals and builds its result only after the object
 * ends. Writing follows the same nesting with a fixed key order.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.ShopPrefSearchQuery

@Suppress(
  "NAME_SHADOWING",
  "UNUSED_ANONYMOUS_PARAMETER",
  "LocalVariableName",
  "RedundantExplicitType",
  "RedundantVisibilityModifier",
  "RemoveRedundantQualifierName",
  "WRONG_MODIFIER_TARGET",
  "UNUSED_VARIABLE"
)
object ShopPrefSearchQuery_ResponseAdapter {
  /**
   * @see ShopPrefSearchQuery.Data
   */
  object Data : Adapter<ShopPrefSearchQuery.Data> {
    /**
     * A name's position in this list is the branch number in the when of fromJson, so reordering
     * names without reordering branches would put values into the wrong fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf("search")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShopPrefSearchQuery.Data {
      var search: ShopPrefSearchQuery.Search? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() supplies the object start and end around Search's own loop, which reads only
          // names and values.
          0 -> search = Search.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // search!! throws NullPointerException when the object ended without a search key, so a
      // missing required field fails the parse instead of giving a partial Data.
      return ShopPrefSearchQuery.Data(
        search = search!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShopPrefSearchQuery.Data
    ) {
      writer.name("search")
      Search.obj().toJson(writer, customScalarAdapters, value.search)
    }
  }

  /**
   * @see ShopPrefSearchQuery.Node
   */
  object Node : Adapter<ShopPrefSearchQuery.Node> {
    /**
     * Example: the key hasLogo sits at index 2, so selectName yields 2 and the value is read with
     * BooleanAdapter into hasLogo.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "hasLogo", "logo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShopPrefSearchQuery.Node {
      var id: kotlin.String? = null
      var name: kotlin.String? = null
      var hasLogo: kotlin.Boolean? = null
      // logo is the only field of Node that may stay null, because it is read with
      // NullableStringAdapter and passed on without an assertion.
      var logo: kotlin.String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> hasLogo = BooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ShopPrefSearchQuery.Node(
        id = id!!,
        name = name!!,
        hasLogo = hasLogo!!,
        logo = logo
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShopPrefSearchQuery.Node
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("hasLogo")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasLogo)

      writer.name("logo")
      // The logo key is always written, with a JSON null when value.logo is null.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)
    }
  }

  /**
   * @see ShopPrefSearchQuery.Search
   */
  object Search : Adapter<ShopPrefSearchQuery.Search> {
    public val RESPONSE_NAMES: List<String> = listOf("shops")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShopPrefSearchQuery.Search {
      var shops: ShopPrefSearchQuery.Shops? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> shops = Shops.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ShopPrefSearchQuery.Search(
        shops = shops!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShopPrefSearchQuery.Search
    ) {
      writer.name("shops")
      Shops.obj().toJson(writer, customScalarAdapters, value.shops)
    }
  }

  /**
   * @see ShopPrefSearchQuery.Shops
   */
  object Shops : Adapter<ShopPrefSearchQuery.Shops> {
    public val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShopPrefSearchQuery.Shops {
      var nodes: List<ShopPrefSearchQuery.Node>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() applies the object-wrapped Node adapter to each array element; an empty array
          // gives an empty list, which still passes the non-null check.
          0 ->
                    nodes = Node.obj().list().fromJson(reader,
                        customScalarAdapters)
          else -> break
        }
      }
      return ShopPrefSearchQuery.Shops(
        nodes = nodes!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShopPrefSearchQuery.Shops
    ) {
      writer.name("nodes")
      Node.obj().list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }
}
