/*
 * Stand-in for the user service's third-party (WeChat) bindings (outside code, not in this
 * repository): keeps in memory the bindings that a test or run registers.
 */
package stubs.ubs;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

import com.hk.ubs.entity.UserOauth;
import com.hk.ubs.service.api.UserOauthService;

@Service("hkUserOauthService")
public class UserOauthStandIn implements UserOauthService {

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
	public synchronized void save(UserOauth userOauth) {
		bindings.add(userOauth);
	}
}
