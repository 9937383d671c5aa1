package se.weltania.pricespy.util

/* Receives whether a request was granted. */
interface ResultListener{
    /**
     * Called with true when granted and false otherwise.
     */
    fun wasGranted(granted:Boolean)
}
