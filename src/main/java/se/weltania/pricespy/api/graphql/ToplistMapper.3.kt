/*
 * Exposes Toplist parsing through ResponseFieldMapper, forwarding the reader unchanged to
 * Toplist.invoke and returning its result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ToplistMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader) =
      PjExpertToplistDetailsQuery.Toplist.invoke(responseReader)
}
