/*
 * Thin transactional service over the QFBRecord repository. Save and delete pass straight to the
 * DAO, and lookup by id returns the DAO's findOne result. The two query methods turn a request
 * parameter map into a JPA Specification and run it as a full list or as a page. The class holds
 * no state of its own beyond the injected DAO.
 */
package com.nordatia.metadata.activity.service.coop;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.coop.QFBRecordDao;
import com.nordatia.metadata.activity.entity.coop.QFBRecord;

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
public class QFBRecordService {

    @Autowired
    private QFBRecordDao qFBRecordDao;

    public void save(QFBRecord qFBRecord){
        qFBRecordDao.save(qFBRecord);
    }

    public void delete(QFBRecord qFBRecord){
        qFBRecordDao.delete(qFBRecord);
    }

    public void delete(List<QFBRecord> qFBRecords){
        qFBRecordDao.delete(qFBRecords);
    }

    public QFBRecord getQFBRecord(Long id){
        return qFBRecordDao.findOne(id);
    }

    /**
     * Parses searchParams into SearchFilter entries and combines them into one Specification;
     * findPage below builds the same Specification and only adds paging.
     */
    public List<QFBRecord> find(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<QFBRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), QFBRecord.class);
        return qFBRecordDao.findAll(spec);
    }

    public Page<QFBRecord> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<QFBRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), QFBRecord.class);
        return qFBRecordDao.findAll(spec, pageRequest);
    }
}
