/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package com.nordatia.metadata.trade.service.wechat.sdk;

public class SDKRuntimeException extends Exception {
	
	private static final long serialVersionUID = 1L;

	
	public SDKRuntimeException(String message) {
		
		super(message);
	}
}
