/*
 * Turns the JSON response of the favorite-list-items GraphQL query into FavoriteListItemsQuery
 * model objects and writes those objects back to JSON, with one stateless Adapter object per model
 * type. Reading starts at Data, which reads legacyListItems through LegacyListItems. That in turn
 * reads a list of Node objects and a PageInfo. Node reads the fields every item shares, then
 * checks __typename, rewinds the reader and reads the same object again as a product item (Product
 * with Category, Media, PriceSummary and LatestPriceChange) or as a search item (Search). Each
 * fromJson collects fields into local variables until selectName finds no further listed field,
 * and only then builds the model. Each toJson writes the fields in the same order as its
 * RESPONSE_NAMES.
 */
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
import se.weltania.pricespy.core.api.graphql.bff.FavoriteListItemsQuery

/**
 * The nested adapters reach each other through obj(), which opens and closes the JSON object
 * around a fromJson or toJson call, so every adapter below handles only the fields inside an
 * object and never the braces.
 */
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantVisibilityModifier", "RedundantUnitReturnType", "IncorrectFormatting", "DEPRECATION",
    "DeprecatedCallableAddReplaceWith", "SpellCheckingInspection")
public object FavoriteListItemsQuery_ResponseAdapter {
    /**
     * @see FavoriteListItemsQuery.Category
     */
    public object Category : Adapter<FavoriteListItemsQuery.Category> {
        /**
         * The position in this list is the index that selectName returns and that the when below
         * matches on: "id" is 0 and "name" is 1.
         */
        public val RESPONSE_NAMES: List<String> = listOf("id", "name")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                FavoriteListItemsQuery.Category {
            var _id: String? = null
            var _name: String? = null
            // Example trace: for {"name":"Phones","id":"7"} selectName returns 1 (name), then 0
            // (id), then -1 because no fields remain, which reaches else and ends the loop; field
            // order in the JSON does not matter.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // If a field never appeared in the JSON, its local stays null and !! throws a
            // NullPointerException here, so both fields are required.
            return FavoriteListItemsQuery.Category(
                id = _id!!,
                name = _name!!
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: FavoriteListItemsQuery.Category
        ) {
            // Writes field names and values only, so the writer must already be inside an object;
            // obj() arranges this when the caller uses it.
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
        }
    }

    /**
     * @see FavoriteListItemsQuery.Data
     */
    public object Data : Adapter<FavoriteListItemsQuery.Data> {
        /**
         * Data has a single field, so any other top-level name is skipped by selectName.
         */
        public val RESPONSE_NAMES: List<String> = listOf("legacyListItems")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                FavoriteListItemsQuery.Data {
            var _legacyListItems: FavoriteListItemsQuery.LegacyListItems? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj() consumes the nested JSON object's braces before LegacyListItems reads
                    // its fields.
                    0 -> _legacyListItems = LegacyListItems.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A response without legacyListItems fails here with a NullPointerException instead of
            // producing an empty Data.
            return FavoriteListItemsQuery.Data(
                legacyListItems = _legacyListItems!!
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: FavoriteListItemsQuery.Data
        ) {
            writer.name("legacyListItems")
            LegacyListItems.obj().toJson(writer, customScalarAdapters, value.legacyListItems)
        }
    }

    /**
     * @see FavoriteListItemsQuery.LatestPriceChange
     */
    public object LatestPriceChange : Adapter<FavoriteListItemsQuery.LatestPriceChange> {
        public val RESPONSE_NAMES: List<String> = listOf("amount", "changedAt")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                FavoriteListItemsQuery.LatestPriceChange {
            var _amount: Double? = null
            var _changedAt: Any? = null
            // The labelled loop behaves like the unlabelled break in the other adapters: leaving
            // the when also leaves the while.
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _amount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    // changedAt has no typed adapter, so NullableAnyAdapter gives back whatever
                    // Kotlin value the JSON holds (string, number, map, list) or null.
                    1 -> _changedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // Both fields are nullable with no !!, so an empty object {} yields a
            // LatestPriceChange whose amount and changedAt are null, with no exception.
            return FavoriteListItemsQuery.LatestPriceChange(
                amount = _amount,
                changedAt = _changedAt
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: FavoriteListItemsQuery.LatestPriceChange
        ) {
            writer.name("amount")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.amount)
            writer.name("changedAt")
            NullableAnyAdapter.toJson(writer, customScalarAdapters, value.changedAt)
        }
    }

    /**
     * @see FavoriteListItemsQuery.LegacyListItems
     */
    public object LegacyListItems : Adapter<FavoriteListItemsQuery.LegacyListItems> {
        public val RESPONSE_NAMES: List<String> = listOf("nodes", "pageInfo")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                FavoriteListItemsQuery.LegacyListItems {
            var _nodes: List<FavoriteListItemsQuery.Node>? = null
            var _pageInfo: FavoriteListItemsQuery.PageInfo? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers each node object so that Node.fromJson can rewind inside
                    // it and read it a second time for its fragment; list() reads the JSON array
                    // into a List in array order.
                    0 -> _nodes = Node.obj(true).list().fromJson(reader, customScalarAdapters)
                    1 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Both nodes and pageInfo are required; an empty array is accepted and gives an empty
            // list, but a missing nodes field throws.
            return FavoriteListItemsQuery.LegacyListItems(
                nodes = _nodes!!,
                pageInfo = _pageInfo!!
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: FavoriteListItemsQuery.LegacyListItems
        ) {
            writer.name("nodes")
            // The nodes are written back as an array, with each element wrapped in its own object
            // by obj().
            Node.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
            writer.name("pageInfo")
            PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
        }
    }

    /**
     * @see FavoriteListItemsQuery.Media
     */
    public object Media : Adapter<FavoriteListItemsQuery.Media> {
        public val RESPONSE_NAMES: List<String> = listOf("first")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                FavoriteListItemsQuery.Media {
            var _first: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // NullableStringAdapter accepts JSON null, so a media object without an image
                    // URL still parses, with first set to null.
                    0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return FavoriteListItemsQuery.Media(
                first = _first
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: FavoriteListItemsQuery.Media
        ) {
            writer.name("first")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
        }
    }

    /**
     * @see FavoriteListItemsQuery.Node
     */
    public object Node : Adapter<FavoriteListItemsQuery.Node> {
        /**
         * Only the fields common to every list item are listed; product and search are left out,
         * so this first pass skips them and the fragment adapters pick them up after the rewind.
         */
        public val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "addedAt", "quantity",
                "description")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                FavoriteListItemsQuery.Node {
            var _typename: String? = null
            var _id: String? = null
            var _addedAt: Any? = null
            var _quantity: Int? = null
            var _description: String? = null
            // The two fragment holders stay null unless the __typename checks below select them.
            var onLegacyListItemProduct: FavoriteListItemsQuery.OnLegacyListItemProduct? = null
            var onLegacyListItemSearch: FavoriteListItemsQuery.OnLegacyListItemSearch? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _addedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
                    3 -> _quantity = IntAdapter.fromJson(reader, customScalarAdapters)
                    4 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // Copying to a local val lets the compiler treat __typename as non-null after the
            // check.
            val __typename = _typename
            if (__typename == null) {
                // __typename decides which fragment applies, so a node without it cannot be
                // decoded and parsing stops with an IllegalStateException.
                throw IllegalStateException("__typename was not found")
            }
            // Example: with __typename "LegacyListItemProduct" this check is true and the search
            // check below is false, so only onLegacyListItemProduct is filled; a typename matching
            // neither leaves both null.
            if (possibleTypes("LegacyListItemProduct").
                    evaluate(customScalarAdapters.adapterContext.variables(), __typename,
                            customScalarAdapters.adapterContext, null)) {
                // The first pass already consumed the whole object, so rewind (possible because of
                // obj(true) in LegacyListItems) moves back to its start; the fragment adapter then
                // reads only its own field and skips the rest.
                reader.rewind()
                onLegacyListItemProduct =
                        OnLegacyListItemProduct.fromJson(reader, customScalarAdapters)
            }
            // The two checks compare against different single type names, so at most one of the
            // two fragments is set for a given node.
            if (possibleTypes("LegacyListItemSearch").
                    evaluate(customScalarAdapters.adapterContext.variables(), __typename,
                            customScalarAdapters.adapterContext, null)) {
                reader.rewind()
                onLegacyListItemSearch =
                        OnLegacyListItemSearch.fromJson(reader, customScalarAdapters)
            }
            // id, addedAt and quantity are required and throw if absent, while description may be
            // missing or null.
            return FavoriteListItemsQuery.Node(
                __typename = __typename,
                id = _id!!,
                addedAt = _addedAt!!,
                quantity = _quantity!!,
                description = _description,
                onLegacyListItemProduct = onLegacyListItemProduct,
                onLegacyListItemSearch = onLegacyListItemSearch
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: FavoriteListItemsQuery.Node
        ) {
            // __typename is written first so that a reader of this output can resolve the fragment
            // type from it.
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
            // The fragment adapters write their fields without their own braces, so product or
            // search lands in the same object beside id and quantity, in the flat shape that
            // fromJson above reads with a rewind.
            if (value.onLegacyListItemProduct != null) {
              OnLegacyListItemProduct.toJson(writer, customScalarAdapters, value.onLegacyListItemProduct)
            }
            if (value.onLegacyListItemSearch != null) {
              OnLegacyListItemSearch.toJson(writer, customScalarAdapters, value.onLegacyListItemSearch)
            }

        }
    }

    /**
     * @see FavoriteListItemsQuery.OnLegacyListItemProduct
     */
    public object OnLegacyListItemProduct : Adapter<FavoriteListItemsQuery.OnLegacyListItemProduct> {
        public val RESPONSE_NAMES: List<String> = listOf("product")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                FavoriteListItemsQuery.OnLegacyListItemProduct {
            var _product: FavoriteListItemsQuery.Product? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // product is read with nullable(), so a JSON null gives an
                    // OnLegacyListItemProduct whose product is null.
                    0 -> _product = Product.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return FavoriteListItemsQuery.OnLegacyListItemProduct(
                product = _product
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: FavoriteListItemsQuery.OnLegacyListItemProduct
        ) {
            writer.name("product")
            // nullable() writes JSON null when product is null and otherwise delegates to Product
            // inside obj().
            Product.obj().nullable().toJson(writer, customScalarAdapters, value.product)
        }
    }

    /**
     * @see FavoriteListItemsQuery.OnLegacyListItemSearch
     */
    public object OnLegacyListItemSearch : Adapter<FavoriteListItemsQuery.OnLegacyListItemSearch> {
        public val RESPONSE_NAMES: List<String> = listOf("search")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                FavoriteListItemsQuery.OnLegacyListItemSearch {
            var _search: FavoriteListItemsQuery.Search? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // As with product, a null search is accepted and kept as null rather than
                    // failing the node.
                    0 -> _search = Search.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return FavoriteListItemsQuery.OnLegacyListItemSearch(
                search = _search
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: FavoriteListItemsQuery.OnLegacyListItemSearch
        ) {
            writer.name("search")
            Search.obj().nullable().toJson(writer, customScalarAdapters, value.search)
        }
    }

    /**
     * @see FavoriteListItemsQuery.PageInfo
     */
    public object PageInfo : Adapter<FavoriteListItemsQuery.PageInfo> {
        /**
         * All four paging fields use nullable adapters and no !!, so a pageInfo of {} gives total,
         * hasNext, offset and limit all set to null.
         */
        public val RESPONSE_NAMES: List<String> = listOf("total", "hasNext", "offset", "limit")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                FavoriteListItemsQuery.PageInfo {
            var _total: Int? = null
            var _hasNext: Boolean? = null
            var _offset: Int? = null
            var _limit: Int? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _total = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _hasNext = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _offset = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    3 -> _limit = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // Nothing here checks the numbers against each other; for example offset 20 with limit
            // 10 and total 25 is passed through as given.
            return FavoriteListItemsQuery.PageInfo(
                total = _total,
                hasNext = _hasNext,
                offset = _offset,
                limit = _limit
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: FavoriteListItemsQuery.PageInfo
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

    /**
     * @see FavoriteListItemsQuery.PriceSummary
     */
    public object PriceSummary : Adapter<FavoriteListItemsQuery.PriceSummary> {
        public val RESPONSE_NAMES: List<String> = listOf("alternative", "regular")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                FavoriteListItemsQuery.PriceSummary {
            var _alternative: Double? = null
            var _regular: Double? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Both prices are optional doubles; a missing field and a JSON null both end
                    // up as null.
                    0 -> _alternative = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _regular = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return FavoriteListItemsQuery.PriceSummary(
                alternative = _alternative,
                regular = _regular
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: FavoriteListItemsQuery.PriceSummary
        ) {
            writer.name("alternative")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.alternative)
            writer.name("regular")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.regular)
        }
    }

    /**
     * @see FavoriteListItemsQuery.Product
     */
    public object Product : Adapter<FavoriteListItemsQuery.Product> {
        /**
         * Indices follow this order: 0 id, 1 webUri, 2 name, 3 category, 4 media, 5 priceSummary,
         * 6 latestPriceChange.
         */
        public val RESPONSE_NAMES: List<String> = listOf("id", "webUri", "name", "category", "media",
                "priceSummary", "latestPriceChange")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                FavoriteListItemsQuery.Product {
            var _id: String? = null
            var _webUri: String? = null
            var _name: String? = null
            var _category: FavoriteListItemsQuery.Category? = null
            var _media: FavoriteListItemsQuery.Media? = null
            var _priceSummary: FavoriteListItemsQuery.PriceSummary? = null
            var _latestPriceChange: FavoriteListItemsQuery.LatestPriceChange? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _webUri = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                    // category, priceSummary and latestPriceChange go through nullable(), so each
                    // may be JSON null.
                    3 -> _category = Category.obj().nullable().fromJson(reader, customScalarAdapters)
                    // media has no nullable(), so a JSON null here fails inside the object adapter
                    // instead of being stored.
                    4 -> _media = Media.obj().fromJson(reader, customScalarAdapters)
                    5 -> _priceSummary = PriceSummary.obj().nullable().fromJson(reader, customScalarAdapters)
                    6 -> _latestPriceChange = LatestPriceChange.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // id, webUri, name and media are required and throw a NullPointerException if absent;
            // the other three stay null when missing.
            return FavoriteListItemsQuery.Product(
                id = _id!!,
                webUri = _webUri!!,
                name = _name!!,
                category = _category,
                media = _media!!,
                priceSummary = _priceSummary,
                latestPriceChange = _latestPriceChange
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: FavoriteListItemsQuery.Product
        ) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("webUri")
            StringAdapter.toJson(writer, customScalarAdapters, value.webUri)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("category")
            Category.obj().nullable().toJson(writer, customScalarAdapters, value.category)
            // media is always written as an object because the model holds it as non-null.
            writer.name("media")
            Media.obj().toJson(writer, customScalarAdapters, value.media)
            writer.name("priceSummary")
            PriceSummary.obj().nullable().toJson(writer, customScalarAdapters, value.priceSummary)
            writer.name("latestPriceChange")
            LatestPriceChange.obj().nullable().toJson(writer, customScalarAdapters, value.latestPriceChange)
        }
    }

    /**
     * @see FavoriteListItemsQuery.Search
     */
    public object Search : Adapter<FavoriteListItemsQuery.Search> {
        public val RESPONSE_NAMES: List<String> = listOf("id", "name", "productCount")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                FavoriteListItemsQuery.Search {
            var _id: String? = null
            var _name: String? = null
            var _productCount: Int? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                    // productCount uses the non-null IntAdapter, so it must be present and numeric
                    // for the search to parse.
                    2 -> _productCount = IntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // All three Search fields are required, so a search object missing any of them fails
            // here with a NullPointerException.
            return FavoriteListItemsQuery.Search(
                id = _id!!,
                name = _name!!,
                productCount = _productCount!!
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: FavoriteListItemsQuery.Search
        ) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("productCount")
            IntAdapter.toJson(writer, customScalarAdapters, value.productCount)
        }
    }
}
