package se.weltania.pricespy.activity;

/**
 * The activity of pj://activity/about, the about and terms screen; its content comes with that screen's work.
 */
public class AboutActivity extends ActivityBase {
}
