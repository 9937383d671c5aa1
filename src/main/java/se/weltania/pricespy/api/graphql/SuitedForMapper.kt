/*
 * Wraps PjExpertLandingPageQuery.SuitedFor as a ResponseFieldMapper, so code that takes a mapper
 * can build it from a reader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SuitedForMapper : ResponseFieldMapper<PjExpertLandingPageQuery.SuitedFor> {
  /**
   * The reader is handed directly to SuitedFor.invoke; no state is kept.
   */
  override fun map(responseReader: ResponseReader): PjExpertLandingPageQuery.SuitedFor =
      PjExpertLandingPageQuery.SuitedFor.invoke(responseReader)
}
