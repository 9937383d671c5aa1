/*
 * Turns the JSON response of the dislike-favorite-list mutation into
 * DislikeFavoriteListMutation.Data and serialises it back. The Data adapter finds
 * "dislikeLegacyList" and delegates that object to the DislikeLegacyList adapter, which handles
 * one "success" boolean. Both levels treat their field as required and throw NullPointerException
 * through !! when it is absent. The toJson methods write the fields in the same names and nesting
 * that fromJson reads.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.DislikeFavoriteListMutation

public object DislikeFavoriteListMutation_ResponseAdapter {
    public object Data : Adapter<DislikeFavoriteListMutation.Data> {
        /**
         * selectName matches names by their index in this list. "dislikeLegacyList" must remain
         * first, because only case 0 is handled.
         */
        public val RESPONSE_NAMES: List<String> = listOf("dislikeLegacyList")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                DislikeFavoriteListMutation.Data {
            var _dislikeLegacyList: DislikeFavoriteListMutation.DislikeLegacyList? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj() consumes the opening and closing braces of the nested object for the
                    // inner adapter. A duplicated key leaves the last value read.
                    0 -> _dislikeLegacyList = DislikeLegacyList.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // The !! makes a missing "dislikeLegacyList" fail with NullPointerException instead of
            // producing a Data with a null field.
            return DislikeFavoriteListMutation.Data(
                dislikeLegacyList = _dislikeLegacyList!!
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: DislikeFavoriteListMutation.Data,
        ) {
            writer.name("dislikeLegacyList")
            DislikeLegacyList.obj().toJson(writer,
                    customScalarAdapters, value.dislikeLegacyList)
        }
    }

    public object DislikeLegacyList : Adapter<DislikeFavoriteListMutation.DislikeLegacyList> {
        public val RESPONSE_NAMES: List<String> = listOf("success")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                DislikeFavoriteListMutation.DislikeLegacyList {
            var _success: Boolean? = null
            // Example: {"success": true} matches index 0 and sets _success to true. The loop then
            // ends on the next unmatched call, and the result is DislikeLegacyList(success =
            // true).
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return DislikeFavoriteListMutation.DislikeLegacyList(
                success = _success!!
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: DislikeFavoriteListMutation.DislikeLegacyList,
        ) {
            writer.name("success")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
        }
    }
}
