/*
 * Stand-in for the user service (outside code, not in this repository): keeps in memory the users
 * that a test or run registers, and answers the user API from them.
 */
package stubs.ubs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.stereotype.Service;

import com.hk.ubs.entity.User;
import com.hk.ubs.service.api.UserService;

@Service("hkUserService")
public class UserStandIn implements UserService {

	/**
	 * Ids given here start from the clock, so that runs sharing one database do not give the same
	 * id twice, and stay apart from the small ids that callers hard-code.
	 */
	private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() * 1000L);

	private final Map<Long, User> users = new TreeMap<Long, User>();

	@Override
	public synchronized User getEntity(Long id) {
		return users.get(id);
	}

	@Override
	public synchronized User findByPhone(String phone) {
		for (User user : users.values()) {
			if (phone != null && phone.equals(user.getPhone())) {
				return user;
			}
		}
		return null;
	}

	@Override
	public synchronized List<User> findList(Map<String, Object> filters) {
		Collection<?> ids = (Collection<?>) filters.get("IN_id");
		List<User> result = new ArrayList<User>();
		for (Object id : ids) {
			if (users.containsKey(id)) {
				result.add(users.get(id));
			}
		}
		return result;
	}

	@Override
	public synchronized User save(User user) {
		if (user.getId() == null) {
			user.setId(ids.incrementAndGet());
		}
		users.put(user.getId(), user);
		return user;
	}
}
