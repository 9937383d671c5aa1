/*
 * Writes a list of OtherExpert1 values item by item, in list order, through each value's own
 * marshaller. A null list or an empty list writes no items.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object HeadlineInfo1OtherExpertsWriter : Function2<List<PjExpertProductContentQuery.OtherExpert1>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(value: List<PjExpertProductContentQuery.OtherExpert1>?, listItemWriter: ResponseWriter.ListItemWriter) {
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
}
