/*
 * Models an operation's outcome: an error, an ongoing load, or success carrying data.
 */
package se.weltania.pricespy.priceoptimiser.domain

sealed interface Result<D> {
    data object Error : Result<Nothing>
    data object Loading : Result<Nothing>

    data class Success<D>(
        val data: D
    ): Result<D>
}
