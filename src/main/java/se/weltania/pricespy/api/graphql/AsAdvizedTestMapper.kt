/*
 * Implements Apollo's ResponseFieldMapper for AsAdvizedTest.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.AsAdvizedTest

class AsAdvizedTestMapper: ResponseFieldMapper<PjExpertProductContentQuery.AsAdvizedTest> {
    /**
     * @param [reader] a GraphQL [ResponseReader] to map [PjExpertProductContentQuery.AsAdvizedTest] from
     */
    override fun map(reader: ResponseReader): PjExpertProductContentQuery.AsAdvizedTest = AsAdvizedTest.invoke(reader)
}
