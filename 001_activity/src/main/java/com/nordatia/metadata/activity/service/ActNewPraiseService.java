/*
 * Keeps praise and share records through the DAO and answers lookups over them by thumb, staff and
 * initiator id. It also decides which of a user's shares earned cash: a share qualifies when its
 * coupon code has a pay log whose order has a service in status 50. The first qualifying check
 * credits the fixed cash amount and stores cashStatus 1, so later checks report the share without
 * paying again. Separately, it reads staffer data over HTTP from the configured staff.infoUrl
 * endpoint and turns the JSON replies into StafferTS objects.
 */
package com.nordatia.metadata.activity.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.nordatia.base.utils.HttpRequestUtils;
import com.nordatia.base.utils.RequestUtils;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.ActNewPraiseDao;
import com.nordatia.metadata.activity.entity.ActNewPraise;
import com.nordatia.metadata.order.entity.OrderPayLog;
import com.nordatia.metadata.order.entity.OrderServices;
import com.nordatia.metadata.order.service.OrderPayLogService;
import com.nordatia.metadata.order.service.OrderServicesService;
import com.nordatia.metadata.user.service.UserMoneyService;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.spy.memcached.MemcachedClient;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 新版点赞Service类
 */
@Service
@Transactional
public class ActNewPraiseService {

    /**
     * Used only by backCash, which logs a failed credit here instead of rethrowing it.
     */
    private Logger logger = LoggerFactory.getLogger(ActNewPraiseService.class);
    
    @Autowired
    private ActNewPraiseDao actNewPraiseDao;

    @Autowired
    private OrderPayLogService orderPayLogService;

    @Autowired
    private OrderServicesService orderServicesService;

    @Autowired
    @SuppressWarnings("unused")
    private JdbcTemplate jdbcTemplate;
    
    @Autowired
    private UserMoneyService userMoneyService;
    
    @Autowired
    private MemcachedClient mcClient;
	
	/**
	 * Base URL for relateHKS; each call appends its query parameters to it as UTF-8 encoded GET
	 * parameters.
	 */
	@Value("#{properties['staff.infoUrl']}")
	private String HKS_URL;
	
	/**
	 * Fixed amount paid per qualifying share; backCash writes it both to the record's givenCash
	 * and to the user's balance.
	 */
	private final Double CASH = 60.0;
    
    public void save(ActNewPraise actNewPraise) {
        actNewPraiseDao.save(actNewPraise);
    }

    public void delete(ActNewPraise actNewPraise) {
        actNewPraiseDao.delete(actNewPraise);
    }

    public void delete(List<ActNewPraise> actNewPraises) {
        actNewPraiseDao.delete(actNewPraises);
    }

    public ActNewPraise getActNewPraise(Long id) {
        return actNewPraiseDao.findOne(id);
    }

    /**
     * The parameter map is parsed into SearchFilter entries, whose key prefix names the
     * comparison, and turned into a JPA Specification; every matching row is returned unpaged.
     */
    public List<ActNewPraise> find(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ActNewPraise> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActNewPraise.class);
        return actNewPraiseDao.findAll(spec);
    }

    public Page<ActNewPraise> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ActNewPraise> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActNewPraise.class);
        return actNewPraiseDao.findAll(spec, pageRequest);
    }

    /**
     * Can return several rows for one thumb/staff pair, unlike the three-id lookup below, which
     * yields a single record.
     */
    public List<ActNewPraise> getActNewPraise(Long thumbId, Long staffId) {
        return actNewPraiseDao.findByThumbIdAndStaffId(thumbId, staffId);
    }
    
    public ActNewPraise getActNewPraise(Long initiatorId,Long thumbId, Long staffId) {
        return actNewPraiseDao.findByInitiatorIdAndThumbIdAndStaffId(initiatorId, thumbId, staffId);
    }

    public List<ActNewPraise> getNewPraisewithThumbIdList(Long thumbId) {
        return actNewPraiseDao.findByThumbId(thumbId);
    }
    
    /**
     * Rows where thumbId equals the initiator's own id are left out, so a user's praise of their
     * own share is not counted.
     */
    public List<ActNewPraise> getNewPraisewithInitiatorIdList(Long initiatorId) {
        return actNewPraiseDao.findByInitiatorIdAndThumbIdNot(initiatorId, initiatorId);
    }
    
    /**
     * Stops at the first record whose praise is 1 and returns true; an empty list or no such
     * record gives false.
     */
    public Boolean judgeThumbWidthStaffId (Long thumbId,Long staffId) {
        List<ActNewPraise> praiseList = getActNewPraise(thumbId, staffId);
        Boolean flag = false;
        for(int i = 0;i<praiseList.size();i++){
            if(praiseList.get(i).getPraise()==1){
                flag = true;
                return flag;
            }
        }
        return flag;
    }
    
    /**
     * True as soon as any record for this thumbId carries a coupon code id; no records gives
     * false.
     */
    public Boolean judgeThumb (Long thumbId){
        List<ActNewPraise> praiseList = getNewPraisewithThumbIdList(thumbId);
        Boolean flag = false;
        for(int i = 0;i<praiseList.size();i++){
            if(praiseList.get(i).getCouponCodeId()!=null){
                flag = true;
                return flag;
            }
        }
        return flag;
    }
    
    public List<ActNewPraise> getShareWithCoupon(long initiatorId){
        return actNewPraiseDao.findByInitiatorIdAndCouponCodeIdIsNotNull(initiatorId);
    }
    
    public List<ActNewPraise> findAll() {
        return (List<ActNewPraise>) actNewPraiseDao.findAll();
    }
    
    /**
     * A blank phone is passed as null, so no phone filter is sent and the remote side gets a type
     * 1 list request. The "data" value is read as text and parsed again as a JSON array, and each
     * element becomes one StafferTS. A missing key in any element throws JSONException and aborts
     * the whole list.
     */
    public List<StafferTS> getHKSStafferInfo(String phone) throws IOException, JSONException {
        List<StafferTS> stafferList = Lists.newArrayList();
        
        String result=null;
        if(StringUtils.isNotBlank(phone)) {
        	result = relateHKS(phone,null);
        }else {
        	result = relateHKS(null,null);
        }
        JSONObject jsonObject = new JSONObject(result);
        
        String dString=jsonObject.getString("data");
        
        JSONArray jsonArray = new JSONArray(dString);
        for(int i = 0; i < jsonArray.length(); i++){
        	JSONObject json =  jsonArray.getJSONObject(i);
        	StafferTS stafferTS = new StafferTS();
        	// The remote ServerAllCount field is stored as orderCount, and JG as bornPlace.
        	stafferTS.setOrderCount(json.getString("ServerAllCount"));
        	stafferTS.setServerCurrentCusCount(json.getString("ServerCurrentCusCount"));
        	stafferTS.setStafferId(json.getLong("staffsId"));
        	stafferTS.setName(json.getString("Name"));
        	stafferTS.setAge(json.getString("Age"));
        	stafferTS.setBornPlace(json.getString("JG"));
        	stafferTS.setRegDate(json.getString("RegDate"));
        	stafferList.add(stafferTS);
        }
        return stafferList;
    }
    
    /**
     * The id is sent as sid text (42 becomes "42"), which makes relateHKS use type 3. This path
     * does not fill serverCurrentCusCount, so it stays null on the result.
     */
    public StafferTS getHKSStaffer(Long stafferId) throws IOException, JSONException {
    	StafferTS stafferTS = new StafferTS();
    	
    	String result = relateHKS(null,stafferId+"");
        JSONObject jsonObject = new JSONObject(result);
        
        String dString=jsonObject.getString("data");
        // The remote side marks an unknown staffer with data equal to null, matched here in any
        // letter case; callers then get null instead of an object.
        if("null".equalsIgnoreCase(dString)) {
        	return null;
        }
		JSONObject stafferJson = new JSONObject(dString);
		String orderCount =stafferJson.getString("ServerAllCount");
		Long staffsId = stafferJson.getLong("staffsId");
		String name = stafferJson.getString("Name");
		String age = stafferJson.getString("Age");
		String bornPlace = stafferJson.getString("JG");
		String regDate=stafferJson.getString("RegDate");
		
		stafferTS.setStafferId(staffsId);
		stafferTS.setOrderCount(orderCount);
		stafferTS.setName(name);
		stafferTS.setAge(age);
		stafferTS.setBornPlace(bornPlace);
		stafferTS.setRegDate(regDate);	
		return stafferTS;
    }
    
    // type 3 asks for a single staffer by id, type 1 for the staffer list
    private String relateHKS(String phone, String stafferId) throws IOException {
    	// Phone is added only when non-blank, and a non-blank staffer id switches the type, so
    	// phone and sid can both be sent in one request. The built URL and the raw reply are
    	// printed to standard output; I/O errors propagate to the caller.
    	HashMap<String, String> paramsMap = new HashMap<String, String>();
    	if(StringUtils.isNotBlank(phone)) { 
    		paramsMap.put("phone", phone);
    	}
    	if(StringUtils.isNotBlank(stafferId)) {
    		paramsMap.put("type", "3");
    		paramsMap.put("sid", stafferId);
    	}else {
    		paramsMap.put("type", "1");
    	}
    	String backurl = RequestUtils.fillUTF8GetParams(HKS_URL, paramsMap);
    	System.out.println("backurl:"+backurl);
    	String result = HttpRequestUtils.readContentFromGet(backurl);
    	System.out.println("result:"+result);
    	return result;
    }
    
    /**
	 * 获取有效的分享记录
	 * @param shareList
	 * @return 
	 */
	public Map<ActNewPraise,String> getShareRecord(long userId,List<ActNewPraise> shareList) {
		// A linked map keeps the entries in shareList order, so the caller can render them in the
		// order given.
		Map<ActNewPraise,String> shareMap = Maps.newLinkedHashMap();
		if (shareList.size()!=0) {
			for(int i=0;i<shareList.size();i++){
				// A null cashStatus means nothing has been paid yet. The share counts only if its
				// coupon has a pay log and that order has a service in status 50. In that case it
				// is marked yes and paid at once, and backCash sets cashStatus 1 so the next call
				// takes the else branch. For example, a pay log with no status-50 service gives
				// "no" now and gives "yes" plus a 60.0 credit once the service reaches 50.
				if (shareList.get(i).getCashStatus() == null) {
					OrderPayLog log = orderPayLogService.getPayLogByCouponCodeId(shareList.get(i).getCouponCodeId());
					if (log!=null) {
						OrderServices orderServices = orderServicesService.findByOrderIdAndStatus(log.getOrderId(), 50);
						if (orderServices!=null) {
							shareMap.put(shareList.get(i), "yes");
							// Cash goes to the userId argument, not to a field of the record. The
							// entry is already "yes" whatever backCash's outcome, because backCash
							// catches its own exceptions.
							backCash(userId,shareList.get(i));
							continue;
						}
					}
				}else {
					// A cashStatus of 1 means already paid and yields "yes" with no new credit;
					// any other non-null value falls through to "no".
					if (shareList.get(i).getCashStatus()==1) {
						shareMap.put(shareList.get(i), "yes");
						continue;
					}
				}
				// Reached whenever a check above fails: no pay log, no status-50 service, or a
				// cashStatus other than 1.
				shareMap.put(shareList.get(i), "no");
			}
		}
		return shareMap;
	}
	
	/**
	 * The balance is credited before cashStatus is set and the record saved. If addAmount throws,
	 * the record is not saved here and the error is only logged. A null record does nothing.
	 */
	public void backCash(long userId,ActNewPraise actNewPraise){
		try {
			if (actNewPraise!=null){
				actNewPraise.setGivenCash(CASH);
				userMoneyService.addAmount(userId, 0d, CASH);
				actNewPraise.setCashStatus(1);	
				save(actNewPraise);
			}
			
		}catch(Exception e){
			logger.error("返现失败!",e);
		}
	}
    
    /**
     * A non-static inner class, so each instance is tied to a service instance. Age and the counts
     * are kept as the strings the remote JSON supplied.
     */
    public class StafferTS{
    	private Long stafferId;
    	private String name;
    	private String age;
    	private String bornPlace; 
    	private String regDate;
    	private String orderCount;
    	private String serverCurrentCusCount;
    	
    	public Long getStafferId() {
    		return stafferId;
    	}
    	public void setStafferId(Long stafferId) {
    		this.stafferId = stafferId;
    	}
    	
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getAge() {
			return age;
		}
		public void setAge(String age) {
			this.age = age;
		}	
		public String getBornPlace() {
			return bornPlace;
		}
		public void setBornPlace(String bornPlace) {
			this.bornPlace = bornPlace;
		}
		public String getOrderCount() {
			return orderCount;
		}
		public void setOrderCount(String orderCount) {
			this.orderCount = orderCount;
		}
		public String getRegDate() {
			return regDate;
		}
		public void setRegDate(String regDate) {
			this.regDate = regDate;
		}
		public String getServerCurrentCusCount() {
			return serverCurrentCusCount;
		}
		public void setServerCurrentCusCount(String serverCurrentCusCount) {
			this.serverCurrentCusCount = serverCurrentCusCount;
		}  
    }    
}
