/*
 * Resolves the SKUs of an inquiry service and answers questions about their stock, price and
 * promotions. A SKU can be found by id, by an exact or LIKE-matched property string, or by
 * readable property text. getFullServicesSKUById then adds the decoded property values and the
 * owning ServicesInfo, which convertServicesSKUToJson needs in order to render the SKU. Stock
 * checks go through ServicesStorageCmnService, prices combine the SKU's default price with an
 * optional special price and promotion for a datetime, and promotion counts, stock sums and
 * order-number changes run as SQL through JdbcTemplate.
 */
package com.nordatia.metadata.services.service;

import com.google.common.collect.Lists;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.metadata.services.dao.ServicesInfoDao;
import com.nordatia.metadata.services.dao.ServicesPropertyValueDao;
import com.nordatia.metadata.services.dao.ServicesSKUDao;
import com.nordatia.metadata.services.dao.ServicesSKUPromotionDao;
import com.nordatia.metadata.services.dao.ServicesSKUSpecialPriceDao;
import com.nordatia.metadata.services.entity.ServicesInfo;
import com.nordatia.metadata.services.entity.ServicesModel;
import com.nordatia.metadata.services.entity.ServicesProperty;
import com.nordatia.metadata.services.entity.ServicesPropertyValue;
import com.nordatia.metadata.services.entity.ServicesSKU;
import com.nordatia.metadata.services.entity.ServicesSKUPrice;
import com.nordatia.metadata.services.entity.ServicesSKUPromotion;
import com.nordatia.metadata.services.entity.ServicesSKUSpecialPrice;
import com.nordatia.metadata.services.entity.ServicesStorageStock;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class ServicesSKUCmnService {
	
	private Logger logger = LoggerFactory.getLogger(ServicesSKUCmnService.class);
	
	@Autowired 
	private JdbcTemplate jdbcTemplate;
	
	@Autowired
	private ServicesInfoDao servicesInfoDao;

	@Autowired
	private ServicesSKUDao servicesSKUDao;
	
	@Autowired
	private ServicesSKUSpecialPriceDao servicesSKUSpecialPriceDao;
	
	@Autowired
	private ServicesSKUPromotionDao servicesSKUPromotionDao;
	
	@Autowired
	private ServicesPropertyValueDao servicesPropertyValueDao;
	
	@Autowired
	private ServicesStorageCmnService servicesStorageCmnService;
	
	@Autowired
	private ServicesRangeService servicesRangeService;
	

	
	/**
	 * 获得产品Sku
	 * @param id skuId
	 * @return
	 */
	public ServicesSKU getServicesSKU(Long id) {
		// A null id returns null without a query, so getFullServicesSKUById and getSKUPrice report
		// a missing SKU as null.
		if(id == null) return null;
		return servicesSKUDao.findOne(id);
	}
	
	/**
	 * 获得产品Sku
	 * @param props 属性集合
	 * @return
	 */
	public ServicesSKU getServicesSKU(String props) {
		// Matches the whole property string exactly, and the DAO returns a single SKU.
		return servicesSKUDao.findByProperties(props);
	}
	
	/**
	 * 获得产品Sku
	 * @param props 属性集合
	 * @param servicesId 询价Id
	 * @return
	 */
	public ServicesSKU getServicesSKU(String props,Long servicesId) {
		// The service must exist, because its model id is read at once. For the ID_CTY model props
		// only has to appear somewhere inside the SKU's property string, through the surrounding %
		// wildcards, and the first hit is used. For any other model both properties and service id
		// must match exactly.
		ServicesInfo servicesInfo = servicesInfoDao.findOne(servicesId);
		if(servicesInfo.getModelId() == ServicesModel.ID_CTY){
			List<ServicesSKU> list = servicesSKUDao.findByServicesIdAndPropertiesLike(servicesId,"%"+props+"%");
			if(list!=null && list.size()<=0){
				return null;
			}else{
				return list.get(0);
			}
		}else{
			return servicesSKUDao.findByPropertiesAndServicesId(props,servicesId);
		}
		
	}
	
	/**
	 * 获得产品Sku
	 * @param servicesId 询价Id
	 * @param propsStr 属性集合字符串 //规格名称:规格选项\n规格名称:规格选项\n ...
	 */
	public ServicesSKU getServicesSKUByPropStr(Long servicesId,String propsStr) {
		
		// Blank text returns null before any query is run.
		if (StringUtils.isBlank(propsStr)) {
			return null;
		}
		// 江阴市按市区查找
		if(propsStr.equals("江阴市")){
			propsStr="市区";
		}
		// Matches any SKU of the service whose property text contains propsStr. When several match
		// only the first is returned, and an empty result gives null.
		List<ServicesSKU> list = servicesSKUDao.findByServicesIdAndPropertiesStrLike(servicesId,"%"+propsStr+"%");
		if(list!=null && list.size()<=0){
			return null;
		}else{
			return list.get(0);
		}
	}
	
	
	/**
	 * 获得产品SKU
	 * @param props
	 * @return
	 */
	public ServicesSKU getFullServicesSKUByProps(String props) {
		// Takes two lookups: the exact property match supplies the id, and the full load then
		// reloads the SKU by that id.
		ServicesSKU servicesSKU = getServicesSKU(props);
		if (servicesSKU == null) {
			return null;
		}
		return getFullServicesSKUById(servicesSKU.getId());
	}

	/**
	 * 获得产品详细属性
	 * 
	 * @param id
	 */
	public ServicesSKU getFullServicesSKUById(Long id) {
		// 获得SKU基本数据
		ServicesSKU servicesSKU = getServicesSKU(id);
		if (servicesSKU != null) {
			List<ServicesPropertyValue> propValueList = Lists.newArrayList();
			String props = servicesSKU.getProperties();
			// The stored string must be non-null and every pair must hold a numeric value id after
			// the separator, or parsing throws. Values are appended in string order, so
			// propValueList keeps that order, and an id with no row adds null.
			String[] pnvs = props.split(ServicesProperty.REGEX_ID_PROP);
			for (String pnv : pnvs) {
				String pv = pnv.split(ServicesProperty.REGEX_ID_NV)[1];
				ServicesPropertyValue propertyValue = servicesPropertyValueDao.findOne(Long.parseLong(pv));
				propValueList.add(propertyValue);
			}
			servicesSKU.setPropValueList(propValueList);
			// The owning service is attached as well, so a single call gives the SKU, its values
			// and its ServicesInfo.
			ServicesInfo servicesInfo = servicesInfoDao.findOne(servicesSKU.getServicesId());
			servicesSKU.setServicesInfo(servicesInfo);
		}
		return servicesSKU;
	}
	
	
	/**
	 * servicesSKU转换为json格式
	 * @param servicesSKU
	 * @return
	 */
	public String convertServicesSKUToJson(ServicesSKU servicesSKU){
		/**
		 * json格式 [{"type":1,"name": "商品分类","value":"玩具"},{"type":2,"name": "选择服务","value": "标准版"}, { "type": 3,"name": "被检查人", "value": "被检查人姓名"}]
		 */
		List<ServicesPropertyValue> propValueList = servicesSKU.getPropValueList();
		// propValueList must already be set, as getFullServicesSKUById does. For each value, the
		// value's name goes under value and its property's name and type go under name and type.
		JSONArray jsonArray = new JSONArray();
		for (ServicesPropertyValue entity : propValueList) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("name", entity.getServicesProperty().getName());
				jsonObject.put("value", entity.getName());
				jsonObject.put("type", entity.getServicesProperty().getType());
				jsonArray.put(jsonObject);
			} catch (JSONException e) {
				logger.error("servicesSKU转换为json格式失败",e);
			}
			
		}
		
		return jsonArray.toString();
	}
	

	/**
	 * 查询日期对应的库存
	 * 
	 * @param skuId
	 * @param quantity
	 * @param date
	 * @return
	 */
	public Boolean isBookable(long skuId, int quantity, Date date) {
		List<ServicesStorageStock> storageStockList = servicesStorageCmnService.getStockOfDate(skuId,date);
		// Stock is summed over all entries for the date, and booking is allowed when the total
		// covers the quantity. For example, entries 2 and -1 give 1, which covers 1 but not 3; no
		// entries gives false.
		if(storageStockList!=null && storageStockList.size()>0){
			int stockNum = 0;
			for (ServicesStorageStock stock : storageStockList) {
				stockNum +=stock.getStockNum();
			}
			// Math.abs drops the sign, so a quantity of -3 needs a stock of 3, the same as +3.
			return stockNum - Math.abs(quantity) >= 0;
		}else{
			return false;
		}
		
	}

	/**
	 * 查询日期对应的库存
	 * 
	 * @param skuId
	 * @param quantity
	 * @param datetime
	 * @return
	 */
	public Boolean isBookableByDatetime(long skuId, int quantity, Date datetime) {
		// Reads the single stock entry for this exact datetime, not a sum for the day. No entry
		// means not bookable. A stock of 5 gives true for a quantity of 5 and false for 6.
		ServicesStorageStock storageStock = servicesStorageCmnService.getStock(skuId,datetime);
		if (storageStock == null) {
			return false;
		}
		return storageStock.getStockNum() - Math.abs(quantity) >= 0;
	}
	
	
	/**
	 * 查询日期对应的价格
	 * @param skuId
	 * @param datetime
	 * @return
	 */
	public ServicesSKUPrice getSKUPrice(long skuId, Date datetime) {
		// The price object is built fresh, not loaded. An unknown SKU returns null before any
		// field is set, and the special-price and promotion fields stay unset when nothing
		// matches.
		ServicesSKUPrice SKUPrice = new ServicesSKUPrice();
		ServicesSKU SKU = getServicesSKU(skuId);
		if(SKU==null){
			return null;
		}
		SKUPrice.setDefaultPrice(SKU.getPrice());
		SKUPrice.setDatetime(datetime);
		SKUPrice.setSkuId(skuId);
		
		ServicesSKUSpecialPrice specialPrice = null;
		// A null datetime skips the special-price lookup, but the promotion lookup below still
		// runs with it.
		if(datetime!=null){
			specialPrice = servicesSKUSpecialPriceDao.findByDatetimeAndSkuId(datetime,skuId);
		}
		if (specialPrice != null) {
			SKUPrice.setSpecialPrice(specialPrice.getPrice());
			SKUPrice.setSpecialText(specialPrice.getDescription());
		}
		ServicesSKUPromotion skuPromotion = servicesSKUPromotionDao.findBySkuIdAndDatetime(skuId,datetime);
		if(skuPromotion != null) {
			SKUPrice.setPromotionPrice(skuPromotion.getPrice());
			SKUPrice.setPromotionId(skuPromotion.getId());
		}

		return SKUPrice;
	}
	
	/**
	 * 查询询价下的所有SKU
	 * @param servicesId
	 * @return
	 */
	 public  List<ServicesSKU> findSKUbyServicesId(long servicesId){
		 return servicesSKUDao.findByServicesId(servicesId);
	 }
	 
	 /**
	  * Builds one price per SKU of the service, in DAO order. Each goes through getSKUPrice with
	  * its own SKU, special-price and promotion lookups, so N SKUs cost about 3N+1 queries.
	  */
	 public List<ServicesSKUPrice> getServicesSKUPrices(long servicesId,Date date) {
			List<ServicesSKUPrice> list = Lists.newArrayList();
			List<ServicesSKU> SKUList = findSKUbyServicesId(servicesId);
			for(ServicesSKU SKU : SKUList) {
				ServicesSKUPrice SKUPrice = getSKUPrice(SKU.getId(), date);
				list.add(SKUPrice);
			}
			return list;
		}	

	/**
	 * 查询询价下是否有促销
	 * @param servicesId
	 * @param date
	 * @return
	 */
	 public  Boolean hasSKUPromotion(long servicesId,Date date){
		 // Truncating to the start of the day makes 09:00 and 15:30 on the same day give the same
		 // count.
		 date = DateUtils.truncate(date, Calendar.DAY_OF_MONTH);
		 String query = "SELECT COUNT(*) FROM hko_services_sku_promotion WHERE services_id=? and date=?";
		 int count = jdbcTemplate.queryForObject(query,new Object[]{servicesId,date},Integer.class);
		 return count!=0;
	 }
	 

	 /**
	  * Passes the datetime unchanged, whereas findList truncates it to the start of the day first.
	  */
	 public  List<ServicesSKUPromotion> getSKUPromotions(long servicesId,Date datetime){
		 return servicesSKUPromotionDao.findByServicesIdAndDatetime(servicesId, datetime);
	 }
	 
	
	 public List<ServicesSKUPromotion> findList(long servicesId,Date date) {
		 date = DateUtils.truncate(date, Calendar.DAY_OF_MONTH);
		return servicesSKUPromotionDao.findByServicesIdAndDate(servicesId, date);
	}
	 
	 
	

	 /**
	  * 查询产品的所有SKU在某天的库存数总汇
	  * @param servicesId
	  * @param date
	  * @return
	  */
	 public Integer getStorageStockNumSum(long servicesId,Date date){
		 // Truncates first, so every time of day maps to the same midnight in both the subquery
		 // and the outer filter.
		 date = DateUtils.truncate(date, Calendar.DAY_OF_MONTH);
		 String querySqlStr = "SELECT SUM(stock_num) FROM hko_services_storage_stock WHERE storage_id in (select distinct storage_id from hko_services_sku_promotion sp, hko_services_sku s where s.id=sp.sku_id and sp.services_id=? and sp.date=?) AND date=?";
		 // SUM over no rows returns SQL NULL, so the result can be null. The parameters bind in order:
		 // servicesId and date for the subquery, then date for the outer filter.
		 return jdbcTemplate.queryForObject(querySqlStr, Integer.class,new Object[]{servicesId,date,date});
		 }


	 /**
	  * 增加SKU促销的订单数
	  * @param skuPromotionId
	  * @param num
	  */
	 public void addSKUPromotionsOrderNum(long skuPromotionId,int num){
		 // The sign is dropped, so this method only raises order_num, and
		 // minusSKUPromotionsOrderNum lowers it. An id with no row makes the update change
		 // nothing, and the row count is not checked.
		 num = Math.abs(num);
		 String updateSqlStr = "UPDATE hko_services_sku_promotion SET order_num = order_num+? WHERE id = ?";
		 jdbcTemplate.update(updateSqlStr,new Object[]{num,skuPromotionId});
	 }
	 
	 
	/**
	  * 减少SKU促销的订单数
	  * @param skuPromotionId
	  * @param num
	  */
	 public void minusSKUPromotionsOrderNum(long skuPromotionId,int num){
		 // The sign is dropped here too, so both -2 and 2 subtract 2 from order_num.
		 num = Math.abs(num);
		 String updateSqlStr = "UPDATE hko_services_sku_promotion SET order_num = order_num-? WHERE id = ?";
		 jdbcTemplate.update(updateSqlStr,new Object[]{num,skuPromotionId});
	 }
	 

}
