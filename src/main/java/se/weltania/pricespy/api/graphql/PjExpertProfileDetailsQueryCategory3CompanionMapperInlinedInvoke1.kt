/*
 * Adapts Apollo's ResponseFieldMapper interface to the companion invoke of
 * PjExpertProfileDetailsQuery.Category3, so a ResponseReader over that object yields a parsed
 * Category3.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjExpertProfileDetailsQueryCategory3CompanionMapperInlinedInvoke1 : ResponseFieldMapper<PjExpertProfileDetailsQuery.Category3> {
    override fun map(responseReader: ResponseReader) = PjExpertProfileDetailsQuery.Category3.invoke(responseReader)
}
