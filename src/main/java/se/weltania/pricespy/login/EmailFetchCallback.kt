/*
 * Handles the Graph reply for the logged-in user. It reads the email, builds a new Account with
 * that email plus the Facebook user id and token, and passes it to the helper's success callback.
 */
package se.weltania.pricespy.login

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginResult

import org.json.JSONObject

import se.weltania.pricespy.R
import se.weltania.pricespy.login.model.Account
import se.weltania.pricespy.view.MessageBar

/**
 * Used to retrieve email from facebook when an account is set

 */

internal class EmailFetchCallback(private val helper: FacebookAccountHelper, private val loginResult: LoginResult)
    : GraphRequest.GraphJSONObjectCallback {

    override fun onCompleted(obj: JSONObject?, response: GraphResponse?) {

        //show error if the email could not be read
        val emailAddress: String?
        try {
            // A null reply gives a null email instead of an exception. A missing email key makes
            // getString throw, which shows an error bar, and then no success callback is called.
            emailAddress = obj?.getString("email")
        } catch (ex: Exception) {
            MessageBar.Helper.showErrorWithSupport(helper.activity, R.string.error__email_share_required, false)
            return
        }


        val account = Account()
        account.emailAddress = emailAddress
        account.setExternal(helper.networkName, loginResult.accessToken.userId, loginResult.accessToken.token)

        helper.onSuccessCallback?.onAccountSuccess(account)
    }
}
