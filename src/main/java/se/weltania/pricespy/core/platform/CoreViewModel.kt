/*
 * Base ViewModel that keeps the AndroidX lifecycle coroutine scope in a plain property and makes
 * onCleared callable from outside.
 */
package se.weltania.pricespy.core.platform

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope as androidViewModelScope
import kotlinx.coroutines.CoroutineScope

open class CoreViewModel : ViewModel() {

    val viewModelScope: CoroutineScope = androidViewModelScope

    public override fun onCleared() {
        super.onCleared()
    }
}
