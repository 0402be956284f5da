/*
 * Stores and queries WeixinOperation rows, which tie an operation to a QR code scene, a promotion
 * user, an activity, a material and a price. The two record methods look up a scene with a raw
 * JdbcTemplate join over the promotion, QR code, activity, material and promotion user tables.
 * They copy the first matching row onto a new WeixinOperation, work out its price and save it
 * through the DAO. The query methods either call derived DAO finders or build a map with keys such
 * as EQ_status and GT_operTime, which SearchFilter.parse and DynamicSpecifications turn into a JPA
 * Specification. findName adds promotion user details by running one extra SQL query per row.
 */
package com.nordatia.metadata.weixin.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.nordatia.base.utils.BigDecimalUtils;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.weixin.dao.WeixinOperationDao;
import com.nordatia.metadata.weixin.entity.WeixinOperation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class WeixinOperationService {

	@Autowired
	private WeixinOperationDao weixinOperationDao;
	@Autowired
	private JdbcTemplate jdbcTemplate;
	/**
	 * Fixed number of rows per page for findWeixinOperationPage; callers cannot pass their own
	 * size.
	 */
	private static final int PAGE_SIZE = 10;

	public void save(WeixinOperation weixinOperation) {
		weixinOperationDao.save(weixinOperation);
	}

	public void delete(WeixinOperation weixinOperation) {
		weixinOperationDao.delete(weixinOperation);
	}

	public void delete(List<WeixinOperation> weixinOperations) {
		weixinOperationDao.delete(weixinOperations);
	}

	public WeixinOperation getWeixinOperation(Long id) {
		return weixinOperationDao.findOne(id);
	}

	/**
	 * Builds one Specification from the parsed filters and returns all matches unpaged.
	 */
	public List<WeixinOperation> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<WeixinOperation> spec = DynamicSpecifications.bySearchFilter(filters.values(),
				WeixinOperation.class);
		return weixinOperationDao.findAll(spec);
	}

	/**
	 * Runs find, then fills name, phone, city and site for each result that has a promotion user,
	 * using one join query per row. The user's mark goes into mark2, so the operation's own mark
	 * is left as it was. Rows without a promotion user are added unchanged, and the order of
	 * find's result is kept.
	 */
	public List<WeixinOperation> findName(Map<String, Object> searchParams) {
		List<WeixinOperation> list = this.find(searchParams);
		List<WeixinOperation> operations = new ArrayList<WeixinOperation>();
		for (WeixinOperation w : list) {
			if (w.getPromotionUserId()!= null) {
				String sql = "select phone,name,b.mark,b.city,b.site from hko_weixin_operation a , hko_weixin_promotion_user b where a.promotion_user_id=b.id and a.id="
						+ w.getId();
				List<Map<String, Object>> rows = jdbcTemplate.queryForList(sql);
				Map<String, Object> userRow = rows.get(0);

				w.setName((String) userRow.get("name"));
				w.setPhone((String) userRow.get("phone"));
				w.setMark2((String) userRow.get("mark"));
				w.setCity((String) userRow.get("city"));
				w.setSite((String) userRow.get("site"));

			}
			operations.add(w);
		}
		return operations;
	}

	/**
	 * Same filter building as find, with paging and sorting taken from pageRequest.
	 */
	public Page<WeixinOperation> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<WeixinOperation> spec = DynamicSpecifications.bySearchFilter(filters.values(),
				WeixinOperation.class);
		return weixinOperationDao.findAll(spec, pageRequest);
	}

	//根据订单ID获取相关交易信息
	public List<WeixinOperation> findByOrderId(Long orderId){
		return weixinOperationDao.findByOrderId(orderId);
	}
	
	public List<WeixinOperation> findByPromotionUserId(Long promotionUserId) {
		return weixinOperationDao.findByPromotionUserId(promotionUserId);
	}
	public List<WeixinOperation> findByPromotionUserIdAndOperTypeAndStatus(Long promotionUserId, Integer operType, Integer status) {
		return weixinOperationDao.findByPromotionUserIdAndOperTypeAndStatus(promotionUserId, operType,status);
	}

	/**
	 * The NotIn list holds only OPER_TYPE_PRODUCT, so every other operation type with the given
	 * status is returned.
	 */
	public List<WeixinOperation> findByPromotionUserIdAndStatus(Long promotionUserId, Integer status) {
		List<Integer> operType = Lists.newArrayList();
		operType.add(WeixinOperation.OPER_TYPE_PRODUCT);
		return weixinOperationDao.findByPromotionUserIdAndStatusAndOperTypeNotIn(promotionUserId, status,operType);
	}

	/**
	 * Only product operations whose status is FINISH_STATUS_PAY or FINISH_STATUS_YES; other
	 * product statuses and all non-product types are left out.
	 */
	public List<WeixinOperation> findByPromotionUserIdAndContainStatus(Long promotionUserId) {
		List<Integer> list = Lists.newArrayList();
		list.add(WeixinOperation.FINISH_STATUS_PAY);
		list.add(WeixinOperation.FINISH_STATUS_YES);
		return weixinOperationDao.findByPromotionUserIdAndOperTypeAndStatusIn(promotionUserId,WeixinOperation.OPER_TYPE_PRODUCT,list);
	}

	/**
	 * 	运营中心通过分页查询相关交易明细
	 * 	@param promotionUserId 促销人员ID
	 *  @param qrcodeScene 活动类型 				可为null
	 *  @param starDate 活动开始时间  可为null
	 *  @param endDate 活动结束时间  可为null
	 */
	public Page<WeixinOperation> findWeixinOperationPage(Long promotionUserId,int pageNo,Integer qrcodeScene, Date starDate,Date endDate) {
		// Newest first by operTime, PAGE_SIZE rows a page. pageNo goes straight into PageRequest,
		// which counts from zero, so pageNo 0 gives the ten newest rows.
		Sort sort = new Sort(Sort.Direction.DESC, "operTime");
		PageRequest pageRequest = new PageRequest(pageNo, PAGE_SIZE, sort);

		Map<String, Object> searchParams = Maps.newHashMap();
		searchParams.put("EQ_promotionUserId", promotionUserId);
		//状态 状态一致才会获取
		searchParams.put("EQ_status", WeixinOperation.FINISH_STATUS_YES);
		// The date range is used only when both ends are given; a single bound alone is ignored.
		if(starDate != null && endDate != null){
			searchParams.put("GT_operTime", starDate);
			searchParams.put("LT_operTime", endDate);
		}

		// A null qrcodeScene leaves the scene unfiltered, so the page covers all of the user's
		// finished operations.
		if(qrcodeScene != null){
			searchParams.put("EQ_qrcodeScene", qrcodeScene);
		}
		return this.findPage(searchParams, pageRequest);
	}


	/**
	 * 	运营中心通过根据其他条件筛选查询相关交易明细
	 * 	@param promotionUserId 促销人员ID
	 *  @param starDate 活动开始时间  可为null
	 *  @param endDate 活动结束时间  可为null
	 *  @param status 处理状态
	 *  @param operType 关注状态
	 */
	public List<WeixinOperation> getWeixinOperations(Long promotionUserId, Integer status,Integer operType,Date starDate,Date endDate) {
		// Unlike operType and the dates, status is always put into the map, whatever its value.
		Map<String, Object> searchParams = Maps.newHashMap();
		searchParams.put("EQ_promotionUserId", promotionUserId);
		searchParams.put("EQ_status", status);
		//关注类型
		if( operType != null ){
			searchParams.put("EQ_operType", operType);
		}
		if(starDate != null && endDate != null){
			searchParams.put("GT_operTime", starDate);
			searchParams.put("LT_operTime", endDate);
		}
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<WeixinOperation> spec = DynamicSpecifications.bySearchFilter(filters.values(),
				WeixinOperation.class);
		return weixinOperationDao.findAll(spec);
	}

	//根据活动条码和交易时间获取交易信息
	public List<WeixinOperation> findByQrcodeSceneAndOperTimeAndOperType(Integer qrcodeScene, Date operTime, Integer operType) {
		return weixinOperationDao.findByQrcodeSceneAndOperTimeAndOperType(qrcodeScene, operTime, operType);
	}

	/**
	 * Product operations still at FINISH_STATUS_NO that have a promotion user attached.
	 */
	public List<WeixinOperation> getProductWeixinOperation(){
		return weixinOperationDao.findByOperTypeAndStatusAndPromotionUserIdIsNotNull(WeixinOperation.OPER_TYPE_PRODUCT,WeixinOperation.FINISH_STATUS_NO);
	}

	//根据促销人员ID和物料名称，获取该促销人员在该物料下相关的交易明细
	public List<WeixinOperation> findWeixinOperationMeterial(Long promotionUserId,int pageNo,String meterialName){
		// Filters on promotion user and material name only, and returns every match as one list.
		Map<String, Object> searchParams = Maps.newHashMap();
		searchParams.put("EQ_promotionUserId", promotionUserId);
		searchParams.put("EQ_meterialName", meterialName);

		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<WeixinOperation> spec = DynamicSpecifications.bySearchFilter(filters.values(),
				WeixinOperation.class);
		return weixinOperationDao.findAll(spec);

	}
	
	/**
	 * 记录一个商品交易信息
	 * @param qrcodeScene 推广二维码
	 * @param orderId 父订单ID
	 * @param childOrderId 子订单ID
	 * @param operType 交易类型
	 * @param operTime 交易时间
	 * @param openid 微信OPENID
	 * @param mark 备注
	 * @param price 总价格
	 * @param skuId skuId
	 * @return 查询到的推广信息
	 */
	public List<Map<String, Object>> recordOperationProduct(String qrcodeScene,Long orderId,Long childOrderId,Integer operType,Date operTime,String openid,String mark,Double price,Long skuId) {
		
		// Besides the activity window and the reward columns, this join reads the material's
		// default_percent and percent_json (aliased defaultPercent and percentJson), which decide
		// the commission share below.
		String sql = "select wpa.use_start_time as use_start_time,wpa.statistics_end_time as statistics_end_time, wq.qrcode_scene,wpa.`name` as act_name,wpu.id,wpm.subscribe_reward,wpm.sd_reward,wpm.cty_reward,wpm.xjj_reward,wpm.`name` as meterial_name,wpu.id as promotion_user_id,wpm.default_percent as defaultPercent,wpm.percent_json as percentJson "
				+ " from hko_weixin_promotion as wp,hko_weixin_qrcode as wq,hko_weixin_promotion_act as wpa,hko_weixin_promotion_material as wpm,hko_weixin_promotion_user as wpu "
				+ "where wq.id = wp.qrcode_id and wp.material_id = wpm.id and wp.promotion_person_id = wpu.id and wpa.id = wpm.act_id and wq.qrcode_scene = ?";
		// One row per promotion link whose QR code has this scene. Only the first row is used, and
		// an empty result means the scene belongs to no promotion.
		List<Map<String, Object>> detail = jdbcTemplate.queryForList(sql, qrcodeScene);
		WeixinOperation weixinOperation = new WeixinOperation();
		
		weixinOperation.setOpenid(openid);
		// qrcodeScene must be a decimal integer string, or parseInt throws before anything is
		// saved.
		weixinOperation.setQrcodeScene(Integer.parseInt(qrcodeScene));
		weixinOperation.setOperType(operType);
		weixinOperation.setOperTime(operTime);
		weixinOperation.setMark(mark);
		weixinOperation.setOrderId(orderId);
		weixinOperation.setChildOrderId(childOrderId);
		if(!detail.isEmpty()){
			Map<String, Object> map = detail.get(0);
			//判断交易时间是否在活动时间范围内
			Date start = (Date) map.get("use_start_time");
			Date end = (Date) map.get("statistics_end_time");

			BigDecimal defaultPercent = (BigDecimal) map.get("defaultPercent");
			String percentJson = (String) map.get("percentJson");
			// percent_json is read as an array of objects with skuid and per keys, and the loop is
			// skipped when parsing yields null. Every entry is checked without stopping early, so
			// if several entries share the sku, the last one's per wins.
			JSONArray jsonArrays = JSONArray.parseArray(percentJson);
			if(jsonArrays != null){
				for(Object object:jsonArrays){
					JSONObject jsonObject = (JSONObject) object;
					Long jsonSkuId = jsonObject.getLong("skuid");
					Double jsonPercent = jsonObject.getDouble("per");
					if(jsonSkuId.equals(skuId)){
						weixinOperation.setPercent(jsonPercent);
					}
				}
			}

			//如果未指定商品，或商品未在百分比中
			if(weixinOperation.getPercent()==null){
				// Falls back to the material's default_percent when no entry matched skuId, which
				// includes a null skuId.
				weixinOperation.setPercent(defaultPercent.doubleValue());
			}

			// The window is exclusive: an operation exactly at use_start_time or
			// statistics_end_time is saved without promotion user, activity or material name,
			// though percent and price are still set.
			if(operTime.before(end) && operTime.after(start)){
				weixinOperation.setPromotionUserId((Long) map.get("promotion_user_id"));
				weixinOperation.setActName((String) map.get("act_name"));
				weixinOperation.setMeterialName((String)map.get("meterial_name"));
			}
			//弟折无交易状态
			weixinOperation.setStatus(WeixinOperation.FINISH_STATUS_NO);
			// The stored price is price × percent × 0.01, multiplied with BigDecimalUtils. For
			// example, a price of 200 with percent 5 gives 200 × 0.05 = 10.
			price = BigDecimalUtils.mul(price,(BigDecimalUtils.mul(weixinOperation.getPercent(),0.01)));
			weixinOperation.setPrice(price);
		}else{
			// With no promotion found, percent and price stay unset and no promotion user is
			// attached; both branches use FINISH_STATUS_NO.
			weixinOperation.setStatus(WeixinOperation.FINISH_STATUS_NO);
		}
		// Saved in both branches, so each call adds one operation row.
		weixinOperationDao.save(weixinOperation);
		// Returns the raw join rows so the caller can reuse the promotion data; an empty list
		// means the scene matched nothing.
		return detail;
	}
	
	/**
	 * Records a non-product operation with the same scene lookup as recordOperationProduct. Its
	 * price is a fixed reward column chosen by operType rather than a percentage of a sale.
	 */
	public List<Map<String, Object>> recordOperation(String qrcodeScene,Long orderId,Integer operType,Date operTime,String openid,String mark) {
		
		String sql = "select wpa.use_start_time as use_start_time,wpa.statistics_end_time as statistics_end_time, wq.qrcode_scene,wpa.`name` as act_name,wpu.id,wpm.subscribe_reward,wpm.sd_reward,wpm.cty_reward,wpm.xjj_reward,wpm.`name` as meterial_name,wpu.id as promotion_user_id "
				+ " from hko_weixin_promotion as wp,hko_weixin_qrcode as wq,hko_weixin_promotion_act as wpa,hko_weixin_promotion_material as wpm,hko_weixin_promotion_user as wpu "
				+ "where wq.id = wp.qrcode_id and wp.material_id = wpm.id and wp.promotion_person_id = wpu.id and wpa.id = wpm.act_id and wq.qrcode_scene = ?";
		List<Map<String, Object>> detail = jdbcTemplate.queryForList(sql, qrcodeScene);
		WeixinOperation weixinOperation = new WeixinOperation();
		
		weixinOperation.setOpenid(openid);
		weixinOperation.setQrcodeScene(Integer.parseInt(qrcodeScene));
		weixinOperation.setOperType(operType);
		weixinOperation.setOperTime(operTime);
		weixinOperation.setMark(mark);
		weixinOperation.setOrderId(orderId);
		if(!detail.isEmpty()){
			Map<String, Object> map = detail.get(0);
			//判断交易时间是否在活动时间范围内
			Date start = (Date) map.get("use_start_time");
			Date end = (Date) map.get("statistics_end_time");
			// Same exclusive window check as for products; outside the window the reward below is
			// still set.
			if(operTime.before(end) && operTime.after(start)){
				weixinOperation.setPromotionUserId((Long) map.get("promotion_user_id"));
				weixinOperation.setActName((String) map.get("act_name"));
				weixinOperation.setMeterialName((String)map.get("meterial_name"));
			}
			// Maps operType to a reward column: OPER_TYPE_SU reads subscribe_reward and sets
			// FINISH_STATUS_YES, while SD, CTY and XXJ read sd_reward, cty_reward and xjj_reward
			// with FINISH_STATUS_NO. Rewards are read as Number, so any numeric column type
			// converts to double. Any other operType leaves status and price unset.
			if(operType.equals(WeixinOperation.OPER_TYPE_SU)){
				//关注状态
				weixinOperation.setStatus(WeixinOperation.FINISH_STATUS_YES);
				weixinOperation.setPrice(((Number)map.get("subscribe_reward")).doubleValue());
			}else if(operType.equals(WeixinOperation.OPER_TYPE_SD)){
				//弟折无交易状态
				weixinOperation.setStatus(WeixinOperation.FINISH_STATUS_NO);
				weixinOperation.setPrice(((Number)map.get("sd_reward")).doubleValue());
			}else if(operType.equals(WeixinOperation.OPER_TYPE_CTY)){
				//弟折无交易状态
				weixinOperation.setStatus(WeixinOperation.FINISH_STATUS_NO);
				weixinOperation.setPrice(((Number)map.get("cty_reward")).doubleValue());
			}else if(operType.equals(WeixinOperation.OPER_TYPE_XXJ)){
				//弟折无交易状态
				weixinOperation.setStatus(WeixinOperation.FINISH_STATUS_NO);
				weixinOperation.setPrice(((Number)map.get("xjj_reward")).doubleValue());
			}
		}else{
			// Without a promotion row only the status is set, using the same type-to-status
			// mapping, and the price stays unset.
			if(operType.equals(WeixinOperation.OPER_TYPE_SU)){
				//关注状态
				weixinOperation.setStatus(WeixinOperation.FINISH_STATUS_YES);
			}else if(operType.equals(WeixinOperation.OPER_TYPE_SD)){
				//弟折无交易状态
				weixinOperation.setStatus(WeixinOperation.FINISH_STATUS_NO);
			}else if(operType.equals(WeixinOperation.OPER_TYPE_CTY)){
				//弟折无交易状态
				weixinOperation.setStatus(WeixinOperation.FINISH_STATUS_NO);
			}else if(operType.equals(WeixinOperation.OPER_TYPE_XXJ)){
				//弟折无交易状态
				weixinOperation.setStatus(WeixinOperation.FINISH_STATUS_NO);
			}
		}
		// Saved whether or not the scene matched a promotion.
		weixinOperationDao.save(weixinOperation);
		return detail;
	}

}
