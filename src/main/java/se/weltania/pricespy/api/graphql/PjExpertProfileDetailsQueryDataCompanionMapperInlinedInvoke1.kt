/*
 * Maps the query's root Data from a ResponseReader through the companion invoke of Data, so Apollo
 * can parse a whole response.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjExpertProfileDetailsQueryDataCompanionMapperInlinedInvoke1 : ResponseFieldMapper<PjExpertProfileDetailsQuery.Data> {
    override fun map(responseReader: ResponseReader) = PjExpertProfileDetailsQuery.Data.invoke(responseReader)
}
