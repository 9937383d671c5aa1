/*
 * Converts the JSON response of AddProductToInventoryMutation to and from its Kotlin data classes.
 * Data reads the single top-level field and delegates the nested object to
 * AddProductsToLegacyInventoryList. That adapter reads a required success flag and an optional
 * listId. Parsing loops over keys with selectName until none match, then builds the object. A
 * missing success makes !! throw a NullPointerException, while a missing listId stays null. toJson
 * writes both levels back under the same key names.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.AddProductToInventoryMutation

object AddProductToInventoryMutation_ResponseAdapter {
  object Data : Adapter<AddProductToInventoryMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
      "addProductsToLegacyInventoryList"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AddProductToInventoryMutation.Data {
      var _addProductsToLegacyInventoryList: AddProductToInventoryMutation.AddProductsToLegacyInventoryList? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _addProductsToLegacyInventoryList =
              AddProductsToLegacyInventoryList.obj(false).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AddProductToInventoryMutation.Data(
        addProductsToLegacyInventoryList = _addProductsToLegacyInventoryList!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddProductToInventoryMutation.Data,
    ) {
      writer.name("addProductsToLegacyInventoryList")
      AddProductsToLegacyInventoryList.obj(false).toJson(writer, customScalarAdapters,
          value.addProductsToLegacyInventoryList)
    }
  }

  object AddProductsToLegacyInventoryList :
      Adapter<AddProductToInventoryMutation.AddProductsToLegacyInventoryList> {
    /**
     * The positions in this list are the numbers matched in fromJson: 0 is success and 1 is
     * listId. A new key must get both an entry here and a branch there.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "success",
      "listId"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AddProductToInventoryMutation.AddProductsToLegacyInventoryList {
      var _success: Boolean? = null
      var _listId: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // listId is nullable, so both a JSON null and an absent key leave it null, and it is not
          // checked with !!.
          1 -> _listId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AddProductToInventoryMutation.AddProductsToLegacyInventoryList(
        success = _success!!,
        listId = _listId
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddProductToInventoryMutation.AddProductsToLegacyInventoryList,
    ) {
      writer.name("success")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
      // listId is always written, as JSON null when it has no value, so the output keeps both
      // keys.
      writer.name("listId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.listId)
    }
  }
}
