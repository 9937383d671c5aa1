/*
 * Reads one element of the social media list: the ListItemReader opens the nested object and hands
 * its reader to SocialMedia11 to build a SocialMedium.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjExpertProfileDetailsQueryExpertCompanionInvoke1SocialMedia1 : kotlin.jvm.functions.Function1<ResponseReader.ListItemReader, PjExpertProfileDetailsQuery.SocialMedium> {
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(PjExpertProfileDetailsQueryExpertCompanionInvoke1SocialMedia11::invoke)
}
