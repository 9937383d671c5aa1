/*
 * Wraps Expert1's reader factory in a function object, usable wherever a ResponseReader-to-Expert1
 * function is expected.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ToplistExpertMapper : (ResponseReader) -> PjExpertLandingPageQuery.Expert1 {
    override fun invoke(reader: ResponseReader): PjExpertLandingPageQuery.Expert1 {
        return PjExpertLandingPageQuery.Expert1.invoke(reader)
    }
}
