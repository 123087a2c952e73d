/*
 * Holds request-signing and text-scrambling helpers: MD5 hex digests of strings and streams, a
 * signature made by hashing host, timestamp, secret key and sorted parameters, and a reversible
 * XOR scheme that writes each character as four decimal digits. It also wraps M9Cipher. The M9
 * helpers turn the key chunk table into ints through decrypt, Base64 and bytesToInt before passing
 * them on, and on read strip a fixed header and trailer from the decrypted bytes.
 */
package cn.uc.paysdk.common.security;

import android.util.Log;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecurityUtil {
	private static final String TAG = "SecurityUtil";
	private static final String EMPTY = "";
	private static final String[] M9_SECRET_KEY_CHUNKS_OLD = {EMPTY, EMPTY,
		EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY,
		EMPTY, EMPTY, EMPTY, EMPTY, EMPTY };
	private static final String[] M9_SECRET_KEY_CHUNKS = {
		EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY,
		EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY,
		EMPTY, EMPTY };

	public static final int[] M9_SECRET_KEY_V_1_0_1 = {};

	public static final int[] M9_SECRET_KEY_OLD = {};

	/**
	 * Skips the entry keyed "sign" so an existing signature is not hashed into a new one. A null
	 * value appears as the text null.
	 */
	private static List<String> buildParamList(Map<String, String> parameters) {
		List<String> paramList = new ArrayList<String>(parameters.size());
		for (Map.Entry<String, String> param : parameters.entrySet()) {
			String value = param.getValue();
			if (param.getKey().equals("sign")) {
				continue;
			}
			paramList.add(new StringBuilder()
					.append(param.getKey())
					.append("=").append(value).toString());
		}
		return paramList;
	}
	
	
	
	/**
	 * 计算字符串的摘要，返回十六进制字符串
	 * */
	public static String md5(String s) {
		try {
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			StringBuilder sb = new StringBuilder();
			messagedigest.reset();
			messagedigest.update(s.getBytes());
			byte[] bytes = messagedigest.digest();
			sb.setLength(0);
			for (int i = 0; i < bytes.length; i++) {
				int j = bytes[i] & 0xFF;
				// Pads bytes below 16 so each byte gives two hex chars; for example, 0x0a becomes
				// 0a, not a.
				if (j < 16) {
					sb.append('0');
				}
				sb.append(Integer.toHexString(j));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			Log.w(TAG, " " + e.toString());
		}
		// Reached only when MD5 is unavailable, so callers get an empty string here, not null.
		return EMPTY;
	}

	public static String md5(InputStream in) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[1024];
			int bytesRead = -1;

			// Reads until read returns -1 or 0, and leaves the stream open for the caller. Any
			// exception, I/O included, makes the method return null.
			while ((bytesRead = in.read(buffer)) > 0) {
				digest.update(buffer, 0, bytesRead);
			}
			byte[] md5sum = digest.digest();
			return bytesToHex(md5sum);
		} catch (Exception e) {
		}

		return null;
	}

	private static String bytesToHex(byte[] bytes) {
		final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7',
				'8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
		char[] hexChars = new char[bytes.length * 2];
		int v;
		for (int j = 0; j < bytes.length; j++) {
			v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4 & 0xf];
			hexChars[j * 2 + 1] = hexArray[v & 0xf];
		}
		return new String(hexChars);
	}

	public static String sign(String host, String timestamp,
			String secretKey, HashMap<String, String> params) {
		// Example: params {b=2, a=1, sign=x} give host+timestamp+secretKey+"a=1b=2", with no
		// separators, which is then hashed to 32 hex chars.
		List<String> paramList = buildParamList(params);
		StringBuilder str = new StringBuilder();
		str.append(host);
		str.append(timestamp);
		str.append(secretKey);
		// sort the parameters to create a standard list
		Collections.sort(paramList);
		for (String paramStr : paramList) {
			str.append(paramStr);
		}
		return SecurityUtil.md5(str.toString());
	}

	/**
	 * 加密 参数
	 * 
	 */
	public static String encrypt(String source, String password) {
		int[] c = new int[source.length()];
		for (int i = 0, j = 0; i < source.length(); i++, j++) {
			if (j == password.length()) {
				j = 0;
			}
			// Password characters cycle: with password "ab", source indexes 0, 1 and 2 use a, b
			// and a. Example: 'A'(65) ^ 'a'(97) = 32.
			c[i] = (source.charAt(i) ^ (password.charAt(j)));
		}
		String result = EMPTY;
		String str = EMPTY;
		for (int i = 0; i < source.length(); i++) {
			// Codes below 1000 are zero-padded to four digits, e.g. 32 becomes 0032, so decrypt
			// can cut fixed 4-character groups.
			if (c[i] < 10) {
				str = "000" + c[i];
			} else if (c[i] < 100) {
				str = "00" + c[i];
			} else if (c[i] < 1000) {
				str = "0" + c[i];
			}
			result += str;
		}
		return result;
	}
	
	/**
	 * 解密 参数
	 * 
	 */
	public static String decrypt(String source, String password) {
		// Reads the source in 4-digit groups, and drops characters left over past a multiple of 4.
		// Example: 0032 XOR 'a' gives 65, 'A'.
		char[] c = new char[source.length() / 4];
		for (int i = 0, j = 0; i < source.length() / 4; i++, j++) {
			if (j == password.length()) {
				j = 0;
			}
			c[i] = (char) (Integer.parseInt(source
					.substring(i * 4, i * 4 + 4)) ^ (password.charAt(j)));
		}
		String result = EMPTY;
		for (int i = 0; i < source.length() / 4; i++) {
			result += c[i];
		}
		return result;
	}

	private static int[] decodeKeyParts(String[] base64secretKeyChunks)
			throws Base64DecoderException {
		int[] secretKey = new int[base64secretKeyChunks.length];
		for (int i = 0; i < base64secretKeyChunks.length; i++) {
			// Each chunk passes through decrypt, gets AAAA prepended and == appended, and is
			// Base64-decoded. bytesToInt then reads the first four decoded bytes.
			byte[] plainBytes = Base64
					.decode(EMPTY + "AAAA"
							+ decrypt(EMPTY + base64secretKeyChunks[i], "") + "==");
			secretKey[i] = bytesToInt(plainBytes);
		}
		return secretKey;
	}

	private static int bytesToInt(byte[] bytes) {
		int plain = 0;
		// Big-endian: bytes 01 02 03 04 give 0x01020304. Fewer than four bytes throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 4; i++) {
			plain <<= 8;
			plain |= (bytes[i] & 0xFF);
		}
		return plain;
	}

	public static byte[] encryptM9(String plainString)
			throws Base64DecoderException {
		byte[] plain = plainString.getBytes();
		int[] secretKey = decodeKeyParts(M9_SECRET_KEY_CHUNKS);
		// 5 selects the cipher variant
		return M9Cipher.encrypt(5, plain, secretKey);
	}

	public static String decryptM9ByClientKey(byte[] plain) throws Base64DecoderException {
		int[] secretKey = decodeKeyParts(M9_SECRET_KEY_CHUNKS);
		M9Cipher.decrypt(plain, secretKey);
		// Drops the first 8 and last 2 bytes of the decrypted array; a 20-byte result yields bytes
		// 8 to 17. Fewer than 10 bytes throws.
		return new String(plain, 8, plain.length - 10);
	}

	public static String encodeM9(String plain, int[] secretKey) {
		byte[] encoded = null;
		try {
			encoded = M9Cipher
					.encrypt(5,
							plain.getBytes(), secretKey);
			// ISO-8859-1 maps each byte to one char, so decodeM9 can recover the exact bytes. On
			// any failure the plain text is returned unchanged.
			return new String(encoded, "ISO-8859-1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return plain;
	}

	public static String decodeM9(String encoded, int[] secretKey) {
		byte[] plain = null;
		try {
			plain = encoded.getBytes("ISO-8859-1");
			M9Cipher.decrypt(plain, secretKey);
			// Applies the same 8-byte head and 2-byte tail strip as decryptM9ByClientKey, reads
			// the rest as UTF-8, and on any failure returns the input as given.
			return new String(plain, 8, plain.length - 10, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encoded;
	}
}
