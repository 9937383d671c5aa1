/*
 * Holds Expert1 parsing as a function object: it takes a ResponseReader, passes it to
 * Expert1.invoke and returns the typed Expert1 value.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object TestExpertReader :
    Function1<ResponseReader, PjExpertToplistDetailsQuery.Expert1> {
  override fun invoke(reader: ResponseReader): PjExpertToplistDetailsQuery.Expert1 =
      PjExpertToplistDetailsQuery.Expert1.invoke(reader)
}
