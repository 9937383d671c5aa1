/*
 * Converts UpdateProductsInLegacyListsMutation responses between JSON and result objects. Data
 * reads two nested objects, one for removing products and one for adding them, and passes each to
 * its own adapter, which reads a single success boolean. Every field is required, and a missing
 * one makes fromJson throw. toJson writes the same fields back, always with removal first and
 * addition second.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.UpdateProductsInLegacyListsMutation

public object UpdateProductsInLegacyListsMutation_ResponseAdapter {
  public object AddProductsToLegacyLists :
      Adapter<UpdateProductsInLegacyListsMutation.AddProductsToLegacyLists> {
    /**
     * Only success is recognised, at index 0, and RemoveProductsFromLegacyLists below has the same
     * shape.
     */
    public val RESPONSE_NAMES: List<String> = listOf("success")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateProductsInLegacyListsMutation.AddProductsToLegacyLists {
      var _success: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // _success stays null if the object had no success field, and !! then throws a
      // NullPointerException.
      return UpdateProductsInLegacyListsMutation.AddProductsToLegacyLists(
          success = _success!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateProductsInLegacyListsMutation.AddProductsToLegacyLists
    ) {
      // When this is reached through obj(), as Data does, the object braces are written around
      // this name and value pair.
      writer.name("success")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }
  }

  public object RemoveProductsFromLegacyLists :
      Adapter<UpdateProductsInLegacyListsMutation.RemoveProductsFromLegacyLists> {
    public val RESPONSE_NAMES: List<String> = listOf("success")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateProductsInLegacyListsMutation.RemoveProductsFromLegacyLists {
      // Reading mirrors AddProductsToLegacyLists; the two adapters differ only in the result type
      // they build.
      var _success: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateProductsInLegacyListsMutation.RemoveProductsFromLegacyLists(
          success = _success!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateProductsInLegacyListsMutation.RemoveProductsFromLegacyLists
    ) {
      writer.name("success")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }
  }

  public object Data : Adapter<UpdateProductsInLegacyListsMutation.Data> {
    /**
     * Index 0 is removeProductsFromLegacyLists and index 1 is addProductsToLegacyLists, matching
     * the when branches in fromJson.
     */
    public val RESPONSE_NAMES: List<String> = listOf("removeProductsFromLegacyLists",
        "addProductsToLegacyLists")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateProductsInLegacyListsMutation.Data {
      var _removeProductsFromLegacyLists: UpdateProductsInLegacyListsMutation.RemoveProductsFromLegacyLists? = null
      var _addProductsToLegacyLists: UpdateProductsInLegacyListsMutation.AddProductsToLegacyLists? = null

      // Fields may arrive in any order. For example, with
      // {"addProductsToLegacyLists":{...},"removeProductsFromLegacyLists":{...}}, selectName
      // returns 1, then 0, and then an unlisted value that ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _removeProductsFromLegacyLists = RemoveProductsFromLegacyLists.obj().fromJson(reader, customScalarAdapters)
          1 -> _addProductsToLegacyLists = AddProductsToLegacyLists.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both results are required, so if either field was absent its variable is null and !!
      // throws before Data is built.
      return UpdateProductsInLegacyListsMutation.Data(
          removeProductsFromLegacyLists = _removeProductsFromLegacyLists!!,
          addProductsToLegacyLists = _addProductsToLegacyLists!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateProductsInLegacyListsMutation.Data
    ) {
      // The output field order is fixed, whatever order the fields were read in.
      writer.name("removeProductsFromLegacyLists")
      RemoveProductsFromLegacyLists.obj().toJson(writer, customScalarAdapters, value.removeProductsFromLegacyLists)
      writer.name("addProductsToLegacyLists")
      AddProductsToLegacyLists.obj().toJson(writer, customScalarAdapters, value.addProductsToLegacyLists)
    }
  }
}
