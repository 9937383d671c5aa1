/*
 * Builds a Guide from the reader for one nested list object, delegating to the companion invoke of
 * Guide.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjExpertProfileDetailsQueryExpertCompanionInvoke1Guides11 : kotlin.jvm.functions.Function1<ResponseReader, PjExpertProfileDetailsQuery.Guide> {
    override fun invoke(reader: ResponseReader) = PjExpertProfileDetailsQuery.Guide.invoke(reader)
}
