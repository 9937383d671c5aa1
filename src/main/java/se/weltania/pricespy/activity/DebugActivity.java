/*
 * Shows the app's log as colored text in a scroll view. onCreate reads the log lines on a
 * background thread through LogCat.get. It then, on the main thread, rebuilds the text view with
 * one span per line, colored by LogCat.getColor, and scrolls to the bottom. Static accessors
 * expose each instance's views and span builder, plus a static state value shared by all
 * instances.
 */
package se.weltania.pricespy.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import se.weltania.pricespy.Config;
import se.weltania.pricespy.R;
import se.weltania.pricespy.util.TextSpan;
import se.weltania.pricespy.util.debug.LogCat;

public class DebugActivity extends ActivityBase
{
    public TextView textView;
    public ScrollView scrollView;
    public static int state = 0;
    public TextSpan.Builder spanBuilder;
    public static int getState()             { return state; }
    /**
     * Returns the value just stored, since an assignment expression yields the assigned value.
     */
    public static int setState(int newState) { return state = newState; }

    public static TextView getTextViewOf (DebugActivity activity)    { return activity.textView; }
    public static TextSpan.Builder getSpanBuilderOf (DebugActivity activity) { return activity.spanBuilder; }
    public static ScrollView getScrollViewOf (DebugActivity activity)    { return activity.scrollView; }

    public DebugActivity()
    {
        new Runnable()
        {
            @Override public void run()
            {
                String test = "state: " + getState() + " " + Thread.currentThread().toString();
                if (getState() == 0)
                {
                    test = "set state: 1 " + Thread.currentThread().toString();
                    setState(1);
                }
            }
        };
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        boolean isDevelopment = Config.isDeveloperMode();
        setContentView(R.layout.debug_activity);

        textView   = (TextView) findViewById(R.id.textView);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        spanBuilder = new TextSpan.Builder(this);

        // The log is read in doInBackground so the main thread is not blocked; views are touched
        // only in onPostExecute, which runs on the main thread.
        new AsyncTask<Void, Void, ArrayList<String>>()
        {
            @Override public ArrayList<String> doInBackground(Void ... params)
            {
                return LogCat.get();
            }

            @Override public void onPostExecute(ArrayList<String> log)
            {
                // Empties the view before appending. The builder is cleared per line, so each
                // appended span holds exactly one line plus its newline.
                getTextViewOf(DebugActivity.this).setText("");
                for (String line : log)
                {
                    getSpanBuilderOf(DebugActivity.this).clear();
                    getSpanBuilderOf(DebugActivity.this).text(line, LogCat.getColor(line)).newLine();
                    getTextViewOf(DebugActivity.this).append(getSpanBuilderOf( DebugActivity.this).build());
                }
                // The scroll is posted so it runs after the appended text is laid out; scrolling
                // at once could use the old content height.
                getScrollViewOf(DebugActivity.this).post(new Runnable()
                {
                    @Override public void run()
                    {
                        getScrollViewOf(DebugActivity.this).fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        }.execute();
    }
}
