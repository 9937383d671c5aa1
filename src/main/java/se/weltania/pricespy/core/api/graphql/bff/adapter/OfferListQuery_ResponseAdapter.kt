/*
 * Converts the JSON response of the offer list query into OfferListQuery model objects and writes
 * those objects back out as JSON, with one nested adapter for each object type in the response
 * tree. Reading starts at Data, which reads product. Product reads its deal and offers, and each
 * Offer reads its shop, prices, availability, stock, shipping and alternativeOffers, down to leaf
 * adapters such as DeliveryDays, Owner, Option and Provider. Each fromJson pulls field names
 * through reader.selectName against its own RESPONSE_NAMES list and keeps the values in local
 * variables. Once the object has no more listed names, it builds the model and throws on any
 * required field that never arrived. Each toJson writes every field under a fixed key with the
 * same adapters, and the obj(), nullable() and list() wrappers decide where objects, nulls and
 * arrays may appear.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.OfferListQuery
import se.weltania.pricespy.core.api.graphql.bff.type.AvailabilityStatus
import se.weltania.pricespy.core.api.graphql.bff.type.Condition
import se.weltania.pricespy.core.api.graphql.bff.type.DeliveryMethodsEnum
import se.weltania.pricespy.core.api.graphql.bff.type.DeliveryOptionsEnum
import se.weltania.pricespy.core.api.graphql.bff.type.FeaturedOverrideEnum
import se.weltania.pricespy.core.api.graphql.bff.type.PriceTypeV2
import se.weltania.pricespy.core.api.graphql.bff.type.PromotionType
import se.weltania.pricespy.core.api.graphql.bff.type.StockStatus
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.AvailabilityStatus_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.Condition_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.DeliveryMethodsEnum_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.DeliveryOptionsEnum_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.FeaturedOverrideEnum_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.PriceTypeV2_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.PromotionType_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.StockStatus_ResponseAdapter

/**
 * Groups every adapter for the query under one name. Each nested object is a singleton whose only
 * field is its RESPONSE_NAMES list, so all per-call state lives in the local variables of
 * fromJson. The adapters refer to each other by name: Offer uses Shop, Shop uses PaymentInfo,
 * PaymentInfo uses Option and Provider. Renaming one adapter therefore means updating every
 * reference that composes it.
 */
object OfferListQuery_ResponseAdapter {
  /**
   * Root adapter for the payload; its one field, product, is required. Nothing in this file wraps
   * Data in obj(), so the caller of fromJson must already be positioned inside the enclosing JSON
   * object, and the caller of toJson must begin and end that object around it.
   */
  object Data : Adapter<OfferListQuery.Data> {
    /**
     * Reads fields until selectName reports that no listed name remains, then insists on product.
     * A key other than product is never assigned, so an object holding only unrelated keys still
     * reaches the !! below and fails there.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Data {
      var product: OfferListQuery.Product? = null
      while (true) {
        // selectName returns the position of the current key within RESPONSE_NAMES, so case 0 must
        // stay aligned with "product". Any other result, which the reader gives once the object
        // holds no more listed names, leaves the loop through the else branch.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens the nested JSON object, runs Product.fromJson inside it and closes the
          // object again, so Product itself never calls beginObject or endObject. Without
          // nullable() in the chain, a JSON null for product is not read as a null product.
          0 -> product = Product.obj().fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      // product!! turns a missing key into a NullPointerException here, instead of producing a
      // Data with no product.
      return OfferListQuery.Data(
        product = product!!
      )
    }

    /**
     * Emits only the name and the value. The enclosing object must already have been begun by the
     * caller, which is what obj() does for every nested adapter below.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Data) {
      writer.name("product")
      Product.obj().toJson(writer, customScalarAdapters, value.product)
    }

    /**
     * Key list consulted by selectName. The index of each entry is the case number in fromJson,
     * and toJson writes the same string as a literal, so renaming a key means changing all three
     * places together.
     */
    val RESPONSE_NAMES = listOf("product")
  }

  /**
   * Reads a product: id and name are required, while deal and the list of offers are optional.
   */
  object Product : Adapter<OfferListQuery.Product> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Product {
      var id: String? = null
      var name: String? = null
      var deal: OfferListQuery.Deal? = null
      var offers: List<OfferListQuery.Offer?>? = null
      // Each case assigns by index, not by position in the stream, so the keys may arrive in any
      // order. If a key appears twice, the later value overwrites the earlier one.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() lets a JSON null leave deal as null. An object is handed to Deal inside
          // obj().
          2 -> deal = Deal.obj().nullable().fromJson(reader, customScalarAdapters)
          // Read the wrapper chain from the inside out: each element is an Offer object that may
          // itself be null, the elements sit in a list, and the whole list may be null. Example:
          // "offers": null gives null, [] gives an empty list, and [null, {...}] gives a two-entry
          // list whose first entry is null. Consumers must therefore handle null both for the list
          // and for each item.
          3 -> offers = Offer.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      // Only id and name are asserted, because only they are required. A response lacking either
      // key throws NullPointerException here, while deal and offers pass through as null when
      // absent.
      return OfferListQuery.Product(
        id = id!!,
        name = name!!,
        deal = deal,
        offers = offers
      )
    }

    /**
     * Emits all four keys in RESPONSE_NAMES order. A missing deal or offers is written as an
     * explicit null rather than being dropped, so the output always carries the full key set.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Product) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("deal")
      Deal.obj().nullable().toJson(writer, customScalarAdapters, value.deal)
      writer.name("offers")
      // Uses the same wrapper chain as fromJson, so a list written here reads back into the same
      // nullable list of nullable offers.
      Offer.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.offers)
    }

    val RESPONSE_NAMES = listOf("id", "name", "deal", "offers")
  }

  /**
   * Reads the deal object. Its only field, dealPercentage, is a required Int, while the deal
   * itself is optional on Product.
   */
  object Deal : Adapter<OfferListQuery.Deal> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Deal {
      var dealPercentage: Int? = null
      // Every occurrence of the key reassigns the local, so the last one wins:
      // {"dealPercentage":10,"dealPercentage":25} yields 25.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // IntAdapter is the non-nullable integer adapter, so a JSON null here is not stored as
          // null. An absent key is caught by the !! below.
          0 -> dealPercentage = IntAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.Deal(
        dealPercentage = dealPercentage!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Deal) {
      writer.name("dealPercentage")
      IntAdapter.toJson(writer, customScalarAdapters, value.dealPercentage)
    }

    val RESPONSE_NAMES = listOf("dealPercentage")
  }

  /**
   * Reads one offer, the richest object in the tree. It combines identity, promotion, shop, three
   * price variants, availability, stock, shipping and nested alternative offers. Only id,
   * featuredOverride, priceTypeV2 and condition are required; the other thirteen fields stay null
   * when their keys are missing.
   */
  object Offer : Adapter<OfferListQuery.Offer> {
    /**
     * Every field starts as null and is filled only when its key is met. The order of keys in the
     * JSON need not match RESPONSE_NAMES, because each case assigns by the returned index.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Offer {
      var id: OfferListQuery.Id? = null
      var promotion: OfferListQuery.Promotion? = null
      var name: String? = null
      var externalUri: String? = null
      var featuredOverride: FeaturedOverrideEnum? = null
      var isDeal: Boolean? = null
      var shop: OfferListQuery.Shop? = null
      var price: OfferListQuery.Price? = null
      var originalPrice: OfferListQuery.OriginalPrice? = null
      var memberPrice: OfferListQuery.MemberPrice? = null
      var priceTypeV2: PriceTypeV2? = null
      var condition: Condition? = null
      var availability: OfferListQuery.Availability? = null
      var authorizedDealer: Boolean? = null
      var stock: OfferListQuery.Stock? = null
      var shipping: OfferListQuery.Shipping? = null
      var alternativeOffers: List<OfferListQuery.AlternativeOffer?>? = null
      while (true) {
        // Case numbers map one-to-one onto RESPONSE_NAMES: 0 is id, 4 is featuredOverride, 10 is
        // priceTypeV2 and 16 is alternativeOffers. Inserting a name into the list without
        // renumbering every later case sends values to the wrong local or through the wrong
        // adapter.
        when (reader.selectName(RESPONSE_NAMES)) {
          // id is a required object read without nullable(), unlike the promotion, shop and price
          // objects below.
          0 -> id = Id.obj().fromJson(reader, customScalarAdapters)
          1 -> promotion = Promotion.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> externalUri = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The enum adapters for featuredOverride, priceTypeV2 and condition are used bare,
          // without nullable(), which matches the !! each gets at construction. The stock status
          // and delivery method enums elsewhere in this file are wrapped in nullable() instead.
          4 -> featuredOverride = FeaturedOverrideEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          5 -> isDeal = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> shop = Shop.obj().nullable().fromJson(reader, customScalarAdapters)
          // price, originalPrice and memberPrice are each a nullable object holding one nullable
          // exclShipping. So "price": null and "price": {"exclShipping": null} give different
          // results: the first leaves price null, the second gives a Price whose amount is null.
          7 -> price = Price.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> originalPrice = OriginalPrice.obj().nullable().fromJson(reader, customScalarAdapters)
          9 -> memberPrice = MemberPrice.obj().nullable().fromJson(reader, customScalarAdapters)
          10 -> priceTypeV2 = PriceTypeV2_ResponseAdapter.fromJson(reader, customScalarAdapters)
          11 -> condition = Condition_ResponseAdapter.fromJson(reader, customScalarAdapters)
          12 -> availability = Availability.obj().nullable().fromJson(reader, customScalarAdapters)
          13 -> authorizedDealer = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          14 -> stock = Stock.obj().nullable().fromJson(reader, customScalarAdapters)
          15 -> shipping = Shipping.obj().nullable().fromJson(reader, customScalarAdapters)
          // Uses the same wrapper chain as offers in Product: the list may be null and so may each
          // element. The elements are read by AlternativeOffer, which has no alternativeOffers
          // field of its own, so nesting stops after one level.
          16 -> alternativeOffers = AlternativeOffer.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      // The four !! assertions are the only place where the required fields are enforced. A
      // response missing, say, condition throws NullPointerException here, after the whole offer,
      // including its shop and shipping, has already been parsed.
      return OfferListQuery.Offer(
        id = id!!,
        promotion = promotion,
        name = name,
        externalUri = externalUri,
        featuredOverride = featuredOverride!!,
        isDeal = isDeal,
        shop = shop,
        price = price,
        originalPrice = originalPrice,
        memberPrice = memberPrice,
        priceTypeV2 = priceTypeV2!!,
        condition = condition!!,
        availability = availability,
        authorizedDealer = authorizedDealer,
        stock = stock,
        shipping = shipping,
        alternativeOffers = alternativeOffers
      )
    }

    /**
     * Writes all seventeen keys in RESPONSE_NAMES order, using the same adapter for each field as
     * fromJson does. Null optional fields appear as explicit JSON nulls, so fromJson can read the
     * output back into the same fields.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Offer) {
      writer.name("id")
      Id.obj().toJson(writer, customScalarAdapters, value.id)
      writer.name("promotion")
      Promotion.obj().nullable().toJson(writer, customScalarAdapters, value.promotion)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("externalUri")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.externalUri)
      writer.name("featuredOverride")
      FeaturedOverrideEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.featuredOverride)
      writer.name("isDeal")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isDeal)
      writer.name("shop")
      Shop.obj().nullable().toJson(writer, customScalarAdapters, value.shop)
      writer.name("price")
      Price.obj().nullable().toJson(writer, customScalarAdapters, value.price)
      writer.name("originalPrice")
      OriginalPrice.obj().nullable().toJson(writer, customScalarAdapters, value.originalPrice)
      writer.name("memberPrice")
      MemberPrice.obj().nullable().toJson(writer, customScalarAdapters, value.memberPrice)
      writer.name("priceTypeV2")
      PriceTypeV2_ResponseAdapter.toJson(writer, customScalarAdapters, value.priceTypeV2)
      writer.name("condition")
      Condition_ResponseAdapter.toJson(writer, customScalarAdapters, value.condition)
      writer.name("availability")
      Availability.obj().nullable().toJson(writer, customScalarAdapters, value.availability)
      writer.name("authorizedDealer")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.authorizedDealer)
      writer.name("stock")
      Stock.obj().nullable().toJson(writer, customScalarAdapters, value.stock)
      writer.name("shipping")
      Shipping.obj().nullable().toJson(writer, customScalarAdapters, value.shipping)
      writer.name("alternativeOffers")
      AlternativeOffer.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.alternativeOffers)
    }

    /**
     * Seventeen names, with index 16 being the last case in fromJson. toJson writes keys in this
     * same order through its own literals, while fromJson accepts them in any order.
     */
    val RESPONSE_NAMES = listOf("id", "promotion", "name", "externalUri", "featuredOverride", "isDeal", "shop", "price", "originalPrice", "memberPrice", "priceTypeV2", "condition", "availability", "authorizedDealer", "stock", "shipping", "alternativeOffers")
  }

  /**
   * Reads an alternative offer. It has the same fields as Offer except shop and alternativeOffers,
   * and binds to the numbered model types Id1, Promotion1, Price1 and so on. Those are separate
   * types from their Offer counterparts, even though their adapters read identical keys.
   */
  object AlternativeOffer : Adapter<OfferListQuery.AlternativeOffer> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.AlternativeOffer {
      var id: OfferListQuery.Id1? = null
      var promotion: OfferListQuery.Promotion1? = null
      var name: String? = null
      var isDeal: Boolean? = null
      var externalUri: String? = null
      var featuredOverride: FeaturedOverrideEnum? = null
      var price: OfferListQuery.Price1? = null
      var originalPrice: OfferListQuery.OriginalPrice1? = null
      var memberPrice: OfferListQuery.MemberPrice1? = null
      var priceTypeV2: PriceTypeV2? = null
      var condition: Condition? = null
      var availability: OfferListQuery.Availability1? = null
      var authorizedDealer: Boolean? = null
      var stock: OfferListQuery.Stock1? = null
      var shipping: OfferListQuery.Shipping1? = null
      while (true) {
        // The index layout differs from Offer's. Here 3 is isDeal, 4 is externalUri and 5 is
        // featuredOverride, whereas in Offer 3 is externalUri, 4 is featuredOverride and 5 is
        // isDeal. Copying a case line between the two adapters without adjusting its number would
        // assign the wrong field.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Id1.obj().fromJson(reader, customScalarAdapters)
          1 -> promotion = Promotion1.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> isDeal = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> externalUri = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> featuredOverride = FeaturedOverrideEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          6 -> price = Price1.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> originalPrice = OriginalPrice1.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> memberPrice = MemberPrice1.obj().nullable().fromJson(reader, customScalarAdapters)
          9 -> priceTypeV2 = PriceTypeV2_ResponseAdapter.fromJson(reader, customScalarAdapters)
          10 -> condition = Condition_ResponseAdapter.fromJson(reader, customScalarAdapters)
          11 -> availability = Availability1.obj().nullable().fromJson(reader, customScalarAdapters)
          12 -> authorizedDealer = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          13 -> stock = Stock1.obj().nullable().fromJson(reader, customScalarAdapters)
          14 -> shipping = Shipping1.obj().nullable().fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      // Requires the same set of fields as Offer: id, featuredOverride, priceTypeV2 and condition.
      // Every nested object stays optional.
      return OfferListQuery.AlternativeOffer(
        id = id!!,
        promotion = promotion,
        name = name,
        isDeal = isDeal,
        externalUri = externalUri,
        featuredOverride = featuredOverride!!,
        price = price,
        originalPrice = originalPrice,
        memberPrice = memberPrice,
        priceTypeV2 = priceTypeV2!!,
        condition = condition!!,
        availability = availability,
        authorizedDealer = authorizedDealer,
        stock = stock,
        shipping = shipping
      )
    }

    /**
     * Writes fifteen keys in this adapter's own order, with isDeal before externalUri. It uses the
     * numbered adapters, so each value passes through the adapter for its own model type.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.AlternativeOffer) {
      writer.name("id")
      Id1.obj().toJson(writer, customScalarAdapters, value.id)
      writer.name("promotion")
      Promotion1.obj().nullable().toJson(writer, customScalarAdapters, value.promotion)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("isDeal")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isDeal)
      writer.name("externalUri")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.externalUri)
      writer.name("featuredOverride")
      FeaturedOverrideEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.featuredOverride)
      writer.name("price")
      Price1.obj().nullable().toJson(writer, customScalarAdapters, value.price)
      writer.name("originalPrice")
      OriginalPrice1.obj().nullable().toJson(writer, customScalarAdapters, value.originalPrice)
      writer.name("memberPrice")
      MemberPrice1.obj().nullable().toJson(writer, customScalarAdapters, value.memberPrice)
      writer.name("priceTypeV2")
      PriceTypeV2_ResponseAdapter.toJson(writer, customScalarAdapters, value.priceTypeV2)
      writer.name("condition")
      Condition_ResponseAdapter.toJson(writer, customScalarAdapters, value.condition)
      writer.name("availability")
      Availability1.obj().nullable().toJson(writer, customScalarAdapters, value.availability)
      writer.name("authorizedDealer")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.authorizedDealer)
      writer.name("stock")
      Stock1.obj().nullable().toJson(writer, customScalarAdapters, value.stock)
      writer.name("shipping")
      Shipping1.obj().nullable().toJson(writer, customScalarAdapters, value.shipping)
    }

    /**
     * Fifteen names. This list stays in step with the case numbers in this fromJson, not with
     * Offer's list.
     */
    val RESPONSE_NAMES = listOf("id", "promotion", "name", "isDeal", "externalUri", "featuredOverride", "price", "originalPrice", "memberPrice", "priceTypeV2", "condition", "availability", "authorizedDealer", "stock", "shipping")
  }

  /**
   * Reads the compound identifier of an offer as two required strings.
   */
  object Id : Adapter<OfferListQuery.Id> {
    /**
     * Example: {"shopId":"a"} fills only shopId. Once selectName finds no further listed key the
     * loop exits, and shopOfferId!! throws NullPointerException, so a half-formed id never reaches
     * an Offer.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Id {
      var shopId: String? = null
      var shopOfferId: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> shopId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> shopOfferId = StringAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.Id(
        shopId = shopId!!,
        shopOfferId = shopOfferId!!
      )
    }

    /**
     * Writes both parts of the id. The caller's obj() wrapper supplies the surrounding braces.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Id) {
      writer.name("shopId")
      StringAdapter.toJson(writer, customScalarAdapters, value.shopId)
      writer.name("shopOfferId")
      StringAdapter.toJson(writer, customScalarAdapters, value.shopOfferId)
    }

    val RESPONSE_NAMES = listOf("shopId", "shopOfferId")
  }

  /**
   * Reads a promotion attached to an offer. id, title, description and owner are required; the two
   * URLs and the two dates are optional.
   */
  object Promotion : Adapter<OfferListQuery.Promotion> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Promotion {
      var id: String? = null
      var title: String? = null
      var description: String? = null
      var imageUrl: String? = null
      var promotionUrl: String? = null
      // The dates are held as Any? and read with NullableAnyAdapter, so the JSON value is kept
      // untyped in whatever form the server sends. Callers must inspect or cast it themselves.
      var startDate: Any? = null
      var endDate: Any? = null
      var owner: OfferListQuery.Owner? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> promotionUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> startDate = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          6 -> endDate = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          // owner is a required object read without nullable(), so every promotion must carry an
          // owner with all four of its own required fields.
          7 -> owner = Owner.obj().fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      // The !! on id, title, description and owner throws NullPointerException for a promotion
      // that lacks any of them, even though the promotion as a whole is optional on Offer.
      return OfferListQuery.Promotion(
        id = id!!,
        title = title!!,
        description = description!!,
        imageUrl = imageUrl,
        promotionUrl = promotionUrl,
        startDate = startDate,
        endDate = endDate,
        owner = owner!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Promotion) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("imageUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
      writer.name("promotionUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.promotionUrl)
      writer.name("startDate")
      // NullableAnyAdapter writes the stored untyped value back out, or null when it is absent.
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.startDate)
      writer.name("endDate")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.endDate)
      writer.name("owner")
      Owner.obj().toJson(writer, customScalarAdapters, value.owner)
    }

    val RESPONSE_NAMES = listOf("id", "title", "description", "imageUrl", "promotionUrl", "startDate", "endDate", "owner")
  }

  /**
   * Reads the shop behind an offer, the adapter with the most required fields. Ten of its thirteen
   * fields are asserted with !!, and only logo, deliveryOptions and paymentInfo may be missing.
   */
  object Shop : Adapter<OfferListQuery.Shop> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Shop {
      var id: String? = null
      var name: String? = null
      var currency: String? = null
      var countryCode: String? = null
      var market: String? = null
      var marketplace: Boolean? = null
      var featured: Boolean? = null
      var logo: String? = null
      var deliveryOptions: List<DeliveryOptionsEnum>? = null
      var externalUri: String? = null
      var providedByStore: OfferListQuery.ProvidedByStore? = null
      var userReviews: OfferListQuery.UserReviews? = null
      var paymentInfo: OfferListQuery.PaymentInfo? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> currency = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> countryCode = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> market = StringAdapter.fromJson(reader, customScalarAdapters)
          // marketplace and featured use BooleanAdapter, the non-nullable variant, whereas Offer's
          // isDeal and authorizedDealer use NullableBooleanAdapter. Switching one for the other
          // changes whether a JSON null is accepted.
          5 -> marketplace = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> featured = BooleanAdapter.fromJson(reader, customScalarAdapters)
          7 -> logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The wrapper order is reversed compared with offers: list().nullable() lets the whole
          // list be null. The entries go straight to the enum adapter with no nullable() of their
          // own, and the local type List<DeliveryOptionsEnum> holds only non-null entries.
          8 -> deliveryOptions = DeliveryOptionsEnum_ResponseAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          // externalUri is required here and read with StringAdapter, unlike the optional
          // externalUri on Offer and AlternativeOffer.
          9 -> externalUri = StringAdapter.fromJson(reader, customScalarAdapters)
          // providedByStore and userReviews are required objects, yet every field inside them is
          // nullable. An empty object {} therefore satisfies them, while a missing key does not.
          10 -> providedByStore = ProvidedByStore.obj().fromJson(reader, customScalarAdapters)
          11 -> userReviews = UserReviews.obj().fromJson(reader, customScalarAdapters)
          // paymentInfo may be null as a whole, but when present, PaymentInfo requires both its
          // options list and its providers list.
          12 -> paymentInfo = PaymentInfo.obj().nullable().fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      // The !! on each of the ten required fields throws NullPointerException for the first one
      // that is missing, in argument order.
      return OfferListQuery.Shop(
        id = id!!,
        name = name!!,
        currency = currency!!,
        countryCode = countryCode!!,
        market = market!!,
        marketplace = marketplace!!,
        featured = featured!!,
        logo = logo,
        deliveryOptions = deliveryOptions,
        externalUri = externalUri!!,
        providedByStore = providedByStore!!,
        userReviews = userReviews!!,
        paymentInfo = paymentInfo
      )
    }

    /**
     * Writes the thirteen keys in the same order as RESPONSE_NAMES. The required strings and
     * booleans go through non-nullable adapters, matching the non-null model properties.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Shop) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("currency")
      StringAdapter.toJson(writer, customScalarAdapters, value.currency)
      writer.name("countryCode")
      StringAdapter.toJson(writer, customScalarAdapters, value.countryCode)
      writer.name("market")
      StringAdapter.toJson(writer, customScalarAdapters, value.market)
      writer.name("marketplace")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.marketplace)
      writer.name("featured")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.featured)
      writer.name("logo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)
      writer.name("deliveryOptions")
      DeliveryOptionsEnum_ResponseAdapter.list().nullable().toJson(writer, customScalarAdapters, value.deliveryOptions)
      writer.name("externalUri")
      StringAdapter.toJson(writer, customScalarAdapters, value.externalUri)
      writer.name("providedByStore")
      ProvidedByStore.obj().toJson(writer, customScalarAdapters, value.providedByStore)
      writer.name("userReviews")
      UserReviews.obj().toJson(writer, customScalarAdapters, value.userReviews)
      writer.name("paymentInfo")
      PaymentInfo.obj().nullable().toJson(writer, customScalarAdapters, value.paymentInfo)
    }

    val RESPONSE_NAMES = listOf("id", "name", "currency", "countryCode", "market", "marketplace", "featured", "logo", "deliveryOptions", "externalUri", "providedByStore", "userReviews", "paymentInfo")
  }

  /**
   * Reads a price object holding one optional amount, exclShipping, as a Double.
   */
  object Price : Adapter<OfferListQuery.Price> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Price {
      var exclShipping: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableDoubleAdapter turns a JSON null into null. An absent key also leaves the local
          // null, and no !! follows, so both cases produce a Price with a null amount.
          0 -> exclShipping = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.Price(
        exclShipping = exclShipping
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Price) {
      writer.name("exclShipping")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.exclShipping)
    }

    val RESPONSE_NAMES = listOf("exclShipping")
  }

  /**
   * Same single-field shape as Price. It is a separate adapter because
   * OfferListQuery.OriginalPrice is its own type, used only by Offer's originalPrice.
   */
  object OriginalPrice : Adapter<OfferListQuery.OriginalPrice> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.OriginalPrice {
      var exclShipping: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> exclShipping = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.OriginalPrice(
        exclShipping = exclShipping
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.OriginalPrice) {
      writer.name("exclShipping")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.exclShipping)
    }

    val RESPONSE_NAMES = listOf("exclShipping")
  }

  /**
   * Same single-field shape as Price, bound to OfferListQuery.MemberPrice for Offer's memberPrice
   * field.
   */
  object MemberPrice : Adapter<OfferListQuery.MemberPrice> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.MemberPrice {
      var exclShipping: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> exclShipping = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.MemberPrice(
        exclShipping = exclShipping
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.MemberPrice) {
      writer.name("exclShipping")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.exclShipping)
    }

    val RESPONSE_NAMES = listOf("exclShipping")
  }

  /**
   * Reads availability. Its status enum is required, even though the availability object itself is
   * optional on Offer.
   */
  object Availability : Adapter<OfferListQuery.Availability> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Availability {
      var status: AvailabilityStatus? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> status = AvailabilityStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      // An availability object without status, such as {}, throws NullPointerException here. By
      // contrast, "availability": null is handled by the caller's nullable() wrapper and never
      // reaches this method.
      return OfferListQuery.Availability(
        status = status!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Availability) {
      writer.name("status")
      AvailabilityStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
    }

    val RESPONSE_NAMES = listOf("status")
  }

  /**
   * Reads stock information, where both the status enum and its text are optional.
   */
  object Stock : Adapter<OfferListQuery.Stock> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Stock {
      var status: StockStatus? = null
      var statusText: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The enum adapter is wrapped in nullable() here, so a JSON null becomes a null status
          // before the enum adapter is consulted. This differs from the required availability
          // status.
          0 -> status = StockStatus_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          1 -> statusText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.Stock(
        status = status,
        statusText = statusText
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Stock) {
      writer.name("status")
      StockStatus_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.status)
      writer.name("statusText")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.statusText)
    }

    val RESPONSE_NAMES = listOf("status", "statusText")
  }

  /**
   * Reads the shipping choices: optional cheapest and fastest entries plus a required nodes list.
   * All three entry types share the same six-field layout.
   */
  object Shipping : Adapter<OfferListQuery.Shipping> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Shipping {
      var cheapest: OfferListQuery.Cheapest? = null
      var fastest: OfferListQuery.Fastest? = null
      var nodes: List<OfferListQuery.Node>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> cheapest = Cheapest.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> fastest = Fastest.obj().nullable().fromJson(reader, customScalarAdapters)
          // Node.obj().list() has no nullable() at either level. So nodes must be present, must be
          // an array, and each entry must be an object, as the local type
          // List<OfferListQuery.Node> reflects.
          2 -> nodes = Node.obj().list().fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      // nodes!! rejects a shipping object without the key. An empty array passes and gives an
      // empty list.
      return OfferListQuery.Shipping(
        cheapest = cheapest,
        fastest = fastest,
        nodes = nodes!!
      )
    }

    /**
     * Writes cheapest and fastest as explicit nulls when absent, and nodes always as an array,
     * through the same wrapper chains used for reading.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Shipping) {
      writer.name("cheapest")
      Cheapest.obj().nullable().toJson(writer, customScalarAdapters, value.cheapest)
      writer.name("fastest")
      Fastest.obj().nullable().toJson(writer, customScalarAdapters, value.fastest)
      writer.name("nodes")
      Node.obj().list().toJson(writer, customScalarAdapters, value.nodes)
    }

    val RESPONSE_NAMES = listOf("cheapest", "fastest", "nodes")
  }

  /**
   * Mirror of Availability for AlternativeOffer's availability field, bound to
   * OfferListQuery.Availability1. Its status is required in the same way.
   */
  object Availability1 : Adapter<OfferListQuery.Availability1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Availability1 {
      var status: AvailabilityStatus? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> status = AvailabilityStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.Availability1(
        status = status!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Availability1) {
      writer.name("status")
      AvailabilityStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
    }

    val RESPONSE_NAMES = listOf("status")
  }

  /**
   * Mirror of Stock for AlternativeOffer, with the same optional status enum and text, bound to
   * OfferListQuery.Stock1.
   */
  object Stock1 : Adapter<OfferListQuery.Stock1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Stock1 {
      var status: StockStatus? = null
      var statusText: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> status = StockStatus_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          1 -> statusText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.Stock1(
        status = status,
        statusText = statusText
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Stock1) {
      writer.name("status")
      StockStatus_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.status)
      writer.name("statusText")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.statusText)
    }

    val RESPONSE_NAMES = listOf("status", "statusText")
  }

  /**
   * Mirror of Shipping for AlternativeOffer. Its entries go to Cheapest1, Fastest1 and Node1,
   * whose delivery windows in turn use DeliveryDays3, DeliveryDays4 and DeliveryDays5.
   */
  object Shipping1 : Adapter<OfferListQuery.Shipping1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Shipping1 {
      var cheapest: OfferListQuery.Cheapest1? = null
      var fastest: OfferListQuery.Fastest1? = null
      var nodes: List<OfferListQuery.Node1>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> cheapest = Cheapest1.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> fastest = Fastest1.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> nodes = Node1.obj().list().fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      // As in Shipping, only nodes is asserted. A missing key throws NullPointerException, while
      // cheapest and fastest may stay null.
      return OfferListQuery.Shipping1(
        cheapest = cheapest,
        fastest = fastest,
        nodes = nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Shipping1) {
      writer.name("cheapest")
      Cheapest1.obj().nullable().toJson(writer, customScalarAdapters, value.cheapest)
      writer.name("fastest")
      Fastest1.obj().nullable().toJson(writer, customScalarAdapters, value.fastest)
      writer.name("nodes")
      Node1.obj().list().toJson(writer, customScalarAdapters, value.nodes)
    }

    val RESPONSE_NAMES = listOf("cheapest", "fastest", "nodes")
  }

  /**
   * Mirror of Id for AlternativeOffer, with the same two required strings, bound to
   * OfferListQuery.Id1.
   */
  object Id1 : Adapter<OfferListQuery.Id1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Id1 {
      var shopId: String? = null
      var shopOfferId: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> shopId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> shopOfferId = StringAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.Id1(
        shopId = shopId!!,
        shopOfferId = shopOfferId!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Id1) {
      writer.name("shopId")
      StringAdapter.toJson(writer, customScalarAdapters, value.shopId)
      writer.name("shopOfferId")
      StringAdapter.toJson(writer, customScalarAdapters, value.shopOfferId)
    }

    val RESPONSE_NAMES = listOf("shopId", "shopOfferId")
  }

  /**
   * Mirror of Promotion for AlternativeOffer, with the same required and optional split. Its owner
   * is read by Owner1 rather than Owner, so the two owner types never mix.
   */
  object Promotion1 : Adapter<OfferListQuery.Promotion1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Promotion1 {
      var id: String? = null
      var title: String? = null
      var description: String? = null
      var imageUrl: String? = null
      var promotionUrl: String? = null
      var startDate: Any? = null
      var endDate: Any? = null
      var owner: OfferListQuery.Owner1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> promotionUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> startDate = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          6 -> endDate = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          7 -> owner = Owner1.obj().fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.Promotion1(
        id = id!!,
        title = title!!,
        description = description!!,
        imageUrl = imageUrl,
        promotionUrl = promotionUrl,
        startDate = startDate,
        endDate = endDate,
        owner = owner!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Promotion1) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("imageUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
      writer.name("promotionUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.promotionUrl)
      writer.name("startDate")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.startDate)
      writer.name("endDate")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.endDate)
      writer.name("owner")
      Owner1.obj().toJson(writer, customScalarAdapters, value.owner)
    }

    val RESPONSE_NAMES = listOf("id", "title", "description", "imageUrl", "promotionUrl", "startDate", "endDate", "owner")
  }

  /**
   * Single optional amount for an alternative offer's price, shaped like Price but producing
   * OfferListQuery.Price1.
   */
  object Price1 : Adapter<OfferListQuery.Price1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Price1 {
      var exclShipping: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> exclShipping = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.Price1(
        exclShipping = exclShipping
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Price1) {
      writer.name("exclShipping")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.exclShipping)
    }

    val RESPONSE_NAMES = listOf("exclShipping")
  }

  /**
   * Single optional amount for an alternative offer's original price, producing
   * OfferListQuery.OriginalPrice1.
   */
  object OriginalPrice1 : Adapter<OfferListQuery.OriginalPrice1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.OriginalPrice1 {
      var exclShipping: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> exclShipping = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.OriginalPrice1(
        exclShipping = exclShipping
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.OriginalPrice1) {
      writer.name("exclShipping")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.exclShipping)
    }

    val RESPONSE_NAMES = listOf("exclShipping")
  }

  /**
   * Single optional amount for an alternative offer's member price, producing
   * OfferListQuery.MemberPrice1.
   */
  object MemberPrice1 : Adapter<OfferListQuery.MemberPrice1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.MemberPrice1 {
      var exclShipping: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> exclShipping = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.MemberPrice1(
        exclShipping = exclShipping
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.MemberPrice1) {
      writer.name("exclShipping")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.exclShipping)
    }

    val RESPONSE_NAMES = listOf("exclShipping")
  }

  /**
   * Reads one shipping option. All six fields are optional, so an empty object gives a Cheapest
   * with every field null. Fastest and Node share this layout, and the numbered variants repeat it
   * for AlternativeOffer.
   */
  object Cheapest : Adapter<OfferListQuery.Cheapest> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Cheapest {
      var deliveryDays: OfferListQuery.DeliveryDays? = null
      var shippingCost: Double? = null
      var deliveryMethod: DeliveryMethodsEnum? = null
      var carrier: String? = null
      var logo: String? = null
      var country: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // deliveryDays is optional as a whole, but once present, DeliveryDays requires both its
          // min and max.
          0 -> deliveryDays = DeliveryDays.obj().nullable().fromJson(reader, customScalarAdapters)
          // shippingCost is a nullable Double. No !! follows, so a missing key and a JSON null
          // both leave it null.
          1 -> shippingCost = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // The delivery method enum is wrapped in nullable(), so a JSON null yields a null
          // deliveryMethod without reaching the enum adapter.
          2 -> deliveryMethod = DeliveryMethodsEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          3 -> carrier = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> country = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.Cheapest(
        deliveryDays = deliveryDays,
        shippingCost = shippingCost,
        deliveryMethod = deliveryMethod,
        carrier = carrier,
        logo = logo,
        country = country
      )
    }

    /**
     * Writes all six keys, with nulls for absent values, in RESPONSE_NAMES order.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Cheapest) {
      writer.name("deliveryDays")
      DeliveryDays.obj().nullable().toJson(writer, customScalarAdapters, value.deliveryDays)
      writer.name("shippingCost")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.shippingCost)
      writer.name("deliveryMethod")
      DeliveryMethodsEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.deliveryMethod)
      writer.name("carrier")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.carrier)
      writer.name("logo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)
      writer.name("country")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.country)
    }

    val RESPONSE_NAMES = listOf("deliveryDays", "shippingCost", "deliveryMethod", "carrier", "logo", "country")
  }

  /**
   * Cheapest layout for AlternativeOffer's shipping. Its delivery window is read by DeliveryDays3,
   * so the result type is OfferListQuery.Cheapest1.
   */
  object Cheapest1 : Adapter<OfferListQuery.Cheapest1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Cheapest1 {
      var deliveryDays: OfferListQuery.DeliveryDays3? = null
      var shippingCost: Double? = null
      var deliveryMethod: DeliveryMethodsEnum? = null
      var carrier: String? = null
      var logo: String? = null
      var country: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> deliveryDays = DeliveryDays3.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> shippingCost = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> deliveryMethod = DeliveryMethodsEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          3 -> carrier = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> country = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.Cheapest1(
        deliveryDays = deliveryDays,
        shippingCost = shippingCost,
        deliveryMethod = deliveryMethod,
        carrier = carrier,
        logo = logo,
        country = country
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Cheapest1) {
      writer.name("deliveryDays")
      DeliveryDays3.obj().nullable().toJson(writer, customScalarAdapters, value.deliveryDays)
      writer.name("shippingCost")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.shippingCost)
      writer.name("deliveryMethod")
      DeliveryMethodsEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.deliveryMethod)
      writer.name("carrier")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.carrier)
      writer.name("logo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)
      writer.name("country")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.country)
    }

    val RESPONSE_NAMES = listOf("deliveryDays", "shippingCost", "deliveryMethod", "carrier", "logo", "country")
  }

  /**
   * Fastest shipping option for Offer, in the same six-field layout as Cheapest. Its delivery
   * window goes through DeliveryDays1.
   */
  object Fastest : Adapter<OfferListQuery.Fastest> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Fastest {
      var deliveryDays: OfferListQuery.DeliveryDays1? = null
      var shippingCost: Double? = null
      var deliveryMethod: DeliveryMethodsEnum? = null
      var carrier: String? = null
      var logo: String? = null
      var country: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> deliveryDays = DeliveryDays1.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> shippingCost = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> deliveryMethod = DeliveryMethodsEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          3 -> carrier = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> country = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.Fastest(
        deliveryDays = deliveryDays,
        shippingCost = shippingCost,
        deliveryMethod = deliveryMethod,
        carrier = carrier,
        logo = logo,
        country = country
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Fastest) {
      writer.name("deliveryDays")
      DeliveryDays1.obj().nullable().toJson(writer, customScalarAdapters, value.deliveryDays)
      writer.name("shippingCost")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.shippingCost)
      writer.name("deliveryMethod")
      DeliveryMethodsEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.deliveryMethod)
      writer.name("carrier")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.carrier)
      writer.name("logo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)
      writer.name("country")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.country)
    }

    val RESPONSE_NAMES = listOf("deliveryDays", "shippingCost", "deliveryMethod", "carrier", "logo", "country")
  }

  /**
   * Fastest shipping option for AlternativeOffer. Its delivery window goes through DeliveryDays4.
   */
  object Fastest1 : Adapter<OfferListQuery.Fastest1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Fastest1 {
      var deliveryDays: OfferListQuery.DeliveryDays4? = null
      var shippingCost: Double? = null
      var deliveryMethod: DeliveryMethodsEnum? = null
      var carrier: String? = null
      var logo: String? = null
      var country: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> deliveryDays = DeliveryDays4.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> shippingCost = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> deliveryMethod = DeliveryMethodsEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          3 -> carrier = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> country = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.Fastest1(
        deliveryDays = deliveryDays,
        shippingCost = shippingCost,
        deliveryMethod = deliveryMethod,
        carrier = carrier,
        logo = logo,
        country = country
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Fastest1) {
      writer.name("deliveryDays")
      DeliveryDays4.obj().nullable().toJson(writer, customScalarAdapters, value.deliveryDays)
      writer.name("shippingCost")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.shippingCost)
      writer.name("deliveryMethod")
      DeliveryMethodsEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.deliveryMethod)
      writer.name("carrier")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.carrier)
      writer.name("logo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)
      writer.name("country")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.country)
    }

    val RESPONSE_NAMES = listOf("deliveryDays", "shippingCost", "deliveryMethod", "carrier", "logo", "country")
  }

  /**
   * One entry of Shipping's nodes list, in the same six-field layout. Its delivery window goes
   * through DeliveryDays2. Unlike cheapest and fastest, the node objects themselves cannot be
   * null.
   */
  object Node : Adapter<OfferListQuery.Node> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Node {
      var deliveryDays: OfferListQuery.DeliveryDays2? = null
      var shippingCost: Double? = null
      var deliveryMethod: DeliveryMethodsEnum? = null
      var carrier: String? = null
      var logo: String? = null
      var country: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> deliveryDays = DeliveryDays2.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> shippingCost = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> deliveryMethod = DeliveryMethodsEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          3 -> carrier = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> country = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.Node(
        deliveryDays = deliveryDays,
        shippingCost = shippingCost,
        deliveryMethod = deliveryMethod,
        carrier = carrier,
        logo = logo,
        country = country
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Node) {
      writer.name("deliveryDays")
      DeliveryDays2.obj().nullable().toJson(writer, customScalarAdapters, value.deliveryDays)
      writer.name("shippingCost")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.shippingCost)
      writer.name("deliveryMethod")
      DeliveryMethodsEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.deliveryMethod)
      writer.name("carrier")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.carrier)
      writer.name("logo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)
      writer.name("country")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.country)
    }

    val RESPONSE_NAMES = listOf("deliveryDays", "shippingCost", "deliveryMethod", "carrier", "logo", "country")
  }

  /**
   * One entry of Shipping1's nodes list for AlternativeOffer. Its delivery window goes through
   * DeliveryDays5.
   */
  object Node1 : Adapter<OfferListQuery.Node1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Node1 {
      var deliveryDays: OfferListQuery.DeliveryDays5? = null
      var shippingCost: Double? = null
      var deliveryMethod: DeliveryMethodsEnum? = null
      var carrier: String? = null
      var logo: String? = null
      var country: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> deliveryDays = DeliveryDays5.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> shippingCost = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> deliveryMethod = DeliveryMethodsEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          3 -> carrier = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> country = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.Node1(
        deliveryDays = deliveryDays,
        shippingCost = shippingCost,
        deliveryMethod = deliveryMethod,
        carrier = carrier,
        logo = logo,
        country = country
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Node1) {
      writer.name("deliveryDays")
      DeliveryDays5.obj().nullable().toJson(writer, customScalarAdapters, value.deliveryDays)
      writer.name("shippingCost")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.shippingCost)
      writer.name("deliveryMethod")
      DeliveryMethodsEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.deliveryMethod)
      writer.name("carrier")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.carrier)
      writer.name("logo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)
      writer.name("country")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.country)
    }

    val RESPONSE_NAMES = listOf("deliveryDays", "shippingCost", "deliveryMethod", "carrier", "logo", "country")
  }

  /**
   * Reads a delivery window as two required integers, min and max. The values are passed through
   * without being compared, so their order is whatever the server sent.
   */
  object DeliveryDays : Adapter<OfferListQuery.DeliveryDays> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.DeliveryDays {
      var min: Int? = null
      var max: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> min = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> max = IntAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      // Example: {"min":1} leaves max null, and max!! throws NullPointerException. The caller's
      // nullable() wrapper only covers a JSON null for the whole deliveryDays, not a partial
      // object.
      return OfferListQuery.DeliveryDays(
        min = min!!,
        max = max!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.DeliveryDays) {
      writer.name("min")
      IntAdapter.toJson(writer, customScalarAdapters, value.min)
      writer.name("max")
      IntAdapter.toJson(writer, customScalarAdapters, value.max)
    }

    val RESPONSE_NAMES = listOf("min", "max")
  }

  /**
   * Delivery window for Fastest, with the same required min and max, producing
   * OfferListQuery.DeliveryDays1.
   */
  object DeliveryDays1 : Adapter<OfferListQuery.DeliveryDays1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.DeliveryDays1 {
      var min: Int? = null
      var max: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> min = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> max = IntAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.DeliveryDays1(
        min = min!!,
        max = max!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.DeliveryDays1) {
      writer.name("min")
      IntAdapter.toJson(writer, customScalarAdapters, value.min)
      writer.name("max")
      IntAdapter.toJson(writer, customScalarAdapters, value.max)
    }

    val RESPONSE_NAMES = listOf("min", "max")
  }

  /**
   * Delivery window for each Node in Offer's shipping nodes, producing
   * OfferListQuery.DeliveryDays2.
   */
  object DeliveryDays2 : Adapter<OfferListQuery.DeliveryDays2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.DeliveryDays2 {
      var min: Int? = null
      var max: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> min = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> max = IntAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.DeliveryDays2(
        min = min!!,
        max = max!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.DeliveryDays2) {
      writer.name("min")
      IntAdapter.toJson(writer, customScalarAdapters, value.min)
      writer.name("max")
      IntAdapter.toJson(writer, customScalarAdapters, value.max)
    }

    val RESPONSE_NAMES = listOf("min", "max")
  }

  /**
   * Delivery window for Cheapest1 under AlternativeOffer, producing OfferListQuery.DeliveryDays3.
   */
  object DeliveryDays3 : Adapter<OfferListQuery.DeliveryDays3> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.DeliveryDays3 {
      var min: Int? = null
      var max: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> min = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> max = IntAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.DeliveryDays3(
        min = min!!,
        max = max!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.DeliveryDays3) {
      writer.name("min")
      IntAdapter.toJson(writer, customScalarAdapters, value.min)
      writer.name("max")
      IntAdapter.toJson(writer, customScalarAdapters, value.max)
    }

    val RESPONSE_NAMES = listOf("min", "max")
  }

  /**
   * Delivery window for Fastest1 under AlternativeOffer, producing OfferListQuery.DeliveryDays4.
   */
  object DeliveryDays4 : Adapter<OfferListQuery.DeliveryDays4> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.DeliveryDays4 {
      var min: Int? = null
      var max: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> min = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> max = IntAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.DeliveryDays4(
        min = min!!,
        max = max!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.DeliveryDays4) {
      writer.name("min")
      IntAdapter.toJson(writer, customScalarAdapters, value.min)
      writer.name("max")
      IntAdapter.toJson(writer, customScalarAdapters, value.max)
    }

    val RESPONSE_NAMES = listOf("min", "max")
  }

  /**
   * Delivery window for each Node1 in AlternativeOffer's shipping nodes, producing
   * OfferListQuery.DeliveryDays5.
   */
  object DeliveryDays5 : Adapter<OfferListQuery.DeliveryDays5> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.DeliveryDays5 {
      var min: Int? = null
      var max: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> min = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> max = IntAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.DeliveryDays5(
        min = min!!,
        max = max!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.DeliveryDays5) {
      writer.name("min")
      IntAdapter.toJson(writer, customScalarAdapters, value.min)
      writer.name("max")
      IntAdapter.toJson(writer, customScalarAdapters, value.max)
    }

    val RESPONSE_NAMES = listOf("min", "max")
  }

  /**
   * Reads a promotion owner. All four fields are required, including the PromotionType enum and
   * logo, in contrast to Provider and Shop, where logo is optional.
   */
  object Owner : Adapter<OfferListQuery.Owner> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Owner {
      var id: String? = null
      var name: String? = null
      var type: PromotionType? = null
      var logo: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // The PromotionType enum adapter is used without nullable(), which matches the type!!
          // assertion below.
          2 -> type = PromotionType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          3 -> logo = StringAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      // Each of the four !! assertions throws NullPointerException if its key never appeared. That
      // also fails the enclosing Promotion, whose owner is required.
      return OfferListQuery.Owner(
        id = id!!,
        name = name!!,
        type = type!!,
        logo = logo!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Owner) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("type")
      PromotionType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("logo")
      StringAdapter.toJson(writer, customScalarAdapters, value.logo)
    }

    val RESPONSE_NAMES = listOf("id", "name", "type", "logo")
  }

  /**
   * Mirror of Owner for Promotion1, with the same four required fields, producing
   * OfferListQuery.Owner1.
   */
  object Owner1 : Adapter<OfferListQuery.Owner1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Owner1 {
      var id: String? = null
      var name: String? = null
      var type: PromotionType? = null
      var logo: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> type = PromotionType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          3 -> logo = StringAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.Owner1(
        id = id!!,
        name = name!!,
        type = type!!,
        logo = logo!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Owner1) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("type")
      PromotionType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("logo")
      StringAdapter.toJson(writer, customScalarAdapters, value.logo)
    }

    val RESPONSE_NAMES = listOf("id", "name", "type", "logo")
  }

  /**
   * Reads text supplied by the store as a single optional generalInformation string. An empty
   * object is therefore enough to satisfy Shop's required providedByStore.
   */
  object ProvidedByStore : Adapter<OfferListQuery.ProvidedByStore> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.ProvidedByStore {
      var generalInformation: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> generalInformation = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.ProvidedByStore(
        generalInformation = generalInformation
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.ProvidedByStore) {
      writer.name("generalInformation")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.generalInformation)
    }

    val RESPONSE_NAMES = listOf("generalInformation")
  }

  /**
   * Reads review statistics. count, countIncludedInRating and rating all use nullable adapters and
   * have no !!, so review data may be missing entirely as long as the userReviews key itself is
   * present on Shop.
   */
  object UserReviews : Adapter<OfferListQuery.UserReviews> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.UserReviews {
      var count: Int? = null
      var countIncludedInRating: Int? = null
      var rating: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> countIncludedInRating = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> rating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.UserReviews(
        count = count,
        countIncludedInRating = countIncludedInRating,
        rating = rating
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.UserReviews) {
      writer.name("count")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
      writer.name("countIncludedInRating")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.countIncludedInRating)
      writer.name("rating")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.rating)
    }

    val RESPONSE_NAMES = listOf("count", "countIncludedInRating", "rating")
  }

  /**
   * Reads payment details as two required lists, options and providers, whose entries may each be
   * null.
   */
  object PaymentInfo : Adapter<OfferListQuery.PaymentInfo> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.PaymentInfo {
      var options: List<OfferListQuery.Option?>? = null
      var providers: List<OfferListQuery.Provider?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Option.obj().nullable().list() requires the list itself to be present and non-null,
          // but allows each entry to be null. Example: "options": [null, {"name":"x"}] gives a
          // two-entry list whose first entry is null, while a JSON null for options is not read as
          // a null list.
          0 -> options = Option.obj().nullable().list().fromJson(reader, customScalarAdapters)
          // providers follows the same shape: a required list with nullable Provider entries.
          1 -> providers = Provider.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      // options!! and providers!! throw NullPointerException when either key is missing, even if
      // the other is present.
      return OfferListQuery.PaymentInfo(
        options = options!!,
        providers = providers!!
      )
    }

    /**
     * Writes both lists with the same wrapper chains used for reading, so null entries are kept as
     * nulls inside the arrays.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.PaymentInfo) {
      writer.name("options")
      Option.obj().nullable().list().toJson(writer, customScalarAdapters, value.options)
      writer.name("providers")
      Provider.obj().nullable().list().toJson(writer, customScalarAdapters, value.providers)
    }

    val RESPONSE_NAMES = listOf("options", "providers")
  }

  /**
   * Reads a payment option whose only field, name, is a required string.
   */
  object Option : Adapter<OfferListQuery.Option> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Option {
      var name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      return OfferListQuery.Option(
        name = name!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Option) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }

    val RESPONSE_NAMES = listOf("name")
  }

  /**
   * Reads a payment provider: name is required and logo optional.
   */
  object Provider : Adapter<OfferListQuery.Provider> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferListQuery.Provider {
      var name: String? = null
      var logo: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      // Only name is asserted. A provider object with just a logo throws NullPointerException
      // here, which also fails the surrounding PaymentInfo read.
      return OfferListQuery.Provider(
        name = name!!,
        logo = logo
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferListQuery.Provider) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("logo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)
    }

    val RESPONSE_NAMES = listOf("name", "logo")
  }
}
