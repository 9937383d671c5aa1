/*
 * Writes a nullable list of strings into a list item writer, one string per element, in list
 * order.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object TestPlusWriter : Function2<List<String?>?, ResponseWriter.ListItemWriter, Unit> {
  override operator fun invoke(list: List<String?>?, listItemWriter: ResponseWriter.ListItemWriter)
      {
    // A null list writes nothing at all.
    if (list != null) {
      // Null strings are passed to writeString as they are, not dropped.
      list.forEach { it ->
        listItemWriter.writeString(it)
      }
    }
  }
}
