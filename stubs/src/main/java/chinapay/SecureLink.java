/*
 * Stand-in for the ChinaPay (银联无卡支付) SDK class chinapay.SecureLink: signs an order with the
 * merchant's key and checks the gateway's check value on a payment answer. The check value is the
 * upper-case hex HMAC-SHA256, under the key of PrivateKey, of the fields joined in the order given.
 */
package chinapay;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SecureLink {

	private final PrivateKey key;

	public SecureLink(PrivateKey key) {
		this.key = key;
	}

	/** Check value of an order: merId, ordId, amount (12 digits, fen), currency, date, trans type. */
	public String signOrder(String merId, String ordId, String transAmt, String curyId, String transDate, String transType) {
		return mac(merId + ordId + transAmt + curyId + transDate + transType);
	}

	/** True when checkValue is the check value of the answer's fields, status included. */
	public boolean verifyTransResponse(String merId, String ordId, String transAmt, String curyId, String transDate,
			String transType, String status, String checkValue) {
		return checkValue != null && checkValue.equalsIgnoreCase(mac(merId + ordId + transAmt + curyId + transDate + transType + status));
	}

	private String mac(String text) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key.getKey().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			StringBuilder hex = new StringBuilder();
			for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
