/*
 * Stand-in for the user service's addresses (outside code, not in this repository): keeps in
 * memory the addresses that a test or run registers.
 */
package stubs.ubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.stereotype.Service;

import com.hk.ubs.entity.UserLocation;
import com.hk.ubs.service.api.UserLocationService;

@Service("hkUserLocationService")
public class UserLocationStandIn implements UserLocationService {

	/** Ids start from the clock, so that runs sharing one database do not give the same id twice. */
	private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() * 1000L);

	private final Map<Long, UserLocation> locations = new TreeMap<Long, UserLocation>();

	@Override
	public synchronized UserLocation getEntity(Long id) {
		return locations.get(id);
	}

	@Override
	public synchronized List<UserLocation> findByUserId(Long userId) {
		List<UserLocation> result = new ArrayList<UserLocation>();
		for (UserLocation location : locations.values()) {
			if (location.getUserId() != null && location.getUserId().equals(userId)) {
				result.add(location);
			}
		}
		return result;
	}

	@Override
	public synchronized UserLocation getDefaultLocation(Long userId) {
		for (UserLocation location : findByUserId(userId)) {
			if (location.isDefaultLocation()) {
				return location;
			}
		}
		return null;
	}

	@Override
	public synchronized UserLocation save(UserLocation userLocation) {
		if (userLocation.getId() == null) {
			userLocation.setId(ids.incrementAndGet());
		}
		locations.put(userLocation.getId(), userLocation);
		return userLocation;
	}
}
