/*
 * A function object that builds PjExpertProductContentQuery.AsAdvizedTest by passing the reader to
 * AsAdvizedTest.invoke and returning its result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object SelectedAsAdvizedTestReader : Function1<ResponseReader, PjExpertProductContentQuery.AsAdvizedTest> {
    override fun invoke(reader: ResponseReader) = PjExpertProductContentQuery.AsAdvizedTest.invoke(reader)
}
