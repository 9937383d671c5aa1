/*
 * Adapts Expert2's invoke factory to the ResponseFieldMapper interface, so code expecting a mapper
 * can read an Expert2 from a response.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Expert2

class Expert2Mapper : ResponseFieldMapper<Expert2> {
  override fun map(responseReader: ResponseReader): Expert2 = Expert2.invoke(responseReader)
}
