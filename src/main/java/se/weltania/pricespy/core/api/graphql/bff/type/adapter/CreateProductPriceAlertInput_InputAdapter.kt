/*
 * Serializes a CreateProductPriceAlertInput into the JSON fields of a request. Four fields are
 * always written. The rest are Optional and are written only when Present, so the server never
 * sees a key the caller left Absent. Only field pairs are emitted; the caller opens and closes the
 * JSON object around them.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import se.weltania.pricespy.core.api.graphql.bff.type.CreateProductPriceAlertInput

object CreateProductPriceAlertInput_InputAdapter : Adapter<CreateProductPriceAlertInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CreateProductPriceAlertInput {
    // Input types only travel from client to server, so decoding one from a response is a misuse
    // and fails immediately.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateProductPriceAlertInput
  ) {
    // productId, alertByPush, alertByEmail and shopSettings are not Optional and are always
    // written, in this order.
    writer.name("productId")
    StringAdapter.toJson(writer, customScalarAdapters, value.productId)
    writer.name("alertByPush")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.alertByPush)
    writer.name("alertByEmail")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.alertByEmail)
    writer.name("shopSettings")
    // The nested settings object is delegated to its own adapter unconditionally, so shopSettings
    // can't be omitted.
    ProductPriceAlertShopSettings_ResponseAdapter.toJson(writer, customScalarAdapters,
        value.shopSettings)
    // Absent omits the key entirely. For example, Optional.Absent writes nothing, while
    // Optional.Present(true) writes "onlyInStockOffers": true.
    if (value.onlyInStockOffers is Optional.Present) {
      writer.name("onlyInStockOffers")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.onlyInStockOffers)
    }
    if (value.includeRefurbishedOffers is Optional.Present) {
      writer.name("includeRefurbishedOffers")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeRefurbishedOffers)
    }
    if (value.onlyFeaturedShops is Optional.Present) {
      writer.name("onlyFeaturedShops")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.onlyFeaturedShops)
    }
    // The nullable adapter lets Present(null) write "maxPrice": null, which differs from leaving
    // the key out through Absent.
    if (value.maxPrice is Optional.Present) {
      writer.name("maxPrice")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.maxPrice)
    }
    if (value.minPriceChange is Optional.Present) {
      writer.name("minPriceChange")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.minPriceChange)
    }
    // The same pattern applies with an Int. Present(4) writes "minShopRating": 4, and Absent
    // writes no key.
    if (value.minShopRating is Optional.Present) {
      writer.name("minShopRating")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.minShopRating)
    }
  }
}
