/*
 * Holds Test parsing as a singleton Function1; invoking it hands the reader to Test.invoke and
 * returns the resulting Test.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProductTestReader :
    Function1<ResponseReader, PjExpertToplistDetailsQuery.Test> {
  override fun invoke(reader: ResponseReader): PjExpertToplistDetailsQuery.Test =
      PjExpertToplistDetailsQuery.Test.invoke(reader)
}
