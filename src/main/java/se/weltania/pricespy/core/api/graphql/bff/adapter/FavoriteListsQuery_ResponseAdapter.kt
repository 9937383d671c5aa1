/*
 * Converts the JSON response of FavoriteListsQuery into its Kotlin model classes and back, with
 * one Adapter object for each nested selection. Reading starts at Data, which reads the
 * legacyLists array through LegacyList, then Items and Node. Node chooses by __typename between
 * OnLegacyListItemProduct (with Product and Media) and OnLegacyListItemSearch (with Search). Each
 * fromJson collects fields into local nullable variables in whatever order the keys arrive, then
 * builds the model and forces non-null on required fields. Nested objects are passed through
 * obj(), which supplies the object's braces, so each toJson here writes only bare name and value
 * pairs.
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
import se.weltania.pricespy.core.api.graphql.bff.FavoriteListsQuery
import se.weltania.pricespy.core.api.graphql.bff.type.LegacyListVisibility
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.LegacyListVisibility_ResponseAdapter

/**
 * None of these adapters keeps state between calls; the only fields are the RESPONSE_NAMES lists,
 * which are read and never changed, so one instance of each serves every parse.
 */
object FavoriteListsQuery_ResponseAdapter {

  object Media: Adapter<FavoriteListsQuery.Media> {
    /**
     * Keys are matched by position: selectName returns a key's index in this list, and that index
     * picks the when branch below.
     */
    val RESPONSE_NAMES: List<String> = listOf("first")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListsQuery.Media {
      var _first: String? = null

      // Loops over the object's keys. A result that matches no branch ends the loop, and that is
      // how the end of the object is reached.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // first stays null when the key is absent or holds JSON null, because the variable starts as
      // null and NullableStringAdapter accepts null.
      return FavoriteListsQuery.Media(
        first = _first
      )
    }

    /**
     * Writes only the field; the surrounding braces come from the obj() wrapper that Product puts
     * around Media.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListsQuery.Media) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }
  }

  object Data: Adapter<FavoriteListsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("legacyLists")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListsQuery.Data {
      var _legacyLists: List<FavoriteListsQuery.LegacyList>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads the JSON array, and obj() opens and closes each element's braces around
          // LegacyList.fromJson. There is no nullable() in the chain, so the array is treated as
          // required.
          0 -> _legacyLists = LegacyList.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the key never arrived, _legacyLists is still null and !! throws NullPointerException,
      // so a response without legacyLists fails the whole parse.
      return FavoriteListsQuery.Data(
        legacyLists = _legacyLists!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListsQuery.Data) {
      writer.name("legacyLists")
      LegacyList.obj().list().toJson(writer, customScalarAdapters, value.legacyLists)
    }
  }

  object LegacyList: Adapter<FavoriteListsQuery.LegacyList> {
    /**
     * Twelve keys, indexed 0 to 11 in the when below; the list order and the branch numbers must
     * stay aligned.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "createdByUserId", "name", "createdAt", "description", "visibility", "totalPriceSum", "itemsCount", "fullUrl", "likes", "editable", "items")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListsQuery.LegacyList {
      var _id: String? = null
      var _createdByUserId: String? = null
      var _name: String? = null
      // createdAt is typed Any because AnyAdapter returns whatever JSON value arrives rather than
      // a parsed type.
      var _createdAt: Any? = null
      var _description: String? = null
      var _visibility: LegacyListVisibility? = null
      var _totalPriceSum: Double? = null
      var _itemsCount: Int? = null
      var _fullUrl: String? = null
      var _likes: Int? = null
      var _editable: Boolean? = null
      var _items: FavoriteListsQuery.Items? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Required fields (id, name, createdAt, visibility, likes, editable) use adapters
          // without Nullable and are forced with !! when the model is built.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _createdByUserId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _createdAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          4 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _visibility = LegacyListVisibility_ResponseAdapter.fromJson(reader, customScalarAdapters)
          6 -> _totalPriceSum = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          7 -> _itemsCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          8 -> _fullUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _likes = IntAdapter.fromJson(reader, customScalarAdapters)
          10 -> _editable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // items may be JSON null, in which case nullable() yields null. Otherwise obj() handles
          // the braces and Items.fromJson reads the content.
          11 -> _items = Items.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // For example, an object holding only id, name, createdAt, visibility, likes and editable
      // builds with the other six fields null, but dropping likes makes _likes!! throw.
      return FavoriteListsQuery.LegacyList(
        id = _id!!,
        createdByUserId = _createdByUserId,
        name = _name!!,
        createdAt = _createdAt!!,
        description = _description,
        visibility = _visibility!!,
        totalPriceSum = _totalPriceSum,
        itemsCount = _itemsCount,
        fullUrl = _fullUrl,
        likes = _likes!!,
        editable = _editable!!,
        items = _items
      )
    }

    /**
     * Writes all twelve fields in a fixed order, including nulls for optional fields, so output
     * keys follow the RESPONSE_NAMES order whatever order the input had.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListsQuery.LegacyList) {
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
  }

  object Items: Adapter<FavoriteListsQuery.Items> {
    val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListsQuery.Items {
      var _nodes: List<FavoriteListsQuery.Node>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each node object so that Node.fromJson can call reader.rewind() and
          // read the same object again for its fragments.
          0 -> _nodes = Node.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoriteListsQuery.Items(
        nodes = _nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListsQuery.Items) {
      writer.name("nodes")
      Node.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  object Node: Adapter<FavoriteListsQuery.Node> {
    /**
     * Only fields common to every item type are listed; product and search are not read in this
     * first pass and are picked up by the fragment adapters after rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename", "addedAt", "description", "id", "quantity")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListsQuery.Node {
      var __typename: String? = null
      var _addedAt: Any? = null
      var _description: String? = null
      var _id: String? = null
      var _quantity: Int? = null
      // These stay null unless __typename matches the matching type condition below.
      var onLegacyListItemProduct: FavoriteListsQuery.OnLegacyListItemProduct? = null
      var onLegacyListItemSearch: FavoriteListsQuery.OnLegacyListItemSearch? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _addedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _quantity = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Fragment selection needs __typename, so when it is absent the parse fails here before any
      // fragment is tried.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      // evaluate is true when __typename is in the given set. For "LegacyListItemProduct", the
      // reader goes back to the start of the buffered object and OnLegacyListItemProduct reads id,
      // addedAt, quantity, description and product from it.
      if (possibleTypes("LegacyListItemProduct").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onLegacyListItemProduct = OnLegacyListItemProduct.fromJson(reader, customScalarAdapters)
      }

      // Checked separately, with its own rewind. The two type names differ, so for __typename
      // "LegacyListItemSearch" only this branch runs, and for any other type name both fragments
      // stay null.
      if (possibleTypes("LegacyListItemSearch").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onLegacyListItemSearch = OnLegacyListItemSearch.fromJson(reader, customScalarAdapters)
      }
      // Shared fields come from the first pass; addedAt, id and quantity are required and forced
      // with !!.
      return FavoriteListsQuery.Node(
        __typename = __typename,
        addedAt = _addedAt!!,
        description = _description,
        id = _id!!,
        quantity = _quantity!!,
        onLegacyListItemProduct = onLegacyListItemProduct,
        onLegacyListItemSearch = onLegacyListItemSearch
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListsQuery.Node) {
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
      // A fragment's fields are written straight into the same object with no key of their own,
      // mirroring how fromJson read them. Its id, addedAt, quantity and description keys therefore
      // follow the shared ones written above.
      if (value.onLegacyListItemProduct != null) {
        OnLegacyListItemProduct.toJson(writer, customScalarAdapters, value.onLegacyListItemProduct)
      }
      if (value.onLegacyListItemSearch != null) {
        OnLegacyListItemSearch.toJson(writer, customScalarAdapters, value.onLegacyListItemSearch)
      }
    }
  }

  object OnLegacyListItemProduct: Adapter<FavoriteListsQuery.OnLegacyListItemProduct> {
    /**
     * Runs on the rewound node object, so it sees the shared keys as well as product.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "addedAt", "quantity", "description", "product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListsQuery.OnLegacyListItemProduct {
      var _id: String? = null
      var _addedAt: Any? = null
      var _quantity: Int? = null
      var _description: String? = null
      var _product: FavoriteListsQuery.Product? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _addedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> _quantity = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // product may be null; when present, obj() handles its braces and Product.fromJson reads
          // media.
          4 -> _product = Product.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoriteListsQuery.OnLegacyListItemProduct(
        id = _id!!,
        addedAt = _addedAt!!,
        quantity = _quantity!!,
        description = _description,
        product = _product
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListsQuery.OnLegacyListItemProduct) {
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
  }

  object Product: Adapter<FavoriteListsQuery.Product> {
    val RESPONSE_NAMES: List<String> = listOf("media")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListsQuery.Product {
      var _media: FavoriteListsQuery.Media? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // media is required: the chain has no nullable(), and an absent key leaves _media null
          // so the !! below throws.
          0 -> _media = Media.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoriteListsQuery.Product(
        media = _media!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListsQuery.Product) {
      writer.name("media")
      Media.obj().toJson(writer, customScalarAdapters, value.media)
    }
  }

  object OnLegacyListItemSearch: Adapter<FavoriteListsQuery.OnLegacyListItemSearch> {
    /**
     * Same shape as the product fragment, except that the fifth key is search, read through
     * Search.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "addedAt", "quantity", "description", "search")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListsQuery.OnLegacyListItemSearch {
      var _id: String? = null
      var _addedAt: Any? = null
      var _quantity: Int? = null
      var _description: String? = null
      var _search: FavoriteListsQuery.Search? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _addedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> _quantity = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // search may be JSON null, which nullable() turns into null; otherwise obj() handles its
          // braces.
          4 -> _search = Search.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoriteListsQuery.OnLegacyListItemSearch(
        id = _id!!,
        addedAt = _addedAt!!,
        quantity = _quantity!!,
        description = _description,
        search = _search
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListsQuery.OnLegacyListItemSearch) {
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
  }

  object Search: Adapter<FavoriteListsQuery.Search> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "productCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListsQuery.Search {
      var _id: String? = null
      var _name: String? = null
      var _productCount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _productCount = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All three fields are required, so a search object missing id, name or productCount makes
      // the matching !! throw.
      return FavoriteListsQuery.Search(
        id = _id!!,
        name = _name!!,
        productCount = _productCount!!
      )
    }

    /**
     * Writes the three fields in list order; the enclosing obj().nullable() chain writes the
     * braces, or null when search is null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListsQuery.Search) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("productCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.productCount)
    }
  }
}
