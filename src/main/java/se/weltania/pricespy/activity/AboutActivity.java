/*
 * Shows the about screen: onCreate wires the fixed privacy, libraries and version rows, then
 * loadPages requests the page list. Its result or its failure fills aboutContentView. Both
 * outcomes replace the container's children, so a retry from the error row never stacks rows on
 * earlier ones.
 */
package se.weltania.pricespy.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.about.campaigns.AboutList;
import se.weltania.pricespy.api.model.about.campaigns.AboutPage;
import se.weltania.pricespy.listrows.ListRowError;
import se.weltania.pricespy.user.DeviceInfo;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.Resource;

/**
 * The about screen (pj://activity/about): the site's about pages (terms and the like), each opening
 * as an info page, then the privacy policy, the used libraries and the app version.
 */
public class AboutActivity extends ActivityBase implements Response.Listener<AboutList> {

	public LinearLayout aboutContentView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returns before any view setup when the base onCreate has already finished the activity.
		if (isFinishing())
			return;

		setContentView(R.layout.activity_about);
		setTitle(R.string.navigation__about);
		setUseHomeAsBack(true);

		aboutContentView = findViewById(R.id.aboutContentView);
		findViewById(R.id.aboutPrivacyPolicy).setOnClickListener(v -> Navigation.Helper.privacyPolicy(this));
		findViewById(R.id.aboutLibraries).setOnClickListener(v -> Navigation.startAboutLibraries(this));
		((TextView) findViewById(R.id.textAppVersion))
				.setText(Resource.String(this, R.string.about__version, DeviceInfo.getVersionName(this)));

		// Runs last, after aboutContentView is found, because both result handlers write into it.
		loadPages();
	}

	/**
	 * The page list is the one of pj://activity/info_pages (internals/about).
	 */
	public void loadPages() {
		api.setRequest(AboutList.class).GET(Navigation.buildActivityUri("info_pages"));
	}

	@Override
	public void onResponse(AboutList response) {
		// Clears old rows or an earlier error row first. An empty list leaves the container empty.
		aboutContentView.removeAllViews();
		if (response.getItemsCount() == 0) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		for (AboutPage page : response.getItems()) {
			TextView row = (TextView) inflater.inflate(R.layout.list_item_about_page, aboutContentView, false);
			row.setText(page.title);
			// Each lambda captures its own page, so every row opens its own id.
			row.setOnClickListener(v -> Navigation.Helper.infoPage(this, page.id));
			aboutContentView.addView(row);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		aboutContentView.removeAllViews();
		// The retry calls loadPages again, and its outcome passes through these same replace-first
		// handlers.
		aboutContentView.addView(new ListRowError(this, R.string.no_content__error_title,
				R.string.no_content__error_description, v -> loadPages()).getSingleView());
	}

	@Override
	public void onStart() {
		super.onStart();
		screenStart("About");
	}
}
