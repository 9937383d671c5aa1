/*
 * Maps the JSON response of the dislike-shop mutation onto DislikeMutation.Data and writes it
 * back. Data reads "dislikeShop", which may be null, and delegates a present object to the
 * DislikeShop adapter for its "success" boolean. Unlike the inner field, the outer field has no
 * !!, so a null or missing "dislikeShop" gives a Data whose dislikeShop is null. A present object
 * without "success" still throws NullPointerException.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.DislikeMutation

public object DislikeMutation_ResponseAdapter {
    public object Data : Adapter<DislikeMutation.Data> {
        public val RESPONSE_NAMES: List<String> = listOf("dislikeShop")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                DislikeMutation.Data {
            var _dislikeShop: DislikeMutation.DislikeShop? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // nullable() returns null for a JSON null and otherwise passes to obj(). For
                    // example, {"dislikeShop": null} gives Data(dislikeShop = null).
                    0 -> _dislikeShop = DislikeShop.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // _dislikeShop is passed as is, so a key that never appeared also ends up as null here
            // rather than throwing.
            return DislikeMutation.Data(
                dislikeShop = _dislikeShop
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: DislikeMutation.Data,
        ) {
            writer.name("dislikeShop")
            // When value.dislikeShop is null, nullable() writes a JSON null after the name.
            // Otherwise obj() writes the nested object.
            DislikeShop.obj().nullable().toJson(writer,
                    customScalarAdapters, value.dislikeShop)
        }
    }

    public object DislikeShop : Adapter<DislikeMutation.DislikeShop> {
        public val RESPONSE_NAMES: List<String> = listOf("success")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                DislikeMutation.DislikeShop {
            var _success: Boolean? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // "success" is required even though the surrounding object is optional. If it is
            // absent, !! throws NullPointerException.
            return DislikeMutation.DislikeShop(
                success = _success!!
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: DislikeMutation.DislikeShop,
        ) {
            writer.name("success")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
        }
    }
}
