/*
 * Wraps PjExpertLandingPageQuery.OtherExpert as a ResponseFieldMapper, so code that takes a mapper
 * can build it from a reader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class OtherExpertMapper : ResponseFieldMapper<PjExpertLandingPageQuery.OtherExpert> {
  /**
   * The reader is passed unchanged to OtherExpert.invoke; the mapper holds no state.
   */
  override fun map(responseReader: ResponseReader): PjExpertLandingPageQuery.OtherExpert =
      PjExpertLandingPageQuery.OtherExpert.invoke(responseReader)
}
