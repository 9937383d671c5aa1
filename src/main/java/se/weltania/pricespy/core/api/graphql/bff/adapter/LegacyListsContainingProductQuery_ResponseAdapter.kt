/*
 * Converts the JSON response of LegacyListsContainingProductQuery into its model classes and
 * writes those models back out as JSON. Parsing starts at Data and descends through nested
 * adapters. Data reads a list of LegacyList objects, and a LegacyList may hold Items. Items holds
 * Node entries, and a Node whose type is LegacyListItemProduct also carries a Product with its
 * Media. Each fromJson gathers fields into local nullable variables while the reader yields names,
 * then builds the model, throwing when a required field never appeared. Each toJson writes field
 * names in the same order as its RESPONSE_NAMES.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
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
import se.weltania.pricespy.core.api.graphql.bff.LegacyListsContainingProductQuery
import se.weltania.pricespy.core.api.graphql.bff.type.LegacyListVisibility
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.LegacyListVisibility_ResponseAdapter

/**
 * Groups one stateless adapter object per selection set of the query; the nested objects refer to
 * each other by name to handle nested JSON.
 */
public object LegacyListsContainingProductQuery_ResponseAdapter {
  public object Data : Adapter<LegacyListsContainingProductQuery.Data> {
    /**
     * selectName returns the position of a field name in this list, and that position is what the
     * when branches below match on.
     */
    public val RESPONSE_NAMES: List<String> = listOf("legacyLists")

    /**
     * Loops until selectName gives a result with no matching branch; if legacyLists never
     * appeared, the !! below throws a NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LegacyListsContainingProductQuery.Data {
      var _legacyLists: List<LegacyListsContainingProductQuery.LegacyList>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() turns LegacyList into an object adapter and list() reads a JSON array of them;
          // neither the array nor its elements may be null.
          0 -> _legacyLists = LegacyList.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return LegacyListsContainingProductQuery.Data(
        legacyLists = _legacyLists!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LegacyListsContainingProductQuery.Data,
    ) {
      writer.name("legacyLists")
      // Writes the list with the same composed adapter used for reading, so the output can be read
      // back by fromJson.
      LegacyList.obj().list().toJson(writer, customScalarAdapters, value.legacyLists)
    }
  }

  public object Items : Adapter<LegacyListsContainingProductQuery.Items> {
    public val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LegacyListsContainingProductQuery.Items {
      var _nodes: List<LegacyListsContainingProductQuery.Node>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each node object so that Node.fromJson can rewind and read it a
          // second time for its fragment fields.
          0 -> _nodes = Node.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return LegacyListsContainingProductQuery.Items(
        nodes = _nodes!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LegacyListsContainingProductQuery.Items,
    ) {
      writer.name("nodes")
      Node.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  public object LegacyList : Adapter<LegacyListsContainingProductQuery.LegacyList> {
    /**
     * The index order fixes the branch numbers in fromJson: "likes" is at index 4, so a likes
     * field lands in branch 4. Reordering this list without renumbering the branches would store
     * values in the wrong variables.
     */
    public val RESPONSE_NAMES: List<String> = listOf("containsProductWithId", "description", "id",
        "createdByUserId", "likes", "editable", "items", "createdAt", "itemsCount", "name",
        "totalPriceSum", "visibility", "fullUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LegacyListsContainingProductQuery.LegacyList {
      // Every field starts as null so that absence can be detected. Only id, likes, editable,
      // createdAt, name and visibility are enforced with !! when the result is built.
      var _containsProductWithId: Boolean? = null
      var _description: String? = null
      var _id: String? = null
      var _createdByUserId: String? = null
      var _likes: Int? = null
      var _editable: Boolean? = null
      var _items: LegacyListsContainingProductQuery.Items? = null
      var _createdAt: Any? = null
      var _itemsCount: Int? = null
      var _name: String? = null
      var _totalPriceSum: Double? = null
      var _visibility: LegacyListVisibility? = null
      var _fullUrl: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Nullable adapters accept a JSON null, while the plain StringAdapter, IntAdapter and
          // BooleanAdapter used for id, likes, editable and name expect a non-null value.
          0 -> _containsProductWithId = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          1 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _createdByUserId = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          4 -> _likes = IntAdapter.fromJson(reader, customScalarAdapters)
          5 -> _editable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // items may be null as a whole, but when present it is parsed by the Items adapter.
          6 -> _items = Items.obj().nullable().fromJson(reader, customScalarAdapters)
          // AnyAdapter keeps createdAt as whatever JSON value the server sent (string, number, map
          // or list) rather than converting it to a typed date.
          7 -> _createdAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          8 -> _itemsCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          9 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          10 -> _totalPriceSum = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // visibility is decoded into the LegacyListVisibility type by its own adapter.
          11 -> _visibility = LegacyListVisibility_ResponseAdapter.fromJson(reader, customScalarAdapters)
          12 -> _fullUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Because of the !! checks, a LegacyList object missing, for example, name throws here
      // instead of producing a partial model.
      return LegacyListsContainingProductQuery.LegacyList(
        containsProductWithId = _containsProductWithId,
        description = _description,
        id = _id!!,
        createdByUserId = _createdByUserId,
        likes = _likes!!,
        editable = _editable!!,
        items = _items,
        createdAt = _createdAt!!,
        itemsCount = _itemsCount,
        name = _name!!,
        totalPriceSum = _totalPriceSum,
        visibility = _visibility!!,
        fullUrl = _fullUrl
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LegacyListsContainingProductQuery.LegacyList,
    ) {
      // Writes all thirteen fields, nulls included, in the same order as RESPONSE_NAMES.
      writer.name("containsProductWithId")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.containsProductWithId)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("createdByUserId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.createdByUserId)

      writer.name("likes")
      IntAdapter.toJson(writer, customScalarAdapters, value.likes)

      writer.name("editable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.editable)

      writer.name("items")
      Items.obj().nullable().toJson(writer, customScalarAdapters,
          value.items)

      writer.name("createdAt")
      AnyAdapter.toJson(writer, customScalarAdapters, value.createdAt)

      writer.name("itemsCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.itemsCount)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("totalPriceSum")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.totalPriceSum)

      writer.name("visibility")
      LegacyListVisibility_ResponseAdapter.toJson(writer, customScalarAdapters, value.visibility)

      writer.name("fullUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
    }
  }

  public object Media : Adapter<LegacyListsContainingProductQuery.Media> {
    public val RESPONSE_NAMES: List<String> = listOf("first")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LegacyListsContainingProductQuery.Media {
      var _first: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // first is optional, so both an absent field and a JSON null leave it null.
          0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return LegacyListsContainingProductQuery.Media(
        first = _first
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LegacyListsContainingProductQuery.Media,
    ) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }
  }

  /**
   * Reads a list entry's shared fields and, when its runtime type is LegacyListItemProduct, its
   * fragment fields as well.
   */
  public object Node : Adapter<LegacyListsContainingProductQuery.Node> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename", "id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LegacyListsContainingProductQuery.Node {
      var __typename: String? = null
      var _id: String? = null
      // Not set by the field loop; it is filled only by the second pass below.
      var onLegacyListItemProduct: LegacyListsContainingProductQuery.OnLegacyListItemProduct? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The type check below depends on __typename, so a missing __typename is an error rather
      // than a null.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      // The check is true when __typename is LegacyListItemProduct. For any other type,
      // onLegacyListItemProduct stays null.
      if (possibleTypes("LegacyListItemProduct").evaluate(customScalarAdapters.adapterContext.variables(),
          __typename, customScalarAdapters.adapterContext, null)) {
        // Moves the reader back to the start of this object so that OnLegacyListItemProduct can
        // pick product out of the same fields. This relies on the buffering set up by
        // Node.obj(true) in Items.
        reader.rewind()
        onLegacyListItemProduct = OnLegacyListItemProduct.fromJson(reader, customScalarAdapters)
      }
      return LegacyListsContainingProductQuery.Node(
        __typename = __typename,
        id = _id!!,
        onLegacyListItemProduct = onLegacyListItemProduct
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LegacyListsContainingProductQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      // Writes the fragment's fields into the same JSON object as __typename and id, not under a
      // nested name, which mirrors how they were read.
      if (value.onLegacyListItemProduct != null) {
        OnLegacyListItemProduct.toJson(writer, customScalarAdapters, value.onLegacyListItemProduct)
      }
    }
  }

  /**
   * Reads only the product field, from an object that Node has already read once and rewound.
   */
  public object OnLegacyListItemProduct : Adapter<LegacyListsContainingProductQuery.OnLegacyListItemProduct> {
    public val RESPONSE_NAMES: List<String> = listOf("product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LegacyListsContainingProductQuery.OnLegacyListItemProduct {
      var _product: LegacyListsContainingProductQuery.Product? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // product may be null or absent; either way the result holds null.
          0 -> _product = Product.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return LegacyListsContainingProductQuery.OnLegacyListItemProduct(
        product = _product
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LegacyListsContainingProductQuery.OnLegacyListItemProduct,
    ) {
      writer.name("product")
      Product.obj().nullable().toJson(writer, customScalarAdapters,
          value.product)
    }
  }

  public object Product : Adapter<LegacyListsContainingProductQuery.Product> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "media")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LegacyListsContainingProductQuery.Product {
      var _id: String? = null
      var _media: LegacyListsContainingProductQuery.Media? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // media is not wrapped in nullable(), so a Product requires a media object, and an
          // absent media throws at the !! below.
          1 -> _media = Media.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return LegacyListsContainingProductQuery.Product(
        id = _id!!,
        media = _media!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LegacyListsContainingProductQuery.Product,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("media")
      // Writes media with the same non-nullable object adapter used for reading.
      Media.obj().toJson(writer, customScalarAdapters, value.media)
    }
  }
}
