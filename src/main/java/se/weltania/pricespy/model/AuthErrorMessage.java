/*
 * Holds an authentication error's message, description and number, which the constructor sets and
 * public fields expose.
 */
package se.weltania.pricespy.model;

public class AuthErrorMessage {
	public String errorMsg;
	public String errorDescription;
	public int errornumber;

	public AuthErrorMessage(String msg, String description, int errornumber) {
		this.errorMsg = msg;
		this.errorDescription = description;
		this.errornumber = errornumber;
	}
}
