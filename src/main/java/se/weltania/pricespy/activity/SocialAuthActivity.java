/*
 * Declares an empty class with no fields or methods.
 */
package se.weltania.pricespy.activity;

public class SocialAuthActivity {

}
