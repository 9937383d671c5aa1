/*
 * Adapts the Expert1 factory to a plain function that builds an Expert1 from a response reader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ExpertObjectReader : Function1<ResponseReader, PjExpertProductContentQuery.Expert1> {
    override fun invoke(reader: ResponseReader): PjExpertProductContentQuery.Expert1 =
            PjExpertProductContentQuery.Expert1.invoke(reader)
}
