/*
 * Draws a lowest-price history chart for a fixed product inside a placeholder row. Each bind
 * (populateItem) sends an API request, and its callback passes the first returned series to
 * displayNewGraph. displayNewGraph keeps roughly the last three months of points, sets the price
 * ceiling and date range, and adds a single line graph to the DateGraphView. The row itself is not
 * clickable; clicks go to the graph view, which opens product history for getItem().
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.api.model.statistics.history.HistoryItem;
import se.weltania.pricespy.api.model.statistics.history.HistoryList;
import se.weltania.pricespy.graph.DateGraphView;
import se.weltania.pricespy.graph.Graph;
import se.weltania.pricespy.graph.SingleEntry;
import se.weltania.pricespy.graph.SingleGraphModel;
import se.weltania.pricespy.util.KotlinUtilsKt;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.volley.Request;

public class ListRowProductChartPromo extends RecycleRow<ListRowProductChartPromo.ViewHolderChild> {

    public ListRowProductChartPromo() {
    }

    public ListRowProductChartPromo(Context context) {
        // Builds the row with no backing item, so getItem() has nothing to return.
        super(context, R.layout.list_item_product_chart_promo, null);
    }

    // region ViewHolder
    public class ViewHolderChild extends RecyclerView.ViewHolder {

        public DateGraphView graphView;

        public ViewHolderChild(View view) {
            super(view);
        }
    }

    @Override
    public ViewHolderChild initViewHolder(View view) {
        ViewHolderChild holder = new ViewHolderChild(view);
        LinearLayout root = (LinearLayout) view;
        holder.graphView = (DateGraphView) view.findViewById(R.id.productPriceChart);
        return holder;
    }

    @Override
    public void populateItem(final ListRowProductChartPromo.ViewHolderChild holder) {
        // Every bind issues a new request. The start_date is far in the past, so the full history
        // is fetched and then trimmed to the display window on the client.
        new Request<>(HistoryList.class).get(ApiUri.buildFrom("products", "4912200", "statistics", "lowest_price") + "?start_date=1970-01-02&prefer_rebuilt=true",
                historyList -> onHistoryLoaded(holder, historyList));
    }

    private void onHistoryLoaded(ViewHolderChild holder, HistoryList historyList) {
        // Only the first history series is drawn, so the response is expected to contain at least
        // one series.
        displayNewGraph(historyList.items[0], holder.graphView);
    }

    @Override
    public Product getItem() {
        return null;
    }

    private void openProductHistory(View v) {
        Navigation.Helper.productHistory(getContext(), getItem());
    }

    public void displayNewGraph(HistoryItem[] history, DateGraphView graphView) {

        graphView.setOnClickListener(this::openProductHistory);

        graphView.isVisible(0);

        Paint maximumPaint = new Paint();
        maximumPaint.setColor(ContextCompat.getColor(getContext(), R.color.static_maybe_blue_700));
        maximumPaint.setStrokeJoin(Paint.Join.ROUND);
        float lineWidth = 1.6f;
        // The stroke width is given in dp and converted to pixels; for example, at density 3.0 a
        // 1.6 dp line becomes 4.8 px.
        float density = getContext().getResources().getDisplayMetrics().density;
        maximumPaint.setStrokeWidth(density * lineWidth);

        maximumPaint.setStyle(Paint.Style.STROKE);
        maximumPaint.setAntiAlias(true);

        final Date now = new Date();
        final Calendar minDate = Calendar.getInstance();
        minDate.setTime(now);
        // Calendar is lenient, so subtracting three months from January rolls back into October of
        // the previous year rather than failing.
        minDate.set(Calendar.MONTH, minDate.get(Calendar.MONTH) - 3);
        final Date minDateDate = minDate.getTime();

        final List<SingleEntry> entries = new ArrayList<>(history.length);

        float maxPrice = 5;// always start at 5
        // The ceiling is the highest non-null value inside the window, but never below 5. Null
        // items and points older than the window are ignored here.
        for (HistoryItem historyItem : history) {
            if (historyItem == null) continue;
            if (historyItem.value != null && !KotlinUtilsKt.timeStampToDate(historyItem.timestamp).before(minDateDate) && maxPrice < historyItem.value.floatValue()) {
                maxPrice = historyItem.value.floatValue();
            }
        }

        // Keeps the last point before the window, in array order, so the line can start from the
        // price in effect when the window opens.
        HistoryItem cutOffItem = null;
        for (HistoryItem historyItem : history) {
            if (historyItem == null || historyItem.value == null) continue;
            final Date eventTimeStamp = KotlinUtilsKt.timeStampToDate(historyItem.timestamp);
            if (eventTimeStamp.before(minDateDate)) {
                cutOffItem = historyItem;
                continue;
            }
            entries.add(new SingleEntry(eventTimeStamp, historyItem.value.floatValue()));
        }
        // Example: values 100 four months ago, 90 two months ago and 80 a week ago. The in-window
        // maximum is 90, and the cutoff point 100 is prepended with its own timestamp, raising
        // maxPrice to 100. The entries become 100, 90, 80, plus a final 80 at now.
        if (cutOffItem != null) {
            entries.add(0, new SingleEntry(KotlinUtilsKt.timeStampToDate(cutOffItem.timestamp), cutOffItem.value.floatValue()));
            float cutOffValue = cutOffItem.value.floatValue();
            if (cutOffValue > maxPrice) maxPrice = cutOffValue;
        }
        // Repeating the last price at the current time extends the line to the present instead of
        // stopping at the last price change.
        if (!entries.isEmpty()) {
            SingleEntry lastEntry = entries.get(entries.size() - 1);
            entries.add(new SingleEntry(now, lastEntry.getPrice()));
        }

        SingleGraphModel graphModel = new SingleGraphModel(entries);

        Graph graph = new Graph(0, 0, graphModel, maximumPaint, null, true);
        graphView.addGraph(graph);
        // The x axis runs from the window start to two days after now, leaving a little room to
        // the right of the final point.
        graphView.setDateRange(minDateDate, KotlinUtilsKt.plusDays(now, 2), DateGraphView.FitType.SHRINK_TO_FIT);
        graphView.setMaxPrice(maxPrice);
        graphView.setEaseDistance(0F);
        graphView.setDayPadding(5);
        graphView.invalidate();
    }

    @Override
    public Type getType() {
        return Type.PLACEHOLDER;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public long getItemId() {
        // A constant id, so every instance of this row reports the same id.
        return 1234;
    }
}
