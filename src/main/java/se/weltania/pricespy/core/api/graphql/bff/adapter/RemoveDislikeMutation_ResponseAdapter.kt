/*
 * Converts the remove-dislike mutation result between JSON and Kotlin models. Data reads the
 * root's removeDislikedShop field, which may be null, and passes a present object to
 * RemoveDislikedShop, which reads its single required success flag.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.RemoveDislikeMutation

object RemoveDislikeMutation_ResponseAdapter {
    // Type RemoveDislikeMutation.Data
    object Data: Adapter<RemoveDislikeMutation.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveDislikeMutation.Data {
            var _removeDislikedShop: RemoveDislikeMutation.RemoveDislikedShop? = null
            while(true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    // nullable() lets a JSON null pass through as a null field; obj() reads the
                    // nested object only when one is present.
                    0 -> _removeDislikedShop = RemoveDislikedShop.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // No !! here: a missing removeDislikedShop field and an explicit null both end as
            // null, so callers cannot tell the two apart.
            return RemoveDislikeMutation.Data(
                removeDislikedShop = _removeDislikedShop
            )
        }

        /**
         * Writes JSON null when removeDislikedShop is null, otherwise the nested object with its
         * success flag.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveDislikeMutation.Data) {
            writer.name("removeDislikedShop")
            RemoveDislikedShop.obj().nullable().toJson(writer, customScalarAdapters, value.removeDislikedShop)
        }

        val RESPONSE_NAMES: List<String> = listOf("removeDislikedShop")
    }

    // Type RemoveDislikeMutation.RemoveDislikedShop
    object RemoveDislikedShop: Adapter<RemoveDislikeMutation.RemoveDislikedShop> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveDislikeMutation.RemoveDislikedShop {
            var _success: Boolean? = null
            while(true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // success is required: an object without it makes !! throw instead of defaulting to
            // false.
            return RemoveDislikeMutation.RemoveDislikedShop(
                success = _success!!
            )
        }

        /**
         * Writes only the success pair; the braces around it come from obj() in Data's toJson.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveDislikeMutation.RemoveDislikedShop) {
            writer.name("success")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
        }

        val RESPONSE_NAMES: List<String> = listOf("success")
    }
}
