/*
 * Holds Toplist1 parsing as a function object; ToplistListItemReader passes it to readObject for
 * each element of a list.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ToplistItemObjectReader :
    Function1<ResponseReader, PjExpertToplistDetailsQuery.Toplist1> {
  override fun invoke(reader: ResponseReader): PjExpertToplistDetailsQuery.Toplist1 =
      PjExpertToplistDetailsQuery.Toplist1.invoke(reader)
}
