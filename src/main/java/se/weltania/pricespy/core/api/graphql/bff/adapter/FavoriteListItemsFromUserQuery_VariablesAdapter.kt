/*
 * Writes the four variables of FavoriteListItemsFromUserQuery as JSON fields in a fixed order:
 * list ID, limit, offset, and then a sort input object that is delegated to
 * LegacyListItemsSortInput_InputAdapter. Reading the variables back is refused with
 * IllegalStateException. None of the fields are wrapped in Optional, so each call emits all four
 * keys.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.FavoriteListItemsFromUserQuery
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.LegacyListItemsSortInput_InputAdapter

public object FavoriteListItemsFromUserQuery_VariablesAdapter : Adapter<FavoriteListItemsFromUserQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListItemsFromUserQuery
      = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FavoriteListItemsFromUserQuery,
  ) {
      writer.name("listID")
      StringAdapter.toJson(writer, customScalarAdapters, value.listID)
      writer.name("limit")
      IntAdapter.toJson(writer, customScalarAdapters, value.limit)
      writer.name("offset")
      IntAdapter.toJson(writer, customScalarAdapters, value.offset)
      writer.name("sort")
      // obj() wraps the input adapter so that the sort value is written as a nested JSON object
      // rather than as a scalar.
      LegacyListItemsSortInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.sort)
  }
}
