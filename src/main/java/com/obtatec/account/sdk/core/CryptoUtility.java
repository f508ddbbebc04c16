/*
 * Decrypts AES-CBC data using a key and IV derived with MD5. aesDecryptString joins ua, ts and
 * passKey with colons and hashes them into the key, hashes the iv string into the IV, decrypts,
 * and decodes the plaintext as UTF-8. Failures in hashing, decryption or charset conversion come
 * back as null or an empty array or string instead of an exception.
 */
package com.obtatec.account.sdk.core;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoUtility {
	
	private static final String MD5_NAME = "MD5";
	private static final String SHA_NAME = "SHA1";
	
	public static final String UTF8 = "UTF-8";
	public static final String EMPTY = "";
	private static final byte[] BYTEARRAY = new byte[0];

	public static String ts;
	public static byte[] text;
	public static String passKey;
	public static String iv;
	public static String nonce;

	private static final String AES_MODE = "AES/CBC/PKCS5Padding";
	private static final String AES_NAME = "AES";

	/**
	 * 计算数据的MD5摘要
	 */
	public static byte[] md5(byte[] data) {
		return digest(MD5_NAME, data);
	}
	
	/**
	 * Returns null when the platform lacks the named algorithm, so callers of md5 can receive
	 * null.
	 */
	private static byte[] digest(final String name, final byte[] data) {
		try {
			MessageDigest md = MessageDigest.getInstance(name);
			md.update(data);
			return md.digest();
		} catch (NoSuchAlgorithmException ignored) {
		}
		return null;
	}

	public static String aesDecryptString(String ua, String ts, String passKey, String iv, byte[] cipher) {
		return getString(aesDecrypt(aesKey(ua, ts, passKey), md5(getBytes(iv)), cipher));
	}

	/**
	 * MD5 always yields 16 bytes, so the key is AES-128; for example ua "a", ts "1" and passKey
	 * "k" hash the text "a:1:k".
	 */
	public static byte[] aesKey(String ua, String ts, String passKey) {
		return md5(getBytes(ua + ':' + ts + ':' + passKey));
	}

	public static byte[] aesDecrypt(byte[] key, byte[] iv, byte[] cipher) {
		return aesTransform(Cipher.DECRYPT_MODE, key, iv, cipher);
	}
	
	/**
	 * Any failure, such as a wrong key or IV length, bad padding or a null input, is logged and
	 * yields null; getString then turns that null into an empty string.
	 */
	private static byte[] aesTransform(int opmode, byte[] key, byte[] iv, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance(AES_MODE);
			cipher.init(opmode, new SecretKeySpec(key, AES_NAME), new IvParameterSpec(iv));
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static byte[] getBytes(String str) {
		return getBytes(str, UTF8);
	}
	
	/**
	 * Null or empty input yields the shared zero-length array, and so does an unknown charset
	 * after it is logged.
	 */
	public static byte[] getBytes(String str, String charsetName) {
		if (TextUtils.isEmpty(str)) {
			return BYTEARRAY;
		} else {
			try {
				return str.getBytes(charsetName);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return BYTEARRAY;
	}
	
	/**
	 * Null or empty data and an unknown charset both give EMPTY.
	 */
	public static String getString(byte[] data, String charsetName) {
		if (data == null || data.length < 1) {
			return EMPTY;
		}
		try {
			return new String(data, charsetName);
		} catch (UnsupportedEncodingException e) {
			return EMPTY;
		}
	}
	
	public static String getString(byte[] data) {
		return getString(data, UTF8);
	}
}
