/*
 * Converts the data of FullProductPriceHistoryQuery between JSON and its Kotlin model, using one
 * adapter object per selection. Data reads a Product and a list of ImportantDate, Product reads a
 * PriceHistory, and PriceHistory reads lists of HistoryItem and Shop. Each fromJson matches
 * incoming keys against RESPONSE_NAMES by index and leaves its loop through the else branch.
 * Required fields are force-unwrapped when the object is built, so a missing non-null field raises
 * NullPointerException instead of producing a partial object. Each toJson writes the fields in the
 * same order as its name list.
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
import se.weltania.pricespy.core.api.graphql.bff.FullProductPriceHistoryQuery

public object FullProductPriceHistoryQuery_ResponseAdapter {
  public object HistoryItem : Adapter<FullProductPriceHistoryQuery.HistoryItem> {
    /**
     * Each position in this list is the branch number in fromJson, so reordering or inserting a
     * name changes which variable a value lands in; for example, "price" at index 2 feeds __price.
     */
    public val RESPONSE_NAMES: List<String> = listOf("date", "name", "price", "isMembershipPrice", "isPaidMembership", "shopId", "shopName", "active") 

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FullProductPriceHistoryQuery.HistoryItem {
      // Every slot starts as null. A key that is never seen stays null and fails the !! below, and
      // a key that is seen twice keeps the last value read.
      var __date: Any? = null
      var __name: String? = null
      var __price: Double? = null
      var __isMembershipPrice: Boolean? = null
      var __isPaidMembership: Boolean? = null
      var __shopId: Int? = null
      var __shopName: String? = null
      var __active: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // date is read through AnyAdapter, so it holds whatever the JSON value decodes to, not a
          // typed date.
          0 -> __date = AnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> __name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> __price = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> __isMembershipPrice = BooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> __isPaidMembership = BooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> __shopId = IntAdapter.fromJson(reader, customScalarAdapters)
          6 -> __shopName = StringAdapter.fromJson(reader, customScalarAdapters)
          7 -> __active = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All eight fields are required; for example, a history item without shopName throws
      // NullPointerException here.
      return FullProductPriceHistoryQuery.HistoryItem(
        date = __date!!,
        name = __name!!,
        price = __price!!,
        isMembershipPrice = __isMembershipPrice!!,
        isPaidMembership = __isPaidMembership!!,
        shopId = __shopId!!,
        shopName = __shopName!!,
        active = __active!!
      )
    }

    /**
     * Writes the keys in RESPONSE_NAMES order, which keeps the output in the shape that fromJson
     * reads.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FullProductPriceHistoryQuery.HistoryItem,
    ) {
      writer.name("date")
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

  public object Shop : Adapter<FullProductPriceHistoryQuery.Shop> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name") 

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FullProductPriceHistoryQuery.Shop {
      var __id: Int? = null
      var __name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __id = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> __name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both id and name are required, so a shop object that lacks either one fails here.
      return FullProductPriceHistoryQuery.Shop(
        id = __id!!,
        name = __name!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FullProductPriceHistoryQuery.Shop,
    ) {
      writer.name("id")
      IntAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  public object PriceHistory : Adapter<FullProductPriceHistoryQuery.PriceHistory> {
    public val RESPONSE_NAMES: List<String> = listOf("historyItems", "oldestHistoryItem", "newestHistoryItem", "shops") 

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FullProductPriceHistoryQuery.PriceHistory {
      var __historyItems: List<FullProductPriceHistoryQuery.HistoryItem>? = null
      var __oldestHistoryItem: String? = null
      var __newestHistoryItem: String? = null
      // The type allows null for the whole list and for each entry, which matches the two
      // nullable() wrappers used below.
      var __shops: List<FullProductPriceHistoryQuery.Shop?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The adapters compose from the inside out: obj() reads one HistoryItem object, and
          // list() repeats it across the JSON array.
          0 -> __historyItems = FullProductPriceHistoryQuery_ResponseAdapter.HistoryItem.obj().list().fromJson(reader, customScalarAdapters)
          1 -> __oldestHistoryItem = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> __newestHistoryItem = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Read the chain from right to left: the outer nullable() accepts a JSON null for the
          // whole array, list() iterates it, and the inner nullable() lets single entries be null,
          // which yields List<Shop?>?.
          3 -> __shops = FullProductPriceHistoryQuery_ResponseAdapter.Shop.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only historyItems is required; oldestHistoryItem, newestHistoryItem and shops pass through
      // as null when they are absent or null in the JSON.
      return FullProductPriceHistoryQuery.PriceHistory(
        historyItems = __historyItems!!,
        oldestHistoryItem = __oldestHistoryItem,
        newestHistoryItem = __newestHistoryItem,
        shops = __shops
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FullProductPriceHistoryQuery.PriceHistory,
    ) {
      writer.name("historyItems")
      // This uses the same adapter chain as the read path, so the JSON shape round-trips.
      FullProductPriceHistoryQuery_ResponseAdapter.HistoryItem.obj().list().toJson(writer, customScalarAdapters, value.historyItems)
      writer.name("oldestHistoryItem")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.oldestHistoryItem)
      writer.name("newestHistoryItem")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.newestHistoryItem)
      writer.name("shops")
      // A null shops value is written as a JSON null instead of omitting the key.
      FullProductPriceHistoryQuery_ResponseAdapter.Shop.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.shops)
    }
  }

  public object ImportantDate : Adapter<FullProductPriceHistoryQuery.ImportantDate> {
    public val RESPONSE_NAMES: List<String> = listOf("name", "startDate", "endDate") 

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FullProductPriceHistoryQuery.ImportantDate {
      var __name: String? = null
      // startDate and endDate arrive untyped through AnyAdapter, in the same way as
      // HistoryItem.date.
      var __startDate: Any? = null
      var __endDate: Any? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> __startDate = AnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> __endDate = AnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All three fields are force-unwrapped, so every important date must carry name, startDate
      // and endDate.
      return FullProductPriceHistoryQuery.ImportantDate(
        name = __name!!,
        startDate = __startDate!!,
        endDate = __endDate!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FullProductPriceHistoryQuery.ImportantDate,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("startDate")
      AnyAdapter.toJson(writer, customScalarAdapters, value.startDate)
      writer.name("endDate")
      AnyAdapter.toJson(writer, customScalarAdapters, value.endDate)
    }
  }

  public object Product : Adapter<FullProductPriceHistoryQuery.Product> {
    public val RESPONSE_NAMES: List<String> = listOf("priceHistory") 

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FullProductPriceHistoryQuery.Product {
      var __priceHistory: FullProductPriceHistoryQuery.PriceHistory? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Product selects only this one field, so the loop normally sees index 0 once and then
          // exits.
          0 -> __priceHistory = FullProductPriceHistoryQuery_ResponseAdapter.PriceHistory.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FullProductPriceHistoryQuery.Product(
        priceHistory = __priceHistory!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FullProductPriceHistoryQuery.Product,
    ) {
      writer.name("priceHistory")
      // priceHistory is itself nested, so this call in turn writes historyItems, the two item
      // strings and shops.
      FullProductPriceHistoryQuery_ResponseAdapter.PriceHistory.obj().toJson(writer, customScalarAdapters, value.priceHistory)
    }
  }

  /**
   * Reads and writes the top-level data object and drives the nested adapters for product and
   * importantDates.
   */
  public object Data : Adapter<FullProductPriceHistoryQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("product", "importantDates") 

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FullProductPriceHistoryQuery.Data {
      var __product: FullProductPriceHistoryQuery.Product? = null
      var __importantDates: List<FullProductPriceHistoryQuery.ImportantDate>? = null
      while (true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __product =
              FullProductPriceHistoryQuery_ResponseAdapter.Product.obj().fromJson(reader,
              customScalarAdapters)
          // Unlike shops, importantDates is a non-null list of non-null objects, so the chain has
          // no nullable() wrappers.
          1 -> __importantDates =
              FullProductPriceHistoryQuery_ResponseAdapter.ImportantDate.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both top-level fields are required; a response in which product or importantDates never
      // appeared fails here.
      return FullProductPriceHistoryQuery.Data(
        product = __product!!,
        importantDates = __importantDates!!
      )
    }

    /**
     * Writes product before importantDates, matching the order of RESPONSE_NAMES.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FullProductPriceHistoryQuery.Data,
    ) {
      writer.name("product")
      FullProductPriceHistoryQuery_ResponseAdapter.Product.obj().toJson(writer,
          customScalarAdapters, value.product)
      writer.name("importantDates")
      FullProductPriceHistoryQuery_ResponseAdapter.ImportantDate.obj().list().toJson(writer, customScalarAdapters, value.importantDates)
    }
  }
}
