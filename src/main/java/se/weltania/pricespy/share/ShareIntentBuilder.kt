package se.weltania.pricespy.share

import android.content.Context
import android.content.Intent

/**
 * Share intents for the system share sheet.
 */
object ShareIntentBuilder {
    /**
     * A chooser that shares [text] followed by [link] (a Uri or text; either may be missing) as
     * plain text, with [subject] as subject and chooser title.
     */
    @JvmStatic
    fun getIntentChooser(context: Context, subject: String?, text: String?, link: Any?): Intent {
        val body = listOfNotNull(text?.takeIf { it.isNotBlank() }, link?.toString()?.takeIf { it.isNotBlank() })
            .distinct()
            .joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }
        return Intent.createChooser(send, subject)
    }
}
