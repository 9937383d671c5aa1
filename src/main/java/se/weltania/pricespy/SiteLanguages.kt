/*
 * Keeps a fixed registry of the supported site languages, keyed by language code. It offers the
 * whole map, a lookup by default country code and a random code. Entries are inserted once into a
 * LinkedHashMap, so iteration follows insertion order, from English to Danish.
 */
package se.weltania.pricespy

import androidx.annotation.StringRes
import java.util.LinkedHashMap
import se.weltania.pricespy.util.MathUtil

object SiteLanguages {
    /**
     * Each key repeats the Language's own code. The second constructor argument is the default
     * country code, which differs from the key for Norwegian ("nb" vs "no") and Danish ("da" vs
     * "dk").
     */
    private val languagesByCode = linkedMapOf<String, Language>().apply {
        put(
            LanguageCodes.english,
            Language(
                LanguageCodes.english,
                "en",
                "English",
                R.string.language__english
            )
        )
        put(
            LanguageCodes.norwegian,
            Language(
                LanguageCodes.norwegian,
                "no",
                "Norsk Bokmål",
                R.string.language__norwegian
            )
        )
        put(
            LanguageCodes.swedish,
            Language(
                LanguageCodes.swedish,
                "sv",
                "Svenska",
                R.string.language__swedish
            )
        )
        put(
            LanguageCodes.finnish,
            Language(
                LanguageCodes.finnish,
                "fi",
                "Suomi",
                R.string.language__finland
            )
        )
        put(
            LanguageCodes.french,
            Language(
                LanguageCodes.french,
                "fr",
                "Français",
                R.string.language__french
            )
        )
        put(
            LanguageCodes.danish,
            Language(
                LanguageCodes.danish,
                "dk",
                "Dansk",
                R.string.language__danish
            )
        )
    }

    /**
     * Returns the registry map itself rather than a copy, so any caller that mutates it changes
     * what every lookup sees.
     */
    fun getLanguages(): LinkedHashMap<String, Language> {
        return languagesByCode
    }

    @JvmStatic
    fun getLanguageByCountryCode(countryCode: String): Language? {
        // first throws NoSuchElementException when nothing matches, and the catch turns that into
        // null. For example, "dk" finds Danish while "da" returns null.
        return try {
            languagesByCode.values.first { it.defaultCountryCode == countryCode }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns a random language code from the known languages.
     *
     * @return a non-null [String] denoting the random language code
     */
    fun getRandomLanguage(): String {
        val keys = languagesByCode.keys
        val array = keys.toTypedArray()
        // The bounds passed are 0 and size - 1, which is 0 and 5 for the six registered entries.
        return array[MathUtil.random(0, array.size - 1)]
    }

    interface LanguageCodes {
        companion object {
            const val swedish = "sv"
            const val english = "en"
            const val norwegian = "nb"
            const val french = "fr"
            const val finnish = "fi"
            const val danish = "da"
        }
    }

    /**
     * Plain class rather than a data class, so two Language instances compare equal only by
     * identity.
     */
    class Language(
        val languageCode: String,
        /** Default country code for this language. */
        val defaultCountryCode: String,
        /** The native name of the language, e.g. "Svenska" for Swedish.  */
        val nativeName: String,
        @StringRes
        val name: Int
    )
}
