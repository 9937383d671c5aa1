/*
 * Hosts a WebView that shows one page of the current site, given as a relative URL in the
 * "web_url" argument. onCreateView keeps the WebView and error placeholder, and onActivityCreated,
 * which runs after it, reduces the argument to path plus query, configures the WebView and loads
 * the page if already visible. loadUrl is reached from three places but loads only while the
 * WebView has no URL, so repeated calls do not reload a page already started.
 */
package se.weltania.pricespy.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import se.weltania.pricespy.R;
import se.weltania.pricespy.user.LocaleInfo;

public class WebViewFragment extends FragmentBase {

    public String urlPath;
    public WebView webView;
    public ViewGroup errorPlaceholder;
    public ViewGroup rootView;
    /**
     * Last value given to setUserVisibleHint, kept so onActivityCreated can still load when the
     * hint arrived before the WebView existed.
     */
    public boolean visibleToUser;

    public static WebViewFragment newInstance(String relativeUrl) {
        WebViewFragment fragment = new WebViewFragment();

        Bundle args = new Bundle();
        args.putString("web_url", relativeUrl);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Null until onActivityCreated has parsed the argument.
     */
    public static String getUrlPath(WebViewFragment webViewFragment) {
        return webViewFragment.urlPath;
    }

    @Override
    public void invalidateData() {
        // Skips loading before onActivityCreated has set urlPath, or when the argument gave no
        // path.
        if (urlPath != null && !urlPath.isEmpty()) {
            loadUrl();
        }
    }

    public void loadUrl() {
        if (webView != null && webView.getUrl() == null) {
            // The page address is the site base plus the stored path, e.g. base S and urlPath
            // "/info?tab=2" give S + "/info?tab=2".
            webView.loadUrl(LocaleInfo.getSite().siteUrl + urlPath);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String url = getArguments().getString("web_url", "");
        Uri uri = Uri.parse(url);
        // Any scheme and host are dropped and only path and query kept; e.g. "/list?page=2" stays
        // "/list?page=2", and a URL without a query yields just its path.
        urlPath =  uri.getPath() + (uri.getQuery() != null ? "?" + uri.getQuery() : "");

        errorPlaceholder.setVisibility(View.GONE);

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebViewClient(new WebViewClient() {
            // Returning true keeps the WebView from going on to load the requested URL.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Reload this fragment's page on navigation
                view.loadUrl(LocaleInfo.getSite().siteUrl + urlPath);
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);

        // Covers setUserVisibleHint(true) arriving before onCreateView, when webView was still
        // null and loadUrl was skipped.
        if (visibleToUser) {
            loadUrl();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup)inflater.inflate(R.layout.index_info_tab, container, false);
        webView = rootView.findViewById(R.id.webView);
        errorPlaceholder = rootView.findViewById(R.id.errorMessagePlaceholder);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Detaches the WebView from its parent before destroying it; any exception during teardown
        // is swallowed so super.onDestroy still runs.
        if (rootView != null && webView != null) {
            try {
                rootView.removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception ignored) {}
        }

        super.onDestroy();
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
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser && webView != null) {
            loadUrl();
        }
    }
}
