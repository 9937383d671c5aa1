package se.weltania.pricespy.start

import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import kotlinx.coroutines.MainScope
import org.koin.android.ext.android.get
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.util.navigation.WeltaniaNavigationRoot
import se.weltania.pricespy.view.composables.PjTheme

class RootActivity : IndexActivity() {

    var statusBarColor : Int = Color.Transparent.toArgb()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Which categories are shown as product collections, loaded as the app starts on a chosen site
        // (without one, this screen has opened the site selection, which starts it again).
        if (!isFinishing) ProductCollectionViewModel.loadPublishedProductCollections(get(), MainScope())
        // A link handed to the root before its first frame (a push opened with the app not running: Braze
        // starts the root, then the link, held for onNewIntent as the root resumes) comes before the
        // root's composition and its listener, and opens as the launching one.
        addOnNewIntentListener { if (!window.decorView.isAttachedToWindow) setIntent(it) }

        setContent {
            PjTheme {
                // This runs inside composition, so it repeats on recomposition. statusBarColor is
                // used as both the light and dark scrim, and is transparent unless changed.
                enableEdgeToEdge(
                    statusBarStyle = SystemBarStyle.light(statusBarColor, statusBarColor)
                )
                WeltaniaNavigationRoot(intent, supportFragmentManager, this)
            }
        }


    }
}
