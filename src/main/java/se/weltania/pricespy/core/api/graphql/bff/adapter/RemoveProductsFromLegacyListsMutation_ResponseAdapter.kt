/*
 * Maps the response of RemoveProductsFromLegacyListsMutation between JSON and Kotlin. Data reads
 * the removeProductsFromLegacyLists object through RemoveProductsFromLegacyLists, which reads its
 * success flag. Unlike the optional fields in the other response adapters, both levels here are
 * required, so parsing throws rather than returning a partial result when either one is missing.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.RemoveProductsFromLegacyListsMutation

object RemoveProductsFromLegacyListsMutation_ResponseAdapter {
  object Data : Adapter<RemoveProductsFromLegacyListsMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RemoveProductsFromLegacyListsMutation.Data {
      var _removeProductsFromLegacyLists: RemoveProductsFromLegacyListsMutation.RemoveProductsFromLegacyLists? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Without nullable(), the nested object is read directly, so the value must be a JSON
          // object.
          0 -> _removeProductsFromLegacyLists = RemoveProductsFromLegacyLists.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return RemoveProductsFromLegacyListsMutation.Data(
        removeProductsFromLegacyLists = _removeProductsFromLegacyLists!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RemoveProductsFromLegacyListsMutation.Data
    ) {
      writer.name("removeProductsFromLegacyLists")
      RemoveProductsFromLegacyLists.obj().toJson(writer, customScalarAdapters,
          value.removeProductsFromLegacyLists)
    }

    val RESPONSE_NAMES: List<String> = listOf("removeProductsFromLegacyLists")
  }

  object RemoveProductsFromLegacyLists :
      Adapter<RemoveProductsFromLegacyListsMutation.RemoveProductsFromLegacyLists> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RemoveProductsFromLegacyListsMutation.RemoveProductsFromLegacyLists {
      var _success: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // BooleanAdapter reads a non-null boolean, so a JSON null is rejected here rather than
          // stored.
          0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the key was absent, the !! below throws instead of defaulting success to false.
      return RemoveProductsFromLegacyListsMutation.RemoveProductsFromLegacyLists(
        success = _success!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RemoveProductsFromLegacyListsMutation.RemoveProductsFromLegacyLists
    ) {
      writer.name("success")
      // value.success is non-null, so the output always holds true or false, never null.
      BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }

    val RESPONSE_NAMES: List<String> = listOf("success")
  }
}
