/*
 * Wraps Expert1 parsing in Apollo's ResponseFieldMapper interface; map hands the reader unchanged
 * to Expert1's companion invoke and returns whatever it builds.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjExpertLandingPageQueryExpert1Mapper : ResponseFieldMapper<PjExpertLandingPageQuery.Expert1> {
  override fun map(reader: ResponseReader): PjExpertLandingPageQuery.Expert1 {
    return PjExpertLandingPageQuery.Expert1.invoke(reader)
  }
}
