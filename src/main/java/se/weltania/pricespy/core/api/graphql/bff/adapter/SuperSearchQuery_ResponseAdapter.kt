/*
 * Converts the JSON response of SuperSearchQuery into its Kotlin data classes and back, with one
 * singleton adapter per nested selection. Data.fromJson is the entry point: each adapter loops
 * over reader.selectName against its RESPONSE_NAMES, hands each matched field to the adapter for
 * that field's type, and builds its class once the object has no more names, so nesting in the
 * JSON maps onto nested adapter calls. The wrappers obj(), list() and nullable() open and close
 * objects, iterate arrays and admit JSON null, while a required field is unwrapped with !!, so its
 * absence throws. Facet and Node read __typename first and then rewind a buffered copy of the
 * object to fill whichever type-conditioned fragment matches. Each toJson mirrors its fromJson,
 * writing the same names in list order.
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
import se.weltania.pricespy.core.api.graphql.bff.SuperSearchQuery
import se.weltania.pricespy.core.api.graphql.bff.type.SortDirection
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.SortDirection_ResponseAdapter

/**
 * Adapters refer to one another by name, so changing a field means editing three places in step:
 * its entry in RESPONSE_NAMES, the when branch with the same index in fromJson, and the matching
 * writer.name call in toJson.
 */
object SuperSearchQuery_ResponseAdapter {
  /**
   * Root adapter for the query's data object; all four fields are required and none is wrapped in
   * nullable(), so a response lacking any of them fails in fromJson.
   */
  object Data : Adapter<SuperSearchQuery.Data> {
    /**
     * The position of each entry is the index that the when branches below match on, so reordering
     * entries without renumbering the branches would store values in the wrong variables.
     */
    val RESPONSE_NAMES: List<String> = listOf("superSearch", "popularSearches",
        "didYouMean", "keywordSuggestions")

    /**
     * Expects the reader to be inside the data object already, opened by the caller or an obj()
     * wrapper; fields may arrive in any order, unknown names are skipped by selectName, and a
     * repeated name overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.Data {
      var superSearch: SuperSearchQuery.SuperSearch? = null
      var popularSearches: List<SuperSearchQuery.PopularSearch>? = null
      var didYouMean: List<SuperSearchQuery.DidYouMean>? = null
      var keywordSuggestions: List<SuperSearchQuery.KeywordSuggestion>? = null
      // selectName returns the index of the next known name, for example 0 for superSearch and 3
      // for keywordSuggestions, or -1 once the object has no more names, which falls into else and
      // ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> superSearch = SuperSearch.obj().fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and calls the element adapter for each entry; an empty array
          // gives an empty list, but a JSON null here is not accepted because there is no
          // nullable() wrapper.
          1 -> popularSearches =
              PopularSearch.obj().list().fromJson(reader, customScalarAdapters)
          2 -> didYouMean =
              DidYouMean.obj().list().fromJson(reader, customScalarAdapters)
          3 -> keywordSuggestions =
              KeywordSuggestion.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each !! throws NullPointerException when its field never appeared in the JSON, so a
      // partial response fails here instead of producing a Data with missing parts.
      return SuperSearchQuery.Data(
        superSearch = superSearch!!,
        popularSearches = popularSearches!!,
        didYouMean = didYouMean!!,
        keywordSuggestions = keywordSuggestions!!
      )
    }

    /**
     * Writes only the fields, not the enclosing braces, which the caller or an obj() wrapper
     * supplies; names follow the order of RESPONSE_NAMES so the output can be read back by
     * fromJson.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.Data,
    ) {
      writer.name("superSearch")
      SuperSearch.obj().toJson(writer, customScalarAdapters, value.superSearch)
      writer.name("popularSearches")
      PopularSearch.obj().list().toJson(writer, customScalarAdapters,
          value.popularSearches)
      writer.name("didYouMean")
      DidYouMean.obj().list().toJson(writer, customScalarAdapters,
          value.didYouMean)
      writer.name("keywordSuggestions")
      KeywordSuggestion.obj().list().toJson(writer, customScalarAdapters,
          value.keywordSuggestions)
    }
  }

  /**
   * Adapter for the superSearch object: the query string and the grouped resources, both required.
   */
  object SuperSearch : Adapter<SuperSearchQuery.SuperSearch> {
    val RESPONSE_NAMES: List<String> = listOf("query", "resources")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.SuperSearch {
      var query: String? = null
      var resources: SuperSearchQuery.Resources? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter does not accept JSON null, so a null query fails during this read rather
          // than at the later !!.
          0 -> query = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> resources = Resources.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // query and resources must both have been seen; a missing one throws NullPointerException.
      return SuperSearchQuery.SuperSearch(
        query = query!!,
        resources = resources!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.SuperSearch,
    ) {
      writer.name("query")
      StringAdapter.toJson(writer, customScalarAdapters, value.query)
      writer.name("resources")
      Resources.obj().toJson(writer, customScalarAdapters, value.resources)
    }
  }

  /**
   * Each popularSearches entry is an object with one required query string; entries are read in
   * array order by the list() wrapper in Data.
   */
  object PopularSearch : Adapter<SuperSearchQuery.PopularSearch> {
    val RESPONSE_NAMES: List<String> = listOf("query")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.PopularSearch {
      var query: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> query = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SuperSearchQuery.PopularSearch(
        query = query!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.PopularSearch,
    ) {
      writer.name("query")
      StringAdapter.toJson(writer, customScalarAdapters, value.query)
    }
  }

  /**
   * Groups the four result kinds; unlike its parent, every field here is nullable, so any group
   * may be JSON null or absent and the constructor simply receives null.
   */
  object Resources : Adapter<SuperSearchQuery.Resources> {
    val RESPONSE_NAMES: List<String> = listOf("products", "brands", "categories", "shops")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.Resources {
      var products: SuperSearchQuery.Products? = null
      var brands: SuperSearchQuery.Brands? = null
      var categories: SuperSearchQuery.Categories? = null
      var shops: SuperSearchQuery.Shops? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() turns a JSON null for products into a Kotlin null; otherwise obj() opens
          // the object and hands its fields to Products.fromJson, consuming it fully before the
          // loop resumes.
          0 -> products =
              Products.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> brands = Brands.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> categories =
              Categories.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> shops = Shops.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No !! here: a response holding only products and shops yields Resources with brands and
      // categories set to null.
      return SuperSearchQuery.Resources(
        products = products,
        brands = brands,
        categories = categories,
        shops = shops
      )
    }

    /**
     * Writes all four names even when a value is null, emitting JSON null for absent groups, so
     * the written shape is the same whatever the content.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.Resources,
    ) {
      writer.name("products")
      Products.obj().nullable().toJson(writer, customScalarAdapters, value.products)
      writer.name("brands")
      Brands.obj().nullable().toJson(writer, customScalarAdapters, value.brands)
      writer.name("categories")
      Categories.obj().nullable().toJson(writer, customScalarAdapters, value.categories)
      writer.name("shops")
      Shops.obj().nullable().toJson(writer, customScalarAdapters, value.shops)
    }
  }

  /**
   * Product results: optional paging info, an optional list of facets and a required list of
   * result nodes.
   */
  object Products : Adapter<SuperSearchQuery.Products> {
    val RESPONSE_NAMES: List<String> = listOf("pageInfo", "facets", "nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.Products {
      var pageInfo: SuperSearchQuery.PageInfo? = null
      var facets: List<SuperSearchQuery.Facet?>? = null
      var nodes: List<SuperSearchQuery.Node?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> pageInfo = PageInfo.obj().nullable().fromJson(reader, customScalarAdapters)
          // The wrappers apply from the outside in: the last nullable() admits a null facets
          // array, list() iterates it, the inner nullable() admits null elements, and obj(true)
          // buffers each element object so Facet.fromJson can rewind it; for example [null, {...}]
          // becomes a list of null followed by one Facet.
          1 -> facets =
              Facet.obj(true).nullable().list().nullable().fromJson(reader,
                  customScalarAdapters)
          // The array itself is required, having no outer nullable(), but individual nodes may be
          // null; obj(true) buffers each node object for the rewind in Node.fromJson.
          2 -> nodes =
              Node.obj(true).nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only nodes is forced with !!; pageInfo and facets stay null when missing.
      return SuperSearchQuery.Products(
        pageInfo = pageInfo,
        facets = facets,
        nodes = nodes!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.Products,
    ) {
      writer.name("pageInfo")
      PageInfo.obj().nullable().toJson(writer, customScalarAdapters, value.pageInfo)
      writer.name("facets")
      // Mirrors the wrapper chain used when reading, so a null list, null elements and each facet
      // object are written back in the shape fromJson expects.
      Facet.obj(true).nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.facets)
      writer.name("nodes")
      Node.obj(true).nullable().list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * Paging state for product results; every field goes through a nullable adapter, so a missing or
   * null key just leaves that property null.
   */
  object PageInfo : Adapter<SuperSearchQuery.PageInfo> {
    val RESPONSE_NAMES: List<String> = listOf("hasNext", "total", "offset", "limit", "sort")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.PageInfo {
      var hasNext: Boolean? = null
      var total: Int? = null
      var offset: Int? = null
      var limit: Int? = null
      var sort: SuperSearchQuery.Sort? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Nullable adapters return null for a JSON null, so hasNext is null both when the key is
          // absent and when it is explicitly null; the two cases cannot be told apart afterwards.
          0 -> hasNext = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> total = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> offset = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> limit = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // sort is a nested object read by Sort through obj(), which consumes the whole object
          // before this loop asks for the next name.
          4 -> sort = Sort.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SuperSearchQuery.PageInfo(
        hasNext = hasNext,
        total = total,
        offset = offset,
        limit = limit,
        sort = sort
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.PageInfo,
    ) {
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
   * Reads the applied sort as an optional name and an optional SortDirection.
   */
  object Sort : Adapter<SuperSearchQuery.Sort> {
    val RESPONSE_NAMES: List<String> = listOf("name", "direction")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.Sort {
      var name: String? = null
      var direction: SortDirection? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The enum's own adapter converts the JSON value to SortDirection; nullable() turns a
          // JSON null into null before that adapter is reached.
          1 -> direction = SortDirection_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return SuperSearchQuery.Sort(
        name = name,
        direction = direction
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.Sort,
    ) {
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("direction")
      SortDirection_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.direction)
    }
  }

  /**
   * Reads a facet whose concrete type is given by __typename; for any one typename at most one of
   * the two fragment fields is filled, since each check tests a different single type name.
   */
  object Facet : Adapter<SuperSearchQuery.Facet> {
    /**
     * Only the shared fields are listed; fragment fields such as buckets or min are skipped on
     * this first pass and picked up after rewinding.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename", "id")

    /**
     * Relies on a reader that can rewind, which the obj(true) wrapper in Products supplies by
     * buffering each facet object before this method runs.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.Facet {
      var __typename: String? = null
      var id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // __typename decides which fragment to fill, so a facet without it cannot be classified and
      // the read stops with an exception; past this check the compiler treats __typename as
      // non-null.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // Worked case: for an object with __typename SearchFacetList, an id and a buckets array, the
      // first pass stores __typename and id and skips buckets; this test is true, so the reader
      // rewinds and OnSearchFacetList reads buckets while skipping the other names, and the
      // interval test below is false.
      val onSearchFacetList = if (possibleTypes("SearchFacetList").evaluate(
              customScalarAdapters.adapterContext.variables(), __typename,
              customScalarAdapters.adapterContext, null)) {
        // Read the buffered object again for the matching fragment
        reader.rewind()
        // The rewind above is needed because the first loop already read the object to its end;
        // without it this adapter would find no names and fail on its required buckets.
        OnSearchFacetList.fromJson(reader, customScalarAdapters)
      } else {
        null
      }
      // Checked independently of the list test; a match rewinds again, because the earlier pass
      // left the reader at the end of the object.
      val onSearchFacetInterval = if (possibleTypes("SearchFacetInterval").evaluate(
              customScalarAdapters.adapterContext.variables(), __typename,
              customScalarAdapters.adapterContext, null)) {
        // Read the buffered object again for the matching fragment
        reader.rewind()
        OnSearchFacetInterval.fromJson(reader, customScalarAdapters)
      } else {
        null
      }
      // id is required for every facet type; for a typename neither check matches, both fragment
      // fields are null and only __typename and id are kept.
      return SuperSearchQuery.Facet(
        __typename = __typename,
        id = id!!,
        onSearchFacetList = onSearchFacetList,
        onSearchFacetInterval = onSearchFacetInterval
      )
    }

    /**
     * Writes a fragment's fields into the same JSON object as __typename and id, not under a
     * nested name, which reproduces the flat shape fromJson reads.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.Facet,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      // A null fragment writes nothing, so a facet of an unmatched type is written as just
      // __typename and id.
      if (value.onSearchFacetList != null) {
        OnSearchFacetList.toJson(writer, customScalarAdapters, value.onSearchFacetList)
      }
      if (value.onSearchFacetInterval != null) {
        OnSearchFacetInterval.toJson(writer, customScalarAdapters, value.onSearchFacetInterval)
      }
    }
  }

  /**
   * Fields of the list-type facet; it runs on the rewound facet object, so __typename and id also
   * pass through selectName here and are skipped.
   */
  object OnSearchFacetList : Adapter<SuperSearchQuery.OnSearchFacetList> {
    val RESPONSE_NAMES: List<String> = listOf("buckets")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.OnSearchFacetList {
      var buckets: List<SuperSearchQuery.Bucket?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // buckets is a required array whose elements may be null, each non-null element read by
          // Bucket.
          0 -> buckets =
              Bucket.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SuperSearchQuery.OnSearchFacetList(
        buckets = buckets!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.OnSearchFacetList,
    ) {
      writer.name("buckets")
      Bucket.obj().nullable().list().toJson(writer, customScalarAdapters, value.buckets)
    }
  }

  /**
   * One value of a list facet with required id, name and count; any missing key throws when the
   * object is built.
   */
  object Bucket : Adapter<SuperSearchQuery.Bucket> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "count")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.Bucket {
      var id: String? = null
      var name: String? = null
      var count: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // IntAdapter does not accept JSON null, so count must be present as a number.
          2 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SuperSearchQuery.Bucket(
        id = id!!,
        name = name!!,
        count = count!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.Bucket,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("count")
      IntAdapter.toJson(writer, customScalarAdapters, value.count)
    }
  }

  /**
   * Fields of the interval-type facet: required min and max bounds, an optional maxCount and an
   * optional list of intervals whose entries may also be null.
   */
  object OnSearchFacetInterval : Adapter<SuperSearchQuery.OnSearchFacetInterval> {
    val RESPONSE_NAMES: List<String> = listOf("min", "max", "maxCount", "interval")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.OnSearchFacetInterval {
      var min: Double? = null
      var max: Double? = null
      var maxCount: Int? = null
      var interval: List<SuperSearchQuery.Interval?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> min = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> max = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> maxCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // Two nullable() layers: the outer one lets the whole interval array be null, the inner
          // one lets single entries be null, so [null] gives a list holding null while a JSON null
          // gives null.
          3 -> interval = Interval.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // min and max use !! because they are read with the non-null DoubleAdapter; an interval
      // facet missing either bound fails here.
      return SuperSearchQuery.OnSearchFacetInterval(
        min = min!!,
        max = max!!,
        maxCount = maxCount,
        interval = interval
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.OnSearchFacetInterval,
    ) {
      writer.name("min")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.min)
      writer.name("max")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.max)
      writer.name("maxCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.maxCount)
      writer.name("interval")
      Interval.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.interval)
    }
  }

  /**
   * One interval of an interval facet; from, to and count are all nullable, so an entry holding
   * only a count still reads.
   */
  object Interval : Adapter<SuperSearchQuery.Interval> {
    val RESPONSE_NAMES: List<String> = listOf("from", "to", "count")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.Interval {
      var from: Double? = null
      var to: Double? = null
      var count: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The number is read as Double, so an integer value such as 100 becomes 100.0.
          0 -> from = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> to = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SuperSearchQuery.Interval(
        from = from,
        to = to,
        count = count
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.Interval,
    ) {
      writer.name("from")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.from)
      writer.name("to")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.to)
      writer.name("count")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
    }
  }

  /**
   * Reads one product-search result node, choosing between the Product and Raw fragments by
   * __typename in the same two-pass way as Facet.
   */
  object Node : Adapter<SuperSearchQuery.Node> {
    /**
     * Only __typename is read on the first pass; every other key, including id and name, is
     * skipped then and read by OnProduct or OnRaw after the rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.Node {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A node without __typename cannot be matched to a fragment and fails here.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // Example: a node with __typename Raw fails this test, so onProduct stays null; the next
      // test matches, the reader rewinds, and OnRaw reads name, externalUri, shop and price from
      // the same buffered object.
      val onProduct = if (possibleTypes("Product").evaluate(
              customScalarAdapters.adapterContext.variables(), __typename,
              customScalarAdapters.adapterContext, null)) {
        // Read the buffered object again for the matching fragment
        reader.rewind()
        OnProduct.fromJson(reader, customScalarAdapters)
      } else {
        null
      }
      val onRaw = if (possibleTypes("Raw").evaluate(
              customScalarAdapters.adapterContext.variables(), __typename,
              customScalarAdapters.adapterContext, null)) {
        // Read the buffered object again for the matching fragment
        reader.rewind()
        OnRaw.fromJson(reader, customScalarAdapters)
      } else {
        null
      }
      // A typename that is neither Product nor Raw yields a Node with both fragments null rather
      // than an error.
      return SuperSearchQuery.Node(
        __typename = __typename,
        onProduct = onProduct,
        onRaw = onRaw
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Fragment fields are written flat into the node object after __typename, mirroring the
      // rewind-based read.
      if (value.onProduct != null) {
        OnProduct.toJson(writer, customScalarAdapters, value.onProduct)
      }
      if (value.onRaw != null) {
        OnRaw.toJson(writer, customScalarAdapters, value.onRaw)
      }
    }
  }

  /**
   * Product fragment of a node: required id, name and media, optional review and price summaries.
   */
  object OnProduct : Adapter<SuperSearchQuery.OnProduct> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "userReviewSummary",
        "priceSummary", "media")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.OnProduct {
      var id: String? = null
      var name: String? = null
      var userReviewSummary: SuperSearchQuery.UserReviewSummary? = null
      var priceSummary: SuperSearchQuery.PriceSummary? = null
      var media: SuperSearchQuery.Media? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> userReviewSummary =
              UserReviewSummary.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> priceSummary =
              PriceSummary.obj().nullable().fromJson(reader, customScalarAdapters)
          // media has no nullable() wrapper, so a JSON null media object is not accepted, and the
          // !! below also fails when the key is absent.
          4 -> media = Media.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SuperSearchQuery.OnProduct(
        id = id!!,
        name = name!!,
        userReviewSummary = userReviewSummary,
        priceSummary = priceSummary,
        media = media!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.OnProduct,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("userReviewSummary")
      UserReviewSummary.obj().nullable().toJson(writer, customScalarAdapters,
          value.userReviewSummary)
      writer.name("priceSummary")
      PriceSummary.obj().nullable().toJson(writer, customScalarAdapters, value.priceSummary)
      writer.name("media")
      Media.obj().toJson(writer, customScalarAdapters, value.media)
    }
  }

  /**
   * Review aggregate of a product; rating and count are both nullable, so either may be absent or
   * null without error.
   */
  object UserReviewSummary : Adapter<SuperSearchQuery.UserReviewSummary> {
    val RESPONSE_NAMES: List<String> = listOf("rating", "count")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.UserReviewSummary {
      var rating: Double? = null
      var count: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // rating is read as Double and count as Int, each accepting JSON null.
          0 -> rating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SuperSearchQuery.UserReviewSummary(
        rating = rating,
        count = count
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.UserReviewSummary,
    ) {
      writer.name("rating")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.rating)
      writer.name("count")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
    }
  }

  /**
   * Two optional prices for a product, read as Double; either can be null independently of the
   * other.
   */
  object PriceSummary : Adapter<SuperSearchQuery.PriceSummary> {
    val RESPONSE_NAMES: List<String> = listOf("regular", "alternative")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.PriceSummary {
      var regular: Double? = null
      var alternative: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> regular = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> alternative = NullableDoubleAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return SuperSearchQuery.PriceSummary(
        regular = regular,
        alternative = alternative
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.PriceSummary,
    ) {
      writer.name("regular")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.regular)
      writer.name("alternative")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.alternative)
    }
  }

  /**
   * Media of a product reduced to the optional first string; OnProduct requires the object itself,
   * but first inside it may be null.
   */
  object Media : Adapter<SuperSearchQuery.Media> {
    val RESPONSE_NAMES: List<String> = listOf("first")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.Media {
      var first: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SuperSearchQuery.Media(
        first = first
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.Media,
    ) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }
  }

  /**
   * Raw fragment of a node: only name is required; externalUri, shop and price may be absent or
   * null.
   */
  object OnRaw : Adapter<SuperSearchQuery.OnRaw> {
    val RESPONSE_NAMES: List<String> = listOf("name", "externalUri", "shop", "price")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.OnRaw {
      var name: String? = null
      var externalUri: String? = null
      var shop: SuperSearchQuery.Shop? = null
      var price: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> externalUri = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The shop object itself is optional here, but once present the Shop adapter still
          // throws if its own required fields are missing.
          2 -> shop = Shop.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> price = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SuperSearchQuery.OnRaw(
        name = name!!,
        externalUri = externalUri,
        shop = shop,
        price = price
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.OnRaw,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("externalUri")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.externalUri)
      writer.name("shop")
      Shop.obj().nullable().toJson(writer, customScalarAdapters, value.shop)
      writer.name("price")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.price)
    }
  }

  /**
   * Brand results; the nodes array is required but may hold null entries, each non-null one read
   * by Node1.
   */
  object Brands : Adapter<SuperSearchQuery.Brands> {
    val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.Brands {
      var nodes: List<SuperSearchQuery.Node1?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> nodes = Node1.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SuperSearchQuery.Brands(
        nodes = nodes!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.Brands,
    ) {
      writer.name("nodes")
      Node1.obj().nullable().list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * One brand result with required id and name and an optional logo string.
   */
  object Node1 : Adapter<SuperSearchQuery.Node1> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "logo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.Node1 {
      var id: String? = null
      var name: String? = null
      var logo: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SuperSearchQuery.Node1(
        id = id!!,
        name = name!!,
        logo = logo
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.Node1,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("logo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)
    }
  }

  /**
   * Category results; same shape as Brands, but elements are read by Node2.
   */
  object Categories : Adapter<SuperSearchQuery.Categories> {
    val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.Categories {
      var nodes: List<SuperSearchQuery.Node2?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> nodes = Node2.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SuperSearchQuery.Categories(
        nodes = nodes!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.Categories,
    ) {
      writer.name("nodes")
      Node2.obj().nullable().list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * One category result in which id, name and image are all required; unlike Node1's logo, a null
   * or missing image fails the read.
   */
  object Node2 : Adapter<SuperSearchQuery.Node2> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "image")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.Node2 {
      var id: String? = null
      var name: String? = null
      var image: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> image = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SuperSearchQuery.Node2(
        id = id!!,
        name = name!!,
        image = image!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.Node2,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("image")
      StringAdapter.toJson(writer, customScalarAdapters, value.image)
    }
  }

  /**
   * Shop results; a required nodes array with nullable entries read by Node3.
   */
  object Shops : Adapter<SuperSearchQuery.Shops> {
    val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.Shops {
      var nodes: List<SuperSearchQuery.Node3?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> nodes = Node3.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SuperSearchQuery.Shops(
        nodes = nodes!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.Shops,
    ) {
      writer.name("nodes")
      Node3.obj().nullable().list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * One shop result: required id, name and hasLogo, optional logo.
   */
  object Node3 : Adapter<SuperSearchQuery.Node3> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "hasLogo", "logo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.Node3 {
      var id: String? = null
      var name: String? = null
      var hasLogo: Boolean? = null
      var logo: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // BooleanAdapter does not accept JSON null, so hasLogo must be true or false.
          2 -> hasLogo = BooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SuperSearchQuery.Node3(
        id = id!!,
        name = name!!,
        hasLogo = hasLogo!!,
        logo = logo
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.Node3,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("hasLogo")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasLogo)
      writer.name("logo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)
    }
  }

  /**
   * Shop attached to a raw result; it has Node3's fields plus a featured flag, so id, name,
   * featured and hasLogo must all be present and only logo may be null.
   */
  object Shop : Adapter<SuperSearchQuery.Shop> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "featured", "hasLogo", "logo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.Shop {
      var id: String? = null
      var name: String? = null
      var featured: Boolean? = null
      var hasLogo: Boolean? = null
      var logo: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> featured = BooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> hasLogo = BooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A shop object lacking featured or hasLogo fails here even when the surrounding raw node is
      // otherwise complete.
      return SuperSearchQuery.Shop(
        id = id!!,
        name = name!!,
        featured = featured!!,
        hasLogo = hasLogo!!,
        logo = logo
      )
    }

    /**
     * Both booleans are written with the non-null BooleanAdapter, matching the required reads in
     * fromJson.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.Shop,
    ) {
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
    }
  }

  /**
   * Each didYouMean entry carries one required text string.
   */
  object DidYouMean : Adapter<SuperSearchQuery.DidYouMean> {
    val RESPONSE_NAMES: List<String> = listOf("text")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.DidYouMean {
      var text: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SuperSearchQuery.DidYouMean(
        text = text!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.DidYouMean,
    ) {
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * Each keywordSuggestions entry carries one required query string; it has the same shape as
   * PopularSearch but its own adapter because it builds a distinct class.
   */
  object KeywordSuggestion : Adapter<SuperSearchQuery.KeywordSuggestion> {
    val RESPONSE_NAMES: List<String> = listOf("query")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SuperSearchQuery.KeywordSuggestion {
      var query: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> query = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SuperSearchQuery.KeywordSuggestion(
        query = query!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SuperSearchQuery.KeywordSuggestion,
    ) {
      writer.name("query")
      StringAdapter.toJson(writer, customScalarAdapters, value.query)
    }
  }
}
