/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns the cipher bytes as uppercase
 * hex. encryptWithDefaultKey wraps encrypt with the class key, turns null into "" and returns ""
 * on any failure. encrypt encodes the input as UTF-8 but takes the key bytes in the platform
 * charset. CommonUtils.getUserAgent uses it for the app id.
 */
package com.zaltavia.statistics.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

	/** default keyText used in AES algorithm. */
	private static final String DEFAULT_AES_KEY = "PLACEHOLDER_KEY_";

	/** default charset. */
	private static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * Any exception from key setup or the cipher is caught and printed, so callers never see it
	 * and get "" instead.
	 */
	public static String encryptWithDefaultKey(String content) {
		try {
			return encrypt(DEFAULT_AES_KEY, content != null ? content : "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	public static String encrypt(String keyText, String input)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		return toHexString(aesEncrypt(passThrough(keyText.getBytes()),
				input.getBytes(DEFAULT_CHARSET)));
	}

	/**
	 * Writes the high nibble and then the low nibble. The mask keeps negative bytes in range, e.g.
	 * -1 (0xFF) gives "FF".
	 */
	public static void appendHexByte(StringBuffer sb, byte b) {
		final String hex = "0123456789ABCDEF";
		sb.append(hex.charAt((b >> 4) & 0x0F));
		sb.append(hex.charAt(b & 0x0F));
	}

	/**
	 * Returns the key bytes unchanged, so the key text's bytes are the AES key directly and their
	 * length must be 16, 24 or 32.
	 */
	public static byte[] passThrough(byte[] rawKey) {
		return rawKey;
	}

	public static byte[] aesEncrypt(byte[] rawKey, byte[] clear)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		String defIv16 = "";
		// The same IV bytes are used on every call, so equal key and input always give equal
		// output.
		IvParameterSpec ivSpec = new IvParameterSpec(defIv16.getBytes());

		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);

		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	/**
	 * Returns "" for null; otherwise the output has two characters per byte.
	 */
	public static String toHexString(byte[] bytes) {
		if (bytes == null) {
			return "";
		} else {
			StringBuffer sb = new StringBuffer(bytes.length * 2);
			for (int i = 0; i < bytes.length; i++) {
				appendHexByte(sb, bytes[i]);
			}
			return sb.toString();
		}
	}
	
}
