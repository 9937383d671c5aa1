/*
 * Serializes FavoriteListItemsQuery variables in the same way as the FromUser variant: listID,
 * limit and offset as scalar fields, then sort as a nested object through
 * LegacyListItemsSortInput_InputAdapter. fromJson throws IllegalStateException because variables
 * are never parsed from a response. Every field is written unconditionally.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.FavoriteListItemsQuery
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.LegacyListItemsSortInput_InputAdapter

public object FavoriteListItemsQuery_VariablesAdapter : Adapter<FavoriteListItemsQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListItemsQuery
      = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FavoriteListItemsQuery,
  ) {
      writer.name("listID")
      StringAdapter.toJson(writer, customScalarAdapters, value.listID)
      // limit and offset are plain non-null Ints, so the values are sent as given, with no
      // defaulting or bounds check here.
      writer.name("limit")
      IntAdapter.toJson(writer, customScalarAdapters, value.limit)
      writer.name("offset")
      IntAdapter.toJson(writer, customScalarAdapters, value.offset)
      writer.name("sort")
      LegacyListItemsSortInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.sort)
  }
}
