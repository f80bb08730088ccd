/*
 * Computes a message digest of a file with a named algorithm, and renders digest bytes as
 * lowercase hexadecimal.
 */
package com.yx.corelib.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils
{
	public static char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4',
			'5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String fileDigest(String path, String algor)
			throws IOException, NoSuchAlgorithmException
	{
		InputStream is = new FileInputStream(path);
		byte[] data = new byte[1024];
		MessageDigest digest = MessageDigest.getInstance(algor);

		int readLen = 0;
		// The file is hashed in 1024-byte chunks, and read returning -1 at end of file ends the
		// loop.
		while ((readLen = is.read(data)) > 0)
		{
			digest.update(data, 0, readLen);
		}

		is.close();

		return toHex(digest.digest());
	}

	public static String toHex(byte[] datas)
	{
		StringBuilder sb = new StringBuilder(datas.length * 2);
		for (int i = 0; i < datas.length; i++)
		{
			// Masking stops negative bytes from sign-extending. Byte 0xAB gives 0xA0 >>> 4 = 10,
			// which is 'a', then 0x0B = 11, which is 'b', so the result is "ab".
			sb.append(HEX_DIGITS[(datas[i] & 0xF0) >>> 4]);
			sb.append(HEX_DIGITS[(datas[i] & 0x0F)]);
		}
		return sb.toString();
	}

}
