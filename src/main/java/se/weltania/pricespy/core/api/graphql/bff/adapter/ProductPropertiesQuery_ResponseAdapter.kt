/*
 * Turns the JSON response of the product-properties query into ProductPropertiesQuery model
 * objects and writes those objects back out as JSON. Reading starts at Data, which hands the
 * product object to Product. Product hands properties to Properties, and Item reads each entry of
 * its items array. Item reads __typename first, then rewinds the buffered element so each fragment
 * adapter whose type condition matches can read the same element again; the fragments pass nested
 * comments, intervals and links on to small single-purpose adapters. Each fromJson dispatches keys
 * by their index in RESPONSE_NAMES, so keys may arrive in any order, and the adapters keep no
 * state between calls beyond their constant name lists.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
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
import se.weltania.pricespy.core.api.graphql.bff.ProductPropertiesQuery

/**
 * Holds one stateless adapter per model class of ProductPropertiesQuery. The adapters refer to
 * each other by object name. Where a nested object is involved, obj() opens and closes that JSON
 * object around the inner adapter, so each fromJson and toJson here deals only with field names
 * and values.
 */
public object ProductPropertiesQuery_ResponseAdapter {
  public object Data : Adapter<ProductPropertiesQuery.Data> {
    /**
     * Keys this adapter recognises. selectName returns a key's position in this list, and the when
     * branches below match on that position. If the list is reordered without renumbering the
     * branches, values land in the wrong variables.
     */
    public val RESPONSE_NAMES: List<String> = listOf("product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.Data {
      var product: ProductPropertiesQuery.Product? = null

      // Loops over the keys of the current object. selectName passes over keys not in
      // RESPONSE_NAMES and returns a listed index for each recognised one; any other result ends
      // the loop, which happens once the object has no more keys. If the same key appears twice,
      // the later value overwrites the earlier one.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested JSON object around Product.fromJson, which itself
          // reads only the fields inside it.
          0 -> product = Product.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // product is required. If the key never appeared, product is still null and the !! throws a
      // NullPointerException, so an incomplete response fails here rather than producing a Data
      // without a product.
      return ProductPropertiesQuery.Data(
        product = product!!
      )
    }

    /**
     * Writes only the field name and the nested product. The caller must already have opened the
     * enclosing JSON object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.Data
    ) {
      writer.name("product")
      // Product is wrapped in obj() so that its fields appear inside their own braces under the
      // product key.
      Product.obj().toJson(writer, customScalarAdapters, value.product)
    }
  }

  /**
   * Reads the product object: its type name, its name and the nested properties block, all three
   * required.
   */
  public object Product : Adapter<ProductPropertiesQuery.Product> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename", "name", "properties")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.Product {
      // Each field starts as null so the code after the loop can tell a key that never arrived
      // from one that did.
      var __typename: String? = null
      var name: String? = null
      var properties: ProductPropertiesQuery.Properties? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Required fields use the non-nullable StringAdapter and BooleanAdapter; optional ones
          // elsewhere in this file use their Nullable counterparts.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // properties is a JSON object, so it goes through Properties wrapped by obj().
          2 -> properties = Properties.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Kotlin evaluates these arguments left to right. If several keys are missing, the !! on
      // __typename fails first, then the one on name, then the one on properties.
      return ProductPropertiesQuery.Product(
        __typename = __typename!!,
        name = name!!,
        properties = properties!!
      )
    }

    /**
     * Writes the three fields in RESPONSE_NAMES order. properties goes through obj(), so it
     * appears as a nested object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.Product
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("properties")
      Properties.obj().toJson(writer, customScalarAdapters, value.properties)
    }
  }

  /**
   * Reads the properties block: a required summary string and an optional list of property items.
   */
  public object Properties : Adapter<ProductPropertiesQuery.Properties> {
    public val RESPONSE_NAMES: List<String> = listOf("summary", "items")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.Properties {
      var summary: String? = null
      var items: List<ProductPropertiesQuery.Item>? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> summary = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each array element before Item.fromJson runs, which is what lets
          // Item call reader.rewind() and read the same element several times. list() reads the
          // JSON array, and nullable() accepts a JSON null for the whole array; the elements
          // themselves go through a non-nullable adapter.
          1 -> items =
              Item.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing summary makes its !! throw. items is passed on as read, so an absent key and an
      // explicit null both give null, while an empty array gives an empty list.
      return ProductPropertiesQuery.Properties(
        summary = summary!!,
        items = items
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.Properties
    ) {
      writer.name("summary")
      StringAdapter.toJson(writer, customScalarAdapters, value.summary)

      writer.name("items")
      // Uses the same obj(true).list().nullable() chain as fromJson. A null items value is written
      // as JSON null, and each item is wrapped in its own object.
      Item.obj(true).list().nullable().toJson(writer, customScalarAdapters,
          value.items)
    }
  }

  /**
   * Reads one property item whose concrete kind is known only from __typename. The fields of that
   * kind are not stored on Item itself but in one of eight fragment slots, and each slot is filled
   * only when the type name meets that fragment's type condition.
   */
  public object Item : Adapter<ProductPropertiesQuery.Item> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.Item {
      var __typename: String? = null

      // This first pass looks only for __typename. The element's other keys are not in
      // RESPONSE_NAMES and are passed over, so the reader ends up at the end of the element.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Without __typename no fragment can be chosen, so its absence throws an
      // IllegalStateException with the message below. After this check, __typename is smart-cast
      // to a non-null String for the calls that follow.
      check(__typename != null) {
        "__typename was not found"
      }

      // Each fragment whose type condition matches re-reads the object from its start.
      var onProductPropertyTypeCategory: ProductPropertiesQuery.OnProductPropertyTypeCategory? =
          null
      // possibleTypes builds a condition that is true when __typename is one of the given names,
      // and evaluate tests it with the operation variables and the adapter context. For example,
      // "ProductPropertyTypeBoolean" fails this test but passes the Boolean test below, so only
      // onProductPropertyTypeBoolean ends up non-null.
      if (possibleTypes("ProductPropertyTypeCategory").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        // rewind() moves the buffered reader back to the start of the element, which the
        // __typename pass has already consumed. Without it, the fragment would find no keys left,
        // and its !! on id would throw.
        reader.rewind()
        onProductPropertyTypeCategory = OnProductPropertyTypeCategory.fromJson(reader,
            customScalarAdapters)
      }

      // The eight tests are independent, not an else-if chain. A type name that met several
      // conditions would fill several slots, each read after its own rewind.
      var onProductPropertyTypeBoolean: ProductPropertiesQuery.OnProductPropertyTypeBoolean? = null
      if (possibleTypes("ProductPropertyTypeBoolean").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onProductPropertyTypeBoolean = OnProductPropertyTypeBoolean.fromJson(reader,
            customScalarAdapters)
      }

      var onProductPropertyTypeInterval: ProductPropertiesQuery.OnProductPropertyTypeInterval? =
          null
      // Interval properties carry their value as a nested object with two bounds rather than as a
      // scalar; see ValueInterval.
      if (possibleTypes("ProductPropertyTypeInterval").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onProductPropertyTypeInterval = OnProductPropertyTypeInterval.fromJson(reader,
            customScalarAdapters)
      }

      var onProductPropertyTypeString: ProductPropertiesQuery.OnProductPropertyTypeString? = null
      if (possibleTypes("ProductPropertyTypeString").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onProductPropertyTypeString = OnProductPropertyTypeString.fromJson(reader,
            customScalarAdapters)
      }

      var onProductPropertyTypeInteger: ProductPropertiesQuery.OnProductPropertyTypeInteger? = null
      // Integer and Decimal items share the same key layout, but this slot reads the value as an
      // Int.
      if (possibleTypes("ProductPropertyTypeInteger").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onProductPropertyTypeInteger = OnProductPropertyTypeInteger.fromJson(reader,
            customScalarAdapters)
      }

      var onProductPropertyTypeDecimal: ProductPropertiesQuery.OnProductPropertyTypeDecimal? = null
      if (possibleTypes("ProductPropertyTypeDecimal").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onProductPropertyTypeDecimal = OnProductPropertyTypeDecimal.fromJson(reader,
            customScalarAdapters)
      }

      var onProductPropertyTypeList: ProductPropertiesQuery.OnProductPropertyTypeList? = null
      // List properties hold an array of strings whose entries may be null.
      if (possibleTypes("ProductPropertyTypeList").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onProductPropertyTypeList = OnProductPropertyTypeList.fromJson(reader, customScalarAdapters)
      }

      var onProductPropertyTypeLink: ProductPropertiesQuery.OnProductPropertyTypeLink? = null
      // Link properties hold an array of link objects, each read by ValueLink.
      if (possibleTypes("ProductPropertyTypeLink").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onProductPropertyTypeLink = OnProductPropertyTypeLink.fromJson(reader, customScalarAdapters)
      }

      // A type name that meets none of the eight conditions still produces an Item, with
      // __typename set and every fragment slot null, so users of Item must handle the case where
      // all slots are null.
      return ProductPropertiesQuery.Item(
        __typename = __typename,
        onProductPropertyTypeCategory = onProductPropertyTypeCategory,
        onProductPropertyTypeBoolean = onProductPropertyTypeBoolean,
        onProductPropertyTypeInterval = onProductPropertyTypeInterval,
        onProductPropertyTypeString = onProductPropertyTypeString,
        onProductPropertyTypeInteger = onProductPropertyTypeInteger,
        onProductPropertyTypeDecimal = onProductPropertyTypeDecimal,
        onProductPropertyTypeList = onProductPropertyTypeList,
        onProductPropertyTypeLink = onProductPropertyTypeLink
      )
    }

    /**
     * Writes __typename and then the fields of each non-null fragment straight into the same JSON
     * object, without nesting, which mirrors how fromJson read them from one flat element. The
     * enclosing braces come from the obj(true) wrapper that Properties applies to each item.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.Item
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Fragment toJson methods write fields only, which is why they can be called here without
      // opening a new object.
      if (value.onProductPropertyTypeCategory != null) {
        OnProductPropertyTypeCategory.toJson(writer, customScalarAdapters,
            value.onProductPropertyTypeCategory)
      }
      if (value.onProductPropertyTypeBoolean != null) {
        OnProductPropertyTypeBoolean.toJson(writer, customScalarAdapters,
            value.onProductPropertyTypeBoolean)
      }
      if (value.onProductPropertyTypeInterval != null) {
        OnProductPropertyTypeInterval.toJson(writer, customScalarAdapters,
            value.onProductPropertyTypeInterval)
      }
      if (value.onProductPropertyTypeString != null) {
        OnProductPropertyTypeString.toJson(writer, customScalarAdapters,
            value.onProductPropertyTypeString)
      }
      if (value.onProductPropertyTypeInteger != null) {
        OnProductPropertyTypeInteger.toJson(writer, customScalarAdapters,
            value.onProductPropertyTypeInteger)
      }
      if (value.onProductPropertyTypeDecimal != null) {
        OnProductPropertyTypeDecimal.toJson(writer, customScalarAdapters,
            value.onProductPropertyTypeDecimal)
      }
      if (value.onProductPropertyTypeList != null) {
        OnProductPropertyTypeList.toJson(writer, customScalarAdapters,
            value.onProductPropertyTypeList)
      }
      if (value.onProductPropertyTypeLink != null) {
        OnProductPropertyTypeLink.toJson(writer, customScalarAdapters,
            value.onProductPropertyTypeLink)
      }
    }
  }

  /**
   * Reads the category kind of item, which has only the identifying fields and no value or
   * comment. It runs on the rewound element, so __typename is among the keys it meets; since
   * __typename is not in RESPONSE_NAMES, it is passed over.
   */
  public object OnProductPropertyTypeCategory :
      Adapter<ProductPropertiesQuery.OnProductPropertyTypeCategory> {
    /**
     * Index 0 is parentId, 1 is id, 2 is name and 3 is hasChildren, matching the when branches
     * below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("parentId", "id", "name", "hasChildren")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.OnProductPropertyTypeCategory {
      var parentId: String? = null
      var id: String? = null
      var name: String? = null
      var hasChildren: Boolean? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // parentId is optional: an absent key and an explicit JSON null both leave the variable
          // null.
          0 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> hasChildren = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id, name and hasChildren are required and throw through !! when missing; parentId is
      // passed on as read.
      return ProductPropertiesQuery.OnProductPropertyTypeCategory(
        parentId = parentId,
        id = id!!,
        name = name!!,
        hasChildren = hasChildren!!
      )
    }

    /**
     * parentId is written even when null, as an explicit JSON null, so the written object always
     * carries all four keys.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.OnProductPropertyTypeCategory
    ) {
      writer.name("parentId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("hasChildren")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasChildren)
    }
  }

  /**
   * Reads the boolean kind: the shared fields plus an optional description, an optional isCore
   * flag, the optional valueBoolean and an optional comment object.
   */
  public object OnProductPropertyTypeBoolean :
      Adapter<ProductPropertiesQuery.OnProductPropertyTypeBoolean> {
    /**
     * There is no unit key here, so the indexes run from 0 to 7 and differ from those in the
     * Decimal, Integer and Interval adapters from position 4 on.
     */
    public val RESPONSE_NAMES: List<String> = listOf("parentId", "id", "name", "description",
        "isCore", "hasChildren", "valueBoolean", "typeBooleanComment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.OnProductPropertyTypeBoolean {
      var parentId: String? = null
      var id: String? = null
      var name: String? = null
      var description: String? = null
      var isCore: Boolean? = null
      var hasChildren: Boolean? = null
      var valueBoolean: Boolean? = null
      var typeBooleanComment: ProductPropertiesQuery.TypeBooleanComment? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // isCore uses the nullable adapter and hasChildren the non-nullable one, so only
          // hasChildren is enforced when the object is built.
          4 -> isCore = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> hasChildren = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // After reading, valueBoolean has three possible states: true, false, or null when the
          // key is absent or null.
          6 -> valueBoolean = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // The comment is either an object or null. nullable() lets a JSON null through, and
          // obj() opens and closes the object for TypeBooleanComment.
          7 -> typeBooleanComment = TypeBooleanComment.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // Only id, name and hasChildren are forced with !!; the other five fields may be null in the
      // result.
      return ProductPropertiesQuery.OnProductPropertyTypeBoolean(
        parentId = parentId,
        id = id!!,
        name = name!!,
        description = description,
        isCore = isCore,
        hasChildren = hasChildren!!,
        valueBoolean = valueBoolean,
        typeBooleanComment = typeBooleanComment
      )
    }

    /**
     * Writes all eight keys in list order and writes nulls explicitly. A value read and written
     * back therefore has every key, even those that were absent in the input.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.OnProductPropertyTypeBoolean
    ) {
      writer.name("parentId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("isCore")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isCore)

      writer.name("hasChildren")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasChildren)

      writer.name("valueBoolean")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.valueBoolean)

      writer.name("typeBooleanComment")
      TypeBooleanComment.obj().nullable().toJson(writer, customScalarAdapters,
          value.typeBooleanComment)
    }
  }

  /**
   * Reads a comment object with a single optional text field. An empty object gives a comment
   * whose text is null.
   */
  public object TypeBooleanComment : Adapter<ProductPropertiesQuery.TypeBooleanComment> {
    public val RESPONSE_NAMES: List<String> = listOf("text")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.TypeBooleanComment {
      var text: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProductPropertiesQuery.TypeBooleanComment(
        text = text
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.TypeBooleanComment
    ) {
      writer.name("text")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * Reads the decimal kind, which adds an optional unit and a floating-point value to the shared
   * fields.
   */
  public object OnProductPropertyTypeDecimal :
      Adapter<ProductPropertiesQuery.OnProductPropertyTypeDecimal> {
    public val RESPONSE_NAMES: List<String> = listOf("parentId", "id", "name", "description",
        "unit", "isCore", "hasChildren", "valueDecimal", "typeDecimalComment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.OnProductPropertyTypeDecimal {
      var parentId: String? = null
      var id: String? = null
      var name: String? = null
      var description: String? = null
      var unit: String? = null
      var isCore: Boolean? = null
      var hasChildren: Boolean? = null
      var valueDecimal: Double? = null
      var typeDecimalComment: ProductPropertiesQuery.TypeDecimalComment? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> unit = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> isCore = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> hasChildren = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // NullableDoubleAdapter reads a JSON number as a Double, so an integer literal such as 5
          // becomes 5.0.
          7 -> valueDecimal = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          8 -> typeDecimalComment = TypeDecimalComment.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // As with the other kinds, only id, name and hasChildren are forced with !!; unit and
      // valueDecimal may both be null.
      return ProductPropertiesQuery.OnProductPropertyTypeDecimal(
        parentId = parentId,
        id = id!!,
        name = name!!,
        description = description,
        unit = unit,
        isCore = isCore,
        hasChildren = hasChildren!!,
        valueDecimal = valueDecimal,
        typeDecimalComment = typeDecimalComment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.OnProductPropertyTypeDecimal
    ) {
      writer.name("parentId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("unit")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.unit)

      writer.name("isCore")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isCore)

      writer.name("hasChildren")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasChildren)

      writer.name("valueDecimal")
      // The value is written as a Double, and a null value becomes an explicit JSON null.
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.valueDecimal)

      writer.name("typeDecimalComment")
      TypeDecimalComment.obj().nullable().toJson(writer, customScalarAdapters,
          value.typeDecimalComment)
    }
  }

  /**
   * Same shape as the other comment adapters: one optional text field, read and written as a
   * nullable string.
   */
  public object TypeDecimalComment : Adapter<ProductPropertiesQuery.TypeDecimalComment> {
    public val RESPONSE_NAMES: List<String> = listOf("text")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.TypeDecimalComment {
      var text: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProductPropertiesQuery.TypeDecimalComment(
        text = text
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.TypeDecimalComment
    ) {
      writer.name("text")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * Reads the integer kind. Its keys and indexes match the decimal kind, except that the value at
   * index 7 is read as an Int.
   */
  public object OnProductPropertyTypeInteger :
      Adapter<ProductPropertiesQuery.OnProductPropertyTypeInteger> {
    public val RESPONSE_NAMES: List<String> = listOf("parentId", "id", "name", "description",
        "unit", "isCore", "hasChildren", "valueInteger", "typeIntegerComment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.OnProductPropertyTypeInteger {
      var parentId: String? = null
      var id: String? = null
      var name: String? = null
      var description: String? = null
      var unit: String? = null
      var isCore: Boolean? = null
      var hasChildren: Boolean? = null
      var valueInteger: Int? = null
      var typeIntegerComment: ProductPropertiesQuery.TypeIntegerComment? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> unit = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> isCore = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> hasChildren = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // valueInteger is nullable, so an absent key and an explicit null both leave it null.
          7 -> valueInteger = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          8 -> typeIntegerComment = TypeIntegerComment.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      return ProductPropertiesQuery.OnProductPropertyTypeInteger(
        parentId = parentId,
        id = id!!,
        name = name!!,
        description = description,
        unit = unit,
        isCore = isCore,
        hasChildren = hasChildren!!,
        valueInteger = valueInteger,
        typeIntegerComment = typeIntegerComment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.OnProductPropertyTypeInteger
    ) {
      writer.name("parentId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("unit")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.unit)

      writer.name("isCore")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isCore)

      writer.name("hasChildren")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasChildren)

      writer.name("valueInteger")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.valueInteger)

      writer.name("typeIntegerComment")
      TypeIntegerComment.obj().nullable().toJson(writer, customScalarAdapters,
          value.typeIntegerComment)
    }
  }

  /**
   * Reads the integer kind's comment object, whose text may be missing or null.
   */
  public object TypeIntegerComment : Adapter<ProductPropertiesQuery.TypeIntegerComment> {
    public val RESPONSE_NAMES: List<String> = listOf("text")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.TypeIntegerComment {
      var text: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProductPropertiesQuery.TypeIntegerComment(
        text = text
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.TypeIntegerComment
    ) {
      writer.name("text")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * Reads the interval kind, whose value is a nested object with two bounds rather than a scalar.
   */
  public object OnProductPropertyTypeInterval :
      Adapter<ProductPropertiesQuery.OnProductPropertyTypeInterval> {
    public val RESPONSE_NAMES: List<String> = listOf("parentId", "id", "name", "description",
        "unit", "isCore", "hasChildren", "valueInterval", "typeIntervalComment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.OnProductPropertyTypeInterval {
      var parentId: String? = null
      var id: String? = null
      var name: String? = null
      var description: String? = null
      var unit: String? = null
      var isCore: Boolean? = null
      var hasChildren: Boolean? = null
      var valueInterval: ProductPropertiesQuery.ValueInterval? = null
      var typeIntervalComment: ProductPropertiesQuery.TypeIntervalComment? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> unit = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> isCore = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> hasChildren = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // valueInterval may be null as a whole. When it is present, ValueInterval reads its
          // bounds, and each bound may be null on its own.
          7 -> valueInterval = ValueInterval.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> typeIntervalComment = TypeIntervalComment.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      return ProductPropertiesQuery.OnProductPropertyTypeInterval(
        parentId = parentId,
        id = id!!,
        name = name!!,
        description = description,
        unit = unit,
        isCore = isCore,
        hasChildren = hasChildren!!,
        valueInterval = valueInterval,
        typeIntervalComment = typeIntervalComment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.OnProductPropertyTypeInterval
    ) {
      writer.name("parentId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("unit")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.unit)

      writer.name("isCore")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isCore)

      writer.name("hasChildren")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasChildren)

      writer.name("valueInterval")
      ValueInterval.obj().nullable().toJson(writer, customScalarAdapters, value.valueInterval)

      writer.name("typeIntervalComment")
      TypeIntervalComment.obj().nullable().toJson(writer, customScalarAdapters,
          value.typeIntervalComment)
    }
  }

  /**
   * Reads the two bounds of an interval as nullable Doubles. For {"from": 10} the result has from
   * = 10.0 and to = null, because the missing key never assigns its variable.
   */
  public object ValueInterval : Adapter<ProductPropertiesQuery.ValueInterval> {
    public val RESPONSE_NAMES: List<String> = listOf("from", "to")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.ValueInterval {
      var from: Double? = null
      var to: Double? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> from = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> to = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProductPropertiesQuery.ValueInterval(
        from = from,
        to = to
      )
    }

    /**
     * Both bounds are always written, so the example above comes out with an explicit "to": null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.ValueInterval
    ) {
      writer.name("from")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.from)

      writer.name("to")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.to)
    }
  }

  /**
   * Reads the interval kind's comment object with its optional text.
   */
  public object TypeIntervalComment : Adapter<ProductPropertiesQuery.TypeIntervalComment> {
    public val RESPONSE_NAMES: List<String> = listOf("text")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.TypeIntervalComment {
      var text: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProductPropertiesQuery.TypeIntervalComment(
        text = text
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.TypeIntervalComment
    ) {
      writer.name("text")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * Reads the string kind: the shared fields plus an optional text value and comment. Like the
   * boolean kind, it has no unit key.
   */
  public object OnProductPropertyTypeString :
      Adapter<ProductPropertiesQuery.OnProductPropertyTypeString> {
    public val RESPONSE_NAMES: List<String> = listOf("parentId", "id", "name", "description",
        "isCore", "hasChildren", "valueString", "typeStringComment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.OnProductPropertyTypeString {
      var parentId: String? = null
      var id: String? = null
      var name: String? = null
      var description: String? = null
      var isCore: Boolean? = null
      var hasChildren: Boolean? = null
      var valueString: String? = null
      var typeStringComment: ProductPropertiesQuery.TypeStringComment? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> isCore = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> hasChildren = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // valueString uses the nullable adapter, so a string property may have no value even
          // though its id and name are enforced.
          6 -> valueString = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> typeStringComment = TypeStringComment.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      return ProductPropertiesQuery.OnProductPropertyTypeString(
        parentId = parentId,
        id = id!!,
        name = name!!,
        description = description,
        isCore = isCore,
        hasChildren = hasChildren!!,
        valueString = valueString,
        typeStringComment = typeStringComment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.OnProductPropertyTypeString
    ) {
      writer.name("parentId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("isCore")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isCore)

      writer.name("hasChildren")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasChildren)

      writer.name("valueString")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.valueString)

      writer.name("typeStringComment")
      TypeStringComment.obj().nullable().toJson(writer, customScalarAdapters,
          value.typeStringComment)
    }
  }

  /**
   * Reads the string kind's comment object with its optional text.
   */
  public object TypeStringComment : Adapter<ProductPropertiesQuery.TypeStringComment> {
    public val RESPONSE_NAMES: List<String> = listOf("text")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.TypeStringComment {
      var text: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProductPropertiesQuery.TypeStringComment(
        text = text
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.TypeStringComment
    ) {
      writer.name("text")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * Reads the list kind, whose value is an array of strings.
   */
  public object OnProductPropertyTypeList :
      Adapter<ProductPropertiesQuery.OnProductPropertyTypeList> {
    public val RESPONSE_NAMES: List<String> = listOf("parentId", "id", "name", "description",
        "isCore", "hasChildren", "valueList", "typeListComment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.OnProductPropertyTypeList {
      var parentId: String? = null
      var id: String? = null
      var name: String? = null
      var description: String? = null
      var isCore: Boolean? = null
      var hasChildren: Boolean? = null
      var valueList: List<String?>? = null
      var typeListComment: ProductPropertiesQuery.TypeListComment? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> isCore = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> hasChildren = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Both levels are nullable. nullable() allows the whole array to be null, and
          // NullableStringAdapter allows null entries, so ["a", null] reads as a two-element list
          // whose second entry is null.
          6 -> valueList =
              NullableStringAdapter.list().nullable().fromJson(reader,
              customScalarAdapters)
          7 -> typeListComment = TypeListComment.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      return ProductPropertiesQuery.OnProductPropertyTypeList(
        parentId = parentId,
        id = id!!,
        name = name!!,
        description = description,
        isCore = isCore,
        hasChildren = hasChildren!!,
        valueList = valueList,
        typeListComment = typeListComment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.OnProductPropertyTypeList
    ) {
      writer.name("parentId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("isCore")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isCore)

      writer.name("hasChildren")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasChildren)

      writer.name("valueList")
      // Uses the same adapter chain as fromJson, so null entries are written back as JSON null
      // inside the array.
      NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters,
          value.valueList)

      writer.name("typeListComment")
      TypeListComment.obj().nullable().toJson(writer, customScalarAdapters,
          value.typeListComment)
    }
  }

  /**
   * Reads the list kind's comment object with its optional text.
   */
  public object TypeListComment : Adapter<ProductPropertiesQuery.TypeListComment> {
    public val RESPONSE_NAMES: List<String> = listOf("text")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.TypeListComment {
      var text: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProductPropertiesQuery.TypeListComment(
        text = text
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.TypeListComment
    ) {
      writer.name("text")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * Reads the link kind, whose value is an array of link objects, each read by ValueLink.
   */
  public object OnProductPropertyTypeLink :
      Adapter<ProductPropertiesQuery.OnProductPropertyTypeLink> {
    public val RESPONSE_NAMES: List<String> = listOf("parentId", "id", "name", "description",
        "isCore", "hasChildren", "valueLink", "typeLinkComment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.OnProductPropertyTypeLink {
      var parentId: String? = null
      var id: String? = null
      var name: String? = null
      var description: String? = null
      var isCore: Boolean? = null
      var hasChildren: Boolean? = null
      var valueLink: List<ProductPropertiesQuery.ValueLink>? = null
      var typeLinkComment: ProductPropertiesQuery.TypeLinkComment? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> isCore = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> hasChildren = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // The array itself may be null, but each element goes through a non-nullable obj()
          // adapter, which is why the list holds non-null ValueLink entries.
          6 -> valueLink =
              ValueLink.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          7 -> typeLinkComment = TypeLinkComment.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      return ProductPropertiesQuery.OnProductPropertyTypeLink(
        parentId = parentId,
        id = id!!,
        name = name!!,
        description = description,
        isCore = isCore,
        hasChildren = hasChildren!!,
        valueLink = valueLink,
        typeLinkComment = typeLinkComment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.OnProductPropertyTypeLink
    ) {
      writer.name("parentId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("isCore")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isCore)

      writer.name("hasChildren")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasChildren)

      writer.name("valueLink")
      ValueLink.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.valueLink)

      writer.name("typeLinkComment")
      TypeLinkComment.obj().nullable().toJson(writer, customScalarAdapters,
          value.typeLinkComment)
    }
  }

  /**
   * Reads the link kind's comment object with its optional text.
   */
  public object TypeLinkComment : Adapter<ProductPropertiesQuery.TypeLinkComment> {
    public val RESPONSE_NAMES: List<String> = listOf("text")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.TypeLinkComment {
      var text: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProductPropertiesQuery.TypeLinkComment(
        text = text
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.TypeLinkComment
    ) {
      writer.name("text")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * Reads one link entry: an optional url and an optional array of language strings whose entries
   * may be null.
   */
  public object ValueLink : Adapter<ProductPropertiesQuery.ValueLink> {
    public val RESPONSE_NAMES: List<String> = listOf("url", "languages")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPropertiesQuery.ValueLink {
      var url: String? = null
      var languages: List<String?>? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // An empty array gives an empty list, which callers can tell apart from the null that an
          // absent or null languages key gives.
          1 -> languages =
              NullableStringAdapter.list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      return ProductPropertiesQuery.ValueLink(
        url = url,
        languages = languages
      )
    }

    /**
     * Writes both keys even when they are null, so a link read from {} is written back as an
     * object with url and languages set to null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPropertiesQuery.ValueLink
    ) {
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)

      writer.name("languages")
      NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters,
          value.languages)
    }
  }
}
