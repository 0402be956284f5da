/*
 * Stand-in for the user service's third-party (WeChat) bindings (outside code, not in this
 * repository): keeps in memory the bindings that a test or run registers.
 */
package stubs.ubs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.stereotype.Service;

import com.hk.ubs.entity.UserOauth;
import com.hk.ubs.service.api.UserOauthService;

@Service("hkUserOauthService")
public class UserOauthStandIn implements UserOauthService {

	private final AtomicLong ids = new AtomicLong();

	private final List<UserOauth> bindings = new ArrayList<UserOauth>();

	@Override
	public synchronized List<UserOauth> findByUserId(Long userId) {
		List<UserOauth> result = new ArrayList<UserOauth>();
		for (UserOauth binding : bindings) {
			if (binding.getUserId() != null && binding.getUserId().equals(userId)) {
				result.add(binding);
			}
		}
		return result;
	}

	@Override
	public synchronized UserOauth save(UserOauth userOauth) {
		if (userOauth.getId() == null) {
			userOauth.setId(ids.incrementAndGet());
			bindings.add(userOauth);
		}
		return userOauth;
	}
}
