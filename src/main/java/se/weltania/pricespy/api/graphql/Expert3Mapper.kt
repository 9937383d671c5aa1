/*
 * An Apollo ResponseFieldMapper for PjExpertProductContentQuery.Expert3 that passes the reader
 * straight to Expert3.invoke and returns its result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Expert3Mapper : ResponseFieldMapper<PjExpertProductContentQuery.Expert3> {
    override fun map(responseReader: ResponseReader) = PjExpertProductContentQuery.Expert3.invoke(responseReader)
}
