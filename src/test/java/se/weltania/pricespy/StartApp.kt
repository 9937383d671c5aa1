package se.weltania.pricespy

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import se.weltania.pricespy.start.RootActivity
import se.weltania.pricespy.user.LocaleInfo
import standin.backend.BackendStandIn
import java.io.File
import java.time.Duration

/**
 * The app's start command (see the README): starts the backend stand-in, launches RootActivity
 * under Robolectric (with the deep link of `-Dstart.link=...` in its launching intent, as Android
 * would deliver it), follows the activities the app starts from there, and for each screen prints
 * the texts it shows, in order, and saves a PNG of its window under target/start/.
 * Not a test (surefire runs it only when asked for by name).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendStandIn.start().install()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun start() {
        val link = System.getProperty("start.link")?.takeIf { it.isNotBlank() }
        val intent = Intent(ApplicationProvider.getApplicationContext(), RootActivity::class.java).apply {
            action = if (link == null) Intent.ACTION_MAIN else Intent.ACTION_VIEW
            if (link == null) addCategory(Intent.CATEGORY_LAUNCHER) else data = Uri.parse(link)
        }
        // The site is chosen (Sweden), as after the first start's site selection, which opens without one.
        LocaleInfo.setApiLocale(ApplicationProvider.getApplicationContext(), "se", true)
        var activity: Activity = launch(RootActivity::class.java, intent)
        val out = File("target/start").apply { mkdirs() }
        for (screen in 1..4) {
            settle(activity)
            println("=== Screen $screen: ${activity.javaClass.name}")
            texts(activity.window.decorView).forEach { println(it) }
            val png = File(out, "screen-$screen.png")
            screenshot(activity, png)
            println("=== Screenshot: ${png.absolutePath}")
            val next = shadowOf(activity).nextStartedActivity ?: break
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = launch(cls, next)
        }
    }

    /** Starts an activity as Android does: one that finishes in onCreate is neither started nor resumed. */
    private fun launch(cls: Class<out Activity>, intent: Intent): Activity {
        val controller = Robolectric.buildActivity(cls, intent).create()
        if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
        return controller.get()
    }

    /** Runs the main looper and waits for background work (network) until the screen's texts stop changing. */
    private fun settle(activity: Activity) {
        var last = ""
        var stable = 0
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
            val now = texts(activity.window.decorView).joinToString("\n")
            stable = if (now == last) stable + 1 else 0
            last = now
            if (stable >= 20) return
        }
    }

    private fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val found = mutableListOf<String>()
        // Compose lays out on the next frame; the texts are read from a laid-out tree, as the screenshot draws it.
        if (view is RootForTest) { view.measureAndLayoutForTest(); found += semanticsTexts(view.semanticsOwner.unmergedRootSemanticsNode) }
        if (view is TextView && view.text.isNotBlank()) found += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) found += texts(view.getChildAt(i))
        return found
    }

    private fun semanticsTexts(node: SemanticsNode): List<String> {
        val own = (node.config.getOrNull(SemanticsProperties.Text).orEmpty() +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText))).map { it.text }.filter { it.isNotBlank() }
        return own + node.children.flatMap { semanticsTexts(it) }
    }

    private fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val width = view.width.takeIf { it > 0 } ?: 1080
        val height = view.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
