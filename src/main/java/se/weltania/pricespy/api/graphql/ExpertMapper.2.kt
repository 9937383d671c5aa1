/*
 * Exposes Expert parsing through ResponseFieldMapper, forwarding the reader unchanged to
 * Expert.invoke and returning its result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ExpertMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader) =
      PjExpertToplistDetailsQuery.Expert.invoke(responseReader)
}
