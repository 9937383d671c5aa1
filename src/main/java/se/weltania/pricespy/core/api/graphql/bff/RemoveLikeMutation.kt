/*
 * Wraps the removeLike GraphQL mutation, which takes a required shopId of type ID and returns a
 * success flag from removeLikedShop. The request and response flow is the same as in the other
 * mutations: the variables adapter serializes this instance's shopId, and the response adapter
 * builds Data. rootField ties the generated selections to the "data" field of the schema's
 * Mutation type. Equality and hashing come from the data class, so they depend only on shopId.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.RemoveLikeMutation_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.RemoveLikeMutation_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.RemoveLikeMutationSelections

data class RemoveLikeMutation(val shopId: String) : Mutation<RemoveLikeMutation.Data> {

    companion object {
        const val OPERATION_ID: String = "7b6cb16f25796292a1f980240ddb10d50ce260cf966ec0fde6185d2fbd3417b6"
        const val OPERATION_NAME: String = "removeLike"
        /**
         * The ${'$'} escape yields a plain dollar sign, so $shopId is not taken as a Kotlin
         * template.
         */
        val OPERATION_DOCUMENT: String
            get() = "mutation removeLike(${'$'}shopId: ID!) { removeLikedShop(shopId: ${'$'}shopId) { success } }"
    }

    /**
     * This duplicates the OPERATION_ID literal, so editing one without the other would make them
     * disagree.
     */
    override fun id(): String = "7b6cb16f25796292a1f980240ddb10d50ce260cf966ec0fde6185d2fbd3417b6"

    override fun name(): String = "removeLike"

    override fun document(): String = OPERATION_DOCUMENT

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        RemoveLikeMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> {
        return RemoveLikeMutation_ResponseAdapter.Data.obj()
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", se.weltania.pricespy.core.api.graphql.bff.type.Mutation.type)
        .selections(RemoveLikeMutationSelections.__root)
        .build()

    /**
     * A null removeLikedShop is a distinct outcome from a non-null result whose success is false.
     */
    data class Data(
	val removeLikedShop: RemoveLikedShop?
) : Mutation.Data

data class RemoveLikedShop(
	val success: Boolean
) 

}
