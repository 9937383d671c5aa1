/*
 * An Apollo ResponseFieldMapper for PjExpertProductContentQuery.Media that passes the reader
 * straight to Media.invoke and returns its result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MediaMapper : ResponseFieldMapper<PjExpertProductContentQuery.Media> {
    override fun map(responseReader: ResponseReader) = PjExpertProductContentQuery.Media.invoke(responseReader)
}
