/*
 * Function object that builds a SearchQuery.Node2 by forwarding the given reader to
 * SearchQuery.Node2.invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

private object CategoryNodeReader : Function1<ResponseReader, SearchQuery.Node2> {
  override fun invoke(reader: ResponseReader): SearchQuery.Node2 = SearchQuery.Node2.invoke(reader)
}
