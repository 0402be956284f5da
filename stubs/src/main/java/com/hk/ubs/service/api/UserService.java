/*
 * Stand-in for the user service's user API (outside code, not in this repository): the members the
 * callers use, plus save to register a user. Implemented in memory by stubs.ubs.UserStandIn.
 */
package com.hk.ubs.service.api;

import java.util.List;
import java.util.Map;

import com.hk.ubs.entity.User;

public interface UserService {

	User getEntity(Long id);

	User findByPhone(String phone);

	/** Users by filter; the callers use the key "IN_id" (a collection of ids) only. */
	List<User> findList(Map<String, Object> filters);

	/** Registers a user (an id is given when it has none) and returns it. */
	User save(User user);
}
