package se.weltania.pricespy.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** A unix time stamp in seconds as a date. */
fun Long.timeStampToDate(): Date = Date(this * 1000)

/** The text without punctuation and white space at its start and end. */
fun String.trimPunctuationAndWhiteSpace(): String =
    trim { it.isWhitespace() || !it.isLetterOrDigit() }

/** A new date [days] days later (earlier when negative). */
fun Date.plusDays(days: Int): Date = Calendar.getInstance().let {
    it.time = this
    it.add(Calendar.DAY_OF_YEAR, days)
    it.time
}

/** Moves this date [days] days. */
fun Date.incrementDaysBy(days: Int) {
    time = plusDays(days).time
}

/** True when this date lies within [start]..[end], both included. */
fun Date.inRange(start: Date, end: Date): Boolean = !before(start) && !after(end)

/** Midnight of 1 January of the year of [date]. */
fun year(date: Date): Date = Calendar.getInstance().let {
    it.time = date
    it.set(it.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0)
    it.set(Calendar.MILLISECOND, 0)
    it.time
}

/** Moves [date] one year later. */
fun incrementYear(date: Date) {
    val calendar = Calendar.getInstance()
    calendar.time = date
    calendar.add(Calendar.YEAR, 1)
    date.time = calendar.timeInMillis
}

/** The date as "yyyy-MM-dd", the form the API takes. */
fun getStandardFormat(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)

/** The value itself; makes a `when` statement exhaustive. */
val <T> T.exhaustive: T
    get() = this
