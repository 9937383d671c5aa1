/*
 * Adapts the Category factory to a plain function, so a response reader yields a Category object.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object CategoryObjectReader : Function1<ResponseReader, PjExpertProductContentQuery.Category> {
    override fun invoke(reader: ResponseReader): PjExpertProductContentQuery.Category =
            PjExpertProductContentQuery.Category.invoke(reader)
}
