/*
 * A function object that builds PjExpertProductContentQuery.Expert by passing the reader to
 * Expert.invoke and returning its result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProductExpertReader : Function1<ResponseReader, PjExpertProductContentQuery.Expert> {
    override fun invoke(reader: ResponseReader) = PjExpertProductContentQuery.Expert.invoke(reader)
}
