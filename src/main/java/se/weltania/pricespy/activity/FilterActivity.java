package se.weltania.pricespy.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.GsonBase;
import se.weltania.pricespy.api.model.category.Category;
import se.weltania.pricespy.fragment.FilterFragment;
import se.weltania.pricespy.recyclefragment.ProductListFragment;
import se.weltania.pricespy.volley.Request;

public class FilterActivity extends ActivityBase
{
    public Button button;
    public FragmentManager fragmentManager;

    /**
     * Static accessor used by the anonymous listeners to reach this activity's fragment manager.
     */
    public static FragmentManager fragmentManagerOf(FilterActivity activity) { return activity.fragmentManager; }

    /**
     * Shows a toast first, then ignores null or empty matches. If no fragment carries the "filter"
     * tag nothing happens; a tagged fragment is assumed to be a FilterFragment.
     */
    @Override public void handleVoiceSearchResult (ArrayList<String> matches)
    {
        Toast.makeText(this, "handleVoiceSearchResult", Toast.LENGTH_SHORT).show();
        if (matches == null || matches.size() <= 0) return;

        FragmentManager fm = getSupportFragmentManager();
        String fragmentTag = "filter";
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        if (fragment != null)
        {
            ((FilterFragment) fragment).setFilterSearchText(matches);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        button = (Button) findViewById(R.id.button);
        findViewById(R.id.buttonOpen).setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                getDrawerLayout().openDrawer(Gravity.END);
            }
        });

        // The filter fragment goes into the chart2 container and the product results into chart1.
        int resourceId = R.id.chart2;
        // add the filter fragment to the activity
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Uri uri = Uri.parse("pj://whatever");
        FilterFragment filterFragment = FilterFragment.newInstance(uri, new Category(), null);
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one under the same tag, so adding again would duplicate it. The transaction
        // is committed either way.
        if (savedInstanceState == null) transaction.add(resourceId, filterFragment, "filter");
        transaction.commit();

        button.setOnClickListener (new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                String url = "http://api.dev.example/v0/categories/326/filters";
                // Looks the fragment up by tag rather than keeping the instance, so a restored
                // fragment is found after recreation; the result is used without a null check.
                FilterFragment fragment = (FilterFragment) fragmentManagerOf(FilterActivity.this).findFragmentByTag("filter");
                String data = FilterFragment.serializeToJson(fragment.getValues());
                new Request<>(GsonBase.class).postJson(data, url, new Response.Listener<GsonBase>()
                {
                    @Override public void onResponse(GsonBase base)
                    {
                        String location = base.headers.get("Location");
                        if (location != null && !location.isEmpty())
                        {
                            Uri filterUri = Uri.parse(location);
                            String path = filterUri.getLastPathSegment();
                            filterUri = Uri.parse("pj://activity/categories/" +
                                    path + "/products");

                            // replace removes whatever sits in chart1, so repeated presses do not
                            // stack product lists.
                            ProductListFragment productListFragment = ProductListFragment.newInstance(filterUri, true, true);
                            fragmentManagerOf(FilterActivity.this).beginTransaction()
                                    .replace(R.id.chart1, productListFragment, "products").commit();
                        }
                    }
                }, new Response.ErrorListener()
                {
                    // Failures are both logged with the stack trace and shown briefly to the user.
                    @Override public void onErrorResponse(VolleyError error)
                    {
                        String message = "error: " + error;
                        Log.e("FilterActivity", message, error);
                        Toast.makeText(FilterActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
