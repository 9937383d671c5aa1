/*
 * Reads and writes the JSON response of the mutation that deletes product price alerts, mapped to
 * DeleteProductPriceAlertsMutation.Data. Data handles the outer "deleteProductPriceAlerts" field
 * and hands the nested object to the DeleteProductPriceAlerts adapter. That adapter carries only
 * the "success" boolean. Each fromJson loops over selectName until no listed name matches, then
 * requires its field to have been seen. Each toJson writes the field name and then the value in
 * the same structure.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.DeleteProductPriceAlertsMutation

public object DeleteProductPriceAlertsMutation_ResponseAdapter {
    public object Data : Adapter<DeleteProductPriceAlertsMutation.Data> {
        /**
         * Entry 0 is the only name the loop below reacts to, so its position in this list must
         * match the `0 ->` branch.
         */
        public val RESPONSE_NAMES: List<String> =
                listOf("deleteProductPriceAlerts")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                DeleteProductPriceAlertsMutation.Data {
            var _deleteProductPriceAlerts: DeleteProductPriceAlertsMutation.DeleteProductPriceAlerts? =
                    null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj() begins and ends the nested JSON object around the inner adapter. A
                    // second occurrence of the key replaces the first result.
                    0 -> _deleteProductPriceAlerts = DeleteProductPriceAlerts.obj().fromJson(reader,
                            customScalarAdapters)
                    else -> break
                }
            }
            // Example: {"deleteProductPriceAlerts": {"success": false}} yields
            // Data(deleteProductPriceAlerts = DeleteProductPriceAlerts(success = false)). If the
            // key is missing, !! throws NullPointerException.
            return DeleteProductPriceAlertsMutation.Data(
                deleteProductPriceAlerts = _deleteProductPriceAlerts!!
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: DeleteProductPriceAlertsMutation.Data,
        ) {
            writer.name("deleteProductPriceAlerts")
            // obj() writes the braces around the inner object, so the output has the nesting that
            // fromJson expects.
            DeleteProductPriceAlerts.obj().toJson(writer,
                    customScalarAdapters, value.deleteProductPriceAlerts)
        }
    }

    public object DeleteProductPriceAlerts :
            Adapter<DeleteProductPriceAlertsMutation.DeleteProductPriceAlerts> {
        public val RESPONSE_NAMES: List<String> = listOf("success")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                DeleteProductPriceAlertsMutation.DeleteProductPriceAlerts {
            var _success: Boolean? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // The boolean is copied through as read. A false value is a normal result here, and
            // only an absent "success" makes !! throw.
            return DeleteProductPriceAlertsMutation.DeleteProductPriceAlerts(
                success = _success!!
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: DeleteProductPriceAlertsMutation.DeleteProductPriceAlerts,
        ) {
            writer.name("success")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
        }
    }
}
