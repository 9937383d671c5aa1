/*
 * Holds Media parsing as a singleton Function1, so it can be passed wherever a reader-to-Media
 * function is required.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjProductMediaReader :
    Function1<ResponseReader, PjExpertToplistDetailsQuery.Media> {
  override fun invoke(reader: ResponseReader): PjExpertToplistDetailsQuery.Media =
      PjExpertToplistDetailsQuery.Media.invoke(reader)
}
