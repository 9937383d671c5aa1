/*
 * Holds objects keyed by their runtime class for one tracked screen and reports whether every
 * expected class has a non-null value. The constructor seeds the expected classes as keys, copying
 * values from an earlier screen when given one. addData and the clearData methods change the map,
 * and each recomputes hasAllRequiredData afterwards.
 */
package se.weltania.pricespy.tracking

import android.net.Uri

import kotlin.jvm.JvmName
import kotlin.jvm.JvmOverloads

import timber.log.Timber

class TrackerScreen @JvmOverloads constructor(
    val name: String? = null,
    val uri: Uri? = null,
    requiredData: Array<Class<*>>? = null,
    oldScreen: TrackerScreen? = null
) {

    private val data: HashMap<Class<*>, Any?> = HashMap()

    // Here we keep a map over classes of data objects that we want to recieve from our tracking pipe.
    // We check this before posting screenviews, to not send screenviews with too littel details about the target page
    @get:JvmName("hasAllRequiredData")
    var hasAllRequiredData = false
        private set

    init {
        // A null or empty array counts as fully satisfied, and no keys are created.
        if (requiredData.isNullOrEmpty()) {
            // No required data.
            hasAllRequiredData = true
        } else {
            requiredData.forEach {
                // Each required class starts with the previous screen's object for that class, or
                // null if that screen lacks it.
                data[it] = oldScreen?.getData(it)
            }
            // Without an old screen every value is null, so the flag correctly stays false and no
            // recompute is needed.
            if (oldScreen != null) {
                updateRequiredData()
            }
        }
        Timber.tag(TAG).d("TrackerScreen initiated")
    }

    fun clearData() {
        data.clear()
        updateRequiredData()
    }

    fun clearData(className: Class<*>) {
        data.remove(className)
        updateRequiredData()
    }

    private fun updateRequiredData() {
        // For example, {Product=p, Store=null} gives false, and an empty map gives true.
        hasAllRequiredData = if (data.isNotEmpty()) {
            data.values.all { it != null }
        } else {
            true
        }
    }

    fun addData(item: Any?) {
        item ?: return
        // The key is the item's exact runtime class, so a subclass instance does not fill a
        // required superclass key, and an unrequested class adds a new key.
        data[item.javaClass] = item
        updateRequiredData()
        Timber.tag(TAG).d("$name - Data for ${item.javaClass.simpleName} received")
    }

    fun <T> getData(className: Class<T>): T? {
        val itemToReturn = data[className]
        // isInstance is false for null and for mismatched types, so both cases return null.
        return if (className.isInstance(itemToReturn)) {
            @Suppress("UNCHECKED_CAST")
            itemToReturn as? T
        } else null
    }

    /**
     * This includes keys still holding null and any classes added later through addData.
     */
    fun getWantedDataClasses() : Array<Class<*>> = data.keys.toTypedArray()

    fun hasDataClass(className: Class<*>): Boolean {
        return getData(className) != null
    }

    override fun toString(): String {
        return "$name ($uri)"
    }

    companion object {
        internal const val TAG = "Tracking|TrackerScreen"
    }
}
