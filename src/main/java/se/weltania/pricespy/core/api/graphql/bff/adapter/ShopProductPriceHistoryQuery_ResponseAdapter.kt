/*
 * Converts the JSON response of ShopProductPriceHistoryQuery to and from typed objects, following
 * the tree from Data through a list of per-shop entries to a PriceHistory and its HistoryItem
 * list. Each fromJson loops over the keys of one object, stores each matched value in a nullable
 * local, and after the object ends builds the result, asserting the fields the type requires.
 * Nested objects go through obj() and arrays through list(), with nullable() added for the
 * top-level entries. Each toJson writes the same keys in a fixed order, delegating nested levels
 * the same way.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.ShopProductPriceHistoryQuery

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
object ShopProductPriceHistoryQuery_ResponseAdapter {
  /**
   * @see ShopProductPriceHistoryQuery.Data
   */
  object Data : Adapter<ShopProductPriceHistoryQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("priceHistoryByProductIdShopIds")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShopProductPriceHistoryQuery.Data {
      var priceHistoryByProductIdShopIds: List<ShopProductPriceHistoryQuery.PriceHistoryByProductIdShopId?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() sits inside list(), so the array itself is required but each element may be
          // JSON null; for example [null, {...}] gives a two-item list whose first item is null.
          0 ->
                    priceHistoryByProductIdShopIds =
                        PriceHistoryByProductIdShopId.obj().nullable().list().fromJson(reader,
                        customScalarAdapters)
          else -> break
        }
      }
      return ShopProductPriceHistoryQuery.Data(
        priceHistoryByProductIdShopIds = priceHistoryByProductIdShopIds!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShopProductPriceHistoryQuery.Data
    ) {
      writer.name("priceHistoryByProductIdShopIds")
      // The same wrapping on write emits each null entry as JSON null.
      PriceHistoryByProductIdShopId.obj().nullable().list().toJson(writer, customScalarAdapters, value.priceHistoryByProductIdShopIds)
    }
  }

  /**
   * @see ShopProductPriceHistoryQuery.HistoryItem
   */
  object HistoryItem : Adapter<ShopProductPriceHistoryQuery.HistoryItem> {
    /**
     * These eight names map by position to branches 0 to 7 below; for example shopId is index 5
     * and is read with IntAdapter.
     */
    public val RESPONSE_NAMES: List<String> = listOf("date", "name", "price", "isMembershipPrice",
        "isPaidMembership", "shopId", "shopName", "active")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShopProductPriceHistoryQuery.HistoryItem {
      var date: kotlin.Any? = null
      var name: kotlin.String? = null
      var price: kotlin.Double? = null
      var isMembershipPrice: kotlin.Boolean? = null
      var isPaidMembership: kotlin.Boolean? = null
      var shopId: kotlin.Int? = null
      var shopName: kotlin.String? = null
      var active: kotlin.Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // date is typed Any and read with AnyAdapter, which accepts any JSON value, so no date
          // format is checked here.
          0 -> date = AnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> price = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> isMembershipPrice = BooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> isPaidMembership = BooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> shopId = IntAdapter.fromJson(reader, customScalarAdapters)
          6 -> shopName = StringAdapter.fromJson(reader, customScalarAdapters)
          7 -> active = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All eight fields are required: if any key was missing, its !! throws NullPointerException
      // and the whole response fails to parse.
      return ShopProductPriceHistoryQuery.HistoryItem(
        date = date!!,
        name = name!!,
        price = price!!,
        isMembershipPrice = isMembershipPrice!!,
        isPaidMembership = isPaidMembership!!,
        shopId = shopId!!,
        shopName = shopName!!,
        active = active!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShopProductPriceHistoryQuery.HistoryItem
    ) {
      writer.name("date")
      // AnyAdapter writes back whatever value date holds, in the shape it was read.
      AnyAdapter.toJson(writer, customScalarAdapters, value.date)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("price")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.price)

      writer.name("isMembershipPrice")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isMembershipPrice)

      writer.name("isPaidMembership")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPaidMembership)

      writer.name("shopId")
      IntAdapter.toJson(writer, customScalarAdapters, value.shopId)

      writer.name("shopName")
      StringAdapter.toJson(writer, customScalarAdapters, value.shopName)

      writer.name("active")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.active)
    }
  }

  /**
   * @see ShopProductPriceHistoryQuery.PriceHistory
   */
  object PriceHistory : Adapter<ShopProductPriceHistoryQuery.PriceHistory> {
    public val RESPONSE_NAMES: List<String> = listOf("historyItems", "oldestHistoryItem",
        "newestHistoryItem")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShopProductPriceHistoryQuery.PriceHistory {
      var historyItems: List<ShopProductPriceHistoryQuery.HistoryItem>? = null
      var oldestHistoryItem: kotlin.String? = null
      var newestHistoryItem: kotlin.String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 ->
                    historyItems = HistoryItem.obj().list().fromJson(reader,
                        customScalarAdapters)
          // Unlike historyItems, these two strings are not asserted, so an absent key or a JSON
          // null leaves them null in the result.
          1 -> oldestHistoryItem = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> newestHistoryItem = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // historyItems is the only asserted field of PriceHistory; an empty array still yields an
      // empty, non-null list.
      return ShopProductPriceHistoryQuery.PriceHistory(
        historyItems = historyItems!!,
        oldestHistoryItem = oldestHistoryItem,
        newestHistoryItem = newestHistoryItem
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShopProductPriceHistoryQuery.PriceHistory
    ) {
      // historyItems is written first, then the two nullable strings, each written as JSON null
      // when unset.
      writer.name("historyItems")
      HistoryItem.obj().list().toJson(writer, customScalarAdapters, value.historyItems)

      writer.name("oldestHistoryItem")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.oldestHistoryItem)

      writer.name("newestHistoryItem")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.newestHistoryItem)
    }
  }

  /**
   * @see ShopProductPriceHistoryQuery.PriceHistoryByProductIdShopId
   */
  object PriceHistoryByProductIdShopId : Adapter<ShopProductPriceHistoryQuery.PriceHistoryByProductIdShopId> {
    public val RESPONSE_NAMES: List<String> = listOf("shopId", "priceHistory")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShopProductPriceHistoryQuery.PriceHistoryByProductIdShopId {
      var shopId: kotlin.Int? = null
      var priceHistory: ShopProductPriceHistoryQuery.PriceHistory? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This shopId is read separately from the shopId inside each HistoryItem, and the two
          // are not compared.
          0 -> shopId = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> priceHistory = PriceHistory.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required, so an entry missing shopId or priceHistory makes the parse
      // throw.
      return ShopProductPriceHistoryQuery.PriceHistoryByProductIdShopId(
        shopId = shopId!!,
        priceHistory = priceHistory!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShopProductPriceHistoryQuery.PriceHistoryByProductIdShopId
    ) {
      writer.name("shopId")
      IntAdapter.toJson(writer, customScalarAdapters, value.shopId)

      writer.name("priceHistory")
      PriceHistory.obj().toJson(writer, customScalarAdapters, value.priceHistory)
    }
  }
}
