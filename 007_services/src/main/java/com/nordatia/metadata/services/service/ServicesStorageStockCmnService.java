/*
 * Reads stock figures from two places: local stock rows through the DAO and JdbcTemplate, and a
 * remote stock endpoint whose base URL is the hks.stockUrl property. Every remote query goes
 * through queryStocksFromHKS with a date range. That method builds a GET URL, parses the JSON
 * reply and returns new ServicesStorageStock objects that it does not save. The SUM queries return
 * 0 both when no rows match and when the query fails and is logged.
 */
package com.nordatia.metadata.services.service;

import com.google.common.collect.Lists;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.HttpRequestUtils;
import com.nordatia.metadata.services.dao.ServicesStorageStockDao;
import com.nordatia.metadata.services.entity.ServicesStorageStock;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class ServicesStorageStockCmnService {
	
	private Logger logger = LoggerFactory.getLogger(ServicesStorageStockCmnService.class);
	
	/**
	 * The query string is appended starting with "?", so this base URL is expected to carry no
	 * query part of its own.
	 */
	@Value("#{properties['hks.stockUrl']}")
	private String stockUrl;
	@Autowired
	private ServicesStorageStockDao servicesStorageStockDao;
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	/**
	 * 从我们的库中查当日所有库存
	 */
	public List<ServicesStorageStock> queryStockFromHKO(Long storageId,Date date) {
		// Unlike the other local lookups, this one does not filter on status, so disabled rows
		// come back too.
		return servicesStorageStockDao.findByStorageIdAndDate(storageId, date);
	}

	/**
	 * 从HKS中查某天某门店的库存
	 */
	public ServicesStorageStock queryStockFromHKS(String reqStr,Date date) {
		ServicesStorageStock stock = null;
		// Asks for a one-day range, with the same date as start and end, and takes the first
		// entry. The result is null when the request fails, the reply is not "success" or no
		// entries come back.
		List<ServicesStorageStock> list = this.queryStocksFromHKS(reqStr, date,date);
		if (!list.isEmpty()) {
			stock = list.get(0);
		}
		return stock;
	}
	
	/**从HKS中查明天起31天内的库存**/
	public List<ServicesStorageStock> queryStocksFromHKS(String reqStr) {
		// For a call made on day D the range is D+1 to D+31, so today is left out.
		Date nowDate = new Date();
		Date startDate = DateUtils.addDays(nowDate, 1);
		Date endDate = DateUtils.addDays(nowDate, 31);
		return queryStocksFromHKS(reqStr,startDate,endDate);
	}
	
	/**
	 * 从HKS中查指定时间范围内的库存
	 */
	public List<ServicesStorageStock> queryStocksFromHKS(String reqStr,Date startDate,Date endDate){
		List<ServicesStorageStock> list = Lists.newArrayList();
		// reqStr goes into the URL as given, and both dates are cut to yyyy-MM-dd, dropping any
		// time of day.
		String url = stockUrl + "?reqStr=" + reqStr + 
				"&sTime=" + DateUtils.formatDate(startDate, "yyyy-MM-dd") + 
				"&eTime=" + DateUtils.formatDate(endDate, "yyyy-MM-dd");
		try {
			// An IOException from this request is logged below and the empty list is returned.
			String result = HttpRequestUtils.readContentFromGet(url,30000,30000);
			logger.info("[请求HKS库存]请求URL={},返回结果result={}",url,result);
			if (StringUtils.isNotBlank(result)) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Only a "result" value of "success" leads to reading "data"; any other value
					// is logged and leaves the list empty. A missing field throws JSONException,
					// which is caught below.
					if ("success".equals(jsonObject.getString("result"))) {
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i=0; i<jsonArray.length(); i++) {
							ServicesStorageStock stock = new ServicesStorageStock();
							JSONObject json = jsonArray.getJSONObject(i);
							// The entry's date string sets both datetime and date; apart from
							// these only quantity is copied, so storage id and status are not set
							// here.
							stock.setDatetime(DateUtils.convertToDateTime(json.getString("date")));
							stock.setDate(stock.getDatetime());
							stock.setStockNum(json.getInt("quantity"));
							list.add(stock);
						}
					}
					else {
						logger.error("请求HKS库存信息，HKS响应失败(" + url + ")：" + result);
					}
				} catch (JSONException e) {
					logger.error("请求HKS库存信息，HKS响应结果解析错误(" + url + ")：" + result,e);
				}
			}
		} catch (IOException e) {
			logger.error("请求HKS库存信息失败",e);
		}
		return list;
	}

	/**从HKO中查指定时间范围内的可用库存**/	
	public List<ServicesStorageStock> findStock(Long servicesId,Date startDate,Date endDate) {
		// Spring Data's Between is inclusive, so rows dated exactly startDate or endDate are
		// included.
		return servicesStorageStockDao.findByServicesIdAndStatusAndDateBetween(servicesId, ServicesStorageStock.STATUS_ENABLE, startDate, endDate);
	}
	
	/**
	 * 获取该服务项目对应的所有仓库的总库存
	 */
	public Integer getServicesTotalStock(Long servicesId, Date date) {
		// Adds up stock_num over the service's enabled rows on that date across all its storages.
		// SUM gives NULL when no row matches, which becomes 0, and a DataAccessException also
		// leaves 0.
		Integer num = 0;
		try{
			num = jdbcTemplate.queryForObject(
					"SELECT SUM(stock_num)  FROM hko_services_storage_stock WHERE date=? and status=? and services_id=?",
					new Object[] { date, ServicesStorageStock.STATUS_ENABLE, servicesId }, Integer.class);
			if(num == null){
				num = 0;
			}
		}catch(DataAccessException e){
			logger.error("查询服务项目可用总库存数失败[servicesId=" + servicesId + ",date=" + date + "]",e);
		}
		return num;
	}
	
	/**
	 * 获取该服务项目在某个仓库的库存
	 */
	public Integer getServicesStock(Long servicesId, Date date,Long storageId) {
		// Same total as getServicesTotalStock, limited to one storage.
		Integer num = 0;
		try{
			num = jdbcTemplate.queryForObject(
					"SELECT SUM(stock_num)  FROM hko_services_storage_stock WHERE date=? and status=? and services_id=? and storage_id=? ",
					new Object[] { date, ServicesStorageStock.STATUS_ENABLE, servicesId,storageId }, Integer.class);
			if(num == null){
				num = 0;
			}
		}catch(DataAccessException e){
			logger.error("查询服务项目可用总库存数失败[servicesId=" + servicesId + ",date=" + date  +"storageId="+storageId+ "]",e);
		}
		return num;
	}
	
	/**
	 * Totals one storage's enabled stock over all services on that date. A null sum or a database
	 * error gives 0, and the Integer is unboxed to int.
	 */
	public int countStockNum(Long storageId,Date date){
		Integer num = 0;
		try{
			num = jdbcTemplate.queryForObject(
					"SELECT SUM(stock_num)  FROM hko_services_storage_stock WHERE date=? and status=? and storage_id=? ",
					new Object[] { date, ServicesStorageStock.STATUS_ENABLE, storageId }, Integer.class);
			if(num == null){
				num = 0;
			}
		}catch(DataAccessException e){
			logger.error("查询仓库可用总库存数失败[date=" + date  +"storageId="+storageId+ "]",e);
		}
		return num;
	}
	
	/**
	 * Matches on the exact datetime whatever the status; getStockOfEnable below adds the
	 * enabled-status filter.
	 */
	public ServicesStorageStock getStock(Long storageId,Date dateTime){
		return servicesStorageStockDao.findByStorageIdAndDatetime(storageId, dateTime);
	}
	
	public ServicesStorageStock getStockOfEnable(Long storageId,Date dateTime){
		return servicesStorageStockDao.findByStorageIdAndDatetimeAndStatus(storageId, dateTime, ServicesStorageStock.STATUS_ENABLE);
	}

}
