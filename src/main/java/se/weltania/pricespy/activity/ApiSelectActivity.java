package se.weltania.pricespy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import org.koin.java.KoinJavaComponent;
import se.weltania.pricespy.R;
import se.weltania.pricespy.Sites;
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel;
import se.weltania.pricespy.core.productcollections.repo.ProductCollectionRepo;
import se.weltania.pricespy.model.Site;
import se.weltania.pricespy.tracking.Tracking;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.util.Navigation;

/**
 * The site selection (pj://activity/settings/api_select), also opened on the first start while no
 * site is chosen. Choosing a site stores it and restarts on the forwarded uri (or the start screen)
 * with the chosen site's hosts, currency and language.
 */
public class ApiSelectActivity extends ActivityBase {

	/** The site the app uses now; null on the first start. */
	public String currentApi;
	/** The site guessed from the SIM, network, position or locale. */
	public String guessedApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFinishing())
			return;

		setContentView(R.layout.activity_api_selector);
		setTitle(R.string.settings__select_country);

		currentApi = TextUtils.isEmpty(LocaleInfo.getApiSite()) ? null : LocaleInfo.getApiSite();
		guessedApi = LocaleInfo.getUserCountry(this);
		// The back arrow only helps when there is a site to go back to.
		setUseHomeAsBack(currentApi != null);

		LinearLayout siteList = findViewById(R.id.siteList);
		LayoutInflater inflater = LayoutInflater.from(this);
		String highlighted = currentApi != null ? currentApi : guessedApi;
		for (Map.Entry<String, Site> entry : Sites.getAll().entrySet()) {
			String code = entry.getKey();
			Site site = entry.getValue();
			TextView row = (TextView) inflater.inflate(R.layout.api_country_textview, siteList, false);
			row.setText(site.countryName);
			row.setCompoundDrawablesRelativeWithIntrinsicBounds(site.flag, 0, 0, 0);
			row.setBackgroundResource(code.equals(highlighted) ? R.drawable.api_site_row_selector_selected : R.drawable.api_site_row_selector);
			row.setOnClickListener(v -> selectSite(code));
			siteList.addView(row);
		}
	}

	/**
	 * Stores the site, rebuilds the locale info and the trackers for it, and opens the forwarded uri
	 * (or the start screen) above nothing else.
	 */
	public void selectSite(String apiSite) {
		boolean firstAppStart = currentApi == null;

		LocaleInfo.setApiLocale(this, apiSite, true);
		LocaleInfo.setTemporaryApi(null);
		LocaleInfo.clear();
		LocaleInfo.init(this);
		Tracking.unsetAllTrackers();
		Tracking.initTrackers(getApplicationContext());

		String forwardUri = getBundleString("forward_uri");
		Navigation.Builder next = new Navigation.Builder(this)
				.uri(TextUtils.isEmpty(forwardUri) ? "pj://activity/index" : forwardUri)
				.putBoolean("api_changed", !apiSite.equals(currentApi))
				.putBoolean("is_first_app_start", firstAppStart)
				.putString("first_app_start_guessed_api", guessedApi)
				.putString("first_app_start_selected_api", apiSite)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The start screen loads the product collections as it starts; a forwarded link (a category
		// may be one) opens once they are loaded here.
		if (TextUtils.isEmpty(forwardUri)) {
			next.start();
			finish();
		} else {
			ProductCollectionViewModel.Companion.loadPublishedProductCollections(KoinJavaComponent.get(ProductCollectionRepo.class), CoroutineScopeKt.MainScope())
					.invokeOnCompletion(failure -> { next.start(); finish(); return Unit.INSTANCE; });
		}
	}

	@Override
	public boolean showContainerPopup() {
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
		screenStart("ApiSelect");
	}
}
