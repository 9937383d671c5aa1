/*
 * Reads one element of the categories list: the ListItemReader opens the nested object and hands
 * its reader to Categories11, which builds the Category.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjExpertProfileDetailsQueryExpertCompanionInvoke1Categories1 : kotlin.jvm.functions.Function1<ResponseReader.ListItemReader, PjExpertProfileDetailsQuery.Category> {
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(PjExpertProfileDetailsQueryExpertCompanionInvoke1Categories11::invoke)
}
