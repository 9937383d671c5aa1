/*
 * Adapts the Product1 factory to a plain function, letting ProductListItemReader build each list
 * element from its reader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProductObjectReader : Function1<ResponseReader, PjExpertProductContentQuery.Product1> {
    override fun invoke(reader: ResponseReader): PjExpertProductContentQuery.Product1 =
            PjExpertProductContentQuery.Product1.invoke(reader)
}
