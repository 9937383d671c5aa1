/*
 * Implements Apollo's ResponseFieldMapper for AsAdvizedToplist.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.AsAdvizedToplist

class AsAdvizedToplistMapper: ResponseFieldMapper<PjExpertProductContentQuery.AsAdvizedToplist> {
    /**
     * @param [reader] a GraphQL [ResponseReader] to map [PjExpertProductContentQuery.AsAdvizedToplist] from
     */
    override fun map(reader: ResponseReader): PjExpertProductContentQuery.AsAdvizedToplist = AsAdvizedToplist.invoke(reader)
}
