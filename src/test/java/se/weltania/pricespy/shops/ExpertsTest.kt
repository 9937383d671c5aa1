/*
 * Opens ExpertContentActivity with an expert/<type>/<slug> link built by Navigation.Builder, then
 * reads its view models' DataState values, polling with awaitMain until they settle. The profile
 * test also taps content cards, checking the URL each tap starts. It taps the category filter
 * toggles too, checking the list's item count and which toggle is checked. Another test calls
 * StartScreenExpertContentViewModel.toStartPageData directly on a hand-built query result,
 * checking how a toplist's product order carries over.
 */
package se.weltania.pricespy.shops

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.R
import se.weltania.pricespy.api.graphql.PjExpertLandingPageQuery
import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.pjexperts.StartScreenExpertContentViewModel
import se.weltania.pricespy.pjexperts.ui.ExpertContentActivity
import se.weltania.pricespy.pjexperts.ui.ExpertProfileFragment
import se.weltania.pricespy.pjexperts.ui.ToplistDetailFragment
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.util.DataState
import se.weltania.pricespy.util.Navigation

/** An expert's profile and a toplist, opened by their pj://activity/expert/... links. */
@RunWith(RobolectricTestRunner::class)
class ExpertsTest {
    /**
     * A getter, so each use reads the application context of the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() {
        TestBackend.setUp()
    }

    /**
     * intent!! fails the test if the builder produced no intent for the link.
     */
    private fun open(type: String, slug: String) =
        ActivityScenario.launch<ExpertContentActivity>(Navigation.Builder(app).uri("expert", type, slug).intent!!)

    @Test fun anExpertsProfileShowsTheirContent() {
        open("profile", "maria-tech").use { scenario ->
            var profile: DataState<ExpertContent.ExpertProfile>? = null
            // Both values are read inside onActivity and kept outside it, so that the wait's
            // condition can test them.
            var content: DataState<List<ExpertContent>>? = null
            awaitMain {
                scenario.onActivity {
                    profile = it.profileViewModel.getExpertProfile().value
                    content = it.profileViewModel.getExpertContent().value
                }
                profile is DataState.Success && content is DataState.Success
            }
            assertEquals("Maria Tech", (profile as DataState.Success).result.name)
            // a test's own title, which the screen puts after "Test: "
            val titles = (content as DataState.Success).result.map { it.title }
            assertTrue(titles.toString(), "Best wireless headphones" in titles && "Sonora WH-500 Wireless" in titles)
            // A profile link shows exactly one fragment, the profile.
            scenario.onActivity { assertTrue(it.supportFragmentManager.fragments.single() is ExpertProfileFragment) }

            // tapping a test's or a guide's card opens its page on the site
            for (item in listOf<ExpertContent>((content as DataState.Success).result.first { it is ExpertContent.Test },
                (content as DataState.Success).result.first { it is ExpertContent.Guide })) {
                // findViewsWithText appends to this list on every poll, so the wait ends at the
                // first poll that finds the title.
                val found = ArrayList<View>()
                // Content items sit two rows after the list's start, matching the item count of 2
                // + count checked below. The first content item scrolls to position 2.
                scenario.onActivity { it.findViewById<RecyclerView>(R.id.recyclerContent).scrollToPosition(2 + (content as DataState.Success).result.indexOf(item)) }
                awaitMain { scenario.onActivity { it.window.decorView.findViewsWithText(found, item.title, View.FIND_VIEWS_WITH_TEXT) }; found.isNotEmpty() }
                var card = found.first()
                // Walks up from the view showing the title to the nearest ancestor that has a
                // click listener, which is the card.
                while (!card.hasOnClickListeners()) card = card.parent as View
                card.performClick()
                val opened = shadowOf(app).nextStartedActivity
                // Only a prefix is compared, so the opened URL may carry more after the item's
                // fullUrl. The data string is the failure message.
                assertTrue(opened?.dataString, opened?.dataString.orEmpty().startsWith(item.fullUrl!!))
            }

            // one tap on a category filter shows its cards, with its toggle the checked one
            for ((name, count) in listOf("Mobile phones" to 2, "Headphones" to 3, "All" to 5)) {
                var toggles = emptyList<MaterialButton>()
                var list: RecyclerView? = null
                // The list is scrolled to position 1 before the toggles are looked up, on every
                // round.
                scenario.onActivity { list = it.findViewById<RecyclerView>(R.id.recyclerContent).apply { scrollToPosition(1) } }
                awaitMain { scenario.onActivity { toggles = it.findViewById<ViewGroup?>(R.id.toggleGroupFilter)?.children.orEmpty().map { b -> b as MaterialButton }.toList() }; toggles.isNotEmpty() }
                toggles.first { it.text.startsWith(name) }.performClick()
                // The wait ends once the adapter holds the two leading rows plus the filtered
                // cards, for example 5 for "Headphones". The list must also have no layout
                // pending.
                awaitMain { list!!.adapter!!.itemCount == 2 + count && !list!!.isLayoutRequested }
                scenario.onActivity { toggles = it.findViewById<ViewGroup>(R.id.toggleGroupFilter).children.map { b -> b as MaterialButton }.toList() }
                // Only the tapped toggle is checked, and its text carries its count in
                // parentheses, such as "Headphones (3)".
                assertEquals(listOf("$name ($count)"), toggles.filter { it.isChecked }.map { it.text.toString() })
            }
        }
    }

    @Test fun aToplistListsItsProductsInOrder() {
        open("toplist", "best-headphones").use { scenario ->
            var toplists: DataState<List<ExpertContent.Toplist>>? = null
            awaitMain {
                scenario.onActivity { toplists = it.toplistViewModel.toplists.value }
                toplists is DataState.Success
            }
            val toplist = (toplists as DataState.Success).result.single()
            assertEquals("Maria Tech", toplist.expert?.name)
            // Sorting by each product's order gives the PriceSpy ids 1006, 1007 and 1008.
            assertEquals(listOf(1006, 1007, 1008), toplist.products!!.sortedBy { it.order }.map { it.pjId })
            scenario.onActivity { assertTrue(it.supportFragmentManager.fragments.single() is ToplistDetailFragment) }
        }
    }

    @Test fun aStartPageToplistGivesEachProductItsOwnOrder() {
        // The second of the three products is not on PriceSpy, so pjProducts holds only two.
        val toplist = PjExpertLandingPageQuery.Toplist(
            title = "Best phones under 9000", date = "2024-09-15",
            expert = PjExpertLandingPageQuery.Expert1(name = "Maria Tech", avatar = "", likes = 0, url = "", fullUrl = ""),
            category = PjExpertLandingPageQuery.Category(name = "Mobile phones"),
            headlineInfo = PjExpertLandingPageQuery.HeadlineInfo(url = "/experts/toplists/best-phones", otherExperts = null),
            products = listOf(1001, 1004, 1003).mapIndexed { i, id -> PjExpertLandingPageQuery.Product(id = id, order = i + 1) },
            pjProducts = listOf(1001, 1003).map { PjExpertLandingPageQuery.PjProduct(id = it, name = "$it", media = PjExpertLandingPageQuery.Media(first = null)) })
        // The page holds just this one toplist and no tests or experts, so the content the call
        // produces has a single entry.
        val page = PjExpertLandingPageQuery.ExpertLandingPage(expertCount = 1, experts = emptyList(),
            items = PjExpertLandingPageQuery.Items(toplists = listOf(toplist), tests = emptyList()))
        // single fails unless exactly one content entry comes back, and the cast fails unless it
        // is a toplist.
        val content = StartScreenExpertContentViewModel().toStartPageData(3, 4, page)!!.expertContent.single() as ExpertContent.Toplist
        // The products are 1001, 1004 and 1003 with orders 1, 2 and 3. Only 1001 and 1003 are in
        // pjProducts, so two remain, and 1003 keeps order 3 rather than being renumbered to 2.
        assertEquals(listOf(1001 to 1, 1003 to 3), content.products!!.map { it.pjId to it.order })
    }

    /**
     * A slug that the test backend does not know must end in a Failure state once the profile is
     * no longer loading.
     */
    @Test fun anUnknownExpertShowsTheErrorState() {
        open("profile", "nobody-here").use { scenario ->
            var profile: DataState<ExpertContent.ExpertProfile>? = null
            awaitMain {
                scenario.onActivity { profile = it.profileViewModel.getExpertProfile().value }
                profile != DataState.Loading
            }
            // The state's toString is the failure message, so an unexpected state shows up in the
            // report.
            assertTrue(profile.toString(), profile is DataState.Failure)
        }
    }
}
