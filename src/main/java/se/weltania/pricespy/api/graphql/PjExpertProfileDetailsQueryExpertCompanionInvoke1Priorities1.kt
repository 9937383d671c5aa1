/*
 * Turns one string element of the priorities list into an AdvizedExpertPriority through
 * safeValueOf, which decides how strings it does not recognise are mapped.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.type.AdvizedExpertPriority

internal object PjExpertProfileDetailsQueryExpertCompanionInvoke1Priorities1 : kotlin.jvm.functions.Function1<ResponseReader.ListItemReader, AdvizedExpertPriority> {
    override fun invoke(reader: ResponseReader.ListItemReader) = AdvizedExpertPriority.safeValueOf(reader.readString())
}
