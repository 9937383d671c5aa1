package se.weltania.pricespy.user

/** The amount in the current site's currency format; "" for null or without a site. */
fun currencyFormat(value: Number?): String = LocaleInfo.formatCurrency(null, null, value)

@JvmName("currencyFormatOf")
fun Number?.currencyFormat(): String = currencyFormat(value = this)
