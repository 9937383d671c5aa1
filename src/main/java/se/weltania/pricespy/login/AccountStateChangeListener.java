/*
 * Contract through which account fragments ask the hosting activity to move to another step of the
 * sign-up, password or social login flow. Each step is an int constant, and extras travel in a
 * Bundle that may be null.
 */
package se.weltania.pricespy.login;

import android.os.Bundle;

public interface AccountStateChangeListener {
    public @interface AccountCreateState {}
    int STATE_CREATE_ACCOUNT = 1;
    int STATE_CREATE_ACCOUNT_MAIL_SENT = 2;
    int STATE_CREATE_ACCOUNT_PROMO = 3;
    int STATE_CREATE_ACCOUNT_SUCCESS = 5;

    int STATE_FORGOT_PASSWORD = 50;
    int STATE_FORGOT_PASSWORD_MAIL_SENT = 51;
    int STATE_FORGOT_PASSWORD_SET_PASSWORD = 55;

    int STATE_CREATE_ACCOUNT_SOCIAL = 10;
    int STATE_CREATE_ACCOUNT_SOCIAL_VERIFY = 15;
    int STATE_CREATE_ACCOUNT_SOCIAL_ALREADY_REGISTERED = 18;
    int STATE_CREATE_ACCOUNT_SOCIAL_SUCCESS = 20;

    int STATE_LOGIN_SOCIAL = 30;
    int STATE_AUTO_LOGIN = 35;

    int STATE_DEBUG_MODE = 242;

    void onStateChange(@AccountCreateState int state, Bundle extras);
}
