/*
 * Converts the JSON response of the search query to and from the SearchQuery model classes, with
 * one adapter object for each shape of object in the response. Parsing starts at Data, which
 * passes each nested JSON object or array to the adapter for that shape. The obj(), list() and
 * nullable() wrappers handle the surrounding braces, brackets and JSON nulls, so each inner
 * adapter only sees the fields inside one object. Each fromJson loops over reader.selectName
 * against its RESPONSE_NAMES, keeps each value in a local, and builds the model when the loop
 * ends, using !! for fields that must be present. Product and offer hits in Products.nodes share
 * the buffered Node adapter, which reads __typename first, rewinds, and reads the same object
 * again through OnProduct or OnOffer, while each toJson writes fields back in RESPONSE_NAMES order
 * with the same wrappers as its fromJson.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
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
import se.weltania.pricespy.core.api.graphql.bff.SearchQuery
import se.weltania.pricespy.core.api.graphql.bff.type.SortDirection
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.SortDirection_ResponseAdapter

/**
 * Holds every adapter for this query; neither it nor the nested objects keep mutable state, since
 * each only has a read-only RESPONSE_NAMES list, so the same instances serve every call.
 */
public object SearchQuery_ResponseAdapter {
  /**
   * Adapter for the root of the response, whose four fields are all required.
   */
  public object Data : Adapter<SearchQuery.Data> {
    /**
     * The position of each name is the number the when in fromJson matches on, so this list and
     * those branch numbers must change together; reordering one without the other would put a
     * value into the wrong local.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "search",
      "popularSearches",
      "didYouMean",
      "keywordSuggestions",
    )

    /**
     * Reads the root fields in whatever order the JSON gives them. Example: for
     * {"didYouMean":[],"search":{...},"popularSearches":[{"query":"tv"}],"keywordSuggestions":[]},
     * selectName yields 2, 0, 1 and 3, then -1 at the end of the object. An empty array still
     * produces a non-null empty list, so the !! checks pass.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Data {
      // Each local starts as null, so after the loop a key that never appeared can be told apart
      // from one that was read.
      var search: SearchQuery.Search? = null
      var popularSearches: List<SearchQuery.PopularSearch>? = null
      var didYouMean: List<SearchQuery.DidYouMean>? = null
      var keywordSuggestions: List<SearchQuery.KeywordSuggestion>? = null

      while (true) {
        // selectName skips any key not in RESPONSE_NAMES, along with its value, and returns the
        // index of the next known key, or -1 once the object has no more fields, which ends the
        // loop. If a key appears twice, the later value overwrites the earlier one.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() consumes the opening and closing braces of the nested object around
          // Search.fromJson, which only reads the fields inside.
          0 -> search = Search.obj().fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and applies the element adapter once per element, keeping
          // the array's order.
          1 -> popularSearches = PopularSearch.obj().list().fromJson(reader, customScalarAdapters)
          2 -> didYouMean = DidYouMean.obj().list().fromJson(reader, customScalarAdapters)
          3 -> keywordSuggestions = KeywordSuggestion.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each !! throws NullPointerException when its key never appeared, so a response that lacks
      // any of these four fields fails here instead of producing a partial Data.
      return SearchQuery.Data(
        search = search!!,
        popularSearches = popularSearches!!,
        didYouMean = didYouMean!!,
        keywordSuggestions = keywordSuggestions!!
      )
    }

    /**
     * Writes only names and values; this method does not open or close the JSON object itself, the
     * same way the nested adapters rely on obj() for that.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Data) {
      writer.name("search")
      Search.obj().toJson(writer, customScalarAdapters, value.search)
      writer.name("popularSearches")
      PopularSearch.obj().list().toJson(writer, customScalarAdapters, value.popularSearches)
      writer.name("didYouMean")
      DidYouMean.obj().list().toJson(writer, customScalarAdapters, value.didYouMean)
      writer.name("keywordSuggestions")
      KeywordSuggestion.obj().list().toJson(writer, customScalarAdapters, value.keywordSuggestions)
    }
  }

  /**
   * Adapter for the search result object: the query string plus five optional sections.
   */
  public object Search : Adapter<SearchQuery.Search> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "query",
      "products",
      "brands",
      "categories",
      "shops",
      "filters",
    )

    /**
     * Only query is required. The five sections go through nullable(), so a JSON null or a missing
     * key both leave the model field null. Example: {"query":"tv","products":null} gives
     * Search(query = "tv", products = null, brands = null, ...).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Search {
      var query: String? = null
      var products: SearchQuery.Products? = null
      var brands: SearchQuery.Brands? = null
      var categories: SearchQuery.Categories? = null
      var shops: SearchQuery.Shops? = null
      var filters: SearchQuery.Filters? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> query = StringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() handles a JSON null itself and only delegates to the wrapped adapter when
          // an actual object is present.
          1 -> products = Products.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> brands = Brands.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> categories = Categories.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> shops = Shops.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> filters = Filters.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // query is the only field checked with !! here; the sections pass through as read.
      return SearchQuery.Search(
        query = query!!,
        products = products,
        brands = brands,
        categories = categories,
        shops = shops,
        filters = filters
      )
    }

    /**
     * For a null section, nullable() writes a JSON null under the name, so all six keys always
     * appear in the output.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Search) {
      writer.name("query")
      StringAdapter.toJson(writer, customScalarAdapters, value.query)
      writer.name("products")
      Products.obj().nullable().toJson(writer, customScalarAdapters, value.products)
      writer.name("brands")
      Brands.obj().nullable().toJson(writer, customScalarAdapters, value.brands)
      writer.name("categories")
      Categories.obj().nullable().toJson(writer, customScalarAdapters, value.categories)
      writer.name("shops")
      Shops.obj().nullable().toJson(writer, customScalarAdapters, value.shops)
      writer.name("filters")
      Filters.obj().nullable().toJson(writer, customScalarAdapters, value.filters)
    }
  }

  /**
   * Adapter for one entry of popularSearches, which holds a single required string.
   */
  public object PopularSearch : Adapter<SearchQuery.PopularSearch> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "query",
    )

    /**
     * Extra keys the server sends inside an entry are skipped by selectName and do not break
     * parsing; a missing query does, at the !! below.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.PopularSearch {
      var query: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> query = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.PopularSearch(
        query = query!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.PopularSearch) {
      writer.name("query")
      StringAdapter.toJson(writer, customScalarAdapters, value.query)
    }
  }

  /**
   * Adapter for one didYouMean entry; its field is named text, not query as in the two
   * neighbouring entry adapters.
   */
  public object DidYouMean : Adapter<SearchQuery.DidYouMean> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "text",
    )

    /**
     * StringAdapter requires a string, so a JSON null under text throws while it is read; an
     * absent key throws at the !! instead.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.DidYouMean {
      var text: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.DidYouMean(
        text = text!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.DidYouMean) {
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * Adapter for one keywordSuggestions entry; it has the same shape as PopularSearch but builds a
   * different model type, so the two adapters are not interchangeable.
   */
  public object KeywordSuggestion : Adapter<SearchQuery.KeywordSuggestion> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "query",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.KeywordSuggestion {
      var query: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> query = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.KeywordSuggestion(
        query = query!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.KeywordSuggestion) {
      writer.name("query")
      StringAdapter.toJson(writer, customScalarAdapters, value.query)
    }
  }

  /**
   * Adapter for the product section: paging data plus the list of result nodes.
   */
  public object Products : Adapter<SearchQuery.Products> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "pageInfo",
      "nodes",
    )

    /**
     * Both keys are required; an empty nodes array still gives an empty list, so a page with no
     * hits parses.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Products {
      var pageInfo: SearchQuery.PageInfo? = null
      var nodes: List<SearchQuery.Node>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // pageInfo must be present at this level, even though every field inside it may be null.
          0 -> pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          // Buffered: Node rewinds the reader to parse its fragments
          1 -> nodes = Node.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.Products(
        pageInfo = pageInfo!!,
        nodes = nodes!!
      )
    }

    /**
     * toJson uses the same obj(true) wrapper for nodes as fromJson, so each node's __typename and
     * fragment fields end up in one JSON object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Products) {
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
      writer.name("nodes")
      Node.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * Adapter for paging data; every field is nullable, so an empty object {} gives a PageInfo with
   * all five fields null.
   */
  public object PageInfo : Adapter<SearchQuery.PageInfo> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "hasNext",
      "total",
      "offset",
      "limit",
      "sort",
    )

    /**
     * Example: {"hasNext":true,"total":120,"offset":20,"limit":20} gives hasNext = true, total =
     * 120, offset = 20 and limit = 20, and sort = null because the sort key is absent.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.PageInfo {
      var hasNext: Boolean? = null
      var total: Int? = null
      var offset: Int? = null
      var limit: Int? = null
      var sort: SearchQuery.Sort? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The Nullable adapters accept a JSON null and return null, unlike BooleanAdapter and
          // IntAdapter, which other adapters in this file use for required values.
          0 -> hasNext = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> total = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> offset = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> limit = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> sort = Sort.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // There is no !! here; any key that is missing simply stays null.
      return SearchQuery.PageInfo(
        hasNext = hasNext,
        total = total,
        offset = offset,
        limit = limit,
        sort = sort
      )
    }

    /**
     * Null values are written as JSON null rather than left out, so the output always carries all
     * five keys.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.PageInfo) {
      writer.name("hasNext")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasNext)
      writer.name("total")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.total)
      writer.name("offset")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.offset)
      writer.name("limit")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.limit)
      writer.name("sort")
      Sort.obj().nullable().toJson(writer, customScalarAdapters, value.sort)
    }
  }

  /**
   * Adapter for the brand section, which holds only a nodes list of Node1 elements.
   */
  public object Brands : Adapter<SearchQuery.Brands> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "nodes",
    )

    /**
     * The whole section may be null in Search, but once the object is present, its nodes key is
     * required.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Brands {
      var nodes: List<SearchQuery.Node1>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> nodes = Node1.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.Brands(
        nodes = nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Brands) {
      writer.name("nodes")
      Node1.obj().list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * Adapter for the category section; its Node2 elements require image and productCount as well as
   * id and name.
   */
  public object Categories : Adapter<SearchQuery.Categories> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "nodes",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Categories {
      var nodes: List<SearchQuery.Node2>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> nodes = Node2.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.Categories(
        nodes = nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Categories) {
      writer.name("nodes")
      Node2.obj().list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * Adapter for the shop section, whose Node3 elements describe one shop each.
   */
  public object Shops : Adapter<SearchQuery.Shops> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "nodes",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Shops {
      var nodes: List<SearchQuery.Node3>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> nodes = Node3.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.Shops(
        nodes = nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Shops) {
      writer.name("nodes")
      Node3.obj().list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * Adapter for the filter facets: two lists, category and brand, both required whenever the
   * filters object is present.
   */
  public object Filters : Adapter<SearchQuery.Filters> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "category",
      "brand",
    )

    /**
     * Example:
     * {"category":[{"id":"1","name":"TV","productCount":null,"selected":true}],"brand":[]} gives
     * one Category1 with productCount null and an empty brand list.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Filters {
      var category: List<SearchQuery.Category1>? = null
      var brand: List<SearchQuery.Brand>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> category = Category1.obj().list().fromJson(reader, customScalarAdapters)
          1 -> brand = Brand.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.Filters(
        category = category!!,
        brand = brand!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Filters) {
      writer.name("category")
      Category1.obj().list().toJson(writer, customScalarAdapters, value.category)
      writer.name("brand")
      Brand.obj().list().toJson(writer, customScalarAdapters, value.brand)
    }
  }

  /**
   * Adapter for one category facet; id, name and selected are required, while productCount may be
   * null.
   */
  public object Category1 : Adapter<SearchQuery.Category1> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "productCount",
      "selected",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Category1 {
      var id: String? = null
      var name: String? = null
      var productCount: Int? = null
      var selected: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> productCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // BooleanAdapter does not accept null, so selected must be an actual true or false.
          3 -> selected = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // productCount ends up null either from a JSON null or from a missing key; the other three
      // fields throw at !! when their key is missing.
      return SearchQuery.Category1(
        id = id!!,
        name = name!!,
        productCount = productCount,
        selected = selected!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Category1) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("productCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.productCount)
      writer.name("selected")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.selected)
    }
  }

  /**
   * Adapter for one brand facet, with the same fields and nullability as Category1 but building a
   * different model type.
   */
  public object Brand : Adapter<SearchQuery.Brand> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "productCount",
      "selected",
    )

    /**
     * The order of keys in the JSON does not matter; the key's position in RESPONSE_NAMES decides
     * which local receives the value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Brand {
      var id: String? = null
      var name: String? = null
      var productCount: Int? = null
      var selected: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> productCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> selected = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.Brand(
        id = id!!,
        name = name!!,
        productCount = productCount,
        selected = selected!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Brand) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("productCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.productCount)
      writer.name("selected")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.selected)
    }
  }

  /**
   * Adapter for one polymorphic element of Products.nodes: it always holds a __typename, and
   * onProduct or onOffer is set depending on that name.
   */
  public object Node : Adapter<SearchQuery.Node> {
    /**
     * Only __typename is listed, so on the first pass every other key is skipped; the fragment
     * adapter reads those keys after the rewind.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    /**
     * Reads the same buffered object in two passes. Example: for
     * {"__typename":"Offer","id":"7",...}, the first pass stores "Offer" and skips the rest; the
     * Product test is false and the Offer test is true, so the reader goes back to the start of
     * the object and OnOffer reads id, name and the other offer fields. A type name that matches
     * neither, such as "Bundle", gives a Node whose two fragment fields are both null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Node {
      var __typename: String? = null
      var onProduct: SearchQuery.OnProduct? = null
      var onOffer: SearchQuery.OnOffer? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // check throws IllegalStateException with this message when the object had no __typename
      // key, since no fragment could be chosen without it. After the check, __typename is
      // smart-cast to non-null String.
      check(__typename != null) {
        "__typename was not found"
      }

      // This condition holds only when __typename equals "Product"; the variables and adapter
      // context are passed through to evaluate, but the result depends on the type name alone.
      if (possibleTypes("Product")
        .evaluate(
          customScalarAdapters.adapterContext.variables(),
          __typename,
          customScalarAdapters.adapterContext,
          null,
        )) {
        // rewind goes back to the first field of this node so OnProduct can read the product
        // fields. It depends on the buffered reader that obj(true) in Products supplies, because a
        // streaming reader cannot go back.
        reader.rewind()
        // Called without obj(), because the reader is already inside the node's object and the
        // fragment fields sit directly in it, next to __typename.
        onProduct = OnProduct.fromJson(reader, customScalarAdapters)
      }

      // This test runs separately from the Product test; because one type name cannot equal both
      // "Product" and "Offer", at most one of the two branches runs.
      if (possibleTypes("Offer")
        .evaluate(
          customScalarAdapters.adapterContext.variables(),
          __typename,
          customScalarAdapters.adapterContext,
          null,
        )) {
        // A second rewind is needed here as well, because a fragment read always has to start from
        // the first field of the object.
        reader.rewind()
        onOffer = OnOffer.fromJson(reader, customScalarAdapters)
      }

      // The model keeps __typename even when neither fragment matched, so callers can still see
      // which type arrived.
      return SearchQuery.Node(
        __typename = __typename,
        onProduct = onProduct,
        onOffer = onOffer
      )
    }

    /**
     * Writes __typename, then the fields of whichever fragment is set, all into the same object
     * and under no extra name, so the fragment's fields appear flattened just as they do in the
     * response.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // When both fragments are null, only __typename is written.
      if (value.onProduct != null)
      OnProduct.toJson(writer, customScalarAdapters, value.onProduct)

      if (value.onOffer != null)
      OnOffer.toJson(writer, customScalarAdapters, value.onOffer)
    }
  }

  /**
   * Adapter for one brand result, with a required id and name.
   */
  public object Node1 : Adapter<SearchQuery.Node1> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Node1 {
      var id: String? = null
      var name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.Node1(
        id = id!!,
        name = name!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Node1) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Adapter for one category result; unlike the filter facets, productCount is required here.
   */
  public object Node2 : Adapter<SearchQuery.Node2> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "image",
      "productCount",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Node2 {
      var id: String? = null
      var name: String? = null
      var image: String? = null
      var productCount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> image = StringAdapter.fromJson(reader, customScalarAdapters)
          // IntAdapter does not accept null, so a JSON null or a missing productCount makes
          // parsing fail.
          3 -> productCount = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.Node2(
        id = id!!,
        name = name!!,
        image = image!!,
        productCount = productCount!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Node2) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("image")
      StringAdapter.toJson(writer, customScalarAdapters, value.image)
      writer.name("productCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.productCount)
    }
  }

  /**
   * Adapter for one shop result; logo is its only nullable field.
   */
  public object Node3 : Adapter<SearchQuery.Node3> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "featured",
      "hasLogo",
      "logo",
      "currency",
    )

    /**
     * Example: {"id":"3","name":"X","featured":false,"hasLogo":false,"logo":null,"currency":"SEK"}
     * gives a Node3 with logo null; hasLogo and logo are read separately, and nothing here checks
     * one against the other.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Node3 {
      var id: String? = null
      var name: String? = null
      var featured: Boolean? = null
      var hasLogo: Boolean? = null
      var logo: String? = null
      var currency: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> featured = BooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> hasLogo = BooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> currency = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.Node3(
        id = id!!,
        name = name!!,
        featured = featured!!,
        hasLogo = hasLogo!!,
        logo = logo,
        currency = currency!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Node3) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("featured")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.featured)
      writer.name("hasLogo")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasLogo)
      writer.name("logo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)
      writer.name("currency")
      StringAdapter.toJson(writer, customScalarAdapters, value.currency)
    }
  }

  /**
   * Adapter for the product fragment of a Node, read from the same object as __typename after the
   * rewind.
   */
  public object OnProduct : Adapter<SearchQuery.OnProduct> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "category",
      "userReviewSummary",
      "priceSummary",
      "media",
      "deal",
      "lists",
    )

    /**
     * Of the eight fields, id, name and media are required; the other five may be null. media must
     * be an object, although the string inside it may be null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.OnProduct {
      var id: String? = null
      var name: String? = null
      var category: SearchQuery.Category? = null
      var userReviewSummary: SearchQuery.UserReviewSummary? = null
      var priceSummary: SearchQuery.PriceSummary? = null
      var media: SearchQuery.Media? = null
      var deal: SearchQuery.Deal? = null
      // lists holds the values read for the lists key, as strings.
      var lists: List<String>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> category = Category.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> userReviewSummary = UserReviewSummary.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> priceSummary = PriceSummary.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> media = Media.obj().fromJson(reader, customScalarAdapters)
          6 -> deal = Deal.obj().nullable().fromJson(reader, customScalarAdapters)
          // list() is applied before nullable(), so the list as a whole may be null but each
          // element must be a string; a null element throws in StringAdapter.
          7 -> lists = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // media!! throws when the media key is missing, even though every field inside Media is
      // nullable.
      return SearchQuery.OnProduct(
        id = id!!,
        name = name!!,
        category = category,
        userReviewSummary = userReviewSummary,
        priceSummary = priceSummary,
        media = media!!,
        deal = deal,
        lists = lists
      )
    }

    /**
     * Writes the fields without opening an object, because Node.toJson calls it inside the node's
     * own object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.OnProduct) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("category")
      Category.obj().nullable().toJson(writer, customScalarAdapters, value.category)
      writer.name("userReviewSummary")
      UserReviewSummary.obj().nullable().toJson(writer, customScalarAdapters, value.userReviewSummary)
      writer.name("priceSummary")
      PriceSummary.obj().nullable().toJson(writer, customScalarAdapters, value.priceSummary)
      writer.name("media")
      Media.obj().toJson(writer, customScalarAdapters, value.media)
      writer.name("deal")
      Deal.obj().nullable().toJson(writer, customScalarAdapters, value.deal)
      writer.name("lists")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.lists)
    }
  }

  /**
   * Adapter for a product's category; id and name are required, while the category object itself
   * may be null in OnProduct.
   */
  public object Category : Adapter<SearchQuery.Category> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Category {
      var id: String? = null
      var name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.Category(
        id = id!!,
        name = name!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Category) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Adapter for review data; both values are nullable, and rating is read as a Double.
   */
  public object UserReviewSummary : Adapter<SearchQuery.UserReviewSummary> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "rating",
      "count",
    )

    /**
     * Example: {"rating":4.5,"count":null} gives rating 4.5 and count null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.UserReviewSummary {
      var rating: Double? = null
      var count: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> rating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.UserReviewSummary(
        rating = rating,
        count = count
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.UserReviewSummary) {
      writer.name("rating")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.rating)
      writer.name("count")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
    }
  }

  /**
   * Adapter for a product's prices; both are nullable Doubles, and nothing here relates regular to
   * alternative.
   */
  public object PriceSummary : Adapter<SearchQuery.PriceSummary> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "regular",
      "alternative",
    )

    /**
     * Example: {"regular":1999.0} gives regular 1999.0 and alternative null, because the key is
     * absent.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.PriceSummary {
      var regular: Double? = null
      var alternative: Double? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> regular = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> alternative = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.PriceSummary(
        regular = regular,
        alternative = alternative
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.PriceSummary) {
      writer.name("regular")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.regular)
      writer.name("alternative")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.alternative)
    }
  }

  /**
   * Adapter for a deal; the deal object may be null in OnProduct, but once it is present,
   * dealPercentage is a required Int.
   */
  public object Deal : Adapter<SearchQuery.Deal> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "dealPercentage",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Deal {
      var dealPercentage: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> dealPercentage = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.Deal(
        dealPercentage = dealPercentage!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Deal) {
      writer.name("dealPercentage")
      IntAdapter.toJson(writer, customScalarAdapters, value.dealPercentage)
    }
  }

  /**
   * Adapter for the sort order of a page; both fields may be null.
   */
  public object Sort : Adapter<SearchQuery.Sort> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "name",
      "direction",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Sort {
      var name: String? = null
      var direction: SortDirection? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The JSON value is turned into a SortDirection by SortDirection_ResponseAdapter;
          // nullable() lets a JSON null through as null without calling it.
          1 -> direction = SortDirection_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.Sort(
        name = name,
        direction = direction
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Sort) {
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("direction")
      SortDirection_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.direction)
    }
  }

  /**
   * Adapter for the offer fragment of a Node; externalUri is optional, while shop, media and
   * offerPrice must be present objects.
   */
  public object OnOffer : Adapter<SearchQuery.OnOffer> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "externalUri",
      "shop",
      "media",
      "offerPrice",
    )

    /**
     * Example:
     * {"__typename":"Offer","id":"7","name":"TV","externalUri":null,"shop":{...},"media":{"first":null},"offerPrice":{"regular":499.0}}
     * gives an OnOffer with externalUri null; the __typename key is skipped because it is not in
     * RESPONSE_NAMES.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.OnOffer {
      var id: String? = null
      var name: String? = null
      var externalUri: String? = null
      var shop: SearchQuery.Shop? = null
      var media: SearchQuery.Media1? = null
      var offerPrice: SearchQuery.OfferPrice? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> externalUri = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Shop is wrapped in obj() but not nullable(), so a JSON null under shop makes parsing
          // fail.
          3 -> shop = Shop.obj().fromJson(reader, customScalarAdapters)
          4 -> media = Media1.obj().fromJson(reader, customScalarAdapters)
          5 -> offerPrice = OfferPrice.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.OnOffer(
        id = id!!,
        name = name!!,
        externalUri = externalUri,
        shop = shop!!,
        media = media!!,
        offerPrice = offerPrice!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.OnOffer) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("externalUri")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.externalUri)
      writer.name("shop")
      Shop.obj().toJson(writer, customScalarAdapters, value.shop)
      writer.name("media")
      Media1.obj().toJson(writer, customScalarAdapters, value.media)
      writer.name("offerPrice")
      OfferPrice.obj().toJson(writer, customScalarAdapters, value.offerPrice)
    }
  }

  /**
   * Adapter for an offer's shop; it has the same fields and nullability as Node3 but builds
   * SearchQuery.Shop, so a change to one adapter does not carry over to the other.
   */
  public object Shop : Adapter<SearchQuery.Shop> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "featured",
      "hasLogo",
      "logo",
      "currency",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Shop {
      var id: String? = null
      var name: String? = null
      var featured: Boolean? = null
      var hasLogo: Boolean? = null
      var logo: String? = null
      var currency: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> featured = BooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> hasLogo = BooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> currency = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.Shop(
        id = id!!,
        name = name!!,
        featured = featured!!,
        hasLogo = hasLogo!!,
        logo = logo,
        currency = currency!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Shop) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("featured")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.featured)
      writer.name("hasLogo")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasLogo)
      writer.name("logo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)
      writer.name("currency")
      StringAdapter.toJson(writer, customScalarAdapters, value.currency)
    }
  }

  /**
   * Adapter for an offer's media, holding a single nullable string.
   */
  public object Media1 : Adapter<SearchQuery.Media1> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "first",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Media1 {
      var first: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.Media1(
        first = first
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Media1) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }
  }

  /**
   * Adapter for an offer's price; regular is required here, unlike in PriceSummary, where it may
   * be null.
   */
  public object OfferPrice : Adapter<SearchQuery.OfferPrice> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "regular",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.OfferPrice {
      var regular: Double? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // DoubleAdapter does not accept null, so a JSON null or a missing regular makes parsing
          // fail.
          0 -> regular = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.OfferPrice(
        regular = regular!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.OfferPrice) {
      writer.name("regular")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.regular)
    }
  }

  /**
   * Adapter for a product's media; it has the same shape as Media1 but builds a different model
   * type.
   */
  public object Media : Adapter<SearchQuery.Media> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "first",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Media {
      var first: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.Media(
        first = first
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Media) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }
  }
}
