/*
 * Describes a variable-free GraphQL query that fetches the current user's liked and disliked
 * shops. The companion holds the query text, identifier and name, and the matching overrides
 * return them. adapter() parses the response into Data, then Me, then Likes and Dislikes, each
 * holding a list of shops.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.MeQuery_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.MeQuerySelections

class MeQuery : Query<MeQuery.Data> {
    /**
     * Equality depends only on the class because the query has no variables, so every instance
     * asks for the same thing; hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == MeQuery::class

    override fun hashCode(): Int = MeQuery::class.hashCode()

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // This operation doesn't have any variable
    }

    override fun adapter(): Adapter<Data> = MeQuery_ResponseAdapter.Data.obj()

    /**
     * Builds the root "data" field on the schema's Query type, with the selection tree from
     * MeQuerySelections.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = se.weltania.pricespy.core.api.graphql.bff.type.Query.type
    ).selections(selections = MeQuerySelections.__root)
        .build()

    data class Data(
        val me: Me
    ) : Query.Data

    /**
     * likes and dislikes may be null even though Data.me is not.
     */
    data class Me(
        val likes: Likes?,
        val dislikes: Dislikes?
    )

    data class Likes(
        val shops: List<Shop>
    )

    data class Shop(
        val id: String,
        val name: String,
        val hasLogo: Boolean,
        val logo: String?
    )

    data class Dislikes(
        val shops: List<Shop1>
    )

    /**
     * Shop1 repeats Shop's fields but is kept as its own type for the dislikes selection.
     */
    data class Shop1(
        val id: String,
        val name: String,
        val hasLogo: Boolean,
        val logo: String?
    )

    companion object {
        const val OPERATION_ID: String =
            "881617fcee4cc3ba39cab14c1a40a51902f0dc9ef8e77d9db2a06de72163b60b"

        val OPERATION_DOCUMENT: String
            get() = "query me { me { likes { shops { id name hasLogo logo } } dislikes { shops { id name hasLogo logo } } } }"

        const val OPERATION_NAME: String = "me"
    }
}
