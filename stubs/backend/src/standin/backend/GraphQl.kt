// Stand-in for the app's backend: both GraphQL endpoints, executed by graphql-java over the SDL schemas in stubs/backend/schema with resolvers over BackendData.
package standin.backend

import graphql.ExecutionInput
import graphql.GraphQL
import graphql.GraphqlErrorBuilder
import graphql.execution.DataFetcherResult
import graphql.language.StringValue
import graphql.language.IntValue
import graphql.language.FloatValue
import graphql.language.BooleanValue
import graphql.language.ArrayValue
import graphql.language.ObjectValue
import graphql.language.Value
import graphql.schema.Coercing
import graphql.schema.DataFetcher
import graphql.schema.DataFetchingEnvironment
import graphql.schema.GraphQLObjectType
import graphql.schema.GraphQLScalarType
import graphql.schema.TypeResolver
import graphql.schema.idl.FieldWiringEnvironment
import graphql.schema.idl.InterfaceWiringEnvironment
import graphql.schema.idl.RuntimeWiring
import graphql.schema.idl.SchemaGenerator
import graphql.schema.idl.SchemaParser
import graphql.schema.idl.ScalarInfo
import graphql.schema.idl.UnionWiringEnvironment
import graphql.schema.idl.WiringFactory

/** A field computed when the query asks for it: the object maps hold these for fields with arguments or costly/cyclic ones. */
typealias Lazy = (DataFetchingEnvironment) -> Any?

/** Resolvers of one schema: "Type.field" to the fetcher; fields not listed read the source object map. */
interface Resolvers {
    val fetchers: Map<String, Lazy>
}

/** A field's answer with an error beside it: what an unknown id gets. */
fun notFoundResult(env: DataFetchingEnvironment, what: String): DataFetcherResult<Any?> =
    DataFetcherResult.newResult<Any?>().data(null)
        .error(GraphqlErrorBuilder.newError(env).message("$what not found").extensions(mapOf("code" to "NOT_FOUND")).build())
        .build()

class GraphQl(private val data: BackendData) {
    private val bff by lazy { build("bff.graphqls", BffResolvers(data)) }
    private val legacy by lazy { build("legacy.graphqls", LegacyResolvers(data)) }

    fun handle(call: Call, legacy: Boolean) {
        val request: Map<String, Any?> = when (call.method) {
            "GET" -> mapOf("query" to call.query["query"], "operationName" to call.query["operationName"],
                "variables" to call.query["variables"]?.let { Json.readMap(it) })
            else -> Json.readMap(call.body)
        }
        val engine = (if (legacy) this.legacy else bff)
            ?: throw ApiException(503, "no_schema", "No schema for the ${if (legacy) "old" else "BFF"} GraphQL endpoint")
        val query = request["query"] as? String ?: throw ApiException(400, "no_query", "No query in the request")
        @Suppress("UNCHECKED_CAST")
        val input = ExecutionInput.newExecutionInput(query)
            .operationName(request["operationName"] as? String)
            .variables((request["variables"] as? Map<String, Any?>).orEmpty())
            .graphQLContext { ctx -> data.userFor(call.bearer)?.let { ctx.put("user", it) } }
            .build()
        val result = engine.execute(input)
        // the old endpoint answers an unknown item with 404: its callers (Apollo 2) take only a failed call as an error, a null item as nothing yet
        val status = if (legacy && result.errors.any { it.extensions?.get("code") == "NOT_FOUND" }) 404 else 200
        call.respondBytes(status, "application/json; charset=utf-8", Json.writeWithNulls(result.toSpecification()).toByteArray())
    }

    private fun build(file: String, resolvers: Resolvers): GraphQL? {
        val sdl = GraphQl::class.java.getResourceAsStream("/backend/schema/$file")?.use { it.readBytes().toString(Charsets.UTF_8) }
            ?: java.io.File("stubs/backend/schema/$file").takeIf { it.exists() }?.readText()
            ?: return null
        val registry = SchemaParser().parse(sdl)
        val wiring = RuntimeWiring.newRuntimeWiring().wiringFactory(MapWiring(resolvers.fetchers))
        registry.scalars().keys.filter { !ScalarInfo.isGraphqlSpecifiedScalar(it) }.forEach { wiring.scalar(passThrough(it)) }
        val schema = SchemaGenerator().makeExecutableSchema(registry, wiring.build())
        return GraphQL.newGraphQL(schema).build()
    }

    /** Fields read the source map (calling a [Lazy] found there) unless a resolver is named; types resolve by "__typename". */
    private class MapWiring(private val fetchers: Map<String, Lazy>) : WiringFactory {
        override fun providesDataFetcher(environment: FieldWiringEnvironment) = true
        override fun getDataFetcher(environment: FieldWiringEnvironment): DataFetcher<*> {
            val key = "${environment.parentType.name}.${environment.fieldDefinition.name}"
            val named = fetchers[key]
            val field = environment.fieldDefinition.name
            return DataFetcher { env -> named?.invoke(env) ?: read(env.getSource<Any?>(), field, env) }
        }

        override fun providesTypeResolver(environment: InterfaceWiringEnvironment) = true
        override fun getTypeResolver(environment: InterfaceWiringEnvironment) = typeResolver
        override fun providesTypeResolver(environment: UnionWiringEnvironment) = true
        override fun getTypeResolver(environment: UnionWiringEnvironment) = typeResolver

        private val typeResolver = TypeResolver { env ->
            val names = ((env.getObject<Any?>() as? Map<*, *>)?.get("__typename") as? String).orEmpty().split('|')
            names.firstNotNullOfOrNull { env.schema.getObjectType(it) } ?: error("No type for ${names.joinToString("|")}")
        }

        @Suppress("UNCHECKED_CAST")
        private fun read(source: Any?, field: String, env: DataFetchingEnvironment): Any? {
            val value = (source as? Map<String, Any?>)?.get(field) ?: return null
            return if (value is Function1<*, *>) (value as Lazy)(env) else value
        }
    }

    /** Custom scalars (dates, JSON, Long...) pass their value through as it is. */
    private fun passThrough(name: String): GraphQLScalarType = GraphQLScalarType.newScalar().name(name).coercing(object : Coercing<Any, Any> {
        @Deprecated("old API") override fun serialize(dataFetcherResult: Any): Any = dataFetcherResult
        @Deprecated("old API") override fun parseValue(input: Any): Any = input
        @Deprecated("old API") override fun parseLiteral(input: Any): Any = literal(input as Value<*>) ?: ""
        private fun literal(v: Value<*>): Any? = when (v) {
            is StringValue -> v.value
            is IntValue -> v.value.toLong()
            is FloatValue -> v.value.toDouble()
            is BooleanValue -> v.isValue
            is ArrayValue -> v.values.map { literal(it) }
            is ObjectValue -> v.objectFields.associate { it.name to literal(it.value) }
            else -> null
        }
    }).build()
}

/** Helpers for the resolvers. */
fun DataFetchingEnvironment.user(): UserState? = graphQlContext.get<UserState?>("user")
fun DataFetchingEnvironment.requireUser(): UserState = user() ?: throw graphql.GraphQLException("Not signed in")
fun DataFetchingEnvironment.arg(name: String): Any? = getArgument<Any?>(name)
fun DataFetchingEnvironment.intArg(name: String): Int? = arg(name)?.toString()?.toDoubleOrNull()?.toInt()
fun DataFetchingEnvironment.stringArg(name: String): String? = arg(name)?.toString()
@Suppress("UNCHECKED_CAST")
fun DataFetchingEnvironment.mapArg(name: String): Map<String, Any?> = (arg(name) as? Map<String, Any?>).orEmpty()
fun Any?.toIntOrNull(): Int? = this?.toString()?.toDoubleOrNull()?.toInt()
