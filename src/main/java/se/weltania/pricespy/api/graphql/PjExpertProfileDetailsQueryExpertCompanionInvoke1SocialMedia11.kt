/*
 * Builds a SocialMedium from the reader for one nested list object, delegating to the companion
 * invoke of SocialMedium.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjExpertProfileDetailsQueryExpertCompanionInvoke1SocialMedia11 : kotlin.jvm.functions.Function1<ResponseReader, PjExpertProfileDetailsQuery.SocialMedium> {
    override fun invoke(reader: ResponseReader) = PjExpertProfileDetailsQuery.SocialMedium.invoke(reader)
}
