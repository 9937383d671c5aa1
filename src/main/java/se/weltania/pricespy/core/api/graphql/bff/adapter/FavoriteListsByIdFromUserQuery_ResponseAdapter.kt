/*
 * Converts the JSON response of FavoriteListsByIdFromUserQuery into its Kotlin data classes and
 * back, with one Apollo Adapter object for each nested selection. Reading starts at Data, which
 * hands the list object to LegacyListFromUser. That adapter passes its items to Items, whose array
 * elements go to Node, and Node dispatches on __typename to OnLegacyListItemProduct or
 * OnLegacyListItemSearch, which use Product/Media and Search. Each fromJson loops on selectName
 * against its RESPONSE_NAMES, keeps each recognised value in a local, and builds the result once
 * selectName yields an index outside that list. The only shared state is each object's immutable
 * RESPONSE_NAMES list.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import se.weltania.pricespy.core.api.graphql.bff.FavoriteListsByIdFromUserQuery
import se.weltania.pricespy.core.api.graphql.bff.type.LegacyListVisibility
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.LegacyListVisibility_ResponseAdapter

/**
 * Groups the adapters; each nested object parses or writes only the fields inside one JSON object,
 * and the enclosing obj() call opens and closes that object around it.
 */
object FavoriteListsByIdFromUserQuery_ResponseAdapter {
  /**
   * Root adapter for the whole response payload, which holds a single optional list.
   */
  object Data : Adapter<FavoriteListsByIdFromUserQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListsByIdFromUserQuery.Data {
      var legacyListFromUser: FavoriteListsByIdFromUserQuery.LegacyListFromUser? = null
      while (true) {
        // selectName returns the position of the current key in RESPONSE_NAMES, so branch 0 is
        // "legacyListFromUser"; any other result ends the object and returns what was collected.
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() lets a JSON null become a null list instead of an error, and obj() wraps
          // the nested reader in beginObject/endObject.
          0 -> legacyListFromUser = LegacyListFromUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> return FavoriteListsByIdFromUserQuery.Data(legacyListFromUser = legacyListFromUser)
        }
      }
    }

    /**
     * Writes only the key and value; the caller has already opened the enclosing JSON object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListsByIdFromUserQuery.Data) {
      writer.name("legacyListFromUser")
      LegacyListFromUser.obj().nullable().toJson(writer, customScalarAdapters, value.legacyListFromUser)
    }

    /**
     * Index positions here must match the when branches above; reordering the list without
     * renumbering the branches would store values into the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("legacyListFromUser")
  }

  /**
   * Reads one list with its metadata and optional items; fields not typed nullable in the result
   * are checked with !! when it is built.
   */
  object LegacyListFromUser : Adapter<FavoriteListsByIdFromUserQuery.LegacyListFromUser> {
    /**
     * If a required key such as id, name, createdAt, visibility, likes or editable never appears,
     * its local stays null and the !! in the else branch throws a NullPointerException, whereas
     * description, totalPriceSum, itemsCount, fullUrl, createdByUserId and items may stay null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListsByIdFromUserQuery.LegacyListFromUser {
      var id: kotlin.String? = null
      var createdByUserId: kotlin.String? = null
      var name: kotlin.String? = null
      // AnyAdapter keeps createdAt as whatever JSON value arrives (string, number, map or list)
      // without converting it to a date type.
      var createdAt: kotlin.Any? = null
      var description: kotlin.String? = null
      // Parsed by the enum's own adapter; it has no nullable wrapper, so it is one of the required
      // fields.
      var visibility: LegacyListVisibility? = null
      var totalPriceSum: kotlin.Double? = null
      var itemsCount: kotlin.Int? = null
      var fullUrl: kotlin.String? = null
      var likes: kotlin.Int? = null
      var editable: kotlin.Boolean? = null
      var items: FavoriteListsByIdFromUserQuery.Items? = null
      while (true) {
        // Example: the key "likes" sits at position 9 in RESPONSE_NAMES, so selectName returns 9
        // and IntAdapter reads it into likes.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> createdByUserId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> createdAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          4 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> visibility = LegacyListVisibility_ResponseAdapter.fromJson(reader, customScalarAdapters)
          6 -> totalPriceSum = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          7 -> itemsCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          8 -> fullUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> likes = IntAdapter.fromJson(reader, customScalarAdapters)
          10 -> editable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // items is optional; when present it is an object whose nodes array is read by Items.
          11 -> items = Items.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> return FavoriteListsByIdFromUserQuery.LegacyListFromUser(id = id!!, createdByUserId = createdByUserId, name = name!!, createdAt = createdAt!!, description = description, visibility = visibility!!, totalPriceSum = totalPriceSum, itemsCount = itemsCount, fullUrl = fullUrl, likes = likes!!, editable = editable!!, items = items)
        }
      }
    }

    /**
     * Writes all twelve keys in RESPONSE_NAMES order; nullable adapters write JSON null for absent
     * values rather than omitting the key.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListsByIdFromUserQuery.LegacyListFromUser) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("createdByUserId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.createdByUserId)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("createdAt")
      AnyAdapter.toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("visibility")
      LegacyListVisibility_ResponseAdapter.toJson(writer, customScalarAdapters, value.visibility)
      writer.name("totalPriceSum")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.totalPriceSum)
      writer.name("itemsCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.itemsCount)
      writer.name("fullUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
      writer.name("likes")
      IntAdapter.toJson(writer, customScalarAdapters, value.likes)
      writer.name("editable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.editable)
      writer.name("items")
      Items.obj().nullable().toJson(writer, customScalarAdapters, value.items)
    }

    /**
     * Order matters: positions 0 to 11 correspond to the when branches in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "createdByUserId", "name", "createdAt", "description",
        "visibility", "totalPriceSum", "itemsCount", "fullUrl", "likes", "editable", "items")
  }

  /**
   * Wraps the array of list entries; nodes is required, so a missing key fails at the !! on
   * return.
   */
  object Items : Adapter<FavoriteListsByIdFromUserQuery.Items> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListsByIdFromUserQuery.Items {
      var nodes: kotlin.collections.List<FavoriteListsByIdFromUserQuery.Node>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each array element in memory before Node reads it, which is what
          // lets Node.fromJson call reader.rewind() and read the same element again for its
          // fragments; list() applies that to every element of the JSON array.
          0 -> nodes = Node.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> return FavoriteListsByIdFromUserQuery.Items(nodes = nodes!!)
        }
      }
    }

    /**
     * Uses the same buffered object adapter per element so writing mirrors reading.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListsByIdFromUserQuery.Items) {
      writer.name("nodes")
      Node.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }

    val RESPONSE_NAMES: List<String> = listOf("nodes")
  }

  /**
   * Reads one list entry, which may be a product entry or a search entry; the common fields are
   * read first and then the same object is reread by the fragment adapter that matches __typename.
   */
  object Node : Adapter<FavoriteListsByIdFromUserQuery.Node> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListsByIdFromUserQuery.Node {
      // Needed before any fragment can be chosen; it comes from the response and decides which of
      // the two fragment adapters runs.
      var __typename: kotlin.String? = null
      var addedAt: kotlin.Any? = null
      var description: kotlin.String? = null
      var id: kotlin.String? = null
      var quantity: kotlin.Int? = null
      var onLegacyListItemProduct: FavoriteListsByIdFromUserQuery.OnLegacyListItemProduct? = null
      var onLegacyListItemSearch: FavoriteListsByIdFromUserQuery.OnLegacyListItemSearch? = null
      while (true) {
        // Only the five common keys are stored in this pass; fragment-only keys such as product or
        // search are not kept here.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> addedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> quantity = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> {
            // Without a type name no fragment can be selected, so a missing __typename stops
            // parsing with an IllegalStateException instead of returning a node with no fragment.
            if (__typename == null) {
              throw IllegalStateException("__typename was not found")
            }
            // possibleTypes builds a condition that holds when __typename is in the given set; for
            // example "LegacyListItemSearch" fails this check and passes the next one, leaving
            // onLegacyListItemProduct null.
            if (possibleTypes("LegacyListItemProduct").evaluate(
                customScalarAdapters.adapterContext.variables(), __typename,
                customScalarAdapters.adapterContext, null)) {
              // Moves the reader back to the start of this buffered element so the fragment
              // adapter sees every key, including those already consumed in the first pass.
              reader.rewind()
              onLegacyListItemProduct = OnLegacyListItemProduct.fromJson(reader, customScalarAdapters)
            }
            if (possibleTypes("LegacyListItemSearch").evaluate(
                customScalarAdapters.adapterContext.variables(), __typename,
                customScalarAdapters.adapterContext, null)) {
              // Rewinds again because the first fragment may already have read to the end of the
              // element; the two checks are independent, so each runs on its own.
              reader.rewind()
              onLegacyListItemSearch = OnLegacyListItemSearch.fromJson(reader, customScalarAdapters)
            }
            // If neither type matched, both fragment fields stay null and only the common fields
            // are filled; addedAt, id and quantity still must be present.
            return FavoriteListsByIdFromUserQuery.Node(__typename = __typename, addedAt = addedAt!!, description = description, id = id!!, quantity = quantity!!, onLegacyListItemProduct = onLegacyListItemProduct, onLegacyListItemSearch = onLegacyListItemSearch)
          }
        }
      }
    }

    /**
     * Writes the common fields, then lets each non-null fragment write its own keys into this same
     * JSON object without a key of its own.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListsByIdFromUserQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("addedAt")
      AnyAdapter.toJson(writer, customScalarAdapters, value.addedAt)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("quantity")
      IntAdapter.toJson(writer, customScalarAdapters, value.quantity)
      // Null fragments write nothing, so a node with no matching type keeps only the five common
      // keys.
      if (value.onLegacyListItemProduct != null) {
        OnLegacyListItemProduct.toJson(writer, customScalarAdapters, value.onLegacyListItemProduct)
      }
      if (value.onLegacyListItemSearch != null) {
        OnLegacyListItemSearch.toJson(writer, customScalarAdapters, value.onLegacyListItemSearch)
      }
    }

    /**
     * Only the common fields are listed; fragment fields are listed in the fragment adapters' own
     * RESPONSE_NAMES.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename", "addedAt", "description", "id",
        "quantity")
  }

  /**
   * Holds one optional string under the key "first"; a missing or null value leaves it null.
   */
  object Media : Adapter<FavoriteListsByIdFromUserQuery.Media> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListsByIdFromUserQuery.Media {
      var first: kotlin.String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> return FavoriteListsByIdFromUserQuery.Media(first = first)
        }
      }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListsByIdFromUserQuery.Media) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }

    val RESPONSE_NAMES: List<String> = listOf("first")
  }

  /**
   * Product carries only media, which is required: it is read through obj() with no nullable
   * wrapper and forced with !! on return.
   */
  object Product : Adapter<FavoriteListsByIdFromUserQuery.Product> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListsByIdFromUserQuery.Product {
      var media: FavoriteListsByIdFromUserQuery.Media? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> media = Media.obj().fromJson(reader, customScalarAdapters)
          else -> return FavoriteListsByIdFromUserQuery.Product(media = media!!)
        }
      }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListsByIdFromUserQuery.Product) {
      writer.name("media")
      Media.obj().toJson(writer, customScalarAdapters, value.media)
    }

    val RESPONSE_NAMES: List<String> = listOf("media")
  }

  /**
   * Search entry details; id, name and productCount must all be present or the !! on return
   * throws.
   */
  object Search : Adapter<FavoriteListsByIdFromUserQuery.Search> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListsByIdFromUserQuery.Search {
      var id: kotlin.String? = null
      var name: kotlin.String? = null
      var productCount: kotlin.Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> productCount = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> return FavoriteListsByIdFromUserQuery.Search(id = id!!, name = name!!, productCount = productCount!!)
        }
      }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListsByIdFromUserQuery.Search) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("productCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.productCount)
    }

    val RESPONSE_NAMES: List<String> = listOf("id", "name", "productCount")
  }

  /**
   * Reads the rewound buffered node a second time for product entries, taking the common fields
   * again plus the optional product object.
   */
  object OnLegacyListItemProduct : Adapter<FavoriteListsByIdFromUserQuery.OnLegacyListItemProduct> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListsByIdFromUserQuery.OnLegacyListItemProduct {
      var id: kotlin.String? = null
      var addedAt: kotlin.Any? = null
      var quantity: kotlin.Int? = null
      var description: kotlin.String? = null
      var product: FavoriteListsByIdFromUserQuery.Product? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> addedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> quantity = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // product may be null or absent; when present, Product in turn requires its media
          // object.
          4 -> product = Product.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> return FavoriteListsByIdFromUserQuery.OnLegacyListItemProduct(id = id!!, addedAt = addedAt!!, quantity = quantity!!, description = description, product = product)
        }
      }
    }

    /**
     * Writes into the node's object opened by the caller, so these keys sit beside the common ones
     * Node.toJson already wrote.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListsByIdFromUserQuery.OnLegacyListItemProduct) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("addedAt")
      AnyAdapter.toJson(writer, customScalarAdapters, value.addedAt)
      writer.name("quantity")
      IntAdapter.toJson(writer, customScalarAdapters, value.quantity)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("product")
      Product.obj().nullable().toJson(writer, customScalarAdapters, value.product)
    }

    val RESPONSE_NAMES: List<String> = listOf("id", "addedAt", "quantity", "description", "product")
  }

  /**
   * Same second pass as the product fragment, but for search entries, adding the optional search
   * object.
   */
  object OnLegacyListItemSearch : Adapter<FavoriteListsByIdFromUserQuery.OnLegacyListItemSearch> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListsByIdFromUserQuery.OnLegacyListItemSearch {
      var id: kotlin.String? = null
      var addedAt: kotlin.Any? = null
      var quantity: kotlin.Int? = null
      var description: kotlin.String? = null
      var search: FavoriteListsByIdFromUserQuery.Search? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> addedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> quantity = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // search may be null or absent; when present, Search requires all three of its fields.
          4 -> search = Search.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> return FavoriteListsByIdFromUserQuery.OnLegacyListItemSearch(id = id!!, addedAt = addedAt!!, quantity = quantity!!, description = description, search = search)
        }
      }
    }

    /**
     * Like the product fragment, writes its keys directly into the enclosing node object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListsByIdFromUserQuery.OnLegacyListItemSearch) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("addedAt")
      AnyAdapter.toJson(writer, customScalarAdapters, value.addedAt)
      writer.name("quantity")
      IntAdapter.toJson(writer, customScalarAdapters, value.quantity)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("search")
      Search.obj().nullable().toJson(writer, customScalarAdapters, value.search)
    }

    /**
     * Positions 0 to 4 must line up with the when branches above.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "addedAt", "quantity", "description", "search")
  }
}
