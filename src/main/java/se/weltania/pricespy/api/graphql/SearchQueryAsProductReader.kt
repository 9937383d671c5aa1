/*
 * Wraps SearchQuery.AsProduct.invoke in a Function1, so an AsProduct is built by reading its
 * fields from the given ResponseReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object SearchQueryAsProductReader : Function1<ResponseReader, SearchQuery.AsProduct> {
    override fun invoke(reader: ResponseReader): SearchQuery.AsProduct = SearchQuery.AsProduct.invoke(reader)
}
