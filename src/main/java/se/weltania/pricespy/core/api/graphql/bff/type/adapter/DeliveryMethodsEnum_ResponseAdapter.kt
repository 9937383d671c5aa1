/*
 * Reads and writes DeliveryMethodsEnum as a JSON string. fromJson passes the raw string to
 * safeValueOf, and toJson writes back the value's rawValue.
 */
package se.weltania.pricespy.core.api.graphql.bff.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import se.weltania.pricespy.core.api.graphql.bff.type.DeliveryMethodsEnum

object DeliveryMethodsEnum_ResponseAdapter : Adapter<DeliveryMethodsEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeliveryMethodsEnum {
    // A null string from the reader fails here on !! with a NullPointerException, so safeValueOf
    // only ever sees a non-null string.
    val rawValue = reader.nextString()!!
    return DeliveryMethodsEnum.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: DeliveryMethodsEnum) {
    writer.value(value.rawValue)
  }
}
