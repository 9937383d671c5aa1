package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.AddProductToFavoriteListMutation

object AddProductToFavoriteListMutation_ResponseAdapter {
  object Data : Adapter<AddProductToFavoriteListMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
      "addProductsToLegacyLists"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AddProductToFavoriteListMutation.Data {
      var _addProductsToLegacyLists: AddProductToFavoriteListMutation.AddProductsToLegacyLists? = null

      while (true) {
        // selectName returns the key's index in RESPONSE_NAMES, here 0 for
        // "addProductsToLegacyLists". It skips unknown keys and returns -1 at the end of the
        // object, which reaches break.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(false) wraps the nested adapter so that it also consumes the JSON object's braces;
          // false means the object is read directly without buffering it first.
          0 -> _addProductsToLegacyLists =
              AddProductsToLegacyLists.obj(false).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AddProductToFavoriteListMutation.Data(
        addProductsToLegacyLists = _addProductsToLegacyLists!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddProductToFavoriteListMutation.Data,
    ) {
      writer.name("addProductsToLegacyLists")
      // The nested adapter must be wrapped with obj here as well, so the written value is enclosed
      // in its own JSON object.
      AddProductsToLegacyLists.obj(false).toJson(writer, customScalarAdapters,
          value.addProductsToLegacyLists)
    }
  }

  object AddProductsToLegacyLists :
      Adapter<AddProductToFavoriteListMutation.AddProductsToLegacyLists> {
    val RESPONSE_NAMES: List<String> = listOf(
      "success"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AddProductToFavoriteListMutation.AddProductsToLegacyLists {
      var _success: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The field is non-nullable, so a JSON null here fails rather than producing a null
          // success.
          0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AddProductToFavoriteListMutation.AddProductsToLegacyLists(
        success = _success!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddProductToFavoriteListMutation.AddProductsToLegacyLists,
    ) {
      writer.name("success")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }
  }
}
