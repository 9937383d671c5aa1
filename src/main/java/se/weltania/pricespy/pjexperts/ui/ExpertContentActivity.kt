/*
 * Opens an expert profile or toplist screen from the "uri" intent extra. onCreate first sets up
 * device and locale info. If no API site or site is configured, it sends the user to the settings
 * API selection screen and stops. Otherwise the last two "/" segments of the uri pick the screen
 * and its identifier. The matching activity-scoped view model is told to load before its fragment
 * replaces the placeholder.
 */
package se.weltania.pricespy.pjexperts.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import se.weltania.pricespy.R
import se.weltania.pricespy.api.ApiSettings
import se.weltania.pricespy.pjexperts.ExpertProfileViewModel
import se.weltania.pricespy.pjexperts.ToplistViewModel
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.UserInfo
import se.weltania.pricespy.util.Navigation

/**
 * Generic activity used to open expert content screens in the experts section.
 */
class ExpertContentActivity : AppCompatActivity(R.layout.activity_experts_content) {

    /**
     * Maps a uri path segment to the screen it opens; path holds the exact segment text to compare
     * against.
     */
    enum class FragmentPaths(val path: String) {
        PROFILE("profile"),
        TOPLIST("toplist");


        companion object {
            /**
             * Matching is exact and case-sensitive. An unknown segment gives null, which makes
             * onCreate return without adding any fragment.
             */
            fun from(path: String): FragmentPaths? {
                values().forEach {
                    if (it.path == path) {
                        return it
                    }
                }

                return null
            }
        }
    }

    val profileViewModel by viewModels<ExpertProfileViewModel>()
    val toplistViewModel by viewModels<ToplistViewModel>()

    /**
     * Must run before anything reads locale or user settings. When it redirects it calls finish,
     * which onCreate then detects through isFinishing.
     */
    private fun initSessionOrRedirect() {
        DeviceInfo.init(this);
        LocaleInfo.init(this);

        //no valid api- or locale settings. must open setting
        if (LocaleInfo.getApiSite().isNullOrBlank() || LocaleInfo.getSite() == null) {

            Navigation.Builder(this)
                    .uri(Navigation.buildActivityUri("settings", "api_select"))
                    .start();
            finish();
        } else {
            UserInfo.init(this.applicationContext);
            ApiSettings.init(this);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initSessionOrRedirect()
        if (isFinishing) return

        val uri = this.intent.extras?.getString("uri") ?: return

        val split = uri.split("/")

        // For "x/profile/42", split gives [x, profile, 42] and takeLast(2) gives [profile, 42], so
        // the screen path comes first and then its identifier.
        val pathSeed = split.takeLast(2)


        val fragmentPath = FragmentPaths.from(pathSeed[0]) ?: return
        val identifier = pathSeed[1]


        supportFragmentManager.commit {
            // Lets the fragment manager optimise the replace done inside this single transaction.
            setReorderingAllowed(true)
            when (fragmentPath) {
                FragmentPaths.PROFILE -> {
                    window.statusBarColor = getColor(R.color.statusBarColor)
                    profileViewModel.loadProfile(identifier)

                    replace<ExpertProfileFragment>(R.id.fragmentPlaceholder)
                }
                FragmentPaths.TOPLIST -> {
                    window.statusBarColor = getColor(R.color.statusBarTranslucent)
                    toplistViewModel.loadToplists(identifier)

                    replace<ToplistDetailFragment>(R.id.fragmentPlaceholder)
                }
            }
        }
    }

    /**
     * Treats the toolbar up arrow as a back press and reports it as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        this.onBackPressed()
        return true
    }

}
