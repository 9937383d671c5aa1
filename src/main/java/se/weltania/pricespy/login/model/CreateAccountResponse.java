package se.weltania.pricespy.login.model;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.GsonBase;

/**
 * Also used as the response type of the password recovery request, so fields absent from a
 * response keep their Java defaults.
 */
public class CreateAccountResponse extends GsonBase {

    // if the account was successfully created
    @SerializedName("ok")
    public boolean ok;

    @SerializedName("uid")
    public int userId;

    // if not created, then why not message
    @SerializedName("message")
    public String message;

    @SerializedName("verifying")
    public boolean verifying;

    @SerializedName("verification_code")
    public String verificationCode;

    @SerializedName("verification_email_sent")
    public boolean verificationEmailSent;

}
