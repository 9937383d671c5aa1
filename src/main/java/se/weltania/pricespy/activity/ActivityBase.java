/*
 * Base activity that screens extend: it applies the app locale and toolbar when content is set,
 * reads navigation extras, and turns activity results (voice recognition, barcode scans, alert
 * editor results) into searches, message bars and undo state. onCreate takes a snapshot of the
 * login state and onResume compares against it, so a login or logout made elsewhere reaches
 * onUserLoggedInStateChanged once per change. The undo-delete fields and previousNonAccountIntent
 * are static, so every instance shares them: one screen stores the undo target and any screen can
 * later run undoDeleteSuccess. While logged in, each resume registers a local broadcast receiver
 * and each pause unregisters it. Screen tracking goes through currentScreen, which screenStart
 * replaces and screenTrackEvent attaches to events.
 */
package se.weltania.pricespy.activity;

import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yariksoffice.lingver.Lingver;

import org.apache.amber.oauth2.common.message.types.GrantType;
import org.apache.amber.oauth2.common.token.OAuthToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;

import se.weltania.pricespy.Config;
import se.weltania.pricespy.PjApplication;
import se.weltania.pricespy.R;
import se.weltania.pricespy.alerts.edit.AlertEditActivity;
import se.weltania.pricespy.api.ApiCaller;
import se.weltania.pricespy.api.Auth;
import se.weltania.pricespy.api.GlobalUndo;
import se.weltania.pricespy.api.model.GsonBase;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.api.model.alerts.Alert;
import se.weltania.pricespy.auth.AuthManager;
import se.weltania.pricespy.experiments.ExperimentManager;
import se.weltania.pricespy.login.model.Account;
import se.weltania.pricespy.model.AuthErrorMessage;
import se.weltania.pricespy.experiments.MultiPassPopup;
import se.weltania.pricespy.fragment.CompareContainerFragment;
import se.weltania.pricespy.share.ShareIntentBuilder;
import se.weltania.pricespy.start.IndexActivity;
import se.weltania.pricespy.third_party.scan.IntentIntegrator;
import se.weltania.pricespy.third_party.scan.IntentResult;
import se.weltania.pricespy.tracking.TrackerEvent;
import se.weltania.pricespy.tracking.TrackerScreen;
import se.weltania.pricespy.tracking.Tracking;
import se.weltania.pricespy.user.DeviceInfo;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.user.TermsAcceptPopup;
import se.weltania.pricespy.util.ActivityExtKt;
import se.weltania.pricespy.util.AskForRateHelper;
import se.weltania.pricespy.util.CampaignManager;
import se.weltania.pricespy.util.ItemBaseUtilKt;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.debug.PjCrashLog;
import se.weltania.pricespy.view.MessageBar;
import se.weltania.pricespy.view.MessageBarKt;
import se.weltania.pricespy.view.SearchViewDummy;
import se.weltania.pricespy.volley.ListCaches;

/**
 * Subclasses adjust behaviour by overriding hooks such as getPrimaryData, showActionBarSearch,
 * showShareProvider, showContainerPopup, handleVoiceSearchResult, onActivityResultAlert and
 * onUserLoggedInStateChanged. Here these do nothing or return null or false, except
 * showContainerPopup, which returns true.
 */
public abstract class ActivityBase extends BaseActivity implements Response.ErrorListener, Auth.OnCompleteListener {
    /**
     * Bundle key that onRestoreInstanceState reads into saved_key; when the key is absent,
     * saved_key becomes 0 rather than its initial -1.
     */
    public static final String SAVE_STATE = "save_state";
    /**
     * Holds 0 until onResume sees the application report a new session, then holds that moment in
     * epoch milliseconds; being static, every screen reads the same value.
     */
    public static long newSessionId = 0L;
    /**
     * Result code the alert editor returns for a deleted alert; the EDIT_PRODUCT_ALERT branch of
     * onActivityResult acts only on this code.
     */
    public static final int RESULT_OK_DELETE = 666;
    /**
     * Last intent whose uri is not a non-logged-in alert uri
     */
    protected static Intent previousNonAccountIntent;
    /**
     * Action of the local broadcasts that messageReceiver handles; they are received only between
     * an onResume made while logged in and the next onPause.
     */
    public static final String MESSAGE_RECEIVER = "se.weltania.pricespy.intent.action.MessageReceiver";

    // undo functionality
    protected static Uri onUndoDeleteSuccessUri;
    /**
     * Static like the other undo fields, so the values stored by startOnUndoDeleteSuccess in one
     * instance are used by whichever instance later calls undoDeleteSuccess; the alert-delete path
     * stores the list cache id 600 here.
     */
    protected static Integer onUndoDeleteSuccessFlushCache;
    protected static String onUndoDeleteObjectName;
    protected static ItemBase undoDeleteObject;
    /**
     * The one drawer listener this class has added, kept so it can be removed before a replacement
     * is added.
     */
    private DrawerLayout.DrawerListener internalDrawerListener;

    /**
     * Created in onCreate after the finishing check, so it stays null when onCreate returns early.
     */
    protected ApiCaller api;
    /**
     * Login state as of onCreate, refreshed by onResume whenever it differs from AuthManager;
     * loginChangedSinceCreated compares against it.
     */
    protected boolean onCreateLoggedIn = false;
    public Uri uri;
    public TrackerScreen currentScreen;
    public boolean useHomeAsBack = false;
    /**
     * Becomes true when the activity is recreated from a saved bundle, because onSaveInstanceState
     * puts true under this key and the read also defaults to true.
     */
    public boolean activityCreatedByOrientation = false;
    public MenuItem searchMenuItem;
    /**
     * -1 until a state restore, then the SAVE_STATE value or 0.
     */
    public int saved_key = -1;
    public ActivityBase.MessageReceiver messageReceiver;

    public Object getBundleItemBase(Class<?> cls) {
        return getBundleItemBase(cls, getIntent());
    }

    /**
     * The locale is set before the layout inflates so its resources resolve in the app language,
     * and the app bar is set up afterwards because it looks up the toolbar inside the inflated
     * layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        updateLocale();
        super.setContentView(layoutResID);
        setupAppBar();
    }

    public Object getBundleItemBase(Class<?> cls, Intent intent) {
        return ItemBaseUtilKt.getBundleItemBase(intent, cls);
    }

    @Override
    public void setContentView(View view) {
        updateLocale();
        super.setContentView(view);
        setupAppBar();
    }

    public boolean activityCreatedByOrientationChange() {

        return activityCreatedByOrientation;
    }

    /**
     * Uses the platform's own action bar title id; it acts only when that id resolves and a view
     * with it is in this activity, otherwise nothing changes. Any exception is swallowed. The 16dp
     * text size is applied whether or not two lines are allowed.
     */
    public void allowDoubleLineActionBarTitle(boolean allow) {
        try {
            int android_action_bar_title = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");

            if (android_action_bar_title > 0) {
                TextView titleView = findViewById(android_action_bar_title);

                if (titleView != null) {
                    if (allow) {
                        titleView.setSingleLine(false);
                        titleView.setMaxLines(2);
                    } else {
                        titleView.setSingleLine(true);
                        titleView.setMaxLines(1);
                    }

                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns null both when there is no intent and when the opening screen set no
     * "activityRefererUri" extra; activityStartedFromExternalSource depends on that null.
     */
    public String getActivityRefererUri() {
        if (getIntent() == null) {
            return null;
        }

        return getIntent().getStringExtra("activityRefererUri");
    }

    /**
     * These extra readers return false, 0 or null for a missing key, or the given default in the
     * two-argument forms.
     */
    public boolean getBundleBoolean(String key) {
        return getIntent().getBooleanExtra(key, false);
    }

    public double getBundleDouble(String key) {
        return getIntent().getDoubleExtra(key, 0);
    }

    public double getBundleDouble(String key, double defaultValue) {
        return getIntent().getDoubleExtra(key, defaultValue);
    }

    public int getBundleInteger(String key) {
        return getIntent().getIntExtra(key, 0);
    }

    @Nullable
    public <T> T getBundleItemBaseWithType(Class<T> cls) {
        return ItemBaseUtilKt.getBundleItemBase(getIntent(), cls);
    }

    public String getBundleString(String key) {
        return getIntent().getStringExtra(key);
    }

    public boolean getBundleBoolean(String key, boolean defaultValue) {
        return getIntent().getBooleanExtra(key, defaultValue);
    }

    /**
     * Listens to the layout's drawer with this listener, in place of the one set before.
     */
    public void setInternalDrawerListener(DrawerLayout.DrawerListener listener) {
        // Does nothing when the layout has no drawer, and then the stored listener is not replaced
        // either. Passing null removes the earlier listener and adds none.
        DrawerLayout drawer = getDrawerLayout();
        if (drawer == null) return;
        if (internalDrawerListener != null) drawer.removeDrawerListener(internalDrawerListener);
        internalDrawerListener = listener;
        if (listener != null) drawer.addDrawerListener(listener);
    }

    /**
     * The side of a drawer view, as its layout gives it (GravityCompat.START or GravityCompat.END).
     */
    public int getDrawerGravity(View drawerView) {
        // The view must be a direct child of a DrawerLayout, so that its layout params are
        // DrawerLayout.LayoutParams; other params fail the cast.
        return ((DrawerLayout.LayoutParams) drawerView.getLayoutParams()).gravity;
    }

    public TrackerScreen getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Returns null when no fragment with that id is attached, which callers such as
     * onBackPressedRemovePopupOverlay check for.
     */
    public CompareContainerFragment getPopupInstance() {
        // fixed id of the compare overlay fragment
        return (CompareContainerFragment) getSupportFragmentManager().findFragmentById(12234234);
    }

    /**
     * Get primary data container, should be the main data-container for activity/fragment
     *
     * @return main-data for activity/fragment
     */
    public ItemBase getPrimaryData() {
        // Returns null here; screens with a main data object override it.
        return null;
    }

    public SearchViewDummy getSearchWidget() {
        // searchMenuItem is set only in the IndexActivity branch of onPrepareOptionsMenu, so other
        // screens get null.
        if (searchMenuItem == null) {
            return null;
        }

        return (SearchViewDummy) searchMenuItem.getActionView();
    }

    public String getUndoDeleteObjectName() {
        return onUndoDeleteObjectName;
    }

    public Uri getUri() {
        return uri;
    }

    public String getUriFragment() {
        // The catch also covers a null uri, so the result is null both then and when the uri has
        // no fragment.
        try {
            return uri.getFragment();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Connection failures (NoConnectionError) are not sent to the crash log even when trackError
     * is true. Errors without a network response stop after that step. Otherwise a debug event
     * records "status(message)": for example, status 404 with a null message gives "404(null)".
     */
    public void handleErrorResponse(VolleyError error, boolean trackError) {
        if (trackError && !(error instanceof NoConnectionError)) {
            PjCrashLog.logException(error);
        }

        NetworkResponse networkResponse = error.networkResponse;

        if (networkResponse == null) {
            return;
        }

        try {
            Tracking.trackDebugEvent("response_code", networkResponse.statusCode + "(" + error.getMessage() + ")", null);
        } catch (Exception e) {
            // NO-OP
        }
    }

    /**
     * Receives the phrases from a local voice search (request 1237); the list can be null when the
     * recognizer put no results. Does nothing here.
     */
    public void handleVoiceSearchResult(ArrayList<String> results) {

    }

    public boolean isModuleActive(int moduleId) {
        return LocaleInfo.isModuleActive(moduleId);
    }

    public boolean isUseHomeAsBack() {
        return useHomeAsBack;
    }

    /**
     * The text shown when a log-in started from this screen (Account.login) has succeeded.
     */
    @StringRes
    public int getOnAuthSuccessPrefix() {
        // Toast text shown by onAuthSuccess; screens override it to change the greeting.
        return R.string.account__welcome;
    }

    /**
     * The tokens become the session, then the start screen opens in place of the account screens.
     */
    @Override
    public void onAuthSuccess(OAuthToken token, GrantType grantType, Account account) {
        // The toast and navigation run in the callback, after the token is stored, so the index
        // screen opens already logged in; CLEAR_TOP removes the screens above the index, and
        // "just_logged_in" tells it the login is new. The callback returns Unit because storeToken
        // takes a Kotlin function.
        AuthManager.INSTANCE.storeToken(token, grantType, () -> {
            Toast.makeText(this, getOnAuthSuccessPrefix(), Toast.LENGTH_SHORT).show();
            new Navigation.Builder(this)
                .uri(Navigation.buildActivityUri("index"))
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putBoolean("just_logged_in", true)
                .start();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onAuthError(AuthErrorMessage error, GrantType grantType, String requestedGrantType, Account account) {
        // Shows one generic error bar; the error details, grant type and account are not used.
        MessageBarKt.error(MessageBar.Companion, this);
    }

    public boolean loginChangedSinceCreated() {
        // True after a login or logout made since onCreate or since the last onResume that handled
        // a change.
        return onCreateLoggedIn != AuthManager.isLoggedIn();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Log result
        if (Config.isDeveloperMode() && intent != null && intent.getExtras() != null) {
            final String result = String.format(
                    Locale.US, "onActivityResult requestCode: %d %s", requestCode, resultCode == RESULT_OK ? "RESULT_OK" : "NOT_OK"
            );

            for (String s : intent.getExtras().keySet()) {
                Object v = intent.getExtras().get(s);

                if (v != null) {
                    final String value_result = String.format("[%s] => %s (%s)", s, v, v.getClass().getName());
                }
            }
        }

        // The superclass gets the result before the request codes below are handled.
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            // SPEECH RECOGNITION (SEARCH)
            case 1237:
                // 1237 is the request code used by startLocalVoiceSearch; the phrases go to the
                // screen's own handler.
                if (resultCode == RESULT_OK && null != intent) {
                    final ArrayList<String> val = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    handleVoiceSearchResult(val);
                }
                break;

            // SPEECH RECOGNITION (GLOBAL)
            case 1236:
                // 1236 comes from startGlobalVoiceSearch; only the first and most likely phrase
                // becomes a search, and an empty list starts nothing.
                if (resultCode == RESULT_OK && null != intent) {
                    final ArrayList<String> val = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (val != null && !val.isEmpty()) {
                        // use the first recognized phrase
                        Navigation.Helper.search(this, val.get(0));
                    }
                }
                break;

            // ZXING BARCODE SCANNER RESULTS
            case IntentIntegrator.REQUEST_CODE:
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

                // A cancelled scan is silent. Any other non-OK code shows a toast, and so does
                // RESULT_OK with a null parse result, since RESULT_OK is not RESULT_CANCELED and
                // falls into the else-if.
                if (resultCode == RESULT_OK && scanResult != null) {
                    Navigation.Helper.search(this, scanResult.getContents());
                } else if (resultCode != RESULT_CANCELED) {
                    Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
                }
                break;

            // alert created
            case AlertEditActivity.NON_LOGGED_IN_PRODUCT_ALERT:
                // A created alert shows the added-to-alerts bar only when it carries a product,
                // but the creation event is tracked for every OK result with an intent.
                if (resultCode == RESULT_OK && intent != null) {
                    //noinspection ConstantConditions
                    Alert edited_item = (Alert) intent.getSerializableExtra("edited_item");

                    if (edited_item != null && edited_item.product != null) {
                        MessageBarKt.addedToAlerts(MessageBar.Companion, this, null, edited_item);
                    }

                    screenTrackEvent(new TrackerEvent("user", "alert", "create-non-logged-in"));
                }
                break;

            // alert edited
            case AlertEditActivity.EDIT_PRODUCT_ALERT:
                // Only deletions are handled here: the current uri, list cache 600, the product
                // name and the alert are stored for undo, and the undo bar appears only when
                // GlobalUndo holds an undo location.
                if (resultCode == RESULT_OK_DELETE && intent != null) {
                    final Alert edited_item = (Alert) intent.getSerializableExtra("edited_item");

                    if (edited_item != null && edited_item.product != null) {
                        startOnUndoDeleteSuccess(getUri(), 600, edited_item.product.name, edited_item);

                        if (GlobalUndo.xUndoDeleteLocation != null) {
                            MessageBarKt.undoDelete(MessageBar.Companion, this, GlobalUndo.xUndoDeleteLocation);
                        }
                    }
                }

        }

        // The alert editor's results (edit 3215, non-logged-in create 3216) also go to the screen.
        if (requestCode == AlertEditActivity.EDIT_PRODUCT_ALERT || requestCode == AlertEditActivity.NON_LOGGED_IN_PRODUCT_ALERT) {
            // Runs for both alert request codes whatever the result code, so overrides must check
            // resultCode themselves; the alert is null when no intent came back.
            onActivityResultAlert(requestCode, resultCode, intent != null ? (Alert) intent.getSerializableExtra("edited_item") : null);
        }
    }

    /**
     * An alert editor result: the edited or created alert under "edited_item" (null if none).
     */
    public void onActivityResultAlert(int requestCode, int resultCode, Alert alert) {
    }

    /**
     * Whether this screen was opened from outside the app (a link, a notification): no screen of
     * the app recorded itself as the referer.
     */
    public boolean activityStartedFromExternalSource() {
        // Relies on every in-app navigation putting the "activityRefererUri" extra; a null value
        // is read as an outside start.
        return getActivityRefererUri() == null;
    }

    /**
     * The uri an externally started screen was opened with, or null when started from within the app.
     */
    public Uri getExternallyStartedInternalUri() {
        // Null both for screens opened from within the app and when there is no intent.
        return activityStartedFromExternalSource() && getIntent() != null ? getIntent().getData() : null;
    }

    /**
     * Called on resume when the user logged in or out since this screen was created (or last resumed).
     */
    public void onUserLoggedInStateChanged(boolean isLoggedIn) {
    }

    @Override
    public void onBackPressed() {
        // A finishing activity ignores back, and when the compare overlay handles the press the
        // activity stays open.
        if (!isFinishing() && !onBackPressedRemovePopupOverlay()) {
            super.onBackPressed();
        }
    }

    public boolean onBackPressedRemovePopupOverlay() {
        if (getPopupInstance() != null) {
            // The overlay's deleteOverlay result decides whether the back press is used up.
            return getPopupInstance().deleteOverlay(true);
        }

        return false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The user's chosen locale is applied again before the superclass handles the new
        // configuration, so a device language change does not replace it.
        if (!TextUtils.isEmpty(PjApplication.Companion.getUserLocaleOverride())) {
            // apply user locale override, and prevent a device language change;
            Lingver.getInstance().setLocale(this, PjApplication.Companion.getUserLocaleOverride());
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        final boolean isDeveloperMode = Config.isDeveloperMode();

        super.onCreate(savedInstanceState);

        // Debug campaign and experiment settings load only when the MultiPass popup reports itself
        // visible.
        if (MultiPassPopup.isMultipassVisible(this)) {
            CampaignManager.loadDebugSettings(this);
            ExperimentManager.loadDebugSettings(this);
        }

        try {
            // setUri also passes the uri to the crash log and may remember the intent; if
            // resolving the uri throws a NullPointerException, uri stays null.
            setUri(ActivityExtKt.getNavigationUri(this));
        } catch (NullPointerException e) {
            // NO-OP
        }

        // Initialization runs before the finishing check, so if anything up to here has finished
        // the activity, the rest of setup, including api, is skipped.
        ActivityExtKt.initializeStaticClasses(this);

        // prevent further onCreates
        if (isFinishing()) {
            return;
        }

        api = new ApiCaller(this);
        CharSequence title;

        try {
            // A "title" extra replaces the activity title; a missing extra leaves it as it is.
            title = getIntent().getCharSequenceExtra("title");

            if (title != null) {
                setTitle(getIntent().getCharSequenceExtra("title"));
            }
        } catch (NullPointerException e) {
            // No title available
        }

        try {
            title = getIntent().getCharSequenceExtra("subtitle");

            // The subtitle is set only when an action bar already exists at this point.
            if (title != null && getSupportActionBar() != null) {
                setSubTitle(getIntent().getCharSequenceExtra("subtitle"));
            }
        } catch (Exception e) {
            // No subtitle available
        }

        allowDoubleLineActionBarTitle(true);

        // Force overflow menu button if required
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            try {

                ViewConfiguration config = ViewConfiguration.get(this);
                Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");

                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            } catch (Exception ex) {
                // Ignore
            }
        }

        // Snapshot that onResume compares with to detect a login change.
        onCreateLoggedIn = AuthManager.isLoggedIn();

        if (isDeveloperMode) {
            FragmentManager.enableDebugLogging(true);
        }

        // A non-null bundle means the activity was recreated, such as after rotation.
        if (savedInstanceState != null) {
            activityCreatedByOrientation = savedInstanceState.getBoolean("activityCreatedByOrientationChange", true);
        }

        // A placeholder screen means tracking calls have a screen before screenStart runs.
        if (currentScreen == null) {
            currentScreen = new TrackerScreen();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every Volley error sent to this listener goes to the crash log unless it is a
        // NoConnectionError.
        handleErrorResponse(error, true);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        /*
          If UseHomeAsBack is set and the Home button is pressed, overwrite the default behaviour, which
          is to go back to the application landing activity.
         */
        if (useHomeAsBack && item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // Opens search without a query; there is no return, so the item also reaches the
        // superclass handler.
        if (item.getItemId() == R.id.action_search) {
            Navigation.Helper.search(this, null);
        }

        if (item.getItemId() == R.id.menu_item_share) {
            // The title is sent as both subject and text of the share, together with the current
            // uri.
            startActivity(ShareIntentBuilder.getIntentChooser(this, String.valueOf(getTitle()), String.valueOf(getTitle()), getUri()));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The compare overlay is removed on pause and shown again on resume when
        // showContainerPopup allows it.
        CompareContainerFragment.remove(ActivityBase.this);

        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        }

        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Items are inflated only when missing, so the repeated calls the framework makes to this
        // method do not duplicate share or search items.
        final MenuInflater menuInflater = getMenuInflater();

        // the MenuInflater will have to add all unfound items that we prep for

        if (showShareProvider() && menu.findItem(R.id.menu_item_share) == null) {
            menuInflater.inflate(R.menu.share_action, menu);
        }

        if (showActionBarSearch()) {
            // On the index screen the search item is a dummy widget whose scan, search and voice
            // taps are wired below; other screens get a plain search item.
            final boolean isIn = this instanceof IndexActivity; // show different widget

            if (menu.findItem(R.id.action_search) == null) {
                if (isIn) {
                    menuInflater.inflate(R.menu.search_widget, menu);
                    searchMenuItem = menu.findItem(R.id.action_search);

                    if (searchMenuItem != null && getSearchWidget() != null) {
                        getSearchWidget().setOnDummyClickListener(new SearchViewDummy.OnDummyClickListener() {
                            @Override
                            public void onScanClick() {
                                Navigation.Helper.scanBarcode(ActivityBase.this);
                            }

                            @Override
                            public void onSearchClick() {
                                Navigation.Helper.search(ActivityBase.this, null);
                            }

                            @Override
                            public void onVoiceClick() {
                                startGlobalVoiceSearch();
                            }
                        });
                    }
                } else {
                    menuInflater.inflate(R.menu.search_widget_non_index, menu);
                }
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * An empty response is ignored; a response with an "x-undo-delete-location" header and a value
     * shows the undo bar for that location.
     */
    public void onResponse(GsonBase base) {
        if (base == null) {
            return;
        }

        // listen for X-Undo-Delete
        if (base.headers.containsKey("x-undo-delete-location")) {
            final String xUndoDeleteLocation = base.headers.get("x-undo-delete-location");

            // this is an automatically undoable delete-object
            if (xUndoDeleteLocation != null) {
                MessageBarKt.undoDelete(MessageBar.Companion, this, xUndoDeleteLocation);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle state) {
        super.onRestoreInstanceState(state);

        // A missing key gives 0.
        saved_key = state.getInt(SAVE_STATE, 0);
    }

    @Override
    public void onResume() {
        // Static helpers are initialized again on each resume before anything uses them.
        ActivityExtKt.initializeStaticClasses(this);
        DeviceInfo.hasGooglePlay();

        // The snapshot is updated before the hook is called, so each change is reported once, with
        // the new state as its argument.
        if (loginChangedSinceCreated()) {
            onCreateLoggedIn = AuthManager.isLoggedIn();
            onUserLoggedInStateChanged(onCreateLoggedIn);
        }

        // set Uri for crash log
        PjCrashLog.setUri(getUri());

        // make sure the most relavant intent is saved
        rememberNonAccountIntent();

        try {
            if (LocaleInfo.isTemporaryApi()) {
                // When a temporary API site is active, a warning bar offers keepTemporaryApi or
                // restartAfterTemporaryApiRejected; any failure in building it is swallowed.
                MessageBarKt.warnTemporaryApi(MessageBar.Companion, this, null, LocaleInfo.realApi, LocaleInfo.getTemporaryApi(), this::keepTemporaryApi, this::restartAfterTemporaryApiRejected);
            }
        } catch (Exception e) {
            // NO-OP
        }

        // If logged in, register a reciever so we can dismiss persistent warnings if user generates
        // actions that resolve it
        if (AuthManager.isLoggedIn()) {
            // One receiver is created per activity and reused; it is registered only while logged
            // in, and onPause unregisters it.
            if (messageReceiver == null) {
                messageReceiver = new MessageReceiver();
            }

            LocalBroadcastManager.getInstance(this).registerReceiver(
                    messageReceiver, new IntentFilter(MESSAGE_RECEIVER)
            );
        }

        // Track New Session
        if (PjApplication.Companion.getInstance().isNewSession()) {
            Tracking.trackEvent("app", "new_session", null, null, true);
            // Session start time, shared with every screen through the static field.
            newSessionId = System.currentTimeMillis();
        }

        if (AskForRateHelper.getInstance(this).shouldShowRateDialogue(this)) {
            Tracking.trackEvent("rate", "show", null, null, true);
            MessageBarKt.askToReview(MessageBar.Companion, this);
        }

        TermsAcceptPopup.showUpdatedTerms(this);

        // Check if item compare functionality needs to be enabled in this activity.
        if (showContainerPopup()) {
            CompareContainerFragment.show(this);
        }

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate as activityCreatedByOrientationChange, so any restored instance
        // sees true.
        outState.putBoolean("activityCreatedByOrientationChange", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Does nothing when the application has no locale. Otherwise it sets that locale as the
     * default list and pushes the base context's configuration back through updateConfiguration;
     * every exception is swallowed.
     */
    public final void updateLocale() {
        try {
            final Locale locale = PjApplication.Companion.getInstance().getLocale();
            if (locale == null) {
                return;
            }

            final Configuration config = getBaseContext().getResources().getConfiguration();

            LocaleList.setDefault(new LocaleList(locale));
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
            // NO-OP
        }
    }

    public void screenAddData(Object data) {
        // Null data, or no current screen, is ignored.
        if (getCurrentScreen() != null && data != null) {
            getCurrentScreen().addData(data);
        }
    }

    /**
     * When overridden to return true, screenStart hands the previous screen to the new one so its
     * data can be reused within the activity.
     */
    public boolean screenAllowReusedDataWithinActivity() {
        return false;
    }

    /**
     * The new screen becomes current both here and in Tracking, but a view event is sent here only
     * when the screen already has all the data classes it asks for.
     */
    public void screenStart(String screenName, Class<?>... wantedDataClasses) {
        setCurrentScreen(new TrackerScreen(
                screenName,
                getUri(),
                wantedDataClasses,
                screenAllowReusedDataWithinActivity() ? getCurrentScreen() : null)
        );

        Tracking.setCurrentScreen(getCurrentScreen());

        if (getCurrentScreen().hasAllRequiredData()) {
            Tracking.trackScreenViewEvent(getCurrentScreen());
        }
    }

    /**
     * Fires an event with the current screen set on it
     *
     * @param event event to track
     */
    public void screenTrackEvent(TrackerEvent event) {
        // The event is dropped when there is no current screen or no event, otherwise it is sent
        // with the current screen attached.
        if (getCurrentScreen() == null || event == null) {
            return;
        }

        event.setScreen(getCurrentScreen());
        Tracking.trackEvent(event);
    }

    public void setCurrentScreen(TrackerScreen currentScreen) {
        this.currentScreen = currentScreen;
    }

    public void setSubTitle(CharSequence subtitle) {
        // Does nothing without an action bar; exceptions are swallowed.
        try {
            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                actionBar.setSubtitle(subtitle);
            }
        } catch (Exception e) {
            // NO-OP
        }
    }

    /**
     * Each new uri also goes to the crash log and may become the remembered non-account intent.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
        // set Uri for crash log
        PjCrashLog.setUri(uri);
        // save last intent without an account id
        rememberNonAccountIntent();
    }

    public void setUseHomeAsBack(boolean value) {
        // Passing false only clears the flag; the arrow shown by an earlier true call is not
        // hidden.
        if (value && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_material_arrow_back);
        }

        useHomeAsBack = value;
    }

    /**
     * The layout's topAppBar becomes the action bar only when no action bar is set already.
     */
    public void setupAppBar() {
        // use the layout's toolbar when no action bar is set
        if (getSupportActionBar() == null) {
            setSupportActionBar((Toolbar) findViewById(R.id.topAppBar));
        }

        // Every screen gets the back arrow and a flat bar with no elevation.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_material_arrow_back);
            getSupportActionBar().setElevation(0);
        }
    }

    /**
     * False here; screens that want the search item override it.
     */
    public boolean showActionBarSearch() {
        return false;
    }

    /**
     * True here, so the compare overlay shows unless a screen overrides this.
     */
    public boolean showContainerPopup() {
        return true;
    }

    /**
     * False here; screens that want the share item override it.
     */
    public boolean showShareProvider() {
        return false;
    }

    public void startGlobalVoiceSearch() {
        // Global voice search uses request code 1236, whose result becomes a search in
        // onActivityResult.
        Tracking.trackEvent("search", "voice");
        startVoiceRecognition(R.string.search__speech_search_description, 1236);
    }

    public void startLocalVoiceSearch() {
        // Local voice search uses request code 1237, whose result goes to handleVoiceSearchResult.
        startVoiceRecognition(R.string.search__speech_search_description, 1237);
    }

    /**
     * Stores properties for a successful undo-operation
     *
     * @param uri         uri to open after the undo
     * @param flushCache  list cache to flush after the undo, or null
     * @param objectName  name of the deleted object
     * @param objectModel the deleted object
     */
    public void startOnUndoDeleteSuccess(Uri uri, Integer flushCache, String objectName, ItemBase objectModel) {
        // The values go into static fields, so a later screen can finish the undo; each call
        // replaces the previous undo target.
        onUndoDeleteSuccessUri = uri;
        onUndoDeleteSuccessFlushCache = flushCache;
        onUndoDeleteObjectName = objectName;
        undoDeleteObject = objectModel;
    }

    public void startOnUndoDeleteSuccess(Uri uri, Integer flushCache, String objectName) {
        // Same as the four-argument form with no deleted object stored.
        startOnUndoDeleteSuccess(uri, flushCache, objectName, null);
    }

    /**
     * Keeps the temporary API by making the current API site the stored locale and clearing the
     * temporary setting. Returns Unit because it is passed as a Kotlin callback.
     */
    public final Unit keepTemporaryApi() {
        LocaleInfo.setApiLocale(this, LocaleInfo.getApiSite(), false);
        LocaleInfo.setTemporaryApi(null);
        return Unit.INSTANCE;
    }

    /**
     * Rejecting the temporary API flushes it, reopens the current uri in a new screen and finishes
     * this one.
     */
    public final Unit restartAfterTemporaryApiRejected() {
        LocaleInfo.flushApi();

        Navigation.start(this, getUri());
        finish();
        return Unit.INSTANCE;
    }

    public void undoDeleteSuccess() {
        // Does nothing until startOnUndoDeleteSuccess has stored a uri. The stored list cache,
        // such as 600 from the alert-delete path, is flushed first, then the stored uri opens with
        // CLEAR_TOP and no animation.
        if (onUndoDeleteSuccessUri != null) {
            if (onUndoDeleteSuccessFlushCache != null) {
                ListCaches.flush(onUndoDeleteSuccessFlushCache);
            }

            new Navigation
                    .Builder(this)
                    .uri(onUndoDeleteSuccessUri)
                    .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .forceNoAnimation()
                    .start();
        }
    }

    /**
     * start a voice recognition REQUEST
     *
     * @param resId           if !=0 use Resource prompt
     * @param onResultCodeSet request code delivered to onActivityResult
     */
    public final void startVoiceRecognition(int resId, int onResultCodeSet) {
        // The recognizer is asked for free-form speech in the site's language, with the prompt
        // from resId when resId is non-zero and resolves. If no app can handle recognition,
        // ActivityNotFoundException is caught and nothing happens.
        Intent intent = null;

        try {
            intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, LocaleInfo.getSite().fullLanguageCode);

            if (resId != 0) {
                final CharSequence resPrompt = Resource.String(this, resId);

                if (resPrompt != null) {
                    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, resPrompt.toString());
                }
            }

            startActivityForResult(intent, onResultCodeSet);
        } catch (ActivityNotFoundException ex) {
            // no speech recognizer available
        }
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or a missing "update_ball" extra counts as false; only true shows the
            // compare overlay again.
            final boolean updateBall = intent != null && intent.getBooleanExtra("update_ball", false);

            if (updateBall) {
                CompareContainerFragment.show(ActivityBase.this);
            }

        }

    }

    /**
     * Remembers the current intent unless its uri is a non-logged-in alert uri.
     */
    public final void rememberNonAccountIntent() {
        // A null uri remembers nothing. Uris containing "alerts/<word>/non_logged_in" are skipped:
        // ".../alerts/123/non_logged_in" is not remembered, ".../alerts/123" is.
        if (uri != null && !uri.toString().matches(".*alerts/\\w+/non_logged_in.*")) {
            previousNonAccountIntent = getIntent();
        }
    }
}
