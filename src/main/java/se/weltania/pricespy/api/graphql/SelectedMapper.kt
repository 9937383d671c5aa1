/*
 * An Apollo ResponseFieldMapper for PjExpertProductContentQuery.Selected that hands the reader to
 * Selected.invoke and returns the object it builds.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SelectedMapper : ResponseFieldMapper<PjExpertProductContentQuery.Selected> {
    override fun map(responseReader: ResponseReader) = PjExpertProductContentQuery.Selected.invoke(responseReader)
}
