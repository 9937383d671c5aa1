/*
 * Converts ProductCollectionSortDirection values to and from their JSON string form, reading
 * through safeValueOf and writing rawValue, so a value written and read back gives the same
 * string.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.type.ProductCollectionSortDirection

object ProductCollectionSortDirection_ResponseAdapter : Adapter<ProductCollectionSortDirection> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductCollectionSortDirection {
    // The !! throws NullPointerException if the field holds JSON null, so a nullable field needs
    // this adapter wrapped in nullable().
    val rawValue = reader.nextString()!!
    return ProductCollectionSortDirection.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ProductCollectionSortDirection,
  ) {
    // Writes the constant's rawValue string, the same form fromJson accepts.
    writer.value(value.rawValue)
  }
}
