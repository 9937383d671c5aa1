package se.weltania.pricespy.util

/**
 * A common state of a dataset.
 *
 * Designed as a sealed class so we don't forget any state in `when` statements.
 */
sealed class DataState<out R> {
    /** When [result] is the data loaded. */
    data class Success<out T>(val result: T): DataState<T>()

    /**
     * When an error has occurred.
     * */
    data class Failure(val error: Exception = Exception()): DataState<Nothing>()

    /**
     * When we are loading data.
     * */
    object Loading : DataState<Nothing>()

    /**
     * When we do nothing.
     * */
    object Idle : DataState<Nothing>()
}
