/*
 * Manages group-purchase join records through plain saves, deletes and queries over the join DAO,
 * limit checks that count a user's joins against a rule, and joinGroup, which records a join and
 * then settles the group. Once an open group that is ready or under way has as many joins as its
 * active rule's minimum, joinGroup moves a ready group to under way, marks every pending join in
 * it as successful and sends each member a message. Join counts come partly from DAO finders and
 * partly from direct SQL run through JdbcTemplate, and user details come from the user services.
 * run and test fill each ready group of rule 1 with two users picked at random from fixed id
 * lists, using a thread pool and joinGroup.
 */
package com.nordatia.metadata.coupon.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.hk.ubs.entity.User;
import com.hk.ubs.entity.UserOauth;
import com.hk.ubs.service.api.RegisterService;
import com.hk.ubs.service.api.UserOauthService;
import com.hk.ubs.service.api.UserService;
import com.nordatia.base.entity.mq.MQMessageAction;
import com.nordatia.base.mq.InformMQService;
import com.nordatia.base.mq.MQProducerClient;
import com.nordatia.base.mq.WeixinMQService;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.coupon.dao.GroupPurchaseJoinRecordDao;
import com.nordatia.metadata.coupon.dao.GroupPurchaseOpenRecordDao;
import com.nordatia.metadata.coupon.dao.GroupPurchasePriceRuleDao;
import com.nordatia.metadata.coupon.dao.GroupPurchaseRuleDao;
import com.nordatia.metadata.coupon.entity.GroupPurchaseJoinRecord;
import com.nordatia.metadata.coupon.entity.GroupPurchaseOpenRecord;
import com.nordatia.metadata.coupon.entity.GroupPurchasePriceRule;
import com.nordatia.metadata.coupon.entity.GroupPurchaseRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class GroupPurchaseJoinRecordService {
	private static Logger logger = LoggerFactory.getLogger(GroupPurchaseJoinRecordService.class) ;
	
	@Autowired
	private GroupPurchaseJoinRecordDao groupPurchaseJoinRecordDao;
	
	@Autowired
	private GroupPurchaseOpenRecordDao groupPurchaseOpenRecordDao ;
	
	@Autowired
	private GroupPurchaseRuleDao groupPurchaseRuleDao ;
	
	@Autowired
	private GroupPurchasePriceRuleDao groupPurchasePriceRuleDao;
	
	/**
	 * The WeChat and inform queues are the two channels joinGroup uses to tell members that their
	 * group succeeded.
	 */
	@Autowired
	private WeixinMQService weixinMQService;
	
	@Autowired
	private MQProducerClient mqProducerClient;
	
	@Autowired
	private InformMQService informMQService;
	
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	/**
	 * The three user-side services supply user rows, registration and third-party OAuth bindings,
	 * which hold the WeChat open id used for pushes.
	 */
	@Autowired
    private UserService hkUserService;
	
	@Autowired
	private RegisterService hkRegisterService;
	
	@Autowired
    private UserOauthService hkUserOauthService;

	public void save(GroupPurchaseJoinRecord groupPurchaseJoinRecord) {
		groupPurchaseJoinRecordDao.save(groupPurchaseJoinRecord);
	}
	
	public void delete(GroupPurchaseJoinRecord groupPurchaseJoinRecord) {
		groupPurchaseJoinRecordDao.delete(groupPurchaseJoinRecord);
	}
	
	public void delete(List<GroupPurchaseJoinRecord> groupPurchaseJoinRecords) {
		groupPurchaseJoinRecordDao.delete(groupPurchaseJoinRecords);
	}
	
	public GroupPurchaseJoinRecord getGroupPurchaseJoinRecord(Long id){
		return groupPurchaseJoinRecordDao.findOne(id);
	}

	/**
	 * Each search parameter is parsed into a SearchFilter and the filters are combined into a JPA
	 * Specification, so the map keys decide both the field and the operator.
	 */
	public List<GroupPurchaseJoinRecord> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<GroupPurchaseJoinRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(),
				GroupPurchaseJoinRecord.class);
		return groupPurchaseJoinRecordDao.findAll(spec);
	}

	public Page<GroupPurchaseJoinRecord> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<GroupPurchaseJoinRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(),
				GroupPurchaseJoinRecord.class);
		return groupPurchaseJoinRecordDao.findAll(spec, pageRequest);
	}
	
	public List<GroupPurchaseJoinRecord> findByUserId(long userId){
		return groupPurchaseJoinRecordDao.findByUserId(userId) ;
	}
	
	public List<GroupPurchaseJoinRecord> getGroupPurchaseJoinRecords(Long openId){
		return groupPurchaseJoinRecordDao.findByOpenId(openId);
	}
	
	/**
	 * 参团
	 * @param groupOpenId 团id
	 * @param ruleId 团购规则id
	 */
	public GroupPurchaseJoinRecord joinGroup(String actkey,String phone,String from,String remark,Long userId,Long groupOpenId,Long ruleId,String ip) throws Exception{
		GroupPurchaseOpenRecord groupPurchaseOpenRecord = groupPurchaseOpenRecordDao.findOne(groupOpenId) ;
		GroupPurchaseJoinRecord groupPurchaseJoinRecord = new GroupPurchaseJoinRecord() ;
		groupPurchaseJoinRecord.setModifyTime(DateUtils.getCurrentDateTime());
		groupPurchaseJoinRecord.setCreateTime(DateUtils.getCurrentDateTime());
		groupPurchaseJoinRecord.setPhone(phone);
		groupPurchaseJoinRecord.setRemark(remark);
		groupPurchaseJoinRecord.setStatus(0);
		groupPurchaseJoinRecord.setUserId(userId) ;
		groupPurchaseJoinRecord.setOpenId(groupOpenId) ;
		groupPurchaseJoinRecord.setRuleId(ruleId);
		groupPurchaseJoinRecord.setOpenId(groupOpenId);
		// A blank source leaves userFrom unset rather than storing an empty value.
		if(!StringUtils.isBlank(from)){
			groupPurchaseJoinRecord.setUserFrom(from);;
		}
		groupPurchaseJoinRecordDao.save(groupPurchaseJoinRecord);
		//如果发起的团为准备中或者进行中
		if(groupPurchaseOpenRecord.getStatus().equals(GroupPurchaseOpenRecord.STATUS_READY)||groupPurchaseOpenRecord.getStatus().equals(GroupPurchaseOpenRecord.STATUS_DOING)){
			// The rule is looked up by actkey among active rules, not by the ruleId parameter, and
			// that rule's id filters the count.
			GroupPurchaseRule groupPurchaseRule = groupPurchaseRuleDao.findByActKeyAndStatus(actkey, GroupPurchaseRule.STATUS_YES);//关于只接收进行中活动的
			// The list covers every join of this open record under the active rule. Because the
			// new record was saved first, it can count toward the minimum.
			List<GroupPurchaseJoinRecord> joinRecords = getGroupPurchaseJoinRecordList(groupOpenId,groupPurchaseRule.getId());
			
			// Example: minNum 3 with two earlier joins plus this one gives a size of 3, and 3 <= 3
			// settles the group. With only two joins nothing changes and the new join stays at
			// status 0.
			if(groupPurchaseRule.getMinNum()<=joinRecords.size()){//成功
				// Only a ready group changes status here. A group already under way keeps its
				// status, but its pending joins are still settled below.
				if( groupPurchaseOpenRecord.getStatus().equals(GroupPurchaseOpenRecord.STATUS_READY)){//开团记录状态为准备中
					groupPurchaseOpenRecord.setStatus(GroupPurchaseOpenRecord.STATUS_DOING);
					groupPurchaseOpenRecord.setModifyTime(DateUtils.getCurrentDateTime());
					groupPurchaseOpenRecordDao.save(groupPurchaseOpenRecord);
				}
				//微信消息推送，短信推送
				for(GroupPurchaseJoinRecord g : joinRecords){
					// Only joins still at status 0 are settled and messaged, so members settled by
					// an earlier join are not notified a second time.
					if(g.getStatus().equals(0)){
						g.setStatus(1);
						g.setModifyTime(DateUtils.getCurrentDateTime());
						groupPurchaseJoinRecordDao.save(g);
						List<UserOauth> userThirds = hkUserOauthService.findByUserId(g.getUserId());
						//下面是测试用户不发消息
						Long[] testUserIds = {454833L,1577L,234871L,283470L,269226L,305566L,604586L,272673L,310946L} ;
						if(!Arrays.asList(testUserIds).contains(g.getUserId())){
							// The WeChat push goes to the first OAuth binding's open id only.
							// Users without a binding still get the inform message below.
							if(userThirds.size()>0){
								//微信消息推送
								weixinMQService.informGroupPurchaseSuccess(userThirds.get(0).getOpenId(), g.getId());
							}
							informMQService.sendGroupMq(g.getPhone(), MQMessageAction.GroupSuccess, g.getOpenId(),g.getRemark());
						}
						
					}
				}
			}
		}
		return groupPurchaseJoinRecord;
	}
	
	public List<GroupPurchaseJoinRecord> getGroupPurchaseJoinRecord(Long userId,Long ruleId){
		return groupPurchaseJoinRecordDao.findByUserIdAndRuleId(userId,ruleId);
	}
	
	public List<GroupPurchaseJoinRecord> getGroupPurchaseJoinRecordList(Long openId,Long ruleId){
		return groupPurchaseJoinRecordDao.findByOpenIdAndRuleId(openId,ruleId);
	}
	
	/**
	 * 判断是否可以参团 是否参与过该团 为“”是可参团、“group-full”参团数超限、“join-full”参团次数超限、其他不可参团
	 */
	public String judgeJoinRule(GroupPurchaseRule groupPurchaseRule,Long openId,Long userId){
		// The empty string is the "may join" answer. The other returns are the two limit codes and
		// a user-facing message for a repeat join.
		String result="";
		int num=queryJoinNum(openId,groupPurchaseRule.getId());
		List<GroupPurchaseJoinRecord> joinRecordList = groupPurchaseJoinRecordDao.findByUserIdAndOpenIdAndRuleId(userId, openId, groupPurchaseRule.getId());
		// A repeat join of the same open record under this rule is rejected before any limit is
		// checked.
		if(joinRecordList.size()!=0){
			return "对不起，您已经参与过该团";
		}
		List<GroupPurchaseJoinRecord> joinRecords = getGroupPurchaseJoinRecord(userId, groupPurchaseRule.getId());
		List<GroupPurchaseOpenRecord> openRecords = groupPurchaseOpenRecordDao.findByUserIdAndRuleId(userId, groupPurchaseRule.getId());
		
		// Groups the user opened are subtracted from the user's joins under this rule. Example: 4
		// joins and 2 opens give 2, so a joinMaxNum of 2 returns join-full.
		int nums = joinRecords.size()-openRecords.size();
		// The per-user limit is tested before the group size, so a user over the limit gets
		// join-full even when the group is also full.
		if(groupPurchaseRule.getJoinMaxNum()<=nums){
			return "join-full";
		}else if(groupPurchaseRule.getMaxNum()<=num){
			return "group-full";
		}
		return result;
	}
	
	//获得价格规则有效期内参团成功的团
	public List<GroupPurchaseJoinRecord> getJoinSuccessList(long userId){
		Date nowDate = DateUtils.getCurrentDateTime();
		List<GroupPurchaseJoinRecord> listAll = groupPurchaseJoinRecordDao.findByUserIdAndStatus(userId,1);
		List<String> listStr = new ArrayList<String>();
		List<GroupPurchaseJoinRecord> list = new ArrayList<GroupPurchaseJoinRecord>();
		for(GroupPurchaseJoinRecord groupPurchaseJoinRecord : listAll){
			// Deduplicates by remark, keeping the first record returned for each remark. A
			// contains check on a list makes this quadratic in the number of records.
			if(!listStr.contains(groupPurchaseJoinRecord.getRemark())){
				listStr.add(groupPurchaseJoinRecord.getRemark());
				list.add(groupPurchaseJoinRecord);
			} 
		}
		List<GroupPurchaseJoinRecord> listResult = new ArrayList<GroupPurchaseJoinRecord>();
		for(GroupPurchaseJoinRecord groupPurchaseJoinRecord :list){
			// The first comma-separated part of the remark is the model key for the price rule.
			// For a remark "x,y" the lookup uses "x" together with the record's rule id.
			String[] remarks = (groupPurchaseJoinRecord.getRemark()).split(",");
			GroupPurchasePriceRule groupPurchasePriceRule = groupPurchasePriceRuleDao.findByModelsAndRuleId(remarks[0],groupPurchaseJoinRecord.getRuleId());
			// Both bounds are strict: a join is dropped at the exact start or end time of its
			// price rule.
			if(nowDate.after(groupPurchasePriceRule.getStartTime()) && nowDate.before(groupPurchasePriceRule.getEndTime())){
				listResult.add(groupPurchaseJoinRecord);
			}
		}
		return listResult;
	}
	
	/**
	 * 查看当前团中该用户属于谁在团里
	 */
	public List<User> getJionUserByOpenIdAndUserId(Long openId,Long userId){
		boolean isUser = true;
		List<User> newList = Lists.newArrayList();
		List<GroupPurchaseJoinRecord> joinRecordList= groupPurchaseJoinRecordDao.findByOpenId(openId);
		List<Long> userIdList = Lists.newArrayList();
		for(GroupPurchaseJoinRecord record :joinRecordList){
			userIdList.add(record.getUserId());
		}
		Map<String,Object> map=Maps.newHashMap();
		// The key "IN_id" asks the user service for all users whose id is in the collected list.
		map.put("IN_id", userIdList);
		List<User> oldList=hkUserService.findList(map);
		
		if(oldList.size()>0){
			newList.add(oldList.get(0));
			
			User userBaseInfo=hkUserService.getEntity(userId);
			// When the requesting user is not the first user returned, they are added right after
			// that user, and isUser records the difference so the removals below do not add either
			// of them twice.
			if(oldList.get(0).getId() != userBaseInfo.getId()){
				newList.add(userBaseInfo);
				isUser =false;
			}
			if(isUser){
				oldList.remove(userBaseInfo);
			}else{
				oldList.remove(userBaseInfo);
				// The first user is already at the front of newList, so it is removed from oldList
				// before the rest are appended.
				oldList.remove(oldList.get(0));
			}
			for(User  user : oldList){
				newList.add(user);
			}
		}
		return newList;
	}

	/**
	 * 查看是否团长
	 */
	public boolean isOpenByUser(Long openId,Long userId) {
		List<GroupPurchaseJoinRecord> joinRecordList= groupPurchaseJoinRecordDao.findByOpenId(openId);
		List<Long> userIdList = Lists.newArrayList();
		for(GroupPurchaseJoinRecord record :joinRecordList){
			userIdList.add(record.getUserId());
		}
		Map<String,Object> map=Maps.newHashMap();
		map.put("IN_id", userIdList);
		List<User> oldList=hkUserService.findList(map);
		User userBaseInfo=hkUserService.getEntity(userId);
		if(oldList.size()>0){
			if(oldList.get(0).getId() != userBaseInfo.getId()){
				return false;
			}
			return true;
		}
		return false;
	}
	
	
	public GroupPurchaseJoinRecord findByUserIdAndOpenId(Long userId,Long openId){
		return groupPurchaseJoinRecordDao.findByUserIdAndOpenId(userId, openId);
	};
	
	public List<GroupPurchaseJoinRecord> findByUserIdAndRemark(Long id,String remark){
		return groupPurchaseJoinRecordDao.findByUserIdAndRemark(id, remark);
	}
	
	public List<GroupPurchaseJoinRecord> getAllGroupPurchaseJoinRecords(){
		return (List) groupPurchaseJoinRecordDao.findAll();
	}
	
	public List<GroupPurchaseJoinRecord> getGroupPurchaseJoinRecordsByStatusAndRule(Integer status,Long ruleId){
		return groupPurchaseJoinRecordDao.findByStatusAndRuleId(status, ruleId);
	}
	
	public int getAllRepeatGroupPurchaseJoinRecords(){
		// Returns the number of rows from a grouped query over join records by user_id, mapped to
		// entities only to be counted.
		List<GroupPurchaseJoinRecord> records = jdbcTemplate.query("select * from hko_group_purchase_join_record  group by user_id having count(user_id)", new BeanPropertyRowMapper(GroupPurchaseJoinRecord.class));
		return records.size();
		
	}
	
	public List<GroupPurchaseJoinRecord> getGroupPurchaseJoinRecordsByRemarkAndRuleId(String remark,Integer status,Long ruleId){
		// A null status drops the status condition and matches on remark and rule only.
		if(status!=null){
			return groupPurchaseJoinRecordDao.findByRemarkAndStatusAndRuleId(remark, status, ruleId);
		}
		return groupPurchaseJoinRecordDao.findByRemarkAndRuleId(remark, ruleId);
	}
	
	public GroupPurchaseJoinRecord havePay(Long userId,Long openId){
		return groupPurchaseJoinRecordDao.findByUserIdAndOpenId(userId, openId);
	}
	
	public final static String SELECT_OPEN_RULE_MAX_NUM="SELECT count(*) FROM hko_group_purchase_join_record WHERE open_id=? and rule_id=?";
	public int queryJoinNum(long openId,long ruleId){
		// Counts all join rows for the open record and rule, whatever their status. A null result
		// is read as 0.
		Integer num=jdbcTemplate.queryForObject(SELECT_OPEN_RULE_MAX_NUM, new Object[]{openId,ruleId}, Integer.class);
		return num==null?0:num;
	}
	
	/**
	 * Returns true when the group is full. Example: maxNum 5 with 5 joins gives 5 <= 5, so true.
	 */
	public Boolean judgeGroupRule(long openId,long ruleId){
		GroupPurchaseRule groupPurchaseRule = groupPurchaseRuleDao.findOne(ruleId);
		int num=queryJoinNum(openId,ruleId);
		if(groupPurchaseRule.getMaxNum()<=num){
			return true;
		}
		return false;
	}
	/**
	 * Returns true when the user has reached the per-user join limit, using the same
	 * joins-minus-opens count as judgeJoinRule.
	 */
	public Boolean judgeGroupOpenRule(long userId,long ruleId){
		GroupPurchaseRule groupPurchaseRule = groupPurchaseRuleDao.findOne(ruleId);
		List<GroupPurchaseJoinRecord> joinRecords = groupPurchaseJoinRecordDao.findByUserIdAndRuleId(userId, ruleId);
		List<GroupPurchaseOpenRecord> openRecords = groupPurchaseOpenRecordDao.findByUserIdAndRuleId(userId, ruleId);
		if(joinRecords.size()-openRecords.size()<groupPurchaseRule.getJoinMaxNum()){//用户参团次数未达到最大限制
			return false;
		}
		return true;
	}
	
	public static final String UPDATE_PHONESITE_BY_PHONE="update hko_group_purchase_join_record set phone_site=? WHERE phone =?";

	public void updatePhonesite(String phonesite,String phone){
		// Updates phone_site on every join record with this phone, not just one record.
		jdbcTemplate.update(UPDATE_PHONESITE_BY_PHONE, new Object[]{phonesite,phone});
	}
	public List<GroupPurchaseJoinRecord> findByPhoneSiteIsNull(){
		return groupPurchaseJoinRecordDao.findByPhoneSiteIsNull() ;
	}
	
	/**
	 * Covers only ready groups of rule id 1. Each group gets its own task on a pool of 20 threads,
	 * and the loop over the futures blocks until every task ends.
	 */
	public void run() {
		try {
			List<GroupPurchaseOpenRecord> groupPurchaseOpenRecords = groupPurchaseOpenRecordDao.findByStatusAndRuleId(GroupPurchaseOpenRecord.STATUS_READY, 1L);
			ExecutorService es = Executors.newFixedThreadPool(20);
			List<Future> fs = new ArrayList<Future>();
			for(GroupPurchaseOpenRecord g : groupPurchaseOpenRecords){
				fs.add(es.submit(new Runnable() {
					
					@Override
					public void run() {
						test(g);
					}
				}));
			}
			for(Future f : fs){
				// test catches its own exceptions, so a failure in one group is logged there and
				// does not stop the wait on the others.
				f.get();
			}
		} catch (Exception e) {
			logger.error("[{}]批量成团失败：{}", e);
		}
	}
	
	/**
	 * Picks one user from each fixed list and joins both into group g as "robot" with remark
	 * "21,cty", but only when neither is already in the group and the rule exists.
	 */
	public void test(GroupPurchaseOpenRecord g) {
		try {
			Long[] userIds1 = {604586L,272673L,310946L,1342L,305566L} ;
			Long[] userIds2 = {454833L,1577L,234871L,283470L,269226L} ;
				
			GroupPurchaseRule groupPurchaseRule = groupPurchaseRuleDao.findOne(g.getRuleId());
				
				// Math.random() * 5 lies in [0, 5), and the cast truncates it to an index from 0
				// to 4. Example: 0.73 gives 3.65, which becomes index 3.
				int i = (int) (0 + (Math.random() * (userIds1.length-1-0+1)));
				int j = (int) (0 + (Math.random() * (userIds2.length-1-0+1)));
				
				GroupPurchaseJoinRecord groupPurchaseJoinRecord = findByUserIdAndOpenId(userIds1[i], g.getId());
				GroupPurchaseJoinRecord groupPurchaseJoinRecord2 = findByUserIdAndOpenId(userIds2[j] , g.getId());
				if(groupPurchaseJoinRecord == null && groupPurchaseJoinRecord2 == null){
					if(groupPurchaseRule!=null){
						logger.info(userIds1[i]+":"+userIds2[j]);
						User u1 = hkUserService.getEntity(userIds1[i]);
						if(u1!=null){
							logger.info(u1.getId()+"批量参团");
							// Each joinGroup call can settle the group, so the second join may be
							// the one that reaches the minimum.
							joinGroup(groupPurchaseRule.getActKey(), u1.getPhone(), "robot", "21,cty", u1.getId(), g.getId(), g.getRuleId(), null);
						}
						
						// A missing first user does not stop the second user from joining.
						User u2 = hkUserService.getEntity(userIds2[j]);
						if(u2!=null){
							logger.info(u2.getId()+"批量参团");
							joinGroup(groupPurchaseRule.getActKey(), u2.getPhone(), "robot", "21,cty", u2.getId(), g.getId(), g.getRuleId(), null);
						}
					}
				}
					logger.info("开团id"+g.getId()+"，批量成团成功");
		} catch (Exception e) {
			logger.error("批量成团异常",e);
		}
	}
	
}
