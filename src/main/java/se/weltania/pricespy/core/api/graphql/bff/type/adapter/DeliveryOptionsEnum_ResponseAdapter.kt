/*
 * Maps DeliveryOptionsEnum to and from a JSON string. Parsing reads one string and resolves it
 * with safeValueOf, and writing emits the value's rawValue.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.type.DeliveryOptionsEnum

object DeliveryOptionsEnum_ResponseAdapter : Adapter<DeliveryOptionsEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeliveryOptionsEnum {
    // The !! throws a NullPointerException when nextString yields null, so no null is passed on to
    // safeValueOf.
    val rawValue = reader.nextString()!!
    return DeliveryOptionsEnum.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: DeliveryOptionsEnum) {
    writer.value(value.rawValue)
  }
}
