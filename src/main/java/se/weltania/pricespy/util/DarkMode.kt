package se.weltania.pricespy.util

import android.content.Context
import android.content.res.Configuration

/** True when the context shows the dark theme. */
val Context.isDarkMode: Boolean
    get() = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
