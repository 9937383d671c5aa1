/*
 * Describes a GraphQL mutation named like that sends a shopId and reads back whether liking that
 * shop succeeded. The companion constants feed id, document and name. The variables adapter writes
 * shopId, and the response adapter fills Data under the root field built on the schema's Mutation
 * type.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException
import se.weltania.pricespy.core.api.graphql.bff.adapter.LikeMutation_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.LikeMutation_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.LikeMutationSelections

@Suppress("BooleanLiteralArgument")
data class LikeMutation(
    val shopId: String,
) : Mutation<LikeMutation.Data> {

    /**
     * likeShop is nullable, so callers must handle a reply where the field is null and no success
     * flag is present.
     */
    data class Data(
        val likeShop: LikeShop?,
    ) : Mutation.Data

    data class LikeShop(
        val success: Boolean,
    )

    companion object {
        const val OPERATION_ID: String = "2c9c1cf821c55d3c44f7690a0ea37f318014a486af7a7225c3c71e82a7cea463"

        const val OPERATION_NAME: String = "like"

        val OPERATION_DOCUMENT: String
            get() = "mutation like(${'$'}shopId: ID!) { likeShop(shopId: ${'$'}shopId) { success } }"
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * IOException is declared here, so a failure while writing shopId to the JsonWriter goes up to
     * the caller.
     */
    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        LikeMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = LikeMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = se.weltania.pricespy.core.api.graphql.bff.type.Mutation.type
    )
    .selections(LikeMutationSelections.__root)
    .build()
}
