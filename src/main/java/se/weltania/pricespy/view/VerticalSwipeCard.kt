package se.weltania.pricespy.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Simple swipeable card layout to mimic a bottom sheet but where its height
 * changes from 0 to full wrap. The height will then animate from 0 (swiped down) to full wrap height.
 * Any velocity will make the swipe snap to 0 or full wrap height accordingly.
 */
class VerticalSwipeCard : LinearLayoutCompat, DynamicAnimation.OnAnimationUpdateListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The height on screen to be used when collapsed for the card.
     */
    var bottomOffset: Float? = null

    /**
     * Called when the offset of the card changes during animation or scrolling.
     * The supplied Int is the height of the card at the new offset in px.
     */
    var onMove: ((offset: Int) -> Unit)? = null

    /**
     * Called once when the next animation of the card has finished, then cleared.
     */
    var onNextAnimationEnd: (() -> Unit)? = null

    /**
     * 0 means fully shown, height means hidden. onMove gets the visible height: height 400, offset
     * 150 gives 250.
     */
    private var childYOffset = 0f
        private set(value) {
            field = value
            onMove?.invoke(height - childYOffset.roundToInt())
            // The offset only takes effect in dispatchDraw, so a redraw is needed.
            invalidate()
        }

    /**
     * Only the first child is dragged and measured.
     */
    private val childView by lazy { getChildAt(0) }
    private val childLocation = intArrayOf(0, 0)

    private val offsetValue = FloatValueHolder(0f)

    private val offsetAnimation = SpringAnimation(offsetValue).apply {
        spring = SpringForce(1f).apply {
            stiffness = 1500F
            dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
        }
        addUpdateListener(this@VerticalSwipeCard)
        // Also runs when the animation is cancelled, for example by snapTo.
        addEndListener { _, _, _, _ ->
            onNextAnimationEnd?.invoke()
            onNextAnimationEnd = null
        }
    }

    private var downChildYOffset = 0f
    private var downRawY = 0f

    private var swipeDirection = SwipeDirection.UNDECIDED
    private val previousTouchPoint = PointF()
    private val downTouchPoint = PointF()

    private var swipeThreshold = 5f

    private var dragDeltaY = 0f

    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.let {
            it.save()
            it.translate(0f, childYOffset)
            super.dispatchDraw(it)
            it.restore()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return super.dispatchTouchEvent(ev)

        if (ev.action == ACTION_DOWN) {
            // A touch above the drawn child is not taken, so later events of that gesture go to
            // views behind.
            if (ev.y < childYOffset) {
                return false
            }
            swipeDirection = SwipeDirection.UNDECIDED
        }
        val rawY = ev.rawY
        // The child is drawn shifted by childYOffset, so the event is moved the same way for
        // children to hit-test where they appear.
        ev.setLocation(ev.x, ev.y - childYOffset)

        // Once horizontal, the rest of the gesture goes to the children untouched until the next
        // down.
        if (swipeDirection == SwipeDirection.HORIZONTAL) {
            return super.dispatchTouchEvent(ev)
        }

        val handled = when (ev.action) {
            ACTION_DOWN -> {
                if (ev.y < 0) {
                    super.dispatchTouchEvent(ev)
                } else {
                    downTouchPoint.x = ev.rawX
                    downTouchPoint.y = ev.rawY
                    downChildYOffset = childYOffset
                    downRawY = rawY
                    dragChild(rawY, true)
                    super.dispatchTouchEvent(ev)
                    // Down is consumed so the card gets the rest of the gesture even if no child
                    // handles it.
                    true
                }
            }
            ACTION_MOVE -> {
                when (swipeDirection) {
                    SwipeDirection.UNDECIDED -> {
                        val rawX = ev.rawX
                        val currentRawY = ev.rawY
                        val absX = abs(rawX - downTouchPoint.x)
                        val absY = abs(currentRawY - downTouchPoint.y)
                        when {
                            // Horizontal needs X to dominate by 0.8 and exceed 7 px, vertical only
                            // 5 px. Example: dx 10, dy 6 gives 8 > 6 and 10 > 7, so horizontal.
                            absX * 0.8f > absY && absX > swipeThreshold + 2 -> {
                                swipeDirection = SwipeDirection.HORIZONTAL
                            }
                            absY * 0.8f > absX && absY > swipeThreshold -> {
                                swipeDirection = SwipeDirection.VERTICAL
                                dragChild(rawY)
                                return true
                            }
                        }
                        // No vertical swipe detected yet, so the move is not consumed.
                        return false
                    }
                    SwipeDirection.VERTICAL -> {
                        dragChild(rawY)
                        true
                    }
                    SwipeDirection.HORIZONTAL -> throw RuntimeException("Should not be able to get here since it was covered with by the if statement at the beginning of the function")
                }
            }
            ACTION_UP, ACTION_CANCEL -> {
                when (swipeDirection) {
                    SwipeDirection.UNDECIDED -> { // If you didn't swipe it was a click. Let super do its event thing.
                        // A tap while the card is not fully shown expands it instead of passing
                        // the click on.
                        if (childYOffset > 1) {
                            expand()
                            // The motion event was for the swipe. Consume it.
                            true
                        } else {
                            super.dispatchTouchEvent(ev)
                        }
                    }
                    SwipeDirection.VERTICAL -> {
                        dragChild(rawY)
                        // Calculate which side the child view should snap to.
                        settleOffset(childYOffset, dragDeltaY)
                        true
                    }
                    else -> super.dispatchTouchEvent(ev)
                }
            }
            else -> super.dispatchTouchEvent(ev)
        }

        // Change in rawY since the previous event, used as velocity in px per event; positive is
        // downward.
        dragDeltaY = ev.rawY - previousTouchPoint.y
        previousTouchPoint.x = ev.rawX
        previousTouchPoint.y = ev.rawY

        return handled
    }

    /**
     * Will show the whole card with an animation.
     */
    fun expand() {
        // Starting from the current offset lets a running animation continue from where it is.
        animateOffsetTo(childYOffset, 0f)
    }

    /**
     * Will hide the whole card with an animation.
     */
    fun hide() {
        animateOffsetTo(childYOffset, height.toFloat())
    }

    /**
     * Will shrink the card child to whatever bottomOffset is set to.
     */
    fun shrink() {
        animateOffsetTo(childYOffset, getSwipeLimit())
    }

    /**
     * Will set the value, cancel any ongoing animations and snap to the offset value.
     */
    fun snapTo(offset: Float) {
        if (offsetAnimation.isRunning) {
            offsetAnimation.cancel()
        }

        childYOffset = offset
    }

    /**
     * When state is updated during a spring animation this func will be triggered.
     */
    override fun onAnimationUpdate(
        animation: DynamicAnimation<out DynamicAnimation<*>>?,
        value: Float,
        velocity: Float
    ) {
        childYOffset = value
    }

    /**
     * Set the Y position of the [childView] to match where the users dragged.
     * The function tries to take into accounted variances in touched point on the drag list etc.
     */
    private fun dragChild(rawY: Float, setDown: Boolean = false) {
        val diff = rawY - downRawY
        childView.getLocationOnScreen(childLocation)

        val dragViewTopY = childLocation[1].toFloat()
        if (setDown) {
            // Children are shifted only when drawn, so their screen top stays fixed and later
            // moves reduce to offset at down plus finger travel. Example: offset 100, finger down
            // 40 px gives 140.
            downChildYOffset = childYOffset.toInt() + dragViewTopY
        } else {
            val newYOffset = (downChildYOffset + diff - dragViewTopY)
            // Dragging is held between fully shown and the swipe limit; only hide() moves past the
            // limit.
            childYOffset = newYOffset.coerceIn(0f, getSwipeLimit())
        }
    }

    /**
     * Settle into either completely open or shrunk depending on velocity and placement.
     */
    private fun settleOffset(from: Float, velocity: Float) {
        val fullSwipeTo = getSwipeLimit()
        // Snaps to the limit unless moving up faster than 5 px per event, and then only when
        // moving down faster than 5 or past half the limit. Example with limit 300: from 200 at 0
        // goes to 300, at -8 goes to 0; from 50 at 8 goes to 300.
        val to = if (velocity >= -swipeThreshold.toFloat() && (velocity > swipeThreshold || from > (fullSwipeTo + 0) * 0.5f)) {
            // Snap to the collapsed bottom offset on a fast downward swipe,
            // or when past half of it without a fast upward swipe.
            fullSwipeTo
        } else {
            // ...else move to offset 0 (meaning the view will be shown fully).
            0f
        }
        animateOffsetTo(from, to)
    }

    private fun animateOffsetTo(from: Float, to: Float) {
        offsetAnimation.setStartValue(from)
        // Starts the spring, or retargets it if already running.
        offsetAnimation.animateToFinalPosition(to)
    }

    /**
     * Get the view relative Y limit that the view can be swiped to.
     */
    private fun getSwipeLimit(): Float {
        // Without bottomOffset, half of the child's height stays visible when shrunk.
        return bottomOffset?.let { (height - it).coerceAtLeast(0f) } ?: childView.height * 0.5f
    }

    enum class SwipeDirection {
        UNDECIDED,
        HORIZONTAL,
        VERTICAL
    }
}
