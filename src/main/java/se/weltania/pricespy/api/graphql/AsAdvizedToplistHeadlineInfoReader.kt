/*
 * Wraps HeadlineInfo1's invoke as a function value, so the parsing of a HeadlineInfo1 from a
 * ResponseReader happens there.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.HeadlineInfo1

internal class AsAdvizedToplistHeadlineInfoReader : (ResponseReader) -> HeadlineInfo1 {
    override fun invoke(reader: ResponseReader) = HeadlineInfo1.invoke(reader)
}
