/*
 * Callback that sets the given Compose state flag to true, invalidating its readers.
 */
package se.weltania.pricespy.products

import androidx.compose.runtime.MutableState

fun SetFirstFlagTrue(flag: MutableState<Boolean>) : () -> Unit = {
        flag.value = true
    }
