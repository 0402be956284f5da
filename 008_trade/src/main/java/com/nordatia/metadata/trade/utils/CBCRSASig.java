/*
 * Verifies a bank notify signature. setPublicKey stores the hex-encoded X.509 RSA key; each
 * verifySigature call decodes it and the hex signature, then checks MD5withRSA over the UTF-8
 * bytes of src.
 */
package com.nordatia.metadata.trade.utils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 建行通知验签: 十六进制DER(X.509)格式的RSA公钥, 十六进制的 MD5withRSA 签名
 */
public class CBCRSASig {

	private static Logger logger = LoggerFactory.getLogger(CBCRSASig.class);

	private String publicKey;

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public boolean verifySigature(String sign, String src) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(hex(publicKey)));
			Signature signature = Signature.getInstance("MD5withRSA");
			signature.initVerify(key);
			signature.update(src.getBytes(StandardCharsets.UTF_8));
			return signature.verify(hex(sign));
		} catch (Exception e) {
			logger.info("[建行验签]验签异常:src=[{}]", src, e);
			return false;
		}
	}

	private static byte[] hex(String text) {
		byte[] bytes = new byte[text.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Each pair of hex digits becomes one byte; for example, "0aff" gives 0x0a and 0xff.
			bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
