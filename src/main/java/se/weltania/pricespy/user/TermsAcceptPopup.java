/*
 * Shows the logged-in user's updated terms in a non-cancelable dialog, with each term's markdown
 * turned into HTML inside a WebView. On OK it posts an acceptance for each term's policy type and
 * tracks the event. It then deletes the cached me file and nulls the in-memory updatedTerms, so
 * the same data shows nothing on a later call. Nothing is shown unless a user is logged in, policy
 * terms are active and UserData holds at least one updated term.
 */
package se.weltania.pricespy.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.commonsware.cwac.anddown.AndDown;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.ApiSettings;
import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.model.GsonBase;
import se.weltania.pricespy.api.model.me.Me;
import se.weltania.pricespy.auth.AuthManager;
import se.weltania.pricespy.tracking.Tracking;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.TextSpan;
import se.weltania.pricespy.volley.Request;

public class TermsAcceptPopup {

    // call any time from an activity
    public static void showUpdatedTerms(Context context) {
        // Both login and the policy-terms switch must hold, otherwise the method returns before
        // any view is built.
        if (!AuthManager.isLoggedIn() || !ApiSettings.isPolicyTermsActive()) return;
        // Null user data, a null array or zero entries show nothing; the length check also keeps
        // the later read of index 0 in bounds.
        if (UserData.getUserData() != null && UserData.getUserData().updatedTerms != null && UserData.getUserData().updatedTerms.length > 0) {

            WebView mWebView = new WebView(context);

            AndDown markdown = new AndDown();
            StringBuilder builder = new StringBuilder();

            // Each term becomes HTML followed by a horizontal rule, so two terms give
            // HTML1<hr>HTML2<hr>.
            for(Me.UpdatedTerms updatedTerms : UserData.getUserData().updatedTerms) {
                builder.append(markdown.markdownToHtml(updatedTerms.content.text));
                builder.append("<hr>");
            }

            String mergedText = builder.toString();
            // The doubled percent is String.format's escape for a literal percent, giving
            // font-size: 70%; the relative stylesheet href resolves against the base URL passed
            // next.
            String header = String.format("<html><head><link rel='stylesheet' type='text/css' href='css/info_pages.css' /><meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, minimum-scale=1, user-scalable=no\"></head><body style='font-size: 70%%;'>%s</body></html>", mergedText);
            // The asset base URL makes css/info_pages.css load from the app's assets; the last
            // argument is only the history URL.
            mWebView.loadDataWithBaseURL("file:///android_asset/", header, "text/html", "UTF-8", "https://www.pricecompare.example/fake_url");


            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

            TextView textView = new TextView(context);
            // Title is a larger coloured heading, a line break, then a smaller line with the first
            // term's dateAdded formatted as year-month-day.
            CharSequence title = new TextSpan.Builder(context)
                .text(
                    R.string.terms__new_conditions,
                    Resource.Color(context, R.color.pj_blue),
                    1.2f
                )
                .newLine()
                .text(Resource.String(context, R.string.terms__new_conditions_updated,
                    new String[]{LocaleInfo.timestampToYmd(UserData.getUserData().updatedTerms[0].dateAdded)}
                    ), 0.85f

                ).build();

            int px = Resource.DimensionPX(context, io.weltania.designtokens.R.dimen.spacing_050);
            textView.setPadding(px, px, px, px);
            textView.setText(title);
            alertDialog.setCustomTitle(textView);
            alertDialog.setView(mWebView);
            // Back and outside taps do not close the dialog, so it leaves only through OK.
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(R.string.alert__ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        // User data is read again at click time, since it may have been replaced
                        // or cleared while the dialog was open.
                        if(UserData.getUserData() != null && UserData.getUserData().updatedTerms != null) {
                            for (Me.UpdatedTerms ut : UserData.getUserData().updatedTerms )
                            {
                                // One bodiless POST per term to me/terms/<policyType>; its
                                // response and error callbacks do nothing.
                                Request request = new Request<>(GsonBase.class);
                                request.postJson(ApiUri.buildFrom("me", "terms", ut.policyType), null, new Response.Listener<GsonBase>() {
                                    @Override
                                    public void onResponse(GsonBase response) {

                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }

                                });
                            }
                        }

                        // Tracked once after all requests are queued; an exception anywhere in
                        // this block is caught, so the cleanup below still runs.
                        Tracking.trackEvent("user", "accept_user_agreement");
                    } catch (Exception e) {
                    }
                    // Removing the cache file and nulling updatedTerms make a later
                    // showUpdatedTerms call find no terms until fresh data is loaded.
                    UserData.removeMeCacheFile(context);
                    if ( UserData.getUserData() != null ) {
                        UserData.getUserData().updatedTerms = null;
                    }
                }
            });
            alertDialog.show();

        }
    }
}
