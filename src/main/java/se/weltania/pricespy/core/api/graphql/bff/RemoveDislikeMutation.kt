/*
 * Wraps the removeDislike GraphQL mutation, which sends one required shopId as an ID variable and
 * reads back whether removeDislikedShop succeeded. serializeVariables hands this instance to the
 * variables adapter to write shopId into the request. The response adapter decodes the reply into
 * Data, and rootField anchors the selections at the schema's Mutation type. Because the class is a
 * data class, two mutations with the same shopId are equal.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.RemoveDislikeMutation_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.RemoveDislikeMutation_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.RemoveDislikeMutationSelections

data class RemoveDislikeMutation(val shopId: String) : Mutation<RemoveDislikeMutation.Data> {

    companion object {
        const val OPERATION_ID: String = "8db5cd3110713f232163bb15302795a496af88f1884bd3dc3853c0012058f9b1"
        const val OPERATION_NAME: String = "removeDislike"
        /**
         * ${'$'} puts a literal dollar sign into the text, so $shopId reaches the server as a
         * GraphQL variable instead of being read as a Kotlin string template.
         */
        val OPERATION_DOCUMENT: String
            get() = "mutation removeDislike(${'$'}shopId: ID!) { removeDislikedShop(shopId: ${'$'}shopId) { success } }"
    }

    /**
     * This repeats the OPERATION_ID literal, so the two must be kept identical by hand.
     */
    override fun id(): String = "8db5cd3110713f232163bb15302795a496af88f1884bd3dc3853c0012058f9b1"

    override fun name(): String = "removeDislike"

    override fun document(): String = OPERATION_DOCUMENT

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Passes this so that the adapter can read shopId from the instance.
        RemoveDislikeMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> {
        return RemoveDislikeMutation_ResponseAdapter.Data.obj()
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", se.weltania.pricespy.core.api.graphql.bff.type.Mutation.type)
        .selections(RemoveDislikeMutationSelections.__root)
        .build()

    /**
     * removeDislikedShop is nullable, so callers must handle a missing result apart from success
     * being false.
     */
    data class Data(
	val removeDislikedShop: RemoveDislikedShop?
) : Mutation.Data

data class RemoveDislikedShop(
	val success: Boolean
) 

}
