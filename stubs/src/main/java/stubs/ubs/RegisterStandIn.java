/*
 * Stand-in for the user service's registration (outside code, not in this repository): registers
 * a user by phone in the in-memory user stand-in.
 */
package stubs.ubs;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.hk.ubs.entity.User;
import com.hk.ubs.service.api.RegisterService;
import com.hk.ubs.service.api.UserService;

@Service("hkRegisterService")
public class RegisterStandIn implements RegisterService {

	@Autowired
	private UserService hkUserService;

	@Override
	public User registerByPhone(String phone, String from) {
		User user = new User();
		user.setPhone(phone);
		user.setCreateTime(new Date());
		return hkUserService.save(user);
	}
}
