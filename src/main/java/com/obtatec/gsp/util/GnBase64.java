/*
 * Converts between bytes and standard Base64 text through the map table. Decoding skips spaces,
 * tabs and line breaks, stops at the first '=', and returns null for any other character outside
 * the alphabet. Encoding pads the last group with '=' and inserts a newline after every 76 data
 * characters.
 */
package com.obtatec.gsp.util;

import java.io.UnsupportedEncodingException;

/**
 * base64编码和解码的方法
 *
 */
public class GnBase64 {
    /**
     * BASE64字符串转byte数组
     */
	public static byte[] decode(byte[] in) {
		return decode(in, in.length);
	}

	/**
	 * BASE64字符串转byte数组
	 */
	public static byte[] decode(byte[] in, int inLen) {
		// The buffer holds three bytes per four input characters, e.g. 8 characters give 6 bytes.
		// Input shorter than 4 characters returns an empty array.
		byte[] out = new byte[inLen / 4 * 3];
		if (out.length == 0)
			return new byte[0];

		// 统计末尾的'='个数，忽略空白字符
		int numEquals = 0;
		// Walks back from the end, skipping whitespace and counting '=' until the first other
		// character.
		for (int i = inLen; true; i--) {
			if (in[i - 1] != '\n' && in[i - 1] != '\r' && in[i - 1] != ' '
					&& in[i - 1] != '\t') {
				if (in[i - 1] == '=')
					numEquals++;
				else
					break;
			}
		}
		
		int outIndex = 0;
		int bits = 0;
		int nBits = 0;
		for (int i = 0; i < inLen; i++) {
			if (in[i] == '\n' || in[i] == '\r' || in[i] == ' '
					|| in[i] == '\t')
				continue;
			byte b;
			// Maps characters to 0..63: 'A' (65) minus 65 gives 0, 'a' (97) minus 71 gives 26, and
			// '0' (48) plus 4 gives 52.
			if (in[i] >= 'A' && in[i] <= 'Z')
				b = (byte) (in[i] - 65);
			else if (in[i] >= 'a' && in[i] <= 'z')
				b = (byte) (in[i] - 71);
			else if (in[i] >= '0' && in[i] <= '9')
				b = (byte) (in[i] + 4);
			else if (in[i] == '+')
				b = 62;
			else if (in[i] == '/')
				b = 63;
			else if (in[i] == '=')
				break;
			else
				return null;
			bits <<= 6;
			bits |= b;
			// After every fourth character the 24 collected bits form three bytes, written high
			// byte first, and then bits is cleared.
			if (nBits % 4 == 3) {
				out[outIndex++] = (byte) ((bits & 0xFF0000) >> 16);
				out[outIndex++] = (byte) ((bits & 0xFF00) >> 8);
				out[outIndex++] = (byte) (bits & 0xFF);
				bits = 0;
			}
			nBits++;
		}
		// Padding leaves 2 or 3 characters' worth of bits, and shifting by 6 per '=' realigns them
		// to 24. For example, "QQ==" holds 12 bits, shifted by 12 to 0x410000, and yields the
		// single byte 'A'.
		if (numEquals > 0) {
			bits <<= (6 * (numEquals));
			out[outIndex++] = (byte) ((bits & 0xFF0000) >> 16);
			if (numEquals < 2)
				out[outIndex++] = (byte) ((bits & 0xFF00) >> 8);
		}
		// Trims the buffer to the bytes actually written.
		byte[] ret = new byte[outIndex];
		System.arraycopy(out, 0, ret, 0, outIndex);
		return ret;
	}

	/**
	 * Same as the two-argument form, with UTF-8 used to build the String.
	 */
	public static String encode(byte[] in) 
            throws UnsupportedEncodingException {
		return encode(in, "utf-8");
	}

	public static String encode(byte[] in, String encoding)
			throws UnsupportedEncodingException {
		// Four characters per started group of three bytes, e.g. 4 bytes give 8. The extra slots
		// hold the newlines.
		int oLen = ((in.length + 2) / 3) * 4;
		byte[] out = new byte[oLen + (oLen / 76 + 3)];
		int ip = 0;
		int iEnd = in.length - 3;
		int op = 0;
		int lineByte = 0;
		while (ip <= iEnd) {
			int i0 = in[ip++] & 0xff;
			int i1 = in[ip++] & 0xff;
			int i2 = in[ip++] & 0xff;
			int o0 = i0 >> 2;
			int o1 = ((i0 & 3) << 4) | (i1 >> 4);
			int o2 = ((i1 & 0xf) << 2) | (i2 >> 6);
			int o3 = i2 & 0x3f;
			out[op++] = map[o0];
			out[op++] = map[o1];
			out[op++] = map[o2];
			out[op++] = map[o3];
			// op minus the newlines written so far counts only data characters, so a newline
			// follows each 76 of them.
			if ((op - lineByte) % 76 == 0 && op != 0) {
				out[op++] = '\n';
				lineByte++;
			}
		}
		// One or two leftover bytes are zero-filled into two or three characters and padded with
		// '=' to four.
		switch (in.length % 3) {
		case 1:
			int i0 = in[ip++] & 0xff;
			out[op++] = map[i0 >> 2];
			out[op++] = map[(i0 & 3) << 4];
			out[op++] = (byte) '=';
			out[op++] = (byte) '=';
			break;
		case 2:
			i0 = in[ip++] & 0xff;
			int i1 = in[ip++] & 0xff;
			out[op++] = map[i0 >> 2];
			out[op++] = map[((i0 & 3) << 4) | (i1 >> 4)];
			out[op++] = map[(i1 & 0xf) << 2];
			out[op++] = (byte) '=';
			break;
		}
		return new String(out, 0, op, encoding);
	}

	private static final byte map[] = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
			'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
			'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h',
			'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u',
			'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', '+', '/' };

}
