/*
 * Keeps the signed-in user's profile (Me) in a static field mirrored to a LiveData, fetches it
 * from the me endpoint, and offers lookups and local edits of alerts, review grades and likes.
 * setupUserData blocks duplicate fetches through fetchInProgress and then calls
 * updateUserDataFromAPI. That method drops the cached entry for the URI and requests the profile.
 * onUserDataFetched stores the first Me through setUserData and then runs the callback, which for
 * setup is applyMeList to sync privacy settings, trackers, subscriptions and a push setting. The
 * local mutators change currentMe in place and delete the per-site me cache file.
 */
package se.weltania.pricespy.user;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.braze.Braze;

import java.io.File;
import java.util.Random;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import kotlinx.coroutines.flow.Flow;

import se.weltania.pricespy.PjApplication;
import se.weltania.pricespy.R;
import se.weltania.pricespy.activity.ActivityBase;
import se.weltania.pricespy.api.ApiHelper;
import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.model.me.Me;
import se.weltania.pricespy.api.model.me.MeList;
import se.weltania.pricespy.api.model.me.MeSetting;
import se.weltania.pricespy.api.model.me.MeSettingList;
import se.weltania.pricespy.auth.AuthManager;
import se.weltania.pricespy.model.AppUser;
import se.weltania.pricespy.push.PjPushMessagesUtil;
import se.weltania.pricespy.settings.subscriptions.SubscriptionSettingsViewModel;
import se.weltania.pricespy.tracking.TrackerScreen;
import se.weltania.pricespy.tracking.Tracking;
import se.weltania.pricespy.util.HashString;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.TextSpan;
import se.weltania.pricespy.util.debug.PjCrashLog;
import se.weltania.pricespy.volley.Request;

public class UserData {
    public final static String LOG_TAG = "UserData";
    /**
     * Mirrors currentMe; it is updated with postValue, so it may be set from any thread and
     * observers get the value on the main thread.
     */
    public static final MutableLiveData<Me> userDataLiveData = new MutableLiveData<>();
    /**
     * Null until a profile is fetched and again after clearUserData.
     */
    public static Me currentMe;
    @Nullable
    public static AppUser loggedInUser;
    /**
     * Set only after all setupUserData guards pass and cleared on fetch success or error; while it
     * is true, setupUserData returns at once.
     */
    public static boolean fetchInProgress = false;

    public UserData() {

    }

    public static void setupUserData(Context c) {
        setupUserData(c, false);
    }

    /**
     * Returns early when logged out, when a fetch is running, when context is null, or when data
     * is already loaded and forceReload is false.
     */
    public static void setupUserData(Context context, boolean forceReload) {
        if (!AuthManager.isLoggedIn()) {
            return;
        }

        if (fetchInProgress) {
            return;
        }

        if (context == null) return;

        if (getUserData() != null && !forceReload) {
            return;
        }

        fetchInProgress = true;

        // firstTime true makes setUserData also set the crash log identifier and push tokens;
        // applyMeList runs only after the new Me is stored.
        updateUserDataFromAPI(context, true, false, list -> applyMeList(context, list));

    }

    public static void clearUserData() {
        currentMe = null;
        userDataLiveData.postValue(null);
    }

    public static String getMeCacheFileName() {
        // The API site is part of the name, so each site has its own file, e.g. me_<site>.json.
        return "me_" + LocaleInfo.getApiSite() + ".json";
    }

    @SuppressWarnings("unused")
    public static CharSequence getAlertNotificationMethodsString(Context context, @Nullable Me.AlertBy alertBy) {
        if (alertBy == null && UserData.getUserData() != null) {
            alertBy = UserData.getUserData().alertBy;
        }

        if (alertBy == null) {
            return "";
        }

        if (!alertBy.email && !alertBy.push) {
            return Resource.String(context, R.string.alert__notifications_not_enabled);
        } else {
            TextSpan.Builder ts = new TextSpan.Builder(context);
            if (alertBy.email) {
                ts.text(R.string.email);
            }
            if (alertBy.email && alertBy.push) {
                ts.text(", ");
            }
            if (alertBy.push) {
                ts.text(R.string.alert__push_notifications);
            }
            return ts.build();
        }
    }

    @SuppressWarnings("unused")
    public static String getDisplayName() {
        if (currentMe == null) {
            return null;
        }
        return currentMe.getDisplayName();
    }

    /**
     * Null until a profile is loaded; name and displayName are both taken from getDisplayName.
     */
    @Nullable
    public static AppUser getLoggedInUser() {
        if (currentMe == null) {
            return null;
        }
        if (loggedInUser == null) {
            loggedInUser = new AppUser();
        }
        loggedInUser.avatar = getUserAvatar();
        loggedInUser.name = getUsername();
        loggedInUser.displayName = getDisplayName();
        return loggedInUser;
    }

    public static String getUserAvatar() {
        if (currentMe != null) {
            // Only the medium avatar size is used, and only when it is non-null and non-empty.
            if (currentMe.avatar != null && currentMe.avatar.getSizeM() != null && !currentMe.avatar.getSizeM().isEmpty()) {
                return currentMe.avatar.getSizeM();
            }
        }
        return null;
    }

    public static Me getUserData() {
        return currentMe;
    }

    public static int getUserId() {
        if (currentMe != null) {
            // Returns 0 both when no profile is loaded and when the id itself is 0.
            if (currentMe.id != 0) {
                return currentMe.id;
            }
        }

        return 0;
    }

    @SuppressWarnings("unused")
    public static String getUsername() {
        if (currentMe == null) {
            return null;
        }
        return currentMe.getDisplayName();
    }

    /**
     * Only the first returned item is read; a value of "1" for the setting's key turns
     * pushContributionNotification on and any other value turns it off, and all plain settings are
     * then saved.
     */
    public static void applyContributionNotificationSetting(Context c, MeSetting pushMeSetting, MeSettingList value) {
        if (value.getItemsCount() > 0) {
            UserAppSettings userAppSettings = UserInfo.getAppSettings(c);
            userAppSettings.pushContributionNotification = value.getItems()[0].get(pushMeSetting.key).equals("1");
            userAppSettings.saveToPreferences(c);
        }
    }

    public static boolean hasAlerts() {
        try {
            // Any exception while counting is treated as having no alerts.
            return UserData.getUserData() != null && UserData.getUserData().alerts != null && UserData.getUserData().alerts.count() > 0;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean hasStoreLikes() {
        if (!AuthManager.isLoggedIn()) {
            return false;
        }

        try {
            // True only when some store maps to 1; a missing likes or stores map lands in the
            // catch and gives false.
            return currentMe.likes.stores.size() > 0 && currentMe.likes.stores.containsValue(1);
        } catch (NullPointerException e) {
            return false;
        }
    }

    public static void onMeSettingError(VolleyError error) {
    }

    /**
     * Uses only the first Me, so list.me must hold at least one element.
     */
    public static void applyMeList(Context context, MeList list) {
        Me me = list.me[0];

        if (me != null && UserInfo.getAppSettings(context) != null) {
            // Hashes are taken before and after storing the server's privacy settings; when they
            // differ, all trackers are reset and set up again with the application context.
            String previousHash = UserInfo.getAppSettings(context).getPrivacyHash();
            UserInfo.getAppSettings(context).savePrivacySettings(context, me.privacySettings);

            String currentHash = UserInfo.getAppSettings(context).getPrivacyHash();

            if (!currentHash.equals(previousHash)) {
                Tracking.unsetAllTrackers();
                Tracking.initTrackers(context.getApplicationContext());
            }
        }

        // Subscription settings are reloaded only when the context is a FragmentActivity, since
        // the view model is created from that activity.
        if (context instanceof FragmentActivity) {
            TrackerScreen currentScreen;
            if (context instanceof ActivityBase) {
                currentScreen = ((ActivityBase) context).getCurrentScreen();
            } else {
                currentScreen = new TrackerScreen();
            }
            SubscriptionSettingsViewModel.create((FragmentActivity) context)
                .loadSettingsFromServer();
        }

        // Reads the contribution_notification setting from the server; the result goes to
        // applyContributionNotificationSetting, and errors go to the empty onMeSettingError.
        final MeSetting pushMeSetting = MeSetting.create("contribution_notification", "1");
        pushMeSetting.get(
            res -> applyContributionNotificationSetting(context, pushMeSetting, res),
            UserData::onMeSettingError);

        if ((me != null && !TextUtils.isEmpty(me.uuid))) {
            // Give the library your user id for identification purposes.
            Braze.getInstance(context).changeUser(me.uuid);
        }

    }

    /**
     * Does not force a reload, so it does nothing when data is already loaded or a fetch is
     * running.
     */
    public static void reloadUserData(Context context) {
        setupUserData(context);
    }

    /**
     * Deletes the me cache file for the current site without first checking that it exists.
     */
    public static void killCache(Context context) {
        if (context == null) return;

        File meCacheFile = new File(context.getCacheDir(), getMeCacheFileName());
        meCacheFile.delete();
    }

    /**
     * The first Me is stored before the callback runs, so the callback sees the new data.
     * fetchInProgress is cleared last, so a setupUserData call made from inside the callback still
     * returns early.
     */
    public static void onUserDataFetched(Context context, boolean firstTime, Response.Listener<MeList> callback, MeList response) {
        Me me = response.me[0];

        setUserData(context, me, firstTime);

        if (callback != null) {
            callback.onResponse(response);
        }
        fetchInProgress = false;
    }

    /**
     * Null when logged out, when no profile or likes map exists, or when the uuid has no entry.
     */
    public static Integer likedList(String uuid) {
        if (!AuthManager.isLoggedIn()) {
            return null;
        }

        if (currentMe != null) {
            if (currentMe.likes != null && currentMe.likes.lists != null) {
                return currentMe.likes.lists.get(uuid);
            }
        }

        return null;
    }

    public static Integer likedUserReview(String uuid) {
        if (!AuthManager.isLoggedIn()) {
            return null;
        }

        try {
            return currentMe.likes.userReviews.get(uuid);
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Clearing the flag lets a later setupUserData try again.
     */
    public static void onUserDataFetchError(VolleyError error) {
        fetchInProgress = false;
    }

    public static void removeMeCacheFile(Context context) {
        if (context == null) return;
        File meCacheFile = new File(context.getCacheDir(), getMeCacheFileName());
        if (meCacheFile.exists()) {
            meCacheFile.delete();
        }
    }

    /**
     * A non-null grade is stored and null removes the entry; currentMe and its likes.lists map
     * must exist when logged in.
     */
    public static void setListLikeLocal(String uuid, Integer grade) {
        if (!AuthManager.isLoggedIn()) {
            return;
        }

        if (grade != null) {
            currentMe.likes.lists.put(uuid, grade);
        } else {
            currentMe.likes.lists.remove(uuid);
        }
    }

    /**
     * currentMe and the LiveData are always updated, null included; crash log and push token work
     * follows only when updateAllDependencies is true.
     */
    public static void setUserData(Context c, Me me, boolean updateAllDependencies) {
        currentMe = me;
        userDataLiveData.postValue(me);
        if (!updateAllDependencies) {
            return;
        }

        if (me != null) {
            // A Random seeded with the user id yields the same first int for the same id, so the
            // crash log identifier, the first 10 characters of the hash of that int joined with
            // the id, stays stable per user.
            Random random = new Random(me.id);
            PjCrashLog.setIdentifier(HashString.getHashMD5(random.nextInt() + String.valueOf(me.id))
                .substring(0, 10));
        }

        if (c == null || me == null) {
            return;
        }

        // Runs only with a non-null context and Me.
        PjPushMessagesUtil.activatePushTokenIfNeeded(c, currentMe.pushTokens);
    }

    /**
     * Records the alert's site for the product; a missing alerts map is ignored, and the cache
     * file is deleted either way.
     */
    public static void setUserProductAlert(Context context, int productId, String siteId) {
        if (!AuthManager.isLoggedIn()) {
            return;
        }

        try {
            currentMe.alerts.products.put(productId, siteId);
        } catch (NullPointerException ignore) {
        }

        killCache(context);
    }

    public static void setUserProductReviewGrade(Context context, int productId, int grade) {
        try {
            currentMe.userReviews.products.put(productId, grade);
        } catch (NullPointerException ignore) {
        }

        killCache(context);
    }

    /**
     * A null grade undoes the stored like or dislike: the entry is removed and the request for its
     * kind is sent. A grade of 1 or -1 is stored and sends like or dislike. Any other value
     * returns before a request. Example: grade null with stored 1 removes the entry and calls
     * user_reviews/<id>/like.
     */
    public static void setUserReviewLike(Context context, String reviewId, @Nullable Integer grade) {
        if (!AuthManager.isLoggedIn()) {
            return;
        }
        String gradeUrlStr = "dislike";
        if (grade == null) {
            try {
                grade = likedUserReview(reviewId);

                // Returning here when there is no entry keeps the null grade from being unboxed
                // below.
                if (!currentMe.likes.userReviews.containsKey(reviewId)) {
                    return;
                }

                currentMe.likes.userReviews.remove(reviewId);

                if (grade == 1) {
                    gradeUrlStr = "like";
                } else if (grade != -1) {
                    return;
                }
            } catch (NullPointerException e) {
                // A missing likes object or map deletes the cache file and stops without any
                // request.
                killCache(context);
                return;
            }
        } else {
            if (grade == 1) {
                gradeUrlStr = "like";
            } else if (grade != -1) {
                return;
            }

            try {
                currentMe.likes.userReviews.put(reviewId, grade);
            } catch (NullPointerException e) {
                killCache(context);
            }
        }

        // Sent after the local change, with no callback; the cache file is deleted afterwards
        // either way.
        ApiHelper.update(context, ApiUri.buildFrom("user_reviews", reviewId, gradeUrlStr), null);

        killCache(context);
    }

    public static void setUserStoreReviewGrade(Context context, int storeId, int grade) {
        try {
            currentMe.userReviews.stores.put(storeId, grade);
        } catch (NullPointerException ignore) {
        }

        killCache(context);
    }

    /**
     * Subscribe to user data updates. The callback will be invoked when the data changes (logged in
     * / out) or when data is loaded.
     * <p>
     * Each time the {@link Flow} becomes active, the user data is set up if it is not loaded yet.
     */
    @SuppressWarnings("unused")
    public static Flow<Me> subscribeToUserData(@Nonnull final Context context) {
        // Each time the Flow gains a collector reloadUserData runs, but its guards make it fetch
        // only when logged in and no profile is loaded yet.
        final ActivationRunnableLiveData<Me> meLiveData = new ActivationRunnableLiveData<>(
            userDataLiveData,
            () -> reloadUserData(context)
        );

        return FlowLiveDataConversions.asFlow(meLiveData);
    }

    /**
     * Null when no profile or alerts map exists, or when the product has no alert.
     */
    public static String userProductAlert(int productId) {
        try {
            return currentMe.alerts.products.get(productId);
        } catch (NullPointerException e) {
            return null;
        }
    }

    public static Integer userProductReviewGrade(int productId) {
        try {
            return currentMe.userReviews.products.get(productId);
        } catch (NullPointerException e) {
            return null;
        }
    }

    public static Integer userStoreReviewGrade(int storeId) {
        try {
            return currentMe.userReviews.stores.get(storeId);
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Only runs when logged in; a missing map is ignored, and the cache file is deleted
     * regardless.
     */
    public static void unsetUserProductAlert(Context context, int productId) {
        if (!AuthManager.isLoggedIn()) {
            return;
        }

        try {
            currentMe.alerts.products.remove(Integer.valueOf(productId));
        } catch (NullPointerException ignore) {
        }

        killCache(context);
    }

    public static void unsetUserProductReviewGrade(Context context, int productId) {
        try {
            currentMe.userReviews.products.remove(Integer.valueOf(productId));
        } catch (NullPointerException ignore) {
        }

        killCache(context);
    }

    public static void unsetUserStoreReviewGrade(Context context, int storeId) {
        try {
            currentMe.userReviews.stores.remove(Integer.valueOf(storeId));
        } catch (NullPointerException ignore) {
        }

        killCache(context);
    }

    /**
     * The response handler keeps the application context rather than the caller's context;
     * expectToFail is not read.
     */
    public static void updateUserDataFromAPI(final Context context,
                                        final boolean firstTime,
                                        final boolean expectToFail,
                                        final Response.Listener<MeList> callback) {
        if (context == null) return;
        final Context ctx = context.getApplicationContext();

        Request request = new Request<>(MeList.class);
        final String uri = ApiUri.buildFrom("me");

        // Drops any entry for this URI from the application's cache before the request is made.
        PjApplication.Companion.getInstance().getCache().remove(uri);
        request.get(uri, (Response.Listener<MeList>) list -> onUserDataFetched(ctx, firstTime, callback, list), UserData::onUserDataFetchError);

    }

    /**
     * MediatorLiveData that forwards every value of one source and runs a callback whenever it
     * becomes active.
     */
    public static class ActivationRunnableLiveData<T> extends MediatorLiveData<T> {
        public final Runnable onActiveCallback;

        public ActivationRunnableLiveData(final LiveData<T> liveData,
                                          final Runnable onActiveCallback) {
            super();
            this.onActiveCallback = onActiveCallback;
            // Source values pass through unchanged through setValue.
            addSource(liveData, this::setValue);
        }

        @Override
        public void onActive() {
            super.onActive();
            // Runs after super.onActive has attached the source, so a value the callback posts is
            // forwarded to observers.
            onActiveCallback.run();
        }
    } // class:ActivationRunnableLiveData
}
