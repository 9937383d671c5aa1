/*
 * Reads one list element as a nested object and builds a Toplist from it via ExpertToplistReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Toplist

internal object ExpertToplistListItemReader {
  operator fun invoke(reader: ResponseReader.ListItemReader): Toplist =
      reader.readObject { reader -> ExpertToplistReader(reader) }
}
