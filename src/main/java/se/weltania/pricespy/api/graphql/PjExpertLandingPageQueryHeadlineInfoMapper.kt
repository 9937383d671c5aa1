/*
 * Wraps HeadlineInfo parsing in Apollo's ResponseFieldMapper interface; map forwards the reader
 * unchanged to HeadlineInfo's companion invoke and returns whatever it builds.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjExpertLandingPageQueryHeadlineInfoMapper : ResponseFieldMapper<PjExpertLandingPageQuery.HeadlineInfo> {
  override fun map(reader: ResponseReader): PjExpertLandingPageQuery.HeadlineInfo {
    return PjExpertLandingPageQuery.HeadlineInfo.invoke(reader)
  }
}
