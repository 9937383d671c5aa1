/*
 * Builds a Toplist from the reader for one nested list object, delegating to the companion invoke
 * of Toplist.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjExpertProfileDetailsQueryExpertCompanionInvoke1Toplists11 : kotlin.jvm.functions.Function1<ResponseReader, PjExpertProfileDetailsQuery.Toplist> {
    override fun invoke(reader: ResponseReader) = PjExpertProfileDetailsQuery.Toplist.invoke(reader)
}
