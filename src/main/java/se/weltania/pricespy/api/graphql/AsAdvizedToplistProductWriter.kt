/*
 * Writes a Product2 list element by element, each as a nested object through its marshaller; a
 * null list produces no writes.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Product2

internal object AsAdvizedToplistProductWriter {
  operator fun invoke(list: List<Product2>?, listItemWriter: ResponseWriter.ListItemWriter) {
    list?.forEach { listItem ->
      listItemWriter.writeObject(listItem.marshaller())
    }
  }
}
