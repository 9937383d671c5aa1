/*
 * Robolectric tests for the app's shared views, each checking one rule on a single subject.
 * Compose checks launch a bare ComponentActivity through ActivityScenario and find its nodes with
 * the empty compose rule. Pager checks first attach and size the pager with layOut, give it the
 * three-page adapter from pages, and then drive it with a gesture built by swipe. Other rules are
 * checked by calling the class under test directly.
 */
package se.weltania.pricespy.view

import android.content.Context
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.adapter.RecyclerEndlessOnScrollListener
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.Rating
import android.app.Activity
import android.view.MotionEvent
import android.view.ViewGroup
import android.graphics.Bitmap
import android.graphics.Canvas
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode

/**
 * The rules the shared views rest on: how ratings become stars and text, when the category pager
 * lets a swipe through, when a list asks for its next page, and how the image viewer bounds a
 * zoom.
 */
@RunWith(RobolectricTestRunner::class)
class ViewRulesTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun aShopsScoreTextFollowsItsNewRating() {
        // Snapshot state: writing it later recomposes the Rating that reads it, so the test can
        // watch the text change without setting content again.
        var rating by mutableDoubleStateOf(4.5)
        ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
            scenario.onActivity { it.setContent { PjTheme { Rating(isLarge = false, rating = rating, count = 3) } } }
            compose.onNodeWithText("4.5").assertExists()
            rating = 2.0
            compose.onNodeWithText("2.0").assertExists()
        }
    }

    @Test
    fun ratingsOnATenScaleShowAsHalfStars() {
        // A score out of 10 is halved onto five stars: 7 gives 3.5, while 12 is capped at 5 and -1
        // is raised to 0.
        assertEquals(3.5f, RatingBarWrapper.toStars(7f, 10), 0f)
        assertEquals(5f, RatingBarWrapper.toStars(12f, 10), 0f)
        assertEquals(0f, RatingBarWrapper.toStars(-1f, 10), 0f)
        // 8.35 rounds to 8.4 and the count follows in brackets; passed false, only the bracketed
        // count is shown.
        assertEquals("8.4 (12)", RatingBarWrapper.countText(12, java.math.BigDecimal("8.35"), true))
        assertEquals("(12)", RatingBarWrapper.countText(12, 8.35f, false))
        val bar = RatingBarWrapper(ApplicationProvider.getApplicationContext())
        bar.setMax(5)
        bar.setRating(4f)
        assertEquals(4f, bar.rating, 0f)
    }

    @Test
    fun onlyBackPagingLetsOnlyDragsToEarlierPagesThrough() {
        val pager = PjViewPager(ApplicationProvider.getApplicationContext())
        // Without only-back paging, a drag with negative dx (towards later pages) passes.
        assertTrue(pager.allowsDrag(-40f))
        pager.setPagingOnlyBack(true)
        // With only-back paging, positive dx (towards earlier pages) passes and negative dx is
        // refused.
        assertTrue(pager.allowsDrag(40f))
        assertFalse(pager.allowsDrag(-40f))
        pager.setPagingEnabled(false)
        // Turning paging off refuses even a back drag, so it takes precedence over only-back.
        assertFalse(pager.allowsDrag(40f))
    }

    @Test
    fun aTabStripSetOnItsPagerAgainReportsEachPageOnce() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val pager = ViewPager(context)
        pager.adapter = pages { View(it) }
        val tabs = SlidingTabLayout(context)
        val selected = mutableListOf<Int>()
        tabs.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selected.add(position)
            }
        })
        // The start page sets its pager again after each login or logout.
        tabs.setViewPager(pager)
        tabs.setViewPager(pager)
        // ViewPager reports the new item to its page-change listeners as soon as it is set, and
        // the strip must pass that report on to its own listener.
        pager.currentItem = 1
        // Exactly one report: a listener added twice would give [1, 1].
        assertEquals(listOf(1), selected)
    }

    @Test
    fun anOnlyBackDragThatEndsLeftOfItsStartStillSettles() {
        val pager = PjViewPager(ApplicationProvider.getApplicationContext())
        pager.adapter = pages { View(it) }
        pager.currentItem = 1
        pager.setPagingOnlyBack(true)
        layOut(pager)
        val states = mutableListOf<Int>()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                states.add(state)
            }
        })
        // Back towards page 0, then on past the start: the drag must still end on a page.
        swipe(pager, 500f, 700f, 300f)
        // The finger goes right by 200 px from x 500, then left to 300, past its start. The states
        // must be dragging and then settling, and nothing else.
        assertEquals(listOf(ViewPager.SCROLL_STATE_DRAGGING, ViewPager.SCROLL_STATE_SETTLING), states)
    }

    @Test
    fun theNextPageIsAskedForOnceNearTheEnd() {
        val pages = mutableListOf<Int>()
        // The first request is for page 2, so page 1 counts as already loaded.
        val listener = object : RecyclerEndlessOnScrollListener(null, 5) {
            override fun onLoadMore(currentPage: Int) {
                pages.add(currentPage)
            }
        }
        listener.onScrolledTo(3, 20)
        assertEquals(emptyList<Int>(), pages)
        listener.onScrolledTo(15, 20)
        // A further scroll near the same end must not ask for page 2 again.
        listener.onScrolledTo(17, 20)
        assertEquals(listOf(2), pages)
        // The page arrived: the list grew, so the end of the new list asks again.
        listener.onScrolledTo(35, 40)
        assertEquals(listOf(2, 3), pages)
    }

    @Test
    fun aPinchZoomsWithinBoundsAndSnapsBack() = runBlocking {
        val state = ImageGestureState(exponentialDecay(), initialScale = 1f)
        state.layoutSize = IntSize(100, 200)
        assertFalse(state.isZooming())

        // At scale 2 the 100 px wide layout holds 200 px of content, 100 px too wide, or 50 px on
        // each side; so the 500 px pan is cut to 50.
        state.onTransform(centroid = Offset(50f, 100f), pan = Offset(500f, 0f), zoom = 2f)
        assertTrue(state.isZooming())
        assertEquals(2f, state.scale, 0f)
        // At twice the size the image may move half a layout width, no more.
        assertEquals(50f, state.translationX, 0f)

        // A further factor of 10 would take the scale to 20; it stops at MaxScale instead.
        state.onTransform(Offset(50f, 100f), Offset.Zero, 10f)
        assertEquals(ImageGestureDefaults.MaxScale, state.scale, 0f)

        // Ending the gesture pulls the scale back into the over-zoom range, here 1 to 3, so
        // MaxScale lands on 3.
        state.overZoomConfig = OverZoomConfig(1f, 3f)
        state.onTransformEnd()
        assertEquals(3f, state.scale, 0f)
        // The expected (40, -10) is the layout centre (50, 100) minus the point (10, 110).
        assertEquals(Offset(40f, -10f), state.calculateTargetTranslation(Offset(10f, 110f)))
    }

    /**
     * Native graphics mode, so the drawable paints through a real canvas instead of Robolectric's
     * shadow.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aBadgeGivenNoTextKeepsItsTextAndDraws() {
        val badge = RoundNumberDrawable("3", 24f, 8)
        badge.setText(null)
        badge.draw(Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)))
        assertEquals("3", badge.text)
    }

    /**
     * Three pages, each a fresh view built by page and added to the container; the view itself is
     * the page key, matched by identity.
     */
    private fun pages(page: (Context) -> View) = object : PagerAdapter() {
        override fun getCount() = 3
        override fun isViewFromObject(view: View, obj: Any) = view === obj
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            page(container.context).also { container.addView(it) }
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
    }

    /** Shows the pager (it builds no pages while detached) and lays it out 1000 px square. */
    private fun layOut(pager: ViewPager) {
        // setContentView attaches the pager to an activity's window.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(pager)
        val exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        pager.measure(exactly, exactly)
        pager.layout(0, 0, 1000, 1000)
    }

    /** A quick one-finger swipe through the given x positions, ending with the finger lifted. */
    private fun swipe(view: View, vararg xs: Float) {
        xs.forEachIndexed { i, x ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                xs.lastIndex -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            val event = MotionEvent.obtain(0L, i * 10L, action, x, 500f, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }
}
