/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding and returns the result as uppercase
 * hex. encrypt turns the key, text and IV into UTF-8 bytes, aesEncrypt runs the cipher, and
 * toHexString with appendHexByte writes each byte as two hex characters. encryptWithDefaultKey
 * supplies fixed key and IV literals.
 */
package com.obtatec.gameservice.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
	public static String encrypt(String key, String source,
			String otherTxt) {
		try {
			return toHexString(aesEncrypt(key.getBytes("UTF-8"),
					source.getBytes("UTF-8"), otherTxt));
		} catch (Exception ex) {
			// Any failure, such as a null argument or a key or IV length that AES rejects, is
			// swallowed and yields an empty string.
			return "";
		}
	}

	private static byte[] aesEncrypt(byte[] key, byte[] source, String otherTxt) throws Exception {
		IvParameterSpec localIvParameterSpec = new IvParameterSpec(
				otherTxt.getBytes("UTF-8"));
		SecretKeySpec localSecretKeySpec = new SecretKeySpec(key,
				"AES");
		Cipher localCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// Mode 1 is Cipher.ENCRYPT_MODE.
		localCipher.init(1, localSecretKeySpec,
				localIvParameterSpec);
		return localCipher.doFinal(source);
	}

	private static String toHexString(byte[] resultBytes) {
		if (resultBytes == null) {
			return "";
		}
		StringBuffer localStringBuffer = new StringBuffer(
				2 * resultBytes.length);
		for (int i = 0;; i++) {
			if (i >= resultBytes.length)
				return localStringBuffer.toString();
			appendHexByte(localStringBuffer, resultBytes[i]);
		}
	}

	private static void appendHexByte(StringBuffer paramStringBuffer,
			byte paramByte) {
		// The shift runs before the mask, which cuts the sign-extended high nibble to 0–15. For
		// byte -1, (-1 >> 4) & 0xF = 15 gives 'F', so the pair is "FF".
		char c1 = "0123456789ABCDEF".charAt(0xF & paramByte >> 4);
		paramStringBuffer.append(c1);
		char c2 = "0123456789ABCDEF".charAt(paramByte & 0xF);
		paramStringBuffer.append(c2);
	}

	public static String encryptWithDefaultKey(String uuid) {
		if (uuid == null) {
			uuid = "";
		}
		String key = "AES_KEY_16_BYTES";
		String otherTxt = "0102030405060708";
		return encrypt(key, uuid, otherTxt);
	}
}
