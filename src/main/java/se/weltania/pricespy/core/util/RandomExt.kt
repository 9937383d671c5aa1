package se.weltania.pricespy.core.util

import kotlin.random.Random

private const val ALPHA_NUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

/**
 * A string of [length] characters drawn from A-Z, a-z and 0-9.
 */
fun Random.nextAlphaNumericString(length: Int): String =
    buildString(length) { repeat(length) { append(ALPHA_NUMERIC[nextInt(ALPHA_NUMERIC.length)]) } }
