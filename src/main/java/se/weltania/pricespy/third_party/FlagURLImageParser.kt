/*
 * Acts as an Html.ImageGetter that returns an empty URLDrawable at once and fills it in later. A
 * coroutine on the IO dispatcher fetches the source with OkHttp and decodes it. Back on the
 * container's thread it sizes the placeholder to a square of the container's line height, sets the
 * image and invalidates the container so the spans are laid out again. Failed loads leave the
 * placeholder as it was.
 */
package se.weltania.pricespy.third_party

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.view.View
import android.widget.TextView

import java.io.InputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request

class FlagURLImageParser(
        var container: View,
        var context: Context
) : Html.ImageGetter {

    /**
     * Side of the square every loaded image is sized to. A container that is not a TextView gives
     * 0, so images there get zero-size bounds.
     */
    private val lineHeight : Int = if(container is TextView) (container as TextView).lineHeight else 0

    override fun getDrawable(source: String): Drawable {

        val urlDrawable = URLDrawable()

        GlobalScope.launch(Dispatchers.IO) {
            val drawable = loadDrawable(source)
            if (drawable != null) {
                // Views may only be touched on the UI thread, so the update is posted rather than
                // done on the IO thread the load ran on.
                container.post {
                    urlDrawable.setBounds(0, 0, lineHeight, lineHeight)
                    urlDrawable.drawable = drawable

                    // Invalidating the container view will cause a draw pass and recalculate the positioning of
                    // the ImageSpans which is what we need.
                    container.invalidate()
                }
            }
        }

        return urlDrawable
    }

    private fun loadDrawable(urlString: String): Drawable? {
        return try {
            // A response without a body ends here as null, which getDrawable treats like any other
            // failed load.
            val inputStream = fetchStream(urlString) ?: return null

            // Creates a Drawable and sets its correct height
            val drawable = inputStream.use { Drawable.createFromStream(it, "src") }

            drawable?.let {
                it.setBounds(0, 0, lineHeight, lineHeight)
            }


            drawable
        } catch(e: Exception) {
            null
        }
    }

    private fun fetchStream(urlString: String) : InputStream? =
            OkHttpClient()
                    .newCall(Request.Builder()
                            .url(urlString)
                            .build())
                    .execute()
                    .body?.byteStream()

}
