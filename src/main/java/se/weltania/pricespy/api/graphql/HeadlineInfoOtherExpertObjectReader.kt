/*
 * Builds an OtherExpert by handing the reader to OtherExpert.invoke, and serves as the object
 * reader for HeadlineInfoOtherExpertItemReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object HeadlineInfoOtherExpertObjectReader : Function1<ResponseReader, PjExpertProductContentQuery.OtherExpert> {
    override fun invoke(reader: ResponseReader) = PjExpertProductContentQuery.OtherExpert.invoke(reader)
}
