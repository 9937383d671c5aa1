/*
 * Wraps PjExpertLandingPageQuery.Toplist as a ResponseFieldMapper, so code that takes a mapper can
 * build a Toplist from a reader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ToplistMapper : ResponseFieldMapper<PjExpertLandingPageQuery.Toplist> {
  /**
   * The reader is handed directly to Toplist.invoke; no state is kept between calls.
   */
  override fun map(responseReader: ResponseReader): PjExpertLandingPageQuery.Toplist =
      PjExpertLandingPageQuery.Toplist.invoke(responseReader)
}
