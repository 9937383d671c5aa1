/*
 * Writes each Toplist in a list as a nested object; null elements pass a null marshaller, and a
 * null list writes nothing.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Toplist

internal object ExpertToplistListWriter {
  operator fun invoke(list: List<Toplist?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    list?.forEach { listItem ->
      listItemWriter.writeObject(listItem?.marshaller())
    }
  }
}
