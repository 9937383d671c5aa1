/*
 * Shows a user's profile card followed by their reviews in one recycler list, fed by
 * UserProfileViewModel. On first creation the view model is told which user to show, and both the
 * user and the reviews are reloaded; after recreation the view model still holds them. Every
 * change to the user or the reviews rebuilds the whole row list through showRows. Pull-to-refresh
 * reloads both, scrolling to the bottom asks for more reviews, and errors stop the spinner and
 * show a message bar.
 */
package se.weltania.pricespy.userprofile

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.R
import se.weltania.pricespy.activity.ActivityBase
import se.weltania.pricespy.adapter.RecyclerAdapter
import se.weltania.pricespy.api.model.user.User
import se.weltania.pricespy.databinding.FragmentUserProfileBinding
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.userprofile.ui.listrows.ListRowUserProfileInfo
import se.weltania.pricespy.userreviews.ui.listrows.ListRowUserReview
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.view.MessageBar
import se.weltania.pricespy.view.error

/**
 * A user's profile (`pj://activity/me` for the logged-in user, `users/<id>` for others): the
 * profile card, then the user's reviews, more of them loaded at the end of the list.
 */
class UserProfileActivity : ActivityBase() {

    private val viewModel: UserProfileViewModel by viewModels()
    private lateinit var binding: FragmentUserProfileBinding
    private val adapter = RecyclerAdapter(null)
    /**
     * One profile row is reused across rebuilds; the user observer sets its user, and that user
     * decides whether the row is shown.
     */
    private val profileRow by lazy { ListRowUserProfileInfo(this, null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentUserProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.user_profile_title)
        setUseHomeAsBack(true)

        binding.listView.layoutManager = LinearLayoutManager(this)
        binding.listView.adapter = adapter
        binding.listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy > 0 ignores upward scrolls and the zero-delta call RecyclerView makes after a
                // layout, so only a downward scroll that reaches the end loads more.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) viewModel.loadMoreUserReviews()
            }
        })
        binding.root.setOnRefreshListener { reload() }

        // The user handed in, or one with the id of a users/<id> link; none is the logged-in user.
        if (savedInstanceState == null) {
            // A users/<id> link yields a User carrying only the id, for example users/42 gives id
            // 42. A last segment that is not an int, as in users/abc, gives null.
            viewModel.setCurrentUser(
                getBundleItemBaseWithType(User::class.java)
                    ?: uri?.takeIf { it.pathSegments.firstOrNull() == "users" }?.lastPathSegment?.toIntOrNull()
                        ?.let { id -> User().apply { this.id = id } }
            )
        }
        viewModel.user.observe(this) { user ->
            profileRow.user = user
            showRows()
        }
        viewModel.reviews.observe(this) {
            // The reviews and error observers both end the refresh spinner; the user observer does
            // not.
            binding.root.isRefreshing = false
            showRows()
        }
        viewModel.error.observe(this) {
            binding.root.isRefreshing = false
            MessageBar.error(context = this)
        }
        // Skipped on recreation, because observing the view model's LiveData delivers its last
        // values again.
        if (savedInstanceState == null) reload()
    }

    private fun reload() {
        viewModel.reloadUser()
        viewModel.reloadUserReviews()
    }

    private fun showRows() {
        val rows = ArrayList<RecycleRow<*>>()
        // The profile card leads only once a user has arrived, so reviews can appear before it.
        if (profileRow.user != null) rows += profileRow
        // Review rows are built anew on each call, so every update replaces the whole list.
        viewModel.reviews.value?.items?.forEach { review ->
            rows += ListRowUserReview(
                this,
                review,
                ListRowUserReview.RatingDisplayMode.STARS,
                isMyReview = viewModel.isMyReviews(),
                // A review opens the product or the shop it is about.
                rowClickAction = { r -> r.product?.let { Navigation.Helper.products(this, it) } ?: r.store?.let { Navigation.Helper.store(this, it) } },
            )
        }
        adapter.setStateNormal()
        adapter.setData(rows)
    }

    override fun onStart() {
        super.onStart()
        // Reported on every start, so returning to the screen counts again.
        screenStart("User Profile")
    }
}
