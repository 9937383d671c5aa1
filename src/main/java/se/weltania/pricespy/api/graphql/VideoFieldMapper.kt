/*
 * Adapts the Video type's invoke factory to Apollo's ResponseFieldMapper interface, turning a
 * ResponseReader into a Video object.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

object VideoFieldMapper : ResponseFieldMapper<PjExpertLandingPageQuery.Video> {

    override fun map(responseReader: ResponseReader) = PjExpertLandingPageQuery.Video.invoke(responseReader)
}
