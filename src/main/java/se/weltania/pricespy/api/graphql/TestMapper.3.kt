/*
 * Exposes Test parsing through ResponseFieldMapper, forwarding the reader unchanged to Test.invoke
 * and returning its result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class TestMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader) =
      PjExpertToplistDetailsQuery.Test.invoke(responseReader)
}
