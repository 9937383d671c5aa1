/*
 * Wraps PjExpertLandingPageQuery.Test as a ResponseFieldMapper, so code that takes a mapper can
 * build a Test from a reader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class TestMapper : ResponseFieldMapper<PjExpertLandingPageQuery.Test> {
  /**
   * The reader goes straight to Test.invoke; the mapper holds no state.
   */
  override fun map(responseReader: ResponseReader): PjExpertLandingPageQuery.Test =
      PjExpertLandingPageQuery.Test.invoke(responseReader)
}
