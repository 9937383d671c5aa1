/*
 * A stateless function object that builds an Expert from a ResponseReader by delegating to the
 * companion invoke of Expert.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjExpertProfileDetailsQueryDataCompanionInvoke1Expert1 : kotlin.jvm.functions.Function1<ResponseReader, PjExpertProfileDetailsQuery.Expert> {
    override fun invoke(reader: ResponseReader) = PjExpertProfileDetailsQuery.Expert.invoke(reader)
}
