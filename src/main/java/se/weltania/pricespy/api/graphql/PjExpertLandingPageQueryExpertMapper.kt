/*
 * Lets Apollo parse an Expert through ResponseFieldMapper; map forwards the reader unchanged to
 * Expert's companion invoke and returns the result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjExpertLandingPageQueryExpertMapper : ResponseFieldMapper<PjExpertLandingPageQuery.Expert> {
  override fun map(reader: ResponseReader): PjExpertLandingPageQuery.Expert {
    return PjExpertLandingPageQuery.Expert.invoke(reader)
  }
}
