/*
 * Converts the GraphQL response of a product-location query between JSON and the
 * ProductLocationQuery model, in both directions. Each nested object has its own adapter, and
 * parsing runs top-down: Data reads Product, Product reads Locations, Locations reads a list of
 * Item, and each Item reads a PriceV2 and a Shop. Every fromJson keeps one local variable per
 * field and fills it as that name shows up, so the incoming key order does not matter. It then
 * builds the model and applies `!!` to each required field. Every toJson writes the fields back in
 * one fixed order.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.ProductLocationQuery

public object ProductLocationQuery_ResponseAdapter {
  public object Data : Adapter<ProductLocationQuery.Data> {
    /**
     * Each name's position in this list is the index that selectName returns and that the `when`
     * branches match on, so reordering the list without renumbering the branches would store
     * values in the wrong fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf("product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductLocationQuery.Data {
      // The variable starts as null, so a response that never contains "product" can be detected
      // when the model is built.
      var _product: ProductLocationQuery.Product? = null
      while (true) {
        // selectName returns the index of the next wanted name, or -1 once the object has none
        // left, which lands in `else` and ends the loop; if a key repeats, the later value
        // overwrites the earlier one.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _product = Product.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If "product" was never read, `!!` throws a NullPointerException, so a response without
      // this field fails instead of producing a partial model.
      return ProductLocationQuery.Data(
        product = _product!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductLocationQuery.Data,
    ) {
      // Only name/value pairs are written here, with no beginObject/endObject, so the caller must
      // already have an object open on the writer.
      writer.name("product")
      Product.obj().toJson(writer, customScalarAdapters, value.product)
    }
  }

  public object Product : Adapter<ProductLocationQuery.Product> {
    public val RESPONSE_NAMES: List<String> = listOf("locations")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductLocationQuery.Product {
      var _locations: ProductLocationQuery.Locations? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Wrapping with nullable() lets a JSON null parse to a null `locations`, while obj()
          // opens and closes the nested object around Locations.fromJson.
          0 -> _locations = Locations.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductLocationQuery.Product(
        locations = _locations
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductLocationQuery.Product,
    ) {
      writer.name("locations")
      Locations.obj().nullable().toJson(writer, customScalarAdapters, value.locations)
    }
  }

  public object Locations : Adapter<ProductLocationQuery.Locations> {
    public val RESPONSE_NAMES: List<String> = listOf("items", "hasNext")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductLocationQuery.Locations {
      var _items: List<ProductLocationQuery.Item>? = null
      var _hasNext: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and parses each element through Item.obj(), so an empty
          // array gives an empty list rather than null.
          0 -> _items = Item.obj().list().fromJson(reader, customScalarAdapters)
          1 -> _hasNext = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required here: a response that lacks either "items" or "hasNext" makes
      // `!!` throw.
      return ProductLocationQuery.Locations(
        items = _items!!,
        hasNext = _hasNext!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductLocationQuery.Locations,
    ) {
      writer.name("items")
      Item.obj().list().toJson(writer, customScalarAdapters, value.items)
      writer.name("hasNext")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNext)
    }
  }

  public object Item : Adapter<ProductLocationQuery.Item> {
    /**
     * There are eleven names, at indexes 0 through 10, one for each `when` branch below; for
     * example, "distance" is index 3 and goes to `_distance`.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "priceV2", "shop", "distance",
        "latitude", "longitude", "city", "streetAddress", "postcode", "phone", "email")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductLocationQuery.Item {
      var _id: String? = null
      var _priceV2: ProductLocationQuery.PriceV2? = null
      var _shop: ProductLocationQuery.Shop? = null
      var _distance: Double? = null
      var _latitude: Double? = null
      var _longitude: Double? = null
      var _city: String? = null
      var _streetAddress: String? = null
      var _postcode: String? = null
      var _phone: String? = null
      var _email: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _priceV2 = PriceV2.obj().fromJson(reader, customScalarAdapters)
          2 -> _shop = Shop.obj().fromJson(reader, customScalarAdapters)
          // distance, latitude and longitude use the non-null DoubleAdapter, unlike the Nullable
          // adapters used for the address and contact fields.
          3 -> _distance = DoubleAdapter.fromJson(reader, customScalarAdapters)
          4 -> _latitude = DoubleAdapter.fromJson(reader, customScalarAdapters)
          5 -> _longitude = DoubleAdapter.fromJson(reader, customScalarAdapters)
          // city, streetAddress, postcode, phone and email go to the model without `!!`, so if any
          // of them is missing or null, that field is simply null.
          6 -> _city = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _streetAddress = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _postcode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _phone = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> _email = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id, priceV2, shop, distance, latitude and longitude all go through `!!`: if any one of
      // them is missing, the whole Item fails to parse, and so does the Locations list that holds
      // it.
      return ProductLocationQuery.Item(
        id = _id!!,
        priceV2 = _priceV2!!,
        shop = _shop!!,
        distance = _distance!!,
        latitude = _latitude!!,
        longitude = _longitude!!,
        city = _city,
        streetAddress = _streetAddress,
        postcode = _postcode,
        phone = _phone,
        email = _email
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductLocationQuery.Item,
    ) {
      // The fields are written in the order of RESPONSE_NAMES, whatever order they were read in,
      // so reading and then writing an Item can reorder its keys.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("priceV2")
      PriceV2.obj().toJson(writer, customScalarAdapters, value.priceV2)
      writer.name("shop")
      Shop.obj().toJson(writer, customScalarAdapters, value.shop)
      writer.name("distance")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.distance)
      writer.name("latitude")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.latitude)
      writer.name("longitude")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.longitude)
      writer.name("city")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.city)
      writer.name("streetAddress")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.streetAddress)
      writer.name("postcode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.postcode)
      writer.name("phone")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.phone)
      writer.name("email")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.email)
    }
  }

  public object PriceV2 : Adapter<ProductLocationQuery.PriceV2> {
    public val RESPONSE_NAMES: List<String> = listOf("exclShipping")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductLocationQuery.PriceV2 {
      var _exclShipping: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // exclShipping may be JSON null and is then kept as a null Double.
          0 -> _exclShipping = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductLocationQuery.PriceV2(
        exclShipping = _exclShipping
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductLocationQuery.PriceV2,
    ) {
      writer.name("exclShipping")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.exclShipping)
    }
  }

  public object Shop : Adapter<ProductLocationQuery.Shop> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "hasLogo", "logo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductLocationQuery.Shop {
      var _id: String? = null
      var _name: String? = null
      var _hasLogo: Boolean? = null
      var _logo: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _hasLogo = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // In Shop, id, name and hasLogo are required and go through `!!` below, while logo may
          // be absent or null.
          3 -> _logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductLocationQuery.Shop(
        id = _id!!,
        name = _name!!,
        hasLogo = _hasLogo!!,
        logo = _logo
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductLocationQuery.Shop,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("hasLogo")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasLogo)
      writer.name("logo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)
    }
  }
}
