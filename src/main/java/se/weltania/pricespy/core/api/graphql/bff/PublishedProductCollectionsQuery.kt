/*
 * Describes a GraphQL query, with no variables, that fetches the published product collections for
 * the Apollo Kotlin runtime. Each collection has an id, a name and a nullable replacementId. The
 * runtime takes the operation's id, name and document text, calls serializeVariables, which writes
 * nothing here, and decodes the response into Data through the adapter from adapter(). rootField
 * anchors the generated selections at the "data" field of the schema's Query type.
 */
package se.weltania.pricespy.core.api.graphql.bff

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.adapter.PublishedProductCollectionsQuery_ResponseAdapter
import se.weltania.pricespy.core.api.graphql.bff.selections.PublishedProductCollectionsQuerySelections

class PublishedProductCollectionsQuery() : Query<PublishedProductCollectionsQuery.Data> {

    companion object {
        const val OPERATION_ID: String = "779767896a99766d8adccbe1c070f265f2501473f9aa38dd0465c257305bcb00"
        const val OPERATION_NAME: String = "PublishedProductCollections"
        /**
         * This is a getter, not a stored constant, so each read returns the same query text, which
         * document() passes on.
         */
        val OPERATION_DOCUMENT: String
            get() = "query PublishedProductCollections { publishedProductCollections { id name replacementId } }"
    }

    /**
     * This repeats the OPERATION_ID literal rather than referring to it, so a change to one must
     * be made to the other as well.
     */
    override fun id(): String = "779767896a99766d8adccbe1c070f265f2501473f9aa38dd0465c257305bcb00"

    override fun name(): String = "PublishedProductCollections"

    override fun document(): String = OPERATION_DOCUMENT

    // This query takes no variables.
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun adapter(): Adapter<Data> {
        return PublishedProductCollectionsQuery_ResponseAdapter.Data.obj()
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", se.weltania.pricespy.core.api.graphql.bff.type.Query.type)
        .selections(PublishedProductCollectionsQuerySelections.__root)
        .build()

    /**
     * The query holds no properties, so any two instances are equal. The class comparison still
     * keeps out subclasses and other types.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other::class != PublishedProductCollectionsQuery::class) return false
        return true
    }

    /**
     * This uses the class hash so that all equal instances hash alike, as equals above requires.
     */
    override fun hashCode(): Int {
        return PublishedProductCollectionsQuery::class.hashCode()
    }

    data class Data(
	val publishedProductCollections: List<PublishedProductCollection>
) : Query.Data

/**
 * replacementId is a nullable Int, while id and name are non-null Strings.
 */
data class PublishedProductCollection(
	val id: String,
	val name: String,
	val replacementId: Int?
) 

}
