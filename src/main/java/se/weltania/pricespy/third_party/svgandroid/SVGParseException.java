/*
 * Unchecked exception that carries a message, a cause, or both, and passes them straight to
 * RuntimeException.
 */
package se.weltania.pricespy.third_party.svgandroid;

public class SVGParseException extends RuntimeException {

	public SVGParseException(String message) {
		super(message);
	}

	public SVGParseException(String message, Throwable cause) {
		super(message, cause);
	}

	public SVGParseException(Throwable cause) {
		super(cause);
	}
}
