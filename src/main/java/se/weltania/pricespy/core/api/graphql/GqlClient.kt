/*
 * Holds one shared Apollo client whose server URL is read from a provider on every request. Each
 * query or mutation goes through getClient. getClient builds a new client from a copy of the
 * shared builder on first use, or when the provided URL differs from the cached one. Otherwise it
 * reuses the existing client. configure sets the provider and lets the caller add HTTP setup to
 * the builder.
 */
package se.weltania.pricespy.core.api.graphql

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query

object GqlClient {
    private var client: ApolloClient? = null
    private var bffUrlProvider: () -> String = { "" }
    private val clientBuilder: ApolloClient.Builder = ApolloClient.Builder()
    private var cachedUrl: String = ""

    // Rebuilds the client whenever the provided URL changes.
    private fun getClient(): ApolloClient {
        val newURL = bffUrlProvider()
        if (cachedUrl != newURL || client == null) {
            cachedUrl = newURL
            // Copying leaves the shared builder without a server URL, so each rebuild starts from
            // the HTTP setup alone.
            client = clientBuilder.copy().serverUrl(cachedUrl).build()
        }
        return client as ApolloClient
    }

    fun configure(
        bffUrl: () -> String,
        attachHttpClient: (ApolloClient.Builder) -> Unit
    ) {
        bffUrlProvider = bffUrl
        // Builder changes reach only clients built later, meaning on first use or on the next URL
        // change.
        attachHttpClient(clientBuilder)
    }

    suspend fun <D : Mutation.Data> executeMutation(mutation: Mutation<D>): ApolloResponse<D> =
        getClient().mutation(mutation).execute()

    suspend fun <D : Query.Data> executeQuery(query: Query<D>): ApolloResponse<D> =
        getClient().query(query).execute()
}
