/*
 * Writes a list of Category values, each as a nested object through its own marshaller(),
 * mirroring the Categories1 reader; a null list writes no items.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object PjExpertProfileDetailsQueryExpertMarshaller12 : kotlin.jvm.functions.Function2<List<PjExpertProfileDetailsQuery.Category>?, ResponseWriter.ListItemWriter, kotlin.Unit> {
    override fun invoke(list: List<PjExpertProfileDetailsQuery.Category>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
}
