/*
 * Adapts the Video1 constructor to Apollo's ResponseFieldMapper, so a response reader can be
 * mapped into a Video1 value.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Video1FieldMapper : ResponseFieldMapper<PjExpertProfileDetailsQuery.Video1> {
    override fun map(responseReader: ResponseReader): PjExpertProfileDetailsQuery.Video1 =
        PjExpertProfileDetailsQuery.Video1(responseReader)
}
