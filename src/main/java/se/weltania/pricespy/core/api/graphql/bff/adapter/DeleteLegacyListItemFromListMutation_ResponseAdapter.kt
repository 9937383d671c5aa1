/*
 * Maps the JSON payload of the mutation that removes an item from a list onto
 * DeleteLegacyListItemFromListMutation.Data and writes it back out. The outer Data adapter reads
 * one field, "deleteLegacyListItemFromList", and delegates its object to the
 * DeleteLegacyListItemFromList adapter. That inner adapter reads or writes only a "success"
 * boolean. Reading walks field names with selectName and fails with NullPointerException when a
 * required field never appeared. Writing emits the same names in the same nesting.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.DeleteLegacyListItemFromListMutation

public object DeleteLegacyListItemFromListMutation_ResponseAdapter {
    public object Data : Adapter<DeleteLegacyListItemFromListMutation.Data> {
        /**
         * The index of each name here is what selectName reports. The only name sits at 0, which
         * is the case the loop handles.
         */
        public val RESPONSE_NAMES: List<String> =
                listOf("deleteLegacyListItemFromList")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                DeleteLegacyListItemFromListMutation.Data {
            var _deleteLegacyListItemFromList: DeleteLegacyListItemFromListMutation.DeleteLegacyListItemFromList? =
                    null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // The obj() wrapper consumes the braces of the nested object before and after
                    // the inner adapter runs. A repeated key simply replaces the value read
                    // earlier.
                    0 -> _deleteLegacyListItemFromList = DeleteLegacyListItemFromList.obj().fromJson(reader,
                            customScalarAdapters)
                    else -> break
                }
            }
            // The !! turns an absent field into a NullPointerException, so a returned Data always
            // holds a non-null result object.
            return DeleteLegacyListItemFromListMutation.Data(
                deleteLegacyListItemFromList = _deleteLegacyListItemFromList!!
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: DeleteLegacyListItemFromListMutation.Data,
        ) {
            writer.name("deleteLegacyListItemFromList")
            // The field name is written first, then obj() wraps the inner adapter's output in
            // braces, matching the shape fromJson reads.
            DeleteLegacyListItemFromList.obj().toJson(writer,
                    customScalarAdapters, value.deleteLegacyListItemFromList)
        }
    }

    public object DeleteLegacyListItemFromList :
            Adapter<DeleteLegacyListItemFromListMutation.DeleteLegacyListItemFromList> {
        public val RESPONSE_NAMES: List<String> = listOf("success")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                DeleteLegacyListItemFromListMutation.DeleteLegacyListItemFromList {
            var _success: Boolean? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A nested object without "success" leaves _success null, and !! throws here; a
            // present false is kept as false.
            return DeleteLegacyListItemFromListMutation.DeleteLegacyListItemFromList(
                success = _success!!
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: DeleteLegacyListItemFromListMutation.DeleteLegacyListItemFromList,
        ) {
            writer.name("success")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
        }
    }
}
