/*
 * Adapts the Data type's invoke factory to Apollo's ResponseFieldMapper interface, turning a
 * ResponseReader into the query's Data result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

object DataFieldMapper : ResponseFieldMapper<PjExpertLandingPageQuery.Data> {

    override fun map(responseReader: ResponseReader) = PjExpertLandingPageQuery.Data.invoke(responseReader)
}
