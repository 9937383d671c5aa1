/*
 * Builds SearchQuery.PageInfo3 from a response reader by delegating to that type's invoke factory.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PageInfo3Reader : Function1<ResponseReader, SearchQuery.PageInfo3> {
  override operator fun invoke(reader: ResponseReader): SearchQuery.PageInfo3 =
      SearchQuery.PageInfo3.invoke(reader)

}
