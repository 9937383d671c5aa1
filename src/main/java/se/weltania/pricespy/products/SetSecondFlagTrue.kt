/*
 * Returns a callback setting the flag true; repeated calls leave it true.
 */
package se.weltania.pricespy.products

import androidx.compose.runtime.MutableState

fun SetSecondFlagTrue(flag: MutableState<Boolean>) : () -> Unit = {
    flag.value = true
}
