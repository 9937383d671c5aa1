/*
 * Reads one element of the tests list: the ListItemReader opens the nested object and hands its
 * reader to Tests11 to build the Test.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjExpertProfileDetailsQueryExpertCompanionInvoke1Tests1 : kotlin.jvm.functions.Function1<ResponseReader.ListItemReader, PjExpertProfileDetailsQuery.Test> {
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(PjExpertProfileDetailsQueryExpertCompanionInvoke1Tests11::invoke)
}
