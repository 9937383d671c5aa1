/*
 * Wraps ExpertLandingPage parsing in Apollo's ResponseFieldMapper interface; map forwards the
 * reader unchanged to the companion invoke of ExpertLandingPage and returns its result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjExpertLandingPageQueryExpertLandingPageMapper : ResponseFieldMapper<PjExpertLandingPageQuery.ExpertLandingPage> {
  override fun map(reader: ResponseReader): PjExpertLandingPageQuery.ExpertLandingPage {
    return PjExpertLandingPageQuery.ExpertLandingPage.invoke(reader)
  }
}
