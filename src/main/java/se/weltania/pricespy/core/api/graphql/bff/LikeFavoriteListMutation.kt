/*
 * Describes a GraphQL mutation that asks the server to like the list with the given listId and
 * reads back a success flag. The Apollo runtime takes the operation id, document text and name
 * from the companion constants. It writes listId through the variables adapter and parses the
 * reply with the response adapter into Data, whose likeLegacyList field is non-null. rootField
 * ties that parse to the schema's Mutation type and this operation's selection set.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException
import se.weltania.pricespy.core.api.graphql.bff.adapter.LikeFavoriteListMutation_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.adapter.LikeFavoriteListMutation_VariablesAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.LikeFavoriteListMutationSelections

@Suppress("BooleanLiteralArgument")
data class LikeFavoriteListMutation(
    val listId: String,
) : Mutation<LikeFavoriteListMutation.Data> {

    data class Data(
        val likeLegacyList: LikeLegacyList,
    ) : Mutation.Data

    data class LikeLegacyList(
        val success: Boolean,
    )

    companion object {
        const val OPERATION_ID: String = "d52ad796d084460efd6785adb1b6a18f1ba4e70bbf276aab1b61de0006063ec8"

        const val OPERATION_NAME: String = "LikeFavoriteList"

        /**
         * The text is built on each read. ${'$'} puts a literal dollar sign into the string, so
         * $listId reaches the server as a GraphQL variable and not as a Kotlin template.
         */
        val OPERATION_DOCUMENT: String
            get() = "mutation LikeFavoriteList(${'$'}listId: ID!) { likeLegacyList(listId: ${'$'}listId) { success } }"
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        LikeFavoriteListMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = LikeFavoriteListMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = se.weltania.pricespy.core.api.graphql.bff.type.Mutation.type
    )
    .selections(LikeFavoriteListMutationSelections.__root)
    .build()
}
