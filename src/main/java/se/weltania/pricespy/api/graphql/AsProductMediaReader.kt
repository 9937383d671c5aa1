/*
 * Function object that builds a SearchQuery.Media by forwarding the given reader to
 * SearchQuery.Media.invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

private object AsProductMediaReader : Function1<ResponseReader, SearchQuery.Media> {
  override fun invoke(reader: ResponseReader): SearchQuery.Media = SearchQuery.Media.invoke(reader)
}
