/*
 * Converts the JSON response of ObleraPrivacyPermissionsQuery to and from its Kotlin model through
 * three nested adapters. Data reads the obleraPrivacyPermissions object with
 * ObleraPrivacyPermissions, which reads global with Global, which reads the single
 * analyticsAndProductDevelopment boolean. Each level is optional, so a JSON null at any depth
 * becomes a Kotlin null rather than an error. Each adapter keeps its own RESPONSE_NAMES list, and
 * the index that selectName returns against that list picks the field to fill.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.ObleraPrivacyPermissionsQuery

object ObleraPrivacyPermissionsQuery_ResponseAdapter {
  object Data : Adapter<ObleraPrivacyPermissionsQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ObleraPrivacyPermissionsQuery.Data {
      // Stays null when the key is absent or explicitly null; Data accepts either, so a response
      // without this key still parses.
      var _obleraPrivacyPermissions: ObleraPrivacyPermissionsQuery.ObleraPrivacyPermissions? = null
      // Reads fields until selectName gives anything but 0; a repeated key simply overwrites the
      // earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() handles the surrounding braces of the nested object, and nullable() passes a
          // JSON null through as null before that nested adapter runs.
          0 -> _obleraPrivacyPermissions = ObleraPrivacyPermissions.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ObleraPrivacyPermissionsQuery.Data(
        obleraPrivacyPermissions = _obleraPrivacyPermissions
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ObleraPrivacyPermissionsQuery.Data
    ) {
      // The name is always written, so a null value comes out as an explicit JSON null rather than
      // a missing key.
      writer.name("obleraPrivacyPermissions")
      ObleraPrivacyPermissions.obj().nullable().toJson(writer, customScalarAdapters,
          value.obleraPrivacyPermissions)
    }

    val RESPONSE_NAMES: List<String> = listOf("obleraPrivacyPermissions")
  }

  object ObleraPrivacyPermissions :
      Adapter<ObleraPrivacyPermissionsQuery.ObleraPrivacyPermissions> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ObleraPrivacyPermissionsQuery.ObleraPrivacyPermissions {
      var _global: ObleraPrivacyPermissionsQuery.Global? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _global = Global.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ObleraPrivacyPermissionsQuery.ObleraPrivacyPermissions(
        global = _global
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ObleraPrivacyPermissionsQuery.ObleraPrivacyPermissions
    ) {
      writer.name("global")
      Global.obj().nullable().toJson(writer, customScalarAdapters, value.global)
    }

    val RESPONSE_NAMES: List<String> = listOf("global")
  }

  object Global : Adapter<ObleraPrivacyPermissionsQuery.Global> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ObleraPrivacyPermissionsQuery.Global {
      var _analyticsAndProductDevelopment: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null stays null and is not turned into false, so callers can see three states:
          // true, false and null.
          0 -> _analyticsAndProductDevelopment = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ObleraPrivacyPermissionsQuery.Global(
        analyticsAndProductDevelopment = _analyticsAndProductDevelopment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ObleraPrivacyPermissionsQuery.Global
    ) {
      writer.name("analyticsAndProductDevelopment")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.analyticsAndProductDevelopment)
    }

    val RESPONSE_NAMES: List<String> = listOf("analyticsAndProductDevelopment")
  }
}
