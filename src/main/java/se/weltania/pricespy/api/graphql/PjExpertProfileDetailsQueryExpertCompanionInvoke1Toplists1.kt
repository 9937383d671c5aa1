/*
 * Reads one element of the top lists list: the ListItemReader opens the nested object and hands
 * its reader to Toplists11 to build a Toplist.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjExpertProfileDetailsQueryExpertCompanionInvoke1Toplists1 : kotlin.jvm.functions.Function1<ResponseReader.ListItemReader, PjExpertProfileDetailsQuery.Toplist> {
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(PjExpertProfileDetailsQueryExpertCompanionInvoke1Toplists11::invoke)
}
