package se.weltania.pricespy.activity;

/**
 * The activity of pj://activity/settings/api_select, the site selection; its content comes with that screen's work.
 */
public class ApiSelectActivity extends ActivityBase {
}
