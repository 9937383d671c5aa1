/*
 * Shows one news article fetched as an AboutList, with a news subtitle, the first item's title,
 * and its markdown body rendered as HTML in a WebView, plus an advert fragment below. The
 * generated page is kept in html and loaded under the history URL fakeUrl; the WebViewClient
 * redraws it whenever that URL is requested again. Link taps go through handleUrlOverride to
 * in-app screens, the store, or an external browser. Back navigation skips blank data entries in
 * history, and fetch errors replace the page with an error row whose click retries the last load.
 */
package se.weltania.pricespy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.commonsware.cwac.anddown.AndDown;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.about.campaigns.AboutList;
import se.weltania.pricespy.fragment.AdvertFragment;
import se.weltania.pricespy.listrows.ListRow;
import se.weltania.pricespy.listrows.ListRowError;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.UriConverter;

public class NewsDetailActivity extends ActivityBase implements Response.Listener<AboutList> {

	public WebView webView;
	public LinearLayout messagePlaceholder;

	public String url;
	public String html;
	public final String fakeUrl = "https://www.site.example/fake_url";

	/**
	 * An empty item list changes nothing, so the hidden WebView and visible placeholder from
	 * onCreate remain.
	 */
	@Override
	public void onResponse(final AboutList response) {
		new StringBuilder().append("InfoPage onResponse: ").append(response.toJson()); //$NON-NLS-1$

		if (response.getItemsCount() > 0) {
			// set title
			setSubTitle(Resource.String(this, R.string.navigation__news));
			setTitle(response.items[0].title);

			// convert markdown to html
			AndDown andDown = new AndDown();
			// The stylesheet link is relative and resolves into app assets through the base URL
			// that loadHtml passes.
			html = String.format(
					"<html><head>" + //$NON-NLS-1$
					"<link rel='stylesheet' type='text/css' href='css/info_pages.css' />" + //$NON-NLS-1$
					"<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, " + //$NON-NLS-1$
					"minimum-scale=1, user-scalable=no\">" + //$NON-NLS-1$
					"</head><body>%s</body></html>", andDown.markdownToHtml(response.items[0].text)); //$NON-NLS-1$
			loadHtml(html);
		}
	}

	public WebViewClient webViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return handleUrlOverride(view, url);
		}

		// True tells the WebView the renderer loss was handled so the app is not killed; the
		// screen closes because the WebView is unusable afterwards.
		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			finish();
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			new StringBuilder().append("onPageFinished: ").append(url); //$NON-NLS-1$
			int current = view.copyBackForwardList().getCurrentIndex();
			new StringBuilder().append("onPageFinished getPreviousIndex currentIndex: ").append(current); //$NON-NLS-1$
			for (int i = current - 1; i >= 0; i--) {
				WebHistoryItem currentItem = view.copyBackForwardList().getItemAtIndex(i);
				new StringBuilder()
						.append("onPageFinished getPreviousIndex index: ").append(i).append(" is ") //$NON-NLS-1$ //$NON-NLS-2$
						.append(currentItem.getUrl());
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Revisiting the generated page through history arrives here as fakeUrl; the stored
			// HTML is redrawn and history wiped.
			if (html != null && fakeUrl.equals(url)) {
				loadHtml(html);
				view.clearHistory();
			} else {
				super.onPageStarted(view, url, favicon);
				new StringBuilder().append("onPageStarted: ").append(url); //$NON-NLS-1$
				// Only the empty data URL from showMessage keeps the error placeholder; any other
				// start makes the WebView visible.
				if (!"data:text/html,".equals(url)) { //$NON-NLS-1$
					webView.setVisibility(View.VISIBLE);
					messagePlaceholder.setVisibility(View.GONE);
				} else {
					messagePlaceholder.setVisibility(View.VISIBLE);
				}

			}
		}
	};

	/**
	 * Scans from the entry before the current one down to index 0 and keeps the first index whose
	 * URL is not the empty data URL; -1 if there is none. Each data entry also skips the entry
	 * beneath it. Example: A(0), data(1), B(2), current 3: i=2 gives B, so 2 is returned.
	 */
	private int getPreviousIndex() {
		int current = webView.copyBackForwardList().getCurrentIndex();
		new StringBuilder().append("getPreviousIndex currentIndex: ").append(current); //$NON-NLS-1$
		int previous = -1;
		for (int i = current - 1; i >= 0; i--) {
			WebHistoryItem currentItem = webView.copyBackForwardList().getItemAtIndex(i);
			new StringBuilder().append("getPreviousIndex index: ").append(i).append(" is ") //$NON-NLS-1$ //$NON-NLS-2$
					.append(currentItem.getUrl());

			if ("data:text/html,".equals(currentItem.getUrl())) { //$NON-NLS-1$
				i -= 1;
			} else if (previous == -1) {
				previous = i;
			}
		}
		return previous;
	}

	private void loadHtml(String html) {
		// The last argument sets the history URL to fakeUrl, which is how history revisits reach
		// onPageStarted and handleUrlOverride.
		webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", "https://www.site.example/fake_url"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Return true if url is overridden, else false
	 *
	 * @return boolean
	 */
	public boolean handleUrlOverride(WebView view, String url) {
		new StringBuilder().append("https://www.site.example/fake_url == ").append(url); //$NON-NLS-1$
		// Order matters: stored page, then in-app route, then store link, then any other URL; true
		// means the WebView does not load the URL itself.
		if (!TextUtils.isEmpty(html) && fakeUrl.equals(url)) {
			loadHtml(html);
			return true;
		}

		String page = UriConverter.externToInternNoFallback(url);
		if (page != null) {
			Navigation.start(this, Uri.parse(page));
			return true;
		}

		if (!TextUtils.isEmpty(url) && url.contains("market://")) { //$NON-NLS-1$
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
			return true;
		}

		// Every non-empty URL that reaches here opens outside the app and is remembered for the
		// error row's retry.
		if (!TextUtils.isEmpty(url)) {
			// keep current url, for retry.
			this.url = url;
			Navigation.externalOpenWebUrl(this, url);
			return true;
		}

		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_page);

		webView = (WebView) findViewById(R.id.webView);
		messagePlaceholder = (LinearLayout) findViewById(R.id.messagePlaceholder);
		webView.setWebViewClient(webViewClient);
		setUseHomeAsBack(true);
		messagePlaceholder.setVisibility(View.VISIBLE);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(true);

		// The WebView starts hidden while the placeholder shows; onPageStarted reverses this once
		// real content begins to load.
		if (url != null) {
			webView.loadUrl(url);
		}

		webView.setVisibility(View.INVISIBLE);
		api.GET(AboutList.class);

		// Advert
		findViewById(R.id.advertPlaceholder).setVisibility(View.VISIBLE);
		// replace puts a single advert fragment into the placeholder even if one was already
		// there.
		getSupportFragmentManager().beginTransaction().replace(R.id.advertPlaceholder,
				AdvertFragment.newInstance("news_page", "news_page")).commit();  //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Removing the WebView from its parent comes before destroy, and exceptions are swallowed
		// so destruction continues.
		if (webView.getParent() != null && webView != null) {
			try {
				((ViewGroup) webView.getParent()).removeView(webView);
				webView.removeAllViews();
				webView.destroy();
			} catch(Exception e) {
				// failures while tearing down the WebView are ignored
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		showMessage(R.string.no_content__error_title, R.string.no_content__error_description);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// diff is the negative distance to the target entry; a previous of -1 makes the target
		// index -1, which canGoBackOrForward rejects, so the key falls to the default handler.
		int previous = getPreviousIndex();
		int current = webView.copyBackForwardList().getCurrentIndex();
		int diff = previous - current;
		new StringBuilder()
				.append("History: current: ").append(current) //$NON-NLS-1$
				.append(" prev: ").append(previous) //$NON-NLS-1$
				.append(" diff: ").append(diff); //$NON-NLS-1$
		if (webView != null && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBackOrForward(diff)) {
			webView.goBackOrForward(diff);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes the WebView that onPause paused.
		if (webView != null) {
			webView.onResume();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		screenStart("NewsPage"); //$NON-NLS-1$
	}

	public void showMessage(int title, int description) {
		if (messagePlaceholder == null) {
			return;
		}
		ListRow error  = new ListRowError(this, title, description, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same retry rule as elsewhere in this class: repeat the last external URL if one
				// was kept, else request the content again.
				if (url != null) {
					webView.loadUrl(url);
				} else {
					api.GET();
				}
				messagePlaceholder.setVisibility(View.GONE);
			}
		});
		messagePlaceholder.removeAllViews();
		messagePlaceholder.addView(error.getSingleView());
		// Replaces the shown page with an empty document whose data URL onPageStarted treats as
		// the error state.
		webView.loadData("", "text/html", "UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
		messagePlaceholder.setVisibility(View.VISIBLE);
	}

}
