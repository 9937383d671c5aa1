/*
 * Decides when to ask the user for a rating. A lazily created singleton holds a score loaded from
 * preferences, a page count kept in memory, and a tracking flag. The score grows through
 * increaseRateScore and is saved unless "never_ask_again" is set. shouldShowRateDialogue needs at
 * least five pages shown, a rate module from the settings, tracking still on, and a score strictly
 * above the module's askScore. Going to the store page or declining stops tracking permanently,
 * while remindMeLater resets the score to 0.
 */
package se.weltania.pricespy.util;

import android.content.Context;
import android.content.SharedPreferences;

import se.weltania.pricespy.api.ApiSettings;
import se.weltania.pricespy.api.model.settings.Modules;
import se.weltania.pricespy.user.Preferences;

public class AskForRateHelper {


	public static AskForRateHelper instance;
	public int rateScore;
	public boolean tracking;
	/**
	 * Not persisted; it counts pages only for the life of this instance.
	 */
	public int pageCount;

	/**
	 * The context is used only on first creation, and the check is not synchronized.
	 */
	public static AskForRateHelper getInstance(Context c){
		if(instance == null){
			instance = new AskForRateHelper(c);
		}
		return instance;
	}

	public AskForRateHelper(Context c){
		this.tracking = !rateMePermanentlyDismissed(c);
		this.rateScore = Preferences.getInt(c, "ask_rate_score", 0);
	}


	//Adds the val points to the current score and returns the new score value
	public int increaseRateScore(Context context, int val){
		// A stored score of 7 plus val 3 returns 10. When "never_ask_again" is set, 10 is still
		// returned but neither saved nor kept in rateScore.
		val += getRateScore();
		saveRateScore(context, val);

		return val;
	}

	public final int getRateScore(){
		return rateScore;
	}
	public final void saveRateScore(Context c, int val){
		if(Preferences.getBoolean(c, "never_ask_again", false)){
			return;
		}
		rateScore = val;
		SharedPreferences.Editor editor = Preferences.getInstance(c).getPrefs().edit();
		editor.putInt("ask_rate_score", val);
		editor.apply();
	}

	public boolean shouldShowRateDialogue(Context c){
		Modules.RateMe rateMe = ApiSettings.getRateMeModule();

		// With 4 pages shown it returns false whatever the score.
		if (pageCount < 5)
			return false;

		if(rateMe == null){
			return false;
		}
		else if(!tracking){
			return false;
		}
		else if(getRateScore() > rateMe.askScore){
			return true;
		}

		return false;

	}

	public void pageShown(){
		pageCount++;
	}

	public boolean rateMePermanentlyDismissed(Context c){

		return Preferences.getBoolean(c, "never_ask_again", false);
	}

	public void sendToRating(Context c){

		Navigation.toGooglePlayPage(c);
		// Opening the store page also ends all future prompts.
		neverShowAgain(c);
	}

	public void remindMeLater(Context c){
		// Resetting to 0 is skipped when "never_ask_again" is already set.
		saveRateScore(c, 0);
	}

	public void neverShowAgain(Context c){

		SharedPreferences.Editor editor = Preferences.getInstance(c).getPrefs().edit();
		editor.putBoolean("never_ask_again", true);
		editor.apply();
		// Also cleared in memory so this instance stops at once, not only after a reload.
		tracking = false;
	}

	public boolean isTracking(){
		return this.tracking;
	}
}
