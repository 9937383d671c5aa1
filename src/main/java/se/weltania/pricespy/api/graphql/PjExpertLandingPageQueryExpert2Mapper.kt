/*
 * Wraps Expert2 parsing in Apollo's ResponseFieldMapper interface; map hands the reader unchanged
 * to Expert2's companion invoke and returns whatever it builds.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjExpertLandingPageQueryExpert2Mapper : ResponseFieldMapper<PjExpertLandingPageQuery.Expert2> {
  override fun map(reader: ResponseReader): PjExpertLandingPageQuery.Expert2 {
    return PjExpertLandingPageQuery.Expert2.invoke(reader)
  }
}
