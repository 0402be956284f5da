/*
 * Stand-in for the user service's address API (outside code, not in this repository).
 * Implemented in memory by stubs.ubs.UserLocationStandIn.
 */
package com.hk.ubs.service.api;

import java.util.List;

import com.hk.ubs.entity.UserLocation;

public interface UserLocationService {

	UserLocation getEntity(Long id);

	List<UserLocation> findByUserId(Long userId);

	/** The user's address marked as default, or null. */
	UserLocation getDefaultLocation(Long userId);

	/** Registers an address (an id is given when it has none) and returns it. */
	UserLocation save(UserLocation userLocation);
}
