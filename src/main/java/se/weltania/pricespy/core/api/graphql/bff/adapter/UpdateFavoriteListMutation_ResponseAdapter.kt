/*
 * Converts the response of the favorite-list update mutation between JSON and
 * UpdateFavoriteListMutation types. Data reads the single "updateLegacyList" object and passes it
 * to UpdateLegacyList, which reads one boolean "success" field. toJson follows the same nesting.
 * Both levels are required, so a response without either key fails with a NullPointerException
 * instead of producing a partial result.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.UpdateFavoriteListMutation

public object UpdateFavoriteListMutation_ResponseAdapter {

  /**
   * @return
   * [se.weltania.pricespy.core.api.graphql.bff.UpdateFavoriteListMutation.Data] fields:
   *   updateLegacyList: [se.weltania.pricespy.core.api.graphql.bff.UpdateFavoriteListMutation.UpdateLegacyList]
   */
  public object Data : Adapter<UpdateFavoriteListMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "updateLegacyList",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateFavoriteListMutation.Data {
      var updateLegacyList: UpdateFavoriteListMutation.UpdateLegacyList? = null

      // The loop stops at the first selectName result other than 0.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() reads the nested JSON object and hands its fields to UpdateLegacyList.fromJson.
          // There is no list() wrapper, because this field is a single object.
          0 -> updateLegacyList = UpdateLegacyList.obj().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // A missing updateLegacyList key leaves the variable null, and !! throws here.
      return UpdateFavoriteListMutation.Data(
        updateLegacyList = updateLegacyList!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateFavoriteListMutation.Data,
    ) {
      writer.name("updateLegacyList")
      UpdateLegacyList.obj().toJson(writer, customScalarAdapters, value.updateLegacyList)
    }
  }

  /**
   * @return
   * [se.weltania.pricespy.core.api.graphql.bff.UpdateFavoriteListMutation.UpdateLegacyList] fields:
   *   success: kotlin.Boolean
   */
  public object UpdateLegacyList : Adapter<UpdateFavoriteListMutation.UpdateLegacyList> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "success",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateFavoriteListMutation.UpdateLegacyList {
      // The type is Boolean? instead of Boolean so that a missing "success" key stays null and can
      // be detected at the !! below.
      var success: Boolean? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> success = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Example: {"success": true} gives success = true, while {} leaves success null and the !!
      // throws.
      return UpdateFavoriteListMutation.UpdateLegacyList(
        success = success!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateFavoriteListMutation.UpdateLegacyList,
    ) {
      // The written name must match RESPONSE_NAMES[0] so that fromJson can read back what toJson
      // writes.
      writer.name("success")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }
  }
}
