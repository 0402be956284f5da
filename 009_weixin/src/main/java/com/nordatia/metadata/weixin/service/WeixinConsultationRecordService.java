/*
 * Stores and queries consultation records through WeixinConsultationRecordDao. Each public method
 * runs inside a Spring transaction because the class is annotated @Transactional. The search
 * methods turn a map of request parameters into SearchFilter objects, then into one JPA
 * Specification that the DAO runs.
 */
package com.nordatia.metadata.weixin.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.weixin.dao.WeixinConsultationRecordDao;
import com.nordatia.metadata.weixin.entity.WeixinConsultationRecord;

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
public class WeixinConsultationRecordService {
	
	@Autowired
	private WeixinConsultationRecordDao weixinConsultationRecordDao;

	public void save(WeixinConsultationRecord weixinConsultationRecord) {
		weixinConsultationRecordDao.save(weixinConsultationRecord);
	}
	
	public void delete(WeixinConsultationRecord weixinConsultationRecord) {
		weixinConsultationRecordDao.delete(weixinConsultationRecord);
	}
	
	/**
	 * Removes the whole list in one call within the same transaction.
	 */
	public void delete(List<WeixinConsultationRecord> weixinConsultationRecords) {
		weixinConsultationRecordDao.delete(weixinConsultationRecords);
	}
	
	/**
	 * Looks the record up by primary key and returns whatever the DAO's findOne gives for an
	 * unknown id.
	 */
	public WeixinConsultationRecord getWeixinConsultationRecord(Long id) {
		return weixinConsultationRecordDao.findOne(id);
	}
	
	/**
	 * Parses the parameter map into filters keyed by name, builds a Specification from the filter
	 * values, and returns every matching record without paging.
	 */
	public List<WeixinConsultationRecord> find(Map<String, Object> searchParams) {
    	Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinConsultationRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinConsultationRecord.class);        
		return weixinConsultationRecordDao.findAll(spec);
    }

	/**
	 * Uses the same filter-to-Specification path as find, but the DAO applies the page number,
	 * size and any sort carried by pageRequest.
	 */
	public Page<WeixinConsultationRecord> findPage(Map<String, Object> searchParams,PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<WeixinConsultationRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinConsultationRecord.class);
		return weixinConsultationRecordDao.findAll(spec, pageRequest);
	}
}
