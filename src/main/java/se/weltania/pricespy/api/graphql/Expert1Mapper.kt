/*
 * Exposes Expert1's invoke factory as a ResponseFieldMapper, letting the response layer read an
 * Expert1 by passing the reader through.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Expert1

class Expert1Mapper : ResponseFieldMapper<Expert1> {
  override fun map(responseReader: ResponseReader): Expert1 = Expert1.invoke(responseReader)
}
