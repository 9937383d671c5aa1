/*
 * Function object that builds a HeadlineInfo from a response reader, for use wherever a reader
 * callback is expected.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ToplistHeadlineInfoReader : (ResponseReader) -> PjExpertProfileDetailsQuery.HeadlineInfo {
    override fun invoke(reader: ResponseReader): PjExpertProfileDetailsQuery.HeadlineInfo =
        PjExpertProfileDetailsQuery.HeadlineInfo(reader)
}
