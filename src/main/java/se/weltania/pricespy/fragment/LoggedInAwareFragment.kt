package se.weltania.pricespy.fragment

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.util.Navigation

/**
 * Base of the app's fragments: it notices when the user logged in or out while it was away
 * (compared at each resume with the state seen before) and then calls onUserLoggedInStateChanged,
 * which by default reloads the fragment's data.
 */
open class LoggedInAwareFragment : DialogFragment() {

    /**
     * The activity whose lifecycle the fragment follows: the one it is attached to, or null.
     */
    val lifecycleActivity: FragmentActivity?
        get() = activity

    /**
     * The login state seen at the last resume; null before the first one.
     */
    private var lastLoggedInState: Boolean? = null

    override fun onResume() {
        super.onResume()
        val loggedIn = AuthManager.isLoggedIn()
        val previous = lastLoggedInState
        lastLoggedInState = loggedIn
        if (requireLogin && !loggedIn && previous == null) {
            Navigation.Helper.startLoginUi(requireContext())
        }
        if (previous != null && previous != loggedIn) {
            onUserLoggedInStateChanged(loggedIn)
        }
    }

    private var requireLogin = false

    /**
     * A fragment that needs a logged-in user asks a guest to log in when it is first shown.
     */
    fun setRequireLogin(requireLogin: Boolean) {
        this.requireLogin = requireLogin
    }

    /**
     * Called on resume when the login state differs from the one at the previous resume.
     */
    open fun onUserLoggedInStateChanged(isLoggedIn: Boolean) {
        (this as? OnInvalidateDataListener)?.invalidateData()
    }
}
