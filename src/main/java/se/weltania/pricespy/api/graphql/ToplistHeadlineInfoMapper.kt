/*
 * Wraps HeadlineInfo's reader factory in a function object, usable wherever a
 * ResponseReader-to-HeadlineInfo function is expected.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ToplistHeadlineInfoMapper : (ResponseReader) -> PjExpertLandingPageQuery.HeadlineInfo {
    override fun invoke(reader: ResponseReader): PjExpertLandingPageQuery.HeadlineInfo {
        return PjExpertLandingPageQuery.HeadlineInfo.invoke(reader)
    }
}
