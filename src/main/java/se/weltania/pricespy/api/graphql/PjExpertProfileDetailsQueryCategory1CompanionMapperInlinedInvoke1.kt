/*
 * Adapts Apollo's ResponseFieldMapper interface to the companion invoke of
 * PjExpertProfileDetailsQuery.Category1, so a ResponseReader over that object yields a parsed
 * Category1.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjExpertProfileDetailsQueryCategory1CompanionMapperInlinedInvoke1 : ResponseFieldMapper<PjExpertProfileDetailsQuery.Category1> {
    override fun map(responseReader: ResponseReader) = PjExpertProfileDetailsQuery.Category1.invoke(responseReader)
}
