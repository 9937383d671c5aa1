/*
 * Wraps PjExpertLandingPageQuery.Product as a ResponseFieldMapper, so code that takes a mapper can
 * build it from a reader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ProductMapper : ResponseFieldMapper<PjExpertLandingPageQuery.Product> {
  /**
   * The reader is handed directly to Product.invoke; no state is kept.
   */
  override fun map(responseReader: ResponseReader): PjExpertLandingPageQuery.Product =
      PjExpertLandingPageQuery.Product.invoke(responseReader)
}
