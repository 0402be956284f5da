/*
 * Helpers of the payment gateway stand-ins in this package (WeChat Pay, SwiftPass, the Alipay WAP
 * gateway): the <xml> messages of WeChat Pay and SwiftPass, their MD5 signature, and MD5 itself.
 */
package stubs.pay;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

final class PayStubs {

	private PayStubs() {
	}

	/** Lower-case hex MD5 of the UTF-8 text. */
	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * WeChat Pay / SwiftPass MD5 signature: the non-empty fields other than sign, sorted by name,
	 * joined as k=v&k=v, then "&key=" and the merchant key; upper-case hex MD5.
	 */
	static String sign(Map<String, String> fields, String key) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(fields).entrySet()) {
			if (e.getValue() != null && !e.getValue().isEmpty() && !"sign".equals(e.getKey())) {
				text.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
		}
		return md5(text.append("key=").append(key).toString()).toUpperCase();
	}

	/** True when fields carry the signature of their other fields under key. */
	static boolean signed(Map<String, String> fields, String key) {
		return sign(fields, key).equals(fields.get("sign"));
	}

	/** The child elements of an <xml> message as name -> text; null when it is not such a message. */
	static SortedMap<String, String> parseXml(String xml) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
			SortedMap<String, String> fields = new TreeMap<String, String>();
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					fields.put(n.getNodeName(), n.getTextContent().trim());
				}
			}
			return fields;
		} catch (Exception e) {
			return null;
		}
	}

	/** An <xml> message of the fields, values in CDATA. */
	static String toXml(Map<String, String> fields) {
		StringBuilder xml = new StringBuilder("<xml>");
		for (Map.Entry<String, String> e : fields.entrySet()) {
			xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append('>');
		}
		return xml.append("</xml>").toString();
	}

	/** Adds the signature and returns the <xml> message. */
	static String signedXml(SortedMap<String, String> fields, String key) {
		fields.put("sign", sign(fields, key));
		return toXml(fields);
	}
}
