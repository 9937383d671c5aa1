package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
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
import se.weltania.pricespy.core.api.graphql.bff.DynamicStartScreenQuery

/**
 * Adapters called here through .obj() rely on that wrapper to open and close their JSON object, so
 * their fromJson starts inside the object; fragment adapters such as OnSectionRecents or
 * OnProduct1 are called directly, without .obj(), because they read keys of an object their
 * polymorphic parent has already opened and rewound.
 */
object DynamicStartScreenQuery_ResponseAdapter {

  /**
   * Adapter for the response root, whose single selected field is the optional startpage object.
   */
  object Data : Adapter<DynamicStartScreenQuery.Data> {
    /**
     * The loop ends as soon as selectName returns an index outside RESPONSE_NAMES, which is how
     * end of object is reported; keys not in the list are passed over inside selectName. Example:
     * {"startpage":{"sections":[]}} returns index 0 once, Startpage reads an empty section list,
     * and the next call ends the loop. Because startpage has no !! below, a missing key and an
     * explicit null both give Data(startpage = null).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Data {
      var _startpage: DynamicStartScreenQuery.Startpage? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() returns null for a JSON null without calling Startpage at all; obj() opens
          // the nested object before Startpage.fromJson runs and closes it after. If the key
          // appears twice, the later value overwrites the earlier one.
          0 -> _startpage = Startpage.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Data(
        startpage = _startpage
      )
    }

    /**
     * The startpage key is always written, as null when value.startpage is null, so a Data read
     * from a response that omitted the key comes back out with an explicit null instead.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Data) {
      writer.name("startpage")
      Startpage.obj().nullable().toJson(writer, customScalarAdapters, value.startpage)
    }

    /**
     * The position of each name is the number matched by the when branches in fromJson; inserting
     * or reordering names here without changing those branches sends values into the wrong
     * variables.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "startpage"
    )
  }

  /**
   * Adapter for the start page object, which holds the ordered list of sections.
   */
  object Startpage : Adapter<DynamicStartScreenQuery.Startpage> {
    /**
     * sections is required: if the key never appears, _sections stays null and the !! in the
     * constructor call throws NullPointerException, while an empty array gives an empty list and a
     * valid Startpage.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Startpage {
      var _sections: List<DynamicStartScreenQuery.Section>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each section object in memory so that Section.fromJson can rewind it
          // and read it once per candidate fragment. list() is applied without nullable() on the
          // elements, so each entry must be an object and a null entry is rejected, and an
          // explicit null for the whole array is rejected too.
          0 -> _sections = Section.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Startpage(
        sections = _sections!!
      )
    }

    /**
     * Uses the same buffered obj(true).list() chain as fromJson, so each section is written as its
     * own object containing __typename and the keys of its matched fragment.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Startpage) {
      writer.name("sections")
      Section.obj(true).list().toJson(writer, customScalarAdapters, value.sections)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "sections"
    )
  }

  /**
   * Polymorphic section adapter: keeps __typename and fills the one fragment field whose single
   * listed type name equals it, of eight candidates, or none when no name matches.
   */
  object Section : Adapter<DynamicStartScreenQuery.Section> {
    /**
     * Example: {"__typename":"SectionAd","placeholder":"p"} is scanned once for __typename, only
     * the SectionAd check passes, the reader is rewound and OnSectionAd reads placeholder, giving
     * a Section with onSectionAd set and the other seven fragment fields null. A type name that
     * appears in none of the eight checks, such as "SectionOther", yields a Section with every
     * fragment field null and no exception.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Section {
      var __typename: String? = null
      // This first pass runs to the end of the buffered object and keeps only __typename, skipping
      // every other key, which leaves the reader at the object's end; that is why each matching
      // branch below must rewind before reading.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A section without __typename cannot be routed to any fragment, so it fails here with
      // IllegalStateException instead of returning an empty Section.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // All eight fragment slots start null, and only the branch whose type name equals __typename
      // assigns one; since each check names a different type, at most one slot is filled.
      var _onSectionRecents: DynamicStartScreenQuery.OnSectionRecents? = null
      var _onSectionProductPriceAlerts: DynamicStartScreenQuery.OnSectionProductPriceAlerts? = null
      var _onSectionDeals: DynamicStartScreenQuery.OnSectionDeals? = null
      var _onSectionCategories: DynamicStartScreenQuery.OnSectionCategories? = null
      var _onSectionPopularProducts: DynamicStartScreenQuery.OnSectionPopularProducts? = null
      var _onSectionAd: DynamicStartScreenQuery.OnSectionAd? = null
      var _onSectionExperts: DynamicStartScreenQuery.OnSectionExperts? = null
      var _onSectionNewsletter: DynamicStartScreenQuery.OnSectionNewsletter? = null
      // Each fragment whose type matches re-reads the buffered object from its start
      if (possibleTypes("SectionRecents").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // rewind() moves back to the start of the buffered object, which needs the buffering from
        // the obj(true) wrapper used where Startpage reads sections; a reader without that
        // buffering cannot go back.
        reader.rewind()
        _onSectionRecents = OnSectionRecents.fromJson(reader, customScalarAdapters)
      }

      // Price alert sections go to OnSectionProductPriceAlerts, whose nodes are plain product
      // alert objects rather than polymorphic ones.
      if (possibleTypes("SectionProductPriceAlerts").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onSectionProductPriceAlerts = OnSectionProductPriceAlerts.fromJson(reader, customScalarAdapters)
      }

      // Deals sections read an optional campaign and a required list of deal products through
      // OnSectionDeals.
      if (possibleTypes("SectionDeals").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onSectionDeals = OnSectionDeals.fromJson(reader, customScalarAdapters)
      }

      // Category sections read nodes that are themselves polymorphic, so OnSectionCategories
      // buffers each node for Node3.
      if (possibleTypes("SectionCategories").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onSectionCategories = OnSectionCategories.fromJson(reader, customScalarAdapters)
      }

      // Popular product sections read their nodes through Node4, which always reads them as
      // products.
      if (possibleTypes("SectionPopularProducts").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onSectionPopularProducts = OnSectionPopularProducts.fromJson(reader, customScalarAdapters)
      }

      // Ad sections carry only a required placeholder string.
      if (possibleTypes("SectionAd").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onSectionAd = OnSectionAd.fromJson(reader, customScalarAdapters)
      }

      // Expert sections combine a required user count, a list of users and a list of polymorphic
      // content entries.
      if (possibleTypes("SectionExperts").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onSectionExperts = OnSectionExperts.fromJson(reader, customScalarAdapters)
      }

      // Newsletter sections carry only a required placeholder string, read the same way as the ad
      // section's.
      if (possibleTypes("SectionNewsletter").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onSectionNewsletter = OnSectionNewsletter.fromJson(reader, customScalarAdapters)
      }
      // __typename is kept even when no fragment matched, so a section of an unlisted type still
      // produces a Section object whose fragment fields are all null.
      return DynamicStartScreenQuery.Section(
        __typename = __typename,
        onSectionRecents = _onSectionRecents,
        onSectionProductPriceAlerts = _onSectionProductPriceAlerts,
        onSectionDeals = _onSectionDeals,
        onSectionCategories = _onSectionCategories,
        onSectionPopularProducts = _onSectionPopularProducts,
        onSectionAd = _onSectionAd,
        onSectionExperts = _onSectionExperts,
        onSectionNewsletter = _onSectionNewsletter
      )
    }

    /**
     * Writes __typename, then lets each non-null fragment write its keys straight into the same
     * object, since fragment adapters open no object of their own. Example: a Section with
     * onSectionAd = OnSectionAd(placeholder = "p") becomes
     * {"__typename":"SectionAd","placeholder":"p"}, the same flat shape fromJson reads back.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Section) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onSectionRecents != null) {
        OnSectionRecents.toJson(writer, customScalarAdapters, value.onSectionRecents)
      }
      if (value.onSectionProductPriceAlerts != null) {
        OnSectionProductPriceAlerts.toJson(writer, customScalarAdapters, value.onSectionProductPriceAlerts)
      }
      if (value.onSectionDeals != null) {
        OnSectionDeals.toJson(writer, customScalarAdapters, value.onSectionDeals)
      }
      if (value.onSectionCategories != null) {
        OnSectionCategories.toJson(writer, customScalarAdapters, value.onSectionCategories)
      }
      if (value.onSectionPopularProducts != null) {
        OnSectionPopularProducts.toJson(writer, customScalarAdapters, value.onSectionPopularProducts)
      }
      if (value.onSectionAd != null) {
        OnSectionAd.toJson(writer, customScalarAdapters, value.onSectionAd)
      }
      if (value.onSectionExperts != null) {
        OnSectionExperts.toJson(writer, customScalarAdapters, value.onSectionExperts)
      }
      if (value.onSectionNewsletter != null) {
        OnSectionNewsletter.toJson(writer, customScalarAdapters, value.onSectionNewsletter)
      }
    }

    /**
     * Only __typename is listed, so the first pass in fromJson passes over every fragment field
     * and picks up nothing else.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )
  }

  /**
   * Fragment adapter for recents sections, reading the nodes key of the section object that
   * Section has opened and rewound.
   */
  object OnSectionRecents : Adapter<DynamicStartScreenQuery.OnSectionRecents> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.OnSectionRecents {
      var _nodes: List<DynamicStartScreenQuery.Node?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() sits inside list(), so the array itself is required but its entries may be
          // null; non-null entries are buffered by obj(true) because Node rewinds them. Example:
          // [{"__typename":"Product",...}, null] becomes a two-element list whose second entry is
          // null.
          0 -> _nodes = Node.obj(true).nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing nodes key throws NullPointerException at this !!, while an explicit null for
      // nodes is already rejected by list() while reading.
      return DynamicStartScreenQuery.OnSectionRecents(
        nodes = _nodes!!
      )
    }

    /**
     * Writes nodes with the same element chain as fromJson, emitting null for null entries so the
     * list length is preserved.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.OnSectionRecents) {
      writer.name("nodes")
      Node.obj(true).nullable().list().toJson(writer, customScalarAdapters, value.nodes)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "nodes"
    )
  }

  /**
   * Polymorphic recents entry: chooses among the Product, CategoryProductCollection and Category
   * fragments by exact __typename.
   */
  object Node : Adapter<DynamicStartScreenQuery.Node> {
    /**
     * Example: {"__typename":"Category","id":"c1","name":"N","image":"i"} matches only the
     * Category check, so the result has onCategory set and onProduct and
     * onCategoryProductCollection null; OnCategory then requires id, name and image to be present.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Node {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing __typename throws before any fragment is tried, so an entry with valid product
      // fields but no type name still fails.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      var _onProduct: DynamicStartScreenQuery.OnProduct? = null
      var _onCategoryProductCollection: DynamicStartScreenQuery.OnCategoryProductCollection? = null
      var _onCategory: DynamicStartScreenQuery.OnCategory? = null
      // Matching is on the whole name, so "Category" selects only the OnCategory branch and
      // "CategoryProductCollection" selects only its own branch.
      if (possibleTypes("Product").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onProduct = OnProduct.fromJson(reader, customScalarAdapters)
      }

      if (possibleTypes("CategoryProductCollection").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onCategoryProductCollection = OnCategoryProductCollection.fromJson(reader, customScalarAdapters)
      }

      if (possibleTypes("Category").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onCategory = OnCategory.fromJson(reader, customScalarAdapters)
      }
      // The model carries __typename alongside the three optional fragments, so an entry of
      // another type keeps its name with all three fragments null.
      return DynamicStartScreenQuery.Node(
        __typename = __typename,
        onProduct = _onProduct,
        onCategoryProductCollection = _onCategoryProductCollection,
        onCategory = _onCategory
      )
    }

    /**
     * Like Section.toJson, writes __typename and then the keys of whichever fragments are non-null
     * into the same object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onProduct != null) {
        OnProduct.toJson(writer, customScalarAdapters, value.onProduct)
      }
      if (value.onCategoryProductCollection != null) {
        OnCategoryProductCollection.toJson(writer, customScalarAdapters, value.onCategoryProductCollection)
      }
      if (value.onCategory != null) {
        OnCategory.toJson(writer, customScalarAdapters, value.onCategory)
      }
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )
  }

  /**
   * Product fragment of a recents entry, reading keys from the buffered entry after Node has
   * rewound it.
   */
  object OnProduct : Adapter<DynamicStartScreenQuery.OnProduct> {
    /**
     * id, name and media must be present; userReviewSummary and priceSummary may be null or
     * missing. Example: {"id":"p1","name":"A","media":{"first":null}} gets indexes 0, 1 and 4 from
     * selectName and yields userReviewSummary = null, priceSummary = null and media = Media(first
     * = null).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.OnProduct {
      var _id: String? = null
      var _name: String? = null
      var _userReviewSummary: DynamicStartScreenQuery.UserReviewSummary? = null
      var _priceSummary: DynamicStartScreenQuery.PriceSummary? = null
      var _media: DynamicStartScreenQuery.Media? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter rejects a JSON null, so an id of null fails here rather than reaching
          // the !! in the constructor call.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _userReviewSummary = UserReviewSummary.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> _priceSummary = PriceSummary.obj().nullable().fromJson(reader, customScalarAdapters)
          // media has no nullable(): a JSON null for media is rejected inside obj(), and an absent
          // media key fails at the !! below.
          4 -> _media = Media.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.OnProduct(
        id = _id!!,
        name = _name!!,
        userReviewSummary = _userReviewSummary,
        priceSummary = _priceSummary,
        media = _media!!
      )
    }

    /**
     * Writes the five keys in RESPONSE_NAMES order, with null for the two optional objects when
     * they are empty.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.OnProduct) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("userReviewSummary")
      UserReviewSummary.obj().nullable().toJson(writer, customScalarAdapters, value.userReviewSummary)
      writer.name("priceSummary")
      PriceSummary.obj().nullable().toJson(writer, customScalarAdapters, value.priceSummary)
      writer.name("media")
      Media.obj().toJson(writer, customScalarAdapters, value.media)
    }

    /**
     * selectName returns the position in this list, for example 3 for "priceSummary", which is the
     * number the when branch in fromJson matches.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "userReviewSummary",
      "priceSummary",
      "media"
    )
  }

  /**
   * Review summary of a recents product; all three fields are nullable and none has a !!, so an
   * empty object {} yields UserReviewSummary(null, null, null).
   */
  object UserReviewSummary : Adapter<DynamicStartScreenQuery.UserReviewSummary> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.UserReviewSummary {
      var _rating: Double? = null
      var _count: Int? = null
      var _countTotal: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // rating is read as a Double, so a JSON integer such as 4 is stored as 4.0.
          0 -> _rating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // count and countTotal are read independently; either may be null without affecting the
          // other.
          1 -> _count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _countTotal = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.UserReviewSummary(
        rating = _rating,
        count = _count,
        countTotal = _countTotal
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.UserReviewSummary) {
      writer.name("rating")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.rating)
      writer.name("count")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
      writer.name("countTotal")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.countTotal)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "rating",
      "count",
      "countTotal"
    )
  }

  /**
   * Price summary of a recents product: regular and alternative are independent nullable Doubles,
   * and a missing key leaves that value null.
   */
  object PriceSummary : Adapter<DynamicStartScreenQuery.PriceSummary> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.PriceSummary {
      var _regular: Double? = null
      var _alternative: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _regular = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _alternative = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.PriceSummary(
        regular = _regular,
        alternative = _alternative
      )
    }

    /**
     * Both keys are always written, as null when empty, so the output object always has the same
     * two keys.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.PriceSummary) {
      writer.name("regular")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.regular)
      writer.name("alternative")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.alternative)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "regular",
      "alternative"
    )
  }

  /**
   * Media object of a recents product: first is its only field, and a null or missing value gives
   * Media(first = null); the Media object itself is required by OnProduct.
   */
  object Media : Adapter<DynamicStartScreenQuery.Media> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Media {
      var _first: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Media(
        first = _first
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Media) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "first"
    )
  }

  /**
   * CategoryProductCollection fragment of a recents entry: id, name, logo and productCount are
   * required, while firstProduct is optional.
   */
  object OnCategoryProductCollection : Adapter<DynamicStartScreenQuery.OnCategoryProductCollection> {
    /**
     * Example: {"id":"x","name":"N","logo":"l","productCount":12} yields productCount = 12 and
     * firstProduct = null; dropping logo makes the !! for logo throw NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.OnCategoryProductCollection {
      var _id: String? = null
      var _name: String? = null
      var _logo: String? = null
      var _productCount: Int? = null
      var _firstProduct: DynamicStartScreenQuery.FirstProduct? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _logo = StringAdapter.fromJson(reader, customScalarAdapters)
          // productCount uses the non-null IntAdapter, so a JSON null fails here and the value is
          // stored as a Kotlin Int.
          3 -> _productCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // firstProduct may be null or absent; when it is present, FirstProduct requires its
          // media object.
          4 -> _firstProduct = FirstProduct.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.OnCategoryProductCollection(
        id = _id!!,
        name = _name!!,
        logo = _logo!!,
        productCount = _productCount!!,
        firstProduct = _firstProduct
      )
    }

    /**
     * Writes logo with the non-null StringAdapter and productCount with IntAdapter, matching the
     * non-null fields that fromJson insists on.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.OnCategoryProductCollection) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("logo")
      StringAdapter.toJson(writer, customScalarAdapters, value.logo)
      writer.name("productCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.productCount)
      writer.name("firstProduct")
      FirstProduct.obj().nullable().toJson(writer, customScalarAdapters, value.firstProduct)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "logo",
      "productCount",
      "firstProduct"
    )
  }

  /**
   * Wraps one required media object for the first product of a collection; FirstProduct is only
   * returned when media was present.
   */
  object FirstProduct : Adapter<DynamicStartScreenQuery.FirstProduct> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.FirstProduct {
      var _media: DynamicStartScreenQuery.Media1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Media1.obj() has no nullable(), so "media": null is rejected while reading.
          0 -> _media = Media1.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.FirstProduct(
        media = _media!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.FirstProduct) {
      writer.name("media")
      Media1.obj().toJson(writer, customScalarAdapters, value.media)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "media"
    )
  }

  /**
   * Reads the same single nullable first field as Media but builds DynamicStartScreenQuery.Media1,
   * the type FirstProduct holds.
   */
  object Media1 : Adapter<DynamicStartScreenQuery.Media1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Media1 {
      var _first: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Media1(
        first = _first
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Media1) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "first"
    )
  }

  /**
   * Category fragment of a recents entry: id, name and image are required strings, and themedIcons
   * is an optional object.
   */
  object OnCategory : Adapter<DynamicStartScreenQuery.OnCategory> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.OnCategory {
      var _id: String? = null
      var _name: String? = null
      var _image: String? = null
      var _themedIcons: DynamicStartScreenQuery.ThemedIcons? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _image = StringAdapter.fromJson(reader, customScalarAdapters)
          // themedIcons may be null or missing; when present, both of its values are optional too.
          3 -> _themedIcons = ThemedIcons.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing id, name or image throws NullPointerException at its !!; themedIcons passes
      // through as read.
      return DynamicStartScreenQuery.OnCategory(
        id = _id!!,
        name = _name!!,
        image = _image!!,
        themedIcons = _themedIcons
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.OnCategory) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("image")
      StringAdapter.toJson(writer, customScalarAdapters, value.image)
      writer.name("themedIcons")
      ThemedIcons.obj().nullable().toJson(writer, customScalarAdapters, value.themedIcons)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "image",
      "themedIcons"
    )
  }

  /**
   * Light and dark icon values of a recents category; both are nullable, so an empty object gives
   * ThemedIcons(light = null, dark = null).
   */
  object ThemedIcons : Adapter<DynamicStartScreenQuery.ThemedIcons> {
    /**
     * Here index 0 is light and 1 is dark, whereas ThemedIcons1 lists dark first, so each when
     * block follows only its own RESPONSE_NAMES.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.ThemedIcons {
      var _light: String? = null
      var _dark: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _light = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _dark = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.ThemedIcons(
        light = _light,
        dark = _dark
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.ThemedIcons) {
      writer.name("light")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.light)
      writer.name("dark")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dark)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "light",
      "dark"
    )
  }

  /**
   * Fragment adapter for price alert sections, reading the nodes key of the section object opened
   * by Section.
   */
  object OnSectionProductPriceAlerts : Adapter<DynamicStartScreenQuery.OnSectionProductPriceAlerts> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.OnSectionProductPriceAlerts {
      var _nodes: List<DynamicStartScreenQuery.Node1?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Node1 reads fixed fields and never rewinds, so plain obj() reads each entry without
          // buffering; null entries are kept as null in the list.
          0 -> _nodes = Node1.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // nodes must be present; an empty array gives an empty alert list.
      return DynamicStartScreenQuery.OnSectionProductPriceAlerts(
        nodes = _nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.OnSectionProductPriceAlerts) {
      writer.name("nodes")
      Node1.obj().nullable().list().toJson(writer, customScalarAdapters, value.nodes)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "nodes"
    )
  }

  /**
   * One price alert: createdAt is an untyped optional value, id and product are required, and
   * maxPrice is optional.
   */
  object Node1 : Adapter<DynamicStartScreenQuery.Node1> {
    /**
     * Example: {"id":"a1","product":{...},"maxPrice":null} leaves createdAt = null and maxPrice =
     * null; without id or product, the !! in the constructor call throws NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Node1 {
      var _createdAt: Any? = null
      var _id: String? = null
      var _maxPrice: DynamicStartScreenQuery.MaxPrice? = null
      var _product: DynamicStartScreenQuery.Product? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // createdAt is kept as whatever JSON value arrives, for example a JSON string becomes a
          // Kotlin String, and a JSON null or missing key gives null.
          0 -> _createdAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _maxPrice = MaxPrice.obj().nullable().fromJson(reader, customScalarAdapters)
          // product has no nullable(), so a null product is rejected while reading and a missing
          // one fails at its !!.
          3 -> _product = Product.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Node1(
        createdAt = _createdAt,
        id = _id!!,
        maxPrice = _maxPrice,
        product = _product!!
      )
    }

    /**
     * createdAt is written back with NullableAnyAdapter, so the raw value read in fromJson is
     * written out as it was stored.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Node1) {
      writer.name("createdAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("maxPrice")
      MaxPrice.obj().nullable().toJson(writer, customScalarAdapters, value.maxPrice)
      writer.name("product")
      Product.obj().toJson(writer, customScalarAdapters, value.product)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "createdAt",
      "id",
      "maxPrice",
      "product"
    )
  }

  /**
   * Optional price limit of an alert; exclShipping is a nullable Double and the only field read.
   */
  object MaxPrice : Adapter<DynamicStartScreenQuery.MaxPrice> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.MaxPrice {
      var _exclShipping: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _exclShipping = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.MaxPrice(
        exclShipping = _exclShipping
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.MaxPrice) {
      writer.name("exclShipping")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.exclShipping)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "exclShipping"
    )
  }

  /**
   * Product of a price alert: id, name and media are required; priceSummary and latestPriceChange
   * are optional.
   */
  object Product : Adapter<DynamicStartScreenQuery.Product> {
    /**
     * Example: {"id":"p","name":"N","media":{"first":"f"},"latestPriceChange":{"amount":-5.0}}
     * yields priceSummary = null, Media2(first = "f") and LatestPriceChange(amount = -5.0,
     * changedAt = null).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Product {
      var _id: String? = null
      var _name: String? = null
      var _priceSummary: DynamicStartScreenQuery.PriceSummary1? = null
      var _media: DynamicStartScreenQuery.Media2? = null
      var _latestPriceChange: DynamicStartScreenQuery.LatestPriceChange? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _priceSummary = PriceSummary1.obj().nullable().fromJson(reader, customScalarAdapters)
          // media is required here as in OnProduct, but read through Media2 into this query's
          // Media2 type.
          3 -> _media = Media2.obj().fromJson(reader, customScalarAdapters)
          4 -> _latestPriceChange = LatestPriceChange.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Product(
        id = _id!!,
        name = _name!!,
        priceSummary = _priceSummary,
        media = _media!!,
        latestPriceChange = _latestPriceChange
      )
    }

    /**
     * Writes the optional objects as null when empty and media always as an object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Product) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("priceSummary")
      PriceSummary1.obj().nullable().toJson(writer, customScalarAdapters, value.priceSummary)
      writer.name("media")
      Media2.obj().toJson(writer, customScalarAdapters, value.media)
      writer.name("latestPriceChange")
      LatestPriceChange.obj().nullable().toJson(writer, customScalarAdapters, value.latestPriceChange)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "priceSummary",
      "media",
      "latestPriceChange"
    )
  }

  /**
   * Same two nullable Doubles as PriceSummary, building DynamicStartScreenQuery.PriceSummary1 for
   * the alert product.
   */
  object PriceSummary1 : Adapter<DynamicStartScreenQuery.PriceSummary1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.PriceSummary1 {
      var _regular: Double? = null
      var _alternative: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _regular = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _alternative = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.PriceSummary1(
        regular = _regular,
        alternative = _alternative
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.PriceSummary1) {
      writer.name("regular")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.regular)
      writer.name("alternative")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.alternative)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "regular",
      "alternative"
    )
  }

  /**
   * Same single nullable first field as Media, building DynamicStartScreenQuery.Media2 for the
   * alert product.
   */
  object Media2 : Adapter<DynamicStartScreenQuery.Media2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Media2 {
      var _first: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Media2(
        first = _first
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Media2) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "first"
    )
  }

  /**
   * Latest price change of an alert product: amount is a nullable Double and changedAt an untyped
   * nullable value, so either may be absent on its own.
   */
  object LatestPriceChange : Adapter<DynamicStartScreenQuery.LatestPriceChange> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.LatestPriceChange {
      var _amount: Double? = null
      var _changedAt: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _amount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // changedAt, like createdAt in Node1, keeps the raw JSON value rather than converting it
          // to a date type.
          1 -> _changedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.LatestPriceChange(
        amount = _amount,
        changedAt = _changedAt
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.LatestPriceChange) {
      writer.name("amount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.amount)
      writer.name("changedAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.changedAt)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "amount",
      "changedAt"
    )
  }

  /**
   * Fragment for newsletter sections; the only key read is placeholder.
   */
  object OnSectionNewsletter : Adapter<DynamicStartScreenQuery.OnSectionNewsletter> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.OnSectionNewsletter {
      var _placeholder: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _placeholder = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // placeholder is required: a missing key throws NullPointerException here, and a JSON null
      // is already rejected by StringAdapter.
      return DynamicStartScreenQuery.OnSectionNewsletter(
        placeholder = _placeholder!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.OnSectionNewsletter) {
      writer.name("placeholder")
      StringAdapter.toJson(writer, customScalarAdapters, value.placeholder)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "placeholder"
    )
  }

  /**
   * Fragment for expert sections: userCount, userNodes and contentNodes are all required.
   */
  object OnSectionExperts : Adapter<DynamicStartScreenQuery.OnSectionExperts> {
    /**
     * Example: {"userCount":3,"userNodes":[{...},null],"contentNodes":[]} yields userCount = 3, a
     * two-entry user list whose second entry is null, and an empty content list.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.OnSectionExperts {
      var _userCount: Int? = null
      var _userNodes: List<DynamicStartScreenQuery.UserNode?>? = null
      var _contentNodes: List<DynamicStartScreenQuery.ContentNode?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _userCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // UserNode has fixed fields and never rewinds, so plain obj() reads each user without
          // buffering; null entries are allowed.
          1 -> _userNodes = UserNode.obj().nullable().list().fromJson(reader, customScalarAdapters)
          // ContentNode rewinds to try its fragments, so each content entry is buffered with
          // obj(true); null entries are allowed here too.
          2 -> _contentNodes = ContentNode.obj(true).nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.OnSectionExperts(
        userCount = _userCount!!,
        userNodes = _userNodes!!,
        contentNodes = _contentNodes!!
      )
    }

    /**
     * The content list is written with the same buffered chain it was read with, so each entry
     * carries __typename and its fragment keys.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.OnSectionExperts) {
      writer.name("userCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.userCount)
      writer.name("userNodes")
      UserNode.obj().nullable().list().toJson(writer, customScalarAdapters, value.userNodes)
      writer.name("contentNodes")
      ContentNode.obj(true).nullable().list().toJson(writer, customScalarAdapters, value.contentNodes)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "userCount",
      "userNodes",
      "contentNodes"
    )
  }

  /**
   * One expert user: id, name, avatar and fullUrl are all required strings, and a missing one
   * throws NullPointerException at its !!.
   */
  object UserNode : Adapter<DynamicStartScreenQuery.UserNode> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.UserNode {
      var _id: String? = null
      var _name: String? = null
      var _avatar: String? = null
      var _fullUrl: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _avatar = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.UserNode(
        id = _id!!,
        name = _name!!,
        avatar = _avatar!!,
        fullUrl = _fullUrl!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.UserNode) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("avatar")
      StringAdapter.toJson(writer, customScalarAdapters, value.avatar)
      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "avatar",
      "fullUrl"
    )
  }

  /**
   * Polymorphic content entry of an expert section, choosing between the ExpertToplist and
   * ExpertTest fragments by exact __typename.
   */
  object ContentNode : Adapter<DynamicStartScreenQuery.ContentNode> {
    /**
     * Example: {"__typename":"ExpertTest",...} passes only the second check, so onExpertToplist
     * stays null and onExpertTest is filled; any other type name gives both null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.ContentNode {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without __typename, neither fragment can be chosen, so the entry fails with
      // IllegalStateException.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      var _onExpertToplist: DynamicStartScreenQuery.OnExpertToplist? = null
      var _onExpertTest: DynamicStartScreenQuery.OnExpertTest? = null
      if (possibleTypes("ExpertToplist").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // Rewinding is needed because the first pass has already read to the end of the buffered
        // content entry.
        reader.rewind()
        _onExpertToplist = OnExpertToplist.fromJson(reader, customScalarAdapters)
      }

      if (possibleTypes("ExpertTest").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onExpertTest = OnExpertTest.fromJson(reader, customScalarAdapters)
      }
      return DynamicStartScreenQuery.ContentNode(
        __typename = __typename,
        onExpertToplist = _onExpertToplist,
        onExpertTest = _onExpertTest
      )
    }

    /**
     * Writes __typename first and then the keys of whichever of the two fragments is non-null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.ContentNode) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onExpertToplist != null) {
        OnExpertToplist.toJson(writer, customScalarAdapters, value.onExpertToplist)
      }
      if (value.onExpertTest != null) {
        OnExpertTest.toJson(writer, customScalarAdapters, value.onExpertTest)
      }
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )
  }

  /**
   * Toplist fragment of an expert content entry: eight of its nine fields are required, and only
   * pjProducts may be null or absent.
   */
  object OnExpertToplist : Adapter<DynamicStartScreenQuery.OnExpertToplist> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.OnExpertToplist {
      var _id: String? = null
      var _title: String? = null
      var _fullUrl: String? = null
      var _publishedAt: Any? = null
      var _likes: Int? = null
      var _headlineInfo: DynamicStartScreenQuery.HeadlineInfo? = null
      var _pjProducts: List<DynamicStartScreenQuery.PjProduct>? = null
      var _category: DynamicStartScreenQuery.Category2? = null
      var _expert: DynamicStartScreenQuery.Expert? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          // publishedAt is an untyped value read with the non-null AnyAdapter, so a JSON null is
          // rejected and a missing key fails at its !!.
          3 -> _publishedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          4 -> _likes = IntAdapter.fromJson(reader, customScalarAdapters)
          // headlineInfo is a required object, though its own fields are both optional.
          5 -> _headlineInfo = HeadlineInfo.obj().fromJson(reader, customScalarAdapters)
          // Here nullable() wraps the list, the opposite order to the nodes lists: the whole array
          // may be null, but each entry must be a PjProduct object. Example: "pjProducts": null
          // gives null, an empty array gives an empty list, and [null] is rejected.
          6 -> _pjProducts = PjProduct.obj().list().nullable().fromJson(reader, customScalarAdapters)
          7 -> _category = Category2.obj().fromJson(reader, customScalarAdapters)
          8 -> _expert = Expert.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Any missing required key throws NullPointerException at its !!; pjProducts alone passes
      // through as null.
      return DynamicStartScreenQuery.OnExpertToplist(
        id = _id!!,
        title = _title!!,
        fullUrl = _fullUrl!!,
        publishedAt = _publishedAt!!,
        likes = _likes!!,
        headlineInfo = _headlineInfo!!,
        pjProducts = _pjProducts,
        category = _category!!,
        expert = _expert!!
      )
    }

    /**
     * The toJson chains mirror those in fromJson, so pjProducts is written as null or as an array
     * of objects.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.OnExpertToplist) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
      writer.name("publishedAt")
      AnyAdapter.toJson(writer, customScalarAdapters, value.publishedAt)
      writer.name("likes")
      IntAdapter.toJson(writer, customScalarAdapters, value.likes)
      writer.name("headlineInfo")
      HeadlineInfo.obj().toJson(writer, customScalarAdapters, value.headlineInfo)
      writer.name("pjProducts")
      PjProduct.obj().list().nullable().toJson(writer, customScalarAdapters, value.pjProducts)
      writer.name("category")
      Category2.obj().toJson(writer, customScalarAdapters, value.category)
      writer.name("expert")
      Expert.obj().toJson(writer, customScalarAdapters, value.expert)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "title",
      "fullUrl",
      "publishedAt",
      "likes",
      "headlineInfo",
      "pjProducts",
      "category",
      "expert"
    )
  }

  /**
   * Headline details of a toplist: url is an optional string and otherExperts an optional list.
   */
  object HeadlineInfo : Adapter<DynamicStartScreenQuery.HeadlineInfo> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.HeadlineInfo {
      var _url: String? = null
      var _otherExperts: List<DynamicStartScreenQuery.OtherExpert>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Same list-then-nullable order as pjProducts: the list may be null, but every listed
          // expert must be an object.
          1 -> _otherExperts = OtherExpert.obj().list().nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Neither field uses !!, so an empty headlineInfo object {} gives HeadlineInfo(url = null,
      // otherExperts = null).
      return DynamicStartScreenQuery.HeadlineInfo(
        url = _url,
        otherExperts = _otherExperts
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.HeadlineInfo) {
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("otherExperts")
      OtherExpert.obj().list().nullable().toJson(writer, customScalarAdapters, value.otherExperts)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "url",
      "otherExperts"
    )
  }

  /**
   * One extra expert of a headline: name and avatar are both required strings.
   */
  object OtherExpert : Adapter<DynamicStartScreenQuery.OtherExpert> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.OtherExpert {
      var _name: String? = null
      var _avatar: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _avatar = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.OtherExpert(
        name = _name!!,
        avatar = _avatar!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.OtherExpert) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("avatar")
      StringAdapter.toJson(writer, customScalarAdapters, value.avatar)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "name",
      "avatar"
    )
  }

  /**
   * One toplist product: id and media are both required.
   */
  object PjProduct : Adapter<DynamicStartScreenQuery.PjProduct> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.PjProduct {
      var _id: String? = null
      var _media: DynamicStartScreenQuery.Media5? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // Media5.obj() has no nullable(), so each toplist product must carry a media object.
          1 -> _media = Media5.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.PjProduct(
        id = _id!!,
        media = _media!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.PjProduct) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("media")
      Media5.obj().toJson(writer, customScalarAdapters, value.media)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "media"
    )
  }

  /**
   * Same single nullable first field as Media, building DynamicStartScreenQuery.Media5 for toplist
   * products.
   */
  object Media5 : Adapter<DynamicStartScreenQuery.Media5> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Media5 {
      var _first: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Media5(
        first = _first
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Media5) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "first"
    )
  }

  /**
   * Category of a toplist; its single name is required.
   */
  object Category2 : Adapter<DynamicStartScreenQuery.Category2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Category2 {
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Category2(
        name = _name!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Category2) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "name"
    )
  }

  /**
   * Expert who authored a toplist: id, name, avatar and fullUrl are all required strings.
   */
  object Expert : Adapter<DynamicStartScreenQuery.Expert> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Expert {
      var _id: String? = null
      var _name: String? = null
      var _avatar: String? = null
      var _fullUrl: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _avatar = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Expert(
        id = _id!!,
        name = _name!!,
        avatar = _avatar!!,
        fullUrl = _fullUrl!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Expert) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("avatar")
      StringAdapter.toJson(writer, customScalarAdapters, value.avatar)
      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "avatar",
      "fullUrl"
    )
  }

  /**
   * Test fragment of an expert content entry: url, imageWithSize and video may be null or missing,
   * and the other seven fields are required.
   */
  object OnExpertTest : Adapter<DynamicStartScreenQuery.OnExpertTest> {
    /**
     * Example: an entry with title, fullUrl, grade 4.5, publishedAt, likes 0, category and expert
     * but no url, image or video gives url = null, imageWithSize = null and video = null, and
     * succeeds.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.OnExpertTest {
      var _title: String? = null
      var _url: String? = null
      var _fullUrl: String? = null
      var _grade: Double? = null
      var _publishedAt: Any? = null
      var _likes: Int? = null
      var _imageWithSize: DynamicStartScreenQuery.ImageWithSize? = null
      var _video: DynamicStartScreenQuery.Video? = null
      var _category: DynamicStartScreenQuery.Category3? = null
      var _expert: DynamicStartScreenQuery.Expert1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // url is optional while fullUrl at index 2 is required; the two use different string
          // adapters for that reason.
          1 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          // grade uses the non-null DoubleAdapter, so a JSON null fails here and a missing grade
          // fails at its !!.
          3 -> _grade = DoubleAdapter.fromJson(reader, customScalarAdapters)
          4 -> _publishedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          5 -> _likes = IntAdapter.fromJson(reader, customScalarAdapters)
          // imageWithSize and video both accept JSON null, so a test without media still parses.
          6 -> _imageWithSize = ImageWithSize.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> _video = Video.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> _category = Category3.obj().fromJson(reader, customScalarAdapters)
          9 -> _expert = Expert1.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! marks the required set: title, fullUrl, grade, publishedAt, likes, category and
      // expert.
      return DynamicStartScreenQuery.OnExpertTest(
        title = _title!!,
        url = _url,
        fullUrl = _fullUrl!!,
        grade = _grade!!,
        publishedAt = _publishedAt!!,
        likes = _likes!!,
        imageWithSize = _imageWithSize,
        video = _video,
        category = _category!!,
        expert = _expert!!
      )
    }

    /**
     * grade is written with the non-null DoubleAdapter and url with the nullable one, matching how
     * each was read.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.OnExpertTest) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
      writer.name("grade")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.grade)
      writer.name("publishedAt")
      AnyAdapter.toJson(writer, customScalarAdapters, value.publishedAt)
      writer.name("likes")
      IntAdapter.toJson(writer, customScalarAdapters, value.likes)
      writer.name("imageWithSize")
      ImageWithSize.obj().nullable().toJson(writer, customScalarAdapters, value.imageWithSize)
      writer.name("video")
      Video.obj().nullable().toJson(writer, customScalarAdapters, value.video)
      writer.name("category")
      Category3.obj().toJson(writer, customScalarAdapters, value.category)
      writer.name("expert")
      Expert1.obj().toJson(writer, customScalarAdapters, value.expert)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "title",
      "url",
      "fullUrl",
      "grade",
      "publishedAt",
      "likes",
      "imageWithSize",
      "video",
      "category",
      "expert"
    )
  }

  /**
   * Image of an expert test; src is the only field and may be null.
   */
  object ImageWithSize : Adapter<DynamicStartScreenQuery.ImageWithSize> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.ImageWithSize {
      var _src: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _src = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.ImageWithSize(
        src = _src
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.ImageWithSize) {
      writer.name("src")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.src)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "src"
    )
  }

  /**
   * Video of an expert test: id and thumbnail are required and info is optional.
   */
  object Video : Adapter<DynamicStartScreenQuery.Video> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Video {
      var _id: String? = null
      var _thumbnail: String? = null
      var _info: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _thumbnail = StringAdapter.fromJson(reader, customScalarAdapters)
          // info uses NullableStringAdapter, so "info": null is accepted, unlike id and thumbnail.
          2 -> _info = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Video(
        id = _id!!,
        thumbnail = _thumbnail!!,
        info = _info
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Video) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("thumbnail")
      StringAdapter.toJson(writer, customScalarAdapters, value.thumbnail)
      writer.name("info")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.info)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "thumbnail",
      "info"
    )
  }

  /**
   * Category of an expert test; its single name is required.
   */
  object Category3 : Adapter<DynamicStartScreenQuery.Category3> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Category3 {
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Category3(
        name = _name!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Category3) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "name"
    )
  }

  /**
   * Expert who authored a test, with the same four required strings as Expert but building
   * DynamicStartScreenQuery.Expert1.
   */
  object Expert1 : Adapter<DynamicStartScreenQuery.Expert1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Expert1 {
      var _id: String? = null
      var _name: String? = null
      var _avatar: String? = null
      var _fullUrl: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _avatar = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Expert1(
        id = _id!!,
        name = _name!!,
        avatar = _avatar!!,
        fullUrl = _fullUrl!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Expert1) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("avatar")
      StringAdapter.toJson(writer, customScalarAdapters, value.avatar)
      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "avatar",
      "fullUrl"
    )
  }

  /**
   * Fragment for popular product sections, reading the required nodes list of the section object
   * opened by Section.
   */
  object OnSectionPopularProducts : Adapter<DynamicStartScreenQuery.OnSectionPopularProducts> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.OnSectionPopularProducts {
      var _nodes: List<DynamicStartScreenQuery.Node4?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Node4 rewinds its entry, so each entry is buffered with obj(true); null entries are
          // kept as null.
          0 -> _nodes = Node4.obj(true).nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.OnSectionPopularProducts(
        nodes = _nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.OnSectionPopularProducts) {
      writer.name("nodes")
      Node4.obj(true).nullable().list().toJson(writer, customScalarAdapters, value.nodes)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "nodes"
    )
  }

  /**
   * Popular product entry: unlike Section, Node and Node3 there is no type check, so every
   * non-null entry is read as an OnProduct1 whatever its __typename.
   */
  object Node4 : Adapter<DynamicStartScreenQuery.Node4> {
    /**
     * Example: {"__typename":"Product","id":"p","name":"N","media":{}} yields Node4(__typename =
     * "Product", onProduct = OnProduct1(...)); an entry with no __typename fails with
     * NullPointerException at the !! only after OnProduct1 has parsed it.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Node4 {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The __typename loop has run to the end of the buffered entry, so rewinding is needed
      // before OnProduct1 can read the product keys from the start.
      reader.rewind()
      val _onProduct = OnProduct1.fromJson(reader, customScalarAdapters)
      return DynamicStartScreenQuery.Node4(
        __typename = __typename!!,
        onProduct = _onProduct
      )
    }

    /**
     * onProduct is non-null in this model, so its keys are always written after __typename.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Node4) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      OnProduct1.toJson(writer, customScalarAdapters, value.onProduct)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )
  }

  /**
   * Product fragment of a popular entry: id, name and media are required; category,
   * userReviewSummary, priceSummary and lists are optional.
   */
  object OnProduct1 : Adapter<DynamicStartScreenQuery.OnProduct1> {
    /**
     * Example: {"id":"p","name":"N","media":{"first":null},"lists":["a"]} yields category,
     * userReviewSummary and priceSummary as null and lists = ["a"].
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.OnProduct1 {
      var _id: String? = null
      var _name: String? = null
      var _category: DynamicStartScreenQuery.Category1? = null
      var _userReviewSummary: DynamicStartScreenQuery.UserReviewSummary2? = null
      var _priceSummary: DynamicStartScreenQuery.PriceSummary3? = null
      var _media: DynamicStartScreenQuery.Media4? = null
      var _lists: List<String>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _category = Category1.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> _userReviewSummary = UserReviewSummary2.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> _priceSummary = PriceSummary3.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> _media = Media4.obj().fromJson(reader, customScalarAdapters)
          // lists may be null or missing, but each listed value must be a string: ["a","b"] gives
          // two entries and ["a",null] is rejected by StringAdapter.
          6 -> _lists = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.OnProduct1(
        id = _id!!,
        name = _name!!,
        category = _category,
        userReviewSummary = _userReviewSummary,
        priceSummary = _priceSummary,
        media = _media!!,
        lists = _lists
      )
    }

    /**
     * lists is written back as null or as an array of strings, using the same chain as fromJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.OnProduct1) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("category")
      Category1.obj().nullable().toJson(writer, customScalarAdapters, value.category)
      writer.name("userReviewSummary")
      UserReviewSummary2.obj().nullable().toJson(writer, customScalarAdapters, value.userReviewSummary)
      writer.name("priceSummary")
      PriceSummary3.obj().nullable().toJson(writer, customScalarAdapters, value.priceSummary)
      writer.name("media")
      Media4.obj().toJson(writer, customScalarAdapters, value.media)
      writer.name("lists")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.lists)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "category",
      "userReviewSummary",
      "priceSummary",
      "media",
      "lists"
    )
  }

  /**
   * Category of a popular product; its single name is required whenever the category object is
   * present.
   */
  object Category1 : Adapter<DynamicStartScreenQuery.Category1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Category1 {
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Category1(
        name = _name!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Category1) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "name"
    )
  }

  /**
   * Same three nullable fields as UserReviewSummary, building
   * DynamicStartScreenQuery.UserReviewSummary2 for popular products.
   */
  object UserReviewSummary2 : Adapter<DynamicStartScreenQuery.UserReviewSummary2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.UserReviewSummary2 {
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
      return DynamicStartScreenQuery.UserReviewSummary2(
        rating = _rating,
        count = _count,
        countTotal = _countTotal
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.UserReviewSummary2) {
      writer.name("rating")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.rating)
      writer.name("count")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
      writer.name("countTotal")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.countTotal)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "rating",
      "count",
      "countTotal"
    )
  }

  /**
   * Same two nullable Doubles as PriceSummary, building DynamicStartScreenQuery.PriceSummary3 for
   * popular products.
   */
  object PriceSummary3 : Adapter<DynamicStartScreenQuery.PriceSummary3> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.PriceSummary3 {
      var _regular: Double? = null
      var _alternative: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _regular = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _alternative = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.PriceSummary3(
        regular = _regular,
        alternative = _alternative
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.PriceSummary3) {
      writer.name("regular")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.regular)
      writer.name("alternative")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.alternative)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "regular",
      "alternative"
    )
  }

  /**
   * Same single nullable first field as Media, building DynamicStartScreenQuery.Media4 for popular
   * products.
   */
  object Media4 : Adapter<DynamicStartScreenQuery.Media4> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Media4 {
      var _first: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Media4(
        first = _first
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Media4) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "first"
    )
  }

  /**
   * Fragment for category sections, reading the required nodes list of the section object opened
   * by Section.
   */
  object OnSectionCategories : Adapter<DynamicStartScreenQuery.OnSectionCategories> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.OnSectionCategories {
      var _nodes: List<DynamicStartScreenQuery.Node3?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Node3 rewinds its entry to try its three fragments, so each entry is buffered with
          // obj(true); null entries are kept as null.
          0 -> _nodes = Node3.obj(true).nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.OnSectionCategories(
        nodes = _nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.OnSectionCategories) {
      writer.name("nodes")
      Node3.obj(true).nullable().list().toJson(writer, customScalarAdapters, value.nodes)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "nodes"
    )
  }

  /**
   * Polymorphic category section entry, choosing among the Campaign, Category and Promotion
   * fragments by exact __typename.
   */
  object Node3 : Adapter<DynamicStartScreenQuery.Node3> {
    /**
     * Example: {"__typename":"Promotion","id":"x","name":"N","image":"i"} passes only the third
     * check and yields onPromotion set with onCampaign and onCategory null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Node3 {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An entry without __typename fails with IllegalStateException before any fragment is read.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      var _onCampaign: DynamicStartScreenQuery.OnCampaign? = null
      var _onCategory: DynamicStartScreenQuery.OnCategory1? = null
      var _onPromotion: DynamicStartScreenQuery.OnPromotion? = null
      if (possibleTypes("Campaign").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onCampaign = OnCampaign.fromJson(reader, customScalarAdapters)
      }

      // The type name "Category" routes to OnCategory1 here, whereas Node sends the same name to
      // OnCategory, so each section kind builds its own category model.
      if (possibleTypes("Category").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onCategory = OnCategory1.fromJson(reader, customScalarAdapters)
      }

      if (possibleTypes("Promotion").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onPromotion = OnPromotion.fromJson(reader, customScalarAdapters)
      }
      return DynamicStartScreenQuery.Node3(
        __typename = __typename,
        onCampaign = _onCampaign,
        onCategory = _onCategory,
        onPromotion = _onPromotion
      )
    }

    /**
     * Writes __typename, then the keys of each non-null fragment into the same entry object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Node3) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onCampaign != null) {
        OnCampaign.toJson(writer, customScalarAdapters, value.onCampaign)
      }
      if (value.onCategory != null) {
        OnCategory1.toJson(writer, customScalarAdapters, value.onCategory)
      }
      if (value.onPromotion != null) {
        OnPromotion.toJson(writer, customScalarAdapters, value.onPromotion)
      }
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )
  }

  /**
   * Campaign fragment of a category entry: id, name and image are all required strings.
   */
  object OnCampaign : Adapter<DynamicStartScreenQuery.OnCampaign> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.OnCampaign {
      var _id: String? = null
      var _name: String? = null
      var _image: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _image = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.OnCampaign(
        id = _id!!,
        name = _name!!,
        image = _image!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.OnCampaign) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("image")
      StringAdapter.toJson(writer, customScalarAdapters, value.image)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "image"
    )
  }

  /**
   * Category fragment of a category entry: id, name and image are required, and themedIcons is
   * optional.
   */
  object OnCategory1 : Adapter<DynamicStartScreenQuery.OnCategory1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.OnCategory1 {
      var _id: String? = null
      var _name: String? = null
      var _image: String? = null
      var _themedIcons: DynamicStartScreenQuery.ThemedIcons1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _image = StringAdapter.fromJson(reader, customScalarAdapters)
          // themedIcons is read through ThemedIcons1, whose key order differs from the ThemedIcons
          // used by OnCategory.
          3 -> _themedIcons = ThemedIcons1.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.OnCategory1(
        id = _id!!,
        name = _name!!,
        image = _image!!,
        themedIcons = _themedIcons
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.OnCategory1) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("image")
      StringAdapter.toJson(writer, customScalarAdapters, value.image)
      writer.name("themedIcons")
      ThemedIcons1.obj().nullable().toJson(writer, customScalarAdapters, value.themedIcons)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "image",
      "themedIcons"
    )
  }

  /**
   * Dark and light icon values of a category entry; both are nullable, and here index 0 is dark
   * and 1 is light.
   */
  object ThemedIcons1 : Adapter<DynamicStartScreenQuery.ThemedIcons1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.ThemedIcons1 {
      var _dark: String? = null
      var _light: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _dark = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _light = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.ThemedIcons1(
        dark = _dark,
        light = _light
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.ThemedIcons1) {
      writer.name("dark")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dark)
      writer.name("light")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.light)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "dark",
      "light"
    )
  }

  /**
   * Promotion fragment of a category entry, with the same three required strings as OnCampaign.
   */
  object OnPromotion : Adapter<DynamicStartScreenQuery.OnPromotion> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.OnPromotion {
      var _id: String? = null
      var _name: String? = null
      var _image: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _image = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.OnPromotion(
        id = _id!!,
        name = _name!!,
        image = _image!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.OnPromotion) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("image")
      StringAdapter.toJson(writer, customScalarAdapters, value.image)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "image"
    )
  }

  /**
   * Fragment for ad sections; placeholder is its only key and is required, as in
   * OnSectionNewsletter.
   */
  object OnSectionAd : Adapter<DynamicStartScreenQuery.OnSectionAd> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.OnSectionAd {
      var _placeholder: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _placeholder = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.OnSectionAd(
        placeholder = _placeholder!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.OnSectionAd) {
      writer.name("placeholder")
      StringAdapter.toJson(writer, customScalarAdapters, value.placeholder)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "placeholder"
    )
  }

  /**
   * Fragment for deals sections: campaign is an optional object and nodes a required list of deal
   * products.
   */
  object OnSectionDeals : Adapter<DynamicStartScreenQuery.OnSectionDeals> {
    /**
     * Example: {"campaign":null,"nodes":[{...},null]} yields campaign = null and a two-entry node
     * list whose second entry is null; a missing nodes key throws NullPointerException at its !!.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.OnSectionDeals {
      var _campaign: DynamicStartScreenQuery.Campaign? = null
      var _nodes: List<DynamicStartScreenQuery.Node2?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _campaign = Campaign.obj().nullable().fromJson(reader, customScalarAdapters)
          // Node2 reads fixed fields and never rewinds, so plain obj() reads each deal entry
          // without buffering.
          1 -> _nodes = Node2.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.OnSectionDeals(
        campaign = _campaign,
        nodes = _nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.OnSectionDeals) {
      writer.name("campaign")
      Campaign.obj().nullable().toJson(writer, customScalarAdapters, value.campaign)
      writer.name("nodes")
      Node2.obj().nullable().list().toJson(writer, customScalarAdapters, value.nodes)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "campaign",
      "nodes"
    )
  }

  /**
   * One deal product: id, name and media are required; userReviewSummary, category, deal,
   * priceSummary and lists are optional.
   */
  object Node2 : Adapter<DynamicStartScreenQuery.Node2> {
    /**
     * Example:
     * {"id":"p","name":"N","media":{},"deal":{"dealPercentage":20,"shopName":"S","price":{}}}
     * yields Deal(20, "S", Price(null, null)) and null for the other optional fields.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Node2 {
      var _id: String? = null
      var _name: String? = null
      var _userReviewSummary: DynamicStartScreenQuery.UserReviewSummary1? = null
      var _media: DynamicStartScreenQuery.Media3? = null
      var _category: DynamicStartScreenQuery.Category? = null
      var _deal: DynamicStartScreenQuery.Deal? = null
      var _priceSummary: DynamicStartScreenQuery.PriceSummary2? = null
      var _lists: List<String>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _userReviewSummary = UserReviewSummary1.obj().nullable().fromJson(reader, customScalarAdapters)
          // media is the only required object here; a null media is rejected while reading and a
          // missing one fails at its !!.
          3 -> _media = Media3.obj().fromJson(reader, customScalarAdapters)
          4 -> _category = Category.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> _deal = Deal.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _priceSummary = PriceSummary2.obj().nullable().fromJson(reader, customScalarAdapters)
          // lists follows the same rule as in OnProduct1: the array may be null, but every entry
          // must be a string.
          7 -> _lists = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Node2(
        id = _id!!,
        name = _name!!,
        userReviewSummary = _userReviewSummary,
        media = _media!!,
        category = _category,
        deal = _deal,
        priceSummary = _priceSummary,
        lists = _lists
      )
    }

    /**
     * Each optional object is written as null when empty, so the output always has all eight keys.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Node2) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("userReviewSummary")
      UserReviewSummary1.obj().nullable().toJson(writer, customScalarAdapters, value.userReviewSummary)
      writer.name("media")
      Media3.obj().toJson(writer, customScalarAdapters, value.media)
      writer.name("category")
      Category.obj().nullable().toJson(writer, customScalarAdapters, value.category)
      writer.name("deal")
      Deal.obj().nullable().toJson(writer, customScalarAdapters, value.deal)
      writer.name("priceSummary")
      PriceSummary2.obj().nullable().toJson(writer, customScalarAdapters, value.priceSummary)
      writer.name("lists")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.lists)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "userReviewSummary",
      "media",
      "category",
      "deal",
      "priceSummary",
      "lists"
    )
  }

  /**
   * Same three nullable fields as UserReviewSummary, building
   * DynamicStartScreenQuery.UserReviewSummary1 for deal products.
   */
  object UserReviewSummary1 : Adapter<DynamicStartScreenQuery.UserReviewSummary1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.UserReviewSummary1 {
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
      return DynamicStartScreenQuery.UserReviewSummary1(
        rating = _rating,
        count = _count,
        countTotal = _countTotal
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.UserReviewSummary1) {
      writer.name("rating")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.rating)
      writer.name("count")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
      writer.name("countTotal")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.countTotal)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "rating",
      "count",
      "countTotal"
    )
  }

  /**
   * Same single nullable first field as Media, building DynamicStartScreenQuery.Media3 for deal
   * products.
   */
  object Media3 : Adapter<DynamicStartScreenQuery.Media3> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Media3 {
      var _first: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Media3(
        first = _first
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Media3) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "first"
    )
  }

  /**
   * Category of a deal product; its single name is required when the category object is present.
   */
  object Category : Adapter<DynamicStartScreenQuery.Category> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Category {
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Category(
        name = _name!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Category) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "name"
    )
  }

  /**
   * Deal details of a product: dealPercentage, shopName and price are all required once the deal
   * object is present.
   */
  object Deal : Adapter<DynamicStartScreenQuery.Deal> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Deal {
      var _dealPercentage: Int? = null
      var _shopName: String? = null
      var _price: DynamicStartScreenQuery.Price? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // dealPercentage uses the non-null IntAdapter, so a JSON null fails here and the value
          // is a Kotlin Int.
          0 -> _dealPercentage = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _shopName = StringAdapter.fromJson(reader, customScalarAdapters)
          // price has no nullable(), so a deal must carry a price object, though that object's own
          // fields may be null.
          2 -> _price = Price.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Deal(
        dealPercentage = _dealPercentage!!,
        shopName = _shopName!!,
        price = _price!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Deal) {
      writer.name("dealPercentage")
      IntAdapter.toJson(writer, customScalarAdapters, value.dealPercentage)
      writer.name("shopName")
      StringAdapter.toJson(writer, customScalarAdapters, value.shopName)
      writer.name("price")
      Price.obj().toJson(writer, customScalarAdapters, value.price)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "dealPercentage",
      "shopName",
      "price"
    )
  }

  /**
   * Deal price: badgeName and exclShipping are both optional, so {} yields Price(badgeName = null,
   * exclShipping = null).
   */
  object Price : Adapter<DynamicStartScreenQuery.Price> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Price {
      var _badgeName: String? = null
      var _exclShipping: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _badgeName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _exclShipping = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Price(
        badgeName = _badgeName,
        exclShipping = _exclShipping
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Price) {
      writer.name("badgeName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.badgeName)
      writer.name("exclShipping")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.exclShipping)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "badgeName",
      "exclShipping"
    )
  }

  /**
   * Same two nullable Doubles as PriceSummary, building DynamicStartScreenQuery.PriceSummary2 for
   * deal products.
   */
  object PriceSummary2 : Adapter<DynamicStartScreenQuery.PriceSummary2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.PriceSummary2 {
      var _regular: Double? = null
      var _alternative: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _regular = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _alternative = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.PriceSummary2(
        regular = _regular,
        alternative = _alternative
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.PriceSummary2) {
      writer.name("regular")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.regular)
      writer.name("alternative")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.alternative)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "regular",
      "alternative"
    )
  }

  /**
   * Campaign shown with a deals section: id and name are required whenever the campaign object is
   * present.
   */
  object Campaign : Adapter<DynamicStartScreenQuery.Campaign> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery.Campaign {
      var _id: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DynamicStartScreenQuery.Campaign(
        id = _id!!,
        name = _name!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DynamicStartScreenQuery.Campaign) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name"
    )
  }
}
