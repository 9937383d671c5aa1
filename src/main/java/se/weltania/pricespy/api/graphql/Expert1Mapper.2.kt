/*
 * Exposes Expert1 parsing through ResponseFieldMapper, forwarding the reader unchanged to
 * Expert1.invoke and returning its result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Expert1Mapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader) =
      PjExpertToplistDetailsQuery.Expert1.invoke(responseReader)
}
