/*
 * Writes each Description1 in a list as a nested object through that item's own marshaller; a null
 * list writes nothing.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Description1

internal object AsAdvizedToplistDescriptionWriter {
  operator fun invoke(list: List<Description1>?, listItemWriter: ResponseWriter.ListItemWriter) {
    list?.forEach { listItem ->
      listItemWriter.writeObject(listItem.marshaller())
    }
  }
}
