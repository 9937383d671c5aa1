/*
 * An Apollo ResponseFieldMapper for PjExpertProductContentQuery.PjProduct that hands the reader to
 * PjProduct.invoke and returns the object it builds.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjProductMapper : ResponseFieldMapper<PjExpertProductContentQuery.PjProduct> {
    override fun map(responseReader: ResponseReader) = PjExpertProductContentQuery.PjProduct.invoke(responseReader)
}
