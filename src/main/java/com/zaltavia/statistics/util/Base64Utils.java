/*
 * Encodes bytes as Base64 text with the standard alphabet and '=' padding. Each three input bytes
 * form one 24-bit value that is split into four 6-bit indexes into ALPHABET. The String overload
 * first takes the string's bytes in the platform default charset.
 */
package com.zaltavia.statistics.util;

public class Base64Utils {
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	 public static String encode(String str)
	   {
	     return encode(str.getBytes());
	   }
	
	 public static String encode(byte[] in)
	   {
	     int iLen = in.length;
	     // This is only a capacity hint; the buffer grows as needed.
	     int oDataLen = iLen * 3 / 2;
	     StringBuffer ret = new StringBuffer(oDataLen);

	     int ip = 0;
	     int lim = iLen - 3;
	     int lineLength = 0;
	     // The loop takes only whole triples; one or two leftover bytes are handled by the padded
	     // branches below.
	     while (ip <= lim) {
	       int i = (in[ip] & 0xff) << 16 | (in[(ip + 1)] & 0xff) << 8 | in[(ip + 2)] & 0xff;
	       ret.append(ALPHABET[(i >> 18 & 0x3F)]);
	       ret.append(ALPHABET[(i >> 12 & 0x3F)]);
	       ret.append(ALPHABET[(i >> 6 & 0x3F)]);
	       ret.append(ALPHABET[(i & 0x3F)]);
	       ip += 3;
	       lineLength++;  // one more 4-character group
	       if (lineLength >= 15) {  // a space after every 15 groups
	         ret.append(" ");
	         lineLength = 0;
	       }
	     }
	     // Two leftover bytes give three characters and one '=', e.g. "Ma" becomes "TWE=".
	     if (ip == iLen - 2) {
	       int i = (in[ip] & 0xff) << 16 | (in[(ip + 1)] & 0xff) << 8;
	       ret.append(ALPHABET[(i >> 18 & 0x3F)]);
	       ret.append(ALPHABET[(i >> 12 & 0x3F)]);
	       ret.append(ALPHABET[(i >> 6 & 0x3F)]);
	       ret.append("=");
	     }
	     else if (ip == iLen - 1) {
	       int i = (in[ip] & 0xff) << 16;
	       ret.append(ALPHABET[(i >> 18 & 0x3F)]);
	       ret.append(ALPHABET[(i >> 12 & 0x3F)]);
	       ret.append("==");
	     }

	     return ret.toString();
	   }
}
