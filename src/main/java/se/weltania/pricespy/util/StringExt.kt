/*
 * Extension helpers for display text: capitalizing split words, building flag emoji from letter
 * codes by emitting UTF-16 surrogate bytes, and pulling the numeric amount out of a price string.
 */
package se.weltania.pricespy.util

import java.io.IOException
import java.util.Locale

private val currencyAmountRegex = "\\d+[.,]?\\d{0,2}".toRegex()

fun String.capitalizeAll(): String = capitalizeAll(" ")

fun String.capitalizeAll(vararg delimiters: String): String = capitalizeAll(Locale.getDefault(), *delimiters)

/**
 * Each piece gets only its first character title-cased and the pieces are rejoined with single
 * spaces, so "new-york" split on "-" becomes "New York".
 */
fun String.capitalizeAll(locale: Locale, vararg delimiters: String): String =
  if (isBlank().not())
    split(*delimiters).joinToString(" ", transform = FirstLetterCapitalizer)
  else this

@Throws(IOException::class)
fun String.countryCodeToUnicodeFlag(): String {
  // Non-letters are dropped first, so "s-e" and "SE" give the same flag.
  val cleanedCountryCode = StringBuilder().apply {
    for (element in this@countryCodeToUnicodeFlag) {
      if (element in 'A'..'Z' || element in 'a'..'z') append(element)
    }
  }.toString()

  val countryCodeChars = cleanedCountryCode.map(Char::uppercaseChar).map { countryCodeChar ->
    countryCodeChar.code.toByte()
  }
  val bytes = mutableListOf<Byte>()
  // 0xD8 0x3C 0xDD = UTF-16BE prefix of the regional indicator symbols used for flags
  for (countryCodeChar in countryCodeChars) {
    // -91 maps 'A' (65) to 0xE6, the low byte of REGIONAL INDICATOR SYMBOL LETTER A
    bytes.addAll(listOf(0xD8.toByte(), 0x3C.toByte(), 0xDD.toByte(), (countryCodeChar - 91).toByte()))
  }
  val countryCodeFlag: ByteArray = bytes.toByteArray()
  // With no byte order mark, the UTF-16 decoder reads big-endian, matching the byte order built
  // above; "se" yields D83C DDF8 followed by D83C DDEA.
  return String(countryCodeFlag, Charsets.UTF_16)
}

  /**
   * Whitespace is removed first, so "1 299,50 kr" gives "1299,50"; text with no digit returns
   * null.
   */
  fun String.stripCurrency(): String? {
  val stringRemovedWhitespaces: String = this.filter { !it.isWhitespace() }
  return currencyAmountRegex.find(stringRemovedWhitespaces)?.value
}
