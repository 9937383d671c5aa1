/*
 * Gson model for an OAuth token response that maps the access_token, token_type, expires and
 * expires_in keys onto public fields.
 */
package se.weltania.pricespy.api.model;

import com.google.gson.annotations.SerializedName;

public class AuthClientToken extends GsonBase {
	@SerializedName("access_token")
	public String accessToken;
	@SerializedName("token_type")
	public String tokenType;
	/**
	 * Gson leaves a missing numeric key at 0.
	 */
	@SerializedName("expires")
	public int expires;
	@SerializedName("expires_in")
	public int expiresIn;

	@Override
	public String toString() {
		return "AuthClientToken[" +
				"accessToken=" + accessToken +
				", tokenType=" + tokenType +
				", expires=" + expires +
				", expires_in=" + expiresIn +
				']';
	}
}
