/*
 * Adapts the Video constructor to Apollo's ResponseFieldMapper, so a response reader can be mapped
 * into a Video value.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class VideoFieldMapper : ResponseFieldMapper<PjExpertProfileDetailsQuery.Video> {
    override fun map(responseReader: ResponseReader): PjExpertProfileDetailsQuery.Video =
        PjExpertProfileDetailsQuery.Video(responseReader)
}
