/*
 * Builds a scrollable debug dialog where a user can force experiment variants, reload remote
 * config, override the campaign date or show every campaign, and toggle feature flags kept in
 * preferences. Feature flags only count while multipass is visible, and that visibility is cached
 * in a static field after its first computation. The date override opens a date picker and then a
 * time picker, both writing into one shared Calendar. Each campaign change persists its value and
 * then restarts the app: an alarm relaunches the start activity and the process is killed.
 */
package se.weltania.pricespy.experiments;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import se.weltania.pricespy.Config;
import se.weltania.pricespy.PjApplication;
import se.weltania.pricespy.R;
import se.weltania.pricespy.start.IndexActivity;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.user.Preferences;
import se.weltania.pricespy.user.UserData;
import se.weltania.pricespy.user.UserInfo;
import se.weltania.pricespy.util.CampaignManager;
import se.weltania.pricespy.util.MathUtil;
import se.weltania.pricespy.util.Resource;

@SuppressLint("SetTextI18n")
public class MultiPassPopup {

    /**
     * Null means visibility has not been computed yet. After the first call with a non-null
     * context it keeps that value until showMultipass sets it or the process dies, and preference
     * changes are not re-read in between.
     */
    public static Boolean multipassVisible;
    public static String FEATURE_ALWAYS_SHOW_FEATURE_TOOLTIP = "multipass_always_show_feature_tooltip";
    public static String FEATURE_HIDE_ADS = "multipass_hide_ads";
    public static String FEATURE_SHOW_MULTIPASS = "multipass_show";

    /**
     * Returns false for a null context or while multipass is hidden, whatever is stored. Otherwise
     * it returns the stored preference, which defaults to false.
     */
    public static boolean isMultipassFeatureEnabled(Context context, String featureName) {
        if(context == null) {
            return false;
        }

        if(!isMultipassVisible(context)) {
            return false;
        }

        return Preferences.getBoolean(context, featureName, false);
    }

    public static boolean isMultipassVisible(Context context) {
        if(multipassVisible == null) {
            if(context == null) {
                return false;
            }

            // Developer mode makes multipass visible without reading the preference.
            multipassVisible = Config.isDeveloperMode() || Preferences.getBoolean(context, FEATURE_SHOW_MULTIPASS, false);
        }

        return multipassVisible;
    }

    @SuppressLint("RestrictedApi")
    public static void addRadioOption(Context context, String title, String value, RadioGroup radioGroup, String activeValue) {
        RadioButton b = new RadioButton(context);
        b.setText(title);
        b.setTag(value);
        // RadioGroup tracks its checked child by view id, so every option needs its own id.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            b.setId(View.generateViewId());
        } else {
            b.setId(MathUtil.random(1, 2000));
        }

        // The tag carries the option's value. With activeValue "b", the option whose value is "b"
        // starts checked; with a null activeValue, the "<Unset>" option, whose value is null,
        // starts checked.
        if((value != null && value.equals(activeValue)) || (value == null && activeValue == null)) {
            b.setChecked(true);
        }

        radioGroup.addView(b);
    }

    public static CheckBox createFeatureCheckBox(Context context, String key, String title) {
        CheckBox c = new CheckBox(context);
        c.setText(title);
        c.setChecked(isMultipassFeatureEnabled(context, key));
        // Each toggle writes the flag straight to preferences, with no visibility check.
        c.setOnCheckedChangeListener((buttonView, isChecked) -> onFeatureToggled(context, key, buttonView, isChecked));
        return c;
    }

    public static void onFeatureToggled(Context context, String key, CompoundButton buttonView, boolean isChecked) {
        setFeatureFlag(context, key, isChecked);
    }

    public static void onDebugOverrideSelected(Context context, String key, RadioGroup radioGroup, int checkedId) {
        // Reads the group's checked button rather than using checkedId. String.valueOf on the
        // "<Unset>" option's null tag stores the string "null" as the override.
        ExperimentManager.setDebugOverride(context, key, String.valueOf(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()).getTag()));
    }

    /**
     * The calendar already holds the picked date, so only the hour and minute are added here
     * before the value is shown, stored and applied through a restart.
     */
    public static void onDebugTimeSet(Calendar calendar, EditText editTextDateOverride, Context context, TimePicker timePicker, int h, int m){
        calendar.set(Calendar.HOUR_OF_DAY, h);
        calendar.set(Calendar.MINUTE, m);
        editTextDateOverride.setText(LocaleInfo.dateToYmdHms(calendar.getTime()));
        CampaignManager.getInstance().setDebugDate(context, calendar.getTime());

        restartApp(context);
    }

    /**
     * Calendar.MONTH and DatePicker both count months from zero, so m is stored unchanged. The
     * follow-up time picker starts at the calendar's current hour and minute in 24-hour mode.
     */
    public static void onDebugDateSet(Calendar calendar, Context context, EditText editTextDateOverride, DatePicker datePicker, int y, int m, int d) {
        calendar.set(Calendar.YEAR, y);
        calendar.set(Calendar.MONTH, m);
        calendar.set(Calendar.DAY_OF_MONTH, d);

        TimePickerDialog tp = new TimePickerDialog(context,
                (timePicker, hourOfDay, minute) -> onDebugTimeSet(calendar, editTextDateOverride, context, timePicker, hourOfDay, minute),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true
        );
        tp.show();
    }

    /**
     * The same Calendar is reused across taps, so a second pick starts from the previous pick
     * rather than from the current time.
     */
    public static void showDebugDatePicker(Context context, Calendar calendar, EditText editTextDateOverride, View v) {
        DatePickerDialog dp = new DatePickerDialog(
                context,
                (datePicker, y, m, d) -> onDebugDateSet(calendar, context, editTextDateOverride, datePicker, y, m, d),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        dp.show();
    }

    public static void onShowAllCampaignsToggled(Context context, CompoundButton button, boolean isChecked) {
        CampaignManager.getInstance().setDebugShowAll(context, isChecked);
        restartApp(context);
    }

    /**
     * Resets both campaign debug settings, empties the field and hides the clear button (v) before
     * restarting.
     */
    public static void clearCampaignDate(Context context, EditText editTextDateOverride, View v) {
        CampaignManager.getInstance().setDebugDate(context, null);
        CampaignManager.getInstance().setDebugShowAll(context, false);

        editTextDateOverride.setText("");
        v.setVisibility(View.GONE);

        restartApp(context);
    }

    /**
     * The dialog cannot be cancelled, so only the OK button closes it, and onDismissListener runs
     * when it closes.
     */
    public static void showDialog(Context context, DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        ScrollView popupLayout = new ScrollView(context);
        LinearLayout linearLayout = new LinearLayout(context);
        popupLayout.addView(linearLayout);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        if(UserInfo.isLoggedIn()) {
            TextView tv5 = new TextView(context);
            tv5.setText("#");
            tv5.setTextAppearance(R.style.TextView_Title);
            linearLayout.addView(tv5);

            TextView tv6 = new TextView(context);
            tv6.setText(UserData.getUserData().uuid);
            tv6.setTextIsSelectable(true);
            linearLayout.addView(tv6);
        }

        {
            TextView tv = new TextView(context);
            tv.setText("Experiments");
            tv.setTextAppearance(R.style.TextView_Title);
            linearLayout.addView(tv);

            // Sorts a copy so the collection returned by the manager is not reordered. Experiment
            // must be Comparable for this sort.
            List<Experiment> experiments = new ArrayList<>(ExperimentManager.getAllExperiments());
            Collections.sort(experiments);
            for(Experiment e : experiments) {
                String key = e.getKey();
                TextView tv2 = new TextView(context);
                tv2.setText(e.getTitle());
                tv2.setTextColor(Resource.Color(context, R.color.pj_blue));
                linearLayout.addView(tv2);

                String activeValue = ExperimentManager.getOverrideValue(key);
                RadioGroup radioGroup = new RadioGroup(context);
                radioGroup.setOrientation(RadioGroup.VERTICAL);

                addRadioOption(context, "<Unset>", null, radioGroup, activeValue);

                for(Experiment.Variant variant : e.getVariants()) {
                    addRadioOption(context, variant.title, variant.value, radioGroup, activeValue);
                }

                // The listener is attached after the options are added, so checking the initial
                // option does not write an override.
                radioGroup.setOnCheckedChangeListener((group, checkedId) -> onDebugOverrideSelected(context, key, group, checkedId));

                linearLayout.addView(radioGroup);

            }

        }

        // Declared outside the block because its click handler needs the AlertDialog, which exists
        // only after builder.show().
        Button buttonReloadRemoteConfig;
        {
            TextView tv = new TextView(context);
            tv.setText("Remote Config");
            tv.setTextAppearance(R.style.TextView_Title);
            linearLayout.addView(tv);
            buttonReloadRemoteConfig = new Button(context);
            buttonReloadRemoteConfig.setText("Reload remote config");
            linearLayout.addView(buttonReloadRemoteConfig);
        }

        {
            TextView t = new TextView(context);
            t.setText("Change app date (Campaigns)");
            t.setTextAppearance(R.style.TextView_Title);
            linearLayout.addView(t);

            final EditText editTextDateOverride = new EditText(context);
            // Not focusable, so a tap runs the click listener and opens the picker instead of the
            // keyboard.
            editTextDateOverride.setFocusable(false);

            if(CampaignManager.getInstance().debugDate != null) {
                editTextDateOverride.setText(LocaleInfo.dateToYmdHms(CampaignManager.getInstance().debugDate));
            }
            editTextDateOverride.setHint("Date");

            // The pickers start at the current time, not at any existing debug date.
            Calendar calendar = Calendar.getInstance();
            editTextDateOverride.setOnClickListener((v) -> showDebugDatePicker(context, calendar, editTextDateOverride, v));
            linearLayout.addView(editTextDateOverride);

            CheckBox checkboxShowAllCampaigns = new CheckBox(context);
            checkboxShowAllCampaigns.setText("Show all campaigns");
            checkboxShowAllCampaigns.setChecked(CampaignManager.getInstance().debugShowAll);
            checkboxShowAllCampaigns.setOnCheckedChangeListener((b, c) -> onShowAllCampaignsToggled(context, b, c));
            linearLayout.addView(checkboxShowAllCampaigns);


            // Shown only when some campaign debug setting is active at the moment the dialog is
            // built.
            if(CampaignManager.getInstance().isAnyDebugActive()) {
                Button clearDebugButton = new Button(context);
                clearDebugButton.setText("Clear Campaign date");
                clearDebugButton.setOnClickListener((v) -> clearCampaignDate(context, editTextDateOverride, v));
                linearLayout.addView(clearDebugButton);
            }
        }

        {
            linearLayout.addView(createFeatureCheckBox(context, FEATURE_ALWAYS_SHOW_FEATURE_TOOLTIP, "Always show feature tooltip"));
            linearLayout.addView(createFeatureCheckBox(context, FEATURE_HIDE_ADS, "Hide ads"));
        }


        int padding = Resource.DimensionPX(context, R.dimen.padding_medium);

        linearLayout.setPadding(
                padding,
                padding,
                padding,
                padding
        );

        builder.setView(popupLayout);
        builder.setCancelable(false);
        // A null listener makes OK simply dismiss the dialog.
        builder.setPositiveButton(R.string.alert__ok, null);
        builder.setOnDismissListener(onDismissListener);
        AlertDialog alertDialog = builder.show();

        // button for reloading remote config
        buttonReloadRemoteConfig.setOnClickListener((v) -> reloadRemoteConfig(alertDialog, v));


    }


    /**
     * Updates the cached visibility and the stored flag together, so the dialog takes effect at
     * once and after a restart.
     */
    public static void showMultipass(Context context) {
        multipassVisible = true;
        setFeatureFlag(context, FEATURE_SHOW_MULTIPASS, true);
    }

    /**
     * The activation result is ignored; any successful activation closes the dialog.
     */
    public static void onRemoteConfigActivated(AlertDialog alertDialog, Boolean activated) {
        alertDialog.dismiss();
    }

    public static void onRemoteConfigFetched(AlertDialog alertDialog, Void unused) {
        PjApplication.getRemoteConfig().activate().addOnSuccessListener(aBoolean -> onRemoteConfigActivated(alertDialog, aBoolean));
    }

    public static void reloadRemoteConfig(AlertDialog alertDialog, View v) {
        // Fetch, then activate, then dismiss, each step chained only on success. If either step
        // fails, the dialog stays open.
        PjApplication.getRemoteConfig().fetch(0L).addOnSuccessListener(aVoid -> onRemoteConfigFetched(alertDialog, aVoid));
    }

    public static void restartApp(Context context) {

        Toast.makeText(context, "Restarting app", Toast.LENGTH_SHORT).show();

        // Waits one second on the main looper, without blocking it, before the restart is scheduled.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Intent mStartActivity = new Intent(context, IndexActivity.class);
            // A fixed request code with FLAG_CANCEL_CURRENT replaces any earlier pending restart
            // intent instead of adding a second one.
            int mPendingIntentId = 123456;
            PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId,    mStartActivity,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC fires 100 ms after scheduling and does not wake a sleeping device.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);

            // Killing the process lets the alarm start a fresh one, so static state such as
            // multipassVisible and the campaign settings is loaded again.
            android.os.Process.killProcess(android.os.Process.myPid());
        }, 1000);
    }

    public static void setFeatureFlag(Context context, String key, boolean isChecked) {
        Preferences.setBoolean(context, key, isChecked);
    }
}
