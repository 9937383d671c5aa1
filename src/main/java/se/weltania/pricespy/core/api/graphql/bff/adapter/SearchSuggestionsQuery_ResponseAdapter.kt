/*
 * Converts the JSON response of SearchSuggestionsQuery to and from its Kotlin model classes, with
 * one stateless adapter object per selected object type. Parsing starts at Data, which reads four
 * lists and passes each element to the matching nested adapter through the library's list, obj and
 * nullable wrappers. Those wrappers open and close the JSON arrays and objects, so each fromJson
 * here only walks the keys of one object. Suggestions are polymorphic: SearchSuggestion first
 * reads only __typename from a buffered object, then rewinds and parses that object again with
 * each variant adapter whose type matches. Writing walks the same tree and emits keys in a fixed
 * order.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import se.weltania.pricespy.core.api.graphql.bff.SearchSuggestionsQuery

/**
 * Holds no state; nested adapters refer to one another by object name, so Data reaches every other
 * adapter in this object, directly or through RootCategory and SearchSuggestion.
 */
object SearchSuggestionsQuery_ResponseAdapter {

  object Data : Adapter<SearchSuggestionsQuery.Data> {
    /**
     * The position of each name in this list is the number matched by the when branches in
     * fromJson below, so a name and its branch must be reordered together.
     */
    val RESPONSE_NAMES: List<String> = listOf("searchSuggestions", "popularSearches", "didYouMean", "rootCategories")

    /**
     * Keys may arrive in any order because each is matched by name, not position. Keys not in
     * RESPONSE_NAMES are skipped by selectName. If a key appears twice, the later value overwrites
     * the earlier one.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery.Data {
      var _searchSuggestions: List<SearchSuggestionsQuery.SearchSuggestion>? = null
      var _popularSearches: List<SearchSuggestionsQuery.PopularSearch>? = null
      var _didYouMean: List<SearchSuggestionsQuery.DidYouMean>? = null
      var _rootCategories: List<SearchSuggestionsQuery.RootCategory>? = null
      // selectName returns -1 once the end of the current object is reached, which falls to the
      // else branch and ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each suggestion object in memory; SearchSuggestion.fromJson depends
          // on this, because it calls reader.rewind() to read the same object more than once.
          0 -> _searchSuggestions = SearchSuggestion.obj(true).list().fromJson(reader, customScalarAdapters)
          1 -> _popularSearches = PopularSearch.obj().list().fromJson(reader, customScalarAdapters)
          2 -> _didYouMean = DidYouMean.obj().list().fromJson(reader, customScalarAdapters)
          // The nullable wrapper turns a JSON null into a Kotlin null. A missing rootCategories
          // key also leaves the local null, so both cases produce Data with rootCategories = null
          // instead of failing.
          3 -> _rootCategories = RootCategory.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each !! throws a NullPointerException when its key never appeared, so a response missing
      // searchSuggestions, popularSearches or didYouMean fails the whole parse. Any of the three
      // lists may still be empty.
      return SearchSuggestionsQuery.Data(
        searchSuggestions = _searchSuggestions!!,
        popularSearches = _popularSearches!!,
        didYouMean = _didYouMean!!,
        rootCategories = _rootCategories
      )
    }

    /**
     * Writes only the keys and values. The surrounding braces come from whatever obj wrapper or
     * caller invoked this adapter. rootCategories is always written, as JSON null when the value
     * is null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.Data,
    ) {
      writer.name("searchSuggestions")
      SearchSuggestion.obj(true).list().toJson(writer, customScalarAdapters, value.searchSuggestions)
      writer.name("popularSearches")
      PopularSearch.obj().list().toJson(writer, customScalarAdapters, value.popularSearches)
      writer.name("didYouMean")
      DidYouMean.obj().list().toJson(writer, customScalarAdapters, value.didYouMean)
      writer.name("rootCategories")
      RootCategory.obj().list().nullable().toJson(writer, customScalarAdapters, value.rootCategories)
    }
  }

  /**
   * Reads one object with a single required string, text. An object without it fails at the !!
   * below.
   */
  object DidYouMean : Adapter<SearchSuggestionsQuery.DidYouMean> {
    val RESPONSE_NAMES: List<String> = listOf("text")

    /**
     * Uses the same key loop as Data.fromJson. StringAdapter is used, not NullableStringAdapter,
     * so the text value must be a JSON string.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery.DidYouMean {
      var _text: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _text = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchSuggestionsQuery.DidYouMean(
        text = _text!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.DidYouMean,
    ) {
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * This is one of the variant adapters that SearchSuggestion calls after rewinding. It therefore
   * reads __typename again along with id and text from the same buffered object.
   */
  object OnSuggestedBrand : Adapter<SearchSuggestionsQuery.OnSuggestedBrand> {
    val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "text")

    /**
     * All three fields are required. A suggestion typed as a brand but lacking id or text throws
     * at the !! checks below.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery.OnSuggestedBrand {
      var __typename: String? = null
      var _id: String? = null
      var _text: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _text = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchSuggestionsQuery.OnSuggestedBrand(
        __typename = __typename!!,
        id = _id!!,
        text = _text!!
      )
    }

    /**
     * Writes __typename, id and text into the object that SearchSuggestion.toJson has already
     * started. No braces are written here.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.OnSuggestedBrand,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * This adapter has the same shape as OnSuggestedBrand: __typename, id and text, all required
   * strings. It builds the category variant and is reached only when __typename matches the
   * category type.
   */
  object OnSuggestedCategory : Adapter<SearchSuggestionsQuery.OnSuggestedCategory> {
    val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "text")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery.OnSuggestedCategory {
      var __typename: String? = null
      var _id: String? = null
      var _text: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _text = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchSuggestionsQuery.OnSuggestedCategory(
        __typename = __typename!!,
        id = _id!!,
        text = _text!!
      )
    }

    /**
     * Writes the same three keys, in the same order as RESPONSE_NAMES.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.OnSuggestedCategory,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * This is the product variant, with the same three required fields. It is the first variant
   * checked in SearchSuggestion.fromJson.
   */
  object OnSuggestedProduct : Adapter<SearchSuggestionsQuery.OnSuggestedProduct> {
    val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "text")

    /**
     * The rewind before this call places the reader at the start of the suggestion object. Without
     * it the loop would see only the end of the object, and every !! below would throw.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery.OnSuggestedProduct {
      var __typename: String? = null
      var _id: String? = null
      var _text: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _text = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchSuggestionsQuery.OnSuggestedProduct(
        __typename = __typename!!,
        id = _id!!,
        text = _text!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.OnSuggestedProduct,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * This is the product-collection variant. Its fields and rules are the same as
   * OnSuggestedProduct.
   */
  object OnSuggestedProductCollection : Adapter<SearchSuggestionsQuery.OnSuggestedProductCollection> {
    val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "text")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery.OnSuggestedProductCollection {
      var __typename: String? = null
      var _id: String? = null
      var _text: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _text = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchSuggestionsQuery.OnSuggestedProductCollection(
        __typename = __typename!!,
        id = _id!!,
        text = _text!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.OnSuggestedProductCollection,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * This variant has no id. Its names are only __typename and text, so an id key in the input is
   * skipped by selectName and never stored.
   */
  object OnSuggestedSearchPhrase : Adapter<SearchSuggestionsQuery.OnSuggestedSearchPhrase> {
    val RESPONSE_NAMES: List<String> = listOf("__typename", "text")

    /**
     * Index 1 here is text, not id, because this list has two names. The branch numbers follow
     * this list, not the three-name lists of the other variants.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery.OnSuggestedSearchPhrase {
      var __typename: String? = null
      var _text: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _text = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchSuggestionsQuery.OnSuggestedSearchPhrase(
        __typename = __typename!!,
        text = _text!!
      )
    }

    /**
     * Writes two keys only, matching the two-field model.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.OnSuggestedSearchPhrase,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * This is the shop variant. It requires __typename, id and text, like the brand and category
   * variants.
   */
  object OnSuggestedShop : Adapter<SearchSuggestionsQuery.OnSuggestedShop> {
    val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "text")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery.OnSuggestedShop {
      var __typename: String? = null
      var _id: String? = null
      var _text: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _text = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchSuggestionsQuery.OnSuggestedShop(
        __typename = __typename!!,
        id = _id!!,
        text = _text!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.OnSuggestedShop,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * This is the virtual-category variant, with the same three required fields. It is selected only
   * when __typename matches its own type name, separately from the plain category check.
   */
  object OnSuggestedVirtualCategory : Adapter<SearchSuggestionsQuery.OnSuggestedVirtualCategory> {
    val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "text")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery.OnSuggestedVirtualCategory {
      var __typename: String? = null
      var _id: String? = null
      var _text: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _text = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchSuggestionsQuery.OnSuggestedVirtualCategory(
        __typename = __typename!!,
        id = _id!!,
        text = _text!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.OnSuggestedVirtualCategory,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * Builds the object used for suggestions typed as UnsupportedSuggestion. Like the search-phrase
   * variant, it carries only __typename and text.
   */
  object OnUnsupportedSuggestion : Adapter<SearchSuggestionsQuery.OnUnsupportedSuggestion> {
    val RESPONSE_NAMES: List<String> = listOf("__typename", "text")

    /**
     * Both fields are required, so an unsupported suggestion must still carry a text string.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery.OnUnsupportedSuggestion {
      var __typename: String? = null
      var _text: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _text = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchSuggestionsQuery.OnUnsupportedSuggestion(
        __typename = __typename!!,
        text = _text!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.OnUnsupportedSuggestion,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * Reads one popular-search entry with a single required string, query.
   */
  object PopularSearch : Adapter<SearchSuggestionsQuery.PopularSearch> {
    val RESPONSE_NAMES: List<String> = listOf("query")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery.PopularSearch {
      var _query: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _query = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchSuggestionsQuery.PopularSearch(
        query = _query!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.PopularSearch,
    ) {
      writer.name("query")
      StringAdapter.toJson(writer, customScalarAdapters, value.query)
    }
  }

  /**
   * Reads a root category. id, name and image are required strings. themedIcons may be absent or
   * null.
   */
  object RootCategory : Adapter<SearchSuggestionsQuery.RootCategory> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "image", "themedIcons")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery.RootCategory {
      var _id: String? = null
      var _name: String? = null
      var _image: String? = null
      var _themedIcons: SearchSuggestionsQuery.ThemedIcons? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _image = StringAdapter.fromJson(reader, customScalarAdapters)
          // Unlike the other fields, themedIcons is an object. It is read with a non-buffered obj
          // wrapper, because nothing rewinds inside it. The nullable wrapper accepts a JSON null.
          3 -> _themedIcons = ThemedIcons.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // image uses !! like id and name, so a category with a null or missing image fails the parse
      // even though themedIcons is optional.
      return SearchSuggestionsQuery.RootCategory(
        id = _id!!,
        name = _name!!,
        image = _image!!,
        themedIcons = _themedIcons
      )
    }

    /**
     * themedIcons is always written, as JSON null when absent, after the three required strings.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.RootCategory,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("image")
      StringAdapter.toJson(writer, customScalarAdapters, value.image)
      writer.name("themedIcons")
      ThemedIcons.obj().nullable().toJson(writer, customScalarAdapters, value.themedIcons)
    }
  }

  /**
   * Parses one polymorphic suggestion in two passes over the same buffered object. First it reads
   * only __typename, then it rewinds once for each variant whose type matches and runs that
   * variant's adapter on the whole object.
   */
  object SearchSuggestion : Adapter<SearchSuggestionsQuery.SearchSuggestion> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Example: for {"__typename":"SuggestedShop","id":"7","text":"Foo"}, the first loop stores
     * "SuggestedShop" and skips id and text. Only condition_4 is true, so the reader rewinds and
     * OnSuggestedShop reads all three keys. The other seven variants stay null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery.SearchSuggestion {
      var __typename: String? = null
      // This loop reads to the end of the object, and that is why each variant below needs
      // reader.rewind() before it can read anything.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // __typename is the only key this first pass needs. Without it no variant can be chosen, so
      // the parse stops here with an IllegalStateException.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      // Check for type "SuggestedProduct"
      val condition_0 = possibleTypes("SuggestedProduct").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)
      // Each variant is a separate check rather than an else-if chain. A typename that matches
      // none of the eight names leaves every variant null but still returns a SearchSuggestion.
      val onSuggestedProduct_0 = if (condition_0) {
        // rewind requires the buffered reader that obj(true) in Data.fromJson provides.
        reader.rewind()
        OnSuggestedProduct.fromJson(reader, customScalarAdapters)
      } else {
        null
      }

      // Check for type "SuggestedProductCollection"
      val condition_1 = possibleTypes("SuggestedProductCollection").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)
      // The same rewind-and-reparse pattern applies to the product-collection type.
      val onSuggestedProductCollection_0 = if (condition_1) {
        reader.rewind()
        OnSuggestedProductCollection.fromJson(reader, customScalarAdapters)
      } else {
        null
      }

      // Check for type "SuggestedCategory"
      val condition_2 = possibleTypes("SuggestedCategory").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)
      // Category check; a match fills onSuggestedCategory.
      val onSuggestedCategory_0 = if (condition_2) {
        reader.rewind()
        OnSuggestedCategory.fromJson(reader, customScalarAdapters)
      } else {
        null
      }

      // Check for type "SuggestedVirtualCategory"
      val condition_3 = possibleTypes("SuggestedVirtualCategory").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)
      // Virtual-category check; the virtual category has its own typename, separate from
      // SuggestedCategory.
      val onSuggestedVirtualCategory_0 = if (condition_3) {
        reader.rewind()
        OnSuggestedVirtualCategory.fromJson(reader, customScalarAdapters)
      } else {
        null
      }

      // Check for type "SuggestedShop"
      val condition_4 = possibleTypes("SuggestedShop").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)
      // Shop check; a match leads to example above.
      val onSuggestedShop_0 = if (condition_4) {
        reader.rewind()
        OnSuggestedShop.fromJson(reader, customScalarAdapters)
      } else {
        null
      }

      // Check for type "SuggestedBrand"
      val condition_5 = possibleTypes("SuggestedBrand").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)
      // Brand check; a match fills onSuggestedBrand.
      val onSuggestedBrand_0 = if (condition_5) {
        reader.rewind()
        OnSuggestedBrand.fromJson(reader, customScalarAdapters)
      } else {
        null
      }

      // Check for type "SuggestedSearchPhrase"
      val condition_6 = possibleTypes("SuggestedSearchPhrase").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)
      // Search-phrase check; its variant has no id.
      val onSuggestedSearchPhrase_0 = if (condition_6) {
        reader.rewind()
        OnSuggestedSearchPhrase.fromJson(reader, customScalarAdapters)
      } else {
        null
      }

      // Check for type "UnsupportedSuggestion"
      val condition_7 = possibleTypes("UnsupportedSuggestion").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)
      // Last check, for UnsupportedSuggestion, which is handled like any other variant.
      val onUnsupportedSuggestion_0 = if (condition_7) {
        reader.rewind()
        OnUnsupportedSuggestion.fromJson(reader, customScalarAdapters)
      } else {
        null
      }

      // The __typename smart-cast to non-null after the check above, so it is passed without !!.
      return SearchSuggestionsQuery.SearchSuggestion(
        __typename = __typename,
        onSuggestedProduct = onSuggestedProduct_0,
        onSuggestedProductCollection = onSuggestedProductCollection_0,
        onSuggestedCategory = onSuggestedCategory_0,
        onSuggestedVirtualCategory = onSuggestedVirtualCategory_0,
        onSuggestedShop = onSuggestedShop_0,
        onSuggestedBrand = onSuggestedBrand_0,
        onSuggestedSearchPhrase = onSuggestedSearchPhrase_0,
        onUnsupportedSuggestion = onUnsupportedSuggestion_0
      )
    }

    /**
     * Writes __typename first, then the fields of every non-null variant into the same JSON
     * object, in the fixed order below. The braces come from the obj wrapper in Data.toJson.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.SearchSuggestion,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // A null variant writes nothing. A suggestion with all variants null is written as just its
      // __typename.
      if (value.onSuggestedProduct != null) {
        OnSuggestedProduct.toJson(writer, customScalarAdapters, value.onSuggestedProduct)
      }
      if (value.onSuggestedProductCollection != null) {
        OnSuggestedProductCollection.toJson(writer, customScalarAdapters, value.onSuggestedProductCollection)
      }
      if (value.onSuggestedCategory != null) {
        OnSuggestedCategory.toJson(writer, customScalarAdapters, value.onSuggestedCategory)
      }
      if (value.onSuggestedVirtualCategory != null) {
        OnSuggestedVirtualCategory.toJson(writer, customScalarAdapters, value.onSuggestedVirtualCategory)
      }
      if (value.onSuggestedShop != null) {
        OnSuggestedShop.toJson(writer, customScalarAdapters, value.onSuggestedShop)
      }
      if (value.onSuggestedBrand != null) {
        OnSuggestedBrand.toJson(writer, customScalarAdapters, value.onSuggestedBrand)
      }
      if (value.onSuggestedSearchPhrase != null) {
        OnSuggestedSearchPhrase.toJson(writer, customScalarAdapters, value.onSuggestedSearchPhrase)
      }
      if (value.onUnsupportedSuggestion != null) {
        OnUnsupportedSuggestion.toJson(writer, customScalarAdapters, value.onUnsupportedSuggestion)
      }
    }
  }

  /**
   * Reads the light and dark icon values. Both may be null, so this adapter never throws for
   * missing keys.
   */
  object ThemedIcons : Adapter<SearchSuggestionsQuery.ThemedIcons> {
    val RESPONSE_NAMES: List<String> = listOf("light", "dark")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery.ThemedIcons {
      var _light: String? = null
      var _dark: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableStringAdapter accepts a JSON null. A key missing from the object also leaves
          // the local null, so absent and null give the same result.
          0 -> _light = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _dark = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchSuggestionsQuery.ThemedIcons(
        light = _light,
        dark = _dark
      )
    }

    /**
     * Both keys are always written, as JSON null when unset.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.ThemedIcons,
    ) {
      writer.name("light")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.light)
      writer.name("dark")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dark)
    }
  }
}
