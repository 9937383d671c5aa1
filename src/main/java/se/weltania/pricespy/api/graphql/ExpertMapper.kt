/*
 * Wraps Expert's invoke factory in a ResponseFieldMapper, so an Expert is read by passing the
 * reader straight through.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Expert

class ExpertMapper : ResponseFieldMapper<Expert> {
  override fun map(responseReader: ResponseReader): Expert = Expert.invoke(responseReader)
}
