package cn.uc.paysdk.common.security;

/**
 * Thrown when text handed to Base64.decode is not valid Base64.
 */
public class Base64DecoderException extends Exception {
	/**
	 * The JDK's IllegalArgumentException is kept as the cause, so its message is not lost.
	 */
	public Base64DecoderException(String message, Throwable cause) {
		super(message, cause);
	}
}
