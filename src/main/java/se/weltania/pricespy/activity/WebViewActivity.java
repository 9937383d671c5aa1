/*
 * Shows a web page for a store price link, a campaign or article page, or a deep-linked site page,
 * and sends link clicks that map to in-app screens back into native navigation. onCreate picks the
 * URL from saved state, a ProductPrice extra, the url extra or a deep link, adds view=native when
 * no view parameter exists, and loads it with the WebView hidden until onPageStarted reveals it.
 * The webViewClient field passes each navigation to handleUrlOverride, which may log out, open a
 * native screen, hand a market link to another app, or record the URL in the url field. That url
 * field is then used by error tracking, the external-browser action, the retry button in
 * showMessage and saved state.
 */
package se.weltania.pricespy.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.productprice.ProductPrice;
import se.weltania.pricespy.auth.AuthManager;
import se.weltania.pricespy.core.analytics.Analytics;
import se.weltania.pricespy.core.analytics.data.ScreenViewData;
import se.weltania.pricespy.experiments.ExperimentManager;
import se.weltania.pricespy.listrows.ListRow;
import se.weltania.pricespy.listrows.ListRowError;
import se.weltania.pricespy.tracking.Tracking;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.util.CoachMarker;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.TextUtil;
import se.weltania.pricespy.util.UriConverter;
import se.weltania.pricespy.util.debug.PjCrashLog;

public class WebViewActivity extends ActivityBase {
    /**
     * Set in onCreate after setContentView; the methods that use them without a null check must
     * only run after onCreate has assigned them.
     */
    public WebView webView = null;
    public LinearLayout messagePlaceholder = null;
    /**
     * Tags passed in the link_type extra; in this class only campaign changes behaviour, while
     * onStart puts any non-empty value into the screen name.
     */
    public static final class LINK_TYPE {
        public static final String ad = "ad";
        public static final String campaign = "campaign";
        public static final String expertReview = "expert_review";
        public static final String price = "price";
        public static final String rawPrice = "raw_price";
        public static final String store = "store";
        public static final String info = "info";
        public static final String internal = "internal";
        public static final String other = "other";
        public static final String undefined = "";
    }
    /**
     * Comes from the bundle; when present its externalUri replaces the url extra and its store
     * name becomes the title.
     */
    public ProductPrice productPrice;
    public String linkType;

    /**
     * Latest URL known to be loading or meant to load: set from extras or a deep link in onCreate,
     * updated by handleUrlOverride for pages that stay in the WebView, and saved as
     * last_url_to_load.
     */
    public String url = null;
    /**
     * True when the initial URL taken from extras matches isRedirectUrl.
     */
    public boolean hasRedirect = false;
    public final String redirectPage = "redirect.php";

    /**
     * While non-null it is posted to the WebView after every finished page load; onCreate resets
     * it to null first.
     */
    public Runnable postAction = null;

    /**
     * Walks back from the entry before the current one and returns the nearest index that is
     * neither a placeholder entry nor the entry just before one, or -1 if none. Example: history
     * [A, B, placeholder, C] with C current at 3: i=2 is the placeholder so i drops to 1 and the
     * loop then moves to 0, skipping B, so A's index 0 is returned.
     */
    private int getPreviousIndex() {
        final int currentIndex = webView.copyBackForwardList().getCurrentIndex();
        int prevIndex = -1;
        Log.d("WebViewActivity", "getPreviousIndex currentIndex: "+currentIndex);
        WebHistoryItem item;
        for (int i = currentIndex - 1; i >= 0; i--) {
            item = webView.copyBackForwardList().getItemAtIndex(i);
            Log.d("WebViewActivity", "getPreviousIndex index: "+i+" is "+item.getUrl());
            if ("data:text/html,".equals(item.getUrl())) {
                // skip the entry before the placeholder page as well
                i--;
            } else if (prevIndex == -1) {
                prevIndex = i;
            }
        }
        return prevIndex;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int prevIndex = getPreviousIndex();
        int currentIndex = webView.copyBackForwardList().getCurrentIndex();
        // Negative step count for goBackOrForward, e.g. current 3 and previous 0 give -3. When
        // prevIndex is -1 the target works out to index -1, so canGoBackOrForward refuses it and
        // the key goes to the activity.
        int diff = prevIndex - currentIndex;
        Log.d("WebViewActivity", "History: current: "+currentIndex +" prev: " + prevIndex+" diff: "+diff);
        if (webView != null && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBackOrForward(diff)) {
            webView.goBackOrForward(diff);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every page event of the WebView goes through this client; navigation decisions are delegated
     * to handleUrlOverride.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(@NotNull WebView view, @NotNull String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e(WebViewActivity.class.getSimpleName(), "onPageStarted: " + url);
            // The placeholder page keeps the message container visible; any real page shows the
            // WebView, which onCreate hid, and hides the message.
            if ("data:text/html,".equals(url)) {
                messagePlaceholder.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.VISIBLE);
                messagePlaceholder.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(WebViewActivity.class.getSimpleName(), "onPageFinished: "+url);
            if (postAction != null) {
                // Posted rather than run directly so the action runs after this callback returns.
                view.post(postAction);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(@NotNull WebView view, WebResourceRequest request, @NotNull WebResourceError error) {
            try {
                // Reports the activity's url field rather than the request URL, so the label is
                // the last recorded page; the catch keeps reporting failures out of the WebView
                // callback.
                Tracking.trackDebugEvent("webview", String.valueOf(error.getErrorCode()), url);
                PjCrashLog.logException(new Exception("WebResourceError: " + url + ": " + error.getErrorCode() + ": " + error.getDescription()));
            } catch (Exception ignored) {}
        }

        @Override
        public void onReceivedHttpError(@NotNull WebView view, WebResourceRequest request, @NotNull WebResourceResponse errorResponse) {
            try {
                // Same reporting as onReceivedError but with the HTTP status code and reason
                // phrase.
                Tracking.trackDebugEvent("webview", String.valueOf(errorResponse.getStatusCode()), url);
                PjCrashLog.logException(new Exception("WebResourceResponse: " + url + ": " + errorResponse.getStatusCode() + ": " + errorResponse.getReasonPhrase()));
            } catch (Exception ignored) {}
        }

        @Override
        public boolean shouldOverrideUrlLoading(@NotNull WebView view, WebResourceRequest request) {
            // Returning true means the URL was handled outside the WebView; false lets the WebView
            // load it.
            return handleUrlOverride(view, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true tells the WebView the renderer loss was handled; the activity closes
            // instead of keeping a WebView whose renderer is gone.
            finish();
            return true;
        }
    };

    /**
     * Prefers the WebView's own URL, falls back to the url field, and returns null when both are
     * empty.
     */
    public final String getCurrentUrl() {
        if (!TextUtils.isEmpty(webView.getUrl())) {
            return webView.getUrl();
        } else if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return null; //fallback
    }

    /**
     * Matches the site host, a slash, any characters without a slash, then redirect.php anywhere
     * in the URL; e.g. a URL containing "host/redirect.php?id=1" matches but "host/a/redirect.php"
     * does not. Any exception, such as no site being set, gives false.
     */
    public final boolean isRedirectUrl(String url) {
        try {
            Uri site = Uri.parse(LocaleInfo.getSite().siteUrl);
            return TextUtil.containsRegex(url, site.getHost() + "/[^\\/]*"+ redirectPage);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Steps run in order: logout check, conversion to an internal link, market links, then
     * recording the URL; only the last path returns false so the WebView loads the page.
     */
    public boolean handleUrlOverride(@NotNull WebView view, String url) {
        Log.e(WebViewActivity.class.getSimpleName(), "shouldOverrideUrlLoading: " + url);
        AuthManager.ObleraConfig accountConfig = LocaleInfo.getSite().obleraAccountConfig;
        // A URL on the account environment host that contains logout ends the session natively
        // instead of loading the page.
        if (accountConfig != null && url.contains(accountConfig.getEnvironment().getUrl().getHost())
                && url.contains("logout")) {
            Navigation.Helper.logout(this);
            return true;
        }

        // Tries the full URL first, then the same URL with its query removed, so tracking
        // parameters do not block a match.
        String product = UriConverter.externToInternNoFallback(url);
        if (TextUtils.isEmpty(product)) {
            //Try to minimize url and perform conversion again
            product = UriConverter.externToInternNoFallback(Uri.parse(url).buildUpon().clearQuery().toString());
        }

        // Only used in the tracking label for internal clicks from a campaign page.
        String ref = null;
        if (LINK_TYPE.campaign.equals(linkType) && !TextUtils.isEmpty(getTitle())) {
            ref = " - " + getTitle();
        }

        if (product != null) {
            Tracking.trackEvent("Click Internal", "From campaign", ref == null ? null : "campaign" + ref);
            Navigation.start(this, Uri.parse(product));
            return true;
        } else if (!TextUtils.isEmpty(url) && url.contains("market://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            } catch (ActivityNotFoundException ignored) {
                return false;
            }
        }

        // Only URLs that stay in the WebView get here, so url follows in-page navigation for
        // saving, retry and external opening.
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }

        if (LINK_TYPE.campaign.equals(linkType)) {
            Tracking.trackEvent("Click Internal", "To campaign", "campaign" + (!TextUtils.isEmpty(getTitle()) ? " - " + getTitle() : ""));
        }

        return false;
    }

    public final void openInExternalBrowser() {
        String url = getCurrentUrl();
        if (url == null) {
            return;
        }
        if (LINK_TYPE.campaign.equals(linkType)) {
            if (url.contains("?view=mobile")) {
                url += "&stand_alone";
            }
            url = url.replace("view=native", "");
        }
        Navigation.externalOpenWebUrl(this, url);
        // Campaign pages close once handed to the external browser; other types stay open.
        if (LINK_TYPE.campaign.equals(linkType)) {
            finish();
        }
    }

    public final String buildNativeSiteUrl(String segment) {
        return Uri.parse(LocaleInfo.getSite().siteUrl).buildUpon()
                .appendEncodedPath(segment)
                .appendQueryParameter("view", "native")
                .build()
                .toString();
    }

    public final String buildCampaignUrl(String segment) {
        // Without an experiment URI the plain site URL is returned and the segment is dropped.
        Uri expmUrl = ExperimentManager.INSTANCE.getCampaignsAndThemesUri();
        return (expmUrl != null ? expmUrl.buildUpon()
                .appendEncodedPath(segment)
                .appendQueryParameter("view", "native")
                .toString() : LocaleInfo.getSite().siteUrl);
    }

    public final String buildSotyUrl() {
        // Same fallback as buildCampaignUrl: the plain site URL when the experiment gives no URI.
        Uri expmUrl = ExperimentManager.INSTANCE.getSotyInfoUri();
        return (expmUrl != null ? expmUrl.buildUpon()
                .appendQueryParameter("view", "native")
                .toString() : LocaleInfo.getSite().siteUrl);
    }

    /**
     * Reads the two segments after webview as type and value, e.g. /x/webview/campaign/summer
     * calls buildCampaignUrl("summer"); a missing or unknown type yields the site URL.
     */
    public final String resolveWebviewUrl(List<String> segments) {
        final int index = segments.indexOf("webview");
        String type  = null;
        String value = null;
        if (segments.size() > index + 1) type  = segments.get(index + 1);
        if (segments.size() > index + 2) value = segments.get(index + 2);

        if (type != null) {
            switch (type) {
            case "article":
                return buildNativeSiteUrl(value);
            case "campaign":
                return buildCampaignUrl(value);
            case "soty":
                return buildSotyUrl();
            }
        }
        return LocaleInfo.getSite().siteUrl; // fallback!
    }

    public final String resolveDeepLink(Uri uri) {
        // A missing deep link falls back to the site home page.
        if (uri == null) {
            return LocaleInfo.getSite().siteUrl;
        }
        // Crash data records the deep link and locale state; missing locale data triggers
        // LocaleInfo.init so getSite can be used below.
        PjCrashLog.setCustomData("deeplink", uri.toString());
        if (LocaleInfo.get() == null || TextUtils.isEmpty(LocaleInfo.getApiSite()) || LocaleInfo.getSite() == null) {
            PjCrashLog.setCustomData("api", "null");
            LocaleInfo.init(this);
        } else {
            PjCrashLog.setCustomData("api", LocaleInfo.getApiSite());
            PjCrashLog.setCustomData("site", LocaleInfo.getSite().toString());
        }
        List<String> segments = uri.getPathSegments();
        return segments.contains("webview") ? resolveWebviewUrl(segments) : LocaleInfo.getSite().siteUrl;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        postAction = null;
        // Window features must be requested before super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        url = getBundleString("url");
        // If the layout cannot be inflated and url is set, the page is handed to an external
        // browser and the activity finishes; otherwise the error is rethrown.
        try {
            setContentView(R.layout.activity_webview);
        } catch (    Throwable t) {
            if (!TextUtils.isEmpty(url) && Navigation.externalOpenWebUrl(this, url)) {
                finish();
                return;
            } else {
                throw t;
            }
        }

        webView = (WebView)findViewById(R.id.webView);
        messagePlaceholder = (LinearLayout)findViewById(R.id.messagePlaceholder);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView progress runs 0 to 100 while window progress runs 0 to 10000, so 50
                // becomes 5000.
                setProgress(newProgress * 100);
            }
        });
        setUseHomeAsBack(true);

        productPrice = (ProductPrice) getBundleItemBase(ProductPrice.class);
        linkType = getBundleString("link_type");
        if (productPrice != null) {
            url = productPrice.externalUri;
            setTitle(productPrice.store.name);
            Log.e("WebViewActivity", "ProductPrice: "+productPrice.externalUri);
        }
        if (TextUtils.isEmpty(url)) {
            url = resolveDeepLink(getUri());
        } else {
            Uri uri = Uri.parse(url);
            if (uri.getQueryParameter("view") == null) {
                url = uri.buildUpon().appendQueryParameter("view", "native").toString();
            }
            hasRedirect = isRedirectUrl(url);
            Log.e("WebViewActivity", "lastUrlToLoad: "+url +", hasRedirect: "+hasRedirect);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // A saved last_url_to_load overrides all other sources, so after recreation the last
        // in-page URL recorded by handleUrlOverride is loaded.
        if(savedInstanceState != null) {
            String lastUrlToLoad = savedInstanceState.getString("last_url_to_load", null);
            if (!TextUtils.isEmpty(lastUrlToLoad)) {
                url = lastUrlToLoad;
            }
        }
        webView.loadUrl(url);

        // Stays hidden until onPageStarted sees a non-placeholder page.
        webView.setVisibility(View.INVISIBLE);

        if(savedInstanceState != null) {
            // Restores the scroll offset saved by onSaveInstanceState, defaulting to 0.
            int scrollY = savedInstanceState.getInt("scroll_y", 0);
            webView.setScrollY(scrollY);
        }

        showCoachMarks();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.getScrollY();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both keys are read back in onCreate.
        outState.putInt("scroll_y", webView != null ? webView.getScrollY() : 0);
        outState.putString("last_url_to_load", url);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        // The menu can be prepared many times, so the external-link item is inflated only when it
        // is not present yet.
        if (menu.findItem(R.id.ac_external_link) == null) {
            menuInflater.inflate(R.menu.menu_external_link, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item){
        // The base class gets first chance, such as for home-as-back.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        if(item.getItemId() == R.id.ac_external_link) {
            openInExternalBrowser();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before being destroyed; exceptions are ignored
        // so teardown still completes.
        if (webView != null && webView.getParent() != null) {
            try {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception ignored) {}
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        String ref = "";
        if (!TextUtils.isEmpty(linkType)) {
            // The screen name gets the link type with underscores turned into spaces; campaign
            // pages also add their title and log a campaign screen view.
            ref = " - " + TextUtil.ucfirst(linkType).replace("_", " ");
            if (LINK_TYPE.campaign.equals(linkType) && !TextUtils.isEmpty(getTitle())) {
                ref += " - " + getTitle();
                Analytics.logEvent(ScreenViewData.campaignPage(getTitle().toString()));
            }
        }
        screenStart("Browser" + ref);
    }

    public void showCoachMarks() {
        // Coach mark for the external-link menu item, keyed webview.
        CoachMarker coachMarker = new CoachMarker(this, "webview");
        coachMarker.addItem(R.id.ac_external_link, 0, R.string.webview__open_in_browser);
        coachMarker.start();
    }

    /**
     * Replaces the placeholder content with one error row whose button reloads url and hides the
     * message again.
     */
    public void showMessage(int message, int button) {
        final ListRow listRow = new ListRowError(this, message, button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(url); //reload the page
                messagePlaceholder.setVisibility(View.GONE);
            }
        });
        messagePlaceholder.removeAllViews();
        messagePlaceholder.addView(listRow.getSingleView());

        // Reset web view content
        webView.loadData("", "text/html", "UTF-8");
        messagePlaceholder.setVisibility(View.VISIBLE);
    }
}
