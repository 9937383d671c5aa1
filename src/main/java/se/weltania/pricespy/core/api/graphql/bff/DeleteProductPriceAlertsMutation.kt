/*
 * Describes a GraphQL mutation that deletes the price alerts for one product and reads back a
 * success flag. The Apollo client takes the document, name and id from the companion constants,
 * writes productId through the variables adapter, and parses the reply into Data with the response
 * adapter. rootField ties the parsed tree to the schema's Mutation type through the generated
 * selections, so the document text, the selections and the Data classes must change together.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.DeleteProductPriceAlertsMutation_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.DeleteProductPriceAlertsMutation_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.DeleteProductPriceAlertsMutationSelections

data class DeleteProductPriceAlertsMutation(
  val productId: String
) : Mutation<DeleteProductPriceAlertsMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The variables adapter receives this whole instance and reads productId from it, so renaming
   * the property means changing the adapter as well.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    DeleteProductPriceAlertsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DeleteProductPriceAlertsMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = se.weltania.pricespy.core.api.graphql.bff.type.Mutation.type
    ).selections(DeleteProductPriceAlertsMutationSelections.__root).build()
  }

  /**
   * Mirrors the document's selection: one non-null deleteProductPriceAlerts object holding only
   * success.
   */
  data class Data(
    val deleteProductPriceAlerts: DeleteProductPriceAlerts
  ) : Mutation.Data

  data class DeleteProductPriceAlerts(
    val success: Boolean
  )

  companion object {
    const val OPERATION_ID: String = "587d20e8907e01742f26b77c790e1cd7a6d6f6aa11077d2fdd39e801dd5ebd9c"

    /**
     * The dollar signs are escaped so Kotlin keeps $productId as literal GraphQL text instead of
     * interpolating it.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation DeleteProductPriceAlerts(\$productId: ID!) { deleteProductPriceAlerts(productId: \$productId) { success } }"

    const val OPERATION_NAME: String = "DeleteProductPriceAlerts"
  }
}
