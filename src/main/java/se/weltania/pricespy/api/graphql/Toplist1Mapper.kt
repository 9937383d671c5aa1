/*
 * Exposes Toplist1 parsing through ResponseFieldMapper, forwarding the reader unchanged to
 * Toplist1.invoke and returning its result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Toplist1Mapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader) =
      PjExpertToplistDetailsQuery.Toplist1.invoke(responseReader)
}
