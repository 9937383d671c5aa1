package se.weltania.pricespy.api

import okhttp3.OkHttpClient

/**
 * The last undoable delete: the object removed and the location the server gave to undo it
 * (header "x-undo-delete-location"), shared by all screens.
 */
object GlobalUndo {
    @JvmField
    var xUndoDeleteLocation: String? = null

    @JvmField
    var deletedObject: Any? = null

    val apiClient: OkHttpClient
        get() = OkHttpClient.defaultPjClient

    val hasUndoLast: Boolean
        get() = xUndoDeleteLocation != null && deletedObject != null
}
