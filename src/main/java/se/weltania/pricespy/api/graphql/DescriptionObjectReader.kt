/*
 * Adapts the Description factory to a plain function from a response reader, so
 * DescriptionListItemReader can reuse it.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object DescriptionObjectReader : Function1<ResponseReader, PjExpertProductContentQuery.Description> {
    override fun invoke(reader: ResponseReader): PjExpertProductContentQuery.Description =
            PjExpertProductContentQuery.Description.invoke(reader)
}
