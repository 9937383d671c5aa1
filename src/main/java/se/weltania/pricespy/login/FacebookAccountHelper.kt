/*
 * Signs users in through the Facebook SDK and turns the result into an Account. startUi logs out
 * and starts a new login that asks for profile and email. The activity result must then go to
 * handleResponse, which stores both callbacks and feeds the result to the CallbackManager. A
 * successful login starts an asynchronous Graph request whose EmailFetchCallback reports through
 * onSuccessCallback. populateAccount instead asks the SDK for an existing login status.
 */
package se.weltania.pricespy.login

import android.content.Intent
import android.os.Bundle

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.LoginStatusCallback
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import se.weltania.pricespy.activity.ActivityBase
import se.weltania.pricespy.login.model.Account

/**
 *
 * Helper class communicating with Facebook

 */

class FacebookAccountHelper(
    val activity: ActivityBase
) : ExternalAccountHelper {

    override val trackingTag: String
        get() = "Facebook"

    override val networkName: String
        get() = "facebook"

    /**
     * Read by EmailFetchCallback. It is null until handleResponse runs, and while it is null a
     * fetched account reaches no one.
     */
    var onSuccessCallback: OnAccountSuccess? = null
    private var onErrorCallback: OnAccountError? = null
    private val callbackManager: CallbackManager
    /**
     * Loginmanager reports if login went ok or not
     */
    private val facebookCallback = object : FacebookCallback<LoginResult> {

        override fun onSuccess(loginResult: LoginResult) {
            "${loginResult.accessToken.userId} = ${loginResult.accessToken.token}"


            //need separate call to get email
            val request = GraphRequest.newMeRequest(loginResult.accessToken, EmailFetchCallback(this@FacebookAccountHelper, loginResult))
            val bundle = Bundle()
            // Graph me requests return only the fields named, so email has to be asked for
            // explicitly.
            bundle.putString("fields", "email")
            request.parameters = bundle
            request.executeAsync()
        }

        override fun onCancel() {
            // DO nothing
        }

        // Goes to the error callback stored by the latest handleResponse. Cancellation above
        // reports nothing.
        override fun onError(error: FacebookException) {
            onErrorCallback?.onAccountError(error)
        }
    }//end callback class

    init {

        //prepare for callback from activity result
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback)
    }


    /**
     * Call login helper if not checking if already logged in.
     */
    override fun startUi() {

        //logout and reauthenticate
        LoginManager.getInstance().logOut()
        // With the rerequest auth type, Facebook asks again for permissions the user declined
        // before, such as email.
        LoginManager.getInstance().setAuthType("rerequest")

        LoginManager.getInstance().logInWithReadPermissions(activity, listOf(
                "public_profile",
                "email"))
    }


    override fun handleResponse(requestCode: Int, resultCode: Int, data: Intent?, onSuccess: OnAccountSuccess, onError: OnAccountError) {
        // Both callbacks are stored before onActivityResult because that call can dispatch into
        // facebookCallback at once.
        onSuccessCallback = onSuccess
        onErrorCallback = onError
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }


    override fun populateAccount(account: Account?, onSuccess: OnAccountSuccess, onAccountError: OnAccountError) {
        //check if we are already logged in
        var myAccount = account
        // A null account is replaced by a new one, so onSuccess always gets a non-null Account.
        if (null == myAccount) {
            myAccount = Account()
        }
        val finalAccount = myAccount
        LoginManager.getInstance().retrieveLoginStatus(activity, object : LoginStatusCallback {
            override fun onCompleted(accessToken: AccessToken) {
                finalAccount.setExternal(networkName, accessToken.userId, accessToken.token)
                onSuccess.onAccountSuccess(finalAccount)
            }

            // No callback fires here, so the caller gets neither success nor error.
            override fun onFailure() {
                //do nothing probably login error
            }

            override fun onError(exception: Exception) {
                onAccountError.onAccountError(exception)
            }
        })
    }
}//end class
