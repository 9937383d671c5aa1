/*
 * Holds the error block of an API response as Gson fills it from JSON keys such as user_message
 * and see_more; GsonBase carries one in its error field.
 */
package se.weltania.pricespy.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Error extends ItemBase implements Serializable {
    @SerializedName("code") public String code;
    @SerializedName("message") public String message;
    @SerializedName("user_message") public String userMessage;
    @SerializedName("see_more") public String seeMore;

    @Override
    public String toString() {
        // Every field is quoted even when it is null, so a missing value prints as 'null'.
        return "Error{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", userMessage='" + userMessage + '\'' +
                ", seeMore='" + seeMore + '\'' +
                '}';
    }
}
