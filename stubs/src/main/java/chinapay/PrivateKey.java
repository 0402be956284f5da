/*
 * Stand-in for the ChinaPay (银联无卡支付) SDK class chinapay.PrivateKey, which the real SDK builds from
 * a key file. Here the key of a merchant id (or of the gateway id) is the setting chinapay.key.<id>
 * in metadata.properties (a system property of that name overrides it); the key file is not read.
 */
package chinapay;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PrivateKey {

	private String key;

	/** Loads the key of the given merchant (or gateway) id; false when no key is set for it. */
	public boolean buildKey(String merId, int keyUsage, String keyFile) {
		String value = System.getProperty("chinapay.key." + merId);
		if (value == null) {
			Properties properties = new Properties();
			try (InputStream in = PrivateKey.class.getClassLoader().getResourceAsStream("metadata.properties")) {
				if (in != null) {
					properties.load(in);
				}
			} catch (IOException e) {
				return false;
			}
			value = properties.getProperty("chinapay.key." + merId);
		}
		if (value == null || value.isEmpty()) {
			return false;
		}
		this.key = value;
		return true;
	}

	String getKey() {
		return key;
	}
}
