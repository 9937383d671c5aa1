/*
 * Shows one info page fetched from the API as an AboutList, turning the first item's markdown into
 * HTML and rendering it in a WebView. The page source lives in the html field and is loaded under
 * a history URL equal to fakeUrl, so the WebViewClient can re-render it whenever that URL comes
 * back. Link taps are routed by handleUrlOverride to in-app screens, the store, or an external
 * browser. The Back key skips blank data entries in WebView history, and fetch errors swap the
 * page for an error row whose retry repeats the last load.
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
import se.weltania.pricespy.core.analytics.Analytics;
import se.weltania.pricespy.core.analytics.data.ScreenViewData;
import se.weltania.pricespy.listrows.ListRow;
import se.weltania.pricespy.listrows.ListRowError;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.UriConverter;

public class InfoPagesActivity extends ActivityBase implements Response.Listener<AboutList> {

	public static final int PRIVACY_POLICY_ID = 6;

	public WebView webView;
	public LinearLayout messagePlaceholder;

	public String url;
	public String html;
	public final String fakeUrl = "https://www.site.example/fake_url";

	/**
	 * Does nothing for an empty item list, so the placeholder stays visible and the WebView stays
	 * invisible as onCreate left them.
	 */
	@Override
	public void onResponse(final AboutList response) {
		new StringBuilder().append("InfoPage onResponse: ").append(response.toJson()); //$NON-NLS-1$

		if (response.getItemsCount() > 0) {
			// set title
			setTitle(response.items[0].title);

			// convert markdown to html
			AndDown andDown = new AndDown();
			html = String.format(
					"<html><head>" + //$NON-NLS-1$
					"<link rel='stylesheet' type='text/css' href='css/info_pages.css' />" + //$NON-NLS-1$
					"<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, " + //$NON-NLS-1$
					"minimum-scale=1, user-scalable=no\">" + //$NON-NLS-1$
					"</head><body>%s</body></html>", andDown.markdownToHtml(response.items[0].text)); //$NON-NLS-1$
			loadHtml(html);

		}
	}

	/**
	 * Created with the activity and attached in onCreate; all four callbacks read and write this
	 * activity's fields.
	 */
	public WebViewClient webViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return handleUrlOverride(view, url);
		}

		// Returning true marks the renderer crash as handled so the app process keeps running, and
		// finish closes this screen because its WebView can no longer be used.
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

		// A start on fakeUrl means a history entry of the generated page is being revisited: the
		// stored HTML is drawn again and history is cleared.
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (html != null && fakeUrl.equals(url)) {
				loadHtml(html);
				view.clearHistory();
			} else {
				super.onPageStarted(view, url, favicon);
				new StringBuilder().append("onPageStarted: ").append(url); //$NON-NLS-1$
				// The empty data URL that showMessage loads keeps the error placeholder in view;
				// any other page reveals the WebView.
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
	 * Walks history back from the entry before the current one and returns the first index whose
	 * URL is not the empty data URL, or -1. A data entry also skips the entry just below it
	 * through the extra decrement. Example: entries A(0), B(1), data(2), C(3) with current 3: i=2
	 * is data, so i drops to 1 and then 0, and A gives 0.
	 */
	public final int getPreviousIndex() {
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

	/**
	 * Click handler for the error row: repeats the last external URL if handleUrlOverride kept
	 * one, otherwise requests the content again, and hides the error either way.
	 */
	public final void retry(View v) {
		if (url != null) {
			webView.loadUrl(url);
		} else {
			api.GET();
		}
		messagePlaceholder.setVisibility(View.GONE);
	}

	/**
	 * The fifth argument is the history URL, so this entry shows up in back/forward history as
	 * fakeUrl rather than as raw data.
	 */
	public final void loadHtml(String html) {
		webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", "https://www.site.example/fake_url"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Return true if url is overridden, else false
	 *
	 * @return boolean
	 */
	public boolean handleUrlOverride(WebView view, String url) {
		new StringBuilder().append("https://www.site.example/fake_url == ").append(url); //$NON-NLS-1$
		// Checks run in a fixed order and the first match wins; true stops the WebView loading the
		// URL itself, false lets it load.
		if (!TextUtils.isEmpty(html) && fakeUrl.equals(url)) {
			loadHtml(html);
			return true;
		}

		// A non-null result means the link maps to an in-app screen, which opens instead of the
		// web page.
		String page = UriConverter.externToInternNoFallback(url);
		if (page != null) {
			Navigation.start(this, Uri.parse(page));
			return true;
		}

		// contains matches a store scheme anywhere in the URL, not only at its start.
		if (!TextUtils.isEmpty(url) && url.contains("market://")) { //$NON-NLS-1$
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
			return true;
		}

		if (!TextUtils.isEmpty(url)) {
			// keep current url, for retry.
			this.url = url;
			Navigation.externalOpenWebUrl(this, url);
			return true;
		}

		// Only null or empty URLs fall through to the WebView.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_pages);

		webView = (WebView) findViewById(R.id.webView);
		messagePlaceholder = (LinearLayout) findViewById(R.id.messagePlaceholder);
		webView.setWebViewClient(webViewClient);
		setUseHomeAsBack(true);
		// The placeholder shows and the WebView stays hidden until onPageStarted sees a real page.
		messagePlaceholder.setVisibility(View.VISIBLE);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(true);

		if (url != null) {
			webView.loadUrl(url);
		}

		webView.setVisibility(View.INVISIBLE);
		// The result arrives in onResponse, which builds and loads the page.
		api.GET(AboutList.class);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The WebView is taken out of its parent before destroy; any exception during teardown is
		// dropped so closing the screen goes on.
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
		// Computed for every key, though only Back uses it. diff is a negative step count: current
		// 3 and previous 0 give -3. With previous -1 the target index is -1, so canGoBackOrForward
		// is false and the key goes to the default handler.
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
		// Logs a screen view named by the last path segment of this activity's URI each time it
		// comes to the front.
		Analytics.logEvent(ScreenViewData.infoPage(getUri().getLastPathSegment()));
		if (webView != null) {
			webView.onResume();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		screenStart("InfoPages"); //$NON-NLS-1$
	}

	public void showMessage(int title, int description) {
		if (messagePlaceholder == null) {
			return;
		}
		ListRow error  = new ListRowError(this, title, description, v -> retry(v));
		messagePlaceholder.removeAllViews();
		messagePlaceholder.addView(error.getSingleView());
		// Loading an empty document clears the old page; its empty data URL makes onPageStarted
		// keep the placeholder visible.
		webView.loadData("", "text/html", "UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
		messagePlaceholder.setVisibility(View.VISIBLE);
	}
}
