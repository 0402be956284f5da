/*
 * Stand-in for the user service's third-party binding API (outside code, not in this repository).
 * Implemented in memory by stubs.ubs.UserOauthStandIn.
 */
package com.hk.ubs.service.api;

import java.util.List;

import com.hk.ubs.entity.UserOauth;

public interface UserOauthService {

	List<UserOauth> findByUserId(Long userId);

	/** Registers a binding. */
	void save(UserOauth userOauth);
}
