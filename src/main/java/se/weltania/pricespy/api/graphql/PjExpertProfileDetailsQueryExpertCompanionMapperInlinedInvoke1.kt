/*
 * Adapts Apollo's ResponseFieldMapper interface to the companion invoke of
 * PjExpertProfileDetailsQuery.Expert, so a ResponseReader over the expert object yields a parsed
 * Expert.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjExpertProfileDetailsQueryExpertCompanionMapperInlinedInvoke1 : ResponseFieldMapper<PjExpertProfileDetailsQuery.Expert> {
    override fun map(responseReader: ResponseReader) = PjExpertProfileDetailsQuery.Expert.invoke(responseReader)
}
