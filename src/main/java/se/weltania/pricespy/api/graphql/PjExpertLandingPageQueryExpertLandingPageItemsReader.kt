/*
 * Builds Items from a ResponseReader as a function value, calling the Items constructor that takes
 * the reader directly.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjExpertLandingPageQueryExpertLandingPageItemsReader : Function1<ResponseReader, PjExpertLandingPageQuery.Items> {
  override fun invoke(reader: ResponseReader): PjExpertLandingPageQuery.Items = reader.run {
    PjExpertLandingPageQuery.Items(this)
  }
}
