/*
 * Converts the copy-favorite-list mutation's JSON response to and from Kotlin objects using three
 * nested adapters: Data reads copyLegacyList through CopyLegacyList, which reads its optional list
 * through List. Each fromJson loops on selectName and stores each value by its index in
 * RESPONSE_NAMES until no name matches, then builds the object. toJson writes the same fields in
 * the same order.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.CopyFavoriteListMutation

object CopyFavoriteListMutation_ResponseAdapter {
  object Data : Adapter<CopyFavoriteListMutation.Data> {
    /**
     * The index of each name here is the number matched in fromJson's when branches, so reordering
     * this list without changing those branches would swap fields.
     */
    val RESPONSE_NAMES: kotlin.collections.List<String> = listOf(
      "copyLegacyList"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CopyFavoriteListMutation.Data {
      var _copyLegacyList: CopyFavoriteListMutation.CopyLegacyList? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the adapter so that it reads a nested JSON object rather than bare fields.
          0 -> _copyLegacyList = CopyLegacyList.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! throws if the response had no copyLegacyList, since this field is required.
      return CopyFavoriteListMutation.Data(
        copyLegacyList = _copyLegacyList!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CopyFavoriteListMutation.Data
    ) {
      writer.name("copyLegacyList")
      // obj() writes the braces around the nested object, so CopyLegacyList.toJson itself writes
      // only the field names and values.
      CopyLegacyList.obj().toJson(writer, customScalarAdapters, value.copyLegacyList)
    }
  }

  object CopyLegacyList : Adapter<CopyFavoriteListMutation.CopyLegacyList> {
    val RESPONSE_NAMES: kotlin.collections.List<String> = listOf(
      "success",
      "list"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CopyFavoriteListMutation.CopyLegacyList {
      var _success: Boolean? = null
      var _list: CopyFavoriteListMutation.List? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // nullable() turns a JSON null into a null list instead of passing null to the List
          // adapter.
          1 -> _list = List.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // success must be present or !! throws, while a missing or null list both give null.
      return CopyFavoriteListMutation.CopyLegacyList(
        success = _success!!,
        list = _list
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CopyFavoriteListMutation.CopyLegacyList
    ) {
      writer.name("success")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
      writer.name("list")
      // When value.list is null, this writes a JSON null for the field.
      List.obj().nullable().toJson(writer, customScalarAdapters, value.list)
    }
  }

  object List : Adapter<CopyFavoriteListMutation.List> {
    val RESPONSE_NAMES: kotlin.collections.List<String> = listOf(
      "id",
      "name"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CopyFavoriteListMutation.List {
      var _id: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both id and name are required, so a response lacking either fails here.
      return CopyFavoriteListMutation.List(
        id = _id!!,
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CopyFavoriteListMutation.List
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
