/*
 * Reads one element of the guides list: the ListItemReader opens the nested object and hands its
 * reader to Guides11 to build the Guide.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjExpertProfileDetailsQueryExpertCompanionInvoke1Guides1 : kotlin.jvm.functions.Function1<ResponseReader.ListItemReader, PjExpertProfileDetailsQuery.Guide> {
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(PjExpertProfileDetailsQueryExpertCompanionInvoke1Guides11::invoke)
}
