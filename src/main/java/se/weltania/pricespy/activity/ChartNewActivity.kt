/*
 * Shows a product's price history in a date graph and adds optional forecast, median, trend and
 * important-date series, each fetched by its own request. onCreate binds the graph and the four
 * toggle widgets, then either takes a product from the bundle or fetches it by uri, and loadAll
 * starts the five loaders. Each loader builds its paints, and its callback turns the response into
 * entries, adds graphs keyed by id and wires the matching widget; the history callback also sets
 * up the time tabs. Measured graph additions, widget toggles and tab changes all lead to
 * updateMaxMinPrice and setInfoFromSelectedDate, which rescale the price axis and refresh the
 * tooltip and widget texts. The fixed `now` and the shared `calendar` anchor every date range.
 */
package se.weltania.pricespy.activity

import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.google.android.material.tabs.TabLayout
import se.weltania.pricespy.R
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.api.model.statistics.history.HistoryList
import se.weltania.pricespy.api.model.statistics.history.ImportantDateList
import se.weltania.pricespy.api.model.statistics.history.MedianList
import se.weltania.pricespy.api.model.statistics.ml.ForecastList
import se.weltania.pricespy.api.model.statistics.ml.TrendList
import se.weltania.pricespy.databinding.ActivityChartCommonBinding
import se.weltania.pricespy.graph.DateEntry
import se.weltania.pricespy.graph.DateGraphModel
import se.weltania.pricespy.graph.DateGraphView
import se.weltania.pricespy.graph.Entry
import se.weltania.pricespy.graph.Graph
import se.weltania.pricespy.graph.GraphOverlay
import se.weltania.pricespy.graph.RangeEntry
import se.weltania.pricespy.graph.RangeGraphModel
import se.weltania.pricespy.graph.SingleEntry
import se.weltania.pricespy.graph.SingleGraphModel
import se.weltania.pricespy.user.Preferences
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.util.UriModifier
import se.weltania.pricespy.util.makeSafe
import se.weltania.pricespy.util.makeSafe2d
import se.weltania.pricespy.util.parseToDate
import se.weltania.pricespy.util.plusDays
import se.weltania.pricespy.util.getStandardFormat
import se.weltania.pricespy.util.timeStampToDate
import se.weltania.pricespy.util.toDp
import se.weltania.pricespy.util.toPriceString
import se.weltania.pricespy.util.minByOrNull
import se.weltania.pricespy.util.inRange
import se.weltania.pricespy.view.GraphWidget
import se.weltania.pricespy.volley.Request
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

/**
 * Activity used to show history and future predictions of a product.
 *
 * Graph ids: 0 lowest price history, 1 forecast, 2 median, 3 trend, 4 important dates.
 */
class ChartNewActivity : ActivityBase() {
  /**
   * Fixed when the activity is created; it is the clip point between history and forecast, the
   * date of the extra last history point and the base of every start and end date computed here.
   */
  private val now = Date()
  /**
   * Start date sent with the lowest_price request: one day past the epoch, so data is asked for
   * from the earliest date this value can express.
   */
  private val startDate = Date(0).plusDays(1)
  /**
   * Calendar months before `now` that getStartDate goes back; setTimeRange sets it from the
   * selected tab.
   */
  private var monthsBack = 1
  /**
   * Base layout weight of the scroll view, read from resources in onCreate; updateTopWeight adds
   * topExtraWeight on top of it.
   */
  var topWeight = 0f
  /**
   * Grows by 0.25 on every updateTopWeight call, but at most 1 of it is ever applied to the
   * weight.
   */
  var topExtraWeight = 0f
  private val dateFormat = SimpleDateFormat.getDateInstance()

  /**
   * Placeholder over the graph until the first measured graph is added or the retry button is
   * shown.
   */
  var skeleton: ViewSkeletonScreen? = null

  lateinit var scrollView: ScrollView
  private lateinit var graphView: DateGraphView
  lateinit var median: GraphWidget
  lateinit var trend: GraphWidget
  lateinit var importantDates: GraphWidget
  lateinit var forecast: GraphWidget
  private lateinit var binding: ActivityChartCommonBinding

  /**
   * Widgets keyed by graph id 1 to 4; id 0, the lowest price history, has no widget, so lookups
   * for it return null.
   */
  val graphWidgets = mutableMapOf<Int, GraphWidget>()

  var handler = Handler()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityChartCommonBinding.inflate(layoutInflater)
    setContentView(binding.getRoot())

    setUseHomeAsBack(true)

    // Restores the last chosen time tab (default index 1, which setTimeRange maps to three
    // months); the range itself is applied only when setupTabs runs after history arrives.
    val tab = binding.timeTabs.getTabAt(Preferences.getInt(this, "user_chart_position", 1))
    tab?.select()

    setTitle(R.string.product_history__history_of)

    windowManager.defaultDisplay.getSize(Point())

    graphView = findViewById(R.id.graph)
    graphView.dayPadding = 1
    ViewCompat.setElevation(graphView, toDp(resources, 4).toFloat())
    skeleton = Skeleton.bind(graphView)
      .color(R.color.white)
      .duration(1200)
      .load(R.layout.skeleton)
      .show()

    // Every selection change in the graph refreshes the overlay tooltip and the widget texts for
    // the new date.
    graphView.onSelected = {
      setInfoFromSelectedDate(it)
    }
    // Important dates are flagged ignoreWhenMeasuring, so adding them neither hides the skeleton
    // nor rescales the price axis.
    graphView.onNewGraphAdded = {
      if (!it.ignoreWhenMeasuring) {
        skeleton?.hide()

        updateMaxMinPrice()
        setInfoFromSelectedDate(graphView.selected)
      }
    }

    topWeight = Resource.Integer(this, R.integer.chart_top_weight).toFloat()

    median = GraphWidget(binding.medianView.root)
    trend = GraphWidget(binding.trendView.root)
    importantDates = GraphWidget(binding.importantDatesView.root)
    forecast = GraphWidget(binding.forecastView.root)
    scrollView = findViewById<ScrollView>(R.id.scroll_view)

    // Keys must match the graph ids used by the loaders and by setInfoFromSelectedDate; they also
    // form the preference key user_chart_widget_<id>.
    graphWidgets[2] = median
    graphWidgets[1] = forecast
    graphWidgets[3] = trend
    graphWidgets[4] = importantDates

    for ((id, w) in graphWidgets) {
      // Each toggle rescales the axis to the graphs now visible, refreshes the selection texts and
      // stores the widget state that isWidgetSavedActive reads on the next load.
      w.toggleListeners.add {
        updateMaxMinPrice()
        setInfoFromSelectedDate(graphView.selected)
        Preferences.setBoolean(this, "user_chart_widget_$id", w.isActive())
      }
    }

    // A product passed in the bundle is used directly; otherwise the product is fetched from the
    // activity uri, and with neither nothing is loaded.
    val product = getBundleItemBase(Product::class.java) as? Product
    if (product == null) {
      if (uri != null) {
        loadProduct()
      }
    } else {
      loadAll(product)
      setSubtitle(product)
    }

    // Posted to the graph view's queue, so the progress bar is hidden on a later main-thread
    // message rather than during onCreate.
    graphView.post {
      binding.progressBar.visibility = View.GONE
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Drops all pending callbacks and messages of the handler so none run after the activity is
    // destroyed.
    handler.removeCallbacksAndMessages(null)
  }

  override fun onStart() {
    super.onStart()

    screenStart("Product Chart History")
  }

  /** A failed fetch (an unknown product) shows the error and the retry button, which fetches it again. */
  private fun loadProduct() {
    // The endpoint is the activity uri with "/history" removed; only the first item of the result
    // is used, and an empty list leaves the screen unchanged.
    Request(ProductList::class.java)
      .get(ApiUri.get(UriModifier.replace(uri, "/history", "")), { list ->
        if (list?.items != null && list.items.isNotEmpty()) {
          val fetchedProduct = list.items[0]
          loadAll(fetchedProduct)
          setSubtitle(fetchedProduct)
        }
      }, {
        Toast.makeText(this, R.string.error_message, Toast.LENGTH_LONG).show()
        showRetryButton(null)
      })
  }

  /**
   * Used to drop response items with a missing field before entries are built from them.
   */
  private fun anyNull(vararg values: Any?): Boolean = values.any { it == null }

  private fun allNotNull(vararg values: Any?): Boolean = values.all { it != null }

  private fun updateTopWeight() {
    val params = scrollView.layoutParams as LinearLayoutCompat.LayoutParams

    // Called after history loads and whenever forecast, median or trend is toggled, so the scroll
    // view's weight only grows until the cap is reached.
    topExtraWeight += .25f

    // Example: with topWeight 2 the weight becomes 2.25, 2.5, 2.75 and 3 on the first four calls,
    // then stays at 3 because the extra part is capped at 1.
    params.weight = topWeight + topExtraWeight.coerceAtMost(1f)
    scrollView.layoutParams = params
  }

  private fun updateOverlay(id: Int, priceString: String, dateString: String, mDate: Date?) {
    // A null date falls back to the graph's current selection; the overlay is redrawn in a message
    // posted to the graph view.
    val date = mDate ?: graphView.selected
    val overlay: GraphOverlay = binding.dateGraphOverlay

    graphView.post {
      updateGraphOverlay(
        overlay,
        date,
        priceString,
        dateString,
        id,
      )
    }
  }

  private fun updateGraphOverlay(overlay: GraphOverlay, date: Date, priceString: String, dateString: String, id: Int) {
    // Skipped while the graph view has no width yet, since the overlay positions come from its toX
    // and toY.
    if (graphView.width > 0) {
      overlay.selectedX = graphView.toX(date)

      var tooltipColor = 0
      // One indicator per visible single-line graph that has a stroke and whose data spans the
      // date, ordered from highest depth down; range and date-entry graphs get none. tooltipColor
      // stays 0 when no such graph has the given id.
      val indicators = graphView.graphs
        .filter { it.isVisible }
        .sortedBy { -it.depth }
        .mapNotNull { graph ->
          val model = graph.model
          val stroke = graph.stroke
          if (model !is SingleGraphModel || stroke == null || model.baseData.isEmpty() ||
            !date.inRange(model.baseData.first().date, model.baseData.last().date)
          ) {
            null
          } else {
            if (graph.id == id) {
              tooltipColor = stroke.color
            }
            val y = graphView.toY(model, date.time)
            GraphOverlay.Indicator(stroke.color, y)
          }
        }
      overlay.indicators = indicators

      // The tooltip is placed at the y of the axis maximum, the top of the price range.
      val y = graphView.toY(graphView.maxPrice)
      overlay.tooltip = GraphOverlay.Tooltip(priceString, dateString, y, tooltipColor)
      overlay.invalidate()
    }
  }

  private fun updateMaxMinPrice() {
    val topValue = maxVisiblePrice()
    val bottomValue = minVisiblePrice()

    // Pads both ends by an eighth of the midpoint. Example: visible prices 100 to 300 give limit
    // (300 + 100) / 2 / 4 = 50, so the axis runs 50 to 350; with 20 to 300 the limit is 40 and the
    // bottom, -20, is clamped to 0.
    val limit = (topValue + bottomValue) / 2f / 4f
    graphView.maxPrice = topValue + limit
    graphView.minPrice = (bottomValue - limit).coerceAtLeast(0f)
  }

  private fun computeEndDate(extended: Boolean = false): Date {
    // Mutates the shared calendar. The result is six months past `now` when extended or while the
    // forecast (1) or trend (3) graph is visible, and `now` itself otherwise.
    calendar.time = now
    if (extended) {
      calendar.add(Calendar.MONTH, 6)
    } else {
      if (graphView.isVisible(1)) {
        calendar.add(Calendar.MONTH, 6)
      } else if (graphView.isVisible(3)) {
        calendar.add(Calendar.MONTH, 6)
      }
    }
    return calendar.time
  }

  /**
   * Used when the graph fits its content, so every entry counts as visible.
   */
  private object AcceptAllEntriesFilter : (Entry) -> Boolean {
    override fun invoke(p1: Entry) = true
  }

  /** Keeps the visible entries together with the neighbours just outside the visible range. */
  private fun <T : Entry> filterVisibleEntries(list: List<T>): List<T> {
    val onlyVisible = mutableListOf<T>()

    // Otherwise an entry is visible when its date lies within the graph's inner start and end
    // dates, read at call time.
    val isVisible: (Entry) -> Boolean = if (graphView.fitTypeX == DateGraphView.FitType.FIT_CONTENT)
      AcceptAllEntriesFilter
    else
      { entry ->
        val startDate = graphView.innerStartDate
        val endDate = graphView.innerEndDate
        entry.date >= startDate && entry.date <= endDate
    }

    var prevEntry: T? = null
    // Example: for entries A B C D E with only C visible the result is C, B, D, so lines crossing
    // the edges still count. When neighbouring entries are both visible the earlier one is added
    // twice, which does not change the min or max taken from the result.
    for ((id, entry) in list.withIndex()) {
      if (isVisible(entry)) {
        onlyVisible.add(entry)
        if (id > 0) {
          prevEntry = list[id - 1]
          onlyVisible.add(prevEntry)
        }
        prevEntry = entry
      } else if (prevEntry != null) {
        onlyVisible.add(entry)
        prevEntry = null
      }
    }

    return onlyVisible
  }

  /**
   * Date key passed to the util minByOrNull in getLowestPriceDate.
   */
  private object SingleEntryDateSelector : (SingleEntry) -> Date {
    override fun invoke(p1: SingleEntry) = p1.date
  }

  /**
   * Start of the "all" range: the date of the history entry chosen by date, or getStartDate when
   * no history graph exists or it yields no entry.
   */
  private fun getLowestPriceDate(): Date {
    val graph = graphView.graphs.firstOrNull { it.id == 0 }
    val fallbackDate = getStartDate()
    if (graph == null) {
      return fallbackDate
    }
    val items = (graph.model as SingleGraphModel).data
    val entry = items.minByOrNull(true, SingleEntryDateSelector)
    return entry?.date ?: fallbackDate
  }

  /**
   * All five requests are started together and each callback adds its own graphs independently of
   * the others.
   */
  private fun loadAll(product: Product) {
    loadHistory(product)
    loadForecast(product)
    loadImportantDates()
    loadTrend(product)
    loadMedian(product)
  }

  private fun loadHistory(product: Product) {
    val request = Request(HistoryList::class.java)

    val paint = Paint()

    paint.style = Paint.Style.STROKE

    paint.color = ContextCompat.getColor(this, R.color.static_maybe_blue_700)
    paint.strokeWidth = resources.getDimensionPixelSize(R.dimen.graph_price_line).toFloat()
    paint.isAntiAlias = true
    paint.strokeCap = Paint.Cap.ROUND

    // A failed history request shows the retry button bound to this product, which repeats only
    // this request.
    request.get(ApiUri.buildFrom("products", product.id.toString(), "statistics", "lowest_price") +
      "?start_date=" + getStandardFormat(startDate) + "&prefer_rebuilt=true", { list ->
      setHistoryData(paint, list)
    }, {
      showRetryButton(product)
    })
  }

  private fun setHistoryData(historyStroke: Paint, list: HistoryList?) {
    val items = list.makeSafe2d()
    if (items.isNotEmpty()) {
      // Skipped when a graph with id 0 already exists, so history is added at most once.
      if (graphView.graphs.none { it.id == 0 }) {
        // Items lacking a value or a parseable timestamp are dropped, and so are prices of 0.001
        // or less.
        val entries = items.mapNotNull { item ->
          val date = item.timestamp.timeStampToDate()
          if (anyNull(item.value, date)) {
            null
          } else {
            SingleEntry(date, item.value.toFloat())
          }
        }.filter { it.price > 0.001f }.toMutableList()
        // Extend the last known price up to today.
        if (entries.isNotEmpty()) {
          entries.add(SingleEntry(now, entries[entries.lastIndex].price))
        }

        val model = SingleGraphModel(entries)
        val lowest = entries.minByOrNull(true) { it.price }
        val graph = Graph(0, 20, model, historyStroke, null)
        // The history line stops at `now`, where the forecast graph is clipped to begin.
        graph.clipEnd = now
        if (entries.isNotEmpty()) {
          // The boxes start with the last entry, the copy at `now`, and the lowest price over all
          // history; setTimeRange later narrows the lowest to the visible range.
          setInfoBoxes(entries.last(), lowest!!)
        }
        graphView.addGraph(graph)
        // Tabs get their listener only once history exists, and setupTabs applies the selected
        // range at once.
        setupTabs()
        updateTopWeight()
      }
    }
  }

  private fun loadForecast(product: Product) {
    val linePaint = Paint()

    linePaint.color = ContextCompat.getColor(this, R.color.graph_forecast_stroke)
    linePaint.style = Paint.Style.STROKE
    linePaint.strokeWidth = resources.getDimensionPixelSize(R.dimen.graph_price_line).toFloat()
    // Dashed forecast line: 5 dp dashes with 3 dp gaps.
    linePaint.pathEffect = DashPathEffect(floatArrayOf(toDp(resources, 5).toFloat(), toDp(resources, 3).toFloat()), 0f)
    linePaint.strokeJoin = Paint.Join.BEVEL
    linePaint.isAntiAlias = true

    val fillPaint = Paint()
    fillPaint.color = ContextCompat.getColor(this, R.color.graph_forecast_fill)
    fillPaint.style = Paint.Style.FILL
    fillPaint.strokeWidth = resources.getDimensionPixelSize(R.dimen.graph_price_line).toFloat()
    fillPaint.isAntiAlias = true

    val request = Request(ForecastList::class.java)

    request.get(ApiUri.buildFrom("products", product.id.toString(), "statistics", "price_forecast"), { list ->
      setForecastData(linePaint, fillPaint, list)
    })
  }

  private fun setForecastData(stroke: Paint, fill: Paint, list: ForecastList?) {
    val items = list.makeSafe2d()
    if (items.isNotEmpty()) {
      val entries = items.mapNotNull { item ->
        val date = item.date.parseToDate()
        if (!anyNull(date, item.price)) {
          SingleEntry(date!!, item.price.toFloat())
        } else {
          null
        }
      }.map { entry ->
        // The forecast never starts before today.
        if (entry.date < now) SingleEntry(now, entry.price) else entry
      }.sortedBy { it.date }

      if (entries.isNotEmpty()) {
        val model = SingleGraphModel(entries)
        // Graph 1 at depth 40, clipped so nothing is drawn before `now`.
        val graph = Graph(1, 40, model, stroke, null, false)
        graph.clipStart = now
        graphView.addGraph(graph)
        // Unlike the other widgets the forecast defaults to active. Toggling calls setTimeRange
        // because computeEndDate adds six months only while the forecast or trend is visible.
        forecast.setData(
          isWidgetSavedActive(1, true),
          R.string.graph_forecast,
          stroke,
          fill,
          R.string.graph_forecast_explanation
        ) { visible ->
          graphView.setVisibility(1, visible)
          updateTopWeight()
          setTimeRange(binding.timeTabs.selectedTabPosition)
        }
      }
    }
  }

  private fun loadImportantDates() {
    val uri = ApiUri.buildFrom("internals", "important_dates")

    val strokePaint = Paint()
    strokePaint.color = ContextCompat.getColor(this, R.color.graph_important_dates_stroke)
    strokePaint.style = Paint.Style.STROKE
    strokePaint.strokeWidth = 1f
    strokePaint.strokeCap = Paint.Cap.ROUND

    val fillPaint = Paint()
    fillPaint.color = ContextCompat.getColor(this, R.color.graph_important_dates_fill)
    // Drawn as a 6 dp stroke with round caps rather than a filled shape.
    fillPaint.style = Paint.Style.STROKE
    fillPaint.strokeWidth = toDp(resources, 6).toFloat()
    fillPaint.strokeCap = Paint.Cap.ROUND

    val request = Request(ImportantDateList::class.java)

    request.get(uri, { list ->
      setImportantDatesData(fillPaint, strokePaint, list)
    })
  }

  private fun setImportantDatesData(fill: Paint, stroke: Paint, list: ImportantDateList?) {
    val items = list.makeSafe()
    if (items.isNotEmpty()) {
      val entries = items.mapNotNull { item -> toDateEntry(item.start_date, item.end_date, item.name) }
      // Id 4 at depth 0; ignoreWhenMeasuring keeps these entries out of the axis scaling and out
      // of the skeleton and rescale step in onNewGraphAdded.
      val graph = Graph(4, 0, DateGraphModel(entries), null, fill, false)
      graph.ignoreWhenMeasuring = true
      graphView.addGraph(graph)
      importantDates.setData(
        isWidgetSavedActive(4, false),
        R.string.important_dates,
        stroke,
        fill,
        null
      ) { visible ->
        graphView.setVisibility(4, visible)
        setTimeRange(binding.timeTabs.selectedTabPosition)
      }
    }
  }

  private fun toDateEntry(start: String?, end: String?, name: String?): DateEntry? {
    // Returns null when either date fails to parse or the name is missing, so mapNotNull drops
    // that item.
    val from = start.parseToDate()
    val to = end.parseToDate()
    return if (from != null && to != null && name != null) DateEntry(from, to, name) else null
  }

  private fun loadMedian(product: Product) {
    val linePaint = Paint()
    linePaint.style = Paint.Style.STROKE
    linePaint.strokeWidth = 2f * resources.displayMetrics.density
    linePaint.color = ContextCompat.getColor(this, R.color.graph_median_stroke)
    linePaint.isAntiAlias = true

    val fillPaint = Paint()
    fillPaint.style = Paint.Style.FILL
    fillPaint.color = ContextCompat.getColor(this, R.color.graph_median_fill)
    fillPaint.isAntiAlias = true

    val request = Request(MedianList::class.java)

    request.get(ApiUri.buildFrom("products", product.id.toString(), "statistics", "median_price"), { list ->
      setMedianData(linePaint, fillPaint, list)
    })
  }

  private fun setMedianData(medianPaint: Paint, medianRangePaint: Paint, list: MedianList?) {
    val items = list.makeSafe2d()
    if (items.isNotEmpty()) {
      val innerRange = mutableListOf<RangeEntry>()
      val outerRange = mutableListOf<RangeEntry>()
      val medianEntries = mutableListOf<SingleEntry>()
      // An item missing any of the six fields is skipped as a whole, so the three lists stay
      // aligned by date.
      for (item in items) {
        val date = item.date.parseToDate()
        if (allNotNull(date, item.hdi_30_down, item.hdi_30_up, item.hdi_70_down, item.hdi_70_up, item.median_price)) {
          innerRange.add(RangeEntry(date!!, item.hdi_30_down.toFloat(), item.hdi_30_up.toFloat()))
          outerRange.add(RangeEntry(date, item.hdi_70_down.toFloat(), item.hdi_70_up.toFloat()))
          medianEntries.add(SingleEntry(date, item.median_price.toFloat()))
        }
      }
      val model = SingleGraphModel(medianEntries)
      // Three graphs share id 2: the median line at depth 10 and the hdi_30 and hdi_70 bands at
      // depths 12 and 13, so setVisibility(2, …) switches them together.
      graphView.addGraph(2, 10, model, medianPaint)
      graphView.addGraph(2, 12, RangeGraphModel(innerRange), null, medianRangePaint, false)
      graphView.addGraph(2, 13, RangeGraphModel(outerRange), null, medianRangePaint, false)
      median.setData(
        isWidgetSavedActive(2, false),
        R.string.graph_median,
        medianPaint,
        medianRangePaint,
        R.string.graph_median_explanation
      ) { visible ->
        graphView.setVisibility(2, visible)
        updateTopWeight()
      }
    }
  }

  private fun loadTrend(product: Product) {
    val request = Request(TrendList::class.java)
    val linePaint = Paint()

    linePaint.color = ContextCompat.getColor(graphView.context, R.color.graph_trend_stroke)
    linePaint.style = Paint.Style.STROKE
    linePaint.strokeWidth = resources.getDimensionPixelSize(R.dimen.graph_price_line).toFloat()
    linePaint.isAntiAlias = true

    val fillPaint = Paint()
    fillPaint.color = ContextCompat.getColor(graphView.context, R.color.graph_trend_fill)
    fillPaint.style = Paint.Style.FILL
    fillPaint.isAntiAlias = true

    request.get(ApiUri.buildFrom("products", product.id.toString(), "statistics", "price_trend"), { list ->
      setTrendData(linePaint, fillPaint, list)
    })
  }

  private fun setTrendData(trendStroke: Paint, trendFill: Paint, list: TrendList?) {
    val items = list.makeSafe2d()
    if (items.isNotEmpty()) {
      var highest = BigDecimal(0)
      val ranges = mutableListOf<RangeEntry>()
      val prices = mutableListOf<SingleEntry>()
      for (item in items) {
        if (allNotNull(item.highestPrice, item.lowestPrice, item.date, item.price)) {
          if (item.highestPrice > highest) {
            highest = item.highestPrice
          }
          val date = item.date.parseToDate()
          // Only points dated before computeEndDate(true), six months past `now`, are kept.
          if (date != null && date.before(computeEndDate(true))) {
            ranges.add(RangeEntry(date, item.lowestPrice.toFloat(), item.highestPrice.toFloat()))
            prices.add(SingleEntry(date, item.price.toFloat()))
          }
        }
      }
      val model = RangeGraphModel(ranges)
      // The trend line (depth 30) and its band (depth 31) share id 3 and are toggled together.
      graphView.addGraph(3, 30, SingleGraphModel(prices), trendStroke, null, false)
      graphView.addGraph(3, 31, model, null, trendFill, false)
      trend.setData(
        isWidgetSavedActive(3, false),
        R.string.graph_trend,
        trendStroke,
        trendFill,
        R.string.graph_trend_explanation
      ) { visible ->
        graphView.setVisibility(3, visible)
        updateTopWeight()
        setTimeRange(binding.timeTabs.selectedTabPosition)
      }
    }
  }

  private fun maxVisiblePrice(): Float {
    // Pools the base data of all visible measured graphs, trims it with filterVisibleEntries and
    // takes the largest entry max; with nothing left the current axis maximum is kept.
    val graphs = graphView.graphs
      .filter { it.isVisible && !it.ignoreWhenMeasuring }

    val entries = mutableListOf<Entry>()
    for (graph in graphs) {
      entries.addAll(graph.model.baseData)
    }

    val maxPrice = filterVisibleEntries(entries).mapNotNull { entry -> entry.max() }.maxOrNull()
    return maxPrice ?: graphView.maxPrice
  }

  private fun minVisiblePrice(): Float {
    // Same pooling as maxVisiblePrice, but it takes the smallest entry min and falls back to the
    // current axis minimum.
    val graphs = graphView.graphs
      .filter { it.isVisible && !it.ignoreWhenMeasuring }

    val entries = mutableListOf<Entry>()
    for (graph in graphs) {
      entries.addAll(graph.model.baseData)
    }

    val minPrice = filterVisibleEntries(entries).mapNotNull { entry -> entry.min() }.minOrNull()
    return minPrice ?: graphView.minPrice
  }

  private fun showRetryButton(product: Product?) {
    val button = binding.buttonRetry

    button.visibility = View.VISIBLE

    // The skeleton is hidden so the button can be seen; with a null product the retry repeats the
    // product fetch, otherwise only the history request.
    skeleton?.hide()

    button.setOnClickListener {
      button.visibility = View.GONE

      if (product == null) loadProduct() else loadHistory(product)
    }
  }

  private fun setInfoFromSelectedDate(date: Date) {
    // `today` is true when the selection lies after the current moment, that is in the forecast
    // part of the graph.
    val today = date.after(Date())
    var dateString = ""
    var priceString = ""
    var id = 0

    for (graph in graphView.graphs.sortedBy { it.id }) {
      // Nearest entry by absolute time distance, except that entries more than easeTime after the
      // selected date are ranked last with Long.MAX_VALUE.
      val nearestEntry = graph.model.baseData.minByOrNull { entry1 ->
        (if ((entry1.date.time) - graphView.easeTime() > date.time) Long.MAX_VALUE else abs(entry1.date.time - date.time))
      }

      nearestEntry?.let {
        // Graphs are walked by ascending id. History (0) fills the tooltip for past dates and the
        // forecast (1) for future ones, so the two never both set it.
        when (graph.id) {
          1 -> {
            val entry = nearestEntry as SingleEntry
            // The forecast widget shows the nearest forecast price only for future dates while the
            // forecast is visible; otherwise its text is cleared.
            if (today && graphView.isVisible(graph.id)) {
              priceString = entry.price.toPriceString()
              dateString = dateFormat.format(entry.date)

              forecast.setSelectedInfo(arrayOf(priceString), false)
              id = 1
            } else {
              forecast.setSelectedInfo(emptyArray(), false)
            }
          }
          0 -> {
            val entry = nearestEntry as SingleEntry
            if (!today) {
              priceString = entry.price.toPriceString()
              dateString = dateFormat.format(entry.date)
            }
          }
          else -> {
            // Median and trend lines give the nearest price, date entries give their description
            // only if they contain the date, otherwise "-", and range entries give a blank text
            // that leaves the widget untouched.
            val description = when (nearestEntry) {
              is DateEntry -> {
                if (nearestEntry.containsDate(date)) {
                  nearestEntry.description
                } else {
                  "-"
                }
              }
              is SingleEntry -> nearestEntry.price.toPriceString()
              is RangeEntry -> ""
            }
            if (description.isNotBlank()) {
              graphWidgets[graph.id]?.setSelectedInfo(arrayOf(description), false)
              // The trend only fills the tooltip when no forecast is shown.
              if (graph.id == 3 && today && graphView.isVisible(3)) {
                if (!graphView.isVisible(1)) {
                  dateString = dateFormat.format(date)
                  priceString = description
                  id = 3
                }
              }
            }
          }
        }
      }
    }

    updateOverlay(id, priceString, dateString, date)

    // Widgets are redrawn once all graphs have set their texts.
    for (w in graphWidgets.values) {
      w.updateView()
    }
  }

  private fun setTimeRange(position: Int) {
    // Tab index to months back: 0 is 1, 1 is 3, 2 is 6, 3 is 12, and 4 is everything from the
    // first history date, fitted to content. Out-of-range positions return before anything
    // changes, including the saved preference.
    val items = arrayOf(1, 3, 6, 12, -1)
    if (position < 0 || position >= items.size) {
      return
    }

    if (items[position] == -1) {
      graphView.setDateRange(
        getLowestPriceDate(),
        computeEndDate(),
        DateGraphView.FitType.FIT_CONTENT
      )
    } else {
      monthsBack = items[position]

      graphView.setDateRange(getStartDate(), computeEndDate(), DateGraphView.FitType.SHRINK_TO_FIT)
    }

    // The lowest box is recomputed over the entries visible in the new range plus their edge
    // neighbours, while the today box keeps the last history entry.
    val lowestPriceGraph = graphView.graphs.firstOrNull { it.id == 0 }
    lowestPriceGraph?.let { graph ->
      val model = graph.model as SingleGraphModel
      val entries = filterVisibleEntries(model.data)
      val lowest = entries.minByOrNull(true) { it.price }

      lowest?.let {
        setInfoBoxes(model.data.last(), it)
      }
    }

    updateMaxMinPrice()
    setInfoFromSelectedDate(graphView.selected)

    // Stored so onCreate reselects this tab on the next visit.
    Preferences.setInt(this, "user_chart_position", position)
  }

  private fun setInfoBoxes(today: SingleEntry, lowest: SingleEntry) {
    binding.todayDate.text = dateFormat.format(today.date)
    binding.todayPrice.text = today.price.toPriceString()

    binding.periodLowestDate.text = dateFormat.format(lowest.date)
    binding.periodLowestPrice.text = lowest.price.toPriceString()

    // Tapping either box moves the graph selection to that entry's date.
    binding.todayInfoBox.setOnClickListener {
      graphView.selected = today.date
    }

    binding.lowestInfoBox.setOnClickListener {
      graphView.selected = lowest.date
    }
  }

  /**
   * Defaults passed by the loaders: true for the forecast, false for median, trend and important
   * dates.
   */
  fun isWidgetSavedActive(id: Int, defaultValue: Boolean): Boolean {
    return Preferences.getBoolean(this, "user_chart_widget_$id", defaultValue)
  }

  private fun setSubtitle(product: Product) {
    if (product.name.isNotBlank()) {
      supportActionBar!!.subtitle = product.name
    }
  }

  private fun setupTabs() {
    // Clearing first keeps repeated calls from stacking listeners.
    binding.timeTabs.clearOnTabSelectedListeners()
    binding.timeTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) {
          return
        }

        setTimeRange(tab.position)
      }

      override fun onTabUnselected(tab: TabLayout.Tab?) {

      }

      override fun onTabReselected(tab: TabLayout.Tab?) {

      }
    })

    binding.timeTabs.apply {
      setTimeRange(selectedTabPosition)
    }
  }

  /**
   * Shared by getStartDate and computeEndDate; each resets it to `now` before adding months, and
   * Calendar.getTime hands back a new Date each time.
   */
  private val calendar = Calendar.getInstance()

  private fun getStartDate(): Date {
    // The result is `now` minus monthsBack calendar months.
    calendar.time = now
    calendar.add(Calendar.MONTH, -monthsBack)
    return calendar.time
  }
}
