package se.weltania.pricespy.util

import androidx.lifecycle.Observer

/**
 * A value sent once through LiveData: the first reader takes it, later readers (e.g. after a
 * configuration change) see it as handled.
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    fun peekContent(): T = content
}

/**
 * Hands each [Event]'s content to [onEventUnhandledContent] once; handled events and nulls are
 * skipped.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>?> {
    override fun onChanged(value: Event<T>?) {
        value?.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
