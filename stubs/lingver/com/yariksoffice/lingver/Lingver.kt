// Stand-in for Lingver (com.yariksoffice:lingver, not served): sets the app's language on a context's resources.
package com.yariksoffice.lingver

import android.content.Context
import android.os.LocaleList
import java.util.Locale

/**
 * Applies a language to the resources of the context given (and of the application), and makes it
 * the default locale of the process.
 */
class Lingver private constructor() {

    fun setLocale(context: Context, language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        LocaleList.setDefault(LocaleList(locale))
        for (resources in setOf(context.resources, context.applicationContext.resources)) {
            val config = resources.configuration
            config.setLocale(locale)
            @Suppress("DEPRECATION")
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }

    companion object {
        private val instance = Lingver()

        @JvmStatic
        fun getInstance(): Lingver = instance
    }
}
