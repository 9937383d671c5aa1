/*
 * A function object that builds PjExpertProductContentQuery.Media by passing the reader to
 * Media.invoke and returning its result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjProductMediaReader : Function1<ResponseReader, PjExpertProductContentQuery.Media> {
    override fun invoke(reader: ResponseReader) = PjExpertProductContentQuery.Media.invoke(reader)
}
