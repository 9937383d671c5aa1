/*
 * Converts the JSON response of LikeFavoriteListMutation to its model and back. Data holds the
 * likeLegacyList object, and likeLegacyList holds a single success flag. Each fromJson collects
 * its field while selectName matches, then applies !!, so a response missing likeLegacyList or
 * success throws a NullPointerException instead of yielding a model.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.LikeFavoriteListMutation

public object LikeFavoriteListMutation_ResponseAdapter {
  public object Data : Adapter<LikeFavoriteListMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("likeLegacyList")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LikeFavoriteListMutation.Data {
      var _likeLegacyList: LikeFavoriteListMutation.LikeLegacyList? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Parsed as a nested object by LikeLegacyList without a nullable() wrapper, so the
          // response must contain an object here.
          0 -> _likeLegacyList = LikeLegacyList.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return LikeFavoriteListMutation.Data(
        likeLegacyList = _likeLegacyList!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LikeFavoriteListMutation.Data,
    ) {
      writer.name("likeLegacyList")
      LikeLegacyList.obj().toJson(writer, customScalarAdapters, value.likeLegacyList)
    }
  }

  public object LikeLegacyList : Adapter<LikeFavoriteListMutation.LikeLegacyList> {
    public val RESPONSE_NAMES: List<String> = listOf("success")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LikeFavoriteListMutation.LikeLegacyList {
      // Starts as null so that a missing success field is caught by the !! when the result is
      // built.
      var _success: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return LikeFavoriteListMutation.LikeLegacyList(
        success = _success!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LikeFavoriteListMutation.LikeLegacyList,
    ) {
      // Writes success as a plain non-null boolean, matching how fromJson reads it.
      writer.name("success")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }
  }
}
