/*
 * Holds Video parsing as a singleton Function1; invoking it forwards the reader to Video.invoke
 * and returns the typed Video.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object TestVideoReader :
    Function1<ResponseReader, PjExpertToplistDetailsQuery.Video> {
  override fun invoke(reader: ResponseReader): PjExpertToplistDetailsQuery.Video =
      PjExpertToplistDetailsQuery.Video.invoke(reader)
}
