/*
 * Demo screen that draws six random ratings on a Graph view, with rating and month label rows, and
 * redraws them on each button press. onViewCreated wires the button and draws once, and
 * refreshGraph fills both label rows and the graph from getMonthLabels and freshly drawn ratings.
 */
package se.weltania.pricespy.products.ui.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.random.Random
import se.weltania.pricespy.products.R
import se.weltania.pricespy.userreviews.ui.graph.Graph

class GraphDemoFragment : Fragment() {

    /**
     * Yields six labels: the month one year back, then five steps of two months each, so the last
     * label falls two months before the current month. The standalone short month name has its
     * periods removed and its first letter capitalized.
     */
    fun getMonthLabels(): List<String> {
        // Generate dates from a year ago with stride 2
        val dates = mutableListOf<Date>()
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -1)
        dates += calendar.time

        for (i in 0 until 5) {
            calendar.add(Calendar.MONTH, 2)
            dates += calendar.time
        }

        val dateFormat = SimpleDateFormat("LLL", Locale.getDefault())
        return dates.map {
            dateFormat.format(it)
                .replace(".", "")
                .capitalize()
        }
    }

    fun refreshGraph() {
        val ratings = mutableListOf<Float>()
        for (i in 0 until 6) {
            // nextInt(11) returns 0 to 10, so halving gives ratings from 0 to 5 in steps of 0.5.
            ratings += Random.nextInt(11).toFloat() / 2
        }

        (view?.findViewById<View>(R.id.ratingLabels) as ViewGroup).children.forEachIndexed { index, view ->
            (view as TextView).text = "${ratings[index]}"
        }

        // Like the ratings row above, this row is filled by child index. Each row must therefore
        // hold only TextViews, and no more than six of them, or the cast or the list lookup fails.
        // The view must also already exist, since a null view fails the ViewGroup cast.
        val monthLabels = getMonthLabels()
        (view?.findViewById<View>(R.id.monthLabels) as ViewGroup).children.forEachIndexed { index, view ->
            (view as TextView).text = monthLabels[index]
        }

        view?.findViewById<Graph>(R.id.graph)?.setRating(ratings)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_graph_demo, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.button).setOnClickListener { refreshGraph() }
        refreshGraph()
    }

    companion object {
        fun newInstance() = GraphDemoFragment()
    }
}
