package se.weltania.pricespy.login

import android.content.Intent

import se.weltania.pricespy.login.model.Account

/**
 *
 * Helper that connect to external service and set account external id/token if successful

 */

interface ExternalAccountHelper {

    /**
     * TagName used in analytics
     *
     * @return trackingTag
     */
    val trackingTag: String

    /**
     * External serviceName used in backend
     *
     * @return networkName
     */
    val networkName: String

    /**
     * Notification that a activity was launched by ourself
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    fun handleResponse(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        onSuccess: OnAccountSuccess,
        onError: OnAccountError
    )

    /**
     * Sign in with external service and populate account with external info

     * @param account
     * @param onSuccess
     * @param onAccountError
     */
    fun populateAccount(account: Account?, onSuccess: OnAccountSuccess, onAccountError: OnAccountError)

    /**
     * Launch UI for external service
     */
    fun startUi()
}//end interface
