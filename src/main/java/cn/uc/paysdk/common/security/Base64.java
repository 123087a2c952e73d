package cn.uc.paysdk.common.security;

/**
 * Base64 for the pay SDK, handed on to the platform's standard codec.
 * */
public class Base64 {

	/**
	 * A null array throws NullPointerException; an empty array gives an empty string.
	 */
	public static String encode(byte[] source) {
		return java.util.Base64.getEncoder().encodeToString(source);
	}

	public static byte[] decode(byte[] source) throws Base64DecoderException {
		try {
			// The basic decoder rejects line breaks and any other character outside the Base64
			// alphabet.
			return java.util.Base64.getDecoder().decode(source);
		} catch (IllegalArgumentException e) {
			// The unchecked JDK exception becomes a checked one, so callers have to handle bad
			// input.
			throw new Base64DecoderException("bad Base64 input", e);
		}
	}

	public static byte[] decode(String source) throws Base64DecoderException {
		return decode(source.getBytes());
	}
}
