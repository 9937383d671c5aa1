package se.weltania.pricespy.settings

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.R
import se.weltania.pricespy.activity.AboutActivity
import se.weltania.pricespy.activity.InfoPagesActivity
import se.weltania.pricespy.activity.NewsDetailActivity
import se.weltania.pricespy.activity.NewsListActivity
import se.weltania.pricespy.fragment.NewsListFragment
import se.weltania.pricespy.listrows.ListRowNews
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain

/** The news list and articles, the about screen and its info pages, from the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class NewsAndAboutTest {

    @Before fun setUp() {
        TestBackend.setUp()
    }

    @Test fun theNewsListShowsTheNewsNewestFirstAndAnArticleItsMarkdownAsHtml() {
        ActivityScenario.launch<NewsListActivity>(startedBy("pj://activity/news")).use { scenario ->
            var titles = emptyList<String>()
            // onActivity runs on the main thread; the lambda copies the titles out, and the wait
            // condition reads that copy, which stays empty until the adapter has rows.
            awaitMain {
                scenario.onActivity { activity ->
                    val fragment = activity.supportFragmentManager.findFragmentById(R.id.listsFragment) as NewsListFragment
                    val adapter = fragment.recyclerAdapter
                    // Only ListRowNews rows are counted; other row types are dropped.
                    titles = (0 until adapter.itemCount).map { adapter.getItem(it) }
                        .filterIsInstance<ListRowNews>().map { it.getItem().title }
                }
                titles.isNotEmpty()
            }
            assertEquals(listOf("Winter Sale has started", "New price alerts", "Shop of the Year winners"), titles)
        }

        ActivityScenario.launch<NewsDetailActivity>(startedBy("pj://activity/news/401")).use { scenario ->
            var html: String? = null
            awaitMain {
                scenario.onActivity { html = it.html }
                html != null
            }
            // The article's bold markdown becomes a strong tag, so the HTML must contain the bold
            // phrase wrapped in it.
            assertTrue(html!!, html!!.contains("<strong>price alerts</strong>"))
            scenario.onActivity { assertEquals("New price alerts", it.title.toString()) }
        }
    }

    @Test fun anUnknownArticleShowsTheErrorRow() {
        ActivityScenario.launch<NewsDetailActivity>(startedBy("pj://activity/news/999999")).use { scenario ->
            var shown = 0
            // A child in messagePlaceholder shows that the error row is up; html stays null
            // because no article was loaded.
            awaitMain {
                scenario.onActivity { shown = it.messagePlaceholder.childCount }
                shown > 0
            }
            scenario.onActivity { activity ->
                assertEquals(View.VISIBLE, activity.messagePlaceholder.visibility)
                assertEquals(null, activity.html)
            }
        }
    }

    @Test fun theAboutScreenListsTheAboutPagesAndOpensOneAsAnInfoPage() {
        ActivityScenario.launch<AboutActivity>(startedBy("pj://activity/about")).use { scenario ->
            var rows = emptyList<TextView>()
            awaitMain {
                // Every child of aboutContentView is cast to TextView.
                scenario.onActivity { rows = it.findViewById<LinearLayout>(R.id.aboutContentView).children.map { v -> v as TextView }.toList() }
                rows.isNotEmpty()
            }
            assertEquals(listOf("About us", "Terms of use", "Privacy policy"), rows.map { it.text.toString() })

            // Clicking the second row, "Terms of use", must start InfoPagesActivity.
            val page = startedDuring { scenario.onActivity { rows[1].performClick() } }!!
            assertEquals(InfoPagesActivity::class.java.name, page.component?.className)

            ActivityScenario.launch<InfoPagesActivity>(page).use { info ->
                var html: String? = null
                awaitMain {
                    // A non-null html means the page's content has loaded; the title is then that
                    // page's name.
                    info.onActivity { html = it.html }
                    html != null
                }
                info.onActivity { assertEquals("Terms of use", it.title.toString()) }
            }
        }
    }
}
