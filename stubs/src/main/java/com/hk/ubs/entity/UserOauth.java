/*
 * Stand-in for the user service's third-party (WeChat) binding of a user (outside code, not in this
 * repository): the members the callers read. Kept in memory by stubs.ubs.UserOauthStandIn.
 */
package com.hk.ubs.entity;

import java.io.Serializable;

public class UserOauth implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long userId;
	private String openId;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
