package se.weltania.pricespy.util

import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson

/**
 * The object that Navigation.Builder.serializable stored as JSON under "ItemBase_<simple class
 * name>", or null when there is none or it can't be read as [clazz].
 */
fun <T> getBundleItemBase(bundle: Bundle?, clazz: Class<T>): T? {
    val json = bundle?.getString("ItemBase_" + clazz.simpleName) ?: return null
    return try {
        Gson().fromJson(json, clazz)
    } catch (e: Exception) {
        null
    }
}

fun <T> getBundleItemBase(intent: Intent?, clazz: Class<T>): T? = getBundleItemBase(intent?.extras, clazz)

/** The object as JSON, as Navigation passes it between screens. */
fun getAsJson(item: Any?): String? = item?.let { Gson().toJson(it) }
