/*
 * Serializes the variables of DynamicStartScreenQuery into the JSON object of a GraphQL request,
 * and refuses to deserialize them by throwing IllegalStateException. The two ID lists are written
 * only when their Optional is Present, so an Absent list leaves its key out of the request
 * entirely. includeListIds has no such check and is written on every call.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import se.weltania.pricespy.core.api.graphql.bff.DynamicStartScreenQuery

public object DynamicStartScreenQuery_VariablesAdapter : Adapter<DynamicStartScreenQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicStartScreenQuery
      = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DynamicStartScreenQuery,
  ) {
    // A Present value holding null still writes the key, with a JSON null, because the adapter
    // chain includes nullable(); only Absent skips the key.
    if(value.productIds is Optional.Present) {
      writer.name("productIds")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, (value.productIds as Optional.Present))
    }
    if(value.productCollectionIds is Optional.Present) {
      writer.name("productCollectionIds")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, (value.productCollectionIds as Optional.Present))
    }
      writer.name("includeListIds")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.includeListIds)
  }
}
