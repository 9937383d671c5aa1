/*
 * A function object that builds PjExpertProductContentQuery.AsAdvizedToplist by passing the reader
 * to AsAdvizedToplist.invoke and returning its result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object SelectedAsAdvizedToplistReader : Function1<ResponseReader, PjExpertProductContentQuery.AsAdvizedToplist> {
    override fun invoke(reader: ResponseReader) = PjExpertProductContentQuery.AsAdvizedToplist.invoke(reader)
}
