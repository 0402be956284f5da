/*
 * Runs the experience-activity sign-up flow: it stores and searches application records, keeps the
 * quota counter in the hko_act_experience_setting table up to date through raw SQL, and issues
 * coupons. Each actExperienceApply* entry point works the same way. It finds or registers the user
 * by phone, stamps the application, and takes a memcached mutex keyed by mckey plus the user id.
 * It then runs one quota method (apply, applyPrettyFlowers or applyCTYORZJS) and, if that
 * succeeds, sendCoupon. Callers get the outcome either as JSON written to the response or as a
 * "type1"/"type2"/"type3" code. Because the class is @Transactional, each public call made through
 * the Spring proxy runs in one transaction, including any nested self-calls.
 */
package com.nordatia.metadata.activity.service;

import com.hk.ubs.entity.User;
import com.hk.ubs.service.api.RegisterService;
import com.hk.ubs.service.api.UserService;
import com.nordatia.base.utils.CookieUtils;
import com.nordatia.base.utils.MemcachedUtils;
import com.nordatia.base.utils.ResponseTypeOutUtils;
import com.nordatia.base.utils.UmsClientService;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.ActExperienceApplyDao;
import com.nordatia.metadata.activity.entity.ActExperienceApply;
import com.nordatia.metadata.activity.entity.ActExperienceSetting;
import com.nordatia.metadata.activity.service.sms.ActSmsMessageService;
import com.nordatia.metadata.coupon.entity.CouponCode;
import com.nordatia.metadata.coupon.service.CouponCodeCmnService;
import com.nordatia.metadata.order.service.OrderServicesService;
import com.nordatia.metadata.services.entity.ServicesInfo;
import com.nordatia.metadata.services.service.ServicesCmnService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.spy.memcached.MemcachedClient;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ActExperienceApplyService {
	@Autowired
	private ActExperienceApplyDao actExperienceApplyDao;
	@Autowired
	private ActExperienceSettingService actExperienceSettingService;
	@Autowired
	private OrderServicesService orderServicesService;
	@Autowired
	private ServicesCmnService servicesCmnService;
	@Autowired
	private CouponCodeCmnService couponCodeCmnService;
	@Resource
	private ActSmsMessageService actSmsMessageService;
	/**
	 * Used only as the store for the per-user mutex taken through MemcachedUtils.mutex.
	 */
	@Autowired
	private MemcachedClient mc;

	/**
	 * Reads and writes the setting's num column directly, without loading the ActExperienceSetting
	 * entity.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	@Autowired
	private UmsClientService umsClientService;
	@Autowired
	private UserService hkUserService;
	@Autowired
	private RegisterService hkRegisterService;
	private static Logger logger = LoggerFactory.getLogger(ActExperienceApplyService.class);

	public static final String SELECT_ACT_EXPERIENCE_SETTING_NUM = "SELECT NUM FROM hko_act_experience_setting WHERE id=? ";
	/**
	 * Writes an absolute value that the caller has already computed in Java; applyPrettyFlowers
	 * and applyCTYORZJS use it to cycle the counter.
	 */
	public static final String UPDATE_ACT_EXPERIENCE_SETTING_NUM = "UPDATE hko_act_experience_setting SET num = ? WHERE id =?";
	/**
	 * The num > 0 guard makes the update touch zero rows once the quota is used up. For example,
	 * with num at 1 and two concurrent calls, one call gets 1 row updated and the other gets 0.
	 */
	private static final String DECREMENT_ACT_EXPERIENCE_SETTING_NUM = "UPDATE hko_act_experience_setting SET num = num - 1 WHERE id = ? AND num > 0";

	public void save(ActExperienceApply actExperienceApply) {
		actExperienceApplyDao.save(actExperienceApply);
	}

	public void delete(ActExperienceApply actExperApply) {
		actExperienceApplyDao.delete(actExperApply);
	}

	public void delete(List<ActExperienceApply> actExperApplys) {
		actExperienceApplyDao.delete(actExperApplys);
	}

	public ActExperienceApply getActExperApply(Long id) {
		return actExperienceApplyDao.findOne(id);
	}

	/**
	 * Turns the request-style parameter map into SearchFilter entries and then into a JPA
	 * Specification over ActExperienceApply; this overload returns every match without paging.
	 */
	public List<ActExperienceApply> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActExperienceApply> spec = DynamicSpecifications.bySearchFilter(
				filters.values(), ActExperienceApply.class);
		return actExperienceApplyDao.findAll(spec);
	}

	public Page<ActExperienceApply> findPage(Map<String, Object> searchParams,
			PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActExperienceApply> spec = DynamicSpecifications.bySearchFilter(
				filters.values(), ActExperienceApply.class);
		return actExperienceApplyDao.findAll(spec, pageRequest);
	}

	/**
	 * Gives the same result as find: despite the name, it applies no page limit.
	 */
	public List<ActExperienceApply> findPage(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActExperienceApply> spec = DynamicSpecifications.bySearchFilter(
				filters.values(), ActExperienceApply.class);
		return actExperienceApplyDao.findAll(spec);
	}

	/**
	 * Strict quota path. It returns false if any application already exists for this activity key
	 * and phone, if the counter reads zero or less, or if the guarded decrement updates no row.
	 * The record is saved only after the decrement succeeds.
	 */
	public Boolean apply(ActExperienceApply actExperienceApply) {
		List<ActExperienceApply> applys = getApplys(actExperienceApply.getApplyActivityKey(),
				actExperienceApply.getPhone());

		if (applys.size() != 0) {

			return false;
		}

		// This read lets most exhausted requests stop early; the guarded update below is what
		// actually decides the outcome.
		Integer num = experienceNum(actExperienceApply.getSeetingId());

		if (num <= 0) {

			return false;
		}

		// An update count of 0 means another request took the last place between the read and this
		// update.
		if (jdbcTemplate.update(DECREMENT_ACT_EXPERIENCE_SETTING_NUM, actExperienceApply.getSeetingId()) == 0) {
			return false;
		}
		save(actExperienceApply);

		return true;

	}

	/**
	 * Cycling quota path. After the same duplicate check as apply, it always succeeds, so the
	 * counter never blocks an application.
	 */
	public Boolean applyPrettyFlowers(ActExperienceApply actExperienceApply) {
		List<ActExperienceApply> applys = getApplys(actExperienceApply.getApplyActivityKey(),
				actExperienceApply.getPhone());

		if (applys.size() != 0) {

			return false;
		}

		Integer num = experienceNum(actExperienceApply.getSeetingId());

		// 名额用尽时重置为20
		if (num <= 1) {
			num = 20;
		} else {

			num = num - 1;
		}

		jdbcTemplate.update(UPDATE_ACT_EXPERIENCE_SETTING_NUM, num,
				actExperienceApply.getSeetingId());

		save(actExperienceApply);

		return true;

	}

	/**
	 * Boxes the single NUM column and maps a SQL NULL to 0. If no row or several rows match,
	 * Spring's queryForObject throws instead of returning.
	 */
	public int experienceNum(long id) {
		Integer num = jdbcTemplate.queryForObject(SELECT_ACT_EXPERIENCE_SETTING_NUM,
				new Object[] { id }, Integer.class);
		return num == null ? 0 : num;
	}

	public List<ActExperienceApply> getApplys(String key, String phone) {

		return actExperienceApplyDao.findByApplyActivityKeyAndPhone(key, phone);
	}

	/**
	 * Adds an applyType filter to the duplicate lookup; applyCTYORZJS uses it so that only type-2
	 * applications are limited to one per phone.
	 */
	public List<ActExperienceApply> getApplys(String key, String phone, Integer applyType) {

		return actExperienceApplyDao.findByApplyActivityKeyAndPhoneAndApplyType(key, phone, applyType);
	}

	/**
	 * Looks up the application linked to an issued coupon code, for markCouponOfUsed.
	 */
	public ActExperienceApply findExperienceApply(Long codeId) {
		return actExperienceApplyDao.findByCodeId(codeId);
	}

	/**
	 * 标记优惠劵为已使用
	 * 
	 * @param codeId
	 */
	public void markCouponOfUsed(Long codeId) {
		markCouponOfUsed(codeId, new Date());
	}

	/**
	 * 标记优惠劵为已使用
	 * 
	 * @param codeId
	 * @param useCouponTime
	 */
	public void markCouponOfUsed(Long codeId, Date useCouponTime) {
		// Errors are logged and swallowed, so callers never see a failure. If no application holds
		// the code id, nothing changes.
		try {
			ActExperienceApply apply = findExperienceApply(codeId);
			if (apply != null) {
				apply.setUseCouponTime(useCouponTime);
				// 2：优惠券已使用
				apply.setStatus(ActExperienceApply.STATUS_TO_USERD);
				actExperienceApplyDao.save(apply);
			}
		} catch (Exception e) {
			logger.error("标记优惠劵使用失败：{}", e);
		}
	}

	public List<ActExperienceApply> findBetweenDateApplys(Date startDate, Date endDate) {
		return actExperienceApplyDao.findBySendCouponTimeBetween(startDate, endDate);
	}

	/**
	 * Runs the checks in order and returns the first failure message, or the success message once
	 * a code is issued. Callers compare these exact strings, so any change to the wording changes
	 * which branch they take.
	 */
	public String sendCoupon(ActExperienceApply apply, ActExperienceSetting seeting) {
		// 优惠券数量小于等于0不行
		if (seeting.getNum() <= 0) {
			return "优惠券为空，发放失败";
		}

		// 只有待抽取（0）状态的申请可以发放
		if (apply.getStatus() != null
				&& apply.getStatus() != ActExperienceApply.STATUS_NORMAL) {
			return "优惠券不可发放";
		}

		Long modelId = 21L;
		// The service is resolved from model id 21 and the applicant's city code. If the user
		// already has at least one order for that service, no coupon is issued.
		ServicesInfo servicesInfo = this.servicesCmnService.getServicesInfo(modelId,
				apply.getCityCode());
		Long servciesId = servicesInfo.getId();
		Integer count = orderServicesService.count(apply.getUserId(), servciesId);
		if (count >= 1) {
			return "发放失败,该用户已有初体验";
		}

		// This check runs after the order check, so an applicant who already has both a code and
		// an order gets the order message.
		if (apply.getCodeId() != null) {
			return "优惠券已发放";
		}

		Long cardId = seeting.getCardId();
		if (cardId != null) {
			// The new code's id, STATUS_TO_SEND and the send time are written onto the
			// application, and the record is saved again.
			CouponCode code = this.couponCodeCmnService.sendCouponCode(cardId, apply.getUserId());
			apply.setCodeId(code.getId());
			// 1：优惠券已发放
			apply.setStatus(ActExperienceApply.STATUS_TO_SEND);
			apply.setSendCouponTime(new Date());

			this.save(apply);

			return "优惠券发放成功";
		} else {
			return "发放失败,优惠劵cardId不存在";
		}

	}

	/**
	 * JSON-rendering entry point that uses the strict apply quota. Coupon and SMS failures still
	 * produce the "提交申请成功" response once the application is stored.
	 */
	public void actExperienceApply(ActExperienceApply actExperienceApply, String activityKey,
			String mckey, HttpServletRequest request, HttpServletResponse response) {
		try {
			String from = CookieUtils.getValue(request, "from");
			if (StringUtils.isNotBlank(from)) {
				actExperienceApply.setAdFrom(from);
			}
			User user = null;
			user = hkUserService.findByPhone(actExperienceApply.getPhone());
			if (user == null) {
				user = hkRegisterService.registerByPhone(actExperienceApply.getPhone(), from);
			}
			actExperienceApply.setUserId(user.getId());
			actExperienceApply.setStatus(ActExperienceApply.STATUS_NORMAL);
			actExperienceApply.setCreateTime(new Date());
			actExperienceApply.setApplyActivityKey(activityKey);
			// If the mutex is not acquired, apply is skipped because of the short-circuit below,
			// and the request gets the failure response.
			boolean mutex = MemcachedUtils.mutex(mc, mckey + user.getId());
			// The setting is loaded before apply changes the counter, and sendCoupon checks the
			// num on this entity.
			ActExperienceSetting seeting = actExperienceSettingService
					.getActExperienceSetting(actExperienceApply.getSeetingId());
			Boolean flagBoolean = mutex && this.apply(actExperienceApply);
			if (mutex && flagBoolean) {
				String backString = this.sendCoupon(actExperienceApply, seeting);
				// An SMS with the applicant's name and phone goes out only when a code was
				// actually issued.
				if ("优惠券发放成功".equals(backString)) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("applyName", actExperienceApply.getApplyName());
					map.put("phone", actExperienceApply.getPhone());
					umsClientService.sendPhoneMessage(actExperienceApply.getPhone(),
							"用户初体验体验申请优惠券发放短信", map);
				}
				ResponseTypeOutUtils.renderJsonSuccessData(response, "提交申请成功",
						"{\"result\":\"success\",\"message\":\"申请成功\"}");
				logger.info("用户体验提交申请成功;userId:" + user.getId());
			} else {
				ResponseTypeOutUtils.renderJsonSuccessData(response, "申请失败",
						"{\"result\":\"success\",\"message\":\"申请失败\"}");
				logger.info("用户体验提交申请失败;userId:" + user.getId());
			}
		} catch (Exception e) {
			// Any exception, including one from registration or the coupon call, is reported as a
			// JSON error rather than thrown.
			ResponseTypeOutUtils.renderJsonError(response, "异常");
			logger.error("用户体验提交申请失败：{}", e);
		}
	}

	/**
	 * Same flow as actExperienceApply but with the cycling quota from applyPrettyFlowers. The
	 * success message sent to the client is sendCoupon's result string.
	 */
	public void actExperienceApply2(ActExperienceApply actExperienceApply, String activityKey,
			String mckey, HttpServletRequest request, HttpServletResponse response) {
		try {
			String from = CookieUtils.getValue(request, "from");
			if (StringUtils.isNotBlank(from)) {
				actExperienceApply.setAdFrom(from);
			}
			User user = null;
			user = hkUserService.findByPhone(actExperienceApply.getPhone());
			if (user == null) {
				user = hkRegisterService.registerByPhone(actExperienceApply.getPhone(), from);
			}
			actExperienceApply.setUserId(user.getId());
			actExperienceApply.setStatus(ActExperienceApply.STATUS_NORMAL);
			actExperienceApply.setCreateTime(new Date());
			actExperienceApply.setApplyActivityKey(activityKey);
			boolean mutex = MemcachedUtils.mutex(mc, mckey + user.getId());
			Boolean flagBoolean = mutex && this.applyPrettyFlowers(actExperienceApply);
			// Here the setting is loaded after the counter has been rewritten.
			ActExperienceSetting seeting = actExperienceSettingService
					.getActExperienceSetting(actExperienceApply.getSeetingId());
			if (mutex && flagBoolean) {
				String backString = this.sendCoupon(actExperienceApply, seeting);
				// A missing cardId is still reported as a successful submission, and the method
				// returns before any SMS is sent.
				if ("发放失败,优惠劵cardId不存在".equals(backString)) {
					ResponseTypeOutUtils.renderJsonSuccessData(response, "提交申请成功",
							"{\"result\":\"success\",\"message\":\"" + backString + "\"}");
					logger.info("用户体验提交申请成功;userId:" + user.getId());
					return;
				}
				if ("优惠券发放成功".equals(backString)) {
					Map<String, String> map = new HashMap<String, String>();
					// The SMS is sent with an empty parameter map, unlike in actExperienceApply.
					umsClientService.sendPhoneMessage(actExperienceApply.getPhone(),
							"用户初体验体验申请短信", map);
				}
				ResponseTypeOutUtils.renderJsonSuccessData(response, "提交申请成功",
						"{\"result\":\"success\",\"message\":\"" + backString + "\"}");
				logger.info("用户体验提交申请成功;userId:" + user.getId());
			} else {
				ResponseTypeOutUtils.renderJsonSuccessData(response, "申请失败",
						"{\"result\":\"success\",\"message\":\"申请失败\"}");
				logger.info("用户体验提交申请失败;userId:" + user.getId());
			}
		} catch (Exception e) {
			ResponseTypeOutUtils.renderJsonError(response, "申请失败");
			logger.error("用户体验提交申请失败：{}", e);
		}
	}

	/**
	 * 提交体验申请并发放优惠券，返回结果类型（type1/type2/type3）
	 * 
	 * @param actExperienceApply
	 * @param activityKey
	 * @param mckey
	 * @param request
	 * @param response
	 */
	public String actExperienceApply3(ActExperienceApply actExperienceApply, String activityKey,
			String mckey, HttpServletRequest request, HttpServletResponse response) {
		// Same flow as actExperienceApply2 but it returns a code. type1 means the application was
		// stored but the setting has no cardId. type2 means it was stored and sendCoupon returned
		// any other message, whether or not a coupon was issued. type3 means the mutex, duplicate
		// check or an exception stopped it.
		try {
			String from = CookieUtils.getValue(request, "from");
			if (StringUtils.isNotBlank(from)) {
				actExperienceApply.setAdFrom(from);
			}
			User userBaseInfo = null;
			userBaseInfo = hkUserService.findByPhone(actExperienceApply.getPhone());
			if (userBaseInfo == null) {
				userBaseInfo = hkRegisterService.registerByPhone(actExperienceApply.getPhone(),
						from);
			}
			actExperienceApply.setUserId(userBaseInfo.getId());
			actExperienceApply.setStatus(ActExperienceApply.STATUS_NORMAL);
			actExperienceApply.setCreateTime(new Date());
			actExperienceApply.setApplyActivityKey(activityKey);
			boolean mutex = MemcachedUtils.mutex(mc, mckey + userBaseInfo.getId());
			Boolean flagBoolean = mutex && this.applyPrettyFlowers(actExperienceApply);
			ActExperienceSetting seeting = actExperienceSettingService
					.getActExperienceSetting(actExperienceApply.getSeetingId());
			if (mutex && flagBoolean) {
				String backString = this.sendCoupon(actExperienceApply, seeting);
				if ("发放失败,优惠劵cardId不存在".equals(backString)) {
					logger.info("用户体验提交申请成功;userId:" + userBaseInfo.getId());
					return "type1";
				}
				if ("优惠券发放成功".equals(backString)) {
					Map<String, String> map = new HashMap<String, String>();
					umsClientService.sendPhoneMessage(actExperienceApply.getPhone(),
							"用户初体验体验申请短信", map);
				}
				logger.info("用户体验提交申请成功;userId:" + userBaseInfo.getId());
				return "type2";
			} else {
				logger.info("用户体验提交申请失败;userId:" + userBaseInfo.getId());
				return "type3";
			}
		} catch (Exception e) {
			logger.error("用户体验提交申请失败：{}", e);
			return "type3";
		}
	}

	/**
	 * 宅洁士活动
	 * 
	 * @param actExperienceApply
	 * @param activityKey
	 * @param mckey
	 * @param request
	 * @param response
	 * @return
	 */
	public String actExperienceApply4(ActExperienceApply actExperienceApply, String activityKey,
			String mckey, HttpServletRequest request, HttpServletResponse response) {
		// Returns the same type1/type2/type3 codes as actExperienceApply3 but sends no SMS, and it
		// uses applyCTYORZJS for the quota.
		try {
			String from = CookieUtils.getValue(request, "from");
			if (StringUtils.isNotBlank(from)) {
				actExperienceApply.setAdFrom(from);
			}
			User user = null;
			user = hkUserService.findByPhone(actExperienceApply.getPhone());
			if (user == null) {
				user = hkRegisterService.registerByPhone(actExperienceApply.getPhone(), from);
			}
			actExperienceApply.setUserId(user.getId());
			actExperienceApply.setStatus(ActExperienceApply.STATUS_NORMAL);
			actExperienceApply.setCreateTime(new Date());
			actExperienceApply.setApplyActivityKey(activityKey);


			// If applyType is null, equals throws and the catch block returns type3. Type 1 is
			// flagged for reminder SMS and given its own remark; every other type gets the other
			// remark.
			if (actExperienceApply.getApplyType().equals(1))
			{
				actExperienceApply.setMarkRemindSms(1);
				actExperienceApply.setRemark("宅洁士单次保洁");

			} else {
				actExperienceApply.setRemark("星级家初体验");
			}

			boolean mutex = MemcachedUtils.mutex(mc, mckey + user.getId());
			Boolean flagBoolean = mutex && this.applyCTYORZJS(actExperienceApply);
			ActExperienceSetting seeting = actExperienceSettingService
					.getActExperienceSetting(actExperienceApply.getSeetingId());
			if (mutex && flagBoolean) {
				String backString = this.sendCoupon(actExperienceApply, seeting);
				if ("发放失败,优惠劵cardId不存在".equals(backString)) {
					logger.info("用户体验提交申请成功;userId:" + user.getId());
					return "type1";
				}
				logger.info("用户体验提交申请成功;userId:" + user.getId());
				return "type2";
			} else {
				logger.info("用户体验提交申请失败;userId:" + user.getId());
				return "type3";
			}
		} catch (Exception e) {
			logger.error("用户体验提交申请失败：{}", e);
			return "type3";
		}
	}

	/**
	 * Only applyType 2 is limited to one application per activity key and phone, so other types
	 * can apply repeatedly. The counter then cycles exactly as in applyPrettyFlowers, and the call
	 * always returns true once it gets past that check.
	 */
	public Boolean applyCTYORZJS(ActExperienceApply actExperienceApply) {
		if (actExperienceApply.getApplyType().equals(2)) {
			List<ActExperienceApply> applys = getApplys(actExperienceApply.getApplyActivityKey(),
					actExperienceApply.getPhone(), actExperienceApply.getApplyType());
			if (applys.size() >= 1) {
				return false;
			}
		}
		Integer num = experienceNum(actExperienceApply.getSeetingId());

		// 名额用尽时重置为20
		if (num <= 1) {
			num = 20;
		} else {
			num = num - 1;
		}
		jdbcTemplate.update(UPDATE_ACT_EXPERIENCE_SETTING_NUM, num,
				actExperienceApply.getSeetingId());
		save(actExperienceApply);

		return true;

	}

}
