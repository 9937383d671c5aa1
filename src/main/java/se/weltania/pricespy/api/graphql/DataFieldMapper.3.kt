/*
 * Adapts the query's Data constructor to Apollo's ResponseFieldMapper interface, so response
 * parsing can build a Data value from a reader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataFieldMapper : ResponseFieldMapper<PjExpertProfileDetailsQuery.Data> {
    override fun map(responseReader: ResponseReader): PjExpertProfileDetailsQuery.Data =
        PjExpertProfileDetailsQuery.Data(responseReader)
}
