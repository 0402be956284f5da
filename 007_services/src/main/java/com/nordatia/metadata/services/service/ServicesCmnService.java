/*
 * Spring service that assembles service records for display and booking, mostly through
 * JdbcTemplate queries and the injected DAOs and helper services. getFullServicesInfo loads a
 * ServicesInfo and attaches its properties, active details, city, category, brand, provider and
 * extra data. The price methods combine minimum or maximum prices from the SKU, promotion and
 * special-price tables. The calendar methods build a day grid from DateUtils.getMonDay of the
 * start date to DateUtils.getSumDay of the end date, where days outside the bookable window get
 * status 0 and days inside it carry stock totals or per-time stock merged across storages.
 * isBookable and queryUsableStorage add up enabled stock over the storages that match a SKU and
 * location until the requested quantity is reached.
 */
package com.nordatia.metadata.services.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.hk.ubs.entity.UserLocation;
import com.nordatia.base.entity.city.City;
import com.nordatia.base.service.core.BaseService;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.metadata.services.dao.ServicesDetailDao;
import com.nordatia.metadata.services.dao.ServicesExtraDao;
import com.nordatia.metadata.services.dao.ServicesInfoDao;
import com.nordatia.metadata.services.dao.ServicesPropertyDao;
import com.nordatia.metadata.services.entity.ServicesBrand;
import com.nordatia.metadata.services.entity.ServicesCalDay;
import com.nordatia.metadata.services.entity.ServicesCalDayN;
import com.nordatia.metadata.services.entity.ServicesCalDayTime;
import com.nordatia.metadata.services.entity.ServicesCat;
import com.nordatia.metadata.services.entity.ServicesComment;
import com.nordatia.metadata.services.entity.ServicesDemand;
import com.nordatia.metadata.services.entity.ServicesDetail;
import com.nordatia.metadata.services.entity.ServicesExtra;
import com.nordatia.metadata.services.entity.ServicesInfo;
import com.nordatia.metadata.services.entity.ServicesModel;
import com.nordatia.metadata.services.entity.ServicesProperty;
import com.nordatia.metadata.services.entity.ServicesProvider;
import com.nordatia.metadata.services.entity.ServicesRange;
import com.nordatia.metadata.services.entity.ServicesSKU;
import com.nordatia.metadata.services.entity.ServicesStorage;
import com.nordatia.metadata.services.entity.ServicesStorageStock;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

@Service
public class ServicesCmnService {

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	
	/**
	 * Cut-off hour for the general branch of getServicesCalDays: the window starts two days ahead
	 * only when the current hour is greater than 17, so at 17:30 (hour 17) it still starts
	 * tomorrow, and at 18:05 it starts the day after.
	 */
	public static final Integer DEFAULT_HOUR = 17;
	
	@Autowired
	private BaseService baseService;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Same type as stockCmnService below; this field serves findStock and getStockOfEnable, while
	 * stockCmnService serves the per-day total and per-storage stock lookups.
	 */
	@Autowired
	private ServicesStorageStockCmnService servicesStorageStockCmnService;
	

	@Autowired
	private ServicesExtraDao servicesExtraDao;
	@Autowired
	private ServicesPropertyDao servicesPropertyDao;
	@Autowired
	private ServicesDetailDao servicesDetailDao;
	
	@Autowired
	private ServicesInfoDao servicesInfoDao;

	@Autowired
	private ServicesStorageStockCmnService stockCmnService;
	
	@Autowired
	private ServicesStorageCmnService servicesStorageCmnService;
	
	@Autowired
	private ServicesRangeService servicesRangeService;
	
	/**
	 * Returns null when no ServicesInfo exists for the id. A null id throws NullPointerException,
	 * because it is unboxed when passed to getServicesInfo(long).
	 */
	public ServicesInfo getFullServicesInfo(Long id){
		ServicesInfo servicesInfo = getServicesInfo(id);
		if(servicesInfo != null){
			//获取商品的属性信息
			List<ServicesProperty> propertyList = servicesPropertyDao.findByServicesIdOrderByPositionAsc(id);
			servicesInfo.setPropertyList(propertyList);
			
			//查询出服务单品信息
			List<ServicesDetail> detailList = servicesDetailDao.findByServicesIdAndStatusOrderByPositionAsc(id, 0);
			servicesInfo.setDetailList(detailList);
			
			//查询城市
			List<City> list = baseService.findBy(City.class,"cityCode", servicesInfo.getCityCode());
			// When several cities share the code the first one is used; when none match, the city
			// is left unset.
			if(!list.isEmpty()){
				servicesInfo.setCity(list.get(0));
			}
			ServicesCat cat = baseService.get(ServicesCat.class, servicesInfo.getCatId());
			servicesInfo.setCat(cat);
			
			ServicesBrand brand = baseService.get(ServicesBrand.class, servicesInfo.getBrandId());
			servicesInfo.setBrand(brand);
			
			ServicesProvider provider = baseService.get(ServicesProvider.class, servicesInfo.getProviderId());
			servicesInfo.setProvider(provider);
			
			ServicesExtra servicesExtra = servicesExtraDao.findByServicesId(id);
			servicesInfo.setServicesExtra(servicesExtra);
		}
		return servicesInfo;
	}
	
	
	//仅用于清除缓存
	@CacheEvict(value = "default", key = "'servicesinfo_'+#id")
	public void evictFullServicesInfo(Long id){
		
	}
	
	/**
	 * Primary-key lookup through BaseService; getFullServicesInfo builds on it.
	 */
	public ServicesInfo getServicesInfo(long id){
		return baseService.get(ServicesInfo.class, id);
	}
	
	
	/**
	 * Returns only a record in normal status for this model and city code.
	 */
	public ServicesInfo getServicesInfo(long modelId, String cityCode){
		return servicesInfoDao.findByModelIdAndCityCodeAndStatus(modelId, cityCode, ServicesInfo.STATUS_NORMAL);
	}
	
	public List<ServicesInfo> findListByModelId(long modelId){
		return servicesInfoDao.findByModelId(modelId);
	}
	
	/**
	 * Records flagged CREDIT_YES in the given city.
	 */
	public List<ServicesInfo> findCeditList(String cityCode){
		return servicesInfoDao.findByCreditAndCityCode(ServicesInfo.CREDIT_YES, cityCode);
	}
	
	/**
	 * 查询服务可用最低价
	 * @param servicesId
	 * @return
	 */
	public Double queryServicesLowestPrice(Long servicesId){
		// Promotion and special prices count only for rows dated from the start of today onward,
		// but the base SKU price has no date filter. MIN over no rows yields SQL NULL, which
		// queryForObject returns as null, so each value may be null. Example: SKU 100, promotion
		// 80, special 90 gives 80.
		Date nowDate = DateUtils.getTodayStart();
		
		//从促销价格取最低价
		Double promotionPrice= jdbcTemplate.queryForObject("SELECT MIN(price) FROM hko_services_sku_promotion WHERE date>=? AND services_id=?",
				new Object[]{nowDate, servicesId}, Double.class);
		Double defaultPrice= jdbcTemplate.queryForObject("SELECT MIN(price) FROM hko_services_sku WHERE services_id=?",
				new Object[]{servicesId}, Double.class);
		Double lowestPrice = defaultPrice;
		// A promotion or special price replaces the SKU price only when strictly lower, or when
		// there is no SKU price.
		if(promotionPrice != null && (lowestPrice == null || promotionPrice < lowestPrice)){
			lowestPrice = promotionPrice;
		}
		Double specialPrice = jdbcTemplate.queryForObject(
				"SELECT MIN(price) FROM hko_services_sku_special_price WHERE date>=? AND services_id=?",
				new Object[]{nowDate, servicesId}, Double.class);
		if(specialPrice != null && (lowestPrice == null || specialPrice < lowestPrice)){
			lowestPrice = specialPrice;
		}
		// Null only when none of the three tables has a matching row.
		return lowestPrice;
	}
	
	/**
	 * Same combination as the method above, but promotion and special prices must match the given
	 * day exactly after truncation to midnight. The SKU price is still taken over all dates.
	 */
	public Double queryServicesLowestPrice(Long servicesId, Date date){
		date = DateUtils.truncate(date, Calendar.DAY_OF_MONTH);

		//从促销价格取最低价
		Double promotionPrice= jdbcTemplate.queryForObject("SELECT MIN(price) FROM hko_services_sku_promotion WHERE date=? AND services_id=?",
				new Object[]{date, servicesId}, Double.class);
		Double defaultPrice= jdbcTemplate.queryForObject("SELECT MIN(price) FROM hko_services_sku WHERE services_id=?",
				new Object[]{servicesId}, Double.class);
		Double lowestPrice = defaultPrice;
		if(promotionPrice != null && (lowestPrice == null || promotionPrice < lowestPrice)){
			lowestPrice = promotionPrice;
		}
		Double specialPrice = jdbcTemplate.queryForObject(
				"SELECT MIN(price) FROM hko_services_sku_special_price WHERE date=? AND services_id=?",
				new Object[]{date, servicesId}, Double.class);
		if(specialPrice != null && (lowestPrice == null || specialPrice < lowestPrice)){
			lowestPrice = specialPrice;
		}
		return lowestPrice;
	}
	
	/**
	 * The promotion table is not consulted here. Example: a SKU maximum of 200 and a special-price
	 * maximum of 250 on that day gives 250, and a missing special price leaves 200.
	 */
	public Double queryServicesHighestPrice(Long servicesId, Date date){
		date = DateUtils.truncate(date, Calendar.DAY_OF_MONTH);
		
		Double defaultPrice= jdbcTemplate.queryForObject("SELECT MAX(price) FROM hko_services_sku WHERE services_id=?",
				new Object[]{servicesId}, Double.class);
		Double highestPrice = defaultPrice;
		Double specialPrice = jdbcTemplate.queryForObject(
				"SELECT MAX(price) FROM hko_services_sku_special_price WHERE date=? AND services_id=?",
				new Object[]{date, servicesId}, Double.class);
		if(specialPrice != null && (highestPrice == null || specialPrice > highestPrice)){
			highestPrice = specialPrice;
		}
		
		return highestPrice;
	}
	
	/**
	 * 解析评论JSON
	 * @param comments
	 * @return
	 */
	public List<ServicesComment> analCommentJson(String comments){
		// Unknown JSON fields are ignored. Any parse error is logged and an empty list is
		// returned. On success the list wraps the parsed array via Arrays.asList, so it cannot
		// grow or shrink.
		List<ServicesComment> list=Lists.newArrayList();
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		try{
			ServicesComment[] commentArr = mapper.readValue(comments,ServicesComment[].class);
			list = Arrays.asList(commentArr);
		}catch(Exception e){
			logger.error("解析[服务comments]JSON数据错误,comments="+comments,e);
		}
		return list;
	}

	/**
	 * 解析需求JSON
	 * @param demands
	 * @return
	 */
	public List<ServicesDemand> analDemandJson(String demands){
		// Same parsing contract as analCommentJson, for demand entries.
		List<ServicesDemand> list=Lists.newArrayList();
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		try{
			ServicesDemand[] demandArr = mapper.readValue(demands,ServicesDemand[].class);
			list = Arrays.asList(demandArr);
		}catch(Exception e){
			logger.error("解析[服务demands]JSON数据错误,demands="+demands,e);
		}
		return list;
	}
	
	public void addSales(long servicesId, int num){
		// The sign is dropped, so a call with -3 still adds 3 to sales. When no extra row exists
		// for the service, the update changes nothing and raises no error.
		num = Math.abs(num);
		jdbcTemplate.update("UPDATE hko_services_extra SET sales = sales+? WHERE services_id = ?",
				new Object[] { num, servicesId });
	}
	
	/**
	 * 获取服务日历
	 * @param servicesInfo
	 * @return
	 */
	public List<ServicesCalDay> getServicesCalDays(ServicesInfo servicesInfo){
		// For the listed model ids (and model 22), the window is today through today+2. Otherwise
		// it ends at today+cycle-1 and starts tomorrow, or the day after when past DEFAULT_HOUR.
		// Example: cycle 7, today the 10th at 19:00 gives the 12th to the 16th. A null cycle
		// throws NullPointerException.
		List<ServicesCalDay> calDayList = Lists.newArrayList();
		
		Date startDate = DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH);
		Date endDate = DateUtils.addDays(startDate, servicesInfo.getCycle().intValue() - 1);
		if (servicesInfo.getModelId() == ServicesModel.ID_XJJ_A4 || servicesInfo.getModelId() == ServicesModel.ID_XJJ_A6||servicesInfo.getModelId() == ServicesModel.ID_XJJ_A8||servicesInfo.getModelId() == ServicesModel.ID_CTY||servicesInfo.getModelId() == 22 ) {
			// 默认展示后天日期
			endDate = DateUtils.addDays(startDate, 2);
		}else {
			Date nowDate=new Date();
			Calendar cal=Calendar.getInstance();
			cal.setTime(nowDate);
			int hour=cal.get(Calendar.HOUR_OF_DAY);
			if(hour>DEFAULT_HOUR){
				startDate = DateUtils.addDays(startDate, 2);
			}else{
				startDate = DateUtils.addDays(startDate, 1);
			}
		}
		
		Date sDate=DateUtils.getMonDay(startDate);
		Date eDate=DateUtils.getSumDay(endDate);
		int daysBetween = DateUtils.daysBetween(sDate, eDate)+1;
		// Stock for the whole window is loaded once, and every in-window day is then summed from
		// this list instead of by its own query.
		List<ServicesStorageStock> stockList = servicesStorageStockCmnService.findStock(servicesInfo.getId(), startDate, endDate);
		for(int i=0;i<daysBetween;i++){
			ServicesCalDay calDay = new ServicesCalDay();
			Date date = DateUtils.addDays(sDate, i);
			// Grid days outside the window carry only the date and status 0, with no stock or
			// labels.
			if(DateUtils.isBetween(date, startDate, endDate)){
				calDay = getServicesCalDayNew(servicesInfo, date,stockList);
			}else{
				calDay.setDate(date);
				calDay.setStatus(0);
			}
			calDayList.add(calDay);
		}
		return calDayList;
	}
	/**
	 * No padding and no hour rule: the window runs from tomorrow for cycle-1 days. For example,
	 * cycle 7 on the 10th gives the 11th to the 16th. Every day gets status 1, and each day's
	 * stock takes a separate getServicesTotalStock call.
	 */
	public List<ServicesCalDay> getServicesCalDays2(ServicesInfo servicesInfo){
		List<ServicesCalDay> calDayList = Lists.newArrayList();
		
		Date startDate = DateUtils.truncate(DateUtils.addDays(new Date(), 1), Calendar.DAY_OF_MONTH);
		Date endDate = DateUtils.addDays(startDate, servicesInfo.getCycle().intValue() - 2);
		
		int daysBetween = DateUtils.daysBetween(startDate, endDate) + 1;
		for(int i=0;i<daysBetween;i++){
		
			ServicesCalDay calDay = new ServicesCalDay();
			Date date = DateUtils.addDays(startDate, i);
			calDay = getServicesCalDay(servicesInfo, date);
			
			calDayList.add(calDay);
		}
		
		
		return calDayList;
	}
	
	/**
	 * Labels the day with its day-of-month. On the first of a month it uses the month formatted
	 * with pattern M plus 月 and sets dateStatus 1; on the last day it sets dateStatus 2 and keeps
	 * the number.
	 */
	private ServicesCalDay getServicesCalDay(ServicesInfo servicesInfo,Date date){
		ServicesCalDay calDay = new ServicesCalDay();
		
		calDay.setServicesId(servicesInfo.getId());
		calDay.setStatus(1);
		calDay.setDate(date);
		
		//设置星期
		calDay.setWeekDay(DateUtils.getWeekOfDate(date));

		//计算显示的日期描述
		String dayStr = DateUtils.formatDate(date, "d");
		if(DateUtils.isMonthStart(date)){
			calDay.setDateStatus(1);
			dayStr = DateUtils.formatDate(date, "M")+"月";
		}else if(DateUtils.isMonthEnd(date)){
			calDay.setDateStatus(2);
    	}
		calDay.setDayStr(dayStr);
		
		//总库存
		Integer stockNum = stockCmnService.getServicesTotalStock(servicesInfo.getId(), date);
		calDay.setStockNum(stockNum);
		return calDay;
	}
	
	/**
	 * Same labelling as getServicesCalDay, but the stock is summed from the preloaded list rather
	 * than queried.
	 */
	private ServicesCalDay getServicesCalDayNew(ServicesInfo servicesInfo,Date date,List<ServicesStorageStock> stockList){
		ServicesCalDay calDay = new ServicesCalDay();
		
		calDay.setServicesId(servicesInfo.getId());
		calDay.setStatus(1);
		calDay.setDate(date);
		
		//设置星期
		calDay.setWeekDay(DateUtils.getWeekOfDate(date));

		//计算显示的日期描述
		String dayStr = DateUtils.formatDate(date, "d");
		if(DateUtils.isMonthStart(date)){
			calDay.setDateStatus(1);
			dayStr = DateUtils.formatDate(date, "M")+"月";
		}else if(DateUtils.isMonthEnd(date)){
			calDay.setDateStatus(2);
    	}
		calDay.setDayStr(dayStr);
		
		//单天总库存
		Integer stockNum = getSotckNum(stockList,date);
		calDay.setStockNum(stockNum);
		return calDay;
	}
	
	/**
	 * Stock dates must equal the calendar date to the millisecond, so only rows whose date is
	 * stored at midnight match. Null stock counts are skipped, and a day with no matching rows
	 * gets 0.
	 */
	private Integer getSotckNum(List<ServicesStorageStock> stockList,Date date){
		int stockNum = 0;
		for (ServicesStorageStock stock : stockList) {
			if(stock.getDate().getTime() == date.getTime() && stock.getStockNum() != null){
				stockNum += stock.getStockNum();
			}
		}
		return stockNum;
	}
	
	/**
	 * 获取某个仓库的服务日历
	 * @param servicesInfo
	 * @param servicesStorage
	 * @return
	 */
	public List<ServicesCalDay> getServicesCalDays(ServicesInfo servicesInfo, ServicesStorage servicesStorage){
		// The window here is always today through today+cycle-1, with no hour shift. The storage
		// id is set on every grid day, including padding days with status 0.
		List<ServicesCalDay> calDayList = Lists.newArrayList();
		
		Date startDate = DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH);
		Date endDate = DateUtils.addDays(startDate, servicesInfo.getCycle().intValue() - 1);
		
		Date sDate=DateUtils.getMonDay(startDate);
		Date eDate=DateUtils.getSumDay(endDate);
		int daysBetween = DateUtils.daysBetween(sDate, eDate)+1;
		
		for(int i=0;i<daysBetween;i++){
			ServicesCalDay calDay = new ServicesCalDay();
			Date date = DateUtils.addDays(sDate, i);
			if(DateUtils.isBetween(date, startDate, endDate)){
				// Stock comes from this one storage, through a query per day.
				calDay = getServicesCalDay(servicesInfo, date, servicesStorage);
			}else{
				calDay.setDate(date);
				calDay.setStatus(0);
			}
			calDay.setStorageId(servicesStorage.getId());
			calDayList.add(calDay);
		}
		return calDayList;
	}
	
	private ServicesCalDay getServicesCalDay(ServicesInfo servicesInfo,Date date, ServicesStorage servicesStorage){
		ServicesCalDay calDay = new ServicesCalDay();
		
		calDay.setServicesId(servicesInfo.getId());
		calDay.setStatus(1);
		calDay.setDate(date);
		
		//设置星期
		calDay.setWeekDay(DateUtils.getWeekOfDate(date));

		//计算显示的日期描述
		String dayStr = DateUtils.formatDate(date, "d");
		if(DateUtils.isMonthStart(date)){
			calDay.setDateStatus(1);
			dayStr = DateUtils.formatDate(date, "M")+"月";
		}else if(DateUtils.isMonthEnd(date)){
			calDay.setDateStatus(2);
    	}
		calDay.setDayStr(dayStr);
		
		//仓库库存
		Integer stockNum = stockCmnService.getServicesStock(servicesInfo.getId(), date, servicesStorage.getId());
		calDay.setStockNum(stockNum);
		return calDay;
	}

	/**
	 * 根据用户坐标匹配服务区域
	 * @param servicesId
	 * @param location
	 * @return
	 */
	public List<ServicesRange> matchRange(Long servicesId, UserLocation location){
		// Adds the range of every storage for the service whose area includes the location. If
		// several storages share a rangeId, the same range appears more than once.
		List<ServicesRange> rangeList = Lists.newArrayList();
		List<ServicesStorage> servicesStorageList = servicesStorageCmnService.findStorage(servicesId);
		for(ServicesStorage storage:servicesStorageList){
			ServicesRange range = servicesRangeService.getServicesRange(storage.getRangeId());
			if(servicesRangeService.isInclude(range, location)){
				rangeList.add(range);
			}
		}
		return rangeList;
	}
	/**
	 * Keys are the stock rows' dates. Time entries are appended without merging, so the same time
	 * slot in two storages gives two entries under one day.
	 */
	public Map<Date, ServicesCalDayN> findServicesCalDayMap(List<Long> storageIds,Date startDate,Date endDate){
		Map<Date, ServicesCalDayN> map = Maps.newHashMap();
		for (Long storageId : storageIds) {
			String sql = "SELECT * FROM hko_services_storage_stock WHERE storage_id=? AND status=? AND date>=? AND date<=?";
			// Uses the hand-written mapper, which reads datetime as a java.sql.Time.
			List<ServicesStorageStock> stocks = jdbcTemplate.query(sql, new Object[]{storageId, ServicesStorageStock.STATUS_ENABLE, startDate, endDate}, new ServicesStorageStockMapper());
			for (ServicesStorageStock stock : stocks) {
				
				ServicesCalDayTime calDayTime = new ServicesCalDayTime();
				calDayTime.setTime(stock.getDatetime());
				calDayTime.setTimeStr(DateUtils.formatDate(stock.getDatetime(), "HH:mm"));
				calDayTime.setStockNum(stock.getStockNum());
				
				ServicesCalDayN calDay = map.get(stock.getDate());
				if(calDay == null){
					calDay = initCalDay(stock.getDate());
				}
				calDay.addCalDayTime(calDayTime);
				map.put(calDay.getDate(),calDay);
			}
		}
		return map;
	}
	/**
	 * Unlike findServicesCalDayMap, rows from all storages are merged per yyyy-MM-dd HH:mm string
	 * and their stock summed. Example: 10:00 with 3 in one storage and 2 in another gives one
	 * 10:00 entry with 5. Days are keyed by yyyy-MM-dd strings.
	 */
	public Map<String, ServicesCalDayN> findServicesCalDayMapNew(List<Long> storageIds,Date startDate,Date endDate){
		Map<String, ServicesCalDayN> map = Maps.newHashMap();
		Map<String, ServicesCalDayTime> timeMap = Maps.newHashMap();
		for (Long storageId : storageIds) {
			String sql = "SELECT * FROM hko_services_storage_stock WHERE storage_id=? AND status=? AND date>=? AND date<=?";
			// BeanPropertyRowMapper fills properties by matching column names, underscores mapped
			// to camel case.
			List<ServicesStorageStock> stocks = jdbcTemplate.query(sql, new Object[]{storageId, ServicesStorageStock.STATUS_ENABLE, startDate, endDate}, new BeanPropertyRowMapper(ServicesStorageStock.class));
			for (ServicesStorageStock stock : stocks) {
				String datetimeStr = DateUtils.formatDate(stock.getDatetime(), "yyyy-MM-dd HH:mm");
				ServicesCalDayTime calDayTime = timeMap.get(datetimeStr);
				if(calDayTime == null){
					calDayTime = new ServicesCalDayTime();
				}
				calDayTime.setTime(stock.getDatetime());
				calDayTime.setTimeStr(DateUtils.formatDate(stock.getDatetime(), "HH:mm"));
				//同一时间点的库存跨仓库累加
				calDayTime.setStockNum(calDayTime.getStockNum()+stock.getStockNum());
				timeMap.put(datetimeStr, calDayTime);
			}
		}
		// timeMap is a HashMap, so time entries are added to each day in no guaranteed order.
		for (Map.Entry<String, ServicesCalDayTime> entry :timeMap.entrySet()) {
			String date = DateUtils.formatDate(entry.getValue().getTime(), "yyyy-MM-dd");
			ServicesCalDayN calDay = map.get(date);
			if(calDay == null){
				calDay = initCalDay(DateUtils.convertToDate(date));
			}
			calDay.addCalDayTime(entry.getValue());
			map.put(date, calDay);
		}
		return map;
	}
	
	/**
	 * Builds a day with status 1 and no time entries. It serves both days that have stock and
	 * in-window days with none, and uses the same label rules as getServicesCalDay.
	 */
	protected ServicesCalDayN initCalDay(Date date){
		ServicesCalDayN calDay = new ServicesCalDayN();
		calDay.setStatus(1);
		calDay.setDate(date);
		
		//设置星期
		calDay.setWeekDay(DateUtils.getWeekOfDate(date));

		//计算显示的日期描述
		String dayStr = DateUtils.formatDate(date, "d");
		if(DateUtils.isMonthStart(date)){
			calDay.setDateStatus(1);
			dayStr = DateUtils.formatDate(date, "M")+"月";
		}else if(DateUtils.isMonthEnd(date)){
			calDay.setDateStatus(2);
		}
		calDay.setDayStr(dayStr);
		return calDay;
	}
	
	/**
	 * Maps the columns it names; status is not read. getInt turns a NULL stock_num into 0.
	 */
	protected class ServicesStorageStockMapper implements RowMapper<ServicesStorageStock>{

		@Override
		public ServicesStorageStock mapRow(ResultSet rs, int rowNum) throws SQLException {
			ServicesStorageStock stock = new ServicesStorageStock();
			stock.setId(rs.getLong("id"));
			stock.setStorageId(rs.getLong("storage_id"));
			stock.setServicesId(rs.getLong("services_id"));
			stock.setDate(rs.getDate("date"));
			stock.setDatetime(rs.getTime("datetime"));
			stock.setStockNum(rs.getInt("stock_num"));
			return stock;
		}
	}
	
	/**
	 * The window runs from today through today+cycle-1, padded like getServicesCalDays. In-window
	 * days take the merged map entry for their yyyy-MM-dd key, or an empty initCalDay when no
	 * stock exists. Padding days carry only the date and status 0.
	 */
	public List<ServicesCalDayN> queryServicesCalDays(ServicesInfo servicesInfo,List<Long> storageIdList){
		List<ServicesCalDayN> calDayList = Lists.newArrayList();
		
		Date startDate = DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH);
		Date endDate = DateUtils.addDays(startDate, servicesInfo.getCycle().intValue() - 1);
		
		Date sDate=DateUtils.getMonDay(startDate);
		Date eDate=DateUtils.getSumDay(endDate);
		int daysBetween = DateUtils.daysBetween(sDate, eDate)+1;
		
		Map<String, ServicesCalDayN> calDayMap = findServicesCalDayMapNew(storageIdList, startDate, endDate);
		
		for(int i=0;i<daysBetween;i++){
			ServicesCalDayN calDay = null;
			
			Date date = DateUtils.addDays(sDate, i);
			if(DateUtils.isBetween(date, startDate, endDate)){
				String dateStr = DateUtils.formatDate(date, "yyyy-MM-dd");
				if(calDayMap.get(dateStr)!=null){
					calDay = calDayMap.get(dateStr);
				}else{
					calDay = initCalDay(date);
				}
			}else{
				calDay = new ServicesCalDayN();
				calDay.setDate(date);
				calDay.setStatus(0);
			}
			calDayList.add(calDay);
		}
		return calDayList;
	}
	
	/**
	 * Adds up enabled stock at the exact datetime across matching storages in the order
	 * matchStorageOfSku returns them, and returns true once the running sum reaches quantity.
	 * Example: 2 + 1 reaches 3. No matching storage gives false, and a null quantity throws
	 * NullPointerException on unboxing.
	 */
	public Boolean isBookable(ServicesSKU sku,UserLocation location,Date datetime, Integer quantity){
		List<ServicesStorage> matchStorageList = servicesStorageCmnService.matchStorageOfSku(sku, location);
		int stockNumSum=0;
		for(ServicesStorage storage:matchStorageList){
			ServicesStorageStock stock = servicesStorageStockCmnService.getStockOfEnable(storage.getId(), datetime);
			if(stock!=null){
				stockNumSum+=stock.getStockNum();
				if(stockNumSum>=quantity){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns the storage at which the running total first reaches quantity, not one that holds it
	 * alone. Example: A has 2, B has 1, quantity 3 returns B. Returns null when the total never
	 * reaches quantity.
	 */
	public ServicesStorage queryUsableStorage(ServicesSKU sku,UserLocation location,Date datetime, Integer quantity){
		List<ServicesStorage> matchStorageList = servicesStorageCmnService.matchStorageOfSku(sku, location);
		int stockNumSum=0;
		for(ServicesStorage storage:matchStorageList){
			ServicesStorageStock stock = servicesStorageStockCmnService.getStockOfEnable(storage.getId(), datetime);
			if(stock!=null){
				stockNumSum+=stock.getStockNum();
				if(stockNumSum>=quantity){
					return storage;
				}
			}
		}
		return null;
	}
	/**
	 * Quantity 1: returns the first matching storage at which the summed enabled stock reaches 1.
	 */
	public ServicesStorage queryUsableStorage(ServicesSKU sku,UserLocation location,Date datetime){
		return queryUsableStorage(sku, location, datetime,1);
	}
}
