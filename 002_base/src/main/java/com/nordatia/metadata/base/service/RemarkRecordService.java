/*
 * Transactional service for remark records, each tied to a target by a type code and a parameter
 * id. The typed finders fix the type to one of the RemarkRecord constants and query by the target
 * id, while remarkOrderServices builds and saves a new remark of the order-services type. Paged
 * search turns a parameter map into a Specification.
 */
package com.nordatia.metadata.base.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.base.dao.RemarkRecordDao;
import com.nordatia.metadata.base.entity.RemarkRecord;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class RemarkRecordService {

	@Autowired
	private RemarkRecordDao remarkRecordDao;

	public void save(RemarkRecord remarkRecord) {
		remarkRecordDao.save(remarkRecord);
	}

	public void delete(RemarkRecord remarkRecord) {
		remarkRecordDao.delete(remarkRecord);
	}

	public void delete(List<RemarkRecord> remarkRecords) {
		remarkRecordDao.delete(remarkRecords);
	}

	public RemarkRecord getRemarkRecord(Long id) {
		return remarkRecordDao.findOne(id);
	}

	/**
	 * Parses the search map into filters, combines them into one Specification over RemarkRecord
	 * and returns the requested page.
	 */
	public Page<RemarkRecord> findPage(Map<String, Object> searchParams,
			PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<RemarkRecord> spec = DynamicSpecifications
				.bySearchFilter(filters.values(), RemarkRecord.class);
		return remarkRecordDao.findAll(spec, pageRequest);
	}

	/**
	 * Both arguments must match; the typed finders below call the same query with a fixed type.
	 */
	public List<RemarkRecord> findRemarkRecords(Integer type, Long paramId) {
		return remarkRecordDao.findByTypeAndParamId(type, paramId);
	}

	public List<RemarkRecord> findRemarkRecordsOfOrderProduct(Long orderProductId) {
		return remarkRecordDao.findByTypeAndParamId(RemarkRecord.TYPE_ORDER_PRODUCT, orderProductId);
	}

	public List<RemarkRecord> findRemarkRecordsOfOrderServices(Long orderServicesId) {
		return remarkRecordDao.findByTypeAndParamId(RemarkRecord.TYPE_ORDER_SERVICES, orderServicesId);
	}

	public List<RemarkRecord> findRemarkRecordsOfOrdersThird(Long ordersThirdId) {
		return remarkRecordDao.findByTypeAndParamId(RemarkRecord.TYPE_ORDER_THIRD, ordersThirdId);
	}

	public List<RemarkRecord> findRemarkRecordsOfOrders(Long ordersId) {
		return remarkRecordDao.findByTypeAndParamId(RemarkRecord.TYPE_ORDERS, ordersId);
	}

	/**
	 * 备注预订服务单
	 * @param orderServicesId
	 * @param remark
	 * @param createBy
	 */
	public void remarkOrderServices(long orderServicesId,
			String remark, String createBy,String UserName) {
		// Fills a new record with the order-services type, the given id, text, creator and user
		// name, and the current time, so findRemarkRecordsOfOrderServices with the same id will
		// return it.
		RemarkRecord remarkRecord = new RemarkRecord();
		remarkRecord.setType(RemarkRecord.TYPE_ORDER_SERVICES);
		remarkRecord.setParamId(orderServicesId);
		remarkRecord.setContent(remark);
		remarkRecord.setCreateTime(new Date());
		remarkRecord.setCreateBy(createBy);
		remarkRecord.setUserName(UserName);

		// Calls save on this object directly, inside the transaction this method already runs in.
		this.save(remarkRecord);
	}

}
