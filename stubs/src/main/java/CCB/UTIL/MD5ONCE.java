/*
 * Stand-in for the China Construction Bank (建行) SDK class CCB.UTIL.MD5ONCE: the MD5 digest of one
 * string (UTF-8), given by toString() as lower-case hex once calc() has run.
 */
package CCB.UTIL;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5ONCE {

	private final String text;

	private String digest = "";

	public MD5ONCE(String text) {
		this.text = text;
	}

	public void calc() {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			digest = hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return digest;
	}
}
