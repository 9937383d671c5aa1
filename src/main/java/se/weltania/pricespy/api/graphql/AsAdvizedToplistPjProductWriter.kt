/*
 * Writes every PjProduct in a list as a nested object using its own marshaller, and skips all
 * output when the list is null.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.PjProduct

internal object AsAdvizedToplistPjProductWriter {
  operator fun invoke(list: List<PjProduct>?, listItemWriter: ResponseWriter.ListItemWriter) {
    list?.forEach { listItem ->
      listItemWriter.writeObject(listItem.marshaller())
    }
  }
}
