/*
 * Wraps SearchQuery.AsRaw.invoke in a Function1, so an AsRaw is built by reading its fields from
 * the given ResponseReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object SearchQueryAsRawReader : Function1<ResponseReader, SearchQuery.AsRaw> {
    override fun invoke(reader: ResponseReader): SearchQuery.AsRaw = SearchQuery.AsRaw.invoke(reader)
}
