/*
 * Reads one list element as a nested object, then builds a Selected from it through
 * ExpertSelectedReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Selected

internal object ExpertSelectedListItemReader {
  operator fun invoke(reader: ResponseReader.ListItemReader): Selected =
      reader.readObject { reader -> ExpertSelectedReader(reader) }
}
