/*
 * Checks a file against an expected MD5 hex string and turns byte arrays or text into lowercase
 * hex MD5 form. match streams the file through one MD5 digest shared by the whole class, created
 * once when the class loads. It compares the result with bufferToHex, ignoring case, and resets
 * the digest afterwards. Md5To32 uses its own digest for each call, so it shares no state with
 * match.
 */
package com.qq.ac.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	/**
	 * Shared by every match call; it stays null if the MD5 algorithm cannot be obtained.
	 */
	private static MessageDigest messageDigest = null;

	private static LogUtil logUtil = LogUtil.newLog(Md5Util.class);

	static {
		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
		}
	}

	private static final char[] HEX_DIGIT = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
		'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Synchronized because every call feeds the same static digest, and calls running at once
	 * would mix their bytes into one hash.
	 */
	public static synchronized boolean match(File file, String md5Value) {

		// Without an MD5 digest the check cannot be done, so the file is accepted
		if (messageDigest == null) {
			return true;
		}

		if (file == null || md5Value == null) {
			return false;
		}

		int len = 0;
		FileInputStream is = null;
		try {
			is = new FileInputStream(file);
			byte[] buf = new byte[8192];
			// The file is read in 8192-byte chunks until read returns -1, so large files never
			// need to be held in memory whole.
			len = is.read(buf);
			while (len != -1) {
				messageDigest.update(buf, 0, len);
				len = is.read(buf);
			}
			byte[] encryText = messageDigest.digest();
			String resultMd5 = bufferToHex(encryText);
			logUtil.i("resultMd5: " + resultMd5);
			logUtil.i("md5Value: " + md5Value);
			return resultMd5.equalsIgnoreCase(md5Value);
		} catch (Exception e) {
			logUtil.e("match err.", e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			// Resetting in finally clears any partly fed bytes after a read error, so the next
			// call starts from an empty digest.
			messageDigest.reset();
		}

		return false;
	}

	public static String bufferToHex(byte bytes[]) {

		StringBuffer stringbuffer = new StringBuffer(2 * bytes.length);
		for (int l = 0; l < bytes.length; l++) {
			byte bt = bytes[l];
			// The high nibble is masked before shifting because a negative byte sign-extends,
			// which would give a negative index; for example 0xA7 gives 'a' then '7'.
			stringbuffer.append(HEX_DIGIT[(bt & 0xf0) >> 4]);
			stringbuffer.append(HEX_DIGIT[bt & 0xf]);
		}

		return stringbuffer.toString();
	}
	
    public static String Md5To32(String plainText) {
    	try {
   	 
   		 MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            byte b[] = md.digest();
 
            int i;
 
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // A byte is signed, so adding 256 maps -1 to 255. Values below 16 get a leading
                // "0", so each byte becomes exactly two characters and the 16-byte digest becomes
                // 32 characters.
                i = b[offset];
                if(i<0)
                    i+= 256;
                if(i<16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            plainText = buf.toString();
 
        	} catch ( NoSuchAlgorithmException e) {
        		e.printStackTrace();			
        		}
        	// If MD5 is unavailable the input text is returned unchanged.
        	return plainText;
    } 
}
