/*
 * Stand-in for the user service's registration API (outside code, not in this repository).
 * Implemented in memory by stubs.ubs.RegisterStandIn.
 */
package com.hk.ubs.service.api;

import com.hk.ubs.entity.User;

public interface RegisterService {

	/** Registers a new user with this phone; from is where the user came from. */
	User registerByPhone(String phone, String from);
}
