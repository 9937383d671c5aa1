/*
 * Builds an OtherExpert1 by handing the reader to OtherExpert1.invoke, and serves as the object
 * reader for HeadlineInfo1OtherExpertItemReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object HeadlineInfo1OtherExpertObjectReader : Function1<ResponseReader, PjExpertProductContentQuery.OtherExpert1> {
    override fun invoke(reader: ResponseReader) = PjExpertProductContentQuery.OtherExpert1.invoke(reader)
}
