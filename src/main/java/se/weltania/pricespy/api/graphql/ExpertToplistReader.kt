/*
 * Builds a Toplist from a response reader by delegating directly to Toplist's invoke factory.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Toplist

internal object ExpertToplistReader {
  operator fun invoke(reader: ResponseReader): Toplist = Toplist.invoke(reader)
}
