/*
 * Converts the JSON response of a create-favorite-list mutation into nested
 * CreateFavoriteListMutation model objects, and writes those objects back out as JSON, through
 * Apollo Kotlin's Adapter interface. Reading starts at Data and moves down the levels: Data passes
 * createLegacyList to CreateLegacyList, which passes items to Items, which passes each array
 * element to Node. Node hands off to the product or search branch, and those lead on to Product,
 * Media and Search. Each fromJson collects fields into local variables in whatever order they
 * arrive, and builds the model only at the end, so a missing required field fails at construction.
 * Each toJson writes the same fields in RESPONSE_NAMES order. The objects hold no state beyond
 * their constant name lists.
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
import se.weltania.pricespy.core.api.graphql.bff.CreateFavoriteListMutation
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.LegacyListVisibility_ResponseAdapter

/**
 * Holds one singleton adapter per selection level of the mutation result; the adapters refer to
 * each other by name, so their order in this object does not matter.
 */
public object CreateFavoriteListMutation_ResponseAdapter {

  public object Data : Adapter<CreateFavoriteListMutation.Data> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateFavoriteListMutation.Data {
      // Starts as null, so a response without createLegacyList fails at the !! below rather than
      // yielding a half-built Data.
      var _createLegacyList: CreateFavoriteListMutation.CreateLegacyList? = null

      while(true) {
        // selectName yields the position of the current field's name in RESPONSE_NAMES, so each
        // branch number must match that list's order; any other result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _createLegacyList = CreateLegacyList.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateFavoriteListMutation.Data(
        createLegacyList = _createLegacyList!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateFavoriteListMutation.Data,
    ) {
      // Only name/value pairs are written here; opening and closing the surrounding JSON object is
      // left to the caller, such as the obj() wrapper used for nested levels.
      writer.name("createLegacyList")
      CreateLegacyList.obj().toJson(writer, customScalarAdapters, value.createLegacyList)
    }

    public val RESPONSE_NAMES: List<String> = listOf("createLegacyList")
  }

  /**
   * Reads the created list itself: identifiers, owner, name, creation time, visibility, totals and
   * an optional set of items.
   */
  public object CreateLegacyList :
      Adapter<CreateFavoriteListMutation.CreateLegacyList> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateFavoriteListMutation.CreateLegacyList {
      var _id: String? = null
      var _createdByUserId: String? = null
      var _name: String? = null
      // createdAt goes through AnyAdapter, so it holds whatever plain JSON value the server sent,
      // such as a string, number, map or list, rather than a typed date.
      var _createdAt: kotlin.Any? = null
      var _description: String? = null
      var _visibility: se.weltania.pricespy.core.api.graphql.bff.type.LegacyListVisibility? = null
      var _totalPriceSum: kotlin.Double? = null
      var _itemsCount: kotlin.Int? = null
      var _fullUrl: String? = null
      var _likes: kotlin.Int? = null
      var _editable: kotlin.Boolean? = null
      var _items: CreateFavoriteListMutation.Items? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _createdByUserId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _createdAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          4 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Visibility goes through the enum adapter from the type package, which turns the JSON
          // value into a LegacyListVisibility.
          5 -> _visibility = LegacyListVisibility_ResponseAdapter.fromJson(reader, customScalarAdapters)
          6 -> _totalPriceSum = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          7 -> _itemsCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          8 -> _fullUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _likes = IntAdapter.fromJson(reader, customScalarAdapters)
          10 -> _editable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // nullable() stores a JSON null for items as null, and obj() opens and closes the nested
          // object around the fields that Items reads.
          11 -> _items = Items.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // Fields read with non-null adapters (id, name, createdAt, visibility, likes, editable) need
      // !! because they stay null if absent; the nullable ones pass through unchanged.
      return CreateFavoriteListMutation.CreateLegacyList(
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

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateFavoriteListMutation.CreateLegacyList,
    ) {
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
     * Each name's position fixes its branch number in fromJson; for example "likes" sits at index
     * 9, which selects IntAdapter. Inserting or reordering names without renumbering the when
     * branches would send values into the wrong variables.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "createdByUserId", "name", "createdAt",
        "description", "visibility", "totalPriceSum", "itemsCount", "fullUrl", "likes", "editable",
        "items")
  }

  /**
   * Wraps the list's items connection, of which only the nodes array is selected.
   */
  public object Items : Adapter<CreateFavoriteListMutation.Items> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateFavoriteListMutation.Items {
      var _nodes: List<CreateFavoriteListMutation.Node>? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and hands each element to Node; obj(true) buffers each
          // element so that Node can rewind and read it a second time for its type-specific
          // fields.
          0 -> _nodes = Node.obj(true).list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // nodes is required, so an items object without a nodes array fails here, while an empty
      // array yields an empty list.
      return CreateFavoriteListMutation.Items(
        nodes = _nodes!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateFavoriteListMutation.Items,
    ) {
      writer.name("nodes")
      Node.obj(true).list()
              .toJson(writer, customScalarAdapters, value.nodes)
    }

    public val RESPONSE_NAMES: List<String> = listOf("nodes")
  }

  /**
   * Reads one list item whose concrete kind depends on __typename. The shared fields are read
   * first, then the same object is read again by whichever type-specific adapter matches.
   */
  public object Node : Adapter<CreateFavoriteListMutation.Node> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateFavoriteListMutation.Node {
      var _onLegacyListItemProduct: CreateFavoriteListMutation.OnLegacyListItemProduct? = null
      var _onLegacyListItemSearch: CreateFavoriteListMutation.OnLegacyListItemSearch? = null
      var __typename: String? = null
      var _addedAt: kotlin.Any? = null
      var _description: String? = null
      var _id: String? = null
      var _quantity: kotlin.Int? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _addedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _quantity = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Without a __typename no branch can be chosen, so reading stops with an
      // IllegalStateException carrying this message; the check also lets __typename be passed
      // below without !!.
      check(__typename != null) {
        "__typename was not found"
      }
      // For example, with __typename "LegacyListItemProduct" this test is true and the search test
      // below is false, so only onLegacyListItemProduct is set. Any other typename leaves both
      // branches null, while the shared fields are still returned.
      if (possibleTypes("LegacyListItemProduct").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        // rewind moves the reader back to the start of the buffered object, which is why Items
        // reads nodes with obj(true); without it the branch adapter would find no fields left to
        // read.
        reader.rewind()
        _onLegacyListItemProduct = OnLegacyListItemProduct.fromJson(reader, customScalarAdapters)
      }
      // Follows the same pattern for saved-search items; each possibleTypes set holds a single,
      // different name, so a given typename fills at most one of the two branches.
      if (possibleTypes("LegacyListItemSearch").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onLegacyListItemSearch = OnLegacyListItemSearch.fromJson(reader, customScalarAdapters)
      }

      return CreateFavoriteListMutation.Node(
        __typename = __typename,
        addedAt = _addedAt!!,
        description = _description,
        id = _id!!,
        quantity = _quantity!!,
        onLegacyListItemProduct = _onLegacyListItemProduct,
        onLegacyListItemSearch = _onLegacyListItemSearch
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateFavoriteListMutation.Node,
    ) {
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

      // A branch has no field name of its own: its fields are written straight into the same JSON
      // object after the shared fields, and a null branch writes nothing.
      if (value.onLegacyListItemProduct != null) {
        OnLegacyListItemProduct.toJson(writer, customScalarAdapters, value.onLegacyListItemProduct)
      }
      if (value.onLegacyListItemSearch != null) {
        OnLegacyListItemSearch.toJson(writer, customScalarAdapters, value.onLegacyListItemSearch)
      }
    }

    /**
     * Lists only the fields that Node itself reads; type-specific fields such as product or search
     * are read by the branch adapters after the rewind.
     */
    public val RESPONSE_NAMES: List<String> = listOf("__typename", "addedAt", "description", "id",
        "quantity")
  }

  /**
   * Reads an item that points at a product, taking id, addedAt, quantity and description again
   * from the same object that Node has already scanned.
   */
  public object OnLegacyListItemProduct :
      Adapter<CreateFavoriteListMutation.OnLegacyListItemProduct> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateFavoriteListMutation.OnLegacyListItemProduct {
      var _id: String? = null
      var _addedAt: kotlin.Any? = null
      var _quantity: kotlin.Int? = null
      var _description: String? = null
      var _product: CreateFavoriteListMutation.Product? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _addedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> _quantity = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null product is kept as null; a present one is read as a nested object by
          // Product.
          4 -> _product = Product.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      return CreateFavoriteListMutation.OnLegacyListItemProduct(
        id = _id!!,
        addedAt = _addedAt!!,
        quantity = _quantity!!,
        description = _description,
        product = _product
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateFavoriteListMutation.OnLegacyListItemProduct,
    ) {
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

    public val RESPONSE_NAMES: List<String> = listOf("id", "addedAt", "quantity", "description",
        "product")
  }

  /**
   * Holds only the product's media, which is required whenever a product object is present.
   */
  public object Product : Adapter<CreateFavoriteListMutation.Product> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateFavoriteListMutation.Product {
      var _media: CreateFavoriteListMutation.Media? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // If a product object arrives without media, _media stays null and the !! below throws a
          // NullPointerException.
          0 -> _media = Media.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateFavoriteListMutation.Product(
        media = _media!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateFavoriteListMutation.Product,
    ) {
      writer.name("media")
      Media.obj().toJson(writer, customScalarAdapters, value.media)
    }

    public val RESPONSE_NAMES: List<String> = listOf("media")
  }

  /**
   * Media carries a single optional string, first, which may be null.
   */
  public object Media : Adapter<CreateFavoriteListMutation.Media> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateFavoriteListMutation.Media {
      var _first: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateFavoriteListMutation.Media(
        first = _first
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateFavoriteListMutation.Media,
    ) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }

    public val RESPONSE_NAMES: List<String> = listOf("first")
  }

  /**
   * Reads an item that refers to a saved search; it has the same shared fields as the product
   * variant, but a nested search object in place of a product.
   */
  public object OnLegacyListItemSearch :
      Adapter<CreateFavoriteListMutation.OnLegacyListItemSearch> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateFavoriteListMutation.OnLegacyListItemSearch {
      var _id: String? = null
      var _addedAt: kotlin.Any? = null
      var _quantity: kotlin.Int? = null
      var _description: String? = null
      var _search: CreateFavoriteListMutation.Search? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _addedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> _quantity = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // search is nullable, so an item whose search is JSON null still reads successfully,
          // with search left null.
          4 -> _search = Search.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      return CreateFavoriteListMutation.OnLegacyListItemSearch(
        id = _id!!,
        addedAt = _addedAt!!,
        quantity = _quantity!!,
        description = _description,
        search = _search
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateFavoriteListMutation.OnLegacyListItemSearch,
    ) {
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

    public val RESPONSE_NAMES: List<String> = listOf("id", "addedAt", "quantity", "description",
        "search")
  }

  public object Search : Adapter<CreateFavoriteListMutation.Search> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateFavoriteListMutation.Search {
      var _id: String? = null
      var _name: String? = null
      var _productCount: kotlin.Int? = null

      // Fields may arrive in any order: for {"productCount":3,"id":"a","name":"b"}, selectName
      // returns 2, then 0, then 1. The next call returns no index, the loop ends, and all three
      // values are set.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _productCount = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing id, name or productCount leaves its variable null, and the !! then throws a
      // NullPointerException.
      return CreateFavoriteListMutation.Search(
        id = _id!!,
        name = _name!!,
        productCount = _productCount!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateFavoriteListMutation.Search,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("productCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.productCount)
    }

    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "productCount")
  }
}
