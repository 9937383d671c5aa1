/*
 * Makes AsSuggestedSearchPhrase parsing a reusable singleton function value; the function-type
 * supertype is the same as Function1 of ResponseReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsSuggestedSearchPhraseReader :
    (ResponseReader) -> SearchSuggestionsQuery.AsSuggestedSearchPhrase {
    override fun invoke(reader: ResponseReader) =
            SearchSuggestionsQuery.AsSuggestedSearchPhrase.invoke(reader)
}
