/*
 * Function object that builds a SearchQuery.PageInfo1 by forwarding the given reader to
 * SearchQuery.PageInfo1.invoke.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

private object BrandsPageInfoReader : Function1<ResponseReader, SearchQuery.PageInfo1> {
  override fun invoke(reader: ResponseReader): SearchQuery.PageInfo1 = SearchQuery.PageInfo1.invoke(reader)
}
