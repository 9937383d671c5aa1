/*
 * Converts the JSON result of the delete-favorite-list mutation into
 * DeleteFavoriteListMutation.Data and back. Data reads the top-level object and passes the value
 * under "deleteLegacyList" to the DeleteLegacyList adapter. That adapter reads or writes a single
 * "success" boolean. Both fromJson methods match field names through selectName against their own
 * RESPONSE_NAMES and require every listed field to be present. Both toJson methods write the same
 * names with the same nesting, so what they write can be read back.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.DeleteFavoriteListMutation

public object DeleteFavoriteListMutation_ResponseAdapter {
    public object Data : Adapter<DeleteFavoriteListMutation.Data> {
        /**
         * selectName returns a field's position in this list, so "deleteLegacyList" must stay at
         * index 0 to reach the only branch of the loop below.
         */
        public val RESPONSE_NAMES: List<String> = listOf("deleteLegacyList")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                DeleteFavoriteListMutation.Data {
            var _deleteLegacyList: DeleteFavoriteListMutation.DeleteLegacyList? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj() opens and closes the nested JSON object around DeleteLegacyList, so
                    // that adapter sees only the field names. If the key appears twice, the later
                    // value overwrites the earlier one.
                    0 -> _deleteLegacyList = DeleteLegacyList.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // If the response has no "deleteLegacyList", the variable stays null and !! throws
            // NullPointerException rather than building a Data.
            return DeleteFavoriteListMutation.Data(
                deleteLegacyList = _deleteLegacyList!!
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: DeleteFavoriteListMutation.Data,
        ) {
            writer.name("deleteLegacyList")
            DeleteLegacyList.obj().toJson(writer,
                    customScalarAdapters, value.deleteLegacyList)
        }
    }

    public object DeleteLegacyList : Adapter<DeleteFavoriteListMutation.DeleteLegacyList> {
        public val RESPONSE_NAMES: List<String> = listOf("success")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                DeleteFavoriteListMutation.DeleteLegacyList {
            var _success: Boolean? = null
            // For {"success": true}, selectName returns 0 and BooleanAdapter reads true. The next
            // call matches no listed name and ends the loop, giving DeleteLegacyList(success =
            // true).
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return DeleteFavoriteListMutation.DeleteLegacyList(
                success = _success!!
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: DeleteFavoriteListMutation.DeleteLegacyList,
        ) {
            writer.name("success")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
        }
    }
}
