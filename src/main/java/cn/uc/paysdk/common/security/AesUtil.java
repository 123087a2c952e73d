/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, and carries the ciphertext
 * as Base64. It also builds random alphanumeric strings. encrypt and decrypt derive the key and IV
 * the same way, so text from one only opens with the other under the same key string.
 */
package cn.uc.paysdk.common.security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** 
 * AES 加密与解密 工具类
 * */
public class AesUtil {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final String ALGORITHM = "AES";
	private static final String CHARSET = "UTF-8";


	/**
	 * 使用AES加密文本
	 * */
	public static String encrypt(String content, String key)
			throws Exception {
		// 创建密钥
		byte[] raw = key.getBytes();
		// The key string's bytes in the platform charset serve as the AES key and, below, as the
		// IV. An IV must be 16 bytes, so the key must give exactly 16.
		SecretKeySpec skeySpec = new SecretKeySpec(raw, ALGORITHM);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		//CBC模式,初始化向量使用密钥本身
		IvParameterSpec iv = new IvParameterSpec(key.getBytes());
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
		byte[] encrypted = cipher.doFinal(content.getBytes(CHARSET));
		return Base64.encode(encrypted);
	}
	/**
	* 使用AES解密文本
	* */
	public static String decrypt(String content, String key)
			throws Exception {
		// 创建密钥
		byte[] raw = key.getBytes();
		SecretKeySpec skeySpec = new SecretKeySpec(raw, ALGORITHM);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		//CBC模式,初始化向量使用密钥本身
		IvParameterSpec iv = new IvParameterSpec(key.getBytes());
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
		byte[] decrypted = cipher.doFinal(Base64.decode(content.getBytes()));
		return new String(decrypted, CHARSET);
	}

	public static String randomString(int length) {
		// Lengths outside 1 to 32 fall back to 16; for example, 0 or 40 both yield 16 characters.
		if(length <= 0 || length > 32) {
			length = 16;
		}
		StringBuilder sb = new StringBuilder(length + 10);
		String s = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		for(int i = 0; i < length; ++i) {
			sb.append(s.charAt((int)Math.floor(Math.random() * s.length())));
		}
		return sb.toString();
	}
}
