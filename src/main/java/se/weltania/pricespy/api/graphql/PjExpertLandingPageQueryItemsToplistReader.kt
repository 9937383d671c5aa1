/*
 * Builds a Toplist from a ResponseReader as a function value, calling the Toplist constructor that
 * takes the reader directly.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjExpertLandingPageQueryItemsToplistReader : Function1<ResponseReader, PjExpertLandingPageQuery.Toplist> {
  override fun invoke(reader: ResponseReader): PjExpertLandingPageQuery.Toplist = reader.run {
    PjExpertLandingPageQuery.Toplist(this)
  }
}
