/*
 * Extends coroutine jobs with a cancel that only acts while the job is active.
 */
@file:JvmName("ProductCollectionViewModelKt")

package se.weltania.pricespy.viewmodel

import kotlinx.coroutines.Job

fun Job.cancelIfActive() {
    if (isActive) cancel()
}
