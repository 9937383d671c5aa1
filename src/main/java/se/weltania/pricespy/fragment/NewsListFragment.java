/*
 * Shows a news list in a RecyclerView. onCreateView inflates the layout and finds the recycler,
 * and onActivityCreated creates the adapter once and requests a NewsList. onResponse turns the
 * entries into ListRowNews rows through parseResponse before handing the response to the base
 * class. Paging is off, and an empty result shows a newspaper placeholder row.
 */
package se.weltania.pricespy.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import java.util.ArrayList;

import se.weltania.pricespy.R;
import se.weltania.pricespy.ad.AppNexusData;
import se.weltania.pricespy.adapter.RecyclerAdapter;
import se.weltania.pricespy.api.model.news.News;
import se.weltania.pricespy.api.model.news.NewsList;
import se.weltania.pricespy.listrows.ListRowEmptyContentRecycle;
import se.weltania.pricespy.listrows.ListRowNews;
import se.weltania.pricespy.listrows.RecycleRow;
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle;
import se.weltania.pricespy.util.FragmentBuilder;

public class NewsListFragment extends FragmentListBaseRecycle<RecycleRow> implements Response.Listener<NewsList>{

    public RecyclerAdapter recyclerAdapter;
    public RecyclerView recyclerView;

    @Override
    public String getAdKeyValue() {
        return "";
    }

    @Override
    public String getAdPlacementName() {
        return "news_list";
    }

    @Override
    public RecyclerAdapter getAdapter() {
        return recyclerAdapter;
    }

    @Override
    public AppNexusData getAppNexusData() {
        return null;
    }

    @Override
    public String getPageType() {
        return "news_list";
    }

    @Override
    public String getPlacementIdentifier() {
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Tells the base class not to load further pages.
     */
    @Override
    public boolean hasMorePages() {
        return false; //no more pages so far
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is created only once, so a repeated onActivityCreated keeps the existing
        // adapter.
        if(recyclerAdapter==null){
            recyclerAdapter = new RecyclerAdapter(this);
            setAdapter(recyclerAdapter);
        }

        // A fresh request is made every time the activity is created.
        api.GET(NewsList.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lists_layout, container, false);

        recyclerView = view.findViewById(R.id.itemsList);

        return view;
    }

    @Override
    public RecycleRow onEmptyResponse() {
        ListRowEmptyContentRecycle emptyRow = new ListRowEmptyContentRecycle(getActivity(), R.drawable.ic_material_newspaper, R.string.no_content__lists_me_title, 0);
        return emptyRow;
    }

    @Override
    public void onItemsChanged(int count) {

    }

    @Override
    public void onResponse(NewsList response) {
        // A response that arrives after the fragment has left its activity is dropped, since rows
        // need the activity.
        if(getActivity() == null) return;
        // The rows are set before the base class handles the response.
        parseResponse(response);
        super.onResponse(response);
    }

    public void parseResponse(NewsList result){
        ArrayList<RecycleRow> rows = new ArrayList<>();
        int ind = 0;

        // Null entries are skipped but still counted by ind. Only the entry at index 0 gets the
        // first-item layout, so if that entry is null no row gets it.
        for(News writer : result.items) {
            if(ind<0) {
                ind++;
                continue;
            }
            if(writer!=null) {
                // the first news item uses its own layout
                int layout = R.layout.list_item_news;
                if(ind==0) layout = R.layout.list_item_news_first;
                ListRowNews row = new ListRowNews(this, layout, writer);
                rows.add(row);
            }
            ind++;
        }

        setItems(rows);
    }

    /**
     * The url is stored on the fragment through FragmentBuilder.
     */
    public static NewsListFragment newInstance(Uri url) {
        NewsListFragment mmFragment = new NewsListFragment();
        return (NewsListFragment)new FragmentBuilder(mmFragment)
                .uri(url).build();
    }
}
