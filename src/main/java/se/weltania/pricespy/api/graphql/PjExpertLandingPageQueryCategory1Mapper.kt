/*
 * Wraps Category1 parsing in Apollo's ResponseFieldMapper interface; map passes the reader
 * unchanged to Category1's companion invoke and returns whatever it builds.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjExpertLandingPageQueryCategory1Mapper : ResponseFieldMapper<PjExpertLandingPageQuery.Category1> {
  override fun map(reader: ResponseReader): PjExpertLandingPageQuery.Category1 {
    return PjExpertLandingPageQuery.Category1.invoke(reader)
  }
}
