/*
 * Builds a Test from the reader for one nested list object, delegating to the companion invoke of
 * Test.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PjExpertProfileDetailsQueryExpertCompanionInvoke1Tests11 : kotlin.jvm.functions.Function1<ResponseReader, PjExpertProfileDetailsQuery.Test> {
    override fun invoke(reader: ResponseReader) = PjExpertProfileDetailsQuery.Test.invoke(reader)
}
