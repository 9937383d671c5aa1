// Stand-in for EasyCrypt (com.pvryan.easycrypt, not served): the listener that encryption and decryption results are given to.
package com.pvryan.easycrypt

/**
 * Receives the progress and the outcome of one encryption or decryption.
 */
interface ECResultListener {
    fun onProgress(newBytes: Int, bytesProcessed: Long, totalBytes: Long)

    fun <T> onSuccess(result: T)

    fun onFailure(message: String, e: Exception)
}
