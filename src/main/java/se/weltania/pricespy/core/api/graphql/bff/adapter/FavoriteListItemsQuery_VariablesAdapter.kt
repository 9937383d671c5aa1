package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.FavoriteListItemsQuery
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.LegacyListItemsSortInput_InputAdapter

/**
 * Write-only like the other variables adapters: deserializing always throws.
 */
public object FavoriteListItemsQuery_VariablesAdapter : Adapter<FavoriteListItemsQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoriteListItemsQuery
      = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FavoriteListItemsQuery,
  ) {
      // Every variable is mandatory here. No Absent check exists, so each key always appears in
      // the output.
      writer.name("listID")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.listID)
      writer.name("limit")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.limit)
      writer.name("offset")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.offset)
      writer.name("sort")
      // The sort input is nested inside its own object through _obj.
      Adapters._obj(LegacyListItemsSortInput_InputAdapter).toJson(writer, customScalarAdapters, value.sort)
  }
}
