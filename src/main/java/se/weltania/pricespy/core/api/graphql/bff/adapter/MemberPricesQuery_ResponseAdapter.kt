/*
 * Converts the JSON response of MemberPricesQuery into its Kotlin objects and back. Parsing walks
 * down the nesting, from product to prices to a list of offer prices, each holding an id and three
 * optional price amounts, with each object adapter handing its child fields to the next adapter.
 * Writing follows the same chain in the same field order. Every adapter reads only the fields
 * named in its own RESPONSE_NAMES, and no state is shared between calls.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.MemberPricesQuery

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveRedundantQualifierName", "ReplaceArrayEqualityOpWithArraysEquals", "SpellCheckingInspection")
/**
 * Each nested object keeps its field names in RESPONSE_NAMES; fromJson and toJson both rely on
 * those names, so renaming a field means changing both places in step.
 */
object MemberPricesQuery_ResponseAdapter {
  object Data : Adapter<MemberPricesQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MemberPricesQuery.Data {
      // Starts as null, so a response with no product key is only caught by the non-null assertion
      // on return.
      var _product: MemberPricesQuery.Product? = null
      while(true) {
        // selectName returns the position of the next field name in RESPONSE_NAMES, or -1 when the
        // object has no fields left, which ends the loop through the else branch.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _product = Product.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // product is required, so a missing key throws NullPointerException here instead of
      // producing a Data with no product.
      return MemberPricesQuery.Data(
        product = _product!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MemberPricesQuery.Data
    ) {
      writer.name("product")
      // obj() wraps the Product adapter so it reads or writes the surrounding braces; the inner
      // adapters only handle the field list.
      Product.obj().toJson(writer, customScalarAdapters, value.product)
    }

    val RESPONSE_NAMES: List<String> = listOf("product")
  }

  object Product : Adapter<MemberPricesQuery.Product> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MemberPricesQuery.Product {
      var _prices: MemberPricesQuery.Prices? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() lets a JSON null for prices come through as a Kotlin null instead of
          // failing, so a product without prices is still valid.
          0 -> _prices = Prices.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return MemberPricesQuery.Product(
        prices = _prices
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MemberPricesQuery.Product
    ) {
      writer.name("prices")
      Prices.obj().nullable().toJson(writer, customScalarAdapters, value.prices)
    }

    val RESPONSE_NAMES: List<String> = listOf("prices")
  }

  object Prices : Adapter<MemberPricesQuery.Prices> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MemberPricesQuery.Prices {
      var _offerPrices: List<MemberPricesQuery.OfferPrice>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list wrapper reads a JSON array and hands each element to the OfferPrice adapter;
          // a null array stays null, but the elements themselves cannot be null.
          0 -> _offerPrices = OfferPrice.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return MemberPricesQuery.Prices(
        offerPrices = _offerPrices
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MemberPricesQuery.Prices
    ) {
      writer.name("offerPrices")
      // The list is written in its stored order, so a round trip keeps the order of offers.
      OfferPrice.obj().list().nullable().toJson(writer, customScalarAdapters, value.offerPrices)
    }

    val RESPONSE_NAMES: List<String> = listOf("offerPrices")
  }

  object OfferPrice : Adapter<MemberPricesQuery.OfferPrice> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MemberPricesQuery.OfferPrice {
      var id: MemberPricesQuery.Id? = null
      var price: MemberPricesQuery.Price? = null
      var originalPrice: MemberPricesQuery.OriginalPrice? = null
      var memberPrice: MemberPricesQuery.MemberPrice? = null
      while(true) {
        // Fields are matched by name, not position. For example, {"memberPrice":null,"id":{...}}
        // still fills id and leaves memberPrice null.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Id.obj().fromJson(reader, customScalarAdapters)
          1 -> price = Price.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> originalPrice = OriginalPrice.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> memberPrice = MemberPrice.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id is required. An entry like
      // {"id":{"shopId":"a","shopOfferId":"b"},"price":{"exclShipping":199.0}} gives
      // price.exclShipping 199.0 and null originalPrice and memberPrice; dropping id throws here.
      return MemberPricesQuery.OfferPrice(
        id = id!!,
        price = price,
        originalPrice = originalPrice,
        memberPrice = memberPrice
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MemberPricesQuery.OfferPrice
    ) {
      // All four keys are always written, with null for missing prices, so the output shape does
      // not depend on which prices are set.
      writer.name("id")
      Id.obj().toJson(writer, customScalarAdapters, value.id)
      writer.name("price")
      Price.obj().nullable().toJson(writer, customScalarAdapters, value.price)
      writer.name("originalPrice")
      OriginalPrice.obj().nullable().toJson(writer, customScalarAdapters, value.originalPrice)
      writer.name("memberPrice")
      MemberPrice.obj().nullable().toJson(writer, customScalarAdapters, value.memberPrice)
    }

    /**
     * The order of this list has to match the branch numbers 0 to 3 in fromJson; reordering one
     * without the other puts values in the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "price", "originalPrice", "memberPrice")
  }

  object Id : Adapter<MemberPricesQuery.Id> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MemberPricesQuery.Id {
      var _shopId: String? = null
      var _shopOfferId: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter does not accept null, so a JSON null for either id part fails while
          // reading, before the null checks below.
          0 -> _shopId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _shopOfferId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both id parts are required; an id object missing either key throws NullPointerException.
      return MemberPricesQuery.Id(
        shopId = _shopId!!,
        shopOfferId = _shopOfferId!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MemberPricesQuery.Id
    ) {
      writer.name("shopId")
      StringAdapter.toJson(writer, customScalarAdapters, value.shopId)
      writer.name("shopOfferId")
      StringAdapter.toJson(writer, customScalarAdapters, value.shopOfferId)
    }

    val RESPONSE_NAMES: List<String> = listOf("shopId", "shopOfferId")
  }

  object Price : Adapter<MemberPricesQuery.Price> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MemberPricesQuery.Price {
      var _exclShipping: Double? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableDoubleAdapter turns a JSON null into a Kotlin null, so a price object can
          // exist with no amount.
          0 -> _exclShipping = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return MemberPricesQuery.Price(
        exclShipping = _exclShipping
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MemberPricesQuery.Price
    ) {
      writer.name("exclShipping")
      // A null amount is written as an explicit JSON null, not skipped.
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.exclShipping)
    }

    val RESPONSE_NAMES: List<String> = listOf("exclShipping")
  }

  object OriginalPrice : Adapter<MemberPricesQuery.OriginalPrice> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MemberPricesQuery.OriginalPrice {
      var _exclShipping: Double? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Same logic as Price: one optional exclShipping amount, kept as a separate type because
          // the query models each price field separately.
          0 -> _exclShipping = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return MemberPricesQuery.OriginalPrice(
        exclShipping = _exclShipping
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MemberPricesQuery.OriginalPrice
    ) {
      writer.name("exclShipping")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.exclShipping)
    }

    val RESPONSE_NAMES: List<String> = listOf("exclShipping")
  }

  object MemberPrice : Adapter<MemberPricesQuery.MemberPrice> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MemberPricesQuery.MemberPrice {
      var _exclShipping: Double? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Matches Price and OriginalPrice field for field, so changes to the shared amount field
          // have to be made in all three adapters.
          0 -> _exclShipping = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return MemberPricesQuery.MemberPrice(
        exclShipping = _exclShipping
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MemberPricesQuery.MemberPrice
    ) {
      writer.name("exclShipping")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.exclShipping)
    }

    /**
     * The name must match the key written in toJson so that reading back a written MemberPrice
     * recovers its amount.
     */
    val RESPONSE_NAMES: List<String> = listOf("exclShipping")
  }
}
