// Stand-in for the app's backend: resolvers of the old GraphQL schema (siteUrl + "/_internal/graphql") over BackendData.
package standin.backend

class LegacyResolvers(private val data: BackendData) : Resolvers {
    override val fetchers: Map<String, Lazy> = emptyMap()
}
