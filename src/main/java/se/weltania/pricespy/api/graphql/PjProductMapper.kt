/*
 * Wraps PjExpertLandingPageQuery.PjProduct as a ResponseFieldMapper, so code that takes a mapper
 * can build it from a reader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjProductMapper : ResponseFieldMapper<PjExpertLandingPageQuery.PjProduct> {
  /**
   * The reader is handed directly to PjProduct.invoke; no state is kept.
   */
  override fun map(responseReader: ResponseReader): PjExpertLandingPageQuery.PjProduct =
      PjExpertLandingPageQuery.PjProduct.invoke(responseReader)
}
