package se.weltania.pricespy.core.util

import kotlin.random.Random

private val ALPHA_NUMERIC = ('a'..'z') + ('A'..'Z') + ('0'..'9')

/** A random string of [length] letters and digits. */
fun Random.nextAlphaNumericString(length: Int): String =
    (1..length).map { ALPHA_NUMERIC[nextInt(ALPHA_NUMERIC.size)] }.joinToString("")
