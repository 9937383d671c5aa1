// Stand-in for the app's backend: resolvers of the BFF GraphQL schema (Site.bffUrl) over BackendData.
package standin.backend

class BffResolvers(private val data: BackendData) : Resolvers {
    override val fetchers: Map<String, Lazy> = emptyMap()
}
