package se.weltania.pricespy.activity

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout

/**
 * The base of the app's activities: an AppCompat activity that knows the drawer of its layout.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * The first [DrawerLayout] in the content view, or null when the layout has none (for example
     * a Compose screen).
     */
    open val drawerLayout: DrawerLayout?
        get() = findDrawer(findViewById(android.R.id.content))

    private fun findDrawer(view: View?): DrawerLayout? {
        if (view is DrawerLayout) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findDrawer(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
