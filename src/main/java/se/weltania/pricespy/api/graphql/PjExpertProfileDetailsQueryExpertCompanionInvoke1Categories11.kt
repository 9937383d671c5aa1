/*
 * Builds a Category from the reader for one nested list object, delegating to the companion invoke
 * of Category.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjExpertProfileDetailsQueryExpertCompanionInvoke1Categories11 : kotlin.jvm.functions.Function1<ResponseReader, PjExpertProfileDetailsQuery.Category> {
    override fun invoke(reader: ResponseReader) = PjExpertProfileDetailsQuery.Category.invoke(reader)
}
