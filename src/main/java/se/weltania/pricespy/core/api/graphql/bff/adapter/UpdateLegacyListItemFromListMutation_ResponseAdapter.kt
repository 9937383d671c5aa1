/*
 * Converts UpdateLegacyListItemFromListMutation responses between JSON and result objects. Data
 * reads its single field and hands the nested object to UpdateLegacyListItemInList, which reads
 * the success boolean. toJson walks the same two levels in the same order, and both readers
 * require their field to be present.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.UpdateLegacyListItemFromListMutation

public object UpdateLegacyListItemFromListMutation_ResponseAdapter {
  public object Data : Adapter<UpdateLegacyListItemFromListMutation.Data> {
    /**
     * Indexes here are what selectName returns, so 0 means updateLegacyListItemInList, and the
     * when branches below must follow this order.
     */
    public val RESPONSE_NAMES: List<String> = listOf("updateLegacyListItemInList")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateLegacyListItemFromListMutation.Data {
      var _updateLegacyListItemInList: UpdateLegacyListItemFromListMutation.UpdateLegacyListItemInList?
          = null

      while (true) {
        // The loop keeps reading while selectName returns a listed index and stops on any other
        // value; a repeated field simply overwrites the earlier value.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the nested adapter so that it opens and closes the JSON object around its
          // own fields.
          0 -> _updateLegacyListItemInList = UpdateLegacyListItemInList.obj().fromJson(
              reader, customScalarAdapters)
          else -> break
        }
      }

      // If the field never appeared, the variable is still null and !! throws, so an incomplete
      // response fails instead of producing a partial Data.
      return UpdateLegacyListItemFromListMutation.Data(
          updateLegacyListItemInList =
              _updateLegacyListItemInList!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateLegacyListItemFromListMutation.Data
    ) {
      // Writes only the name and value, so the caller must already have begun the enclosing
      // object.
      writer.name("updateLegacyListItemInList")
      UpdateLegacyListItemInList.obj().toJson(writer, customScalarAdapters,
          value.updateLegacyListItemInList)
    }
  }

  public object UpdateLegacyListItemInList :
      Adapter<UpdateLegacyListItemFromListMutation.UpdateLegacyListItemInList> {
    public val RESPONSE_NAMES: List<String> = listOf("success")

    public override
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateLegacyListItemFromListMutation.UpdateLegacyListItemInList {
      var _success: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateLegacyListItemFromListMutation.UpdateLegacyListItemInList(
          success = _success!!
      )
    }

    public override
        fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateLegacyListItemFromListMutation.UpdateLegacyListItemInList
    ) {
      writer.name("success")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }
  }
}
