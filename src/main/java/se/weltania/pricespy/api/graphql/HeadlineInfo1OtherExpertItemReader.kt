/*
 * Reads one element of an OtherExpert1 list by passing HeadlineInfo1OtherExpertObjectReader to the
 * list item reader's readObject, which then builds the value.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object HeadlineInfo1OtherExpertItemReader : 
		Function1<ResponseReader.ListItemReader, PjExpertProductContentQuery.OtherExpert1> {
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(
        HeadlineInfo1OtherExpertObjectReader)
}
