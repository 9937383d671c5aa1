/*
 * Reads one element of an OtherExpert list by passing HeadlineInfoOtherExpertObjectReader to the
 * list item reader's readObject, which then builds the value.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object HeadlineInfoOtherExpertItemReader : 
		Function1<ResponseReader.ListItemReader, PjExpertProductContentQuery.OtherExpert> {
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(
        HeadlineInfoOtherExpertObjectReader)
}
