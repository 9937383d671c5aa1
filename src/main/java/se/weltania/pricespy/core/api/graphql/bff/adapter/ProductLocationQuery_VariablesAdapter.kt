/*
 * Writes the five query variables, productId, latitude, longitude, offset and limit, as JSON
 * name/value pairs through the Int and Double adapters. The adapter only writes: reading it back
 * always throws.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.ProductLocationQuery

public object ProductLocationQuery_VariablesAdapter : Adapter<ProductLocationQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ProductLocationQuery {
    // Variables are only ever sent to the server, so any attempt to parse them from JSON throws an
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ProductLocationQuery,
  ) {
    // No beginObject/endObject is written here, so the caller must open the enclosing object
    // first; the order of the keys follows the calls below.
    writer.name("productId")
    IntAdapter.toJson(writer, customScalarAdapters, value.productId)
    writer.name("latitude")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.latitude)
    writer.name("longitude")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.longitude)
    writer.name("offset")
    IntAdapter.toJson(writer, customScalarAdapters, value.offset)
    writer.name("limit")
    IntAdapter.toJson(writer, customScalarAdapters, value.limit)
  }
}
