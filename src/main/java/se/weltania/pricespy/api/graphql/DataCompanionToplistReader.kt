/*
 * Wraps Toplist.invoke as a singleton Function1, so code expecting a reader-to-Toplist function
 * can parse a Toplist from a ResponseReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object DataCompanionToplistReader :
    Function1<ResponseReader, PjExpertToplistDetailsQuery.Toplist> {
  override fun invoke(reader: ResponseReader): PjExpertToplistDetailsQuery.Toplist =
      PjExpertToplistDetailsQuery.Toplist.invoke(reader)
}
