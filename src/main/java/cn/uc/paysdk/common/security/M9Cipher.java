package cn.uc.paysdk.common.security;

/**
 * The pay SDK's M9 frame cipher. A frame is an 8-byte header (the variant, then the payload
 * length, each a big-endian int), the payload XORed with the key stream of the secret key's ints,
 * and a 2-byte check value: the sum of the plain payload's bytes.
 * */
public class M9Cipher {

	public static byte[] encrypt(int variant, byte[] plain, int[] secretKey) {
		// The frame is 10 bytes longer than the payload: 8 of header and 2 of check value. A
		// 5-byte payload gives a 15-byte frame.
		byte[] frame = new byte[plain.length + 10];
		putInt(frame, 0, variant);
		putInt(frame, 4, plain.length);
		int check = 0;
		for (int i = 0; i < plain.length; i++) {
			check += plain[i] & 0xFF;
			frame[8 + i] = (byte) (plain[i] ^ keyByte(secretKey, i));
		}
		// Only the low 16 bits of the sum are kept. For example, 300 bytes of 0xFF sum to 76500,
		// which is stored as 10964.
		frame[frame.length - 2] = (byte) (check >>> 8);
		frame[frame.length - 1] = (byte) check;
		return frame;
	}

	/**
	 * Deciphers the payload in place: afterwards bytes 8 .. length - 2 hold the plain text.
	 * */
	public static void decrypt(byte[] frame, int[] secretKey) {
		// The header and check value are neither read nor verified. A frame shorter than 10 bytes
		// is left unchanged.
		for (int i = 0; i < frame.length - 10; i++) {
			frame[8 + i] ^= keyByte(secretKey, i);
		}
	}

	private static byte keyByte(int[] secretKey, int i) {
		// Stream byte i is byte i % 4 of int i / 4, most significant byte first, and the stream
		// wraps round the key. With key {0x12345678}, bytes 0 to 4 are 12, 34, 56, 78, 12. An
		// empty key throws ArithmeticException.
		return (byte) (secretKey[i / 4 % secretKey.length] >>> (24 - 8 * (i % 4)));
	}

	private static void putInt(byte[] bytes, int offset, int value) {
		for (int i = 0; i < 4; i++) {
			bytes[offset + i] = (byte) (value >>> (24 - 8 * i));
		}
	}
}
