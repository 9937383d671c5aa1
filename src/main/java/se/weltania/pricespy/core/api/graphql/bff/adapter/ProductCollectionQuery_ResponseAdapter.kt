/*
 * Converts between the JSON of a product-collection GraphQL response and the
 * ProductCollectionQuery model classes, with one adapter object per object type in the response.
 * Reading starts at Data, which hands productCollection to ProductCollection, which then descends
 * through filters, sort options and the paged product nodes, each nested object read by its own
 * adapter through the obj(), list() and nullable() wrappers. Section and Node first read only
 * __typename, then rewind the buffered reader so that the fragment adapter for the matching type
 * reads the same object again. Writing walks the same tree and emits fields in the same order they
 * are read.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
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
import se.weltania.pricespy.core.api.graphql.bff.ProductCollectionQuery

/**
 * Holds one adapter object per object type; apart from each RESPONSE_NAMES list the objects have
 * no fields, and every fromJson keeps its partial results in local variables, so nothing carries
 * over from one read to the next.
 */
object ProductCollectionQuery_ResponseAdapter {

  /**
   * Adapter for the top level of the response, whose single field productCollection may be absent
   * or JSON null.
   */
  object Data : Adapter<ProductCollectionQuery.Data> {
    /**
     * The index of each name in this list is the number used in the when branches of fromJson,
     * because selectName returns that index; every RESPONSE_NAMES list below follows the same
     * rule, so adding or reordering a name means renumbering its branches.
     */
    val RESPONSE_NAMES = listOf("productCollection")

    /**
     * None of the fromJson methods here opens or closes a JSON object; at each nested call site
     * the obj() wrapper calls beginObject before and endObject after, so the reader is already
     * inside the object when the loop starts.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.Data {
      // Left null when the key never appears, so a missing productCollection and an explicit JSON
      // null both give Data with productCollection = null.
      var productCollection: ProductCollectionQuery.ProductCollection? = null
      // Field loop shared by every fromJson below: selectName yields the index of the next key
      // whose name is listed, passes over any key not listed, and yields -1 once the object has no
      // more keys, which lands in else and breaks. A name that occurs twice is assigned twice, so
      // the later value wins.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() checks for a JSON null first and returns null without opening an object;
          // otherwise obj() opens the object and hands its keys to ProductCollection.fromJson.
          0 -> productCollection =
              ProductCollection.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The constructor takes the nullable value as it is, so no !! check applies at this level.
      return ProductCollectionQuery.Data(productCollection = productCollection)
    }

    /**
     * Writes the productCollection name and value into an object the caller has already opened; a
     * null value is written as JSON null rather than leaving the key out.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.Data
    ) {
      writer.name("productCollection")
      ProductCollection.obj().nullable().toJson(writer, customScalarAdapters, value.productCollection)
    }
  }

  /**
   * Reads the collection itself: two strings and three nested objects, all five required.
   */
  object ProductCollection : Adapter<ProductCollectionQuery.ProductCollection> {
    val RESPONSE_NAMES = listOf("id", "name", "filters", "sortOptions", "products")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.ProductCollection {
      // All five locals start null and are set only when their name turns up, which lets the !!
      // checks at the end act as presence checks.
      var id: String? = null
      var name: String? = null
      var filters: ProductCollectionQuery.Filters? = null
      var sortOptions: ProductCollectionQuery.SortOptions? = null
      var products: ProductCollectionQuery.Products? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // filters, sortOptions and products go through obj() without nullable(), so the JSON
          // must hold an object at each of these keys; a JSON null there does not become a Kotlin
          // null.
          2 -> filters = Filters.obj().fromJson(reader, customScalarAdapters)
          3 -> sortOptions = SortOptions.obj().fromJson(reader, customScalarAdapters)
          4 -> products = Products.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Any field the response left out throws NullPointerException at its !!, so no half-filled
      // ProductCollection is returned. Example: an object with id, name, filters and sortOptions
      // but no products key gets through the loop and then fails at products!!.
      return ProductCollectionQuery.ProductCollection(
          id = id!!,
          name = name!!,
          filters = filters!!,
          sortOptions = sortOptions!!,
          products = products!!
      )
    }

    /**
     * Writes the five fields in RESPONSE_NAMES order; a field added to fromJson must also be added
     * here, or the written JSON would fail its !! check when read back.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.ProductCollection
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("filters")
      Filters.obj().toJson(writer, customScalarAdapters, value.filters)
      writer.name("sortOptions")
      SortOptions.obj().toJson(writer, customScalarAdapters, value.sortOptions)
      writer.name("products")
      Products.obj().toJson(writer, customScalarAdapters, value.products)
    }
  }

  /**
   * Reads the filter block: a required productCount and a required list of section groups.
   */
  object Filters : Adapter<ProductCollectionQuery.Filters> {
    val RESPONSE_NAMES = listOf("productCount", "sectionGroups")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.Filters {
      var productCount: Int? = null
      // Holds the list produced by list(); an empty JSON array gives an empty list, which is not
      // null and so passes the !! check.
      var sectionGroups: List<ProductCollectionQuery.SectionGroup>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // IntAdapter is not wrapped in nullable(), so productCount has to be a number, and a
          // missing key fails at productCount!! below.
          0 -> productCount = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> sectionGroups =
              SectionGroup.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductCollectionQuery.Filters(
          productCount = productCount!!,
          sectionGroups = sectionGroups!!
      )
    }

    /**
     * Writes sectionGroups through the same SectionGroup adapter used for reading, one JSON object
     * per element.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.Filters
    ) {
      writer.name("productCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.productCount)
      writer.name("sectionGroups")
      SectionGroup.obj().list().toJson(writer, customScalarAdapters, value.sectionGroups)
    }
  }

  /**
   * Reads a named group of sections; the sections in one group can be of different kinds, which
   * Section tells apart.
   */
  object SectionGroup : Adapter<ProductCollectionQuery.SectionGroup> {
    val RESPONSE_NAMES = listOf("name", "sections")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.SectionGroup {
      var name: String? = null
      var sections: List<ProductCollectionQuery.Section>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) is the buffered form of obj(): it reads each whole element into memory
          // before Section.fromJson runs, which is what lets Section call rewind() and read the
          // element a second time. A plain streaming obj() would not let the reader go back.
          1 -> sections =
              Section.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A group with no sections key fails at sections!!, while an empty sections array is
      // accepted.
      return ProductCollectionQuery.SectionGroup(
          name = name!!,
          sections = sections!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.SectionGroup
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("sections")
      // The buffered wrapper works on writing too: the fields Section.toJson writes, its own
      // __typename and those of the fragment adapter, are gathered into one object before it is
      // emitted.
      Section.obj(true).list().toJson(writer, customScalarAdapters, value.sections)
    }
  }

  /**
   * Reads one filter section whose shape depends on __typename, in two passes over the same
   * buffered object.
   */
  object Section : Adapter<ProductCollectionQuery.Section> {
    /**
     * Only __typename is looked for in the first pass; every other key is passed over there and
     * read in the second pass by the matching fragment adapter.
     */
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.Section {
      // Kept as a local until the check below, because after check(...) Kotlin smart casts it,
      // which lets the constructor take it as a non-null String.
      var `__typename`: String? = null
      // One slot per known section kind; at most one of the five gets a value, since each test
      // below compares the single __typename with a different type name.
      var onProductCollectionAggregationRangeSection:
          ProductCollectionQuery.OnProductCollectionAggregationRangeSection? = null
      var onProductCollectionAggregationRangeGroupSection:
          ProductCollectionQuery.OnProductCollectionAggregationRangeGroupSection? = null
      var onProductCollectionAggregationListSection:
          ProductCollectionQuery.OnProductCollectionAggregationListSection? = null
      var onProductCollectionAggregationListTreeSection:
          ProductCollectionQuery.OnProductCollectionAggregationListTreeSection? = null
      var onProductCollectionAggregationBooleanSection:
          ProductCollectionQuery.OnProductCollectionAggregationBooleanSection? = null
      // The first pass runs to the end of the object, so __typename is found wherever it sits
      // among the keys, not only when it comes first.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws IllegalStateException with this message if the object has no __typename key;
      // without a type name none of the five tests below can be decided.
      check(`__typename` != null) {
        "__typename was not found"
      }
      // possibleTypes(...).evaluate is true when __typename is one of the listed names, here just
      // one, so this is an exact string match. Example: for __typename
      // ProductCollectionAggregationBooleanSection this test and the next three are false, and
      // only the last one reads a fragment.
      if (possibleTypes("ProductCollectionAggregationRangeSection").evaluate(
              customScalarAdapters.adapterContext.variables(), `__typename`,
              customScalarAdapters.adapterContext, null)
      ) {
        // After the first pass the reader sits at the end of the object; rewind() moves the
        // buffered reader back to its first key, and without it the fragment adapter would see no
        // keys and fail on its first !!.
        reader.rewind()
        // The fragment adapter is called directly, not through obj(), because the reader is
        // already inside the object that obj(true) opened.
        onProductCollectionAggregationRangeSection =
            OnProductCollectionAggregationRangeSection.fromJson(reader, customScalarAdapters)
      }

      // The remaining tests are separate ifs rather than else-ifs, so each one runs; no two can
      // match, because the type names all differ.
      if (possibleTypes("ProductCollectionAggregationRangeGroupSection").evaluate(
              customScalarAdapters.adapterContext.variables(), `__typename`,
              customScalarAdapters.adapterContext, null)
      ) {
        reader.rewind()
        onProductCollectionAggregationRangeGroupSection =
            OnProductCollectionAggregationRangeGroupSection.fromJson(reader, customScalarAdapters)
      }

      if (possibleTypes("ProductCollectionAggregationListSection").evaluate(
              customScalarAdapters.adapterContext.variables(), `__typename`,
              customScalarAdapters.adapterContext, null)
      ) {
        reader.rewind()
        onProductCollectionAggregationListSection =
            OnProductCollectionAggregationListSection.fromJson(reader, customScalarAdapters)
      }

      if (possibleTypes("ProductCollectionAggregationListTreeSection").evaluate(
              customScalarAdapters.adapterContext.variables(), `__typename`,
              customScalarAdapters.adapterContext, null)
      ) {
        reader.rewind()
        onProductCollectionAggregationListTreeSection =
            OnProductCollectionAggregationListTreeSection.fromJson(reader, customScalarAdapters)
      }

      if (possibleTypes("ProductCollectionAggregationBooleanSection").evaluate(
              customScalarAdapters.adapterContext.variables(), `__typename`,
              customScalarAdapters.adapterContext, null)
      ) {
        reader.rewind()
        onProductCollectionAggregationBooleanSection =
            OnProductCollectionAggregationBooleanSection.fromJson(reader, customScalarAdapters)
      }

      // A __typename that matches none of the five names is not an error: the result carries only
      // the type name with every fragment null, so code using a Section has to allow for a kind it
      // does not know.
      return ProductCollectionQuery.Section(
          __typename = `__typename`,
          onProductCollectionAggregationRangeSection = onProductCollectionAggregationRangeSection,
          onProductCollectionAggregationRangeGroupSection = onProductCollectionAggregationRangeGroupSection,
          onProductCollectionAggregationListSection = onProductCollectionAggregationListSection,
          onProductCollectionAggregationListTreeSection = onProductCollectionAggregationListTreeSection,
          onProductCollectionAggregationBooleanSection = onProductCollectionAggregationBooleanSection
      )
    }

    /**
     * Writes __typename and then the fields of the one non-null fragment straight into the current
     * object; the fragment adapters are called without obj(), so no nested object is opened, which
     * mirrors how fromJson read them.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.Section
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // A null fragment writes nothing, so for an unknown kind the output holds only __typename.
      if (value.onProductCollectionAggregationRangeSection != null) {
        OnProductCollectionAggregationRangeSection.toJson(writer, customScalarAdapters,
            value.onProductCollectionAggregationRangeSection)
      }
      if (value.onProductCollectionAggregationRangeGroupSection != null) {
        OnProductCollectionAggregationRangeGroupSection.toJson(writer, customScalarAdapters,
            value.onProductCollectionAggregationRangeGroupSection)
      }
      if (value.onProductCollectionAggregationListSection != null) {
        OnProductCollectionAggregationListSection.toJson(writer, customScalarAdapters,
            value.onProductCollectionAggregationListSection)
      }
      if (value.onProductCollectionAggregationListTreeSection != null) {
        OnProductCollectionAggregationListTreeSection.toJson(writer, customScalarAdapters,
            value.onProductCollectionAggregationListTreeSection)
      }
      if (value.onProductCollectionAggregationBooleanSection != null) {
        OnProductCollectionAggregationBooleanSection.toJson(writer, customScalarAdapters,
            value.onProductCollectionAggregationBooleanSection)
      }
    }
  }

  /**
   * Reads the fields of a range section during the second pass that Section.fromJson starts with
   * rewind().
   */
  object OnProductCollectionAggregationRangeSection :
      Adapter<ProductCollectionQuery.OnProductCollectionAggregationRangeSection> {
    /**
     * __typename is not in this list, so the reader passes over it on the second pass; the eleven
     * names map to branches 0 to 10.
     */
    val RESPONSE_NAMES = listOf("id", "title", "property", "featured", "count", "start",
        "end", "unit", "group", "histogram", "labels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.OnProductCollectionAggregationRangeSection {
      var id: String? = null
      var title: String? = null
      var property: String? = null
      var featured: Boolean? = null
      var count: Int? = null
      var start: Double? = null
      var end: Double? = null
      var unit: String? = null
      var group: String? = null
      var histogram: ProductCollectionQuery.Histogram? = null
      var labels: List<ProductCollectionQuery.Label>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> property = StringAdapter.fromJson(reader, customScalarAdapters)
          // featured, unit, group and histogram use nullable adapters and get no !! below, so a
          // JSON null and a missing key both leave them null.
          3 -> featured = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
          // start and end use DoubleAdapter rather than the nullable form and are checked with !!,
          // so both ends of the range must be present.
          5 -> start = DoubleAdapter.fromJson(reader, customScalarAdapters)
          6 -> end = DoubleAdapter.fromJson(reader, customScalarAdapters)
          7 -> unit = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> group = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // A null histogram is accepted; when present it is read as an object whose counts and
          // buckets are all required.
          9 -> histogram = Histogram.obj().nullable().fromJson(reader, customScalarAdapters)
          // labels is required, but an empty array is enough to satisfy the !! check.
          10 -> labels = Label.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Seven fields get !! here (id, title, property, count, start, end and labels); if any of
      // them is missing, a NullPointerException propagates out of Section.fromJson.
      return ProductCollectionQuery.OnProductCollectionAggregationRangeSection(
          id = id!!,
          title = title!!,
          property = property!!,
          featured = featured,
          count = count!!,
          start = start!!,
          end = end!!,
          unit = unit,
          group = group,
          histogram = histogram,
          labels = labels!!
      )
    }

    /**
     * Null optional fields are written as explicit JSON nulls rather than being left out, so every
     * key in RESPONSE_NAMES appears in the output.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.OnProductCollectionAggregationRangeSection
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("property")
      StringAdapter.toJson(writer, customScalarAdapters, value.property)
      writer.name("featured")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.featured)
      writer.name("count")
      IntAdapter.toJson(writer, customScalarAdapters, value.count)
      writer.name("start")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.start)
      writer.name("end")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.end)
      writer.name("unit")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.unit)
      writer.name("group")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.group)
      writer.name("histogram")
      Histogram.obj().nullable().toJson(writer, customScalarAdapters, value.histogram)
      writer.name("labels")
      Label.obj().list().toJson(writer, customScalarAdapters, value.labels)
    }
  }

  /**
   * Reads a histogram: two required counts and a required list of buckets.
   */
  object Histogram : Adapter<ProductCollectionQuery.Histogram> {
    val RESPONSE_NAMES = listOf("smallestBucketCount", "largestBucketCount", "buckets")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.Histogram {
      var smallestBucketCount: Int? = null
      var largestBucketCount: Int? = null
      var buckets: List<ProductCollectionQuery.Bucket>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> smallestBucketCount = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> largestBucketCount = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> buckets = Bucket.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // smallestBucketCount and largestBucketCount are stored as read; nothing here checks that
      // one is not greater than the other, or that they agree with the counts in buckets.
      return ProductCollectionQuery.Histogram(
          smallestBucketCount = smallestBucketCount!!,
          largestBucketCount = largestBucketCount!!,
          buckets = buckets!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.Histogram
    ) {
      writer.name("smallestBucketCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.smallestBucketCount)
      writer.name("largestBucketCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.largestBucketCount)
      writer.name("buckets")
      Bucket.obj().list().toJson(writer, customScalarAdapters, value.buckets)
    }
  }

  /**
   * Reads one histogram bucket; all four fields are required.
   */
  object Bucket : Adapter<ProductCollectionQuery.Bucket> {
    val RESPONSE_NAMES = listOf("id", "count", "from", "to")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.Bucket {
      // id is read as a Double here, unlike the String ids read by the other adapters in this
      // object.
      var id: Double? = null
      var count: Int? = null
      var from: Double? = null
      var to: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> from = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> to = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // from and to are taken as given; no order between them is checked, and neither is checked
      // against its neighbours in the list.
      return ProductCollectionQuery.Bucket(
          id = id!!,
          count = count!!,
          from = from!!,
          to = to!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.Bucket
    ) {
      writer.name("id")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("count")
      IntAdapter.toJson(writer, customScalarAdapters, value.count)
      writer.name("from")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.from)
      writer.name("to")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.to)
    }
  }

  /**
   * Reads a label with one required title.
   */
  object Label : Adapter<ProductCollectionQuery.Label> {
    val RESPONSE_NAMES = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.Label {
      var title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An element without a title throws at title!!, and that exception ends the read of the
      // whole labels list.
      return ProductCollectionQuery.Label(
          title = title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.Label
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Reads a range-group section, which carries a list of Group objects instead of a start and end.
   */
  object OnProductCollectionAggregationRangeGroupSection :
      Adapter<ProductCollectionQuery.OnProductCollectionAggregationRangeGroupSection> {
    /**
     * Seven names, branches 0 to 6; multiple is nullable here, as in the list sections, and there
     * is no hasMore.
     */
    val RESPONSE_NAMES = listOf("id", "title", "property", "featured", "multiple", "group",
        "groups")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.OnProductCollectionAggregationRangeGroupSection {
      var id: String? = null
      var title: String? = null
      var property: String? = null
      var featured: Boolean? = null
      var multiple: Boolean? = null
      var group: String? = null
      var groups: List<ProductCollectionQuery.Group>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> property = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> featured = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> multiple = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> group = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> groups = Group.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id, title, property and groups are required; featured, multiple and group may be null.
      return ProductCollectionQuery.OnProductCollectionAggregationRangeGroupSection(
          id = id!!,
          title = title!!,
          property = property!!,
          featured = featured,
          multiple = multiple,
          group = group,
          groups = groups!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.OnProductCollectionAggregationRangeGroupSection
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("property")
      StringAdapter.toJson(writer, customScalarAdapters, value.property)
      writer.name("featured")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.featured)
      writer.name("multiple")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.multiple)
      writer.name("group")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.group)
      writer.name("groups")
      Group.obj().list().toJson(writer, customScalarAdapters, value.groups)
    }
  }

  /**
   * Reads one range group; id, count, value and enabled are required, while from, to, productCount
   * and default may be null.
   */
  object Group : Adapter<ProductCollectionQuery.Group> {
    val RESPONSE_NAMES = listOf("id", "count", "from", "to", "value", "enabled",
        "productCount", "default")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.Group {
      var id: String? = null
      var count: Int? = null
      // Either bound may be JSON null or absent, and then stays null in the result.
      var from: Double? = null
      var to: Double? = null
      // In toJson the parameter is also called value, so there this field is reached as
      // value.value.
      var value: String? = null
      var enabled: Boolean? = null
      var productCount: Int? = null
      var default: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> from = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> to = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          4 -> value = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> productCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          7 -> default = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // enabled goes through BooleanAdapter and !!, so every group must state it, while default
      // uses the nullable adapter and may be left out.
      return ProductCollectionQuery.Group(
          id = id!!,
          count = count!!,
          from = from,
          to = to,
          value = value!!,
          enabled = enabled!!,
          productCount = productCount,
          default = default
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.Group
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("count")
      IntAdapter.toJson(writer, customScalarAdapters, value.count)
      writer.name("from")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.from)
      writer.name("to")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.to)
      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
      writer.name("enabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)
      writer.name("productCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.productCount)
      writer.name("default")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.`default`)
    }
  }

  /**
   * Reads a list section with its items and a separate popular list; both lists and hasMore are
   * required.
   */
  object OnProductCollectionAggregationListSection :
      Adapter<ProductCollectionQuery.OnProductCollectionAggregationListSection> {
    /**
     * Nine names, branches 0 to 8; the last two both read lists, one of Item and one of Popular
     * objects.
     */
    val RESPONSE_NAMES = listOf("id", "title", "property", "featured", "multiple",
        "hasMore", "group", "items", "popular")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.OnProductCollectionAggregationListSection {
      var id: String? = null
      var title: String? = null
      var property: String? = null
      var featured: Boolean? = null
      var multiple: Boolean? = null
      var hasMore: Boolean? = null
      var group: String? = null
      var items: List<ProductCollectionQuery.Item>? = null
      var popular: List<ProductCollectionQuery.Popular>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> property = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> featured = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> multiple = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // hasMore uses BooleanAdapter, not the nullable form, and gets !! below, so a missing
          // key fails, while featured and multiple above may be null.
          5 -> hasMore = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> group = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> items = Item.obj().list().fromJson(reader, customScalarAdapters)
          8 -> popular = Popular.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An empty items or popular array passes the !! checks; only a missing key fails.
      return ProductCollectionQuery.OnProductCollectionAggregationListSection(
          id = id!!,
          title = title!!,
          property = property!!,
          featured = featured,
          multiple = multiple,
          hasMore = hasMore!!,
          group = group,
          items = items!!,
          popular = popular!!
      )
    }

    /**
     * Writes items and popular with their own adapters; an empty list is written as an empty JSON
     * array.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.OnProductCollectionAggregationListSection
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("property")
      StringAdapter.toJson(writer, customScalarAdapters, value.property)
      writer.name("featured")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.featured)
      writer.name("multiple")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.multiple)
      writer.name("hasMore")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasMore)
      writer.name("group")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.group)
      writer.name("items")
      Item.obj().list().toJson(writer, customScalarAdapters, value.items)
      writer.name("popular")
      Popular.obj().list().toJson(writer, customScalarAdapters, value.popular)
    }
  }

  /**
   * Reads one item of a list section; id, value, count and enabled are required.
   */
  object Item : Adapter<ProductCollectionQuery.Item> {
    val RESPONSE_NAMES = listOf("id", "value", "count", "parentId", "enabled",
        "productCount", "default")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.Item {
      var id: String? = null
      var value: String? = null
      var count: Int? = null
      var parentId: String? = null
      var enabled: Boolean? = null
      var productCount: Int? = null
      var default: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> value = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> productCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> default = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // count is required while productCount may be null; both can be present at once, and nothing
      // here compares them.
      return ProductCollectionQuery.Item(
          id = id!!,
          value = value!!,
          count = count!!,
          parentId = parentId,
          enabled = enabled!!,
          productCount = productCount,
          default = default
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.Item
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
      writer.name("count")
      IntAdapter.toJson(writer, customScalarAdapters, value.count)
      writer.name("parentId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)
      writer.name("enabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)
      writer.name("productCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.productCount)
      writer.name("default")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.`default`)
    }
  }

  /**
   * Reads one entry of the popular list; its field set is the same as Item's, but two names come
   * in a different order.
   */
  object Popular : Adapter<ProductCollectionQuery.Popular> {
    /**
     * productCount comes before enabled here, so productCount is branch 4 and enabled is branch 5,
     * the reverse of Item, where enabled is 4 and productCount 5; branches copied between the two
     * adapters need renumbering.
     */
    val RESPONSE_NAMES = listOf("id", "value", "count", "parentId", "productCount",
        "enabled", "default")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.Popular {
      var id: String? = null
      var value: String? = null
      var count: Int? = null
      var parentId: String? = null
      var productCount: Int? = null
      var enabled: Boolean? = null
      var default: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> value = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> productCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          5 -> enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> default = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The same required fields as Item (id, value, count and enabled); the nullable ones pass
      // straight through.
      return ProductCollectionQuery.Popular(
          id = id!!,
          value = value!!,
          count = count!!,
          parentId = parentId,
          productCount = productCount,
          enabled = enabled!!,
          default = default
      )
    }

    /**
     * Writes in this adapter's own order, productCount before enabled, matching RESPONSE_NAMES.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.Popular
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
      writer.name("count")
      IntAdapter.toJson(writer, customScalarAdapters, value.count)
      writer.name("parentId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)
      writer.name("productCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.productCount)
      writer.name("enabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)
      writer.name("default")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.`default`)
    }
  }

  /**
   * Reads a list-tree section: the same fields as the list section, except that there is no
   * popular list and the items use Item1.
   */
  object OnProductCollectionAggregationListTreeSection :
      Adapter<ProductCollectionQuery.OnProductCollectionAggregationListTreeSection> {
    val RESPONSE_NAMES = listOf("id", "title", "property", "featured", "multiple",
        "hasMore", "group", "items")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.OnProductCollectionAggregationListTreeSection {
      var id: String? = null
      var title: String? = null
      var property: String? = null
      var featured: Boolean? = null
      var multiple: Boolean? = null
      var hasMore: Boolean? = null
      var group: String? = null
      var items: List<ProductCollectionQuery.Item1>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> property = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> featured = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> multiple = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> hasMore = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> group = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Item1 is a different element type from Item, so a change to one adapter does not reach
          // the other.
          7 -> items = Item1.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // hasMore and items are required as in the list section; featured, multiple and group may be
      // null.
      return ProductCollectionQuery.OnProductCollectionAggregationListTreeSection(
          id = id!!,
          title = title!!,
          property = property!!,
          featured = featured,
          multiple = multiple,
          hasMore = hasMore!!,
          group = group,
          items = items!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.OnProductCollectionAggregationListTreeSection
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("property")
      StringAdapter.toJson(writer, customScalarAdapters, value.property)
      writer.name("featured")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.featured)
      writer.name("multiple")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.multiple)
      writer.name("hasMore")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasMore)
      writer.name("group")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.group)
      writer.name("items")
      Item1.obj().list().toJson(writer, customScalarAdapters, value.items)
    }
  }

  /**
   * Reads one item of a list-tree section; selectable is the only field that Item does not also
   * have.
   */
  object Item1 : Adapter<ProductCollectionQuery.Item1> {
    val RESPONSE_NAMES = listOf("id", "value", "count", "selectable", "parentId", "enabled",
        "productCount", "default")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.Item1 {
      var id: String? = null
      var value: String? = null
      var count: Int? = null
      var selectable: Boolean? = null
      var parentId: String? = null
      var enabled: Boolean? = null
      var productCount: Int? = null
      var default: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> value = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
          // selectable is nullable and gets no !!, so items without it still parse.
          3 -> selectable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> productCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          7 -> default = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Required: id, value, count and enabled; selectable, parentId, productCount and default
      // pass through as read.
      return ProductCollectionQuery.Item1(
          id = id!!,
          value = value!!,
          count = count!!,
          selectable = selectable,
          parentId = parentId,
          enabled = enabled!!,
          productCount = productCount,
          default = default
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.Item1
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
      writer.name("count")
      IntAdapter.toJson(writer, customScalarAdapters, value.count)
      writer.name("selectable")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.selectable)
      writer.name("parentId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)
      writer.name("enabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)
      writer.name("productCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.productCount)
      writer.name("default")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.`default`)
    }
  }

  /**
   * Reads a boolean section, which has neither multiple nor hasMore, unlike the list sections.
   */
  object OnProductCollectionAggregationBooleanSection :
      Adapter<ProductCollectionQuery.OnProductCollectionAggregationBooleanSection> {
    val RESPONSE_NAMES = listOf("id", "title", "property", "featured", "group", "items")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.OnProductCollectionAggregationBooleanSection {
      var id: String? = null
      var title: String? = null
      var property: String? = null
      var featured: Boolean? = null
      var group: String? = null
      var items: List<ProductCollectionQuery.Item2>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> property = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> featured = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> group = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // items uses Item2, whose names and branch numbers match Item's, but which is a separate
          // type.
          5 -> items = Item2.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id, title, property and items are required; featured and group may be null.
      return ProductCollectionQuery.OnProductCollectionAggregationBooleanSection(
          id = id!!,
          title = title!!,
          property = property!!,
          featured = featured,
          group = group,
          items = items!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.OnProductCollectionAggregationBooleanSection
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("property")
      StringAdapter.toJson(writer, customScalarAdapters, value.property)
      writer.name("featured")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.featured)
      writer.name("group")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.group)
      writer.name("items")
      Item2.obj().list().toJson(writer, customScalarAdapters, value.items)
    }
  }

  /**
   * Reads one item of a boolean section with the same seven names and the same branch numbers as
   * Item.
   */
  object Item2 : Adapter<ProductCollectionQuery.Item2> {
    val RESPONSE_NAMES = listOf("id", "value", "count", "parentId", "enabled",
        "productCount", "default")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.Item2 {
      var id: String? = null
      var value: String? = null
      var count: Int? = null
      var parentId: String? = null
      var enabled: Boolean? = null
      var productCount: Int? = null
      var default: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> value = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> productCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> default = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing id, value, count or enabled fails here; parentId, productCount and default may
      // be absent.
      return ProductCollectionQuery.Item2(
          id = id!!,
          value = value!!,
          count = count!!,
          parentId = parentId,
          enabled = enabled!!,
          productCount = productCount,
          default = default
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.Item2
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
      writer.name("count")
      IntAdapter.toJson(writer, customScalarAdapters, value.count)
      writer.name("parentId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)
      writer.name("enabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)
      writer.name("productCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.productCount)
      writer.name("default")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.`default`)
    }
  }

  /**
   * Reads the sort options: the available names, the current one and the property columns, all
   * required.
   */
  object SortOptions : Adapter<ProductCollectionQuery.SortOptions> {
    val RESPONSE_NAMES = listOf("available", "current", "propertyColumns")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.SortOptions {
      var available: List<String>? = null
      var current: String? = null
      var propertyColumns: List<ProductCollectionQuery.PropertyColumn>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter.list() reads a JSON array of strings directly; there is no obj() because
          // the elements are not objects.
          0 -> available = StringAdapter.list().fromJson(reader, customScalarAdapters)
          1 -> current = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> propertyColumns = PropertyColumn.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Nothing here checks that current is one of the entries in available; both are stored as
      // read.
      return ProductCollectionQuery.SortOptions(
          available = available!!,
          current = current!!,
          propertyColumns = propertyColumns!!
      )
    }

    /**
     * available is written back as a plain JSON array of strings, in list order.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.SortOptions
    ) {
      writer.name("available")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.available)
      writer.name("current")
      StringAdapter.toJson(writer, customScalarAdapters, value.current)
      writer.name("propertyColumns")
      PropertyColumn.obj().list().toJson(writer, customScalarAdapters, value.propertyColumns)
    }
  }

  /**
   * Reads one property column with a required id and name.
   */
  object PropertyColumn : Adapter<ProductCollectionQuery.PropertyColumn> {
    val RESPONSE_NAMES = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.PropertyColumn {
      var id: String? = null
      var name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductCollectionQuery.PropertyColumn(
          id = id!!,
          name = name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.PropertyColumn
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Reads a page of products: paging info and the list of nodes, both required.
   */
  object Products : Adapter<ProductCollectionQuery.Products> {
    val RESPONSE_NAMES = listOf("pageInfo", "nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.Products {
      var pageInfo: ProductCollectionQuery.PageInfo? = null
      var nodes: List<ProductCollectionQuery.Node>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          // Nodes use obj(true) for the same reason as sections: Node.fromJson rewinds the reader
          // to read each node a second time.
          1 -> nodes = Node.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // pageInfo must be present even though every field inside it may be null.
      return ProductCollectionQuery.Products(
          pageInfo = pageInfo!!,
          nodes = nodes!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.Products
    ) {
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
      writer.name("nodes")
      // Writing through obj(true) gathers __typename and the Product fields from OnProduct.toJson
      // into one object per node.
      Node.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * Reads paging info; every field is nullable and none gets !!, so an empty object yields a
   * PageInfo with all four values null.
   */
  object PageInfo : Adapter<ProductCollectionQuery.PageInfo> {
    val RESPONSE_NAMES = listOf("limit", "offset", "total", "hasNext")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.PageInfo {
      var limit: Int? = null
      var offset: Int? = null
      var total: Int? = null
      var hasNext: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> limit = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> offset = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> total = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> hasNext = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No relation between the values is checked: for example limit 20, offset 40 and total 45
      // are kept as read, and hasNext is taken from the JSON rather than worked out from them.
      return ProductCollectionQuery.PageInfo(
          limit = limit,
          offset = offset,
          total = total,
          hasNext = hasNext
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.PageInfo
    ) {
      writer.name("limit")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.limit)
      writer.name("offset")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.offset)
      writer.name("total")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.total)
      writer.name("hasNext")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasNext)
    }
  }

  /**
   * Reads one product node, which may be of any type; only a node of type Product is read in full.
   */
  object Node : Adapter<ProductCollectionQuery.Node> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.Node {
      var `__typename`: String? = null
      var onProduct: ProductCollectionQuery.OnProduct? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws IllegalStateException with this message when a node has no __typename key.
      check(`__typename` != null) {
        "__typename was not found"
      }
      // Only the exact name Product matches; a node of any other type keeps just its __typename
      // and a null onProduct.
      if (possibleTypes("Product").evaluate(
              customScalarAdapters.adapterContext.variables(), `__typename`,
              customScalarAdapters.adapterContext, null)
      ) {
        // Returns to the start of the buffered node so that OnProduct sees all of its keys.
        reader.rewind()
        onProduct = OnProduct.fromJson(reader, customScalarAdapters)
      }

      return ProductCollectionQuery.Node(
          __typename = `__typename`,
          onProduct = onProduct
      )
    }

    /**
     * Writes __typename and, for a Product, its fields into the same node object; other node types
     * write only __typename.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.Node
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onProduct != null) {
        OnProduct.toJson(writer, customScalarAdapters, value.onProduct)
      }
    }
  }

  /**
   * Reads the fields of a Product node; id, name, media and brand are required and the rest may be
   * null.
   */
  object OnProduct : Adapter<ProductCollectionQuery.OnProduct> {
    /**
     * Eleven names, branches 0 to 10.
     */
    val RESPONSE_NAMES = listOf("id", "name", "popularity", "priceSummary",
        "userReviewSummary", "media", "campaign", "category", "brand", "deal", "lists")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.OnProduct {
      var id: String? = null
      var name: String? = null
      var popularity: ProductCollectionQuery.Popularity? = null
      var priceSummary: ProductCollectionQuery.PriceSummary? = null
      var userReviewSummary: ProductCollectionQuery.UserReviewSummary? = null
      var media: ProductCollectionQuery.Media? = null
      var campaign: ProductCollectionQuery.Campaign? = null
      var category: ProductCollectionQuery.Category? = null
      var brand: ProductCollectionQuery.Brand? = null
      var deal: ProductCollectionQuery.Deal? = null
      var lists: List<String>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // Nested objects wrapped in nullable() accept JSON null; media and brand below are not
          // wrapped, so they must be objects.
          2 -> popularity = Popularity.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> priceSummary = PriceSummary.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> userReviewSummary = UserReviewSummary.obj().nullable().fromJson(reader,
              customScalarAdapters)
          // media must be present as an object, but its one field first may be null, so {} is
          // accepted here.
          5 -> media = Media.obj().fromJson(reader, customScalarAdapters)
          6 -> campaign = Campaign.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> category = Category.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> brand = Brand.obj().fromJson(reader, customScalarAdapters)
          9 -> deal = Deal.obj().nullable().fromJson(reader, customScalarAdapters)
          // lists is a nullable list of strings: JSON null or a missing key gives null, and an
          // empty array gives an empty list.
          10 -> lists = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing media or brand throws at !!; the exception propagates out of Node.fromJson and
      // ends the read of the whole nodes list.
      return ProductCollectionQuery.OnProduct(
          id = id!!,
          name = name!!,
          popularity = popularity,
          priceSummary = priceSummary,
          userReviewSummary = userReviewSummary,
          media = media!!,
          campaign = campaign,
          category = category,
          brand = brand!!,
          deal = deal,
          lists = lists
      )
    }

    /**
     * Absent nested objects are written as JSON null, so every key still appears in the output.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.OnProduct
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("popularity")
      Popularity.obj().nullable().toJson(writer, customScalarAdapters,
          value.popularity)
      writer.name("priceSummary")
      PriceSummary.obj().nullable().toJson(writer, customScalarAdapters,
          value.priceSummary)
      writer.name("userReviewSummary")
      UserReviewSummary.obj().nullable().toJson(writer, customScalarAdapters,
          value.userReviewSummary)
      writer.name("media")
      Media.obj().toJson(writer, customScalarAdapters, value.media)
      writer.name("campaign")
      Campaign.obj().nullable().toJson(writer, customScalarAdapters, value.campaign)
      writer.name("category")
      Category.obj().nullable().toJson(writer, customScalarAdapters, value.category)
      writer.name("brand")
      Brand.obj().toJson(writer, customScalarAdapters, value.brand)
      writer.name("deal")
      Deal.obj().nullable().toJson(writer, customScalarAdapters, value.deal)
      writer.name("lists")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters,
          value.lists)
    }
  }

  /**
   * Reads popularity figures; both values are nullable and neither gets !!.
   */
  object Popularity : Adapter<ProductCollectionQuery.Popularity> {
    val RESPONSE_NAMES = listOf("inCategory", "total")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.Popularity {
      var inCategory: Int? = null
      var total: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> inCategory = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> total = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductCollectionQuery.Popularity(
          inCategory = inCategory,
          total = total
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.Popularity
    ) {
      writer.name("inCategory")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.inCategory)
      writer.name("total")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.total)
    }
  }

  /**
   * Reads a price summary with two nullable doubles, so a product can have a summary object whose
   * prices are both null.
   */
  object PriceSummary : Adapter<ProductCollectionQuery.PriceSummary> {
    val RESPONSE_NAMES = listOf("regular", "alternative")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.PriceSummary {
      var regular: Double? = null
      var alternative: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> regular = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> alternative = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductCollectionQuery.PriceSummary(
          regular = regular,
          alternative = alternative
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.PriceSummary
    ) {
      writer.name("regular")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.regular)
      writer.name("alternative")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters,
          value.alternative)
    }
  }

  /**
   * Reads review figures; rating, count and countTotal are all nullable and stored as read, with
   * no check that count is at most countTotal.
   */
  object UserReviewSummary : Adapter<ProductCollectionQuery.UserReviewSummary> {
    val RESPONSE_NAMES = listOf("rating", "count", "countTotal")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.UserReviewSummary {
      var rating: Double? = null
      var count: Int? = null
      var countTotal: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> rating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> countTotal = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductCollectionQuery.UserReviewSummary(
          rating = rating,
          count = count,
          countTotal = countTotal
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.UserReviewSummary
    ) {
      writer.name("rating")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.rating)
      writer.name("count")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
      writer.name("countTotal")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.countTotal)
    }
  }

  /**
   * Reads the media object; its one field first is nullable, so an object without it still parses.
   */
  object Media : Adapter<ProductCollectionQuery.Media> {
    val RESPONSE_NAMES = listOf("first")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.Media {
      var first: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductCollectionQuery.Media(
          first = first
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.Media
    ) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }
  }

  /**
   * Reads a campaign; OnProduct treats the whole object as optional, but when it is present both
   * id and name are required.
   */
  object Campaign : Adapter<ProductCollectionQuery.Campaign> {
    val RESPONSE_NAMES = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.Campaign {
      var id: String? = null
      var name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductCollectionQuery.Campaign(
          id = id!!,
          name = name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.Campaign
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * The same shape and rules as Campaign: optional as a whole in OnProduct, but id and name
   * required inside.
   */
  object Category : Adapter<ProductCollectionQuery.Category> {
    val RESPONSE_NAMES = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.Category {
      var id: String? = null
      var name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductCollectionQuery.Category(
          id = id!!,
          name = name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.Category
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * The same two fields as Category, but brand is required in OnProduct, so each product must
   * carry a brand with an id and a name.
   */
  object Brand : Adapter<ProductCollectionQuery.Brand> {
    val RESPONSE_NAMES = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.Brand {
      var id: String? = null
      var name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductCollectionQuery.Brand(
          id = id!!,
          name = name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.Brand
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Reads a deal; OnProduct treats it as optional, but when it is present all six fields,
   * including price, are required.
   */
  object Deal : Adapter<ProductCollectionQuery.Deal> {
    val RESPONSE_NAMES = listOf("dealPercentage", "shopId", "shopName", "shopOfferId",
        "isFeatured", "price")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.Deal {
      var dealPercentage: Int? = null
      // shopId is read as an Int and shopOfferId as a String.
      var shopId: Int? = null
      var shopName: String? = null
      var shopOfferId: String? = null
      var isFeatured: Boolean? = null
      var price: ProductCollectionQuery.Price? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // dealPercentage is stored as read, with no range check.
          0 -> dealPercentage = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> shopId = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> shopName = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> shopOfferId = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> isFeatured = BooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> price = Price.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every field gets !!, so a deal missing any of its six keys fails the read of the whole
      // product node.
      return ProductCollectionQuery.Deal(
          dealPercentage = dealPercentage!!,
          shopId = shopId!!,
          shopName = shopName!!,
          shopOfferId = shopOfferId!!,
          isFeatured = isFeatured!!,
          price = price!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.Deal
    ) {
      writer.name("dealPercentage")
      IntAdapter.toJson(writer, customScalarAdapters, value.dealPercentage)
      writer.name("shopId")
      IntAdapter.toJson(writer, customScalarAdapters, value.shopId)
      writer.name("shopName")
      StringAdapter.toJson(writer, customScalarAdapters, value.shopName)
      writer.name("shopOfferId")
      StringAdapter.toJson(writer, customScalarAdapters, value.shopOfferId)
      writer.name("isFeatured")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isFeatured)
      writer.name("price")
      Price.obj().toJson(writer, customScalarAdapters, value.price)
    }
  }

  /**
   * Reads a deal's price: a nullable exclShipping amount, a nullable badgeName and two untyped
   * values.
   */
  object Price : Adapter<ProductCollectionQuery.Price> {
    val RESPONSE_NAMES = listOf("exclShipping", "badgeName", "start", "end")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductCollectionQuery.Price {
      var exclShipping: Double? = null
      var badgeName: String? = null
      // start and end are typed Any? because NullableAnyAdapter accepts any JSON value: null, a
      // string, a number, a boolean, or an object or array read into a Map or List.
      var start: Any? = null
      var end: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> exclShipping = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> badgeName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> start = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          3 -> end = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All four fields are nullable, so an empty price object yields a Price with every value
      // null, which still satisfies price!! in Deal.
      return ProductCollectionQuery.Price(
          exclShipping = exclShipping,
          badgeName = badgeName,
          start = start,
          end = end
      )
    }

    /**
     * NullableAnyAdapter writes start and end back from whatever value they hold, so a Map or List
     * read earlier comes out as the same JSON structure.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductCollectionQuery.Price
    ) {
      writer.name("exclShipping")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.exclShipping)
      writer.name("badgeName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.badgeName)
      writer.name("start")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.start)
      writer.name("end")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.end)
    }
  }
}
