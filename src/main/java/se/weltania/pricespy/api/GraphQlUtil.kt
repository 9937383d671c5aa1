/*
 * Supplies the GraphQL endpoint for the current site and a lazily built Apollo client that sends
 * to it.
 */
package se.weltania.pricespy.api

import com.apollographql.apollo.ApolloClient
import okhttp3.OkHttpClient
import se.weltania.pricespy.user.LocaleInfo

internal val BASE_URL: String
    get() = "${LocaleInfo.getSite().siteUrl}/_internal/graphql"

/**
 * BASE_URL is read only at first access, so later site changes don't reach this client.
 */
val defaultPjApolloClient: ApolloClient by lazy {
    val defaultPjClient = OkHttpClient.defaultPjClient
    ApolloClient.builder()
            .serverUrl(BASE_URL)
            .okHttpClient(defaultPjClient)
            .build()
}
