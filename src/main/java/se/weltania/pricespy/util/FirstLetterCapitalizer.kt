/*
 * Title-cases a string's first character and returns empty strings unchanged.
 */
package se.weltania.pricespy.util

object FirstLetterCapitalizer : (String) -> CharSequence {
  override fun invoke(it: String): CharSequence =
    if (it.isNotEmpty()) it[0].titlecase() + it.substring(1) else it
}
