/*
 * Adapts the Toplist1 factory to a plain function, used by ToplistListItemReader to build each
 * list element.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ToplistObjectReader : Function1<ResponseReader, PjExpertProductContentQuery.Toplist1> {
    override fun invoke(reader: ResponseReader): PjExpertProductContentQuery.Toplist1 =
            PjExpertProductContentQuery.Toplist1.invoke(reader)
}
