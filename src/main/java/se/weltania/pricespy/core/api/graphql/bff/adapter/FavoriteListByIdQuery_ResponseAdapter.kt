/*
 * Converts the JSON response of a favorite-list query into the FavoriteListByIdQuery model
 * classes, and writes those models back out as JSON. Reading starts at Data. Data passes
 * legacyList to LegacyList, LegacyList passes items to Items, and Items reads a list of Node. Each
 * Node can also hold a product entry (with Product and Media) or a search entry (with Search).
 * Every fromJson collects fields into local nullable variables, then builds the model and uses !!
 * to reject missing required fields. Nodes are read buffered so that the two entry adapters can
 * rewind the same JSON object and read it again. The adapters keep no state between calls.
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
import se.weltania.pricespy.core.api.graphql.bff.FavoriteListByIdQuery
import se.weltania.pricespy.core.api.graphql.bff.type.LegacyListVisibility
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.LegacyListVisibility_ResponseAdapter

/**
 * Each nested adapter reads and writes only the members of a JSON object that is already open.
 * Callers wrap an adapter with obj() so that the surrounding braces are consumed and emitted.
 */
object FavoriteListByIdQuery_ResponseAdapter {
    object Data : Adapter<FavoriteListByIdQuery.Data> {
        /**
         * The position of each name in this list is the index that selectName returns. The when
         * branches in fromJson match on those positions, so the list and the branches must stay in
         * the same order.
         */
        val RESPONSE_NAMES: List<String> = listOf("legacyList")

        /**
         * Must be called with the reader already inside the response object, which obj() or the
         * caller arranges. The method returns once no further listed name is found.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListByIdQuery.Data {
            var legacyList: FavoriteListByIdQuery.LegacyList? = null

            // The loop reads members in whatever order the JSON gives them. If a key appears
            // twice, selectName returns the same index again and the later value overwrites the
            // earlier one.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Because of nullable(), both a JSON null and an absent key leave legacyList
                    // as null, and a Data with no list is returned instead of an error.
                    0 -> legacyList = LegacyList.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return FavoriteListByIdQuery.Data(
                legacyList = legacyList
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListByIdQuery.Data) {
            // The key is always written; a null legacyList is written as a JSON null rather than
            // left out.
            writer.name("legacyList")
            LegacyList.obj().nullable().toJson(writer, customScalarAdapters, value.legacyList)
        }
    }

    object Items : Adapter<FavoriteListByIdQuery.Items> {
        val RESPONSE_NAMES: List<String> = listOf("nodes")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListByIdQuery.Items {
            // Stays null until the nodes key is seen. There is no default value.
            var nodes: List<FavoriteListByIdQuery.Node>? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers each array element before Node reads it. Node.fromJson
                    // depends on this, because it calls reader.rewind() to read the same element a
                    // second time for its entry types.
                    0 -> nodes = Node.obj(true).list().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // A response without nodes throws here. An empty JSON array gives an empty list and
            // passes this check.
            return FavoriteListByIdQuery.Items(
                nodes = nodes!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListByIdQuery.Items) {
            writer.name("nodes")
            Node.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
        }
    }

    object LegacyList : Adapter<FavoriteListByIdQuery.LegacyList> {
        /**
         * Of these twelve fields, id, name, createdAt, visibility, likes and editable are required
         * when reading. The other six may be null or absent.
         */
        val RESPONSE_NAMES: List<String> = listOf("id", "createdByUserId", "name", "createdAt", "description", "visibility", "totalPriceSum", "itemsCount", "fullUrl", "likes", "editable", "items")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListByIdQuery.LegacyList {
            // Every local starts as null, meaning "not seen yet". The required fields are checked
            // only after the loop, when the model is built.
            var id: String? = null
            var createdByUserId: String? = null
            var name: String? = null
            var createdAt: Any? = null
            var description: String? = null
            var visibility: LegacyListVisibility? = null
            var totalPriceSum: Double? = null
            var itemsCount: Int? = null
            var fullUrl: String? = null
            var likes: Int? = null
            var editable: Boolean? = null
            var items: FavoriteListByIdQuery.Items? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> createdByUserId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    // createdAt has no typed adapter, so AnyAdapter keeps whatever JSON value
                    // arrives (string, number or nested structure) as an untyped object.
                    3 -> createdAt = AnyAdapter.fromJson(reader, customScalarAdapters)
                    4 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // visibility is decoded by the LegacyListVisibility adapter. It is not wrapped
                    // in nullable(), and a missing key fails later at visibility!!.
                    5 -> visibility = LegacyListVisibility_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    6 -> totalPriceSum = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    7 -> itemsCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    8 -> fullUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    9 -> likes = IntAdapter.fromJson(reader, customScalarAdapters)
                    10 -> editable = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    // items may be absent or null, which leaves the list without entries. A
                    // present items object must still contain nodes, because Items enforces that
                    // field.
                    11 -> items = Items.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // If, for example, likes never appears in the JSON, likes!! throws
            // NullPointerException and the whole Data parse fails. A missing description or
            // fullUrl only leaves that field null.
            return FavoriteListByIdQuery.LegacyList(
                id = id!!,
                createdByUserId = createdByUserId,
                name = name!!,
                createdAt = createdAt!!,
                description = description,
                visibility = visibility!!,
                totalPriceSum = totalPriceSum,
                itemsCount = itemsCount,
                fullUrl = fullUrl,
                likes = likes!!,
                editable = editable!!,
                items = items
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListByIdQuery.LegacyList) {
            // toJson writes every field in RESPONSE_NAMES order and writes null optional values as
            // JSON null. Output read back through fromJson therefore yields an equal set of
            // fields.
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
            // The enum value goes back out through the same adapter that decoded it, so reading
            // and writing use one representation.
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
            // Writes null when the list has no items object, which fromJson turns back into null.
            Items.obj().nullable().toJson(writer, customScalarAdapters, value.items)
        }
    }

    object Media : Adapter<FavoriteListByIdQuery.Media> {
        /**
         * Media has only one optional member, so an empty JSON object decodes to a Media whose
         * first is null.
         */
        val RESPONSE_NAMES: List<String> = listOf("first")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListByIdQuery.Media {
            var first: String? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return FavoriteListByIdQuery.Media(
                first = first
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListByIdQuery.Media) {
            writer.name("first")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
        }
    }

    object Node : Adapter<FavoriteListByIdQuery.Node> {
        /**
         * __typename is listed first. It decides which entry adapters run after the first pass
         * over the object.
         */
        val RESPONSE_NAMES: List<String> = listOf("__typename", "addedAt", "description", "id", "quantity")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListByIdQuery.Node {
            var __typename: String? = null
            var addedAt: Any? = null
            var description: String? = null
            var id: String? = null
            var quantity: Int? = null
            // Neither entry variable matches any name in RESPONSE_NAMES. They are filled only by
            // the rewind passes below, never by the loop.
            var onLegacyListItemProduct: FavoriteListByIdQuery.OnLegacyListItemProduct? = null
            var onLegacyListItemSearch: FavoriteListByIdQuery.OnLegacyListItemSearch? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> addedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
                    2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> quantity = IntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Unlike the other fields, a missing __typename is rejected with an
            // IllegalStateException carrying this message, before any entry parsing starts.
            check(__typename != null) {
                "__typename was not found"
            }

            // Fragments are read again from the start once the concrete type is known
            if (possibleTypes("LegacyListItemProduct").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
                // The rewind works only because Items reads nodes through obj(true). For
                // __typename "LegacyListItemProduct", this branch rereads the whole object,
                // including id and quantity again, into OnLegacyListItemProduct.
                reader.rewind()
                onLegacyListItemProduct = OnLegacyListItemProduct.fromJson(reader, customScalarAdapters)
            }

            // A __typename matches at most one of the two single-name checks. For
            // "LegacyListItemSearch", only this branch runs and onLegacyListItemProduct stays
            // null. An unknown typename leaves both entries null while the shared fields are still
            // returned.
            if (possibleTypes("LegacyListItemSearch").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
                reader.rewind()
                onLegacyListItemSearch = OnLegacyListItemSearch.fromJson(reader, customScalarAdapters)
            }

            // addedAt, id and quantity are required on every node whatever its typename.
            // description may be missing.
            return FavoriteListByIdQuery.Node(
                __typename = __typename,
                addedAt = addedAt!!,
                description = description,
                id = id!!,
                quantity = quantity!!,
                onLegacyListItemProduct = onLegacyListItemProduct,
                onLegacyListItemSearch = onLegacyListItemSearch,
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListByIdQuery.Node) {
            // The shared fields are written first, under their own keys.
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
            // The entry adapters write their members into this same JSON object with no key of
            // their own. Their fields are flattened next to the shared ones.
            if (value.onLegacyListItemProduct != null) {
                OnLegacyListItemProduct.toJson(writer, customScalarAdapters, value.onLegacyListItemProduct)
            }

            if (value.onLegacyListItemSearch != null) {
                OnLegacyListItemSearch.toJson(writer, customScalarAdapters, value.onLegacyListItemSearch)
            }
        }
    }

    object OnLegacyListItemProduct : Adapter<FavoriteListByIdQuery.OnLegacyListItemProduct> {
        /**
         * The entry repeats the node's shared fields and adds product. It reads from the start of
         * the rewound node object, so it sees the same values.
         */
        val RESPONSE_NAMES: List<String> = listOf("id", "addedAt", "quantity", "description", "product")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListByIdQuery.OnLegacyListItemProduct {
            var id: String? = null
            var addedAt: Any? = null
            var quantity: Int? = null
            var description: String? = null
            var product: FavoriteListByIdQuery.Product? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> addedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
                    2 -> quantity = IntAdapter.fromJson(reader, customScalarAdapters)
                    3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // product may be absent or null. When present, it must carry media, because
                    // Product enforces that field.
                    4 -> product = Product.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // As in Node, id, addedAt and quantity are required here. A missing one throws
            // NullPointerException during the rewind pass.
            return FavoriteListByIdQuery.OnLegacyListItemProduct(
                id = id!!,
                addedAt = addedAt!!,
                quantity = quantity!!,
                description = description,
                product = product
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListByIdQuery.OnLegacyListItemProduct) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)

            writer.name("addedAt")
            AnyAdapter.toJson(writer, customScalarAdapters, value.addedAt)

            writer.name("quantity")
            IntAdapter.toJson(writer, customScalarAdapters, value.quantity)

            writer.name("description")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

            writer.name("product")
            // Writes null when product is null, keeping the key present.
            Product.obj().nullable().toJson(writer, customScalarAdapters, value.product)
        }
    }

    object OnLegacyListItemSearch : Adapter<FavoriteListByIdQuery.OnLegacyListItemSearch> {
        val RESPONSE_NAMES: List<String> = listOf("id", "addedAt", "quantity", "description", "search")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListByIdQuery.OnLegacyListItemSearch {
            var id: String? = null
            var addedAt: Any? = null
            var quantity: Int? = null
            var description: String? = null
            var search: FavoriteListByIdQuery.Search? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> addedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
                    2 -> quantity = IntAdapter.fromJson(reader, customScalarAdapters)
                    3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // search may be absent or null. When present, it requires id, name and
                    // productCount.
                    4 -> search = Search.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return FavoriteListByIdQuery.OnLegacyListItemSearch(
                id = id!!,
                addedAt = addedAt!!,
                quantity = quantity!!,
                description = description,
                search = search
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListByIdQuery.OnLegacyListItemSearch) {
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

    object Product : Adapter<FavoriteListByIdQuery.Product> {
        /**
         * Product exposes only its media object. That object is required.
         */
        val RESPONSE_NAMES: List<String> = listOf("media")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListByIdQuery.Product {
            var media: FavoriteListByIdQuery.Media? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Media.obj() has no nullable() wrapper, so media must be a JSON object. An
                    // absent media key fails at media!! below.
                    0 -> media = Media.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // With media present but its first field missing, the result is a Product whose media
            // has a null first.
            return FavoriteListByIdQuery.Product(
                media = media!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListByIdQuery.Product) {
            writer.name("media")
            Media.obj().toJson(writer, customScalarAdapters, value.media)
        }
    }

    object Search : Adapter<FavoriteListByIdQuery.Search> {
        /**
         * All three fields are required. A search object missing any of them fails the parse of
         * its node.
         */
        val RESPONSE_NAMES: List<String> = listOf("id", "name", "productCount")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListByIdQuery.Search {
            var id: String? = null
            var name: String? = null
            var productCount: Int? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> productCount = IntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // For example, {"id":"s","name":"n"} without productCount throws at productCount!!.
            return FavoriteListByIdQuery.Search(
                id = id!!,
                name = name!!,
                productCount = productCount!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoriteListByIdQuery.Search) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)

            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)

            writer.name("productCount")
            // productCount is written as a plain integer because IntAdapter has no null form here.
            IntAdapter.toJson(writer, customScalarAdapters, value.productCount)
        }
    }
}
