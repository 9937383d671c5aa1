/*
 * Converts the JSON response of PriceOptimizeFavoriteListQuery into its Kotlin model and back,
 * with one nested adapter object per selection level. Parsing runs Data → LegacyList → Items →
 * Node → OnLegacyListItemProduct → Product. Each level reads its own fields by name and hands
 * nested objects to the next adapter, wrapped in obj() for the braces, nullable() where the field
 * may be null and list() for arrays. Writing walks the same path in the same field order. Node
 * elements are read through a buffered wrapper so the reader can rewind and read them again for
 * the type-conditioned fragment.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import se.weltania.pricespy.core.api.graphql.bff.PriceOptimizeFavoriteListQuery

object PriceOptimizeFavoriteListQuery_ResponseAdapter {
  object Data : Adapter<PriceOptimizeFavoriteListQuery.Data> {
    /**
     * The when branches below match on the positions in this list, because selectName returns the
     * index of the matched name; reordering the list without the branches would store values in
     * the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("legacyList")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PriceOptimizeFavoriteListQuery.Data {
      var _legacyList: PriceOptimizeFavoriteListQuery.LegacyList? = null
      // Reads fields until selectName returns an index that no branch handles, which breaks the
      // loop; a legacyList absent from the response leaves the property null rather than failing.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _legacyList = LegacyList.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PriceOptimizeFavoriteListQuery.Data(
        legacyList = _legacyList
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PriceOptimizeFavoriteListQuery.Data) {
      writer.name("legacyList")
      LegacyList.obj().nullable().toJson(writer, customScalarAdapters, value.legacyList)
    }
  }

  object LegacyList : Adapter<PriceOptimizeFavoriteListQuery.LegacyList> {
    val RESPONSE_NAMES: List<String> = listOf("name", "items")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PriceOptimizeFavoriteListQuery.LegacyList {
      var _name: String? = null
      var _items: PriceOptimizeFavoriteListQuery.Items? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _items = Items.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // name is required, so if the response never supplied it the !! throws a
      // NullPointerException and the whole parse fails; items may stay null.
      return PriceOptimizeFavoriteListQuery.LegacyList(
        name = _name!!,
        items = _items
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PriceOptimizeFavoriteListQuery.LegacyList) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("items")
      Items.obj().nullable().toJson(writer, customScalarAdapters, value.items)
    }
  }

  object Items : Adapter<PriceOptimizeFavoriteListQuery.Items> {
    val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PriceOptimizeFavoriteListQuery.Items {
      var _nodes: List<PriceOptimizeFavoriteListQuery.Node>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each array element is parsed with a buffered object adapter (obj(true)), which keeps
          // the element's fields in memory so Node.fromJson can rewind and read the same object a
          // second time.
          0 -> _nodes = Node.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // nodes must be present, and the !! throws if it was never read; an empty array is accepted
      // and gives an empty list.
      return PriceOptimizeFavoriteListQuery.Items(
        nodes = _nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PriceOptimizeFavoriteListQuery.Items) {
      writer.name("nodes")
      Node.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  object Node : Adapter<PriceOptimizeFavoriteListQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PriceOptimizeFavoriteListQuery.Node {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // __typename decides whether the inline fragment applies, so a node without it cannot be
      // resolved and check throws an IllegalStateException.
      check(__typename != null) {
        "__typename was not found"
      }

      var onLegacyListItemProduct: PriceOptimizeFavoriteListQuery.OnLegacyListItemProduct? = null

      // The fragment is parsed only when evaluate matches the node's __typename against
      // LegacyListItemProduct under the current variables. For example, a node with __typename
      // "LegacyListItemProduct" gets its product read, while a node of any other type keeps
      // onLegacyListItemProduct as null.
      if (possibleTypes("LegacyListItemProduct").evaluate(
          customScalarAdapters.adapterContext.variables(),
          __typename,
          customScalarAdapters.adapterContext,
          null
        )
      ) {
        // The loop above has already consumed the fields while looking for __typename, so
        // rewinding to the start of the buffered object lets the fragment adapter scan them again.
        reader.rewind()
        onLegacyListItemProduct = OnLegacyListItemProduct.fromJson(reader, customScalarAdapters)
      }

      return PriceOptimizeFavoriteListQuery.Node(
        __typename = __typename,
        onLegacyListItemProduct = onLegacyListItemProduct
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PriceOptimizeFavoriteListQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields go into the same JSON object right after __typename, which is the
      // flat shape fromJson expects; a null fragment adds nothing.
      if (value.onLegacyListItemProduct != null) {
        OnLegacyListItemProduct.toJson(writer, customScalarAdapters, value.onLegacyListItemProduct)
      }

    }
  }

  object OnLegacyListItemProduct : Adapter<PriceOptimizeFavoriteListQuery.OnLegacyListItemProduct> {
    val RESPONSE_NAMES: List<String> = listOf("product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PriceOptimizeFavoriteListQuery.OnLegacyListItemProduct {
      var _product: PriceOptimizeFavoriteListQuery.Product? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // product may be null in the response, but a product that is present must carry an id,
          // or Product.fromJson throws at its !!.
          0 -> _product = Product.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PriceOptimizeFavoriteListQuery.OnLegacyListItemProduct(
        product = _product
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PriceOptimizeFavoriteListQuery.OnLegacyListItemProduct) {
      writer.name("product")
      Product.obj().nullable().toJson(writer, customScalarAdapters, value.product)
    }
  }

  object Product : Adapter<PriceOptimizeFavoriteListQuery.Product> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PriceOptimizeFavoriteListQuery.Product {
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PriceOptimizeFavoriteListQuery.Product(
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PriceOptimizeFavoriteListQuery.Product) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
