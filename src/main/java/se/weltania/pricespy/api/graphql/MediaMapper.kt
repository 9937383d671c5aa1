/*
 * Wraps PjExpertLandingPageQuery.Media as a ResponseFieldMapper, so code that takes a mapper can
 * build Media from a reader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MediaMapper : ResponseFieldMapper<PjExpertLandingPageQuery.Media> {
  /**
   * The reader goes straight to Media.invoke; the mapper keeps no state between calls.
   */
  override fun map(responseReader: ResponseReader): PjExpertLandingPageQuery.Media =
      PjExpertLandingPageQuery.Media.invoke(responseReader)
}
