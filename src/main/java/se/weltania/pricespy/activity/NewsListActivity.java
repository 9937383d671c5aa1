/*
 * Shows the news list by placing a NewsListFragment, built from this activity's URI, into the
 * listsFragment container under a news title.
 */
package se.weltania.pricespy.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import se.weltania.pricespy.R;
import se.weltania.pricespy.fragment.NewsListFragment;
import se.weltania.pricespy.util.Resource;

public class NewsListActivity extends ActivityBase {

	public FragmentManager fragmentManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stops setup when the activity is already finishing after the base onCreate.
		if (isFinishing())
			return;

		setTitle(Resource.String(this, R.string.navigation__news));
		setContentView(R.layout.activity_news_lists);

		fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
				.add(R.id.listsFragment, NewsListFragment.newInstance(getUri()))
				.commit();
	}

	@Override
	public void onStart() {
		super.onStart();

		screenStart("NewsList"); //$NON-NLS-1$
	}

	/**
	 * Returns false for this screen.
	 */
	@Override
	public boolean showShareProvider() {
		return false;
	}
}
