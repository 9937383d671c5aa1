/*
 * Function object that builds a SearchQuery.Store by forwarding the given reader to
 * SearchQuery.Store.invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

private object AsRawStoreReader : Function1<ResponseReader, SearchQuery.Store> {
  override fun invoke(reader: ResponseReader): SearchQuery.Store = SearchQuery.Store.invoke(reader)
}
