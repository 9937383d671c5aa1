/*
 * Converts the JSON response of DealsQuery to its Kotlin model classes and back, with one adapter
 * object per selected object type, nested the same way the response is: Data holds dealspage, and
 * dealspage holds filters, sort options and a page of products. Each fromJson walks the keys of
 * one JSON object with selectName against its RESPONSE_NAMES, passes each value to the scalar,
 * list, nullable or object adapter for that field, and then builds the model. A required field
 * that never arrived fails the !! step with a NullPointerException. Each toJson writes the same
 * keys back in RESPONSE_NAMES order, nulls included. Section and Node are polymorphic: their
 * parents buffer each element with obj(true), so these adapters can read __typename first, rewind,
 * and let the matching fragment adapter read the same object again.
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
import se.weltania.pricespy.core.api.graphql.bff.DealsQuery

/**
 * Holds no mutable state of its own: every decode keeps its progress in local variables of
 * fromJson, and the only per-call context is the CustomScalarAdapters value passed down unchanged
 * to every nested adapter.
 */
public object DealsQuery_ResponseAdapter {
  /**
   * Root adapter for the query result. Its single field, dealspage, is required, and it is read
   * through Dealspage.obj() because its value is a nested JSON object.
   */
  public object Data : Adapter<DealsQuery.Data> {
    /**
     * The position of a name in this list is the number selectName returns for it, so the when
     * branches below must keep the same order. Here "dealspage" maps to 0.
     */
    public val RESPONSE_NAMES: List<String> = listOf("dealspage")

    /**
     * Reads keys without calling beginObject, so the caller must already have entered the data
     * object. The braces are handled by whatever wraps this adapter.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DealsQuery.Data {
      var _dealspage: DealsQuery.Dealspage? = null

      // Repeats until selectName returns -1, which happens once no further listed key remains in
      // the object. A key that appears twice is read twice, and the later value overwrites the
      // earlier one.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens the nested JSON object, runs Dealspage's own key loop inside it and closes
          // it again, so this branch consumes the whole dealspage value.
          0 -> _dealspage = Dealspage.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response without dealspage leaves _dealspage null, and the !! throws a
      // NullPointerException here instead of returning a Data with a missing page.
      return DealsQuery.Data(
        dealspage = _dealspage!!
      )
    }

    /**
     * Writes only the key and its value. As in fromJson, the surrounding object braces are left to
     * the wrapper around this adapter.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.Data
    ) {
      writer.name("dealspage")
      Dealspage.obj().toJson(writer, customScalarAdapters, value.dealspage)
    }
  }

  /**
   * Decodes the deals page: a header of id, name and logo, an optional filters block, the required
   * sort options and one page of products.
   */
  public object Dealspage : Adapter<DealsQuery.Dealspage> {
    /**
     * Indexes 0 to 5 in the when below follow this order. For example, a key "logo" makes
     * selectName return 2, so the string is stored in _logo.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "logo", "filters", "sortOptions",
        "products")

    /**
     * Every local starts as null. After the loop, a null value means the key never appeared, or,
     * for filters only, that it arrived as JSON null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.Dealspage {
      var _id: String? = null
      var _name: String? = null
      var _logo: String? = null
      var _filters: DealsQuery.Filters? = null
      var _sortOptions: DealsQuery.SortOptions? = null
      var _products: DealsQuery.Products? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _logo = StringAdapter.fromJson(reader, customScalarAdapters)
          // filters is the only optional member of the page. nullable() returns null for a JSON
          // null instead of trying to open an object, and a missing key also leaves it null.
          3 -> _filters =
              Filters.obj().nullable().fromJson(reader,
              customScalarAdapters)
          4 -> _sortOptions = SortOptions.obj().fromJson(reader, customScalarAdapters)
          5 -> _products = Products.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id, name, logo, sortOptions and products all pass through !!, so the absence of any one of
      // them throws and no partial Dealspage is returned. filters is handed over as it is.
      return DealsQuery.Dealspage(
        id = _id!!,
        name = _name!!,
        logo = _logo!!,
        filters = _filters,
        sortOptions = _sortOptions!!,
        products = _products!!
      )
    }

    /**
     * Emits all six keys in RESPONSE_NAMES order, so the output can be read back by fromJson
     * above.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.Dealspage
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("logo")
      StringAdapter.toJson(writer, customScalarAdapters, value.logo)

      // A null filters value is written as an explicit JSON null through nullable(); the key is
      // not left out.
      writer.name("filters")
      Filters.obj().nullable().toJson(writer, customScalarAdapters,
          value.filters)

      writer.name("sortOptions")
      SortOptions.obj().toJson(writer, customScalarAdapters, value.sortOptions)

      writer.name("products")
      Products.obj().toJson(writer, customScalarAdapters, value.products)
    }
  }

  /**
   * Filter state for the page: a product count and the groups of filter sections. Both keys are
   * required.
   */
  public object Filters : Adapter<DealsQuery.Filters> {
    /**
     * productCount maps to 0 and sectionGroups to 1.
     */
    public val RESPONSE_NAMES: List<String> = listOf("productCount", "sectionGroups")

    /**
     * Expects the reader inside the filters object; Dealspage opens it through obj().nullable()
     * before calling this.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.Filters {
      var _productCount: Int? = null
      var _sectionGroups: List<DealsQuery.SectionGroup>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // IntAdapter accepts any Int, including zero or a negative number. No range check is
          // made on the count.
          0 -> _productCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // list() reads a JSON array one element at a time with the SectionGroup object adapter.
          // An empty array gives an empty list, which still passes the !! check below.
          1 -> _sectionGroups =
              SectionGroup.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // Both fields use !!, so a filters object that has productCount but no sectionGroups still
      // fails.
      return DealsQuery.Filters(
        productCount = _productCount!!,
        sectionGroups = _sectionGroups!!
      )
    }

    /**
     * Writes the count and then the group array, matching the reading order.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.Filters
    ) {
      writer.name("productCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.productCount)

      writer.name("sectionGroups")
      SectionGroup.obj().list().toJson(writer, customScalarAdapters,
          value.sectionGroups)
    }
  }

  /**
   * One named group of filter sections. The sections are polymorphic, and Section resolves each
   * one.
   */
  public object SectionGroup : Adapter<DealsQuery.SectionGroup> {
    public val RESPONSE_NAMES: List<String> = listOf("name", "sections")

    /**
     * name and sections are both required. Each section element is decoded through the buffered
     * wrapper chosen below.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.SectionGroup {
      var _name: String? = null
      var _sections: List<DealsQuery.Section>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each section object before Section.fromJson runs. This is required
          // because Section reads __typename and then calls reader.rewind(), which only a buffered
          // reader can do; with obj() alone the rewind would have nothing to return to.
          1 -> _sections =
              Section.obj(true).list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // A group object without name or sections throws a NullPointerException here.
      return DealsQuery.SectionGroup(
        name = _name!!,
        sections = _sections!!
      )
    }

    /**
     * Writes the group name and then one JSON object per section.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.SectionGroup
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      // Each section gets its own object from the obj wrapper, and Section.toJson fills it with
      // __typename and the fields of its fragment.
      writer.name("sections")
      Section.obj(true).list().toJson(writer, customScalarAdapters,
          value.sections)
    }
  }

  /**
   * Resolves one filter section whose concrete kind is known only from __typename. It reads that
   * name on a first pass, then, for the type condition that matches, rewinds and decodes the whole
   * object again as that fragment, leaving the other fragment fields null.
   */
  public object Section : Adapter<DealsQuery.Section> {
    /**
     * Only __typename is listed, so the first pass takes no other key and finds the type name
     * wherever it sits in the object.
     */
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.Section {
      // At most one of these five is set after decoding, because each check below compares the
      // single __typename against a different single type name.
      var onProductCollectionAggregationRangeSection:
          DealsQuery.OnProductCollectionAggregationRangeSection? = null
      var onProductCollectionAggregationRangeGroupSection:
          DealsQuery.OnProductCollectionAggregationRangeGroupSection? = null
      var onProductCollectionAggregationListSection:
          DealsQuery.OnProductCollectionAggregationListSection? = null
      var onProductCollectionAggregationListTreeSection:
          DealsQuery.OnProductCollectionAggregationListTreeSection? = null
      var onProductCollectionAggregationBooleanSection:
          DealsQuery.OnProductCollectionAggregationBooleanSection? = null

      var __typename: String? = null

      // The loop runs to the end of the buffered object, so a __typename placed after other keys
      // is still found before any fragment is decoded.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A section without __typename cannot be matched to a fragment, so decoding stops with an
      // IllegalStateException rather than returning an empty Section.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      // For each matching type condition, rewind the buffered object and read that fragment's fields
      if (possibleTypes(
          "ProductCollectionAggregationRangeSection").evaluate(customScalarAdapters.adapterContext.variables(),
          __typename, customScalarAdapters.adapterContext, null)) {
        // Moves the buffered reader back to the first key of this object, so the fragment adapter
        // sees every key, including those passed over while looking for __typename.
        reader.rewind()
        // The fragment adapter is called directly and not through obj(), because after the rewind
        // the reader is already inside the object; obj() would try to open another one.
        onProductCollectionAggregationRangeSection =
            OnProductCollectionAggregationRangeSection.fromJson(reader, customScalarAdapters)
      }
      if (possibleTypes(
          "ProductCollectionAggregationRangeGroupSection").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        // For example, a __typename of "ProductCollectionAggregationRangeGroupSection" fails the
        // first check, passes this one and rewinds once; the three checks after it then evaluate
        // to false.
        onProductCollectionAggregationRangeGroupSection =
            OnProductCollectionAggregationRangeGroupSection.fromJson(reader, customScalarAdapters)
      }
      if (possibleTypes(
          "ProductCollectionAggregationListSection").evaluate(customScalarAdapters.adapterContext.variables(),
          __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        // List sections are decoded with their own adapter, whose items use Item.
        onProductCollectionAggregationListSection =
            OnProductCollectionAggregationListSection.fromJson(reader, customScalarAdapters)
      }
      if (possibleTypes(
          "ProductCollectionAggregationListTreeSection").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        // Tree sections have the same keys as list sections, but their items are decoded with
        // Item1.
        onProductCollectionAggregationListTreeSection =
            OnProductCollectionAggregationListTreeSection.fromJson(reader, customScalarAdapters)
      }
      if (possibleTypes(
          "ProductCollectionAggregationBooleanSection").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        // Last candidate; a boolean section is decoded with items of type Item2.
        onProductCollectionAggregationBooleanSection =
            OnProductCollectionAggregationBooleanSection.fromJson(reader, customScalarAdapters)
      }

      // A __typename matching none of the five checks still yields a Section that carries the
      // name, with all five fragment fields null, instead of failing.
      return DealsQuery.Section(
        __typename = __typename,
        onProductCollectionAggregationRangeSection =
            onProductCollectionAggregationRangeSection,
        onProductCollectionAggregationRangeGroupSection =
            onProductCollectionAggregationRangeGroupSection,
        onProductCollectionAggregationListSection =
            onProductCollectionAggregationListSection,
        onProductCollectionAggregationListTreeSection =
            onProductCollectionAggregationListTreeSection,
        onProductCollectionAggregationBooleanSection =
            onProductCollectionAggregationBooleanSection
      )
    }

    /**
     * Writes __typename first and then the fields of each non-null fragment into the same JSON
     * object. This gives the flat shape that fromJson reads, with fragment keys beside __typename.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.Section
    ) {
      // __typename is written unconditionally; fromJson throws when this key is missing, so it is
      // always written.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // A null fragment writes nothing, so a section of an unrecognised type round-trips as just
      // its __typename.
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
   * Fragment for a numeric range filter: required bounds start and end, a count and labels, plus
   * an optional unit, group, featured flag and histogram. It is read from the same object as the
   * section's __typename.
   */
  public object OnProductCollectionAggregationRangeSection :
      Adapter<DealsQuery.OnProductCollectionAggregationRangeSection> {
    /**
     * The eleven names map to indexes 0 to 10 in the when below. __typename is not among them, so
     * no branch reads it on this pass.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "title", "property", "featured", "count",
        "start", "end", "unit", "group", "histogram", "labels")

    /**
     * Runs after Section has rewound the buffered object, so the loop sees every key of the
     * section from the first one.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.OnProductCollectionAggregationRangeSection {
      var _id: String? = null
      var _title: String? = null
      var _property: String? = null
      var _featured: Boolean? = null
      var _count: Int? = null
      var _start: Double? = null
      var _end: Double? = null
      var _unit: String? = null
      var _group: String? = null
      var _histogram: DealsQuery.Histogram? = null
      var _labels: List<DealsQuery.Label>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _property = StringAdapter.fromJson(reader, customScalarAdapters)
          // featured may be missing or null. NullableBooleanAdapter returns null for a JSON null,
          // and the model keeps the field nullable.
          3 -> _featured = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> _count = IntAdapter.fromJson(reader, customScalarAdapters)
          // start and end are required doubles. A JSON integer such as 100 is read as 100.0.
          5 -> _start = DoubleAdapter.fromJson(reader, customScalarAdapters)
          6 -> _end = DoubleAdapter.fromJson(reader, customScalarAdapters)
          // unit and group use the nullable string adapter, so a null or missing value is passed
          // to the model as null.
          7 -> _unit = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _group = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The histogram is optional. When it is present, every key inside it is required by
          // Histogram.fromJson.
          9 -> _histogram =
              Histogram.obj().nullable().fromJson(reader,
              customScalarAdapters)
          // labels is a required array of Label objects and may be empty.
          10 -> _labels =
              Label.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // Required here: id, title, property, count, start, end and labels. featured, unit, group
      // and histogram may stay null.
      return DealsQuery.OnProductCollectionAggregationRangeSection(
        id = _id!!,
        title = _title!!,
        property = _property!!,
        featured = _featured,
        count = _count!!,
        start = _start!!,
        end = _end!!,
        unit = _unit,
        group = _group,
        histogram = _histogram,
        labels = _labels!!
      )
    }

    /**
     * Writes only this fragment's keys. Section.toJson has already written __typename, and the obj
     * wrapper around Section has opened the object.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.OnProductCollectionAggregationRangeSection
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
      Histogram.obj().nullable().toJson(writer,
          customScalarAdapters, value.histogram)

      writer.name("labels")
      Label.obj().list().toJson(writer, customScalarAdapters,
          value.labels)
    }
  }

  /**
   * Bucketed distribution for a range section: the smallest and largest bucket counts and the list
   * of buckets.
   */
  public object Histogram : Adapter<DealsQuery.Histogram> {
    /**
     * Indexes 0, 1 and 2 correspond to smallestBucketCount, largestBucketCount and buckets.
     */
    public val RESPONSE_NAMES: List<String> = listOf("smallestBucketCount", "largestBucketCount",
        "buckets")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.Histogram {
      var _smallestBucketCount: Int? = null
      var _largestBucketCount: Int? = null
      var _buckets: List<DealsQuery.Bucket>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _smallestBucketCount = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _largestBucketCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // buckets is required but may be an empty array. Nothing here checks that the bucket
          // counts lie between the smallest and largest values.
          2 -> _buckets =
              Bucket.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // All three fields use !!, so a histogram object that is present must carry every key, even
      // though the histogram itself is optional on the range section.
      return DealsQuery.Histogram(
        smallestBucketCount = _smallestBucketCount!!,
        largestBucketCount = _largestBucketCount!!,
        buckets = _buckets!!
      )
    }

    /**
     * Writes the two counts and then the bucket array, in the order they are read.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.Histogram
    ) {
      writer.name("smallestBucketCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.smallestBucketCount)

      writer.name("largestBucketCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.largestBucketCount)

      writer.name("buckets")
      Bucket.obj().list().toJson(writer, customScalarAdapters,
          value.buckets)
    }
  }

  /**
   * One histogram bucket: id, from and to are read as doubles and count as an Int, and all four
   * are required.
   */
  public object Bucket : Adapter<DealsQuery.Bucket> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "count", "from", "to")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.Bucket {
      // The id is held as a Double, unlike the string ids of most other objects in this response.
      var _id: Double? = null
      var _count: Int? = null
      var _from: Double? = null
      var _to: Double? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // DoubleAdapter expects a JSON number here, so a string id fails inside the adapter
          // rather than at the !! below.
          0 -> _id = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _count = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _from = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _to = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A bucket missing any of its four keys throws here, and the whole histogram decode fails
      // with it.
      return DealsQuery.Bucket(
        id = _id!!,
        count = _count!!,
        from = _from!!,
        to = _to!!
      )
    }

    /**
     * Writes id, count, from and to, with the same adapters used for reading.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.Bucket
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
   * A label of a range section, holding a single required title.
   */
  public object Label : Adapter<DealsQuery.Label> {
    public val RESPONSE_NAMES: List<String> = listOf("title")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.Label {
      var _title: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A label object without title fails with a NullPointerException, and that failure ends the
      // decode of the entire labels array.
      return DealsQuery.Label(
        title = _title!!
      )
    }

    /**
     * Writes the single title key.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.Label
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Range filter offered as predefined groups. It shares id, title, property, featured and group
   * with the other section fragments and adds the multiple flag and the groups list.
   */
  public object OnProductCollectionAggregationRangeGroupSection :
      Adapter<DealsQuery.OnProductCollectionAggregationRangeGroupSection> {
    /**
     * Seven names map to indexes 0 to 6. multiple is at 4, which is also its index in the two list
     * fragments.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "title", "property", "featured", "multiple",
        "group", "groups")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.OnProductCollectionAggregationRangeGroupSection {
      var _id: String? = null
      var _title: String? = null
      var _property: String? = null
      var _featured: Boolean? = null
      var _multiple: Boolean? = null
      var _group: String? = null
      var _groups: List<DealsQuery.Group>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _property = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _featured = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // multiple is nullable here, unlike hasMore in the list fragments, which is read with
          // the non-null BooleanAdapter.
          4 -> _multiple = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> _group = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Each element of groups is decoded by Group, whose from and to bounds are optional.
          6 -> _groups =
              Group.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // id, title, property and groups are required. featured, multiple and group pass through as
      // null when absent.
      return DealsQuery.OnProductCollectionAggregationRangeGroupSection(
        id = _id!!,
        title = _title!!,
        property = _property!!,
        featured = _featured,
        multiple = _multiple,
        group = _group,
        groups = _groups!!
      )
    }

    /**
     * Writes this fragment's seven keys into the section object that Section.toJson has already
     * started.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.OnProductCollectionAggregationRangeGroupSection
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
      Group.obj().list().toJson(writer, customScalarAdapters,
          value.groups)
    }
  }

  /**
   * One predefined range option. from and to are both optional, so a group may be open on either
   * side, while id, count, value and enabled are required.
   */
  public object Group : Adapter<DealsQuery.Group> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "count", "from", "to", "value", "enabled",
        "productCount", "default")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.Group {
      var _id: String? = null
      var _count: Int? = null
      var _from: Double? = null
      var _to: Double? = null
      var _value: String? = null
      var _enabled: Boolean? = null
      var _productCount: Int? = null
      var _default: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _count = IntAdapter.fromJson(reader, customScalarAdapters)
          // from and to use NullableDoubleAdapter. For example, {"from": 500, "to": null} gives
          // from = 500.0 and to = null, and a missing key also leaves the value null.
          2 -> _from = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _to = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          4 -> _value = StringAdapter.fromJson(reader, customScalarAdapters)
          // enabled uses the non-null BooleanAdapter, so a JSON null fails inside that adapter;
          // only a missing key reaches the !! below.
          5 -> _enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // productCount and default are optional, unlike count, which is required.
          6 -> _productCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          7 -> _default = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id, count, value and enabled go through !!. The other four fields are passed on as they
      // were read.
      return DealsQuery.Group(
        id = _id!!,
        count = _count!!,
        from = _from,
        to = _to,
        value = _value!!,
        enabled = _enabled!!,
        productCount = _productCount,
        default = _default
      )
    }

    /**
     * Writes all eight keys, with explicit nulls for the optional ones, in the order of
     * RESPONSE_NAMES.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.Group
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
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.default)
    }
  }

  /**
   * Value-list filter fragment with a required hasMore flag and a flat list of items.
   */
  public object OnProductCollectionAggregationListSection :
      Adapter<DealsQuery.OnProductCollectionAggregationListSection> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "title", "property", "featured", "multiple",
        "hasMore", "group", "items")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.OnProductCollectionAggregationListSection {
      var _id: String? = null
      var _title: String? = null
      var _property: String? = null
      var _featured: Boolean? = null
      var _multiple: Boolean? = null
      var _hasMore: Boolean? = null
      var _group: String? = null
      var _items: List<DealsQuery.Item>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _property = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _featured = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> _multiple = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // hasMore is required; BooleanAdapter rejects a JSON null, and the !! below rejects a
          // missing key.
          5 -> _hasMore = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _group = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Items are decoded with Item. The tree fragment below uses Item1 for the same key.
          7 -> _items =
              Item.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // id, title, property, hasMore and items are required. featured, multiple and group may be
      // null.
      return DealsQuery.OnProductCollectionAggregationListSection(
        id = _id!!,
        title = _title!!,
        property = _property!!,
        featured = _featured,
        multiple = _multiple,
        hasMore = _hasMore!!,
        group = _group,
        items = _items!!
      )
    }

    /**
     * Writes the eight keys in RESPONSE_NAMES order, inside the section object already opened by
     * the caller.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.OnProductCollectionAggregationListSection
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
      Item.obj().list().toJson(writer, customScalarAdapters,
          value.items)
    }
  }

  /**
   * One value of a list section. parentId, productCount and default are optional, and id, value,
   * count and enabled are required.
   */
  public object Item : Adapter<DealsQuery.Item> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "value", "count", "parentId", "enabled",
        "productCount", "default")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.Item {
      var _id: String? = null
      var _value: String? = null
      var _count: Int? = null
      var _parentId: String? = null
      var _enabled: Boolean? = null
      var _productCount: Int? = null
      var _default: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _value = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _count = IntAdapter.fromJson(reader, customScalarAdapters)
          // parentId is nullable; a missing key or a JSON null both give null.
          3 -> _parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> _productCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> _default = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing id, value, count or enabled throws, and that failure ends the decode of the
      // whole items array.
      return DealsQuery.Item(
        id = _id!!,
        value = _value!!,
        count = _count!!,
        parentId = _parentId,
        enabled = _enabled!!,
        productCount = _productCount,
        default = _default
      )
    }

    /**
     * Writes the seven keys, with explicit nulls for parentId, productCount and default when they
     * are unset.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.Item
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
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.default)
    }
  }

  /**
   * Tree variant of the list fragment. It has the same eight keys, but its items are decoded with
   * Item1, which adds the selectable flag.
   */
  public object OnProductCollectionAggregationListTreeSection :
      Adapter<DealsQuery.OnProductCollectionAggregationListTreeSection> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "title", "property", "featured", "multiple",
        "hasMore", "group", "items")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.OnProductCollectionAggregationListTreeSection {
      var _id: String? = null
      var _title: String? = null
      var _property: String? = null
      var _featured: Boolean? = null
      var _multiple: Boolean? = null
      var _hasMore: Boolean? = null
      var _group: String? = null
      var _items: List<DealsQuery.Item1>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _property = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _featured = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> _multiple = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> _hasMore = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _group = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Item1 is used rather than Item because these items carry the extra selectable key.
          7 -> _items =
              Item1.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // Required fields match the list fragment: id, title, property, hasMore and items.
      return DealsQuery.OnProductCollectionAggregationListTreeSection(
        id = _id!!,
        title = _title!!,
        property = _property!!,
        featured = _featured,
        multiple = _multiple,
        hasMore = _hasMore!!,
        group = _group,
        items = _items!!
      )
    }

    /**
     * Writes the same key sequence as the list fragment, with items encoded through Item1.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.OnProductCollectionAggregationListTreeSection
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
      Item1.obj().list().toJson(writer, customScalarAdapters,
          value.items)
    }
  }

  /**
   * Tree item: the Item fields plus an optional selectable flag at index 3, which moves parentId
   * and the later keys one index up compared with Item.
   */
  public object Item1 : Adapter<DealsQuery.Item1> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "value", "count", "selectable", "parentId",
        "enabled", "productCount", "default")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.Item1 {
      var _id: String? = null
      var _value: String? = null
      var _count: Int? = null
      var _selectable: Boolean? = null
      var _parentId: String? = null
      var _enabled: Boolean? = null
      var _productCount: Int? = null
      var _default: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _value = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _count = IntAdapter.fromJson(reader, customScalarAdapters)
          // selectable is nullable, so a tree item without it still decodes.
          3 -> _selectable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> _parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _productCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          7 -> _default = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id, value, count and enabled are required. selectable, parentId, productCount and default
      // may be null.
      return DealsQuery.Item1(
        id = _id!!,
        value = _value!!,
        count = _count!!,
        selectable = _selectable,
        parentId = _parentId,
        enabled = _enabled!!,
        productCount = _productCount,
        default = _default
      )
    }

    /**
     * Writes the eight keys, with selectable between count and parentId as in RESPONSE_NAMES.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.Item1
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
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.default)
    }
  }

  /**
   * Yes/no filter fragment. It has no multiple or hasMore key, only the items list, which is
   * decoded with Item2.
   */
  public object OnProductCollectionAggregationBooleanSection :
      Adapter<DealsQuery.OnProductCollectionAggregationBooleanSection> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "title", "property", "featured", "group",
        "items")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.OnProductCollectionAggregationBooleanSection {
      var _id: String? = null
      var _title: String? = null
      var _property: String? = null
      var _featured: Boolean? = null
      var _group: String? = null
      var _items: List<DealsQuery.Item2>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _property = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _featured = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> _group = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Each element is read by Item2, which has the same keys as Item.
          5 -> _items =
              Item2.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // id, title, property and items are required. featured and group may be null.
      return DealsQuery.OnProductCollectionAggregationBooleanSection(
        id = _id!!,
        title = _title!!,
        property = _property!!,
        featured = _featured,
        group = _group,
        items = _items!!
      )
    }

    /**
     * Writes the six keys of this fragment after the __typename written by Section.toJson.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.OnProductCollectionAggregationBooleanSection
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
      Item2.obj().list().toJson(writer, customScalarAdapters,
          value.items)
    }
  }

  /**
   * Same keys and indexes as Item; it is a separate adapter because it builds DealsQuery.Item2.
   */
  public object Item2 : Adapter<DealsQuery.Item2> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "value", "count", "parentId", "enabled",
        "productCount", "default")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.Item2 {
      var _id: String? = null
      var _value: String? = null
      var _count: Int? = null
      var _parentId: String? = null
      var _enabled: Boolean? = null
      var _productCount: Int? = null
      var _default: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _value = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _count = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> _productCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> _default = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id, value, count and enabled are required, as in Item.
      return DealsQuery.Item2(
        id = _id!!,
        value = _value!!,
        count = _count!!,
        parentId = _parentId,
        enabled = _enabled!!,
        productCount = _productCount,
        default = _default
      )
    }

    /**
     * Writes the seven keys in RESPONSE_NAMES order.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.Item2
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
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.default)
    }
  }

  /**
   * Sorting data for the page: the available sort keys, the current one and the property columns.
   * All three are required.
   */
  public object SortOptions : Adapter<DealsQuery.SortOptions> {
    public val RESPONSE_NAMES: List<String> = listOf("available", "current", "propertyColumns")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.SortOptions {
      var _available: List<String>? = null
      var _current: String? = null
      var _propertyColumns: List<DealsQuery.PropertyColumn>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter.list() reads a JSON array of strings. A null element inside it fails,
          // because the element adapter is not nullable.
          0 -> _available =
              StringAdapter.list().fromJson(reader, customScalarAdapters)
          // current is read as a plain string. Nothing here checks that it appears in the
          // available list.
          1 -> _current = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _propertyColumns =
              PropertyColumn.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // A sortOptions object missing any of its three keys throws, and the Dealspage decode fails
      // with it.
      return DealsQuery.SortOptions(
        available = _available!!,
        current = _current!!,
        propertyColumns = _propertyColumns!!
      )
    }

    /**
     * Writes the available array, the current key and the column array, in that order.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.SortOptions
    ) {
      writer.name("available")
      StringAdapter.list().toJson(writer, customScalarAdapters,
          value.available)

      writer.name("current")
      StringAdapter.toJson(writer, customScalarAdapters, value.current)

      writer.name("propertyColumns")
      PropertyColumn.obj().list().toJson(writer, customScalarAdapters,
          value.propertyColumns)
    }
  }

  /**
   * One property column, with a required id and name.
   */
  public object PropertyColumn : Adapter<DealsQuery.PropertyColumn> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.PropertyColumn {
      var _id: String? = null
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Missing id or name throws here and ends the decode of the propertyColumns array.
      return DealsQuery.PropertyColumn(
        id = _id!!,
        name = _name!!
      )
    }

    /**
     * Writes id and then name.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.PropertyColumn
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * One page of product results with its paging info. Each node is polymorphic, and Node resolves
   * it.
   */
  public object Products : Adapter<DealsQuery.Products> {
    public val RESPONSE_NAMES: List<String> = listOf("pageInfo", "nodes")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.Products {
      var _pageInfo: DealsQuery.PageInfo? = null
      var _nodes: List<DealsQuery.Node>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // pageInfo is read without nullable(), so the object must be present even though every
          // field inside it is optional.
          0 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          // obj(true) buffers each node so that Node.fromJson can read __typename and then rewind
          // to decode the product fields.
          1 -> _nodes =
              Node.obj(true).list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // Both pageInfo and nodes are required. An empty nodes array passes and gives a page with no
      // products.
      return DealsQuery.Products(
        pageInfo = _pageInfo!!,
        nodes = _nodes!!
      )
    }

    /**
     * Writes pageInfo and then one JSON object per node, using the same buffered wrapper for nodes
     * as fromJson does.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.Products
    ) {
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)

      writer.name("nodes")
      Node.obj(true).list().toJson(writer, customScalarAdapters,
          value.nodes)
    }
  }

  /**
   * Paging metadata in which every field is optional. An empty object {} decodes to a PageInfo
   * with all four fields null.
   */
  public object PageInfo : Adapter<DealsQuery.PageInfo> {
    public val RESPONSE_NAMES: List<String> = listOf("limit", "offset", "total", "hasNext")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.PageInfo {
      var _limit: Int? = null
      var _offset: Int? = null
      var _total: Int? = null
      var _hasNext: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Values are taken as they arrive: limit 20, offset 40 and total 95 are stored as they
          // are, and hasNext is read from the JSON, not worked out from those three numbers.
          0 -> _limit = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _offset = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _total = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _hasNext = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // No !! is used here, so a PageInfo is always built once the object has been read.
      return DealsQuery.PageInfo(
        limit = _limit,
        offset = _offset,
        total = _total,
        hasNext = _hasNext
      )
    }

    /**
     * Writes all four keys, with explicit nulls for any field that is unset.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.PageInfo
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
   * A product list entry whose only decoded fragment is Product. A node of another type keeps its
   * __typename and gets a null onProduct.
   */
  public object Node : Adapter<DealsQuery.Node> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.Node {
      // This stays null unless the check below matches.
      var onProduct: DealsQuery.OnProduct? = null

      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      // possibleTypes("Product") matches only when __typename is exactly "Product". Any other name
      // skips the rewind and leaves onProduct null.
      if (possibleTypes("Product").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // The rewind returns to the first key of the buffered node, so OnProduct reads id and
        // every other key from the start.
        reader.rewind()
        onProduct = OnProduct.fromJson(reader, customScalarAdapters)
      }

      // A node is returned even when its type is not Product; __typename is non-null at this point
      // because of the check above.
      return DealsQuery.Node(
        __typename = __typename,
        onProduct = onProduct
      )
    }

    /**
     * Writes __typename and, when present, the product fields into the same JSON object, giving
     * the flat shape that fromJson reads.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.Node
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Without a product fragment the node is written as just its __typename.
      if (value.onProduct != null) {
        OnProduct.toJson(writer, customScalarAdapters, value.onProduct)
      }
    }
  }

  /**
   * Product fragment. id, name, media and brand are required, while deal, popularity, price
   * summary, review summary, campaign, category and lists may be null.
   */
  public object OnProduct : Adapter<DealsQuery.OnProduct> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "deal", "popularity", "priceSummary",
        "userReviewSummary", "media", "campaign", "category", "brand", "lists")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.OnProduct {
      var _id: String? = null
      var _name: String? = null
      var _deal: DealsQuery.Deal? = null
      var _popularity: DealsQuery.Popularity? = null
      var _priceSummary: DealsQuery.PriceSummary? = null
      var _userReviewSummary: DealsQuery.UserReviewSummary? = null
      var _media: DealsQuery.Media? = null
      var _campaign: DealsQuery.Campaign? = null
      var _category: DealsQuery.Category? = null
      var _brand: DealsQuery.Brand? = null
      var _lists: List<String>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // deal is optional. When it is present, every key of Deal, including its price object,
          // is required.
          2 -> _deal =
              Deal.obj().nullable().fromJson(reader,
              customScalarAdapters)
          3 -> _popularity =
              Popularity.obj().nullable().fromJson(reader,
              customScalarAdapters)
          4 -> _priceSummary =
              PriceSummary.obj().nullable().fromJson(reader,
              customScalarAdapters)
          5 -> _userReviewSummary =
              UserReviewSummary.obj().nullable().fromJson(reader,
              customScalarAdapters)
          // media and brand are read without nullable(), so a JSON null for either fails instead
          // of giving null.
          6 -> _media = Media.obj().fromJson(reader, customScalarAdapters)
          7 -> _campaign =
              Campaign.obj().nullable().fromJson(reader,
              customScalarAdapters)
          8 -> _category =
              Category.obj().nullable().fromJson(reader,
              customScalarAdapters)
          9 -> _brand = Brand.obj().fromJson(reader, customScalarAdapters)
          // lists is a nullable list of non-null strings: the whole array may be null, but a null
          // entry inside it fails.
          10 -> _lists =
              StringAdapter.list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // Only id, name, media and brand use !!. A product without a deal, for example, still
      // decodes with deal = null.
      return DealsQuery.OnProduct(
        id = _id!!,
        name = _name!!,
        deal = _deal,
        popularity = _popularity,
        priceSummary = _priceSummary,
        userReviewSummary = _userReviewSummary,
        media = _media!!,
        campaign = _campaign,
        category = _category,
        brand = _brand!!,
        lists = _lists
      )
    }

    /**
     * Writes all eleven keys in RESPONSE_NAMES order, with nullable() writing an explicit null for
     * every optional object or list that is unset.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.OnProduct
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("deal")
      Deal.obj().nullable().toJson(writer, customScalarAdapters,
          value.deal)

      writer.name("popularity")
      Popularity.obj().nullable().toJson(writer, customScalarAdapters,
          value.popularity)

      writer.name("priceSummary")
      PriceSummary.obj().nullable().toJson(writer,
          customScalarAdapters, value.priceSummary)

      writer.name("userReviewSummary")
      UserReviewSummary.obj().nullable().toJson(writer,
          customScalarAdapters, value.userReviewSummary)

      writer.name("media")
      Media.obj().toJson(writer, customScalarAdapters, value.media)

      writer.name("campaign")
      Campaign.obj().nullable().toJson(writer, customScalarAdapters,
          value.campaign)

      writer.name("category")
      Category.obj().nullable().toJson(writer, customScalarAdapters,
          value.category)

      writer.name("brand")
      Brand.obj().toJson(writer, customScalarAdapters, value.brand)

      writer.name("lists")
      StringAdapter.list().nullable().toJson(writer,
          customScalarAdapters, value.lists)
    }
  }

  /**
   * Deal details for one product. Every field is required, including the nested price object.
   */
  public object Deal : Adapter<DealsQuery.Deal> {
    public val RESPONSE_NAMES: List<String> = listOf("dealPercentage", "shopId", "shopName",
        "shopOfferId", "isFeatured", "price")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.Deal {
      var _dealPercentage: Int? = null
      var _shopId: Int? = null
      var _shopName: String? = null
      var _shopOfferId: String? = null
      var _isFeatured: Boolean? = null
      var _price: DealsQuery.Price? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // dealPercentage is read as a whole Int. No range check keeps it within 0 to 100.
          0 -> _dealPercentage = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _shopId = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _shopName = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _shopOfferId = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _isFeatured = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // price is read with Price.obj() and no nullable(), so a deal whose price is null fails
          // even though all fields inside Price are optional.
          5 -> _price = Price.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A deal object missing any of its six keys throws here, which also fails the surrounding
      // product.
      return DealsQuery.Deal(
        dealPercentage = _dealPercentage!!,
        shopId = _shopId!!,
        shopName = _shopName!!,
        shopOfferId = _shopOfferId!!,
        isFeatured = _isFeatured!!,
        price = _price!!
      )
    }

    /**
     * Writes the six keys in the same order as RESPONSE_NAMES.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.Deal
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
   * Price figures for a deal. All four fields are optional.
   */
  public object Price : Adapter<DealsQuery.Price> {
    public val RESPONSE_NAMES: List<String> = listOf("exclShipping", "badgeName", "start", "end")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.Price {
      var _exclShipping: Double? = null
      var _badgeName: String? = null
      // start and end are held as Any?, because their JSON type is not fixed by this adapter.
      var _start: Any? = null
      var _end: Any? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _exclShipping = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _badgeName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // NullableAnyAdapter returns the raw JSON value as a Kotlin value (a String, number,
          // Boolean, Map or List, or null), so callers must check its type themselves.
          2 -> _start = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          3 -> _end = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // With no required fields, an empty price object {} still yields a Price with four nulls.
      return DealsQuery.Price(
        exclShipping = _exclShipping,
        badgeName = _badgeName,
        start = _start,
        end = _end
      )
    }

    /**
     * NullableAnyAdapter writes start and end back in whatever JSON shape they hold.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.Price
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

  /**
   * Popularity figures for a product; inCategory and total are both optional ints.
   */
  public object Popularity : Adapter<DealsQuery.Popularity> {
    public val RESPONSE_NAMES: List<String> = listOf("inCategory", "total")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.Popularity {
      var _inCategory: Int? = null
      var _total: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _inCategory = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _total = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // No !! is used here, so a popularity object with neither key decodes to two nulls.
      return DealsQuery.Popularity(
        inCategory = _inCategory,
        total = _total
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.Popularity
    ) {
      writer.name("inCategory")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.inCategory)

      writer.name("total")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.total)
    }
  }

  /**
   * Summary prices for a product; regular and alternative are optional doubles.
   */
  public object PriceSummary : Adapter<DealsQuery.PriceSummary> {
    public val RESPONSE_NAMES: List<String> = listOf("regular", "alternative")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.PriceSummary {
      var _regular: Double? = null
      var _alternative: Double? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _regular = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _alternative = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both values pass through as they were read, so either may be null on its own.
      return DealsQuery.PriceSummary(
        regular = _regular,
        alternative = _alternative
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.PriceSummary
    ) {
      writer.name("regular")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.regular)

      writer.name("alternative")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.alternative)
    }
  }

  /**
   * Review summary for a product: an optional double rating and two optional counts.
   */
  public object UserReviewSummary : Adapter<DealsQuery.UserReviewSummary> {
    public val RESPONSE_NAMES: List<String> = listOf("rating", "count", "countTotal")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.UserReviewSummary {
      var _rating: Double? = null
      var _count: Int? = null
      var _countTotal: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _rating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _countTotal = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Nothing checks that count is at most countTotal or that rating lies in a particular range.
      return DealsQuery.UserReviewSummary(
        rating = _rating,
        count = _count,
        countTotal = _countTotal
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.UserReviewSummary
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
   * Product media, with only the optional first value selected, while the media object itself is
   * required on the product.
   */
  public object Media : Adapter<DealsQuery.Media> {
    public val RESPONSE_NAMES: List<String> = listOf("first")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.Media {
      var _first: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // first is null when the key is missing or JSON null; the Media object is still built.
      return DealsQuery.Media(
        first = _first
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.Media
    ) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }
  }

  /**
   * Campaign reference with a required id and name. The campaign itself is optional on the
   * product.
   */
  public object Campaign : Adapter<DealsQuery.Campaign> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.Campaign {
      var _id: String? = null
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A campaign object that is present but lacks id or name throws here.
      return DealsQuery.Campaign(
        id = _id!!,
        name = _name!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.Campaign
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Category reference with a required id and name. The category itself is optional on the
   * product.
   */
  public object Category : Adapter<DealsQuery.Category> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.Category {
      var _id: String? = null
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A category object that is present but lacks id or name throws here.
      return DealsQuery.Category(
        id = _id!!,
        name = _name!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.Category
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Brand reference with a required id and name. The brand object is also required on the product.
   */
  public object Brand : Adapter<DealsQuery.Brand> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DealsQuery.Brand {
      var _id: String? = null
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Missing id or name throws and fails the decode of the surrounding product.
      return DealsQuery.Brand(
        id = _id!!,
        name = _name!!
      )
    }

    /**
     * Writes id and then name, as the other id-and-name adapters above do.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DealsQuery.Brand
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
