package se.weltania.pricespy.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.gson.Gson;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.IntercomError;
import io.intercom.android.sdk.IntercomStatusCallback;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import se.weltania.pricespy.R;
import se.weltania.pricespy.activity.AboutActivity;
import se.weltania.pricespy.activity.ChartNewActivity;
import se.weltania.pricespy.activity.ActivityBase;
import se.weltania.pricespy.activity.ApiSelectActivity;
import se.weltania.pricespy.activity.InfoPagesActivity;
import se.weltania.pricespy.activity.MapActivityNew;
import se.weltania.pricespy.activity.NewsDetailActivity;
import se.weltania.pricespy.activity.NewsListActivity;
import se.weltania.pricespy.activity.ProductCompareActivity;
import se.weltania.pricespy.activity.ReviewDetailActivity;
import se.weltania.pricespy.activity.WebViewActivity;
import se.weltania.pricespy.alerts.AlertsActivity;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.api.model.alerts.Alert;
import se.weltania.pricespy.api.model.category.Category;
import se.weltania.pricespy.api.model.lists.ListCreateItem;
import se.weltania.pricespy.api.model.lists.ListItem;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.api.model.productprice.ProductPrice;
import se.weltania.pricespy.api.model.store.Store;
import se.weltania.pricespy.api.model.user.User;
import se.weltania.pricespy.api.model.userReview.UserReview;
import se.weltania.pricespy.auth.AuthManager;
import se.weltania.pricespy.barcode.BarcodeCaptureActivity;
import se.weltania.pricespy.categories.CategoryActivity;
import se.weltania.pricespy.core.pjexperts.model.ExpertContent;
import se.weltania.pricespy.core.pjexperts.model.ExpertContentKt;
import se.weltania.pricespy.custom_tabs.CustomTabsHelper;
import se.weltania.pricespy.deals.DealsActivity;
import se.weltania.pricespy.experiments.ExperimentManager;
import se.weltania.pricespy.login.BottomSheetSimpleLoginFragment;
import se.weltania.pricespy.login.CreateAccountActivity;
import se.weltania.pricespy.login.ForgotPasswordActivity;
import se.weltania.pricespy.login.LoginActivity;
import se.weltania.pricespy.login.LoginSheetType;
import se.weltania.pricespy.map.MapScreenActivity;
import se.weltania.pricespy.pjexperts.ui.ExpertContentActivity;
import se.weltania.pricespy.products.ProductActivity;
import se.weltania.pricespy.products.images.ProductImageViewerActivity;
import se.weltania.pricespy.promotions.PromotionsActivity;
import se.weltania.pricespy.search.SearchActivity;
import se.weltania.pricespy.settings.SettingsActivity;
import se.weltania.pricespy.shop_preferences.ShopPreferencesActivity;
import se.weltania.pricespy.start.RootActivity;
import se.weltania.pricespy.stores.ui.StoreActivity;
import se.weltania.pricespy.third_party.scan.IntentIntegrator;
import se.weltania.pricespy.tracking.TrackerEvent;
import se.weltania.pricespy.tracking.Tracking;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.user.UserData;
import se.weltania.pricespy.user.UserInfo;
import se.weltania.pricespy.userprofile.UserProfileActivity;
import se.weltania.pricespy.userlists.ListsActivity;
import se.weltania.pricespy.userreviews.ReviewWriteActivity;
import se.weltania.pricespy.util.debug.PjCrashLog;

import unnamed.NullSafety;

public class Navigation {

    /**
     * URI authority that start(...) sends to startIntercomChat instead of to an activity or a
     * dialog.
     */
    public static final String FEEDBACK = "feedback";

    public static final String SCHEME = "pj";
    /**
     * Shared by every Builder through getActivityMapper(). This initializer appears before the
     * static block, so the field is already set when initUriMapper() runs during class loading.
     */
    public static final UriActivityMapper activityMapper = new UriActivityMapper(RootActivity.class);
    public static final UriDialogMapper dialogMapper;

    static {
        // Clears the mapper and registers every URI pattern before any navigation call can resolve
        // an activity.
        initUriMapper();
        dialogMapper = new UriDialogMapper();
    }

    /**
     * Shortcuts, one per screen or action. Most build a URI with a Builder, attach extras or
     * JSON-serialized models, optionally set animations, and then call start() or
     * startActivityForResult().
     */
    public static class Helper {

        /**
         * Request code passed to Activity.startActivityForResult by productUserReviewWrite, so the
         * caller's onActivityResult can tell this result apart from the store one below.
         */
        public static final int RC_PRODUCT_USER_REVIEW_WRITE = 9998;
        public static final int RC_STORE_USER_REVIEW_WRITE = 9999;

        public static void search(Context context, @Nullable String query) {
            Navigation.start(
                context,
                Navigation.buildActivityUri(
                    "search",
                    null,
                    null,
                    query != null ? Collections.singletonMap("q", query) : null
                ),
                null,
                null,
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            );
        }

        /**
         * Shows the login bottom sheet under its class name as the fragment tag. Nothing happens
         * when no sheet type check fails but the fragment manager has already saved state.
         */
        public static void startLoginSheet(AppCompatActivity activity, LoginSheetType loginSheetType) {
            // DialogFragment.show commits a transaction, and a commit after the state has been
            // saved throws IllegalStateException, so the sheet is skipped in that case.
            if (!activity.getSupportFragmentManager().isStateSaved()) {
                BottomSheetSimpleLoginFragment bottomSheetSimpleLoginFragment =
                    BottomSheetSimpleLoginFragment.Companion.newInstance(loginSheetType, null);
                bottomSheetSimpleLoginFragment.show(
                    activity.getSupportFragmentManager(), BottomSheetSimpleLoginFragment.class.getName()
                );
            }
        }

        public static void openObleraProfile(Context context) {
            AuthManager.launchProfileUi(context);
        }

        public static void contactUs(Context context) {
            Navigation.openContactUs(context);
        }

        /**
         * Opens the alert editor for a product, sending the Product as JSON under
         * "ItemBase_Product". Without a launcher it uses the request-code path, which only starts
         * something when the context is an Activity.
         */
        public static void alertEdit(
            @NonNull Context context, @NonNull Product product, @Nullable ActivityResultLauncher<Intent> intentLauncher
        ) {
            Builder builder = new Navigation.Builder(context)
                .uri(Uri.parse("pj://activity/user/me/alerts/edit"))
                .serializable(product);
            // A null launcher falls back to the legacy request code EDIT_PRODUCT_ALERT; a given
            // launcher gets the Intent and handles the result itself.
            if (intentLauncher == null) {
                builder.startActivityForResult(AlertsActivity.EDIT_PRODUCT_ALERT);
            } else {
                builder.startActivityForResult(intentLauncher);
            }
        }

        /**
         * Same flow as the Product overload, but the Alert is sent as JSON under "ItemBase_Alert".
         */
        public static void alertEdit(
            @NonNull Context context, @NonNull Alert alert, @Nullable ActivityResultLauncher<Intent> intentLauncher
        ) {
            Builder builder = new Navigation.Builder(context)
                .uri(Uri.parse("pj://activity/user/me/alerts/edit"))
                .serializable(alert);
            if (intentLauncher == null) {
                builder.startActivityForResult(AlertsActivity.EDIT_PRODUCT_ALERT);
            } else {
                builder.startActivityForResult(intentLauncher);
            }
        }

        public static void categories(Context context, String categoryId) {
            new Navigation.Builder(context).uri("categories", categoryId).start();
        }

        public static void categories(
            Context context,
            Category category,
            boolean animate,
            boolean isSearch,
            boolean loadOnDemand
        ) {
            categories(context, category, animate, isSearch, loadOnDemand, false);
        }

        /**
         * The category id goes into the URI path, and the whole Category goes in as JSON. The two
         * booleans are stored as extras under the keys "isSearch" and "loadOnDemand". The
         * downButton argument is accepted but never used when building the navigation.
         */
        public static void categories(
            Context context,
            Category category,
            boolean animate,
            boolean isSearch,
            boolean loadOnDemand,
            boolean downButton
        ) {
            Navigation.Builder builder = new Navigation.Builder(context)
                .uri("categories", String.valueOf(category.id))
                .putBoolean("isSearch", isSearch)
                .putBoolean("loadOnDemand", loadOnDemand)
                .serializable(category);
            // Sets slide animations only when asked; otherwise enterAnim and exitAnim stay 0, and
            // startWithOptions then creates no ActivityOptions.
            if (animate) {
                builder.animation(R.anim.slide_in_right, R.anim.slide_out_left);
            }
            builder.start();
        }

        /**
         * Like the plain overload, but the brand is added as well. A Product.Brand gets the key
         * "ItemBase_Brand" from its simple class name, so it does not collide with
         * "ItemBase_Category".
         */
        public static void categories(
            Context context,
            Category category,
            boolean animate,
            boolean isSearch,
            boolean loadOnDemand,
            Product.Brand brand
        ) {
            Navigation.Builder builder =
                new Navigation.Builder(context).uri("categories", String.valueOf(category.id)).putBoolean("isSearch", isSearch)
                    .putBoolean("loadOnDemand", loadOnDemand).serializable(brand).serializable(category);

            if (animate) {
                builder.animation(R.anim.slide_in_right, R.anim.slide_out_left);
            }
            builder.start();
        }

        public static void top100(Context context) {
            new Navigation.Builder(context).uri("pj://activity/index/top100").flags(Intent.FLAG_ACTIVITY_SINGLE_TOP).start();
        }

        public static void index(Context context) {
            new Navigation.Builder(context).uri("index").start();
        }

        public static void infoPage(Context context, int pageId) {
            new Navigation.Builder(context).uri("info_pages", String.valueOf(pageId)).start();
        }

        public static void showPromotions(Context context) {
            start(context, Uri.parse("pj://activity/promotions"));
        }

        public static void showShopPreferences(Context context) {
            start(context, Uri.parse("pj://activity/shop_preferences"));
        }

        public static void store(Context context, Store store) {
            new Navigation.Builder(context).uri("stores", String.valueOf(store.id)).serializable(store).start();
        }

        public static void store(Context context, Store store, String destination) {
            new Navigation.Builder(context).uri("stores", String.valueOf(store.id)).serializable(store)
                .putString("destination", destination).start();
        }

        /**
         * A null product returns at once and starts nothing. Otherwise the id goes in the path and
         * the full model goes in as JSON.
         */
        public static void products(Context context, @Nullable Product product) {
            if (product == null) {
                return;
            }
            new Navigation.Builder(context).uri("products", String.valueOf(product.id)).serializable(product).start();
        }

        public static void products(Context context, int productId) {
            products(context, String.valueOf(productId));
        }

        public static void products(Context context, String productId) {
            new Navigation.Builder(context).uri("products", productId).start();
        }

        public static void store(Context context, String storeId) {
            new Navigation.Builder(context).uri("stores", storeId).start();
        }

        public static void alertsList(Context context) {
            start(context, Uri.parse("pj://activity/user/me/alerts"));
        }

        /**
         * Uses the site's privacy URL through openWebUrl when the site defines one; otherwise it
         * falls back to the built-in info page with the privacy policy id.
         */
        public static void privacyPolicy(Context context) {
            if (LocaleInfo.getSite().privacyPolicyUrl != null) {
                Navigation.openWebUrl(context, "info", LocaleInfo.getSite().privacyPolicyUrl);
            } else {
                infoPage(context, InfoPagesActivity.PRIVACY_POLICY_ID);
            }
        }

        /**
         * Adds the "gatrack" parameter to site URLs before handing them to the web view. The web
         * view gets the url, the title and the link type as string extras, and it opens with a
         * slide animation.
         */
        public static void openWebViewActivity(Context context, String linkType, String title, String url) {
            String trackedUrl = Navigation.withGaTrackParam(url);
            Navigation.Builder builder = new Navigation.Builder(context).uri("webview").putString("url", trackedUrl)
                .putString("title", title).putString("link_type", linkType);
            builder.animation(R.anim.slide_in_right, R.anim.slide_out_left);
            builder.start();
        }

        /**
         * Unlike openWebViewActivity, no url extra is set here: the web view gets type "price" and
         * the ProductPrice as JSON under "ItemBase_ProductPrice".
         */
        public static void priceWebView(Context context, ProductPrice productPrice) {
            Navigation.Builder builder =
                new Navigation.Builder(context).uri("webview").putString("type", "price").serializable(productPrice);
            builder.animation(R.anim.slide_in_right, R.anim.slide_out_left);
            builder.start();
        }

        public static void myProfile(Context context) {
            new Navigation.Builder(context).uri("me").start();
        }

        /**
         * Goes back to the index with the fragment "logout" in the URI. CLEAR_TOP together with
         * SINGLE_TOP means an existing instance lower in the task is brought forward and the
         * activities above it are closed, rather than a new one being stacked.
         */
        public static void logout(Context context) {
            new Navigation.Builder(context)
                .uri("pj://activity/index#logout")
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .start();
        }

        public static void selectApi(Context context, @Nullable Uri forwardUri) {
            new Navigation.Builder(context)
                .uri(buildActivityUri("settings", "api_select"))
                .putString("forward_uri", forwardUri == null ? null : forwardUri.toString())
                .start();
        }

        public static void productHistory(Context context, Product product) {
            new Navigation.Builder(context).uri("products", String.valueOf(product.id), "history").serializable(product).start();
        }

        public static void storePhysicalStores(Context context, Store store) {
            new Navigation.Builder(context)
                .uri("stores", String.valueOf(store.id), "locations")
                .serializable(store)
                .start();
        }

        public static void expert(Context context, @Nullable ExpertContent expertContent) {
            // instanceof is false for null, so a null argument always reaches the else branch,
            // where it is handled.
            if (expertContent instanceof ExpertContent.ExpertProfile || expertContent instanceof ExpertContent.Toplist) {
                Navigation.start(context, Navigation.buildActivityUri("expert", ExpertContentKt.getContentType(expertContent), expertContent.getSlug()));
            } else {
                // Only the content types "test", "guide" and "category" send an analytics event;
                // any other type is opened without one.
                if (expertContent != null) {
                    String contentType = ExpertContentKt.getContentType(expertContent);
                    switch (contentType) {
                        case "test":
                            Tracking.trackEvent(new TrackerEvent("Expert Test Page Viewed"));
                            break;
                        case "guide":
                            Tracking.trackEvent(new TrackerEvent("Expert Guide Page Viewed"));
                            break;
                        case "category":
                            Tracking.trackEvent(new TrackerEvent("Expert Category Page Viewed"));
                            break;
                    }

                    externalOpenWebUrl(context, expertContent.getFullUrl());
                } else {
                    // Builds the hub address by adding the site's expertsPath as one path segment
                    // to siteUrl.
                    Tracking.trackEvent(new TrackerEvent("Expert Hub Page Viewed"));

                    externalOpenWebUrl(context, Uri.parse(LocaleInfo.getSite().siteUrl)
                        .buildUpon()
                        .appendPath(LocaleInfo.getSite().expertsPath)
                        .toString());
                }
            }
        }

        /**
         * The toast text is passed as the title argument of start(context, uri, title); it is not
         * shown here as a toast.
         */
        public static void showDeals(Context context, @Nullable String toastMsg) {
            start(context, Uri.parse("pj://activity/daily_deal"), toastMsg);
        }

        /**
         * At least two products are needed. With fewer, a toast is shown and the method returns
         * false without navigating. On success the ids are joined into one path segment and the
         * list itself goes in as a Serializable extra under "products".
         */
        public static boolean compareProducts(Context context, ArrayList<Product> products) {
            if (products.size() < 2) {
                Toast.makeText(context, R.string.compare__two_minimum, Toast.LENGTH_SHORT).show();
                return false;
            } else {
                String productsCount = products.stream().map(product -> String.valueOf(product.id)).collect(Collectors.joining(","));
                new Navigation.Builder(context)
                    .uri("products", productsCount, "compare")
                    .putSerializable("products", products)
                    .title(Resource.String(context, R.string.compare))
                    .start();
                return true;
            }
        }

        /**
         * Keeps only the visible items of type "product" and then applies the same two-item
         * minimum. For example, three items of which one is a hidden product and one is a store
         * leave one product, so a toast is shown and the method returns false.
         */
        public static boolean compareItems(Context context, ArrayList<ListItem> items) {
            ArrayList<Product> products =
                items
                    .stream()
                    .filter(listItem -> listItem.getType().equals("product") && listItem.visible)
                    .map(listItem -> listItem.product)
                    .collect(Collectors.toCollection(ArrayList::new));

            return compareProducts(context, products);
        }

        public static void scanBarcode(Context context) {
            // The external scanner needs an Activity to start IntentIntegrator, so a non-Activity
            // context always falls back to the in-app barcode screen, even when the setting asks
            // for the external one.
            if (UserInfo.AppSettings.useExternalScanner(context) && context instanceof Activity) {
                Tracking.trackEvent("search", "scan_external");
                IntentIntegrator barcodeIntegrator = new IntentIntegrator((Activity) context);
                barcodeIntegrator.initiateScan(ArrayUtils.create("EAN_13"));
            } else {
                Tracking.trackEvent("search", "scan");
                Navigation.start(context, buildActivityUri("scan", "barcode"));
            }
        }

        /**
         * Does nothing unless the CMP experiment is on and the site has a privacy settings URL.
         * The query values are joined into the string as they are, without URL encoding.
         */
        public static void obleraPrivacySettings(Context context) {
            if (ExperimentManager.INSTANCE.isCmpEnabled() && LocaleInfo.getSite().privacySettingsUrl != null) {
                String clientId = LocaleInfo.getSite().obleraAccountConfig.getClientId();
                String pulseTrackerEnvironmentId = Tracking.INSTANCE.getPulseTrackerEnvironmentId();

                // environment_id is added only for logged-out users who have a tracker environment
                // id, which gives "<url>?client_id=<id>&environment_id=<env>". Logged-in users
                // always get only the client_id.
                if (!AuthManager.isLoggedIn() && pulseTrackerEnvironmentId != null) {
                    externalOpenWebUrl(
                        context,
                        LocaleInfo.getSite().privacySettingsUrl +
                        "?client_id=" + clientId +
                        "&environment_id=" + pulseTrackerEnvironmentId
                    );
                } else {
                    externalOpenWebUrl(
                        context,
                        LocaleInfo.getSite().privacySettingsUrl +
                        "?client_id=" + clientId
                    );
                }
            }
        }

        public static void startLoginUi(Context context) {
            AuthManager.launchAuthUi(context);
        }

        public static void accountCreate(Activity activity) {
            new Navigation.Builder(activity).uri(buildActivityUri("account", "create")).start();
        }

        public static void myListsOpen(Activity activity) {
            new Navigation.Builder(activity).uri(buildActivityUri("lists_me", "open")).start();
        }

        /**
         * Lets the user pick one of their lists to add the items to.
         */
        public static void myListsSelect(Context context, ListCreateItem[] items) {
            // The array becomes JSON under the key "ItemBase_ListCreateItem[]", because
            // getSimpleName of an array class ends in "[]".
            new Navigation.Builder(context).uri(buildActivityUri("lists_me", "select")).serializable(items).start();
        }

        public static void myListsSelect(Context context, ListCreateItem item) {
            myListsSelect(context, new ListCreateItem[]{item});
        }

        /**
         * Converts a list entry into a create item, checking for a product first, then a store,
         * then a search. If all three are null, nothing is opened.
         */
        public static void myListsSelect(Context context, ListItem item) {
            if (item.product != null) {
                myListsSelect(context, ListCreateItem.createProduct(item.product.id));
            } else if (item.store != null) {
                myListsSelect(context, ListCreateItem.createStore(item.store.id));
            } else if (item.search != null) {
                myListsSelect(context, ListCreateItem.createSearch(item.search.id));
            }
        }

        /**
         * Opens a list's items (uri "pj://activity/lists[_me]/<id>/items") with the list and its
         * owner passed along.
         */
        public static void listItems(Context context, Uri uri, @Nullable se.weltania.pricespy.api.model.lists.List list, @Nullable User user) {
            new Navigation.Builder(context).uri(uri).serializable(list).serializable(user).start();
        }

        public static void productUserReviewWrite(Context context, Product product) {
            productUserReviewWrite(context, product, true);
        }

        /**
         * Opens the review writer for result with RC_PRODUCT_USER_REVIEW_WRITE. This only happens
         * when the context is an Activity, because startActivityForResult(int) needs one.
         * ReviewWriteActivity is mapped only when login is enabled (see initUriMapper).
         */
        public static void productUserReviewWrite(Context context, Product product, boolean useFinishInsteadOfRowClick) {
            new Navigation.Builder(context).uri("products", String.valueOf(product.id), "user_my_review").serializable(product)
                    .putBoolean("useFinishInsteadOfRowClick", useFinishInsteadOfRowClick)
                    .animation(R.anim.expand_mid_to_full, R.anim.fade_out)
                    .startActivityForResult(RC_PRODUCT_USER_REVIEW_WRITE);
        }

        public static void productImage(Context context, Product product, ImageView imageView) {
            productImage(context, product, imageView, 0);
        }

        /**
         * Opens the image viewer at selectedPage, where null means 0. When the ImageView holds a
         * bitmap, it also adds a thumbnail scale-up animation that starts from the point (100,
         * 100) inside that view.
         */
        @SuppressLint("NewApi")
        public static void productImage(Context context, Product product, ImageView imageView, Integer selectedPage) {

            Navigation.Builder b = new Navigation.Builder(context)
                .uri("media", String.valueOf(product.id), "images")
                .title(Resource.String(context, R.string.product_view__images_of, product.name))
                .serializable(product)
                .putInteger("selectedPage", selectedPage == null ? 0 : selectedPage)
                .animation(R.anim.fade_in_w_delay, R.anim.zoom_in_to_image);

            try {
                // The cast throws ClassCastException when the drawable is not a BitmapDrawable.
                // The catch below swallows it, and the viewer then opens with only the custom
                // animations.
                BitmapDrawable bitmap = (BitmapDrawable) imageView.getDrawable();
                if (bitmap != null) {
                    b.activityOptions(
                        ActivityOptions.makeThumbnailScaleUpAnimation(imageView, bitmap.getBitmap(), 100, 100)
                    );
                }
            } catch (Exception e) {
                // Drawable of wrong type
            }

            b.start();
        }
        public static void storeUserReviewWrite(Context context, Store store) {
            storeUserReviewWrite(context, store, true);
        }

        /**
         * Same flow as the product review writer, but uses the stores path and the request code
         * RC_STORE_USER_REVIEW_WRITE.
         */
        public static void storeUserReviewWrite(Context context, Store store, boolean useFinishInsteadOfRowClick) {
            new Navigation.Builder(context).uri("stores", String.valueOf(store.id), "user_my_review").serializable(store)
                    .putBoolean("useFinishInsteadOfRowClick", useFinishInsteadOfRowClick)
                    .animation(R.anim.expand_mid_to_full, R.anim.fade_out)
                    .startActivityForResult(RC_STORE_USER_REVIEW_WRITE);
        }

        /**
         * Asks the system speech recognizer for free-form text in the site's language, with a
         * localized prompt. The launcher's callback receives the result. ActivityNotFoundException
         * from a device without a recognizer is swallowed, so nothing happens there.
         */
        public static void startGlobalVoiceSearch(Context context, ActivityResultLauncher<Intent> launcher) {
            try {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, LocaleInfo.getSite().fullLanguageCode);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, Resource.String(context, R.string.search__speech_search_description).toString());
                launcher.launch(intent);
            } catch (ActivityNotFoundException e) {
                // Speech recognition not supported
            }
        }

        /**
         * Sends the store, the selected review and all reviews as JSON. The keys stay apart
         * because the array's key is "ItemBase_UserReview[]" and the single review's key is
         * "ItemBase_UserReview". A null user is skipped by serializable().
         */
        public static void storeUserReviewDetail(Context context, Store store, UserReview userReview, UserReview[] reviews, User user) {
            Navigation.Builder builder = new Navigation.Builder(context).uri("stores", String.valueOf(store.id), "user_reviews")
                .serializable(store)
                .serializable(userReview)
                .serializable(reviews)
                .animation(R.anim.expand_mid_to_full, R.anim.fade_out);
            builder.serializable(user);
            builder.start();
        }

        /**
         * Mirrors storeUserReviewDetail with the product path and the Product model.
         */
        public static void productUserReviewDetail(Context context,
            Product product,
            UserReview userReview,
            UserReview[] reviews,
            User user) {
            Navigation.Builder builder = new Navigation.Builder(context).uri("products", String.valueOf(product.id), "user_reviews")
                .serializable(product)
                .serializable(userReview)
                .serializable(reviews)
                .animation(R.anim.expand_mid_to_full, R.anim.fade_out);
            builder.serializable(user);
            builder.start();
        }

        /**
         * A null user does nothing. If the user is the one logged in (same id as UserData), the
         * "me" profile opens instead of "users/<id>".
         */
        public static void userProfile(Context context, User user) {
            if (user != null) {
                if (user.id == UserData.getUserId()) {
                    myProfile(context);
                } else {
                    new Navigation.Builder(context).uri("users", String.valueOf(user.id)).serializable(user).start();
                }
            }
        }

        /**
         * Opens the system notification settings for this app's package. NEW_TASK allows a
         * non-Activity context to start it, and NO_HISTORY together with EXCLUDE_FROM_RECENTS
         * keeps the settings screen out of the back stack and out of the recents list.
         */
        public static void systemAppNotificationSettings(Context context) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);

            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            context.startActivity(intent);
        }
    }

    /**
     * Fluent collector for one navigation. The "uri" string, title, flags and JSON models all go
     * into params, and animations, options and back stack are held in fields. Each call to
     * getIntent() builds a fresh Intent from this state, so the URI must be set before starting.
     */
    public static class Builder {

        public final Context context;

        /**
         * Set directly through activityOptions(), or filled in from enterAnim and exitAnim by
         * startWithOptions when the context is an Activity.
         */
        @Nullable
        public ActivityOptions options;
        /**
         * Everything in this Bundle is copied into the Intent as extras, including the keys "uri",
         * "title" and "activityRefererUri".
         */
        public final Bundle params;
        /**
         * URIs of activities to place below the target in a new task stack, in order from the
         * bottom up. Empty means a plain startActivity.
         */
        public final ArrayList<Uri> backStackUris = new ArrayList<>();
        /**
         * Animation resource ids; 0 means none. They are used both for ActivityOptions and for
         * overridePendingTransition.
         */
        public int enterAnim = 0;
        public int exitAnim = 0;
        /**
         * Set by forceNoAnimation(), but start() and startWithOptions() never read it.
         */
        public boolean noAnimation = false;
        /**
         * Intent flags added in getIntent(); they are added only when the value is above 0.
         */
        public int flagBits = 0;

        public Builder(Context context) {
            this(context, new Bundle());
        }

        /**
         * A non-null savedInstanceState becomes the params bundle; a null one is replaced with an
         * empty Bundle.
         */
        public Builder(Context context, @Nullable Bundle savedInstanceState) {
            this.context = context;
            this.params = NullSafety.orElseGet(savedInstanceState, Bundle::new);
            // When the caller is an ActivityBase with a URI, that URI is recorded as
            // "activityRefererUri", so the opened screen can see where it came from.
            if (context instanceof ActivityBase) {
                ActivityBase activityBase = (ActivityBase) context;
                if (activityBase.getUri() != null) {
                    params.putString("activityRefererUri", activityBase.getUri().toString());
                }
            }
        }

        public Builder uri(String activity, String param) {
            return this.uri(activity, param, null);
        }

        public Builder uri(String activity, String param, String fragment) {
            return this.uri(Navigation.buildUriWithParams("activity", activity, param, fragment, null));
        }

        public Builder uri(Uri uri) {
            this.params.putString("uri", uri.toString());
            return this;
        }

        public Builder uri(String fullActivityPath) {
            Uri uri = Uri.parse(fullActivityPath);
            if (uri.getScheme() == null) {
                uri = Navigation.buildUriWithParams("activity", fullActivityPath, null, null, null);
            }
            return this.uri(uri);
        }

        public Builder title(CharSequence title) {
            this.params.putCharSequence("title", title);
            return this;
        }

        public Builder subtitle(CharSequence subtitle) {
            this.params.putCharSequence("subtitle", subtitle);
            return this;
        }

        public Builder animation(int enterAnim, int exitAnim) {
            this.enterAnim = enterAnim;
            this.exitAnim = exitAnim;
            return this;
        }

        public Builder activityOptions(ActivityOptions options) {
            this.options = options;
            return this;
        }

        /**
         * Only starts when the context is an Activity; with any other context nothing happens.
         * Unlike start(), this path does not add the new-task flag, the back stack or
         * ActivityOptions.
         */
        public void startActivityForResult(int requestCode) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(getIntent(), requestCode);
                // The transition has to be overridden right after startActivityForResult to affect
                // this launch.
                if (this.enterAnim != 0 || this.exitAnim != 0) {
                    activity.overridePendingTransition(this.enterAnim, this.exitAnim);
                }
            }
        }

        /**
         * The launcher's owner handles the result. This path does not apply animations, the back
         * stack or the new-task flag.
         */
        public void startActivityForResult(@NonNull ActivityResultLauncher<Intent> intentLauncher) {
            intentLauncher.launch(getIntent());
        }

        /**
         * Replaces the flags set earlier rather than combining with them.
         */
        public Builder flags(int flagBits) {
            this.flagBits = flagBits;
            return this;
        }

        /**
         * Stores the object as Gson JSON under "ItemBase_" plus its simple class name, so a
         * Product goes under "ItemBase_Product". A second object of the same class replaces the
         * first, and null is ignored.
         */
        public Builder serializable(Object object) {
            if (object == null) {
                // Do not throw an exception on null, just return
                return this;
            }

            this.params.putString("ItemBase_" + object.getClass().getSimpleName(), new Gson().toJson(object));

            return this;
        }

        /**
         * Unlike serializable(), this uses Java serialization under a key the caller chooses.
         */
        public Builder putSerializable(String key, Serializable object) {
            this.params.putSerializable(key, object);
            return this;
        }

        public Builder putString(String key, String value) {
            this.params.putString(key, value);
            return this;
        }

        /**
         * The Boolean is unboxed, so a null value throws NullPointerException.
         */
        public Builder putBoolean(String key, Boolean value) {
            this.params.putBoolean(key, value);
            return this;
        }

        public Builder putDouble(String key, double value) {
            this.params.putDouble(key, value);
            return this;
        }

        /**
         * The Integer is unboxed, so a null value throws NullPointerException.
         */
        public Builder putInteger(String key, Integer value) {
            this.params.putInt(key, value);
            return this;
        }

        /**
         * Set the back stack of this transition.
         */
        public Builder backStack(List<Uri> paths) {
            // Replaces any earlier back stack instead of appending to it.
            backStackUris.clear();
            backStackUris.addAll(paths);
            return this;
        }

        /**
         * Starts the Intent built from the current params. An http or https "uri" is sent to the
         * in-app web view instead of to a mapped activity, with an empty link type and the
         * builder's title.
         */
        public void start() {
            Intent intent = getIntent();
            if (intent != null && isHttpLink(intent.getStringExtra("uri"))) {
                Helper.openWebViewActivity(context, "", intent.getStringExtra("title"), intent.getStringExtra("uri"));
            } else {
                // The new-task flag is added only for contexts that are not an Activity, because
                // starting an activity from such a context needs it.
                applyNewTaskFlag(context, intent);
                startWithOptions(intent);
            }
        }

        public Builder forceNoAnimation() {
            noAnimation = true;
            return this;
        }

        /**
         * Returns null when no "uri" was set; otherwise it returns an Intent for the class that
         * the activity mapper finds for that URI, carrying all params as extras.
         */
        @Nullable
        public Intent getIntent() {
            String stringUri = params.getString("uri");
            if (stringUri == null) {
                return null;
            }
            Class mappedActivity = getActivityMapper().getActivity(Uri.parse(stringUri));
            Intent intent = new Intent(this.context, mappedActivity);
            if (flagBits > 0) {
                intent.addFlags(flagBits);
            }
            if (params != null) {
                intent.putExtras(params);
            }
            return intent;
        }

        /**
         * Picks one of four ways to start, depending on whether there are options and whether
         * there is a back stack. Custom-animation options are created only for Activity contexts,
         * so a non-Activity context with animations starts without them.
         */
        public final void startWithOptions(Intent intent) {
            // If we don't have activity options after all this, check if we have enterAnim / exitAnim and create activity options from them
            if (options == null && (enterAnim != 0 || exitAnim != 0)) {
                if (context instanceof Activity) {
                    options = ActivityOptions.makeCustomAnimation(context, enterAnim, exitAnim);
                }
            }

            // TaskStackBuilder starts the whole stack together with the target intent added last,
            // so Back walks through backStackUris in reverse order.
            if (options == null) {
                if (backStackUris.size() > 0) {
                    TaskStackBuilder stackBuilder = createTaskStackBuilder();
                    stackBuilder.addNextIntent(intent);
                    stackBuilder.startActivities();
                } else {
                    context.startActivity(intent);
                }
            } else {
                // If the options bundle is rejected with IllegalArgumentException, the catch
                // starts only the target intent, without options and without the back stack.
                try {
                    if (backStackUris.size() > 0) {
                        TaskStackBuilder stackBuilder = createTaskStackBuilder();
                        stackBuilder.addNextIntent(intent);
                        stackBuilder.startActivities(options.toBundle());
                    } else {
                        context.startActivity(intent, options.toBundle());
                    }
                } catch (IllegalArgumentException e) {
                    // Options were rejected, start without them
                    context.startActivity(intent);
                }
            }
        }

        /**
         * One extra Builder is reused for all back stack URIs; each uri() call overwrites its
         * "uri" key before getIntent() snapshots it. These intents carry only the URI and the
         * referer, not this builder's title, models or flags.
         */
        public final TaskStackBuilder createTaskStackBuilder() {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            Navigation.Builder navigationBuilder = new Navigation.Builder(context);
            for (Uri activityUri : backStackUris) {
                navigationBuilder.uri(activityUri);
                stackBuilder.addNextIntent(navigationBuilder.getIntent());
            }
            return stackBuilder;
        }
    }

    public static Uri buildUriFull(
        String domain, String activity, String param, String fragment, String nestedParam, Map<String, String> queryParameters,
        String uriFragment
    ) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(SCHEME);
        if (domain != null) {
            builder.authority(domain);
        }
        if (activity != null) {
            builder.appendPath(activity);
        }
        if (param != null) {
            builder.appendPath(param);
        }
        if (fragment != null) {
            builder.appendPath(fragment);
        }
        if (nestedParam != null) {
            builder.appendPath(nestedParam);
        }
        if (queryParameters != null) {
            for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        if (uriFragment != null) {
            builder.fragment(uriFragment);
        }
        return builder.build();
    }

    /**
     * Same as buildUriFull without a nested segment or a "#" fragment.
     */
    public static Uri buildUri(
        String domain, String activity, String param, String fragment, Map<String, String> queryParameters
    ) {
        return buildUriFull(domain, activity, param, fragment, null, queryParameters, null);
    }

    /**
     * Passes its arguments unchanged to buildUri.
     */
    public static Uri buildUriWithParams(
        String domain, String activity, String param, String fragment, Map<String, String> queryParameters
    ) {
        return buildUri(domain, activity, param, fragment, queryParameters);
    }

    /**
     * Fixes the domain to "activity"; "fragment" is a third path segment here, not a "#" fragment.
     */
    public static Uri buildActivityUri(String activity, String param, String fragment, Map<String, String> queryParameters) {
        return buildUriFull("activity", activity, param, fragment, null, queryParameters, null);
    }

    /**
     * The only buildActivityUri overload that sets a real "#" fragment, through uriFragment.
     */
    public static Uri buildActivityUri(String activity, String param, String fragment, Map<String, String> queryParameters, String uriFragment) {
        return buildUriFull("activity", activity, param, fragment, null, queryParameters, uriFragment);
    }

    /**
     * Four path segments under "activity", with no query and no "#" fragment.
     */
    public static Uri buildActivityUri(String activity, String param, String fragment, String nestedParam) {
        return buildUriFull("activity", activity, param, fragment, nestedParam, null, null);
    }

    /**
     * The cast to String picks the nestedParam overload rather than the Map overload, because a
     * bare null argument would be ambiguous.
     */
    public static Uri buildActivityUri(String activity, String param, String fragment) {
        return buildActivityUri(activity, param, fragment, (String) null);
    }

    public static Uri buildActivityUri(String activity, String param) {
        return buildActivityUri(activity, param, null);
    }

    public static Uri buildActivityUri(String activity) {
        return buildActivityUri(activity, null, null);
    }

    /**
     * Passes an empty title, not null, so the started activity gets "" under the "title" extra.
     */
    public static void start(Context context, Uri uri) {
        start(context, uri, "");
    }

    /**
     * Static passthroughs to Helper, so callers can use them without naming the nested class.
     */
    public static void alertEdit(@NonNull Context context, @NonNull Alert alert, @Nullable ActivityResultLauncher<Intent> intentLauncher) {
        Helper.alertEdit(context, alert, intentLauncher);
    }

    public static void alertsList(Context context) {
        Helper.alertsList(context);
    }

    public static void contactUs(Context context) {
        Helper.contactUs(context);
    }

    public static void startLoginSheet(AppCompatActivity activity, LoginSheetType loginSheetType) {
        Helper.startLoginSheet(activity, loginSheetType);
    }

    public static void startLoginUi(Context context) {
        Helper.startLoginUi(context);
    }

    /**
     * Goes on through the overloads below with no model and with flags 0.
     */
    public static void start(Context context, Uri uri, CharSequence title) {
        start(context, uri, title, null);
    }

    public static void start(Context context, Uri uri, CharSequence title, ItemBase serializable) {
        start(context, uri, title, serializable, 0);
    }
    // Used to start activities or dialogs
    public static void start(Context context, Uri uri, CharSequence title, ItemBase serializable, int flags) {
        if (uri == null) {
            return;
        }

        final String authority = uri.getAuthority();
        if (authority != null) {
            switch (authority) {
                case "activity":
                    // Flags and the model reach only the activity path; startDialog accepts no
                    // flags.
                    startActivity(context, uri, title, serializable, flags);
                    break;
                case "dialog":
                    startDialog(context, uri, title, serializable);
                    break;
                case FEEDBACK:
                    startIntercomChat(context);
                    break;
            }
        }
    }

    public static void startActivity(Context context, String activity) {
        startActivity(context, Navigation.buildActivityUri(activity));
    }

    public static void startActivity(Context context, Uri uri) {
        new Navigation.Builder(context).uri(uri).start();
    }

    public static void startActivity(Context context, Uri uri, CharSequence title) {
        new Navigation.Builder(context).uri(uri).title(title).start();
    }

    /**
     * A null model is skipped inside Builder.serializable, so it is safe to pass null.
     */
    public static void startActivity(Context context, Uri uri, CharSequence title, ItemBase serializable) {
        new Navigation.Builder(context).uri(uri).title(title).serializable(serializable).start();
    }

    public static void startActivity(Context context, Uri uri, CharSequence title, ItemBase serializable, int flags) {
        new Navigation.Builder(context).uri(uri).flags(flags).title(title).serializable(serializable).start();
    }

    /**
     * Passes no extra bundle to the dialog.
     */
    public static void startDialog(Context context, Uri dialog, CharSequence title, ItemBase serializable) {
        startDialog(context, dialog, title, serializable, null);
    }

    public static void startDialog(Context context, Uri dialog, CharSequence title, ItemBase serializable, Bundle extrasBundle) {
        // Returns quietly when no dialog fragment matches the URI, or when the context is not an
        // ActivityBase that can host fragments.
        Class matchingDialogFragment = dialogMapper.getDialog(dialog);
        if (matchingDialogFragment == null || !(context instanceof ActivityBase)) {
            return;
        }
        ActivityBase activity = (ActivityBase) context;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        // Remove an existing dialog so they don't stack on top of each other
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        // Removing the old "dialog" fragment in the same transaction that shows the new one
        // replaces it in a single commit.
        if (prev != null) {
            transaction.remove(prev);
        }

        // The fragment class is expected to extend androidx DialogFragment; the cast throws
        // ClassCastException otherwise.
        FragmentBuilder b = new FragmentBuilder(context, matchingDialogFragment).bundle(extrasBundle)
                .title(title)
                .uri(dialog)
                .serializable(serializable);
        ((androidx.fragment.app.DialogFragment) b.build()).show(transaction, "dialog");
    }

    /**
     * Returns the one shared mapper, which is also the one initUriMapper fills.
     */
    public static UriActivityMapper getActivityMapper() {
        return activityMapper;
    }

    /**
     * Passes the call on to addNewTaskFlag unchanged.
     */
    public static void applyNewTaskFlag(Context activity, Intent intent) {
        addNewTaskFlag(activity, intent);
    }

    /**
     * Opens the URL with an ACTION_VIEW intent in whatever app handles it. Empty or null returns
     * false. A failure to start shows the generic error toast and returns false.
     */
    public static boolean externalOpenWebUrl(Context activity, String url) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        boolean urlHasProtocol = url.startsWith("https://") || url.startsWith("http://");
        if (!urlHasProtocol) {
            url = "http://" + url;
        }
        intent.setData(Uri.parse(addGaTrackParam(url)));

        try {
            // A non-Activity context needs NEW_TASK for startActivity to succeed.
            addNewTaskFlag(activity, intent);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast.makeText(activity, R.string.error_message, Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
    }

    /**
     * An Activity can start into its own task, but any other Context needs NEW_TASK for
     * startActivity.
     */
    public static void addNewTaskFlag(Context activity, Intent intent) {
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * Passes the URL unchanged to addGaTrackParam.
     */
    public static String withGaTrackParam(String url) {
        return addGaTrackParam(url);
    }

    /**
     * Adds "gatrack=0" only to URLs that start with the current site's siteUrl and do not already
     * have a gatrack parameter. Other URLs come back unchanged, and any exception, including one
     * from a null URL, leaves the input as it is.
     */
    public static String addGaTrackParam(String url) {
        try {
            if (url.startsWith(LocaleInfo.getSite().siteUrl)) {
                Uri uri = Uri.parse(url);
                // An existing gatrack value is kept, so calling this twice does not add a second
                // parameter; "<site>/p?a=1" becomes "<site>/p?a=1&gatrack=0".
                if (uri.getQueryParameter("gatrack") == null) {
                    url = uri.buildUpon().appendQueryParameter("gatrack", "0").toString();
                }
            }
        } catch (Exception e) {
            // Ignore
        }
        return url;
    }

    /**
     * Resolves the title from a string resource and then follows the String-title overload.
     */
    public static void openWebUrl(Context activity, String linkType, String url, int titleResource) {
        openWebUrl(activity, linkType, url, Resource.String(activity, titleResource).toString());
    }

    public static void openWebUrl(Context activity, String linkType, String url) {
        openWebUrl(activity, linkType, url, null);
    }

    /**
     * With the internal-browser setting on, the link types "price", "raw_price", "store" and "ad"
     * try a Custom Tab first, and if that fails they fall back to the in-app web view, as do all
     * other types. With the setting off, every link goes to an outside app.
     */
    public static void openWebUrl(Context activity, String linkType, String url, String title) {

        if (UserInfo.AppSettings.useInternalBrowser(activity)) {
            if ((
                "price".equals(linkType) ||
                "raw_price".equals(linkType) ||
                "store".equals(linkType) ||
                "ad".equals(linkType)
            )
                    && openWebUrlWithCustomTabs(activity, url)) {
                return;
            }
            Helper.openWebViewActivity(activity, linkType, title, url);
        } else {
            externalOpenWebUrl(activity, url);
        }
    }

    /**
     * Rebuilds all URI-to-activity mappings; clearing first means this can be called again without
     * leaving earlier entries. How overlapping patterns are resolved is up to UriActivityMapper.
     */
    public static void initUriMapper() {
        UriActivityMapper mapper = getActivityMapper();
        mapper.clear();

        // The review writer is mapped only when login is enabled. Without that mapping, the
        // "user_my_review" URIs are left to whatever the mapper resolves otherwise.
        if (ExperimentManager.isLoginEnabled()) {
            mapper.addActivity(ReviewWriteActivity.class, "products/*/user_my_review", "stores/#/user_my_review");
        }

        mapper.addActivity(RootActivity.class, "index", "index*", "index/*");

        mapper.addActivity(ProductActivity.class, "products/*");
        mapper.addActivity(ChartNewActivity.class, "products/*/history");
        mapper.addActivity(CategoryActivity.class, "categories/*");
        mapper.addActivity(ProductImageViewerActivity.class, "media/#/images");
        mapper.addActivity(StoreActivity.class, "stores/#", "stores/#/locations");
        mapper.addActivity(ReviewDetailActivity.class, "products/*/user_reviews", "stores/#/user_reviews", "user/*/user_reviews");
        mapper.addActivity(ProductCompareActivity.class, "products/*/compare");
        mapper.addActivity(MapScreenActivity.class, "products/*/map");
        mapper.addActivity(MapActivityNew.class, "stores/#/map");

        mapper.addActivity(AboutActivity.class, "about");
        mapper.addActivity(WebViewActivity.class, "webview", "webview/*", "webview/*/*");
        mapper.addActivity(SettingsActivity.class, "settings");
        mapper.addActivity(AlertsActivity.class, "user/*/alerts", "user/*/alerts/*");
        mapper.addActivity(SearchActivity.class, "search", "search/*");
        mapper.addActivity(BarcodeCaptureActivity.class, "scan/barcode");
        mapper.addActivity(ApiSelectActivity.class, "settings/api_select");
        mapper.addActivity(InfoPagesActivity.class, "info_pages", "info_pages/*");
        mapper.addActivity(NewsDetailActivity.class, "news/*");
        mapper.addActivity(NewsListActivity.class, "news");
        mapper.addActivity(UserProfileActivity.class, "me", "users/*");
        mapper.addActivity(ExpertContentActivity.class, "expert/profile/*", "expert/toplist/*");
        mapper.addActivity(PromotionsActivity.class, "promotions");
        mapper.addActivity(DealsActivity.class, "daily_deal", "daily_deal/*");
        mapper.addActivity(ShopPreferencesActivity.class, "shop_preferences");
        mapper.addActivity(ListsActivity.class, "lists/*", "lists/*/items", "lists_me/*", "lists_me/*/items");
        mapper.addActivity(LoginActivity.class, "account/login");
        mapper.addActivity(CreateAccountActivity.class, "account/create", "account/create/*/verify", "account/*/create",
                "account/auto_login", "account/verify", "account/debug");
        mapper.addActivity(ForgotPasswordActivity.class, "account/forgot_password", "account/forgot_password/verify");
    }

    /**
     * Looks up the activity class for a URI in the shared activity mapper.
     */
    public static Class getMatchingActivity(Uri uri) {
        return getActivityMapper().getActivity(uri);
    }

    /**
     * Logs the user into Intercom, identified with id, email and display name when logged in and
     * anonymous otherwise. present() runs right after the login call, not from its callbacks,
     * which do nothing.
     */
    public static void startIntercomChat(Context context) {
        Tracking.trackEvent("user", "feedback", "create");
        if (AuthManager.isLoggedIn()) {

            UserAttributes userAttributes = new UserAttributes.Builder().withName(UserData.getDisplayName()).build();
            Registration registration = Registration.create().withUserId(String.valueOf(UserData.getUserId()))
                    .withEmail(UserData.getUserData().email)
                    .withUserAttributes(userAttributes);
            Intercom.client().loginIdentifiedUser(registration, new IntercomStatusCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(@NonNull IntercomError intercomError) {

                }
            });
        } else {
            Intercom.client().loginUnidentifiedUser(new IntercomStatusCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(@NonNull IntercomError intercomError) {

                }
            });
        }

        Intercom.client().present();
    }

    /**
     * Always opens the Intercom chat; there is no other contact channel here.
     */
    public static void openContactUs(Context context) {
        startIntercomChat(context);
    }

    /**
     * Returns false when no package supports Custom Tabs, or when building or launching the tab
     * throws; the exception is logged. Returns true once launchUrl has been called.
     */
    public static boolean openWebUrlWithCustomTabs(Context context, String url) {
        String customTabPackageName = CustomTabsHelper.getPackageNameToUse(context);

        if (customTabPackageName != null) {
            try {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Resource.Color(context, R.color.pj_blue));
                builder.setShowTitle(true);
                builder.setCloseButtonIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_material_arrow_back));
                builder.setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left);
                builder.setExitAnimations(context, R.anim.slide_in_left, R.anim.slide_out_right);
                CustomTabsIntent customTabsIntent = builder.build();

                customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse(Intent.URI_ANDROID_APP_SCHEME + "//" +
                        context.getPackageName()));
                // Pins the intent to the package CustomTabsHelper chose, so the tab opens in that
                // browser and not in a chooser.
                customTabsIntent.intent.setPackage(customTabPackageName);
                customTabsIntent.launchUrl(context, Uri.parse(url));
                return true;
            } catch (Exception e) {
                PjCrashLog.logException(e);
                return false;
            }
        }
        return false;
    }

    /**
     * Null-safe, and the scheme check ignores case.
     */
    public static boolean isHttpLink(String url) {
        return url != null && (url.toLowerCase().startsWith("https://") || url.toLowerCase().startsWith("http://"));
    }

    /**
     * Reads the first path segment of the URI as a numeric string resource id and shows it as a
     * toast. An empty path shows an empty toast. A segment that is not a number or not a known
     * resource throws, and the catch swallows it.
     */
    public static void showToastMsg(Context context, Uri uri) {
        try {
            List<String> pathSegments = uri.getPathSegments();
            String toastMsg = pathSegments != null && pathSegments.size() > 0 ? context.getResources()
                    .getString(Integer.parseInt(uri.getPathSegments().get(0))) : "";
            Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            //silent fail
        }
    }

    /**
     * Opens the open-source licenses screen; a null activity does nothing.
     */
    public static void startAboutLibraries(Activity activity) {
        if (null == activity) {
            return;
        }
        activity.startActivity(new Intent(activity, OssLicensesMenuActivity.class));
    }

    /**
     * Opens the default email app at its main screen, without writing a message. resolveActivity
     * checks first that a handler exists, and shows the error toast when none does.
     */
    public static void startEmailApp(Activity activity) {
        if (null == activity) {
            return;
        }
        Intent emailIntent = new Intent(Intent.ACTION_MAIN);
        emailIntent.addCategory(Intent.CATEGORY_APP_EMAIL);
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (emailIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(emailIntent);
        } else {
            Toast.makeText(activity, R.string.error_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the web address of this app's store page, which toGooglePlayPage uses as its
     * fallback.
     */
    public static String getPlayUrl() {
        return "https://play.google.com/store/apps/details?id=se.weltania.pricespy";
    }

    public static void toGooglePlayPage(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The market scheme opens the store app directly. ActivityNotFoundException means no
            // app handles it, so the web page is tried next.
            intent.setData(Uri.parse("market://details?id=se.weltania.pricespy"));
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // The fallback adds NEW_TASK so that non-Activity contexts can start it; if it fails
            // too, nothing happens.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getPlayUrl()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException anfe2) {
                // ignore
            }
        }
    }
}
