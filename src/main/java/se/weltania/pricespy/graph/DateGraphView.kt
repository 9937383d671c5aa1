/*
 * Draws one or more price series against a time axis, with date and year labels below the plot and
 * price gridlines with labels on the right. Each Graph in `graphs` holds one of three model kinds:
 * date spans drawn as full-height blocks, a high/low band, or a single price line. The visible
 * window lives in innerStartDate/innerEndDate, which updateDateRange recomputes from
 * startDate/endDate, fitTypeX, dayPadding and the visible data whenever any of these change. toX
 * and toY map dates and prices into graphRect, which updateLayout rebuilds on layout and whenever
 * minPrice or maxPrice changes. When isInteractive is set, touches are turned back into dates that
 * drive `selected`, with optional snapping to the middle of a date span.
 */
package se.weltania.pricespy.graph

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.statistics.history.HistoryItem
import se.weltania.pricespy.util.calculateYForBezierWithLinearApproximation
import se.weltania.pricespy.util.ceilTo10Exponent
import se.weltania.pricespy.util.centerOn
import se.weltania.pricespy.util.incrementDaysBy
import se.weltania.pricespy.util.incrementYear
import se.weltania.pricespy.util.mapToRange
import se.weltania.pricespy.util.pad
import se.weltania.pricespy.util.plusDays
import se.weltania.pricespy.util.timeStampToDate
import se.weltania.pricespy.util.toDp
import se.weltania.pricespy.util.toPriceString
import se.weltania.pricespy.util.year

class DateGraphView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayoutCompat(context, attrs, defStyle), View.OnTouchListener {

    // Invoked by addGraph after the graph is appended but before the date range is recomputed, so
    // the callback sees the graph in `graphs` while the window is still the old one.
    var onNewGraphAdded : (Graph) -> Unit = {}

    private val todayLabel: String
    private val highlightPaint = Paint()
    private val labelPaint: TextPaint
    private val priceLabelPaint: TextPaint
    // Plot area inside the padding; updateLayout reserves headerHeight at the bottom for the date
    // and year rows and priceLabelWidth at the right, but only when showLabels is true.
    var graphRect: RectF = RectF()
    private var viewBounds: RectF = RectF()
    val graphs = mutableListOf<Graph>()

    // Captured once at construction and then used as the "today" label position, the default
    // selection and the anchor of the default outer range.
    private val today = Date()
    // 90 days before today
    var startDate = Date(today.time - 7_776_000_000L)
        private set
    // 150 days after today
    var endDate = Date(today.time + 12_960_000_000L)
        private set
    // Mutable Date objects whose time is overwritten in place by updateDateRange; toX maps
    // innerStartDate to graphRect.left and innerEndDate to graphRect.right.
    val innerStartDate = Date(startDate.time)
    val innerEndDate = Date(endDate.time)
    // Scratch date that onDraw moves day by day while laying out date labels.
    private val labelDate = Date(0L)
    var onSelected : ((Date) -> Unit)? = null
    // The setter fires onSelected on every assignment, including each touch event and the clamping
    // done in setDateRange, even when the date does not change.
    var selected = today
        set(value) {
            field = value
            onSelected?.invoke(value)
        }

    // Used for a single-price line when its graph has no stroke of its own.
    var defaultStroke: Paint
    private val textBounds = Rect()
    private val labelBounds = Rect()
    private val todayBounds = Rect()
    // rangePath holds date blocks, high/low bands and the fill under a single line, while
    // singlePath holds the single line; onDraw resets both before each graph.
    private val rangePath = EasedPath()
    private val singlePath = EasedPath()
    val priceLinePaint: Paint

    /**
     * Extension of Path
     * Use [addPoint] to drawn the graph with a horizontal line at max [easeDistance] from
     * last point.
     * Used [cubicTo], [lineTo], [moveTo] and [quadTo] to keep track of last x & y.
     */
    inner class EasedPath: Path() {

        private var lastX = 0f
        private var lastY = 0f
        /**
         * If the new point is more than easeDistance away horizontally, a flat line at the old y
         * runs to within easeDistance of it, and the cubic with control points (x, lastY) and
         * (lastX, y) makes the change in price. Example: from (0,10) with easeDistance 2 to
         * (10,20) gives lineTo(8,10) then cubicTo(10,10, 8,20, 10,20). With easeDistance 0 the
         * line becomes a step.
         */
        fun addPoint(x: Float, y: Float) {
            if (abs(lastX - x) > easeDistance) {
                if (x < lastX) {
                    lineTo(x + easeDistance, lastY)
                }
                else {
                    lineTo(x - easeDistance, lastY)
                }
            }
            cubicTo(x, lastY, lastX, y, x, y)
        }

        fun addEntry(target: SingleEntry) {
            addPoint(toX(target.date), toY(target.price))
        }

        /**
         * Valid only after a moveTo, lineTo, quadTo or cubicTo on this path, since reset does not
         * clear lastX.
         */
        fun getLastX() = lastX

        fun moveToEntry(target: SingleEntry) {
            moveTo(toX(target.date), toY(target.price))
        }

        /**
         * These overrides record the end point so that addPoint and getLastX know where the path
         * currently ends.
         */
        override fun cubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
            super.cubicTo(x1, y1, x2, y2, x3, y3)
            lastX = x3
            lastY = y3
        }

        override fun lineTo(x: Float, y: Float) {
            super.lineTo(x, y)
            lastX = x
            lastY = y
        }

        override fun moveTo(x: Float, y: Float) {
            super.moveTo(x, y)
            lastX = x
            lastY = y
        }

        override fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
            super.quadTo(x1, y1, x2, y2)
            lastX = x2
            lastY = y2
        }
    }

    // Takes the value from ceilTo10Exponent(maxPrice) and returns a fifth or a half of it if that
    // still exceeds maxPrice, otherwise the value itself. Example: if it returned 1000 for a
    // maxPrice of 150, a fifth is 200 > 150, so 200 is used. measureLabels uses only the width of
    // this number's text.
    private fun computePriceStep(): Float {
        val calculatedStep = ceilTo10Exponent(maxPrice)
        return when {
            calculatedStep / 5 > maxPrice -> calculatedStep / 5
            calculatedStep / 2 > maxPrice -> calculatedStep / 2
            else -> calculatedStep
        }
    }

    /**
     * The distance between two graph points when they are connected with a horizontal line.
     */
    var easeDistance = 0f

    /**
     * How may pixels are allowed to select a point
     */
    var snapDistance = 0f

    /**
     * Minimum price. Used when update graph layout.
     */
    var minPrice: Float = 0F
        set(value) {
            // updateLayout re-measures labels because the width of the price label column depends
            // on maxPrice through computePriceStep.
            field = value
            updateLayout(true)
        }

    /**
     * Maximum price. Used when update graph layout.
     */
    var maxPrice: Float = 100F
        set(value) {
            field = value
            updateLayout(true)
        }

    // Offset is in milliseconds after innerStartDate; the Float passes through toLong, so any
    // fraction of a millisecond is dropped.
    private fun offsetToDate(offset: Float): Date {
        return Date(offset.toLong() + innerStartDate.time)
    }

    // Right and bottom are reduced by one so they are the last drawable pixel; graphRect shares
    // its top and left with viewBounds.
    private fun updateLayout(invalidate: Boolean) {
        measureLabels()

        val hPad = if (showLabels) headerHeight else 0F
        val wPad = if (showLabels) priceLabelWidth else 0F
        viewBounds.left = paddingLeft.toFloat()
        viewBounds.right = width - paddingRight - 1f
        viewBounds.top = paddingTop.toFloat()
        viewBounds.bottom = height - paddingBottom - 1f


        graphRect.bottom = viewBounds.bottom - hPad
        graphRect.top = viewBounds.top
        graphRect.right = viewBounds.right - wPad
        graphRect.left = viewBounds.left

        if (invalidate)
            invalidate()
    }

    // Passes the offset from the window start, the window's own offsets (0 and its length in ms)
    // and graphRect's horizontal edges to mapToRange.
    private fun timeToX(time: Long): Float {
        val diff = (time - innerStartDate.time).toFloat()
        val startX = dateToOffset(innerStartDate)
        val endX = dateToOffset(innerEndDate)
        return mapToRange(
            diff,
            startX,
            endX,
            graphRect.left,
            graphRect.right,
            false
        )
    }

    // Uses the same control points as EasedPath.addPoint, (x2, y1) and (x1, y2), so the computed y
    // follows the curve that is actually drawn between the two points.
    private fun bezierY(x: Float, x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return calculateYForBezierWithLinearApproximation(x, x1, y1, x2, y1, x1, y2, x2, y2, 0.2f)
    }

    enum class FitType {
        /**
         * Do not modify the visible date-range.
         */
        NONE,
        /**
         * Make the date-range a subset of the visible data.
         */
        SHRINK_TO_FIT,
        /**
         * Modify the date-range to fit data visible data.
         */
        FIT_CONTENT
    }

    // Assigning any value recomputes the window and redraws, even when the value is the same.
    var fitTypeX = FitType.NONE
        set(value) {
            field = value
            updateDateRange()
            invalidate()
        }
    var dayPadding = 0
        set(value) { field = value; updateDateRange() }
    private val yearFormat = SimpleDateFormat("yyyy", Locale.getDefault())

    // Several graphs may share an id; setVisibility and isVisible treat every graph with that id
    // as one group.
    fun addGraph(graph: Graph) {
        graphs.add(graph)
        onNewGraphAdded(graph)
        updateDateRange()
        invalidate()
    }

    fun addGraph(id: Int, depth: Int, model: GraphModel, strokeStyle: Paint? = null, fillStyle: Paint? = null, visibility: Boolean = true) {
        addGraph(Graph(id, depth, model, strokeStyle, fillStyle, visibility))
    }

    fun displayNewGraph(historyItems: List<HistoryItem?>) {

        // Replaces any earlier graph with id 0 so that repeated calls leave a single history line.
        graphs.removeAll { it.id == 0 }

        val paint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.static_maybe_blue_700)
            strokeJoin = Paint.Join.ROUND
            strokeWidth = resources.displayMetrics.density * 1.6f
            style = Paint.Style.STROKE
            isAntiAlias = true
        }

        val lastDay = Date()

        // Moves the month back by three; because Calendar is lenient by default, a negative month
        // rolls into the previous year, so 15 February becomes 15 November of the year before.
        val calendar = Calendar.getInstance().apply {
            time = lastDay
            set(Calendar.MONTH, get(Calendar.MONTH) - 3)
        }

        val topDate = calendar.time

        // Highest value within the shown period, at least 5
        val highestValue = historyItems
            .fold(5.00f) { last, new ->
                new?.value?.toFloat()?.let {
                    val date = new.timestamp.timeStampToDate()
                    if (!date.before(topDate)) {
                        if (it > last) {
                            it
                        } else {
                            last
                        }
                    } else last
                } ?: last
            }

        // Last value before the shown period, used as the starting point of the graph
        val cutOffItem = historyItems
            .lastOrNull { it?.value != null && it.timestamp.timeStampToDate().before(topDate) }

        val list = historyItems
            .filterNotNull()
            .filter { it.value != null }
            .filter { !it.timestamp.timeStampToDate().before(topDate) }
            .mapTo(ArrayList(historyItems.size)) { SingleEntry(it.timestamp.timeStampToDate(), it.value!!.toFloat()) }

        // The carried-in price also counts toward the top of the price axis, since it is drawn at
        // the left edge.
        val highestPrice = if (cutOffItem != null) {
            val startingValue = cutOffItem.value!!.toFloat()
            list.add(0, SingleEntry(cutOffItem.timestamp.timeStampToDate(), startingValue))
            if (startingValue > highestValue) startingValue else highestValue
        } else {
            highestValue
        }

        // Add end
        if (list.isNotEmpty()) {
            // Repeats the last price at the current time so that the line runs flat up to now;
            // with no entries at all the model stays empty.
            val last = list.last()
            list.add(
                SingleEntry(
                    lastDay,
                    last.price
                )
            )
        }

        val model = SingleGraphModel(list)
        addGraph(Graph(0, 0, model, paint, null, true))
        // Passes through the outer range, then sets maxPrice to lay out the price axis;
        // easeDistance 0 gives a step line. dayPadding comes last so its own updateDateRange call
        // applies the five days after the latest date. Example: with a carried-in item,
        // SHRINK_TO_FIT gives a window from topDate to now plus five days.
        setDateRange(topDate, lastDay.plusDays(2), FitType.SHRINK_TO_FIT)
        maxPrice = highestPrice
        easeDistance = 0f
        dayPadding = 5

        invalidate()
    }

    // Converts easeDistance from pixels into a duration in milliseconds by mapping graphRect.left
    // + easeDistance back to a date and subtracting the window start. Example: a 240-day window
    // over 480 px with easeDistance 2 gives one day, if the mapping is linear.
    fun easeTime(): Long {
        return offsetToDate(
            mapToRange(
                graphRect.left + easeDistance,
                graphRect.left,
                graphRect.right,
                dateToOffset(innerStartDate),
                dateToOffset(innerEndDate),
                false
            )
        ).time - offsetToDate(0f).time
    }

    // True when at least one graph with this id is visible.
    fun isVisible(id: Int): Boolean {
        return graphs.any { it.id == id && it.isVisible }
    }

    /**
     * Determines the width of labels in the y-axis.
     */
    private var priceTextWidth = 0f
    // priceTextHeight and priceTextWidth are set by measureLabels from the text of
    // computePriceStep; headerTextHeight comes from the widest-looking date label.
    private var priceTextHeight = 0f
    private var headerTextHeight = 0f

    /**
     * Number of pixels used for label padding
     */
    var textPadding = 0f
    // headerHeight leaves room for two rows, dates at graphRect.bottom and years at
    // viewBounds.bottom minus headerTextHeight, plus textPadding above and below.
    private var headerHeight = 0f
    private var priceLabelWidth = 0f
    // Vertical gap between price labels, added to the text height to decide how many gridlines
    // fit.
    private var priceLabelSpacing = 0f

    /**
     * When true date and price labels are drawn.
     */
    private var showLabels = false

    var centerGraphInView = false

    /**
     * When true view will respont to touch events.
     */
    var isInteractive = false

    /**
     * What percentage of available graph height to use when displaying values.
     */
    var percentFilled: Float = 0.85f

    /**
     * If true, the graph is drawn in preview mode.
     */
    var preview: Boolean = false


    // measureLabels runs last inside the attribute block because it reads todayLabel, textPadding
    // and the final text size, all of which are assigned earlier.
    init {
        priceLabelSpacing = toDp(resources, 8)
        todayLabel = resources.getString(R.string.time__today)
        labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize =
                resources.getDimensionPixelSize(R.dimen.graph_label_font_size).toFloat()
            textAlign = Paint.Align.CENTER
            color = resolveColor(R.color.normalTextColor)
        }
        priceLabelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize =
                resources.getDimensionPixelSize(R.dimen.graph_label_font_size).toFloat()
            textAlign = Paint.Align.LEFT
            color = resolveColor(R.color.normalTextColor)
        }

        defaultStroke = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = toDp(resources, 1)
        }

        priceLinePaint = Paint().apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.graph_background_lines)
            strokeWidth = toDp(resources, 1)
        }
        Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = 1f
            color = resolveColor(R.color.black)
        }

        easeDistance = toDp(resources, 1)
        snapDistance = toDp(resources, 2)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.DateGraphView)
        attributes.run {

            // Layout containers normally skip onDraw; clearing this flag lets the graph, labels
            // and gridlines be drawn.
            setWillNotDraw(false)
            showLabels = getBoolean(R.styleable.DateGraphView_showLabels, true)
            centerGraphInView = getBoolean(R.styleable.DateGraphView_centerGraphInView, false)
            isInteractive = getBoolean(R.styleable.DateGraphView_interactiveMode, false)

            textPadding = getDimension(
                R.styleable.DateGraphView_textPadding,
                toDp(resources, 5)
            )

            // A graphColor attribute replaces the colour set just above, and the price labels
            // follow the date labels in colour and, further down, in size.
            labelPaint.color = getColor(R.styleable.DateGraphView_graphColor, resolveColor(R.color.normalHeaderTextColor))
            priceLabelPaint.color = labelPaint.color

            percentFilled = getFloat(R.styleable.DateGraphView_percentFilled, 0.85f)
            preview = getBoolean(R.styleable.DateGraphView_preview, false)


            labelPaint.textSize = getDimension(R.styleable.DateGraphView_graphTextSize, toDp(resources, 16))
            priceLabelPaint.textSize = labelPaint.textSize

            measureLabels()
        }
        // Registers the view as its own touch listener; onTouch ignores events unless
        // isInteractive is true.
        setOnTouchListener(this)
        attributes.recycle()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {

        super.onDraw(canvas)

        if (canvas == null) return

        val firstDate = innerStartDate
        val lastDate = innerEndDate

        // An empty or reversed window would have no width to map dates onto, so nothing is drawn.
        if (firstDate >= lastDate)
            return

        // Sorting by negative depth draws the deepest graph first, so graphs with a lower depth
        // end up on top.
        val visibleGraphs =
            graphs.filter { it.isVisible }
                .sortedBy { -it.depth }

        if (!preview) {
            val nextYear = year(firstDate)
            // year(firstDate) gives a Date that is moved forward one year when it falls before the
            // window start, and each year label is then drawn at that boundary until endDate.
            if (nextYear < firstDate) {
                incrementYear(nextYear)
            }
            while (nextYear < endDate) {
                drawLabel(canvas, formatYear(nextYear), timeToX(nextYear.time), viewBounds.bottom - headerTextHeight, labelPaint)
                incrementYear(nextYear)
            }
        }

        for (graph in visibleGraphs) {
            rangePath.reset()
            singlePath.reset()
            // Each graph is clipped to graphRect, narrowed further by its optional clipStart and
            // clipEnd; every branch below calls canvas.restore exactly once to balance this save.
            canvas.save()
            val start = graph.clipStart?.let { max(graphRect.left, toX(it)) } ?: graphRect.left
            val end = graph.clipEnd?.let { min(graphRect.right, toX(it)) } ?: graphRect.right
            canvas.clipRect(
                start,
                graphRect.top, end, graphRect.bottom
            )

            when (val model = graph.model) {
                is DateGraphModel -> {
                    val data = model.data
                    val fill = graph.fill
                    if (data.isNotEmpty() && fill != null) {
                        for (entry in data) {
                            // Each span is a full-height block from its start to its end date;
                            // spans that end at or before the window start are skipped, and
                            // nothing is drawn without a fill.
                            if (entry.endDate <= innerStartDate) continue

                            val start = toX(entry.startDate)
                            val end = toX(entry.endDate)
                            val stroke = graph.stroke
                            // Half the stroke width is kept off the bottom so the outline is not
                            // cut by the clip.
                            val pad = (stroke?.strokeWidth ?: 0f) / 2
                            val bottom = graphRect.bottom - pad

                            rangePath.reset()
                            rangePath.moveTo(start, pad)
                            rangePath.lineTo(end, pad)
                            rangePath.lineTo(end, bottom)
                            rangePath.lineTo(start, bottom)
                            rangePath.close()

                            canvas.drawPath(rangePath, fill)
                            stroke?.let {
                                canvas.drawPath(rangePath, it)
                            }
                        }
                    }

                    canvas.restore()
                }
                is RangeGraphModel -> {
                    var lowIndex = 0
                    // Stops at the first entry dated at or after the window start, then steps back
                    // one so the band begins just left of the edge. Example: entries for days 0 to
                    // 10 with the window starting at day 3 start the band at day 2.
                    while (lowIndex < model.data.size && model.data[lowIndex].date < firstDate) {
                        lowIndex++
                    }
                    lowIndex = max(0, lowIndex - 1)
                    val fill = graph.fill
                    val stroke = graph.stroke
                    val data = model.data
                    if (data.isNotEmpty()) {
                        // Draw higher values
                        rangePath.moveTo(toX(data[lowIndex].date), toY(data[lowIndex].high))
                        var highIndex = lowIndex+1
                        // The high edge is traced left to right until the path passes the clip
                        // end; the outline then drops vertically to a low value and walks back
                        // along the lows until it passes the clip start or reaches lowIndex.
                        while (highIndex < data.size && rangePath.getLastX() <= end) {
                            rangePath.addPoint(toX(data[highIndex].date), toY(data[highIndex].high))
                            highIndex++
                        }

                        // Flip one step over horizontal line and draw lower values
                        highIndex = min(highIndex, data.size -1)
                        rangePath.lineTo(rangePath.getLastX(), toY(data[highIndex].low))
                        var lowEdgeIndex = highIndex -1
                        while (lowEdgeIndex >= lowIndex && rangePath.getLastX() >= start) {
                            rangePath.addPoint(toX(data[lowEdgeIndex].date), toY(data[lowEdgeIndex].low))
                            lowEdgeIndex--
                        }
                        rangePath.close()


                        fill?.let {
                            canvas.drawPath(rangePath, it)
                        }
                        stroke?.let {
                            canvas.drawPath(rangePath, it)
                        }
                    }
                    canvas.restore()
                }
                is SingleGraphModel -> {
                    val fill = graph.fill
                    val data = model.data
                    if (data.isNotEmpty()) {
                        var lastIndex = 0
                        // Finds the first entry inside the window; if every entry lies before it,
                        // nothing is drawn for this graph.
                        while (lastIndex < data.size && data[lastIndex].date < innerStartDate) {
                            lastIndex++
                        }

                        if (lastIndex >= data.size) {
                            canvas.restore()
                        } else {
                            val left = toX(innerStartDate)
                            // When earlier entries exist, the line starts at the window's left
                            // edge at the price in effect there, read off the drawn curve through
                            // toY(model, time).
                            if (lastIndex == 0) {
                                singlePath.moveToEntry(data.first())
                            } else {
                                singlePath.moveTo(
                                    left,
                                    toY(model, max(innerStartDate.time, data.first().date.time))
                                )
                            }
                            // Points are added until the path passes the clip end, so entries far
                            // beyond the visible area are not turned into path segments.
                            while (lastIndex < data.size && singlePath.getLastX() <= end) {
                                singlePath.addEntry(data[lastIndex])
                                lastIndex++
                            }

                            if (fill != null) {
                                // The fill copies the line and closes it down to graphRect.bottom,
                                // back to the window's left edge.
                                rangePath.set(singlePath)
                                rangePath.lineTo(singlePath.getLastX(), graphRect.bottom)
                                rangePath.lineTo(left, graphRect.bottom)
                                rangePath.close()
                                canvas.drawPath(rangePath, fill)
                            }

                            canvas.drawPath(singlePath, graph.stroke ?: defaultStroke)

                            canvas.restore()
                            // The dot on the last entry is drawn after restore, so it is not
                            // clipped; preview mode needs the graph to have a stroke, since `!!`
                            // throws otherwise.
                            if (preview) {
                                model.data.lastOrNull()?.let {
                                    highlightPaint.set(graph.stroke!!)
                                    highlightPaint.pathEffect = null
                                    highlightPaint.style = Paint.Style.FILL_AND_STROKE
                                    highlightPaint.strokeWidth = 1f
                                    val radius = toDp(resources, 4)
                                    canvas.drawCircle(toX(it.date), toY(it.price), radius, highlightPaint)
                                }
                            }
                        }
                    } else {
                        canvas.restore()
                    }
                }
            }
        }

        if (showLabels) {
            canvas.save()
            val graphStart = viewBounds.left
            val graphEnd = viewBounds.right

            // "today" is drawn bold at today's x; labels are then placed one day at a time forward
            // and then backward, and a label is drawn only if its padded bounds miss the last
            // drawn label's. Each walk stops once a label would cross the view edge.
            labelDate.time = today.time
            var x = toX(labelDate)
            val y = graphRect.bottom
            val fakeBold = labelPaint.isFakeBoldText
            labelPaint.isFakeBoldText = true
            drawLabel(canvas, todayLabel, x, y, labelPaint)

            labelPaint.getTextBounds(todayLabel, 0, todayLabel.length, todayBounds)
            todayBounds.centerOn(x, y)
            todayBounds.pad(textPadding)
            labelPaint.isFakeBoldText = fakeBold

            // Find dates from today and forward
            labelDate.incrementDaysBy(+1)
            textBounds.set(todayBounds)
            while (x < graphEnd) {
                x = toX(labelDate)
                val label = formatDate(labelDate)
                labelPaint.getTextBounds(label, 0, label.length, labelBounds)
                labelBounds.centerOn(x, y)
                labelBounds.pad(textPadding)
                if (labelBounds.right > graphEnd)
                    break
                if (!textBounds.intersect(labelBounds)) {
                    drawLabel(canvas, label, x, y, labelPaint)
                    textBounds.set(labelBounds)
                }
                labelDate.incrementDaysBy(+1)
            }

            // Find dates before today
            textBounds.set(todayBounds)
            labelDate.time = today.time
            labelDate.incrementDaysBy(-1)
            x = toX(labelDate)
            while (x > graphStart) {
                x = toX(labelDate)
                val label = formatDate(labelDate)
                labelPaint.getTextBounds(label, 0, label.length, labelBounds)
                labelBounds.centerOn(x, y)
                labelBounds.pad(textPadding)
                if (labelBounds.left < graphStart)
                    break
                if (!textBounds.intersect(labelBounds)) {
                    drawLabel(canvas, label, x, y, labelPaint)
                    textBounds.set(labelBounds)
                }
                labelDate.incrementDaysBy(-1)
            }
        }

        val priceRange = maxPrice - minPrice

        val maxY = toY(minPrice)
        val minYValue = maxPrice

        // minY is the y of maxPrice pushed down by half a text height so that the top label stays
        // inside the view.
        val minY = toY(minYValue) + priceTextHeight / 2f

        // draw all values that cover the most likely values
        val labelHeight = priceLabelSpacing + priceTextHeight
        val heightOfText = maxY - priceTextHeight / 2f - minY

        val jumpAmount: Float
        if (preview) {
            // Preview mode always splits the range into quarters.
            jumpAmount = priceRange / 4f
        } else {
            // Fits as many labels as the height allows, capped at 10,000, then takes the smallest
            // of step/5, step/2 or step that yields fewer lines than that. Example: range 500 with
            // room for 8 gives 62.5 per label; if ceilTo10Exponent returns 100, 25 and 10 lines
            // are too many, so steps of 100 give 5 lines.
            val maxPossibleTextCount = min(10_000, (heightOfText / labelHeight).toInt())
            val per = priceRange / maxPossibleTextCount
            val step = ceilTo10Exponent(per)
            jumpAmount = if (step <= 1) {
                // don't use fractions of single price digits, might be very ugly
                1f
            } else {
                if (5f * priceRange / step < maxPossibleTextCount) {
                    step / 5f
                } else if (2f * priceRange / step < maxPossibleTextCount) {
                    step / 2f
                } else {
                    step
                }
            }
        }

        "price range = $priceRange"
        "space for text = ${heightOfText}"
        "space per text = ${labelHeight}"
        "jump amount $jumpAmount"

        // we must jump from 0 upwards as label heights must be a multiple of this number

        var y = jumpAmount
        // Starts at one jump and never at zero; with minPrice 0 and a jump of 100 the lines sit at
        // 100, 200 and so on, up to minY.
        while (y < minPrice) {
            y += jumpAmount
        }

        var ypos = toY(y)
        val range = viewBounds.right

        // Outside preview the gridlines stop short of the price label column, which is 1.1 times
        // the label width.
        val end = if (preview) range else range - (priceTextWidth + priceTextWidth * 0.1f)
        while (ypos > minY) {
            canvas.drawLine(viewBounds.left, ypos, end, ypos, priceLinePaint)
            if (showLabels)
                drawPriceLabel(canvas, y.toPriceString(), viewBounds.right - priceTextWidth, ypos, priceLabelPaint)
            y += jumpAmount
            ypos = toY(y)
        }
    }

    // As a Float this keeps only about seven significant digits; for a 240-day window, roughly
    // 2×10^10 ms, nearby values are about two seconds apart.
    private fun dateToOffset(date: Date): Float {
        return (date.time - innerStartDate.time).toFloat()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Rebuilds the rectangles from the new size without requesting a redraw.
        updateLayout(false)
    }

    private fun computePriceBottom(): Float {
        // The y where maxPrice lands. Example: graphRect bottom 300 and height 200 with
        // percentFilled 0.85 give 130, leaving the top 30 px free.
        return graphRect.bottom - graphRect.height() * percentFilled
    }

    /**
     * Maps the touch position to a date, updates [selected] and snaps to a nearby date entry.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) return false
        if (v == null) return false
        // Returning false lets events pass through when the view is not interactive.
        if (!isInteractive) return false

        "Touch at ${event.x}"
        val date = offsetToDate(
            mapToRange(
                event.x,
                graphRect.left,
                graphRect.right,
                dateToOffset(innerStartDate),
                dateToOffset(innerEndDate),
                true
            )
        )

        if (event.action == MotionEvent.ACTION_DOWN) {
            grabListener?.invoke()
            // On press, the gap between the touched date and the current selection is stored so
            // that dragging moves the selection by the finger's movement instead of jumping to it.
            // Example: selection at day 10 and a press at day 12 give an offset of two days, so a
            // drag to day 15 selects day 13.
            dragOffset = date.time - selected.time
        }

        if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
            releaseListener?.invoke()
        }

        // The result is clamped to the outer startDate–endDate range, not to the visible window.
        selected = Date(date.time - dragOffset).coerceIn(startDate, endDate)

        if (snapDistance > 0.001f) {
            // find closest data
            graphs
                .filter { it.isVisible }
                .map(Graph::model)
                .filterIsInstance<DateGraphModel>()
                .flatMap(DateGraphModel::data)
                .map { (it.startDate.time + it.endDate.time) / 2 }
                .minByOrNull { abs(it - selected.time) }
                ?.let {
                    val diff = abs(event.x - timeToX(it))
                    if (diff < snapDistance) {
                        selected = Date(it)
                    }
                }
        }
        // Every event is consumed while interactive, so the parent never receives the drag.
        return true
    }

    private fun updateDateRange() {

        // dayPadding days expressed in milliseconds, added to the end of the window in every mode.
        val padTime = Date(0).plusDays(dayPadding).time

        when (fitTypeX) {
            FitType.NONE -> {
                innerStartDate.time = startDate.time
                innerEndDate.time = endDate.time + padTime
            }
            // SHRINK_TO_FIT intersects the extent of the visible data with the outer range, while
            // FIT_CONTENT uses the data's extent alone; graphs marked ignoreWhenMeasuring are left
            // out. With no dates the window keeps its previous value.
            FitType.SHRINK_TO_FIT, FitType.FIT_CONTENT -> {
                val allDates = graphs
                    .filter { it.isVisible && !it.ignoreWhenMeasuring }
                    .flatMap { it.model.baseData }
                    .map { it.date }

                if (allDates.isEmpty()) {
                    // We can defer this change
                } else {
                    val latest = allDates.maxOrNull()!!.time
                    val earliest = allDates.minOrNull()!!.time

                    if (fitTypeX == FitType.FIT_CONTENT) {
                        innerStartDate.time = earliest
                        innerEndDate.time = latest + padTime
                    } else if (fitTypeX == FitType.SHRINK_TO_FIT) {
                        innerStartDate.time = max(earliest, startDate.time)
                        innerEndDate.time = min(latest, endDate.time) + padTime
                    }
                }
            }
        }
    }

    private fun measureLabels() {
        // The header height is measured on whichever is longer in characters, a sample formatted
        // date or the "today" text.
        val heightLabel = formatDate(Date(0L)).let {
            if (todayLabel.length > it.length) {
                todayLabel
            } else it
        }

        labelPaint.getTextBounds(heightLabel, 0, heightLabel.length, textBounds)
        headerTextHeight = textBounds.height().toFloat()
        headerHeight = headerTextHeight * 2 + textPadding * 2

        val step = computePriceStep()
        val stepText = step.toPriceString()
        priceLabelPaint.getTextBounds(stepText, 0, stepText.length, textBounds)
        priceTextHeight = textBounds.height().toFloat()
        priceTextWidth = textBounds.width().toFloat()
        priceLabelWidth = priceTextWidth + textPadding
    }

    // fitTypeX is set through its setter, so the window is recomputed and redrawn; clamping the
    // selection afterwards fires onSelected.
    fun setDateRange(startDate: Date, endDate: Date, fitType: FitType) {
        this.startDate = startDate
        this.endDate = endDate
        fitTypeX = fitType
        if (selected < startDate) {
            selected = startDate
        }

        if (selected > endDate) {
            selected = endDate
        }

        "setDataRange: $startDate - $endDate"
    }

    // Called when a touch goes down and when it is released or cancelled, respectively.
    var grabListener: (() -> Unit)? = null
    var releaseListener: (() -> Unit)? = null

    // Changes every graph with this id, then refits the window because hidden graphs do not count
    // toward it.
    fun setVisibility(id: Int, visible: Boolean) {
        graphs
            .filter { it.id == id }
            .forEach { it.isVisible = visible }

        updateDateRange()
        invalidate()
    }

    private var dragOffset = 0L

    private fun resolveColor(@ColorRes color: Int) = ContextCompat.getColor(context, color)

    fun toX(date: Date): Float {
        return timeToX(date.time)
    }

    fun toY(price: Float): Float {
        // minPrice maps to graphRect.bottom and maxPrice to computePriceBottom, so y shrinks as
        // price grows.
        return mapToRange(price, minPrice, maxPrice, graphRect.bottom, computePriceBottom())
    }

    private val textMeasureRect = Rect()
    private fun drawLabel(canvas: Canvas, text: String, x: Float, y: Float, paint: Paint) {
        paint.getTextBounds(text, 0, text.length, textMeasureRect)
        // Rect.top is negative for text above the baseline, so subtracting it puts the top of the
        // text at y.
        canvas.drawText(text, x, y - textMeasureRect.top, paint)
    }

    private fun drawPriceLabel(canvas: Canvas, text: String, x: Float, y: Float, paint: Paint) {
        // Centres the text vertically on y using labelPaint's metrics, which match priceLabelPaint
        // because init gives both the same text size.
        canvas.drawText(text, x, y - (labelPaint.descent() + labelPaint.ascent()) / 2, paint)
    }

    // Abbreviated month and day without the year, in the system's locale and format.
    private fun formatDate(date: Date) = DateUtils.formatDateTime(context, date.time, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR)
    private fun formatYear(date: Date) = yearFormat.format(date)

    /**
     * Determines the y position of [model] at the time [marker].
     */
    fun toY(model: SingleGraphModel, marker: Long): Float {
        // Takes the last entry at or before the marker and the first at or after it. With only one
        // found, its price is used; with both at the same time, that price is used. Otherwise the
        // y is read off the eased curve, but only inside the last easeDistance pixels before the
        // later entry; elsewhere the earlier price applies, matching the flat segment EasedPath
        // draws.
        val startDate = model.data.findLast { it.date.time <= marker }
        val endDate = model.data.find { it.date.time >= marker }
        if (endDate == null) {
            if (startDate == null) {
                return 0f
            } else return toY(startDate.price)
        } else {
            if (startDate == null) {
                return toY(endDate.price)
            } else if (startDate.date.time == endDate.date.time) {
                return toY(endDate.price)
            } else {
                val startY = toY(startDate.price)
                val endY = toY(endDate.price)
                val endX = toX(endDate.date)
                val startX = max(toX(startDate.date), endX - easeDistance)
                val x = timeToX(marker)
                "hej: ${timeToX(marker)} before: ${startDate.date}"
                return if (startX <= x && x <= endX) {
                    bezierY(x, startX, startY, endX, endY)
                } else {
                    toY(startDate.price)
                }
            }
        }
    }
}
