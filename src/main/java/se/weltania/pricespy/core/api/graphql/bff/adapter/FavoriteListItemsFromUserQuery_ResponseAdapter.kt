/*
 * Converts the JSON response of the favorite-list-items query into the
 * FavoriteListItemsFromUserQuery model tree and back, using Apollo's JsonReader and JsonWriter.
 * Parsing starts at Data, which passes the nested object to LegacyListItemsFromUser. That adapter
 * reads a list of Node objects and one PageInfo, and each Node descends into Product or Search
 * through fragments chosen by its __typename. Each adapter object handles only the keys inside one
 * JSON object, while the obj() wrapper around it opens and closes the braces. Node rewinds its
 * reader, so it must only be reached through obj(true), which buffers each node before it is read.
 */
@file:Suppress(
  "NAME_SHADOWING",
  "UNUSED_ANONYMOUS_PARAMETER",
  "UNUSED_PARAMETER",
  "RedundantVisibilityModifier",
  "RedundantUnitReturnType",
  "RemoveRedundantQualifierName",
  "UNUSED_VARIABLE",
  "UNCHECKED_CAST",
  "DEPRECATION",
  "CAST_NEVER_SUCCEEDS",
)

package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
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
import se.weltania.pricespy.core.api.graphql.bff.FavoriteListItemsFromUserQuery

/**
 * Holds one adapter object per selection level, each keeping no state beyond its RESPONSE_NAMES
 * list. Parents call their children by name in both directions, so renaming or removing a nested
 * adapter breaks its parent's fromJson and toJson.
 */
object FavoriteListItemsFromUserQuery_ResponseAdapter {
  object Data : Adapter<FavoriteListItemsFromUserQuery.Data> {
    /**
     * The index that selectName returns is a position in this list, and the when branches in
     * fromJson are numbered to match. Reordering or inserting a name means renumbering those
     * branches, in this adapter and in every sibling that follows the same pattern.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "legacyListItemsFromUser"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoriteListItemsFromUserQuery.Data {
      var _legacyListItemsFromUser: FavoriteListItemsFromUserQuery.LegacyListItemsFromUser? = null
      // Keys may arrive in any order because each selectName call matches the next key against
      // RESPONSE_NAMES. Any result outside the listed indices ends the loop. A key that appears
      // twice is simply assigned again, so the last value wins.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _legacyListItemsFromUser =
              LegacyListItemsFromUser.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The field is required. If the response lacked legacyListItemsFromUser, the variable stays
      // null and the non-null assertion throws NullPointerException instead of building a partial
      // Data.
      return FavoriteListItemsFromUserQuery.Data(
        legacyListItemsFromUser = _legacyListItemsFromUser!!
      )
    }

    /**
     * Writes only the key and its value, with no beginObject or endObject call. The caller must
     * therefore already have opened the enclosing JSON object and must close it afterwards.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoriteListItemsFromUserQuery.Data
    ) {
      writer.name("legacyListItemsFromUser")
      // obj() supplies the braces around the nested object, because the LegacyListItemsFromUser
      // adapter itself writes only bare keys.
      LegacyListItemsFromUser.obj().toJson(writer, customScalarAdapters,
          value.legacyListItemsFromUser)
    }
  }

  object LegacyListItemsFromUser : Adapter<FavoriteListItemsFromUserQuery.LegacyListItemsFromUser>
      {
    public val RESPONSE_NAMES: List<String> = listOf(
      "nodes",
      "pageInfo"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoriteListItemsFromUserQuery.LegacyListItemsFromUser {
      var _nodes: List<FavoriteListItemsFromUserQuery.Node>? = null
      var _pageInfo: FavoriteListItemsFromUserQuery.PageInfo? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Nodes are read buffered so that their fragments can rewind the reader
          0 -> _nodes =
              Node.obj(true).list().fromJson(reader, customScalarAdapters)
          // PageInfo is read through plain obj() without buffering, since its fromJson never
          // rewinds the reader.
          1 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both nodes and pageInfo must be present, and a missing key fails at its non-null
      // assertion. An empty JSON array for nodes is accepted and produces an empty list.
      return FavoriteListItemsFromUserQuery.LegacyListItemsFromUser(
        nodes = _nodes!!,
        pageInfo = _pageInfo!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoriteListItemsFromUserQuery.LegacyListItemsFromUser
    ) {
      // Keys are written in RESPONSE_NAMES order, which fromJson can read back because it does not
      // depend on key order.
      writer.name("nodes")
      Node.obj(true).list().toJson(writer, customScalarAdapters,
          value.nodes)

      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
  }

  /**
   * Reads one list item, which is either a product entry or a saved search. The shared keys are
   * read first, and the type-specific parts are read afterwards in separate passes over the same
   * object.
   */
  object Node : Adapter<FavoriteListItemsFromUserQuery.Node> {
    /**
     * __typename is listed so that the first pass captures it, since the fragment choice below
     * depends on it. Keys such as product and search are absent from this list and are left to the
     * fragment adapters.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
      "id",
      "addedAt",
      "quantity",
      "description"
    )

    /**
     * Reading works in passes over one object. The first loop collects the shared fields. Then,
     * for each fragment whose type condition matches __typename, reader.rewind() returns to the
     * start of the object and the fragment adapter reads its own keys. Rewinding needs the
     * buffered reader that Node.obj(true) provides.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoriteListItemsFromUserQuery.Node {
      var __typename: String? = null
      var _id: String? = null
      var _addedAt: Any? = null
      var _quantity: Int? = null
      var _description: String? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _addedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          3 -> _quantity = IntAdapter.fromJson(reader, customScalarAdapters)
          // description is the only optional shared field. A JSON null or a missing key leaves it
          // null without an exception.
          4 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Without __typename no fragment can be chosen, so a missing value fails here with a named
      // message rather than later at the non-null assertion.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // For example, with __typename "LegacyListItemProduct" this test is true and the product
      // fragment is read. The search test below is then false, so onLegacyListItemSearch stays
      // null. A typename matching neither type leaves both fragments null, and a Node is still
      // returned.
      val _onLegacyListItemProduct =
          if (possibleTypes("LegacyListItemProduct").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        // After the first loop the reader is already past the node's keys. Without this rewind the
        // fragment's selectName would find none of them and would produce an empty result.
        reader.rewind()
        OnLegacyListItemProduct.fromJson(reader, customScalarAdapters)
      } else null

      val _onLegacyListItemSearch =
          if (possibleTypes("LegacyListItemSearch").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        // Each fragment rewinds before reading, so both blocks start from the same position. Their
        // order therefore does not change what either one reads.
        reader.rewind()
        OnLegacyListItemSearch.fromJson(reader, customScalarAdapters)
      } else null

      // id, addedAt and quantity must be present and non-null. The two fragment results may be
      // null, depending only on the typename checks above.
      return FavoriteListItemsFromUserQuery.Node(
        __typename = __typename!!,
        id = _id!!,
        addedAt = _addedAt!!,
        quantity = _quantity!!,
        description = _description,
        onLegacyListItemProduct = _onLegacyListItemProduct,
        onLegacyListItemSearch = _onLegacyListItemSearch
      )
    }

    /**
     * Shared keys are written first. Any present fragment then writes its keys straight into this
     * same object, because the fragments are called without obj(). The output is one flat JSON
     * object rather than nested fragment objects.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoriteListItemsFromUserQuery.Node
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("addedAt")
      AnyAdapter.toJson(writer, customScalarAdapters, value.addedAt)

      writer.name("quantity")
      IntAdapter.toJson(writer, customScalarAdapters, value.quantity)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      // A null fragment writes no keys at all. When the output is read back, whether a fragment
      // exists depends on __typename and not on which keys are present.
      if (value.onLegacyListItemProduct != null) {
        OnLegacyListItemProduct.toJson(writer, customScalarAdapters, value.onLegacyListItemProduct)
      }
      if (value.onLegacyListItemSearch != null) {
        OnLegacyListItemSearch.toJson(writer, customScalarAdapters, value.onLegacyListItemSearch)
      }
    }
  }

  /**
   * Reads and writes the product key inside the node's own object, because Node calls this adapter
   * directly instead of through obj().
   */
  object OnLegacyListItemProduct : Adapter<FavoriteListItemsFromUserQuery.OnLegacyListItemProduct>
      {
    public val RESPONSE_NAMES: List<String> = listOf(
      "product"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoriteListItemsFromUserQuery.OnLegacyListItemProduct {
      var _product: FavoriteListItemsFromUserQuery.Product? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null for product becomes null through nullable(), and a missing key also leaves
          // it null, so this fragment does not fail for lack of a product.
          0 -> _product = Product.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoriteListItemsFromUserQuery.OnLegacyListItemProduct(
        product = _product
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoriteListItemsFromUserQuery.OnLegacyListItemProduct
    ) {
      writer.name("product")
      Product.obj().nullable().toJson(writer, customScalarAdapters, value.product)
    }
  }

  /**
   * Reads the nested product object and delegates its sub-objects to Category, Media, PriceSummary
   * and LatestPriceChange.
   */
  object Product : Adapter<FavoriteListItemsFromUserQuery.Product> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "webUri",
      "name",
      "category",
      "media",
      "priceSummary",
      "latestPriceChange"
    )

    /**
     * id, webUri, name and media are required and fail at their non-null assertions when missing.
     * category, priceSummary and latestPriceChange accept null or absence.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoriteListItemsFromUserQuery.Product {
      var _id: String? = null
      var _webUri: String? = null
      var _name: String? = null
      var _category: FavoriteListItemsFromUserQuery.Category? = null
      var _media: FavoriteListItemsFromUserQuery.Media? = null
      var _priceSummary: FavoriteListItemsFromUserQuery.PriceSummary? = null
      var _latestPriceChange: FavoriteListItemsFromUserQuery.LatestPriceChange? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _webUri = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _category = Category.obj().nullable().fromJson(reader, customScalarAdapters)
          // media is read without nullable(), so a JSON null here fails instead of yielding null,
          // unlike the nullable neighbours. Its only inner field, first, may still be null.
          4 -> _media = Media.obj().fromJson(reader, customScalarAdapters)
          5 -> _priceSummary = PriceSummary.obj().nullable().fromJson(reader,
              customScalarAdapters)
          6 -> _latestPriceChange = LatestPriceChange.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return FavoriteListItemsFromUserQuery.Product(
        id = _id!!,
        webUri = _webUri!!,
        name = _name!!,
        category = _category,
        media = _media!!,
        priceSummary = _priceSummary,
        latestPriceChange = _latestPriceChange
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoriteListItemsFromUserQuery.Product
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("webUri")
      StringAdapter.toJson(writer, customScalarAdapters, value.webUri)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("category")
      Category.obj().nullable().toJson(writer, customScalarAdapters, value.category)

      writer.name("media")
      Media.obj().toJson(writer, customScalarAdapters, value.media)

      writer.name("priceSummary")
      PriceSummary.obj().nullable().toJson(writer, customScalarAdapters, value.priceSummary)

      writer.name("latestPriceChange")
      LatestPriceChange.obj().nullable().toJson(writer, customScalarAdapters,
          value.latestPriceChange)
    }
  }

  /**
   * Runs only for a non-null category, because the nullable() wrapper in Product handles a JSON
   * null before this adapter is reached.
   */
  object Category : Adapter<FavoriteListItemsFromUserQuery.Category> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name"
    )

    /**
     * Once a category object exists, both id and name are required, and either one missing fails
     * at its non-null assertion.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoriteListItemsFromUserQuery.Category {
      var _id: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoriteListItemsFromUserQuery.Category(
        id = _id!!,
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoriteListItemsFromUserQuery.Category
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  object Media : Adapter<FavoriteListItemsFromUserQuery.Media> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "first"
    )

    /**
     * first is optional, so an empty media object yields a Media with first set to null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoriteListItemsFromUserQuery.Media {
      var _first: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoriteListItemsFromUserQuery.Media(
        first = _first
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoriteListItemsFromUserQuery.Media
    ) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }
  }

  object PriceSummary : Adapter<FavoriteListItemsFromUserQuery.PriceSummary> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "alternative",
      "regular"
    )

    /**
     * Both prices are optional and stay null when absent. A summary with neither value is still
     * built without error.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoriteListItemsFromUserQuery.PriceSummary {
      var _alternative: Double? = null
      var _regular: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _alternative = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _regular = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoriteListItemsFromUserQuery.PriceSummary(
        alternative = _alternative,
        regular = _regular
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoriteListItemsFromUserQuery.PriceSummary
    ) {
      writer.name("alternative")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.alternative)

      writer.name("regular")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.regular)
    }
  }

  object LatestPriceChange : Adapter<FavoriteListItemsFromUserQuery.LatestPriceChange> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "amount",
      "changedAt"
    )

    /**
     * changedAt is read with NullableAnyAdapter, so whatever JSON value arrives is kept as the
     * plain Kotlin value the reader produces, with no conversion to a date type. amount is
     * optional like changedAt.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoriteListItemsFromUserQuery.LatestPriceChange {
      var _amount: Double? = null
      var _changedAt: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _amount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _changedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoriteListItemsFromUserQuery.LatestPriceChange(
        amount = _amount,
        changedAt = _changedAt
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoriteListItemsFromUserQuery.LatestPriceChange
    ) {
      writer.name("amount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.amount)

      writer.name("changedAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.changedAt)
    }
  }

  /**
   * Handles the fields selected when the node's typename is LegacyListItemSearch, reading keys
   * from the node's own object just as the product fragment does.
   */
  object OnLegacyListItemSearch : Adapter<FavoriteListItemsFromUserQuery.OnLegacyListItemSearch> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "search"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoriteListItemsFromUserQuery.OnLegacyListItemSearch {
      var _search: FavoriteListItemsFromUserQuery.Search? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing search leaves the field null, so the fragment is built even when no
          // search object is present.
          0 -> _search = Search.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoriteListItemsFromUserQuery.OnLegacyListItemSearch(
        search = _search
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoriteListItemsFromUserQuery.OnLegacyListItemSearch
    ) {
      writer.name("search")
      Search.obj().nullable().toJson(writer, customScalarAdapters, value.search)
    }
  }

  object Search : Adapter<FavoriteListItemsFromUserQuery.Search> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "productCount"
    )

    /**
     * id, name and productCount are all required. A search object whose productCount is null or
     * missing fails instead of defaulting to zero.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoriteListItemsFromUserQuery.Search {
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
      return FavoriteListItemsFromUserQuery.Search(
        id = _id!!,
        name = _name!!,
        productCount = _productCount!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoriteListItemsFromUserQuery.Search
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("productCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.productCount)
    }
  }

  object PageInfo : Adapter<FavoriteListItemsFromUserQuery.PageInfo> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "total",
      "hasNext",
      "offset",
      "limit"
    )

    /**
     * Every PageInfo field is optional, so a pageInfo object with no keys yields all-null values
     * rather than an exception. The pageInfo key itself is still required by
     * LegacyListItemsFromUser.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoriteListItemsFromUserQuery.PageInfo {
      var _total: Int? = null
      var _hasNext: Boolean? = null
      var _offset: Int? = null
      var _limit: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _total = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasNext = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _offset = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _limit = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoriteListItemsFromUserQuery.PageInfo(
        total = _total,
        hasNext = _hasNext,
        offset = _offset,
        limit = _limit
      )
    }

    /**
     * Writes all four keys even when their values are null. An input that omitted a key therefore
     * comes back out with an explicit null for it.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoriteListItemsFromUserQuery.PageInfo
    ) {
      writer.name("total")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.total)

      writer.name("hasNext")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasNext)

      writer.name("offset")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.offset)

      writer.name("limit")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.limit)
    }
  }
}
