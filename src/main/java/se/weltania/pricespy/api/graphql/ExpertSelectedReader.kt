/*
 * Builds a Selected from a response reader by delegating directly to Selected's invoke factory.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Selected

internal object ExpertSelectedReader {
  operator fun invoke(reader: ResponseReader): Selected = Selected.invoke(reader)
}
